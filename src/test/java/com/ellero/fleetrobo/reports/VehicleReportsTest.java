/*
 * Robolectric tests of the vehicle report screens reached from the Reports drawer of a freshly
 * logged-in MainActivity. Each test submits a form with its defaults or with a changed company,
 * vehicle, alert type or time choice. It then checks the detail fragment that replaces the form,
 * by its class and the texts of its rows, or checks that the form stays on screen with a toast or
 * snackbar. Going back shows the same form fragment again, so a test can change a choice on it and
 * submit again. The distance report starts its own activity instead, which the test builds from
 * the recorded intent, and one test turns the phone while a report loads.
 */
package com.ellero.fleetrobo.reports;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellero.fleetrobo.Phone;
import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.TestSupport;
import com.ellero.fleetrobo.activity.DistanceTravelledDetailActivity;
import com.ellero.fleetrobo.activity.MainActivity;
import com.ellero.fleetrobo.fragment.AlertEventReportDetailFragment;
import com.ellero.fleetrobo.fragment.AlertEventReportFragment;
import com.ellero.fleetrobo.fragment.CTMSGeoFenceReportDetailsFragment;
import com.ellero.fleetrobo.fragment.DistancetravelledDetailsFragment;
import com.ellero.fleetrobo.fragment.FuelReportDetailFragment;
import com.ellero.fleetrobo.fragment.GeoFenceReportFragment;
import com.ellero.fleetrobo.fragment.GeofenceReportDetailFragment;
import com.ellero.fleetrobo.fragment.RunReportDetailFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.ellero.fleetrobo.ScreenHost.click;
import static com.ellero.fleetrobo.ScreenHost.fromDrawer;
import static com.ellero.fleetrobo.ScreenHost.laidOut;
import static com.ellero.fleetrobo.ScreenHost.open;
import static com.ellero.fleetrobo.ScreenHost.rows;
import static com.ellero.fleetrobo.ScreenHost.shown;
import static com.ellero.fleetrobo.ScreenHost.text;
import static com.ellero.fleetrobo.ScreenHost.title;
import static com.ellero.fleetrobo.reports.ReportsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The vehicle reports: a company, a vehicle and a time range; fetch; list. */
@RunWith(RobolectricTestRunner.class)
public class VehicleReportsTest {

    MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = Phone.logIn("demo", "demo@123");
    }

    @Test
    public void geofenceReportListsTheVehiclesEntriesAndExitsOfTheChosenRange() {
        Fragment form = fromDrawer(main, "Reports", "Geofence Report");
        assertEquals("Geofence Report", title(main));
        // Submitted with the form as it opens, without choosing a vehicle or a time.
        click(form.getView(), R.id.btnsubmit);

        assertTrue(shown(main) instanceof GeofenceReportDetailFragment);
        List<View> rows = rows(shown(main).getView());
        assertEquals(2, rows.size());
        assertEquals("MH12AB1234", text(rows.get(0), R.id.registeration_number));
        assertEquals("Pune Depot", text(rows.get(0), R.id.GeofenceName));
        assertEquals("Out", text(rows.get(0), R.id.GeofenceStatus));
        assertEquals("Mumbai Port", text(rows.get(1), R.id.GeofenceName));

        // Back returns to the form; yesterday holds one entry
        back(main);
        select(form.getView(), R.id.spinner_time, "Yesterday");
        click(form.getView(), R.id.btnsubmit);
        rows = rows(shown(main).getView());
        assertEquals(1, rows.size());
        assertEquals("In", text(rows.get(0), R.id.GeofenceStatus));
    }

    @Test
    public void aGeofenceReportArrivingAfterThePhoneWasTurnedIsDropped() {
        Fragment form = fromDrawer(main, "Reports", "Geofence Report");
        // The button is pressed directly, without settling, so the request is still pending when
        // the activity is recreated.
        form.getView().findViewById(R.id.btnsubmit).performClick();
        main.recreate(); // the user turns the phone while the report loads
        // settle lets the pending reply arrive only after recreation; the old form is expected to
        // stay detached from any activity afterwards.
        TestSupport.settle();

        assertNull(form.getActivity());
    }

    @Test
    public void anIncompleteUserDefinedRangeAsksForAllFieldsAndSendsNothing() {
        GeoFenceReportFragment form = open(main, new GeoFenceReportFragment());
        select(form.getView(), R.id.spinner_time, "User defined");
        // Choosing User defined reveals the time interval fields, which are left empty here.
        assertEquals(View.VISIBLE, form.getView().findViewById(R.id.ll_timeinterval).getVisibility());
        // With those fields empty the submit is refused, and the form stays the shown fragment.
        clickNow(form.getView(), R.id.btnsubmit);

        assertEquals("All fields required", snackbar(main));
        assertSame(form, shown(main));
    }

    @Test
    public void ctmsGeofenceReportListsTheVehiclesGeofenceAlerts() {
        // The form is submitted at once with its defaults.
        click(fromDrawer(main, "Reports", "CTMS Geofence Report").getView(), R.id.btnsubmit);

        assertTrue(shown(main) instanceof CTMSGeoFenceReportDetailsFragment);
        List<View> rows = rows(shown(main).getView());
        assertEquals(2, rows.size());
        assertEquals("Pune Cold Store", text(rows.get(0), R.id.geofenceName));
        assertEquals("CT-1001", text(rows.get(0), R.id.tripNo));
        assertEquals("Unloading", text(rows.get(1), R.id.geofenceType));
    }

    @Test
    public void distanceReportOpensTheLegsOfTheVehicleInTheirOwnScreen() {
        click(fromDrawer(main, "Reports", "Distance Report").getView(), R.id.btnsubmit);

        // Robolectric records started activities without launching them, so the detail activity is
        // built here from the recorded intent and taken through setup to its resumed state.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DistanceTravelledDetailActivity.class.getName(), started.getComponent().getClassName());
        DistanceTravelledDetailActivity detail = Robolectric.buildActivity(DistanceTravelledDetailActivity.class, started).setup().get();
        // settle lets the detail activity's pending work finish before its rows are read from the
        // decor view.
        TestSupport.settle();
        List<View> rows = rows(detail.getWindow().getDecorView());
        assertEquals(2, rows.size());
        assertEquals("Lonavala", text(rows.get(0), R.id.tv_lastLocation));
        assertEquals("96.8", text(rows.get(1), R.id.tv_distanceTravelled));
    }

    @Test
    public void distanceTravelledReportListsTheMonthOfAllVehiclesOrOne() {
        Fragment form = fromDrawer(main, "Reports", "Distance Travelled Report");
        // The vehicle choice defaults to All, which gives one row per vehicle, three here.
        assertEquals("All", ((Spinner) form.getView().findViewById(R.id.spinner_RegisterationNo)).getSelectedItem());
        click(form.getView(), R.id.btnsubmit);

        assertTrue(shown(main) instanceof DistancetravelledDetailsFragment);
        List<View> rows = rows(shown(main).getView());
        assertEquals(3, rows.size());
        assertEquals("MH12CD5678", text(rows.get(1), R.id.registeration_number));
        assertEquals("Northwind Transport", text(rows.get(2), R.id.company));

        back(main);
        // Choosing one vehicle narrows the list to that vehicle's single row for the month.
        select(form.getView(), R.id.spinner_RegisterationNo, "MH12AB1234");
        click(form.getView(), R.id.btnsubmit);
        rows = rows(shown(main).getView());
        assertEquals(1, rows.size());
        // the sample runs of MH12AB1234 were 0, 1 and 2 days ago: those of this month count
        int day = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
        // To trace it: the runs were 84.6 today, 102.3 yesterday and 76.0 two days ago. On the 1st
        // only today's 84.6 falls in the month, on the 2nd 84.6 + 102.3 = 186.9 does, and from the
        // 3rd on all three make 262.9.
        assertEquals(day > 2 ? "262.9" : day == 2 ? "186.9" : "84.6", text(rows.get(0), R.id.DistanceTravelled));
    }

    @Test
    public void runReportShowsTheColumnsTheCompanyConfigured() {
        Fragment form = fromDrawer(main, "Reports", "Run Report");
        assertEquals("Run Report", title(main));
        // the result list is drawn as soon as its screen shows, as a phone draws it before any reply
        main.getFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                laidOut(f.getView().findViewById(R.id.listview), 800);
            }
        }, false);
        click(form.getView(), R.id.btnsubmit);

        assertTrue(shown(main) instanceof RunReportDetailFragment);
        ListView list = (ListView) shown(main).getView().findViewById(R.id.listview);
        // Each row holds its columns in ll_columns; children 1 and 5 are read as TextViews that
        // hold a label and a value.
        ViewGroup columns = (ViewGroup) list.getChildAt(0).findViewById(R.id.ll_columns);
        assertEquals(8, columns.getChildCount());
        assertEquals("Start Location: Katraj, Pune", ((TextView) columns.getChildAt(1)).getText().toString());
        assertEquals("Travelled KM: 84.6", ((TextView) columns.getChildAt(5)).getText().toString());
    }

    @Test
    public void fuelReportOffersTheFuelVehiclesAndListsTheirEvents() {
        Fragment form = fromDrawer(main, "Reports", "Fuel Report");
        // The fuel report offers a single vehicle, where the all-vehicle reports list three.
        assertEquals(1, ((Spinner) form.getView().findViewById(R.id.registeration_number)).getAdapter().getCount());
        click(form.getView(), R.id.btnsubmit);

        assertTrue(shown(main) instanceof FuelReportDetailFragment);
        List<View> rows = rows(shown(main).getView());
        assertEquals(2, rows.size());
        assertEquals("Refill", text(rows.get(0), R.id.action));
        assertEquals("6.5 L", text(rows.get(1), R.id.value));
    }

    @Test
    public void alertReportListsTheChosenTypesOfOneOrAllVehicles() {
        Fragment form = fromDrawer(main, "Reports", "Alert/Event Report");
        // Ticking All Vehicles makes the report cover every vehicle, and three rows come back.
        click(form.getView(), R.id.checkBoxAllRegN);
        click(form.getView(), R.id.btnsubmit);

        assertTrue(shown(main) instanceof AlertEventReportDetailFragment);
        List<View> rows = rows(shown(main).getView());
        assertEquals(3, rows.size());
        assertEquals("Overspeed", text(rows.get(0), R.id.alert_type));
        assertEquals("MH14EF9012", text(rows.get(1), R.id.registeration_number));
        assertEquals("Stoppage", text(rows.get(2), R.id.alert_type));

        back(main);
        // The second click unticks All Vehicles again, and with the Panic type no data matches.
        click(form.getView(), R.id.checkBoxAllRegN);
        select(form.getView(), R.id.spinner_alertType, "Panic");
        click(form.getView(), R.id.btnsubmit);
        assertSame(form, shown(main));
        assertEquals("No data found", toast());
        // An empty result is reported by a toast while the form stays on screen; no snackbar may
        // appear.
        assertNull(snackbar(main));
    }

    @Test
    public void allVehiclesTickedStayChosenAcrossACompanyChangeAndBack() {
        AlertEventReportFragment form = open(main, new AlertEventReportFragment());
        // All Vehicles is ticked before the company changes, and both later submits depend on that
        // tick still standing.
        click(form.getView(), R.id.checkBoxAllRegN);
        select(form.getView(), R.id.company_name, "Bluehill Carriers");
        // No snackbar may follow the submit after the company change; settle then lets the reply
        // arrive.
        clickNow(form.getView(), R.id.btnsubmit);
        assertNull(snackbar(main));
        TestSupport.settle();
        // The first row is a vehicle of Bluehill Carriers, so the new company was sent.
        assertEquals("GJ05JK7890", text(rows(shown(main).getView()).get(0), R.id.registeration_number));

        back(main);
        // This submit comes after back, with nothing changed: the tick and the company must still
        // hold, which gives the single row.
        clickNow(form.getView(), R.id.btnsubmit);
        assertNull(snackbar(main));
        TestSupport.settle();
        assertEquals(1, rows(shown(main).getView()).size());
    }
}
