// Stand-in for Google Maps' com.google.android.gms.maps.model.Polyline (no registry serves it): a line that
// GoogleMap.addPolyline put on the plain map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<LatLng> points;
    private final float width;
    private final int color;
    private final boolean geodesic;

    public Polyline(PolylineOptions options) {
        this.points = new ArrayList<>(options.getPoints());
        this.width = options.getWidth();
        this.color = options.getColor();
        this.geodesic = options.isGeodesic();
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    /** Kept only: the plain map joins the points with straight segments either way. */
    public boolean isGeodesic() {
        return geodesic;
    }
}
