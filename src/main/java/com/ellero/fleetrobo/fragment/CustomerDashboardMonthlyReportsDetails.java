/*
 * Shows a per-vehicle monthly report list for the company, month, year and registration number
 * picked in four spinners, and fetches the rows again from the service whenever the user changes
 * one of them. onCreateView fills the spinners from the fragment arguments and from the logged-in
 * user's company rights. Each spinner's selection listener writes the shared selected* fields and
 * may start a HitDashboardSummaryVehicleWise task. That task shows a shared progress dialog,
 * fetches the report off the main thread, then rebuilds the shared row list and gives it to a
 * VehiclewiseMonthlyReportsAdapter together with the report type. Touch flags stop selection
 * callbacks caused by code from sending requests, and isFirst lets the first registration-number
 * callback load the opening report.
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

public class CustomerDashboardMonthlyReportsDetails extends Fragment {


    /**
     * Current filter values sent with every request; selectedMonth is 1-based text and
     * selectedYear is the year text shown in the spinner.
     */
    String selectedCompanyId, selectedMonth, selectedYear, selectedRegNo;
    String type;
    /**
     * Starting spinner positions taken from the fragment arguments; selectedMonthpos is also
     * updated on each month selection.
     */
    int selectedCompanyIdpos, selectedMonthpos, selectedYearpos;
    Spinner spinner_companyName, spinner_spinner_month, spinner_spinner_year, spinner_regNo;
    TextView tv_title, DurationOfRest;
    ImageView img_logo;
    Context context;
    ArrayAdapter spinnerAdapterRegisterationNo;
    LinearLayout ll_root;
    HashMap<String, String> hashMap = new HashMap<>();
    String TAG = "MonthlyReport";
    /**
     * Each flag is set when its spinner is touched and cleared after the listener that follows has
     * sent a request, so only selections that follow a touch start a fetch.
     */
    Boolean companyNameisTouch = false, monthisTouch = false, yearisTouch = false, regNoisTouch = false;
    /**
     * Backs the registration spinner; index 0 is always "All" after a rebuild, and the entries
     * after it are the vehicles of the selected company.
     */
    ArrayList<String> registerationNumberArrList = new ArrayList<>();
    VehiclewiseMonthlyReportsAdapter vehiclewiseMonthlyReportsAdapter;
    CommonFunction commonFunction = new CommonFunction();
    ListView listView;
    /**
     * One list reused across requests: each successful response clears and refills it, and the
     * list adapter is built over it.
     */
    ArrayList<VehicleMonthlyReportPojo> monthlyReportPojoArrayList = new ArrayList();
    /**
     * True until the first registration-number selection callback, which is the one that starts
     * the opening fetch.
     */
    Boolean isFirst;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The title and logo are found through the container's root view, so container must be
        // non-null here.
        View view = inflater.inflate(R.layout.vehicle_monthlyreport_detailslayout, null);
        context = getActivity();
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
        ll_root.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
        // getArguments() must hold "type", because type.equals is called without a null check; the
        // int positions default to 0 when absent.
        Bundle args = getArguments();
        isFirst = true;
        selectedCompanyIdpos = args.getInt("selectedCompanyIdpos");
        selectedMonthpos = args.getInt("selectedMonthpos");
        selectedYearpos = args.getInt("selectedYearpos");
        selectedRegNo = "0";// default
        type = args.getString("type");
        // Only three report types change the column label; movingduration, monthlyIdling,
        // restDuration and any other type keep the label from the layout.
        if (type.equals("movingduration") || type.equals("monthlyIdling")) {

        } else if (type.equals("acONOnIdling")) {
            DurationOfRest.setText("Ac ON during Idling");
        } else if (type.equals("acONOnMovement")) {
            DurationOfRest.setText("Ac ON during Movement");
        } else if (type.equals("overSpeeding")) {
            DurationOfRest.setText("OverSpeeding duration");
        } else if (type.equals("restDuration")) {
        }

        // hashMap maps company id to name.
        ArrayList<CompanyPojo> arrCopmanyrights = GlobalVariables.userDetailsPojo.getArrCopmanyrights();
        ArrayList<String> arrCompanyList = new ArrayList<>();
        // The spinner entries and arrCopmanyrights share the same order, so a spinner position
        // maps straight to a CompanyPojo.
        for (int i = 0; i < arrCopmanyrights.size(); i++) {
            hashMap.put(arrCopmanyrights.get(i).getCompanyId(), arrCopmanyrights.get(i).getCompanyName());
            arrCompanyList.add(arrCopmanyrights.get(i).getCompanyName());
        }
        ArrayAdapter spinnerAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arrCompanyList);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_companyName.setAdapter(spinnerAdapter);
        // The selection is set before the listener is attached; the listener still receives a
        // callback for it when the spinner is laid out, with companyNameisTouch false, so that
        // callback only fills the registration list.
        spinner_companyName.setSelection(selectedCompanyIdpos);

        spinner_companyName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                companyNameisTouch = true;
                // Returning false lets the spinner still handle the touch and open its drop-down;
                // the flag only marks that the selection that follows came from the user.
                return false;
            }
        });
        spinner_companyName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Taken by position, so companies sharing a name resolve to the one shown there.
                selectedCompanyId = arrCopmanyrights.get(position).getCompanyId();

                // Each company change rebuilds the registration list as "All" plus that company's
                // numbers and resets the filter to "0", so a vehicle from the previous company is
                // never sent with the new company id.
                if (selectedCompanyId.length() > 0) {
                    registerationNumberArrList.clear();
                    registerationNumberArrList.add("All");
                    registerationNumberArrList.addAll(commonFunction.getRegList(selectedCompanyId));
                    spinnerAdapterRegisterationNo = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, registerationNumberArrList);
                    spinnerAdapterRegisterationNo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Setting a new adapter makes the registration spinner report a selection of
                    // "All" again; with regNoisTouch false and isFirst already false, that
                    // callback sends no second request.
                    spinner_regNo.setAdapter(spinnerAdapterRegisterationNo);
                    selectedRegNo = "0";
                }

                if (companyNameisTouch) {
                    // selectedRegNo was just set to "0" above, so this request always goes out for
                    // all vehicles of the new company.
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

        String[] monthlist = new String[]{"Jan", "Feb", "March", "April", "May", "June", "July", "Aug", "Sep", "Oct", "Nov", "Dec"};
        ArrayAdapter spinnerAdapterMonth = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, monthlist);
        spinnerAdapterMonth.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_spinner_month.setAdapter(spinnerAdapterMonth);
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
                // Positions are 0-based and the service month is 1-based: "Jan" at position 0 is
                // sent as "1", "Dec" at position 11 as "12".
                selectedMonth = String.valueOf(position + 1);
                selectedMonthpos = position;

                // Until the month and year callbacks have run, selectedMonth and selectedYear are
                // null and any request built from them carries that text.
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

        // Position 0 is the current year and position 1 the year before, so selectedYearpos from
        // the arguments must be 0 or 1.
        ArrayList<String> years = new ArrayList<String>();
        Calendar currentYear = Calendar.getInstance();
        years.add(String.valueOf(currentYear.get(Calendar.YEAR)));
        currentYear.add(Calendar.YEAR, -1);
        years.add(String.valueOf(currentYear.get(Calendar.YEAR)));

        ArrayAdapter spinnerAdapterYear = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, years);
        spinnerAdapterYear.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_spinner_year.setAdapter(spinnerAdapterYear);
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
                selectedYear = (String) parent.getItemAtPosition(position);
                Log.e(TAG, selectedYear);

                if (yearisTouch) {
                    // selectedRegNo can still hold "All" when HitgetRegistrationNumber has set it
                    // to the first list entry; "All" is sent to the service as "0".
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
                // Selecting "All" stores "0", which the request takes as every vehicle of the
                // company.
                selectedRegNo = (String) parent.getItemAtPosition(position);
                if (selectedRegNo.equals("All")) {
                    selectedRegNo = "0";
                }
                if (regNoisTouch) {
                    new HitDashboardSummaryVehicleWise(selectedCompanyId, selectedRegNo, selectedMonth, selectedYear).execute();
                    regNoisTouch = false;
                } else if (isFirst) {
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
     * Holds its own copy of the filter values from construction time, so later spinner changes do
     * not alter a request already started; the result is applied to the shared list and list view.
     */
    class HitDashboardSummaryVehicleWise extends AsyncTask<String, String, String> {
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
            // The progress dialog is a shared singleton, so a dialog left open by an earlier
            // request is closed before a new one is shown.
            MyProgressBar.getInstance().dismissProgressDialog();
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... params) {
            // The parameters are added as plain text; only spaces are escaped in the next step,
            // and other characters go into the query unchanged.
            String url = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.DashboardSummaryVehicleWise + "clientId=" + clientID + "&registrationNo=" + regNo + "&month=" + month + "&year=" + year;
            url = url.replaceAll(" ", "%20");
            return UrlHit.getData(context, url);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            MyProgressBar.getInstance().dismissProgressDialog();
            // When isNetworkAvail is false the response is not read at all and only a toast is
            // shown; a null body with the network up leaves the list as it was.
            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {
                        JSONObject jobj = new JSONObject(s);
                        boolean result = jobj.getBoolean("Result");
                        if (result) {
                            JSONArray jsonArray = jobj.getJSONArray("Data");
                            // Clearing before the loop means a successful response fully replaces
                            // the rows from any earlier request. If a key is missing, getString
                            // throws, the catch below ends processing, and the list keeps only the
                            // rows parsed so far without any adapter update.
                            monthlyReportPojoArrayList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                VehicleMonthlyReportPojo monthlyReportPojo = new VehicleMonthlyReportPojo();
                                monthlyReportPojo.setDistanceTraveled(obj.getString("distanceTraveled"));
                                monthlyReportPojo.setMonth(obj.getString("month"));
                                monthlyReportPojo.setRegistrationNo(obj.getString("registrationNo"));
                                monthlyReportPojo.setHrsTraveled(obj.getString("hrsTraveled"));
                                monthlyReportPojo.setAcONOnMovement(obj.getString("acONOnIdling"));
                                monthlyReportPojo.setOverSpeeding(obj.getString("overSpeeding"));
                                monthlyReportPojo.setHrsIdling(obj.getString("hrsIdling"));
                                monthlyReportPojo.setAcONOnIdling(obj.getString("acONOnIdling"));
                                monthlyReportPojo.setAcONOnMovement(obj.getString("acONOnMovement"));
                                monthlyReportPojo.setNotMovedHrs(obj.getString("notMovedHrs"));
                                monthlyReportPojo.setCompanyName(obj.getString("companyName"));
                                monthlyReportPojo.setYear(obj.getString("year"));
                                monthlyReportPojoArrayList.add(monthlyReportPojo);
                            }
                            // A non-empty result gets a new adapter built with this request's
                            // month and clientID; an empty result only notifies the adapter from
                            // an earlier request, if one exists, after the list was cleared above.
                            if (monthlyReportPojoArrayList.size() > 0) {
                                vehiclewiseMonthlyReportsAdapter = new VehiclewiseMonthlyReportsAdapter(context, monthlyReportPojoArrayList, type, month, clientID);
                                listView.setAdapter(vehiclewiseMonthlyReportsAdapter);
                            } else if (vehiclewiseMonthlyReportsAdapter != null) {
                                vehiclewiseMonthlyReportsAdapter.notifyDataSetChanged();
                            }
                        } else {
                            int status = jobj.optInt("status");
                            // Status 2 starts the logout flow instead of showing the service's
                            // description; any other failure shows the description and empties the
                            // list.
                            if (status == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                Toast.makeText(context, jobj.getString("Description"), Toast.LENGTH_SHORT).show();
                                monthlyReportPojoArrayList.clear();
                                if (vehiclewiseMonthlyReportsAdapter != null) {
                                    vehiclewiseMonthlyReportsAdapter.notifyDataSetChanged();
                                }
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


    //get registeration number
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
            // The company id goes in as the clientList parameter; as in the report request, only
            // spaces are escaped.
            String url = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.getRegistrationNumber + "clientList=" + clientID;
            url = url.replaceAll(" ", "%20");
            return UrlHit.getData(context, url);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {
                        JSONObject jobj = new JSONObject(s);
                        // The list is reset to just "All" before the result is checked, so on a
                        // status 2 response it holds only "All" and the spinner is not refreshed.
                        registerationNumberArrList.clear();
                        registerationNumberArrList.add("All");
                        boolean result = jobj.getBoolean("result");
                        if (result) {
                            JSONArray jsonArray = jobj.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String registration_no = jsonArray.getJSONObject(i).getString("registration_no");
                                registerationNumberArrList.add(registration_no);
                            }
                            spinnerAdapterRegisterationNo = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, registerationNumberArrList);
                            spinnerAdapterRegisterationNo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_regNo.setAdapter(spinnerAdapterRegisterationNo);
                            // "All" was added above, so the list is never empty here and
                            // selectedRegNo always becomes "All".
                            if (registerationNumberArrList.size() > 0) {
                                selectedRegNo = registerationNumberArrList.get(0);
                            }
                        } else {
                            int status = jobj.optInt("status");
                            if (status == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                // On a failure other than status 2 the list is emptied completely,
                                // "All" included, before the existing spinner adapter, if any, is
                                // notified.
                                registerationNumberArrList.clear();
                                if (spinnerAdapterRegisterationNo != null) {
                                    spinnerAdapterRegisterationNo.notifyDataSetChanged();
                                }
                                Toast.makeText(context, jobj.getString("description"), Toast.LENGTH_SHORT).show();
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
}
