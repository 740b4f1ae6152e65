package com.ellero.fleetrobo.dashboards;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.TestSupport;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.CompanyPojo;
import com.ellero.fleetrobo.pojo.LoginMenuPojo;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.server.StandInServer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test host of the dashboard fragments: a plain screen with what MainActivity gives them (toolbar,
 * logo, title and the content area contentmain), and the session LoginActivity leaves behind,
 * built from the stand-in server's login reply.
 */
public class DashboardHost extends AppCompatActivity {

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
        root.addView(toolbar);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.contentmain);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /** The stand-in server of the test running: a fresh one per test, so that no test sees another's writes. */
    private static StandInServer server;

    /**
     * Starts a stand-in server with the sample records as they are in the data file, points the
     * app at it, and logs the user in as LoginActivity does; returns the host screen.
     */
    static DashboardHost open(String userName, String password) throws Exception {
        TestSupport.startServer();
        close();
        server = StandInServer.start(0, new File(TestSupport.DATA_FILE));
        String base = "http://127.0.0.1:" + server.getPort() + "/";
        GlobalVariables.COMMON_URL_FTS_SERVICE = GlobalVariables.COMMON_URL_FTS_SERVICE.replace(GlobalVariables.SERVER_URL, base);
        GlobalVariables.COMMON_URL_VTS_SERVICE = GlobalVariables.COMMON_URL_VTS_SERVICE.replace(GlobalVariables.SERVER_URL, base);
        GlobalVariables.COMMON_URL_FTS_CTS_SERVICE = GlobalVariables.COMMON_URL_FTS_CTS_SERVICE.replace(GlobalVariables.SERVER_URL, base);
        GlobalVariables.COMMON_URL_FUEL_SERVICE = GlobalVariables.COMMON_URL_FUEL_SERVICE.replace(GlobalVariables.SERVER_URL, base);
        GlobalVariables.IMAGES_URL = GlobalVariables.IMAGES_URL.replace(GlobalVariables.SERVER_URL, base);
        GlobalVariables.SERVER_URL = base;
        DashboardHost host = Robolectric.buildActivity(DashboardHost.class).setup().get();
        logIn(host, userName, password);
        return host;
    }

    /** Stops the test's server and points the app back at the one the other tests share. */
    static void close() {
        if (server == null) {
            return;
        }
        String base = GlobalVariables.SERVER_URL;
        String shared = System.getProperty("fleetrobo.server");
        GlobalVariables.COMMON_URL_FTS_SERVICE = GlobalVariables.COMMON_URL_FTS_SERVICE.replace(base, shared);
        GlobalVariables.COMMON_URL_VTS_SERVICE = GlobalVariables.COMMON_URL_VTS_SERVICE.replace(base, shared);
        GlobalVariables.COMMON_URL_FTS_CTS_SERVICE = GlobalVariables.COMMON_URL_FTS_CTS_SERVICE.replace(base, shared);
        GlobalVariables.COMMON_URL_FUEL_SERVICE = GlobalVariables.COMMON_URL_FUEL_SERVICE.replace(base, shared);
        GlobalVariables.IMAGES_URL = GlobalVariables.IMAGES_URL.replace(base, shared);
        GlobalVariables.SERVER_URL = shared;
        server.stop();
        server = null;
    }

    /**
     * Puts a fragment into contentmain as MainActivity.replaceFragment does, and runs it to rest.
     * As on a device, the screen's first frames (layout, the spinners' first selections) come
     * before the answers to the requests it starts: those wait until the frames have run.
     */
    <T extends Fragment> T show(T fragment) {
        final List<Runnable> requests = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable request) {
                requests.add(request);
            }
        });
        getFragmentManager().beginTransaction().replace(R.id.contentmain, fragment).commit();
        getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < requests.size(); i++) {
            requests.get(i).run();
        }
        TestSupport.settle();
        return fragment;
    }

    /** The fragment now in contentmain. */
    Fragment current() {
        getFragmentManager().executePendingTransactions();
        return getFragmentManager().findFragmentById(R.id.contentmain);
    }

    String title() {
        return ((TextView) findViewById(R.id.title)).getText().toString();
    }

    /** The login of LoginActivity: its preferences and GlobalVariables.userDetailsPojo. */
    private static void logIn(Context context, String userName, String password) throws Exception {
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
        user.setArrRegNoList(regNos);
        user.setUserCompanyName(data.getString("CompanyName"));
        user.setIsUnlockButtonShow(data.getString("IsUnlockButtonShow"));
        user.setFk_companyid(data.getString("fk_companyid"));
        user.setUserid(data.getString("userid"));
        GlobalVariables.userDetailsPojo = user;
    }

    /** A touch on the view, as a user's tap on a spinner before picking from it. */
    static void touch(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0);
        view.dispatchTouchEvent(down);
        down.recycle();
    }
}
