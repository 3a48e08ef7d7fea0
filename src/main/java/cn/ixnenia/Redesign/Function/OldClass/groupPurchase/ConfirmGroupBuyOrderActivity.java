/*
 * Confirmation screen for a group-buy order: it loads a server preview of the order, lets the user
 * pick a delivery address and a coupon, creates the order and starts payment. On each resume until
 * a preview arrives, orderPreview requests one; its response fills the screen, becomes the shared
 * model that onClick and creatOrder read, and for non-pickup orders triggers getAddress to
 * preselect an address. Settlement runs creatOrder, then pay. Payment outcomes can arrive through
 * the pay-flow listener, the "weixinPay" message, onPayEnd or onActivityResult with request code
 * 10, and each ends in intoOrderDetail, which opens MyOrderActivity and closes this screen.
 */
package cn.ixnenia.Redesign.Function.OldClass.groupPurchase;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Discovery.Model.Address.AddressListBean;
import cn.ixnenia.Redesign.Function.Discovery.Model.Address.AddressListReqBean;
import cn.ixnenia.Redesign.Function.Discovery.Model.Address.AddressListResp;
import cn.ixnenia.Redesign.Function.Discovery.Model.BuyerAccountingBean;
import cn.ixnenia.Redesign.Function.Discovery.Model.groupbuying.CouponsListBean;
import cn.ixnenia.Redesign.Function.Discovery.Model.groupbuying.GroupCreatOrderReq;
import cn.ixnenia.Redesign.Function.Discovery.Model.groupbuying.GroupCreatOrderResp;
import cn.ixnenia.Redesign.Function.Discovery.Model.groupbuying.GroupOrdPreviewReq;
import cn.ixnenia.Redesign.Function.Discovery.Model.groupbuying.GroupOrdPreviewResp;
import cn.ixnenia.Redesign.Function.Discovery.UI.MyOrderActivity;
import cn.ixnenia.Redesign.Function.Financing.util.PreciseCompute;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Address.ShopAddressManagerActivity;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.Http.Pay.BizEntityEnum;
import cn.ixnenia.Redesign.Http.Pay.HttpPayFlowUtil;
import cn.ixnenia.Redesign.Http.Pay.OrderInfo;
import cn.ixnenia.Redesign.Http.Pay.PayFlowEnum;
import cn.ixnenia.Redesign.Http.Pay.flow.SqbjCreateGigoldOrder;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.constance.Constance;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.ui.widget.SmartImageView;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.util.MathUtil;
import com.lanvelix.cyberpay.assist.main.CyberPayListener;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 确认订单界面
 */
public class ConfirmGroupBuyOrderActivity extends BaseLibActivity implements View.OnClickListener,CyberPayListener {

    /** 提交结算 */
    private Button settlement;
    /** 提交备注 */
    private EditText note_text;
    /** 收货地址信息内容 */
    private RelativeLayout input_recive_info_content;
    /** 自提地址信息内容 */
    private RelativeLayout pick_info_content;
    /** 优惠券内容 */
    private RelativeLayout vouchers_content;
    /** 无地址内容 */
    private RelativeLayout none_address_content;
    /** 无地址的时候的右箭头 */
    private ImageView none_address_arrow;
    /** 有地址的时候的右箭头 */
    private ImageView address_arrow;
    /** 优惠券右箭头 */
    private TextView vouchers_arrow;
    /** 优惠券抵扣金额 */
    private TextView vouchers_cost;
    /** 总价 */
    private TextView total_content;
    /** 优惠券 */
    private TextView vouchersTextView;
    private TextView shopIcon;
    /** 商品总价 */
    private TextView good_cost;
    /** 在线支付 */
    private TextView online_pay_select;

    /**
     * 团购图片
     */
    private SmartImageView smartImageView;

    /**
     * 团购名称
     */
    private TextView groupBuyName;

    /**
     * 团购数量
     */
    private TextView groupCount;
    /**
     * 团购价格
     */
    private TextView nowPrice;

    /**
     * 自提地址
     */
    private TextView pick_up_address;

    /**
     * Pattern "######0.00" always prints at least one integer digit and exactly two decimals, e.g.
     * 3 becomes "3.00" and 0.5 becomes "0.50"; used for every price shown except the
     * coupon-adjusted total.
     */
    private DecimalFormat df;

    /** 地址名称 */
    private TextView addressName;
    /** 手机号码 */
    private TextView phone;
    /** 地址 */
    private TextView addressTv;

    /**
     * Request codes for startActivityForResult; onActivityResult accepts the address and coupon
     * results only when resultCode is also 2, while the payment result uses the literal code 10.
     */
    private final int CHOOSE_ADDRESS_RESQUEST_CODE = 1;
    private final int VOUCHERDEDUCTION_RESQUEST_CODE = 2;
    private final int ORDER_NOTES_RESQUEST_CODE = 3;

    /**
     * Currently chosen delivery address, or null when none; set by getAddress or by the address
     * picker result, and required at settlement unless the order is a pickup.
     */
    private AddressListBean address;
    /**
     * Read from the launching intent's extras and sent as the "refer" parameter of the analytics
     * event logged when the user leaves by either back control.
     */
    private String refer;
    /**
     * Becomes true once a preview response arrives; onResume then skips re-requesting the preview,
     * so returning from the address or coupon picker keeps the user's selections.
     */
    private boolean isFresh = false;
    private OrderInfo orderInfo;
    private String deliveryType = "";
    /**
     * Raw goods total from the preview; the coupon result always subtracts from this value, so
     * picking a second coupon does not stack on the first discount.
     */
    private String totalMoney = "";
    /**
     * Number of the created order, set in pay; intoOrderDetail refuses to navigate while it is
     * empty.
     */
    private String payOrderNumber;

    /**
     * Preview response; null until the first successful preview, and while null onClick ignores
     * every click.
     */
    private GroupOrdPreviewResp model;
    /**
     * Empty means no coupon chosen, in which case creatOrder sends "0" instead.
     */
    private String couponsId = "";


    /**
     * 团购id
     */
    private String groupBuyId;

    /**
     * 团购数量
     */
    private String groupBuyCount;

    /**
     * 订单是否完成
     */
    public static  boolean isFinish;
    /**
     * Binds the views and listeners; the launching intent must carry extras, since "refer" is read
     * from getExtras() without a null check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.confirm_groupbuy_order_activity);

        setTitleInfo(LehomeApplication.font,"确认订单", String.valueOf('\ue600'), null);
        df = new DecimalFormat("######0.00");
        // The title-bar back button logs the same analytics event as the hardware back key in
        // onKeyDown before finishing.
        mBtnLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HashMap<String,String> hashMap=new HashMap<>();
                hashMap.put("refer", refer);
                MobclickAgent.onEvent(ConfirmGroupBuyOrderActivity.this, Constance.BOUNCE_CONFIRM_ORDER,hashMap);
                finish();
            }
        });

        // Cleared so the first onResume always requests the preview.
        isFresh = false;
        refer = this.getIntent().getExtras().getString("refer");

        settlement = (Button) findViewById(R.id.settlement_confirm);

        note_text = (EditText) findViewById(R.id.note_text);
        note_text.setHintTextColor(getResources().getColor(R.color.edit_text_default_color));

        vouchers_arrow = (TextView) findViewById(R.id.vouchers_arrow);
        vouchers_cost = (TextView) findViewById(R.id.vouchers_cost);

        total_content = (TextView) findViewById(R.id.total_content);
        shopIcon = (TextView) findViewById(R.id.shop_icon);
        good_cost = (TextView) findViewById(R.id.goods_cost);
        vouchersTextView = (TextView) findViewById(R.id.vouchers);
        online_pay_select = (TextView) findViewById(R.id.online_pay_select);
        online_pay_select.setText("在线支付");

        smartImageView = (SmartImageView)findViewById(R.id.groupbuy_icon);
        groupBuyName = (TextView)findViewById(R.id.group_buy_name);
        groupCount = (TextView)findViewById(R.id.groupbuy_count);
        nowPrice = (TextView)findViewById(R.id.now_price);

        pick_info_content = (RelativeLayout)findViewById(R.id.pick_info_content);
        pick_up_address = (TextView)findViewById(R.id.address_value);

        none_address_content = (RelativeLayout) findViewById(R.id.none_address_content);
        none_address_arrow = (ImageView) findViewById(R.id.none_address_arrow);

        input_recive_info_content = (RelativeLayout) findViewById(R.id.input_recive_info_content);
        phone = (TextView) findViewById(R.id.phone);
        address_arrow = (ImageView) findViewById(R.id.address_arrow);
        addressTv = (TextView) findViewById(R.id.address);
        addressName = (TextView) findViewById(R.id.recive_persion_name);

        vouchers_content = (RelativeLayout) findViewById(R.id.vouchers_content);

        // These rows only act after the preview has loaded, because onClick returns early while
        // model is null.
        settlement.setOnClickListener(this);
        vouchers_content.setOnClickListener(this);
        input_recive_info_content.setOnClickListener(this);
        none_address_content.setOnClickListener(this);

        initView();
        note_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting inside afterTextChanged re-invokes this watcher, so a paste that
                // reaches 35 characters is trimmed one character per call from the end, not at the
                // caret, until 30 remain, with a toast on each round.
                if(s.length() > 30){
                    s.delete(s.length() - 1, s.length());
                    NoteUtil.showSpecToast(ConfirmGroupBuyOrderActivity.this,"最多输入30个字！");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isFinish is static, so any code setting it makes this screen close on its next resume;
        // nothing here clears it.
        if(isFinish){
            finish();
            return;
        }
        // The group-buy id and count are re-read from the intent on every resume; the id feeds the
        // preview, address query, address picker and order creation.
        groupBuyId = getIntent().getStringExtra("GroupBuyId");
        groupBuyCount = getIntent().getStringExtra("GroupBuyCount");
        // Only requests the preview until one arrives, so selections made in the pickers survive
        // later resumes.
        if (!isFresh) {
            orderPreview();
        }
    }


    @Override
    protected void initView() {
        // The voucher arrow is drawn as a glyph of the application icon font rather than an image.
        vouchers_arrow.setTypeface(LehomeApplication.font);
        vouchers_arrow.setText(String.valueOf('\ue601'));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Payment result path: expects a "pay_result" extra of success, fail or cancel
        // (case-insensitive); any other value is ignored, and the method returns before checking
        // the other request codes.
        if (requestCode == 10) {
            String status = data.getExtras().getString("pay_result");
            if (status.equalsIgnoreCase("success")) {
                intoOrderDetail(true);
            } else if (status.equalsIgnoreCase("fail")) {
                showToast("支付失败");
                intoOrderDetail(false);
            } else if (status.equalsIgnoreCase("cancel")) {
                showToast("取消支付");
                intoOrderDetail(false);
            }
            return;
        }

        // Address picker result; a null address restores the "no address" row, which then makes
        // settlement ask for an address again on delivery orders.
        if (requestCode == CHOOSE_ADDRESS_RESQUEST_CODE && resultCode == 2) {

            address = (AddressListBean) data.getExtras().get("address");

            if (address != null) {
                none_address_content.setVisibility(View.GONE);
                input_recive_info_content.setVisibility(View.VISIBLE);
                addressName.setText(address.getBuyerName());
                phone.setText(address.getPhone());
                addressTv.setText("" + address.getDeliverAddress());
            } else {
                none_address_content.setVisibility(View.VISIBLE);
                input_recive_info_content.setVisibility(View.GONE);
            }

        } else if (requestCode == VOUCHERDEDUCTION_RESQUEST_CODE && resultCode == 2) {
            // Example: totalMoney "100.00" and coupon amount "15" show the total as "¥" plus
            // PreciseCompute.sub's result and the deduction as "-¥15.00"; the total is not passed
            // through df, so its decimals depend on sub.
            CouponsListBean coupons = (CouponsListBean) data.getExtras().get("Coupons");
            couponsId = coupons.getCouponsId();
            total_content.setText("¥" + PreciseCompute.sub(totalMoney, coupons.getAmount()));
            vouchersTextView.setText(coupons.getTitle());
            vouchersTextView.setTextColor(Color.parseColor("#FF6600"));
            vouchers_arrow.setVisibility(View.GONE);
            vouchers_cost.setVisibility(View.VISIBLE);
            vouchers_cost.setText("-¥" + df.format(Double.valueOf(coupons.getAmount())));

        }
    }

    @Override
    public void onClick(View v) {
        // Every branch below reads model, so clicks are dropped until the preview has loaded.
        if(model == null){
            return;
        }
        switch (v.getId()) {
            case R.id.settlement_confirm:
                // Only an exact "PICK_UP" pickup type skips the address check; any other value,
                // including null, is treated as delivery.
                if(!"PICK_UP".equals(model.getPickupType())) {
                    if (address == null) {
                        NoteUtil.showSpecToast(this, "请选择收货地址！");
                        return;
                    }
                }
                creatOrder();

                break;

            case R.id.input_recive_info_content:
            case R.id.none_address_content:
                // The address manager receives the group-buy id as "merchantsId" and the current
                // selection's id, or "" when none, and reports back under
                // CHOOSE_ADDRESS_RESQUEST_CODE.
                Bundle bundle = new Bundle();
                bundle.putString("merchantsId", String.valueOf(groupBuyId));
                bundle.putString("orderType", "");
                bundle.putBoolean("isSelf", false);
                bundle.putBoolean("isFromGroupBuy", true);
                if (address != null) {
                    bundle.putString("selectAddressId", address.getId());
                } else {
                    bundle.putString("selectAddressId", "");
                }

                Intent intent = new Intent(this, ShopAddressManagerActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, CHOOSE_ADDRESS_RESQUEST_CODE);
                break;
            case R.id.vouchers_content:
                Intent intent1 = new Intent(this,GroupBuyVoucherDeductionActivity.class);
                // Passes the coupon list from the preview; the picker is expected to return the
                // chosen CouponsListBean under the "Coupons" extra.
                intent1.putExtra("CouponsList",model.getCouponsList());
                startActivityForResult(intent1, VOUCHERDEDUCTION_RESQUEST_CODE);
                break;
        }

    }

    /**
     * Builds the order request using the count from the preview model, not the intent; pickup
     * orders send address "0" and orders without a coupon send coupon "0". A response with an
     * empty order number does nothing, and errors are left to the listener base class.
     */
    private void creatOrder(){
        GroupCreatOrderReq req = new GroupCreatOrderReq();
        req.setCount(model.getCount());
        req.setGrouponId(groupBuyId);
        if("PICK_UP".equals(model.getPickupType())){
            req.setAddressId("0");
        }else{
            req.setAddressId(address.getId());
        }
        // String concatenation turns the stored area id into text whatever its type.
        req.setCommunityId(""+SharedPreferencesUtil.getInstance(this).getAreaId());
        if(!TextUtils.isEmpty(couponsId)){
            req.setCouponsId(couponsId);
        }else{
            req.setCouponsId("0");
        }
        req.setDescription(note_text.getText().toString());
        JsonBeanRequestEngine engine = new JsonBeanRequestEngine.Builder<GroupCreatOrderResp>(
                this,
                "http://api.example/bapi/groupon/createOrder.do",
                GroupCreatOrderResp.class
        )
                .setReqEntity(req)
                .create();
        engine.asyncRequest(new IJsonBeanListenerImpl<GroupCreatOrderResp>(
                this, "提交订单失败") {
            @Override
            public void onResponse(GroupCreatOrderResp model) {
                try {
                    if(!TextUtils.isEmpty(model.getOrderNumber())) {
                        pay(model.getOrderNumber());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }



    /**
     * Fetches up to 99 of the user's addresses for this group buy in one page and preselects the
     * first one marked as inside the delivery range (IsDeliverRange "YES", any case), falling back
     * to the first address in the list. An empty or null list leaves the address rows as they
     * were.
     */
    private void getAddress() {
        AddressListReqBean req = new AddressListReqBean();
        req.setGrouponId(groupBuyId);
        req.setDeliveryAddressType("Groupon");
        req.setPageNo("0");
        req.setPageSize("99");
        JsonBeanRequestEngine engine = new JsonBeanRequestEngine.Builder<AddressListResp>(
                this,
                "http://api.example/bapi/delivery/queryDeliverAddressPage.do",
                AddressListResp.class
        )
                .setReqEntity(req)
                .create();
        engine.asyncRequest(new IJsonBeanListenerImpl<AddressListResp>(
                this, "地址列表查询失败") {
            @Override
            public void onResponse(AddressListResp model) {
                try {
                    // 获取默认地址
                    if (model.getPageInfo().getList() != null && model.getPageInfo().getList().size() > 0) {
                        // 默认选择配送范围内地址
                        for (AddressListBean addressListBean : model.getPageInfo().getList()) {
                            // A null range flag throws here, which the catch below prints, leaving
                            // the address unselected.
                            if (addressListBean.getIsDeliverRange().equalsIgnoreCase("YES")) {
                                address = addressListBean;
                                break;
                            }
                        }
                        // 没有则显示第一个地址
                        if (address == null) {
                            address = model.getPageInfo().getList().get(0);
                        }
                        none_address_content.setVisibility(View.GONE);
                        input_recive_info_content.setVisibility(View.VISIBLE);
                        addressName.setText(address.getBuyerName());
                        // Names longer than 15 characters get their label capped at 180dp,
                        // converted to pixels for the current screen density.
                        if(address.getBuyerName().length() > 15){
                            addressName.setMaxWidth(MathUtil.diptopx(ConfirmGroupBuyOrderActivity.this,180)); //限制显示宽度
                        }
                        phone.setText(address.getPhone());
                        addressTv.setText("" + address.getDeliverAddress());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * Consumes the back key after logging the same analytics event as the title-bar back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            HashMap<String,String> hashMap=new HashMap<>();
            hashMap.put("refer", refer);
            MobclickAgent.onEvent(this, Constance.BOUNCE_CONFIRM_ORDER,hashMap);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Requests the order preview for the group-buy id and count; the response becomes the shared
     * model and drives totals, the pickup or delivery layout, product details and the coupon row.
     */
    private void orderPreview(){
        GroupOrdPreviewReq req = new GroupOrdPreviewReq();
        req.setGrouponId(groupBuyId);
        req.setCount(groupBuyCount);
        JsonBeanRequestEngine engine = new JsonBeanRequestEngine.Builder<GroupOrdPreviewResp>(
                this,
                "http://api.example/bapi/groupon/orderPreview.do",
                GroupOrdPreviewResp.class
        )
                .setReqEntity(req)
                .create();
        engine.asyncRequest(new IJsonBeanListenerImpl<GroupOrdPreviewResp>(
                this, "获取订单预览信息失败") {
            @Override
            public void onResponse(GroupOrdPreviewResp model) {
                if(model == null){
                    return;
                }
                try {
                    // Set before any parsing, so even if a later line throws, onResume will not
                    // request the preview again.
                    isFresh = true;
                    ConfirmGroupBuyOrderActivity.this.model = model;
                    totalMoney = model.getGoodsTotalPrice();
                    total_content.setText("¥" + df.format(Double.valueOf(ConfirmGroupBuyOrderActivity.this.model.getGoodsTotalPrice())));
                    good_cost.setText("¥" + df.format(Double.valueOf(ConfirmGroupBuyOrderActivity.this.model.getGoodsTotalPrice())));
                    // Pickup orders hide both address rows and show the pickup address; delivery
                    // orders hide it and load the user's addresses instead.
                    if("PICK_UP".equals(ConfirmGroupBuyOrderActivity.this.model.getPickupType())){
                        input_recive_info_content.setVisibility(View.GONE);
                        none_address_content.setVisibility(View.GONE);
                        pick_info_content.setVisibility(View.VISIBLE);
                        pick_up_address.setText(ConfirmGroupBuyOrderActivity.this.model.getPickupAddress());
                    }else {
                        pick_info_content.setVisibility(View.GONE);
                        getAddress();
                    }
                    smartImageView.setImageUrl(model.getGrouponImageUrl() + "@160w_160h", R.drawable.icon_default_small);
                    groupBuyName.setText(model.getName());
                    nowPrice.setText("¥" + df.format(Double.valueOf(model.getGrouponPrice())));
                    groupCount.setText("X" + model.getCount());
                    // With no coupons the row is made non-clickable after its listener was set, so
                    // taps on it no longer reach onClick; a null list throws and is caught below.
                    if(ConfirmGroupBuyOrderActivity.this.model.getCouponsList().size() == 0){
                        vouchersTextView.setText("暂无可用的代金券");
                        vouchers_arrow.setVisibility(View.GONE);
                        vouchers_cost.setVisibility(View.GONE);
                        vouchers_content.setClickable(false);
                    }else{
                        vouchers_cost.setVisibility(View.GONE);
                        vouchers_arrow.setVisibility(View.VISIBLE);
                        vouchersTextView.setText("代金券: " + ConfirmGroupBuyOrderActivity.this.model.getCouponsList().size() + "张可用");
                        vouchers_content.setClickable(true);
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * Clears any earlier "weixinPay" handler before registering one, so a single handler maps the
     * first message argument, 0 for success and anything else for failure, to intoOrderDetail;
     * then starts the payment flow for this order with business code TRADE10001.
     */
    private void pay(String orderNumber){
        payOrderNumber = orderNumber;
        MessageManager.manager().clearMessage("weixinPay");
        MessageManager.manager().registMessage("weixinPay", new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... args) {
                if((int)args[0] != 0){
                    // 失败
                    intoOrderDetail(false);
                }else{
                    // 成功
                    intoOrderDetail(true);
                }
            }
        }));
        HttpPayFlowUtil.HttpPayFlowListener mHttpFlowListener = new HttpPayFlowUtil.HttpPayFlowListener(){
            @Override
            public void payFlowDeal(Object... args) {
                // Cashier and order-stage failures show a generic toast and go to the failure
                // path; submit success goes to the success path; any other flow value is ignored.
                switch(((PayFlowEnum)args[0])) {
                    case PayFlowEnumPlayCashierNo:{
                        showToast("支付失败");
                        ConfirmGroupBuyOrderActivity.this.intoOrderDetail(false);
                    }
                    break;
                    case PayFlowEnumPlayOrder:
                        showToast("支付失败");
                        intoOrderDetail(false);
                        break;
                    case PayFlowEnumPlaySubmitPayFailure:
                        try {
                            // The submit-failure case needs a message as the second argument; with
                            // fewer arguments nothing is shown and the screen stays open.
                            if (args.length >= 2) {
                                String message = (String) args[1];
                                if(!TextUtils.isEmpty(message)) {
                                    showToast(message);
                                }else {
                                    showToast("支付失败");
                                }
                                intoOrderDetail(false);
                            }
                        } catch (Exception ex) {
                            Log.e("",ex.toString());
                        }
                        break;
                    case PayFlowEnumPlaySubmitPaySuccess:
                        intoOrderDetail(true);
                        break;
                }
            }
        };
        HttpPayFlowUtil.Ipay(this, new SqbjCreateGigoldOrder(this,orderNumber, BizEntityEnum.TRADE10001.getCode()), mHttpFlowListener);
    }

    /**
     * App完成支付，通知服务器更换订单状态
     */
    private void buyerAccounting(String dataOrderNumber) {
        // Reports the paid order number to the server; both the response and any error are ignored
        // and nothing waits for the call.
        BuyerAccountingBean req = new BuyerAccountingBean();
        req.setOrderNumber(dataOrderNumber);

        JsonBeanRequestEngine req_updateOrder = new JsonBeanRequestEngine.Builder<HttpCommonModel>(this, "http://api.example/bapi/orderFlow/buyerAccounting.do", HttpCommonModel.class)
                .setReqEntity(req).create();
        req_updateOrder.asyncRequest(new IJsonBeanListenerImpl<HttpCommonModel>(this) {
            @Override
            public void onResponse(HttpCommonModel response) {
                // 结果不做处理
            }

            @Override
            public void onError(VolleyError error) {
                // 失败不做处理
            }
        });
    }

    /**
     * Common end point of every payment outcome; it unregisters the "weixinPay" handler so a later
     * message cannot navigate a second time. Success fires buyerAccounting, shows a progress
     * dialog for a fixed 5000 ms and then opens MyOrderActivity with the order number; failure or
     * cancel opens it at once. Either way this screen finishes.
     */
    private void intoOrderDetail(final boolean status){
        // Without an order number there is nothing to open, so only a toast is shown and the
        // screen stays.
        if(StringUtil.isEmpty(payOrderNumber)){
            showToast("查询订单信息失败");
            return;
        }
        MessageManager.manager().clearMessage("weixinPay");
        if(status) {
            buyerAccounting(payOrderNumber);
            final ProgressDialogUtil progressDialog = new ProgressDialogUtil(this, "支付确认中");
            progressDialog.show();
            // The delay is fixed and does not depend on the accounting call having answered.
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    if(StringUtil.isEmpty(payOrderNumber)){
                        showToast("查询订单信息失败");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNumber",payOrderNumber);
                    openActivity(MyOrderActivity.class,bundle);
                    finish();
                }
            }, 5000);
        }else{
            Bundle bundle = new Bundle();
            bundle.putString("orderNumber",payOrderNumber);
            openActivity(MyOrderActivity.class,bundle);
            finish();
        }
    }

    /**
     * Maps the payment SDK's result code to an outcome: "01" success, "02" failure, "03" cancel;
     * any other code leaves flag at -1 and nothing happens. The result must be non-null, since a
     * switch on a null String throws.
     */
    @Override
    public void onPayEnd(String result) {
        int flag = -1;
        switch (result){
            case "01":
                flag = 0;
                break;
            case "02":
                flag = 1;
                break;
            case "03":
                flag = 2;
                break;
        }
        switch (flag){
            case -1:
                break;
            case 0:
                intoOrderDetail(true);
                break;
            case 1:
                showToast("支付失败");
                intoOrderDetail(false);
                break;
            case 2:
                showToast("取消支付");
                intoOrderDetail(false);
                break;
        }
    }

}
