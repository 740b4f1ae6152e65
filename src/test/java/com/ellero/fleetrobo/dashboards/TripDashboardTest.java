/*
 * Drives a logged-in main activity through the drawer to the trip dashboard and checks it from
 * start to end. It waits until the map holds at least four markers, then reads each marker's tag
 * back as the trip row it was drawn from. It then taps one marker to check its details dialog, and
 * finally opens and closes the legend dialog. Work the app posts runs on Robolectric's main
 * looper, so the test idles that looper before reading the UI.
 */
package com.ellero.fleetrobo.dashboards;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.ellero.fleetrobo.Phone;
import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.ScreenHost;
import com.ellero.fleetrobo.activity.MainActivity;
import com.ellero.fleetrobo.fragment.TripDashBoardFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Outbound trip dashboard: the trips on the road of the user's company, as markers on the
 * map, each opening its details.
 */
@RunWith(RobolectricTestRunner.class)
public class TripDashboardTest {

    @Test
    public void tripsOnTheRoadShowAsMarkersThatOpenTheirDetails() throws Exception {
        MainActivity main = Phone.logIn("demo", "demo@123");
        assertTrue(ScreenHost.fromDrawer(main, "Dashboard", "Outbound Trip Dashboard") instanceof TripDashBoardFragment);
        assertEquals("Trip DashBoard", ScreenHost.title(main));
        GoogleMap map = ScreenHost.map(main);
        // The markers appear only after the app's data load. The loop idles the main looper and
        // sleeps briefly until four are present, and fails once ten seconds have passed instead of
        // hanging.
        long limit = System.currentTimeMillis() + 10000;
        while (map.getMarkers().size() < 4) {
            assertTrue("markers", System.currentTimeMillis() < limit);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }

        List<String> trips = new ArrayList<>();
        Marker pune = null;
        for (Marker marker : map.getMarkers()) {
            // Each marker's tag holds the trip row it was drawn from. The cast throws
            // ClassCastException if a marker carries a tag of another type.
            trips.add(((com.ellero.fleetrobo.pojo.TripDashboardPojo) marker.getTag()).getTrip_No());
            if (((com.ellero.fleetrobo.pojo.TripDashboardPojo) marker.getTag()).getTrip_No().equals("TR-5001")) {
                pune = marker;
            }
        }
        // containsAll lets extra markers pass. The message prints the trip numbers that were
        // found, so a failure shows what did arrive.
        assertTrue(trips.toString(), trips.containsAll(java.util.Arrays.asList("TR-5001", "TR-5002", "TR-5005", "TR-5006")));
        // pune stays null if TR-5001 was never found, so this line would throw
        // NullPointerException rather than fail the assertion.
        assertEquals(18.5204, pune.getPosition().latitude, 1e-9);

        AlertDialog details = ScreenHost.tap(main, map, pune);
        assertEquals("TR-5001", ((TextView) details.findViewById(R.id.tripNo)).getText().toString());
        assertEquals("Pune - Mumbai", ((TextView) details.findViewById(R.id.routename)).getText().toString());
        assertEquals("Overspeed", ((TextView) details.findViewById(R.id.alarm)).getText().toString());
        // The cross closes the details dialog before the legend is opened.
        details.findViewById(R.id.img_cross).performClick();

        main.findViewById(R.id.ll_legends).performClick();
        // The legend dialog is shown through the main looper, so the looper is idled before
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog legend = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(legend.isShowing());
        legend.findViewById(R.id.btnCloseLegends).performClick();
        assertTrue(!legend.isShowing());
    }
}
