/*
 * Part of the stand-in for the app's backend (see StandInServer): the endpoints of "Track on Map"
 * (live tracking and live chasing, history tracking, the registration suggestions of
 * vehicle-specific users). The vehicles are those of "vehicles"; their recorded journeys are under
 * "trackHistory", and the routes the live ones are driving under "trackLive".
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class TrackEndpoints {

    private static final String DEVICE_TIME = "yyyy-MM-dd HH:mm:ss";

    private TrackEndpoints() {
    }

    static void register(StandInServer server) {
        server.register("vehicleLiveTracking", TrackEndpoints::liveTracking);
        server.register("HistoryTracking", TrackEndpoints::historyTracking);
        server.register("GetRegistrationNoVehicleSpecific", TrackEndpoints::vehicleSpecificRegistrationNumbers);
    }

    /**
     * The vehicle of registrationNo, within the company clientID; a clientID of 0 (a
     * vehicle-specific user, who picks no company) looks in every company. Null when none.
     */
    private static JsonObject vehicle(JsonObject data, String registrationNo, String clientId) {
        for (JsonObject v : Records.where(Records.list(data, "vehicles"), "registration_no", registrationNo)) {
            if ("0".equals(clientId) || Records.str(v, "clientId").equalsIgnoreCase(clientId)) {
                return v;
            }
        }
        return null;
    }

    /**
     * vehicleLiveTracking: registrationNo, clientID → the vehicle's current position. A vehicle
     * driving a route of "trackLive" has moved on to the route's next point at each request (after
     * the last it starts over) and reports now as its time; any other stands at the position of its
     * record.
     */
    static JsonElement liveTracking(Request req, JsonObject data) {
        String registrationNo = req.param("registrationNo", "");
        JsonObject vehicle = vehicle(data, registrationNo, req.param("clientID", ""));
        if (vehicle == null || Records.str(vehicle, "Lat").isEmpty()) {
            return Reply.fail("result", "description", "No live data found for this vehicle");
        }
        JsonObject row = Reply.of(
                "RegistrationNo", Records.str(vehicle, "registration_no"),
                "DeviceNo", Records.str(vehicle, "DeviceNo"),
                "ModelName", Records.str(vehicle, "ModelName"),
                "ChauffeurName", Records.str(vehicle, "ChauffeurName"),
                "ChauffeurMob", Records.str(vehicle, "ChauffeurMob"),
                "DeviceDateTime", Records.str(vehicle, "DeviceDateTime"),
                "Lat", Records.str(vehicle, "Lat"),
                "Long", Records.str(vehicle, "Long"),
                "Speed", Records.str(vehicle, "Speed"),
                "Location", Records.str(vehicle, "Location"),
                "MovingTime", Records.str(vehicle, "MovingTime"),
                "Status", Records.str(vehicle, "Status"),
                "Icon", Records.str(vehicle, "Icon"));
        JsonObject route = Records.first(Records.list(data, "trackLive"), "registration_no", registrationNo);
        if (route != null) {
            for (String key : new String[]{"ModelName", "MovingTime", "Status", "Icon"}) {
                if (route.has(key)) {
                    row.addProperty(key, Records.str(route, key));
                }
            }
            JsonArray points = route.getAsJsonArray("points");
            if (points != null && points.size() > 0) {
                int next = Records.integer(route, "next") % points.size();
                JsonObject point = points.get(next).getAsJsonObject();
                route.addProperty("next", next + 1);
                for (String key : new String[]{"Lat", "Long", "Speed", "Location"}) {
                    row.addProperty(key, Records.str(point, key));
                }
                row.addProperty("DeviceDateTime", Dates.format(new Date(), DEVICE_TIME));
            }
        }
        JsonArray rows = new JsonArray();
        rows.add(row);
        return Reply.of("result", true, "data", rows, "description", "", "status", Reply.STATUS_OK);
    }

    /**
     * HistoryTracking: clientId, regNo, startDate, endDate → the points the vehicle recorded in
     * that window, oldest first (Data empty when it recorded none then).
     */
    static JsonElement historyTracking(Request req, JsonObject data) {
        String regNo = req.param("regNo", "");
        JsonObject vehicle = vehicle(data, regNo, req.param("clientId", ""));
        if (vehicle == null) {
            return Reply.fail("Result", "Description", "No vehicle found");
        }
        Date from = Dates.parse(req.param("startDate"));
        Date to = Dates.parse(req.param("endDate"));
        if (from == null || to == null) {
            return Reply.fail("Result", "Description", "Invalid start or end date");
        }
        JsonObject journey = Records.first(Records.list(data, "trackHistory"), "registration_no", regNo);
        JsonArray rows = new JsonArray();
        JsonArray points = journey == null ? null : journey.getAsJsonArray("points");
        if (points != null) {
            for (JsonElement p : points) {
                JsonObject point = p.getAsJsonObject();
                if (!Dates.between(Dates.parse(Records.str(point, "DeviceDateTime")), from, to)) {
                    continue;
                }
                JsonObject row = Reply.of(
                        "RegistrationNo", Records.str(vehicle, "registration_no"),
                        "FK_CompanyId", Records.str(vehicle, "clientId"),
                        "DeviceNo", Records.str(vehicle, "DeviceNo"),
                        "FK_MachineId", Records.str(journey, "FK_MachineId"),
                        "ModelName", Records.str(journey, "ModelName"),
                        "FK_ChauffeurId", Records.str(journey, "FK_ChauffeurId"),
                        "MachineCategory", Records.str(journey, "MachineCategory"),
                        "Icon", Records.str(journey, "Icon"));
                for (String key : new String[]{"DeviceDateTime", "Lat", "Long", "Heading", "Location", "GPRS",
                        "VibrationAlarm", "CutOffAlarm", "CollisionAlarm", "IgnitionStatus", "TravelKM", "Speed"}) {
                    row.addProperty(key, Records.str(point, key));
                }
                rows.add(row);
            }
        }
        return Reply.of("Result", true, "Data", rows, "Description", "", "status", Reply.STATUS_OK);
    }

    /**
     * GetRegistrationNoVehicleSpecific: RegNo (the first characters typed), RoleId → the
     * registration numbers containing them among the vehicles of the companies that the users of
     * that role have rights to.
     */
    static JsonElement vehicleSpecificRegistrationNumbers(Request req, JsonObject data) {
        String typed = req.param("RegNo", "").toLowerCase();
        Set<String> companies = new LinkedHashSet<>();
        for (JsonObject user : Records.where(Records.list(data, "users"), "roleid", req.param("RoleId", ""))) {
            JsonElement rights = user.get("companyRights");
            if (rights != null && rights.isJsonArray()) {
                for (JsonElement id : rights.getAsJsonArray()) {
                    companies.add(id.getAsString());
                }
            }
        }
        List<String> numbers = new ArrayList<>();
        for (JsonObject v : Records.whereIn(Records.list(data, "vehicles"), "clientId", companies)) {
            String number = Records.str(v, "registration_no");
            if (number.toLowerCase().contains(typed)) {
                numbers.add(number);
            }
        }
        if (numbers.isEmpty()) {
            return Reply.fail("Result", "Description", "No vehicle found");
        }
        return Reply.of("Result", true, "Data", numbers, "Description", "", "status", Reply.STATUS_OK);
    }
}
