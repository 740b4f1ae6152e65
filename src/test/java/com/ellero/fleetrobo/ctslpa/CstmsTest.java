/*
 * Robolectric tests for the CSTMS screens. Each test starts from a fresh login in setUp and opens
 * a screen with ScreenHost.fromDrawer, using a drawer group and an item label. It then drives the
 * screen's views by id and checks row counts, cell texts, toasts and the fragment shown
 * afterwards. Two static helpers support the tests: cell reads one text from a freshly bound row,
 * and scrollStopped fires the list's own scroll listener with an idle state. TestSupport.settle
 * runs between a click and its assertions, so each assertion sees what the click started.
 */
package com.ellero.fleetrobo.ctslpa;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellero.fleetrobo.Phone;
import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.ScreenHost;
import com.ellero.fleetrobo.TestSupport;
import com.ellero.fleetrobo.activity.MainActivity;
import com.ellero.fleetrobo.fragment.CTMSPlannedTripDetailFragment;
import com.ellero.fleetrobo.fragment.CTMSPlannedTripFragment;
import com.ellero.fleetrobo.fragment.ClientWiseVehicleAllocationDetailFragment;
import com.ellero.fleetrobo.fragment.ClientWiseVehicleAllocationFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;

/** CSTMS: CTMS planned trips and client-wise vehicle allocation, with their trip details. */
@RunWith(RobolectricTestRunner.class)
public class CstmsTest {

    /**
     * Activity that Phone.logIn returns; setUp replaces it before every test.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = Phone.logIn("demo", "demo@123");
    }

    /** The user's scroll comes to rest where the list now shows it. */
    private static void scrollStopped(ListView list) throws Exception {
        // AbsListView keeps its listener in a private field with no getter, so reflection fetches
        // the listener the fragment installed and calls it directly with SCROLL_STATE_IDLE. If no
        // listener was set, f.get returns null and the cast call throws a NullPointerException.
        java.lang.reflect.Field f = android.widget.AbsListView.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        ((android.widget.AbsListView.OnScrollListener) f.get(list)).onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void plannedTripsLoadTheNextPageAtTheEnd() throws Exception {
        // The first page binds 10 rows. Selecting index 9 puts the last one in view, and the idle
        // scroll state then reports that the user stopped there.
        CTMSPlannedTripFragment screen = (CTMSPlannedTripFragment) ScreenHost.fromDrawer(main, "CSTMS", "CTMS Planned Trips");
        ListView list = screen.getView().findViewById(R.id.listview);
        assertEquals(10, list.getAdapter().getCount());

        list.setSelection(9);
        TestSupport.settle();
        // the app scrolls smoothly after each page; under the test clock that needs frames held back
        ShadowChoreographer.setPaused(true);
        scrollStopped(list);
        TestSupport.settle();

        // 10 rows before the stop and 11 after: the stop at the end added rows to the same adapter
        // instead of replacing them.
        assertEquals(11, list.getAdapter().getCount());
    }

    @Test
    public void plannedTripSearchByTripNumber() {
        CTMSPlannedTripFragment screen = (CTMSPlannedTripFragment) ScreenHost.fromDrawer(main, "CSTMS", "CTMS Planned Trips");
        View view = screen.getView();
        ListView list = view.findViewById(R.id.listview);
        ((Spinner) view.findViewById(R.id.spinner_time)).setSelection(1); // Trip No.
        // The spinner change runs first; without it, the submit would not be checked against an
        // empty trip number.
        TestSupport.settle();
        view.findViewById(R.id.btnsubmit).performClick();
        assertEquals("Please enter trip number.", ShadowToast.getTextOfLatestToast());

        ((EditText) view.findViewById(R.id.search)).setText("CT-003");
        view.findViewById(R.id.btnsubmit).performClick();
        TestSupport.settle();
        // A known trip number narrows the list to exactly that trip, so the count is 1 and row 0
        // shows CT-003.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("CT-003", cell(list, 0, R.id.trip_no));

        ((EditText) view.findViewById(R.id.search)).setText("CT-999");
        view.findViewById(R.id.btnsubmit).performClick();
        TestSupport.settle();
        // An unknown number raises a toast and empties the list rather than keeping the earlier
        // single result.
        assertEquals("No Record Found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void plannedTripSearchResultsStayWhenTheScrollStopsAtTheirEnd() throws Exception {
        CTMSPlannedTripFragment screen = (CTMSPlannedTripFragment) ScreenHost.fromDrawer(main, "CSTMS", "CTMS Planned Trips");
        View view = screen.getView();
        ListView list = view.findViewById(R.id.listview);
        ((Spinner) view.findViewById(R.id.spinner_time)).setSelection(1); // Trip No.
        TestSupport.settle();
        ((EditText) view.findViewById(R.id.search)).setText("CT-003");
        view.findViewById(R.id.btnsubmit).performClick();
        TestSupport.settle();

        // After a search, a scroll stop at the end of the one-row result must not load another
        // page over it. The count stays 1 and row 0 still reads CT-003.
        ScreenHost.laidOut(list, 1920);
        ShadowChoreographer.setPaused(true);
        scrollStopped(list);
        TestSupport.settle();

        assertEquals(1, list.getAdapter().getCount());
        assertEquals("CT-003", cell(list, 0, R.id.trip_no));
    }

    @Test
    public void plannedTripDetailsListTheChambers() {
        CTMSPlannedTripFragment screen = (CTMSPlannedTripFragment) ScreenHost.fromDrawer(main, "CSTMS", "CTMS Planned Trips");
        ListView list = screen.getView().findViewById(R.id.listview);
        // A fresh row view is built for position 0 and its details button is clicked; the click
        // acts through that bound view.
        list.getAdapter().getView(0, null, list).findViewById(R.id.viewdetailsbtn).performClick(); // trip CT-001
        TestSupport.settle();

        CTMSPlannedTripDetailFragment details = (CTMSPlannedTripDetailFragment) ScreenHost.shown(main);
        ListView chambers = details.getView().findViewById(R.id.listview);
        // The details screen lists one row per chamber. Here CT-001 has 2 chambers, and the first
        // shows product Milk at temperature 3.1.
        assertEquals(2, chambers.getAdapter().getCount());
        assertEquals("Milk", cell(chambers, 0, R.id.product_type));
        assertEquals("3.1", cell(chambers, 0, R.id.current_temp));
    }

    @Test
    public void clientWiseAllocationSearchAndTripDetails() {
        ClientWiseVehicleAllocationFragment screen = (ClientWiseVehicleAllocationFragment) ScreenHost.fromDrawer(main, "CSTMS", "Client Wise Vehicle Allocation");
        View view = screen.getView();
        ListView list = view.findViewById(R.id.listview);
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("Freshmart Retail", cell(list, 0, R.id.client_name));
        ((Spinner) view.findViewById(R.id.spinner_time)).setSelection(1);
        TestSupport.settle();
        ((EditText) view.findViewById(R.id.search)).setText("CT-005");
        view.findViewById(R.id.btnsubmit).performClick();
        TestSupport.settle();
        // The same spinner-and-search flow as planned trips narrows the 10 allocation rows to the
        // one trip typed.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("CT-005", cell(list, 0, R.id.trip_no));

        list.getAdapter().getView(0, null, list).findViewById(R.id.viewbtn).performClick(); // trip 905: no chambers
        TestSupport.settle();
        assertEquals("No details found for this trip", ShadowToast.getTextOfLatestToast());
        // The detail fragment is still shown even though the toast reports no chambers. Its close
        // button must bring back the same list fragment instance, which assertEquals compares by
        // equality.
        ClientWiseVehicleAllocationDetailFragment details = (ClientWiseVehicleAllocationDetailFragment) ScreenHost.shown(main);
        details.getView().findViewById(R.id.closebtnobj).performClick();
        TestSupport.settle();
        assertEquals(screen, ScreenHost.shown(main));
    }

    /**
     * Builds a new row view with no view to reuse and reads the text at id. It throws
     * ClassCastException if that view is not a TextView, and NullPointerException if the row has
     * no such id.
     */
    private static String cell(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
