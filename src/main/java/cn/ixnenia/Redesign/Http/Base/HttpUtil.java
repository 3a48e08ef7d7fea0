/*
 * Sends an HttpRequest on a new thread, with a fresh client for each call, and reports the outcome
 * through the request's notify methods. The request supplies the parameters, URL, method and
 * hooks. This class splits headers out of the parameter map and encodes the rest as a query string
 * for GET or a JSON body for POST. A 200 body is fed into the request's parsing before success is
 * signalled; any other status becomes a failure callback, and any exception becomes an error
 * callback.
 */
package cn.ixnenia.Redesign.Http.Base;

import android.util.Log;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.ProxySelector;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * 网络请求工具,在子线程中发送HttpRequest
 */
public class HttpUtil {

    private static final String TAG = HttpUtil.class.getSimpleName();

    /**
     * In milliseconds, used for both the connect timeout and the socket read timeout, so either
     * stage gives up after 30 seconds of waiting.
     */
    private static final int TIME_OUT = 30000;

    public enum RequestType {
        RequestTypeGet, RequestTypePost
    }

    /**
     * 请求参数拼装,由请求自行决定参数格式
     */
    public interface PageParameImpl {
        /**
         * A request that implements this builds its own parameter string, which is used as the GET
         * query or the POST body; it may receive null.
         */
        String pageParames(Map<String, Object> parames);
    }

    public static void execute(final HttpRequest request) {
        // One unpooled thread per call; nothing limits how many run at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                request(request);
            }
        }).start();
    }

    @SuppressWarnings("unchecked")
    private static void request(HttpRequest request) {
        DefaultHttpClient client = null;
        try {
            // The filter hook runs before headers are split off, which is what lets it add
            // headTag.
            Map<String, Object> params = request.fiterRequest(request.getRequestParams());
            Map<String, Object> heads = null;
            if (params != null) {
                // Removing the header map keeps it out of the body and the query. A headTag value
                // that is not a map fails the cast and ends in responseError.
                heads = (Map<String, Object>) params.remove("headTag");
                // A map that held only headers becomes null, so the default encoder produces ""
                // rather than an empty JSON object.
                if (params.isEmpty()) {
                    params = null;
                }
            }
            String parames = pageParames(request, params);
            String url = request.getUrl();
            HttpRequestBase httpRequest;
            if (request.getRequestType() == RequestType.RequestTypeGet) {
                // Joins with & when the URL already has a query. For example, base?x=1 plus a=2
                // gives base?x=1&a=2.
                if (parames.length() > 0) {
                    url = url + (url.contains("?") ? "&" : "?") + parames;
                }
                httpRequest = new HttpGet(url);
            } else {
                HttpPost httpPost = new HttpPost(url);
                // POST always declares a UTF-8 JSON body, even when the string is empty because
                // there are no parameters.
                StringEntity entity = new StringEntity(parames, "UTF-8");
                entity.setContentType("application/json; charset=utf-8");
                httpPost.setEntity(entity);
                httpRequest = httpPost;
            }
            if (heads != null) {
                for (Map.Entry<String, Object> head : heads.entrySet()) {
                    if (head.getValue() != null) {
                        // Header entries with null values are skipped; the others are sent through
                        // toString.
                        httpRequest.setHeader(head.getKey(), head.getValue().toString());
                    }
                }
            }
            Log.i(TAG, "request:" + url + " " + parames);

            // Created for this request and shut down in finally, so no connections are reused
            // between calls.
            client = new DefaultHttpClient();
            // 与Android内置的HttpClient一样按系统代理设置选路
            client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
            HttpConnectionParams.setConnectionTimeout(client.getParams(), TIME_OUT);
            HttpConnectionParams.setSoTimeout(client.getParams(), TIME_OUT);
            HttpResponse httpResponse = client.execute(httpRequest);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                // The response hook runs only on 200, and before the body is consumed, so it can
                // read the headers.
                request.fiterResponse(httpResponse);
                String result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                Log.i(TAG, "response:" + result);
                // Stored before parsing, so the raw text is available even when parsing fails.
                request.setResponseData(result);
                // Parsing runs on this worker thread; only the final callback is moved to the main
                // thread.
                request.responseDeal(result);
                request.notifySuccess();
            } else {
                request.notifyFaile(statusCode, httpResponse.getStatusLine().getReasonPhrase());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Covers network errors, timeouts and exceptions thrown by the request's own hooks.
            request.notifyError(e);
        } finally {
            if (client != null) {
                // Releases the client's connections whether the call succeeded or not.
                client.getConnectionManager().shutdown();
            }
        }
    }

    private static String encode(Object value) {
        try {
            // String.valueOf turns a null value into the text "null" before encoding. URLEncoder
            // uses form encoding, so a space becomes +.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not expected to run.
            throw new RuntimeException(e);
        }
    }

    private static String pageParames(HttpRequest request, Map<String, Object> params) {
        // A custom builder takes priority and is called even when the map is null.
        if (request instanceof PageParameImpl) {
            return ((PageParameImpl) request).pageParames(params);
        }
        if (params == null) {
            return "";
        }
        // For GET, the result is key=value pairs joined by & in the map's iteration order, with
        // both sides encoded. For example, {name: "a b", n: 1} gives name=a+b&n=1.
        if (request.getRequestType() == RequestType.RequestTypeGet) {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append("&");
                }
                builder.append(encode(entry.getKey())).append("=").append(encode(entry.getValue()));
            }
            return builder.toString();
        }
        // For POST, the whole map is sent as one JSON object.
        return new Gson().toJson(params);
    }
}
