/*
 * Lists regions received as a serialized Datas under "CityList" and returns the chosen one to the
 * caller. Tapping an item whose isEnd is "NO" fetches its children through getProvince and opens
 * AddressCountyTownActivity for result; any other item is returned at once with
 * SET_ADDRESS_PROVINCE. When the county/town screen returns, its name is appended to the city
 * name, and the joined name, child id and region type go back with SET_ADDRESS_CITY. Results use
 * the keys CityName, CountyTownID and Address_RegionType.
 */
package cn.ixnenia.activity.user.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.url.HttpUrl;

import com.google.common.reflect.TypeToken;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

/**
 *   个人模块-选择地址-市
 *
 */

public class AddressCityActivity extends BaseLibActivity implements View.OnClickListener{

	private ListView mListView;
	private AddressCityActivityAdapter adapter;

	private AddressProvinceActivity.Datas datas;
	private String cityName;
	/**
	 * shopId and communityId are only used as query values for the child-region lookup in goCity.
	 */
	private String shopId="";
	private String communityId="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_pro_layout);
		setTitleInfo(LehomeApplication.font, "选择地区", String.valueOf('\ue600'), null);
		
		
		// Absent, empty or "0" shop ids become "", and communityId is set only when a non-empty
		// ShopId extra came in. For example, "0" gives shopId "" with communityId set to the area
		// id, "12" keeps "12" with the area id, and no extra leaves both "".
		shopId=getIntent().getStringExtra("ShopId");
		
		if(!TextUtils.isEmpty(shopId)){
			communityId=SharedPreferencesUtil.getInstance(this).getAreaId()+"";
			if("0".equals(shopId)){
				shopId="";
			}
		}else{
			shopId="";
		}

		initView();
		initData();
		setListener();
	}


	private void initView() {
		mListView = (ListView) findViewById(R.id.province);
	}

	private void initData() {
		// Expects the extras and "CityList" to be present; the adapter reads datas on every
		// getCount and getItem.
		datas = (AddressProvinceActivity.Datas) getIntent().getExtras().getSerializable("CityList");
		adapter = new AddressCityActivityAdapter();
		mListView.setAdapter(adapter);
	}

	private void setListener() {
		mListView.setOnItemClickListener(new MyOnItemClick());

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	/**
	 * cityName is stored before the request so that onActivityResult can put the child's name
	 * after it.
	 */
	private void goCity(final AddressProvinceActivity.Datas.Data bean) {
		cityName = bean.getName();
		String regionId = bean.getRegionId();

		VolleyUtil.execute(this, Request.Method.GET,
				HttpUrl.getProvince(regionId,shopId,communityId),
				new ResponseListener() {
					@Override
					public void onResponse(JSONObject resonseObj, int tag) {
						try {
							AddressProvinceActivity.Datas countyTownBean = new GsonBuilder().generateNonExecutableJson().create().
									fromJson(resonseObj.toString(), new TypeToken<AddressProvinceActivity.Datas>(){}.getType());
							
							// With no children nothing happens, and the user stays on this list.
							if (countyTownBean != null && countyTownBean.getData().size()>0) {
								Intent intent = new Intent(AddressCityActivity.this,AddressCountyTownActivity.class);
								Bundle bundle = new Bundle();
	                            bundle.putSerializable("CountyTownList", countyTownBean);
	                            intent.putExtras(bundle);
	                            startActivityForResult(intent, MyAddressActivity.GET_ADDRESS_COUNTYTOWN);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Failures are ignored, so a tap that fails to load simply does nothing.
					@Override
					public void onError(VolleyError error, int tag) {
					}
				}, 0,true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == MyAddressActivity.GET_ADDRESS_COUNTYTOWN
				&& resultCode == MyAddressActivity.SET_ADDRESS_COUNTYTOWN) {
			AddressProvinceActivity.Datas.Data resultBean = (AddressProvinceActivity.Datas.Data) data.getExtras().get("Address_County_Town");
			// For example, city "X" with county "Y" gives "X Y".
			cityName = cityName + " " + resultBean.getName();
			Bundle bundle = new Bundle();
			bundle.putString("CityName", cityName);//地区名字
			bundle.putString("CountyTownID", resultBean.getRegionId());//id
			bundle.putString("Address_RegionType", resultBean.getRegionType());
			// The extras are added to the intent the child returned, and that same intent is
			// passed back to the caller.
			data.putExtras(bundle);
			//返回
			setResult(MyAddressActivity.SET_ADDRESS_CITY, data);

			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	class AddressCityActivityAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return datas.getData().size();
		}

		@Override
		public AddressProvinceActivity.Datas.Data getItem(int position) {
			return datas.getData().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(AddressCityActivity.this, R.layout.item_address_pro_list, null);
			TextView name = (TextView) view.findViewById(R.id.province);

			// Each row shows only the region's name.
			AddressProvinceActivity.Datas.Data data = getItem(position);
			name.setText(data.getName());

			return view;
		}
	}

	private class MyOnItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
        	// id equals position because getItemId returns position, so it indexes the list
        	// directly.
        	AddressProvinceActivity.Datas.Data bean = datas.getData().get((int) id);
            cityName=bean.getName();
            // Only "NO" means the region has children; any other value, including null, is
            // returned as a final choice.
            if("NO".equals(bean.getIsEnd())){
                goCity(bean);
            }else{
            	Intent intent = new Intent();
            	Bundle bundle = new Bundle();
                bundle.putString("CityName", cityName);//地区名字
                bundle.putString("CountyTownID", bean.getRegionId());//id
                bundle.putString("Address_RegionType", bean.getRegionType());
                intent.putExtras(bundle);
                setResult(MyAddressActivity.SET_ADDRESS_PROVINCE, intent);
                finish();
                return;
            }
        }

	}
}
