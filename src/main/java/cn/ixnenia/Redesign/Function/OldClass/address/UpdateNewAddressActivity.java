/*
 * Screen for editing an existing delivery address. It reads the address, delivery type and
 * merchant id from the Intent, then fills the shared add-address form with the stored values. The
 * region and community rows open picker activities for a result, and onActivityResult writes their
 * ids and labels back into fields. Saving first validates the @NotEmpty views, then sends a PUT
 * whose JSON body reuses AddNewAddressActivity.Address. Success closes the screen; a 401 or 403
 * clears the token and sends the user to SMS login.
 */
package cn.ixnenia.Redesign.Function.OldClass.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.google.gson.GsonBuilder;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback;

import org.json.JSONObject;

/**
 * =====================
 * 修改地址
 * <p/>
 * ====================
 */
public class UpdateNewAddressActivity extends BaseLibActivity implements View.OnClickListener {

    /**
     * The first row opens the province/city/county picker; the second opens the community picker.
     */
    private RelativeLayout layout_Address, layout_address_village;

    @NotEmpty(messageId = R.string.not_empty)
    private EditText name;
    @NotEmpty(messageId = R.string.not_empty)
    private EditText edit_room;
    @NotEmpty(messageId = R.string.not_empty)
    private EditText phone;
    /**
     * Stays empty until showAddress or the region picker sets it, and while it is empty the
     * community row refuses to open.
     */
    private String regionId = "";//行政区域ID
    private String regionType = "";//行政等级类型
    /**
     * Sent as ServiceAreaId, while villageType is sent as Type, in the update body.
     */
    private String villageId = "";//服务小区ID
    private String villageType = "";//服务小区等级
    @NotEmpty(messageId = R.string.not_empty)
    private TextView village_address;
    @NotEmpty(messageId = R.string.not_empty)
    private TextView provinec_address;

    private TextView province_arraw;
    private TextView village_arraw;
    /**
     * Both come from Intent extras and are null when the extra is absent; the TextUtils.isEmpty
     * checks treat null like empty.
     */
    public String deliveryType = "";
    public String shopId = "";
    /**
     * 要修改的地址，由MyAddressActivityAdapter以"Address"传入
     */
    private MyAddressActivity.Datas.Data address;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the add-address layout; only the title text and the right-hand save button set
        // here mark it as the edit screen.
        setContentLayout(R.layout.activity_add_address);
        setTitleInfo(LehomeApplication.font, "修改收货地址", "\ue600", null);
        setTitlebarRightText("保存", 16);
        // Save runs validation first, so httpRequests is reached only with every annotated field
        // filled.
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FormValidator.validate(UpdateNewAddressActivity.this, new SimpleErrorPopupCallback(UpdateNewAddressActivity.this, true))) {
                    httpRequests();
                }
            }
        });
        // Must be read before initView, because initView ends in showAddress, which reads every
        // field from this object.
        address = (MyAddressActivity.Datas.Data) getIntent().getSerializableExtra("Address");
        deliveryType = getIntent().getStringExtra("DeliveryType");
        shopId = getIntent().getStringExtra("MerchantId");
        initView();
    }

    @Override
    protected void initView() {
        layout_Address = (RelativeLayout) findViewById(R.id.layout_Address);
        layout_address_village = (RelativeLayout) findViewById(R.id.layout_Address_village);
        name = (EditText) findViewById(R.id.name);
        phone = (EditText) findViewById(R.id.phone);
        provinec_address = (TextView) findViewById(R.id.edit_address);
        village_address = (TextView) findViewById(R.id.edit_village);
        layout_Address.setOnClickListener(this);
        layout_address_village.setOnClickListener(this);
        edit_room = (EditText) findViewById(R.id.edit_room);
        province_arraw = (TextView) findViewById(R.id.address_arrow);
        village_arraw = (TextView) findViewById(R.id.village_arrow);
        // The arrows are glyphs from the app's icon font, so the typeface must be set before the
        // text.
        province_arraw.setTypeface(LehomeApplication.font);
        province_arraw.setText("\ue601");
        village_arraw.setTypeface(LehomeApplication.font);
        village_arraw.setText("\ue601");
        showAddress();
    }

    /**
     * 用原地址填表；行政区域取县，县为-1取市，市为-1取省
     */
    private void showAddress() {
        name.setText(address.getName());
        phone.setText(address.getPhone());
        edit_room.setText(address.getHouseNumber());
        // Keeps the stored community selection, so saving without reopening the picker sends the
        // same ServiceAreaId and Type.
        villageId = address.getServiceAreaId();
        villageType = address.getType();
        if (address.getCommunity() != null) {
            village_address.setText(address.getCommunity().getName());
        }
        // Region id, type and label are set only when all three levels exist; otherwise regionId
        // stays empty and the user must pick a region before a community.
        if (address.getProvince() != null && address.getCity() != null && address.getCounty() != null) {
            // Worked case: county id "-1" with city id "12" takes regionId "12" and the city's
            // type; county and city both "-1" fall back to the province.
            if ("-1".equals(address.getCounty().getRegionId())) {
                if ("-1".equals(address.getCity().getRegionId())) {
                    regionId = address.getProvince().getRegionId();
                    regionType = address.getProvince().getType();
                } else {
                    regionId = address.getCity().getRegionId();
                    regionType = address.getCity().getType();
                }
            } else {
                regionId = address.getCounty().getRegionId();
                regionType = address.getCounty().getType();
            }
            // The label always joins all three names with spaces, including a level whose id is
            // "-1".
            provinec_address.setText(address.getProvince().getName()
                    + " " + address.getCity().getName() + " " + address.getCounty().getName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_Address://跳到 省 市 县
                Intent intent = new Intent(this, AddressProvinceActivity.class);
                // ShopId is added only when a merchant id came in, so the picker receives no key
                // otherwise.
                if (!TextUtils.isEmpty(shopId)) {
                    intent.putExtra("ShopId", shopId);
                }
                startActivityForResult(intent,
                        MyAddressActivity.GET_ADDRESS_PROVINCE);
                break;

            case R.id.layout_Address_village://跳到小区选择
                //判断省市区是否为空
                if (TextUtils.isEmpty(regionId)) {
                    NoteUtil.showSpecToast(this, "请先选择省市区县信息!");
                    return;
                }
                Intent villageIntent = new Intent(this,
                        AddressVillageActivity.class);
                Bundle villageBundle = new Bundle();

                if (!TextUtils.isEmpty(shopId)) {
                    villageIntent.putExtra("ShopId", shopId); // 将门店ID传递到下个界面
                }
                // Passes the region id, the region label as shown, the region type and the
                // delivery type to the picker in one Bundle.
                villageBundle.putString("RegionID", regionId);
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
     * 修改请求，请求体同新增地址
     */
    private void httpRequests() {
        // Builds the same body type the add screen sends, filled from the current view contents.
        AddNewAddressActivity.Address body = new AddNewAddressActivity.Address();
        body.setName(name.getText().toString());
        body.setPhone(phone.getText().toString());
        // Joins the region label, community name and room with single spaces, for example "P C D"
        // + " " + "Garden" + " " + "101".
        body.setDevliverAddress(provinec_address.getText().toString() + " "
                + village_address.getText().toString()
                + " " + edit_room.getText().toString());
        // Carries over the default flag unchanged, since this screen has no control for it.
        body.setIsDefault(address.getIsDefault());
        // CommunityId comes from the app's stored area id, not from anything picked on this form.
        body.setCommunityId(sharedPreferencesUtil.getAreaId());
        body.setServiceAreaId(villageId);
        body.setType(villageType);
        body.setHouseNumber(edit_room.getText().toString());
        body.setCommunityName(village_address.getText().toString());
        // serializeNulls writes fields that were never set as explicit JSON nulls instead of
        // dropping them.
        String paramsJson = new GsonBuilder().serializeNulls().create().toJson(body);
        // The address id is concatenated with "" to turn it into a string for the URL builder.
        VolleyUtil.execute(this, Request.Method.PUT, HttpUrl.updateaddress("" + address.getId()), null, new ResponseListener() {

            @Override
            public void onResponse(JSONObject response, int requestCode) {
                // MyAddressActivity在onResume中重新加载列表
                finish();
            }

            @Override
            public void onError(VolleyError error, int requestCode) {
                // 401 or 403 counts as an expired login: the stored token is cleared, the login
                // screen opens and this screen closes. Any other failure, including one with no
                // network response, only shows the toast.
                if (error.networkResponse != null) {
                    if (error.networkResponse.statusCode == 403 || error.networkResponse.statusCode == 401) {
                        SharedPreferencesUtil.getInstance(UpdateNewAddressActivity.this).setToken("");
                        NetUtils.needReLogin(UpdateNewAddressActivity.this, LoginBySmsActivity.class);
                        finish();
                        return;
                    }
                }
                Toast.makeText(UpdateNewAddressActivity.this, "提交失败，请稍后再试！", Toast.LENGTH_SHORT).show();
            }
        }, paramsJson, 0, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match, so any other result code leaves
        // the form unchanged.
        if (requestCode == MyAddressActivity.GET_ADDRESS_PROVINCE
                && resultCode == MyAddressActivity.SET_ADDRESS_PROVINCE) {
            // The region picker returns the chosen id as CountyTownID and the full region label as
            // CityName.
            regionId = data.getExtras().getString("CountyTownID");
            regionType = data.getExtras().getString("Address_RegionType");
            provinec_address.setText(data.getExtras().getString("CityName"));
            // Clearing the community label makes the @NotEmpty check fail, so a new community must
            // be picked before saving.
            village_address.setText("");
        } else if (requestCode == MyAddressActivity.GET_ADDRESS_COMMUNITY
                && resultCode == MyAddressActivity.SET_ADDRESS_COMMUNITY) {
            // The community picker's type comes back under the same Address_RegionType key the
            // region picker uses.
            villageId = data.getExtras().getString("Address_VillageID");
            villageType = data.getExtras().getString("Address_RegionType");
            village_address.setText(data.getExtras().getString("Address_VillageName"));
        }
    }
}
