/*
 * Routes links clicked in a bridge-enabled WebView. http and https links load inside the WebView,
 * and every other scheme is offered to other apps through the activity. onPageFinished passes
 * straight to the parent class.
 */
package cn.ixnenia.fragment.merchantnum;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import cn.ixnenia.common.utils.LogUtils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

/**
 * 商户号页面的WebViewClient：网页链接在本WebView中打开，其它协议（tel:等）交给系统处理；
 * 页面加载完成后由BridgeWebViewClient注入JsBridge
 */
class MyWebViewClient extends BridgeWebViewClient {

    private Activity activity;

    public MyWebViewClient(BridgeWebView webView, Activity activity) {
        super(webView);
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // Returning false lets the WebView load the page itself.
            return false;
        }
        // 非网页协议交给其它应用处理
        try {
            // tel:, mailto: and other non-web schemes open with ACTION_VIEW. If no app can handle
            // one, the exception is only logged and the current page stays.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            LogUtils.log("加载h5：" + e.getMessage());
        }
        // Returns true on both paths, so the WebView never tries to load a non-web URL itself.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
