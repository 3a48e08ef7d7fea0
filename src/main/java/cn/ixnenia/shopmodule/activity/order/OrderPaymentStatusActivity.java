/*
 * Shows the outcome of a payment from the "payStatus" extra by revealing one of two layouts. Only
 * "SUCCESS" counts as success. On that path it posts events over BaseRxBus that close the payment
 * page and flag the product detail, cart and order list for refresh. The extra is read and the
 * views are bound before the check runs.
 */
package cn.ixnenia.shopmodule.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.basebusinesslib.base.BaseRxBus;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.event.ClosePageEvent;
import cn.ixnenia.shopmodule.event.MyOrderEvent;
import cn.ixnenia.shopmodule.event.ProductDetailEvent;
import cn.ixnenia.shopmodule.event.ShopCarEvent;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * 订单支付结果
 */

public class OrderPaymentStatusActivity extends BaseModuleActivity {

    /**
     * Intent extra key; OrderPaymentActivity puts "SUCCESS" or "FAILE" under it.
     */
    public static String PAY_STATUS = "payStatus";
    private TextView tvTitle;
    private Button btBack;
    private LinearLayout llPaySuccess, llPayFaile;
    private String payStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spmodule_activity_order_payment_status);

        // Must run before the check below. When the extra is absent, payStatus stays "",
        // which is shown as failure.
        getIntentParames();

        initView();

        onClick();

        tvTitle.setText(getString(R.string.spmodule_order_result));
        // Exact, case-sensitive match; "FAILE" and any other string fall to the failure layout.
        if (payStatus.equals("SUCCESS")) {//成功
            llPaySuccess.setVisibility(View.VISIBLE);
            llPayFaile.setVisibility(View.GONE);
            //将关闭订单支付页面的状态更改为true
            ClosePageEvent closePageEvent = new ClosePageEvent();
            closePageEvent.setClose(true);
            // OrderPaymentActivity finishes itself on this event when close is set, so going back
            // from here skips the payment page.
            BaseRxBus.getInstance().post(closePageEvent);

            //商品详情页接收更新的event
            ProductDetailEvent productDetailEvent = new ProductDetailEvent();
            productDetailEvent.setRefresh(true);
            // Each event carries only a refresh flag set to true, and all four are posted every
            // time this page is created on the success path.
            BaseRxBus.getInstance().post(productDetailEvent);

            //购物车也需要改变
            ShopCarEvent shopCarEvent = new ShopCarEvent();
            shopCarEvent.setRefresh(true);
            BaseRxBus.getInstance().post(shopCarEvent);

            //我的订单也经需要更新
            MyOrderEvent myOrderEvent = new MyOrderEvent();
            myOrderEvent.setRefresh(true);
            BaseRxBus.getInstance().post(myOrderEvent);

        } else {//失败
            llPaySuccess.setVisibility(View.GONE);
            llPayFaile.setVisibility(View.VISIBLE);
        }
    }

    public void getIntentParames() {
        Intent intent = getIntent();
        String status = intent.getStringExtra(PAY_STATUS);
        // Turns a missing extra into "" so the equals call in onCreate never runs on null.
        payStatus = status != null ? status : "";
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle = findViewById(R.id.tvTitle);
        btBack = findViewById(R.id.btBack);
        llPayFaile = (LinearLayout) search(R.id.llPayFaile);
        llPaySuccess = (LinearLayout) search(R.id.llPaySuccess);
    }

    @Override
    protected void onClick() {
        super.onClick();
        // Back only finishes this page, with the same 200 ms debounce as the payment page.
        RxView.clicks(btBack)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> finish());
    }
}
