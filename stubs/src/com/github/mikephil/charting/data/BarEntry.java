// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BarEntry (no registry serves the chart library): one bar, or one
// stacked bar whose height is the sum of its parts.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class BarEntry extends Entry {
    private final float[] yVals;

    public BarEntry(float x, float y) {
        super(x, y);
        yVals = null;
    }

    public BarEntry(float x, float[] vals, Drawable icon) {
        super(x, sum(vals), icon);
        yVals = vals;
    }

    /** The parts of a stacked bar, or null. */
    public float[] getYVals() {
        return yVals;
    }

    private static float sum(float[] vals) {
        float sum = 0;
        for (float v : vals) {
            sum += v;
        }
        return sum;
    }
}
