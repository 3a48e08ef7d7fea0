/*
 * Holds one HTTP result: the status code, body bytes, headers, and whether the server answered
 * 304. The shorter constructors fill in defaults through the main one.
 */
package cn.ixnenia.lib.http.volley.resource;

import java.util.Collections;
import java.util.Map;

/**
 * Network.performRequest 返回的数据和头信息
 */
public class NetworkResponse {

    /** HTTP 状态码 */
    public final int statusCode;

    /** 响应体 */
    public final byte[] data;

    /** 响应头 */
    public final Map<String, String> headers;

    /** 服务器返回304时为true */
    public final boolean notModified;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers,
                           boolean notModified) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.notModified = notModified;
    }

    public NetworkResponse(byte[] data) {
        // Assumes status 200 and a fresh body, with an empty header map, so headers are never null
        // when this constructor is used.
        this(200, data, Collections.<String, String>emptyMap(), false);
    }

    public NetworkResponse(byte[] data, Map<String, String> headers) {
        // Also assumes 200 and not-modified false, but keeps the given headers map, which may be
        // null.
        this(200, data, headers, false);
    }
}
