/*
 * Shows one shop order and lets the buyer act on it according to its processState: pay, cancel or
 * ask for a refund, confirm receipt, or sign by QR code. getShopOrderDetail fetches the order by
 * number and parses the data object into orderDetailedModel. It hands that model to setOrder,
 * which fills the views and calls setOrderStatus to pick the status image, status text, bottom
 * action and title-bar action. In the Delivering state, community deliveries make one more request
 * through getDeliveringStatus. View clicks are refused until a fetch has filled
 * orderDetailedModel. Each successful payment path waits five seconds behind a progress dialog,
 * then starts a three-request refresh chain that posts orderRefresh if its third request succeeds.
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
import cn.ixnenia.Redesign.Function.Delivery.UI.CourierDetailActivity;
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
 * Implements CyberPayListener so onPayEnd receives that library's result codes. Every render reads
 * the single orderDetailedModel field, which is replaced on each successful fetch and patched
 * locally after a status change.
 */
@LAYOUT(R.layout.activity_shop_order_detail)
@FLOW("payFlow")
public class ShopOrderDetailActivity extends BaseActivity implements CyberPayListener {
    /**
     * Key for the detail request, the status-change request and the payment order; pay(String)
     * returns at once when it is empty.
     */
    @RESOURE("orderNumber")
    private String orderNumber;
    /**
     * Shop header icon; setOrder falls back to the bundled default icon when this is empty, and
     * the order model is never consulted for it.
     */
    @RESOURE("shopIconUrl")
    private String shopIconUrl;

    @ID(R.id.shop_order_detail_status_img)
    private ImageView statusImg;
    @ID(R.id.shop_order_detail_status_txt)
    private TextView statusTxt;
    @ID(R.id.shop_order_detail_tip_txt)
    private TextView tipTxt;

    @ID(R.id.shop_order_detail_couriercompany_ly)
    private LinearLayout couriercompanyLy;
    @ID(R.id.shop_order_detail_couriercompany_name_txt)
    private TextView couriercompanyNameTxt;
    @ID(R.id.shop_order_detail_couriercompany_order_txt)
    private TextView couriercompanyOrderTxt;
    @ID(R.id.shop_order_detail_couriercompany_diver)
    private View couriercompanyDiver;
    @ID(R.id.shop_order_detail_delivery_type_txt)
    private TextView deliveryTypeTxt;

    @ID(R.id.shop_order_detail_ordernumber_txt)
    private TextView orderNumberTxt;
    @ID(R.id.shop_order_detail_time_txt)
    private TextView orderTimeTxt;
    @ID(R.id.shop_order_detail_receive_person_txt)
    private TextView personTxt;
    @ID(R.id.shop_order_detail_address_txt)
    private TextView addressTxt;

    @ID(R.id.shop_order_detail_shop_img)
    private ImageView shopImg;
    @ID(R.id.shop_order_detail_shop_txt)
    private TextView shopTxt;
    @ID(R.id.shop_order_detail_pagecost_txt)
    private TextView pageCostTxt;
    @ID(R.id.shop_order_detail_sendcost_txt)
    private TextView sendCostTxt;
    @ID(R.id.shop_order_detail_product_lv)
    private ListView productsLv;

    @ID(R.id.shop_order_detail_allamount_txt)
    private TextView amoutTotalTxt;
    @ID(R.id.shop_order_detail_coupons_txt)
    private TextView couponsTxt;
    @ID(R.id.shop_order_detail_realpay_allamount_txt)
    private TextView realPayTotalTxt;

    @ID(R.id.shop_order_detail_pay_ly)
    private LinearLayout payLy;
    @ID(R.id.shop_order_detail_payway_txt)
    private TextView payWayTxt;

    /**
     * Shown only for community deliveries that are still in progress; tapping it leads to the
     * QR-sign confirmation rather than to receipt confirmation.
     */
    @ID(isBindListener = true,value = R.id.shop_order_detail_op_ly)
    private LinearLayout optLy;
    /**
     * One bottom action whose meaning depends on processState: opOrder pays for Created orders,
     * confirms receipt for Delivering ones, and does nothing for any other state.
     */
    @ID(isBindListener = true,value = R.id.shop_order_detail_op_txt)
    private TextView orderOpTxt;

    @ID(R.id.shop_order_detail_scroll)
    private ScrollView scrollView;

    /**
     * Visible only for Delivering orders that do not use COMMUNITY_DELIVERY; it opens the courier
     * tracking screen.
     */
    @ID(isBindListener = true,value = R.id.queryCourier)
    private TextView queryCourier;
    /**
     * Built on first use in sureQrCodeReceipt and then reused; sureReceipt handles animationDialog
     * the same way. rightAction instead rebuilds cancleAnimationDialog on every call, because its
     * text depends on the current right-hand label.
     */
    private AnimationDialog opLyAnimationDialog;

    private ProductsAdapter productsAdapter;

    private AnimationDialog animationDialog;
    private AnimationDialog cancleAnimationDialog;

    /**
     * Counts requests in a post-payment refresh chain. Successes and errors both increment it, and
     * it returns to 0 once it reaches 3.
     */
    private int refreshCount;

    /**
     * Null until the first successful detail fetch; onClick refuses every view click while it is
     * still null.
     */
    private OrderDetailedModel orderDetailedModel;
    //訂單編號
    private String tradeNo;
    private OrderInfo orderInfo;
    //商戶編號
    private String gigoldMerchantId;
    //需要支付的金額
    private String payMoney;

    @Override
    public void initTitleManager(){
        super.initTitleManager();
        getTitleManager().setTitle("订单详情");
    }

    /**
     * When show is true, the title bar's right text appears with a refund label if isBackMian is
     * true and a cancel label otherwise. The activity is passed to setActionImp so that
     * rightAction can read that label later. When show is false, both right-hand controls are
     * hidden.
     */
    private void setTitleBarRightCancleStatus(boolean show,boolean isBackMian){
        if(show){
            getTitleManager().getRightBtn().setVisibility(View.GONE);
            getTitleManager().getRightText().setVisibility(View.VISIBLE);
            if(isBackMian){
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

    @Override
    protected void layout() {
        super.layout();

        // The adapter is wired once here; setOrder later only swaps its list and notifies it.
        productsAdapter = new ProductsAdapter();
        productsAdapter.setContext(this);
        productsAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... args) {
                // args[0] is taken to be the tapped ProductModel; any other type would throw
                // ClassCastException.
                ProductModel productModel = (ProductModel)args[0];
                // These static flags on BrandShopActivity are set before each launch of the goods
                // detail screen. They are shared, so they remain in place for whatever reads them
                // next.
                BrandShopActivity.isFromH5 = true;
                BrandShopActivity.isFromShops = false;
                BrandShopActivity.sdb = null;
                Intent intent = new Intent(ShopOrderDetailActivity.this,GoodsDetailsActivity.class);
                intent.putExtra("goods_id",productModel.getId());
                ShopOrderDetailActivity.this.startActivity(intent);
                return false;
            }
        });
        productsLv.setAdapter(productsAdapter);

        // Keeps the content and the bottom action hidden until the first order arrives, so empty
        // views are never shown.
        hide(true);

        // Each jiguangPushMsg message triggers a fresh, non-chained detail fetch, so the page
        // re-renders whenever that message is sent.
        MessageManager.manager().registMessage("jiguangPushMsg", new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... args) {
                getShopOrderDetail(false);
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refetches every time the screen returns to the foreground, for example after a payment
        // or QR screen, so the status shown is the server's latest.
        getShopOrderDetail(false);
    }

    /**
     * The flag is inverted: true hides the scroll content and the bottom action, while false shows
     * both again before setOrderStatus decides which action stays visible.
     */
    private void hide(boolean show){
        if (show){
            scrollView.setVisibility(View.GONE);
            orderOpTxt.setVisibility(View.GONE);
        } else{
            scrollView.setVisibility(View.VISIBLE);
            orderOpTxt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns the model into screen content. It calls hide(false) first because setOrderStatus then
     * hides the bottom action for most states; reversing the two calls would leave it visible in
     * every state.
     */
    private void setOrder(OrderDetailedModel orderDetailedModel){
        hide(false);

        setOrderStatus(orderDetailedModel);

        //配送方式
        if (orderDetailedModel.deliveryType.equalsIgnoreCase("COMMUNITY_DELIVERY")){
            // deliveryType is compared without regard to case. Any other value, including an
            // unknown one, takes the courier branch, which shows the company and tracking number
            // instead of a deliveryman's name and phone.
            deliveryTypeTxt.setVisibility(View.VISIBLE);
            deliveryTypeTxt.setText("平台配送");
            couriercompanyNameTxt.setText(orderDetailedModel.deliverymanName);
            couriercompanyOrderTxt.setText(orderDetailedModel.deliverymanPhone);
        } else {//快遞
            deliveryTypeTxt.setVisibility(View.VISIBLE);
            deliveryTypeTxt.setText("快递配送");
            couriercompanyNameTxt.setText(orderDetailedModel.courierCompanyName);
            couriercompanyOrderTxt.setText("快递单号：" + orderDetailedModel.courierNumber);
        }

        orderNumberTxt.setText(orderDetailedModel.orderNumber);
        orderTimeTxt.setText(orderDetailedModel.createTime);
        personTxt.setText(orderDetailedModel.buyerName + " " + orderDetailedModel.buyerTelephone);
        addressTxt.setText(orderDetailedModel.deliverAddress);

        // The icon is resized to 25dp square in both branches; a URL that fails to load falls back
        // to the same default drawable.
        if (StringUtil.isNotEmpty(shopIconUrl)){
            Picasso.with(this)
                    .load(shopIconUrl)
                    .error(R.drawable.icon_default_small)
                    .resize(MathUtil.diptopx(this,25),MathUtil.diptopx(this,25))
                    .into(shopImg);
        } else {
            Picasso.with(this)
                    .load(R.drawable.icon_default_small)
                    .resize(MathUtil.diptopx(this,25),MathUtil.diptopx(this,25))
                    .into(shopImg);
        }

        // The goods list is set and the adapter notified before the list view is passed to
        // MathUtil, so that helper works on the new rows.
        productsAdapter.setList(orderDetailedModel.getGoods());
        productsAdapter.notifyDataSetChanged();
        MathUtil.setListViewHeightBasedOnChildren(productsLv);

        shopTxt.setText(orderDetailedModel.shopsName);
        // Prices are shown exactly as the model holds them, with only a yuan sign prefixed; no
        // rounding or formatting happens here.
        pageCostTxt.setText("¥" + orderDetailedModel.goodsDetails.packPrice);
        sendCostTxt.setText("¥" + orderDetailedModel.goodsDetails.transportPrice);
        amoutTotalTxt.setText("¥" + orderDetailedModel.goodsDetails.goodsTotalMoney);
        couponsTxt.setText("¥" + orderDetailedModel.goodsDetails.couponsMoney);
        realPayTotalTxt.setText("¥"+orderDetailedModel.payMoney);

        // The payment section is always shown, even for unpaid Created orders, with whatever
        // payChannelDisplayName the server sent.
        payLy.setVisibility(View.VISIBLE);

        payWayTxt.setText(orderDetailedModel.payChannelDisplayName);
    }

    /**
     * Chooses the status visuals and the available actions for each processState. tipTxt is reset
     * to hidden first, so only the Canceled refund branches can show it. processState must be
     * non-null, because a switch on a null String throws NullPointerException.
     */
    private void setOrderStatus(OrderDetailedModel orderDetailedModel){
        tipTxt.setVisibility(View.GONE);

        // An unmatched state changes nothing but tipTxt, so views keep whatever an earlier render
        // set.
        switch (orderDetailedModel.processState){
            case "Created":{//已创建，未支付
                couriercompanyDiver.setVisibility(View.GONE);
                couriercompanyLy.setVisibility(View.GONE);
                optLy.setVisibility(View.GONE);
                orderOpTxt.setVisibility(View.VISIBLE);
                // The only state besides Delivering that labels the bottom action; opOrder maps
                // this state to pay().
                orderOpTxt.setText("立即付款");

                statusImg.setImageResource(R.drawable.cells_order_ico_2);
                statusTxt.setTextColor(getResources().getColor(R.color.txt_warning_yellow));
                statusTxt.setText("订单提交成功，请支付");

                // An unpaid order offers the cancel label in the title bar.
                setTitleBarRightCancleStatus(true,false);
                break;
            }
            case "Ongoing": {//进行中
                couriercompanyDiver.setVisibility(View.GONE);
                couriercompanyLy.setVisibility(View.GONE);
                optLy.setVisibility(View.GONE);
                orderOpTxt.setVisibility(View.GONE);

                statusImg.setImageResource(R.drawable.cells_order_ico_3);
                statusTxt.setTextColor(getResources().getColor(R.color.txt_warning_yellow));
                statusTxt.setText("订单进行中");

                setTitleBarRightCancleStatus(false,false);
                break;
            }
            case "Close": {//已关闭
                couriercompanyDiver.setVisibility(View.GONE);
                couriercompanyLy.setVisibility(View.GONE);
                optLy.setVisibility(View.GONE);
                orderOpTxt.setVisibility(View.GONE);

                statusImg.setImageResource(R.drawable.cells_order_ico_5);
                statusTxt.setTextColor(getResources().getColor(R.color.txt_hint));
                statusTxt.setText("订单已关闭");

                setTitleBarRightCancleStatus(false,false);
                break;
            }
            case "Canceled": {//已取消
                couriercompanyDiver.setVisibility(View.GONE);
                couriercompanyLy.setVisibility(View.GONE);
                optLy.setVisibility(View.GONE);
                orderOpTxt.setVisibility(View.GONE);

                statusImg.setImageResource(R.drawable.cells_order_ico_5);
                statusTxt.setTextColor(getResources().getColor(R.color.txt_hint));

                // A canceled order may be paid. For example, payState RefundOngoing shows the
                // refund-in-progress text, and the tip stays hidden only when
                // payChannelDisplayName equals the small-change channel name.
                if (orderDetailedModel.payState.equalsIgnoreCase("RefundOngoing")){
                    statusTxt.setText("退款中");
                    if (!orderDetailedModel.payChannelDisplayName.equalsIgnoreCase("零钱支付")) {
                        tipTxt.setVisibility(View.VISIBLE);
                    }
                } else if (orderDetailedModel.payState.equalsIgnoreCase("Refund")){
                    statusTxt.setText("订单已退款");
                    if (!orderDetailedModel.payChannelDisplayName.equalsIgnoreCase("零钱支付")) {
                        tipTxt.setVisibility(View.VISIBLE);
                    }
                } else {
                    statusTxt.setText("订单已取消");
                }

                setTitleBarRightCancleStatus(false,false);
                break;
            }
            case "ToAccount": {//已支付，等待确认
                couriercompanyDiver.setVisibility(View.GONE);
                couriercompanyLy.setVisibility(View.GONE);
                optLy.setVisibility(View.GONE);
                orderOpTxt.setVisibility(View.GONE);

                statusImg.setImageResource(R.drawable.cells_order_ico_3);
                statusTxt.setTextColor(getResources().getColor(R.color.txt_warning_yellow));
                statusTxt.setText("已支付，等待确认");

                // The only state that offers the refund label. rightAction still sends Canceled as
                // the new state.
                setTitleBarRightCancleStatus(true,true);
                break;
            }
            case "Completed": {//已成功
                // Courier details show only here and in Delivering; all other states hide them.
                couriercompanyDiver.setVisibility(View.VISIBLE);
                couriercompanyLy.setVisibility(View.VISIBLE);
                optLy.setVisibility(View.GONE);
                orderOpTxt.setVisibility(View.GONE);

                statusImg.setImageResource(R.drawable.cells_order_ico_4);
                statusTxt.setTextColor(getResources().getColor(R.color.txt_hint));

                statusTxt.setText("订单已完成");

                setTitleBarRightCancleStatus(false,false);
                break;
            }

            // Both WaitDeliver and Confirmed fall through to the same awaiting-shipment display.
            case "WaitDeliver":
            case "Confirmed": {//待发货，Confirmed也表示待发货
                couriercompanyDiver.setVisibility(View.GONE);
                couriercompanyLy.setVisibility(View.GONE);
                optLy.setVisibility(View.GONE);
                orderOpTxt.setVisibility(View.GONE);

                statusImg.setImageResource(R.drawable.cells_order_ico_3);
                statusTxt.setTextColor(getResources().getColor(R.color.txt_warning_yellow));
                statusTxt.setText("订单已确认，等待发货");

                setTitleBarRightCancleStatus(false,false);
                break;
            }

            case "Delivering": {//配送中
                couriercompanyDiver.setVisibility(View.VISIBLE);
                couriercompanyLy.setVisibility(View.VISIBLE);

                // Community deliveries have no tracking number to look up, so the courier query
                // link is hidden for them.
                if (orderDetailedModel.deliveryType.equalsIgnoreCase("COMMUNITY_DELIVERY")){
                    queryCourier.setVisibility(View.GONE);
                } else {
                    queryCourier.setVisibility(View.VISIBLE);
                }

                // For community delivery the status text and action are filled in later by
                // getDeliveringStatus's response. Until then the views keep their earlier
                // contents, and orderOpTxt remains visible from setOrder's hide(false).
                if (orderDetailedModel.deliveryType.equalsIgnoreCase("COMMUNITY_DELIVERY")){//社區
                    getDeliveringStatus(orderDetailedModel.orderId);
                } else {
                    optLy.setVisibility(View.GONE);
                    orderOpTxt.setVisibility(View.VISIBLE);
                    orderOpTxt.setText("确认收货");

                    statusImg.setImageResource(R.drawable.cells_order_ico_3);
                    statusTxt.setTextColor(getResources().getColor(R.color.txt_warning_yellow));
                    statusTxt.setText("已发货，等待收货");
                }

                setTitleBarRightCancleStatus(false,false);
                break;
            }
        }
    }

    /**
     * Fetches the deliveryman task for this order. The response's data.description becomes the
     * status text, and data.status decides which bottom action is offered.
     */
    private void getDeliveringStatus(String orderId){
        VolleyUtil.execute(this, 0, HttpUrl.getDeliverTaskFromUser(orderId), new ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int requestCode) {
                try {
                    String status = response.getJSONObject("data").getString("status");
                    String description = response.getJSONObject("data").getString("description");

                    statusImg.setImageResource(R.drawable.cells_order_ico_3);
                    statusTxt.setTextColor(getResources().getColor(R.color.txt_warning_yellow));
                    statusTxt.setText(description);

                    // An empty status leaves both actions untouched. A status other than
                    // completed, failed or closed shows the QR-sign row; any of those three shows
                    // the confirm-receipt button instead.
                    if(StringUtil.isNotEmpty(status)){
                        if(!Constance.DELIVERY_COMPLETED.equals(status)
                                && !Constance.DELIVERY_FAILED.equals(status)
                                && !Constance.DELIVERY_CLOSED.equals(status)
                                ){
                            optLy.setVisibility(View.VISIBLE);
                            orderOpTxt.setVisibility(View.GONE);
                        } else {
                            optLy.setVisibility(View.GONE);
                            orderOpTxt.setVisibility(View.VISIBLE);
                            orderOpTxt.setText("确认收货");
                        }
                    }
                } catch (JSONException e) {
                    // A response without data.status or data.description hides both actions, so
                    // the buyer cannot sign or confirm on a partial answer.
                    e.printStackTrace();
                    optLy.setVisibility(View.GONE);
                    orderOpTxt.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(VolleyError error, int requestCode) {
                // On a network error both actions are hidden and the status text stays as it was.
                optLy.setVisibility(View.GONE);
                orderOpTxt.setVisibility(View.GONE);
            }
        }, 0, false);
    }

    /**
     * isRefresh false makes one request. isRefresh true starts a chain that re-requests from its
     * own callback until three requests have finished.
     */
    private void getShopOrderDetail(final boolean isRefresh){
        ResponseListener listener =  new ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int requestCode) {
                try {
                    JSONObject jsonObject = response.getJSONObject("data");

                    Gson mgson = new Gson();
                    // The parsed model replaces the field before rendering. A JSONException skips
                    // both steps, so the previous model and screen remain.
                    orderDetailedModel = mgson.fromJson(jsonObject.toString(), new TypeToken<OrderDetailedModel>() {}.getType());

                    setOrder(orderDetailedModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Trace of the chain: refreshCount goes 0 to 1, then to 2, and each time another
                // request is made; at 3 it resets to 0 and orderRefresh is sent. The message goes
                // out only when the third answer arrives through onResponse.
                if (isRefresh) {
                    refreshCount++;
                    if (refreshCount < 3) {
                        getShopOrderDetail(isRefresh);
                    } else {
                        refreshCount = 0;
                        MessageManager.manager().sendMessage("orderRefresh",new Object[]{"success"});
                    }
                }
            }

            @Override
            public void onError(VolleyError error, int requestCode) {
                // Errors count toward the same three requests but end the chain without sending
                // orderRefresh.
                if (isRefresh){
                    refreshCount++;
                    if (refreshCount<3){
                        getShopOrderDetail(isRefresh);
                    } else {
                        refreshCount = 0;
                    }
                }

            }
        };
        // The same request backs onResume, the push message and the post-payment chain.
        VolleyUtil.execute(this,0, HttpUrl.getOrderDetailedInfo(orderNumber),null,listener,0,false);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Guards all three clickable views, since every handler below reads orderDetailedModel.
        if(orderDetailedModel==null){
            showShortToast("订单信息查询失败");
            return;
        }

        switch (view.getId()){
            case R.id.shop_order_detail_op_ly:
                sureQrCodeReceipt();
                break;
            case R.id.queryCourier:
                // The courier screen receives the order's orderId under the key courierNumber, not
                // the tracking number shown on screen.
                gotoCourierDetailActivity();
                break;
            case R.id.shop_order_detail_op_txt:
                opOrder();
                break;
        }
    }

    private void gotoCourierDetailActivity(){
        Intent intent = new Intent(this,CourierDetailActivity.class);
        intent.putExtra("courierNumber",orderDetailedModel.orderId);
        startActivity(intent);
    }

    /**
     * Opens the QR screen in usertodeliver mode and passes the whole order model as a Serializable
     * extra.
     */
    private void qrCodeSign(){
        if(orderDetailedModel==null){
            showLongToast("订单详情获取失败，无法扫码签收");
        }

        Bundle bundle = new Bundle();
        bundle.putString("qrType","usertodeliver");
        bundle.putSerializable("orderDetail",orderDetailedModel);

        openActivity(ShopOrderQrCodeActivity.class,bundle);
    }

    /**
     * Asks for confirmation before QR signing. objects[0] is the tapped button index: 0 only
     * dismisses, and 1 dismisses and then opens the QR screen.
     */
    private void sureQrCodeReceipt(){
        if (opLyAnimationDialog==null){
            opLyAnimationDialog = AnimationDialogFactory.creatSimpleSure(this,
                    "请收到货品之后再签收,以免造成不必要的损失。","取消","确认",
                    new AnimationDialogFactory.AnimationDialogEventListener() {
                @Override
                public void clickAnimationView(View v, Object... objects) {
                    switch ((int)objects[0]){
                        case 0:
                            opLyAnimationDialog.dismiss();
                            break;
                        case 1:
                            opLyAnimationDialog.dismiss();
                            qrCodeSign();
                            break;
                    }
                }
            });
        }

        opLyAnimationDialog.showDialog();
    }

    /**
     * Uses the processState from the last render, which setShopOrderStatus may have patched
     * locally without a refetch.
     */
    private void opOrder(){
        switch (orderDetailedModel.processState){
            case "Created":{
                pay();
                break;
            }
            case "Delivering":{
                sureReceipt();
                break;
            }
        }
    }

    private void pay(){
        pay(orderNumber);
    }

    /**
     * Confirms receipt after a two-button prompt. Choosing 1 requests the Completed state, and a
     * successful answer re-renders the order as completed with courier details visible.
     */
    private void sureReceipt(){
        if(animationDialog == null){
            animationDialog = AnimationDialogFactory.creatSimpleSure(this,
                    "请收到货品之后再进行该操作,以免造成不必要的损失。","取消","确认",
                    new AnimationDialogFactory.AnimationDialogEventListener() {
                @Override
                public void clickAnimationView(View v, Object... objects) {
                    switch ((int)objects[0]){
                        case 0:
                            animationDialog.dismiss();
                            break;
                        case 1:
                            animationDialog.dismiss();
                            setShopOrderStatus(orderNumber,"Completed","确认收货操作成功","确认收货操作失败");
                            break;
                    }
                }
            });
        }
        animationDialog.showDialog();
    }

    /**
     * Sends the new state as the request body, in the form {"proState": status}. Any non-null
     * response counts as success: the local model takes the new state and is re-rendered without a
     * refetch, so the screen can differ from the server until the next onResume or push message.
     */
    private void setShopOrderStatus(String orderNum,final String status,final String successTip, final String tip){
        HashMap<String,String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("proState", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyUtil.execute(this, 2, HttpUrl.setOrderState(orderNum),
                map, new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject response, int requestCode) {
                        if(response!=null){
                            showLongToast(successTip);
                            // Example: after confirming receipt, processState becomes Completed,
                            // and setOrderStatus then hides every bottom action and shows the
                            // courier views.
                            orderDetailedModel.processState = status;
                            setOrder(orderDetailedModel);
                        } else {
                            showLongToast(tip);
                        }
                    }

                    @Override
                    public void onError(VolleyError error, int requestCode) {
                        showLongToast(tip);
                    }
                }, jsonObject.toString(), 1, true);
    }

    /**
     * Starts payment for the given order number. It listens for the weixinPay message and also for
     * HttpPayFlowUtil's flow events; both success paths lead to the same delayed refresh.
     */
    private void pay(String string){
        if(StringUtil.isEmpty(string)){
            return;
        }

        // The key is cleared before registering, so each pay() call replaces the previous action
        // on that key instead of adding to it.
        MessageManager.manager().clearMessage("weixinPay");
        MessageManager.manager().registMessage("weixinPay", new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... objects) {
                // objects[0] equal to 0 counts as success; any other integer shows the
                // payment-failed toast.
                switch ((int) objects[0]) {
                    case 0: {
                        final ProgressDialogUtil progressDialog = new ProgressDialogUtil(ShopOrderDetailActivity.this,"支付确认中");
                        progressDialog.show();
                        // The handler runs on the main looper, so the dismissal and the refresh
                        // chain run on the UI thread five seconds later, giving the server time to
                        // record the payment.
                        Handler handler = new Handler(ShopOrderDetailActivity.this.getMainLooper());
                        handler.postDelayed(new Runnable(){
                            public void run() {
                                progressDialog.dismiss();
                                getShopOrderDetail(true);
                            }
                        }, 5000);
                        break;
                    }
                    default:
                        showShortToast("支付失败");
                        break;
                }
            }
        }));
        HttpPayFlowUtil.HttpPayFlowListener payFlowListener = new HttpPayFlowUtil.HttpPayFlowListener() {
            @Override
            public void payFlowDeal(Object... objects) {
                // Success takes the delayed-refresh path. Order-creation, cashier and submit
                // failures show the message in objects[1], and any other event is ignored.
                switch ((PayFlowEnum) objects[0]) {
                    case PayFlowEnumPlaySubmitPaySuccess: {
                        final ProgressDialogUtil progressDialog = new ProgressDialogUtil(ShopOrderDetailActivity.this,"支付确认中");
                        progressDialog.show();
                        Handler handler = new Handler(ShopOrderDetailActivity.this.getMainLooper());
                        handler.postDelayed(new Runnable(){
                            public void run() {
                                progressDialog.dismiss();
                                getShopOrderDetail(true);
                            }
                        }, 5000);
                        break;
                    }
                    case PayFlowEnumPlayOrder:
                    case PayFlowEnumPlayCashierNo:
                    case PayFlowEnumPlaySubmitPayFailure:
                        // If objects[1] is missing or is not a String, the resulting exception is
                        // caught and the generic failure toast is shown instead.
                        try {
                            String message = (String) objects[1];
                            showShortToast(message);
                        } catch (Exception e) {
                            showShortToast("支付失败");
                        }
                        break;
                }

            }
        };
        // The order request is built from the order number and the TRADE10001 business code; the
        // flow then reports its progress through payFlowListener.
        HttpPayFlowUtil.Ipay(this,new SqbjCreateGigoldOrder(this, string, BizEntityEnum.TRADE10001.getCode()),payFlowListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //支付回调结果
        if(data == null){
            return;
        }

        // The Intent must carry extras that include pay_result; otherwise getExtras() or the
        // string comparison throws NullPointerException.
        String str = data.getExtras().getString("pay_result");
        if (str.equalsIgnoreCase("success")) {
            final ProgressDialogUtil progressDialog = new ProgressDialogUtil(this,"支付确认中");
            progressDialog.show();
            Handler handler = new Handler(getMainLooper());
            handler.postDelayed(new Runnable(){
                public void run() {
                    progressDialog.dismiss();
                    getShopOrderDetail(true);
                }
            }, 5000);
        } else if (str.equalsIgnoreCase("fail")) {
            showShortToast("支付失败");
        } else if (str.equalsIgnoreCase("cancel")) {
            showShortToast("取消支付");
        }

    }

    @Override
    public void onPayEnd(String payResultCode) {
        switch (payResultCode) {
            case "01":
                final ProgressDialogUtil progressDialog = new ProgressDialogUtil(this,"支付确认中");
                progressDialog.show();
                Handler handler = new Handler(getMainLooper());
                handler.postDelayed(new Runnable(){
                    public void run() {
                        progressDialog.dismiss();
                        getShopOrderDetail(true);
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


    @Override
    public void backAction() {
        super.backAction();
        finishBase();
    }

    @Override
    public void rightAction() {
        super.rightAction();

        cancleAnimationDialog = AnimationDialogFactory.creatSimpleSure(this,
                "确定" + getTitleManager().getRightText().getText().toString() + "？","取消","确定",
                new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View v, Object... objects) {
                cancleAnimationDialog.dismiss();

                // The dialog is dismissed for any button, and only index 1 sends the status
                // change.
                switch ((int)objects[0]){
                    case 1:
                        setShopOrderStatus(orderNumber,
                                "Canceled",
                                getTitleManager().getRightText().getText().toString() + "成功",
                                getTitleManager().getRightText().getText().toString() + "失败"
                                );

                        break;
                }
            }
        });
        cancleAnimationDialog.showDialog();
    }
}
