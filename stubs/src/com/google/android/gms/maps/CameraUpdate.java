// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdate (no registry serves it): a camera move that
// GoogleMap.moveCamera/animateCamera applies to its current camera and view size.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        CameraPosition apply(CameraPosition current, int width, int height, float tilePx);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
