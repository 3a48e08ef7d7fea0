/*
 * Tracks timeout and retry count for one request. Each retry() call counts one attempt and grows
 * the timeout. Once the attempts exceed the maximum, it rethrows the given error to end the
 * request.
 */
package cn.ixnenia.lib.http.volley.resource;

/**
 * 默认的重试策略
 */
public class DefaultRetryPolicy implements RetryPolicy {

    /** 当前超时时间 */
    private int mCurrentTimeoutMs;

    /** 当前重试次数 */
    private int mCurrentRetryCount;

    /** 最大重试次数 */
    private final int mMaxNumRetries;

    /** 超时时间的增长倍数 */
    private final float mBackoffMultiplier;

    public static final int DEFAULT_TIMEOUT_MS = 2500;

    public static final int DEFAULT_MAX_RETRIES = 1;

    public static final float DEFAULT_BACKOFF_MULT = 1f;

    public DefaultRetryPolicy() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        mCurrentTimeoutMs = initialTimeoutMs;
        mMaxNumRetries = maxNumRetries;
        mBackoffMultiplier = backoffMultiplier;
    }

    @Override
    public int getCurrentTimeout() {
        return mCurrentTimeoutMs;
    }

    @Override
    public int getCurrentRetryCount() {
        return mCurrentRetryCount;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        mCurrentRetryCount++;
        // The timeout grows by itself times the multiplier. With the default multiplier of 1, it
        // doubles: 2500 becomes 5000, then 10000.
        mCurrentTimeoutMs += (int) (mCurrentTimeoutMs * mBackoffMultiplier);
        // 次数用完时抛出，请求以该错误结束
        if (mCurrentRetryCount > mMaxNumRetries) {
            throw error;
        }
    }
}
