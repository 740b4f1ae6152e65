/*
 * Shows a month's driver-behavior report as a list, filtered by company, month, year and
 * registration-number spinners. onCreateView restores the spinner positions passed in the
 * arguments and fills the spinners: companies from the user's company rights, a fixed month list,
 * the current and previous year, and registration numbers from CommonFunction.getRegList for the
 * chosen company. Each spinner listener stores its choice in shared fields, and only a selection
 * preceded by a touch on that spinner starts HitdriverVehicleWiseMonthlyData. That task fetches
 * the report off the main thread and rebinds the ListView. The initial load comes from the
 * registration spinner's first untouched selection, guarded by isFirst.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.DriverBehaviorMonthlyReportAdapter;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.CompanyPojo;
import com.ellero.fleetrobo.pojo.DriverBehaviourMonthlyReportPojo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Driver behavior monthly report.
 */

public class DriverBehaviorMonthlyDetailFragment extends Fragment {

    LinearLayout ll_header;
    Spinner spinner_companyName, spinner_spinner_year, spinner_spinner_month, spinner_regNo;
    ListView listView;
    String selectedCompanyId, selectedMonth, selectedYear, selectedRegNo;
    /**
     * Maps company id to company name, filled from the user's company rights in onCreateView.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    DriverBehaviorMonthlyReportAdapter driverBehaviorVehicleWiseMonthlyAdapter;
    Context context;
    String TAG = "DriverBehaviorMonthly";
    ImageView img_logo;
    TextView tv_title;
    /**
     * Backs the registration spinner; each rebuild puts "All" first, then the registration
     * numbers.
     */
    ArrayList<String> registerationNumberArrList = new ArrayList<>();
    /**
     * Replaced by a new adapter on every rebuild of the registration list; may be null until the
     * first rebuild.
     */
    ArrayAdapter spinnerAdapterRegisterationNo;
    // Set by touch listeners so that only user-made selections trigger a reload
    Boolean companyNameisTouch = false, monthisTouch = false;
    Boolean yearisTouch = false, regNoisTouch = false;
    /**
     * True from onCreateView until the registration spinner's first untouched selection has
     * started the initial load.
     */
    Boolean isFirst;
    ArrayList<DriverBehaviourMonthlyReportPojo> monthlyReportPojoArrayList = new ArrayList<>();
    CommonFunction commonFunction = new CommonFunction();
    /**
     * Spinner positions: company, month and year come from the arguments and are updated by the
     * listeners; the registration position starts at 0 ("All").
     */
    int selectedCompanyIdpos, selectedRegNopos;
    int selectedMonthpos, selectedYearpos;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.driverbehavior_monthlydetail, null);
        context = getActivity();
        Bundle bundle = getArguments();
        // Arguments must be present; a missing key reads as 0, which selects the first company,
        // January and the current year.
        selectedCompanyIdpos = bundle.getInt("selectedCompanyIdpos");
        selectedMonthpos = bundle.getInt("selectedMonthpos");
        selectedYearpos = bundle.getInt("selectedYearpos");
        selectedRegNopos = 0;
        selectedRegNo = "All";
        isFirst = true;
        // The logo and title live in the hosting activity's layout, so they are found from the
        // container's root view; a null container would fail here.
        img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
        tv_title = (TextView) container.getRootView().findViewById(R.id.title);

        listView = (ListView) view.findViewById(R.id.listview);

        img_logo.setVisibility(View.GONE);
        tv_title.setText("Monthly Report");
        tv_title.setVisibility(View.VISIBLE);

        spinner_companyName = (Spinner) view.findViewById(R.id.spinner_company_name);
        spinner_spinner_year = (Spinner) view.findViewById(R.id.spinner_year);
        spinner_spinner_month = (Spinner) view.findViewById(R.id.spinner_month);
        spinner_regNo = (Spinner) view.findViewById(R.id.spinner_regNo);


        ll_header = (LinearLayout) view.findViewById(R.id.ll_root);
        ll_header.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));


        ArrayList<CompanyPojo> arrCopmanyrights = GlobalVariables.userDetailsPojo.getArrCopmanyrights();
        ArrayList<String> stringArrayList = new ArrayList<String>();

        // Names are added in the same order as arrCopmanyrights, so a spinner position is also an
        // index into that list, which the company listener relies on.
        for (int i = 0; i < arrCopmanyrights.size(); i++) {
            hashMap.put(arrCopmanyrights.get(i).getCompanyId(), arrCopmanyrights.get(i).getCompanyName());
            stringArrayList.add(arrCopmanyrights.get(i).getCompanyName());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, stringArrayList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_companyName.setAdapter(adapter);
        spinner_companyName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                companyNameisTouch = true;

                return false;
            }
        });

        // The selection is set before the listener is registered, but the spinner still reports it
        // later without a touch; that callback fills the registration list but does not fetch.
        spinner_companyName.setSelection(selectedCompanyIdpos);
        spinner_companyName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // For example, position 2 picks the third company in arrCopmanyrights, and that
                // company's id drives both the registration list and the fetch.
                selectedCompanyIdpos = i;
                String selectedCompanyName = (String) adapterView.getItemAtPosition(i);
                // Stays empty when the company has no id, so the registration list is then left
                // as it was.
                selectedCompanyId = "";

                // Looked up by position, so companies sharing a name resolve to the one shown there.
                String positionCompanyId = GlobalVariables.userDetailsPojo.getArrCopmanyrights().get(i).getCompanyId();
                if (positionCompanyId != null) {
                    selectedCompanyId = positionCompanyId;
                }
                if (selectedCompanyId.length() > 0) {
                    registerationNumberArrList.clear();
                    registerationNumberArrList.add("All");

                    // getRegList is called on the main thread inside the selection callback, and
                    // its numbers follow the leading "All".
                    registerationNumberArrList.addAll(commonFunction.getRegList(selectedCompanyId));


                    spinnerAdapterRegisterationNo = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, registerationNumberArrList);
                    spinnerAdapterRegisterationNo
                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // When the first adapter is set, the registration spinner reports position 0
                    // ("All") without a touch, which its isFirst branch turns into the initial
                    // load.
                    spinner_regNo.setAdapter(spinnerAdapterRegisterationNo);
                    // A new list invalidates any registration number chosen for the previous
                    // company.
                    selectedRegNo = "All";

                }

                // Touch flags separate user choices from selections the spinner reports on its own
                // after setSelection or setAdapter, so only the former reload.
                if (companyNameisTouch) {
                    // selectedRegNo holds "All" before the first registration selection and after
                    // a company change; a selection of "All" is stored as "0". Either way,
                    // registrationNo=0 is sent.
                    if (selectedRegNo.equals("All")) {
                        new HitdriverVehicleWiseMonthlyData(selectedCompanyId, selectedMonth, selectedYear, "0").execute();
                    } else {

                        new HitdriverVehicleWiseMonthlyData(selectedCompanyId, selectedMonth, selectedYear, selectedRegNo).execute();
                    }


                    // Cleared so the next untouched selection callback does not refetch; the flag
                    // stays set from a touch until a selection callback consumes it.
                    companyNameisTouch = false;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Position i stands for month number i + 1, for example "March" at position 2 is sent as
        // month=3.
        String[] monthsArray = {"Jan", "Feb", "March", "April", "May", "June", "July",
                "Aug", "Sep", "Oct", "Nov", "Dec"};
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, monthsArray);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_spinner_month.setAdapter(adapter1);

        spinner_spinner_month.setSelection(selectedMonthpos);
        spinner_spinner_month.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                monthisTouch = true;

                return false;
            }
        });

        spinner_spinner_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedMonth = String.valueOf(i + 1);
                // Logs at error level on every selection, touched or not.
                Log.e("spinner selectedMonth ", selectedMonth);
                selectedMonthpos = i;

                if (monthisTouch) {
                    if (selectedRegNo.equals("All")) {
                        new HitdriverVehicleWiseMonthlyData(selectedCompanyId, selectedMonth, selectedYear, "0").execute();
                    } else {
                        new HitdriverVehicleWiseMonthlyData(selectedCompanyId, selectedMonth, selectedYear, selectedRegNo).execute();
                    }

                    monthisTouch = false;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Holds the current year at position 0 and the previous year at position 1, so
        // selectedYearpos 1 means last year.
        ArrayList<String> yearArrayList = new ArrayList<String>();

        Calendar calendar = Calendar.getInstance();
        yearArrayList.add(String.valueOf(calendar.get(Calendar.YEAR)));
        calendar.add(Calendar.YEAR, -1);
        yearArrayList.add(String.valueOf(calendar.get(Calendar.YEAR)));

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, yearArrayList);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_spinner_year.setAdapter(adapter2);

        spinner_spinner_year.setSelection(selectedYearpos);
        spinner_spinner_year.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                yearisTouch = true;

                return false;
            }
        });

        spinner_spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The year label itself, such as the four-digit current year, is sent as the year
                // parameter.
                selectedYear = (String) adapterView.getItemAtPosition(i);
                selectedYearpos = i;
                Log.e(TAG, selectedYear);

                if (yearisTouch) {
                    if (selectedRegNo.equals("All")) {
                        new HitdriverVehicleWiseMonthlyData(selectedCompanyId, selectedMonth, selectedYear, "0").execute();
                    } else {
                        new HitdriverVehicleWiseMonthlyData(selectedCompanyId, selectedMonth, selectedYear, selectedRegNo).execute();
                    }

                    yearisTouch = false;
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_regNo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                regNoisTouch = true;

                return false;
            }
        });


        spinner_regNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The selected label is read from the adapter, so with the list "All", A, B,
                // position 1 yields A.
                selectedRegNo = (String) adapterView.getItemAtPosition(i);
                selectedRegNopos = i;

                // "All" is stored as "0", the value the report service receives for all vehicles;
                // the other listeners send "0" while selectedRegNo still holds "All".
                if (selectedRegNo.equals("All")) {
                    selectedRegNo = "0";
                }


                if (regNoisTouch) {
                    // A touched selection fetches with the chosen number, or with "0" for "All".
                    new HitdriverVehicleWiseMonthlyData(selectedCompanyId, selectedMonth, selectedYear, selectedRegNo).execute();

                    regNoisTouch = false;
                } else {
                    // Initial load once the registration list is first populated
                    if (isFirst) {
                        // Reads whatever selectedMonth and selectedYear hold when this callback
                        // runs, as set by those spinners' own selection callbacks.
                        new HitdriverVehicleWiseMonthlyData(selectedCompanyId, selectedMonth, selectedYear, "0").execute();

                        isFirst = false;
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The month and year fields are filled by the spinners' selection callbacks when they run,
        // not when the listeners are registered, so this log can show null.
        Log.e(TAG, "selectedMonth....." + selectedMonth);


        return view;
    }

    /**
     * Fetches the registration numbers for one client id and rebuilds the registration spinner
     * from the JSON reply.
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
        protected String doInBackground(String... params) {
            String url = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.getRegistrationNumber + "clientList=" + clientID;
            // Only spaces in the URL are encoded, for example a client id "a b" is sent as
            // "a%20b".
            url = url.replaceAll(" ", "%20");
            return UrlHit.getData(context, url);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // A false network flag shows a toast and ignores the reply; a null reply is ignored
            // without a message.
            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // The list is reset to just "All" before the result flag is checked, so a
                        // failing or malformed reply still drops the previous numbers.
                        registerationNumberArrList.clear();
                        registerationNumberArrList.add("All");

                        // This service uses lowercase keys (result, data, description), unlike the
                        // report service.
                        if (jsonObject.getBoolean("result")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // Each element must have a registration_no string, otherwise a
                            // JSONException stops the loop and the spinner keeps its old adapter.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String regno = jsonObject1.getString("registration_no");
                                registerationNumberArrList.add(regno);
                            }

                            spinnerAdapterRegisterationNo = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, registerationNumberArrList);
                            spinnerAdapterRegisterationNo
                                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_regNo.setAdapter(spinnerAdapterRegisterationNo);

                            if (registerationNumberArrList.size() > 0) {
                                // Resets the choice to "All", the first entry.
                                selectedRegNo = registerationNumberArrList.get(0);
                            }


                        } else {

                            // A status of 2 logs the user out instead of showing the description.
                            if (jsonObject.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                // The adapter was built over this same list, so clearing it and
                                // notifying leaves the spinner empty, without even "All".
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

    /**
     * Fetches one month's report for a client, month, year and registration number ("0" for all)
     * and binds the rows to the ListView.
     */
    class HitdriverVehicleWiseMonthlyData extends AsyncTask<String, String, String> {
        String clientId, month, year, regNo;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Dismiss is called before show on the shared MyProgressBar instance; onPostExecute
            // dismisses it again whatever the outcome.
            MyProgressBar.getInstance().dismissProgressDialog();
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        /**
         * Values are captured at construction, so a later spinner change does not affect a request
         * already started.
         */
        public HitdriverVehicleWiseMonthlyData(String clientId, String month, String year, String regNo) {
            this.clientId = clientId;
            this.month = month;
            this.year = year;
            this.regNo = regNo;
        }

        @Override
        protected String doInBackground(String... params) {
            String url;
            // Only regNo is passed through Uri.encode; for example month=3, year=the current year
            // and registrationNo=0 asks for every vehicle in March.
            url = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.driverVehicleWiseMonthlyData + "clientId=" + clientId + "&month=" + month + "&year=" + year + "&registrationNo=" + Uri.encode(regNo);
            return UrlHit.getData(context, url);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            MyProgressBar.getInstance().dismissProgressDialog();

            // A false network flag shows "No internet" and drops the reply; the progress dialog
            // has already been dismissed above.
            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // This service capitalises its keys (Result, Data, Description).
                        if (jsonObject.getBoolean("Result")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");

                            // Rows from the previous fetch are discarded only once the reply has
                            // reported success.
                            monthlyReportPojoArrayList.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                DriverBehaviourMonthlyReportPojo driverBehaviourMonthlyReportPojo = new DriverBehaviourMonthlyReportPojo();

                                // Every field is read with getString, so one missing key throws
                                // JSONException, leaving the list partly filled and the old
                                // adapter in place.
                                driverBehaviourMonthlyReportPojo.setDistanceTraveled(jsonObject1.getString("distanceTraveled"));
                                driverBehaviourMonthlyReportPojo.setCollisionCount(jsonObject1.getString("collisionCount"));
                                driverBehaviourMonthlyReportPojo.setBatteryTampringCount(jsonObject1.getString("batteryTampringCount"));
                                driverBehaviourMonthlyReportPojo.setHarhAccel(jsonObject1.getString("harhAccel"));
                                driverBehaviourMonthlyReportPojo.setHarshSteeringCount(jsonObject1.getString("harshSteeringCount"));
                                driverBehaviourMonthlyReportPojo.setLowBatteryCount(jsonObject1.getString("lowBatteryCount"));
                                driverBehaviourMonthlyReportPojo.setOverSpeeding(jsonObject1.getString("overSpeeding"));
                                driverBehaviourMonthlyReportPojo.setOverSpeedCount(jsonObject1.getString("overSpeedCount"));
                                driverBehaviourMonthlyReportPojo.setPanicCount(jsonObject1.getString("panicCount"));
                                driverBehaviourMonthlyReportPojo.setCutOffCount(jsonObject1.getString("cutOffCount"));
                                driverBehaviourMonthlyReportPojo.setHarshBraking(jsonObject1.getString("harshBraking"));
                                driverBehaviourMonthlyReportPojo.setRegistrationNo(jsonObject1.getString("registrationNo"));
                                driverBehaviourMonthlyReportPojo.setYear(jsonObject1.getString("year"));
                                driverBehaviourMonthlyReportPojo.setMonth(jsonObject1.getString("month"));
                                driverBehaviourMonthlyReportPojo.setCaseTampringCount(jsonObject1.getString("caseTampringCount"));

                                monthlyReportPojoArrayList.add(driverBehaviourMonthlyReportPojo);
                            }

                            // A new adapter is created on every success and receives this
                            // request's month and client id, not the current spinner values.
                            driverBehaviorVehicleWiseMonthlyAdapter = new DriverBehaviorMonthlyReportAdapter(context, monthlyReportPojoArrayList, month, clientId);
                            listView.setAdapter(driverBehaviorVehicleWiseMonthlyAdapter);


                        } else {

                            // Status 2 triggers logout, as in the registration fetch.
                            if (jsonObject.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                // A failure clears the rows and notifies the existing adapter, if
                                // any, before showing the service's description.
                                monthlyReportPojoArrayList.clear();
                                if (driverBehaviorVehicleWiseMonthlyAdapter != null) {
                                    driverBehaviorVehicleWiseMonthlyAdapter.notifyDataSetChanged();
                                }
                                Toast.makeText(context, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                            }

                        }
                    } catch (JSONException e) {
                        // JSON errors are only printed, so the user gets no message for a
                        // malformed reply.
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(context, "No internet", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
