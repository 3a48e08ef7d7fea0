/*
 * Sends the text typed into the feedback box to the server. Tapping the right title button builds
 * a Feedback object, turns it into a UTF-8 JSON body with Gson and posts it with the saved access
 * token. MyHandler then shows a success toast and closes the screen, or shows a connection error
 * toast and keeps the screen open.
 */
package cn.ixnenia.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

public class OpinionActivity extends BaseLibActivity implements  View.OnClickListener{

	private EditText content;
	private ProgressiveDialog dialog;
	private Handler myHandler = new MyHandler();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_opinion);
		setTitleInfo(LehomeApplication.font, "意见反馈",String.valueOf((char)0xe600), "完成");
		setTitlebarRightText("完成", 16);
		initView();
		setListener();
	}
	private void initView() {
		content = (EditText) findViewById(R.id.content);
		content.setHintTextColor(getResources().getColor(R.color.edit_text_default_color));
		dialog = new ProgressiveDialog(this, "加载中");
	}
	private void setListener() {
		mBtnRight.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.title_right:
			httpRequests();
			break;
		}
	}
	private void httpRequests(){
		RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json");
		String Token = sharedPreferencesUtil.getToken();
		params.addHeader("Access-Token", Token);
		// Gson writes the single field by name, so typing hello gives the body
		// {"content":"hello"}; an empty box still sends {"content":""}.
		Feedback img = new Feedback();
		img.content=content.getText().toString();
		
		
		Gson mgson = new GsonBuilder().serializeNulls().create();
		String json = mgson.toJson(img);
		// If the entity cannot be built, the exception is only printed and the post is still sent.
		try {
			params.setBodyEntity(new StringEntity(json, HTTP.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		LeHomeRequest.httpPostRequest(OpinionActivity.this, HttpUrl.getFeedback(), params, myHandler, true);
	}
	
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			ResponseInfo responseInfo = (ResponseInfo) msg.obj;
			// Any non-null response counts as success; the response body is not inspected before
			// the screen closes.
			if (responseInfo != null) {
				Toast.makeText(OpinionActivity.this, "意见反馈成功", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(OpinionActivity.this, "连接异常", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * The field name becomes the JSON key, so renaming it changes what the server receives.
	 */
	public class Feedback{
		String content;
	}
}
