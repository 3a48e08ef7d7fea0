/*
 * Address picker used while placing an order. Each onResume fetches up to 99 addresses in one
 * page, scoped to the group buy or the merchant. filterAddress splits them by isDeliverRange into
 * a selectable list and a display-only list, sorts each with defaults first, and hides each header
 * whose list is empty. Tapping a selectable row or the self-pickup text returns an AddressListBean
 * under "address" with result code 2, then finishes. The add row and the right title text open
 * other screens, and the reload in onResume picks up their changes on return.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Model.Address.AddressListBean;
import cn.ixnenia.Redesign.Function.Discovery.Model.Address.AddressListReqBean;
import cn.ixnenia.Redesign.Function.Discovery.Model.Address.AddressListResp;
import cn.ixnenia.Redesign.Function.UserPerson.Adapter.Address.AddressAdapter;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 该页面  专门用来选择 收货地址使用*/
@LAYOUT(R.layout.activity_shop_address_manager)
public class ShopAddressManagerActivity extends BaseActivity {
    /**
     * Clicks on this view and on selfGetTxt are handled by the switch in onClick.
     */
    @ID(isBindListener = true, value = R.id.shop_address_manager_add_ly)
    private LinearLayout addLy;
    @ID(isBindListener = true, value = R.id.shop_address_manager_self_get_txt)
    private TextView selfGetTxt;
    @ID(R.id.shop_address_manager_user_lv)
    private ListView userLv;
    /**
     * In-range addresses, shown in "selectAddress" state with the current selection marked.
     */
    private AddressAdapter userAddressAdapter;
    /**
     * Out-of-range addresses, shown in "show" state with no item listener.
     */
    private AddressAdapter noUserAddressAdapter;
    @ID(R.id.shop_address_manager_no_user_lv)
    private ListView noUserLv;
    /**
     * Unboxed in getAddress, addAddress and rightAction, so it must be supplied.
     */
    @RESOURE("isFromGroupBuy")
    private Boolean isFromGroupBuy;
    // 商家id
    @RESOURE("merchantsId")
    private String merchantsId;
    // 是否是自提货
    @RESOURE("isSelf")
    private Boolean isSelf;
    @ID(R.id.shop_address_manager_user_title_txt)
    private TextView userTitleTxt;
    @ID(R.id.shop_address_manager_no_user_title_txt)
    private TextView noUserTitleTxt;
    /**
     * Handed to the selectable adapter so it can mark the address chosen earlier.
     */
    @RESOURE("selectAddressId")
    private String selectAddressId;
    @RESOURE("orderType")
    private String orderType;

    @Override
    public void initTitleManager() {
        super.initTitleManager();

        getTitleManager().setTitle("选择收货地址");
        getTitleManager().getRightBtn().setVisibility(View.GONE);
        getTitleManager().getRightText().setVisibility(View.VISIBLE);
        getTitleManager().getRightText().setText("地址管理");
        getTitleManager().setActionImp(this);
    }

    @Override
    protected void layout() {
        super.layout();


        userAddressAdapter = new AddressAdapter();
        userAddressAdapter.setState("selectAddress");
        userAddressAdapter.setSelectAddressId(selectAddressId);
        userAddressAdapter.setContext(this);
        userAddressAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... param) {

                // Only the bean in param[1] is read; any tap on an in-range row selects it.
                AddressListBean addressListBean = (AddressListBean) param[1];
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("address", addressListBean);
                intent.putExtras(bundle);
                // Result code 2 carries the chosen bean under "address".
                ShopAddressManagerActivity.this.setResult(2, intent);
                finishBase();
                return false;
            }
        });
        userLv.setAdapter(userAddressAdapter);


        noUserAddressAdapter = new AddressAdapter();
        noUserAddressAdapter.setState("show");
        noUserAddressAdapter.setContext(this);
        noUserLv.setAdapter(noUserAddressAdapter);


        if (isSelf) {
            selfGetTxt.setVisibility(View.VISIBLE);
        } else {
            selfGetTxt.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads on every resume so that addresses added or edited in screens opened from here appear
     * on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getAddress();
    }

    private void getAddress() {
        AddressListReqBean reqBean = new AddressListReqBean();
        // Only "Groupon" or "Merchant" scope is used here, never "Unlimited".
        if (isFromGroupBuy) {
            reqBean.setGrouponId(merchantsId);
            reqBean.setDeliveryAddressType("Groupon");
        } else {
            reqBean.setMerchantId(merchantsId);
            reqBean.setDeliveryAddressType("Merchant");
        }

        // A single request for page 0 with 99 rows; this screen does no paging.
        reqBean.setPageNo("0");
        reqBean.setPageSize("99");

        JsonBeanRequestEngine engine = new JsonBeanRequestEngine.Builder<AddressListResp>(this, "https://api.shop.example/bapi/delivery/queryDeliverAddressPage.do", AddressListResp.class)
                .setReqEntity(reqBean).create();
        engine.asyncRequest(new IJsonBeanListenerImpl<AddressListResp>(this, "地址列表查询失败") {
            @Override
            public void onResponse(AddressListResp obj) {
                try {
                    // A null or empty list is handled by filterAddress, which then hides both
                    // headers.
                    filterAddress(obj.getPageInfo().getList());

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
     * 筛选地址*/
    private void filterAddress(ArrayList<AddressListBean> addressList) {
        // Fresh lists on each call, so every reload replaces the adapters' contents rather than
        // adding to them.
        ArrayList<AddressListBean> userList = new ArrayList<AddressListBean>();
        ArrayList<AddressListBean> noUserList = new ArrayList<AddressListBean>();
        if (addressList != null && addressList.size() > 0) {
            for (AddressListBean bean : addressList) {
                // Only "YES", in any letter case, counts as deliverable; every other value goes to
                // the display-only list.
                if (bean.getIsDeliverRange().equalsIgnoreCase("YES")) {
                    userList.add(bean);
                } else {
                    noUserList.add(bean);
                }
            }
        }
        // Each header is shown only when its list has rows.
        if (userList.size() <= 0) {
            userTitleTxt.setVisibility(View.GONE);
        } else {
            userTitleTxt.setVisibility(View.VISIBLE);

        }
        if (noUserList.size() <= 0) {
            noUserTitleTxt.setVisibility(View.GONE);
        } else {
            noUserTitleTxt.setVisibility(View.VISIBLE);
        }

        // The list is re-sorted after it is handed over, with defaults first and otherwise in
        // server order.
        userAddressAdapter.setList(userList);
        //数据排序
        Collections.sort(userAddressAdapter.getList(), new Comparator<AddressListBean>() {

            @Override
            public int compare(AddressListBean lhs, AddressListBean rhs) {
                int l = lhs.getIsDefault().equalsIgnoreCase("IsDefault") ? 0 : 1;
                int r = rhs.getIsDefault().equalsIgnoreCase("IsDefault") ? 0 : 1;
                return l - r;
            }
        });
        userAddressAdapter.notifyDataSetChanged();

        noUserAddressAdapter.setList(noUserList);
        //数据排序
        Collections.sort(noUserAddressAdapter.getList(), new Comparator<AddressListBean>() {

            @Override
            public int compare(AddressListBean lhs, AddressListBean rhs) {
                int l = lhs.getIsDefault().equalsIgnoreCase("IsDefault") ? 0 : 1;
                int r = rhs.getIsDefault().equalsIgnoreCase("IsDefault") ? 0 : 1;
                return l - r;
            }
        });
        noUserAddressAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.shop_address_manager_add_ly: //添加

                addAddress();

                break;

            case R.id.shop_address_manager_self_get_txt: // 自提


                selfGet();
                break;
        }
    }

    private void addAddress() {
        Bundle bundle = new Bundle();
        bundle.putString("optStatus", "add");
        // Unlike the add flow in AddressManagerActivity, isMyAddressManage is not sent here.
        bundle.putBoolean("isFromGroupBuy", isFromGroupBuy);
        bundle.putString("shopId", merchantsId);
        openActivity(AddAddressActivity.class, bundle);


    }

    private void selfGet() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        AddressListBean addressListBean = new AddressListBean();
        // A bean whose only field is id "0" stands for self pickup in the result.
        addressListBean.setId("0");
        bundle.putSerializable("address", addressListBean);
        intent.putExtras(bundle);
        ShopAddressManagerActivity.this.setResult(2, intent);
        finishBase();
    }

    @Override
    public void backAction() {
        super.backAction();
        finishBase();
    }

    /**
     * Opens the full manager with isMyAddressManage false, so it lists with "Merchant" or
     * "Groupon" scope. The merchant id is passed here under "merchantsId", the key that screen
     * reads.
     */
    @Override
    public void rightAction() {
        super.rightAction();
        Bundle bundle = new Bundle();

        bundle.putBoolean("isFromGroupBuy", isFromGroupBuy);
        bundle.putString("merchantsId", merchantsId);
        bundle.putBoolean(
                "isMyAddressManage", false);
        openActivity(AddressManagerActivity.class, bundle);

    }
}
