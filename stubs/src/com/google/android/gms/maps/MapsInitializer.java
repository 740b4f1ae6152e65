// Stand-in for Google Maps' com.google.android.gms.maps.MapsInitializer (no registry serves it): readies the maps
// classes; BitmapDescriptorFactory.fromResource reads resources through the context kept here.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private static Context context;

    private MapsInitializer() {
    }

    /** Returns 0 (success): the plain maps need nothing that can be missing. */
    public static synchronized int initialize(Context context) {
        Context app = context.getApplicationContext();
        MapsInitializer.context = app != null ? app : context;
        return 0;
    }

    /** The context given to the last initialize, or null before any. */
    public static synchronized Context getContext() {
        return context;
    }
}
