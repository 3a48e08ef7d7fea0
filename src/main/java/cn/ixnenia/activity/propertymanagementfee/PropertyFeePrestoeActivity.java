/*
 * Runs the screen where the user pre-pays one fee item for one house: it reads the house and fee
 * item from the launching intent, offers preset amounts no lower than a minimum plus a free-entry
 * field, and checks the chosen amount. Submitting fetches the payment channels allowed for the
 * community and shows a payment dialog. Picking a channel creates a bill order, requests a
 * prepayment for that order id, and hands the returned order to Alipay or WeChat Pay. Alipay
 * reports back by callback; for WeChat, the next onResume cancels the bill and then queries the
 * order. The amount, channel, trade number and both dialogs are fields shared across these
 * asynchronous steps, and each outcome ends in the success screen or in resetting the inputs and
 * posting a refresh event on RxBus.
 */
package cn.ixnenia.activity.propertymanagementfee;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.View.PaymentDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.adapter.propertyfee.PropertyFeePrestoeListAdapter;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.basebusinesslib.util.message.NewMessageAction;
import cn.ixnenia.basebusinesslib.util.message.NewMessageManager;
import cn.ixnenia.baseuilib.view.LodingScreenBackDialog;
import cn.ixnenia.bean.CommonTestBean;
import cn.ixnenia.bean.bpp.SelectPayTypeBean;
import cn.ixnenia.bean.propertyfee.eventbus.EventBusPrestoe;
import cn.ixnenia.bean.propertyfee.req.CreatBillOrderReq;
import cn.ixnenia.bean.propertyfee.rsp.ProPertyFeePrestoePayRsp;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringsUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.paysdk.PaySdk;
import cn.ixnenia.paysdk.WXPayUtils;
import cn.ixnenia.rxbus.RxBus;

import com.soltelor.ljy.frame.view.dialog.DialogView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.util.Utils;
import com.lzy.imagepicker.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
* 物业费预存活动
* */
@LAYOUT(R.layout.activity_property_fee_prestoe)
public class PropertyFeePrestoeActivity extends BaseActivity {

    /**
     * These views are assigned by PropertyFeePrestoeActivity_ViewBinding and set back to null by
     * its unbind.
     */
    TextView title;
    TextView tvAddressName;
    TextView tvPrestoeName;
    RecyclerView recyclerview;
    EditText etText;
    TextView tvSubmit;

    private PropertyFeePrestoeListAdapter adapter;
    private ArrayList<CommonTestBean> listData;
    private String houseId;
    private String objName;
    private String objCode;
    private String addressName;
    private String outTradeNo;//下单后wx需要的信息
    private PaymentDialog dialog;
    /**
     * Holds "WXPAY" or "ALIPAY" from the payment dialog; it picks the payWay sent for the
     * prepayment and the SDK that is launched.
     */
    private String payChannel;
    LodingScreenBackDialog lodingDialog;
    private String communityExtId;

    /**
     * Read from the intent extras; Bundle.getDouble gives 0.0 when the key is absent, which keeps
     * every preset amount.
     */
    private double minMoney;
    /**
     * Preset amounts as whole-yuan strings; they are copied straight into paidAmountTotal when
     * selected.
     */
    private String[] listName = {"10", "20", "30", "50", "100", "200"};
    /**
     * The amount being paid, as text. onClick sets it, and the order request, prepayment request
     * and payment dialog all read it.
     */
    String paidAmountTotal = "";
    /**
     * Set right after WeChat Pay is launched, so that the next onResume cancels the bill and
     * queries the result exactly once.
     */
    private boolean callPay = false;
    private boolean isWxPay = false;
    private boolean isAliPay = false;

    @Override
    protected void initData() {
        // getParameter must run first, because init and initRecyclerView read objName, addressName
        // and minMoney.
        getParameter();
        init();
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(3, Utils.dp2px(this, 22), false));
        adapter = new PropertyFeePrestoeListAdapter(this, R.layout.property_fee_prestoe_list_item);
        recyclerview.setAdapter(adapter);
        int size = listName.length;
        //数据展示
        listData = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Drops presets below the minimum. For example, minMoney 25.5 keeps 30, 50, 100 and
            // 200.
            if (!(Integer.parseInt(listName[i]) < minMoney)) {
                CommonTestBean bean = new CommonTestBean();
                bean.setMoney(listName[i]);
                bean.setSelect(false);
                listData.add(bean);
            }
        }
        adapter.setNewData(listData);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing the field fires afterTextChanged, which disables the button, so the
                // setButton(true) call below has to come after it.
                etText.setText("");
                boolean select = listData.get(position).isSelect();
                setButton(true);
                // Tapping the preset that is already selected leaves it selected; tapping does not
                // toggle it off.
                if (select) {
                    return;
                }
                // Only one preset can be selected at a time.
                for (int i = 0; i < listData.size(); i++) {
                    if (i == position) {
                        listData.get(i).setSelect(true);
                    } else {
                        listData.get(i).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the request, so later resumes do not cancel the same bill
        // again.
        if (callPay) {
            callPay = false;
            putCancleBill(outTradeNo);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the payResult listener that callWeiXinPay registers.
        NewMessageManager.manager().clearAction("payResult", "payResultAction");
        super.onDestroy();
    }

    /**
     * Keeps the submit button's background and enabled state matching.
     */
    private void setButton(boolean state) {
        if (state) {
            tvSubmit.setBackgroundResource(R.drawable.shape_bg_green_29c985_r3);
        } else {
            tvSubmit.setBackgroundResource(R.drawable.shape_bg_btn_unclick);
        }
        tvSubmit.setEnabled(state);
    }

    private void init() {
        title.setText("物业缴费");
        tvPrestoeName.setText("预存费项：" + objName);
        tvAddressName.setText(addressName);
        // For example, minMoney 25.5 gives a hint of 26 yuan. At 10 or below, no hint is set here.
        if (minMoney > 10) {
            etText.setHint("不得低于" + (int) Math.ceil(minMoney) + "元");
        }
        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is usable only while the field has text. Preset taps clear the field
                // and then re-enable the button themselves.
                if (TextUtils.isEmpty(s)) {
                    setButton(false);
                } else {
                    setButton(true);
                }
            }
        });
        etText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {//如果自己的输入框获得焦点 ，其余的都设置为没有选中
                    for (int i = 0; i < listData.size(); i++) {
                        listData.get(i).setSelect(false);
                    }
                    adapter.notifyDataSetChanged();
                    // Focusing the field drops any preset selection, so the button now depends
                    // only on the typed text.
                    if (TextUtils.isEmpty(etText.getText())) {
                        setButton(false);
                    } else {
                        setButton(true);
                    }
                }
            }
        });
    }

    /**
     * The launching intent must carry extras; getExtras() returns null otherwise, and these calls
     * would throw.
     */
    private void getParameter() {
        houseId = getIntent().getExtras().getString("houseId");
        objCode = getIntent().getExtras().getString("objCode");
        objName = getIntent().getExtras().getString("objName");
        addressName = getIntent().getExtras().getString("addressName");
        minMoney = getIntent().getExtras().getDouble("minMoney");
    }

    /**
     * 处理输入框外的点击事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch down that lands outside the focused EditText, hides the keyboard and clears
        // focus. Other actions skip super.dispatchTouchEvent, go to the window directly, and fall
        // back to onTouchEvent when no view consumes them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    if (etText != null) {
                        etText.clearFocus();
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        boolean isHide = false;
        if (v != null && (v instanceof EditText)) {
            // Also stores the focused EditText in etText, so onClick and the text resets use that
            // view from then on.
            etText = (EditText) v;
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are exclusive: with left 40 and width 300, only x from 41 to 339 counts
            // as inside, and a touch on the edge hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                isHide = false;
            } else {
                isHide = true;
            }
        }
        return isHide;
    }

    @Override
    public void onClick() {
        // With no typed text, the amount comes from the selected preset. If none is selected,
        // paidAmountTotal keeps its previous value, which starts as "".
        if (TextUtils.isEmpty(etText.getText())) {
            for (CommonTestBean bean : listData) {
                if (bean.isSelect()) {
                    paidAmountTotal = bean.getMoney();
                    break;
                }
            }
        } else {
            paidAmountTotal = etText.getText().toString();
            // The minimum for a typed amount is ceil(minMoney) when minMoney is above 10, and 10
            // otherwise. For example, with minMoney 25.5, typing 25 is rejected and 26 passes.
            if (minMoney > 10) {
                if (Integer.parseInt(paidAmountTotal) < (int) Math.ceil(minMoney)) {
                    showShortToast("不得低于" + (int) Math.ceil(minMoney) + "元");
                    return;
                }
            } else {
                if (Integer.parseInt(paidAmountTotal) < 10) {
                    showShortToast("不得低于10元");
                    return;
                }
            }
        }
        // The order is not created here. It is created only after a channel is picked in the
        // payment dialog.
        getPayType();
    }

    private void postData() {
        // Builds a request with one item holding one bill, and both carry paidAmountTotal. The
        // year and month fields are "0", and start and end are both the current time.
        CreatBillOrderReq req = new CreatBillOrderReq();
        req.setHouseId(houseId);
        req.setBillSourceType("YUEHE");
        req.setDescription("preStorage");
        List<CreatBillOrderReq.ItemInfoListBean> list = new ArrayList<>();
        List<CreatBillOrderReq.ItemInfoListBean.BillListBean> billList = new ArrayList<>();

        CreatBillOrderReq.ItemInfoListBean.BillListBean bill = new CreatBillOrderReq.ItemInfoListBean.BillListBean();

        bill.setFeeId(objCode);
        bill.setFeeName(objName);
        bill.setScaleId("0");
        bill.setPayYear("0");
        bill.setPaymonth("0");
        bill.setCurYear("0");
        bill.setCurmonth("0");
        bill.setTotalAmount(paidAmountTotal);
        bill.setStartTime(String.valueOf(System.currentTimeMillis()));
        bill.setEndTime(String.valueOf(System.currentTimeMillis()));
        bill.setFine(0.00);
        bill.setLread(0f);
        bill.setNread(0f);
        billList.add(bill);

        CreatBillOrderReq.ItemInfoListBean ite = new CreatBillOrderReq.ItemInfoListBean();
        ite.setFeeId(objCode);
        ite.setFeeName(objName);
        ite.setOrderAmount(paidAmountTotal);

        ite.setBillList(billList);
        list.add(ite);
        req.setItemInfoList(list);
        // The loading dialog stays up on success, because postHPGData dismisses it once the
        // prepayment answers.
        creatDialog();
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .postBillOrder(req).compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main()).subscribe(rsp -> {
                    if (rsp.isSuccess()) {
                        String orderId = rsp.getData().getId();
                        postHPGData(orderId);
                    } else {
                        dissDialog();
                        ToastUtils.showShortToast(rsp.getErrorMsg());
                    }
                }, throwable -> {
                    dissDialog();
                    ToastUtil.showShort(throwable.getMessage());
                });
    }

    //请求预交费
    private void postHPGData(String orderId) {
        HashMap<String, Object> map = new HashMap<>();
        // A payChannel other than WXPAY or ALIPAY sends no payWay entry.
        if ("WXPAY".equals(payChannel)) {
            map.put("payWay", "wechatpay");
        } else if ("ALIPAY".equals(payChannel)) {
            map.put("payWay", "alipay");
        }
        map.put("houseId", houseId);
        map.put("objCode", objCode);//预存费项

        map.put("objName", objName);//预存费项名称
        map.put("payTotal", paidAmountTotal);
        map.put("notes", "预存缴费");
        map.put("orderId", orderId);//订单号

        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .postPrestoePay(map)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    // The loading dialog is closed before any outcome, including the early return
                    // when WeChat is missing.
                    dissDialog();
                    if (rsp.isSuccess()) {
                        if ("WXPAY".equals(payChannel)) {
                            // When WeChat is not installed, the method returns before outTradeNo
                            // is stored, so the previous trade number stays.
                            if (!OtherUtils.isWeChatAppInstalled(PropertyFeePrestoeActivity.this)) {
                                ToastUtils.showShortToast("请先安装微信应用");
                                return;
                            }
                        }
                        // outTradeNo is needed later by the result query and both cancel calls.
                        outTradeNo = rsp.getData().getOrder().getOrderno();
                        if ("ALIPAY".equals(payChannel)) {
                            callAliPay(rsp.getData().getOrder().getJsonOrder());
                        } else if ("WXPAY".equals(payChannel)) {
                            callWeiXinPay(rsp.getData().getOrder().getJsonOrder());
                        }
                    } else {
                        ToastUtils.showShortToast(rsp.getErrorMsg());
                    }
                }, throwable -> {
                    dissDialog();
                    ToastUtil.showShort(throwable.getMessage());
                });

    }

    //根据社区id重新拉去支付
    private void getPayType() {
        // The community id comes from shared preferences, so the payment options can differ by
        // community.
        communityExtId = SharedPreferencesUtil.getInstance(this).getCommunityExtId();
        creatDialog();
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getSelectPayType(communityExtId, "bpp")
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main()).subscribe(rsp -> {
            dissDialog();
            if (rsp.isSuccess()) {
                if (rsp.getData() != null) {
                    SelectPayTypeBean bean = rsp.getData();
                    // The three branches amount to isWxPay = isWechatPay() and isAliPay =
                    // isAlipay(). With both false, no dialog is shown. A null data object with a
                    // success response does nothing after the loading dialog closes.
                    if (bean.isAlipay() || bean.isWechatPay()) {
                        if (bean.isAlipay() && bean.isWechatPay()) {
                            isWxPay = true;
                            isAliPay = true;
                        } else if (bean.isWechatPay() && !bean.isAlipay()) {
                            isWxPay = true;
                            isAliPay = false;
                        } else if (bean.isAlipay() && !bean.isWechatPay()) {
                            isAliPay = true;
                            isWxPay = false;
                        }
                        showPayDialog(isWxPay, isAliPay);
                    } else {
                        ToastUtils.showShortToast("暂不支持手机端支付");
                    }
                }
            } else {
                ToastUtils.showShortToast(rsp.getErrorMsg());
            }
        }, throwable -> {
            dissDialog();
            ToastUtil.showShort(throwable.getMessage());
        });
    }

    //支付选择
    private void showPayDialog(boolean isWxPay, boolean isAliPay) {
        // The dialog is built once and reused while non-null, so a reused dialog keeps the channel
        // flags from its first build. closePayDialog clears it so the next build uses fresh flags.
        if (dialog == null) {
            dialog = PaymentDialog.build(this, isWxPay, isAliPay, new DialogView.DialogViewListener() {
                @Override
                public void dialogViewOptEvent(Object... objects) {
                    // objects[0] is the dialog's event key. Any key other than CLOSE or NO_CHOOSE
                    // starts the order. If that key is neither WX_PAY nor ALI_PAY, payChannel
                    // keeps its earlier value.
                    String key = objects[0].toString();
                    if (key.equals(PaymentDialog.CLOSE)) {
                        closePayDialog();
                    } else if (key.equals(PaymentDialog.NO_CHOOSE)) {
                        ToastUtils.showShortToast("请选择支付方式");
                        closePayDialog();
                    } else {
                        if (key.equals(PaymentDialog.WX_PAY)) {
                            payChannel = "WXPAY";
                        } else if (key.equals(PaymentDialog.ALI_PAY)) {
                            payChannel = "ALIPAY";
                        }
                        postData();
                    }
                }
            });
        }
        // paidAmountTotal is whole yuan; getPaymentStr takes fen
        dialog.setPaymentCash(StringsUtil.getPaymentStr(paidAmountTotal + "00"));
        // For example, "50" becomes "5000" here.
        dialog.setConfirmText(StringsUtil.getPaymentStr(paidAmountTotal + "00"));
        dialog.setTitleName("预存");
        dialog.setDes("预存金额");
        dialog.showDialog();
    }

    /**
     * Setting the field to null makes showPayDialog build a new dialog next time.
     */
    private void closePayDialog() {
        dialog.dismiss();
        dialog = null;
    }

    void creatDialog() {
        // A loading dialog that is already showing is reused, so chained requests do not stack
        // dialogs.
        if ((lodingDialog != null) && (lodingDialog.isShowing())) {
            return;
        }
        lodingDialog = new LodingScreenBackDialog(this);
        lodingDialog.show();
        // A dim amount of 0 keeps the screen behind undimmed.
        lodingDialog.getWindow().setDimAmount(0.0f);
    }

    void dissDialog() {
        if ((lodingDialog != null) && (lodingDialog.isShowing())) {
            lodingDialog.dismiss();
        }
    }

    /**
     * Each builder field is copied from the server's jsonOrder for this trade.
     */
    private void callWeiXinPay(ProPertyFeePrestoePayRsp.Data.Order.JsonOrder jsonOrder) {
        WXPayUtils.WXPayBuilder wxPayBuilder = new WXPayUtils.WXPayBuilder();
        wxPayBuilder.setAppId(jsonOrder.getAppid());
        wxPayBuilder.setPartnerId(jsonOrder.getPartnerid());
        wxPayBuilder.setPrepayId(jsonOrder.getPrepayid());
        wxPayBuilder.setNonceStr(jsonOrder.getNoncestr());
        wxPayBuilder.setPackageValue(jsonOrder.getPackageX());
        wxPayBuilder.setTimeStamp(jsonOrder.getTimestamp());
        wxPayBuilder.setSign(jsonOrder.getSign());
        PaySdk.getInstanse().getWxPay(this, wxPayBuilder);
        // Set after the SDK call, so returning from WeChat triggers putCancleBill in onResume.
        callPay = true;
        // The old action is removed before registering, so repeated payments do not add duplicate
        // listeners.
        NewMessageManager.manager().clearAction("payResult", "payResultAction");
        NewMessageManager.manager().registMessage("payResult", new NewMessageAction("payResultAction", new NewMessageAction.NewMessageActionListener() {
            @Override
            public void actionMessage(Object... objects) {
                if (objects.length > 0) {
                    String tag = (String) objects[0];
                    // "success" only closes the dialog; the paid state is confirmed later through
                    // onResume and the order query. "fail" cancels the trade.
                    if (tag.equals("success")) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }

                    } else if (tag.equals("fail")) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtils.showShortToast(getResources().getString(R.string.wx_failure));
                        refreshFailResult();
                    }


                }
            }
        }));
    }

    /**
     * The success screen receives the trade number, house and channel. The inputs are reset and a
     * refresh event is posted before this activity finishes.
     */
    public void refreshSuccessResult(String payType) {
        startActivity(PropertyFeeOrderSuccessActivity.creatIntent(this, outTradeNo, houseId, payType));
        refreshOrderListEvent();
        finish();

    }

    public void refreshFailResult() {
        LogUtils.log("取消支付");
        cacnlePay(outTradeNo);
    }

    void refreshOrderListEvent() {
        // Does nothing unless all three fields are set. Clearing the text also disables the button
        // through the text watcher.
        if (etText != null && listData != null && adapter != null) {
            etText.setText("");
            for (CommonTestBean bean : listData) {
                bean.setSelect(false);
            }
            adapter.notifyDataSetChanged();
            EventBusPrestoe mEventBusPrestoe = new EventBusPrestoe();
            mEventBusPrestoe.setUpdate(true);
            mEventBusPrestoe.setHouseId(houseId);
            // Other RxBus subscribers receive update true and this houseId.
            RxBus.getInstance().post(mEventBusPrestoe);
        }
    }

    private void callAliPay(ProPertyFeePrestoePayRsp.Data.Order.JsonOrder jsonOrder) {
        // 支付宝的签名订单串在 sign 里；成功查询结果，失败取消支付
        PaySdk.getInstanse().getAliPay(this, jsonOrder.getSign(), new cn.ixnenia.paysdk.alipay.PayResultCallBack() {
            @Override
            public void paySuccess(String resultStatus, String memo) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The loading dialog is not shown again here; the query's own handlers close
                // whatever is showing.
                getQueryPayOrder(outTradeNo, "ALIPAY");
            }

            @Override
            public void payFailure(String resultStatus, String memo) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtils.showShortToast(getResources().getString(R.string.alipay_failure));
                refreshFailResult();
            }
        });
    }

    //支付结果查询
    public void getQueryPayOrder(String out_trade_no, final String payType) {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getQueryPayOrder("YUEHE", out_trade_no)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(data -> {
                    // Only "SUCCESS" in data counts as paid; any other state is a failed payment.
                    if (data.isSuccess() && "SUCCESS".equals(data.getData())) {
                        dissDialog();
                        refreshSuccessResult(payType);
                    } else {
                        dissDialog();
                        ToastUtils.showShortToast(getResources().getString(R.string.pay_failure));
                        refreshFailResult();
                    }


                }, throwable -> {
                    dissDialog();
                    ToastUtil.showShort(throwable.getMessage());
                    // A failed query resets the inputs without cancelling the trade.
                    refreshOrderListEvent();
                });
    }

    /**
     * The cancel response is not inspected; success and error both just reset the inputs.
     */
    public void cacnlePay(String out_trade_no) {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .putCanclePayRed("YUEHE", out_trade_no)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(data -> {
                    refreshOrderListEvent();

                }, throwable -> {
                    refreshOrderListEvent();

                });
    }

    /**
     * Called only from onResume after WeChat Pay. If the cancel succeeds, the order is then
     * queried as a WXPAY payment, and the query decides between success and failure.
     */
    public void putCancleBill(String out_trade_no) {
        creatDialog();
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .putCancleBill("YUEHE", out_trade_no)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(data -> {
                    if (data.isSuccess()) {
                        getQueryPayOrder(out_trade_no, "WXPAY");
                    } else {
                        dissDialog();
                        refreshOrderListEvent();
                    }

                    // The payment dialog is closed whatever the cancel result.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                }, throwable -> {
                    dissDialog();
                    refreshOrderListEvent();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                });
    }

}
