/*
 * Part of the stand-in for the app's backend (see StandInServer): the endpoints of the shipment
 * screens (CTS: bookings, dispatches, the shipment dashboard), of CSTMS (trips and their chambers)
 * and of the load/unload screens (LPA: gate security check, OBD material dispatch, supervisor
 * load/unload, final quality check with photo upload). Answered from the records under "cts*",
 * "cstms*" and "lpa*".
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CtsLpaEndpoints {

    /** The keys of a getAllTrips row, all of which the app reads. */
    static final String[] TRIP_KEYS = {"ACStatus", "ATA", "ATD", "Alert", "ClientId", "Client_Name", "CompanyId",
            "CreatedDatetime", "Cur_Lat", "Cur_Long", "Cur_Status", "DateCheck", "Device_DateTime", "Device_No",
            "DoorStatus", "ETD", "EndGeoInTime", "EndStatus", "End_Geo_Id", "End_Geo_Location", "EndgeoOutTime",
            "FK_Machine_ID", "FirstChauffeurName", "HelperName", "IMEINo", "IsCurrentTrip", "IsManualUpdate",
            "IsManuallyUpdated", "Location", "PK_Trans_Trip_ID", "Registration_No", "RouteType", "RoutetypeId",
            "SecondChauffeurName", "Server_DateTime", "SimNo", "StartStatus", "Start_Geo_Id", "Start_Geo_Location",
            "Temperature", "Travel_Date", "TripSequence", "Trip_No", "Trip_Status", "UpdateButtonId",
            "startgeoInTime", "startgeoOutTime"};
    /** The keys of a getTripDetails row. */
    static final String[] CHAMBER_KEYS = {"ATA", "ATD", "ChamberNo", "CurrentTemp", "EndGeoInDatetime",
            "EndGeoOutDatetime", "FK_From_Geo_ID", "FK_To_Geo_ID", "From_Address", "From_Location", "MaxTemp",
            "MinTemp", "PK_Det_Trip_ID", "ProductType", "StartGeoInDatetime", "StartGeoOutDatetime", "To_Address",
            "To_Location", "Travel_Distance", "Travel_Time"};

    private static String imagesBase = "";
    private static StandInServer server;

    private CtsLpaEndpoints() {
    }

    static void register(StandInServer server) {
        CtsLpaEndpoints.server = server;
        imagesBase = "http://127.0.0.1:" + server.getPort() + "/images/";
        // CTS (POST json, Token checked)
        server.register("CTSGetShipmentBookingDetails", CtsLpaEndpoints::bookings);
        server.register("CTSSaveShipmentBookingDetails", CtsLpaEndpoints::saveBooking);
        server.register("CTSGetShipmentDashboardDetails", CtsLpaEndpoints::dashboard);
        server.register("CTSGetShipmentDispatchDetails", CtsLpaEndpoints::dispatches);
        server.register("CTSSaveShipmentDispatchDetails", CtsLpaEndpoints::assignDispatch);
        server.register("CTSDeleteShipmentDispatchDetails", CtsLpaEndpoints::deleteDispatch);
        // CSTMS (FTS GET)
        server.register("getAllTrips", CtsLpaEndpoints::allTrips);
        server.register("getTripDetails", CtsLpaEndpoints::tripDetails);
        // LPA (FTS)
        server.register("GetSecurityCheckDetails", CtsLpaEndpoints::securityCheckDetails);
        server.register("addvehicledetails", CtsLpaEndpoints::addVehicle);
        server.register("LPASaveSecurityCheck", CtsLpaEndpoints::saveSecurityCheck);
        server.register("LPASecurityCheckedVehicle", CtsLpaEndpoints::checkedVehicles);
        server.register("LPAGetRegistrationNo", CtsLpaEndpoints::registrationNumbers);
        server.register("LPAGetOBDData", CtsLpaEndpoints::obdData);
        server.register("LPAGetUnits", CtsLpaEndpoints::units);
        server.register("LPASaveMaterialDispatch", CtsLpaEndpoints::saveMaterialDispatch);
        server.register("LPAGetPointSupervisor", CtsLpaEndpoints::supervisorPoints);
        server.register("LPAGetLoadUnloadData", CtsLpaEndpoints::loadUnloadData);
        server.register("LPAGetRegistrationNoForLoadUnload", CtsLpaEndpoints::loadUnloadRegistrationNumbers);
        server.register("LPAGetHopperByPointId", CtsLpaEndpoints::hoppers);
        server.register("LPAGetLoadUnloadDetails", CtsLpaEndpoints::loadUnloadDetails);
        server.register("LPASaveLoadUnloadDetails", CtsLpaEndpoints::saveLoadUnloadDetails);
        server.register("LPAGetVehicleLoadUnloadStatusData", CtsLpaEndpoints::qualityCheckList);
        server.register("LPAGetFinalQualityCheckData", CtsLpaEndpoints::finalQualityCheck);
        server.register("UploadNewImage", CtsLpaEndpoints::uploadImage);
        server.register("LPAUpdateFinalQualityCheck", CtsLpaEndpoints::updateFinalQualityCheck);
    }

    // ---------------------------------------------------------------- CTS

    /** A CTS failure: the app reads RefreshToken on every failure, so it is always there. */
    private static JsonObject ctsFail(String message, boolean refreshToken) {
        return Reply.of("Result", false, "RefreshToken", refreshToken, "Message", message, "status", Reply.STATUS_FAILED);
    }

    /** The failure that makes the app fetch a new token and ask again, or null when Token is valid. */
    private static JsonObject tokenCheck(Request req, JsonObject data) {
        return StartEndpoints.tokenUser(data, req.param("Token")) == null ? ctsFail("Token expired", true) : null;
    }

    /** The page of rows the body's CurrentPage and RecordsPerPage ask for, under listKey, with the paging totals. */
    private static JsonElement pagedReply(Request req, List<JsonObject> rows, String listKey) {
        int perPage = Records.integer(req.jsonObject(), "RecordsPerPage");
        int pages = perPage <= 0 ? 0 : (rows.size() + perPage - 1) / perPage;
        JsonObject page = Reply.of(listKey,
                Records.array(Records.page(rows, Records.integer(req.jsonObject(), "CurrentPage"), perPage)),
                "BasicPagingMDL", Reply.of("TotalPage", pages, "TotalItem", String.valueOf(rows.size())));
        return Reply.of("Result", true, "Data", page, "RefreshToken", false, "Message", "", "status", Reply.STATUS_OK);
    }

    private static boolean contains(String value, String part) {
        return value.toLowerCase().contains(part.trim().toLowerCase());
    }

    /** The dispatch a booking is loaded on, or null. */
    private static JsonObject dispatchOf(JsonObject data, JsonObject booking) {
        String id = Records.str(booking, "ShipmentBookingId");
        for (JsonElement e : Records.list(data, "ctsShipmentDispatches")) {
            for (JsonElement b : e.getAsJsonObject().getAsJsonArray("ShipmentBookingIds")) {
                if (b.getAsString().equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A booking as the lists show it, with the vehicle it is loaded on and its status. */
    private static JsonObject bookingRow(JsonObject data, JsonObject booking) {
        JsonObject dispatch = dispatchOf(data, booking);
        String status = dispatch == null ? "New" : Records.bool(booking, "Delayed") ? "Delayed" : "Ongoing";
        return Reply.of("ShipmentBookingId", Records.integer(booking, "ShipmentBookingId"),
                "ShipmentNumber", Records.str(booking, "ShipmentNumber"),
                "ShipmentType", Records.str(booking, "ShipmentType"),
                "CustomerName", Records.str(booking, "CustomerName"),
                "Material", Records.str(booking, "Material"),
                "PickupHub", Records.str(booking, "PickupHub"),
                "PickupAddress", Records.str(booking, "PickupAddress"),
                "DropHub", Records.str(booking, "DropHub"),
                "DropAddress", Records.str(booking, "DropAddress"),
                "Remarks", Records.str(booking, "Remarks"),
                "VehicleNo", dispatch == null ? "" : Records.str(dispatch, "RegistrationNo"),
                "IsDispatched", dispatch != null,
                "ShipmentStatus", status);
    }

    /** CTSGetShipmentBookingDetails: one page of the company's bookings, filtered. */
    static JsonElement bookings(Request req, JsonObject data) {
        JsonObject token = tokenCheck(req, data);
        if (token != null) {
            return token;
        }
        String searchBy = req.param("SearchBy", "");
        String value = req.param("SearchValue", "");
        String dispatched = req.param("IsDispatched", "all");
        String field = searchBy.equalsIgnoreCase("ShipmentNumber") ? "ShipmentNumber"
                : searchBy.equalsIgnoreCase("CustomerName") ? "CustomerName"
                : searchBy.equalsIgnoreCase("Materials") ? "Material" : null;
        if (!searchBy.isEmpty() && field == null) {
            return ctsFail("Unknown search type " + searchBy, false);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : Records.where(Records.list(data, "ctsShipmentBookings"), "CompanyId", req.param("CompanyId", ""))) {
            JsonObject row = bookingRow(data, b);
            boolean isDispatched = Records.bool(row, "IsDispatched");
            if ((dispatched.equalsIgnoreCase("Not-Dispatched") && isDispatched)
                    || (dispatched.equalsIgnoreCase("Dispatched") && !isDispatched)) {
                continue;
            }
            if (field != null && !contains(Records.str(row, field), value)) {
                continue;
            }
            rows.add(row);
        }
        return pagedReply(req, rows, "_CTSShipmentBookingMDL");
    }

    /** CTSSaveShipmentBookingDetails: adds a booking for the company, numbered by the server. */
    static JsonElement saveBooking(Request req, JsonObject data) {
        JsonObject token = tokenCheck(req, data);
        if (token != null) {
            return token;
        }
        String[] required = {"CompanyId", "ShipmentType", "CustomerName", "Material", "PickupHub", "PickupAddress", "DropHub", "DropAddress"};
        for (String key : required) {
            if (req.param(key, "").isEmpty()) {
                return ctsFail(key + " is required", false);
            }
        }
        JsonArray bookings = Records.list(data, "ctsShipmentBookings");
        int id = Records.nextId(bookings, "ShipmentBookingId");
        String number = String.format("SHP%04d", id);
        JsonObject booking = Reply.of("ShipmentBookingId", id, "ShipmentNumber", number,
                "CompanyId", req.param("CompanyId", ""), "CreatedBy", req.param("UserId", ""));
        for (String key : new String[]{"ShipmentType", "CustomerName", "Material", "PickupHub", "PickupAddress", "DropHub", "DropAddress", "Remarks"}) {
            booking.addProperty(key, req.param(key, ""));
        }
        bookings.add(booking);
        return Reply.of("Result", true, "Data", Reply.of("ShipmentBookingId", id, "ShipmentNumber", number),
                "RefreshToken", false, "Message", "Shipment " + number + " Booked Successfully.", "status", Reply.STATUS_OK);
    }

    /** CTSGetShipmentDashboardDetails: the company's bookings in one status (New, Ongoing, Delayed). */
    static JsonElement dashboard(Request req, JsonObject data) {
        JsonObject token = tokenCheck(req, data);
        if (token != null) {
            return token;
        }
        String status = req.param("ShipmentStatus", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : Records.where(Records.list(data, "ctsShipmentBookings"), "CompanyId", req.param("CompanyId", ""))) {
            JsonObject row = bookingRow(data, b);
            if (Records.str(row, "ShipmentStatus").equalsIgnoreCase(status)) {
                rows.add(row);
            }
        }
        return pagedReply(req, rows, "_CTSShipmentDashboardMDL");
    }

    /** A dispatch (a vehicle) with the count and list of the bookings loaded on it. */
    private static JsonObject dispatchRow(JsonObject data, JsonObject dispatch) {
        JsonArray bookings = Records.list(data, "ctsShipmentBookings");
        JsonArray shipments = new JsonArray();
        String pickup = "";
        String drop = "";
        for (JsonElement id : dispatch.getAsJsonArray("ShipmentBookingIds")) {
            JsonObject b = Records.first(bookings, "ShipmentBookingId", id.getAsString());
            if (b == null) {
                continue;
            }
            if (shipments.size() == 0) {
                pickup = Records.str(b, "PickupHub");
                drop = Records.str(b, "DropHub");
            }
            shipments.add(Reply.of("ShipmentBookingId", Records.integer(b, "ShipmentBookingId"),
                    "ShipmentNumber", Records.str(b, "ShipmentNumber"),
                    "CustomerName", Records.str(b, "CustomerName"),
                    "Material", Records.str(b, "Material")));
        }
        return Reply.of("Pk_ShipmentDispatchId", Records.integer(dispatch, "Pk_ShipmentDispatchId"),
                "MachineDeviceMapId", Records.integer(dispatch, "MachineDeviceMapId"),
                "RegistrationNo", Records.str(dispatch, "RegistrationNo"),
                "Challan_No", Records.str(dispatch, "Challan_No"),
                "LoadShipmentCount", String.valueOf(shipments.size()),
                "PickupHub", pickup,
                "DropHub", drop,
                "ShipmentList", shipments);
    }

    /** CTSGetShipmentDispatchDetails: one page of the company's vehicles with or without shipments. */
    static JsonElement dispatches(Request req, JsonObject data) {
        JsonObject token = tokenCheck(req, data);
        if (token != null) {
            return token;
        }
        String assigned = req.param("IsAssigned", "Not-Assigned");
        String searchBy = req.param("SearchBy", "");
        String value = req.param("SearchValue", "");
        String field = searchBy.equalsIgnoreCase("ChallanNo") ? "Challan_No" : searchBy;
        if (!searchBy.isEmpty() && !Arrays.asList("RegistrationNo", "Challan_No", "LoadShipmentCount", "PickupHub", "DropHub").contains(field)) {
            return ctsFail("Unknown search type " + searchBy, false);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : Records.where(Records.list(data, "ctsShipmentDispatches"), "CompanyId", req.param("CompanyId", ""))) {
            JsonObject row = dispatchRow(data, d);
            boolean loaded = row.getAsJsonArray("ShipmentList").size() > 0;
            if (loaded != assigned.equalsIgnoreCase("Assigned")) {
                continue;
            }
            if (!searchBy.isEmpty() && (field.equals("LoadShipmentCount")
                    ? !Records.str(row, field).equals(value.trim()) : !contains(Records.str(row, field), value))) {
                continue;
            }
            rows.add(row);
        }
        return pagedReply(req, rows, "_ShipmetDispatchMDL");
    }

    /** CTSSaveShipmentDispatchDetails: loads bookings not yet dispatched on one vehicle, with its challan. */
    static JsonElement assignDispatch(Request req, JsonObject data) {
        JsonObject token = tokenCheck(req, data);
        if (token != null) {
            return token;
        }
        JsonObject dispatch = Records.first(Records.list(data, "ctsShipmentDispatches"), "MachineDeviceMapId", req.param("MachineDeviceMapId", ""));
        if (dispatch == null || !Records.str(dispatch, "CompanyId").equals(req.param("CompanyId", ""))) {
            return ctsFail("No such vehicle", false);
        }
        String challan = req.param("Challan_No", "");
        if (challan.isEmpty()) {
            return ctsFail("Challan No. is required", false);
        }
        JsonElement ids = req.jsonObject().get("ShipmentBookingIds");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            return ctsFail("Please Select Shipment", false);
        }
        JsonArray bookings = Records.list(data, "ctsShipmentBookings");
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject b = Records.first(bookings, "ShipmentBookingId", id.getAsString());
            if (b == null || !Records.str(b, "CompanyId").equals(Records.str(dispatch, "CompanyId"))) {
                return ctsFail("No such shipment " + id.getAsString(), false);
            }
            if (dispatchOf(data, b) != null) {
                return ctsFail("Shipment " + Records.str(b, "ShipmentNumber") + " is already dispatched", false);
            }
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            dispatch.getAsJsonArray("ShipmentBookingIds").add(id.getAsInt());
        }
        dispatch.addProperty("Challan_No", challan);
        return Reply.of("Result", true, "RefreshToken", false, "Message", "Shipment Assigned Successfully.", "status", Reply.STATUS_OK);
    }

    /** CTSDeleteShipmentDispatchDetails: takes every shipment off a vehicle. */
    static JsonElement deleteDispatch(Request req, JsonObject data) {
        JsonObject token = tokenCheck(req, data);
        if (token != null) {
            return token;
        }
        JsonObject dispatch = Records.first(Records.list(data, "ctsShipmentDispatches"), "MachineDeviceMapId", req.param("MachineDeviceMapId", ""));
        if (dispatch == null || !Records.str(dispatch, "CompanyId").equals(req.param("CompanyId", ""))
                || dispatch.getAsJsonArray("ShipmentBookingIds").size() == 0) {
            return ctsFail("No shipment is assigned to this vehicle", false);
        }
        dispatch.add("ShipmentBookingIds", new JsonArray());
        dispatch.addProperty("Challan_No", "");
        return Reply.of("Result", true, "RefreshToken", false, "Message", "Shipment Assignment Deleted Successfully.", "status", Reply.STATUS_OK);
    }

    // ---------------------------------------------------------------- CSTMS

    private static JsonObject fail(String message) {
        return Reply.of("Result", false, "Message", message, "Description", message, "status", Reply.STATUS_FAILED);
    }

    private static JsonObject ok(Object data, String message) {
        return Reply.of("Result", true, "Data", data, "Message", message, "Description", message, "status", Reply.STATUS_OK);
    }

    /** getAllTrips: one page of the company's trips, or of those matching TripNo / RegistrationNo. */
    static JsonElement allTrips(Request req, JsonObject data) {
        List<JsonObject> trips = Records.where(Records.list(data, "cstmsTrips"), "CompanyId", req.param("CompanyId", ""));
        if (trips.isEmpty()) {
            return fail("No trips found for this company");
        }
        String searchBy = req.param("SearchBy", "");
        String value = req.param("SearchValue", "");
        String field = searchBy.equalsIgnoreCase("TripNo") ? "Trip_No"
                : searchBy.equalsIgnoreCase("RegistrationNo") ? "Registration_No" : null;
        if (!searchBy.isEmpty() && field == null) {
            return fail("Unknown search type " + searchBy);
        }
        JsonArray rows = new JsonArray();
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject t : trips) {
            if (field == null || contains(Records.str(t, field), value)) {
                matching.add(t);
            }
        }
        for (JsonObject t : Records.page(matching, Records.whole(req.param("CurrentPage", "1")), Records.whole(req.param("RowPerpage", "10")))) {
            JsonObject row = new JsonObject();
            for (String key : TRIP_KEYS) {
                row.addProperty(key, Records.str(t, key));
            }
            rows.add(row);
        }
        return ok(rows, "");
    }

    /** getTripDetails: the chambers of one trip, with the trip's departure and arrival. */
    static JsonElement tripDetails(Request req, JsonObject data) {
        String tripId = req.param("TripID", "");
        JsonObject trip = Records.first(Records.list(data, "cstmsTrips"), "PK_Trans_Trip_ID", tripId);
        List<JsonObject> chambers = Records.where(Records.list(data, "cstmsTripChambers"), "PK_Trans_Trip_ID", tripId);
        if (trip == null || chambers.isEmpty()) {
            return fail("No details found for this trip");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject c : chambers) {
            JsonObject row = new JsonObject();
            for (String key : CHAMBER_KEYS) {
                row.addProperty(key, c.has(key) ? Records.str(c, key) : Records.str(trip, key));
            }
            row.addProperty("From_Location", Records.str(trip, "Start_Geo_Location"));
            row.addProperty("To_Location", Records.str(trip, "End_Geo_Location"));
            row.addProperty("FK_From_Geo_ID", Records.str(trip, "Start_Geo_Id"));
            row.addProperty("FK_To_Geo_ID", Records.str(trip, "End_Geo_Id"));
            rows.add(row);
        }
        return ok(rows, "");
    }

    // ---------------------------------------------------------------- LPA

    private static JsonObject vehicle(JsonObject data, String regNo, String companyId) {
        for (JsonObject v : Records.where(Records.list(data, "lpaVehicles"), "RegistrationNo", regNo)) {
            if (Records.str(v, "CompanyId").equals(companyId)) {
                return v;
            }
        }
        return null;
    }

    /** The vehicle's last security check (of the category when one is given), or null. */
    private static JsonObject lastCheck(JsonObject data, String regNo, String companyId, String category) {
        JsonObject last = null;
        for (JsonObject c : Records.where(Records.list(data, "lpaSecurityChecks"), "RegistrationNo", regNo)) {
            if (Records.str(c, "CompanyId").equals(companyId)
                    && (category == null || Records.str(c, "SecurityType").equalsIgnoreCase(category))) {
                last = c;
            }
        }
        return last;
    }

    /** The checklist; an item's SecurityValue tells whether the given check ticked it. */
    private static JsonArray checklist(JsonObject data, JsonObject check) {
        List<String> ticked = new ArrayList<>();
        if (check != null) {
            for (JsonElement e : check.getAsJsonArray("SecurityChecks")) {
                ticked.add(e.getAsString());
            }
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : Records.list(data, "lpaSecurityCheckItems")) {
            JsonObject item = e.getAsJsonObject();
            items.add(Reply.of("SecurityCheckId", Records.integer(item, "SecurityCheckId"),
                    "SecurityType", Records.str(item, "SecurityType"),
                    "SecurityName", Records.str(item, "SecurityName"),
                    "SecurityValue", ticked.contains(Records.str(item, "SecurityCheckId"))));
        }
        return items;
    }

    /** GetSecurityCheckDetails: the checklist for a known vehicle, else the failure that leads to adding it. */
    static JsonElement securityCheckDetails(Request req, JsonObject data) {
        String regNo = req.param("RegistrationNO", "");
        String companyId = req.param("CompanyId", "");
        if (vehicle(data, regNo, companyId) == null) {
            return fail("Vehicle " + regNo + " is not registered. Please add the vehicle.");
        }
        return ok(checklist(data, lastCheck(data, regNo, companyId, req.param("Category", ""))), "");
    }

    /** addvehicledetails: registers a vehicle and answers with its (unticked) checklist. */
    static JsonElement addVehicle(Request req, JsonObject data) {
        String[] required = {"RegistrationNo", "CompanyId", "VehicleMake", "VehicleModel", "VehicleVarient", "Category"};
        for (String key : required) {
            if (req.param(key, "").isEmpty()) {
                return fail(key + " is required");
            }
        }
        String regNo = req.param("RegistrationNo", "");
        String companyId = req.param("CompanyId", "");
        if (vehicle(data, regNo, companyId) != null) {
            return fail("Vehicle " + regNo + " already exists");
        }
        JsonObject v = new JsonObject();
        for (String key : required) {
            v.addProperty(key, req.param(key, ""));
        }
        v.addProperty("ProcessType", req.param("Category", "").equalsIgnoreCase("Inbound") ? "Unloading" : "Loading");
        v.addProperty("CreatedBy", req.param("CreatedBy", ""));
        Records.list(data, "lpaVehicles").add(v);
        return ok(checklist(data, null), "Vehicle added successfully");
    }

    /** LPASaveSecurityCheck: records a gate check of a vehicle with the ticked checklist items. */
    static JsonElement saveSecurityCheck(Request req, JsonObject data) {
        String regNo = req.param("RegistrationNo", "");
        String companyId = req.param("CompanyId", "");
        if (vehicle(data, regNo, companyId) == null) {
            return fail("Vehicle " + regNo + " is not registered");
        }
        String type = req.param("SecurityType", "");
        if (!type.equalsIgnoreCase("Inbound") && !type.equalsIgnoreCase("Outbound")) {
            return fail("SecurityType must be Inbound or Outbound");
        }
        JsonElement ticked = req.jsonObject().get("SecurityChecks");
        if (ticked == null || !ticked.isJsonArray() || ticked.getAsJsonArray().size() == 0) {
            return fail("Please Select Value");
        }
        JsonArray items = Records.list(data, "lpaSecurityCheckItems");
        for (JsonElement id : ticked.getAsJsonArray()) {
            if (Records.first(items, "SecurityCheckId", id.getAsString()) == null) {
                return fail("No such security check " + id.getAsString());
            }
        }
        JsonArray checks = Records.list(data, "lpaSecurityChecks");
        checks.add(Reply.of("securityCheckId", Records.nextId(checks, "securityCheckId"),
                "RegistrationNo", regNo, "CompanyId", companyId, "SecurityType", type,
                "CreatedBy", req.param("CreatedBy", ""),
                "SecurityCheckdate", Dates.format(new Date(), "dd/MM/yyyy HH:mm"),
                "SecurityChecks", ticked));
        return ok(new JsonArray(), "Security check saved successfully");
    }

    /** LPASecurityCheckedVehicle: the vehicles the user has checked in. */
    static JsonElement checkedVehicles(Request req, JsonObject data) {
        JsonArray rows = new JsonArray();
        for (JsonObject c : Records.where(Records.list(data, "lpaSecurityChecks"), "CreatedBy", req.param("userId", ""))) {
            rows.add(Reply.of("SecurityType", Records.str(c, "SecurityType"),
                    "RegistrationNo", Records.str(c, "RegistrationNo"),
                    "SecurityCheckdate", Records.str(c, "SecurityCheckdate")));
        }
        return rows.size() == 0 ? fail("No checked-in vehicle found") : ok(rows, "");
    }

    /** LPAGetRegistrationNo: the company's vehicles matching the typed text, with their process type. */
    static JsonElement registrationNumbers(Request req, JsonObject data) {
        String typed = req.param("RegistrationNo", "");
        JsonArray rows = new JsonArray();
        for (JsonObject v : Records.where(Records.list(data, "lpaVehicles"), "CompanyId", req.param("CompanyId", ""))) {
            if (!typed.isEmpty() && contains(Records.str(v, "RegistrationNo"), typed)) {
                rows.add(Reply.of("Value", Records.str(v, "RegistrationNo"), "Detail", Records.str(v, "ProcessType")));
            }
        }
        return rows.size() == 0 ? fail("No vehicle found for " + typed) : ok(rows, "");
    }

    /** LPAGetOBDData: the company's materials and points, for a registered vehicle. */
    static JsonElement obdData(Request req, JsonObject data) {
        String companyId = req.param("CompanyId", "");
        if (vehicle(data, req.param("RegistrationNo", ""), companyId) == null) {
            return fail("Vehicle is not registered");
        }
        JsonArray materials = new JsonArray();
        for (JsonObject m : Records.where(Records.list(data, "lpaMaterials"), "CompanyId", companyId)) {
            materials.add(Reply.of("material", Records.str(m, "material"), "materialId", Records.integer(m, "materialId")));
        }
        JsonArray points = new JsonArray();
        for (JsonObject p : Records.where(Records.list(data, "lpaPoints"), "CompanyId", companyId)) {
            points.add(Reply.of("point", Records.str(p, "point"), "pointId", Records.integer(p, "pointId")));
        }
        return ok(Reply.of("MaterialList", materials, "PointList", points), "");
    }

    /** LPAGetUnits: the units a material is measured in. */
    static JsonElement units(Request req, JsonObject data) {
        JsonObject material = Records.first(Records.list(data, "lpaMaterials"), "materialId", req.param("MaterialId", ""));
        if (material == null) {
            return fail("No such material");
        }
        JsonArray rows = new JsonArray();
        JsonArray units = Records.list(data, "lpaUnits");
        for (JsonElement id : material.getAsJsonArray("unitIds")) {
            JsonObject u = Records.first(units, "unitId", id.getAsString());
            if (u != null) {
                rows.add(Reply.of("unit", Records.str(u, "unit"), "unitId", Records.str(u, "unitId")));
            }
        }
        return ok(rows, "");
    }

    /** LPASaveMaterialDispatch: the material a checked-in vehicle takes at each point. */
    static JsonElement saveMaterialDispatch(Request req, JsonObject data) {
        String regNo = req.param("registrationNo", "");
        String companyId = req.param("companyId", "");
        if (vehicle(data, regNo, companyId) == null) {
            return fail("Vehicle " + regNo + " is not registered");
        }
        JsonObject check = lastCheck(data, regNo, companyId, null);
        if (check == null) {
            return fail("Vehicle " + regNo + " has not passed the security check");
        }
        JsonElement list = req.jsonObject().get("dispatchList");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return fail("Please add material");
        }
        JsonArray dispatches = Records.list(data, "lpaDispatches");
        List<JsonObject> added = new ArrayList<>();
        int id = Records.nextId(dispatches, "dispatchId");
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            JsonObject point = Records.first(Records.list(data, "lpaPoints"), "pointId", Records.str(row, "pointId"));
            JsonObject material = Records.first(Records.list(data, "lpaMaterials"), "materialId", Records.str(row, "materialId"));
            if (point == null || material == null) {
                return fail("Please Select point and Material");
            }
            boolean unitOfMaterial = false;
            for (JsonElement u : material.getAsJsonArray("unitIds")) {
                unitOfMaterial |= u.getAsString().equals(Records.str(row, "unitId"));
            }
            if (!unitOfMaterial) {
                return fail("Please Select Unit of " + Records.str(material, "material"));
            }
            double quantity = Records.number(row, "quantity");
            if (quantity <= 0) {
                return fail("Please add quantity");
            }
            JsonObject unit = Records.first(Records.list(data, "lpaUnits"), "unitId", Records.str(row, "unitId"));
            added.add(Reply.of("dispatchId", id++, "securityCheckId", Records.integer(check, "securityCheckId"),
                    "RegistrationNo", regNo, "CompanyId", companyId,
                    "pointId", Records.integer(point, "pointId"), "materialId", Records.integer(material, "materialId"),
                    "materialName", Records.str(material, "material"), "unitId", Records.integer(row, "unitId"),
                    "quantity", Records.str(row, "quantity") + " " + Records.str(unit, "unit"), "actualQty", "",
                    "processType", req.param("processType", ""), "createdBy", req.param("createdBy", "")));
        }
        for (JsonObject d : added) {
            dispatches.add(d);
        }
        return ok(new JsonArray(), "Material dispatch saved successfully");
    }

    /** LPAGetPointSupervisor: the points the user supervises. */
    static JsonElement supervisorPoints(Request req, JsonObject data) {
        String supervisor = req.param("SupervisorId", "");
        JsonArray rows = new JsonArray();
        for (JsonElement e : Records.list(data, "lpaPoints")) {
            JsonObject p = e.getAsJsonObject();
            for (JsonElement s : p.getAsJsonArray("Supervisors")) {
                if (s.getAsString().equals(supervisor)) {
                    rows.add(Reply.of("point", Records.str(p, "point"), "pointId", Records.str(p, "pointId")));
                }
            }
        }
        return rows.size() == 0 ? fail("No point is assigned to you") : ok(rows, "");
    }

    /** The load/unload record of a security check at a point, or null. */
    private static JsonObject loadUnload(JsonObject data, String pointId, String securityId) {
        for (JsonObject r : Records.where(Records.list(data, "lpaLoadUnload"), "pointId", pointId)) {
            if (Records.str(r, "securityCheckId").equals(securityId)) {
                return r;
            }
        }
        return null;
    }

    /** The security checks with material to load or unload at the point, in order, by id. */
    private static Map<String, JsonObject> checksAtPoint(JsonObject data, String pointId) {
        Map<String, JsonObject> checks = new LinkedHashMap<>();
        for (JsonObject d : Records.where(Records.list(data, "lpaDispatches"), "pointId", pointId)) {
            String id = Records.str(d, "securityCheckId");
            JsonObject check = Records.first(Records.list(data, "lpaSecurityChecks"), "securityCheckId", id);
            if (check != null) {
                checks.put(id, check);
            }
        }
        return checks;
    }

    /** LPAGetLoadUnloadData: the vehicles at a point, each with its hopper and progress state. */
    static JsonElement loadUnloadData(Request req, JsonObject data) {
        String pointId = req.param("PointId", "");
        String regNo = req.param("RegNo", "");
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, JsonObject> e : checksAtPoint(data, pointId).entrySet()) {
            String reg = Records.str(e.getValue(), "RegistrationNo");
            if (!regNo.isEmpty() && !contains(reg, regNo)) {
                continue;
            }
            JsonObject record = loadUnload(data, pointId, e.getKey());
            boolean assigned = record != null && record.getAsJsonArray("assignedHopper").size() > 0;
            String status = !assigned ? "" : Records.str(record, "actualEnd").isEmpty() ? "Update" : "Completed";
            rows.add(Reply.of("registrationNo", reg, "hoppers", assigned ? "Assigned" : "Assign",
                    "status", status, "securityCheckId", e.getKey()));
        }
        return rows.size() == 0 ? fail("No vehicle found at this point") : ok(rows, "");
    }

    /** LPAGetRegistrationNoForLoadUnload: registration numbers at the point matching the typed text. */
    static JsonElement loadUnloadRegistrationNumbers(Request req, JsonObject data) {
        String typed = req.param("RegistrationNo", "");
        JsonArray rows = new JsonArray();
        for (JsonObject check : checksAtPoint(data, req.param("PointId", "")).values()) {
            String reg = Records.str(check, "RegistrationNo");
            if (contains(reg, typed) && !rows.contains(Reply.json(reg))) {
                rows.add(reg);
            }
        }
        return rows.size() == 0 ? fail("No vehicle found for " + typed) : ok(rows, "");
    }

    /** LPAGetHopperByPointId: the hoppers of a point. */
    static JsonElement hoppers(Request req, JsonObject data) {
        JsonArray rows = new JsonArray();
        for (JsonObject h : Records.where(Records.list(data, "lpaHoppers"), "pointId", req.param("PointId", ""))) {
            rows.add(Reply.of("Value", Records.str(h, "Value"), "ID", Records.integer(h, "ID")));
        }
        return rows.size() == 0 ? fail("No hopper found for this point") : ok(rows, "");
    }

    private static JsonArray materials(JsonObject data, String securityId, String pointId) {
        JsonArray rows = new JsonArray();
        for (JsonObject d : Records.where(Records.list(data, "lpaDispatches"), "securityCheckId", securityId)) {
            if (pointId == null || Records.str(d, "pointId").equals(pointId)) {
                rows.add(Reply.of("materialName", Records.str(d, "materialName"), "quantity", Records.str(d, "quantity"),
                        "actualQty", Records.str(d, "actualQty"), "dispatchId", Records.str(d, "dispatchId")));
            }
        }
        return rows;
    }

    /** LPAGetLoadUnloadDetails: the times, hoppers and materials of one vehicle at one point. */
    static JsonElement loadUnloadDetails(Request req, JsonObject data) {
        String pointId = req.param("PointId", "");
        String securityId = req.param("SecurityId", "");
        if (!checksAtPoint(data, pointId).containsKey(securityId)) {
            return fail("No load/unload found for this vehicle at this point");
        }
        JsonObject record = loadUnload(data, pointId, securityId);
        return ok(Reply.of("expectedStart", Records.str(record, "expectedStart"),
                "expectedEnd", Records.str(record, "expectedEnd"),
                "actualStart", Records.str(record, "actualStart"),
                "actualEnd", Records.str(record, "actualEnd"),
                "comments", Records.str(record, "comments"),
                "materialList", materials(data, securityId, pointId),
                "hopperList", record == null ? new JsonArray() : record.getAsJsonArray("assignedHopper")), "");
    }

    /** LPASaveLoadUnloadDetails: the hoppers, times, comments and actual quantities of a load/unload. */
    static JsonElement saveLoadUnloadDetails(Request req, JsonObject data) {
        String pointId = req.param("pointId", "");
        String securityId = req.param("securityId", "");
        if (!checksAtPoint(data, pointId).containsKey(securityId)) {
            return fail("No load/unload found for this vehicle at this point");
        }
        Date start = Dates.parse(req.param("expectedStart", ""));
        Date end = Dates.parse(req.param("expectedEnd", ""));
        if (start == null || end == null) {
            return fail("Please select Expected Start and End time");
        }
        if (!end.after(start)) {
            return fail("Please select expected end time larger than Start time");
        }
        JsonArray hoppers = new JsonArray();
        JsonElement given = req.jsonObject().get("assignedHopper");
        if (given != null && given.isJsonArray()) {
            for (JsonElement h : given.getAsJsonArray()) {
                JsonObject hopper = Records.first(Records.list(data, "lpaHoppers"), "ID", h.getAsString());
                if (hopper == null || !Records.str(hopper, "pointId").equals(pointId)) {
                    return fail("No such hopper " + h.getAsString() + " at this point");
                }
                hoppers.add(h.getAsInt());
            }
        }
        JsonObject record = loadUnload(data, pointId, securityId);
        if (record == null) {
            record = Reply.of("securityCheckId", securityId, "pointId", pointId);
            Records.list(data, "lpaLoadUnload").add(record);
        }
        record.add("assignedHopper", hoppers);
        record.addProperty("expectedStart", req.param("expectedStart", ""));
        record.addProperty("expectedEnd", req.param("expectedEnd", ""));
        for (String key : new String[]{"actualStart", "actualEnd"}) {
            if (!req.param(key, "").isEmpty()) {
                record.addProperty(key, req.param(key, ""));
            }
        }
        record.addProperty("comments", req.param("comments", ""));
        record.addProperty("updatedBy", req.param("updatedBy", ""));
        JsonElement list = req.jsonObject().get("MaterialList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject d = Records.first(Records.list(data, "lpaDispatches"), "dispatchId", Records.str(e.getAsJsonObject(), "dispatchId"));
                if (d != null && Records.str(d, "securityCheckId").equals(securityId)) {
                    d.addProperty("actualQty", Records.str(e.getAsJsonObject(), "actualQty"));
                }
            }
        }
        return ok(new JsonArray(), "Load/Unload details saved successfully");
    }

    /** LPAGetVehicleLoadUnloadStatusData: the company's vehicles done at a point, with their final check state. */
    static JsonElement qualityCheckList(Request req, JsonObject data) {
        String regNo = req.param("RegNo", "");
        JsonArray rows = new JsonArray();
        for (JsonObject check : Records.where(Records.list(data, "lpaSecurityChecks"), "CompanyId", req.param("companyId", ""))) {
            String id = Records.str(check, "securityCheckId");
            boolean done = false;
            for (JsonObject r : Records.where(Records.list(data, "lpaLoadUnload"), "securityCheckId", id)) {
                done |= !Records.str(r, "actualEnd").isEmpty();
            }
            String reg = Records.str(check, "RegistrationNo");
            if (!done || (!regNo.isEmpty() && !contains(reg, regNo))) {
                continue;
            }
            boolean checked = check.has("QCImages");
            rows.add(Reply.of("registrationNo", reg, "status", checked ? "Completed" : "Pending",
                    "actions", checked ? "View" : "Upload", "securityCheckId", id));
        }
        return rows.size() == 0 ? fail("No vehicle found") : ok(rows, "");
    }

    /** LPAGetFinalQualityCheckData: the materials, photos and comments of a vehicle's final check. */
    static JsonElement finalQualityCheck(Request req, JsonObject data) {
        JsonObject check = Records.first(Records.list(data, "lpaSecurityChecks"), "securityCheckId", req.param("secuityCheckId", ""));
        if (check == null) {
            return fail("No such security check");
        }
        JsonArray urls = new JsonArray();
        JsonElement images = check.get("QCImages");
        if (images != null && images.isJsonArray()) {
            for (JsonElement name : images.getAsJsonArray()) {
                urls.add(imagesBase + name.getAsString());
            }
        }
        return ok(Reply.of("LPASvcLoadUnloadMaterialDetailMDLList", materials(data, Records.str(check, "securityCheckId"), null),
                "ImageURLs", urls, "Comments", Records.str(check, "QCComments")), "");
    }

    /** UploadNewImage: keeps a photo (the raw body) as the file images/<a new name> and answers its name and URL. */
    static JsonElement uploadImage(Request req, JsonObject data) throws IOException {
        if (req.body.isEmpty()) {
            return fail("No image received");
        }
        JsonArray images = Records.list(data, "lpaImages");
        String name = "LPA_" + (images.size() + 1) + ".jpg";
        String url = imagesBase + name;
        Files.write(new File(server.imagesDir, name).toPath(), req.body.getBytes(StandardCharsets.ISO_8859_1));
        images.add(Reply.of("ImageName", name, "ImageURL", url, "Size", req.body.length()));
        return ok(Reply.of("ImageName", name, "ImageURL", url), "Image uploaded successfully");
    }

    /** LPAUpdateFinalQualityCheck: stores the final check's comments and the uploaded photos (Image1..Image5). */
    static JsonElement updateFinalQualityCheck(Request req, JsonObject data) {
        JsonObject check = Records.first(Records.list(data, "lpaSecurityChecks"), "securityCheckId", req.param("SecurityCheckId", ""));
        if (check == null) {
            return fail("No such security check");
        }
        JsonArray names = new JsonArray();
        for (int i = 1; i <= 5; i++) {
            String name = req.param("Image" + i, "");
            if (name.isEmpty()) {
                continue;
            }
            if (Records.first(Records.list(data, "lpaImages"), "ImageName", name) == null) {
                return fail("No such image " + name);
            }
            names.add(name);
        }
        check.add("QCImages", names);
        check.addProperty("QCComments", req.param("Comments", ""));
        return ok(new JsonArray(), "Final quality check updated successfully");
    }
}
