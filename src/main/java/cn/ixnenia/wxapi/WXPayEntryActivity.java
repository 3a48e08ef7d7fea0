/*
 * Receives WeChat payment results: onCreate and onNewIntent each create an IWXAPI for WXPAY_APPID
 * and pass the current intent to handleIntent, which calls onResp. onResp sends the error code
 * through three message managers, reports success or failure, then finishes.
 */
package cn.ixnenia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.ixnenia.basebusinesslib.util.message.NewMessageManager;
import cn.ixnenia.Redesign.message.MessageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	public static String WXPAY_APPID = "YOUR_WX_APP_ID";//AppId
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IWXAPI api= WXAPIFactory.createWXAPI(this, WXPAY_APPID);
		api.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent comes first so that getIntent below returns the new intent rather than the one
		// that started the activity.
		setIntent(intent);
        IWXAPI api= WXAPIFactory.createWXAPI(this, WXPAY_APPID);
        api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		}

	@Override
	public void onResp(BaseResp resp) {
        MessageManager.manager().sendMessage("weixinPay",true,new Object[]{resp.errCode});

        com.soltelor.ljy.frame.manager.MessageManager.manager().sendMessageCommon("PUSH_IMPAY_WEIXIN_RESULT", resp.errCode);
		// errCode 0 is success; only this branch notifies the Redesign MessageManager of
		// payResult, while NewMessageManager gets either success or fail.
		if (resp.errCode==0) {
			MessageManager.manager().sendMessage("payResult", "success");
			NewMessageManager.manager().sendMessage("payResult", "success");
		}else {
			NewMessageManager.manager().sendMessage("payResult", "fail");
		}
		finish();

	}

}
