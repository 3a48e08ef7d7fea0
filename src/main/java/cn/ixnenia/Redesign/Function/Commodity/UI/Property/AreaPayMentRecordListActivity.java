/*
 * Shows the payment records for one address, with a header holding the address, the owner and two
 * category tabs over a pull-to-refresh list. On start it reads the address id from the intent and
 * sends two JSON-RPC requests, for address details and for residents. Both fill the header and the
 * shared AreaPayMentHandle singleton. The resident response then calls getNetTopicList for page 0.
 * An order page passed to mapperNetData2LocalData is resolved through a user-detail request into
 * display rows, which go into one of two per-category caches that the header tabs switch between.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.property.respBean.AreaBppOrderItem;
import cn.ixnenia.bean.property.respBean.AreaBppOrderResp;
import cn.ixnenia.bean.smartCommunityBean.ticket.requestBean.UserHouseReq;
import cn.ixnenia.bean.smartCommunityBean.ticket.responseBean.HouseAddressAddress;
import cn.ixnenia.bean.smartCommunityBean.ticket.responseBean.HouseAddressItem;
import cn.ixnenia.bean.smartCommunityBean.ticket.responseBean.HouseAddressResp;
import cn.ixnenia.bean.smartCommunityBean.ticket.responseBean.HouseAddressResult;
import cn.ixnenia.bean.smartCommunityBean.ticket.responseBean.HouseResidentsItem;
import cn.ixnenia.bean.smartCommunityBean.ticket.responseBean.HouseResidentsResp;
import cn.ixnenia.bean.smartCommunityBean.ticket.responseBean.HouseResidentsResult;
import cn.ixnenia.bean.smartCommunityBean.ticket.responseBean.UserDetailByOpenIdResp;
import cn.ixnenia.bean.smartCommunityBean.ticket.responseBean.UserDetailItem;
import cn.ixnenia.bean.smartCommunityBean.ticket.responseBean.UserDetailResult;
import cn.ixnenia.common.utils.ToastUtil;

import com.android.networkengine.NetWorkUtilMAPI;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//对公收费历史记录
@LAYOUT(R.layout.activity_area_payment_record_list)
@Deprecated
public class AreaPayMentRecordListActivity extends BaseActivity {
    /**
     * Intent extra key for the address id; the detail screen is also sent the same literal value,
     * "key_addressid".
     */
    public static final String KEY_ADDRESSID = "key_addressid";

    /**
     * Header text views assigned in getHeaderView rather than by the binding class, so they stay
     * null until initAdapter has built the header.
     */
    private TextView mTvAddress;
    private TextView mTvName;
    /**
     * Package-private so AreaPayMentRecordListActivity_ViewBinding can assign it directly.
     */
    TextView mTvTitle;
    RecyclerView recyclerView;
    ImageView ivEmpty;
    TextView tvEmpty;
    View viewLine; //分割线

    SwipeRefreshLayout refreshView;

    /**
     * Called by the binding class when the back view is clicked.
     */
    void onBack() {
        finish();
    }


    /**
     * Item count of the last order page received; load-more treats fewer than 20 as the final
     * page, and the starting 0 ends load-more at once.
     */
    private int curPageSize = 0;
    /**
     * Current page index: getNetTopicList stores it, load-more increments it, and
     * mapperNetData2LocalData checks it for 0.
     */
    private int tempPageIndex =0;
    /**
     * Set by getNetTopicList; while true, further calls only close the load-more spinner and
     * return.
     */
    private boolean isLoading = false;
    /**
     * Open id to display name, filled from user-detail responses and kept across pages; a later
     * entry for the same id replaces the earlier one.
     */
    private Map<String,String> hashMapPerson = new HashMap<>(20);
    /**
     * These three are null until their responses arrive, and every row built in mapperAdapterData
     * copies them.
     */
    private String houseName; //房间名字
    private String ownerName;//业主名字
    private String phone;//业主手机号
    /**
     * Selected tab, "ROUTINE" or "TEMPORARY"; it decides which cache mapperAdapterData writes
     * into.
     */
    private String categoryId="ROUTINE";
    /**
     * Per-tab row caches, so switching tabs can show rows already loaded; a tab whose cache is
     * empty asks getNetTopicList for page 0.
     */
    private List<AreaPayMentRecordItem> routineList = new ArrayList<>();//常规支付
    private List<AreaPayMentRecordItem> tempoRaryList = new ArrayList<>();//临时缴费


    @Override
    protected void layout() {
        super.layout();
        mTvTitle.setText(R.string.area_payment_16);
        viewLine.setVisibility(View.GONE);
        initAdapter();
    }

    //初始化列表
    private void initAdapter() {
        // The adapter starts on a throwaway empty list; setNewData later swaps in one of the
        // caches.
        List<AreaPayMentRecordItem> list = new ArrayList<>();
        adapter = new AreaPayMentRecordAdapter(list);
        // getHeaderView also assigns mTvAddress and mTvName, so it runs here, before the requests
        // at the end of this method can deliver responses.
        adapter.addHeaderView(getHeaderView(recyclerView), 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshView.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more may have been switched off by an earlier loadMoreEnd, so a pull-down
                // turns it back on before asking for page 0.
                adapter.setEnableLoadMore(true);
                getNetTopicList(0, true);//下拉刷新，从0开始
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: a last page of 20 items moves on to the next index, but a last page of
                // 13 items ends load-more, with true passed so the end footer is hidden.
                if (curPageSize < Integer.valueOf("20")) {
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd(true);
                } else {
                    tempPageIndex++;
                    getNetTopicList(tempPageIndex, false);
                }
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                AreaPayMentRecordItem item = (AreaPayMentRecordItem) baseAdapter.getItem(position);
                Intent intent = new Intent(AreaPayMentRecordListActivity.this,
                        AreaPayMentRecordDetailActivity.class);
                // The order id and status come from the clicked row, and the address id is passed
                // on unchanged.
                intent.putExtra("key_orderid", item.getOrderid());
                intent.putExtra("key_addressid",addressId);
                intent.putExtra("key_orderstatus",item.getOrderStatus());
                // The collector name goes through the AreaPayMentHandle singleton rather than the
                // intent, so it is set before startActivity.
                AreaPayMentHandle.getInstance().setCollectorPerson(item.getCollectPerson());//收款人
                startActivity(intent);
            }
        });

        //默认加载住户信息
        Intent intent = getIntent();
        // With no intent, addressId stays null, and getNetTopicList returns at once on the empty
        // id.
        if (intent != null) {
            addressId = intent.getStringExtra(AreaPayMentRecordListActivity.KEY_ADDRESSID);
            // Both requests read addressId and are sent back to back, and nothing orders their
            // responses, so houseName can still be null when rows are built.
            getHouseAddress();//获取房间名字
            getResident();//获取业主信息列表

        }
    }

    //获取住户信息列表
    private void getResident() {
        // JSON-RPC 2.0 call whose params is a list holding a single list of address ids, here only
        // this screen's address.
        UserHouseReq req = new UserHouseReq();
        req.setJsonrpc("2.0");
        req.setMethod("common_getResidentsByAddressIds");
        List params = new ArrayList();
        List addressIds = new ArrayList();
        addressIds.add(addressId);
        params.add(addressIds);

        req.setParams(params);

        // Math.random() is in [0,1), so the request id is a number from 0 to 99.
        int i = (int) (Math.random() * 100);
        req.setId(i + "");
        //获取token
        String token = NetWorkUtilMAPI.getString(getApplicationContext(),
                "X-User-Token");

        // The subscription is tied to the activity lifecycle through bindToLifecycle; an error
        // only shows its message in a toast and nothing is retried.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postHouseResidents(token,req)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(baseResp -> mapperResidents(baseResp),
                        e -> ToastUtil.showShort(e.getMessage()));
    }

    //解析住户信息列表  并获取对公收费信息列表
    private void mapperResidents(HouseResidentsResp baseResp) {
        // Each null or empty level returns silently, which leaves the name line blank and sends no
        // order-list request.
        if (baseResp == null) {
            return;
        }
        HouseResidentsResult result = baseResp.getResult();
        if (result == null) {
            return;
        }
        List<HouseResidentsItem> residents = result.getResidents();
        if (residents == null || residents.size() == 0) {
            return;
        }
        //这里拿第一个
        HouseResidentsItem item = residents.get(0);
        if (item == null) {
            return;
        }


        ownerName = item.getName();
        phone = item.getPhone();

        // Stored on the singleton next to the house name and address for use outside this screen.
        AreaPayMentHandle.getInstance().setOwner(ownerName);//业主
        AreaPayMentHandle.getInstance().setPhone(phone);//业主电话

        String title = getString(R.string.area_payment_25);
        String name = item.getName();
        // The variable age holds the phone; the line reads as label, name, four spaces, then
        // phone.
        String age = item.getPhone();
        mTvName.setText(title + name + "    " + age);
        //请求订单列表
        getNetTopicList(0, false);//从0开始
    }

    //获取房间信息
    private void getHouseAddress() {
        // Same request shape as getResident, with a different RPC method.
        UserHouseReq req = new UserHouseReq();
        req.setJsonrpc("2.0");
        req.setMethod("common_getAddressesByAddressIds");
        List params = new ArrayList();
        List addressIds = new ArrayList();
        addressIds.add(addressId);
        params.add(addressIds);

        req.setParams(params);

        int i = (int) (Math.random() * 100);
        req.setId(i + "");
        //获取token
        String token = NetWorkUtilMAPI.getString(getApplicationContext(),
                "X-User-Token");

        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postHouseAddress(token,req)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(baseResp -> mapperHouseAddress(baseResp),
                        e -> ToastUtil.showShort(e.getMessage()));
    }


    private String addressId;

    private void mapperHouseAddress(HouseAddressResp baseResp) {
        if (baseResp == null) {
            return;
        }
        HouseAddressResult result = baseResp.getResult();
        if (result == null) {
            return;
        }
        List<HouseAddressItem> addresses = result.getAddresses();
        if (addresses == null || addresses.size() <= 0) {
            return;
        }
        HouseAddressItem item = addresses.get(0);//获取list中的第一个元素
        HouseAddressAddress address = item.getAddress();
        if (address == null) {
            return;
        }

        // House number and house name joined with no separator, for example "12" and "B" give
        // "12B"; string concatenation renders a null part as the text null.
        houseName = address.getHouseNumber() + address.getHouseName();
        AreaPayMentHandle.getInstance().setHouseName(houseName);//房子名称
        String manageAreaName = address.getManageAreaName();
        String projectName = address.getProjectName();
        String buildingNumber = address.getBuildingNumber();
        String buildingName = address.getBuildingName();
        String unitNumber = address.getUnitNumber();
        String unitName = address.getUnitName();
        String houseNumber = address.getHouseNumber();
        // This local shadows the field houseName, which was already set above from the same two
        // parts.
        String houseName = address.getHouseName();

        // The full address joins all eight parts, from management area down to house, with no
        // separators.
        mTvAddress.setText(manageAreaName + projectName + buildingNumber + buildingName + unitNumber + unitName + houseNumber + houseName);
        // The detail address is read back from the TextView, so it matches what the header
        // displays.
        AreaPayMentHandle.getInstance().setDetailAddress(mTvAddress.getText().toString());//房间详细地址
    }

    private AreaPayMentRecordAdapter adapter;

    private View getHeaderView(RecyclerView recyclerView) {
        // Inflated against the RecyclerView's parent for layout params but not attached (false),
        // because the adapter adds it as a header.
        View view = getLayoutInflater().inflate(R.layout.header_view_area_payment_record, (ViewGroup) recyclerView.getParent(), false);
        mTvAddress = (TextView) view.findViewById(R.id.tv_address);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvGeneral = (TextView) view.findViewById(R.id.tv_payment_general);
        TextView tvcasual = (TextView) view.findViewById(R.id.tv_payment_casual);
        // Each tab swaps the two background drawables, sets categoryId, then shows that tab's
        // cache or requests page 0 when the cache is empty.
        tvGeneral.setOnClickListener(view1 -> {
            tvGeneral.setBackgroundResource(R.drawable.shap_payment_order_general);
            tvcasual.setBackgroundResource(R.drawable.shap_payment_order_casual);

            //根据categoryId选择显示数据
            categoryId = "ROUTINE";
            if (routineList.size() == 0){
                getNetTopicList(0,false);
            }else{
                // The adapter is handed the cache list itself, and appendPage relies on that
                // identity check.
                adapter.setNewData(routineList);
            }
        });
        tvcasual.setOnClickListener(view1 -> {
            tvGeneral.setBackgroundResource(R.drawable.shap_payment_order_casual);
            tvcasual.setBackgroundResource(R.drawable.shap_payment_order_general);

            //根据categoryId选择显示数据
            categoryId = "TEMPORARY";
            if (tempoRaryList.size() == 0){
                getNetTopicList(0,false);
            }else{
                adapter.setNewData(tempoRaryList);
            }
        });
        return view;
    }

    //获取订单列表
    private void getNetTopicList(int index, boolean isRefresh) {
        if (TextUtils.isEmpty(addressId)) {
            return;
        }

        // A call made while a request is in flight is dropped, and only the load-more spinner is
        // closed.
        if (isLoading) {
            adapter.loadMoreComplete();
            return;
        }

        isLoading = true;

        if (isRefresh) {
            adapter.setEnableLoadMore(true);
        }
        // Stores the requested index, so a pull-down or tab switch resets paging to 0.
        this.tempPageIndex = index;
    }


    //添加到adapter中
    private void mapperNetData2LocalData(AreaBppOrderResp netModel, final boolean isRefresh) {
        List<AreaBppOrderItem> items = netModel.getItems();
        // A non-empty page records its size for the load-more check; an empty page ends load-more,
        // and if it is page 0 it also clears the visible list without touching either cache.
        if (items != null && items.size() > 0) {
            curPageSize = items.size();
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
            if (tempPageIndex == 0) {
                List<AreaPayMentRecordItem> list = new ArrayList<>();
                adapter.setNewData(list);
            }
            return;
        }
        // One open id per order, in order, used as the user-detail lookup key.
        List data = mapperSqueraTopicData(items);

        //调用用户详细接口

        getUserDetailList(items, data,isRefresh);

    }

    //调用用户列表接口
    private void getUserDetailList(List<AreaBppOrderItem> items, List data, boolean isRefresh) {
        UserHouseReq req = new UserHouseReq();
        req.setJsonrpc("2.0");
        req.setMethod("common_getUserDetailsByOpenId");
        List params = new ArrayList();
        // params is a single-element list whose element is the list of open ids; repeated ids are
        // sent as they are.
        params.add(data);

        req.setParams(params);

        int i = (int) (Math.random() * 100);
        req.setId(i + "");

        //获取token
        String token = NetWorkUtilMAPI.getString(getApplicationContext(),
                "X-User-Token");

        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getUserDetailByOpenId(token,req)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(baseResp -> mapperAdapterData(items, baseResp,isRefresh),
                        e -> ToastUtil.showShort(e.getMessage()));
    }

    //解析列表
    private void mapperAdapterData(List<AreaBppOrderItem> items, UserDetailByOpenIdResp baseResp,boolean isRefresh) {
        if (baseResp == null) {
            return;
        }
        UserDetailResult result = baseResp.getResult();
        if (result == null) {
            return;
        }
        List<UserDetailItem> userDetails = result.getUserDetails();
        // When no user details come back, this page's rows are not built at all.
        if (userDetails == null || userDetails.size() == 0) {
            return;
        }
        for (UserDetailItem item : userDetails) {
            hashMapPerson.put(item.getOpen_id(), item.getName());
        }
        AreaPayMentRecordItem areaPayMentRecordItem;
        List<AreaPayMentRecordItem> list = new ArrayList<>();
        for (AreaBppOrderItem item : items) {
            areaPayMentRecordItem = new AreaPayMentRecordItem();
            areaPayMentRecordItem.setHouseName(houseName);
            areaPayMentRecordItem.setHomeOwner(ownerName);
            areaPayMentRecordItem.setPhone(phone);
            areaPayMentRecordItem.setOrderStatus(item.getOrderStatus());
            areaPayMentRecordItem.setCollectTime(item.getPaidAt());
            // Collector name looked up by the order's open id, which gives null when unknown;
            // online payments override it just below.
            areaPayMentRecordItem.setCollectPerson(hashMapPerson.get(item.getOpenId()));
            // && binds tighter than ||, so this is (WXPAY type and channel) or (ALIPAY type and
            // channel); a WXPAY type with an ALIPAY channel keeps the looked-up name.
            if (("WXPAY".equalsIgnoreCase(item.getPayType()) && "WXPAY".equalsIgnoreCase(item.getPayChannel()))
                    || ("ALIPAY").equalsIgnoreCase(item.getPayType()) && ("ALIPAY").equalsIgnoreCase(item.getPayChannel())) {
                areaPayMentRecordItem.setCollectPerson(getString(R.string.area_payment_44));//微信支付宝支付
            }
            areaPayMentRecordItem.setOrderid(item.getId());
            list.add(areaPayMentRecordItem);
        }

        // A refresh replaces the current tab's cache with this page, and any other load appends
        // the page to it.
        if (isRefresh){
            if (categoryId.equals("ROUTINE")){
                routineList.clear();
                routineList.addAll(list);
                adapter.setNewData(routineList);
            }else {
                tempoRaryList.clear();
                tempoRaryList.addAll(list);
                adapter.setNewData(tempoRaryList);
            }
        }else {
            if (categoryId.equals("ROUTINE")) {
                appendPage(routineList, list);
            }else {
                appendPage(tempoRaryList, list);
            }
        }
    }

    private void appendPage(List<AreaPayMentRecordItem> cache, List<AreaPayMentRecordItem> list) {
        // Reference comparison: if the adapter already shows this cache, addData appends to it in
        // place; otherwise the page is added to the cache and the cache is shown in its place.
        if (adapter.getData() == cache) {
            adapter.addData(list);
        } else {
            cache.addAll(list);
            adapter.setNewData(cache);
        }
    }

    private List mapperSqueraTopicData(List<AreaBppOrderItem> items) {
        List list = new ArrayList();
        for (AreaBppOrderItem item : items) {
            list.add(item.getOpenId());
        }
        return list;
    }

    private void showEmptyView() {
        refreshView.setVisibility(View.GONE);
        ivEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setText(getString(R.string.area_payment_24));
    }

}
