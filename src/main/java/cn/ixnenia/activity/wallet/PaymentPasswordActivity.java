/*
 * Lets the user set a payment password by typing it twice. When the button is tapped, the handler
 * checks that both fields are filled, that they match and that the password has at least six
 * characters. setKeyWord then wraps the value in a PassWord object, serializes it to JSON and
 * sends it in a PUT request with the stored access token. The response arrives in handler: any
 * non-null result counts as success and closes the screen, while null shows a failure toast.
 */
package cn.ixnenia.activity.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.DialerKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import org.apache.http.entity.StringEntity;

public class PaymentPasswordActivity extends BaseLibActivity implements View.OnClickListener{

	private EditText password1;
	private EditText password2;
	private Button payment_Butt;

	private ProgressiveDialog dialog;

	//请求结果处理
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			ResponseInfo info = (ResponseInfo) msg.obj;

			if(info == null){
				// Duration 0 is Toast.LENGTH_SHORT.
				Toast.makeText(PaymentPasswordActivity.this, "密码设置失败，请稍后再试！", 0).show();
			}else{
				Toast.makeText(PaymentPasswordActivity.this, "支付密码设置成功！！", 0).show();
				finish();
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentLayout(R.layout.paymentpassword);
			setTitleInfo(LehomeApplication.font,  "支付", String.valueOf('\ue600'), null);
			initView();
			setListener();

	}

	protected void initView() {

		password1 = (EditText) findViewById(R.id.password);
		password2 = (EditText) findViewById(R.id.password2);
		payment_Butt = (Button) findViewById(R.id.payment_Butt);

		// Both fields accept only dialer characters, that is digits and phone-dialing symbols,
		// which limits what a password can contain.
		password1.setKeyListener(DialerKeyListener.getInstance());
		password2.setKeyListener(DialerKeyListener.getInstance());

		dialog = new ProgressiveDialog(this, "加载中");
	}

	private void setListener() {
		payment_Butt.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.payment_Butt:

			String newKey=password1.getText().toString();
			String newKeyAgain=password2.getText().toString();


			// The checks run in this order and stop at the first failure; for example, 12345 typed
			// twice passes the match check and is then rejected for length.
			if(newKey==null | (newKey).equals("")){
				Toast.makeText(PaymentPasswordActivity.this, "密码不可为空！", 0).show() ;
				break;
			}

			if(newKeyAgain == null | newKeyAgain.equals("")){
				Toast.makeText(PaymentPasswordActivity.this, "请再次输入密码！", 0).show() ;
				break;
			}

			if(!newKey.equals(newKeyAgain)){
				Toast.makeText(PaymentPasswordActivity.this, "两次输入的密码不一致！", 0).show() ;
				break;
			}

			if(newKey.length()<6){
				Toast.makeText(PaymentPasswordActivity.this, "密码长度最少为6位！", 0).show() ;
				break;
			}
			setKeyWord(newKey);

			break;

		default:
			break;
		}

	}

	/**
	 * Shape of the request body: Gson reads these private fields by reflection, so their names
	 * become the JSON keys.
	 */
	class PassWord{
		private String pwdType ;
		private String oldPwd;
		private String newPwd;
	}

	private void setKeyWord(String key){
			RequestParams params = new RequestParams();
			String Token=sharedPreferencesUtil.getToken();
			params.addHeader("Access-Token", Token);
		    params.addHeader("Content-Type", "application/json");
			PassWord passWord = new PassWord();
			passWord.pwdType = "Payment";
			passWord.oldPwd = "";
			// For key 123456 the body becomes {"pwdType":"Payment","oldPwd":"","newPwd":"123456"}.
			passWord.newPwd = key;
			Gson gson = new GsonBuilder().serializeNulls().create();
			String json = gson.toJson(passWord);
			try {
				// The Content-Type header set above marks this UTF-8 body as JSON.
				params.setBodyEntity(new StringEntity(json, "UTF-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			LeHomeRequest.httpPutRequest(PaymentPasswordActivity.this, HttpUrl.setPassWord(), params, handler, true);
	}
}
