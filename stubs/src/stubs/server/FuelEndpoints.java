/*
 * Part of the stand-in for the app's backend (see StandInServer): the fuel endpoints. The fuel
 * dashboard's figures (fuelDashboardDataMobile, companyFuelDashboard, fuelVehicleWiseMonthly) are
 * worked out from the fuel sensor log of the fuel vehicles of "vehicles", kept under "fuelLog"
 * (readings of level, odometer, speed, ignition and position; refill and theft events; each dated
 * relative to today: daysAgo, or monthsAgo and day of that month, with the time "at"), and the
 * fuel price service (FuelService.svc: states, <state>/districts, price/<state>[/<district>]) from
 * "fuelPrices".
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class FuelEndpoints {

    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    private FuelEndpoints() {
    }

    static void register(StandInServer server) {
        server.register("fuelDashboardDataMobile", FuelEndpoints::dashboard);
        server.register("companyFuelDashboard", FuelEndpoints::companyMonthly);
        server.register("fuelVehicleWiseMonthly", FuelEndpoints::vehicleWiseMonthly);
        server.register("FuelService.svc", FuelEndpoints::prices);
    }

    /** What one vehicle's log gives for a time window. */
    static final class Figures {
        JsonObject vehicle;
        JsonObject last;
        double current, refill, theft, usage, km, movingHours, idlingHours;
        int refills, thefts;
    }

    /**
     * The figures of a fuel vehicle for [from, to], or null when its log has no reading up to to.
     * The window starts at its first reading (else the last one before it) and ends at the last
     * reading up to to; usage is the fuel that went other than by theft: start + refills - thefts
     * - end.
     */
    static Figures figures(JsonObject data, JsonObject vehicle, Date from, Date to) {
        JsonObject log = Records.first(Records.list(data, "fuelLog"), "registration_no", Records.str(vehicle, "registration_no"));
        if (log == null) {
            return null;
        }
        JsonObject start = null, end = null, before = null, previous = null;
        Figures f = new Figures();
        f.vehicle = vehicle;
        for (JsonObject reading : byTime(log.getAsJsonArray("readings"))) {
            Date time = when(reading);
            if (time.after(to)) {
                break;
            }
            if (time.before(from)) {
                before = reading;
                continue;
            }
            if (start == null) {
                start = reading;
            }
            if (previous != null) {
                double hours = (time.getTime() - when(previous).getTime()) / 3600000.0;
                if (Records.number(previous, "speed") > 0) {
                    f.movingHours += hours;
                } else if (Records.number(previous, "ignition") > 0) {
                    f.idlingHours += hours;
                }
            }
            previous = reading;
            end = reading;
        }
        if (start == null) {
            start = before;
            end = before;
        }
        if (end == null) {
            return null;
        }
        for (JsonElement e : log.getAsJsonArray("events")) {
            JsonObject event = e.getAsJsonObject();
            if (Dates.between(when(event), from, to)) {
                if ("refill".equalsIgnoreCase(Records.str(event, "type"))) {
                    f.refill += Records.number(event, "litres");
                    f.refills++;
                } else if ("theft".equalsIgnoreCase(Records.str(event, "type"))) {
                    f.theft += Records.number(event, "litres");
                    f.thefts++;
                }
            }
        }
        f.last = end;
        f.current = Records.number(end, "fuel");
        f.usage = Math.max(0, Records.number(start, "fuel") + f.refill - f.theft - f.current);
        f.km = Records.number(end, "km") - Records.number(start, "km");
        return f;
    }

    /**
     * When a reading or event happened: daysAgo days before today, or on day (at most the month's
     * last) of the month monthsAgo months before this one; at the time "at" (HH:mm).
     */
    static Date when(JsonObject record) {
        Calendar c = Calendar.getInstance();
        if (record.has("monthsAgo")) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, -Records.integer(record, "monthsAgo"));
            c.set(Calendar.DAY_OF_MONTH, Math.min(Records.integer(record, "day"), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            c.add(Calendar.DAY_OF_MONTH, -Records.integer(record, "daysAgo"));
        }
        String[] at = Records.str(record, "at").split(":");
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(at[0].trim()));
        c.set(Calendar.MINUTE, at.length > 1 ? Integer.parseInt(at[1].trim()) : 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** The records of a log array, oldest first. */
    private static List<JsonObject> byTime(JsonArray records) {
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement e : records) {
            sorted.add(e.getAsJsonObject());
        }
        sorted.sort((a, b) -> when(a).compareTo(when(b)));
        return sorted;
    }

    /** The fuel vehicles of the given companies (all of them when regNo is blank), in record order. */
    static List<JsonObject> fuelVehicles(JsonObject data, List<String> clientIds, String regNo) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject v : Records.whereIn(Records.list(data, "vehicles"), "clientId", clientIds)) {
            if (Records.bool(v, "fuel") && (regNo.isEmpty() || Records.str(v, "registration_no").equalsIgnoreCase(regNo))) {
                found.add(v);
            }
        }
        return found;
    }

    /**
     * fuelDashboardDataMobile: body {regNo ("" for all), clientId [ids], startDate, endDate} → the
     * vehicles' fuel figures for the range, the fleet totals and four metrics by month (one entry
     * for the range when it lies within a month, else the four months ending with its last).
     */
    static JsonElement dashboard(Request req, JsonObject data) {
        List<String> clientIds = new ArrayList<>();
        JsonElement ids = req.jsonObject().get("clientId");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                clientIds.add(id.getAsString());
            }
        }
        Date from = Dates.parse(req.param("startDate"));
        Date to = Dates.parse(req.param("endDate"));
        if (from == null || to == null || from.after(to)) {
            return Reply.fail("result", "description", "Invalid start or end date");
        }
        List<JsonObject> vehicles = fuelVehicles(data, clientIds, req.param("regNo", ""));
        if (vehicles.isEmpty()) {
            return Reply.fail("result", "description", "No fuel vehicle found");
        }
        JsonArray rows = new JsonArray();
        int thefts = 0, refills = 0;
        for (JsonObject v : vehicles) {
            Figures f = figures(data, v, from, to);
            if (f == null) {
                continue;
            }
            JsonObject log = Records.first(Records.list(data, "fuelLog"), "registration_no", Records.str(v, "registration_no"));
            rows.add(Reply.of("regNo", Records.str(v, "registration_no"), "companyId", Records.integer(v, "clientId"),
                    "currentFuel", round(f.current), "refill", round(f.refill), "theft", round(f.theft), "usage", round(f.usage),
                    "lastDate", Dates.format(when(f.last), "yyyy-MM-dd HH:mm:ss"), "vehicleIcon", Records.str(log, "vehicleIcon"),
                    "lat", Records.number(f.last, "lat"), "long", Records.number(f.last, "long")));
            thefts += f.thefts > 0 ? 1 : 0;
            refills += f.refills > 0 ? 1 : 0;
        }

        // The months: the range itself, or the four calendar months ending with the range's month.
        List<Date[]> windows = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.setTime(to);
        int endMonth = c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH);
        c.setTime(from);
        if (c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH) == endMonth) {
            windows.add(new Date[]{from, to});
            labels.add(MONTHS[c.get(Calendar.MONTH)]);
        } else {
            for (int m = endMonth - 3; m <= endMonth; m++) {
                c.clear();
                c.set(m / 12, m % 12, 1);
                Date start = c.getTime();
                c.add(Calendar.MONTH, 1);
                c.add(Calendar.SECOND, -1);
                windows.add(new Date[]{start, c.getTime()});
                labels.add(MONTHS[m % 12]);
            }
        }
        JsonArray l100 = new JsonArray(), litres = new JsonArray(), kmpl = new JsonArray(), drained = new JsonArray();
        for (int i = 0; i < windows.size(); i++) {
            double usage = 0, km = 0, theft = 0;
            for (JsonObject v : vehicles) {
                Figures f = figures(data, v, windows.get(i)[0], windows.get(i)[1]);
                if (f != null) {
                    usage += f.usage;
                    km += f.km;
                    theft += f.theft;
                }
            }
            l100.add(month(labels.get(i), km > 0 ? usage * 100 / km : 0));
            litres.add(month(labels.get(i), usage));
            kmpl.add(month(labels.get(i), usage > 0 ? km / usage : 0));
            drained.add(month(labels.get(i), theft));
        }
        JsonObject body = Reply.of("totalVehicle", String.valueOf(rows.size()),
                "todayTheftCount", String.valueOf(thefts), "todayRefillCount", String.valueOf(refills),
                "customRange", Dates.format(from, "yyyy-MM-dd") + " to " + Dates.format(to, "yyyy-MM-dd"),
                "vehicleData", rows,
                "consumptionL100", Reply.of("months", l100), "consumptionL", Reply.of("months", litres),
                "consumptionKMPL", Reply.of("months", kmpl), "drainingVolume", Reply.of("months", drained));
        return Reply.of("result", true, "data", body, "status", Reply.STATUS_OK, "description", "");
    }

    private static JsonObject month(String label, double value) {
        return Reply.of("month", label, "consumption", String.format(Locale.US, "%.2f", value));
    }

    /** The window of a month (1-12) of a year, or null when they are not a month. */
    private static Date[] monthWindow(String month, String year) {
        try {
            int m = Integer.parseInt(month.trim());
            int y = Integer.parseInt(year.trim());
            if (m < 1 || m > 12) {
                return null;
            }
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(y, m - 1, 1);
            Date start = c.getTime();
            c.add(Calendar.MONTH, 1);
            c.add(Calendar.SECOND, -1);
            return new Date[]{start, c.getTime()};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject monthly(Figures f) {
        return Reply.of("distanceTraveledFuel", fixed(f.km), "hrsTraveledFuel", fixed(f.movingHours),
                "fuelConsumption", fixed(f.usage), "fuelTheft", fixed(f.theft), "hrsIdlingFuel", fixed(f.idlingHours));
    }

    /** companyFuelDashboard: clientId, month, year → the company's fuel totals for the month. */
    static JsonElement companyMonthly(Request req, JsonObject data) {
        Date[] window = monthWindow(req.param("month", ""), req.param("year", ""));
        if (window == null) {
            return Reply.fail("result", "description", "Select a month and a year");
        }
        List<String> client = new ArrayList<>();
        client.add(req.param("clientId", ""));
        List<JsonObject> vehicles = fuelVehicles(data, client, "");
        if (vehicles.isEmpty()) {
            return Reply.fail("result", "description", "No fuel vehicle found for this company");
        }
        Figures total = new Figures();
        for (JsonObject v : vehicles) {
            Figures f = figures(data, v, window[0], window[1]);
            if (f != null) {
                total.km += f.km;
                total.movingHours += f.movingHours;
                total.usage += f.usage;
                total.theft += f.theft;
                total.idlingHours += f.idlingHours;
            }
        }
        JsonObject row = monthly(total);
        row.addProperty("fuelEnableCount", String.valueOf(vehicles.size()));
        JsonArray rows = new JsonArray();
        rows.add(row);
        return Reply.of("result", true, "data", rows, "status", Reply.STATUS_OK, "description", "");
    }

    /**
     * fuelVehicleWiseMonthly: clientId, month, year, isAll (true: every fuel vehicle of the
     * company; false: the one of regNo) → each vehicle's fuel figures for the month.
     */
    static JsonElement vehicleWiseMonthly(Request req, JsonObject data) {
        Date[] window = monthWindow(req.param("month", ""), req.param("year", ""));
        if (window == null) {
            return Reply.fail("result", "description", "Select a month and a year");
        }
        List<String> client = new ArrayList<>();
        client.add(req.param("clientId", ""));
        boolean all = !"false".equalsIgnoreCase(req.param("isAll", "true"));
        JsonArray rows = new JsonArray();
        for (JsonObject v : fuelVehicles(data, client, all ? "" : req.param("regNo", "-"))) {
            Figures f = figures(data, v, window[0], window[1]);
            if (f != null) {
                JsonObject row = monthly(f);
                row.addProperty("registrationNo", Records.str(v, "registration_no"));
                rows.add(row);
            }
        }
        if (rows.size() == 0) {
            return Reply.fail("result", "description", "No fuel data found for this month");
        }
        return Reply.of("result", true, "data", rows, "status", Reply.STATUS_OK, "description", "");
    }

    /**
     * The fuel price service, whose paths carry the names: states → the states (spaces written as
     * '-'); <state>/districts → its districts (spaces written as '+'); price/<state> and
     * price/<state>/<district> → [{district, products[]}]. Names are matched as the service
     * writes them.
     */
    static JsonElement prices(Request req, JsonObject data) {
        List<String> path = req.segments.subList(Math.min(req.segments.size(), 2), req.segments.size());
        JsonArray records = Records.list(data, "fuelPrices");
        JsonArray reply = new JsonArray();
        if (path.size() == 1 && path.get(0).equals("states")) {
            Set<String> states = new LinkedHashSet<>();
            for (JsonElement e : records) {
                states.add(Records.str(e.getAsJsonObject(), "state").replace(' ', '-'));
            }
            for (String state : states) {
                reply.add(state);
            }
            return reply;
        }
        boolean districts = path.size() == 2 && path.get(1).equals("districts");
        boolean price = (path.size() == 2 || path.size() == 3) && path.get(0).equals("price");
        if (!districts && !price) {
            return Reply.fail("result", "description", "No such fuel service path: " + String.join("/", path));
        }
        String state = districts ? path.get(0) : path.get(1);
        String district = price && path.size() == 3 ? path.get(2) : null;
        for (JsonElement e : records) {
            JsonObject r = e.getAsJsonObject();
            String name = Records.str(r, "district").replace(' ', '+');
            if (!Records.str(r, "state").replace(' ', '-').equalsIgnoreCase(state)
                    || (district != null && !name.equalsIgnoreCase(district))) {
                continue;
            }
            if (districts) {
                reply.add(name);
            } else {
                reply.add(Reply.of("district", Records.str(r, "district"), "products", r.get("products")));
            }
        }
        if (reply.size() == 0) {
            return Reply.fail("result", "description", district == null ? "No such state: " + state : "No such district: " + district);
        }
        return reply;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String fixed(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
