/*
 * Builds and sends JSON requests whose replies are mapped to a given bean class, either blocking
 * or with callbacks. Builder collects the URL, result class, method, body, retry policy and expiry
 * setting. create fills in method 0 and a DefaultRetryPolicy when none were given. syncRequest
 * hands back a RequestFuture that the caller waits on, and asyncRequest delivers to a
 * JsonBeanRequestListener. Both send through the SingletonRequestQueue instance, tagged with this
 * class's simple name.
 */
package cn.ixnenia.net;

import android.content.Context;

import cn.ixnenia.lib.http.volley.resource.DefaultRetryPolicy;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.RetryPolicy;
import cn.ixnenia.lib.http.volley.resource.toolbox.RequestFuture;
import cn.ixnenia.net.tokenrequest.JsonBeanRequest;

import java.io.Serializable;

/**
 * <pre>
 *   网络请求助手,可异步可同步
 * </pre>
 */
public class JsonBeanRequestEngine<T> {

    private final Context mContext;

    private RetryPolicy retryPolicy;

    private Class<T> resultCls;

    private Serializable reqEntity;

    private int method;

    private String url;

    private JsonBeanRequest.ExpireSetting expireSetting;

    private static final String TAG = JsonBeanRequestEngine.class.getSimpleName();


    private JsonBeanRequestEngine(Context ctx,RetryPolicy policy,Class<T> cls,Serializable reqE,int method,String url,JsonBeanRequest.ExpireSetting expireSetting){
        mContext = ctx;
        this.retryPolicy = policy;
        this.resultCls = cls;
        this.method = method;
        this.reqEntity = reqE;
        this.url = url;
        this.expireSetting = expireSetting;
    }

    /**
     * 构建者
     * @param <T>
     */
    public static class Builder<T>{
        private RetryPolicy retryPolicy;

        private Serializable reqEntity;

        /**
         * -1 marks "not set", which create replaces with 0.
         */
        private int method = -1;

        private final Context context;

        private final Class<T> resultCls;

        private final String url;

        private JsonBeanRequest.ExpireSetting expireSetting;

        public Builder(Context ctx, String url, Class<T> tClass){
            this.context = ctx;
            this.resultCls = tClass;
            this.url = url;
        }

        public Builder<T> setRetryPolicy(RetryPolicy retryPolicy){
            this.retryPolicy = retryPolicy;
            return this;
        }

        public Builder<T> setReqEntity(Serializable serializable){
            this.reqEntity = serializable;
            return this;
        }

        public Builder<T> setMethod(int method){
            this.method = method;
            return this;
        }

        public Builder<T> setExpireSetting(JsonBeanRequest.ExpireSetting expireSetting){
            this.expireSetting = expireSetting;
            return this;
        }

        public JsonBeanRequestEngine<T> create(){
            if(method == -1){
                method = 0;
            }
            if(retryPolicy == null){
                // Default policy: 3000 ms initial timeout, 3 retries, backoff multiplier 1.0.
                retryPolicy = new DefaultRetryPolicy(3000, 3, 1.0F);
            }
            return new JsonBeanRequestEngine<T>(context,retryPolicy,resultCls,reqEntity,method,url,expireSetting);
        }
    }

    public RequestFuture<T> syncRequest() {
        RequestFuture<T> future = RequestFuture.newFuture();
        // The future is both the success and the error listener, so get either returns the parsed
        // bean or throws ExecutionException.
        JsonBeanRequest<T> request = new JsonBeanRequest<T>(mContext,method, url, future, future,resultCls);
        // Links the future to its request, so cancelling the future can cancel the request.
        future.setRequest(request);
        request.setTag(TAG);
        request.setBody(reqEntity);
        request.setRetryPolicy(retryPolicy);
        // The expiry setting is only applied when the builder was given one.
        if(expireSetting != null){
            request.setExpireSetting(expireSetting);
        }
        SingletonRequestQueue.getInstance(mContext).addToRequestQueue(request);
        return future;
    }

    /**
     * Returns the queued request so the caller can cancel it or check its state.
     */
    public Request asyncRequest(JsonBeanRequestListener<T> listener){
        JsonBeanRequest<T> request = new JsonBeanRequest<>(mContext,method, url, listener,listener,resultCls);
        request.setTag(TAG);
        request.setBody(reqEntity);
        request.setRetryPolicy(retryPolicy);
        if(expireSetting != null){
            request.setExpireSetting(expireSetting);
        }
        SingletonRequestQueue.getInstance(mContext).addToRequestQueue(request);
        return request;
    }
}
