/*
 * Lets the user build a new delivery address. The screen is prefilled with the stored real name
 * and phone, and a server lookup keyed on the stored area id fills in a default region and
 * community. The two picker rows can replace those choices through startActivityForResult, and
 * onActivityResult writes the returned ids and names back into the same fields. regionId and
 * regionType gate the community picker and are passed to it, while villageId and villageType go
 * into the posted address. Tapping save runs the @NotEmpty checks first; only if they pass is the
 * address serialized to JSON and posted, and the screen closes on a response that holds a data
 * object.
 */
package cn.ixnenia.Redesign.Function.OldClass.address;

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
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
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

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * =====================
 * 添加地址
 * <p/>
 * ====================
 */
public class AddNewAddressActivity extends BaseLibActivity implements View.OnClickListener {
    /**
     * The two tappable rows that open the region picker and the community picker; both are routed
     * to onClick.
     */
    private RelativeLayout layout_Address, layout_address_village;

    @NotEmpty(messageId = R.string.not_empty)
    private EditText name;
    @NotEmpty(messageId = R.string.not_empty)
    private EditText edit_room;
    @NotEmpty(messageId = R.string.not_empty)
    private EditText phone;
    /**
     * Empty until the default lookup or the region picker fills it; onClick will not open the
     * community picker while it is still the empty string.
     */
    private String regionId = "";//行政区域ID
    private String regionType = "";//行政等级类型
    /**
     * Sent as serviceAreaId and type in the posted address; set by the default lookup or by the
     * community picker.
     */
    private String villageId = "";//服务小区ID
    private String villageType = "";//服务小区等级
    @NotEmpty(messageId = R.string.not_empty)
    private TextView village_address;
    @NotEmpty(messageId = R.string.not_empty)
    private TextView provinec_address;

    private ProgressiveDialog dialog;
    private TextView province_arraw;
    private TextView village_arraw;
    /**
     * Read from the launching intent; getStringExtra gives null when the extra is absent, which
     * then replaces these empty defaults.
     */
    public String deliveryType = "";
    public String shopId = "";
    /**
     * Holds the last parsed default lookup; the id fields above are copied out of it, so later
     * picker choices do not change it.
     */
    private RegionCommunity regionCommunity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_add_address);
        setTitleInfo(LehomeApplication.font, "新增收货地址", "\ue600", null);
        setTitlebarRightText("保存", 16);
        // The save button; validation runs against every @NotEmpty view of this activity before
        // httpRequests is called.
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FormValidator.validate(AddNewAddressActivity.this, new SimpleErrorPopupCallback(AddNewAddressActivity.this, true))) {
                    httpRequests();
                }
            }
        });
        //传入的门店Id
        deliveryType = getIntent().getStringExtra("DeliveryType");
        shopId = getIntent().getStringExtra("MerchantId");
        // initView starts the default lookup, so it must run after shopId and deliveryType are
        // read.
        initView();
    }

    /**
     * 初始化地址
     */
    @Override
    protected void initView() {
        // Binds the views, sets the arrow glyphs in the app font, prefills name and phone from
        // stored preferences, and then starts the default region lookup. Both picker rows share
        // this activity as their click listener.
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
        province_arraw.setText("\ue601");
        village_arraw.setTypeface(LehomeApplication.font);
        village_arraw.setText("\ue601");
        // Prefilled values stay editable; they are read back only when save is tapped.
        name.setText(sharedPreferencesUtil.getRealName());
        phone.setText(sharedPreferencesUtil.getphone_name());
        //  默认加载小区数据
        getRegionCommunity();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_Address://跳到 省 市 县
                Intent intent = new Intent(this, AddressProvinceActivity.class);
                // The shop id is forwarded only when present, so the region picker gets no ShopId
                // extra when none was passed in.
                if (!TextUtils.isEmpty(shopId)) {
                    intent.putExtra("ShopId", shopId);
                }
                startActivityForResult(intent,
                        MyAddressActivity.GET_ADDRESS_PROVINCE);
                break;

            // The community list depends on the chosen region, so this row needs regionId first;
            // while it is empty a toast is shown and no picker opens.
            case R.id.layout_Address_village://跳到小区选择
                //判断省市区是否为空
                if (("").equals(regionId)) {
                    NoteUtil.showSpecToast(this, "请先选择省市区县信息!");
                    return;
                }
                Intent villageIntent = new Intent(this,
                        AddressVillageActivity.class);
                Bundle villageBundle = new Bundle();

                // ShopId goes on the intent directly while the other values go into a bundle;
                // putExtras then merges the bundle into the same extras.
                if (!TextUtils.isEmpty(shopId)) {
                    villageIntent.putExtra("ShopId", shopId); // 将门店ID传递到下个界面
                }
                //行政区域id
                villageBundle.putString("RegionID", regionId);
                // ProvinceName is the region text as shown, for example the three level names
                // joined by spaces after the default lookup.
                villageBundle.putString("ProvinceName",
                        provinec_address.getText().toString());
                villageBundle.putString("Address_RegionType", regionType);//传递行政类型
                villageBundle.putString("DeliveryType", deliveryType);//传递配送类型
                villageIntent.putExtras(villageBundle);
                startActivityForResult(villageIntent, MyAddressActivity.GET_ADDRESS_COMMUNITY);
                break;

            default:
                break;
        }

    }


    /**
     * Fetches the default province, city, county and community for the stored area id, then fills
     * the id fields and both address texts. The request code is 0. An error response is ignored,
     * so the fields keep their values and the user has to pick manually.
     */
    private void getRegionCommunity() {
        VolleyUtil.execute(this, Request.Method.GET,
                HttpUrl.regionCommunity("" + sharedPreferencesUtil.getAreaId()),
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject response, int requestCode) {
                        try {
                            // The data object is mapped onto RegionCommunity by field name. A
                            // missing data key or a missing level throws, and the catch below
                            // skips the remaining assignments while keeping those already made.
                            regionCommunity = new GsonBuilder().generateNonExecutableJson()
                                    .create().fromJson(response.getJSONObject("data").toString(),
                                            new TypeToken<RegionCommunity>() {
                                            }.getType());
                            villageId = regionCommunity.getCommunity().getRegionId();
                            villageType = regionCommunity.getCommunity().getType();
                            // Chooses the most specific level whose id is not "-1", checking
                            // county first, then city, then province. For example, county id "-1"
                            // and city id "12" give regionId "12" with the city's type.
                            if ("-1".equals(regionCommunity.getCounty().getRegionId())) {
                                if ("-1".equals(regionCommunity.getCity().getRegionId())) {
                                    regionId = regionCommunity.getProvince().getRegionId();
                                    regionType = regionCommunity.getProvince().getType();
                                } else {
                                    regionId = regionCommunity.getCity().getRegionId();
                                    regionType = regionCommunity.getCity().getType();
                                }
                            } else {
                                regionId = regionCommunity.getCounty().getRegionId();
                                regionType = regionCommunity.getCounty().getType();
                            }
                            // All three level names are shown, separated by single spaces,
                            // whichever level supplied regionId.
                            provinec_address.setText(regionCommunity.getProvince().getName()
                                    + " " + regionCommunity.getCity().getName() + " " + regionCommunity.getCounty().getName());
                            village_address.setText(regionCommunity.getCommunity().getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures are silent here; the form stays editable and the pickers still
                    // work.
                    @Override
                    public void onError(VolleyError error, int requestCode) {

                    }
                }, 0, true);
    }


    /**
     * 新增请求
     */
    private void httpRequests() {
        // Builds an Address from the form and the picked ids, serializes it and posts it. The full
        // delivery address is the region text, the community name and the room joined by single
        // spaces. For example, "P C X", "V" and "101" give "P C X V 101".
        Address address = new Address();
        address.setName(name.getText().toString());
        address.setPhone(phone.getText().toString());
        address.setDevliverAddress(provinec_address.getText().toString() + " "
                + village_address.getText().toString()
                + " " + edit_room.getText().toString());
        address.setIsDefault("IsDefault");
        address.setPhone(phone.getText().toString());
        // communityId comes from the stored area id used by the default lookup, not from the
        // community picker; the picked community goes in serviceAreaId.
        address.setCommunityId(sharedPreferencesUtil.getAreaId());
        address.setServiceAreaId(villageId);
        address.setType(villageType);
        address.setHouseNumber(edit_room.getText().toString());
        address.setCommunityName(village_address.getText().toString());
        // serializeNulls keeps unset fields in the JSON as explicit nulls instead of dropping
        // them.
        String paramsJson = new GsonBuilder().serializeNulls().create().toJson(address);
        Log.e("-----", paramsJson);
        // The JSON string is sent as the request body, with request code 0.
        VolleyUtil.execute(this, Request.Method.POST, HttpUrl.addaddress(), null, new ResponseListener() {

            @Override
            public void onResponse(JSONObject response, int requestCode) {
                try {
                    // Success requires a data object in the response; without one a JSONException
                    // is printed and the screen stays open.
                    JSONObject jobData = response.getJSONObject("data");
                    String datas = jobData.toString();
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error, int requestCode) {
                if (error.networkResponse != null) {
                    // A 401 or 403 means the stored token is no longer accepted. The token is
                    // cleared before the re-login screen opens, and this screen closes without a
                    // toast.
                    if (error.networkResponse.statusCode == 403 || error.networkResponse.statusCode == 401) {
                        SharedPreferencesUtil.getInstance(AddNewAddressActivity.this).setToken("");
                        NetUtils.needReLogin(AddNewAddressActivity.this, LoginBySmsActivity.class);
                        finish();
                        return;
                    }
                }
                // Every other failure, including one with no network response, only shows this
                // toast and keeps the form as it is.
                Toast.makeText(AddNewAddressActivity.this, "提交失败，请稍后再试！", Toast.LENGTH_SHORT).show();
            }
        }, paramsJson, 0, true);
    }

    /**
     * A picker's result is applied only when both the request code and its matching result code
     * agree; a cancelled picker changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MyAddressActivity.GET_ADDRESS_PROVINCE
                && resultCode == MyAddressActivity.SET_ADDRESS_PROVINCE) {
            // data is read without a null check, so each picker must return an intent with these
            // extras whenever it sets its result code.
            String city = data.getExtras().getString("CityName");
            regionId = data.getExtras().getString("CountyTownID");
            regionType = data.getExtras().getString("Address_RegionType");
            provinec_address.setText(city);
            // A new region makes the old community invalid, so its shown name is cleared;
            // @NotEmpty then blocks saving until a community is picked again.
            village_address.setText("");
        } else if (requestCode == MyAddressActivity.GET_ADDRESS_COMMUNITY
                && resultCode == MyAddressActivity.SET_ADDRESS_COMMUNITY) {
            // The community picker reports its own level under Address_RegionType, which is kept
            // apart from the region's type.
            villageId = data.getExtras().getString("Address_VillageID");
            villageType = data.getExtras().getString("Address_RegionType");
            village_address.setText(data.getExtras().getString("Address_VillageName"));
        }
    }

    /**
     * Request body for the add call. Gson writes each field under its own name, and communityId is
     * an int, so it is 0 when unset.
     */
    public static class Address {
        private String devliverAddress;
        private String isDefault;
        private String name;
        private String phone;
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
     * Shape of the data object from the default lookup: one Region for each administrative level,
     * plus the serving community.
     */
    public static class RegionCommunity {
        public Region province;
        public Region city;
        public Region county;
        public Region community;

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
         * Id, display name and level type of one level; getRegionCommunity treats an id of "-1" as
         * an absent level.
         */
        public class Region implements Serializable {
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
