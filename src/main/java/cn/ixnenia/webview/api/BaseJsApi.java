/*
 * Base bridge object for WebView script; it keeps a context and exposes a close method that does
 * nothing.
 */
package cn.ixnenia.webview.api;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class BaseJsApi {
    protected Context mContext;

    public BaseJsApi(Context context) {
        this.mContext = context;
    }

    @JavascriptInterface
    public void close() {
    }

}
