/*
 * Builds a form for requesting a vehicle trip summary report: the user picks a company, a
 * registration number (or "All"), a start date and an end date, then submits. Picking a company
 * starts HitgetRegistrationNumber, which refills the registration spinner from the server and
 * presets the first entry. The start-date picker allows today back to 45 days ago and clears any
 * end date; the end picker opens only once a start exists and is bounded by that start and today.
 * Submit runs HitGetVehicleTripSummaryReport, whose rows become VehicleTripSummaryPojo objects
 * passed to VehicleTripSummaryreportDetailFragment, which replaces this screen in the back stack.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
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
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.CompanyPojo;
import com.ellero.fleetrobo.pojo.VehicleTripSummaryPojo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VehicleTripSummaryreportFragment extends Fragment {

    LinearLayout ll_rootlayout,ll_startDate,ll_endDate,ll_timeinterval;
    /**
     * Both are null until something is chosen; the submit handler refuses to run while either is
     * null, and selectedRegNo is also reset by every parsed registration response.
     */
    String selectedRegNo, selectedCompanyId;
    ImageView img_logo;
    Spinner spinner_companyName,spinner_RegisterationNo;
    TextView tv_title,tv_startDate,tv_endDate,tv_startTime,tv_endTime;
    Button btnsubmit;
    /**
     * Backs the registration spinner through spinnerAdapterRegisterationNo; both network tasks
     * clear it, so the spinner can empty itself after a failed response.
     */
    ArrayList<String> registerationNumberArrList = new ArrayList<>();
    ArrayAdapter spinnerAdapterRegisterationNo;
    Context context;
    /**
     * Maps company id to company name for every company right; a repeated id keeps the name of the
     * later entry.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    DatePickerDialog datePickerDialog;
    /**
     * Year-month-day strings with month and day not zero-padded, built in the date callbacks;
     * strfromDate is what the end picker parses for its lower bound.
     */
    String strfromDate, strtodDate;
    /**
     * Matches strfromDate plus " 00:00": the single "M" accepts unpadded months, and day fields
     * written with one digit still parse because hyphens separate the fields.
     */
    SimpleDateFormat inputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm");
    SimpleDateFormat outputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");

    /**
     * Day/month/year strings shown in the date text views; these displayed texts, not strfromDate
     * or strtodDate, are what submit sends to the report service.
     */
    String selectedDateFrom="",selectedDateTo="";

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null root means the layout's root attributes are not resolved against
        // the container; the view is returned as the fragment's content.
        View view = inflater.inflate(R.layout.vehicletripsummaryreport, null);
        context = getActivity();

        // Any exception during setup is only printed, and the view is still returned, possibly
        // with some listeners never attached.
        try {
            // getRootView reaches the hosting window, so the shared toolbar's logo and title live
            // outside this fragment's layout; a null container would throw here and skip the rest
            // of setup.
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("Vehicle Trip Summary Report");
            tv_title.setVisibility(View.VISIBLE);


            spinner_companyName = (Spinner) view.findViewById(R.id.company_name);
            spinner_RegisterationNo = (Spinner) view.findViewById(R.id.spinner_RegisterationNo);

            ll_startDate = (LinearLayout) view.findViewById(R.id.ll_start_date);
            ll_endDate = (LinearLayout) view.findViewById(R.id.ll_end_date);

            tv_startDate = (TextView) view.findViewById(R.id.start_date);
            tv_endDate = (TextView) view.findViewById(R.id.end_date);

            btnsubmit = (Button) view.findViewById(R.id.btnsubmit);
            btnsubmit.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));

            ll_rootlayout = (LinearLayout) view.findViewById(R.id.ll_rootlayout);

            // Spinner positions follow the order of this list, which the company listener relies
            // on when it maps a position back to a company id.
            ArrayList<CompanyPojo> arrCopmanyrights = GlobalVariables.userDetailsPojo.getArrCopmanyrights();
            ArrayList<String> stringArrayList = new ArrayList<>();
            for (int i = 0; i < arrCopmanyrights.size(); i++) {
                hashMap.put(arrCopmanyrights.get(i).getCompanyId(), arrCopmanyrights.get(i).getCompanyName());
                stringArrayList.add(arrCopmanyrights.get(i).getCompanyName());
            }

            ArrayAdapter spinnerAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, stringArrayList);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_companyName.setAdapter(spinnerAdapter);

            // A Spinner reports its initial selection once laid out, so the first company's
            // registration numbers load without any user action.
            spinner_companyName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Taken by position, so companies sharing a name resolve to the one shown there.
                    selectedCompanyId = arrCopmanyrights.get(position).getCompanyId();
                    // An empty company id sends no request, leaving the previous registration list
                    // in place.
                    if (selectedCompanyId.length() > 0) {
                       new HitgetRegistrationNumber(selectedCompanyId).execute();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spinner_RegisterationNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Holds whatever text the spinner shows, including the "All" entry that
                    // HitgetRegistrationNumber puts first.
                    selectedRegNo = (String) parent.getItemAtPosition(position);

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            ll_startDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // Get Current Date
                        final Calendar c = Calendar.getInstance();
                        // The dialog opens on today's date, which is also the latest date it
                        // allows.
                        int mMonth = c.get(Calendar.MONTH);
                        int mYear = c.get(Calendar.YEAR);
                        int mDay = c.get(Calendar.DAY_OF_MONTH);

                        datePickerDialog = new DatePickerDialog(context,
                                new DatePickerDialog.OnDateSetListener() {

                                    @Override
                                    public void onDateSet(DatePicker view, int year,
                                                          int monthOfYear, int dayOfMonth) {

                                        // DatePicker months are zero-based, so monthOfYear 0 is
                                        // written as 1 in both strings.
                                        strfromDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                        selectedDateFrom = dayOfMonth + "/" + (monthOfYear +1) + "/" + year;
                                        tv_startDate.setText(selectedDateFrom);
                                        // Choosing a new start throws away the end date, so an end
                                        // chosen before cannot lie earlier than the new start.
                                        strtodDate = null;
                                        tv_endDate.setText("");
                                    }
                                }, mYear, mMonth, mDay);
                        DatePicker datePicker = datePickerDialog.getDatePicker();
                        // Order matters: the maximum is read before the same Calendar is moved
                        // back 45 days to give the minimum.
                        datePicker.setMaxDate(c.getTimeInMillis());
                        c.add(Calendar.DAY_OF_MONTH, -45);
                        datePicker.setMinDate(c.getTimeInMillis());

                        datePickerDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            ll_endDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Get Current Date
                    final Calendar c = Calendar.getInstance();

                    int mMonth = c.get(Calendar.MONTH);
                    int mYear = c.get(Calendar.YEAR);
                    int mDay = c.get(Calendar.DAY_OF_MONTH);

                    datePickerDialog = new DatePickerDialog(context,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {

                                    strtodDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                    selectedDateTo = dayOfMonth + "/" + (monthOfYear +1) + "/" + year;
                                    tv_endDate.setText(selectedDateTo);
                                }
                            }, mYear, mMonth, mDay);

                    // Without a start date the click does nothing, so the end can only be chosen
                    // after the start.
                    if (strfromDate != null) {
                        try {
                            // Midnight of the chosen start day becomes the earliest selectable
                            // end, so the end may equal the start day.
                            Date mindate = inputformatter.parse(strfromDate + " 00:00");
                            DatePicker datePicker = datePickerDialog.getDatePicker();
                            datePicker.setMinDate(mindate.getTime());
                            // c still holds the current moment, capping the end at today.
                            datePicker.setMaxDate(c.getTimeInMillis());
                            datePickerDialog.show();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                }
            });

            btnsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks the displayed date texts plus the two selections; the snackbar names
                    // only the dates, although a missing company or registration number also leads
                    // here.
                    if(tv_startDate.getText().toString().length() >0 && tv_endDate.getText().toString().length()>0 && selectedCompanyId != null && selectedRegNo != null
                            ){
                        // Argument order is company, number, start, end, matching the task's
                        // (clientID, regNo, fromdate, toDate) constructor.
                        new HitGetVehicleTripSummaryReport(selectedCompanyId, selectedRegNo, tv_startDate.getText().toString(),tv_endDate.getText().toString()).execute();
                    }else {
                        Snackbar snackbar = Snackbar.make(ll_rootlayout, "Select from date & to date", Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    // To Get Registration Number
    class HitgetRegistrationNumber extends AsyncTask<String, String, String> {

        /**
         * Company id sent as the clientList query value.
         */
        String clientID = "";

        public HitgetRegistrationNumber(String clis) {
            clientID = clis;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Built by plain concatenation; only spaces are encoded afterwards, so other special
            // characters reach the server unchanged.
            String urlpath = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.getRegistrationNumber + "clientList=" + clientID;
            String responce = null;
            urlpath = urlpath.replaceAll(" ", "%20");

            // Runs on the background thread; the returned string, possibly null, is handed to
            // onPostExecute on the main thread.
            responce = UrlHit.getData(context, urlpath);

            return responce;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The network flag is read after the request completes; when it is false only the
            // snackbar appears, whatever the response was.
            if (GlobalVariables.isNetworkAvail) {
                // A null response with the network flag set updates nothing and shows no message.
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // The list and the picked number are cleared before the result is checked,
                        // so the old company's numbers are gone on every parsed response.
                        registerationNumberArrList.clear();
                        selectedRegNo = null;
                        // This service answers with lower-case keys ("result", "data",
                        // "description"), unlike the capitalised keys the report service uses.
                        if (jsonObject.getBoolean("result")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            if (jsonArray.length() > 0) {
                                // "All" is added only when at least one number came back, so an
                                // empty data array gives an empty spinner.
                                registerationNumberArrList.add("All");
                            }
                            for (int x = 0; x < jsonArray.length(); x++) {
                                JSONObject data = jsonArray.getJSONObject(x);
                                String regNo = data.getString("registration_no");
                                registerationNumberArrList.add(regNo);
                            }

                            // A new adapter is made per response and kept in the field so the
                            // failure branches can refresh it later.
                            spinnerAdapterRegisterationNo = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, registerationNumberArrList);
                            spinnerAdapterRegisterationNo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_RegisterationNo.setAdapter(spinnerAdapterRegisterationNo);
                            // With one or more numbers this preselects "All"; with none,
                            // selectedRegNo stays null and submit is refused.
                            if (registerationNumberArrList.size() > 0) {
                                selectedRegNo = registerationNumberArrList.get(0);

                            }
                        }
                        else {
                            // Status 2 means the session is no longer valid, and the user is
                            // logged out instead of shown a message.
                            if(jsonObject.optInt("status")==2){
                                CommonFunction.LogoutEvent(context);
                            }
                            else {
                                // The spinner is told about the emptied list so it stops showing
                                // the previous company's numbers.
                                registerationNumberArrList.clear();
                                if (spinnerAdapterRegisterationNo != null) {
                                    spinnerAdapterRegisterationNo.notifyDataSetChanged();
                                }
                                // getString throws when "description" is missing; the catch below
                                // then prints the error and no message appears.
                                Toast.makeText(context, jsonObject.getString("description"), Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Snackbar snackbar = Snackbar.make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT);
                snackbar.show();
            }

        }
    }

    //To get Vehicle report
    class HitGetVehicleTripSummaryReport extends AsyncTask<String, String, String> {

        /**
         * Stored in the order the URL needs; fromdate and toDate are the day/month/year texts from
         * the form.
         */
        String clientID, regNo, toDate, fromdate;

        public HitGetVehicleTripSummaryReport(String clientID, String regNo, String fromdate, String toDate) {
            this.clientID = clientID;
            this.regNo = regNo;
            this.fromdate = fromdate;
            this.toDate = toDate;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the request and dismissed first thing in onPostExecute, so it does not
            // outlive the request.
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... strings) {
            // Query parameters are ClientId, RegNo, From and To; RegNo may be "All".
            String urlpath = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetVehicleTripSummaryReport + "ClientId=" + clientID +
                    "&RegNo=" + regNo + "&From=" + fromdate + "&To=" + toDate;

            String responce = null;
            urlpath = urlpath.replaceAll(" ", "%20");
            responce = UrlHit.getData(context, urlpath);
            return responce;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismissed before the activity check so the dialog closes even if the fragment has
            // been detached.
            MyProgressBar.getInstance().dismissProgressDialog();
            // A detached fragment has no activity, so no toast, snackbar or fragment transaction
            // is attempted.
            if (getActivity() == null) {
                return;
            }
            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getBoolean("Result")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            ArrayList<VehicleTripSummaryPojo> vehicleTripSummaryPojoArrayList = new ArrayList<>();
                            for (int x = 0; x < jsonArray.length(); x++) {

                                JSONObject dataObject = jsonArray.getJSONObject(x);
                                VehicleTripSummaryPojo vehicleTripSummaryPojo = new VehicleTripSummaryPojo();
                                // Every field is read with getString, so one row missing a key
                                // throws and discards the whole list through the catch below.
                                vehicleTripSummaryPojo.setRegistrationNo(dataObject.getString("RegistrationNo"));
                                vehicleTripSummaryPojo.setPeriod_Days(dataObject.getString("Period_Days"));
                                vehicleTripSummaryPojo.setTotal_Time(dataObject.getString("Total_Time"));
                                vehicleTripSummaryPojo.setIn_Route(dataObject.getString("In_Route"));
                                vehicleTripSummaryPojo.setOutside_Route(dataObject.getString("Outside_Route"));
                                vehicleTripSummaryPojo.setTime_In_Geofence(dataObject.getString("Time_In_Geofence"));
                                vehicleTripSummaryPojoArrayList.add(vehicleTripSummaryPojo);
                            }

                            // Only a non-empty list opens the detail screen; an empty "Data" array
                            // shows "No Data found" and keeps this form.
                            if(vehicleTripSummaryPojoArrayList.size() >0){
                                // context was set from getActivity, so the cast yields the hosting
                                // activity and its fragment manager.
                                FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                                VehicleTripSummaryreportDetailFragment vehicleTripSummaryreportDetailFragment = new VehicleTripSummaryreportDetailFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("vehicleTripSummaryPojoArrayList", vehicleTripSummaryPojoArrayList);
                                vehicleTripSummaryreportDetailFragment.setArguments(bundle);
                                // The four animations are enter, exit, pop-enter and pop-exit, so
                                // returning with Back slides the other way.
                                fragmentTransaction.setCustomAnimations(R.animator.fragment_slide_left_enter,
                                        R.animator.fragment_slide_left_exit,
                                        R.animator.fragment_slide_right_enter,
                                        R.animator.fragment_slide_right_exit);
                                // Adding to the back stack lets Back return to this form;
                                // commitAllowingStateLoss commits even after state was saved, and
                                // that transaction can then be lost on restore.
                                fragmentTransaction.replace(R.id.contentmain, vehicleTripSummaryreportDetailFragment)
                                        .addToBackStack(null).commitAllowingStateLoss();
                            }
                            else {
                                Toast.makeText(context, "No Data found", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            if (jsonObject.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                // A failed report also empties the registration spinner, so the
                                // user must pick a company again to reload numbers.
                                registerationNumberArrList.clear();
                                if (spinnerAdapterRegisterationNo != null) {
                                    spinnerAdapterRegisterationNo.notifyDataSetChanged();
                                }
                                // Uses the capitalised "Description" key; if it is missing, the
                                // JSONException is printed and nothing is shown.
                                Toast.makeText(context, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Snackbar snackbar = Snackbar.make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT);
                snackbar.show();
            }
        }
    }
}
