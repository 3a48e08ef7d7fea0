/*
 * Reads HTTP response headers to build a cache entry, parse RFC 1123 dates and pick the charset of
 * the body. Header lookups use get on the map it is given, so they ignore case only when that map
 * does, as the TreeMap built by HurlStack does. Expiry is measured from the device's own clock:
 * the server's Date is used only to turn Expires into a duration.
 */
package cn.ixnenia.lib.http.volley.resource.toolbox;

import cn.ixnenia.lib.http.volley.resource.Cache;
import cn.ixnenia.lib.http.volley.resource.NetworkResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 解析HTTP响应头
 */
public class HttpHeaderParser {

    /**
     * Charset returned when Content-Type has no charset parameter.
     */
    private static final String DEFAULT_CONTENT_CHARSET = "ISO-8859-1";

    /**
     * 由响应头生成缓存条目
     */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        // Expiry times are local epoch milliseconds, counted from this value.
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.headers;

        long serverDate = 0;
        long maxAge = 0;
        boolean hasCacheControl = false;

        String headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = parseDateAsEpoch(headerValue);
        }

        headerValue = headers.get("Cache-Control");
        if (headerValue != null) {
            hasCacheControl = true;
            for (String token : headerValue.split(",")) {
                token = token.trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    // A no-cache or no-store directive means no cache entry at all, so the method
                    // returns null.
                    return null;
                } else if (token.startsWith("max-age=")) {
                    try {
                        // "max-age=300" gives 300 seconds. A number that cannot be parsed leaves
                        // maxAge at 0.
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (Exception e) {
                    }
                }
            }
        }

        long softExpire = 0;
        headerValue = headers.get("Expires");
        // Any Cache-Control header takes precedence over Expires. With max-age=300 softExpire is
        // now + 300000; without max-age it equals now.
        if (hasCacheControl) {
            softExpire = now + maxAge * 1000;
        } else if (headerValue != null && serverDate > 0) {
            long serverExpires = parseDateAsEpoch(headerValue);
            // An Expires earlier than Date leaves softExpire at 0.
            if (serverExpires >= serverDate) {
                softExpire = now + (serverExpires - serverDate);
            }
        }

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = headers.get("ETag");
        entry.softTtl = softExpire;
        // The hard ttl is set equal to the soft ttl.
        entry.ttl = entry.softTtl;
        entry.serverDate = serverDate;
        entry.responseHeaders = headers;
        return entry;
    }

    /**
     * 解析RFC1123格式的日期，失败返回0
     */
    public static long parseDateAsEpoch(String dateStr) {
        try {
            // Locale.US lets English day and month names parse on any device locale, and GMT is
            // the zone used to read the date. Any failure, a null string included, returns 0,
            // which callers treat as no date.
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date date = format.parse(dateStr);
            return date.getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 取Content-Type中的charset，没有时返回ISO-8859-1
     */
    public static String parseCharset(Map<String, String> headers) {
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            // For "text/html; charset=UTF-8" the parts are "text/html" and " charset=UTF-8".
            // Parsing starts at index 1 to skip the media type, the name matches ignoring case,
            // and the value "UTF-8" is returned as written.
            String[] params = contentType.split(";");
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=");
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1];
                }
            }
        }
        return DEFAULT_CONTENT_CHARSET;
    }
}
