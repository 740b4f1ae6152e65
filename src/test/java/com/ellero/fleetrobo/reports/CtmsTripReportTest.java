package com.ellero.fleetrobo.reports;

import android.view.View;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.ScreenHost;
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
import static com.ellero.fleetrobo.ScreenHost.open;
import static com.ellero.fleetrobo.ScreenHost.rows;
import static com.ellero.fleetrobo.ScreenHost.shown;
import static com.ellero.fleetrobo.ScreenHost.start;
import static com.ellero.fleetrobo.ScreenHost.text;
import static com.ellero.fleetrobo.reports.ReportsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The CTMS trip report (company, client, trip, report type, range) and a trip's geofence and alert logs. */
@RunWith(RobolectricTestRunner.class)
public class CtmsTripReportTest {

    ScreenHost host;

    @Before
    public void setUp() throws Exception {
        host = start("demo", "demo%40123");
    }

    @Test
    public void completedTripsOfTheClientOpenTheirGeofenceAndAlertLogs() {
        CTMSTripReportFragment form = open(host, new CTMSTripReportFragment());
        assertEquals("FreshCold Foods", ((android.widget.Spinner) form.getView().findViewById(R.id.client_name)).getSelectedItem());
        assertEquals("All", ((android.widget.Spinner) form.getView().findViewById(R.id.trip_no)).getSelectedItem());
        click(form.getView(), R.id.btnsubmit);

        assertTrue(shown(host) instanceof CTMSTripReportDetailsFragment);
        List<View> rows = rows(shown(host).getView());
        assertEquals(1, rows.size());
        View trip = rows.get(0);
        assertEquals("CT-1001", text(trip, R.id.trip_no));
        assertEquals("Reefer", text(trip, R.id.type));
        assertEquals("212", text(trip, R.id.billed_distance_km));
        assertEquals("NO", text(trip, R.id.manually_updated));

        click(trip, R.id.viewdetailsbtn);
        assertTrue(shown(host) instanceof CTMSTripReportViewDetailFragment);
        List<View> visits = rows(shown(host).getView());
        assertEquals(3, visits.size());
        assertEquals("Lonavala Checkpost", text(visits.get(1), R.id.geofence_name));
        click(shown(host).getView(), R.id.closebtnobj);
        assertTrue(shown(host) instanceof CTMSTripReportDetailsFragment);

        click(trip, R.id.alertbtn);
        assertTrue(shown(host) instanceof CTMSTripReportAlertFragment);
        List<View> alerts = rows(shown(host).getView());
        assertEquals(2, alerts.size());
        assertEquals("9.5", text(alerts.get(0), R.id.temperature_celsius));
        assertEquals("Open", text(alerts.get(1), R.id.door));
    }

    @Test
    public void theReportHoldsOnlyTheChosenClientsTrips() {
        CTMSTripReportFragment form = open(host, new CTMSTripReportFragment());
        select(form.getView(), R.id.spinner_reportType, "Cancelled Trip Report");
        click(form.getView(), R.id.btnsubmit);
        assertEquals("No data found", toast());
        assertSame(form, shown(host));

        select(form.getView(), R.id.client_name, "MediPharm");
        click(form.getView(), R.id.btnsubmit);
        List<View> rows = rows(shown(host).getView());
        assertEquals(1, rows.size());
        assertEquals("CT-1002", text(rows.get(0), R.id.trip_no));
        assertEquals("YES", text(rows.get(0), R.id.manually_updated));
    }
}
