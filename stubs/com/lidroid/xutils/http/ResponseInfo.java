// Stand-in for xUtils 2 (com.lidroid.xutils 2.6.x), not served by any registry here: only the members this app calls.
package com.lidroid.xutils.http;

import org.apache.http.Header;

import java.util.List;

/** A successful response: the body text in result, and the response headers. */
public final class ResponseInfo<T> {

    public final T result;
    public final int statusCode;
    private final List<Header> headers;

    public ResponseInfo(T result, int statusCode, List<Header> headers) {
        this.result = result;
        this.statusCode = statusCode;
        this.headers = headers;
    }

    public Header getFirstHeader(String name) {
        for (Header header : headers) {
            if (header.getName().equalsIgnoreCase(name)) {
                return header;
            }
        }
        return null;
    }
}
