/*
 * Builds a form for requesting an inbound trip report, sends it to the fleet service, and shows
 * the returned trips in InboundTripReportDetailsFragment. onCreateView wires up the spinners, the
 * date and time pickers, a check box and three autocomplete fields. Their listeners write shared
 * selection fields: company id, registration number, report type code and the range strings. The
 * submit handler turns those into from/to strings and starts HitTripReport, while three other
 * AsyncTasks fetch suggestion lists once a field holds exactly two characters. The vehicleSpecific
 * preference switches between a company spinner plus registration spinner and a typed registration
 * that uses the user's own company id.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.ellero.fleetrobo.pojo.CompanyPojo;
import com.ellero.fleetrobo.pojo.CompletedTripPojo;
import com.ellero.fleetrobo.pojo.TripReportPojo;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;
import com.google.gson.Gson;

import java.text.ParseException;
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
 * Form state lives in plain fields written by the listeners and read later by the submit handler
 * and the AsyncTasks.
 */
public class InboundTripReportFragment extends Fragment {
    Button btnsubmit;
    Spinner spinner_companyName, spinner_RegisterationNo, spinner_time, spinner_reportType;
    LinearLayout ll_startDate, ll_startTime, ll_endDate, ll_endTime, ll_timeinterval, ll_compnay;
    AutoCompleteTextView autoCompregisteration_number;
    TextView tv_startDate, tv_startTime, tv_endDate, tv_endTime;
    ImageView img_logo;
    TextView title;
    TextView tv_title;
    /**
     * Company id to company name for each entry in the user's company rights, filled in
     * onCreateView.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    String selectedCompanyId;
    /**
     * Selection state. selectedRegNo is empty for the All entry or when the check box is ticked.
     * The date and time strings are unpadded as the pickers build them, e.g. month 3, day 5 and
     * 9:07 give year-3-5 and 9:7.
     */
    String selectedRegNo, selectedTime, strfromDate, strFromTime, strtodDate, strtoTime;
    Context context;
    TimePickerDialog timePickerDialog;
    DatePickerDialog datePickerDialog;
    SharedPreferences sharedPreferences;
    /**
     * Shared by the registration spinner (filled from getRegList) and the registration
     * autocomplete (filled by HitFillAutoCompleteRegNo). Each clears it before refilling.
     */
    ArrayList<String> registerationNumberArrList = new ArrayList<>();
    ArrayAdapter spinnerAdapterRegisterationNo;
    /**
     * The submit switch matches these exact strings, so renaming a label means renaming its case
     * there too.
     */
    String[] arrtime = {"Today", "Yesterday", "Last 2 days", "Last 5 days", "Last 7 days", "User defined"};
    String TAG = "AlertEventReport";
    LinearLayout ll_rootlayout;
    String[] arrReportType = {"Completed Trip Report", "Cancelled Trip Report"};
    /**
     * Holds the code sent as TripStatus: TE for the completed report and TC for the cancelled one,
     * set by the report type spinner.
     */
    String selectedReportType;
    /**
     * inputformatter parses the picker strings, and its numeric fields accept single digits, so
     * year-3-5 9:7 parses. outputformatter writes the request form with the day padded but not the
     * month, e.g. month 3, day 5 at 9:07 becomes year-3-05 09:07:00.
     */
    SimpleDateFormat inputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm");
    SimpleDateFormat outputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
    CheckBox checkBoxAllRegN;
    CommonFunction commonFunction = new CommonFunction();
    ArrayList<String> arrayAlertTypeList;
    /**
     * Copy of the vehicleSpecific preference taken once here. HitTripReport reads this copy, while
     * the other code rereads the preference.
     */
    boolean isvehiclSpecific;
    AutoCompleteTextView autoComptripNo, autoCompRouteName;
    AutoCompleteAdapter autoCompleteTripAdapter;
    AutoCompleteAdapter autoCompleteRouteAdapter;
    RegNumberAutocompleteAdapter autoCompleteAdapter;
    /**
     * The user's own company id, sent instead of selectedCompanyId when the form is vehicle
     * specific.
     */
    String fkCompany_id;
    /**
     * Suggestion lists for trip number and route name, each cleared and refilled by its own
     * AsyncTask.
     */
    ArrayList<CompletedTripPojo> tripNoarrList = new ArrayList<>();
    ArrayList<CompletedTripPojo> routearrList = new ArrayList<>();

    /**
     * Binds the views, fills the spinners and attaches every listener. Nothing is sent until
     * submit is pressed, and submit relies on whatever the listeners have stored by then.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.inbound_trip_report, null);
        context = getActivity();
        // The logo and title belong to the host activity's layout, reached through the container's
        // root view. The logo is hidden and the title replaced while this form shows.
        img_logo = container.getRootView().findViewById(R.id.img_logo);
        tv_title = container.getRootView().findViewById(R.id.title);
        img_logo.setVisibility(View.GONE);
        tv_title.setText("Inbound Trip Report");
        tv_title.setVisibility(View.VISIBLE);
        spinner_companyName = rootView.findViewById(R.id.company_name);
        spinner_RegisterationNo = rootView.findViewById(R.id.registeration_number);
        spinner_time = rootView.findViewById(R.id.spinner_time);
        ll_timeinterval = rootView.findViewById(R.id.ll_timeinterval);
        ll_startDate = rootView.findViewById(R.id.ll_start_date);
        ll_startTime = rootView.findViewById(R.id.ll_start_time);
        ll_endDate = rootView.findViewById(R.id.ll_end_date);
        ll_endTime = rootView.findViewById(R.id.ll_end_time);
        tv_startDate = rootView.findViewById(R.id.start_date);
        tv_startTime = rootView.findViewById(R.id.start_time);
        tv_endDate = rootView.findViewById(R.id.end_date);
        tv_endTime = rootView.findViewById(R.id.end_time);
        btnsubmit = rootView.findViewById(R.id.btnsubmit);
        checkBoxAllRegN = rootView.findViewById(R.id.checkBoxAllRegN);
        ll_compnay = rootView.findViewById(R.id.ll_compnay);
        spinner_reportType = rootView.findViewById(R.id.spinner_reportType);
        autoCompregisteration_number = rootView.findViewById(R.id.autoCompregisteration_number);
        autoComptripNo = rootView.findViewById(R.id.autoComptripNo);
        autoCompRouteName = rootView.findViewById(R.id.autoCompRouteName);

        btnsubmit.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
        ll_rootlayout = rootView.findViewById(R.id.ll_rootlayout);
        sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);
        // In vehicle-specific mode the company row and registration spinner are hidden, and the
        // registration is typed into the autocomplete field instead.
        isvehiclSpecific = sharedPreferences.getBoolean("vehicleSpecific", false);
        if (sharedPreferences.getBoolean("vehicleSpecific", false)) {
            ll_compnay.setVisibility(View.GONE);
            spinner_RegisterationNo.setVisibility(View.GONE);
            autoCompregisteration_number.setVisibility(View.VISIBLE);
        }
        // Company rights and the company id come from the logged-in user's details held in
        // GlobalVariables.
        UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;
        fkCompany_id = userDetailsPojo.getFk_companyid();
        arrayAlertTypeList = new ArrayList<>();
        arrayAlertTypeList.addAll(userDetailsPojo.getAlertList());
        ArrayList<CompanyPojo> arrCopmanyrights = userDetailsPojo.getArrCopmanyrights();

        List<String> listCompanyName = new ArrayList<>();

        for (int i = 0; i < arrCopmanyrights.size(); i++) {
            hashMap.put(arrCopmanyrights.get(i).getCompanyId(), arrCopmanyrights.get(i).getCompanyName());
            listCompanyName.add(arrCopmanyrights.get(i).getCompanyName());
        }
        // The spinner shows names in the same order as arrCopmanyrights, and the selection
        // listener resolves the id by that position rather than through hashMap.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listCompanyName);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_companyName.setAdapter(dataAdapter);
        spinner_companyName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapter, final View view, final int pos, final long id) {

                // Taken by position, so companies sharing a name resolve to the one shown there.
                selectedCompanyId = arrCopmanyrights.get(pos).getCompanyId();

                //spinner Register no
                if (selectedCompanyId.length() > 0) {
                    // Reloads the registration spinner for the chosen company. The list is cleared
                    // first so entries from the previously chosen company do not remain.
                    registerationNumberArrList.clear();
                    registerationNumberArrList.addAll(commonFunction.getRegList(selectedCompanyId));
                    spinnerAdapterRegisterationNo = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, registerationNumberArrList);

                    spinnerAdapterRegisterationNo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_RegisterationNo.setAdapter(spinnerAdapterRegisterationNo);
                }//registernumber if
            }

            @Override
            public void onNothingSelected(final AdapterView<?> arg0) {

            }
        });
        //Report Type Spinner
        ArrayAdapter<String> reportTypedataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arrReportType);
        reportTypedataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_reportType.setAdapter(reportTypedataAdapter);
        spinner_reportType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the shown label to the status code. Any label other than the completed one
                // gives TC.
                selectedReportType = (String) parent.getItemAtPosition(position);
                if (selectedReportType.equalsIgnoreCase("Completed Trip Report")) {
                    selectedReportType = "TE";
                } else {
                    selectedReportType = "TC";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_RegisterationNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapter, final View view, final int pos, final long id) {

                selectedRegNo = (String) adapter.getItemAtPosition(pos);
                // The All entry becomes an empty registration, the same value the check box
                // stores.
                if (selectedRegNo.equalsIgnoreCase("All")) {
                    selectedRegNo = "";
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> arg0) {

            }
        });
        ArrayAdapter<String> dataAdapter_time = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arrtime);
        dataAdapter_time.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_time.setAdapter(dataAdapter_time);
        spinner_time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapter, final View view, final int pos, final long id) {

                // Only User defined shows the start and end pickers. For the other choices the
                // submit handler computes the range itself.
                selectedTime = arrtime[pos];
                Log.e("selected: ", selectedTime);
                if (selectedTime.equalsIgnoreCase("User defined")) {
                    ll_timeinterval.setVisibility(View.VISIBLE);
                } else {
                    ll_timeinterval.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> arg0) {

            }
        });
        //start date
        ll_startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar newCalendar = Calendar.getInstance();
                int month = newCalendar.get(Calendar.MONTH);
                int year = newCalendar.get(Calendar.YEAR);
                int date = newCalendar.get(Calendar.DAY_OF_MONTH);

                // Month from the picker is zero-based, hence the +1 when building strfromDate.
                // Picking a new start clears the end date, so an end chosen against an older start
                // cannot remain.
                datePickerDialog = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int cyear,
                                                  int cmonthOfYear, int cdayOfMonth) {
                                strfromDate = cyear + "-" + (cmonthOfYear + 1) + "-" + cdayOfMonth;
                                tv_startDate.setText(strfromDate);
                                strtodDate = null;
                                tv_endDate.setText("");
                            }
                        }, year, month, date);

                // The maximum must be read from the calendar before add moves it back. The same
                // calendar then supplies the minimum.
                DatePicker datePicker = datePickerDialog.getDatePicker();
                datePicker.setMaxDate(newCalendar.getTimeInMillis());

                // start date may go back at most 45 days
                newCalendar.add(Calendar.DAY_OF_MONTH, -45);
                datePicker.setMinDate(newCalendar.getTimeInMillis());

                datePickerDialog.show();
            }
        });
        //start time
        ll_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar cldr = Calendar.getInstance();
                int hour = cldr.get(Calendar.HOUR_OF_DAY);
                int minutes = cldr.get(Calendar.MINUTE);

                // Opens on the current time in 24-hour mode. The result is stored unpadded, e.g.
                // 9:7, which inputformatter still parses, and the end fields are left untouched.
                timePickerDialog = new TimePickerDialog(context,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view,
                                                  int hourOfDay, int minuteOfHour) {
                                strFromTime = hourOfDay + ":" + minuteOfHour;
                                tv_startTime.setText(strFromTime);

                            }
                        }, hour, minutes, true);

                timePickerDialog.show();
            }
        });

        //end date
        ll_endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Calendar newCalendar = Calendar.getInstance();
                int month = newCalendar.get(Calendar.MONTH);
                int year = newCalendar.get(Calendar.YEAR);
                int date = newCalendar.get(Calendar.DAY_OF_MONTH);

                // Same date string form as the start, e.g. month 3, day 5 gives year-3-5.
                datePickerDialog = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int cyear,
                                                  int cmonthOfYear, int cdayOfMonth) {
                                strtodDate = cyear + "-" + (cmonthOfYear + 1) + "-" + cdayOfMonth;
                                tv_endDate.setText(strtodDate);
                            }
                        }, year, month, date);
                // The end picker opens only once both start date and start time are set. Its
                // minimum is that start instant and its maximum is now, and if the start string
                // fails to parse no dialog is shown.
                if ((strfromDate != null) && (strFromTime != null)) {
                    try {
                        Date mindate = inputformatter.parse(strfromDate + " " + strFromTime);
                        DatePicker datePicker = datePickerDialog.getDatePicker();
                        datePicker.setMinDate(mindate.getTime());
                        datePicker.setMaxDate(newCalendar.getTimeInMillis());
                        datePickerDialog.show();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        //end time
        ll_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cldr = Calendar.getInstance();
                int hour = cldr.get(Calendar.HOUR_OF_DAY);
                int minutes = cldr.get(Calendar.MINUTE);
                // time picker dialog
                timePickerDialog = new TimePickerDialog(context,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker tp, int sHour,
                                                  int sMinute) {
                                strtoTime = sHour + ":" + sMinute;
                                tv_endTime.setText(strtoTime);
                            }
                        }, hour, minutes, true);
                // As with the end date, this dialog opens only after a start date and time exist.
                // The chosen time is not compared with the start.
                if ((strfromDate != null) && (strFromTime != null)) {
                    timePickerDialog.show();
                }


            }
        });
        autoCompregisteration_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fetches suggestions only when the text is exactly two characters long. Typing
                // on, or pasting a longer string, sends no request.
                if (charSequence.toString().length() == 2) {
                    new HitFillAutoCompleteRegNo(charSequence.toString()).execute();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        autoCompRouteName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same two-character trigger as the registration field.
                if (charSequence.toString().length() == 2) {
                    new HitFillAutoCompleteRouteName(charSequence.toString()).execute();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        autoComptripNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same trigger. The task reads the field's text again when it builds the request.
                if (charSequence.toString().length() == 2) {
                    new HitFillAutoCompleteTripNo(charSequence.toString()).execute();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        checkBoxAllRegN.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Ticked means all registrations: the registration input for the current mode is
                // hidden and an empty registration stored.
                if (isChecked) {

                    if (sharedPreferences.getBoolean("vehicleSpecific", false)) {
                        autoCompregisteration_number.setVisibility(View.GONE);
                    } else {
                        spinner_RegisterationNo.setVisibility(View.GONE);

                    }
                    selectedRegNo = "";

                } else {
                    // Unticked shows the input again and takes its present value, so a choice made
                    // before ticking is reused.
                    if (sharedPreferences.getBoolean("vehicleSpecific", false)) {
                        autoCompregisteration_number.setVisibility(View.VISIBLE);
                        selectedRegNo = autoCompregisteration_number.getText().toString();
                    } else {
                        spinner_RegisterationNo.setVisibility(View.VISIBLE);
                        selectedRegNo = spinner_RegisterationNo.getSelectedItem().toString();
                    }

                }
            }
        });
        //submit
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                try {
                    String fromDateTime = null, toDateTime = null;
                    // Turns the time choice into from/to strings in outputformatter's form. User
                    // defined with any of the four fields empty leaves both null, which the checks
                    // below report as All fields required.
                    switch (selectedTime) {
                        case "Today":
                            cal.add(Calendar.DAY_OF_MONTH, 0);
                            Date presentDate = new Date();
                            fromDateTime = getStartOfDay(presentDate);
                            toDateTime = getEndOfDay(presentDate);
                            break;
                        case "Yesterday":
                            // Yesterday: if today is the 10th, this gives the 9th at 00:00:00 to
                            // the 9th at 23:59:59.
                            cal.add(Calendar.DAY_OF_MONTH, -1);
                            fromDateTime = getStartOfDay(cal.getTime());
                            toDateTime = getEndOfDay(cal.getTime());
                            break;
                        // The Last N days choices start at midnight N days back and end at the end
                        // of yesterday, so today is left out. On the 10th, Last 5 days gives the
                        // 5th 00:00:00 to the 9th 23:59:59.
                        case "Last 5 days":
                            cal.add(Calendar.DAY_OF_MONTH, -5);
                            fromDateTime = getStartOfDay(cal.getTime());
                            Calendar cal2 = Calendar.getInstance();
                            cal2.add(Calendar.DAY_OF_MONTH, -1);
                            toDateTime = getEndOfDay(cal2.getTime());
                            break;
                        case "Last 2 days":
                            cal.add(Calendar.DAY_OF_MONTH, -2);
                            fromDateTime = getStartOfDay(cal.getTime());
                            Calendar cal3 = Calendar.getInstance();
                            cal3.add(Calendar.DAY_OF_MONTH, -1);
                            toDateTime = getEndOfDay(cal3.getTime());
                            break;
                        case "Last 7 days":
                            cal.add(Calendar.DAY_OF_MONTH, -7);
                            fromDateTime = getStartOfDay(cal.getTime());
                            Calendar cal4 = Calendar.getInstance();
                            cal4.add(Calendar.DAY_OF_MONTH, -1);
                            toDateTime = getEndOfDay(cal4.getTime());
                            break;
                        case "User defined":
                            if ((tv_startDate.getText().toString().length() > 0) && (tv_endDate.getText().toString().length() > 0) &&
                                    tv_startTime.getText().toString().length() > 0 && tv_endTime.getText().toString().length() > 0) {
                                // The pattern has no seconds field, so parse stops before the
                                // appended :00 and the end seconds come out as 00. Both dates are
                                // then reformatted, e.g. year-3-5 9:7 becomes year-3-05 09:07:00.
                                Date fromPresentDate = inputformatter.parse(strfromDate + " " + strFromTime);
                                Date toPresentDate = inputformatter.parse(strtodDate + " " + strtoTime + ":00");
                                Calendar userdefined = Calendar.getInstance();
                                userdefined.setTime(fromPresentDate);
                                fromDateTime = outputformatter.format(userdefined.getTime());
                                userdefined.setTime(toPresentDate);
                                toDateTime = outputformatter.format(userdefined.getTime());
                                Log.e(TAG, "strDateTimeFrom: " + fromDateTime);
                                Log.e(TAG, "strDateTimeTo: " + toDateTime);
                            }
                            break;
                    }

                    // Company mode needs a company, a registration (possibly empty), both range
                    // strings and a report type before sending.
                    if (!sharedPreferences.getBoolean("vehicleSpecific", false)) {
                        if ((selectedCompanyId != null) && (selectedRegNo != null)
                                && (fromDateTime != null) && (toDateTime != null) && (selectedReportType != null)) {

                            new HitTripReport(selectedRegNo, fromDateTime, toDateTime).execute();

                        } else {
                            Snackbar.make(ll_rootlayout, "All fields required", Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        // Vehicle mode rereads the registration here from the check box or the
                        // typed text. It is never null at this point, so the send depends on the
                        // range strings and the report type.
                        selectedRegNo = checkBoxAllRegN.isChecked() ? "" : autoCompregisteration_number.getText().toString();
                        if ((selectedRegNo != null) && (fromDateTime != null) && (toDateTime != null) && (selectedReportType != null)) {

                            new HitTripReport(selectedRegNo, fromDateTime, toDateTime).execute();

                        } else {
                            Snackbar.make(ll_rootlayout, "All fields required", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    // A parse failure, or a null selectedTime reaching the string switch, ends
                    // here; nothing is sent or shown.
                    e.printStackTrace();
                }

            }
        });
        return rootView;
    }


    //Show Snackbar when No internet is available
    public void showSnackbar() {

        // Short no-connection message anchored on the form's root layout.
        Snackbar.make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT).show();

    }

    /**
     * Sets the same day to 23:59:59.999. outputformatter has no millisecond field, so the string
     * ends in 23:59:59.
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
     * Sets the same day to midnight, e.g. month 3, day 5 gives year-3-05 00:00:00.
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
     * Sends the report request and opens the details screen when trips come back. The caller
     * passes the registration and range, while company, route, trip number and status are read
     * from the fragment when the body is built.
     */
    class HitTripReport extends AsyncTask<String, String, String> {
        String fromDate, toDate, regNo;


        public HitTripReport(String regNo, String fromDate, String toDate) {
            this.regNo = regNo;
            this.fromDate = fromDate;
            this.toDate = toDate;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Blocks the form with a progress dialog, dismissed first in onPostExecute whatever
            // the result.
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override

        protected String doInBackground(String... urls) {
            // Spaces in the URL are encoded as %20 before posting.
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.InboundTripReport;
            url = url.replaceAll(" ", "%20");
            ReportRequestPojo reportRequestPojo = new ReportRequestPojo();
            // Company id comes from the user's details in vehicle-specific mode and from the
            // spinner otherwise. An empty route or trip number field is sent as an empty string.
            if (isvehiclSpecific) {
                reportRequestPojo.setCompanyId(fkCompany_id);
            } else {
                reportRequestPojo.setCompanyId(selectedCompanyId);
            }
            reportRequestPojo.setRoleId(sharedPreferences.getInt("roleId", 0));
            reportRequestPojo.setRouteName(autoCompRouteName.getText().toString());
            reportRequestPojo.setTripNo(autoComptripNo.getText().toString());
            reportRequestPojo.setTripStatus(selectedReportType);

            reportRequestPojo.setUserId(sharedPreferences.getString("userId", ""));
            reportRequestPojo.setVehicleSpecific(sharedPreferences.getBoolean("vehicleSpecific", false));
            reportRequestPojo.setRegNo(regNo);
            reportRequestPojo.setFrom(fromDate);
            reportRequestPojo.setTo(toDate);
            // Gson uses ReportRequestPojo's field names as JSON keys, e.g. From, To and RegNo.
            return UrlHit.postData(url, new Gson().toJson(reportRequestPojo).toString(), "Text", context);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            MyProgressBar.getInstance().dismissProgressDialog();
            // With the network flag off or a null result, only the progress dialog is dismissed
            // and nothing else is shown.
            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A true Result means Data holds the trips. Each listed key must exist in
                        // every item, because getString throws on a missing one and the catch then
                        // ends the parse with nothing shown.
                        if (jsonObject.getBoolean("Result")) {
                            ArrayList<TripReportPojo> tripReportPojos = new ArrayList<>();
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                TripReportPojo tripReportPojo = new TripReportPojo();
                                tripReportPojo.setRegistrationNo(jsonObject1.getString("RegistrationNo"));
                                tripReportPojo.setETD(jsonObject1.getString("ETD"));
                                tripReportPojo.setETA(jsonObject1.getString("ETA"));
                                tripReportPojo.setTrip_No(jsonObject1.getString("Trip_No"));
                                tripReportPojo.setRoute_Name(jsonObject1.getString("Route_Name"));
                                tripReportPojo.setDeparture_Delay(jsonObject1.getString("Departure_Delay"));
                                tripReportPojo.setDelayTime(jsonObject1.getString("DelayTime"));
                                tripReportPojo.setRTA(jsonObject1.getString("RTA"));
                                tripReportPojo.setATA(jsonObject1.getString("ATA"));
                                tripReportPojo.setATD(jsonObject1.getString("ATD"));
                                tripReportPojo.setIsManualUpdate(jsonObject1.getString("IsManualUpdate"));
                                tripReportPojo.setDevice_DateTime(jsonObject1.getString("Device_DateTime"));
                                tripReportPojo.setDistanceTravelled(jsonObject1.getString("DistanceTravelled"));
                                tripReportPojo.setManual_End_Reason(jsonObject1.getString("Manual_End_Reason"));
                                tripReportPojo.setManual_End_DateTime(jsonObject1.getString("Manual_End_DateTime"));
                                tripReportPojo.setManual_End_By(jsonObject1.getString("Manual_End_By"));
                                tripReportPojo.setManual_Start_Reason(jsonObject1.getString("Manual_Start_Reason"));
                                tripReportPojo.setManual_Start_DateTime(jsonObject1.getString("Manual_Start_DateTime"));
                                tripReportPojo.setManual_Start_By(jsonObject1.getString("Manual_Start_By"));
                                tripReportPojo.setType(jsonObject1.getString("Type"));
                                tripReportPojo.setCancel_By(jsonObject1.getString("Cancel_By"));
                                tripReportPojo.setCancel_DateTime(jsonObject1.getString("Cancel_DateTime"));
                                tripReportPojo.setCancel_Remarks(jsonObject1.getString("Cancel_Remarks"));
                                tripReportPojos.add(tripReportPojo);
                            }
                            // An empty Data array gives a No data found toast instead of opening
                            // the details screen.
                            if (tripReportPojos.size() > 0) {
                                // context is the activity stored in onCreateView, so its fragment
                                // manager swaps the details fragment into contentmain.
                                FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                InboundTripReportDetailsFragment inboundTripReportDetailsFragment = new InboundTripReportDetailsFragment();
                                Bundle args = new Bundle();
                                // The trip list and the status code travel in the arguments. The
                                // transaction joins the back stack, so Back returns to this
                                // filled-in form.
                                args.putSerializable("tripReportPojoArrayList", tripReportPojos);
                                args.putString("selectedReportType", selectedReportType);

                                inboundTripReportDetailsFragment.setArguments(args);
                                fragmentTransaction.setCustomAnimations(R.animator.fragment_slide_left_enter,
                                        R.animator.fragment_slide_left_exit,
                                        R.animator.fragment_slide_right_enter,
                                        R.animator.fragment_slide_right_exit);

                                fragmentTransaction.replace(R.id.contentmain, inboundTripReportDetailsFragment).addToBackStack(null).commit();
                            } else {
                                Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();
                            }

                        } else if (jsonObject.optInt("status") == 2) {
                            CommonFunction.LogoutEvent(context);
                        } else {
                            Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

        }
    }

    // Fill response on tripNo
    class HitFillAutoCompleteTripNo extends AsyncTask<String, String, String> {
        String TripNo;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        public HitFillAutoCompleteTripNo(String TripNo) {
            this.TripNo = TripNo;
        }

        @Override

        protected String doInBackground(String... urls) {
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetTripNoForInbound;
            url = url.replaceAll(" ", "%20");
            int roleid = sharedPreferences.getInt("roleId", 0);
            String userid = sharedPreferences.getString("userId", "");
            boolean vehicleSpecific = sharedPreferences.getBoolean("vehicleSpecific", false);
            JSONObject object = new JSONObject();
            String response = "";
            // Builds by hand the same key names the Gson request classes produce, e.g. CompanyId,
            // TripStatus and VehicleSpecific.
            try {
                if (vehicleSpecific) {
                    object.put("CompanyId", fkCompany_id);
                } else {
                    object.put("CompanyId", selectedCompanyId);
                }

                // Sends the field's current text, which may already be longer than the two
                // characters that started the task.
                object.put("TripNo", autoComptripNo.getText().toString());
                object.put("TripStatus", selectedReportType);
                object.put("UserId", userid);
                object.put("RoleId", roleid);
                object.put("VehicleSpecific", vehicleSpecific);
                response = object.toString();


            } catch (Exception e) {
                // If building the object throws, response is still the empty string and that is
                // what gets posted.
                e.printStackTrace();
            }


            response = UrlHit.postData(url, response, "text", context);
            Log.e(TAG, "response: " + response);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            MyProgressBar.getInstance().dismissProgressDialog();
            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The trip list is cleared only here or in the failure branch below, so a
                        // logout response or a parse error leaves earlier suggestions in place.
                        if (jsonObject.getBoolean("Result")) {

                            JSONArray jsonArray = jsonObject.getJSONArray("Data");

                            CompletedTripPojo completedTripPojo;
                            tripNoarrList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject key = jsonArray.getJSONObject(i);
                                completedTripPojo = new CompletedTripPojo();
                                completedTripPojo.setId(key.getString("ID"));
                                completedTripPojo.setValue(key.getString("Value"));
                                tripNoarrList.add(completedTripPojo);
                            }
                            if (tripNoarrList.size() > 0) {
                                // The first non-empty success creates the adapter. Later ones pass
                                // the refilled list to refreshdata and set the adapter again.
                                if (autoCompleteTripAdapter == null) {
                                    autoCompleteTripAdapter = new AutoCompleteAdapter(context, 0, 0, tripNoarrList);
                                    autoComptripNo.setAdapter(autoCompleteTripAdapter);
                                } else if (autoCompleteTripAdapter != null) {
                                    Log.e(TAG, "notify");
                                    autoCompleteTripAdapter.refreshdata(tripNoarrList, context);
                                    autoComptripNo.setAdapter(autoCompleteTripAdapter);
                                }
                            }

                        } else if (jsonObject.optInt("status") == 2) {
                            CommonFunction.LogoutEvent(context);
                        } else {
                            // Clearing and refreshing drops old suggestions when the server
                            // reports no match. The toast reads Description, not Message as the
                            // report task does.
                            tripNoarrList.clear();
                            if (autoCompleteTripAdapter != null) {
                                autoCompleteTripAdapter.refreshdata(tripNoarrList, context);
                            }
                            Toast.makeText(context, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            } //network check
            else {
                // Unlike HitTripReport, the suggestion tasks show a No Network toast when the flag
                // is off.
                Toast.makeText(context, "No Network", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches route name suggestions without a progress dialog. Each non-empty success replaces
     * the adapter with a new one over the shared routearrList.
     */
    class HitFillAutoCompleteRouteName extends AsyncTask<String, String, String> {
        String RouteName;

        public HitFillAutoCompleteRouteName(String RouteName) {
            this.RouteName = RouteName;
        }

        @Override
        protected String doInBackground(String... urls) {
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.getRouteNameForInbound;

            AutoCompleteRequestPojo requestPojo = new AutoCompleteRequestPojo();

            if (sharedPreferences.getBoolean("vehicleSpecific", false)) {
                requestPojo.setCompanyId(fkCompany_id);
            } else {
                requestPojo.setCompanyId(selectedCompanyId);
            }
            requestPojo.setRoleId(sharedPreferences.getInt("roleId", 0));
            requestPojo.setRouteName(autoCompRouteName.getText().toString());
            requestPojo.setTripStatus(selectedReportType);
            requestPojo.setUserId(sharedPreferences.getString("userId", ""));
            requestPojo.setVehicleSpecific(sharedPreferences.getBoolean("vehicleSpecific", false));
            // Serialized with Gson, using AutoCompleteRequestPojo's field names as keys.
            return UrlHit.postData(url, new Gson().toJson(requestPojo), "Text", context);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The route list is cleared before Result is checked, so a logout response
                        // also empties it. A success with no items keeps the current adapter.
                        routearrList.clear();
                        if (jsonObject.getBoolean("Result")) {

                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            CompletedTripPojo completedTripPojo;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject key = jsonArray.getJSONObject(i);
                                completedTripPojo = new CompletedTripPojo();
                                completedTripPojo.setId(key.getString("ID"));
                                completedTripPojo.setValue(key.getString("Value"));
                                routearrList.add(completedTripPojo);
                            }
                            if (routearrList.size() > 0) {
                                autoCompleteRouteAdapter = new AutoCompleteAdapter(context, 0, 0, routearrList);
                                autoCompRouteName.setAdapter(autoCompleteRouteAdapter);
                            }
                        } else if (jsonObject.optInt("status") == 2) {
                            // Same status 2 logout rule as the other requests.
                            CommonFunction.LogoutEvent(context);
                        } else {
                            routearrList.clear();
                            if (autoCompleteRouteAdapter != null) {
                                autoCompleteRouteAdapter.refreshdata(routearrList, context);
                            }
                            Toast.makeText(context, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            } //network check
            else {
                Toast.makeText(context, "No Network", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches registration suggestions for the typed autocomplete field shown in vehicle-specific
     * mode.
     */
    class HitFillAutoCompleteRegNo extends AsyncTask<String, String, String> {
        String regNo;
        int roleId;

        public HitFillAutoCompleteRegNo(String regNo) {
            this.regNo = regNo;
        }

        @Override
        protected String doInBackground(String... urls) {
            roleId = sharedPreferences.getInt("roleId", 0);
            // Sent as a GET with the two typed characters and the role id in the query string,
            // unlike the other three requests, which post JSON. The constant supplies everything
            // before RegNo=, and spaces in the typed text become %20.
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetRegistrationNoVehicleSpecific + "RegNo=" + regNo + "&RoleId=" + roleId;
            url = url.replaceAll(" ", "%20");

            return UrlHit.getData(context, url);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Shares registerationNumberArrList with the company spinner's adapter and
                        // clears it on every parsed response. Data is read as an array of plain
                        // strings.
                        registerationNumberArrList.clear();
                        if (jsonObject.getBoolean("Result")) {

                            JSONArray jsonArray = jsonObject.getJSONArray("Data");

                            String value;

                            for (int i = 0; i < jsonArray.length(); i++) {
                                value = jsonArray.getString(i);
                                registerationNumberArrList.add(value);
                            }
                            if (registerationNumberArrList.size() > 0) {
                                // A new adapter is built on each non-empty success.
                                autoCompleteAdapter = new RegNumberAutocompleteAdapter(context, 0, 0, registerationNumberArrList);
                                autoCompregisteration_number.setAdapter(autoCompleteAdapter);
                            }
                        } else if (jsonObject.optInt("status") == 2) {
                            CommonFunction.LogoutEvent(context);
                        } else {
                            // On failure the list is emptied and any existing adapter refreshed,
                            // then the server's Description is shown.
                            registerationNumberArrList.clear();
                            if (autoCompleteAdapter != null) {
                                autoCompleteAdapter.refreshdata(registerationNumberArrList, context);
                            }
                            Toast.makeText(context, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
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


    /**
     * Request body for route suggestions. Gson reads these fields directly, so renaming one
     * changes the JSON key sent.
     */
    class AutoCompleteRequestPojo {
        String TripStatus, CompanyId, UserId, RouteName;
        int RoleId;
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
     * Request body for the report. Each field becomes a JSON key through Gson, with From and To in
     * outputformatter's form and RegNo empty for all registrations.
     */
    class ReportRequestPojo {
        String From, To, RegNo, TripNo, RouteName, TripStatus, CompanyId, UserId;
        int RoleId;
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
}
