/*
 * Shows the shop-management menu: four rows, each opening another screen when tapped. The fourth
 * row opens the shop QR code screen, and its visibility comes from one GET request sent when the
 * screen is created. That row is set VISIBLE only when the reply's data.merchantFlag is true. It
 * is set GONE when the flag is false, when the reply cannot be read, or when the request fails.
 */
package cn.ixnenia.Redesign.Function.OldClass.myShop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.Redesign.Function.Shop.UI.ShopQrcodeActivity;
import cn.ixnenia.Redesign.Http.Common.HttpUrl;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;

import org.json.JSONObject;

/**
 * 商铺管理
 */
public class MyShopsActivity extends BaseLibActivity implements View.OnClickListener {

    /**
     * Each icon view shows one character drawn in the app's icon font; setImage fills them in.
     */
    private TextView textView_icon1;
    private TextView textView_icon2;
    private TextView textView_icon3;
    private TextView textView_icon4;
    /**
     * These four rows are the tap targets, and onClick routes them by view id.
     */
    private RelativeLayout relativeLayout_layOut1;
    private RelativeLayout relativeLayout_layOut2;
    private RelativeLayout relativeLayout_layOut3;
    private RelativeLayout relativeLayout_layOut4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_myshops);
        setTitleInfo(LehomeApplication.font, "商铺管理",
                String.valueOf('\ue600'), null);
        // initView must run before setListener and getShopQrcodeEnable, because both use the row
        // fields it assigns.
        initView();
        initData();
        setListener();

        // This runs only from onCreate, so the fourth row's visibility is decided once per
        // activity instance and not refreshed on resume.
        getShopQrcodeEnable();
    }

    @Override
    protected void initView() {
        textView_icon1 = (TextView) findViewById(R.id.textView_icon1);
        textView_icon2 = (TextView) findViewById(R.id.textView_icon2);
        textView_icon3 = (TextView) findViewById(R.id.textView_icon3);
        textView_icon4 = (TextView) findViewById(R.id.textView_icon4);
        relativeLayout_layOut1 = (RelativeLayout) findViewById(R.id.relativeLayout_layOut1);
        relativeLayout_layOut2 = (RelativeLayout) findViewById(R.id.relativeLayout_layOut2);
        relativeLayout_layOut3 = (RelativeLayout) findViewById(R.id.relativeLayout_layOut3);
        relativeLayout_layOut4 = (RelativeLayout) findViewById(R.id.relativeLayout_layOut4);
        // setImage depends on the icon fields assigned just above.
        setImage();
    }

    private void initData() {

    }

    private void setImage() {
        textView_icon1.setTypeface(LehomeApplication.font);
        textView_icon1.setText(String.valueOf('\ue601'));

        textView_icon2.setTypeface(LehomeApplication.font);
        textView_icon2.setText(String.valueOf('\ue601'));

        textView_icon3.setTypeface(LehomeApplication.font);
        textView_icon3.setText(String.valueOf('\ue601'));

        textView_icon4.setTypeface(LehomeApplication.font);
        textView_icon4.setText(String.valueOf('\ue601'));
    }

    private void setListener() {
        relativeLayout_layOut1.setOnClickListener(this);
        relativeLayout_layOut2.setOnClickListener(this);
        relativeLayout_layOut3.setOnClickListener(this);
        relativeLayout_layOut4.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Rows 1 to 3 start their screens directly; row 4 goes through intoShopQrcode because its
        // intent needs extras.
        switch (v.getId()) {
            case R.id.relativeLayout_layOut1:
                startActivity(new Intent(this, ShopsDataActivity.class));
                break;
            case R.id.relativeLayout_layOut2:
                startActivity(new Intent(this, ShopSettingActivity.class));
                break;
            case R.id.relativeLayout_layOut3:
                startActivity(new Intent(this, DiscountMsgActivity.class));
                break;
            case R.id.relativeLayout_layOut4:
                intoShopQrcode();
                break;
            default:
                break;
        }
    }

    // 商户二维码
    private void intoShopQrcode() {
        // The extras are type set to "shop", plus empty values under qrContent and qrDesc.
        Intent intent = new Intent(this, ShopQrcodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", "shop");
        bundle.putString("qrContent", "");
        bundle.putString("qrDesc", "");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void getShopQrcodeEnable() {
        ResponseListener responseListener = new ResponseListener() {

            @Override
            public void onResponse(JSONObject response, int id) {
                try {
                    // getJSONObject throws if "data" is missing, and getBoolean throws if
                    // merchantFlag is missing or not a boolean; both cases fall into the catch
                    // below.
                    JSONObject object = response.getJSONObject("data");
                    if (object.getBoolean("merchantFlag") == true) {
                        relativeLayout_layOut4.setVisibility(View.VISIBLE);
                    } else {
                        relativeLayout_layOut4.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any unreadable reply is treated like a false flag, so the row is shown only
                    // for an explicit true.
                    relativeLayout_layOut4.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(VolleyError error, int id) {
                // A failed request hides the row as well, matching the parse-failure path.
                relativeLayout_layOut4.setVisibility(View.GONE);
            }
        };
        VolleyUtilMAPI.execute(this, Request.Method.GET,
                HttpUrl.getQrcodeEnableByShop(), responseListener,
                0, false, true, true);
    }
}
