/*
 * Shows a company's vehicles as a list in two tabs, loaded from the fleet service: tab 0 asks for
 * "Polling" vehicles and tab 1 for "NotPolling" ones. onCreateView fills the company spinner from
 * the logged-in user's company rights and wires the spinner, the tabs, the refresh button, the
 * 30-second timer, the map button and the registration search. Each of these starts a
 * HitVehicleDashBoardService for the selected tab. That task posts a JSON request, rebuilds the
 * shared vehicle list and the search suggestion list from the reply, relabels the tabs with a
 * count and replaces the adapters. selectedCompanyId is set only by the spinner selection, and
 * every request path reads it, so a selection has to happen before any load. onResume starts the
 * timer when the saved "autoRefresh" preference is on, and onPause and onDestroy cancel it.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.AutoCompleteVehicleDashboard;
import com.ellero.fleetrobo.adapter.VehicleDashboardLOCAdapter;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.CompanyPojo;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;
import com.ellero.fleetrobo.pojo.VehicleDashboardAutoCompletePojo;
import com.ellero.fleetrobo.pojo.VehicleDashboardPojo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list, the search suggestions, the map and the timer all read the same fields, so a load
 * started from any trigger replaces what every view shows.
 */
public class VehicleDashboardLOCFragment extends Fragment {

    /**
     * Kept public and empty because the Android framework creates fragments again through the
     * no-argument constructor.
     */
    public VehicleDashboardLOCFragment() {

    }

    Context context;
    SharedPreferences sharedPreferences;
    /**
     * The logged-in user's own company id, from GlobalVariables.userDetailsPojo; requests send it
     * instead of the spinner choice when the "vehicleSpecific" preference is true.
     */
    String fkCompany_id;
    Spinner spinner_companyName;
    /**
     * Filled in onCreateView, keyed by company id with the company name as value; a repeated id
     * keeps the last name put.
     */
    HashMap<String, String> hashMapCompany = new HashMap<>();
    /**
     * Assigned only in the spinner's onItemSelected; the tab, refresh and timer paths each check
     * its length and send no request when it is empty.
     */
    String selectedCompanyId;
    CheckBox autoRefreshCheckbox;
    AutoCompleteTextView autoCompleteRegNo;
    AutoCompleteVehicleDashboard autoCompleteAdapter;
    RelativeLayout rl_companyName;
    /**
     * Holds the vehicles of whichever tab loaded last; the task clears and refills it in place,
     * and the recycler adapter is built over this same list object.
     */
    ArrayList<VehicleDashboardPojo> vehicleDashboardPojoArrayListMain = new ArrayList<>();
    String TAG = "DashboardFragment";
    RecyclerView recycleview;
    ImageView btnrefresh;
    ImageView btnemap;
    ImageView closebtn;
    /**
     * When true, the map button pops the back stack instead of opening a new map.
     */
    Boolean mShowingBack = false;
    private TabLayout allTabs;
    TabLayout.Tab tab1;
    TabLayout.Tab tab2;
    VehicleDashboardLOCAdapter vehicleInNetworkAdapter;
    /**
     * Set by the spinner's touch listener so onItemSelected can tell a user's pick from a
     * selection the spinner reports by itself.
     */
    Boolean companyNameisTouch = false;
    /**
     * Lets exactly one untouched spinner selection, the initial one, trigger a load per
     * onCreateView.
     */
    Boolean isFirst = true;
    /**
     * Created once per fragment instance and reused when the view is created again; its onFinish
     * reads the current fields, so it always follows the current tab and company.
     */
    CountDownTimer countDownTimer = null;
    /**
     * Same pattern as companyNameisTouch: only a real touch lets a check change save the
     * preference and show a message, so setChecked from onResume does neither.
     */
    Boolean isCheckboxTouch = false;
    CoordinatorLayout ll_root;
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    ImageView img_logo;
    TextView tv_title;
    /**
     * Runs parallel to the vehicle list, one entry per vehicle wrapping that same vehicle object,
     * and feeds the registration-number search.
     */
    ArrayList<VehicleDashboardAutoCompletePojo> registerationNumberAutoCompletePojoList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.vehicledasboard_newlayout, null);
        context = getActivity();
        // Reset on every view creation, so the spinner's first reported selection loads data again
        // after the fragment returns from the back stack.
        isFirst = true;
        isCheckboxTouch = false;
        // The logo and title belong to the host activity, found through the container's root view
        // rather than this layout, so a null container would fail here.
        img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
        tv_title = (TextView) container.getRootView().findViewById(R.id.title);
        recycleview = (RecyclerView) rootView.findViewById(R.id.recycleview);


        img_logo.setVisibility(View.GONE);
        tv_title.setText("Vehicle DashBoard");
        tv_title.setTextColor(Color.parseColor(GlobalVariables.COLOR_MAIN));


        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        collapsingToolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsingtoolbar_layout);
        ll_root = (CoordinatorLayout) rootView.findViewById(R.id.ll_root);
        spinner_companyName = (Spinner) rootView.findViewById(R.id.spinner_company_name);
        btnrefresh = (ImageView) rootView.findViewById(R.id.btnrefresh);
        btnemap = (ImageView) rootView.findViewById(R.id.btnmap);
        autoRefreshCheckbox = (CheckBox) rootView.findViewById(R.id.autoRefreshCheckbox);
        autoCompleteRegNo = (AutoCompleteTextView) rootView.findViewById(R.id.autoCompregisteration_number);
        closebtn = (ImageView) rootView.findViewById(R.id.closebtn);
        rl_companyName = (RelativeLayout) rootView.findViewById(R.id.rl_companyName);
        // This preference file supplies vehicleSpecific, loginType, TransporterId, ClientId,
        // roleId, userId and autoRefresh to the rest of the class.
        sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);
        UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;
        fkCompany_id = userDetailsPojo.getFk_companyid();

        // Names are added in the same order as the rights list, so a spinner position indexes
        // straight into arrCopmanyrights.
        ArrayList<CompanyPojo> arrCopmanyrights = userDetailsPojo.getArrCopmanyrights();
        ArrayList<String> companyNameArray = new ArrayList<>();
        for (int i = 0; i < arrCopmanyrights.size(); i++) {
            hashMapCompany.put(arrCopmanyrights.get(i).getCompanyId(), arrCopmanyrights.get(i).getCompanyName());
            companyNameArray.add(arrCopmanyrights.get(i).getCompanyName());
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, companyNameArray);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // A Spinner reports its initial selection to its listener without any touch; the isFirst
        // branch below turns that into the first load.
        spinner_companyName.setAdapter(dataAdapter);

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
                String item = (String) parent.getItemAtPosition(position);
                // The company id is taken from the company at the selected position, so companies
                // that share a name stay apart.
                selectedCompanyId = arrCopmanyrights.get(position).getCompanyId();
                Log.e("selectedCompany & id", item + " " + selectedCompanyId);
                int currentTabPosition = allTabs.getSelectedTabPosition();
                Log.e("current tab", currentTabPosition + "");
                // For vehicle-specific users the company row is hidden, because their requests use
                // fkCompany_id whatever is selected.
                if (sharedPreferences.getBoolean("vehicleSpecific", false)) {
                    rl_companyName.setVisibility(View.GONE);
                }

                // A user's pick reloads the tab that is showing for the new company, then clears
                // the flag so later programmatic selections are not taken as touches.
                if (companyNameisTouch) {

                    if (currentTabPosition == 0) {
                        if (selectedCompanyId.length() > 0) {
                            new HitVehicleDashBoardService("Polling", selectedCompanyId, true).execute();
                        }
                    } else if (currentTabPosition == 1) {
                        if (selectedCompanyId.length() > 0) {
                            new HitVehicleDashBoardService("NotPolling", selectedCompanyId, true).execute();
                        }
                    }

                    companyNameisTouch = false;

                } else {
                    // Both branches below send the same request; the vehicle-specific one also
                    // hides the company row. For example, a user with three companies gets a
                    // "Polling" load for the company at position 0 when the screen opens.
                    if (isFirst) {

                        if (sharedPreferences.getBoolean("vehicleSpecific", false)) {
                            rl_companyName.setVisibility(View.GONE);

                            if (currentTabPosition == 0) {
                                if (selectedCompanyId.length() > 0) {
                                    new HitVehicleDashBoardService("Polling", selectedCompanyId, true).execute();
                                }
                            } else if (currentTabPosition == 1) {
                                if (selectedCompanyId.length() > 0) {
                                    new HitVehicleDashBoardService("NotPolling", selectedCompanyId, true).execute();
                                }
                            }
                        } else {

                            if (currentTabPosition == 0) {
                                if (selectedCompanyId.length() > 0) {
                                    new HitVehicleDashBoardService("Polling", selectedCompanyId, true).execute();
                                }
                            } else if (currentTabPosition == 1) {
                                if (selectedCompanyId.length() > 0) {
                                    new HitVehicleDashBoardService("NotPolling", selectedCompanyId, true).execute();
                                }
                            }
                        }
                        // After this, untouched selections do nothing until the next onCreateView.
                        isFirst = false;

                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The tabs are found after the spinner listener is set up; that listener reads allTabs
        // only when a selection is reported, which happens after onCreateView.
        allTabs = (TabLayout) rootView.findViewById(R.id.tabs);
        allTabs.setTabTextColors(getResources().getColorStateList(R.color.tab_text_selector));

        // Tabs are added before the selection listener is registered, so selecting the first tab
        // during setup starts no request.
        setupTabLayout();

        // Switching tabs reloads with the matching DetailType and shows the progress dialog;
        // reselecting the current tab does nothing.
        allTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                int currentTabPosition = allTabs.getSelectedTabPosition();
                Log.e("current tab", currentTabPosition + "");
                if (currentTabPosition == 0) {
                    if (selectedCompanyId.length() > 0) {
                        new HitVehicleDashBoardService("Polling", selectedCompanyId, true).execute();
                    }
                } else if (currentTabPosition == 1) {
                    if (selectedCompanyId.length() > 0) {
                        new HitVehicleDashBoardService("NotPolling", selectedCompanyId, true).execute();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // A manual reload of the current tab that shows the progress dialog, unlike the timer's
        // silent reload.
        btnrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (allTabs.getSelectedTabPosition() == 0) {
                    if (selectedCompanyId.length() > 0) {
                        new HitVehicleDashBoardService("Polling", selectedCompanyId, true).execute();
                    }
                } else if (allTabs.getSelectedTabPosition() == 1) {
                    if (selectedCompanyId.length() > 0) {
                        new HitVehicleDashBoardService("NotPolling", selectedCompanyId, true).execute();
                    }
                }
            }
        });

        // Both tab branches pass the same list, because vehicleDashboardPojoArrayListMain always
        // holds whichever tab loaded last; an empty list shows a "No data" snackbar instead.
        btnemap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "mShowingBack" + mShowingBack);
                try {
                    if (mShowingBack) {
                        getFragmentManager().popBackStack();
                        mShowingBack = false;
                    } else {
                        if (allTabs.getSelectedTabPosition() == 0) {
                            Log.e(TAG, "PollingArrayList" + vehicleDashboardPojoArrayListMain.size());
                            if (vehicleDashboardPojoArrayListMain.size() > 0) {
                                showMap(vehicleDashboardPojoArrayListMain);
                            } else {
                                Snackbar.make(ll_root, "No data", Snackbar.LENGTH_SHORT).show();
                            }
                        } else {
                            if (vehicleDashboardPojoArrayListMain.size() > 0) {
                                showMap(vehicleDashboardPojoArrayListMain);
                            } else {
                                Snackbar.make(ll_root, "No data", Snackbar.LENGTH_SHORT).show();

                            }
                            Log.e(TAG, "NotPollingArrayList" + vehicleDashboardPojoArrayListMain.size());

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The 1000 ms tick does nothing; only onFinish at the end of each 30000 ms run does work.
        if (countDownTimer == null) {
            // Reloads the current tab every 30 seconds and restarts itself
            countDownTimer = new CountDownTimer(30000, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    if (allTabs.getSelectedTabPosition() == 0) {
                        if (selectedCompanyId.length() > 0) {
                            // Passes false for showProgress, so periodic reloads update the list
                            // without a blocking dialog.
                            new HitVehicleDashBoardService("Polling", selectedCompanyId, false).execute();
                        }
                    } else if (allTabs.getSelectedTabPosition() == 1) {
                        if (selectedCompanyId.length() > 0) {
                            new HitVehicleDashBoardService("NotPolling", selectedCompanyId, false).execute();
                        }
                    }

                    // Each run starts the next one, so the chain goes on until stopTimer cancels
                    // it.
                    countDownTimer.start();
                }
            };

        }


        autoRefreshCheckbox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isCheckboxTouch = true;
                return false;
            }
        });
        autoRefreshCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                // A local with the same name as the field, opened on the same "FRUser_Details"
                // file.
                SharedPreferences sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);

                // Only a touched change saves "autoRefresh" and starts or stops the timer;
                // onResume's setChecked(true) falls through here and starts the timer itself.
                if (isCheckboxTouch) {
                    if (isChecked) {
                        if (countDownTimer != null) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("autoRefresh", true).commit();
                            startTimer();
                            Log.e(TAG, "isChecked");
                            Snackbar.make(ll_root, "Auto refresh dashboard every 30 seconds", Snackbar.LENGTH_SHORT).show();

                        }
                    } else {
                        if (countDownTimer != null) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("autoRefresh", false).commit();
                            Snackbar.make(ll_root, "Auto refresh dashboard disabled", Snackbar.LENGTH_SHORT).show();

                            stopTimer();
                            Log.e(TAG, "unChecked");
                        }
                    }
                    isCheckboxTouch = false;
                }

            }
        });

        // Shows only the chosen vehicle; the full list is left untouched so the close button can
        // restore it. Suggestions exist only after a successful load, which also creates
        // vehicleInNetworkAdapter.
        autoCompleteRegNo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VehicleDashboardAutoCompletePojo pojo = (VehicleDashboardAutoCompletePojo) parent.getItemAtPosition(position);
                ArrayList<VehicleDashboardPojo> array = new ArrayList<>();
                array.add(pojo.getVehicleDashboardPojo());
                // The icon switches to a cross so the same button now reads as clearing the
                // search.
                vehicleInNetworkAdapter.refresh(array);
                closebtn.setImageResource(R.drawable.cross_icon_black);
            }
        });

        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "ArrayListTemp" + vehicleDashboardPojoArrayListMain.size());
                Log.e(TAG, "ArrayListTemp" + vehicleDashboardPojoArrayListMain.size());
                if (vehicleInNetworkAdapter != null) {
                    // Puts the full last-loaded list back, then clears the search text and shows
                    // the search icon again.
                    vehicleInNetworkAdapter.refresh(vehicleDashboardPojoArrayListMain);
                }
                autoCompleteRegNo.setText("");
                closebtn.setImageResource(R.drawable.search_icon);


            }
        });


        return rootView;
    }

    /**
     * The first tab is added already selected; tab1 and tab2 are kept so the task can rewrite
     * their labels with counts.
     */
    public void setupTabLayout() {
        allTabs.addTab(allTabs.newTab().setText("Within Network"), true);
        allTabs.addTab(allTabs.newTab().setText("Out of Network"));

        tab1 = allTabs.getTabAt(0);
        tab2 = allTabs.getTabAt(1);
    }


    /**
     * One-shot task, a new instance for each request; the String params of execute are not used.
     */
    class HitVehicleDashBoardService extends
            AsyncTask<String, String, String> {
        /**
         * "Polling" or "NotPolling": sent as DetailType and compared without case later to decide
         * which tab label shows the count.
         */
        String status;
        String companyID;
        /**
         * When true, a progress dialog shows for the whole request and is dismissed in
         * onPostExecute under the same flag.
         */
        boolean showProgress;

        public HitVehicleDashBoardService(String status, String companyID, boolean showProgress) {
            this.status = status;
            this.companyID = companyID;
            this.showProgress = showProgress;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (showProgress) {
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays an empty string if building the JSON body throws, and is still posted.
            String data = "";

            // Missing preferences fall back to false, an empty string or 0, and those defaults are
            // sent as they are.
            Boolean vehicleSpecific = sharedPreferences.getBoolean("vehicleSpecific", false);
            String loginType = sharedPreferences.getString("loginType", "");
            int transporterId = sharedPreferences.getInt("TransporterId", 0);
            int clientId = sharedPreferences.getInt("ClientId", 0);
            int roleId = sharedPreferences.getInt("roleId", 0);
            String userName = sharedPreferences.getString("userId", "");

            Log.e("fk_companyid ", fkCompany_id);
            Log.e("selectedCompanyId ", selectedCompanyId);
            JSONObject jsonObject = new JSONObject();
            try {
                // Vehicle-specific logins always ask for their own company; everyone else asks for
                // the spinner's company.
                if (vehicleSpecific) {
                    jsonObject.put("CompanyId", fkCompany_id);
                } else {

                    jsonObject.put("CompanyId", selectedCompanyId);
                }
                jsonObject.put("UserId", userName);
                jsonObject.put("DetailType", status);
                jsonObject.put("LoginType", loginType);
                jsonObject.put("TransporterId", transporterId);
                jsonObject.put("ClientId", clientId);
                jsonObject.put("MachineSpecific", vehicleSpecific);
                jsonObject.put("RoleId", roleId);

                data = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Joins the service base URL and endpoint, replaces spaces with %20 and posts the JSON
            // body; the reply string, or null, goes to onPostExecute.
            return UrlHit.postData((GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.vehicleDashBoardData).replaceAll(" ", "%20"), data, "text", context);


        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (showProgress) {
                MyProgressBar.getInstance().dismissProgressDialog();
            }
            // When the global flag reports no network, only a toast appears and the lists and
            // labels stay as they were.
            if (GlobalVariables.isNetworkAvail) {

                // A null reply changes nothing and shows no message.
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        Boolean result1 = jsonObject.getBoolean("Result");
                        if (result1) {


                            JSONObject dataObject = jsonObject.getJSONObject("Data");
                            JSONArray arrayList = dataObject.getJSONArray("_VehicleList");
                            // Both lists are cleared before refilling so they hold only this
                            // reply. getString throws on a missing key; the catch below then shows
                            // the vehicles parsed before that point, e.g. two vehicles if the
                            // third lacks "Speed".
                            vehicleDashboardPojoArrayListMain.clear();
                            registerationNumberAutoCompletePojoList.clear();
                            Log.e(TAG, " " + arrayList.length());
                            for (int i = 0; i < arrayList.length(); i++) {
                                JSONObject objectt = arrayList.getJSONObject(i);
                                VehicleDashboardPojo vehicleDashboardPojo = new VehicleDashboardPojo();
                                vehicleDashboardPojo.setAcStatus(objectt.getString("AcStatus"));
                                vehicleDashboardPojo.setAlertRefNo(objectt.getString("AlertRefNo"));
                                vehicleDashboardPojo.setBatteryTempering(objectt.getString("BatteryTempering"));
                                vehicleDashboardPojo.setBuzzerStatus(objectt.getString("BuzzerStatus"));
                                vehicleDashboardPojo.setBatteryVoltage(objectt.getString("BatteryVoltage"));
                                vehicleDashboardPojo.setCasingTempering(objectt.getString("CasingTempering"));
                                vehicleDashboardPojo.setChauffeurMob(objectt.getString("ChauffeurMob"));
                                vehicleDashboardPojo.setChauffeurName(objectt.getString("ChauffeurName"));
                                vehicleDashboardPojo.setDeviceDateTime(objectt.getString("DeviceDateTime"));
                                vehicleDashboardPojo.setDeviceNo(objectt.getString("DeviceNo"));
                                vehicleDashboardPojo.setDirectionIcon(objectt.getString("DirectionIcon"));
                                vehicleDashboardPojo.setFK_ChauffeurId(objectt.getString("FK_ChauffeurId"));
                                vehicleDashboardPojo.setFK_MachineId(objectt.getString("FK_MachineId"));
                                vehicleDashboardPojo.setFK_CompanyId(objectt.getString("FK_CompanyId"));
                                vehicleDashboardPojo.setFuel(objectt.getString("Fuel"));
                                vehicleDashboardPojo.setGPRS(objectt.getString("GPRS"));
                                vehicleDashboardPojo.setHarnesRemova(objectt.getString("HarnesRemoval"));
                                vehicleDashboardPojo.setISGSM(objectt.getString("ISGSM"));
                                vehicleDashboardPojo.setHeading(objectt.getString("Heading"));
                                vehicleDashboardPojo.setIdleTime(objectt.getString("IdleTimes"));
                                vehicleDashboardPojo.setIgnitionStatus(objectt.getString("IgnitionStatus"));
                                vehicleDashboardPojo.setInsertedDateTime(objectt.getString("InsertedDateTime"));
                                vehicleDashboardPojo.setIsDashBoard(objectt.getString("IsDashBoard"));
                                vehicleDashboardPojo.setTravelKM(objectt.getString("TravelKM"));
                                vehicleDashboardPojo.setLocation(objectt.getString("Location"));
                                vehicleDashboardPojo.setRegistrationNo(objectt.getString("RegistrationNo"));
                                vehicleDashboardPojo.setSpeed(objectt.getString("Speed"));
                                vehicleDashboardPojo.setCutOffAlarm(objectt.getString("CutOffAlarm"));
                                vehicleDashboardPojo.setOverSpeedAlarm(objectt.getString("OverSpeedAlarm"));
                                vehicleDashboardPojo.setLat(objectt.getString("Lat"));
                                vehicleDashboardPojo.setLong(objectt.getString("Long"));
                                vehicleDashboardPojo.setChauffeurMob(objectt.getString("ChauffeurMob"));
                                vehicleDashboardPojo.setChauffeurName(objectt.getString("ChauffeurName"));
                                vehicleDashboardPojo.setModelName(objectt.getString("ModelName"));
                                vehicleDashboardPojo.setIcon(objectt.getString("Icon"));
                                vehicleDashboardPojo.setLowPowerAlarm(objectt.getString("LowPowerAlarm"));
                                vehicleDashboardPojo.setPanicDriver(objectt.getString("PanicDriver"));
                                vehicleDashboardPojo.setImmobilizer(objectt.getString("Immobilizer"));
                                vehicleDashboardPojo.setFuel(objectt.getString("Fuel"));
                                vehicleDashboardPojo.setCurrentRoute(objectt.getString("CurrentRoute"));
                                vehicleDashboardPojo.setTemperature(objectt.getString("Temperature"));


                                String s = vehicleDashboardPojo.getRegistrationNo();
                                System.out.print(TAG + "regNo :" + s);


                                vehicleDashboardPojoArrayListMain.add(vehicleDashboardPojo);


                                VehicleDashboardAutoCompletePojo pojo = new VehicleDashboardAutoCompletePojo();
                                pojo.setRegNo(vehicleDashboardPojo.getRegistrationNo());
                                pojo.setVehicleDashboardPojo(vehicleDashboardPojo);

                                registerationNumberAutoCompletePojoList.add(pojo);


                            }

                            Log.e(TAG, "vehicleDashboardPojoArray " + vehicleDashboardPojoArrayListMain.size());
                            // For example, a "Polling" reply with 12 vehicles labels tab 0 "Within
                            // Network (12)" and resets tab 1 to "OUT OF NETWORK", so only the
                            // requested tab shows a count.
                            if (status.equalsIgnoreCase("Polling")) {
                                Log.e(TAG, "sizeeee" + vehicleDashboardPojoArrayListMain.size());
                                tab1.setText("Within Network (" + vehicleDashboardPojoArrayListMain.size() + ")");
                            } else {
                                tab1.setText("Within Network");
                            }

                            if (status.equalsIgnoreCase("NotPolling")) {
                                tab2.setText("OUT OF NETWORK (" + vehicleDashboardPojoArrayListMain.size() + ")");
                            } else {
                                tab2.setText("OUT OF NETWORK");
                            }

                            // Each successful load builds a new layout manager and a new adapter
                            // over the shared list, dropping any search filter on display.
                            LinearLayoutManager llm = new LinearLayoutManager(context);
                            llm.setOrientation(LinearLayoutManager.VERTICAL);
                            recycleview.setLayoutManager(llm);
                            vehicleInNetworkAdapter = new VehicleDashboardLOCAdapter(vehicleDashboardPojoArrayListMain, context);
                            recycleview.setAdapter(vehicleInNetworkAdapter);

                            // The suggestion adapter is rebuilt from the parallel list, so search
                            // matches only vehicles from this reply.
                            autoCompleteAdapter = new AutoCompleteVehicleDashboard(context, 0, 0, registerationNumberAutoCompletePojoList);
                            autoCompleteRegNo.setAdapter(autoCompleteAdapter);


                        } else {
                            // A "status" of 2 in a failed reply ends the session through
                            // CommonFunction.LogoutEvent instead of showing the message.
                            if (jsonObject.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {

                                // Any other failure shows the server's Message, empties both lists
                                // and labels the requested tab with "(0)".
                                Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();

                                vehicleDashboardPojoArrayListMain.clear();
                                registerationNumberAutoCompletePojoList.clear();

                                if (status.equalsIgnoreCase("Polling")) {
                                    tab1.setText("Within Network (" + vehicleDashboardPojoArrayListMain.size() + ")");
                                } else {
                                    tab1.setText("Within Network");
                                }

                                if (status.equalsIgnoreCase("NotPolling")) {
                                    tab2.setText("OUT OF NETWORK (" + vehicleDashboardPojoArrayListMain.size() + ")");
                                } else {
                                    tab2.setText("OUT OF NETWORK");
                                }

                                // Null when no load has succeeded yet on this view, so the redraw
                                // is skipped then.
                                if (vehicleInNetworkAdapter != null) {
                                    vehicleInNetworkAdapter.notifyDataSetChanged();
                                }

                                registerationNumberAutoCompletePojoList.clear();
                                if (autoCompleteAdapter != null) {
                                    autoCompleteAdapter.refreshdata(registerationNumberAutoCompletePojoList, context);
                                }
                            }
                        }


                    } catch (JSONException e) {
                        // Reached on malformed JSON or a missing key; the adapters are refreshed
                        // with whatever the lists hold at that point.
                        e.printStackTrace();
                        if (vehicleInNetworkAdapter != null) {
                            vehicleInNetworkAdapter.refresh(vehicleDashboardPojoArrayListMain);
                        }
                        if (autoCompleteAdapter != null) {
                            autoCompleteAdapter.refreshdata(registerationNumberAutoCompletePojoList, context);
                        }
                    }
                }
            } else {
                // Shown after the request has already run and any progress dialog has been
                // dismissed.
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Adds the map over R.id.contentmain with card-flip animations and puts it on the back stack,
     * so Back returns to this list. The vehicle list goes in the arguments under
     * "vehicleDashboardPojoArrayList".
     */
    void showMap(ArrayList<VehicleDashboardPojo> array) {
        try {
            Fragment fragment = new ShowMapFragment();

            Bundle bundle = new Bundle();
            bundle.putSerializable("vehicleDashboardPojoArrayList", array);
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out, R.animator.card_flip_leftt_in, R.animator.card_flip_left_out)
                    .add(R.id.contentmain, fragment)
                    .addToBackStack(null)
                    .commit();
        } catch (Exception ee) {
            ee.printStackTrace();
        }

    }

    /**
     * The title is set again because the header belongs to the host activity and other screens may
     * have changed it.
     */
    @Override
    public void onResume() {
        super.onResume();

        img_logo.setVisibility(View.GONE);
        tv_title.setText("Vehicle DashBoard");

        // With the preference on, the box is ticked without a touch and the timer restarts; with
        // it off, the box and timer are left as they are.
        Boolean isAutoRefresh = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE).getBoolean("autoRefresh", false);
        if (isAutoRefresh) {
            autoRefreshCheckbox.setChecked(true);
            startTimer();
        }
    }

    /**
     * Cancelling here stops requests while the screen is hidden; onResume starts the timer again
     * if "autoRefresh" is still set.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

    /**
     * Checks for null because the timer only exists after onCreateView has run.
     */
    void startTimer() {
        if (countDownTimer != null) {
            countDownTimer.start();
            Log.e(TAG, "start timer");
        }
    }

    /**
     * Cancelling stops the pending onFinish, which also ends the chain of restarts.
     */
    void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            Log.e(TAG, "cancel Timer");
        }
    }


    /**
     * The body is empty, so nothing is written into outState here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

}
