/*
 * A Volley error for a failed authentication. Each constructor passes its response, message or
 * cause straight to VolleyError.
 */
package cn.ixnenia.lib.http.volley.resource;

/**
 * 认证失败（401/403）
 */
@SuppressWarnings("serial")
public class AuthFailureError extends VolleyError {

    public AuthFailureError() {
    }

    public AuthFailureError(NetworkResponse response) {
        super(response);
    }

    public AuthFailureError(String message) {
        super(message);
    }

    public AuthFailureError(String message, Exception reason) {
        super(message, reason);
    }
}
