/*
 * Shows one group-buy order and lets the user pay for it, complete it or cancel it. Every onResume
 * reads the order number from the launching intent and sends two independent GET requests: one
 * fills the price, delivery and buyer views and decides which buttons show, the other fills the
 * operation-record list. The callbacks write the shared fields model, isCancel and datas, and the
 * click handlers read them, so both action buttons do nothing until the detail reply has arrived.
 * A state change is sent as a PUT, and a successful reply triggers a fresh detail request so the
 * buttons and labels follow the new state.
 */
package cn.ixnenia.activity.groupPurchase;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.adapter.GroupBuyRecordAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.groupbuying.GroupBuyOrderDetail;
import cn.ixnenia.bean.groupbuying.GroupbuyOperateRecord;
import cn.ixnenia.config.Constance;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.ShowAlertDialog;
import cn.ixnenia.lib.ui.widget.SmartImageView;
import cn.ixnenia.lib.utils.MyUtils;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼购订单详情
 */
public class GroupBuyOrderDetailActivity extends BaseLibActivity implements
        View.OnClickListener {
    private RelativeLayout rll_address;
    private LinearLayout sll_buyer;
    private ScrollView scrollView;
    private TextView textView_address_title, textView_address_phonenumber,
            textView_address_buyer, textView_address_content, textview_group_icon, textview_goods_name,
            textview_goods_money, textview_goods_number, textview_goods_sum,
            textview_money_bag, textview_money_send, textview_money_jifen,
            textview_money_coupon, textview_money_real,textview_send_company,
            textview_send_bill,textview_send_date,
            textview_person_notice,textview_person_ordernumber, textview_send_first,textview_send_second,textview_send_third;
    private ListView lv_operateRecord;
    private Button btn_operate;
    /**
     * Null until the first detail reply is parsed; both click paths check it before reading it,
     * and the setState callback relies on it having been set by then.
     */
    private GroupBuyOrderDetail model;
    /**
     * Only grouponOrderId gets the empty string; orderNumber stays null until onResume copies the
     * intent extra into it.
     */
    private String orderNumber,grouponOrderId = "";
    private GroupBuyRecordAdapter recordAdapter;
    private SmartImageView imageview_goods_pic;
    private GroupbuyOperateRecord record;
    /**
     * One list reused across reloads; getOperateRecord clears and refills it and hands it to the
     * adapter.
     */
    private List<GroupbuyOperateRecord.Data> datas = new ArrayList<>();
    private OrderInfo orderInfo;
    /**
     * True only while the loaded order is in a state other than Canceled, Completed or Close; the
     * title-bar cancel handler requires it.
     */
    private boolean isCancel =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_order_detail);
        setTitleInfo(LehomeApplication.font, "订单详情", '\ue600' + "", null);
        // The title arrow and the hardware back key in onKeyDown both set the static isFinish
        // flags on two other group-buy screens before finishing, so the two exits stay in step.
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupPurchaseDetailActivity.isFinish = true;
                ConfirmGroupBuyOrderActivity.isFinish = true;
                finish();
            }
        });
        // The cancel label is set here, but whether it shows is decided in the detail callback
        // once the order state is known.
        setTitlebarRightText("取消订单", 16);
        initView();
        // Only the adapter is created here; loading happens in onResume, so returning from the
        // payment result screen refreshes the order.
        initData();
    }

    private void initView() {
        sll_buyer = (LinearLayout) findViewById(R.id.sll_title_buyer);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        textView_address_title = (TextView) findViewById(R.id.textview_address_title);
        textView_address_phonenumber = (TextView) findViewById(R.id.textview_address_phonenumber);
        textView_address_buyer = (TextView) findViewById(R.id.textview_address_buyer);
        textView_address_content = (TextView) findViewById(R.id.textview_address_content);
        lv_operateRecord = (ListView) findViewById(R.id.listview_record);
        btn_operate = (Button) findViewById(R.id.btn_operate);
        btn_operate.setOnClickListener(this);
        textview_group_icon = (TextView) findViewById(R.id.textview_group_icon);
        imageview_goods_pic = (SmartImageView) findViewById(R.id.imageview_goods_pic);
        textview_goods_name = (TextView) findViewById(R.id.textview_goods_name);
        textview_goods_money = (TextView) findViewById(R.id.textview_goods_money);
        textview_goods_number = (TextView) findViewById(R.id.textview_goods_number);
        textview_goods_sum = (TextView) findViewById(R.id.textview_goods_sum);
        textview_money_bag = (TextView) findViewById(R.id.textview_money_bag);
        textview_money_send = (TextView) findViewById(R.id.textview_money_send);
        textview_money_jifen = (TextView) findViewById(R.id.textview_money_jifen);
        textview_money_coupon = (TextView) findViewById(R.id.textview_money_coupon);
        textview_money_real = (TextView) findViewById(R.id.textview_money_real);
        textview_send_company = (TextView) findViewById(R.id.textview_send_company);
        textview_send_bill = (TextView) findViewById(R.id.textview_send_bill);
        textview_send_date = (TextView) findViewById(R.id.textview_send_date);
        textview_person_notice = (TextView) findViewById(R.id.textview_person_notice);
        textview_person_ordernumber = (TextView) findViewById(R.id.textview_person_ordernumber);
        rll_address=(RelativeLayout)findViewById(R.id.rll_address);
        rll_address.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
        textview_send_first = (TextView) findViewById(R.id.textview_send_first);
        textview_send_second = (TextView) findViewById(R.id.textview_send_second);
        textview_send_third = (TextView) findViewById(R.id.textview_send_third);
    }

    private void initData() {
        recordAdapter = new GroupBuyRecordAdapter(this);
    }

    private void getGroupOnDetail(String orderNumber) {
        VolleyUtil.execute(GroupBuyOrderDetailActivity.this,
                Request.Method.GET, HttpUrl.getGroupOnInfo(orderNumber),
                new ResponseListener() {

                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        try {
                            // The pattern forces two decimals and at least one integer digit, e.g.
                            // 12.5 becomes "12.50" and 0.456 becomes "0.46".
                            DecimalFormat df=new DecimalFormat("######0.00");
                            // generateNonExecutableJson only changes what toJson writes, so
                            // parsing the reply here is unaffected.
                            Gson gson = new GsonBuilder( ).generateNonExecutableJson().create();
                            model = gson.fromJson(resonseObj.getJSONObject("data").toString(),
                                    new TypeToken<GroupBuyOrderDetail>() {
                                    }.getType());
                            textview_group_icon.setTypeface(LehomeApplication.font);
                            textview_group_icon.setText('\ue619' + "");
                            imageview_goods_pic.setImageUrl(model.getGrouponImageUrl()+"@160w_160h", R.drawable.icon_default_small);
                            textview_goods_name.setText(model.getName());
                            // Each price is parsed with Double.valueOf and reformatted through df,
                            // so the server must send numeric values for these fields.
                            textview_goods_money.setText("￥"+df.format(Double.valueOf(model.getGrouponPrice())));
                            textview_goods_number.setText("x" + model.getCount());
                            textview_goods_sum.setText("￥"+df.format(Double.valueOf(model.getOrderTotalPrice())));
                            textview_money_bag.setText("￥"+df.format(Double.valueOf(model.getPackPrice())));
                            textview_money_send.setText("￥"+df.format(Double.valueOf(model.getDistributionPrice())));
                            // An empty deduction shows as "-￥0.00". A negative value such as
                            // "-5.00" has its sign cut off by substring(1), so it shows as
                            // "-￥5.00" and not "-￥-5.00". A positive value such as "5" is shown as
                            // sent, "-￥5", without passing through df.
                            if (TextUtils.isEmpty(model.getIntegralDeduction())){
                                textview_money_jifen.setText("-￥"+"0.00");
                            }else {
                              if (Double.parseDouble(model.getIntegralDeduction())<0){
                                  textview_money_jifen.setText("-￥"+ model.getIntegralDeduction().substring(1));
                              }else {
                                  textview_money_jifen.setText("-￥"+model.getIntegralDeduction());
                              }
                            }
                        // Same handling as the points deduction above: empty shows 0.00, and a
                        // leading minus is stripped so the sign is never doubled.
                        if (TextUtils.isEmpty(model.getCouponsDeduction())){
                            textview_money_coupon.setText("-￥"+"0.00");
                        }else {
                            if (Double.parseDouble(model.getCouponsDeduction())<0){
                                textview_money_coupon.setText("-￥"+model.getCouponsDeduction().substring(1));
                            }else {
                                textview_money_coupon.setText("-￥"+model.getCouponsDeduction());
                            }
                        }


                            // The amount paid is taken from goodsTotalPrice, while the goods
                            // subtotal above uses orderTotalPrice.
                            textview_money_real.setText("￥"+df.format(Double.valueOf(model.getGoodsTotalPrice())));
                            textview_person_notice.setText(model.getDescription());
                            textview_person_ordernumber.setText(model.getOrderNumber());
                            // The model passes its process, group and pay states; the method picks
                            // the bottom button's label and visibility from them.
                            setButtonText(model.getProcessState(), model.getStatus(), model.getPayState(), btn_operate);
                            textView_address_content.setText(model.getAddress());
                            // For self pickup the buyer row is hidden and the three shipping rows
                            // are relabelled as buyer name, phone and address. Every other pickup
                            // type shows the buyer row and uses the rows for courier, tracking
                            // number and dispatch time.
                            if ("PICK_UP".equals(model.getPickupType())) {
                                sll_buyer.setVisibility(View.GONE);
                                textView_address_title.setText("自提地址:");
                                textview_send_first.setText("买家姓名:");
                                textview_send_second.setText("买家电话:");
                                textview_send_third.setText("买家地址:");
                                textview_send_company.setText(model.getBuyerName());
                                textview_send_bill.setText(model.getBuyerPhone());
                                textview_send_date.setText(model.getBuyerAddress());
                            } else {
                                sll_buyer.setVisibility(View.VISIBLE);
                                textView_address_title.setText("快递地址:");
                                textview_send_first.setText("物流公司:");
                                textview_send_second.setText("物流单号:");
                                textview_send_third.setText("发货时间:");
                                textview_send_company.setText(model.getDeliveryCompany());
                                textview_send_bill.setText(model.getDeliveryExpressNumber());
                                textview_send_date.setText(model.getStartedTime());
                            }

                            // Any process state that is not one of the three terminal values, a
                            // null state included, shows the cancel action and sets isCancel.
                            if (!"Canceled".equals(model.getProcessState()) && !"Completed".equals(model.getProcessState()) && !"Close".equals(model.getProcessState())) {
                                isCancel = true;
                                mBtnRight.setVisibility(View.VISIBLE);
                            } else {
                                isCancel = false;
                                mBtnRight.setVisibility(View.GONE);
                            }

                            textView_address_phonenumber.setText(model.getBuyerPhone());
                            textView_address_buyer.setText(model.getBuyerName());

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("获取订单详情失败");
                        }
                    }

                    @Override
                    public void onError(VolleyError error, int tag) {

                    }
                }, 0, true);

    }

    private void getOperateRecord(String orderNumber) {
        VolleyUtil.execute(GroupBuyOrderDetailActivity.this,
                Request.Method.GET, HttpUrl.getOperateRecord(orderNumber),
                new ResponseListener() {

                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        try {
                            // getJSONArray throws before the clear below if "data" is missing, so
                            // a bad reply leaves the previously shown rows in place.
                            JSONArray recordArray = resonseObj.getJSONArray("data");
                            // Cleared when the reply arrives, so each reload from onResume rebuilds the list instead
                            // of appending a second copy.
                            datas.clear();
                            for (int i = 0; i < recordArray.length(); i++) {
                                JSONObject object = recordArray.getJSONObject(i);
                                Gson gson = new GsonBuilder( ).generateNonExecutableJson().create();
                                // Each array element is parsed on its own through its JSON text
                                // into a GroupbuyOperateRecord.Data, in server order.
                                GroupbuyOperateRecord.Data data = gson.fromJson(object.toString(),
                                        new TypeToken<GroupbuyOperateRecord.Data>() {
                                        }.getType());
                                datas.add(data);
                            }
                            recordAdapter.setData(datas);
                            recordAdapter.notifyDataSetChanged();
                            // The height is computed from recordAdapter directly, so it does not
                            // matter that setAdapter runs afterwards.
                            setListViewHeightBasedOnChildren(lv_operateRecord, recordAdapter);
                            lv_operateRecord.setAdapter(recordAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error, int tag) {

                    }
                }, 2, true);

    }

    //解决ListView嵌套ScrollView的问题
    private void setListViewHeightBasedOnChildren(ListView listView, GroupBuyRecordAdapter listAdapter) {
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Each row is inflated fresh with a null convertView only to measure it. measure(0, 0)
            // passes UNSPECIFIED specs, so each row reports its natural height without a width
            // limit.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        // The list sits inside a ScrollView, so a fixed height equal to all rows lets the outer
        // scroll view show every record.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Rows are summed plus one divider between each pair of rows, so 3 rows of 60px with a 1px
        // divider give 180 + 2 = 182px. With no rows the divider term is zero.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    private void getPayState(final String orderNumber) {
        // Any successful reply to this PUT, whatever its content, starts the payment flow for the
        // same order number.
        VolleyUtil.execute(GroupBuyOrderDetailActivity.this,
                Request.Method.PUT, HttpUrl.getPayState(orderNumber),
                new ResponseListener() {

                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                       pay(orderNumber);
                    }

                    @Override
                    public void onError(VolleyError error, int tag) {
                    }
                }, 2, true);
    }

    private void showAlert() {
        // Confirming this dialog moves the order to Completed through setState.
        ShowAlertDialog.showDialog(this, "请收到货品之后再进行该操作,以免造成不必要的损失。", "取消", "确认完成", "", 3, true, null, new ShowAlertDialog.CallInterface() {
            @Override
            public void execute() {
                setState(model.getOrderNumber(), "Completed");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_operate:
                if (model == null) {
                    break;
                }
                // 获取付款状态
                if ("Created".equals(model.getProcessState())) {
                    getPayState(orderNumber);
                } else {
                    showAlert();
                }
                break;
            case R.id.title_right:
                // The cancel path runs only after a detail reply has set model and isCancel, and
                // only when the process state is non-empty.
                if (isCancel&&model!=null&&!TextUtils.isEmpty(model.getProcessState())) {
                    // Orders in either of these two states can be cancelled directly after
                    // confirmation; other open states get a dialog offering the support line.
                    if (Constance.GROUP_TOACCOUNT.equals(model.getProcessState()) || Constance.GROUP_CREATED.equals(model.getProcessState())) {
                        ShowAlertDialog.showDialog(this, "确定要取消此订单？", "取消", "确定", "", 3, false, null, new ShowAlertDialog.CallInterface() {
                            @Override
                            public void execute() {
                                setState(model.getOrderNumber(), "Canceled");
                            }
                        });
                        // Returning here skips the support-line dialog below.
                        return;
                    }
                    ShowAlertDialog.showDialog(this, "订单已确认，如需取消，请联系示例平台客服。", "否，保留订单", "是，联系客服", "", 3, false, null, new ShowAlertDialog.CallInterface() {
                        @Override
                        public void execute() {
                            // A second dialog shows the number, and only its confirm button places
                            // the call.
                            ShowAlertDialog.showDialog(GroupBuyOrderDetailActivity.this, "400-000-0000", "取消", "呼叫", "", 3, false, null, new ShowAlertDialog.CallInterface() {
                                        @Override
                                        public void execute() {
                                            MyUtils.call(GroupBuyOrderDetailActivity.this, "400-000-0000");
                                        }
                                    }
                            );

                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    private void setState(String orderNumber, String state) {
        // The map stays empty; the state travels in the JSON body built below.
        Map<String, String> maps = new HashMap<String, String>();
        JSONObject object = new JSONObject();
        try {
            // The body is {"proState": state}. put with a non-null key and a string value does not
            // throw in practice, so the catch only logs.
            object.put("proState", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyUtil.execute(GroupBuyOrderDetailActivity.this,
                Request.Method.PUT, HttpUrl.setOrderState(orderNumber),
                maps, new ResponseListener() {

                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        // A null reply is treated as a failed change. Otherwise the detail is
                        // fetched again so the buttons and cancel action reflect the new state.
                        if (resonseObj == null) {
                            Toast.makeText(GroupBuyOrderDetailActivity.this, "修改订单状态失败！", Toast.LENGTH_SHORT).show();
                        } else {
                            getGroupOnDetail(model.getOrderNumber());
                        }
                    }

                    @Override
                    public void onError(VolleyError error, int tag) {
                    }
                }, object.toString(), 1, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The order number is re-read and both requests are sent again on every resume. The two
        // replies are independent and may arrive in either order.
        orderNumber = getIntent().getStringExtra("orderNumber");
        getGroupOnDetail(orderNumber);
        getOperateRecord(orderNumber);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and handled like the title arrow; every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GroupPurchaseDetailActivity.isFinish = true;
            ConfirmGroupBuyOrderActivity.isFinish = true;
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * The branches are tested in order and the first match wins. An unpaid order that is not
     * Completed, Canceled or Close shows "pay now" whatever its group state; for example,
     * NotAccount with IN_PROGRESS and Created still gets the pay button. "Complete order" needs a
     * successful group state with Confirmed, Delivering or Ongoing, and every other combination
     * hides the button.
     */
    private void setButtonText(String processState, String groupState, String payState, Button btn) {
        // btn and btn_operate refer to the same button here because the only caller passes
        // btn_operate.
        if ("NotAccount".equals(payState)&& !"Completed".equals(processState) && !"Canceled".equals(processState) && !"Close".equals(processState)) {
            btn_operate.setVisibility(View.VISIBLE);
            btn.setText("立即支付");
        } else if ("RefundOngoing".equals(payState) || "Refund".equals(payState) || "RefundFailure".equals(payState)) {
            btn_operate.setVisibility(View.GONE);
        } else if ("IN_PROGRESS".equals(groupState) || "Canceled".equals(processState) || "Completed".equals(processState) || "Close".equals(processState)) {
            btn_operate.setVisibility(View.GONE);
        } else if ("IN_PROGRESS_SUCCESS".equals(groupState) && ("Confirmed".equals(processState) || "Delivering".equals(processState) || "Ongoing".equals(processState))) {
            btn_operate.setVisibility(View.VISIBLE);
            btn_operate.setText("完成订单");
        } else if ("FINISHED".equals(groupState)) {
            btn_operate.setVisibility(View.GONE);
        } else if ("FINISHED_SUCCESS".equals(groupState) && ("Confirmed".equals(processState) || "Delivering".equals(processState) || "Ongoing".equals(processState))) {
            btn_operate.setVisibility(View.VISIBLE);
            btn_operate.setText("完成订单");
        } else if ("FINISHED_SUCCESS".equals(groupState) && "ToAccount".equals(processState)) {
            btn_operate.setVisibility(View.GONE);
        } else {
            btn_operate.setVisibility(View.GONE);
        }
    }


    private void pay(String dealNumber) {
        // An empty deal number starts nothing.
        if (!StringUtil.isEmpty(dealNumber)) {
            HttpPayFlowUtil.HttpPayFlowListener httpPayFlowListener = new HttpPayFlowUtil.HttpPayFlowListener() {
                @Override
                public void payFlowDeal(Object... parames) {
                    // The first argument is the flow step. The two early failures only show a
                    // toast, while the submit outcomes open the result screen with a success flag;
                    // other steps are ignored.
                    switch ((PayFlowEnum) parames[0]) {
                        case PayFlowEnumPlayOrder:// 订单失败
                            showToast("支付失败");
                            break;
                        case PayFlowEnumPlayCashierNo:
                            showToast("支付失败");
                            break;
                        case PayFlowEnumPlaySubmitPaySuccess:
                            HttpPayFlowUtil.startPayReselt(GroupBuyOrderDetailActivity.this, "支付成功", "", true);
                            break;
                        case PayFlowEnumPlaySubmitPayFailure:
                            HttpPayFlowUtil.startPayReselt(GroupBuyOrderDetailActivity.this, "支付失败", "", false);
                            break;
                        default:
                            break;

                    }
                }

            };
            //起支付流
            HttpPayFlowUtil.Ipay(this, new SqbjCreateGigoldOrder(this, dealNumber, BizEntityEnum.TRADE10001.getCode()), httpPayFlowListener);
        }
    }

}
