/*
 * Builds a monthly distance-travelled report form: the user picks a company, vehicle registration,
 * month and year from spinners, and the submit button sends those picks to the report service on a
 * background task. Each spinner listener stores its pick in a fragment field, and submit only
 * sends a request when all four are set. A successful response is parsed into
 * VehicleMonthlyReportPojo rows, which go in a Bundle to DistancetravelledDetailsFragment. That
 * fragment then replaces the activity's main content, with a back-stack entry so Back returns to
 * this form. A second task can refill the registration spinner from the service, putting "All"
 * first.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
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
import com.ellero.fleetrobo.pojo.VehicleMonthlyReportPojo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistanceTravelReportFragment extends Fragment {
    /**
     * Set from getActivity in onCreateView and used by the adapters, tasks and toasts; the report
     * task also casts it to Activity to reach the fragment manager.
     */
    Context context;
    ImageView img_logo;
    TextView tv_title;
    Spinner spinner_companyName,spinner_spinner_year,spinner_spinner_month,spinner_RegisterationNo;
    /**
     * Current picks, written only by the spinner listeners; each stays null until its spinner
     * first reports a selection, which is what submit checks. selectedMonth holds "1" to "12", not
     * the month label.
     */
    String selectedCompanyId,selectedYear,selectedMonth,selectedRegNo;

    ArrayAdapter spinnerAdapterRegisterationNo;
    /**
     * Maps company id to company name for every company the user has rights to; if an id repeats,
     * the last name seen wins.
     */
    HashMap<String,String> hashMap = new HashMap<>();
    Button btnsubmit;
    String TAG ="DistanceTravelReport";

    /**
     * Replaced on each company selection by the list from getRegList with "All" at index 0;
     * HitgetRegistrationNumber instead clears and refills this same list object.
     */
    ArrayList<String> registerationNumberArrList = new ArrayList<>();
    CommonFunction commonFunction = new CommonFunction();
    /**
     * Cleared before each parse so rows from an earlier submit never mix into the next report;
     * this same list object is what gets placed in the Bundle.
     */
    ArrayList<VehicleMonthlyReportPojo> monthlyReportPojoArrayList = new ArrayList<>();

    LinearLayout ll_rootlayout;
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedview = inflater.inflate(R.layout.distancetravel_reportlayout, null);
        context = getActivity();

        // The logo and title belong to the hosting activity's layout, reached through the
        // container's root view; this screen hides the logo and shows its own title.
        img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
        tv_title = (TextView) container.getRootView().findViewById(R.id.title);
        img_logo.setVisibility(View.GONE);
        tv_title.setText("Distance Travelled Report");
        tv_title.setVisibility(View.VISIBLE);

        spinner_companyName =  (Spinner)inflatedview.findViewById(R.id.spinner_company_name);
        spinner_spinner_year =  (Spinner)inflatedview.findViewById(R.id.spinner_year);
        spinner_spinner_month =  (Spinner)inflatedview.findViewById(R.id.spinner_month);
        spinner_RegisterationNo =  (Spinner)inflatedview.findViewById(R.id.spinner_RegisterationNo);
        btnsubmit = (Button)inflatedview.findViewById(R.id.btnsubmit) ;
        ll_rootlayout = (LinearLayout)inflatedview.findViewById(R.id.ll_rootlayout) ;

        btnsubmit.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));

        // Companies come from the logged-in user's details; companylist is built in the same
        // order, so a spinner position indexes both lists alike.
        ArrayList<CompanyPojo> arrCopmanyrights = GlobalVariables.userDetailsPojo.getArrCopmanyrights();
        final ArrayList<String> companylist = new ArrayList<>();
        for (int i = 0 ; i< arrCopmanyrights.size() ;i++) {
            hashMap.put(arrCopmanyrights.get(i).getCompanyId(), arrCopmanyrights.get(i).getCompanyName());
            companylist.add(arrCopmanyrights.get(i).getCompanyName());
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, companylist);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_companyName.setAdapter(dataAdapter);
        spinner_companyName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Taken by position, so companies sharing a name resolve to the one shown there.
                selectedCompanyId = arrCopmanyrights.get(position).getCompanyId();

                // An empty company id skips the lookup, so the previous registration list is kept
                // and re-bound below.
                if(selectedCompanyId.length()>0){
                    registerationNumberArrList = commonFunction.getRegList(selectedCompanyId);
                    // "All" goes first so it is the default vehicle choice after every company
                    // change.
                    registerationNumberArrList.add(0, "All");
                }

                // A fresh adapter is bound each time, so the vehicle spinner always shows the list
                // for the company just chosen.
                spinnerAdapterRegisterationNo = new ArrayAdapter<String>
                        (context, android.R.layout.simple_spinner_item,registerationNumberArrList);
                spinnerAdapterRegisterationNo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_RegisterationNo.setAdapter(spinnerAdapterRegisterationNo);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Position 0 is January, so positions line up with zero-based month numbers.
        String[] monthArray = {"Jan", "Feb", "March", "April", "May", "June","July","Aug","Sep","Oct","Nov","Dec"};
        ArrayAdapter spinnerAdapter = new ArrayAdapter<String>
                (context, android.R.layout.simple_spinner_item,monthArray);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_spinner_month.setAdapter(spinnerAdapter);
        spinner_spinner_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
                public void onItemSelected(AdapterView<?> parent,
                                           View view, int position, long id) {

                  // Spinner positions are zero-based, so "March" at position 2 is stored as "3".
                  selectedMonth =String.valueOf(position+1);
                    Log.e(TAG,selectedMonth);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        spinner_RegisterationNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                // Stores the shown label, which is either "All" or a registration number.
                selectedRegNo = (String) parent.getItemAtPosition(position);
                Log.e(TAG,selectedRegNo);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Date d = new Date();
         // Date.getMonth is zero-based like the spinner, so the current month is preselected; in
         // October it returns 9, selecting "Oct".
         int  curr_month = d.getMonth();
        spinner_spinner_month.setSelection(curr_month);

        // Only two years are offered, the current one first so it is the default: a current year Y
        // gives [Y, Y-1].
        final ArrayList<String> yearlist = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        final String fillcurrentYear = String.valueOf(currentYear);

        yearlist.add(fillcurrentYear);
        calendar.add(Calendar.YEAR, -1);
        int previousYear = calendar.get(Calendar.YEAR);
        String fillpreviousYear = String.valueOf(previousYear);
        yearlist.add(fillpreviousYear);

        ArrayAdapter<String> dataAdapterYear = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, yearlist);
        dataAdapterYear.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_spinner_year.setAdapter(dataAdapterYear);
        spinner_spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedYear = (String) parent.getItemAtPosition(position);
                Log.e(TAG,selectedYear);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All four picks must be non-null; otherwise a short snackbar is shown and no
                // request is made.
                if(selectedCompanyId !=null && selectedRegNo!=null && selectedMonth !=null && selectedYear!=null){
                    // "All" vehicles is requested with registration number "0"
                    if(selectedRegNo.equals("All")){
                        new HitDashboardSummaryVehicleWise( selectedCompanyId,"0",selectedMonth,selectedYear).execute();
                    }else{
                        new HitDashboardSummaryVehicleWise( selectedCompanyId,selectedRegNo,selectedMonth,selectedYear).execute();
                    }

                }else {
                    Snackbar.make(ll_rootlayout, "All fields required", Snackbar.LENGTH_SHORT).show();
                }

            }
        });


        return inflatedview;
    }

    /**
     * Fetches the vehicle-wise summary for one company, registration, month and year off the main
     * thread, then parses it on the main thread. The values are copied into fields at submit time,
     * so changing a spinner later does not alter a request already running.
     */
    class HitDashboardSummaryVehicleWise extends AsyncTask<String,String,String>{
        String clientID;
        String regNo;
        String month;
        String year;

        public HitDashboardSummaryVehicleWise(String clientID, String regNo, String month, String year) {
            this.clientID = clientID;
            this.regNo = regNo;
            this.month = month;
            this.year = year;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog shown here is dismissed first thing in onPostExecute, so it closes on
            // every outcome, including a null response.
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... params) {

            // Values are appended unencoded; only spaces are escaped next, so a registration "AB
            // 12" is sent as "AB%2012".
            String url = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.DashboardSummaryVehicleWise + "clientId=" + clientID + "&registrationNo=" + regNo+ "&month=" + month+ "&year=" + year;
         url = url.replaceAll(" ","%20");

            // Runs on the background thread; a null result is handled in onPostExecute.
            return UrlHit.getData(context,url);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            MyProgressBar.getInstance().dismissProgressDialog();

            // With the network flag set but a null response, nothing at all is shown to the user.
            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // This endpoint uses capitalised keys ("Result", "Data", "Description").
                        // org.json keys are case-sensitive, and getBoolean throws if the key is
                        // missing; that exception is reported to the user below.
                        Boolean Result = jsonObject.getBoolean("Result");
                        if (Result) {
                            // With Result true, "Data" must be present or the JSONException path
                            // shows the failure toast.
                            JSONArray dataarray = jsonObject.getJSONArray("Data");

                            monthlyReportPojoArrayList.clear();

                            // Every field is read with getString, so one missing key in any row
                            // aborts the whole report with the failure toast.
                            for(int i=0 ; i<dataarray.length() ; i++){
                                JSONObject jsonObject1 = dataarray.getJSONObject(i);
                                VehicleMonthlyReportPojo vehicleMonthlyReportPojo1 = new VehicleMonthlyReportPojo();
                                vehicleMonthlyReportPojo1.setDistanceTraveled(jsonObject1.getString("distanceTraveled"));
                                vehicleMonthlyReportPojo1.setMonth(jsonObject1.getString("month"));
                                vehicleMonthlyReportPojo1.setRegistrationNo(jsonObject1.getString("registrationNo"));
                                vehicleMonthlyReportPojo1.setHrsTraveled(jsonObject1.getString("hrsTraveled"));
                                vehicleMonthlyReportPojo1.setAcONOnMovement(jsonObject1.getString("acONOnIdling"));
                                vehicleMonthlyReportPojo1.setOverSpeeding(jsonObject1.getString("overSpeeding"));
                                vehicleMonthlyReportPojo1.setHrsIdling(jsonObject1.getString("hrsIdling"));
                                vehicleMonthlyReportPojo1.setAcONOnIdling(jsonObject1.getString("acONOnIdling"));
                                vehicleMonthlyReportPojo1.setAcONOnMovement(jsonObject1.getString("acONOnMovement"));
                                vehicleMonthlyReportPojo1.setNotMovedHrs(jsonObject1.getString("notMovedHrs"));
                                vehicleMonthlyReportPojo1.setCompanyName(jsonObject1.getString("companyName"));
                                vehicleMonthlyReportPojo1.setYear(jsonObject1.getString("year"));
                                monthlyReportPojoArrayList.add(vehicleMonthlyReportPojo1);
                            }

                            // An empty Data array leaves the user on this form with no message.
                            if (monthlyReportPojoArrayList.size() > 0) {
                                // Replacing contentmain with addToBackStack keeps this form, with
                                // its picks, reachable by Back; the four animators slide the
                                // screens left on entry and right on return.
                                FragmentTransaction transaction = ((Activity) context).getFragmentManager().beginTransaction();
                                DistancetravelledDetailsFragment fragment = new DistancetravelledDetailsFragment();
                                Log.e(TAG,"selectedMonth:" + selectedMonth);
                                Bundle bundle = new Bundle();
                                // The details fragment reads these two keys back by the same
                                // names, so both sides must stay in step.
                                bundle.putSerializable("monthlyReportPojoArrayList", monthlyReportPojoArrayList);
                                bundle.putString("ClientId",selectedCompanyId);
                                fragment.setArguments(bundle);
                                transaction.setCustomAnimations(R.animator.fragment_slide_left_enter,
                                        R.animator.fragment_slide_left_exit,
                                        R.animator.fragment_slide_right_enter,
                                        R.animator.fragment_slide_right_exit);
                                transaction.replace(R.id.contentmain, fragment).addToBackStack(null).commit();
                            }


                        }else {

                            // Status 2 logs the user out; any other failure shows the server's
                            // Description text.
                            if (jsonObject.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            }else {
                                Toast.makeText(context, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Unable to load report", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Fetches registration numbers for a client id and rebuilds the vehicle spinner in place with
     * "All" first. Unlike the report endpoint, this one uses lowercase keys "result", "data" and
     * "description".
     */
    class HitgetRegistrationNumber extends AsyncTask<String,String,String>{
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

                String url1 = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.getRegistrationNumber + "clientList=" + clientID;
            // Only spaces are escaped; other characters in the client id go into the query
            // unencoded.
            url1 = url1.replaceAll(" ","%20");

            return UrlHit.getData(context,url1);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if(GlobalVariables.isNetworkAvail){
                if(s!=null){
                    try{
                        JSONObject jsonObject = new JSONObject(s);
                        // The list is reset to just "All" before the result is checked, so stale
                        // numbers never survive a response that parses.
                        registerationNumberArrList.clear();
                        registerationNumberArrList.add("All");
                        Boolean result = jsonObject.getBoolean("result");
                        if(result){
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                          for(int i=0 ; i<jsonArray.length() ;i++ ){
                              JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                              String   regNumber = (jsonObject1.getString("registration_no"));
                              registerationNumberArrList.add(regNumber);
                          }
                            spinnerAdapterRegisterationNo = new ArrayAdapter<String>
                                    (context, android.R.layout.simple_spinner_item,registerationNumberArrList);
                            spinnerAdapterRegisterationNo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_RegisterationNo.setAdapter(spinnerAdapterRegisterationNo);

                            // Always true here because "All" was added first, so the selection
                            // resets to "All" after every refill.
                            if(registerationNumberArrList.size()>0){
                                selectedRegNo =registerationNumberArrList.get(0);
                            }

                        }else {
                            if (jsonObject.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            }else {
                                // On a non-logout failure even "All" is removed, leaving the
                                // vehicle spinner empty until the next refill.
                                registerationNumberArrList.clear();
                                if(spinnerAdapterRegisterationNo != null)
                                spinnerAdapterRegisterationNo.notifyDataSetChanged();
                                Toast.makeText(context, jsonObject.getString("description"), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }catch (JSONException e){
                        // Parse errors are only logged here, with no toast to the user, unlike the
                        // report task.
                        e.printStackTrace();
                    }
                }

            }else {
                // The message differs from the report task's "No network" only in its capital N.
                Toast.makeText(context, "No Network", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
