/*
 * Walks the driving-behaviour screens from the dashboard's alert counts through the monthly report
 * per vehicle and the daily report to the alerts behind one count. setUp logs in, opens the
 * dashboard from the drawer and picks company position 2, and every expected value depends on that
 * pick. openMonthlyReport taps the overspeed tile and settles, and three tests start from it. Rows
 * come from the list's adapter, and each tap is followed by TestSupport.settle before
 * ScreenHost.shown is checked.
 */
package com.ellero.fleetrobo.dashboards;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellero.fleetrobo.Phone;
import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.ScreenHost;
import com.ellero.fleetrobo.TestSupport;
import com.ellero.fleetrobo.activity.MainActivity;
import com.ellero.fleetrobo.fragment.DriverBehaviorMonthlyDetailFragment;
import com.ellero.fleetrobo.fragment.DriverBehaviourDailyReportAlertFragment;
import com.ellero.fleetrobo.fragment.DriverBehaviourDailyReportFragment;
import com.ellero.fleetrobo.fragment.DriverBehaviourDashboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Driving-behaviour dashboard and its monthly, daily and alert reports, against the
 * stand-in server. Redstone Freight, the sample user's third company, has one vehicle,
 * KA01LM2468, whose alerts are all of today.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverBehaviourDashboardTest {

    /**
     * Set by setUp for each test and read by every helper.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = Phone.logIn("demo", "demo@123");
        assertTrue(ScreenHost.fromDrawer(main, "Dashboard", "Driving Behavior Dashboard") instanceof DriverBehaviourDashboard);
        // Position 2 is the company whose counts the tests expect.
        DashboardHost.pick(main, R.id.spinner_company_name, 2);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private View row(int position) {
        ListView list = main.findViewById(R.id.listview);
        return list.getAdapter().getView(position, null, list);
    }

    private int rows() {
        // Needs the list to already have an adapter: getAdapter() returns null before one is set,
        // and this line would then throw.
        return ((ListView) main.findViewById(R.id.listview)).getAdapter().getCount();
    }

    private void openMonthlyReport() {
        // Tapping the overspeed tile opens the monthly report.
        main.findViewById(R.id.ll_overspeed).performClick();
        TestSupport.settle();
    }

    @Test
    public void dashboardShowsTheMonthsAlertCountsOfThePickedCompany() {
        // Reads from the shown fragment's own view, so ids are looked up only inside the
        // dashboard.
        View screen = ScreenHost.shown(main).getView();
        assertEquals("3", text(screen, R.id.txtoverspeed));
        assertEquals("1", text(screen, R.id.txtharshBrakingg));
        assertEquals("0", text(screen, R.id.txtCollision));
        assertEquals("0", text(screen, R.id.txtPanic));
    }

    @Test
    public void tileOpensMonthlyReportThenDailyReportThenTheAlertsOfARedCount() {
        openMonthlyReport();
        assertTrue(ScreenHost.shown(main) instanceof DriverBehaviorMonthlyDetailFragment);
        assertEquals("Monthly Report", ScreenHost.title(main));
        // The monthly report keeps the company picked on the dashboard.
        assertEquals("Redstone Freight", ((Spinner) main.findViewById(R.id.spinner_company_name)).getSelectedItem());
        assertEquals(1, rows());
        assertEquals("KA01LM2468", text(row(0), R.id.registeration_number));
        assertEquals("3", text(row(0), R.id.txt_OverspeedingCount));
        assertEquals("00:19", text(row(0), R.id.txtoverspeeding_duration));

        row(0).findViewById(R.id.action).performClick();
        TestSupport.settle();
        assertTrue(ScreenHost.shown(main) instanceof DriverBehaviourDailyReportFragment);
        assertEquals(1, rows());
        // Dates in this report are day first (dd-MM-yyyy), unlike the customer dashboard's
        // year-first dates. The alert time checked below uses the same format.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        View day = row(0);
        assertEquals(today, text(day, R.id.date));
        TextView overspeed = day.findViewById(R.id.txt_OverspeedingCount);
        // A nonzero count is drawn in the red text colour, and that count view is itself what
        // opens its alerts.
        assertEquals(main.getResources().getColor(R.color.textColorRed), overspeed.getCurrentTextColor());

        overspeed.performClick();
        TestSupport.settle();
        assertTrue(ScreenHost.shown(main) instanceof DriverBehaviourDailyReportAlertFragment);
        // Three alert rows, matching the overspeed count of 3 shown on the dashboard.
        assertEquals(3, rows());
        assertEquals("Old Airport Road, Bengaluru", text(row(0), R.id.AlertLocation));
        assertEquals(today + " 10:15:00", text(row(0), R.id.DateTime));
    }

    @Test
    public void monthWithoutRecordsEmptiesTheListAndToastsTheReason() {
        openMonthlyReport();
        // Picks the month six months away from the current one. In March (position 2) this is (2 +
        // 6) % 12 = 8, September, which holds none of today's records.
        DashboardHost.pick(main, R.id.spinner_month, (java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 6) % 12);

        assertEquals(0, rows());
        assertEquals("No record found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changingTheCompanyAfterPickingAVehicleListsTheNewCompanysVehicles() {
        openMonthlyReport();
        // Position 1 is the company's only vehicle; position 0 is "All".
        DashboardHost.pick(main, R.id.spinner_regNo, 1);
        assertEquals("KA01LM2468", text(row(0), R.id.registeration_number));

        DashboardHost.pick(main, R.id.spinner_company_name, 0);

        // The company change resets the vehicle pick to "All", and the list then shows the new
        // company's vehicles.
        assertEquals("All", ((Spinner) main.findViewById(R.id.spinner_regNo)).getSelectedItem());
        assertTrue(rows() >= 1);
        assertEquals("MH12AB1234", text(row(0), R.id.registeration_number));
    }
}
