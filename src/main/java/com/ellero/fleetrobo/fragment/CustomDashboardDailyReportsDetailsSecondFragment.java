/*
 * Shows one vehicle's run report for a date range as a list. onCreateView sets up the header and
 * the host activity's title, reads the vehicle and dates from the fragment arguments, and starts
 * HitRunReportService. The task builds a query URL and fetches it off the main thread. Back on the
 * main thread it parses the JSON "Data" array into RunReportPojo rows for a
 * VehiclewiseDailyReportsAdapter. A false "Result" either logs the user out (status 2) or shows
 * the server's Description in a toast, and a lost network shows a snackbar.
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
import com.ellero.fleetrobo.adapter.VehiclewiseDailyReportsAdapter;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.RunReportPojo;
import com.ellero.fleetrobo.pojo.VehicleDailyReportPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomDashboardDailyReportsDetailsSecondFragment extends Fragment {

    Context context;
    ListView listView;
    ArrayList<VehicleDailyReportPojo> arrayList = new ArrayList<>();
    String TAG = "DailyReportsDetails";
    ImageView img_logo;
    TextView tv_title;
    LinearLayout ll_header, ll_rootlayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.vehiclewise_daily_reports_detaillayout, null);
        context = getActivity();
        // The logo and title are looked up in the activity's whole view tree, not in this
        // fragment's layout, so a null container (fragment not placed in a view) throws here.
        img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
        tv_title = (TextView) container.getRootView().findViewById(R.id.title);
        img_logo.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("Daily Report");

        listView = (ListView) v.findViewById(R.id.listview);
        ll_rootlayout = (LinearLayout) v.findViewById(R.id.ll_rootlayout);
        ll_header = (LinearLayout) v.findViewById(R.id.ll_root);
        // Color.parseColor throws IllegalArgumentException if COLOR_MAIN is not a valid color
        // string such as "#RRGGBB".
        ll_header.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));

        //---------------------api hit here----------------------------------
        Bundle b = this.getArguments();
        String clientID = b.getString("type");
        String vehicle_ClientID = b.getString("ClientId");
        String vehicle_registration = b.getString("RegistrationNo");
        String startdate = b.getString("startDate");
        String enddate = b.getString("endDate");

        Log.e(TAG, " " + clientID);

        // context, listView and ll_rootlayout are assigned above before the task starts, because
        // onPostExecute uses all three.
        new HitRunReportService(vehicle_ClientID, vehicle_registration, startdate, enddate).execute();

        return v;
    }


    //----------------------hit run report web service--------------------------
    class HitRunReportService extends AsyncTask<String, String, String> {
        /**
         * The request values are copied in at construction, so doInBackground reads nothing from
         * the fragment's arguments.
         */
        String regNo, clientId, startDate, endDate;

        public HitRunReportService(String clientId, String regNo, String startDate, String endDate) {
            this.clientId = clientId;
            this.regNo = regNo;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String resultJson = "";
            String url = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.runReport +
                    "clientId=" + clientId + "&regNo=" + regNo + "&startDate=" + startDate + "&endDate=" + endDate;
            // Only spaces are encoded: a registration "AB 12" becomes "AB%2012", while characters
            // such as '&' or '+' pass through unchanged.
            String url1 = url.replaceAll(" ", "%20");
            resultJson = UrlHit.getData(context, url1);
            return resultJson;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The branch depends on the shared isNetworkAvail flag as it stands when the task
            // finishes, not on the response itself; with the flag set, a null response shows
            // nothing at all.
            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        ArrayList<RunReportPojo> runs = new ArrayList<>();
                        // getBoolean throws if "Result" is missing or not a boolean; the catch
                        // below then leaves the list empty with no message.
                        boolean b = jsonObject.getBoolean("Result");
                        if (b) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            // Every field is read with getString, so one missing key in any entry
                            // aborts the whole list and no rows are shown. An empty array sets an
                            // adapter with no rows.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                RunReportPojo runReportPojo = new RunReportPojo();
                                runReportPojo.setEnd_Location(jsonObject1.getString("End_Location"));
                                runReportPojo.setPollingStart_Time(jsonObject1.getString("PollingStart_Time"));
                                runReportPojo.setMovingTime(jsonObject1.getString("MovingTime"));
                                runReportPojo.setAc_Off_MovingTime(jsonObject1.getString("Ac_Off_MovingTime"));
                                runReportPojo.setTotalIgnition_On(jsonObject1.getString("TotalIgnition_On"));
                                runReportPojo.setStart_Location(jsonObject1.getString("Start_Location"));
                                runReportPojo.setOverspeedingTime(jsonObject1.getString("OverspeedingTime"));
                                runReportPojo.setStoppingTime(jsonObject1.getString("StoppingTime"));
                                runReportPojo.setTravelled_KM(jsonObject1.getString("Travelled_KM"));
                                runReportPojo.setLastIgnitionOff(jsonObject1.getString("LastIgnitionOff"));
                                runReportPojo.setRegistrationNo(jsonObject1.getString("RegistrationNo"));
                                runReportPojo.setIdleTimes(jsonObject1.getString("IdleTimes"));
                                runReportPojo.setAcMovingTime(jsonObject1.getString("AcMovingTime"));
                                runReportPojo.setPollingEnd_Time(jsonObject1.getString("PollingEnd_Time"));
                                runReportPojo.setFirstIgnitionOn(jsonObject1.getString("FirstIgnitionOn"));
                                runReportPojo.setAcStoppingTime(jsonObject1.getString("AcStoppingTime"));
                                runReportPojo.setIdleTimes(jsonObject1.getString("IdleTimes"));
                                runReportPojo.setTotalIgnition_Off(jsonObject1.getString("TotalIgnition_Off"));
                                runs.add(runReportPojo);
                            }
                            VehiclewiseDailyReportsAdapter vehiclewiseDailyReportsAdapter = new VehiclewiseDailyReportsAdapter(context, runs);
                            listView.setAdapter(vehiclewiseDailyReportsAdapter);

                        } else {
                            // optInt gives 0 when "status" is absent, so such responses fall
                            // through to the toast; a missing "Description" throws and is caught
                            // below.
                            if (jsonObject.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                Toast.makeText(context, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        // Parse failures are only printed to the log; the user sees no message and
                        // the list stays as it was.
                        e.printStackTrace();
                    }
                }
            } else {
                // The snackbar is anchored to this fragment's root layout.
                Snackbar.make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT).show();
            }

        }
    }

}
