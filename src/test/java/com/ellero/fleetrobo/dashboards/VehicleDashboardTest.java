/*
 * Checks three drawer dashboards of the sample user's company: the vehicle dashboard, its LOC
 * variant and the street-light dashboard. Each test starts with open, which logs in and stores the
 * main activity in the field that list, row and tab then read, so open must run first. Rows come
 * from the one RecyclerView, laid out at a fixed height. After a tap that starts work,
 * TestSupport.settle runs before the UI is read again. The expected values follow the sample data:
 * two vehicles within the network and one out of it.
 */
package com.ellero.fleetrobo.dashboards;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ellero.fleetrobo.Phone;
import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.ScreenHost;
import com.ellero.fleetrobo.TestSupport;
import com.ellero.fleetrobo.activity.MainActivity;
import com.ellero.fleetrobo.fragment.ShowMapFragment;
import com.ellero.fleetrobo.fragment.StreetLightDashboardFragment;
import com.ellero.fleetrobo.fragment.VehicleDashboardFragment;
import com.ellero.fleetrobo.fragment.VehicleDashboardLOCFragment;
import com.ellero.fleetrobo.fragment.VehicleLiveTrackingFragment;
import com.ellero.fleetrobo.pojo.VehicleDashboardAutoCompletePojo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Vehicle dashboard, its LOC variant and the street-light dashboard,
 * against the stand-in server. The sample user's first company, Northwind Transport, has two
 * vehicles within the network (MH12AB1234 with a locked, trip-protected e-lock, and MH12CD5678)
 * and one out of it.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleDashboardTest {

    /**
     * Set only by open. It is null before open runs, so the helpers below throw
     * NullPointerException if called first.
     */
    private MainActivity main;

    /** Logs the sample user in and opens a dashboard of the drawer. */
    private Fragment open(String child) throws Exception {
        main = Phone.logIn("demo", "demo@123");
        return ScreenHost.fromDrawer(main, "Dashboard", child);
    }

    private RecyclerView list() {
        // The list is laid out at a height of 4000 before any row is read, because
        // findViewHolderForAdapterPosition only returns holders bound in a layout. A position
        // outside the laid-out area gives null, and row then throws NullPointerException.
        return ScreenHost.laidOut((RecyclerView) main.findViewById(R.id.recycleview), 4000);
    }

    private View row(int position) {
        // Calls list each time, so the row comes from a fresh layout after the adapter changed,
        // for example after the lock or a light switches.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String tab(int position) {
        // getTabAt returns null for a position with no tab, which makes this throw
        // NullPointerException.
        return ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(position).getText().toString();
    }

    @Test
    public void listsTheCompanysVehiclesWithinAndOutOfTheNetwork() throws Exception {
        assertTrue(open("Vehicle Dashboard") instanceof VehicleDashboardFragment);

        assertEquals("Vehicle DashBoard", ScreenHost.title(main));
        // The count in the tab label matches the item count checked on the next line.
        assertEquals("Within Network (2)", tab(0));
        assertEquals(2, list().getAdapter().getItemCount());
        View first = row(0);
        assertEquals("MH12AB1234", text(first, R.id.txtRegno));
        assertEquals("45.5 Ltr.", text(first, R.id.fuel));
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_overspeed).getVisibility());
        View second = row(1);
        assertEquals(View.GONE, second.findViewById(R.id.ll_fuel).getVisibility());
        assertEquals("4°C", text(second, R.id.temprature));
        assertEquals(View.VISIBLE, second.findViewById(R.id.img_panic).getVisibility());

        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        TestSupport.settle();
        // After tab 1 is selected, the selected tab shows its label in upper case with its count,
        // and the other tab drops its count.
        assertEquals("OUT OF NETWORK (1)", tab(1));
        assertEquals("Within Network", tab(0));
        assertEquals("MH14EF9012", text(row(0), R.id.txtRegno));
    }

    @Test
    public void pickingASuggestionNarrowsTheListAndTheCrossRestoresIt() throws Exception {
        open("Vehicle Dashboard");
        AutoCompleteTextView search = main.findViewById(R.id.autoCompregisteration_number);
        // This ListView is only built to pass as the parent to the click listener. It shares the
        // search box's adapter, so the listener sees the same items as the drop-down.
        android.widget.ListView suggestions = new android.widget.ListView(main);
        suggestions.setAdapter(search.getAdapter());
        int picked = 0;
        // Scans the suggestions for the position of MH12CD5678 rather than assuming their order.
        // If the entry is absent, getItem throws once picked passes the end.
        while (!((VehicleDashboardAutoCompletePojo) search.getAdapter().getItem(picked)).getRegNo().equals("MH12CD5678")) {
            picked++;
        }
        // Calls the listener directly with the found position, as a tap on that drop-down entry
        // would.
        search.getOnItemClickListener().onItemClick(suggestions, null, picked, 0);
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("MH12CD5678", text(row(0), R.id.txtRegno));

        // The close button clears the pick, and the list returns to both vehicles within the
        // network.
        main.findViewById(R.id.closebtn).performClick();
        assertEquals(2, list().getAdapter().getItemCount());
    }

    @Test
    public void runReportButtonShowsTodaysRunOfTheVehicle() throws Exception {
        open("Vehicle Dashboard");
        row(0).findViewById(R.id.btnView).performClick();
        TestSupport.settle();

        // The run report is the latest AlertDialog. Its fields are read through its window's decor
        // view.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("04:25", text(dialog.getWindow().getDecorView(), R.id.moving_time_));
        assertEquals("84.6", text(dialog.getWindow().getDecorView(), R.id.travel_km));
        assertEquals("Katraj, Pune", text(dialog.getWindow().getDecorView(), R.id.start_location));
        assertEquals("40", text(dialog.getWindow().getDecorView(), R.id.FuelRefill));
    }

    @Test
    public void tappingAVehicleOpensItsLiveTracking() throws Exception {
        open("Vehicle Dashboard");
        row(0).performClick();
        TestSupport.settle();

        assertTrue(ScreenHost.shown(main) instanceof VehicleLiveTrackingFragment);
        // The live tracking screen receives the vehicle and the company id as string arguments, so
        // both are read with getString.
        assertEquals("MH12AB1234", ScreenHost.shown(main).getArguments().getString("RegNo"));
        assertEquals("1", ScreenHost.shown(main).getArguments().getString("CompanyId"));
    }

    @Test
    public void unlockingATripProtectedLockAsksTheTripPasswordAndShowsTheLockOpen() throws Exception {
        open("Vehicle Dashboard");
        // The lock toggle is visible for this vehicle and starts unchecked, that is, locked.
        ToggleButton lock = row(0).findViewById(R.id.toggleButton1);
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertTrue(!lock.isChecked());

        // Tapping the locked toggle opens a password dialog instead of switching the toggle at
        // once.
        lock.performClick();
        TestSupport.settle();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.edit_pass)).setText("wrong");
        password.findViewById(R.id.saveBtn).performClick();
        TestSupport.settle();
        // A wrong password is refused with a toast, and the lock stays closed.
        assertEquals("Invalid password", ShadowToast.getTextOfLatestToast());

        // The row is looked up again, because the list may have been rebound after the refused
        // attempt.
        row(0).findViewById(R.id.toggleButton1).performClick();
        TestSupport.settle();
        password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.edit_pass)).setText("trip@5001");
        password.findViewById(R.id.saveBtn).performClick();
        TestSupport.settle();

        // After the right trip password, the toast names the device the unlock command was sent
        // to.
        assertEquals("Unlock command sent to 860000000000001", ShadowToast.getTextOfLatestToast());
        ToggleButton opened = row(0).findViewById(R.id.toggleButton1);
        assertTrue(opened.isChecked());
        // Once opened, the toggle is checked and disabled, so it can no longer be tapped from the
        // list.
        assertTrue(!opened.isEnabled());
    }

    @Test
    public void mapButtonShowsTheListedVehiclesOnTheMap() throws Exception {
        open("Vehicle Dashboard");
        main.findViewById(R.id.btnmap).performClick();
        // executePendingTransactions runs the fragment switch at once, so shown returns the map
        // fragment.
        main.getFragmentManager().executePendingTransactions();
        TestSupport.settle();

        assertTrue(ScreenHost.shown(main) instanceof ShowMapFragment);
        // The listed vehicles reach the map as one serializable ArrayList argument, and its size
        // matches the two rows.
        assertEquals(2, ((java.util.ArrayList<?>) ScreenHost.shown(main).getArguments().getSerializable("vehicleDashboardPojoArrayList")).size());
    }

    @Test
    public void locDashboardOpensTheVehiclesPlaceInMaps() throws Exception {
        assertTrue(open("Vehicle Dashboard LOC") instanceof VehicleDashboardLOCFragment);
        assertEquals("MH12AB1234", text(row(0), R.id.txtRegno));

        row(0).findViewById(R.id.location).performClick();

        // The location button starts an outside activity. Robolectric records the intent instead
        // of launching it, and getNextStartedActivity returns it.
        Intent maps = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // The view URI carries the vehicle's latitude.
        assertTrue(maps.getData().toString().contains("18.5204"));
    }

    @Test
    public void streetLightsOfTheOffFilterAreSwitchedOnTogether() throws Exception {
        assertTrue(open("Street Light Dashboard") instanceof StreetLightDashboardFragment);
        assertEquals("Street Light DashBoard", ScreenHost.title(main));
        android.widget.Spinner filter = main.findViewById(R.id.options);
        // Position 2 of the filter spinner lists only the lights that are off, which here leaves
        // MH12AB1234 alone.
        filter.setSelection(2);
        TestSupport.settle();
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("MH12AB1234", text(row(0), R.id.txtRegno));
        assertEquals("OFF", text(row(0), R.id.btnView));

        // The row's checkbox selects the light, and submit switches the selected lights together.
        row(0).findViewById(R.id.plantrip_select).performClick();
        main.findViewById(R.id.submitstatus).performClick();
        TestSupport.settle();

        // Back to position 0, where the row is listed again and now reads ON.
        filter.setSelection(0);
        TestSupport.settle();
        assertEquals("ON", text(row(0), R.id.btnView));
    }

    @Test
    public void aLightsButtonSwitchesItToTheOtherState() throws Exception {
        open("Street Light Dashboard");
        assertEquals("MH12CD5678", text(row(1), R.id.txtRegno));
        assertEquals("ON", text(row(1), R.id.btnView));

        // A light's own button switches only that light. Pressing it twice brings MH12CD5678 back
        // to ON.
        row(1).findViewById(R.id.btnView).performClick();
        TestSupport.settle();

        assertEquals("OFF", text(row(1), R.id.btnView));
        row(1).findViewById(R.id.btnView).performClick();
        TestSupport.settle();
        assertEquals("ON", text(row(1), R.id.btnView));
    }
}
