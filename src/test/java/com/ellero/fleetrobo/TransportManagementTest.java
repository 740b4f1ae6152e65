/*
 * Exercises the Transport Management System screens of a logged-in MainActivity under Robolectric:
 * the e-lock device master, the planned trips list, trip creation with the ElockSimMapping picker,
 * and the outbound and inbound planned trip lists. setUp logs in as demo before each test; tests
 * reach screens from the drawer or open fragments directly, fill fields by id, pick entries with
 * the TmsSupport helpers and assert toasts, snackbars, row texts and started intents. Screens
 * started for a result are opened from the recorded intent with openStarted, and their answers are
 * read with answer and delivered back with handBack, in that order, as the system would. Some
 * tests change GlobalVariables.userDetailsPojo or the AsyncTask executor before opening a screen
 * so the app takes another path.
 */
package com.ellero.fleetrobo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import android.app.Fragment;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ellero.fleetrobo.activity.MainActivity;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.elockMapping.ElockSimMapping;
import com.ellero.fleetrobo.fragment.CreateTripElockFragment;
import com.ellero.fleetrobo.pojo.DestinationElockPojo;
import com.ellero.fleetrobo.pojo.WayPointElockPojo;
import com.ellero.fleetrobo.fragment.ElockDeviceMasterFragment;
import com.ellero.fleetrobo.fragment.InboundPlannedTripFragment;
import com.ellero.fleetrobo.fragment.PlannedTripReport;
import com.ellero.fleetrobo.fragment.planTripFragment.PlanTripFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static com.ellero.fleetrobo.ScreenHost.click;
import static com.ellero.fleetrobo.ScreenHost.open;
import static com.ellero.fleetrobo.ScreenHost.snackbarOnClick;
import static com.ellero.fleetrobo.TmsSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Transport Management System screens, after the app's login, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TransportManagementTest {

    /**
     * Reassigned by setUp for each test, and again by the test that logs in as another user.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Every test starts as the demo user, whose company data the server provides.
        main = Phone.logIn("demo", "demo@123");
    }

    /** The company's e-lock devices, their count, a search by device name, and the map link. */
    @Test
    public void elockDeviceMasterListsSearchesAndOpensTheMap() {
        Fragment fragment = ScreenHost.fromDrawer(main, "Transport Management System", "E-Lock Device Master");
        assertTrue(fragment instanceof ElockDeviceMasterFragment);
        View v = fragment.getView();
        TextView count = find(v, R.id.tripActive);
        RecyclerView list = recycler(v, R.id.recycleviewElockMaster);
        // The header shows the device count in brackets; the company has four devices.
        assertEquals("(4)", count.getText().toString());
        // rows lays the RecyclerView out first, so its children exist to be read.
        List<List<String>> rows = rows(list);
        assertEquals("Lock Pune 1", rows.get(0).get(0));
        // The fourth device has no position, is inactive and reports NA for its battery.
        assertTrue(rows.get(3).containsAll(java.util.Arrays.asList("ELK-1004", "Inactive", "NA")));
        // a battery level of NA hides the battery icon
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.bettery_Percentage).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.bettery_Percentage).getVisibility());

        // A device without a lat-long gives a toast and starts no map.
        click(list.getChildAt(3).findViewById(R.id.openMap));
        assertEquals("Lat Long Not Added", toast());
        click(list.getChildAt(0).findViewById(R.id.openMap));
        Intent map = nextStarted(main);
        // The first device's coordinates are put into a maps query URL, and that intent is
        // started.
        assertEquals("http://maps.google.com/maps?q=loc:18.5206,73.8569 (Your Location)", map.getData().toString());

        // The search type decides which field is searched; lower-case "chakan" is expected to find
        // "Lock Chakan", so the match ignores case.
        select(spinner(v, R.id.selectSearchType), "Device Name");
        ((AutoCompleteTextView) find(v, R.id.elockEditTxtRegNo)).setText("chakan");
        click(find(v, R.id.searchbtn));
        assertEquals("(1)", count.getText().toString());
        rows = rows(list);
        assertEquals(1, rows.size());
        assertEquals("Lock Chakan", rows.get(0).get(0));

        // Closing the search brings back the full list and its count.
        click(find(v, R.id.closebtn));
        assertEquals("(4)", count.getText().toString());
        assertEquals(4, rows(list).size());
    }

    /** An empty search is refused, and a search that finds nothing says so and shows the count 0. */
    @Test
    public void elockDeviceMasterEmptyAndFruitlessSearches() {
        ElockDeviceMasterFragment fragment = new ElockDeviceMasterFragment();
        open(main, fragment);
        View v = fragment.getView();
        // An empty field is refused before any search is made.
        click(find(v, R.id.searchbtn));
        assertEquals("Field can't be empty", toast());
        select(spinner(v, R.id.selectSearchType), "Sim No");
        ((AutoCompleteTextView) find(v, R.id.elockEditTxtRegNo)).setText("12345678");
        click(find(v, R.id.searchbtn));
        // A search with no match sets the count to (0) as well as showing the toast.
        assertEquals("(0)", ((TextView) find(v, R.id.tripActive)).getText().toString());
        assertEquals("No device found", toast());
    }

    /** The row of a planned trip list showing this trip number (plannedtrip_id), or null. */
    private static View tripRow(RecyclerView list, String tripNo) {
        // The list is laid out first; only the rows it then holds as children are searched, so a
        // trip not laid out also gives null.
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (tripNo.equals(((TextView) list.getChildAt(i).findViewById(R.id.plannedtrip_id)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The planned trips, the filter by registration, ticking (refused for started and completed
     * trips) and cancelling the ticked trip, which then leaves the list.
     */
    @Test
    public void plannedTripsFilterTickAndCancel() {
        Fragment fragment = ScreenHost.fromDrawer(main, "Transport Management System", "Planned Trips");
        assertTrue(fragment instanceof PlanTripFragment);
        View v = fragment.getView();
        RecyclerView list = recycler(v, R.id.recyclerView);
        View started = tripRow(list, "TR-0012");
        assertEquals("MH12AB1234", ((TextView) started.findViewById(R.id.plannedtrip_number)).getText().toString());
        // TR-0012 has started, so its tick box is hidden; TR-0037 below is the completed case.
        assertEquals(View.INVISIBLE, started.findViewById(R.id.plantrip_select).getVisibility());
        assertEquals(View.INVISIBLE, tripRow(list, "TR-0037").findViewById(R.id.plantrip_select).getVisibility());
        TextView cancel = find(v, R.id.btnGetSelected);
        // The cancel button stays hidden until a trip is ticked.
        assertEquals(View.INVISIBLE, cancel.getVisibility());

        ((TextView) find(v, R.id.vehiclesearch)).setText("cd56");
        // The partial "cd56" is expected to match MH12CD5678 alone; settle lets the filtered list
        // be posted.
        TestSupport.settle();
        List<List<String>> rows = rows(list);
        assertEquals(1, rows.size());
        // The second text of a row is its trip number; the first is the registration, as the check
        // at the end of the create trip test also assumes.
        assertEquals("TR-0040", rows.get(0).get(1));

        click(tripRow(list, "TR-0040").findViewById(R.id.plantrip_select));
        assertEquals(View.VISIBLE, cancel.getVisibility());
        // The ticked trip is cancelled on the server, and the toast reports how many were
        // cancelled.
        click(cancel);
        assertEquals("1 trip(s) cancelled", toast());
        ((TextView) find(v, R.id.vehiclesearch)).setText("");
        TestSupport.settle();
        // With the filter cleared the cancelled trip is gone, while another trip is still listed.
        assertEquals(null, tripRow(list, "TR-0040"));
        assertTrue(tripRow(list, "TR-0041") != null);
    }

    /** The challan number is edited in its dialog (an empty one is refused); the call needs the permission. */
    @Test
    public void plannedTripChallanAndCall() {
        PlanTripFragment fragment = new PlanTripFragment();
        open(main, fragment);
        RecyclerView list = recycler(fragment.getView(), R.id.recyclerView);
        click(tripRow(list, "TR-0041").findViewById(R.id.planTripEdit));
        // The dialog's root view is reached through its challan field, so find can search the
        // whole dialog.
        View dialog = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.challanNo).getRootView();
        TextView challan = find(dialog, R.id.challanNo);
        assertEquals("", challan.getText().toString());
        // An empty challan number is refused with a toast.
        click(find(dialog, R.id.btnsubmit));
        assertEquals("Challan No. not Empty", toast());
        challan.setText("CH-7788");
        click(find(dialog, R.id.btnsubmit));
        assertEquals("Challan No. updated for TR-0041", toast());
        // Reopening the dialog shows the saved number, so the update is kept for the row.
        click(tripRow(list, "TR-0041").findViewById(R.id.planTripEdit));
        assertEquals("CH-7788", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.challanNo)).getText().toString());

        // With CALL_PHONE denied the status button only shows a toast and starts no call.
        org.robolectric.Shadows.shadowOf(main.getApplication()).denyPermissions(android.Manifest.permission.CALL_PHONE);
        click(tripRow(list, "TR-0041").findViewById(R.id.plantrip_statusbtn));
        assertEquals("permission not granted", toast());
        org.robolectric.Shadows.shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        click(tripRow(list, "TR-0041").findViewById(R.id.plantrip_statusbtn));
        Intent call = nextStarted(main);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled number is the chauffeur mobile of trip TR-0041.
        assertEquals("tel:9800000003", call.getData().toString());
    }

    /**
     * An e-lock trip on a fixed route. The company's fields, clients, transporters, vehicles,
     * devices and routes come from the server; the vehicle fills its device; Save creates the trip,
     * clears the form, and the trip is then among the planned trips.
     */
    @Test
    public void createElockTripOnAFixedRoute() {
        Fragment fragment = ScreenHost.fromDrawer(main, "Transport Management System", "Create Trip");
        assertTrue(fragment instanceof CreateTripElockFragment);
        View v = fragment.getView();
        // Before a trip type is picked the invoice field is hidden and the chauffeur name field
        // shown.
        assertEquals(View.GONE, find(v, R.id.EditTxtInvoiceNo).getVisibility());
        assertEquals(View.VISIBLE, find(v, R.id.EditTxtChaufferName).getVisibility());
        select(spinner(v, R.id.spinnerCreateTripType), "E-Lock");
        AutoCompleteTextView regNo = find(v, R.id.editTxtRegNo);
        // Picking the vehicle fills its device number and disables that field, as the next asserts
        // check.
        pickSuggestion(regNo, "MH43PQ1122");
        AutoCompleteTextView device = find(v, R.id.EditTxtDeviceNo);
        assertEquals("ELK-1003", device.getText().toString());
        assertTrue(!device.isEnabled());
        pickSuggestion((AutoCompleteTextView) find(v, R.id.EditTxtSecDeviceNo), "ELK-1004");
        ((TextView) find(v, R.id.EditTxtChaufferName)).setText("Vijay Rao");
        ((TextView) find(v, R.id.EditTxtChaufferMobile)).setText("9811111111");
        ((TextView) find(v, R.id.EditTxtPermitNo)).setText("PP-11");
        click(find(v, R.id.actDate));
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Month 4 is May here; the field then shows day/month/year, 9/5/2024.
        date.updateDate(2024, 4, 9);
        click(date.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals("9/5/2024", ((TextView) find(v, R.id.actDate)).getText().toString());
        ((TextView) find(v, R.id.EditTxtMaterialLoad)).setText("Steel coils");
        ((TextView) find(v, R.id.EditTxtVehicleType)).setText("Trailer");
        select(spinner(v, R.id.spinnerCreateTripTransporterName), "Western Roadways");
        select(spinner(v, R.id.spinnerCreateTripClientName2), "Metro Retail");
        select(spinner(v, R.id.spinnerCreateTripClientName), "Acme Foods");
        // The transporter and the three client spinners are filled from the server's lists for the
        // company.
        select(spinner(v, R.id.spinnerCreateTripClientName1), "Zenith Steel");
        select(spinner(v, R.id.spinnerCreateRoute), "Fixed");
        select(spinner(v, R.id.spinnerCreateRouteList), "Chakan - Nashik");
        // Save creates the trip on the server, reports its new number and clears the form.
        click(find(v, R.id.saveBtnSubmit));
        assertTrue(toast(), toast().matches("Trip TR-\\d+ created for MH43PQ1122"));
        assertEquals("", regNo.getText().toString());

        Fragment planned = ScreenHost.fromDrawer(main, "Transport Management System", "Planned Trips");
        List<List<String>> rows = rows(recycler(planned.getView(), R.id.recyclerView));
        boolean listed = false;
        for (List<String> row : rows) {
            // A row counts when it has the new vehicle and its trip number appears in the creation
            // toast.
            listed |= row.get(0).equals("MH43PQ1122") && toast().contains(row.get(1));
        }
        assertTrue(listed);
    }

    /**
     * A GPS trip on an adhoc route. The source is a geofence, the destination a typed
     * place given by lat,long (an invalid one is refused), the waypoints a geofence and a typed
     * lat,long place; each comes back from the picker to the trip, which is then saved.
     */
    @Test
    public void createGpsTripOnAnAdhocRoute() {
        // Reached here by the drawer's Create Trip entry without a sub-entry.
        Fragment fragment = ScreenHost.fromDrawer(main, "Create Trip", null);
        assertTrue(fragment instanceof CreateTripElockFragment);
        View v = fragment.getView();
        // Saving before a trip type is chosen gives a snackbar.
        assertEquals("Please Select Trip Type", snackbarOnClick(main, find(v, R.id.saveBtnSubmit)));
        select(spinner(v, R.id.spinnerCreateTripType), "GPS");
        pickSuggestion((AutoCompleteTextView) find(v, R.id.editTxtRegNo), "MH04RS3344");
        // For a GPS vehicle the device field gets a 15-digit number instead of an e-lock id.
        assertEquals("860000000000007", ((TextView) find(v, R.id.EditTxtDeviceNo)).getText().toString());
        select(spinner(v, R.id.spinnerCreateRoute), "Adhoc");
        // Only the adhoc route shows the source, destination and waypoint pickers.
        assertEquals(View.VISIBLE, find(v, R.id.linearRoute).getVisibility());

        click(find(v, R.id.sourceAdd));
        // The form started ElockSimMapping for a result; it is opened from that very intent.
        ElockSimMapping source = openStarted(ElockSimMapping.class, nextStarted(main));
        select(spinner(source.getWindow().getDecorView(), R.id.spinnerSource), "Pune Plant");
        click(source.findViewById(R.id.sourceBtnSubmit));
        // The picker has finished, and handing its result back makes the form show the source
        // tick.
        handBack(main, source);
        assertEquals(View.VISIBLE, find(v, R.id.souTick).getVisibility());

        click(find(v, R.id.destinationAdd));
        ElockSimMapping destination = openStarted(ElockSimMapping.class, nextStarted(main));
        ((TextView) destination.findViewById(R.id.desName)).setText("Mumbai Docks");
        click(destination.findViewById(R.id.desRadioLatLong));
        ((TextView) destination.findViewById(R.id.desLatLong)).setText("95.1,72.84");
        // A latitude of 95.1 lies outside -90..90, so the destination is refused.
        assertEquals("Please Enter Valid Destination Lat Long", snackbarOnClick(destination, destination.findViewById(R.id.desBtnSubmit)));
        ((TextView) destination.findViewById(R.id.desLatLong)).setText("18.94,72.84");
        click(destination.findViewById(R.id.desBtnSubmit));
        // The answer is read from the finished picker before it is handed back to the form.
        DestinationElockPojo typed = (DestinationElockPojo) answer(destination);
        assertEquals("18.94,72.84", typed.getEndGeoLatLong());
        handBack(main, destination);

        click(find(v, R.id.waypointAdd));
        ElockSimMapping waypoints = openStarted(ElockSimMapping.class, nextStarted(main));
        // Opens the geofence multi-select dialog; tickAndConfirm ticks Chakan Warehouse and
        // presses OK.
        click(waypoints.findViewById(R.id.spinnerWaypoint));
        tickAndConfirm("Chakan Warehouse");
        ((TextView) waypoints.findViewById(R.id.wayTxtName)).setText("Lonavala Halt");
        // The second radio button switches to a typed name and lat-long.
        click(((android.widget.RadioGroup) waypoints.findViewById(R.id.wayRadioGroup)).getChildAt(1));
        ((TextView) waypoints.findViewById(R.id.wayTxtLatLong)).setText("18.75,73.40");
        // Adds the typed stop to the geofence one, and submitting returns both in order.
        click(waypoints.findViewById(R.id.wayAdd));
        click(waypoints.findViewById(R.id.wayBtnSubmit));
        @SuppressWarnings("unchecked")
        ArrayList<WayPointElockPojo> stops = (ArrayList<WayPointElockPojo>) answer(waypoints);
        assertEquals(2, stops.size());
        assertEquals("Chakan Warehouse", stops.get(0).getWaypointName());
        // The typed stop is numbered 2, after the geofence stop.
        assertEquals(2, stops.get(1).getOrderId());
        handBack(main, waypoints);

        ((TextView) find(v, R.id.EditTxtChaufferName)).setText("Vijay Rao");
        ((TextView) find(v, R.id.EditTxtChaufferMobile)).setText("9811111111");
        ((TextView) find(v, R.id.EditTxtPermitNo)).setText("PP-12");
        ((TextView) find(v, R.id.EditTxtMaterialLoad)).setText("Cement");
        ((TextView) find(v, R.id.EditTxtVehicleType)).setText("Truck");
        select(spinner(v, R.id.spinnerCreateTripTransporterName), "Speedy Logistics");
        select(spinner(v, R.id.spinnerCreateTripClientName2), "Acme Foods");
        select(spinner(v, R.id.spinnerCreateTripClientName), "Acme Foods");
        select(spinner(v, R.id.spinnerCreateTripClientName1), "Acme Foods");
        // With ClientName and ClientName1 equal the save is refused; changing ClientName1 alone
        // lets it through.
        assertEquals("Cosignee & Cosigner Can Never Be Same", snackbarOnClick(main, find(v, R.id.saveBtnSubmit)));
        select(spinner(v, R.id.spinnerCreateTripClientName1), "Metro Retail");
        click(find(v, R.id.saveBtnSubmit));
        assertTrue(toast(), toast().matches("Trip TR-\\d+ created for MH04RS3344"));
        // After a successful save the form is reset, so the source tick is hidden again.
        assertEquals(View.GONE, find(v, R.id.souTick).getVisibility());
    }

    /**
     * A typed waypoint that is deleted can be added again, and one already in the list is
     * refused as a duplicate, also when the list is being edited.
     */
    @Test
    public void waypointPickerRefusesOnlyWaypointsStillListed() {
        // Opens the waypoint picker directly with the extras a create trip form would send, for
        // company 1.
        Intent intent = new Intent(main, ElockSimMapping.class).putExtra("action", "WAYPOINT")
                .putExtra("selectedComapnyId", "1").putExtra("selectedComapnyName", "Northwind Transport");
        ElockSimMapping waypoints = openStarted(ElockSimMapping.class, intent);
        click(((android.widget.RadioGroup) waypoints.findViewById(R.id.wayRadioGroup)).getChildAt(1));
        RecyclerView list = recycler(waypoints.getWindow().getDecorView(), R.id.recycleviewWayPointData);
        // The first pass adds a stop, finds another name with the same lat-long refused, then
        // deletes the stop; the second pass adds it again, so a deleted stop no longer counts as a
        // duplicate.
        for (int attempt = 0; attempt < 2; attempt++) {
            ((TextView) waypoints.findViewById(R.id.wayTxtName)).setText("Lonavala Halt");
            ((TextView) waypoints.findViewById(R.id.wayTxtLatLong)).setText("18.75,73.40");
            click(waypoints.findViewById(R.id.wayAdd));
            assertEquals(1, rows(list).size());
            if (attempt == 0) {
                ((TextView) waypoints.findViewById(R.id.wayTxtName)).setText("Again");
                ((TextView) waypoints.findViewById(R.id.wayTxtLatLong)).setText("18.75,73.40");
                // The duplicate check goes by lat-long: a new name at the same point is refused.
                assertEquals("Already Added WayPoint Location", snackbarOnClick(waypoints, waypoints.findViewById(R.id.wayAdd)));
                click(list.getChildAt(0).findViewById(R.id.wayDelete));
                assertEquals(0, rows(list).size());
            }
        }
        click(waypoints.findViewById(R.id.wayBtnSubmit));
        ArrayList<?> listed = (ArrayList<?>) answer(waypoints);

        // In edit mode the earlier list is passed in as data, and a new stop at a listed point is
        // refused against it.
        ElockSimMapping editing = openStarted(ElockSimMapping.class, new Intent(intent).putExtra("waypointEditData", "true").putExtra("data", listed));
        click(((android.widget.RadioGroup) editing.findViewById(R.id.wayRadioGroup)).getChildAt(1));
        ((TextView) editing.findViewById(R.id.wayTxtName)).setText("Same place");
        ((TextView) editing.findViewById(R.id.wayTxtLatLong)).setText("18.75,73.40");
        assertEquals("Already Added WayPoint Location", snackbarOnClick(editing, editing.findViewById(R.id.wayAdd)));
    }

    /** A typed waypoint lat-long whose part is not a number is refused with a message. */
    @Test
    public void waypointLatLongThatIsNotANumberIsRefused() {
        Intent intent = new Intent(main, ElockSimMapping.class).putExtra("action", "WAYPOINT")
                .putExtra("selectedComapnyId", "1").putExtra("selectedComapnyName", "Northwind Transport");
        ElockSimMapping waypoints = openStarted(ElockSimMapping.class, intent);
        click(((android.widget.RadioGroup) waypoints.findViewById(R.id.wayRadioGroup)).getChildAt(1));
        ((TextView) waypoints.findViewById(R.id.wayTxtName)).setText("Lonavala Halt");
        ((TextView) waypoints.findViewById(R.id.wayTxtLatLong)).setText("18.75,abc");
        // The part "abc" cannot be read as a number, so the stop is refused.
        assertEquals("Please Enter Valid WayPoint Lat Long", snackbarOnClick(waypoints, waypoints.findViewById(R.id.wayAdd)));
    }

    /** The row of a planned trip list (plantrip_items) showing this trip number, or null. */
    private static View listRow(ListView list, String tripNo) {
        // As in tripRow, the list is laid out first and only its laid-out children are searched.
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (tripNo.equals(((TextView) list.getChildAt(i).findViewById(R.id.TripNo)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The outbound planned trips, and a trip's summary in its dialog. */
    @Test
    public void outboundPlannedTripsAndTheirSummary() {
        Fragment fragment = ScreenHost.fromDrawer(main, "Transport Management System", "Outbound Planned Trips");
        assertTrue(fragment instanceof PlannedTripReport);
        View row = listRow(listView(fragment.getView(), R.id.listview), "TR-0041");
        assertEquals("MH14EF9012", ((TextView) row.findViewById(R.id.registeration_number)).getText().toString());
        click(row.findViewById(R.id.btn_view));
        // The summary dialog's root is found through its route name field.
        View dialog = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.RouteName).getRootView();
        assertEquals("Chakan - Nashik", ((TextView) find(dialog, R.id.RouteName)).getText().toString());
        assertEquals("Chakan Warehouse", ((TextView) find(dialog, R.id.StartGeoLocation)).getText().toString());
        assertEquals("2024-05-22 06:00", ((TextView) find(dialog, R.id.ETD)).getText().toString());
    }

    /**
     * The inbound planned trips come ten a page; scrolling to the end loads the next page until
     * all are held; a trip number opens the trip's details.
     */
    @Test
    public void inboundPlannedTripsPageAndShowDetails() {
        Fragment fragment = ScreenHost.fromDrawer(main, "Transport Management System", "Inbound Planned Trips");
        assertTrue(fragment instanceof InboundPlannedTripFragment);
        ListView list = listView(fragment.getView(), R.id.listview);
        // The first page holds ten trips.
        assertEquals(10, list.getAdapter().getCount());
        AbsListView.OnScrollListener scroll = org.robolectric.Shadows.shadowOf(list).getOnScrollListener();
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // First item 4 plus 6 visible equals the 10 held, so the end is reached and the next page
        // is asked for.
        scroll.onScroll(list, 4, 6, 10);
        // Moves the clock up to 6 s so the paged load and its reply finish.
        TestSupport.settle(6000);
        // The second page adds two trips, giving twelve.
        assertEquals(12, list.getAdapter().getCount());
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // 6 plus 6 again reaches the 12 held; all trips are loaded, so the screen only shows a
        // toast.
        scroll.onScroll(list, 6, 6, 12);
        assertEquals("No more trips", toast());

        // Tapping a trip number opens a dialog listing the trip's legs.
        click(listRow(list, "IN-0101").findViewById(R.id.TripNo));
        ListView legs = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listview);
        List<String> leg = rows(legs).get(0);
        assertTrue(leg.toString(), leg.containsAll(java.util.Arrays.asList("Mumbai Port", "Pune Plant",
                "Ballard Estate, Mumbai", "117.0 km", "4:00", "00:35")));
    }

    /**
     * A vehicle-specific transporter sees only its own inbound trips on the first page, even when
     * the phone runs the request before the screen has gone on (the request run at once here).
     */
    @Test
    public void inboundPlannedTripsOfAVehicleSpecificUserAreOnlyItsOwn() throws Exception {
        // Logs the demo user out before logging in as the vehicle-specific transporter.
        CommonFunction.LogoutEvent(main);
        main = Phone.logIn("transport", "trans@123");
        GlobalVariables.userDetailsPojo.setFk_companyid("1");
        // AsyncTask work now runs at once on the calling thread, so the request completes during
        // open; the next TestSupport.settle puts the tracked executor back.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        InboundPlannedTripFragment fragment = open(main, new InboundPlannedTripFragment());
        // This user has no trips of its own on the first page, so no adapter is set at all.
        assertEquals("No planned trips found", toast());
        assertNull(listView(fragment.getView(), R.id.listview).getAdapter());
    }

    /**
     * Create Trip for the company that locks its devices (Total Energies): the trip is password protected,
     * a device may be cleared before a route is picked, and a fixed route whose start has an
     * unlocked device is refused in a dialog with Save disabled until a device is changed.
     */
    @Test
    public void lockedDeviceCompanyChecksTheDevicesAtTheRouteStart() {
        // Renaming the first company before the form opens makes it take the locked-device path.
        GlobalVariables.userDetailsPojo.getArrCopmanyrights().get(0).setCompanyName("Total Energies");
        CreateTripElockFragment fragment = new CreateTripElockFragment();
        open(main, fragment);
        View v = fragment.getView();
        select(spinner(v, R.id.spinnerCreateTripType), "E-Lock");
        android.widget.CheckBox password = find(v, R.id.checkPasswordProtected);
        // For this company the password option is forced on and cannot be changed.
        assertTrue(password.isChecked() && !password.isEnabled());
        pickSuggestion((AutoCompleteTextView) find(v, R.id.editTxtRegNo), "MH12CD5678");
        pickSuggestion((AutoCompleteTextView) find(v, R.id.EditTxtSecDeviceNo), "ELK-1003");
        // A device can be cleared here because no route has been picked yet.
        click(find(v, R.id.closebtn3));
        assertEquals("", ((TextView) find(v, R.id.EditTxtSecDeviceNo)).getText().toString());
        pickSuggestion((AutoCompleteTextView) find(v, R.id.EditTxtSecDeviceNo), "ELK-1002");
        select(spinner(v, R.id.spinnerCreateRoute), "Fixed");
        select(spinner(v, R.id.spinnerCreateRouteList), "Pune - Mumbai");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Picking a fixed route checks the devices at its start, and ELK-1002 is unlocked, so a
        // dialog explains and Save is disabled.
        assertEquals("Device ELK-1002 is unlocked", ((TextView) dialog.findViewById(R.id.updateMessage)).getText().toString());
        assertTrue(!find(v, R.id.saveBtnSubmit).isEnabled());
        click(dialog.findViewById(R.id.updateokBtn));
        // Closing the dialog alone does not re-enable Save; clearing the device does.
        click(find(v, R.id.closebtn3));
        assertTrue(find(v, R.id.saveBtnSubmit).isEnabled());
    }
}
