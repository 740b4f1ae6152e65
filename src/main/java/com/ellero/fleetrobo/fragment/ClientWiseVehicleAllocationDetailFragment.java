/*
 * Displays the detail rows of one trip, named by the "tripid" fragment argument, as a list inside
 * the host activity's layout. onCreateView binds the views, copies alert types and company rights
 * from the global user details, and starts HitgetAllPlannedTrip. That task fetches the trip over
 * HTTP on a background thread and fills ctmsPlannedTripPojoList before handing it to a new
 * adapter. HitgetAllSearchedPlannedTrip queries the trip list service by trip or registration
 * number and replaces the shown rows rather than extending them. The row lists, currentPageCount
 * and loadmoreflag are shared by these tasks, the scroll listener and timerDelayRunForScroll.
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
import com.ellero.fleetrobo.adapter.ClientWiseVehicleAllocationDetailAdapter;
import com.ellero.fleetrobo.adapter.RegNumberAutocompleteAdapter;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.ClientWiseVehicleAllocationDetailPojo;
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
 * Fragment showing one trip's detail rows; it must be created with an arguments bundle that holds
 * "tripid", and it expects GlobalVariables.userDetailsPojo to be filled beforehand.
 */
public class ClientWiseVehicleAllocationDetailFragment extends Fragment {

    LinearLayout ll_root, ll_rootlayout;
    Button btnsubmit, closebtnobj;
    Spinner spinner_time;
    TextView tv_title, title;
    Context context;
    SharedPreferences sharedPreferences;
    ImageView img_logo;
    TimePickerDialog timePickerDialog;
    DatePickerDialog datePickerDialog;
    TextView tv_startDate, tv_startTime, tv_endDate, tv_endTime;
    ListView listView;
    ArrayList<String> arrayAlertTypeList;
    RegNumberAutocompleteAdapter autoCompleteAdapter;
    EditText searchEditText;
    /**
     * Maps each company id from the user's company rights to its company name; it is filled once
     * in onCreateView.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    ArrayList<String> registerationNumberArrList = new ArrayList<>();
    ArrayAdapter spinnerAdapterRegisterationNo;
    /**
     * Points at the list the adapter currently shows; the scroll listener and the scroll timer
     * read its size and position, so it must be set before the user can scroll.
     */
    ArrayList<ClientWiseVehicleAllocationDetailPojo> ctmsPlannedTripPojoArr;
    /**
     * Rows gathered by HitgetAllPlannedTrip; that task appends to this list, so running it again
     * without clearing the list keeps the earlier rows.
     */
    ArrayList<ClientWiseVehicleAllocationDetailPojo> ctmsPlannedTripPojoList;
    /**
     * Labels for the time range choices.
     */
    String[] arrtime = {"Today", "Yesterday", "Last 2 days", "Last 5 days", "Last 7 days", "User defined"};
    /**
     * Labels for the search choices; HitgetAllSearchedPlannedTrip compares selectedTime with "Trip
     * No." and "Registration No." by exact string match.
     */
    String[] searchByArr = {"Select", "Trip No.", "Registration No."};

    String TAG = "AlertEventReport";
    String selectedAlertType;
    /**
     * One-based page counter, reset to 1 in onCreateView and raised by the scroll listener.
     */
    int currentPageCount;
    /**
     * 0 while more rows may follow; HitgetAllPlannedTrip sets it to 1 when the server returns an
     * empty "Data" array, which stops the scroll listener from raising currentPageCount.
     */
    int loadmoreflag;
    String searchStr;
    String selectedRegNo;
    String strfromDate, strtodDate, selectedCompanyId;
    String selectedTime, strFromTime, strtoTime;
    String tripid;
    SimpleDateFormat inputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm");
    /**
     * Used by getStartOfDay and getEndOfDay; the month has no leading zero, the day is always two
     * digits, and milliseconds are not printed.
     */
    SimpleDateFormat outputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
    CommonFunction commonFunction = new CommonFunction();
    ArrayList<String> selectedRegList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout parameters are not applied from
        // a container.
        View rootView = inflater.inflate(R.layout.client_wise_vehicle_allocation_report_details, null);
        try {
            context = getActivity();
            // The logo and title live in the host activity's layout, found through the container's
            // root view; a null container throws here and is handled by the catch below.
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("Client Wise Vehicle Allocation");
            tv_title.setVisibility(View.VISIBLE);


            // A missing arguments bundle throws here, which skips the rest of the setup and shows
            // the error toast instead.
            tripid = getArguments().getString("tripid");

            spinner_time = (Spinner) rootView.findViewById(R.id.spinner_time);
            tv_startDate = (TextView) rootView.findViewById(R.id.start_date);
            tv_startTime = (TextView) rootView.findViewById(R.id.start_time);
            tv_endDate = (TextView) rootView.findViewById(R.id.end_date);
            tv_endTime = (TextView) rootView.findViewById(R.id.end_time);
            listView = (ListView) rootView.findViewById(R.id.listview);
            ll_root = (LinearLayout) rootView.findViewById(R.id.ll_root);
            closebtnobj = (Button) rootView.findViewById(R.id.closebtnobj);
            searchEditText = (EditText) rootView.findViewById(R.id.search);
            ll_rootlayout = (LinearLayout) rootView.findViewById(R.id.ll_rootlayout);
            currentPageCount = 1;
            loadmoreflag = 0;
            ctmsPlannedTripPojoList = new ArrayList<>();

            sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);
            // Read from the same preferences file the app stores user details in; the value is not
            // used further in this method.
            boolean isvehiclespecific = sharedPreferences.getBoolean("vehicleSpecific", false);


            UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;
            arrayAlertTypeList = new ArrayList<>();
            // Copies the alert list so later changes to this fragment's list do not touch the
            // global user details.
            arrayAlertTypeList.addAll(userDetailsPojo.getAlertList());

            ArrayList<CompanyPojo> arrCompnay = userDetailsPojo.getArrCopmanyrights();
            ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < arrCompnay.size(); i++) {
                hashMap.put(arrCompnay.get(i).getCompanyId(), arrCompnay.get(i).getCompanyName());
                arrayList.add(arrCompnay.get(i).getCompanyName());
            }

            // next page is counted once the list is scrolled to its last item
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Scroll state 0 is SCROLL_STATE_IDLE; the page is counted only when scrolling
                    // has stopped with the last row visible and loadmoreflag still 0, so a 10-row
                    // list ending at index 9 raises currentPageCount from 1 to 2.
                    if (scrollState == 0 && listView.getLastVisiblePosition() == ctmsPlannedTripPojoArr.size() - 1 && loadmoreflag == 0)
                        currentPageCount++;


                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });

            // Closing removes this fragment by popping the fragment back stack, returning to
            // whatever was shown before it.
            closebtnobj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFragmentManager().popBackStack();
                }
            });

            // The task is started before selectedCompanyId is assigned below, so its constructor
            // receives the value that field holds at this point.
            new HitgetAllPlannedTrip(selectedCompanyId).execute();
            if (arrayList.size() > 0) {
                // The first company in the user's rights becomes the selected company; with no
                // companies the field keeps its previous value.
                selectedCompanyId = arrCompnay.get(0).getCompanyId();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Unable to load details. Please try again.", Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }


    /**
     * Posts a delayed smooth scroll on the main thread so it runs after the new adapter has been
     * laid out; any failure while scrolling is ignored.
     */
    public void timerDelayRunForScroll(long time) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    // The target is the row just before the current page starts, counting ten rows
                    // per page: page 2 gives 2*10-11 = 9, the last row of the first ten, and page
                    // 1 gives -1.
                    listView.smoothScrollToPosition(currentPageCount * 10 - 11);

                } catch (Exception e) {
                }
            }
        }, time);
    }

    /**
     * Shown by both fetch tasks when GlobalVariables.isNetworkAvail is false after a request.
     */
    public void showSnackbar() {
        Snackbar snackbar = Snackbar
                .make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    /**
     * Keeps the calendar date of the given time and moves the clock to 23:59:59.999 in the
     * device's default time zone, then formats it with outputformatter, which drops the
     * milliseconds and prints 23:59:59.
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
     * Same as getEndOfDay but moves the clock to 00:00:00.000, so the formatted string ends in
     * 00:00:00.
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


    /**
     * Loads the detail rows of the trip in tripid: the request runs in doInBackground and the
     * parsing and list update run in onPostExecute on the main thread; clientID is stored but the
     * request is built from tripid only.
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
            UserDetailsPojo userDetailsPojo;
            userDetailsPojo = GlobalVariables.userDetailsPojo;

            // The request URL is the service base, the trip details path and the TripID query
            // parameter; spaces are then encoded as %20, and no other character is escaped.
            String ip = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.getTripDetails + "TripID=" + tripid;
            ip = ip.replaceAll(" ", "%20");
            String response = UrlHit.getData(context, ip);
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("Data");
                // An empty "Data" array marks that no more rows are available, which turns off
                // page counting in the scroll listener; a body that is not valid JSON is only
                // logged here and is still returned for onPostExecute.
                if (jsonArray.length() == 0)
                    loadmoreflag = 1;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The progress dialog is dismissed first so it closes on every outcome, including
            // network failure and parse errors.
            MyProgressBar.getInstance().dismissProgressDialog();
            if (GlobalVariables.isNetworkAvail) {

                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);

                        // A false "Result" shows the server's "Description" text instead of
                        // changing the list.
                        if (jsonObject.getBoolean("Result")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            // Each element must contain every key read below; getString throws on
                            // a missing key, which ends the loop, keeps the rows already appended,
                            // and skips setting the adapter.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject job = jsonArray.getJSONObject(i);

                                ClientWiseVehicleAllocationDetailPojo ctmsPlannedTripPojo = new ClientWiseVehicleAllocationDetailPojo();

                                ctmsPlannedTripPojo.setATA(job.getString("ATA"));
                                ctmsPlannedTripPojo.setATD(job.getString("ATD"));
                                ctmsPlannedTripPojo.setChamberNo(job.getString("ChamberNo"));
                                ctmsPlannedTripPojo.setCurrentTemp(job.getString("CurrentTemp"));
                                ctmsPlannedTripPojo.setEndGeoInDatetime(job.getString("EndGeoInDatetime"));
                                ctmsPlannedTripPojo.setEndGeoOutDatetime(job.getString("EndGeoOutDatetime"));
                                ctmsPlannedTripPojo.setFK_From_Geo_ID(job.getString("FK_From_Geo_ID"));
                                ctmsPlannedTripPojo.setFK_To_Geo_ID(job.getString("FK_To_Geo_ID"));
                                ctmsPlannedTripPojo.setFrom_Address(job.getString("From_Address"));
                                ctmsPlannedTripPojo.setFrom_Location(job.getString("From_Location"));
                                ctmsPlannedTripPojo.setMaxTemp(job.getString("MaxTemp"));
                                ctmsPlannedTripPojo.setMinTemp(job.getString("MinTemp"));
                                ctmsPlannedTripPojo.setPK_Det_Trip_ID(job.getString("PK_Det_Trip_ID"));
                                ctmsPlannedTripPojo.setProductType(job.getString("ProductType"));
                                ctmsPlannedTripPojo.setStartGeoInDatetime(job.getString("StartGeoInDatetime"));
                                ctmsPlannedTripPojo.setStartGeoOutDatetime(job.getString("StartGeoOutDatetime"));
                                ctmsPlannedTripPojo.setTo_Address(job.getString("To_Address"));
                                ctmsPlannedTripPojo.setTo_Location(job.getString("To_Location"));
                                ctmsPlannedTripPojo.setTravel_Distance(job.getString("Travel_Distance"));
                                ctmsPlannedTripPojo.setTravel_Time(job.getString("Travel_Time"));
                                ctmsPlannedTripPojoList.add(ctmsPlannedTripPojo);

                            }
                            ll_root.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN_BLACK));
                            // Both fields now refer to the same list object, so later appends to
                            // ctmsPlannedTripPojoList are also seen through
                            // ctmsPlannedTripPojoArr.
                            ctmsPlannedTripPojoArr = ctmsPlannedTripPojoList;
                            int size = ctmsPlannedTripPojoArr.size();
                            // A new adapter is built on every successful load instead of notifying
                            // the old one.
                            ClientWiseVehicleAllocationDetailAdapter clientWiseVehicleAllocationDetailAdapter = new ClientWiseVehicleAllocationDetailAdapter(context, ctmsPlannedTripPojoArr);
                            listView.setAdapter(clientWiseVehicleAllocationDetailAdapter);
                            // A 1 ms delay is enough to run the scroll after this callback returns
                            // and the list has taken the new adapter.
                            timerDelayRunForScroll(1);

                        } else {
                            Toast.makeText(context, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();

                        }

                    } catch (JSONException ex) {
                        ex.printStackTrace();

                    }


                }
            } else {
                showSnackbar();
            }

        }


    }


    /**
     * Searches the trip list service for the first page of ten trips matching searchStr, either by
     * trip number or by registration number as chosen in selectedTime, and shows the result in
     * place of the current rows.
     */
    class HitgetAllSearchedPlannedTrip extends AsyncTask<String, String, String> {
        String clientID;

        public HitgetAllSearchedPlannedTrip(String clientID) {
            this.clientID = clientID;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            UserDetailsPojo userDetailsPojo;
            userDetailsPojo = GlobalVariables.userDetailsPojo;
            String ip = null;

            // Both branches request RowPerpage=10 and CurrentPage=1 for the user's company and
            // user id and differ only in the SearchBy value; searchStr is appended as given, with
            // only spaces encoded on the next line.
            if (selectedTime.equals("Trip No."))
                ip = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.getAllTrips + "CompanyId=" + userDetailsPojo.getFk_companyid() + "&UserId=" +
                        userDetailsPojo.getUserid() + "&RowPerpage=10&CurrentPage=1&SearchBy=TripNo&SearchValue=" + searchStr;
             else if (selectedTime.equals("Registration No."))
                ip = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.getAllTrips + "CompanyId=" + userDetailsPojo.getFk_companyid() + "&UserId=" +
                        userDetailsPojo.getUserid() + "&RowPerpage=10&CurrentPage=1&SearchBy=RegistrationNo&SearchValue=" + searchStr;

            ip = ip.replaceAll(" ", "%20");
            String response = UrlHit.getData(context, ip);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            MyProgressBar.getInstance().dismissProgressDialog();
            if (GlobalVariables.isNetworkAvail) {

                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);

                        if (jsonObject.getBoolean("Result")) {
                            // This local list shadows the field of the same name, so search
                            // results start empty each time and leave the rows gathered by
                            // HitgetAllPlannedTrip unchanged.
                            ArrayList<ClientWiseVehicleAllocationDetailPojo> ctmsPlannedTripPojoList = new ArrayList<>();
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject job = jsonArray.getJSONObject(i);

                                ClientWiseVehicleAllocationDetailPojo ctmsPlannedTripPojo = new ClientWiseVehicleAllocationDetailPojo();

                                // Reads the same keys as HitgetAllPlannedTrip except ProductType,
                                // which is left unset on search rows; any missing key aborts
                                // parsing through the JSONException handler.
                                ctmsPlannedTripPojo.setATA(job.getString("ATA"));
                                ctmsPlannedTripPojo.setATD(job.getString("ATD"));
                                ctmsPlannedTripPojo.setChamberNo(job.getString("ChamberNo"));
                                ctmsPlannedTripPojo.setCurrentTemp(job.getString("CurrentTemp"));
                                ctmsPlannedTripPojo.setEndGeoInDatetime(job.getString("EndGeoInDatetime"));
                                ctmsPlannedTripPojo.setEndGeoOutDatetime(job.getString("EndGeoOutDatetime"));
                                ctmsPlannedTripPojo.setFK_From_Geo_ID(job.getString("FK_From_Geo_ID"));
                                ctmsPlannedTripPojo.setFK_To_Geo_ID(job.getString("FK_To_Geo_ID"));
                                ctmsPlannedTripPojo.setFrom_Address(job.getString("From_Address"));
                                ctmsPlannedTripPojo.setFrom_Location(job.getString("From_Location"));
                                ctmsPlannedTripPojo.setMaxTemp(job.getString("MaxTemp"));
                                ctmsPlannedTripPojo.setMinTemp(job.getString("MinTemp"));
                                ctmsPlannedTripPojo.setPK_Det_Trip_ID(job.getString("PK_Det_Trip_ID"));
                                ctmsPlannedTripPojo.setStartGeoInDatetime(job.getString("StartGeoInDatetime"));
                                ctmsPlannedTripPojo.setStartGeoOutDatetime(job.getString("StartGeoOutDatetime"));
                                ctmsPlannedTripPojo.setTo_Address(job.getString("To_Address"));
                                ctmsPlannedTripPojo.setTo_Location(job.getString("To_Location"));
                                ctmsPlannedTripPojo.setTravel_Distance(job.getString("Travel_Distance"));
                                ctmsPlannedTripPojo.setTravel_Time(job.getString("Travel_Time"));
                                ctmsPlannedTripPojoList.add(ctmsPlannedTripPojo);

                            }
                            // Search results use the main color as background while the trip
                            // detail load uses the black variant.
                            ll_root.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));


                            // The scroll listener and scroll timer now work on the search results;
                            // no delayed scroll is started after a search.
                            ctmsPlannedTripPojoArr = ctmsPlannedTripPojoList;
                            int size = ctmsPlannedTripPojoArr.size();
                            ClientWiseVehicleAllocationDetailAdapter clientWiseVehicleAllocationDetailAdapter = new ClientWiseVehicleAllocationDetailAdapter(context, ctmsPlannedTripPojoArr);
                            listView.setAdapter(clientWiseVehicleAllocationDetailAdapter);

                        } else {
                            Toast.makeText(context, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();

                        }

                    } catch (JSONException ex) {
                        ex.printStackTrace();

                    }


                }
            } else {
                showSnackbar();
            }

        }


    }

    /**
     * Plain holder for a report request: a start and end date string, lists of alert types and
     * registration numbers, a mobile flag, an all flag and a client id, each read and written
     * through its getter and setter.
     */
    class RequestPojo {
        String startDate, endDate;
        List<String> alertType;
        List<String> regNo;
        /**
         * The Boolean wrappers start as null rather than false until their setters are called.
         */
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
}
