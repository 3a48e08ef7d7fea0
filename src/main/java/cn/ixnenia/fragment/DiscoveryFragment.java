/*
 * Shows the discovery tab as a pull-to-refresh WebView that loads a page bundled in the app's
 * assets, with native title bars stacked above it. Page navigation goes through
 * shouldOverrideUrlLoading, which matches hash fragments in the URL. A match can open a native
 * screen, start the login screen, or push the stored token into the page through javascript: URLs.
 * Page scripts call back into Java through the "jsApi" bridge, and that bridge posts its view
 * changes to TabHandler. Static flags (isCall, isSetAddress, isGoBack, isLoaded) decide what
 * onfreshData does on each resume, on each return from hidden, and on each switch_area message.
 */
package cn.ixnenia.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import cn.ixnenia.activity.global.LeHomeActivity;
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
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现
 */
public class DiscoveryFragment extends BaseFrament implements PullToRefreshScrollWebView.OnScrollChangeListener {

    /**
     * 作为第几个导航界面
     */
    public final int tabIndex = 2;
    /**
     * 发现界面
     */
    public WebView discoverWebView;
    /**
     * 发现数据地址
     */
    public String discoverUrl;
    /**
     * title shows the area name in the default bar, title1 shows the page title in the secondary
     * bar, and carNumberTxt is the cart count badge that onResume updates.
     */
    private TextView title, title1, carNumberTxt;
    private Button scanBtn, searchBtn;
    private ImageView backImg, cartBtn;
    public SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Wraps discoverWebView, which is obtained from it through getRefreshableView, and reports
     * scroll changes back to onScrollChanged because this fragment is registered as its listener.
     */
    PullToRefreshScrollWebView mPullRefreshWebView;

    /**
     * 是否调用了freshData函数
     */
    public static boolean isCall;
    /**
     * 是否选择了地址
     */
    public static boolean isSetAddress;
    /**
     * 存储选中的数据
     */
    public static BaseAddress baseAddress;
    public static boolean isClear;
    /**
     * When true, the next onfreshData reloads the discovery start page and clears the flag,
     * provided isCall and isSetAddress are both false.
     */
    public static boolean isGoBack;
    /**
     * 是否加载完成标识
     */
    public static boolean isLoaded;


    /**
     * Global name under which addLehomeJsApi exposes the LehomeJsApi bridge to page scripts.
     */
    public final String API_KEY = "jsApi";

    private boolean isSetToken = false;

    /**
     * Created lazily by validStatusCode on its first call and reused by every later call.
     */
    private HttpClient httpClient;


    /**
     * Made visible in place of the pull-to-refresh view when the page load fails with a host
     * lookup error.
     */
    private ImageView imageView_failLoad;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Source of the login token, the area id and the area name, which are read throughout the
        // fragment.
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getActivity());
        // Any switch_area message runs onfreshData. Whether that reloads the page depends on the
        // static flags, since a page that is already loaded is only reloaded when isLoaded or
        // isGoBack allows it.
        MessageManager.manager().registMessage("switch_area", new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... arg) {
                onfreshData();
            }
        }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The inflated layout must contain every view id that onActivityCreated looks up, because
        // a missing id leaves a null field that the later listeners dereference.
        return inflater.inflate(R.layout.fragment_life, container, false);

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("TAG", "onResume ");

        // onActivityCreated runs before the first onResume, leaves isLoaded false and loads no URL
        // itself. The first page load therefore normally happens here, through the !isLoaded
        // branch of onfreshData.
        onfreshData();

        // The badge is capped at two digits: 150 items show "99", 7 items show "7", and 0 items
        // hide the badge.
        int number = CartGoodViewModel.getInstance(getContext()).getCartGoodCount();
        if(number>0) {
            carNumberTxt.setVisibility(View.VISIBLE);
            if (number>99){
                carNumberTxt.setText("99");
            }else {
                carNumberTxt.setText(number + "");
            }
        }else {
            carNumberTxt.setVisibility(View.GONE);
        }

    }

    /**
     * Created in onActivityCreated on the main thread, so its messages run there. This lets bridge
     * callbacks, which run on a WebView thread, touch views safely through it.
     */
    private TabHandler mTabHandler;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("TAG", "onActivityCreated ");

        // getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        mPullRefreshWebView = (PullToRefreshScrollWebView) getView().findViewById(R.id.pull_refresh_webview);
        mPullRefreshWebView.setScrollChangeListener(this);

        mPullRefreshWebView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {

                    // A pull reloads only on the start page, meaning a URL that contains
                    // "#discovery" or the tail of JSGJDiscoverUrl after its first 30 characters.
                    // On any other page the spinner is closed at once and the secondary title bar
                    // is shown.
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<WebView> refreshView) {
                        //没有活动的地发则直接刷新发现
                        if (discoverWebView.getUrl().contains("#discovery") || discoverWebView.getUrl().contains(HttpUrl.JSGJDiscoverUrl.substring(30))) {
                            // Clearing isLoaded is what sends onfreshData into its reload branch.
                            // The spinner is then closed by onPageFinished or when progress
                            // reaches 100.
                            isLoaded = false;
                            onfreshData();
                        } else {
                            mPullRefreshWebView.onPullDownRefreshComplete();
                            titleRl1.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<WebView> refreshView) {
                    }
                });
        // While the user drags, the default title bar is hidden and then restored afterwards. This
        // is skipped when the secondary bar (titleRl1) is visible, so a page-specific bar is never
        // swapped out mid-gesture.
        mPullRefreshWebView.setMoveListener(new PullToRefreshBase.MoveListener() {
            @Override
            public void pullRefresh() {
                if (titleRl1.getVisibility()!=View.VISIBLE){
                    titleBarView.setVisibility(View.GONE);
                }
            }

            @Override
            public void pullComplete() {
                if (titleRl1.getVisibility()!=View.VISIBLE){
                    titleBarView.setVisibility(View.VISIBLE);
                }

            }
        });
        // Reset on each activity creation so that the onfreshData call from onResume performs the
        // initial load.
        isLoaded = false;
        PackageInfo pi = null;
        PackageManager packageManager = null;
        // Captured by the WebViewClient below, which turns network images back on in
        // onPageFinished.
        WebSettings webSettings;

        mTabHandler = new TabHandler();

        linearlayout = (FrameLayout) getView().findViewById(R.id.linearlayout);
        discoverWebView = mPullRefreshWebView.getRefreshableView();
        titleBarView = getView().findViewById(R.id.head_rl);
        titleRl = (RelativeLayout) getView().findViewById(R.id.shop_fragment_titleRl);
        title = (TextView) getView().findViewById(R.id.shop_fragment_title);
        carNumberTxt= (TextView) getView().findViewById(R.id.shop_fragment_cart_number_txt);
        titleRl1 = (RelativeLayout) getView().findViewById(R.id.shop_fragment_titleRl1);
        title1Height  = getView().findViewById(R.id.shop_fragment_title1_height);
        backImg = (ImageView) getView().findViewById(R.id.shop_fragment_back);
        // The back arrow in the secondary bar asks the page to pop its own view stack with pop(),
        // then binds the area title back to the area picker.
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    discoverWebView.loadUrl("javascript:pop()");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                title.setOnClickListener(areaOnClickListener);
            }
        });
        title1 = (TextView) getView().findViewById(R.id.shop_fragment_title1);
        title.setOnClickListener(areaOnClickListener);
        scanBtn = (Button) getView().findViewById(R.id.shop_fragment_scan);
        searchBtn = (Button) getView().findViewById(R.id.shop_fragment_search);

        headView = getView().findViewById(R.id.shop_fragment_head_view);
        cartBtn = (ImageView) getView().findViewById(R.id.shop_fragment_cart);
        cartBtn.setOnClickListener(areaOnClickListener);
        imageView_failLoad = (ImageView) getView().findViewById(R.id.imageView_failLoad);

        // When the finger lifts, the icon set follows the scroll: dark icons and black title once
        // the web view is scrolled more than 10 px, white otherwise. Returning true consumes every
        // touch delivered to this container.
        linearlayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (discoverWebView.getScrollY() > 10) {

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
        // Looks up this app's own package so that its versionName can be appended to the user
        // agent below.
        packageManager = getActivity().getPackageManager();
        try {
            pi = packageManager.getPackageInfo(getActivity().getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        webSettings = discoverWebView.getSettings();
        // The original user agent is kept, and the app tag is added after it rather than replacing
        // it.
        ua = webSettings.getUserAgentString();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);// 开启本地DOM存储
        webSettings.setAllowFileAccess(true);  //设置可以访问文件
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //允许js自动打开窗口
        webSettings.setUseWideViewPort(true);

        // The result is the original UA followed by ";CommunityApp/" and the versionName of this
        // package, which lets pages tell the app's WebView apart from a plain browser.
        webSettings.setUserAgentString(ua + ";CommunityApp/" + pi.versionName);//重设UA信息
        // Exposes JavaScriptInterface to page scripts as "ncp"; its only method returns the fixed
        // value 1000.
        discoverWebView.addJavascriptInterface(new JavaScriptInterface(),"ncp");
        discoverWebView.setInitialScale(10);

        // Registered before any URL is loaded, so the bridge exists when the first page starts
        // running.
        addLehomeJsApi();

        if (!(sharedPreferencesUtil.getToken() == null || sharedPreferencesUtil.getToken().equals("")))
            try {
                discoverWebView.loadUrl("javascript:getToken('" + sharedPreferencesUtil.getToken() + "')");
            } catch (Exception e) {
                e.printStackTrace();
            }
        // Every link click in the page arrives in this client, and the client decides between
        // native screens and in-place loads.
        discoverWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                try {
                    // Marks the page as loaded only if progress had already reached 100. Otherwise
                    // isLoaded stays false, and the next onfreshData tries the load again.
                    isLoaded = view.getProgress() == 100;
                    // -2 is WebViewClient.ERROR_HOST_LOOKUP. In that case the pull view is swapped
                    // for the failure image and a network hint is shown; other error codes only
                    // update isLoaded.
                    if (errorCode == -2) {
                        imageView_failLoad.setVisibility(View.VISIBLE);
                        mPullRefreshWebView.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "请检查网络！", Toast.LENGTH_SHORT).show();

                    }
                    super.onReceivedError(view, errorCode, description, failingUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                try {
                    // Every request is first offered to FileUtils for a local response. If it
                    // throws FileNotFoundException, the default implementation is used, so the
                    // WebView loads that resource normally.
                    return FileUtils.getWebResourceResponse(getActivity(),url);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Branches are tested in order and the first substring match wins, so a URL
                // containing both "#submit" and "#login" takes the submit branch. Because the
                // method always returns true, the WebView never navigates by itself, and only the
                // explicit loadUrl calls move the page.
                if (url.indexOf("#submit") != -1) {
                    // Without a token the login screen is started from the hosting activity with
                    // request code 3, so the result is delivered to the activity's
                    // onActivityResult, not to this fragment.
                    if (sharedPreferencesUtil.getToken() == null || sharedPreferencesUtil.getToken().equals("")) {
                        Intent intent = new Intent();
                        intent.putExtra("resultCode", 123);
                        intent.putExtra("isWeb", true);
                        intent.setClass(getActivity(), LoginBySmsActivity.class);
                        getActivity().startActivityForResult(intent, 3);
                    } else
                        try {
                            // The token is pushed before gotoOrder() so that the page script
                            // already holds it when it builds the order.
                            discoverWebView.loadUrl("javascript:getToken('" + sharedPreferencesUtil.getToken() + "')");
                            discoverWebView.loadUrl("javascript:gotoOrder()");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                } else if (url.indexOf("#login") != -1) {
                    if (sharedPreferencesUtil.getToken() == null || sharedPreferencesUtil.getToken().equals("")) {
                        Intent intent = new Intent();
                        intent.putExtra("resultCode", 123);
                        intent.putExtra("isWeb", true);
                        intent.setClass(getActivity(), LoginBySmsActivity.class);
                        getActivity().startActivityForResult(intent, 3);
                    } else {
                        // With a token present, the "#login" URL is simply loaded in place.
                        isSetToken = true;
                        view.loadUrl(url);
                    }
                } else if (url.indexOf("#confirm") != -1) {

                } else if (url.indexOf("order.html?#addr") != -1) {
                    Intent intent = new Intent(getActivity(),
                            MyAddressActivity.class);
                    intent.putExtra("isSetAddress", true);
                    intent.putExtra("tabIndex", tabIndex);
                    startActivity(intent);
                } else if (url.indexOf("#coupon") != -1) {
                    if (sharedPreferencesUtil.getToken() == null || sharedPreferencesUtil.getToken().equals("")) {
                        Intent intent = new Intent();
                        intent.putExtra("resultCode", 123);
                        intent.putExtra("isWeb", true);
                        intent.setClass(getActivity(), LoginBySmsActivity.class);
                        getActivity().startActivityForResult(intent, 3);
                    } else {
                        try {
                            discoverWebView.loadUrl("javascript:getToken('" + sharedPreferencesUtil.getToken() + "')");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (url.indexOf("#card") != -1) {
                    if (sharedPreferencesUtil.getToken() == null || sharedPreferencesUtil.getToken().equals("")) {
                        Intent intent = new Intent();
                        intent.putExtra("resultCode", 123);
                        intent.putExtra("isWeb", true);
                        intent.setClass(getActivity(), LoginBySmsActivity.class);
                        getActivity().startActivityForResult(intent, 3);
                    } else {
                        try {
                            discoverWebView.loadUrl("javascript:getToken('" + sharedPreferencesUtil.getToken() + "')");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (url.startsWith("file:///android_asset/")) {
                    view.loadUrl(url);
                } else {
                    Intent it = new Intent(getActivity(), OpenWebViewActivity.class);
                    it.putExtra("url", url);
                    it.putExtra("title", "");
                    getActivity().startActivity(it);
                }

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                //开始加载网页时要做的事;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Marking the page loaded stops onfreshData from reloading it again, and both
                // refresh indicators are closed.
                isLoaded = true;
                mPullRefreshWebView.onPullDownRefreshComplete();
                mPullRefreshWebView.onPullUpRefreshComplete();
                // While discoverUrl is null the first branch is taken for every URL, which
                // restores the default bar and tabs. Otherwise the start page does the same,
                // another URL containing "#" hides the bottom tabs, and a URL without "#" leaves
                // the bars as they are.
                if (discoverUrl == null || (url.contains(HttpUrl.JSGJDiscoverUrl.substring(30)))) {
                    setDefaultTitle();
                } else if (url.contains("#discovery")) {
                    setDefaultTitle();
                } else if (url.contains("#")) {
                    ((LeHomeActivity) getActivity()).dimissTab();
                }
                // Network images are allowed again after each page finishes.
                webSettings.setBlockNetworkImage(false);
                super.onPageFinished(view, url);
            }

        });
        discoverWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url,
                                     String message, JsResult result) {
                // Script alerts are shown as a StyleAlertDialog. confirm() is called at once, so
                // the script continues without waiting for the user to tap the button.
                showDialog(getActivity(), message);
                result.confirm();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Reaching 100% closes both indicators, even if onPageFinished has not fired yet.
                if (newProgress == 100) {
                    mPullRefreshWebView.onPullDownRefreshComplete();
                    mPullRefreshWebView.onPullUpRefreshComplete();
                }
            }
        });
        discoverWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so each back press acts once and not again on
                // ACTION_UP.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {//只需要处理一次就行
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Back always restores the default bar. On an inner page it then pops the
                        // page stack and consumes the key; on the start page it returns false, so
                        // the activity's normal back handling runs.
                        titleRl1.setVisibility(View.GONE);
                        title1Height.setVisibility(View.GONE);
                        titleRl.setVisibility(View.VISIBLE);
                        title.setText(sharedPreferencesUtil.getAreaName());
                        if (!(discoverWebView.getUrl().contains("#discovery") || discoverWebView.getUrl().contains(HttpUrl.JSGJDiscoverUrl.substring(30)))) {
                            try {
                                discoverWebView.loadUrl("javascript:pop()");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            title.setOnClickListener(areaOnClickListener);
                        } else
                            return false;//会执行系统默认操作
                        return true;//不执行系统默认操作
                    }
                }
                return false;
            }
        });

        // Records a discovery page-view analytics event once per onActivityCreated.
        MobclickAgent.onEvent(getActivity(), Constance.PV_DISCOVERY);
        // This replaces the areaOnClickListener that was set on cartBtn earlier, so a tap on the
        // cart opens the shopping cart and not the area picker.
        cartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),ShopCartActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }


    /**
     * titleRl is the default bar with the area name. titleRl1 is the secondary bar with a page
     * title, and title1Height is shown and hidden together with it. headView is the header
     * background whose alpha onScrollChanged fades.
     */
    private RelativeLayout titleRl,titleRl1;
    private View headView,title1Height;
    /**
     * 设置首页的标题栏
     */
    private void setDefaultTitle() {
        ((LeHomeActivity) getActivity()).showTab();
        // Besides showing tabs and the default bar, this rebinds the scan and search buttons.
        // SET_TITLEBAR points scanBtn at pop(), and this call is what makes it a scanner button
        // again.
        titleRl1.setVisibility(View.GONE);
        title1Height.setVisibility(View.GONE);
        titleRl.setVisibility(View.VISIBLE);
        titleBarView.setVisibility(View.VISIBLE);
        title.setText(sharedPreferencesUtil
                .getAreaName());
        //扫描二维码
        scanBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //调用相机，相机权限的管理
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//sdk版本不低于23时
                    // On API 23 and above the camera permission is checked at runtime. If it is
                    // missing, the request is made with code 10 and the scanner is not opened in
                    // the same tap, so the user must tap again after granting.
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 10);
                    }
                } else {
                    //判断是否有相机设备
                    boolean isCanTakePhoto = MyUtils.checkCameraDevice(getContext());
                    // Below API 23 permissions are granted at install, so only the presence of a
                    // usable camera device is checked.
                    if (isCanTakePhoto) {
                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        getActivity().startActivity(intent);

                    } else {
                        ShowUtil.showShortToast(getContext(), "请开启摄像头权限");
                    }
                }
            }
        });
        //搜索
        searchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        GoodSearchActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    private StyleAlertDialog updateDialog;

    public void showDialog(Context context, String msg) {
        // Only one alert dialog is open at a time; a script alert that arrives while one is
        // showing is dropped.
        if (updateDialog != null && updateDialog.isShowing())
            return;
        updateDialog = new StyleAlertDialog(
                context, R.style.MyDialog);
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

    View.OnClickListener areaOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Two values are written to the shared runtime context before the cell picker is
            // opened with an empty "flag" extra.
            SXPRuntimeContext.sharedInstance().savaString("sel_area_type", "sel_area_type_switch");
            SXPRuntimeContext.sharedInstance().savaBoolean("isSelectFloor", false);
            Intent intent=new Intent(getActivity(),SelectCellActivity.class);
            intent.putExtra("flag","");
            getContext().startActivity(intent);
        }
    };

    private FrameLayout linearlayout;

    private View titleBarView;

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        // Each scroll event moves the header alpha one step: down by 0.2 near the top (y no more
        // than the title bar height), up by 0.1 further down, clamped to the range 0 to 1.
        // Starting from 1, about five events near the top make it transparent, while fading back
        // in from 0 takes about ten.
        if (y <= titleRl.getHeight()) {
            float alpha = (float) (headView.getAlpha() - 0.2);
            if (alpha <= 0) alpha = 0;
            headView.setAlpha(alpha);
            // Light icons and title are used over the transparent header, and the dark set once
            // the header turns opaque.
            title.setTextColor(getResources().getColor(R.color.white));
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.nav_arrow_white, 0);
            searchBtn.setBackgroundResource(R.drawable.nav_search_button_white);
            cartBtn.setBackgroundResource(R.drawable.nav_cart_button_white);
            scanBtn.setBackgroundResource(R.drawable.nav_qrcode_button_white);
        } else {
            float alpha = (float) (headView.getAlpha() + 0.1);
            if (alpha >= 1) alpha = 1;
            headView.setAlpha(alpha);
            title.setTextColor(getResources().getColor(R.color.black));
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.nav_arrow, 0);
            searchBtn.setBackgroundResource(R.drawable.nav_search_button_black);
            cartBtn.setBackgroundResource(R.drawable.nav_cart_button_black);
            scanBtn.setBackgroundResource(R.drawable.nav_qrcode_button_black);
        }


    }


    private String ua;


    /**
     * Sends a blocking HEAD request, so it must not run on the main thread. It returns true when
     * the status code text does not start with "200" (404 gives true, 200 gives false), and false
     * on any exception.
     */
    private boolean validStatusCode(String url) {
        if (null == httpClient) {
            httpClient = new DefaultHttpClient();
        }
        try {

            HttpHead head = new HttpHead(url);
            HttpResponse response = httpClient.execute(head);

            String code = String.valueOf(response.getStatusLine().getStatusCode());
            return !code.startsWith("200");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * token登录后调用getToken,刷新界面数据
     */
    @Override
    public void onfreshData() {
        // Exactly one action is taken per call, in priority order. When isCall is set, only the
        // token is pushed. Otherwise a pending address is sent, then a requested go-back reload,
        // then a first load while isLoaded is false. With every flag false the call does nothing.
        if (!isCall) {
            if (isSetAddress) {
                isSetAddress = false;
                if (baseAddress != null) {
                    // serializeNulls keeps empty fields as explicit nulls, so the page receives
                    // every key of the address. The JSON is embedded in a single-quoted JavaScript
                    // string.
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    String userInfo = gson.toJson(baseAddress);
                    try {
                        discoverWebView.loadUrl("javascript:setAddr('" + userInfo + "')");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The address is cleared after sending so that a later call cannot deliver it
                    // twice.
                    baseAddress = null;
                }
            } else if (isGoBack) {
                if (discoverWebView != null) {
                    String pageUrl = "discoverh5html/index.html?communityId=" + sharedPreferencesUtil.getAreaId() + "#discovery";
                    discoverWebView.loadUrl("file:///android_asset/" + pageUrl);
                }
                isGoBack = false;
            } else if (!isLoaded) {
                try {
                    if (discoverWebView != null) {
                        String pageUrl = "discoverh5html/index.html?communityId=" + sharedPreferencesUtil.getAreaId() + "#discovery";
                        discoverWebView.loadUrl("file:///android_asset/" + pageUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (discoverWebView != null) {
                String token = sharedPreferencesUtil.getToken();
                if (!(token == null || token.equals("")))
                    try {
                        discoverWebView.loadUrl("javascript:getToken('" + token + "')");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
            // Cleared after the token push, so the next call falls through to the address, go-back
            // and load checks again.
            isCall = false;
        }


    }

    private BaseJsApi lehomeJsApi;

    /**
     * Exposed as "ncp" in onActivityCreated; callOnJs always returns 1000.
     */
    final class JavaScriptInterface {
        public int  callOnJs(){
            return 1000;
        };
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again after a tab switch refreshes the page state through the same flag
        // logic as onResume.
        if (!hidden) {
            onfreshData();
        }
    }

    /**
     * 增加h5-Java交互
     */
    private void addLehomeJsApi() {

        // The callbacks below are invoked by page scripts through the "jsApi" bridge, and each one
        // receives its arguments as strings.
        lehomeJsApi = new LehomeJsApi(getActivity());


        ((LehomeJsApi)lehomeJsApi).setOnLoadOpenWebView(new LehomeJsApi.LeHomeJsApiInterface() {
            @Override
            public void loadThirdPartyPage(final String appId) {

                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The stored token goes in the Access-Token header. The response reaches a
                        // new ThriedAouthHandler, which builds and opens the third-party page.
                        RequestParams params = new RequestParams();
                        params.addHeader("Access-Token", sharedPreferencesUtil.getToken());
                        LeHomeRequest.httpGetRequest(getActivity(), HttpUrl.thirdAouth(appId), params, new ThriedAouthHandler(), false);
                    }
                });

            }

            @Override
            public void loadOpenPage(String urlAndTitle) {
                // Expects JSON of the form {"url":…,"title":…}. An empty argument is ignored, and
                // a missing key throws JSONException, which is logged, and nothing is opened.
                if (TextUtils.isEmpty(urlAndTitle)) return;
                try {
                    JSONObject obj = new JSONObject(urlAndTitle);
                    Intent it = new Intent(getActivity(), OpenWebViewActivity.class);
                    it.putExtra("url", obj.getString("url"));
                    it.putExtra("title", obj.getString("title"));
                    getActivity().startActivity(it);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void showTabBar() {
                // Showing and hiding the tab bar touch views, so both go through TabHandler rather
                // than running on the bridge thread.
                mTabHandler.sendEmptyMessage(TabHandler.SHOW);
            }

            @Override
            public void dismissTabBar() {
                mTabHandler.sendEmptyMessage(TabHandler.HIDE);
            }

            @Override
            public void showQucickSendView(String userData) {
                // The raw user data string is carried in msg.obj, and TabHandler checks that it is
                // non-empty before opening the quick-send screen.
                Message msg = new Message();
                msg.what = TabHandler.SHOW_QUICK_SEND;
                msg.obj = userData;
                mTabHandler.sendMessage(msg);
            }

            @Override
            public void showShopList(String merchantType) {
                // merchantType is compared case-insensitively: "EC" opens the e-commerce delivery
                // list, "around" opens nearby shops, and any other value is ignored.
                if (TextUtils.isEmpty(merchantType)) return;
                try {
                    JSONObject jsonObj = new JSONObject(merchantType);
                    if (jsonObj.getString("merchantType").equalsIgnoreCase("EC")) {
                        Intent intent = new Intent(getActivity(), ElectronicBusinessDeliveryActivity.class);
                        getActivity().startActivity(intent);
                    } else if (jsonObj.getString("merchantType").equalsIgnoreCase("around")) {
                        Intent intent = new Intent(getActivity(), AroundShopActivity.class);
                        getActivity().startActivity(intent);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void showShopDetail(String merchantInfoId) {
                try {
                    if (TextUtils.isEmpty(merchantInfoId)) return;
                    JSONObject json = new JSONObject(merchantInfoId);
                    // The static flags on BrandShopActivity are set before it starts, and the shop
                    // id is read as an int from the "id" key.
                    BrandShopActivity.isFromShops = true;
                    Intent intent = new Intent(getActivity(), BrandShopActivity.class);
                    BrandShopActivity.isFinish = false;
                    intent.putExtra("brand_shop_good_bean", json.getInt("id"));
                    getActivity().startActivity(intent);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void showShopByShopId(String shopId) {
                // Expects the same {"id":…} JSON shape as showShopDetail.
                showShopDetail(shopId);
            }

            @Override
            public void showGoodsDetail(String goodsId) {
                Message msg = new Message();
                msg.what = TabHandler.SHOW_GOODS_DETAIL;
                msg.obj = goodsId;
                mTabHandler.sendMessage(msg);
            }

            // The JSON is forwarded unchanged, and TabHandler reads its integer "id" into
            // BrandShopsActivity.CusorId.
            @Override
            public void showShopListByShopType(String shopId) {
                Message msg = new Message();
                msg.what = TabHandler.SHOW_SHOPLIST;
                msg.obj = shopId;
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
            public void setTitleBar(String title) {
                Message msg = new Message();
                msg.what = TabHandler.SET_TITLEBAR;
                msg.obj = title;
                mTabHandler.sendMessage(msg);
            }

            @Override
            public void umengDiscoveryBanner(String disc) {
                try {
                    JSONObject obj = new JSONObject(disc);
                    Map<String, String> map = new HashMap<String, String>();
                    // The key "discription" is read exactly as spelled; a page sending
                    // "description" would cause a JSONException and no event.
                    map.put("refer", obj.getString("discription"));
                    MobclickAgent.onEvent(getActivity(), Constance.CLICK_DISCOVERY_BANNER, map);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void umengDiscoveryAdvert(String disc) {
                try {
                    JSONObject obj = new JSONObject(disc);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("refer", obj.getString("discription"));
                    MobclickAgent.onEvent(getActivity(), Constance.CLICK_DISCOVERY_COL, map);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void enterCommunityGroupOn(String params) {
                // The params argument is ignored, and the message carries no payload.
                Message msg = new Message();
                msg.what = TabHandler.ENTER_COMMUNITYGROUP;
                mTabHandler.sendMessage(msg);
            }

            @Override
            public void showBuyGoodsCategoryByGoodsTagId(String goodsTagId) {
                Message msg = new Message();
                msg.what = TabHandler.GOODS_TAG_ID;
                msg.obj = goodsTagId;
                mTabHandler.sendMessage(msg);
            }

            @Override
            public void setCacheStorage(String key, String jsonObject) {
                // Pages store string values under their own keys in the app preferences, and
                // getCacheStorage reads them back with the same key.
                Log.v("js-cache",key+"="+jsonObject);
                SharedPreferencesUtil.getInstance(getContext()).savaValue(key,jsonObject);

            }

            @Override
            public String getCacheStorage(String key) {
                return SharedPreferencesUtil.getInstance(getContext()).getValue(key);
            }

            @Override
            public String initWeb() {
                try {
                    JSONObject jObj = new JSONObject();
                    // Returns JSON with the area id as a string (17 becomes "17") and a fixed
                    // host. If building it throws, an empty string is returned instead.
                    jObj.put("communityId",""+SharedPreferencesUtil.getInstance(getContext()).getAreaId());
                    jObj.put("host","https://static-m.community.example/");
                    return jObj.toString();
                } catch (Exception e) {
                    Log.v("initWeb","put exception");
                    return "";
                }
            }

            @Override
            public boolean onLine() {
                // Lets pages check connectivity before making requests.
                return NetUtils.isNetworkConnected(getContext());
            }
        });

        // Registered only after the callbacks are attached, so scripts never see a bridge without
        // a listener.
        discoverWebView.addJavascriptInterface(lehomeJsApi, API_KEY);

    }

    /**
     * Runs on the main thread. dispatchMessage calls super first, which ends in the empty default
     * handleMessage, and then acts on msg.what.
     */
    private class TabHandler extends Handler {

        public static final int HIDE = 0;
        public static final int SHOW = 1;
        public static final int SHOW_QUICK_SEND = 2;
        public static final int SHOW_GOODS_DETAIL = 3;
        public static final int SHOW_SHOPLIST = 4;
        public static final int SHOW_TITLEBAR = 5;
        public static final int DISSMISS_TITLEBAR = 6;
        public static final int SET_TITLEBAR = 7;
        public static final int GOODS_TAG_ID = 8;
        public static final int ENTER_COMMUNITYGROUP = 9;


        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            int what = msg.what;

            switch (what) {
                case TabHandler.HIDE:
                    ((LeHomeActivity) getActivity()).dimissTab();
                    break;
                case TabHandler.SHOW:
                    ((LeHomeActivity) getActivity()).showTab();
                    break;
                case TabHandler.SHOW_QUICK_SEND:
                    if (msg.obj instanceof String) {
                        String userData = (String) msg.obj;
                        // An empty payload ends dispatch without starting anything; otherwise the
                        // static detail and shop flags are set before the quick-send screen opens.
                        if (TextUtils.isEmpty(userData)) return;
                        Intent intent = new Intent(getActivity(), QuickSendActivity.class);
                        GoodsDetailsActivity.isFinish = false;

                        BrandShopActivity.isFromH5 = true;
                        BrandShopActivity.isFromShops = false;

                        getActivity().startActivity(intent);
                    }
                    break;
                case TabHandler.SHOW_GOODS_DETAIL:
                    if (msg.obj instanceof String) {
                        String goodsJson = (String) msg.obj;
                        if (TextUtils.isEmpty(goodsJson)) return;
                        try {
                            JSONObject obj = new JSONObject(goodsJson);
                            Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                            GoodsDetailsActivity.isFinish = false;
                            BrandShopActivity.isFromH5 = true;
                            BrandShopActivity.isFromShops = false;
                            // The integer "id" is converted to a string extra, so {"id":42}
                            // becomes goods_id "42".
                            intent.putExtra("goods_id", "" + obj.getInt("id"));
                            intent.putExtra("is_from_shop", false);
                            intent.putExtra("isScan", false);
                            getActivity().startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case TabHandler.SHOW_SHOPLIST:
                    if (msg.obj instanceof String) {
                        String shopJson = (String) msg.obj;
                        if (TextUtils.isEmpty(shopJson)) return;
                        try {
                            JSONObject obj = new JSONObject(shopJson);
                            BrandShopsActivity.isFinish = false;
                            // The shop list reads its cursor id and merchant type from these
                            // static fields, so they must be set before startActivity.
                            BrandShopsActivity.CusorId = obj.getInt("id");
                            BrandShopsActivity.MerchantType = "";
                            Intent intent = new Intent(getActivity(), BrandShopsActivity.class);
                            intent.putExtra("isfrom", "merchantList");
                            getActivity().startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case TabHandler.SHOW_TITLEBAR:
                    titleRl.setVisibility(View.VISIBLE);
                    titleRl1.setVisibility(View.GONE);
                    title1Height.setVisibility(View.GONE);
                    break;
                case TabHandler.DISSMISS_TITLEBAR:
                    titleRl.setVisibility(View.GONE);
                    titleRl1.setVisibility(View.VISIBLE);
                    title1Height.setVisibility(View.VISIBLE);
                    break;
                case TabHandler.SET_TITLEBAR:
                    // Expects {"title","titleBarBg","titleTextColor"}, and only title is used. If
                    // parsing fails, the fields stay empty strings. The bar is switched only on
                    // inner pages.
                    String info = (String) msg.obj;
                    String titleValue = "", titleBg = "", titleColor = "";
                    try {
                        JSONObject jObj = new JSONObject(info);
                        titleValue = jObj.getString("title");
                        titleBg = jObj.getString("titleBarBg");
                        titleColor = jObj.getString("titleTextColor");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!(discoverWebView.getUrl().contains("#discovery") || discoverWebView.getUrl().contains(HttpUrl.JSGJDiscoverUrl.substring(30)))) {
                        titleRl1.setVisibility(View.VISIBLE);
                        title1Height.setVisibility(View.VISIBLE);
                        titleRl.setVisibility(View.GONE);
                        title1.setText(titleValue);
                    }
                    // From here the scan button pops the page instead of scanning, until
                    // setDefaultTitle binds it back.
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
                case TabHandler.GOODS_TAG_ID:
                    if (msg.obj instanceof String) {
                        String jsonObj = (String) msg.obj;
                        if (TextUtils.isEmpty(jsonObj)) return;
                        try {
                            JSONObject obj = new JSONObject(jsonObj);
                            Intent intent = new Intent(getActivity(), GoodsListActivity.class);
                            // Both "id" and "title" are required. If either is missing, the
                            // JSONException is logged and the goods list is not opened.
                            intent.putExtra("goods_tag_id", obj.getString("id"));
                            intent.putExtra("title", obj.getString("title"));
                            getActivity().startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case TabHandler.ENTER_COMMUNITYGROUP:
                    // This case needs no payload and always opens the group purchase screen.
                    Intent intent=new Intent(getActivity(), GroupPurchaseActivity.class);
                    startActivity(intent);
                    break;

                default:
                    break;
            }
        }
    }

    private class ThriedAouthHandler extends Handler {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // msg.obj is expected to be the xUtils ResponseInfo of the third-party auth request; a
            // null response does nothing.
            ResponseInfo res = (ResponseInfo) msg.obj;

            if (null == res) return;
            String json = res.result.toString();
            try {
                JSONObject jsonObj = new JSONObject(json);
                JSONObject data = jsonObj.getJSONObject("data");
                GsonBuilder builder = new GsonBuilder();
                builder.generateNonExecutableJson();
                Gson gson = builder.create();
                ThirdAouth third = gson.fromJson(data.toString(), new TypeToken<ThirdAouth>() {

                }.getType());

                Intent it = new Intent(getActivity(), OpenWebViewActivity.class);
                String access = "" + res.getFirstHeader("Other-API-Access-Token");
                int len = access.length();
                // The token is the string form of the Other-API-Access-Token header with its first
                // 24 characters dropped.
                String token = access.substring(24, len);

                // String.replace substitutes every "{token}" in entryUrl, so the third-party page
                // receives the token inside its URL. The app title becomes the screen title.
                it.putExtra("url", third.entryUrl.replace("{token}", token));
                it.putExtra("title", third.appTitle);

                getActivity().startActivity(it);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
