/*
 * Drives the shipment booking, dispatch and tracking screens end to end under Robolectric. Each
 * test logs in, opens a screen from the navigation drawer through ScreenHost, clicks its views and
 * calls TestSupport.settle() so queued work finishes before toasts, list counts and row text are
 * checked. Rows are read through rowView, which binds a new view holder for a position instead of
 * using laid-out children, so text, row and clickBox all see what the adapter would draw.
 * Activities that a screen starts are only recorded by the host's shadow, so each test builds them
 * itself from the captured intent.
 */
package com.ellero.fleetrobo.ctslpa;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellero.fleetrobo.Phone;
import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.ScreenHost;
import com.ellero.fleetrobo.TestSupport;
import com.ellero.fleetrobo.activity.MainActivity;
import com.ellero.fleetrobo.fragment.consignmenttracking.shipmentBookingmodule.AddBooking;
import com.ellero.fleetrobo.fragment.consignmenttracking.shipmentBookingmodule.shipmentlist;
import com.ellero.fleetrobo.fragment.consignmenttracking.shipmentbookingdispatchmodule.dispatchmodel.PaginationAdapterassign;
import com.ellero.fleetrobo.fragment.consignmenttracking.shipmentbookingdispatchmodule.dispatchmodel.PaginationAdapterdispatch;
import com.ellero.fleetrobo.fragment.consignmenttracking.shipmentbookingdispatchmodule.shipmentDispatch;
import com.ellero.fleetrobo.fragment.consignmenttracking.shipmentbookingdispatchmodule.shipmentassign;
import com.ellero.fleetrobo.fragment.consignmenttracking.shipmentbookingdispatchmodule.shipmentdetails;
import com.ellero.fleetrobo.fragment.consignmenttracking.trackshipment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shipment booking, dispatch (assign, view, delete) and the shipment dashboard, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShipmentsTest {

    /**
     * Logged-in MainActivity that every test navigates from; it is replaced before each test, so
     * no screen state carries over from one test to the next.
     */
    private MainActivity host;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts from a new login with the demo account.
        host = Phone.logIn("demo", "demo@123");
    }

    @Test
    public void bookingListShowsFirstPageThenNextOnScroll() {
        shipmentlist screen = (shipmentlist) ScreenHost.fromDrawer(host, "CTS", "Shipment Booking");
        // The header label holds the full booking count, which is the number the list must reach
        // once every page has loaded.
        int total = Integer.parseInt(((TextView) screen.getView().findViewById(R.id.totalbookings)).getText().toString());
        RecyclerView list = screen.getView().findViewById(R.id.recyclerViewone);
        assertTrue(total > 10);
        // Asserting total > 10 first guarantees a second page exists, so the first bind shows 10
        // rows plus one extra rather than the whole set.
        assertEquals(10 + 1, list.getAdapter().getItemCount()); // a page and the loading footer

        // Scrolling to position 10, the extra last row, asks for the next page; after settle the
        // count equals total exactly, so no extra row is left once nothing remains to load.
        list.scrollToPosition(10);
        TestSupport.settle();

        assertEquals(total, list.getAdapter().getItemCount());
    }

    @Test
    public void bookingFilterNeedsTypeAndValueThenShowsMatches() {
        ScreenHost.fromDrawer(host, "CTS", "Shipment Booking");
        // The dialog's checks run in order, type and then value. Each failed submit shows a toast,
        // and the test fills one missing field at a time to reach each check.
        host.findViewById(R.id.filter_obj).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.submit_obj).performClick();
        assertEquals("Please Select Search By Type", ShadowToast.getTextOfLatestToast());
        ((Spinner) dialog.findViewById(R.id.searchby_spinner)).setSelection(2); // CustomerName
        dialog.findViewById(R.id.submit_obj).performClick();
        assertEquals("Please Enter Search Value", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.searchvalue_txt)).setText("zenith");
        // With both type and value set, submit runs the search, and settle waits for the result
        // before the screen is read.
        dialog.findViewById(R.id.submit_obj).performClick();
        TestSupport.settle();

        // The screen is looked up again from the host so the filtered result is read from whatever
        // is now shown.
        shipmentlist screen = (shipmentlist) ScreenHost.shown(host);
        assertFalse(dialog.isShowing());
        assertEquals("2", ((TextView) screen.getView().findViewById(R.id.totalbookings)).getText().toString());
        RecyclerView list = screen.getView().findViewById(R.id.recyclerViewone);
        // Two rows and a total of "2" means the filtered list has no extra row, unlike the first
        // unfiltered page.
        assertEquals(2, list.getAdapter().getItemCount());
        // The lowercase search value still finds the mixed-case customer name.
        assertEquals("Zenith Pharma", text(list, 0, R.id.customername));
    }

    @Test
    public void addBookingSavesAndReturnsToTheLongerList() {
        shipmentlist screen = (shipmentlist) ScreenHost.fromDrawer(host, "CTS", "Shipment Booking");
        // Taken before the add, so the later check compares against the current count and not a
        // fixed number.
        int before = Integer.parseInt(((TextView) screen.getView().findViewById(R.id.totalbookings)).getText().toString());
        screen.getView().findViewById(R.id.add_obj).performClick();
        TestSupport.settle();
        AddBooking form = (AddBooking) ScreenHost.shown(host);
        // Each listed field gets text built from its own id, so every value differs, e.g. "Test "
        // followed by that field's resource id number.
        int[] fields = {R.id.shipmenttype_txt, R.id.customername_txt, R.id.material_txt, R.id.pickuphub_txt,
                R.id.pickupaddress_txt, R.id.drophub_txt, R.id.dropaddress_txt};
        for (int id : fields) {
            ((EditText) form.getView().findViewById(id)).setText("Test " + id);
        }
        form.getView().findViewById(R.id.save_obj).performClick();
        TestSupport.settle();

        // Only the end of the toast is fixed, so only that end is matched.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Booked Successfully."));
        // After the save the booking list is shown again and its header must read one more than
        // before.
        screen = (shipmentlist) ScreenHost.shown(host);
        assertEquals(String.valueOf(before + 1), ((TextView) screen.getView().findViewById(R.id.totalbookings)).getText().toString());
    }

    @Test
    public void deletingAnAssignmentMovesTheVehicleToNotAssigned() {
        shipmentDispatch screen = (shipmentDispatch) ScreenHost.fromDrawer(host, "CTS", "Shipment Dispatch");
        // The second tab lists vehicles that carry shipments; the vehicle's count must be 1 before
        // its assignment is deleted.
        screen.getView().findViewById(R.id.tabtwo).performClick();
        TestSupport.settle();
        RecyclerView list = screen.getView().findViewById(R.id.recyclerViewone);
        // row() asserts the vehicle is listed, so a missing vehicle fails here with its number in
        // the message and not later as an index error.
        int row = row(list, "MH14EF9012");
        assertEquals("1", text(list, row, R.id.shipmentcount));

        // The delete button comes from a newly bound holder for that position, so it acts on that
        // vehicle's row.
        rowView(list, row).findViewById(R.id.delete_obj).performClick();
        TestSupport.settle();

        assertEquals("Shipment Assignment Deleted Successfully.", ShadowToast.getTextOfLatestToast());
        List<String> assigned = vehicles(list);
        assertFalse(assigned.contains("MH14EF9012"));
        // A list size equal to its set size means the reload did not add any vehicle twice.
        assertEquals(assigned.size(), new java.util.HashSet<>(assigned).size()); // each vehicle once
        // The same RecyclerView serves both tabs, so list still reads the current tab after
        // switching.
        screen.getView().findViewById(R.id.tabone).performClick();
        TestSupport.settle();
        assertTrue(vehicles(list).contains("MH14EF9012"));
    }

    @Test
    public void assignLoadsTickedBookingsOnTheVehicle() {
        shipmentDispatch screen = (shipmentDispatch) ScreenHost.fromDrawer(host, "CTS", "Shipment Dispatch");
        RecyclerView list = screen.getView().findViewById(R.id.recyclerViewone);
        // Assign starts another activity; its intent is taken from the host's shadow and its
        // target class is checked.
        rowView(list, row(list, "MH12CD5678")).findViewById(R.id.assign_obj).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(shipmentassign.class.getName(), intent.getComponent().getClassName());

        // Building from the captured intent passes the chosen vehicle's extras to the assign
        // screen; setup runs it through to resumed.
        shipmentassign assign = Robolectric.buildActivity(shipmentassign.class, intent).setup().get();
        TestSupport.settle();
        RecyclerView bookings = assign.findViewById(R.id.recyclerViewone);
        PaginationAdapterassign adapter = (PaginationAdapterassign) bookings.getAdapter();
        // Numbers are collected in adapter order, so a number's index here is also its row
        // position for clickBox.
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            numbers.add(adapter.getItem(i).getShipmentno());
        }
        assertFalse(numbers.contains("SHP0001")); // already on MH12AB1234
        assertTrue(numbers.contains("SHP0003"));
        // A submit with no challan number is turned away with a toast before any booking is
        // ticked.
        assign.findViewById(R.id.assign_obj).performClick();
        assertEquals("Please Enter Challan No.", ShadowToast.getTextOfLatestToast());
        ((EditText) assign.findViewById(R.id.challanno_txt)).setText("CH-2001");
        clickBox(bookings, numbers.indexOf("SHP0003"));
        // Advances the main looper two seconds between the two ticks, so any task the first tap
        // posted with a delay runs before the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        clickBox(bookings, numbers.indexOf("SHP0004"));
        assign.findViewById(R.id.assign_obj).performClick();
        TestSupport.settle();

        assertEquals("Shipment Assigned Successfully.", ShadowToast.getTextOfLatestToast());
        // The assign screen finishes after the success toast.
        assertTrue(assign.isFinishing());
        // The assigned tab is reloaded, and the vehicle's count is 2, one for each ticked booking.
        screen.getView().findViewById(R.id.tabtwo).performClick();
        TestSupport.settle();
        assertEquals("2", text(list, row(list, "MH12CD5678"), R.id.shipmentcount));
    }

    @Test
    public void viewShowsTheVehiclesShipments() {
        shipmentDispatch screen = (shipmentDispatch) ScreenHost.fromDrawer(host, "CTS", "Shipment Dispatch");
        screen.getView().findViewById(R.id.tabtwo).performClick();
        TestSupport.settle();
        RecyclerView list = screen.getView().findViewById(R.id.recyclerViewone);
        rowView(list, row(list, "MH12AB1234")).findViewById(R.id.view_obj).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(shipmentdetails.class.getName(), intent.getComponent().getClassName());

        // No settle follows setup, so the challan number, count and list must already be filled
        // once setup returns.
        shipmentdetails details = Robolectric.buildActivity(shipmentdetails.class, intent).setup().get();

        assertEquals("CH-1001", ((TextView) details.findViewById(R.id.challanno_txt)).getText().toString());
        assertEquals("2", ((TextView) details.findViewById(R.id.shipmentcount_txt)).getText().toString());
        ListView shipments = details.findViewById(R.id.listView);
        assertEquals(2, shipments.getAdapter().getCount());
        // getView with a null convertView inflates a new row, so its text is read without laying
        // out the ListView.
        View first = shipments.getAdapter().getView(0, null, shipments);
        assertEquals("SHP0001", ((TextView) first.findViewById(R.id.shipmentno)).getText().toString());
    }

    /** The row at position as the list binds it (its buttons act on that row). */
    @SuppressWarnings("unchecked")
    private static View rowView(RecyclerView list, int position) {
        // The raw adapter is cast so that createViewHolder and bindViewHolder accept a plain
        // ViewHolder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Each call creates a new holder of the view type that position reports, then binds that
        // position's data into it.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void trackOnMapShowsTheShipmentAndBackHidesIt() {
        trackshipment screen = (trackshipment) ScreenHost.fromDrawer(host, "CTS", "trackshipment");
        MapView map = screen.getView().findViewById(R.id.mapView);
        // The map starts hidden and only the track button shows it.
        assertEquals(View.GONE, map.getVisibility());
        final GoogleMap[] ready = new GoogleMap[1];
        // Captures the GoogleMap when it is ready; settle runs the callback, so ready[0] is set
        // before the click that places the marker.
        map.getMapAsync(m -> ready[0] = m);
        TestSupport.settle();

        screen.getView().findViewById(R.id.trackmap_obj).performClick();

        assertEquals(View.VISIBLE, map.getVisibility());
        // Exactly one marker must be placed, and its latitude is compared within 1e-6 degrees.
        assertEquals(1, ready[0].getMarkers().size());
        assertEquals(16.91504, ready[0].getMarkers().get(0).getPosition().latitude, 1e-6);
        // Back hides the map again and shows the tracking layout.
        screen.getView().findViewById(R.id.back_obj).performClick();
        assertEquals(View.GONE, map.getVisibility());
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.tracklayout).getVisibility());
    }

    /**
     * Binds the row again on each call, so the text reflects the adapter's current data.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) rowView(list, position).findViewById(id)).getText().toString();
    }

    /**
     * Items whose vehicle number is null are skipped, so only actual registration numbers are
     * collected.
     */
    private static List<String> vehicles(RecyclerView list) {
        PaginationAdapterdispatch adapter = (PaginationAdapterdispatch) list.getAdapter();
        List<String> regs = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getVehicleno() != null) {
                regs.add(adapter.getItem(i).getVehicleno());
            }
        }
        return regs;
    }

    private static int row(RecyclerView list, String vehicle) {
        int row = vehicles(list).indexOf(vehicle);
        assertTrue(vehicle + " listed", row >= 0);
        return row;
    }

    /**
     * performClick toggles the box and runs its click listener, as a user tap would.
     */
    private static void clickBox(RecyclerView list, int position) {
        ((CheckBox) rowView(list, position).findViewById(R.id.checkBox)).performClick();
    }
}
