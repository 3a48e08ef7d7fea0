/*
 * Shows one self-pickup shop order, loaded by its order number, and lets the user pay, cancel or
 * ask for a refund, scan a code to sign for pickup, or call the shop. Each fetch uses Gson to
 * parse the response's data object into the shared orderDetailedModel. setOrder then fills the
 * views, and setOrderStatus picks the status text, the action buttons and the title-bar right
 * action from processState. The four payment-success paths (the registered payment message, the
 * pay-flow listener, onActivityResult and onPayEnd) each wait five seconds and then re-fetch the
 * order three times, counted by refreshCount. Click handling and cancellation depend on
 * orderDetailedModel having loaded first.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Order;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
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
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.NoteUtil;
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

@LAYOUT(R.layout.activity_shop_order_detail_user_self_fetch)
@FLOW("payFlow")
public class ShopOrderDetailUserSelfFetchActivity extends BaseActivity implements CyberPayListener {

    /**
     * Injected order number used as the key for the detail fetch, for payment and for the status
     * update.
     */
    @RESOURE("orderNumber")
    private String orderNumber;

    @ID(R.id.shop_order_detail_tip_txt)
    private TextView tipTxt;

    @ID(R.id.shop_order_detail_ordernumber_txt)
    private TextView orderNumberTxt;

    @ID(R.id.shop_order_detail_time_txt)
    private TextView orderTimeTxt;

    @ID(R.id.shop_order_detail_status_img)
    private ImageView statusImg;

    @ID(R.id.shop_order_detail_status_txt)
    private TextView statusTxt;

    /**
     * Bound with a click listener so taps reach onClick. This is the pay button, shown only for
     * the Created state.
     */
    @ID(isBindListener = true, value = R.id.shop_order_detail_op_txt)
    private TextView orderOpTxt;

    /**
     * Clickable row that opens the QR sign screen, shown only for Confirmed, Delivering and
     * WaitDeliver.
     */
    @ID(isBindListener = true, value = R.id.shop_order_detail_op_ly)
    private LinearLayout orderOpLy;

    @ID(isBindListener = true, value = R.id.shop_order_detail_tel_ly)
    private LinearLayout shopTelLy;

    @ID(R.id.shop_order_detail_shop_txt)
    private TextView shopTxt;

    @ID(R.id.shop_order_detail_shop_ly)
    private LinearLayout shopLy;

    @ID(R.id.shop_order_detail_product_lv)
    private ListView productsLv;

    @ID(R.id.shop_order_detail_pagecost_txt)
    private TextView pageCostTxt;

    @ID(R.id.shop_order_detail_sendcost_txt)
    private TextView sendCostTxt;

    @ID(R.id.shop_order_detail_allamount_txt)
    private TextView amoutTotalTxt;

    @ID(R.id.shop_order_detail_coupons_txt)
    private TextView couponsTxt;//优惠券

    @ID(R.id.shop_order_detail_realpay_allamount_txt)
    private TextView realPayTotalTxt;

    @ID(R.id.shop_order_detail_pay_ly)
    private LinearLayout payLy;

    @ID(R.id.shop_order_detail_payway_txt)
    private TextView payWayTxt;

    @ID(R.id.shop_order_detail_shop_img)
    private ImageView shopImg;

    @RESOURE("shopIconUrl")
    private String shopIconUrl;

    @ID(R.id.shop_order_detail_receive_person_txt)
    private TextView personTxt;

    @ID(R.id.shop_order_detail_scroll)
    private ScrollView scrollView;

    @ID(R.id.shop_order_detail_address_txt)
    private TextView addressTxt;

    /**
     * Last parsed order. It stays null until the first successful fetch, which is why onClick
     * refuses to act before then.
     */
    private OrderDetailedModel orderDetailedModel;

    private ProductsAdapter productsAdapter;

    /**
     * Counts the confirmation fetches after a payment. Only getShopOrderDetail(true) changes it,
     * and it returns to 0 after the third completion.
     */
    private int refreshCount;

    private AnimationDialog animationDialog;

    private AnimationDialog cancleAnimationDialog;


    private OrderInfo orderInfo;


    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("订单详情");
    }


    /**
     * The right text is shown only when isCancle is true: Created passes (true, false) and shows
     * "取消订单", ToAccount passes (true, true) and shows "申请退款". Either label leads to the same
     * cancel request in rightAction. The right button is hidden in both branches.
     */
    private void setTitleBarRightCancleStatus(boolean isCancle, boolean isRefund) {

        if (isCancle) {
            getTitleManager().getRightBtn().setVisibility(View.GONE);
            getTitleManager().getRightText().setVisibility(View.VISIBLE);
            if (isRefund) {

                getTitleManager().getRightText().setText("申请退款");
            } else {

                getTitleManager().getRightText().setText("取消订单");
            }
            // Registers this activity as the title bar's action handler so the visible right text
            // has a receiver.
            getTitleManager().setActionImp(this);
        } else {
            getTitleManager().getRightBtn().setVisibility(View.GONE);
            getTitleManager().getRightText().setVisibility(View.GONE);
        }

    }


    @Override
    protected void layout() {
        super.layout();


        productsAdapter = new ProductsAdapter();
        productsAdapter.setContext(this);
        // Tapping a product first sets three static fields on BrandShopActivity, then opens the
        // goods detail screen with the product id as "goods_id".
        productsAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... value) {

                ProductModel productModel = (ProductModel) value[0];
                BrandShopActivity.isFromH5=true;
                BrandShopActivity.isFromShops=false;
                BrandShopActivity.sdb=null;
                Intent intent = new Intent(ShopOrderDetailUserSelfFetchActivity.this, GoodsDetailsActivity.class);
                intent.putExtra("goods_id", productModel.getId());
                startActivity(intent);

                return false;
            }
        });
        productsLv.setAdapter(productsAdapter);
        // Content stays hidden until setOrder runs on the first successful response, so the user
        // never sees empty fields.
        hide(true);
        // A push message under this key triggers a silent re-fetch, not a payment poll, so
        // refreshCount is untouched.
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

        // Fetches on every resume, so coming back from the QR sign screen, the dialer or a payment
        // screen shows the latest state.
        getShopOrderDetail(false);
    }

    /**
     * Toggles the scroll content and the pay button together. setOrderStatus may hide the pay
     * button again right after hide(false).
     */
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
     * 获取订单信息
     */
    private void getShopOrderDetail(final boolean isFromPay) {
        // On success the model is replaced and re-rendered. A JSONException, for example a missing
        // data object, leaves the previous model and views as they were.
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int index) {
                try {
                    JSONObject jsonObject = response.getJSONObject("data");
                    Gson gson = new Gson();
                    orderDetailedModel = gson.fromJson(jsonObject.toString(), new TypeToken<OrderDetailedModel>() {
                    }.getType());
                    setOrder(orderDetailedModel);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Only payment confirmations poll. Starting from 0: the first completion makes 1
                // and re-fetches, the second makes 2 and re-fetches, and the third makes 3, which
                // resets to 0. That gives three requests in all, sent one after another with no
                // delay between them.
                if (isFromPay) {

                    refreshCount += 1;
                    if (refreshCount < 3) {// 最多刷新三次
                        getShopOrderDetail(isFromPay);
                    } else {
                        refreshCount = 0;
                        String flag = "success";
                        // After the third successful poll, other screens are told through the
                        // "orderRefresh" message, with the flag "success".
                        MessageManager.manager().sendMessage("orderRefresh", new Object[]{flag});

                    }
                }

            }

            @Override
            public void onError(VolleyError error, int index) {
                // Failures count toward the same limit of three, but the final failure only resets
                // the counter and sends no message.
                if (isFromPay) {

                    refreshCount += 1;
                    if (refreshCount < 3) {// 最多刷新三次
                        getShopOrderDetail(isFromPay);
                    } else {

                        refreshCount = 0;
                    }
                }

            }
        };
        // Request built from orderNumber, with no headers. Both callbacks above handle the result.
        VolleyUtil.execute(this, 0, HttpUrl.getOrderDetailedInfo(orderNumber), null, listener, 0, false);

    }

    /**
     * Fills every view from the given model. Callers pass either a freshly parsed model or the
     * local one after a status change.
     */
    private void setOrder(OrderDetailedModel orderDetailedModel) {

        hide(false);
        setOrderStatus(orderDetailedModel);
        orderNumberTxt.setText(orderDetailedModel.orderNumber);
        orderTimeTxt.setText(orderDetailedModel.createTime);
        // A shop icon URL that is present loads into a 25dp square, and the default icon is used
        // if loading fails. With no URL, the default icon is loaded directly at the same size.
        if (StringUtil.isNotEmpty(orderDetailedModel.iconUrl)) {

            Picasso.with(this).load(orderDetailedModel.iconUrl).
                    error(R.drawable.icon_default_small).
                    resize(MathUtil.diptopx(this, 25), MathUtil.diptopx(this, 25)).
                    into(shopImg);
        } else {

            Picasso.with(this).load(R.drawable.icon_default_small).
                    resize(MathUtil.diptopx(this, 25), MathUtil.diptopx(this, 25)).
                    into(shopImg);
        }

        // Replaces the product rows, then resizes the list after notifyDataSetChanged so the
        // height is measured from the new rows.
        productsAdapter.setList(orderDetailedModel.getGoods());
        productsAdapter.notifyDataSetChanged();
        MathUtil.setListViewHeightBasedOnChildren(productsLv);
        shopTxt.setText(orderDetailedModel.shopsName);

        pageCostTxt.setText("¥" + orderDetailedModel.goodsDetails.packPrice);
        // The delivery cost is always shown as a fixed ¥0 and is not read from the model.
        sendCostTxt.setText("¥" + "0");
        amoutTotalTxt.setText("¥" + orderDetailedModel.goodsDetails.goodsTotalMoney);

        couponsTxt.setText("¥" + orderDetailedModel.goodsDetails.couponsMoney);//优惠券


        realPayTotalTxt.setText("¥" + orderDetailedModel.payMoney);

        // The person and address lines show the shop name and the merchant address, so they point
        // the user to the pickup shop.
        personTxt.setText(this.orderDetailedModel.shopsName);
        addressTxt.setText(this.orderDetailedModel.merchantAddress);


        payLy.setVisibility(View.VISIBLE);
        payWayTxt.setText(orderDetailedModel.payChannelDisplayName);
    }


    private void setOrderStatus(OrderDetailedModel orderDetailedModel) {

        // The tip is hidden first so that only the two refund branches of Canceled can show it
        // again.
        tipTxt.setVisibility(View.GONE);
        // A processState that matches no case falls to default. The status views then keep
        // whatever the previous render set.
        switch (orderDetailedModel.processState) {
            case "Ongoing":// 订单进行中

                orderOpTxt.setVisibility(View.GONE);
                orderOpLy.setVisibility(View.GONE);
                statusImg.setImageResource(R.drawable.cells_order_ico_3);
                statusTxt.setTextColor(getResources().getColor(R.color.txt_warning_yellow));

                statusTxt.setText("订单进行中");


                setTitleBarRightCancleStatus(false, false);
                break;
            case "Created":// 新创建

                // Created is the only state where the pay button shows. Its click goes through
                // opOrder to pay.
                orderOpTxt.setVisibility(View.VISIBLE);
                orderOpLy.setVisibility(View.GONE);

                // 立即支付
                orderOpTxt.setText("立即付款");
                statusImg.setImageResource(R.drawable.cells_order_ico_2);
                statusTxt.setTextColor(getResources().getColor(R.color.txt_warning_yellow));
                statusTxt.setText("订单提交成功，请支付");

                setTitleBarRightCancleStatus(true, false);
                break;
            // These three states share one display: the pickup prompt, with the QR sign row
            // visible.
            case "Confirmed":// 已确认
            case "Delivering": // 配送中
            case "WaitDeliver":  // 待配送
                orderOpTxt.setVisibility(View.GONE);
                orderOpLy.setVisibility(View.VISIBLE);

                statusImg.setImageResource(R.drawable.cells_order_ico_3);
                statusTxt.setTextColor(getResources().getColor(R.color.txt_warning_yellow));
                statusTxt.setText("订单已确认，请前往店铺取货");


                setTitleBarRightCancleStatus(false, false);

                break;
            case "Canceled":// 取消
                orderOpTxt.setVisibility(View.GONE);
                orderOpLy.setVisibility(View.GONE);
                statusImg.setImageResource(R.drawable.cells_order_ico_5);
                statusTxt.setTextColor(getResources().getColor(R.color.txt_hint));

                // payState refines a cancelled order. RefundOngoing shows "in refund" and Refund
                // shows "refunded", and for both the tip appears unless the pay channel is "零钱支付".
                // Any other payState shows plain cancelled.
                if (orderDetailedModel.payState.equalsIgnoreCase("RefundOngoing")) {
                    statusTxt.setText("退款中");
                    if (!orderDetailedModel.payChannelDisplayName.equalsIgnoreCase("零钱支付")) {
                        tipTxt.setVisibility(View.VISIBLE);
                    }
                } else if (orderDetailedModel.payState.equalsIgnoreCase("Refund")) {

                    statusTxt.setText("订单已退款");
                    if (!orderDetailedModel.payChannelDisplayName.equalsIgnoreCase("零钱支付")) {
                        tipTxt.setVisibility(View.VISIBLE);
                    }
                } else {

                    statusTxt.setText("订单已取消");
                }

                setTitleBarRightCancleStatus(false, false);

                break;
            case "Completed": // 已完成
                orderOpTxt.setVisibility(View.GONE);
                orderOpLy.setVisibility(View.GONE);
                statusImg.setImageResource(R.drawable.cells_order_ico_4);
                statusTxt.setTextColor(getResources().getColor(R.color.txt_hint));
                statusTxt.setText("订单已完成");

                setTitleBarRightCancleStatus(false, false);
                break;
            case "Close":// 关闭

                orderOpTxt.setVisibility(View.GONE);
                orderOpLy.setVisibility(View.GONE);
                statusImg.setImageResource(R.drawable.cells_order_ico_5);
                statusTxt.setTextColor(getResources().getColor(R.color.txt_hint));

                statusTxt.setText("订单已关闭");


                setTitleBarRightCancleStatus(false, false);

                break;
            case "ToAccount":// 已记账

                orderOpTxt.setVisibility(View.GONE);
                orderOpLy.setVisibility(View.GONE);
                statusImg.setImageResource(R.drawable.cells_order_ico_3);
                statusTxt.setTextColor(getResources().getColor(R.color.txt_warning_yellow));
                statusTxt.setText("已支付，等待确认");

                // Paid but not yet confirmed. The right action becomes the refund request.
                setTitleBarRightCancleStatus(true, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is rejected with a toast until a model has loaded, because each handler
        // below reads orderDetailedModel.
        if (orderDetailedModel == null) {

            showShortToast("查询订单信息失败");
            return;
        }
        // Called only after the null check, so the base class handles clicks only once the order
        // is loaded.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.shop_order_detail_op_txt:
                opOrder();
                break;

            case R.id.shop_order_detail_op_ly:
                //扫码签收订单
                qrCodeSign();
                break;
            case R.id.shop_order_detail_tel_ly:
                //拨打商铺电话
                telShop();
                break;
            default:
                break;
        }
    }

    /**
     * 操作订单
     */
    private void opOrder() {

        // Only Created leads to payment. The button is hidden in every other state, so the other
        // states need no branch here.
        switch (orderDetailedModel.processState) {

            case "Created":
                pay();
                break;
        }
    }

    /**
     * 扫码签收订单
     */
    private void qrCodeSign() {

        if (orderDetailedModel == null) {
            showLongToast("订单详情获取失败，无法扫码签收");
        }
        // Passes the whole order as a Serializable extra, with "usertobusiness" as the QR type, to
        // ShopOrderQrCodeActivity.
        Bundle bundle = new Bundle();
        bundle.putString("qrType", "usertobusiness");
        bundle.putSerializable("orderDetail", orderDetailedModel);
        openActivity(ShopOrderQrCodeActivity.class, bundle);
    }

    /**
     * 拨打商铺电话
     */
    private void telShop() {
        // With no phone number, a simple dialog is shown instead of opening the dialer.
        if (StringUtil.isEmpty(orderDetailedModel.shopsPhone)) {
            AnimationDialogFactory.showSimpleSure(this, "没有商铺的联系电话");
        } else {
            // Checks the CALL_PHONE permission at runtime. If it is not granted, a toast asks the
            // user to enable it in settings and nothing is opened.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                //拒绝
                NoteUtil.showSpecToast(this, "你没有拨打电话的权限,"
                        + "请在设置中开放权限后再拨打电话");
                return;
            }
            // ACTION_DIAL opens the dialer with the "tel:" number filled in. The user still places
            // the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + orderDetailedModel.shopsPhone);
            intent.setData(data);
            startActivity(intent);
        }
    }

    /**
     * 支付当前订单
     */
    private void pay() {

        // Pays the order shown on this screen, identified by the injected orderNumber.
        pay(orderNumber);
    }

    /**
     * 按订单号发起支付
     */
    private void pay(String orderCode) {

        // An empty order code ends the method silently, with no listener registered and no request
        // sent.
        if (StringUtil.isEmpty(orderCode)) {
            return;
        }
        // Clears the key before registering, so only one listener stays attached even when the
        // user taps pay more than once.
        MessageManager.manager().clearMessage("weixinPay");
        MessageManager.manager().registMessage("weixinPay", new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... args) {
                // The first argument is the result code: 0 is success, and any other value shows a
                // failure toast.
                int code = (int) args[0];
                if (code == 0) {

                    final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(ShopOrderDetailUserSelfFetchActivity.this, "支付确认中");
                    progressDialogUtil.show();
                    // Waits five seconds on the main thread with a progress dialog before the
                    // three confirmation fetches begin.
                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            progressDialogUtil.dismiss();
                            getShopOrderDetail(true);
                        }
                    }, 5 * 1000);
                } else {
                    showShortToast("支付失败");

                }
            }
        }));

        HttpPayFlowUtil.HttpPayFlowListener httpPayFlowListener = new HttpPayFlowUtil.HttpPayFlowListener() {
            @Override
            public void payFlowDeal(Object... args) {
                // The first argument is always cast to PayFlowEnum. Values not listed below are
                // ignored.
                PayFlowEnum payFlowEnum = (PayFlowEnum) args[0];
                switch (payFlowEnum) {

                    case PayFlowEnumPlayOrder:
                    case PayFlowEnumPlayCashierNo: // 失败
                    case PayFlowEnumPlaySubmitPayFailure:

                        //请求订单失败
                        try {

                            // The failure message is expected as the second argument. If it is
                            // missing or not a String, the exception is caught and the generic
                            // failure toast is shown.
                            String msg = (String) args[1];
                            showShortToast(msg);
                        } catch (Exception e) {
                            showShortToast("支付失败");
                        }

                        break;
                    case PayFlowEnumPlaySubmitPaySuccess://支付成功

                        final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(ShopOrderDetailUserSelfFetchActivity.this, "支付确认中");
                        progressDialogUtil.show();
                        new Handler(getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialogUtil.dismiss();
                                getShopOrderDetail(true);
                            }
                        }, 5 * 1000);
                        break;
                }
            }
        };

        // Starts the payment flow with an order step built from the order code and the TRADE10001
        // business code. Results come back through the listener above.
        HttpPayFlowUtil.Ipay(this, new SqbjCreateGigoldOrder(this, orderCode, BizEntityEnum.TRADE10001.getCode()), httpPayFlowListener);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returns that carry no intent are ignored, such as a screen closed with no result.
        if (data == null) {
            return;
        }

        Bundle bundle = data.getExtras();
        // Reads "pay_result". Only "success", "fail" and "cancel", matched without regard to case,
        // lead to any action.
        String result = bundle.getString("pay_result");

        if (result.equalsIgnoreCase("success")) {

            final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(this, "支付确认中");
            progressDialogUtil.show();
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    progressDialogUtil.dismiss();
                    getShopOrderDetail(true);
                }
            }, 5 * 1000);
        } else if (result.equalsIgnoreCase("fail")) {
            showShortToast("支付失败");
        } else if (result.equalsIgnoreCase("cancel")) {
            showShortToast("取消支付");
        }
    }

    @Override
    public void onPayEnd(String resultCode) {
        // Result codes as labelled: "01" success (same five-second wait and polling), "02"
        // failure, "03" user cancelled. Other codes are ignored.
        switch (resultCode) {
            case "01":// 成功
                final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(this, "支付确认中");
                progressDialogUtil.show();
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        progressDialogUtil.dismiss();
                        getShopOrderDetail(true);
                    }
                }, 5 * 1000);
                break;
            case "02":// 失败
                showShortToast("支付失败");
                break;
            case "03":// 用户取消
                showShortToast("取消支付");
                break;
            default:
                break;
        }
    }


    @Override
    public void backAction() {
        super.backAction();
        // Calls finishBase after the base back handling.
        finishBase();
    }

    @Override
    public void rightAction() {
        super.rightAction();
        // The prompt reuses the current right-text label, so it reads as confirm-cancel or
        // confirm-refund to match the state.
        cancleAnimationDialog = AnimationDialogFactory.creatSimpleSure(this, "确定" + getTitleManager().getRightText().getText().toString() + "？", "取消", "确定", new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View animationView, Object... params) {

                cancleAnimationDialog.dismiss();
                // The tapped button arrives as an Integer tag. Only tag 1, the confirm button,
                // sends the request, and any other tag just closes the dialog.
                int tag = (Integer) params[0];
                switch (tag) {
                    case 1: // 确定
                        // Both labels send the same "Canceled" state. The success and failure
                        // toasts are the label followed by "成功" or "失败".
                        setShopOrderStatus(orderNumber, "Canceled", getTitleManager().getRightText().getText().toString() + "成功", getTitleManager().getRightText().getText().toString() + "失败");
                        break;
                }
            }
        });
        cancleAnimationDialog.showDialog();
    }

    /**
     * 设置订单状态
     */
    private void setShopOrderStatus(String orderNumber, final String orderStatus, final String successStr, final String failStr) {
        // The header map is sent empty.
        HashMap<String, String> header = new HashMap<>();

        JSONObject jsonObject = new JSONObject();
        try {
            // The body is a single field, proState, set to the new state.
            jsonObject.put("proState", orderStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int index) {
                // Any non-null response counts as success. The state is then set locally and
                // re-rendered without a new fetch, so Canceled hides the pay button and the right
                // action.
                if (response != null) {
                    showLongToast(successStr);
                    orderDetailedModel.processState = orderStatus;
                    setOrder(orderDetailedModel);
                } else {
                    showLongToast(failStr);
                }
            }

            @Override
            public void onError(VolleyError error, int index) {
                showLongToast(failStr);
            }
        };

        // Unlike the detail fetch, this call sends the JSON body. The order number in the URL
        // comes from the parameter, not the field.
        VolleyUtil.execute(this, 2, HttpUrl.setOrderState(orderNumber), header, listener, jsonObject.toString(), 1, true);
    }

}
