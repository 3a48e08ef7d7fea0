/*
 * Displays the shop-opening agreement page in a WebView. onCreate configures the WebView in
 * initView and wires the back button. It then loads BusinessModuleConstant.PROTOCOL_URL when that
 * is non-empty and installs MyWebViewClient. That client keeps http links inside the WebView and
 * passes any other URL scheme to the system.
 */
package cn.ixnenia.shopmodule.activity.shopsetting;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.constant.BusinessModuleConstant;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class ApplyShopProtocolActivity extends BaseModuleActivity {

    private TextView tvTitle;
    private Button btBack;
    private WebView businessProtocol;
    private String protocolUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spmodule_activity_apply_shop_protocol);
        // initView runs before the load below, so the JavaScript, storage and zoom settings are in
        // place when the first page is requested.
        initView();
        onClick();
        tvTitle.setText(getString(R.string.spmodule_apply_shop_protocol_title));

        protocolUrl = BusinessModuleConstant.PROTOCOL_URL;
        // With an empty or null URL the WebView stays blank and no client is installed.
        if (TextUtils.isEmpty(protocolUrl) == false) {
            businessProtocol.loadUrl(protocolUrl);
            businessProtocol.setWebViewClient(new MyWebViewClient());
        }
    }

    @Override
    protected void onClick() {
        super.onClick();

        RxView.clicks(btBack).debounce(200, TimeUnit.MILLISECONDS).
                compose(bindToLifecycle()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(o -> {
                    finish();
                });

    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btBack = (Button) findViewById(R.id.btBack);
        businessProtocol = (WebView) search(R.id.businessProtocol);
        WebSettings settings = businessProtocol.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);  //允许js 访问地理位置
        settings.setDatabaseEnabled(true);  //允许WebView使用database   storage  API
        settings.setDomStorageEnabled(true);//允许WebView使用DOM storage API
        settings.setAllowFileAccess(true);//允许webview使用file协议
        settings.setBlockNetworkImage(false);  //加载网络图片
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Wide viewport together with overview mode lays the page out at its declared width and
        // zooms out so that it fits the screen.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }


    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A URL that does not start with "http", such as a tel: or mailto: link, goes to
            // whichever app handles ACTION_VIEW for it. If no app does, the thrown exception is
            // printed and the page stays where it is.
            if (!url.startsWith("http") && !url.startsWith("https")) {
                //非http链接交给系统处理
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both branches return true, which tells the WebView the navigation has been
                // handled. http links are then loaded into this same view by loadUrl.
                return true;
            }
            view.loadUrl(url);
            return true;
        }
    }
}
