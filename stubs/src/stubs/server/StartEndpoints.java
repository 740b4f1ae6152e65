/*
 * Part of the stand-in for the app's backend (see StandInServer): the endpoints of the app's start
 * (app status, login, registration numbers, device registration, service token), answered from the
 * records under "appStatus", "users", "companies", "vehicles" and "tokens".
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class StartEndpoints {

    private StartEndpoints() {
    }

    static void register(StandInServer server) {
        server.register("GetAppStatus", StartEndpoints::getAppStatus);
        server.register("AuthenticateFleetRoboUserWithRegId", StartEndpoints::authenticate);
        server.register("getRegistrationNumber", StartEndpoints::registrationNumbers);
        server.register("registerMobile", StartEndpoints::registerMobile);
        server.register("gettoken", StartEndpoints::getToken);
    }

    /** GetAppStatus: UserId, CurrentVersion, password → whether an update is due and the user is valid. */
    static JsonElement getAppStatus(Request req, JsonObject data) {
        String userId = req.param("UserId", "");
        if (userId.isEmpty()) {
            return Reply.fail("Result", "Message", "UserId is required");
        }
        JsonObject user = Records.first(Records.list(data, "users"), "userid", userId);
        String password = req.param("password", "");
        boolean exists = user != null && (password.isEmpty() || passwordMatches(user, password));
        boolean active = exists && Records.bool(user, "IsActive");

        JsonObject app = data.has("appStatus") ? data.getAsJsonObject("appStatus") : new JsonObject();
        String current = req.param("CurrentVersion", "");
        boolean compulsory = compareVersions(current, Records.str(app, "minimumVersion")) < 0;
        boolean available = compareVersions(current, Records.str(app, "latestVersion")) < 0;

        JsonObject status = Reply.of(
                "AppUpdateCompulsary", capital(compulsory),
                "IsUpdateAvailable", capital(available),
                "IsUserActive", capital(active),
                "UserExists", capital(exists),
                "ClearAppData", capital(Records.bool(app, "clearAppData")));
        return Reply.of("Result", true, "Data", status, "status", Reply.STATUS_OK, "Message", "");
    }

    /** AuthenticateFleetRoboUserWithRegId: UserName, Password, RegId, IMEINo → the user's details and rights. */
    static JsonElement authenticate(Request req, JsonObject data) {
        String userName = req.param("UserName", "");
        String password = req.param("Password", "");
        if (userName.isEmpty() || password.isEmpty()) {
            return Reply.fail("Result", "Message", "Enter user name and password");
        }
        JsonObject user = Records.first(Records.list(data, "users"), "UserName", userName);
        if (user == null || !passwordMatches(user, password)) {
            return Reply.fail("Result", "Message", "Invalid user name or password");
        }
        if (!Records.bool(user, "IsActive")) {
            return Reply.fail("Result", "Message", "This user is not active");
        }
        String regId = req.param("RegId", "");
        if (!regId.isEmpty()) {
            user.addProperty("RegId", regId);
        }
        String imei = req.param("IMEINo", "");
        if (!imei.isEmpty()) {
            user.addProperty("IMEINo", imei);
        }

        JsonArray companies = Records.list(data, "companies");
        String ownCompany = Records.str(user, "fk_companyid");
        JsonArray rights = new JsonArray();
        for (String id : strings(user.get("companyRights"))) {
            JsonObject company = Records.first(companies, "companyid", id);
            if (company != null) {
                rights.add(Reply.of("companyid", Records.str(company, "companyid"),
                        "companyname", Records.str(company, "companyname")));
            }
        }
        JsonArray alerts = new JsonArray();
        for (String alert : strings(user.get("Alert"))) {
            alerts.add(Reply.of("Alert", alert));
        }
        JsonObject details = Reply.of(
                "userid", Records.str(user, "userid"),
                "CompanyName", Records.str(Records.first(companies, "companyid", ownCompany), "companyname"),
                "fk_companyid", ownCompany,
                "HomePage", Records.str(user, "HomePage"),
                "IsUnlockButtonShow", Records.str(user, "IsUnlockButtonShow"),
                "LoginType", Records.str(user, "LoginType"),
                "IsUpExciseUser", Records.bool(user, "IsUpExciseUser"),
                "TransporterId", Records.integer(user, "TransporterId"),
                "ClientId", Records.integer(user, "ClientId"),
                "roleid", Records.integer(user, "roleid"),
                "VehicleSpecific", Records.bool(user, "VehicleSpecific"),
                "Alert", alerts,
                "_ListOfMenu", menus(user),
                "copmanyrights", rights);
        return Reply.of("Result", true, "Data", details, "status", Reply.STATUS_OK, "Message", "Login successful");
    }

    /**
     * The user's menu rights as the app reads them. In the records a form is its name (every right
     * granted) or an object with FormName and the rights it lacks set to false.
     */
    private static JsonArray menus(JsonObject user) {
        JsonArray menus = new JsonArray();
        JsonElement own = user.get("menus");
        if (own == null || !own.isJsonArray()) {
            return menus;
        }
        for (JsonElement m : own.getAsJsonArray()) {
            JsonObject menu = m.getAsJsonObject();
            JsonArray forms = new JsonArray();
            JsonElement ownForms = menu.get("forms");
            if (ownForms != null && ownForms.isJsonArray()) {
                for (JsonElement f : ownForms.getAsJsonArray()) {
                    JsonObject form = f.isJsonObject() ? f.getAsJsonObject() : Reply.of("FormName", f.getAsString());
                    boolean view = right(form, "CanView");
                    boolean edit = right(form, "CanEdit");
                    boolean delete = right(form, "CanDelete");
                    boolean add = right(form, "CanAdd");
                    forms.add(Reply.of("FormName", Records.str(form, "FormName"), "CanView", view,
                            "CanEdit", edit, "CanDelete", delete, "CanAdd", add,
                            "All", view && edit && delete && add));
                }
            }
            menus.add(Reply.of("MenuName", Records.str(menu, "MenuName"),
                    "CanView", !menu.has("CanView") || Records.bool(menu, "CanView"),
                    "_ListSubMenuMDL", forms));
        }
        return menus;
    }

    private static boolean right(JsonObject form, String name) {
        return !form.has(name) || Records.bool(form, name);
    }

    /** getRegistrationNumber: clientList (comma-separated company ids) → those companies' vehicles. */
    static JsonElement registrationNumbers(Request req, JsonObject data) {
        List<String> ids = Records.split(req.param("clientList"));
        List<JsonObject> vehicles = Records.whereIn(Records.list(data, "vehicles"), "clientId", ids);
        if (vehicles.isEmpty()) {
            return Reply.fail("result", "description", "No vehicle found for the selected companies");
        }
        JsonArray companies = Records.list(data, "companies");
        JsonArray list = new JsonArray();
        for (JsonObject v : vehicles) {
            String clientId = Records.str(v, "clientId");
            list.add(Reply.of("registration_no", Records.str(v, "registration_no"),
                    "clientId", clientId,
                    "companyName", Records.str(Records.first(companies, "companyid", clientId), "companyname"),
                    "fuel", Records.bool(v, "fuel")));
        }
        return Reply.of("result", true, "data", list, "status", Reply.STATUS_OK, "description", "");
    }

    /** registerMobile: userId, regId, imei → stores the device of the user. */
    static JsonElement registerMobile(Request req, JsonObject data) {
        JsonObject user = Records.first(Records.list(data, "users"), "userid", req.param("userId", ""));
        if (user == null) {
            return Reply.fail("result", "message", "No such user");
        }
        user.addProperty("RegId", req.param("regId", ""));
        user.addProperty("IMEINo", req.param("imei", ""));
        return Reply.of("result", true, "message", "Mobile registered", "status", Reply.STATUS_OK);
    }

    /** gettoken: body {userid, ServiceUserName, ServicePassword, CompanyId} → a new access token. */
    static JsonElement getToken(Request req, JsonObject data) {
        JsonObject user = Records.first(Records.list(data, "users"), "userid", req.param("userid", ""));
        if (user == null || !Records.str(user, "UserName").equalsIgnoreCase(req.param("ServiceUserName", ""))
                || !passwordMatches(user, req.param("ServicePassword", ""))) {
            return Reply.fail("Result", "description", "Invalid service user name or password");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        Records.list(data, "tokens").add(Reply.of("access_token", token,
                "userid", Records.str(user, "userid"), "CompanyId", req.param("CompanyId", "")));
        return Reply.of("Result", true, "Data", Reply.of("access_token", token), "status", Reply.STATUS_OK,
                "Message", "");
    }

    /** The user a token from gettoken was issued to, or null (for endpoints that check Token). */
    public static JsonObject tokenUser(JsonObject data, String token) {
        JsonObject issued = token == null || token.isEmpty() ? null
                : Records.first(Records.list(data, "tokens"), "access_token", token);
        return issued == null ? null : Records.first(Records.list(data, "users"), "userid", Records.str(issued, "userid"));
    }

    /** The password as sent (URL-encoded by the app, so '+' may stand for a space) against the record. */
    static boolean passwordMatches(JsonObject user, String given) {
        String stored = Records.str(user, "Password");
        return !stored.isEmpty() && (stored.equals(given) || stored.equals(given.replace('+', ' ')));
    }

    /** Compares dotted versions by number (a part that isn't a number counts as 0). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(number(x, i), number(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String capital(boolean b) {
        return b ? "True" : "False";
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
