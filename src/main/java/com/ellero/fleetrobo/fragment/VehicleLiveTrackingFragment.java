/*
 * Runs the live tracking screen. onCreateView reads the arguments and places a MapFragment, and
 * onMapReady wires the map controls and starts polling. The handler then runs poll, which executes
 * a HitLiveLocation. That task fetches the vehicle row and any new icon in the background. On the
 * main thread it stores the icon, calls showVehicle and posts the next poll. The polling flag, set
 * by startPolling and cleared by stopPolling, tells a finishing task whether to reschedule.
 * showVehicle and the fields it writes are also used by TheftLiveTrackFragment.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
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
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.TrackOnMapPojo;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;

/**
 * Follows one vehicle (arguments RegNo and CompanyId) on the map. Its position is asked from the
 * VTS vehicleLiveTracking service as soon as the map is ready and again every POLL_INTERVAL ms
 * while the screen is shown: the vehicle's marker moves to each new position and the trail behind
 * it is drawn. Map type, traffic and zoom controls and the marker dialog are those of
 * ShowMapFragment.
 */
public class VehicleLiveTrackingFragment extends Fragment implements OnMapReadyCallback {

    /**
     * 10 s, counted from the handling of one reply to the next request, because each round posts
     * the next one only after its own reply.
     */
    static final long POLL_INTERVAL = 10000;

    /**
     * Null until onMapReady; the null checks in onResume and in subclasses rely on this.
     */
    GoogleMap map;
    Context context;
    String regNo, companyId;
    ToggleButton changeMODE, changeTraffic;
    ImageView zoomIn, zoomOut, img_logo;
    TextView tv_title;

    /**
     * vehicleMarker stays null until the first position arrives. vehiclePosition is the last drawn
     * point and the start of the next trail segment. iconName names the icon now held in
     * vehicleIcon and is compared with each reply to decide whether to download.
     */
    Marker vehicleMarker;
    LatLng vehiclePosition;
    String iconName;
    Bitmap vehicleIcon;

    /**
     * A Handler with no arguments binds to the thread that creates the fragment, and poll runs
     * there.
     */
    final Handler handler = new Handler();
    /**
     * True between startPolling and stopPolling; it blocks a second chain of rounds and tells a
     * finishing task whether to schedule the next one.
     */
    boolean polling;
    final Runnable poll = new Runnable() {
        @Override
        public void run() {
            new HitLiveLocation().execute();
        }
    };

    public VehicleLiveTrackingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_map, null);
        context = getActivity();
        // Reset because a rebuilt view gets a new MapFragment, so the next reply adds a fresh
        // marker on the new map.
        map = null;
        vehicleMarker = null;

        // Arguments must be set with RegNo and CompanyId, and container must be non-null because
        // its root view is used next.
        regNo = getArguments().getString("RegNo");
        companyId = getArguments().getString("CompanyId");

        // The logo and title belong to the host's layout, reached through the container's root
        // view; the title shows the registration number in place of the logo.
        img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
        tv_title = (TextView) container.getRootView().findViewById(R.id.title);
        img_logo.setVisibility(View.GONE);
        tv_title.setText(regNo);
        tv_title.setVisibility(View.VISIBLE);

        changeMODE = (ToggleButton) view.findViewById(R.id.changeMODE);
        changeTraffic = (ToggleButton) view.findViewById(R.id.changeTraffic);
        zoomIn = (ImageView) view.findViewById(R.id.zoom_in);
        zoomOut = (ImageView) view.findViewById(R.id.zoom_out);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        MapFragment mapFragment = new MapFragment();
        transaction.replace(R.id.routeMap, mapFragment);
        // commitAllowingStateLoss does not throw if the host state was already saved; getMapAsync
        // later calls onMapReady with the map.
        transaction.commitAllowingStateLoss();
        mapFragment.getMapAsync(this);

        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        changeMODE.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the normal map, unchecked shows satellite.
                map.setMapType(isChecked ? GoogleMap.MAP_TYPE_NORMAL : GoogleMap.MAP_TYPE_SATELLITE);
            }
        });
        changeTraffic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                map.setTrafficEnabled(isChecked);
            }
        });
        zoomIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zoom is cut to a whole level before stepping, so 14.6 becomes 14 and zooms
                // to 15; zoom out from 14.6 goes to 13.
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
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Only markers tagged with a TrackOnMapPojo open the dialog. Returning false keeps
                // the map's default click handling.
                if (marker.getTag() instanceof TrackOnMapPojo) {
                    showVehicleDialog((TrackOnMapPojo) marker.getTag());
                }
                return false;
            }
        });

        // The first round runs right away instead of after POLL_INTERVAL.
        startPolling();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (map != null) {
            startPolling();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPolling();
    }

    void startPolling() {
        // Repeated calls while polling do nothing, so onMapReady and onResume cannot start two
        // chains.
        if (!polling) {
            polling = true;
            handler.post(poll);
        }
    }

    void stopPolling() {
        // Clearing the flag makes a task still in flight finish without rescheduling;
        // removeCallbacks drops a round already queued.
        polling = false;
        handler.removeCallbacks(poll);
    }

    /**
     * Puts the vehicle's marker on the new position, or moves it there and draws the stretch
     * driven since the last position; the camera follows the vehicle.
     */
    void showVehicle(TrackOnMapPojo pojo) {
        // Non-numeric Lat or Long throws NumberFormatException here. The catch in onPostExecute
        // swallows it and the next round is still scheduled.
        LatLng position = new LatLng(Double.parseDouble(pojo.getLat()), Double.parseDouble(pojo.getLong()));
        if (vehicleMarker == null) {
            MarkerOptions options = new MarkerOptions().position(position).title(pojo.getRegistrationNo())
                    .snippet("Speed: " + pojo.getSpeed() + " Km/Hr");
            if (vehicleIcon != null) {
                options.icon(BitmapDescriptorFactory.fromBitmap(vehicleIcon));
            }
            vehicleMarker = map.addMarker(options);
            vehicleMarker.setFlat(true);
            // The first fix centres the camera at zoom 15.
            CameraPosition cameraPosition = new CameraPosition.Builder().target(position).zoom(15).build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } else {
            // Only a moved vehicle gets a new 8 px green segment from the previous point, plus a
            // camera move that keeps the user's zoom. The trail builds up as separate polylines,
            // one per move.
            if (position.latitude != vehiclePosition.latitude || position.longitude != vehiclePosition.longitude) {
                map.addPolyline(new PolylineOptions().width(8).color(getResources().getColor(R.color.darkgreen))
                        .geodesic(true).add(vehiclePosition).add(position));
                vehicleMarker.setPosition(position);
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(position, map.getCameraPosition().zoom));
            }
            if (vehicleIcon != null) {
                vehicleMarker.setIcon(BitmapDescriptorFactory.fromBitmap(vehicleIcon));
            }
        }
        // The tag always holds the latest pojo, so the dialog shows current data. vehiclePosition
        // is updated last because the branch above compares against the old value.
        vehicleMarker.setTag(pojo);
        vehiclePosition = position;
    }

    void showVehicleDialog(final TrackOnMapPojo pojo) {
        final AlertDialog builder = new AlertDialog.Builder(context, 3).create();
        View dialogView = ((Activity) context).getLayoutInflater().inflate(R.layout.alert_dialog_marker, null);
        builder.setView(dialogView);
        builder.setCancelable(true);
        builder.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        builder.show();

        ((RelativeLayout) dialogView.findViewById(R.id.rl_header)).setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
        TextView registerationNo = (TextView) dialogView.findViewById(R.id.registeration_number);
        TextView modelName = (TextView) dialogView.findViewById(R.id.model_name);
        registerationNo.setText(pojo.getRegistrationNo());
        registerationNo.setTextColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
        modelName.setText(pojo.getModelName());
        modelName.setTextColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
        ((TextView) dialogView.findViewById(R.id.device_no)).setText(pojo.getDeviceNo());
        ((TextView) dialogView.findViewById(R.id.driver_name)).setText(pojo.getChauffeurName());
        ((TextView) dialogView.findViewById(R.id.driver_mob)).setText(pojo.getChauffeurMob());
        ((TextView) dialogView.findViewById(R.id.recorded)).setText(pojo.getDeviceDateTime());
        ((TextView) dialogView.findViewById(R.id.speed)).setText(pojo.getSpeed());
        ((TextView) dialogView.findViewById(R.id.moving_time)).setText(pojo.getMovingTime());

        dialogView.findViewById(R.id.img_cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.cancel();
            }
        });

        ImageView callButton = (ImageView) dialogView.findViewById(R.id.callButton);
        // The call button is shown only for numbers of 10 to 15 characters, so a 9-character
        // number keeps it hidden.
        if (pojo.getChauffeurMob() != null && pojo.getChauffeurMob().length() > 9 && pojo.getChauffeurMob().length() < 16) {
            callButton.setVisibility(View.VISIBLE);
        }
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE};
                // Permissions are requested through the activity with code 1, so the result goes
                // to the activity; this tap places no call.
                if (!ShowMapFragment.hasPermissions(context, PERMISSIONS)) {
                    ActivityCompat.requestPermissions((Activity) context, PERMISSIONS, 1);
                } else {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + pojo.getChauffeurMob())));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(context, "No app can place the call", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * One round of the live feed: reads the vehicle's current row and, when its icon name is new,
     * downloads the icon (scaled to 65x65 as on ShowMapFragment). While the screen is shown the
     * next round is scheduled; a reply with result false ends the following.
     */
    class HitLiveLocation extends AsyncTask<String, String, JSONObject> {
        Bitmap newIcon;
        String newIconName;

        @Override
        protected JSONObject doInBackground(String... strings) {
            // The query carries the registration number and company id read in onCreateView.
            String url = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.vehicleLiveTracking + "registrationNo=" + regNo + "&clientID=" + companyId;
            try {
                JSONObject jsonObject = new JSONObject(UrlHit.getData(context, url));
                if (jsonObject.getBoolean("result")) {
                    // Only the first row of data is used, both here and in onPostExecute.
                    String icon = jsonObject.getJSONArray("data").getJSONObject(0).getString("Icon");
                    // The icon is downloaded only when its name differs from the one in use, so an
                    // unchanged icon costs no request.
                    if (!icon.equals(iconName)) {
                        try {
                            // The name is trimmed and its spaces are encoded, so " car red.png" is
                            // requested as "car%20red.png".
                            URL iconUrl = new URL(GlobalVariables.IMAGES_URL + icon.trim().replaceAll(" ", "%20"));
                            InputStream in = iconUrl.openConnection().getInputStream();
                            try {
                                Bitmap b = BitmapFactory.decodeStream(in);
                                // decodeStream returns null for data that is not an image.
                                // newIconName then stays null, the old icon is kept and the
                                // download is tried again next round.
                                if (b != null) {
                                    newIcon = Bitmap.createScaledBitmap(b, 65, 65, false);
                                    newIconName = icon;
                                }
                            } finally {
                                in.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return jsonObject;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            // After stopPolling or once detached from the activity, nothing is drawn or scheduled,
            // which ends the chain.
            if (!polling || getActivity() == null) {
                return;
            }
            // When the global network flag is false, only a toast is shown and the next round is
            // still scheduled.
            if (!GlobalVariables.isNetworkAvail) {
                Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
            } else if (jsonObject != null) {
                try {
                    if (jsonObject.getBoolean("result")) {
                        JSONObject data = jsonObject.getJSONArray("data").getJSONObject(0);
                        TrackOnMapPojo pojo = new TrackOnMapPojo();
                        pojo.setRegistrationNo(data.getString("RegistrationNo"));
                        pojo.setDeviceNo(data.getString("DeviceNo"));
                        pojo.setModelName(data.getString("ModelName"));
                        pojo.setChauffeurName(data.getString("ChauffeurName"));
                        pojo.setChauffeurMob(data.getString("ChauffeurMob"));
                        pojo.setDeviceDateTime(data.getString("DeviceDateTime"));
                        pojo.setLat(data.getString("Lat"));
                        pojo.setLong(data.getString("Long"));
                        pojo.setSpeed(data.getString("Speed"));
                        pojo.setMovingTime(data.getString("MovingTime"));
                        pojo.setIcon(data.getString("Icon"));
                        // The icon fields change here on the main thread and before showVehicle,
                        // so the marker gets the new icon in the same round.
                        if (newIconName != null) {
                            iconName = newIconName;
                            vehicleIcon = newIcon;
                        }
                        showVehicle(pojo);
                    } else {
                        // A false result stops following. Status 2 logs the user out; any other
                        // status shows the reply's description, and the return skips rescheduling.
                        stopPolling();
                        if (jsonObject.optInt("status") == 2) {
                            CommonFunction.LogoutEvent(context);
                        } else {
                            Toast.makeText(context, jsonObject.getString("description"), Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Removing first keeps at most one round queued, even if polling was restarted while
            // this task was running.
            handler.removeCallbacks(poll);
            handler.postDelayed(poll, POLL_INTERVAL);
        }
    }
}
