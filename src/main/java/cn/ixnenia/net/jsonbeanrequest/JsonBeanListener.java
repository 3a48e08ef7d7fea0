/*
 * Adapts Volley callbacks to two abstract hooks: a successful response goes unchanged to onResult,
 * while an error first broadcasts a "goLogin" message if it is an auth failure and then always
 * reaches onError.
 */
package cn.ixnenia.net.jsonbeanrequest;

import cn.ixnenia.Redesign.message.MessageManager;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListener;

public abstract class JsonBeanListener<T> implements IJsonBeanListener<T> {

    @Override
    public void onErrorResponse(VolleyError error) {

        if (error instanceof AuthFailureError) {
            MessageManager.manager().sendMessage("goLogin");
        }
        onError(error);
    }

    @Override
    public void onResponse(T response) {
        onResult(response);
    }

    public abstract void onError(VolleyError error);

    public abstract void onResult(T result);
}
