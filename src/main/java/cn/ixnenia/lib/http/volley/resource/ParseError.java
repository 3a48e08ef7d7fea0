/*
 * Error for a server response that could not be parsed; it can carry the response or the
 * underlying cause.
 */
package cn.ixnenia.lib.http.volley.resource;

/**
 * 服务器的响应无法解析
 */
@SuppressWarnings("serial")
public class ParseError extends VolleyError {

    public ParseError() {
    }

    public ParseError(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public ParseError(Throwable cause) {
        super(cause);
    }
}
