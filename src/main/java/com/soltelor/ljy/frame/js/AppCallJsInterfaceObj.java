/*
 * Turns calls on a Java interface into JavaScript function calls in a JsWebView. getProxy lazily
 * builds a dynamic proxy whose handler, AppCallJsHandler, writes each call as a javascript: URL
 * made of the method name and its quoted arguments, then posts loading that URL to the main
 * thread. The web view must be set through setJsWebView (JsWebView.setAppCallJsInterfaceObj does
 * this) before any proxied call runs.
 */
package com.soltelor.ljy.frame.js;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 描述：java调用js方法的Object
 **/
public class AppCallJsInterfaceObj<T> {
    private JsWebView jsWebView;
    private T appCallJsInterface;
    private T proxy;


    public AppCallJsInterfaceObj(T appCallJsInterface) {
        this.appCallJsInterface = appCallJsInterface;
    }

    public void setJsWebView(JsWebView jsWebView) {
        this.jsWebView = jsWebView;
    }

    public T getProxy() {
        if (null == proxy) {
            AppCallJsHandler handler = new AppCallJsHandler(appCallJsInterface);
            // The proxy implements only the interfaces declared directly by the wrapped object's
            // class, so T must be one of them for this cast to hold; the proxy is cached after the
            // first call.
            proxy = (T) Proxy.newProxyInstance(appCallJsInterface.getClass().getClassLoader(), appCallJsInterface.getClass().getInterfaces(), handler);
        }
        return proxy;
    }


    public class AppCallJsHandler implements InvocationHandler {
        private T obj;

        public AppCallJsHandler(T obj) {
            this.obj = obj;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String methodName = method.getName();
            StringBuffer buffer = new StringBuffer();
            if (null != args) {
                for (int i = 0; i < args.length; i++) {
                    Object var = args[i];
                    if (null == var) {
                        buffer.append("null");
                    } else {
                        buffer.append("\'");
                        // Backslashes are escaped first so the escapes added next are not doubled,
                        // e.g. the value it's becomes 'it\'s', while a null argument is written
                        // bare as null and arguments "a", null for method show give
                        // javascript:show('a',null).
                        buffer.append(var.toString().replace("\\", "\\\\")
                                .replace("'", "\\'").replace("\n", "\\n")
                                .replace("\r", "\\r"));
                        buffer.append("\'");
                    }
                    if (i != args.length - 1) {
                        buffer.append(",");
                    }
                }
            }
            final String jsRequestStr = "javascript:" + methodName + "(" + buffer.toString() + ")";
            Log.v("javascript:call", jsRequestStr);
            // loadUrl must run on the UI thread while proxied calls may come from any thread;
            // jsWebView is read when the posted task runs, not at call time.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    jsWebView.loadUrl(jsRequestStr);
                }
            });
            return null;
        }

    }
}
