package com.ellero.fleetrobo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.fragment.HistoryTrackingFragment;
import com.ellero.fleetrobo.fragment.ShowMapFragment;
import com.ellero.fleetrobo.fragment.TheftLiveTrackFragment;
import com.ellero.fleetrobo.fragment.TheftTrackingFragment;
import com.ellero.fleetrobo.fragment.TrackOnMapFragment;
import com.ellero.fleetrobo.fragment.VehicleLiveTrackingFragment;
import com.ellero.fleetrobo.fragment.VehicleTrackingFragment;
import com.ellero.fleetrobo.pojo.CompanyPojo;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;
import com.ellero.fleetrobo.pojo.VehicleDashboardPojo;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Track on Map: live tracking, live chasing, history tracking and the vehicles map, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TrackOnMapTest {

    /** Stands in for MainActivity's frame: the title, logo and content area the screens use. */
    public static class HostActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(this);
            title.setId(R.id.title);
            ImageView logo = new ImageView(this);
            logo.setId(R.id.img_logo);
            FrameLayout content = new FrameLayout(this);
            content.setId(R.id.contentmain);
            root.addView(title);
            root.addView(logo);
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            setContentView(root);
        }
    }

    private HostActivity activity;

    @Before
    public void setUp() {
        TestSupport.startServer();
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    /** Logs in as LoginActivity does: the preferences, the company rights and the companies' vehicles. */
    private static void login(String userName, String password) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject data = new JSONObject(UrlHit.getData(context, GlobalVariables.COMMON_URL_FTS_SERVICE
                + GlobalVariables.AuthenticateFleetRoboUserWithRegId + "UserName=" + userName + "&Password=" + password
                + "&OSType=ANDROID&AppName=FR&RegId=&IMEINo=")).getJSONObject("Data");
        context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE).edit()
                .putString("userId", data.getString("userid"))
                .putInt("roleId", data.getInt("roleid"))
                .putBoolean("vehicleSpecific", data.getBoolean("VehicleSpecific"))
                .commit();
        UserDetailsPojo user = new UserDetailsPojo();
        user.setUserid(data.getString("userid"));
        user.setFk_companyid(data.getString("fk_companyid"));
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
        user.setArrCopmanyrights(companies);
        ArrayList<CompanyPojo> vehicles = new ArrayList<>();
        JSONArray regNos = new JSONObject(UrlHit.getData(context, GlobalVariables.COMMON_URL_VTS_SERVICE
                + GlobalVariables.getRegistrationNumber + "clientList=" + ids)).getJSONArray("data");
        for (int i = 0; i < regNos.length(); i++) {
            CompanyPojo vehicle = new CompanyPojo();
            vehicle.setCompanyId(regNos.getJSONObject(i).getString("clientId"));
            vehicle.setRegNo(regNos.getJSONObject(i).getString("registration_no"));
            vehicles.add(vehicle);
        }
        user.setArrRegNoList(vehicles);
        GlobalVariables.userDetailsPojo = user;
    }

    private void open(Fragment fragment) {
        activity.getFragmentManager().beginTransaction().replace(R.id.contentmain, fragment).commit();
        TestSupport.settle();
    }

    private Fragment shown() {
        return activity.getFragmentManager().findFragmentById(R.id.contentmain);
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        TestSupport.settle();
    }

    private GoogleMap map() {
        final GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.routeMap)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /** Work the screens do on plain threads (icon downloads, suggestion filtering): waits until it shows. */
    private static void waitFor(java.util.concurrent.Callable<Boolean> shown) throws Exception {
        long limit = System.currentTimeMillis() + 10000;
        while (!shown.call()) {
            assertTrue("timed out", System.currentTimeMillis() < limit);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Clicks and returns the Snackbar then shown (before it times out), or null. */
    private String snackbarOnClick(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts.isEmpty() ? null : texts.get(texts.size() - 1);
    }

    private static void collect(View view, List<String> texts) {
        if (view.getId() == android.support.design.R.id.snackbar_text) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickTime(int hour, int minute) {
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void liveTrackingFollowsTheVehicleAsItMoves() throws Exception {
        login("demo", "demo@123");
        open(new VehicleTrackingFragment());

        click(R.id.btnsubmit);

        assertTrue(shown() instanceof VehicleLiveTrackingFragment);
        assertEquals("MH12AB1234", title());
        GoogleMap map = map();
        assertEquals(1, map.getMarkers().size());
        Marker vehicle = map.getMarkers().get(0);
        assertTrue(vehicle.getIcon() != null);
        LatLng before = vehicle.getPosition();
        assertEquals(before.latitude, map.getCameraPosition().target.latitude, 1e-9);

        TestSupport.settle(10000);

        assertEquals(1, map.getMarkers().size());
        assertNotEquals(before.latitude, vehicle.getPosition().latitude, 1e-9);
        assertEquals(1, map.getPolylines().size());
        assertEquals(vehicle.getPosition().latitude, map.getCameraPosition().target.latitude, 1e-9);
    }
    @Test
    public void registrationSuggestionsOfTheCompanyOpenTheChosenVehicle() throws Exception {
        login("demo", "demo@123");
        open(new VehicleTrackingFragment());
        final AutoCompleteTextView typed = (AutoCompleteTextView) activity.findViewById(R.id.autoregisteration_number);

        typed.requestFocus();
        typed.setText("cd");
        TestSupport.settle();
        waitFor(() -> typed.getAdapter().getCount() > 0);

        assertEquals(1, typed.getAdapter().getCount());
        ListView dropDown = new ListView(activity);
        dropDown.setAdapter(typed.getAdapter());
        View row = typed.getAdapter().getView(0, null, dropDown);
        assertEquals("MH12CD5678", ((TextView) row.findViewById(R.id.text)).getText().toString());
        typed.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
        assertEquals("MH12CD5678", typed.getText().toString());
        click(R.id.btnsubmit);

        assertTrue(shown() instanceof VehicleLiveTrackingFragment);
        assertEquals("MH12CD5678", title());
        LatLng position = map().getMarkers().get(0).getPosition();
        assertEquals(18.6298, position.latitude, 1e-9);
        assertEquals(73.7997, position.longitude, 1e-9);
    }

    @Test
    public void liveTrackingRefusesMissingOrUnknownVehicle() throws Exception {
        login("transport", "trans@123");
        open(new VehicleTrackingFragment());
        AutoCompleteTextView typed = (AutoCompleteTextView) activity.findViewById(R.id.autoCompregisteration_number);
        assertEquals(View.VISIBLE, typed.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_compnay).getVisibility());

        assertEquals("All Fields required", snackbarOnClick(R.id.btnsubmit));

        typed.setText("MH99ZZ0000");
        click(R.id.btnsubmit);
        assertEquals("No live data found for this vehicle", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof VehicleTrackingFragment);
    }

    @Test
    public void liveChasingShowsVehicleAndPhoneWithTheirDistance() throws Exception {
        login("transport", "trans@123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        open(new TheftTrackingFragment());
        AutoCompleteTextView typed = (AutoCompleteTextView) activity.findViewById(R.id.autoCompregisteration_number);

        typed.setText("GJ");
        TestSupport.settle();
        assertEquals(2, typed.getAdapter().getCount());
        typed.setText("GJ01GH3456");
        click(R.id.btnsubmit);

        assertTrue(shown() instanceof TheftLiveTrackFragment);
        Location phone = new Location(LocationManager.GPS_PROVIDER);
        phone.setLatitude(23.0258);
        phone.setLongitude(72.6008);
        phone.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(phone);
        TestSupport.settle();

        GoogleMap map = map();
        assertEquals(2, map.getMarkers().size());
        Marker me = map.getMarkers().get(1);
        assertEquals("My Location", me.getTitle());
        assertEquals(23.0258, me.getPosition().latitude, 1e-9);
        assertTrue(title(), title().matches("GJ01GH3456 \\(\\d+\\.\\d km away\\)"));

        click(R.id.phone_location);
        assertEquals(23.0258, map.getCameraPosition().target.latitude, 1e-9);
        click(R.id.car_location);
        assertEquals(map.getMarkers().get(0).getPosition().latitude, map.getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void historyTrackingReplaysTheRouteOfTheWindow() throws Exception {
        login("demo", "demo@123");
        open(new TrackOnMapFragment());

        click(R.id.ll_start_date);
        pickDate(2024, 4, 20);
        click(R.id.ll_start_time);
        pickTime(8, 0);
        assertEquals("2024-5-21", ((TextView) activity.findViewById(R.id.end_date)).getText().toString());
        click(R.id.btnsubmit);

        assertTrue(shown() instanceof HistoryTrackingFragment);
        assertEquals("MH12AB1234", title());
        final GoogleMap map = map();
        assertEquals(1, map.getPolylines().size());
        assertEquals(4, map.getPolylines().get(0).getPoints().size());
        waitFor(() -> map.getMarkers().size() == 2);
        List<String> times = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            times.add(marker.getTitle());
        }
        assertTrue(times.toString(), times.contains("Time: 2024-05-20 08:00:00"));
        assertTrue(times.toString(), times.contains("Time: 2024-05-20 09:30:00"));
    }

    @Test
    public void historyTrackingChecksTheWindow() throws Exception {
        login("demo", "demo@123");
        open(new TrackOnMapFragment());

        assertEquals("All fields required", snackbarOnClick(R.id.btnsubmit));

        click(R.id.ll_start_date);
        pickDate(2024, 4, 20);
        click(R.id.ll_start_time);
        pickTime(8, 0);
        click(R.id.ll_end_time);
        pickTime(8, 1);
        assertEquals("Time interval exceeds 24 hrs", snackbarOnClick(R.id.btnsubmit));

        click(R.id.ll_end_date);
        pickDate(2024, 4, 19);

        assertEquals("To date/Time must be greater than or equals to from date/Time", snackbarOnClick(R.id.btnsubmit));

        click(R.id.ll_start_date);
        pickDate(2024, 4, 25);
        click(R.id.ll_start_time);
        pickTime(8, 0);
        click(R.id.btnsubmit);
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof TrackOnMapFragment);
    }

    private static VehicleDashboardPojo vehicle(String regNo, String lat, String lon, String mobile) {
        VehicleDashboardPojo pojo = new VehicleDashboardPojo();
        pojo.setRegistrationNo(regNo);
        pojo.setLat(lat);
        pojo.setLong(lon);
        pojo.setIcon("truck_moving.png");
        pojo.setChauffeurMob(mobile);
        pojo.setModelName("Tata 407");
        return pojo;
    }

    @Test
    public void vehiclesMapShowsEachVehicleAndItsDetails() throws Exception {
        ArrayList<VehicleDashboardPojo> vehicles = new ArrayList<>();
        vehicles.add(vehicle("MH12AB1234", "18.5204", "73.8567", "9800000001"));
        vehicles.add(vehicle("MH12CD5678", "18.6298", "73.7997", "98"));
        ShowMapFragment fragment = new ShowMapFragment();
        Bundle args = new Bundle();
        args.putSerializable("vehicleDashboardPojoArrayList", vehicles);
        fragment.setArguments(args);
        open(fragment);

        final GoogleMap map = map();
        waitFor(() -> map.getMarkers().size() == 2);
        assertEquals(15, map.getCameraPosition().zoom, 0.001);
        assertEquals(18.5204, map.getCameraPosition().target.latitude, 1e-9);

        for (int i = 0; i < 2; i++) {
            Marker marker = map.getMarkers().get(i);
            Point p = map.getProjection().toScreenLocation(marker.getPosition());
            View mapView = activity.findViewById(R.id.routeMap);
            mapView = ((ViewGroup) mapView).getChildAt(0);
            mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y, 0));
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            String regNo = ((TextView) dialog.findViewById(R.id.registeration_number)).getText().toString();
            boolean callable = dialog.findViewById(R.id.callButton).getVisibility() == View.VISIBLE;
            assertEquals(((VehicleDashboardPojo) marker.getTag()).getRegistrationNo(), regNo);
            assertEquals(regNo.equals("MH12AB1234"), callable);
            dialog.findViewById(R.id.img_cross).performClick();
        }

        click(R.id.changeMODE);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        click(R.id.changeTraffic);
        assertTrue(map.isTrafficEnabled());
        click(R.id.zoom_in);
        assertEquals(16, map.getCameraPosition().zoom, 0.001);
    }
}
