/*
 * Pairs an object with the global name under which JsWebView.setJsCallAppInterfaceObj exposes it
 * to page script, android by default. Changing either value after that call does not change what
 * was registered.
 */
package com.soltelor.ljy.frame.js;

/**
 * 描述：js调用java的Obj
 **/
public class JsCallAppInterfaceObj<T> {
    /**
     * 注册给js的全局变量
     */
    private String key;
    /**
     * js可以调用的方法
     */
    private T jsCallAppInterface;

    public JsCallAppInterfaceObj(String key, T jsCallAppInterface) {
        this.key = key;
        this.jsCallAppInterface = jsCallAppInterface;
    }

    public JsCallAppInterfaceObj(T jsCallAppInterface) {
        this("android", jsCallAppInterface);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getJsCallAppInterface() {
        return jsCallAppInterface;
    }

    public void setJsCallAppInterface(T jsCallAppInterface) {
        this.jsCallAppInterface = jsCallAppInterface;
    }
}
