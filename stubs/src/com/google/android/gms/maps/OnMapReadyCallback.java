// Stand-in for Google Maps' com.google.android.gms.maps.OnMapReadyCallback (no registry serves it).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
