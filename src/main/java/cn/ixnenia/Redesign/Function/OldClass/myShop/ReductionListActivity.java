/*
 * Shows a paged list of full-reduction marketing entries and opens a detail screen for one of
 * them. httpRequest asks the server for one page of the "FullSend" list, and handler appends that
 * page to datas, which the adapter displays. Pull-to-refresh resets page to 0 and clears datas,
 * while load-more raises page by one. Tapping a row fetches that entry by id through getContent,
 * and contentHandler passes the parsed model to ReductionActivity. The static isFlash flag makes
 * onResume rebuild the list from the first page.
 */
package cn.ixnenia.Redesign.Function.OldClass.myShop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.adapter.ReductionListAdapter;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.MarketingListModel;
import cn.ixnenia.lib.ui.widget.NewXListView;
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

public class ReductionListActivity extends BaseLibActivity implements View.OnClickListener,
		NewXListView.IXListViewListener {
	/**
	 * Checked in onResume: when true, the list is rebuilt from page 0 and the flag is set back to
	 * false.
	 */
	public static boolean isFlash = false;

	private NewXListView listView_reductionList;
	private ArrayList<MarketingListModel> datas;
	private ReductionListAdapter adapter;
	private ProgressiveDialog dialog;

	/**
	 * Zero-based page index sent to the server; onLoadMore raises it before a request, and handler
	 * lowers it again when the request fails.
	 */
	private int page = 0;
	private int downOrUp = 0;
	/**
	 * A response holding fewer rows than this is taken as the last page.
	 */
	private int pageSize = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_reduction_list);
		setTitleInfo(LehomeApplication.font, "满减", String.valueOf((char) 0xe600), "添加");
		setTitlebarRightText("添加", 16);
		initView();
		initData();
		setListener();
	}

	@Override
	protected void initView() {
		dialog = new ProgressiveDialog(this, "加载中");
		listView_reductionList = (NewXListView) findViewById(R.id.listView_reductionList);
		listView_reductionList.setXListViewListener(this);
		listView_reductionList.setPullLoadEnable(true, true);
	}

	/**
	 * Each call builds a new list and adapter, so a reload from onResume drops the rows shown
	 * before instead of clearing them in place.
	 */
	private void initData() {
		datas = new ArrayList<MarketingListModel>();
		adapter = new ReductionListAdapter(datas);
		listView_reductionList.setAdapter(adapter);
		httpRequest(0);
	}

	/**
	 * Handles the list response: msg.obj is null when the request failed. Otherwise the "data"
	 * object's "listData" array is parsed and appended to datas.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissDialog();
			ResponseInfo<String> info = (ResponseInfo<String>) msg.obj;
			if (info == null) {
				Toast.makeText(ReductionListActivity.this, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
				// Undoes the increment made by onLoadMore, so a retry asks for the same page: if
				// loading page 2 fails, page goes back to 1 and the next load-more requests 2
				// again.
				if (page > 0) {
					page--;
				}
				listView_reductionList.stopLoadMore();
				listView_reductionList.stopRefresh();
				return;
			}
			listView_reductionList.mFooterView.setVisibility(View.VISIBLE);
			try {
				String result = info.result.toString();
				JSONObject object = new JSONObject(result);
				JSONObject data = object.getJSONObject("data");
				if (data != null) {
					Gson gson = new Gson();
					JSONArray jsonArray = data.getJSONArray("listData");
					if ((jsonArray != null) && (jsonArray.length() > 0)) {
						ArrayList<MarketingListModel> arrayList = gson.fromJson(
								jsonArray.toString(),
								new TypeToken<List<MarketingListModel>>() {
								}.getType());
						// For example, 7 rows against a pageSize of 10 turns load-more off;
						// onRefresh and onResume turn it back on.
						if (arrayList.size() < pageSize) {
							listView_reductionList.setPullLoadEnable(false,
									true);
						}
						// Rows are appended, so pages build up; onRefresh clears datas before
						// requesting page 0 so that a refresh replaces the list.
						datas.addAll(arrayList);
						adapter.setDatas(datas);
						adapter.notifyDataSetChanged();
					} else {
						listView_reductionList.stopLoadMore();
						Toast.makeText(ReductionListActivity.this, "没有数据了！",
								Toast.LENGTH_SHORT).show();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Both indicators are stopped whether parsing succeeded or threw.
			listView_reductionList.stopLoadMore();
			listView_reductionList.stopRefresh();
		}
	};

	/**
	 * The parameter shadows the page field. The token from shared preferences is sent as the
	 * Access-Token header.
	 */
	private void httpRequest(int page) {
		showDialog();
		RequestParams params = new RequestParams();
		params.addHeader("Access-Token", sharedPreferencesUtil.getToken());
		LeHomeRequest
				.httpGetRequest(this,
						HttpUrl.getMarketingList("FullSend", pageSize, page),
						params, handler, false);
	}

	private void setListener() {
		mBtnRight.setOnClickListener(this);
		listView_reductionList.setOnItemClickListener(new MyOnItemClick());
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.title_right) {
			startActivity(new Intent(this, ReductionActivity.class));
		}
	}

	private class MyOnItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// Rows with id -1 are ignored; the id, not the position, indexes datas.
			if (id == -1) {
				return;
			}
			getContent(datas.get((int) id).id);
		}
	}

	/**
	 * Requests one marketing entry by its id; contentHandler receives the response.
	 */
	private void getContent(int id) {
		RequestParams params = new RequestParams();
		params.addHeader("Access-Token", sharedPreferencesUtil.getToken());
		LeHomeRequest.httpGetRequest(this, HttpUrl.getMarketing(id), params,
				contentHandler, true);
	}

	/**
	 * Parses the "data" object into a MarketingListModel and passes it to ReductionActivity as the
	 * Serializable extra "data". The plain add button opens the same activity with no extra.
	 */
	private Handler contentHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ResponseInfo<String> info = (ResponseInfo<String>) msg.obj;
			if (info == null) {
				Toast.makeText(ReductionListActivity.this, "加载失败，请稍后再试！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				String result = info.result.toString();
				JSONObject object = new JSONObject(result);
				JSONObject data = object.getJSONObject("data");
				if (data != null && !data.equals("")) {
					GsonBuilder gsonBuilder = new GsonBuilder();
					gsonBuilder.generateNonExecutableJson();
					Gson gson = gsonBuilder.create();
					TypeToken<MarketingListModel> typeToken = new TypeToken<MarketingListModel>() {
					};
					MarketingListModel model = gson.fromJson(data.toString(),
							typeToken.getType());
					if (model != null) {
						Intent intent = new Intent(
								ReductionListActivity.this,
								ReductionActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("data", model);
						intent.putExtras(bundle);
						startActivity(intent);
					} else {
						Toast.makeText(ReductionListActivity.this, "未找到！",
								Toast.LENGTH_SHORT).show();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(ReductionListActivity.this, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onResume() {
		// Clears the list and reloads from the first page when isFlash was set, then resets the
		// flag so later resumes do not reload.
		if (isFlash) {
			page = 0;
			listView_reductionList.setPullLoadEnable(true, true);
			initData();
			isFlash = false;
		}
		super.onResume();
	}

	@Override
	public void onRefresh() {
		page = 0;
		// Load-more may have been switched off by a short last page, so it is turned back on
		// before reloading.
		listView_reductionList.setPullLoadEnable(true, true);
		datas.clear();
		httpRequest(page);
	}

	@Override
	public void onLoadMore() {
		// Raised before the request; handler lowers it again on failure.
		page++;
		httpRequest(page);
	}
}
