/*
 * Shows a paged list of inbound planned trips. onCreateView reads the user's role and
 * vehicle-specific flag from preferences and starts HitGetPlannedTrips for page 1, which posts a
 * JSON request, parses the trips into arrayList and attaches or refreshes the list adapter. A
 * scroll listener waits for the user to drag to the bottom of the list. When fewer rows are loaded
 * than the server's TotalItem count, updateListview waits five seconds, increments page and
 * fetches the next page, which is appended to the same list. Loading and userScrolled gate the
 * listener so that one drag to the bottom schedules only one delayed fetch.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.InboundPlannedTripAdapter;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.PlannedTripPojo;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InboundPlannedTripFragment extends Fragment {


    Context context;
    TextView tv_title;
    ImageView img_logo;
    ArrayList<PlannedTripPojo> arrayList;
    SharedPreferences sharedPreferences;
    boolean isvehiclSpecific;
    int roleId;
    String fkCompany_id;
    InboundPlannedTripAdapter plannedTripADdapter;
    ListView listView;
    LinearLayout ll_root;
    LinearLayout loadItemsLayout;
    /**
     * Loading is true from the moment a next-page fetch is scheduled until the delayed runnable
     * has started it; userScrolled records that a touch scroll has happened since the last bottom
     * check.
     */
    Boolean Loading = false, userScrolled = false;
    /**
     * page is the 1-based page last requested and is sent as CurrentPage with 10 rows per page;
     * totalRecords holds TotalItem from the latest successful response and stays 0 until the first
     * one arrives, so no further page is requested before then.
     */
    int page = 1, totalRecords = 0;


    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.inbound_planned_trip_layout, null);
        context = getActivity();
        // The logo and title views are looked up in the container's root view rather than in the
        // inflated layout, so this fragment hides the logo and sets its own title there.
        img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
        tv_title = (TextView) container.getRootView().findViewById(R.id.title);

        img_logo.setVisibility(View.GONE);

        tv_title.setText("Inbound Planned Trip");
        tv_title.setVisibility(View.VISIBLE);
        listView=(ListView)view.findViewById(R.id.listview);
        ll_root=(LinearLayout)view.findViewById(R.id.ll_root);
        loadItemsLayout=(LinearLayout)view.findViewById(R.id.loadItemsLayout);
        ll_root.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
        // The request starts after arrayList and the preference fields are assigned, so the
        // first page is asked for with the user's role and vehicle-specific flag.
        arrayList=new ArrayList<>();
        sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);
        isvehiclSpecific = sharedPreferences.getBoolean("vehicleSpecific", false);
        roleId = sharedPreferences.getInt("roleId", 0);
        fkCompany_id = GlobalVariables.userDetailsPojo.getFk_companyid();
        new HitGetPlannedTrips().execute(page+"");


        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the touch-scroll state sets userScrolled, so the onScroll calls that happen
                // during layout or when the adapter is set cannot start a load on their own.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    userScrolled = true;

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int pg = firstVisibleItem + visibleItemCount;
                System.out.println("LLLLLL" + pg);

                // Now check if userScrolled is true and also check if
                // the item is end then update list view and set
                // userScrolled to false
                if (userScrolled
                        && firstVisibleItem + visibleItemCount == totalItemCount
                        && !Loading) {
                    // Clearing userScrolled here means another touch scroll is needed before the
                    // bottom check can pass again.
                    userScrolled = false;
                    Loading = true;
                    // For example, with totalRecords 25 and 20 rows loaded, page 3 is requested;
                    // once 25 rows are loaded, 25 < 25 is false and the toast shows instead.
                    if (arrayList.size() < totalRecords) {
                        updateListview();
                    } else {
                        Toast.makeText(context, "No more trips", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        return view;

    }

    /**
     * Shows the footer loading layout, then after 5000 ms increments page, starts the next
     * HitGetPlannedTrips, hides the footer and clears Loading; execute returns at once, so the
     * footer is hidden when the request starts, not when it finishes.
     */
    void updateListview() {
        loadItemsLayout.setVisibility(View.VISIBLE);
        // The Handler is created on the UI thread, where onScroll runs, so the runnable also runs
        // there, which is where AsyncTask.execute has to be called.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                new HitGetPlannedTrips().execute(page+"");

                loadItemsLayout.setVisibility(View.GONE);

                Loading = false;
            }
        }, 5000);

    }


     /**
      * Each instance handles one page: onPreExecute shows the shared progress dialog,
      * doInBackground builds and posts the request, and onPostExecute appends the results to
      * arrayList on the UI thread.
      */
     class HitGetPlannedTrips extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... strings) {
            // strings[0] is the page number as text and is sent unchanged as CurrentPage.
            String pageNo = strings[0];
            UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;
            String fk_companyid = userDetailsPojo.getFk_companyid();
            String userid = userDetailsPojo.getUserid();

            String link = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.InboundPlannedTrips;
            JSONObject jsonObject = new JSONObject();
            String jsonString = "";
            try {
                // The company and user ids are read from the global user details when the request
                // is made, while roleId and the vehicle flag are the values read in onCreateView.
                jsonObject.put("CompanyId", fk_companyid);
                jsonObject.put("UserId", userid);
                jsonObject.put("RoleId", roleId);
                jsonObject.put("VehicleSpecific", isvehiclSpecific);
                jsonObject.put("RowPerPage", "10");
                jsonObject.put("CurrentPage", pageNo);
                jsonString = jsonObject.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Spaces in the URL are percent-encoded before posting, and the response text is
            // handed to onPostExecute, which ignores a null value.
            String responce = UrlHit.postData(link.replaceAll(" ", "%20"), jsonString, "Text", context);
            return responce;

        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            MyProgressBar.getInstance().dismissProgressDialog();
            // The global network flag is checked only after the request has returned.
            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean result = jsonObject.getBoolean("Result");
                        // On success, the rows from this page are appended and never replace
                        // earlier ones, so arrayList grows page by page.
                        if (result) {

                            JSONObject dataObj = jsonObject.getJSONObject("Data");
                            JSONArray dataArray = dataObj.getJSONArray("PlanedTripList");
                            // TotalItem is taken from BasicPaging only after this page's rows are
                            // added, and the scroll listener compares it with arrayList.size().
                            JSONObject jsonObject1 = dataObj.getJSONObject("BasicPaging");
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject PlanedTripObj = dataArray.getJSONObject(i);
                                PlannedTripPojo plannedTripPojo=new PlannedTripPojo();

                                plannedTripPojo.setRegistration_No(PlanedTripObj.getString("Registration_No"));
                                plannedTripPojo.setATA(PlanedTripObj.getString("ATA"));
                                plannedTripPojo.setATD(PlanedTripObj.getString("ATD"));

                                plannedTripPojo.setDelayTime(PlanedTripObj.getString("DelayTime"));
                                plannedTripPojo.setLocationN(PlanedTripObj.getString("Location"));
                                plannedTripPojo.setEnd_Geo_Location(PlanedTripObj.getString("End_Geo_Location"));
                                plannedTripPojo.setETA(PlanedTripObj.getString("ETA"));
                                plannedTripPojo.setRTA(PlanedTripObj.getString("RTA"));
                                plannedTripPojo.setETD(PlanedTripObj.getString("ETD"));
                                plannedTripPojo.setStart_Geo_Location(PlanedTripObj.getString("Start_Geo_Location"));
                                plannedTripPojo.setTravel_Date(PlanedTripObj.getString("Travel_Date"));
                                plannedTripPojo.setTrip_Status(PlanedTripObj.getString("Trip_Status"));
                                plannedTripPojo.setTrip_No(PlanedTripObj.getString("Trip_No"));
                                plannedTripPojo.setRoute_Name(PlanedTripObj.getString("Route_Name"));
                                arrayList.add(plannedTripPojo);

                            }

                            // The adapter is created once around arrayList; later pages add to
                            // that same list and then call notifyDataSetChanged.
                            if(plannedTripADdapter==null) {
                                plannedTripADdapter=new InboundPlannedTripAdapter(context,arrayList);
                                listView.setAdapter(plannedTripADdapter);
                            }else {
                                plannedTripADdapter.notifyDataSetChanged();

                            }
                            totalRecords = jsonObject1.getInt("TotalItem");

                        } else {
                            // A failed result with status 2 triggers CommonFunction.LogoutEvent;
                            // any other failure shows the server's Description text.
                            if (jsonObject.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                Toast.makeText(context, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (JSONException e) {
                        // If the response is malformed or a key is missing, parsing stops; rows
                        // added before the exception stay in arrayList, but the adapter is neither
                        // created nor notified for this page.
                        e.printStackTrace();
                    }

                }

            }else {
                Toast.makeText(context, "No Network", Toast.LENGTH_SHORT).show();
            }
        }


    }
}
