package com.ellero.fleetrobo.reports;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.ScreenHost;
import com.ellero.fleetrobo.TestSupport;
import com.ellero.fleetrobo.activity.DistanceTravelledDetailActivity;
import com.ellero.fleetrobo.fragment.AlertEventReportDetailFragment;
import com.ellero.fleetrobo.fragment.AlertEventReportFragment;
import com.ellero.fleetrobo.fragment.CTMSGeoFenceReportDetailsFragment;
import com.ellero.fleetrobo.fragment.CTMSGeoFenceReportFragment;
import com.ellero.fleetrobo.fragment.DistanceReportFragment;
import com.ellero.fleetrobo.fragment.DistanceTravelReportFragment;
import com.ellero.fleetrobo.fragment.DistancetravelledDetailsFragment;
import com.ellero.fleetrobo.fragment.FuelReportDetailFragment;
import com.ellero.fleetrobo.fragment.FuelReportFragment;
import com.ellero.fleetrobo.fragment.GeoFenceReportFragment;
import com.ellero.fleetrobo.fragment.GeofenceReportDetailFragment;
import com.ellero.fleetrobo.fragment.RunReportDetailFragment;
import com.ellero.fleetrobo.fragment.RunReportFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The vehicle reports: a company, a vehicle and a time range; fetch; list. */
@RunWith(RobolectricTestRunner.class)
public class VehicleReportsTest {

    ScreenHost host;

    @Before
    public void setUp() throws Exception {
        host = start("demo", "demo%40123");
    }

    @Test
    public void geofenceReportListsTheVehiclesEntriesAndExitsOfTheChosenRange() {
        GeoFenceReportFragment form = open(host, new GeoFenceReportFragment());
        assertEquals("Geofence Report", text(host.getWindow().getDecorView(), R.id.title));
        click(form.getView(), R.id.btnsubmit);

        assertTrue(shown(host) instanceof GeofenceReportDetailFragment);
        List<View> rows = rows(shown(host).getView());
        assertEquals(2, rows.size());
        assertEquals("MH12AB1234", text(rows.get(0), R.id.registeration_number));
        assertEquals("Pune Depot", text(rows.get(0), R.id.GeofenceName));
        assertEquals("Out", text(rows.get(0), R.id.GeofenceStatus));
        assertEquals("Mumbai Port", text(rows.get(1), R.id.GeofenceName));

        // Back returns to the form; yesterday holds one entry
        host.getFragmentManager().popBackStackImmediate();
        select(form.getView(), R.id.spinner_time, "Yesterday");
        click(form.getView(), R.id.btnsubmit);
        rows = rows(shown(host).getView());
        assertEquals(1, rows.size());
        assertEquals("In", text(rows.get(0), R.id.GeofenceStatus));
    }

    @Test
    public void anIncompleteUserDefinedRangeAsksForAllFieldsAndSendsNothing() {
        GeoFenceReportFragment form = open(host, new GeoFenceReportFragment());
        select(form.getView(), R.id.spinner_time, "User defined");
        assertEquals(View.VISIBLE, form.getView().findViewById(R.id.ll_timeinterval).getVisibility());
        clickNow(form.getView(), R.id.btnsubmit);

        assertEquals("All fields required", snackbar(host));
        assertSame(form, shown(host));
    }

    @Test
    public void ctmsGeofenceReportListsTheVehiclesGeofenceAlerts() {
        CTMSGeoFenceReportFragment form = open(host, new CTMSGeoFenceReportFragment());
        click(form.getView(), R.id.btnsubmit);

        assertTrue(shown(host) instanceof CTMSGeoFenceReportDetailsFragment);
        List<View> rows = rows(shown(host).getView());
        assertEquals(2, rows.size());
        assertEquals("Pune Cold Store", text(rows.get(0), R.id.geofenceName));
        assertEquals("CT-1001", text(rows.get(0), R.id.tripNo));
        assertEquals("Unloading", text(rows.get(1), R.id.geofenceType));
    }

    @Test
    public void distanceReportOpensTheLegsOfTheVehicleInTheirOwnScreen() {
        DistanceReportFragment form = open(host, new DistanceReportFragment());
        click(form.getView(), R.id.btnsubmit);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(DistanceTravelledDetailActivity.class.getName(), started.getComponent().getClassName());
        DistanceTravelledDetailActivity detail = Robolectric.buildActivity(DistanceTravelledDetailActivity.class, started).setup().get();
        TestSupport.settle();
        List<View> rows = rows(detail.getWindow().getDecorView());
        assertEquals(2, rows.size());
        assertEquals("Lonavala", text(rows.get(0), R.id.tv_lastLocation));
        assertEquals("96.8", text(rows.get(1), R.id.tv_distanceTravelled));
    }

    @Test
    public void distanceTravelledReportListsTheCurrentMonthPerVehicle() {
        DistanceTravelReportFragment form = open(host, new DistanceTravelReportFragment());
        click(form.getView(), R.id.btnsubmit);

        assertTrue(shown(host) instanceof DistancetravelledDetailsFragment);
        List<View> rows = rows(shown(host).getView());
        assertEquals(1, rows.size());
        // the sample runs of MH12AB1234 were 0, 1 and 2 days ago: those of this month count
        int day = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
        assertEquals(day > 2 ? "262.9" : day == 2 ? "186.9" : "84.6", text(rows.get(0), R.id.DistanceTravelled));
        assertEquals("Northwind Transport", text(rows.get(0), R.id.company));
    }

    @Test
    public void runReportShowsTheColumnsTheCompanyConfigured() {
        RunReportFragment form = open(host, new RunReportFragment());
        assertEquals("Run Report", text(host.getWindow().getDecorView(), R.id.title));
        click(form.getView(), R.id.btnsubmit);

        assertTrue(shown(host) instanceof RunReportDetailFragment);
        // the row as the list draws it, after the column configuration arrived
        ListView list = (ListView) shown(host).getView().findViewById(R.id.listview);
        layout(list);
        ViewGroup columns = (ViewGroup) list.getChildAt(0).findViewById(R.id.ll_columns);
        assertEquals(8, columns.getChildCount());
        assertEquals("Start Location: Katraj, Pune", ((TextView) columns.getChildAt(1)).getText().toString());
        assertEquals("Travelled KM: 84.6", ((TextView) columns.getChildAt(5)).getText().toString());
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void fuelReportOffersTheFuelVehiclesAndListsTheirEvents() {
        FuelReportFragment form = open(host, new FuelReportFragment());
        assertEquals(1, ((android.widget.Spinner) form.getView().findViewById(R.id.registeration_number)).getAdapter().getCount());
        click(form.getView(), R.id.btnsubmit);

        assertTrue(shown(host) instanceof FuelReportDetailFragment);
        List<View> rows = rows(shown(host).getView());
        assertEquals(2, rows.size());
        assertEquals("Refill", text(rows.get(0), R.id.action));
        assertEquals("6.5 L", text(rows.get(1), R.id.value));
    }

    @Test
    public void alertReportListsTheChosenTypesOfOneOrAllVehicles() {
        AlertEventReportFragment form = open(host, new AlertEventReportFragment());
        click(form.getView(), R.id.checkBoxAllRegN);
        click(form.getView(), R.id.btnsubmit);

        assertTrue(shown(host) instanceof AlertEventReportDetailFragment);
        List<View> rows = rows(shown(host).getView());
        assertEquals(3, rows.size());
        assertEquals("Overspeed", text(rows.get(0), R.id.alert_type));
        assertEquals("MH14EF9012", text(rows.get(1), R.id.registeration_number));
        assertEquals("Stoppage", text(rows.get(2), R.id.alert_type));

        host.getFragmentManager().popBackStackImmediate();
        click(form.getView(), R.id.checkBoxAllRegN);
        select(form.getView(), R.id.spinner_alertType, "Panic");
        click(form.getView(), R.id.btnsubmit);
        assertSame(form, shown(host));
        assertEquals("No data found", toast());
        assertNull(snackbar(host));
    }
}
