/*
 * Shows a Google map with the same map-type, traffic and zoom controls as the vehicle map
 * fragment, but places no markers and reads no arguments. onCreateView puts a new MapFragment in
 * the routeMap container, registers for the map and finds the control views; onMapReady stores the
 * map and wires each control to it.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.ellero.fleetrobo.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;

public class ShowMapTrip extends Fragment  implements OnMapReadyCallback {
    private ImageView carLocation, phoneLocation, zoomIn, zoomOut, street_view;
    private ToggleButton changeMODE, changeTraffic, changeCompass;
    /**
     * Null until onMapReady stores it; every control listener reads it.
     */
    GoogleMap map;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_map, null);

        context=getActivity();

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        MapFragment mapFragment = new MapFragment();
        fragmentTransaction.replace(R.id.routeMap, mapFragment);
        // The commit is asynchronous, so the map fragment is attached after this method returns.
        fragmentTransaction.commit();
        // Only registers the callback; the controls get their listeners when onMapReady runs.
        mapFragment.getMapAsync(this);

        changeMODE = (ToggleButton)view.findViewById(R.id.changeMODE);
        changeTraffic = (ToggleButton)view.findViewById(R.id.changeTraffic);
        zoomIn = (ImageView)view.findViewById(R.id.zoom_in);
        zoomOut = (ImageView)view.findViewById(R.id.zoom_out);


        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            map = googleMap;
            // With a null map, no listener is set and the controls do nothing.
            if (map != null) {

                changeMODE.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checked means the normal road map; unchecked means satellite imagery.
                        if(isChecked)
                            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        else
                            map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    }
                });
                changeTraffic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The traffic layer simply follows the toggle's checked state.
                        if(isChecked)
                            map.setTrafficEnabled(true);
                        else
                            map.setTrafficEnabled(false);
                    }
                });




                zoomIn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The zoom is cut to a whole number first, so 12.7 zooms in to 13 and,
                        // below, out to 11.
                        float zoom = (int) map.getCameraPosition().zoom;
                        map.animateCamera(CameraUpdateFactory.zoomTo(zoom + 1));
                    }
                });
                zoomOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        float zoom = (int) map.getCameraPosition().zoom;
                        map.animateCamera(CameraUpdateFactory.zoomTo(zoom - 1));
                    }
                });


            }

        } catch (Exception e) {
            // An exception during setup is only printed, leaving the later controls without
            // listeners.
            e.printStackTrace();
        }

    }
    /**
     * Returns true without checking below Android M or when context or permissions is null;
     * otherwise returns false at the first permission not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

}
