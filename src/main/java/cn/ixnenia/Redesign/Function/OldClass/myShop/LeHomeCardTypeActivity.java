/*
 * Shows the membership levels fetched from the server in a list and, when a level is tapped,
 * fetches that level's card and opens LeHomeCardSettingActivity with it. onCreate builds the
 * views, then initData attaches an adapter to an empty list and starts the level request, and the
 * handler replaces models with the parsed levels. A tap stores the chosen index, which cardHandler
 * reads again when the card response arrives, so models and index are shared between the two
 * responses. The static isChange flag makes onResume reload the list once.
 */
package cn.ixnenia.Redesign.Function.OldClass.myShop;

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
import cn.ixnenia.adapter.LeHomeCardAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.CardContentModel;
import cn.ixnenia.bean.LeHomeCardListModel;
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
 * 会员卡设置
 * 
 */
public class LeHomeCardTypeActivity extends BaseLibActivity implements View.OnClickListener {
	
	private ListView listView_leHomeLevel;
	
	private LeHomeCardAdapter adapter;
	
	private ArrayList<LeHomeCardListModel> models;
	
	private ProgressiveDialog dialog;
	
	/**
	 * Index into models of the last tapped level; cardHandler reads it later to fill the extras,
	 * so it must still match models when the card response arrives.
	 */
	private int index;
	
	/**
	 * Static flag read and cleared by onResume; while true, the next resume reloads the level
	 * list.
	 */
	public static boolean isChange = false;
	
	/**
	 * Card parsed by cardHandler; it stays null when the server returns a card without an id, and
	 * is passed as the data extra either way.
	 */
	private CardContentModel model;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_lehomecardtype);
		setTitleInfo(LehomeApplication.font, "乐家园会员等级", "\uE600", null);
		initView();
		initData();
		setListener();
	}

	@Override
	protected void initView() {
		dialog = new ProgressiveDialog(LeHomeCardTypeActivity.this, "加载中");
		listView_leHomeLevel = (ListView)findViewById(R.id.listView_leHomeLevel);
	}

	private void initData() {
		models = new ArrayList<LeHomeCardListModel>();
		// The adapter starts with an empty list; the handler later hands it the parsed list
		// through setDatas, so the field and the adapter are pointed at the new list together.
		adapter = new LeHomeCardAdapter(models, LehomeApplication.font);
		listView_leHomeLevel.setAdapter(adapter);
		httpRequest();
	}
	
	private void httpRequest() {
		showDialog();
		RequestParams params = new RequestParams();
		// Both requests carry the stored token in an Access-Token header.
		params.addHeader("Access-Token", sharedPreferencesUtil.getToken());
		LeHomeRequest.httpGetRequest(this, HttpUrl.getLeHomeAllCards(),params,handler,false);
	}

	private void setListener() {
		listView_leHomeLevel.setOnItemClickListener(new MyOnItemClick());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		default:
			break;
		}
	}
	
	private class MyOnItemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The row id, not the position, is used as the index into models, so the adapter's ids
			// must equal list positions for the right level to be picked.
			index = (int) id;
			getCardContent(models.get(index).rulesId);
		}
		
	}
	
	/**
	 * 获取会员卡数据
	 */
	private void getCardContent(int leveId) {
		RequestParams params = new RequestParams();
		params.addHeader("Access-Token", sharedPreferencesUtil.getToken());
		LeHomeRequest.httpGetRequest(this, HttpUrl.getCardInfoByLehomeLeve(leveId),params,cardHandler,true);
	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The progress dialog is closed first so it goes away on failure and on success alike.
			dismissDialog();
			ResponseInfo<String> responseInfo = (ResponseInfo<String>) msg.obj;
			// A null result means no response came back; a toast reports it and the list is left
			// as it was.
			if (responseInfo == null) {
				dialog.dismiss();
				Toast.makeText(LeHomeCardTypeActivity.this, "加载失败！", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				String jsonString = responseInfo.result.toString();
				JSONObject obj = new JSONObject(jsonString);
				JSONArray array = obj.getJSONArray("data");
				// An empty data array leaves the current list untouched; a missing data key throws
				// JSONException, which is only logged.
				if (null != array && array.length() > 0) {
					Gson gson = new Gson();
					// Gson parses the array into a new list that replaces models, so later taps
					// index into this list.
					models = gson.fromJson(array.toString(), new TypeToken<List<LeHomeCardListModel>>() {
					}.getType());
					adapter.setDatas(models);
					adapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		};
	};
	
	private Handler cardHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ResponseInfo<String> responseInfo = (ResponseInfo<String>) msg.obj;
			if (responseInfo == null) {
				Toast.makeText(LeHomeCardTypeActivity.this, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				String jsonString = responseInfo.result.toString();
				JSONObject object = new JSONObject(jsonString);
				// getJSONObject throws JSONException when data is absent or not an object, so then
				// nothing opens and the error is only logged.
				JSONObject obj = object.getJSONObject("data");
				if (null != obj && !obj.equals("")) {
					String id = obj.getString("id");
					// An empty id marks a level with no card, so the settings screen opens with a
					// null data extra and only the level's threshold, id, name and comments.
					if (null == id || id.equals("")) {
						model = null;
						Intent intent = new Intent(LeHomeCardTypeActivity.this,LeHomeCardSettingActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("data", model);
						bundle.putInt("threshold", models.get(index).threshold);
						bundle.putInt("leHomeID", models.get(index).rulesId);
						bundle.putString("leHomeName", models.get(index).name);
						bundle.putString("comments", models.get(index).comments);
						intent.putExtras(bundle);
						startActivity(intent);
					} else {
						// For an existing card the whole data object is parsed into a
						// CardContentModel and sent with the same level extras.
						Gson gson = new GsonBuilder().generateNonExecutableJson().create();
						model = gson.fromJson(obj.toString(), new TypeToken<CardContentModel>() {
						}.getType());
						if (model != null) {
							Intent intent = new Intent(LeHomeCardTypeActivity.this,LeHomeCardSettingActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("data", model);
							bundle.putInt("threshold", models.get(index).threshold);
							bundle.putInt("leHomeID", models.get(index).rulesId);
							bundle.putString("leHomeName", models.get(index).name);
							bundle.putString("comments", models.get(index).comments);
							intent.putExtras(bundle);
							startActivity(intent);
						} else {
							// Reached only when Gson yields null for the data object.
							Toast.makeText(LeHomeCardTypeActivity.this, "未找到该会员卡！", Toast.LENGTH_SHORT).show();
						}
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		};
	};
		
	@Override
	protected void onResume() {
		// The reload runs before super.onResume, and clearing the flag makes one change cause one
		// reload.
		if (isChange) {
			initData();
			isChange = false;
		}
		super.onResume();
	}
}
