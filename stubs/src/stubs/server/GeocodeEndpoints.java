/*
 * Part of the stand-in for the app's backend (see StandInServer): the reverse geocoding that
 * TestActivity asks of Google's geocoding service (maps/api/geocode/json?latlng=lat,lng&key=...),
 * which can't be had here. It answers with the nearest of the named places its records hold (any
 * record with a latitude, a longitude and a location or address).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class GeocodeEndpoints {

    private GeocodeEndpoints() {
    }

    static void register(StandInServer server) {
        server.register("maps", GeocodeEndpoints::reverseGeocode);
    }

    /**
     * maps/api/geocode/json: latlng → {status:"OK", results:[{formatted_address}]} with the
     * nearest named place, or {status:"ZERO_RESULTS", results:[]} when the records name none.
     */
    static JsonElement reverseGeocode(Request req, JsonObject data) {
        String[] latLng = req.param("latlng", "").split(",");
        Nearest nearest = new Nearest(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim()));
        nearest.visit(data);
        JsonArray results = new JsonArray();
        if (nearest.name == null) {
            return Reply.of("status", "ZERO_RESULTS", "results", results);
        }
        results.add(Reply.of("formatted_address", nearest.name));
        return Reply.of("status", "OK", "results", results);
    }

    /** The named place of the records nearest a point, found by walking them. */
    private static final class Nearest {
        private final double lat;
        private final double lng;
        private String name;
        private double distance = Double.MAX_VALUE;

        Nearest(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        void visit(JsonElement e) {
            if (e.isJsonArray()) {
                for (JsonElement item : e.getAsJsonArray()) {
                    visit(item);
                }
            } else if (e.isJsonObject()) {
                JsonObject o = e.getAsJsonObject();
                String placeLat = field(o, "Lat", "lat");
                String placeLng = field(o, "Long", "Lon", "lon", "lng", "long");
                String place = field(o, "Location", "location", "Address");
                if (!placeLat.isEmpty() && !placeLng.isEmpty() && !place.isEmpty()) {
                    double dLat = Double.parseDouble(placeLat) - lat;
                    double dLng = Double.parseDouble(placeLng) - lng;
                    if (dLat * dLat + dLng * dLng < distance) {
                        distance = dLat * dLat + dLng * dLng;
                        name = place;
                    }
                }
                for (String key : o.keySet()) {
                    visit(o.get(key));
                }
            }
        }
    }

    /** The first of the fields the record has, as text; "" when it has none. */
    private static String field(JsonObject o, String... names) {
        for (String name : names) {
            if (o.has(name) && o.get(name).isJsonPrimitive()) {
                return Records.str(o, name);
            }
        }
        return "";
    }
}
