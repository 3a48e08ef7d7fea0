/*
 * Executes a request over HttpURLConnection and turns the outcome into a NetworkResponse or a
 * VolleyError. It opens the connection with the retry policy's timeout for both connect and read,
 * copies the request headers, and sets the method and body. It then reads the status, the first
 * value of each response header and the whole body. A 401 or 403 becomes AuthFailureError, any
 * other status outside 200–299 becomes ServerError, a socket timeout becomes TimeoutError and
 * other I/O failures become NoConnectionError, while a malformed URL throws an unchecked
 * exception. The connection is disconnected on every path.
 */
package cn.ixnenia.lib.http.volley.resource.toolbox;

import cn.ixnenia.lib.http.volley.resource.AuthFailureError;
import cn.ixnenia.lib.http.volley.resource.Network;
import cn.ixnenia.lib.http.volley.resource.NetworkResponse;
import cn.ixnenia.lib.http.volley.resource.NoConnectionError;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.ServerError;
import cn.ixnenia.lib.http.volley.resource.TimeoutError;
import cn.ixnenia.lib.http.volley.resource.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 基于HttpURLConnection的网络实现
 */
public class HurlStack implements Network {

    /**
     * Header name used whenever a body is written.
     */
    protected static final String HEADER_CONTENT_TYPE = "Content-Type";

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        HttpURLConnection connection = null;
        int statusCode = 0;
        // Case-insensitive keys let HttpHeaderParser find "Content-Type" however the server
        // spelled it.
        Map<String, String> responseHeaders = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        byte[] responseContents = null;
        try {
            URL parsedUrl = new URL(request.getUrl());
            connection = (HttpURLConnection) parsedUrl.openConnection();
            int timeoutMs = request.getTimeoutMs();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            // Turns off HttpURLConnection's own response cache.
            connection.setUseCaches(false);
            connection.setDoInput(true);
            // Request headers whose value is null are skipped.
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                if (header.getValue() != null) {
                    connection.addRequestProperty(header.getKey(), header.getValue());
                }
            }
            // This has to run after the headers are added and before getResponseCode, because
            // writing a body opens the connection and headers can no longer be added afterwards.
            setConnectionParametersForRequest(connection, request);

            statusCode = connection.getResponseCode();
            // -1 means the reply was not valid HTTP; raising an IOException turns it into a
            // NoConnectionError.
            if (statusCode == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // The status line appears under a null key and is skipped. For a repeated header
                // only its first value is kept.
                if (header.getKey() != null && header.getValue() != null && !header.getValue().isEmpty()) {
                    responseHeaders.put(header.getKey(), header.getValue().get(0));
                }
            }
            // For status 400 and above the body is on the error stream, which can be null; readAll
            // then returns an empty array.
            InputStream inputStream = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            responseContents = readAll(inputStream);

            NetworkResponse networkResponse = new NetworkResponse(statusCode, responseContents,
                    responseHeaders, statusCode == HttpURLConnection.HTTP_NOT_MODIFIED);
            // Auth failures carry the response and are thrown so that the queue's retry loop can
            // retry them.
            if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED || statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                throw new AuthFailureError(networkResponse);
            }
            // Every status outside 200–299, 304 included, becomes a ServerError carrying the
            // response.
            if (statusCode < 200 || statusCode > 299) {
                throw new ServerError(networkResponse);
            }
            return networkResponse;
        } catch (SocketTimeoutException e) {
            throw new TimeoutError();
        } catch (MalformedURLException e) {
            // Being unchecked, this reaches RequestQueue.perform's generic catch and is wrapped
            // into a VolleyError there.
            throw new RuntimeException("Bad URL " + request.getUrl(), e);
        } catch (IOException e) {
            throw new NoConnectionError(e);
        } finally {
            if (connection != null) {
                // Disconnects after success and after every error alike.
                connection.disconnect();
            }
        }
    }

    /**
     * 按请求方法写入请求体
     */
    protected void setConnectionParametersForRequest(HttpURLConnection connection, Request<?> request)
            throws IOException, AuthFailureError {
        // Maps the Request.Method constant to an HTTP verb; only the POST, PUT, PATCH and legacy
        // branches can write a body.
        switch (request.getMethod()) {
            // With a POST body the request becomes a POST using getPostBodyContentType. Without a
            // body the connection keeps its default method, GET.
            case Request.Method.DEPRECATED_GET_OR_POST:
                byte[] postBody = request.getPostBody();
                if (postBody != null) {
                    connection.setRequestMethod("POST");
                    addBody(connection, request.getPostBodyContentType(), postBody);
                }
                break;
            // GET, DELETE, HEAD, OPTIONS and TRACE never send a body, even when getBody returns
            // one.
            case Request.Method.GET:
                connection.setRequestMethod("GET");
                break;
            case Request.Method.DELETE:
                connection.setRequestMethod("DELETE");
                break;
            case Request.Method.POST:
                connection.setRequestMethod("POST");
                addBodyIfExists(connection, request);
                break;
            case Request.Method.PUT:
                connection.setRequestMethod("PUT");
                addBodyIfExists(connection, request);
                break;
            case Request.Method.HEAD:
                connection.setRequestMethod("HEAD");
                break;
            case Request.Method.OPTIONS:
                connection.setRequestMethod("OPTIONS");
                break;
            case Request.Method.TRACE:
                connection.setRequestMethod("TRACE");
                break;
            case Request.Method.PATCH:
                connection.setRequestMethod("PATCH");
                addBodyIfExists(connection, request);
                break;
            default:
                // Any other value, for example 8, throws IllegalStateException.
                throw new IllegalStateException("Unknown method type.");
        }
    }

    private static void addBodyIfExists(HttpURLConnection connection, Request<?> request)
            throws IOException, AuthFailureError {
        byte[] body = request.getBody();
        if (body != null) {
            addBody(connection, request.getBodyContentType(), body);
        }
    }

    /**
     * setDoOutput has to come before getOutputStream. Content-Type is added only when it is
     * non-null, and the stream is closed once the whole body is written.
     */
    private static void addBody(HttpURLConnection connection, String contentType, byte[] body) throws IOException {
        connection.setDoOutput(true);
        if (contentType != null) {
            connection.addRequestProperty(HEADER_CONTENT_TYPE, contentType);
        }
        DataOutputStream out = new DataOutputStream(connection.getOutputStream());
        out.write(body);
        out.close();
    }

    /**
     * A null stream yields an empty array. Otherwise the stream is read in 1024-byte chunks until
     * -1 and then closed.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count;
        while ((count = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        in.close();
        return bytes.toByteArray();
    }
}
