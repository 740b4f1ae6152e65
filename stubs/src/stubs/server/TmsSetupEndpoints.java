/*
 * Part of the stand-in for the app's backend (see StandInServer): the endpoints of "Transport
 * Management System" (e-lock devices, planned outbound and inbound trips, trip creation with its
 * clients, transporters, vehicles, devices, routes and geofences) and of "Setup" (vehicle-SIM
 * mappings with a route, VTS SIM mappings, mobilize/immobilize). Records: "tmsGeofences",
 * "tmsRoutes", "tmsElockDevices", "tmsMachines", "tmsClients", "tmsTransporters", "tmsTripFields",
 * "tmsPlannedTrips", "tmsInboundTrips", "setupLocationTypes", "setupMachineSimMappings",
 * "setupVehicleCategories", "setupSimMappings", besides the shared
 * "companies", "users" and "vehicles".
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class TmsSetupEndpoints {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private TmsSetupEndpoints() {
    }

    static void register(StandInServer server) {
        server.register("GetElockDeviceMasterDetail", TmsSetupEndpoints::elockDeviceMaster);
        server.register("GetNaharPlannedTrips", TmsSetupEndpoints::naharPlannedTrips);
        server.register("MarkTripCancelled", TmsSetupEndpoints::markTripCancelled);
        server.register("UpdateTripChallanNo", TmsSetupEndpoints::updateTripChallanNo);
        server.register("GetPlannedTrips", TmsSetupEndpoints::plannedTrips);
        server.register("InboundPlannedTrips", TmsSetupEndpoints::inboundPlannedTrips);
        server.register("GetInboundTripDetails", TmsSetupEndpoints::inboundTripDetails);
        server.register("GetElockClients", TmsSetupEndpoints::elockClients);
        server.register("GetAdditionalTripInfo", TmsSetupEndpoints::additionalTripInfo);
        server.register("GetTransporters", TmsSetupEndpoints::transporters);
        server.register("GetMachineListforElock", TmsSetupEndpoints::machinesForTrip);
        server.register("GetDeviceforElock", TmsSetupEndpoints::devicesForTrip);
        server.register("GetInboundRoutesForDropdown", TmsSetupEndpoints::routes);
        server.register("GetGeofenceForCreateTrip", TmsSetupEndpoints::geofencesForTrip);
        server.register("GetGeofenceByCompanyandType", TmsSetupEndpoints::geofencesIdValue);
        server.register("GetGeofenceDetailsForLockUnlockStatusCheck", TmsSetupEndpoints::lockStatusCheck);
        server.register("ElockTripCreation", TmsSetupEndpoints::createTrip);
        server.register("BindLocation", TmsSetupEndpoints::locationTypes);
        server.register("InboundMachineSimMapping", TmsSetupEndpoints::saveMachineSimMapping);
        server.register("GetInboundMachineSimMapping", TmsSetupEndpoints::machineSimMappings);
        server.register("DeleteInboundMachineSimMapping", TmsSetupEndpoints::deleteMachineSimMapping);
        server.register("GetMachineSimMapping", TmsSetupEndpoints::simMappings);
        server.register("GetMachineCategory", TmsSetupEndpoints::vehicleCategories);
        server.register("SaveMachineSimMapping", TmsSetupEndpoints::saveSimMapping);
    }

    // ---------------------------------------------------------------- shared look-ups

    private static String companyName(JsonObject data, String companyId) {
        return Records.str(Records.first(Records.list(data, "companies"), "companyid", companyId), "companyname");
    }

    private static JsonObject geofence(JsonObject data, String geofenceId) {
        return Records.first(Records.list(data, "tmsGeofences"), "geofenceId", geofenceId);
    }

    private static String geofenceName(JsonObject data, String geofenceId) {
        return Records.str(geofence(data, geofenceId), "geofenceName");
    }

    /** The records of a company (field CompanyId). */
    private static List<JsonObject> ofCompany(JsonObject data, String key, String companyId) {
        return Records.where(Records.list(data, key), "CompanyId", companyId);
    }

    /** {ID, Value} rows of records: the id and name fields given. */
    private static JsonArray idValue(List<JsonObject> records, String idField, String valueField) {
        JsonArray rows = new JsonArray();
        for (JsonObject r : records) {
            rows.add(Reply.of("ID", Records.integer(r, idField), "Value", Records.str(r, valueField)));
        }
        return rows;
    }

    /** The next free number of an id field. */
    private static int nextId(JsonArray records, String field) {
        int max = 0;
        for (JsonElement e : records) {
            max = Math.max(max, Records.integer(e.getAsJsonObject(), field));
        }
        return max + 1;
    }

    /** Kilometres between two points (haversine). */
    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double number(JsonObject o, String field) {
        try {
            return Double.parseDouble(Records.str(o, field).trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean contains(String value, String part) {
        return value.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    private static String now() {
        return Dates.format(new Date(), DATE_TIME);
    }

    /** Minutes between two record times as "H:mm" ("" when either is missing). */
    private static String duration(String from, String to) {
        Date a = Dates.parse(from);
        Date b = Dates.parse(to);
        if (a == null || b == null) {
            return "";
        }
        long minutes = Math.max(0, (b.getTime() - a.getTime()) / 60000);
        return String.format(Locale.ROOT, "%d:%02d", minutes / 60, minutes % 60);
    }

    // ---------------------------------------------------------------- e-lock devices

    /** A device row as the device master lists it, with its company's name. */
    private static JsonObject deviceRow(JsonObject data, JsonObject d) {
        JsonObject row = Reply.of("CompanyName", companyName(data, Records.str(d, "CompanyId")));
        for (String key : new String[]{"PK_DeviceId", "DeviceNo", "DeviceName", "SimNo", "IMEINo", "Address",
                "BatteryPercentage", "DeviceDateTime", "LastUpdatedDateTime", "ServerDateTime", "Lat", "Lon",
                "LockUnloack", "Mode", "Speed", "Status"}) {
            row.addProperty(key, Records.str(d, key));
        }
        return row;
    }

    /**
     * GetElockDeviceMasterDetail (POST json): CompanyId, SearchBy (the label of the field: Device
     * No, Sim No, IMEI No, Company Name, Device Name; any other label searches all of them),
     * SearchValue (a part of the value, any case; empty for every device) → the company's e-lock
     * devices that match, with their count.
     */
    static JsonElement elockDeviceMaster(Request req, JsonObject data) {
        String companyId = req.param("CompanyId", "");
        String searchBy = req.param("SearchBy", "");
        String value = req.param("SearchValue", "");
        String[][] fields = {{"Device No", "DeviceNo"}, {"Sim No", "SimNo"}, {"IMEI No", "IMEINo"},
                {"Company Name", "CompanyName"}, {"Device Name", "DeviceName"}};
        JsonArray rows = new JsonArray();
        for (JsonObject d : ofCompany(data, "tmsElockDevices", companyId)) {
            JsonObject row = deviceRow(data, d);
            boolean match = value.isEmpty();
            boolean known = false;
            for (String[] f : fields) {
                if (f[0].equalsIgnoreCase(searchBy)) {
                    known = true;
                    match |= contains(Records.str(row, f[1]), value);
                }
            }
            for (String[] f : fields) {
                match |= !known && contains(Records.str(row, f[1]), value);
            }
            if (match) {
                rows.add(row);
            }
        }
        return Reply.of("TotalCount", rows.size(), "Result", rows.size() > 0, "Data", rows,
                "Message", rows.size() > 0 ? "" : "No device found", "status", Reply.STATUS_OK);
    }

    // ---------------------------------------------------------------- planned outbound trips

    /** The company's trips not cancelled; tripId 0 (or none) for all, else only that one. */
    private static List<JsonObject> trips(JsonObject data, String companyId, String tripId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : ofCompany(data, "tmsPlannedTrips", companyId)) {
            boolean wanted = tripId.isEmpty() || "0".equals(tripId) || Records.str(t, "TripId").equals(tripId);
            if (wanted && !"TX".equalsIgnoreCase(Records.str(t, "TripStatus"))) {
                found.add(t);
            }
        }
        return found;
    }

    /** GetNaharPlannedTrips: CompanyId, UserId, TripId (0 for all) → the company's planned trips. */
    static JsonElement naharPlannedTrips(Request req, JsonObject data) {
        List<JsonObject> trips = trips(data, req.param("CompanyId", ""), req.param("TripId", "0"));
        if (trips.isEmpty()) {
            return Reply.fail("Result", "Message", "No planned trips found");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject t : trips) {
            JsonObject row = Reply.of("TripId", Records.integer(t, "TripId"));
            for (String key : new String[]{"TripNo", "RegistrationNo", "DeviceNo", "RouteName", "StartGeoName",
                    "EndGeoName", "TravelDate", "ETD", "ATD", "RTA", "DelayTime", "Location", "TripStatus",
                    "ChauffeurName", "ChauffeurMob", "IsEPODDone", "ChallanNo"}) {
                row.addProperty(key, Records.str(t, key));
            }
            rows.add(row);
        }
        return Reply.ok("Result", "Data", rows);
    }

    /**
     * MarkTripCancelled: TripIds (comma-separated), UserId, Remarks → the trips become cancelled
     * (TX) and leave the planned lists. Trips already started or completed can't be cancelled; ids
     * of trips on the road go to the dashboards' cancel.
     */
    static JsonElement markTripCancelled(Request req, JsonObject data) {
        List<String> ids = Records.split(req.param("TripIds", ""));
        if (ids.isEmpty()) {
            return Reply.fail("Result", "Message", "Please select trips to cancel");
        }
        List<JsonObject> trips = Records.whereIn(Records.list(data, "tmsPlannedTrips"), "TripId", ids);
        if (trips.isEmpty()) {
            // trips on the road (the dashboards' SIM-tracking and e-lock trips)
            return DashboardEndpoints.markTripCancelled(req, data);
        }
        if (trips.size() != ids.size()) {
            return Reply.fail("Result", "Message", "Trip not found");
        }
        for (JsonObject t : trips) {
            String status = Records.str(t, "TripStatus");
            if (!"P".equalsIgnoreCase(status)) {
                return Reply.fail("Result", "Message", "Trip " + Records.str(t, "TripNo") + " can't be cancelled");
            }
        }
        for (JsonObject t : trips) {
            t.addProperty("TripStatus", "TX");
            t.addProperty("CancelledBy", req.param("UserId", ""));
            t.addProperty("Remarks", req.param("Remarks", ""));
        }
        return Reply.of("Result", true, "Message", trips.size() + " trip(s) cancelled", "status", Reply.STATUS_OK);
    }

    /** UpdateTripChallanNo: TripId, UserId, ChallanNo, IsHistoryTrip → the trip's challan number. */
    static JsonElement updateTripChallanNo(Request req, JsonObject data) {
        JsonObject trip = Records.first(Records.list(data, "tmsPlannedTrips"), "TripId", req.param("TripId", ""));
        String challan = req.param("ChallanNo", "");
        if (trip == null || "TX".equalsIgnoreCase(Records.str(trip, "TripStatus"))) {
            return Reply.fail("Result", "Message", "Trip not found");
        }
        if (challan.isEmpty()) {
            return Reply.fail("Result", "Message", "Challan No. is required");
        }
        trip.addProperty("ChallanNo", challan);
        return Reply.of("Result", true, "Message", "Challan No. updated for " + Records.str(trip, "TripNo"),
                "status", Reply.STATUS_OK);
    }

    /** A trip in the keys of the outbound and inbound planned trip lists. */
    private static JsonObject plannedTripRow(JsonObject data, JsonObject t) {
        return Reply.of(
                "Trip_No", Records.str(t, "TripNo"),
                "Registration_No", Records.str(t, "RegistrationNo"),
                "Route_Name", Records.str(t, "RouteName"),
                "Start_Geo_Location", t.has("StartGeoId") ? geofenceName(data, Records.str(t, "StartGeoId")) : Records.str(t, "StartGeoName"),
                "End_Geo_Location", t.has("EndGeoId") ? geofenceName(data, Records.str(t, "EndGeoId")) : Records.str(t, "EndGeoName"),
                "Travel_Date", Records.str(t, "TravelDate"),
                "ETD", Records.str(t, "ETD"),
                "ATD", Records.str(t, "ATD"),
                "ETA", Records.str(t, "ETA"),
                "RTA", Records.str(t, "RTA"),
                "ATA", Records.str(t, "ATA"),
                "DelayTime", Records.str(t, "DelayTime"),
                "Location", Records.str(t, "Location"),
                "Trip_Status", Records.str(t, "TripStatus"));
    }

    /**
     * GetPlannedTrips: ClientId (the company whose trips, as the app sends it), UserId,
     * RowPerpage, CurrentPage, SearchBy, SearchValue (a part of the trip or registration number) →
     * one page of the company's planned outbound trips.
     */
    static JsonElement plannedTrips(Request req, JsonObject data) {
        List<JsonObject> rows = new ArrayList<>();
        String value = req.param("SearchValue", "");
        for (JsonObject t : trips(data, req.param("ClientId", ""), "0")) {
            if (value.isEmpty() || contains(Records.str(t, "TripNo"), value) || contains(Records.str(t, "RegistrationNo"), value)) {
                rows.add(plannedTripRow(data, t));
            }
        }
        return plannedTripPage(rows, req.param("CurrentPage", "1"), req.param("RowPerpage", "10"));
    }

    private static JsonElement plannedTripPage(List<JsonObject> rows, String currentPage, String perPage) {
        int page = toInt(currentPage);
        int size = toInt(perPage);
        List<JsonObject> shown = Records.page(rows, Math.max(page, 1), size > 0 ? size : 10);
        if (shown.isEmpty()) {
            return Reply.fail("Result", "Description", "No planned trips found");
        }
        JsonObject paging = Reply.of("TotalItem", rows.size(), "CurrentPage", page, "RowPerPage", size);
        return Reply.of("Result", true, "Data", Reply.of("PlanedTripList", Records.array(shown), "BasicPaging", paging),
                "Description", "", "status", Reply.STATUS_OK);
    }

    // ---------------------------------------------------------------- planned inbound trips

    /**
     * InboundPlannedTrips (POST): CompanyId, UserId, VehicleSpecific (then only the trips of the
     * user's transporter), RowPerPage, CurrentPage → one page of the company's inbound trips and
     * their total.
     */
    static JsonElement inboundPlannedTrips(Request req, JsonObject data) {
        String transporter = "";
        if ("true".equalsIgnoreCase(req.param("VehicleSpecific", "false"))) {
            JsonObject user = Records.first(Records.list(data, "users"), "userid", req.param("UserId", ""));
            transporter = Records.str(user, "TransporterId");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : ofCompany(data, "tmsInboundTrips", req.param("CompanyId", ""))) {
            if (transporter.isEmpty() || Records.str(t, "TransporterId").equals(transporter)) {
                rows.add(plannedTripRow(data, t));
            }
        }
        return plannedTripPage(rows, req.param("CurrentPage", "1"), req.param("RowPerPage", "10"));
    }

    /**
     * GetInboundTripDetails (POST): TripNo, TripStatus → a planned inbound trip's leg from its start
     * geofence to its end one: addresses, in and out times, distance, travel and lead time. The
     * trips of the inbound trip report (ReportEndpoints) are answered there.
     */
    static JsonElement inboundTripDetails(Request req, JsonObject data) throws Exception {
        JsonObject t = Records.first(Records.list(data, "tmsInboundTrips"), "TripNo", req.param("TripNo", ""));
        if (t == null) {
            return ReportEndpoints.inboundTripDetails(req, data);
        }
        JsonObject start = geofence(data, Records.str(t, "StartGeoId"));
        JsonObject end = geofence(data, Records.str(t, "EndGeoId"));
        double distance = start == null || end == null ? Double.NaN
                : km(number(start, "Lat"), number(start, "Lon"), number(end, "Lat"), number(end, "Lon"));
        JsonObject leg = Reply.of(
                "StartGeoLocation", Records.str(start, "geofenceName"),
                "FromAddress", Records.str(start, "Address"),
                "EndGeoLocation", Records.str(end, "geofenceName"),
                "ToAddress", Records.str(end, "Address"),
                "TSInDt", Records.str(t, "ETD"),
                "TSOutDt", Records.str(t, "ATD"),
                "TEInDt", Records.str(t, "ATA"),
                "TEOutDt", Records.str(t, "EndOut"),
                "TravelDistance", Double.isNaN(distance) ? "" : String.format(Locale.ROOT, "%.1f km", distance),
                "TravelTime", duration(Records.str(t, "ATD"), Records.str(t, "ATA")),
                "LeadTime", duration(Records.str(t, "ETD"), Records.str(t, "ETA")),
                "ETD", Records.str(t, "ETD"),
                "RTA", Records.str(t, "RTA"),
                "ATD", Records.str(t, "ATD"),
                "ATA", Records.str(t, "ATA"),
                "DelayTime", Records.str(t, "DelayTime"),
                "RouteName", Records.str(t, "RouteName"));
        JsonArray legs = new JsonArray();
        legs.add(leg);
        return Reply.ok("Result", "Data", legs);
    }

    // ---------------------------------------------------------------- create trip: lists

    /** GetElockClients: CompanyId, UserId → the company's clients. */
    static JsonElement elockClients(Request req, JsonObject data) {
        List<JsonObject> clients = ofCompany(data, "tmsClients", req.param("CompanyId", ""));
        if (clients.isEmpty()) {
            return Reply.fail("Result", "Message", "No clients found");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject c : clients) {
            rows.add(Reply.of("FK_ClientId", Records.integer(c, "FK_ClientId"), "Client_Code", Records.str(c, "Client_Code"),
                    "Client_Name", Records.str(c, "Client_Name")));
        }
        return Reply.ok("Result", "Data", rows);
    }

    /**
     * GetAdditionalTripInfo: CompanyId, ClientId, TransporterId, LoginType → which of the optional
     * trip fields the company asks for (true shows the field).
     */
    static JsonElement additionalTripInfo(Request req, JsonObject data) {
        JsonObject fields = Records.first(Records.list(data, "tmsTripFields"), "CompanyId", req.param("CompanyId", ""));
        if (fields == null) {
            return Reply.fail("Result", "Message", "Trip settings not found for this company");
        }
        JsonObject flags = new JsonObject();
        for (String key : new String[]{"AnnexureNo", "ChauffeurMobile", "ChauffeurName", "GatePassNo", "Client",
                "Consignee", "Consignor", "InvoiceNo", "MaterialLoaded", "NetWeight", "PermitPassDate", "PermitPassNo",
                "ShipmentNo", "VehicleType", "Transporter"}) {
            flags.addProperty(key, Records.bool(fields, key));
        }
        return Reply.ok("Result", "Data", flags);
    }

    /** GetTransporters: CompanyId → the company's transporters as {ID, Value}. */
    static JsonElement transporters(Request req, JsonObject data) {
        List<JsonObject> found = ofCompany(data, "tmsTransporters", req.param("CompanyId", ""));
        if (found.isEmpty()) {
            return Reply.fail("Result", "Message", "No transporters found");
        }
        return Reply.ok("Result", "Data", idValue(found, "ID", "Value"));
    }

    /**
     * GetMachineListforElock: CompanyId, RegistrationNo (a part; empty for all), UserId, TripType
     * (GPS or ELOCK) → the company's vehicles set up for that kind of trip, with their device.
     */
    static JsonElement machinesForTrip(Request req, JsonObject data) {
        String tripType = req.param("TripType", "");
        String regNo = req.param("RegistrationNo", "");
        JsonArray rows = new JsonArray();
        for (JsonObject m : ofCompany(data, "tmsMachines", req.param("CompanyId", ""))) {
            if (Records.str(m, "TripType").equalsIgnoreCase(tripType) && contains(Records.str(m, "registrationNo"), regNo)) {
                rows.add(Reply.of("machineId", Records.integer(m, "machineId"), "registrationNo", Records.str(m, "registrationNo"),
                        "deviceNo", Records.str(m, "deviceNo"), "deviceId", Records.integer(m, "deviceId"),
                        "IMEINo", Records.str(m, "IMEINo"), "modelName", Records.str(m, "modelName"),
                        "simNo", Records.str(m, "simNo")));
            }
        }
        if (rows.size() == 0) {
            return Reply.fail("Result", "Message", "No vehicles found for " + tripType + " trips");
        }
        return Reply.ok("Result", "Data", rows);
    }

    /** GetDeviceforElock: CompanyId, DeviceNo (a part; empty for all) → the company's e-lock devices. */
    static JsonElement devicesForTrip(Request req, JsonObject data) {
        String deviceNo = req.param("DeviceNo", "");
        JsonArray rows = new JsonArray();
        for (JsonObject d : ofCompany(data, "tmsElockDevices", req.param("CompanyId", ""))) {
            if (contains(Records.str(d, "DeviceNo"), deviceNo)) {
                rows.add(Reply.of("Device", Records.str(d, "DeviceNo"), "deviceNo", Records.str(d, "DeviceNo"),
                        "deviceId", Records.integer(d, "PK_DeviceId")));
            }
        }
        if (rows.size() == 0) {
            return Reply.fail("Result", "Message", "No e-lock devices found");
        }
        return Reply.ok("Result", "Data", rows);
    }

    /** GetInboundRoutesForDropdown: CompanyId → the company's fixed routes. */
    static JsonElement routes(Request req, JsonObject data) {
        String companyId = req.param("CompanyId", "");
        JsonArray rows = new JsonArray();
        for (JsonObject r : ofCompany(data, "tmsRoutes", companyId)) {
            rows.add(Reply.of("Route_Id", Records.integer(r, "Route_Id"), "CompanyName", companyName(data, companyId),
                    "Route_Name", Records.str(r, "Route_Name"), "Route_No", Records.str(r, "Route_No"),
                    "Route_Type", Records.str(r, "Route_Type"),
                    "StartGeoAddress", Records.str(geofence(data, Records.str(r, "StartGeoId")), "Address"),
                    "StartGeoId", Records.integer(r, "StartGeoId"), "EndGeoId", Records.integer(r, "EndGeoId")));
        }
        if (rows.size() == 0) {
            return Reply.fail("Result", "Message", "No routes found");
        }
        return Reply.ok("Result", "Data", rows);
    }

    /** GetGeofenceForCreateTrip: companyid → the company's geofences as {geofenceId, geofenceName}. */
    static JsonElement geofencesForTrip(Request req, JsonObject data) {
        List<JsonObject> found = ofCompany(data, "tmsGeofences", req.param("companyid", ""));
        if (found.isEmpty()) {
            return Reply.fail("Result", "Message", "No geofences found");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject g : found) {
            rows.add(Reply.of("geofenceId", Records.integer(g, "geofenceId"), "geofenceName", Records.str(g, "geofenceName")));
        }
        return Reply.ok("Result", "Data", rows);
    }

    /** GetGeofenceByCompanyandType: companyid → the company's geofences as {ID, Value}. */
    static JsonElement geofencesIdValue(Request req, JsonObject data) {
        List<JsonObject> found = ofCompany(data, "tmsGeofences", req.param("companyid", ""));
        if (found.isEmpty()) {
            return Reply.fail("Result", "Message", "No geofences found");
        }
        return Reply.ok("Result", "Data", idValue(found, "geofenceId", "geofenceName"));
    }

    /** The company's e-lock device of a device number, or null. */
    private static JsonObject elockDevice(JsonObject data, String companyId, String deviceNo) {
        for (JsonObject d : ofCompany(data, "tmsElockDevices", companyId)) {
            if (Records.str(d, "DeviceNo").equalsIgnoreCase(deviceNo.trim())) {
                return d;
            }
        }
        return null;
    }

    /**
     * GetGeofenceDetailsForLockUnlockStatusCheck (POST json): CompanyId, SourceGeoId, RouteId,
     * DeviceNo [primary, secondary] → whether both devices are locked and inside the source
     * geofence (within its radius), so that the trip can start there.
     */
    static JsonElement lockStatusCheck(Request req, JsonObject data) {
        String companyId = req.param("CompanyId", "");
        JsonObject source = geofence(data, req.param("SourceGeoId", ""));
        if (source == null) {
            return Reply.fail("Result", "Message", "Source geofence not found");
        }
        JsonElement devices = req.jsonObject().get("DeviceNo");
        if (devices == null || !devices.isJsonArray() || devices.getAsJsonArray().size() == 0) {
            return Reply.fail("Result", "Message", "Device numbers are required");
        }
        for (JsonElement e : devices.getAsJsonArray()) {
            String deviceNo = e.isJsonNull() ? "" : e.getAsString();
            JsonObject device = elockDevice(data, companyId, deviceNo);
            if (device == null) {
                return Reply.fail("Result", "Message", "Device " + deviceNo + " not found");
            }
            if (!"Locked".equalsIgnoreCase(Records.str(device, "LockUnloack"))) {
                return Reply.fail("Result", "Message", "Device " + deviceNo + " is unlocked");
            }
            double away = km(number(device, "Lat"), number(device, "Lon"), number(source, "Lat"), number(source, "Lon")) * 1000;
            if (Double.isNaN(away) || away > number(source, "Radius")) {
                return Reply.fail("Result", "Message", "Device " + deviceNo + " is not at " + Records.str(source, "geofenceName"));
            }
        }
        return Reply.of("Result", true, "Message", "Devices are locked at " + Records.str(source, "geofenceName"),
                "status", Reply.STATUS_OK);
    }

    // ---------------------------------------------------------------- create trip

    /** The name of an adhoc trip end: its geofence's, else the name typed. */
    private static String endName(JsonObject data, JsonObject body, String idKey, String nameKey) {
        String id = Records.str(body, idKey);
        return id.isEmpty() ? Records.str(body, nameKey) : geofenceName(data, id);
    }

    /**
     * ElockTripCreation (POST, a JSON body): companyId, createdBy, registrationNo, type (ELOCK, GPS
     * or Sim) with its vehicle, device or SIM, the trip's people and papers, and RouteType Fixed
     * (RouteId) or Adhoc (source, destination and WayPoint) → a new planned trip. A vehicle can be
     * on one open trip (planned or started) at a time.
     */
    static JsonElement createTrip(Request req, JsonObject data) {
        JsonObject body = req.jsonObject();
        String companyId = Records.str(body, "companyId");
        String regNo = Records.str(body, "registrationNo").trim();
        String type = Records.str(body, "type");
        if (companyName(data, companyId).isEmpty()) {
            return Reply.fail("Result", "Message", "Please select a company");
        }
        if (regNo.isEmpty()) {
            return Reply.fail("Result", "Message", "Please enter the registration no.");
        }
        String deviceNo = Records.str(body, "deviceno");
        if ("ELOCK".equalsIgnoreCase(type) || "GPS".equalsIgnoreCase(type)) {
            JsonObject machine = null;
            for (JsonObject m : ofCompany(data, "tmsMachines", companyId)) {
                if (Records.str(m, "machineId").equals(Records.str(body, "machineId"))
                        && Records.str(m, "registrationNo").equalsIgnoreCase(regNo)
                        && Records.str(m, "TripType").equalsIgnoreCase(type)) {
                    machine = m;
                }
            }
            if (machine == null) {
                return Reply.fail("Result", "Message", regNo + " is not set up for " + type + " trips");
            }
            if ("ELOCK".equalsIgnoreCase(type)) {
                String secondary = Records.str(body, "secondarydeviceNo");
                if (elockDevice(data, companyId, deviceNo) == null
                        || (!secondary.isEmpty() && elockDevice(data, companyId, secondary) == null)) {
                    return Reply.fail("Result", "Message", "E-lock device not found");
                }
            }
        } else if ("Sim".equalsIgnoreCase(type)) {
            if (Records.str(body, "simNo").trim().isEmpty()) {
                return Reply.fail("Result", "Message", "Please enter the SIM no.");
            }
            deviceNo = Records.str(body, "simNo");
        } else {
            return Reply.fail("Result", "Message", "Please select the trip type");
        }
        JsonArray trips = Records.list(data, "tmsPlannedTrips");
        for (JsonObject t : Records.where(trips, "RegistrationNo", regNo)) {
            String status = Records.str(t, "TripStatus");
            if ("P".equalsIgnoreCase(status) || "TS".equalsIgnoreCase(status)) {
                return Reply.fail("Result", "Message", regNo + " is already on trip " + Records.str(t, "TripNo"));
            }
        }
        String routeName;
        String start;
        String end;
        if ("Fixed".equals(Records.str(body, "RouteType"))) {
            JsonObject route = null;
            for (JsonObject r : ofCompany(data, "tmsRoutes", companyId)) {
                if (Records.str(r, "Route_Id").equals(Records.str(body, "RouteId"))) {
                    route = r;
                }
            }
            if (route == null) {
                return Reply.fail("Result", "Message", "Route not found");
            }
            routeName = Records.str(route, "Route_Name");
            start = geofenceName(data, Records.str(route, "StartGeoId"));
            end = geofenceName(data, Records.str(route, "EndGeoId"));
        } else if ("Adhoc".equals(Records.str(body, "RouteType"))) {
            start = endName(data, body, "StartGeoId", "sourceName");
            end = endName(data, body, "EndGeoId", "DestinationName");
            if (start.isEmpty() || end.isEmpty()) {
                return Reply.fail("Result", "Message", "Please select the source and the destination");
            }
            routeName = start + " - " + end;
        } else {
            return Reply.fail("Result", "Message", "Please select the route type");
        }
        int tripId = nextId(trips, "TripId");
        String tripNo = String.format(Locale.ROOT, "TR-%04d", tripId);
        String time = now();
        JsonObject trip = Reply.of("TripId", tripId, "TripNo", tripNo, "CompanyId", companyId, "RegistrationNo", regNo,
                "DeviceNo", deviceNo, "RouteName", routeName, "StartGeoName", start, "EndGeoName", end,
                "TravelDate", time.substring(0, 10), "ETD", time.substring(0, 16), "ATD", "", "RTA", "", "DelayTime", "",
                "Location", "", "TripStatus", "P", "ChauffeurName", Records.str(body, "chauffeurName"),
                "ChauffeurMob", Records.str(body, "chauffeurMobNo"), "IsEPODDone", "false", "ChallanNo", "",
                "CreatedBy", Records.str(body, "createdBy"), "CreatedDatetime", time);
        for (String key : new String[]{"type", "transporterId", "clientId", "ConsigneeId", "ConsignorId", "PermitPassnumber",
                "permitPassDatetime", "AnnexureNo", "NetWeight", "GatePassNo", "LoadedMaterialName", "VehicleType",
                "PasswordProtected", "secondarydeviceNo", "WayPoint"}) {
            if (body.has(key)) {
                trip.add(key, body.get(key));
            }
        }
        trips.add(trip);
        return Reply.of("Result", true, "Message", "Trip " + tripNo + " created for " + regNo, "status", Reply.STATUS_OK);
    }

    // ---------------------------------------------------------------- vehicle-SIM mapping with a route

    /** BindLocation → the kinds of location a mapping's source or destination can be. */
    static JsonElement locationTypes(Request req, JsonObject data) {
        JsonArray types = Records.list(data, "setupLocationTypes");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : types) {
            all.add(e.getAsJsonObject());
        }
        return Reply.ok("Result", "Data", idValue(all, "ID", "Value"));
    }

    /** The value sent, or "NA" when it is missing or empty. */
    private static String orNa(JsonObject body, String key) {
        String value = Records.str(body, key).trim();
        return value.isEmpty() ? "NA" : value;
    }

    /**
     * InboundMachineSimMapping (POST, a JSON body): companyId, registrationNo, simNo, the additional
     * information, TripValidity, the source and destination (a geofence id, or a name with a
     * location and its type) and WayPoint → a new active mapping. A vehicle has one active mapping.
     */
    static JsonElement saveMachineSimMapping(Request req, JsonObject data) {
        JsonObject body = req.jsonObject();
        String companyId = Records.str(body, "companyId");
        String regNo = Records.str(body, "registrationNo").trim();
        String simNo = Records.str(body, "simNo").trim();
        if (companyName(data, companyId).isEmpty()) {
            return Reply.fail("Result", "Message", "Please select a company");
        }
        if (regNo.isEmpty() || simNo.isEmpty()) {
            return Reply.fail("Result", "Message", "Registration No. and SIM No. are required");
        }
        JsonArray mappings = Records.list(data, "setupMachineSimMappings");
        for (JsonObject m : Records.where(mappings, "RegistrationNo", regNo)) {
            if (Records.bool(m, "IsActive")) {
                return Reply.fail("Result", "Message", regNo + " is already mapped to SIM " + Records.str(m, "SimNo"));
            }
        }
        String source = endName(data, body, "startGeoId", "sourceName");
        String destination = endName(data, body, "endGeoId", "DestinationName");
        if (source.isEmpty() || destination.isEmpty()) {
            return Reply.fail("Result", "Message", "Please select the source and the destination");
        }
        String transporterId = Records.str(body, "transporterId");
        JsonObject transporter = Records.first(Records.list(data, "tmsTransporters"), "ID", transporterId);
        JsonObject mapping = Reply.of("MapID", nextId(mappings, "MapID"), "CompanyId", Records.integer(body, "companyId"),
                "RegistrationNo", regNo, "SimNo", simNo, "Invoice1", orNa(body, "inVoice1"), "Invoice2", orNa(body, "inVoice2"),
                "ChauffeurName", orNa(body, "chauffeurName"), "ChauffeurMobNo", orNa(body, "chauffeurMobNo"),
                "TruckCapacity", orNa(body, "truckCapacity"), "CustomerName", orNa(body, "customerName"),
                "TripValidity", Records.integer(body, "TripValidity"),
                "TransporterId", transporter == null ? 0 : Records.integer(transporter, "ID"),
                "SourceGeoId", Records.integer(body, "startGeoId"), "SourceName", source,
                "DestGeoId", Records.integer(body, "endGeoId"), "DestinationName", destination,
                "DeviceTypeId", 2, "CreatedDate", now(), "IsActive", true, "IsTrip", false);
        if (body.has("WayPoint")) {
            mapping.add("WayPoint", body.get("WayPoint"));
        }
        mappings.add(mapping);
        return Reply.of("Result", true, "Message", regNo + " mapped to SIM " + simNo, "status", Reply.STATUS_OK);
    }

    /**
     * GetInboundMachineSimMapping: mapId (0 for all), companyId, userid → the company's
     * vehicle-SIM mappings, with the company's and transporter's names.
     */
    static JsonElement machineSimMappings(Request req, JsonObject data) {
        String mapId = req.param("mapId", "0");
        String companyId = req.param("companyId", "");
        JsonArray rows = new JsonArray();
        for (JsonObject m : ofCompany(data, "setupMachineSimMappings", companyId)) {
            if (!"0".equals(mapId) && !Records.str(m, "MapID").equals(mapId)) {
                continue;
            }
            JsonObject row = m.deepCopy();
            row.remove("WayPoint");
            row.remove("TripValidity");
            row.addProperty("CompanyName", companyName(data, companyId));
            row.addProperty("TransporterName", Records.str(Records.first(Records.list(data, "tmsTransporters"), "ID",
                    Records.str(m, "TransporterId")), "Value"));
            row.addProperty("DeviceTypeName", Records.integer(m, "DeviceTypeId") == 2 ? "SIM" : "GPS");
            rows.add(row);
        }
        if (rows.size() == 0) {
            return Reply.fail("Result", "Message", "No vehicle SIM mappings found");
        }
        return Reply.ok("Result", "Data", rows);
    }

    /** DeleteInboundMachineSimMapping: CompanyID, RegistrationNo, PK_MapId, UserId → the mapping is removed. */
    static JsonElement deleteMachineSimMapping(Request req, JsonObject data) {
        JsonArray mappings = Records.list(data, "setupMachineSimMappings");
        for (int i = 0; i < mappings.size(); i++) {
            JsonObject m = mappings.get(i).getAsJsonObject();
            if (Records.str(m, "MapID").equals(req.param("PK_MapId", ""))
                    && Records.str(m, "CompanyId").equals(req.param("CompanyID", ""))
                    && Records.str(m, "RegistrationNo").equalsIgnoreCase(req.param("RegistrationNo", ""))) {
                mappings.remove(i);
                return Reply.of("Result", true, "Message", "Mapping of " + Records.str(m, "RegistrationNo") + " deleted",
                        "status", Reply.STATUS_OK);
            }
        }
        return Reply.fail("Result", "Message", "Mapping not found");
    }

    // ---------------------------------------------------------------- VTS SIM mapping

    /**
     * GetMachineSimMapping: mapId (0 for all), companyId (empty for all of the user's companies),
     * userid → the VTS SIM mappings, with the company's and vehicle category's names.
     */
    static JsonElement simMappings(Request req, JsonObject data) {
        String mapId = req.param("mapId", "0");
        List<String> companies = new ArrayList<>();
        if (req.param("companyId", "").isEmpty()) {
            JsonObject user = Records.first(Records.list(data, "users"), "userid", req.param("userid", ""));
            JsonElement rights = user == null ? null : user.get("companyRights");
            if (rights != null && rights.isJsonArray()) {
                for (JsonElement e : rights.getAsJsonArray()) {
                    companies.add(e.getAsString());
                }
            }
        } else {
            companies.add(req.param("companyId", ""));
        }
        JsonArray rows = new JsonArray();
        for (JsonObject m : Records.whereIn(Records.list(data, "setupSimMappings"), "companyId", companies)) {
            if (!"0".equals(mapId) && !Records.str(m, "mapId").equals(mapId)) {
                continue;
            }
            JsonObject row = m.deepCopy();
            row.addProperty("companyName", companyName(data, Records.str(m, "companyId")));
            row.addProperty("categoryName", Records.str(Records.first(Records.list(data, "setupVehicleCategories"), "ID",
                    Records.str(m, "machineCategoryId")), "Value"));
            rows.add(row);
        }
        if (rows.size() == 0) {
            return Reply.fail("Result", "Message", "No SIM mappings found");
        }
        return Reply.ok("Result", "Data", rows);
    }

    /** GetMachineCategory → the vehicle categories as {ID, Value}. */
    static JsonElement vehicleCategories(Request req, JsonObject data) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : Records.list(data, "setupVehicleCategories")) {
            all.add(e.getAsJsonObject());
        }
        return Reply.ok("Result", "Data", idValue(all, "ID", "Value"));
    }

    /**
     * SaveMachineSimMapping (POST, a JSON body): Action INSERT (a new mapping: companyId,
     * registrationNo, simNo, categoryId, noofDays, chauffeur) or UPDATE (pk_mapID: its validity,
     * noofDays) → the mapping. A vehicle has one active VTS SIM mapping.
     */
    static JsonElement saveSimMapping(Request req, JsonObject data) {
        JsonObject body = req.jsonObject();
        JsonArray mappings = Records.list(data, "setupSimMappings");
        String days = Records.str(body, "noofDays").trim();
        if (Records.integer(body, "noofDays") <= 0) {
            return Reply.fail("Result", "Message", "Please enter the validity in days");
        }
        if ("UPDATE".equalsIgnoreCase(Records.str(body, "Action"))) {
            JsonObject m = Records.first(mappings, "mapId", Records.str(body, "pk_mapID"));
            if (m == null) {
                return Reply.fail("Result", "Message", "SIM mapping not found");
            }
            m.addProperty("validity", days);
            return Reply.of("Result", true, "Message", "Validity of " + Records.str(m, "registrationNo") + " set to "
                    + days + " days", "status", Reply.STATUS_OK);
        }
        String companyId = Records.str(body, "companyId");
        String regNo = Records.str(body, "registrationNo").trim();
        if (companyName(data, companyId).isEmpty() || regNo.isEmpty() || Records.str(body, "simNo").trim().isEmpty()) {
            return Reply.fail("Result", "Message", "Company, Registration No. and SIM No. are required");
        }
        if (Records.first(Records.list(data, "setupVehicleCategories"), "ID", Records.str(body, "categoryId")) == null) {
            return Reply.fail("Result", "Message", "Please select the vehicle category");
        }
        for (JsonObject m : Records.where(mappings, "registrationNo", regNo)) {
            if (Records.bool(m, "isActve")) {
                return Reply.fail("Result", "Message", regNo + " already has a SIM mapping");
            }
        }
        mappings.add(Reply.of("mapId", nextId(mappings, "mapId"), "companyId", Records.integer(body, "companyId"),
                "registrationNo", regNo, "simNo", Records.str(body, "simNo").trim(),
                "machineCategoryId", Records.integer(body, "categoryId"), "validity", days,
                "chauffeurName", Records.str(body, "chauffeurName"), "chauffeurMobNo", Records.str(body, "chauffeurMobno"),
                "createdBy", Records.integer(body, "userId"), "createdDatetime", now(),
                "devicetypeId", 2, "devicetypeName", "SIM", "isActve", true));
        return Reply.of("Result", true, "Message", regNo + " mapped to SIM " + Records.str(body, "simNo").trim(),
                "status", Reply.STATUS_OK);
    }
}
