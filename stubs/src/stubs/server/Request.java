/*
 * Part of the stand-in for the app's backend (see StandInServer): one request as the endpoints see
 * it, with the query parameters and the POST body.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class Request {

    public final String method;
    /** The first path segment, e.g. FTSService.svc. */
    public final String service;
    /** The last path segment, e.g. GetAppStatus. */
    public final String name;
    /** Every path segment, decoded, e.g. [FuelService.svc, Rest, price, Goa]. */
    public final List<String> segments;
    /** The raw body text (POST bodies are JSON text). */
    public final String body;
    private final Map<String, String> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private JsonElement json;

    Request(String method, String service, String name, String rawQuery, String body, List<String> segments) {
        this.method = method;
        this.service = service;
        this.name = name;
        this.segments = segments;
        this.body = body == null ? "" : body;
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                if (!query.containsKey(key)) {
                    query.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }
    }

    /**
     * A parameter by name in any letter case: from the query string, else a top-level value of a
     * JSON object body. Null when absent.
     */
    public String param(String key) {
        if (query.containsKey(key)) {
            return query.get(key);
        }
        JsonElement body = json();
        if (body.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                if (e.getKey().equalsIgnoreCase(key) && !e.getValue().isJsonNull()) {
                    return e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
                }
            }
        }
        return null;
    }

    /** A parameter by name in any letter case, trimmed, or fallback when absent or blank. */
    public String param(String key, String fallback) {
        String value = param(key);
        return value == null || value.trim().isEmpty() ? fallback : value.trim();
    }

    /** The body parsed as JSON (an empty object when there is none or it isn't JSON). */
    public JsonElement json() {
        if (json == null) {
            try {
                json = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body);
            } catch (RuntimeException e) {
                json = new JsonObject();
            }
        }
        return json;
    }

    /** The body as a JSON object (empty when it is none). */
    public JsonObject jsonObject() {
        return json().isJsonObject() ? json().getAsJsonObject() : new JsonObject();
    }

    /**
     * Lenient decoding: the app sends query values mostly unencoded (only spaces as %20, some
     * passwords URL-encoded), so only well-formed %XX sequences are decoded and '+' stays as it is.
     */
    static String decode(String s) {
        if (s.indexOf('%') < 0) {
            return s;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); ) {
            if (s.charAt(i) == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) >= 0 && hex(s.charAt(i + 2)) >= 0) {
                out.write(hex(s.charAt(i + 1)) * 16 + hex(s.charAt(i + 2)));
                i += 3;
            } else {
                int cp = s.codePointAt(i);
                byte[] b = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
                i += Character.charCount(cp);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(char c) {
        return Character.digit(c, 16);
    }

    @Override
    public String toString() {
        return method + " " + service + "/" + name + " " + query + (body.isEmpty() ? "" : " " + body);
    }
}
