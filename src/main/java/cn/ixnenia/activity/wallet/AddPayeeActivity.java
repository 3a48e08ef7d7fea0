/*
 * Lets the user add a payee by phone number and real name, then posts the new payee to the server.
 * Typing in the phone field starts a user lookup once the text has more than ten characters.
 * MyHandler receives that reply and fills the name field with the account's real name. Tapping the
 * title bar's right button checks both fields and calls upLoadData, whose reply goes to upHandler.
 * Both handlers are created on the activity's main thread, read a ResponseInfo from msg.obj, and
 * treat null as failure.
 */
package cn.ixnenia.activity.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.AddPayeeJSON;
import cn.ixnenia.bean.Phoneuser;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc：这是添加收款人
 */
public class AddPayeeActivity extends BaseLibActivity implements View.OnClickListener {
	private ProgressiveDialog dialog;
	private EditText add_phone;//添加收款人手机号
	private EditText add_name;//添加收款人真实姓名
	private Handler myHandler = new MyHandler();
	/**
	 * Handles the add-payee reply. Any non-null ResponseInfo counts as success: it shows a toast
	 * and closes the screen. A null reply shows a failure toast and leaves the form open for
	 * another try.
	 */
	private Handler upHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			ResponseInfo info = (ResponseInfo) msg.obj;
			if (info != null) {
				Toast.makeText(AddPayeeActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
				finish();
			}else{
				Toast.makeText(AddPayeeActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.payeeactivity_add);
		setTitleInfo(LehomeApplication.font, "添加收款人", String.valueOf('\ue600'), "完成");
		setTitlebarRightText("完成", 16);
		initView();
		initData();
		setListener();
	}

	protected void initView() {
		add_phone = (EditText) findViewById(R.id.add_phone);
		add_name = (EditText) findViewById(R.id.add_name);
		dialog = new ProgressiveDialog(this, "加载中");
		add_phone.addTextChangedListener(mTextWatcher);
	}

	private void initData() {
	}

	private void setListener() {
		// onClick only acts on a view whose id is R.id.title_right, so this registration works
		// only if mBtnRight carries that id.
		mBtnRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case  R.id.title_right:

				// The checks run in order and stop at the first failure: empty phone, then empty
				// name, then a phone equal to the one stored for the signed-in user. The payee is
				// uploaded only when all three pass.
				if (add_phone.getText().toString().equals("")){
					Toast.makeText(AddPayeeActivity.this, "账户不能为空", Toast.LENGTH_LONG).show();
				}else if (add_name.getText().toString().equals("")){
					Toast.makeText(AddPayeeActivity.this, "用户名不能为空", Toast.LENGTH_LONG).show();
				}else if (add_phone.getText().toString().equals(sharedPreferencesUtil.getphone_name())){
					Toast.makeText(AddPayeeActivity.this, "不能添加自己为联系人", Toast.LENGTH_LONG).show();
				}else{
					upLoadData();
				}
				break;
			default:
				break;
		}
	}

	  //监听输入框获取手机号向后台发送请求
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;
		private int editStart ;
		private  int editEnd ;
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;
		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = add_phone.getSelectionStart();
			editEnd = add_phone.getSelectionEnd();
			// Fires on every change once the text has 11 or more characters. Typing the 11th digit
			// sends the first lookup, and each later edit sends another.
			if (temp.length() > 10) {
				httpRequest();
			}
		}
	};

	private void httpRequest() {
		// Sends the current phone text to the user lookup; the reply is delivered to myHandler.
		LeHomeRequest.httpGetRequest(this, HttpUrl.uesr(add_phone.getText().toString()), myHandler, true);
	}

	private void upLoadData() {
		RequestParams params = new RequestParams();
		AddPayeeJSON model = new AddPayeeJSON();
		model.setInAccountPhone(add_phone.getText().toString());
		model.setInAccountRealName(add_name.getText().toString());
		// serializeNulls writes fields that were never set as explicit JSON nulls instead of
		// dropping them.
		Gson gs = new GsonBuilder().serializeNulls().create();
		String jsonStu = gs.toJson(model);
		// If adding the headers or building the body throws, the stack trace is printed and the
		// request below is still sent.
		try {
			params.addHeader("Content-Type", "application/json");
            String Token = sharedPreferencesUtil.getToken();
            params.addHeader("Access-Token", Token);
			StringEntity stringEntity = new StringEntity(jsonStu, "UTF-8");
			params.setBodyEntity(stringEntity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LeHomeRequest.httpPostRequest(this, HttpUrl.addPayee(), params, upHandler, true);
	}

	private class MyHandler extends Handler {
		public void handleMessage(android.os.Message msg) {
			ResponseInfo info = (ResponseInfo) msg.obj;
			if (info != null) {
				try {
					JSONObject object  = new JSONObject(info.result.toString());
					Gson gs = new GsonBuilder().generateNonExecutableJson().create();
					String jsonStu = object.toString();
					// Reads the reply into Phoneuser and copies data.realName into the name field,
					// so a found user fills the name in automatically. Only JSONException is
					// caught here.
					Phoneuser bean= gs.fromJson(jsonStu,new TypeToken<Phoneuser>() {
					}.getType());
					add_name.setText(bean.getData().getRealName().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				// A null reply is reported as "no such user", and the name field is left
				// unchanged.
				Toast.makeText(AddPayeeActivity.this, "没有此用户", Toast.LENGTH_SHORT).show();
			}
		}
	}


}
