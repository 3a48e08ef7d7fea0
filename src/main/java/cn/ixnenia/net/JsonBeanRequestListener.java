/*
 * Combines the success and error callbacks into one abstract listener that subclasses finish with
 * onResult and onError. An AuthFailureError first sends a "goLogin" message through
 * MessageManager, and onError is still called afterwards.
 */
package cn.ixnenia.net;

import cn.ixnenia.lib.http.volley.resource.AuthFailureError;
import cn.ixnenia.lib.http.volley.resource.Response;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.Redesign.message.MessageManager;

/**
 * <pre>
 *   异步请求结果监听器
 * </pre>
 */
public abstract class JsonBeanRequestListener<T> implements Response.ErrorListener,Response.Listener<T> 
{

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // 鉴权失败,跳回登录
        if (volleyError instanceof AuthFailureError) {
            MessageManager.manager().sendMessage("goLogin");
        }
        onError(volleyError);
    }

    @Override
    public void onResponse(T response) {
        onResult(response);
    }

    public abstract void onError(final VolleyError volleyError);

    public abstract void onResult(T response);
}
