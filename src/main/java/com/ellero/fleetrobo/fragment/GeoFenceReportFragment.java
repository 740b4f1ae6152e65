/*
 * Builds a geofence report request screen: the user picks a company, a vehicle registration number
 * and a time range, and on submit the fragment requests the report and opens a detail fragment
 * with the rows. Company choices come from the logged-in user's company rights, and choosing one
 * reloads the registration list through CommonFunction.getRegList. The time spinner either maps a
 * preset to start-of-day and end-of-day strings or reveals date and time pickers whose picks are
 * held in string fields until submit. HitgeofenceReport runs the request off the main thread,
 * parses the JSON rows into GeofenceReportPojo objects and replaces the content area with
 * GeofenceReportDetailFragment, passing the list in a Bundle.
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
import com.ellero.fleetrobo.pojo.CompanyPojo;
import com.ellero.fleetrobo.pojo.GeofenceReportPojo;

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
 * Uses the framework android.app.Fragment, so its transactions go through getFragmentManager and
 * the framework FragmentTransaction.
 */
public class GeoFenceReportFragment extends Fragment {

    Context context;
    TextView tv_title;
    ImageView img_logo;
    /**
     * Maps each company id to its name; a repeated id keeps the last name put.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Current selections, null until the matching spinner reports a selection; submit sends
     * nothing while either is null.
     */
    String selectedCompanyId,selectedRegNo;
    /**
     * Backs the registration spinner; replaced whole when a company is chosen, and cleared and
     * refilled in place by HitgetRegistrationNumber.
     */
    ArrayList<String> registerationNumberArrList = new ArrayList<>();
    Spinner spinner_companyName, spinner_RegisterationNo, spinner_time;
    ArrayAdapter spinnerAdapterRegisterationNo;
    /**
     * The submit switch matches these exact strings, so a label renamed here but not there falls
     * to the default case, leaves both dates null and shows "All fields required".
     */
    String[] arrtime = {"Today", "Yesterday", "Last 2 days", "Last 5 days", "Last 7 days", "User defined"};
    String selectedTime;
    LinearLayout ll_startDate, ll_startTime, ll_endDate, ll_endTime, ll_timeinterval, ll_rootlayout;
    DatePickerDialog datePickerDialog;
    TimePickerDialog timePickerDialog;
    TextView tv_startDate, tv_startTime, tv_endDate, tv_endTime;
    /**
     * User-defined range parts as picked: dates like 2024-3-5 with month and day unpadded, and
     * 24-hour times like 9:5; each stays null until its picker is confirmed.
     */
    String strfromDate, strtodDate, strFromTime, strtoTime;
    Button btnsubmit;
    TextView title;
    String TAG = "AlertEventReport";

    /**
     * Parses picker strings; when parsing, SimpleDateFormat reads numeric fields regardless of
     * letter count, so "2024-3-5 9:5" parses to 5 March 2024 09:05.
     */
    SimpleDateFormat inputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm");
    /**
     * Formats every date sent to the service, with seconds; the single M keeps the month unpadded,
     * e.g. 2024-3-05 09:05:00.
     */
    SimpleDateFormat outputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
    CommonFunction commonFunction = new CommonFunction();

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.geofencereportlayout, null);
        // Any exception during setup is caught at the end, and the view is returned wired only as
        // far as setup got.
        try {
            context = getActivity();

            // Logo and title belong to the hosting activity's layout and are reached through the
            // container's root view, so container must be non-null here.
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);

            img_logo.setVisibility(View.GONE);
            tv_title.setText("Geofence Report");
            spinner_companyName = (Spinner) view.findViewById(R.id.company_name);
            spinner_RegisterationNo = (Spinner) view.findViewById(R.id.registeration_number);
            spinner_time = (Spinner) view.findViewById(R.id.spinner_time);
            ll_timeinterval = (LinearLayout) view.findViewById(R.id.ll_timeinterval);
            ll_startDate = (LinearLayout) view.findViewById(R.id.ll_start_date);
            ll_startTime = (LinearLayout) view.findViewById(R.id.ll_start_time);
            ll_endDate = (LinearLayout) view.findViewById(R.id.ll_end_date);
            ll_endTime = (LinearLayout) view.findViewById(R.id.ll_end_time);
            tv_startDate = (TextView) view.findViewById(R.id.start_date);
            tv_startTime = (TextView) view.findViewById(R.id.start_time);
            tv_endDate = (TextView) view.findViewById(R.id.end_date);
            tv_endTime = (TextView) view.findViewById(R.id.end_time);
            btnsubmit = (Button) view.findViewById(R.id.btnsubmit);
            // COLOR_MAIN must be a string Color.parseColor accepts; otherwise the
            // IllegalArgumentException skips the rest of setup through the outer catch.
            btnsubmit.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));


            ll_rootlayout = (LinearLayout) view.findViewById(R.id.ll_rootlayout);

            /*Company Spinner*/
            ArrayList<CompanyPojo> arrCopmanyrights = GlobalVariables.userDetailsPojo.getArrCopmanyrights();
            // Labels are added in the same order as arrCopmanyrights, so a spinner position
            // indexes straight into that list in the listener below.
            ArrayList<String> spinnerCompanyNameList = new ArrayList<>();
            for (int i = 0; i < arrCopmanyrights.size(); i++) {
                hashMap.put(arrCopmanyrights.get(i).getCompanyId(), arrCopmanyrights.get(i).getCompanyName());
                spinnerCompanyNameList.add(arrCopmanyrights.get(i).getCompanyName());
            }
            ArrayAdapter spinnerAdapterCompany = new ArrayAdapter(context, android.R.layout.simple_spinner_item, spinnerCompanyNameList);
            spinnerAdapterCompany.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_companyName.setAdapter(spinnerAdapterCompany);
            spinner_companyName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Taken by position, so companies sharing a name resolve to the one shown there.
                    selectedCompanyId = arrCopmanyrights.get(position).getCompanyId();
                    // An empty id skips the lookup, leaving the previous company's registration
                    // list in place to be rebound below.
                    if (selectedCompanyId.length() > 0) {
                        // The returned list replaces the field; only the new adapter built below
                        // makes the spinner show it.
                        registerationNumberArrList = commonFunction.getRegList(selectedCompanyId);
                    }
                    spinnerAdapterRegisterationNo = new ArrayAdapter(context, android.R.layout.simple_spinner_item, registerationNumberArrList);
                    spinnerAdapterRegisterationNo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_RegisterationNo.setAdapter(spinnerAdapterRegisterationNo);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


            spinner_RegisterationNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // Read from the adapter rather than the list field, so the value matches
                    // whatever adapter is currently bound.
                    selectedRegNo = (String) adapterView.getItemAtPosition(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            ArrayAdapter spinnerAdapterTime = new ArrayAdapter(context, android.R.layout.simple_spinner_item, arrtime);
            spinnerAdapterTime.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_time.setAdapter(spinnerAdapterTime);
            spinner_time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                    // The label drives both the picker visibility here and the range computation
                    // on submit.
                    selectedTime = arrtime[position];
                    Log.e("selected: ", selectedTime);
                    if (selectedTime.equalsIgnoreCase("User defined")) {
                        // Only the user-defined option shows the start and end pickers; hiding
                        // them again does not clear earlier picks, which stay in the string
                        // fields.
                        ll_timeinterval.setVisibility(View.VISIBLE);
                    } else {
                        ll_timeinterval.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


            ll_startDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // cldr supplies today's date as the dialog's initial value and then both
                    // picker bounds.
                    final Calendar cldr = Calendar.getInstance();
                    int month = cldr.get(Calendar.MONTH);
                    int year = cldr.get(Calendar.YEAR);
                    int day = cldr.get(Calendar.DAY_OF_MONTH);
                    datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                            // DatePicker months are zero-based, so March arrives as 2 and is
                            // stored as 3.
                            m = m + 1;
                            strfromDate = y + "-" + m + "-" + d;
                            tv_startDate.setText(strfromDate);

                        }
                    }, year, month, day);

                    // start date may be chosen from the last 45 days up to today
                    DatePicker datePicker = datePickerDialog.getDatePicker();
                    // The maximum is taken before cldr is moved back, since both bounds come from
                    // the same Calendar.
                    datePicker.setMaxDate(cldr.getTimeInMillis());
                    // Example: opened on 10 June, the minimum becomes 26 April at the same time of
                    // day.
                    cldr.add(Calendar.DATE, -45);
                    datePicker.setMinDate(cldr.getTimeInMillis());

                    datePickerDialog.show();
                }
            });

            ll_startTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Calendar cldr1 = Calendar.getInstance();
                    int hours = cldr1.get(Calendar.HOUR_OF_DAY);
                    int minutes = cldr1.get(Calendar.MINUTE);
                    // time picker dialog
                    timePickerDialog = new TimePickerDialog(context,
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker tp, int sHour, int sMinute) {
                                    // Hours run 0 to 23 because the dialog is created in 24-hour
                                    // mode; minutes are not padded, so 09:05 is stored as 9:5.
                                    strFromTime = sHour + ":" + sMinute;
                                    tv_startTime.setText(strFromTime);
                                }
                            }, hours, minutes, true);
                    timePickerDialog.show();

                }
            });
            ll_endDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Calendar cldr = Calendar.getInstance();
                    int month = cldr.get(Calendar.MONTH);
                    int year = cldr.get(Calendar.YEAR);
                    int day = cldr.get(Calendar.DAY_OF_MONTH);
                    datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                            m = m + 1;
                            // Same zero-based month handling as the start date; the result is
                            // unpadded, e.g. 2024-6-9.
                            strtodDate = y + "-" + m + "-" + d;
                            tv_endDate.setText(strtodDate);
                        }
                    }, year, month, day);
                    // end date is only selectable once start date and time are set
                    if (strfromDate != null && strFromTime != null) {
                        try {
                            // Date and time are combined so the minimum is the exact start
                            // instant; if parsing throws, the dialog is never shown.
                            Date date = inputformatter.parse(strfromDate + " " + strFromTime);
                            DatePicker datePicker = datePickerDialog.getDatePicker();
                            datePicker.setMinDate(date.getTime());
                            // cldr was not moved in this handler, so the maximum is the current
                            // moment.
                            datePicker.setMaxDate(cldr.getTimeInMillis());
                            //finally show dialog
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
                    final Calendar cldr1 = Calendar.getInstance();
                    int hours = cldr1.get(Calendar.HOUR_OF_DAY);
                    int minutes = cldr1.get(Calendar.MINUTE);
                    // time picker dialog
                    timePickerDialog = new TimePickerDialog(context,
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker tp, int sHour, int sMinute) {
                                    strtoTime = sHour + ":" + sMinute;
                                    tv_endTime.setText(strtoTime);
                                }
                            }, hours, minutes, true);
                    // The end time picker opens only after a start date and time exist; an end
                    // date is not required first.
                    if (strfromDate != null && strFromTime != null) {
                        timePickerDialog.show();
                    }

                }
            });
            btnsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    /*submit date & time*/
                    Calendar cal = Calendar.getInstance();
                    String dateStart = null, dateEnd = null;
                    try {
                        switch (selectedTime) {
                            case "Today":
                                // Today covers the whole current day, e.g. 2024-6-10 00:00:00 to
                                // 2024-6-10 23:59:59.
                                Date date = new Date();
                                dateStart = getStartOfDay(date);
                                dateEnd = getEndOfDay(date);
                                break;
                            case "Yesterday":
                                cal.add(Calendar.DATE, -1);
                                dateStart = getStartOfDay(cal.getTime());
                                dateEnd = getEndOfDay(cal.getTime());
                                break;
                            case "Last 2 days":
                                // Multi-day presets run from the start of N days ago to the end of
                                // yesterday, leaving today out; cal is re-created for the end
                                // because it was already moved back N days. On 10 June, "Last 2
                                // days" gives 8 June 00:00:00 to 9 June 23:59:59.
                                cal.add(Calendar.DATE, -2);
                                dateStart = getStartOfDay(cal.getTime());
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, -1);
                                dateEnd = getEndOfDay(cal.getTime());
                                break;
                            case "Last 5 days":
                                cal.add(Calendar.DATE, -5);
                                dateStart = getStartOfDay(cal.getTime());
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, -1);
                                dateEnd = getEndOfDay(cal.getTime());
                                break;
                            case "Last 7 days":
                                cal.add(Calendar.DATE, -7);
                                dateStart = getStartOfDay(cal.getTime());
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, -1);
                                dateEnd = getEndOfDay(cal.getTime());
                                break;
                            case "User defined":
                                // All four picks are needed; otherwise dateStart stays null and
                                // the null check below shows the same message a second time.
                                if (strfromDate != null && strFromTime != null && strtodDate != null && strtoTime != null) {

                                    Date datefrom = inputformatter.parse(strfromDate + " " + strFromTime);
                                    // Parsing stops once the pattern is satisfied, so the appended
                                    // ":00" is ignored and the end instant has zero seconds.
                                    Date dateto = inputformatter.parse(strtodDate + " " + strtoTime + ":00");
                                    Calendar cal1 = Calendar.getInstance();
                                    cal1.setTime(datefrom);
                                    // The Calendar step only reformats, adding seconds and a
                                    // padded day: "2024-6-8 9:5" becomes "2024-6-08 09:05:00".
                                    dateStart = outputformatter.format(cal1.getTime());
                                    cal1.setTime(dateto);
                                    dateEnd = outputformatter.format(cal1.getTime());
                                    Log.e(TAG, "strDateTimeFrom: " + dateStart);
                                    Log.e(TAG, "strDateTimeTo: " + dateEnd);
                                } else {
                                    Snackbar.make(ll_rootlayout, "All fields required", Snackbar.LENGTH_SHORT).show();
                                }

                                break;
                            // Any other label leaves both dates null, which the check below
                            // reports.
                            default:
                                break;
                        }
                        Log.e(TAG, "dateStart: " + dateStart);
                        Log.e(TAG, "dateEnd: " + dateEnd);
                        // The task carries its inputs in constructor fields, so execute is called
                        // with no arguments.
                        if (selectedCompanyId != null && selectedRegNo != null && dateStart!= null && dateEnd != null) {
                            new HitgeofenceReport(selectedCompanyId, selectedRegNo, dateStart, dateEnd).execute();
                        } else {
                            Snackbar.make(ll_rootlayout, "All fields required", Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Builds a date picker with a fixed initial date and an empty listener and stores it in the
     * shared field without showing it.
     */
    void showDialog() {
        //date picker dialog
        datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            }
        }, 2019, 12, 12);

    }

    public void showSnackbar() {
        // Anchored on ll_rootlayout, so it needs onCreateView to have run first.
        Snackbar snackbar1 = Snackbar.make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT);
        snackbar1.show();
    }

    /**
     * Keeps the calendar day of date in the default time zone and moves to 23:59:59.999; the
     * formatter drops milliseconds, so the string ends in 23:59:59.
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
     * Keeps the calendar day of date and zeroes the time, so any moment on 9 June gives "2024-6-09
     * 00:00:00".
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
     * Fetches the registration numbers for a client id and rebinds the registration spinner,
     * preselecting the first number.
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
            String url = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.getRegistrationNumber + "clientList=" + clientID;
            // Only spaces are encoded; every other character in the id goes into the query
            // unchanged.
            url = url.replaceAll(" ", "%20");
            String response = UrlHit.getData(context, url);
            return response;

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The global network flag is checked only after the response is back; when it is false
            // the response is not parsed.
            if (GlobalVariables.isNetworkAvail) {

                if (s != null) {
                    try {
                        JSONObject object = new JSONObject(s);
                        // Cleared before the result flag is read, so every parsed response starts
                        // from an empty list and a failed lookup leaves no stale numbers.
                        registerationNumberArrList.clear();
                        boolean response = object.getBoolean("result");
                        if (response) {

                            JSONArray jsonArray = object.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String str_reg_No = jsonObject1.getString("registration_no");
                                registerationNumberArrList.add(str_reg_No);
                            }
                            spinnerAdapterRegisterationNo = new ArrayAdapter(context, android.R.layout.simple_spinner_item, registerationNumberArrList);
                            spinnerAdapterRegisterationNo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_RegisterationNo.setAdapter(spinnerAdapterRegisterationNo);
                            if (registerationNumberArrList.size() > 0) {
                                // The first number is recorded as the selection, matching the
                                // spinner's initial position 0.
                                String registerationNo = registerationNumberArrList.get(0);
                                selectedRegNo = registerationNo;
                            }
                        }else {
                            // Status 2 triggers CommonFunction.LogoutEvent; any other failure
                            // empties the bound list and shows the server's description.
                            if (object.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            }else {
                                registerationNumberArrList.clear();
                                if (spinnerAdapterRegisterationNo != null) {
                                    spinnerAdapterRegisterationNo.notifyDataSetChanged();
                                }
                                Toast.makeText(context, object.getString("description"), Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (JSONException e) {
                        // A missing key such as "result" or "registration_no" lands here, leaving
                        // the list filled only up to the failing row.
                        e.printStackTrace();
                    }

                }
            } else {
                Toast.makeText(context, "No Network", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Requests the geofence report for one client, vehicle and time range, then opens the detail
     * screen on success.
     */
    class HitgeofenceReport extends AsyncTask<String, String, String> {
        String clientId, regNo, startDate, endDate;

        public HitgeofenceReport(String clientId, String regNo, String startDate, String endDate) {
            this.clientId = clientId;
            this.regNo = regNo;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is dismissed first thing in onPostExecute, before any early
            // return, so it never outlives the request.
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... strings) {
            // The dates contain a space, e.g. "2024-6-08 00:00:00", which the replace below turns
            // into %20.
            String url = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.geofenceReport + "clientId=" + clientId + "&regNo=" + regNo + "&startDate=" + startDate + "&endDate=" + endDate;
            url = url.replaceAll(" ", "%20");
            String response = UrlHit.getData(context, url);
            return response;

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            MyProgressBar.getInstance().dismissProgressDialog();
            // Stops when the fragment is no longer attached to an activity, since the transaction
            // below needs its fragment manager.
            if (getActivity() == null) {
                return;
            }
            if (GlobalVariables.isNetworkAvail) {

                if (s != null) {
                    try {
                        JSONObject object = new JSONObject(s);
                        // Each data row becomes one pojo; a missing key in any row throws
                        // JSONException and no detail screen opens.
                        ArrayList<GeofenceReportPojo> geofencePojosList = new ArrayList<>();
                        boolean response = object.getBoolean("result");
                        if (response) {
                            JSONArray jsonArray = object.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                GeofenceReportPojo pojo = new GeofenceReportPojo();
                                pojo.setCompanyId(jsonObject.getString("companyId"));
                                pojo.setDeviceDateTime(jsonObject.getString("deviceDateTime"));
                                pojo.setGeofenceId(jsonObject.getString("geofenceId"));
                                pojo.setGeofenceName(jsonObject.getString("geofenceName"));
                                pojo.setGeofenceStatus(jsonObject.getString("geofenceStatus"));
                                pojo.setLocation(jsonObject.getString("location"));
                                pojo.setLat(jsonObject.getString("lat"));
                                pojo.setLon(jsonObject.getString("lon"));
                                pojo.setRegNo(jsonObject.getString("regNo"));
                                geofencePojosList.add(pojo);
                            }
                            // An empty data array still opens the detail fragment, with an empty
                            // list.
                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            GeofenceReportDetailFragment fragment = new GeofenceReportDetailFragment();
                            Bundle bundle = new Bundle();
                            // The whole list travels as one Serializable ArrayList under the
                            // "geofencePojosList" key, which the detail fragment reads back.
                            bundle.putSerializable("geofencePojosList", geofencePojosList);
                            fragment.setArguments(bundle);
                            ft.setCustomAnimations(R.animator.fragment_slide_left_enter,
                                    R.animator.fragment_slide_left_exit,
                                    R.animator.fragment_slide_right_enter,
                                    R.animator.fragment_slide_right_exit);
                            // commitAllowingStateLoss lets the replace go through even if the
                            // activity saved its state while the request ran; addToBackStack lets
                            // Back return to this form with its selections.
                            ft.replace(R.id.contentmain, fragment).addToBackStack(null).commitAllowingStateLoss();
                        } else {
                            // Status 2 logs the user out; any other failure shows the server's
                            // description and keeps the form open.
                            if (object.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            }else {
                                Toast.makeText(context, object.getString("description"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // When the global flag reports no network, the response is ignored and only the
                // snackbar is shown.
                showSnackbar();
            }

        }
    }


}
