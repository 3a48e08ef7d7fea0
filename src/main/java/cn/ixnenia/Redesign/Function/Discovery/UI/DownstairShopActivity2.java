/*
 * Shows one merchant's detail page, taking the merchant id from a VIEW intent's data URI or from a
 * plain extra. loadData sends the merchant-detail and coupon requests together, and both share one
 * progress dialog. The detail response is stored in mHttpQueryMerchantDetailRsp2, which fills the
 * title, the header and the slide panel. Until that field is set, the search button, the onResume
 * reload, shop-search bus events and the phone call all do nothing. A blurred placeholder bitmap
 * is built in onCreate and recycled in onDestroy, and analytics page start and end follow onResume
 * and onPause.
 */
package cn.ixnenia.Redesign.Function.Discovery.UI;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Discovery.Fragment.ShopDetailViewHolder;
import cn.ixnenia.Redesign.Function.Discovery.Fragment.SlidePanelViewHolder;
import cn.ixnenia.Redesign.Function.Discovery.Model.Coupon.CouponItemBean;
import cn.ixnenia.Redesign.Function.Discovery.Model.Coupon.ShopCouponsReq;
import cn.ixnenia.Redesign.Function.Discovery.Model.Coupon.ShopCouponsResp;
import cn.ixnenia.Redesign.Function.Discovery.Model.HttpQueryMerchantDetailRsp2;
import cn.ixnenia.Redesign.Function.Discovery.Model.MerchantIdReq;
import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.common.utils.FastBlur;
import cn.ixnenia.common.utils.ImageFactory;
import cn.ixnenia.common.utils.ShareUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.constance.Constance;
import cn.ixnenia.rxbus.RXEvent.OnShopSearchEvent;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.view.ProgressiveDialog;

import com.android.volley.VolleyError;
import com.soltelor.ljy.chat.activity.ChatActivity;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 下楼 商户详情页
 */
public class DownstairShopActivity2 extends BaseModuleActivity implements View.OnClickListener {
    private static final String TAG = DownstairShopActivity2.class.getSimpleName();
    public View search_btn;
    private String mMerchantId;
    private SlidePanelViewHolder mSlidePanelViewHolder;
    private ShopDetailViewHolder mShopDetailViewHolder;
    private TextView title_tv;
    private ProgressiveDialog dialog;
    private HttpQueryMerchantDetailRsp2 mHttpQueryMerchantDetailRsp2;
    private Bitmap placeHolder;
    private String shareUrl;
    Bitmap picFromUrl;
    float upToSendPrice;
    private View dragView;
    private View dim_layer;
    private Disposable mShopSearchDisposable;

    /**
     * Puts the id under the "merchantId" extra, which is the key onCreate reads when the intent is
     * not ACTION_VIEW.
     */
    public static void startActivity(Context context, String merchantId) {
        Intent intent = new Intent(context, DownstairShopActivity2.class);
        intent.putExtra("merchantId", merchantId);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the first detail response there is nothing for the slide panel to reload. After
        // it, each return to this screen reloads the panel.
        if (mHttpQueryMerchantDetailRsp2 != null) {
            mSlidePanelViewHolder.loadData();
        }
        /**
         * 统计 - 商家table页 - 进入
         */
        MobclickAgent.onPageStart("Store_Front_Page");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**
         * 统计 - 商家table页 - 离开
         */
        MobclickAgent.onPageEnd("Store_Front_Page");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downstair_shop2);
        search_btn = findViewById(R.id.search_btn);
        // The search sheet needs the response's show image and upToSendPrice, so a tap before the
        // detail arrives is ignored. The title comes from title_tv, which onResponse sets.
        search_btn.setOnClickListener(v -> {
            if (mHttpQueryMerchantDetailRsp2 == null) {
                return;
            }
            ShopSearchFragment.newInstance(mMerchantId, mHttpQueryMerchantDetailRsp2.getShowImage(), title_tv.getText().toString(), upToSendPrice)
                    .show(getSupportFragmentManager(), "ShopSearchFragment");
        });
        dialog = new ProgressiveDialog(this, "加载中...");
        findViewById(R.id.message_btn).setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        {
            Intent intent = getIntent();
            // A VIEW intent carries the id as the merchantId query parameter of its data URI. Any
            // other intent carries it as an extra.
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                mMerchantId = intent.getData().getQueryParameter("merchantId");
            } else {
                mMerchantId = getIntent().getStringExtra("merchantId");
            }
        }
        mShopDetailViewHolder = new ShopDetailViewHolder(this);
        mSlidePanelViewHolder = new SlidePanelViewHolder(this);
        mShopDetailViewHolder.setToggleSlidePanelOnClickListener(this);
        dim_layer = findViewById(R.id.dim_layer);
        dim_layer.setOnClickListener(this);
        dragView = findViewById(R.id.slide_up_btn);
        // Must run in onCreate, because onDestroy recycles placeHolder without checking it for
        // null.
        stackBlurWithLocalImg();
        loadData();
        // Shop search events reload the slide panel only after the detail has loaded. Stream
        // errors are logged and end the subscription; onDestroy disposes it.
        mShopSearchDisposable = RxBus.getInstance().toObservable(OnShopSearchEvent.class)
                .filter(onShopSearchEvent -> mHttpQueryMerchantDetailRsp2 != null)
                .subscribe(onShopSearchEvent -> mSlidePanelViewHolder.loadData(),
                        throwable -> Logger.e(throwable.getMessage()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on onCreate having created the subscription and the placeholder. It stops bus
        // events from reloading the panel after destruction.
        mShopSearchDisposable.dispose();
        mShopDetailViewHolder.setDestroy(true);
        mSlidePanelViewHolder.setDestroy(true);
        placeHolder.recycle();
        placeHolder = null;
    }

    @Override
    protected void loadData() {
        // Both requests close the same dialog. The isShowing checks make the second dismiss a
        // no-op, so the dialog closes when the first request finishes.
        dialog.show();
        loadMerchantDetailData();
        loadCoupons();
    }



    private void loadMerchantDetailData() {
        String findMerchantDetailsUrl = "https://api.community.example/bapi/" + "merchant/findNearbyMerchantDetail.do";
        MerchantIdReq req = new MerchantIdReq();
        req.setMerchantId(mMerchantId);
        new JsonBeanRequestEngine.Builder<HttpQueryMerchantDetailRsp2>(DownstairShopActivity2.this, findMerchantDetailsUrl, HttpQueryMerchantDetailRsp2.class)
                .setReqEntity(req)
                .create()
                .asyncRequest(new IJsonBeanListenerImpl<HttpQueryMerchantDetailRsp2>(this) {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onError(error);
                    }

                    @Override
                    public void onResponse(HttpQueryMerchantDetailRsp2 rsp) {
                        // The dialog is dismissed before the isFinishing check, so it closes even
                        // when the response is then ignored.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (isFinishing()) {
                            return;
                        }
                        stackBlurWithNetImg(rsp.getShowImage());
                        // Storing the response is what enables search, the resume reload,
                        // bus-driven reloads and the call button.
                        mHttpQueryMerchantDetailRsp2 = rsp;
                        title_tv.setText(rsp.getName());
                        upToSendPrice = rsp.getUpToSendPrice();
                        mShopDetailViewHolder.setHeaderInfo(rsp);
                        mSlidePanelViewHolder.setMerchantDetail(rsp);
                        // setMerchantDetail comes before loadData, so the panel loads with the
                        // merchant detail already in place.
                        mSlidePanelViewHolder.loadData();
                        // Without CALL_PHONE, this requests it with code 10 and returns.
                        // onRequestPermissionsResult then places the call once the user answers.
                        mShopDetailViewHolder.setContactMerchantOnClickListener(v -> {
                            if (mHttpQueryMerchantDetailRsp2 == null) {
                                return;
                            }
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mHttpQueryMerchantDetailRsp2.getServicePhone()));
                            if (ActivityCompat.checkSelfPermission(v.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(DownstairShopActivity2.this, new String[]{Manifest.permission.CALL_PHONE}, 10);
                                return;
                            }
                            DownstairShopActivity2.this.startActivity(intent);
                        });
                    }

                    // onErrorResponse forwards here, and this only closes the dialog. No message
                    // is shown, and the stored response stays null, so the gated features stay
                    // idle.
                    @Override
                    public void onError(VolleyError volleyError) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    private void loadCoupons() {
        ShopCouponsReq req = new ShopCouponsReq();
        req.setMerchantId(mMerchantId);
        // Page 1 with a page size of 10000 fetches the whole coupon list in one request.
        req.setPageNo("1");
        req.setPageSize("10000");
        new JsonBeanRequestEngine.Builder<>(DownstairShopActivity2.this,
                "https://api.community.example/bapi/" + "coupon/queryShopAvailableCoupons.do", ShopCouponsResp.class)
                .setReqEntity(req)
                .create()
                .asyncRequest(new IJsonBeanListenerImpl<ShopCouponsResp>(DownstairShopActivity2.this, "商铺优惠券列表获取失败") {

                    @Override
                    public void onError(VolleyError error) {
                        // On failure it shows the error through showErrorMsg and also closes the
                        // shared dialog.
                        showErrorMsg(error, true);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(ShopCouponsResp couponsResp) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (isFinishing()) {
                            return;
                        }
                        try {
                            // Coupons are passed on only for a non-empty list. A null or empty
                            // list leaves the header's coupons unchanged. Exceptions here are
                            // printed, not rethrown.
                            if (couponsResp != null && couponsResp.getPageInfo() != null && couponsResp.getPageInfo().getList() != null && couponsResp.getPageInfo().getList().size() > 0) {
                                ArrayList<CouponItemBean> list = couponsResp.getPageInfo().getList();
                                mShopDetailViewHolder.setCoupons(list);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 10 matches the request in the contact listener. grantResults is not read; the
        // permission is checked again instead, so a denial ends here without calling.
        if (requestCode == 10) {
            if (mHttpQueryMerchantDetailRsp2 == null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mHttpQueryMerchantDetailRsp2.getServicePhone()));
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(intent);
        }
    }

    private void stackBlurWithNetImg(final String url) {
        // An empty URL returns early and leaves shareUrl and picFromUrl as they were.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        shareUrl = url;
        // Downloads the image on a new thread and writes picFromUrl from that thread. No blur is
        // applied to the downloaded bitmap here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                picFromUrl = ImageFactory.getBitmapFromUrl(url);
            }
        }).start();
    }


    private void stackBlurWithLocalImg() {
        // Decodes the bundled shop drawable and blurs it with FastBlur. The result is kept in
        // placeHolder until onDestroy recycles it.
        placeHolder = FastBlur.fastblur(BitmapFactory.decodeResource(getResources(), R.drawable.nearby_shop_pic), 1, 15);
    }

    private String getQuaryId() {
        // Builds the query fragment passed to the share call. For example, merchant id 42 gives
        // "&merchantId=42".
        return "&merchantId=" + mMerchantId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.message_btn: {
                Intent im = new Intent(this, ChatActivity.class);
                // Chat ids are prefixed by role: "U" plus the stored user id for this user, and
                // "B" plus the merchant id, for example "B42".
                String userId = "U" + SharedPreferencesUtil.getInstance(this).getuserId();
                String otherId = "B" + mMerchantId;
                im.putExtra("userId", userId);
                im.putExtra("otherId", otherId);
                startActivity(im);
            }
            break;
            case R.id.share_btn:
                ShareUtils.getShareUitls(this).startShare("6", getQuaryId(), true);
                /**
                 *点击分享
                 */
                Map<String, String> eventMap = new HashMap<>();
                // The share event records the stored area id under commId and marks the merchant
                // page as its source.
                eventMap.put("commId", String.valueOf(SharedPreferencesUtil.getInstance(this).getAreaId()));
                eventMap.put("from", "商户页");
                MobclickAgent.onEvent(this, Constance.SQBJ_SHARE_CLK, eventMap);
                break;
        }
    }

}
