// Stand-in for Thin Download Manager (com.thin.downloadmanager), not served by any registry here:
// how long to wait for a connection and how often to try again.
package com.thin.downloadmanager;

public interface RetryPolicy {
    int getCurrentTimeout();

    int getCurrentRetryCount();

    /** Counts one more try; false when no try is left. */
    boolean retry();
}
