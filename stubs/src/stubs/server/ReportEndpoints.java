/*
 * Part of the stand-in for the app's backend (see StandInServer): the endpoints of the drawer's
 * Reports (run report columns, fuel, alert, CTMS trip and geofence, distance, trip summaries,
 * outbound and inbound trips, vehicle requisition), answered from the records under the "report..."
 * keys, the "companies" and the "vehicles" (runReport and DashboardSummaryVehicleWise, shared with
 * the dashboards, are DashboardEndpoints'). A record's time may be written relative to today,
 * "-1d 10:15" meaning yesterday at 10:15, so that the sample stays recent.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers report requests from a Gson data tree. A handler reads its parameters from the Request,
 * selects records with Records, filters them by company, vehicle, client, route, trip or status
 * and by a date range, and wraps the rows with Reply under the key casing that endpoint uses.
 * Record times go through when, which turns a relative form such as "-2d 08:30" into a date
 * counted from the current day; sorting, range checks and displayed times all read times through
 * it. Summaries add each daily record's minutes per field into an int array and print the totals
 * as hh:mm. The upload and requisition handlers append to lists in the shared tree and number new
 * entries by list size, so a requisition is accepted only after an upload whose address it names.
 */
public final class ReportEndpoints {

    /** The time format of the dates the reports answer. */
    static final String SHOWN = "yyyy-MM-dd HH:mm:ss";

    /** The 54 keys of a CTMS trip row (GetCTMSTripReport, GetTripDetailsById). */
    static final String[] CTMS_TRIP_KEYS = {"ATA", "ATD", "CancelledBy", "CancelledDateTime", "ChmbrNo", "ClientName",
            "CompanyName", "DryKM", "EndGeoDetails", "EndGeoInDateTime", "EndGeoOutDateTime", "FK_ClientId", "FK_CompanyId",
            "FK_End_GeoId", "FK_HubId", "FK_Start_GeoId", "FK_TransTripId", "FirstChauffeur", "From", "GeoInDatetime", "GeoName",
            "GeoOutDatetime", "HelperName", "IsManualUpdate", "Manual_End_By", "Manual_End_DateTime", "Manual_Start_By",
            "Manual_Start_DateTime", "PK_LogTripId", "Reason", "RegistrationNo", "ReportType", "RouteType", "RouteTypeId",
            "SecondChauffeur", "StartGeoInDateTime", "StartGeoOutDateTime", "To", "TravelDate", "TravelKm", "TripNo",
            "TripStatus", "Type", "alertType", "alertValue", "chamberNo", "deviceDateTime", "endGeoName", "lat", "lng",
            "location", "regNo", "startGeoName", "temp"};

    /** The keys of an outbound or inbound trip row (GetTripReport, InboundTripReport). */
    static final String[] TRIP_KEYS = {"RegistrationNo", "ETD", "ETA", "Trip_No", "Route_Name", "Departure_Delay",
            "DelayTime", "RTA", "ATA", "ATD", "IsManualUpdate", "Device_DateTime", "DistanceTravelled", "Manual_End_Reason",
            "Manual_End_DateTime", "Manual_End_By", "Manual_Start_Reason", "Manual_Start_DateTime", "Manual_Start_By",
            "Cancel_By", "Cancel_DateTime", "Cancel_Remarks"};

    /** The keys of an inbound trip's details (GetInboundTripDetails). */
    static final String[] TRIP_DETAIL_KEYS = {"ATA", "ATD", "EndGeoLocation", "ETD", "RouteName", "RTA", "StartGeoLocation",
            "TSOutDt", "TravelTime", "TSInDt", "ToAddress", "TravelDistance", "TEOutDt", "TEInDt", "FromAddress", "LeadTime",
            "DelayTime"};

    private static final Pattern RELATIVE = Pattern.compile("(-?\\d+)d(?: (\\d{1,2}):(\\d{2})(?::(\\d{2}))?)?");

    private ReportEndpoints() {
    }

    static void register(StandInServer server) {
        server.register("GetFormColumnConfiguration", ReportEndpoints::formColumns);
        server.register("fuelReport", ReportEndpoints::fuelReport);
        server.register("alertReport", ReportEndpoints::alertReport);
        server.register("GetUserMappedClientsByCompany", ReportEndpoints::ctmsClients);
        server.register("GetAutoCompleteTripNo", ReportEndpoints::ctmsTripNumbers);
        server.register("GetCTMSTripReport", ReportEndpoints::ctmsTripReport);
        server.register("GetTripDetailsById", ReportEndpoints::ctmsTripLog);
        server.register("ctmsTripWiseHistory", ReportEndpoints::ctmsTripAlerts);
        server.register("geofenceReport", ReportEndpoints::geofenceReport);
        server.register("CTMSGeofenceAlert", ReportEndpoints::ctmsGeofenceAlerts);
        server.register("distanceReport", ReportEndpoints::distanceReport);
        server.register("GetVehicleTripSummaryReport", ReportEndpoints::vehicleTripSummary);
        server.register("GetRouteTripSummaryReport", ReportEndpoints::routeTripSummary);
        server.register("FillAutoCompleteRouteName", ReportEndpoints::outboundRouteNames);
        server.register("FillAutoCompleteMapTripNo", ReportEndpoints::outboundTripNumbers);
        server.register("GetTripReport", ReportEndpoints::outboundTrips);
        server.register("getRouteNameForInbound", ReportEndpoints::inboundRouteNames);
        server.register("GetTripNoForInbound", ReportEndpoints::inboundTripNumbers);
        server.register("InboundTripReport", ReportEndpoints::inboundTrips);
        server.register("UploadFSTSImage", ReportEndpoints::uploadImage);
        server.register("PostVehicleRequisitionData", ReportEndpoints::vehicleRequisition);
    }

    // ---------------------------------------------------------------- run, fuel and alert reports

    /** GetFormColumnConfiguration: ReportName, Companyid → the columns the company shows in that report. */
    static JsonElement formColumns(Request req, JsonObject data) {
        String report = req.param("ReportName", "");
        for (JsonObject config : Records.where(Records.list(data, "reportFormColumns"), "ReportName", report)) {
            if (Records.str(config, "companyId").equals(req.param("Companyid", ""))) {
                return Reply.ok("Result", "Data", config.get("columns"));
            }
        }
        return Reply.fail("Result", "Message", "No columns are configured for " + report);
    }

    /** fuelReport: clientId, regNo, startDate, endDate → the vehicle's fuel events in the range. */
    static JsonElement fuelReport(Request req, JsonObject data) {
        String company = req.param("clientId", "");
        if (!vehiclesOf(data, company).contains(req.param("regNo", ""))) {
            return Reply.fail("Result", "Description", "No such vehicle in the company");
        }
        Date[] range = range(req, "startDate", "endDate");
        JsonArray rows = new JsonArray();
        for (JsonObject event : sortedBy(Records.where(Records.list(data, "reportFuelEvents"), "regNo", req.param("regNo", "")), "deviceDateTime")) {
            if (Records.str(event, "companyId").equals(company) && Dates.between(when(event, "deviceDateTime"), range[0], range[1])) {
                rows.add(Reply.of("deviceDateTime", shown(event, "deviceDateTime"), "action", Records.str(event, "action"),
                        "value", Records.str(event, "value")));
            }
        }
        return Reply.of("Result", true, "Data", rows, "status", Reply.STATUS_OK, "Description", "");
    }

    /**
     * alertReport: JSON {clientId, startDate, endDate, alertType[], regNo[], isAll, isMobile} → the
     * alerts of those types raised by those vehicles (all of the company's when isAll) in the range.
     */
    static JsonElement alertReport(Request req, JsonObject data) {
        JsonObject body = req.jsonObject();
        String company = Records.str(body, "clientId");
        List<String> regNos = Records.bool(body, "isAll") ? vehiclesOf(data, company) : strings(body.get("regNo"));
        if (regNos.isEmpty() || !vehiclesOf(data, company).containsAll(regNos)) {
            return Reply.fail("Result", "Description", "No such vehicle in the company");
        }
        List<String> types = strings(body.get("alertType"));
        Date[] range = range(req, "startDate", "endDate");
        JsonArray rows = new JsonArray();
        for (JsonObject alert : sortedBy(Records.whereIn(Records.list(data, "reportAlerts"), "RegistrationNo", regNos), "DeviceDateTime")) {
            if (Records.str(alert, "Fk_CompanyId").equals(company) && containsIgnoreCase(types, Records.str(alert, "AlertType"))
                    && Dates.between(when(alert, "DeviceDateTime"), range[0], range[1])) {
                JsonObject row = alert.deepCopy();
                row.addProperty("DeviceDateTime", shown(alert, "DeviceDateTime"));
                row.addProperty("ActionDate", shown(alert, "ActionDate"));
                rows.add(row);
            }
        }
        return Reply.of("Result", true, "Data", rows, "status", Reply.STATUS_OK, "Description", "");
    }

    // ---------------------------------------------------------------- CTMS trips

    /** GetUserMappedClientsByCompany: CompanyId, UserId → the company's clients mapped to the user. */
    static JsonElement ctmsClients(Request req, JsonObject data) {
        JsonArray rows = new JsonArray();
        for (JsonObject client : Records.where(Records.list(data, "reportCtmsClients"), "companyId", req.param("CompanyId", ""))) {
            if (strings(client.get("userIds")).contains(req.param("UserId", ""))) {
                rows.add(Reply.of("FK_ClientId", Records.str(client, "FK_ClientId"), "Client_Code", Records.str(client, "Client_Code"),
                        "Client_Name", Records.str(client, "Client_Name")));
            }
        }
        if (rows.size() == 0) {
            return Reply.fail("Result", "Message", "No client is mapped to the user in this company");
        }
        return Reply.ok("Result", "Data", rows);
    }

    /** GetAutoCompleteTripNo: CompanyId, ClientId → the client's CTMS trips as {ID, Value}. */
    static JsonElement ctmsTripNumbers(Request req, JsonObject data) {
        String client = req.param("ClientId", "");
        String company = req.param("CompanyId", "");
        if (Records.first(Records.array(Records.where(Records.list(data, "reportCtmsClients"), "companyId", company)),
                "FK_ClientId", client) == null) {
            return Reply.fail("Result", "Message", "No such client in the company");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject trip : Records.where(Records.list(data, "reportCtmsTrips"), "FK_ClientId", client)) {
            if (Records.str(trip, "FK_CompanyId").equals(company)) {
                rows.add(Reply.of("ID", Records.str(trip, "FK_TransTripId"), "Value", Records.str(trip, "TripNo")));
            }
        }
        return Reply.ok("Result", "Data", rows);
    }

    /**
     * GetCTMSTripReport: CompanyId, userId, From, To (travel date range), TripNo ("" = all),
     * TripStatus (TE completed, TC cancelled), FK_ClientId ("" = all), RegNo ("" = all) → the trips with every CTMS key.
     */
    static JsonElement ctmsTripReport(Request req, JsonObject data) {
        String company = req.param("CompanyId", "");
        if (Records.first(Records.list(data, "companies"), "companyid", company) == null) {
            return Reply.fail("Result", "Message", "No such company");
        }
        Date[] range = range(req, "From", "To");
        String tripNo = req.param("TripNo", "");
        String client = req.param("FK_ClientId", "");
        String regNo = req.param("RegNo", "");
        JsonArray rows = new JsonArray();
        for (JsonObject trip : sortedBy(Records.where(Records.list(data, "reportCtmsTrips"), "FK_CompanyId", company), "TravelDate")) {
            if (Records.str(trip, "TripStatus").equalsIgnoreCase(req.param("TripStatus", ""))
                    && (tripNo.isEmpty() || Records.str(trip, "TripNo").equalsIgnoreCase(tripNo))
                    && (client.isEmpty() || Records.str(trip, "FK_ClientId").equals(client))
                    && (regNo.isEmpty() || Records.str(trip, "RegistrationNo").equalsIgnoreCase(regNo))
                    && Dates.between(when(trip, "TravelDate"), range[0], range[1])) {
                rows.add(ctmsRow(trip, null));
            }
        }
        return Reply.of("Result", true, "Data", rows, "status", Reply.STATUS_OK, "Message", "");
    }

    /** GetTripDetailsById: TripID, Type=LOG → the trip's geofence visits, each a row with every CTMS key. */
    static JsonElement ctmsTripLog(Request req, JsonObject data) {
        JsonObject trip = Records.first(Records.list(data, "reportCtmsTrips"), "FK_TransTripId", req.param("TripID", ""));
        if (trip == null) {
            return Reply.fail("Result", "Description", "No trip with this id");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject visit : sortedBy(Records.where(Records.list(data, "reportCtmsTripLog"), "FK_TransTripId",
                Records.str(trip, "FK_TransTripId")), "GeoInDatetime")) {
            rows.add(ctmsRow(trip, visit));
        }
        return Reply.ok("Result", "Data", rows);
    }

    /** ctmsTripWiseHistory: tripNo, Type → the trip's logged alerts (temperature, door, AC). */
    static JsonElement ctmsTripAlerts(Request req, JsonObject data) {
        String tripNo = req.param("tripNo", "");
        if (Records.first(Records.list(data, "reportCtmsTrips"), "TripNo", tripNo) == null) {
            return Reply.fail("result", "description", "No trip with this number");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject alert : sortedBy(Records.where(Records.list(data, "reportCtmsTripAlerts"), "tripNo", tripNo), "deviceDateTime")) {
            JsonObject row = alert.deepCopy();
            row.addProperty("deviceDateTime", shown(alert, "deviceDateTime"));
            rows.add(row);
        }
        return Reply.of("result", true, "data", rows, "status", Reply.STATUS_OK, "description", "");
    }

    // ---------------------------------------------------------------- geofence and distance reports

    /** geofenceReport: clientId, regNo, startDate, endDate → the vehicle's geofence entries and exits. */
    static JsonElement geofenceReport(Request req, JsonObject data) {
        String company = req.param("clientId", "");
        if (!vehiclesOf(data, company).contains(req.param("regNo", ""))) {
            return Reply.fail("result", "description", "No such vehicle in the company");
        }
        JsonArray rows = eventsInRange(req, data, "reportGeofenceEvents", company);
        return Reply.of("result", true, "data", rows, "status", Reply.STATUS_OK, "description", "");
    }

    /** CTMSGeofenceAlert: clientId, regNo, startDate, endDate → the vehicle's CTMS geofence alerts. */
    static JsonElement ctmsGeofenceAlerts(Request req, JsonObject data) {
        String company = req.param("clientId", "");
        if (!vehiclesOf(data, company).contains(req.param("regNo", ""))) {
            return Reply.fail("Result", "Description", "No such vehicle in the company");
        }
        JsonArray rows = eventsInRange(req, data, "reportCtmsGeofenceAlerts", company);
        return Reply.of("Result", true, "Data", rows, "status", Reply.STATUS_OK, "Description", "");
    }

    /** The events under listKey of the request's regNo in its startDate to endDate, oldest first, as rows of the company. */
    private static JsonArray eventsInRange(Request req, JsonObject data, String listKey, String company) {
        JsonArray rows = new JsonArray();
        Date[] range = range(req, "startDate", "endDate");
        for (JsonObject event : sortedBy(Records.where(Records.list(data, listKey), "regNo", req.param("regNo", "")), "deviceDateTime")) {
            if (Dates.between(when(event, "deviceDateTime"), range[0], range[1])) {
                JsonObject row = event.deepCopy();
                row.addProperty("companyId", company);
                row.addProperty("deviceDateTime", shown(event, "deviceDateTime"));
                rows.add(row);
            }
        }
        return rows;
    }

    /** distanceReport: companyId, regNo, startDate, endDate → the vehicle's trip legs in the range. */
    static JsonElement distanceReport(Request req, JsonObject data) {
        if (!vehiclesOf(data, req.param("companyId", "")).contains(req.param("regNo", ""))) {
            return Reply.fail("Result", "Description", "No such vehicle in the company");
        }
        JsonArray rows = new JsonArray();
        Date[] range = range(req, "startDate", "endDate");
        for (JsonObject leg : sortedBy(Records.where(Records.list(data, "reportDistanceLegs"), "regNo", req.param("regNo", "")), "startDateTime")) {
            if (Dates.between(when(leg, "startDateTime"), range[0], range[1])) {
                JsonObject row = leg.deepCopy();
                row.addProperty("startDateTime", shown(leg, "startDateTime"));
                row.addProperty("endDateTime", shown(leg, "endDateTime"));
                rows.add(row);
            }
        }
        return Reply.of("Result", true, "Data", rows, "status", Reply.STATUS_OK);
    }

    // ---------------------------------------------------------------- trip summaries

    /**
     * GetVehicleTripSummaryReport: ClientId, RegNo ("All" = every vehicle), From, To (d/M/yyyy) →
     * per vehicle the days of the range and its summed times (minutes of the daily records, shown as
     * hh:mm).
     */
    static JsonElement vehicleTripSummary(Request req, JsonObject data) {
        List<String> vehicles = vehiclesOf(data, req.param("ClientId", ""));
        String regNo = req.param("RegNo", "All");
        if (vehicles.isEmpty() || !(regNo.equalsIgnoreCase("All") || vehicles.contains(regNo))) {
            return Reply.fail("Result", "Description", "No such vehicle in the company");
        }
        Date[] range = dayRange(req, "From", "To");
        if (range == null) {
            return Reply.fail("Result", "Description", "Select from date and to date");
        }
        Map<String, int[]> sums = new LinkedHashMap<>();
        String[] times = {"Total_Time", "In_Route", "Outside_Route", "Time_In_Geofence"};
        for (JsonObject day : Records.whereIn(Records.list(data, "reportVehicleDays"), "RegistrationNo",
                regNo.equalsIgnoreCase("All") ? vehicles : Collections.singletonList(regNo))) {
            if (Dates.between(when(day, "day"), range[0], range[1])) {
                add(sums, Records.str(day, "RegistrationNo"), day, times);
            }
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, int[]> vehicle : sums.entrySet()) {
            JsonObject row = Reply.of("RegistrationNo", vehicle.getKey(), "Period_Days", String.valueOf(days(range)));
            putTimes(row, times, vehicle.getValue());
            rows.add(row);
        }
        return Reply.of("Result", true, "Data", rows, "status", Reply.STATUS_OK, "Description", "");
    }

    /**
     * GetRouteTripSummaryReport: RouteID ("0" = every route), CompanyId, DateFrom, DateTo
     * (d/M/yyyy) → per outbound route its summed running, idle, standing and geofence times.
     */
    static JsonElement routeTripSummary(Request req, JsonObject data) {
        String company = req.param("CompanyId", "");
        String routeId = req.param("RouteID", "0");
        List<JsonObject> routes = Records.where(Records.list(data, "reportRoutes"), "companyId", company);
        if (Records.first(Records.list(data, "companies"), "companyid", company) == null
                || !(routeId.equals("0") || Records.first(Records.array(routes), "ID", routeId) != null)) {
            return Reply.fail("Result", "description", "No such route in the company");
        }
        Date[] range = dayRange(req, "DateFrom", "DateTo");
        if (range == null) {
            return Reply.fail("Result", "description", "Select from date and to date");
        }
        String[] times = {"Running_Time", "Idle_Time", "Standing_Time", "Time_In_Geofence_Outside", "Time_In_Geofence_Starting"};
        JsonArray rows = new JsonArray();
        for (JsonObject route : routes) {
            if (!routeId.equals("0") && !Records.str(route, "ID").equals(routeId)) {
                continue;
            }
            Map<String, int[]> sums = new LinkedHashMap<>();
            for (JsonObject day : Records.where(Records.list(data, "reportRouteDays"), "routeId", Records.str(route, "ID"))) {
                if (Dates.between(when(day, "day"), range[0], range[1])) {
                    add(sums, "route", day, times);
                }
            }
            if (!sums.isEmpty()) {
                JsonObject row = Reply.of("CompanyName", DashboardEndpoints.companyName(data, company),
                        "Route_Name", Records.str(route, "Value"), "End_Geofence_Name", Records.str(route, "End_Geofence_Name"));
                putTimes(row, times, sums.get("route"));
                rows.add(row);
            }
        }
        return Reply.of("Result", true, "Data", rows, "status", Reply.STATUS_OK, "description", "");
    }

    // ---------------------------------------------------------------- outbound and inbound trips

    /** FillAutoCompleteRouteName: CompanyId, RouteName (typed part) → the company's outbound routes containing it. */
    static JsonElement outboundRouteNames(Request req, JsonObject data) {
        return routeNames(data, req.param("CompanyId", ""), "outbound", req.param("RouteName", ""));
    }

    /** getRouteNameForInbound: JSON {CompanyId, RouteName, ...} → the company's inbound routes containing the name. */
    static JsonElement inboundRouteNames(Request req, JsonObject data) {
        return routeNames(data, req.param("CompanyId", ""), "inbound", req.param("RouteName", ""));
    }

    private static JsonElement routeNames(JsonObject data, String company, String direction, String typed) {
        JsonArray rows = new JsonArray();
        for (JsonObject route : Records.where(Records.list(data, "reportRoutes"), "companyId", company)) {
            if (Records.str(route, "direction").equals(direction) && contains(Records.str(route, "Value"), typed)) {
                rows.add(Reply.of("ID", Records.str(route, "ID"), "Value", Records.str(route, "Value")));
            }
        }
        if (rows.size() == 0) {
            return Reply.fail("Result", "Description", "No route matches " + typed);
        }
        return Reply.ok("Result", "Data", rows);
    }

    /** FillAutoCompleteMapTripNo: CompanyId, Registration_No ("" = any), TripNo (typed part), TripStatus → outbound completed trips. */
    static JsonElement outboundTripNumbers(Request req, JsonObject data) {
        String regNo = req.param("Registration_No", "");
        JsonArray rows = new JsonArray();
        for (JsonObject trip : trips(data, req.param("CompanyId", ""), "outbound", "completed")) {
            if ((regNo.isEmpty() || Records.str(trip, "RegistrationNo").equalsIgnoreCase(regNo))
                    && contains(Records.str(trip, "Trip_No"), req.param("TripNo", ""))) {
                rows.add(Reply.of("ID", Records.str(trip, "Trip_No"), "Value", Records.str(trip, "Trip_No")));
            }
        }
        if (rows.size() == 0) {
            return Reply.fail("Result", "Description", "No trip matches " + req.param("TripNo", ""));
        }
        return Reply.ok("Result", "Data", rows);
    }

    /** GetTripNoForInbound: JSON {CompanyId, TripNo (typed part), TripStatus TE/TC, ...} → inbound trips. */
    static JsonElement inboundTripNumbers(Request req, JsonObject data) {
        JsonArray rows = new JsonArray();
        for (JsonObject trip : trips(data, req.param("CompanyId", ""), "inbound", status(req.param("TripStatus", "")))) {
            if (contains(Records.str(trip, "Trip_No"), req.param("TripNo", ""))) {
                rows.add(Reply.of("ID", Records.str(trip, "Trip_No"), "Value", Records.str(trip, "Trip_No")));
            }
        }
        if (rows.size() == 0) {
            return Reply.fail("Result", "Description", "No trip matches " + req.param("TripNo", ""));
        }
        return Reply.ok("Result", "Data", rows);
    }

    /**
     * GetTripReport: ClientId, RegNo ("" = all), FromDate, ToDate (departure range; ignored when a
     * TripNo is given), TripNo, TripType (completed or cancelled), RouteID ("0" or "" = any),
     * RouteName ("" = any) → the company's outbound trips.
     */
    static JsonElement outboundTrips(Request req, JsonObject data) {
        String company = req.param("ClientId", "");
        if (Records.first(Records.list(data, "companies"), "companyid", company) == null) {
            return Reply.fail("Result", "Message", "No such company");
        }
        String tripNo = req.param("TripNo", "");
        Date[] range = tripNo.isEmpty() ? range(req, "FromDate", "ToDate") : new Date[2];
        String routeId = req.param("RouteID", "0");
        JsonArray rows = new JsonArray();
        for (JsonObject trip : trips(data, company, "outbound", req.param("TripType", "").toLowerCase())) {
            if (matches(trip, req.param("RegNo", ""), tripNo, req.param("RouteName", ""))
                    && (routeId.equals("0") || Records.str(trip, "RouteID").equals(routeId))
                    && Dates.between(when(trip, "ETD"), range[0], range[1])) {
                rows.add(tripRow(trip));
            }
        }
        return Reply.of("Result", true, "Data", rows, "status", Reply.STATUS_OK, "Message", "");
    }

    /**
     * InboundTripReport: JSON {From, To (departure range), RegNo ("" = all), TripNo, RouteName,
     * TripStatus (TE completed, TC cancelled), CompanyId, ...} → the company's inbound trips.
     */
    static JsonElement inboundTrips(Request req, JsonObject data) {
        String company = req.param("CompanyId", "");
        if (Records.first(Records.list(data, "companies"), "companyid", company) == null) {
            return Reply.fail("Result", "Message", "No such company");
        }
        Date[] range = range(req, "From", "To");
        JsonArray rows = new JsonArray();
        for (JsonObject trip : trips(data, company, "inbound", status(req.param("TripStatus", "")))) {
            if (matches(trip, req.param("RegNo", ""), req.param("TripNo", ""), req.param("RouteName", ""))
                    && Dates.between(when(trip, "ETD"), range[0], range[1])) {
                rows.add(tripRow(trip));
            }
        }
        return Reply.of("Result", true, "Data", rows, "status", Reply.STATUS_OK, "Message", "");
    }

    /** GetInboundTripDetails: JSON {TripNo, TripStatus} → the trip's geofence and timing details. */
    static JsonElement inboundTripDetails(Request req, JsonObject data) {
        JsonObject trip = Records.first(Records.list(data, "reportTrips"), "Trip_No", req.param("TripNo", ""));
        if (trip == null || !trip.has("details")) {
            return Reply.fail("Result", "Message", "No details for trip " + req.param("TripNo", ""));
        }
        JsonObject details = trip.getAsJsonObject("details");
        JsonObject row = copy(details, TRIP_DETAIL_KEYS);
        for (String key : TRIP_DETAIL_KEYS) {
            if (RELATIVE.matcher(Records.str(details, key)).matches()) {
                row.addProperty(key, shown(details, key));
            }
        }
        JsonArray rows = new JsonArray();
        rows.add(row);
        return Reply.ok("Result", "Data", rows);
    }

    // ---------------------------------------------------------------- vehicle requisition

    /** UploadFSTSImage: the image bytes as the body → the address it is kept under. */
    static JsonElement uploadImage(Request req, JsonObject data) {
        if (req.body.isEmpty()) {
            return Reply.fail("Result", "Message", "No image received");
        }
        JsonArray uploads = Records.list(data, "reportUploads");
        String url = "/images/signature_" + (uploads.size() + 1) + ".jpg";
        uploads.add(Reply.of("url", url, "size", req.body.length()));
        return Reply.ok("Result", "Data", url);
    }

    /**
     * PostVehicleRequisitionData: JSON {FromDateTime, ToDateTime, FromPlace, ToPlace, Purpose,
     * VehicleDemandedBy, CompanyId, RegistrationNo, SignedImageUrl} → stores the requisition.
     */
    static JsonElement vehicleRequisition(Request req, JsonObject data) {
        JsonObject slip = req.jsonObject();
        for (String key : new String[]{"FromDateTime", "ToDateTime", "FromPlace", "ToPlace", "Purpose", "VehicleDemandedBy"}) {
            if (Records.str(slip, key).trim().isEmpty()) {
                return Reply.fail("Result", "Message", key + " is required");
            }
        }
        if (Records.first(Records.list(data, "reportUploads"), "url", Records.str(slip, "SignedImageUrl")) == null) {
            return Reply.fail("Result", "Message", "The signature was not uploaded");
        }
        Date from = Dates.parse(Records.str(slip, "FromDateTime"));
        Date to = Dates.parse(Records.str(slip, "ToDateTime"));
        if (from == null || to == null || to.before(from)) {
            return Reply.fail("Result", "Message", "To date time should not be before from date time");
        }
        JsonArray requisitions = Records.list(data, "reportRequisitions");
        JsonObject stored = slip.deepCopy();
        stored.addProperty("RequisitionNo", "VR" + (requisitions.size() + 1));
        requisitions.add(stored);
        return Reply.of("Result", true, "Message", "Vehicle requisition " + Records.str(stored, "RequisitionNo") + " submitted",
                "status", Reply.STATUS_OK);
    }

    // ---------------------------------------------------------------- helpers

    /** A record's time: "Nd[ HH:mm[:ss]]" is N days from today (at 00:00 without a time), else as Dates reads it. */
    static Date when(JsonObject record, String field) {
        String text = Records.str(record, field).trim();
        Matcher m = RELATIVE.matcher(text);
        if (!m.matches()) {
            return Dates.parse(text);
        }
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, Integer.parseInt(m.group(1)));
        c.set(Calendar.HOUR_OF_DAY, m.group(2) == null ? 0 : Integer.parseInt(m.group(2)));
        c.set(Calendar.MINUTE, m.group(3) == null ? 0 : Integer.parseInt(m.group(3)));
        c.set(Calendar.SECOND, m.group(4) == null ? 0 : Integer.parseInt(m.group(4)));
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** A record's time as the reports show it ("" when it has none). */
    static String shown(JsonObject record, String field) {
        return Dates.format(when(record, field), SHOWN);
    }

    /** The range of two request parameters; a bound that is absent or unreadable is open. */
    static Date[] range(Request req, String fromKey, String toKey) {
        return new Date[]{Dates.parse(req.param(fromKey)), Dates.parse(req.param(toKey))};
    }

    /** Whole days from the first parameter's day 00:00 to the second's 23:59:59; null when one is missing. */
    static Date[] dayRange(Request req, String fromKey, String toKey) {
        Date from = Dates.parse(req.param(fromKey));
        Date to = Dates.parse(req.param(toKey));
        if (from == null || to == null) {
            return null;
        }
        Calendar end = Calendar.getInstance();
        end.setTime(to);
        end.add(Calendar.DATE, 1);
        end.add(Calendar.MILLISECOND, -1);
        return new Date[]{from, end.getTime()};
    }

    static long days(Date[] range) {
        return Math.round((range[1].getTime() + 1 - range[0].getTime()) / 86400000.0);
    }

    /** The registration numbers of a company's vehicles. */
    static List<String> vehiclesOf(JsonObject data, String company) {
        return DashboardEndpoints.registrations(data, company, "0");
    }

    /** A company's trips of one direction (outbound/inbound) and status (completed/cancelled), by departure. */
    static List<JsonObject> trips(JsonObject data, String company, String direction, String status) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject trip : Records.where(Records.list(data, "reportTrips"), "companyId", company)) {
            if (Records.str(trip, "direction").equals(direction) && Records.str(trip, "status").equalsIgnoreCase(status)) {
                found.add(trip);
            }
        }
        return sortedBy(found, "ETD");
    }

    /** TE is a completed trip, TC a cancelled one. */
    static String status(String code) {
        return code.equalsIgnoreCase("TC") ? "cancelled" : code.equalsIgnoreCase("TE") ? "completed" : code;
    }

    private static boolean matches(JsonObject trip, String regNo, String tripNo, String routeName) {
        return (regNo.isEmpty() || Records.str(trip, "RegistrationNo").equalsIgnoreCase(regNo))
                && (tripNo.isEmpty() || Records.str(trip, "Trip_No").equalsIgnoreCase(tripNo))
                && (routeName.isEmpty() || Records.str(trip, "Route_Name").equalsIgnoreCase(routeName));
    }

    /** A trip as the trip reports list it: its keys, times shown, and Type TE or TC. */
    static JsonObject tripRow(JsonObject trip) {
        JsonObject row = copy(trip, TRIP_KEYS);
        for (String key : TRIP_KEYS) {
            if (RELATIVE.matcher(Records.str(trip, key)).matches()) {
                row.addProperty(key, shown(trip, key));
            }
        }
        row.addProperty("Type", Records.str(trip, "status").equals("cancelled") ? "TC" : "TE");
        return row;
    }

    /** A CTMS trip row with all 54 keys: the trip's, and those of one geofence visit if given. */
    static JsonObject ctmsRow(JsonObject trip, JsonObject visit) {
        JsonObject row = copy(trip, CTMS_TRIP_KEYS);
        if (visit != null) {
            for (Map.Entry<String, JsonElement> e : visit.entrySet()) {
                row.add(e.getKey(), e.getValue());
            }
        }
        for (String key : CTMS_TRIP_KEYS) {
            String value = Records.str(row, key);
            if (RELATIVE.matcher(value).matches()) {
                row.addProperty(key, Dates.format(when(row, key), "dd/MM/yyyy HH:mm:ss"));
            }
        }
        row.addProperty("regNo", Records.str(row, "RegistrationNo"));
        return row;
    }

    /** The given keys of a record, "" for those it lacks. */
    static JsonObject copy(JsonObject record, String[] keys) {
        JsonObject row = new JsonObject();
        for (String key : keys) {
            row.addProperty(key, Records.str(record, key));
        }
        return row;
    }

    static List<JsonObject> sortedBy(List<JsonObject> records, final String timeField) {
        List<JsonObject> sorted = new ArrayList<>(records);
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                Date x = when(a, timeField);
                Date y = when(b, timeField);
                return x == null || y == null ? 0 : x.compareTo(y);
            }
        });
        return sorted;
    }

    /** Adds a daily record's minutes of each time field to the sums kept under key. */
    private static void add(Map<String, int[]> sums, String key, JsonObject day, String[] times) {
        int[] sum = sums.get(key);
        if (sum == null) {
            sum = new int[times.length];
            sums.put(key, sum);
        }
        for (int i = 0; i < times.length; i++) {
            sum[i] += Records.integer(day, times[i]);
        }
    }

    private static void putTimes(JsonObject row, String[] times, int[] minutes) {
        for (int i = 0; i < times.length; i++) {
            row.addProperty(times[i], String.format("%02d:%02d", minutes[i] / 60, minutes[i] % 60));
        }
    }

    private static boolean contains(String text, String typed) {
        return !typed.isEmpty() && text.toLowerCase().contains(typed.toLowerCase());
    }

    private static boolean containsIgnoreCase(List<String> items, String item) {
        for (String s : items) {
            if (s.equalsIgnoreCase(item)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> strings(JsonElement array) {
        List<String> items = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                items.add(e.getAsString());
            }
        }
        return items;
    }
}
