/*
 * Shows planned trips from the trip service in a list that loads ten rows per page, and lets the
 * user search them by trip number or registration number. onCreateView finds the views, wires a
 * search-by spinner, a scroll listener and a submit button, then starts HitgetAllPlannedTrip for
 * page 1. Reaching the last row while scrolling requests the next page, which is appended to
 * ctmsPlannedTripPojoList. Submitting a search runs HitgetAllSearchedPlannedTrip, which shows a
 * separate list of matches. Whether scrolling loads more depends on whether
 * ctmsPlannedTripPojoArr, the list being shown, is the same object as the paged list, and on
 * loadmoreflag.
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
import android.view.inputmethod.InputMethodManager;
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
import com.ellero.fleetrobo.adapter.CTMSPlannedTripAdapter;
import com.ellero.fleetrobo.adapter.RegNumberAutocompleteAdapter;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.CTMSPlannedTripPojo;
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
 * All UI references and paging state live in fields so that the listeners and both inner
 * AsyncTasks can read and change them between calls; the tasks' onPostExecute runs on the main
 * thread and rebinds listView.
 */
public class CTMSPlannedTripFragment extends Fragment {

    TextView title;
    LinearLayout ll_root;
    ImageView img_logo;
    TextView tv_startDate, tv_endDate, tv_startTime, tv_endTime, tv_title;
    /**
     * Maps each company id to its company name, filled in onCreateView from the user's company
     * rights in list order.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Filled in onCreateView with a copy of the alert types from the logged-in user's details.
     */
    ArrayList<String> arrayAlertTypeList;
    ArrayList<String> registerationNumberArrList = new ArrayList<>();
    /**
     * selectedTime holds the search-by label picked in spinner_time, not a time range; the submit
     * handler and HitgetAllSearchedPlannedTrip both branch on its exact text.
     */
    String selectedCompanyId, selectedAlertType, selectedRegNo, selectedTime;
    EditText searchEditText;
    String[] arrtime = {"Today", "Yesterday", "Last 2 days", "Last 5 days", "Last 7 days", "User defined"};
    /**
     * Labels for spinner_time. Index 0 is a placeholder that makes submit do nothing, and the
     * other two strings must match the switch cases in the submit handler and the comparisons in
     * HitgetAllSearchedPlannedTrip character for character.
     */
    String[] searchByArr = {"Select", "Trip No.", "Registration No."};
    Button btnsubmit;
    DatePickerDialog datePickerDialog;
    TimePickerDialog timePickerDialog;
    Spinner spinner_time;
    Context context;
    String TAG = "AlertEventReport";
    SharedPreferences sharedPreferences;
    /**
     * Set by the submit handler just before a search task starts; the task reads it later on its
     * background thread.
     */
    String searchStr;
    LinearLayout ll_rootlayout;
    /**
     * The pattern M prints the month without padding while dd pads the day, so month 3 and day 5
     * print as -3-05; outputformatter adds seconds but has no millisecond field.
     */
    SimpleDateFormat inputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm");
    SimpleDateFormat outputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
    CommonFunction commonFunction = new CommonFunction();
    RegNumberAutocompleteAdapter autoCompleteAdapter;
    ArrayAdapter spinnerAdapterRegisterationNo;

    ArrayList<String> selectedRegList = new ArrayList<>();
    /**
     * Grows with every page HitgetAllPlannedTrip loads; it is created once in onCreateView and
     * only appended to, so earlier pages stay in front of later ones.
     */
    ArrayList<CTMSPlannedTripPojo> ctmsPlannedTripPojoList;
    /**
     * The list bound to listView: either the same object as ctmsPlannedTripPojoList while paging,
     * or a new list built by a search. The scroll listener compares the two by reference.
     */
    ArrayList<CTMSPlannedTripPojo> ctmsPlannedTripPojoArr;
    /**
     * currentPageCount is the 1-based page sent as CurrentPage. loadmoreflag starts at 0 and
     * becomes 1 once a page comes back with an empty Data array, which stops further page
     * requests.
     */
    int currentPageCount, loadmoreflag;
    String strtodDate, strtoTime, strfromDate, strFromTime;
    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so layout parameters from the container are not
        // applied to its root.
        final View view = inflater.inflate(R.layout.ctms_planned_trip_report, null);

        try {

            context = getActivity();

            // The logo and title are looked up from the container's root view rather than from
            // this fragment's layout, so they belong to the hosting screen and are changed there.
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("CTMS Planned Trip");
            tv_title.setVisibility(View.VISIBLE);
            spinner_time = (Spinner) view.findViewById(R.id.spinner_time);
            tv_startDate = (TextView) view.findViewById(R.id.start_date);
            tv_startTime = (TextView) view.findViewById(R.id.start_time);
            tv_endDate = (TextView) view.findViewById(R.id.end_date);
            tv_endTime = (TextView) view.findViewById(R.id.end_time);
            btnsubmit = (Button) view.findViewById(R.id.btnsubmit);
            listView = (ListView) view.findViewById(R.id.listview);
            ll_root = (LinearLayout) view.findViewById(R.id.ll_root);
            searchEditText = (EditText) view.findViewById(R.id.search);
            btnsubmit.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
            ll_rootlayout = (LinearLayout) view.findViewById(R.id.ll_rootlayout);

            // Paging starts at page 1 with loading enabled and an empty accumulated list; these
            // must be set before the first HitgetAllPlannedTrip below reads them.
            currentPageCount = 1;
            loadmoreflag = 0;
            ctmsPlannedTripPojoList = new ArrayList<>();

            sharedPreferences = context.getSharedPreferences("FRUser_Details",
                    context.MODE_PRIVATE);

            boolean isVehicleSpecific = sharedPreferences.getBoolean("vehicleSpecific", false);

            final UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;

            arrayAlertTypeList = new ArrayList<>();
            // addAll throws if the user details have no alert list; the outer catch absorbs it,
            // which also skips the remaining setup including the first page load.
            arrayAlertTypeList.addAll(userDetailsPojo.getAlertList());

            final ArrayList<CompanyPojo> arrCopmanyrights = userDetailsPojo.getArrCopmanyrights();

            ArrayList<String> arrCompanyNamerights = new ArrayList<>();

            // Builds the id to name map and a parallel list of names in the same order, so index 0
            // of the names list matches index 0 of arrCopmanyrights.
            for (int i = 0; i < arrCopmanyrights.size(); i++) {
                hashMap.put(arrCopmanyrights.get(i).getCompanyId(), arrCopmanyrights.get(i).getCompanyName());
                arrCompanyNamerights.add(arrCopmanyrights.get(i).getCompanyName());

            }

            final ArrayAdapter spinnerAdapterSearchBy = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, searchByArr);
            spinnerAdapterSearchBy.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // spinner_time is fed the search-by labels, so despite its name it selects the kind of
            // search, not a time span.
            spinner_time.setAdapter(spinnerAdapterSearchBy);

            spinner_time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    // i is the adapter position, which indexes searchByArr directly because that
                    // array backs the adapter.
                    selectedTime = searchByArr[i];
                    Log.e("selected: ", selectedTime);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Load the next page once the last row is visible and more data may exist
                    if (scrollState == SCROLL_STATE_IDLE) {
                        // The last visible position is compared with the last index of the list
                        // currently shown. Loading continues only while the paged list is shown
                        // and until an empty page sets loadmoreflag.
                        if (ctmsPlannedTripPojoArr == ctmsPlannedTripPojoList && listView.getLastVisiblePosition() == ctmsPlannedTripPojoArr.size() - 1 && loadmoreflag == 0) {
                            // The counter is advanced before the task starts because
                            // HitgetAllPlannedTrip builds its URL from currentPageCount; for
                            // example, reaching row 9 after page 1 raises it to 2 and requests
                            // CurrentPage=2.
                            currentPageCount++;
                            new HitgetAllPlannedTrip(selectedCompanyId).execute();
                            return;
                        }
                        return;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });

            btnsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Hides the keyboard from the search field first so the results list is not
                    // covered once the task finishes.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

                    Calendar cal = Calendar.getInstance();
                    try {

                        // Selecting a spinner item sets selectedTime; should it still be null
                        // here, the switch throws and the catch below absorbs it without starting
                        // a request.
                        switch (selectedTime) {
                            // The placeholder label starts no request and shows no message.
                            case "Select":
                                break;
                            case "Trip No.":
                                // Only a non-empty entry starts a search; the text is stored in
                                // searchStr first because the task reads that field rather than
                                // the EditText.
                                if (searchEditText.getText().length() > 0) {

                                    searchStr = searchEditText.getText().toString();
                                    new HitgetAllSearchedPlannedTrip(selectedCompanyId).execute();
                                } else {
                                    Toast.makeText(context, "Please enter trip number.", Toast.LENGTH_SHORT).show();
                                }


                                break;
                            case "Registration No.":
                                // Same rule as the trip number case; the task tells the two apart
                                // by selectedTime, not by which case started it.
                                if (searchEditText.getText().length() > 0) {

                                    searchStr = searchEditText.getText().toString();
                                    new HitgetAllSearchedPlannedTrip(selectedCompanyId).execute();

                                } else {
                                    Toast.makeText(context, "Please enter registration number.", Toast.LENGTH_SHORT).show();
                                }

                                break;
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Loads page 1 as soon as the view is built; the task reads currentPageCount and the
            // user details, so those must be ready before this line.
            new HitgetAllPlannedTrip(selectedCompanyId).execute();

            // The first company in the user's rights becomes the selected one, and only when the
            // user has at least one company.
            if (arrCompanyNamerights.size() > 0)
                selectedCompanyId = arrCopmanyrights.get(0).getCompanyId();


        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Called after each page is bound: setting a new adapter puts the list back at the top, so
     * this scrolls back to the last row of the previous page. With ten rows per page, after page 3
     * loads the target is 3 * 10 - 11 = 19, the last index of page 2; after page 1 it is -1.
     */
    public void timerDelayRunForScroll(long time) {
        // The scroll is posted through a Handler with the given delay so it runs after the new
        // adapter has been set; any exception it throws is ignored.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    listView.smoothScrollToPosition(currentPageCount * 10 - 11);
                } catch (Exception e) {
                }
            }
        }, time);
    }

    /**
     * Shown by both tasks when GlobalVariables.isNetworkAvail is false after a request; it is
     * anchored to ll_rootlayout, so that view must exist in this layout.
     */
    public void showSnackbar() {
        Snackbar snackbar = Snackbar.make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    /**
     * Moves the given date to 23:59:59.999 of the same day and formats it with outputformatter;
     * the milliseconds are set but not printed, so the text ends in 23:59:59.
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
     * Moves the given date to midnight of the same day and formats it as yyyy-M-dd 00:00:00 with
     * outputformatter.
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
     * Request fields for a date-range query; the Boolean fields are boxed, so any flag never set
     * stays null rather than false.
     */
    class RequestPojo {
        String startDate, endDate, clientId;
        List<String> alertType;
        List<String> regNo;
        Boolean isMobile, isAll;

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
     * Runs one search on a background thread and replaces the shown list with the matches; it
     * always asks for page 1 with ten rows, so a search shows at most ten results and scrolling
     * cannot page through them.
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
        protected String doInBackground(String... urls) {

            String url = null;

            UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;

            // The submit handler starts this task only from the Trip No. and Registration No.
            // cases, which are the two labels handled here; each sets SearchBy to the matching key
            // and sends the encoded search text as SearchValue.
            if (selectedTime.equals("Trip No.")) {
                url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.getAllTrips
                        + "CompanyId=" + userDetailsPojo.getFk_companyid() + "&UserId=" + userDetailsPojo.getUserid() +
                        "&RowPerpage=10&CurrentPage=1&SearchBy=TripNo&SearchValue=" + Uri.encode(searchStr);

            } else if (selectedTime.equals("Registration No.")) {
                url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.getAllTrips
                        + "CompanyId=" + userDetailsPojo.getFk_companyid() + "&UserId=" + userDetailsPojo.getUserid() +
                        "&RowPerpage=10&CurrentPage=1&SearchBy=RegistrationNo&SearchValue=" + Uri.encode(searchStr);

            }

            // The typed search value is already encoded. Spaces in the user details are turned
            // into %20, and no other characters there are escaped.
            url = url.replaceAll(" ", "%20");

            // UrlHit.getData returns the raw response text, which onPostExecute parses on the main
            // thread.
            return UrlHit.getData(context, url);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            MyProgressBar.getInstance().dismissProgressDialog();

            // The network flag is read after the request; when it is false a snackbar is shown and
            // the result is not parsed.
            if (GlobalVariables.isNetworkAvail) {

                // A null result while the network is reported available shows nothing and leaves
                // the current list in place.
                if (result != null) {


                    try {
                        final JSONObject jsonObject = new JSONObject(result);
                        // getBoolean throws JSONException if Result is missing, which the catch
                        // below logs without changing the list.
                        boolean bln = jsonObject.getBoolean("Result");


                        // The matches are collected in a new list so the accumulated paged list is
                        // left as it was.
                        ArrayList<CTMSPlannedTripPojo> ctmsPlannedTripPojos = new ArrayList<>();

                        if (bln == true) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                // Every field is read with getString, so one missing key in any
                                // row throws JSONException and discards the whole response,
                                // leaving the previous list on screen.
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                CTMSPlannedTripPojo ctmsPlannedTripPojo = new CTMSPlannedTripPojo();

                                ctmsPlannedTripPojo.setACStatus(jsonObject1.getString("ACStatus"));
                                ctmsPlannedTripPojo.setATA(jsonObject1.getString("ATA"));
                                ctmsPlannedTripPojo.setATD(jsonObject1.getString("ATD"));
                                ctmsPlannedTripPojo.setAlert(jsonObject1.getString("Alert"));
                                ctmsPlannedTripPojo.setClientId(jsonObject1.getString("ClientId"));
                                ctmsPlannedTripPojo.setClient_Name(jsonObject1.getString("Client_Name"));
                                ctmsPlannedTripPojo.setCompanyId(jsonObject1.getString("CompanyId"));
                                ctmsPlannedTripPojo.setCreatedDatetime(jsonObject1.getString("CreatedDatetime"));
                                ctmsPlannedTripPojo.setCur_Lat(jsonObject1.getString("Cur_Lat"));
                                ctmsPlannedTripPojo.setCur_Long(jsonObject1.getString("Cur_Long"));
                                ctmsPlannedTripPojo.setCur_Status(jsonObject1.getString("Cur_Status"));
                                ctmsPlannedTripPojo.setDateCheck(jsonObject1.getString("DateCheck"));
                                ctmsPlannedTripPojo.setDevice_DateTime(jsonObject1.getString("Device_DateTime"));
                                ctmsPlannedTripPojo.setDevice_No(jsonObject1.getString("Device_No"));
                                ctmsPlannedTripPojo.setDoorStatus(jsonObject1.getString("DoorStatus"));
                                ctmsPlannedTripPojo.setETD(jsonObject1.getString("ETD"));
                                ctmsPlannedTripPojo.setEndGeoInTime(jsonObject1.getString("EndGeoInTime"));
                                ctmsPlannedTripPojo.setEndStatus(jsonObject1.getString("EndStatus"));
                                ctmsPlannedTripPojo.setEnd_Geo_Id(jsonObject1.getString("End_Geo_Id"));
                                ctmsPlannedTripPojo.setEnd_Geo_Location(jsonObject1.getString("End_Geo_Location"));
                                ctmsPlannedTripPojo.setEndgeoOutTime(jsonObject1.getString("EndgeoOutTime"));
                                ctmsPlannedTripPojo.setFK_Machine_ID(jsonObject1.getString("FK_Machine_ID"));
                                ctmsPlannedTripPojo.setFirstChauffeurName(jsonObject1.getString("FirstChauffeurName"));
                                ctmsPlannedTripPojo.setHelperName(jsonObject1.getString("HelperName"));
                                ctmsPlannedTripPojo.setIMEINo(jsonObject1.getString("IMEINo"));
                                ctmsPlannedTripPojo.setIsCurrentTrip(jsonObject1.getString("IsCurrentTrip"));
                                ctmsPlannedTripPojo.setIsManualUpdate(jsonObject1.getString("IsManualUpdate"));
                                ctmsPlannedTripPojo.setIsManuallyUpdated(jsonObject1.getString("IsManuallyUpdated"));
                                ctmsPlannedTripPojo.setLocation(jsonObject1.getString("Location"));
                                ctmsPlannedTripPojo.setPK_Trans_Trip_ID(jsonObject1.getString("PK_Trans_Trip_ID"));
                                ctmsPlannedTripPojo.setRegistration_No(jsonObject1.getString("Registration_No"));
                                ctmsPlannedTripPojo.setRouteType(jsonObject1.getString("RouteType"));
                                ctmsPlannedTripPojo.setRoutetypeId(jsonObject1.getString("RoutetypeId"));
                                ctmsPlannedTripPojo.setSecondChauffeurName(jsonObject1.getString("SecondChauffeurName"));
                                ctmsPlannedTripPojo.setServer_DateTime(jsonObject1.getString("Server_DateTime"));
                                ctmsPlannedTripPojo.setSimNo(jsonObject1.getString("SimNo"));
                                ctmsPlannedTripPojo.setStartStatus(jsonObject1.getString("StartStatus"));
                                ctmsPlannedTripPojo.setStart_Geo_Id(jsonObject1.getString("Start_Geo_Id"));
                                ctmsPlannedTripPojo.setStart_Geo_Location(jsonObject1.getString("Start_Geo_Location"));
                                ctmsPlannedTripPojo.setTemperature(jsonObject1.getString("Temperature"));
                                ctmsPlannedTripPojo.setTravel_Date(jsonObject1.getString("Travel_Date"));
                                ctmsPlannedTripPojo.setTripSequence(jsonObject1.getString("TripSequence"));
                                ctmsPlannedTripPojo.setTrip_No(jsonObject1

                                        .getString("Trip_No"));
                                ctmsPlannedTripPojo.setTrip_Status(jsonObject1.getString("Trip_Status"));
                                ctmsPlannedTripPojo.setUpdateButtonId(jsonObject1.getString("UpdateButtonId"));
                                ctmsPlannedTripPojo.setStartgeoInTime(jsonObject1.getString("startgeoInTime"));
                                ctmsPlannedTripPojo.setStartgeoOutTime(jsonObject1.getString("startgeoOutTime"));

                                ctmsPlannedTripPojos.add(ctmsPlannedTripPojo);
                            }
                            // An empty Data array still replaces the shown list with an empty one
                            // and also shows a toast.
                            if (jsonArray.length() == 0) {
                                Toast.makeText(context, "No Record Found", Toast.LENGTH_SHORT).show();
                            }

                            ll_root.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
                            // Pointing ctmsPlannedTripPojoArr at a list other than
                            // ctmsPlannedTripPojoList makes the reference check in the scroll
                            // listener fail, so no further pages load while search results are
                            // shown.
                            ctmsPlannedTripPojoArr = ctmsPlannedTripPojos;
                            int size = ctmsPlannedTripPojoArr.size();

                            CTMSPlannedTripAdapter ctmsPlannedTripAdapter = new CTMSPlannedTripAdapter(context, ctmsPlannedTripPojoArr);
                            listView.setAdapter(ctmsPlannedTripAdapter);
                        } else {
                            // status 2 in a failed response sends the user through the logout
                            // flow; any other failure shows the server's Description text.
                            if (jsonObject.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                Toast.makeText(context, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                            }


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
     * Fetches one page of all planned trips for the user's company, using currentPageCount as the
     * page number, and appends the rows to ctmsPlannedTripPojoList.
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
        protected String doInBackground(String... urls) {

            UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;
            // SearchBy and SearchValue are sent empty, which asks for the unfiltered list;
            // RowPerpage=10 matches the ten-rows-per-page arithmetic in timerDelayRunForScroll.
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.getAllTrips
                    + "CompanyId=" + userDetailsPojo.getFk_companyid() + "&UserId=" + userDetailsPojo.getUserid() +
                    "&RowPerpage=10&CurrentPage=" + currentPageCount + "&SearchBy=&SearchValue=";

            // Spaces coming from the user details are replaced with %20; no other character is
            // escaped.
            url = url.replaceAll(" ", "%20");

            // The response is checked here, on the background thread, for an empty page before
            // onPostExecute parses it again for the rows.
            String response = UrlHit.getData(context, url);
            try {
                JSONObject reader = new JSONObject(response);

                JSONArray array = reader.getJSONArray("Data");

                // An empty page means there is nothing more to load
                if (array.length() == 0) {
                    // The flag is never reset in this class, so once a page is empty no further
                    // pages are requested for the life of this fragment view.
                    loadmoreflag = 1;
                }


            } catch (JSONException e) {
                // If the response does not parse, or has no Data array, loadmoreflag keeps its old
                // value and the unchanged response is still handed to onPostExecute.
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            MyProgressBar.getInstance().dismissProgressDialog();

            if (GlobalVariables.isNetworkAvail) {

                if (result != null) {

                    try {

                        // The response is parsed a second time here because doInBackground only
                        // returns the raw text.
                        final JSONObject jsonObject = new JSONObject(result);
                        boolean bln = jsonObject.getBoolean("Result");

                        if (bln == true) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                // As in the search task, getString throws on any missing key; rows
                                // already appended before that row stay in
                                // ctmsPlannedTripPojoList, while the adapter below is not reset.
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                CTMSPlannedTripPojo ctmsPlannedTripPojo = new CTMSPlannedTripPojo();

                                ctmsPlannedTripPojo.setACStatus(jsonObject1.getString("ACStatus"));
                                ctmsPlannedTripPojo.setATA(jsonObject1.getString("ATA"));
                                ctmsPlannedTripPojo.setATD(jsonObject1.getString("ATD"));
                                ctmsPlannedTripPojo.setAlert(jsonObject1.getString("Alert"));
                                ctmsPlannedTripPojo.setClientId(jsonObject1.getString("ClientId"));
                                ctmsPlannedTripPojo.setClient_Name(jsonObject1.getString("Client_Name"));
                                ctmsPlannedTripPojo.setCompanyId(jsonObject1.getString("CompanyId"));
                                ctmsPlannedTripPojo.setCreatedDatetime(jsonObject1.getString("CreatedDatetime"));
                                ctmsPlannedTripPojo.setCur_Lat(jsonObject1.getString("Cur_Lat"));
                                ctmsPlannedTripPojo.setCur_Long(jsonObject1.getString("Cur_Long"));
                                ctmsPlannedTripPojo.setCur_Status(jsonObject1.getString("Cur_Status"));
                                ctmsPlannedTripPojo.setDateCheck(jsonObject1.getString("DateCheck"));
                                ctmsPlannedTripPojo.setDevice_DateTime(jsonObject1.getString("Device_DateTime"));
                                ctmsPlannedTripPojo.setDevice_No(jsonObject1.getString("Device_No"));
                                ctmsPlannedTripPojo.setDoorStatus(jsonObject1.getString("DoorStatus"));
                                ctmsPlannedTripPojo.setETD(jsonObject1.getString("ETD"));
                                ctmsPlannedTripPojo.setEndGeoInTime(jsonObject1.getString("EndGeoInTime"));
                                ctmsPlannedTripPojo.setEndStatus(jsonObject1.getString("EndStatus"));
                                ctmsPlannedTripPojo.setEnd_Geo_Id(jsonObject1.getString("End_Geo_Id"));
                                ctmsPlannedTripPojo.setEnd_Geo_Location(jsonObject1.getString("End_Geo_Location"));
                                ctmsPlannedTripPojo.setEndgeoOutTime(jsonObject1.getString("EndgeoOutTime"));
                                ctmsPlannedTripPojo.setFK_Machine_ID(jsonObject1.getString("FK_Machine_ID"));
                                ctmsPlannedTripPojo.setFirstChauffeurName(jsonObject1.getString("FirstChauffeurName"));
                                ctmsPlannedTripPojo.setHelperName(jsonObject1.getString("HelperName"));
                                ctmsPlannedTripPojo.setIMEINo(jsonObject1.getString("IMEINo"));
                                ctmsPlannedTripPojo.setIsCurrentTrip(jsonObject1.getString("IsCurrentTrip"));
                                ctmsPlannedTripPojo.setIsManualUpdate(jsonObject1.getString("IsManualUpdate"));
                                ctmsPlannedTripPojo.setIsManuallyUpdated(jsonObject1.getString("IsManuallyUpdated"));
                                ctmsPlannedTripPojo.setLocation(jsonObject1.getString("Location"));
                                ctmsPlannedTripPojo.setPK_Trans_Trip_ID(jsonObject1.getString("PK_Trans_Trip_ID"));
                                ctmsPlannedTripPojo.setRegistration_No(jsonObject1.getString("Registration_No"));
                                ctmsPlannedTripPojo.setRouteType(jsonObject1.getString("RouteType"));
                                ctmsPlannedTripPojo.setRoutetypeId(jsonObject1.getString("RoutetypeId"));
                                ctmsPlannedTripPojo.setSecondChauffeurName(jsonObject1.getString("SecondChauffeurName"));
                                ctmsPlannedTripPojo.setServer_DateTime(jsonObject1.getString("Server_DateTime"));
                                ctmsPlannedTripPojo.setSimNo(jsonObject1.getString("SimNo"));
                                ctmsPlannedTripPojo.setStartStatus(jsonObject1.getString("StartStatus"));
                                ctmsPlannedTripPojo.setStart_Geo_Id(jsonObject1.getString("Start_Geo_Id"));
                                ctmsPlannedTripPojo.setStart_Geo_Location(jsonObject1.getString("Start_Geo_Location"));
                                ctmsPlannedTripPojo.setTemperature(jsonObject1.getString("Temperature"));
                                ctmsPlannedTripPojo.setTravel_Date(jsonObject1.getString("Travel_Date"));
                                ctmsPlannedTripPojo.setTripSequence(jsonObject1.getString("TripSequence"));
                                ctmsPlannedTripPojo.setTrip_No(jsonObject1

                                        .getString("Trip_No"));
                                ctmsPlannedTripPojo.setTrip_Status(jsonObject1.getString("Trip_Status"));
                                ctmsPlannedTripPojo.setUpdateButtonId(jsonObject1.getString("UpdateButtonId"));
                                ctmsPlannedTripPojo.setStartgeoInTime(jsonObject1.getString("startgeoInTime"));
                                ctmsPlannedTripPojo.setStartgeoOutTime(jsonObject1.getString("startgeoOutTime"));

                                // Rows are appended, not replaced, so after page 2 the list holds
                                // up to 20 rows, page 1's followed by page 2's.
                                ctmsPlannedTripPojoList.add(ctmsPlannedTripPojo);
                            }


                            ll_root.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
                            // Pointing ctmsPlannedTripPojoArr back at the accumulated list makes
                            // the scroll listener's reference check pass again, so paging can
                            // resume.
                            ctmsPlannedTripPojoArr = ctmsPlannedTripPojoList;
                            int size = ctmsPlannedTripPojoArr.size();

                            // A new adapter is built for every page, which resets the scroll
                            // position to the top; the delayed scroll on the next line moves back
                            // toward the last row the user had reached.
                            CTMSPlannedTripAdapter ctmsPlannedTripAdapter = new CTMSPlannedTripAdapter(context, ctmsPlannedTripPojoArr);
                            listView.setAdapter(ctmsPlannedTripAdapter);
                            timerDelayRunForScroll(1);
                        } else {

                            // status 2 in a failed response triggers the logout flow; other
                            // failures show the Description text from the server as a toast.
                            if (jsonObject.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                Toast.makeText(context, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            } else {
                // When the network flag is false no parsing happens, but currentPageCount has
                // already been advanced by the scroll listener.
                showSnackbar();
            }
        }
    }
}
