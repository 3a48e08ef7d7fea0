/*
 * Collects a delivery address (recipient name, phone, region, community and house number) and
 * posts it as JSON to the add-address endpoint. While the view is set up, name and phone are
 * prefilled from stored preferences and a default region and community are requested for the
 * stored area id; the deepest region level whose id is not "-1" is kept. Tapping the region row or
 * the community row opens a picker for result, and onActivityResult replaces the matching id, type
 * and displayed text. The right title-bar button runs FormValidator over the @NotEmpty fields and
 * only then calls httpRequests. A successful reply closes the screen, and a 401 or 403 clears the
 * token and sends the user to log in.
 */
package cn.ixnenia.activity.user.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.activity.login.LoginActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人模块-新增收货地址
 * 
 */

public class AddNewAddressActivity extends BaseLibActivity implements
		View.OnClickListener {
	/**
	 * These rows open the region picker and the community picker.
	 */
	private RelativeLayout layout_Address, layout_address_village;
	@NotEmpty(messageId = R.string.not_empty)
	private TextView provinec_address;// 省市区文本框
	@NotEmpty(messageId = R.string.not_empty)
	private EditText name, phone;// 姓名、电话控件
	@NotEmpty(messageId = R.string.not_empty)
	private EditText edit_room;// 门牌号输入框
	@NotEmpty(messageId = R.string.not_empty)
	private TextView village_address;// 小区控件
	private TextView province_arraw;// 图标
	private TextView village_arraw;// 图标

	// ~~~提交地址信息~~~
	private String regionId = "";// 修改或添加城市区县ID
	private String regionType = "";// 修改或添加城市区县type
	/**
	 * villageId and villageType become serviceAreaId and type in the posted Address.
	 */
	private String villageId = "";// 修改或添加小区ID
	private String villageType = "";// 修改或添加小区type

	private ProgressiveDialog dialog;

	/**
	 * Both are read from intent extras, and getStringExtra gives null when an extra is absent.
	 * shopId is forwarded to the pickers only when non-empty, while deliveryType is always
	 * forwarded to the community picker.
	 */
	public String deliveryType = "";// 配送方式
	public String shopId = "";// 店铺id

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_add_address);
		setTitleInfo(LehomeApplication.font, "新增收货地址", String.valueOf('\ue600'),
				null);
		setTitlebarRightText("保存", 16);
		// mBtnRight is the title-bar button set up by setTitlebarRightText just above.
		mBtnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isValid = FormValidator.validate(
						AddNewAddressActivity.this,
						new SimpleErrorPopupCallback(
								AddNewAddressActivity.this, true));
				if (isValid) {
					httpRequests();
				}
			}
		});
		deliveryType = getIntent().getStringExtra("DeliveryType");
		shopId = getIntent().getStringExtra("MerchantId");
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		layout_Address = (RelativeLayout) findViewById(R.id.layout_Address);
		layout_address_village = (RelativeLayout) findViewById(R.id.layout_Address_village);
		name = (EditText) findViewById(R.id.name);
		phone = (EditText) findViewById(R.id.phone);
		provinec_address = (TextView) findViewById(R.id.edit_address);
		village_address = (TextView) findViewById(R.id.edit_village);
		layout_Address.setOnClickListener(this);
		layout_address_village.setOnClickListener(this);
		edit_room = (EditText) findViewById(R.id.edit_room);
		dialog = new ProgressiveDialog(this, "加载中");
		province_arraw = (TextView) findViewById(R.id.address_arrow);
		village_arraw = (TextView) findViewById(R.id.village_arrow);
		province_arraw.setTypeface(LehomeApplication.font);
		province_arraw.setText(String.valueOf('\ue601'));
		village_arraw.setTypeface(LehomeApplication.font);
		village_arraw.setText(String.valueOf('\ue601'));

		// Prefills come from stored preferences, and the user can still edit them before saving.
		name.setText(sharedPreferencesUtil.getRealName());
		phone.setText(sharedPreferencesUtil.getphone_name());

		// The request is asynchronous. Its response writes regionId, villageId and both text
		// fields whenever it arrives, replacing anything already shown.
		getRegionCommunity();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_Address:
			Intent intent = new Intent(AddNewAddressActivity.this,
					AddressProvinceActivity.class);
			// The shop id is attached only when present, so the picker sees no ShopId extra at all
			// rather than an empty one.
			if (!TextUtils.isEmpty(shopId)) {// 店铺id
				intent.putExtra("ShopId", shopId);
			}
			startActivityForResult(intent, MyAddressActivity.GET_ADDRESS_PROVINCE);
			break;
		case R.id.layout_Address_village:
			// The community picker needs a region id. Until either the default lookup or the
			// region picker has supplied one, only a toast is shown.
			if("".equals(regionId)){
				NoteUtil.showSpecToast(this, "请先选择省市区县信息!");
				return;
			}
			Intent intentVillage = new Intent(AddNewAddressActivity.this,
					AddressVillageActivity.class);
			Bundle bundle = new Bundle();
			if (!TextUtils.isEmpty(shopId)) {
				intentVillage.putExtra("ShopId", shopId);
			}
			// The picker gets the current region id, the displayed region text, the region type
			// and the delivery type under these keys.
			bundle.putString("RegionID", regionId);
			bundle.putString("ProvinceName", provinec_address.getText()
					.toString());
			bundle.putString("Address_RegionType", regionType);
			bundle.putString("DeliveryType", deliveryType);
			intentVillage.putExtras(bundle);
			startActivityForResult(intentVillage,
					MyAddressActivity.GET_ADDRESS_COMMUNITY);
			break;
		}

	}

	/**
	 * 
	 * 默认地址
	 */
	private void getRegionCommunity() {
		VolleyUtil.execute(this, Request.Method.GET, HttpUrl.regionCommunity(sharedPreferencesUtil.getAreaId()+""),
				new ResponseListener() {
					@Override
					public void onResponse(JSONObject resonseObj, int tag) {
						try {
							// Gson maps the "data" object onto RegionCommunity. A missing key or
							// level ends in an exception that the broad catch below swallows,
							// leaving the fields as they were.
							regionCommunity=new GsonBuilder().generateNonExecutableJson().create().
									fromJson(resonseObj.getJSONObject("data").toString(), new TypeToken<RegionCommunity>(){}.getType());
						
							// The community id and type are taken as given. Only the region chain
							// below is checked for "-1".
							villageId=regionCommunity.community.getRegionId();
							villageType=regionCommunity.community.getType();
							
							// An id of "-1" marks a level as absent. For example, province p1,
							// city c1 and county "-1" give regionId c1 with the city's type; if
							// the city were also "-1", the province's id and type would be used.
							if("-1".equals(regionCommunity.county.getRegionId())){
								if("-1".equals(regionCommunity.city.getRegionId())){
									regionId=regionCommunity.province.getRegionId();
									regionType=regionCommunity.province.getType();
								}else{
									regionId=regionCommunity.city.getRegionId();
									regionType=regionCommunity.city.getType();
								}
							}else{
								regionId=regionCommunity.county.getRegionId();
								regionType=regionCommunity.county.getType();
							}
							
							
							// All three names are joined with spaces even when a level's id is
							// "-1".
							provinec_address.setText(regionCommunity.province.getName()+" "+regionCommunity.city.getName()+" "+regionCommunity.county.getName());
							village_address.setText(regionCommunity.community.getName());
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Failures are ignored, so the fields stay empty and the user picks a region
					// and community by hand.
					@Override
					public void onError(VolleyError error, int tag) {
					}
				}, 0,true);
	}

	/**
	 * Holds the last parsed default and is only read inside the response handler above.
	 */
	private RegionCommunity regionCommunity;
	
	/**
	 * Mirrors the "data" object of the default-region response: four levels, each a Region.
	 */
	public static class RegionCommunity{
		public Region city;
		public Region community;
		public Region county;
		public Region province;
		public Region getCity() {
			return city;
		}
		public void setCity(Region city) {
			this.city = city;
		}
		public Region getCommunity() {
			return community;
		}
		public void setCommunity(Region community) {
			this.community = community;
		}
		public Region getCounty() {
			return county;
		}
		public void setCounty(Region county) {
			this.county = county;
		}
		public Region getProvince() {
			return province;
		}
		public void setProvince(Region province) {
			this.province = province;
		}
		/**
		 * Each level carries an id, a display name and a type string, and getRegionCommunity reads
		 * all three.
		 */
		public class Region implements Serializable{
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
	
	/**
	 * Request body for httpRequests. Gson serializes the private fields by name, so these field
	 * names, as written, are the JSON keys sent to the server.
	 */
	public static class Address {
		private String name;
		private String phone;
		private String devliverAddress;
		private String isDefault;
		/**
		 * Filled from the stored area id, which is an int, unlike the String ids beside it.
		 */
		private int communityId;
		private String serviceAreaId;
		private String type;
		private String houseNumber;
		private String communityName;
		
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

		public String getDevliverAddress() {
			return devliverAddress;
		}

		public void setDevliverAddress(String devliverAddress) {
			this.devliverAddress = devliverAddress;
		}

		public String getIsDefault() {
			return isDefault;
		}

		public void setIsDefault(String isDefault) {
			this.isDefault = isDefault;
		}

		public int getCommunityId() {
			return communityId;
		}

		public void setCommunityId(int communityId) {
			this.communityId = communityId;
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

		public String getHouseNumber() {
			return houseNumber;
		}

		public void setHouseNumber(String houseNumber) {
			this.houseNumber = houseNumber;
		}

		public String getCommunityName() {
			return communityName;
		}

		public void setCommunityName(String communityName) {
			this.communityName = communityName;
		}
	}

	/**
	 * Builds an Address from the form and the selected ids and POSTs it. It is called only after
	 * validation has passed.
	 */
	private void httpRequests() {
		// 数据录入
		Address model = new Address();
		model.setName(name.getText().toString());
		model.setPhone(phone.getText().toString());
		// The region text, community name and house number are joined with spaces. For example, "A
		// B C", "D" and "5" become "A B C D 5".
		model.setDevliverAddress(provinec_address.getText().toString() + " "
				+ village_address.getText().toString() + " "
				+ edit_room.getText().toString());
		model.setIsDefault("IsDefault");
		model.setPhone(phone.getText().toString());
		model.setCommunityId((sharedPreferencesUtil.getAreaId()));
		model.setServiceAreaId(villageId);
		model.setType(villageType);
		model.setHouseNumber(edit_room.getText().toString());
		model.setCommunityName(village_address.getText().toString());
		// serializeNulls keeps a null field, for example a villageId that a picker did not return,
		// as an explicit null instead of dropping the key.
		Gson gson = new GsonBuilder().serializeNulls().create();
		String json = gson.toJson(model);
		Log.e("-----", json);
		
		VolleyUtil.execute(this, Request.Method.POST, HttpUrl.addaddress(), null,
				new ResponseListener() {
					@Override
					public void onResponse(JSONObject resonseObj, int tag) {
						try {
							// A reply counts as success only if it has a "data" object. Without
							// one a JSONException is thrown and caught, and the screen stays open.
							resonseObj.getJSONObject("data").toString();
							finish();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error, int tag) {
						// networkResponse is null when no HTTP response came back, for example on
						// a timeout, hence the check before reading statusCode. Any case other
						// than 401 or 403 shows the failure toast.
						if (error.networkResponse != null
								&& (error.networkResponse.statusCode == 403 || error.networkResponse.statusCode == 401)) {
							SharedPreferencesUtil
									.getInstance(
											AddNewAddressActivity.this)
									.setToken("");
							NetUtils.needReLogin(AddNewAddressActivity.this,
									LoginActivity.class);
							AddNewAddressActivity.this.finish();
						} else {
							Toast.makeText(AddNewAddressActivity.this,
									"提交失败，请稍后再试！", Toast.LENGTH_SHORT).show();
						}
					}
				}, json, 0,
				true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both request and result code must match. A picker closed any other way returns a
		// different code and changes nothing here.
		if (requestCode == MyAddressActivity.GET_ADDRESS_PROVINCE
				&& resultCode == MyAddressActivity.SET_ADDRESS_PROVINCE) {
			String resultCityName = data.getExtras().getString("CityName");
			regionId = data.getExtras().getString("CountyTownID");
			regionType = data.getExtras().getString("Address_RegionType");
			provinec_address.setText(resultCityName);
			// The shown community is blanked because it belonged to the old region, so @NotEmpty
			// forces a new community to be picked.
			village_address.setText("");
		} else if (requestCode == MyAddressActivity.GET_ADDRESS_COMMUNITY
				&& resultCode == MyAddressActivity.SET_ADDRESS_COMMUNITY) {
			// The community picker returns its id, type and name under these keys.
			villageId = data.getExtras().getString("Address_VillageID");
			villageType = data.getExtras().getString("Address_RegionType");
			village_address.setText(data.getExtras().getString(
					"Address_VillageName"));
		}
	}
}
