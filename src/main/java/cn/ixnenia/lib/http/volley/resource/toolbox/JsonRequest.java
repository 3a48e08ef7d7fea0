/*
 * Request whose body is a caller-supplied JSON string encoded as UTF-8 and sent with content type
 * "application/json; charset=utf-8". Subclasses parse the response, and each parsed result goes to
 * the Listener on the delivery thread.
 */
package cn.ixnenia.lib.http.volley.resource.toolbox;

import cn.ixnenia.lib.http.volley.resource.NetworkResponse;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.Response;

import java.io.UnsupportedEncodingException;

/**
 * 以JSON字符串为请求体的请求
 *
 * @param <T> 解析后的响应类型
 */
public abstract class JsonRequest<T> extends Request<T> {

    /** 默认编码 */
    protected static final String PROTOCOL_CHARSET = "utf-8";

    /**
     * Built once as "application/json; charset=utf-8".
     */
    private static final String PROTOCOL_CONTENT_TYPE =
            String.format("application/json; charset=%s", PROTOCOL_CHARSET);

    private final Response.Listener<T> mListener;

    private final String mRequestBody;

    public JsonRequest(int method, String url, String requestBody, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
        mRequestBody = requestBody;
    }

    @Override
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /**
     * Same forwarding as in Request, but without the checked AuthFailureError, so the legacy POST
     * path also sends the JSON.
     */
    @Override
    public String getPostBodyContentType() {
        return getBodyContentType();
    }

    @Override
    public byte[] getPostBody() {
        return getBody();
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    /**
     * A null request string means no body is sent, and getParams is never consulted.
     */
    @Override
    public byte[] getBody() {
        try {
            return mRequestBody == null ? null : mRequestBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException uee) {
            // If the charset is not supported, no body is sent and nothing is thrown.
            return null;
        }
    }
}
