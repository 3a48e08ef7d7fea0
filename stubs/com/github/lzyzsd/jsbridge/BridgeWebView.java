// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), not served by any registry here: a WebView whose
// pages can call native handlers by name through window.WebViewJavascriptBridge
// (callHandler(name, data, callback), send(data, callback) for the default handler), and get the
// handler's answer back in their callback.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Pages reach native handlers through a JavaScript interface object rather than the library's
 * URL-scheme message queue. Calls go only from page to native: there is no Java-side callHandler
 * or send.
 */
public class BridgeWebView extends WebView {
    private static final String NATIVE = "__nativeBridge";
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={},handlers={},uid=0;"
            + "var bridge={"
            + "init:function(handler){bridge._default=handler;},"
            + "registerHandler:function(name,handler){handlers[name]=handler;},"
            + "callHandler:function(name,data,callback){var id='';"
            + "if(callback){id='cb_'+(++uid)+'_'+new Date().getTime();callbacks[id]=callback;}"
            + "if(typeof data!=='string'){data=data===undefined||data===null?'':JSON.stringify(data);}"
            + "window." + NATIVE + ".call(name||'',data,id);},"
            + "send:function(data,callback){bridge.callHandler('',data,callback);},"
            + "_callback:function(id,data){var c=callbacks[id];if(c){delete callbacks[id];c(data);}}"
            + "};"
            + "window.WebViewJavascriptBridge=bridge;"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=bridge;"
            + "document.dispatchEvent(e);"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private BridgeHandler defaultHandler;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeBridge(), NATIVE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler == null) {
            handlers.remove(handlerName);
        } else {
            handlers.put(handlerName, handler);
        }
    }

    /** Handles calls made with send(), or to a name no handler is registered for. */
    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }

    private void dispatch(String handlerName, String data, final String callbackId) {
        BridgeHandler handler = handlers.get(handlerName);
        // A named call with no handler falls to the default handler here, while the library gives
        // it only calls without a name.
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler == null) {
            return;
        }
        handler.handler(data, answer -> {
            if (callbackId == null || callbackId.isEmpty()) {
                return;
            }
            String js = "WebViewJavascriptBridge._callback(" + JSONObject.quote(callbackId) + ","
                    + JSONObject.quote(answer == null ? "" : answer) + ");";
            post(() -> evaluateJavascript(js, null));
        });
    }

    /** Called by the page on a JavaScript thread; the handlers run on the main thread. */
    public class NativeBridge {
        @JavascriptInterface
        public void call(final String handlerName, final String data, final String callbackId) {
            post(() -> dispatch(handlerName, data, callbackId));
        }
    }
}
