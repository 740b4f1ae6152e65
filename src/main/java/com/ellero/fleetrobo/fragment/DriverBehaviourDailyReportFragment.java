/*
 * Fetches one vehicle's day-by-day driver behaviour figures for a month and shows them as a list.
 * onCreateView restyles the activity's header, reads the client, registration number, month and
 * year from the fragment arguments, and starts an AsyncTask. The task builds the query URL and
 * fetches it off the UI thread. onPostExecute then parses the JSON reply into
 * DriverBehaviourDailyReportPojo rows for the list adapter, or it logs the user out, shows the
 * server's message, or shows an offline Snackbar. The context, listView and ll_rootlayout fields
 * are set before the task starts, and the task's callbacks depend on them.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.DriverBehaviorDailyReportAdapter;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.DriverBehaviourDailyReportPojo;
import com.ellero.fleetrobo.pojo.VehicleDailyReportPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverBehaviourDailyReportFragment extends Fragment {

    Context context;
    ListView listView;
    ArrayList<VehicleDailyReportPojo> arrayList = new ArrayList<>();
    String TAG = "DailyReportsDetails";
    DriverBehaviorDailyReportAdapter driverBehaviorDailyReportAdapter;
    LinearLayout ll_header;
    ImageView img_logo;
    LinearLayout ll_rootlayout;
    TextView tv_title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.driverbehaviour_dailyreportlayout, null);
        context = getActivity();
        listView = (ListView) v.findViewById(R.id.listview);
        // The logo and title views belong to the hosting activity's layout, not this fragment's,
        // so they are found from the container's root view.
        img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
        tv_title = (TextView) container.getRootView().findViewById(R.id.title);
        ll_rootlayout = (LinearLayout) v.findViewById(R.id.ll_rootlayout);
        ll_header = (LinearLayout) v.findViewById(R.id.ll_root);
        ll_header.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
        img_logo.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("Daily Report");

        // Any exception while reading the arguments or starting the task is only printed, so the
        // fragment still returns its empty layout.
        try {
            Bundle b = this.getArguments();
            String type = b.getString("type");
            String ClientId = b.getString("ClientId");
            String RegistrationNo = b.getString("RegistrationNo");
            String Month = b.getString("Month");
            String year = b.getString("year");
            Log.e(TAG, " " + type);
            // The argument values go into the task's constructor rather than execute(), which is
            // why doInBackground ignores its params.
            new HitdriverBehaviourDayWise(ClientId, Month, year, RegistrationNo).execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    class HitdriverBehaviourDayWise extends AsyncTask<String, String, String> {
        String clientId, month, year, registrationNo;

        public HitdriverBehaviourDayWise(String clientId, String month, String year, String registrationNo) {
            this.clientId = clientId;
            this.month = month;
            this.year = year;
            this.registrationNo = registrationNo;
        }

        @Override
        protected String doInBackground(String... params) {
            String url = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.driverBehaviourDayWise + "clientId=" + clientId + "&month=" + month + "&year=" + year + "&registrationNo=" + registrationNo;
            // Only spaces are escaped, so a registration number "AB 12" is sent as "AB%2012";
            // other reserved characters in the values pass through unchanged.
            url = url.replaceAll(" ", "%20");
            return UrlHit.getData(context, url);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // This branch depends on the shared GlobalVariables.isNetworkAvail flag rather than on
            // the response; a null response while the network is available shows nothing at all.
            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(s);
                        ArrayList<DriverBehaviourDailyReportPojo> alertAdapterArrayList = new ArrayList<>();
                        if (jsonObject1.getBoolean("Result")) {
                            JSONArray jsonArray = jsonObject1.getJSONArray("Data");
                            // Each field is read with getString, so one row missing any key throws
                            // JSONException and the whole list is discarded in favour of the error
                            // toast.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                DriverBehaviourDailyReportPojo alertAdapterPojo = new DriverBehaviourDailyReportPojo();
                                alertAdapterPojo.setDistanceTraveled(jsonObject.getString("distanceTraveled"));
                                alertAdapterPojo.setCollisionCount(jsonObject.getString("collisionCount"));
                                alertAdapterPojo.setBatteryTampringCount(jsonObject.getString("batteryTampringCount"));
                                alertAdapterPojo.setHarhAccel(jsonObject.getString("harhAccel"));
                                alertAdapterPojo.setHarshSteeringCount(jsonObject.getString("harshSteeringCount"));
                                alertAdapterPojo.setLowBatteryCount(jsonObject.getString("lowBatteryCount"));
                                alertAdapterPojo.setOverSpeeding(jsonObject.getString("overSpeeding"));
                                alertAdapterPojo.setOverSpeedCount(jsonObject.getString("overSpeedCount"));
                                alertAdapterPojo.setPanicCount(jsonObject.getString("panicCount"));
                                alertAdapterPojo.setCutOffCount(jsonObject.getString("cutOffCount"));
                                alertAdapterPojo.setHarshBraking(jsonObject.getString("harshBraking"));
                                alertAdapterPojo.setRegistrationNo(jsonObject.getString("registrationNo"));
                                alertAdapterPojo.setYear(jsonObject.getString("year"));
                                alertAdapterPojo.setMonth(jsonObject.getString("month"));
                                alertAdapterPojo.setCaseTampringCount(jsonObject.getString("caseTampringCount"));
                                alertAdapterPojo.setReportDate(jsonObject.getString("reportDate"));
                                alertAdapterPojo.setAlertDateTime(jsonObject.getString("alertDateTime"));
                                alertAdapterArrayList.add(alertAdapterPojo);
                            }
                            // The adapter is given the month and clientId used in the request, not
                            // the values parsed from each row.
                            driverBehaviorDailyReportAdapter = new DriverBehaviorDailyReportAdapter(context, alertAdapterArrayList, month, clientId);
                            listView.setAdapter(driverBehaviorDailyReportAdapter);
                        } else {
                            // optInt returns 0 when "status" is absent, so only an explicit status
                            // of 2 triggers logout; every other failure shows the server's
                            // "Description".
                            if (jsonObject1.optInt("status")==2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                // If "Description" is missing, getString throws and the catch
                                // below shows the generic message instead.
                                Toast.makeText(context, jsonObject1.getString("Description"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Unable to load daily report", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // ll_rootlayout comes from this fragment's own layout, so the Snackbar anchors
                // there.
                Snackbar.make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT).show();
            }
        }
    }
}
