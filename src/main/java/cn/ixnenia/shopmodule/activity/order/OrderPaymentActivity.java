/*
 * Lets the user pay for one or more already created orders with WeChat Pay or Alipay, then opens
 * the result page. onCreate reads the order ids and amount from the intent, binds views and wires
 * the clicks. The confirm tap picks a pay type from the two checkboxes and posts a prepay request,
 * whose response feeds toPay. toPay starts the chosen payment SDK. Alipay reports back through a
 * callback, and a message on "payResult"/"payResultAction", registered on every toPay call, can
 * trigger the same check after a one-second delay. Both routes end in getPayRecordStatus, which
 * opens OrderPaymentStatusActivity, and a ClosePageEvent from that page finishes this one.
 */
package cn.ixnenia.shopmodule.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.basebusinesslib.base.BaseRxBus;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.LogUtils;
import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.basebusinesslib.util.message.NewMessageAction;
import cn.ixnenia.basebusinesslib.util.message.NewMessageManager;
import cn.ixnenia.basebusinesslib.util.pay.PayByWxBean;
import cn.ixnenia.basebusinesslib.util.pay.PayUtils;
import cn.ixnenia.paysdk.PaySdk;
import cn.ixnenia.paysdk.alipay.PayResultCallBack;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.api.RxSchedulersHelper;
import cn.ixnenia.shopmodule.bean.rep.OrderPrepayBean;
import cn.ixnenia.shopmodule.bean.req.OrderPrepayRsq;
import cn.ixnenia.shopmodule.event.ClosePageEvent;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 订单支付
 */

public class OrderPaymentActivity extends BaseModuleActivity {

    /**
     * Intent extra keys; callers must put the order ids as a String ArrayList and the amount as a
     * String, matching the getters used in getIntentParames.
     */
    public static String CREAT_ORDER_INFOR = "orderIdList";
    public static String TOTLE_MONEY = "totleMoney";
    private TextView tvTitle;
    private Button btBack;
    private RelativeLayout rlWx, rlAli;
    private CheckBox cbAliPay, cbWx;
    private TextView tvConfirm;
    private List<String> orderIdList = new ArrayList<>();
    private String payType;
    /**
     * Amount string shown on the confirm button; getIntentParames overwrites the "" default with
     * the extra, which is null when the extra is missing.
     */
    private String totleMoney = "";
    /**
     * Last prepay response, kept so the delayed status check in toPay's message listener can read
     * its pay record id.
     */
    private OrderPrepayBean orderPrepayBean;
    /**
     * Does no work of its own; it only schedules the delayed status check, and onDestroy clears it
     * so that check cannot run after the page is gone.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spmodule_activity_order_payment);

        // Must run before initView, which formats totleMoney into the confirm button text.
        getIntentParames();

        initView();

        onClick();

        tvTitle.setText(getString(R.string.spmodule_order_prepay));
        // Finishes this page when the result page posts a ClosePageEvent with close set, which it
        // does only on the success path; bindToLifecycle ends the subscription with the activity.
        BaseRxBus.getInstance().toObservable(ClosePageEvent.class)
                .compose(this.bindToLifecycle())
                .subscribe(event -> {
            if (event.isClose()) {
                LogUtils.log("关闭订单支付");
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle = findViewById(R.id.tvTitle);
        btBack = findViewById(R.id.btBack);
        tvConfirm = (TextView) search(R.id.tvConfirm);
        rlWx = (RelativeLayout) search(R.id.rlWx);
        rlAli = (RelativeLayout) search(R.id.rlAli);
        cbAliPay = (CheckBox) search(R.id.cbAliPay);
        cbWx = (CheckBox) search(R.id.cbWx);

        // The amount string is passed to decimaldivtip with "100" and 2 places, and the currency
        // text is put in front.
        tvConfirm.setText(getString(R.string.spmodule_shop_payment_20) + OtherUtils.convertMoney() + MathUtils.decimaldivtip(totleMoney, "100", 2));
    }

    public void getIntentParames() {
        Intent intent = getIntent();
        orderIdList = intent.getStringArrayListExtra(CREAT_ORDER_INFOR);
        totleMoney = intent.getStringExtra(TOTLE_MONEY);
    }

    @Override
    protected void loadData() {
        super.loadData();

    }

    @Override
    protected void onClick() {
        super.onClick();
        // debounce emits a click only after 200 ms with no further taps, so a burst of taps yields
        // one action; it emits on RxJava's computation scheduler, hence the switch back to the
        // main thread before touching the UI.
        RxView.clicks(btBack)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> finish());

        //确认支付
        RxView.clicks(tvConfirm)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // WeChat wins if both boxes are checked; with neither checked the user is
                    // prompted and no request is sent.
                    if (cbWx.isChecked()) {
                        payType = "WECHAT";
                    } else if (cbAliPay.isChecked()) {
                        payType = "ALIPAY";
                    } else {
                        ToastUtils.showShortToast(getString(R.string.spmodule_order_make_hint));
                        return;
                    }
                    OrderPrepayRsq orderPrepayRsq = new OrderPrepayRsq();
                    orderPrepayRsq.setOrderIdList(orderIdList);
                    orderPrepayRsq.setPayType(payType);
                    BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class)
                            .postOrderPrepay(orderPrepayRsq)
                            .compose(this.bindToLifecycle())   //绑定Activity生命周期
                            .compose(RxSchedulersHelper.io_main())
                            .subscribe(rsp -> {
                                // A successful response with null data does nothing, leaving the
                                // user on this page with no message.
                                if (rsp.isSuccess()) {
                                    if (rsp.getData() != null) {
                                        orderPrepayBean = rsp.getData();
                                        toPay(orderPrepayBean);
                                    }
                                } else {
                                    ToastUtils.showShortToast(rsp.getErrorMsg());
                                }
                            }, e -> {
                                ToastUtils.showShortToast(e.getMessage());
                            });
                });

        // The two listeners keep the boxes mutually exclusive. setChecked only notifies when the
        // state changes, so the chain stops. Checking Alipay unchecks WeChat, whose listener then
        // re-sets values that already hold. Unchecking the checked box moves the selection to the
        // other one, so once either box has been checked, one of them stays checked.
        cbAliPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbAliPay.setChecked(true);
                    cbWx.setChecked(false);
                } else {
                    cbAliPay.setChecked(false);
                    cbWx.setChecked(true);
                }
            }
        });
        cbWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbWx.setChecked(true);
                    cbAliPay.setChecked(false);
                } else {
                    cbWx.setChecked(false);
                    cbAliPay.setChecked(true);
                }
            }
        });
    }

    public void toPay(OrderPrepayBean orderPrepayBean) {
        // responseStr is used only by the Alipay branch.
        String responseStr = orderPrepayBean.getResponseStr();
        // Branches on the checkbox as it stands when the response arrives, not on payType; the
        // WeChat fields are copied one by one from the prepay response into PayByWxBean.
        if (cbWx.isChecked()) {
            PayByWxBean payByWxBean = new PayByWxBean();
            payByWxBean.setAppId(orderPrepayBean.getAppId());
            payByWxBean.setPartnerId(orderPrepayBean.getMchId());
            payByWxBean.setPrepayId(orderPrepayBean.getPrepayId());
            payByWxBean.setNonceStr(orderPrepayBean.getNonceStr());
            payByWxBean.setPackageValue(orderPrepayBean.getOutTradeNo());
            payByWxBean.setTimeStamp(orderPrepayBean.getTimestamp());
            payByWxBean.setSign(orderPrepayBean.getSign());
            PayUtils.payByWx(OrderPaymentActivity.this, payByWxBean);
        } else {
            PaySdk.getInstanse().getAliPay(OrderPaymentActivity.this, responseStr, new PayResultCallBack() {
                @Override
                public void paySuccess(String tradeNO, String resultInfo) {
                    // A successful Alipay callback queries the server for the final status
                    // straight away.
                    getPayRecordStatus(orderPrepayBean.getPayRecordId());
                }

                @Override
                public void payFailure(String tradeNO, String resultInfo) {

                }
            });

        }
        // Clearing first keeps a single listener under this key, even when confirm is tapped more
        // than once.
        NewMessageManager.manager().clearAction("payResult", "payResultAction");
        NewMessageManager.manager().registMessage("payResult", new NewMessageAction("payResultAction", new NewMessageAction.NewMessageActionListener() {
            @Override
            public void actionMessage(Object... params) {
                String result = "";
                // Only a first parameter equal to "success" triggers the check; any other value,
                // or no parameters at all, is ignored. The check then waits 1000 ms on the handler
                // before querying.
                if (params.length > 0) {
                    result = (String) params[0];
                    if (result.equals("success")) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getPayRecordStatus(orderPrepayBean.getPayRecordId());
                            }
                        }, 1000);

                    }
                }
            }
        }));
    }

    //获取支付状态
    public void getPayRecordStatus(String payRecordID) {
        // Chooses the result page only by the response's success flag: true opens it with
        // "SUCCESS", false with "FAILE". A network error only shows a toast and opens nothing.
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class)
                .getPayRecordStatus(payRecordID)
                .compose(this.bindToLifecycle())   //绑定Activity生命周期
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    if (rsp.isSuccess()) {
                        Intent intent = new Intent(OrderPaymentActivity.this, OrderPaymentStatusActivity.class);
                        intent.putExtra(OrderPaymentStatusActivity.PAY_STATUS, "SUCCESS");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(OrderPaymentActivity.this, OrderPaymentStatusActivity.class);
                        intent.putExtra(OrderPaymentStatusActivity.PAY_STATUS, "FAILE");
                        startActivity(intent);
                    }
                }, e -> {
                    ToastUtils.showShortToast(e.getMessage());
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed check and unregisters the message listener, so neither fires
        // into a destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        NewMessageManager.manager().clearAction("payResult", "payResultAction");
    }
}
