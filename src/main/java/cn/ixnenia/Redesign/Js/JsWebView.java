package cn.ixnenia.Redesign.Js;

import android.content.Context;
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


    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setAllowFileAccess(true);
        getSettings().setLoadsImagesAutomatically(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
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
        this.appCallJsInterfaceObj.setJsWebView(this);
    }

    public J getJsCallAppInterfaceObj() {
        return jsCallAppInterfaceObj;
    }

    public void setJsCallAppInterfaceObj(J jsCallAppInterfaceObj) {
        this.jsCallAppInterfaceObj = jsCallAppInterfaceObj;
        this.addJavascriptInterface(this.jsCallAppInterfaceObj.getJsCallAppInterface(), this.jsCallAppInterfaceObj.getKey());
    }

}
