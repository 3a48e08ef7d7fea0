/*
 * Lists the payment records for the house in the "houseId" extra, fetched page by page from the
 * server into a list that the adapter shows. onResume and onRefresh clear the list and go back to
 * page 0. onLoadMore advances pageIndex before it requests. A failed page is undone through
 * rollBackPage, so the next load-more asks for the same page again. Tapping a row opens the detail
 * screen with that record's id, total, status and creation time, plus the houseId.
 */
package cn.ixnenia.activity.wallet.property;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.adapter.property.PayRecordAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.property.PayRecordBean;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayRecordActivity extends BaseLibActivity implements NewXListView.IXListViewListener{
	private NewXListView mListView;
	/**
	 * Owned here and passed to the adapter. Successive pages are appended to it until a refresh or
	 * resume clears it.
	 */
	private List<PayRecordBean> list = new ArrayList<PayRecordBean>();
	private PayRecordAdapter adapter;
	private String houseId;
	private int pageSize = 10;
	private int pageIndex = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_pay_record_layout);
		setTitleInfo(LehomeApplication.font, "缴费记录", String.valueOf('\ue600'),
				null);
		
		houseId = getIntent().getStringExtra("houseId");
		
		mListView = (NewXListView) findViewById(R.id.lv);
		mListView.setXListViewListener(this);
		
		adapter = new PayRecordAdapter(this,list);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// Row positions are shifted down by one before list is indexed, so position 1 maps
				// to list element 0.
				bundle.putString("id", list.get(position-1).getId());
				bundle.putString("moneyTotal", list.get(position-1).getTotalAmount());
				bundle.putString("status", list.get(position-1).getStatus());
				bundle.putString("houseId", houseId);
				bundle.putString("time", list.get(position-1).getCreatedTime());
				openActivity(PayRecordDetailActivity.class, bundle);
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		list.clear();
		pageIndex = 0;
		getRecordList(houseId,pageSize,pageIndex);
	}
	
	/**
	 * The final pageIndex parameter is the page this request asked for. The callbacks capture it
	 * and compare it with the field in rollBackPage.
	 */
	private void getRecordList(String houseId, int pageSize , final int pageIndex) {
		
		VolleyUtilMAPI.execute(this, Request.Method.GET,
				HttpUrl.getPayRecord(houseId,pageSize+"", pageIndex+""), new ResponseListener(){

					@Override
					public void onResponse(JSONObject resonseObj, int tag) {
						try {
							// If "data" is absent, get throws JSONException. The outer catch then
							// rolls back the page, refreshes the adapter and shows a load-failure
							// toast.
							JSONArray object = (JSONArray) resonseObj.get("data");
							if(resonseObj != null){
								Gson gson = new Gson();
		 						Type type = new TypeToken<List<PayRecordBean>>(){}.getType();
		 						try {
		 							mListView.mFooterView.setVisibility(View.VISIBLE);
		 							List<PayRecordBean> listData = gson.fromJson(resonseObj.get("data").toString(), type);
		 							for (int i = 0; i < listData.size(); i++) {
			 							list.add(listData.get(i));
			 						}
		 							
		 							// A short page marks the end of the data. For example, 7 rows
		 							// with pageSize 10 turns load-more off, while exactly 10 rows
		 							// keeps it on.
		 							if(listData.size() < pageSize){
		 								mListView.setPullLoadEnable(false,false);
		 							}else{
		 								mListView.setPullLoadEnable(true,true);
		 							}
		 							
		 							
		 							// list already holds this page's rows, so this branch is taken
		 							// only when nothing at all has been loaded. The list is then
		 							// swapped for the hint layout.
		 							if(list.size() == 0   && listData.size() == 0){
		 								mListView.setVisibility(View.GONE);
		 								findViewById(R.id.layout_hint).setVisibility(View.VISIBLE);
		 							}else{
		 								mListView.setVisibility(View.VISIBLE);
		 								findViewById(R.id.layout_hint).setVisibility(View.GONE);
		 							}
									
									
			 						// 更新数据
									adapter.updataAdapter(list);
								} catch (JSONException e) {
									// A failure inside the inner block is only logged. Unlike the
									// outer catch, it leaves pageIndex as it is.
									e.printStackTrace();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							rollBackPage(pageIndex);
							adapter.updataAdapter(list);
							Toast.makeText(PayRecordActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
						}
						
						// Both indicators are stopped whichever gesture started the request,
						// because the same callback serves refresh and load-more.
						mListView.stopLoadMore();
						mListView.stopRefresh();
					}

					@Override
					public void onError(VolleyError error, int tag) {
						// A network error undoes the page advance and stops the indicators, but
						// shows no toast and leaves the list contents as they were.
						rollBackPage(pageIndex);
						mListView.stopLoadMore();
						mListView.stopRefresh();
					}
			
		}, 1, true, false, true);
		
	}
	@Override
	public void onRefresh() {
		pageIndex = 0;
		list.clear();
		getRecordList(houseId, pageSize , pageIndex);
	}
	@Override
	public void onLoadMore() {
		// The index is advanced before the request, so a failure must step it back.
		pageIndex++;
		getRecordList(houseId, pageSize , pageIndex);
	}

	/**
	 * Steps back only while the failed page is still the current one and above 0. For example, if
	 * load-more moves 2 to 3 and page 3 fails, the index returns to 2. If a refresh has reset it
	 * to 0 in the meantime, a late failure of page 3 leaves it at 0.
	 */
	private void rollBackPage(int failedIndex) {
		if (failedIndex > 0 && pageIndex == failedIndex) {
			pageIndex--;
		}
	}
}
