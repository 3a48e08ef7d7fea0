/*
 * Lets the user confirm the return shipment for a refund. The refund detail comes in as a
 * serializable intent extra and fills in the consignee name, phone and address. Tapping the
 * courier row opens ChooseExpressActivity for a result, and onActivityResult stores the chosen
 * LogisticCompanyBean and shows its name. Commit checks courier, tracking number and phone, then
 * sends the confirmation with the detail's back order number. On success it broadcasts a
 * MyOrderEvent and closes.
 */
package cn.ixnenia.shopmodule.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.basebusinesslib.base.BaseRxBus;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.StringUtils;
import cn.ixnenia.basebusinesslib.util.TextUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.api.RxSchedulersHelper;
import cn.ixnenia.shopmodule.bean.rep.LogisticCompanyBean;
import cn.ixnenia.shopmodule.bean.rep.OrderConfirmBeanRsp;
import cn.ixnenia.shopmodule.bean.rep.OrderRefundDetailBean;
import cn.ixnenia.shopmodule.bean.req.OrderConfirmBackRsq;
import cn.ixnenia.shopmodule.event.MyOrderEvent;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class OrderReturnGoodsActivity extends BaseModuleActivity {
    private Button btBack;
    private TextView tvTitle;
    private TextView tvConsinnee;
    private TextView tvConsinneeContact;
    private TextView tvConsinneeAddress;
    private RelativeLayout rlExpressCompany;
    private TextView tvExpressCompany;
    private EditText etCustomerExpressNum;
    private EditText etCustomerContact;
    private LinearLayout llCommit;
    /**
     * Set only by onActivityResult; until a courier is chosen, commit does nothing.
     */
    private LogisticCompanyBean logisticCompanyBean;
    private OrderRefundDetailBean orderRefundDetailBean;
    /**
     * Request code for ChooseExpressActivity, which onActivityResult matches to pick out that
     * result.
     */
    public static final int code = 105;
    private String orderBackNo;
    /**
     * Result extra key under which the chosen LogisticCompanyBean is read back from the chooser.
     */
    public static String logisticCompany = "logisticCompany";
    /**
     * Intent extra key for the OrderRefundDetailBean this screen is launched with.
     */
    public static final String ORDER_REFUND_DETAIL = "orderRefundDetailBean";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spmodule_activity_order_return_goods);
        // initView runs before getIntentParmes because showUi writes into the consignee views.
        initView();
        getIntentParmes();
        onClick();
        loadData();
        tvTitle.setText(getString(R.string.spmodule_refund_title3));
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle = findViewById(R.id.tvTitle);
        btBack = findViewById(R.id.btBack);
        tvConsinnee = search(R.id.tvConsinnee);
        tvConsinneeContact = search(R.id.tvConsinneeContact);
        tvConsinneeAddress = search(R.id.tvConsinneeAddress);
        rlExpressCompany = search(R.id.rlExpressCompany);
        tvExpressCompany = search(R.id.tvExpressCompany);
        etCustomerExpressNum = search(R.id.etCustomerExpressNum);
        etCustomerContact = search(R.id.etCustomerContact);
        llCommit = search(R.id.llCommit);
    }

    /**
     * With no intent or no extra, orderRefundDetailBean stays null, the consignee views keep their
     * layout defaults, and commit stays inert.
     */
    public void getIntentParmes() {
        Intent intent = getIntent();
        if (intent != null) {
            orderRefundDetailBean = (OrderRefundDetailBean) intent.getSerializableExtra(ORDER_REFUND_DETAIL);
            if (orderRefundDetailBean != null) {
                showUi(orderRefundDetailBean);
            }
        }
    }

    public void showUi(OrderRefundDetailBean orderRefundDetailBean) {
        TextUtils.filtNull(tvConsinnee, orderRefundDetailBean.getReceiveName());
        TextUtils.filtNull(tvConsinneeContact, orderRefundDetailBean.getReceivePhone());
        TextUtils.filtNull(tvConsinneeAddress, orderRefundDetailBean.getAddress());
    }


    @Override
    protected void onClick() {
        super.onClick();

        // Clicks are debounced by 200 ms so a burst of taps fires once, and they are observed on
        // the main thread because debounce emits elsewhere.
        RxView.clicks(btBack)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    this.finish();
                });

        RxView.clicks(rlExpressCompany)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // The chooser is expected to return the company under the logisticCompany
                    // extra together with this request code.
                    startActivityForResult(new Intent(this, ChooseExpressActivity.class), code);
                });

        RxView.clicks(llCommit).
                debounce(200, TimeUnit.MILLISECONDS).
                compose(this.<Object>bindToLifecycle()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // Both the chosen courier and the refund detail must exist, or the tap is
                        // ignored without any prompt. After that the courier label, tracking
                        // number and phone are checked in that order, and the first empty one
                        // stops the commit with a toast.
                        if (logisticCompanyBean != null && orderRefundDetailBean != null){
                            if (StringUtils.isEmpty(tvExpressCompany.getText().toString())){
                                ToastUtils.showShortToast("请选择快递公司");
                                return;
                            }

                            if (StringUtils.isEmpty(etCustomerExpressNum.getText().toString())){
                                ToastUtils.showShortToast("请填写快递单号");
                                return;
                            }

                            if (StringUtils.isEmpty(etCustomerContact.getText().toString())){
                                ToastUtils.showShortToast("请填写联系电话");
                                return;
                            }
                            // The courier name and code go in as company and company number, the
                            // detail's back order number identifies the return, and the
                            // description is sent as an empty string.
                            putOrderConfirmBack(logisticCompanyBean.getName(),logisticCompanyBean.getCode(), etCustomerExpressNum.getText().toString(),
                                    orderRefundDetailBean.getBackOrderNo(), etCustomerContact.getText().toString(), "");

                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for this request code that carries a non-null data intent replaces the chosen
        // courier and updates its label.
        if (requestCode == code && data != null) {
            logisticCompanyBean = (LogisticCompanyBean) data.getSerializableExtra(logisticCompany);
            TextUtils.filtNull(tvExpressCompany, logisticCompanyBean.getName());
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    //退货确认
    public void putOrderConfirmBack(String expressCompany, String expressCompanyNo , String expressNo,
                                    String orderBackNo, String backPhone, String backDesc){
        // Builds the request body from the given values and sends it. The outcome is handled as on
        // the refund screen: success posts a refreshing MyOrderEvent and closes, a server failure
        // shows its error message, and an error from the call shows the exception message.
        OrderConfirmBackRsq orderConfirmBackRsq = new OrderConfirmBackRsq();
        orderConfirmBackRsq.setExpressCompany(expressCompany);
        orderConfirmBackRsq.setExpressCompanyNo(expressCompanyNo);
        orderConfirmBackRsq.setExpressNo(expressNo);
        orderConfirmBackRsq.setOrderBackNo(orderBackNo);
        orderConfirmBackRsq.setBackPhone(backPhone);
        orderConfirmBackRsq.setBackDesc(backDesc);
        BaseNetEngine.getInstance().
                getsApiService(BusinessModuleApiInterface.class).
                putOrderConfirmBack(orderConfirmBackRsq).
                compose(this.<OrderConfirmBeanRsp>bindToLifecycle()).
                compose(RxSchedulersHelper.io_main()).
                subscribe(new Consumer<OrderConfirmBeanRsp>() {
                    @Override
                    public void accept(OrderConfirmBeanRsp orderConfirmBeanRsp) {
                        if (orderConfirmBeanRsp.isSuccess()){
                            ToastUtils.showShortToast(getString(R.string.spmodule_refund_goods_success));
                            MyOrderEvent myOrderEvent = new MyOrderEvent();
                            myOrderEvent.setRefresh(true);
                            // Subscribers to MyOrderEvent on BaseRxBus receive refresh set to true
                            // so they can reload their order data.
                            BaseRxBus.getInstance().post(myOrderEvent);
                            finish();
                        }else {
                            ToastUtils.showShortToast(orderConfirmBeanRsp.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtils.showShortToast(throwable.getMessage());
                    }
                });
    }
}
