/*
 * Builds and drives a trip-report query form. The user picks a company, client, trip, registration
 * number, report type and time window, and the submit handler turns these into a from/to range and
 * starts CTMSTripReportAsync. Choosing a company starts HitClientName, and each client selection
 * starts HitTripNo, so the three spinners fill in that order. Each step stores its choice in
 * fragment fields that the later network tasks read when they run. When the "vehicleSpecific"
 * preference is set, the company row is hidden and registration numbers are typed into an
 * autocomplete field whose suggestions HitFillAutoCompleteRegNo loads. A successful report
 * response becomes CTMSTripReportPojo rows shown by CTMSTripReportDetailsFragment, which replaces
 * the main content and can be left with Back.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.AutoCompleteAdapter;
import com.ellero.fleetrobo.adapter.RegNumberAutocompleteAdapter;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.CTMSTripClientNamePojo;
import com.ellero.fleetrobo.pojo.CTMSTripReportPojo;
import com.ellero.fleetrobo.pojo.CTMSTripTripNamePojo;
import com.ellero.fleetrobo.pojo.CompanyPojo;
import com.ellero.fleetrobo.pojo.CompletedTripPojo;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;
import com.google.gson.Gson;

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
 * Every network task below is a non-static inner AsyncTask, so each one reads and writes this
 * fragment's fields directly. doInBackground runs off the UI thread and sees the field values as
 * they stand at that moment, while onPostExecute updates the views on the UI thread.
 */
public class CTMSTripReportFragment extends Fragment {
    TextView tv_startDate, tv_startTime, tv_endDate, tv_endTime, tv_title;
    TextView title;
    Button btnsubmit;
    SharedPreferences sharedPreferences;
    Spinner spinner_companyName, spinner_RegisterationNo, spinner_time, spinner_reportType, spinner_clientname, spinner_tripNo;
    TimePickerDialog timePickerDialog;
    DatePickerDialog datePickerDialog;
    /**
     * Maps company id to company name and is filled in onCreateView from the user's company
     * rights. When two companies share an id, the later one's name is kept.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Holds the clients in the same order as the client spinner's entries, so a spinner position
     * indexes straight into this list. It is replaced on each successful client response.
     */
    ArrayList<CTMSTripClientNamePojo> ctmsTripClientNamePojoArrayList;
    /**
     * Holds the trips in spinner order, with a fixed "All" entry at index 0 ahead of the server's
     * rows. After a successful load, position 0 of the trip spinner therefore means all trips.
     */
    ArrayList<CTMSTripTripNamePojo> ctmsTripTripNamePojoList;
    /**
     * One list object backs the registration spinner adapter and the autocomplete suggestions. The
     * company listener and HitFillAutoCompleteRegNo both clear and refill it in place rather than
     * replacing it.
     */
    ArrayList<String> registerationNumberArrList = new ArrayList<>();
    /**
     * selectedReportType holds the code sent to the server, "TE" or "TC", not the spinner text.
     * selectedRegNo is "" when the picked spinner entry reads "All".
     */
    String selectedCompanyId, selectedRegNo, selectedTime, selectedReportType;
    ArrayAdapter spinnerAdapterRegisterationNo;
    LinearLayout ll_startDate, ll_startTime, ll_endDate, ll_endTime, ll_timeinterval, ll_compnay,ll_rootlayout;
    /**
     * Picker values are kept as unpadded text: dates as year-month-day with a 1-based month, times
     * as hour:minute. For example, month index 2, day 5 and 9:05 are stored as "<year>-3-5" and
     * "9:5".
     */
    String strFromTime, strtoTime, strtodDate, strfromDate, selectedTripId, selectedTripName, selectedClient_Code, selectedFK_ClientId, selectedClient_Name;
    UserDetailsPojo userDetailsPojo;
    /**
     * Positions matter here. The time listener takes arrtime[i] by index, and the submit switch
     * matches these exact strings, so renaming or reordering an entry affects both places.
     */
    String[] arrtime = {"Today", "Yesterday", "Last 2 days", "Last 5 days", "Last 7 days", "User defined"};
    /**
     * Only the first entry maps to "TE"; the report-type listener turns anything else into "TC".
     */
    String[] arrReportType = {"Completed Trip Report", "Cancelled Trip Report"};
    LinearLayout ll_regNo;
    ArrayList<String> arrayAlertTypeList;
    RegNumberAutocompleteAdapter autoCompleteAdapter;
    AutoCompleteAdapter autoCompleteRouteAdapter;
    AutoCompleteAdapter autoCompleteTripAdapter;
    AutoCompleteTextView autoCompregisteration_number;
    Context context;
    String TAG = "AlertEventReport";
    /**
     * inputformatter parses the "year-month-day hour:minute" text built by the pickers. When
     * parsing, SimpleDateFormat ignores the number of pattern letters for numeric fields, so
     * single-digit months, days, hours and minutes such as "-3-5 9:5" still parse. The two output
     * formats share one pattern and produce "dd/MM/yyyy HH:mm:ss".
     */
    SimpleDateFormat inputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm"),
            outputformatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss"),
            outputformatter1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    /**
     * Company id from the logged-in user's details. The route request uses it in place of the
     * spinner choice when the vehicle-specific preference is on.
     */
    String fkCompany_id;
    CommonFunction commonFunction = new CommonFunction();
    ImageView img_logo;
    /**
     * routearrList is cleared and refilled by the route autocomplete task each time it gets a
     * response.
     */
    ArrayList<CompletedTripPojo> tripNoarrList = new ArrayList<>(), routearrList = new ArrayList<>();
    /**
     * Rebuilt on every change of the all-registrations checkbox; that listener sets what it holds
     * in each state.
     */
    ArrayList<String> selectedRegList = new ArrayList<>();
    String tripNo = "";
    /**
     * Cached copy of the "vehicleSpecific" preference. The listeners and tasks below read the
     * preference again each time.
     */
    boolean isvehiclSpecific;
    CheckBox checkBoxAllRegN;
    /**
     * This boxed flag stays null until a submit passes validation. It is set just before
     * CTMSTripReportAsync starts, and that task unboxes it to decide whether RegNo is sent empty.
     */
    Boolean isAllRegChecked;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_* attributes are not resolved against the
        // container. The fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.ctms_trip_report, null);
        context = getActivity();
        // The logo and title live in the hosting activity's layout and are reached through the
        // container's root view, which needs a non-null container. The logo is hidden and the
        // shared title is replaced for this screen.
        img_logo = container.getRootView().findViewById(R.id.img_logo);
        tv_title = container.getRootView().findViewById(R.id.title);
        img_logo.setVisibility(View.GONE);
        tv_title.setText("CTMS Trip Report");
        tv_title.setVisibility(View.VISIBLE);
        spinner_companyName = view.findViewById(R.id.company_name);
        spinner_RegisterationNo = view.findViewById(R.id.registeration_number);
        spinner_time = view.findViewById(R.id.spinner_time);
        spinner_clientname = view.findViewById(R.id.client_name);
        spinner_tripNo = view.findViewById(R.id.trip_no);
        ll_timeinterval = view.findViewById(R.id.ll_timeinterval);
        ll_startDate = view.findViewById(R.id.ll_start_date);
        ll_startTime = view.findViewById(R.id.ll_start_time);
        ll_endDate = view.findViewById(R.id.ll_end_date);
        ll_endTime = view.findViewById(R.id.ll_end_time);
        tv_startDate = view.findViewById(R.id.start_date);
        tv_startTime = view.findViewById(R.id.start_time);
        tv_endDate = view.findViewById(R.id.end_date);
        tv_endTime = view.findViewById(R.id.end_time);
        btnsubmit = view.findViewById(R.id.btnsubmit);
        checkBoxAllRegN = view.findViewById(R.id.checkBoxAllRegN);
        ll_compnay = view.findViewById(R.id.ll_compnay);
        spinner_reportType = view.findViewById(R.id.spinner_reportType);
        autoCompregisteration_number = view.findViewById(R.id.autoCompregisteration_number);
        btnsubmit.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
        ll_rootlayout = view.findViewById(R.id.ll_rootlayout);
        // The same preferences store is read later for "vehicleSpecific", "roleId" and "userId".
        sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);
        isvehiclSpecific = sharedPreferences.getBoolean("vehicleSpecific", false);
        // Vehicle-specific users get no company row. They type the registration into the
        // autocomplete field instead of picking it from the spinner.
        if (sharedPreferences.getBoolean("vehicleSpecific", false)) {
            ll_compnay.setVisibility(View.GONE);
            spinner_RegisterationNo.setVisibility(View.GONE);
            autoCompregisteration_number.setVisibility(View.VISIBLE);
        }
        // User details come from a global set elsewhere. This method relies on it being non-null
        // and on its company-rights and alert lists being present.
        userDetailsPojo = GlobalVariables.userDetailsPojo;
        fkCompany_id = userDetailsPojo.getFk_companyid();
        arrayAlertTypeList = new ArrayList<>();
        arrayAlertTypeList.addAll(userDetailsPojo.getAlertList());
        final ArrayList<CompanyPojo> companyPojoArrayList = userDetailsPojo.getArrCopmanyrights();
        ArrayList<String> companyNameList = new ArrayList<>();
        // Names are added in the same order as companyPojoArrayList, which keeps spinner position
        // i pointing at companyPojoArrayList.get(i) in the company listener.
        for (int i = 0; i < companyPojoArrayList.size(); i++) {
            hashMap.put(companyPojoArrayList.get(i).getCompanyId(), companyPojoArrayList.get(i).getCompanyName());
            companyNameList.add(companyPojoArrayList.get(i).getCompanyName());
        }
        //select company
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, companyNameList);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_companyName.setAdapter(spinnerAdapter);

        // A Spinner also reports its initial selection once its adapter is set and laid out. The
        // first company's clients and registrations therefore load as soon as the form shows,
        // without a tap.
        spinner_companyName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // Taken by position, so companies sharing a name resolve to the one shown there.
                selectedCompanyId = companyPojoArrayList.get(i).getCompanyId();
                // An empty company id starts nothing and leaves the registration list and the
                // client spinner as they were.
                if (selectedCompanyId.length() > 0) {
                    // Posting with a 10 ms delay on a Handler made on the UI thread runs the
                    // client fetch after this callback returns. That task repopulates the client
                    // spinner, whose selection in turn starts the trip fetch.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new HitClientName(selectedCompanyId, userDetailsPojo.getUserid(), "").execute();
                        }
                    }, 10);

                    // The shared list is cleared and refilled in place with whatever getRegList
                    // returns for this company. It is then wrapped in a fresh adapter for the
                    // registration spinner.
                    registerationNumberArrList.clear();
                    registerationNumberArrList.addAll(commonFunction.getRegList(selectedCompanyId));
                    spinnerAdapterRegisterationNo = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, registerationNumberArrList);
                    spinnerAdapterRegisterationNo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_RegisterationNo.setAdapter(spinnerAdapterRegisterationNo);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //select report type
        ArrayAdapter<String> spinnerAdapterAlertType = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, arrReportType);
        spinnerAdapterAlertType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_reportType.setAdapter(spinnerAdapterAlertType);
        spinner_reportType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // The display text is turned into the server code here. With the two entries
                // shown, "Completed Trip Report" becomes "TE" and "Cancelled Trip Report" becomes
                // "TC"; the match ignores case.
                selectedReportType = (String) parent.getItemAtPosition(i);
                if (selectedReportType.equalsIgnoreCase("Completed Trip Report")) {
                    selectedReportType = "TE";
                }
                else{
                    selectedReportType = "TC";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //select RegisterationNo
        spinner_RegisterationNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // An entry reading "All", in any case, is stored as an empty string. When the
                // all-registrations checkbox is off, that empty value is what the report request
                // sends as RegNo.
                selectedRegNo = (String) parent.getItemAtPosition(i);
                if (selectedRegNo.equalsIgnoreCase("All")) {
                    selectedRegNo = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Checking the box hides the registration input, and unchecking shows it again. Outside
        // vehicle-specific mode, a checked box fills selectedRegList with every registration of
        // the selected company, and an unchecked box puts just the current selectedRegNo, which
        // may be null or "". In vehicle-specific mode the list is left empty either way.
        checkBoxAllRegN.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectedRegList.clear();

                if (isChecked) {
                    if (sharedPreferences.getBoolean("vehicleSpecific", false)) {
                        autoCompregisteration_number.setVisibility(View.GONE);
                    } else {
                        spinner_RegisterationNo.setVisibility(View.GONE);
                        selectedRegList.addAll(commonFunction.getRegList(selectedCompanyId));
                    }

                } else {
                    if (sharedPreferences.getBoolean("vehicleSpecific", false)) {
                        autoCompregisteration_number.setVisibility(View.VISIBLE);
                    } else {
                        spinner_RegisterationNo.setVisibility(View.VISIBLE);
                        selectedRegList.add(selectedRegNo);
                    }

                }
            }
        });

        //select time
        ArrayAdapter<String> spinnerAdapter1 = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, arrtime);
        spinnerAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner_time.setAdapter(spinnerAdapter1);
        spinner_time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // Taken by index from arrtime, matching the adapter's order. Only "User defined"
                // reveals the custom date and time row. Hiding the row does not clear values
                // already picked, but the submit switch reads them only for "User defined".
                selectedTime = arrtime[i];
                Log.e("selected: ", selectedTime);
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
        //start date
        ll_startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePickerDialog takes the 0-based month that Calendar returns, so the dialog
                // opens on today. onDateSet adds 1 only for the stored text.
                Calendar calendar = Calendar.getInstance();
                int mMonth = calendar.get(Calendar.MONTH);
                int mYear = calendar.get(Calendar.YEAR);
                int mDay = calendar.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        strfromDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        tv_startDate.setText(strfromDate);
                    }
                }, mYear, mMonth, mDay);
                // Selectable range: the last 45 days up to today
                DatePicker picker = datePickerDialog.getDatePicker();
                // Order matters here. The same calendar gives the maximum before it is moved back
                // 45 days for the minimum. For a dialog opened on day 50 of a year, days 5 to 50
                // are selectable.
                picker.setMaxDate(calendar.getTimeInMillis());
                calendar.add(Calendar.DATE, -45);
                picker.setMinDate(calendar.getTimeInMillis());
                datePickerDialog.show();
            }
        });
        //start time
        ll_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A 24-hour picker that opens on the current time. The minute is stored unpadded,
                // so 9:05 becomes "9:5", which inputformatter still parses.
                final Calendar c = Calendar.getInstance();
                int mHour = c.get(Calendar.HOUR_OF_DAY);
                int mMinute = c.get(Calendar.MINUTE);
                timePickerDialog = new TimePickerDialog(context,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {
                                strFromTime = hourOfDay + ":" + minute;
                                tv_startTime.setText(strFromTime);
                            }
                        }, mHour, mMinute, true);
                timePickerDialog.show();
            }
        });
        //end date
        ll_endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end-date dialog is built on every tap but shown only once both a start date
                // and a start time exist; before that, a tap does nothing visible.
                Calendar calendar = Calendar.getInstance();
                int mMonth = calendar.get(Calendar.MONTH);
                int mYear = calendar.get(Calendar.YEAR);
                int mDay = calendar.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        strtodDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        tv_endDate.setText(strtodDate);
                    }
                }, mYear, mMonth, mDay);
                if (strfromDate != null && strFromTime != null) {
                    try {
                        // End date cannot be before the selected start date
                        Date minDate = inputformatter.parse(strfromDate + " " + strFromTime);
                        DatePicker picker = datePickerDialog.getDatePicker();
                        // The allowed range runs from the start instant up to now. The start day
                        // itself stays selectable because the picker chooses whole days.
                        picker.setMinDate(minDate.getTime());
                        picker.setMaxDate(calendar.getTimeInMillis());
                        datePickerDialog.show();

                    } catch (ParseException e) {
                        // A start value that fails to parse only prints the stack trace, and the
                        // dialog is not shown.
                        e.printStackTrace();
                    }
                }
            }
        });

        //end time
        ll_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mHour = c.get(Calendar.HOUR_OF_DAY);
                int mMinute = c.get(Calendar.MINUTE);
                timePickerDialog = new TimePickerDialog(context,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {
                                strtoTime = hourOfDay + ":" + minute;
                                tv_endTime.setText(strtoTime);
                            }
                        }, mHour, mMinute, true);
                // The end-time dialog uses the same gate as the end date, and it sets no bounds on
                // the time itself.
                if (strfromDate != null && strFromTime != null) {
                    //Set time picker
                    timePickerDialog.show();
                }

            }
        });
        autoCompregisteration_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Suggestions are fetched only when the text becomes exactly two characters long.
                // Typing a third character does not refetch, deleting back to two does, and text
                // pasted at three or more characters skips the fetch.
                if (s.toString().length() == 2) {
                    new HitFillAutoCompleteRegNo(s.toString()).execute();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh calendar on each tap makes the preset ranges relative to the moment of
                // submit. A null selectedTime would make the string switch throw
                // NullPointerException, which the catch at the end of this handler prints.
                Calendar calendar = Calendar.getInstance();
                try {
                    String strDateFrom = null, strDateTo = null;
                    // With today as day 10 of a month: Today covers 10 00:00:00 to 10 23:59:59,
                    // and Yesterday covers all of day 9. Last 2 days covers 8 00:00:00 to 9
                    // 23:59:59, Last 5 days covers 5 to 9, and Last 7 days covers 3 to 9.
                    // Calendar.add rolls across month and year ends.
                    switch (selectedTime) {
                        case "Today":
                            Date fromDateToday = new Date();
                            strDateFrom = getStartOfDay(fromDateToday);
                            strDateTo = getEndOfDay(fromDateToday);
                            break;

                        case "Yesterday":
                            calendar.add(Calendar.DATE, -1);
                            Date fromDateYesterday = calendar.getTime();
                            strDateFrom = getStartOfDay(fromDateYesterday);
                            strDateTo = getEndOfDay(fromDateYesterday);
                            break;

                        // The start moves back five days, while the end comes from a second
                        // calendar set to yesterday. Today is excluded and exactly five whole days
                        // are covered; the 2-day and 7-day cases follow the same pattern.
                        case "Last 5 days":
                            calendar.add(Calendar.DATE, -5);
                            Date date5 = calendar.getTime();
                            strDateFrom = getStartOfDay(date5);
                            Calendar calendar1 = Calendar.getInstance();
                            calendar1.add(Calendar.DATE, -1);
                            Date date6 = calendar1.getTime();
                            strDateTo = getEndOfDay(date6);

                            break;

                        case "Last 2 days":
                            calendar.add(Calendar.DATE, -2);
                            Date date2 = calendar.getTime();
                            strDateFrom = getStartOfDay(date2);
                            Calendar calendar2 = Calendar.getInstance();
                            calendar2.add(Calendar.DATE, -1);
                            Date date7 = calendar2.getTime();
                            strDateTo = getEndOfDay(date7);
                            break;

                        case "Last 7 days":
                            calendar.add(Calendar.DATE, -7);
                            Date date7days = calendar.getTime();
                            strDateFrom = getStartOfDay(date7days);
                            Calendar calendar3 = Calendar.getInstance();
                            calendar3.add(Calendar.DATE, -1);
                            Date date8 = calendar3.getTime();
                            strDateTo = getEndOfDay(date8);
                            break;

                        case "User defined":
                            // All four text views must be non-empty. Otherwise both ends become
                            // null, and the validation below shows "All fields required".
                            if (tv_startDate.getText().toString().length() > 0 && tv_endDate.getText().toString().length() > 0
                                    && tv_startTime.getText().toString().length() > 0 && tv_endTime.getText().toString().length() > 0) {
                                Date selectedFromDateTime = inputformatter.parse(strfromDate + " " + strFromTime);
                                // The appended ":00" lies past the minutes in the pattern.
                                // DateFormat.parse(String) need not consume the whole string, so
                                // this text is not read and the seconds stay zero. Example:
                                // "<year>-3-5" and "9:5" give "05/03/<year> 09:05:00".
                                Date selectedToDateTime = inputformatter.parse(strtodDate + " " + strtoTime + ":00");
                                Calendar cal = Calendar.getInstance();
                                // The calendar round trip keeps the same instant. The format step
                                // only rewrites it into the server's "dd/MM/yyyy HH:mm:ss" form.
                                cal.setTime(selectedFromDateTime);
                                strDateFrom = outputformatter1.format(cal.getTime());
                                cal.setTime(selectedToDateTime);
                                strDateTo = outputformatter1.format(cal.getTime());
                                Log.e(TAG, "strDateTimeFrom: " + strDateFrom);
                                Log.e(TAG, "strDateTimeTo: " + strDateTo);
                            } else {
                                strDateTo = null;
                                strDateFrom = null;
                            }
                            break;
                    }
                    // In vehicle-specific mode the registration is whatever is typed, even if
                    // empty. An empty field passes the checks below and goes out as an empty
                    // RegNo.
                    if (sharedPreferences.getBoolean("vehicleSpecific", false)) {
                        selectedRegNo = autoCompregisteration_number.getText().toString();
                        if (selectedRegNo != null && strDateFrom != null && strDateTo != null && selectedReportType != null) {
                            // isAllRegChecked is written only in these two submit branches, right
                            // before the task starts. The report task therefore never unboxes a
                            // null.
                            isAllRegChecked = checkBoxAllRegN.isChecked();
                            if (isAllRegChecked) {
                                tripNo = "";
                            } else if (!isAllRegChecked) {
                                tripNo = selectedRegNo;
                            }
                            new CTMSTripReportAsync(selectedRegNo, strDateFrom, strDateTo).execute();
                        } else {
                            Snackbar.make(ll_rootlayout, "All fields required", Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        // Outside vehicle-specific mode, a company and a spinner registration must
                        // be chosen. The "All" entry counts as chosen because it is stored as ""
                        // rather than null.
                        if (selectedCompanyId != null && selectedRegNo != null && strDateFrom != null && strDateTo != null && selectedReportType != null) {
                            isAllRegChecked = checkBoxAllRegN.isChecked();
                            if (isAllRegChecked) {
                                tripNo = "";
                            } else if (!isAllRegChecked) {
                                tripNo = selectedRegNo;
                            }

                            new CTMSTripReportAsync(selectedRegNo, strDateFrom, strDateTo).execute();
                        } else {
                            Snackbar.make(ll_rootlayout, "All fields required", Snackbar.LENGTH_SHORT).show();
                        }
                    }

                } catch (Exception e) {
                    // Any exception from parsing or from the switch is printed. The tap then does
                    // nothing else and shows no message.
                    e.printStackTrace();
                }
            }
        });

        return view;
    }

    /**
     * Uses the root layout found in onCreateView, so it can only be called once the view exists.
     */
    public void showSnackbar() {
        Snackbar.make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Moves the given instant to 23:59:59.999 of its day in the device's default time zone. The
     * output pattern has no milliseconds, so the string ends in "23:59:59".
     */
    public String getEndOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        String dateTo = outputformatter.format(calendar.getTime());
        return dateTo;
    }

    /**
     * Works like getEndOfDay but sets midnight, giving "dd/MM/yyyy 00:00:00" for the same day.
     */
    public String getStartOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date date15 = calendar.getTime();
        String dateTo = outputformatter.format(date15);
        return dateTo;
    }


    /**
     * A request body with capitalised fields. Gson, as used for AutoCompleteRequestPojo below,
     * takes JSON keys straight from field names, so renaming a field here would change its key.
     */
    class ReportRequestPojo {
        String UserId;
        int RoleId;
        String CompanyId;
        String RouteName, TripStatus, From, To, TripNo, RegNo;
        boolean VehicleSpecific;

        public String getRouteName() {
            return RouteName;
        }

        public void setRouteName(String routeName) {
            RouteName = routeName;
        }

        public String getTripStatus() {
            return TripStatus;
        }

        public void setTripStatus(String tripStatus) {
            TripStatus = tripStatus;
        }

        public String getFrom() {
            return From;
        }

        public void setFrom(String from) {
            From = from;
        }

        public String getTo() {
            return To;
        }

        public void setTo(String to) {
            To = to;
        }

        public String getTripNo() {
            return TripNo;
        }

        public void setTripNo(String tripNo) {
            TripNo = tripNo;
        }

        public String getRegNo() {
            return RegNo;
        }

        public void setRegNo(String regNo) {
            RegNo = regNo;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public int getRoleId() {
            return RoleId;
        }

        public void setRoleId(int roleId) {
            RoleId = roleId;
        }

        public boolean isVehicleSpecific() {
            return VehicleSpecific;
        }

        public void setVehicleSpecific(boolean vehicleSpecific) {
            VehicleSpecific = vehicleSpecific;
        }

        public String getCompanyId() {
            return CompanyId;
        }

        public void setCompanyId(String companyId) {
            CompanyId = companyId;
        }
    }

    /**
     * Serialised by Gson in HitFillAutoCompleteRouteName, so the field names become the keys
     * UserId, RoleId, CompanyId, RouteName, TripStatus and VehicleSpecific. With Gson's default
     * settings, any field left null is omitted from the JSON.
     */
    class AutoCompleteRequestPojo {
        String UserId;
        int RoleId;
        String CompanyId;
        String RouteName, TripStatus;
        boolean VehicleSpecific;

        public String getRouteName() {
            return RouteName;
        }

        public void setRouteName(String routeName) {
            RouteName = routeName;
        }

        public String getTripStatus() {
            return TripStatus;
        }

        public void setTripStatus(String tripStatus) {
            TripStatus = tripStatus;
        }


        public boolean isVehicleSpecific() {
            return VehicleSpecific;
        }

        public void setVehicleSpecific(boolean vehicleSpecific) {
            VehicleSpecific = vehicleSpecific;
        }

        public String getCompanyId() {
            return CompanyId;
        }

        public void setCompanyId(String companyId) {
            CompanyId = companyId;
        }

        public int getRoleId() {
            return RoleId;
        }

        public void setRoleId(int roleId) {
            RoleId = roleId;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }
    }


    /**
     * Loads the trips of one client into the trip spinner. The client id in the URL is the
     * fragment field selectedFK_ClientId as it stands when doInBackground runs; the third
     * constructor argument is not stored.
     */
    class HitTripNo extends AsyncTask<String, String, String> {
        String companyId, userId;

        public HitTripNo(String selectedCompanyId, String userId, String selectedClientId) {
            this.companyId = selectedCompanyId;
            this.userId = userId;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = null;
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetAutoCompleteTripNo +
                    "CompanyId=" + companyId+"&ClientId="+selectedFK_ClientId;
            // Only spaces are escaped; other characters in the ids go into the URL as they are.
            url = url.replaceAll(" ", "%20");
            result = UrlHit.getData(context, url);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // With no network, or with a null result, nothing changes and no message is shown.
            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A response without a boolean "Result" throws JSONException. The
                        // exception is printed and the trip spinner is left unchanged.
                        boolean flag = jsonObject.getBoolean("Result");
                        ArrayList<String> clientNameArrayList = new ArrayList<>();

                        if (flag) {
                            ctmsTripTripNamePojoList = new ArrayList<>();
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            // The synthetic "All" row at position 0 carries the fixed id "10000".
                            // The report task matches this row by its name and sends an empty
                            // TripNo for it.
                            CTMSTripTripNamePojo ctmsTripTripNamePojo1 = new CTMSTripTripNamePojo();
                            ctmsTripTripNamePojo1.setTrip_Id("10000");
                            ctmsTripTripNamePojo1.setTrip_Name("All");
                            clientNameArrayList.add("All");
                            ctmsTripTripNamePojoList.add(ctmsTripTripNamePojo1);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                CTMSTripTripNamePojo ctmsTripTripNamePojo = new CTMSTripTripNamePojo();
                                ctmsTripTripNamePojo.setTrip_Id(jsonObject1.getString("ID"));
                                ctmsTripTripNamePojo.setTrip_Name(jsonObject1.getString("Value"));
                                clientNameArrayList.add(jsonObject1.getString("Value"));
                                ctmsTripTripNamePojoList.add(ctmsTripTripNamePojo);
                            }
                            Log.e("jsonArray", String.valueOf(jsonArray));
                            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, clientNameArrayList);
                            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_tripNo.setAdapter(spinnerAdapter);
                            // Positions line up with ctmsTripTripNamePojoList because both lists
                            // are built in the same loop. A new listener is set with each load.
                            spinner_tripNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    Log.e("Client name", position + "");
                                    CTMSTripTripNamePojo ctmsTripTripNamePojo = ctmsTripTripNamePojoList.get(position);
                                    selectedTripId = ctmsTripTripNamePojo.getTrip_Id();
                                    selectedTripName = ctmsTripTripNamePojo.getTrip_Name();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });


                        } else {
                            // A "status" of 2 hands over to CommonFunction.LogoutEvent. Any other
                            // failure sets an empty trip spinner, while ctmsTripTripNamePojoList
                            // keeps whatever an earlier success stored.
                            if (jsonObject.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, clientNameArrayList);
                                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinner_tripNo.setAdapter(spinnerAdapter);
                                spinner_tripNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        Log.e("Client name", position + "");
                                        CTMSTripTripNamePojo ctmsTripTripNamePojo = ctmsTripTripNamePojoList.get(position);
                                        selectedTripId = ctmsTripTripNamePojo.getTrip_Id();
                                        selectedTripName = ctmsTripTripNamePojo.getTrip_Name();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }


    }


    //hit client name
    class HitClientName extends AsyncTask<String, String, String> {
        String companyId, userId;

        /**
         * Loads the clients mapped to the user for one company. Each client selection then chains
         * into HitTripNo. The company and user ids are fixed when the task is built; the third
         * argument is not stored.
         */
        public HitClientName(String selectedCompanyId, String userId, String selectedClientId) {
            this.companyId = selectedCompanyId;
            this.userId = userId;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = null;
            // The query carries both CompanyId and UserId; only spaces are escaped.
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetUserMappedClientsByCompany +
                    "CompanyId=" + companyId + "&UserId=" + userId;
            url = url.replaceAll(" ", "%20");
            result = UrlHit.getData(context, url);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean flag = jsonObject.getBoolean("Result");
                        ArrayList<String> clientNameArrayList = new ArrayList<>();

                        // On success, the pojo list and the display names are built together, one
                        // pojo per name, so spinner positions index into
                        // ctmsTripClientNamePojoArrayList. An empty "Data" array leaves the
                        // spinner empty and selectedFK_ClientId unchanged.
                        if (flag) {
                            ctmsTripClientNamePojoArrayList = new ArrayList<>();
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                CTMSTripClientNamePojo ctmsTripClientNamePojo = new CTMSTripClientNamePojo();
                                ctmsTripClientNamePojo.setClient_Code(jsonObject1.getString("Client_Code"));
                                ctmsTripClientNamePojo.setClient_Name(jsonObject1.getString("Client_Name"));
                                ctmsTripClientNamePojo.setFK_ClientId(jsonObject1.getString("FK_ClientId"));
                                clientNameArrayList.add(jsonObject1.getString("Client_Name"));
                                ctmsTripClientNamePojoArrayList.add(ctmsTripClientNamePojo);
                            }
                            Log.e("jsonArray", String.valueOf(jsonArray));
                            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, clientNameArrayList);
                            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_clientname.setAdapter(spinnerAdapter);
                            spinner_clientname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    Log.e("Client name", position + "");
                                    // Each selection records the code, name and FK_ClientId, then
                                    // starts HitTripNo after 10 ms. HitTripNo reads
                                    // selectedFK_ClientId when it runs, so it sends the id
                                    // recorded here unless another selection replaces it first.
                                    CTMSTripClientNamePojo ctmsTripClientNamePojo = ctmsTripClientNamePojoArrayList.get(position);
                                    selectedClient_Code = ctmsTripClientNamePojo.getClient_Code();
                                    selectedClient_Name = ctmsTripClientNamePojo.getClient_Name();
                                    selectedFK_ClientId = ctmsTripClientNamePojo.getFK_ClientId();

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            new HitTripNo(selectedCompanyId, userDetailsPojo.getUserid(), "").execute();
                                        }
                                    }, 10);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });


                        } else {
                            // A status of 2 logs out. Any other failure sets selectedFK_ClientId
                            // to "0" and shows an empty client spinner. That spinner has no entry
                            // to select, so no trip fetch starts from it.
                            if (jsonObject.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                selectedFK_ClientId = "0";
                                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, clientNameArrayList);
                                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinner_clientname.setAdapter(spinnerAdapter);
                                spinner_clientname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        Log.e("Client name", position + "");
                                        CTMSTripClientNamePojo ctmsTripClientNamePojo = ctmsTripClientNamePojoArrayList.get(position);
                                        selectedClient_Code = ctmsTripClientNamePojo.getClient_Code();
                                        selectedClient_Name = ctmsTripClientNamePojo.getClient_Name();
                                        selectedFK_ClientId = ctmsTripClientNamePojo.getFK_ClientId();

                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                new HitTripNo(selectedCompanyId, userDetailsPojo.getUserid(), "").execute();
                                            }
                                        }, 10);
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }


    }


    /**
     * Runs the report query with a progress dialog, then parses the rows and opens the details
     * screen. Apart from the three constructor values, the URL reads fragment fields such as
     * selectedCompanyId, selectedReportType, selectedFK_ClientId and isAllRegChecked at the moment
     * doInBackground runs.
     */
    class CTMSTripReportAsync extends AsyncTask<String, String, String> {
        String regNo, fromDate, toDate;

        public CTMSTripReportAsync(String regNo, String fromDate, String toDate) {
            this.regNo = regNo;
            this.fromDate = fromDate;
            this.toDate = toDate;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown before the request and dismissed first thing in onPostExecute,
            // so every path through that method closes it.
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = null;
            // This replaces the tripNo the submit handler just set from the checkbox. The request
            // uses the trip spinner's choice, and its "All" entry is sent as an empty TripNo. A
            // trip name not yet set by the trip spinner is also sent as an empty TripNo.
            if (selectedTripName == null || selectedTripName.equals("All")) {
                tripNo = "";
            } else {
                tripNo = selectedTripName;
            }
             // isAllRegChecked takes precedence over regNo: when it is true, RegNo is empty even
             // if a number was typed or picked.
             String url = GlobalVariables.COMMON_URL_FTS_SERVICE+GlobalVariables.GetCTMSTripReport+
                    "CompanyId="+selectedCompanyId+"&userId=" + userDetailsPojo.getUserid() + "&From=" + fromDate + "&To=" + toDate + "&TripNo=" + tripNo + "&TripStatus=" + selectedReportType+"&FK_ClientId=" + selectedFK_ClientId + "&RegNo=" + (isAllRegChecked ? "" : Uri.encode(regNo));
            // The registration number is already encoded. Otherwise only spaces are escaped. Each
            // date string has one, between date and time, so "dd/MM/yyyy HH:mm:ss" goes out as
            // "dd/MM/yyyy%20HH:mm:ss". Slashes, colons and all other characters pass through
            // unchanged.
            url = url.replaceAll(" ", "%20");
            result = UrlHit.getData(context, url);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            MyProgressBar.getInstance().dismissProgressDialog();
            // The progress dialog is already gone when the network flag is false or the result is
            // null; those cases show nothing else.
            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean flag = jsonObject.getBoolean("Result");

                        if (flag) {
                            ArrayList<CTMSTripReportPojo> ctmsTripReportPojoArrayList = new ArrayList<>();
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            CTMSTripReportPojo ctmsTripReportPojo;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                ctmsTripReportPojo = new CTMSTripReportPojo();
                                // Every key is read with getString, which turns numbers into text
                                // but throws JSONException for a missing key. One row lacking any
                                // of these keys aborts the whole parse, and the catch below then
                                // shows no message and opens no screen.
                                ctmsTripReportPojo.setATA(jsonObject1.getString("ATA"));
                                ctmsTripReportPojo.setATD(jsonObject1.getString("ATD"));
                                ctmsTripReportPojo.setCancelledBy(jsonObject1.getString("CancelledBy"));
                                ctmsTripReportPojo.setCancelledDateTime(jsonObject1.getString("CancelledDateTime"));
                                ctmsTripReportPojo.setChmbrNo(jsonObject1.getString("ChmbrNo"));
                                ctmsTripReportPojo.setClientName(jsonObject1.getString("ClientName"));
                                ctmsTripReportPojo.setCompanyName(jsonObject1.getString("CompanyName"));
                                ctmsTripReportPojo.setDryKM(jsonObject1.getString("DryKM"));
                                ctmsTripReportPojo.setEndGeoDetails(jsonObject1.getString("EndGeoDetails"));
                                ctmsTripReportPojo.setEndGeoInDateTime(jsonObject1.getString("EndGeoInDateTime"));
                                ctmsTripReportPojo.setEndGeoOutDateTime(jsonObject1.getString("EndGeoOutDateTime"));
                                ctmsTripReportPojo.setFK_ClientId(jsonObject1.getString("FK_ClientId"));
                                ctmsTripReportPojo.setFK_CompanyId(jsonObject1.getString("FK_CompanyId"));
                                ctmsTripReportPojo.setFK_End_GeoId(jsonObject1.getString("FK_End_GeoId"));
                                ctmsTripReportPojo.setFK_HubId(jsonObject1.getString("FK_HubId"));
                                ctmsTripReportPojo.setFK_Start_GeoId(jsonObject1.getString("FK_Start_GeoId"));
                                ctmsTripReportPojo.setFK_TransTripId(jsonObject1.getString("FK_TransTripId"));
                                ctmsTripReportPojo.setFirstChauffeur(jsonObject1.getString("FirstChauffeur"));
                                ctmsTripReportPojo.setFrom(jsonObject1.getString("From"));
                                ctmsTripReportPojo.setGeoInDatetime(jsonObject1.getString("GeoInDatetime"));
                                ctmsTripReportPojo.setGeoName(jsonObject1.getString("GeoName"));
                                ctmsTripReportPojo.setGeoOutDatetime(jsonObject1.getString("GeoOutDatetime"));
                                ctmsTripReportPojo.setHelperName(jsonObject1.getString("HelperName"));
                                ctmsTripReportPojo.setIsManualUpdate(jsonObject1.getString("IsManualUpdate"));
                                ctmsTripReportPojo.setManual_End_By(jsonObject1.getString("Manual_End_By"));
                                ctmsTripReportPojo.setManual_End_DateTime(jsonObject1.getString("Manual_End_DateTime"));
                                ctmsTripReportPojo.setManual_Start_By(jsonObject1.getString("Manual_Start_By"));
                                ctmsTripReportPojo.setManual_Start_DateTime(jsonObject1.getString("Manual_Start_DateTime"));
                                ctmsTripReportPojo.setPK_LogTripId(jsonObject1.getString("PK_LogTripId"));
                                ctmsTripReportPojo.setReason(jsonObject1.getString("Reason"));
                                ctmsTripReportPojo.setRegistrationNo(jsonObject1.getString("RegistrationNo"));
                                ctmsTripReportPojo.setReportType(jsonObject1.getString("ReportType"));
                                ctmsTripReportPojo.setRouteType(jsonObject1.getString("RouteType"));
                                ctmsTripReportPojo.setRouteTypeId(jsonObject1.getString("RouteTypeId"));
                                ctmsTripReportPojo.setSecondChauffeur(jsonObject1.getString("SecondChauffeur"));
                                ctmsTripReportPojo.setStartGeoInDateTime(jsonObject1.getString("StartGeoInDateTime"));
                                ctmsTripReportPojo.setStartGeoOutDateTime(jsonObject1.getString("StartGeoOutDateTime"));
                                ctmsTripReportPojo.setTo(jsonObject1.getString("To"));
                                ctmsTripReportPojo.setTravelDate(jsonObject1.getString("TravelDate"));
                                ctmsTripReportPojo.setTravelKm(jsonObject1.getString("TravelKm"));
                                ctmsTripReportPojo.setTripNo(jsonObject1.getString("TripNo"));
                                ctmsTripReportPojo.setTripStatus(jsonObject1.getString("TripStatus"));
                                ctmsTripReportPojo.setType(jsonObject1.getString("Type"));

                                ctmsTripReportPojo.setAlertType(jsonObject1.getString("alertType"));
                                ctmsTripReportPojo.setAlertValue(jsonObject1.getString("alertValue"));
                                ctmsTripReportPojo.setChamberNo(jsonObject1.getString("chamberNo"));
                                ctmsTripReportPojo.setDeviceDateTime(jsonObject1.getString("deviceDateTime"));
                                ctmsTripReportPojo.setEndGeoName(jsonObject1.getString("endGeoName"));

                                ctmsTripReportPojo.setLat(jsonObject1.getString("lat"));
                                ctmsTripReportPojo.setLng(jsonObject1.getString("lng"));
                                ctmsTripReportPojo.setLocation(jsonObject1.getString("location"));
                                ctmsTripReportPojo.setRegNo(jsonObject1.getString("regNo"));
                                ctmsTripReportPojo.setStartGeoName(jsonObject1.getString("startGeoName"));
                                ctmsTripReportPojo.setTemp(jsonObject1.getString("temp"));


                                ctmsTripReportPojoArrayList.add(ctmsTripReportPojo);
                            }
                            // An empty "Data" array gives a "No data found" toast instead of an
                            // empty details screen.
                            if (ctmsTripReportPojoArrayList.size() > 0) {
                                // context is the host Activity stored in onCreateView, cast back
                                // to reach its FragmentManager. The whole list goes to the details
                                // fragment as a single Serializable argument.
                                FragmentTransaction fragmentTransaction = ((Activity) context).getFragmentManager().beginTransaction();
                                CTMSTripReportDetailsFragment ctmsTripReportDetailsFragment = new CTMSTripReportDetailsFragment();
                                Bundle args = new Bundle();
                                args.putSerializable("ctmsTripReportPojoArrayList", ctmsTripReportPojoArrayList);
                                ctmsTripReportDetailsFragment.setArguments(args);
                                // The four animators are, in order, enter, exit, pop-enter and
                                // pop-exit. The pop pair plays when Back returns to this form
                                // through the back-stack entry added below.
                                fragmentTransaction.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit);
                                fragmentTransaction.replace(R.id.contentmain, ctmsTripReportDetailsFragment).addToBackStack(null).commit();
                            } else {
                                Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // A false "Result" shows the server's "Message" text. A missing
                            // "Message" key throws instead, and the exception is printed.
                            Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Fetches registration-number suggestions for the vehicle-specific autocomplete from the two
     * characters typed. It writes into the shared registration list.
     */
    class HitFillAutoCompleteRegNo extends AsyncTask<String, String, String> {
        String regNo;
        int roleId;

        public HitFillAutoCompleteRegNo(String regNo) {
            this.regNo = regNo;
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = null;
            // A missing "roleId" preference is sent as 0. It is read on the background thread when
            // the task runs.
            roleId = sharedPreferences.getInt("roleId", 0);
            // The typed text is percent-encoded with Uri.encode, so the later space replacement
            // has nothing left to change in that part.
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetRegistrationNoVehicleSpecific +
                    "RegNo=" + Uri.encode(regNo) + "&RoleId=" + roleId;
            url = url.replaceAll(" ", "%20");
            result = UrlHit.getData(context, url);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The shared registration list is emptied before "Result" is checked, so a
                        // failed lookup also leaves it empty.
                        registerationNumberArrList.clear();
                        boolean flag = jsonObject.getBoolean("Result");
                        if (flag) {

                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String regNoEquipmentPojo = jsonArray.getString(i);
                                registerationNumberArrList.add(regNoEquipmentPojo);
                            }
                            // A new adapter is attached only when at least one suggestion came
                            // back. With none, the previous adapter stays attached.
                            if (registerationNumberArrList.size() > 0) {
                                autoCompleteAdapter = new RegNumberAutocompleteAdapter(context, 0, 0, registerationNumberArrList);
                                autoCompregisteration_number.setAdapter(autoCompleteAdapter);
                            }

                        } else {
                            // A status of 2 logs out. Other failures refresh any existing adapter
                            // with the now-empty list and toast the server's "Description".
                            if (jsonObject.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                registerationNumberArrList.clear();
                                if (autoCompleteAdapter != null) {
                                    autoCompleteAdapter.refreshdata(registerationNumberArrList, context);
                                }
                                Toast.makeText(context, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();

                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // With no network, a toast is shown. A null result while the network is available
                // shows nothing.
                Toast.makeText(context, "No Network", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts a JSON route-name request and loads the returned ID/Value pairs into routearrList as
     * CompletedTripPojo items.
     */
    class HitFillAutoCompleteRouteName extends AsyncTask<String, String, String> {
        String routeName;

        public HitFillAutoCompleteRouteName(String routeName) {
            this.routeName = routeName;
        }

        @Override
        protected String doInBackground(String... strings) {
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.getRouteNameForInbound;

            AutoCompleteRequestPojo autoCompleteRequestPojo = new AutoCompleteRequestPojo();

            // Vehicle-specific users send the company from their own details; others send the
            // company spinner's choice. selectedReportType goes in as TripStatus, so it reflects
            // the report-type spinner when the task runs.
            if (sharedPreferences.getBoolean("vehicleSpecific", false)) {
                autoCompleteRequestPojo.setCompanyId(fkCompany_id);
            } else {
                autoCompleteRequestPojo.setCompanyId(selectedCompanyId);
            }
            // A missing "roleId" sends 0, and a missing "userId" sends an empty string.
            autoCompleteRequestPojo.setRoleId(sharedPreferences.getInt("roleId", 0));
            autoCompleteRequestPojo.setTripStatus(selectedReportType);
            autoCompleteRequestPojo.setUserId(sharedPreferences.getString("userId", ""));
            autoCompleteRequestPojo.setVehicleSpecific(sharedPreferences.getBoolean("vehicleSpecific", false));

            Gson gson = new Gson();
            String json = gson.toJson(autoCompleteRequestPojo);

            // The serialised request is sent as the body through UrlHit.postData, and its return
            // value goes straight to onPostExecute.
            String response = UrlHit.postData(url, json, "Text", context);

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // routearrList is cleared before "Result" is checked, so any failure
                        // leaves it empty.
                        routearrList.clear();
                        boolean flag = jsonObject.getBoolean("Result");
                        if (flag) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                CompletedTripPojo completedTripPojo = new CompletedTripPojo();
                                completedTripPojo.setId(jsonObject1.getString("ID"));
                                completedTripPojo.setValue(jsonObject1.getString("Value"));
                                routearrList.add(completedTripPojo);
                            }
                            // An adapter over the routes is built only when at least one route
                            // came back.
                            if (routearrList.size() > 0) {
                                autoCompleteRouteAdapter = new AutoCompleteAdapter(context, 0, 0, routearrList);
                            }

                        } else {
                            // A status of 2 logs out. Other failures toast the server's
                            // "Description", and a missing key there throws and is printed.
                            if (jsonObject.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                registerationNumberArrList.clear();
                                if (autoCompleteAdapter != null) {
                                    autoCompleteAdapter.refreshdata(registerationNumberArrList, context);
                                }
                                Toast.makeText(context, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();

                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // With no network, a toast is shown. A null result while the network is available
                // shows nothing.
                Toast.makeText(context, "No Network", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
