/*
 * Shows the line items of one property bill as title/value rows in a list. The launching intent
 * supplies the address, owner name, house id, item id, and a PropertyChildBean under "chargList".
 * A house id of "-1" selects a GET by item id; any other value selects a POST that lists the
 * charge record ids. Both paths parse the reply's "data" array into BillBean objects, replace the
 * shared list field, and attach BillAdapter. BillAdapter reads that field directly for its count
 * and rows.
 */
package cn.ixnenia.activity.wallet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.property.PropertyChildBean;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillDetailsActivity extends BaseLibActivity {

	private TextView mAddress;
	private TextView mOwer;
	private ListView mListView;
	private BillAdapter adapter;
	private String houseId;
	private String itemId;
	/**
	 * Starts empty, so the adapter reports zero rows until a reply arrives. Each reply replaces
	 * the whole list rather than adding to it.
	 */
	private List<BillBean> list=new ArrayList<>();

	private PropertyChildBean propertyChildBean=new PropertyChildBean();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_bill_detail_layout);
		setTitleInfo(LehomeApplication.font,"缴费项详情",String.valueOf('\ue600'),null);
		houseId = getIntent().getStringExtra("houseId");
		itemId = getIntent().getStringExtra("itemId");
		// Replaces the default instance above. getBillDetail reads its charge record id list, so
		// this extra must be present whenever houseId is not "-1".
		propertyChildBean = (PropertyChildBean) getIntent().getSerializableExtra("chargList");
		initView();
		initData();
	}

	private void initData() {
		adapter = new BillAdapter(this);
		mAddress.setText(getIntent().getStringExtra("address"));
		mOwer.setText("业主："+getIntent().getStringExtra("name"));
		// houseId must be present in the intent, because equals is called on it directly.
		if (houseId.equals("-1"))
			getDetailFromRecord(itemId);
		else
			getBillDetail(houseId, itemId);
	}

	protected void initView() {
		mListView = (ListView) findViewById(R.id.listview);
		mAddress = (TextView) findViewById(R.id.tv_addr);
		mOwer = (TextView) findViewById(R.id.tv_name);
	}

	public void getBillDetail(String houseId, String billItemId) {

		JSONObject paramsJSON=new JSONObject();
		JSONArray paramsChargeRecordIdList=new JSONArray();
		// Copies each charge record id into a JSON array, giving a body like
		// {"chargeRecordIdList":[...]}. An empty id list still sends an empty array.
		for (int i=0;i<propertyChildBean.getChargeRecordIdList().size();i++){
			paramsChargeRecordIdList.put(propertyChildBean.getChargeRecordIdList().get(i));
		}
		try {
			paramsJSON.put("chargeRecordIdList",paramsChargeRecordIdList);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 1：POST 请求
		VolleyUtilMAPI.execute(this, Request.Method.POST,HttpUrl.getBillDetails(houseId,billItemId),  null,new ResponseListener() {
			@Override
			public void onResponse(JSONObject resonseObj, int tag) {
				try {
				Gson gson = new Gson();
				Type type = new TypeToken<List<BillBean>>() {}.getType();
					// The adapter is attached only after list is replaced, so the ListView reads
					// the new rows. A reply without "data" throws JSONException, which is printed
					// and leaves the list as it was.
					list = gson.fromJson(resonseObj.get("data").toString(), type);
					mListView.setAdapter(adapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			}

			@Override
			public void onError(VolleyError error, int tag) {


			}
		},paramsJSON.toString(),2,true,false,true);
	}

	public void getDetailFromRecord(String itemId) {

		// 0：GET 请求
		VolleyUtilMAPI.execute(this, Request.Method.GET,HttpUrl.BillFromPropertyRecordDetail(itemId), new ResponseListener() {
			@Override
			public void onResponse(JSONObject resonseObj, int tag) {
				try {
					Gson gson = new Gson();
					Type type = new TypeToken<List<BillBean>>() {}.getType();
					// Parsing and display are the same as on the POST path; only the request
					// differs.
					list = gson.fromJson(resonseObj.get("data").toString(), type);
					mListView.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onError(VolleyError error, int tag) {
			}
		},3,true,false,true);
	}


	public class BillAdapter extends BaseAdapter {

		private Context context;

		public BillAdapter(Context context) {
			this.context = context;
		}


		@Override
		public int getCount() {
			// Reads the outer list field on each call, so a replaced list is picked up once the
			// adapter is set again.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// 每次都重新加载条目布局，不复用 convertView
			if (0 == 0) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.activity_bill_detail_item_layout, null);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// For key "Fee" and value "120.00", the row shows "Fee ：" as the title and " 120.00"
			// as the content.
			holder.tvTitle.setText(list.get(position).getKey() + " ：");
			holder.tvContent.setText(" " + list.get(position).getValue());
			return convertView;
		}

		class ViewHolder {
			private TextView tvTitle, tvContent;
		}

	}

	/**
	 * One row of a bill. Gson fills key and value from each element of the reply's data array.
	 */
	public class BillBean implements Serializable {
		private String key;
		private String value;

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

	}

}
