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

    static double number(JsonObject o, String field) {
        try {
            return Double.parseDouble(Records.str(o, field).trim());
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
            distance += number(run, "Travelled_KM");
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
}
