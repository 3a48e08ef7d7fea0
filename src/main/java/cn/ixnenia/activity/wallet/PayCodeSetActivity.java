/*
 * Sets or resets the user's payment password. onCreate reads the isReset extra and asks the server
 * whether a payment password already exists; that answer decides whether the old-password field is
 * shown and sent. Submitting validates the two new entries, then sends a JSON PUT. It is either a
 * change carrying the old and new password or, when isReset is true, a reset carrying a code from
 * shared preferences in place of the old password. Each request has its own handler, and a
 * successful reply closes the screen.
 */
package cn.ixnenia.activity.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import org.json.JSONException;
import org.json.JSONObject;

public class PayCodeSetActivity extends BaseLibActivity implements
		View.OnClickListener {

	private EditText editText_passWord, editText_passWordAgain,
			editText_passWordOld;
	private LinearLayout linearLayout_oldWordLayout;
	/**
	 * haveOldk is true only when the server reports an existing password and this is not a reset.
	 * isReset comes from the intent and picks which request is sent.
	 */
	private boolean haveOldk = false, isReset = false;
	private Button button_commit;
	private ProgressiveDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_paycode_set);
		setTitleInfo(LehomeApplication.font, "支付密码设置",
				String.valueOf((char) 0xe600), null);

		initView();
		initData();
		setListener();
	}

	protected void initView() {
		dialog = new ProgressiveDialog(this, "加载中");

		editText_passWord = (EditText) findViewById(R.id.editText_passWord);
		editText_passWordAgain = (EditText) findViewById(R.id.editText_passWordAgain);
		editText_passWordOld = (EditText) findViewById(R.id.editText_passWordOld);
		linearLayout_oldWordLayout = (LinearLayout) findViewById(R.id.linearLayout_oldWordLayout);
		button_commit = (Button) findViewById(R.id.button_commit);

	}

	private void initData() {
		isReset = getIntent().getBooleanExtra("isReset", false);
		// The status query for the "Payment" type has to finish before a submit can include the
		// old password. Until passWordHandler runs, haveOldk stays false.
		getPassWordStatus("Payment");

	}

	private void getPassWordStatus(String pwdType) {
		RequestParams params = new RequestParams();
		String Token = sharedPreferencesUtil.getToken();
		params.addHeader("Access-Token", Token);
		LeHomeRequest.httpGetRequest(this, HttpUrl.getPasswordStatus(pwdType),
				params, passWordHandler, true);
	}

	private void setListener() {
		button_commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.textView_back:
			finish();
			break;
		case R.id.button_commit:
			String oldPassWord = editText_passWordOld.getText().toString();
			String newPassWord = editText_passWord.getText().toString();
			String anginNewWord = editText_passWordAgain.getText().toString();
			// Checks run in this order, and the first failure shows its toast and stops: empty new
			// password, empty repeat, mismatch, then length. For example, "12345" typed twice
			// passes the match but fails because 5 is below 6.
			if (newPassWord == null || newPassWord.equals("")) {
				Toast.makeText(this, "密码不可为空！", Toast.LENGTH_SHORT).show();
				return;
			}

			if (anginNewWord == null || anginNewWord.equals("")) {
				Toast.makeText(this, "请再次输入密码！", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!newPassWord.equals(anginNewWord)) {
				Toast.makeText(this, "两次输入的密码不一致！", Toast.LENGTH_SHORT).show();
				return;
			}

			if (newPassWord.length() < 6) {
				Toast.makeText(this, "密码长度长度至少为6位！", Toast.LENGTH_SHORT).show();
				return;
			}

			// With no existing password the old field is hidden, so any text left in it is
			// replaced by an empty string.
			if (!haveOldk) {
				oldPassWord = "";
			}
			if (!isReset) {
				setKeyWord(newPassWord, oldPassWord);
			} else {
				resetKey(newPassWord);
			}

			break;

		default:
			break;
		}

	}

	private void resetKey(String newWord) {
		RequestParams params = new RequestParams();
		String Token = sharedPreferencesUtil.getToken();
		params.addHeader("Access-Token", Token);
		params.addHeader("Content-Type", "application/json");
		ResetPassWord passWord = new ResetPassWord();

		passWord.pwdType = "Payment";
		// A reset sends the value stored under getGesture as validCode in place of the old
		// password.
		passWord.validCode = sharedPreferencesUtil.getGesture();
		passWord.newPwd = newWord;

		GsonBuilder builder = new GsonBuilder();
		// serializeNulls writes null fields as explicit null keys instead of leaving them out of
		// the body.
		builder.serializeNulls();
		Gson gson = builder.create();
		String json = gson.toJson(passWord);
		try {
			// The body is encoded as UTF-8 to match the JSON content-type header.
			params.setBodyEntity(new StringEntity(json, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		LeHomeRequest.httpPutRequest(this, HttpUrl.resetPassWord(), params,
				resetHandler, true);
	}

	private void setKeyWord(String newWord, String oldWord) {
		RequestParams params = new RequestParams();
		String Token = sharedPreferencesUtil.getToken();
		params.addHeader("Access-Token", Token);
		params.addHeader("Content-Type", "application/json");
		PassWord passWord = new PassWord();
		passWord.pwdType = "Payment";
		passWord.oldPwd = oldWord;
		passWord.newPwd = newWord;

		GsonBuilder builder = new GsonBuilder();
		builder.serializeNulls();
		Gson gson = builder.create();
		String json = gson.toJson(passWord);
		try {
			params.setBodyEntity(new StringEntity(json, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		LeHomeRequest.httpPutRequest(this, HttpUrl.setPassWord(), params,
				handler, true);
	}

	/**
	 * Reads data.status from the reply. Only "Yes" together with a non-reset run shows the
	 * old-password row. A missing key throws JSONException, which is caught and leaves the row and
	 * the flag unchanged.
	 */
	private Handler passWordHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ResponseInfo responseInfo = (ResponseInfo) msg.obj;
			if (responseInfo == null) {
				Toast.makeText(PayCodeSetActivity.this, "提交失败！", Toast.LENGTH_SHORT)
						.show();
			} else {
				try {

					String data = responseInfo.result.toString();
					JSONObject jsonObject = new JSONObject(data);
					data = jsonObject.getJSONObject("data").getString("status");

					if (data.equals("Yes")) {
						if (isReset) {
							linearLayout_oldWordLayout.setVisibility(View.GONE);
							haveOldk = false;
						} else {
							linearLayout_oldWordLayout
									.setVisibility(View.VISIBLE);
							haveOldk = true;
						}

					} else {
						linearLayout_oldWordLayout.setVisibility(View.GONE);
						haveOldk = false;
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * Any non-null reply counts as success here; the body is not inspected before the success
	 * toast and finish.
	 */
	private Handler resetHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			ResponseInfo responseInfo = (ResponseInfo) msg.obj;
			if (responseInfo == null) {
				Toast.makeText(PayCodeSetActivity.this, "密码设置失败，请稍后再试！",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(PayCodeSetActivity.this, "密码设置成功！！",
						Toast.LENGTH_SHORT).show();

				finish();
			}

		}
	};

	/**
	 * Handles the change request the same way resetHandler handles a reset, with its own success
	 * message.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ResponseInfo responseInfo = (ResponseInfo) msg.obj;
			if (responseInfo == null) {
				Toast.makeText(PayCodeSetActivity.this, "密码设置失败，请稍后再试！",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(PayCodeSetActivity.this, "支付密码设置成功！！",
						Toast.LENGTH_SHORT).show();

				finish();
			}

		}
	};

	/**
	 * Request bodies for Gson, whose field names pwdType, oldPwd, validCode and newPwd become the
	 * JSON keys.
	 */
	class PassWord {
		private String pwdType, oldPwd, newPwd;
	}

	class ResetPassWord {
		private String pwdType,  validCode, newPwd;
	}
}
