/*
 * Shows a tracking screen with a button that swaps its layout for a map with a marker at fixed
 * coordinates, and a back button that swaps them back. The MapView is created in onCreateView, and
 * the map object arrives later through getMapAsync; until then googleMap is null and the map
 * button does nothing. The fragment's lifecycle callbacks are forwarded to the MapView, which a
 * MapView placed directly in a layout requires.
 */
package com.ellero.fleetrobo.fragment.consignmenttracking;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class trackshipment extends Fragment {

    Context context;
    TextView tv_title;
    Button trackmap_obj,back_obj;
    private MapView mMapView;
    /**
     * Null until onMapReady delivers the map; the map button checks it before drawing.
     */
    private GoogleMap googleMap;
    RelativeLayout tracklayout;
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_trackshipment_vc, null);

        try {
            context = getActivity();
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            tv_title.setText("Track Shipment");
            tv_title.setVisibility(View.VISIBLE);
            trackmap_obj = (Button)rootView.findViewById(R.id.trackmap_obj);
            back_obj = (Button)rootView.findViewById(R.id.back_obj);
            tracklayout = (RelativeLayout)rootView.findViewById(R.id.tracklayout);
            back_obj.setVisibility(View.GONE);
            // A MapView left from an earlier view of this same fragment instance is destroyed
            // before the newly inflated one replaces it.
            if (mMapView != null) {
                mMapView.onDestroy();
                googleMap = null;
            }
            mMapView = (MapView) rootView.findViewById(R.id.mapView);
            // The MapView needs onCreate with the saved state before any other use; onResume is
            // called at once so it starts working without waiting for the fragment's own onResume.
            mMapView.onCreate(savedInstanceState);
            mMapView.onResume();
            mMapView.setVisibility(View.GONE);
            try {
                // Prepares the maps classes, such as BitmapDescriptorFactory used for the marker
                // icon, before they are used; a failure is only logged.
                MapsInitializer.initialize(getActivity().getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            trackmap_obj.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (googleMap == null) {
                        return;
                    }
                    // The tracking layout and map button hide while the map and back button show,
                    // so only one of the two views is visible at a time.
                    tracklayout.setVisibility(View.GONE);
                    back_obj.setVisibility(View.VISIBLE);
                    mMapView.setVisibility(View.VISIBLE);
                    trackmap_obj.setVisibility(View.GONE);
                    // Each press adds another marker at this same point with the caric icon, then
                    // animates the camera there at zoom 12.
                    LatLng shipmentPosition = new LatLng(16.91504, 80.35795);
                    googleMap.addMarker(new MarkerOptions().position(shipmentPosition).title("Title")
                            .snippet("Marker Description")).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.caric));
                    CameraPosition cameraPosition = new CameraPosition.Builder().target(shipmentPosition).zoom(12).build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
            });
            // Reverses the map button's visibility changes, leaving the map and its markers in
            // place.
            back_obj.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    tracklayout.setVisibility(View.VISIBLE);
                    back_obj.setVisibility(View.GONE);
                    mMapView.setVisibility(View.GONE);
                    trackmap_obj.setVisibility(View.VISIBLE);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }



        // Stores the map once ready; any click before this callback is ignored by the null check.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;
            }
        });
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }
    /**
     * Hides the soft keyboard for the activity's focused view, and does nothing when no view has
     * focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
