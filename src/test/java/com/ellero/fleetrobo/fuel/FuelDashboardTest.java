/*
 * Checks the fuel dashboard fragment reached from the drawer, with its filter sheet, search box,
 * graph cards and two map screens. It also covers the monthly fuel dashboard, its vehicle-wise
 * report and a standalone dashboard activity. A login before each test stores the main activity
 * that every helper reads. The helpers follow a user's steps: sheet opens the filter bottom sheet,
 * filter fills its dates and company, and apply submits it. search picks a suggestion, and
 * fleetMap builds the map screen from the intent the tap recorded. After each step that loads
 * data, TestSupport.settle runs before the screen is read, and the expected values are the sample
 * data dated today.
 */
package com.ellero.fleetrobo.fuel;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellero.fleetrobo.Phone;
import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.ScreenHost;
import com.ellero.fleetrobo.TestSupport;
import com.ellero.fleetrobo.activity.MainActivity;
import com.ellero.fleetrobo.fuelDashboard.FuelDashboardMainFragment;
import com.ellero.fleetrobo.fuelDashboard.FuelDashboardMapActivity;
import com.ellero.fleetrobo.fuelDashboard.FuelDashboardMapActivity1;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import pl.pawelkleczkowski.customgauge.CustomGauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fuel dashboard (list, graphs, filter, search) and its fleet and vehicle maps, after the app's own login. */
@RunWith(RobolectricTestRunner.class)
public class FuelDashboardTest {

    /**
     * Today's date in the yyyy-MM-dd form that the list rows, the graph labels and the map titles
     * show. It is computed once, when the class loads, from the default time zone.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Each test logs in again and keeps the returned activity in main, which all helpers below
        // use.
        main = Phone.logIn("demo", "demo@123");
    }

    /** Dashboard / Fuel Dashboard, tapped in the drawer. */
    private void fuelDashboard() {
        assertTrue(ScreenHost.fromDrawer(main, "Dashboard", "Fuel Dashboard") instanceof FuelDashboardMainFragment);
    }

    private <T extends View> T view(int id) {
        // The generic return lets callers assign the view to any View subtype without a cast. A
        // wrong type throws ClassCastException at the assignment instead.
        return main.findViewById(id);
    }

    private String text(int id) {
        return ScreenHost.text(main.getWindow().getDecorView(), id);
    }

    private void click(int id) {
        ScreenHost.click(view(id));
    }

    private RecyclerView list() {
        // The list is laid out at a height of 1920, so the rows being checked are bound. A row
        // outside that area has no holder, and rowText would then throw NullPointerException.
        return ScreenHost.laidOut((RecyclerView) view(R.id.rvFuelList), 1920);
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Taps the filter icon and returns the sheet it opens. */
    private BottomSheetDialog sheet() {
        click(R.id.filter_fuel_obj);
        BottomSheetDialog sheet = null;
        // The loop keeps the last BottomSheetDialog in the shown-dialogs list, so when the new
        // sheet is listed last it wins over sheets opened earlier in the test. If no sheet was
        // shown, null is returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof BottomSheetDialog) {
                sheet = (BottomSheetDialog) dialog;
            }
        }
        return sheet;
    }

    /** Picks the item at position of a spinner of the sheet. */
    private static void pick(BottomSheetDialog sheet, int spinner, int position) {
        ((Spinner) sheet.findViewById(spinner)).setSelection(position);
        // Settling after each pick lets its listeners finish before the next pick. For example,
        // picking a company fills the vehicle spinner that a later pick reads.
        TestSupport.settle();
    }

    /** Opens the filter sheet, sets both dates with the pickers and the company by its position. */
    private BottomSheetDialog filter(Calendar start, Calendar end, int company) {
        BottomSheetDialog sheet = sheet();
        // Each date field opens a date picker, and pickDate answers that picker with the given
        // day.
        sheet.findViewById(R.id.txtStartDate).performClick();
        pickDate(start);
        sheet.findViewById(R.id.txtEndDate).performClick();
        pickDate(end);
        // The company is picked last, after both dates. Position 0 is "All".
        pick(sheet, R.id.company_name, company);
        return sheet;
    }

    private static void pickDate(Calendar date) {
        // Calendar.MONTH is zero-based, and it is passed on unchanged; for example, 0 stands for
        // January.
        ScreenHost.pickDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    private static void apply(BottomSheetDialog sheet) {
        ScreenHost.click(sheet.findViewById(R.id.applyFilter));
    }

    /** Filters today's fuel on the company at a position of the sheet's list ("All" first). */
    private void filterOnCompany(int company) {
        // Both the start and the end date are today, so the filter covers one day.
        apply(filter(Calendar.getInstance(), Calendar.getInstance(), company));
    }

    /** Picks a suggestion of the search box as its drop-down does. */
    private void search(String typed, int expected, int position) {
        AutoCompleteTextView search = view(R.id.et_search);
        search.setText(typed);
        // The adapter's filter runs off the main thread and publishes its results through the main
        // looper. The loop idles the looper until the expected count shows, and fails after ten
        // seconds.
        long limit = System.currentTimeMillis() + 10000;
        while (search.getAdapter().getCount() != expected) {
            assertTrue("suggestions not shown", System.currentTimeMillis() < limit);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // This ListView is only the parent for the listener call. It shares the search box's
        // adapter, so position refers to the same suggestion the drop-down would show.
        ListView dropDown = new ListView(main);
        dropDown.setAdapter(search.getAdapter());
        search.getOnItemClickListener().onItemClick(dropDown, null, position, 0);
        TestSupport.settle();
    }

    /** Taps the map icon and returns the map of the fleet map screen it opens, its markers placed. */
    private GoogleMap fleetMap() {
        click(R.id.map);
        // The map activity is built from the intent Robolectric recorded at the tap, so it
        // receives the extras the dashboard put in.
        Activity fleet = Robolectric.buildActivity(FuelDashboardMapActivity1.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // settle is given 2000 here, so the markers are placed before the map is read.
        TestSupport.settle(2000);
        return ScreenHost.map(fleet);
    }

    @Test
    public void fuelDashboardFromTheDrawerListsTodaysFuelOfEachVehicleAndFiltersByCompany() {
        fuelDashboard();

        assertEquals("Fuel DashBoard", ScreenHost.title(main));
        assertEquals(View.VISIBLE, view(R.id.filter_fuel_obj).getVisibility());
        // The summary count matches the two list rows checked next.
        assertEquals("Vehicle Summary(2)", text(R.id.txtVehicleSummary));
        RecyclerView list = list();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("MH12AB1234", rowText(list, 0, R.id.txtFuelReg));
        assertEquals("100.0", rowText(list, 0, R.id.txtFuelCurrent));
        assertEquals("50.0", rowText(list, 0, R.id.txtFuelRefill));
        assertEquals("15.0", rowText(list, 0, R.id.txtfueltheft));
        assertEquals("15.0", rowText(list, 0, R.id.txtFuelUsage));
        // The sample reading is stamped today at 16:00:00.
        assertEquals(TODAY + " 16:00:00", rowText(list, 0, R.id.txtFuelDate));

        // Company position 2 has one vehicle. Its spinner therefore holds two entries, the "Select
        // Registration Number" entry first and GJ01GH3456 second.
        BottomSheetDialog sheet = filter(Calendar.getInstance(), Calendar.getInstance(), 2);
        Spinner regNo = (Spinner) sheet.findViewById(R.id.regNo);
        assertEquals(2, regNo.getAdapter().getCount());
        assertEquals("GJ01GH3456", regNo.getAdapter().getItem(1));
        apply(sheet);

        // The list is fetched and laid out again after apply, because its rows changed.
        list = list();
        assertEquals("Vehicle Summary(1)", text(R.id.txtVehicleSummary));
        assertEquals("GJ01GH3456", rowText(list, 0, R.id.txtFuelReg));
        assertEquals("40.0", rowText(list, 0, R.id.txtFuelRefill));
    }

    @Test
    public void theListArrowTappedWhileTheListLoadsLeavesTheListToLoad() {
        // the list's request is held back until the tap has been handled
        List<Runnable> loads = new ArrayList<>();
        // The executor stores each AsyncTask job in loads instead of running it. The list's
        // request therefore waits while the arrow tap is handled, and the jobs then run in the
        // order they were queued.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        // ScreenHost.put shows the fragment directly, without going through the drawer.
        ScreenHost.put(main, new FuelDashboardMainFragment());
        view(R.id.expandDataDown).performClick();
        // Idling handles the arrow tap on the main looper while the load is still held.
        shadowOf(Looper.getMainLooper()).idle();
        for (Runnable load : loads) {
            load.run();
        }
        // settle delivers the results of the released loads to the screen.
        TestSupport.settle();

        assertEquals("Vehicle Summary(2)", text(R.id.txtVehicleSummary));
        assertEquals(2, list().getAdapter().getItemCount());
    }

    @Test
    public void allVehiclesInTheFilterDropsTheVehiclePickedBefore() {
        fuelDashboard();
        // The same steps run first on the list and again on the graphs that ivGraph1 shows.
        pickAVehicleThenAllVehicles();

        click(R.id.ivGraph1);
        pickAVehicleThenAllVehicles();
    }

    /**
     * In the filter sheet: a company and its vehicle, applied; then "Select Registration Number" (all vehicles),
     * applied. The sheet opened next keeps all vehicles.
     */
    private void pickAVehicleThenAllVehicles() {
        BottomSheetDialog sheet = sheet();
        pick(sheet, R.id.company_name, 2);
        // Company 2 and then its only vehicle, at position 1, are picked and applied.
        pick(sheet, R.id.regNo, 1);
        apply(sheet);
        sheet = sheet();
        // The reopened sheet still shows the vehicle that was applied.
        assertEquals("GJ01GH3456", ((Spinner) sheet.findViewById(R.id.regNo)).getSelectedItem());
        // Position 0, "Select Registration Number", stands for all vehicles.
        pick(sheet, R.id.regNo, 0);
        apply(sheet);

        sheet = sheet();
        assertEquals("Select Registration Number", ((Spinner) sheet.findViewById(R.id.regNo)).getSelectedItem());
        // Cancel closes this third sheet without applying it.
        ScreenHost.click(sheet.findViewById(R.id.cancelFilter));
    }

    private int progress(int id) {
        return ((ProgressBar) view(id)).getProgress();
    }

    private int max(int id) {
        return ((ProgressBar) view(id)).getMax();
    }

    @Test
    public void graphsShowTheDaysTotalsAndOneBarOrFourMonthsOfBars() {
        fuelDashboard();
        click(R.id.ivGraph1);
        // ivGraph1 hides itself once the graphs are shown.
        assertEquals(View.GONE, view(R.id.ivGraph1).getVisibility());

        assertEquals("2", text(R.id.txtTtlVehicle));
        assertEquals("1 Theft", text(R.id.txtTheftUsage));
        assertEquals("2 Refill", text(R.id.txtFuelUsage));
        CustomGauge theft = view(R.id.gauge1);
        CustomGauge refill = view(R.id.gauge2);
        // The theft gauge ends at the vehicle total, 2, so one theft fills half of it.
        assertEquals(2, theft.getEndValue());
        assertEquals(1, theft.getValue());
        assertEquals(2, refill.getValue());
        // One day: a single bar per card, labelled with the range.
        assertEquals(View.VISIBLE, view(R.id.llConsumption2).getVisibility());
        assertEquals(View.GONE, view(R.id.llConsumption).getVisibility());
        assertEquals(TODAY + " to " + TODAY, text(R.id.tvConsumption2));
        assertEquals(new SimpleDateFormat("MMM", Locale.US).format(Calendar.getInstance().getTime()), text(R.id.tvConsuptionMonth));
        assertEquals(25, progress(R.id.pbConsuptionMonth));
        assertEquals(View.VISIBLE, view(R.id.allLinearCon2).getVisibility());
        assertEquals(TODAY + " to " + TODAY, text(R.id.tvConsumptionL5));
        assertEquals(25, progress(R.id.pbConsumptionL5));
        assertEquals(4, progress(R.id.pbConsumptionK5));
        assertEquals(15, progress(R.id.pbConsumptionJ5));

        Calendar start = Calendar.getInstance();
        // Starting on the first of the month three months back gives four calendar months. For
        // example, when today is in June, the range runs from March 1 and covers March, April, May
        // and June.
        start.set(Calendar.DAY_OF_MONTH, 1);
        start.add(Calendar.MONTH, -3);
        apply(filter(start, Calendar.getInstance(), 0));

        // Four months: four bars per card, scaled to the largest.
        assertEquals(View.VISIBLE, view(R.id.llConsumption).getVisibility());
        assertEquals(View.GONE, view(R.id.llConsumption2).getVisibility());
        // The first month bar is labelled with the start month.
        assertEquals(new SimpleDateFormat("MMM", Locale.US).format(start.getTime()), text(R.id.tvConsuptionMonth));
        // The bars of a card share a max equal to their largest value. Here that is 25, held by
        // the fourth month bar, and in the L card it is 225, held by pbConsumptionL2.
        assertEquals(25, max(R.id.pbConsuptionMonth3));
        assertEquals(20, progress(R.id.pbConsuptionMonth));
        assertEquals(16, progress(R.id.pbConsuptionMonth1));
        assertEquals(15, progress(R.id.pbConsuptionMonth2));
        assertEquals(25, progress(R.id.pbConsuptionMonth3));
        assertEquals(View.VISIBLE, view(R.id.allLinearCon1).getVisibility());
        assertEquals(View.GONE, view(R.id.allLinearCon2).getVisibility());
        assertEquals(225, max(R.id.pbConsumptionL));
        assertEquals(140, progress(R.id.pbConsumptionL));
        assertEquals(225, progress(R.id.pbConsumptionL2));
        assertEquals(10, progress(R.id.pbConsumptionJ1));
    }

    @Test
    public void aCompanyWithoutFuelVehiclesShowsNoDataAndAnEmptyMap() {
        fuelDashboard();
        // Company position 3 has no fuel vehicles, so the list is replaced by the no-data image
        // and a toast.
        filterOnCompany(3);

        assertEquals("Vehicle Summary(0)", text(R.id.txtVehicleSummary));
        assertEquals(View.VISIBLE, view(R.id.imgNoDataFound).getVisibility());
        assertEquals(View.GONE, view(R.id.rvFuelList).getVisibility());
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());
        // With an empty list, the fleet map places no markers.
        assertEquals(0, fleetMap().getMarkers().size());

        // Back on "All", the graphs count 2 vehicles. Filtering company 3 from the graph view then
        // hides cardView2 and zeroes the list summary as well.
        filterOnCompany(0);
        click(R.id.ivGraph1);
        assertEquals("2", text(R.id.txtTtlVehicle));
        filterOnCompany(3);
        assertEquals(View.GONE, view(R.id.cardView2).getVisibility());
        assertEquals("Vehicle Summary(0)", text(R.id.txtVehicleSummary));
        assertEquals(0, fleetMap().getMarkers().size());
    }

    @Test
    public void aSearchPickShowsThatVehicleWhateverTheFilterAddedBefore() {
        fuelDashboard();
        // Each opening of the sheet on "All" companies adds an empty entry to the vehicle filter.
        ScreenHost.click(filter(Calendar.getInstance(), Calendar.getInstance(), 0).findViewById(R.id.cancelFilter));
        ScreenHost.click(filter(Calendar.getInstance(), Calendar.getInstance(), 0).findViewById(R.id.cancelFilter));

        // Typing "gj" gives a single suggestion. Picking it narrows the list to GJ01GH3456 despite
        // the earlier openings of the sheet.
        search("gj", 1, 0);

        assertEquals("Vehicle Summary(1)", text(R.id.txtVehicleSummary));
        assertEquals("GJ01GH3456", rowText(list(), 0, R.id.txtFuelReg));

        // The graphs, after "All" in their own sheet, also show the vehicle picked in the search.
        click(R.id.closebtn1);
        assertEquals("Vehicle Summary(2)", text(R.id.txtVehicleSummary));
        click(R.id.ivGraph1);
        // In the graph view, "All" applied counts 2 vehicles. The search pick then counts only the
        // chosen vehicle, with no theft.
        filterOnCompany(0);
        assertEquals("2", text(R.id.txtTtlVehicle));
        search("gj", 1, 0);
        assertEquals("1", text(R.id.txtTtlVehicle));
        assertEquals("0 Theft", text(R.id.txtTheftUsage));
    }

    @Test
    public void searchSuggestionsLeaveTheListAndTheMapWithEveryVehicle() {
        fuelDashboard();
        AutoCompleteTextView search = view(R.id.et_search);
        // Typing only shows the suggestions; the assertions below confirm that without a pick,
        // neither the list nor the map is narrowed.
        search.setText("mh");
        long limit = System.currentTimeMillis() + 10000;
        while (search.getAdapter().getCount() != 1) {
            assertTrue("suggestions not shown", System.currentTimeMillis() < limit);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals(2, fleetMap().getMarkers().size());
    }

    @Test
    public void mapsShowTheFleetAndOneVehiclesFuel() {
        fuelDashboard();

        GoogleMap fleetMap = fleetMap();
        assertEquals(2, fleetMap.getMarkers().size());
        // Markers are read by index, so the test relies on GJ01GH3456 being placed second.
        assertEquals("GJ01GH3456", fleetMap.getMarkers().get(1).getTitle());
        assertEquals(23.0395, fleetMap.getMarkers().get(1).getPosition().latitude, 1e-9);

        // The row's navigation icon starts the single-vehicle map for that row.
        list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mapNavigation).performClick();
        Activity vehicle = Robolectric.buildActivity(FuelDashboardMapActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestSupport.settle();
        GoogleMap vehicleMap = ScreenHost.map(vehicle);
        assertEquals(1, vehicleMap.getMarkers().size());
        Marker marker = vehicleMap.getMarkers().get(0);
        assertEquals("MH12AB1234", marker.getTitle());
        // startsWith allows more text after the fuel figures, and the message shows the actual
        // snippet on failure.
        assertTrue(marker.getSnippet(), marker.getSnippet().startsWith("Fuel: 100.0 L, Refill: 50.0 L, Theft: 15.0 L, Usage: 15.0 L"));
        assertEquals(18.559, marker.getPosition().latitude, 1e-9);
        // The title combines the registration number with the date range.
        assertEquals("MH12AB1234 (" + TODAY + " to " + TODAY + ")", ((TextView) vehicle.findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void monthlySummaryOfACompanyOpensItsVehicleWiseReport() {
        // ScreenHost.open shows the monthly dashboard fragment directly, for the default company.
        ScreenHost.open(main, new com.ellero.fleetrobo.fragment.FuelDashboardFragment());

        assertEquals("Fuel Dashboard", text(R.id.title));
        assertEquals("1", text(R.id.txtno_of_vehicles));
        assertEquals("40.00", text(R.id.txtdistance_travelled));
        assertEquals("4.17", text(R.id.txtacONOnMovement));
        assertEquals("0.33", text(R.id.txtacONOnIdling));
        assertEquals("15.00", text(R.id.txtfuel_consuption));
        assertEquals("15.00", text(R.id.txtfueltheft));

        // Tapping the theft tile replaces the screen with the vehicle-wise monthly report.
        click(R.id.ll_fueltheft);

        assertEquals("Vehicle Wise Monthly Fuel Report", text(R.id.title));
        ListView rows = view(R.id.listview);
        assertEquals(1, rows.getAdapter().getCount());
        // getView with a null convertView inflates a new row, so its fields are read without
        // laying out the ListView.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("MH12AB1234", ((TextView) row.findViewById(R.id.registeration_number)).getText().toString());
        assertEquals("15.00", ((TextView) row.findViewById(R.id.FuelConsumption)).getText().toString());
        row.findViewById(R.id.btn_view).performClick();
        // The row's view button opens a dialog with that vehicle's monthly details.
        android.app.Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("MH12AB1234", ((TextView) details.findViewById(R.id.header)).getText().toString());
        assertEquals("40.00", ((TextView) details.findViewById(R.id.distance_travelled)).getText().toString());
        assertEquals("0.33", ((TextView) details.findViewById(R.id.IdlingDuration)).getText().toString());
    }

    @Test
    public void monthlySummaryOfACompanyWithoutFuelVehiclesIsZeroAndOpensNothing() {
        ScreenHost.open(main, new com.ellero.fleetrobo.fragment.FuelDashboardFragment());
        Spinner company = view(R.id.spinner_company_name);
        // ScreenHost.touch is called before setSelection, so the selection follows a touch on the
        // spinner, as it would for a user.
        ScreenHost.touch(company);
        company.setSelection(2);
        TestSupport.settle();

        assertEquals("No fuel vehicle found for this company", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(R.id.txtno_of_vehicles));
        assertEquals("0", text(R.id.txtfueltheft));
        // With no vehicles, the tile only shows a toast, and the title shows the screen stays on
        // the dashboard.
        click(R.id.ll_fueltheft);
        assertEquals("No Data found", ShadowToast.getTextOfLatestToast());
        assertEquals("Fuel Dashboard", text(R.id.title));
    }

    @Test
    public void standaloneDashboardSwapsItsGraphIconsAndMapsEveryFuelVehicle() {
        // Builds the standalone activity with no intent extras, apart from the login done in
        // setUp.
        Activity screen = Robolectric.buildActivity(com.ellero.fleetrobo.fuelDashboard.FuelDashboardActivity.class).setup().get();
        // The two graph icons swap visibility with each tap.
        screen.findViewById(R.id.ivGraph1).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.ivGraph1).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ivGraph2).getVisibility());
        screen.findViewById(R.id.ivGraph2).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ivGraph1).getVisibility());

        screen.findViewById(R.id.map).performClick();
        // The map activity is built from the intent the map icon recorded. It shows both fuel
        // vehicles under a "Fuel" title with today's range.
        Activity map = Robolectric.buildActivity(FuelDashboardMapActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        TestSupport.settle();
        assertEquals(2, ScreenHost.map(map).getMarkers().size());
        assertEquals("Fuel (" + TODAY + " to " + TODAY + ")", ((TextView) map.findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void vehicleWiseMonthlyReportListsTheCompanysVehiclesForTheMonth() {
        Fragment report = new com.ellero.fleetrobo.fragment.FuelDashboardMonthlyReportsDetails();
        Bundle args = new Bundle();
        // The type "acONOnIdling" makes the duration column read "Ac ON during Idling". The month
        // is the current zero-based Calendar month.
        args.putString("type", "acONOnIdling");
        args.putInt("selectedMonthpos", Calendar.getInstance().get(Calendar.MONTH));
        report.setArguments(args);
        ScreenHost.open(main, report);

        assertEquals("Monthly Report", text(R.id.title));
        assertEquals("Ac ON during Idling", text(R.id.DurationOfRest));
        Spinner regNo = view(R.id.spinner_regNo);
        assertEquals("All", regNo.getAdapter().getItem(0));
        // The spinner holds "All" followed by three registration numbers.
        assertEquals(4, regNo.getAdapter().getCount());
        ListView rows = view(R.id.listview);
        assertTrue(rows.getAdapter().getCount() > 0);
        // getRegList("1") gives the registration numbers for id "1", and every report row must be
        // one of them.
        ArrayList<String> ownVehicles = new com.ellero.fleetrobo.common.CommonFunction().getRegList("1");
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Each row is inflated by getView with a null convertView and then checked.
            View row = rows.getAdapter().getView(i, null, rows);
            assertTrue(ownVehicles.contains(((TextView) row.findViewById(R.id.registeration_number)).getText().toString()));
        }
    }
}
