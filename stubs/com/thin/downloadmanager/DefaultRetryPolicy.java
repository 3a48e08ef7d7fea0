// Stand-in for Thin Download Manager (com.thin.downloadmanager), not served by any registry here:
// a 5 s timeout, one retry, the timeout doubling on each retry.
package com.thin.downloadmanager;

public class DefaultRetryPolicy implements RetryPolicy {
    private int currentTimeout;
    private int currentRetryCount;
    private final int maxRetries;
    private final float backoffMultiplier;

    public DefaultRetryPolicy() {
        this(5000, 1, 1f);
    }

    public DefaultRetryPolicy(int initialTimeoutMs, int maxRetries, float backoffMultiplier) {
        this.currentTimeout = initialTimeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    @Override
    public int getCurrentTimeout() {
        return currentTimeout;
    }

    @Override
    public int getCurrentRetryCount() {
        return currentRetryCount;
    }

    @Override
    public boolean retry() {
        if (currentRetryCount >= maxRetries) {
            return false;
        }
        currentRetryCount++;
        currentTimeout += (int) (currentTimeout * backoffMultiplier);
        return true;
    }
}
