/*
 * Shows the detail rows of one planned trip, fetched from the fleet tracking service using the
 * trip id passed in the fragment arguments. onCreateView binds the views, takes over the host
 * activity's title bar, reads the logged-in user's companies from GlobalVariables and starts
 * HitgetAllPlannedTrip. That task runs the request on a worker thread, then on the UI thread
 * parses each "Data" entry into a CTMSPlannedTripDetailPojo and shows the rows through a fresh
 * CTMSPlannedTripDetailAdapter. HitgetAllSearchedPlannedTrip follows the same path but builds a
 * search URL and replaces the rows instead of adding to them. In both tasks a "Result" of false
 * with "status" 2 logs the user out; any other false result shows the server's "Description" as a
 * toast.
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
import com.ellero.fleetrobo.adapter.CTMSPlannedTripDetailAdapter;
import com.ellero.fleetrobo.adapter.RegNumberAutocompleteAdapter;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.CTMSPlannedTripDetailPojo;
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

public class CTMSPlannedTripDetailFragment extends Fragment {

    /**
     * Outer layout the "No internet connection" snackbar is anchored to.
     */
    LinearLayout ll_rootlayout;
    Context context;
    /**
     * ************ XML Variables *****************
     */
    Spinner spinner_time;
    TextView tv_title, tv_startDate, tv_startTime, tv_endDate, tv_endTime;
    Button btnsubmit, closebtnobj;
    ListView listView;
    /**
     * Its background colour is set after each successful fetch: COLOR_MAIN_BLACK for the full trip
     * and COLOR_MAIN for search results.
     */
    LinearLayout ll_root;
    SharedPreferences sharedPreferences;
    /**
     * ************ ArrayList *****************
     */
    ArrayList<String> arrayAlertTypeList;
    /**
     * Created in the constructor, so it exists before any view does.
     */
    ArrayList<String> selectedRegList;
    /**
     * The list the current adapter shows and the scroll listener measures; it points at
     * ctmsPlannedTripPojoList after a full fetch and at a new list after a search.
     */
    ArrayList<CTMSPlannedTripDetailPojo> ctmsPlannedTripPojoArr;
    /**
     * Collects the rows of every full fetch on this view; it is reset only in onCreateView.
     */
    ArrayList<CTMSPlannedTripDetailPojo> ctmsPlannedTripPojoList;
    /**
     * ************ String *****************
     */
    String selectedAlertType, selectedCompanyId, selectedRegNo;
    String selectedTime;
    TimePickerDialog timePickerDialog;
    String strFromTime, strtoTime, strfromDate, strtodDate;
    DatePickerDialog datePickerDialog;
    String tripid;
    ArrayAdapter spinnerAdapterRegisterationNo;
    ArrayList<String> registerationNumberArrList = new ArrayList();
    /**
     * Maps each company id the user has rights to onto its company name; filled in onCreateView.
     */
    HashMap<String, String> hashMap = new HashMap();
    EditText searchEditText;
    /**
     * ************ common Variables *****************
     */
    CommonFunction commonFunction;
    String[] arrtime = new String[]{
            "Today",
            "Yesterday",
            "Last 2 days",
            "Last 5 days",
            "Last 7 days",
            "User defined"};

    /**
     * The two non-"Select" labels are the exact strings HitgetAllSearchedPlannedTrip compares
     * selectedTime against to choose the search field.
     */
    String[] searchByArr = new String[]{
            "Select",
            "Trip No.",
            "Registration No."};

    RegNumberAutocompleteAdapter autoCompleteAdapter;
    String TAG = "AlertEventReport";
    String searchStr;

    ImageView img_logo;
    TextView title;
    /**
     * 0 while more rows may follow; HitgetAllPlannedTrip sets it to 1 when a response holds an
     * empty "Data" array, which stops the scroll listener from advancing the page.
     */
    int loadmoreflag;
    /**
     * Page number counted from 1, with ten rows per page as the scroll arithmetic assumes.
     */
    int currentPageCount;
    /**
     * "M" prints the month without padding, so month 3 gives "3" while day 5 still gives "05";
     * outputformatter adds seconds in the same pattern.
     */
    SimpleDateFormat inputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm");
    SimpleDateFormat outputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");

    /**
     * Fragments need a public no-argument constructor for the system to recreate them, so helpers
     * are built here and the arguments are read later.
     */
    public CTMSPlannedTripDetailFragment() {
        commonFunction = new CommonFunction();
        selectedRegList = new ArrayList<>();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ctms_planned_trip_report_detail, null);
        context = getActivity();
        try {

            // The logo and title belong to the activity layout outside this fragment, so they are
            // found through the container's root view; a null container would throw here and the
            // catch below would end setup early.
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("CTMS Planned Trip");
            tv_title.setVisibility(View.VISIBLE);

            // With no arguments b is null, the call throws, and the outer catch skips the rest of
            // setup, returning the inflated view without its listeners or the fetch.
            Bundle b = getArguments();
            tripid = b.getString("tripid");

            spinner_time = (Spinner) view.findViewById(R.id.spinner_time);
            tv_startDate = (TextView) view.findViewById(R.id.start_date);
            tv_startTime = (TextView) view.findViewById(R.id.start_time);
            tv_endDate = (TextView) view.findViewById(R.id.end_date);
            tv_endTime = (TextView) view.findViewById(R.id.end_time);
            listView = (ListView) view.findViewById(R.id.listview);
            ll_root = (LinearLayout) view.findViewById(R.id.ll_root);
            closebtnobj = (Button) view.findViewById(R.id.closebtnobj);
            searchEditText = (EditText) view.findViewById(R.id.search);
            ll_rootlayout = (LinearLayout) view.findViewById(R.id.ll_rootlayout);

            // Paging state starts over every time the view is created.
            currentPageCount = 1;
            loadmoreflag = 0;
            ctmsPlannedTripPojoList = new ArrayList<>();

            sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);

            sharedPreferences.getBoolean("vehicleSpecific", false);
            UserDetailsPojo mUserDetailsPojo_ = GlobalVariables.userDetailsPojo;
            arrayAlertTypeList = new ArrayList<String>();
            // The user details object must already be populated; a null list or null object throws
            // into the catch below.
            arrayAlertTypeList.addAll(mUserDetailsPojo_.getAlertList());
            ArrayList<CompanyPojo> companyPojoArr = mUserDetailsPojo_.getArrCopmanyrights();
            ArrayList<String> companyname = new ArrayList<>();
            // One pass builds both the id-to-name map and the name list in company order.
            for (int i = 0; i < companyPojoArr.size(); i++) {
                hashMap.put(companyPojoArr.get(i).getCompanyId(), companyPojoArr.get(i).getCompanyName());
                companyname.add(companyPojoArr.get(i).getCompanyName());
            }

            // When scrolling stops with the last row of ctmsPlannedTripPojoArr on screen and
            // loadmoreflag is 0, the page counter moves up by one; for example, with 10 rows and
            // position 9 visible, page 1 becomes 2.
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                    if (i == SCROLL_STATE_IDLE) {
                        if (listView.getLastVisiblePosition() == ctmsPlannedTripPojoArr.size() - 1) {
                            if (loadmoreflag == 0) {
                                currentPageCount = currentPageCount + 1;
                            }
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


                }
            });


            // Closing pops this fragment off the back stack, returning to whatever screen pushed
            // it.
            closebtnobj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFragmentManager().popBackStack();
                }
            });

            // Starts the full trip fetch; results arrive later in onPostExecute on the UI thread.
            HitgetAllPlannedTrip hitOBj = new HitgetAllPlannedTrip(selectedCompanyId);
            hitOBj.execute();


            // The first company the user has rights to becomes the selected one.
            if (companyname.size() > 0) {
                selectedCompanyId = companyPojoArr.get(0).getCompanyId();
            }

        } catch (
                Exception e) {
            e.printStackTrace();
        }

        return view;
    }


    /**
     * Posts the scroll on a Handler bound to the calling thread's looper, so it runs after the
     * given delay in milliseconds; the target row is currentPageCount * 10 - 11, so page 2 gives
     * row 9, the last row of the first ten, and page 1 gives -1. Any exception from the scroll is
     * swallowed.
     */
    public void timerDelayRunForScroll(long time) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    listView.smoothScrollToPosition(currentPageCount * 10 - 11);

                } catch (Exception e) {
                }
            }
        }, time);
    }


    /**
     * Called from both tasks when the global network flag is off after a request.
     */
    public void showSnackbar() {

        Snackbar.make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT).show();
    }


    /**
     * Search variant of the trip fetch: the field to search comes from selectedTime and the value
     * from searchStr, and the result replaces the shown rows.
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
            // Both URLs ask for page 1 with ten rows, so a search shows at most the first ten
            // matches.
            String url = null;
            UserDetailsPojo mUserDetailsPojo_ = GlobalVariables.userDetailsPojo;

            if (selectedTime.equals("Trip No.")) {
                url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.getAllTrips + "CompanyId=" + mUserDetailsPojo_.getFk_companyid() + "&UserId=" + mUserDetailsPojo_.getUserid()
                        + "&RowPerpage=10&CurrentPage=1&SearchBy=TripNo&SearchValue=" + searchStr;
            } else if (selectedTime.equals("Registration No.")) {
                url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.getAllTrips + "CompanyId=" + mUserDetailsPojo_.getFk_companyid() + "&UserId=" + mUserDetailsPojo_.getUserid()
                        + "&RowPerpage=10&CurrentPage=1&SearchBy=RegistrationNo&SearchValue=" + searchStr;
            }

            // Only spaces are percent-encoded; all other characters in searchStr pass into the
            // query unchanged.
            url = url.replaceAll(" ", "%20");
            String Response = UrlHit.getData(context, url);


            return Response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // The shared progress dialog is dismissed before any outcome is checked, so it closes
            // on success, error and no-network alike.
            MyProgressBar.getInstance().dismissProgressDialog();
            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    JSONObject jo_main;
                    try {
                        jo_main = new JSONObject(s);
                        boolean Result_flag = jo_main.getBoolean("Result");
                        if (Result_flag) {
                            JSONArray ja_data = jo_main.getJSONArray("Data");

                            // Built fresh on every search, so earlier rows are dropped rather than
                            // merged; unlike the full fetch, "ProductType" is not read here.
                            ArrayList<CTMSPlannedTripDetailPojo> listPojo = new ArrayList<>();

                            // getString throws JSONException for any missing key, which ends the
                            // loop and leaves the previous rows and adapter in place.
                            for (int i = 0; i < ja_data.length(); i++) {
                                JSONObject jo_inside = ja_data.getJSONObject(i);
                                CTMSPlannedTripDetailPojo pojo = new CTMSPlannedTripDetailPojo();

                                pojo.setATA(jo_inside.getString("ATA"));
                                pojo.setATD(jo_inside.getString("ATD"));
                                pojo.setChamberNo(jo_inside.getString("ChamberNo"));
                                pojo.setCurrentTemp(jo_inside.getString("CurrentTemp"));
                                pojo.setEndGeoInDatetime(jo_inside.getString("EndGeoInDatetime"));
                                pojo.setEndGeoOutDatetime(jo_inside.getString("EndGeoOutDatetime"));
                                pojo.setFK_From_Geo_ID(jo_inside.getString("FK_From_Geo_ID"));
                                pojo.setFK_To_Geo_ID(jo_inside.getString("FK_To_Geo_ID"));
                                pojo.setFrom_Address(jo_inside.getString("From_Address"));
                                pojo.setFrom_Location(jo_inside.getString("From_Location"));
                                pojo.setMaxTemp(jo_inside.getString("MaxTemp"));
                                pojo.setMinTemp(jo_inside.getString("MinTemp"));
                                pojo.setPK_Det_Trip_ID(jo_inside.getString("PK_Det_Trip_ID"));
                                pojo.setStartGeoInDatetime(jo_inside.getString("StartGeoInDatetime"));
                                pojo.setStartGeoOutDatetime(jo_inside.getString("StartGeoOutDatetime"));
                                pojo.setTo_Address(jo_inside.getString("To_Address"));
                                pojo.setTo_Location(jo_inside.getString("To_Location"));
                                pojo.setTravel_Distance(jo_inside.getString("Travel_Distance"));
                                pojo.setTravel_Time(jo_inside.getString("Travel_Time"));

                                listPojo.add(pojo);
                            }

                            ll_root.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
                            ctmsPlannedTripPojoArr = listPojo;

                            int size = ctmsPlannedTripPojoArr.size();
                            // A new adapter is set on every success instead of notifying the old
                            // one.
                            CTMSPlannedTripDetailAdapter alertAdapter = new CTMSPlannedTripDetailAdapter(context, ctmsPlannedTripPojoArr);
                            listView.setAdapter(alertAdapter);

                        } else {
                            if (jo_main.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else
                                Toast.makeText(context, jo_main.getString("Description"), Toast.LENGTH_SHORT).show();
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
     * Full fetch of the trip's detail rows, keyed only by tripid.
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
            String url = null;
            UserDetailsPojo mUserDetailsPojo_ = GlobalVariables.userDetailsPojo;
            url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.getTripDetails +
                    "TripID=" + tripid;
            url = url.replaceAll(" ", "%20");
            String Response = UrlHit.getData(context, url);
            try {
                // The response is parsed once here on the worker thread just to set loadmoreflag;
                // a parse failure is only logged, and the same string is parsed again in
                // onPostExecute.
                JSONObject jo_main = new JSONObject(Response);
                JSONArray jsonArray = jo_main.getJSONArray("Data");
                if (jsonArray.length() == 0) {
                    loadmoreflag = 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return Response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            MyProgressBar.getInstance().dismissProgressDialog();
            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    JSONObject jo_main;
                    try {
                        jo_main = new JSONObject(s);
                        boolean Result_flag = jo_main.getBoolean("Result");
                        if (Result_flag) {
                            JSONArray ja_data = jo_main.getJSONArray("Data");

                            // Rows are appended to ctmsPlannedTripPojoList, so rows from earlier
                            // runs on the same view stay ahead of the new ones.
                            for (int i = 0; i < ja_data.length(); i++) {
                                JSONObject jo_inside = ja_data.getJSONObject(i);
                                CTMSPlannedTripDetailPojo pojo = new CTMSPlannedTripDetailPojo();
                                pojo.setATA(jo_inside.getString("ATA"));
                                pojo.setATD(jo_inside.getString("ATD"));
                                pojo.setChamberNo(jo_inside.getString("ChamberNo"));
                                pojo.setCurrentTemp(jo_inside.getString("CurrentTemp"));
                                pojo.setEndGeoInDatetime(jo_inside.getString("EndGeoInDatetime"));
                                pojo.setEndGeoOutDatetime(jo_inside.getString("EndGeoOutDatetime"));
                                pojo.setFK_From_Geo_ID(jo_inside.getString("FK_From_Geo_ID"));
                                pojo.setFK_To_Geo_ID(jo_inside.getString("FK_To_Geo_ID"));
                                pojo.setFrom_Address(jo_inside.getString("From_Address"));
                                pojo.setFrom_Location(jo_inside.getString("From_Location"));
                                pojo.setMaxTemp(jo_inside.getString("MaxTemp"));
                                pojo.setMinTemp(jo_inside.getString("MinTemp"));
                                pojo.setPK_Det_Trip_ID(jo_inside.getString("PK_Det_Trip_ID"));
                                pojo.setProductType(jo_inside.getString("ProductType"));
                                pojo.setStartGeoInDatetime(jo_inside.getString("StartGeoInDatetime"));
                                pojo.setStartGeoOutDatetime(jo_inside.getString("StartGeoOutDatetime"));
                                pojo.setTo_Address(jo_inside.getString("To_Address"));
                                pojo.setTo_Location(jo_inside.getString("To_Location"));
                                pojo.setTravel_Distance(jo_inside.getString("Travel_Distance"));
                                pojo.setTravel_Time(jo_inside.getString("Travel_Time"));

                                ctmsPlannedTripPojoList.add(pojo);
                            }

                            ll_root.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN_BLACK));
                            // Shares the accumulated list, so the scroll listener's last-row check
                            // counts every row fetched so far.
                            ctmsPlannedTripPojoArr = ctmsPlannedTripPojoList;

                            int size = ctmsPlannedTripPojoArr.size();
                            CTMSPlannedTripDetailAdapter alertAdapter = new CTMSPlannedTripDetailAdapter(context, ctmsPlannedTripPojoArr);
                            listView.setAdapter(alertAdapter);
                            // The one-millisecond post lets the scroll run after the new adapter
                            // has been set on the list.
                            timerDelayRunForScroll(1);

                        } else {
                            if (jo_main.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else
                                Toast.makeText(context, jo_main.getString("Description"), Toast.LENGTH_SHORT).show();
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
     * Moves the date to 23:59:59.999 of the same day; the output pattern has no milliseconds, so
     * the result ends in ":59:59".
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
     * Moves the date to 00:00:00.000 of the same day and formats it with the same seconds pattern
     * as getEndOfDay.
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
     * Mutable holder for a report request: a date range, alert types, registration numbers, two
     * flags and a client id.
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
         * Getter and setter names drop the "is" prefix of the two Boolean fields.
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


}// End of class
