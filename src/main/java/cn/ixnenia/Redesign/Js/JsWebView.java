/*
 * A WebView that turns on JavaScript and DOM storage at construction. It keeps one object for
 * calling into the page's scripts and one exposed to those scripts. Links to another host are sent
 * to an external app, while same-host links load in place. The script-facing object is registered
 * under its key when set, and a registration only reaches pages loaded after it.
 */
package cn.ixnenia.Redesign.Js;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 描述：webview类
 **/
public class JsWebView<T extends AppCallJsInterfaceObj, J extends JsCallAppInterfaceObj> extends WebView {

    private T appCallJsInterfaceObj;
    private J jsCallAppInterfaceObj;


    public JsWebView(Context context) {
        super(context);
        init();
    }

    public JsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * Shared by both constructors, so views built in code and views inflated from layout XML get
     * the same settings and clients.
     */
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setAllowFileAccess(true);
        getSettings().setLoadsImagesAutomatically(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 100 sets the initial zoom to 100 percent.
        setInitialScale(100);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        // 启用html5 Local Storage
        getSettings().setDomStorageEnabled(true);


        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Compares the current page's host with the target's. A null current URL gives a
                // null host, which matches only a target that also has no host.
                String pageHost = view.getUrl() == null ? null : Uri.parse(view.getUrl()).getHost();
                if (!TextUtils.equals(pageHost, Uri.parse(url).getHost())) {
                    // 其他站点交给浏览器打开，不在带有js接口的页面中加载
                    try {
                        // Hands the URL to any app that handles ACTION_VIEW. If none is installed,
                        // the exception is logged and the link is still consumed.
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // A same-host target is loaded here, and returning true stops the default handling
                // from loading it a second time.
                view.loadUrl(url);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });


    }


    public T getAppCallJsInterfaceObj() {
        return appCallJsInterfaceObj;
    }

    public void setAppCallJsInterfaceObj(T appCallJsInterfaceObj) {
        this.appCallJsInterfaceObj = appCallJsInterfaceObj;
        // Gives the object a back reference to this view; a null argument throws
        // NullPointerException here.
        this.appCallJsInterfaceObj.setJsWebView(this);
    }

    public J getJsCallAppInterfaceObj() {
        return jsCallAppInterfaceObj;
    }

    public void setJsCallAppInterfaceObj(J jsCallAppInterfaceObj) {
        this.jsCallAppInterfaceObj = jsCallAppInterfaceObj;
        // Exposes the object's interface to page scripts as a global named by getKey; pages loaded
        // after this call can use it.
        this.addJavascriptInterface(this.jsCallAppInterfaceObj.getJsCallAppInterface(), this.jsCallAppInterfaceObj.getKey());
    }

}
