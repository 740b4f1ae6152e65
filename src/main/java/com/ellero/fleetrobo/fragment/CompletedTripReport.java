/*
 * Collects report filters (company, registration number, time range, optional trip number and
 * route name), sends them to a trip-report web service and, when rows come back, opens a detail
 * fragment with them. onCreateView wires every widget; its listeners store choices in fields, and
 * the submit handler turns the time choice into start and end strings before starting
 * HitGetTripReport. Two autocomplete tasks refill tripNoarrList and routearrList as the user
 * types, and the submit handler searches routearrList to turn a typed route name into an id. The
 * end date and end time pickers open only after both start date and start time are chosen. Each
 * task shows toasts from onPostExecute when the network flag is off or the service answers with a
 * false result.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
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
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.AutoCompleteAdapter;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.CompanyPojo;
import com.ellero.fleetrobo.pojo.CompletedTripPojo;
import com.ellero.fleetrobo.pojo.TripReportPojo;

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
 * The tasks below copy their inputs in their constructors, so editing a filter after a request
 * starts does not change that request; their results are written back into the shared fields from
 * onPostExecute.
 */
public class CompletedTripReport extends Fragment
{
    /**
     * Set from getActivity in onCreateView and used for adapters, dialogs and toasts;
     * HitGetTripReport casts it to Activity to reach the fragment manager.
     */
    Context context;
    TextView tv_title;
    TextView title, tv_startDate, tv_startTime, tv_endDate, tv_endTime;
    Spinner spinner_companyName, spinner_RegisterationNo, spinner_time;
    HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Backs the registration spinner: "All" is always the first entry, followed by the numbers for
     * the selected company.
     */
    ArrayList<String> registerationNumberArrList = new ArrayList<>();
    ArrayAdapter spinnerAdapterRegisterationNo;
    /**
     * selectedRegNo is null until the registration spinner first reports a selection, and "" when
     * "All" is picked; submit refuses to send while it is null. selectedTime is one of arrtime and
     * picks the branch in the submit switch.
     */
    String selectedRegNo, selectedTime;
    TimePickerDialog timePickerDialog;
    DatePickerDialog datePickerDialog;
    /**
     * The date strings are "year-month-day" with a 1-based, unpadded month and day, and the time
     * strings are "hour:minute" in 24-hour form, also unpadded. Each stays null until its picker
     * returns, and the user-defined submit needs all four.
     */
    String selectedCompanyId, strfromDate, strFromTime, strtodDate, strtoTime;
    /**
     * ll_timeinterval holds the four custom pickers and is visible only for "User defined";
     * ll_selectTime holds the time spinner and is hidden while either text field has text.
     */
    LinearLayout ll_timeinterval, ll_startDate, ll_startTime, ll_endDate, ll_endTime, ll_selectTime, ll_rootlayout;
    /**
     * The spinner position indexes this array, and each label must match a case label in the
     * submit switch exactly.
     */
    String arrtime[] = {"Today", "Yesterday", "Last 2 days", "Last 5 days", "Last 7 days", "User defined"};
    Button btnsubmit;
    String TAG = CompletedTripReport.class.getSimpleName();
    /**
     * Parses the joined picker strings; numeric fields in SimpleDateFormat accept fewer digits
     * than the pattern, so a month of 3 or a minute of 7 written without padding still parses.
     */
    SimpleDateFormat inputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm");
    /**
     * Layout of every date-time string sent to the report service: year, then month, then day,
     * then time to the second. getStartOfDay, getEndOfDay and the user-defined branch all format
     * through it. Every use in this class runs on the UI thread, which matters because
     * SimpleDateFormat keeps mutable state.
     */
    SimpleDateFormat outputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
    AutoCompleteTextView autocmp_tripNo, autocmp_routename;
    /**
     * Overwritten from the two text fields at submit. Changing company or registration sets
     * selectedRouteNAme to null, but submit reads the field text again before using it.
     */
    String selectedTripNo = "", selectedRouteNAme = "", selectedRouteID = "";
    AutoCompleteAdapter autoCompleteTripAdapter, autoCompleteRouteAdapter;
    /**
     * Backs the trip number suggestions and is cleared and refilled by
     * HitFillAutoCompleteMapTripNo.
     */
    ArrayList<CompletedTripPojo> tripNoarrList = new ArrayList<>();
    /**
     * Filled by HitFillAutoCompleteRouteName; the submit handler also searches it for the typed
     * route name's id.
     */
    ArrayList<CompletedTripPojo> routearrList = new ArrayList<>();
    ImageView img_logo;
    CommonFunction commonFunction = new CommonFunction();
    /** The trips listed: "Completed" here, "Cancelled" in CancelledTripReportFragment. */
    String tripType = "Completed";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.completedtrip_reportlayout, null);
        // All setup below sits in one try: if any step throws, the exception is printed and the
        // view is returned with only the listeners attached before the failure.
        try
        {
            context = getActivity();

            // These header views are looked up from the container's root, not from the inflated
            // layout, so container must be non-null and the host layout must contain both ids; the
            // logo is hidden and the title text replaced.
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("Completed Trip Report");
            tv_title.setVisibility(View.VISIBLE);

            spinner_companyName = (Spinner) view.findViewById(R.id.company_name);
            spinner_RegisterationNo = (Spinner) view.findViewById(R.id.registeration_number);
            spinner_time = (Spinner) view.findViewById(R.id.spinner_time);
            ll_timeinterval = (LinearLayout) view.findViewById(R.id.ll_timeinterval);
            ll_startDate = (LinearLayout) view.findViewById(R.id.ll_start_date);
            ll_startTime = (LinearLayout) view.findViewById(R.id.ll_start_time);
            ll_endDate = (LinearLayout) view.findViewById(R.id.ll_end_date);
            ll_endTime = (LinearLayout) view.findViewById(R.id.ll_end_time);
            ll_selectTime = (LinearLayout) view.findViewById(R.id.ll_selectTime);
            tv_startDate = (TextView) view.findViewById(R.id.start_date);
            tv_startTime = (TextView) view.findViewById(R.id.start_time);
            tv_endDate = (TextView) view.findViewById(R.id.end_date);
            tv_endTime = (TextView) view.findViewById(R.id.end_time);
            btnsubmit = (Button) view.findViewById(R.id.btnsubmit);
            // Color.parseColor throws IllegalArgumentException on a string it cannot read, which
            // the outer catch would swallow, leaving the rest of the form unwired.
            btnsubmit.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
            ll_rootlayout = (LinearLayout) view.findViewById(R.id.ll_rootlayout);
            autocmp_tripNo = (AutoCompleteTextView) view.findViewById(R.id.tripNo);
            autocmp_routename = (AutoCompleteTextView) view.findViewById(R.id.routename);

            // Companies come from the logged-in user's details; the spinner shows names in list
            // order, and the selection listener depends on that order by reading the list at the
            // same position.
            ArrayList<CompanyPojo> companyPojoArrList = GlobalVariables.userDetailsPojo.getArrCopmanyrights();
            ArrayList<String> arrcompanyName = new ArrayList<>();
            for (int i = 0; i < companyPojoArrList.size(); i++)
            {
                hashMap.put(companyPojoArrList.get(i).getCompanyId(), companyPojoArrList.get(i).getCompanyName());
                arrcompanyName.add(companyPojoArrList.get(i).getCompanyName());
            }

            ArrayAdapter spinnerAdapterCompany = new ArrayAdapter(context, android.R.layout.simple_spinner_item, arrcompanyName);
            spinnerAdapterCompany.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_companyName.setAdapter(spinnerAdapterCompany);
            spinner_companyName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    // Taken by position, so companies sharing a name resolve to the one shown there.
                    selectedCompanyId = companyPojoArrList.get(position).getCompanyId();

                    // The registration list is cleared only when the selected company has an id.
                    // It is then rebuilt with "All" first, followed by getRegList
                    // for that id.
                    if (selectedCompanyId.length() > 0)
                    {
                        registerationNumberArrList.clear();
                    }

                    registerationNumberArrList.add("All");
                    // getRegList gives the registration numbers for the chosen company id,
                    // appended after "All".
                    registerationNumberArrList.addAll(commonFunction.getRegList(selectedCompanyId));
                    // A new adapter is built and set on each company change, over the same list
                    // object.
                    spinnerAdapterRegisterationNo = new ArrayAdapter(context, android.R.layout.simple_spinner_item, registerationNumberArrList);
                    spinnerAdapterRegisterationNo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_RegisterationNo.setAdapter(spinnerAdapterRegisterationNo);
                    // Clearing both fields fires their TextWatchers with empty text, which puts
                    // the time spinner back on screen; length 0 never starts a suggestion fetch.
                    autocmp_tripNo.setText("");
                    autocmp_routename.setText("");
                    selectedRouteNAme = null;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });

            spinner_RegisterationNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l)
                {
                    // The value is read from the adapter, so "All" is turned into "" and the
                    // request then carries an empty RegNo parameter.
                    selectedRegNo = (String) adapterView.getItemAtPosition(position);
                    if (selectedRegNo.equals("All"))
                    {
                        selectedRegNo = "";
                    }
                    autocmp_tripNo.setText("");
                    autocmp_routename.setText("");
                    selectedRouteNAme = null;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView)
                {

                }
            });

            ArrayAdapter spinnerAdapterTime = new ArrayAdapter(context, android.R.layout.simple_spinner_item, arrtime);
            spinnerAdapterTime.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_time.setAdapter(spinnerAdapterTime);
            spinner_time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
                {
                    // Spinner position maps straight into arrtime because the adapter was built
                    // from that array.
                    selectedTime = arrtime[position];
                    Log.e("selected: ", selectedTime);

                    // Only "User defined" reveals the custom pickers; hiding them does not clear
                    // any date or time already chosen.
                    if (selectedTime.equalsIgnoreCase("User defined"))
                    {
                        ll_timeinterval.setVisibility(View.VISIBLE);
                    } else
                    {
                        ll_timeinterval.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView)
                {

                }
            });

            ll_startDate.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The picker opens on today's date.
                    Calendar calendar = Calendar.getInstance();
                    int month = calendar.get(Calendar.MONTH);
                    int year = calendar.get(Calendar.YEAR);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);

                    datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener()
                    {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
                        {
                            // Month from the picker is 0-based, hence +1. Choosing a new start
                            // date clears the end date, so the end must be picked again against
                            // the new lower bound.
                            strfromDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                            tv_startDate.setText(strfromDate);
                            strtodDate = null;
                            tv_endDate.setText("");
                        }
                    }, year, month, day);

                    DatePicker datePicker = datePickerDialog.getDatePicker();

                    // The maximum must be set before the add below, because calendar is moved back
                    // 31 days in place to give the minimum; reversing the steps would cap the
                    // range in the past.
                    datePicker.setMaxDate(calendar.getTimeInMillis());

                    calendar.add(Calendar.DATE, -31);
                    datePicker.setMinDate(calendar.getTimeInMillis());

                    datePickerDialog.show();
                }
            });

            ll_startTime.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Calendar calendar = Calendar.getInstance();
                    int hour = calendar.get(Calendar.HOUR);
                    int minute = calendar.get(Calendar.MINUTE);

                    timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener()
                    {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int hourOfDay, int sminute)
                        {
                            // Stored unpadded, for example 9 and 5 give "9:5"; the formatters pad
                            // it later.
                            strFromTime = hourOfDay + ":" + sminute;
                            tv_startTime.setText(strFromTime);
                        }
                    }, hour, minute, true);

                    timePickerDialog.show();
                }
            });

            ll_endDate.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Calendar calendar = Calendar.getInstance();
                    int month = calendar.get(Calendar.MONTH);
                    int year = calendar.get(Calendar.YEAR);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);

                    datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener()
                    {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
                        {
                            // Same "year-month-day" form as the start date so inputformatter can
                            // read both.
                            strtodDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                            tv_endDate.setText(strtodDate);
                        }
                    }, year, month, day);

                    // The end picker is built but shown only when the start date and time both
                    // exist; otherwise the tap does nothing and no message appears. A parse
                    // failure is printed and the dialog is not shown.
                    if (strfromDate != null && strFromTime != null)
                    {
                        try
                        {
                            Date date = inputformatter.parse(strfromDate + " " + strFromTime);

                            DatePicker datePicker = datePickerDialog.getDatePicker();
                            // The earliest end date is the chosen start date and time, and the
                            // latest is now; calendar has not been moved, so it still holds the
                            // current time.
                            datePicker.setMinDate(date.getTime());

                            datePicker.setMaxDate(calendar.getTimeInMillis());
                            datePickerDialog.show();
                        } catch (ParseException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });

            ll_endTime.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Calendar calendar = Calendar.getInstance();
                    int hour = calendar.get(Calendar.HOUR);
                    int minute = calendar.get(Calendar.MINUTE);

                    timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener()
                    {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute)
                        {
                            // Same unpadded "hour:minute" form as strFromTime.
                            strtoTime = hourOfDay + ":" + minute;

                            tv_endTime.setText(strtoTime);
                        }
                    }, hour, minute, true);

                    // Like the end date, the end time picker opens only after the start date and
                    // time are set.
                    if (strfromDate != null && strFromTime != null)
                    {
                        timePickerDialog.show();
                    }
                }
            });

            btnsubmit.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Holds the current moment; each relative case moves it back by whole days
                    // before taking the day bounds.
                    Calendar calendar = Calendar.getInstance();
                    try
                    {
                        String strDateTimeFrom = null, strDateTimeTo = null;

                        // A null selectedTime makes the switch throw NullPointerException, which
                        // the catch at the end prints, so nothing is sent.
                        switch (selectedTime)
                        {
                            // Covers the current day from 00:00:00 to 23:59:59.
                            case "Today":
                                Date date = new Date();
                                strDateTimeFrom = getStartOfDay(date);
                                strDateTimeTo = getEndOfDay(date);
                                break;

                            // Both bounds come from the same day before today, so the range is
                            // that one whole day.
                            case "Yesterday":
                                calendar.add(Calendar.DATE, -1);//for previous date
                                strDateTimeFrom = getStartOfDay(calendar.getTime());
                                strDateTimeTo = getEndOfDay(calendar.getTime());
                                break;

                            // With today as day D, this sends from the start of D-5 to the end of
                            // D-1: five whole days, today excluded. The end bound uses a fresh
                            // Calendar because calendar was already moved.
                            case "Last 5 days":
                                calendar.add(Calendar.DATE, -5);//for last 5days
                                strDateTimeFrom = getStartOfDay(calendar.getTime());

                                Calendar calendar5 = Calendar.getInstance();
                                calendar5.add(Calendar.DATE, -1);
                                strDateTimeTo = getEndOfDay(calendar5.getTime());
                                break;

                            // With today as day D, the range runs from the start of D-2 to the end
                            // of D-1, two whole days before today.
                            case "Last 2 days":
                                calendar.add(Calendar.DATE, -2);//for last 2days
                                strDateTimeFrom = getStartOfDay(calendar.getTime());

                                Calendar calendar2 = Calendar.getInstance();
                                calendar2.add(Calendar.DATE, -1);
                                strDateTimeTo = getEndOfDay(calendar2.getTime());
                                break;

                            // With today as day D, the range runs from the start of D-7 to the end
                            // of D-1, seven whole days before today.
                            case "Last 7 days":
                                calendar.add(Calendar.DATE, -7);//for last 7days
                                strDateTimeFrom = getStartOfDay(calendar.getTime());

                                Calendar calendar7 = Calendar.getInstance();
                                calendar7.add(Calendar.DATE, -1);
                                strDateTimeTo = getEndOfDay(calendar7.getTime());
                                break;

                            case "User defined":
                                // The custom range needs all four picker values; if any is missing
                                // a snackbar asks for them and the handler returns before any
                                // request.
                                if (strfromDate != null && strFromTime != null && strtodDate != null && strtoTime != null)
                                {
                                    Date dateFrom = inputformatter.parse(strfromDate + " " + strFromTime);
                                    // The pattern stops reading after the minutes, so the appended
                                    // ":00" is ignored; the seconds come out as 00 when formatted,
                                    // for example 17:30 becomes "...17:30:00".
                                    Date dateTo = inputformatter.parse(strtodDate + " " + strtoTime + ":00");

                                    Calendar calendar1 = Calendar.getInstance();
                                    calendar1.setTime(dateFrom);
                                    // Re-formatting pads the unpadded picker values, so a start
                                    // time of "9:5" is sent as "09:05:00".
                                    strDateTimeFrom = outputformatter.format(calendar1.getTime());

                                    calendar1.setTime(dateTo);
                                    strDateTimeTo = outputformatter.format(calendar1.getTime());

                                    Log.e(TAG, "strDateTimeFrom: " + strDateTimeFrom);
                                    Log.e(TAG, "strDateTimeTo: " + strDateTimeTo);
                                } else
                                {
                                    strDateTimeFrom = null;
                                    strDateTimeTo = null;
                                    Snackbar.make(ll_rootlayout, "All fields required", Snackbar.LENGTH_SHORT).show();
                                    return;
                                }
                                break;
                        }

                        Log.e(TAG, "dateStart: " + strDateTimeFrom);
                        Log.e(TAG, "dateEnd: " + strDateTimeTo);

                        // Both values come from the spinners; "" for "All" passes this check, only
                        // null blocks it.
                        if (selectedCompanyId != null && selectedRegNo != null)
                        {
                            // The fields are read directly, so typed text counts even when no
                            // suggestion was picked, and it replaces any value stored by the item
                            // click listeners.
                            selectedTripNo = autocmp_tripNo.getText().toString();
                            selectedRouteNAme = autocmp_routename.getText().toString();
                            // An empty route name sends route id "0" together with an empty route
                            // name.
                            if (selectedRouteNAme.length() == 0)
                            {
                                selectedRouteID = "0";
                                new HitGetTripReport(selectedCompanyId, selectedRegNo, strDateTimeFrom, strDateTimeTo, selectedTripNo, tripType, selectedRouteID, selectedRouteNAme).execute();
                            } else
                            {
                                Log.e(TAG, "route" + selectedRouteNAme);

                                Boolean isthere_or_not = false;

                                // Case-insensitive scan over the last route suggestions fetched;
                                // there is no break, so when several suggestions match, the id of
                                // the last one is used.
                                for (int i = 0; i < routearrList.size(); i++)
                                {
                                    if (selectedRouteNAme.equalsIgnoreCase(routearrList.get(i).getValue()))
                                    {
                                        isthere_or_not = true;
                                        selectedRouteID = routearrList.get(i).getId();
                                    }
                                }

                                // A route name missing from the current suggestions only raises a
                                // toast; no request is sent.
                                if (!isthere_or_not)
                                {
                                    Toast.makeText(context, "route not exists", Toast.LENGTH_SHORT).show();
                                } else
                                {
                                    new HitGetTripReport(selectedCompanyId, selectedRegNo, strDateTimeFrom, strDateTimeTo, selectedTripNo, tripType, selectedRouteID, selectedRouteNAme).execute();
                                }

                            }
                        } else
                        {
                            Snackbar.make(ll_rootlayout, "All fields required", Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

            // The route dropdown filters from two characters; the fetch below also fires at two
            // characters.
            autocmp_routename.setThreshold(2);
            autocmp_routename.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    // A fetch starts each time the text length becomes exactly 2, including when
                    // deleting back down to two, and it uses the company selected at that moment;
                    // trip number and status are sent empty.
                    if (s.toString().length() == 2)
                    {
                        new HitFillAutoCompleteRouteName(selectedCompanyId, s.toString(), "", "").execute();
                    }
                    // The time spinner is hidden while either field has text. With only a route
                    // typed, the dates from the current time choice are still sent.
                    if (autocmp_tripNo.getText().toString().length() > 0 || autocmp_routename.getText().toString().length() > 0)
                    {
                        ll_selectTime.setVisibility(View.GONE);
                    } else
                    {
                        if (autocmp_tripNo.getText().toString().length() == 0 && autocmp_routename.getText().toString().length() == 0)
                        {
                            ll_selectTime.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s)
                {

                }
            });

            // The trip dropdown shows only from four characters, while its fetch fires at exactly
            // two, so the two-character prefix loads candidates that show once the user types two
            // more.
            autocmp_tripNo.setThreshold(4);
            autocmp_tripNo.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    if (s.toString().length() == 2)
                    {
                        // Sends the selected company and registration, with "" when "All" is
                        // chosen, plus the literal status string shown.
                        new HitFillAutoCompleteMapTripNo(selectedCompanyId, selectedRegNo, s.toString(), "te").execute();
                    }
                    if (autocmp_tripNo.getText().toString().length() > 0 || autocmp_routename.getText().toString().length() > 0)
                    {
                        ll_selectTime.setVisibility(View.GONE);
                    } else
                    {
                        if (autocmp_tripNo.getText().toString().length() == 0 && autocmp_routename.getText().toString().length() == 0)
                        {
                            ll_selectTime.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s)
                {

                }
            });

            autocmp_tripNo.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // The suggestion's value is stored, but submit reads the field text again, so
                    // this value only lasts until submit.
                    CompletedTripPojo pojo = (CompletedTripPojo) parent.getItemAtPosition(position);
                    selectedTripNo = pojo.getValue();
                    Log.e(TAG, "selectedTripNo: " + selectedTripNo);
                }
            });

            autocmp_routename.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // Picking a suggestion records both the route id and its display value. On
                    // submit the id is taken again from the suggestion matching the typed name,
                    // or set to "0" when the name is empty.
                    CompletedTripPojo pojo = (CompletedTripPojo) parent.getItemAtPosition(position);
                    selectedRouteID = pojo.getId();
                    selectedRouteNAme = pojo.getValue();
                    Log.e(TAG, "selectedRouteID: " + selectedRouteID);
                    Log.e(TAG, "selectedRouteNAme: " + selectedRouteNAme);
                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Keeps the calendar date of the argument and moves it to the last millisecond of that day in
     * the device time zone; the formatter has no millisecond field, so the string ends in
     * "23:59:59".
     */
    public String getEndOfDay(Date date)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);

        return outputformatter.format(calendar.getTime());
    }

    /**
     * Keeps the calendar date and moves to midnight in the device time zone, giving a string that
     * ends in "00:00:00".
     */
    public String getStartOfDay(Date date)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return outputformatter.format(calendar.getTime());
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    class HitgetRegistrationNumber extends AsyncTask<String, String, String>
    {
        String clientID;

        public HitgetRegistrationNumber(String clientID)
        {
            this.clientID = clientID;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings)
        {
            String url = (GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.getRegistrationNumber + "clientList=" + clientID).replaceAll(" ", "%20");
            return UrlHit.getData(context, url);
        }

        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            if (GlobalVariables.isNetworkAvail)
            {
                if (s != null)
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(s);
                        registerationNumberArrList.clear();
                        registerationNumberArrList.add("All");

                        if (jsonObject.getBoolean("result"))
                        {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject json_data = jsonArray.getJSONObject(i);
                                String regNo = json_data.getString("registration_no");
                                registerationNumberArrList.add(regNo);
                            }
                            spinnerAdapterRegisterationNo = new ArrayAdapter(context, android.R.layout.simple_spinner_item, registerationNumberArrList);
                            spinnerAdapterRegisterationNo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_RegisterationNo.setAdapter(spinnerAdapterRegisterationNo);

                            if (registerationNumberArrList.size() > 0)
                            {
                                selectedRegNo = registerationNumberArrList.get(0);
                            }
                        } else
                        {
                            registerationNumberArrList.clear();
                            if (spinnerAdapterRegisterationNo != null)
                            {
                                spinnerAdapterRegisterationNo.notifyDataSetChanged();
                            }
                            Toast.makeText(context, jsonObject.getString("description"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            } else
            {
                Toast.makeText(context, "No Network", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class HitGetTripReport extends AsyncTask<String, String, String>
    {
        /**
         * Filter values copied at construction; doInBackground builds the request from these and
         * never reads the fragment's fields.
         */
        String ClientId, RegNo, FromDate, ToDate, TripNo, TripType, RouteID, RouteName;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // A progress dialog covers the request and is dismissed at the start of onPostExecute,
            // whether or not the answer can be used.
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        public HitGetTripReport(String clientId, String regNo, String fromDate, String toDate, String tripNo, String tripType, String routeID, String routeName)
        {
            ClientId = clientId;
            RegNo = regNo;
            FromDate = fromDate;
            ToDate = toDate;
            TripNo = tripNo;
            TripType = tripType;
            RouteID = routeID;
            RouteName = routeName;
        }

        @Override
        protected String doInBackground(String... strings)
        {
            // The user id is read from the global user details on the background thread and added
            // to every report request.
            String UserId = GlobalVariables.userDetailsPojo.getUserid();
            String url;
            // When a trip number is given, FromDate and ToDate are sent empty, so the chosen time
            // range does not go into the request. The trip type is sent in lower case.
            if (TripNo.length() > 0)
            {
                url = GlobalVariables.COMMON_URL_FTS_SERVICE + "GetTripReport?ClientId=" + ClientId + "&RegNo=" + RegNo + "&FromDate=&ToDate=&TripNo=" + Uri.encode(TripNo) + "&TripType=" + TripType.toLowerCase() + "&UserId=" + UserId + "&RouteID=" + RouteID + "&RouteName=" + Uri.encode(RouteName);
            } else
            {
                url = GlobalVariables.COMMON_URL_FTS_SERVICE + "GetTripReport?ClientId=" + ClientId + "&RegNo=" + RegNo + "&FromDate=" + FromDate + "&ToDate=" + ToDate + "&TripNo=" + Uri.encode(TripNo) + "&TripType=" + TripType.toLowerCase() + "&UserId=" + UserId + "&RouteID=" + RouteID + "&RouteName=" + Uri.encode(RouteName);
            }

            // The trip number and route name are percent-encoded. In the other values only spaces
            // are escaped.
            return UrlHit.getData(context, url.replaceAll(" ", "%20"));
        }

        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            MyProgressBar.getInstance().dismissProgressDialog();
            // When the global network flag is false only the toast shows; with the flag on and a
            // null body nothing more happens after the dialog closes.
            if (GlobalVariables.isNetworkAvail)
            {
                if (s != null)
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(s);
                        // The report service uses capitalised keys ("Result", "Data", "Message");
                        // a false result shows the service's Message text.
                        if (jsonObject.getBoolean("Result"))
                        {
                            ArrayList<TripReportPojo> tripReportPojoArrList = new ArrayList<>();
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");

                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                // Every field except the two cancel fields is read with getString,
                                // which throws JSONException when a key is missing; that ends the
                                // loop, and no detail screen opens. The cancel fields use
                                // optString and become "" when absent.
                                JSONObject jObj = jsonArray.getJSONObject(i);
                                TripReportPojo tripReportPojo = new TripReportPojo();
                                tripReportPojo.setRegistrationNo(jObj.getString("RegistrationNo"));
                                tripReportPojo.setETD(jObj.getString("ETD"));
                                tripReportPojo.setETA(jObj.getString("ETA"));
                                tripReportPojo.setTrip_No(jObj.getString("Trip_No"));
                                tripReportPojo.setRoute_Name(jObj.getString("Route_Name"));
                                tripReportPojo.setDeparture_Delay(jObj.getString("Departure_Delay"));
                                tripReportPojo.setDelayTime(jObj.getString("DelayTime"));
                                tripReportPojo.setRTA(jObj.getString("RTA"));
                                tripReportPojo.setATA(jObj.getString("ATA"));
                                tripReportPojo.setATD(jObj.getString("ATD"));
                                tripReportPojo.setIsManualUpdate(jObj.getString("IsManualUpdate"));
                                tripReportPojo.setDevice_DateTime(jObj.getString("Device_DateTime"));

                                tripReportPojo.setDistanceTravelled(jObj.getString("DistanceTravelled"));
                                tripReportPojo.setManual_End_Reason(jObj.getString("Manual_End_Reason"));
                                tripReportPojo.setManual_End_DateTime(jObj.getString("Manual_End_DateTime"));
                                tripReportPojo.setManual_End_By(jObj.getString("Manual_End_By"));
                                tripReportPojo.setManual_Start_Reason(jObj.getString("Manual_Start_Reason"));
                                tripReportPojo.setManual_Start_DateTime(jObj.getString("Manual_Start_DateTime"));
                                tripReportPojo.setManual_Start_By(jObj.getString("Manual_Start_By"));
                                tripReportPojo.setCancel_By(jObj.optString("Cancel_By"));
                                tripReportPojo.setCancel_DateTime(jObj.optString("Cancel_DateTime"));
                                tripReportPojoArrList.add(tripReportPojo);
                            }

                            if (tripReportPojoArrList.size() > 0)
                            {
                                // The form is replaced in contentmain by the detail fragment and
                                // the transaction is added to the back stack, so Back returns to
                                // this form; the rows go in as a Serializable list together with
                                // the trip type.
                                FragmentTransaction transaction = ((Activity) context).getFragmentManager().beginTransaction();
                                CompletedTripReportDetailFragment completedTripReportDetailFragment = new CompletedTripReportDetailFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("tripReportPojoArrayList", tripReportPojoArrList);
                                bundle.putString("selectedReportType", TripType);
                                completedTripReportDetailFragment.setArguments(bundle);
                                transaction.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit);
                                transaction.replace(R.id.contentmain, completedTripReportDetailFragment).addToBackStack(null).commit();
                            } else
                            {
                                // A true result with an empty Data array shows "No data found" and
                                // stays on the form.
                                Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();
                            }
                        } else
                        {
                            Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            } else
            {
                Toast.makeText(context, "No Network", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class HitFillAutoCompleteMapTripNo extends AsyncTask<String, String, String>
    {
        String CompanyId, Registration_No, TripNo, TripStatus;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // This task also shows the progress dialog, so each two-character fetch briefly blocks
            // the form.
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        public HitFillAutoCompleteMapTripNo(String companyId, String registration_No, String tripNo, String tripStatus)
        {
            CompanyId = companyId;
            Registration_No = registration_No;
            TripNo = tripNo;
            TripStatus = tripStatus;
        }

        @Override
        protected String doInBackground(String... strings)
        {
            // Only the trip number is percent-encoded; the other values get just the space
            // escaping below.
            String remainingUrl = GlobalVariables.FillAutoCompleteMapTripNo + "CompanyId=" + CompanyId + "&Registration_No=" + Registration_No + "&TripNo=" + Uri.encode(TripNo) + "&TripStatus=" + TripStatus;
            String url = (GlobalVariables.COMMON_URL_FTS_SERVICE + remainingUrl).replaceAll(" ", "%20");
            return UrlHit.getData(context, url);
        }

        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            MyProgressBar.getInstance().dismissProgressDialog();

            if (GlobalVariables.isNetworkAvail)
            {
                if (s != null)
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(s);
                        // On success the list is cleared and refilled from "Data", each entry
                        // keeping the "ID" and "Value" pair.
                        if (jsonObject.getBoolean("Result"))
                        {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            tripNoarrList.clear();
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject json_data = jsonArray.getJSONObject(i);
                                CompletedTripPojo tripReportPojo = new CompletedTripPojo();
                                tripReportPojo.setId(json_data.getString("ID"));
                                tripReportPojo.setValue(json_data.getString("Value"));
                                tripNoarrList.add(tripReportPojo);
                            }

                            // When the list comes back empty the adapter is neither created nor
                            // refreshed.
                            if (tripNoarrList.size() > 0)
                            {
                                // The first non-empty answer creates the adapter over
                                // tripNoarrList; later ones hand the same list to refreshdata and
                                // set the adapter again.
                                if (autoCompleteTripAdapter == null)
                                {
                                    autoCompleteTripAdapter = new AutoCompleteAdapter(context, 0, 0, tripNoarrList);
                                    autocmp_tripNo.setAdapter(autoCompleteTripAdapter);
                                } else if (autoCompleteTripAdapter != null)
                                {
                                    Log.e(TAG, "notify");
                                    autoCompleteTripAdapter.refreshdata(tripNoarrList, context);
                                    autocmp_tripNo.setAdapter(autoCompleteTripAdapter);
                                }
                            }
                        } else
                        {
                            // A false result empties the list, refreshes any existing adapter and
                            // shows the service's Description text.
                            tripNoarrList.clear();
                            if (autoCompleteTripAdapter != null)
                            {
                                autoCompleteTripAdapter.refreshdata(tripNoarrList, context);
                            }
                            Toast.makeText(context, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            } else
            {
                Toast.makeText(context, "No Network", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Unlike the trip number task, this one has no onPreExecute, so no progress dialog shows
     * during the route fetch.
     */
    class HitFillAutoCompleteRouteName extends AsyncTask<String, String, String>
    {
        String CompanyId, RouteName, TripNo, TripStatus;

        public HitFillAutoCompleteRouteName(String companyId, String routeName, String tripNo, String tripStatus)
        {
            CompanyId = companyId;
            RouteName = routeName;
            TripNo = tripNo;
            TripStatus = tripStatus;
        }

        @Override
        protected String doInBackground(String... strings)
        {
            // The route name is percent-encoded; the company, trip number and status get only the
            // space escaping on the next line.
            String remainingUrl = GlobalVariables.FillAutoCompleteRouteName + "CompanyId=" + CompanyId + "&RouteName=" + Uri.encode(RouteName) + "&TripNo=" + TripNo + "&TripStatus=" + TripStatus;
            String url = (GlobalVariables.COMMON_URL_FTS_SERVICE + remainingUrl).replaceAll(" ", "%20");
            return UrlHit.getData(context, url);
        }

        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);

            if (GlobalVariables.isNetworkAvail)
            {
                if (s != null)
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(s);
                        // The list is emptied before the result is checked, so any parsed answer,
                        // success or failure, first drops the old suggestions; after a failure a
                        // typed route then gets "route not exists" at submit.
                        routearrList.clear();
                        if (jsonObject.getBoolean("Result"))
                        {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject json_data = jsonArray.getJSONObject(i);
                                CompletedTripPojo tripReportPojo = new CompletedTripPojo();
                                tripReportPojo.setId(json_data.getString("ID"));
                                tripReportPojo.setValue(json_data.getString("Value"));
                                routearrList.add(tripReportPojo);
                            }

                            if (routearrList.size() > 0)
                            {
                                // Each non-empty answer builds a new adapter over routearrList and
                                // replaces the old one.
                                autoCompleteRouteAdapter = new AutoCompleteAdapter(context, 0, 0, routearrList);
                                autocmp_routename.setAdapter(autoCompleteRouteAdapter);
                            }
                        } else
                        {
                            // A false result leaves the list empty, refreshes any existing adapter
                            // and toasts the service's Description.
                            routearrList.clear();
                            if (autoCompleteRouteAdapter != null)
                            {
                                autoCompleteRouteAdapter.refreshdata(routearrList, context);
                            }
                            Toast.makeText(context, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            } else
            {
                // Shown when the global network flag is false, whatever the body holds.
                Toast.makeText(context, "No Network", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
