/*
 * Checks the CTMS trip report form after a demo login: default and chosen filters are submitted,
 * and the list screen that follows is read row by row. From a trip row the geofence visit list and
 * the alert list are opened and the visit list is closed again. An empty result is checked as a
 * "No data found" toast with the form still shown, the same fragment instance.
 */
package com.ellero.fleetrobo.reports;

import android.app.Fragment;
import android.view.View;
import android.widget.Spinner;

import com.ellero.fleetrobo.Phone;
import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.activity.MainActivity;
import com.ellero.fleetrobo.fragment.CTMSTripReportAlertFragment;
import com.ellero.fleetrobo.fragment.CTMSTripReportDetailsFragment;
import com.ellero.fleetrobo.fragment.CTMSTripReportFragment;
import com.ellero.fleetrobo.fragment.CTMSTripReportViewDetailFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.ellero.fleetrobo.ScreenHost.click;
import static com.ellero.fleetrobo.ScreenHost.fromDrawer;
import static com.ellero.fleetrobo.ScreenHost.open;
import static com.ellero.fleetrobo.ScreenHost.rows;
import static com.ellero.fleetrobo.ScreenHost.shown;
import static com.ellero.fleetrobo.ScreenHost.text;
import static com.ellero.fleetrobo.reports.ReportsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The CTMS trip report (company, client, trip, vehicle, report type, range) and a trip's geofence and alert logs. */
@RunWith(RobolectricTestRunner.class)
public class CtmsTripReportTest {

    MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = Phone.logIn("demo", "demo@123");
    }

    @Test
    public void completedTripsOfTheClientOpenTheirGeofenceAndAlertLogs() {
        Fragment form = fromDrawer(main, "Reports", "CTMS Trip Report");
        // The form starts with FreshCold Foods as client and All trips, so submitting at once
        // lists that client's completed trips.
        assertEquals("FreshCold Foods", ((Spinner) form.getView().findViewById(R.id.client_name)).getSelectedItem());
        assertEquals("All", ((Spinner) form.getView().findViewById(R.id.trip_no)).getSelectedItem());
        click(form.getView(), R.id.btnsubmit);

        assertTrue(shown(main) instanceof CTMSTripReportDetailsFragment);
        List<View> rows = rows(shown(main).getView());
        assertEquals(1, rows.size());
        View trip = rows.get(0);
        assertEquals("CT-1001", text(trip, R.id.trip_no));
        assertEquals("Reefer", text(trip, R.id.type));
        assertEquals("212", text(trip, R.id.billed_distance_km));
        assertEquals("NO", text(trip, R.id.manually_updated));

        // View details replaces the list with three geofence visits; closebtnobj returns to the
        // trip list.
        click(trip, R.id.viewdetailsbtn);
        assertTrue(shown(main) instanceof CTMSTripReportViewDetailFragment);
        List<View> visits = rows(shown(main).getView());
        assertEquals(3, visits.size());
        assertEquals("Lonavala Checkpost", text(visits.get(1), R.id.geofence_name));
        click(shown(main).getView(), R.id.closebtnobj);
        assertTrue(shown(main) instanceof CTMSTripReportDetailsFragment);

        // Clicks the row view found before the visit list was opened; the alert list has two
        // readings, with 9.5 °C first and the door Open second.
        click(trip, R.id.alertbtn);
        assertTrue(shown(main) instanceof CTMSTripReportAlertFragment);
        List<View> alerts = rows(shown(main).getView());
        assertEquals(2, alerts.size());
        assertEquals("9.5", text(alerts.get(0), R.id.temperature_celsius));
        assertEquals("Open", text(alerts.get(1), R.id.door));
    }

    @Test
    public void theReportHoldsOnlyTheChosenVehiclesTrips() {
        CTMSTripReportFragment form = open(main, new CTMSTripReportFragment());
        select(form.getView(), R.id.registeration_number, "MH14EF9012");
        click(form.getView(), R.id.btnsubmit);
        // With the default range this vehicle has no trips, so the form stays shown with the
        // toast.
        assertEquals("No data found", toast());
        assertSame(form, shown(main));

        // Widening the range to the last five days brings in CT-1003.
        select(form.getView(), R.id.spinner_time, "Last 5 days");
        click(form.getView(), R.id.btnsubmit);
        List<View> rows = rows(shown(main).getView());
        assertEquals(1, rows.size());
        assertEquals("CT-1003", text(rows.get(0), R.id.trip_no));
    }

    @Test
    public void theReportOfAllVehiclesHoldsOnlyTheChosenClientsTrips() {
        CTMSTripReportFragment form = open(main, new CTMSTripReportFragment());
        click(form.getView(), R.id.checkBoxAllRegN);
        select(form.getView(), R.id.spinner_reportType, "Cancelled Trip Report");
        click(form.getView(), R.id.btnsubmit);
        // All vehicles with Cancelled Trip Report finds nothing for the default client; switching
        // to MediPharm finds CT-1002, marked as manually updated.
        assertEquals("No data found", toast());
        assertSame(form, shown(main));

        select(form.getView(), R.id.client_name, "MediPharm");
        click(form.getView(), R.id.btnsubmit);
        List<View> rows = rows(shown(main).getView());
        assertEquals(1, rows.size());
        assertEquals("CT-1002", text(rows.get(0), R.id.trip_no));
        assertEquals("YES", text(rows.get(0), R.id.manually_updated));
    }
}
