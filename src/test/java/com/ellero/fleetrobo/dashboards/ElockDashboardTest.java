package com.ellero.fleetrobo.dashboards;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.ScreenHost;
import com.ellero.fleetrobo.TestSupport;
import com.ellero.fleetrobo.activity.SimTrackingDashboardActivityDemo;
import com.ellero.fleetrobo.elockDashboardModule.ElockDashboardActivity;
import com.ellero.fleetrobo.fragment.ElockDashboardFragment;
import com.google.android.gms.maps.GoogleMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * GPS/GSM/E-lock trip dashboard (J15, J16) against the stand-in server: the sample user sees six
 * trips on the road, five to a page; TR-5002 has ended, TR-5003's e-locks are locked and not
 * password-protected.
 */
@RunWith(RobolectricTestRunner.class)
public class ElockDashboardTest {

    private DashboardHost host;

    @After
    public void tearDown() {
        DashboardHost.close();
    }

    @Before
    public void setUp() throws Exception {
        host = DashboardHost.open("demo", "demo%40123");
        host.show(new ElockDashboardFragment());
        // the list's loading footer, once laid out, brings the next page
        list();
        TestSupport.settle();
    }

    private RecyclerView list() {
        return ScreenHost.laidOut((RecyclerView) host.findViewById(R.id.recycleviewElockTripList), 12000);
    }

    /** The trip numbers of the rows shown (the loading footer has none). */
    private java.util.List<String> trips() {
        java.util.List<String> trips = new java.util.ArrayList<>();
        RecyclerView list = list();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (row.findViewById(R.id.simTripNo) != null) {
                trips.add(text(row, R.id.simTripNo));
            }
        }
        return trips;
    }

    private View row(String tripNo) {
        RecyclerView list = list();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (row.findViewById(R.id.simTripNo) != null && text(row, R.id.simTripNo).equals(tripNo)) {
                return row;
            }
        }
        throw new AssertionError("no row " + tripNo);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheTripsPageByPage() {
        assertEquals("GPS/GSM/ELOCK Trip Dashboard", host.title());
        assertEquals("(6)", text(host.current().getView(), R.id.tripActive));
        assertEquals(6, trips().size());
        assertTrue(trips().contains("TR-5006"));
        View ended = row("TR-5002");
        assertEquals(View.VISIBLE, ended.findViewById(R.id.simTripForceClose).getVisibility());
        assertEquals(View.GONE, row("TR-5003").findViewById(R.id.simTripForceClose).getVisibility());
    }

    @Test
    public void searchingByTripNumberShowsThatTrip() {
        Spinner field = host.findViewById(R.id.spinner1);
        field.setSelection(1);
        TestSupport.settle();
        AutoCompleteTextView search = host.findViewById(R.id.elockEditTxtRegNo);
        ListView suggestions = new ListView(host);
        suggestions.setAdapter(search.getAdapter());
        int picked = 0;
        while (!search.getAdapter().getItem(picked).equals("TR-5003")) {
            picked++;
        }
        search.getOnItemClickListener().onItemClick(suggestions, null, picked, 0);
        TestSupport.settle();

        assertEquals(java.util.Arrays.asList("TR-5003"), trips());
        assertEquals("(1)", text(host.current().getView(), R.id.tripActive));
    }

    @Test
    public void expandingATripShowsWhereItsVehicleIs() {
        row("TR-5003").findViewById(R.id.viewAdd).performClick();
        TestSupport.settle();

        View expanded = row("TR-5003");
        assertEquals(View.VISIBLE, expanded.findViewById(R.id.linearSub2).getVisibility());
        assertEquals("Navrangpura, Ahmedabad", text(expanded, R.id.simTripCurrentLoc));
        assertEquals("Kiran Desai", text(expanded, R.id.simTripChaufferName));
    }

    @Test
    public void unlockingATripsLockWithItsPasswordShowsItOpen() {
        ToggleButton lock = row("TR-5003").findViewById(R.id.toggleButton1);
        assertTrue(!lock.isChecked());
        lock.performClick();
        TestSupport.settle();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.edit_pass)).setText("lock@3456");
        password.findViewById(R.id.saveBtn).performClick();
        TestSupport.settle();

        assertEquals("Unlock command sent to 860000000000004", ShadowToast.getTextOfLatestToast());
        ToggleButton opened = row("TR-5003").findViewById(R.id.toggleButton1);
        assertTrue(opened.isChecked());
        assertTrue(!((ToggleButton) row("TR-5003").findViewById(R.id.toggleButton2)).isChecked());
    }

    @Test
    public void anEndedTripIsClosedByForce() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        row("TR-5002").findViewById(R.id.simTripForceClose).performClick();
        TestSupport.settle();

        assertEquals("Trip TR-5002 closed", ShadowToast.getTextOfLatestToast());
        assertEquals("(5)", text(host.current().getView(), R.id.tripActive));
        assertTrue(!trips().contains("TR-5002"));
    }

    @Test
    public void closingATripFromItsScreenTakesItOffTheDashboard() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        row("TR-5004").findViewById(R.id.simTripCancel).performClick();
        android.content.Intent close = shadowOf(host).getNextStartedActivity();
        assertEquals("CLOSE", close.getStringExtra("action"));

        ElockDashboardActivity screen = Robolectric.buildActivity(ElockDashboardActivity.class, close).setup().get();
        ((EditText) screen.findViewById(R.id.trip_remarks)).setText("Delivered early");
        screen.findViewById(R.id.trip_action_submit).performClick();
        TestSupport.settle();
        assertEquals("Trip TR-5004 closed", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        host.current().onResume();
        TestSupport.settle();
        assertEquals("(5)", text(host.current().getView(), R.id.tripActive));
    }

    @Test
    public void mapShowsTheWayTheTripsVehicleWentSinceItDeparted() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        row("TR-5001").findViewById(R.id.checkMap).performClick();
        android.content.Intent map = shadowOf(host).getNextStartedActivity();
        ElockDashboardActivity screen = Robolectric.buildActivity(ElockDashboardActivity.class, map).setup().get();
        android.content.Intent shown = shadowOf(screen).getNextStartedActivity();
        assertEquals(SimTrackingDashboardActivityDemo.class.getName(), shown.getComponent().getClassName());

        SimTrackingDashboardActivityDemo mapScreen = Robolectric.buildActivity(SimTrackingDashboardActivityDemo.class, shown).setup().get();
        TestSupport.settle();
        GoogleMap googleMap = ScreenHost.map(mapScreen);

        assertEquals(1, googleMap.getPolylines().size());
        assertTrue(googleMap.getPolylines().get(0).getPoints().size() >= 4);
        assertEquals(18.4529, googleMap.getPolylines().get(0).getPoints().get(0).latitude, 1e-9);
        assertEquals("MH12AB1234", googleMap.getMarkers().get(googleMap.getMarkers().size() - 1).getTitle());
    }
}
