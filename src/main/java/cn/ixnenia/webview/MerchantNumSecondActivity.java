/*
 * Shows a web page in an embedded WebView, taking the address from the launching intent's "url"
 * extra. initView configures the WebView and installs a client that keeps http and https links
 * inside it and sends other schemes to the system; getIntentParams then loads the address. Both
 * back paths step through WebView history before closing the screen, while the close text closes
 * it at once.
 */
package cn.ixnenia.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.common.utils.StringUtil;

public class MerchantNumSecondActivity extends BaseModuleActivity {

    private WebView webviewMerchantNum;
    private ImageView ivBack;
    private TextView tvTitle, tvClose;
    /**
     * Scheme prefixes tested with startsWith, so a link counts as web only if it begins with
     * exactly these lower-case prefixes.
     */
    private String http = "http:";
    private String https = "https:";
    /**
     * Intent extra key under which callers pass the page address.
     */
    public static String URL = "url";
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_num_second);
        // initView must run first, because getIntentParams loads into the WebView and onClick
        // attaches listeners, and both would hit null fields otherwise.
        initView();
        getIntentParams();
        onClick();
    }

    public void getIntentParams() {
        Intent intent = getIntent();
        if (intent == null)
            return;
        url = intent.getStringExtra(URL);
        // A missing or empty extra leaves the WebView blank. An address containing
        // business/classify gets the current time in milliseconds appended, so
        // .../business/classify becomes .../business/classify?time=<millis> and differs on each
        // visit.
        if (!StringUtil.isEmpty(url)) {
            if (url.contains("business/classify"))
                url = url + "?time=" + System.currentTimeMillis();
            webviewMerchantNum.loadUrl(url);
        }
    }

    @Override
    public void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvClose = (TextView) findViewById(R.id.tvClose);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getResources().getString(R.string.string_table_title2));
        webviewMerchantNum = (WebView) findViewById(R.id.webviewMerchantNum);
        WebSettings settings = webviewMerchantNum.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        // setMixedContentMode exists only from API 21; here http resources are allowed inside
        // https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webviewMerchantNum.setWebViewClient(new MyWebViewClient());
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Web links load in this same view, and every branch returns true, so the WebView
            // never handles a link itself. Other schemes open through an ACTION_VIEW intent, and a
            // failure such as no app handling the scheme is only logged.
            if (url.startsWith(http) || url.startsWith(https)) {
                view.loadUrl(url);
                return true;
            } else {
                // Non-web schemes are handed to other apps
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.log("加载h5：" + e.getMessage());
                }
            }
            return true;
        }

    }

    @Override
    public void onClick() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webviewMerchantNum != null && webviewMerchantNum.canGoBack()) {
                    webviewMerchantNum.goBack();
                } else {
                    MerchantNumSecondActivity.this.finish();
                }
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MerchantNumSecondActivity.this.finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When history exists the key is consumed; otherwise finish is called and the event still
        // goes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webviewMerchantNum != null && webviewMerchantNum.canGoBack()) {
                webviewMerchantNum.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
