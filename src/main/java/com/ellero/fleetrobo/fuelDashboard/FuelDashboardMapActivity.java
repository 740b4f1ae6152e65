/*
 * Draws fuel figures as markers on a Google map. onCreate reads the filter from the intent, adds a
 * MapFragment and starts HitGetFuelDashboardMobileService, which posts the filter as JSON and
 * fills objVehicleList from the reply. The map callback and the reply can arrive in either order,
 * so onMapReady and onPostExecute both call setMarker. setMarker does nothing until map is set and
 * the list has vehicles. The progress dialog spans the request: it is shown in onPreExecute and
 * dismissed first thing in onPostExecute.
 */
package com.ellero.fleetrobo.fuelDashboard;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.fuelDashboard.Model.VehicleDataModel;
import com.ellero.fleetrobo.pojo.CompanyPojo;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The fuel of one vehicle on the map: the fuel dashboard's figures (current fuel, refill, theft,
 * usage) of the vehicle in the extra "regNo" of the company "clientId" for the days "startDate" to
 * "endDate" (yyyy-MM-dd), asked from the dashboard's service, at the vehicle's last position.
 * Without extras it shows the user's fuel vehicles of every company for today.
 */
public class FuelDashboardMapActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Dates are kept as yyyy-MM-dd days and widened to 00:00:00 and 23:59:59 only when the request
     * is built. regNo stays "" when the extra is absent and is sent that way.
     */
    String startDate = "", endDate = "", regNo = "";
    /**
     * 0 is both the default of the extra and the marker for no company given.
     */
    int clientId = 0;
    Context context;
    GoogleMap map;
    ImageView backbtn;
    TextView txtTitle;
    /**
     * Written only by onPostExecute, which clears it first, and read by setMarker. Both run on the
     * main thread.
     */
    ArrayList<VehicleDataModel> objVehicleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fuel_map_activity);
        context = this;
        backbtn = findViewById(R.id.backbtn);
        txtTitle = findViewById(R.id.txtTitle);

        // The map fragment is created in code and placed into R.id.routeMap. getMapAsync later
        // calls onMapReady on this activity.
        MapFragment mapFragment = new MapFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.routeMap, mapFragment);
        fragmentTransaction.commit();
        mapFragment.getMapAsync(this);

        // Formatted with the device's default time zone. With no extras, both dates equal this
        // value and the title reads "Fuel (d to d)", where d is today.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        Intent intent = getIntent();
        clientId = intent.getIntExtra("clientId", 0);
        startDate = intent.getStringExtra("startDate") != null ? intent.getStringExtra("startDate") : today;
        endDate = intent.getStringExtra("endDate") != null ? intent.getStringExtra("endDate") : today;
        regNo = intent.getStringExtra("regNo") != null ? intent.getStringExtra("regNo") : "";
        txtTitle.setText((regNo.isEmpty() ? "Fuel" : regNo) + " (" + startDate + " to " + endDate + ")");

        // A vehicle belongs to one company; without one, every company the user has rights to.
        ArrayList<Integer> clientIds = new ArrayList<>();
        // With no clientId, every company id in the user's rights is sent. Each companyId string
        // goes through Integer.valueOf, so it must parse as an integer. If userDetailsPojo is
        // null, the list stays empty and is posted as [].
        if (clientId != 0) {
            clientIds.add(clientId);
        } else if (GlobalVariables.userDetailsPojo != null) {
            for (CompanyPojo companyPojo : GlobalVariables.userDetailsPojo.getArrCopmanyrights()) {
                clientIds.add(Integer.valueOf(companyPojo.getCompanyId()));
            }
        }
        new HitGetFuelDashboardMobileService(clientIds).execute();

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Turns on zoom controls, then calls setMarker in case the reply came in before the map.
        map.getUiSettings().setZoomControlsEnabled(true);
        setMarker();
    }

    /**
     * Places a marker per vehicle with its fuel figures and brings them into view, once both the
     * map and the reply are there (whichever comes last calls it with both).
     */
    void setMarker() {
        // Returns early while either half is missing; the other arrival calls again. A reply with
        // no vehicles never touches the map.
        if (map == null || objVehicleList.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (VehicleDataModel vehicle : objVehicleList) {
            LatLng position = new LatLng(vehicle.getLat(), vehicle.getLong());
            map.addMarker(new MarkerOptions().position(position).title(vehicle.getRegNo())
                    .snippet("Fuel: " + vehicle.getCurrentFuel() + " L, Refill: " + vehicle.getRefill()
                            + " L, Theft: " + vehicle.getTheft() + " L, Usage: " + vehicle.getUsage()
                            + " L, Last: " + vehicle.getLastDate()));
            builder.include(position);
        }
        // One vehicle gives bounds with no span, so the camera centres on it at zoom 14 instead.
        // With several vehicles, the padding is a fifth of the screen width: on a 1080-pixel
        // screen, 216 pixels on each side.
        if (objVehicleList.size() == 1) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(objVehicleList.get(0).getLat(), objVehicleList.get(0).getLong()), 14));
        } else {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), (int) (displayMetrics.widthPixels * 0.20)));
        }
    }

    /** Posts the vehicle's filter to the fuel dashboard service, as the dashboard itself does. */
    class HitGetFuelDashboardMobileService extends AsyncTask<String, String, String> {

        ArrayList<Integer> clientIds;

        HitGetFuelDashboardMobileService(ArrayList<Integer> clientIds) {
            this.clientIds = clientIds;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... strings) {
            // If building the JSON fails, data stays "" and is still posted.
            String data = "";
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("regNo", regNo);
                // Company ids go out as a JSON array, for example [12] for one company, or every
                // id from the user's rights.
                jsonObject.put("clientId", new JSONArray(clientIds));
                jsonObject.put("startDate", startDate + " 00:00:00");
                jsonObject.put("endDate", endDate + " 23:59:59");
                data = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Spaces in the joined URL are replaced by %20 before posting.
            String url = (GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.fuelDashboardDataMobile).replaceAll(" ", "%20");
            // The returned text is what onPostExecute parses as the reply.
            return UrlHit.postData(url, data, "json", context);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            MyProgressBar.getInstance().dismissProgressDialog();
            // An unparsable reply, or a missing result, data or vehicleData key, ends up in the
            // catch and shows "No data found".
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getBoolean("result")) {
                    JSONArray vehicleData = jsonObject.getJSONObject("data").getJSONArray("vehicleData");
                    objVehicleList.clear();
                    for (int i = 0; i < vehicleData.length(); i++) {
                        JSONObject objVehicleData = vehicleData.getJSONObject(i);
                        VehicleDataModel vehicleDataModel = new VehicleDataModel();
                        // optDouble gives NaN for a missing key and optInt gives 0, so a vehicle
                        // without lat or long still gets added, with a NaN coordinate.
                        vehicleDataModel.setCurrentFuel(objVehicleData.optDouble("currentFuel"));
                        vehicleDataModel.setRefill(objVehicleData.optDouble("refill"));
                        vehicleDataModel.setTheft(objVehicleData.optDouble("theft"));
                        vehicleDataModel.setUsage(objVehicleData.optDouble("usage"));
                        vehicleDataModel.setRegNo(objVehicleData.optString("regNo"));
                        vehicleDataModel.setLastDate(objVehicleData.optString("lastDate"));
                        vehicleDataModel.setCompanyId(objVehicleData.optInt("companyId"));
                        vehicleDataModel.setLat(objVehicleData.optDouble("lat"));
                        vehicleDataModel.setLong(objVehicleData.optDouble("long"));
                        objVehicleList.add(vehicleDataModel);
                    }
                    // A true result with no vehicles only shows a toast. setMarker is still called
                    // but returns at its guard.
                    if (objVehicleList.isEmpty()) {
                        Toast.makeText(context, "No Data", Toast.LENGTH_SHORT).show();
                    }
                    setMarker();
                } else {
                    // On a false result, the server's description is shown, or "No data found"
                    // when it has none.
                    Toast.makeText(context, jsonObject.optString("description", "No data found"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
