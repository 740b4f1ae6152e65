package com.ellero.fleetrobo.reports;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.TestSupport;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.CompanyPojo;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * What the report tests share: the sample user logged in as LoginActivity does it, a host screen
 * standing in for MainActivity (its logo, title and contentmain container), and small helpers to
 * drive a report screen against the stand-in server.
 */
public final class ReportsTestSupport {

    private ReportsTestSupport() {
    }

    /** The part of MainActivity's layout the report screens use. */
    public static class HostActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            ImageView logo = new ImageView(this);
            logo.setId(R.id.img_logo);
            root.addView(logo);
            TextView title = new TextView(this);
            title.setId(R.id.title);
            root.addView(title);
            FrameLayout content = new FrameLayout(this);
            content.setId(R.id.contentmain);
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setContentView(root);
        }
    }

    /** Starts the stand-in server and logs the sample user in as LoginActivity does; returns the host screen. */
    public static HostActivity start(String userName, String password) throws Exception {
        TestSupport.startServer();
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        login(host, userName, password);
        return host;
    }

    /** The session LoginActivity keeps after a login: GlobalVariables.userDetailsPojo and the FRUser_Details preferences. */
    static void login(Context context, String userName, String password) throws Exception {
        JSONObject reply = new JSONObject(UrlHit.getData(context, GlobalVariables.COMMON_URL_FTS_SERVICE
                + GlobalVariables.AuthenticateFleetRoboUserWithRegId + "UserName=" + userName + "&Password=" + password
                + "&OSType=ANDROID&AppName=FR&RegId=&IMEINo="));
        JSONObject data = reply.getJSONObject("Data");
        UserDetailsPojo user = new UserDetailsPojo();
        user.setUserid(data.getString("userid"));
        user.setFk_companyid(data.getString("fk_companyid"));
        ArrayList<CompanyPojo> rights = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        JSONArray companies = data.getJSONArray("copmanyrights");
        for (int i = 0; i < companies.length(); i++) {
            CompanyPojo company = new CompanyPojo();
            company.setCompanyId(companies.getJSONObject(i).getString("companyid"));
            company.setCompanyName(companies.getJSONObject(i).getString("companyname"));
            rights.add(company);
            ids.append(i == 0 ? "" : ",").append(company.getCompanyId());
        }
        user.setArrCopmanyrights(rights);
        ArrayList<String> alerts = new ArrayList<>();
        for (int i = 0; i < data.getJSONArray("Alert").length(); i++) {
            alerts.add(data.getJSONArray("Alert").getJSONObject(i).getString("Alert"));
        }
        user.setAlertList(alerts);
        ArrayList<CompanyPojo> vehicles = new ArrayList<>();
        JSONArray regNos = new JSONObject(UrlHit.getData(context, GlobalVariables.COMMON_URL_VTS_SERVICE
                + GlobalVariables.getRegistrationNumber + "clientList=" + ids)).getJSONArray("data");
        for (int i = 0; i < regNos.length(); i++) {
            CompanyPojo vehicle = new CompanyPojo();
            vehicle.setCompanyId(regNos.getJSONObject(i).getString("clientId"));
            vehicle.setRegNo(regNos.getJSONObject(i).getString("registration_no"));
            vehicle.setFuel(regNos.getJSONObject(i).getBoolean("fuel"));
            vehicles.add(vehicle);
        }
        user.setArrRegNoList(vehicles);
        GlobalVariables.userDetailsPojo = user;
        context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE).edit()
                .putString("userId", user.getUserid())
                .putInt("roleId", data.getInt("roleid"))
                .putBoolean("vehicleSpecific", data.getBoolean("VehicleSpecific"))
                .commit();
    }

    /** Opens a screen in the host's contentmain, as MainActivity.replaceFragment does, and lets it load. */
    public static <T extends Fragment> T open(Activity host, T fragment) {
        host.getFragmentManager().beginTransaction().replace(R.id.contentmain, fragment).commit();
        host.getFragmentManager().executePendingTransactions();
        TestSupport.settle();
        return fragment;
    }

    /** The screen now shown in contentmain. */
    public static Fragment shown(Activity host) {
        return host.getFragmentManager().findFragmentById(R.id.contentmain);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        TestSupport.settle();
    }

    /** Clicks and runs only what is due now (a snackbar would be gone once the clock moves on). */
    public static void clickNow(View root, int id) {
        root.findViewById(id).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Clicks a date row and picks the day daysFromToday in the date picker it opens. */
    public static void pickDate(View root, int rowId, int daysFromToday) {
        clickNow(root, rowId);
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DATE, daysFromToday);
        android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
    }

    /** Clicks a time row and picks hour:minute in the time picker it opens. */
    public static void pickTime(View root, int rowId, int hour, int minute) {
        clickNow(root, rowId);
        android.app.TimePickerDialog dialog = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
    }

    /** Types text into a field one character at a time, as a user does. */
    public static void type(View root, int id, String text) {
        TextView field = (TextView) root.findViewById(id);
        for (int i = 1; i <= text.length(); i++) {
            field.setText(text.substring(0, i));
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        TestSupport.settle();
    }

    public static void select(View root, int spinnerId, String item) {
        Spinner spinner = (Spinner) root.findViewById(spinnerId);
        Adapter adapter = spinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (String.valueOf(adapter.getItem(i)).equals(item)) {
                spinner.setSelection(i);
                TestSupport.settle();
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    /** The rows of the screen's list, each row as its adapter binds it. */
    public static ArrayList<View> rows(View screen) {
        ListView list = (ListView) screen.findViewById(R.id.listview);
        ArrayList<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of the snackbar shown in the host, or null. */
    public static String snackbar(Activity host) {
        TextView text = (TextView) host.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
