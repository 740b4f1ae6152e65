/*
 * Part of the stand-in for the app's backend (see StandInServer): the endpoints of the dashboards
 * (driving behaviour, customer summary and run reports, vehicle dashboard and immobilizer, e-lock
 * and SIM-tracking trips, outbound trips). The vehicles are those of "vehicles"; what the dashboards
 * add to them is under "dashboardVehicles", their days of running under "dashboardRuns", their
 * alerts under "dashboardAlerts", and the trips under "dashboardElockTrips", "dashboardSimTrips"
 * and "dashboardOutboundTrips". Runs and alerts name their day as daysAgo (0 is today), so the
 * records stay those of the current days and months whenever the server runs.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class DashboardEndpoints {

    /** The alert types of the driving-behaviour screens and the count key each one adds to. */
    private static final String[][] ALERT_COUNTS = {
            {"Collision", "collisionCount"},
            {"Overspeed", "overSpeedCount"},
            {"Power Cut Off", "cutOffCount"},
            {"Panic", "panicCount"},
            {"Case Tampering", "caseTampringCount"},
            {"Low Battery Power", "lowBatteryCount"},
            {"HarshBraking", "harshBraking"},
            {"SuddenAcceleration", "harhAccel"},
            {"HarshSteering", "harshSteeringCount"},
            {"Battery Tampering", "batteryTampringCount"},
    };

    private DashboardEndpoints() {
    }

    static void register(StandInServer server) {
        server.register("driverDashboardCompanyWise", DashboardEndpoints::driverDashboardCompanyWise);
        server.register("driverVehicleWiseMonthlyData", DashboardEndpoints::driverVehicleWiseMonthlyData);
        server.register("driverBehaviourDayWise", DashboardEndpoints::driverBehaviourDayWise);
        server.register("DriverBehaviourDetails", DashboardEndpoints::driverBehaviourDetails);
        server.register("DashboardSummary", DashboardEndpoints::dashboardSummary);
        server.register("DashboardSummaryVehicleWise", DashboardEndpoints::dashboardSummaryVehicleWise);
        server.register("runReport", DashboardEndpoints::runReport);
        server.register("vehicleDashBoardData", DashboardEndpoints::vehicleDashBoardData);
        server.register("CheckTripStatus", DashboardEndpoints::checkTripStatus);
        server.register("UnlockDeviceTripPassword", DashboardEndpoints::unlockDeviceTripPassword);
        server.register("unloackDeviceCommand", DashboardEndpoints::unlockDeviceCommand);
        server.register("ImobilizeList", DashboardEndpoints::imobilizeList);
        server.register("Imobilize", DashboardEndpoints::imobilize);
        server.register("GetTripDashboardDetails", DashboardEndpoints::tripDashboardDetails);
        server.register("GetElockDashboardData", DashboardEndpoints::elockDashboardData);
        server.register("GetElockRequestTripData", DashboardEndpoints::elockRequestTripData);
        server.register("GetTrackingDataByTripId", DashboardEndpoints::trackingDataByTripId);
        server.register("ElockForcefullyCloseTrip", DashboardEndpoints::elockForcefullyCloseTrip);
        server.register("GetSimTripDashboardDetails", DashboardEndpoints::simTripDashboardDetails);
        server.register("UpdateTripDetails", DashboardEndpoints::updateTripDetails);
        server.register("CloseTrip", DashboardEndpoints::closeTrip);
    }

    // ---------------------------------------------------------------- shared helpers

    /** The day a run or alert record is of: today minus its daysAgo, at midnight. */
    static Date day(JsonObject record) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -Records.integer(record, "daysAgo"));
        return c.getTime();
    }

    /** The day of the record at its time of day ("HH:mm:ss" in the field). */
    static Date at(JsonObject record, String timeField) {
        Date d = Dates.parse(Dates.format(day(record), "yyyy-MM-dd") + " " + Records.str(record, timeField));
        return d == null ? day(record) : d;
    }

    /** Whether the record's day is in month (1-12) of year. */
    static boolean inMonth(JsonObject record, String month, String year) {
        Calendar c = Calendar.getInstance();
        c.setTime(day(record));
        return String.valueOf(c.get(Calendar.MONTH) + 1).equals(month.trim())
                && String.valueOf(c.get(Calendar.YEAR)).equals(year.trim());
    }

    /** The vehicles ("vehicles") of a company. */
    static List<JsonObject> companyVehicles(JsonObject data, String companyId) {
        return Records.where(Records.list(data, "vehicles"), "clientId", companyId);
    }

    /** The registration numbers of a company, or only regNo when it is one of them and not "0". */
    static List<String> registrations(JsonObject data, String companyId, String regNo) {
        List<String> numbers = new ArrayList<>();
        for (JsonObject v : companyVehicles(data, companyId)) {
            String number = Records.str(v, "registration_no");
            if (regNo == null || regNo.isEmpty() || "0".equals(regNo) || number.equalsIgnoreCase(regNo)) {
                numbers.add(number);
            }
        }
        return numbers;
    }

    /** Minutes as "HH:mm" (hours may pass 24 in monthly totals). */
    static String hoursMinutes(int minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    /** Kilometres with at most one decimal: 12.0 as "12", 12.25 as "12.3". */
    static String km(double km) {
        double rounded = Math.round(km * 10) / 10.0;
        return rounded == Math.floor(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded);
    }

    /** A whole number in text (0 when it is none). */
    static int whole(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The records of list whose registration field is one of numbers. */
    static List<JsonObject> ofVehicles(JsonObject data, String list, String field, List<String> numbers) {
        return Records.whereIn(Records.list(data, list), field, numbers);
    }

    // ---------------------------------------------------------------- driving behaviour

    /** A zero count for every alert type. */
    private static Map<String, Integer> zeroCounts() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String[] type : ALERT_COUNTS) {
            counts.put(type[1], 0);
        }
        return counts;
    }

    /** Adds the alerts to counts by their type; alerts of other types are not counted. */
    private static void count(Map<String, Integer> counts, List<JsonObject> alerts) {
        for (JsonObject alert : alerts) {
            for (String[] type : ALERT_COUNTS) {
                if (type[0].equalsIgnoreCase(Records.str(alert, "alertType"))) {
                    counts.put(type[1], counts.get(type[1]) + 1);
                }
            }
        }
    }

    private static void putCounts(JsonObject row, Map<String, Integer> counts) {
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            row.addProperty(e.getKey(), String.valueOf(e.getValue()));
        }
    }

    private static List<JsonObject> monthOf(List<JsonObject> records, String month, String year) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : records) {
            if (inMonth(r, month, year)) {
                found.add(r);
            }
        }
        return found;
    }

    /** Distance and overspeeding duration of runs, put as distanceTraveled and overSpeeding. */
    private static void putRunTotals(JsonObject row, List<JsonObject> runs) {
        double distance = 0;
        int overspeed = 0;
        for (JsonObject run : runs) {
            distance += Records.number(run, "Travelled_KM");
            overspeed += Records.integer(run, "overspeedMinutes");
        }
        row.addProperty("distanceTraveled", km(distance));
        row.addProperty("overSpeeding", hoursMinutes(overspeed));
    }

    /** driverDashboardCompanyWise: clientId, month, year → the company's alert counts of that month. */
    static JsonElement driverDashboardCompanyWise(Request req, JsonObject data) {
        List<String> numbers = registrations(data, req.param("clientId", ""), "0");
        if (numbers.isEmpty()) {
            return Reply.fail("result", "description", "No vehicle found for this company");
        }
        Map<String, Integer> counts = zeroCounts();
        count(counts, monthOf(ofVehicles(data, "dashboardAlerts", "registrationNo", numbers),
                req.param("month", ""), req.param("year", "")));
        JsonObject row = new JsonObject();
        putCounts(row, counts);
        JsonArray rows = new JsonArray();
        rows.add(row);
        return Reply.of("result", true, "data", rows, "description", "", "status", Reply.STATUS_OK);
    }

    /**
     * driverVehicleWiseMonthlyData: clientId, month, year, registrationNo ("0" for all) → per
     * vehicle that ran or raised alerts that month, its alert counts, distance and overspeeding.
     */
    static JsonElement driverVehicleWiseMonthlyData(Request req, JsonObject data) {
        String month = req.param("month", "");
        String year = req.param("year", "");
        JsonArray rows = new JsonArray();
        for (String number : registrations(data, req.param("clientId", ""), req.param("registrationNo", "0"))) {
            List<String> one = new ArrayList<>();
            one.add(number);
            List<JsonObject> alerts = monthOf(ofVehicles(data, "dashboardAlerts", "registrationNo", one), month, year);
            List<JsonObject> runs = monthOf(ofVehicles(data, "dashboardRuns", "RegistrationNo", one), month, year);
            if (alerts.isEmpty() && runs.isEmpty()) {
                continue;
            }
            Map<String, Integer> counts = zeroCounts();
            count(counts, alerts);
            JsonObject row = Reply.of("registrationNo", number, "month", month, "year", year);
            putCounts(row, counts);
            putRunTotals(row, runs);
            rows.add(row);
        }
        if (rows.size() == 0) {
            return Reply.fail("Result", "Description", "No record found");
        }
        return Reply.of("Result", true, "Data", rows, "Description", "", "status", Reply.STATUS_OK);
    }

    /**
     * driverBehaviourDayWise: clientId, month, year, registrationNo → per day of that month on which
     * the vehicle ran or raised alerts, its counts, distance and overspeeding; alertDateTime is the
     * day as dd-MM-yyyy, reportDate as yyyy-MM-dd.
     */
    static JsonElement driverBehaviourDayWise(Request req, JsonObject data) {
        String month = req.param("month", "");
        String year = req.param("year", "");
        List<String> one = registrations(data, req.param("clientId", ""), req.param("registrationNo", ""));
        if (one.size() != 1) {
            return Reply.fail("Result", "Description", "No vehicle found");
        }
        TreeMap<String, List<JsonObject>> alertsByDay = new TreeMap<>();
        TreeMap<String, List<JsonObject>> runsByDay = new TreeMap<>();
        for (JsonObject a : monthOf(ofVehicles(data, "dashboardAlerts", "registrationNo", one), month, year)) {
            group(alertsByDay, Dates.format(day(a), "yyyy-MM-dd"), a);
            group(runsByDay, Dates.format(day(a), "yyyy-MM-dd"), null);
        }
        for (JsonObject r : monthOf(ofVehicles(data, "dashboardRuns", "RegistrationNo", one), month, year)) {
            group(runsByDay, Dates.format(day(r), "yyyy-MM-dd"), r);
        }
        JsonArray rows = new JsonArray();
        for (String reportDate : runsByDay.keySet()) {
            Map<String, Integer> counts = zeroCounts();
            List<JsonObject> alerts = alertsByDay.get(reportDate);
            if (alerts != null) {
                count(counts, alerts);
            }
            JsonObject row = Reply.of("registrationNo", one.get(0), "month", month, "year", year,
                    "reportDate", reportDate,
                    "alertDateTime", Dates.format(Dates.parse(reportDate), "dd-MM-yyyy"));
            putCounts(row, counts);
            putRunTotals(row, runsByDay.get(reportDate));
            rows.add(row);
        }
        if (rows.size() == 0) {
            return Reply.fail("Result", "Description", "No record found");
        }
        return Reply.of("Result", true, "Data", rows, "Description", "", "status", Reply.STATUS_OK);
    }

    private static void group(TreeMap<String, List<JsonObject>> groups, String key, JsonObject record) {
        List<JsonObject> list = groups.get(key);
        if (list == null) {
            list = new ArrayList<>();
            groups.put(key, list);
        }
        if (record != null) {
            list.add(record);
        }
    }

    /**
     * DriverBehaviourDetails: clientId, registrationNo, alertType, startDate, endDate → the
     * vehicle's alerts of that type in that window, oldest first.
     */
    static JsonElement driverBehaviourDetails(Request req, JsonObject data) {
        List<String> one = registrations(data, req.param("clientId", ""), req.param("registrationNo", ""));
        Date from = Dates.parse(req.param("startDate"));
        Date to = Dates.parse(req.param("endDate"));
        if (one.size() != 1 || from == null || to == null) {
            return Reply.fail("Result", "Description", "Vehicle, start and end date are required");
        }
        String type = req.param("alertType", "");
        TreeMap<Date, List<JsonObject>> found = new TreeMap<>();
        for (JsonObject a : ofVehicles(data, "dashboardAlerts", "registrationNo", one)) {
            Date when = at(a, "time");
            if (Records.str(a, "alertType").equalsIgnoreCase(type) && Dates.between(when, from, to)) {
                List<JsonObject> same = found.get(when);
                if (same == null) {
                    same = new ArrayList<>();
                    found.put(when, same);
                }
                same.add(a);
            }
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<Date, List<JsonObject>> e : found.entrySet()) {
            for (JsonObject a : e.getValue()) {
                rows.add(Reply.of("alertDateTime", Dates.format(e.getKey(), "dd-MM-yyyy HH:mm:ss"),
                        "alertLocation", Records.str(a, "location"),
                        "alertType", Records.str(a, "alertType"),
                        "registrationNo", one.get(0)));
            }
        }
        return Reply.of("Result", true, "Data", rows, "Description", "", "status", Reply.STATUS_OK);
    }

    // ---------------------------------------------------------------- customer summary and run reports

    /** The minutes of the days of month/year that have begun (the month's days when it is over). */
    private static int elapsedMinutes(String month, String year) {
        Calendar now = Calendar.getInstance();
        Calendar first = Calendar.getInstance();
        first.clear();
        try {
            first.set(Integer.parseInt(year.trim()), Integer.parseInt(month.trim()) - 1, 1);
        } catch (NumberFormatException e) {
            return 0;
        }
        if (first.after(now)) {
            return 0;
        }
        boolean current = first.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && first.get(Calendar.MONTH) == now.get(Calendar.MONTH);
        int days = current ? now.get(Calendar.DAY_OF_MONTH) : first.getActualMaximum(Calendar.DAY_OF_MONTH);
        return days * 24 * 60;
    }

    /** Sum of an integer field over runs. */
    private static int sum(List<JsonObject> runs, String field) {
        int total = 0;
        for (JsonObject run : runs) {
            total += Records.integer(run, field);
        }
        return total;
    }

    /** The totals of runs: distance, moving, idling, AC on moving / idling, overspeeding. */
    private static JsonObject runTotals(List<JsonObject> runs) {
        double distance = 0;
        for (JsonObject run : runs) {
            distance += Records.number(run, "Travelled_KM");
        }
        return Reply.of("distanceTraveled", km(distance),
                "hrsTraveled", hoursMinutes(sum(runs, "movingMinutes")),
                "hrsIdling", hoursMinutes(sum(runs, "idleMinutes")),
                "acONOnMovement", hoursMinutes(sum(runs, "acMovingMinutes")),
                "acONOnIdling", hoursMinutes(sum(runs, "acIdleMinutes")),
                "overSpeeding", hoursMinutes(sum(runs, "overspeedMinutes")));
    }

    /** Minutes the vehicles stood with the ignition off over the elapsed days of the month. */
    private static String notMoved(List<JsonObject> runs, int vehicles, String month, String year) {
        int off = vehicles * elapsedMinutes(month, year) - sum(runs, "movingMinutes") - sum(runs, "idleMinutes");
        return hoursMinutes(Math.max(0, off));
    }

    /**
     * DashboardSummary: clientId, month, year → the company's totals of that month over all its
     * vehicles (durations as HH:mm, distance in km).
     */
    static JsonElement dashboardSummary(Request req, JsonObject data) {
        String month = req.param("month", "");
        String year = req.param("year", "");
        List<String> numbers = registrations(data, req.param("clientId", ""), "0");
        if (numbers.isEmpty()) {
            return Reply.fail("result", "description", "No vehicle found for this company");
        }
        List<JsonObject> runs = monthOf(ofVehicles(data, "dashboardRuns", "RegistrationNo", numbers), month, year);
        JsonObject row = runTotals(runs);
        row.addProperty("acOFFMoving", hoursMinutes(sum(runs, "movingMinutes") - sum(runs, "acMovingMinutes")));
        row.addProperty("numberOfVehicle", String.valueOf(numbers.size()));
        row.addProperty("notMovedHrs", notMoved(runs, numbers.size(), month, year));
        JsonArray rows = new JsonArray();
        rows.add(row);
        return Reply.of("result", true, "data", rows, "description", "", "status", Reply.STATUS_OK);
    }

    /**
     * DashboardSummaryVehicleWise: clientId, registrationNo ("0" for all), month, year → the
     * month's totals of each vehicle that ran in it.
     */
    static JsonElement dashboardSummaryVehicleWise(Request req, JsonObject data) {
        String month = req.param("month", "");
        String year = req.param("year", "");
        String companyId = req.param("clientId", "");
        String companyName = companyName(data, companyId);
        JsonArray rows = new JsonArray();
        for (String number : registrations(data, companyId, req.param("registrationNo", "0"))) {
            List<String> one = new ArrayList<>();
            one.add(number);
            List<JsonObject> runs = monthOf(ofVehicles(data, "dashboardRuns", "RegistrationNo", one), month, year);
            if (runs.isEmpty()) {
                continue;
            }
            JsonObject row = runTotals(runs);
            row.addProperty("notMovedHrs", notMoved(runs, 1, month, year));
            row.addProperty("registrationNo", number);
            row.addProperty("companyName", companyName);
            row.addProperty("month", month);
            row.addProperty("year", year);
            rows.add(row);
        }
        if (rows.size() == 0) {
            return Reply.fail("Result", "Description", "No record found");
        }
        return Reply.of("Result", true, "Data", rows, "Description", "", "status", Reply.STATUS_OK);
    }

    /**
     * runReport: clientId, regNo, startDate, endDate → the vehicle's runs that began in that
     * window, oldest first, each a day's run report; the fuel and load figures come with the
     * vehicles that report them.
     */
    static JsonElement runReport(Request req, JsonObject data) {
        List<String> one = registrations(data, req.param("clientId", ""), req.param("regNo", ""));
        Date from = Dates.parse(req.param("startDate"));
        Date to = Dates.parse(req.param("endDate"));
        if (one.size() != 1 || from == null || to == null) {
            return Reply.fail("Result", "Description", "Vehicle, start and end date are required");
        }
        JsonObject vehicle = Records.first(Records.list(data, "vehicles"), "registration_no", one.get(0));
        TreeMap<Date, List<JsonObject>> found = new TreeMap<>();
        for (JsonObject run : ofVehicles(data, "dashboardRuns", "RegistrationNo", one)) {
            Date start = at(run, "FirstIgnitionOn");
            if (Dates.between(start, from, to)) {
                if (!found.containsKey(start)) {
                    found.put(start, new ArrayList<JsonObject>());
                }
                found.get(start).add(run);
            }
        }
        JsonArray rows = new JsonArray();
        String time = "yyyy-MM-dd HH:mm:ss";
        for (List<JsonObject> runs : found.values()) {
            for (JsonObject run : runs) {
                int moving = Records.integer(run, "movingMinutes");
                int idle = Records.integer(run, "idleMinutes");
                int span = (int) ((at(run, "LastIgnitionOff").getTime() - at(run, "FirstIgnitionOn").getTime()) / 60000);
                JsonObject row = Reply.of("RegistrationNo", one.get(0),
                        "Start_Location", Records.str(run, "Start_Location"),
                        "End_Location", Records.str(run, "End_Location"),
                        "PollingStart_Time", Dates.format(at(run, "pollingStart"), time),
                        "PollingEnd_Time", Dates.format(at(run, "pollingEnd"), time),
                        "FirstIgnitionOn", Dates.format(at(run, "FirstIgnitionOn"), time),
                        "LastIgnitionOff", Dates.format(at(run, "LastIgnitionOff"), time),
                        "Travelled_KM", km(Records.number(run, "Travelled_KM")),
                        "MovingTime", hoursMinutes(moving),
                        "IdleTimes", hoursMinutes(idle),
                        "StoppingTime", hoursMinutes(Math.max(0, span - moving)),
                        "TotalIgnition_On", hoursMinutes(moving + idle),
                        "TotalIgnition_Off", hoursMinutes(Math.max(0, 24 * 60 - moving - idle)),
                        "AcMovingTime", hoursMinutes(Records.integer(run, "acMovingMinutes")),
                        "AcStoppingTime", hoursMinutes(Records.integer(run, "acIdleMinutes")),
                        "Ac_Off_MovingTime", hoursMinutes(moving - Records.integer(run, "acMovingMinutes")),
                        "OverspeedingTime", hoursMinutes(Records.integer(run, "overspeedMinutes")));
                boolean fuel = Records.bool(vehicle, "fuel");
                row.addProperty("fuel_enable", String.valueOf(fuel));
                row.addProperty("fuel_consumption", fuel ? Records.str(run, "fuelConsumption") : "N/A");
                row.addProperty("fuel_theft", fuel ? Records.str(run, "fuelTheft") : "N/A");
                row.addProperty("fuel_refill", fuel ? Records.str(run, "fuelRefill") : "N/A");
                boolean load = Records.bool(vehicle, "load");
                row.addProperty("load_enable", String.valueOf(load));
                row.addProperty("load_value", load ? Records.str(run, "loadValue") : "N/A");
                row.addProperty("unload_value", load ? Records.str(run, "unloadValue") : "N/A");
                rows.add(row);
            }
        }
        if (rows.size() == 0) {
            return Reply.fail("Result", "Description", "No record found");
        }
        return Reply.of("Result", true, "Data", rows, "Description", "", "status", Reply.STATUS_OK);
    }

    // ---------------------------------------------------------------- vehicle dashboard and e-locks

    /** The alarm and status keys of a dashboard row, "OFF" unless the vehicle's record says so. */
    private static final String[] SWITCHES = {"AcStatus", "BatteryTempering", "BuzzerStatus", "CasingTempering",
            "CutOffAlarm", "HarnesRemoval", "ISGSM", "IgnitionStatus", "OverSpeedAlarm", "LowPowerAlarm",
            "PanicDriver", "Immobilizer"};
    /** The text keys of a dashboard row taken from the vehicle's dashboard record ("" when absent). */
    private static final String[] TEXTS = {"AlertRefNo", "BatteryVoltage", "DirectionIcon", "FK_ChauffeurId",
            "FK_MachineId", "Fuel", "GPRS", "Heading", "IdleTimes", "IsDashBoard", "TravelKM", "ModelName", "Icon",
            "CurrentRoute", "Temperature"};
    /** How long a vehicle's device takes to carry out an immobilizer command. */
    static final long DEVICE_DELAY_MILLIS = 2000;
    /** Trip statuses of trips still on the road (started, ended and not yet closed). */
    private static final String RUNNING = "TS";
    private static final String ENDED = "TE";

    static boolean userHasCompany(JsonObject data, String userId, String companyId) {
        JsonObject user = Records.first(Records.list(data, "users"), "userid", userId);
        JsonElement rights = user == null ? null : user.get("companyRights");
        if (rights == null || !rights.isJsonArray()) {
            return false;
        }
        for (JsonElement id : rights.getAsJsonArray()) {
            if (id.getAsString().equals(companyId)) {
                return true;
            }
        }
        return Records.str(user, "fk_companyid").equals(companyId);
    }

    /** The e-lock device of that number ("dashboardDevices"), or null. */
    static JsonObject device(JsonObject data, String deviceNo) {
        return deviceNo == null || deviceNo.isEmpty() ? null : Records.first(Records.list(data, "dashboardDevices"), "DeviceNo", deviceNo);
    }

    /** The vehicle's trip on the road (started or ended, not closed or cancelled), or null. */
    static JsonObject runningTrip(JsonObject data, String registrationNo) {
        for (JsonObject trip : Records.where(Records.list(data, "dashboardElockTrips"), "Registration_No", registrationNo)) {
            String status = Records.str(trip, "Trip_Status");
            if (status.equalsIgnoreCase(RUNNING) || status.equalsIgnoreCase(ENDED)) {
                return trip;
            }
        }
        return null;
    }

    /**
     * vehicleDashBoardData: body {CompanyId, UserId, DetailType (Polling: in network, NotPolling:
     * out of it), ...} → the company's vehicles of that kind with their last position, alarms and
     * e-lock state.
     */
    static JsonElement vehicleDashBoardData(Request req, JsonObject data) {
        String companyId = req.param("CompanyId", "");
        if (!userHasCompany(data, req.param("UserId", ""), companyId)) {
            return Reply.fail("Result", "Message", "No rights for this company");
        }
        boolean polling = !req.param("DetailType", "Polling").equalsIgnoreCase("NotPolling");
        JsonArray rows = new JsonArray();
        for (JsonObject v : companyVehicles(data, companyId)) {
            String number = Records.str(v, "registration_no");
            JsonObject own = Records.first(Records.list(data, "dashboardVehicles"), "registration_no", number);
            if (own == null || Records.bool(own, "InNetwork") != polling) {
                continue;
            }
            applyPendingCommand(own);
            JsonObject row = Reply.of("RegistrationNo", number,
                    "FK_CompanyId", companyId,
                    "DeviceNo", Records.str(v, "DeviceNo"),
                    "Lat", Records.str(v, "Lat"),
                    "Long", Records.str(v, "Long"),
                    "Location", Records.str(v, "Location"),
                    "Speed", Records.str(v, "Speed"),
                    "DeviceDateTime", Records.str(v, "DeviceDateTime"),
                    "InsertedDateTime", Records.str(v, "DeviceDateTime"),
                    "ChauffeurName", Records.str(v, "ChauffeurName"),
                    "ChauffeurMob", Records.str(v, "ChauffeurMob"));
            for (String key : SWITCHES) {
                row.addProperty(key, own.has(key) ? Records.str(own, key) : "OFF");
            }
            for (String key : TEXTS) {
                row.addProperty(key, Records.str(own, key));
            }
            JsonObject lock = device(data, Records.str(v, "DeviceNo"));
            JsonObject trip = runningTrip(data, number);
            row.addProperty("LockUnlock", lock == null ? "" : Records.str(lock, "LockStatus"));
            row.addProperty("IsUnlockButton", lock != null);
            row.addProperty("TransTripId", trip == null ? 0 : Records.integer(trip, "PK_Trans_Trip_ID"));
            row.addProperty("TripType", trip == null ? "" : Records.str(trip, "TripType"));
            row.addProperty("IsPasswordProtected", trip != null && Records.bool(trip, "IsTripPasswordProtected"));
            rows.add(row);
        }
        return Reply.of("Result", true, "Data", Reply.of("_VehicleList", rows), "status", Reply.STATUS_OK, "Message", "");
    }

    /** CheckTripStatus: tripId → whether the trip is on the road, so that its lock may be opened. */
    static JsonElement checkTripStatus(Request req, JsonObject data) {
        JsonObject trip = Records.first(Records.list(data, "dashboardElockTrips"), "PK_Trans_Trip_ID", req.param("tripId", ""));
        if (trip == null) {
            return Reply.fail("Result", "Message", "No trip found");
        }
        String status = Records.str(trip, "Trip_Status");
        if (!status.equalsIgnoreCase(RUNNING) && !status.equalsIgnoreCase(ENDED)) {
            return Reply.fail("Result", "Message", "Trip " + Records.str(trip, "Trip_No") + " is closed");
        }
        return Reply.of("Result", true, "status", Reply.STATUS_OK, "Message", "Trip is active");
    }

    /**
     * Opens an e-lock: the device must be one of the company's e-locks and the password its own,
     * or, for a password-protected trip, the trip's. Null when it opened, else why not.
     */
    private static String unlock(JsonObject data, String deviceNo, String companyId, String password, JsonObject trip) {
        JsonObject lock = device(data, deviceNo);
        JsonObject vehicle = null;
        for (JsonObject v : Records.where(Records.list(data, "vehicles"), "clientId", companyId)) {
            if (deviceNo.equals(Records.str(v, "DeviceNo")) || (trip != null && Records.str(trip, "Registration_No").equals(Records.str(v, "registration_no")))) {
                vehicle = v;
            }
        }
        if (lock == null || vehicle == null) {
            return "No e-lock " + deviceNo + " in this company";
        }
        String expected = trip != null && Records.bool(trip, "IsTripPasswordProtected")
                ? Records.str(trip, "TripPassword") : Records.str(lock, "Password");
        if (!expected.equals(password) && !expected.equals(password.replace('+', ' '))) {
            return "Invalid password";
        }
        lock.addProperty("LockStatus", "Unlock");
        return null;
    }

    /**
     * UnlockDeviceTripPassword: either TripID, CompanyId, Password, PasswordProtected, Command,
     * DeviceNo, Userid (the lock of a trip), or deviceNo, commandType, companyId, password (a lock
     * by itself) → opens the lock.
     */
    static JsonElement unlockDeviceTripPassword(Request req, JsonObject data) {
        String tripId = req.param("TripID");
        String deviceNo = req.param("DeviceNo", "");
        String companyId = req.param("CompanyId", "");
        String password = req.param("Password", "");
        JsonObject trip = null;
        if (tripId != null && !"0".equals(tripId.trim())) {
            trip = Records.first(Records.list(data, "dashboardElockTrips"), "PK_Trans_Trip_ID", tripId);
            if (trip == null) {
                return Reply.fail("Result", "Message", "No trip found");
            }
            if (!Records.str(trip, "Device_No").equals(deviceNo) && !Records.str(trip, "SecondaryDeviceNo").equals(deviceNo)) {
                return Reply.fail("Result", "Message", "Device " + deviceNo + " is not on this trip");
            }
        }
        String command = req.param("Command", req.param("commandType", ""));
        if (!command.equalsIgnoreCase("UnLock")) {
            return Reply.fail("Result", "Message", "Unknown command " + command);
        }
        String refused = unlock(data, deviceNo, companyId, password, trip);
        if (refused != null) {
            return Reply.fail("Result", "Message", refused);
        }
        return Reply.of("Result", true, "status", Reply.STATUS_OK, "Message", "Unlock command sent to " + deviceNo,
                "Description", "Unlock command sent to " + deviceNo);
    }

    /** unloackDeviceCommand: deviceNo, commandType, companyId, password, device_Type → opens a lock by itself. */
    static JsonElement unlockDeviceCommand(Request req, JsonObject data) {
        if (!req.param("commandType", "").equalsIgnoreCase("UnLock")) {
            return Reply.fail("result", "description", "Unknown command " + req.param("commandType", ""));
        }
        String deviceNo = req.param("deviceNo", "");
        String refused = unlock(data, deviceNo, req.param("companyId", ""), req.param("password", ""), null);
        if (refused != null) {
            return Reply.fail("result", "description", refused);
        }
        return Reply.of("result", true, "status", Reply.STATUS_OK, "description", "Unlock command sent to " + deviceNo);
    }

    /** ImobilizeList: body {regNo:[...], action:"ON"|"OFF"} → switches those vehicles' outputs (street lights). */
    static JsonElement imobilizeList(Request req, JsonObject data) {
        String action = req.param("action", "");
        JsonElement numbers = req.jsonObject().get("regNo");
        if (!(action.equalsIgnoreCase("ON") || action.equalsIgnoreCase("OFF")) || numbers == null || !numbers.isJsonArray()
                || numbers.getAsJsonArray().size() == 0) {
            return Reply.fail("result", "message", "Select the vehicles and ON or OFF");
        }
        List<JsonObject> switched = new ArrayList<>();
        for (JsonElement number : numbers.getAsJsonArray()) {
            JsonObject own = Records.first(Records.list(data, "dashboardVehicles"), "registration_no", number.getAsString());
            if (own == null) {
                return Reply.fail("result", "message", "No vehicle " + number.getAsString());
            }
            switched.add(own);
        }
        for (JsonObject own : switched) {
            own.addProperty("Immobilizer", action.toUpperCase());
        }
        return Reply.of("result", true, "status", Reply.STATUS_OK, "message", switched.size() + " switched " + action.toUpperCase());
    }

    /** The immobilizer command sent to the vehicle, once its device has had the time to carry it out. */
    private static void applyPendingCommand(JsonObject own) {
        if (own.has("pendingImmobilizer") && System.currentTimeMillis() >= own.get("pendingSince").getAsLong() + DEVICE_DELAY_MILLIS) {
            own.addProperty("Immobilizer", Records.str(own, "pendingImmobilizer"));
            own.remove("pendingImmobilizer");
            own.remove("pendingSince");
        }
    }

    /**
     * Imobilize: regNo, IsMobilized (true to release, false to cut the engine), uniqueRefNo,
     * userId, ... → sends the command to the vehicle's device, which carries it out a moment later
     * (the dashboard shows Immobilizer ON once it has cut the engine); a vehicle already in (or on
     * its way to) the state asked for is refused.
     */
    static JsonElement imobilize(Request req, JsonObject data) {
        String number = req.param("regNo", "");
        JsonObject vehicle = Records.first(Records.list(data, "vehicles"), "registration_no", number);
        JsonObject own = Records.first(Records.list(data, "dashboardVehicles"), "registration_no", number);
        String mobilized = req.param("IsMobilized", "");
        if (vehicle == null || own == null) {
            return Reply.of("result", false, "message", "FAILED", "description", "No vehicle " + number, "status", Reply.STATUS_FAILED);
        }
        if (!userHasCompany(data, req.param("userId", ""), Records.str(vehicle, "clientId"))) {
            return Reply.of("result", false, "message", "FAILED", "description", "No rights for this vehicle", "status", Reply.STATUS_FAILED);
        }
        if (!(mobilized.equalsIgnoreCase("true") || mobilized.equalsIgnoreCase("false")) || req.param("uniqueRefNo", "").isEmpty()) {
            return Reply.of("result", false, "message", "FAILED", "description", "IsMobilized and uniqueRefNo are required", "status", Reply.STATUS_FAILED);
        }
        boolean release = mobilized.equalsIgnoreCase("true");
        applyPendingCommand(own);
        String current = own.has("pendingImmobilizer") ? Records.str(own, "pendingImmobilizer") : Records.str(own, "Immobilizer");
        if (current.equalsIgnoreCase(release ? "OFF" : "ON")) {
            return Reply.of("result", false, "message", "FAILED", "description",
                    "Vehicle " + number + " is already " + (release ? "mobilized" : "immobilized"), "status", Reply.STATUS_FAILED);
        }
        own.addProperty("pendingImmobilizer", release ? "OFF" : "ON");
        own.addProperty("pendingSince", System.currentTimeMillis());
        own.addProperty("lastCommandRef", req.param("uniqueRefNo", ""));
        return Reply.of("result", true, "message", "SUCCESFULL", "status", Reply.STATUS_OK,
                "description", (release ? "Mobilize" : "Immobilize") + " command sent to " + number);
    }

    // ---------------------------------------------------------------- outbound trips

    /** The alarms a vehicle's record has on, by name ("" when none). */
    private static String alarms(JsonObject own) {
        String[][] names = {{"OverSpeedAlarm", "Overspeed"}, {"PanicDriver", "Panic"}, {"CutOffAlarm", "Power cut off"},
                {"LowPowerAlarm", "Low battery"}, {"BatteryTempering", "Battery tampering"},
                {"CasingTempering", "Case tampering"}, {"HarnesRemoval", "Harness removal"}};
        StringBuilder on = new StringBuilder();
        for (String[] alarm : names) {
            if (own != null && Records.str(own, alarm[0]).equalsIgnoreCase("ON")) {
                on.append(on.length() == 0 ? "" : ", ").append(alarm[1]);
            }
        }
        return on.toString();
    }

    /**
     * GetTripDashboardDetails: ClientId, UserId, RegNo (empty for all) → the company's trips on the
     * road, each where its vehicle last reported, with its alarms and expected arrival.
     */
    static JsonElement tripDashboardDetails(Request req, JsonObject data) {
        String companyId = req.param("ClientId", "");
        if (!userHasCompany(data, req.param("UserId", ""), companyId)) {
            return Reply.fail("Result", "Description", "No rights for this company");
        }
        String regNo = req.param("RegNo", "");
        JsonArray rows = new JsonArray();
        for (JsonObject v : companyVehicles(data, companyId)) {
            String number = Records.str(v, "registration_no");
            if (!regNo.isEmpty() && !regNo.equalsIgnoreCase(number)) {
                continue;
            }
            JsonObject own = Records.first(Records.list(data, "dashboardVehicles"), "registration_no", number);
            for (JsonObject trip : Records.where(Records.list(data, "dashboardElockTrips"), "Registration_No", number)) {
                String status = Records.str(trip, "Trip_Status");
                if (!status.equalsIgnoreCase(RUNNING) && !status.equalsIgnoreCase(ENDED)) {
                    continue;
                }
                Date reported = Dates.parse(Records.str(v, "DeviceDateTime"));
                Date expected = reported == null ? null : new Date(reported.getTime() + Records.integer(trip, "ETA") * 60000L);
                rows.add(Reply.of("Trip_No", Records.str(trip, "Trip_No"),
                        "Route_Name", Records.str(trip, "Route_Name"),
                        "Travel_Date", Records.str(trip, "Travel_Date"),
                        "ETD", Records.str(trip, "ETD"),
                        "ATD", Records.str(trip, "ATD"),
                        "ETA", Records.str(trip, "ETA"),
                        "RTA", Records.str(trip, "RTA"),
                        "ATA", Records.str(trip, "ATA"),
                        "DelayTime", Records.str(trip, "DelayTime"),
                        "ExpectedDtofArrival", status.equalsIgnoreCase(ENDED) ? Records.str(trip, "ATA") : Dates.format(expected, "yyyy-MM-dd HH:mm:ss"),
                        "Cur_Status", status.equalsIgnoreCase(RUNNING) ? "Running" : "Reached",
                        "ChauffeurName", Records.str(trip, "ChauffeurName").isEmpty() ? Records.str(v, "ChauffeurName") : Records.str(trip, "ChauffeurName"),
                        "ChauffeurMob", Records.str(trip, "ChauffeurMob").isEmpty() ? Records.str(v, "ChauffeurMob") : Records.str(trip, "ChauffeurMob"),
                        "Device_DateTime", Records.str(v, "DeviceDateTime"),
                        "IMEINo", Records.str(v, "DeviceNo"),
                        "Icon", Records.str(own, "Icon"),
                        "Heading", Records.str(own, "Heading"),
                        "Lat", Records.number(v, "Lat"),
                        "Long", Records.number(v, "Long"),
                        "AlarmDesc", alarms(own)));
            }
        }
        if (rows.size() == 0) {
            return Reply.fail("Result", "Description", "No trip on the road");
        }
        return Reply.of("Result", true, "Data", rows, "Description", "", "status", Reply.STATUS_OK);
    }

    // ---------------------------------------------------------------- e-lock and SIM-tracking trips

    private static boolean onRoad(JsonObject trip) {
        String status = Records.str(trip, "Trip_Status");
        return status.equalsIgnoreCase(RUNNING) || status.equalsIgnoreCase(ENDED);
    }

    /** The company of an e-lock trip: that of its vehicle. */
    private static String elockTripCompany(JsonObject data, JsonObject trip) {
        return Records.str(Records.first(Records.list(data, "vehicles"), "registration_no", Records.str(trip, "Registration_No")), "clientId");
    }

    static String companyName(JsonObject data, String companyId) {
        return Records.str(Records.first(Records.list(data, "companies"), "companyid", companyId), "companyname");
    }

    /** The user's e-lock trips on the road (of the companies the user has rights to). */
    private static List<JsonObject> userElockTrips(JsonObject data, String userId) {
        List<JsonObject> trips = new ArrayList<>();
        for (JsonElement e : Records.list(data, "dashboardElockTrips")) {
            JsonObject trip = e.getAsJsonObject();
            if (onRoad(trip) && userHasCompany(data, userId, elockTripCompany(data, trip))) {
                trips.add(trip);
            }
        }
        return trips;
    }

    /** A trip's value of a search field as the dashboards name them. */
    private static String searchValue(JsonObject data, JsonObject trip, String field) {
        String f = field.replace(" ", "").replace(".", "");
        if (f.equalsIgnoreCase("TripNo")) {
            return Records.str(trip, "Trip_No");
        }
        if (f.equalsIgnoreCase("RegistrationNo")) {
            return Records.str(trip, "Registration_No");
        }
        if (f.equalsIgnoreCase("CompanyName")) {
            return companyName(data, elockTripCompany(data, trip));
        }
        return null;
    }

    /** A row of the e-lock trip dashboard: the trip with its vehicle's last report and its locks' state. */
    private static JsonObject elockRow(JsonObject data, JsonObject trip) {
        String number = Records.str(trip, "Registration_No");
        JsonObject v = Records.first(Records.list(data, "vehicles"), "registration_no", number);
        JsonObject own = Records.first(Records.list(data, "dashboardVehicles"), "registration_no", number);
        JsonObject primary = device(data, Records.str(trip, "Device_No"));
        JsonObject secondary = device(data, Records.str(trip, "SecondaryDeviceNo"));
        String companyId = elockTripCompany(data, trip);
        JsonObject row = Reply.of("PK_Trans_Trip_ID", Records.integer(trip, "PK_Trans_Trip_ID"),
                "FK_CompanyId", Records.integer(v, "clientId"),
                "CompanyName", companyName(data, companyId),
                "FK_Machine_ID", Records.integer(own, "FK_MachineId"),
                "FK_Route_ID", Records.integer(trip, "FK_Route_ID"),
                "FK_TransporterId", Records.integer(trip, "FK_TransporterId"),
                "DelayTime", Records.integer(trip, "DelayTime"),
                "ETA", Records.integer(trip, "ETA"),
                "Registration_No", number,
                "RegistrationNo", number,
                "ChauffeurName", Records.str(trip, "ChauffeurName").isEmpty() ? Records.str(v, "ChauffeurName") : Records.str(trip, "ChauffeurName"),
                "ChauffeurMob", Records.str(trip, "ChauffeurMob").isEmpty() ? Records.str(v, "ChauffeurMob") : Records.str(trip, "ChauffeurMob"),
                "Device_DateTime", Records.str(v, "DeviceDateTime"),
                "Location", Records.str(v, "Location"),
                "Lat", Records.str(v, "Lat"),
                "Long", Records.str(v, "Long"),
                "Cur_Lat", Records.str(v, "Lat"),
                "Cur_Long", Records.str(v, "Long"),
                "SimNo", Records.str(v, "SimNo"),
                "Heading", Records.str(own, "Heading"),
                "Icon", Records.str(own, "Icon"),
                "DeviceLockStatus", Records.str(primary, "LockStatus"),
                "SecondaryDeviceLockStatus", Records.str(secondary, "LockStatus"),
                "PrimaryDeviceType", Records.str(primary, "DeviceType"),
                "SecondaryDeviceType", Records.str(secondary, "DeviceType"),
                "IsElockTrip", Records.str(trip, "TripType").equalsIgnoreCase("ELOCK"),
                "IsTripPasswordProtected", Records.bool(trip, "IsTripPasswordProtected"),
                "IsCurrentTrip", Records.str(trip, "Trip_Status").equalsIgnoreCase(RUNNING),
                "ConsentStatus", false);
        for (String key : new String[]{"ATA", "ATD", "CustomerName", "Device_No", "ETD", "EndLat", "EndLong", "End_Geo_Id",
                "End_Geo_Location", "RTA", "Route_Name", "SecondaryDeviceNo", "Server_DateTime", "ServiceProvider",
                "Start_Geo_Id", "Start_Geo_Location", "TransporterName", "Travel_Date", "Trip_No", "Trip_Status", "UserReply",
                "BatteryPercentage", "Invoice1", "Invoice2", "TruckCapacity", "TripType", "SecBatteryPercentage",
                "StartLat", "StartLong"}) {
            row.addProperty(key, Records.str(trip, key));
        }
        for (String key : new String[]{"IsDeviceCommandSend", "IsInsSync", "IsManualUpdate", "IsSecondaryCommandSend",
                "IsSimTrip", "IsTESync", "IsTSSync"}) {
            row.addProperty(key, Records.bool(trip, key));
        }
        return row;
    }

    /**
     * GetElockDashboardData: body {TripId (0 for all), CompanyId, UserId, RowPerPage, CurrentPage,
     * searchBy (TripNo, RegistrationNo, CompanyName or ""), searchValue, ...} → one page of the
     * user's e-lock trips on the road.
     */
    static JsonElement elockDashboardData(Request req, JsonObject data) {
        String tripId = req.param("TripId", "0");
        String searchBy = req.param("searchBy", "");
        String searchValue = req.param("searchValue", "");
        List<JsonObject> trips = new ArrayList<>();
        for (JsonObject trip : userElockTrips(data, req.param("UserId", ""))) {
            if (!"0".equals(tripId) && !tripId.equals(Records.str(trip, "PK_Trans_Trip_ID"))) {
                continue;
            }
            String value = searchBy.isEmpty() ? null : searchValue(data, trip, searchBy);
            if (value == null || value.equalsIgnoreCase(searchValue)) {
                trips.add(trip);
            }
        }
        if (trips.isEmpty()) {
            return Reply.fail("Result", "Message", "No trip found");
        }
        int perPage = Math.max(1, whole(req.param("RowPerPage", "5")));
        int page = Math.max(1, whole(req.param("CurrentPage", "1")));
        int pages = (trips.size() + perPage - 1) / perPage;
        JsonArray rows = new JsonArray();
        for (JsonObject trip : Records.page(trips, page, perPage)) {
            rows.add(elockRow(data, trip));
        }
        JsonObject paging = Reply.of("CurrentPage", page, "RowParPage", perPage, "TotalItem", trips.size(), "TotalPage", pages);
        return Reply.of("Result", true, "Data", Reply.of("BasicPaging", paging, "_tripdashboardList", rows),
                "status", Reply.STATUS_OK, "Message", "");
    }

    /** GetElockRequestTripData: body {UserId, Type ("Trip No", "Registration No" or "Company Name")} → the values of that field. */
    static JsonElement elockRequestTripData(Request req, JsonObject data) {
        String type = req.param("Type", "");
        List<String> values = new ArrayList<>();
        for (JsonObject trip : userElockTrips(data, req.param("UserId", ""))) {
            String value = searchValue(data, trip, type);
            if (value == null) {
                return Reply.fail("Result", "Message", "Unknown type " + type);
            }
            if (!values.contains(value)) {
                values.add(value);
            }
        }
        if (values.isEmpty()) {
            return Reply.fail("Result", "Message", "No trip found");
        }
        JsonArray list = new JsonArray();
        for (String value : values) {
            list.add(Reply.of("Detail", value));
        }
        return Reply.of("Result", true, "Data", Reply.of("_tripdetailList", list), "status", Reply.STATUS_OK, "Message", "");
    }

    /** The e-lock or SIM trip of that id, or null. */
    static JsonObject anyTrip(JsonObject data, String tripId) {
        JsonObject trip = Records.first(Records.list(data, "dashboardElockTrips"), "PK_Trans_Trip_ID", tripId);
        return trip != null ? trip : Records.first(Records.list(data, "dashboardSimTrips"), "PK_Trans_Trip_ID", tripId);
    }

    /**
     * GetTrackingDataByTripId: tripId → where the trip's vehicle went since it departed, oldest
     * first: a SIM trip's own points, else the points its vehicle recorded ("trackHistory") from
     * the departure to the arrival, else where the vehicle last reported.
     */
    static JsonElement trackingDataByTripId(Request req, JsonObject data) {
        JsonObject trip = anyTrip(data, req.param("tripId", ""));
        if (trip == null) {
            return Reply.fail("Result", "Message", "No trip found");
        }
        String number = Records.str(trip, "Registration_No");
        JsonObject v = Records.first(Records.list(data, "vehicles"), "registration_no", number);
        String company = trip.has("FK_CompanyId") ? Records.str(trip, "FK_CompanyId") : Records.str(v, "clientId");
        JsonArray rows = new JsonArray();
        JsonArray own = trip.getAsJsonArray("points");
        JsonObject history = Records.first(Records.list(data, "trackHistory"), "registration_no", number);
        Date from = Dates.parse(Records.str(trip, "ATD"));
        Date to = Dates.parse(Records.str(trip, "ATA"));
        if (own != null) {
            for (JsonElement p : own) {
                JsonObject point = p.getAsJsonObject();
                rows.add(trackingRow(data, trip, company, Records.str(point, "lat"), Records.str(point, "lon"),
                        Records.str(point, "time"), Records.str(point, "location")));
            }
        } else if (history != null && history.getAsJsonArray("points") != null) {
            for (JsonElement p : history.getAsJsonArray("points")) {
                JsonObject point = p.getAsJsonObject();
                if (Dates.between(Dates.parse(Records.str(point, "DeviceDateTime")), from, to)) {
                    rows.add(trackingRow(data, trip, company, Records.str(point, "Lat"), Records.str(point, "Long"),
                            Records.str(point, "DeviceDateTime"), Records.str(point, "Location")));
                }
            }
        }
        if (rows.size() == 0 && v != null) {
            rows.add(trackingRow(data, trip, company, Records.str(v, "Lat"), Records.str(v, "Long"),
                    Records.str(v, "DeviceDateTime"), Records.str(v, "Location")));
        }
        if (rows.size() == 0) {
            return Reply.fail("Result", "Message", "No tracking data for this trip");
        }
        return Reply.of("Result", true, "Data", rows, "status", Reply.STATUS_OK, "Message", "");
    }

    private static JsonObject trackingRow(JsonObject data, JsonObject trip, String company, String lat, String lon, String time, String location) {
        JsonObject v = Records.first(Records.list(data, "vehicles"), "registration_no", Records.str(trip, "Registration_No"));
        return Reply.of("ATD", Records.str(trip, "ATD"),
                "registrationNo", Records.str(trip, "Registration_No"),
                "chauffeurName", Records.str(trip, "ChauffeurName").isEmpty() ? Records.str(v, "ChauffeurName") : Records.str(trip, "ChauffeurName"),
                "chauffeurMob", Records.str(trip, "ChauffeurMob").isEmpty() ? Records.str(v, "ChauffeurMob") : Records.str(trip, "ChauffeurMob"),
                "clientName", Records.str(trip, "CustomerName"),
                "transporterName", Records.str(trip, "TransporterName"),
                "companyName", companyName(data, company),
                "curlat", lat,
                "curLon", lon,
                "deviceDatetime", time,
                "location", location,
                "legendIcon", onRoad(trip) && Records.str(trip, "Trip_Status").equalsIgnoreCase(RUNNING) ? 1 : 2);
    }

    /** ElockForcefullyCloseTrip: TripId, UserId → closes a trip that has ended. */
    static JsonElement elockForcefullyCloseTrip(Request req, JsonObject data) {
        JsonObject trip = Records.first(Records.list(data, "dashboardElockTrips"), "PK_Trans_Trip_ID", req.param("TripId", ""));
        if (trip == null || !userHasCompany(data, req.param("UserId", ""), elockTripCompany(data, trip))) {
            return Reply.fail("Result", "Message", "No trip found");
        }
        if (!Records.str(trip, "Trip_Status").equalsIgnoreCase(ENDED)) {
            return Reply.fail("Result", "Message", "Trip " + Records.str(trip, "Trip_No") + " has not ended");
        }
        trip.addProperty("Trip_Status", "TC");
        trip.addProperty("ClosedBy", req.param("UserId", ""));
        return Reply.of("Result", true, "status", Reply.STATUS_OK, "Message", "Trip " + Records.str(trip, "Trip_No") + " closed");
    }

    /** A row of the SIM-tracking dashboard: the trip as recorded, with the company's name. */
    private static JsonObject simRow(JsonObject data, JsonObject trip) {
        JsonObject row = Reply.of("PK_Trans_Trip_ID", Records.integer(trip, "PK_Trans_Trip_ID"),
                "FK_CompanyId", Records.integer(trip, "FK_CompanyId"),
                "CompanyName", companyName(data, Records.str(trip, "FK_CompanyId")),
                "FK_Machine_ID", Records.integer(trip, "FK_Machine_ID"),
                "FK_Route_ID", Records.integer(trip, "FK_Route_ID"),
                "FK_TransporterId", Records.integer(trip, "FK_TransporterId"),
                "DelayTime", Records.integer(trip, "DelayTime"),
                "ETA", Records.integer(trip, "ETA"),
                "LegendIcon", Records.str(trip, "Trip_Status").equalsIgnoreCase(RUNNING) ? 1 : 2,
                "IsConsentStatus", Records.str(trip, "ConsentStatus").equalsIgnoreCase("Y"),
                "IsSimTrip", true,
                "IsCurrentTrip", String.valueOf(Records.str(trip, "Trip_Status").equalsIgnoreCase(RUNNING)));
        for (String key : new String[]{"ATA", "ATD", "ChauffeurMob", "ChauffeurName", "ConsentStatus", "Cur_Lat", "Cur_Long",
                "CustomerName", "Device_DateTime", "Device_No", "ETD", "EndLat", "EndLong", "End_Geo_Id", "End_Geo_Location",
                "Heading", "IMEINo", "Icon", "Invoice1", "Invoice2", "Location", "RTA", "Registration_No", "Route_Name",
                "Server_DateTime", "ServiceProvider", "SimNo", "Start_Geo_Id", "Start_Geo_Location", "TransporterName",
                "Travel_Date", "Trip_No", "Trip_Status", "TruckCapacity", "UserReply", "StartLat", "StartLong"}) {
            row.addProperty(key, Records.str(trip, key));
        }
        for (String key : new String[]{"IsInsSync", "IsManualUpdate", "IsTESync", "IsTSSync"}) {
            row.addProperty(key, Records.bool(trip, key));
        }
        if (!trip.has("ConsentStatus") || trip.get("ConsentStatus").isJsonNull()) {
            row.addProperty("ConsentStatus", "null");
        }
        return row;
    }

    /**
     * GetSimTripDashboardDetails: TripId (0 for all), companyId, userid → the user's SIM-tracked
     * trips on the road, or the one trip asked for.
     */
    static JsonElement simTripDashboardDetails(Request req, JsonObject data) {
        String tripId = req.param("TripId", "0");
        String userId = req.param("userid", "");
        JsonArray rows = new JsonArray();
        for (JsonElement e : Records.list(data, "dashboardSimTrips")) {
            JsonObject trip = e.getAsJsonObject();
            boolean asked = "0".equals(tripId) ? onRoad(trip) : tripId.equals(Records.str(trip, "PK_Trans_Trip_ID"));
            if (asked && userHasCompany(data, userId, Records.str(trip, "FK_CompanyId"))) {
                rows.add(simRow(data, trip));
            }
        }
        if (rows.size() == 0) {
            return Reply.fail("Result", "Message", "No trip found");
        }
        return Reply.of("Result", true, "Data", rows, "status", Reply.STATUS_OK, "Message", "");
    }

    /** The trip's company, for rights (an e-lock trip's through its vehicle). */
    private static String tripCompany(JsonObject data, JsonObject trip) {
        return trip.has("FK_CompanyId") ? Records.str(trip, "FK_CompanyId") : elockTripCompany(data, trip);
    }

    /**
     * UpdateTripDetails: TripId, UserId and the details to change (ChauffeurName, ChauffeurMobNo,
     * Invoice1, Invoice2, TruckCapacity) → changes them on the e-lock or SIM trip.
     */
    static JsonElement updateTripDetails(Request req, JsonObject data) {
        JsonObject trip = anyTrip(data, req.param("TripId", ""));
        if (trip == null || !onRoad(trip) || !userHasCompany(data, req.param("UserId", ""), tripCompany(data, trip))) {
            return Reply.fail("Result", "Message", "No trip on the road found");
        }
        String[][] fields = {{"ChauffeurName", "ChauffeurName"}, {"ChauffeurMobNo", "ChauffeurMob"}, {"Invoice1", "Invoice1"},
                {"Invoice2", "Invoice2"}, {"TruckCapacity", "TruckCapacity"}};
        for (String[] field : fields) {
            String value = req.param(field[0]);
            if (value != null) {
                trip.addProperty(field[1], value.trim());
            }
        }
        return Reply.of("Result", true, "status", Reply.STATUS_OK, "Message", "Trip " + Records.str(trip, "Trip_No") + " updated");
    }

    /** CloseTrip: TripId, UserId, Remarks → closes the e-lock or SIM trip. */
    static JsonElement closeTrip(Request req, JsonObject data) {
        JsonObject trip = anyTrip(data, req.param("TripId", ""));
        if (trip == null || !onRoad(trip) || !userHasCompany(data, req.param("UserId", ""), tripCompany(data, trip))) {
            return Reply.fail("Result", "Message", "No trip on the road found");
        }
        trip.addProperty("Trip_Status", "TC");
        trip.addProperty("Remarks", req.param("Remarks", ""));
        return Reply.of("Result", true, "status", Reply.STATUS_OK, "Message", "Trip " + Records.str(trip, "Trip_No") + " closed");
    }

    /** MarkTripCancelled: TripIds (comma-separated), UserId, Remarks → cancels those trips, all or none. */
    static JsonElement markTripCancelled(Request req, JsonObject data) {
        List<JsonObject> trips = new ArrayList<>();
        for (String id : Records.split(req.param("TripIds"))) {
            JsonObject trip = anyTrip(data, id);
            if (trip == null || !onRoad(trip) || !userHasCompany(data, req.param("UserId", ""), tripCompany(data, trip))) {
                return Reply.fail("Result", "Message", "Trip " + id + " cannot be cancelled");
            }
            trips.add(trip);
        }
        if (trips.isEmpty()) {
            return Reply.fail("Result", "Message", "Select the trips to cancel");
        }
        for (JsonObject trip : trips) {
            trip.addProperty("Trip_Status", "CN");
            trip.addProperty("Remarks", req.param("Remarks", ""));
        }
        return Reply.of("Result", true, "status", Reply.STATUS_OK, "Message", trips.size() + " trip(s) cancelled");
    }
}
