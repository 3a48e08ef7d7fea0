/*
 * Shows one property charge order and lets the resident pay it or cancel it. The detail request
 * fills the header, then loads either the per-period item list or the child orders (depending on
 * order type) and the transaction flow into three nested adapters. Paying and cancelling share one
 * chain, each tagged by an action code: the detail is fetched again, any pending trade is queried
 * and cancelled when it reports "NOTPAY", and only then does the payment or cancellation run. A
 * finished payment or cancellation closes the screen and posts two RxBus refresh events so the
 * list screens can reload. Instance fields carry state between these asynchronous steps, such as
 * the amount, bill cycle, order number, pay channel and trade number.
 */
package cn.ixnenia.activity.propertypayment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.PaymentDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseCommenData;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.basebusinesslib.util.TextUtils;
import cn.ixnenia.basebusinesslib.util.TimeUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.basebusinesslib.util.message.NewMessageAction;
import cn.ixnenia.basebusinesslib.util.message.NewMessageManager;
import cn.ixnenia.baseuilib.view.LodingScreenBackDialog;
import cn.ixnenia.baseuilib.view.MaxRecyclerView;
import cn.ixnenia.bean.bpp.AppPayBean;
import cn.ixnenia.bean.bpp.EventBusBillList;
import cn.ixnenia.bean.bpp.EventBusPayementSlip;
import cn.ixnenia.bean.bpp.SelectPayTypeBean;
import cn.ixnenia.bean.bpp.req.PayReq;
import cn.ixnenia.bean.bpp.rsp.AppPayRsp;
import cn.ixnenia.bean.bpp.rsp.CustomChargeOrderRsp;
import cn.ixnenia.bean.bpp.rsp.CustomDetailRsp;
import cn.ixnenia.bean.bpp.rsp.CustomOrderFlowRsp;
import cn.ixnenia.bean.bpp.rsp.SelectPayTypeRsp;
import cn.ixnenia.bean.bpp.rsp.SubChargeOrderRsp;
import cn.ixnenia.bean.enumbean.BeanEnum;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringsUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.paysdk.PaySdk;
import cn.ixnenia.paysdk.WXPayUtils;
import cn.ixnenia.paysdk.alipay.PayResultCallBack;
import cn.ixnenia.rxbus.RxBus;

import com.soltelor.ljy.frame.view.dialog.DialogView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Requires the Intent extras below; EXTRA_ORDERID drives every request, and the screen also acts
 * as its own pull-to-refresh listener.
 */
@LAYOUT(R.layout.activity_area_payment_detail)
public class AreaPayMentDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Intent extra keys; callers must put the order id, house id, house community id and the
     * can-pay flag under exactly these names.
     */
    public static final String EXTRA_HOUSEID = "houseId";
    public static final String EXTRA_ORDERID = "orderId";
    public static final String EXTRA_IS_CAN_PAY = "isCanPay";
    public static final String EXTRA_HOUSE_COMUNITYEXTID = "houseCommunityExtId";
    /**
     * Header labels filled by showUi from the detail response; the Chinese suffix comments name
     * what each field shows.
     */
    private TextView tvHouseAddress, tvBillCycle, tvBillAmount, tvPayType, tvChargeUserName, tvOrderNumber, tvOrderType, tvPaidAt, tvOrderStatus, tvCreatTime;
    private TextView tvDescription;//描述
    private Button back;
    private LinearLayout llBillCycle, llOrderDetail, llChildOrderList, llOrderFlow, llBottom;
    private MaxRecyclerView recycleOrderFlow, recycleviewOrderList, recycleviewChildOrderList;
    /**
     * The item-list and child-order adapters are created with the activity, so init can attach
     * them before any data arrives.
     */
    private OrderDetailAdapter orderDetailAdapter = new OrderDetailAdapter();
    private ChildOrderAdapter childOrderAdapter = new ChildOrderAdapter();
    private TextView mTvTitle;
    private TextView tvRight;
    private OrderFlowAdapter orderFlowAdapter;
    /**
     * Payment-method dialog; kept while open and reused by showPayDialog, and set back to null by
     * closePayDialog so the next open builds a fresh one.
     */
    private PaymentDialog dialog;
    /**
     * Last pay-type flags from the server; read only inside getPayType.
     */
    private SelectPayTypeBean selectPayTypeBean;
    /**
     * Channel sent in the pay request and used to pick the pay SDK; starts as "ALIPAY" and is
     * overwritten when the user picks a method in the dialog.
     */
    private String payChannel = "ALIPAY";//WXPAY 微信支付，ALIPAY 支付宝支付
    /**
     * Amount shown in the payment dialog; taken from the detail's pay amount in showUi and stays
     * "0" until a detail has loaded.
     */
    private String paidAmountTotal = "0";
    /**
     * outTradeNo holds the trade number from the latest detail response; getQueryPay and cacnlePay
     * use it to check and cancel a pending trade.
     */
    private String orderId = "", houseId = "", houseCommunityExtId = "", outTradeNo = "";
    /**
     * isCanPay comes from the Intent and decides whether the pay bar and the cancel text appear;
     * isWxPay and isAliPay record which methods getPayType allowed.
     */
    private boolean isCanPay, isWxPay = false, isAliPay = false;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Loading dialog shown only while the pay-parameter request is in flight.
     */
    LodingScreenBackDialog lodingDialog;
    /**
     * Community id read from SharedPreferences; it goes into the pay-type lookup and the pay
     * request, while the cancel request uses houseCommunityExtId from the Intent.
     */
    private String communityExtId;
    /**
     * Raw bill cycle string ("YEAR", "MONTH" or other) saved by showUi; OrderDetailAdapter reads
     * it to choose the date pattern for each group heading.
     */
    private String billCycle;
    /**
     * Order number saved by showUi; cacnlePay passes it to getPayParam when the action is "1".
     */
    private String orderNumber;
    /**
     * Held in a field so the button lambda can close the same dialog it was created with.
     */
    private AnimationDialog cancleChargeOrderDialog;

    @Override
    protected void layout() {
        // The order matters: init binds views that getParamts changes and that onRxViewClick
        // subscribes to, so running them in another order would touch unbound views.
        super.layout();
        init();
        getParamts();
        onRxViewClick();
    }

    /**
     * 初始化
     */
    public void init() {
        // Cached once here; the pay-type lookup and the pay request both reuse it.
        communityExtId = SharedPreferencesUtil.getInstance(this).getCommunityExtId();
        mTvTitle = (TextView) findViewById(R.id.title);
        tvRight = (TextView) findViewById(R.id.right_text);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AreaPayMentDetailActivity.this.finish();
            }
        });
        // The right-hand title text serves as the cancel-bill button; getParamts shows it only
        // when payment is allowed.
        mTvTitle.setText(getResources().getString(R.string.area_notice_12));
        tvRight.setText("取消账单");
        llBillCycle = (LinearLayout) findViewById(R.id.llBillCycle);
        tvHouseAddress = (TextView) findViewById(R.id.tvHouseAddress);
        tvBillCycle = (TextView) findViewById(R.id.tvBillCycle);
        tvPaidAt = (TextView) findViewById(R.id.tvPaidAt);
        tvOrderStatus = (TextView) findViewById(R.id.tvOrderStatus);
        tvBillAmount = (TextView) findViewById(R.id.tvBillAmount);
        tvCreatTime = (TextView) findViewById(R.id.tvCreatTime);
        tvPayType = (TextView) findViewById(R.id.tvPayType);
        tvChargeUserName = (TextView) findViewById(R.id.tvChargeUserName);
        tvDescription = (TextView) findViewById(R.id.tvDescription);
        tvOrderNumber = (TextView) findViewById(R.id.tvOrderNumber);
        tvOrderType = (TextView) findViewById(R.id.tvOrderType);
        llOrderDetail = (LinearLayout) findViewById(R.id.llOrderDetail);
        recycleviewOrderList = (MaxRecyclerView) findViewById(R.id.recycleviewOrderList);
        // The three lists each get their own vertical LinearLayoutManager; a RecyclerView shows
        // nothing until a layout manager is set.
        recycleviewOrderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleviewOrderList.setAdapter(orderDetailAdapter);
        llChildOrderList = (LinearLayout) findViewById(R.id.llChildOrderList);
        recycleviewChildOrderList = (MaxRecyclerView) findViewById(R.id.recycleviewChildOrderList);
        recycleviewChildOrderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleviewChildOrderList.setAdapter(childOrderAdapter);
        llOrderFlow = (LinearLayout) findViewById(R.id.llOrderFlow);
        recycleOrderFlow = (MaxRecyclerView) findViewById(R.id.recycleOrderFlow);
        recycleOrderFlow.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Unlike the other two adapters, the flow adapter is created here instead of at the field
        // declaration; the result is the same.
        orderFlowAdapter = new OrderFlowAdapter();
        recycleOrderFlow.setAdapter(orderFlowAdapter);
        llBottom = (LinearLayout) findViewById(R.id.llBottom);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-down calls onRefresh on this activity.
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * 获取intent参数
     */
    public void getParamts() {
        // Missing extras give null ids and false for isCanPay, so the pay bar and cancel text stay
        // hidden.
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra(EXTRA_ORDERID);
            houseId = getIntent().getStringExtra(EXTRA_HOUSEID);
            houseCommunityExtId = getIntent().getStringExtra(EXTRA_HOUSE_COMUNITYEXTID);
            isCanPay = getIntent().getBooleanExtra(EXTRA_IS_CAN_PAY, false);
            // The pay bar and the cancel text share one visibility: both shown when the order may
            // be paid, both gone otherwise.
            if (isCanPay) {//是否可以支付
                tvRight.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
            } else {
                tvRight.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
            }
            // An empty action means "display only": showUi will not query or cancel any trade.
            getCustomDetail("", orderId);
        }
    }

    public void onRxViewClick() {
        // Taps on the pay bar ask the server which pay methods are allowed before any dialog
        // opens.
        RxView.clicks(llBottom)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        getPayType();
                    }
                });
        // The cancel text opens a confirm dialog instead of cancelling at once; the actual cancel
        // runs through getCustomDetail("2").
        RxView.clicks(tvRight)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showCancleChargeOrderDialog();
                    }
                });
    }

    /**
     * Last step of the cancel chain, reached from cacnlePay with action "2" after any pending
     * trade was cancelled.
     */
    public void putCancleChargeOrder() {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).putCancleChargeOrder(orderId, houseCommunityExtId).compose(this.<BaseCommenData>bindToLifecycle()).compose(RxSchedulersHelper.<BaseCommenData>io_main()).subscribe(new Consumer<BaseCommenData>() {
            @Override
            public void accept(@NonNull BaseCommenData data) throws Exception {
                // On success the screen closes and both list screens are told to reload; on a
                // server error the message is shown and the screen stays open.
                if (data.isSuccess()) {
                    ToastUtils.showShortToast("取消缴费单成功");
                    AreaPayMentDetailActivity.this.finish();
                    refreshBillList();
                    refreshPayementSlip();
                } else {
                    ToastUtils.showShortToast(data.getErrorMsg());
                }

            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // Network or parse failures give a generic retry toast.
                ToastUtils.showShortToast("请求失败，请重试");
            }
        });
    }

    /**
     * Fills the header from one detail response and starts the follow-up requests chosen by action
     * and order type.
     */
    public void showUi(String action, CustomDetailRsp.DataBean data) {
        // filtNull fills each label from the response value; the four text fields here take no
        // other formatting.
        TextUtils.filtNull(tvOrderNumber, data.getOrderNumber());
        TextUtils.filtNull(tvHouseAddress, data.getHouseAddress());
        TextUtils.filtNull(tvChargeUserName, data.getChargeUserName());
        TextUtils.filtNull(tvDescription, data.getDescription());
        // Saved before the query starts, so cacnlePay cancels the trade named in this same
        // response.
        outTradeNo = data.getOutTradeNo();
        // Only the pay ("1") and cancel ("2") paths carry an action; refresh and first load pass
        // "" and skip the trade query.
        if (!android.text.TextUtils.isEmpty(action)) {
            getQueryPay(action, outTradeNo);
        }


        // paidAmountTotal feeds the payment dialog, orderNumber feeds the pay request, and
        // billCycle feeds the item-list headings.
        paidAmountTotal = data.getPayAmount();
        orderNumber = data.getOrderNumber();
        billCycle = data.getBillCycle();
        // Maps the cycle code to a label: "YEAR" shows year, "MONTH" shows month, any other
        // non-empty value shows "non-periodic"; an empty value leaves the label as it was.
        if (!android.text.TextUtils.isEmpty(data.getBillCycle())) {
            if (data.getBillCycle().equals("YEAR")) {
                tvBillCycle.setText("年");
            } else if (data.getBillCycle().equals("MONTH"))

            {
                tvBillCycle.setText("月");
            } else {
                tvBillCycle.setText("非周期");

            }
        }
        // The paid time is a number in string form; Long.parseLong throws NumberFormatException on
        // anything non-numeric, which ends this callback early.
        if (!android.text.TextUtils.isEmpty(data.getPaidAt())) {
            tvPaidAt.setText(TimeUtils.formatDateLongToString(Long.valueOf(Long.parseLong(data.getPaidAt())), "yyyy-MM-dd HH:mm:ss"));
        }

        // Creation time is parsed and formatted the same way as the paid time.
        if (!android.text.TextUtils.isEmpty(data.getCreateTime())) {
            tvCreatTime.setText(TimeUtils.formatDateLongToString(Long.valueOf(Long.parseLong(data.getCreateTime())), "yyyy-MM-dd HH:mm:ss"));
        }
        if (!android.text.TextUtils.isEmpty(data.getBillAmount())) {
            // The amount label is the prefix from OtherUtils.convertMoney() followed by the
            // formatted bill amount.
            tvBillAmount.setText(OtherUtils.convertMoney() + StringsUtil.convertMoney(data.getBillAmount()));
        }
        // Each known status sets its label and color: PAID uses the primary color, REFUNDED red,
        // and PAYING, CANCEL, CREATE and REFUNDING light grey; an unknown status leaves the label
        // unchanged.
        if (!android.text.TextUtils.isEmpty(data.getOrderStatus())) {
            if (data.getOrderStatus().equals(BeanEnum.AreaPayDetailOrderStatueEnum.PAID.toString())) {
                tvOrderStatus.setText("已支付");
                tvOrderStatus.setTextColor(getResources().

                        getColor(R.color.colorPrimary));

            } else if (data.getOrderStatus().equals(BeanEnum.AreaPayDetailOrderStatueEnum.REFUNDED.toString())) {
                tvOrderStatus.setText("已退款");
                tvOrderStatus.setTextColor(getResources().

                        getColor(R.color.red));

            } else if (data.getOrderStatus().equals(BeanEnum.AreaPayDetailOrderStatueEnum.PAYING.toString())) {
                tvOrderStatus.setText("支付中");
                tvOrderStatus.setTextColor(getResources().

                        getColor(R.color.light_grey_texts));

            } else if (data.getOrderStatus().equals(BeanEnum.AreaPayDetailOrderStatueEnum.CANCEL.toString())) {
                tvOrderStatus.setText("取消");
                tvOrderStatus.setTextColor(getResources().

                        getColor(R.color.light_grey_texts));

            } else if (data.getOrderStatus().equals(BeanEnum.AreaPayDetailOrderStatueEnum.CREATE.toString())) {
                tvOrderStatus.setText("创建");
                tvOrderStatus.setTextColor(getResources().

                        getColor(R.color.light_grey_texts));

            } else if (data.getOrderStatus().equals(BeanEnum.AreaPayDetailOrderStatueEnum.REFUNDING.toString())) {
                tvOrderStatus.setText("退款中");
                tvOrderStatus.setTextColor(getResources().

                        getColor(R.color.light_grey_texts));


            }
        }
        // Maps the pay type code to its label, including cash, transfer, card, mobile wallets,
        // balance, the refund routes and the QR and barcode variants; an unknown code leaves the
        // label unchanged.
        if (!android.text.TextUtils.isEmpty(data.getPayType())) {
            if (data.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.CASH.toString())) {
                tvPayType.setText("现金");
            } else if (data.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.TRANSFER.toString())) {
                tvPayType.setText("转账");

            } else if (data.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.CREDITCARD.toString())) {
                tvPayType.setText("刷卡支付/鼎元支付");

            } else if (data.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.WXPAY.toString())) {
                tvPayType.setText("微信支付");

            } else if (data.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.ALIPAY.toString())) {
                tvPayType.setText("支付宝支付");

            } else if (data.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.BALANCE.toString())) {
                tvPayType.setText("账户余额支付");

            } else if (data.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.BACK_TRACK.toString())) {
                tvPayType.setText("原路退回");

            } else if (data.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.BALANCE_TRACK.toString())) {
                tvPayType.setText("余额退回");

            } else if (data.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.CASH_TRACK.toString())) {
                tvPayType.setText("现金退回");

            } else if (data.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.TRANSFER_TRACK.toString())) {
                tvPayType.setText("转账／银行退回");

            } else if (data.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.CODE_WXPAY.toString())) {
                tvPayType.setText("微信二维码支付");

            } else if (data.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.CODE_ALIPAY.toString())) {
                tvPayType.setText("支付宝二维码支付");

            } else if (data.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.BAR_WXPAY.toString())) {
                tvPayType.setText("微信条形码支付");

            } else if (data.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.BAR_ALIPAY.toString())) {
                tvPayType.setText("支付宝条形码支付");

            }
        }

        // The order type decides which list section appears and which list request runs.
        if (
                !android.text.TextUtils.isEmpty(data.getOrderType()))

        {
            // ROUTINE orders show the per-period item list with the bill cycle and fetch their
            // items by order id.
            if (data.getOrderType().equals(BeanEnum.AreaPayDetailOrderTypeEnum.ROUTINE.toString())) {
                tvOrderType.setText("单费项收费单");
                llOrderDetail.setVisibility(View.VISIBLE);
                llChildOrderList.setVisibility(View.GONE);
                llBillCycle.setVisibility(View.VISIBLE);
                getCustomChargeOrderDetailList(orderId);
            } else if (data.getOrderType().equals(BeanEnum.AreaPayDetailOrderTypeEnum.MULTI.toString())) {

                // MULTI orders hide the item list and the bill cycle, show the child-order list
                // instead and fetch it with the order and house ids.
                tvOrderType.setText("多费项收费单");
                llOrderDetail.setVisibility(View.GONE);
                llChildOrderList.setVisibility(View.VISIBLE);
                llBillCycle.setVisibility(View.GONE);
                getSubChargeOrder(orderId, houseId);


            } else if (data.getOrderType().equals(BeanEnum.AreaPayDetailOrderTypeEnum.TEMPORARY.toString())) {

                // TEMPORARY, DEPOSIT and SUB_ROUTINE only set the label and hide the bill cycle;
                // they leave the two list sections as they were.
                tvOrderType.setText("临时");
                llBillCycle.setVisibility(View.GONE);
            } else if (data.getOrderType().equals(BeanEnum.AreaPayDetailOrderTypeEnum.DEPOSIT.toString())) {

                tvOrderType.setText("预存订单");
                llBillCycle.setVisibility(View.GONE);
            } else if (data.getOrderType().equals(BeanEnum.AreaPayDetailOrderTypeEnum.SUB_ROUTINE.toString())) {

                tvOrderType.setText("子收费单");
                llBillCycle.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Every display, refresh, pay and cancel path goes through here; action is handed on to showUi
     * unchanged.
     */
    private void getCustomDetail(final String action, String orderId) {
        BaseNetEngine.getInstance().getsApiService(ApiInterface
                .class).getCustomDetail(orderId).compose(this.<CustomDetailRsp>bindToLifecycle()).compose(RxSchedulersHelper.<CustomDetailRsp>io_main()).subscribe(new Consumer<CustomDetailRsp>() {
            @Override
            public void accept(@NonNull CustomDetailRsp customDetailRsp) throws Exception {
                // A server error shows its message; success with null data does nothing at all.
                if (customDetailRsp.isSuccess()) {
                    if (customDetailRsp.getData() != null) {
                        showUi(action, customDetailRsp.getData());
                        // The flow is requested with the id this activity was opened with, and
                        // only when the response carries a non-empty id.
                        if (!android.text.TextUtils.isEmpty(customDetailRsp.getData().getId())) {
                            getCustomOrderFlow(orderId);
                        }
                    }
                } else {
                    ToastUtil.showShort(customDetailRsp.getErrorMsg());
                }

            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                ToastUtil.showShort("请求失败，请重试");
            }
        });
    }

    /**
     * Loads the transaction history; any failure, error or empty list hides the flow section.
     */
    public void getCustomOrderFlow(String orderId) {
        BaseNetEngine.getInstance().getsApiService(ApiInterface
                .class).getCustomOrderFlow(orderId).compose(this.<CustomOrderFlowRsp>bindToLifecycle()).compose(RxSchedulersHelper.<CustomOrderFlowRsp>io_main()).subscribe(new Consumer<CustomOrderFlowRsp>() {
            @Override
            public void accept(@NonNull CustomOrderFlowRsp customOrderFlowRsp) throws Exception {
                if (customOrderFlowRsp.isSuccess()) {
                    if (customOrderFlowRsp.getData() != null && customOrderFlowRsp.getData().size() > 0) {
                        llOrderFlow.setVisibility(View.VISIBLE);
                        // Stores each row's index in the item: 0 for the first, size-1 for the
                        // last and i between them, so every row ends up with its own index. For 3
                        // rows the values are 0, 1 and 2, which the adapter reads to draw the
                        // timeline lines.
                        for (int i = 0; i < customOrderFlowRsp.getData().size(); i++) {
                            if (i == 0) {
                                customOrderFlowRsp.getData().get(i).setPositon(0);
                            } else if (i == customOrderFlowRsp.getData().size() - 1) {
                                customOrderFlowRsp.getData().get(i).setPositon(customOrderFlowRsp.getData().size() - 1);
                            } else {
                                customOrderFlowRsp.getData().get(i).setPositon(i);
                            }
                        }
                        // setNewData replaces the list, so a refresh does not append duplicate
                        // rows.
                        orderFlowAdapter.setNewData(customOrderFlowRsp.getData());
                    } else {
                        llOrderFlow.setVisibility(View.GONE);
                    }
                } else {
                    llOrderFlow.setVisibility(View.GONE);
                }

            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                llOrderFlow.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Loads the per-period items of a ROUTINE order; the section is hidden on failure or when the
     * list is empty.
     */
    public void getCustomChargeOrderDetailList(String orderId) {
        BaseNetEngine.getInstance().getsApiService(ApiInterface
                .class).getCustomChargeOrderDetailList(orderId).compose(this.<CustomChargeOrderRsp>bindToLifecycle()).compose(RxSchedulersHelper.<CustomChargeOrderRsp>io_main()).subscribe(new Consumer<CustomChargeOrderRsp>() {
            @Override
            public void accept(@NonNull CustomChargeOrderRsp customChargeOrderRsp) throws Exception {
                if (customChargeOrderRsp.isSuccess()) {
                    if (customChargeOrderRsp.getData() != null && customChargeOrderRsp.getData().size() > 0) {
                        llOrderDetail.setVisibility(View.VISIBLE);
                        orderDetailAdapter.setNewData(customChargeOrderRsp.getData());
                    } else {
                        llOrderDetail.setVisibility(View.GONE);
                    }
                } else {
                    llOrderDetail.setVisibility(View.GONE);
                }

            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                llOrderDetail.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads child orders of a MULTI order with the fixed arguments 0 and 100 ahead of the ids; the
     * section is hidden on failure or an empty list.
     */
    public void getSubChargeOrder(String orderId, String houseId) {
        BaseNetEngine.getInstance().getsApiService(ApiInterface
                .class).getSubChargeOrder(0, 100, orderId, houseId).compose(this.<SubChargeOrderRsp>bindToLifecycle()).compose(RxSchedulersHelper.<SubChargeOrderRsp>io_main()).subscribe(new Consumer<SubChargeOrderRsp>() {
            @Override
            public void accept(@NonNull SubChargeOrderRsp subChargeOrderRsp) throws Exception {
                if (subChargeOrderRsp.isSuccess()) {
                    if (subChargeOrderRsp.getListData() != null && subChargeOrderRsp.getListData().size() > 0) {
                        llChildOrderList.setVisibility(View.VISIBLE);
                        childOrderAdapter.setNewData(subChargeOrderRsp.getListData());
                    } else {
                        llChildOrderList.setVisibility(View.GONE);
                    }
                } else {
                    llChildOrderList.setVisibility(View.GONE);
                }

            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                llChildOrderList.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once rather than when the reload finishes, and the reload uses
        // "" so it never starts a payment or cancel.
        swipeRefreshLayout.setRefreshing(false);
        getCustomDetail("", orderId);
    }

    /**
     * Draws the transaction flow as a vertical timeline with a line above and below each node.
     */
    public class OrderFlowAdapter extends BaseQuickAdapter<CustomOrderFlowRsp.DataBean, BaseViewHolder> {

        public OrderFlowAdapter() {
            super(R.layout.item_order_flow_top);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomOrderFlowRsp.DataBean item) {
            View viewLineBottom = helper.getView(R.id.viewLineBottom);
            View viewLineTop = helper.getView(R.id.viewLineTop);
            TextView tvMoney = (TextView) helper.getView(R.id.tvMoney);//金额
            TextView tvTime = (TextView) helper.getView(R.id.tvTime);//时间
            TextView tvTransactionNumber = (TextView) helper.getView(R.id.tvTransactionNumber);//流水单号
            TextView tvOperationUser = (TextView) helper.getView(R.id.tvOperationUser);//操作人
            TextView tvOrderFlowPayType = (TextView) helper.getView(R.id.tvOrderFlowPayType);//支付方式
            TextView tvKey1 = (TextView) helper.getView(R.id.tvKey1);
            TextView tvValue1 = (TextView) helper.getView(R.id.tvValue1);
            TextView tvKey2 = (TextView) helper.getView(R.id.tvKey2);
            TextView tvValue2 = (TextView) helper.getView(R.id.tvValue2);
            LinearLayout llKey1 = (LinearLayout) helper.getView(R.id.llKey1);
            LinearLayout llKey2 = (LinearLayout) helper.getView(R.id.llKey2);

            // The first node hides its top line and the last node hides its bottom line, so the
            // line does not run past either end. With 3 rows: row 0 shows only the bottom line,
            // row 1 both, row 2 only the top.
            if (item.getPositon() == 0) {
                viewLineTop.setVisibility(View.GONE);
                viewLineBottom.setVisibility(View.VISIBLE);
            } else if (item.getPositon() == getData().size() - 1) {
                viewLineTop.setVisibility(View.VISIBLE);
                viewLineBottom.setVisibility(View.GONE);
            } else {
                viewLineTop.setVisibility(View.VISIBLE);
                viewLineBottom.setVisibility(View.VISIBLE);
            }
            // A single row would get both rules above, so this runs last and hides both lines.
            if (getData().size() == 1) {
                viewLineTop.setVisibility(View.GONE);
                viewLineBottom.setVisibility(View.GONE);
            }
            if (!android.text.TextUtils.isEmpty(item.getAmount())) {
                tvMoney.setText(StringsUtil.convertMoney(item.getAmount()));
            }
            if (!android.text.TextUtils.isEmpty(item.getCreatedAt())) {
                // The creation time is a numeric string; a non-numeric value makes Long.parseLong
                // throw.
                tvTime.setText(TimeUtils.formatDateLongToString(Long.valueOf(Long.parseLong(item.getCreatedAt())), "yyyy-MM-dd HH:mm:ss"));

            }

            TextUtils.filtNull(tvTransactionNumber, item.getTransactionNumber());
            TextUtils.filtNull(tvOperationUser, item.getOperationUser());
            // PAY rows name the pay method; REFUND rows may show a reason pair; the three deposit
            // kinds only set a label. Unknown types leave the row's label as bound before.
            if (!android.text.TextUtils.isEmpty(item.getTransactionType())) {
                if (item.getTransactionType().equals(BeanEnum.AreaPayDetailTransactionStatusEnum.PAY.toString())) {
                    if (!android.text.TextUtils.isEmpty(item.getPayType())) {
                        // Only TRANSFER shows the two extra rows, holding the payer and payee
                        // account details; every other pay type hides them.
                        if (item.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.TRANSFER.toString())) {
                            tvOrderFlowPayType.setText("转账");
                            llKey1.setVisibility(View.VISIBLE);
                            llKey2.setVisibility(View.VISIBLE);
                            TextUtils.filtNull(tvKey1, "付款单位及账号:");
                            TextUtils.filtNull(tvValue1, item.getPayAccount());
                            TextUtils.filtNull(tvKey2, "收款单位及账号:");
                            TextUtils.filtNull(tvValue2, item.getRecieveAccount());

                        } else if (item.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.CASH.toString())) {
                            llKey1.setVisibility(View.GONE);
                            llKey2.setVisibility(View.GONE);
                            tvOrderFlowPayType.setText("现金");
                        } else if (item.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.TRANSFER_TRACK.toString())) {
                            tvOrderFlowPayType.setText("转账／银行退回");
                            llKey1.setVisibility(View.GONE);
                            llKey2.setVisibility(View.GONE);
                        } else if (item.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.CREDITCARD.toString())) {
                            tvOrderFlowPayType.setText("刷卡支付/鼎元支付");
                            llKey1.setVisibility(View.GONE);
                            llKey2.setVisibility(View.GONE);
                        } else if (item.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.WXPAY.toString())) {
                            llKey1.setVisibility(View.GONE);
                            llKey2.setVisibility(View.GONE);
                            tvOrderFlowPayType.setText("微信支付");

                        } else if (item.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.ALIPAY.toString())) {
                            llKey1.setVisibility(View.GONE);
                            llKey2.setVisibility(View.GONE);
                            tvOrderFlowPayType.setText("支付宝支付");
                        } else if (item.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.BALANCE.toString())) {
                            llKey1.setVisibility(View.GONE);
                            llKey2.setVisibility(View.GONE);
                            tvOrderFlowPayType.setText("账户余额支付");
                        } else if (item.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.BACK_TRACK.toString())) {
                            llKey1.setVisibility(View.GONE);
                            llKey2.setVisibility(View.GONE);
                            tvOrderFlowPayType.setText("原路退回");
                        } else if (item.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.BALANCE_TRACK.toString())) {
                            llKey1.setVisibility(View.GONE);
                            llKey2.setVisibility(View.GONE);
                            tvOrderFlowPayType.setText("余额退回");
                        } else if (item.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.CASH_TRACK.toString())) {
                            llKey1.setVisibility(View.GONE);
                            llKey2.setVisibility(View.GONE);
                            tvOrderFlowPayType.setText("现金退回");
                        } else if (item.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.CODE_WXPAY.toString())) {
                            llKey1.setVisibility(View.GONE);
                            llKey2.setVisibility(View.GONE);
                            tvOrderFlowPayType.setText("微信二维码支付");
                        } else if (item.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.CODE_ALIPAY.toString())) {
                            llKey1.setVisibility(View.GONE);
                            llKey2.setVisibility(View.GONE);
                            tvOrderFlowPayType.setText("支付宝二维码支付");
                        } else if (item.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.BAR_WXPAY.toString())) {
                            llKey1.setVisibility(View.GONE);
                            llKey2.setVisibility(View.GONE);
                            tvOrderFlowPayType.setText("微信条形码支付");
                        } else if (item.getPayType().equals(BeanEnum.AreaPayDetailPayTypeEnum.BAR_ALIPAY.toString())) {
                            llKey1.setVisibility(View.GONE);
                            llKey2.setVisibility(View.GONE);
                            tvOrderFlowPayType.setText("支付宝条形码支付");
                        } else {
                            llKey1.setVisibility(View.GONE);
                            llKey2.setVisibility(View.GONE);
                            tvOrderFlowPayType.setText("");
                        }
                    }
                } else if (item.getTransactionType().equals(BeanEnum.AreaPayDetailTransactionStatusEnum.REFUND.toString())) {
                    // Refund rows hide the extra rows first and reopen them only when the
                    // description holds both reason parts.
                    tvOrderFlowPayType.setText("退款");
                    llKey1.setVisibility(View.GONE);
                    llKey2.setVisibility(View.GONE);
                    if (!android.text.TextUtils.isEmpty(item.getDescription())) {
                        String description = item.getDescription();
                        // The description packs two texts around the "_*_*_" marker. For
                        // "Damaged_*_*_Reissued", value1 is "Damaged" (text before the first
                        // marker) and value2 is "Reissued" (everything after it, further markers
                        // included).
                        if (description.contains("_*_*_")) {
                            llKey1.setVisibility(View.VISIBLE);
                            llKey2.setVisibility(View.VISIBLE);
                            String value1 = description.substring(0, description.indexOf("_*_*_"));
                            String value2 = description.substring(value1.length() + "_*_*_".length(), description.length());
                            TextUtils.filtNull(tvKey1, "事由:");
                            TextUtils.filtNull(tvValue1, value1);
                            TextUtils.filtNull(tvKey2, "补充事由:");
                            TextUtils.filtNull(tvValue2, value2);
                        }
                    }

                } else if (item.getTransactionType().equals(BeanEnum.AreaPayDetailTransactionStatusEnum.REFUND_TO_DEPOSIT.toString())) {
                    // Deposit-related rows set only the label and leave the extra rows' visibility
                    // as it was.
                    tvOrderFlowPayType.setText("收费单退款至预存");
                } else if (item.getTransactionType().equals(BeanEnum.AreaPayDetailTransactionStatusEnum.DEPOSIT_REFUND.toString())) {
                    tvOrderFlowPayType.setText("预存退款／提现");
                } else if (item.getTransactionType().equals(BeanEnum.AreaPayDetailTransactionStatusEnum.DEPOSIT_PAY.toString())) {
                    tvOrderFlowPayType.setText("预存核销");
                }
            }
        }
    }

    /**
     * Lists the child orders of a MULTI order with fee name and amount.
     */
    public class ChildOrderAdapter extends BaseQuickAdapter<SubChargeOrderRsp.ListDataBean, BaseViewHolder> {

        public ChildOrderAdapter() {
            super(R.layout.item_activity_area_payment_detail_order_child);
        }

        @Override
        protected void convert(BaseViewHolder helper, SubChargeOrderRsp.ListDataBean item) {
            RelativeLayout rlBottom = (RelativeLayout) helper.getView(R.id.rlBottom);
            TextView tvPayAmount = (TextView) helper.getView(R.id.tvPayAmount);
            TextView tvFeeName = (TextView) helper.getView(R.id.tvFeeName);

            if (!android.text.TextUtils.isEmpty(item.getPayAmount())) {
                // The amount stays as bound before when the child's pay amount is empty.
                tvPayAmount.setText(OtherUtils.convertMoney() + StringsUtil.convertMoney(item.getPayAmount()));
            }
            TextUtils.filtNull(tvFeeName, item.getFeeName());

            // The divider is hidden on the last row only, so the list does not end with a line.
            if (helper.getAdapterPosition() == getData().size() - 1) {
                rlBottom.setVisibility(View.GONE);
            } else {
                rlBottom.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Groups the items of a ROUTINE order by due period, each group holding its own nested list.
     */
    public class OrderDetailAdapter extends BaseQuickAdapter<CustomChargeOrderRsp.DataBean, BaseViewHolder> {

        public OrderDetailAdapter() {
            super(R.layout.item_activity_area_payment_detail_order_parent);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomChargeOrderRsp.DataBean item) {
            TextView tvGroupTime = (TextView) helper.getView(R.id.tvGroupTime);
            MaxRecyclerView recyclerviewItem = (MaxRecyclerView) helper.getView(R.id.recyclerviewItem);

            // The heading pattern follows the parent's bill cycle: "YEAR" shows only the year,
            // "MONTH" year and month, anything else the full date. billCycle must already be set
            // by showUi, which holds because this list is loaded only after the detail arrives.
            if (billCycle.equals("YEAR")) {
                TextUtils.filtNull(tvGroupTime, cn.ixnenia.common.utils.TimeUtils.getFormatTime(Long.parseLong(item.getReceivableDate()), "yyyy年"));
            } else if (billCycle.equals("MONTH")) {
                TextUtils.filtNull(tvGroupTime, cn.ixnenia.common.utils.TimeUtils.getFormatTime(Long.parseLong(item.getReceivableDate()), "yyyy年MM月"));
            } else {
                TextUtils.filtNull(tvGroupTime, cn.ixnenia.common.utils.TimeUtils.getFormatTime(Long.parseLong(item.getReceivableDate()), "yyyy年MM月dd日"));
            }
            // A new nested adapter and layout manager are built on every bind, so a recycled row
            // never shows the previous group's items.
            OrderDetailChildAdapter orderDetailAdapter = new OrderDetailChildAdapter();
            recyclerviewItem.setLayoutManager(new LinearLayoutManager(AreaPayMentDetailActivity.this));
            recyclerviewItem.setAdapter(orderDetailAdapter);
            if (item.getItemList() != null && item.getItemList().size() > 0) {
                orderDetailAdapter.setNewData(item.getItemList());
            }
        }
    }

    /**
     * One line inside a period group: bill name and paid amount.
     */
    public class OrderDetailChildAdapter extends BaseQuickAdapter<CustomChargeOrderRsp.DataBean.ItemListBean, BaseViewHolder> {

        public OrderDetailChildAdapter() {
            super(R.layout.item_activity_area_payment_detail_order_parent_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomChargeOrderRsp.DataBean.ItemListBean item) {
            View view = helper.getView(R.id.view);
            TextView tvBillName = (TextView) helper.getView(R.id.tvBillName);
            TextView tvPaySettlement = (TextView) helper.getView(R.id.tvPaySettlement);
            TextUtils.filtNull(tvBillName, item.getBillName());
            // An empty paid amount clears the label, so a recycled row does not keep an old
            // amount.
            tvPaySettlement.setText(!android.text.TextUtils.isEmpty(item.getPaidAmount()) ? StringsUtil.convertMoney(item.getPaidAmount()) : "");
            // The divider is hidden on the last line of each group.
            if (helper.getAdapterPosition() == getData().size() - 1) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示支付弹窗
     */
    private void showPayDialog(boolean isWxPay, boolean isAliPay) {
        // An open dialog is reused; only the amount texts are updated each time.
        if (dialog == null) {
            dialog = PaymentDialog.build(this, isWxPay, isAliPay, new DialogView.DialogViewListener() {
                @Override
                public void dialogViewOptEvent(Object... objects) {
                    // The first event argument names the choice; close and no-choice both dismiss
                    // the dialog.
                    String option = objects[0].toString();
                    if (option.equals(PaymentDialog.CLOSE)) {//选择支付方式弹框退出
                        closePayDialog();
                    } else if (option.equals(PaymentDialog.NO_CHOOSE)) {//未选择支付方式
                        ToastUtils.showShortToast("请选择支付方式");
                        closePayDialog();
                    } else {//选中
                        if (option.equals(PaymentDialog.WX_PAY)) {
                            payChannel = "WXPAY";
                        } else if (option.equals(PaymentDialog.ALI_PAY)) {
                            payChannel = "ALIPAY";
                        }
                        getCustomDetail("1", orderId);

                    }
                }
            });
        }
        // The same formatted amount appears as the cash figure and on the confirm button.
        dialog.setPaymentCash(StringsUtil.getPaymentStr(paidAmountTotal));
        dialog.setConfirmText(StringsUtil.getPaymentStr(paidAmountTotal));
        dialog.showDialog();
    }

    /**
     * 关闭支付弹窗
     */
    private void closePayDialog() {
        // Setting dialog to null makes the next showPayDialog build a new dialog with the latest
        // pay-method flags.
        dialog.dismiss();
        dialog = null;
    }

    /**
     * 调起支付
     */
    private void getPayParam(String orderNumber) {
        //如果选中微信支付，判断是否安装微信app
        if ("WXPAY".equals(payChannel) && !OtherUtils.isWeChatAppInstalled(this)) {
            ToastUtils.showShortToast("请先安装微信应用");
            return;
        }
        creatLoadingDialog();
        // The request carries the community, the order number saved by showUi and the chosen
        // channel.
        PayReq req = new PayReq();
        req.setAppId("YOUR_WECHAT_APP_ID");
        req.setCommunityExtId(communityExtId);
        req.setOrderNumber(orderNumber);
        req.setPayChannelType(payChannel);
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postPayByRoom(req)
                .compose(this.<AppPayRsp>bindToLifecycle()).compose(RxSchedulersHelper.<AppPayRsp>io_main())
                .subscribe(new Consumer<AppPayRsp>() {
                    @Override
                    public void accept(@NonNull AppPayRsp appPayRsp) throws Exception {
                        // The loading dialog is dismissed on every outcome. A successful response
                        // with null data does nothing more; otherwise the channel picks which SDK
                        // is launched.
                        if (appPayRsp.isSuccess()) {//获取支付参数成功
                            dismissLoadingDialog();
                            if (appPayRsp.getData() != null) {
                                if ("ALIPAY".equals(payChannel)) {
                                    callAliPay(appPayRsp.getData());
                                } else if ("WXPAY".equals(payChannel)) {
                                    callWeiXinPay(appPayRsp.getData());
                                }
                            }
                        } else {
                            dismissLoadingDialog();
                            ToastUtils.showShortToast(appPayRsp.getErrorMsg());
                        }
                    }

                }, new Consumer<Throwable>()

                {
                    @Override
                    public void accept(@NonNull Throwable throwable
                    ) throws Exception {
                        dismissLoadingDialog();
                        ToastUtils.showShortToast("请求失败，请重试");
                    }

                });
    }

    /**
     * 调起微信支付
     */
    private void callWeiXinPay(AppPayBean dataBean) {
        // Copies the server's WeChat fields into the SDK builder one for one; the package value is
        // taken from the response's out-trade-number field.
        WXPayUtils.WXPayBuilder wxPayBuilder = new WXPayUtils.WXPayBuilder();
        wxPayBuilder.setAppId(dataBean.getWxAppId());
        wxPayBuilder.setPartnerId(dataBean.getWxMchId());
        wxPayBuilder.setPrepayId(dataBean.getWxPrepayId());
        wxPayBuilder.setNonceStr(dataBean.getWxNonceStr());
        wxPayBuilder.setPackageValue(dataBean.getWxOutTradeNo());
        wxPayBuilder.setTimeStamp(dataBean.getWxTimestamp());
        wxPayBuilder.setSign(dataBean.getWxSign());
        //调用微信支付
        PaySdk.getInstanse().getWxPay(this, wxPayBuilder);
        // Any earlier listener under the same name is removed first, so repeated payments do not
        // stack handlers that would finish the screen several times.
        NewMessageManager.manager().clearAction("payResult", "payResultAction");
        NewMessageManager.manager()//注册支付结果的处理
                .registMessage("payResult", new NewMessageAction("payResultAction",
                        new NewMessageAction.NewMessageActionListener() {
                            @Override
                            public void actionMessage(Object... objects) {
                                // Only "success" and "fail" are handled; both dismiss the dialog,
                                // show a toast, close the screen and post the two refresh events.
                                // Other strings are ignored.
                                if (objects.length > 0) {
                                    String mWxJoin = (String) objects[0];
                                    if (mWxJoin.equals("success")) {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        ToastUtils.showShortToast(getResources()
                                                .getString(R.string.wx_success));
                                        finish();
                                        refreshBillList();
                                        refreshPayementSlip();

                                    } else if (mWxJoin.equals("fail")) {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        ToastUtils.showShortToast(getResources()
                                                .getString(R.string.wx_failure));
                                        finish();
                                        refreshBillList();
                                        refreshPayementSlip();

                                    }
                                }
                            }
                        }));
    }

    /**
     * 调起支付宝支付
     */
    private void callAliPay(AppPayBean dataBean) {
        // The Alipay order string comes ready-made from the server and is passed to the SDK
        // unchanged.
        String orderInfo = dataBean.getAlipayStr();
        PaySdk.getInstanse().getAliPay(
                this,
                orderInfo,
                new PayResultCallBack() {
                    @Override
                    public void paySuccess(String resultCode, String resultMsg) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtils.showShortToast(getResources().getString(R.string.alipay_success));
                        finish();
                        refreshBillList();
                        refreshPayementSlip();
                    }

                    @Override
                    public void payFailure(String resultCode, String resultMsg) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtils.showShortToast(getResources().getString(R.string.alipay_failure));
                        finish();
                        refreshBillList();
                        refreshPayementSlip();
                    }
                });
    }


    /**
     * 获取支付方式
     */
    private void getPayType() {


        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getSelectPayType(communityExtId, "bpp")
                .compose(this.<SelectPayTypeRsp>bindToLifecycle()).compose(RxSchedulersHelper.<SelectPayTypeRsp>io_main())
                .subscribe(new Consumer<SelectPayTypeRsp>() {
                    @Override
                    public void accept(@NonNull SelectPayTypeRsp selectPayTypeRsp) throws Exception {
                        if (selectPayTypeRsp.isSuccess()) {
                            if (selectPayTypeRsp.getData() != null) {
                                //判断是否展示微信支付，支付宝支付
                                selectPayTypeBean = selectPayTypeRsp.getData();
                                // Sets the two flags from the server's answer: both true, only one
                                // true, or neither, in which case no dialog opens and the toast
                                // says mobile payment is not supported yet.
                                if (selectPayTypeBean.isAlipay() || selectPayTypeBean.isWechatPay()) {
                                    if (selectPayTypeBean.isAlipay() && selectPayTypeBean.isWechatPay()) {
                                        isWxPay = true;
                                        isAliPay = true;
                                    } else if (selectPayTypeBean.isWechatPay() && !selectPayTypeBean.isAlipay()) {
                                        isWxPay = true;
                                        isAliPay = false;
                                    } else if (selectPayTypeBean.isAlipay() && !selectPayTypeBean.isWechatPay()) {
                                        isWxPay = false;
                                        isAliPay = true;
                                    }
                                    // The flags are passed to the dialog only when it is built; a
                                    // dialog still held from before keeps its old flags.
                                    showPayDialog(isWxPay, isAliPay);
                                } else {
                                    ToastUtils.showShortToast("暂不支持手机端支付");
                                }

                            }
                        } else {
                            ToastUtils.showShortToast(selectPayTypeRsp.getErrorMsg());

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures show the throwable's own message, not the generic retry text.
                        ToastUtil.showShort(throwable.getMessage());
                    }
                });
    }

    /**
     * Cancels the pending trade outTradeNo, then runs the step chosen by action: "1" requests pay
     * parameters for orderNumber, "2" cancels the charge order. Any other action, a server error
     * or a failure stops the chain without a message.
     */
    public void cacnlePay(final String action, String outTradeNo) {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).putCanclePay(outTradeNo).compose(this.<BaseCommenData>bindToLifecycle()).compose(RxSchedulersHelper.<BaseCommenData>io_main()).subscribe(new Consumer<BaseCommenData>() {
            @Override
            public void accept(@NonNull BaseCommenData data) throws Exception {
                if (data.isSuccess()) {
                    if (action.equals("1")) {
                        getPayParam(orderNumber);
                    } else if (action.equals("2")) {
                        putCancleChargeOrder();
                    }
                }
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
            }
        });
    }


    /**
     * Checks the state of the trade from the latest detail; only a "NOTPAY" answer continues to
     * cacnlePay. Any other answer, a server error or a failure ends the chain silently, so neither
     * paying nor cancelling happens.
     */
    public void getQueryPay(final String action, String outTradeNo) {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getQueryPay(outTradeNo, "").compose(this.<BaseCommenData>bindToLifecycle()).compose(RxSchedulersHelper.<BaseCommenData>io_main()).subscribe(new Consumer<BaseCommenData>() {
            @Override
            public void accept(@NonNull BaseCommenData data) throws Exception {
                if (data.isSuccess()) {
                    if (data.getData().equals("NOTPAY")) {
                        cacnlePay(action, outTradeNo);//取消支付
                    }
                }
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
            }
        });
    }

    /**
     * 判断是否取消缴费单 取消order
     */
    private void showCancleChargeOrderDialog() {
        // Both buttons close the dialog; only the confirm button, reported as 1, starts the cancel
        // chain with action "2".
        cancleChargeOrderDialog = AnimationDialogFactory.creatSimpleSure(this, "提示", "您确定要取消当前缴费单吗？",
                "取消", "确定", (view, objects) -> {
                    cancleChargeOrderDialog.closeDialog();
                    int opeBtn = (int) objects[0];
                    if (opeBtn == 1) {//确定
                        // Re-fetching the detail first makes sure any unpaid trade is cancelled
                        // before the charge order itself is cancelled.
                        getCustomDetail("2", orderId);
                    }
                });
        cancleChargeOrderDialog.showDialog();
    }

    /**
     * Posts a refresh event over RxBus; other screens subscribed to this event type can reload.
     */
    public void refreshPayementSlip() {
        EventBusPayementSlip eventBusPayementSlip = new EventBusPayementSlip();
        eventBusPayementSlip.setRefresh(true);
        RxBus.getInstance().post(eventBusPayementSlip);
    }

    /**
     * Posts a refresh event for the bill list over RxBus.
     */
    public void refreshBillList() {
        EventBusBillList eventBusBillList = new EventBusBillList();
        eventBusBillList.setRefresh(true);
        RxBus.getInstance().post(eventBusBillList);
    }

    /**
     * 消失加载框
     */
    private void dismissLoadingDialog() {
        // Safe to call when no loading dialog was ever created, or after it has closed.
        if (lodingDialog != null && lodingDialog.isShowing()) {
            lodingDialog.dismiss();
        }
    }

    /**
     * 弹出加载框
     */
    private void creatLoadingDialog() {
        // A new dialog is created on each call and replaces the reference to any earlier one.
        lodingDialog = new LodingScreenBackDialog(this);
        lodingDialog.show();
        // The dim amount is set to 0 so the screen behind the loading dialog is not darkened.
        lodingDialog.getWindow().setDimAmount(0.0f);
    }

    @Override
    protected void onDestroy() {
        // Removes the WeChat result listener so it cannot run after this screen is gone.
        NewMessageManager.manager().clearAction("payResult", "payResultAction");
        super.onDestroy();
    }

}
