/*
 * Edits a shop's marketing text. onCreate wires the title bar's "完成" button to validate and then
 * loads the current text with a GET. MyHandler takes down the progress dialog and puts
 * data.marketingInfo into the editor with the cursor at the end. validate runs FormValidator,
 * which checks the @NotEmpty field. On success it PUTs the text as JSON {"content": ...}, and the
 * reply handler closes the screen or shows a toast on failure.
 */
package cn.ixnenia.activity.user.myshops;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.ShopContentModel;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑/新建优惠页面
 * 
 */
public class DiscountMsgActivity extends BaseLibActivity implements View.OnClickListener {

	/**
	 * Checked by FormValidator in validate; an empty field stops the PUT and shows the not_empty
	 * message.
	 */
	@NotEmpty(messageId = R.string.not_empty)
	private EditText editText_msg;                //优惠信息

	private ProgressiveDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_discount);
		setTitleInfo(LehomeApplication.font, "商铺优惠信息", String.valueOf('\ue600'), null);
		setTitlebarRightText("完成", 16);
		mBtnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				validate();
			}
		});
		initView();
		initData();
	}
	
	private void initView(){
		dialog = new ProgressiveDialog(this, "提交中...");
		
		editText_msg = (EditText)findViewById(R.id.editText_msg);
	}

	private void initData(){
		httpRequest();
	}
	
	private void httpRequest(){
		// The dialog shown here is taken down by dismissDialog at the start of MyHandler, whether
		// the load succeeded or not.
		showDialog();
		
		RequestParams params = new RequestParams();

		String Token = sharedPreferencesUtil.getToken();
		params.addHeader("Access-Token", Token);
		LeHomeRequest.httpGetRequest(this, HttpUrl.getMyShopContent(), params, myHandler, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	private void validate() {
		// SimpleErrorPopupCallback shows the failure on the field itself; validate returns true
		// only when every annotated field passes.
		boolean validated = FormValidator.validate(this, new SimpleErrorPopupCallback(this, true));
		if (validated) {
			String msg = editText_msg.getText().toString();
			
			httpRequest(msg);
		}
	}

	private void httpRequest(String msg) {
		RequestParams params = new RequestParams();
		RequestModel model = new RequestModel();

		model.content = msg;

		// serializeNulls keeps the content key even if it were null; content defaults to "".
		Gson gson = new GsonBuilder().serializeNulls().create();
		String json = gson.toJson(model);

		params.addHeader("Content-Type", "application/json");
		String Token = sharedPreferencesUtil.getToken();
		params.addHeader("Access-Token", Token);
		try {
			// The body is encoded as UTF-8 to carry Chinese text. If building the entity throws,
			// the exception is only logged and the PUT is still sent.
			params.setBodyEntity(new StringEntity(json, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		LeHomeRequest.httpPutRequest(this, HttpUrl.upDataShopMarketing(), params, handler, true);
	}
	
	class RequestModel{
		String content = "";
	}
	
	/**
	 * A null ResponseInfo means the PUT failed; any non-null reply closes the screen.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ResponseInfo info = (ResponseInfo) msg.obj;
			if (info == null) {
				Toast.makeText(DiscountMsgActivity.this, "提交失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			}else{
				finish();
			}
		}
	};
	
	/**
	 * 获取商铺优惠信息的网络请求
	 */
	private Handler myHandler = new MyHandler();
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			dismissDialog();
			ResponseInfo info = (ResponseInfo) msg.obj;
			if (info == null) {
				Toast.makeText(DiscountMsgActivity.this, "请求失败，请检查网络！", Toast.LENGTH_SHORT)
						.show();
			} else {
				String json = info.result.toString();

				try {
					JSONObject data = new JSONObject(json).getJSONObject("data");

					if (data != null && !data.equals("")) {
						Gson gson = new GsonBuilder().generateNonExecutableJson()
								.create();
						// Only marketingInfo from the parsed ShopContentModel is used here.
						ShopContentModel bean = gson.fromJson(data.toString(), new TypeToken<ShopContentModel>(){}.getType());
						
						if (bean != null) {
							editText_msg.setText(bean.marketingInfo);
							// Moves the cursor to the end of the loaded text so the user can keep
							// typing.
							editText_msg.setSelection(editText_msg.getText().length());
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
}
