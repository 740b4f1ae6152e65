package com.ellero.fleetrobo.ctslpa;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.TestSupport;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.pojo.CompanyPojo;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * For the shipment, CSTMS and load/unload tests: a plain host Activity with the views of
 * MainActivity's layout that these screens reach (title, logo, filter button, content area), and
 * the sample user logged in as LoginActivity leaves the session.
 */
public final class CtsLpaHost {

    private CtsLpaHost() {
    }

    /** Stands in for MainActivity: its title, logo, filter button and the content area. */
    public static class HostActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(this);
            title.setId(R.id.title);
            root.addView(title);
            ImageView logo = new ImageView(this);
            logo.setId(R.id.img_logo);
            root.addView(logo);
            Button filter = new Button(this);
            filter.setId(R.id.filter_obj);
            filter.setText("Filter");
            root.addView(filter);
            FrameLayout content = new FrameLayout(this);
            content.setId(R.id.contentmain);
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            setContentView(root);
        }
    }

    /**
     * Starts the stand-in server, logs the sample user in against it and keeps the session as
     * LoginActivity does: userDetailsPojo, the FRUser_Details preferences and the token service
     * credentials (no token yet, so the first CTS call fetches one).
     */
    public static void login(Context context) throws Exception {
        TestSupport.startServer();
        JSONObject data = new JSONObject(get(GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.AuthenticateFleetRoboUserWithRegId
                + "UserName=demo&Password=demo%40123&RegId=&IMEINo=")).getJSONObject("Data");
        UserDetailsPojo user = new UserDetailsPojo();
        user.setUserid(data.getString("userid"));
        user.setFk_companyid(data.getString("fk_companyid"));
        user.setUserCompanyName(data.getString("CompanyName"));
        ArrayList<CompanyPojo> companies = new ArrayList<>();
        JSONArray rights = data.getJSONArray("copmanyrights");
        for (int i = 0; i < rights.length(); i++) {
            CompanyPojo company = new CompanyPojo();
            company.setCompanyId(rights.getJSONObject(i).getString("companyid"));
            company.setCompanyName(rights.getJSONObject(i).getString("companyname"));
            companies.add(company);
        }
        user.setArrCopmanyrights(companies);
        ArrayList<String> alerts = new ArrayList<>();
        JSONArray alertArray = data.getJSONArray("Alert");
        for (int i = 0; i < alertArray.length(); i++) {
            alerts.add(alertArray.getJSONObject(i).getString("Alert"));
        }
        user.setAlertList(alerts);
        GlobalVariables.userDetailsPojo = user;
        GlobalVariables.isNetworkAvail = true;
        context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE).edit()
                .putString("userId", user.getUserid()).putBoolean("is_login", true).commit();
        context.getSharedPreferences("FRUser_token", Context.MODE_PRIVATE).edit()
                .putString("access_token", "").putString("tokenusername", "demo").putString("tokenpassword", "demo@123").commit();
    }

    /** A host Activity, started and visible. */
    public static HostActivity host() {
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    /** Opens the screen in the host's content area as MainActivity.replaceFragment does, and lets it load. */
    public static <T extends Fragment> T open(HostActivity host, T fragment) {
        host.getFragmentManager().beginTransaction().replace(R.id.contentmain, fragment).commit();
        TestSupport.settle();
        return fragment;
    }

    private static String get(String address) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) != -1; ) {
                out.write(b, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
