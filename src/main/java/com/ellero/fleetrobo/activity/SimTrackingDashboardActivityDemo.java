/*
 * Shows one trip on a Google map. onCreate reads the intent extras and puts a MapFragment in
 * place; the source and destination markers are added and HitTrackingDataService is started only
 * once the map is ready. That task fetches the trip's tracking points, draws them as a polyline,
 * puts a marker on the last point and centres the camera there, and tv_status shows that point's
 * location and time. The activity and the task both use the map field, so the task must not start
 * before onMapReady has set it.
 */
package com.ellero.fleetrobo.activity;

import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A dashboard trip on the map (intent action MAP): the extras tripId, regNo and ATD, and where
 * known StartLat/StartLong and EndLat/EndLong, the trip's source and destination. The way the
 * vehicle went since it departed comes from GetTrackingDataByTripId and is drawn as a line, with
 * the vehicle where it last reported.
 */
public class SimTrackingDashboardActivityDemo extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * The task uses this for its progress dialog, its request and its toasts.
     */
    Context context;
    GoogleMap map;
    TextView tv_title, tv_status;
    String tripId, regNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboards_trip_map);
        context = this;
        tv_title = (TextView) findViewById(R.id.trip_map_title);
        tv_status = (TextView) findViewById(R.id.trip_map_status);

        tripId = getIntent().getStringExtra("tripId");
        regNo = getIntent().getStringExtra("regNo");
        String atd = getIntent().getStringExtra("ATD");
        // With atd "10:30" the title reads regNo followed by "  departed 10:30"; a missing or
        // empty ATD leaves only the registration number.
        tv_title.setText(regNo + (atd != null && atd.length() > 0 ? "  departed " + atd : ""));

        MapFragment mapFragment = new MapFragment();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.routeMap, mapFragment);
        ft.commit();
        // The map arrives later through onMapReady, and nothing touches map before then.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Set first, because addPlace and the task's onPostExecute both draw on it.
        map = googleMap;
        addPlace("StartLat", "StartLong", "Source");
        addPlace("EndLat", "EndLong", "Destination");
        new HitTrackingDataService(tripId).execute();
    }

    /** A marker at the extras' position, when both are given and are numbers. */
    void addPlace(String latExtra, String longExtra, String title) {
        try {
            // A missing extra makes parseDouble throw NullPointerException, and a value that is
            // not a number makes it throw NumberFormatException; either one skips the marker.
            LatLng place = new LatLng(Double.parseDouble(getIntent().getStringExtra(latExtra)),
                    Double.parseDouble(getIntent().getStringExtra(longExtra)));
            map.addMarker(new MarkerOptions().position(place).title(title));
        } catch (NullPointerException | NumberFormatException e) {
            // no such place for this trip
        }
    }

    /** Loads the trip's way and shows it: a line through the points, the vehicle at the last one. */
    class HitTrackingDataService extends AsyncTask<String, String, String> {
        String tripId;

        HitTrackingDataService(String tripId) {
            this.tripId = tripId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... params) {
            // The params given to execute() are ignored; the trip id comes from the constructor
            // and is appended as the tripId query value.
            return UrlHit.getData(context, GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetTrackingDataByTripId + "tripId=" + tripId);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismissed before any check, so the dialog closes whatever the reply is.
            MyProgressBar.getInstance().dismissProgressDialog();
            if (!GlobalVariables.isNetworkAvail) {
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.getBoolean("Result")) {
                    JSONArray points = jsonObject.getJSONArray("Data");
                    PolylineOptions way = new PolylineOptions().width(6).color(Color.parseColor(GlobalVariables.COLOR_MAIN)).geodesic(true);
                    JSONObject last = null;
                    // Points are added in reply order, and after the loop last holds the final
                    // point. If Data is empty, last stays null, nothing is drawn and the status
                    // keeps its text. With three points the line runs through all three and the
                    // vehicle marker sits on the third.
                    for (int i = 0; i < points.length(); i++) {
                        last = points.getJSONObject(i);
                        way.add(new LatLng(Double.parseDouble(last.getString("curlat")), Double.parseDouble(last.getString("curLon"))));
                    }
                    if (last != null) {
                        // The polyline is added only after every point has parsed, so one bad
                        // coordinate anywhere leaves the map with no line at all.
                        map.addPolyline(way);
                        LatLng now = new LatLng(Double.parseDouble(last.getString("curlat")), Double.parseDouble(last.getString("curLon")));
                        map.addMarker(new MarkerOptions().position(now).title(regNo).snippet("Time: " + last.getString("deviceDatetime")));
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(now, 12));
                        tv_status.setText(last.getString("location") + "  " + last.getString("deviceDatetime"));
                    }
                } else if (jsonObject.optInt("status") == 2) {
                    CommonFunction.LogoutEvent(context);
                } else {
                    Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
