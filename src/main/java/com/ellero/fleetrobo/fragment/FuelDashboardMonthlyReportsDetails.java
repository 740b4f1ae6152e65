/*
 * Shows a vehicle-wise monthly report for one company, month and year, chosen with four spinners.
 * The starting spinner positions and the report type come from the fragment's arguments. Picking a
 * company rebuilds the registration-number spinner from CommonFunction.getRegList, with "All" in
 * front. Each selection the user makes by touch starts a HitDashboardSummaryVehicleWise request
 * built from the shared selected* fields; other selections send nothing, except the first one the
 * registration spinner reports, which loads the initial report. The reply is parsed into
 * monthlyReportPojoArrayList and shown through a VehiclewiseMonthlyReportsAdapter on the ListView.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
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
import com.ellero.fleetrobo.adapter.VehiclewiseMonthlyReportsAdapter;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.CompanyPojo;
import com.ellero.fleetrobo.pojo.VehicleMonthlyReportPojo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class using for VehicleWise Monthly Reports
 */

public class FuelDashboardMonthlyReportsDetails extends Fragment {


    /**
     * Set to the hosting activity in onCreateView and used by every adapter, Toast and request
     * below, so it is null until that method runs.
     */
    Context context;
    TextView DurationOfRest;
    ImageView img_logo;
    TextView tv_title;
    ListView listView;

    /**
     * The spinners start at the positions passed in the arguments; their listeners keep the
     * selected* fields below in step with what is shown.
     */
    Spinner spinner_companyName, spinner_regNo, spinner_spinner_month, spinner_spinner_year;
    int selectedCompanyIdpos, selectedMonthpos, selectedYearpos;
    String type;
    /**
     * Maps company id to company name for every company the user has rights to; a repeated id
     * keeps the name of its last entry.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    /**
     * selectedRegNo is "0" when all vehicles are meant, since that is what the request sends as
     * registrationNo for "All". selectedMonth is 1 to 12, and selectedYear is the year text.
     */
    String selectedCompanyId, selectedMonth, selectedYear, selectedRegNo;
    String TAG = "MonthlyReport";
    LinearLayout ll_root;
    /**
     * Backs the registration spinner, with "All" at index 0 after every rebuild in the company
     * listener.
     */
    ArrayList<String> registerationNumberArrList = new ArrayList<>();
    ArrayAdapter spinnerAdapterRegisterationNo;
    /**
     * Lets only the first selection the registration spinner reports without a touch load a
     * report.
     */
    Boolean isFirst;
    /**
     * Each flag is set in onTouch before the spinner reports the pick, and cleared once the
     * request is sent. This separates user picks from selections the spinner reports on its own,
     * for example after setSelection or a new adapter, so those send no duplicate request.
     */
    Boolean companyNameisTouch = false, monthisTouch = false, yearisTouch = false, regNoisTouch = false;
    /**
     * Refilled from each successful reply and cleared on an error reply. The adapter built from it
     * is replaced only when a reply has rows.
     */
    ArrayList<VehicleMonthlyReportPojo> monthlyReportPojoArrayList = new ArrayList<>();
    VehiclewiseMonthlyReportsAdapter vehiclewiseMonthlyReportsAdapter;
    CommonFunction commonFunction = new CommonFunction();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the layout's root LayoutParams are not taken from
        // container.
        View view = inflater.inflate(R.layout.fueldashboardmonthlyreportsdetails, null);
        context = getActivity();

        // The logo and title are found in the whole window, not in this layout, so the host
        // activity must supply both ids and container must be non-null.
        img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
        tv_title = (TextView) container.getRootView().findViewById(R.id.title);
        img_logo.setVisibility(View.GONE);
        tv_title.setText("Monthly Report");
        tv_title.setVisibility(View.VISIBLE);
        listView = (ListView) view.findViewById(R.id.listview);
        DurationOfRest = (TextView) view.findViewById(R.id.DurationOfRest);

        spinner_companyName = (Spinner) view.findViewById(R.id.spinner_company_name);
        spinner_spinner_year = (Spinner) view.findViewById(R.id.spinner_year);
        spinner_spinner_month = (Spinner) view.findViewById(R.id.spinner_month);
        spinner_regNo = (Spinner) view.findViewById(R.id.spinner_regNo);
        ll_root = (LinearLayout) view.findViewById(R.id.ll_root);
        // Color.parseColor throws IllegalArgumentException if COLOR_MAIN is not a valid colour
        // string.
        ll_root.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));

        isFirst = true;
        // getArguments() must be non-null. A missing int key gives position 0.
        selectedCompanyIdpos = getArguments().getInt("selectedCompanyIdpos");
        selectedMonthpos = getArguments().getInt("selectedMonthpos");
        selectedYearpos = getArguments().getInt("selectedYearpos");
        selectedRegNo = "0";


        // A missing "type" leaves it null, and the equals calls below then throw
        // NullPointerException. Any type not listed here keeps the layout's label.
        type = getArguments().getString("type");
        // movingduration, monthlyIdling and restDuration keep the layout's default label
        if (type.equals("movingduration")) {
        } else if (type.equals("monthlyIdling")) {
        } else if (type.equals("acONOnIdling")) {
            DurationOfRest.setText("Ac ON during Idling");
        } else if (type.equals("acONOnMovement")) {
            DurationOfRest.setText("Ac ON during Movement");
        } else if (type.equals("overSpeeding")) {
            DurationOfRest.setText("OverSpeeding duration");
        } else if (type.equals("restDuration")) {

        }

        /**
         * get the companies the user has rights for and setting their names into array list
         */
        final ArrayList<CompanyPojo> arrListCompany = GlobalVariables.userDetailsPojo.getArrCopmanyrights();

        // arrList holds names in the same order as arrListCompany, so a spinner position indexes
        // both lists.
        ArrayList<String> arrList = new ArrayList<>();
        for (int i = 0; i < arrListCompany.size(); i++) {
            hashMap.put(arrListCompany.get(i).getCompanyId(), arrListCompany.get(i).getCompanyName());
            arrList.add(arrListCompany.get(i).getCompanyName());
        }

        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, arrList);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner_companyName.setAdapter(spinnerArrayAdapter);
        // This selection can be reported without a touch; companyNameisTouch stays false, so it
        // only rebuilds the registration list and sends no request.
        spinner_companyName.setSelection(selectedCompanyIdpos);

        spinner_companyName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                companyNameisTouch = true;
                // Returning false lets the spinner still handle the touch and open its dropdown.
                return false;
            }
        });
        spinner_companyName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Taken by position, so companies sharing a name resolve to the one shown there.
                selectedCompanyId = arrListCompany.get(position).getCompanyId();
                // An empty id skips the rebuild, so the registration spinner keeps the previous
                // company's vehicles and selectedRegNo keeps its value.
                if (selectedCompanyId.length() > 0) {
                    registerationNumberArrList.clear();
                    registerationNumberArrList.add("All");
                    ArrayList<String> registerationNumberArrList1 = commonFunction.getRegList(selectedCompanyId);
                    registerationNumberArrList.addAll(registerationNumberArrList1);
                    spinnerAdapterRegisterationNo = new ArrayAdapter(context, android.R.layout.simple_spinner_item, registerationNumberArrList);
                    spinnerAdapterRegisterationNo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    spinner_regNo.setAdapter(spinnerAdapterRegisterationNo);
                    // Resets to all vehicles, because the old registration number need not belong
                    // to the new company.
                    selectedRegNo = "0";
                }
                if (companyNameisTouch) {
                    // After a rebuild selectedRegNo is "0", not "All", so this takes the else
                    // branch, which also sends "0".
                    if (selectedRegNo.equals("All")) {
                        new HitDashboardSummaryVehicleWise(selectedCompanyId, "0", selectedMonth, selectedYear).execute();
                    } else {
                        new HitDashboardSummaryVehicleWise(selectedCompanyId, selectedRegNo, selectedMonth, selectedYear).execute();
                    }
                    companyNameisTouch = false;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The spinner position maps to the month number sent to the server, e.g. "Aug" at position
        // 7 becomes "8".
        String[] MonthsArr = {"Jan", "Feb", "March", "April", "May", "June", "July", "Aug", "Sep", "Oct", "Nov", "Dec"};
        ArrayAdapter adapterMonth = new ArrayAdapter(context, android.R.layout.simple_spinner_item, MonthsArr);
        adapterMonth.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_spinner_month.setAdapter(adapterMonth);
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
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Example: position 0 ("Jan") gives "1", and position 11 ("Dec") gives "12".
                selectedMonth = String.valueOf(position + 1);
                selectedMonthpos = position;

                if (monthisTouch) {
                    if (selectedRegNo.equals("All")) {
                        new HitDashboardSummaryVehicleWise(selectedCompanyId, "0", selectedMonth, selectedYear).execute();
                    } else {
                        new HitDashboardSummaryVehicleWise(selectedCompanyId, selectedRegNo, selectedMonth, selectedYear).execute();
                    }
                    monthisTouch = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Index 0 is the current year and index 1 the year before it, so a selectedYearpos other
        // than 0 or 1 falls outside this list.
        ArrayList<String> listYear = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        listYear.add(String.valueOf(year));
        cal.add(Calendar.YEAR, -1);
        int year2 = cal.get(Calendar.YEAR);
        listYear.add(String.valueOf(year2));
        ArrayAdapter adapterYear = new ArrayAdapter(context, android.R.layout.simple_spinner_item, listYear);
        adapterYear.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_spinner_year.setAdapter(adapterYear);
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
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The year string sent to the server is taken straight from the list entry, e.g.
                // the current year at position 0.
                selectedYear = (String) parent.getItemAtPosition(position);
                Log.e(TAG, selectedYear);
                if (yearisTouch) {
                    if (selectedRegNo.equals("All")) {
                        new HitDashboardSummaryVehicleWise(selectedCompanyId, "0", selectedMonth, selectedYear).execute();
                    } else {
                        new HitDashboardSummaryVehicleWise(selectedCompanyId, selectedRegNo, selectedMonth, selectedYear).execute();
                    }
                    yearisTouch = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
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
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // "All" is turned into "0" before use, so every request from this listener sends
                // "0" for all vehicles.
                selectedRegNo = (String) parent.getItemAtPosition(position);
                if (selectedRegNo.equals("All")) {
                    selectedRegNo = "0";
                }
                if (regNoisTouch) {
                    // A touch takes priority over isFirst, so a user pick before any automatic one
                    // also clears nothing else and leaves isFirst true.
                    new HitDashboardSummaryVehicleWise(selectedCompanyId, selectedRegNo, selectedMonth, selectedYear).execute();
                    regNoisTouch = false;
                } else if (isFirst) {
                    // first automatic selection loads the initial report
                    new HitDashboardSummaryVehicleWise(selectedCompanyId, selectedRegNo, selectedMonth, selectedYear).execute();
                    isFirst = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hit to getRegistrationNumber in asynctask and used url class to get the response
     */

    class HitgetRegistrationNumber extends AsyncTask<String, String, String> {

        /**
         * Company id sent as the clientList query value.
         */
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

            // Only spaces are encoded, as %20; other characters in the id go into the URL as they
            // are.
            String hitUrl = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.getRegistrationNumber + "clientList=" + clientID;
            hitUrl = hitUrl.replaceAll(" ", "%20");

            String json = UrlHit.getData(context, hitUrl);
            return json;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The Toast below shows when GlobalVariables.isNetworkAvail is false, even if a result
            // came back.
            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // The list is cleared and "All" is added before "result" is checked, so a
                        // failed reply also drops the old numbers.
                        registerationNumberArrList.clear();
                        registerationNumberArrList.add("All");
                        // Keys in this reply are lower case ("result", "data", "description") and
                        // JSON keys are case-sensitive; a missing key throws JSONException, which
                        // is logged and leaves the spinner as it was.
                        boolean Result = obj.getBoolean("result");

                        if (Result) {
                            JSONArray arr = obj.getJSONArray("data");
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject jsonObj = arr.getJSONObject(i);
                                String registrationNo = jsonObj.getString("registration_no");
                                registerationNumberArrList.add(registrationNo);
                            }

                            spinnerAdapterRegisterationNo = new ArrayAdapter(context, android.R.layout.simple_spinner_item, registerationNumberArrList);
                            spinnerAdapterRegisterationNo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            spinner_regNo.setAdapter(spinnerAdapterRegisterationNo);

                            if (registerationNumberArrList.size() > 0) {
                                // Index 0 is always "All" here, so selectedRegNo becomes "All".
                                // The registration listener turns it into "0" when it next
                                // reports.
                                selectedRegNo = registerationNumberArrList.get(0);
                            }
                        } else {
                            int status = obj.optInt("status");
                            // Status 2 ends the session through CommonFunction.LogoutEvent instead
                            // of showing the error text.
                            if (status == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                // This also removes "All", so the spinner shows no entries after
                                // the refresh.
                                registerationNumberArrList.clear();
                                if (spinnerAdapterRegisterationNo != null)
                                    spinnerAdapterRegisterationNo.notifyDataSetChanged();
                                Toast.makeText(context, obj.getString("description"), Toast.LENGTH_SHORT).show();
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
     * Hitting the Vehicle Wise monthlyreports response to the server
     */


    class HitDashboardSummaryVehicleWise extends AsyncTask<String, String, String> {

        /**
         * All four values are fixed when the task is built, so a reply always matches the
         * selection that started it, even if the spinners have changed since.
         */
        String clientID, regNo, month, year;

        public HitDashboardSummaryVehicleWise(String clientID, String regNo, String month, String year) {
            this.clientID = clientID;
            this.regNo = regNo;
            this.month = month;
            this.year = year;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Any dialog still open is dismissed before a new one is shown, so quick successive
            // requests leave one dialog, which onPostExecute dismisses.
            MyProgressBar.getInstance().dismissProgressDialog();
            MyProgressBar.getInstance().showProgressDialog(context, "", "");

        }

        @Override
        protected String doInBackground(String... params) {

            // Example: clientId 5, all vehicles, March of the shown year gives
            // "clientId=5&registrationNo=0&month=3&year=" plus that year. Only spaces are encoded.
            String hitUrl = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.DashboardSummaryVehicleWise + "clientId=" + clientID + "&registrationNo=" + regNo + "&month=" + month + "&year=" + year;
            hitUrl = hitUrl.replaceAll(" ", "%20");

            String json = UrlHit.getData(context, hitUrl);
            return json;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed first, so the dialog closes on every outcome, including no network or bad
            // JSON.
            MyProgressBar.getInstance().dismissProgressDialog();
            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // Keys in this reply start with a capital ("Result", "Data",
                        // "Description"), unlike the registration reply.
                        Boolean Result = obj.getBoolean("Result");

                        if (Result) {
                            JSONArray arr = obj.getJSONArray("Data");
                            // Cleared only after "Data" is read. A missing key in any element
                            // throws JSONException, which leaves the list partly refilled and the
                            // adapter unchanged.
                            monthlyReportPojoArrayList.clear();

                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject jsonObj = arr.getJSONObject(i);
                                VehicleMonthlyReportPojo vehicleMonthlyReportPojo = new VehicleMonthlyReportPojo();
                                vehicleMonthlyReportPojo.setDistanceTraveled(jsonObj.getString("distanceTraveled"));
                                vehicleMonthlyReportPojo.setMonth(jsonObj.getString("month"));
                                vehicleMonthlyReportPojo.setRegistrationNo(jsonObj.getString("registrationNo"));
                                vehicleMonthlyReportPojo.setHrsTraveled(jsonObj.getString("hrsTraveled"));
                                vehicleMonthlyReportPojo.setAcONOnMovement(jsonObj.getString("acONOnIdling"));
                                vehicleMonthlyReportPojo.setOverSpeeding(jsonObj.getString("overSpeeding"));
                                vehicleMonthlyReportPojo.setHrsIdling(jsonObj.getString("hrsIdling"));
                                vehicleMonthlyReportPojo.setAcONOnIdling(jsonObj.getString("acONOnIdling"));
                                // This call runs after the one above, so acONOnMovement ends up
                                // holding the "acONOnMovement" value.
                                vehicleMonthlyReportPojo.setAcONOnMovement(jsonObj.getString("acONOnMovement"));
                                vehicleMonthlyReportPojo.setNotMovedHrs(jsonObj.getString("notMovedHrs"));
                                vehicleMonthlyReportPojo.setCompanyName(jsonObj.getString("companyName"));
                                vehicleMonthlyReportPojo.setYear(jsonObj.getString("year"));

                                monthlyReportPojoArrayList.add(vehicleMonthlyReportPojo);
                            }
                            if (monthlyReportPojoArrayList.size() > 0) {
                                // The report type and month go to the adapter with the rows; a new
                                // adapter is built for each reply that has rows.
                                vehiclewiseMonthlyReportsAdapter = new VehiclewiseMonthlyReportsAdapter(context, monthlyReportPojoArrayList, type, month, clientID);
                                listView.setAdapter(vehiclewiseMonthlyReportsAdapter);
                            } else if (vehiclewiseMonthlyReportsAdapter != null) {
                                vehiclewiseMonthlyReportsAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Status 2 logs the user out; any other failure shows the server's
                            // Description and empties the list.
                            int status = obj.optInt("status");
                            if (status == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                Toast.makeText(context, obj.getString("Description"), Toast.LENGTH_SHORT).show();
                                monthlyReportPojoArrayList.clear();
                                if (vehiclewiseMonthlyReportsAdapter != null)
                                    vehiclewiseMonthlyReportsAdapter.notifyDataSetChanged();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
