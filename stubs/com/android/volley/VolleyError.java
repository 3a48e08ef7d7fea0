// Stand-in for the app's Volley fork (based on com.mcxiaoke.volley:library 1.0.19, which is served): the served
// VolleyError with the same members, plus the fork's getErrorInfo(). This source replaces the jar's class.
package com.android.volley;

/** Exception style class encapsulating Volley errors. */
@SuppressWarnings("serial")
public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;
    private long networkTimeMs;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(String exceptionMessage) {
        super(exceptionMessage);
        networkResponse = null;
    }

    public VolleyError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
        networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    /* package */ void setNetworkTimeMs(long networkTimeMs) {
        this.networkTimeMs = networkTimeMs;
    }

    public long getNetworkTimeMs() {
        return networkTimeMs;
    }

    /**
     * The text shown to the user for this error; never null, empty when there is nothing to say.
     * Server errors (OperationError) override it with the server's message.
     */
    public String getErrorInfo() {
        if (this instanceof TimeoutError) {
            return "网络请求超时";
        }
        if (this instanceof NoConnectionError) {
            return "网络连接失败";
        }
        if (networkResponse != null) {
            return "服务器错误(" + networkResponse.statusCode + ")";
        }
        String message = getMessage();
        return message == null ? "" : message;
    }
}
