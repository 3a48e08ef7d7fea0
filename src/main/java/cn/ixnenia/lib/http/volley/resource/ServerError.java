package cn.ixnenia.lib.http.volley.resource;

/**
 * Indicates that there was an error with the server that serviced the request. No retry should be attempted.
 */
public class ServerError extends VolleyError {

    public ServerError() {
        super();
    }

    /**
     * Passes the server's response to VolleyError. The no-argument form passes none.
     */
    public ServerError(NetworkResponse response) {
        super(response);
    }
}
