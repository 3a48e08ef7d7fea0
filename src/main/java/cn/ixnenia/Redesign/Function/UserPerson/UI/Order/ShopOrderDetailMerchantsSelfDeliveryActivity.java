/*
 * Shows one self-delivered shop order, fetched by orderNumber on every resume and on each
 * "jiguangPushMsg" message, and redraws the status area, buyer and address, product list and cost
 * breakdown from the parsed OrderDetailedModel. The order's processState picks the actions on
 * offer: paying for Created, cancelling or refunding through the title bar's right text, and for
 * Delivering a second request on the delivery task chooses between a scan-to-sign row and a
 * confirm-receipt button. Every payment success path waits five seconds, then re-queries with
 * isPayCallBack true, repeating up to three requests through refreshCount before broadcasting
 * "orderRefresh". Status changes are posted to the server, and on a non-null reply they are
 * applied to the local model and redrawn.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.OldClass.GoodsDetailsActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Adapter.Order.ProductsAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Model.ProductModel;
import cn.ixnenia.Redesign.Http.Pay.BizEntityEnum;
import cn.ixnenia.Redesign.Http.Pay.HttpPayFlowUtil;
import cn.ixnenia.Redesign.Http.Pay.OrderInfo;
import cn.ixnenia.Redesign.Http.Pay.PayFlowEnum;
import cn.ixnenia.Redesign.Http.Pay.flow.SqbjCreateGigoldOrder;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.bean.OrderDetailedModel;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.constance.Constance;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.url.HttpUrl;

import com.soltelor.ljy.frame.util.MathUtil;
import com.lanvelix.cyberpay.assist.main.CyberPayListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情（商家自配送）
 */
@FLOW("payFlow")
@LAYOUT(R.layout.activity_shop_order_detail_merchants_self_delivery)
public class ShopOrderDetailMerchantsSelfDeliveryActivity extends BaseActivity implements CyberPayListener {

    /**
     * Order number used by every request on this screen: the detail query, the status change and
     * the payment order.
     */
    @RESOURE("orderNumber")
    private String orderNumber;

    @RESOURE("shopIconUrl")
    private String shopIconUrl;

    /**
     * Clicks are routed to onClick, which opens the scan-to-sign confirmation. getDeliveringStatus
     * shows this row only for a Delivering order whose delivery status is non-empty and not
     * completed, failed or closed.
     */
    @ID(isBindListener = true, value = R.id.shop_order_detail_op_ly)
    private LinearLayout orderOpLy;

    /**
     * Main action button. Its text and its click action both follow processState: "立即付款" leads to
     * pay() for Created, and "确认收货" leads to sureReceipt() for Delivering.
     */
    @ID(isBindListener = true, value = R.id.shop_order_detail_op_txt)
    private TextView orderOpTxt;

    @ID(R.id.shop_order_detail_status_img)
    private ImageView statusImg;

    @ID(R.id.shop_order_detail_status_txt)
    private TextView statusTxt;

    /**
     * Hidden at the start of each setOrderStatus pass. It is shown only for a Canceled order that
     * is refunding or refunded and was not paid with "零钱支付".
     */
    @ID(R.id.shop_order_detail_tip_txt)
    private TextView tipTxt;

    @ID(R.id.shop_order_detail_ordernumber_txt)
    private TextView orderNumberTxt;

    @ID(R.id.shop_order_detail_time_txt)
    private TextView orderTimeTxt;

    @ID(R.id.shop_order_detail_receive_person_txt)
    private TextView personTxt;

    @ID(R.id.shop_order_detail_shop_img)
    private ImageView shopImg;

    @ID(R.id.shop_order_detail_address_txt)
    private TextView addressTxt;

    @ID(R.id.shop_order_detail_product_lv)
    private ListView productsLv;

    @ID(R.id.shop_order_detail_shop_txt)
    private TextView shopTxt;

    @ID(R.id.shop_order_detail_pagecost_txt)
    private TextView pageCostTxt;

    @ID(R.id.shop_order_detail_sendcost_txt)
    private TextView sendCostTxt;

    @ID(R.id.shop_order_detail_allamount_txt)
    private TextView amoutTotalTxt;

    @ID(R.id.shop_order_detail_coupons_txt)
    private TextView couponsTxt;

    @ID(R.id.shop_order_detail_realpay_allamount_txt)
    private TextView realPayTotalTxt;

    @ID(R.id.shop_order_detail_scroll)
    private ScrollView scrollView;

    @ID(R.id.shop_order_detail_pay_ly)
    private LinearLayout payLy;

    @ID(R.id.shop_order_detail_payway_txt)
    private TextView payWayTxt;

    /**
     * Stays null until the first successful parse, so onClick refuses every action before then.
     * setShopOrderStatus changes its processState in place.
     */
    private OrderDetailedModel orderDetailedModel;//订单详情

    private ProductsAdapter productsAdapter;

    /**
     * Built once on first use and reused for later confirm-receipt taps.
     */
    private AnimationDialog sureReceiptDialog;//确认收货

    /**
     * Built once on first use and reused. Confirming it leads to qrCodeSign().
     */
    private AnimationDialog sureQrcodeDialog;      //扫码提示

    private OrderInfo orderInfo;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("订单详情");
    }

    /**
     * 设置 右侧取消或申请退款
     *
     * @param isCancleBtn 是否显示右侧按钮
     * @param isSqtk      是否为申请退款
     */
    private void setTitleBarRightCancleStatus(boolean isCancleBtn, boolean isSqtk) {
        // Both branches hide the right image button. When shown, the right text reads "申请退款" if
        // isSqtk is true and "取消订单" otherwise. setActionImp(this) sends its tap to rightAction,
        // which reuses this same text in its dialog and toasts.
        if (isCancleBtn) {
            getTitleManager().getRightBtn().setVisibility(View.GONE);
            getTitleManager().getRightText().setVisibility(View.VISIBLE);
            if (isSqtk) {
                getTitleManager().getRightText().setText("申请退款");
            } else {
                getTitleManager().getRightText().setText("取消订单");
            }
            getTitleManager().setActionImp(this);
        } else {
            getTitleManager().getRightBtn().setVisibility(View.GONE);
            getTitleManager().getRightText().setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the other dialogs, this one is rebuilt on every rightAction because its message is
     * built from the current right text.
     */
    private AnimationDialog cancleAnimationDialog;

    @Override
    protected void layout() {
        super.layout();
        // A product row click receives the ProductModel as params[0] and opens
        // GoodsDetailsActivity with its id as "goods_id".
        productsAdapter = new ProductsAdapter();
        productsAdapter.setContext(this);
        productsAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... params) {
                ProductModel productModel = (ProductModel) params[0];
                // These static BrandShopActivity fields are set before the goods page starts. The
                // listener then returns false.
                BrandShopActivity.isFromH5 = true;
                BrandShopActivity.isFromShops = false;
                BrandShopActivity.sdb = null;
                Intent intent = new Intent(ShopOrderDetailMerchantsSelfDeliveryActivity.this,GoodsDetailsActivity.class);
                intent.putExtra("goods_id",productModel.getId());
                ShopOrderDetailMerchantsSelfDeliveryActivity.this.startActivity(intent);
                return false;
            }
        });
        productsLv.setAdapter(productsAdapter);

        // The scroll content and the action button stay hidden until the first detail reply
        // reaches setOrder, so the empty layout is never shown.
        hide(true);

        // A push message triggers a plain refresh with isPayCallBack false, so it never enters the
        // three-step payment polling.
        MessageManager.manager().registMessage("jiguangPushMsg", new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... params) {
                getShopOrderDetail(false);
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is reloaded each time the screen returns to the foreground, for example after
        // coming back from the scan-to-sign page.
        getShopOrderDetail(false);
    }

    private void hide(boolean isHide) {
        if (isHide) {
            scrollView.setVisibility(View.GONE);
            orderOpTxt.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            orderOpTxt.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shared counter for payment polling. Both the success and error paths increment it, and it is
     * reset to 0 once it reaches 3.
     */
    private int refreshCount;

    /**
     * With isPayCallBack false, one request is made. With true, each reply or error re-issues the
     * request until refreshCount reaches 3.
     */
    private void getShopOrderDetail(boolean isPayCallBack) {
        ResponseListener shopOrderDetailsResponseListener = new ResponseListener() {

            @Override
            public void onResponse(JSONObject resopnse, int operate) {
                try {
                    // If "data" is missing, the JSONException is caught and nothing is redrawn,
                    // but the polling block below still runs and counts that reply.
                    JSONObject jsonObject = resopnse.getJSONObject("data");
                    Gson gson = new Gson();
                    orderDetailedModel = gson.fromJson(jsonObject
                                    .toString(),
                            new TypeToken<OrderDetailedModel>() {
                            }.getType());
                    setOrder(orderDetailedModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Trace from refreshCount 0: reply one makes it 1 and re-requests, reply two makes
                // it 2 and re-requests, reply three makes it 3, so it is reset and "orderRefresh"
                // is sent with "success". That is three requests in all.
                if (isPayCallBack) {
                    refreshCount++;
                    if (refreshCount < 3) {
                        getShopOrderDetail(isPayCallBack);
                    } else {
                        refreshCount = 0;
                        MessageManager.manager().sendMessage("orderRefresh", new Object[]{"success"});
                    }
                }

            }

            @Override
            public void onError(VolleyError volleyError, int operate) {
                // Errors use up the same three-request limit. When the limit is hit on an error,
                // the counter is reset but "orderRefresh" is not sent.
                if (isPayCallBack) {
                    refreshCount++;
                    if (refreshCount < 3) {
                        getShopOrderDetail(isPayCallBack);
                    } else {
                        refreshCount = 0;
                    }
                }
            }
        };

        VolleyUtil.execute(this,
                0,
                HttpUrl.getOrderDetailedInfo(orderNumber),
                null, shopOrderDetailsResponseListener, 0, false);

    }

    /**
     * Fills every section from one model. It is called both after a fetch and after a local status
     * change.
     */
    private void setOrder(OrderDetailedModel model) {
        // Order matters here. hide(false) makes the content and the action button visible, and
        // setOrderStatus then hides the button for the states that offer no action. Reversed, the
        // button would stay visible in every state.
        hide(false);
        setOrderStatus(model);

        orderNumberTxt.setText(model.orderNumber);//订单号
        orderTimeTxt.setText(model.createTime);//下单时间

        personTxt.setText(model.buyerName + " " + model.buyerTelephone);//收货人
        addressTxt.setText(model.deliverAddress);//收货地址

        //商家logo
        if (StringUtil.isNotEmpty(model.iconUrl)) {
            // The logo comes from the order's own iconUrl, with a default drawable on load error
            // or an empty URL. Both paths are resized to a 25dp square.
            Picasso.with(this).load(model.iconUrl)
                    .error(R.drawable.icon_default_small)
                    .resize(MathUtil.diptopx(this, 25.0F), MathUtil.diptopx(this, 25.0F)).into(shopImg);
        } else {
            Picasso.with(this).load(R.drawable.icon_default_small)
                    .resize(MathUtil.diptopx(this, 25.0F), MathUtil.diptopx(this, 25.0F))
                    .into(shopImg);
        }

        // The list is replaced and the adapter notified before the ListView height is
        // recalculated, so the calculation works on the new rows.
        productsAdapter.setList(model.getGoods());
        productsAdapter.notifyDataSetChanged();
        MathUtil.setListViewHeightBasedOnChildren(productsLv);

        shopTxt.setText(model.shopsName);//商家名称
        // Amounts are printed as the model holds them, prefixed with "¥" and with no rounding or
        // formatting.
        pageCostTxt.setText("¥" + model.goodsDetails.packPrice);//总包装费
        sendCostTxt.setText("¥" + model.goodsDetails.transportPrice);//总配送费
        amoutTotalTxt.setText("¥" + model.goodsDetails.goodsTotalMoney);//总金额
        couponsTxt.setText("¥" + model.goodsDetails.couponsMoney);//优惠
        realPayTotalTxt.setText("¥" + model.payMoney);//实付总金额
        payLy.setVisibility(View.VISIBLE);
        payWayTxt.setText(model.payChannelDisplayName);//支付方式

    }

    /**
     * Each known processState sets the image, text colour, message and right title action. An
     * unknown state falls to default, leaving those views as they were.
     */
    private void setOrderStatus(OrderDetailedModel model) {
        // Reset first, so the tip from an earlier Canceled rendering does not carry over to
        // another state.
        tipTxt.setVisibility(View.GONE);
        switch (model.processState) {
            // The only state that offers payment: the button reads "立即付款" and the right text
            // offers cancelling the order.
            case "Created":
                orderOpLy.setVisibility(View.GONE);
                orderOpTxt.setVisibility(View.VISIBLE);
                orderOpTxt.setText("立即付款");
                statusImg.setImageResource(R.drawable.cells_order_ico_2);
                statusTxt.setTextColor(getResources().getColor(R.color.txt_warning_yellow));
                statusTxt.setText("订单提交成功，请支付");
                setTitleBarRightCancleStatus(true, false);
                break;
            case "Ongoing":
                orderOpLy.setVisibility(View.GONE);
                orderOpTxt.setVisibility(View.GONE);
                statusImg.setImageResource(R.drawable.cells_order_ico_3);
                statusTxt.setTextColor(getResources().getColor(R.color.txt_warning_yellow));
                statusTxt.setText("订单进行中");
                setTitleBarRightCancleStatus(false, false);
                break;
            // Paid but not yet confirmed, so the right text switches to requesting a refund
            // (isSqtk true) instead of cancelling.
            case "ToAccount":
                orderOpLy.setVisibility(View.GONE);
                orderOpTxt.setVisibility(View.GONE);
                statusImg.setImageResource(R.drawable.cells_order_ico_3);
                statusTxt.setTextColor(getResources().getColor(R.color.txt_warning_yellow));
                statusTxt.setText("已支付，等待确认");
                setTitleBarRightCancleStatus(true, true);
                break;
            // Both states render identically, with no action button and no right text.
            case "WaitDeliver":
            case "Confirmed":
                orderOpLy.setVisibility(View.GONE);
                orderOpTxt.setVisibility(View.GONE);
                statusImg.setImageResource(R.drawable.cells_order_ico_3);
                statusTxt.setTextColor(getResources().getColor(R.color.txt_warning_yellow));
                statusTxt.setText("订单已确认，等待配送");
                setTitleBarRightCancleStatus(false, false);
                break;
            // This case leaves the action views untouched, so after setOrder's hide(false) the
            // button keeps its previous text until getDeliveringStatus answers. The id comes from
            // orderDetailedModel, which setOrder's callers always pass as the model.
            case "Delivering":
                statusImg.setImageResource(R.drawable.cells_order_ico_3);
                statusTxt.setTextColor(getResources().getColor(R.color.txt_warning_yellow));
                statusTxt.setText("已配送，等待签收");
                setTitleBarRightCancleStatus(false, false);

                //判断是否配送员已经送货到位
                getDeliveringStatus(orderDetailedModel.orderId);
                break;
            case "Close":
                orderOpLy.setVisibility(View.GONE);
                orderOpTxt.setVisibility(View.GONE);
                statusImg.setImageResource(R.drawable.cells_order_ico_5);
                statusTxt.setTextColor(getResources().getColor(R.color.txt_hint));
                statusTxt.setText("订单已关闭");
                setTitleBarRightCancleStatus(false, false);
                break;
            case "Completed":
                orderOpLy.setVisibility(View.GONE);
                orderOpTxt.setVisibility(View.GONE);
                statusImg.setImageResource(R.drawable.cells_order_ico_4);
                statusTxt.setTextColor(getResources().getColor(R.color.txt_hint));
                statusTxt.setText("订单已完成");
                setTitleBarRightCancleStatus(false, false);
                break;
            // payState refines the Canceled message: "RefundOngoing" shows refunding, "Refund"
            // shows refunded, and anything else shows cancelled. The tip appears only in the two
            // refund cases, and only when the channel name differs from "零钱支付", compared ignoring
            // case.
            case "Canceled":
                orderOpLy.setVisibility(View.GONE);
                orderOpTxt.setVisibility(View.GONE);
                statusImg.setImageResource(R.drawable.cells_order_ico_5);
                statusTxt.setTextColor(getResources().getColor(R.color.txt_hint));
                if (model.payState.equalsIgnoreCase("RefundOngoing")) {
                    statusTxt.setText("退款中");
                    if (!model.payChannelDisplayName.equalsIgnoreCase("零钱支付")) {
                        tipTxt.setVisibility(View.VISIBLE);
                    }
                } else if (model.payState.equalsIgnoreCase("Refund")) {
                    statusTxt.setText("订单已退款");
                    if (!model.payChannelDisplayName.equalsIgnoreCase("零钱支付")) {
                        tipTxt.setVisibility(View.VISIBLE);
                    }
                } else {
                    statusTxt.setText("订单已取消");
                }
                setTitleBarRightCancleStatus(false, false);
                break;
            default:
                break;
        }

    }

    /**
     * Asks for the delivery task's status and description, and replaces the status text with that
     * description.
     */
    private void getDeliveringStatus(String orderNo) {
        VolleyUtil.execute(this,
                0,
                HttpUrl.getDeliverTaskFromUser(orderNo),
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject response, int operate) {
                        try {
                            String status = response.getJSONObject("data").getString("status");
                            String statusDes = response.getJSONObject("data").getString("description");

                            statusImg.setImageResource(R.drawable.cells_order_ico_3);
                            statusTxt.setTextColor(getResources().getColor(R.color.txt_warning_yellow));
                            statusTxt.setText(statusDes);
                            // With an empty status, the action views are left as they are.
                            // Example: a status equal to Constance.DELIVERY_FAILED shows the
                            // "确认收货" button, whose click reaches opOrder and then sureReceipt. Any
                            // other non-empty status shows the scan row instead.
                            if (StringUtil.isNotEmpty(status)) {
                                if (Constance.DELIVERY_COMPLETED.equals(status) || Constance.DELIVERY_FAILED.equals(status)
                                        || Constance.DELIVERY_CLOSED.equals(status)) {
                                    orderOpLy.setVisibility(View.GONE);
                                    orderOpTxt.setVisibility(View.VISIBLE);
                                    orderOpTxt.setText("确认收货");
                                } else {
                                    orderOpLy.setVisibility(View.VISIBLE);
                                    orderOpTxt.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError, int operate) {
                        // On error, both delivery actions are hidden, so the user cannot sign or
                        // confirm until a later refresh succeeds.
                        orderOpLy.setVisibility(View.GONE);
                        orderOpTxt.setVisibility(View.GONE);
                    }
                }, 0, false);
    }

    /**
     * Until a detail has loaded, every click shows a lookup-failed toast and stops, so the order
     * actions below can rely on orderDetailedModel.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (orderDetailedModel == null) {
            showShortToast("查询订单信息失败");
            return;
        }
        switch (view.getId()) {
            case R.id.shop_order_detail_op_ly:
                sureQrcode();
                break;
            case R.id.shop_order_detail_op_txt:
                opOrder();
                break;

            default:
                break;
        }
    }

    /**
     * Only Created and Delivering map to an action. In any other state a button click does
     * nothing.
     */
    private void opOrder() {
        switch (orderDetailedModel.processState) {
            case "Created":
                pay();
                break;
            case "Delivering":
                sureReceipt();
                break;
            default:
                break;
        }
    }

    /**
     * Opens ShopOrderQrCodeActivity with qrType "usertobusinessself" and the whole order model as
     * a Serializable extra.
     */
    private void qrCodeSign() {// 进入扫码签收页面
        if (orderDetailedModel == null) {
            showLongToast("订单详情获取失败，无法扫码签收");
        }
        Bundle mbundle = new Bundle();
        mbundle.putString("qrType", "usertobusinessself");
        mbundle.putSerializable("orderDetail", orderDetailedModel);
        openActivity(ShopOrderQrCodeActivity.class, mbundle);
    }

    /**
     * Always pays the screen's own orderNumber.
     */
    private void pay() {
        pay(orderNumber);
    }

    /**
     * In the dialog, objs[0] is 0 for "取消", which only dismisses, and 1 for "确认", which posts
     * "Completed" for this order.
     */
    private void sureReceipt() {
        if (sureReceiptDialog == null) {
            sureReceiptDialog = AnimationDialogFactory.creatSimpleSure(this,
                    "请收到货品之后再进行该操作,以免造成不必要的损失。", "取消", "确认",
                    new AnimationDialogFactory.AnimationDialogEventListener() {
                        @Override
                        public void clickAnimationView(View v, Object... objs) {
                            switch ((int) objs[0]) {
                                case 0:
                                    sureReceiptDialog.dismiss();
                                    break;
                                case 1:
                                    sureReceiptDialog.dismiss();
                                    setShopOrderStatus(orderNumber, "Completed", "确认收货操作成功", "确认收货操作失败");
                                    break;
                            }
                        }
                    });
        }
        sureReceiptDialog.showDialog();
    }

    /**
     * Index 1 ("确认") continues to the scan-to-sign page. Index 0 only dismisses.
     */
    private void sureQrcode() {
        if (sureQrcodeDialog == null) {
            sureQrcodeDialog = AnimationDialogFactory.creatSimpleSure(this,
                    "请收到货品之后再签收,以免造成不必要的损失。", "取消", "确认",
                    new AnimationDialogFactory.AnimationDialogEventListener() {
                        @Override
                        public void clickAnimationView(View v, Object... objs) {
                            switch ((int) objs[0]) {
                                case 0:
                                    sureQrcodeDialog.dismiss();
                                    break;
                                case 1:
                                    sureQrcodeDialog.dismiss();
                                    qrCodeSign();
                                    break;
                            }
                        }
                    });
        }
        sureQrcodeDialog.showDialog();
    }

    /**
     * An empty order number stops here before any listener is registered or request made.
     */
    private void pay(String orderNo) {
        if (StringUtil.isEmpty(orderNo)) {
            return;
        }

        // The "weixinPay" key is cleared before this attempt registers its handler, so each
        // attempt starts from a fresh registration.
        MessageManager.manager().clearMessage("weixinPay");
        MessageManager.manager().registMessage("weixinPay", new MessageAction(new MessageAction.MessageActionListener() {

            @Override
            public void actionMessage(Object... params) {
                // params[0] is an int result code. Only 0 starts the confirmation wait, and any
                // other value shows a failure toast.
                int result = (int) params[0];
                if (result != 0) {
                    showShortToast("支付失败");
                } else {
                    final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(ShopOrderDetailMerchantsSelfDeliveryActivity.this, "支付确认中");
                    progressDialogUtil.show();
                    // The five-second delay runs before polling starts, with a progress dialog
                    // shown in the meantime.
                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialogUtil.dismiss();
                            getShopOrderDetail(true);
                        }
                    }, 5000);
                }
            }
        }));
        HttpPayFlowUtil.HttpPayFlowListener httpPayFlowListener = new HttpPayFlowUtil.HttpPayFlowListener() {
            @Override
            public void payFlowDeal(Object... params) {
                // The three failure steps show params[1] as the message. If reading it as a String
                // throws, a generic failure toast is shown instead.
                PayFlowEnum payFlowEnum = (PayFlowEnum) params[0];
                switch (payFlowEnum) {
                    case PayFlowEnumPlayOrder:
                    case PayFlowEnumPlayCashierNo:
                    case PayFlowEnumPlaySubmitPayFailure: {
                        try {
                            String result = (String) params[1];
                            showShortToast(result);
                        } catch (Exception e) {
                            showShortToast("支付失败");
                        }
                    }
                    break;
                    // Same confirmation path as the other success callbacks: a five-second
                    // progress dialog, then getShopOrderDetail(true).
                    case PayFlowEnumPlaySubmitPaySuccess: {
                        final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(ShopOrderDetailMerchantsSelfDeliveryActivity.this, "支付确认中");
                        progressDialogUtil.show();
                        new Handler(getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialogUtil.dismiss();
                                getShopOrderDetail(true);
                            }
                        }, 5000);
                    }
                    break;
                }
            }
        };
        // Builds the payment order for this order number with the TRADE10001 business code, and
        // hands it to Ipay, which reports its progress to the listener above.
        SqbjCreateGigoldOrder sqbjCreateGigoldOrder = new SqbjCreateGigoldOrder(ShopOrderDetailMerchantsSelfDeliveryActivity.this, orderNo, BizEntityEnum.TRADE10001.getCode());
        HttpPayFlowUtil.Ipay(ShopOrderDetailMerchantsSelfDeliveryActivity.this, sqbjCreateGigoldOrder, httpPayFlowListener);
    }

    /**
     * Handles every request code. A missing intent returns early. "pay_result" is matched ignoring
     * case against success, fail and cancel, and any other value is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        String pay_result = data.getExtras().getString("pay_result");
        if (pay_result.equalsIgnoreCase("success")) {
            final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(this, "支付确认中");
            progressDialogUtil.show();
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialogUtil.dismiss();
                    getShopOrderDetail(true);
                }
            }, 5000);
        } else if (pay_result.equalsIgnoreCase("fail")) {
            // 支付失败
            showShortToast("支付失败");
        } else if (pay_result.equalsIgnoreCase("cancel")) {
            showShortToast("取消支付");
        }
    }

    /**
     * "01" starts the five-second confirmation and polling. "02" shows a failure toast and "03" a
     * cancellation toast. Any other code does nothing.
     */
    @Override
    public void onPayEnd(String s) {
        switch (s) {
            case "01":
                final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(this, "支付确认中");
                progressDialogUtil.show();
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialogUtil.dismiss();
                        getShopOrderDetail(true);
                    }
                }, 5000);
                break;
            case "02":
                // 支付失败
                showShortToast("支付失败");
                break;
            case "03":
                showShortToast("取消支付");
                break;
        }
    }

    /**
     * finishBase runs after the base back handling.
     */
    @Override
    public void backAction() {
        super.backAction();
        finishBase();
    }

    /**
     * The dialog message and the toasts are built from the right text. With "申请退款", the dialog
     * reads "确定申请退款？" and success shows "申请退款成功". Both cancelling and refunding post "Canceled".
     */
    @Override
    public void rightAction() {
        super.rightAction();

        //弹出取消窗口
        cancleAnimationDialog = AnimationDialogFactory.creatSimpleSure(this, "确定" + getTitleManager().getRightText().getText().toString() + "？", "取消", "确定", new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View v, Object... objs) {
                // Dismissed on any choice. Only index 1 sends the status change.
                cancleAnimationDialog.dismiss();
                switch ((int) objs[0]) {
                    case 1:
                        setShopOrderStatus(orderNumber, "Canceled", getTitleManager().getRightText().getText().toString() + "成功", getTitleManager().getRightText().getText().toString() + "失败");
                        break;

                }
            }
        });
        cancleAnimationDialog.showDialog();
    }

    /**
     * Sends {"proState": orderStatus} with an empty header map. The reply body is not read: any
     * non-null response counts as success.
     */
    private void setShopOrderStatus(String orderNo, String orderStatus, final String successStr, final String failStr) {
        HashMap<String, String> mapHeader = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        try {
            // If building the body fails, the exception is only printed and the request goes out
            // without that field.
            jsonObject.put("proState", orderStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyUtil.execute(
                ShopOrderDetailMerchantsSelfDeliveryActivity.this,
                2, HttpUrl.setOrderState(orderNo),
                mapHeader,
                new ResponseListener() {

                    @Override
                    public void onResponse(JSONObject response, int operate) {
                        // Success updates processState in place and redraws without fetching
                        // again. For example, after "Completed" the completed image shows and the
                        // buttons hide, while other fields such as payState keep their old values
                        // until the next refresh.
                        if (response != null) {
                            showLongToast(successStr);
                            orderDetailedModel.processState = orderStatus;
                            setOrder(orderDetailedModel);
                        } else {
                            showLongToast(failStr);
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError, int operate) {
                        showLongToast(failStr);
                    }
                },
                jsonObject.toString(),
                1,
                true);
    }

}
