/*
 * Shows the details of one order, named by the order number in the launching intent, and lets the
 * user pay for it, cancel it or confirm receipt, depending on its delivery status. onCreate runs
 * initView, initData and setListener in that order. initData starts httpRequest, whose response
 * fills the order fields, rebuilds the goods list through initDetailData and then calls getStatus
 * with the order id. getStatus stores orderStatus and orderState and shows or hides the action
 * button, the title cancel button and the courier panels. onClick reads those two fields to choose
 * what to do, setState re-runs getStatus after a change, and pull-to-refresh re-runs httpRequest.
 */
package cn.ixnenia.activity.user.myorder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Http.Pay.BizEntityEnum;
import cn.ixnenia.Redesign.Http.Pay.HttpPayFlowUtil;
import cn.ixnenia.Redesign.Http.Pay.OrderInfo;
import cn.ixnenia.Redesign.Http.Pay.PayFlowEnum;
import cn.ixnenia.Redesign.Http.Pay.flow.SqbjCreateGigoldOrder;
import cn.ixnenia.Redesign.Util.StringUtil;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.Redesign.Function.Discovery.UI.ConfirmOrderActivity;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.activity.user.myshops.cart.ShopCartActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.OrderDetailedModel;
import cn.ixnenia.config.Constance;
import cn.ixnenia.fragment.DiscoveryFragment;
import cn.ixnenia.fragment.MyOrderLeftFragment;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.pulltorefresh.widge.PullToRefreshBase;
import cn.ixnenia.lib.pulltorefresh.widge.PullToRefreshScrollView;
import cn.ixnenia.lib.ui.widget.ShowAlertDialog;
import cn.ixnenia.lib.utils.MyUtils;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.view.ProgressiveDialog;
import cn.ixnenia.view.StyleAlertDialog;
import cn.ixnenia.view.delivery.CodeView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared screen state lives in model, orderStatus and orderState. All three are set only after
 * network responses arrive, so taps that come before then find null or empty values and do
 * nothing.
 */
public class MyOrderDeliverFormActivity extends BaseLibActivity implements View.OnClickListener {

    private PullToRefreshScrollView mScrollView;

    private LinearLayout linearLayout_deliverMessage, linearLayout_notice;
    private Button button_orderBtn, button_finish;
    private TextView shopIcon, textView_shopName, textView_money, textView_orderType,
            textView_orderNumber, textView_orderTime, textView_orderAddress, textView_comments,
            textView_name, textView_phone, deliveryMessage, textView_notice_icon, textView_notice_info,
            textView_self;

    private LinearLayout linearLayout_control, linearLayout_groupsLayout;

    /**
     * Replaced by each successful detail response; setState's callback reads its orderId to reload
     * the status.
     */
    private OrderDetailedModel model;
    /**
     * Holds the plain items from groups whose activityId is 0; it is cleared and refilled on each
     * rebuild so that a refresh does not duplicate rows.
     */
    private ArrayList<OrderDetailedModel.GoodsItems> goods;

    private ProgressiveDialog dialog;
    private StyleAlertDialog updateDialog;
    private PopupWindow codeWindow;
    private CodeView codeView;

    // 参数
    private String orderNumber, orderStatus;
    /**
     * Starts as "" and becomes "Created" or "Completed" in getStatus, or "Canceled" after a
     * confirmed cancel; onClick compares it with equals, so it must never be set to null.
     */
    private String orderState = "";
    /**
     * Copy of the intent's order number, used as the target of setState requests.
     */
    private String orderNo = "";

    private TextView textView_text6, textView_text7, textView_text8, textView_text9, textView_text;

    private String shopType;

    private TextView tv_express_name, tv_express_code, tv_express_time, deliveryRemind, deliveryShopName;

    private LinearLayout ll_express, ll_delivery;

    private OrderInfo orderInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_deliverorder_form);
        setTitleInfo(LehomeApplication.font,"订单详情",String.valueOf((char)0xe600),null);
        setTitlebarRightText("取消订单",16);
        // The title back button and the hardware back key in onKeyDown both set the isFinish flags
        // on the three shop screens before finishing; a change to one path should be made in the
        // other too.
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                BrandShopActivity.isFinish=true;
                ConfirmOrderActivity.isFinish=true;
                ShopCartActivity.isFinish=true;
                finish();
            }
        });
        // initView must come first because initData writes to shopIcon and the request callbacks
        // write to the other views found there.
        initView();
        initData();
        setListener();
    }

    protected void initView() {
        mScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview);

        tv_express_name = (TextView) findViewById(R.id.tv_express_name);
        tv_express_code = (TextView) findViewById(R.id.tv_express_code);
        tv_express_time = (TextView) findViewById(R.id.tv_express_time);

        deliveryRemind = (TextView) findViewById(R.id.tv_delivery_remind);
        deliveryShopName = (TextView) findViewById(R.id.tv_delivery_shopname);


        ll_express = (LinearLayout) findViewById(R.id.ll_express);
        ll_delivery = (LinearLayout) findViewById(R.id.ll_delivery_remind);

        textView_text6 = (TextView) findViewById(R.id.textView_text6);
        textView_text7 = (TextView) findViewById(R.id.textView_text7);
        textView_text8 = (TextView) findViewById(R.id.textView_text8);
        textView_text9 = (TextView) findViewById(R.id.textView_text9);
        textView_text = (TextView) findViewById(R.id.textView_text);

        linearLayout_control = (LinearLayout) findViewById(R.id.control_layout);
        linearLayout_groupsLayout = (LinearLayout) findViewById(R.id.linearLayout_groupsLayout);

        // goods and the progress dialog are created here, so initDetailData and the request
        // callbacks depend on initView having already run.
        goods = new ArrayList<OrderDetailedModel.GoodsItems>();
        dialog = new ProgressiveDialog(this, "加载中");

        shopIcon = (TextView) findViewById(R.id.shop_icon);
        textView_shopName = (TextView) findViewById(R.id.textView_shopName);
        textView_money = (TextView) findViewById(R.id.textView_money);
        textView_orderType = (TextView) findViewById(R.id.textView_orderType);
        textView_orderNumber = (TextView) findViewById(R.id.textView_orderNumber);
        textView_orderTime = (TextView) findViewById(R.id.textView_orderTime);
        textView_orderAddress = (TextView) findViewById(R.id.textView_orderAddress);
        textView_comments = (TextView) findViewById(R.id.textView_comments);
        textView_name = (TextView) findViewById(R.id.textView_name);
        textView_phone = (TextView) findViewById(R.id.textView_phone);
        button_orderBtn = (Button) findViewById(R.id.button_orderBtn);
        button_orderBtn.setTypeface(LehomeApplication.font);
        linearLayout_deliverMessage = (LinearLayout) findViewById(R.id.delivery_layout);
        deliveryMessage = (TextView) findViewById(R.id.textView_delivery_messgae);

        linearLayout_notice = (LinearLayout) findViewById(R.id.linearlayout_notice);
        // The notice bar and the finish button are hidden at start, and nothing in this screen
        // shows them again.
        linearLayout_notice.setVisibility(View.GONE);
        textView_notice_icon = (TextView) findViewById(R.id.textview_notice_icon);
        textView_notice_icon.setTypeface(LehomeApplication.font);
        textView_notice_icon.setText((char) 0xf06a + "");
        textView_notice_info = (TextView) findViewById(R.id.textview_notice_info);

        button_finish = (Button) findViewById(R.id.button_orderfinish);
        button_finish.setVisibility(View.GONE);

        textView_self = (TextView) findViewById(R.id.textview_self);
    }

    /**
     * Rebuilds the goods section from scratch. Groups with a non-zero activityId are drawn
     * straight away, as one row per item followed by a discount row. Items of groups with
     * activityId 0 are only collected into goods. Then come the package block and finally the
     * collected plain items, so the screen order is activity groups, packages, plain goods, then
     * the fee lines. model.goodsDetails is expected to be present whenever model is not null.
     */
    private void initDetailData(OrderDetailedModel model) {
        if (model != null) {
            OrderDetailedModel.GoodsDetails goodsDetails = model.goodsDetails;

            OrderDetailedModel.GoodsItemsGroup goodsItemsGroups[] = goodsDetails.goodsItemsGroup;

            // Both the container and the goods list are emptied, so a pull-to-refresh redraws the
            // section instead of appending to it.
            linearLayout_groupsLayout.removeAllViews();

            goods.clear();
            if (goodsItemsGroups != null && goodsItemsGroups.length > 0) {
                for (int i = 0; i < goodsItemsGroups.length; i++) {
                    OrderDetailedModel.GoodsItemsGroup goodsItemsGroup = goodsItemsGroups[i];
                    // A group with activityId 0 is not drawn here; its items are deferred to the
                    // plain-goods loop further down.
                    if (goodsItemsGroup.activityId == 0) {
                        OrderDetailedModel.GoodsItems[] goodsItemses = goodsItemsGroup.goodsItems;
                        if (goodsItemses != null && goodsItemses.length > 0) {
                            for (int j = 0; j < goodsItemses.length; j++) {
                                goods.add(goodsItemses[j]);
                            }
                        }
                    } else {
                        OrderDetailedModel.GoodsItems[] goodsItemses = goodsItemsGroup.goodsItems;
                        if (goodsItemses != null && goodsItemses.length > 0) {
                            for (int j = 0; j < goodsItemses.length; j++) {
                                OrderDetailedModel.GoodsItems goodsItem = goodsItemses[j];
                                View groupsItem = View.inflate(this, R.layout.view_ordercontent_item, null);
                                TextView textView_goodsName = (TextView) groupsItem.findViewById(R.id.textView_goodsName);
                                TextView textView_goodsPrice = (TextView) groupsItem.findViewById(R.id.textView_goodsPrice);
                                TextView textView_goodsNum = (TextView) groupsItem.findViewById(R.id.textView_goodsNum);
                                textView_goodsName.setText(goodsItem.name);
                                textView_goodsPrice.setText(goodsItem.price + "");
                                textView_goodsNum.setText(goodsItem.count + "");
                                linearLayout_groupsLayout.addView(groupsItem);
                            }
                            View discountItem = View.inflate(this, R.layout.view_discountcontent_item, null);
                            TextView textView_discountName = (TextView) discountItem.findViewById(R.id.textView_discount);
                            TextView textView_discountPrice = (TextView) discountItem.findViewById(R.id.textView_discountPrice);
                            textView_discountName.setText(goodsItemsGroup.name);
                            // A negative discount is shown without its sign. For example,
                            // moneyMinus -5.0 becomes "-5.0" through String.valueOf, and
                            // substring(1) leaves "5.0". A zero or positive value leaves the price
                            // view with its layout text.
                            if (goodsItemsGroup.moneyMinus < 0.00) {
                                textView_discountPrice.setText(String.valueOf(goodsItemsGroup.moneyMinus).substring(1));
                            }
                            linearLayout_groupsLayout.addView(discountItem);

                        }
                    }
                }
            }
            OrderDetailedModel.GoodsPackageItems goodsPackageItems[] = model.goodsPackageItems;
            // 促销套餐
            if (goodsPackageItems != null && goodsPackageItems.length > 0) {
                // All package items share one inflated block titled "促销套餐", with the rows added to
                // its inner container rather than directly to the groups layout.
                View groupsLayout = View.inflate(this, R.layout.view_ordercontent_layout, null);
                TextView textView_groupsName = (TextView) groupsLayout.findViewById(R.id.textView_groupsName);
                LinearLayout linearLayout_groupsItem = (LinearLayout) groupsLayout.findViewById(R.id.linearLayout_groupsItem);
                textView_groupsName.setText("促销套餐");
                for (int i = 0; i < goodsPackageItems.length; i++) {
                    OrderDetailedModel.GoodsPackageItems goodsPackageItem = goodsPackageItems[i];
                    View groupsItem = View.inflate(this, R.layout.view_ordercontent_item, null);
                    TextView textView_goodsName = (TextView) groupsItem.findViewById(R.id.textView_goodsName);
                    TextView textView_goodsPrice = (TextView) groupsItem.findViewById(R.id.textView_goodsPrice);
                    TextView textView_goodsNum = (TextView) groupsItem.findViewById(R.id.textView_goodsNum);
                    textView_goodsName.setText(goodsPackageItem.name);
                    textView_goodsPrice.setText(goodsPackageItem.money + "");
                    textView_goodsNum.setText(goodsPackageItem.count + "");
                    linearLayout_groupsItem.addView(groupsItem);
                }
                linearLayout_groupsLayout.addView(groupsLayout);
            }
            // 普通商品
            if (goods != null && goods.size() > 0) {
                for (int i = 0; i < goods.size(); i++) {
                    OrderDetailedModel.GoodsItems goodsItem = goods.get(i);

                    View groupsItem = View.inflate(this, R.layout.view_ordercontent_item, null);
                    TextView textView_goodsName = (TextView) groupsItem.findViewById(R.id.textView_goodsName);
                    TextView textView_goodsPrice = (TextView) groupsItem.findViewById(R.id.textView_goodsPrice);
                    TextView textView_goodsNum = (TextView) groupsItem.findViewById(R.id.textView_goodsNum);
                    textView_goodsName.setText(goodsItem.name);
                    textView_goodsPrice.setText(goodsItem.price + "");
                    textView_goodsNum.setText(goodsItem.count + "");
                    linearLayout_groupsLayout.addView(groupsItem);
                }
            }

            // The fee and total strings are shown exactly as the server sent them, with no
            // formatting.
            textView_text6.setText(goodsDetails.packPrice);
            textView_text7.setText(goodsDetails.transportPrice);
            textView_text8.setText(goodsDetails.integralMoney);
            // A null or non-numeric couponsMoney is shown as it is. A negative value is shown
            // without its leading "-".
            double couponsValue = 0d;
            try {
                couponsValue = Double.parseDouble(goodsDetails.couponsMoney);
            } catch (NullPointerException | NumberFormatException e) {
                e.printStackTrace();
            }
            // For example, couponsMoney "-3.50" parses to -3.5 and is shown as "3.50", while "2"
            // stays "2". When parsing fails, couponsValue stays 0, so the else branch shows the
            // raw string.
            if (couponsValue < 0.00) {
                textView_text9.setText(goodsDetails.couponsMoney.substring(1));
            } else {
                textView_text9.setText(goodsDetails.couponsMoney);
            }
            textView_text.setText(goodsDetails.goodsTotalMoney);

        }
    }

    /**
     * When the "orderNumber" extra is missing or empty, the screen only shows a toast and sends no
     * request, so every field stays at its layout default.
     */
    private void initData() {
        shopIcon.setTypeface(LehomeApplication.font);
        shopIcon.setText((char) 0xe619 + "");
        orderNumber = getIntent().getStringExtra("orderNumber");
        if (orderNumber == null || orderNumber.equals("")) {
            Toast.makeText(this, "未找到订单！", Toast.LENGTH_SHORT).show();
        } else {
            orderNo = orderNumber;
            httpRequest(orderNumber);
        }
    }

    private void httpRequest(String orderNumber) {
        // Fetches the order detail by number with GET. Both callbacks end the pull-to-refresh
        // indicator first, so it stops whether the request succeeds or fails.
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getOrderDetailedInfo(orderNumber), new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        mScrollView.onRefreshComplete();
                        if (resonseObj == null) {
                            Toast.makeText(MyOrderDeliverFormActivity.this, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                // With org.json a missing "data" key throws JSONException rather
                                // than returning null; the catch below then leaves the screen as
                                // it was.
                                JSONObject data = resonseObj.getJSONObject("data");
                                if (data == null || data.equals("")) {

                                } else {
                                    Gson gs = new Gson();
                                    // Each successful response replaces model, so later clicks and
                                    // setState use the newest order data.
                                    model = gs.fromJson(data.toString(), new TypeToken<OrderDetailedModel>() {
                                    }.getType());
                                    shopType = model.merchantType;
                                    String deliveryType = model.deliveryType;
                                    String payState = model.payState;
                                    String delivery_emind = model.deliveryRemind;
                                    String shopsName = model.shopsName;
                                    String payMoney = model.payMoney;
                                    String processState = model.processState;
                                    String orderNumber = model.orderNumber;
                                    String createTime = model.createTime;
                                    String deliverAddress = model.deliverAddress;
                                    String comments = model.comments;
                                    String type = model.type;

                                    textView_name.setText(model.buyerName);
                                    textView_phone.setText(model.buyerTelephone);
                                    textView_shopName.setText(shopsName);
                                    textView_shopName.setTextSize(14);
                                    textView_money.setText(payMoney + "");
                                    textView_orderNumber.setText(orderNumber);
                                    textView_orderTime.setText(createTime);
                                    textView_orderAddress.setText(deliverAddress);
                                    textView_comments.setText(comments);
                                    // 配送员信息
                                    if (!TextUtils.isEmpty(model.deliverymanName) && !TextUtils.isEmpty(model.deliverymanPhone)) {
                                        linearLayout_deliverMessage.setVisibility(View.VISIBLE);
                                        deliveryMessage.setText(model.deliverymanName + " " + model.deliverymanPhone);
                                    }

                                    // Courier name, number and time, plus the reminder and shop
                                    // name, are filled only for the MERCHANT_EXPRESS_DELIVERY
                                    // delivery type. Whether those panels are visible is decided
                                    // separately in getStatus.
                                    if ("MERCHANT_EXPRESS_DELIVERY".equals(deliveryType)) {
                                        tv_express_name.setText(model.courierCompanyName);
                                        tv_express_code.setText(model.courierNumber);
                                        tv_express_time.setText(model.courierCompanyDeliveryTime);

                                        deliveryRemind.setText("提醒:" + delivery_emind);
                                        deliveryShopName.setText("店铺名称:" + shopsName);
                                    }
                                    // The status request runs only after the detail has been
                                    // parsed, because it needs model.orderId.
                                    initDetailData(model);
                                    getStatus(model.orderId);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError error, int tag) {
                        mScrollView.onRefreshComplete();
                    }
                }
                , 0, false
        );
    }

    /**
     * Loads the delivery task for the order and maps data.status onto the controls. An empty
     * status shows a "确认" button but leaves orderState unchanged, so a tap acts on whatever
     * orderState held before. A status that matches none of the listed groups leaves every view as
     * it was. Errors are ignored.
     */
    private void getStatus(String orderId) {
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getDeliverTaskFromUser(orderId), new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        try {
                            // When this getString throws, the assignment is skipped and
                            // orderStatus keeps its previous value, which then drives the branches
                            // below.
                            orderStatus = resonseObj.getJSONObject("data").getString("status");
                            String description = resonseObj.getJSONObject("data").getString("description");
                            textView_orderType.setText(description);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (orderStatus == null || orderStatus.equals("")) {
                            button_orderBtn.setText("确认");
                            button_orderBtn.setVisibility(View.VISIBLE);
                        } else if (Constance.CREATED.equals(orderStatus)) {
                            // A newly created order offers "立即支付" (pay now), and orderState
                            // "Created" routes the button to pay; the cancel title button is shown
                            // as well.
                            button_orderBtn.setText("立即支付");
                            orderState = "Created";
                            linearLayout_control.setVisibility(View.VISIBLE);
                            mBtnRight.setVisibility(View.VISIBLE);
                            ll_express.setVisibility(View.GONE);
                            ll_delivery.setVisibility(View.GONE);
                        } else if (Constance.TO_ACCOUNT.equals(orderStatus)
                                || Constance.CONFIRMED.equals(orderStatus)) {
                            // For TO_ACCOUNT and CONFIRMED the action row is hidden but the cancel
                            // title button stays. onClick lets only TO_ACCOUNT cancel directly,
                            // and CONFIRMED gets the contact-support dialog.
                            linearLayout_control.setVisibility(View.GONE);
                            mBtnRight.setVisibility(View.VISIBLE);
                            ll_express.setVisibility(View.GONE);
                            ll_delivery.setVisibility(View.GONE);
                        } else if (Constance.PENDING_PREPARE.equals(orderStatus)
                                || Constance.PREPARING.equals(orderStatus)
                                || Constance.PREPARED.equals(orderStatus)
                                || Constance.PENDING_PICK.equals(orderStatus)
                                || Constance.PICKED.equals(orderStatus)
                                || Constance.PICKING.equals(orderStatus)
                                || Constance.DELIVERING.equals(orderStatus)
                                || Constance.DELIVERY_COMPLETED.equals(orderStatus)
                                || Constance.DELIVERY_FAILED.equals(orderStatus)
                                || Constance.DELIVERY_CLOSED.equals(orderStatus)) {
                            // Every preparing, picking and delivering status, including failed and
                            // closed deliveries, offers "确认收货" (confirm receipt), with orderState
                            // "Completed" routing the button to showAlert. The courier panels are
                            // shown.
                            linearLayout_control.setVisibility(View.VISIBLE);
                            button_orderBtn.setText("确认收货");
                            orderState = "Completed";
                            mBtnRight.setVisibility(View.VISIBLE);
                            ll_express.setVisibility(View.VISIBLE);
                            ll_delivery.setVisibility(View.VISIBLE);
                        } else if (Constance.ORDER_COMPLETED.equals(orderStatus)
                                || Constance.ORDER_CANCELED.equals(orderStatus)
                                || Constance.ORDER_CLOSE.equals(orderStatus)) {
                            // Completed, canceled and closed orders hide both the action row and
                            // the cancel button, which leaves no action on this screen.
                            linearLayout_control.setVisibility(View.GONE);
                            mBtnRight.setVisibility(View.GONE);
                            ll_express.setVisibility(View.VISIBLE);
                            ll_delivery.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(VolleyError error, int tag) {

                    }
                }
                , 0, false
        );
    }

    /**
     * The title right button and the action button are handled in onClick; pull-to-refresh reloads
     * the detail using the intent's order number.
     */
    private void setListener() {

        mBtnRight.setOnClickListener(this);
        button_orderBtn.setOnClickListener(this);
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                httpRequest(orderNumber);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_back:
                DiscoveryFragment.isGoBack = true;
                finish();
                break;
            case R.id.title_right:
                // Acts only once both the detail and the status have loaded, that is, when model
                // is set and orderStatus is non-empty.
                if(model!=null&&!TextUtils.isEmpty(orderStatus)){
                    // Only orders in TO_ACCOUNT or CREATED can be cancelled from here, by sending
                    // proState "Canceled". Any other status offers a support dialog, whose call
                    // action dials the hotline it shows.
                    if (Constance.TO_ACCOUNT.equals(orderStatus) || Constance.CREATED.equals(orderStatus)) {
                        ShowAlertDialog.showDialog(this, "确定要取消此订单？", "取消", "确定", "",3,false,null, new ShowAlertDialog.CallInterface() {
                            @Override
                            public void execute() {
                                orderState = "Canceled";
                                setState(orderNo, orderState);
                            }
                        });
                    } else {
                        ShowAlertDialog.showDialog(this, "订单已确认，如需取消，请联系平台客服。", "否，保留订单", "是，联系客服", "",3,false,null, new ShowAlertDialog.CallInterface() {
                            @Override
                            public void execute() {
                                ShowAlertDialog.showDialog(MyOrderDeliverFormActivity.this, "400-000-0000", "取消", "呼叫", "",3,false,null, new ShowAlertDialog.CallInterface() {
                                    @Override
                                    public void execute() {
                                        MyUtils.call(MyOrderDeliverFormActivity.this, "400-000-0000");
                                    }
                                });
                            }
                        });
                    }
                }
                break;
            case R.id.button_orderBtn:
                // isFlash is set on every tap of the action button, even when orderState is "" or
                // "Canceled" and neither branch runs.
                MyOrderLeftFragment.isFlash = true;
                if (orderState.equals("Created")) {
                    pay(orderNumber);
                } else if (orderState.equals("Completed")) {
                    showAlert();
                }
                break;
        }
    }

    /**
     * Asks the user to confirm receipt, then sends the current orderState, "Completed" when
     * reached from the button, to setState.
     */
    private void showAlert() {

        ShowAlertDialog.showDialog(this, "请收到货品之后再进行该操作,以免造成不必要的损失。", "取消", "确认完成", "",3,true,null, new ShowAlertDialog.CallInterface() {
            @Override
            public void execute() {
                setState(orderNo, orderState);
            }
        });
    }

    /**
     * A new StyleAlertDialog is built only when none exists or the previous one is no longer
     * showing, so calls made while one is open are ignored. leftText and leftClick go to the
     * positive button, and rightText and rightClick to the negative one.
     */
    public void showDialog(Context con, String content, String rightText, String leftText, View.OnClickListener leftClick, View.OnClickListener rightClick) {
        if (updateDialog == null ||
                (updateDialog != null && !updateDialog.isShowing())) {
            updateDialog = new StyleAlertDialog(con, R.style.MyDialog);
            updateDialog.setTitleMsg("");
            updateDialog.setCancelable(true);
            updateDialog.setContent(content);
            updateDialog.setPositiveButton(leftText, leftClick);
            updateDialog.setNegativeButton(rightText, rightClick);
            updateDialog.show();
        }
    }

    /**
     * Sends a PUT whose JSON body holds only proState; for example, a confirmed cancel sends
     * {"proState":"Canceled"}. The params map stays empty. A non-null response sets isFlash and
     * reloads the status through model.orderId, which updates the controls; a null response shows
     * a toast, and errors are ignored.
     */
    private void setState(final String orderNumber, String state) {
        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject object = new JSONObject();
        try {
            object.put("proState", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyUtil.execute(this, Request.Method.PUT, HttpUrl.setOrderState(orderNumber),
                params, new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        if (resonseObj == null) {
                            Toast.makeText(MyOrderDeliverFormActivity.this, "修改订单状态失败！", Toast.LENGTH_SHORT).show();
                        } else {
                            MyOrderLeftFragment.isFlash = true;
                            getStatus(model.orderId);
                        }
                    }

                    @Override
                    public void onError(VolleyError error, int tag) {

                    }
                }, object.toString(), 1, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BrandShopActivity.isFinish = true;
            ConfirmOrderActivity.isFinish = true;
            ShopCartActivity.isFinish = true;
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * 订单支付流程
     */
    private void pay(String orderNumber) {
        // Does nothing when the order number is empty. Otherwise it builds a SqbjCreateGigoldOrder
        // with the TRADE10001 code and passes it to HttpPayFlowUtil.Ipay, which reports its
        // progress through the listener.
        if(!StringUtil.isEmpty(orderNumber)){
            HttpPayFlowUtil.HttpPayFlowListener httpPayFlowListener = new HttpPayFlowUtil.HttpPayFlowListener() {
                @Override
                public void payFlowDeal(Object... parames) {
                    // The first argument must be a PayFlowEnum. The two failures before payment
                    // only show a toast, submit success or failure opens the result screen with a
                    // matching flag, and any other value is ignored.
                    PayFlowEnum payFlowEnum = (PayFlowEnum) parames[0];
                    switch (payFlowEnum) {
                        case PayFlowEnumPlayOrder:
                            showToast("支付下单失败");
                            break;
                        case PayFlowEnumPlayCashierNo:
                            showToast("创建收银流水失败");
                            break;
                        case PayFlowEnumPlaySubmitPaySuccess:
                            HttpPayFlowUtil.startPayReselt(MyOrderDeliverFormActivity.this, "支付成功", "", true);
                            break;
                        case PayFlowEnumPlaySubmitPayFailure:
                            HttpPayFlowUtil.startPayReselt(MyOrderDeliverFormActivity.this, "支付失败", "", false);
                            break;
                    }
                }
            };
            SqbjCreateGigoldOrder baseOrderInfo=new SqbjCreateGigoldOrder(this,orderNumber, BizEntityEnum.TRADE10001.getCode());
            HttpPayFlowUtil.Ipay(this,baseOrderInfo,httpPayFlowListener);
        }
    }

}
