/*
 * Routes a withdrawal push notification. parseMessage reads isNeedLogin from forward_value and may
 * open the SMS login screen. When isOpened is false, handleMessage opens GoldBeanDetailActivity
 * with intentCode 30017, unless a GoldBeanDetailActivity is already LeHomeActivity.topActivity. It
 * differs from JpushWithDrawHistoryMessage only in that intentCode.
 */
package cn.ixnenia.common.Manager.JPush.JGMessageBean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.activity.find.task.GoldBeanDetailActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushWithDrawMessage extends JGMessageBean {

	/**
	 * Stored by handleMessage and read by isLogin.
	 */
	Context context;

	@Override
	public void handleMessage(Context context, Bundle bundle, boolean isOpened) {
		this.context = context;
		if (!isOpened) {
			intoActivity(context);
		}
	}

	@Override
	public void parseMessage() {
		super.parseMessage();
		try {
			JSONObject object = new JSONObject(getForward_value());
			// A missing key throws JSONException, which is caught below, so no login screen opens.
			String isNeedLogin = (String) object.get("isNeedLogin");
			isLogin(isNeedLogin);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	 public void isLogin(String isNeedLogin) {
		if(isNeedLogin.equals("YES") && TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken()))
			context.startActivity(new Intent(context, LoginBySmsActivity.class));
	}
	
	/**
	 * 处理消息
	 * 
	 *
	 */
	public void intoActivity(Context context) {
		// 检查当前在不在相应的页面如果不在，再跳转界面
		
			if (LeHomeActivity.topActivity != null) {
				// The check ignores intentCode, so no new screen starts even if the top
				// GoldBeanDetailActivity was opened with a different code.
				if (LeHomeActivity.topActivity instanceof GoldBeanDetailActivity) {
					return;
				}
			}
			Intent intent = new Intent(context, GoldBeanDetailActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("intentCode", "30017");
			context.startActivity(intent);
			
			
	}

}
