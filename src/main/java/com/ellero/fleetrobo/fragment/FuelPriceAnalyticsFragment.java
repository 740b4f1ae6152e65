/*
 * Builds a fuel price screen with a grouped bar chart that shows three fixed series side by side
 * at each x position, plus two period spinners and a filter drawer. onCreateView takes the
 * activity's shared title bar, filter button, drawer and navigation panel from the container's
 * root view. It then sets up the chart and calls renderData, which builds one data set from each
 * entry getter and arranges them with groupBars. The filter button and the close icon lock the
 * drawer open or closed, and onDestroy hides the filter button and panel again.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.RoundedBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;

public class FuelPriceAnalyticsFragment extends Fragment {
    Context context;
    SharedPreferences sharedPreferences;
    ScrollView ll_rootlayout;
    ImageView img_logo;
    TextView tv_title;
    Spinner spinnerFilter;
    Spinner spinnerFilter1;
    private RoundedBarChart mChart;
    /**
     * Raw list that each entry getter points at a new list, so after renderData it holds the third
     * series' list.
     */
    ArrayList barEntries;
    Button filter_obj;
    NavigationView navigationView1;
    ImageView filterClose;
    DrawerLayout drawerLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fuel_price_analytics_1, null);

        try {

            context = getActivity();
            // These views belong to the activity's layout and are found through the container's
            // root view, because the inflated fragment view is not attached to anything yet.
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("Fuel Price");
            tv_title.setVisibility(View.VISIBLE);
            filter_obj=(Button)container.getRootView().findViewById(R.id.filter_obj);
            filter_obj.setVisibility(View.VISIBLE);
            navigationView1= (NavigationView) container.getRootView().findViewById(R.id.nav_view2);
        navigationView1.setVisibility(View.VISIBLE);
            filterClose=(ImageView)container.getRootView().findViewById(R.id.filterClose);
            drawerLayout=(DrawerLayout)container.getRootView().findViewById(R.id.drawer_layout);
            ll_rootlayout = (ScrollView) v.findViewById(R.id.ll_rootlayout);
            spinnerFilter=(Spinner)v.findViewById(R.id.spinnerFilter);
            spinnerFilter1=(Spinner)v.findViewById(R.id.spinnerFilter1);

            // The chart must be found and set up before renderData below, which writes its data
            // and axes straight into mChart.
            mChart = (RoundedBarChart) v.findViewById(R.id.chart);
            mChart.setTouchEnabled(false);
            mChart.setPinchZoom(false);
            mChart.getDescription().setEnabled(false);
            mChart.getLegend().setEnabled(false);

            renderData();
            ArrayList<String> listSpinnerItems = new ArrayList<>();
            listSpinnerItems.add("This Week");
            listSpinnerItems.add("This Month");
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listSpinnerItems);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerFilter.setAdapter(adapter);
            // Both spinners get the same adapter instance, so they list the same two period
            // labels.
            spinnerFilter1.setAdapter(adapter);
            filter_obj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // LOCK_MODE_LOCKED_OPEN opens the drawer that holds navigationView1 and keeps
                    // it open against swipe gestures until filterClose switches it to locked
                    // closed.
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN,navigationView1);
                    Toast.makeText(context, "Hii", Toast.LENGTH_LONG).show();
                }
            });

            filterClose.setOnClickListener(new  View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,navigationView1);
                    Toast.makeText(context, "Bye", Toast.LENGTH_LONG).show();
                }
            });


        } catch (Exception e) {
            // Any failure during setup is only logged, and the view is still returned, possibly
            // with the header or chart only partly set up.
            e.printStackTrace();
        }

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the visibility changes made in onCreateView on the activity's shared filter
        // button and panel, so they stay hidden on screens that do not show them again.
        filter_obj.setVisibility(View.GONE);
        navigationView1.setVisibility(View.GONE);
    }

    /**
     * Each series gets its own colour and label. Bar values are not drawn, grid lines are off and
     * both y axes are disabled, which leaves only the bottom x axis with its day labels.
     */
    public void renderData(){

        BarDataSet set1, set2 , set3;

        set1 = new BarDataSet(getBarEntriesOne(), "First Set");
        set1.setColor(Color.GREEN);

        set2 = new BarDataSet(getBarEntriesTwo(), "Second Set");
        set2.setColor(Color.RED);

        set3 = new BarDataSet(getBarEntriesThree(), "Third Set");
        set3.setColor(Color.BLUE);

        BarData data = new BarData(set1,set2,set3);
        // The later setBarWidth call replaces this value before groupBars runs, so 0.15 is the
        // width that enters the group layout.
        data.setBarWidth(0.09f);
        data.setDrawValues(false);

        mChart.setData(data);

        XAxis xAxis = mChart.getXAxis();
        YAxis leftYAxis=mChart.getAxisLeft();
        leftYAxis.setDrawGridLines(false);
        xAxis.setDrawGridLines(false);
        YAxis rightYAxis=mChart.getAxisRight();
        rightYAxis.setEnabled(false);
        leftYAxis.setEnabled(false);

        String[] days=new String[]{"Sun","Mon","Tues","Wed","Thurs","Fri","Sat"};

        // IndexAxisValueFormatter turns an x value into days[index], so x 0 reads "Sun" and x 1
        // reads "Mon". A granularity of 1 keeps labels at whole x values, so fractional positions
        // do not repeat a day.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(days));
        xAxis.setCenterAxisLabels(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);

        data.setBarWidth(0.15f);

        // Matches the start value passed to groupBars, so the first group begins at the left edge
        // of the axis. With six entries per series there are six groups, centred on x 0 to 5 and
        // labelled Sun to Fri.
        mChart.getXAxis().setAxisMinimum(-0.5f);
        mChart.animate();
        // Group width = 3 × (0.15 bar + 0.10 space) + 0.25 group space = 1 x unit per group,
        // starting at x = -0.5 so each group is centred on its label's index. This layout
        // replaces the entries' own x values.
        mChart.groupBars(-0.5f, 0.25f, 0.10f);
        // setFitBars adds half a bar width to each end of the x range, so the outermost bars are
        // drawn in full.
        mChart.setFitBars(true);
        mChart.invalidate();


    }

    /**
     * Each getter puts a new list in the shared field before filling it, so the three data sets
     * never share a list. In BarEntry(x, y) the x runs from 1 to 6 and y is the bar height;
     * groupBars later replaces these x values.
     */
    private ArrayList<BarEntry> getBarEntriesOne() {
        barEntries = new ArrayList<>();
        barEntries.add(new BarEntry(1f, 4));
        barEntries.add(new BarEntry(2f, 6));
        barEntries.add(new BarEntry(3f, 8));
        barEntries.add(new BarEntry(4f, 2));
        barEntries.add(new BarEntry(5f, 4));
        barEntries.add(new BarEntry(6f, 1));
        return barEntries;
    }

    /**
     * Heights for the red series, in the same x order as the first series.
     */
    private ArrayList<BarEntry> getBarEntriesTwo() {
        barEntries = new ArrayList<>();
        barEntries.add(new BarEntry(1f, 8));
        barEntries.add(new BarEntry(2f, 12));
        barEntries.add(new BarEntry(3f, 4));
        barEntries.add(new BarEntry(4f, 1));
        barEntries.add(new BarEntry(5f, 7));
        barEntries.add(new BarEntry(6f, 3));
        return barEntries;
    }

    /**
     * Heights for the blue series, which is drawn as the third bar in each group.
     */
    private ArrayList<BarEntry> getBarEntriesThree() {
        barEntries = new ArrayList<>();
        barEntries.add(new BarEntry(1f, 12));
        barEntries.add(new BarEntry(2f, 8));
        barEntries.add(new BarEntry(3f, 1));
        barEntries.add(new BarEntry(4f, 10));
        barEntries.add(new BarEntry(5f, 3));
        barEntries.add(new BarEntry(6f, 8));
        return barEntries;
    }
}
