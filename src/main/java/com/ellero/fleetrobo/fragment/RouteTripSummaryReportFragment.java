/*
 * Lets the user pick a company, a date range and, if they want, a route, then requests a route
 * trip summary report and opens a detail fragment with the returned rows. onCreateView wires the
 * company spinner, two date pickers, a route autocomplete box and the submit button, and these
 * listeners share state through the fragment's fields: selectedCompanyId, selectedRouteID,
 * strfromDate and the two date text views. Typing two characters into the route box starts
 * HitFillAutoCompleteRouteName, which refills the static routearrList and the dropdown adapter.
 * Submit checks both dates and resolves any typed route name against routearrList. It then starts
 * HitGetRouteTripSummaryReport, whose rows replace the main content with
 * RouteTripSummaryReportDetailFragment.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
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
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.AutoCompleteAdapter;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.CompanyPojo;
import com.ellero.fleetrobo.pojo.CompletedTripPojo;
import com.ellero.fleetrobo.pojo.RouteTripSummaryPojo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteTripSummaryReportFragment extends Fragment {

    ImageView img_logo;
    TextView tv_title;
    Context context;
    Spinner spinner_companyName, spinner_RegisterationNo;
    TextView tv_startDate, tv_endDate;
    LinearLayout ll_startDate, ll_endDate, ll_timeinterval;
    Button btnsubmit;
    ArrayList<String> registerationNumberArrList = new ArrayList<String>();
    DatePickerDialog datePickerDialog;
    TextView tv_startTime, tv_endTime;

    /**
     * Picked dates in year-month-day form without zero padding. strfromDate stays null until a
     * start date is chosen, and the end picker refuses to open until then. Choosing a new start
     * date sets strtodDate back to null.
     */
    String strtodDate, strfromDate;
    AutoCompleteTextView autocmp_routename;
    ArrayAdapter spinnerAdapterRegisterationNo;
    /**
     * Maps company id to company name. The company spinner shows only names; the id of the one
     * picked is taken from the rights list at its position.
     */
    HashMap<String, String> hashMap = new HashMap();
    /**
     * Used only to parse strfromDate plus " 00:00" into a Date, so the end picker's minimum can be
     * computed from the start date.
     */
    SimpleDateFormat inputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm");
    SimpleDateFormat outputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
    /**
     * Set only by the company spinner listener, and sent as CompanyId in both the suggestion
     * request and the report request.
     */
    String selectedCompanyId;
    String TAG = "RouteTripSummary";

    /**
     * Static, so every instance of this fragment shares it and it outlives the view. Each parsed
     * suggestion reply clears and refills it, and submit matches typed route names against it.
     */
    static ArrayList<CompletedTripPojo> routearrList = new ArrayList<CompletedTripPojo>();

    AutoCompleteAdapter autoCompleteRouteAdapter;
    LinearLayout ll_rootlayout;
    /**
     * "0" means no specific route. It is set by a company change, by empty route text at submit,
     * by a dropdown pick, or by the name match at submit.
     */
    String selectedRouteID;

    /**
     * Display forms in day/month/year, shown in the date text views. Submit sends these texts, not
     * strfromDate or strtodDate.
     */
    String selectedDateFrom = "";
    String selectedDateTo = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.routetripsummaryreport_layout, null);
        context = getActivity();
        try {
            // The logo and title belong to the hosting activity's layout and are reached through
            // the container's root view. The outer catch covers all wiring, so an exception at any
            // step skips every listener set up after it.
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("Route Trip Summary Report");
            tv_title.setVisibility(View.VISIBLE);

            spinner_companyName = (Spinner) v.findViewById(R.id.company_name);
            spinner_RegisterationNo = (Spinner) v.findViewById(R.id.spinner_RegisterationNo);
            ll_startDate = (LinearLayout) v.findViewById(R.id.ll_start_date);
            ll_endDate = (LinearLayout) v.findViewById(R.id.ll_end_date);

            autocmp_routename = (AutoCompleteTextView) v.findViewById(R.id.routename);
            tv_startDate = (TextView) v.findViewById(R.id.start_date);
            tv_endDate = (TextView) v.findViewById(R.id.end_date);
            btnsubmit = (Button) v.findViewById(R.id.btnsubmit);
            btnsubmit.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));

            ll_rootlayout = (LinearLayout) v.findViewById(R.id.ll_rootlayout);

            // The name list and the map are built in the order of the user's company rights. This
            // lets a spinner position index straight back into arrCopmanyrights.
            ArrayList<CompanyPojo> arrCopmanyrights = GlobalVariables.userDetailsPojo.getArrCopmanyrights();
            ArrayList<String> companyNameArrList = new ArrayList<String>();
            for (int i = 0; i < arrCopmanyrights.size(); i++) {
                hashMap.put(arrCopmanyrights.get(i).getCompanyId(), arrCopmanyrights.get(i).getCompanyName());
                companyNameArrList.add(arrCopmanyrights.get(i).getCompanyName());
            }

            ArrayAdapter spinnerAdapterCompanyName = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, companyNameArrList);
            spinnerAdapterCompanyName.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_companyName.setAdapter(spinnerAdapterCompanyName);
            spinner_companyName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Taken by position, so companies sharing a name resolve to the one shown there.
                    selectedCompanyId = arrCopmanyrights.get(i).getCompanyId();

                    // Clearing the text fires onTextChanged with length 0, which starts no fetch.
                    // The route id falls back to "0" so a route picked under the previous company
                    // is not sent with the new one.
                    autocmp_routename.setText("");
                    selectedRouteID = "0";
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


            ll_startDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Starts at now and opens the dialog on today; the same Calendar is then
                        // shifted to compute the picker limits.
                        final Calendar c = Calendar.getInstance();
                        int mMonth = c.get(Calendar.MONTH);
                        int mYear = c.get(Calendar.YEAR);
                        final int mDay = c.get(Calendar.DAY_OF_MONTH);
                        datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Example: year Y, monthOfYear 2 (zero-based) and dayOfMonth 5
                                // give strfromDate "Y-3-5" and selectedDateFrom "5/3/Y".
                                strfromDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                selectedDateFrom = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                                tv_startDate.setText(selectedDateFrom);
                                // A new start date wipes the end date, because the end picker's
                                // minimum is derived from the start date and an old end date could
                                // now fall before it.
                                strtodDate = null;
                                selectedDateTo = "";
                                tv_endDate.setText("");
                            }
                        }, mYear, mMonth, mDay);

                        DatePicker dPicker = datePickerDialog.getDatePicker();
                        // The start date can be at most yesterday, so a later end date exists.
                        c.add(Calendar.DAY_OF_MONTH, -1);
                        dPicker.setMaxDate(c.getTimeInMillis());
                        // After the earlier -1, this -44 puts the minimum 45 days before today.
                        // The start date therefore lies between 45 days ago and yesterday.
                        c.add(Calendar.DAY_OF_MONTH, -44);
                        dPicker.setMinDate(c.getTimeInMillis());
                        datePickerDialog.show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });


            ll_endDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final Calendar c = Calendar.getInstance();
                    int mMonth = c.get(Calendar.MONTH);
                    int mYear = c.get(Calendar.YEAR);
                    final int mDay = c.get(Calendar.DAY_OF_MONTH);
                    datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            // Same formatting as the start date; the day/month/year text is what
                            // submit later sends.
                            strtodDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                            selectedDateTo = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            tv_endDate.setText(selectedDateTo);
                        }
                    }, mYear, mMonth, mDay);
                    // The end date can only be picked once a start date is set
                    if (strfromDate != null) {
                        try {
                            // The start date is parsed as local midnight. If parsing fails, the
                            // exception is printed and the dialog is never shown.
                            Date fromdate = inputformatter.parse(strfromDate + " 00:00");
                            DatePicker dPicker = datePickerDialog.getDatePicker();
                            // c still holds the current moment here, so the end date can be at
                            // most today.
                            dPicker.setMaxDate(c.getTimeInMillis());

                            c.setTime(fromdate);
                            // The minimum is the day after the start date, so from and to can
                            // never be the same day.
                            c.add(Calendar.DAY_OF_MONTH, 1);
                            dPicker.setMinDate(c.getTimeInMillis());
                            datePickerDialog.show();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                }
            });

            btnsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both date texts must be non-empty; the route is optional.
                    if (!(tv_startDate.getText().toString().length() > 0 && tv_endDate.getText().toString().length() > 0)) {
                        Snackbar.make(ll_rootlayout, "Select from date & to date", Snackbar.LENGTH_SHORT).show();
                    } else {
                        String route = autocmp_routename.getText().toString();
                        String routename = autocmp_routename.getText().toString();

                        // Empty route text sends id "0", whatever was picked before.
                        if (route.length() == 0) {
                            selectedRouteID = "0";

                            // The displayed day/month/year texts go out as DateFrom and DateTo.
                            new HitGetRouteTripSummaryReport(selectedCompanyId, selectedRouteID, tv_startDate.getText().toString(), tv_endDate.getText().toString()).execute();
                        } else {
                            Log.e(TAG, "route" + routename);
                            Boolean found = false;
                            // A typed name is accepted only if it matches a loaded suggestion,
                            // ignoring case, and the matched entry's id is sent.
                            for (int i = 0; i < routearrList.size(); i++) {
                                if (routename.equalsIgnoreCase(routearrList.get(i).getValue())) {
                                    found = true;
                                    // The loop has no break, so if several suggestions share the
                                    // name, the last one's id wins. This lookup also replaces any
                                    // id set by a dropdown pick.
                                    selectedRouteID = routearrList.get(i).getId();
                                }
                            }
                            if (!found) {
                                // Unmatched text sends no request. This includes text typed before
                                // any suggestions loaded, or text that no longer matches the list
                                // loaded for its first two characters.
                                Toast.makeText(context, "route not exists", Toast.LENGTH_SHORT).show();
                            } else {

                                new HitGetRouteTripSummaryReport(selectedCompanyId, selectedRouteID, tv_startDate.getText().toString(), tv_endDate.getText().toString()).execute();
                            }
                        }
                    }
                }
            });

            // The dropdown may open from three characters, one more than the fetch trigger below.
            // The fetch therefore starts a keystroke before the list can show.
            autocmp_routename.setThreshold(3);
            autocmp_routename.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Load route suggestions once two characters are typed
                    if (s.toString().length() == 2) {
                        // Fires only at exactly two characters, so the two-character prefix
                        // decides which suggestions are loaded. Longer text fetches nothing more,
                        // and editing back down to two characters fetches again. TripNo and
                        // TripStatus are sent empty.
                        new HitFillAutoCompleteRouteName(selectedCompanyId, s.toString(), "", "").execute();
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable s) {

                }
            });

            autocmp_routename.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> av, View arg1, int indexInParent, long id) {
                    // Items are CompletedTripPojo because the adapter is built from routearrList.
                    CompletedTripPojo completedTripPojo = (CompletedTripPojo) av.getItemAtPosition(indexInParent);
                    selectedRouteID = completedTripPojo.getId();
                    Log.e(TAG, "selectedRouteID: " + selectedRouteID);
                    Log.e(TAG, "autocmp_routename: " + autocmp_routename.getText().toString());
                }
            });
        } catch (Exception er) {
            er.printStackTrace();
        }
        return v;
    }


    /**
     * Fetches route suggestions for a company and a name prefix on a background thread. It then
     * rebuilds routearrList and the autocomplete adapter on the UI thread.
     */
    class HitFillAutoCompleteRouteName extends AsyncTask<String, String, String> {
        String CompanyId;
        String RouteName;
        String TripNo;
        String TripStatus;


        public HitFillAutoCompleteRouteName(String companyId, String routeName, String tripNo, String tripStatus) {
            CompanyId = companyId;
            RouteName = routeName;
            TripNo = tripNo;
            TripStatus = tripStatus;
        }

        @Override
        protected String doInBackground(String... strings) {
            String data = "";
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.FillAutoCompleteRouteName
                    + "CompanyId=" + CompanyId + "&RouteName=" + Uri.encode(RouteName) + "&TripNo=" + TripNo + "&TripStatus=" + TripStatus;
            // The typed text is encoded; remaining spaces in the query are escaped here.
            url = url.replaceAll(" ", "%20");
            // The reply may be null. onPostExecute then does nothing beyond the network check.
            data = UrlHit.getData(context, url);
            return data;
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // Read after the request has run. If it is false, only a toast shows and the
            // suggestion list is left as it was.
            if (GlobalVariables.isNetworkAvail) {
                if (data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // Cleared before Result is checked, so any reply that parses, success or
                        // not, drops the earlier suggestions.
                        routearrList.clear();
                        if (jsonObject.getBoolean("Result")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                CompletedTripPojo completedTripPojo = new CompletedTripPojo();
                                completedTripPojo.setId(object.getString("ID"));
                                completedTripPojo.setValue(object.getString("Value"));
                                routearrList.add(completedTripPojo);
                            }
                            // A new adapter is attached only when rows came back. An empty success
                            // leaves the previous adapter attached.
                            if (routearrList.size() > 0) {
                                autoCompleteRouteAdapter = new AutoCompleteAdapter(context, 0, 0, routearrList);
                                autocmp_routename.setAdapter(autoCompleteRouteAdapter);
                            }
                        } else {
                            int status = jsonObject.optInt("status");
                            // Status 2 leads to CommonFunction.LogoutEvent instead of an error
                            // message.
                            if (status == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                routearrList.clear();
                                if (autoCompleteRouteAdapter != null) {
                                    // The adapter is refreshed only if one was created by an
                                    // earlier successful reply.
                                    autoCompleteRouteAdapter.refreshdata(routearrList, context);
                                }
                                Toast.makeText(context, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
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

    /**
     * Requests the report while a progress dialog is shown for the whole round trip. The
     * parameters are copied at construction, so field changes made after execute() do not affect a
     * running request.
     */
    class HitGetRouteTripSummaryReport extends AsyncTask<String, String, String> {
        String clientID, fromdate, toDate, RouteID;

        public HitGetRouteTripSummaryReport(String clientID, String routeId, String fromdate, String toDate) {
            this.clientID = clientID;
            this.fromdate = fromdate;
            this.toDate = toDate;
            this.RouteID = routeId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... strings) {
            String data = "";
            // Dates go in as displayed, such as "5/3/Y", with only spaces escaped on the next
            // line. RouteID is "0" when no route was chosen.
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetRouteTripSummaryReport + "RouteID=" + RouteID + "&CompanyId=" +
                    clientID + "&DateFrom=" + this.fromdate + "&DateTo=" + this.toDate;
            url = url.replaceAll(" ", "%20");
            data = UrlHit.getData(context, url);
            return data;
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // Dismissed before any check, so the dialog closes on every outcome, including a null
            // reply or a parse error.
            MyProgressBar.getInstance().dismissProgressDialog();
            if (GlobalVariables.isNetworkAvail) {
                if (data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject.getBoolean("Result")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            ArrayList<RouteTripSummaryPojo> routeTripSummaryPojoArrayList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                RouteTripSummaryPojo bean = new RouteTripSummaryPojo();
                                bean.setCompanyName(object.getString("CompanyName"));
                                bean.setEnd_Geofence_Name(object.getString("End_Geofence_Name"));
                                bean.setRoute_Name(object.getString("Route_Name"));
                                bean.setRunning_Time(object.getString("Running_Time"));
                                bean.setIdle_Time(object.getString("Idle_Time"));
                                bean.setStanding_Time(object.getString("Standing_Time"));
                                bean.setTime_In_Geofence_Outside(object.getString("Time_In_Geofence_Outside"));
                                bean.setTime_In_Geofence_Starting(object.getString("Time_In_Geofence_Starting"));
                                routeTripSummaryPojoArrayList.add(bean);
                            }
                            // The rows go to the detail fragment as one Serializable list. The
                            // back-stack entry lets Back return to this form with its inputs.
                            if (routeTripSummaryPojoArrayList.size() > 0) {
                                android.app.FragmentTransaction transaction = ((Activity) context).getFragmentManager().beginTransaction();
                                RouteTripSummaryReportDetailFragment routeTripSummaryReportDetailFragment = new RouteTripSummaryReportDetailFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("routeTripSummaryPojoArrayList", routeTripSummaryPojoArrayList);
                                routeTripSummaryReportDetailFragment.setArguments(bundle);
                                transaction.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit);
                                transaction.replace(R.id.contentmain, routeTripSummaryReportDetailFragment).addToBackStack(null).commit();
                            } else {
                                // A successful reply with zero rows stays on this form.
                                Toast.makeText(context, "No Data found", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            int status = jsonObject.optInt("status");
                            if (status == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                // On failure the message is read from the "description" key,
                                // unless status 2 triggers LogoutEvent.
                                Toast.makeText(context, jsonObject.getString("description"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // A network failure shows a Snackbar on this form's root layout.
                Snackbar.make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT).show();
            }
        }
    }
}
