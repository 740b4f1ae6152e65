/*
 * Drives the fuel price and fuel analytics screens through MainActivity after a demo login,
 * opening each from the navigation drawer and then selecting spinner entries, clicking and
 * switching tabs. Assertions read the header text, toasts, chart data and the cells of the city
 * price table. Every lookup goes through the activity in main, so it finds views of whichever
 * fragment is currently shown.
 */
package com.ellero.fleetrobo.fuel;

import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellero.fleetrobo.Phone;
import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.ScreenHost;
import com.ellero.fleetrobo.TestSupport;
import com.ellero.fleetrobo.activity.MainActivity;
import com.ellero.fleetrobo.common.RoundedBarChart;
import com.ellero.fleetrobo.fragment.FuelAnalyticsFragment;
import com.ellero.fleetrobo.fragment.FuelPriceFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fuel price and fuel analytics screens, each opened from its drawer header after the app's own login. */
@RunWith(RobolectricTestRunner.class)
public class FuelPriceTest {

    /**
     * Expected date at the end of the header text, formatted once when the class loads as
     * two-digit day, two-digit month and four-digit year.
     */
    private static final String TODAY = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = Phone.logIn("demo", "demo@123");
    }

    /**
     * Generic return so a caller can assign to any View subtype without a cast; a wrong subtype
     * fails with ClassCastException at the assignment.
     */
    private <T extends View> T view(int id) {
        return main.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        ScreenHost.click(view(id));
    }

    /**
     * Sets the spinner in code, as a user pick would, then calls TestSupport.settle so the tests
     * assert only after it.
     */
    private void select(int spinner, int position) {
        ((Spinner) view(spinner)).setSelection(position);
        TestSupport.settle();
    }

    /**
     * The rows are read through view holders, and findViewHolderForAdapterPosition returns null
     * for a row that has not been laid out, so the table is passed through ScreenHost.laidOut with
     * 1920 first.
     */
    private RecyclerView table() {
        return ScreenHost.laidOut((RecyclerView) view(R.id.recycleviewGetStateCityList), 1920);
    }

    private static String cell(RecyclerView table, int row, int id) {
        return ((TextView) table.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Identifies the arrow by the drawable resource it was created from, read from Robolectric's
     * drawable shadow, so it can be compared with R.drawable ids.
     */
    private static int arrow(RecyclerView table, int row, int id) {
        ImageView arrow = table.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
        return shadowOf(arrow.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void priceAnalytics2ShowsTheCityPickedAsALineChartAndAsATable() {
        ScreenHost.fromDrawer(main, "Fuel Price Analytics 2", null);
        assertEquals("Fuel Price", ScreenHost.title(main));
        Spinner states = view(R.id.spinnerState);
        // Four states: the tests use index 2, which the header shows is Maharashtra, and index 3,
        // Tamil Nadu.
        assertEquals(4, states.getAdapter().getCount());
        assertEquals("Tamil Nadu", states.getAdapter().getItem(3));

        // Submitting with nothing chosen gives the state toast; once a state is set, the city
        // toast, so the state is checked first.
        click(R.id.saveBtnSubmit);
        assertEquals("Please Select State", ShadowToast.getTextOfLatestToast());
        select(R.id.spinnerState, 2);
        Spinner cities = view(R.id.spinnerCity);
        assertEquals(5, cities.getAdapter().getCount());
        assertEquals("Navi Mumbai", cities.getAdapter().getItem(3));
        click(R.id.saveBtnSubmit);
        assertEquals("Please Select City", ShadowToast.getTextOfLatestToast());
        select(R.id.spinnerCity, 3);
        click(R.id.saveBtnSubmit);

        // After a valid submit the result panel appears; the header is state, city and date, with
        // no space before the date.
        assertEquals(View.VISIBLE, view(R.id.subLinear).getVisibility());
        assertEquals("Maharashtra, Navi Mumbai," + TODAY, text(R.id.cityStateDateTxt));
        LineChart chart = view(R.id.chart);
        // Two data sets, each starting with a price: 104.05 in the first, the same as the table's
        // petrol cell, and 92.00 in the second.
        assertEquals(2, chart.getData().getDataSetCount());
        assertEquals(104.05f, chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 1e-4);
        assertEquals(92.00f, chart.getData().getDataSetByIndex(1).getEntryForIndex(0).getY(), 1e-4);

        TabLayout tabs = view(R.id.tabs);
        // The second tab hides the chart and shows a one-row table for the single city, with
        // petrol rising and a diesel change of 0.02.
        tabs.getTabAt(1).select();
        assertEquals(View.GONE, chart.getVisibility());
        assertEquals(View.VISIBLE, view(R.id.linearFuelSub).getVisibility());
        RecyclerView table = table();
        assertEquals(1, table.getAdapter().getItemCount());
        assertEquals("Navi Mumbai", cell(table, 0, R.id.txtCityName));
        assertEquals("104.05", cell(table, 0, R.id.txtPetrolPrice));
        assertEquals("0.02", cell(table, 0, R.id.txtDieselPriceChange));
        assertEquals(R.drawable.arrow_up, arrow(table, 0, R.id.imgPetrolPrice));
    }

    @Test
    public void priceAnalytics2ShowsAllCitiesOfAStateWithASpaceInItsName() {
        ScreenHost.fromDrawer(main, "Fuel Price Analytics 2", null);
        // State 3 with city 1 gives "All" in the header, so every city of Tamil Nadu is listed:
        // two table rows and two entries in the first chart data set.
        select(R.id.spinnerState, 3);
        select(R.id.spinnerCity, 1);
        click(R.id.saveBtnSubmit);

        assertEquals("Tamil Nadu, All," + TODAY, text(R.id.cityStateDateTxt));
        RecyclerView table = table();
        assertEquals(2, table.getAdapter().getItemCount());
        assertEquals("Coimbatore", cell(table, 1, R.id.txtCityName));
        assertEquals("101.12", cell(table, 1, R.id.txtPetrolPrice));
        assertEquals(R.drawable.arrow_down, arrow(table, 1, R.id.imgPetrolPrice));
        LineChart chart = view(R.id.chart);
        assertEquals(2, chart.getData().getDataSetByIndex(0).getEntryCount());
    }

    /** Prices that arrive after the user has moved on to another screen are dropped. */
    @Test
    public void priceAnalytics2PricesArrivingAfterTheUserLeftAreDropped() {
        ScreenHost.fromDrawer(main, "Fuel Price Analytics 2", null);
        select(R.id.spinnerState, 2);
        select(R.id.spinnerCity, 3);
        // performClick with nothing run afterwards leaves the reply pending while another
        // FuelPriceFragment takes the screen; after settling, that replacement must still be
        // shown.
        view(R.id.saveBtnSubmit).performClick();
        ScreenHost.put(main, new FuelPriceFragment());
        TestSupport.settle();
        assertTrue(ScreenHost.shown(main) instanceof FuelPriceFragment);
    }

    @Test
    public void fuelPrice2ShowsEveryCityOfTheChosenState() {
        ScreenHost.fromDrawer(main, "Fuel Price 2", null);
        assertEquals("Fuel Price", ScreenHost.title(main));
        assertEquals(View.GONE, view(R.id.img_logo).getVisibility());

        // Fuel Price 2 needs no submit: choosing the state alone fills the header (state and date,
        // with a space) and the table.
        select(R.id.spinnerState, 2);

        assertEquals("Maharashtra, " + TODAY, text(R.id.cityStateDateTxt));
        RecyclerView table = table();
        // All three Maharashtra cities are listed; the Pune row has diesel 90.48, petrol falling
        // and diesel rising.
        assertEquals(3, table.getAdapter().getItemCount());
        assertEquals("Pune", cell(table, 2, R.id.txtCityName));
        assertEquals("90.48", cell(table, 2, R.id.txtDieselPrice));
        assertEquals(R.drawable.arrow_down, arrow(table, 2, R.id.imgPetrolPrice));
        assertEquals(R.drawable.arrow_up, arrow(table, 2, R.id.imgDieselPrice));
    }

    @Test
    public void fuelPriceShowsItsTitle() {
        assertTrue(ScreenHost.fromDrawer(main, "Fuel Price", null) instanceof FuelPriceFragment);
        assertEquals("Fuel Price", ScreenHost.title(main));
    }

    @Test
    public void fuelAnalyticsShowsItsTitle() {
        assertTrue(ScreenHost.fromDrawer(main, "Fuel Analytics", null) instanceof FuelAnalyticsFragment);
        assertEquals("Fuel Analytics", ScreenHost.title(main));
    }

    @Test
    public void fuelAnalytics1ShowsFiveStackedBars() {
        ScreenHost.fromDrawer(main, "Fuel Analytics 1", null);
        RoundedBarChart stacked = view(R.id.bar_chart1);
        assertEquals(5, stacked.getData().getDataSetByIndex(0).getEntryCount());
        BarEntry bar = stacked.getData().getDataSetByIndex(0).getEntryForIndex(4);
        // Only the range [20, 80) of the fifth bar is checked, not an exact value.
        assertTrue(bar.getY() >= 20 && bar.getY() < 80);
    }

    @Test
    public void fuelAnalytics2OpensAndClosesItsDetails() {
        ScreenHost.fromDrawer(main, "Fuel Analytics 2", null);
        assertEquals(View.GONE, view(R.id.linearSub).getVisibility());
        // expandUp reveals the details together with the expandDown control, which hides them
        // again.
        click(R.id.expandUp);
        assertEquals(View.VISIBLE, view(R.id.linearSub).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.expandDown).getVisibility());
        click(R.id.expandDown);
        assertEquals(View.GONE, view(R.id.linearSub).getVisibility());
    }

    @Test
    public void priceAnalyticsOpensAndClosesTheFilterDrawer() {
        ScreenHost.fromDrawer(main, "Fuel Price Analytics", null);
        assertEquals("Fuel Price", ScreenHost.title(main));
        assertEquals(View.VISIBLE, view(R.id.filter_obj).getVisibility());
        RoundedBarChart grouped = view(R.id.chart);
        assertEquals(3, grouped.getData().getDataSetCount());
        DrawerLayout drawer = view(R.id.drawer_layout);
        NavigationView filters = view(R.id.nav_view2);

        // The filter icon locks the second navigation view open and shows the toast "Hii";
        // filterClose locks it closed so it can't be swiped back in.
        click(R.id.filter_obj);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_OPEN, drawer.getDrawerLockMode(filters));
        assertEquals("Hii", ShadowToast.getTextOfLatestToast());
        click(R.id.filterClose);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(filters));

        // Moving to Fuel Price must hide both the filter icon and the filter drawer that filters
        // still refers to.
        ScreenHost.fromDrawer(main, "Fuel Price", null);
        assertEquals(View.GONE, view(R.id.filter_obj).getVisibility());
        assertEquals(View.GONE, filters.getVisibility());
    }
}
