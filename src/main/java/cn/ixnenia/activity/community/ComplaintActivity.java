/*
 * Shows a paged list of complaint and repair records for the userId passed in the intent. onResume
 * and pull-to-refresh reset the page counter, clear the data and adapter, and load page 0;
 * load-more requests the next page. Each response parses data.listData into ComplaintRequire
 * objects, appends them to datas and refreshes the adapter. Load-more is enabled only after a full
 * page arrives. Tapping an item opens ComplaintDetailsActivity with that record's id, time and
 * customer name.
 */
package cn.ixnenia.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.adapter.ComplaintActivityAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.ComplaintRequire;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintActivity extends BaseLibActivity implements NewXListView.IXListViewListener{
	// 显示的几条Listview的数据
	private NewXListView mListview;
	public SharedPreferencesUtil sharedPreferencesUtil;
	/**
	 * Shared by the adapter and the item click listener; cleared on every reload.
	 */
	ArrayList<ComplaintRequire> datas = new ArrayList<ComplaintRequire>();
	// 接收intent的值
	private String complaint;
	/**
	 * -1 when the intent carries no userId.
	 */
	private int userId;
	// 投诉报修的Adapter
	private ComplaintActivityAdapter mComplaintActivityAdapter;
	// 查询投诉数据量时当前的位置
	private int PageCount = -1;
	// 查询单次数据量时的值
	private int PageSize = 5;
	private ProgressiveDialog dialog;
	ComparatorList comparator = new ComparatorList();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedPreferencesUtil=SharedPreferencesUtil.getInstance(getApplicationContext());
		setContentLayout(R.layout.complaintactvity);
		setTitleInfo(LehomeApplication.font, "投诉报修", (char) 0xE600 + "", null);
		mListview = (NewXListView) findViewById(R.id.complaint_listview);
		// 设置监听 和显示界面
		mListview.setXListViewListener(this);
		// Load-more stays off until a full first page arrives.
		mListview.setPullRefreshEnable(true);
		mListview.setPullLoadEnable(false, true);
		dialog = new ProgressiveDialog(ComplaintActivity.this,"加载中");
		// 相应的获得跳转传递过来的数据
		complaint = getIntent().getStringExtra("Complaint");
		userId = getIntent().getIntExtra("userId", -1);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				// List positions include one leading row, so position 1 maps to datas index 0.
				intent.putExtra("id", "" + datas.get(arg2 - 1).getId());
				intent.putExtra("time",
						"" + datas.get(arg2 - 1).getCreateTime().toString());
				// Always sent as "个人".
				intent.putExtra("state", "" + "个人");
				intent.putExtra("name",
						"" + datas.get(arg2 - 1).getCustomerName().toString());
				intent.setClass(ComplaintActivity.this,
						ComplaintDetailsActivity.class);
				ComplaintActivity.this.startActivity(intent);

			}
		
		});

	}

	/**
	 * 
	 * 分页获取投诉列表
	 * 
	 */
	private void searchComplaintList() {
		showDialog();
		// Advanced before the request is sent. onError rolls it back.
		PageCount++;
		try {
			VolleyUtil.execute(ComplaintActivity.this, Request.Method.GET,
					HttpUrl.getComplaintNew(userId, PageSize, PageCount),
					new ResponseListener() {

						@Override
						public void onError(VolleyError error, int tag) {
							// Reverts the increment so the next load-more retries the same page.
							PageCount--;
							dismissDialog();
							mListview.stopLoadMore();
							mListview.stopRefresh();
						}

						@Override
						public void onResponse(JSONObject resonseObj, int tag) {
							dismissDialog();
							try{
								
								JSONObject jsonObject = resonseObj.getJSONObject("data");
								JSONArray jsonArray = jsonObject.getJSONArray("listData");
								
								for(int i=0;i<jsonArray.length();i++){
									// A new Gson instance is built for each item.
									ComplaintRequire listData = new GsonBuilder().generateNonExecutableJson().create().fromJson(jsonArray.getJSONObject(i).toString(),new TypeToken<ComplaintRequire>() {}.getType());
									datas.add(listData);
									// The adapter is created on the first item of a fresh load and
									// reused for later items, including later pages.
									if(mComplaintActivityAdapter == null){
										mComplaintActivityAdapter = new ComplaintActivityAdapter(ComplaintActivity.this, datas);
										mListview.setAdapter(mComplaintActivityAdapter);
									} else{
										mComplaintActivityAdapter.setData(datas);
										mComplaintActivityAdapter.notifyDataSetChanged();
									}
								}
								// With PageSize 5, a 3-item page disables load-more; a 5-item page
								// enables it even if the next page turns out empty.
								if(jsonArray.length() <  PageSize){
									mListview.setPullLoadEnable(false, true);
								}else{
									mListview.setPullLoadEnable(true, true);
								}
								
								// Only an empty first page hides the list; an empty later page
								// keeps the rows already shown.
								if(jsonArray.length() == 0&&PageCount==0){
									NoteUtil.showSpecToast(ComplaintActivity.this,"没有找到您要搜索的投诉报修！");
									mListview.setVisibility(View.GONE);
								} else if (jsonArray.length() > 0) {
									mListview.setVisibility(View.VISIBLE);
								}
								mListview.mFooterView.setVisibility(View.VISIBLE);
							}catch (JSONException e) {
								dismissDialog();
								e.printStackTrace();
							}
							mListview.stopLoadMore();
							mListview.stopRefresh();
						}
						
					}, 0,false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		// Resets on every resume, so returning from the details screen reloads from page 0.
		PageCount = -1;
		datas.clear();
		mComplaintActivityAdapter = null;
		mListview.setAdapter(null);
		searchComplaintList();
		super.onResume();
	}
	/**
	 * 刷新的监听
	 */

	@Override
	public void onRefresh() {
		PageCount = -1;
		datas.clear();
		mComplaintActivityAdapter = null;
		mListview.setAdapter(null);
		searchComplaintList();
	}

	/**
	 * 加载更多的监听
	 */

	@Override
	public void onLoadMore() {
		// Only advances to the next page; the rows already loaded are kept.
		searchComplaintList();
	}

	/**
	 * Orders records by createTime with rhs compared to lhs, so later times come first.
	 */
	class ComparatorList implements Comparator {

		public int compare(Object lhs, Object rhs) {
			ComplaintRequire arc = (ComplaintRequire) lhs;
			ComplaintRequire brc = (ComplaintRequire) rhs;
			return brc.getCreateTime()
					.compareTo(arc.getCreateTime());
		}

	}
}
