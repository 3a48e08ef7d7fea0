// Stand-in for xUtils 2 (com.lidroid.xutils 2.6.x), not served by any registry here: only the members this app calls.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sends an HTTP request on a background thread and hands the response text (or the failure, with
 * the status code) to the callback on the main thread. GET answers are kept for the cache expiry
 * (60 s unless configCurrentHttpCacheExpiry sets another).
 */
public class HttpUtils {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "xutils-http");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Unlike the size-limited LRU cache of xUtils, this map never drops an entry; an entry is only
     * overwritten when the same URL is fetched again after it expired.
     */
    private static final Map<String, Object[]> GET_CACHE = new HashMap<>();
    private static final Pattern CHARSET = Pattern.compile("charset=([^;\\s]+)", Pattern.CASE_INSENSITIVE);

    private final int timeout;
    private long currentRequestExpiry = 60 * 1000;

    public HttpUtils(int connTimeout) {
        this.timeout = connTimeout;
    }

    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        this.currentRequestExpiry = currRequestExpiry;
        return this;
    }

    public <T> void send(HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    public <T> void send(final HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        final long expiry = currentRequestExpiry;
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Each request is tried once: unlike xUtils, which retries a failed request (three
                // times by default), a failure goes straight to onFailure, and onStart and
                // onLoading are never called.
                try {
                    final ResponseInfo<T> info = execute(method, url, params, expiry);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onSuccess(info);
                            }
                        }
                    });
                } catch (final HttpException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onFailure(e, e.getMessage());
                            }
                        }
                    });
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> ResponseInfo<T> execute(HttpMethod method, String url, RequestParams params, long expiry)
            throws HttpException {
        if (method == HttpMethod.GET) {
            synchronized (GET_CACHE) {
                Object[] cached = GET_CACHE.get(url);
                if (cached != null && (Long) cached[1] > System.currentTimeMillis()) {
                    return new ResponseInfo<T>((T) cached[0], 200, new ArrayList<Header>());
                }
            }
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod(method.name());
            boolean contentTypeSet = false;
            HttpEntity entity = null;
            if (params != null) {
                for (NameValuePair header : params.getHeaders()) {
                    connection.addRequestProperty(header.getName(), header.getValue());
                    contentTypeSet |= "Content-Type".equalsIgnoreCase(header.getName());
                }
                entity = params.getBodyEntity();
                if (entity == null && !params.getBodyParams().isEmpty()) {
                    entity = new UrlEncodedFormEntity(params.getBodyParams(), "UTF-8");
                }
            }
            if (entity != null && method != HttpMethod.GET) {
                if (!contentTypeSet && entity.getContentType() != null) {
                    connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
                }
                connection.setDoOutput(true);
                long length = entity.getContentLength();
                if (length >= 0) {
                    connection.setFixedLengthStreamingMode(length);
                } else {
                    connection.setChunkedStreamingMode(0);
                }
                OutputStream out = connection.getOutputStream();
                entity.writeTo(out);
                out.close();
            }
            int status = connection.getResponseCode();
            if (status >= 300) {
                throw new HttpException(status, connection.getResponseMessage());
            }
            String result = readText(connection);
            List<Header> headers = new ArrayList<>();
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                if (field.getKey() == null) {
                    continue;
                }
                for (String value : field.getValue()) {
                    headers.add(new BasicHeader(field.getKey(), value));
                }
            }
            if (method == HttpMethod.GET) {
                synchronized (GET_CACHE) {
                    GET_CACHE.put(url, new Object[]{result, System.currentTimeMillis() + expiry});
                }
            }
            return new ResponseInfo<T>((T) result, status, headers);
        } catch (IOException | RuntimeException e) {
            throw new HttpException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readText(HttpURLConnection connection) throws IOException {
        String charset = "UTF-8";
        String contentType = connection.getContentType();
        if (contentType != null) {
            Matcher m = CHARSET.matcher(contentType);
            if (m.find()) {
                try {
                    String named = m.group(1).replace("\"", "");
                    if (Charset.isSupported(named)) {
                        charset = named;
                    }
                } catch (IllegalArgumentException ignored) {
                    // an unknown charset name: keep UTF-8
                }
            }
        }
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), charset);
        } finally {
            in.close();
        }
    }
}
