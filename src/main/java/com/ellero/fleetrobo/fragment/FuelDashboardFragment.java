/*
 * Fuel dashboard screen: the user picks a company, month and year from three spinners, and
 * HitDashboardSummary fetches fleet fuel totals for that selection and fills six text views. The
 * spinners share the selection fields and each has a touch flag, so only a selection the user
 * makes by touching a spinner sends a new request. The initial load is sent once from the year
 * listener, guarded by isFirst. Tapping any of the five summary tiles calls replaceFragment. It
 * opens FuelDashboardDetails with the current selection when CommonFunction.getFuelRegList returns
 * vehicles for the company.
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
import com.ellero.fleetrobo.pojo.FuelDashboardPojo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FuelDashboardFragment extends Fragment {

    Spinner spinner_companyName, spinner_spinner_year, spinner_spinner_month;
    String selectedMonth, selectedYear, selectedCompanyId;
    Context context;
    /**
     * Maps company id to name and is filled from the user's company rights; a repeated id keeps
     * the name of its last entry.
     */
    HashMap<String, String> hashMap = new HashMap<String, String>();

    TextView tv_monthly_moving, tv_monthly_Idling, tv_title, tv_distance_travelled, tv_fuelConsumption, tv_fuelTheft, tv_no_of_vehicles;
    LinearLayout ll_monthly_moving, ll_monthly_Idling, ll_distance_travelled, ll_fuel_consuption, ll_fueltheft;
    ImageView img_logo;
    String TAG = "CustomerDashboard";
    /**
     * Spinner positions of the latest selection, updated by the item listeners.
     */
    int selectedCompanyIdpos, selectedMonthpos, selectedYearpos;
    // Touch flags separate user selections from programmatic ones
    Boolean companyNameisTouch = false;
    Boolean monthisTouch = false;
    /**
     * isFirst stays true until the first untouched year selection has sent the initial request.
     */
    Boolean yearisTouch = false, isFirst;



    public FuelDashboardFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fuel_dashboard, null);
        context = getActivity();

        try {

            // The flags are reset on every view creation. When the view is rebuilt, for example on
            // returning from the details screen through the back stack, the initial request is
            // sent again.
            companyNameisTouch = false;
            monthisTouch = false;
            yearisTouch = false;
            isFirst = true;
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);

            img_logo.setVisibility(View.GONE);
            tv_title.setText("Fuel Dashboard");
            tv_title.setVisibility(View.VISIBLE);

            spinner_companyName = (Spinner) v.findViewById(R.id.spinner_company_name);
            spinner_spinner_year = (Spinner) v.findViewById(R.id.spinner_year);
            spinner_spinner_month = (Spinner) v.findViewById(R.id.spinner_month);

            ll_distance_travelled = (LinearLayout) v.findViewById(R.id.distance_travelled);
            ll_monthly_moving = (LinearLayout) v.findViewById(R.id.MovingDuration);
            ll_monthly_Idling = (LinearLayout) v.findViewById(R.id.Idling);
            ll_fuel_consuption = (LinearLayout) v.findViewById(R.id.ll_fuel_consuption);
            ll_fueltheft = (LinearLayout) v.findViewById(R.id.ll_fueltheft);

            tv_distance_travelled = (TextView) v.findViewById(R.id.txtdistance_travelled);
            tv_monthly_moving = (TextView) v.findViewById(R.id.txtacONOnMovement);
            tv_monthly_Idling = (TextView) v.findViewById(R.id.txtacONOnIdling);
            tv_fuelConsumption = (TextView) v.findViewById(R.id.txtfuel_consuption);
            tv_fuelTheft = (TextView) v.findViewById(R.id.txtfueltheft);
            tv_no_of_vehicles = (TextView) v.findViewById(R.id.txtno_of_vehicles);


            // Company spinner rows follow this list's order, so a row position indexes straight
            // into arrCopmanyrights.
            final ArrayList<CompanyPojo> arrCopmanyrights = GlobalVariables.userDetailsPojo.getArrCopmanyrights();
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < arrCopmanyrights.size(); i++) {
                hashMap.put(arrCopmanyrights.get(i).getCompanyId(), arrCopmanyrights.get(i).getCompanyName());
                list.add(arrCopmanyrights.get(i).getCompanyName());
            }

            ArrayAdapter<String> companyNameAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, list);
            companyNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_companyName.setAdapter(companyNameAdapter);


            // Returning false leaves the touch unconsumed, so the spinner still opens its
            // dropdown; the flag only marks that the next selection comes from the user.
            spinner_companyName.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    companyNameisTouch = true;

                    Log.e(TAG, "...companyNameisTouch is touch");
                    return false;
                }
            });


            spinner_companyName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    selectedCompanyIdpos = i;

                    // Taken by position, so companies sharing a name resolve to the one shown there.
                    selectedCompanyId = arrCopmanyrights.get(i).getCompanyId();


                    // Programmatic selections, such as the one the spinner makes when its adapter
                    // is set, arrive with the flag false and only update the fields. The flag is
                    // cleared after the request so that a later non-touch selection does not send
                    // another one.
                    if (companyNameisTouch) {

                        new HitDashboardSummary(selectedCompanyId, selectedMonth, selectedYear).execute();
                        Log.e(TAG, "selectedCompany");
                        companyNameisTouch = false;
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


            // Row positions 0 to 11 map to month numbers 1 to 12 in the listener below; for
            // example "Aug" at position 7 becomes "8".
            String[] month = new String[]{"Jan", "Feb", "March", "April", "May", "June", "July", "Aug", "Sep", "Oct", "Nov", "Dec"};
            ArrayAdapter<String> adapter_month = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, month);

            adapter_month.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_spinner_month.setAdapter(adapter_month);

            spinner_spinner_month.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    monthisTouch = true;

                    Log.e(TAG, "...monthisTouch is touch");
                    return false;
                }
            });


            spinner_spinner_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    selectedMonth = String.valueOf(i + 1);

                    Log.e(TAG, selectedMonth);

                    Log.e(TAG, "" + monthisTouch);
                    selectedMonthpos = i;
                    if (monthisTouch) {

                        new HitDashboardSummary(selectedCompanyId, selectedMonth, selectedYear).execute();
                        Log.e(TAG, "selectedMonth");
                        monthisTouch = false;
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Date.getMonth is zero-based like the spinner positions. In March it returns 2, which
            // selects "March" and gives selectedMonth "3".
            spinner_spinner_month.setSelection(new Date().getMonth());


            // There are two entries only: the current year at position 0, which the spinner
            // selects by default, and the previous year at position 1.
            ArrayList<String> list_year = new ArrayList<String>();
            Calendar mCalendar = Calendar.getInstance();
            list_year.add(String.valueOf(mCalendar.get(Calendar.YEAR)));
            mCalendar.add(Calendar.YEAR, -1);
            list_year.add(String.valueOf(mCalendar.get(Calendar.YEAR)));


            ArrayAdapter<String> adapter_year = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, list_year);

            adapter_year.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_spinner_year.setAdapter(adapter_year);

            spinner_spinner_year.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    yearisTouch = true;


                    Log.e(TAG, "...spinner_yearisTouch is touch");
                    return false;
                }
            });


            spinner_spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The year is taken as the row's text and sent exactly as shown, whereas the
                    // month is sent as a number.
                    selectedYear = (String) adapterView.getItemAtPosition(i);
                    Log.e(TAG, selectedYear);


                    selectedYearpos = i;
                    if (yearisTouch) {

                        new HitDashboardSummary(selectedCompanyId, selectedMonth, selectedYear).execute();
                        Log.e(TAG, "selectedYear");
                        yearisTouch = false;
                    } else {
                        // initial load once all spinners have a selection
                        if (isFirst) {
                            // The request uses whatever company and month the other listeners have
                            // stored by this time. isFirst is then cleared so that later
                            // programmatic year selections send nothing.
                            new HitDashboardSummary(selectedCompanyId, selectedMonth, selectedYear).execute();
                            isFirst = false;
                        }
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


            // Each of the five tiles leads to the same vehicle-wise details screen for the current
            // selection.
            ll_distance_travelled.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    replaceFragment("distancetravelled");

                }
            });

            ll_monthly_moving.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    replaceFragment("movingduration");

                }
            });
            ll_monthly_Idling.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    replaceFragment("monthlyIdling");
                }
            });
            ll_fuel_consuption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    replaceFragment("acONOnIdling");

                }
            });
            ll_fueltheft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    replaceFragment("acONOnMovement");

                }
            });


            Log.e(TAG, "onCreate");
        } catch (Exception e) {
            // Any failure during setup is only printed, and the partly wired view is still
            // returned.
            e.printStackTrace();
        }

        return v;
    }


    /**
     * Opens FuelDashboardDetails in place of this fragment, passing company, month and year as
     * string arguments under the keys that fragment reads. The company's fuel registration list is
     * checked first: if it is null or empty, "No Data found" is shown and nothing is replaced.
     */
    void replaceFragment(String key) {


        ArrayList<String> arrList = new CommonFunction().getFuelRegList(selectedCompanyId);
        if (arrList != null && arrList.size() > 0) {


            Fragment fragment = new FuelDashboardDetails();

            Bundle bundle = new Bundle();

            bundle.putString("selectedCompanyId", selectedCompanyId);
            bundle.putString("selectedMonth", selectedMonth);
            bundle.putString("selectedYear", selectedYear);


            fragment.setArguments(bundle);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            // The first two animations play on the forward replace, and the last two play when the
            // back stack is popped.
            ft.setCustomAnimations(
                    R.animator.fragment_slide_left_enter,
                    R.animator.fragment_slide_left_exit,
                    R.animator.fragment_slide_right_enter,
                    R.animator.fragment_slide_right_exit);
            // Adding to the back stack lets the back button restore this dashboard, whose view is
            // then created again.
            ft.replace(R.id.contentmain, fragment).addToBackStack(null).commit();
        } else {
            Toast.makeText(context, "No Data found", Toast.LENGTH_SHORT).show();

        }


    }


    /**
     * Fetches the company-level fuel summary for one client, month and year. The spinner listeners
     * start it with the selection current at that moment, and the values are copied into the task
     * rather than read when it runs.
     */
    class HitDashboardSummary extends AsyncTask<String, String, String> {


        String clientID = "", month = "", year = "";

        public HitDashboardSummary(String clientID, String month, String year) {
            this.clientID = clientID;
            this.month = month;
            this.year = year;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... params) {
            String responsejsonstr = null;
            // Unlike the details request, this query has no isAll parameter; spaces are encoded as
            // %20 before the call.
            String finalurl = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.companyFuelDashboard + "clientId=" + this.clientID + "&month=" + this.month + "&year=" + this.year;
            finalurl = finalurl.replaceAll(" ", "%20");


            responsejsonstr = UrlHit.getData(context, finalurl);
            return responsejsonstr;
        }

        @Override
        protected void onPostExecute(String responsestr) {
            super.onPostExecute(responsestr);
            MyProgressBar.getInstance().dismissProgressDialog();
            // When the network flag is false only a toast is shown, and the totals from the
            // previous selection remain. A null response with network available changes nothing.
            if (GlobalVariables.isNetworkAvail) {


                if (responsestr != null) {
                    try {
                        JSONObject responseobject = new JSONObject(responsestr);
                        if (responseobject.getBoolean("result")) {


                            JSONArray jsonArray = responseobject.getJSONArray("data");
                            ArrayList<FuelDashboardPojo> arrList = new ArrayList<>();
                            // A single pojo is reused for every element, so each pass overwrites
                            // the previous values and every list entry is the same object. With
                            // two elements, the text views end up showing the second element's
                            // figures.
                            FuelDashboardPojo pojo = new FuelDashboardPojo();

                            for (int i = 0; i < jsonArray.length(); i++) {


                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                pojo.setDistanceTraveled(jsonObject.getString("distanceTraveledFuel"));
                                pojo.setNumberOfVehicle(jsonObject.getString("fuelEnableCount"));
                                pojo.setHrsTraveled(jsonObject.getString("hrsTraveledFuel"));
                                pojo.setFuelConsumption(jsonObject.getString("fuelConsumption"));
                                pojo.setFuelTheft(jsonObject.getString("fuelTheft"));
                                pojo.setHrsIdlingFuel(jsonObject.getString("hrsIdlingFuel"));
                                arrList.add(pojo);

                            }

                            tv_fuelConsumption.setText(pojo.getFuelConsumption());
                            tv_fuelTheft.setText(pojo.getFuelTheft());
                            tv_distance_travelled.setText(pojo.getDistanceTraveled());
                            tv_monthly_Idling.setText(pojo.getHrsIdlingFuel());
                            tv_monthly_moving.setText(pojo.getHrsTraveled());
                            tv_no_of_vehicles.setText(pojo.getNumberOfVehicle());


                        } else {

                            // The totals are cleared before the message. If the description key is
                            // missing, getString throws JSONException; the catch then zeroes the
                            // totals again and no message appears.
                            zeroTotals();

                            Toast.makeText(context, responseobject.getString("description"), Toast.LENGTH_SHORT).show();


                        }
                    } catch (JSONException e) {
                        // A parse failure is logged and every total is zeroed.
                        e.printStackTrace();
                        zeroTotals();
                    }
                }
            } else {
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /** Shows 0 in every total, so figures from an earlier selection are not left on screen. */
    private void zeroTotals() {
        // This touches views, so it must run on the main thread; both callers are in
        // onPostExecute.
        tv_distance_travelled.setText("0");
        tv_monthly_Idling.setText("0");
        tv_monthly_moving.setText("0");
        tv_no_of_vehicles.setText("0");
        tv_fuelConsumption.setText("0");
        tv_fuelTheft.setText("0");
    }
}
