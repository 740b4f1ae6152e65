/*
 * Holds the form logic shared by several report screens. Each subclass fills four points: the
 * title, the registration list for a company, extra inputs wired after the base form is bound, and
 * the request sent on submit. onCreateView binds the shared layout, loads the user's companies and
 * wires the spinners and pickers; their callbacks write the selection fields that the submit
 * button reads, together with selectedRange. Each submit starts one ReportRequest, whose common
 * reply handling parses the reply, asks the subclass for its rows and opens the result through
 * showDetail. VehicleRangeRequest supplies the GET query for the reports that need only a company,
 * a vehicle and a range.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The form of the vehicle reports that have no form of their own (Run, Fuel and Alert/Event
 * Report), as their siblings (e.g. GeoFenceReportFragment) have it: a company, one of its
 * registration numbers and a time range ("Today" ... "Last 7 days", or "User defined" start and end
 * pickers, the start within the last 45 days). Submit sends the range as yyyy-M-dd HH:mm:ss to the
 * screen's own request (submitReport), and the screen opens its result with showDetail.
 */
public abstract class ReportFormFragment extends Fragment {

    /**
     * Set in onCreateView. The dialogs and inner requests read it, so they work only after the
     * view has been created.
     */
    Context context;
    ImageView img_logo;
    TextView tv_title;
    Spinner spinner_companyName, spinner_RegisterationNo, spinner_time;
    LinearLayout ll_startDate, ll_startTime, ll_endDate, ll_endTime, ll_timeinterval, ll_rootlayout;
    TextView tv_startDate, tv_startTime, tv_endDate, tv_endTime;
    Button btnsubmit;
    /**
     * Kept in the same order as the company spinner's entries, so a spinner position picks the
     * company id directly.
     */
    ArrayList<CompanyPojo> arrCopmanyrights;
    /**
     * Replaced, not cleared, whenever a company is chosen. Subclasses such as the alert report's
     * all-vehicles option read it as the current company's full list.
     */
    ArrayList<String> registerationNumberArrList = new ArrayList<>();
    /**
     * Written by the spinner callbacks and partly re-read at submit; each is null until a choice
     * is made.
     */
    String selectedCompanyId, selectedRegNo, selectedTime;
    /**
     * Picker results as plain text: the month already 1-based, month and day without leading
     * zeros, and time as H:m. For example, nine past five in the evening is stored as "17:9", and
     * inputformatter reads these back.
     */
    String strfromDate, strFromTime, strtodDate, strtoTime;
    /**
     * The spinner shows these in this order and its callback indexes this array by position, so
     * each string must match a case of selectedRange exactly.
     */
    String[] arrtime = {"Today", "Yesterday", "Last 2 days", "Last 5 days", "Last 7 days", "User defined"};
    /**
     * Parses the joined "date time" picker text. Its numeric fields accept the unpadded values the
     * pickers produce.
     */
    SimpleDateFormat inputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm");
    /**
     * The format every range bound is sent in: month unpadded, day two digits, seconds added. For
     * example, month 3, day 5 at 17:09 gives "-3-05 17:09:00" after the year.
     */
    SimpleDateFormat outputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
    CommonFunction commonFunction = new CommonFunction();

    /** The title shown in the host's tool bar. */
    abstract String reportTitle();

    /** Sends the screen's request for the chosen company, vehicle and range. */
    abstract void submitReport(String companyId, String regNo, String startDate, String endDate);

    /** Wires the screen's own extra inputs of the form, if any. */
    void onFormCreated(View view) {
    }

    /** The registration numbers offered for a company. */
    ArrayList<String> regList(String companyId) {
        // By default every registration number of the company is offered; FuelReportFragment
        // narrows this to fuel vehicles.
        return commonFunction.getRegList(companyId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.report_form, null);
        context = getActivity();
        // The title and logo live in the host layout, reached through the container's root view,
        // so the container must be non-null.
        img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
        tv_title = (TextView) container.getRootView().findViewById(R.id.title);
        img_logo.setVisibility(View.GONE);
        tv_title.setText(reportTitle());
        tv_title.setVisibility(View.VISIBLE);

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
        ll_rootlayout = (LinearLayout) view.findViewById(R.id.ll_rootlayout);
        btnsubmit.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));

        // The user details must already be loaded into GlobalVariables before this screen opens,
        // because their company list drives the company spinner.
        arrCopmanyrights = GlobalVariables.userDetailsPojo.getArrCopmanyrights();
        ArrayList<String> companyNameList = new ArrayList<>();
        for (CompanyPojo companyPojo : arrCopmanyrights) {
            companyNameList.add(companyPojo.getCompanyName());
        }
        ArrayAdapter<String> companyAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, companyNameList);
        companyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_companyName.setAdapter(companyAdapter);
        spinner_companyName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Setting the company adapter makes the spinner select position 0, so this
                // callback also runs once on opening and loads the first company's vehicles.
                selectedCompanyId = arrCopmanyrights.get(position).getCompanyId();
                registerationNumberArrList = regList(selectedCompanyId);
                // Cleared so that a vehicle of the previous company cannot carry over into the new
                // list.
                selectedRegNo = null;
                ArrayAdapter<String> regAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, registerationNumberArrList);
                regAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_RegisterationNo.setAdapter(regAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_RegisterationNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Indexes the field list, which is the same list the adapter was built from for
                // the current company.
                selectedRegNo = registerationNumberArrList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selectedRegNo = null;
            }
        });

        ArrayAdapter<String> timeAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, arrtime);
        timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_time.setAdapter(timeAdapter);
        spinner_time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                selectedTime = arrtime[position];
                // Only "User defined" shows the start and end pickers; the preset entries get
                // their range computed at submit.
                ll_timeinterval.setVisibility(selectedTime.equals("User defined") ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ll_startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cldr = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                        // The picker's month is 0-based, hence m + 1.
                        strfromDate = y + "-" + (m + 1) + "-" + d;
                        tv_startDate.setText(strfromDate);
                        // A new start clears the end date, because the end picker's minimum comes
                        // from the start and an old end could now fall before it.
                        strtodDate = null;
                        tv_endDate.setText("");
                    }
                }, cldr.get(Calendar.YEAR), cldr.get(Calendar.MONTH), cldr.get(Calendar.DAY_OF_MONTH));
                // the start may be chosen from the last 45 days up to today
                dialog.getDatePicker().setMaxDate(cldr.getTimeInMillis());
                // cldr moves back only after the maximum has been taken from it, so one Calendar
                // gives both bounds. Swapping these two steps would cap the picker at 45 days ago.
                cldr.add(Calendar.DATE, -45);
                dialog.getDatePicker().setMinDate(cldr.getTimeInMillis());
                dialog.show();
            }
        });
        ll_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(true);
            }
        });
        ll_endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the end opens only once the start date and time are set: from the start to now
                if (strfromDate == null || strFromTime == null) {
                    return;
                }
                Calendar cldr = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                        strtodDate = y + "-" + (m + 1) + "-" + d;
                        tv_endDate.setText(strtodDate);
                    }
                }, cldr.get(Calendar.YEAR), cldr.get(Calendar.MONTH), cldr.get(Calendar.DAY_OF_MONTH));
                try {
                    // The minimum is the exact start moment, so no end day before the start day
                    // can be picked. A parse failure leaves the dialog unshown.
                    dialog.getDatePicker().setMinDate(inputformatter.parse(strfromDate + " " + strFromTime).getTime());
                    dialog.getDatePicker().setMaxDate(cldr.getTimeInMillis());
                    dialog.show();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        ll_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same precondition as the end date: nothing opens until both the start date and
                // the start time exist.
                if (strfromDate != null && strFromTime != null) {
                    showTimePicker(false);
                }
            }
        });

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null for an incomplete "User defined" range, or before any time entry has been
                // chosen; both lead to the warning below.
                String[] range = selectedRange();
                // Read straight from the spinner, so the vehicle shown is the one sent even if its
                // callback has not run since the list changed. An empty list gives null.
                selectedRegNo = (String) spinner_RegisterationNo.getSelectedItem();
                // All three must be set, or nothing is sent.
                if (selectedCompanyId != null && selectedRegNo != null && range != null) {
                    submitReport(selectedCompanyId, selectedRegNo, range[0], range[1]);
                } else {
                    Snackbar.make(ll_rootlayout, "All fields required", Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        // Called last, so subclasses find every shared widget, the context and the company list
        // already in place.
        onFormCreated(view);
        return view;
    }

    /**
     * Both pickers open at the current time in 24-hour mode; start decides which field and label
     * receive the result.
     */
    void showTimePicker(final boolean start) {
        Calendar cldr = Calendar.getInstance();
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker tp, int hour, int minute) {
                if (start) {
                    // Stored as H:m without padding, so 9:05 becomes "9:5"; outputformatter later
                    // writes it as 09:05:00.
                    strFromTime = hour + ":" + minute;
                    tv_startTime.setText(strFromTime);
                } else {
                    strtoTime = hour + ":" + minute;
                    tv_endTime.setText(strtoTime);
                }
            }
        }, cldr.get(Calendar.HOUR_OF_DAY), cldr.get(Calendar.MINUTE), true).show();
    }

    /**
     * The chosen range as {start, end} in yyyy-M-dd HH:mm:ss: Today is today from 00:00:00 to
     * 23:59:59, Yesterday the same for yesterday, "Last N days" from N days ago 00:00:00 to
     * yesterday 23:59:59, "User defined" the picked start and end. Null while "User defined" lacks
     * a part.
     */
    String[] selectedRange() {
        Calendar cal = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // A switch on a null String throws NullPointerException, so an unset choice is mapped to
        // "" and falls into default.
        switch (selectedTime == null ? "" : selectedTime) {
            case "Today":
                return new String[]{getStartOfDay(cal.getTime()), getEndOfDay(cal.getTime())};
            case "Yesterday":
                return new String[]{getStartOfDay(yesterday.getTime()), getEndOfDay(yesterday.getTime())};
            case "Last 2 days":
                // The start is N days back at 00:00:00 and the end is yesterday at 23:59:59. On
                // the 10th, "Last 2 days" runs from the 8th 00:00:00 to the 9th 23:59:59, so today
                // is not included.
                cal.add(Calendar.DATE, -2);
                return new String[]{getStartOfDay(cal.getTime()), getEndOfDay(yesterday.getTime())};
            case "Last 5 days":
                cal.add(Calendar.DATE, -5);
                return new String[]{getStartOfDay(cal.getTime()), getEndOfDay(yesterday.getTime())};
            case "Last 7 days":
                cal.add(Calendar.DATE, -7);
                return new String[]{getStartOfDay(cal.getTime()), getEndOfDay(yesterday.getTime())};
            case "User defined":
                // All four parts must be set; any missing part yields null rather than half a
                // range.
                if (strfromDate != null && strFromTime != null && strtodDate != null && strtoTime != null) {
                    try {
                        // Parsing and reformatting pads the picker text: "-3-5" with "17:9"
                        // becomes "-3-05 17:09:00" after the year.
                        return new String[]{outputformatter.format(inputformatter.parse(strfromDate + " " + strFromTime)),
                                outputformatter.format(inputformatter.parse(strtodDate + " " + strtoTime))};
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            default:
                return null;
        }
    }

    public String getStartOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Milliseconds are not reset, but the output format has no field for them, so the string
        // shows exactly 00:00:00.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return outputformatter.format(calendar.getTime());
    }

    public String getEndOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Same approach for the last whole second of the day.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return outputformatter.format(calendar.getTime());
    }

    /** Opens a report's result screen in place of the form; Back returns to the form. */
    void showDetail(Fragment fragment, Bundle bundle) {
        // The arguments are attached before the transaction, while the fragment is not yet added.
        fragment.setArguments(bundle);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // The first two animations play when the result opens, and the last two when Back pops it.
        ft.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit,
                R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit);
        // The form is replaced inside contentmain and the transaction is kept on the back stack,
        // so Back restores the form.
        ft.replace(R.id.contentmain, fragment).addToBackStack(null).commit();
    }

    public void showSnackbar() {
        Snackbar.make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT).show();
    }

    /**
     * A report's request, sent in the background: the rows of its reply's Data open in the
     * result screen (under rowsKey of its arguments), no rows toast "No data found", status 2 logs
     * the user out and another failure toasts the reply's Description.
     */
    abstract class ReportRequest extends AsyncTask<String, String, String> {
        /**
         * Created per request, so each reply gets its own result screen instance.
         */
        final Fragment detail;
        /**
         * The argument key under which the result screen reads its list.
         */
        final String rowsKey;

        ReportRequest(Fragment detail, String rowsKey) {
            this.detail = detail;
            this.rowsKey = rowsKey;
        }

        /** Sends the request; returns the reply. */
        abstract String send();

        /** The report's rows, one of each object of the reply's Data. */
        abstract ArrayList<?> rows(JSONArray data) throws JSONException;

        /** What the result screen takes besides the rows. */
        void putExtras(Bundle bundle) {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The shared progress dialog is dismissed at the start of onPostExecute, before any
            // outcome is handled.
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on the background thread, so implementations of send must not touch views.
            return send();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            MyProgressBar.getInstance().dismissProgressDialog();
            // The flag is read from GlobalVariables after the call returns; when it is false the
            // reply is not parsed.
            if (!GlobalVariables.isNetworkAvail) {
                showSnackbar();
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(s);
                // A missing Result or Data, or a malformed reply, throws JSONException and ends in
                // the read-failure toast.
                if (jsonObject.getBoolean("Result")) {
                    ArrayList<?> rows = rows(jsonObject.getJSONArray("Data"));
                    // An empty Data opens nothing, so result screens never receive an empty list.
                    if (rows.size() > 0) {
                        Bundle bundle = new Bundle();
                        // Extras go in before the rows, so an extra stored under rowsKey would be
                        // overwritten by the rows.
                        putExtras(bundle);
                        bundle.putSerializable(rowsKey, rows);
                        showDetail(detail, bundle);
                    } else {
                        Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();
                    }
                } else if (jsonObject.optInt("status") == 2) {
                    // optInt gives 0 when status is absent, so only an explicit 2 logs the user
                    // out; every other failure goes to the Description toast.
                    CommonFunction.LogoutEvent(context);
                } else {
                    // getString throws when Description is missing, which falls to the catch
                    // below.
                    Toast.makeText(context, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "Could not read the report, please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** A report's request of the rows of a company's vehicle in a range, from the VTS service's endpoint. */
    abstract class VehicleRangeRequest extends ReportRequest {
        final String endpoint;
        String clientId, regNo, startDate, endDate;

        VehicleRangeRequest(Fragment detail, String rowsKey, String endpoint, String clientId, String regNo, String startDate, String endDate) {
            super(detail, rowsKey);
            this.endpoint = endpoint;
            this.clientId = clientId;
            this.regNo = regNo;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        String send() {
            // The parameters follow endpoint with no separator added here, so the endpoint string
            // supplies whatever comes before clientId.
            String url = GlobalVariables.COMMON_URL_VTS_SERVICE + endpoint +
                    "clientId=" + clientId + "&regNo=" + regNo + "&startDate=" + startDate + "&endDate=" + endDate;
            // Only spaces are encoded. Each bound joins its date and time with a space, so "-05
            // 00:00:00" is sent as "-05%2000:00:00".
            return UrlHit.getData(context, url.replaceAll(" ", "%20"));
        }
    }
}
