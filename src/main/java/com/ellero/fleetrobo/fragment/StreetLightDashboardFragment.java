/*
 * Shows street-light records for one company in a list split into two tabs, "Within Network" and
 * "Out of Network", loaded from a server and filtered, searched or switched ON and OFF from the
 * same screen. Picking a company, changing tab, tapping refresh, the 30-second timer and the end
 * of every ON/OFF request all run HitVehicleDashBoardService. It sends "Polling" for tab 0 and
 * "NotPolling" for tab 1, refills vehicleDashboardPojoArrayListMain and the autocomplete list,
 * then rebuilds both adapters. The options spinner, select-all toggle, search box and map button
 * all read that shared main list. HitImobilizeListService sends ON/OFF actions and then fetches
 * again. The auto-refresh choice is kept in SharedPreferences; the timer starts on resume and is
 * cancelled on pause and destroy.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.AutoCompleteVehicleDashboard;
import com.ellero.fleetrobo.adapter.StreetLightDashboardAdapter;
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

public class StreetLightDashboardFragment extends Fragment implements StreetLightDashboardAdapter.ItemListener {

    private TabLayout allTabs;
    ImageView img_logo,btnemap, closebtn;
    TextView tv_title;

    CollapsingToolbarLayout collapsingToolbarLayout;
    Toolbar toolbar;
    private Button submitstatus;
    RecyclerView recycleview;
    Context context;
    CoordinatorLayout ll_root;
    CheckBox autoRefreshCheckbox;
    Spinner spinner_companyName;
    RelativeLayout rl_companyName;
    String fkCompany_id;
    HashMap<String, String> hashMapCompany = new HashMap<String, String>();
    String selectedCompanyId;
    ImageView btnrefresh;
    AutoCompleteVehicleDashboard autoCompleteAdapter;
    AutoCompleteTextView autoCompleteRegNo;
    SharedPreferences sharedPreferences;
    /**
     * Holds the records from the last successful fetch, whichever tab it was for. Filters,
     * select-all, search and the map all read from it, and every fetch clears and refills it in
     * place.
     */
    ArrayList<VehicleDashboardPojo> vehicleDashboardPojoArrayListMain = new ArrayList<>();
    String TAG = "DashboardFragment";
    /**
     * companyNameisTouch tells a user's spinner pick from an automatic one. isFirst lets the
     * automatic first selection after onCreateView start exactly one fetch. mShowingBack is read
     * only by the map button.
     */
    Boolean mShowingBack = false, companyNameisTouch = false, isFirst = true;
    /**
     * Created once per fragment instance in onCreateView and reused if the view is built again;
     * startTimer and stopTimer do nothing while it is null.
     */
    CountDownTimer countDownTimer = null;
    /**
     * Set by a real touch on the checkbox, so a setChecked call from code (as in onResume) does
     * not rewrite the preference or restart the timer.
     */
    Boolean isCheckboxTouch = false;
    StreetLightDashboardAdapter vehicleInNetworkAdapter;
    private RelativeLayout plantrip_selectbtn;
    private ImageView plantrip_imagebtn;
    private Spinner options;

    TabLayout.Tab tab1,tab2;
    /**
     * Registration numbers for the search box, one per record in the main list and in the same
     * order; each entry keeps a reference to its record.
     */
    ArrayList<VehicleDashboardAutoCompletePojo> registerationNumberAutoCompletePojoList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vi = inflater.inflate(R.layout.streetlightdasboard_newlayout, null);
        context = getActivity();
        isFirst = true;
        isCheckboxTouch = false;
        // The logo and title come from the container's root view, which is the host activity's
        // header, not this fragment's layout. onResume sets them again for the same reason.
        img_logo = container.getRootView().findViewById(R.id.img_logo);
        tv_title = container.getRootView().findViewById(R.id.title);
        recycleview = vi.findViewById(R.id.recycleview);

        img_logo.setVisibility(View.GONE);
        tv_title.setText("Street Light DashBoard");
        tv_title.setTextColor(Color.parseColor(GlobalVariables.COLOR_MAIN));

        toolbar = (Toolbar) vi.findViewById(R.id.toolbar);
        collapsingToolbarLayout = vi.findViewById(R.id.collapsingtoolbar_layout);
        ll_root = vi.findViewById(R.id.ll_root);
        spinner_companyName = vi.findViewById(R.id.spinner_company_name);
        btnrefresh = vi.findViewById(R.id.btnrefresh);
        btnemap = vi.findViewById(R.id.btnmap);
        autoRefreshCheckbox = vi.findViewById(R.id.autoRefreshCheckbox);
        autoCompleteRegNo = vi.findViewById(R.id.autoCompregisteration_number);
        closebtn = vi.findViewById(R.id.closebtn);
        rl_companyName = vi.findViewById(R.id.rl_companyName);
        plantrip_selectbtn = vi.findViewById(R.id.plantrip_selectbtn);
        plantrip_imagebtn = vi.findViewById(R.id.plantrip_imagebtn);
        options = vi.findViewById(R.id.options);
        submitstatus = vi.findViewById(R.id.submitstatus);

        // The same "FRUser_Details" file is read here for vehicleSpecific, by the request builder
        // for login and role values, and by the checkbox and onResume for autoRefresh.
        sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);
        UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;
        fkCompany_id = userDetailsPojo.getFk_companyid();
        /****** Company Rights ***********/
        ArrayList<CompanyPojo> arrCopmanyrights = userDetailsPojo.getArrCopmanyrights();

        ArrayList<String> spinnerarray = new ArrayList<String>();
        // Ids map to names, and the spinner shows only names. onItemSelected takes the id of the
        // company at the selected position, so two companies with the same name stay apart.
        for (int i = 0; i < arrCopmanyrights.size(); i++) {
            hashMapCompany.put(arrCopmanyrights.get(i).getCompanyId(), arrCopmanyrights.get(i).getCompanyName());
            spinnerarray.add(arrCopmanyrights.get(i).getCompanyName());

        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, spinnerarray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_companyName.setAdapter(adapter);
        // Returning false lets the spinner still handle the touch and open its dropdown; the flag
        // only marks that the next selection came from the user.
        spinner_companyName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                companyNameisTouch = true;
                return false;
            }
        });
        // Decides whether a selection should fetch. A user pick always fetches for the current tab
        // and clears the touch flag. Without a touch, only the first selection after the view is
        // built fetches. Example: with companies A and B, the spinner reports position 0 on its
        // own, so isFirst is true and "Polling" is fetched for A; a later tap on B sets the touch
        // flag and fetches for B. allTabs is assigned further down in onCreateView and is read
        // only when this callback runs.
        spinner_companyName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String companyName = (String) parent.getItemAtPosition(position);

                // Taken by position, so companies sharing a name resolve to the one shown there.
                selectedCompanyId = arrCopmanyrights.get(position).getCompanyId();

                Log.e("selectedCompany & id", companyName + " " + selectedCompanyId);

                // 0 is "Within Network" and maps to "Polling"; 1 is "Out of Network" and maps to
                // "NotPolling". This same mapping is repeated in every fetch trigger below.
                int selectedTabPosition = allTabs.getSelectedTabPosition();


                Log.e("current tab", "" + selectedTabPosition);


                // For a vehicle-specific login the company row is hidden, and the request builder
                // then sends fkCompany_id instead of the id picked here.
                if (sharedPreferences.getBoolean("vehicleSpecific", false)) {//true if vehicle specific
                    rl_companyName.setVisibility(View.GONE);
                }

                if (companyNameisTouch) {
                    if (selectedTabPosition == 0) {
                        // An empty id skips the fetch, so the list keeps its last contents.
                        if (selectedCompanyId.length() > 0) {
                            //Refresh vehicle inside the network
                            new HitVehicleDashBoardService("Polling", selectedCompanyId, true).execute();
                        }
                    } else if (selectedTabPosition == 1) {
                        if (selectedCompanyId.length() > 0) {
                            //Refresh vehicle outside the network
                            new HitVehicleDashBoardService("NotPolling", selectedCompanyId, true).execute();
                        }
                    }


                    companyNameisTouch = false;
                } else {
                    // Both vehicleSpecific branches start the same fetch; the first one also hides
                    // the company row, which the check above has already done.
                    if (isFirst) {
                        if (sharedPreferences.getBoolean("vehicleSpecific", false)) {//true if vehicle specific
                            rl_companyName.setVisibility(View.GONE);

                            if (selectedTabPosition == 0) {
                                if (selectedCompanyId.length() > 0) {
                                    //Refresh vehicle inside the network
                                    new HitVehicleDashBoardService("Polling", selectedCompanyId, true).execute();
                                }
                            } else if (selectedTabPosition == 1) {
                                if (selectedCompanyId.length() > 0) {
                                    //Refresh vehicle outside the network
                                    new HitVehicleDashBoardService("NotPolling", selectedCompanyId, true).execute();
                                }
                            }

                        } else {
                            if (selectedTabPosition == 0) {
                                if (selectedCompanyId.length() > 0) {
                                    //Refresh vehicle inside the network
                                    new HitVehicleDashBoardService("Polling", selectedCompanyId, true).execute();
                                }
                            } else if (selectedTabPosition == 1) {
                                if (selectedCompanyId.length() > 0) {
                                    //Refresh vehicle outside the network
                                    new HitVehicleDashBoardService("NotPolling", selectedCompanyId, true).execute();
                                }
                            }
                        }

                        isFirst = false;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // setupTabLayout adds and selects tab 0 before the tab listener is attached, so adding the
        // tabs does not fetch. The first fetch comes from the company spinner instead.
        allTabs = (TabLayout) vi.findViewById(R.id.tabs);
        allTabs.setTabTextColors(getResources().getColorStateList(R.color.tab_text_selector));

        setupTabLayout();
        // Each tab change replaces the main list with that tab's records and shows the progress
        // dialog. These handlers read selectedCompanyId, which the company spinner's
        // onItemSelected assigns.
        allTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {

                int selectedTabPosition = allTabs.getSelectedTabPosition();
                Log.e("current tab",""+selectedTabPosition);

                if(selectedTabPosition==0)
                {
                    if (selectedCompanyId.length() > 0) {
                        //Refresh vehicle inside the network
                        new HitVehicleDashBoardService("Polling", selectedCompanyId, true).execute();
                    }
                }
                else if(selectedTabPosition==1)
                {
                    if (selectedCompanyId.length() > 0) {
                        //Refresh vehicle outside the network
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

        // A manual refresh of the current tab with the progress dialog. The timer fetches the same
        // way but without the dialog.
        btnrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allTabs.getSelectedTabPosition() == 0) {
                    if (selectedCompanyId.length() > 0) {
                        //Refresh vehicle inside the network
                        new HitVehicleDashBoardService("Polling", selectedCompanyId, true).execute();
                    }
                } else if ((allTabs.getSelectedTabPosition() == 1)) {
                    if (selectedCompanyId.length() > 0) {
                        //Refresh vehicle outside the network
                        new HitVehicleDashBoardService("NotPolling", selectedCompanyId, true).execute();
                    }
                }

            }
        });

        // Position 1 shows only records whose Immobilizer is "ON" and position 2 only "OFF", both
        // with the submit button. Any other position hides it and rebuilds the adapter on the full
        // list. The filtered lists hold the same record objects as the main list, so clearing
        // their checks also clears them there. Positions 1 and 2 call refresh on
        // vehicleInNetworkAdapter, which is built by a fetch or by the branch below.
        options.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position==1){
                    submitstatus.setVisibility(View.VISIBLE);
                    // Example: a main list with Immobilizer values ON, OFF, on gives two rows
                    // here, since the match ignores case, and both start unchecked.
                    ArrayList<VehicleDashboardPojo> vehicleDashboardPojoArrayListON = new ArrayList<>();
                    for (int i = 0; i < vehicleDashboardPojoArrayListMain.size(); i++) {
                        if (vehicleDashboardPojoArrayListMain.get(i).getImmobilizer().equalsIgnoreCase("ON")) {
                            vehicleDashboardPojoArrayListMain.get(i).setChecked(false);
                            vehicleDashboardPojoArrayListON.add(vehicleDashboardPojoArrayListMain.get(i));
                        }
                    }
                    vehicleInNetworkAdapter.refresh(vehicleDashboardPojoArrayListON);
                }else if (position==2){
                    submitstatus.setVisibility(View.VISIBLE);
                    ArrayList<VehicleDashboardPojo> vehicleDashboardPojoArrayListOFF= new ArrayList<>();
                    for (int i = 0; i < vehicleDashboardPojoArrayListMain.size(); i++) {
                        if (vehicleDashboardPojoArrayListMain.get(i).getImmobilizer().equalsIgnoreCase("OFF")) {
                            vehicleDashboardPojoArrayListMain.get(i).setChecked(false);
                            vehicleDashboardPojoArrayListOFF.add(vehicleDashboardPojoArrayListMain.get(i));
                        }
                    }
                    vehicleInNetworkAdapter.refresh(vehicleDashboardPojoArrayListOFF);

                }else {
                    submitstatus.setVisibility(View.GONE);
                    // A new adapter is made on the main list here, not only refreshed, so this
                    // branch also works before any other adapter exists.
                    vehicleInNetworkAdapter = new StreetLightDashboardAdapter(vehicleDashboardPojoArrayListMain, context, StreetLightDashboardFragment.this);
                    recycleview.setAdapter(vehicleInNetworkAdapter);

                    for (int i = 0; i < vehicleDashboardPojoArrayListMain.size(); i++) {
                        vehicleDashboardPojoArrayListMain.get(i).setChecked(false);
                    }
                    vehicleInNetworkAdapter.refresh( vehicleDashboardPojoArrayListMain);
                }
                // Checks were just cleared, so the select-all indicator is hidden to match.
                plantrip_imagebtn.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Sends one action for every item the adapter reports as selected. The action is the
        // opposite of the filter shown: "OFF" in the options spinner sends "ON", and any other
        // text sends "OFF". Example: with the OFF filter shown and two rows ticked, "ON" goes out
        // for those two. With nothing ticked only a toast appears and no request is made.
        submitstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONArray jArray=new JSONArray();
                for (int i = 0; i < vehicleInNetworkAdapter.getSelectedVehicle().size(); i++) {
                    jArray.put(vehicleInNetworkAdapter.getSelectedVehicle().get(i));
                }
                String ItemSelected = options.getSelectedItem().toString();
                String status = "OFF";
                if (ItemSelected.equalsIgnoreCase("OFF")) {
                    status = "ON";
                }

                if (vehicleInNetworkAdapter.getSelectedVehicle().size()> 0) {
                    new HitImobilizeListService(status,jArray,true).execute();
                } else {
                    Toast.makeText(context, "No Selection Found.", Toast.LENGTH_SHORT).show();
                }


            }
        });

        // The indicator's visibility serves as the toggle state. GONE means check every record and
        // show it; visible means uncheck all and hide it. Either way the adapter is refreshed with
        // the full main list, so any ON/OFF filter or search result on screen is replaced.
        plantrip_selectbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (vehicleInNetworkAdapter != null) {


                        if (plantrip_imagebtn.getVisibility() == View.GONE) {

                            plantrip_imagebtn.setVisibility(View.VISIBLE);
                            ArrayList<VehicleDashboardPojo> vehicleDashboardPojoTemp = new ArrayList<>();
                            for (int i=0 ;i < vehicleDashboardPojoArrayListMain.size();i++) {
                                vehicleDashboardPojoArrayListMain.get(i).setChecked(true);
                            }
                            vehicleInNetworkAdapter.refresh(vehicleDashboardPojoArrayListMain);
                        } else {
                            plantrip_imagebtn.setVisibility(View.GONE);
                            for (int i=0 ;i < vehicleDashboardPojoArrayListMain.size();i++) {
                                vehicleDashboardPojoArrayListMain.get(i).setChecked(false);
                            }
                            vehicleInNetworkAdapter.refresh(vehicleDashboardPojoArrayListMain);
                        }
                    } else {
                        Toast.makeText(context, "No Selection", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // While mShowingBack is true a tap pops the back stack instead of opening the map. Both
        // tab branches pass the main list, which holds whichever tab was fetched last, or show "No
        // data" when it is empty.
        btnemap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e(TAG, "mShowingBack" + mShowingBack);
                try {
                    if (mShowingBack) {
                        getFragmentManager().popBackStack();
                        mShowingBack = false;
                        return;
                    }


                    int selectedTabPosition = allTabs.getSelectedTabPosition();

                    if (selectedTabPosition == 0) {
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
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 30000 ms with ticks ignored, so only onFinish matters. It fetches the current tab
        // without a dialog and then starts itself again, which repeats every 30 seconds until
        // stopTimer cancels it.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(30000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    if (allTabs.getSelectedTabPosition() == 0) {
                        if (selectedCompanyId.length() > 0) {
                            //Refresh vehicle inside the network
                            new HitVehicleDashBoardService("Polling", selectedCompanyId, false).execute();
                        }
                    } else if (allTabs.getSelectedTabPosition() == 1) {
                        if (selectedCompanyId.length() > 0) {
                            //Refresh vehicle outside the network
                            new HitVehicleDashBoardService("NotPolling", selectedCompanyId, false).execute();
                        }
                    }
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

        // Only a touch-driven change writes "autoRefresh" and starts or stops the timer. commit
        // writes synchronously, so onResume reads the new value the next time round.
        autoRefreshCheckbox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);
                if (isCheckboxTouch) {
                    if (isChecked) {
                        if (countDownTimer != null) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("autoRefresh", true);
                            editor.commit();
                            startTimer();

                            Log.e(TAG, "isChecked");
                            Snackbar.make(ll_root, "Auto refresh dashboard every 30 seconds", Snackbar.LENGTH_SHORT).show();
                        }
                    } else if (!isChecked) {
                        if (countDownTimer != null) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("autoRefresh", false);
                            editor.commit();

                            Snackbar.make(ll_root, "Auto refresh dashboard disabled", Snackbar.LENGTH_SHORT).show();
                            stopTimer();
                            Log.e(TAG, "unChecked");
                        }
                    }

                    isCheckboxTouch = false;
                }
            }
        });


        // Shows only the chosen record by giving the adapter a one-item list; the main list stays
        // whole. The close button then shows a cross, so it acts as "clear search".
        autoCompleteRegNo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VehicleDashboardAutoCompletePojo vehicleDashboardAutoCompletePojo = (VehicleDashboardAutoCompletePojo) parent.getItemAtPosition(position);
                VehicleDashboardPojo vehicleDashboardPojo = vehicleDashboardAutoCompletePojo.getVehicleDashboardPojo();
                ArrayList<VehicleDashboardPojo> vehicleDashboardPojoTemp = new ArrayList<>();
                vehicleDashboardPojoTemp.add(vehicleDashboardPojo);
                vehicleInNetworkAdapter.refresh(vehicleDashboardPojoTemp);

                closebtn.setImageResource(R.drawable.cross_icon_black);
            }
        });

        // Puts the full main list back in the adapter, empties the search text and shows the
        // search icon again.
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "ArrayListTemp" + vehicleDashboardPojoArrayListMain.size());

                Log.e(TAG, "ArrayListTemp" + vehicleDashboardPojoArrayListMain.size());

                vehicleInNetworkAdapter.refresh(vehicleDashboardPojoArrayListMain);

                autoCompleteRegNo.setText("");
                closebtn.setImageResource(R.drawable.search_icon);
            }
        });

        return vi;
    }
    /**
     * The second tab's text is replaced by "OUT OF NETWORK", with or without a count, after the
     * first fetch. tab1 and tab2 are kept so onPostExecute can relabel them.
     */
    public void setupTabLayout() {
        allTabs.addTab(allTabs.newTab().setText("Within Network"), true);
        allTabs.addTab(allTabs.newTab().setText("Out of Network"));
        tab1 = allTabs.getTabAt(0);
        tab2 = allTabs.getTabAt(1);
    }

    /**
     * One dashboard fetch. status is sent as DetailType ("Polling" or "NotPolling") and also
     * decides which tab label gets the count. showProgress is true for user actions and false for
     * the timer and for the fetch after an ON/OFF request.
     */
    class HitVehicleDashBoardService extends AsyncTask<String, String, String> {

        String status, companyID;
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
        protected String doInBackground(String... strings) {
            //UserId User Id, DetailType Polling/NotPolling, LoginType Transporter/Client
            String responce = "";
            // Read on the background thread. Missing values fall back to false, "" or 0 and are
            // still sent.
            boolean vehicleSpecific = sharedPreferences.getBoolean("vehicleSpecific", false);
            String login_type = sharedPreferences.getString("loginType", "");
            int transporter_id = sharedPreferences.getInt("TransporterId", 0);
            int client_id = sharedPreferences.getInt("ClientId", 0);
            int roleId = sharedPreferences.getInt("roleId", 0);
            String FrUserId = sharedPreferences.getString("userId", "");

            Log.e("fk_companyid ", fkCompany_id);
            Log.e("selectedCompanyId ", selectedCompanyId);

            JSONObject jsonObject = new JSONObject();
            try {
                // A vehicle-specific login always asks for its own company, whatever the spinner
                // shows.
                if (vehicleSpecific) {
                    jsonObject.put("CompanyId", fkCompany_id);
                } else {
                    jsonObject.put("CompanyId", selectedCompanyId);
                }
                jsonObject.put("UserId", FrUserId);
                jsonObject.put("DetailType", status);
                jsonObject.put("LoginType", login_type);
                jsonObject.put("TransporterId", transporter_id);
                jsonObject.put("ClientId", client_id);
                jsonObject.put("MachineSpecific", vehicleSpecific);
                jsonObject.put("RoleId", roleId);
                // If building the JSON throws, the body stays "" and is still posted.
                responce = jsonObject.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Spaces in the joined URL are replaced with %20 before posting. The result is the raw
            // response text, or null, which onPostExecute handles.
            return UrlHit.postData((GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.vehicleDashBoardData).replaceAll(" ", "%20"), responce, "text", context);
        }

        /**
         * Runs on the UI thread. The dialog is closed first, so it closes even when nothing else
         * happens. When GlobalVariables.isNetworkAvail is false only "No network" is shown, and a
         * null response changes nothing.
         */
        @Override
        protected void onPostExecute(String finalJson) {
            super.onPostExecute(finalJson);
            if (showProgress) {
                MyProgressBar.getInstance().dismissProgressDialog();
            }
            if (GlobalVariables.isNetworkAvail) {
                if (finalJson != null) {

                    try {
                        JSONObject object = new JSONObject(finalJson);
                        // "Result" and "Message" are capitalised here, unlike the lowercase keys
                        // read by HitImobilizeListService.
                        if (object.getBoolean("Result")) {
                            JSONObject Data = object.getJSONObject("Data");
                            JSONArray newVehicleList = Data.getJSONArray("_VehicleList");


                            // Both lists are cleared before parsing. A missing key on any record
                            // throws JSONException and jumps to the catch with only the records
                            // parsed so far. Example: if record 4 of 10 has no "Temperature", the
                            // list keeps 3.
                            vehicleDashboardPojoArrayListMain.clear();
                            registerationNumberAutoCompletePojoList.clear();
                            Log.e(TAG, " " + newVehicleList.length());

                            for (int i = 0; i < newVehicleList.length(); i++) {
                                JSONObject jsonObject = newVehicleList.getJSONObject(i);

                                //Set the values of each key in Pojo
                                VehicleDashboardPojo vehicleDashboardPojo = new VehicleDashboardPojo();
                                vehicleDashboardPojo.setAcStatus(jsonObject.getString("AcStatus"));
                                vehicleDashboardPojo.setAlertRefNo(jsonObject.getString("AlertRefNo"));
                                vehicleDashboardPojo.setBatteryTempering(jsonObject.getString("BatteryTempering"));
                                vehicleDashboardPojo.setBuzzerStatus(jsonObject.getString("BuzzerStatus"));
                                vehicleDashboardPojo.setBatteryVoltage(jsonObject.getString("BatteryVoltage"));

                                vehicleDashboardPojo.setCasingTempering(jsonObject.getString("CasingTempering"));
                                vehicleDashboardPojo.setChauffeurMob(jsonObject.getString("ChauffeurMob"));
                                vehicleDashboardPojo.setChauffeurName(jsonObject.getString("ChauffeurName"));
                                vehicleDashboardPojo.setDeviceDateTime(jsonObject.getString("DeviceDateTime"));
                                vehicleDashboardPojo.setDeviceNo(jsonObject.getString("DeviceNo"));

                                vehicleDashboardPojo.setDirectionIcon(jsonObject.getString("DirectionIcon"));
                                vehicleDashboardPojo.setFK_ChauffeurId(jsonObject.getString("FK_ChauffeurId"));
                                vehicleDashboardPojo.setFK_MachineId(jsonObject.getString("FK_MachineId"));
                                vehicleDashboardPojo.setFK_CompanyId(jsonObject.getString("FK_CompanyId"));
                                vehicleDashboardPojo.setFuel(jsonObject.getString("Fuel"));
                                vehicleDashboardPojo.setGPRS(jsonObject.getString("GPRS"));
                                vehicleDashboardPojo.setHarnesRemova(jsonObject.getString("HarnesRemoval"));
                                vehicleDashboardPojo.setISGSM(jsonObject.getString("ISGSM"));


                                vehicleDashboardPojo.setHeading(jsonObject.getString("Heading"));
                                vehicleDashboardPojo.setIdleTime(jsonObject.getString("IdleTimes"));
                                vehicleDashboardPojo.setIgnitionStatus(jsonObject.getString("IgnitionStatus"));
                                vehicleDashboardPojo.setInsertedDateTime(jsonObject.getString("InsertedDateTime"));
                                vehicleDashboardPojo.setIsDashBoard(jsonObject.getString("IsDashBoard"));
                                vehicleDashboardPojo.setTravelKM(jsonObject.getString("TravelKM"));
                                vehicleDashboardPojo.setLocation(jsonObject.getString("Location"));
                                vehicleDashboardPojo.setRegistrationNo(jsonObject.getString("RegistrationNo"));
                                vehicleDashboardPojo.setSpeed(jsonObject.getString("Speed"));
                                vehicleDashboardPojo.setCutOffAlarm(jsonObject.getString("CutOffAlarm"));
                                vehicleDashboardPojo.setOverSpeedAlarm(jsonObject.getString("OverSpeedAlarm"));
                                vehicleDashboardPojo.setLat(jsonObject.getString("Lat"));
                                vehicleDashboardPojo.setLong(jsonObject.getString("Long"));
                                vehicleDashboardPojo.setChauffeurMob(jsonObject.getString("ChauffeurMob"));
                                vehicleDashboardPojo.setChauffeurName(jsonObject.getString("ChauffeurName"));
                                vehicleDashboardPojo.setModelName(jsonObject.getString("ModelName"));
                                vehicleDashboardPojo.setIcon(jsonObject.getString("Icon"));
                                vehicleDashboardPojo.setLowPowerAlarm(jsonObject.getString("LowPowerAlarm"));
                                vehicleDashboardPojo.setPanicDriver(jsonObject.getString("PanicDriver"));
                                vehicleDashboardPojo.setImmobilizer(jsonObject.getString("Immobilizer"));
                                vehicleDashboardPojo.setFuel(jsonObject.getString("Fuel"));
                                vehicleDashboardPojo.setCurrentRoute(jsonObject.getString("CurrentRoute"));
                                vehicleDashboardPojo.setTemperature(jsonObject.getString("Temperature"));


                                String regNo = vehicleDashboardPojo.getRegistrationNo();
                                System.out.print(TAG + "regNo :" + regNo);

                                //Adding each value to arrayList
                                vehicleDashboardPojoArrayListMain.add(vehicleDashboardPojo);

                                //Add regNo to autoComplete list
                                VehicleDashboardAutoCompletePojo vehicleDashboardAutoCompletePojo = new VehicleDashboardAutoCompletePojo();
                                vehicleDashboardAutoCompletePojo.setRegNo(vehicleDashboardPojo.getRegistrationNo());
                                vehicleDashboardAutoCompletePojo.setVehicleDashboardPojo(vehicleDashboardPojo);
                                registerationNumberAutoCompletePojoList.add(vehicleDashboardAutoCompletePojo);
                            }

                            Log.e(TAG, "vehicleDashboardPojoArray " + vehicleDashboardPojoArrayListMain.size());


                            // Only the tab matching this fetch shows a count; the other shows its
                            // plain name. Example: a "Polling" fetch with 12 records gives "Within
                            // Network (12)" and "OUT OF NETWORK".
                            if(status.equalsIgnoreCase("Polling")){
                                Log.e(TAG,"sizeeee"+vehicleDashboardPojoArrayListMain.size());
                                String tab_name = "Within Network"+" ("+vehicleDashboardPojoArrayListMain.size()+")";
                                tab1.setText(tab_name);
                            }else {
                                tab1.setText("Within Network");
                            }

                            if(status.equalsIgnoreCase("NotPolling")){
                                String tab_name = "OUT OF NETWORK"+" ("+vehicleDashboardPojoArrayListMain.size()+")";
                                tab2.setText(tab_name);
                            }else {
                                tab2.setText("OUT OF NETWORK");
                            }

                            //create layout Manager For recycle view
                            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            recycleview.setLayoutManager(layoutManager);


                            //select adapter
                            vehicleInNetworkAdapter = new StreetLightDashboardAdapter(vehicleDashboardPojoArrayListMain, context, StreetLightDashboardFragment.this);
                            recycleview.setAdapter(vehicleInNetworkAdapter);


                            // The search box gets a new adapter over the refilled registration
                            // list, so the suggestions follow the records just loaded.
                            autoCompleteAdapter = new AutoCompleteVehicleDashboard(context, 0, 0, registerationNumberAutoCompletePojoList);
                            autoCompleteRegNo.setAdapter(autoCompleteAdapter);

                        } else {

                            // On a failed result the server's message is shown and both lists are
                            // emptied, so the tab for this fetch reads "(0)".
                            Toast.makeText(context, object.getString("Message"), Toast.LENGTH_SHORT).show();
                            vehicleDashboardPojoArrayListMain.clear();
                            registerationNumberAutoCompletePojoList.clear();

                            if(status.equalsIgnoreCase("Polling")){
                                String tab_name = "Within Network"+" ("+vehicleDashboardPojoArrayListMain.size()+")";
                                tab1.setText(tab_name);
                            }else {
                                tab1.setText("Within Network");
                            }

                            if(status.equalsIgnoreCase("NotPolling")){
                                String tab_name = "OUT OF NETWORK"+" ("+vehicleDashboardPojoArrayListMain.size()+")";
                                tab2.setText(tab_name);
                            }else {
                                tab2.setText("OUT OF NETWORK");
                            }

                            // The existing adapter is only told to redraw after the list it was
                            // given has been emptied; a new adapter is made only on a success.
                            if (vehicleInNetworkAdapter != null) {
                                vehicleInNetworkAdapter.notifyDataSetChanged();
                            }

                            registerationNumberAutoCompletePojoList.clear();
                            if (autoCompleteAdapter != null) {
                                autoCompleteAdapter.refreshdata(registerationNumberAutoCompletePojoList, context);
                            }
                        }
                    } catch (JSONException e) {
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
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Single-row action from the adapter callback. A light that is ON is sent "OFF" and any other
     * is sent "ON", always for exactly one registration number.
     */
    @Override
    public void onItemClick(VehicleDashboardPojo item) {
        JSONArray jArray=new JSONArray();
        String ItemSelected;
        jArray.put(item.getRegistrationNo());

        if (item.getImmobilizer().equalsIgnoreCase("ON")){
            ItemSelected="OFF";
        }else {
            ItemSelected="ON";
        }
        new HitImobilizeListService(ItemSelected,jArray,true).execute();
    }

    /**
     * Sends one ON/OFF action for a list of registration entries and then reloads the current tab
     * without a dialog. Both the submit button and single-row clicks use it.
     */
    class HitImobilizeListService extends AsyncTask<String, String, String> {

        String status;
        boolean showProgress;
        JSONArray arrReg;

        public HitImobilizeListService(String status, JSONArray arrReg, boolean showProgress) {
            this.status = status;
            this.arrReg = arrReg;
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
        protected String doInBackground(String... strings) {
            String responce = "";
            JSONObject jsonObject = new JSONObject();
            try {
                // The body is {"regNo": [...], "action": "ON" or "OFF"}. It is posted to the VTS
                // service with "json", unlike the dashboard fetch, which goes to the FTS service
                // with "text".
                jsonObject.put("regNo", arrReg);
                jsonObject.put("action", status);
                responce = jsonObject.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e(TAG, "data: " + responce);
            return UrlHit.postData((GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.ImobilizeList).replaceAll(" ", "%20"), responce, "json", context);
        }

        @Override
        protected void onPostExecute(String finalJson) {
            super.onPostExecute(finalJson);
            if (showProgress) {
                MyProgressBar.getInstance().dismissProgressDialog();
            }
            if (GlobalVariables.isNetworkAvail) {
                if (finalJson != null) {

                    try {
                        final JSONObject object = new JSONObject(finalJson);
                        // A false "result" only shows the server's message; the reload below still
                        // runs, so the list shows the state the server reports. A missing "result"
                        // key throws and skips the reload.
                        if (!object.getBoolean("result")) {
                            Toast.makeText(context,object.getString("message"),Toast.LENGTH_SHORT).show();
                        }

                        if (allTabs.getSelectedTabPosition() == 0) {
                            if (selectedCompanyId.length() > 0) {
                                //Refresh vehicle inside the network
                                new HitVehicleDashBoardService("Polling", selectedCompanyId, false).execute();
                            }
                        } else if ((allTabs.getSelectedTabPosition() == 1)) {
                            if (selectedCompanyId.length() > 0) {
                                //Refresh vehicle outside the network
                                new HitVehicleDashBoardService("NotPolling", selectedCompanyId, false).execute();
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

    /**
     * Passes the given list to ShowMapFragment as a Serializable argument. It uses add, not
     * replace, so this fragment stays underneath, and addToBackStack lets Back remove the map with
     * the reverse flip animation.
     */
    void showMap(ArrayList<VehicleDashboardPojo> vehicleDashboardPojoArrayList) {
        try {

            ShowMapFragment showMapFragment = new ShowMapFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("vehicleDashboardPojoArrayList", vehicleDashboardPojoArrayList);
            showMapFragment.setArguments(bundle);

            FragmentManager fragmentManager = getFragmentManager();

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(
                    R.animator.card_flip_right_in, R.animator.card_flip_right_out,
                    R.animator.card_flip_leftt_in, R.animator.card_flip_left_out
            ).add(R.id.contentmain, showMapFragment)
                    .addToBackStack(null).
                    commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the shared header. If auto-refresh was saved as on, it ticks the box from code,
     * which the touch flag ignores, and starts the timer that onPause cancelled.
     */
    @Override
    public void onResume() {
        super.onResume();
        img_logo.setVisibility(View.GONE);
        tv_title.setText("Street Light DashBoard");
        SharedPreferences sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);
        boolean isAutoRefresh = sharedPreferences.getBoolean("autoRefresh", false);
        if (isAutoRefresh) {
            autoRefreshCheckbox.setChecked(true);
            startTimer();
        }
    }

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
     * Starts a full 30-second countdown; the fetch happens in onFinish, not at once.
     */
    void startTimer() {
        if (countDownTimer != null) {
            countDownTimer.start();
            Log.e(TAG, "start timer");
        }
    }

    /**
     * Cancels the pending onFinish, so no fetch and no restart follow.
     */
    void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            Log.e(TAG, "cancel Timer");
        }
    }

    /**
     * Writes nothing to outState. After recreation the selection, tab and lists come back only
     * through the fresh fetch that onCreateView sets off.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
