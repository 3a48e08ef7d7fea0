/*
 * Base exception of the HTTP stack. networkResponse holds the server's response; only the
 * NetworkResponse constructor sets it, and every other constructor leaves it null.
 */
package cn.ixnenia.lib.http.volley.resource;

/**
 * Volley 所有错误的基类
 */
@SuppressWarnings("serial")
public class VolleyError extends Exception {

    /** 服务器返回的响应，没有响应时为null */
    public final NetworkResponse networkResponse;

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
}
