/*
 * Checks the customer dashboard's figures for one company, first on the summary and then on the
 * reports reached by tapping tiles and row buttons. Each test starts from a fresh login, opens the
 * dashboard from the drawer and picks company position 2, so every expected value depends on that
 * pick. The private helpers read text from the activity or from a list row that the list's adapter
 * builds. Each tap is followed by TestSupport.settle before the screen is read.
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
import com.ellero.fleetrobo.fragment.CustomDashboardDailyReportsDetailsSecondFragment;
import com.ellero.fleetrobo.fragment.CustomerDashboardFragment;
import com.ellero.fleetrobo.fragment.CustomerDashboardMonthlyReportsDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Customer dashboard: the monthly summary of a company, the vehicle-wise monthly report and
 * a vehicle's daily run report. Redstone Freight's one vehicle, KA01LM2468, ran twice today and
 * once a year ago.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerDashboardTest {

    /**
     * Reassigned by setUp before each test; every helper reads the screen through it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = Phone.logIn("demo", "demo@123");
        // Fails at once if the drawer entry opens some other fragment, so later failures point at
        // the dashboard itself.
        assertTrue(ScreenHost.fromDrawer(main, "Dashboard", "Customer Dashboard") instanceof CustomerDashboardFragment);
        // All expected totals below belong to the company at position 2 of this spinner.
        DashboardHost.pick(main, R.id.spinner_company_name, 2);
    }

    private String text(int id) {
        // The cast means an id of a non-text view fails with ClassCastException rather than an
        // assertion message.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Searches only inside the given view, which is needed for list rows because every row repeats
     * the same ids.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private View row(int position) {
        ListView list = main.findViewById(R.id.listview);
        // Passing a null convertView makes the adapter build a fresh row view, so a row can be
        // checked whether or not the list has laid it out.
        return list.getAdapter().getView(position, null, list);
    }

    private int rows() {
        ListView list = main.findViewById(R.id.listview);
        // A list that has no adapter yet counts as zero rows instead of throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void summaryShowsTheCompanysMonthTotals() {
        assertEquals("1", text(R.id.txtno_of_vehicles));
        assertEquals("83", text(R.id.txtdistance_travelled));
        assertEquals("05:10", text(R.id.txtmonthly_moving));
        assertEquals("01:55", text(R.id.txtmonthly_Idling));
        assertEquals("03:50", text(R.id.txtacONOnMovement));
        assertEquals("01:20", text(R.id.txtacONOnIdling));
        assertEquals("00:19", text(R.id.txtoverspeeding_duration));
        assertEquals("01:20", text(R.id.txtmonthly_ac_usage));
        // Rest time is every minute of the month up to the end of today, minus moving time (05:10
        // = 310 min) and idling time (01:55 = 115 min). On the 3rd this is 3*24*60 = 4320, and
        // 4320 - 425 = 3895.
        int elapsed = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) * 24 * 60 - 310 - 115;
        // 3895 minutes formats as "64:55". %02d only pads and sets no upper limit, so hours past
        // 99 print with three digits.
        assertEquals(String.format("%02d:%02d", elapsed / 60, elapsed % 60), text(R.id.txtmonthly_retsduration));
    }

    @Test
    public void tileOpensVehicleWiseReportThenTheDailyRunReport() {
        // The overspeeding tile opens the vehicle-wise report, and that report's duration column
        // header names the tile.
        main.findViewById(R.id.monthly_overspeeding_duration).performClick();
        TestSupport.settle();
        assertTrue(ScreenHost.shown(main) instanceof CustomerDashboardMonthlyReportsDetails);
        assertEquals("OverSpeeding duration", text(R.id.DurationOfRest));
        assertEquals(1, rows());
        assertEquals("KA01LM2468", text(row(0), R.id.registeration_number));
        assertEquals("Redstone Freight", text(row(0), R.id.company));
        assertEquals("00:19", text(row(0), R.id.restDuration));

        // The row's action button opens the daily run report of that vehicle.
        row(0).findViewById(R.id.action).performClick();
        TestSupport.settle();
        assertTrue(ScreenHost.shown(main) instanceof CustomDashboardDailyReportsDetailsSecondFragment);
        assertEquals(2, rows());
        // Taken from the test machine's clock and default time zone, so the expected start time
        // moves with the day the test runs.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today + " 08:05:00", text(row(0), R.id.start_date));
        assertEquals("58.8", text(row(0), R.id.txt_distancetravell));
        assertEquals("Whitefield, Bengaluru", text(row(1), R.id.txt_startLocation));
    }

    @Test
    public void dailyReportOfAPastYearsMonthShowsThatYearsRuns() {
        // Counts 365 days back, not one calendar year, so the past run's date can fall a day off
        // the same date last year in a leap year.
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.DAY_OF_MONTH, -365);
        // Used below as the year spinner's position. It is normally 1, but it is 0 when 365 days
        // back stays in the same year, as from 31 December of a leap year.
        int yearPosition = Calendar.getInstance().get(Calendar.YEAR) - yearAgo.get(Calendar.YEAR);
        main.findViewById(R.id.distance_travelled).performClick();
        TestSupport.settle();
        // Calendar.MONTH is zero-based, so January picks position 0 of the month spinner.
        DashboardHost.pick(main, R.id.spinner_month, yearAgo.get(Calendar.MONTH));
        DashboardHost.pick(main, R.id.spinner_year, yearPosition);
        assertEquals("41.5", text(row(0), R.id.distance_travelled));

        // Opens the daily report for the month and year picked above.
        row(0).findViewById(R.id.action).performClick();
        TestSupport.settle();

        assertEquals(1, rows());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(yearAgo.getTime()) + " 09:00:00", text(row(0), R.id.start_date));
    }

    @Test
    public void changingTheCompanyAfterPickingAVehicleListsTheNewCompanysVehicles() {
        main.findViewById(R.id.monthly_moving).performClick();
        TestSupport.settle();
        // Position 1 picks the company's only vehicle; position 0 is "All", as asserted below.
        DashboardHost.pick(main, R.id.spinner_regNo, 1);
        assertEquals("KA01LM2468", text(row(0), R.id.registeration_number));

        DashboardHost.pick(main, R.id.spinner_company_name, 0);

        // Changing the company resets the vehicle pick to "All" instead of keeping a vehicle of
        // the old company, so the list shows the new company's vehicles.
        assertEquals("All", ((Spinner) main.findViewById(R.id.spinner_regNo)).getSelectedItem());
        assertEquals("MH12AB1234", text(row(0), R.id.registeration_number));
    }
}
