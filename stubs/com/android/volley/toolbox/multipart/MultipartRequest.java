// Stand-in for the app's Volley fork (based on com.mcxiaoke.volley:library 1.0.19, which is served): its
// toolbox.multipart.MultipartRequest, which no published Volley has.
package com.android.volley.toolbox.multipart;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads text fields and files as one multipart/form-data body, with the user's token in the
 * Access-Token header; the response text goes to the listener.
 */
public class MultipartRequest extends Request<String> {

    private static final String CRLF = "\r\n";

    private final String token;
    private final MultipartRequestParams params;
    private final Response.Listener<String> listener;
    private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");

    public MultipartRequest(String token, int method, MultipartRequestParams params, String url,
                            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.token = token;
        this.params = params != null ? params : new MultipartRequestParams();
        this.listener = listener;
        // An upload is sent once (a retry would store the file twice), with time for large files.
        setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1.0f));
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            headers.put("Access-Token", token);
        }
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, String> field : params.stringParams.entrySet()) {
                write(out, "--" + boundary + CRLF);
                write(out, "Content-Disposition: form-data; name=\"" + field.getKey() + "\"" + CRLF);
                write(out, "Content-Type: text/plain; charset=UTF-8" + CRLF + CRLF);
                write(out, field.getValue() + CRLF);
            }
            for (Map.Entry<String, File> part : params.fileParams.entrySet()) {
                File file = part.getValue();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                write(out, "--" + boundary + CRLF);
                write(out, "Content-Disposition: form-data; name=\"" + part.getKey() + "\"; filename=\""
                        + file.getName() + "\"" + CRLF);
                write(out, "Content-Type: " + (type != null ? type : "application/octet-stream") + CRLF + CRLF);
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
                write(out, CRLF);
            }
            write(out, "--" + boundary + "--" + CRLF);
        } catch (IOException e) {
            throw new AuthFailureError("cannot read upload file: " + e.getMessage());
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
