/*
 * Shows the user's own membership card systems as a list loaded from the server, and opens the
 * card settings screen either empty or filled with one card's details. onCreate builds the views,
 * binds an empty adapter and starts the list request. The response arrives in handler, which
 * parses the "data" array with Gson and swaps it into the adapter. Tapping a row fetches that
 * card's details through cardHandler, which parses the "data" object and passes it to the settings
 * screen. Setting the static isChange flag makes the next onResume reload the list once.
 */
package cn.ixnenia.activity.user.myshops;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.adapter.PersonalCardAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.CardContentModel;
import cn.ixnenia.bean.PersonalCardModel;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * name：自建会员卡体系列表
 *
 */
public class PersonalCardTypeActivity extends BaseLibActivity implements View.OnClickListener {
	/**
	 * Shares the models list, so the list the handler installs is the one both the rows and the
	 * click lookup read.
	 */
	private PersonalCardAdapter adapter;
	private ArrayList<PersonalCardModel> models;
	private ListView listView_personalCard;// 列表

	private ProgressiveDialog dialog;
	private CardContentModel model;
	/**
	 * Static, so it is shared by every instance and can be set without a reference to this screen;
	 * onResume clears it after reloading.
	 */
	public static boolean isChange=false;//为true时在onResume中重新加载列表
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_personalcardtype);
		setTitleInfo(LehomeApplication.font, "自有会员卡体系",String.valueOf('\ue600'), String.valueOf('\ue604'));
		initView();
		initData();
		setListener();
	}

	private void initView() {
		dialog = new ProgressiveDialog(this, "加载中");
		listView_personalCard = (ListView) findViewById(R.id.listView_personalCard);
	}

	/**
	 * Must run after initView because it uses listView_personalCard; binding the empty adapter
	 * first shows an empty list until the response arrives.
	 */
	private void initData() {
		models = new ArrayList<>();
		adapter = new PersonalCardAdapter(models, LehomeApplication.font);
		listView_personalCard.setAdapter(adapter);
		httpRequest();
	}

	/**
	 * The dialog opened here is closed at the top of handler, so it closes whether the request
	 * fails or succeeds.
	 */
	private void httpRequest() {
		// 加载数据时弹出加载框
		showDialog();
		RequestParams params = new RequestParams();
		String Token = sharedPreferencesUtil.getToken();
		params.addHeader("Access-Token", Token);
		LeHomeRequest.httpGetRequest(this, HttpUrl.getMySetCards(),
				params, handler, false);
	}

	/**
	 * The right title button is matched by the id title_right in onClick.
	 */
	private void setListener() {
		mBtnRight.setOnClickListener(this);
		listView_personalCard.setOnItemClickListener(new MyOnItemClick());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_right:
				// No "data" extra is attached, which separates this launch from the one in
				// cardHandler that passes a parsed card.
				Intent intent = new Intent(PersonalCardTypeActivity.this, PersonalCardSettingActivity.class);
				startActivity(intent);
				break;
		}
	}

	@SuppressWarnings("unchecked")
	private Handler handler = new Handler() {
		@SuppressWarnings("rawtypes")
		@Override
		public void handleMessage(Message msg) {
			dismissDialog();
			ResponseInfo resp = (ResponseInfo) msg.obj;
			if (null == resp) {
				dialog.dismiss();
				Toast.makeText(PersonalCardTypeActivity.this, "加载失败！",
						Toast.LENGTH_SHORT).show();
			} else {
				try {
					String result = resp.result.toString();
					JSONObject json = new JSONObject(result);
					// Throws JSONException if "data" is absent or not an array; the catch below
					// then leaves the list unchanged and shows a message.
					JSONArray array = json.getJSONArray("data");
					// Only a non-null array replaces the list; a failure leaves the current rows
					// in place.
					if (null != array) {
						Gson gson = new Gson();
						// Replaces models with the parsed list and gives the same list to the
						// adapter, so click lookups match the rows shown. An empty array clears
						// the previous list.
						models = (ArrayList<PersonalCardModel>) gson.fromJson(
								array.toString(),
								new TypeToken<List<PersonalCardModel>>() {
								}.getType());
						adapter.setDatas(models);
						adapter.notifyDataSetChanged();
					}

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(PersonalCardTypeActivity.this, "加载失败！",
							Toast.LENGTH_SHORT).show();
				}
			}
		}

	};

	/**
	 * The id argument is cast to an int and used as an index into models, so the lookup depends on
	 * the adapter's row id equalling the row's position.
	 */
	private class MyOnItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// For example, a row with id 2 requests the details of models.get(2).id.
			int cardID =models.get((int) id).id;
			getCardContent(cardID);
		}
	}

	/**
	 * Unlike handler, this path shows no progress dialog, so nothing needs dismissing here.
	 */
	private Handler cardHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			ResponseInfo resp = (ResponseInfo) msg.obj;
			if (resp == null) {
				Toast.makeText(PersonalCardTypeActivity.this, "加载失败，请稍后再试！",
						Toast.LENGTH_SHORT).show();
			} else {
				try {
					String result = resp.result.toString();
					JSONObject json = new JSONObject(result);
					// Throws JSONException if "data" is absent or not an object; nothing is opened
					// and a message is shown.
					JSONObject data = json.getJSONObject("data");
					if (null != data && !data.equals("")) {

						// generateNonExecutableJson only changes what toJson writes, so parsing
						// here behaves like a plain Gson instance.
						Gson gson = new GsonBuilder()
								.generateNonExecutableJson().create();
						model = gson.fromJson(data.toString(),
								new TypeToken<CardContentModel>() {
								}.getType());
						if (null != model) {
							Intent intent = new Intent(
									PersonalCardTypeActivity.this,
									PersonalCardSettingActivity.class);
							Bundle acBundle = new Bundle();
							// The card is sent as a Serializable under the key "data", so
							// CardContentModel must stay Serializable.
							acBundle.putSerializable("data", model);
							intent.putExtras(acBundle);
							startActivity(intent);
						} else {
							Toast.makeText(PersonalCardTypeActivity.this, "未找到该会员卡！",
									Toast.LENGTH_SHORT).show();
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(PersonalCardTypeActivity.this, "加载失败，请稍后再试！",
							Toast.LENGTH_SHORT).show();
				}
			}

		}
	};
	
	/**
	 * Sends the same Access-Token header as httpRequest, but routes the response to cardHandler.
	 */
	private void getCardContent(int cardID){
		RequestParams params = new RequestParams();
		String Token = sharedPreferencesUtil.getToken();
		params.addHeader("Access-Token", Token);
		LeHomeRequest.httpGetRequest(this,
				HttpUrl.getCardContent(cardID), params, cardHandler, false);
	}
	@Override
	protected void onResume() {
		// The flag is cleared only after the request has been issued, so each time it is set the
		// list reloads once, before super.onResume runs.
		if(isChange){
			httpRequest();
			isChange=false;
		}
		super.onResume();
	}
}
