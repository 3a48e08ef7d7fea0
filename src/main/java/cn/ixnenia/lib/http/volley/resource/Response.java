package cn.ixnenia.lib.http.volley.resource;

/**
 * Encapsulates a parsed response for delivery.
 *
 * @param <T> Parsed type of this response
 */
public class Response<T> {

    /**
     * Callback interface for delivering parsed responses.
     */
    public interface Listener<T> {
        /**
         * 使用解析的响应数据调用。
         * @param response
         */
        public void onResponse(T response);
    }

    /**
     * 回调接口传递错误
     */
    public interface ErrorListener {
        public void onErrorResponse(VolleyError error);
    }

    /**
     * 返回成功的响应。cacheEntry 可为null.
     */
    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<T>(result, cacheEntry);
    }

    /**
     * 返回失败的响应，包含给定的错误
     */
    public static <T> Response<T> error(VolleyError error) {
        return new Response<T>(error);
    }

    /** 解析响应数据*/
    public final T result;

    /** 缓存数据*/
    public final Cache.Entry cacheEntry;

    /** 提供详细错误信息*/
    public final VolleyError error;

    /** 此响应是否为中间响应。 如果为true, 预计还有更多的反应来自于同一个要求. */
    public boolean intermediate = false;

    /**
     * 如果这是成功的响应，则返回true
     */
    public boolean isSuccess() {
        // Success means only that error is null. A success built with a null result still counts.
        return error == null;
    }


    private Response(T result, Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    /**
     * Error responses carry no result or cache entry. error(null) would make isSuccess return
     * true.
     */
    private Response(VolleyError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }
}
