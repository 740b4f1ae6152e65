// Stand-in for MPAndroidChart's com.github.mikephil.charting.interfaces.datasets.IDataSet (no registry serves the chart library): what
// a chart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    String getLabel();

    /** The first colour. */
    int getColor();

    /** The colours repeat: index 3 of two colours is the second. */
    int getColor(int index);

    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();

    boolean isDrawIconsEnabled();

    float getValueTextSize();

    float getFormSize();

    float getFormLineWidth();

    void calcMinMax();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();
}
