/*
 * Shows wallet settings with two tappable rows and a gesture indicator. initView reads from
 * preferences whether a gesture has been set and styles the indicator text and icon to match. The
 * rows open the payment-code screen and the verification-code screen. A password-status query
 * sends a GET with the stored token, and its handler reads data.status with no action on either
 * value, so the only visible result is a toast on a null reply.
 */
package cn.ixnenia.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.activity.login.VerificationCodeActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletSettingActivity extends BaseLibActivity implements View.OnClickListener {

	private RelativeLayout relativeLayout_setting3, relativeLayout_setting4;
	private ImageView imageView_typeIcon;
	private TextView textView_upDataText;
	private boolean isSetGesture = false;  //是否设置了手势
	private ProgressiveDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_wallet_setting);
		setTitleInfo(LehomeApplication.font, "\u8bbe\u7f6e", String.valueOf('\ue600'), null);
		initView();
		initData();
		setListener();

	}

	protected void initView() {
		dialog = new ProgressiveDialog(WalletSettingActivity.this, "\u52a0\u8f7d\u4e2d");
		relativeLayout_setting3 = (RelativeLayout) findViewById(R.id.relativeLayout_setting3);
		relativeLayout_setting4 = (RelativeLayout) findViewById(R.id.relativeLayout_setting4);
		imageView_typeIcon = (ImageView) findViewById(R.id.imageView_typeIcon);
		textView_upDataText = (TextView) findViewById(R.id.textView_upDataText);
		// The flag is read when initView runs, and the styling below reflects that value.
		isSetGesture  = sharedPreferencesUtil.getIsHaveGesture();
		// Set: black text with setting_on; not set: gray text with setting_press-style gray and
		// setting_off.
		if (isSetGesture) {
			textView_upDataText.setTextColor(getResources().getColor(R.color.black));
			imageView_typeIcon.setBackgroundResource(R.drawable.setting_on);
		} else {
			textView_upDataText.setTextColor(getResources().getColor(R.color.color_gray_press));
			imageView_typeIcon.setBackgroundResource(R.drawable.setting_off);
		}

	}

	private void initData() {

	}

	private void setListener() {

		relativeLayout_setting3.setOnClickListener(this);
		relativeLayout_setting4.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.relativeLayout_setting3: {
			// Row 3 opens PayCodeSetActivity.
			Intent intent = new Intent(this, PayCodeSetActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.relativeLayout_setting4: {
			// Row 4 opens VerificationCodeActivity from the login package.
			Intent intent = new Intent(this, VerificationCodeActivity.class);
			startActivity(intent);
		}
			break;
		default:
			break;
		}
	}

	
	/**
	 * 获取账户内是否已经设置支付密码 Yes已经设置
	 */
	private Handler passWordHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			ResponseInfo mResponseInfo = (ResponseInfo) msg.obj;

			// A null response counts as a failed submission.
			if (mResponseInfo == null) {
				Toast.makeText(WalletSettingActivity.this, "\u63d0\u4ea4\u5931\u8d25\uff01", 0).show();
			} else {
				try {
					String jsonString = mResponseInfo.result.toString();
					JSONObject jsonObject = new JSONObject(jsonString);
					// Reads data.status; a missing key throws JSONException, which is only logged.
					String result = jsonObject.getJSONObject("data").getString("status");
					if (result.equals("Yes")) {// 已经设置了支付密码

					} else {// 没有设置支付密码
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	};

	
	private void getPassWordStatus(String pwdType) {
		// Sends a GET for the given password type with the stored Access-Token; the reply goes to
		// passWordHandler.
		RequestParams params = new RequestParams();
		params.addHeader("Access-Token", sharedPreferencesUtil.getToken());
		LeHomeRequest.httpGetRequest(this, HttpUrl.getPasswordStatus(pwdType), params, passWordHandler, true);
	}

}
