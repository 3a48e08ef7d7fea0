/*
 * Shows the located residential area in a dialog-style screen and lets the user either switch to
 * it or put the prompt off. The area data arrives as intent extras, which onResume reads into
 * fields. The switch button copies those fields into sharedPreferencesUtil and sends "switch_area"
 * through MessageManager; when the stored token is not the empty string, selectCellOpt also sends
 * a PUT to the server. The switch button, the ignore button and the back key all set the
 * is-location flag to 1 before finishing.
 */
package cn.ixnenia.Redesign.Function.OldClass.global;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.cart.CartGoodViewModel;
import cn.ixnenia.fragment.DiscoveryFragment;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;

import org.json.JSONObject;

/**
 * @类说明：定位弹窗，展示当前定位小区
 */
public class LocationAlartActivity extends BaseActivity implements View.OnClickListener {

    private TextView mBtnSwitch;
    private TextView mBtnIgnor;
    private TextView mTvCellName;
    /**
     * Computed in int arithmetic as 604,800,000 ms, which is below Integer.MAX_VALUE, so nothing
     * overflows before the value widens to long.
     */
    private static final long nextLocationDialogTime = 1000 * 60 * 60 * 24 * 7;    //1000 * 60 * 60 * 24 * 7   表示7天
    boolean isSwitch = false;
    String city;
    String supportFast;
    String areaName;
    int mAreaId;
    String supportProperty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside the window does not close it, so the screen ends only through one of the
        // two buttons or the back key.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.location_alart);

        mBtnSwitch = (TextView) findViewById(R.id.btn_switch);
        mBtnIgnor = (TextView) findViewById(R.id.btn_ignor);
        mTvCellName = (TextView) findViewById(R.id.tv_cell_name);
        mBtnIgnor.setOnClickListener(this);
        mBtnSwitch.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extras are re-read on every resume. A missing areaId becomes 0, which onClick treats
        // as no located area.
        Intent intent = getIntent();
        if (intent != null) {
            city = intent.getStringExtra("city");
            supportFast = intent.getStringExtra("supportFast");
            areaName = intent.getStringExtra("areaName");
            mAreaId = intent.getIntExtra("areaId", 0);
            supportProperty = intent.getStringExtra("supportProperty");
        }
        mTvCellName.setText(areaName);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_switch) {
            // This flag is set before the branch below, so it is stored whether the switch
            // succeeds, is refused or goes through selectCellOpt.
            sharedPreferencesUtil.setIsLocation(1);
            // There are three outcomes. A non-zero area with an empty stored token is applied
            // locally only; area 0 shows a refusal toast; any other non-zero area goes through
            // selectCellOpt, which also notifies the server.
            if (mAreaId != 0 && "".equals(sharedPreferencesUtil.getToken())) {
                // The service cart is cleared only when the area really changes: stored 12 and
                // located 12 keeps the cart, while stored 12 and located 15 empties it.
                if (sharedPreferencesUtil.getAreaId() != mAreaId) {
                    CartGoodViewModel.getInstance(this).clearServiceGoodCart();
                }
                DiscoveryFragment.isLoaded = false;
                sharedPreferencesUtil.setAreaId(mAreaId);
                sharedPreferencesUtil.setSupportFast(supportFast);
                sharedPreferencesUtil.setCityName(city);
                sharedPreferencesUtil.setAreaName(areaName);
                sharedPreferencesUtil.setSupportProperty(supportProperty);
                NoteUtil.showSpecToast(this, "切换小区成功！");
                MessageManager.manager().sendMessage("switch_area");

            } else if (mAreaId == 0) {
                NoteUtil.showSpecToast(this, "没有定位到小区，不能切换！");
            } else {
                selectCellOpt(mAreaId);
            }
        } else if (id == R.id.btn_ignor) {
            sharedPreferencesUtil.setIsLocation(1);
            // The next allowed prompt time is now plus seven days. It is saved as a decimal string
            // under "next-location-dialog".
            long nexttime = System.currentTimeMillis() + nextLocationDialogTime;
            sharedPreferencesUtil.savaValue("next-location-dialog", nexttime + "");
        }
        finish();
    }

    /**
     * This makes the same preference writes as the local branch of onClick. The old area id is
     * read first because the comparison at the end must see the previous value; reading it after
     * setAreaId would always match and never clear the cart.
     */
    private void selectCellOpt(int areaId) {
        int tmpAreaId = sharedPreferencesUtil.getAreaId();
        DiscoveryFragment.isLoaded = false;
        sharedPreferencesUtil.setAreaId(mAreaId);
        sharedPreferencesUtil.setSupportFast(supportFast);
        sharedPreferencesUtil.setCityName(city);
        sharedPreferencesUtil.setAreaName(areaName);
        sharedPreferencesUtil.setSupportProperty(supportProperty);
        MessageManager.manager().sendMessage("switch_area");

        if (tmpAreaId != areaId) {
            //如果两次选择的不是同一个小区，则清除商品缓存
            CartGoodViewModel.getInstance(this).clearServiceGoodCart();
        }
        // Both callbacks are empty, so the server reply has no effect here. The local switch and
        // the "switch_area" message have already happened before the request is sent.
        VolleyUtil.execute(this, Request.Method.PUT, HttpUrl.switchArea(areaId + ""), new ResponseListener() {
            @Override
            public void onResponse(JSONObject jsonObject, int statusCode) {
            }

            @Override
            public void onError(VolleyError error, int statusCode) {
            }
        }, 1, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down is handled, because a held key repeats with a count above 0. The
        // event is consumed so that the base activity does not handle it too.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            sharedPreferencesUtil.setIsLocation(1);
            finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }


}
