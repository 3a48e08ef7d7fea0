// Stand-in for Thin Download Manager (com.thin.downloadmanager), not served by any registry here:
// what to download, where to, with which headers, priority and retry policy.
package com.thin.downloadmanager;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadRequest {

    public enum Priority {
        LOW, NORMAL, HIGH
    }

    private final Uri uri;
    private Uri destinationUri;
    private Priority priority = Priority.NORMAL;
    private RetryPolicy retryPolicy = new DefaultRetryPolicy();
    private DownloadStatusListenerV1 statusListener;
    private final Map<String, String> customHeaders = new LinkedHashMap<>();

    public DownloadRequest(Uri uri) {
        if (uri == null) {
            throw new NullPointerException("uri");
        }
        String scheme = uri.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            throw new IllegalArgumentException("Can only download HTTP/HTTPS URIs: " + uri);
        }
        this.uri = uri;
    }

    public DownloadRequest addCustomHeader(String key, String value) {
        customHeaders.put(key, value);
        return this;
    }

    public DownloadRequest setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public DownloadRequest setDestinationURI(Uri destinationUri) {
        this.destinationUri = destinationUri;
        return this;
    }

    public DownloadRequest setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public DownloadRequest setStatusListener(DownloadStatusListenerV1 statusListener) {
        this.statusListener = statusListener;
        return this;
    }

    public Uri getUri() {
        return uri;
    }

    public Uri getDestinationURI() {
        return destinationUri;
    }

    public Priority getPriority() {
        return priority;
    }

    RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    DownloadStatusListenerV1 getStatusListener() {
        return statusListener;
    }

    Map<String, String> getCustomHeaders() {
        return customHeaders;
    }
}
