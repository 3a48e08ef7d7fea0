/*
 * Loads the shop's marketing text into one edit field and saves changes back to the server.
 * onCreate sets up the title bar and wires its right button to validate, then sends a GET whose
 * reply MyHandler parses into a ShopContentModel and shows. validate runs the annotation-driven
 * FormValidator, so the @NotEmpty field blocks submission while empty. Valid text is sent as a
 * JSON body in a PUT, and any non-null reply closes the screen.
 */
package cn.ixnenia.Redesign.Function.OldClass.myShop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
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
 * @ClassName: DiscountMsgActivity
 * @Description: 商铺优惠介绍
 * 
 */
public class DiscountMsgActivity extends BaseLibActivity implements View.OnClickListener {
	private ProgressiveDialog dialog;
	/** 商铺优惠说明 */
	@NotEmpty(messageId = R.string.not_empty)
	private EditText editText_msg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_discount);
		setTitleInfo(LehomeApplication.font, "\u5546\u94fa\u4f18\u60e0\u4fe1\u606f", String.valueOf('\ue600'), null);
		setTitlebarRightText("\u5b8c\u6210", 16);
		// mBtnRight is inherited rather than declared here; it is the right title-bar button given
		// its text just above.
		mBtnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				validate();
			}
		});
		
		// initView must run before initData so editText_msg exists when the load reply arrives.
		initView();
		initData();
	}

	@Override
	protected void initView() {
		dialog = new ProgressiveDialog(DiscountMsgActivity.this, "\u63d0\u4ea4\u4e2d...");
		editText_msg = (EditText) findViewById(R.id.editText_msg);

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		httpRequest();
	}

	/**
	 * 获取商铺信息
	 */
	private void httpRequest() {
		// The loading dialog is closed at the top of MyHandler, so every reply, failed or not,
		// dismisses it.
		showDialog();
		RequestParams params = new RequestParams();
		params.addHeader("Access-Token", sharedPreferencesUtil.getToken());
		LeHomeRequest.httpGetRequest(DiscountMsgActivity.this, HttpUrl.getMyShopContent(), params, myHandler, false);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		default:
			break;
		}
	}

	/**
	 * 验证
	 */
	private void validate() {
		// SimpleErrorPopupCallback shows the error on the failing field; only when every annotated
		// field passes is the text submitted.
		if (FormValidator.validate(this, new SimpleErrorPopupCallback(this, true))) {
			httpRequest(editText_msg.getText().toString());
		}
	}

	/**
	 * 修改商铺优惠信息
	 * 
	 * @param msg
	 */
	private void httpRequest(String msg) {
		// Overloads the no-argument httpRequest: that one reads the shop content, this one writes
		// the marketing text.
		RequestParams params = new RequestParams();
		RequestModel model = new RequestModel();
		model.content = msg;
		// serializeNulls keeps the content key even if its value is null; the text "abc" becomes
		// {"content":"abc"}.
		String json = new GsonBuilder().serializeNulls().create().toJson(model);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("Access-Token", sharedPreferencesUtil.getToken());
		try {
			// If building the entity throws, the error is only printed and the PUT is still sent,
			// without this body.
			params.setBodyEntity(new StringEntity(json, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		LeHomeRequest.httpPutRequest(DiscountMsgActivity.this, HttpUrl.upDataShopMarketing(), params, handler, true);
	}

	/**
	 * Request body shape; Gson writes the single field under the key content.
	 */
	class RequestModel {
		String content = "";
	}

	private Handler myHandler = new MyHandler();

	// 显示数据
	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			dismissDialog();
			ResponseInfo responseInfo = (ResponseInfo) msg.obj;
			if (responseInfo == null) {
				Toast.makeText(DiscountMsgActivity.this, "\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01", Toast.LENGTH_SHORT).show();
				return;
			}

			String responseText = responseInfo.result.toString();
			JSONObject jsonObject = null;
			try {
				JSONObject responseObject = new JSONObject(responseText);
				// getJSONObject throws JSONException when data is missing or is not an object;
				// that is caught below and only printed.
				jsonObject = responseObject.getJSONObject("data");
				if (jsonObject == null || jsonObject.equals("")) {
					return;
				}

				Gson gson = new GsonBuilder().generateNonExecutableJson().create();
				ShopContentModel model = gson.fromJson(jsonObject.toString(), new TypeToken<ShopContentModel>() {
				}.getType());

				if (model != null) {
					editText_msg.setText(model.marketingInfo);
					// Moves the cursor to the end of the loaded text so the user continues typing
					// after it.
					editText_msg.setSelection(editText_msg.getText().length());// 设置光标位置
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ResponseInfo responseInfo = (ResponseInfo) msg.obj;
			// Success only requires a non-null reply; the response body is not inspected before
			// the screen closes.
			if (responseInfo == null) {
				Toast.makeText(DiscountMsgActivity.this, "\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01", Toast.LENGTH_SHORT).show();
				return;
			} else {
				finish();
				return;
			}
		}
	};
}
