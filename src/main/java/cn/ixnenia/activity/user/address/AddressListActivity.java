/*
 * Shows the user's shipping addresses fetched from the server and split into deliverable and
 * non-deliverable lists. It can also hand a chosen address back to the caller. onCreate reads the
 * intent extras and binds two adapters to the static useData and uselessData lists. onResume calls
 * httpRequest, whose response refills those lists through spliteDatas and toggles the hint views.
 * When the caller passes isSetAddress, tapping a usable address or the self-pickup row returns a
 * BaseAddress with GET_ADDRESS_RESULT. When tabIndex is 2, that address is also copied into
 * DiscoveryFragment's static fields.
 */
package cn.ixnenia.activity.user.address;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.address.AddNewAddressActivity;
import cn.ixnenia.Redesign.Function.OldClass.address.MyAddressActivity;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.adapter.AddressListActivityAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.BaseAddress;
import cn.ixnenia.fragment.DiscoveryFragment;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.view.MyListView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 选择收货地址页面
 */
public class AddressListActivity extends BaseLibActivity implements View.OnClickListener{
	private MyListView useListView;//可用的收货地址
	private MyListView uselessListView;//不可用的收货地址
	/**
	 * Static, so these lists are shared by every instance and outlive the activity. spliteDatas
	 * clears the two split lists before refilling them.
	 */
	private static ArrayList<Datas.Data> data = new ArrayList<Datas.Data>();//收货地址Bean 
	private static ArrayList<Datas.Data> useData = new ArrayList<Datas.Data>();//存储可用的收货地址
	private static ArrayList<Datas.Data> uselessData = new ArrayList<Datas.Data>();//存储不可用的收货地址
	/**
	 * These request and result codes are public and static. None of them is read in this class.
	 */
	public static int SET_ADDRESS_PROVINCE = 1001;
	public static int GET_ADDRESS_PROVINCE = 2001;
	public static int SET_ADDRESS_CITY = 1002;
	public static int GET_ADDRESS_CITY = 2002;
	public static int SET_ADDRESS_COUNTYTOWN = 1003;
	public static int GET_ADDRESS_COUNTYTOWN = 2003;
	public static int SET_ADDRESS_COMMUNITY = 1004;
	public static int GET_ADDRESS_COMMUNITY = 2004;
	/**
	 * The result code used by both return paths, the address row tap and the self-pickup tap.
	 */
	public static final int GET_ADDRESS_RESULT = 2;
	/**
	 * Checked in onResume. While true, every time the screen comes to the foreground it closes
	 * itself instead of reloading.
	 */
	public static boolean isFinish = false;
	private RelativeLayout rll_new; //新增地址的按钮
	private TextView txt_new;
	private LinearLayout sll_alert; //提示信息
	private LinearLayout sll_self; //自提方式
	private AddressListActivityAdapter useAdapter;
	private AddressListActivityAdapter uselessAdapter;
	private boolean isSetAddress = false;//是否设此地址为当前配送地址
	private String merchantId = "";
	private String communityId = "";
	private String orderType = "";
	private String addressId = "";
	private String supportSelfPick = "";//是否支持自提
	private String deliveryType = "";
	private String groupId = "";
	/**
	 * Defaults to 1. A value of 2 also publishes the chosen address into DiscoveryFragment's
	 * static fields.
	 */
	private int tabIndex;
	private View bottomLine;
	
	/**
	 * Any message posted here reloads the address list, whatever its `what` or contents. Other
	 * code reaches it through getMyHandler.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			httpRequest();
		}
	};
	
	
	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.addresslistactivity);
		setTitleInfo(LehomeApplication.font,"收货地址", String.valueOf('\ue600'),null);
		setTitlebarRightText("管理地址", 16);
		mBtnRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(AddressListActivity.this, MyAddressActivity.class);
				intent.putExtra("MerchantId", "");
				intent.putExtra("OrderType", "");
				intent.putExtra("CommunityId", "");
				startActivity(intent);
			}
		});
		
		initView();
		initData();
		setListener();
	}


	protected void initView() {
		useListView = (MyListView) findViewById(R.id.useAddressListView);
		uselessListView = (MyListView) findViewById(R.id.uselessAddressList);
		rll_new = (RelativeLayout) findViewById(R.id.rll_newaddress);
		sll_self = (LinearLayout) findViewById(R.id.sll_selfhandle);
		sll_alert = (LinearLayout) findViewById(R.id.sll_alert);
		bottomLine = findViewById(R.id.line);
		txt_new = (TextView)findViewById(R.id.txt_new);
		txt_new.setTypeface(LehomeApplication.font);
		txt_new.setText(String.valueOf('\ue601'));
		rll_new.setOnClickListener(this);
		sll_self.setOnClickListener(this);
	}


	/**
	 * String extras that the caller omits come back null. The comparisons below put the literal
	 * first, so a null value just takes the else branch.
	 */
	private void initData() {
		supportSelfPick = getIntent().getStringExtra("supportSelfPick");
		if("NO".equals(supportSelfPick)){
			sll_self.setVisibility(View.GONE);
		}else{
			sll_self.setVisibility(View.VISIBLE);
		}
		merchantId = getIntent().getStringExtra("MerchantId");
		communityId = getIntent().getStringExtra("CommunityId");
		orderType = getIntent().getStringExtra("OrderType");
		addressId = getIntent().getStringExtra("addressId");
		isSetAddress = getIntent().getBooleanExtra("isSetAddress", false);
		tabIndex = getIntent().getIntExtra("tabIndex", 1);
		deliveryType = getIntent().getStringExtra("DeliveryType");
		// groupId is only read for "GrouponOrder" orders, and only that case builds the group URL
		// in httpRequest.
		if("GrouponOrder".equals(orderType)){
			groupId = getIntent().getStringExtra("GroupId");
		}
		
		// Each adapter is given the static list it will display plus a mode string ("useless" or
		// "use") and the current addressId.
		uselessAdapter = new AddressListActivityAdapter(this, uselessData, "useless",addressId);
		uselessListView.setAdapter(uselessAdapter);
		useAdapter = new AddressListActivityAdapter(this, useData, "use",addressId);
		useListView.setAdapter(useAdapter);
	}

	private void setListener() {
		useListView.setOnItemClickListener(new MyOnItemClick());
	}

	/**
	 * Shows a progress dialog and re-shows both lists first, so that lists hidden by an earlier
	 * response become visible again before the new result decides.
	 */
	public void httpRequest(){
		showDialog();
		useListView.setVisibility(View.VISIBLE);
		uselessListView.setVisibility(View.VISIBLE);
		String url = null;
		if("GrouponOrder".equals(orderType)){
			url= HttpUrl.getAddressGroup(orderType, communityId, merchantId, "0", "999" , groupId);
		}else{
			url= HttpUrl.getAddress(orderType, communityId, merchantId, "0", "999");
		}
		VolleyUtil.execute(AddressListActivity.this, Request.Method.GET,url, new ResponseListener() {
			
			@Override
			public void onResponse(JSONObject resonseObj, int tag) {
				dismissDialog();
				Datas datas;
				try {
					// Only the "data" object of the response is mapped onto Datas. A missing key,
					// malformed JSON or a null isDeliverRange in spliteDatas lands in the catch
					// below. In that case the dialog is already dismissed and both lists stay
					// visible with their old rows.
					datas = new GsonBuilder().generateNonExecutableJson().create().fromJson(resonseObj.getJSONObject("data").toString(), new TypeToken<Datas>(){}.getType());
					data = datas.getListData();
					if(data !=null && data.size()>0){
						spliteDatas(data);
						// With no non-deliverable addresses, that list, the alert and the divider
						// line are hidden together.
						if (uselessData.size() != 0) {// 总数不为零
							uselessAdapter.setData(uselessData,"useless",addressId);
							sll_alert.setVisibility(View.VISIBLE);
							bottomLine.setVisibility(View.VISIBLE);
						} else {
							uselessListView.setVisibility(View.GONE);
							sll_alert.setVisibility(View.GONE);
							bottomLine.setVisibility(View.GONE);
						}
			
						// When there are no usable addresses, the list is hidden rather than
						// refreshed, so its adapter keeps the earlier rows.
						if (useData.size() != 0) {// 总数不为零
							useAdapter.setData(useData,"use",addressId);
						} else {
							useListView.setVisibility(View.GONE);
						}
					}else{
						useListView.setVisibility(View.GONE);
						uselessListView.setVisibility(View.GONE);
						sll_alert.setVisibility(View.GONE);
						bottomLine.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}

			@Override
			public void onError(VolleyError error, int tag) {
				// On a network error only the dialog is closed. Both lists remain visible with
				// whatever they held before.
				dismissDialog();
			}
		}, 0, false);
	}
	
	public void onClick(View v){
		//新增地址
		if(v.getId()==R.id.rll_newaddress){
				Intent intent = new Intent();
				intent.setClass(this, AddNewAddressActivity.class);
				intent.putExtra("DeliveryType", deliveryType);
				// MerchantId is forwarded only when it is non-empty, so the next screen sees no
				// extra at all rather than an empty string.
				if (!TextUtils.isEmpty(merchantId)) {
					intent.putExtra("MerchantId",merchantId);
				}
				startActivity(intent);
		}

		//进行自提
		if(v.getId()==R.id.sll_selfhandle){
			// Without isSetAddress the self-pickup row does nothing when tapped.
			if(isSetAddress){
				BaseAddress address = new BaseAddress();
				// For self-pickup, the returned address has id "0" and leaves its other fields
				// unset.
				address.id = 0+"";
				if(tabIndex == 2){
					DiscoveryFragment.isSetAddress = true;
					DiscoveryFragment.baseAddress = address;
				}
				Intent intent = new Intent();
				Bundle bun = new Bundle();
				bun.putSerializable("address",address);
				intent.putExtras(bun);
				AddressListActivity.this.setResult(GET_ADDRESS_RESULT, intent);
				finish();
			}
		}
		
	}
	
	/**
	 * 拆分可用地址、不可用地址
	 */
	private void spliteDatas(ArrayList<Datas.Data> data) {
		useData.clear();
		uselessData.clear();
		for (int i = 0; i < data.size(); i++) {
			if(data.get(i).getIsDeliverRange().equals("YES")){
				useData.add(data.get(i));
			}else{
				uselessData.add(data.get(i));
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Because this runs on every return to the foreground, addresses added or edited on the
		// screens opened from here appear without extra code.
		if(isFinish){
			finish();
		}else{
			httpRequest();
		}
	}

	@Override
	protected void onDestroy() {
		isSetAddress = false;
		super.onDestroy();
	}
	
	/**
	 * Gson target for the response's "data" object, whose "listData" array fills listData.
	 */
	public class Datas{
		ArrayList<Data> listData;
		
		public ArrayList<Data> getListData() {
			return listData;
		}

		public void setListData(ArrayList<Data> listData) {
			this.listData = listData;
		}


		/**
		 * One saved address. httpRequest uses isDeliverRange to route it, and the tap handler
		 * copies id, name, phone and deliverAddress into a BaseAddress.
		 */
		public class Data implements Serializable{
			private int id;
			private int userId;
			private Region province;
			private Region city;
			private Region county;
			private Region community;
			private String communityId;
			private String deliverAddress;
			private String phone;
			private String name;
			private String isDefault;
			private String isDeliverRange;
			private String houseNumber;
			private String serviceAreaId;
			private String type;
			
			public String getIsDefault() {
				return isDefault;
			}
			public void setIsDefault(String isDefault) {
				this.isDefault = isDefault;
			}
			public int getId() {
				return id;
			}
			public void setId(int id) {
				this.id = id;
			}
			public int getUserId() {
				return userId;
			}
			public void setUserId(int userId) {
				this.userId = userId;
			}
			public String getPhone() {
				return phone;
			}
			public void setPhone(String phone) {
				this.phone = phone;
			}
			public String getName() {
				return name;
			}
			public void setName(String name) {
				this.name = name;
			}
			public String getCommunityId() {
				return communityId;
			}
			public void setCommunityId(String communityId) {
				this.communityId = communityId;
			}
			public String getDeliverAddress() {
				return deliverAddress;
			}
			public void setDeliverAddress(String deliverAddress) {
				this.deliverAddress = deliverAddress;
			}
			public String getIsDeliverRange() {
				return isDeliverRange;
			}
			public void setIsDeliverRange(String isDeliverRange) {
				this.isDeliverRange = isDeliverRange;
			}
			public Region getCommunity() {
				return community;
			}
			public void setCommunity(Region community) {
				this.community = community;
			}
			
			public Region getProvince() {
				return province;
			}
			public void setProvince(Region province) {
				this.province = province;
			}
			public Region getCity() {
				return city;
			}
			public void setCity(Region city) {
				this.city = city;
			}
			public Region getCounty() {
				return county;
			}
			public void setCounty(Region county) {
				this.county = county;
			}
			public String getHouseNumber() {
				return houseNumber;
			}
			public void setHouseNumber(String houseNumber) {
				this.houseNumber = houseNumber;
			}
			public String getServiceAreaId() {
				return serviceAreaId;
			}
			public void setServiceAreaId(String serviceAreaId) {
				this.serviceAreaId = serviceAreaId;
			}
			public String getType() {
				return type;
			}
			public void setType(String type) {
				this.type = type;
			}
			/**
			 * Region entry used for province, city, county and community, each holding an id, name
			 * and type.
			 */
			class Region implements Serializable{
				public String regionId;
				public String name;
				public String type;
				public String getRegionId() {
					return regionId;
				}
				public void setRegionId(String regionId) {
					this.regionId = regionId;
				}
				public String getName() {
					return name;
				}
				public void setName(String name) {
					this.name = name;
				}
				public String getType() {
					return type;
				}
				public void setType(String type) {
					this.type = type;
				}
			}
		}
		
	}
	
	private class MyOnItemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Only the usable list has this listener. Taps do nothing unless the caller passed
			// isSetAddress.
			if(isSetAddress){
				//点击后设为当前收获地址
				BaseAddress address = new BaseAddress();
				// The row id is used directly as the index into useData. The int address id is
				// turned into a string for BaseAddress.
				address.id = useData.get((int)id).getId()+"";
				address.name = useData.get((int)id).getName();
				address.phone = useData.get((int)id).getPhone();
				address.devliverAddress = useData.get((int)id).getDeliverAddress();
				
				if(tabIndex == 2){
					DiscoveryFragment.isSetAddress = true;
					DiscoveryFragment.baseAddress = address;
				}
				Intent intent = new Intent();
				Bundle bun = new Bundle();
				bun.putSerializable("address",address);
				intent.putExtras(bun);
				AddressListActivity.this.setResult(GET_ADDRESS_RESULT, intent);
				finish();
			}
		}
		
	}


	public String getDeliveryType() {
		return deliveryType;
	}


	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}

	public Handler getMyHandler() {
		return handler;
	}

	/**
	 * Replacing the handler changes which one getMyHandler returns. Messages already posted to the
	 * old handler still reach the old one.
	 */
	public void setMyHandler(Handler handler) {
		this.handler = handler;
	}

}
