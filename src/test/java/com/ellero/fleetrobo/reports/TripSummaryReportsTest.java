package com.ellero.fleetrobo.reports;

import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.ScreenHost;
import com.ellero.fleetrobo.fragment.RouteTripSummaryReportDetailFragment;
import com.ellero.fleetrobo.fragment.RouteTripSummaryReportFragment;
import com.ellero.fleetrobo.fragment.VehicleTripSummaryreportDetailFragment;
import com.ellero.fleetrobo.fragment.VehicleTripSummaryreportFragment;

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

/** The vehicle and route trip summaries over a range of days. */
@RunWith(RobolectricTestRunner.class)
public class TripSummaryReportsTest {

    ScreenHost host;

    @Before
    public void setUp() throws Exception {
        host = start("demo", "demo%40123");
    }

    @Test
    public void vehicleTripSummarySumsTheDaysOfEveryVehicle() {
        VehicleTripSummaryreportFragment form = open(host, new VehicleTripSummaryreportFragment());
        clickNow(form.getView(), R.id.btnsubmit);
        assertEquals("Select from date & to date", snackbar(host));

        pickDate(form.getView(), R.id.ll_start_date, -2);
        pickDate(form.getView(), R.id.ll_end_date, 0);
        click(form.getView(), R.id.btnsubmit);

        assertTrue(shown(host) instanceof VehicleTripSummaryreportDetailFragment);
        List<View> rows = rows(shown(host).getView());
        assertEquals(2, rows.size());
        assertEquals("MH12AB1234", text(rows.get(0), R.id.registeration_number));
        assertEquals("3", text(rows.get(0), R.id.Period));
        assertEquals("19:00", text(rows.get(0), R.id.TotalTime));
        assertEquals("15:00", text(rows.get(0), R.id.InRoute));
        assertEquals("05:00", text(rows.get(1), R.id.TotalTime));
    }

    @Test
    public void routeTripSummaryShowsEachRoutesTimes() {
        RouteTripSummaryReportFragment form = open(host, new RouteTripSummaryReportFragment());
        pickDate(form.getView(), R.id.ll_start_date, -2);
        pickDate(form.getView(), R.id.ll_end_date, -1);
        click(form.getView(), R.id.btnsubmit);

        assertTrue(shown(host) instanceof RouteTripSummaryReportDetailFragment);
        List<View> rows = rows(shown(host).getView());
        assertEquals(2, rows.size());
        assertEquals("Pune - Mumbai", text(rows.get(0), R.id.RouteName));
        assertEquals("13:40", text(rows.get(0), R.id.RunningTime));
        assertEquals("01:15", text(rows.get(0), R.id.IdleTime));
        assertEquals("02:15", text(rows.get(0), R.id.StandingTime));
        assertEquals("01:15", text(rows.get(0), R.id.TimeInGeofenceStarting));
    }

    @Test
    public void aTypedRouteThatMatchesASuggestionLimitsTheSummaryToThatRoute() {
        RouteTripSummaryReportFragment form = open(host, new RouteTripSummaryReportFragment());
        pickDate(form.getView(), R.id.ll_start_date, -2);
        pickDate(form.getView(), R.id.ll_end_date, -1);
        type(form.getView(), R.id.routename, "Pune - Goa");
        click(form.getView(), R.id.btnsubmit);
        assertEquals("route not exists", toast());
        assertSame(form, shown(host));

        type(form.getView(), R.id.routename, "Pune - Nashik");
        click(form.getView(), R.id.btnsubmit);
        List<View> rows = rows(shown(host).getView());
        assertEquals(1, rows.size());
        assertEquals("Pune - Nashik", text(rows.get(0), R.id.RouteName));
    }

    @Test
    public void theRouteSummaryScreenCanBeSavedWhenTheAppGoesToTheBackground() {
        RouteTripSummaryReportFragment form = open(host, new RouteTripSummaryReportFragment());
        pickDate(form.getView(), R.id.ll_start_date, -2);
        pickDate(form.getView(), R.id.ll_end_date, -1);
        click(form.getView(), R.id.btnsubmit);

        // as the system keeps a stopped screen's state: written to a parcel
        Bundle state = new Bundle();
        state.putBundle("arguments", shown(host).getArguments());
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.recycle();
    }
}
