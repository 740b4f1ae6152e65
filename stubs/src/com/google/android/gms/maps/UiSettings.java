// Stand-in for Google Maps' com.google.android.gms.maps.UiSettings (no registry serves it): the controls the plain
// map view shows.
package com.google.android.gms.maps;

public final class UiSettings {
    private final Runnable onChange;
    private boolean zoomControlsEnabled;

    UiSettings(Runnable onChange) {
        this.onChange = onChange;
    }

    /** Shows "+" and "-" buttons in the map's lower right corner that zoom the camera by one step. */
    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        onChange.run();
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
