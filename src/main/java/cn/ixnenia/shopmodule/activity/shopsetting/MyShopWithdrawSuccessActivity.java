/*
 * Confirms a finished withdrawal by showing the amount passed in the MONEY extra, converted for
 * display with the same "100", 2 call the withdrawal screen uses for its balance. Leaving the
 * screen by the back button, by the acknowledge text, or by any key press posts a
 * ShopWithdrawEvent with refresh set, which makes the withdrawal screen reload its balance and
 * history.
 */
package cn.ixnenia.shopmodule.activity.shopsetting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.basebusinesslib.base.BaseRxBus;
import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.event.ShopWithdrawEvent;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * 提现成功界面
 */
public class MyShopWithdrawSuccessActivity extends BaseModuleActivity {

    //提现成功的金额
    public static String MONEY = "money";
    /**
     * Holds the raw amount from the intent, in the units sent to the server, until onCreate
     * replaces it with the display string.
     */
    private String money = "";
    private TextView tvSuccessDes;
    private TextView tvKnow;
    private TextView tvTitle;
    private Button btBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);

        setContentView(R.layout.spmodule_activity_withdraw_success);

        // Must run before the conversion below, which reads the extra.
        getIntentParmts();

        initView();

        onClick();

        // The shared title bar's title is hidden on this screen; it is only available after
        // initView has bound it.
        tvTitle.setVisibility(View.GONE);


        money = "" + MathUtils.decimaldivtip(money,"100",2);
        String des = String.format(getString(R.string.spmodule_withdraw_success_des), money);
        tvSuccessDes.setText(des);

    }


    public void getIntentParmts() {

        money = getIntent().getStringExtra(MONEY);

    }


    @Override
    protected void initView() {
        super.initView();

          tvTitle = (TextView) findViewById(R.id.tvTitle);
          btBack = (Button) findViewById(R.id.btBack);
          tvSuccessDes = (TextView) findViewById(R.id.tvSuccessDes);
          tvKnow = (TextView) findViewById(R.id.tvKnow);



    }

    @Override
    protected void onClick() {
        super.onClick();

        RxView.clicks(btBack)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(MyShopWithdrawSuccessActivity.this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    ShopWithdrawEvent event = new ShopWithdrawEvent();
                    event.setRefresh(true);
                    // The event is posted before finish, so the withdrawal screen is already
                    // subscribed when it arrives and refreshes as it returns to the front.
                    BaseRxBus.getInstance().post(event);
                    finish();
                });

        RxView.clicks(tvKnow)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(MyShopWithdrawSuccessActivity.this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    ShopWithdrawEvent event = new ShopWithdrawEvent();
                    event.setRefresh(true);
                    BaseRxBus.getInstance().post(event);

                    finish();
                });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Runs for every key, not only back, so any key press posts a refresh event. The key is
        // then passed to the default handling, which for back closes the screen.
        ShopWithdrawEvent event1 = new ShopWithdrawEvent();
        event1.setRefresh(true);
        BaseRxBus.getInstance().post(event1);

        return super.onKeyDown(keyCode, event);
    }
}
