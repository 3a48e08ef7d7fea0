/*
 * Lets the user send money to another phone number through a chain of asynchronous requests, each
 * answered on its own Handler that treats a null message object as failure. Typing a number of
 * more than 10 characters that matches the phone pattern looks up the account and fills in the
 * payee name. Picking a payee in UesrActivity fills the number and triggers the same lookup. The
 * transfer button validates the form, then asks whether a payment password exists: if so a
 * password dialog opens, otherwise the password-setting screen does. A confirmed password is sent
 * for checking, and only a "Yes" result leads to the PUT that performs the transfer.
 */
package cn.ixnenia.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.Phoneuser;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.PasswordDialog;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.soltelor.ljy.frame.util.MathUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转账界面
 */
public class TransferActivity extends BaseLibActivity implements View.OnClickListener {

	private TextView text_payee, text_Record, user_tv_rank;
	private ImageView select_bt;
	private EditText edit_phone, edit_money, username;
	private Button transfer_tb;
	/**
	 * remember starts as "Yes", flips with each tap on select_bt and is sent with the transfer;
	 * balances comes from the launching intent and caps the amount.
	 */
	private String remember = "Yes", balances;
	private ProgressiveDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentLayout(R.layout.transfer_accounts_activity);
		setTitleInfo(LehomeApplication.font, "\u8f6c\u8d26", String.valueOf('\ue600'), null);
		initView();
		initData();
		setListener();

	}

	protected void initView() {
		text_payee = (TextView) findViewById(R.id.text_payee);
		select_bt = (ImageView) findViewById(R.id.select_bt);
		text_Record = (TextView) findViewById(R.id.text_Record);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		edit_money = (EditText) findViewById(R.id.edit_money);
		username = (EditText) findViewById(R.id.username);
		transfer_tb = (Button) findViewById(R.id.transfer_tb);
		user_tv_rank = (TextView) findViewById(R.id.user_tv_rank);
		dialog = new ProgressiveDialog(TransferActivity.this, "\u52a0\u8f7d\u4e2d");
		// Attaching the watcher here means every edit of the phone field, including the setText in
		// onActivityResult, runs the lookup check.
		edit_phone.addTextChangedListener(mTextWatcher);
	}

	private void initData() {
		// Read once from the "balances" extra, and parsed as a float only when the transfer button
		// gets past the earlier checks.
		balances = getIntent().getStringExtra("balances");
	}

	private void setListener() {
		text_payee.setOnClickListener(this);
		text_Record.setOnClickListener(this);
		transfer_tb.setOnClickListener(this);
		select_bt.setOnClickListener(this);
		user_tv_rank.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.text_payee:
			Intent intent = new Intent();
			intent.setClass(TransferActivity.this, PayeeActivity.class);
			startActivity(intent);
			break;
		case R.id.text_Record:
			Intent intent2 = new Intent();
			intent2.setClass(TransferActivity.this, TrandferRecordActivity.class);
			startActivity(intent2);
			break;
		case R.id.transfer_tb:
			// Checks run in this order and stop at the first failure: not the user's own number,
			// phone filled, payee name filled, amount filled, amount a number, amount at most 500,
			// amount within balance.
			if (edit_phone.getText().toString().equals(sharedPreferencesUtil.getphone_name().toString())) {
				Toast.makeText(this, "\u4e0d\u80fd\u548c\u81ea\u5df1\u8f6c\u8d26", Toast.LENGTH_LONG).show();
			} else if (edit_phone.getText().toString().equals("")) {
				Toast.makeText(this, "\u6536\u6b3e\u7528\u6237\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_LONG).show();
			} else if (username.getText().toString().equals("")) {
				Toast.makeText(this, "\u6536\u6b3e\u4eba\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_LONG).show();
			} else if (edit_money.getText().toString().equals("")) {
				Toast.makeText(this, "\u91d1\u989d\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_LONG).show();
			} else if (!MathUtil.isFloatNumber(edit_money.getText().toString())) {
				Toast.makeText(this, "\u91d1\u989d\u683c\u5f0f\u4e0d\u6b63\u786e", Toast.LENGTH_LONG).show();
			} else if (Float.parseFloat(edit_money.getText().toString()) > 500) {
				Toast.makeText(this, "\u91d1\u989d\u4e0d\u80fd\u5927\u4e8e500", Toast.LENGTH_LONG).show();
			} else if (Float.parseFloat(edit_money.getText().toString()) > Float.parseFloat(balances)) {
				Toast.makeText(this, "\u4f59\u989d\u4e0d\u8db3", Toast.LENGTH_LONG).show();
			} else {
				// Nothing is sent yet; the transfer starts only after the password status and then
				// the password itself are confirmed by their handlers.
				getPassWordStatus("Payment");
			}

			break;
		case R.id.select_bt:
			// Each tap swaps the icon between choice_no and choice and flips remember between "No"
			// and "Yes".
			if (remember == "Yes") {
				select_bt.setBackgroundResource(R.drawable.choice_no);
				remember = "No";
			} else {
				select_bt.setBackgroundResource(R.drawable.choice);
				remember = "Yes";
			}
			break;
		case R.id.user_tv_rank:
			Intent intent3 = new Intent();
			intent3.setClass(TransferActivity.this, UesrActivity.class);
			// Request code 123 is matched in onActivityResult, which reads UesrActivity's result
			// code 1234 and its "phone" extra.
			startActivityForResult(intent3, 123);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 123 && resultCode == 1234) {
			String phone = data.getStringExtra("phone");
			// setText fires mTextWatcher, so a picked 11-digit number starting with 1 also
			// triggers the payee-name lookup.
			edit_phone.setText(phone);
		}

	}

	TextWatcher mTextWatcher = new TextWatcher() {
		// 记录当前输入的内容
		private CharSequence temp;
		// EditText编辑框的光标位置
		private int editStart;
		private int editEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			// Keeps the latest text so afterTextChanged can test its length.
			temp = s;

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			editStart = edit_phone.getSelectionStart();
			editEnd = edit_phone.getSelectionEnd();
			// Nothing happens up to 10 characters; at 11 or more the text must match isPhoneNm, so
			// 11 digits with a leading 1 send the lookup while 12 characters show the format
			// toast.
			if (temp.length() > 10) {
				if (!isPhoneNm(temp.toString())) {
					Toast.makeText(TransferActivity.this, "\u60a8\u8f93\u5165\u7684\u624b\u673a\u53f7\u7801\u683c\u5f0f\u4e0d\u6b63\u786e\uff01", 0).show();
				} else {
					httpRequest();
				}
			}

		}
	};
	
       /**
        * Receives the transfer PUT reply; any non-null response counts as success and closes the
        * screen without reading the body.
        */
       private Handler upHandler  = new Handler(){
    	   
    	   @Override
    		public void handleMessage(Message msg) {
    		
    		 ResponseInfo	mResponseInfo= (ResponseInfo) msg.obj;
    		     if(mResponseInfo!=null) {
	
    		    	 Toast.makeText(TransferActivity.this, "\u8f6c\u8d26\u6210\u529f", 0).show();
    		    	 finish();
    			}else {
    				Toast.makeText(TransferActivity.this, "\u8f6c\u8d26\u5931\u8d25", 0).show();
    			}
    		
    	   }
    	   
       };

	private void upLoadData() {

		RequestParams params = new RequestParams();

		String Token = sharedPreferencesUtil.getToken();
		params.addHeader("Access-Token", Token);
		String phone = edit_phone.getText().toString();
		String money = edit_money.getText().toString();
		// The amount reaches this point only after the onClick checks and both password handlers
		// have passed.
		Double  moneys  =  Double.parseDouble(money);
		
		// The phone, amount and current remember flag go into the URL built by HttpUrl.transfer;
		// the reply goes to upHandler.
		LeHomeRequest.httpPutRequest(this, HttpUrl.transfer(phone,moneys,remember), params, upHandler, true);
		
	}

	private Handler myHandler = new MyHandler();

	/**
	 * Handles the account lookup: a reply is parsed into Phoneuser and its real name fills the
	 * payee field, while a null reply shows the no-such-user toast.
	 */
	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			ResponseInfo mResponseInfo = (ResponseInfo) msg.obj;

			if (mResponseInfo != null) {

				try {
					// The reply is parsed as a JSONObject first, so malformed text raises
					// JSONException, which is only logged and leaves the name field unchanged.
					JSONObject Json = new JSONObject(mResponseInfo.result.toString());
					GsonBuilder gsonb = new GsonBuilder();
					Gson gson = gsonb.generateNonExecutableJson().create();

					Phoneuser bean = gson.fromJson(Json.toString(), new TypeToken<Phoneuser>() {
					}.getType());

					username.setText(bean.getData().getRealName().toString());

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				Toast.makeText(TransferActivity.this, "\u6ca1\u6709\u6b64\u7528\u6237", 0).show();
			}

		}

	}

	private void httpRequest() {

		// Sends the current phone text; the reply arrives on myHandler.
		LeHomeRequest.httpGetRequest(this, HttpUrl.uesr(edit_phone.getText().toString()), myHandler, true);
	}

	// 判断是否是手机号码
	public boolean isPhoneNm(String phNm) // 利用正则表达式进行验证手机号
	{
		if (TextUtils.isEmpty(phNm)) {
			return false;
		} else {
			// matches() needs the whole string to fit, so exactly 11 digits with a leading 1 pass;
			// spaces, a plus sign or extra digits fail.
			Pattern p = Pattern.compile("1\\d{10}");
			Matcher m = p.matcher(phNm);

			return m.matches();
		}
	}

	/**
	 * 获取账户内是否已经设置支付密码 Yes已经设置
	 */
	private Handler passWordHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
	
			ResponseInfo mResponseInfo = (ResponseInfo) msg.obj;

			if (mResponseInfo == null) {
				Toast.makeText(TransferActivity.this, "\u63d0\u4ea4\u5931\u8d25\uff01", 0).show();
			} else {
				try {
					String jsonString = mResponseInfo.result.toString();
					JSONObject jsonObject = new JSONObject(jsonString);
					// Reads data.status; a missing key throws JSONException, which is only logged,
					// so neither the dialog nor the setup screen opens.
					String result = jsonObject.getJSONObject("data").getString("status");
					if (result.equals("Yes")) {// 已经设置了支付密码，需要验证密码
						// Kept in the passdialog field so the button listener can read the entered
						// text from it.
						passdialog = new PasswordDialog(TransferActivity.this, R.style.MyDialog);
						passdialog.setCancelable(true);// 方法指定此对话框是否可由用户按BACK键取消。
						passdialog.setPositiveButton("\u786e\u5b9a", new View.OnClickListener() {// 点击提交按钮的逻辑
									@Override
									public void onClick(View v) {
										String text = passdialog.gettext();
										// The entered text goes to validation before the dialog
										// closes; the check result arrives later on handler.
										validation(text);
										passdialog.dismiss();// 关闭提示框
									}
								});
						passdialog.show();
					} else {// 没有设置支付密码，跳转到设置支付密码
						Intent intent = new Intent();
						// Any status other than "Yes" sends the user to set a payment password
						// instead of continuing the transfer.
						intent.setClass(TransferActivity.this, PaymentPasswordActivity.class);
						startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	};
	/**
	 * 查询支付密码的设置状态
	 * 
	 * @param pwdType
	 */
	private void getPassWordStatus(String pwdType) {
		// Queries the status for the given type, "Payment" when called from onClick, with the
		// stored Access-Token; passWordHandler decides the next step.
		RequestParams params = new RequestParams();
		params.addHeader("Access-Token", sharedPreferencesUtil.getToken());
		LeHomeRequest.httpGetRequest(this, HttpUrl.getPasswordStatus(pwdType), params, passWordHandler, true);
	}

	private PasswordDialog passdialog;
	/**
	 * 验证支付客户输入的密码
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			ResponseInfo mResponseInfo = (ResponseInfo) msg.obj;
			if (mResponseInfo == null) {
				Toast.makeText(TransferActivity.this, "\u5bc6\u7801\u9a8c\u8bc1\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01", 0).show();
			} else {
				try {
					String jsonString = mResponseInfo.result.toString();
					JSONObject jsonObject = new JSONObject(jsonString);
					// Reads data.result; only the exact string "Yes" calls upLoadData, any other
					// value shows the wrong-password toast, and a missing key is logged as a
					// JSONException.
					String result = jsonObject.getJSONObject("data").getString("result");
					if (result != null && result.equals("Yes")) {

							upLoadData();
						
					} else {// 支付密码错误
						Toast.makeText(TransferActivity.this, "\u652f\u4ed8\u5bc6\u7801\u9519\u8bef\uff01", 0).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	};

	/**
	 * Gson turns the field names into the JSON keys, giving a body of the form
	 * {"pwdType":"Payment","pwd":...}; renaming a field changes the request.
	 */
	class PassWord {
		private String pwdType;
		private String pwd;
	}

	private void validation(String key) {
		RequestParams params = new RequestParams();
		params.addHeader("Access-Token", sharedPreferencesUtil.getToken());
		params.addHeader("Content-Type", "application/json");
		PassWord passWord = new PassWord();
		passWord.pwdType = "Payment";
		passWord.pwd = key;

		// serializeNulls keeps a null pwd in the body as an explicit null instead of dropping the
		// key.
		Gson gson = new GsonBuilder().serializeNulls().create();
		String reqString = gson.toJson(passWord);
		try {
			// An encoding failure is only logged, and the PUT below still goes out without this
			// body.
			params.setBodyEntity(new StringEntity(reqString, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The reply to the password check arrives on handler, which decides whether the transfer
		// is sent.
		LeHomeRequest.httpPutRequest(this, HttpUrl.ValidationPassword(), params, handler, true);
	}

}
