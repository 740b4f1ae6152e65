/*
 * Part of the stand-in for the app's backend (see StandInServer): reading and selecting the records
 * of the data file (a Gson tree; each area keeps its records under its own top-level keys).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class Records {

    private Records() {
    }

    /** The array of records under a top-level key, created empty when absent. */
    public static JsonArray list(JsonObject data, String key) {
        JsonElement e = data.get(key);
        if (e == null || !e.isJsonArray()) {
            JsonArray created = new JsonArray();
            data.add(key, created);
            return created;
        }
        return e.getAsJsonArray();
    }

    /** The records whose field, as text, equals value ignoring case (1 and "1" are equal). */
    public static List<JsonObject> where(JsonArray records, String field, String value) {
        return whereIn(records, field, value == null ? new ArrayList<String>() : Arrays.asList(value));
    }

    /** The records whose field, as text, equals one of values ignoring case. */
    public static List<JsonObject> whereIn(JsonArray records, String field, Collection<String> values) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : records) {
            if (!e.isJsonObject()) {
                continue;
            }
            String own = str(e.getAsJsonObject(), field);
            for (String v : values) {
                if (v != null && own.equalsIgnoreCase(v.trim())) {
                    found.add(e.getAsJsonObject());
                    break;
                }
            }
        }
        return found;
    }

    /** The first record whose field equals value (see where), or null. */
    public static JsonObject first(JsonArray records, String field, String value) {
        List<JsonObject> found = where(records, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The items of a comma-separated list, trimmed, blanks left out. */
    public static List<String> split(String csv) {
        List<String> items = new ArrayList<>();
        if (csv != null) {
            for (String s : csv.split(",")) {
                if (!s.trim().isEmpty()) {
                    items.add(s.trim());
                }
            }
        }
        return items;
    }

    /** Page pageNo (from 1) of perPage items; empty past the end. */
    public static <T> List<T> page(List<T> items, int pageNo, int perPage) {
        int from = Math.max(0, (pageNo - 1) * perPage);
        if (perPage <= 0 || from >= items.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + perPage)));
    }

    /** The records as a JSON array. */
    public static JsonArray array(Collection<JsonObject> records) {
        JsonArray a = new JsonArray();
        for (JsonObject o : records) {
            a.add(o);
        }
        return a;
    }

    /** A field as text ("" when absent or null; arrays and objects as JSON text). */
    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A field as a number (0 when absent or not a number). */
    public static int integer(JsonObject o, String field) {
        try {
            return (int) Double.parseDouble(str(o, field).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A field as a decimal number (0 when absent or not a number). */
    public static double number(JsonObject o, String field) {
        try {
            return Double.parseDouble(str(o, field).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A field as a boolean (true for true or "true" in any case). */
    public static boolean bool(JsonObject o, String field) {
        return "true".equalsIgnoreCase(str(o, field).trim());
    }
}
