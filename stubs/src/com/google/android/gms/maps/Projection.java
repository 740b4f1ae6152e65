// Stand-in for Google Maps' com.google.android.gms.maps.Projection (no registry serves it): turns a LatLng into a
// point on the plain map view (Web Mercator around the camera's target).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final float tilePx;

    Projection(CameraPosition camera, int width, int height, float tilePx) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.tilePx = tilePx;
    }

    public Point toScreenLocation(LatLng location) {
        float[] p = toScreen(location);
        return new Point(Math.round(p[0]), Math.round(p[1]));
    }

    float[] toScreen(LatLng location) {
        double world = tilePx * Math.pow(2, camera.zoom);
        double dx = worldX(location.longitude) - worldX(camera.target.longitude);
        // the shorter way round the earth
        if (dx > 0.5) {
            dx -= 1;
        } else if (dx < -0.5) {
            dx += 1;
        }
        double dy = worldY(location.latitude) - worldY(camera.target.latitude);
        return new float[]{(float) (width / 2.0 + dx * world), (float) (height / 2.0 + dy * world)};
    }

    /** Longitude as a fraction of the world's width, 0 at -180. */
    static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** Latitude as a fraction of the (Mercator) world's height, 0 at the top. */
    static double worldY(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double latitudeOf(double worldY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY))));
    }
}
