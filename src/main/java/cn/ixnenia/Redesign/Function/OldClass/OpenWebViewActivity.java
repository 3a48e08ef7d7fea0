/*
 * Shows one web page in a WebView, taking the URL, title and share settings from the launching
 * intent, and exposes a JavaScript bridge through which the page can open native screens, start
 * payments, request third-party tokens, change the title bar, reload or close. Most bridge
 * callbacks post to mHandler, so the view work runs on the main thread where that handler was
 * created. Payment results come back through payFlowListener, which reloads the page on success,
 * and token responses come through ThirdAouthHandler. Back steps through web history before
 * closing.
 */
package cn.ixnenia.Redesign.Function.OldClass;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Discovery.Model.DiscoveryBannerModel;
import cn.ixnenia.Redesign.Function.OldClass.global.QuickSendActivity;
import cn.ixnenia.Redesign.Function.Shop.UI.AroundShopActivity;
import cn.ixnenia.Redesign.Function.Shop.UI.ElectronicBusinessDeliveryActivity;
import cn.ixnenia.Redesign.Http.Pay.BizEntityEnum;
import cn.ixnenia.Redesign.Http.Pay.HttpPayFlowUtil;
import cn.ixnenia.Redesign.Http.Pay.PayFlowEnum;
import cn.ixnenia.Redesign.Http.Pay.flow.GigoldCreateOrder;
import cn.ixnenia.Redesign.Http.Pay.flow.SqbjCreateGigoldOrder;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.activity.user.myshops.BrandShopsActivity;
import cn.ixnenia.bean.ShareBean;
import cn.ixnenia.bean.ThirdAouth;
import cn.ixnenia.bean.share.ShareFronResBean;
import cn.ixnenia.common.utils.ShareUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.webview.api.OpenJsApi;

/**
 * 打开H5页面
 * extra: url 页面地址, title 标题, isShare 是否可分享,
 * sharebean / remoteUrlShareParasBean / banner 分享内容
 */
@LAYOUT(R.layout.activity_order_webview)
public class OpenWebViewActivity extends BaseActivity {

    /**
     * Name under which openJsApi is visible to page scripts as a global object.
     */
    public final String API_KEY = "jsApi";

    /**
     * Bundled page shown instead of url when no network is connected.
     */
    private static final String OUTLINE_URL = "file:///android_asset/openwebview/outline.html";

    @ID(R.id.webview)
    private WebView webView;

    /**
     * Also the reference host for deciding which link clicks stay in this WebView, and the
     * fallback share link.
     */
    private String url;
    private String title;
    private boolean isShare;
    private OpenJsApi openJsApi;
    /**
     * Created only when share is tapped, so onActivityResult forwards results only after that.
     */
    private ShareUtils shareUtils;

    @Override
    protected void initCommonData() {
        super.initCommonData();
        // A missing url extra leaves url null, so loadPage loads nothing while online.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        isShare = getIntent().getBooleanExtra("isShare", false);
    }

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setActionImp(this);
        // Relies on initCommonData having already filled title and isShare.
        getTitleManager().setTitle(TextUtils.isEmpty(title) ? "" : title);
        if (isShare) {
            getTitleManager().getRightBtn().setVisibility(View.VISIBLE);
            getTitleManager().getRightBtn().setText("分享");
        }
    }

    @Override
    protected void layout() {
        super.layout();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setLoadWithOverviewMode(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // 没有传标题时使用网页标题
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    getTitleManager().setTitle(pageTitle);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String loadUrl) {
                // tel: links open the dialer with the number filled in instead of loading in the
                // page.
                if (loadUrl.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, android.net.Uri.parse(loadUrl)));
                    return true;
                }
                android.net.Uri target = android.net.Uri.parse(loadUrl);
                // The starting url's host is the reference; when url is empty, pageHost is null
                // and every link loads in place.
                String pageHost = TextUtils.isEmpty(url) ? null : android.net.Uri.parse(url).getHost();
                // A link with another host, or with no host at all, goes to an external app; with
                // url on host a, a link on host b opens outside, while another page on host a, in
                // any letter case, loads here.
                if (pageHost != null && !pageHost.equalsIgnoreCase(target.getHost())) {
                    // 其他站点交给浏览器打开，不在本页面加载
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, target));
                    } catch (ActivityNotFoundException e) {
                        // With no app to handle the link, it is only logged and still reported as
                        // handled, so nothing loads.
                        e.printStackTrace();
                    }
                    return true;
                }
                // Same-host links are loaded through loadUrl and true is returned, so the
                // WebView's default navigation is not used.
                view.loadUrl(loadUrl);
                return true;
            }
        });
        // The bridge is added before loadPage so the first page can already reach it.
        addOpenJsApi();
        loadPage();
    }

    /**
     * Used both at start and on RELOAD: offline shows the bundled page, online loads url, and
     * online with an empty url leaves the current page as it is.
     */
    private void loadPage() {
        if (!NetUtils.isNetworkConnected(this)) {
            webView.loadUrl(OUTLINE_URL);
        } else if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private void addOpenJsApi() {
        openJsApi = new OpenJsApi(this);
        openJsApi.setOnProgressJsRequest(new OpenJsApi.OnProgressJsRequest() {
            @Override
            public void showTabBar() {
                // 本页面没有底部tab
            }

            @Override
            public void dismissTabBar() {
                // 本页面没有底部tab
            }

            @Override
            public void showTitleBar() {
                // Title bar visibility changes go through mHandler so the views are touched on the
                // main thread.
                mHandler.sendEmptyMessage(SHOW_TITLEBAR);
            }

            @Override
            public void dismissTitleBar() {
                mHandler.sendEmptyMessage(DISMISS_TITLEBAR);
            }

            @Override
            public void loadThirdPartyPage(final String id) {
                // Sends an authenticated GET for the third-party app; ThirdAouthHandler(false)
                // then opens the app's entry page with the returned token.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        RequestParams params = new RequestParams();
                        // The stored access token goes in the Access-Token request header.
                        params.addHeader("Access-Token", SharedPreferencesUtil.getInstance(OpenWebViewActivity.this).getToken());
                        LeHomeRequest.httpGetRequest(OpenWebViewActivity.this, HttpUrl.thirdAouth(id), params, new ThirdAouthHandler(false), false);
                    }
                });
            }

            @Override
            public void setTitleBar(String json) {
                // The string is passed raw; the handler uses its title field, or the whole string
                // when it is not valid JSON.
                mHandler.sendMessage(mHandler.obtainMessage(SET_TITLEBAR, json));
            }

            @Override
            public void loadOpenPage(String jsonString) {
                if (TextUtils.isEmpty(jsonString)) {
                    return;
                }
                try {
                    // Opens a new instance of this activity; a missing url field throws
                    // JSONException, which is only logged, while a missing title becomes an empty
                    // string.
                    JSONObject object = new JSONObject(jsonString);
                    Intent intent = new Intent(OpenWebViewActivity.this, OpenWebViewActivity.class);
                    intent.putExtra("url", object.getString("url"));
                    intent.putExtra("title", object.optString("title"));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void gotoPay(final String tradeNo) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The trade number starts a pay flow tagged TRADE10001; its outcome
                        // arrives in payFlowListener.
                        HttpPayFlowUtil.Ipay(OpenWebViewActivity.this, new SqbjCreateGigoldOrder(OpenWebViewActivity.this,
                                tradeNo, BizEntityEnum.TRADE10001.getCode()), payFlowListener);
                    }
                });
            }

            @Override
            public void webReload() {
                mHandler.sendEmptyMessage(RELOAD);
            }

            @Override
            public void authRedirect(String redirectUrl) {
                // The handler ignores an empty redirect.
                mHandler.sendMessage(mHandler.obtainMessage(LOAD_URL, redirectUrl));
            }

            @Override
            public void showQucickSendView(String jsonString) {
                if (TextUtils.isEmpty(jsonString)) {
                    return;
                }
                // Static flags on other screens are set before the start, and jsonString is only
                // checked for emptiness, not parsed.
                GoodsDetailsActivity.isFinish = false;
                BrandShopActivity.isFromH5 = true;
                BrandShopActivity.isFromShops = false;
                startActivity(new Intent(OpenWebViewActivity.this, QuickSendActivity.class));
            }

            @Override
            public void showShopList(String jsonString) {
                if (TextUtils.isEmpty(jsonString)) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(jsonString);
                    // merchantType is compared ignoring case; values other than EC and around
                    // start nothing, and a missing field throws JSONException, which is only
                    // logged.
                    if (object.getString("merchantType").equalsIgnoreCase("EC")) {
                        startActivity(new Intent(OpenWebViewActivity.this, ElectronicBusinessDeliveryActivity.class));
                    } else if (object.getString("merchantType").equalsIgnoreCase("around")) {
                        startActivity(new Intent(OpenWebViewActivity.this, AroundShopActivity.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void showShopDetail(String jsonString) {
                if (TextUtils.isEmpty(jsonString)) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(jsonString);
                    BrandShopActivity.isFromShops = true;
                    BrandShopActivity.isFinish = false;
                    Intent intent = new Intent(OpenWebViewActivity.this, BrandShopActivity.class);
                    // The id travels as an int extra, while showGoodsDetail passes its id as a
                    // String.
                    intent.putExtra("brand_shop_good_bean", obj.getInt("id"));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void showGoodsDetail(String jsonString) {
                if (TextUtils.isEmpty(jsonString)) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(jsonString);
                    GoodsDetailsActivity.isFinish = false;
                    BrandShopActivity.isFromH5 = true;
                    BrandShopActivity.isFromShops = false;
                    Intent intent = new Intent(OpenWebViewActivity.this, GoodsDetailsActivity.class);
                    // Concatenation turns the int id into the String extra.
                    intent.putExtra("goods_id", "" + obj.getInt("id"));
                    intent.putExtra("is_from_shop", false);
                    intent.putExtra("isScan", false);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void showShopListByShopType(String jsonString) {
                if (TextUtils.isEmpty(jsonString)) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(jsonString);
                    BrandShopsActivity.isFinish = false;
                    // The category id and the cleared merchant type go to BrandShopsActivity
                    // through its static fields, not through intent extras.
                    BrandShopsActivity.CusorId = obj.getInt("id");
                    BrandShopsActivity.MerchantType = "";
                    Intent intent = new Intent(OpenWebViewActivity.this, BrandShopsActivity.class);
                    intent.putExtra("isfrom", "merchantList");
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void interfaceVerification(final String clientId) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        RequestParams params = new RequestParams();
                        params.addHeader("Access-Token", SharedPreferencesUtil.getInstance(OpenWebViewActivity.this).getToken());
                        // ThirdAouthHandler(true) sends the token back into the page instead of
                        // opening a new screen.
                        LeHomeRequest.httpGetRequest(OpenWebViewActivity.this, HttpUrl.thirdAouth(clientId), params, new ThirdAouthHandler(true), false);
                    }
                });
            }

            @Override
            public String paymentRequests(final String areaId, final String orderNumbers, final String money, final String payOrderKey, final String payUrl, final String description) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // description fills two arguments of the order; the outcome arrives in
                        // payFlowListener.
                        HttpPayFlowUtil.Ipay(OpenWebViewActivity.this, new GigoldCreateOrder(OpenWebViewActivity.this, orderNumbers,
                                money, payOrderKey, BizEntityEnum.PUC10001.getCode(), description, description, payUrl), payFlowListener);
                    }
                });
                // Returned at once, before the posted payment has run, so the page gets no payment
                // outcome from this value.
                return orderNumbers;
            }

            @Override
            public void close() {
                mHandler.sendEmptyMessage(CLOSE);
            }
        });
        webView.addJavascriptInterface(openJsApi, API_KEY);
    }

    /**
     * 支付结果：成功后刷新页面
     */
    private final HttpPayFlowUtil.HttpPayFlowListener payFlowListener = new HttpPayFlowUtil.HttpPayFlowListener() {
        @Override
        public void payFlowDeal(Object... objs) {
            // The first argument is the flow stage and the optional second a message; without a
            // String message, failures fall back to a default text.
            switch ((PayFlowEnum) objs[0]) {
                case PayFlowEnumPlayOrder:
                case PayFlowEnumPlayCashierNo:
                    showLongToast(objs.length > 1 && objs[1] instanceof String ? (String) objs[1] : "支付失败");
                    break;
                case PayFlowEnumPlaySubmitPaySuccess:
                    showShortToast("支付成功");
                    // A successful payment reloads the page through the same path as the bridge's
                    // webReload.
                    mHandler.sendEmptyMessage(RELOAD);
                    break;
                case PayFlowEnumPlaySubmitPayFailure:
                    showLongToast(objs.length > 1 && objs[1] instanceof String ? (String) objs[1] : "支付失败");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Message codes for mHandler, one per case in handleMessage.
     */
    private static final int SHOW_TITLEBAR = 1;
    private static final int DISMISS_TITLEBAR = 2;
    private static final int SET_TITLEBAR = 3;
    private static final int RELOAD = 4;
    private static final int LOAD_URL = 5;
    private static final int CLOSE = 6;

    /**
     * Created with the activity on the main thread, so handleMessage does UI work there; onDestroy
     * drops its pending messages.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_TITLEBAR:
                    getTitleManager().getTitleLayout().setVisibility(View.VISIBLE);
                    break;
                case DISMISS_TITLEBAR:
                    getTitleManager().getTitleLayout().setVisibility(View.GONE);
                    break;
                case SET_TITLEBAR:
                    String json = (String) msg.obj;
                    try {
                        // A JSON object with a title string sets that title; any JSON failure,
                        // including a missing title field, sets the raw string instead.
                        getTitleManager().setTitle(new JSONObject(json).getString("title"));
                    } catch (JSONException e) {
                        getTitleManager().setTitle(json);
                    }
                    break;
                case RELOAD:
                    // History is cleared before loading, so back after a reload leaves the
                    // activity instead of stepping through older pages.
                    webView.clearHistory();
                    loadPage();
                    break;
                case LOAD_URL:
                    String loadUrl = (String) msg.obj;
                    if (!TextUtils.isEmpty(loadUrl)) {
                        webView.loadUrl(loadUrl);
                    }
                    break;
                case CLOSE:
                    // The same finishBase that backAction uses once no web history is left.
                    finishBase();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 第三方应用认证：打开入口页面，或把token回传给页面
     */
    private class ThirdAouthHandler extends Handler {

        /**
         * true passes the token to the page script; false opens the third-party app's entry page.
         */
        private final boolean callBackJs;

        ThirdAouthHandler(boolean callBackJs) {
            this.callBackJs = callBackJs;
        }

        @Override
        public void dispatchMessage(Message msg) {
            // The default dispatch runs first, then the response in msg.obj is handled here; a
            // message without a response is ignored.
            super.dispatchMessage(msg);

            ResponseInfo<String> resp = (ResponseInfo<String>) msg.obj;
            if (resp == null) {
                return;
            }
            try {
                // Without the Other-API-Access-Token header nothing happens, in either mode.
                if (resp.getFirstHeader("Other-API-Access-Token") == null) {
                    return;
                }
                // The header's string form loses its first 24 characters, and the rest is used as
                // the token.
                String token = resp.getFirstHeader("Other-API-Access-Token") + "";
                token = token.substring(24, token.length());
                if (callBackJs) {
                    // The token is placed between single quotes in a call to the page's
                    // interfaceVerification function.
                    webView.loadUrl("javascript:interfaceVerification('" + token + "')");
                    return;
                }
                // Only the open-page mode reads the body: its data object becomes a ThirdAouth,
                // {token} in entryUrl is replaced by the token, and this activity opens the result
                // with appTitle as its title.
                JSONObject jsonObject = new JSONObject(resp.result.toString());
                JSONObject data = jsonObject.getJSONObject("data");
                Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                ThirdAouth thirdAouth = gson.fromJson(data.toString(), new TypeToken<ThirdAouth>() {
                }.getType());

                Intent intent = new Intent(OpenWebViewActivity.this, OpenWebViewActivity.class);
                intent.putExtra("url", thirdAouth.entryUrl.replace("{token}", token));
                intent.putExtra("title", thirdAouth.appTitle);
                startActivity(intent);
            } catch (JSONException e) {
                // JSON errors are logged and no screen opens.
                e.printStackTrace();
            }
        }
    }

    /**
     * 分享内容：优先使用传入的分享信息
     */
    private ShareFronResBean getShareBean() {
        // A sharebean extra wins outright; otherwise title and url seed the share, then
        // remoteUrlShareParasBean overrides content, picture and a non-empty title, or, without
        // it, banner overrides title, content and picture.
        ShareFronResBean shareFronResBean = (ShareFronResBean) getIntent().getSerializableExtra("sharebean");
        if (shareFronResBean != null) {
            return shareFronResBean;
        }
        shareFronResBean = new ShareFronResBean();
        shareFronResBean.setShareTitle(title);
        shareFronResBean.setShareContent(title);
        shareFronResBean.setShareLinkUrl(url);
        ShareBean shareBean = (ShareBean) getIntent().getSerializableExtra("remoteUrlShareParasBean");
        DiscoveryBannerModel banner = (DiscoveryBannerModel) getIntent().getSerializableExtra("banner");
        if (shareBean != null) {
            if (!TextUtils.isEmpty(shareBean.getTitle())) {
                shareFronResBean.setShareTitle(shareBean.getTitle());
            }
            shareFronResBean.setShareContent(shareBean.getContent());
            shareFronResBean.setSharePicUrl(shareBean.getImg());
        } else if (banner != null) {
            shareFronResBean.setShareTitle(banner.getLabel());
            shareFronResBean.setShareContent(banner.getDesc());
            shareFronResBean.setSharePicUrl(banner.getImgUrl());
        }
        // If no title came from either source, the page's current title is used.
        if (TextUtils.isEmpty(shareFronResBean.getShareTitle())) {
            shareFronResBean.setShareTitle(webView.getTitle());
        }
        return shareFronResBean;
    }

    @Override
    public void rightAction() {
        if (isShare) {
            shareUtils = ShareUtils.getShareUitls(this);
            // The same extra test picks the dialog, so a passed sharebean goes to
            // createSharedialog and a built share to createSharedialog1.
            if (getIntent().getSerializableExtra("sharebean") != null) {
                shareUtils.createSharedialog(getShareBean());
            } else {
                shareUtils.createSharedialog1(getShareBean(), null);
            }
        }
    }

    @Override
    public void backAction() {
        // Back steps through web history and closes only when none is left; onKeyDown gives the
        // hardware back key the same behavior.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finishBase();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to shareUtils only once sharing has been opened.
        if (shareUtils != null) {
            shareUtils.onActivtyResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending messages are dropped first so no queued reload or title change reaches the
        // WebView after it is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        webView.destroy();
        super.onDestroy();
    }
}
