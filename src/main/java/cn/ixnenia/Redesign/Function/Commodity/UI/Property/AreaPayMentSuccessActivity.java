/*
 * Payment-success screen. It titles the page and reads an order id from the launching intent, then
 * turns clicks on the detail text into a debounced stream. Each click that passes a login check
 * opens the payment detail for that order, and a click without a token opens SMS login. Overriding
 * finish makes every close of this screen, including the back button, also open the home activity.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.activity.propertypayment.AreaPayMentDetailActivity;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

//对公收费支付成功界面
@LAYOUT(R.layout.activity_area_payment_success)
public class AreaPayMentSuccessActivity extends BaseActivity {

    TextView mTvDetail;
    TextView mTvTitle;

    /**
     * Intent extra key read in layout; the detail screen receives the same id under "orderId".
     */
    public static final String ORDERID = "orderid";


    void onBack() {
        finish();
    }


    @Override
    protected void layout() {
        super.layout();
        mTvTitle.setText(R.string.area_notice_02);
        Intent intent = getIntent();
        // With no intent, no click handler is attached, so the detail text does nothing.
        if (intent == null) {
            return;
        }
        String orderid = intent.getStringExtra(ORDERID);
        initClick(orderid);
    }

    private void initClick(String orderid) {
        // debounce emits only after 500 ms with no further click, so rapid taps collapse into one;
        // it emits off the main thread, which is why observeOn moves back to the main thread
        // before any activity is started.
        RxView.clicks(mTvDetail).debounce(500, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(o -> {
                    //登录判断
                    String token = SharedPreferencesUtil.getInstance(getApplicationContext()).getToken();
                    // A stored token lets the click through; otherwise login is opened and the
                    // click is dropped.
                    if (!TextUtils.isEmpty(token)) {
                        return true;
                    }
                    startActivity(new Intent(this, LoginBySmsActivity.class));
                    return false;
                })
                .subscribe(o -> {
                    //跳转到对公收费详情界面
                    Intent intent = new Intent(this, AreaPayMentDetailActivity.class);
                    // A null order id is passed on as null.
                    intent.putExtra("orderId", orderid);
                    startActivity(intent);
                });
    }

    @Override
    public void finish() {
        // Runs after the normal finish, so the success screen closes and the home activity is
        // launched on top.
        super.finish();
        //跳转到首页
        LeHomeActivity.goToLeHomeActivity(this);
    }
}
