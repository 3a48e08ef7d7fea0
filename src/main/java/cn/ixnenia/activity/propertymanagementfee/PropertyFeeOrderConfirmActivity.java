/*
 * Shows a confirmation screen for a property-fee order, lets the user pay it through Alipay or
 * WeChat, and then checks and settles the result. The order arrives in the launching Intent,
 * either as a newly created bill or as an earlier unpaid order. Its bills are summed per fee item
 * into rows for the list and into a total. Tapping pay fetches the allowed channels, opens a
 * payment dialog, requests pay parameters from the server and hands them to the chosen payment
 * app. The pay order number returned is kept in outTradeNo and drives the status query, the cancel
 * calls and the delayed refresh event that tells the bill list to reload.
 */
package cn.ixnenia.activity.propertymanagementfee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.View.PaymentDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseCommenData;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.ArrayUtil;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.basebusinesslib.util.TimeUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.basebusinesslib.util.message.NewMessageAction;
import cn.ixnenia.basebusinesslib.util.message.NewMessageManager;
import cn.ixnenia.baseuilib.view.FixedRecyclerView;
import cn.ixnenia.baseuilib.view.LodingScreenBackDialog;
import cn.ixnenia.bean.bpp.SelectPayTypeBean;
import cn.ixnenia.bean.propertyfee.OrderConfirmBean;
import cn.ixnenia.bean.propertyfee.eventbus.EventPayResult;
import cn.ixnenia.bean.propertyfee.req.AppPayReq;
import cn.ixnenia.bean.propertyfee.rsp.AppPayRedRsp;
import cn.ixnenia.bean.propertyfee.rsp.BillCreatOrderRsp;
import cn.ixnenia.bean.propertyfee.rsp.UnPayOrderRsp;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringsUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.paysdk.PaySdk;
import cn.ixnenia.paysdk.WXPayUtils;
import cn.ixnenia.paysdk.alipay.PayResultCallBack;
import cn.ixnenia.rxbus.RxBus;

import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.view.dialog.DialogView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PropertyFeeOrderConfirmActivity extends BaseActivity implements View.OnClickListener {


    private FixedRecyclerView recycleviewDetail;
    private DetailAdapter detailAdapter;
    private Button back;
    private TextView tvTitle;
    private TextView tvOrderNumber;
    private TextView tvOrderDes;
    private TextView tvAllMoney;
    /**
     * One row per fee item, rebuilt by showUi or showUnPayOrderUi; getTotleMoney reads it back to
     * compute the totals.
     */
    private List<OrderConfirmBean> orderConfirmBeanList = new ArrayList<>();
    private TextView tvMoneyFine;
    private TextView tvMoneyUnit;
    private LinearLayout llToPay;
    private BillCreatOrderRsp.DataBean dataBean;
    private TextView tvTotleMoney;
    private LinearLayout ll_fine_money;
    private String communityExtId;
    private PaymentDialog dialog;
    /**
     * Sent as the channel type in the pay request and used to pick Alipay or WeChat. It is
     * overwritten by the dialog choice before each request.
     */
    private String payChannel = "ALIPAY";
    private SelectPayTypeBean selectPayTypeBean;
    private String orderNumber;   //getOrderNumber  订单编号
    private boolean isUnpayOrder;
    private UnPayOrderRsp.DataBean unPayOrderBean;
    private String houseId;
    /**
     * Total of all rows in yuan as a decimal string, written by getTotleMoney and shown as the
     * amount in the payment dialog.
     */
    private String paidAmountTotal = "0";
    /**
     * Pay order number from the postAppPay response. While set, every onResume queries it. It is
     * cleared once a query gets a server answer.
     */
    private String outTradeNo;

    /**
     * Which channels the payment dialog offers, set from the server's pay-type answer in
     * getPayType.
     */
    private boolean isWxPay = false;
    private boolean isAliPay = false;
    /**
     * Guards getQueryPayOrder so that onResume and a pay callback cannot run two status queries at
     * the same time.
     */
    private boolean isQuerying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_fee_order_confirm);
        // initView must run before getIntentParms, because filling the UI uses detailAdapter and
        // the text views it creates.
        initView();
        initOnClick();
        getIntentParms();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once a pay order exists, every return to this screen re-queries its status, including
        // the return from the WeChat or Alipay app. The WeChat success path also queries; a query
        // already running, or an order already settled, is skipped.
        if (!TextUtils.isEmpty(outTradeNo) )
            getQueryPayOrder(outTradeNo,payChannel);
    }

    /**
     * Reads the launch extras and fills the screen. The isUnpayOrder flag, false by default,
     * decides which bean type the shared "creatBillBean" extra is parsed as. A missing bean leaves
     * the list empty and the totals unset.
     */
    public void getIntentParms() {
        if (getIntent() != null) {
            isUnpayOrder = getIntent().getBooleanExtra("isUnpayOrder", false);
            houseId = getIntent().getStringExtra("houseId");

            if (isUnpayOrder) {
                // Both factory methods store their bean under this same key, so the flag must
                // match the factory that built the Intent.
                unPayOrderBean = getIntent().getParcelableExtra("creatBillBean");

                if (unPayOrderBean != null)
                    showUnPayOrderUi(unPayOrderBean);

            } else {
                dataBean = getIntent().getParcelableExtra("creatBillBean");

                if (dataBean != null)
                    showUi(dataBean);

            }
        }
    }

    /**
     * Intent for a newly created bill. isUnpayOrder is not set, so the screen reads the extra as
     * BillCreatOrderRsp.DataBean.
     */
    public static Intent creatIntent(Context context, String houseId, String addressName, BillCreatOrderRsp.DataBean dataBean) {
        Intent intent = new Intent(context, PropertyFeeOrderConfirmActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("addressName", addressName);
        intent.putExtra("creatBillBean", dataBean);
        return intent;
    }

    /**
     * Intent for an existing unpaid order. Passing true for isUnpay makes the screen read the
     * extra as UnPayOrderRsp.DataBean.
     */
    public static Intent creatIntentUnPay(Context context, boolean isUnpay, String houseId, String addressName, UnPayOrderRsp.DataBean dataBean) {
        Intent intent = new Intent(context, PropertyFeeOrderConfirmActivity.class);
        intent.putExtra("isUnpayOrder", isUnpay);
        intent.putExtra("houseId", houseId);
        intent.putExtra("addressName", addressName);
        intent.putExtra("creatBillBean", dataBean);
        return intent;
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.title);
        back = findViewById(R.id.back);
        tvTitle.setText("缴费确认");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvOrderNumber = findViewById(R.id.tvOrderNumber);
        tvOrderDes = findViewById(R.id.tvOrderDes);
        tvAllMoney = findViewById(R.id.tvAllMoney);
        llToPay = findViewById(R.id.llToPay);
        tvMoneyFine = findViewById(R.id.tvMoneyFine);
        tvMoneyUnit = findViewById(R.id.tvMoneyUnit);
        ll_fine_money = findViewById(R.id.ll_fine_money);
        tvTotleMoney = findViewById(R.id.tvTotleMoney);
        recycleviewDetail = findViewById(R.id.recycleviewDetail);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        recycleviewDetail.setLayoutManager(layoutmanager);
        detailAdapter = new DetailAdapter();
        recycleviewDetail.setAdapter(detailAdapter);
        // getExtras() is used without a null check. Both factories always put addressName, so
        // Intents built through them satisfy it.
        tvOrderDes.setText(getIntent().getExtras().getString("addressName"));
    }

    void initOnClick() {
        llToPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.llToPay) {
            getPayType();
        }
    }

    /**
     * Turns each fee item into one row: fee name, summed price, summed fine, and the period from
     * the first bill's start to the last bill's end. Example: bills of 100.00 and 50.50 with fines
     * 0 and 2.00 give price "150.50" and fine "2.00". An item with no bills still adds a row with
     * price and fine "0" and empty times. The order number taken here is the one sent in the pay
     * request.
     */
    void showUi(BillCreatOrderRsp.DataBean dataBean) {
        orderNumber = dataBean.getOrderNumber();

        if (!ArrayUtil.isEmpty(dataBean.getItemInfoList())) {
            orderConfirmBeanList.clear();
            for (int i = 0; i < dataBean.getItemInfoList().size(); i++) {
                BigDecimal price = new BigDecimal(0);
                BigDecimal fine = new BigDecimal(0);
                String startTime = "";
                String endTime = "";
                if (!ArrayUtil.isEmpty(dataBean.getItemInfoList().get(i).getBillList())) {
                    List<BillCreatOrderRsp.DataBean.ItemInfoListBean.BillListBean> billListBeans
                            = dataBean.getItemInfoList().get(i).getBillList();
                    // The period assumes the bill list is in time order; only the first and last
                    // bills are read.
                    startTime = billListBeans.get(0).getStartTime();
                    endTime = billListBeans.get(billListBeans.size() - 1).getEndTime();
                    for (int j = 0; j < billListBeans.size(); j++) {
                        // BigDecimal keeps the sums exact. A bill amount that is not a numeric
                        // string throws here.
                        price = price.add(new BigDecimal(billListBeans.get(j).getTotalAmount()));
                        fine = fine.add(new BigDecimal(billListBeans.get(j).getFine()));
                    }
                }
                OrderConfirmBean bean = new OrderConfirmBean();
                bean.setFeeName(dataBean.getItemInfoList().get(i).getFeeName());
                bean.setPrice(price.toString());
                bean.setStartTime(startTime);
                bean.setEndTime(endTime);
                bean.setFine(fine.toString());
                orderConfirmBeanList.add(bean);
            }
        }
        detailAdapter.setNewData(orderConfirmBeanList);
        getTotleMoney();
    }

    /**
     * Builds the same rows as showUi from the unpaid-order bean, which has the same shape but
     * different nested types.
     */
    void showUnPayOrderUi(UnPayOrderRsp.DataBean dataBean) {
        orderNumber = dataBean.getOrderNumber();
        if (!ArrayUtil.isEmpty(dataBean.getItemInfoList())) {
            orderConfirmBeanList.clear();
            for (int i = 0; i < dataBean.getItemInfoList().size(); i++) {
                BigDecimal price = new BigDecimal(0);
                BigDecimal fine = new BigDecimal(0);
                String startTime = "";
                String endTime = "";
                if (!ArrayUtil.isEmpty(dataBean.getItemInfoList().get(i).getBillList())) {
                    List<UnPayOrderRsp.DataBean.ItemInfoListBean.BillListBean> billListBeans
                            = dataBean.getItemInfoList().get(i).getBillList();
                    startTime = billListBeans.get(0).getStartTime();
                    endTime = billListBeans.get(billListBeans.size() - 1).getEndTime();
                    for (int j = 0; j < billListBeans.size(); j++) {
                        price = price.add(new BigDecimal(billListBeans.get(j).getTotalAmount()));
                        fine = fine.add(new BigDecimal(billListBeans.get(j).getFine()));
                    }
                }
                OrderConfirmBean bean = new OrderConfirmBean();
                bean.setFeeName(dataBean.getItemInfoList().get(i).getFeeName());
                bean.setPrice(price.toString());
                bean.setStartTime(startTime);
                bean.setEndTime(endTime);
                bean.setFine(fine.toString());
                orderConfirmBeanList.add(bean);
            }
        }
        detailAdapter.setNewData(orderConfirmBeanList);
        getTotleMoney();
    }

    /**
     * Sums price and fine over all rows and shows them. tvTotleMoney gets the currency sign plus
     * the total to two decimals. When the fine is positive, the fine line is shown and tvAllMoney
     * gets total minus fine. Example: rows 150.50/2.00 and 80/0 give total 230.50, fine 2.00 and
     * tvAllMoney "228.50". Otherwise the fine line is hidden and tvAllMoney equals the total.
     */
    void getTotleMoney() {
        BigDecimal totle = new BigDecimal(0);
        BigDecimal fine = new BigDecimal(0);
        if (!ArrayUtil.isEmpty(orderConfirmBeanList)) {

            for (int i = 0; i < orderConfirmBeanList.size(); i++) {
                totle = totle.add(new BigDecimal(orderConfirmBeanList.get(i).getPrice()));
                fine = fine.add(new BigDecimal(orderConfirmBeanList.get(i).getFine()));
            }
        }
        // Kept so that showPayDialog can show the amount to be paid.
        paidAmountTotal = totle.toString();

        cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvTotleMoney,
                OtherUtils.convertMoney() + String.format("%.2f", Double.parseDouble(OtherUtils.subZeroAndDot(totle.toString()))
        ));
        // The "%.2f" formatting rounds the displayed values to two decimals; the stored sums stay
        // exact.
        if (Double.parseDouble(fine.toString()) > 0) {
            cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvMoneyFine, String.format("%.2f", Double.parseDouble(OtherUtils.subZeroAndDot(fine.toString())))
            );
            tvMoneyUnit.setText(OtherUtils.convertMoney());
            ll_fine_money.setVisibility(View.VISIBLE);
            tvAllMoney.setText(String.format("%.2f", Double.parseDouble(OtherUtils.subZeroAndDot(totle.toString())) - Double.parseDouble(fine.toString()))
            );
        } else {
            ll_fine_money.setVisibility(View.GONE);
            cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvAllMoney, String.format("%.2f", Double.parseDouble(OtherUtils.subZeroAndDot(totle.toString())))
            );
        }
    }


    /**
     * Fetches the community's allowed pay channels with the community id saved in preferences. The
     * id is also stored in communityExtId for the later pay request, so this call always comes
     * before getPayParam. If neither channel is allowed, the user gets a toast and no dialog
     * opens. A failed response or a network error also only shows a toast.
     */
    private void getPayType() {
        communityExtId = SharedPreferencesUtil.getInstance(this).getCommunityExtId();
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getSelectPayType(communityExtId, "bpp")
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    if (rsp.isSuccess()) {
                        if (rsp.getData() != null) {
                            selectPayTypeBean = rsp.getData();
                            // Together the three branches cover every case in which at least one
                            // channel is true, so both flags are fresh before the dialog opens.
                            if (selectPayTypeBean.isAlipay() || selectPayTypeBean.isWechatPay()) {
                                if (selectPayTypeBean.isAlipay() && selectPayTypeBean.isWechatPay()) {
                                    isWxPay = true;
                                    isAliPay = true;
                                } else if (selectPayTypeBean.isWechatPay() && !selectPayTypeBean.isAlipay()) {
                                    isWxPay = true;
                                    isAliPay = false;
                                } else if (selectPayTypeBean.isAlipay() && !selectPayTypeBean.isWechatPay()) {
                                    isAliPay = true;
                                    isWxPay = false;
                                }
                                showPayDialog(isWxPay, isAliPay);
                            } else {
                                ToastUtils.showShortToast("暂不支持手机端支付");
                            }
                        }
                    } else {
                        ToastUtils.showShortToast(rsp.getErrorMsg());
                    }
                }, throwable -> {
                    ToastUtil.showShort(throwable.getMessage());
                });
    }

    /**
     * Opens the payment dialog with the amount. The listener reacts to the dialog's result: close,
     * no choice (toast), or a channel choice that sets payChannel and starts getPayParam. The
     * dialog stays open while paying and is dismissed later by the pay callbacks.
     */
    private void showPayDialog(boolean isWxPay, boolean isAliPay) {
        // An existing dialog is reused, so the channel flags only apply when it is first built.
        // closePayDialog nulls the field, which makes the next call build it again.
        if (dialog == null) {
            dialog = PaymentDialog.build(this, isWxPay,
                    isAliPay, new DialogView.DialogViewListener() {
                        @Override
                        public void dialogViewOptEvent(Object... viewParam) {
                            String result = viewParam[0].toString();
                            if (result.equals(PaymentDialog.CLOSE)) {
                                closePayDialog();
                            } else if (result.equals(PaymentDialog.NO_CHOOSE)) {
                                ToastUtils.showShortToast("请选择支付方式");
                                closePayDialog();
                            } else {
                                if (result.equals(PaymentDialog.WX_PAY)) {
                                    payChannel = "WXPAY";
                                } else if (result.equals(PaymentDialog.ALI_PAY)) {
                                    payChannel = "ALIPAY";
                                }
                                getPayParam(orderNumber);
                            }
                        }
                    });
        }
        // paidAmountTotal is yuan; getPaymentStr takes fen
        String paidFen = MathUtil.decimalmultip(paidAmountTotal, "100");
        dialog.setPaymentCash(StringsUtil.getPaymentStr(paidFen));
        dialog.setConfirmText(StringsUtil.getPaymentStr(paidFen));
        dialog.showDialog();
    }

    /**
     * Dismisses the payment dialog and drops the reference so showPayDialog rebuilds it. This
     * assumes the dialog exists, which holds for calls from its own listener.
     */
    private void closePayDialog() {
        dialog.dismiss();
        dialog = null;
    }

    /**
     * Requests pay parameters for the bill order, then launches the chosen payment app. For WeChat
     * the app must be installed first, or the method returns before any request. The loading
     * dialog is dismissed on success, on an error response and on a network error.
     */
    private void getPayParam(String orderNumber) {
        if ("WXPAY".equals(payChannel)) {
            /*微信的验证不能还没安装再调用*/
            boolean installed = OtherUtils.isWeChatAppInstalled(this);
            if (!installed) {
                ToastUtils.showShortToast("请先安装微信应用");
                return;
            }
        }

        // The loading dialog is created before the request and dismissed in every outcome below.
        creatDialog();

        AppPayReq appPayReq = new AppPayReq();
        appPayReq.setCommunityExtId(communityExtId);
        appPayReq.setOrderNumber(orderNumber);
        appPayReq.setPayChannelType(payChannel);
        // The same "YUEHE" source type is sent to the status query and to both cancel calls.
        appPayReq.setBillSourceType("YUEHE");
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postAppPay(appPayReq)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    if (rsp.isSuccess()) {
                        dissDialog();
                        if (rsp.getData() != null) {
                            // The server returns its own pay order number. It is stored before the
                            // payment app starts so that onResume and the callbacks can query or
                            // cancel that order.
                            outTradeNo = rsp.getData().getOrderNumber();
                            if ("ALIPAY".equals(payChannel)) {
                                callAliPay(rsp.getData());
                            } else if ("WXPAY".equals(payChannel)) {
                                callWeiXinPay(rsp.getData());
                            }
                        }
                    } else {
                        dissDialog();
                        ToastUtils.showShortToast(rsp.getErrorMsg());
                    }
                }, throwable -> {
                    dissDialog();
                    ToastUtil.showShort(throwable.getMessage());
                });
    }

    LodingScreenBackDialog lodingDialog;

    /**
     * Each call creates and shows a new loading dialog and replaces the field; dissDialog only
     * dismisses the one created last.
     */
    void creatDialog() {
        lodingDialog = new LodingScreenBackDialog(this);
        lodingDialog.show();
        Window window1 = lodingDialog.getWindow();
        // A dim amount of 0 keeps the screen behind the loading dialog from darkening.
        window1.setDimAmount(0f);
    }

    /**
     * Dismisses only if the dialog exists and is showing, so repeated calls on the same dialog do
     * nothing.
     */
    void dissDialog() {
        if (lodingDialog != null && lodingDialog.isShowing())
            lodingDialog.dismiss();
    }

    /**
     * Fills the WeChat request from the server response and starts the WeChat payment. It then
     * listens on the "payResult" channel for the result string. "success" dismisses the payment
     * dialog and queries the order. "fail" shows a toast and cancels the pay order. Any other
     * string is ignored.
     */
    private void callWeiXinPay(AppPayRedRsp.DataBean dataBean) {
        WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
        builder.setAppId(dataBean.getWxAppId());
        builder.setPartnerId(dataBean.getWxMchId());
        builder.setPrepayId(dataBean.getWxPrepayId());
        builder.setNonceStr(dataBean.getWxNonceStr());
        builder.setPackageValue(dataBean.getWxOutTradeNo());
        builder.setTimeStamp(dataBean.getWxTimestamp());
        builder.setSign(dataBean.getWxSign());
        PaySdk.getInstanse().getWxPay(this, builder);

        // The previous listener under this key is cleared first, so repeated payments leave only
        // one listener; onDestroy clears it as well.
        NewMessageManager.manager().clearAction("payResult", "payResultAction");
        NewMessageManager.manager().registMessage("payResult", new NewMessageAction("payResultAction", new NewMessageAction.NewMessageActionListener() {
            @Override
            public void actionMessage(Object... objects) {
                if (objects.length > 0) {
                    String result = (String) objects[0];
                    if (result.equals("success")) {
                        if (dialog != null)
                            dialog.dismiss();
                        // The query runs 1000 ms later on the main looper. Both this call and
                        // onResume may ask for it, and isQuerying and the cleared outTradeNo let
                        // only one go through.
                        new Handler(PropertyFeeOrderConfirmActivity.this.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getQueryPayOrder(outTradeNo,"WXPAY");
                            }
                        }, 1000);
                    } else if (result.equals("fail")) {
                        if (dialog != null)
                            dialog.dismiss();
                        ToastUtils.showShortToast(getResources().getString(R.string.wx_failure));
                        refreshFailResult();
                    }
                }

            }
        }));
    }

    /**
     * Passes the server-signed order string to Alipay. Success queries the order right away;
     * failure shows a toast and cancels the pay order through refreshFailResult.
     */
    private void callAliPay(AppPayRedRsp.DataBean dataBean) {
        String orderInfo = dataBean.getAlipayStr();
        PaySdk.getInstanse().getAliPay(this, orderInfo, new PayResultCallBack() {
            @Override
            public void paySuccess(String resultStatus, String memo) {
                if (dialog != null)
                    dialog.dismiss();
                getQueryPayOrder(outTradeNo,"ALIPAY");
            }

            @Override
            public void payFailure(String resultStatus, String memo) {
                if (dialog != null)
                    dialog.dismiss();
                ToastUtils.showShortToast(getResources().getString(R.string.alipay_failure));
                refreshFailResult();
            }
        });
    }

    /**
     * Opens the success screen with the pay order number, schedules the list refresh and closes
     * this screen. outTradeNo must still be set here, so callers clear it only afterwards.
     */
    public void refreshSuccessResult(String from) {
        startActivity(PropertyFeeOrderSuccessActivity.creatIntent(this, outTradeNo,houseId,from));
        refreshOrderListEvent();
        finish();
    }


    /**
     * Cancels the pay order currently in outTradeNo; callers invoke it before clearing that field.
     */
    public void refreshFailResult() {
        //调用取消支付接口
        LogUtils.log("取消支付");
        cacnlePay(outTradeNo);
    }

    /**
     * Waits 2000 ms, then posts an EventPayResult for this house with update set, so subscribers
     * on RxBus reload the fee list. Cancel, bill-cancel and success all call this, and a settled
     * payment may post it more than once.
     */
    void refreshOrderListEvent() {
        //延迟通知缴费列表刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventPayResult bean = new EventPayResult();
                bean.setHouseId(houseId);
                bean.setUpdate(true);
                RxBus.getInstance().post(bean);
            }
        }, 2000);
    }

    //查询状态
    public void getQueryPayOrder(String orderNumber,String from) {
        // Returns at once when a query is already running or no order number is given, for example
        // after a settled order has cleared outTradeNo.
        if (isQuerying || TextUtils.isEmpty(orderNumber))
            return;
        isQuerying = true;
        creatDialog();

        // doOnCancel resets isQuerying when the request is disposed, such as by the lifecycle
        // binding, so a later onResume can query again.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getQueryPayOrder("YUEHE", orderNumber)
                .doOnCancel(() -> isQuerying = false)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe((BaseCommenData bean) -> {
                    isQuerying = false;
                    if (bean.isSuccess()) {
                        dissDialog();
                        // Only "SUCCESS" in data counts as paid: the bill is cancelled and the
                        // success screen opens. Any other state, or no data, cancels the pay order.
                        if (!"SUCCESS".equals(bean.getData())) {
                            cacnlePay(orderNumber);
                        } else {
                            putCancleBill(orderNumber);
                            refreshSuccessResult(from);
                        }
                        // Clearing the number stops onResume from querying this order again; it
                        // happens only after the success path has used it.
                        outTradeNo = null;
                    } else {
                        dissDialog();
                        ToastUtils.showShortToast(getResources().getString(R.string.pay_failure));
                        refreshFailResult();
                        outTradeNo = null;
                    }
                }, throwable -> {
                    // On a network error outTradeNo is kept, so the next onResume repeats the
                    // query.
                    isQuerying = false;
                    dissDialog();
                    ToastUtil.showShort(throwable.getMessage());
                });
    }


    //取消支付
    public void cacnlePay(String orderNumber) {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).putCanclePayRed("YUEHE", orderNumber)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe((BaseCommenData bean) -> {
                    refreshOrderListEvent();
                }, throwable -> {
                    refreshOrderListEvent();
                });
    }

    //取消账单
    public void putCancleBill(String orderNumber) {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).putCancleBill("YUEHE", orderNumber)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe((BaseCommenData bean) -> {
                    LogUtils.log("111");
                    refreshOrderListEvent();
                }, throwable -> {
                    refreshOrderListEvent();
                });
    }


    /**
     * Renders one fee row: name, optional date range, price, optional fine, and optional meter
     * readings.
     */
    public class DetailAdapter extends BaseQuickAdapter<OrderConfirmBean, BaseViewHolder> {

        public DetailAdapter() {
            super(R.layout.activity_property_management_fee_bill_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderConfirmBean item) {
            TextView tvFeePrice = (TextView) helper.getView(R.id.tvFeePrice);
            TextView tvFeeName = (TextView) helper.getView(R.id.tvFeeName);
            TextView tvFeeDate = (TextView) helper.getView(R.id.tvFeeDate);
            TextView tvFinePrice = (TextView) helper.getView(R.id.tvFinePrice);
            TextView tv_water_des = (TextView) helper.getView(R.id.tv_water_des);
            TextView tv_water_dosage = (TextView) helper.getView(R.id.tv_water_dosage);

            cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvFeeName, item.getFeeName());
            // Start and end times are parsed as long timestamps; a non-numeric string throws here,
            // and empty times hide the date.
            if (TextUtils.isEmpty(item.getStartTime()) || TextUtils.isEmpty(item.getEndTime())) {
                tvFeeDate.setVisibility(View.GONE);
            } else {
                tvFeeDate.setVisibility(View.VISIBLE);
                cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvFeeDate, TimeUtils.formatDateLongToString(Long.valueOf(Long.parseLong(item.getStartTime())), "yyyy/MM/dd")
                        + "-" + TimeUtils.formatDateLongToString(Long.valueOf(Long.parseLong(item.getEndTime())), "yyyy/MM/dd"));
            }
            String strFine_price = OtherUtils.subZeroAndDot(TextUtils.isEmpty(item.getFine()) ? "0" : item.getFine());
            // With a fine, the price line shows price minus fine. Example: price "150.50" and fine
            // "2.00" show "148.50", plus a fine line with the currency sign and "2.00". An empty
            // fine counts as "0".
            if (Double.parseDouble(strFine_price) > 0) {
                cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvFinePrice, "滞纳金：" + OtherUtils.convertMoney() + String.format("%.2f", Double.parseDouble(strFine_price))
                );
                cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvFeePrice, String.format("%.2f", Double.parseDouble(OtherUtils.subZeroAndDot(item.getPrice())) - Double.parseDouble(strFine_price))
                );
                tvFinePrice.setVisibility(View.VISIBLE);
            } else {
                tvFinePrice.setVisibility(View.GONE);
                cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvFeePrice, String.format("%.2f", Double.parseDouble(OtherUtils.subZeroAndDot(item.getPrice())))
                );
            }
            // When both readings are 0.0 the meter lines are hidden. Otherwise they show both
            // readings and their difference; readings 120.0 and 135.5 give usage "15.50".
            if (item.getLread() == 0.0 && item.getNread() == 0.0) {
                tv_water_des.setVisibility(View.GONE);
                tv_water_dosage.setVisibility(View.GONE);
            } else {
                tv_water_des.setVisibility(View.VISIBLE);
                tv_water_dosage.setVisibility(View.VISIBLE);
                cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tv_water_des,"表底：" + item.getLread() + "/" + item.getNread());
                cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tv_water_dosage,"用量：" + String.format("%.2f", item.getNread() - item.getLread()));
            }
        }
    }

    /**
     * Clears the WeChat result listener so it does not outlive this screen.
     */
    @Override
    protected void onDestroy() {
        NewMessageManager.manager().clearAction("payResult", "payResultAction");
        super.onDestroy();
    }
}
