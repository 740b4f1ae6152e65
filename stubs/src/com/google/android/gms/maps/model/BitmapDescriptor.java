// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor (no registry serves it): the image
// a marker is drawn with, from a Bitmap or from a drawable resource.
package com.google.android.gms.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final Drawable drawable;

    BitmapDescriptor(Bitmap bitmap, Drawable drawable) {
        this.bitmap = bitmap;
        this.drawable = drawable;
    }

    /** The image to draw, sized by the given resources' density. */
    public Drawable getDrawable(Resources res) {
        return bitmap != null ? new BitmapDrawable(res, bitmap) : drawable;
    }
}
