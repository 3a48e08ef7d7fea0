/*
 * Lists the regions passed in under CityList and turns a tap into either an immediate result or a
 * second level of choice. A region whose isEnd is "NO" triggers a sub-region request, and its
 * reply opens AddressCountyTownActivity; that screen's pick comes back through onActivityResult,
 * where the two names are joined and returned. Both paths return CityName, CountyTownID and
 * Address_RegionType under SET_ADDRESS_CITY. cityName is shared state: it is set on the tap and
 * completed when the county result arrives, so that result must follow a tap on this screen.
 */
package cn.ixnenia.Redesign.Function.OldClass.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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

/**
 * Description:
 * 城市地址选择
 * Notes: AddressCityActivity.java
 */
@LAYOUT(R.layout.activity_pro_layout)
public class AddressCityActivity extends BaseActivity implements
        View.OnClickListener {

    /**********************
     * Model(需要被赋值或已经绑定对象）
     **********************/

    private ArrayList<RegionItemBean> datas;

    /**********************
     * view(界面上要绑定的控件)
     **********************/

    @ID(R.id.province)
    private ListView mListView;

    /**********************
     * adapter(需要被实例或已经绑定对象）
     **********************/

    private AddressRegionActivityAdapter adapter;

    /**
     * Normalized in layout, where a missing value or "0" becomes the empty string; it is then sent
     * as the merchant or group-buy id in the sub-region request.
     */
    private String shopId = "";
    private String communityId = "";
    private String cityName;
    /**
     * Read from the extras; an absent flag reads as false, so plain merchant mode is the default.
     */
    private boolean isMyAddressManage, isFromGroupBuy;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("选择地区");
    }


    /**
     * Reads the extras, shows the list and wires the tap handler. getIntent().getExtras() is used
     * without a null check, so callers must pass a bundle.
     */
    @Override
    protected void layout() {
        datas = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        shopId = bundle.getString("ShopId");
        isMyAddressManage = bundle.getBoolean("isMyAddressManage");
        isFromGroupBuy = bundle.getBoolean("isFromGroupBuy");

        if (!TextUtils.isEmpty(shopId)) {
            communityId = "" + SharedPreferencesUtil.getInstance(this).getAreaId();
            if ("0".equals(shopId)) {
                shopId = "";
            }
        } else {
            shopId = "";
        }

        // Replaces the empty list made above; a null or empty CityList leaves the screen without
        // an adapter.
        datas = (ArrayList<RegionItemBean>) bundle
                .getSerializable("CityList");

        if (datas != null && datas.size() > 0) {
            adapter = new AddressRegionActivityAdapter();
            adapter.setContext(this);
            adapter.setList(datas);
            mListView.setAdapter(adapter);
        }

        // 列表为空时没有适配器
        if (adapter != null) {
            adapter.setListener(new BaseAdapter.AdapterItemListener() {
                @Override
                public boolean onAdapterItemListener(Object... obj) {
                    // The adapter passes the tapped bean as the first argument.
                    RegionItemBean bean = (RegionItemBean) obj[0];
                    if (bean != null) {
                        cityName = bean.getName();
                        // "NO" means the region has sub-regions, so they are fetched. Any other
                        // value, including null, is treated as final and returned at once, with
                        // the keys and code the province screen relays (as the county path does).
                        if ("NO".equals(bean.getIsEnd())) {
                            //需要进行跳转
                            goCity(bean);
                        } else {
                            //不需要再跳转，把需要传递的东西进行打包处理
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            //向上一个Activity传递地区信息
                            bundle.putString("CityName", cityName);
                            bundle.putString("CountyTownID", bean.getRegionId());
                            //行政等级
                            bundle.putString("Address_RegionType", bean.getRegionType());
                            intent.putExtras(bundle);
                            // These extras describe the tapped region alone, so CityName here is
                            // just its name.
                            setResult(MyAddressActivity.SET_ADDRESS_CITY, intent);
                            finish();
                        }
                    }
                    return false;
                }
            });
        }
    }


    /**
     * Builds the sub-region request for the tapped region. In the group-buy flow shopId is sent as
     * the groupon id with type Groupon. Otherwise shopId is the merchant id, with type Unlimited
     * when coming from address management and Merchant in any other case.
     */
    private void goCity(RegionItemBean obj) {
        cityName = obj.getName();
        AddressSubRegionReq req = new AddressSubRegionReq();
        if (isFromGroupBuy) {
            req.setGrouponId(shopId);
            req.setDeliveryAddressType("Groupon");
        } else {
            req.setMerchantId(shopId);
            if (isMyAddressManage) {
                req.setDeliveryAddressType("Unlimited");
            } else {
                req.setDeliveryAddressType("Merchant");
            }
        }
        req.setParentRegionId(obj.getRegionId());
        getCityList(req,this);
    }

    private static final String AREA_URL = "http://api.service.example/bapi/delivery/querySubRegionList.do";
    /**
     * 联网请求获取县/镇列表
     */
    private void getCityList(AddressSubRegionReq req,BaseActivity activity) {
        // The request engine maps the reply to AddressRegionListRsp; the string given to the
        // listener is its failure message.
        new JsonBeanRequestEngine.Builder<>(activity, AREA_URL, AddressRegionListRsp.class).setReqEntity(req).create().
                asyncRequest(new IJsonBeanListenerImpl<AddressRegionListRsp>(this, "获取获取下级区域数据失败") {
                    @Override
                    public void onResponse(AddressRegionListRsp response) {
                        try {
                            // The field is overwritten with the sub-region list, which is then
                            // serialized into the county screen's extras.
                            datas = response.getItems();
                            // An empty list opens nothing and returns nothing, so the user stays
                            // on this list.
                            if (datas != null && datas.size() > 0) {
                                Intent intent = new Intent(AddressCityActivity.this,
                                        AddressCountyTownActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("CountyTownList", datas);
                                intent.putExtras(bundle);
                                startActivityForResult(intent,
                                        MyAddressActivity.GET_ADDRESS_COUNTYTOWN);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {

                    }
                });
    }

    /**
     * Completes a two-level pick. With cityName "A" and county name "B", CityName becomes "A B",
     * and the id and type come from the county bean.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MyAddressActivity.GET_ADDRESS_COUNTYTOWN
                && resultCode == MyAddressActivity.SET_ADDRESS_COUNTYTOWN) {

            //取出区域
            RegionItemBean bean = (RegionItemBean) data.getExtras().get("Address_County_Town");
            cityName = cityName + " " + bean.getName();

            //向上一个Activity传递最终数据
            Bundle bundle = new Bundle();
            //向上一个Activity传递地区信息
            bundle.putString("CityName", cityName);
            bundle.putString("CountyTownID", bean.getRegionId());
            //行政等级
            bundle.putString("Address_RegionType", bean.getRegionType());
            // The county screen's intent is reused, so Address_County_Town stays in it alongside
            // the new keys.
            data.putExtras(bundle);
            setResult(MyAddressActivity.SET_ADDRESS_CITY, data);
            this.finish();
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

    /**
     * Counts and rows come from whatever list the datas field holds at call time.
     */
    class AddressCityActivityAdapter extends android.widget.BaseAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public RegionItemBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each call inflates a new row and puts the region name in its province text view.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(AddressCityActivity.this,
                    R.layout.item_address_pro_list, null);
            TextView text = (TextView) view.findViewById(R.id.province);
            text.setText(getItem(position).getName());
            return view;
        }

    }

}
