/*
 * Bridge object whose @JavascriptInterface methods page script can call once the object is
 * registered on a WebView. Two methods read the login token and area id straight from shared
 * preferences, and loadThirdPartyPage first sends the user to SMS login when no token is stored.
 * Nearly every other method forwards its arguments to one LeHomeJsApiInterface callback set
 * through setOnLoadOpenWebView. Until that callback is set, void calls do nothing and
 * value-returning calls give a fixed default.
 */
package cn.ixnenia.webview.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

public class LehomeJsApi extends BaseJsApi{
    /**
     * Single receiver for forwarded calls; it is null until setOnLoadOpenWebView runs, and each
     * forwarding method checks it before use.
     */
    private LeHomeJsApiInterface onLoadOpenWebView;
    public LehomeJsApi(Context context) {
        super(context);
    }
    @JavascriptInterface
    public String getToken(){
        // Reads the stored token on every call, so a login completed after the page loaded is seen
        // on the next call.
        String token = SharedPreferencesUtil.getInstance(mContext).getToken();
        return token;
    }
    @JavascriptInterface
    public void loadThirdPartyPage(String url){
        // TextUtils.isEmpty treats both null and "" as no token. In that case the login screen is
        // started from mContext and the URL is dropped rather than kept for later.
        String token = getToken();
        if(TextUtils.isEmpty(token)){
            mContext.startActivity(new Intent(mContext, LoginBySmsActivity.class));
            return;
        }
        if(onLoadOpenWebView != null){
            onLoadOpenWebView.loadThirdPartyPage(url);
        }
    }
    /**
     * 打开非原生页面
     */
    @JavascriptInterface
    public void loadOpenPage(String url){
        if(onLoadOpenWebView != null){
            onLoadOpenWebView.loadOpenPage(url);
        }
    }

    /**
     * Overwrites any earlier callback, and passing null makes every forwarding method a no-op
     * again.
     */
    @JavascriptInterface
    public void setOnLoadOpenWebView(LeHomeJsApiInterface onLoadOpenWebView){
        this.onLoadOpenWebView = onLoadOpenWebView;
    }

    /**
     * 显示底部tabbar
     */
    @JavascriptInterface
    public void showTabBar() {
        if (onLoadOpenWebView != null) {
            onLoadOpenWebView.showTabBar();
        }
    }

    /**
     * 隐藏底部tabbar
     */
    @JavascriptInterface
    public void dismissTabBar() {
        if (onLoadOpenWebView != null) {
            onLoadOpenWebView.dismissTabBar();
        }
    }

    /**
     * 显示titlebar
     */
    @JavascriptInterface
    public void showTitleBar() {
        if (onLoadOpenWebView != null) {
            onLoadOpenWebView.showTitleBar();
        }
    }

    /**
     * 隐藏titlebar
     */
    @JavascriptInterface
    public void dismissTitleBar() {
        if (onLoadOpenWebView != null) {
            onLoadOpenWebView.dismissTitleBar();
        }
    }


    /**
     * 返回areaId
     */
    @JavascriptInterface
    public int getAreaId() {
        // Returns whatever area id is stored in shared preferences, read fresh on each call.
        int areaId = SharedPreferencesUtil.getInstance(mContext).getAreaId();
        return areaId;
    }

    /**
     * 显示快捷订单
     */
    @JavascriptInterface
    public void showQucickSendView(String url) {
        if (onLoadOpenWebView != null) {
            onLoadOpenWebView.showQucickSendView(url);
        }
    }

    /**
     * 显示门店
     */
    @JavascriptInterface
    public void showShopList(String url) {
        if (onLoadOpenWebView != null) {
            onLoadOpenWebView.showShopList(url);
        }
    }

    /**
     * 门店详情
     */
    @JavascriptInterface
    public void showShopDetail(String url) {
        if (onLoadOpenWebView != null) {
            onLoadOpenWebView.showShopDetail(url);
        }
    }


    /**
     * 显示门店详情
     */
    @JavascriptInterface
    public void showShopByShopId(String url){
        if (onLoadOpenWebView != null) {
            onLoadOpenWebView.showShopByShopId(url);
        }
    }

    /**
     * 显示商品详情
     */
    @JavascriptInterface
    public void showGoodsDetail(String url){
        if (onLoadOpenWebView != null) {
            onLoadOpenWebView.showGoodsDetail(url);
        }
    }

    /**
     * 按类型显示门店列表
     */
    @JavascriptInterface
    public void showShopListByShopType(String url){
        if (onLoadOpenWebView != null) {
            onLoadOpenWebView.showShopListByShopType(url);
        }
    }

    /**
     * 设置导航栏显示内容
     */
    @JavascriptInterface
    public void setTitleBar(String url){
        if (onLoadOpenWebView != null) {
            onLoadOpenWebView.setTitleBar(url);
        }
    }

    /**
     * 广告统计
     */
    @JavascriptInterface
    public void umengDiscoveryAdvert(String url){
        if (onLoadOpenWebView != null) {
            onLoadOpenWebView.umengDiscoveryAdvert(url);
        }
    }

    /**
     * 模块banner
     */
    @JavascriptInterface
    public void umengDiscoveryBanner(String url){
        if (onLoadOpenWebView != null) {
            onLoadOpenWebView.umengDiscoveryBanner(url);
        }
    }

    @JavascriptInterface
    public void showBuyGoodsCategoryByGoodsTagId(String url){
        if (onLoadOpenWebView != null) {
            onLoadOpenWebView.showBuyGoodsCategoryByGoodsTagId(url);
        }
    }

    @JavascriptInterface
    public void enterCommunityGroupOn(String url){
        if (onLoadOpenWebView != null) {
            onLoadOpenWebView.enterCommunityGroupOn(url);
        }
    }

    /**
     * 存入缓存
     */
    @JavascriptInterface
    public void setCacheStorage(String key,String value){
        // Key and value are passed through unchanged, and where and for how long they are kept is
        // up to the callback.
        if (onLoadOpenWebView != null) {
            onLoadOpenWebView.setCacheStorage(key,value);
        }
    }

    /**
     * 取出缓存
     */
    @JavascriptInterface
    public String getCacheStorage(String key){
        // Without a callback the page gets an empty string rather than null.
        if (onLoadOpenWebView != null) {
            return onLoadOpenWebView.getCacheStorage(key);
        }
        return "";
    }

    @JavascriptInterface
    public String initWeb(){
        // Also falls back to an empty string when no callback is set.
        if (onLoadOpenWebView != null) {
            return onLoadOpenWebView.initWeb();
        }
        return "";
    }

    /**
     * 判断是否有网
     */
    @JavascriptInterface
    public boolean onLine(){
        // Reports online (true) when no callback is set, so pages assume connectivity by default.
        if (onLoadOpenWebView != null) {
            return onLoadOpenWebView.onLine();
        }
        return true;
    }

    public interface LeHomeJsApiInterface {
        /**
         * 加载三方地址
         */
        void loadThirdPartyPage(String url);

        /**
         * 加载非三方地址
         */
        void loadOpenPage(String url);

        /**
         * The tab bar and title bar toggles take no arguments, and each show and dismiss is a
         * separate call from page script.
         */
        void showTabBar();
        void dismissTabBar();
        void showTitleBar();
        void dismissTitleBar();
        void showQucickSendView(String url);
        void showShopList(String url);
        void showShopDetail(String url);

        void showShopByShopId(String url);
        void showGoodsDetail(String url);

        void showShopListByShopType(String url);

        void setTitleBar(String url);
        void umengDiscoveryAdvert(String url);
        void umengDiscoveryBanner(String url);
        void showBuyGoodsCategoryByGoodsTagId(String url);
        void enterCommunityGroupOn(String url);
        void setCacheStorage(String key,String value);
        String getCacheStorage(String key);
        String initWeb();
        boolean onLine();
    }

}
