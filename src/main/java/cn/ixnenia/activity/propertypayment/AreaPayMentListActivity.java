/*
 * Shows a paged, pull-to-refresh list of area-fee charge orders for one house: either the orders
 * still in payment or the ones already paid, chosen by the isPaying intent extra. onCreate wires
 * the views, reads the extras, starts the first page load, and then subscribes to RxBus refresh
 * events. Both loaders share pageIndex, curPageSize and mLastPostId with the load-more listener,
 * the swipe refresh and the bus handler. A refresh resets these to page 0 and replaces the adapter
 * data, while load-more increments pageIndex and appends. Tapping a row opens
 * AreaPayMentDetailActivity with the order id, the house ids and whether paying is still allowed.
 */
package cn.ixnenia.activity.propertypayment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.TextUtils;
import cn.ixnenia.basebusinesslib.util.TimeUtils;
import cn.ixnenia.bean.bpp.EventBusBillList;
import cn.ixnenia.bean.bpp.rsp.ChargeOrderListRsp;
import cn.ixnenia.bean.enumbean.BeanEnum;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.StringsUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.rxbus.RxBus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 区域收费 支付中 已支付 单子列表
 */
public class AreaPayMentListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Button btBack;
    private TextView tvTitle;
    /**
     * Picks the mode for the whole screen. True loads orders in payment through
     * getChargePayingOrderList, and false loads paid orders through getCustomPayedChargeOrder. It
     * also decides the title and the isCanPay extra passed to the detail screen.
     */
    private boolean isPaying;
    /**
     * Zero-based page number sent to the server. Refresh paths reset it to 0, load-more increments
     * it, and a failed load-more steps it back.
     */
    private int pageIndex = 0;
    /**
     * Rows requested per page. The load-more check compares the last page's size against the same
     * count of 10.
     */
    private int pageSize = 10;
    private String houseId;
    /**
     * Only the paying-orders request sends this id.
     */
    private String feedId;
    /**
     * Not used for loading; it is only passed on to the detail screen.
     */
    private String houseCommunityExtId;
    private LinearLayout llEmpty;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerview;
    private Adapter adapter;
    /**
     * Holds only the most recently received page, not the whole list shown by the adapter.
     */
    private List<ChargeOrderListRsp.ListDataBean> dataBeanList;
    /**
     * RxBus subscription made in EventBus(). It is disposed in onDestroy so the activity stops
     * receiving refresh events.
     */
    private Disposable disposable;
    /**
     * Id of the last row received, as a string. Empty means no rows have arrived since the last
     * reset, and that decides whether an empty server page shows the empty view.
     */
    private String mLastPostId = "";
    /**
     * Row count of the last non-empty page. It keeps its previous value when a page comes back
     * empty.
     */
    private int curPageSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_pay_ment_list);
        // init must run first, because getParamts sets the title and starts a load that uses the
        // adapter and refresh layout created there.
        init();
        getParamts();
        EventBus();
    }

    public void init() {
        tvTitle = findViewById(R.id.title);
        btBack = findViewById(R.id.back);
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llEmpty = findViewById(R.id.llEmpty);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // The activity itself handles pull-to-refresh through onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerview = findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        adapter = new Adapter();
        recyclerview.setAdapter(adapter);

        // Load-more is attached to the RecyclerView, so the adapter fires it when the list is
        // scrolled to its footer.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A page shorter than 10 rows means nothing more is expected. For example, a last
                // page of 7 rows ends loading here without a request, while a full page of 10 asks
                // for pageIndex + 1.
                if (curPageSize < Integer.valueOf("10")) {
                    // loadMoreComplete clears the loading state, then loadMoreEnd switches the
                    // footer to its no-more-data state.
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd();
                } else {
                    if (isPaying) {
                        pageIndex = pageIndex + 1;
                        getChargeUnPayOrderList(false, pageIndex);
                    } else {
                        pageIndex = pageIndex + 1;
                        getCustomPayedChargeOrder(false, pageIndex);
                    }
                }
            }

        }, recyclerview);
    }

    /*
    eventbus 刷新
     */
    public void EventBus() {
        // Each EventBusBillList with isRefresh true restarts from page 0 in the current mode, the
        // same as a swipe refresh. Events with isRefresh false are ignored.
        disposable = RxBus.getInstance().toObservable(EventBusBillList.class)
                .subscribe(orderBus -> {
                    if (orderBus.isRefresh()) {
                        pageIndex = 0;
                        // Clearing the last id lets an empty first page show the empty view.
                        mLastPostId = "";
                        if (isPaying) {
                            getChargeUnPayOrderList(true, 0);
                        } else {
                            getCustomPayedChargeOrder(true, 0);
                        }
                    }
                });
    }

    /**
     * 获取传递过来的参数
     */
    public void getParamts() {
        // Missing extras fall back to false for isPaying and null for the ids, so an intent
        // without isPaying opens the paid list.
        if (getIntent() != null) {
            isPaying = getIntent().getBooleanExtra("isPaying", false);
            houseId = getIntent().getStringExtra("houseId");
            feedId = getIntent().getStringExtra("feedId");
            houseCommunityExtId = getIntent().getStringExtra("houseCommunityExtId");
            if (isPaying) {
                tvTitle.setText("支付中账单");
                getChargeUnPayOrderList(true, pageIndex);
            } else {
                tvTitle.setText("已支付账单");
                getCustomPayedChargeOrder(true, pageIndex);
            }
        }
    }

    /**
     * 已完成订单支付列表
     */
    private void getCustomPayedChargeOrder(boolean isClean, int pIndex) {
        // A fresh load re-enables load-more, which an earlier loadMoreEnd or
        // disableLoadMoreIfNotFullPage may have turned off.
        if (isClean)
            adapter.setEnableLoadMore(true);
        // The request is composed with bindToLifecycle from the base activity and with io_main,
        // which delivers results on the main thread for the view updates below.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getCustomPayedChargeOrder(pIndex, pageSize, houseId)
                .compose(this.<ChargeOrderListRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<ChargeOrderListRsp>io_main())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // A non-empty page replaces the list on a fresh load or is appended on
                        // load-more, and the id of its last row is remembered.
                        if (response.getListData() != null && response.getListData().size() > 0) {
                            dataBeanList = response.getListData();
                            curPageSize = response.getListData().size();
                            if (isClean) {
                                adapter.setNewData(dataBeanList);
                                adapter.disableLoadMoreIfNotFullPage(); //不满一页时关闭加载更多
                            } else {
                                adapter.addData(dataBeanList);
                            }
                            mLastPostId = dataBeanList.get(dataBeanList.size() - 1).getId() + "";
                            showNotEmptyView();
                            adapter.loadMoreComplete();
                        } else {
                            // An empty page after earlier rows only ends load-more and keeps the
                            // rows. With no rows since the last reset, the empty view is shown
                            // instead.
                            if (StringUtil.isEmpty(mLastPostId)) {
                                showEmptyView();
                            }
                            adapter.loadMoreEnd();
                        }
                    } else {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // An unsuccessful response hides the list and toasts the server's message,
                        // whether it came from a fresh load or from load-more.
                        showEmptyView();
                        ToastUtil.showShort(response.getErrorMsg());
                    }
                }, (Throwable throwable) -> {
                    // A network error stops the spinner and shows a toast. The current rows stay;
                    // a failed load-more is marked failed and its page is asked for again on retry.
                    if (!isClean) {
                        // Example: a load-more for page 2 fails, so pageIndex goes back to 1, and
                        // the next load-more request increments it to 2 again.
                        pageIndex = pIndex - 1;
                        adapter.loadMoreFail();
                    }
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    ToastUtil.showShort("请求失败，请重试");
                });
    }

    /**
     * 支付中单子列表
     */
    private void getChargeUnPayOrderList(boolean isClean, int pIndex) {
        // Follows the same flow as getCustomPayedChargeOrder, but queries orders in payment and
        // also sends feedId.
        if (isClean)
            adapter.setEnableLoadMore(true);
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getChargePayingOrderList(pIndex, pageSize, feedId, houseId)
                .compose(this.<ChargeOrderListRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<ChargeOrderListRsp>io_main())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        if (response.getListData() != null && response.getListData().size() > 0) {
                            dataBeanList = response.getListData();
                            curPageSize = response.getListData().size();
                            if (isClean) {
                                adapter.setNewData(dataBeanList);
                                adapter.disableLoadMoreIfNotFullPage(); //不满一页时关闭加载更多
                            } else {
                                adapter.addData(dataBeanList);
                            }
                            mLastPostId = dataBeanList.get(dataBeanList.size() - 1).getId() + "";
                            showNotEmptyView();
                            adapter.loadMoreComplete();
                        } else {
                            if (StringUtil.isEmpty(mLastPostId)) {
                                showEmptyView();
                            }
                            adapter.loadMoreEnd();
                        }
                    } else {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        showEmptyView();
                        ToastUtil.showShort(response.getErrorMsg());
                    }
                }, (Throwable throwable) -> {
                    // A failed load-more rolls pageIndex back to pIndex - 1 and marks the footer
                    // failed. A failed fresh load leaves pageIndex and the current rows as they
                    // are.
                    if (!isClean) {
                        pageIndex = pIndex - 1;
                        adapter.loadMoreFail();
                    }
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    ToastUtil.showShort("请求失败，请重试");
                });
    }

    @Override
    public void onRefresh() {
        // Swipe refresh resets paging and the last-id marker, then reloads page 0 of the current
        // mode with a clean replace.
        pageIndex = 0;
        mLastPostId = "";
        if (isPaying) {
            getChargeUnPayOrderList(true, 0);
        } else {
            getCustomPayedChargeOrder(true, 0);
        }
    }

    /**
     * 展示查询数据为空时的界面
     */
    private void showEmptyView() {
        recyclerview.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * 展示有效数据时的界面
     */
    private void showNotEmptyView() {
        recyclerview.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the RxBus subscription is disposed here; the network calls are composed with
        // bindToLifecycle instead.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

    /**
     * Binds each ChargeOrderListRsp.ListDataBean to item_activity_area_pay_ment_list and opens the
     * order detail on tap. It reads houseId, houseCommunityExtId and isPaying from the enclosing
     * activity.
     */
    public class Adapter extends BaseQuickAdapter<ChargeOrderListRsp.ListDataBean, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_activity_area_pay_ment_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ChargeOrderListRsp.ListDataBean item) {
            TextView tvStatus = helper.getView(R.id.tvOrderStatus);
            TextView tvOrderNum = helper.getView(R.id.tvOrderNum);
            TextView tvOrderType = helper.getView(R.id.tvOrderType);
            TextView tvFeeName = helper.getView(R.id.tvFeeName);
            TextView tvPayAmount = helper.getView(R.id.tvPayAmount);
            TextView tvPayType = helper.getView(R.id.tvPayType);
            TextView tvTime = helper.getView(R.id.tvTime);
            RelativeLayout ll = helper.getView(R.id.rlItem);

            TextUtils.filtNull(tvOrderNum, item.getOrderNumber());
            // Status text is cleared first because row views are reused. An empty or unmatched
            // status leaves it blank, while the text color from the previous binding stays.
            tvStatus.setText("");
            if (!android.text.TextUtils.isEmpty(item.getOrderStatus())) {
                // Statuses are matched by comparing the server string with the enum constant's
                // toString() value.
                if (item.getOrderStatus().equals(BeanEnum.AreaPayDetailOrderStatueEnum.PAID.toString())) {
                    tvStatus.setText("已支付");
                    tvStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else if (item.getOrderStatus().equals(BeanEnum.AreaPayDetailOrderStatueEnum.REFUNDED.toString())) {
                    tvStatus.setText("已退款");
                    tvStatus.setTextColor(getResources().getColor(R.color.red));
                } else if (item.getOrderStatus().equals(BeanEnum.AreaPayDetailOrderStatueEnum.PAYING.toString())) {
                    tvStatus.setText("支付中");
                    tvStatus.setTextColor(getResources().getColor(R.color.light_grey_texts));
                } else if (item.getOrderStatus().equals(BeanEnum.AreaPayDetailOrderStatueEnum.CANCEL.toString())) {
                    tvStatus.setText("取消");
                    tvStatus.setTextColor(getResources().getColor(R.color.light_grey_texts));
                } else if (item.getOrderStatus().equals(BeanEnum.AreaPayDetailOrderStatueEnum.CREATE.toString())) {
                    tvStatus.setText("创建");
                    tvStatus.setTextColor(getResources().getColor(R.color.light_grey_texts));
                } else if (item.getOrderStatus().equals(BeanEnum.AreaPayDetailOrderStatueEnum.REFUNDING.toString())) {
                    tvStatus.setText("退款中");
                    tvStatus.setTextColor(getResources().getColor(R.color.light_grey_texts));
                }
            }
            // Pay types use the same toString() matching. An empty or unmatched pay type leaves
            // tvPayType unchanged.
            if (!android.text.TextUtils.isEmpty(item.getPayType())) {
                if (item.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.CASH.toString())) {
                    tvPayType.setText("现金");
                } else if (item.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.TRANSFER.toString())) {
                    tvPayType.setText("转账");
                } else if (item.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.CREDITCARD.toString())) {
                    tvPayType.setText("刷卡支付/鼎元支付");
                } else if (item.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.WXPAY.toString())) {
                    tvPayType.setText("微信支付");
                } else if (item.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.ALIPAY.toString())) {
                    tvPayType.setText("支付宝支付");
                } else if (item.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.BALANCE.toString())) {
                    tvPayType.setText("账户余额支付");
                } else if (item.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.BACK_TRACK.toString())) {
                    tvPayType.setText("原路退回");
                } else if (item.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.BALANCE_TRACK.toString())) {
                    tvPayType.setText("余额退回");
                } else if (item.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.CASH_TRACK.toString())) {
                    tvPayType.setText("现金退回");
                } else if (item.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.TRANSFER_TRACK.toString())) {
                    tvPayType.setText("转账／银行退回");
                } else if (item.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.CODE_WXPAY.toString())) {
                    tvPayType.setText("微信二维码支付");
                } else if (item.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.CODE_ALIPAY.toString())) {
                    tvPayType.setText("支付宝二维码支付");
                } else if (item.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.BAR_WXPAY.toString())) {
                    tvPayType.setText("微信条形码支付");
                } else if (item.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.BAR_ALIPAY.toString())) {
                    tvPayType.setText("支付宝条形码支付");
                }
            }

            // Fee name is cleared because only ROUTINE and MULTI orders set it. ROUTINE shows the
            // item's fee name and MULTI shows a fixed label.
            tvFeeName.setText("");
            if (item.getOrderType().equals(BeanEnum.AreaPayDetailOrderTypeEnum.ROUTINE.toString())) {
                tvOrderType.setText("单费项收费单");
                TextUtils.filtNull(tvFeeName, item.getFeeName());
            } else if (item.getOrderType().equals(BeanEnum.AreaPayDetailOrderTypeEnum.MULTI.toString())) {
                tvOrderType.setText("多费项收费单");
                TextUtils.filtNull(tvFeeName, "多费项");
            } else if (item.getOrderType().equals(BeanEnum.AreaPayDetailOrderTypeEnum.TEMPORARY.toString())) {
                tvOrderType.setText("临时");
            } else if (item.getOrderType().equals(BeanEnum.AreaPayDetailOrderTypeEnum.DEPOSIT.toString())) {
                tvOrderType.setText("预存订单");
            } else if (item.getOrderType().equals(BeanEnum.AreaPayDetailOrderTypeEnum.SUB_ROUTINE.toString())) {
                tvOrderType.setText("子收费单");
            }

            // The amount is formatted with StringsUtil.convertMoney only when present; otherwise
            // the view keeps its current text.
            if (!android.text.TextUtils.isEmpty(item.getPayAmount())) {
                tvPayAmount.setText(StringsUtil.convertMoney(item.getPayAmount()));
            }
            tvTime.setText("");
            // paidAt must be a decimal number string: it is parsed with Long.parseLong and shown
            // as yyyy-MM-dd HH:mm:ss, and a non-numeric value throws NumberFormatException.
            if (!android.text.TextUtils.isEmpty(item.getPaidAt())) {
                tvTime.setText(TimeUtils.formatDateLongToString(Long.parseLong(item.getPaidAt()), "yyyy-MM-dd HH:mm:ss"));
            }
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AreaPayMentListActivity.this, AreaPayMentDetailActivity.class);
                    intent.putExtra("orderId", item.getId());
                    intent.putExtra("houseId", houseId);
                    intent.putExtra("houseCommunityExtId", houseCommunityExtId);
                    // isCanPay mirrors the list mode, so it is true only for orders opened from
                    // the paying list.
                    if (isPaying) {
                        intent.putExtra("isCanPay", true);
                    } else {
                        intent.putExtra("isCanPay", false);
                    }
                    startActivity(intent);
                }
            });
        }
    }
}
