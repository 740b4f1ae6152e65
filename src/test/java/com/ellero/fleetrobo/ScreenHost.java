package com.ellero.fleetrobo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.CompanyPojo;
import com.ellero.fleetrobo.pojo.LoginMenuPojo;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test host of the screens MainActivity shows: a plain screen with what MainActivity gives them
 * (toolbar, logo, title, the fuel filter icon and the content area contentmain), the session
 * LoginActivity leaves behind, and small helpers the area tests share to drive a screen.
 */
public class ScreenHost extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setId(R.id.toolbar);
        ImageView logo = new ImageView(this);
        logo.setId(R.id.img_logo);
        toolbar.addView(logo);
        TextView title = new TextView(this);
        title.setId(R.id.title);
        toolbar.addView(title);
        ImageView filter = new ImageView(this);
        filter.setId(R.id.filter_fuel_obj);
        filter.setVisibility(View.GONE);
        toolbar.addView(filter);
        root.addView(toolbar);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.contentmain);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /** Starts the stand-in server and returns a host screen. */
    public static ScreenHost start() {
        TestSupport.startServer();
        return Robolectric.buildActivity(ScreenHost.class).setup().get();
    }

    /** Starts the stand-in server and logs the user in as LoginActivity does; returns the host screen. */
    public static ScreenHost start(String userName, String password) throws Exception {
        ScreenHost host = start();
        logIn(host, userName, password);
        return host;
    }

    public String title() {
        return ((TextView) findViewById(R.id.title)).getText().toString();
    }

    /** Opens a screen in the host's contentmain, as MainActivity.replaceFragment does, and lets it load. */
    public static <T extends Fragment> T open(Activity host, T fragment) {
        put(host, fragment);
        TestSupport.settle();
        return fragment;
    }

    /** Puts a screen into the host's contentmain, as MainActivity.replaceFragment does, running nothing further. */
    public static void put(Activity host, Fragment fragment) {
        host.getFragmentManager().beginTransaction().replace(R.id.contentmain, fragment).commit();
        host.getFragmentManager().executePendingTransactions();
    }

    /** The screen now shown in contentmain. */
    public static Fragment shown(Activity host) {
        return host.getFragmentManager().findFragmentById(R.id.contentmain);
    }

    /**
     * The login of LoginActivity: its FRUser_Details preferences and GlobalVariables.userDetailsPojo
     * (the dashboard forms' rights, the company rights, the alerts and the companies' vehicles).
     */
    public static void logIn(Context context, String userName, String password) throws Exception {
        JSONObject data = new JSONObject(UrlHit.getData(context, GlobalVariables.COMMON_URL_FTS_SERVICE
                + GlobalVariables.AuthenticateFleetRoboUserWithRegId + "UserName=" + userName
                + "&Password=" + password + "&OSType=ANDROID&AppName=FR&RegId=&IMEINo=")).getJSONObject("Data");

        ArrayList<LoginMenuPojo> menuList = new ArrayList<>();
        JSONArray menus = data.getJSONArray("_ListOfMenu");
        for (int i = 0; i < menus.length(); i++) {
            if (!menus.getJSONObject(i).getString("MenuName").equalsIgnoreCase("Dashboard")) {
                continue;
            }
            JSONArray forms = menus.getJSONObject(i).getJSONArray("_ListSubMenuMDL");
            for (int j = 0; j < forms.length(); j++) {
                JSONObject form = forms.getJSONObject(j);
                LoginMenuPojo pojo = new LoginMenuPojo();
                pojo.setFormName(form.getString("FormName"));
                pojo.setCanView(form.getBoolean("CanView"));
                pojo.setCanEdit(form.getBoolean("CanEdit"));
                pojo.setCanDelete(form.getBoolean("CanDelete"));
                pojo.setCanAdd(form.getBoolean("CanAdd"));
                pojo.setAll(form.getBoolean("All"));
                menuList.add(pojo);
            }
        }
        ArrayList<CompanyPojo> companies = new ArrayList<>();
        String ids = "";
        JSONArray rights = data.getJSONArray("copmanyrights");
        for (int i = 0; i < rights.length(); i++) {
            CompanyPojo company = new CompanyPojo();
            company.setCompanyId(rights.getJSONObject(i).getString("companyid"));
            company.setCompanyName(rights.getJSONObject(i).getString("companyname"));
            companies.add(company);
            ids += (i == 0 ? "" : ",") + company.getCompanyId();
        }
        ArrayList<String> alerts = new ArrayList<>();
        JSONArray alertList = data.getJSONArray("Alert");
        for (int i = 0; i < alertList.length(); i++) {
            alerts.add(alertList.getJSONObject(i).getString("Alert"));
        }
        ArrayList<CompanyPojo> regNos = new ArrayList<>();
        JSONArray vehicles = new JSONObject(UrlHit.getData(context, GlobalVariables.COMMON_URL_VTS_SERVICE
                + GlobalVariables.getRegistrationNumber + "clientList=" + ids)).getJSONArray("data");
        for (int i = 0; i < vehicles.length(); i++) {
            CompanyPojo vehicle = new CompanyPojo();
            vehicle.setCompanyId(vehicles.getJSONObject(i).getString("clientId"));
            vehicle.setCompanyName(vehicles.getJSONObject(i).getString("companyName"));
            vehicle.setRegNo(vehicles.getJSONObject(i).getString("registration_no"));
            vehicle.setFuel(vehicles.getJSONObject(i).optBoolean("fuel"));
            regNos.add(vehicle);
        }

        SharedPreferences.Editor editor = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE).edit();
        editor.putBoolean("is_login", true);
        editor.putString("userName", userName);
        editor.putString("userId", data.getString("userid"));
        editor.putString("loginType", data.getString("LoginType"));
        editor.putBoolean("IsUpExciseUser", data.optBoolean("IsUpExciseUser"));
        editor.putInt("TransporterId", data.getInt("TransporterId"));
        editor.putInt("ClientId", data.getInt("ClientId"));
        editor.putInt("roleId", data.getInt("roleid"));
        editor.putBoolean("vehicleSpecific", data.getBoolean("VehicleSpecific"));
        editor.commit();

        UserDetailsPojo user = new UserDetailsPojo();
        user.setObjLoginMenuList(menuList);
        user.setArrCopmanyrights(companies);
        user.setAlertList(alerts);
        user.setArrRegNoList(regNos);
        user.setUserCompanyName(data.getString("CompanyName"));
        user.setIsUnlockButtonShow(data.getString("IsUnlockButtonShow"));
        user.setFk_companyid(data.getString("fk_companyid"));
        user.setUserid(data.getString("userid"));
        GlobalVariables.userDetailsPojo = user;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        TestSupport.settle();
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

    /** The list laid out 1080 wide and height high, so that it binds the rows that fit. */
    public static RecyclerView laidOut(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list;
    }

    /** The map of the screen's MapFragment routeMap. */
    public static GoogleMap map(Activity screen) {
        final GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) screen.getFragmentManager().findFragmentById(R.id.routeMap)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /** Taps the marker on the screen's map and returns the dialog it opens. */
    public static AlertDialog tap(Activity screen, GoogleMap map, Marker marker) {
        Point p = map.getProjection().toScreenLocation(marker.getPosition());
        View mapView = ((ViewGroup) screen.findViewById(R.id.routeMap)).getChildAt(0);
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Work the screens do on plain threads (icon downloads, suggestion filtering): waits until it shows. */
    public static void waitFor(Callable<Boolean> shown) throws Exception {
        long limit = System.currentTimeMillis() + 10000;
        while (!shown.call()) {
            if (System.currentTimeMillis() >= limit) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Sets the date in the date picker shown last and confirms it. */
    public static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the time in the time picker shown last and confirms it. */
    public static void pickTime(int hour, int minute) {
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch on the view, as a user's tap on a spinner before picking from it. */
    public static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        view.dispatchTouchEvent(down);
        down.recycle();
    }
}
