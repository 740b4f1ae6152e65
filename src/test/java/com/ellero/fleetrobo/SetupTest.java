/*
 * Drives the Setup forms of a logged-in main screen under Robolectric. Each test opens a form with
 * ScreenHost.fromDrawer, fills its views through the TmsSupport helpers, presses buttons and
 * checks the toast or snackbar text that comes back. Sub-forms run as separate activities. Their
 * intent is taken with nextStarted, the activity is opened with openStarted, and its result goes
 * back to main with handBack or returnTo, in that order. Lists are read back with rows and rowWith
 * after each change, so one test can show a save or delete taking effect.
 */
package com.ellero.fleetrobo;

import android.app.Fragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellero.fleetrobo.activity.MainActivity;
import com.ellero.fleetrobo.fragment.MachineSimFragment;
import com.ellero.fleetrobo.fragment.MachineSimMappingSearchFragment;
import com.ellero.fleetrobo.fragment.MobilizeImmobilizeFragment;
import com.ellero.fleetrobo.fragment.SimMappingFragment;
import com.ellero.fleetrobo.machinemappingmodule.MachineSimActivity;
import com.ellero.fleetrobo.simmappingmodule.AddEditSimMappingActivity;
import com.ellero.fleetrobo.simmappingmodule.SimMappingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.ellero.fleetrobo.ScreenHost.click;
import static com.ellero.fleetrobo.ScreenHost.snackbarOnClick;
import static com.ellero.fleetrobo.TmsSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Setup screens, reached from the drawer after the app's login, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SetupTest {

    /**
     * The MainActivity returned by Phone.logIn; every test reaches its screens through this one
     * activity.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Logging in before each test gives every test a new main screen, so the forms one test
        // fills or changes are not seen by the next.
        main = Phone.logIn("demo", "demo@123");
    }

    /** The forms under "Track My Shipment" open the screens of the Setup forms of the same names. */
    @Test
    public void trackMyShipmentOpensTheSetupScreens() {
        // Each pair holds a child label under "Track My Shipment" and the exact fragment class it
        // must open; the label is also expected as the screen title.
        Object[][] forms = {{"Mobilize/Immobilize", MobilizeImmobilizeFragment.class}, {"VTS SIM Mapping", SimMappingFragment.class},
                {"Vehicle SIM Mapping", MachineSimFragment.class}, {"Vehicle SIM Mapping List", MachineSimMappingSearchFragment.class}};
        for (Object[] form : forms) {
            // getClass is compared by equality, so a subclass of the expected fragment would fail
            // this check.
            assertEquals(form[1], ScreenHost.fromDrawer(main, "Track My Shipment", (String) form[0]).getClass());
            assertEquals(form[0], ScreenHost.title(main));
        }
    }

    /**
     * A vehicle of the company is immobilized with a reason (the screen then starts afresh),
     * and asking again is refused; the operation and the reason must be given.
     */
    @Test
    public void mobilizeImmobilize() {
        Fragment fragment = ScreenHost.fromDrawer(main, "Setup", "Mobilize/Immobilize");
        assertTrue(fragment instanceof MobilizeImmobilizeFragment);
        View v = fragment.getView();
        Spinner vehicles = spinner(v, R.id.registeration_number);
        // The registration spinner holds three entries for this login, counted before any
        // selection is made.
        assertEquals(3, vehicles.getAdapter().getCount());
        select(vehicles, "MH12AB1234");
        // The order of the refusals shows the order of the checks. With only a vehicle chosen the
        // toast is "All fields required". Once a reason is typed but no operation is ticked, it
        // becomes "Select Operation".
        click(find(v, R.id.btnsubmit));
        assertEquals("All fields required", toast());
        ((TextView) find(v, R.id.tv_reason)).setText("Driver reported\ntheft");
        click(find(v, R.id.btnsubmit));
        assertEquals("Select Operation", toast());
        click(find(v, R.id.radioButtonImobilize));
        click(find(v, R.id.btnsubmit));
        assertEquals("Immobilize command sent to MH12AB1234", toast());
        // After a command is sent the fragment in contentmain is replaced, so the old view v is no
        // longer shown; fresh is looked up again and its reason field starts empty.
        View fresh = main.getFragmentManager().findFragmentById(R.id.contentmain).getView();
        assertTrue(fresh != v);
        assertEquals("", ((TextView) find(fresh, R.id.tv_reason)).getText().toString());

        // The second request for the same vehicle goes through the new view. The refusal shows
        // that the state set by the first command lasts within the test.
        select(spinner(fresh, R.id.registeration_number), "MH12AB1234");
        ((TextView) find(fresh, R.id.tv_reason)).setText("Again");
        click(find(fresh, R.id.radioButtonImobilize));
        click(find(fresh, R.id.btnsubmit));
        assertEquals("Vehicle MH12AB1234 is already immobilized", toast());
    }

    /** A reason holding a '#' (a report number) still reaches the server with the command. */
    @Test
    public void immobilizeWithAReportNumberInTheReason() {
        Fragment fragment = ScreenHost.fromDrawer(main, "Setup", "Mobilize/Immobilize");
        View v = fragment.getView();
        select(spinner(v, R.id.registeration_number), "MH12AB1234");
        ((TextView) find(v, R.id.tv_reason)).setText("Stolen, FIR #4521");
        click(find(v, R.id.radioButtonImobilize));
        click(find(v, R.id.btnsubmit));
        assertEquals("Immobilize command sent to MH12AB1234", toast());
    }

    /**
     * A vehicle-SIM mapping with a geofence source, a destination found by the place search
     * (its location type picked), a geofence and a typed waypoint, and the additional information
     * (a wrong mobile number refused); Save stores it, and it is then in the mapping list.
     */
    @Test
    public void vehicleSimMappingWithRouteAndInformation() {
        Fragment fragment = ScreenHost.fromDrawer(main, "Setup", "Vehicle Sim Mapping");
        assertTrue(fragment instanceof MachineSimFragment);
        View v = fragment.getView();
        // snackbarOnClick presses the view and returns the snackbar text; on an empty form, the
        // registration number is the first field asked for.
        assertEquals("Please Enter Registration No.", snackbarOnClick(main, find(v, R.id.saveBtnSubmit)));
        ((TextView) find(v, R.id.editTxtRegNo)).setText("MH04RS3344");
        ((TextView) find(v, R.id.editTxtSimNo)).setText("5876543210");

        // Source, destination, waypoint and information each repeat the same steps: press the add
        // view, open the started MachineSimActivity, fill and submit it, then handBack passes its
        // result to main. The source tick turning visible shows the fragment received the result.
        click(find(v, R.id.sourceAdd));
        MachineSimActivity source = openStarted(MachineSimActivity.class, nextStarted(main));
        select(spinner(source.getWindow().getDecorView(), R.id.spinnerSource), "Pune Plant");
        click(source.findViewById(R.id.sourceBtnSubmit));
        handBack(main, source);
        assertEquals(View.VISIBLE, find(v, R.id.souTick).getVisibility());

        click(find(v, R.id.destinationAdd));
        MachineSimActivity destination = openStarted(MachineSimActivity.class, nextStarted(main));
        ((TextView) destination.findViewById(R.id.desName)).setText("Khopoli Site");
        click(destination.findViewById(R.id.desLoc));
        // pickPlace supplies "18.79,73.34" as the picked place, and the location field shows those
        // coordinates exactly as given.
        pickPlace(destination, "18.79,73.34");
        assertEquals("18.79,73.34", ((TextView) destination.findViewById(R.id.desLoc)).getText().toString());
        // A destination with a name and a location is still refused until a location type is
        // chosen in the spinner.
        assertEquals("Please Select Destination Location Type",
                snackbarOnClick(destination, destination.findViewById(R.id.desBtnSubmit)));
        select(spinner(destination.getWindow().getDecorView(), R.id.spinnerDestinationLocation), "Customer Site");
        click(destination.findViewById(R.id.desBtnSubmit));
        handBack(main, destination);

        click(find(v, R.id.waypointAdd));
        MachineSimActivity waypoints = openStarted(MachineSimActivity.class, nextStarted(main));
        // Clicking the waypoint spinner opens a choice list; tickAndConfirm ticks "Chakan
        // Warehouse" and confirms it, before a typed waypoint is added with wayAdd.
        click(waypoints.findViewById(R.id.spinnerWaypoint));
        tickAndConfirm("Chakan Warehouse");
        ((TextView) waypoints.findViewById(R.id.wayTxtName)).setText("Lonavala Halt");
        click(waypoints.findViewById(R.id.wayTxtLoc));
        pickPlace(waypoints, "18.75,73.40");
        click(waypoints.findViewById(R.id.wayAdd));
        click(waypoints.findViewById(R.id.wayBtnSubmit));
        // answer reads the result the activity set: one ticked waypoint plus one typed waypoint
        // gives 2.
        assertEquals(2, ((java.util.List<?>) answer(waypoints)).size());
        handBack(main, waypoints);

        click(find(v, R.id.informationAdd));
        MachineSimActivity information = openStarted(MachineSimActivity.class, nextStarted(main));
        ((TextView) information.findViewById(R.id.infoEditInvoice1)).setText("INV-9001");
        ((TextView) information.findViewById(R.id.infoEditMobile)).setText("12345");
        // A five-digit mobile number ("12345") is refused, and the ten-digit "9812345678" typed
        // next is accepted.
        assertEquals("Please Enter Valid Mobile No.", snackbarOnClick(information, information.findViewById(R.id.infoBtnSubmit)));
        ((TextView) information.findViewById(R.id.infoEditMobile)).setText("9812345678");
        select(spinner(information.getWindow().getDecorView(), R.id.spinnerTransporterName), "Western Roadways");
        click(information.findViewById(R.id.infoBtnSubmit));
        handBack(main, information);

        // The sub-forms are complete, but Save now refuses the SIM number set at the start;
        // replacing it with "9876543210" lets the save go through.
        assertEquals("Please Enter Valid Mobile No.", snackbarOnClick(main, find(v, R.id.saveBtnSubmit)));
        ((TextView) find(v, R.id.editTxtSimNo)).setText("9876543210");
        click(find(v, R.id.saveBtnSubmit));
        assertEquals("MH04RS3344 mapped to SIM 9876543210", toast());
        // A successful save resets the form: the registration field is emptied and the source tick
        // is hidden again.
        assertEquals("", ((TextView) find(v, R.id.editTxtRegNo)).getText().toString());
        assertEquals(View.GONE, find(v, R.id.souTick).getVisibility());

        Fragment list = ScreenHost.fromDrawer(main, "Setup", "Vehicle SIM Mapping List");
        List<String> mapping = null;
        // The loop keeps the last row containing the registration; if no row matches, mapping
        // stays null and the assertion below fails.
        for (List<String> row : rows(recycler(list.getView(), R.id.recycleviewMachineSimList))) {
            mapping = row.contains("MH04RS3344") ? row : mapping;
        }
        // The row is passed as the failure message, so a failing run prints which values the row
        // really held.
        assertTrue(String.valueOf(mapping), mapping != null && mapping.containsAll(java.util.Arrays.asList(
                "INV-9001", "NA", "9812345678", "Western Roadways", "Pune Plant", "Khopoli Site", "Active")));
    }

    /** The row of a list showing this text, or null. */
    private static View rowWith(RecyclerView list, String text) {
        // rows(list) is called first and its result is not used. The loop then scans the list's
        // child views and returns the first one whose texts contain the text, or null when none
        // does.
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The company's vehicle-SIM mappings; picking a value of the field searched by narrows the
     * list to its mappings, X brings all back; deleting a mapping removes it.
     */
    @Test
    public void vehicleSimMappingListSearchAndDelete() {
        Fragment fragment = ScreenHost.fromDrawer(main, "Setup", "Vehicle SIM Mapping List");
        assertTrue(fragment instanceof MachineSimMappingSearchFragment);
        View v = fragment.getView();
        RecyclerView list = recycler(v, R.id.recycleviewMachineSimList);
        // The full count is taken before any filter, so clearing the search with X can be checked
        // against it.
        int all = rows(list).size();
        // One registration must be in this company's list and another absent from it before any
        // search is made.
        assertTrue(rowWith(list, "MH12CD5678") != null && rowWith(list, "GJ01GH3456") == null);
        // spinner1 picks the field that the suggestion box searches by; choosing "Acme Foods"
        // leaves that customer's two mappings, in this order.
        select(spinner(v, R.id.spinner1), "Customer Name");
        pickSuggestion((AutoCompleteTextView) find(v, R.id.simEditTxtRegNo), "Acme Foods");
        List<List<String>> rows = rows(list);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).contains("MH12AB1234") && rows.get(1).contains("MH14EF9012"));
        click(find(v, R.id.closebtn));
        assertEquals(all, rows(list).size());

        // The action view on a row deletes that mapping. The list then holds one row fewer and no
        // row for that registration.
        click(rowWith(list, "MH14EF9012").findViewById(R.id.machTxtAction));
        assertEquals("Mapping of MH14EF9012 deleted", toast());
        assertEquals(all - 1, rows(list).size());
        assertEquals(null, rowWith(list, "MH14EF9012"));
    }

    /**
     * The company's VTS SIM mappings and the search by registration; a mapping's validity is
     * edited from its row (a stored SIM number of the wrong length is refused), and a new mapping is
     * added (its SIM number asked for and checked, its mobile number checked).
     */
    @Test
    public void vtsSimMappingEditAndAdd() {
        Fragment fragment = ScreenHost.fromDrawer(main, "Setup", "VTS SIM Mapping");
        assertTrue(fragment instanceof SimMappingFragment);
        View v = fragment.getView();
        RecyclerView list = recycler(v, R.id.recycleviewGetMapList);
        assertTrue(rowWith(list, "MH12AB1234") != null && rowWith(list, "GJ01GH3456") == null);
        pickSuggestion((AutoCompleteTextView) find(v, R.id.simEditTxtRegNo), "MH12CD5678");
        assertEquals(1, rows(list).size());
        click(find(v, R.id.closebtn));
        assertTrue(rows(list).size() > 1);

        // The action view on a row starts the edit screen with the "action" extra set to "UPDATE".
        click(rowWith(list, "MH12AB1234").findViewById(R.id.simTxtAction));
        Intent edit = nextStarted(main);
        assertEquals("UPDATE", edit.getStringExtra("action"));
        AddEditSimMappingActivity editing = openStarted(AddEditSimMappingActivity.class, edit);
        assertEquals("9000000001", ((TextView) editing.findViewById(R.id.sim_number)).getText().toString());
        // In edit mode the stored SIM number is shown but disabled, so only fields such as
        // validity can change.
        assertTrue(!editing.findViewById(R.id.sim_number).isEnabled());
        assertEquals("Truck", spinner(editing.getWindow().getDecorView(), R.id.source_name).getSelectedItem());
        ((TextView) editing.findViewById(R.id.validity)).setText("45");
        click(editing.findViewById(R.id.btnsubmit));
        assertEquals("Validity of MH12AB1234 set to 45 days", toast());
        assertTrue(editing.isFinishing());
        // returnTo brings main back to the front; the list row then shows the new validity of 45.
        ScreenHost.returnTo(main);
        assertTrue(texts(rowWith(list, "MH12AB1234")).contains("45"));
        // This mapping's stored SIM number has the wrong length, so submitting its edit screen
        // unchanged is refused.
        click(rowWith(list, "MH43PQ1122").findViewById(R.id.simTxtAction));
        AddEditSimMappingActivity wrongSim = openStarted(AddEditSimMappingActivity.class, nextStarted(main));
        assertEquals("Please Enter Valid SIM No.", snackbarOnClick(wrongSim, wrongSim.findViewById(R.id.btnsubmit)));

        click(find(v, R.id.btnView));
        SimMappingActivity adding = openStarted(SimMappingActivity.class, nextStarted(main));
        View form = adding.getWindow().getDecorView();
        // The add form's registration spinner holds three entries.
        assertEquals(3, spinner(form, R.id.registeration_number).getAdapter().getCount());
        ((TextView) adding.findViewById(R.id.autoregisterationnumber)).setText("MH14EF9012");
        // With only a registration typed, the SIM number is the first field asked for.
        assertEquals("Please Enter SIM No.", snackbarOnClick(adding, adding.findViewById(R.id.btnsubmit)));
        select(spinner(form, R.id.source_name), "Tanker");
        ((TextView) adding.findViewById(R.id.validity)).setText("0");
        // Typing "0" into validity reads back as "1", so the field does not keep a validity below
        // 1.
        assertEquals("1", ((TextView) adding.findViewById(R.id.validity)).getText().toString());
        ((TextView) adding.findViewById(R.id.sim_number)).setText("98765");
        // The five-digit "98765" is refused as a SIM number; the ten-digit "9876500000" typed next
        // is accepted.
        assertEquals("Please Enter Valid SIM No.", snackbarOnClick(adding, adding.findViewById(R.id.btnsubmit)));
        ((TextView) adding.findViewById(R.id.sim_number)).setText("9876500000");
        ((TextView) adding.findViewById(R.id.chauffeur_number)).setText("+9198");
        // "+9198" is refused, while "+919812345678" passes, so a mobile number with a +91 prefix
        // is accepted.
        assertEquals("Please Enter Valid Mobile No.", snackbarOnClick(adding, adding.findViewById(R.id.btnsubmit)));
        ((TextView) adding.findViewById(R.id.chauffeur_number)).setText("+919812345678");
        click(adding.findViewById(R.id.btnsubmit));
        assertEquals("MH14EF9012 mapped to SIM 9876500000", toast());
        assertTrue(adding.isFinishing());
    }

    /** A company without VTS SIM mappings shows none, not the rows of the company shown before. */
    @Test
    public void vtsSimMappingOfACompanyWithoutMappingsListsNone() {
        View v = ScreenHost.fromDrawer(main, "Setup", "VTS SIM Mapping").getView();
        RecyclerView list = recycler(v, R.id.recycleviewGetMapList);
        // The first company must show rows, so an empty list after switching proves its old rows
        // were removed.
        assertTrue(rows(list).size() > 0);
        select(spinner(v, R.id.company_name), "Redstone Freight");
        assertEquals("No SIM mappings found", toast());
        // getChildCount is checked rather than rows, so no row view of the earlier company may
        // remain attached.
        assertEquals(0, list.getChildCount());
    }
}
