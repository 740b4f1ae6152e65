// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdateFactory (no registry serves it).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height, float tilePx) {
                return new CameraPosition(current.target, zoom);
            }
        });
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return newCameraPosition(new CameraPosition(latLng, zoom));
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height, float tilePx) {
                return position;
            }
        });
    }

    /**
     * Centres the bounds and takes the largest zoom at which they fit in the view less padding on each side. Before
     * the view has a size, only the centre is taken.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height, float tilePx) {
                double west = Projection.worldX(bounds.southwest.longitude);
                double east = Projection.worldX(bounds.northeast.longitude);
                double top = Projection.worldY(bounds.northeast.latitude);
                double bottom = Projection.worldY(bounds.southwest.latitude);
                LatLng centre = new LatLng(Projection.latitudeOf((top + bottom) / 2), (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
                // Only the centre is taken because Google Maps throws IllegalStateException for
                // this update before the map has been laid out.
                if (width <= 0 || height <= 0) {
                    return new CameraPosition(centre, current.zoom);
                }
                double zoom = GoogleMap.MAX_ZOOM;
                double availableWidth = Math.max(1, width - 2 * padding);
                double availableHeight = Math.max(1, height - 2 * padding);
                if (east > west) {
                    zoom = Math.min(zoom, log2(availableWidth / ((east - west) * tilePx)));
                }
                if (bottom > top) {
                    zoom = Math.min(zoom, log2(availableHeight / ((bottom - top) * tilePx)));
                }
                return new CameraPosition(centre, (float) zoom);
            }
        });
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
