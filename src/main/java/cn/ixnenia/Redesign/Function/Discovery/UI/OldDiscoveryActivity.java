/*
 * Hosts a discovery page, loaded from bundled assets into a pull-to-refresh WebView, and links
 * that page to native screens. onCreate builds everything through initWebView, which configures
 * the WebView, registers two JavaScript objects and routes in-page navigation by URL fragment to
 * login, address, order or external-browser handling. onResume and the "switch_area" message both
 * go through onfreshData, whose static flags decide whether to push a token, push an address or
 * reload the page. Bridge callbacks either start activities directly or post messages to
 * TabHandler, which switches between the two title bars and opens goods, shop and group-purchase
 * screens. setDefaultTitle and SET_TITLEBAR each rebind the scan button, so its action depends on
 * whichever of them ran last.
 */
package cn.ixnenia.Redesign.Function.Discovery.UI;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.SXPRuntimeContext;
import cn.ixnenia.Redesign.Function.Financing.util.pulltorefresh.PullToRefreshBase;
import cn.ixnenia.Redesign.Function.Financing.util.pulltorefresh.PullToRefreshScrollWebView;
import cn.ixnenia.Redesign.Function.OldClass.GoodSearchActivity;
import cn.ixnenia.Redesign.Function.OldClass.GoodsDetailsActivity;
import cn.ixnenia.Redesign.Function.OldClass.GoodsListActivity;
import cn.ixnenia.Redesign.Function.OldClass.OpenWebViewActivity;
import cn.ixnenia.Redesign.Function.OldClass.address.MyAddressActivity;
import cn.ixnenia.Redesign.Function.OldClass.global.QuickSendActivity;
import cn.ixnenia.Redesign.Function.OldClass.global.selectCell.SelectCellActivity;
import cn.ixnenia.Redesign.Function.OldClass.groupPurchase.GroupPurchaseActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.Function.Shop.UI.AroundShopActivity;
import cn.ixnenia.Redesign.Function.Shop.UI.ElectronicBusinessDeliveryActivity;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.activity.user.myshops.BrandShopsActivity;
import cn.ixnenia.activity.user.myshops.cart.ShopCartActivity;
import cn.ixnenia.bean.BaseAddress;
import cn.ixnenia.bean.ThirdAouth;
import cn.ixnenia.bean.cart.CartGoodViewModel;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ShowUtil;
import cn.ixnenia.constance.Constance;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.FileUtils;
import cn.ixnenia.lib.utils.MyUtils;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.StyleAlertDialog;
import cn.ixnenia.webview.api.BaseJsApi;
import cn.ixnenia.webview.api.LehomeJsApi;
import cn.ixnenia.zxing.CaptureActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.FileNotFoundException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that also receives scroll callbacks from the pull-to-refresh WebView, which it uses to
 * fade the header in and out as the page scrolls.
 */
public class OldDiscoveryActivity extends BaseActivity implements PullToRefreshScrollWebView.OnScrollChangeListener {

    private HttpClient httpClient;

    //jsbridge
    public final int tabIndex = 2;
    /**
     * Bridge object built in addLehomeJsApi and exposed to page scripts under the name held in
     * API_KEY.
     */
    private BaseJsApi lehomeJsApi;
    public final String API_KEY = "jsApi";
    /**
     * Created in initWebView on the thread running onCreate, so the bridge messages it handles run
     * on that thread's looper.
     */
    private TabHandler mTabHandler;

    private boolean actionBarFlag;
    PullToRefreshScrollWebView mPullRefreshWebView;
    private FrameLayout linearlayout;
    private ImageView imageView_failLoad;
    /**
     * Inner WebView taken from mPullRefreshWebView. It must be assigned before addLehomeJsApi
     * runs, because that method registers the bridge on it.
     */
    public WebView discoverWebView;
    public SharedPreferencesUtil sharedPreferencesUtil;
    public String discoverUrl;
    /**
     * The static flags below are shared by every instance of this activity and read by
     * onfreshData. isCall, isSetAddress and isGoBack are one-shot: onfreshData clears each one as
     * it handles it.
     */
    public static boolean isCall = false;
    /**
     * Set to true by onPageFinished. Set to false at init and on a home-page pull refresh. While
     * it is true, a plain onfreshData call does not reload the page.
     */
    public static boolean isLoaded = false;
    public static boolean isClear = false;
    public static boolean isGoBack = false;
    public static boolean isSetAddress = false;
    /**
     * Address that onfreshData serializes into the page when isSetAddress is set. It is cleared
     * once it has been pushed.
     */
    public static BaseAddress baseAddress;
    private StyleAlertDialog updateDialog;

    //第一次进入的titlebar:即首页切换进来的
    private RelativeLayout titleRl;
    private TextView title;
    private Button scanBtn;
    private ImageView cartBtn;
    private TextView carNumberTxt;
    private Button searchBtn;
    private View headView;
    private View titleBarView;

    //标题栏在滚动后进来的titbar
    private RelativeLayout titleRl1;
    private ImageView backImg;
    private TextView title1;
    private View title1Height;


    /**
     * Default WebView user agent, captured before the app suffix is appended, so the suffix is
     * added to it once.
     */
    private String ua;
    private boolean isSetToken = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the layout, then wires all views and the WebView. The "switch_area" registration
        // routes an area change through the same flag checks that onResume uses.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_life);
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);

        initWebView();
        MessageManager.manager().registMessage("switch_area", new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... params) {
                onfreshData();
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("TAG", "onResume ");
        // Runs the refresh decision first, then updates the cart badge from the cart model's
        // current count.
        onfreshData();
        //更新购物车
        int number = CartGoodViewModel.getInstance(this).getCartGoodCount();
        if (number > 0) {
            carNumberTxt.setVisibility(View.VISIBLE);
            // The badge caps its text at 99. A count of 150, for example, shows "99", a count of 7
            // shows "7", and a count of zero hides the badge.
            if (number > 99) {
                carNumberTxt.setText("99");
            } else {
                carNumberTxt.setText("" + number);
            }
        } else {
            carNumberTxt.setVisibility(View.GONE);
        }
    }

    public void initWebView() {
        Log.e("TAG", "onActivityCreated ");
        // Sets this activity as the scroll listener so onScrollChanged can fade headView while the
        // page moves.
        mPullRefreshWebView = (PullToRefreshScrollWebView) findViewById(R.id.pull_refresh_webview);
        mPullRefreshWebView.setScrollChangeListener(this);
        mPullRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<WebView> refreshView) {
                // Only the home page reloads on pull. A URL counts as home if it contains
                // "#discovery" or the tail of HttpUrl.JSGJDiscoverUrl from index 30 onward.
                // Clearing isLoaded first stops onfreshData from returning early.
                if (discoverWebView.getUrl().contains("#discovery") || discoverWebView.getUrl().contains(HttpUrl.JSGJDiscoverUrl.substring(30))) {
                    isLoaded = false;
                    onfreshData();
                } else {
                    // Any other page ends the pull at once, without reloading, and keeps the
                    // secondary title bar visible.
                    mPullRefreshWebView.onPullDownRefreshComplete();
                    titleRl1.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<WebView> refreshView) {
            }
        });

        mPullRefreshWebView.setMoveListener(new PullToRefreshBase.MoveListener() {
            @Override
            public void pullRefresh() {
                // While the user pulls, the main header is hidden, unless the secondary bar is
                // showing. When the pull completes, the header is restored under the same
                // condition.
                if (titleRl1.getVisibility() != View.VISIBLE) {
                    titleBarView.setVisibility(View.GONE);
                }
            }

            @Override
            public void pullComplete() {
                if (titleRl1.getVisibility() != View.VISIBLE) {
                    titleBarView.setVisibility(View.VISIBLE);
                }
            }
        });
        isLoaded = false;
        mTabHandler = new TabHandler();
        linearlayout = (FrameLayout) findViewById(R.id.linearlayout);
        discoverWebView = mPullRefreshWebView.getRefreshableView();
        titleBarView = (View) findViewById(R.id.head_rl);
        titleRl = (RelativeLayout) findViewById(R.id.shop_fragment_titleRl);
        title = (TextView) findViewById(R.id.shop_fragment_title);
        carNumberTxt = (TextView) findViewById(R.id.shop_fragment_cart_number_txt);
        titleRl1 = (RelativeLayout) findViewById(R.id.shop_fragment_titleRl1);
        title1Height = (View) findViewById(R.id.shop_fragment_title1_height);
        backImg = (ImageView) findViewById(R.id.shop_fragment_back);
        backImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Asks the page script to go back one view. The area picker is then rebound to
                    // the title, because SET_TITLEBAR may have left the page on a sub-view.
                    discoverWebView.loadUrl("javascript:pop()");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                title.setOnClickListener(areaOnClickListener);
            }
        });
        title1 = (TextView) findViewById(R.id.shop_fragment_title1);
        title.setOnClickListener(areaOnClickListener);
        scanBtn = (Button) findViewById(R.id.shop_fragment_scan);
        searchBtn = (Button) findViewById(R.id.shop_fragment_search);
        headView = (View) findViewById(R.id.shop_fragment_head_view);
        cartBtn = (ImageView) findViewById(R.id.shop_fragment_cart);
        cartBtn.setOnClickListener(areaOnClickListener);
        imageView_failLoad = (ImageView) findViewById(R.id.imageView_failLoad);
        // On finger lift, the header icons and title turn black once the WebView has scrolled more
        // than 10 pixels, and white otherwise. Returning true means this layout consumes every
        // touch it receives.
        linearlayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float y = event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (discoverWebView.getScrollY() > 10) {//底箱布局上去以后
                        scanBtn.setBackgroundResource(R.drawable.nav_qrcode_button_black);
                        searchBtn.setBackgroundResource(R.drawable.nav_search_button_black);
                        cartBtn.setBackgroundResource(R.drawable.nav_cart_button_black);
                        title.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        scanBtn.setBackgroundResource(R.drawable.nav_qrcode_button_white);
                        searchBtn.setBackgroundResource(R.drawable.nav_search_button_white);
                        cartBtn.setBackgroundResource(R.drawable.nav_cart_button_white);
                        title.setTextColor(getResources().getColor(R.color.white));
                    }
                }
                return true;
            }
        });
        PackageManager pm = getPackageManager();
        PackageInfo pi = null;
        try {
            // Reads the app's own package info so its versionName can be appended to the user
            // agent.
            pi = pm.getPackageInfo(this.getPackageName(), 1);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        final WebSettings webSettings = discoverWebView.getSettings();

        ua = webSettings.getUserAgentString();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        // Appends ";Shequbanjing/" and the app version to the stored default agent, so the page
        // can recognize that it is running inside this app.
        webSettings.setUserAgentString(ua + ";Shequbanjing/" + pi.versionName);
        // Registers a second script object named "ncp", separate from the bridge registered under
        // API_KEY.
        discoverWebView.addJavascriptInterface(new JavaScriptInterface(), "ncp");
        // Starts the page at 10 percent scale. Together with wide-viewport mode, this lets the
        // page's own viewport settings decide the layout.
        discoverWebView.setInitialScale(10);

        //注入bridge
        addLehomeJsApi();

        // If a token is stored, hands it to the page's getToken function. The same pattern is
        // repeated in several URL branches below and in onfreshData.
        if (sharedPreferencesUtil.getToken() != null && !sharedPreferencesUtil.getToken().equals("")) {
            try {
                discoverWebView.loadUrl("javascript:getToken('" + sharedPreferencesUtil.getToken() + "')");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        discoverWebView.setWebViewClient(new WebViewClient() {//本站页面不用浏览器打开

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                try {
                    // On an error, isLoaded records whether the page had still reached full
                    // progress. Error code -2 is WebViewClient.ERROR_HOST_LOOKUP: in that case the
                    // WebView is swapped for the failure image and a network toast is shown.
                    isLoaded = view.getProgress() == 100 ? true : false;
                    if (errorCode == -2) {
                        imageView_failLoad.setVisibility(View.VISIBLE);
                        mPullRefreshWebView.setVisibility(View.GONE);
                        Toast.makeText(OldDiscoveryActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
                    }

                    super.onReceivedError(view, errorCode, description, failingUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                try {
                    // Every request first goes to FileUtils.getWebResourceResponse. If that throws
                    // FileNotFoundException, the WebView's default loading is used instead.
                    return FileUtils.getWebResourceResponse(OldDiscoveryActivity.this, url);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return super.shouldInterceptRequest(view, url);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Compares the host of the current page with the host of the target URL.
                // TextUtils.equals treats two nulls as equal. A different host is opened by an
                // external ACTION_VIEW activity, and if no app can handle it, the URL is dropped.
                String pageHost = view.getUrl() == null ? null : Uri.parse(view.getUrl()).getHost();
                if (!TextUtils.equals(pageHost, Uri.parse(url).getHost())) {
                    // 其他站点交给浏览器打开，不在带有js接口的页面中加载
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // The fragment checks run in this order, so a URL containing both "#submit" and
                // "#login" is handled as submit. Every branch returns true, so the WebView never
                // loads a URL on its own; only the explicit view.loadUrl calls navigate.
                if (url.indexOf("#submit") != -1) {
                    // With a token, the token is injected first and gotoOrder() is called
                    // afterwards, so the order starts with credentials in place. Without a token,
                    // the SMS login opens for a result with request code 3.
                    if (sharedPreferencesUtil.getToken() != null && !sharedPreferencesUtil.getToken().equals("")) {
                        try {
                            discoverWebView.loadUrl("javascript:getToken('" + sharedPreferencesUtil.getToken() + "')");
                            discoverWebView.loadUrl("javascript:gotoOrder()");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Intent intent = new Intent();//判断token的时候进行token的存储
                        intent.putExtra("resultCode", 123);
                        intent.putExtra("isWeb", true);
                        intent.setClass(OldDiscoveryActivity.this, LoginBySmsActivity.class);
                        startActivityForResult(intent, 3);
                    }
                } else if (url.indexOf("#login") != -1) {//未登录
                    if (sharedPreferencesUtil.getToken() != null && !sharedPreferencesUtil.getToken().equals("")) {
                        // The token already exists, so the login URL is loaded as is, and
                        // isSetToken records that this happened.
                        isSetToken = true;
                        view.loadUrl(url);
                    } else {
                        Intent intent = new Intent();//判断token的时候进行token的存储
                        intent.putExtra("resultCode", 123);
                        intent.putExtra("isWeb", true);
                        intent.setClass(OldDiscoveryActivity.this, LoginBySmsActivity.class);
                        startActivityForResult(intent, 3);
                    }
                } else if (url.indexOf("#confirm") != -1) {
                    // 确认页不做处理
                } else { //编辑地址
                    // Opens the address list with isSetAddress and the tab index. onfreshData
                    // pushes an address into the page only when the static isSetAddress and
                    // baseAddress fields are set.
                    if (url.indexOf("order.html?#addr") != -1) {
                        Intent i = new Intent(OldDiscoveryActivity.this, MyAddressActivity.class);
                        i.putExtra("isSetAddress", true);
                        i.putExtra("tabIndex", tabIndex);
                        startActivity(i);
                    } else if (url.indexOf("#coupon") != -1) {
                        if (sharedPreferencesUtil.getToken() != null && !sharedPreferencesUtil.getToken().equals("")) {
                            try {
                                discoverWebView.loadUrl("javascript:getToken('" + sharedPreferencesUtil.getToken() + "')");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Intent intent = new Intent();//判断token的时候进行token的存储
                            intent.putExtra("resultCode", 123);
                            intent.putExtra("isWeb", true);
                            intent.setClass(OldDiscoveryActivity.this, LoginBySmsActivity.class);
                            startActivityForResult(intent, 3);
                        }
                    } else if (url.indexOf("#card") != -1) {
                        if (sharedPreferencesUtil.getToken() != null && !sharedPreferencesUtil.getToken().equals("")) {
                            try {
                                discoverWebView.loadUrl("javascript:getToken('" + sharedPreferencesUtil.getToken() + "')");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Intent intent = new Intent();//判断token的时候进行token的存储
                            intent.putExtra("resultCode", 123);
                            intent.putExtra("isWeb", true);
                            intent.setClass(OldDiscoveryActivity.this, LoginBySmsActivity.class);
                            startActivityForResult(intent, 3);
                        }
                    } else {
                        // Any other same-host URL is loaded explicitly, because this method always
                        // returns true.
                        view.loadUrl(url);
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Marks the page as loaded and ends both refresh indicators. The default title bar
                // is restored when discoverUrl is null or the URL is a home URL. Other fragment
                // URLs keep whatever title the page set through setTitleBar.
                isLoaded = true;
                mPullRefreshWebView.onPullDownRefreshComplete();
                mPullRefreshWebView.onPullUpRefreshComplete();

                if (discoverUrl != null) {
                    if (url.contains(HttpUrl.JSGJDiscoverUrl.substring(30))) {
                        setDefaultTitle();
                    } else {
                        if (url.contains("#discovery")) {//刚点击进入即首页
                            setDefaultTitle();
                        } else if (url.contains("#")) {
                        }
                    }
                } else {
                    setDefaultTitle();
                }

                // Network images are explicitly left unblocked after each load, matching the
                // setting made at init.
                webSettings.setBlockNetworkImage(false);
                super.onPageFinished(view, url);
            }


        });
        discoverWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Shows the alert text in the app's own dialog and confirms the JsResult at once,
                // so the script does not wait for the user. Returning true suppresses the
                // WebView's default alert.
                showDialog(OldDiscoveryActivity.this, message);
                result.confirm();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress reaching 100 also ends the refresh indicators, covering loads where
                // onPageFinished arrives later.
                if (newProgress == 100) {
                    mPullRefreshWebView.onPullDownRefreshComplete();
                    mPullRefreshWebView.onPullUpRefreshComplete();
                }

            }
        });
        discoverWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On back key down, the default title bar is restored with the current area name.
                // Off the home page, the page script's pop() is called and the key is consumed. On
                // the home page, false lets the activity handle back normally.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        titleRl1.setVisibility(View.GONE);
                        title1Height.setVisibility(View.GONE);
                        titleRl.setVisibility(View.VISIBLE);
                        title.setText(sharedPreferencesUtil.getAreaName());
                        if (!discoverWebView.getUrl().contains("#discovery") && !discoverWebView.getUrl().contains(HttpUrl.JSGJDiscoverUrl.substring(30))) {
                            try {
                                discoverWebView.loadUrl("javascript:pop()");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            title.setOnClickListener(areaOnClickListener);
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        MobclickAgent.onEvent(this, Constance.PV_DISCOVERY);
        // Replaces the area listener attached to cartBtn earlier, so tapping the cart opens
        // ShopCartActivity.
        cartBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OldDiscoveryActivity.this, ShopCartActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Restores the home header: secondary bar hidden, main bar and title shown with the stored
     * area name. It also rebinds scan and search, undoing the pop() binding that SET_TITLEBAR puts
     * on the scan button.
     */
    private void setDefaultTitle() {
        titleRl1.setVisibility(View.GONE);
        title1Height.setVisibility(View.GONE);
        titleRl.setVisibility(View.VISIBLE);
        titleBarView.setVisibility(View.VISIBLE);
        title.setText(sharedPreferencesUtil.getAreaName());
        scanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On Android 6.0 and later, the scanner opens only when camera permission has
                // already been granted; otherwise permission is requested with request code 10. On
                // older versions, MyUtils.checkCameraDevice decides whether to open the scanner or
                // show a toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 6.0权限
                    if (ContextCompat.checkSelfPermission(OldDiscoveryActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        Intent demoIntent = new Intent(OldDiscoveryActivity.this, CaptureActivity.class);
                        startActivity(demoIntent);// 打开扫描界面扫描条形码或二维码

                    } else {
                        ActivityCompat.requestPermissions(OldDiscoveryActivity.this, new String[]{Manifest.permission.CAMERA},
                                10);
                    }
                } else {
                    if (MyUtils.checkCameraDevice(OldDiscoveryActivity.this)) {
                        Intent demoIntent;
                        demoIntent = new Intent(OldDiscoveryActivity.this, CaptureActivity.class);
                        startActivity(demoIntent);// 打开扫描界面扫描条形码或二维码
                    } else {
                        ShowUtil.showShortToast(OldDiscoveryActivity.this, "请开启摄像头权限");
                    }
                }
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OldDiscoveryActivity.this, GoodSearchActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Does nothing while a previous dialog is still showing, so repeated script alerts do not
     * stack. Each new dialog replaces updateDialog and closes itself on its confirm button.
     */
    public void showDialog(Context context, String msg) {
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        updateDialog = new StyleAlertDialog(context, R.style.MyDialog);
        updateDialog.setTitleMsg("");
        updateDialog.setCancelable(true);
        updateDialog.setContent(msg);
        updateDialog.setPositiveButton("确认", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });
        updateDialog.show();
    }

    /**
     * Object exposed to page scripts as "ncp". Its only method returns the fixed value 1000.
     */
    final class JavaScriptInterface {

        public JavaScriptInterface() {
        }

        public int callOnJs() {
            return 1000;
        }
    }

    /**
     * Created with the instance, so it is already non-null when initWebView attaches it. Before
     * opening the cell picker, it stores the switch-mode selection type and clears the floor flag
     * in the runtime context.
     */
    View.OnClickListener areaOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            SXPRuntimeContext.sharedInstance().savaString("sel_area_type", "sel_area_type_switch");
            SXPRuntimeContext.sharedInstance().savaBoolean("isSelectFloor", false);
            Intent intent = new Intent(OldDiscoveryActivity.this, SelectCellActivity.class);
            intent.putExtra("flag", "");
            startActivity(intent);
        }
    };

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Within the main title bar's height of the top, each scroll event lowers headView alpha
        // by 0.2, down to a floor of 0, and uses white icons. Below that height, each event raises
        // alpha by 0.1, up to 1, and uses black icons. Starting from 1, five events near the top
        // give roughly 0.8, 0.6, 0.4, 0.2 and 0; ten events further down bring it back to 1.
        if (t <= titleRl.getHeight()) {
            float alpha = (float) (headView.getAlpha() - 0.2);
            alpha = alpha <= 0 ? 0 : alpha;
            headView.setAlpha(alpha);
            title.setTextColor(getResources().getColor(R.color.white));
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.nav_arrow_white, 0);
            searchBtn.setBackgroundResource(R.drawable.nav_search_button_white);
            cartBtn.setBackgroundResource(R.drawable.nav_cart_button_white);
            scanBtn.setBackgroundResource(R.drawable.nav_qrcode_button_white);

        } else {
            float alpha = (float) (headView.getAlpha() + 0.1);
            alpha = alpha >= 1 ? 1 : alpha;
            headView.setAlpha(alpha);
            title.setTextColor(getResources().getColor(R.color.black));
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.nav_arrow, 0);
            searchBtn.setBackgroundResource(R.drawable.nav_search_button_black);
            cartBtn.setBackgroundResource(R.drawable.nav_cart_button_black);
            scanBtn.setBackgroundResource(R.drawable.nav_qrcode_button_black);
        }
    }

    /**
     * Carries bridge callbacks onto this handler's looper. Each constant is a msg.what value sent
     * from addLehomeJsApi, and msg.obj carries the page's JSON string where there is one.
     */
    private class TabHandler extends Handler {
        /**
         * 隐藏TabBar
         */
        public static final int HIDE = 0;
        /**
         * 显示TabBar
         */
        public static final int SHOW = 1;
        /**
         * 显示快速发货
         */
        public static final int SHOW_QUICK_SEND = 2;
        /**
         * 商品详情
         **/
        public static final int SHOW_GOODS_DETAIL = 3;
        /**
         * 商家列表
         **/
        public static final int SHOW_SHOPLIST = 4;
        /**
         * 原标题栏
         **/
        public static final int SHOW_TITLEBAR = 5;

        /**
         * 隐藏原标题栏
         **/
        public static final int DISSMISS_TITLEBAR = 6;

        /**
         * 设置标题栏
         **/
        public static final int SET_TITLEBAR = 7;
        /**
         * 商品二级分类
         **/
        public static final int GOODS_TAG_ID = 8;
        /**
         * 进入社区团购
         **/
        public static final int ENTER_COMMUNITYGROUP = 9;

        @Override
        public void dispatchMessage(Message msg) {
            // Runs the normal dispatch first, then switches on msg.what. An empty payload in a
            // case returns from the whole method.
            super.dispatchMessage(msg);

            switch (msg.what) {
                case SET_TITLEBAR:
                    String json = (String) msg.obj;
                    String title = "";
                    String titleBarBg = "";
                    String titleTextColor = "";
                    // The three keys are read in order, and a missing key throws, leaving that key
                    // and any later ones at "". For example, {"title":"A"} sets title to "A" and
                    // leaves the other two empty.
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        title = jsonObject.getString("title");
                        titleBarBg = jsonObject.getString("titleBarBg");
                        titleTextColor = jsonObject.getString("titleTextColor");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    // The secondary bar takes over only when the WebView is off the home page. The
                    // scan button is rebound to pop() in every case, until setDefaultTitle rebinds
                    // it.
                    if (!discoverWebView.getUrl().contains("#discovery") && !discoverWebView.getUrl().contains(HttpUrl.JSGJDiscoverUrl.substring(30))) {//判断是否是首页
                        titleRl1.setVisibility(View.VISIBLE);
                        title1Height.setVisibility(View.VISIBLE);
                        titleRl.setVisibility(View.GONE);
                        title1.setText(title);
                    }
                    scanBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                discoverWebView.loadUrl("javascript:pop()");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;

                case SHOW_TITLEBAR:
                    titleRl.setVisibility(View.VISIBLE);
                    titleRl1.setVisibility(View.GONE);
                    title1Height.setVisibility(View.GONE);
                    break;
                case DISSMISS_TITLEBAR:
                    titleRl.setVisibility(View.GONE);
                    titleRl1.setVisibility(View.VISIBLE);
                    title1Height.setVisibility(View.VISIBLE);
                    break;
                case SHOW_SHOPLIST:
                    if (msg.obj instanceof String) {
                        String jsonString = (String) msg.obj;
                        if (TextUtils.isEmpty(jsonString)) {
                            return;
                        }
                        try {
                            JSONObject obj = new JSONObject(jsonString);
                            // Sets BrandShopsActivity's static fields before starting it: the
                            // cursor id comes from the integer "id" and the merchant type is
                            // empty.
                            BrandShopsActivity.isFinish = false;
                            BrandShopsActivity.CusorId = obj.getInt("id");
                            BrandShopsActivity.MerchantType = "";
                            Intent intent = new Intent(OldDiscoveryActivity.this, BrandShopsActivity.class);
                            intent.putExtra("isfrom", "merchantList");
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case SHOW_GOODS_DETAIL:
                    if (msg.obj instanceof String) {
                        String jsonString = (String) msg.obj;
                        if (TextUtils.isEmpty(jsonString)) {
                            return;
                        }
                        try {
                            JSONObject obj = new JSONObject(jsonString);
                            Intent intent = new Intent(OldDiscoveryActivity.this, GoodsDetailsActivity.class);
                            GoodsDetailsActivity.isFinish = false;
                            BrandShopActivity.isFromH5 = true;
                            BrandShopActivity.isFromShops = false;
                            // The integer "id" is passed on as a string, so {"id":42} becomes the
                            // extra "42". The static flags of BrandShopActivity mark this as an H5
                            // entry rather than one from the shop list.
                            intent.putExtra("goods_id", "" + obj.getInt("id"));
                            intent.putExtra("is_from_shop", false);
                            intent.putExtra("isScan", false);
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case SHOW_QUICK_SEND:
                    // The payload is only checked for being non-empty; it is not parsed, and
                    // QuickSendActivity receives no extras.
                    if (msg.obj instanceof String) {
                        String jsonString = (String) msg.obj;
                        if (TextUtils.isEmpty(jsonString)) {
                            return;
                        }
                        Intent intent = new Intent(OldDiscoveryActivity.this, QuickSendActivity.class);
                        GoodsDetailsActivity.isFinish = false;
                        BrandShopActivity.isFromH5 = true;
                        BrandShopActivity.isFromShops = false;
                        startActivity(intent);
                    }

                    break;
                // Carries no payload; it only opens the group-purchase screen.
                case ENTER_COMMUNITYGROUP:
                    Intent intent = new Intent(OldDiscoveryActivity.this, GroupPurchaseActivity.class);
                    startActivity(intent);
                    break;

                case GOODS_TAG_ID:
                    if (msg.obj instanceof String) {
                        String jsonString = (String) msg.obj;
                        if (TextUtils.isEmpty(jsonString)) {
                            return;
                        }
                        try {
                            JSONObject obj = new JSONObject(jsonString);
                            Intent intent1 = new Intent(OldDiscoveryActivity.this, GoodsListActivity.class);
                            // Here "id" is read as a string, unlike the goods and shop cases,
                            // which read it as an integer. "title" becomes the list's title.
                            intent1.putExtra("goods_tag_id", obj.getString("id"));
                            intent1.putExtra("title", obj.getString("title"));
                            startActivity(intent1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                default:
                    break;
            }
        }

    }

    private boolean validStatusCode(String url) {
        if (httpClient == null) {
            httpClient = new DefaultHttpClient();
        }

        try {
            HttpHead httpGet = new HttpHead(url);
            HttpResponse response = httpClient.execute(httpGet);
            String tag = "200";
            String code = String.valueOf(response.getStatusLine().getStatusCode());
            return !code.startsWith(tag);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Handles at most one case per call, in priority order: push the token, push the address,
     * reload home, or reload only if not yet loaded. For example, with isCall and isGoBack both
     * set, only the token is pushed and isGoBack waits for the next call.
     */
    public void onfreshData() {
        if (isCall) {
            String token;
            if (discoverWebView != null) {
                token = sharedPreferencesUtil.getToken();
                if (token != null && !token.equals("")) {
                    try {
                        discoverWebView.loadUrl("javascript:getToken('" + token + "')");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            isCall = false;
            return;
        }

        // The address is serialized by Gson with nulls kept, so the page receives every field of
        // BaseAddress, including empty ones.
        if (isSetAddress) { //是否设置收货地址
            isSetAddress = false;
            if (baseAddress != null) {
                String address = new GsonBuilder().serializeNulls().create().toJson(baseAddress);
                try {
                    discoverWebView.loadUrl("javascript:setAddr('" + address + "')");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                baseAddress = null;
            }
            return;
        }

        if (isGoBack) {
            if (discoverWebView != null) {
                // Rebuilds the home asset URL with the current area id, so an area change in
                // between is reflected on the reloaded page.
                String baseUrl = "discoverh5html/index.html?communityId=" + sharedPreferencesUtil.getAreaId() + "#discovery";
                discoverWebView.loadUrl("file:///android_asset/" + baseUrl);
            }
            isGoBack = false;
            return;
        }

        // Guards against reloading on every onResume after the page has already finished loading.
        if (isLoaded) {// 没有回调和返回刷新时加载
            return;
        }
        try {
            if (discoverWebView != null) {
                String baseUrl = "discoverh5html/index.html?communityId=" + sharedPreferencesUtil.getAreaId() + "#discovery";
                discoverWebView.loadUrl("file:///android_asset/" + baseUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires every callback of the bridge and then registers it on discoverWebView under API_KEY.
     * Some callbacks start activities directly; others go through mTabHandler.
     */
    private void addLehomeJsApi() {
        lehomeJsApi = new LehomeJsApi(OldDiscoveryActivity.this);

        //设置接口
        ((LehomeJsApi) lehomeJsApi).setOnLoadOpenWebView(new LehomeJsApi.LeHomeJsApiInterface() {

            @Override
            public void loadThirdPartyPage(final String id) {
                // Posts the request through a Handler created on the calling thread. The GET
                // carries the stored token as Access-Token, and ThriedAouthHandler is given as the
                // response handler.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //发起一个网络请求
                        RequestParams params = new RequestParams();
                        params.addHeader("Access-Token", sharedPreferencesUtil.getToken());
                        LeHomeRequest.httpGetRequest(OldDiscoveryActivity.this, HttpUrl.thirdAouth(id), params, new ThriedAouthHandler(), false);
                    }
                });
            }

            @Override
            public void loadOpenPage(String jsonString) {
                // Opens an in-app web view using the payload's "url" and "title". An empty or
                // malformed payload opens nothing.
                if (TextUtils.isEmpty(jsonString)) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(jsonString);
                    Intent intent1 = new Intent(OldDiscoveryActivity.this, OpenWebViewActivity.class);
                    intent1.putExtra("url", object.getString("url"));
                    intent1.putExtra("title", object.getString("title"));
                    startActivity(intent1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void showTabBar() {
                mTabHandler.sendEmptyMessage(TabHandler.SHOW);
            }

            @Override
            public void dismissTabBar() {
                mTabHandler.sendEmptyMessage(TabHandler.HIDE);
            }

            @Override
            public void showQucickSendView(String jsonString) {
                Message msg = new Message();
                msg.what = TabHandler.SHOW_QUICK_SEND;
                msg.obj = jsonString;
                mTabHandler.sendMessage(msg);
            }

            @Override
            public void showShopList(String jsonString) {
                if (TextUtils.isEmpty(jsonString)) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(jsonString);
                    // Chooses the screen by "merchantType", ignoring case: "EC" opens e-commerce
                    // delivery, "around" opens nearby shops, and any other value is ignored.
                    if (object.getString("merchantType").equalsIgnoreCase("EC")) {
                        Intent intent = new Intent(OldDiscoveryActivity.this, ElectronicBusinessDeliveryActivity.class);
                        startActivity(intent);
                    } else if (object.getString("merchantType").equalsIgnoreCase("around")) {
                        Intent intent = new Intent(OldDiscoveryActivity.this, AroundShopActivity.class);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void showShopDetail(String jsonString) {
                try {
                    if (TextUtils.isEmpty(jsonString)) {
                        return;
                    }
                    JSONObject obj = new JSONObject(jsonString);
                    BrandShopActivity.isFromShops = true;
                    Intent intent = new Intent(OldDiscoveryActivity.this, BrandShopActivity.class);
                    BrandShopActivity.isFinish = false;
                    // Marks the entry as coming from a shop list and passes the integer "id" to
                    // BrandShopActivity. showShopByShopId reuses this path unchanged.
                    intent.putExtra("brand_shop_good_bean", obj.getInt("id"));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void showShopByShopId(String jsonString) {
                showShopDetail(jsonString);
            }

            @Override
            public void showGoodsDetail(String jsonString) {
                Message msg = new Message();
                msg.what = TabHandler.SHOW_GOODS_DETAIL;
                msg.obj = jsonString;
                mTabHandler.sendMessage(msg);
            }

            @Override
            public void showShopListByShopType(String jsonString) {
                Message msg = new Message();
                msg.what = TabHandler.SHOW_SHOPLIST;
                msg.obj = jsonString;
                mTabHandler.sendMessage(msg);
            }

            @Override
            public void showTitleBar() {
                mTabHandler.sendEmptyMessage(TabHandler.SHOW_TITLEBAR);
            }

            @Override
            public void dismissTitleBar() {
                mTabHandler.sendEmptyMessage(TabHandler.DISSMISS_TITLEBAR);
            }

            @Override
            public void setTitleBar(String json) {
                Message msg = new Message();
                msg.what = TabHandler.SET_TITLEBAR;
                msg.obj = json;
                mTabHandler.sendMessage(msg);
            }

            @Override
            public void umengDiscoveryBanner(String jsonString) {
                try {
                    JSONObject obj = new JSONObject(jsonString);
                    HashMap<String, String> param = new HashMap<>();
                    // Both analytics callbacks forward the page's "discription" value, read under
                    // that exact key, as the "refer" parameter of their event.
                    param.put("refer", obj.getString("discription"));
                    MobclickAgent.onEvent(OldDiscoveryActivity.this, Constance.CLICK_DISCOVERY_BANNER, param);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void umengDiscoveryAdvert(String jsonString) {
                try {
                    JSONObject obj = new JSONObject(jsonString);
                    HashMap<String, String> param = new HashMap<>();
                    param.put("refer", obj.getString("discription"));
                    MobclickAgent.onEvent(OldDiscoveryActivity.this, Constance.CLICK_DISCOVERY_COL, param);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void enterCommunityGroupOn(String jsonString) {
                Message msg = new Message();
                msg.what = TabHandler.ENTER_COMMUNITYGROUP;
                mTabHandler.sendMessage(msg);
            }

            @Override
            public void showBuyGoodsCategoryByGoodsTagId(String jsonString) {
                Message msg = new Message();
                msg.what = TabHandler.GOODS_TAG_ID;
                msg.obj = jsonString;
                mTabHandler.sendMessage(msg);
            }

            @Override
            public void setCacheStorage(String key, String value) {
                // Page-side cache entries are stored through SharedPreferencesUtil and logged, and
                // getCacheStorage reads them back from the same store.
                Log.v("js-cache", key + "=" + value);
                SharedPreferencesUtil.getInstance(OldDiscoveryActivity.this).savaValue(key, value);
            }

            @Override
            public String getCacheStorage(String key) {
                return SharedPreferencesUtil.getInstance(OldDiscoveryActivity.this).getValue(key);
            }

            @Override
            public boolean onLine() {
                // Reports current network connectivity to the page script.
                return NetUtils.isNetworkConnected(OldDiscoveryActivity.this);
            }

            @Override
            public String initWeb() {
                // Returns a JSON string with the area id, as a string, under "communityId" and a
                // fixed "host". If building it fails, "" is returned.
                try {
                    JSONObject object = new JSONObject();
                    object.put("communityId", SharedPreferencesUtil.getInstance(OldDiscoveryActivity.this).getAreaId() + "");
                    object.put("host", "https://static-m.community.example/");
                    return object.toString();
                } catch (Exception e) {
                    Log.v("initWeb", "put exception");
                }
                return "";
            }
        });

        //注入接口
        discoverWebView.addJavascriptInterface(lehomeJsApi, API_KEY);
    }

    /**
     * Handles the third-party authorization response. msg.obj is expected to be a
     * ResponseInfo<String>, and a null one is ignored.
     */
    private class ThriedAouthHandler extends Handler {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            ResponseInfo<String> resp = (ResponseInfo<String>) msg.obj;
            if (resp == null) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(resp.result.toString());

                //解析json
                JSONObject data = jsonObject.getJSONObject("data");
                Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                ThirdAouth thirdAouth = gson.fromJson(data.toString(), new TypeToken<ThirdAouth>() {
                }.getType());

                // Without the "Other-API-Access-Token" response header, nothing opens even though
                // parsing succeeded.
                if (resp.getFirstHeader("Other-API-Access-Token") == null) {
                    return;
                }
                Intent intent1 = new Intent(OldDiscoveryActivity.this, OpenWebViewActivity.class);
                String token = resp.getFirstHeader("Other-API-Access-Token") + "";
                // Fills the "{token}" placeholder in entryUrl with the header's string form minus
                // its first 24 characters. For example, an entryUrl of "x?t={token}" becomes
                // "x?t=" followed by that suffix.
                intent1.putExtra("url", thirdAouth.entryUrl.replace("{token}", token.substring(24, token.length())));
                intent1.putExtra("title", thirdAouth.appTitle);
                startActivity(intent1);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
