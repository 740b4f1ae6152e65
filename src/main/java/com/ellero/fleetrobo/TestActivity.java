/*
 * Test screen that, when created, sends one reverse-geocoding request for a fixed latitude and
 * longitude pair and logs the first formatted address returned. HitGeoCodingApi builds the URL
 * from GlobalVariables.COMMON_URL_GEOCODING_SERVICE and DIRECTIONAPIKEY, fetches it through
 * UrlHit.getData on a background thread, and parses the reply on the main thread in onPostExecute.
 */
package com.ellero.fleetrobo;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.UrlHit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestActivity extends AppCompatActivity {
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        context = this;
        new HitGeoCodingApi().execute();
    }

    class HitGeoCodingApi extends AsyncTask<String, String, String> {


        @Override
        protected String doInBackground(String... params) {
            // The coordinates are fixed in the query string, so every run asks about the same
            // point.
            String url = GlobalVariables.COMMON_URL_GEOCODING_SERVICE + "json?latlng=28.5027,77.0651&key=" + GlobalVariables.DIRECTIONAPIKEY;

            String result = UrlHit.getData(context, url);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String address = "";
                        String status = jsonObject.getString("status");
                        // Any status other than "OK", ignoring case, or an empty results array
                        // leaves address empty, and only the first result is used, with a trailing
                        // space, so a single result "A" is logged as "A ".
                        if (status.equalsIgnoreCase("OK")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("results");
                            if (jsonArray.length() > 0) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                address += jsonObject1.getString("formatted_address") + " ";
                            }
                        }
                        Log.e("address: ", address);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Only shown when GlobalVariables.isNetworkAvail is false; a null result with the
                // network flag set logs nothing.
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
