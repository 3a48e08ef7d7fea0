/*
 * Lets the user have an SMS verification code sent to the stored phone number and then submit that
 * code to the server. Each button click fires a PUT request through LeHomeRequest, and the reply
 * arrives as a ResponseInfo in one of two Handlers. MyHandler handles the send-code reply and
 * resets the 60-second countdown when sending fails. MyHandlers handles the check-code reply: it
 * saves the entered code and then finishes, first opening PayCodeSetActivity unless the launching
 * resultCode extra is 5002.
 */
package cn.ixnenia.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.activity.wallet.PayCodeSetActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.DataBean;
import cn.ixnenia.common.utils.TimeCount;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationCodeActivity extends BaseLibActivity implements View.OnClickListener {
	private Button button_yanZheng, login;
    /**
     * Holds the "resultCode" intent extra, or -1 when it is absent. MyHandlers compares it with
     * 5002 to decide whether PayCodeSetActivity is opened after a successful check.
     */
    private int Code;
	private TextView username_image, password_image;
	private EditText phone, password;
	private ProgressiveDialog dialog;
	TelephonyManager tm;
	private DataBean data;
	private TimeCount time;
    /**
     * The two handler fields differ by one letter. myHandlers receives the check-code reply
     * (httpRequests) and myHandler receives the send-code reply (httpRequest).
     */
    private Handler myHandlers = new MyHandlers();
    private Handler myHandler = new MyHandler();
	
	/**
	 * Sent with every send-code request through HttpUrl.getvalidCode. Nothing in this class ever
	 * changes it.
	 */
	private String codeType = "ResetPwd";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_verification);
		setTitleInfo(LehomeApplication.font, "手机验证", null, null);
		initView();
		setImage();
		setListener();
	}

	protected void initView() {
		login = (Button) findViewById(R.id.login);
		username_image = (TextView) findViewById(R.id.username_image);
		password_image = (TextView) findViewById(R.id.password_image);
		phone = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		button_yanZheng = (Button) findViewById(R.id.button_yanZheng);
		tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		dialog = new ProgressiveDialog(this, "加载中");
        // Read here rather than in onCreate, so it is set before any click can reach MyHandlers.
        Code = getIntent().getIntExtra("resultCode",-1);
		// Builds a countdown of 60000 ms in 1000 ms steps, that is 60 ticks, attached to the
		// send-code button.
		time = TimeCount.getTimeCount(60000, 1000, button_yanZheng);
		// The phone number comes from shared preferences and the field is disabled. Both requests
		// therefore use the stored number, never one the user typed.
		phone.setText(sharedPreferencesUtil.getphone_name());
		phone.setEnabled(false);
	}

	private void setImage() {
		username_image.setTypeface(LehomeApplication.font);
		username_image.setText(String.valueOf((char) 0xe615));
		password_image.setTypeface(LehomeApplication.font);
		password_image.setText(String.valueOf((char) 0xe636));
	}

	private void setListener() {
		login.setOnClickListener(this);
		button_yanZheng.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_yanZheng:
			// The request is sent and the countdown starts right away, before any reply. A failed
			// reply must therefore stop the countdown again in MyHandler.
			httpRequest();
			time.start();
			break;
		case R.id.login:
			String phoneNum = phone.getText().toString();
			String code = password.getText().toString();
			// The phone is checked before the code, so when both are empty only the phone prompt
			// appears.
			if (phoneNum != null && !phoneNum.equals("")) {
				if (code != null && !code.equals("")) {
					httpRequests();
				} else {
					Toast.makeText(this, "请获取并填写验证码！", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(this, "请输入手机号！", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}

	}
	

	
	

	
	private void httpRequests() {
		RequestParams params = new RequestParams();

		// params carries only the JSON content type and the saved Access-Token. The phone number
		// and the entered code go into the URL built by HttpUrl.checkCod.
		params.addHeader("Content-Type", "application/json");
		params.addHeader("Access-Token", sharedPreferencesUtil.getToken());
		LeHomeRequest.httpPutRequest(this, HttpUrl.checkCod(phone.getText().toString(), password.getText().toString()), params, myHandlers, true);
	}

	private void httpRequest() {

		LeHomeRequest.httpPutRequest(this, HttpUrl.getvalidCode(phone.getText().toString(), codeType), myHandler, true);
	}
	


	public class Data {
		private String data;

		public String getData() {
			return data;
		}

		public void setData(String data) {
			this.data = data;
		}
	}

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			ResponseInfo responseInfo = (ResponseInfo) msg.obj;
			// A null ResponseInfo means the request got no usable reply. cancel stops the
			// countdown, and onFinish is called by hand so the countdown's finishing step runs at
			// once.
			if ( responseInfo == null) {				
				time.cancel();
				time.onFinish();
				Toast.makeText(VerificationCodeActivity.this,"连接异常",Toast.LENGTH_SHORT).show();
			} else {				
				String json = responseInfo.result.toString();			
				try {
					JSONObject jb = new JSONObject(json);
					// Success requires the shape {"data":{"status":"ok"}}. Any other status leads
					// to the else branch. A missing key throws JSONException, which the catch
					// below handles the same way.
					String dataStr = jb.getJSONObject("data").getString("status");
					if(dataStr !=null && dataStr.equals("ok")){					
						Toast.makeText(VerificationCodeActivity.this, "验证码发送中，请注意查看短信息！", Toast.LENGTH_SHORT).show();
					}else{					
						time.cancel();
						time.onFinish();
						Toast.makeText(VerificationCodeActivity.this, "验证码发送异常！", Toast.LENGTH_SHORT).show();
					}	
					
					

				} catch (JSONException e) {
					// A body that cannot be parsed is treated as a failed send: the countdown is
					// reset the same way, so the user can ask again straight away.
					e.printStackTrace();
					time.cancel();
					time.onFinish();
					Toast.makeText(VerificationCodeActivity.this, "验证码发送异常！", Toast.LENGTH_SHORT).show();
				}

			}
		}
	}
	private class MyHandlers extends Handler{
        @Override
        public void handleMessage(Message msg) {
            ResponseInfo responseInfo = (ResponseInfo) msg.obj;
            if (responseInfo!=null) {
                try {
                    JSONObject jb = new JSONObject(responseInfo.result.toString());
                    // The value itself is not used. Reading it only makes a reply without a "data"
                    // key throw, which shows the failure toast and keeps the activity open.
                    String dataStr = jb.getString("data");
                    // The entered code is stored through setGesture before any navigation, so it
                    // is saved whichever branch follows.
                    sharedPreferencesUtil.setGesture(password.getText().toString());
                    // With resultCode 5002 no next screen is opened. In every other case,
                    // including the default -1, PayCodeSetActivity is started with isReset=true.
                    // Either way the toast is shown and this activity finishes.
                    if (Code != 5002) {
                        Intent intent = new Intent(VerificationCodeActivity.this, PayCodeSetActivity.class);
                        intent.putExtra("isReset",true);
                        startActivity(intent);
                    }
                    Toast.makeText(VerificationCodeActivity.this,"验证成功",Toast.LENGTH_SHORT).show();
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(VerificationCodeActivity.this,"验证失败",Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(VerificationCodeActivity.this,"连接异常",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
