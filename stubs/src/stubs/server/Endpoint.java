/*
 * Part of the stand-in for the app's backend (see StandInServer): one endpoint of it.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Answers one endpoint from the records; called under the records' lock, so it may change them. */
public interface Endpoint {
    JsonElement handle(Request request, JsonObject data) throws Exception;
}
