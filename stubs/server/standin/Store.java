package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Part of the stand-in for the app's servers: the one store all parts share, in memory. A table is a list of JSON
 * rows, seeded on first use from data/TABLE.json beside this file (a JSON array) and written by the handlers. Also the
 * sign-in stand-in's SMS codes, the issued tokens, and the orders that a test marked paid. Handlers run one at a
 * time (the server holds the store's lock while one answers).
 */
public final class Store {

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final Set<String> paid = new HashSet<>();
    private final Random random = new Random();
    private long ids = 100000;
    private String lastSms;

    /** Empties every table (they seed again on use), the codes, the tokens and the paid marks. */
    public synchronized void reset() {
        tables.clear();
        codes.clear();
        tokens.clear();
        paid.clear();
        ids = 100000;
        lastSms = null;
    }

    /** A table's rows, live: seeded from data/NAME.json the first time. */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            File seed = new File(StandIn.DIR, "data/" + name + ".json");
            if (seed.exists()) {
                try {
                    for (JsonElement row : JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()),
                            StandardCharsets.UTF_8)).getAsJsonArray()) {
                        rows.add(row.getAsJsonObject());
                    }
                } catch (IOException e) {
                    throw new IllegalStateException(seed.getPath(), e);
                }
            }
            tables.put(name, rows);
        }
        return rows;
    }

    /** The first row whose field equals value (compared as text), or null. */
    public synchronized JsonObject find(String table, String field, Object value) {
        for (JsonObject row : table(table)) {
            if (same(row.get(field), value)) {
                return row;
            }
        }
        return null;
    }

    /** The rows whose field equals value (compared as text), in table order. */
    public synchronized List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (same(row.get(field), value)) {
                found.add(row);
            }
        }
        return found;
    }

    /** Adds a row; gives it a new "id" when it has none. Returns the row. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            row.addProperty("id", nextId());
        }
        table(table).add(row);
        return row;
    }

    /** Removes the rows whose field equals value; tells whether there was one. */
    public synchronized boolean remove(String table, String field, Object value) {
        return table(table).removeIf(row -> same(row.get(field), value));
    }

    public synchronized long nextId() {
        return ++ids;
    }

    /** A table's rows as a JSON array (copies). */
    public synchronized JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row.deepCopy());
        }
        return array;
    }

    // --- the sign-in stand-in: one code per request and phone, as the SMS the user receives ---

    /** Makes a new six-digit code for the phone (the older one no longer signs in) and keeps it as the SMS sent. */
    public synchronized String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        lastSms = code;
        return code;
    }

    /** The code of the last SMS sent, or null. */
    public synchronized String lastSms() {
        return lastSms;
    }

    /** Whether the code is the one sent to this phone; a right code is used up. */
    public synchronized boolean checkSms(String phone, String code) {
        if (code == null || code.isEmpty() || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    // --- sessions ---

    /** A new token for the user. */
    public synchronized String issueToken(String userId) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(nextId());
        tokens.put(token, userId);
        return token;
    }

    /** The user a token belongs to, or null (unknown or expired). */
    public synchronized String userOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Ends a token, as its expiry does. */
    public synchronized void expire(String token) {
        tokens.remove(token);
    }

    // --- payment: every channel answers unpaid; only a test's own call marks an order paid ---

    public synchronized void markPaid(String orderId) {
        paid.add(orderId);
    }

    public synchronized boolean isPaid(String orderId) {
        return paid.contains(orderId);
    }

    private static boolean same(JsonElement field, Object value) {
        if (field == null || field.isJsonNull()) {
            return value == null;
        }
        String text = field.isJsonPrimitive() ? field.getAsString() : field.toString();
        return value != null && text.equals(String.valueOf(value));
    }
}
