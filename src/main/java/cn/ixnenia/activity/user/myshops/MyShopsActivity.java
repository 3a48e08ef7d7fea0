/*
 * Shows a shop-management menu of four tappable rows. The first three open shop data, shop
 * settings and discount message screens, and the fourth opens the shop QR code screen. onCreate
 * binds the views, gives each arrow icon its glyph and attaches this activity as the click
 * listener, in that order. It then asks the server whether the QR code entry may be offered. The
 * fourth row ends up visible only when the response holds data.merchantFlag set to true, and it is
 * hidden on false, on an unreadable response or on a request error.
 */
package cn.ixnenia.activity.user.myshops;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Shop.UI.ShopQrcodeActivity;
import cn.ixnenia.Redesign.Http.Common.HttpUrl;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;

import org.json.JSONObject;

/**
 * 【我的店铺】
 *
 */
public class MyShopsActivity extends BaseLibActivity implements View.OnClickListener{
    private TextView textView_icon1, textView_icon2,
            textView_icon3,textView_icon4;
    /**
     * The four tappable rows; the fourth one's visibility is decided later by the
     * getShopQrcodeEnable response.
     */
    private RelativeLayout relativeLayout_layOut1, relativeLayout_layOut2,
            relativeLayout_layOut3, relativeLayout_layOut4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_myshops);
        setTitleInfo(LehomeApplication.font, "商铺管理", String.valueOf('\ue600'), null);
        initView();
        initData();
        setListener();
        // Runs last, so relativeLayout_layOut4 is already bound when the callback touches it;
        // until a response arrives, the row keeps the visibility the layout gives it.
        getShopQrcodeEnable();
    }

    private void initView() {
        textView_icon1 = (TextView) findViewById(R.id.textView_icon1);
        textView_icon2 = (TextView) findViewById(R.id.textView_icon2);
        textView_icon3 = (TextView) findViewById(R.id.textView_icon3);
        textView_icon4 = (TextView) findViewById(R.id.textView_icon4);
        relativeLayout_layOut1 = (RelativeLayout) findViewById(R.id.relativeLayout_layOut1);
        relativeLayout_layOut2 = (RelativeLayout) findViewById(R.id.relativeLayout_layOut2);
        relativeLayout_layOut3 = (RelativeLayout) findViewById(R.id.relativeLayout_layOut3);
        relativeLayout_layOut4 = (RelativeLayout) findViewById(R.id.relativeLayout_layOut4);
        // Must follow the findViewById calls above, since setImage uses those fields and would
        // throw NullPointerException on unbound views.
        setImage();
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

    private void initData() {
    }
    private void setListener() {
        relativeLayout_layOut1.setOnClickListener(this);
        relativeLayout_layOut2.setOnClickListener(this);
        relativeLayout_layOut3.setOnClickListener(this);
        relativeLayout_layOut4.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each row id maps to one destination, and clicks from any other view fall through to
        // default and do nothing.
        switch (view.getId()) {
            case R.id.relativeLayout_layOut1: {
                //跳转 店铺数据
                Intent intent = new Intent(this, ShopsDataActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.relativeLayout_layOut2: {
                //跳转 店铺设置
                Intent intent = new Intent(this, ShopSettingActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.relativeLayout_layOut3: {
                //跳转 消息推送
                Intent intent = new Intent(this, DiscountMsgActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.relativeLayout_layOut4:
                // This row goes through a helper because its target screen needs extras, while the
                // other three start with plain intents.
                intoShopQrcode();
                break;
            default:
                break;
        }
    }

    /**
     * 跳转店铺二维码
     */
    private void intoShopQrcode() {
        Intent intent = new Intent(MyShopsActivity.this,
                ShopQrcodeActivity.class);
        Bundle bundle = new Bundle();
        // ShopQrcodeActivity receives "type" set to "shop" and empty "qrContent" and "qrDesc"
        // strings in the bundle.
        bundle.putString("type", "shop");
        bundle.putString("qrContent", "");
        bundle.putString("qrDesc", "");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 获得店铺二维码是否开放创建权限
     */
    private void getShopQrcodeEnable() {
        String url = HttpUrl.getQrcodeEnableByShop();
        VolleyUtilMAPI.execute(MyShopsActivity.this, Request.Method.GET, url,
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject resonseObj,
                                           int requestFlag) {
                        try {
                            // For example {"data":{"merchantFlag":true}} shows the row and
                            // {"data":{"merchantFlag":false}} hides it.
                            boolean flag = resonseObj.getJSONObject("data")
                                    .getBoolean("merchantFlag");
                            if (flag) {
                                relativeLayout_layOut4
                                        .setVisibility(View.VISIBLE);
                            } else {
                                relativeLayout_layOut4
                                        .setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // A missing "data" object, a missing merchantFlag key or a non-boolean
                            // value throws here, so such a response hides the row just as false
                            // does.
                            relativeLayout_layOut4.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(VolleyError error, int requestFlag) {
                        // A failed request also hides the row, so the QR entry is shown only after
                        // an explicit true from the server.
                        relativeLayout_layOut4.setVisibility(View.GONE);
                    }
                }, 0, false, true,true);
    }
}
