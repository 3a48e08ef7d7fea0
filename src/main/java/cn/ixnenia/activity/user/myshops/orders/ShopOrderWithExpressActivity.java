/*
 * Shows the details of one merchant order and lets the merchant move it forward. onCreate reads
 * the order number from the launching intent, and each onResume calls initData, which runs
 * httpRequest. That response fills the header fields, the courier block and the item rows (through
 * initDetailData), then chains getDeliverTaskFromBusiness, whose status decides the action button
 * label and which controls are visible. onClick reads that label back to either send a state
 * change through setState or open SelectExpressActivity. The model, merchantId and orderState
 * fields are filled by these responses and read by later clicks and callbacks, so actions depend
 * on the detail request having succeeded first.
 */
package cn.ixnenia.activity.user.myshops.orders;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import cn.ixnenia.config.Constance;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.pulltorefresh.widge.PullToRefreshBase;
import cn.ixnenia.lib.pulltorefresh.widge.PullToRefreshScrollView;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.view.StyleAlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order detail screen for a shop's order with courier delivery; it also handles its own clicks for
 * the call icon, the action button and the courier-modify button.
 */
public class ShopOrderWithExpressActivity extends BaseLibActivity implements View.OnClickListener {

    private TextView shopIcon;
    private TextView textView_shopName;
    private TextView textView_money;
    private TextView textView_orderType;
    private TextView textView_orderNumber;
    private TextView textView_orderTime;
    private TextView textView_orderAddress;
    private TextView textView_comments;
    private TextView textView_name;
    private TextView textView_phone;
    private TextView phoneNumberIcon;
    private LinearLayout linearLayout_deliverMessage;
    private TextView deliveryMessage;
    private LinearLayout linearLayout_groupsLayout;
    private LinearLayout controlLayout;
    private StyleAlertDialog updateDialog;
    private Button button_orderBtn;
    /**
     * textView_text6 to textView_text9 show pack price, transport price, integral money and coupon
     * money, and textView_text shows the goods total, all filled at the end of initDetailData.
     */
    private TextView textView_text, textView_text6,textView_text7,textView_text8,textView_text9;
    private Button btnExpressModify;
    private LinearLayout linearlayout_1, llExpressLayout;
    private TextView mTvExpressName, mTvExpressCode, mTvExpressTime;

    /**
     * Items from groups with activityId 0, collected by initDetailData and rendered after the
     * activity groups and package items; cleared on each call so refreshes do not duplicate rows.
     */
    private ArrayList<GoodsItems> goods;
    PullToRefreshScrollView mScrollView;

    /**
     * orderNumber comes from the launching intent and may be null; merchantId is copied from the
     * detail response and reused by every status request.
     */
    String orderNumber, merchantId;
    private String orderState = "", orderType = "";  //deliverTask的订单状态
    /**
     * Null until the first detail response is parsed; the modify click and the setState callbacks
     * dereference it.
     */
    private OrderDetailedModel model;  //订单的实体

    private String orderNo = "";
    private String shopType; //商铺类型

    private final static int REQUEST_CODE = 100;

    /**
     * Data is not loaded here but in onResume, so the order is fetched again each time the screen
     * returns to the foreground.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_shop_order_form);

        // The right title button shows a glyph from the app's icon font, as do the shop and phone
        // icons below.
        setTitleInfo(LehomeApplication.font,
                "订单详情",
                String.valueOf((char) 58880),
                null);
        initView();

        //拿到商铺的订单编号
        Intent intent = getIntent();
        orderNumber = intent.getStringExtra("orderNumber");
        // Must run after initView, because it attaches listeners to views that initView looks up.
        setListener();
    }

    /**
     * Looks up all views once; the control bar and linearlayout_1 start hidden, and only the
     * status response can show the control bar.
     */
    protected void initView() {
        mScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview);

        btnExpressModify = (Button) findViewById(R.id.btn_express_modify);

        linearlayout_1 = (LinearLayout) findViewById(R.id.linearlayout_1);
        linearlayout_1.setVisibility(View.GONE);
        controlLayout = (LinearLayout) findViewById(R.id.control_layout);
        controlLayout.setVisibility(View.GONE);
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
        phoneNumberIcon.setText(String.valueOf((char) 0xe63d));
        phoneNumberIcon.setOnClickListener(this);
        btnExpressModify.setOnClickListener(this);

        button_orderBtn = (Button) findViewById(R.id.button_orderBtn);
        linearLayout_deliverMessage = (LinearLayout) findViewById(R.id.delivery_layout);
        deliveryMessage = (TextView) findViewById(R.id.textView_delivery_messgae);

    }

    /**
     * Runs on every onResume; without an order number it only shows a toast and makes no request.
     */
    private void initData() {
        shopIcon.setTypeface(LehomeApplication.font);
        shopIcon.setText(String.valueOf((char) 0xe619));

        if (!TextUtils.isEmpty(orderNumber)) {
            httpRequest(orderNumber);
        } else {
            Toast.makeText(this, "未找到订单！", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Rebuilds the item list in a fixed order: activity groups first, each followed by a discount
     * row, then package items, then the plain items. For example, group A (activityId 0, items x
     * and y) and group B (activityId 5, item z, moneyMinus -3.0) give the rows z, "B 3.0", the
     * package rows, then x and y. goodsDetails is read without a null check, so the response must
     * contain it.
     */
    private void initDetailData(OrderDetailedModel model) {
        if (model != null) {
            GoodsDetails goodsDetails = model.goodsDetails;
            GoodsItemsGroup[] goodsItemsGroup = goodsDetails.goodsItemsGroup;

            // Both the collected list and the rendered rows are cleared first, because this runs
            // on every successful fetch, including pull-to-refresh and resume.
            goods.clear();
            linearLayout_groupsLayout.removeAllViews();
            if (goodsItemsGroup != null && goodsItemsGroup.length > 0) {
                for (int i = 0; i < goodsItemsGroup.length; i++) {
                    GoodsItemsGroup gp = goodsItemsGroup[i];

                    // Items from groups without an activity are not drawn here; they are collected
                    // and drawn after the package items.
                    if (gp.activityId == 0) {
                        GoodsItems[] goodsItems = gp.goodsItems;
                        if (goodsItems != null && goodsItems.length > 0) {
                            for (int ii = 0; ii < goodsItems.length; ii++) {
                                GoodsItems goodsItem = goodsItems[ii];
                                goods.add(goodsItem);
                            }
                        }
                    } else {
                        GoodsItems[] goodsItems = gp.goodsItems;
                        if (goodsItems != null && goodsItems.length > 0) {
                            for (int ii = 0; ii < goodsItems.length; ii++) {
                                GoodsItems goodsItem = goodsItems[ii];
                                View groupsItem = View.inflate(this, R.layout.view_ordercontent_item,
                                        null);
                                TextView view = (TextView) groupsItem.findViewById(R.id.textView_icon1);

                                TextView textView_goodsName = (TextView) groupsItem
                                        .findViewById(R.id.textView_goodsName);
                                TextView textView_goodsPrice = (TextView) groupsItem
                                        .findViewById(R.id.textView_goodsPrice);
                                TextView textView_goodsNum = (TextView) groupsItem
                                        .findViewById(R.id.textView_goodsNum);

                                textView_goodsName.setText(goodsItem.name);
                                textView_goodsPrice.setText(goodsItem.price + "");
                                textView_goodsNum.setText(goodsItem.count + "");
                                linearLayout_groupsLayout.addView(groupsItem);
                            }

                            // A discount row is added only for a group that has at least one item;
                            // a group with no items adds nothing.
                            View discountItem = View.inflate(this, R.layout.view_discountcontent_item,
                                    null);
                            TextView textView_discountName = (TextView) discountItem
                                    .findViewById(R.id.textView_discount);
                            TextView textView_discountPrice = (TextView) discountItem
                                    .findViewById(R.id.textView_discountPrice);
                            textView_discountName.setText(gp.name);
                            // Only a negative amount is written, with its sign dropped: -3.5
                            // becomes "-3.5", and substring(1) gives "3.5". A zero or positive
                            // amount leaves the row's price text as the layout defines it.
                            if (gp.moneyMinus < 0d) {
                                textView_discountPrice.setText(String.valueOf(gp.moneyMinus).substring(1));
                            }
                            linearLayout_groupsLayout.addView(discountItem);
                        }
                    }
                }
            }

            // Package items come from the model itself, not from goodsDetails, and show their
            // money field as the price.
            GoodsPackageItems[] goodsPackageItems = model.goodsPackageItems;
            if (goodsPackageItems != null && goodsPackageItems.length > 0) {
                for (int i = 0; i < goodsPackageItems.length; i++) {
                    GoodsPackageItems goodsPackageItem = goodsPackageItems[i];
                    View groupsItem = View.inflate(this, R.layout.view_ordercontent_item, null);
                    TextView view = (TextView) groupsItem.findViewById(R.id.textView_icon1);

                    TextView textView_goodsName = (TextView) groupsItem
                            .findViewById(R.id.textView_goodsName);
                    TextView textView_goodsPrice = (TextView) groupsItem
                            .findViewById(R.id.textView_goodsPrice);
                    TextView textView_goodsNum = (TextView) groupsItem
                            .findViewById(R.id.textView_goodsNum);

                    textView_goodsName.setText(goodsPackageItem.name);
                    textView_goodsPrice.setText(goodsPackageItem.money + "");
                    textView_goodsNum.setText(goodsPackageItem.count + "");
                    linearLayout_groupsLayout.addView(groupsItem);
                }
            }
            if (goods != null && goods.size() > 0) {
                for (int i = 0; i < goods.size(); i++) {
                    GoodsItems goodsItem = goods.get(i);
                    View groupsItem = View.inflate(this, R.layout.view_ordercontent_item, null);
                    TextView view = (TextView) groupsItem.findViewById(R.id.textView_icon1);

                    TextView textView_goodsName = (TextView) groupsItem
                            .findViewById(R.id.textView_goodsName);
                    TextView textView_goodsPrice = (TextView) groupsItem
                            .findViewById(R.id.textView_goodsPrice);
                    TextView textView_goodsNum = (TextView) groupsItem.findViewById(R.id.textView_goodsNum);

                    textView_goodsName.setText(goodsItem.name);
                    textView_goodsPrice.setText(goodsItem.price + "");
                    textView_goodsNum.setText(goodsItem.count + "");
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
            // Example: "-2.00" parses to -2.0, so "2.00" is shown. The substring is reached only
            // after a successful parse, so couponsMoney is non-null there.
            if (couponsValue<0d){
                textView_text9.setText(goodsDetails.couponsMoney.substring(1));
            }else {
                textView_text9.setText(goodsDetails.couponsMoney);
            }
            textView_text.setText(goodsDetails.goodsTotalMoney);
        }
    }

    /**
     * 联网请求
     *
     * @param orderNumber 订单的编号
     */
    private void httpRequest(String orderNumber) {

        // GET for the order detail with tag 1; both callbacks end the pull-to-refresh animation so
        // the indicator never stays spinning.
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getOrderDetailedInfo(orderNumber),
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        mScrollView.onRefreshComplete();
                        if (resonseObj == null) {
                            Toast.makeText(ShopOrderWithExpressActivity.this, "加载失败，请稍后再试！",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                // getJSONObject throws when "data" is missing, which lands in the
                                // catch below with the same failure toast as a null response.
                                JSONObject data = resonseObj.getJSONObject("data");
                                if (data != null && !data.equals("")) {
                                    Gson gson = new Gson();
                                    model = gson.fromJson(data.toString(),
                                            new TypeToken<OrderDetailedModel>() {
                                            }.getType());

                                    // The model replaces any earlier one, so later clicks always
                                    // see the latest fetched order.
                                    shopType = model.merchantType;
                                    //拿到订单的一些字段
                                    String deliveryType = model.deliveryType;            //获取配送方式
                                    String shopsName = model.shopsName;                  //获取商铺的名字
                                    String payMoney = model.payMoney;                //获取订单的金额
                                    String processState = model.processState;            //获取订单的进度状态
                                    String orderNumber = model.orderNumber;              //获取订单的编号
                                    String createTime = model.createTime;                //获取订单的创建时间
                                    String deliverAddress = model.deliverAddress;        //获取订单的地址
                                    String comments = model.comments;                    //获取订单的附加信息

                                    orderType = model.type;

                                    textView_phone.setText(model.buyerTelephone);
                                    textView_name.setText(model.buyerName);
                                    textView_shopName.setText("店铺名称：  " + shopsName);
                                    textView_shopName.setTextSize(14f);
                                    textView_money.setText(payMoney);
                                    textView_orderNumber.setText(orderNumber);
                                    textView_orderTime.setText(createTime);
                                    textView_orderAddress.setText(deliverAddress);
                                    textView_comments.setText(comments);


                                    // The courier block replaces the delivery-message block only
                                    // when a courier company name is present; otherwise both keep
                                    // their previous visibility.
                                    if (!TextUtils.isEmpty(model.courierCompanyName)) {
                                        linearLayout_deliverMessage.setVisibility(View.GONE);
                                        llExpressLayout.setVisibility(View.VISIBLE);
                                        mTvExpressName.setText(model.courierCompanyName);
                                        mTvExpressCode.setText(model.courierNumber);
                                        mTvExpressTime.setText(model.courierCompanyDeliveryTime);
                                    }

                                    // Item rows are rebuilt after the header fields are set.
                                    initDetailData(model);
                                    merchantId = model.merchantId;

                                    // The status request needs the orderId and merchantId from
                                    // this response, so it is chained here rather than started in
                                    // parallel.
                                    getDeliverTaskFromBusiness(model.orderId, merchantId);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(ShopOrderWithExpressActivity.this, "加载失败，请稍后再试！",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError error, int tag) {
                        mScrollView.onRefreshComplete();
                    }
                }, 1, true);
    }

    /**
     * 设置订单的状态
     */
    public void setState(String orderNO, String proState, String courierCompanyCode,
                         String courierNumber, String courierCompanyName, String comments) {

        // params stays empty; the fields go in the JSON string passed after the listener.
        HashMap<String, String> params = new HashMap<>();
        JSONObject object = new JSONObject();
        try {
            object.put("proState", proState);
            object.put("comments", comments);
            // Courier fields are added only when a company code is given; accepting an order
            // passes "", so only proState and comments are sent.
            if (!"".equals(courierCompanyCode)) {
                object.put("courierNumber", courierNumber);
                object.put("courierCompanyCode", courierCompanyCode);
                object.put("courierCompanyName", courierCompanyName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("--------", object.toString());

        VolleyUtil.execute(ShopOrderWithExpressActivity.this, Request.Method.PUT, HttpUrl.setOrderState(orderNO),
                params, new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        if (resonseObj == null) {
                            Toast.makeText(ShopOrderWithExpressActivity.this, "修改订单状态失败！",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // After a successful change the status is fetched again, so the button
                            // label and visibility follow the new server state.
                            getDeliverTaskFromBusiness(model.orderId, merchantId);
                        }
                    }

                    @Override
                    public void onError(VolleyError error, int tag) {
                        Toast.makeText(ShopOrderWithExpressActivity.this, "修改订单状态失败！",
                                Toast.LENGTH_SHORT).show();
                        // The status is also reloaded after a failure, so the controls match
                        // whatever state the server actually holds.
                        getDeliverTaskFromBusiness(model.orderId, merchantId);
                    }
                }, object.toString(), 1, true);
    }

    /**
     * Together with onCreate, this makes a reload happen on first show and after returning from
     * SelectExpressActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * No result handling here; onResume runs after this and reloads the order, which picks up any
     * change made in SelectExpressActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 点击事件
     */
    private void setListener() {
        // The title's right button is routed to onClick too, but its id matches none of the cases
        // there.
        mBtnRight.setOnClickListener(this);
        button_orderBtn.setOnClickListener(this);
        // Pulling re-fetches the detail, which in turn re-fetches the status.
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                httpRequest(orderNumber);
            }
        });
    }

    /**
     * 打电话
     *
     * @param number
     */
    private void makePhone(String number) {
        // ACTION_CALL dials immediately instead of opening the dialer, so the CALL_PHONE
        // permission must be granted or startActivity throws.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // One intent is prepared for all branches, carrying the order number and current comments
        // for SelectExpressActivity.
        Intent intent = new Intent(this, SelectExpressActivity.class);
        intent.putExtra("orderNO", orderNumber);
        intent.putExtra("comments", textView_comments.getText().toString());
        switch (v.getId()) {
            //接受订单 / 发货
            case R.id.button_orderBtn:
                // The label is the state machine: getDeliverTaskFromBusiness sets "接受订单" for
                // TO_ACCOUNT and "发货" for CONFIRMED. Accepting sends proState Confirmed directly,
                // while shipping opens SelectExpressActivity with orderState Delivering so courier
                // details can be chosen. Any other label does nothing.
                if (button_orderBtn.getText().equals("接受订单")) {
                    setState(orderNumber, "Confirmed", "", "", "", textView_comments.getText().toString());
                } else if (button_orderBtn.getText().equals("发货")) {
                    intent.putExtra("btnString", "发货");
                    intent.putExtra("orderState", "Delivering");
                    startActivityForResult(intent, REQUEST_CODE);
                }
                break;

            case R.id.phone_icon:
                // The number is taken from the displayed buyer phone, trimmed of surrounding
                // spaces.
                makePhone(textView_phone.getText().toString().trim());
                break;

            case R.id.btn_express_modify:
                // Reads the model from the last detail response to pre-fill the courier screen
                // with the current courier name and number.
                intent.putExtra("deliveryOrderId", model.deliveryOrderId);
                intent.putExtra("expressName", model.courierCompanyName);
                intent.putExtra("expressNumber", model.courierNumber);
                intent.putExtra("btnString", "修改订单信息");
                startActivityForResult(intent, REQUEST_CODE);

            default:
                break;
        }
    }

    /**
     * 联网请求
     *
     * @param orderId 订单的id
     */
    private void getDeliverTaskFromBusiness(String orderId, String merchantId) {

        // GET for the delivery task with tag 3; failures are ignored, leaving the controls as they
        // were.
        VolleyUtil.execute(ShopOrderWithExpressActivity.this, Request.Method.GET,
                HttpUrl.getDeliverTaskFromBusiness(orderId, merchantId),
                new ResponseListener() {
                    @Override
                    public void onResponse(org.json.JSONObject resonseObj, int tag) {
                        if (resonseObj == null) {
                            return;
                        }
                        try {
                            // Both status and description are required in "data"; if either is
                            // missing, the JSONException is caught and the controls stay
                            // unchanged.
                            orderState = resonseObj.getJSONObject("data").getString("status");
                            String description = resonseObj.getJSONObject("data").getString("description");
                            textView_orderType.setText(description);
                            // The control bar is shown first, and the branches below hide it where
                            // no action applies.
                            controlLayout.setVisibility(View.VISIBLE);
                            // CREATED hides the control bar; TO_ACCOUNT and CONFIRMED keep it
                            // visible with the matching label; every other status hides the bar
                            // and goes to the check below.
                            if (orderState.equals(Constance.CREATED)) {
                                controlLayout.setVisibility(View.GONE);
                            } else if (orderState.equals(Constance.TO_ACCOUNT)) {
                                button_orderBtn.setText("接受订单");
                            } else if (orderState.equals(Constance.CONFIRMED)) {
                                button_orderBtn.setText("发货");
                            } else {
                                // For other statuses the modify button is hidden first and shown
                                // again only if the order is not closed, canceled or completed, so
                                // finished orders can no longer have courier details changed.
                                btnExpressModify.setVisibility(View.GONE);
                                controlLayout.setVisibility(View.GONE);
                                if (Constance.ORDER_CLOSE.equals(orderState) ||
                                        Constance.ORDER_CANCELED.equals(orderState) ||
                                        Constance.ORDER_COMPLETED.equals(orderState)) {
                                } else {
                                    btnExpressModify.setVisibility(View.VISIBLE);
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
}
