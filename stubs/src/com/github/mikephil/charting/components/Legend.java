// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend (no registry serves the chart library): when enabled,
// the chart draws a colour swatch and the label of each data set under the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
