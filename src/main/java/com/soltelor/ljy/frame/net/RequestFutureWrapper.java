/*
 * Blocks on a Volley RequestFuture. When the failure's cause is an AuthFailureError, it runs a
 * caller-supplied login step, then rethrows the same exception so the caller still sees the
 * failure.
 */
package com.soltelor.ljy.frame.net;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.RequestFuture;

import java.util.concurrent.ExecutionException;

/**
 * RequestFuture包装类
 */

public class RequestFutureWrapper<T> {

    private final RequestFuture<T> requestFuture;

    public RequestFutureWrapper(RequestFuture<T> requestFuture) {
        this.requestFuture = requestFuture;
    }

    public T get(LoginPolicy loginPolicy) throws ExecutionException, InterruptedException {
        try {
            return requestFuture.get();
        } catch (InterruptedException | ExecutionException e) {
            // Volley failures arrive wrapped, so the AuthFailureError is found as the exception's
            // cause.
            if (e.getCause() instanceof AuthFailureError) {
                loginPolicy.login();
            }
            throw e;
        }
    }

    /**
     * Runs on the thread that called get, before the exception propagates.
     */
    public interface LoginPolicy {
        void login();
    }
}
