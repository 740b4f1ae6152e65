/*
 * Drives the Track on Map screens of a logged-in MainActivity under Robolectric and checks what
 * the map, the toolbar title, toasts and snackbars show after each user step. Every test starts
 * with login, then reaches a fragment from the drawer or opens it directly, acts on views by id
 * and calls TestSupport.settle so the app's AsyncTasks, their HTTP replies to the test server and
 * its delayed Handler work have run before anything is asserted. The private helpers read the
 * activity field, so they only work once login has set it. One test changes the JVM's default time
 * zone, and the @After method puts back the zone saved when the test instance was built.
 */
package com.ellero.fleetrobo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellero.fleetrobo.activity.MainActivity;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.fragment.HistoryTrackingFragment;
import com.ellero.fleetrobo.fragment.ShowMapFragment;
import com.ellero.fleetrobo.fragment.TheftLiveTrackFragment;
import com.ellero.fleetrobo.fragment.TheftTrackingFragment;
import com.ellero.fleetrobo.fragment.TrackOnMapFragment;
import com.ellero.fleetrobo.fragment.VehicleLiveTrackingFragment;
import com.ellero.fleetrobo.fragment.VehicleTrackingFragment;
import com.ellero.fleetrobo.pojo.VehicleDashboardPojo;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ellero.fleetrobo.ScreenHost.pickDate;
import static com.ellero.fleetrobo.ScreenHost.pickTime;
import static com.ellero.fleetrobo.ScreenHost.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** Track on Map: live tracking, live chasing, history tracking and the vehicles map, after the app's login, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TrackOnMapTest {

    /**
     * Set by login at the start of each test; every helper below dereferences it.
     */
    private MainActivity activity;
    /**
     * JUnit builds a new instance for each test, so this holds the zone as it was before
     * afternoon() changes it.
     */
    private final TimeZone home = TimeZone.getDefault();

    private void login(String userName, String password) throws Exception {
        activity = Phone.logIn(userName, password);
    }

    private void open(Fragment fragment) {
        ScreenHost.open(activity, fragment);
    }

    private Fragment shown() {
        return ScreenHost.shown(activity);
    }

    private String title() {
        return ScreenHost.title(activity);
    }

    /**
     * Settling after the click lets the request the click starts, and the screen change its reply
     * causes, finish before the caller asserts.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        TestSupport.settle();
    }

    private GoogleMap map() {
        return ScreenHost.map(activity);
    }

    /** Clicks and returns the Snackbar then shown (before it times out), or null. */
    private String snackbarOnClick(int id) {
        return ScreenHost.snackbarOnClick(activity, activity.findViewById(id));
    }

    /** Taps submit and opens another screen before the reply comes; then the reply is handled. */
    private void submitThenLeave() {
        // The plain Fragment replaces the form before settle runs, so the submit's reply is only
        // handled after the form is no longer the shown screen.
        activity.findViewById(R.id.btnsubmit).performClick();
        ScreenHost.put(activity, new Fragment());
        TestSupport.settle();
    }

    @Test
    public void liveTrackingFollowsTheVehicleAsItMoves() throws Exception {
        login("demo", "demo@123");
        assertTrue(ScreenHost.fromDrawer(activity, "Track on Map", "Live Tracking") instanceof VehicleTrackingFragment);

        // Nothing is typed first; the asserts that follow expect the live screen to open for
        // MH12AB1234.
        click(R.id.btnsubmit);

        assertTrue(shown() instanceof VehicleLiveTrackingFragment);
        assertEquals("MH12AB1234", title());
        GoogleMap map = map();
        assertEquals(1, map.getMarkers().size());
        Marker vehicle = map.getMarkers().get(0);
        assertTrue(vehicle.getIcon() != null);
        LatLng before = vehicle.getPosition();
        // At first the camera is centred on the vehicle's marker.
        assertEquals(before.latitude, map.getCameraPosition().target.latitude, 1e-9);

        // Moves the clock up to 10 s so the screen's delayed refreshes run; the same Marker object
        // is then checked again, so the vehicle's marker is moved rather than replaced, a polyline
        // traces the path and the camera keeps following it.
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
        // The lower-case "cd" is expected to match MH12CD5678, so the suggestion filter must
        // ignore case.
        typed.setText("cd");
        TestSupport.settle();
        // Suggestions are filtered off the main thread, so the adapter is polled until it has
        // rows.
        waitFor(() -> typed.getAdapter().getCount() > 0);

        assertEquals(1, typed.getAdapter().getCount());
        // This ListView exists only to stand as the drop-down's parent for getView and the item
        // click; no real drop-down is shown.
        ListView dropDown = new ListView(activity);
        dropDown.setAdapter(typed.getAdapter());
        View row = typed.getAdapter().getView(0, null, dropDown);
        assertEquals("MH12CD5678", ((TextView) row.findViewById(R.id.text)).getText().toString());
        // The listener is called directly with a null view, and the next assert shows it is the
        // listener that writes the chosen registration into the field.
        typed.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
        assertEquals("MH12CD5678", typed.getText().toString());
        click(R.id.btnsubmit);

        assertTrue(shown() instanceof VehicleLiveTrackingFragment);
        assertEquals("MH12CD5678", title());
        LatLng position = map().getMarkers().get(0).getPosition();
        // The marker's position comes from the server's record for MH12CD5678.
        assertEquals(18.6298, position.latitude, 1e-9);
        assertEquals(73.7997, position.longitude, 1e-9);
    }

    @Test
    public void liveTrackingRefusesMissingOrUnknownVehicle() throws Exception {
        login("transport", "trans@123");
        open(new VehicleTrackingFragment());
        // For the transport user the form shows a different registration field and hides the
        // company row.
        AutoCompleteTextView typed = (AutoCompleteTextView) activity.findViewById(R.id.autoCompregisteration_number);
        assertEquals(View.VISIBLE, typed.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_compnay).getVisibility());

        // With the field empty the form answers with a snackbar and sends no request.
        assertEquals("All Fields required", snackbarOnClick(R.id.btnsubmit));

        // A registration the server does not know reaches it, and the empty reply leaves the form
        // shown with a toast.
        typed.setText("MH99ZZ0000");
        click(R.id.btnsubmit);
        assertEquals("No live data found for this vehicle", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof VehicleTrackingFragment);
    }

    @Test
    public void liveTrackingReplyAfterTheUserLeftDoesNotCrash() throws Exception {
        login("demo", "demo@123");
        open(new VehicleTrackingFragment());
        submitThenLeave();
        // The exact class check proves the late reply did not replace the screen the user moved
        // to.
        assertEquals(Fragment.class, shown().getClass());
    }

    @Test
    public void liveTrackingReplyWhileTheAppIsInTheBackgroundShowsTheMapOnReturn() throws Exception {
        login("demo", "demo@123");
        open(new VehicleTrackingFragment());
        // The reply is settled only after the app is sent to the background, so it arrives while
        // the activity is stopped and the live screen must appear once it returns.
        activity.findViewById(R.id.btnsubmit).performClick();
        ScreenHost.toBackground(activity);
        TestSupport.settle();
        ScreenHost.returnTo(activity);
        assertTrue(shown() instanceof VehicleLiveTrackingFragment);
    }

    @Test
    public void liveChasingShowsVehicleAndPhoneWithTheirDistance() throws Exception {
        login("demo", "demo@123");
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // GPS must be enabled for the chasing screen to receive the simulated fix below.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertTrue(ScreenHost.fromDrawer(activity, "Track on Map", "Live Chasing") instanceof TheftTrackingFragment);

        TmsSupport.select((Spinner) activity.findViewById(R.id.company_name), "Bluehill Carriers");
        TmsSupport.select((Spinner) activity.findViewById(R.id.registeration_number), "GJ01GH3456");
        click(R.id.btnsubmit);

        assertTrue(shown() instanceof TheftLiveTrackFragment);
        Location phone = new Location(LocationManager.GPS_PROVIDER);
        phone.setLatitude(23.0258);
        phone.setLongitude(72.6008);
        phone.setTime(System.currentTimeMillis());
        // The fix is simulated only after the live screen is shown, once its location listener can
        // be registered.
        shadowOf(locationManager).simulateLocation(phone);
        TestSupport.settle();

        GoogleMap map = map();
        assertEquals(2, map.getMarkers().size());
        // Index 0 is the vehicle and index 1 the phone, as the camera checks below also assume.
        Marker me = map.getMarkers().get(1);
        assertEquals("My Location", me.getTitle());
        assertEquals(23.0258, me.getPosition().latitude, 1e-9);
        // The distance is matched only by shape, one decimal digit and the unit, not by value.
        assertTrue(title(), title().matches("GJ01GH3456 \\(\\d+\\.\\d km away\\)"));

        click(R.id.phone_location);
        assertEquals(23.0258, map.getCameraPosition().target.latitude, 1e-9);
        click(R.id.car_location);
        assertEquals(map.getMarkers().get(0).getPosition().latitude, map.getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void liveChasingAsksForTheLocationOnceWhenTheUserDeniesIt() throws Exception {
        login("demo", "demo@123");
        // The permission is denied before Live Chasing opens, so its first request is refused.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ScreenHost.fromDrawer(activity, "Track on Map", "Live Chasing");
        TmsSupport.select((Spinner) activity.findViewById(R.id.company_name), "Bluehill Carriers");
        TmsSupport.select((Spinner) activity.findViewById(R.id.registeration_number), "GJ01GH3456");
        click(R.id.btnsubmit);
        assertTrue(shown() instanceof TheftLiveTrackFragment);

        // Robolectric records the permission request as a started activity carrying this action.
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.getAction());
        // the user denies; Live Chasing then resumes from behind the permission screen
        Intent denied = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
                new String[] {Manifest.permission.ACCESS_FINE_LOCATION})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {PackageManager.PERMISSION_DENIED});
        // The result carries the extras the platform uses for permission answers, with the single
        // permission denied.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, denied);
        ScreenHost.returnTo(activity);

        // A null here means the screen did not ask again after the denial.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void liveChasingReplyAfterTheUserLeftDoesNotCrash() throws Exception {
        login("demo", "demo@123");
        open(new TheftTrackingFragment());
        submitThenLeave();
        assertEquals(Fragment.class, shown().getClass());
    }

    @Test
    public void liveChasingOffersTheVehiclesOfThePickedCompanyWhenTwoShareItsName() throws Exception {
        login("demo", "demo@123");
        // The second company now has the first one's name, so only its position in the spinner
        // tells them apart.
        GlobalVariables.userDetailsPojo.getArrCopmanyrights().get(1).setCompanyName("Northwind Transport");
        open(new TheftTrackingFragment());
        Spinner numbers = (Spinner) activity.findViewById(R.id.registeration_number);
        assertEquals("MH12AB1234", numbers.getSelectedItem());

        ((Spinner) activity.findViewById(R.id.company_name)).setSelection(1);
        TestSupport.settle();
        // Picking position 1 must offer that company's vehicle, GJ01GH3456, not the first
        // company's vehicle again.
        assertEquals("GJ01GH3456", numbers.getSelectedItem());
    }

    @Test
    public void historyTrackingReplaysTheRouteOfTheWindow() throws Exception {
        login("demo", "demo@123");
        assertTrue(ScreenHost.fromDrawer(activity, "Track on Map", "History Tracking") instanceof TrackOnMapFragment);

        click(R.id.ll_start_date);
        // Month 4 is May here, as the shown dates bear out; after the start date and time are
        // picked, the end date reads a day later, 2024-5-21.
        pickDate(2024, 4, 20);
        click(R.id.ll_start_time);
        pickTime(8, 0);
        assertEquals("2024-5-21", ((TextView) activity.findViewById(R.id.end_date)).getText().toString());
        click(R.id.btnsubmit);

        assertTrue(shown() instanceof HistoryTrackingFragment);
        assertEquals("MH12AB1234", title());
        final GoogleMap map = map();
        assertEquals(1, map.getPolylines().size());
        // The route polyline has the four points of the window, and the two markers are titled
        // with times from it.
        assertEquals(4, map.getPolylines().get(0).getPoints().size());
        // The markers can appear after settle returns, so they are polled for.
        waitFor(() -> map.getMarkers().size() == 2);
        List<String> times = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            times.add(marker.getTitle());
        }
        assertTrue(times.toString(), times.contains("Time: 2024-05-20 08:00:00"));
        assertTrue(times.toString(), times.contains("Time: 2024-05-20 09:30:00"));
    }

    /** Sets the phone's time zone to one where it is now 15:xx, and returns that hour of the day. */
    private int afternoon() {
        int utcHour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        // The offset is floorMod(15 - utcHour + 12, 24) - 12, always in -12..+11; for utcHour 20
        // that is floorMod(7, 24) - 12 = -5, so "GMT-05:00" and local 15:xx; for utcHour 2 it is
        // floorMod(25, 24) - 12 = -11, giving 15:xx of the previous day.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", Math.floorMod(15 - utcHour + 12, 24) - 12)));
        // Returns the hour read in the new zone, so the test compares against what the pickers
        // will see even if it is not exactly 15.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    private static int pickerHour() {
        // Reads the starting hour of the time picker the last click opened.
        return shadowOf((TimePickerDialog) ShadowDialog.getLatestDialog()).getHourOfDay();
    }

    @After
    public void restoreTimeZone() {
        // Without this every later test in the same JVM would run in the shifted zone.
        TimeZone.setDefault(home);
    }

    @Test
    public void historyTrackingPickersOpenAtTheHourOfTheDayAndTheWindowIsChecked() throws Exception {
        login("demo", "demo@123");
        open(new TrackOnMapFragment());

        // No date or time has been picked yet.
        assertEquals("All fields required", snackbarOnClick(R.id.btnsubmit));

        click(R.id.ll_start_date);
        pickDate(2024, 4, 20);
        // The zone changes after the date pick but before any time picker opens, so both pickers
        // must open at the afternoon hour.
        int hour = afternoon();
        click(R.id.ll_start_time);
        assertEquals(hour, pickerHour());
        pickTime(8, 0);
        click(R.id.ll_end_time);
        assertEquals(hour, pickerHour());
        // Start 2024-5-20 08:00 and end 2024-5-21 08:01 are 24 h 1 min apart, one minute over the
        // limit.
        pickTime(8, 1);
        assertEquals("Time interval exceeds 24 hrs", snackbarOnClick(R.id.btnsubmit));

        click(R.id.ll_end_date);
        // An end date of the 19th falls before the start on the 20th, which is the ordering
        // check's case.
        pickDate(2024, 4, 19);

        assertEquals("To date/Time must be greater than or equals to from date/Time", snackbarOnClick(R.id.btnsubmit));

        click(R.id.ll_start_date);
        pickDate(2024, 4, 25);
        click(R.id.ll_start_time);
        pickTime(8, 0);
        // No snackbar is expected now, so the window passes both checks; the server has no points
        // for it, so a toast shows and the form stays.
        click(R.id.btnsubmit);
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof TrackOnMapFragment);
    }

    /**
     * Every vehicle gets the same icon and model; only the registration, position and mobile vary.
     */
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
        login("demo", "demo@123");
        ArrayList<VehicleDashboardPojo> vehicles = new ArrayList<>();
        vehicles.add(vehicle("MH12AB1234", "18.5204", "73.8567", "9800000001"));
        // The short mobile "98" is what the later check expects to hide the call button in this
        // vehicle's dialog.
        vehicles.add(vehicle("MH12CD5678", "18.6298", "73.7997", "98"));
        ShowMapFragment fragment = new ShowMapFragment();
        Bundle args = new Bundle();
        // The fragment reads its vehicles from this argument key.
        args.putSerializable("vehicleDashboardPojoArrayList", vehicles);
        fragment.setArguments(args);
        open(fragment);

        final GoogleMap map = map();
        waitFor(() -> map.getMarkers().size() == 2);
        // The map opens at zoom 15 centred on the first vehicle.
        assertEquals(15, map.getCameraPosition().zoom, 0.001);
        assertEquals(18.5204, map.getCameraPosition().target.latitude, 1e-9);

        for (int i = 0; i < 2; i++) {
            Marker marker = map.getMarkers().get(i);
            AlertDialog dialog = ScreenHost.tap(activity, map, marker);
            String regNo = ((TextView) dialog.findViewById(R.id.registeration_number)).getText().toString();
            boolean callable = dialog.findViewById(R.id.callButton).getVisibility() == View.VISIBLE;
            // Each marker's tag holds its VehicleDashboardPojo, so the dialog can be checked
            // against the vehicle it was built from.
            assertEquals(((VehicleDashboardPojo) marker.getTag()).getRegistrationNo(), regNo);
            assertEquals(regNo.equals("MH12AB1234"), callable);
            // The dialog is closed before the next marker is tapped so getting the next dialog
            // cannot pick up this one.
            dialog.findViewById(R.id.img_cross).performClick();
        }

        click(R.id.changeMODE);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        click(R.id.changeTraffic);
        assertTrue(map.isTrafficEnabled());
        click(R.id.zoom_in);
        // One zoom-in step takes the camera from 15 to 16.
        assertEquals(16, map.getCameraPosition().zoom, 0.001);
    }
}
