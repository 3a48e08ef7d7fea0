/*
 * Exposes Java methods to JavaScript running in a WebView; each method carries
 * @JavascriptInterface. Most of them only forward to the single OnProgressJsRequest callback held
 * in a field, which one of the two setters must supply first. Until then, void calls do nothing
 * and paymentRequests returns "". getToken and getAreaId read SharedPreferencesUtil directly on
 * each call. loadThirdPartyPage checks that token before it forwards anything.
 */
package cn.ixnenia.webview.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

public class OpenJsApi extends BaseJsApi{

    /**
     * Null until setOnLoadOpenWebView or setOnProgressJsRequest runs; a later call to either
     * setter replaces it, and every forwarding method checks it for null.
     */
    private OnProgressJsRequest onProgressJsRequest;

    public OpenJsApi(Context context) {
        super(context);
    }

    /**
     * Implemented by whatever hosts the page. Each method here receives the call from the
     * same-named JS-exposed method below, with the arguments passed through unchanged.
     */
    public interface OnProgressJsRequest{
        void showTabBar();
        void dismissTabBar();
        void showTitleBar();//显示标题栏返回
        void dismissTitleBar();

        /**
         * 打开第三方页面
         */
        void loadThirdPartyPage(String urlString);
        void setTitleBar(String title);
        void loadOpenPage(String urlString);
        void gotoPay(String tradeNo);
        void webReload();
        void authRedirect(String url);

        /**
         * 即将通知 显示快捷发件按钮
         */
        public void showQucickSendView(String push);

        /**
         * 即将通知 显示附近门店
         */
        public void showShopList(String push);

        /**
         * 即将通知 显示门店详情
         */
        public void showShopDetail(String shopId);

        /**
         * 即将通知 显示商品详情
         */
        public void showGoodsDetail(String goodsId);

        /**
         * 即将通知 按照门店类型筛选门店列表
         */
        public void showShopListByShopType(String page);

        /**
         * 请求接口认证,参考JS端调用！
         */
        public void interfaceVerification(String clientId);


        /**
         * 付款
         * @return
         */
        String paymentRequests(String areaId,String orderNumbers,String money,String payOrderKey,String payUrl,String description);

        /**
         * Forwarded from the overriding close() below, so the host decides what closing means.
         */
        void close();
    }

    /**
     * Read from preferences on every call, not cached, so a token saved after login is seen on the
     * next call; loadThirdPartyPage uses it as its login check.
     */
    @JavascriptInterface
    public String getToken() {
        SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance(mContext);
        return instance.getToken();
    }


    /**
     * Same effect as setOnProgressJsRequest, but also marked callable from JS.
     */
    @JavascriptInterface
    public void setOnLoadOpenWebView(OnProgressJsRequest onProgressJsRequest) {
        this.onProgressJsRequest = onProgressJsRequest;
    }
    @Override
    @JavascriptInterface
    public void close() {
        if (onProgressJsRequest != null) {
            onProgressJsRequest.close();
        }
    }

    @JavascriptInterface
    public void showTabBar() {
        if (onProgressJsRequest != null) {
            onProgressJsRequest.showTabBar();
        }
    }

    @JavascriptInterface
    public void dismissTabBar() {
        if (onProgressJsRequest != null) {
            onProgressJsRequest.dismissTabBar();
        }
    }

    /**
     * A null or empty token sends the user to the SMS login screen instead, and the URL is dropped
     * rather than reopened after login.
     */
    @JavascriptInterface
    public void loadThirdPartyPage(String urlString){
        //未登录时先跳转到登录界面
        if (TextUtils.isEmpty(getToken())) {
            // Started from the Context given to the constructor.
            mContext.startActivity(new Intent(mContext, LoginBySmsActivity.class));
        }else{
            if (onProgressJsRequest != null) {
                onProgressJsRequest.loadThirdPartyPage(urlString);
            }
        }
    }

    @JavascriptInterface
    public void loadOpenPage(String urlString) {
        if (onProgressJsRequest != null) {
            onProgressJsRequest.loadOpenPage(urlString);
        }
    }

    @JavascriptInterface
    public void gotoPay(String orderId) {
        if (onProgressJsRequest != null) {
            onProgressJsRequest.gotoPay(orderId);
        }
    }

    @JavascriptInterface
    public void showTitleBar() {
        if (onProgressJsRequest != null) {
            onProgressJsRequest.showTitleBar();
        }
    }

    @JavascriptInterface
    public void dismissTitleBar() {
        if (onProgressJsRequest != null) {
            onProgressJsRequest.dismissTitleBar();
        }
    }

    /**
     * Passed to JS as a plain int from the stored preference.
     */
    @JavascriptInterface
    public int getAreaId() {
        SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance(mContext);
        return instance.getAreaId();
    }

    @JavascriptInterface
    public void webReload() {
        if (onProgressJsRequest != null) {
            onProgressJsRequest.webReload();
        }
    }

    @JavascriptInterface
    public void authRedirect(String redirectUrl) {
        if (onProgressJsRequest != null) {
            onProgressJsRequest.authRedirect(redirectUrl);
        }
    }

    //设置接口实现
    public void setOnProgressJsRequest(OnProgressJsRequest onProgressJsRequest) {
        this.onProgressJsRequest = onProgressJsRequest;
    }

    /**
     * JS通知 显示快捷发件界面
     *
     * {"longitude":"经度",
     "latitude":"纬度",
     "address":"地址",
     "userName":"姓名",
     "phoneNumber":"电话",
     "description":"描述"}
     */

    @JavascriptInterface
    public void showQucickSendView(String push){
        if (onProgressJsRequest != null) {
            onProgressJsRequest.showQucickSendView(push);
        }
    }

    /**
     * JS通知 显示附近门店
     */
    @JavascriptInterface
    public void showShopList(String push){
        if (onProgressJsRequest != null) {
            onProgressJsRequest.showShopList(push);
        }
    }

    /**
     * JS通知 显示门店详情
     */
    @JavascriptInterface
    public void showShopDetail(String shopId){
        if (onProgressJsRequest != null) {
            onProgressJsRequest.showShopDetail(shopId);
        }
    }

    /**
     * JS通知 显示商品详情
     */
    @JavascriptInterface
    public void showGoodsDetail(String page){
        if (onProgressJsRequest != null) {
            onProgressJsRequest.showGoodsDetail(page);
        }
    }

    /**
     * JS通知 按照门店类型筛选门店列表
     */
    @JavascriptInterface
    public void showShopListByShopType(String page){
        if (onProgressJsRequest != null) {
            onProgressJsRequest.showShopListByShopType(page);
        }
    }

    /**
     * JS设置标题，
     * @param title
     */
    @JavascriptInterface
    public void setTitleBar(String title) {
        if (onProgressJsRequest != null) {
            onProgressJsRequest.setTitleBar(title);
        }
    }


    /**
     * JS请求接口认证
     */
    @JavascriptInterface
    public void interfaceVerification(String clientId){
        if (onProgressJsRequest != null) {
            onProgressJsRequest.interfaceVerification(clientId);
        }
    }

    //JS调起原生的支付

    /**
     * js发起支付请求
     * @param areaId
     * @param orderNumbers
     * @param money
     * @param payOrderKey
     * @param payUrl
     * @param description
     */
    @JavascriptInterface
    public String paymentRequests(String areaId,String orderNumbers,String money,String payOrderKey,String payUrl,String description){
        if (onProgressJsRequest != null) {
            String result = onProgressJsRequest.paymentRequests(areaId,orderNumbers,money,payOrderKey,payUrl,description);
            return result;
        }else{
            return "";
        }
    }




}
