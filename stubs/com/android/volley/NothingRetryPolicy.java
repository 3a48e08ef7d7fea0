// Stand-in for the app's Volley fork (based on com.mcxiaoke.volley:library 1.0.19, which is served): its
// NothingRetryPolicy, which no published Volley has.
package com.android.volley;

/** A retry policy that never retries: the first failure goes straight to the error listener. */
public class NothingRetryPolicy implements RetryPolicy {

    /** One attempt with the timeout the app's other single-try requests use (VolleyUtil: 20 s). */
    private static final int TIMEOUT_MS = 20000;

    @Override
    public int getCurrentTimeout() {
        return TIMEOUT_MS;
    }

    @Override
    public int getCurrentRetryCount() {
        return 0;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        throw error;
    }
}
