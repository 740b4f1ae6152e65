/*
 * Shows the fleet service's trip list for the logged-in user, ten rows per page, with a search by
 * trip number or registration number. onCreateView sets the host header, the search spinner, the
 * submit button and a scroll listener, then starts the first page with HitgetAllPlannedTrip. Each
 * page is appended to ctmsPlannedTripPojoList and the ListView is rebuilt. Scrolling to the last
 * loaded row asks for the next page until an empty page sets loadmoreflag.
 * HitgetAllSearchedPlannedTrip puts a separate result list on screen by pointing
 * ctmsPlannedTripPojoArr at it, which stops paging until a later page load points it back.
 */
package com.ellero.fleetrobo.fragment;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.ellero.fleetrobo.adapter.ClientWiseVehicleAllocationAdapter;
import com.ellero.fleetrobo.adapter.RegNumberAutocompleteAdapter;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.ClientWiseVehicleAllocationPojo;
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
 * Holds both the view references and the paging state that the listeners and the two inner
 * AsyncTask classes share; the tasks are non-static inner classes, so they read and write these
 * fields directly.
 */
public class ClientWiseVehicleAllocationFragment extends Fragment{
    Context context;
    ListView listView;
    EditText searchEditText;
    // layout whose background gets the main color once data is loaded
    LinearLayout  ll_root;
    // search string for trip search api request
    String searchStr;
    SharedPreferences sharedPreferences;
    // logo image view of the header
    ImageView img_logo;
    // header title
    TextView tv_title,title;
    // alert types of the user
    ArrayList<String> arrayAlertTypeList;
    // spinner for choosing the search criterion
    Spinner spinner_time;
    // button for submitting the search
    Button btnsubmit;

    TimePickerDialog timePickerDialog;
    DatePickerDialog datePickerDialog;
    // Textview for selecting date for start date
    TextView tv_startDate;
    // Textview for selecting date for end date
    TextView tv_endDate;
    // Textview for selecting time for start time
    TextView tv_startTime;
    // Textview for selecting time for end time
    TextView tv_endTime;
    String strFromTime, strtoTime, strfromDate, strtodDate;

    // snackbar view reference
    LinearLayout ll_rootlayout;

    // company id to company name
    HashMap<String, String> hashMap=new HashMap<>();
    ArrayList<String> registerationNumberArrList = new ArrayList<>(); // array list for storing fetched registeration data
    ArrayAdapter spinnerAdapterRegisterationNo;
    RegNumberAutocompleteAdapter autoCompleteAdapter;
    /**
     * selectedTime holds the text of the chosen search option: the spinner listener sets it, and
     * both the submit handler and the search task's doInBackground read it. selectedCompanyId is
     * passed to the task constructors.
     */
    String selectedAlertType,selectedCompanyId,selectedRegNo,selectedTime;

    String[] arrtime={"Today","Yesterday","Last 2 days","Last 5 days","Last 7 days","User defined"};
    /**
     * These entries double as case labels in the submit handler and in
     * HitgetAllSearchedPlannedTrip; if an entry here is renamed without changing those case
     * strings, choosing it does nothing.
     */
    String[] searchByArr={"Select","Trip No.","Registration No."};
    String TAG = "AlertEventReport";
    SimpleDateFormat inputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm");
    /**
     * Used by getStartOfDay and getEndOfDay; the single M prints the month without padding, so
     * month three prints as 3, while the day always has two digits.
     */
    SimpleDateFormat outputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
    CommonFunction commonFunction = new CommonFunction();

    ArrayList<String> selectedRegList =  new ArrayList<>();
    /**
     * ctmsPlannedTripPojoList gathers every page HitgetAllPlannedTrip fetches, and
     * ctmsPlannedTripPojoArr is whatever list the ListView shows: either that same object or a
     * search result list. The scroll listener compares the two by reference.
     */
    ArrayList<ClientWiseVehicleAllocationPojo> ctmsPlannedTripPojoArr,ctmsPlannedTripPojoList;
    /**
     * currentPageCount is the 1-based page sent as CurrentPage; loadmoreflag becomes 1 once a page
     * comes back empty and goes back to 0 only when onCreateView runs again.
     */
    int currentPageCount,loadmoreflag;
    //   on create view override method to  diaplay ui components on view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout_ attributes on the layout's root are not
        // applied against the container.
        View root = inflater.inflate(R.layout.client_wise_vehicle_allocation_report, null);
        // One try block covers the whole setup: any exception stops it at that point and is
        // printed, and the partly set up view is still returned.
        try {
            context=getActivity();
            // header views of the hosting activity
            img_logo=(ImageView)container.getRootView().findViewById(R.id.img_logo);
            tv_title = (TextView)container.getRootView().findViewById(R.id.title);

            img_logo.setVisibility(View.GONE);
            // make visiblity title textview
            tv_title.setText("Client Wise Vehicle Allocation");
            tv_title.setVisibility(View.VISIBLE);
            // reference of view
            spinner_time=(Spinner)root.findViewById(R.id.spinner_time);
            // reference of view
            tv_startDate=(TextView)root.findViewById(R.id.start_date);
            // reference of view
            tv_startTime=(TextView)root.findViewById(R.id.start_time);
            // reference of view
            tv_endDate=(TextView)root.findViewById(R.id.end_date);
            // reference of view
            tv_endTime=(TextView)root.findViewById(R.id.end_time);
            // reference of view
            btnsubmit = (Button)root.findViewById(R.id.btnsubmit);
            // reference of view
            listView = (ListView)root.findViewById(R.id.listview);
            // reference of view
            ll_root = (LinearLayout)root.findViewById(R.id.ll_root);
            // reference of view
            searchEditText = (EditText)root.findViewById(R.id.search);
            //  set the color for submit button
            btnsubmit.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));

            ll_rootlayout = (LinearLayout) root.findViewById(R.id.ll_rootlayout);

            // Each time the view is created, paging starts again from page 1, with loading allowed
            // and an empty list of gathered rows.
            currentPageCount = 1;
            loadmoreflag = 0;
            ctmsPlannedTripPojoList = new ArrayList<>();
            // initialise shared preference
            sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);
            sharedPreferences.getBoolean("vehicleSpecific",false);

            // logged in user details
            UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;

            arrayAlertTypeList = new ArrayList<>();
            // Copies the logged-in user's alert list; if GlobalVariables.userDetailsPojo or its
            // alert list is null, this throws and the setup ends in the catch.
            arrayAlertTypeList.addAll(userDetailsPojo.getAlertList());

            ArrayList<CompanyPojo> arrCopmanyrights = userDetailsPojo.getArrCopmanyrights();
            ArrayList<String>compayNameList = new ArrayList<>();

            // Builds the id-to-name map and the name list from the user's company rights; a
            // repeated id keeps the last name in the map but shows up twice in the list.
            for (int a = 0; a< arrCopmanyrights.size(); a++)
            {
                hashMap.put(arrCopmanyrights.get(a).getCompanyId(),arrCopmanyrights.get(a).getCompanyName());
                compayNameList.add(arrCopmanyrights.get(a).getCompanyName());
            }

            // adapter for the search criteria
            ArrayAdapter dataAdapterAlert = new ArrayAdapter(context, android.R.layout.simple_spinner_item, searchByArr);
            // Drop down layout style - list view with radio button
            dataAdapterAlert.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // attaching data adapter to spinner
            spinner_time.setAdapter(dataAdapterAlert);

            spinner_time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // On selecting a spinner item
                    selectedTime = searchByArr[position];

                    Log.e("selected: ", selectedTime);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // listener for scroll task to  see end of listview and load the next page

            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // The check runs only when scrolling stops, so a request is made once per stop
                    // rather than on every scroll frame.
                    if(scrollState == SCROLL_STATE_IDLE)
                    {
                        // A new page is requested only while the paged list is shown (not search
                        // results), its last loaded row is visible and loadmoreflag is still 0.
                        if (ctmsPlannedTripPojoArr == ctmsPlannedTripPojoList && listView.getLastVisiblePosition() == ctmsPlannedTripPojoArr.size()-1 && loadmoreflag==0) {
                            // The page number goes up before the task starts, because the task
                            // reads currentPageCount when it builds its URL. For example, when
                            // page 1 (rows 0 to 9) is shown and row 9 is the last visible row,
                            // page 2 is requested.
                            currentPageCount++;
                            new HitgetAllPlannedTrip(selectedCompanyId).execute();
                        }
                    }

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
            btnsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar.getInstance();
                    try {
                        // The spinner text picks the mode: "Select" does nothing, and each of the
                        // two search modes needs non-empty text before
                        // HitgetAllSearchedPlannedTrip starts; otherwise a toast asks for the
                        // value.
                        switch(selectedTime)
                        {

                            case "Select":
                                break;
                            case "Trip No.":
                                if (searchEditText.getText().length()>0) {
                                    // Kept in a field because the search task reads it later on
                                    // its background thread; it is not passed as a task parameter.
                                    searchStr = searchEditText.getText().toString();
                                    new HitgetAllSearchedPlannedTrip(selectedCompanyId).execute();

                                } else

                                {
                                    Toast.makeText(context,"Please enter trip number.",Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case "Registration No.":
                                if (searchEditText.getText().length()>0)
                                {
                                    searchStr = searchEditText.getText().toString();
                                    new HitgetAllSearchedPlannedTrip(selectedCompanyId).execute();
                                }
                                else
                                {
                                    Toast.makeText(context,"Please enter registration number.",Toast.LENGTH_SHORT).show();
                                }
                                break;

                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }


            });
            // The first page is requested as soon as the listeners are attached; selectedCompanyId
            // is set only after this call, so this first task gets whatever the field held before.
            new HitgetAllPlannedTrip(selectedCompanyId).execute();
            // select first company from company List
            if (compayNameList.size() > 0) {
                // The user's first company becomes the default; with no companies, the field keeps
                // its earlier value.
                selectedCompanyId = arrCopmanyrights.get(0).getCompanyId();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }


        return root;
    }

    public void timerDelayRunForScroll(long time){
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one; here it is called from onPostExecute on the UI thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                try {
                    // The target is the last row of the previous page: page 2 gives 9 and page 3
                    // gives 19. Page 1 gives -1, and any exception from the scroll is ignored.
                    listView.smoothScrollToPosition(currentPageCount*10-11);
                } catch (Exception e) {

                }
            }
        }, time);
    }// This method is used to show snackbar
    /**
     * Attached to ll_rootlayout; both tasks call it when the global network flag is false.
     */
    public void showSnackbar()
    {
        Snackbar snackbar = Snackbar
                .make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT);
        snackbar.show();
    }
    /**
     * Returns the same calendar day at 23:59:59 in outputformatter's pattern, in the default time
     * zone. The 999 milliseconds are set but not printed, since the pattern stops at seconds.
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
     * Counterpart of getEndOfDay: the same day at 00:00:00 in the same format, so the two strings
     * bound one whole local day.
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

    //    onResume lifecycle call back
    @Override
    public void onResume() {
        super.onResume();
    }

    // onStart lifecycle callback
    @Override
    public void onStart() {
        super.onStart();
    }

    // onStop Lifecycle call back
    @Override
    public void onStop() {
        super.onStop();
    }

    // onPause Lifecycle call back
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Plain holder for a request's date range, alert types, registration numbers, two Boolean
     * flags and client id; its getters and setters only read and write those fields.
     */
    class RequestPojo{
        String startDate,endDate;
        List<String> alertType, regNo;
        Boolean isMobile , isAll;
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

    /**
     * Fetches one page of trips. doInBackground builds the URL and looks at the response to find
     * the end of the data. onPostExecute adds the page to ctmsPlannedTripPojoList and rebuilds the
     * list view.
     */
    class HitgetAllPlannedTrip extends AsyncTask<String, String, String> {

        String clientID = "";
        public HitgetAllPlannedTrip(String clientID){
            this.clientID = clientID;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected String doInBackground(String... strings) {
            UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;
            // Company and user come from the logged-in user details, and paging uses a fixed 10
            // rows at the current currentPageCount. SearchBy and SearchValue are sent empty, so
            // the request carries no filter.
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.getAllTrips +
                    "CompanyId="+userDetailsPojo.getFk_companyid()+"&UserId=" + userDetailsPojo.getUserid() +
                    "&RowPerpage=10&CurrentPage="+ currentPageCount+"&SearchBy=&SearchValue=";
            // No part of this URL is encoded, so spaces anywhere in it, including in the user
            // values, are replaced with %20.
            url = url.replaceAll(" ","%20");
            String refreshJsonString = UrlHit.getData(context, url);
            // A null response goes straight to onPostExecute, which then leaves the list
            // unchanged.
            if (refreshJsonString == null) {
                return null;
            }
            try {
                // The response is parsed here only to test for an empty Data array; onPostExecute
                // parses the rows again on the UI thread. A parse failure is printed, and the raw
                // string is still returned.
                JSONObject object = new JSONObject(refreshJsonString);
                JSONArray dataArr = object.getJSONArray("Data");
                // an empty page means there is nothing more to load
                if(dataArr.length() == 0)
                {
                    // Stops the scroll listener from asking for more pages; it is set on the
                    // background thread and read on the UI thread.
                    loadmoreflag = 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return refreshJsonString;
        }

        @Override
        protected void onPostExecute(String strData) {
            super.onPostExecute(strData);
            // Dismisses the shared progress dialog whatever the outcome of the request.
            MyProgressBar.getInstance().dismissProgressDialog();
            // This flag decides between handling the data and showing the snackbar; with the flag
            // true and a null response, nothing else happens.
            if (GlobalVariables.isNetworkAvail) {

                if (strData != null) {
                    try {
                        JSONObject object = new JSONObject(strData);
                        // When Result is false, the server's Description is shown in a toast and
                        // no rows are added.
                        boolean isResponse = object.getBoolean("Result");
                        if(isResponse) {
                            JSONArray dataArr = object.getJSONArray("Data");
                            // Every key read below must be present in each row, because getString
                            // throws JSONException on a missing key and the loop ends in the
                            // catch. Rows added before that stay in the gathered list, but the
                            // adapter is not rebuilt.
                            for (int a = 0; a < dataArr.length(); a++) {
                                JSONObject dataObj = dataArr.getJSONObject(a);

                                ClientWiseVehicleAllocationPojo ctmsPlannedTripPojo = new ClientWiseVehicleAllocationPojo();
                                ctmsPlannedTripPojo.setACStatus(dataObj.getString("ACStatus"));
                                ctmsPlannedTripPojo.setATA(dataObj.getString("ATA"));
                                ctmsPlannedTripPojo.setATD(dataObj.getString("ATD"));
                                ctmsPlannedTripPojo.setAlert(dataObj.getString("Alert"));
                                ctmsPlannedTripPojo.setClientId(dataObj.getString("ClientId"));
                                ctmsPlannedTripPojo.setClient_Name(dataObj.getString("Client_Name"));
                                ctmsPlannedTripPojo.setCompanyId(dataObj.getString("CompanyId"));
                                ctmsPlannedTripPojo.setCreatedDatetime(dataObj.getString("CreatedDatetime"));
                                ctmsPlannedTripPojo.setCur_Lat(dataObj.getString("Cur_Lat"));
                                ctmsPlannedTripPojo.setCur_Long(dataObj.getString("Cur_Long"));
                                ctmsPlannedTripPojo.setCur_Status(dataObj.getString("Cur_Status"));
                                ctmsPlannedTripPojo.setDateCheck(dataObj.getString("DateCheck"));
                                ctmsPlannedTripPojo.setDevice_DateTime(dataObj.getString("Device_DateTime"));
                                ctmsPlannedTripPojo.setDevice_No(dataObj.getString("Device_No"));
                                ctmsPlannedTripPojo.setDoorStatus(dataObj.getString("DoorStatus"));
                                ctmsPlannedTripPojo.setETD(dataObj.getString("ETD"));
                                ctmsPlannedTripPojo.setEndGeoInTime(dataObj.getString("EndGeoInTime"));
                                ctmsPlannedTripPojo.setEndStatus(dataObj.getString("EndStatus"));
                                ctmsPlannedTripPojo.setEnd_Geo_Id(dataObj.getString("End_Geo_Id"));
                                ctmsPlannedTripPojo.setEnd_Geo_Location(dataObj.getString("End_Geo_Location"));
                                ctmsPlannedTripPojo.setEndgeoOutTime(dataObj.getString("EndgeoOutTime"));
                                ctmsPlannedTripPojo.setFK_Machine_ID(dataObj.getString("FK_Machine_ID"));
                                ctmsPlannedTripPojo.setFirstChauffeurName(dataObj.getString("FirstChauffeurName"));
                                ctmsPlannedTripPojo.setHelperName(dataObj.getString("HelperName"));
                                ctmsPlannedTripPojo.setIMEINo(dataObj.getString("IMEINo"));
                                ctmsPlannedTripPojo.setIsCurrentTrip(dataObj.getString("IsCurrentTrip"));
                                ctmsPlannedTripPojo.setIsManualUpdate(dataObj.getString("IsManualUpdate"));
                                ctmsPlannedTripPojo.setIsManuallyUpdated(dataObj.getString("IsManuallyUpdated"));
                                ctmsPlannedTripPojo.setLocation(dataObj.getString("Location"));
                                ctmsPlannedTripPojo.setPK_Trans_Trip_ID(dataObj.getString("PK_Trans_Trip_ID"));
                                ctmsPlannedTripPojo.setRegistration_No(dataObj.getString("Registration_No"));
                                ctmsPlannedTripPojo.setRouteType(dataObj.getString("RouteType"));
                                ctmsPlannedTripPojo.setRoutetypeId(dataObj.getString("RoutetypeId"));
                                ctmsPlannedTripPojo.setSecondChauffeurName(dataObj.getString("SecondChauffeurName"));
                                ctmsPlannedTripPojo.setServer_DateTime(dataObj.getString("Server_DateTime"));
                                ctmsPlannedTripPojo.setSimNo(dataObj.getString("SimNo"));
                                ctmsPlannedTripPojo.setStartStatus(dataObj.getString("StartStatus"));
                                ctmsPlannedTripPojo.setStart_Geo_Id(dataObj.getString("Start_Geo_Id"));
                                ctmsPlannedTripPojo.setStart_Geo_Location(dataObj.getString("Start_Geo_Location"));
                                ctmsPlannedTripPojo.setTemperature(dataObj.getString("Temperature"));
                                ctmsPlannedTripPojo.setTravel_Date(dataObj.getString("Travel_Date"));
                                ctmsPlannedTripPojo.setTripSequence(dataObj.getString("TripSequence"));
                                ctmsPlannedTripPojo.setTrip_No(dataObj.getString("Trip_No"));
                                ctmsPlannedTripPojo.setTrip_Status(dataObj.getString("Trip_Status"));
                                ctmsPlannedTripPojo.setUpdateButtonId(dataObj.getString("UpdateButtonId"));
                                ctmsPlannedTripPojo.setStartgeoInTime(dataObj.getString("startgeoInTime"));
                                ctmsPlannedTripPojo.setStartgeoOutTime(dataObj.getString("startgeoOutTime"));
                                // Appends to the list kept across pages, so page 3 adds rows 20 to
                                // 29 after the 20 rows already shown.
                                ctmsPlannedTripPojoList.add(ctmsPlannedTripPojo);

                            }
                            ll_root.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
                            // Pointing the shown list back at the gathered list turns paging on
                            // again in the scroll listener, even after a search.
                            ctmsPlannedTripPojoArr = ctmsPlannedTripPojoList;

                            // A new adapter is made for each page, which puts the list back at the
                            // top; timerDelayRunForScroll then moves it to the previous page's
                            // last row.
                            ClientWiseVehicleAllocationAdapter allocationAdapter = new ClientWiseVehicleAllocationAdapter(context, ctmsPlannedTripPojoArr);
                            listView.setAdapter(allocationAdapter);
                            timerDelayRunForScroll(1);
                        } else
                        {

                            Toast.makeText(context, object.getString("Description"), Toast.LENGTH_SHORT).show();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
            else
            {
                // no network: tell the user
                showSnackbar();
            }
        }
    }

    /**
     * Runs one search: it always asks for page 1 with 10 rows, filtered by trip number or by
     * registration number. The result replaces the paged list on screen and leaves the gathered
     * pages and currentPageCount as they are.
     */
    class HitgetAllSearchedPlannedTrip extends AsyncTask<String, String, String> {

        String clientID = "";
        public HitgetAllSearchedPlannedTrip(String clientID){
            this.clientID = clientID;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected String doInBackground(String... strings) {
            UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;
            String url = "";
            // The mode comes from selectedTime when the background work runs, not when the button
            // was pressed; for any other value, url stays empty.
            switch (selectedTime)
            {
                case "Trip No.":
                    // Only the search value goes through Uri.encode, so reserved characters in it
                    // are percent-encoded; the other query values are used as they are.
                    url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.getAllTrips +
                            "CompanyId="+userDetailsPojo.getFk_companyid()+"&UserId=" + userDetailsPojo.getUserid() +
                            "&RowPerpage=10&CurrentPage=1&SearchBy="+"TripNo"+"&SearchValue="+Uri.encode(searchStr);
                    break;
                case "Registration No.":
                    url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.getAllTrips +
                            "CompanyId="+userDetailsPojo.getFk_companyid()+"&UserId=" + userDetailsPojo.getUserid() +
                            "&RowPerpage=10&CurrentPage=1&SearchBy="+"RegistrationNo"+"&SearchValue="+Uri.encode(searchStr);

                    break;
            }

            url = url.replaceAll(" ","%20");

            // The raw response or null goes to onPostExecute; this task does not touch
            // loadmoreflag.
            return  UrlHit.getData(context, url);
        }

        @Override
        protected void onPostExecute(String strData) {
            super.onPostExecute(strData);
            MyProgressBar.getInstance().dismissProgressDialog();
            if (GlobalVariables.isNetworkAvail) {

                if (strData != null) {
                    try {
                        JSONObject object = new JSONObject(strData);
                        // Each search gets a new list, so an earlier search's results are
                        // replaced, not added to.
                        ArrayList<ClientWiseVehicleAllocationPojo>  ctmsPlannedTripPeovateList = new ArrayList<>();
                        boolean isResponse = object.getBoolean("Result");
                        if(isResponse) {
                            JSONArray dataArr = object.getJSONArray("Data");
                            // Same field mapping and failure rule as the paged task: a missing key
                            // ends parsing in the catch, and the list keeps its previous adapter.
                            for (int a = 0; a < dataArr.length(); a++) {
                                JSONObject dataObj = dataArr.getJSONObject(a);

                                ClientWiseVehicleAllocationPojo ctmsPlannedTripPojo = new ClientWiseVehicleAllocationPojo();
                                ctmsPlannedTripPojo.setACStatus(dataObj.getString("ACStatus"));
                                ctmsPlannedTripPojo.setATA(dataObj.getString("ATA"));
                                ctmsPlannedTripPojo.setATD(dataObj.getString("ATD"));
                                ctmsPlannedTripPojo.setAlert(dataObj.getString("Alert"));
                                ctmsPlannedTripPojo.setClientId(dataObj.getString("ClientId"));
                                ctmsPlannedTripPojo.setClient_Name(dataObj.getString("Client_Name"));
                                ctmsPlannedTripPojo.setCompanyId(dataObj.getString("CompanyId"));
                                ctmsPlannedTripPojo.setCreatedDatetime(dataObj.getString("CreatedDatetime"));
                                ctmsPlannedTripPojo.setCur_Lat(dataObj.getString("Cur_Lat"));
                                ctmsPlannedTripPojo.setCur_Long(dataObj.getString("Cur_Long"));
                                ctmsPlannedTripPojo.setCur_Status(dataObj.getString("Cur_Status"));
                                ctmsPlannedTripPojo.setDateCheck(dataObj.getString("DateCheck"));
                                ctmsPlannedTripPojo.setDevice_DateTime(dataObj.getString("Device_DateTime"));
                                ctmsPlannedTripPojo.setDevice_No(dataObj.getString("Device_No"));
                                ctmsPlannedTripPojo.setDoorStatus(dataObj.getString("DoorStatus"));
                                ctmsPlannedTripPojo.setETD(dataObj.getString("ETD"));
                                ctmsPlannedTripPojo.setEndGeoInTime(dataObj.getString("EndGeoInTime"));
                                ctmsPlannedTripPojo.setEndStatus(dataObj.getString("EndStatus"));
                                ctmsPlannedTripPojo.setEnd_Geo_Id(dataObj.getString("End_Geo_Id"));
                                ctmsPlannedTripPojo.setEnd_Geo_Location(dataObj.getString("End_Geo_Location"));
                                ctmsPlannedTripPojo.setEndgeoOutTime(dataObj.getString("EndgeoOutTime"));
                                ctmsPlannedTripPojo.setFK_Machine_ID(dataObj.getString("FK_Machine_ID"));
                                ctmsPlannedTripPojo.setFirstChauffeurName(dataObj.getString("FirstChauffeurName"));
                                ctmsPlannedTripPojo.setHelperName(dataObj.getString("HelperName"));
                                ctmsPlannedTripPojo.setIMEINo(dataObj.getString("IMEINo"));
                                ctmsPlannedTripPojo.setIsCurrentTrip(dataObj.getString("IsCurrentTrip"));
                                ctmsPlannedTripPojo.setIsManualUpdate(dataObj.getString("IsManualUpdate"));
                                ctmsPlannedTripPojo.setIsManuallyUpdated(dataObj.getString("IsManuallyUpdated"));
                                ctmsPlannedTripPojo.setLocation(dataObj.getString("Location"));
                                ctmsPlannedTripPojo.setPK_Trans_Trip_ID(dataObj.getString("PK_Trans_Trip_ID"));
                                ctmsPlannedTripPojo.setRegistration_No(dataObj.getString("Registration_No"));
                                ctmsPlannedTripPojo.setRouteType(dataObj.getString("RouteType"));
                                ctmsPlannedTripPojo.setRoutetypeId(dataObj.getString("RoutetypeId"));
                                ctmsPlannedTripPojo.setSecondChauffeurName(dataObj.getString("SecondChauffeurName"));
                                ctmsPlannedTripPojo.setServer_DateTime(dataObj.getString("Server_DateTime"));
                                ctmsPlannedTripPojo.setSimNo(dataObj.getString("SimNo"));
                                ctmsPlannedTripPojo.setStartStatus(dataObj.getString("StartStatus"));
                                ctmsPlannedTripPojo.setStart_Geo_Id(dataObj.getString("Start_Geo_Id"));
                                ctmsPlannedTripPojo.setStart_Geo_Location(dataObj.getString("Start_Geo_Location"));
                                ctmsPlannedTripPojo.setTemperature(dataObj.getString("Temperature"));
                                ctmsPlannedTripPojo.setTravel_Date(dataObj.getString("Travel_Date"));
                                ctmsPlannedTripPojo.setTripSequence(dataObj.getString("TripSequence"));
                                ctmsPlannedTripPojo.setTrip_No(dataObj.getString("Trip_No"));
                                ctmsPlannedTripPojo.setTrip_Status(dataObj.getString("Trip_Status"));
                                ctmsPlannedTripPojo.setUpdateButtonId(dataObj.getString("UpdateButtonId"));
                                ctmsPlannedTripPojo.setStartgeoInTime(dataObj.getString("startgeoInTime"));
                                ctmsPlannedTripPojo.setStartgeoOutTime(dataObj.getString("startgeoOutTime"));
                                ctmsPlannedTripPeovateList.add(ctmsPlannedTripPojo);
                            }
                            ll_root.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
                            // From here the scroll listener sees the search results and does not
                            // request further pages while they are shown.
                            ctmsPlannedTripPojoArr = ctmsPlannedTripPeovateList;

                            ClientWiseVehicleAllocationAdapter allocationAdapter = new ClientWiseVehicleAllocationAdapter(context, ctmsPlannedTripPojoArr);
                            // No delayed scroll follows, so the results are shown from the top.
                            listView.setAdapter(allocationAdapter);
                        } else
                        {

                            Toast.makeText(context, object.getString("Description"), Toast.LENGTH_SHORT).show();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
            else
            {
                // no network: tell the user
                showSnackbar();
            }

        }
    }

}
