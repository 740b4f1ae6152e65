package com.ellero.fleetrobo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import stubs.server.StandInServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start endpoints of the stand-in server, asked as the app asks them (plain JUnit, real HTTP). */
public class StandInServerTest {

    private static StandInServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = StandInServer.start(0, new File("stubs/data/sample-data.json"));
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static String get(String service, String query) throws Exception {
        URL url = new URL("http://127.0.0.1:" + server.getPort() + "/" + service + "?" + query);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) != -1; ) {
                out.write(b, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static JSONObject login(String user, String encodedPassword) throws Exception {
        return new JSONObject(get("FTSService.svc/Rest/AuthenticateFleetRoboUserWithRegId",
                "UserName=" + user + "&Password=" + encodedPassword + "&OSType=ANDROID&AppName=FR&RegId=&IMEINo="));
    }

    @Test
    public void loginOfSampleUserAnswersItsMenuAndCompanies() throws Exception {
        JSONObject reply = login("demo", "demo%40123");

        assertTrue(reply.getBoolean("Result"));
        JSONObject data = reply.getJSONObject("Data");
        assertEquals("101", data.getString("userid"));
        assertEquals("Northwind Transport", data.getString("CompanyName"));
        JSONArray companies = data.getJSONArray("copmanyrights");
        assertEquals(3, companies.length());
        assertEquals("Bluehill Carriers", companies.getJSONObject(1).getString("companyname"));
        JSONObject dashboard = data.getJSONArray("_ListOfMenu").getJSONObject(0);
        assertEquals("Dashboard", dashboard.getString("MenuName"));
        JSONObject form = dashboard.getJSONArray("_ListSubMenuMDL").getJSONObject(0);
        assertEquals("Vehicle Dashboard", form.getString("FormName"));
        assertTrue(form.getBoolean("CanView") && form.getBoolean("All"));
    }

    @Test
    public void wrongPasswordIsRefusedWithAMessage() throws Exception {
        JSONObject reply = login("demo", "wrong");

        assertFalse(reply.getBoolean("Result"));
        assertEquals("Invalid user name or password", reply.getString("Message"));
        assertTrue(reply.optInt("status") != 2);
    }

    @Test
    public void appStatusAnswersForTheSampleUser() throws Exception {
        JSONObject reply = new JSONObject(get("FTSService.svc/Rest/GetAppStatus",
                "UserId=101&CurrentVersion=1.4.3&IMEINo=&OSType=ANDROID&AppName=FR&password=demo%40123"));

        assertTrue(reply.getBoolean("Result"));
        JSONObject data = reply.getJSONObject("Data");
        assertEquals("True", data.getString("UserExists"));
        assertEquals("True", data.getString("IsUserActive"));
        assertEquals("False", data.getString("IsUpdateAvailable"));
        assertEquals("False", data.getString("AppUpdateCompulsary"));
    }
}
