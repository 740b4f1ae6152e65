/*
 * Shows a monthly fleet summary for one company. Three spinners pick the company, month and year,
 * and a change made by touch starts a HitDashboardSummary task that fetches the summary and writes
 * its fields into the text views. The spinner listeners store the chosen company id, month number
 * and year, plus their positions, in shared fields that both the task and replaceFragment read.
 * Touch flags tell user picks apart from selections the spinners report on their own, and isFirst
 * lets the first year callback run the initial load. Tapping a metric row opens
 * CustomerDashboardMonthlyReportsDetails with the current selection.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.CompanyPojo;
import com.ellero.fleetrobo.pojo.CustomerDashboardDetailPojo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerDashboardFragment extends Fragment {
    Spinner spinner_companyName,spinner_spinner_year,spinner_spinner_month;
    /**
     * Maps company id to company name, built from the user's company rights, so a name picked in
     * the spinner can be turned back into its id.
     */
    HashMap<String,String> hashMap=new HashMap<>();
    Context context;
    ImageView img_logo;
    TextView tv_title,tv_acONOnIdling,tv_acONOnMovement,tv_distance_travelled,tv_monthly_Idling,tv_monthly_ac_usage,tv_monthly_moving,tv_monthly_overspeeding_duration;
    TextView tv_monthly_restduration,tv_no_of_vehicles;
    /**
     * Set by the spinner listeners and read by HitDashboardSummary and replaceFragment.
     * selectedMonth holds a 1-based month number as text, and selectedYear holds the year text
     * shown in the spinner.
     */
    String selectedCompanyId,selectedMonth,selectedYear;
    /**
     * Spinner positions, sent with the chosen values so the details screen gets both.
     */
    int selectedCompanyIdpos,selectedMonthpos,selectedYearpos;
    String TAG="CustomerDashboard";
    /**
     * Each touch flag is set by a spinner's touch listener and cleared once that spinner's
     * selection callback has sent a request. It stays set if no selection callback follows the
     * touch. isFirst is set in onCreateView and cleared by the year listener after the initial
     * load.
     */
    Boolean companyNameisTouch=false,monthisTouch=false,yearisTouch=false,isFirst;

    LinearLayout ll_acONOnIdling,ll_acONOnMovement,ll_distance_travelled,ll_monthly_moving,ll_monthly_Idling,ll_monthly_ac_usage,ll_monthly_overspeeding_duration;
    LinearLayout ll_monthly_retsduration;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating without a parent means the layout params of the root in the layout file are
        // not applied from a container.
        View view = inflater.inflate(R.layout.customer_dashboarddetails, null);
        context = getActivity();
        try {
            companyNameisTouch = false;
            monthisTouch = false;
            yearisTouch = false;
            isFirst=true;
            // The logo and title live in the host activity's layout, so they are found through the
            // container's root view instead of this fragment's view. A missing container ends up
            // in the catch block below.
            img_logo = container.getRootView().findViewById(R.id.img_logo);
            tv_title = container.getRootView().findViewById(R.id.title);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("Customer Dashboard");
            tv_title.setVisibility(View.VISIBLE);

            spinner_companyName = view.findViewById(R.id.spinner_company_name);
            spinner_spinner_year= view.findViewById(R.id.spinner_year);
            spinner_spinner_month = view.findViewById(R.id.spinner_month);
            ll_distance_travelled = view.findViewById(R.id.distance_travelled);
            ll_monthly_moving = view.findViewById(R.id.monthly_moving);
            ll_monthly_Idling = view.findViewById(R.id.monthly_Idling);
            ll_monthly_retsduration = view.findViewById(R.id.monthly_retsduration);
            ll_monthly_ac_usage = view.findViewById(R.id.monthly_ac_usage);
            ll_acONOnIdling = view.findViewById(R.id.acONOnIdling);
            ll_acONOnMovement = view.findViewById(R.id.acONOnMovement);
            ll_monthly_overspeeding_duration = view.findViewById(R.id.monthly_overspeeding_duration);

            tv_distance_travelled = view.findViewById(R.id.txtdistance_travelled);
            tv_monthly_moving = view.findViewById(R.id.txtmonthly_moving);
            tv_monthly_Idling = view.findViewById(R.id.txtmonthly_Idling);
            tv_monthly_restduration = view.findViewById(R.id.txtmonthly_retsduration);
            tv_monthly_ac_usage = view.findViewById(R.id.txtmonthly_ac_usage);
            tv_acONOnIdling = view.findViewById(R.id.txtacONOnIdling);
            tv_acONOnMovement = view.findViewById(R.id.txtacONOnMovement);
            tv_monthly_overspeeding_duration = view.findViewById(R.id.txtoverspeeding_duration);
            tv_no_of_vehicles = view.findViewById(R.id.txtno_of_vehicles);


            // Each company right adds its name to the spinner list and its id to hashMap. If two
            // rights share an id, the later name replaces the earlier one in the map but both
            // names stay in the spinner.
            ArrayList<CompanyPojo> arrCopmanyrights = GlobalVariables.userDetailsPojo.getArrCopmanyrights();
            ArrayList<String> companyNames = new ArrayList<String>();
            for (int i = 0; i < arrCopmanyrights.size(); i++) {
                hashMap.put(arrCopmanyrights.get(i).getCompanyId(), arrCopmanyrights.get(i).getCompanyName());

                companyNames.add(arrCopmanyrights.get(i).getCompanyName());
            }
            /* Create an Array Adapter for the spinner*/
            ArrayAdapter<String> spinnerAda = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, companyNames);
            spinnerAda.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_companyName.setAdapter(spinnerAda);
            // Returning false lets the spinner still handle the touch and open its dropdown. The
            // flag only marks that the next selection came from the user.
            spinner_companyName.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    companyNameisTouch = true;
                    Log.e(TAG, "...companyNameisTouch is touch");
                    return false;
                }
            });
            spinner_companyName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The spinner holds names only, so the id is found by scanning hashMap for an
                    // entry whose name equals the picked item. If several ids share that name, the
                    // last match in the map's unspecified iteration order wins, and if none
                    // matches the id stays empty.
                    String item = (String) parent.getItemAtPosition(position);

                     /*Reset Selected data*/
                    selectedCompanyId = "";

                    selectedCompanyIdpos = position;
                    /*Storing the companyid of selected company*/

                    for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();

                        if (value.equals(item))
                            selectedCompanyId = key;
                    }
                    // Selections the spinner reports after setAdapter or setSelection arrive
                    // without a touch and only update the fields. Only a touched change fetches
                    // new data.
                    if (companyNameisTouch) {
                        new HitDashboardSummary(selectedCompanyId, selectedMonth, selectedYear).execute();
                        Log.e(TAG, "selectedCompany");
                        companyNameisTouch = false;
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }


            });




        /*Populating Month */
            final String months[] = {"Jan", "Feb", "March",
                    "April", "May", "June", "July",
                    "Aug", "Sep", "Oct", "Nov", "Dec"};

            ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, months);
            monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_spinner_month.setAdapter(monthAdapter);
            spinner_spinner_month.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    monthisTouch = true;
                    Log.e(TAG, "...monthisTouch is touch");
                    return false;
                }
            });
            spinner_spinner_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Positions run from 0 to 11, so "Jan" at position 0 becomes month "1" and
                    // "Dec" at position 11 becomes "12", the number sent as the month parameter.
                    selectedMonth = String.valueOf(position + 1);

                    Log.e(TAG, selectedMonth);
                    Log.e(TAG, monthisTouch + "");

                    selectedMonthpos = position;
                    if (monthisTouch) {
                        new HitDashboardSummary(selectedCompanyId, selectedMonth, selectedYear).execute();
                        Log.e(TAG, "selectedMonth");

                        monthisTouch = false;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            /*Setting Month according to system*/
            spinner_spinner_month.setSelection(new Date().getMonth());
/*-------------------------------------------- Populating year ------------------------------------------------*/
            ArrayList<String> arr = new ArrayList<String>();
            // Only two years are offered, the current one at position 0 and the one before it at
            // position 1. Calendar.add rolls the year back so the second entry is always one less.
            Calendar calendar = Calendar.getInstance();
            int currentyear = calendar.get(Calendar.YEAR);
            arr.add(String.valueOf(currentyear));
            calendar.add(Calendar.YEAR, -1);
            arr.add(String.valueOf(calendar.get(Calendar.YEAR)));

            ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arr);
            yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_spinner_year.setAdapter(yearAdapter);
            spinner_spinner_year.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    yearisTouch = true;
                    Log.e(TAG, "...spinner_yearisTouch is touch");
                    return false;
                }
            });
            /*The first year selection also triggers the initial summary load*/
            spinner_spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    selectedYear = (String) parent.getItemAtPosition(position);
                    Log.e(TAG, selectedYear);
                    selectedYearpos = position;

                    // A touched change fetches data as the other spinners do. With no touch and
                    // isFirst still true, this callback runs the first load and then clears
                    // isFirst, so later non-touch year callbacks fetch nothing. That request uses
                    // whatever company and month values the other listeners have stored by then.
                    if (yearisTouch) {
                        new HitDashboardSummary(selectedCompanyId, selectedMonth, selectedYear).execute();
                        Log.e(TAG, "selectedYear");
                        yearisTouch = false;
                    } else if (isFirst) {
                        new HitDashboardSummary(selectedCompanyId, selectedMonth, selectedYear).execute();
                        isFirst = false;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            //event listeners
            ll_distance_travelled.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    replaceFragment("distancetravelled");
                }
            });
            ll_monthly_moving.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    replaceFragment("movingduration");
                }
            });
            ll_monthly_Idling.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    replaceFragment("monthlyIdling");
                }
            });

            ll_acONOnIdling.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    replaceFragment("acONOnIdling");
                }
            });
            ll_acONOnMovement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    replaceFragment("acONOnMovement");
                }
            });

            ll_monthly_overspeeding_duration.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    replaceFragment("overSpeeding");
                }
            });
            ll_monthly_retsduration.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    replaceFragment("restDuration");
                }
            });
            Log.e(TAG,"onCreate");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Packs the current company, month and year, their spinner positions and the row type into the
     * arguments bundle, then swaps the details fragment into contentmain.
     */
    void replaceFragment(String type)
    {
        Fragment fragment = new CustomerDashboardMonthlyReportsDetails();
        Bundle bundle = new Bundle();
        bundle.putString("selectedCompanyId", selectedCompanyId);
        bundle.putString("selectedMonth", selectedMonth);
        bundle.putString("selectedYear", selectedYear);
        bundle.putInt("selectedCompanyIdpos", selectedCompanyIdpos);
        bundle.putInt("selectedMonthpos", selectedMonthpos);
        bundle.putInt("selectedYearpos", selectedYearpos);
        bundle.putString("type", type);

        Log.e(TAG, "selectedCompanyIdpos " + selectedCompanyIdpos);
        Log.e(TAG, "selectedMonthpos " + selectedMonthpos);
        Log.e(TAG, "selectedYearpos " + selectedYearpos);

        fragment.setArguments(bundle);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // The four animators are enter, exit, pop enter and pop exit. The last two play when the
        // back stack returns to this dashboard.
        ft.setCustomAnimations(R.animator.fragment_slide_left_enter,
                R.animator.fragment_slide_left_exit,
                R.animator.fragment_slide_right_enter,
                R.animator.fragment_slide_right_exit);
        // addToBackStack(null) lets the back button pop the details screen and show this dashboard
        // again.
        ft.replace(R.id.contentmain, fragment).addToBackStack(null).commit();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fetches one dashboard summary for a company, month and year. The values are taken through
     * the constructor, so the varargs passed to execute are ignored. Each selection change creates
     * a new instance, because an AsyncTask can be executed only once.
     */
    class HitDashboardSummary extends AsyncTask<String, String, String> {

        String clientID, month, year, url;

        public HitDashboardSummary(String clientID, String month, String year) {
            this.clientID = clientID;
            this.month = month;
            this.year = year;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the request. The dialog is dismissed at the start of
            // onPostExecute, so it closes whatever the response is.
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }


        @Override
        protected String doInBackground(String... params) {
            // Builds a GET query from the constructor values. A null value is written as the text
            // "null". For example, client "12" and month "3" give "...clientId=12&month=3&year="
            // followed by the year text.
            url = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.DashboardSummary + "clientId=" + clientID + "&month=" + month + "&year=" + year;
            // Only spaces are encoded, as %20. Other characters in the values go into the URL as
            // they are.
            url = url.replaceAll(" ", "%20");
            String response = UrlHit.getData(context, url);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            MyProgressBar.getInstance().dismissProgressDialog();
            // The network flag is checked before the response. When it is false, only a "No
            // network" toast is shown and the views keep their old values.
            if (GlobalVariables.isNetworkAvail) {


                if (s != null) {
                    try {
                        JSONObject ob = new JSONObject(s);
                        // getBoolean throws a JSONException if "result" is missing or not a
                        // boolean. That exception is caught below, and the views are left
                        // unchanged.
                        if (ob.getBoolean("result")) {


                            JSONArray arr = ob.getJSONArray("data");
                            ArrayList<CustomerDashboardDetailPojo> groupDatavalue = new ArrayList<CustomerDashboardDetailPojo>();
                            // One object is created before the loop and filled again for every
                            // element. groupDatavalue therefore holds the same object several
                            // times, and the views show the last element's values. With two
                            // elements, both list entries carry the second element's fields.
                            CustomerDashboardDetailPojo customerDashboardDetailPojo = new CustomerDashboardDetailPojo();
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject object1 = arr.getJSONObject(i);
                                // getString throws if any of these keys is missing. The object is
                                // then left partly filled and the views below are not updated.
                                customerDashboardDetailPojo.setAcONOnMovement(object1.getString("acONOnMovement"));
                                customerDashboardDetailPojo.setAcOFFMoving(object1.getString("acOFFMoving"));
                                customerDashboardDetailPojo.setDistanceTraveled(object1.getString("distanceTraveled"));
                                customerDashboardDetailPojo.setNumberOfVehicle(object1.getString("numberOfVehicle"));
                                customerDashboardDetailPojo.setOverSpeeding(object1.getString("overSpeeding"));
                                customerDashboardDetailPojo.setHrsTraveled(object1.getString("hrsTraveled"));
                                customerDashboardDetailPojo.setHrsIdling(object1.getString("hrsIdling"));
                                customerDashboardDetailPojo.setAcONOnIdling(object1.getString("acONOnIdling"));
                                customerDashboardDetailPojo.setNotMovedHrs(object1.getString("notMovedHrs"));


                                groupDatavalue.add(customerDashboardDetailPojo);
                            }
                            // Runs after the loop, so an empty data array shows whatever a freshly
                            // built object returns from its getters.
                            tv_acONOnIdling.setText(customerDashboardDetailPojo.getAcONOnIdling());
                            tv_acONOnMovement.setText(customerDashboardDetailPojo.getAcONOnMovement());
                            tv_distance_travelled.setText(customerDashboardDetailPojo.getDistanceTraveled());
                            tv_monthly_Idling.setText(customerDashboardDetailPojo.getHrsIdling());
                            tv_monthly_moving.setText(customerDashboardDetailPojo.getHrsTraveled());
                            tv_monthly_overspeeding_duration.setText(customerDashboardDetailPojo.getOverSpeeding());
                            tv_no_of_vehicles.setText(customerDashboardDetailPojo.getNumberOfVehicle());
                            tv_monthly_restduration.setText(customerDashboardDetailPojo.getNotMovedHrs());
                            tv_monthly_ac_usage.setText(customerDashboardDetailPojo.getAcOFFMoving());

                        } else {
                            // optInt returns 0 when "status" is absent, so only an explicit status
                            // of 2 triggers logout. In that branch the views are not cleared.
                            if (ob.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                // Any other failure clears every metric so figures from an earlier
                                // selection are not left on screen, then shows the server's
                                // description. getString throws if "description" is missing, and
                                // by then the views are already blank.
                                tv_acONOnIdling.setText("");
                                tv_acONOnMovement.setText("");
                                tv_distance_travelled.setText("");
                                tv_monthly_Idling.setText("");
                                tv_monthly_moving.setText("");
                                tv_monthly_overspeeding_duration.setText("");
                                tv_no_of_vehicles.setText("");
                                tv_monthly_restduration.setText("");
                                tv_monthly_ac_usage.setText("");
                                Toast.makeText(context, ob.getString("description"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException jse) {
                        jse.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
