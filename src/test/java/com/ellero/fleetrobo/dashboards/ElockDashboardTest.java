/*
 * Exercises the e-lock trip dashboard: paging, which row buttons each user's rights show, search,
 * closing and force-closing trips, expanding a row, unlocking through the password dialog with a
 * legibility check, and the route map. No @Before runs; each test calls open with its own
 * credentials, which logs in, opens the screen from the drawer, lays out the RecyclerView and
 * settles. Rows are found by scanning adapter positions through findViewHolderForAdapterPosition.
 * That needs a bound holder at each position, so every lookup first goes through list().
 * Robolectric only records activities that a tap starts, so tests build those screens themselves
 * from the captured intent.
 */
package com.ellero.fleetrobo.dashboards;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ellero.fleetrobo.Phone;
import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.ScreenHost;
import com.ellero.fleetrobo.TestSupport;
import com.ellero.fleetrobo.activity.MainActivity;
import com.ellero.fleetrobo.activity.SimTrackingDashboardActivityDemo;
import com.ellero.fleetrobo.elockDashboardModule.ElockDashboardActivity;
import com.ellero.fleetrobo.fragment.ElockDashboardFragment;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * GPS/GSM/E-lock trip dashboard against the stand-in server: the sample user sees six
 * trips on the road, five to a page; TR-5002 has ended, TR-5003's e-locks are locked and not
 * password-protected. The user transport sees TR-5003 only, with no right to edit it.
 */
@RunWith(RobolectricTestRunner.class)
public class ElockDashboardTest {

    /**
     * Set by open; the rights test reassigns it after logging out and back in.
     */
    private MainActivity main;

    /** Logs the user in and opens the dashboard from the drawer; the list, once laid out, brings its next page. */
    private void open(String user, String password) throws Exception {
        main = Phone.logIn(user, password);
        assertTrue(ScreenHost.fromDrawer(main, "Dashboard", "GPS/GSM/ELOCK Trip Dashboard") instanceof ElockDashboardFragment);
        // The returned list is not used. The call is made for the layout alone, and settle then
        // runs whatever that layout starts.
        list();
        TestSupport.settle();
    }

    private RecyclerView list() {
        // Called afresh by every helper rather than cached, so each lookup goes through
        // ScreenHost.laidOut again.
        return ScreenHost.laidOut((RecyclerView) main.findViewById(R.id.recycleviewElockTripList), 12000);
    }

    /** The trip numbers of the rows shown (the loading footer has none). */
    private List<String> trips() {
        List<String> trips = new ArrayList<>();
        RecyclerView list = list();
        // The item count includes the loading footer, which the check below skips.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for a position without a bound holder,
            // and this line would then throw.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (row.findViewById(R.id.simTripNo) != null) {
                trips.add(ScreenHost.text(row, R.id.simTripNo));
            }
        }
        return trips;
    }

    private View row(String tripNo) {
        RecyclerView list = list();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (row.findViewById(R.id.simTripNo) != null && ScreenHost.text(row, R.id.simTripNo).equals(tripNo)) {
                return row;
            }
        }
        // An AssertionError makes a missing trip read as a test failure that names the trip.
        throw new AssertionError("no row " + tripNo);
    }

    private String count() {
        // The count is shown in parentheses, as in "(6)".
        return ((TextView) main.findViewById(R.id.tripActive)).getText().toString();
    }

    @Test
    public void listsTheTripsPageByPage() throws Exception {
        open("demo", "demo@123");
        assertEquals("GPS/GSM/ELOCK Trip Dashboard", ScreenHost.title(main));
        // Six trips at five to a page means the second page has been loaded by the time open
        // returns.
        assertEquals("(6)", count());
        assertEquals(6, trips().size());
        assertTrue(trips().contains("TR-5006"));
        // Only the trip that has ended offers a force close.
        assertEquals(View.VISIBLE, row("TR-5002").findViewById(R.id.simTripForceClose).getVisibility());
        assertEquals(View.GONE, row("TR-5003").findViewById(R.id.simTripForceClose).getVisibility());
    }

    @Test
    public void elockTripDashboardEntryOpensTheTrips() throws Exception {
        main = Phone.logIn("demo", "demo@123");
        // The top-level "Elock Trip Dashboard" entry, which has no sub-item, opens the same
        // fragment.
        assertTrue(ScreenHost.fromDrawer(main, "Elock Trip Dashboard", null) instanceof ElockDashboardFragment);
        assertEquals("(6)", count());
    }

    @Test
    public void closeFollowsTheDeleteRightAndEditTheEditRight() throws Exception {
        open("transport", "trans@123");
        assertEquals(Arrays.asList("TR-5003"), trips());
        // This user can cancel the trip but not edit it.
        assertEquals(View.VISIBLE, row("TR-5003").findViewById(R.id.simTripCancel).getVisibility());
        assertEquals(View.GONE, row("TR-5003").findViewById(R.id.simTripEdit).getVisibility());

        // Logging out asks for confirmation, and the positive button confirms it before the next
        // login.
        main.findViewById(R.id.logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The editor user gets the opposite pair of buttons on the same trip.
        open("editor", "edit@123");
        assertEquals(View.GONE, row("TR-5003").findViewById(R.id.simTripCancel).getVisibility());
        assertEquals(View.VISIBLE, row("TR-5003").findViewById(R.id.simTripEdit).getVisibility());
    }

    @Test
    public void closingTheOneTripFoundEmptiesTheList() throws Exception {
        open("demo", "demo@123");
        ((Spinner) main.findViewById(R.id.spinner1)).setSelection(1);
        // Picks position 1 of spinner1 before searching; the search box's suggestions scanned next
        // must then include TR-5003.
        TestSupport.settle();
        AutoCompleteTextView search = main.findViewById(R.id.elockEditTxtRegNo);
        // A throwaway ListView holding the box's adapter gives the click listener a parent, as a
        // pick from the dropdown would.
        ListView suggestions = new ListView(main);
        suggestions.setAdapter(search.getAdapter());
        int picked = 0;
        // Finds the suggestion's index by comparing items one at a time from 0.
        while (!search.getAdapter().getItem(picked).equals("TR-5003")) {
            picked++;
        }
        // Calls the item-click listener directly instead of opening the dropdown, passing a null
        // view and id 0.
        search.getOnItemClickListener().onItemClick(suggestions, null, picked, 0);
        TestSupport.settle();
        assertEquals(Arrays.asList("TR-5003"), trips());
        assertEquals("(1)", count());

        // Advances the main looper's clock by two seconds before the tap, as the force-close and
        // map tests also do.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        row("TR-5003").findViewById(R.id.simTripCancel).performClick();
        // The cancel button starts another activity with action CLOSE. Robolectric records that
        // intent but does not launch it.
        Intent close = shadowOf(main).getNextStartedActivity();
        assertEquals("CLOSE", close.getStringExtra("action"));
        // setup() takes the built activity through create, start and resume so its fields can be
        // used.
        ElockDashboardActivity screen = Robolectric.buildActivity(ElockDashboardActivity.class, close).setup().get();
        ((EditText) screen.findViewById(R.id.trip_remarks)).setText("Delivered early");
        screen.findViewById(R.id.trip_action_submit).performClick();
        TestSupport.settle();
        assertEquals("Trip TR-5003 closed", ShadowToast.getTextOfLatestToast());
        // A successful submit finishes the close screen.
        assertTrue(screen.isFinishing());
        // The toast and the empty list appear only once the dashboard is returned to.
        ScreenHost.returnTo(main);

        assertEquals("No trip found", ShadowToast.getTextOfLatestToast());
        // getChildCount counts the row views laid out, so 0 means nothing at all is drawn.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recycleviewElockTripList)).getChildCount());
        assertEquals("(0)", count());
    }

    @Test
    public void expandingATripShowsWhereItsVehicleIs() throws Exception {
        open("demo", "demo@123");
        // viewAdd expands the row to show its second section.
        row("TR-5003").findViewById(R.id.viewAdd).performClick();
        TestSupport.settle();

        // Looked up again after the expansion rather than reusing the earlier view, which may have
        // been rebound.
        View expanded = row("TR-5003");
        assertEquals(View.VISIBLE, expanded.findViewById(R.id.linearSub2).getVisibility());
        assertEquals("Navrangpura, Ahmedabad", ScreenHost.text(expanded, R.id.simTripCurrentLoc));
        assertEquals("Kiran Desai", ScreenHost.text(expanded, R.id.simTripChaufferName));
    }

    @Test
    public void unlockingATripsLockWithItsPasswordTypedInAReadableFieldShowsItOpen() throws Exception {
        open("demo", "demo@123");
        ToggleButton lock = row("TR-5003").findViewById(R.id.toggleButton1);
        // Unchecked stands for locked here; after the unlock the same toggle reads checked.
        assertTrue(!lock.isChecked());
        lock.performClick();
        TestSupport.settle();
        Dialog password = ShadowDialog.getLatestDialog();
        EditText field = password.findViewById(R.id.edit_pass);
        // The first child of the dialog's content frame must have a plain ColorDrawable
        // background, or the cast below throws ClassCastException.
        View layout = ((ViewGroup) password.findViewById(android.R.id.content)).getChildAt(0);
        int background = ((ColorDrawable) layout.getBackground()).getColor();
        // The hint must reach 3:1 against the dialog's background, and typed text 4.5:1.
        assertTrue("hint", contrast(field.getCurrentHintTextColor(), background) >= 3);
        assertTrue("text", contrast(field.getCurrentTextColor(), background) >= 4.5);
        field.setText("lock@3456");
        password.findViewById(R.id.saveBtn).performClick();
        TestSupport.settle();

        // The toast names the lock's device number, not the trip number.
        assertEquals("Unlock command sent to 860000000000004", ShadowToast.getTextOfLatestToast());
        ToggleButton opened = row("TR-5003").findViewById(R.id.toggleButton1);
        assertTrue(opened.isChecked());
        // The row's second lock stays unchecked, so only the lock that was tapped changes.
        assertTrue(!((ToggleButton) row("TR-5003").findViewById(R.id.toggleButton2)).isChecked());
    }

    /** The contrast ratio (1 none, 21 black on white) of a colour drawn over a background, as WCAG reckons it. */
    private static double contrast(int color, int background) {
        // For #777777 on white, a is about 0.1845 and b is 1, giving 1.05 / 0.2345 ≈ 4.48, just
        // short of the 4.5 check.
        double a = luminance(color, background);
        // A colour blended over itself is unchanged whatever its alpha, so this is the
        // background's own luminance.
        double b = luminance(background, background);
        // Dividing the larger value by the smaller makes the ratio the same in either order and
        // never below 1.
        return (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05);
    }

    private static double luminance(int color, int under) {
        // The colour is blended over the background by its alpha first, so a fully transparent
        // hint gives the background's luminance and a ratio of 1.
        double alpha = Color.alpha(color) / 255.0;
        int[] rgb = {Color.red(color), Color.green(color), Color.blue(color)};
        int[] below = {Color.red(under), Color.green(under), Color.blue(under)};
        double[] weight = {0.2126, 0.7152, 0.0722};
        double l = 0;
        for (int i = 0; i < 3; i++) {
            // The blended channel scaled to the range 0 to 1.
            double c = (rgb[i] * alpha + below[i] * (1 - alpha)) / 255;
            // Linearises the sRGB channel: a straight segment at or below 0.03928, a 2.4 power
            // curve above it. The three weights sum to 1, so white gives luminance 1.
            l += weight[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return l;
    }

    @Test
    public void anEndedTripIsClosedByForce() throws Exception {
        open("demo", "demo@123");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The force-close button acts without a separate screen; the settle lets the close and the
        // list's refresh run.
        row("TR-5002").findViewById(R.id.simTripForceClose).performClick();
        TestSupport.settle();

        assertEquals("Trip TR-5002 closed", ShadowToast.getTextOfLatestToast());
        // The count drops from 6 to 5.
        assertEquals("(5)", count());
        assertTrue(!trips().contains("TR-5002"));
    }

    @Test
    public void mapShowsTheWayTheTripsVehicleWentSinceItDeparted() throws Exception {
        open("demo", "demo@123");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        row("TR-5001").findViewById(R.id.checkMap).performClick();
        Intent map = shadowOf(main).getNextStartedActivity();
        ElockDashboardActivity screen = Robolectric.buildActivity(ElockDashboardActivity.class, map).setup().get();
        // Given the map intent, the e-lock screen itself starts the tracking map activity, which
        // is captured as its next started activity.
        Intent shown = shadowOf(screen).getNextStartedActivity();
        assertEquals(SimTrackingDashboardActivityDemo.class.getName(), shown.getComponent().getClassName());

        SimTrackingDashboardActivityDemo mapScreen = Robolectric.buildActivity(SimTrackingDashboardActivityDemo.class, shown).setup().get();
        TestSupport.settle();
        GoogleMap googleMap = ScreenHost.map(mapScreen);

        assertEquals(1, googleMap.getPolylines().size());
        assertTrue(googleMap.getPolylines().get(0).getPoints().size() >= 4);
        // The route starts at the trip's departure point, compared with a tolerance of 1e-9.
        assertEquals(18.4529, googleMap.getPolylines().get(0).getPoints().get(0).latitude, 1e-9);
        // The marker added last carries the vehicle's registration as its title.
        assertEquals("MH12AB1234", googleMap.getMarkers().get(googleMap.getMarkers().size() - 1).getTitle());
    }
}
