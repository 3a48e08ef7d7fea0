/*
 * Holds a request setup made by its Builder and turns it into a JsonBeanRequest added to the
 * shared SingletonRequestQueue. It either returns a RequestFuture the caller can block on or
 * delivers the result to a listener. Each send builds a new request from the same fields, so one
 * engine can send more than once. The Builder fills in POST and NothingRetryPolicy when no method
 * or policy was given.
 */
package com.soltelor.ljy.frame.net;

import android.content.Context;
import android.util.Log;

import com.android.volley.NothingRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.RequestFuture;
import com.soltelor.ljy.frame.net.tokenrequest.JsonBeanRequest;
import com.google.gson.Gson;

import java.io.Serializable;

public class JsonBeanRequestEngine<T> {

    private RetryPolicy retryPolicy;
    private static final String TAG = JsonBeanRequestEngine.class.getSimpleName();
    private final Context mContext;
    private Class<T> resultCls;
    private int method;
    private Serializable reqEntity;
    private String url;
    private JsonBeanRequest.ExpireSetting expireSetting;
    private String cacheKey;
    /**
     * Passed to every JsonBeanRequest this engine builds.
     */
    private boolean notHandleSession;


    private JsonBeanRequestEngine(Context context, RetryPolicy retryPolicy, Class<T> resultCls,
                                  Serializable reqEntity, int method, String url, JsonBeanRequest.ExpireSetting expireSetting, String cacheKey, boolean notHandleSession) {
        this.mContext = context;
        this.retryPolicy = retryPolicy;
        this.resultCls = resultCls;
        this.method = method;
        this.reqEntity = reqEntity;
        this.url = url;
        this.expireSetting = expireSetting;
        this.cacheKey = cacheKey;
        this.notHandleSession = notHandleSession;
    }

    /**
     * The future serves as both listeners, so get() returns the parsed result or throws
     * ExecutionException on a Volley error. Unlike asyncRequest, this path never calls
     * setNeedLogin.
     */
    public RequestFuture<T> syncRequest() {
        final RequestFuture<T> future = RequestFuture.newFuture();

        final JsonBeanRequest<T> request = new JsonBeanRequest<>(mContext, method, url, future, future, resultCls, notHandleSession);
        // Linking the request lets cancelling the future cancel the request.
        future.setRequest(request);
        // Every request from this class shares this tag, the class's simple name.
        request.setTag(TAG);
        request.setBody(reqEntity);
        request.setRetryPolicy(retryPolicy);
        request.setCacheKey(cacheKey);
        // A null expire setting leaves the request's own default in place.
        if (expireSetting != null) {
            request.setExpireSetting(expireSetting);
        }

        // Logging serializes the body with Gson. Any failure there is only logged, and the request
        // is still sent.
        try {
            Log.i("JsonBeanRequest:", url + " parames: " + (reqEntity != null ? new Gson().toJson(reqEntity) : "无参"));
        } catch (Exception e) {
            Log.e(TAG, "syncRequest: ", e);
        }

        SingletonRequestQueue.getInstance(mContext).addToRequestQueue(request);
        return future;
    }

    /**
     * Sends exactly as syncRequest and wraps the returned future in RequestFutureWrapper.
     */
    public RequestFutureWrapper<T> syncRequestWithLoginPolicy() {
        RequestFuture<T> future = syncRequest();
        return new RequestFutureWrapper<T>(future);
    }

    /**
     * Defaults needLogin to true.
     */
    public Request asyncRequest(IJsonBeanListener<T> listener) {
        return asyncRequest(listener, true);
    }

    public Request asyncRequest(IJsonBeanListener<T> listener, boolean needLogin) {
        final JsonBeanRequest<T> request = new JsonBeanRequest<T>(mContext, method, url, listener,
                listener, resultCls, notHandleSession);
        request.setTag(TAG);
        request.setBody(reqEntity);
        request.setRetryPolicy(retryPolicy);
        request.setCacheKey(cacheKey);
        request.setNeedLogin(needLogin);

        if (expireSetting != null) {
            request.setExpireSetting(expireSetting);
        }


        try {
            Log.i("JsonBeanRequest:", url + " parames: " + (reqEntity != null ? new Gson().toJson(reqEntity) : "无参"));

        } catch (Exception e) {
            Log.e(TAG, "syncRequest: ", e);
        }

        SingletonRequestQueue.getInstance(mContext).addToRequestQueue(request);
        // The returned request lets the caller cancel it.
        return request;
    }

    public static class Builder<T> {
        private RetryPolicy retryPolicy;
        private String cacheKey;
        private final Context context;
        private final Class<T> resultCls;
        private Serializable reqEntity;
        /**
         * -1 marks that no method was set, and create() then uses POST; passing -1 explicitly also
         * ends up as POST.
         */
        private int method = -1;
        private final String url;
        private JsonBeanRequest.ExpireSetting expireSetting;
        private boolean notHandleSession;

        public Builder(Context context, String url, Class<T> resultCls) {
            this.context = context;
            this.resultCls = resultCls;
            this.url = url;
        }

        public Builder<T> setRetryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public Builder<T> setCacheKey(String cacheKey) {
            this.cacheKey = cacheKey;
            return this;
        }

        public Builder<T> setReqEntity(Serializable reqEntity) {
            this.reqEntity = reqEntity;
            return this;
        }

        public Builder<T> setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder<T> setExpireSetting(JsonBeanRequest.ExpireSetting expireSetting) {
            this.expireSetting = expireSetting;
            return this;
        }

        public Builder<T> setNotHandleSession(boolean notHandleSession) {
            this.notHandleSession = notHandleSession;
            return this;
        }

        /**
         * A missing retry policy becomes NothingRetryPolicy, so only callers that set a policy get
         * retries.
         */
        public JsonBeanRequestEngine<T> create() {
            if (method == -1) {
                this.method = Request.Method.POST;
            }
            if (retryPolicy == null) {
                retryPolicy = new NothingRetryPolicy();
            }

            return new JsonBeanRequestEngine<T>(context, retryPolicy, resultCls, reqEntity, method, url, expireSetting, cacheKey,notHandleSession);
        }
    }

}
