/*
 * Activity that shows a page in its JsWebView, chosen by its annotated path and pathType fields,
 * exposes itself to page script and later runs a JavaScript function handed in as the exceFunction
 * extra. In layout, optNativeDataListener runs first so a subclass can set a NativeDataListener
 * whose string takes the place of that function's parameter; then the bridge is registered, the
 * page loaded and the delayed call scheduled. push, called from page script, opens another
 * instance of the same class with the three values, so pages can chain.
 */
package com.soltelor.ljy.frame.js;

import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.soltelor.ljy.frame.base.BaseActivity;
import com.soltelor.ljy.frame.base.annotation.ID;
import com.soltelor.ljy.frame.base.annotation.RESOURE;
import com.soltelor.ljy.frame.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：加载js的activity
 **/
public class JsActivity extends BaseActivity implements BaseJsCallAppInterfaceImp {
    @ID(value = -1, name = "jswebview")
    protected JsWebView jsWebView;
    @RESOURE("path")
    private String path;
    @RESOURE("pathType")
    private String jsPathTypeEnum;


    private NativeDataListener nativeDataListener;

    @Override
    protected void layout() {
        super.layout();
        optNativeDataListener();
        this.initJsWebview();
        // valueOf throws if pathType is null or not an exact constant name such as
        // JS_PATH_TYPE_URL.
        JsManager.load(this.jsWebView, this.path, JsManager.JsPathTypeEnum.valueOf(this.jsPathTypeEnum));
        this.exceFunction();
    }


    /**
     * 描述；初始化js
     */
    public void initJsWebview() {
        // The bridge is registered under the default key android before the page loads, so page
        // script reaches push through that global.
        this.jsWebView.setJsCallAppInterfaceObj(new BaseJsCallAppInterfaceObj<>(this));
    }

    /**
     * 描述；执行加载js页面之后的方法
     */
    private void exceFunction() {
        // The script runs a fixed 500 ms after layout rather than on page-load completion.
        this.jsWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                String exceStr = JsActivity.this.getIntent().getExtras().getString("exceFunction", "");
                if (StringUtil.isEmpty(exceStr)) {
                    return;
                }
                int startBracketIndex = exceStr.indexOf("(");
                int endBracketIndex = exceStr.indexOf(")");

                // The parameter is rewritten only when both brackets exist with text between them,
                // e.g. function(x){...} has ( at 8 and ) at 10, difference 2; indexOf finds the
                // first ) anywhere in the string.
                if (-1 != startBracketIndex && -1 != endBracketIndex && Math.abs(startBracketIndex - endBracketIndex) > 1) {

                    //获取原生数据
                    String nativeDataString = "";
                    if (null != getNativeDataListener()) {
                        nativeDataString = "\'" + getNativeDataListener().getNativeData() + "\'";
                    }

                    // Trace with temp x and native data data: function(x){alert(x)} loses its
                    // first x to become function(){alert(x)}, then every remaining occurrence of
                    // the text x, even inside longer words, becomes 'data', giving
                    // function(){alert('data')}; without a listener those uses become empty.
                    String temp = exceStr.substring(startBracketIndex + 1, endBracketIndex);
                    exceStr = exceStr.replaceFirst(Pattern.quote(temp), "");
                    exceStr = exceStr.replaceAll(Pattern.quote(temp), Matcher.quoteReplacement(nativeDataString));

                }
                // The text is wrapped as an immediately invoked expression, so exceFunction must
                // be a function expression, e.g. (function(){alert('data')})().
                String script = "(" + exceStr + ")()";
                Log.i("exceStr",script);
                JsActivity.this.jsWebView.loadUrl("javascript:" + script);
            }
        }, 500);
    }


    @Override
    @JavascriptInterface
    public void push(String path, String pathType, String exceFunction) {
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putString("pathType", pathType);
        bundle.putString("exceFunction", exceFunction);
        // getClass() yields the runtime class, so a subclass reopens itself rather than
        // JsActivity.
        this.openActivity(getClass(), bundle);
    }


    public NativeDataListener getNativeDataListener() {
        return nativeDataListener;
    }

    public void setNativeDataListener(NativeDataListener nativeDataListener) {
        this.nativeDataListener = nativeDataListener;
    }


    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 是否加载原生数据
     */
    public void optNativeDataListener() {
    }

    @Override
    protected void onResume() {
        this.jsWebView.onResume();
        super.onResume();

    }

    @Override
    protected void onPause() {
        // The page is reloaded each time the activity pauses.
        this.jsWebView.reload();
        this.jsWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        this.jsWebView.stopLoading();
        this.jsWebView.destroy();
        super.onDestroy();
    }
}
