/*
 * Runs the group-buy order confirmation page, from the order preview to payment and the order
 * detail page. On each resume until one load succeeds, freshCar posts the group-buy id and count
 * and fills `model`, the totals and the coupon row. It then shows either the pickup address or a
 * delivery address from getAddress. Address and coupon choices come back from child pages through
 * onActivityResult, and a chosen coupon makes usePointOrCoupons ask the server for a new total.
 * Submitting posts the order as JSON and passes the returned order number to pay. Payment results
 * can arrive from a payment-result page, a "weixinPay" message, the pay-flow listener or onPayEnd,
 * and each of them ends in intoOrderDetail.
 */
package cn.ixnenia.activity.groupPurchase;

import android.annotation.SuppressLint;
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
import cn.ixnenia.Redesign.Function.UserPerson.UI.Address.ShopAddressManagerActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Order.ShopOrderDetailActivity;
import cn.ixnenia.Redesign.Http.Pay.BizEntityEnum;
import cn.ixnenia.Redesign.Http.Pay.HttpPayFlowUtil;
import cn.ixnenia.Redesign.Http.Pay.OrderInfo;
import cn.ixnenia.Redesign.Http.Pay.PayFlowEnum;
import cn.ixnenia.Redesign.Http.Pay.flow.SqbjCreateGigoldOrder;
import cn.ixnenia.Redesign.Util.StringUtil;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.activity.login.LoginActivity;
import cn.ixnenia.activity.user.address.MyAddressActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.BaseAddress;
import cn.ixnenia.bean.groupbuying.GroupBuyOrder;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.config.Constance;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.ui.widget.SmartImageView;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.url.HttpUrl;

import com.lanvelix.cyberpay.assist.main.CyberPayListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the submit, coupon and address rows, and receives results from the payment
 * component through onPayEnd.
 */
@SuppressLint("ResourceAsColor")
public class ConfirmGroupBuyOrderActivity extends BaseLibActivity implements View.OnClickListener,CyberPayListener {

    /**终止标记，为true时本页面恢复显示即关闭**/
    public static boolean isFinish = false;

    //收货地址明细
    private TextView addressTv;
    //左侧朝右箭头
    private ImageView address_arrow;
    //收货地址联系电话
    private TextView phone;
    //收货地址姓名
    private TextView addressName;
    /**底部提交按钮**/
    private Button settlement;

    //选择代金券右侧箭头
    private TextView vouchers_arrow,vouchers_cost,total_content,shopIcon;
    /**
     * good_cost shows the goods total. vouchersTextView shows how many coupons are available or
     * the title of the chosen coupon.
     */
    private TextView good_cost, vouchersTextView;

    //订单描述
    private EditText note_text;

    /**
     * Only one delivery panel is meant to be visible at a time: pick_info_content for PICK_UP
     * orders, input_recive_info_content once an address is known, and none_address_content when
     * none is known.
     */
    private RelativeLayout pick_info_content, input_recive_info_content, none_address_content;
    private TextView online_pay_select;
    private SmartImageView smartImageView;
    private TextView groupBuyName,groupCount,nowPrice,pick_up_address;
    /**
     * Null until freshCar succeeds, and onClick ignores every tap while it is null, so no child
     * page or submit can start before the preview has loaded.
     */
    private GroupBuyOrder model;
    private ImageView none_address_arrow ;

    private RelativeLayout vouchers_content ;

    /**
     * Always two decimals and at least one integer digit, e.g. 3 formats as "3.00" and 12.5 as
     * "12.50".
     */
    private DecimalFormat df;

    /**
     * Read only at submit time: when false the request carries integral 0. Choosing a coupon sets
     * it back to false.
     */
    private boolean isUseAvailableRes =false;//当前有无积分选择

    /**
     * Null means no delivery address; submit then refuses delivery orders. It is filled either by
     * the picker page or by the first in-range address from getAddress.
     */
    private BaseAddress address;

    /**
     * An empty string means no coupon, and the submit body then sends couponsId 0. The
     * coupon-recalculation error path clears it back to empty.
     */
    private String couponsId = "";

    /**
     * Each child page must return result code 2 for its result to be applied.
     */
    private final int CHOOSE_ADDRESS_RESQUEST_CODE = 1;//收货地址页面请求码
    private final int VOUCHERDEDUCTION_RESQUEST_CODE = 2;//购物券页面请求码
    private final int ORDER_NOTES_RESQUEST_CODE = 3;//订单备注页面请求码

    /**
     * refer comes from the launching intent and is attached to the leave-page analytics event.
     * groupBuyId and groupBuyCount are read from the intent again on every resume.
     */
    private String refer,groupBuyId,groupBuyCount;//上个页面的标志

    /**
     * Seeded by freshCar from the preview and overwritten by each successful coupon recalculation.
     */
    private String integral="0", integralMon="0.00";

    /**
     * Stops onResume from reloading the preview when the user comes back from the address, coupon
     * or payment pages. It becomes true only after a successful parse.
     */
    private boolean isFresh =false;//是否刷新成功

    private String deliveryType = "";//发放类型
    /**
     * The undiscounted goods total. Coupon recalculation always sends this value, so picking a
     * second coupon starts from the original price rather than from an already discounted one.
     */
    private String totalMoney = "" ;//订单应付总额
    /**
     * Holds the payable amount after the last coupon recalculation, and falls back to totalMoney
     * when there is no coupon or the recalculation fails.
     */
    private String totalUseCouponMoney = "";//使用代金券后的应付总额


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.confirm_groupbuy_order_activity);
        setTitleInfo(LehomeApplication.font,"订单确认", String.valueOf('\ue600'),null);
        df = new DecimalFormat("######0.00");


        // The title-bar back action logs the same analytics event as the hardware back key in
        // onKeyDown, then closes the page.
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,String> map = new HashMap<String, String>();
                map.put("refer", refer);
                MobclickAgent.onEvent(ConfirmGroupBuyOrderActivity.this, Constance.BOUNCE_CONFIRM_ORDER,map);
                ConfirmGroupBuyOrderActivity.this.finish();
            }
        });
        // Forces the first onResume of this instance to load the preview.
        isFresh =false;

        // Requires the launching intent to carry extras; the value is used only in the analytics
        // map.
        refer = getIntent().getExtras().getString("refer");

        settlement = (Button)findViewById(R.id.settlement_confirm);
        note_text = (EditText) findViewById(R.id.note_text);
        note_text.setHintTextColor(getResources().getColor(R.color.edit_text_default_color));

        settlement.setBackgroundColor(getResources().getColor(R.color.txt_warning_yellow));
        vouchers_arrow = (TextView)findViewById(R.id.vouchers_arrow);
        vouchers_cost = (TextView)findViewById(R.id.vouchers_cost);
        total_content = (TextView)findViewById(R.id.total_content); //合计金额
        shopIcon = (TextView)findViewById(R.id.shop_icon);
        good_cost = (TextView)findViewById(R.id.goods_cost);
        vouchersTextView = (TextView)findViewById(R.id.vouchers); //代金券信息
        online_pay_select = (TextView)findViewById(R.id.online_pay_select);
        // Online payment is the only option; the submit body always sends payType OnlinePayment.
        online_pay_select.setText("在线支付");

        smartImageView = (SmartImageView) findViewById(R.id.groupbuy_icon);
        groupBuyName = (TextView) findViewById(R.id.group_buy_name);
        groupCount = (TextView) findViewById(R.id.groupbuy_count);//数量
        nowPrice = (TextView) findViewById(R.id.now_price);//团购价格
        //收货信息
        pick_info_content = (RelativeLayout)findViewById(R.id.pick_info_content);
        pick_up_address = (TextView) findViewById(R.id.address_value);
        none_address_content = (RelativeLayout) findViewById(R.id.none_address_content);
        none_address_arrow = (ImageView) findViewById(R.id.none_address_arrow);
        input_recive_info_content = (RelativeLayout) findViewById(R.id.input_recive_info_content);
        phone = (TextView) findViewById(R.id.phone);
        address_arrow = (ImageView) findViewById(R.id.address_arrow);
        addressTv = (TextView) findViewById(R.id.address);
        addressName = (TextView) findViewById(R.id.recive_persion_name);

        vouchers_content = (RelativeLayout) findViewById(R.id.vouchers_content);


        // All four views share onClick, which dispatches on the view id.
        settlement.setOnClickListener(this);
        vouchers_content.setOnClickListener(this);
        input_recive_info_content.setOnClickListener(this);
        none_address_content.setOnClickListener(this);
        initView();

        // Limits the order note to 30 characters.
        note_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting from the Editable re-enters afterTextChanged, so a pasted 35-character
                // note is trimmed one character per pass down to 30, and the toast can appear on
                // each pass.
                if (s.length() > 30) {
                    s.delete(s.length() - 1, s.length());
                    NoteUtil.showSpecToast(ConfirmGroupBuyOrderActivity.this, "最多输入30个字！");
                }

            }
        });




    }


    /**
     * The isFinish check comes first so that a page marked for closing never fires another preview
     * request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        /**关闭本页面**/
        if(isFinish) {
            finish();
        }else {
            // The id and count are read again on every resume, but they are only used while
            // isFresh is false.
            groupBuyId = getIntent().getStringExtra("GroupBuyId");
            groupBuyCount = getIntent().getStringExtra("GroupBuyCount");
            // If the load fails, freshCar's error handler finishes the page, so a retry here does
            // not happen for that instance.
            if(!isFresh) {
                freshCar();
            }
        }
    }

    /**
     * 初始化界面
     */
    private void  initView(){

        // Both labels show private-use characters, which only render with the app's icon typeface,
        // so the typeface is set before the text.
        vouchers_arrow.setTypeface(LehomeApplication.font);
        vouchers_arrow.setText(String.valueOf('\ue601'));

        shopIcon.setTypeface(LehomeApplication.font);
        shopIcon.setText(String.valueOf('\ue71a'));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 carries a "pay_result" string. Success, fail and cancel all lead to the
        // order detail page, and any other value is ignored.
        if(requestCode==10){//支付结果返回
            String result = data.getExtras().getString("pay_result");
            if (result.equalsIgnoreCase("success")) {
                intoOrderDetail(true);
            } else if (result.equalsIgnoreCase("fail")) {
                showToast("支付失败");
                intoOrderDetail(false);
            } else if (result.equalsIgnoreCase("cancel")) {
                showToast("取消支付");
                intoOrderDetail(false);

            }
        }else if (requestCode==CHOOSE_ADDRESS_RESQUEST_CODE&&resultCode==2) {
            address = (BaseAddress) data.getExtras().get("address");
            // A null address from the picker switches back to the "no address" panel, while the
            // address field itself is set to null, so submit will ask for an address again.
            if (address != null) {
                none_address_content.setVisibility(View.GONE);
                input_recive_info_content.setVisibility(View.VISIBLE);
                addressName.setText(address.name);
                phone.setText(address.phone);
                addressTv.setText(address.devliverAddress+"");
            }else{
                none_address_content.setVisibility(View.VISIBLE);
                input_recive_info_content.setVisibility(View.GONE);

            }
        }else if(requestCode==VOUCHERDEDUCTION_RESQUEST_CODE&&resultCode==2){

            // Choosing a coupon turns points deduction off, so the submitted integral becomes 0
            // even though the recalculation may return a usable point count.
            isUseAvailableRes = false; //表示不用积分抵扣
            GroupBuyOrder.Coupons coupons = (GroupBuyOrder.Coupons) data.getExtras().get("Coupons");
            couponsId = coupons.getCouponsId()+"";
            usePointOrCoupons(coupons.getCouponsId()+"");//调取接口计算出最终的数值
            vouchersTextView.setText(coupons.getTitle());
            vouchersTextView.setTextColor(Color.parseColor("#FF6600"));//字体颜色
            vouchers_arrow.setVisibility(View.GONE);
            vouchers_cost.setVisibility(View.VISIBLE);
            vouchers_cost.setText("-"+"¥"+df.format(Double.valueOf(coupons.getAmount())));
        }
    }


    @Override
    public void onClick(View view) {
        if(model!=null) {
            //检索收货地址
            if (view.getId()==R.id.none_address_content||view.getId()==R.id.input_recive_info_content) {
                Bundle bundle = new Bundle();

                bundle.putString("merchantsId","");
                bundle.putString("orderType","");
                bundle.putBoolean("isSelf" ,false);
                if(address!=null)
                    bundle.putString("selectAddressId",address.id);
                else
                    bundle.putString("selectAddressId","");

                //商铺地址
                Intent intent = new Intent(ConfirmGroupBuyOrderActivity.this, ShopAddressManagerActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, CHOOSE_ADDRESS_RESQUEST_CODE);

            }

            //选择代金券
            if (view.getId()==R.id.vouchers_content) {
                Intent intent = new Intent(ConfirmGroupBuyOrderActivity.this, GroupBuyVoucherDeductionActivity.class);
                // The picker gets the coupon list from the loaded preview and returns a single
                // Coupons object in the "Coupons" extra.
                intent.putExtra("CouponsList", (Serializable) model.getCouponsList());
                startActivityForResult(intent, VOUCHERDEDUCTION_RESQUEST_CODE);
            }

            //订单提交结算
            if (view.getId()==R.id.settlement_confirm) {
                // Pickup orders skip the address check; every other pickup type needs an address
                // before submitting.
                if(!"PICK_UP".equals(model.getPickupType())&&address==null){
                    NoteUtil.showSpecToast(this, "请选择收货地址！");
                }else {
                    // The order data travels in the JSON body passed to VolleyUtil.execute, not in
                    // this map.
                    Map<String,String> params = new HashMap<>();
                    JSONObject object = new JSONObject();
                    try {
                        // Missing choices are sent as the number 0, while chosen values are sent
                        // as strings.
                        if(!TextUtils.isEmpty(couponsId))
                            object.put("couponsId",couponsId);
                        else
                            object.put("couponsId",0);

                        if(isUseAvailableRes)
                            object.put("integral", integral);
                        else
                            object.put("integral", 0);

                        object.put("count",model.getCount());
                        object.put("grouponId",model.getGrouponId());
                        object.put("payType", "OnlinePayment");
                        object.put("description",note_text.getText().toString());

                        // Pickup orders send addressId 0. For delivery, the guard above ensures
                        // that address is not null here.
                        if("PICK_UP".equals(model.getPickupType()))
                            object.put("addressId",0);
                        else
                            object.put("addressId",address.id);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e("----",object.toString());
                    // On success, the response's data.orderNumber starts payment. If the field is
                    // missing, the exception is only printed and nothing further happens.
                    VolleyUtil.execute(ConfirmGroupBuyOrderActivity.this,Request.Method.POST,HttpUrl.submitGroupBuyOrder(),params,
                            new ResponseListener() {
                                @Override
                                public void onResponse(JSONObject resonseObj, int tag) {
                                    try {
                                        String orderNumber = resonseObj.getJSONObject("data").getString("orderNumber");//订单号
                                        pay(orderNumber);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(VolleyError error, int tag) {
                                    // HTTP 401 or 403 clears the stored token, sends the user to
                                    // login and closes this page. Any other failure only shows a
                                    // toast, and the user can submit again.
                                    if(error.networkResponse!=null&&(error.networkResponse.statusCode==403||error.networkResponse.statusCode==401)){
                                        SharedPreferencesUtil.getInstance(ConfirmGroupBuyOrderActivity.this).setToken("");
                                        NetUtils.needReLogin(ConfirmGroupBuyOrderActivity.this,LoginActivity.class);
                                        ConfirmGroupBuyOrderActivity.this.finish();
                                    }else
                                        NoteUtil.showSpecToast(ConfirmGroupBuyOrderActivity.this,"提交订单失败！");
                                }
                            },object.toString(),2,true);
                }
            }
        }

    }


    /**
     * 使用代金券后重新计算应付金额和可用积分
     */
    private void usePointOrCoupons(String couponsId){
        // Sends the undiscounted totalMoney with the coupon id and expects the discounted total,
        // the points deduction and the usable points back.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("totalPrice",totalMoney);//订单需付金额
            jsonObject.put("couponsId",couponsId);//优惠券id
        } catch (Exception e) {}

        // Uses PUT with the JSON body and no form parameters.
        VolleyUtil.execute(this,Request.Method.PUT,HttpUrl.useCouponsUrl(),null,new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                try {
                    // The local variable hides the totalMoney field, so the field keeps the
                    // original price for later recalculations. The server's total string is shown
                    // as returned, without df formatting.
                    String totalMoney = resonseObj.getJSONObject("data").getString("totalPrice");//合计支付
                    total_content.setText("¥"+totalMoney);
                    String ingegralMoney = resonseObj.getJSONObject("data").getString("integralDeduction");//积分抵用的优惠金额
                    String inte = resonseObj.getJSONObject("data").getString("usableIntegral");//最终使用的积分数
                    integralMon =  ingegralMoney ;
                    integral = inte;
                    totalUseCouponMoney = totalMoney;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error, int tag) {
                // 401 and 403 force a new login. Any other error undoes the coupon choice: it
                // clears couponsId, resets the total to the formatted original price and restores
                // the coupon row to show the number of coupons available.
                if(error.networkResponse!=null&&(error.networkResponse.statusCode==403||error.networkResponse.statusCode==401)){
                    SharedPreferencesUtil.getInstance(ConfirmGroupBuyOrderActivity.this).setToken("");
                    NetUtils.needReLogin(ConfirmGroupBuyOrderActivity.this,LoginActivity.class);
                    ConfirmGroupBuyOrderActivity.this.finish();
                }else{
                    ConfirmGroupBuyOrderActivity.this.couponsId = "";
                    totalUseCouponMoney = totalMoney;
                    total_content.setText("¥"+df.format(Double.valueOf(totalMoney)));
                    vouchers_cost.setVisibility(View.GONE);
                    vouchers_arrow.setVisibility(View.VISIBLE);
                    vouchersTextView.setText("代金券: " + model.getCouponsList().size() + "张可用");
                    NoteUtil.showSpecToast(ConfirmGroupBuyOrderActivity.this,"代金券使用失败！");
                }
            }
        },jsonObject.toString(),1,true);
    }

    /**
     * 查询默认收货地址
     */
    private void getAddress (){
        // Called only for orders that are not PICK_UP. The query carries the group-buy id and the
        // user's area id; the response data is read as a MyAddressActivity.Datas list.
        VolleyUtil.execute(this,Request.Method.GET, HttpUrl.getAddressGroup("GrouponOrder",sharedPreferencesUtil.getAreaId()+"","","0","999",model.getGrouponId()+""),new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                try {
                    Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                    MyAddressActivity.Datas bean = gson.fromJson(resonseObj.getJSONObject("data").toString(),
                            new TypeToken<MyAddressActivity.Datas>() {
                            }.getType());
                    ArrayList<MyAddressActivity.Datas.Data> datas = bean.getListData();
                    //显示第一个在配送范围内的收货地址
                    for(int i =0;i<datas.size();i++){
                        MyAddressActivity.Datas.Data data = datas.get(i);
                        if(!"NO".equals(data.getIsDeliverRange())) {
                            none_address_content.setVisibility(View.GONE);
                            input_recive_info_content.setVisibility(View.VISIBLE);
                            address = new BaseAddress();
                            address.id = data.getId()+"";
                            address.devliverAddress = data.getDeliverAddress();
                            address.name = data.getName();
                            address.phone = data.getPhone();
                            addressName.setText(address.name);
                            phone.setText(address.phone);
                            addressTv.setText(address.devliverAddress+"");
                            // Returning here stops the loop, so later in-range addresses are never
                            // shown.
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed lookup is silent; the user can still open the picker, and submit blocks
            // until an address is chosen.
            @Override
            public void onError(VolleyError error, int tag) {

            }
        },0,true);
    }

    /**
     * 用户点击返回，加入友盟监测数据
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed after the analytics event and finish. Every other key goes to
        // the default handling.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK){
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("refer", refer);
            MobclickAgent.onEvent(this, Constance.BOUNCE_CONFIRM_ORDER, map);
            ConfirmGroupBuyOrderActivity.this.finish();
            result = true;
        }else{
            result = super.onKeyDown(keyCode, event);
        }

        return result;

    }

    /**
     * 获取团购订单确认数据
     */
    private void freshCar(){
        // The preview request sends the group-buy id and count taken from the intent in onResume.
        JSONObject jsonObject  = new JSONObject();
        try {
            jsonObject.put("grouponId",groupBuyId);
            jsonObject.put("count",groupBuyCount);
        } catch (Exception e) {}
        VolleyUtil.execute(ConfirmGroupBuyOrderActivity.this,Request.Method.POST, HttpUrl.confirmGroupBuyOrder(),null,new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                try {
                    JSONObject jsonObject  = resonseObj.getJSONObject("data");
                    // Replaces model completely on each successful load. All later clicks and the
                    // submit body read from this object.
                    model = new GsonBuilder().generateNonExecutableJson().create().fromJson(jsonObject.toString(),
                            new TypeToken<GroupBuyOrder>() {
                            }.getType());
                    // Marked fresh before the UI is filled, so a parse error further down still
                    // prevents a reload on the next resume.
                    isFresh = true;

                    //总金额
                    totalMoney = model.getGoodsTotalPrice();
                    totalUseCouponMoney = totalMoney;
                    //默认用户可用积分和积分抵用金额
                    integral = model.getUsableIntegral();
                    integralMon = model.getIntegralDeduction();

                    total_content.setText("¥"+df.format(Double.valueOf(model.getGoodsTotalPrice())));
                    good_cost.setText("¥"+df.format(Double.valueOf(model.getGoodsTotalPrice())));//商品总计

                    // PICK_UP hides both address panels and shows the pickup address. Any other
                    // type hides the pickup panel and looks up a default delivery address.
                    if("PICK_UP".equals(model.getPickupType())){//自提
                        input_recive_info_content.setVisibility(View.GONE);
                        none_address_content.setVisibility(View.GONE);
                        pick_info_content.setVisibility(View.VISIBLE);
                        pick_up_address.setText(model.getPickupAddress());
                    }else {
                        pick_info_content.setVisibility(View.GONE);
                        getAddress();
                    }

                    // A size suffix is added to the image URL, and a local placeholder image is
                    // used until it loads.
                    smartImageView.setImageUrl(model.getGrouponImageUrl() + "@160w_160h", R.drawable.icon_default_small);
                    groupBuyName.setText(model.getName());
                    nowPrice.setText("¥" + df.format(Double.valueOf(model.getGrouponPrice())));
                    groupCount.setText("X" + model.getCount());

                    // With no coupons the row cannot be clicked, so the coupon picker never opens
                    // with an empty list.
                    if (model.getCouponsList().size() == 0) {
                        vouchersTextView.setText("暂无可用的代金券");
                        vouchers_arrow.setVisibility(View.GONE);
                        vouchers_cost.setVisibility(View.GONE);
                        vouchers_content.setClickable(false);

                    } else {
                        vouchers_cost.setVisibility(View.GONE);
                        vouchers_arrow.setVisibility(View.VISIBLE);
                        vouchersTextView.setText("代金券: " + model.getCouponsList().size() + "张可用");
                        vouchers_content.setClickable(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error, int tag) {

                // 401 and 403 clear the token and ask for a new login. Other errors with a status
                // code other than 400 show a toast, while 400 and errors without a response are
                // silent. Every error closes the page.
                if(error.networkResponse!=null&&(error.networkResponse.statusCode==403||error.networkResponse.statusCode==401)){
                    SharedPreferencesUtil.getInstance(ConfirmGroupBuyOrderActivity.this).setToken("");
                    NetUtils.needReLogin(ConfirmGroupBuyOrderActivity.this,LoginActivity.class);
                }else if(error.networkResponse!=null&&error.networkResponse.statusCode!=400)
                    NoteUtil.showSpecToast(ConfirmGroupBuyOrderActivity.this, "下单错误！");
                ConfirmGroupBuyOrderActivity.this.finish();
            }
        },jsonObject.toString(),0,true);
    }

    /**支付相关**/
    private OrderInfo orderInfo;
    /**
     * Set before payment starts. intoOrderDetail refuses to navigate while it is empty, and it is
     * the order number handed to the detail page.
     */
    private String payOrderNumber;
    private void pay(String orderNumber) {

        //订单支付操作
        payOrderNumber = orderNumber;
        // Clearing before registering leaves exactly one "weixinPay" handler for this order. The
        // handler reads an int at position 0, where 0 means success and any other value means
        // failure.
        MessageManager.manager().clearMessage("weixinPay");
        MessageManager.manager().registMessage("weixinPay",new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... parames) {
                int weixinState = (int) parames[0];
                switch (weixinState){
                    case 0://微信支付成功
                        intoOrderDetail(true);
                        break;
                    default:
                        intoOrderDetail(false);
                        break;
                }
            }
        }));

        // Maps pay-flow states to outcomes: failures to get the order, failures to get the serial
        // number and submit failures all go to the detail page as unpaid, and submit success goes
        // there as paid.
        HttpPayFlowUtil.HttpPayFlowListener httpPayFlowListener = new HttpPayFlowUtil.HttpPayFlowListener() {
            @Override
            public void payFlowDeal(Object... parames) {
                PayFlowEnum payFlow = (PayFlowEnum) parames[0];
                switch (payFlow){
                    case PayFlowEnumPlayOrder://获取订单失败
                        showToast("支付失败");
                        intoOrderDetail(false);
                        break;
                    case PayFlowEnumPlayCashierNo://获取流水号失败
                        showToast("支付失败");
                        intoOrderDetail(false);
                        break;
                    case PayFlowEnumPlaySubmitPaySuccess://支付成功
                        intoOrderDetail(true);
                        break;
                    case PayFlowEnumPlaySubmitPayFailure://支付失败
                        showToast("支付失败");
                        intoOrderDetail(false);
                        break;
                    // Other intermediate flow states are ignored, so the page keeps waiting for a
                    // final state.
                    default:
                        break;
                }
            }
        };
        // Starts the payment flow for this order number with the TRADE10001 business code, and
        // reports progress through the listener above.
        HttpPayFlowUtil.Ipay(ConfirmGroupBuyOrderActivity.this,new SqbjCreateGigoldOrder(ConfirmGroupBuyOrderActivity.this,orderNumber, BizEntityEnum.TRADE10001.getCode()),httpPayFlowListener);
    }

    /**
     * 支付或取消后进入订单详情页面
     * @param isSuccess 是否支付成功true成功false失败或取消
     */
    private void intoOrderDetail(boolean isSuccess){
        // Without an order number there is nothing to open, so the page stays with a toast.
        if(StringUtil.isEmpty(payOrderNumber)){
            showToast("查询订单信息失败");
        }else{
            // Removes the message handler so that a later "weixinPay" message cannot navigate a
            // second time.
            MessageManager.manager().clearMessage("weixinPay");
            if(isSuccess){//成功
                // On success the detail page opens only after 5000 ms behind a "confirming
                // payment" progress dialog, and the order number is checked again when the delay
                // ends.
                final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(this,"支付确认中");
                progressDialogUtil.show();
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialogUtil.dismiss();
                        if(StringUtil.isEmpty(payOrderNumber)){
                            showToast("查询订单信息失败");
                        }else{
                            Bundle bundle4 = new Bundle();
                            bundle4.putString("orderNumber", payOrderNumber);
                            bundle4.putString("shopIconUrl", "");
                            openActivity(ShopOrderDetailActivity.class, bundle4);
                            ConfirmGroupBuyOrderActivity.this.finish();
                        }
                    }
                },5000);

            }else{//失败或取消
                // Failure or cancellation opens the order detail at once, so the user lands on the
                // unpaid order instead of returning to this page.
                Bundle bundle4 = new Bundle();
                bundle4.putString("orderNumber", payOrderNumber);
                bundle4.putString("shopIconUrl",  "");
                openActivity(ShopOrderDetailActivity.class, bundle4);
                ConfirmGroupBuyOrderActivity.this.finish();
            }
        }
    }

    /**
     * Result codes from the payment component: "01" is success, "02" is failure and "03" is
     * cancellation. Any other code is ignored.
     */
    @Override
    public void onPayEnd(String s) {
        switch (s){
            case "01"://支付成功
                intoOrderDetail(true);
                break;
            case "02"://支付失败
                showToast("支付失败");
                intoOrderDetail(false);
                break;
            case "03"://取消支付
                showToast("取消支付");
                intoOrderDetail(false);
                break;
        }
    }
}
