/*
 * Tests the SIM-tracking trip dashboard: listing and search, editing a trip's details, cancelling
 * several selected trips at once, and the route map. setUp logs in and opens the screen. list()
 * lays out the RecyclerView on every call, and row(String) scans positions by trip number. touch
 * sends raw down and up events to the list at a row's corner, which the cancel test uses to
 * long-press one row and then tap the others into the selection. Screens the dashboard starts are
 * built from the captured intents, and their results come back through receiveResult and
 * ScreenHost.returnTo.
 */
package com.ellero.fleetrobo.dashboards;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellero.fleetrobo.Phone;
import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.ScreenHost;
import com.ellero.fleetrobo.TestSupport;
import com.ellero.fleetrobo.activity.MainActivity;
import com.ellero.fleetrobo.activity.SimTrackingDashboardActivityDemo;
import com.ellero.fleetrobo.fragment.SimTrackingTripDashboard;
import com.ellero.fleetrobo.simTrackingDashboardModule.SimTrackingDashboardActivity;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SIM-tracking trip dashboard and its trip screens, against the stand-in server: the
 * sample user sees three SIM-tracked trips on the road, ST-6001 and ST-6002 of Northwind
 * Transport and ST-6003 of Bluehill Carriers.
 */
@RunWith(RobolectricTestRunner.class)
public class SimTrackingDashboardTest {

    /**
     * Set by setUp for each test and read by every helper.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = Phone.logIn("demo", "demo@123");
        assertTrue(ScreenHost.fromDrawer(main, "Dashboard", "Sim Tracking Trip Dashboard") instanceof SimTrackingTripDashboard);
    }

    private RecyclerView list() {
        return ScreenHost.laidOut((RecyclerView) main.findViewById(R.id.recycleviewSimTripList), 8000);
    }

    private View row(int position) {
        // Throws NullPointerException if the position has no bound holder.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of a trip number. */
    private View row(String tripNo) {
        // Calls list() and row() on every pass, so each step lays the list out again.
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            if (text(row(i), R.id.simTripNo).equals(tripNo)) {
                return row(i);
            }
        }
        throw new AssertionError("no row " + tripNo);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void touch(View row, int action) {
        long now = SystemClock.uptimeMillis();
        // Aims 10 px inside the row's top-left corner. The row's left and top are relative to the
        // RecyclerView, which matches the coordinates the list's dispatchTouchEvent expects.
        MotionEvent event = MotionEvent.obtain(now, now, action, row.getLeft() + 10, row.getTop() + 10, 0);
        list().dispatchTouchEvent(event);
        // Returns the event to the MotionEvent pool once it has been dispatched.
        event.recycle();
    }

    @Test
    public void listsTheTripsAndNarrowsThemToAPickedTripNumber() {
        assertEquals("SIM Tracking Trip Dashboard", ScreenHost.title(main));
        assertEquals("(3)", text(main.findViewById(R.id.contentmain), R.id.tripActive));
        View nagpur = row("ST-6002");
        assertEquals("MH40PQ1111", text(nagpur, R.id.simTripRegNo1));
        assertEquals("Pending", text(nagpur, R.id.simTripConsentStatus));
        assertEquals("SimNo. 9123456781 Jio", text(nagpur, R.id.simTripSources));

        AutoCompleteTextView search = main.findViewById(R.id.simEditTxtRegNo);
        ListView suggestions = new ListView(main);
        suggestions.setAdapter(search.getAdapter());
        int picked = 0;
        while (!search.getAdapter().getItem(picked).equals("ST-6003")) {
            picked++;
        }
        // Calls the item-click listener directly instead of opening the dropdown, passing a null
        // view and id 0.
        search.getOnItemClickListener().onItemClick(suggestions, null, picked, 0);

        // Picking a trip number narrows the list to that one trip.
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("Anand, Gujarat", text(row(0), R.id.simTripCurrentLoc));
        // The close button appears once a pick has narrowed the list.
        assertEquals(View.VISIBLE, main.findViewById(R.id.closebtn).getVisibility());
    }

    @Test
    public void editingATripChangesItsDetailsOnTheDashboard() {
        View nashik = row("ST-6001");
        // The row is expanded before its edit button is tapped.
        nashik.findViewById(R.id.viewAdd).performClick();
        TestSupport.settle();
        assertEquals(View.VISIBLE, row("ST-6001").findViewById(R.id.linearSub2).getVisibility());
        row("ST-6001").findViewById(R.id.simTripEdit).performClick();

        // The edit button starts the trip screen with action EDIT; Robolectric records the intent
        // without launching it.
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals("EDIT", edit.getStringExtra("action"));
        SimTrackingDashboardActivity screen = Robolectric.buildActivity(SimTrackingDashboardActivity.class, edit).setup().get();
        EditText mobile = screen.findViewById(R.id.trip_chauffeur_mobile);
        assertEquals("9811100001", mobile.getText().toString());
        // Five digits are rejected with a toast, and the screen stays open for another try.
        mobile.setText("12345");
        screen.findViewById(R.id.trip_action_submit).performClick();
        assertEquals("Enter a valid mobile number", ShadowToast.getTextOfLatestToast());
        mobile.setText("9822200009");
        ((EditText) screen.findViewById(R.id.trip_chauffeur_name)).setText("Vijay Pawar");
        screen.findViewById(R.id.trip_action_submit).performClick();
        TestSupport.settle();
        assertTrue(screen.isFinishing());
        // A successful edit finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // The new details show only after the dashboard is returned to.
        ScreenHost.returnTo(main);
        View edited = row("ST-6001");
        assertEquals("Vijay Pawar", text(edited, R.id.simTripChaufferName));
        assertEquals("9822200009", text(edited, R.id.simTripChaufferMobile));
    }

    @Test
    public void cancellingEveryTripTogetherEmptiesTheList() {
        View first = row("ST-6002");
        touch(first, MotionEvent.ACTION_DOWN);
        // The touch is held for 700 ms of looper time before release, longer than the platform's
        // default 500 ms long-press timeout, so this press starts the selection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        touch(first, MotionEvent.ACTION_UP);
        TestSupport.settle();
        // With the selection started, a quick down and up on each other trip adds it, giving three
        // selected trips.
        for (String tripNo : new String[] {"ST-6001", "ST-6003"}) {
            touch(row(tripNo), MotionEvent.ACTION_DOWN);
            touch(row(tripNo), MotionEvent.ACTION_UP);
            TestSupport.settle();
        }

        main.findViewById(R.id.rootEditCancel).performClick();
        // The cancel screen is started for a result, so the intent is taken from the for-result
        // record.
        ShadowActivity.IntentForResult cancel = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("CANCEL", cancel.intent.getStringExtra("action"));
        ArrayList<String> ids = cancel.intent.getStringArrayListExtra("tripIdArray");
        // One trip id per selected trip.
        assertEquals(3, ids.size());

        SimTrackingDashboardActivity screen = Robolectric.buildActivity(SimTrackingDashboardActivity.class, cancel.intent).setup().get();
        screen.findViewById(R.id.trip_action_submit).performClick();
        TestSupport.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The screen's result is handed to the dashboard by hand, because Robolectric does not
        // route a finished activity's result back on its own.
        shadowOf(main).receiveResult(cancel.intent, Activity.RESULT_OK, null);
        ScreenHost.returnTo(main);

        // With every trip cancelled, the dashboard reports that none is found and shows a count of
        // "(0)".
        assertEquals("No trip found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recycleviewSimTripList)).getChildCount());
        assertEquals("(0)", text(main.findViewById(R.id.contentmain), R.id.tripActive));
    }

    @Test
    public void mapShowsTheWayTheTripWent() {
        // the map button ignores taps within 1.5 s of the clock's start, as of the last tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        row("ST-6001").findViewById(R.id.checkMap).performClick();
        Intent mapIntent = shadowOf(main).getNextStartedActivity();
        assertEquals("MAP", mapIntent.getStringExtra("action"));
        // The intent carries the current latitude as a string with four decimals.
        assertEquals("19.8500", mapIntent.getStringExtra("Cur_Lat"));

        SimTrackingDashboardActivityDemo screen = Robolectric.buildActivity(SimTrackingDashboardActivityDemo.class, mapIntent).setup().get();
        TestSupport.settle();
        GoogleMap map = ScreenHost.map(screen);

        assertEquals(1, map.getPolylines().size());
        // Three route points, with three markers also on the map.
        assertEquals(3, map.getPolylines().get(0).getPoints().size());
        assertEquals(3, map.getMarkers().size());
        // The status line joins a place and a time with two spaces.
        assertEquals("Sinnar, Nashik  2024-05-20 07:10:00", ((TextView) screen.findViewById(R.id.trip_map_status)).getText().toString());
    }
}
