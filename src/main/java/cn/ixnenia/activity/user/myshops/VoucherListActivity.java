/*
 * Shows the user's vouchers as a paged, pull-to-refresh list loaded from the server, and opens a
 * voucher's details when a row is tapped. httpRequest fetches one page with the stored
 * Access-Token header, and handler parses data.listData and appends it to datas, which the adapter
 * shares. The page field moves forward on load-more, goes back after a failed request and resets
 * to 0 on refresh or on resume when isFlash is set. A row tap saves that row's proState and
 * requests the voucher content. contentHandler then starts VoucherActivity with the parsed model
 * and the saved state.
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
import cn.ixnenia.adapter.VoucherListAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.VoucherContentModel;
import cn.ixnenia.bean.VoucherListModel;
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

public class VoucherListActivity extends BaseLibActivity implements View.OnClickListener, NewXListView.IXListViewListener {

	private ProgressiveDialog dialog;

	/** 代金券列表 **/
	private NewXListView listView_voucherList;
	private VoucherListAdapter adapter;
	private ArrayList<VoucherListModel> datas;
	/**
	 * Zero-based page index sent to the server. onLoadMore raises it before the request, so a
	 * failure must lower it again.
	 */
	private int page = 0;// 当前第几页
	private int downOrUp = 0;
	/** 列表每页显示的条数 **/
	private int pageSize = 10;

	/** 当前点击的代金券位置 **/
	private int index;
	private String clickedProState;

	/**
	 * Static flag read on resume. When true, the list is rebuilt from page 0 and the flag is
	 * cleared, so one setting causes one reload.
	 */
	public static boolean isFlash = false;

	@Override protected void onResume() {
		if (isFlash) {
			page = 0;
			// initData makes a new list and adapter rather than clearing the old ones, so rows
			// from earlier pages are dropped.
			initData();
			isFlash = false;
		}
		super.onResume();
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_voucher_list);
		setTitleInfo(LehomeApplication.font, "代金券", String.valueOf('\ue600'), "添加");
		setTitlebarRightText("添加", 16);
		initView();
		initData();
		setListener();
	}

	private void initView() {
		dialog = new ProgressiveDialog(this, "加载中");
		/** 代金券列表 **/
		listView_voucherList = (NewXListView) findViewById(R.id.listView_voucherList);
		// 可以刷新和加载更多
		listView_voucherList.setXListViewListener(this);
		listView_voucherList.setPullLoadEnable(true, true);
		/** 代金券列表 **/
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		/** 代金券列表 **/
		datas = new ArrayList<VoucherListModel>();
		adapter = new VoucherListAdapter(datas);
		listView_voucherList.setAdapter(adapter);
		httpRequest(0);
	}

	/**
	 * The parameter hides the page field, so the caller picks which page is requested. The reply
	 * goes to handler.
	 */
	private void httpRequest(int page) {
		showDialog();
		/************* 发送的头信息 **************/
		RequestParams params = new RequestParams();
		String Token = sharedPreferencesUtil.getToken();
		params.addHeader("Access-Token", Token);
		/************* 发送的头信息 **************/
		// 下载数据
		LeHomeRequest.httpGetRequest(this, HttpUrl.getCouponsList(pageSize, page), params, handler, false);
	}

	private void setListener() {
		// 添加代金券按钮
		mBtnRight.setOnClickListener(this);
		// 代金券item点击事件...
		listView_voucherList.setOnItemClickListener(new MyOnItemClick());

	}

	private void getContent(int id) {
		/************* 发送的头信息 **************/
		RequestParams params = new RequestParams();
		String Token = sharedPreferencesUtil.getToken();
		// 添加自定义的头Access-Token
		params.addHeader("Access-Token", Token);
		/************* 发送的头信息 **************/
		LeHomeRequest.httpGetRequest(this, HttpUrl.getCouponsContent(id), params, contentHandler, true);
	}

	private Handler handler = new Handler() { @Override public void handleMessage(Message msg) {
		dismissDialog();
		ResponseInfo responseInfo = (ResponseInfo) msg.obj;
		if (responseInfo == null) {
			Toast.makeText(VoucherListActivity.this, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			// Undoes the increment from onLoadMore, so the next load-more asks for the same page
			// again. For example, page 2 becomes 3 for the request, and a failure sets it back to
			// 2.
			if (page > 0) {
				page = page - 1;
			}
			listView_voucherList.stopLoadMore();
			listView_voucherList.stopRefresh();
		} else {
			// Makes the footer visible for any non-null reply, even one that fails to parse.
			listView_voucherList.mFooterView.setVisibility(View.VISIBLE);// 显示底部提示
			try {
				String response = responseInfo.result.toString();
				JSONObject obj = new JSONObject(response);
				// A missing "data" or "listData" key throws JSONException. The catch below leaves
				// the list unchanged, and the loading indicators are still stopped after it.
				JSONObject dataObj = obj.getJSONObject("data");
				if (dataObj != null) {
					Gson gson = new Gson();
					JSONArray jsonArray = dataObj.getJSONArray("listData");
					if (jsonArray != null && jsonArray.length() > 0) {
						ArrayList<VoucherListModel> voucherLists = gson.fromJson(jsonArray.toString(), new TypeToken<List<VoucherListModel>>() {
						}.getType());
						// A short page is taken to be the last one. With pageSize 10, a page of 7
						// items turns off load-more until the next refresh turns it back on.
						if (voucherLists.size() < pageSize) {
							listView_voucherList.setPullLoadEnable(false, true);
						}
						// Rows are appended. A refresh clears datas before it sends its request,
						// so its results replace the old rows.
						datas.addAll(voucherLists);
						adapter.setDatas(datas);
						adapter.notifyDataSetChanged();
					} else {
						// An empty page does not lower page again, unlike the failure branch.
						listView_voucherList.stopLoadMore();
						Toast.makeText(VoucherListActivity.this, "没有数据了！", Toast.LENGTH_SHORT).show();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			listView_voucherList.stopLoadMore();// 停止下载调用这个方法
			listView_voucherList.stopRefresh();// 停止刷新调用这个方法
		}
	}};

	private Handler contentHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ResponseInfo responseInfo = (ResponseInfo) msg.obj;
			if (responseInfo == null) {
				Toast.makeText(VoucherListActivity.this, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			} else {
				try {
					String response = responseInfo.result.toString();
					JSONObject obj = new JSONObject(response);
					JSONObject dataObj = obj.getJSONObject("data");
					if (dataObj != null && !dataObj.equals("")) {
						VoucherContentModel voucherModel = new GsonBuilder().generateNonExecutableJson().create().fromJson(dataObj.toString(), new TypeToken<VoucherContentModel>() {
						}.getType());
						if (voucherModel != null) {
							Intent intent = new Intent(VoucherListActivity.this, VoucherActivity.class);
							Bundle bundle = new Bundle();
							// The detail screen reads the model under the key "data" and the row
							// state under "proState".
							bundle.putSerializable("data", voucherModel);
							// Uses the state stored when the row was clicked, since a refresh may
							// clear datas before this response arrives.
							bundle.putString("proState", clickedProState);
							intent.putExtras(bundle);
							startActivity(intent);
						} else {
							Toast.makeText(VoucherListActivity.this, "未找到！", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	@Override public void onClick(View v) {
		switch(v.getId()) {
		//添加代金券
		case R.id.title_right:
			// Starts the same screen as contentHandler, but without any extras.
			Intent intent = new Intent(VoucherListActivity.this, VoucherActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override public void onRefresh() {
		page = 0;
		// Clears the list the adapter already holds, so the rows the handler adds land in that
		// same list.
		datas.clear();
		listView_voucherList.setPullLoadEnable(true, true);
		httpRequest(page);
	}

	@Override public void onLoadMore() {
		page ++;
		httpRequest(page);
	}
	
	

	private class MyOnItemClick implements android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The row id is used as an index into datas, so this relies on the adapter returning
			// each item's position as its id. An id of -1, as returned for header and footer rows,
			// is skipped.
			if (id != -1) {
				index = (int) id;
				clickedProState = datas.get((int) id).proState;
				getContent(datas.get((int) id).id);
			}
		}
	}
	
}
