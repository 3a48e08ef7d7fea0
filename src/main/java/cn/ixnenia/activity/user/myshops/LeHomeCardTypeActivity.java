/*
 * Lists the membership levels and opens the card editor for the chosen one. initData creates an
 * empty list bound to the adapter and issues a GET for all levels; handler fills the list from the
 * response's data array. A row click records the row and fetches that level's card, and
 * cardHandler opens LeHomeCardSettingActivity with the card when one exists, or with no card so
 * the editor creates one. The static isChange flag, set by the editor after a successful submit,
 * makes onResume rebuild the list.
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

public class LeHomeCardTypeActivity extends BaseLibActivity implements View.OnClickListener {
	private ListView listView_leHomeLevel;
	private LeHomeCardAdapter adapter;
	private ProgressiveDialog dialog;
	/**
	 * Shared with the adapter; handler replaces it with the parsed list and hands that same list
	 * to the adapter, and the click handlers index into it.
	 */
	private ArrayList<LeHomeCardListModel> models;
	private CardContentModel model;
	/**
	 * Position of the last clicked row, read later by cardHandler when the card response arrives.
	 */
	private int index;
	/**
	 * Static so the editor can set it without a reference to this activity.
	 */
	public static boolean isChange = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_lehomecardtype);
		setTitleInfo(LehomeApplication.font,"乐家园会员等级",String.valueOf((char)0xe600),null);
		initView();
		initData();
		setListener();
	}

	private void initView() {
		dialog = new ProgressiveDialog(LeHomeCardTypeActivity.this, "加载中");
		listView_leHomeLevel = (ListView) findViewById(R.id.listView_leHomeLevel);
	}

	private void initData() {
		models = new ArrayList<LeHomeCardListModel>();
		adapter = new LeHomeCardAdapter(models, LehomeApplication.font);
		listView_leHomeLevel.setAdapter(adapter);
		httpRequest();
	}

	private void httpRequest() {
		showDialog();
		RequestParams params = new RequestParams();
		String Token = sharedPreferencesUtil.getToken();
		params.addHeader("Access-Token",Token);
		LeHomeRequest.httpGetRequest(this, HttpUrl.getLeHomeAllCards(), params, handler,false);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissDialog();
			ResponseInfo info = (ResponseInfo) msg.obj;
			// A null response means the request failed; the list stays as it was.
			if (info == null) {
				dialog.dismiss();
				Toast.makeText(LeHomeCardTypeActivity.this, "加载失败！", Toast.LENGTH_SHORT).show();
			} else {
				try {
					String result = info.result.toString();					
					JSONObject object = new JSONObject(result);
					JSONArray jsonArray = object.getJSONArray("data");
					// An empty data array leaves the current list and adapter untouched.
					if (jsonArray != null && jsonArray.length() > 0) {
						Gson gson = new Gson();
						models = gson.fromJson(jsonArray.toString(),
								new TypeToken<List<LeHomeCardListModel>>() {
								}.getType());
						adapter.setDatas(models);
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	private void setListener() {
		listView_leHomeLevel.setOnItemClickListener(new MyOnItemClick());
	}

	private class MyOnItemClick implements
			android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position,
				long id) {
			// The row id is used as the index into models, so the adapter's item ids must equal
			// list positions.
			index = (int) id;
			// rulesId is the level id; it selects the card to load and is passed to the editor as
			// leHomeID.
			getCardContent(models.get((int) id).rulesId);
		}

	}

	private void getCardContent(int cardID) {
		RequestParams params = new RequestParams();
		String Token = sharedPreferencesUtil.getToken();
		params.addHeader("Access-Token",Token);
		LeHomeRequest.httpGetRequest(this, HttpUrl.getCardInfoByLehomeLeve(cardID), params, cardHandler,true);
	}
	
	private Handler cardHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ResponseInfo info = (ResponseInfo) msg.obj;
			if (info == null) {
				Toast.makeText(LeHomeCardTypeActivity.this, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			} else {
				String result = info.result.toString();
				try {
					JSONObject object = new JSONObject(result);
					JSONObject jsonObject = object.getJSONObject("data");
					// getJSONObject throws when data is missing or not an object, which lands in
					// the catch and opens nothing.
					if(jsonObject!=null&&!jsonObject.equals("")){
						String id = jsonObject.getString("id");
						// A non-empty id means the level already has a card, so the editor opens
						// in update mode; otherwise it opens with a null model and creates one.
						if(id!=null&&!id.equals("")){						
							model = new GsonBuilder().generateNonExecutableJson()
									.create().fromJson(jsonObject.toString(),
											new TypeToken<CardContentModel>() {
											}.getType());
							if(model!=null){
							Intent intent = new Intent(LeHomeCardTypeActivity.this,
									LeHomeCardSettingActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("data", model);
							// These values come from models at the recorded index, not from the
							// card, so the editor always gets the level's threshold, id, name and
							// comments.
							bundle.putInt("threshold", models.get(index).threshold);
							bundle.putInt("leHomeID", models.get(index).rulesId);
							bundle.putString("leHomeName", models.get(index).name);
							bundle.putString("comments", models.get(index).comments);
							intent.putExtras(bundle);
							startActivity(intent);
							}else{
								Toast.makeText(LeHomeCardTypeActivity.this, "未找到该会员卡！",
										Toast.LENGTH_SHORT).show();
							}
						}else{
							model = null;
							Intent intent = new Intent(LeHomeCardTypeActivity.this,
									LeHomeCardSettingActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("data", model);
							bundle.putInt("threshold", models.get(index).threshold);
							bundle.putInt("leHomeID", models.get(index).rulesId);
							bundle.putString("leHomeName", models.get(index).name);
							bundle.putString("comments", models.get(index).comments);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_back:
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Checked before super.onResume; clearing the flag after initData means each submit
		// triggers one reload, which builds a new adapter over a fresh list.
		if (isChange) {
			initData();
			isChange = false;
		}
		super.onResume();
	}
}
