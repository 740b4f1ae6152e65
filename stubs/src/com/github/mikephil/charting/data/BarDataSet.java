// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BarDataSet (no registry serves the chart library): a series of bars;
// the parts of a stacked bar take the set's colours in turn.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }
}
