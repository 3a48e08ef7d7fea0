// Stand-in for the app's Volley fork (based on com.mcxiaoke.volley:library 1.0.19, which is served): the served
// VolleyError with the same members, plus the fork's getErrorInfo() and getApiErrorCode(). This source replaces the jar's class.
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
     * The server puts it, URL-encoded, in the API-Error-Message header; otherwise it names the kind
     * of failure. Server errors (OperationError) override it with the server's message.
     */
    public String getErrorInfo() {
        String message = header("API-Error-Message");
        if (message != null && message.length() > 0) {
            try {
                return java.net.URLDecoder.decode(message, "UTF-8");
            } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
                return message;
            }
        }
        if (this instanceof TimeoutError) {
            return "网络请求超时";
        }
        if (this instanceof NoConnectionError) {
            return "网络连接失败";
        }
        if (networkResponse != null) {
            return "服务器错误(" + networkResponse.statusCode + ")";
        }
        message = getMessage();
        return message == null ? "" : message;
    }

    /** The server's error code from the API-Error-Code header, or null. */
    public String getApiErrorCode() {
        return header("API-Error-Code");
    }

    private String header(String name) {
        if (networkResponse == null || networkResponse.headers == null) {
            return null;
        }
        return networkResponse.headers.get(name);
    }
}
