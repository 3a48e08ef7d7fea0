/*
 * Lists the communities under the region id handed in by the previous screen and returns the
 * user's choice. Tapping a row returns that community's external id and name. Alternatively, an
 * input box lets the user type a community name, which is returned with the region id and region
 * type. The box is shown or hidden according to the delivery type and the group-buy flag. The
 * fetched list lives in a field that both the inner adapter and the click listener read.
 */
package cn.ixnenia.Redesign.Function.OldClass.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxRequestStatus;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.myhome.responseBean.AddAddressCommunityBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.lib.utils.NoteUtil;

import java.util.ArrayList;

@LAYOUT(value = R.layout.activity_village_layout)
public class AddressVillageActivity extends BaseActivity implements View.OnClickListener {
    @ID(value = R.id.village)
    private ListView mListView;
    private AddressVillageActivityAdapter adapter;
    /**
     * Region whose communities are listed. It is also returned as the village id when a name is
     * typed in by hand.
     */
    private String regionId = "";
    private String regionType = "";
    private String deliveryType = "";
    /**
     * Read directly by the adapter and by MyOnItemClick, so it must be set before either runs.
     */
    private ArrayList<AddAddressCommunityBean> datas;
    /**
     * 添加小区
     */
    @ID(value = R.id.input_layout)
    private RelativeLayout villageRelative;
    @ID(value = R.id.village_input_confirm)
    private TextView confirm;
    @ID(value = R.id.edit_village)
    private EditText villageEditText;

    private String shopId = "";// 商户id
    private String communityId = "";
    private boolean isFromGroupBuy = false; // 是否从营销团购来请求地址数据
    private boolean isMyAddressManage = false; // 是否从个人中心来的标记

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("选择小区");
    }

    @Override
    protected void layout() {
        // 用Bundle携带数据
        Bundle bundle = getIntent().getExtras();
        regionId = bundle.getString("RegionID");
        regionType = bundle.getString("Address_RegionType");
        deliveryType = bundle.getString("DeliveryType");
        shopId = bundle.getString("ShopId");
        isFromGroupBuy = bundle.getBoolean("isFromGroupBuy");
        isMyAddressManage = bundle.getBoolean("isMyAddressManage"); // 获得个人中心值
        // As on the province screen, a ShopId of "0" or a null one both end up as "".
        if (!TextUtils.isEmpty(shopId)) {
            this.communityId = SharedPreferencesUtil.getInstance(this).getAreaId() + "";
            if ("0".equals(shopId)) {
                shopId = "";
            }
        } else {
            shopId = "";
        }
        confirm.setOnClickListener(this);
        // Hides manual entry for both community delivery types and for an empty type. A null type
        // matches none of these, so the box keeps its layout default.
        if ("COMMUNITY_DELIVERY".equals(deliveryType) || "COMMUNITY_FAST_DELIVERY".equals(deliveryType) || "".equals(deliveryType)) {
            villageRelative.setVisibility(RelativeLayout.GONE);
        }
        // Checked after the delivery-type rule, so group-buy always shows manual entry.
        if (isFromGroupBuy) {
            villageRelative.setVisibility(RelativeLayout.VISIBLE);
        }
        getData();
        setListener();
    }

    /**
     * Fetches the communities for regionId and shows them in a new adapter on success.
     */
    private void getData() {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getProvinceCityCommunity(regionId)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .compose(RxRequestStatus.checkStatus())
                .subscribe(getProvinceCityCommunityRsp -> {
                    // Only code "000000" counts as success. Any other code shows the server's
                    // error message.
                    if (getProvinceCityCommunityRsp.getCode().equals("000000")) {
                        try {
                            datas = getProvinceCityCommunityRsp.getData();
                            if (datas != null && datas.size() > 0) {
                                // A new adapter is created per successful load. It reads datas
                                // itself, so no list is passed in.
                                adapter = new AddressVillageActivityAdapter();
                                mListView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(AddressVillageActivity.this, "暂时没有数据", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else {
                        ToastUtil.showToast(getProvinceCityCommunityRsp.getErrorMsg());
                    }
                }, throwable -> {
                    // Any error raised by the chain shows the same generic retry toast.
                    Toast.makeText(AddressVillageActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                });
    }

    private void setListener() {
        mListView.setOnItemClickListener(new MyOnItemClick());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.village_input_confirm) {
            // Only an exactly empty input is rejected. Whitespace alone passes.
            if ("".equals(villageEditText.getText().toString())) {
                NoteUtil.showSpecToast(AddressVillageActivity.this, "请输入小区信息!");
                return;
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();

                // A typed name has no community id of its own, so the current region id is
                // returned in its place, along with the region type.
                bundle.putString("Address_VillageID", regionId);
                bundle.putString("Address_VillageName", villageEditText.getText().toString());
                bundle.putString("Address_RegionType", regionType);
                intent.putExtras(bundle);
                AddressVillageActivity.this.setResult(MyAddressActivity.SET_ADDRESS_COMMUNITY, intent);
                AddressVillageActivity.this.finish();
                return;
            }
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
     * Backs rows directly with datas, showing each community's name and full address. A fresh row
     * view is inflated on every getView call.
     */
    class AddressVillageActivityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public AddAddressCommunityBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(AddressVillageActivity.this, R.layout.item_address_village_list, null);
            TextView village = (TextView) view.findViewById(R.id.village);
            TextView proName = (TextView) view.findViewById(R.id.province);
            AddAddressCommunityBean bean = getItem(position);
            village.setText(bean.getName());
            proName.setText(bean.getFullAddress());
            return view;
        }

        @Override
        public long getItemId(int position) {
            // Returning the position lets MyOnItemClick use the id as an index into datas.
            return position;
        }

    }

    private class MyOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // The id equals the position, because getItemId returns it unchanged.
            AddAddressCommunityBean bean = datas.get((int) id);
            // 用Bundle携带数据
            Bundle bundle = new Bundle();

            // A row pick returns the community's external id and name, but no region type, unlike
            // manual entry.
            bundle.putString("Address_VillageID", bean.getCommunityExtId());
            bundle.putString("Address_VillageName", bean.getName());
            intent.putExtras(bundle);
            AddressVillageActivity.this.setResult(MyAddressActivity.SET_ADDRESS_COMMUNITY, intent);
            // 关闭界面
            AddressVillageActivity.this.finish();
        }

    }

}
