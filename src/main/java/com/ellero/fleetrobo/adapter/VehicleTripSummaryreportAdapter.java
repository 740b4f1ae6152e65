/*
 * Shows one row per VehicleTripSummaryPojo with a serial number, striped background and six
 * summary texts, and defines an AsyncTask that fetches per-geofence trip details for one vehicle
 * and date range. The task runs in AsyncTask order: onPreExecute shows the shared progress dialog,
 * doInBackground builds the request URL and calls UrlHit.getData off the main thread, and
 * onPostExecute dismisses the dialog, parses the JSON and either opens
 * VehicleTripSummaryreportDetailFragment, logs the user out, or shows a toast. Both parts rely on
 * the context field, which must be an Activity for the fragment switch to work.
 */
package com.ellero.fleetrobo.adapter;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.fragment.VehicleTripSummaryreportDetailFragment;
import com.ellero.fleetrobo.pojo.VehicleTripSummaryPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VehicleTripSummaryreportAdapter extends BaseAdapter {
    /**
     * Held by reference; getCount and getView read it directly, so a null list makes getCount
     * throw.
     */
    ArrayList<VehicleTripSummaryPojo> vehicleTripSummaryPojoArrayList;
    Context context;

    public VehicleTripSummaryreportAdapter(ArrayList<VehicleTripSummaryPojo> vehicleTripSummaryPojoArrayList, Context context) {
        super();
        this.vehicleTripSummaryPojoArrayList = vehicleTripSummaryPojoArrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return vehicleTripSummaryPojoArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a new row, so a stripe set below never carries over to an odd row
        // from a recycled view.
        convertView = layoutInflater.inflate(R.layout.vehicletripsummaryreport_detailitem, parent, false);
        VehicleTripSummaryPojo hm = vehicleTripSummaryPojoArrayList.get(position);
        TextView tv_S_no, tv_RegistrationNo, tv_Period, tv_TotalTime, tv_InRoute, tv_OutsideRoute, tv_TimeInGeofence;
        LinearLayout ll_root;
        ll_root = (LinearLayout) convertView.findViewById(R.id.ll_root);
        tv_S_no = (TextView) convertView.findViewById(R.id.s_no);
        tv_RegistrationNo = (TextView) convertView.findViewById(R.id.registeration_number);
        tv_Period = (TextView) convertView.findViewById(R.id.Period);
        tv_TotalTime = (TextView) convertView.findViewById(R.id.TotalTime);
        tv_InRoute = (TextView) convertView.findViewById(R.id.InRoute);
        tv_OutsideRoute = (TextView) convertView.findViewById(R.id.OutsideRoute);
        tv_TimeInGeofence = (TextView) convertView.findViewById(R.id.TimeInGeofence);
        // Even positions, shown as serial numbers 1, 3, 5 and so on, get the light yellow
        // background; odd positions keep the layout's colour.
        if (position % 2 == 0) {
            ll_root.setBackgroundColor(context.getResources().getColor(R.color.colorlightyellow));
        }
        // Serial numbers are 1-based: position 0 shows "1".
        tv_S_no.setText((position + 1) + "");
        tv_RegistrationNo.setText(hm.getRegistrationNo());
        tv_Period.setText(hm.getPeriod_Days());
        tv_TotalTime.setText(hm.getTotal_Time());
        tv_InRoute.setText(hm.getIn_Route());
        tv_OutsideRoute.setText(hm.getOutside_Route());
        tv_TimeInGeofence.setText(hm.getTime_In_Geofence());


        return convertView;
    }

    /**
     * Takes its query from the constructor arguments; the varargs passed to execute are not read.
     */
    class HitGetTripTimeInGeofenceDetails extends AsyncTask<String, String, String> {
        String regNo, fromdate, toDate;

        public HitGetTripTimeInGeofenceDetails(String regNo, String fromdate, String toDate) {
            this.regNo = regNo;
            this.fromdate = fromdate;
            this.toDate = toDate;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before the request starts; onPostExecute dismisses the same
            // singleton dialog whatever the outcome.
            MyProgressBar.getInstance().showProgressDialog(context, "", "");

        }

        @Override
        protected String doInBackground(String... params) {
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetTripTimeInGeofenceDetails +
                    "&RegNo=" + regNo
                    + "&DateFrom=" + fromdate
                    + "&DateTo=" + toDate;
            // Only spaces are encoded: a registration such as "AB 12" becomes "AB%2012", while
            // other characters go into the URL as they are.
            url = url.replaceAll(" ", "%20");
            String result = UrlHit.getData(context, url);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            MyProgressBar.getInstance().dismissProgressDialog();

            // GlobalVariables.isNetworkAvail is a shared static flag read here after the request;
            // when it is false only the "No Network" toast appears. A null body with the flag set
            // shows nothing at all.
            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(s);
                        // A missing "Result" key, or a missing key in any Data element, throws
                        // JSONException. The catch prints the stack trace and shows a short
                        // message to the user.
                        boolean result = jsonObject.getBoolean("Result");
                        // A true Result builds a fresh local list that shadows the adapter's
                        // field, so the rows this adapter displays are left unchanged.
                        if (result == true) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            ArrayList<VehicleTripSummaryPojo> vehicleTripSummaryPojoArrayList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjectInner = jsonArray.getJSONObject(i);
                                VehicleTripSummaryPojo vehicleTripSummaryPojo = new VehicleTripSummaryPojo();
                                vehicleTripSummaryPojo.setRegistrationNo(jsonObjectInner.getString("RegistrationNo"));
                                vehicleTripSummaryPojo.setPeriod_Days(jsonObjectInner.getString("Period_Days"));
                                vehicleTripSummaryPojo.setTotal_Time(jsonObjectInner.getString("Total_Time"));
                                vehicleTripSummaryPojo.setIn_Route(jsonObjectInner.getString("In_Route"));
                                vehicleTripSummaryPojo.setOutside_Route(jsonObjectInner.getString("Outside_Route"));
                                vehicleTripSummaryPojo.setTime_In_Geofence(jsonObjectInner.getString("Time_In_Geofence"));
                                vehicleTripSummaryPojo.setGeofence_Entry_DateTime((jsonObjectInner.getString("Geofence_Entry_DateTime")));
                                vehicleTripSummaryPojo.setGeofence_Exit_DateTime(jsonObjectInner.getString("Geofence_Exit_DateTime"));
                                vehicleTripSummaryPojo.setGeofence_Name(jsonObjectInner.getString("Geofence_Name"));
                                vehicleTripSummaryPojoArrayList.add(vehicleTripSummaryPojo);
                            }
                            // An empty Data array opens no fragment and shows no message.
                            if (vehicleTripSummaryPojoArrayList.size() > 0) {
                                // The cast needs context to be an Activity; any other Context
                                // throws ClassCastException here, outside the JSONException catch.
                                FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                VehicleTripSummaryreportDetailFragment fragmentGolbal = new VehicleTripSummaryreportDetailFragment();
                                Bundle b = new Bundle();
                                // Handing the list over in the arguments Bundle keeps it available
                                // to the fragment when the Bundle is saved and restored, which
                                // needs every element to be serializable.
                                b.putSerializable("vehicleTripSummaryPojoArrayList", vehicleTripSummaryPojoArrayList);
                                fragmentGolbal.setArguments(b);
                                fragmentTransaction.setCustomAnimations(R.animator.fragment_slide_left_enter,
                                        R.animator.fragment_slide_left_exit,
                                        R.animator.fragment_slide_right_enter,
                                        R.animator.fragment_slide_right_exit);
                                // Replacing the container and adding to the back stack lets the
                                // back button return to this report; the two animation pairs cover
                                // both the forward and the pop transitions.
                                fragmentTransaction.replace(R.id.contentmain, fragmentGolbal).addToBackStack(null).commit();
                            }
                        } else if (jsonObject.optInt("status") == 2) {
                            CommonFunction.LogoutEvent(context);
                        } else {
                            // "Description" must be present, or the JSONException is caught
                            // and a generic message is shown instead.
                            Toast.makeText(context, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Invalid response from server", Toast.LENGTH_SHORT).show();

                    }
                }
            } else {
                Toast.makeText(context, "No Network", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
