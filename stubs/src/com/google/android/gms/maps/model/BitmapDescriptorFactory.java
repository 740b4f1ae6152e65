// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptorFactory (no registry serves it).
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.maps.MapsInitializer;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (image == null) {
            throw new NullPointerException("image");
        }
        return new BitmapDescriptor(image, null);
    }

    /** Needs the maps classes initialized (MapsInitializer, or a MapView/MapFragment created) to read the resource. */
    public static BitmapDescriptor fromResource(int resourceId) {
        Context context = MapsInitializer.getContext();
        if (context == null) {
            throw new IllegalStateException("MapsInitializer.initialize has not run and no map was created yet");
        }
        return new BitmapDescriptor(null, context.getResources().getDrawable(resourceId, null));
    }
}
