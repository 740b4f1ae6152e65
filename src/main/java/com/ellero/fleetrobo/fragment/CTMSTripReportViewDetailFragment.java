/*
 * Shows the logged entries of a single trip, identified by the "tripid" fragment argument, in a
 * scrolling list. onCreateView binds the views, reads the signed-in user's alert types and company
 * rights, wires the scroll and close listeners, and posts HitgetAllPlannedTrip to run 200 ms
 * later. That task fetches the trip's LOG records on a background thread, then on the UI thread
 * turns each JSON record into a CTMSTripReportViewDetailPojo, attaches an adapter over the list
 * and scrolls it through timerDelayRunForScroll. The fields currentPageCount and loadmoreflag are
 * shared between the scroll listener, the task and the scroll helper, and
 * ctmsTripReportViewDetailPojoArr stays null until the first successful response.
 */
package com.ellero.fleetrobo.fragment;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.CTMSTripReportViewDetailAdapter;
import com.ellero.fleetrobo.adapter.RegNumberAutocompleteAdapter;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.CTMSTripReportViewDetailPojo;
import com.ellero.fleetrobo.pojo.CompanyPojo;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain Fragment that reads its trip id from getArguments() and its user context from
 * GlobalVariables.userDetailsPojo, so both must be set before the fragment is created.
 */
public class CTMSTripReportViewDetailFragment extends Fragment {

    Button btnsubmit, closebtnobj;
    ListView listView;

    ArrayList<String> arrayAlertTypeList;
    DatePickerDialog datePickerDialog;
    TimePickerDialog timePickerDialog;
    Spinner spinner_time;
    LinearLayout ll_root, ll_rootlayout;

    ArrayList<CTMSTripReportViewDetailPojo> ctmsTripReportViewDetailPojoList;
    ArrayList<CTMSTripReportViewDetailPojo> ctmsTripReportViewDetailPojoArr;
    ImageView img_logo;
    /**
     * Set to 1 by the background fetch when the server returns an empty Data array; while it stays
     * 0 the scroll listener keeps advancing currentPageCount.
     */
    int loadmoreflag;
    ArrayAdapter spinnerAdapterRegisterationNo;
    EditText searchEditText;
    RegNumberAutocompleteAdapter autoCompleteAdapter;
    String selectedRegNo, selectedAlertType,
            strfromDate, strtodDate, selectedTime, selectedCompanyId, strFromTime, strtoTime, tripid;
    /**
     * Maps each company id the user has rights to onto its company name; filled in onCreateView,
     * and a repeated id keeps only the last name seen.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    ArrayList<String> registerationNumberArrList = new ArrayList<>();
    /**
     * Labels for the time-range choices; "User defined" is the sixth entry, at index 5.
     */
    String arrtime[] = {"Today", "Yesterday", "Last 2 days", "Last 5 days", "Last 7 days", "User defined"};
    String searchByArr[] = {"Select", "Trip No.", "Registration No."};
    String searchStr;
    /**
     * One-based page counter: starts at 1 in onCreateView and feeds the scroll position computed
     * in timerDelayRunForScroll.
     */
    int currentPageCount;
    String TAG = "AlertEventReport";
    /**
     * inputformatter parses minute-precision strings, while outputformatter adds seconds and is
     * what getStartOfDay and getEndOfDay format with; the single "M" prints months below ten
     * without a leading zero.
     */
    SimpleDateFormat inputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm");
    SimpleDateFormat outputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
    Context context;
    SharedPreferences sharedPreferences;
    TextView tv_startDate, tv_startTime, tv_endDate, tv_endTime,
            tv_title, title;
    CommonFunction commonFunction = new CommonFunction();
    ArrayList<String> selectedRegList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root of this layout.
        View mainview = inflater.inflate(R.layout.ctms_trip_report_view_detail, null);
        try {
            context = getActivity();

            // The logo and title live in the hosting activity's view tree, reached through
            // container, so container must be non-null here; the logo is hidden and the shared
            // title is reused for this screen.
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("CTMS Trip Report");
            tv_title.setVisibility(View.VISIBLE);

            // If the fragment was added without arguments this throws, the catch below swallows
            // it, and the view is returned only partly wired, with no fetch scheduled.
            tripid = getArguments().getString("tripid");

            // Spinners
            spinner_time = (Spinner) mainview.findViewById(R.id.spinner_time);
            tv_startDate = (TextView) mainview.findViewById(R.id.start_date);
            tv_startTime = (TextView) mainview.findViewById(R.id.start_time);
            tv_endDate = (TextView) mainview.findViewById(R.id.end_date);
            tv_endTime = (TextView) mainview.findViewById(R.id.end_time);

            //Listview
            listView = (ListView) mainview.findViewById(R.id.listview);

            ll_root = (LinearLayout) mainview.findViewById(R.id.ll_root);


            closebtnobj = (Button) mainview.findViewById(R.id.closebtnobj);

            searchEditText = (EditText) mainview.findViewById(R.id.search);

            ll_rootlayout = (LinearLayout) mainview.findViewById(R.id.ll_rootlayout);

            // Paging restarts from page 1 on every view creation, with loading more still allowed.
            currentPageCount = 1;
            loadmoreflag = 0;

            ctmsTripReportViewDetailPojoList = new ArrayList<>();

            sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);

            boolean vehicleSpecific = sharedPreferences.getBoolean("vehicleSpecific", false);
            UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;
            arrayAlertTypeList = new ArrayList<>();
            // Copies the user's alert list so later changes to this list do not touch the shared
            // user details object.
            arrayAlertTypeList.addAll(userDetailsPojo.getAlertList());

            ArrayList<CompanyPojo> arrCopmanyrights = userDetailsPojo.getArrCopmanyrights();
            ArrayList<String> copmanyList = new ArrayList<>();
            // Builds the id-to-name map and a parallel list of names in the same order as
            // arrCopmanyrights, so index 0 of copmanyList matches index 0 of the rights list.
            for (int i = 0; i < arrCopmanyrights.size(); i++) {
                hashMap.put(arrCopmanyrights.get(i).getCompanyId(), arrCopmanyrights.get(i).getCompanyName());
                copmanyList.add(arrCopmanyrights.get(i).getCompanyName());
            }


            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Fires only when scrolling has fully stopped and the last row on screen is
                    // the last loaded item; for example, with 20 items loaded this needs
                    // getLastVisiblePosition() to equal 19.
                    if (scrollState == SCROLL_STATE_IDLE && listView.getLastVisiblePosition() == ctmsTripReportViewDetailPojoArr.size() - 1) {
                        if (loadmoreflag == 0) {

                            // Advances the page only while the server has not yet reported an
                            // empty Data array.
                            currentPageCount++;
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });

            closebtnobj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns to the previous screen by popping this fragment off the back stack.
                    getFragmentManager().popBackStack();
                }
            });

            Handler handler = new Handler();
            // The 200 ms delay lets onCreateView finish and the view attach before the request
            // starts; the runnable reads selectedCompanyId when it runs, so it sees the value
            // assigned a few lines below.
            handler.postDelayed(new Runnable() {
                public void run() {

                    new HitgetAllPlannedTrip(selectedCompanyId).execute();
                }
            }, 200);


            // Defaults the selected company to the first one the user has rights to; with no
            // company rights selectedCompanyId stays null.
            if (copmanyList.size() > 0) {
                selectedCompanyId = arrCopmanyrights.get(0).getCompanyId();
            }


        } catch (Exception e) {
            // Any failure during setup is only printed, and the view is still returned so the
            // screen opens.
            e.printStackTrace();
        }

        return mainview;
    }

    /**
     * Scrolls the list after the given delay in milliseconds, aiming at the row for the current
     * page: position (currentPageCount * 10) - 11, so page 2 gives 9, the last of the first ten
     * rows, and page 1 gives -1.
     */
    public void timerDelayRunForScroll(long time) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {

                    // Errors such as a list that is not yet laid out are swallowed so a failed
                    // scroll never crashes the screen.
                    listView.smoothScrollToPosition((currentPageCount * 10) - 11);
                } catch (Exception e) {

                }
            }
        }, time);
    }


    public void showSnackbar() {
        // Anchored to ll_rootlayout, so the message appears at the bottom of this fragment's
        // layout; it is shown when the global network flag is false after a request.
        Snackbar snackbar = Snackbar.make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    /**
     * One-shot background request for the trip's log records; the string result is the raw
     * response, parsed again on the UI thread in onPostExecute.
     */
    class HitgetAllPlannedTrip extends AsyncTask<String, String, String> {
        String clientID;

        public HitgetAllPlannedTrip(String clientID) {
            this.clientID = clientID;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;

            // The trip id and the fixed Type=LOG are appended straight onto the service URL;
            // spaces are then encoded as %20 so the request line stays valid.
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetTripDetailsById + "TripID=" + tripid + "&Type=" + "LOG";
            String urlFinal = url.replaceAll(" ", "%20");

            String response = UrlHit.getData(context, urlFinal);
            try {

                // Parsed here only to detect an empty Data array and stop further paging; a
                // non-JSON or error response just prints the exception, and the raw string is
                // still returned.
                JSONObject jsonObject = new JSONObject(response);
                JSONArray Data = jsonObject.getJSONArray("Data");
                if (Data.length() == 0) {
                    loadmoreflag = 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Closes any progress dialog held by the shared MyProgressBar instance before the
            // result is handled, whichever branch follows.
            MyProgressBar.getInstance().dismissProgressDialog();
            // The global network flag decides between handling the response and showing the
            // offline snackbar; a null response with the network up shows nothing.
            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean result = jsonObject.getBoolean("Result");
                        if (result == true) {

                            JSONArray data = jsonObject.getJSONArray("Data");

                            CTMSTripReportViewDetailPojo tripViewDetailPojo;
                            // Each record must carry every key read below, since getString throws
                            // when a key is absent; that aborts the loop, records added before it
                            // stay in the list, and no adapter is attached for this response.
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jsonObject1 = data.getJSONObject(i);

                                tripViewDetailPojo = new CTMSTripReportViewDetailPojo();

                                tripViewDetailPojo.setATA(jsonObject1.getString("ATA"));
                                tripViewDetailPojo.setATD(jsonObject1.getString("ATD"));
                                tripViewDetailPojo.setCancelledBy(jsonObject1.getString("CancelledBy"));
                                tripViewDetailPojo.setCancelledDateTime(jsonObject1.getString("CancelledDateTime"));
                                tripViewDetailPojo.setChmbrNo(jsonObject1.getString("ChmbrNo"));
                                tripViewDetailPojo.setClientName(jsonObject1.getString("ClientName"));
                                tripViewDetailPojo.setCompanyName(jsonObject1.getString("CompanyName"));
                                tripViewDetailPojo.setDryKM(jsonObject1.getString("DryKM"));
                                tripViewDetailPojo.setEndGeoDetails(jsonObject1.getString("EndGeoDetails"));
                                tripViewDetailPojo.setEndGeoInDateTime(jsonObject1.getString("EndGeoInDateTime"));
                                tripViewDetailPojo.setEndGeoOutDateTime(jsonObject1.getString("EndGeoOutDateTime"));
                                tripViewDetailPojo.setFK_ClientId(jsonObject1.getString("FK_ClientId"));
                                tripViewDetailPojo.setFK_CompanyId(jsonObject1.getString("FK_CompanyId"));
                                tripViewDetailPojo.setFK_End_GeoId(jsonObject1.getString("FK_End_GeoId"));
                                tripViewDetailPojo.setFK_HubId(jsonObject1.getString("FK_HubId"));
                                tripViewDetailPojo.setFK_Start_GeoId(jsonObject1.getString("FK_Start_GeoId"));
                                tripViewDetailPojo.setFK_TransTripId(jsonObject1.getString("FK_TransTripId"));
                                tripViewDetailPojo.setFirstChauffeur(jsonObject1.getString("FirstChauffeur"));
                                tripViewDetailPojo.setFrom(jsonObject1.getString("From"));
                                tripViewDetailPojo.setGeoInDatetime(jsonObject1.getString("GeoInDatetime"));
                                tripViewDetailPojo.setGeoName(jsonObject1.getString("GeoName"));
                                tripViewDetailPojo.setGeoOutDatetime(jsonObject1.getString("GeoOutDatetime"));
                                tripViewDetailPojo.setHelperName(jsonObject1.getString("HelperName"));
                                tripViewDetailPojo.setIsManualUpdate(jsonObject1.getString("IsManualUpdate"));
                                tripViewDetailPojo.setManual_End_By(jsonObject1.getString("Manual_End_By"));
                                tripViewDetailPojo.setManual_End_DateTime(jsonObject1.getString("Manual_End_DateTime"));
                                tripViewDetailPojo.setManual_Start_By(jsonObject1.getString("Manual_Start_By"));
                                tripViewDetailPojo.setManual_Start_DateTime(jsonObject1.getString("Manual_Start_DateTime"));
                                tripViewDetailPojo.setPK_LogTripId(jsonObject1.getString("PK_LogTripId"));
                                tripViewDetailPojo.setReason(jsonObject1.getString("Reason"));
                                tripViewDetailPojo.setRegistrationNo(jsonObject1.getString("RegistrationNo"));
                                tripViewDetailPojo.setReportType(jsonObject1.getString("ReportType"));
                                tripViewDetailPojo.setRouteType(jsonObject1.getString("RouteType"));
                                tripViewDetailPojo.setRouteTypeId(jsonObject1.getString("RouteTypeId"));
                                tripViewDetailPojo.setSecondChauffeur(jsonObject1.getString("SecondChauffeur"));
                                tripViewDetailPojo.setStartGeoInDateTime(jsonObject1.getString("StartGeoInDateTime"));
                                tripViewDetailPojo.setStartGeoOutDateTime(jsonObject1.getString("StartGeoOutDateTime"));
                                tripViewDetailPojo.setTo(jsonObject1.getString("To"));
                                tripViewDetailPojo.setTravelDate(jsonObject1.getString("TravelDate"));
                                tripViewDetailPojo.setTravelKm(jsonObject1.getString("TravelKm"));
                                tripViewDetailPojo.setTripNo(jsonObject1.getString("TripNo"));
                                tripViewDetailPojo.setTripStatus(jsonObject1.getString("TripStatus"));
                                tripViewDetailPojo.setType(jsonObject1.getString("Type"));
                                tripViewDetailPojo.setAlertType(jsonObject1.getString("alertType"));
                                tripViewDetailPojo.setAlertValue(jsonObject1.getString("alertValue"));
                                tripViewDetailPojo.setChamberNo(jsonObject1.getString("chamberNo"));
                                tripViewDetailPojo.setDeviceDateTime(jsonObject1.getString("deviceDateTime"));
                                tripViewDetailPojo.setEndGeoName(jsonObject1.getString("endGeoName"));
                                tripViewDetailPojo.setLat(jsonObject1.getString("lat"));
                                tripViewDetailPojo.setLng(jsonObject1.getString("lng"));
                                tripViewDetailPojo.setLocation(jsonObject1.getString("location"));
                                tripViewDetailPojo.setRegNo(jsonObject1.getString("regNo"));
                                tripViewDetailPojo.setStartGeoName(jsonObject1.getString("startGeoName"));
                                tripViewDetailPojo.setTemp(jsonObject1.getString("temp"));


                                // Appends to the existing list rather than replacing it, so a
                                // second response would add its records after those already
                                // loaded.
                                ctmsTripReportViewDetailPojoList.add(tripViewDetailPojo);


                            }

                            ll_root.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN_BLACK));
                            // Both list fields then refer to the same list object, so the adapter
                            // and the scroll listener see the same entries.
                            ctmsTripReportViewDetailPojoArr = ctmsTripReportViewDetailPojoList;
                            int CurrentListSize = ctmsTripReportViewDetailPojoArr.size();
                            CTMSTripReportViewDetailAdapter adapter = new CTMSTripReportViewDetailAdapter(context, ctmsTripReportViewDetailPojoArr);
                            listView.setAdapter(adapter);
                            // An empty but successful response still attaches an empty adapter and
                            // shows the "No data found" toast.
                            if (ctmsTripReportViewDetailPojoArr.size() == 0)
                                Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();

                            // Runs the scroll almost at once; on page 1 the target position is -1.
                            timerDelayRunForScroll(1);

                        } else if(jsonObject.optInt("status") == 2){
                            CommonFunction.LogoutEvent(context);
                        }else {
                            Toast.makeText(context, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            } else {

                showSnackbar();
            }
        }
    }

    /**
     * Groups the date range, alert types, registration numbers, mobile and all flags and client id
     * of a report request; the Boolean fields are boxed, so an unset flag reads as null, not
     * false.
     */
    class RequestPojo {
        String startDate;
        String endDate;
        List<String> alertType;
        List<String> regNo;
        Boolean isMobile;
        Boolean isAll;
        String clientId;

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public List<String> getAlertType() {
            return alertType;
        }

        public void setAlertType(List<String> alertType) {
            this.alertType = alertType;
        }

        public List<String> getRegNo() {
            return regNo;
        }

        public void setRegNo(List<String> regNo) {
            this.regNo = regNo;
        }

        /**
         * Getter and setter drop the "is" prefix of isMobile; getAll and setAll below do the same
         * for isAll.
         */
        public Boolean getMobile() {
            return isMobile;
        }

        public void setMobile(Boolean mobile) {
            isMobile = mobile;
        }

        public Boolean getAll() {
            return isAll;
        }

        public void setAll(Boolean all) {
            isAll = all;
        }

        public String getClientId() {
            return clientId;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }
    }


    /**
     * Moves the given date to 23:59:59.999 in the device's default time zone and formats it with
     * outputformatter; the milliseconds are set but not printed, so the string ends in 23:59:59.
     */
    public String getEndOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return outputformatter.format(calendar.getTime());
    }

    /**
     * Moves the given date to midnight at the start of the same day in the default time zone and
     * formats it as the string ending in 00:00:00, the lower bound matching getEndOfDay.
     */
    public String getStartOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return outputformatter.format(calendar.getTime());
    }


    /**
     * These lifecycle overrides only call through to Fragment and add no behaviour of their own.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }


}
