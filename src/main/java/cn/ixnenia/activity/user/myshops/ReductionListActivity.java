/*
 * Shows a paged list of marketing entries of type FullSend and opens them in ReductionActivity.
 * Each page request carries the stored access token, and its response goes to handler, which
 * appends the parsed items to datas, the same list the adapter displays. Pull-to-refresh clears
 * that list and reloads page zero, while load-more increments page first. Tapping a row fetches
 * that entry's detail, which contentHandler passes on to ReductionActivity; the title bar's right
 * button opens ReductionActivity with no data. When the static isFlash flag is set, the next
 * resume rebuilds the list from page zero.
 */
package cn.ixnenia.activity.user.myshops;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.adapter.ReductionListAdapter;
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

@SuppressWarnings("rawtypes")
public class ReductionListActivity extends BaseLibActivity implements View.OnClickListener,
		NewXListView.IXListViewListener {
	private ProgressiveDialog dialog;
	private NewXListView listView_reductionList;
	private ReductionListAdapter adapter;
	private ArrayList<MarketingListModel> datas;
	/**
	 * Zero-based page index. onLoadMore raises it before requesting, and handler lowers it again
	 * when a request fails, so a failed load-more asks for the same page on retry.
	 */
	private int page = 0;
	/**
	 * Static so that other code can ask for a reload; onResume checks it and clears it after
	 * reloading.
	 */
	public static boolean isFlash = false;
	private int downOrUp = 0;
	/**
	 * Items per page. A response shorter than this is taken as the last page and turns load-more
	 * off.
	 */
	private int pageSize = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_reduction_list);
		setTitleInfo(LehomeApplication.font, "满减", String.valueOf('\ue600'), "添加");
		setTitlebarRightText("添加", 16);
		initView();
		initData();
		setListener();
	}

	private void initView() {
		dialog = new ProgressiveDialog(this, "加载中");

		listView_reductionList = (NewXListView) findViewById(R.id.listView_reductionList);
		listView_reductionList.setXListViewListener(this);
		listView_reductionList.setPullLoadEnable(true, true);

	}

	private void initData() {
		datas = new ArrayList<MarketingListModel>();
		adapter = new ReductionListAdapter(datas);
		listView_reductionList.setAdapter(adapter);
		// Fetches the first page once the adapter is attached, so the results land in this new
		// datas list.
		httpRequest(0);
	}

	/**
	 * 请求列表
	 * 
	 * @param page
	 */
	private void httpRequest(int page) {
		showDialog();
		RequestParams params = new RequestParams();
		String Token = sharedPreferencesUtil.getToken();
		params.addHeader("Access-Token", Token);
		// The parameter, not the field, picks the page sent in the URL; the response is delivered
		// to handler.
		LeHomeRequest.httpGetRequest(this, HttpUrl.getMarketingList("FullSend", pageSize, page),
				params, this.handler, false);
	}

	private void setListener() {
		mBtnRight.setOnClickListener(this);
		listView_reductionList.setOnItemClickListener(new MyOnItemClick());

	}

	/**
	 * 打开添加满减页面
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right:
			Intent intent = new Intent(this, ReductionActivity.class);
			startActivity(intent);
			break;
		}

	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			dismissDialog();
			ResponseInfo info = (ResponseInfo) msg.obj;

			// With no response, page steps back if it is above zero: for example, a failed request
			// for page 3 returns the field to 2, and the next load-more asks for 3 again.
			if (info == null) {
				Toast.makeText(ReductionListActivity.this, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
				if (page > 0) {
					page--;
				}
				listView_reductionList.stopLoadMore();
				listView_reductionList.stopRefresh();
			} else {
				listView_reductionList.mFooterView.setVisibility(View.VISIBLE);
				try {
					String json = info.result.toString();
					JSONObject object = new JSONObject(json);
					// getJSONObject and getJSONArray throw JSONException when the key is missing.
					// The catch below only prints it, so datas stays unchanged.
					JSONObject jsonData = object.getJSONObject("data");
					if (jsonData != null) {
						Gson gson = new Gson();
						JSONArray listData = jsonData.getJSONArray("listData");
						if (listData != null && listData.length() > 0) {
							ArrayList<MarketingListModel> news = gson.fromJson(listData.toString(),
									new TypeToken<List<MarketingListModel>>() {
									}.getType());
							// With pageSize 10, a page of 7 items disables further load-more.
							// Exactly 10 leaves it on, so the next request may come back empty and
							// show the no-more-data toast.
							if (news.size() < pageSize) {
								listView_reductionList.setPullLoadEnable(false, true);
							}

							// Items are appended, which is why onRefresh clears datas before it
							// requests page zero.
							datas.addAll(news);
							adapter.setDatas(datas);
							adapter.notifyDataSetChanged();
						} else {
							listView_reductionList.stopLoadMore();
							Toast.makeText(ReductionListActivity.this, "没有数据了！", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs after both a successful parse and a parse failure, so the loading
				// indicators stop in either case.
				listView_reductionList.stopLoadMore();
				listView_reductionList.stopRefresh();

			}

		}
	};
	private Handler contentHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ResponseInfo info = (ResponseInfo) msg.obj;
			if (info == null) {
				Toast.makeText(ReductionListActivity.this, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			} else {
				try {
					String json = info.result.toString();
					JSONObject object = new JSONObject(json);
					JSONObject data = object.getJSONObject("data");
					if (data != null && !data.equals("")) {
						MarketingListModel bean = new GsonBuilder().generateNonExecutableJson()
								.create()
								.fromJson(data.toString(), new TypeToken<MarketingListModel>() {
								}.getType());
						if (bean != null) {
							Intent intent = new Intent(ReductionListActivity.this,
									ReductionActivity.class);
							Bundle bundle = new Bundle();
							// The parsed detail goes to ReductionActivity as a Serializable extra
							// under the key data, unlike the add button, which starts it with no
							// extras.
							bundle.putSerializable("data", bean);
							intent.putExtras(bundle);
							startActivity(intent);
						} else {
							Toast.makeText(ReductionListActivity.this, "未找到！", Toast.LENGTH_SHORT).show();
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(ReductionListActivity.this, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
				}

			}
		}
	};

	/**
	 * listView的点击事件，获取详情后跳转到满减活动页面
	 */
	private class MyOnItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (id == -1) {
				// 点击listview头部和底部 不跳转
				return;
			} else {
				// The row id is used as an index into datas, and the entry's id is narrowed to int
				// for the detail request.
				getContent((int) datas.get((int) id).id);
			}

		}

	}

	/**
	 * 获取满减活动详情
	 */
	private void getContent(int id) {
		RequestParams params = new RequestParams();
		String Token = sharedPreferencesUtil.getToken();
		params.addHeader("Access-Token", Token);
		// No dialog is shown for this request; contentHandler reacts only by showing a toast or
		// starting the next screen.
		LeHomeRequest.httpGetRequest(this, HttpUrl.getMarketing(id), params, this.contentHandler,
				true);
	}

	@Override
	protected void onResume() {
		// initData replaces datas and the adapter and requests page zero, so after returning the
		// list shows a fresh first page.
		if (isFlash == true) {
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
		listView_reductionList.setPullLoadEnable(true, true);
		datas.clear();
		httpRequest(page);
	}

	@Override
	public void onLoadMore() {
		page++;
		httpRequest(page);
	}
}
