/*
 * Request that decodes the response body into a String with the charset named in Content-Type, or
 * ISO-8859-1 when there is none. It returns the string together with a cache entry built from the
 * headers and hands it to the Listener.
 */
package cn.ixnenia.lib.http.volley.resource.toolbox;

import android.content.Context;

import cn.ixnenia.lib.http.volley.resource.NetworkResponse;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.Response;

import java.io.UnsupportedEncodingException;

/**
 * 以字符串返回响应体的请求
 */
public class StringRequest extends Request<String> {

    private final Context mContext;

    private final Response.Listener<String> mListener;

    public StringRequest(Context context, int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mContext = context;
        mListener = listener;
    }

    @Override
    protected void deliverResponse(String response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // For "text/plain; charset=UTF-8" the body is decoded as UTF-8.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform's default charset.
            parsed = new String(response.data);
        }
        // The cache entry is null when the headers say no-cache or no-store.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
