/*
 * Narrows JsCallAppInterfaceObj to BaseJsCallAppInterfaceImp implementations; the one-argument
 * form registers under the key android.
 */
package com.soltelor.ljy.frame.js;

/**
 * 描述：基本的JSCallAPPObj 框架默认实现的接口
 **/
public class BaseJsCallAppInterfaceObj<T extends BaseJsCallAppInterfaceImp> extends JsCallAppInterfaceObj<T> {
    public BaseJsCallAppInterfaceObj(T jsCallAppInterface) {
        super(jsCallAppInterface);
    }

    public BaseJsCallAppInterfaceObj(String key, T jsCallAppInterface) {
        super(key, jsCallAppInterface);
    }
}
