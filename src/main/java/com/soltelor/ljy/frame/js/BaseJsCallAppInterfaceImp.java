package com.soltelor.ljy.frame.js;

import android.webkit.JavascriptInterface;

/**
 * 描述：js调用java代码的接口
 **/
public interface BaseJsCallAppInterfaceImp {


    /**
     * 描述：跳转到: Activity 对应JsActivity那个activity
     *
     * @param path         打开的地址（见JsPathTypeEnum）
     * @param pathType     打开的类型 （见JsPathTypeEnum）
     * @param exceFunction 打开之后要执行的方法
     */
    @JavascriptInterface
    void push(String path, String pathType, String exceFunction);


    interface NativeDataListener {
        /**
         * 描述：获取原生的数据
         */
        String getNativeData();
    }


}
