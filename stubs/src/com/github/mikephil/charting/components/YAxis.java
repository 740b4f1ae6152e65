// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis (no registry serves the chart library).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private boolean drawZeroLine;

    /** No limit line is ever added to an axis here (the app adds none), so there is none to remove. */
    public void removeAllLimitLines() {
    }

    /** Draws a line at 0 when 0 lies in the axis range. */
    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }
}
