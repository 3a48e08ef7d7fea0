/*
 * Keeps one Volley RequestQueue for the whole app, created from the application context so only
 * that context is kept. getInstance is synchronized, and the context passed after the first call
 * is ignored.
 */
package com.soltelor.ljy.frame.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局唯一的volley请求队列
 */
public class SingletonRequestQueue {

    private static SingletonRequestQueue instance;
    private RequestQueue requestQueue;
    private final Context context;

    private SingletonRequestQueue(Context context) {
        this.context = context.getApplicationContext();
        // The queue is created eagerly here, and getRequestQueue creates it again only if it is
        // null.
        requestQueue = getRequestQueue();
    }

    public static synchronized SingletonRequestQueue getInstance(Context context) {
        if (instance == null) {
            instance = new SingletonRequestQueue(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }
}
