/*
 * Wraps one HttpExchange as a request and its answer. The constructor reads the method and the
 * host: the Host header is used unless the request URI carries its own host, and a trailing port
 * is stripped. It then reads the decoded path, the query pairs and the whole body, and fills the
 * form or multipart maps according to Content-Type. param looks a name up in the path vars, query,
 * form, non-file parts and finally the JSON object body, in that order. token tries the token
 * headers, dropping a leading "Bearer", and then the token params. send writes bytes, text, HTML
 * or JSON and records the status that sent() and status() report.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in for the app's servers: one request as the app sent it (method, host, path, query, form or
 * JSON body, multipart parts, headers) and its answer.
 */
public final class Call {

    /** Thrown by a handler to answer with the server's error instead (HTTP 200 unless said). */
    public static final class Failure extends RuntimeException {
        final int status;
        final Object body;

        public Failure(int status, Object body) {
            super(String.valueOf(body));
            this.status = status;
            this.body = body;
        }
    }

    public final String method;
    public final String host;
    public final String path;
    public final Map<String, String> vars = new LinkedHashMap<>();
    public final Map<String, String> query = new LinkedHashMap<>();
    public final Map<String, String> form = new LinkedHashMap<>();
    /** multipart parts: name -> bytes (a file's name is in {@link #fileNames}) */
    public final Map<String, byte[]> parts = new LinkedHashMap<>();
    public final Map<String, String> fileNames = new LinkedHashMap<>();
    public final byte[] body;
    private final HttpExchange exchange;
    private JsonElement json;
    private int status = -1;

    Call(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        method = exchange.getRequestMethod();
        String h = exchange.getRequestHeaders().getFirst("Host");
        if (h == null || exchange.getRequestURI().getHost() != null) {
            h = exchange.getRequestURI().getHost();
        }
        host = h == null ? "" : h.replaceFirst(":\\d+$", "");
        path = exchange.getRequestURI().getRawPath() == null ? "/" : decode(exchange.getRequestURI().getRawPath());
        parse(exchange.getRequestURI().getRawQuery(), query);
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            body = out.toByteArray();
        }
        String type = header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(text(), form);
        } else if (type != null && type.startsWith("multipart/")) {
            multipart(type.replaceFirst(".*boundary=\"?([^\";]+).*", "$1"));
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as JSON (JsonNull when it is empty or no JSON). */
    public JsonElement json() {
        if (json == null) {
            try {
                json = body.length == 0 ? JsonNull.INSTANCE : JsonParser.parseString(text());
            } catch (RuntimeException notJson) {
                json = JsonNull.INSTANCE;
            }
        }
        return json;
    }

    /** A JSON body's object (empty when the body is no object). */
    public JsonObject object() {
        return json().isJsonObject() ? json().getAsJsonObject() : new JsonObject();
    }

    /** A value by name from the path, the query, the form, the multipart texts or the JSON object body; or null. */
    public String param(String name) {
        if (vars.containsKey(name)) {
            return vars.get(name);
        }
        if (query.containsKey(name)) {
            return query.get(name);
        }
        if (form.containsKey(name)) {
            return form.get(name);
        }
        if (parts.containsKey(name) && !fileNames.containsKey(name)) {
            return new String(parts.get(name), StandardCharsets.UTF_8);
        }
        JsonElement value = object().get(name);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** The session token the request carries (the app's token headers, or an access_token/token value), or null. */
    public String token() {
        for (String name : new String[]{"API-Access-Token", "Access-Token", "Authorization", "X-User-Token", "appAccessToken", "token"}) {
            String value = header(name);
            if (value != null && !value.trim().isEmpty()) {
                return value.replaceFirst("^(?i)bearer\\s+", "").trim();
            }
        }
        for (String name : new String[]{"access_token", "accessToken", "token"}) {
            String value = param(name);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }

    /** A value the request must carry: missing or empty, the call fails with the given error answer. */
    public String require(String name, Object errorAnswer) {
        String value = param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Failure(200, errorAnswer);
        }
        return value;
    }

    /** The common answer of the app's REST servers (BaseCommenRespBean / BaseCommenData). */
    public static JsonObject ok(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("code", "000000");
        answer.addProperty("message", "成功");
        answer.add("data", StandIn.GSON.toJsonTree(data));
        return answer;
    }

    /** The common error answer of the app's REST servers. */
    public static JsonObject error(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.addProperty("errorMsg", message);
        return answer;
    }

    /** Sends an answer: bytes or text as they are, anything else as JSON. */
    int send(int status, Object answer) {
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        if (answer instanceof byte[]) {
            bytes = (byte[]) answer;
            type = "application/octet-stream";
        } else if (answer instanceof String) {
            bytes = ((String) answer).getBytes(StandardCharsets.UTF_8);
            type = ((String) answer).startsWith("<") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8";
        } else {
            bytes = StandIn.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            if (status == 400 && answer instanceof JsonObject && ((JsonObject) answer).has("message")) {
                // the server's reason for a refused request, URL-encoded (LehomeRequestWithJsonParams reads it)
                setHeader("Exception-Message", java.net.URLEncoder.encode(((JsonObject) answer).get("message").getAsString(), StandardCharsets.UTF_8));
            }
        }
        return send(status, type, bytes);
    }

    public int send(int status, String contentType, byte[] bytes) {
        try {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (IOException ignored) {
            // the app went away
        }
        this.status = status;
        return status;
    }

    public void setHeader(String name, String value) {
        exchange.getResponseHeaders().set(name, value);
    }

    boolean sent() {
        return status >= 0;
    }

    int status() {
        return status;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (Exception e) {
                into.put(key, value);
            }
        }
    }

    private void multipart(String boundary) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, mark, 0);
        while (at >= 0) {
            int start = at + mark.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, mark, Math.max(headersEnd, start));
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            String name = headers.replaceFirst("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
            parts.put(name, content);
            if (headers.contains("filename=\"")) {
                fileNames.put(name, headers.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1"));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
