/*
 * Builds the distance report screen: the user picks a company, one of its vehicle registrations
 * and a time range, then submits to fetch trips from the VTS service. Company choices come from
 * the logged-in user's company rights, and each company selection reloads the registration
 * spinner. The range is either a preset, turned into start-of-day and end-of-day strings, or a
 * user-defined start and end assembled from four date and time pickers. Submit needs a company id,
 * a registration and both range strings. It then runs HitgeofenceReport, which parses the JSON
 * reply into DistanceReportPojo rows and opens DistanceTravelledDetailActivity with them.
 */
package com.ellero.fleetrobo.fragment;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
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
import com.ellero.fleetrobo.activity.DistanceTravelledDetailActivity;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.CompanyPojo;
import com.ellero.fleetrobo.pojo.DistanceReportPojo;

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
 * All selection state lives in plain fields written by the spinner and picker listeners and read
 * by the submit listener, so nothing is passed between callbacks directly.
 */
public class DistanceReportFragment extends Fragment {
    Context context;
    ImageView img_logo;
    TextView tv_title, title;
    /**
     * Maps company id to company name for every company the user has rights to; filled once in
     * onCreateView.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    Spinner spinner_companyName, spinner_RegisterationNo;
    LinearLayout ll_rootlayout;
    /**
     * Registrations shown in the second spinner; the company listener replaces this reference with
     * the list from getRegList, and HitgetRegistrationNumber refills it in place.
     */
    ArrayList<String> registerationNumberArrList = new ArrayList<>();

    /**
     * Both stay null until a spinner reports a selection; submit refuses to run while either is
     * null.
     */
    String selectedCompanyId,selectedRegNo;
    /**
     * Date parts are built as year-month-day with unpadded month and day, and times as hour:minute
     * with no zero padding, e.g. hour 9 and minute 5 give "9:5".
     */
    String strfromDate, strFromTime, strtodDate, strtoTime;

    ArrayAdapter spinnerAdapterRegisterationNo;

    Spinner spinner_time;
    LinearLayout ll_timeinterval, ll_startDate, ll_startTime, ll_endDate, ll_endTime;
    TextView tv_startDate, tv_startTime, tv_endDate, tv_endTime;

    Button btnsubmit;
    /**
     * The submit switch matches these exact strings, so renaming an entry here without changing
     * its case label leaves that range unset and submit shows "All fields required".
     */
    String[] arrtime = {"Today", "Yesterday", "Last 2 days", "Last 5 days", "Last 7 days", "User defined"};
    String selectedTime;
    DatePickerDialog datePickerDialog;
    TimePickerDialog timePickerDialog;
    String TAG = "AlertEventReport";
    /**
     * Parses the picker strings; single-letter M accepts months with or without a leading zero,
     * and HH:mm accepts the unpadded "9:5".
     */
    SimpleDateFormat inputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm");
    /**
     * Format of every range string sent to the server; it has no millisecond field, so the 999 ms
     * set in getEndOfDay does not appear in the output.
     */
    SimpleDateFormat outputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
    CommonFunction commonFunction = new CommonFunction();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.fragment_distance_report, container, false);
        try {
            context = getActivity();

            // The title and logo live in the hosting activity's layout, reached through the
            // container's root view; a null container throws here, and the outer catch returns the
            // view with none of the listeners below attached.
            img_logo = container.getRootView().findViewById(R.id.img_logo);
            tv_title = container.getRootView().findViewById(R.id.title);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("Distance Report");

            spinner_companyName = inflate.findViewById(R.id.company_name);
            spinner_RegisterationNo = inflate.findViewById(R.id.registeration_number);

            spinner_time = inflate.findViewById(R.id.spinner_time);

            ll_timeinterval = inflate.findViewById(R.id.ll_timeinterval);
            ll_startDate = inflate.findViewById(R.id.ll_start_date);
            ll_startTime = inflate.findViewById(R.id.ll_start_time);
            ll_endDate = inflate.findViewById(R.id.ll_end_date);
            ll_endTime = inflate.findViewById(R.id.ll_end_time);

            tv_startDate = inflate.findViewById(R.id.start_date);
            tv_startTime = inflate.findViewById(R.id.start_time);
            tv_endDate = inflate.findViewById(R.id.end_date);
            tv_endTime = inflate.findViewById(R.id.end_time);


            btnsubmit = inflate.findViewById(R.id.btnsubmit);
            //set color to button according to maintheme
            btnsubmit.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
            ll_rootlayout = inflate.findViewById(R.id.ll_rootlayout);


            // Spinner position i matches arrCopmanyrights index i, which the company listener
            // relies on to map a position back to an id.
            ArrayList<CompanyPojo> arrCopmanyrights = GlobalVariables.userDetailsPojo.getArrCopmanyrights();
            ArrayList<String> arrCompanyname = new ArrayList<>();
            for (int i = 0; i < arrCopmanyrights.size(); i++) {
                hashMap.put(arrCopmanyrights.get(i).getCompanyId(), arrCopmanyrights.get(i).getCompanyName());
                arrCompanyname.add(arrCopmanyrights.get(i).getCompanyName());
            }
            ArrayAdapter<String> spinnerAdapterCompany = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arrCompanyname);
            spinnerAdapterCompany.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_companyName.setAdapter(spinnerAdapterCompany);

            spinner_companyName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Taken by position, so companies sharing a name resolve to the one shown there.
                    selectedCompanyId = arrCopmanyrights.get(position).getCompanyId();
                    // When the company has no id, the registration list from the previous company
                    // stays in the spinner.
                    if (selectedCompanyId.length() > 0) {
                        // getRegList supplies the list directly, without the
                        // HitgetRegistrationNumber network task.
                        registerationNumberArrList=commonFunction.getRegList(selectedCompanyId);
                    }
                    // Cleared so a registration of the previous company cannot be submitted with
                    // the new company id; only the registration spinner's listener sets it again.
                    selectedRegNo = null;

                    // A fresh adapter is built each time instead of notifying the old one, because
                    // the list reference itself may have been replaced.
                    spinnerAdapterRegisterationNo = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, registerationNumberArrList);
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
                    // Reads the value from the adapter currently attached, so it always belongs to
                    // the most recently loaded list.
                    selectedRegNo = (String) parent.getItemAtPosition(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            //Time Spinner
            ArrayAdapter<String> adapter_time = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arrtime);
            adapter_time.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_time.setAdapter(adapter_time);
            spinner_time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Stored as the display string because the submit switch dispatches on the
                    // text, not on the position.
                    selectedTime = arrtime[position];
                    Log.e("selected: ", selectedTime);
                    // Only "User defined" shows the four picker rows; the picked values stay in
                    // their fields when another preset is chosen and are ignored by submit.
                    if (selectedTime.equalsIgnoreCase("User defined")) {
                        ll_timeinterval.setVisibility(View.VISIBLE);

                    } else {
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
                    // The current year, month and day are read before cldr is moved back below, so
                    // the dialog opens on today.
                    Calendar cldr = Calendar.getInstance();
                    int month = cldr.get(Calendar.MONTH);
                    int year = cldr.get(Calendar.YEAR);
                    int day = cldr.get(Calendar.DAY_OF_MONTH);

                    datePickerDialog = new android.app.DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                            // DatePicker months are zero-based, hence month + 1; picker month
                            // index 2 becomes "3" in the string.
                            strfromDate = year + "-" + (month + 1) + "-" + day;

                            tv_startDate.setText(strfromDate);
                            // The end date is cleared whenever the start changes, because its
                            // allowed minimum depends on the start and an earlier pick could now
                            // fall before it.
                            strtodDate = null;
                            tv_endDate.setText("");
                        }
                    }, year, month, day);
                    // start date may go back at most 45 days
                    DatePicker datePicker = datePickerDialog.getDatePicker();
                    // Max is now, and min is the same calendar moved back 45 days; the order
                    // matters because cldr is changed in place between the two calls.
                    datePicker.setMaxDate(cldr.getTimeInMillis());
                    cldr.add(Calendar.DAY_OF_MONTH, -45);
                    datePicker.setMinDate(cldr.getTimeInMillis());
                    datePickerDialog.show();
                }
            });


            ll_startTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);
                    timePickerDialog = new TimePickerDialog(context,
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                                    // Only the start date picker resets the end date; changing the
                                    // start time leaves the end fields untouched.
                                    strFromTime = hour + ":" + minute;

                                    tv_startTime.setText(strFromTime);
                                }
                            }, hour, minute, true);
                    timePickerDialog.show();
                }
            });


            ll_endDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar cldr = Calendar.getInstance();
                    int month = cldr.get(Calendar.MONTH);
                    int year = cldr.get(Calendar.YEAR);
                    int day = cldr.get(Calendar.DAY_OF_MONTH);

                    datePickerDialog = new android.app.DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                            strtodDate = year + "-" + (month + 1) + "-" + day;
                            tv_endDate.setText(strtodDate);
                        }
                    }, year, month, day);

                    // end date can only be picked once the start date and time are set
                    if ((strfromDate != null) && strFromTime != null) {
                        try {
                            // Start date and time combined, e.g. "2024-3-05"-style text with "9:5"
                            // parses to 09:05 on that day; the result becomes the end picker's
                            // minimum.
                            Date date = inputformatter.parse(strfromDate + " " + strFromTime);
                            DatePicker datePicker = datePickerDialog.getDatePicker();
                            // The end date cannot be set before the start moment or after now;
                            // cldr was never moved here, so it still holds the current time.
                            datePicker.setMinDate(date.getTime());
                            // When the start date or time is missing, or the combination fails to
                            // parse, the dialog is never shown and the click does nothing visible.
                            datePicker.setMaxDate(cldr.getTimeInMillis());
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
                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);
                    timePickerDialog = new TimePickerDialog(context,
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                                    strtoTime = hour + ":" + minute;
                                    tv_endTime.setText(strtoTime);
                                }
                            }, hour, minute, true);
                    // Same gate as the end date picker, so the end time can only be picked after
                    // both start fields are set.
                    if ((strfromDate != null) && strFromTime != null) {
                        timePickerDialog.show();
                    }
                }
            });


            btnsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Calendar cldr = Calendar.getInstance();
                    try {
                        String strDateTimeFrom = null, strDateTimeTo = null;

                        // Each branch leaves both strings null or sets both; a null selectedTime
                        // makes the String switch throw, which the catch below only logs.
                        switch (selectedTime) {
                            case "Today":
                                Date d = new Date();
                                strDateTimeFrom = getStartOfDay(d);
                                strDateTimeTo = getEndOfDay(d);
                                break;
                            case "Yesterday":
                                // Yesterday spans from 00:00:00 to 23:59:59 of the day before
                                // today.
                                cldr.add(Calendar.DAY_OF_MONTH, -1);

                                strDateTimeFrom = getStartOfDay(cldr.getTime());
                                strDateTimeTo = getEndOfDay(cldr.getTime());
                                break;
                            case "Last 2 days":
                                // The multi-day presets start at 00:00:00 N days back and end at
                                // 23:59:59 yesterday, so today is excluded; "Last 2 days" covers
                                // the two full days before today.
                                cldr.add(Calendar.DAY_OF_MONTH, -2);

                                strDateTimeFrom = getStartOfDay(cldr.getTime());

                                // A separate calendar is needed because cldr has already been
                                // moved N days back.
                                Calendar cldr1 = Calendar.getInstance();
                                cldr1.add(Calendar.DAY_OF_MONTH, -1);

                                strDateTimeTo = getEndOfDay(cldr1.getTime());

                                break;
                            case "Last 5 days":
                                cldr.add(Calendar.DAY_OF_MONTH, -5);

                                strDateTimeFrom = getStartOfDay(cldr.getTime());

                                Calendar cldr2 = Calendar.getInstance();
                                cldr2.add(Calendar.DAY_OF_MONTH, -1);

                                strDateTimeTo = getEndOfDay(cldr2.getTime());

                                break;
                            case "Last 7 days":
                                cldr.add(Calendar.DAY_OF_MONTH, -7);

                                strDateTimeFrom = getStartOfDay(cldr.getTime());

                                Calendar cldr3 = Calendar.getInstance();
                                cldr3.add(Calendar.DAY_OF_MONTH, -1);

                                strDateTimeTo = getEndOfDay(cldr3.getTime());

                                break;
                            case "User defined":
                                if (strfromDate != null && strFromTime != null && strtodDate != null && strtoTime != null) {
                                    // The start keeps its picked hour and minute, and
                                    // outputformatter adds ":00" seconds, e.g. "9:5" becomes
                                    // "09:05:00".
                                    Date date1 = inputformatter.parse(strfromDate + " " + strFromTime);
                                    // parse reads only as far as the HH:mm pattern and ignores
                                    // trailing text, so the appended ":00" has no effect; the end
                                    // also comes out with zero seconds.
                                    Date date2 = inputformatter.parse(strtodDate + " " + strtoTime + ":00");

                                    Calendar c1 = Calendar.getInstance();
                                    c1.setTime(date1);

                                    // Round-trips through Calendar only to reformat with
                                    // outputformatter; this normalises the hour and minute to two
                                    // digits.
                                    strDateTimeFrom = outputformatter.format(c1.getTime());

                                    Calendar c2 = Calendar.getInstance();
                                    c2.setTime(date2);

                                    strDateTimeTo = outputformatter.format(c2.getTime());

                                    Log.e(TAG, "strDateTimeFrom: " + strDateTimeFrom);
                                    Log.e(TAG, "strDateTimeTo: " + strDateTimeTo);

                                } else {
                                    Snackbar.make(ll_rootlayout, "All fields required", Snackbar.LENGTH_SHORT).show();
                                }

                                break;
                        }
                        Log.e(TAG, "dateStart: " + strDateTimeFrom);
                        Log.e(TAG, "dateEnd: " + strDateTimeTo);
                        // For "User defined" with a field missing, the strings stay null, so this
                        // snackbar appears in addition to the one shown in the switch.
                        if (selectedCompanyId != null && selectedRegNo != null && strDateTimeFrom != null && strDateTimeTo != null) {
                            // A new task is created on every submit because an AsyncTask instance
                            // can be executed only once.
                            new HitgeofenceReport(selectedCompanyId, selectedRegNo, strDateTimeFrom, strDateTimeTo).execute();
                        } else {
                            Snackbar.make(ll_rootlayout, "All fields required", Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return inflate;
    }

    /**
     * Builds a date picker with fixed arguments and assigns it to the shared field without calling
     * show, and it attaches no listener logic.
     */
    void showDialog() {
        datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {

            }
        }, 2019, 12, 12);
    }

    //webservice for getting registration number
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
            // Spaces in the query become %20; any other special characters in clientID are sent
            // unencoded.
            String s = (GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.getRegistrationNumber + "clientList=" + clientID).replaceAll(" ", "%20");
            return UrlHit.getData(context, s);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Cleared before checking "result" so that a failed reply does not leave
                        // the previous company's registrations in place.
                        registerationNumberArrList.clear();
                        // On success the registration_no of every "data" entry is collected; a
                        // missing key throws JSONException and leaves the list partly filled.
                        if (jsonObject.getBoolean("result")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String strRegNo = jsonObject1.getString("registration_no");
                                registerationNumberArrList.add(strRegNo);
                            }
                            spinnerAdapterRegisterationNo = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, registerationNumberArrList);
                            spinnerAdapterRegisterationNo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_RegisterationNo.setAdapter(spinnerAdapterRegisterationNo);

                            if (registerationNumberArrList.size() > 0) {
                                // The first registration is preselected so that submit can run
                                // without the user touching the spinner; an empty list leaves
                                // selectedRegNo unchanged.
                                selectedRegNo = registerationNumberArrList.get(0);
                            }
                        } else {
                            // A status of 2 logs the user out through CommonFunction; any other
                            // failure empties the list and shows the server's "description" text.
                            if (jsonObject.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                registerationNumberArrList.clear();
                                if (spinnerAdapterRegisterationNo != null) {
                                    spinnerAdapterRegisterationNo.notifyDataSetChanged();
                                }
                                Toast.makeText(context, jsonObject.getString("description"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(context, "No Network", Toast.LENGTH_SHORT).show();
            }
        }
    }


    public void showSnackbar() {
        Snackbar.make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Keeps the date's day and sets the time to 23:59:59.999 in the device's default time zone,
     * then formats it, e.g. any moment of a day gives "...23:59:59".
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
     * Counterpart of getEndOfDay: same day at 00:00:00.000, formatted with outputformatter.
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

    class HitgeofenceReport extends AsyncTask<String, String, String> {
        /**
         * The constructor captures the request values, so later changes to the fragment's
         * selection fields do not affect a task already running.
         */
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
            // The progress dialog shown here is dismissed first thing in onPostExecute, whatever
            // the outcome.
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... strings) {
            // Range strings contain a space between date and time, e.g. "2024-3-05 00:00:00" is
            // sent as "2024-3-05%2000:00:00".
            String s = (GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.distanceReport + "companyId=" + clientId + "&regNo=" + regNo + "&startDate=" + startDate + "&endDate=" + endDate).replaceAll(" ", "%20");
            return UrlHit.getData(context, s);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null response with the network available ends here silently, with the dialog
            // dismissed and no message.
            MyProgressBar.getInstance().dismissProgressDialog();
            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        ArrayList<DistanceReportPojo> distancePojosList = new ArrayList<>();
                            // Rows come from "Data" with a capital D, unlike the registration
                            // reply's "data"; a missing array or a missing field in any row throws
                            // JSONException.
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            DistanceReportPojo pojo = new DistanceReportPojo();
                            // Every row must carry all six keys; one missing key aborts the whole
                            // report and no partial list is shown.
                            pojo.setlastLocation(object.getString("lastLocation"));
                            pojo.setstartLocation(object.getString("startLocation"));
                            pojo.setstartDateTime(object.getString("startDateTime"));
                            pojo.setendDateTime(object.getString("endDateTime"));
                            pojo.setdistanceTravelled(object.getString("distanceTravelled"));
                            pojo.setRegNo(object.getString("regNo"));

                            distancePojosList.add(pojo);
                        }
                        // The list goes into a scratch intent, and putExtras copies those extras
                        // into the intent that starts the detail activity.
                        Intent intent = new Intent();
                        intent.putExtra("distancePojosList", distancePojosList);
                        startActivity(new Intent(context, DistanceTravelledDetailActivity.class).putExtras(intent));

                    } catch (JSONException e) {
                        // Any JSON failure, including a reply without "Data", is reported to the
                        // user as having no records.
                        Toast.makeText(context, "No record found", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            } else {
                // With no network only the snackbar is shown, and the activity is not started.
                showSnackbar();
            }
        }
    }
}
