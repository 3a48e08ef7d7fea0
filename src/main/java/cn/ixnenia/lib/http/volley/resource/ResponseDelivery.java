package cn.ixnenia.lib.http.volley.resource;

/**
 * An interface for delivering parsed responses.
 */
public interface ResponseDelivery {

    /**
     * 处理成功响应
     */
    public void postResponse(Request<?> request, Response<?> response);

    /**
     * 处理成功并请求运行的响应。
     */
    public void postResponse(Request<?> request, Response<?> response, Runnable runnable);

    /**
     * 处理可交付的错误。
     */
    public void postError(Request<?> request, VolleyError error);
}
