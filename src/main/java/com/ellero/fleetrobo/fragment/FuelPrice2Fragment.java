/*
 * Fills a state spinner from the fuel service when the view is created. For each state picked, it
 * asks the service for that state's city prices and shows them in a RecyclerView. Both AsyncTasks
 * show the shared progress dialog while waiting and check GlobalVariables.isNetworkAvail before
 * parsing a reply. The spinner is the only link between them: state names go from the first task's
 * list, through the spinner's selection, into the second task's request.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.FuelPriceRecyclerAdapter;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.FuelDataPojo;
import com.ellero.fleetrobo.pojo.FuelPojo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Fuel Price 2: today's petrol and diesel prices of every city of the chosen state, as a table,
 * from the same fuel price service as the Fuel Price analytics screen.
 */
public class FuelPrice2Fragment extends Fragment {

    Context context;
    ImageView img_logo;
    TextView tv_title, cityStateDateTxt;
    Spinner spinnerState;
    RecyclerView recycleviewGetStateCityList;
    /**
     * Rebuilt on each states reply. Index 0 holds the "Select" placeholder, so spinner positions
     * map one to one onto the entries.
     */
    ArrayList<String> stateList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fuel_price2_fragment, null);
        try {
            context = getActivity();
            // The logo and title belong to the host layout and are reached through the container's
            // root view. A null container therefore throws here, and the exception is caught
            // below.
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("Fuel Price");
            tv_title.setVisibility(View.VISIBLE);

            spinnerState = (Spinner) v.findViewById(R.id.spinnerState);
            cityStateDateTxt = (TextView) v.findViewById(R.id.cityStateDateTxt);
            recycleviewGetStateCityList = (RecyclerView) v.findViewById(R.id.recycleviewGetStateCityList);
            recycleviewGetStateCityList.setLayoutManager(new LinearLayoutManager(context));

            // Started before the listener is attached. Once the adapter is set, the spinner's
            // first selection falls on "Select", which requests nothing.
            new GetFuelStateBindService().execute();

            spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String state = (String) parent.getItemAtPosition(position);
                    // "Select" asks nothing; a state is asked in the service's form, with hyphens
                    // for its spaces.
                    if (!state.equalsIgnoreCase("Select")) {
                        new GetFuelStatePriceService(state).execute();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            // Any failure while binding views is only printed; the inflated view is returned
            // either way.
            e.printStackTrace();
        }
        return v;
    }

    /** Loads the states ("Select" first), shown with spaces where the service has hyphens. */
    class GetFuelStateBindService extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... args) {
            return UrlHit.getData(context, GlobalVariables.COMMON_URL_FUEL_SERVICE + "states");
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            MyProgressBar.getInstance().dismissProgressDialog();
            // When the flag is false the reply is not parsed, and only the toast shows.
            if (GlobalVariables.isNetworkAvail) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Clearing first keeps a repeated load from appending the states again behind
                    // the old ones.
                    stateList.clear();
                    stateList.add("Select");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Only the shown text changes: a service name "a-b" appears as "a b" in
                        // the spinner.
                        stateList.add(jsonArray.getString(i).replace("-", " "));
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, stateList);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerState.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "No Data found", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Loads the prices of every city of a state and shows them in the table. */
    class GetFuelStatePriceService extends AsyncTask<String, String, String> {

        /**
         * Kept in its shown form, with spaces. It is used both in the request path and in the
         * header line.
         */
        String state;

        GetFuelStatePriceService(String state) {
            this.state = state;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... args) {
            // Reverses the display change made when the states were loaded, so the spinner text
            // goes back into the path in the service's form.
            return UrlHit.getData(context, GlobalVariables.COMMON_URL_FUEL_SERVICE + "price/" + state.replace(" ", "-"));
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            MyProgressBar.getInstance().dismissProgressDialog();
            if (GlobalVariables.isNetworkAvail) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Each element is one district with a nested products array. Every field is
                    // read with getString, so one missing key sends the whole reply to the "No
                    // Data found" toast.
                    ArrayList<FuelPojo> objFuelPojoArrayList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjectFuel = jsonArray.getJSONObject(i);
                        FuelPojo objFuelPojo = new FuelPojo();
                        objFuelPojo.setDistrict(jsonObjectFuel.getString("district"));
                        ArrayList<FuelDataPojo> products = new ArrayList<>();
                        JSONArray jsonArrayProducts = jsonObjectFuel.getJSONArray("products");
                        for (int j = 0; j < jsonArrayProducts.length(); j++) {
                            JSONObject jsonObjectProducts = jsonArrayProducts.getJSONObject(j);
                            FuelDataPojo objFuelDataPojo = new FuelDataPojo();
                            objFuelDataPojo.setProductName(jsonObjectProducts.getString("productName"));
                            objFuelDataPojo.setProductPrice(jsonObjectProducts.getString("productPrice"));
                            objFuelDataPojo.setProductCurrency(jsonObjectProducts.getString("productCurrency"));
                            objFuelDataPojo.setPriceChange(jsonObjectProducts.getString("priceChange"));
                            objFuelDataPojo.setPriceChangeSign(jsonObjectProducts.getString("priceChangeSign"));
                            products.add(objFuelDataPojo);
                        }
                        objFuelPojo.setProducts(products);
                        objFuelPojoArrayList.add(objFuelPojo);
                    }
                    // The header pairs the state with the device's current date in dd/MM/yyyy, not
                    // a date from the reply.
                    cityStateDateTxt.setText(state + ", " + new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
                    // A fresh adapter for each reply replaces the previous state's table entirely.
                    recycleviewGetStateCityList.setAdapter(new FuelPriceRecyclerAdapter(objFuelPojoArrayList, context));
                } catch (JSONException e) {
                    // The service answers a state it does not know with an object, not a list.
                    e.printStackTrace();
                    Toast.makeText(context, "No Data found", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
