/*
 * onCreate reads the action and the trip extras into fields, shows only the rows that action uses,
 * and wires both buttons. submit reads those same fields to build one GET URL per action, taking
 * typed values from the visible inputs. HitTripActionService sends that URL off the UI thread and
 * turns the reply into a toast, a closed screen, or a logout. The fields are set once in onCreate
 * and only read afterwards.
 */
package com.ellero.fleetrobo.simTrackingDashboardModule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.activity.SimTrackingDashboardActivityDemo;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The trip screen of the SIM-tracking dashboard, picked by the intent extra "action": EDIT changes
 * the trip's details (the extras Invoice1, Invoice2, chauffeurName, chauffeurMobNo, TruckCapacity
 * that are given, prefilled), CLOSE closes the trip "tripId", and CANCEL cancels the trips of
 * "tripIdArray". "UserId" is the user who does it. A done action answers RESULT_OK and closes the
 * screen; the dashboard reloads its list when it shows again. MAP hands the trip to the map screen.
 */
public class SimTrackingDashboardActivity extends AppCompatActivity {

    Context context;
    /**
     * Set in onCreate and read by submit; on the MAP path none of them is ever set.
     */
    String action, tripId, userId;
    ArrayList<String> tripIdArray;
    TextView tv_title, tv_message;
    EditText et_invoice1, et_invoice2, et_chauffeurName, et_chauffeurMobile, et_truckCapacity, et_remarks;
    Button btn_submit, btn_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboards_trip_action);
        context = this;

        tv_title = (TextView) findViewById(R.id.trip_action_title);
        tv_message = (TextView) findViewById(R.id.trip_action_message);
        et_invoice1 = (EditText) findViewById(R.id.trip_invoice1);
        et_invoice2 = (EditText) findViewById(R.id.trip_invoice2);
        et_chauffeurName = (EditText) findViewById(R.id.trip_chauffeur_name);
        et_chauffeurMobile = (EditText) findViewById(R.id.trip_chauffeur_mobile);
        et_truckCapacity = (EditText) findViewById(R.id.trip_truck_capacity);
        et_remarks = (EditText) findViewById(R.id.trip_remarks);
        btn_submit = (Button) findViewById(R.id.trip_action_submit);
        btn_back = (Button) findViewById(R.id.trip_action_back);

        // A missing action is null, which matches no branch below, so it lands on "Unknown trip
        // action".
        action = getIntent().getStringExtra("action");
        if ("MAP".equalsIgnoreCase(action)) {
            // Copies the incoming intent so the map screen gets every extra; finish keeps this
            // screen out of the back stack.
            Intent map = new Intent(getIntent());
            map.setClass(context, SimTrackingDashboardActivityDemo.class);
            startActivity(map);
            finish();
            return;
        }
        tripId = getIntent().getStringExtra("tripId");
        userId = getIntent().getStringExtra("UserId");
        // May be null; the CANCEL branch checks it, so submit can loop over it without a check of
        // its own.
        tripIdArray = getIntent().getStringArrayListExtra("tripIdArray");

        if ("EDIT".equalsIgnoreCase(action)) {
            tv_title.setText("Edit Trip");
            // Only extras the caller passed get a visible row; detail() uses the same test, so
            // rows left hidden are never sent in the update.
            showField(R.id.trip_row_invoice1, et_invoice1, "Invoice1");
            showField(R.id.trip_row_invoice2, et_invoice2, "Invoice2");
            showField(R.id.trip_row_chauffeur_name, et_chauffeurName, "chauffeurName");
            showField(R.id.trip_row_chauffeur_mobile, et_chauffeurMobile, "chauffeurMobNo");
            showField(R.id.trip_row_truck_capacity, et_truckCapacity, "TruckCapacity");
            btn_submit.setText("UPDATE");
        } else if ("CLOSE".equalsIgnoreCase(action)) {
            tv_title.setText("Close Trip");
            tv_message.setText("Are you sure you want to close this trip?");
            tv_message.setVisibility(View.VISIBLE);
            findViewById(R.id.trip_row_remarks).setVisibility(View.VISIBLE);
            btn_submit.setText("CLOSE TRIP");
        } else if ("CANCEL".equalsIgnoreCase(action) && tripIdArray != null) {
            tv_title.setText("Cancel Trips");
            // With three ids this reads "Are you sure you want to cancel 3 trip(s)?".
            tv_message.setText("Are you sure you want to cancel " + tripIdArray.size() + " trip(s)?");
            tv_message.setVisibility(View.VISIBLE);
            findViewById(R.id.trip_row_remarks).setVisibility(View.VISIBLE);
            btn_submit.setText("CANCEL TRIPS");
        } else {
            Toast.makeText(context, "Unknown trip action", Toast.LENGTH_SHORT).show();
            finish();
            // Returns before the listeners are set, since the screen is already finishing.
            return;
        }

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** Shows the row of a detail the caller passed, filled with its value. */
    void showField(int rowId, EditText field, String extra) {
        // Keyed on the extra being present, not on its value.
        if (getIntent().hasExtra(extra)) {
            findViewById(rowId).setVisibility(View.VISIBLE);
            field.setText(getIntent().getStringExtra(extra));
        }
    }

    /**
     * Chooses by the same action as onCreate; onCreate finishes on anything else, so the final
     * else is reached only for CANCEL.
     */
    void submit() {
        String url;
        if ("EDIT".equalsIgnoreCase(action)) {
            String mobile = et_chauffeurMobile.getText().toString().trim();
            // The number is checked only when its row was shown and something was typed; a blank
            // number is sent as an empty value.
            if (getIntent().hasExtra("chauffeurMobNo") && mobile.length() > 0 && !CommonFunction.isValidPhone(mobile)) {
                Toast.makeText(context, "Enter a valid mobile number", Toast.LENGTH_SHORT).show();
                return;
            }
            // tripId and userId go into the query as given; only the typed values pass through
            // encode.
            url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.UpdateTripDetails + "TripId=" + tripId + "&UserId=" + userId
                    + detail("Invoice1", "Invoice1", et_invoice1) + detail("Invoice2", "Invoice2", et_invoice2)
                    + detail("chauffeurName", "ChauffeurName", et_chauffeurName) + detail("chauffeurMobNo", "ChauffeurMobNo", et_chauffeurMobile)
                    + detail("TruckCapacity", "TruckCapacity", et_truckCapacity);
        } else if ("CLOSE".equalsIgnoreCase(action)) {
            url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.CloseTrip + "TripId=" + tripId + "&UserId=" + userId
                    + "&Remarks=" + encode(et_remarks.getText().toString().trim());
        } else {
            StringBuilder ids = new StringBuilder();
            for (String id : tripIdArray) {
                // Adds a comma before every id but the first: ["11","12","13"] becomes "11,12,13".
                ids.append(ids.length() == 0 ? "" : ",").append(id);
            }
            url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.MarkTripCancelled + "TripIds=" + ids + "&UserId=" + userId
                    + "&Remarks=" + encode(et_remarks.getText().toString().trim());
        }
        new HitTripActionService(url).execute();
    }

    /** "&key=value" for a detail the caller passed, else "". */
    String detail(String extra, String key, EditText field) {
        // With extra "Invoice1" present and "Gate 4" typed, this returns "&Invoice1=Gate%204".
        return getIntent().hasExtra(extra) ? "&" + key + "=" + encode(field.getText().toString().trim()) : "";
    }

    /** A typed value for the query: URL-encoded, with spaces as %20. */
    static String encode(String value) {
        try {
            // URLEncoder writes spaces as "+", and a typed "+" becomes "%2B" first, so the replace
            // changes only the spaces: "a+b c" gives "a%2Bb+c" and then "a%2Bb%20c".
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this cannot happen in practice.
            throw new IllegalStateException(e);
        }
    }

    /** Sends the action; on success shows the server's Message and closes with RESULT_OK. */
    class HitTripActionService extends AsyncTask<String, String, String> {
        String url;

        HitTripActionService(String url) {
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the request; onPostExecute dismisses it whatever the outcome.
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on the background thread; the params are unused and the URL comes from the
            // constructor.
            return UrlHit.getData(context, url);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            MyProgressBar.getInstance().dismissProgressDialog();
            // The reply is parsed only when the global network flag is set after the request.
            if (GlobalVariables.isNetworkAvail) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // This service answers with a capital "Result", unlike the lowercase key the
                    // registration service uses.
                    if (jsonObject.getBoolean("Result")) {
                        Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                        // Set before finish so the caller gets RESULT_OK.
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else if (jsonObject.optInt("status") == 2) {
                        CommonFunction.LogoutEvent(context);
                    } else {
                        Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Also reached when "Result" or "Message" is missing, since getBoolean and
                    // getString throw.
                    Toast.makeText(context, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
