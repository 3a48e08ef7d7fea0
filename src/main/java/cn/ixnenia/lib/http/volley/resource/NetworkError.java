/*
 * A Volley error for a network failure; it can carry a cause or the response received.
 */
package cn.ixnenia.lib.http.volley.resource;

/**
 * 执行请求时出现网络错误
 */
@SuppressWarnings("serial")
public class NetworkError extends VolleyError {

    public NetworkError() {
        super();
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }

    public NetworkError(NetworkResponse networkResponse) {
        super(networkResponse);
    }
}
