/*
 * Declares the three calls the family bill page can make on the app bridge, each marked
 * @JavascriptInterface so a WebView exposes it to page JavaScript.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Family;

import android.webkit.JavascriptInterface;

import com.soltelor.ljy.frame.js.BaseJsCallAppInterfaceImp;

/**
 * 与h5交互的接口
 */
public interface JsCallAppFamilyBillImp extends BaseJsCallAppInterfaceImp {
    @JavascriptInterface
    String gethouseId();

    @JavascriptInterface
    boolean onLine();

    @JavascriptInterface
    String initWeb();
}
