/*
 * Adds the phone's own GPS position to the live vehicle screen of VehicleLiveTrackingFragment.
 * Location updates start once the map exists (from onMapReady, a later onResume or a granted
 * permission) and stop in onPause. Each phone fix goes through showPhone, and each vehicle fix
 * through the overridden showVehicle. Both end in showDistance, which reads phonePosition and the
 * inherited vehiclePosition to write the distance into the title and, once only, fit both points
 * in view.
 */
package com.ellero.fleetrobo.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ellero.fleetrobo.pojo.TrackOnMapPojo;
import com.ellero.fleetrobo.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Live Chasing: the live vehicle of VehicleLiveTrackingFragment together with this phone's own
 * position, so that the user can close in on the vehicle. The title shows the distance between
 * the two; "Vehicle" and "My Location" bring either into view.
 */
public class TheftLiveTrackFragment extends VehicleLiveTrackingFragment {

    /**
     * Matched in onRequestPermissionsResult; it differs from the code 1 that the parent's call
     * button uses.
     */
    static final int LOCATION_PERMISSION_REQUEST = 2;

    Button carLocation, phoneLocation;
    LocationManager locationManager;
    Marker phoneMarker;
    LatLng phonePosition;
    /**
     * Set the first time both positions are known, so the camera is fitted to both only once and
     * later fixes leave it where the user or the vehicle following put it.
     */
    boolean bothShown;
    /**
     * Keeps a denied permission from being asked again on every resume; it lasts for the life of
     * this fragment instance.
     */
    boolean permissionAsked;

    /**
     * A single listener serves every provider, so the one removeUpdates call in onPause stops all
     * of them.
     */
    final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            showPhone(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent inflates the layout, reads the arguments and starts loading the map.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Reset because a rebuilt view gets a new map, so the next fix must add a marker instead
        // of moving one that belonged to the old map.
        phoneMarker = null;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        carLocation = (Button) view.findViewById(R.id.car_location);
        phoneLocation = (Button) view.findViewById(R.id.phone_location);
        carLocation.setVisibility(View.VISIBLE);
        phoneLocation.setVisibility(View.VISIBLE);
        carLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the map is ready or before the first fix do nothing; otherwise the
                // camera goes to the point at zoom 15.
                if (map != null && vehiclePosition != null) {
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(vehiclePosition, 15));
                }
            }
        });
        phoneLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map != null && phonePosition != null) {
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(phonePosition, 15));
                }
            }
        });
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        super.onMapReady(googleMap);
        // Started only after the map exists, because showPhone adds its marker with map.addMarker.
        startLocationUpdates();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the map is still null, so updates begin from onMapReady instead.
        // Later resumes restart the updates that onPause removed.
        if (map != null) {
            startLocationUpdates();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        locationManager.removeUpdates(locationListener);
    }

    /**
     * Asks once for the location permission when it is not granted; the updates then start from
     * onRequestPermissionsResult.
     */
    void startLocationUpdates() {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
        if (!ShowMapFragment.hasPermissions(context, permissions)) {
            if (!permissionAsked) {
                permissionAsked = true;
                requestPermissions(permissions, LOCATION_PERMISSION_REQUEST);
            }
            return;
        }
        // Every enabled provider is registered for a fix at least every 5000 ms with no minimum
        // distance.
        for (String provider : locationManager.getProviders(true)) {
            Location last = locationManager.getLastKnownLocation(provider);
            // A cached last location is used only while no position is known, so the distance can
            // show before the first fresh fix, and one stale cache does not overwrite another.
            if (last != null && phonePosition == null) {
                showPhone(last);
            }
            locationManager.requestLocationUpdates(provider, 5000, 0, locationListener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because only one permission was requested; map must
        // exist for showPhone.
        if (requestCode == LOCATION_PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && map != null) {
            startLocationUpdates();
        }
    }

    void showPhone(Location location) {
        phonePosition = new LatLng(location.getLatitude(), location.getLongitude());
        // The first fix adds the marker and later fixes move it.
        if (phoneMarker == null) {
            phoneMarker = map.addMarker(new MarkerOptions().position(phonePosition).title("My Location"));
        } else {
            phoneMarker.setPosition(phonePosition);
        }
        showDistance();
    }

    @Override
    void showVehicle(TrackOnMapPojo pojo) {
        // The parent sets vehiclePosition before showDistance reads it.
        super.showVehicle(pojo);
        showDistance();
    }

    /**
     * Puts the distance between phone and vehicle in the title; the first time both are known,
     * the camera is fitted to show both.
     */
    void showDistance() {
        if (phonePosition == null || vehiclePosition == null) {
            return;
        }
        float[] results = new float[1];
        // distanceBetween writes metres into results[0]; dividing by 1000 and formatting to one
        // decimal turns, for example, 2345 m into " (2.3 km away)".
        Location.distanceBetween(phonePosition.latitude, phonePosition.longitude,
                vehiclePosition.latitude, vehiclePosition.longitude, results);
        tv_title.setText(regNo + String.format(" (%.1f km away)", results[0] / 1000));
        if (!bothShown) {
            bothShown = true;
            // The bounds hold both points, and the 100 px padding keeps the markers off the screen
            // edge.
            LatLngBounds bounds = new LatLngBounds.Builder().include(phonePosition).include(vehiclePosition).build();
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
        }
    }
}
