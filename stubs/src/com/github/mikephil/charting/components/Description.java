// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description (no registry serves the chart library). The app
// sets no description text, so a chart draws none; only the switch is kept.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
