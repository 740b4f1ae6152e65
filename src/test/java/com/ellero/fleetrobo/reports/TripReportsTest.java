/*
 * Checks the outbound completed and cancelled trip reports and the inbound trip report after a
 * demo login. Each test fills a report form with the ReportsTestSupport helpers, by typing,
 * picking dates, selecting spinner entries and ticking the all-vehicles box, then submits. It
 * reads the rows of the detail screen that follows, or the dialog a row opens. Failed submits are
 * checked by the snackbar text or toast and by the form still being shown.
 */
package com.ellero.fleetrobo.reports;

import android.app.Dialog;
import android.app.Fragment;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;

import com.ellero.fleetrobo.Phone;
import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.activity.MainActivity;
import com.ellero.fleetrobo.fragment.CompletedTripReport;
import com.ellero.fleetrobo.fragment.CompletedTripReportDetailFragment;
import com.ellero.fleetrobo.fragment.InboundTripReportDetailsFragment;
import com.ellero.fleetrobo.fragment.InboundTripReportFragment;
import com.ellero.fleetrobo.pojo.CompletedTripPojo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.ellero.fleetrobo.ScreenHost.click;
import static com.ellero.fleetrobo.ScreenHost.fromDrawer;
import static com.ellero.fleetrobo.ScreenHost.open;
import static com.ellero.fleetrobo.ScreenHost.rows;
import static com.ellero.fleetrobo.ScreenHost.shown;
import static com.ellero.fleetrobo.ScreenHost.text;
import static com.ellero.fleetrobo.ScreenHost.title;
import static com.ellero.fleetrobo.reports.ReportsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The outbound completed and cancelled trip reports and the inbound trip report. */
@RunWith(RobolectricTestRunner.class)
public class TripReportsTest {

    MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = Phone.logIn("demo", "demo@123");
    }

    @Test
    public void completedTripReportListsTodaysTripsAndTheirManualUpdate() {
        Fragment form = fromDrawer(main, "Reports", "Outbound Completed Trip Report");
        click(form.getView(), R.id.btnsubmit);

        assertTrue(shown(main) instanceof CompletedTripReportDetailFragment);
        List<View> rows = rows(shown(main).getView());
        assertEquals(1, rows.size());
        View trip = rows.get(0);
        assertEquals("OT-2001", text(trip, R.id.TripNo));
        // Departure is flagged NG and arrival OK for this trip.
        assertEquals("NG", text(trip, R.id.DepartureDelayStatus));
        assertEquals("OK", text(trip, R.id.ArrivalDelayStatus));

        // The manual-update cell opens a dialog with the start and end reasons and the vehicle
        // number, read from its window's view tree.
        click(trip, R.id.ManuallyUpdated);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("GPS signal lost at start", text(dialog.getWindow().getDecorView(), R.id.ManualStartReason));
        assertEquals("Delivered at gate", text(dialog.getWindow().getDecorView(), R.id.ManualEndReason));
        assertEquals("MH12AB1234", text(dialog.getWindow().getDecorView(), R.id.registeration_number));
    }

    @Test
    public void anIncompleteUserDefinedRangeAsksForAllFieldsAndSendsNothing() {
        CompletedTripReport form = open(main, new CompletedTripReport());
        select(form.getView(), R.id.spinner_time, "User defined");
        // Only the start date (yesterday, -1) is picked, leaving the rest of the user-defined
        // range empty.
        pickDate(form.getView(), R.id.ll_start_date, -1);
        // clickNow runs only what is due, so the snackbar is still there to read; after settling
        // the form must still be shown.
        clickNow(form.getView(), R.id.btnsubmit);
        assertEquals("All fields required", snackbar(main));
        com.ellero.fleetrobo.TestSupport.settle();
        assertTrue(shown(main) == form);
    }

    @Test
    public void aTripNumberPickedFromTheSuggestionsFindsThatTripWhateverTheRange() {
        CompletedTripReport form = open(main, new CompletedTripReport());
        type(form.getView(), R.id.tripNo, "OT-2002");
        // Typing a trip number hides the range row, so the trip is found whatever range is set.
        assertEquals(View.GONE, form.getView().findViewById(R.id.ll_selectTime).getVisibility());
        click(form.getView(), R.id.btnsubmit);

        List<View> rows = rows(shown(main).getView());
        assertEquals(1, rows.size());
        assertEquals("Pune - Nashik", text(rows.get(0), R.id.RouteName));
        assertEquals("15", text(rows.get(0), R.id.ArrivalDelay));
    }

    @Test
    public void aRouteRetypedAfterPickingAnotherListsTheRetypedRoutesTrips() {
        CompletedTripReport form = open(main, new CompletedTripReport());
        AutoCompleteTextView route = (AutoCompleteTextView) form.getView().findViewById(R.id.routename);
        type(form.getView(), R.id.routename, "Pune - Nashik");
        // No suggestion popup is drawn, so a ListView over the same adapter stands in as the
        // parent and the item click listener is called for each entry whose CompletedTripPojo
        // value matches.
        ListView suggestions = new ListView(main);
        suggestions.setAdapter(route.getAdapter());
        for (int i = 0; i < route.getAdapter().getCount(); i++) {
            if ("Pune - Nashik".equals(((CompletedTripPojo) route.getAdapter().getItem(i)).getValue())) {
                route.getOnItemClickListener().onItemClick(suggestions, null, i, i);
            }
        }
        // Retyping after the pick must override it: the result is OT-2001, not OT-2002, the Pune -
        // Nashik trip found by trip number above.
        type(form.getView(), R.id.routename, "Pune - Mumbai");
        click(form.getView(), R.id.btnsubmit);

        assertTrue(shown(main) instanceof CompletedTripReportDetailFragment);
        List<View> rows = rows(shown(main).getView());
        assertEquals(1, rows.size());
        assertEquals("OT-2001", text(rows.get(0), R.id.TripNo));
    }

    @Test
    public void cancelledTripReportListsTheCancelledTripsWithWhoCancelledThem() {
        Fragment form = fromDrawer(main, "Reports", "Outbound Cancelled Trip Report");
        assertEquals("Outbound Cancelled Trip Report", title(main));
        click(form.getView(), R.id.btnsubmit);

        assertTrue(shown(main) instanceof CompletedTripReportDetailFragment);
        List<View> rows = rows(shown(main).getView());
        assertEquals(1, rows.size());
        assertEquals("OT-2003", text(rows.get(0), R.id.TripNo));
        assertEquals("Customer cancelled the order", text(rows.get(0), R.id.reason));
        // Cancelled by "demo", the user who logged in.
        assertEquals("demo", text(rows.get(0), R.id.CancelledBy));
    }

    @Test
    public void inboundTripReportListsCompletedTripsWithTheirDetails() {
        Fragment form = fromDrawer(main, "Reports", "Inbound Trip Report");
        type(form.getView(), R.id.autoCompRouteName, "Mumbai - Pune Inbound");
        // Typing the route raises no toast and leaves three entries in the vehicle spinner.
        assertNull(toast());
        assertEquals(3, ((Spinner) form.getView().findViewById(R.id.registeration_number)).getAdapter().getCount());
        click(form.getView(), R.id.btnsubmit);

        assertTrue(shown(main) instanceof InboundTripReportDetailsFragment);
        List<View> rows = rows(shown(main).getView());
        assertEquals(1, rows.size());
        assertEquals("IT-3001", text(rows.get(0), R.id.TripNo));
        assertEquals("No", text(rows.get(0), R.id.ManuallyUpdated));

        click(rows.get(0), R.id.btn_details);
        ListView details = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // Builds the first detail row straight from the dialog list's adapter, with no
        // convertView, since the list is never laid out.
        View detail = details.getAdapter().getView(0, null, details);
        assertEquals("Mumbai Port", text(detail, R.id.StartGeofence));
        assertEquals("Pune Depot", text(detail, R.id.EndGeofence));
        assertEquals("04:00", text(detail, R.id.LeadTime));
    }

    @Test
    public void inboundCancelledTripsOfAllVehiclesShowWhyTheyWereCancelled() {
        InboundTripReportFragment form = open(main, new InboundTripReportFragment());
        // Cancelled report with all vehicles ticked shows the vehicle number and the reason
        // instead of trip details.
        select(form.getView(), R.id.spinner_reportType, "Cancelled Trip Report");
        click(form.getView(), R.id.checkBoxAllRegN);
        click(form.getView(), R.id.btnsubmit);

        List<View> rows = rows(shown(main).getView());
        assertEquals(1, rows.size());
        assertEquals("MH12CD5678", text(rows.get(0), R.id.registeration_number));
        assertEquals("Vehicle diverted to Nashik", text(rows.get(0), R.id.txt_reason));
    }
}
