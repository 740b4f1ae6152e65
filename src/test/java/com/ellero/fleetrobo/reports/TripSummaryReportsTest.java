/*
 * Drives the vehicle and route trip summary screens of a logged-in MainActivity under Robolectric.
 * Each test fills a report form, picks its range as day offsets from today, submits, and checks
 * either the message that refuses the form or the rows of the detail fragment that replaces it.
 * Both ends of a range count, so a range from -2 to 0 covers three days. Two tests follow a
 * request while the app goes to the background, or while the detail screen's arguments are written
 * to a parcel. The expected names and times are those the demo login's data yields.
 */
package com.ellero.fleetrobo.reports;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import com.ellero.fleetrobo.Phone;
import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.TestSupport;
import com.ellero.fleetrobo.activity.MainActivity;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.fragment.RouteTripSummaryReportDetailFragment;
import com.ellero.fleetrobo.fragment.RouteTripSummaryReportFragment;
import com.ellero.fleetrobo.fragment.VehicleTripSummaryreportDetailFragment;
import com.ellero.fleetrobo.pojo.CompanyPojo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.ellero.fleetrobo.ScreenHost.click;
import static com.ellero.fleetrobo.ScreenHost.fromDrawer;
import static com.ellero.fleetrobo.ScreenHost.open;
import static com.ellero.fleetrobo.ScreenHost.returnTo;
import static com.ellero.fleetrobo.ScreenHost.rows;
import static com.ellero.fleetrobo.ScreenHost.shown;
import static com.ellero.fleetrobo.ScreenHost.text;
import static com.ellero.fleetrobo.ScreenHost.toBackground;
import static com.ellero.fleetrobo.reports.ReportsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The vehicle and route trip summaries over a range of days. */
@RunWith(RobolectricTestRunner.class)
public class TripSummaryReportsTest {

    /**
     * Set anew by setUp before each test, so each test starts from the screen the login leaves.
     */
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = Phone.logIn("demo", "demo@123");
    }

    @Test
    public void vehicleTripSummarySumsTheDaysOfEveryVehicle() {
        Fragment form = fromDrawer(main, "Reports", "Vehicle Trip Summary Report");
        // With no dates picked the form is refused, and the snackbar names the missing dates.
        clickNow(form.getView(), R.id.btnsubmit);
        assertEquals("Select from date & to date", snackbar(main));

        // The range starts two days back and ends today, so Period reads 3: the days -2, -1 and 0
        // all count.
        pickDate(form.getView(), R.id.ll_start_date, -2);
        pickDate(form.getView(), R.id.ll_end_date, 0);
        click(form.getView(), R.id.btnsubmit);

        assertTrue(shown(main) instanceof VehicleTripSummaryreportDetailFragment);
        List<View> rows = rows(shown(main).getView());
        // There is one row per vehicle; the first vehicle's three days add up to 19:00 in total,
        // of which 15:00 is in route.
        assertEquals(2, rows.size());
        assertEquals("MH12AB1234", text(rows.get(0), R.id.registeration_number));
        assertEquals("3", text(rows.get(0), R.id.Period));
        assertEquals("19:00", text(rows.get(0), R.id.TotalTime));
        assertEquals("15:00", text(rows.get(0), R.id.InRoute));
        assertEquals("05:00", text(rows.get(1), R.id.TotalTime));
    }

    /** A company with no vehicles leaves no number of the company picked before to be sent with it. */
    @Test
    public void aCompanyWithoutVehiclesKeepsNoNumberOfTheCompanyBefore() {
        CompanyPojo empty = new CompanyPojo();
        empty.setCompanyId("4");
        empty.setCompanyName("Greenfield Logistics");
        // The company goes into the company rights held in GlobalVariables after login and before
        // the form opens, so the form can offer it to the select below.
        GlobalVariables.userDetailsPojo.getArrCopmanyrights().add(empty);
        Fragment form = fromDrawer(main, "Reports", "Vehicle Trip Summary Report");
        pickDate(form.getView(), R.id.ll_start_date, -2);
        pickDate(form.getView(), R.id.ll_end_date, 0);
        select(form.getView(), R.id.company_name, "Greenfield Logistics");
        // Both dates are set, yet the expected outcome is the refusal message, so the form stays
        // unsent rather than reporting on a vehicle of the earlier company.
        clickNow(form.getView(), R.id.btnsubmit);
        assertEquals("Select from date & to date", snackbar(main));
    }

    /** The summary asked for just before the app goes to the background opens when the user comes back. */
    @Test
    public void aVehicleSummaryThatArrivesWhileTheAppIsInTheBackgroundOpensOnReturn() {
        Fragment form = fromDrawer(main, "Reports", "Vehicle Trip Summary Report");
        pickDate(form.getView(), R.id.ll_start_date, -2);
        pickDate(form.getView(), R.id.ll_end_date, 0);
        // The button is pressed directly and settle is called only after toBackground, so the
        // reply is handled while the app is in the background.
        form.getView().findViewById(R.id.btnsubmit).performClick();
        toBackground(main);
        TestSupport.settle();

        // Once the activity is back, the detail screen must be shown rather than lost because the
        // reply came in while the app was stopped.
        returnTo(main);
        assertTrue(shown(main) instanceof VehicleTripSummaryreportDetailFragment);
    }

    @Test
    public void routeTripSummaryShowsEachRoutesTimes() {
        Fragment form = fromDrawer(main, "Reports", "Route Trip Summary Report");
        pickDate(form.getView(), R.id.ll_start_date, -2);
        // Two days, from the day before yesterday to yesterday; each row sums its route's times
        // over both days.
        pickDate(form.getView(), R.id.ll_end_date, -1);
        click(form.getView(), R.id.btnsubmit);

        assertTrue(shown(main) instanceof RouteTripSummaryReportDetailFragment);
        List<View> rows = rows(shown(main).getView());
        assertEquals(2, rows.size());
        assertEquals("Pune - Mumbai", text(rows.get(0), R.id.RouteName));
        assertEquals("13:40", text(rows.get(0), R.id.RunningTime));
        assertEquals("01:15", text(rows.get(0), R.id.IdleTime));
        assertEquals("02:15", text(rows.get(0), R.id.StandingTime));
        assertEquals("01:15", text(rows.get(0), R.id.TimeInGeofenceStarting));
    }

    @Test
    public void aTypedRouteThatMatchesASuggestionLimitsTheSummaryToThatRoute() {
        // Opened directly rather than through the drawer, so the fragment instance is held here
        // and can be compared with shown(main) below.
        RouteTripSummaryReportFragment form = open(main, new RouteTripSummaryReportFragment());
        pickDate(form.getView(), R.id.ll_start_date, -2);
        pickDate(form.getView(), R.id.ll_end_date, -1);
        // A route name with no matching suggestion is refused with a toast, and the form stays on
        // screen.
        type(form.getView(), R.id.routename, "Pune - Goa");
        click(form.getView(), R.id.btnsubmit);
        assertEquals("route not exists", toast());
        assertSame(form, shown(main));

        // A name that does match narrows the result to that one route, where the run without a
        // name gives two rows.
        type(form.getView(), R.id.routename, "Pune - Nashik");
        click(form.getView(), R.id.btnsubmit);
        List<View> rows = rows(shown(main).getView());
        assertEquals(1, rows.size());
        assertEquals("Pune - Nashik", text(rows.get(0), R.id.RouteName));
    }

    @Test
    public void theRouteSummaryScreenCanBeSavedWhenTheAppGoesToTheBackground() {
        RouteTripSummaryReportFragment form = open(main, new RouteTripSummaryReportFragment());
        pickDate(form.getView(), R.id.ll_start_date, -2);
        pickDate(form.getView(), R.id.ll_end_date, -1);
        click(form.getView(), R.id.btnsubmit);

        // as the system keeps a stopped screen's state: written to a parcel
        Bundle state = new Bundle();
        // The test has no assertion: it passes when writeToParcel does not throw, which needs
        // every value in the detail fragment's arguments to be one a Parcel can write.
        state.putBundle("arguments", shown(main).getArguments());
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // The parcel is only written, never read back; recycle returns it to the pool.
        parcel.recycle();
    }
}
