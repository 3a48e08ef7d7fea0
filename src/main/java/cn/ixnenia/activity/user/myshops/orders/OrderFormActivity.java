/*
 * Shows one shop order's details to the merchant and lets them move the order through its handling
 * steps. onCreate takes the order number from the launching intent, and httpRequest then loads the
 * order, parses it with Gson into model, fills the header fields, draws the goods through
 * initDetailData and asks getDeliverTaskFromBusiness for the live status. That status, together
 * with the deliveryType extra, decides which buttons are visible and what they say, and onClick
 * reads those labels back to choose between confirming, finishing preparation, scanning and
 * completing delivery. setState and changeDeliveryStatus re-query the status when they answer,
 * doneDeliveryOrder closes the screen, and pull-to-refresh reloads the whole order. model, shopsId
 * and orderNumber are shared by the callbacks and click handlers, so those actions depend on a
 * first successful load.
 */
package cn.ixnenia.activity.user.myshops.orders;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.OrderDetailedModel;
import cn.ixnenia.bean.OrderDetailedModel.GoodsDetails;
import cn.ixnenia.bean.OrderDetailedModel.GoodsItems;
import cn.ixnenia.bean.OrderDetailedModel.GoodsItemsGroup;
import cn.ixnenia.bean.OrderDetailedModel.GoodsPackageItems;
import cn.ixnenia.common.utils.StaticInfo;
import cn.ixnenia.config.Constance;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.pulltorefresh.widge.PullToRefreshBase;
import cn.ixnenia.lib.pulltorefresh.widge.PullToRefreshScrollView;
import cn.ixnenia.lib.ui.widget.ShowAlertDialog;
import cn.ixnenia.lib.utils.MyUtils;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.view.ProgressiveDialog;
import cn.ixnenia.view.StyleAlertDialog;
import cn.ixnenia.zxing.CaptureActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderFormActivity extends BaseLibActivity implements View.OnClickListener {
    private TextView textView_phone, textView_name, textView_shopName, textView_money, textView_orderType, textView_orderNumber;
    private TextView textView_orderTime, textView_orderAddress, textView_comments;
    private TextView shopIcon, phoneNumberIcon, deliveryMessage;
    private Button button_orderBtn, buttonAcceptOrder;
    private TextView mTvExpressName, mTvExpressCode, mTvExpressTime;
    private ImageView mTvGetMySelf;
    private ProgressiveDialog dialog;
    private StyleAlertDialog updateDialog;
    private LinearLayout linearLayout_groupsLayout, linearlayout_1, controlLayout, linearLayout_deliverMessage;
    private LinearLayout llExpressLayout;
    private Button btnCancle;
    private TextView textView_text6, textView_text7, textView_text8, textView_text9, textView_text;
    /**
     * Last status string returned by getDeliverTaskFromBusiness, compared against the Constance
     * values to pick the button layout.
     */
    private String orderState = "";
    private String orderType = "";
    private String orderNo = "";
    private String shopType;
    /**
     * Scratch list of goods from groups whose activityId is 0; initDetailData clears and refills
     * it on every render so a refresh does not duplicate rows.
     */
    private ArrayList<GoodsItems> goods;
    /**
     * Last order parsed from the detail response; callbacks and clicks read orderId,
     * deliveryOrderId and the deliveryman fields from it, so they assume a load has already
     * succeeded.
     */
    private OrderDetailedModel model;
    private static final int REQUEST_CODE = 100;
    /**
     * Copied from model.merchantId after each load and passed to the status query and the
     * dispatch-complete URL.
     */
    String shopsId;
    String code = "";
    PullToRefreshScrollView mScrollView;
    String orderNumber;
    /**
     * Filled from the intent in onResume, not from the server response, because httpRequest
     * declares a local of the same name; getDeliverTaskFromBusiness and onClick branch on this
     * field.
     */
    String deliveryType;//配送类型


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_shop_order_form);
        setTitleInfo(LehomeApplication.font, "订单详情", String.valueOf('\ue600'), null);
        // Views must be bound before setListener and initData touch them, and orderNumber must be
        // read before initData, which requests the order with it.
        initView();
        orderNumber = getIntent().getStringExtra("orderNumber");
        setListener();
        initData();
    }

    protected void initView() {

        mScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview);
        buttonAcceptOrder = (Button) findViewById(R.id.button_accept_order);
        linearlayout_1 = (LinearLayout) findViewById(R.id.linearlayout_1);
        controlLayout = (LinearLayout) findViewById(R.id.control_layout);
        btnCancle = (Button) findViewById(R.id.button_orderBtn_cancle);
        mTvGetMySelf = (ImageView) findViewById(R.id.tv_get_my_self);
        llExpressLayout = (LinearLayout) findViewById(R.id.ll_express);
        mTvExpressName = (TextView) findViewById(R.id.tv_express_name);
        mTvExpressCode = (TextView) findViewById(R.id.tv_express_code);
        mTvExpressTime = (TextView) findViewById(R.id.tv_express_time);

        textView_text6 = (TextView) findViewById(R.id.textView_text6);
        textView_text7 = (TextView) findViewById(R.id.textView_text7);
        textView_text8 = (TextView) findViewById(R.id.textView_text8);
        textView_text9 = (TextView) findViewById(R.id.textView_text9);
        textView_text = (TextView) findViewById(R.id.textView_text);
        linearLayout_groupsLayout = (LinearLayout) findViewById(R.id.linearLayout_groupsLayout);
        goods = new ArrayList<GoodsItems>();
        dialog = new ProgressiveDialog(this,"加载中");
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
        phoneNumberIcon = (TextView) findViewById(R.id.phone_icon);
        phoneNumberIcon.setTypeface(LehomeApplication.font);
        phoneNumberIcon.setText(String.valueOf('\ue63d'));
        button_orderBtn = (Button) findViewById(R.id.button_orderBtn);
        button_orderBtn.setTypeface(LehomeApplication.font);
        linearLayout_deliverMessage = (LinearLayout) findViewById(R.id.delivery_layout);
        deliveryMessage = (TextView) findViewById(R.id.textView_delivery_messgae);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so the value always matches the intent extra; a null extra
        // makes every comparison on it fail and selects the generic delivery branch.
        deliveryType = getIntent().getStringExtra("deliveryType");

    }

    private void initData() {
        shopIcon.setTypeface(LehomeApplication.font);
        shopIcon.setText(String.valueOf('\ue619'));

        // An empty or missing order number sends no request, so model stays null and the action
        // buttons should not be used.
        if (!TextUtils.isEmpty(orderNumber)) {
            // orderNo keeps a copy of the number that was requested.
            orderNo = orderNumber;
            httpRequest(orderNumber);
        } else {
            Toast.makeText(this, "未找到订单！", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Rebuilds the goods area from scratch. Row order is: each discount group's items followed by
     * its discount row, then package items, then all plain items gathered from activityId 0
     * groups. Example: groups A (activityId 0, two items) and B (activityId 5, one item,
     * moneyMinus -3.5) give B's item, a row "3.5" under B's name, any package rows, then A's two
     * items.
     */
    private void initDetailData(OrderDetailedModel model) {
        if (model != null) {
            // goodsDetails is dereferenced without a check, so the response must carry it whenever
            // model is non-null.
            GoodsDetails goodsDetails = model.goodsDetails;
            GoodsItemsGroup[] goodsItemsGroups = goodsDetails.goodsItemsGroup;
            // Clearing both the container and the list first keeps a second render, such as after
            // pull-to-refresh, from stacking rows.
            linearLayout_groupsLayout.removeAllViews();
            goods.clear();
            if (goodsItemsGroups != null && goodsItemsGroups.length > 0) {
                for (int i = 0; i < goodsItemsGroups.length; i++) {
                    GoodsItemsGroup goodsItemsGroup = goodsItemsGroups[i];
                    // Plain items are only collected here and drawn after the package items, not
                    // in their group's position.
                    if (goodsItemsGroup.activityId == 0) {
                        // 0 为普通商品

                        GoodsItems[] goodsItems = goodsItemsGroup.goodsItems;
                        if (goodsItems != null && goodsItems.length > 0) {
                            for (int j = 0; j < goodsItems.length; j++) {
                                goods.add(goodsItems[j]);
                            }
                        }
                    } else {
                        // !0 为 打折商品

                        GoodsItems[] goodsItems = goodsItemsGroup.goodsItems;
                        if (goodsItems != null && goodsItems.length > 0) {
                            for (int j = 0; j < goodsItems.length; j++) {
                                GoodsItems goodsItem = goodsItems[j];
                                View groupsItem = View.inflate(this, R.layout.view_ordercontent_item, null);
                                TextView view = (TextView) groupsItem.findViewById(R.id.textView_icon1);

                                TextView textView_goodsName = (TextView) groupsItem.findViewById(R.id.textView_goodsName);

                                TextView textView_goodsPrice = (TextView) groupsItem.findViewById(R.id.textView_goodsPrice);
                                TextView textView_goodsNum = (TextView) groupsItem.findViewById(R.id.textView_goodsNum);
                                textView_goodsName.setText(goodsItem.name);
                                textView_goodsPrice.setText("" + goodsItem.price);
                                textView_goodsNum.setText("" + goodsItem.count);
                                linearLayout_groupsLayout.addView(groupsItem);
                            }
                            // The discount row is added only for a group that has at least one
                            // item.
                            View view = View.inflate(this, R.layout.view_discountcontent_item, null);
                            TextView textView_discountName = (TextView) view.findViewById(R.id.textView_discount);
                            TextView textView_discountPrice = (TextView) view.findViewById(R.id.textView_discountPrice);
                            textView_discountName.setText(goodsItemsGroup.name);
                            // Only a negative amount is written: String.valueOf(-3.5) is "-3.5"
                            // and substring(1) drops the sign to give "3.5"; zero or positive
                            // leaves the layout's default text.
                            if (goodsItemsGroup.moneyMinus < 0) {
                                textView_discountPrice.setText(String.valueOf(goodsItemsGroup.moneyMinus).substring(1));
                            }
                            linearLayout_groupsLayout.addView(view);
                        }
                    }
                }

            }
            // Package items show their money field as the price, unlike goods items, which use
            // price.
            GoodsPackageItems[] goodsPackageItems = model.goodsPackageItems;
            if (goodsPackageItems != null && goodsPackageItems.length > 0) {

                for (int i = 0; i < goodsPackageItems.length; i++) {
                    GoodsPackageItems goodsPackageItem = goodsPackageItems[i];
                    View groupsItem = View.inflate(this, R.layout.view_ordercontent_item, null);
                    TextView view = (TextView) groupsItem.findViewById(R.id.textView_icon1);

                    TextView textView_goodsName = (TextView) groupsItem.findViewById(R.id.textView_goodsName);

                    TextView textView_goodsPrice = (TextView) groupsItem.findViewById(R.id.textView_goodsPrice);
                    TextView textView_goodsNum = (TextView) groupsItem.findViewById(R.id.textView_goodsNum);
                    textView_goodsName.setText(goodsPackageItem.name);
                    textView_goodsPrice.setText("" + goodsPackageItem.money);
                    textView_goodsNum.setText("" + goodsPackageItem.count);
                    linearLayout_groupsLayout.addView(groupsItem);
                }
            }

            if (goods != null && goods.size() > 0) {
                for (int i = 0; i < goods.size(); i++) {
                    GoodsItems goodsItem = goods.get(i);
                    View groupsItem = View.inflate(this, R.layout.view_ordercontent_item, null);
                    TextView view = (TextView) groupsItem.findViewById(R.id.textView_icon1);

                    TextView textView_goodsName = (TextView) groupsItem.findViewById(R.id.textView_goodsName);

                    TextView textView_goodsPrice = (TextView) groupsItem.findViewById(R.id.textView_goodsPrice);
                    TextView textView_goodsNum = (TextView) groupsItem.findViewById(R.id.textView_goodsNum);
                    textView_goodsName.setText(goodsItem.name);
                    textView_goodsPrice.setText("" + goodsItem.price);
                    textView_goodsNum.setText("" + goodsItem.count);
                    linearLayout_groupsLayout.addView(groupsItem);
                }
            }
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
            // Example: "-5.00" parses to -5.0 and is shown as "5.00"; "abc" leaves couponsValue at
            // 0 and is shown unchanged.
            if (couponsValue < 0) {
                textView_text9.setText(goodsDetails.couponsMoney.substring(1));
            } else {
                textView_text9.setText(goodsDetails.couponsMoney);
            }
            textView_text.setText(goodsDetails.goodsTotalMoney);

        }
    }

    private void httpRequest(String orderNumber) {
        // GET of the order detail; called on first load, after a successful state change and on
        // pull-to-refresh.
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getOrderDetailedInfo(orderNumber), new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                // Ends the pull-to-refresh spinner on every outcome; onError does the same,
                // otherwise the spinner would keep spinning.
                mScrollView.onRefreshComplete();
                if (resonseObj == null) {
                    Toast.makeText(OrderFormActivity.this, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // getJSONObject throws when "data" is missing or not an object, which
                        // lands in the catch below and leaves the screen unchanged.
                        JSONObject data = resonseObj.getJSONObject("data");
                        if (data != null && !data.equals("")) {
                            Gson gson = new Gson();
                            model = gson.fromJson(data.toString(), new TypeToken<OrderDetailedModel>() {
                            }.getType());
                            shopType = model.merchantType;
                            // This local shadows the field, so the server's delivery type is not
                            // used for the button logic.
                            String deliveryType = model.deliveryType;
                            String shopsName = model.shopsName;
                            String payMoney = model.payMoney;
                            String processState = model.processState;
                            String orderNumber = model.orderNumber;
                            String createTime = model.createTime;
                            String deliverAddress = model.deliverAddress;
                            String comments = model.comments;
                            orderType = model.type;
                            textView_phone.setText(model.buyerTelephone);
                            textView_name.setText(model.buyerName);
                            textView_shopName.setText("店铺名称：  " + shopsName);
                            textView_shopName.setTextSize(14);
                            textView_money.setText(payMoney);
                            textView_orderNumber.setText(orderNumber);
                            textView_orderTime.setText(createTime);
                            textView_orderAddress.setText(deliverAddress);
                            textView_comments.setText(comments);

                            // Goods are drawn before the status request, which later reads the
                            // same model for the deliveryman fields.
                            initDetailData(model);
                            // shopsId must be set before the status query, and stays set for the
                            // later dispatch-complete call.
                            shopsId = model.merchantId;

                            getDeliverTaskFromBusiness(model.orderId, shopsId);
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
        }, 1, false);
    }


    /**
     * Sends a PUT whose body is a JSON object with proState and comments; the map passed alongside
     * is empty. The comments sent are whatever textView_comments currently shows, which is the
     * order comment loaded from the server.
     */
    public void setState(String orderNumber, String state, String comments) {
        HashMap<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            // put only throws JSONException for invalid names or non-finite numbers, so with these
            // string values the body is always built.
            jsonObject.put("proState", state);
            jsonObject.put("comments", comments);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("--------", jsonObject.toString());
        VolleyUtil.execute(this, Request.Method.PUT, HttpUrl.setOrderState(orderNumber), map, new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                if (resonseObj == null) {
                    Toast.makeText(OrderFormActivity.this, "修改订单状态失败！", Toast.LENGTH_SHORT).show();
                } else {

                    // On success the status and then the full order are re-fetched, so the buttons
                    // and details reflect the new state; this reads model.orderId, so model must
                    // already be loaded.
                    getDeliverTaskFromBusiness(model.orderId, shopsId);
                    httpRequest(orderNumber);

                }
            }

            @Override
            public void onError(VolleyError error, int tag) {

            }
        }, jsonObject.toString(), 1, true);
    }

    private void setListener() {
        mBtnRight.setOnClickListener(this);
        button_orderBtn.setOnClickListener(this);
        buttonAcceptOrder.setOnClickListener(this);
        phoneNumberIcon.setOnClickListener(this);
        btnCancle.setOnClickListener(this);
        // A pull re-runs the detail request with the number from the intent, which in turn
        // re-queries the status.
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                httpRequest(orderNumber);
            }
        });
    }

    private void makePhone(String number) {
        Intent intent = new Intent();
        // ACTION_CALL dials immediately and needs the call permission; without it startActivity
        // throws SecurityException, handled below.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + number));
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            // Without the permission, open the dialer with the number instead.
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // The two action buttons carry no state of their own; their labels, set by
        // getDeliverTaskFromBusiness, decide which action a tap performs.
        switch (v.getId()) {
            case R.id.button_orderBtn:
                if (button_orderBtn.getText().equals("接受订单")) {
                    setState(orderNumber, "Confirmed", textView_comments.getText().toString());
                } else if (button_orderBtn.getText().equals("备货完成")) {
                    // Merchant delivery moves straight to Delivering via setState; any other type
                    // reports dispatch complete on a URL built from the ids.
                    if ("MERCHANT_DELIVERY".equals(deliveryType)) {
                        setState(orderNumber, "Delivering", textView_comments.getText().toString());
                    } else {
                        // Both ids must be numeric strings, or Long.parseLong throws
                        // NumberFormatException, which is not caught here.
                        changeDeliveryStatus(HttpUrl.merchantDispatchComplete(Long.parseLong(model.deliveryOrderId), Long.parseLong(shopsId)));
                    }

                } else if (button_orderBtn.getText().toString().contains("扫码完成配送")) {
                    //拉起摄像头
                    if (MyUtils.checkCameraDevice(this)) {
                        Intent it = new Intent(this, CaptureActivity.class);
                        // The scanner receives the order id; its result comes back through
                        // onActivityResult with GO_CAPTURE_SCAN.
                        it.putExtra("ORDER_ID", model.orderId);
                        startActivityForResult(it, StaticInfo.GO_CAPTURE_SCAN);
                    } else {
                        NoteUtil.showSpecToast(this, "请在应用中打开摄像头权限");
                    }
                }
                break;
            case R.id.button_accept_order:

                if (buttonAcceptOrder.getText().equals("接受订单")) {
                    setState(orderNumber, "Confirmed", textView_comments.getText().toString());
                } else if (buttonAcceptOrder.getText().equals("备货完成")) {
                    // For this button, finishing preparation only hides its row locally and sends
                    // nothing to the server.
                    linearlayout_1.setVisibility(View.GONE);
                }
                break;
            case R.id.button_orderBtn_cancle:
                // Lets the merchant complete delivery without scanning, but only after confirming
                // the dialog, whose callback runs doneDeliveryOrder.
                ShowAlertDialog.showDialog(this, "您还没有扫码,扫码签收将是您配送完成的重要凭证。", "确认完成", "返回扫码", "确认配送完成?", 3, true, new ShowAlertDialog.CallInterface() {
                    @Override
                    public void execute() {
                        doneDeliveryOrder();
                    }
                }, null);
                break;
            case R.id.phone_icon:
                // This case has no break and runs into default, which only breaks.
                makePhone(textView_phone.getText().toString().trim());
            default:
                break;
        }
    }

    /**
     * 查询订单状态
     */
    private void getDeliverTaskFromBusiness(String orderId, String merchantId) {
        // GET of the delivery task for the order and merchant; its response sets orderState, shows
        // its description and lays out the controls.
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getDeliverTaskFromBusiness(orderId, merchantId),
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        // A null response leaves the controls as they were.
                        if (resonseObj == null) {
                            return;
                        }
                        try {
                            // getString throws JSONException if either key is absent, so the
                            // status and the layout below are updated together or not at all.
                            orderState = resonseObj.getJSONObject("data").getString("status");
                            String description = resonseObj.getJSONObject("data").getString("description");
                            textView_orderType.setText(description);
                            // "NONE" uses the separate linearlayout_1 row with buttonAcceptOrder
                            // and the mTvGetMySelf image; states past preparation hide the row and
                            // show the tv_get_my_self_hint image instead.
                            if ("NONE".equals(deliveryType)) {
                                linearlayout_1.setVisibility(View.VISIBLE);
                                mTvGetMySelf.setVisibility(View.VISIBLE);
                                if (orderState.equals(Constance.CREATED)) {
                                    buttonAcceptOrder.setVisibility(View.INVISIBLE);
                                } else if (orderState.equals(Constance.TO_ACCOUNT)) {
                                    buttonAcceptOrder.setVisibility(View.VISIBLE);
                                    buttonAcceptOrder.setText("接受订单");
                                } else if (orderState.equals(Constance.PREPARING) || orderState.equals(Constance.PENDING_PREPARE)) {
                                    buttonAcceptOrder.setText("备货完成");
                                } else {
                                    linearlayout_1.setVisibility(View.GONE);
                                    ((ImageView) findViewById(R.id.tv_get_my_self_hint)).setVisibility(View.VISIBLE);
                                }


                            } else {
                                // Example: deliveryType "MERCHANT_DELIVERY" with status PICKED
                                // shows controlLayout and the cancel button and sets the label to
                                // the glyph plus " 扫码完成配送", which onClick then matches with
                                // contains.
                                if ("MERCHANT_DELIVERY".equals(deliveryType)) {
                                    if (orderState.equals(Constance.CREATED)) {
                                        controlLayout.setVisibility(View.GONE);
                                    } else if (orderState.equals(Constance.TO_ACCOUNT)) {
                                        controlLayout.setVisibility(View.VISIBLE);
                                        button_orderBtn.setText("接受订单");
                                    } else if (orderState.equals(Constance.PREPARING) || orderState.equals(Constance.PENDING_PREPARE)) {
                                        controlLayout.setVisibility(View.VISIBLE);
                                        button_orderBtn.setText("备货完成");
                                    } else if (orderState.equals(Constance.PREPARED)
                                            || orderState.equals(Constance.PENDING_PICK)
                                            || orderState.equals(Constance.PICKING)
                                            || orderState.equals(Constance.PICKED)
                                            || orderState.equals(Constance.DELIVERING)) {
                                        controlLayout.setVisibility(View.VISIBLE);
                                        btnCancle.setVisibility(View.VISIBLE);
                                        button_orderBtn.setText(String.valueOf('\ue648') + " 扫码完成配送");
                                    } else {
                                        controlLayout.setVisibility(View.GONE);
                                    }

                                } else {
                                    // Any other delivery type shows the deliveryman row when
                                    // either the name or the phone is non-empty, and offers only
                                    // the accept and finish-preparation labels.
                                    if (!TextUtils.isEmpty(model.deliverymanName) || !TextUtils.isEmpty(model.deliverymanPhone)) {
                                        linearLayout_deliverMessage.setVisibility(View.VISIBLE);
                                        deliveryMessage.setText(model.deliverymanName + " " + model.deliverymanPhone);
                                    }
                                    if (orderState.equals(Constance.CREATED)) {
                                        controlLayout.setVisibility(View.GONE);
                                    } else if (orderState.equals(Constance.TO_ACCOUNT)) {
                                        controlLayout.setVisibility(View.VISIBLE);
                                        button_orderBtn.setText("接受订单");
                                    } else if (orderState.equals(Constance.PREPARING) || orderState.equals(Constance.PENDING_PREPARE)) {
                                        controlLayout.setVisibility(View.VISIBLE);
                                        button_orderBtn.setText("备货完成");
                                    } else {
                                        controlLayout.setVisibility(View.GONE);
                                    }
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(VolleyError error, int tag) {

                    }
                }, 3, true);

    }

    /**
     * 商家配送完成对应状态变更
     */
    private void changeDeliveryStatus(String url) {
        // POST with no body; whatever the server answers, the status is re-queried so the buttons
        // follow the new state, while errors change nothing.
        VolleyUtilMAPI.execute(this, Request.Method.POST, url, null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                getDeliverTaskFromBusiness(model.orderId, shopsId);
            }

            @Override
            public void onError(VolleyError error, int tag) {
            }
        }, "", 4, true, false, true);
    }

    /**
     * 配送完成动作
     */
    private void doneDeliveryOrder() {
        // POST keyed by the delivery order id turned into a string; any response shows a toast and
        // closes the screen, and errors are ignored.
        VolleyUtilMAPI.execute(this, Request.Method.POST, HttpUrl.doneDelivery(model.deliveryOrderId + ""), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                NoteUtil.showSpecToast(OrderFormActivity.this, "配送完成");
                OrderFormActivity.this.finish();
            }

            @Override
            public void onError(VolleyError error, int tag) {

            }
        }, null, 3, false, false, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the scanner's own result code must match; other results, such
        // as a cancelled scan, show nothing.
        if (requestCode == StaticInfo.GO_CAPTURE_SCAN && resultCode == StaticInfo.COMEFROM_CAPTURE_SCAN) {
            //扫码成功
            ShowAlertDialog.showDialog(this, "请提醒用户验收并现场确认", "", "我知道了", "扫描成功", 3, false, null, null);

        }
    }
}
