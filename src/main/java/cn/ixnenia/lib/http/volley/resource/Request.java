/*
 * Base of every request: it holds the method, URL, error listener, tag, cache flag, cancel flag
 * and retry policy, and builds the body that a network layer sends. A queue links itself in
 * through setRequestQueue so that finish can remove the request again. Subclasses supply
 * parseNetworkResponse, which runs on a worker thread, and deliverResponse, which runs on the main
 * thread. By default the body form-encodes getParams in getParamsEncoding. The POST-body methods
 * forward to the general body methods, so overriding getBody or getBodyContentType changes both
 * paths.
 */
package cn.ixnenia.lib.http.volley.resource;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/**
 * 所有网络请求的基类
 *
 * @param <T> 解析后的响应类型
 */
public abstract class Request<T> {

    /** 默认参数编码 */
    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    /**
     * 支持的请求方法
     */
    public interface Method {
        /**
         * Legacy value: HurlStack switches to POST only when getPostBody returns bytes, and
         * otherwise leaves the connection's method untouched.
         */
        int DEPRECATED_GET_OR_POST = -1;
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
        int HEAD = 4;
        int OPTIONS = 5;
        int TRACE = 6;
        int PATCH = 7;
    }

    private final int mMethod;

    private final String mUrl;

    private final Response.ErrorListener mErrorListener;

    /**
     * Set by the queue in add; it stays null for a request that was never queued, and then finish
     * does nothing.
     */
    private RequestQueue mRequestQueue;

    private boolean mShouldCache = true;

    /**
     * cancel only sets this flag. The queue checks it before starting and the delivery checks it
     * before calling back, so a network call already running is not interrupted.
     */
    private boolean mCanceled = false;

    private RetryPolicy mRetryPolicy;

    private Object mTag;

    public Request(int method, String url, Response.ErrorListener listener) {
        mMethod = method;
        mUrl = url;
        mErrorListener = listener;
        // Every request starts with a DefaultRetryPolicy. The queue's retry loop and getTimeoutMs
        // both read it, so it must stay non-null.
        setRetryPolicy(new DefaultRetryPolicy());
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    public Request<?> setTag(Object tag) {
        mTag = tag;
        return this;
    }

    public Object getTag() {
        return mTag;
    }

    public Response.ErrorListener getErrorListener() {
        return mErrorListener;
    }

    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
        return this;
    }

    public RetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    /**
     * The value comes from the retry policy's current timeout; HurlStack uses it for both the
     * connect timeout and the read timeout.
     */
    public final int getTimeoutMs() {
        return getRetryPolicy().getCurrentTimeout();
    }

    public Request<?> setRequestQueue(RequestQueue requestQueue) {
        mRequestQueue = requestQueue;
        return this;
    }

    /**
     * 请求结束，从队列中移除
     */
    void finish() {
        // A request that was never added to a queue has nothing to be removed from.
        if (mRequestQueue != null) {
            mRequestQueue.finish(this);
        }
    }

    public final Request<?> setShouldCache(boolean shouldCache) {
        mShouldCache = shouldCache;
        return this;
    }

    public final boolean shouldCache() {
        return mShouldCache;
    }

    /**
     * 取消请求，之后不再回调
     */
    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    /**
     * 请求头
     */
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Empty by default; HurlStack skips any entry whose value is null.
        return Collections.emptyMap();
    }

    /**
     * POST/PUT 的表单参数
     */
    protected Map<String, String> getParams() throws AuthFailureError {
        // Returning null or an empty map makes getBody return null, so no body is written.
        return null;
    }

    protected String getParamsEncoding() {
        return DEFAULT_PARAMS_ENCODING;
    }

    public String getPostBodyContentType() {
        return getBodyContentType();
    }

    public byte[] getPostBody() throws AuthFailureError {
        return getBody();
    }

    public String getBodyContentType() {
        // The charset follows getParamsEncoding, giving "application/x-www-form-urlencoded;
        // charset=UTF-8" by default.
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    /**
     * 请求体，默认把参数按表单编码
     */
    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getParams();
        // A null map and an empty map both yield a null body rather than an empty array.
        if (params != null && params.size() > 0) {
            return encodeParameters(params, getParamsEncoding());
        }
        return null;
    }

    /**
     * Every key and value is URL-encoded and each pair is followed by '&', the last one included,
     * so the params {a: "x y"} encode as "a=x+y&".
     */
    private byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            // An unknown charset name becomes an unchecked exception, which the queue wraps into a
            // VolleyError.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    /**
     * 在工作线程中解析网络响应
     */
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /**
     * 在主线程中分发解析后的结果
     */
    protected abstract void deliverResponse(T response);

    /**
     * 在主线程中分发错误
     */
    public void deliverError(VolleyError error) {
        // Without an error listener the error is dropped.
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }

    @Override
    public String toString() {
        // Prints "[X] " for a canceled request and "[ ] " otherwise, followed by the URL and the
        // tag.
        return (mCanceled ? "[X] " : "[ ] ") + getUrl() + " " + mTag;
    }
}
