/*
 * Draws one demo stacked bar chart on the Fuel Analytics screen. onCreateView takes over the
 * activity header, finds the RoundedBarChart and calls MultipalColor. MultipalColor configures the
 * chart and axes and builds five random entries. It then either swaps those values into the
 * chart's existing first data set or creates a new data set coloured by getColors.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.RoundedBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;

public class FuelAnalytics1Fragment extends Fragment {
    Context context;
    ImageView img_logo;
    TextView tv_title;
    Spinner spinnerFilter;
    SharedPreferences sharedPreferences;
    LinearLayout ll_rootlayout;
    RoundedBarChart mChart1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fuel_analytics_2, null);

        try {
            context = getActivity();

            // The header views come from the activity's root view; a null container throws and is
            // caught below, so the chart is not set up.
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("Fuel Analytics");
            tv_title.setVisibility(View.VISIBLE);
            ll_rootlayout = (LinearLayout) v.findViewById(R.id.ll_rootlayout);

            mChart1 = (RoundedBarChart) v.findViewById(R.id.bar_chart1);

            MultipalColor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Each of the five entries has three stack values, and only the first is non-zero, at 20 plus
     * a random number below 60. A random factor of 0.5, for example, gives 20 + 30 = 50, so bars
     * range from 20 up to just under 80 on a left axis fixed to start at 0.
     */
    public void MultipalColor() {
        mChart1.getDescription().setEnabled(false);
        mChart1.getLegend().setEnabled(false);

        mChart1.setMaxVisibleValueCount(40);
        mChart1.setPinchZoom(false);
        mChart1.setDrawGridBackground(false);
        mChart1.setDrawBarShadow(false);
        mChart1.setDrawValueAboveBar(false);
        mChart1.setHighlightFullBarEnabled(false);

        YAxis leftAxis = mChart1.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        YAxis rightAxis = mChart1.getAxisRight();
        rightAxis.setEnabled(false);
        XAxis xLabels = mChart1.getXAxis();
        xLabels.setDrawGridLines(false);
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);

        ArrayList<BarEntry> values = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            float mult = 60;
            float val = (float) (Math.random() * mult);
            float[] vals = {
                    20 + val,
                    0,
                    0
            };
            // An icon is attached to every entry, but a newly created set has icon drawing
            // switched off.
            Drawable drawable = getResources().getDrawable(R.drawable.ac_off);
            values.add(new BarEntry(i, vals, drawable));
        }

        BarDataSet set1;

        // When the chart already holds data, only the values are replaced; the existing colours,
        // bar width and value settings are kept.
        if (mChart1.getData() != null &&
                mChart1.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) mChart1.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart1.getData().notifyDataChanged();
            mChart1.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(values, "");
            set1.setDrawIcons(false);
            set1.setColors(getColors());

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            // Entries sit at x = 0 to 4, so a width of 0.2 leaves wide gaps between the bars.
            data.setBarWidth(0.2f);
            data.setDrawValues(false);
            mChart1.setData(data);
        }
        mChart1.setFitBars(true);
        mChart1.invalidate();
    }

    /**
     * Returns one colour per stack slot, in order green, red and yellow; because only the first
     * slot has a value, the bars appear green.
     */
    private int[] getColors() {

        int stacksize = 3;

        // have as many colors as stack-values per entry
        int[] colors = new int[stacksize];

        for (int i = 0; i < colors.length; i++) {
            colors[0] = Color.GREEN;
            colors[1] = Color.RED;
            colors[2] = Color.YELLOW;
        }
        return colors;
    }
}
