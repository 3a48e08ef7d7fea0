/*
 * Lets the user pick a province-level delivery region and returns the chosen region path to the
 * caller. The top level is fetched with parent region "0" and shown in the list. Tapping a region
 * either returns it at once, when it has no children, or fetches its children and opens
 * AddressCityActivity with that list. The city screen's result is then relayed back with the
 * province name prefixed. Intent extras decide the delivery address type sent with both requests:
 * group-buy, personal center, or merchant.
 */
package cn.ixnenia.Redesign.Function.OldClass.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Model.Address.AddressRegionListRsp;
import cn.ixnenia.Redesign.Function.Discovery.Model.Address.AddressSubRegionReq;
import cn.ixnenia.Redesign.Function.Discovery.Model.Address.RegionItemBean;
import cn.ixnenia.Redesign.Function.UserPerson.Adapter.Address.AddressRegionActivityAdapter;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;

import java.util.ArrayList;

@LAYOUT(value = R.layout.activity_pro_layout)
public class AddressProvinceActivity extends BaseActivity implements View.OnClickListener {
    @ID(value = R.id.province)
    private ListView mListView;
    private AddressRegionActivityAdapter adapter;
    /**
     * Holds the latest region list from either request. It is replaced by each response and set to
     * null in onDestroy.
     */
    private static ArrayList<RegionItemBean> datas;
    /**
     * Name of the tapped region. onActivityResult appends the child's name, so "Guangdong" plus
     * "Shenzhen" becomes "Guangdong Shenzhen".
     */
    private String cityName;

    private String shopId = "";// 商户id
    /**
     * Keeps the shop id as passed in, including "0", so it can be forwarded to the city screen.
     * shopId itself is the value sent in requests.
     */
    private String sendShopId = "";
    private boolean isMyAddressManage; // 个人中心标记
    /**
     * Filled from the stored area id, and only when a shop id was passed.
     */
    private String communityId = "";
    private boolean isFromGroupBuy; // 是否从营销团购来请求地址数据

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("选择地区");
    }

    @Override
    protected void layout() {
        datas = new ArrayList<RegionItemBean>();
        shopId = this.getIntent().getStringExtra("ShopId");
        isMyAddressManage = this.getIntent().getExtras().getBoolean("isMyAddressManage");
        isFromGroupBuy = this.getIntent().getExtras().getBoolean("isFromGroupBuy");
        // Trace: ShopId "0" sets sendShopId to "0" and shopId to "", so requests carry an empty
        // merchant id while "0" is still forwarded. A null or empty ShopId sets both to "".
        if (!TextUtils.isEmpty(shopId)) {
            this.sendShopId = shopId;
            this.communityId = SharedPreferencesUtil.getInstance(this).getAreaId() + "";
            if ("0".equals(shopId)) {
                shopId = "";
            }
        } else {
            shopId = "";
            this.sendShopId = shopId;
        }
        // The adapter is attached before getRegions starts, so the asynchronous response has a
        // list to fill.
        adapter = new AddressRegionActivityAdapter();
        adapter.setContext(this);
        mListView.setAdapter(adapter);
        getRegions();
        adapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... objs) {
                RegionItemBean bean = (RegionItemBean) objs[0];
                cityName = bean.getName();
                // IsEnd "NO" marks a region with sub-regions: fetch them and go one level deeper.
                // Any other value ends the selection here.
                if ("NO".equals(bean.getIsEnd())) {
                    goCity(bean);
                } else {
                    Intent intent = new Intent();
                    // 用Bundle携带数据
                    Bundle bundle = new Bundle();
                    bundle.putString("CityName", cityName);
                    bundle.putString("CountyTownID", bean.getRegionId());
                    bundle.putString("Address_RegionType", bean.getRegionType());
                    intent.putExtras(bundle);
                    // Returns the region under the same keys that onActivityResult uses when
                    // relaying a deeper choice.
                    AddressProvinceActivity.this.setResult(MyAddressActivity.SET_ADDRESS_PROVINCE, intent);
                    AddressProvinceActivity.this.finish();
                }
                return false;
            }
        });
    }

    /**
     * Requests the top-level regions. Group-buy takes precedence over the personal-center flag,
     * and both fall back to the merchant type.
     */
    private void getRegions() {
        AddressSubRegionReq req = new AddressSubRegionReq();
        if (isFromGroupBuy) {
            req.setGrouponId(shopId);// 团购ID
            req.setDeliveryAddressType("Groupon"); // 团购传Groupon
        } else {
            req.setMerchantId(shopId);
            if (isMyAddressManage) { // 如果是个人中心传值Unlimited
                req.setDeliveryAddressType("Unlimited"); // 个人中心传Unlimited
            } else {
                // 商家传值String ，约定：传Merchant
                req.setDeliveryAddressType("Merchant");
            }
        }
        req.setParentRegionId("0"); // 省级，传0

        new JsonBeanRequestEngine.Builder<>(this, "http://api.community-service.example/bapi/delivery/querySubRegionList.do", AddressRegionListRsp.class)
                .setReqEntity(req).create().asyncRequest(new IJsonBeanListenerImpl<AddressRegionListRsp>(AddressProvinceActivity.this) {

            @Override
            public void onResponse(AddressRegionListRsp rsp) {
                try {
                    // On success the list replaces the adapter's contents. A null or empty list
                    // leaves the list as it was and only shows a "no data" toast.
                    datas = rsp.getItems();
                    if (datas != null && datas.size() > 0) {
                        adapter.setList(datas);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(AddressProvinceActivity.this, "暂时没有数据", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError e) {

            }
        });

    }

    /**
     * 跳转到所属市级
     */
    private void goCity(final RegionItemBean province) {
        AddressSubRegionReq req = new AddressSubRegionReq();
        /**
         * 区域来源类型(Groupon：团购，Merchant: 商家，Unlimited：无限制范围)
         */
        if (isFromGroupBuy) {
            req.setGrouponId(shopId); // 团购id 传值
            req.setDeliveryAddressType("Groupon"); //团购传 Groupon
        } else {
            req.setMerchantId(shopId);
            if (isMyAddressManage) { // 如果是个人中心传Unlimited
                req.setDeliveryAddressType("Unlimited"); // 个人中心传Unlimited
            } else {
                req.setDeliveryAddressType("Merchant"); // 商家传值String ，约定：传Merchant
            }
        }
        req.setParentRegionId(province.getRegionId());

        new JsonBeanRequestEngine.Builder<>(this, "http://api.community-service.example/bapi/delivery/querySubRegionList.do", AddressRegionListRsp.class)
                .setReqEntity(req).create().asyncRequest(new IJsonBeanListenerImpl<AddressRegionListRsp>(AddressProvinceActivity.this,
                "获取省下地区信息失败") {
            @Override
            public void onResponse(AddressRegionListRsp rsp) {
                try {
                    datas = rsp.getItems();
                    if (datas != null && datas.size() > 0) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CityList", datas);
                        // ShopId is forwarded only when non-empty. A raw "0" is therefore still
                        // passed on.
                        if (!TextUtils.isEmpty(sendShopId)) {
                            bundle.putString("ShopId", sendShopId);
                        }
                        bundle.putBoolean("isFromGroupBuy", isFromGroupBuy);
                        bundle.putBoolean("isMyAddressManage", isMyAddressManage);
                        intent.putExtras(bundle);
                        intent.setClass(AddressProvinceActivity.this, AddressCityActivity.class);
                        // The answer arrives in onActivityResult under GET_ADDRESS_CITY.
                        startActivityForResult(intent, MyAddressActivity.GET_ADDRESS_CITY);
                    } else {
                        Toast.makeText(AddressProvinceActivity.this, "暂时没有数据", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError e) {

            }
        });

    }

    @Override
    protected void savaData(Bundle bundle) {
        bundle.putString("cityName", cityName);
    }

    @Override
    protected void restoreData(Bundle bundle) {
        cityName = bundle.getString("cityName");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        datas = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a SET_ADDRESS_CITY result from the city request is relayed. Any other result leaves
        // this screen open.
        if (requestCode == MyAddressActivity.GET_ADDRESS_CITY && resultCode == MyAddressActivity.SET_ADDRESS_CITY) {
            String city = data.getExtras().getString("CityName");
            String countyTown = data.getExtras().getString("CountyTownID");
            // Example: a province "Hubei" and a returned city "Wuhan" give "Hubei Wuhan".
            cityName = cityName + " " + city;

            // 用Bundle携带数据
            Bundle bundle = new Bundle();

            bundle.putString("CityName", cityName);
            bundle.putString("CountyTownID", countyTown);
            bundle.putString("Address_RegionType", data.getExtras().getString("Address_RegionType"));
            // The returned Intent is reused. CityName is overwritten with the combined name, and
            // the id and region type from the deeper screen are kept.
            data.putExtras(bundle);
            AddressProvinceActivity.this.setResult(MyAddressActivity.SET_ADDRESS_PROVINCE, data);
            // 关闭界面
            AddressProvinceActivity.this.finish();

        }
    }

}
