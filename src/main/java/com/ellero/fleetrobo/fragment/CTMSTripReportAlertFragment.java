/*
 * Shows the logged alert history of one CTMS trip as a list. The trip number comes from the
 * fragment arguments, and 200 ms after the view is built an AsyncTask requests that trip's log
 * from the VTS service. The background step fetches the JSON and sets loadmoreflag when the "data"
 * array is empty. The UI step dismisses the progress dialog, maps each row to a
 * CTMSTripReportAlertPojo and binds a new adapter, or else logs out, shows the server message, a
 * parse error or an offline snackbar. A scroll listener raises currentPageCount, which
 * timerDelayRunForScroll turns into a list position.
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
import com.ellero.fleetrobo.adapter.CTMSTripReportAlertAdapter;
import com.ellero.fleetrobo.adapter.RegNumberAutocompleteAdapter;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.CTMSTripReportAlertPojo;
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

public class CTMSTripReportAlertFragment extends Fragment {
    Context context;
    Spinner spinner_time;
    String[] arrtime = {"Today", "Yesterday", "Last 2 days", "Last 5 days", "Last 7 days", "User defined"};
    ImageView img_logo;
    TextView tv_title,title;
    RegNumberAutocompleteAdapter autoCompleteAdapter;
    EditText searchEditText;
    TextView tv_startDate, tv_startTime, tv_endDate, tv_endTime;
    DatePickerDialog datePickerDialog;
    TimePickerDialog timePickerDialog;
    SimpleDateFormat inputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm");
    /**
     * Used by getStartOfDay and getEndOfDay; "M" leaves the month unpadded while "dd" pads the
     * day, so the third month's ninth day prints as "-3-09".
     */
    SimpleDateFormat outputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
    /**
     * Holds rows from every successful load; it is created once in onCreateView and never cleared,
     * so each run of the task appends to it.
     */
    ArrayList<CTMSTripReportAlertPojo> ctmsTripReportAlertPojoList;
    /**
     * After a successful load this points to the same list object as ctmsTripReportAlertPojoList,
     * not a copy; it is null before that, yet the scroll listener reads its size.
     */
    ArrayList<CTMSTripReportAlertPojo> ctmsTripReportAlertPojoArr;
    SharedPreferences sharedPreferences;
    ListView listView;
    CommonFunction commonFunction = new CommonFunction();
    LinearLayout ll_root,ll_rootlayout;
    Button btnsubmit, closebtnobj;
    ArrayList<String> arrayAlertTypeList;
    String strfromDate, strtodDate, strFromTime, strtoTime, selectedTime, selectedRegNo, selectedCompanyId;
    String TAG = "AlertEventReport";
    String tripid;
    String selectedAlertType,searchStr;
    /**
     * Maps company id to company name, filled from the user's company rights in onCreateView.
     */
    HashMap<String, String> hashMap = new HashMap<String, String>();
    ArrayList<String> registerationNumberArrList = new ArrayList<>();
    ArrayList<String> selectedRegList = new ArrayList<>();
    String searchByArr[] = {"Select","Trip No." , "Registration No."};
    ArrayAdapter spinnerAdapterRegisterationNo;
    /**
     * 0 means more rows may follow and 1 means the server returned an empty "data" array. The
     * scroll listener stops paging once this is 1.
     */
    int loadmoreflag;
    /**
     * Page counter, reset to 1 in onCreateView and raised by the scroll listener;
     * timerDelayRunForScroll derives a scroll position from it.
     */
    int currentPageCount;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ctms_trip_report_alert, null);

        // If setup fails, for example because the container or arguments are null, the error is
        // printed and the partly wired view is still returned, so the fetch below may never be
        // scheduled.
        try {
            context = getActivity();
            // The logo and title sit in the hosting activity's layout, reached through the
            // container's root view rather than this fragment's own view.
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("CTMS Trip Report");
            tv_title.setVisibility(View.VISIBLE);

            Bundle bundle = getArguments();
            // The trip number under "tripno" is the only variable part of the request; the request
            // type is fixed to LOG.
            tripid = bundle.getString("tripno");
            spinner_time = view.findViewById(R.id.spinner_time);
            tv_startDate = view.findViewById(R.id.start_date);
            tv_startTime = view.findViewById(R.id.start_time);
            tv_endDate = view.findViewById(R.id.end_date);
            tv_endTime = view.findViewById(R.id.end_time);
            listView = view.findViewById(R.id.listview);
            ll_root = view.findViewById(R.id.ll_root);
            closebtnobj = view.findViewById(R.id.closebtnobj);
            searchEditText = view.findViewById(R.id.search);
            ll_rootlayout = view.findViewById(R.id.ll_rootlayout);

            //init page counts
            currentPageCount = 1;
            loadmoreflag = 0;

            ctmsTripReportAlertPojoList = new ArrayList<CTMSTripReportAlertPojo>();
            sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);
            sharedPreferences.getBoolean("vehicleSpecific",false);
            UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;
            arrayAlertTypeList = new ArrayList();
            // Copies the alert types from the global user details, which must already be set or
            // setup stops here with an exception.
            arrayAlertTypeList.addAll(userDetailsPojo.getAlertList());

            ArrayList<CompanyPojo> arrCopmanyrights = userDetailsPojo.getArrCopmanyrights();
            ArrayList companyNameList = new ArrayList();
            // Names are added in rights order; a duplicate company id keeps only the last name in
            // hashMap, while companyNameList keeps both names.
            for (int i = 0; i < arrCopmanyrights.size(); i++) {
                hashMap.put(arrCopmanyrights.get(i).getCompanyId(), arrCopmanyrights.get(i).getCompanyName());
                companyNameList.add(arrCopmanyrights.get(i).getCompanyName());
            }
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    //when scrolling stops on the last item, advance the page count
                    if (scrollState == SCROLL_STATE_IDLE) {
                        // Fires only when the final loaded row is visible and no empty page has
                        // been seen; with 10 rows loaded, the last visible position must be 9.
                        if(listView.getLastVisiblePosition() == ctmsTripReportAlertPojoArr.size() -1 && loadmoreflag==0){
                            // Only the counter moves here; this listener starts no request.
                            currentPageCount = currentPageCount+1;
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

                    getFragmentManager().popBackStack();
                }
            });

            Handler handler = new Handler();
            // The runnable runs 200 ms later on the main thread, after onCreateView has returned,
            // so it reads selectedCompanyId as assigned just below, not its value at this moment.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new HitgetAllPlannedTrip(selectedCompanyId).execute();
                }
            }, 200);
            if (companyNameList.size() > 0) {
                // The first company in the rights list becomes the selection; with no rights
                // selectedCompanyId stays null.
                selectedCompanyId = arrCopmanyrights.get(0).getCompanyId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    //timer delay for loadmore case
    public void timerDelayRunForScroll(long time) {
        // Handler() binds to the calling thread's looper; onPostExecute calls this method with a 1
        // ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Worked values: page 1 gives -1, page 2 gives 9 (the tenth row) and page 3
                    // gives 19. Any exception from the scroll is swallowed.
                    listView.smoothScrollToPosition(currentPageCount * 10 - 11);
                } catch (Exception e) {
                }
            }
        }, time);
    }
    /**
     * Shown on ll_rootlayout when GlobalVariables.isNetworkAvail is false at the end of a load.
     */
    public void showSnackbar(){
        Snackbar snackbar = Snackbar
                .make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    /**
     * Each execute performs one request. doInBackground does the network call and flags an empty
     * page, and onPostExecute updates the views on the main thread.
     */
    class HitgetAllPlannedTrip extends AsyncTask<String,String,String> {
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
            // The URL is built by concatenating the service base, the trip-history path, tripNo
            // and Type=LOG; afterwards only spaces are escaped, as %20.
            String requestUrl = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.ctmsTripWiseHistory + "tripNo=" + tripid+"&Type=LOG";
            String regNo = requestUrl.replaceAll(" ", "%20");
            String response = UrlHit.getData(context, regNo);
            try{
                // The response is parsed here only to detect an empty "data" array; a response
                // that is not JSON or lacks "data" is logged and still returned to onPostExecute.
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if(jsonArray.length()==0){
                    //no more data
                    loadmoreflag=1;
                }
            }catch (JSONException e){
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Dismissed before any check, so the dialog closes on every outcome, including offline
            // and a null response.
            MyProgressBar.getInstance().dismissProgressDialog();
            // The network flag is read when the task completes; if it is false the response is
            // ignored. A null response while online shows no message.
            if (GlobalVariables.isNetworkAvail) {
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        boolean isSuccess = object.getBoolean("result");
                        if (isSuccess) {
                            JSONArray dataArray = object.getJSONArray("data");
                            // Every row must contain all twelve keys. getString throws on a
                            // missing key, which ends the loop and shows "Unable to load data";
                            // rows added before that stay in the list but no adapter is set.
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject dataObj = dataArray.getJSONObject(i);
                                CTMSTripReportAlertPojo ctmsTripReportAlertPojo = new CTMSTripReportAlertPojo();
                                ctmsTripReportAlertPojo.setAlertType(dataObj.getString("alertType"));
                                ctmsTripReportAlertPojo.setTripNo(dataObj.getString("tripNo"));
                                ctmsTripReportAlertPojo.setRegNo(dataObj.getString("regNo"));
                                ctmsTripReportAlertPojo.setLat(dataObj.getString("lat"));
                                ctmsTripReportAlertPojo.setLng(dataObj.getString("lng"));
                                ctmsTripReportAlertPojo.setDeviceDateTime(dataObj.getString("deviceDateTime"));
                                ctmsTripReportAlertPojo.setLocation(dataObj.getString("location"));
                                ctmsTripReportAlertPojo.setAlertValue(dataObj.getString("alertValue"));
                                ctmsTripReportAlertPojo.setTemp(dataObj.getString("temp"));
                                ctmsTripReportAlertPojo.setChamberNo(dataObj.getString("chamberNo"));
                                ctmsTripReportAlertPojo.setAcStatus(dataObj.getString("acStatus"));
                                ctmsTripReportAlertPojo.setDoorStatus(dataObj.getString("doorStatus"));
                                ctmsTripReportAlertPojoList.add(ctmsTripReportAlertPojo);
                            }

                            //black color
                            ll_root.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN_BLACK));

                            ctmsTripReportAlertPojoArr = ctmsTripReportAlertPojoList;
                            int size =ctmsTripReportAlertPojoArr.size();

                            // A new adapter is built on each load over the whole accumulated list.
                            CTMSTripReportAlertAdapter adapter = new CTMSTripReportAlertAdapter(context, ctmsTripReportAlertPojoArr);
                            listView.setAdapter(adapter);

                            // The list is never cleared, so this is empty only when this load and
                            // every earlier load returned no rows.
                            if(ctmsTripReportAlertPojoArr.size()==0){
                                Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();
                            }
                            //scroll for loadmore
                            timerDelayRunForScroll(1);
                        } else {
                            // optInt returns 0 when "status" is absent, so only an explicit status
                            // of 2 logs out. Other failures show "description", which must be
                            // present or the catch below shows "Unable to load data".
                            if(object.optInt("status")==2)
                            {
                                CommonFunction.LogoutEvent(context);
                            }else{
                                Toast.makeText(context, object.getString("description"), Toast.LENGTH_SHORT).show();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Unable to load data", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                showSnackbar();
            }
        }
    }

    /**
     * Plain holder for report request fields: start and end dates, alert types, registration
     * numbers, mobile and all flags, and client id, each with a getter and setter.
     */
    class RequestPojo {
        String startDate, endDate;
        List<String> alertType;
        List<String> regNo;
        Boolean isMobile, isAll;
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
 * Returns the same calendar day at 23:59:59.999 in the default time zone. The output pattern has
 * no milliseconds, so the text ends in "23:59:59".
 */
public String getEndOfDay(Date date ) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    calendar.set(Calendar.HOUR_OF_DAY,23);
    calendar.set(Calendar.MINUTE,59);
    calendar.set(Calendar.SECOND,59);
    calendar.set(Calendar.MILLISECOND,999);

    return outputformatter.format(calendar.getTime());
}
/**
 * Returns the same day at midnight, printed as "00:00:00"; a null date makes setTime throw.
 */
public String getStartOfDay(Date date ) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    calendar.set(Calendar.HOUR_OF_DAY,0);
    calendar.set(Calendar.MINUTE,0);
    calendar.set(Calendar.SECOND,0);
    calendar.set(Calendar.MILLISECOND,0);

    return outputformatter.format(calendar.getTime());
}
}
