/*
 * Maps a JsPathTypeEnum to the URL form passed to JsWebView.loadUrl: asset paths get the
 * android_asset file prefix, storage paths the htmlfileprovider content prefix, and URLs are
 * loaded unchanged.
 */
package com.soltelor.ljy.frame.js;

/**
 * 描述：js加载管理类
 **/
public class JsManager {


    /**
     * 描述：加载asset下的html的静态网页
     *
     * @param jsWebView       加载页面的webview
     * @param htmlPathAndName 前端页面
     */
    public static void loadAssetsHtml(JsWebView jsWebView, String htmlPathAndName) {
        jsWebView.loadUrl("file:///android_asset/" + htmlPathAndName);
    }


    /**
     * 描述：加载手机存储下的html页面的静态网页
     */
    public static void loadSdcardHtml(JsWebView jsWebView, String htmlPathAndName) {
        jsWebView.loadUrl("content://com.android.htmlfileprovider/sdcard/" + htmlPathAndName);
    }


    /**
     * 描述：加载html，http的链接
     */
    public static void loadHttpUrl(JsWebView jsWebView, String httpUrl) {
        jsWebView.loadUrl(httpUrl);
    }


    /**
     * 描述：加载html不同的路径
     */
    public static void load(JsWebView jsWebView, String htmlPathAndName, JsPathTypeEnum jsPathType) {
        switch (jsPathType) {
            case JS_PATH_TYPE_ASSETS:
                loadAssetsHtml(jsWebView, htmlPathAndName);
                break;
            case JS_PATH_TYPE_SDCARD:
                loadSdcardHtml(jsWebView, htmlPathAndName);
                break;
            case JS_PATH_TYPE_URL:
                loadHttpUrl(jsWebView, htmlPathAndName);
                break;
            default:
                break;
        }
    }


    /**
     * 路径类型
     */
    public enum JsPathTypeEnum {

        /**
         * 加载assets目录下的html
         */
        JS_PATH_TYPE_ASSETS,
        /**
         * 加载sdcard存储下的HTML
         */
        JS_PATH_TYPE_SDCARD,
        /**
         * 加载http://开头的链接
         */
        JS_PATH_TYPE_URL;

    }

}
