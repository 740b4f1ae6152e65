// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.ComponentBase (no registry serves the chart library): a
// part of a chart that can be switched off.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
