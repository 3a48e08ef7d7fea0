package cn.ixnenia.lib.http.volley.resource;

/**
 *  请求重试的策略
 */
public interface RetryPolicy {

    /**
     * Returns the current timeout (used for logging).
     */
    public int getCurrentTimeout();

    /**
     * Returns the current retry count (used for logging).
     */
    public int getCurrentRetryCount();

    /**
     * 遇到重试异常时调用该方法
     * @param error The error recieved from the most recent request
     * @throws VolleyError if no retry should be attempted
     */
    public void retry(VolleyError error) throws VolleyError;

}
