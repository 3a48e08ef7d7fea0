// Stand-in for xUtils 2 (com.lidroid.xutils 2.6.x), not served by any registry here: only the members this app calls.
package com.lidroid.xutils.http.client;

/** Holds the request methods HttpUtils.send takes. */
public final class HttpRequest {

    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST, PUT, DELETE
    }
}
