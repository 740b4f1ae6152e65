/*
 * Shows a company's monthly counts for nine driving events and lets the user move into a detail
 * screen. Three spinners (company, month, year) write the shared fields selectedCompanyId,
 * selectedMonth and selectedYear. Each selection the user makes by touch runs a new
 * HitdriverDashboardCompanyWise task with those fields. So does the year spinner's first untouched
 * selection. The task calls a web service, parses the JSON reply and writes the nine counts into
 * text views. Tapping any of the nine tiles calls replaceFragment, which passes the same fields
 * and the spinner positions to DriverBehaviorMonthlyDetailFragment.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.CompanyPojo;
import com.ellero.fleetrobo.pojo.DriverBehaviourDashboardPojo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverBehaviourDashboard extends Fragment {
    Context context;
    LinearLayout ll_rootlayout, ll_root;
    Spinner spinner_companyName,spinner_spinner_month,spinner_spinner_year;
    /**
     * Maps company id to company name. The company listener scans it in reverse to find an id from
     * the chosen name. If two ids share a name, the last match in the map's iteration order wins.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    Button btnsubmit;
    ImageView img_logo;
    TextView tv_title;
    String TAG = "CustomerDashboard";
    /**
     * Shared filter state: the spinner listeners write it, and both the request task and
     * replaceFragment read it. selectedMonth is one-based text, so the spinner item at position 2
     * ("March") gives "3".
     */
    String selectedCompanyId, selectedMonth, selectedYear;
    /**
     * Spinner positions that go with the values above; replaceFragment passes them on under their
     * own keys.
     */
    int selectedCompanyIdpos,selectedMonthpos,selectedYearpos;
    /**
     * The touch flags tell a selection the user made apart from the callbacks a spinner fires on
     * its own. onTouch sets a flag and the matching onItemSelected clears it. isFirst allows
     * exactly one untouched load per created view.
     */
    Boolean companyNameisTouch = false, monthisTouch = false, yearisTouch = false,isFirst;
    LinearLayout ll_overspeed,ll_sudden_acceleration,ll_suddensteering,ll_harshBrakingg,ll_PowerCutOFF,ll_LowBattery,ll_CaseTampering,ll_Panic,ll_collision;

    TextView txtoverspeed,txtsudden_acceleration,txtsuddensteering,txtharshBrakingg,txPowerCutOFF,txtLowBattery,txtCaseTampering,txtPanic,txtCollision;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = (View) inflater.inflate(R.layout.driverbehaviourdashboard_detailslayout, null);
        final View view = rootView;
        context = getActivity();
        // Any exception during setup, such as a null container, is only printed. The view is then
        // returned with whatever was wired before the failure.
        try
        {

            // The fields outlive the view when this fragment comes back from the back stack.
            // Resetting them here makes each new view start with no pending touch and with a fresh
            // initial load allowed.
            companyNameisTouch = false;
            monthisTouch = false;
            yearisTouch = false;
            isFirst=true;
            // The logo and title live in the activity's layout, not this fragment's, so they are
            // found through the container's root view.
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("Driving Behavior Dashboard");
            tv_title.setVisibility(View.VISIBLE);

            spinner_companyName = (Spinner) view.findViewById(R.id.spinner_company_name);
            spinner_spinner_year = (Spinner) view.findViewById(R.id.spinner_year);
            spinner_spinner_month= (Spinner) view.findViewById(R.id.spinner_month);
            ll_rootlayout = (LinearLayout) view.findViewById(R.id.ll_rootlayout);
            ll_root = (LinearLayout) view.findViewById(R.id.ll_root);
            ll_overspeed= (LinearLayout) view.findViewById(R.id.ll_overspeed);
            ll_sudden_acceleration= (LinearLayout) view.findViewById(R.id.ll_sudden_acceleration);
            ll_suddensteering = (LinearLayout) view.findViewById(R.id.ll_suddensteering);
            ll_harshBrakingg = (LinearLayout) view.findViewById(R.id.ll_harshBrakingg);
            ll_PowerCutOFF = (LinearLayout) view.findViewById(R.id.ll_PowerCutOFF);
            ll_LowBattery = (LinearLayout) view.findViewById(R.id.ll_LowBattery);
            ll_CaseTampering = (LinearLayout) view.findViewById(R.id.ll_CaseTampering);
            ll_Panic= (LinearLayout) view.findViewById(R.id.ll_Panic);
            ll_collision = (LinearLayout) view.findViewById(R.id.ll_collision);

            txtoverspeed= (TextView) view.findViewById(R.id.txtoverspeed);
            txtsudden_acceleration = (TextView) view.findViewById(R.id.txtsudden_acceleration);
            txtsuddensteering = (TextView) view.findViewById(R.id.txtsuddensteering);
            txtharshBrakingg = (TextView) view.findViewById(R.id.txtharshBrakingg);
            txPowerCutOFF = (TextView) view.findViewById(R.id.txPowerCutOFF);
            txtLowBattery = (TextView) view.findViewById(R.id.txtLowBattery);
            txtCaseTampering = (TextView) view.findViewById(R.id.txtCaseTampering);
            txtPanic = (TextView) view.findViewById(R.id.txtPanic);
            txtPanic= (TextView) view.findViewById(R.id.txtPanic);
            txtCollision = (TextView) view.findViewById(R.id.txtCollision);
            // Each company is added to the map and to the name list in the same order, so spinner
            // position i is company i of this list.
            final ArrayList<CompanyPojo> arrCopmanyrights = GlobalVariables.userDetailsPojo.getArrCopmanyrights();
            ArrayList<String> Collectionname = new ArrayList<>();

                for (int i = 0; i < arrCopmanyrights.size(); i++) {
                    hashMap.put(arrCopmanyrights.get(i).getCompanyId(), arrCopmanyrights.get(i).getCompanyName());
                    Collectionname.add(arrCopmanyrights.get(i).getCompanyName());

                }

                ArrayAdapter<String> classAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, Collectionname);
                classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_companyName.setAdapter(classAdapter);

                spinner_companyName.setSelection(0);

                // Returning false lets the spinner still handle the touch and open its dropdown.
                // The listener only marks that the next selection comes from the user.
                spinner_companyName.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        companyNameisTouch = true;
                        return false;
                    }
                });


                spinner_companyName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The id is reset to empty first, so a name with no entry in the map
                        // leaves it empty rather than keeping the previous company's id.
                        String selectedCompany1 = (String) parent.getItemAtPosition(position);
                        selectedCompanyId = "";
                        selectedCompanyIdpos=position;
                        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            if (value.equals(selectedCompany1)) {
                                selectedCompanyId = key;
                            }
                        }
                        // Only a selection started by touch sends a request. The flag is cleared
                        // so that later selections made in code do not send another.
                        if (companyNameisTouch) {
                            new HitdriverDashboardCompanyWise(selectedCompanyId, selectedMonth, selectedYear).execute();
                            Log.e(TAG, "selectedCompany");
                            companyNameisTouch = false;
                        }


                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // The label index plus one is the month number sent to the server.
                String []month={"Jan", "Feb", "March", "April", "May", "June", "July", "Aug", "Sep", "Oct", "Nov", "Dec"};
                ArrayAdapter<String> classAdapter1 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, month);
                classAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                spinner_spinner_month.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        monthisTouch = true;
                        return false;
                    }
                });
                spinner_spinner_month.setAdapter(classAdapter1);
                spinner_spinner_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        selectedMonth = String.valueOf(position + 1);
                        selectedMonthpos=position;
                        Log.e(TAG, selectedMonth);
                        if (monthisTouch) {
                            new HitdriverDashboardCompanyWise(selectedCompanyId, selectedMonth, selectedYear).execute();
                            Log.e(TAG, "selectedCompany");
                            monthisTouch = false;
                        }


                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Date.getMonth is zero-based, so it can be used directly as the spinner index:
                // April gives 3 and selects "April". This selection sets no touch flag, so it
                // sends no request by itself.
                Date currentTime = new Date();
                spinner_spinner_month.setSelection(currentTime.getMonth());

                // The list holds the current calendar year at position 0 and the year before it at
                // position 1, so the year Y gives [Y, Y-1].
                ArrayList<String> ydata = new ArrayList<>();
                Calendar now2 = Calendar.getInstance();
                ydata.add(String.valueOf(now2.get(Calendar.YEAR)));
                now2.add(Calendar.YEAR, -1);
                ydata.add(String.valueOf(now2.get(Calendar.YEAR)));
                ArrayAdapter<String> classAdapter2 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, ydata);
                classAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_spinner_year.setAdapter(classAdapter2);

                spinner_spinner_year.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        yearisTouch = true;
                        return false;
                    }
                });
                // This is set before the listener exists, but a spinner reports its selection once
                // it is laid out. That first untouched callback is the one the isFirst branch
                // below uses.
                spinner_spinner_year.setSelection(0);
                spinner_spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        selectedYear = (String) parent.getItemAtPosition(position);
                        Log.e(TAG, selectedYear);
                        selectedYearpos=position;
                        // A touched selection always reloads. Otherwise only the first untouched
                        // callback reloads, and every later untouched callback does nothing.
                        if (yearisTouch) {
                            new HitdriverDashboardCompanyWise(selectedCompanyId, selectedMonth, selectedYear).execute();
                            Log.e(TAG, "selectedCompany");
                            yearisTouch = false;
                        }
                        else if(isFirst)
                        {
                            // initial load once the spinners have their first selections
                            new HitdriverDashboardCompanyWise(selectedCompanyId, selectedMonth, selectedYear).execute();
                            isFirst=false;
                        }


                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });







            // All nine tiles do the same thing: they open the detail screen with the current
            // filters. Which tile was tapped is not passed on.
            ll_collision.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replaceFragment();
                }
            });
            ll_CaseTampering.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replaceFragment();
                }
            });
            ll_harshBrakingg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replaceFragment();
                }
            });
            ll_LowBattery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replaceFragment();
                }
            });
            ll_overspeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replaceFragment();
                }
            });
            ll_Panic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replaceFragment();
                }
            });
            ll_PowerCutOFF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replaceFragment();
                }
            });
            ll_sudden_acceleration.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replaceFragment();
                }
            });
            ll_suddensteering.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replaceFragment();
                }
            });



        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }
    /**
     * Shows a progress dialog on the UI thread, fetches the dashboard in the background, then
     * fills or clears the nine counters on the UI thread. The constructor captures the filter
     * values when the task starts, so changing a spinner later does not change a request already
     * running.
     */
    class HitdriverDashboardCompanyWise extends AsyncTask<String, String, String> {
        String clientId, month,year;

        public HitdriverDashboardCompanyWise(String clientId, String month ,String year) {
            this.clientId = clientId;
            this.month = month;
            this.year=year;
        }

        @Override
        protected void onPreExecute() {
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String out = null;
            // The query is built by plain concatenation. For example, clientId "C1", month "3" and
            // year Y give the suffix "clientId=C1&month=3&year=Y" after the service path.
            String url = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.driverDashboardCompanyWise +
                    "clientId=" + clientId + "&month=" + month + "&year=" +year;


            // The raw reply is handed to onPostExecute. A null reply is skipped there, with only
            // the dialog dismissed.
            out = UrlHit.getData(context, url);
            return out;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            MyProgressBar.getInstance().dismissProgressDialog();
            // When the global network flag is false, only a snackbar is shown and the counters
            // keep their previous text.
            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {

                    try {

                        JSONObject jsonObject = new JSONObject(s);
                        // With result true, each element of "data" overwrites all nine fields of
                        // the same object. If there is more than one element, only the last
                        // element's counts reach the screen.
                        if (jsonObject.getBoolean("result")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            DriverBehaviourDashboardPojo driverBehaviourDashboardPojo =new DriverBehaviourDashboardPojo();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object1 = jsonArray.getJSONObject(i);
                                // getString throws JSONException if a key is missing. Because the
                                // text views are only set after the loop, a missing key leaves
                                // every counter unchanged.
                                driverBehaviourDashboardPojo.setCollisionCount(object1.getString("collisionCount"));
                                driverBehaviourDashboardPojo.setHarshBraking(object1.getString("harshBraking"));
                                driverBehaviourDashboardPojo.setHarhAccel(object1.getString("harhAccel"));
                                driverBehaviourDashboardPojo.setOverSpeedCount(object1.getString("overSpeedCount"));
                                driverBehaviourDashboardPojo.setCaseTampringCount(object1.getString("caseTampringCount"));
                                driverBehaviourDashboardPojo.setLowBatteryCount(object1.getString("lowBatteryCount"));
                                driverBehaviourDashboardPojo.setCutOffCount(object1.getString("cutOffCount"));
                                driverBehaviourDashboardPojo.setHarshSteeringCount(object1.getString("harshSteeringCount"));
                                driverBehaviourDashboardPojo.setPanicCount(object1.getString("panicCount"));


                            }
                            // Server keys map to views by meaning, not by name: "harhAccel" fills
                            // the sudden-acceleration counter and "harshSteeringCount" fills the
                            // sudden-steering counter.
                            txtoverspeed.setText(driverBehaviourDashboardPojo.getOverSpeedCount());
                            txtCollision.setText(driverBehaviourDashboardPojo.getCollisionCount());
                            txtCaseTampering.setText(driverBehaviourDashboardPojo.getCaseTampringCount());
                            txtharshBrakingg.setText(driverBehaviourDashboardPojo.getHarshBraking());
                            txtLowBattery.setText(driverBehaviourDashboardPojo.getLowBatteryCount());
                            txPowerCutOFF.setText(driverBehaviourDashboardPojo.getCutOffCount());
                            txtPanic.setText(driverBehaviourDashboardPojo.getPanicCount());
                            txtsudden_acceleration.setText(driverBehaviourDashboardPojo.getHarhAccel());
                            txtsuddensteering.setText(driverBehaviourDashboardPojo.getHarshSteeringCount());


                        } else {
                            // With result false, all counters are blanked before the server's
                            // "description" is shown. If "description" is absent, the counters are
                            // still blank when the exception is caught.
                            txtoverspeed.setText("");
                            txtCollision.setText("");
                            txtCaseTampering.setText("");
                            txtharshBrakingg.setText("");
                            txtLowBattery.setText("");
                            txPowerCutOFF.setText("");
                            txtPanic.setText("");
                            txtsudden_acceleration.setText("");
                            txtsuddensteering.setText("");
                            Toast.makeText(context, jsonObject.getString("description"), Toast.LENGTH_SHORT).show();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            } else {
                Snackbar.make(ll_rootlayout, "No Internet Connection", Snackbar.LENGTH_SHORT).show();
            }

        }
    }
    /**
     * Opens the detail screen for the current filters. It passes the three values and their three
     * spinner positions under fixed keys that the receiving fragment must read with the same
     * names. Going back recreates this view, so onCreateView runs again and its isFirst load
     * refreshes the counts.
     */
    void replaceFragment()
    {
        Fragment someFragment = new DriverBehaviorMonthlyDetailFragment();
        Bundle args = new Bundle();
        args.putString("selectedCompanyId", selectedCompanyId);
        args.putString("selectedMonth", selectedMonth);
        args.putString("selectedYear", selectedYear);
        args.putInt("selectedCompanyIdpos",selectedCompanyIdpos);
        args.putInt("selectedMonthpos", selectedMonthpos);
        args.putInt("selectedYearpos", selectedYearpos);
        someFragment.setArguments(args);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The first two animators play for this forward replace, and the last two play when the
        // transaction is popped off the back stack.
        transaction.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit);
// Replace whatever is in the contentmain view with this fragment,
// and add the transaction to the back stack so the user can navigate back
        transaction.replace(R.id.contentmain, someFragment);
        transaction.addToBackStack(null).commit();
    }
}
