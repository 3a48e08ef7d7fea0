/*
 * Lists the property bills for the area id stored in sharedPreferencesUtil, fetched once in
 * onCreate and not again on resume. Gson parses the response's "data" array into list, which is
 * handed to the adapter. An empty result or a network error hides the list and shows a hint layout
 * instead. Tapping a row opens PropertyBillsActivity with that row's houseId and the whole bean as
 * a Serializable extra.
 */
package cn.ixnenia.activity.wallet.property;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.activity.wallet.PropertyBillsActivity;
import cn.ixnenia.adapter.property.PropertyBillListAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.property.PropertyListBean;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.url.HttpUrl;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertyBillListActivity extends BaseLibActivity{
	
	private ListView mListView;
	private List<PropertyListBean> list = new ArrayList<PropertyListBean>();
	private PropertyBillListAdapter adapter;
	private LinearLayout mLayoutHint;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_property_bill_list_layout);
		setTitleInfo(LehomeApplication.font, "物业账单", String.valueOf('\ue600'),
				null);
		initView();
		initData();
		// Concatenating with "" turns the stored area id into the string the URL builder expects.
		getPropertyList(sharedPreferencesUtil.getAreaId()+"");
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	protected void initView() {
		mLayoutHint = (LinearLayout) findViewById(R.id.ll_hint);
		mListView = (ListView) findViewById(R.id.lv);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent = new Intent(PropertyBillListActivity.this, PropertyBillsActivity.class);
				intent.putExtra("houseId", list.get(position).getHouseId());
				// The cast requires PropertyListBean to be Serializable, or it throws
				// ClassCastException when the row is tapped.
				intent.putExtra("bean", (Serializable)list.get(position));
				startActivity(intent);
			}
		});
	}
	
	private void initData() {
		adapter = new PropertyBillListAdapter(this, list);
		mListView.setAdapter(adapter);
	}
	
	private void getPropertyList(String communityId){
		VolleyUtilMAPI.execute(this, Request.Method.GET,
				HttpUrl.getPropertyList(communityId), new ResponseListener(){
					@Override
					public void onResponse(JSONObject resonseObj, int tag) {
						if(resonseObj != null){
							try {
								Gson gson = new Gson();
		 						// Guava's TypeToken supplies the generic List type. Gson needs
		 						// only the resulting Type.
		 						Type type = new TypeToken<List<PropertyListBean>>(){}.getType();
		 						// The field is replaced by the parsed list, so row clicks index
		 						// the same list the adapter receives.
		 						list = gson.fromJson(resonseObj.get("data").toString(), type);
		 						
		 						// A null parse result is not treated as empty. It goes to the else
		 						// branch and is passed to the adapter.
		 						if(list != null && list.size() == 0){
		 							mListView.setVisibility(View.GONE);
		 							mLayoutHint.setVisibility(View.VISIBLE);
		 						}else{
		 							adapter.updataAdapter(list);
		 						}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onError(VolleyError error, int tag) {
						// A failed request shows the same hint as an empty result. Nothing retries
						// it while the screen stays open.
						mListView.setVisibility(View.GONE);
						mLayoutHint.setVisibility(View.VISIBLE);
					}
		}, 1, true, false, true);
	}

}
