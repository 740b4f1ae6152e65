/*
 * Shows a per-vehicle fuel list for one company, month and year. onCreateView reads those three
 * values from the fragment arguments, retitles the host screen and starts
 * HitfuelVehicleWiseMonthly. That task fetches the report off the main thread and, back on it,
 * turns each returned record into a FueldashboardDetailPojo for FuelDashboardDetailAdapter. The
 * list view is found before the task is started, so it is ready when the result arrives.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.FuelDashboardDetailAdapter;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.FueldashboardDetailPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FuelDashboardDetails extends Fragment {

    Context context;
    ImageView img_logo;
    TextView tv_title;
    String TAG="FuelDashboardDetails";
    String selectedCompanyId,selectedMonth,selectedYear;
    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fuel_dashboard_details, null);
        context = getActivity();
        listView= (ListView)v.findViewById(R.id.listview);

        // The logo and title live in the host activity's layout and are reached through the
        // container's root view, so container must not be null here.
        img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
        tv_title = ((TextView) container.getRootView().findViewById(R.id.title));

        img_logo.setVisibility(View.GONE);
        tv_title.setText("Vehicle Wise Monthly Fuel Report");
        tv_title.setVisibility(View.VISIBLE);


        // Without arguments no request is made and the list stays empty;
        // FuelDashboardFragment.replaceFragment supplies all three keys.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            selectedCompanyId=bundle.getString("selectedCompanyId");
            selectedMonth=bundle.getString("selectedMonth");
            selectedYear=bundle.getString("selectedYear");

            new HitfuelVehicleWiseMonthly(selectedCompanyId,selectedMonth,selectedYear).execute();
        }
        return v;
    }



    /**
     * Loads the vehicle-wise monthly report. The progress dialog shown in onPreExecute is
     * dismissed first thing in onPostExecute, whatever the outcome.
     */
    class HitfuelVehicleWiseMonthly extends AsyncTask<String,String,String>{


        String clientID="",month="",year="";

        public HitfuelVehicleWiseMonthly(String clientID, String month, String year) {
            this.clientID = clientID;
            this.month = month;
            this.year = year;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... params) {
            String responsejsonstr = null;
            // Unlike the dashboard summary request, this query adds isAll=true; spaces in any
            // value are then encoded as %20.
            String finalurl = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.fuelVehicleWiseMonthly + "clientId=" + this.clientID + "&month=" + this.month + "&year=" + this.year + "&isAll=true";
            finalurl = finalurl.replaceAll(" ", "%20");


            responsejsonstr = UrlHit.getData(context, finalurl);
            return responsejsonstr;
        }

        @Override
        protected void onPostExecute(String responsestr) {
            super.onPostExecute(responsestr);
            MyProgressBar.getInstance().dismissProgressDialog();
            // The network flag is read after the call. When it is false only a toast appears and
            // the list keeps its previous contents; a null response with network available shows
            // nothing.
            if (GlobalVariables.isNetworkAvail) {


                if (responsestr != null) {
                    try {
                        JSONObject responseobject = new JSONObject(responsestr);
                        if (responseobject.getBoolean("result")) {


                            JSONArray jsonArray =responseobject.getJSONArray("data");
                            ArrayList<FueldashboardDetailPojo> arrList=new ArrayList<>();

                            // One pojo is built per array element. A missing key in any element
                            // throws JSONException, which drops the whole list, not just that row.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                FueldashboardDetailPojo pojo=new FueldashboardDetailPojo();
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                pojo.setRegNo(jsonObject.getString("registrationNo"));
                                pojo.setDistanceTraveledFuel(jsonObject.getString("distanceTraveledFuel"));
                                pojo.setHrsTraveledFuel(jsonObject.getString("hrsTraveledFuel"));
                                pojo.setFuelConsumption(jsonObject.getString("fuelConsumption"));
                                pojo.setFuelTheft(jsonObject.getString("fuelTheft"));
                                pojo.setHrsIdlingFuel(jsonObject.getString("hrsIdlingFuel"));
                                arrList.add(pojo);

                            }


                            // The adapter takes year before month, the reverse of the order used
                            // by the task constructor.
                            FuelDashboardDetailAdapter fuelDashboardDetailAdapter=new FuelDashboardDetailAdapter(arrList,context,selectedCompanyId,selectedYear,selectedMonth);
                            listView.setAdapter(fuelDashboardDetailAdapter);


                        } else {
                            // status 2 means the session is no longer valid
                            if (responseobject.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);

                            } else {
                                Toast.makeText(context, responseobject.getString("description"), Toast.LENGTH_SHORT).show();

                            }

                        }
                    } catch (JSONException e) {
                        // Parse failures are only printed: no message is shown and the list is
                        // left as it was.
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }

        }

    }

}
