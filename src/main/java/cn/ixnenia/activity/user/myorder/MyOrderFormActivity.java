/*
 * Shows one order by number from the launching intent, lets the user pay, cancel or confirm
 * receipt, and runs a scan-code hand-over with pickup or delivery staff. httpRequest loads the
 * order detail into model and renders it. It then chains to getStatus, which sets orderStatus and
 * orderState and decides which buttons, notices and title-bar cancel action are visible. onClick
 * dispatches on orderState to payment, a receipt confirmation, or setCodeWindow, whose popup
 * starts a LookRoundThread polling for the scan result. Every state change goes through setState,
 * which refreshes only the status afterwards, so model must already be loaded before any of these
 * actions.
 */
package cn.ixnenia.activity.user.myorder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.pulltorefresh.widge.PullToRefreshBase;
import cn.ixnenia.lib.pulltorefresh.widge.PullToRefreshScrollView;
import cn.ixnenia.lib.ui.widget.ShowAlertDialog;
import cn.ixnenia.lib.utils.MyUtils;
import cn.ixnenia.thread.LookRoundThread;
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
 * Acts as click listener for its own title-bar and order buttons, and as the CodeView callback
 * target for the scan-code popup's cancel and confirm buttons.
 */
public class MyOrderFormActivity extends BaseLibActivity implements View.OnClickListener, CodeView.OnCodeViewClick {

    private TextView shopIcon; //商店图标
    private TextView textView_shopName; //商店名称
    private TextView textView_money; //支付金额
    private TextView textView_orderType; //订单状态
    private TextView textView_orderNumber; //订单编号
    private TextView textView_orderTime; //下单时间
    private TextView textView_orderAddress; //配送地址
    private TextView textView_comments; //备注
    private TextView textView_name; //购买人
    private TextView textView_phone; //电话
    private Button button_orderBtn;

    private LinearLayout linearLayout_deliverMessage;
    private LinearLayout linearLayout_notice;
    private TextView textView_notice_icon;
    private TextView textView_notice_info;
    private Button button_finish;
    private TextView deliveryMessage;
    private TextView deliveryName;

    private PullToRefreshScrollView mScrollView;

    private LinearLayout linearLayout_control;
    private LinearLayout linearLayout_groupsLayout;
    private ArrayList<OrderDetailedModel.GoodsItems> goods;
    private ProgressiveDialog dialog;
    /**
     * Raw status string from the delivery-task response, compared against the Constance values. It
     * keeps its previous value if a later status response fails to parse.
     */
    private String orderStatus;
    private String orderNumber;
    /**
     * Set by getStatus to "Created", "Confirmed" or "Completed", or to "Canceled" just before a
     * cancel request. The order button branches on it, and any other value, including this initial
     * empty string, is passed unchanged to setState.
     */
    private String orderState = "";//订单操作状态
    /**
     * Copy of the intent order number, used by the cancel and confirm-alert paths when calling
     * setState.
     */
    private String orderNo = "";//订单编号

    private TextView textView_text6;
    private TextView textView_text7;
    private TextView textView_text8;
    private TextView textView_text9;
    private TextView textView_text;
    /**
     * Destination of the most recent code window. The scan-success callbacks read it to decide
     * whether a delivery must be marked done before the order is completed.
     */
    private String lookRoundTag = "";

    private TextView textView_self;
    private TextView tv_express_name;
    private TextView tv_express_code;
    private TextView tv_express_time;
    /**
     * Delivery mode from the intent extra "deliveryType". "NONE" takes the self-pickup branches
     * throughout; "MERCHANT_DELIVERY" and "COMMUNITY_DELIVERY" choose the scan destination.
     */
    private String deliverType;
    private OrderInfo orderInfo;

    @Override
    @SuppressWarnings("static-access")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_order_form);
        setTitleInfo(LehomeApplication.font, "订单详情", String.valueOf('\ue600'), null);
        setTitlebarRightText("取消订单", 16);

        // The back arrow raises the same three static finish flags as the hardware back key in
        // onKeyDown before closing this screen.
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrandShopActivity.isFinish = true;
                ConfirmOrderActivity.isFinish = true;
                ShopCartActivity.isFinish = true;
                finish();
            }
        });
        // initView must run first because initData and setListener use the views it looks up.
        // initData also starts the detail request.
        initView();
        initData();
        setListener();

    }


    protected void initView() {
        mScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview);

        tv_express_name = (TextView) findViewById(R.id.tv_express_name);
        tv_express_code = (TextView) findViewById(R.id.tv_express_code);
        tv_express_time = (TextView) findViewById(R.id.tv_express_time);
        textView_text6 = (TextView) findViewById(R.id.textView_text6);
        textView_text7 = (TextView) findViewById(R.id.textView_text7);
        textView_text8 = (TextView) findViewById(R.id.textView_text8);
        textView_text9 = (TextView) findViewById(R.id.textView_text9);
        textView_text = (TextView) findViewById(R.id.textView_text);

        linearLayout_control = (LinearLayout) findViewById(R.id.control_layout);
        linearLayout_groupsLayout = (LinearLayout) findViewById(R.id.linearLayout_groupsLayout);

        // Filled by initDetailData with the items of non-activity groups only. After a correct
        // scan the same list is handed to the code view to show the goods.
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
        deliveryName = (TextView) findViewById(R.id.textView_delivery_name);

        linearLayout_notice = (LinearLayout) findViewById(R.id.linearlayout_notice);
        textView_notice_icon = (TextView) findViewById(R.id.textview_notice_icon);
        textView_notice_icon.setTypeface(LehomeApplication.font);
        textView_notice_icon.setText(String.valueOf('\ue900'));
        textView_notice_info = (TextView) findViewById(R.id.textview_notice_info);
        button_finish = (Button) findViewById(R.id.button_orderfinish);
        // Hidden until getStatus finds a confirmed self-pickup order, where it becomes the "finish
        // pickup" action.
        button_finish.setVisibility(View.GONE);
        button_finish.setOnClickListener(this);

        textView_self = (TextView) findViewById(R.id.textview_self);

    }


    /**
     * Rebuilds the goods section in three passes. Activity groups are rendered first, each item
     * followed by a discount row. Package items follow in one titled block, and plain items
     * collected from non-activity groups come last. goodsDetails is dereferenced without a null
     * check.
     */
    private void initDetailData(OrderDetailedModel model) {
        //加载详细信息数据
        if (model != null) {
            // Clearing both the container and the goods list first lets a pull-to-refresh redraw
            // the order without duplicating rows.
            linearLayout_groupsLayout.removeAllViews();
            goods.clear();
            OrderDetailedModel.GoodsDetails goodsDetails = model.goodsDetails;
            OrderDetailedModel.GoodsItemsGroup goodsItemsGroups[] = goodsDetails.goodsItemsGroup;
            if (goodsItemsGroups != null && goodsItemsGroups.length > 0) {
                for (int i = 0; i < goodsItemsGroups.length; i++) {
                    OrderDetailedModel.GoodsItemsGroup itemsGroup = goodsItemsGroups[i];
                    if (itemsGroup.activityId == 0) {// 不是活动的商品
                        OrderDetailedModel.GoodsItems itemsGroup1[] = itemsGroup.goodsItems;
                        if (itemsGroup1 != null && itemsGroup1.length > 0) {
                            for (int j = 0; j < itemsGroup1.length; j++) {
                                goods.add(itemsGroup1[j]);
                            }
                        }
                    } else {// 是活动的商品
                        OrderDetailedModel.GoodsItems itemsGroup1[] = itemsGroup.goodsItems;
                        if (itemsGroup1 != null && itemsGroup1.length > 0) {
                            for (int j = 0; j < itemsGroup1.length; j++) {
                                OrderDetailedModel.GoodsItems item = itemsGroup1[j];
                                View groupsItem = View.inflate(MyOrderFormActivity.this, R.layout.view_ordercontent_item, null);
                                TextView textView_goodsName = (TextView) groupsItem.findViewById(R.id.textView_goodsName);
                                TextView textView_goodsPrice = (TextView) groupsItem.findViewById(R.id.textView_goodsPrice);
                                TextView textView_goodsNum = (TextView) groupsItem.findViewById(R.id.textView_goodsNum);

                                textView_goodsName.setText(item.name);
                                textView_goodsPrice.setText(item.price + "");
                                textView_goodsNum.setText(item.count + "");

                                linearLayout_groupsLayout.addView(groupsItem);
                            }
                            View discountItem = View.inflate(MyOrderFormActivity.this, R.layout.view_discountcontent_item, null);
                            TextView textView_discountName = (TextView) discountItem.findViewById(R.id.textView_discount);
                            TextView textView_discountPrice = (TextView) discountItem.findViewById(R.id.textView_discountPrice);

                            textView_discountName.setText(itemsGroup.name);
                            // Only a negative reduction is written, without its sign: -5.0 becomes
                            // "-5.0" and then "5.0". Zero or a positive value leaves the layout's
                            // own text.
                            if (itemsGroup.moneyMinus < 0) {
                                textView_discountPrice.setText(String.valueOf(itemsGroup.moneyMinus).substring(1));
                            }
                            linearLayout_groupsLayout.addView(discountItem);
                        }

                    }
                }
            }
            // All packages share one block titled "促销套餐", added after the activity rows.
            OrderDetailedModel.GoodsPackageItems goodsPackageItems[] = model.goodsPackageItems;
            if (goodsPackageItems != null && goodsPackageItems.length > 0) {
                View goodsPackagelayout = View.inflate(MyOrderFormActivity.this, R.layout.view_ordercontent_layout, null);
                TextView textView_groupsName = (TextView) goodsPackagelayout.findViewById(R.id.textView_groupsName);
                LinearLayout linearLayout_groupsItem = (LinearLayout) goodsPackagelayout.findViewById(R.id.linearLayout_groupsItem);

                textView_groupsName.setText("促销套餐");

                for (int j = 0; j < goodsPackageItems.length; j++) {//套餐
                    OrderDetailedModel.GoodsPackageItems item = goodsPackageItems[j];
                    View groupsItem = View.inflate(MyOrderFormActivity.this, R.layout.view_ordercontent_item, null);
                    TextView textView_goodsName = (TextView) groupsItem.findViewById(R.id.textView_goodsName);
                    TextView textView_goodsPrice = (TextView) groupsItem.findViewById(R.id.textView_goodsPrice);
                    TextView textView_goodsNum = (TextView) groupsItem.findViewById(R.id.textView_goodsNum);

                    textView_goodsName.setText(item.name);
                    textView_goodsPrice.setText(item.money + "");
                    textView_goodsNum.setText(item.count + "");

                    linearLayout_groupsItem.addView(groupsItem);
                }
                linearLayout_groupsLayout.addView(goodsPackagelayout);
            }

            if (goods != null && goods.size() > 0) {// 普通商品的展现
                for (int i = 0; i < goods.size(); i++) {
                    OrderDetailedModel.GoodsItems item = goods.get(i);
                    View groupsItem = View.inflate(MyOrderFormActivity.this, R.layout.view_ordercontent_item, null);
                    TextView textView_goodsName = (TextView) groupsItem.findViewById(R.id.textView_goodsName);
                    TextView textView_goodsPrice = (TextView) groupsItem.findViewById(R.id.textView_goodsPrice);
                    TextView textView_goodsNum = (TextView) groupsItem.findViewById(R.id.textView_goodsNum);

                    textView_goodsName.setText(item.name);
                    textView_goodsPrice.setText(item.price + "");
                    textView_goodsNum.setText(item.count + "");

                    linearLayout_groupsLayout.addView(groupsItem);
                }
            }
            // 打包费 运费 积分抵扣 优惠券优惠额 商品总额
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
            // For example, "-3.50" parses to -3.5, so "3.50" is shown. If parsing fails,
            // couponsValue stays 0 and the else branch runs.
            if (couponsValue < 0) {
                textView_text9.setText(goodsDetails.couponsMoney.substring(1));
            } else {
                textView_text9.setText(goodsDetails.couponsMoney);
            }

            textView_text.setText(goodsDetails.goodsTotalMoney);


        }

    }

    private OrderDetailedModel model;
    private String shopType;

    /**
     * If the intent carries no order number, a toast is shown and no request is made. model then
     * stays null, so the cancel action does nothing.
     */
    private void initData() {
        shopIcon.setTypeface(LehomeApplication.font);
        shopIcon.setText(String.valueOf('\ue619'));

        orderNumber = getIntent().getStringExtra("orderNumber");
        deliverType = getIntent().getStringExtra("deliveryType");
        if (orderNumber != null && !orderNumber.equals("")) {

            orderNo = orderNumber;

            httpRequest(orderNumber);//获取订单详情

        } else {
            Toast.makeText(MyOrderFormActivity.this, "未找到订单！", Toast.LENGTH_SHORT).show();
        }

        // Relabels the delivery line as the shop address before any data arrives, since
        // self-pickup orders show the merchant address there.
        if ("NONE".equals(deliverType)) {
            textView_self.setVisibility(View.VISIBLE);
            deliveryName.setText("商铺地址:");
        }


    }

    /**
     * Fetches the order detail. Both callbacks call onRefreshComplete so the pull-to-refresh
     * indicator stops whether the request succeeds or fails.
     */
    private void httpRequest(final String orderNumber) {

        //网络请求

        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getOrderDetailedInfo(orderNumber),
                new ResponseListener() {

                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        mScrollView.onRefreshComplete();
                        if (resonseObj == null) {
                            Toast.makeText(MyOrderFormActivity.this, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                // A missing "data" object throws JSONException, which is caught
                                // below, so nothing is rendered and the status is not requested.
                                JSONObject data = resonseObj.getJSONObject("data");
                                if (data != null && !data.equals("")) {
                                    Gson gson = new Gson();
                                    model = gson.fromJson(data.toString(), new TypeToken<OrderDetailedModel>() {
                                    }.getType());

                                    shopType = model.merchantType;
                                    String deliveryType = model.deliveryType;
                                    String payState = model.payState;
                                    String deliveryRemind = model.deliveryRemind;
                                    String shopsName = model.shopsName;
                                    String payMoney = model.payMoney;
                                    String processState = model.processState;
                                    String orderNumber = model.orderNumber;
                                    String createTime = model.createTime;
                                    String deliverAddress = model.deliverAddress;
                                    String comments = model.comments;
                                    String type = model.type;

                                    textView_name.setText(model.buyerName);//购买人
                                    textView_phone.setText(model.buyerTelephone); //电话
                                    textView_shopName.setText(shopsName);
                                    textView_shopName.setTextSize(14);
                                    textView_money.setText(payMoney);
                                    textView_orderNumber.setText(orderNumber);
                                    textView_orderTime.setText(createTime);
                                    textView_orderAddress.setText(deliverAddress);
                                    textView_comments.setText(comments);

                                    // Rendering happens before getStatus is called, so model is
                                    // always set by the time the status callback reads its
                                    // merchant, deliveryman and order fields.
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
                }, 0, false);
    }

    /**
     * Requests the delivery-task status for the order and applies it to the screen. It runs after
     * the detail load, after each setState, and again after every refresh.
     */
    private void getStatus(String orderId) {
        VolleyUtil.execute(MyOrderFormActivity.this, Request.Method.GET, HttpUrl.getDeliverTaskFromUser(orderId), new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                try {
                    orderStatus = resonseObj.getJSONObject("data").getString("status");
                    String description = resonseObj.getJSONObject("data").getString("description").toString();
                    textView_orderType.setText(description);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // With an empty status, only the order button is relabelled "确认". A click then
                // reaches setState with whatever orderState holds.
                if (orderStatus != null && !orderStatus.equals("")) {

                    // Self-pickup shows the merchant address, if there is one, in the delivery
                    // line and hides the buyer address row. Other orders show the deliveryman's
                    // name and phone only when both are present and the order is past the three
                    // preparation states.
                    if ("NONE".equals(deliverType)) {//自提单显示商铺地址

                        if (!TextUtils.isEmpty(model.merchantAddress)) {

                            linearLayout_deliverMessage.setVisibility(View.VISIBLE);
                            deliveryMessage.setText(model.merchantAddress);

                        }
                        findViewById(R.id.order_address_layout).setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(model.deliverymanName) && !TextUtils.isEmpty(model.deliverymanPhone) &&
                            !Constance.CONFIRMED.equals(orderStatus) && !Constance.PENDING_PREPARE.equals(orderStatus)
                            && !Constance.PREPARING.equals(orderStatus)) {
                        linearLayout_deliverMessage.setVisibility(View.VISIBLE);
                        deliveryMessage.setText(model.deliverymanName + " " + model.deliverymanPhone);
                    }


                    // Unpaid orders show the pay button and the cancel action. orderState
                    // "Created" routes the next click to pay.
                    if (Constance.CREATED.equals(orderStatus)) {
                        button_orderBtn.setText("立即支付");
                        orderState = "Created";
                        linearLayout_notice.setVisibility(View.GONE);
                        linearLayout_control.setVisibility(View.VISIBLE);
                        mBtnRight.setVisibility(View.VISIBLE);
                    } else if (Constance.TO_ACCOUNT.equals(orderStatus)) {//支付中
                        linearLayout_control.setVisibility(View.GONE);
                        linearLayout_notice.setVisibility(View.GONE);
                    } else if (Constance.CONFIRMED.equals(orderStatus) || Constance.PENDING_PREPARE.equals(orderStatus)
                            || Constance.PREPARING.equals(orderStatus) || Constance.PREPARED.equals(orderStatus)
                            || Constance.PENDING_PICK.equals(orderStatus) || Constance.PICKED.equals(orderStatus)
                            || Constance.PICKING.equals(orderStatus) || Constance.DELIVERING.equals(orderStatus)) {
                        //已确认订单

                        linearLayout_control.setVisibility(View.VISIBLE);
                        linearLayout_notice.setVisibility(View.VISIBLE);
                        button_orderBtn.setText(String.valueOf('\ue640') + " 收货二维码");
                        // Every preparing and delivering status maps to "Confirmed", so the order
                        // button opens the QR popup. Self-pickup orders also get the separate
                        // "完成提货" button.
                        orderState = "Confirmed";
                        if ("NONE".equals(deliverType)) {//自提单
                            textView_notice_info.setText("出示二维码给商家，快速提货");
                            button_finish.setVisibility(View.VISIBLE);
                            button_finish.setText("完成提货");
                        } else {
                            textView_notice_info.setText("确认商品无误后，出示二维码完成签收");
                            button_finish.setVisibility(View.GONE);
                        }


                        mBtnRight.setVisibility(View.VISIBLE);
                    } else if (Constance.DELIVERY_COMPLETED.equals(orderStatus)
                            || Constance.DELIVERY_FAILED.equals(orderStatus) || Constance.DELIVERY_CLOSED.equals(orderStatus)) {

                        linearLayout_control.setVisibility(View.VISIBLE);
                        button_orderBtn.setText("确认收货");
                        // After delivery ends, whether completed, failed or closed, the button
                        // asks the user to confirm receipt through showAlert.
                        orderState = "Completed";

                        linearLayout_notice.setVisibility(View.VISIBLE);
                        textView_notice_info.setText("配送员已完成配送，是否确认收货");
                        mBtnRight.setVisibility(View.VISIBLE);

                    } else if (Constance.ORDER_COMPLETED.equals(orderStatus)
                            || Constance.ORDER_CANCELED.equals(orderStatus)
                            || Constance.ORDER_CLOSE.equals(orderStatus)) {
                        //已完成的页面
                        linearLayout_control.setVisibility(View.GONE);
                        linearLayout_notice.setVisibility(View.GONE);
                        // Finished, cancelled and closed orders lose all actions. A status outside
                        // every group listed here leaves the previous button state in place.
                        mBtnRight.setVisibility(View.GONE);

                    }


                } else {
                    button_orderBtn.setText("确认");
                    button_orderBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(VolleyError error, int tag) {

            }
        }, 0, false);
    }


    /**
     * The title-bar cancel and the order button both go through onClick. Pull-to-refresh reloads
     * the detail using the intent's order number.
     */
    private void setListener() {
        // 取消订单
        mBtnRight.setOnClickListener(this);
        //去支付,收货二维码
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
            case R.id.textView_back://返回
                DiscoveryFragment.isGoBack = true;
                finish();
                break;
            case R.id.title_right: //取消订单
                // Cancelling needs both the detail and the status to be loaded. Unpaid or paying
                // orders are cancelled after one confirmation; any other status leads through two
                // dialogs to a phone call instead.
                if (model != null && !TextUtils.isEmpty(orderStatus)) {

                    // 未支付或支付中的订单可直接取消
                    if (Constance.TO_ACCOUNT.equals(orderStatus)
                            || Constance.CREATED.equals(orderStatus)) {
                        ShowAlertDialog.showDialog(MyOrderFormActivity.this, "确定要取消此订单？", "取消", "确定", "", 3, false, null, new ShowAlertDialog.CallInterface() {
                            @Override
                            public void execute() {
                                // orderState is overwritten before the request, so it stays
                                // "Canceled" until the refreshed status sets it again.
                                orderState = "Canceled";
                                setState(orderNo, orderState);
                            }
                        });
                    } else {
                        ShowAlertDialog.showDialog(MyOrderFormActivity.this, "订单已确认，如需取消，请联系示例社区客服。", "否，保留订单", "是，联系客服", "", 3, false, null, new ShowAlertDialog.CallInterface() {
                            @Override
                            public void execute() {
                                ShowAlertDialog.showDialog(MyOrderFormActivity.this, "400-000-0000", "取消", "呼叫", "", 3, false, null, new ShowAlertDialog.CallInterface() {
                                    @Override
                                    public void execute() {
                                        // The call dials the hotline shown in the dialog.
                                        MyUtils.call(MyOrderFormActivity.this, "400-000-0000");
                                    }
                                });
                            }
                        });
                    }
                }
                break;
            case R.id.button_orderBtn://立即支付，
                Log.e("------------", "--------" + orderState);
                // The flag is raised on every press of the order button, whichever branch then
                // runs.
                MyOrderLeftFragment.isFlash = true;
                //立即支付

                if (orderState.equals("Created")) {
                    pay(orderNumber);
                } else if (orderState.equals("Completed")) {
                    showAlert(orderState);
                } else if (orderState.equals("Confirmed")) {
                    // A confirmed order opens the code window with the polling destination that
                    // matches its delivery mode. Any other delivery mode does nothing.
                    if ("NONE".equals(deliverType)) {//自提单
                        setCodeWindow(v, LookRoundThread.USERBUSINESSLOOKROUND);
                    } else if ("MERCHANT_DELIVERY".equals(deliverType)) {
                        //商家配送
                        setCodeWindow(v, LookRoundThread.USERBUSINESSSELFLOOKROUND);
                    } else if ("COMMUNITY_DELIVERY".equals(deliverType)) {
                        setCodeWindow(v, LookRoundThread.USERDELIVERLOOKROUND);
                    }
                } else {
                    setState(orderNo, orderState);
                }
                break;
            case R.id.button_orderfinish://完成提货

                // Finishing a pickup uses the same confirmation as receipt confirmation and sends
                // "Completed".
                showAlert("Completed");
                break;
            default:
                break;
        }
    }

    /**
     * 显示提示框
     *
     * @param status
     */
    private void showAlert(final String status) {
        ShowAlertDialog.showDialog(MyOrderFormActivity.this, "请收到货品之后再进行该操作,以免造成不必要的损失。"
                , "取消", "确认完成", "", 3, true, null, new ShowAlertDialog.CallInterface() {
                @Override
                public void execute() {
                    setState(orderNo, status);
                }
            }
        );
    }


    /**
     * Builds a new dialog only when none is showing, so calls made while one is visible are
     * ignored. leftText labels the positive button and rightText the negative one.
     */
    public void showDialog(Context con, String content,
                           String rightText, String leftText, View.OnClickListener leftClick,
                           View.OnClickListener rightClick) {
        if (updateDialog == null || !updateDialog.isShowing()) {
            updateDialog = new StyleAlertDialog(con, R.style.MyDialog);
            updateDialog.setTitleMsg("");
            updateDialog.setCancelable(true);
            updateDialog.setContent(content);
            updateDialog.setPositiveButton(leftText, leftClick);
            updateDialog.setNegativeButton(rightText, rightClick);
            updateDialog.show();
        }
    }


    private StyleAlertDialog updateDialog;


    /**
     * Sends a PUT with the JSON body {"proState": orderState}; the form map stays empty. On any
     * non-null response it flags the order list to refresh and re-reads only the status, not the
     * full detail, using model.orderId.
     */
    private void setState(String orderNumber, String orderState) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        JSONObject paramsMapJson = new JSONObject();
        try {
            paramsMapJson.put("proState", orderState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyUtil.execute(MyOrderFormActivity.this, Request.Method.PUT, HttpUrl.setOrderState(orderNumber), paramsMap,
                new ResponseListener() {

                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        if (resonseObj == null) {
                            Toast.makeText(MyOrderFormActivity.this, "修改订单状态失败！", Toast.LENGTH_SHORT).show();
                        } else {
                            MyOrderLeftFragment.isFlash = true;
                            //刷新数据
                            getStatus(model.orderId);
                        }
                    }


                    @Override
                    public void onError(VolleyError error, int tag) {

                    }
                },
                paramsMapJson.toString(), 1, true);
    }


    private CodeView codeView;
    private PopupWindow codeWindow;


    /**
     * 构建二维码的加载
     *
     * @param v
     */
    private void setCodeWindow(final View v, final String destination) {
        String url = "";
        final String codeMessage;
        // Recorded before the request, so the scan callbacks see the destination of the latest
        // attempt.
        lookRoundTag = destination;
        if (LookRoundThread.USERBUSINESSLOOKROUND.equals(destination)) {//用户自提单到商铺
            url = HttpUrl.useScanCodeForSelfPick(model.orderId);
            codeMessage = "出示二维码给商户,快速取货";
        } else if (LookRoundThread.USERDELIVERLOOKROUND.equals(destination)) {//用户配送订单
            url = HttpUrl.useScanCodeForDeliver(model.orderId);
            codeMessage = "出示二维码给配送员,快速签收";
        } else if (LookRoundThread.USERBUSINESSSELFLOOKROUND.equals(destination)) {//商家配送订单
            url = HttpUrl.createCodeForBusiness(model.orderId);
            codeMessage = "出示二维码给配送员,快速签收";
        } else {
            codeMessage = "";
        }
        VolleyUtilMAPI.execute(MyOrderFormActivity.this, Request.Method.POST, url, null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                try {
                    // The popup is built only when none exists, so repeated taps while it is open
                    // neither stack windows nor start extra polling threads.
                    if (codeWindow == null) {
                        codeView = new CodeView(MyOrderFormActivity.this, resonseObj.getString("data"), codeMessage, MyOrderFormActivity.this);
                        codeWindow = new PopupWindow(codeView.initView(), getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
                        codeWindow.setFocusable(false);
                        codeWindow.showAtLocation(v, Gravity.CENTER, -2, 0);
                        // Polling starts only once the popup is on screen, so every running poller
                        // has a window that closeWindow can tear down.
                        lookRound(destination);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError error, int tag) {

            }
        }, "", 1, false, false, true);
    }

    private LookRoundThread lookRoundThread;

    /**
     * 轮询二维码的扫描结果
     */
    private void lookRound(final String destination) {
        lookRoundThread = new LookRoundThread(this, destination, new LookRoundThread.OnThreadCallBack() {
            @Override
            public void onGetScanSuccess(String merchantId) {
                boolean isCorrectShopScan = false;
                String message = "";
                if (LookRoundThread.USERBUSINESSLOOKROUND.equals(destination)) {//用户自提单到商铺
                    if (merchantId.equals(model.merchantId)) {
                        // A matching scan fills the popup with the plain goods list, and the user
                        // then answers through onSuccessScanOKClick or onSuccessScanCancelClick.
                        codeView.setGoodsLayout(null, goods);
                        isCorrectShopScan = true;
                    } else {
                        message = "当前扫描的商铺没有您的商品哦";
                    }
                } else if (LookRoundThread.USERDELIVERLOOKROUND.equals(destination)) {//用户配送
                    if (merchantId.equals(model.deliverymanId)) {
                        codeView.setGoodsLayout(null, goods);
                        isCorrectShopScan = true;
                    } else {
                        message = "当前扫描的配送员不是您的送货员哦";
                    }
                } else if (LookRoundThread.USERBUSINESSSELFLOOKROUND.equals(destination)) {//商家配送
                    if (merchantId.equals(model.merchantId)) {
                        codeView.setGoodsLayout(null, goods);
                        isCorrectShopScan = true;
                    } else {
                        message = "当前扫描的商铺没有您的商品哦";
                    }
                }
                // On a mismatch the popup closes and the matching message is shown. An unknown
                // destination also lands here, with an empty message.
                if (!isCorrectShopScan) {
                    closeWindow();
                    ShowAlertDialog.showDialog(MyOrderFormActivity.this, message, "", "我知道了", "", 3, false, null, null);
                }
            }

            @Override
            public void onGetScanFail() {
                // A failed poll just closes the popup, with no message to the user.
                closeWindow();
            }
        }, model.orderId);
        lookRoundThread.start();
    }


    /**
     * 完成配送
     *
     * @param deliveryOrderId
     */
    private void doneDeliveryOrder(String deliveryOrderId, final boolean isSetOrder) {
        VolleyUtilMAPI.execute(MyOrderFormActivity.this, Request.Method.POST, HttpUrl.doneDelivery(deliveryOrderId), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                if (isSetOrder) {
                    setState(orderNumber, "Completed");
                }
            }

            @Override
            public void onError(VolleyError error, int tag) {

            }
        }, null, 3, false, false, true);
    }


    /**
     * 关闭二维码的显示框
     */
    public void closeWindow() {
        if (codeWindow != null) {
            codeWindow.dismiss();
            codeWindow = null;
            codeView = null;
            if (lookRoundThread != null) {
                lookRoundThread.setIsClose(true);
                lookRoundThread = null;
            }
        }
    }


    @Override
    public void onCodeCancelClick() {
        closeWindow();//关闭二维码显示框
    }

    @Override
    public void onSuccessScanCancelClick() {
        // For both delivery destinations, declining after a correct scan still marks the delivery
        // done, but leaves the order itself uncompleted. Self-pickup only closes the popup.
        if (LookRoundThread.USERDELIVERLOOKROUND.equals(lookRoundTag) || LookRoundThread.USERBUSINESSSELFLOOKROUND.equals(lookRoundTag)) {
            doneDeliveryOrder(model.deliveryOrderId, false);
        }
        closeWindow();
    }

    @Override
    public void onSuccessScanOKClick() {//确认收货
        // Delivery destinations complete the order only after the delivery-done request answers;
        // self-pickup completes it at once. The popup closes immediately, without waiting for
        // either request.
        if (LookRoundThread.USERDELIVERLOOKROUND.equals(lookRoundTag) || LookRoundThread.USERBUSINESSSELFLOOKROUND.equals(lookRoundTag)) {
            doneDeliveryOrder(model.deliveryOrderId, true);
        } else {
            setState(orderNumber, "Completed");
        }
        closeWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Closing the popup first stops the polling thread before this screen finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeWindow();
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
     * 支付---公共的支付
     */
    private void pay(String orderId){
        //判断订单是否为空
        if (!StringUtil.isEmpty(orderId)){

            HttpPayFlowUtil.HttpPayFlowListener httpPayFlowListener  = new HttpPayFlowUtil.HttpPayFlowListener() {

                @Override
                public void payFlowDeal(Object... parames) {
                    PayFlowEnum payFlowEnum = (PayFlowEnum) parames[0];
                    switch (payFlowEnum) {

                        case PayFlowEnumPlayOrder:
                            showToast("支付下单失败");
                            break;
                        case PayFlowEnumPlayCashierNo:
                            //创建收银流水失败
                            showToast("创建收银流水失败");
                            break;
                        case PayFlowEnumPlaySubmitPaySuccess: //支付成功

                            HttpPayFlowUtil.startPayReselt(MyOrderFormActivity.this, "支付成功", "", true);
                            break;
                        case PayFlowEnumPlaySubmitPayFailure:
                            HttpPayFlowUtil.startPayReselt(MyOrderFormActivity.this, "支付失败","",false);
                            break;
                        default:
                            break;
                    }

                }
            };

            HttpPayFlowUtil.Ipay(this, new SqbjCreateGigoldOrder(this,orderId,BizEntityEnum.TRADE10001.getCode()),httpPayFlowListener);
        }

    }


}
