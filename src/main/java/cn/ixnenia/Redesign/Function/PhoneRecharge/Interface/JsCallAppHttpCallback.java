/*
 * Callback with one method for a JSON response string and one for a failure message.
 */
package cn.ixnenia.Redesign.Function.PhoneRecharge.Interface;

/**
 *
 * 功能描述：JS请求App接口回调
 */
public interface JsCallAppHttpCallback {
    
    void onHttpResponse(String jsonStr);

    void onHttpReqFail(String errorMsg);
}
