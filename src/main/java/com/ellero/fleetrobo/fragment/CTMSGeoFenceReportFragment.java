/*
 * Builds a geofence-report query screen: the user picks a company, one of its registration numbers
 * and a time range, and the submit button turns these into start and end timestamps for a
 * background request whose JSON reply is passed to a details fragment. Choosing a company reloads
 * the registration spinner. Choosing "User defined" reveals four date and time pickers, whose text
 * values are kept in fields and combined at submit time. The end pickers open only once the start
 * date and time are set. Preset ranges are computed from the current calendar by the start- and
 * end-of-day helpers, and the request starts only when company, registration number and both
 * timestamps are non-null.
 */
package com.ellero.fleetrobo.fragment;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.CTMSGeofencePojo;
import com.ellero.fleetrobo.pojo.CompanyPojo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finds the shared logo and title views through the container's root view. After a successful
 * report request it replaces itself in R.id.contentmain with the details fragment.
 */
public class CTMSGeoFenceReportFragment extends Fragment {

    Context context;

    ImageView img_logo;
    TextView tv_title;

    Spinner spinner_companyName, spinner_RegisterationNo,spinner_time;
    LinearLayout ll_startDate, ll_startTime, ll_endDate, ll_endTime,ll_rootlayout;

    TextView tv_startDate, tv_startTime, tv_endDate, tv_endTime,title;

    Button btnsubmit;

    /**
     * Both stay null until their spinners report a selection, and submit refuses to send the
     * request while either is null. selectedRegNo is also cleared whenever the company changes.
     */
    String selectedCompanyId,selectedRegNo;

    /**
     * Maps each company id to its name while the company spinner is filled; if an id repeats, the
     * later entry's name wins.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Backs the registration spinner. The company listener may replace it with a different list
     * object, so the adapter has to be rebuilt whenever the field is swapped.
     */
    ArrayList<String> registerationNumberArrList = new ArrayList<>();

    ArrayAdapter spinnerAdapterRegisterationNo;
    DatePickerDialog datePickerDialog;
    TimePickerDialog timePickerDialog;


    /**
     * Raw picker texts without zero padding, e.g. 3 for month index 2 and 9:5 for 09:05. They stay
     * null until picked and are parsed only as date, space, time through inputformatter.
     */
    String strfromDate,strFromTime,strtodDate,strtoTime;

    String selectedTime;
    /**
     * These labels double as keys: the submit switch matches these exact strings and the time
     * spinner compares against "User defined", so renaming an entry means updating every place.
     */
    String arrtime[]={"Today","Yesterday","Last 2 days","Last 5 days","Last 7 days","User defined"};
    LinearLayout ll_timeinterval;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the returned view is the layout root itself and becomes
        // the fragment's view.
        View rootView= inflater.inflate(R.layout.ctms_geofence,null);

        // All view wiring sits in one try, so an exception part way through leaves later listeners
        // unset while the inflated view is still returned.
        try {
            context = getActivity();

            // The logo and title are looked up from the container's root view because they belong
            // to the host screen, not to this fragment's layout.
            img_logo = container.getRootView().findViewById(R.id.img_logo);
            tv_title = container.getRootView().findViewById(R.id.title);

            img_logo.setVisibility(View.GONE);
            tv_title.setText("CTMS Geofence Report");

            spinner_companyName = rootView.findViewById(R.id.company_name);
            spinner_RegisterationNo = rootView.findViewById(R.id.registeration_number);
            spinner_time=rootView.findViewById(R.id.spinner_time);


            ll_timeinterval=rootView.findViewById(R.id.ll_timeinterval);
            ll_startDate = rootView.findViewById(R.id.ll_start_date);
            ll_startTime = rootView.findViewById(R.id.ll_start_time);
            ll_endDate = rootView.findViewById(R.id.ll_end_date);
            ll_endTime = rootView.findViewById(R.id.ll_end_time);

            tv_startDate = rootView.findViewById(R.id.start_date);
            tv_startTime = rootView.findViewById(R.id.start_time);
            tv_endDate = rootView.findViewById(R.id.end_date);
            tv_endTime = rootView.findViewById(R.id.end_time);


            btnsubmit=rootView.findViewById(R.id.btnsubmit);
            btnsubmit.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));

            ll_rootlayout=rootView.findViewById(R.id.ll_rootlayout);

            // Requires GlobalVariables.userDetailsPojo to be populated before this view is
            // created; the companies offered come from its rights list.
            final ArrayList<CompanyPojo> arrCopmanyrights = GlobalVariables.userDetailsPojo.getArrCopmanyrights();

            final ArrayList companyNames = new ArrayList<>();

            // companyNames gets one entry per rights entry, in the same order, so spinner position
            // i maps back to arrCopmanyrights index i in the selection listener.
            for (int i = 0; i < arrCopmanyrights.size(); i++) {
                hashMap.put(arrCopmanyrights.get(i).getCompanyId(), arrCopmanyrights.get(i).getCompanyName());
                companyNames.add(arrCopmanyrights.get(i).getCompanyName());
            }

            ArrayAdapter spinnerAdapterCompany = new ArrayAdapter(context, android.R.layout.simple_spinner_item, companyNames);
            spinnerAdapterCompany.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_companyName.setAdapter(spinnerAdapterCompany);

            spinner_companyName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Taken by position, so companies sharing a name resolve to the one shown there.
                    selectedCompanyId = arrCopmanyrights.get(position).getCompanyId();

                    // Fetches the chosen company's registration numbers through CommonFunction.
                    // With an empty id the previous list is kept and shown again.
                    if (selectedCompanyId.length() > 0) {
                        registerationNumberArrList=commonFunction.getRegList(selectedCompanyId);
                    }

                    // Cleared so that a number from the previously chosen company cannot be
                    // submitted with the new company id. It is set again only when the
                    // registration spinner reports a selection.
                    selectedRegNo = null;
                    // A fresh adapter is needed because registerationNumberArrList may now be a
                    // different list object from the one the old adapter wraps.
                    spinnerAdapterRegisterationNo = new ArrayAdapter(context, android.R.layout.simple_spinner_item, registerationNumberArrList);
                    spinnerAdapterRegisterationNo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_RegisterationNo.setAdapter(spinnerAdapterRegisterationNo);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spinner_RegisterationNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Read from the adapter rather than the list field, so the value matches what
                    // the spinner shows even if the field has since been replaced.
                    selectedRegNo = (String) parent.getItemAtPosition(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            ArrayAdapter adaptertime = new ArrayAdapter(context, android.R.layout.simple_spinner_item, arrtime);
            adaptertime.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_time.setAdapter(adaptertime);


            spinner_time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes straight into arrtime, the same array the adapter was
                    // built from.
                    selectedTime = arrtime[position];
                    Log.e("selected: ", selectedTime);

                    // Only "User defined" shows the pickers. Hiding them for a preset does not
                    // clear values already picked, but the preset cases never read those values.
                    if(selectedTime.equalsIgnoreCase("User defined")){
                        ll_timeinterval.setVisibility(View.VISIBLE);
                    }else{
                        ll_timeinterval.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            ll_startDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The calendar starts at now and is reused for both bounds, so setMaxDate must
                    // read it before add shifts it back.
                    final Calendar calendar = Calendar.getInstance();
                    int mMonth = calendar.get(Calendar.MONTH);
                    int mYear = calendar.get(Calendar.YEAR);
                    int mDay = calendar.get(Calendar.DAY_OF_MONTH);

                    datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            // The picker's month is zero-based, hence the +1. Day and month are
                            // not padded, which inputformatter's numeric fields accept when
                            // parsing.
                            strfromDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                            tv_startDate.setText(strfromDate);
                        }

                    }, mYear, mMonth, mDay);

                    // Start date may be chosen from the last 45 days up to today
                    DatePicker datePicker = datePickerDialog.getDatePicker();
                    datePicker.setMaxDate(calendar.getTimeInMillis());
                    // Shifting the same calendar back sets the minimum at the current time of day
                    // 45 days ago, not at midnight.
                    calendar.add(Calendar.DAY_OF_MONTH, -45);
                    datePicker.setMinDate(calendar.getTimeInMillis());

                    datePickerDialog.show();
                }
            });


            ll_startTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog opens at the current hour and minute in 24-hour mode, so
                    // hourOfDay arrives as 0 to 23.
                    final Calendar calendarTime = Calendar.getInstance();

                    int mHour = calendarTime.get(Calendar.HOUR_OF_DAY);
                    int mMinute = calendarTime.get(Calendar.MINUTE);

                    timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            // The minute is not padded: 9 and 5 give 9:5, which inputformatter
                            // later reads as 09:05.
                            strFromTime = hourOfDay + ":" + minute ;
                            tv_startTime.setText(strFromTime);
                        }
                    }, mHour, mMinute, true);

                    timePickerDialog.show();
                }
            });

            ll_endDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same setup as the start date dialog; only the listener and the bounds
                    // differ.
                    final Calendar calendar = Calendar.getInstance();
                    int mMonth = calendar.get(Calendar.MONTH);
                    int mYear = calendar.get(Calendar.YEAR);
                    int mDay = calendar.get(Calendar.DAY_OF_MONTH);

                    datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            strtodDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                            tv_endDate.setText(strtodDate);
                        }

                    }, mYear, mMonth, mDay);

                    // End date can only be picked once the start date and time are set
                    if(strfromDate!=null && strFromTime!=null){
                        Date date1 = null;
                        try {
                            // The start date and time are joined with a space to fit
                            // inputformatter. This makes the end picker's lower bound the exact
                            // start moment, and its upper bound is now.
                            date1 = inputformatter.parse(strfromDate +" "+strFromTime);

                            DatePicker datePicker = datePickerDialog.getDatePicker();
                            datePicker.setMinDate(date1.getTime());
                            datePicker.setMaxDate(calendar.getTimeInMillis());

                            datePickerDialog.show();

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            ll_endTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Calendar calendarTime = Calendar.getInstance();
                    int mHour = calendarTime.get(Calendar.HOUR_OF_DAY);
                    int mMinute = calendarTime.get(Calendar.MINUTE);

                    timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            strtoTime = hourOfDay + ":" + minute;
                            tv_endTime.setText(strtoTime);
                        }
                    }, mHour, mMinute, true);

                    // As with the end date, the end time dialog opens only after both start values
                    // exist.
                    if(strfromDate!=null && strFromTime!=null){
                        timePickerDialog.show();
                    }
                }
            });

            btnsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both stay null unless a case fills them. An unmatched label or incomplete
                    // user-defined input leaves them null, and the final check turns that into the
                    // "All fields required" snackbar.
                    String dateStart = null;
                    String dateEnd = null;

                    // Each preset shifts this calendar back from now. The end of the range uses a
                    // separate calendar, so shifting the start does not move it.
                    Calendar c = Calendar.getInstance();

                    try {
                       switch (selectedTime){
                           // Today gives 00:00:00 and 23:59:59 of the current day, in the device's
                           // default time zone.
                           case "Today":
                               Date date = new Date();
                               dateStart = getStartOfDay(date);
                               dateEnd = getEndOfDay(date);
                               break;
                           case "Yesterday":
                               c.add(Calendar.DATE, -1);
                               dateStart=getStartOfDay(c.getTime());
                               dateEnd=getEndOfDay(c.getTime());
                               break;
                           // Each "Last N days" preset covers N whole days ending yesterday. For
                           // Last 2 days the start is midnight two days back and the end is
                           // 23:59:59 yesterday, so today is left out.
                           case "Last 2 days":
                               c.add(Calendar.DATE, -2);
                               dateStart=getStartOfDay(c.getTime());

                               Calendar c2=Calendar.getInstance();
                               c2.add(Calendar.DATE, -1);
                               dateEnd=getEndOfDay(c2.getTime());
                               break;
                           case "Last 5 days":
                               c.add(Calendar.DATE, -5);
                               dateStart=getStartOfDay(c.getTime());

                               Calendar c3=Calendar.getInstance();
                               c3.add(Calendar.DATE,-1);
                               dateEnd=getEndOfDay(c3.getTime());
                               break;
                           case "Last 7 days":
                               c.add(Calendar.DATE, -7);
                               dateStart=getStartOfDay(c.getTime());

                               Calendar c4=Calendar.getInstance();
                               c4.add(Calendar.DATE, -1);
                               dateEnd=getEndOfDay(c4.getTime());
                               break;
                           case "User defined":

                               // All four picker values must be set; otherwise a snackbar is shown
                               // and the range stays null.
                               if(strfromDate!=null && strFromTime!=null &&strtodDate!=null && strtoTime!=null){
                                   Date from = inputformatter.parse(strfromDate+" "+strFromTime);
                                   // DateFormat.parse(String) stops after the pattern's last field
                                   // and does not require the whole text to match, so the appended
                                   // :00 is never read. The seconds come out as 00 either way.
                                   Date to = inputformatter.parse(strtodDate+" "+strtoTime+":00");

                                   // Reformatting through outputformatter pads hours, minutes,
                                   // seconds and day, e.g. 9:5 becomes 09:05:00, so these strings
                                   // take the same shape as the preset ones.
                                   Calendar cal=Calendar.getInstance();
                                   cal.setTime(from);
                                   String strDateTimeFrom= outputformatter.format(cal.getTime());

                                   cal.setTime(to);
                                   String strDateTimeTo=outputformatter.format(cal.getTime());
                                   dateStart =strDateTimeFrom;
                                   dateEnd=strDateTimeTo;
                                   Log.e(TAG, "strDateTimeFrom: "+strDateTimeFrom);
                                   Log.e(TAG, "strDateTimeTo: "+strDateTimeTo);
                               }else{
                                   Snackbar snackbar=Snackbar.make(ll_rootlayout,"All fields required",Snackbar.LENGTH_SHORT);
                                   snackbar.show();
                               }
                               break;
                       }

                        Log.e(TAG, "dateStart: "+dateStart);
                        Log.e(TAG, "dateEnd: "+dateEnd);

                        // Company, registration number and both range ends must all be non-null
                        // before the report task runs. The preset cases always fill the range, so
                        // for them only the two spinner values can block the request.
                        if(selectedCompanyId!=null&&selectedRegNo!=null&&dateStart!=null&&dateEnd!=null){
                            new HitgeofenceReport(selectedCompanyId,selectedRegNo,dateStart,dateEnd).execute();
                        }else{
                            Snackbar snackbar=Snackbar.make(ll_rootlayout,"All fields required",Snackbar.LENGTH_SHORT);
                            snackbar.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Replaces the shared datePickerDialog with a dialog whose listener ignores the chosen date;
     * the dialog is not shown here.
     */
    void showDialog(){
        datePickerDialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                    }
                }, 2019, 12, 12);
    }

    /**
     * Loads the registration numbers for one client id on a background thread, then rebuilds the
     * registration spinner from the JSON reply on the UI thread.
     */
    class HitgetRegistrationNumber extends AsyncTask<String, String, String> {
        String clientID;

        public HitgetRegistrationNumber(String clientID) {
            this.clientID = clientID;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The id is sent as the clientList query value. Only spaces are escaped, so any other
            // reserved characters are sent unchanged.
            String strURL=GlobalVariables.COMMON_URL_VTS_SERVICE+GlobalVariables.getRegistrationNumber+"clientList="+clientID;
            strURL=strURL.replaceAll(" ", "%20");
            return UrlHit.getData(context, strURL) ;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The network flag is checked after the call returns. A null reply while the network
            // flag is set is ignored with no message.
            if(GlobalVariables.isNetworkAvail){
                if(s!=null){
                    try {
                        JSONObject response=new JSONObject(s);
                        // The list is emptied before the result flag is read, so a failed reply
                        // also leaves no registration numbers.
                        registerationNumberArrList.clear();
                        if(response.getBoolean("result")){
                            JSONArray data=response.getJSONArray("data");
                            for(int i=0;i<data.length();i++){
                                JSONObject json=data.getJSONObject(i);
                                String regNo=json.getString("registration_no");
                                registerationNumberArrList.add(regNo);
                            }
                            // A new adapter is set because the previous one may wrap a different
                            // list object.
                            spinnerAdapterRegisterationNo = new ArrayAdapter(context, android.R.layout.simple_spinner_item, registerationNumberArrList);
                            spinnerAdapterRegisterationNo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_RegisterationNo.setAdapter(spinnerAdapterRegisterationNo);

                            // The first number is preselected so that submit has a value even
                            // before the spinner reports a selection.
                            if (registerationNumberArrList.size() > 0) {
                                selectedRegNo = registerationNumberArrList.get(0);
                            }

                        }else{
                            registerationNumberArrList.clear();

                            // Only an existing adapter is refreshed; if it wraps this list, the
                            // spinner empties before the server's description is shown.
                            if (spinnerAdapterRegisterationNo != null) {
                                spinnerAdapterRegisterationNo.notifyDataSetChanged();
                            }

                            String description=response.getString("description");
                            Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }else {
                Toast.makeText(context, "No Network", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends one geofence report query and, on success, opens the details fragment with the parsed
     * alerts, with a progress dialog shown while the call runs.
     */
    class HitgeofenceReport extends AsyncTask<String, String, String> {
        String clientId, regNo,startDate,endDate;



        public HitgeofenceReport(String clientId, String regNo, String startDate, String endDate) {
            this.clientId = clientId;
            this.regNo = regNo;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown on the UI thread before the request and dismissed first in
            // onPostExecute, so each completed request closes it whatever the reply.
            MyProgressBar.getInstance().showProgressDialog(context,"","");
        }

        @Override
        protected String doInBackground(String... strings) {
            // The range strings contain a space between date and time, which is why spaces are
            // replaced with %20; no other characters are encoded.
            String strURL = GlobalVariables.COMMON_URL_VTS_SERVICE +GlobalVariables.CTMSGeofenceAlert
                    + "clientId=" + clientId+
                    "&regNo="+regNo+
                    "&startDate="+startDate+
                    "&endDate="+endDate;
            strURL = strURL.replaceAll(" ", "%20");
            return UrlHit.getData(context, strURL);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            MyProgressBar.getInstance().dismissProgressDialog();
            // isNetworkAvail is read after the call; when it is false, a no-internet snackbar is
            // shown instead of handling the reply.
            if(GlobalVariables.isNetworkAvail){
                if(s!=null){
                    try {
                        JSONObject jsonObject=new JSONObject(s);
                        ArrayList<CTMSGeofencePojo> geofencePojosList=new ArrayList<>();

                        // This reply is read with capitalised keys (Result, Data, Description),
                        // unlike the lowercase keys read by the registration task.
                        boolean result=jsonObject.getBoolean("Result");
                        if (result){
                            JSONArray jsonArray=jsonObject.getJSONArray("Data");
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject json=jsonArray.getJSONObject(i);

                                // These locals shadow the task's regNo and clientId fields, so
                                // inside the loop those names hold each alert's values, not the
                                // request's.
                                String regNo, deviceDateTime, location, geofenceName, geofenceType,
                                        tripNo,alertValue,alertType,companyId,clientId,geofenceId,
                                        lat,lon;

                                // getString throws on a missing key, so one incomplete alert
                                // aborts the whole list and the details screen is not opened.
                                regNo=json.getString("regNo");
                                deviceDateTime=json.getString("deviceDateTime");
                                location=json.getString("location");
                                geofenceName=json.getString("geofenceName");
                                geofenceType=json.getString("geofenceType");
                                tripNo=json.getString("tripNo");
                                alertValue=json.getString("alertValue");
                                alertType=json.getString("alertType");
                                companyId=json.getString("companyId");
                                clientId=json.getString("clientId");
                                geofenceId=json.getString("geofenceId");
                                lat=json.getString("lat");
                                lon=json.getString("lon");

                                CTMSGeofencePojo geofencePojo=new CTMSGeofencePojo();
                                geofencePojo.setRegNo(regNo);
                                geofencePojo.setDeviceDateTime(deviceDateTime);
                                geofencePojo.setLocation(location);
                                geofencePojo.setGeofenceName(geofenceName);
                                geofencePojo.setGeofenceType(geofenceType);
                                geofencePojo.setTripNo(tripNo);
                                geofencePojo.setAlertValue(alertValue);
                                geofencePojo.setAlertType(alertType);
                                geofencePojo.setCompanyId(companyId);
                                geofencePojo.setClientId(clientId);
                                geofencePojo.setGeofenceId(geofenceId);
                                geofencePojo.setLat(lat);
                                geofencePojo.setLon(lon);

                                geofencePojosList.add(geofencePojo);
                            }

                            // An empty Data array still opens the details screen, with an empty
                            // list.
                            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                            Fragment fragment = new CTMSGeoFenceReportDetailsFragment();

                            Bundle bundle = new Bundle();
                            // The list is stored as a Serializable, and the details fragment must
                            // read it back under the key geofencePojosList.
                            bundle.putSerializable("geofencePojosList", geofencePojosList);
                            fragment.setArguments(bundle);

                            fragmentTransaction.setCustomAnimations(R.animator.fragment_slide_left_enter,
                                    R.animator.fragment_slide_left_exit,
                                    R.animator.fragment_slide_right_enter,
                                    R.animator.fragment_slide_right_exit);

                            // The transaction is added to the back stack, so Back returns to this
                            // query screen.
                            fragmentTransaction.replace(R.id.contentmain, fragment).addToBackStack(null).commit();
                        }else{
                            // When Result is false, the server's Description is shown as a toast.
                            String Description=jsonObject.getString("Description");
                            Toast.makeText(context,Description,Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }else{
                showSnackbar();
            }
        }
    }
    /**
     * Shown on ll_rootlayout when the network flag is false after a report request.
     */
    public void showSnackbar(){
        Snackbar snackbar=Snackbar.make(ll_rootlayout,"No internet connection",Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    /**
     * Tag used by the submit handler's log lines.
     */
    String TAG="AlertEventReport";
    /**
     * Field initialisers run when the fragment is constructed, so both formatters exist before any
     * listener uses them. Both use the default locale and time zone: inputformatter parses picker
     * text, and outputformatter builds every timestamp sent with the report request.
     */
    SimpleDateFormat inputformatter=new SimpleDateFormat("yyyy-M-dd HH:mm");
    SimpleDateFormat outputformatter=new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
    /**
     * Keeps the date's day and sets 23:59:59.999. The output pattern has no milliseconds, so the
     * string ends in 23:59:59.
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
     * Sets 00:00:00.000 on the same day, so any time on a given day becomes that day at 00:00:00.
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
     * Created together with the fragment, so the company listener can call getRegList as soon as
     * the view is set up.
     */
    CommonFunction commonFunction=new CommonFunction();

}
