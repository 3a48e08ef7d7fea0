/*
 * Shows one buyer order in a two-page pager, with status and detail fragments, and drives the
 * buttons that act on that order. Each resume reads the order number from the launching intent,
 * fetches the order detail and stores the response in public static fields. It then restyles the
 * cancel and action buttons from the order's pay and process states and broadcasts
 * "refreshOrderStatus". A click on the action button reads the same stored response to choose
 * between paying, confirming receipt or pickup, and opening the review screen. Successful actions
 * and payment confirmations end by fetching the detail again, and finish() clears the static state
 * and the message registrations.
 */
package cn.ixnenia.Redesign.Function.Discovery.UI;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Discovery.Fragment.MyOrderDetailFragment;
import cn.ixnenia.Redesign.Function.Discovery.Fragment.MyOrderStatusFragment;
import cn.ixnenia.Redesign.Function.Discovery.Model.BuyerAccountingBean;
import cn.ixnenia.Redesign.Function.Discovery.Model.BuyerPickupGoodsReqModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.BuyerReceiveGoodsReqModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.CancleOrderReqModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.DeliveryType;
import cn.ixnenia.Redesign.Function.Discovery.Model.HttpBuyerPickupGoodsReq;
import cn.ixnenia.Redesign.Function.Discovery.Model.HttpBuyerReceiveGoodsReq;
import cn.ixnenia.Redesign.Function.Discovery.Model.HttpCancleOrderReq;
import cn.ixnenia.Redesign.Function.Discovery.Model.HttpQueryOrderDetailReq;
import cn.ixnenia.Redesign.Function.Discovery.Model.HttpQueryOrderDetailResp;
import cn.ixnenia.Redesign.Function.Discovery.Model.OrderPayStatus;
import cn.ixnenia.Redesign.Function.Discovery.Model.OrderProcessState;
import cn.ixnenia.Redesign.Function.Discovery.Model.QueryOrderDetailReqModel;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.Http.Pay.BizEntityEnum;
import cn.ixnenia.Redesign.Http.Pay.HttpPayFlowUtil;
import cn.ixnenia.Redesign.Http.Pay.PayFlowEnum;
import cn.ixnenia.Redesign.Http.Pay.flow.SqbjCreateGigoldOrder;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.util.MathUtil;
import com.lanvelix.cyberpay.assist.main.CyberPayListener;

import java.util.ArrayList;

@LAYOUT(R.layout.activity_myorder)
public class MyOrderActivity extends BaseActivity implements CyberPayListener {

    @ID(value = R.id.myOrder_back, isBindListener = true)
    private Button back;
    @ID(R.id.myOrder_title)
    private TextView title;
    @ID(R.id.myOrder_orderStatus)
    private TextView orderStatus;
    @ID(R.id.myOrder_orderStatus_img)
    private ImageView orderStatusImg;
    @ID(R.id.myOrder_orderDetail)
    private TextView orderDetail;
    @ID(R.id.myOrder_orderDetail_img)
    private ImageView orderDetailImg;
    @ID(R.id.myOrder_viewPager)
    private ViewPager viewPager;
    /**
     * Both fragments are created once in layout() and kept in fragList, which is the adapter's
     * only data source, so index 0 is the status page and index 1 is the detail page.
     */
    private MyOrderStatusFragment myOrderStatusFragment;
    private MyOrderDetailFragment myOrderDetailFragment;
    private ViewPagerAdapter adapter;
    /**
     * Holds the page shown before the latest selection, so onPageSelected can restyle only the tab
     * being left.
     */
    private int currIndex = 0;
    /**
     * These must match the order in which layout() adds the fragments to fragList.
     */
    private static final int ORDERSTATUS = 0;
    private static final int ORDERDETAIL = 1;
    @ID(value = R.id.myOrder_cancle_order, isBindListener = true)
    private TextView cancleOrder;
    @ID(value = R.id.myOrder_orderStatus_payBtn, isBindListener = true)
    private Button payBtn;
    /**
     * Built on the first confirmation request and reused afterwards; see sureReceipt.
     */
    private AnimationDialog animationDialog;
    /**
     * This field is public static, so code outside this activity can read the current order
     * number. onResume sets it from the intent and finish() resets it to null.
     */
    public static String orderNumber;
    private ArrayList<Fragment> fragList;
    private FragmentManager mFragmentManager;
    /**
     * Last detail response whose code was "00000". getOrderDetail sets it and finish() clears it;
     * initBtn, the action-button click and gotoScore all read it, so they depend on a successful
     * fetch having happened first.
     */
    public static HttpQueryOrderDetailResp httpQueryOrderDetailResp;
    /**
     * Set to true by initBtn only when the process state is Completed; passed on to the refund
     * screen.
     */
    private boolean isComplete;
    /**
     * True only for COMMUNITY_DELIVERY orders, as set from the last successful detail fetch;
     * passed on to the review screen.
     */
    private boolean isDelivery;

    @Override
    protected void layout() {
        // The FragmentManager is stored here, but the adapter gets its own fresh lookup of the
        // support manager on the next lines.
        mFragmentManager = getSupportFragmentManager();
        fragList = new ArrayList<Fragment>();
        myOrderStatusFragment = new MyOrderStatusFragment();
        fragList.add(myOrderStatusFragment);
        myOrderDetailFragment = new MyOrderDetailFragment();
        fragList.add(myOrderDetailFragment);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        // Starts on the status page, matching the initial currIndex of 0.
        viewPager.setCurrentItem(0);
        // When a "refreshOrderDetail" message is sent, this refetches the order, the same as a
        // resume does. finish() clears the registration.
        MessageManager.manager().registMessage("refreshOrderDetail", new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... args) {
                refreshUI();
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The order number is read again on every resume, not only at creation, and the detail is
        // then refetched. Returning from the refund or review screen therefore shows the server's
        // current state.
        orderNumber = getIntent().getExtras().getString("orderNumber");
        refreshUI();
    }

    /**
     * Refreshing is only a new detail fetch; the buttons and the fragments update when that
     * response arrives.
     */
    private void refreshUI() {
        getOrderDetail(orderNumber);
    }

    @Override
    protected void event() {
        orderStatus.setOnClickListener(onClickListener);
        orderDetail.setOnClickListener(onClickListener);
    }

    /**
     * Switching the page here triggers MyOnPageChangeListener, which restyles the tab labels; this
     * listener only picks the page.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.myOrder_orderStatus:
                    viewPager.setCurrentItem(ORDERSTATUS);
                    break;
                case R.id.myOrder_orderDetail:
                    viewPager.setCurrentItem(ORDERDETAIL);
                    break;
            }
        }
    };


    /**
     * Handles back, cancel and the action button. The action button's meaning is not stored
     * anywhere; it is re-derived from the cached detail response on each click.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myOrder_back:
                finishBase();
                break;
            case R.id.myOrder_cancle_order:
                // Which action runs depends on the label initBtn last set: the cancel-order text
                // cancels the order and the refund text opens the refund screen. Any other label
                // does nothing.
                String txt = cancleOrder.getText().toString();
                switch (txt) {
                    case "取消订单":
                        cancleOrder(orderNumber);
                        break;
                    case "申请退款":
                        gotoRefundActivity();
                        break;
                }
                break;
            case R.id.myOrder_orderStatus_payBtn:
                try {
                    // valueOf throws for a state name that has no enum constant, and a null cached
                    // response throws too. The catch below logs either case, and the click then
                    // does nothing.
                    OrderProcessState processState = OrderProcessState.valueOf(httpQueryOrderDetailResp.getProcessState());
                    switch (processState) {
                        case Created:
                            pay(orderNumber);
                            break;
                        case Delivering:
                            // NONE means the buyer collects the goods in person, so the "pickup"
                            // flag sends confirmation to the pickup request. Each other delivery
                            // type passes an empty flag and confirms receipt instead. This matches
                            // the pickup-code and arrival-code labels set in initBtn.
                            DeliveryType deliveryTypeEnum = DeliveryType.valueOf(httpQueryOrderDetailResp.getDeliveryType());
                            switch (deliveryTypeEnum) {
                                case COMMUNITY_DELIVERY:
                                case MERCHANT_DELIVERY:
                                case MERCHANT_EXPRESS_DELIVERY:
                                    sureReceipt("请收到货品之后再进行该操作,以免造成不必要的损失。", "");
                                    break;
                                case NONE:
                                    sureReceipt("请收到货品之后再进行该操作,以免造成不必要的损失。", "pickup");
                                    break;
                            }

                            break;
                        case Completed:
                            break;
                        case ToAccount:
                            break;
                        case Close:
                            break;
                        case Canceled:
                            break;
                        case Confirmed:
                            break;
                    }
                    // Opening the review screen is checked separately from the switch above, and
                    // it uses the same "YES" test that initBtn used to show the review label.
                    if (OrderProcessState.Completed.equals(processState)) {
                        if ("YES".equals(httpQueryOrderDetailResp.getIsAbleToScore())) {
                            gotoScore();
                        }
                    }
                } catch (Exception e) {
                    NoteUtil.Log(e.toString());
                }
                break;
        }
    }

    /**
     * Shows a cancel/confirm dialog; only the confirm button, index 1, sends a request. Because
     * the dialog is built only on the first call, its tip and the flg value captured by its
     * listener stay those of that first call, and later calls only show it again.
     */
    private void sureReceipt(String tip, String flg) {
        if (animationDialog == null) {
            animationDialog = AnimationDialogFactory.creatSimpleSure(this, tip, "取消", "确认",
                    new AnimationDialogFactory.AnimationDialogEventListener() {
                        @Override
                        public void clickAnimationView(View view, Object... objects) {
                            // 0: left (cancel) button, 1: right (confirm) button
                            switch ((int) objects[0]) {
                                case 0:
                                    animationDialog.dismiss();
                                    break;
                                case 1:
                                    animationDialog.dismiss();
                                    // flg is compared with equals, so a null flg would throw here;
                                    // both callers pass a non-null string.
                                    if (flg.equals("pickup")) {
                                        buyerPickupGoods("确认取货操作成功", "确认取货操作失败");
                                    } else {
                                        setOrderStatus(orderNumber, "确认收货操作成功", "确认收货操作失败");
                                    }
                                    break;
                            }
                        }
                    });
        }
        animationDialog.showDialog();
    }

    //    买家取货
    private void buyerPickupGoods(final String success, final String fail) {
        // Confirms pickup for the current static orderNumber. A progress dialog stays up until one
        // of the three callbacks dismisses it.
        final ProgressDialogUtil util = new ProgressDialogUtil(this);
        util.show();
        HttpBuyerPickupGoodsReq httpBuyerPickupGoodsReq = new HttpBuyerPickupGoodsReq();
        BuyerPickupGoodsReqModel buyerPickupGoodsReqModel = new BuyerPickupGoodsReqModel();
        buyerPickupGoodsReqModel.setOrderNumber(orderNumber);
        httpBuyerPickupGoodsReq.setActivity(this);
        httpBuyerPickupGoodsReq.setHttpRequestModel(buyerPickupGoodsReqModel);
        httpBuyerPickupGoodsReq.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpBuyerPickupGoodsReq>() {
            @Override
            public void responseSuccess(HttpBuyerPickupGoodsReq req) {
                util.dismiss();
                // The code treats response code "00000" as success. On success it refetches the
                // order, so the action button is rebuilt from the new state.
                if ("00000".equals(req.getHttpResponseModel().getRspCd())) {
                    showShortToast(success);
                    refreshUI();
                } else {
                    // The server's message is preferred, and the caller's fallback text is shown
                    // only when that message is empty or null.
                    if (!TextUtils.isEmpty(req.getHttpResponseModel().getRspInf())) {
                        showShortToast(req.getHttpResponseModel().getRspInf());
                    } else {
                        showShortToast(fail);
                    }
                }
            }

            @Override
            public void responseFaile(Object... objects) {
                util.dismiss();
            }

            @Override
            public void responseError(Object... objects) {
                util.dismiss();
            }
        });
        httpBuyerPickupGoodsReq.submitRequest();
    }

    //    确认收货
    private void setOrderStatus(String orderNumber, final String success, final String fail) {
        // Confirms receipt for the given order number. It follows the same show-dialog, submit,
        // dismiss-in-every-callback pattern as buyerPickupGoods, including the fallback to the
        // caller's failure text.
        final ProgressDialogUtil util = new ProgressDialogUtil(this);
        util.show();
        HttpBuyerReceiveGoodsReq httpBuyerReceiveGoodsReq = new HttpBuyerReceiveGoodsReq();
        BuyerReceiveGoodsReqModel buyerReceiveGoodsReqModel = new BuyerReceiveGoodsReqModel();
        buyerReceiveGoodsReqModel.setOrderNumber(orderNumber);
        httpBuyerReceiveGoodsReq.setActivity(this);
        httpBuyerReceiveGoodsReq.setHttpRequestModel(buyerReceiveGoodsReqModel);
        httpBuyerReceiveGoodsReq.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpBuyerReceiveGoodsReq>() {
            @Override
            public void responseSuccess(HttpBuyerReceiveGoodsReq req) {
                util.dismiss();
                if ("00000".equals(req.getHttpResponseModel().getRspCd())) {
                    showShortToast(success);
                    refreshUI();
                } else {
                    if (!TextUtils.isEmpty(req.getHttpResponseModel().getRspInf())) {
                        showShortToast(req.getHttpResponseModel().getRspInf());
                    } else {
                        showShortToast(fail);
                    }

                }
            }

            @Override
            public void responseFaile(Object... objects) {
                util.dismiss();
            }

            @Override
            public void responseError(Object... objects) {
                util.dismiss();
            }
        });
        httpBuyerReceiveGoodsReq.submitRequest();
    }

    //    获取订单信息
    private void getOrderDetail(String orderNumber) {
        // Loads the order detail and is the single source of the cached response. Every button
        // label and visibility on this screen is derived from its result.
        final ProgressDialogUtil util = new ProgressDialogUtil(this, "数据加载中");
        util.show();
        HttpQueryOrderDetailReq httpQueryOrderDetailReq = new HttpQueryOrderDetailReq();
        QueryOrderDetailReqModel queryOrderDetailReqModel = new QueryOrderDetailReqModel();
        queryOrderDetailReqModel.setOrderNumber(orderNumber);
        httpQueryOrderDetailReq.setActivity(this);
        httpQueryOrderDetailReq.setHttpRequestModel(queryOrderDetailReqModel);
        httpQueryOrderDetailReq.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpQueryOrderDetailReq>() {
            @Override
            public void responseSuccess(HttpQueryOrderDetailReq req) {
                util.dismiss();
                // This local variable shadows the static field of the same name, so the static
                // field is assigned explicitly through the class name below.
                HttpQueryOrderDetailResp httpQueryOrderDetailResp = req.getHttpResponseModel();
                if (httpQueryOrderDetailResp != null) {
                    if ("00000".equals(httpQueryOrderDetailResp.getRspCd())) {
                        // The response must be cached before initBtn runs, because initBtn reads
                        // the process state from the static field, not from its parameter.
                        MyOrderActivity.httpQueryOrderDetailResp = httpQueryOrderDetailResp;
                        initBtn(httpQueryOrderDetailResp);
                        // An unrecognised delivery type makes valueOf throw at this point, after
                        // initBtn has already updated the buttons.
                        DeliveryType deliveryTypeEnum = DeliveryType.valueOf(httpQueryOrderDetailResp.getDeliveryType());
                        switch (deliveryTypeEnum) {
                            case COMMUNITY_DELIVERY:
                                isDelivery = true;
                                break;
                            case MERCHANT_DELIVERY:
                            case MERCHANT_EXPRESS_DELIVERY:
                            case NONE:
                                isDelivery = false;
                                break;
                        }
                    } else {
                        NoteUtil.showSpecToast(MyOrderActivity.this, httpQueryOrderDetailResp.getRspInf());
                    }
                    // The broadcast goes out for both success and error codes, and from the
                    // failure and error callbacks too. A response model that is null sends
                    // nothing.
                    MessageManager.manager().sendMessage("refreshOrderStatus");
                }
            }

            @Override
            public void responseFaile(Object... objects) {
                util.dismiss();
                MessageManager.manager().sendMessage("refreshOrderStatus");
            }

            @Override
            public void responseError(Object... objects) {
                util.dismiss();
                MessageManager.manager().sendMessage("refreshOrderStatus");
            }
        });
        httpQueryOrderDetailReq.submitRequest();
    }

    /**
     * The cancel button is set first from the pay state, then the process-state switch may hide it
     * or change its label. For example, pay state NotAccount with state Created shows the
     * cancel-order label and the pay label, with a 45 dp margin. Pay state Accounting with state
     * Created hides the cancel button and leaves the pay button hidden.
     */
    private void initBtn(HttpQueryOrderDetailResp orderDetail) {
        //按钮隐藏
        payBtn.setVisibility(View.GONE);
        // Any pay state with no enum constant makes valueOf throw before any other button is
        // updated.
        OrderPayStatus orderPayStatus = OrderPayStatus.valueOf(orderDetail.getPayState());
        switch (orderPayStatus) {
            case NotAccount:
                cancleOrder.setText("取消订单");
                cancleOrder.setVisibility(View.VISIBLE);
                break;
            case Accounting:
            case RefundOngoing:
            case Refund:
            case RefundApply:
                cancleOrder.setVisibility(View.GONE);
                break;
            // Pay states not listed above fall here. A completed order hides the cancel button;
            // for any other order the button turns into the refund entry.
            default:
                if ("Completed".equalsIgnoreCase(orderDetail.getProcessState())) {
                    cancleOrder.setVisibility(View.GONE);
                } else {
                    cancleOrder.setVisibility(View.VISIBLE);
                    cancleOrder.setText("申请退款");
                }
                break;
        }
        // This is reset on every refresh, so a stale Completed result cannot carry over to a later
        // state.
        isComplete = false;
        // This reads the static response, which getOrderDetail assigned just before calling
        // initBtn, so it is the same object as orderDetail.
        OrderProcessState orderState = OrderProcessState.valueOf(httpQueryOrderDetailResp.getProcessState());

        DeliveryType deliveryTypeEnum;
        switch (orderState) {
            case Created:
                // While payment is being recorded (pay state "Accounting"), the pay button stays
                // hidden so the order cannot be paid a second time.
                if (!"Accounting".equals(orderDetail.getPayState())) {
                    payBtn.setVisibility(View.VISIBLE);
                    payBtn.setText("立即支付");
                    cancleOrder.setText("取消订单");
                    setMarginTop(45);
                }
                break;
            case Completed:
                isComplete = true;
                if ("YES".equals(orderDetail.getIsAbleToScore())) {
                    payBtn.setVisibility(View.VISIBLE);
                    payBtn.setText("去评价");
                    setMarginTop(45);
                } else {
                    payBtn.setVisibility(View.GONE);
                    setMarginTop(0);
                }
                break;
            // A Delivering order under refund hides the action button. The margin is still set to
            // 45 below, because setMarginTop follows the case rather than the button's visibility.
            case Delivering:
                switch (OrderPayStatus.valueOf(orderDetail.getPayState())) {
                    case Refund:
                    case RefundOngoing:
                        payBtn.setVisibility(View.GONE);
                        break;
                    default:
                        payBtn.setVisibility(View.VISIBLE);
                        deliveryTypeEnum = DeliveryType.valueOf(orderDetail.getDeliveryType());
                        switch (deliveryTypeEnum) {
                            case NONE:
                                // The label includes the server's pickup code, for example code
                                // 1234 gives the pickup label followed by "1234" in parentheses.
                                payBtn.setText("确认提货(取货码:" + orderDetail.getPickupCode() + ")");
                                break;
                            case MERCHANT_DELIVERY:
                            case MERCHANT_EXPRESS_DELIVERY:
                                payBtn.setText("确认收货");
                                break;
                            case COMMUNITY_DELIVERY:
                                payBtn.setText("确认收货(送达码:" + orderDetail.getArrivedCode() + ")");
                                break;
                        }
                        break;
                }

                setMarginTop(45);
                break;
            case ToAccount:
                payBtn.setVisibility(View.GONE);
                setMarginTop(0);
                break;
            case Close:
                payBtn.setVisibility(View.GONE);
                cancleOrder.setVisibility(View.GONE);
                setMarginTop(0);
                break;
            case Canceled:
                payBtn.setVisibility(View.GONE);
                cancleOrder.setVisibility(View.GONE);
                setMarginTop(0);
                break;
            case Confirmed:
                payBtn.setVisibility(View.GONE);
                setMarginTop(0);
                break;
            default:
                payBtn.setVisibility(View.GONE);
                setMarginTop(0);
                break;
        }
    }

    /**
     * Clears the shared static order state and both message registrations before the activity
     * closes, so another screen or a later launch cannot read this order's data.
     */
    @Override
    public void finish() {
        httpQueryOrderDetailResp = null;
        orderNumber = null;
        MessageManager.manager().clearMessage("refreshOrderStatus");
        MessageManager.manager().clearMessage("refreshOrderDetail");
        super.finish();
    }

    /**
     * isComplete reflects the process state seen at the last successful refresh.
     */
    private void gotoRefundActivity() {
        Intent intent = new Intent(this, ApplyRefundActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("isComplete", isComplete);
        startActivity(intent);
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * The text of both tab labels is reset on every selection. The other tab is dimmed only
         * when currIndex shows that it was the page being left, so selecting the page already
         * shown changes nothing.
         */
        @Override
        public void onPageSelected(int position) {
            orderStatus.setText("订单状态");
            orderDetail.setText("订单详情");
            switch (position) {
                case ORDERDETAIL:
                    if (currIndex == ORDERSTATUS) {
                        orderStatusImg.setVisibility(View.GONE);
                        orderStatus.setTextColor(getResources().getColor(R.color.textmain_gray));
                    }
                    orderDetailImg.setVisibility(View.VISIBLE);
                    orderDetail.setTextColor(getResources().getColor(R.color.new_btn_bg));
                    break;
                case ORDERSTATUS:
                    if (currIndex == ORDERDETAIL) {
                        orderDetailImg.setVisibility(View.GONE);
                        orderDetail.setTextColor(getResources().getColor(R.color.textmain_gray));
                    }
                    orderStatus.setTextColor(getResources().getColor(R.color.new_btn_bg));
                    orderStatusImg.setVisibility(View.VISIBLE);
                    break;

            }
            // This is updated after the restyle, so during the switch it still holds the page
            // being left.
            currIndex = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * The adapter serves pages straight from fragList, so the page count is always the number of
     * fragments added in layout().
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public int getCount() {
            return fragList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }
    }

    //    购买者付款
    private void pay(final String orderNumber) {
        // An empty order number returns before any listener is registered or any request is made.
        if (StringUtil.isEmpty(orderNumber)) {
            return;
        }
        // Clearing first removes any action an earlier pay call registered under this name, before
        // a new one that captures this orderNumber is added.
        MessageManager.manager().clearMessage("weixinPay");
        MessageManager.manager().registMessage("weixinPay", new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... args) {
                // Index 0 is treated as success. Every other index is shown as a payment failure.
                int index = (int) args[0];
                if (index == 0) {
                    buyerAccounting(orderNumber);
                    final ProgressDialogUtil util = new ProgressDialogUtil(MyOrderActivity.this, "支付确认中");
                    util.show();
                    // Waits 5000 ms after recording the payment before refetching, and keeps the
                    // progress dialog up meanwhile, so the detail is not loaded before the payment
                    // is recorded. The same sequence is repeated in the pay-flow listener,
                    // onActivityResult and onPayEnd.
                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            util.dismiss();
                            refreshUI();
                            MessageManager.manager().sendMessage("orderRefresh", new Object[]{"success"});
                        }
                    }, 5000);
                } else {
                    showShortToast("支付失败");
                }
            }
        }));

        HttpPayFlowUtil.HttpPayFlowListener listener = new HttpPayFlowUtil.HttpPayFlowListener() {
            @Override
            public void payFlowDeal(Object... objs) {
                // The first argument is the flow step. For the failure steps, the second argument
                // is expected to be the message; if it is missing or not a String, the catch shows
                // the generic failure text.
                PayFlowEnum payFlowEnum = (PayFlowEnum) objs[0];
                switch (payFlowEnum) {
                    case PayFlowEnumPlayOrder:
                    case PayFlowEnumPlayCashierNo:
                    case PayFlowEnumPlaySubmitPayFailure:
                        try {
                            String msg = (String) objs[1];
                            showShortToast(msg);
                        } catch (Exception e) {
                            showShortToast("支付失败");
                        }
                        break;
                    case PayFlowEnumPlaySubmitPaySuccess:
                        buyerAccounting(orderNumber);
                        final ProgressDialogUtil util = new ProgressDialogUtil(MyOrderActivity.this, "支付确认中");
                        util.show();
                        new Handler(getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                util.dismiss();
                                refreshUI();
                                MessageManager.manager().sendMessage("orderRefresh", new Object[]{"success"});
                            }
                        }, 5000);
                        break;
                }
            }
        };
        // Creates the payment for this order under the TRADE10001 business code and starts the
        // payment flow. The outcome arrives through the listener above, the "weixinPay" message,
        // onActivityResult or onPayEnd.
        SqbjCreateGigoldOrder createGigoldOrder = new SqbjCreateGigoldOrder(this, orderNumber, BizEntityEnum.TRADE10001.getCode());
        HttpPayFlowUtil.Ipay(this, createGigoldOrder, listener);
    }

    //    买家付款完成
    private void buyerAccounting(String orderNumber) {
        // Tells the server the buyer has paid. The result is not read, because the delayed refresh
        // that follows each call shows the order's new state.
        BuyerAccountingBean buyerAccountingBean = new BuyerAccountingBean();
        buyerAccountingBean.setOrderNumber(orderNumber);
        JsonBeanRequestEngine.Builder builder = new JsonBeanRequestEngine.Builder(MyOrderActivity.this, "https://api.community.example/bapi/orderFlow/buyerAccounting.do", HttpCommonModel.class);
        builder.setReqEntity(buyerAccountingBean);
        builder.create().asyncRequest(new IJsonBeanListenerImpl<HttpCommonModel>(MyOrderActivity.this) {
            @Override
            public void onError(VolleyError volleyError) {

            }

            @Override
            public void onResponse(HttpCommonModel tHttpCommonModel) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no intent, for example after back is pressed, is ignored.
        if (data == null) {
            return;
        }
        // The comparisons ignore case, so "SUCCESS" also counts as success. A value outside the
        // three handled ones does nothing.
        String pay_result = data.getExtras().getString("pay_result");
        if (pay_result.equalsIgnoreCase("success")) {
            buyerAccounting(orderNumber);
            final ProgressDialogUtil util = new ProgressDialogUtil(this, "支付确认中");
            util.show();
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    util.dismiss();
                    refreshUI();
                    MessageManager.manager().sendMessage("orderRefresh", new Object[]{"success"});
                }
            }, 5000);
        } else if (pay_result.equalsIgnoreCase("fail")) {
            showShortToast("支付失败");
        } else if (pay_result.equalsIgnoreCase("cancel")) {
            showShortToast("取消支付");
        }
    }

    @Override
    public void onPayEnd(String s) {
        // Code "01" runs the same record-then-refresh sequence as the other success paths; "02"
        // and "03" only show a toast, and any other code is ignored.
        switch (s) {
            case "01":
                buyerAccounting(orderNumber);
                final ProgressDialogUtil util = new ProgressDialogUtil(this, "支付确认中");
                util.show();
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        util.dismiss();
                        refreshUI();
                        MessageManager.manager().sendMessage("orderRefresh", new Object[]{"success"});
                    }
                }, 5000);
                break;
            case "02":
                showShortToast("支付失败");
                break;
            case "03":
                showShortToast("取消支付");
                break;
        }
    }

    /**
     * Despite its name, this sets the ViewPager's bottom margin, converting dp to px. initBtn
     * passes 45 when the action button row is in use and 0 otherwise.
     */
    public void setMarginTop(int marginTop) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, MathUtil.diptopx(this, marginTop));
        viewPager.setLayoutParams(params);
        viewPager.invalidate();
    }

    private void cancleOrder(final String orderNumber) {
        // Cancels the order and, on success, refreshes the screen and records a flag in the
        // preference cache.
        final ProgressDialogUtil util = new ProgressDialogUtil(this);
        util.show();
        HttpCancleOrderReq httpCancleOrderReq = new HttpCancleOrderReq();
        CancleOrderReqModel cancleOrderReqModel = new CancleOrderReqModel();
        cancleOrderReqModel.setOrderNumber(orderNumber);
        httpCancleOrderReq.setActivity(this);
        httpCancleOrderReq.setHttpRequestModel(cancleOrderReqModel);
        httpCancleOrderReq.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpCancleOrderReq>() {
            @Override
            public void responseSuccess(HttpCancleOrderReq req) {
                util.dismiss();
                if ("00000".equals(req.getHttpResponseModel().getRspCd())) {
                    showShortToast("取消订单成功");
                    refreshUI();
                    // The key is the order number with "pay_status" appended, for example order A1
                    // gives key "A1pay_status".
                    SPCache.manager(MyOrderActivity.this).saveBoolean(orderNumber + "pay_status", true);
                } else {
                    // Unlike pickup and receipt confirmation, this shows the server message even
                    // when it is empty.
                    showShortToast(req.getHttpResponseModel().getRspInf());
                }
            }

            @Override
            public void responseFaile(Object... objects) {
                util.dismiss();
            }

            @Override
            public void responseError(Object... objects) {
                util.dismiss();
            }
        });
        httpCancleOrderReq.submitRequest();

    }

    private void gotoScore() {
        // Shop id, image and name come from the cached detail response, so this must only run
        // after a successful fetch. The action-button click only calls it for a Completed order.
        Intent intent = new Intent(this, OrderEvaluateActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("isDelivery", isDelivery);
        intent.putExtra("shId", httpQueryOrderDetailResp.getShId());
        intent.putExtra("shIcon", httpQueryOrderDetailResp.getShopImgUrl());
        intent.putExtra("shName", httpQueryOrderDetailResp.getShName());
        startActivity(intent);
    }

}
