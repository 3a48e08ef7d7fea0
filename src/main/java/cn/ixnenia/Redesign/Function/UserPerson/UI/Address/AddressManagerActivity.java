/*
 * Shows a paged list of delivery addresses with pull-to-refresh and load-more, and lets each row
 * be edited, made the default or deleted. layout() builds the adapter, whose item callback
 * dispatches on an operation code. It also wires the list view, registers the "optGoodsAddress"
 * message so that any sender triggers a first-page reload, and fetches page 0 with 50 rows.
 * getAddress scopes its request by isFromGroupBuy and isMyAddressManage, then either replaces or
 * extends the shared list and sorts default addresses first. pageIndex and totalNum are shared
 * between onRefresh, onLoadMore and the response handler. The message registration is removed in
 * finishBase.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Address;

import android.os.Bundle;
import android.view.View;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Model.Address.AddAddressBean;
import cn.ixnenia.Redesign.Function.Discovery.Model.Address.AddressListBean;
import cn.ixnenia.Redesign.Function.Discovery.Model.Address.AddressListReqBean;
import cn.ixnenia.Redesign.Function.Discovery.Model.Address.AddressListResp;
import cn.ixnenia.Redesign.Function.Discovery.Model.Address.DeleteAddressBean;
import cn.ixnenia.Redesign.Function.UserPerson.Adapter.Address.AddressAdapter;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.HintView;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 地址管理
 */
@LAYOUT(R.layout.activity_address_manager)
public class AddressManagerActivity extends BaseActivity implements NewXListView.IXListViewListener {
    @ID(R.id.address_manager_lv)
    private NewXListView addressLv;
    /**
     * Backing list handed to the adapter through setList: cleared on refresh, appended on
     * load-more, and re-sorted after each response.
     */
    ArrayList<AddressListBean> list;
    /**
     * Package-private so that DeleteAddressListener can reach the adapter and its list after a
     * delete.
     */
    AddressAdapter addressAdapter;
    private AnimationDialog animationDialog;

    /**
     * These three values decide the scope sent with the list request, and they are forwarded
     * unchanged to the add/edit screen.
     */
    @RESOURE("isFromGroupBuy")
    private boolean isFromGroupBuy;
    // 商家id
    @RESOURE("merchantsId")
    private String merchantsId;
    // 是否来自用户个人页 用户收货地址管理
    @RESOURE("isMyAddressManage")
    private boolean isMyAddressManage;


    /**
     * Total count from the last successful list response. It stays -1 until the first response
     * arrives, and while it is -1 onLoadMore refuses to page.
     */
    private int totalNum = -1;

    /**
     * 当前页码 与 每页请求数量
     */
    private int pageIndex;
    /**
     * Set to 50 in layout() before the first fetch and never changed afterwards.
     */
    private int pageSize;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        this.getTitleManager().setTitle("我的收货地址");
        this.getTitleManager().getRightText().setVisibility(View.GONE);
        // The right title slot shows an add icon instead of text; tapping it reaches rightAction,
        // which opens the add screen.
        this.getTitleManager().getRightBtn().setVisibility(View.VISIBLE);
        this.getTitleManager().getRightBtn().setBackgroundResource(R.drawable.nav_add_button);


        // Routes title-bar back and right actions to backAction and rightAction on this activity.
        this.getTitleManager().setActionImp(this);
    }

    @Override
    protected void layout() {
        super.layout();
        list = new ArrayList<AddressListBean>();

        addressAdapter = new AddressAdapter();
        addressAdapter.setContext(this);
        addressAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... param) {
                // The adapter must pass the operation code in param[0] and the row's bean in
                // param[1]: 0 edits, 1 sets the default, 2 deletes, and other codes are ignored.
                int optType = (int) param[0];
                AddressListBean addressListBean = (AddressListBean) param[1];
                switch (optType) {
                    case 0: //编辑
                        Bundle bundle = new Bundle();
                        bundle.putString("optStatus", "edit");
                        bundle.putSerializable("data", addressListBean);
                        bundle.putBoolean("isFromGroupBuy", isFromGroupBuy);
                        bundle.putBoolean("isMyAddressManage", isMyAddressManage);
                        // The add/edit screen receives the merchant id under the key "shopId".
                        bundle.putString("shopId", merchantsId);
                        openActivity(AddAddressActivity.class, bundle);
                        break;

                    case 1://设置默认
                        setDefaultAddress(addressListBean);
                        break;

                    case 2://删除
                        deleteAddress(addressListBean);
                        break;
                }
                return true;
            }
        });

        // When offline at startup, the empty view offers a retry that removes itself and runs a
        // refresh.
        if (!NetUtils.isNetworkConnected(this)) {
            addressLv.setEmptyView(() -> AnimationDialogFactory.getEmptyView(AddressManagerActivity.this, () -> {
                addressLv.clearEmptyView();
                onRefresh();
            }));
        }
        addressLv.setAdapter(addressAdapter);
        addressLv.setPullLoadEnable(true, true);
        addressLv.setXListViewListener(this);

        // Any "optGoodsAddress" message, including the one DeleteAddressListener sends after a
        // delete, reloads page 0 as a refresh.
        MessageManager.manager().registMessage("optGoodsAddress", new MessageAction("刷新地址", action -> {
            pageIndex = 0;
            getAddress(pageIndex, pageSize, true);
        }));

        this.pageIndex = 0;
        this.pageSize = 50;
        getAddress(pageIndex, pageSize, true);
    }

    /**
     * The pageIndex parameter shadows the field. The field is advanced only in onResponse, and
     * only for a load-more that returns rows.
     */
    private void getAddress(final int pageIndex, int pageSize, final boolean isRefresh) {
        final AddressListReqBean reqBean = new AddressListReqBean();
        // Group buy sends grouponId with type "Groupon". Otherwise merchantId is sent, with
        // "Unlimited" for the personal management page and "Merchant" for all other cases.
        if (isFromGroupBuy) {
            reqBean.setGrouponId(merchantsId);
            reqBean.setDeliveryAddressType("Groupon");
        } else {
            reqBean.setMerchantId(merchantsId);
            if (isMyAddressManage) {
                reqBean.setDeliveryAddressType("Unlimited");
            } else {
                reqBean.setDeliveryAddressType("Merchant");
            }
        }
        // Page number and size travel as strings.
        reqBean.setPageNo(String.valueOf(pageIndex));
        reqBean.setPageSize(String.valueOf(pageSize));

        JsonBeanRequestEngine engine = new JsonBeanRequestEngine.Builder<AddressListResp>(this, "https://api.shop.example/bapi/delivery/queryDeliverAddressPage.do", AddressListResp.class)
                .setReqEntity(reqBean).create();
        engine.asyncRequest(new IJsonBeanListenerImpl<AddressListResp>(this, "地址列表查询失败") {

            @Override
            public void onError(VolleyError error) {
                // Only a refresh that fails while offline swaps in the retry empty view. A failed
                // load-more just stops its footer animation.
                if (isRefresh && !NetUtils.isNetworkConnected(AddressManagerActivity.this)) {
                    addressLv.setEmptyView(() -> AnimationDialogFactory.getEmptyView(AddressManagerActivity.this, () -> {
                        addressLv.clearEmptyView();
                        AddressManagerActivity.this.onRefresh();
                    }));
                }

                closePullAnimation(isRefresh);
                addressAdapter.notifyDataSetChanged();

            }

            @Override
            public void onResponse(AddressListResp obj) {

                // Stored so that onLoadMore can tell when every row has been loaded.
                totalNum = obj.getPageInfo().getTotal();

                // Both animations are stopped, whichever one started the request.
                addressLv.stopRefresh();
                addressLv.stopLoadMore();
                try {
                    // On refresh the empty view is replaced: a retry view when offline, otherwise
                    // the "no address" hint, which shows if the list ends up empty.
                    if (isRefresh) {
                        if (!NetUtils.isNetworkConnected(AddressManagerActivity.this)) {
                            addressLv.setEmptyView(() -> AnimationDialogFactory.getEmptyView(AddressManagerActivity.this, () -> {
                                addressLv.clearEmptyView();
                                AddressManagerActivity.this.onRefresh();
                            }));
                        } else {
                            addressLv.setEmptyView(() -> AnimationDialogFactory.getEmptyView(AddressManagerActivity.this, HintView.HintTypeEnum.HINT_TYPE_ADDRESS_EMPTY));
                        }
                    }
                    if (isRefresh) {
                        // Clearing before adding means a refresh that returns no rows leaves the
                        // list empty rather than stale.
                        list.clear();
                    }

                    if (obj.getPageInfo().getList() != null && obj.getPageInfo().getList().size() > 0) {
                        // Example: after pageIndex 0, load-more requests page 1; if rows arrive,
                        // pageIndex becomes 1. An empty page leaves the index unchanged, so the
                        // same page is asked for again.
                        if (!isRefresh) {
                            AddressManagerActivity.this.pageIndex++;
                        }

                        list.addAll(obj.getPageInfo().getList());
                        //数据排序
                        Collections.sort(list, (lhs, rhs) ->
                        {
                            // Defaults map to 0 and all others to 1, so defaults come first.
                            // Collections.sort is stable, so server order is kept within each
                            // group.
                            int l = lhs.getIsDefault().equalsIgnoreCase("IsDefault") ? 0 : 1;
                            int r = rhs.getIsDefault().equalsIgnoreCase("IsDefault") ? 0 : 1;
                            return l - r;
                        });
                    }
                    // The adapter is re-given the list and redrawn even when no rows came back.
                    addressAdapter.setList(list);
                    addressAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void deleteAddress(AddressListBean obj) {
        // Asks for confirmation first. A callback param[0] of 1 proceeds with the delete, and any
        // other value only closes the dialog.
        animationDialog = AnimationDialogFactory.creatSimpleSure(this, "删除地址？", "取消", "确认", (View view, Object... param) ->
        {
            animationDialog.dismiss();
            if ((Integer) param[0] == 1) {
                ProgressDialogUtil progressDialog = new ProgressDialogUtil(this, "删除中");
                progressDialog.show();
                DeleteAddressBean reqBean = new DeleteAddressBean();
                // The numeric id is sent as a string.
                reqBean.setId(String.valueOf(obj.getId()));

                JsonBeanRequestEngine engine = new JsonBeanRequestEngine.Builder<HttpCommonModel>(this, "https://api.shop.example/bapi/delivery/deleteDeliveryAddress.do", HttpCommonModel.class)
                        .setReqEntity(reqBean).create();
                // DeleteAddressListener dismisses this progress dialog and removes the bean from
                // the adapter when the delete succeeds.
                engine.asyncRequest(new DeleteAddressListener(this, this, "删除收货地址失败", progressDialog, obj));
            }

        });


        animationDialog.showDialog();

    }

    private void setDefaultAddress(AddressListBean address) {
        // An address that is already the default sends no request.
        if (address.getIsDefault().equalsIgnoreCase("IsDefault")) {

        } else {
            // Captured before the request so the previous default can be flipped to "NotDefault"
            // on success; it may be null.
            AddressListBean defaultAddress = addressAdapter.getDefaultAddress();
            // The update request copies the chosen address's fields, with the id selecting the
            // record and IsDefault forced on.
            AddAddressBean requestData = new AddAddressBean();
            requestData.setBuyerName(address.getBuyerName());
            requestData.setPhone(address.getPhone());
            requestData.setDeliverAddress(address.getDeliverAddress());
            requestData.setIsDefault("IsDefault");
            requestData.setServiceAreaId(address.getServiceAreaId());
            requestData.setServiceAreaType(address.getServiceAreaType());
            requestData.setHouseNumber(address.getHouseNumber());
            requestData.setCommunityName(address.getCommunityName());
            requestData.setId(address.getId());


            final ProgressDialogUtil progressDialog = new ProgressDialogUtil(this, "设置默认地址中");
            progressDialog.show();
            JsonBeanRequestEngine engine = new JsonBeanRequestEngine.Builder<HttpCommonModel>(this, "https://api.shop.example/bapi/delivery/updateDeliveryAddress.do", HttpCommonModel.class)
                    .setReqEntity(requestData).create();
            engine.asyncRequest(new IJsonBeanListenerImpl<HttpCommonModel>(this, "设置默认地址失败") {
                @Override
                public void onError(VolleyError error) {
                    progressDialog.dismiss();
                }

                @Override
                public void onResponse(HttpCommonModel obj) {
                    progressDialog.dismiss();
                    try {
                        showLongToast("设置默认地址成功");
                        // Success updates the local beans without refetching; re-sorting then
                        // moves the new default to the top.
                        address.setIsDefault("IsDefault");
                        if (defaultAddress != null) {
                            defaultAddress.setIsDefault("NotDefault");
                        }

                        //数据排序
                        Collections.sort(addressAdapter.getList(), (lhs, rhs) ->
                        {
                            int l = lhs.getIsDefault().equalsIgnoreCase("IsDefault") ? 0 : 1;
                            int r = rhs.getIsDefault().equalsIgnoreCase("IsDefault") ? 0 : 1;
                            return l - r;
                        });
                        addressAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Leaving goes through finishBase so the message registration is removed.
     */
    @Override
    public void backAction() {
        super.backAction();
        finishBase();
    }


    @Override
    public void rightAction() {
        // Opens the add screen with optStatus "add" and the same scope flags used when editing.
        super.rightAction();
        Bundle bundle = new Bundle();
        bundle.putString("optStatus", "add");
        bundle.putBoolean("isFromGroupBuy", isFromGroupBuy);
        bundle.putBoolean("isMyAddressManage", isMyAddressManage);
        bundle.putString("shopId", merchantsId);
        openActivity(AddAddressActivity.class, bundle);
    }

    /**
     * A pull-down always restarts from page 0 and replaces the list.
     */
    @Override
    public void onRefresh() {
        pageIndex = 0;
        getAddress(pageIndex, pageSize, true);
    }

    @Override
    public void onLoadMore() {
        // Example with pageSize 50 and totalNum 120: at pageIndex 1, 2*50=100 ≤ 120, so page 2 is
        // requested. At pageIndex 2, 3*50=150 > 120, so paging stops.
        if (totalNum == -1 || (pageIndex + 1) * pageSize > totalNum) {
            ToastUtil.showLong("已加载全部内容");
            closePullAnimation(false);
            return;
        }
        // 页码在请求成功后才递增
        getAddress(pageIndex + 1, pageSize, false);
    }

    /**
     * Stops only the animation that matches the request kind.
     */
    private void closePullAnimation(boolean isRefresh) {
        if (isRefresh) {
            addressLv.stopRefresh();
        } else {
            addressLv.stopLoadMore();
        }
    }
    /**
     * Unregisters "optGoodsAddress" so that later senders no longer reach this activity.
     */
    @Override
    public void finishBase() {
        MessageManager.manager().clearMessage("optGoodsAddress");
        super.finishBase();
    }
}
