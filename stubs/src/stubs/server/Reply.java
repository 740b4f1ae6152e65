/*
 * Part of the stand-in for the app's backend (see StandInServer): builds the reply envelopes the
 * app parses. The casing of the keys varies per endpoint (Result/result, Data/data,
 * Message/message/Description/description), so each endpoint names its own keys.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public final class Reply {

    /** The status value of a failure; the app logs the user out on status 2 only. */
    public static final int STATUS_FAILED = 0;
    public static final int STATUS_OK = 1;
    /** The status that makes the app log out (a session that is no longer valid). */
    public static final int STATUS_LOGOUT = 2;

    private Reply() {
    }

    /** An object of the given keys and values: of("Result", true, "Data", data, ...). */
    public static JsonObject of(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.add(String.valueOf(keysAndValues[i]), json(keysAndValues[i + 1]));
        }
        return o;
    }

    /** Success: {flagKey:true, dataKey:data, status:1}. */
    public static JsonObject ok(String flagKey, String dataKey, Object data) {
        return of(flagKey, true, dataKey, data, "status", STATUS_OK);
    }

    /** Failure the app shows: {flagKey:false, messageKey:message, status:0}. */
    public static JsonObject fail(String flagKey, String messageKey, String message) {
        return of(flagKey, false, messageKey, message, "status", STATUS_FAILED);
    }

    /** A failure in every casing, for requests no endpoint answers. */
    static JsonObject error(String message) {
        return of("Result", false, "result", false, "Message", message, "message", message,
                "Description", message, "description", message, "status", STATUS_FAILED);
    }

    /** A Java value (String, Number, Boolean, JsonElement, null, or any object Gson maps) as JSON. */
    public static JsonElement json(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        if (value instanceof String) {
            return new JsonPrimitive((String) value);
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        return new Gson().toJsonTree(value);
    }
}
