/*
 * Shows vehicles on a Google map. onCreate puts a MapFragment into routeMap, asks for the map
 * asynchronously, reads the vehicle list passed as the objVehicleList extra and schedules
 * setMarker. onMapReady stores the map in the map field. setMarker's delayed task polls that field
 * on the main thread, then adds one marker per vehicle and fits the camera to them. The back
 * button finishes the screen.
 */
package com.ellero.fleetrobo.fuelDashboard;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.fuelDashboard.Model.VehicleDataModel;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class FuelDashboardMapActivity1 extends AppCompatActivity implements OnMapReadyCallback {

    String startDate = "", endDate = "", regNo = "";
    Context context;
    Activity activity;
    int clientId = 0;
    GoogleMap map;
    /**
     * Replaced in onCreate by the list from the starting intent; each entry supplies a position
     * and a registration number.
     */
    ArrayList<VehicleDataModel> objVehicleList = new ArrayList<>();
    ImageView backbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fuel_map_activity1);
        try {
            context = this;
            activity = this;
            backbtn = findViewById(R.id.backbtn);
            android.app.FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            MapFragment mapFragment = new MapFragment();
            fragmentTransaction.replace(R.id.routeMap, mapFragment);
            fragmentTransaction.commit();
            // onMapReady arrives later, so map is still null when setMarker runs below, and
            // setMarker's delayed polling covers that gap.
            mapFragment.getMapAsync(this);
            // Without an intent, the screen closes at once and no markers are placed.
            if (getIntent() != null) {
                objVehicleList = (ArrayList) getIntent().getSerializableExtra("objVehicleList");
                setMarker();
            } else {
                finish();
            }
            backbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is stored only when it is non-null; otherwise setMarker's task keeps waiting.
        if (googleMap != null) {
            try {
                map = googleMap;
                map.getUiSettings().setZoomControlsEnabled(true);
                map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {

                        // Returning false keeps the Maps default behaviour: the info window with
                        // the registration number opens and the camera centres on the marker.
                        return false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    // Places a marker per vehicle after a short delay and fits the camera around them
    void setMarker() {
        // Bound to the main looper, so the task and onMapReady both run on the main thread and
        // read map without extra synchronisation.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Runs on the main thread after 1000 ms, a delay meant to let onMapReady assign map first.
        // If map is still unassigned by then, the run is posted again after the same delay, until
        // the screen is destroyed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (map == null) {
                    if (!isDestroyed()) {
                        handler.postDelayed(this, 1000);
                    }
                    return;
                }
                List<Marker> markers = new ArrayList<>();
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                MarkerOptions marker;
                for (int i = 0; i < objVehicleList.size(); i++) {
                    marker = new MarkerOptions();
                    marker.position(new LatLng(objVehicleList.get(i).getLat(), objVehicleList.get(i).getLong()));
                    // The title is the registration number, which shows in the marker's info
                    // window.
                    marker.title(objVehicleList.get(i).getRegNo().toString());
                    markers.add(map.addMarker(marker));
                }
                // Every added marker's position is folded into the bounds, so the camera covers
                // all vehicles.
                for (Marker marker1 : markers) {
                    builder.include(marker1.getPosition());
                }
                DisplayMetrics displayMetrics = FuelDashboardMapActivity1.this.getResources().getDisplayMetrics();
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;
                // The padding is a fifth of the screen width on each side, so a 1080-pixel-wide
                // screen gives 216 pixels.
                int padding = (int) (width * 0.20);
                // With an empty list the builder has no points to fit, and the Maps API's build()
                // would throw IllegalStateException, so the map is left as it is.
                if (markers.isEmpty()) {
                    return;
                }
                // Animates the camera to the smallest view that holds all markers, inset by that
                // padding.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
                map.animateCamera(cameraUpdate);
            }
        }, 1000);
    }


}
