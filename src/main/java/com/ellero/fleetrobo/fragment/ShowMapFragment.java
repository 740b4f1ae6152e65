/*
 * Shows a list of vehicles, passed in through the fragment arguments, as markers on a Google map,
 * and opens a detail dialog when a marker is tapped. onCreateView puts a new MapFragment in the
 * routeMap container, asks for the map asynchronously, reads the vehicle list and finds the
 * control views. onMapReady then stores the map, starts placing markers and wires the map-type,
 * traffic and zoom controls and the marker click handler. setMarker loads each vehicle's icon on
 * its own background thread and adds the marker on the UI thread, tagging it with its vehicle
 * object so the click handler can read it back.
 */
package com.ellero.fleetrobo.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.pojo.VehicleDashboardPojo;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class ShowMapFragment extends Fragment  implements OnMapReadyCallback {
    private ImageView carLocation, phoneLocation, zoomIn, zoomOut, street_view;
    private ToggleButton changeMODE, changeTraffic, changeCompass;
    /**
     * Stays null until onMapReady runs; the control listeners and the marker-adding runnables all
     * read it, and they are only created from onMapReady onward.
     */
    GoogleMap map;
    Context context;
    /**
     * Filled from the fragment arguments in onCreateView; each element that gets an icon becomes
     * one marker.
     */
    ArrayList<VehicleDashboardPojo> arrayList;
        String TAG = "ShowMapFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_map, null);

        context=getActivity();

        // The commit is asynchronous, so the map fragment is attached later; getMapAsync only
        // registers this class, and onMapReady is called once the map is ready.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        MapFragment mapFragment = new MapFragment();
        fragmentTransaction.replace(R.id.routeMap, mapFragment);
        fragmentTransaction.commit();
        mapFragment.getMapAsync(this);

        // The arguments must hold an ArrayList under this key; the cast is unchecked, and the size
        // is read on the next line.
        arrayList=(ArrayList<VehicleDashboardPojo >) getArguments().getSerializable("vehicleDashboardPojoArrayList");
        Log.e(TAG,""+arrayList.size());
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
            if (map != null) {



                // An empty list places no markers and leaves the camera where the map starts.
                if(arrayList.size()>0)
                    setMarker(arrayList);

                changeMODE.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checked means the normal road map; unchecked switches to satellite
                        // imagery.
                        if(isChecked)
                            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        else
                            map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    }
                });
                changeTraffic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked)
                            map.setTrafficEnabled(true);
                        else
                            map.setTrafficEnabled(false);
                    }
                });




                zoomIn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current zoom is cut to a whole number before stepping, so at 14.6
                        // this goes to 15 rather than 15.6.
                        float zoom = (int) map.getCameraPosition().zoom;
                        map.animateCamera(CameraUpdateFactory.zoomTo(zoom + 1));
                    }
                });
                zoomOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With the same cut, a zoom of 14.6 steps down to 13, not 13.6.
                        float zoom = (int) map.getCameraPosition().zoom;
                        map.animateCamera(CameraUpdateFactory.zoomTo(zoom - 1));
                    }
                });

                map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(final Marker marker) {
                        // A new dialog is built on every tap; the previous one is not reused.
                        final AlertDialog builder = new AlertDialog.Builder(context, 3).create();
                        LayoutInflater li = ((Activity) context).getLayoutInflater();
                        View dialogView = li.inflate(R.layout.alert_dialog_marker, null);
                        builder.setView(dialogView);
                        builder.setCancelable(true);
                        // The window animation is set before show so it applies when the dialog
                        // opens.
                        builder.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                        builder.show();
                        ImageView img_cross = (ImageView) dialogView.findViewById(R.id.img_cross);
                        TextView registerationNo = (TextView) dialogView.findViewById(R.id.registeration_number);
                        TextView modelName = (TextView) dialogView.findViewById(R.id.model_name);
                        TextView driver_name = (TextView) dialogView.findViewById(R.id.driver_name);
                        TextView driver_mob = (TextView) dialogView.findViewById(R.id.driver_mob);
                        TextView recorded = (TextView) dialogView.findViewById(R.id.recorded);
                        TextView speed = (TextView) dialogView.findViewById(R.id.speed);
                        TextView device_no = (TextView) dialogView.findViewById(R.id.device_no);
                        TextView moving_time = (TextView) dialogView.findViewById(R.id.moving_time);
                        ImageView callButton = (ImageView) dialogView.findViewById(R.id.callButton);

                        RelativeLayout rl_header=(RelativeLayout)dialogView.findViewById(R.id.rl_header);
                        rl_header.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));

                        // setMarker always stores the vehicle object as the tag, so each marker on
                        // this map maps back to its row.
                        VehicleDashboardPojo vehicleDashboardPojo = (VehicleDashboardPojo) marker.getTag();

                        device_no.setText(vehicleDashboardPojo.getDeviceNo());
                        driver_mob.setText(vehicleDashboardPojo.getChauffeurMob());
                        driver_name.setText(vehicleDashboardPojo.getChauffeurName());
                        recorded.setText(vehicleDashboardPojo.getDeviceDateTime());
                        registerationNo.setText(vehicleDashboardPojo.getRegistrationNo());
                        registerationNo.setTextColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
                        modelName.setText(vehicleDashboardPojo.getModelName());
                        modelName.setTextColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
                        speed.setText(vehicleDashboardPojo.getSpeed());
                        moving_time.setText(vehicleDashboardPojo.getMovingTime());

                        img_cross.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                builder.cancel();
                            }
                        });
                        // The call button is made visible only when the mobile number has 10 to 15
                        // characters; otherwise its visibility is left as the layout sets it.
                        if (vehicleDashboardPojo.getChauffeurMob() != null && vehicleDashboardPojo.getChauffeurMob().length() > 9 && vehicleDashboardPojo.getChauffeurMob().length() < 16) {
                            callButton.setVisibility(View.VISIBLE);
                        }
                        callButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String[] PERMISSIONS = {
                                        Manifest.permission.READ_PHONE_STATE,
                                        Manifest.permission.CALL_PHONE,
                                };

                                // requestPermissions returns without waiting for the user, so the
                                // check below sees a new grant only on a later tap.
                                if (!hasPermissions(context, PERMISSIONS)) {
                                    ActivityCompat.requestPermissions((Activity) context, PERMISSIONS, 1);
                                }
                                if (hasPermissions(context, PERMISSIONS)) {
                                    // ACTION_CALL dials directly rather than opening the dialer,
                                    // which is why CALL_PHONE is checked first.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + vehicleDashboardPojo.getChauffeurMob()));
                                    try {
                                        context.startActivity(intent);
                                    } catch (ActivityNotFoundException ex) {
                                        Toast.makeText(context, "yourActivity is not founded", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }
                        });


                        // Returning false lets the map also run its default marker behaviour after
                        // the dialog is shown.
                        return false;
                    }
                });


            }

         } catch (Exception e) {
             e.printStackTrace();
         }


        }

    /**
     * Returns true without checking anything below Android M, or when context or permissions is
     * null; otherwise returns false at the first permission not granted, so with CALL_PHONE denied
     * the pair above gives false.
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

    /**
     * Starts one thread per vehicle, so markers appear in the order their downloads finish, not in
     * list order.
     */
    void setMarker(final ArrayList<VehicleDashboardPojo> arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            final VehicleDashboardPojo pojo = arrayList.get(i);
            try {
                // The icon name is trimmed, its spaces become %20, and it is appended to the image
                // base URL; a bad URL or a null icon is caught below and that vehicle gets no
                // marker.
                final URL url = new URL(GlobalVariables.IMAGES_URL + pojo.getIcon().trim().replaceAll(" ", "%20"));
                // The loop index is copied into a final so the runnable can tell whether this is
                // the first vehicle.
                final int finalI = i;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap b;
                        InputStream in = null;
                        try {

                            in = url.openConnection().getInputStream();
                            b = BitmapFactory.decodeStream(in);

                        } catch (Exception e) {
                            e.printStackTrace();

                            // A failed download or decode ends this thread, so that vehicle gets
                            // no marker.
                            return;
                        } finally {
                            // The stream is closed whether decoding succeeded or threw.
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException ignored) {
                                }
                            }
                        }
                        // The fragment may have been detached while the icon loaded; then there is
                        // no activity, and the marker is dropped.
                        if (getActivity()!=null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // decodeStream gives null for data it cannot decode, and then no
                                // marker is added.
                                if (b != null) {
                                    Matrix matrix = new Matrix();
                                    // The icon is scaled to 65 by 65 pixels without filtering; the
                                    // identity matrix on the next line then copies it unchanged.
                                    Bitmap b1 = Bitmap.createScaledBitmap(b, 65, 65, false);
                                    Bitmap bmp = Bitmap.createBitmap(b1, 0, 0, b1.getWidth(), b1.getHeight(), matrix, true);
                                    MarkerOptions options = new MarkerOptions().position(new LatLng(Double.parseDouble(pojo.getLat()), Double.parseDouble(pojo.getLong())))
                                            .icon(BitmapDescriptorFactory.fromBitmap(bmp));
                                    Marker marker = map.addMarker(options);
                                    marker.setTag(pojo);
                                    // A flat marker lies against the map surface and rotates and
                                    // tilts with the camera.
                                    marker.setFlat(true);

                                    // Center the camera on the first vehicle
                                    if (finalI == 0) {
                                        // Runs only for the first list element, and only if its
                                        // icon loaded; the camera centres on it at street-level
                                        // zoom 15.
                                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                                .target(new LatLng(Double.parseDouble(pojo.getLat()), Double.parseDouble(pojo.getLong())))
                                                .zoom(15)                   // Sets the zoom
                                                .build();
                                        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                                    }

                                }
                            }
                        });


                    }
                }).start();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
