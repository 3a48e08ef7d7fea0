// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), not served by any registry here: the client
// that puts window.WebViewJavascriptBridge into every page that finishes loading. A client of the
// app that extends it keeps the bridge by calling super.onPageFinished.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.injectBridge();
    }
}
