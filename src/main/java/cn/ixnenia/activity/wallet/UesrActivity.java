/*
 * Shows the user's frequent payees and hands the tapped one's phone number back to the screen that
 * started it. onCreate runs initView, then initData, which sends a GET with the stored
 * Access-Token. MyHandlers parses the reply into PayeeBean, keeps its data list and binds a new
 * PayeeActivityAdapter to the list view. Tapping a row reads the phone from that list at the same
 * position, returns it as the "phone" extra with result code 1234 and closes the screen, the pair
 * TransferActivity checks for.
 */
package cn.ixnenia.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.adapter.PayeeActivityAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.PayeeBean;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UesrActivity extends BaseLibActivity implements View.OnClickListener {

	private ListView mPayeeListview;
	/**
	 * The list and adapter belong to this instance of the screen.
	 */
	private ArrayList<PayeeBean.Data> data;
	private PayeeActivityAdapter mPayeeActivityAdapter;
	private ProgressiveDialog dialog;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.payeeactivity);
		setTitleInfo(LehomeApplication.font, "\u5e38\u7528\u6536\u6b3e\u4eba", String.valueOf('\ue600'), null);
		initView();
		initData();
		setListener();

	}

	protected void initView() {
		mPayeeListview = (ListView) findViewById(R.id.payee_listview);
		dialog = new ProgressiveDialog(UesrActivity.this, "\u52a0\u8f7d\u4e2d");

	}

	private void initData() {
		httpRequests();
	}

	private void setListener() {
		mPayeeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				  // The adapter is built over this same list, so the row position indexes it
				  // directly.
				  String phone = data.get(position).getInAccountPhone();
				  Intent intent = new Intent(); 
				  intent.putExtra("phone", phone);
				  // The caller accepts only result code 1234 together with its own request code.
				  setResult(1234, intent);
				  finish();

			}
		});

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		}
	}

	private void httpRequests() {

		RequestParams params = new RequestParams();

		String Token = sharedPreferencesUtil.getToken();
		params.addHeader("Access-Token", Token);

		// The reply goes to myHandlers, which replaces the list shown.
		LeHomeRequest.httpGetRequest(this, HttpUrl.getPayee(), params, myHandlers, true);
	}

	private Handler myHandlers = new MyHandlers();

	private class MyHandlers extends Handler {

		@Override
		public void handleMessage(Message msg) {
			ResponseInfo mResponseInfo = (ResponseInfo) msg.obj;

			if (mResponseInfo != null) {

				try {
					JSONObject Json = new JSONObject(mResponseInfo.result.toString());

					GsonBuilder gsonb = new GsonBuilder();
					Gson gson = gsonb.generateNonExecutableJson().create();

					PayeeBean bean = gson.fromJson(Json.toString(), new TypeToken<PayeeBean>() {
					}.getType());

					// Replaces the list with the latest reply, then binds a new adapter to
					// it.
					data = bean.getData();

					mPayeeActivityAdapter = new PayeeActivityAdapter(UesrActivity.this, data);

					mPayeeListview.setAdapter(mPayeeActivityAdapter);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {

				// A null response means the request failed; the list and adapter stay as they
				// were.
				Toast.makeText(UesrActivity.this, "\u8bf7\u6c42\u5931\u8d25", Toast.LENGTH_SHORT).show();
			}

		}

	}

}
