/*
 * Shows a paged list of complaint and repair reports for the stored area and user, fetched with
 * GET requests of ten items per page. onResume and onRefresh both reset to an empty list and
 * reload page zero, while onLoadMore asks for the next page. searchComplaintList advances
 * PageCount before each request and onError steps it back, so a failed page is requested again on
 * the next load. Tapping an item opens the detail screen with that report's fields.
 */
package cn.ixnenia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.ixnenia.R;
import cn.ixnenia.activity.community.ServiceReportDetailActivity;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.adapter.ManagementComplaintAdapyer;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.ComplaintRequire;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManagementComplaintActivity extends BaseLibActivity implements NewXListView.IXListViewListener{
	private NewXListView mListview;
	private ManagementComplaintAdapyer mComplaintActivityAdapter;
	private ProgressiveDialog dialog;
	ArrayList<ComplaintRequire> data = new ArrayList<ComplaintRequire>();
	/**
	 * -1 means nothing is loaded yet; searchComplaintList increments it before use, so the first
	 * request asks for page 0.
	 */
	private int PageCount = -1;//当前页
	private int PageSize = 10;//页面数据
	View.OnClickListener listener=new View.OnClickListener() { 
	@Override
		public void onClick(View v) { 
			v.getId();
		} 
	};  

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.complaint_manager_actvity);
		setTitleInfo(LehomeApplication.font, "维报列表",String.valueOf('\ue600'),null);
		mListview =(NewXListView) findViewById(R.id.complaint_listview);
		mListview.setXListViewListener(this);
		mListview.setPullRefreshEnable(true);//用来显示下拉刷新
		// Loading more starts off and is switched on by a response only when a full page arrives.
		mListview.setPullLoadEnable(false,true);
		dialog = new ProgressiveDialog(this, "加载中");
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				// The list's positions are offset by one, so position arg2 maps to data index
				// arg2-1; e.g. tapping position 1 opens the first report. "物管" and index 0 are
				// passed as fixed values alongside the report fields.
				intent.putExtra("id", data.get(arg2-1).getId());
				intent.putExtra("state","物管");
				intent.putExtra("time", data.get(arg2-1).getCreateTime().toString());
				intent.putExtra("name", data.get(arg2-1).getCustomerName().toString());
				intent.putExtra("index", 0);
				intent.putExtra("phone", data.get(arg2-1).getCustomerPhone());
				intent.putExtra("acceptState", data.get(arg2-1).getAcceptStatus()+"");
				intent.putExtra("classifyName", data.get(arg2-1).getClassifyName());
				intent.setClass(ManagementComplaintActivity.this, ServiceReportDetailActivity.class);
				ManagementComplaintActivity.this.startActivity(intent);
			}
		});

	}
	@Override
	public void onRefresh() {
		PageCount=-1;
		data.clear();
		// Dropping the adapter makes the next response build a fresh one over the cleared list.
		mComplaintActivityAdapter=null;
		mListview.setAdapter(null);
		searchComplaintList();
	}
	@Override
	public void onLoadMore() {
		searchComplaintList();
	}
	private void searchComplaintList(){
		showDialog();
		PageCount++;
		try {
			VolleyUtil.execute(this, Request.Method.GET,
						HttpUrl.getComplaints_new(sharedPreferencesUtil.getAreaId(),sharedPreferencesUtil.getuserId(), PageSize, PageCount),
						new ResponseListener() {
	
							@Override
							public void onResponse(JSONObject resonseObj, int tag) {
								dismissDialog();
								
								JSONArray array;
								try {
									array = resonseObj.getJSONObject("data").getJSONArray("listData");
									mListview.mFooterView.setVisibility(View.VISIBLE);
									for(int i=0;i<array.length();i++){
										// Each item is parsed on its own with Gson into a
										// ComplaintRequire and appended to data, so a later page
										// extends the rows already shown.
										ComplaintRequire listData = new GsonBuilder()
										.generateNonExecutableJson().create()
										.fromJson(array.getJSONObject(i).toString(),
												new TypeToken<ComplaintRequire>() {
												}.getType());
										data.add(listData);
										// The adapter is created on the first parsed item and is
										// handed the same list through setData after that.
										if(mComplaintActivityAdapter==null){
											mComplaintActivityAdapter = new ManagementComplaintAdapyer(ManagementComplaintActivity.this, data);
											mListview.setAdapter(mComplaintActivityAdapter);
										}else{
											mComplaintActivityAdapter.setData(data);
										}
									}
									// A short page marks the end: with PageSize 10, a response of
									// 7 items turns loading more off, while 10 items keeps it on.
									if (array.length() < PageSize) {
										mListview.setPullLoadEnable(false,true);
									} else {
										mListview.setPullLoadEnable(true,true);
									}
									// Only an empty first page counts as no results; an empty
									// later page keeps the list visible.
									if(array.length()==0&&PageCount==0){
										NoteUtil.showSpecToast(ManagementComplaintActivity.this, "没有找到您要搜索的投诉报修！");
										mListview.setVisibility(View.INVISIBLE);
									}else{
										mListview.setVisibility(View.VISIBLE);
									}
									
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// Placed after the try block so the indicators stop even when the
								// JSON lacks the expected keys.
								mListview.stopLoadMore();
								mListview.stopRefresh();
							}
	
							@Override
							public void onError(VolleyError error, int tag) {
								// Undoes the increment made before the request so the same page is
								// asked for next time.
								PageCount--;
								mListview.stopLoadMore();
								mListview.stopRefresh();
								dismissDialog();
							}
							
						}, 0, false);
					} catch (Exception e) {
						e.printStackTrace();
					}

	}
	@Override
	protected void onResume() {
		// Runs on every return to the screen, including right after onCreate, so the list reloads
		// from page 0 each time.
		PageCount=-1;
		data.clear();
		mComplaintActivityAdapter=null;
		mListview.setAdapter(null);
		searchComplaintList();
		super.onResume();
	}

}
