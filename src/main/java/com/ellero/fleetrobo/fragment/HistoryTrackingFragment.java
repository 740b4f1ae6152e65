/*
 * Shows a vehicle's recorded track on a Google map. onCreateView places a new MapFragment in the
 * routeMap container, asks for the map asynchronously and reads the track points and registration
 * number from the arguments. Once the map is ready, onMapReady starts setMarker, which downloads
 * icons for the first and last points on a background thread, draws the whole route through
 * drawRoute, and wires the map type, traffic and zoom controls. googleMap and arrayList are the
 * state these steps share, and every map call depends on googleMap, which is set only in
 * onMapReady. getBearing turns the coordinate differences between two points into a compass angle.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.pojo.TrackOnMapPojo;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class HistoryTrackingFragment extends Fragment implements OnMapReadyCallback {

    /**
     * Replaced in onCreateView by the list from the arguments. Its points are in route order:
     * drawRoute and setMarker treat the first as the start and the last as the end.
     */
    ArrayList<TrackOnMapPojo> arrayList = new ArrayList<>();
    /**
     * Null until onMapReady, which is why every map listener and drawing call is set up from
     * there.
     */
    GoogleMap googleMap;
    String TAG = "HistoryTrackingFragment";
    private ToggleButton changeMODE, changeTraffic;
    private ImageView zoomIn, zoomOut;
    ImageView img_logo;
    TextView tv_title;

    public HistoryTrackingFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.historytrackinglayout, null);
        // Header views from the activity's layout, found through the container's root view; the
        // title is later set to the registration number.
        img_logo= (ImageView) container.getRootView().findViewById(R.id.img_logo);
        tv_title= (TextView) container.getRootView().findViewById(R.id.title);
        img_logo.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        changeMODE = (ToggleButton) view.findViewById(R.id.changeMODE);
        changeTraffic = (ToggleButton) view.findViewById(R.id.changeTraffic);
        zoomIn = (ImageView) view.findViewById(R.id.zoom_in);
        zoomOut = (ImageView) view.findViewById(R.id.zoom_out);
        try {
            // The activity's fragment manager puts the MapFragment into the routeMap container,
            // and commit runs later. getMapAsync holds onMapReady until the map exists and calls
            // it on the main thread, so arrayList is already assigned below by the time it runs.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            MapFragment mapFragment = new MapFragment();
            transaction.replace(R.id.routeMap, mapFragment);
            transaction.commit();
            mapFragment.getMapAsync(this);

            Bundle arguments = getArguments();
            // Points and registration number come from the caller's arguments under these keys. A
            // missing arguments bundle throws here and is only logged.
            arrayList = (ArrayList<TrackOnMapPojo>) arguments.getSerializable("trackOnMapPojoArrayList");
            String regNo = arguments.getString("regNo");
            tv_title.setText(regNo);
            Log.e(TAG, String.valueOf(arrayList.size()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        try {
            Log.e(TAG, "onMapReady");
            // The route and controls are set up only for a non-null map; otherwise googleMap stays
            // null.
            if (map != null) {
                googleMap = map;
                // Markers and the route are drawn only when there is at least one point. The
                // controls below are wired in every case.
                if (arrayList.size() > 0) {
                    // setMarker returns at once and does its work on a background thread, so the
                    // route below is drawn without waiting for the markers.
                    setMarker();
                    TrackOnMapPojo trackOnMapPojo;

                    ArrayList<LatLng> directionPoint = new ArrayList<LatLng>();
                    for (int i = 0; i < arrayList.size(); i++) {
                        trackOnMapPojo = arrayList.get(i);
                        // Coordinates are stored as strings. A malformed one is skipped, so the
                        // rest of the route and the controls are still set up.
                        try {
                            double lat = Double.parseDouble(trackOnMapPojo.getLat());
                            double longi = Double.parseDouble(trackOnMapPojo.getLong());
                            LatLng position = new LatLng(lat, longi);
                            directionPoint.add(position);
                        } catch (NumberFormatException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                    // If every point was skipped the list is empty, and drawRoute's first get(0)
                    // throws into its own catch, so no line is drawn.
                    drawRoute(directionPoint);
                }

                changeMODE.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checked selects the normal road map and unchecked selects satellite
                        // imagery. The map keeps its own initial type until the toggle is first
                        // changed, because this listener fires only on changes.
                        if (isChecked) {
                            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        } else {
                            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        }
                    }
                });

                changeTraffic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // Turns the traffic layer on or off to match the toggle; like the map
                            // type, it takes effect only from the first change.
                            googleMap.setTrafficEnabled(true);
                        } else {
                            googleMap.setTrafficEnabled(false);
                        }
                    }
                });

                zoomIn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast truncates the fractional zoom before stepping. From zoom 14.7,
                        // zoom in goes to 15 (up 0.3) and zoom out goes to 13 (down 1.7).
                        int currentZoomLevel = (int) googleMap.getCameraPosition().zoom;
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(currentZoomLevel + 1));
                    }
                });

                zoomOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int currentZoomLevel = (int) googleMap.getCameraPosition().zoom;
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(currentZoomLevel - 1));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws a polyline through all points in order, then centres the camera on the midpoint of the
     * bounds spanned by only the first and last points, at a fixed zoom of 15. For a start at (10,
     * 20) and an end at (12, 24) the centre is (11, 22); intermediate points do not affect the
     * view.
     */
    void drawRoute(List<LatLng> directionPoint) {
        try {
            Log.e(TAG, "directionpoint: " + directionPoint.size());
            Log.e("directionpoint", String.valueOf(directionPoint.size()));
            // Width is in pixels. Geodesic makes each segment follow the shortest path on the
            // globe instead of a straight line on the flat map.
            PolylineOptions rectOptions = new PolylineOptions().width(8).color(getResources().getColor(R.color.darkgreen)).geodesic(true);
            for (int i = 0; i < directionPoint.size(); i++) {
                rectOptions.add(directionPoint.get(i));
            }
            // An empty list throws IndexOutOfBoundsException here, before addPolyline, and the
            // catch leaves the map unchanged.
            LatLng startLatlng = directionPoint.get(0);
            LatLng endLatlng = directionPoint.get(directionPoint.size() - 1);
            Log.e("startLatlng", String.valueOf(startLatlng));
            Log.e("endLatlng", String.valueOf(endLatlng));
            MarkerOptions startMarkerOptions = new MarkerOptions();
            startMarkerOptions.position(directionPoint.get(0));

            MarkerOptions endMarkerOptions = new MarkerOptions();
            endMarkerOptions.position(directionPoint.get(directionPoint.size() - 1));

            googleMap.addPolyline(rectOptions);

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include((directionPoint.get(0)));
            builder.include((directionPoint.get(directionPoint.size() - 1)));

            LatLngBounds bounds = builder.build();
            // Takes effect at once. The start marker's callback from setMarker later animates to
            // the start point at zoom 12, replacing this view when it arrives.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(bounds.getCenter(), 15.0f));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The icon downloads run on a new thread because Android does not allow network I/O on the
     * main thread. Each marker is then added through runOnUiThread, since the map must be changed
     * on the main thread.
     */
    void setMarker() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Holds two entries, the first and the last point. With only one point,
                        // both are the same pojo, so two markers land on the same spot.
                        final ArrayList<TrackOnMapPojo> markerlist = new ArrayList<>();
                        if (arrayList.size() > 0) {
                            markerlist.add(arrayList.get(0));
                            markerlist.add(arrayList.get(arrayList.size() - 1));

                            for (int i = 0; i < markerlist.size(); i++) {
                                final int finalI = i;
                                final TrackOnMapPojo pojo = markerlist.get(i);
                                // The icon name is trimmed and its inner spaces are
                                // percent-encoded before being appended to IMAGES_URL, so "bus
                                // stop.png" becomes "bus%20stop.png".
                                URL url = new URL(GlobalVariables.IMAGES_URL + pojo.getIcon().trim().replaceAll(" ", "%20"));

                                // These parses only check the coordinates. A bad one throws before
                                // the download, and because the catch sits outside the loop it
                                // also stops every later marker, so a bad start point leaves out
                                // both markers.
                                Double.parseDouble(pojo.getLat());
                                Double.parseDouble(pojo.getLong());

                                final Bitmap finalBmp;
                                InputStream in = url.openConnection().getInputStream();
                                try {
                                    // decodeStream returns null for data it cannot decode, and the
                                    // UI runnable then skips that marker. The finally block closes
                                    // the stream even if decoding throws.
                                    finalBmp = BitmapFactory.decodeStream(in);
                                } finally {
                                    in.close();
                                }
                                // getActivity returns null once the fragment is detached; the
                                // marker is then dropped instead of posted.
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (finalBmp != null) {
                                                MarkerOptions options = new MarkerOptions();
                                                // The info window title shows the device time, and
                                                // the snippet shows the speed in Km/Hr.
                                                options.snippet("Speed: " + pojo.getSpeed() + " Km/Hr").title("Time: " + pojo.getDeviceDateTime());
                                                options.position(new LatLng(Double.parseDouble(pojo.getLat()), Double.parseDouble(pojo.getLong())));
                                                // Index 0 is the start marker and also moves the
                                                // camera there at zoom 12, while the last index is
                                                // the end marker. Both use the downloaded icon and
                                                // carry the pojo as their tag, so a marker can be
                                                // traced back to its record.
                                                if (finalI == 0) {
                                                    options.icon(BitmapDescriptorFactory.fromBitmap(finalBmp));
                                                    googleMap.addMarker(options).setTag(pojo);
                                                    CameraPosition googlePlex = new CameraPosition.Builder()
                                                            .target(new LatLng(Double.parseDouble(pojo.getLat()), Double.parseDouble(pojo.getLong())))
                                                            .zoom(12)
                                                            .build();
                                                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(googlePlex));
                                                } else if (finalI == markerlist.size() - 1) {
                                                    options.icon(BitmapDescriptorFactory.fromBitmap(finalBmp));
                                                    googleMap.addMarker(options).setTag(pojo);
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns degrees clockwise from north, taking latitude as north and longitude as east.
     * atan(longDiff / latDiff) is the angle off the north–south line, and each branch shifts it
     * into its quadrant: begin (0,0) to end (1,1) gives 45, begin (1,0) to end (0,1) gives 180 −
     * 45 = 135, south-west gives 180 + angle, and north-west gives 360 − angle. For the same
     * latitude, division by zero yields infinity and atan gives 90, so begin (0,0) to end (0,1)
     * gives 90.
     */
    private float getBearing(LatLng begin, LatLng end) {
        double latDiff = Math.abs(begin.latitude - end.latitude);
        double longDiff = Math.abs(begin.longitude - end.longitude);
        if (begin.latitude < end.latitude && begin.longitude < end.longitude)
            return (float) (Math.toDegrees(Math.atan(longDiff / latDiff)));
        else if (begin.latitude >= end.latitude && begin.longitude < end.longitude)
            return (float) ((90 - Math.toDegrees(Math.atan(longDiff / latDiff))) + 90);
        else if (begin.latitude >= end.latitude && begin.longitude >= end.longitude)
            return (float) (Math.toDegrees(Math.atan(longDiff / latDiff)) + 180);
        else if ((begin.latitude < end.latitude && begin.longitude >= end.longitude))
            return (float) ((90 - Math.toDegrees(Math.atan(longDiff / latDiff))) + 270);
        // Reached only when none of the four comparisons above hold.
        return -1;
    }
}
