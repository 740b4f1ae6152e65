/*
 * Shows a company's vehicles as a list on two tabs: tab 0 loads "Polling" vehicles (Within
 * Network) and tab 1 loads "NotPolling" vehicles (Out of Network). Every load runs
 * HitVehicleDashBoardService, which posts a JSON request built from stored login preferences and
 * the company id, then refills vehicleDashboardPojoArrayListMain and the registration-number
 * suggestions and rebuilds both adapters. Loads are started by the company spinner, a tab switch,
 * the refresh button, refreshAll and a self-restarting 30-second CountDownTimer. All of these
 * share selectedCompanyId and skip the load while it is empty. The map button stacks
 * ShowMapFragment over the dashboard with the current list, or pops the back stack when
 * mShowingBack is set.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Fragment;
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
import com.ellero.fleetrobo.adapter.VehicleDashboardAdapter;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.CompanyPojo;
import com.ellero.fleetrobo.pojo.VehicleDashboardAutoCompletePojo;
import com.ellero.fleetrobo.pojo.VehicleDashboardPojo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view listeners, the timer and the inner AsyncTask all read and write these fields on the
 * main thread, except doInBackground, which reads the preferences and company ids off it.
 */
public class VehicleDashboardFragment extends android.app.Fragment {

    Context context;
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    SharedPreferences sharedPreferences;
    TabLayout allTabs;
    TabLayout.Tab tab1, tab2;
    /**
     * PAGE_START is static, so it is set when the class loads, before any instance field;
     * currentPage therefore starts at 1 even though it is declared above PAGE_START.
     */
    private int currentPage = PAGE_START;
    private static int PAGE_START = 1;
    private int rowPerPage = 5;
    /**
     * fkCompany_id is the user's own company and replaces selectedCompanyId in the request for
     * vehicle-specific logins. selectedCompanyId starts empty, and every load checks its length,
     * so nothing is fetched until the spinner delivers a selection.
     */
    String fkCompany_id, selectedCompanyId = "";
    CoordinatorLayout ll_root;
    CheckBox autoRefreshCheckbox;
    ImageView btnrefresh, btnemap;
    TextView tv_title;
    ImageView img_logo, closebtn;
    AutoCompleteTextView autoCompleteRegNo;
    /**
     * Company id to name, filled in onCreateView; a repeated id keeps only the last name.
     */
    HashMap<String, String> hashMapCompany = new HashMap<>();
    RecyclerView recycleview;
    VehicleDashboardAdapter vehicleInNetworkAdapter;
    /**
     * Full vehicle list from the last response, cleared and refilled in place rather than
     * replaced. It is passed to the list adapter and to ShowMapFragment, and closebtn restores the
     * adapter to it after a search has narrowed the list to one vehicle.
     */
    ArrayList<VehicleDashboardPojo> vehicleDashboardPojoArrayListMain = new ArrayList<>();
    Spinner spinner_companyName;
    String TAG = "DashboardFragment";
    /**
     * companyNameisTouch lets onItemSelected tell a user's pick from one the spinner makes by
     * itself. isFirst lets exactly one such automatic selection start a load.
     */
    Boolean mShowingBack = false, companyNameisTouch = false, isFirst = true;
    /**
     * Created once per instance, in onCreateView, only while still null.
     */
    CountDownTimer countDownTimer = null;
    /**
     * Set by a touch on the checkbox so the change listener can ignore setChecked calls made in
     * code.
     */
    Boolean isCheckboxTouch = false;
    RelativeLayout rl_companyName;
    /**
     * One entry per loaded vehicle, pairing its registration number with its full record, used as
     * the suggestion source for autoCompleteRegNo.
     */
    ArrayList<VehicleDashboardAutoCompletePojo> registerationNumberAutoCompletePojoList = new ArrayList<>();
    AutoCompleteVehicleDashboard autoCompleteAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the XML root's layout parameters are not applied; the
        // fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.vehicledasboard_newlayout, null);
        context = getActivity();
        // A fragment that rebuilds its view keeps its field values, so these flags are reset here;
        // with isFirst true again, the spinner's next automatic selection reloads the data.
        isFirst = true;
        isCheckboxTouch = false;
        // The logo and title belong to the hosting activity's layout and are reached through the
        // container's root view, so container must not be null here.
        img_logo=container.getRootView().findViewById(R.id.img_logo);
        tv_title=container.getRootView().findViewById(R.id.title);
        recycleview = rootView.findViewById(R.id.recycleview);
        img_logo.setVisibility(View.GONE);
        tv_title.setText("Vehicle DashBoard");
        tv_title.setTextColor(Color.parseColor(GlobalVariables.COLOR_MAIN));

        toolbar = rootView.findViewById(R.id.toolbar);
        collapsingToolbarLayout = rootView.findViewById(R.id.collapsingtoolbar_layout);
        ll_root = rootView.findViewById(R.id.ll_root);
        spinner_companyName = rootView.findViewById(R.id.spinner_company_name);
        btnrefresh = rootView.findViewById(R.id.btnrefresh);
        btnemap = rootView.findViewById(R.id.btnmap);
        autoRefreshCheckbox = rootView.findViewById(R.id.autoRefreshCheckbox);
        autoCompleteRegNo = rootView.findViewById(R.id.autoCompregisteration_number);
        closebtn = rootView.findViewById(R.id.closebtn);
        rl_companyName = rootView.findViewById(R.id.rl_companyName);

        // "FRUser_Details" holds the login values read in doInBackground, the "vehicleSpecific"
        // flag and the saved "autoRefresh" choice.
        sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);

        fkCompany_id = GlobalVariables.userDetailsPojo.getFk_companyid();
        {
            // Final so the selection listener can capture it. Names are added to the spinner in
            // the same order, so a spinner position is also an index into this list.
            final ArrayList<CompanyPojo> arrCopmanyrights = GlobalVariables.userDetailsPojo.getArrCopmanyrights();
            ArrayList<String> spinnerCompanyNameList = new ArrayList<>();
            for (int i = 0; i < arrCopmanyrights.size(); i++) {
                hashMapCompany.put(arrCopmanyrights.get(i).getCompanyId(), arrCopmanyrights.get(i).getCompanyName());
                spinnerCompanyNameList.add(arrCopmanyrights.get(i).getCompanyName());
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, spinnerCompanyNameList);

            dataAdapter.setDropDownViewResource
                    (android.R.layout.simple_spinner_dropdown_item);

            spinner_companyName.setAdapter(dataAdapter);

            // Returning false leaves the touch unconsumed, so the spinner still opens its
            // drop-down after the flag is set.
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
                    // The spinner holds names only, so the id is taken from the company at the
                    // selected position, which keeps companies with the same name apart.
                    String spinnerSelectedCompanyName = (String) parent.getItemAtPosition(position);
                    selectedCompanyId = arrCopmanyrights.get(position).getCompanyId();
                    Log.e("selectedCompany & id", spinnerSelectedCompanyName + " " + selectedCompanyId);
                    int currentTab = allTabs.getSelectedTabPosition();
                    Log.e("current tab", currentTab + "");

                    // For vehicle-specific logins the company row is hidden, and doInBackground
                    // sends fkCompany_id whatever is picked here.
                    boolean isAbl = sharedPreferences.getBoolean("vehicleSpecific", false);

                    if (isAbl) {
                        rl_companyName.setVisibility(View.GONE);
                    }


                    // A user's pick always reloads the current tab, then clears the flag so the
                    // next selection is judged afresh.
                    if (companyNameisTouch) {
                        companyNameisTouch = false;
                        if (currentTab == 0) {
                            if (selectedCompanyId.length() > 0) {
                                new HitVehicleDashBoardService("Polling", selectedCompanyId, true).execute();
                            }
                        } else if (currentTab == 1) {
                            if (selectedCompanyId.length() > 0) {
                                new HitVehicleDashBoardService("NotPolling", selectedCompanyId, true).execute();
                            }
                        }
                    } else {
                        // Only the first selection that is not made by touch loads data; any later
                        // one does nothing. Both branches below send the same request, and the
                        // vehicle-specific branch only hides the company row again.
                        if (isFirst) {
                            isFirst = false;

                            if (isAbl) {

                                rl_companyName.setVisibility(View.GONE);

                                // Tab 0 maps to "Polling" and tab 1 to "NotPolling"; every trigger
                                // in this class repeats that mapping, so a new tab needs a branch
                                // in each of them.
                                if (currentTab == 0) {
                                    if (selectedCompanyId.length() > 0) {
                                        new HitVehicleDashBoardService("Polling", selectedCompanyId, true).execute();
                                    }
                                } else if (currentTab == 1) {
                                    if (selectedCompanyId.length() > 0) {
                                        new HitVehicleDashBoardService("NotPolling", selectedCompanyId, true).execute();
                                    }
                                }

                            } else {

                                if (currentTab == 0) {
                                    if (selectedCompanyId.length() > 0) {
                                        new HitVehicleDashBoardService("Polling", selectedCompanyId, true).execute();
                                    }
                                } else if (currentTab == 1) {
                                    if (selectedCompanyId.length() > 0) {
                                        new HitVehicleDashBoardService("NotPolling", selectedCompanyId, true).execute();
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }

        // The spinner listener above reads allTabs, so it must be assigned before a selection is
        // delivered.
        allTabs = rootView.findViewById(R.id.tabs);
        allTabs.setTabTextColors(getResources().getColorStateList(R.color.tab_text_selector));
        // The first tab is added as selected before the listener below is attached, so building
        // the tabs starts no load.
        setupTabLayout();
        // Only a switch to the other tab loads data; tapping the selected tab again does nothing.
        allTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int currentTab = allTabs.getSelectedTabPosition();
                Log.e("current tab", currentTab + "");
                if (currentTab == 0) {
                    if (selectedCompanyId.length() > 0) {
                        new HitVehicleDashBoardService("Polling", selectedCompanyId, true).execute();
                    }
                } else if (currentTab == 1) {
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
        // refreshAll also goes through this listener by calling performClick.
        btnrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentTab = allTabs.getSelectedTabPosition();
                if (currentTab == 0) {
                    if (selectedCompanyId.length() > 0) {
                        new HitVehicleDashBoardService("Polling", selectedCompanyId, true).execute();
                    }
                } else if (currentTab == 1) {
                    if (selectedCompanyId.length() > 0) {
                        new HitVehicleDashBoardService("NotPolling", selectedCompanyId, true).execute();
                    }
                }
            }
        });
        // Acts as a toggle between the list and the map: it pops the map when mShowingBack is set,
        // and otherwise opens it if there is data.
        btnemap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "mShowingBack" + mShowingBack);
                try {
                    if (mShowingBack) {
                        // Removes the ShowMapFragment that showMap added with addToBackStack.
                        getFragmentManager().popBackStack();
                        mShowingBack = false;
                    } else {
                        // Both branches pass the same list, because it holds whichever tab loaded
                        // last.
                        int currentTab = allTabs.getSelectedTabPosition();
                        if (currentTab == 0) {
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

        if (countDownTimer == null) {
            // Reloads the current tab every 30 seconds and then restarts itself
            countDownTimer = new CountDownTimer(30000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    int currentTab = allTabs.getSelectedTabPosition();
                    if (currentTab == 0) {
                        if (selectedCompanyId.length() > 0) {
                            new HitVehicleDashBoardService("Polling", selectedCompanyId, false).execute();
                        }
                    } else if (allTabs.getSelectedTabPosition() == 1) {
                        if (selectedCompanyId.length() > 0) {
                            new HitVehicleDashBoardService("NotPolling", selectedCompanyId, false).execute();
                        }
                    }
                    // Restarting from onFinish keeps the cycle going until stopTimer cancels it in
                    // onPause, in onDestroy or when the box is unchecked.
                    countDownTimer.start();
                }
            };
        }

        // Returns false so the checkbox still toggles after the touch is recorded.
        autoRefreshCheckbox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isCheckboxTouch = true;
                return false;
            }
        });

        autoRefreshCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                SharedPreferences sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);
                // Only a change made by touch is saved or starts or stops the timer. setChecked
                // calls from onResume pass through here without writing
                // "autoRefresh".
                if (isCheckboxTouch) {
                    if (isChecked) {
                        // The preference is written and the timer started only when the timer
                        // exists, which onCreateView ensures before this listener can fire.
                        if (countDownTimer != null) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("autoRefresh", true);
                            editor.commit();
                            // start() runs the countdown for the full 30 seconds from now; the
                            // first automatic load comes at its end, not at once.
                            startTimer();
                            Log.e(TAG, "isChecked");
                            Snackbar.make(ll_root, "Auto refresh dashboard every 30 seconds", Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        if (countDownTimer != null) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("autoRefresh", false);
                            editor.commit();
                            Snackbar.make(ll_root, "Auto refresh dashboard disabled", Snackbar.LENGTH_SHORT).show();
                            stopTimer();
                            Log.e(TAG, "unChecked");
                        }

                    }
                    // Cleared after each touched change so a later setChecked from code is not
                    // taken for a user action.
                    isCheckboxTouch = false;
                }
            }
        });
        // Picking a suggestion narrows the list to that one vehicle without touching the main
        // list. The adapter used here is created on the first successful load, which is also what
        // fills the suggestions.
        autoCompleteRegNo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VehicleDashboardAutoCompletePojo model = (VehicleDashboardAutoCompletePojo) parent.getItemAtPosition(position);
                ArrayList<VehicleDashboardPojo> filterDataPojo = new ArrayList<>();
                filterDataPojo.add(model.getVehicleDashboardPojo());
                vehicleInNetworkAdapter.refresh(filterDataPojo);
                // The cross icon marks the list as filtered; closebtn switches it back to the
                // search icon.
                closebtn.setImageResource(R.drawable.cross_icon_black);
            }
        });
        // Undoes a search: it shows the full main list again, empties the text box and restores
        // the search icon.
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "ArrayListTemp" + vehicleDashboardPojoArrayListMain.size());

                Log.e(TAG, "ArrayListTemp" + vehicleDashboardPojoArrayListMain.size());
                if (vehicleInNetworkAdapter != null) {
                    vehicleInNetworkAdapter.refresh(vehicleDashboardPojoArrayListMain);
                }
                autoCompleteRegNo.setText("");
                closebtn.setImageResource(R.drawable.search_icon);
            }
        });
        return rootView;
    }

    /**
     * Keeps references to both tabs so onPostExecute can put the vehicle count in their labels.
     */
    public void setupTabLayout() {
        allTabs.addTab(allTabs.newTab().setText("Within Network"), true);
        allTabs.addTab(allTabs.newTab().setText("Out of Network"));
        tab1 = allTabs.getTabAt(0);
        tab2 = allTabs.getTabAt(1);
    }

    /**
     * Adds the map fragment over R.id.contentmain instead of replacing the dashboard, so the
     * dashboard stays underneath and the back stack entry removes the map. The list goes into the
     * arguments through putSerializable, which ArrayList satisfies.
     */
    void showMap(ArrayList<VehicleDashboardPojo> vehicleDashboardPojoArrayList) {
        try {
            Fragment fragment = new ShowMapFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("vehicleDashboardPojoArrayList", vehicleDashboardPojoArrayList);
            fragment.setArguments(bundle);
            // The four animators are the enter and exit flips for adding, then the flips used when
            // the back stack is popped.
            getFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out,
                            R.animator.card_flip_leftt_in, R.animator.card_flip_left_out)
                    .add(R.id.contentmain, fragment)
                    .addToBackStack(null)
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resets the page counter and reloads through the refresh button, so it needs onCreateView to
     * have run first.
     */
    public void refreshAll() {
        currentPage = PAGE_START;
        // Reloads the tab on screen, as the refresh button does.
        btnrefresh.performClick();
    }

    /**
     * Reapplies the activity's header on every resume. When auto refresh was saved as on, it
     * checks the box, which the change listener ignores because no touch came first, and starts
     * the timer.
     */
    @Override
    public void onResume() {
        super.onResume();
        img_logo.setVisibility(View.GONE);
        tv_title.setText("Vehicle DashBoard");

        Boolean autoRefresh = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE).getBoolean("autoRefresh", false);
        if (autoRefresh) {
            autoRefreshCheckbox.setChecked(true);
            startTimer();
        }
    }

    /**
     * Writes nothing to outState, so the chosen company and tab are not kept across re-creation;
     * the data is reloaded from the spinner's first selection.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Stops the timer so that no loads run while the fragment is hidden; onResume starts it again
     * if auto refresh is saved as on.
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
     * Does nothing before onCreateView has created the timer.
     */
    void startTimer() {
        if (countDownTimer != null) {
            countDownTimer.start();
            Log.e(TAG, "start timer");
        }
    }


    /**
     * Cancelling means onFinish won't run, so the restart chain ends.
     */
    void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            Log.e(TAG, "cancel Timer");
        }
    }

    /**
     * Loads one tab's vehicles. status is sent as DetailType and later decides which tab label
     * gets the count; showProgress is false only for timer loads, so those refresh without a
     * dialog.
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
                // Shown for every load except timer loads; onPostExecute dismisses it under the
                // same condition, so each show has a matching dismiss.
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }

        }

        @Override
        protected String doInBackground(String... strings) {
            // Stays empty if building the JSON throws, and the post below is still made with that
            // empty body.
            String json = "";
            boolean isMachineSpecific = sharedPreferences.getBoolean("vehicleSpecific", false);
            String loginType = sharedPreferences.getString("loginType", "");
            // Missing keys fall back to 0 or an empty string and are sent as such.
            int transporterId = sharedPreferences.getInt("TransporterId", 0);
            int clientId = sharedPreferences.getInt("ClientId", 0);
            int roleId = sharedPreferences.getInt("roleId", 0);
            String userId = sharedPreferences.getString("userId", "");
            Log.e("fk_companyid ", fkCompany_id);
            Log.e("selectedCompanyId ", selectedCompanyId);
            JSONObject jsonObject = new JSONObject();
            try {
                // selectedCompanyId is read as the field when the task runs, not from the
                // constructor, so a selection made between execute and this point is the one sent.
                if (isMachineSpecific) {
                    jsonObject.put("CompanyId", fkCompany_id);
                } else {
                    jsonObject.put("CompanyId", selectedCompanyId);
                }

                jsonObject.put("UserId", userId);
                jsonObject.put("DetailType", status);
                jsonObject.put("LoginType", loginType);
                jsonObject.put("TransporterId", transporterId);
                jsonObject.put("ClientId", clientId);
                jsonObject.put("MachineSpecific", isMachineSpecific);
                jsonObject.put("RoleId", roleId);
                json = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Spaces in the built URL become %20; the response may come back null, in which case
            // onPostExecute does nothing.
            String response = UrlHit.postData((GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.vehicleDashBoardData).replaceAll(" ", "%20"), json, "text", context);
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);


            // Dismissed before any parsing, so the dialog closes whatever the outcome.
            if (showProgress) {
                MyProgressBar.getInstance().dismissProgressDialog();
            }
            // When GlobalVariables.isNetworkAvail is false, only a toast is shown and both lists
            // keep their old contents.
            if (GlobalVariables.isNetworkAvail) {
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getBoolean throws if "Result" is missing or not a boolean, and control
                        // then goes to the catch below with the lists untouched.
                        boolean Result = jsonObject.getBoolean("Result");
                        if (Result) {
                            JSONObject data = jsonObject.getJSONObject("Data");
                            JSONArray _vehicleListArray = data.getJSONArray("_VehicleList");

                            // Both lists are cleared in place just before refilling, so the map
                            // and search keep working on the same list objects.
                            vehicleDashboardPojoArrayListMain.clear();
                            registerationNumberAutoCompletePojoList.clear();
                            Log.e(TAG, " " + _vehicleListArray.length());

                            // Each field is read with getString, getInt or getBoolean, which throw
                            // on a missing key and end the loop partway. For example, if the third
                            // vehicle has no "Speed", the list keeps two vehicles and the catch
                            // shows those two.
                            for (int position = 0; position < _vehicleListArray.length(); position++) {
                                JSONObject jsonObject1 = _vehicleListArray.getJSONObject(position);
                                VehicleDashboardPojo vehicleDashboardPojo = new VehicleDashboardPojo();
                                vehicleDashboardPojo.setAcStatus(jsonObject1.getString("AcStatus"));
                                vehicleDashboardPojo.setAlertRefNo(jsonObject1.getString("AlertRefNo"));
                                vehicleDashboardPojo.setBatteryTempering(jsonObject1.getString("BatteryTempering"));
                                vehicleDashboardPojo.setBuzzerStatus(jsonObject1.getString("BuzzerStatus"));
                                vehicleDashboardPojo.setBatteryVoltage(jsonObject1.getString("BatteryVoltage"));
                                vehicleDashboardPojo.setCasingTempering(jsonObject1.getString("CasingTempering"));
                                vehicleDashboardPojo.setChauffeurMob(jsonObject1.getString("ChauffeurMob"));
                                vehicleDashboardPojo.setChauffeurName(jsonObject1.getString("ChauffeurName"));
                                vehicleDashboardPojo.setDeviceDateTime(jsonObject1.getString("DeviceDateTime"));
                                vehicleDashboardPojo.setDeviceNo(jsonObject1.getString("DeviceNo"));
                                vehicleDashboardPojo.setDirectionIcon(jsonObject1.getString("DirectionIcon"));
                                vehicleDashboardPojo.setFK_ChauffeurId(jsonObject1.getString("FK_ChauffeurId"));
                                vehicleDashboardPojo.setFK_MachineId(jsonObject1.getString("FK_MachineId"));
                                vehicleDashboardPojo.setFK_CompanyId(jsonObject1.getString("FK_CompanyId"));
                                vehicleDashboardPojo.setFuel(jsonObject1.getString("Fuel"));
                                vehicleDashboardPojo.setGPRS(jsonObject1.getString("GPRS"));
                                vehicleDashboardPojo.setHarnesRemova(jsonObject1.getString("HarnesRemoval"));
                                vehicleDashboardPojo.setISGSM(jsonObject1.getString("ISGSM"));
                                vehicleDashboardPojo.setHeading(jsonObject1.getString("Heading"));
                                vehicleDashboardPojo.setIdleTime(jsonObject1.getString("IdleTimes"));
                                vehicleDashboardPojo.setIgnitionStatus(jsonObject1.getString("IgnitionStatus"));
                                vehicleDashboardPojo.setInsertedDateTime(jsonObject1.getString("InsertedDateTime"));
                                vehicleDashboardPojo.setIsDashBoard(jsonObject1.getString("IsDashBoard"));
                                vehicleDashboardPojo.setTravelKM(jsonObject1.getString("TravelKM"));
                                vehicleDashboardPojo.setLocation(jsonObject1.getString("Location"));
                                vehicleDashboardPojo.setRegistrationNo(jsonObject1.getString("RegistrationNo"));
                                vehicleDashboardPojo.setSpeed(jsonObject1.getString("Speed"));
                                vehicleDashboardPojo.setCutOffAlarm(jsonObject1.getString("CutOffAlarm"));
                                vehicleDashboardPojo.setOverSpeedAlarm(jsonObject1.getString("OverSpeedAlarm"));
                                vehicleDashboardPojo.setLat(jsonObject1.getString("Lat"));
                                vehicleDashboardPojo.setLong(jsonObject1.getString("Long"));
                                vehicleDashboardPojo.setChauffeurMob(jsonObject1.getString("ChauffeurMob"));
                                vehicleDashboardPojo.setChauffeurName(jsonObject1.getString("ChauffeurName"));
                                vehicleDashboardPojo.setModelName(jsonObject1.getString("ModelName"));
                                vehicleDashboardPojo.setIcon(jsonObject1.getString("Icon"));
                                vehicleDashboardPojo.setLowPowerAlarm(jsonObject1.getString("LowPowerAlarm"));
                                vehicleDashboardPojo.setPanicDriver(jsonObject1.getString("PanicDriver"));
                                vehicleDashboardPojo.setImmobilizer(jsonObject1.getString("Immobilizer"));
                                vehicleDashboardPojo.setFuel(jsonObject1.getString("Fuel"));
                                vehicleDashboardPojo.setCurrentRoute(jsonObject1.getString("CurrentRoute"));
                                vehicleDashboardPojo.setTemperature(jsonObject1.getString("Temperature"));
                                vehicleDashboardPojo.setLockUnlock(jsonObject1.getString("LockUnlock"));
                                // The trip id is the only field read as an int; the flags below
                                // are read as booleans, and all the others as strings.
                                vehicleDashboardPojo.setPK_Trans_Trip_ID(jsonObject1.getInt("TransTripId"));
                                vehicleDashboardPojo.setTripType(jsonObject1.getString("TripType"));
                                vehicleDashboardPojo.setUnlockButton(jsonObject1.getBoolean("IsUnlockButton"));
                                vehicleDashboardPojo.setTripPasswordProtected(jsonObject1.getBoolean("IsPasswordProtected"));
                                String regNo = vehicleDashboardPojo.getRegistrationNo();
                                System.out.print(TAG + "regNo :" + regNo);
                                vehicleDashboardPojoArrayListMain.add(vehicleDashboardPojo);


                                VehicleDashboardAutoCompletePojo vehicleDashboardAutoCompletePojo = new VehicleDashboardAutoCompletePojo();
                                vehicleDashboardAutoCompletePojo.setRegNo(vehicleDashboardPojo.getRegistrationNo());
                                vehicleDashboardAutoCompletePojo.setVehicleDashboardPojo(vehicleDashboardPojo);
                                registerationNumberAutoCompletePojoList.add(vehicleDashboardAutoCompletePojo);
                            }
                            Log.e(TAG, "vehicleDashboardPojoArray " + vehicleDashboardPojoArrayListMain.size());

                            // Only the tab that was loaded shows a count. For example, 12 Polling
                            // vehicles give "Within Network (12)", while the other label is reset
                            // to plain text because its count is unknown. The second label is
                            // upper case here, unlike the text set in setupTabLayout.
                            if (status.equalsIgnoreCase("Polling")) {
                                Log.e(TAG, "sizeeee" + vehicleDashboardPojoArrayListMain.size());
                                String item = "Within Network (" + vehicleDashboardPojoArrayListMain.size() + ")";
                                tab1.setText(item);
                            } else {
                                tab1.setText("Within Network");
                            }

                            if (status.equalsIgnoreCase("NotPolling")) {
                                String item1 = "OUT OF NETWORK (" + vehicleDashboardPojoArrayListMain.size() + ")";
                                tab2.setText(item1);
                            } else {
                                tab2.setText("OUT OF NETWORK");
                            }

                            // A new layout manager and adapter are set on each successful load,
                            // which also drops any one-vehicle search filter shown by the old
                            // adapter.
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            recycleview.setLayoutManager(linearLayoutManager);
                            vehicleInNetworkAdapter = new VehicleDashboardAdapter(vehicleDashboardPojoArrayListMain, context, VehicleDashboardFragment.this);
                            recycleview.setAdapter(vehicleInNetworkAdapter);

                            // The suggestions adapter is rebuilt from the fresh list; the other
                            // adapter is used only when it already exists.
                            autoCompleteAdapter = new AutoCompleteVehicleDashboard(context, 0, 0, registerationNumberAutoCompletePojoList);
                            autoCompleteRegNo.setAdapter(autoCompleteAdapter);
                        } else if (jsonObject.optInt("status")==2){
                            CommonFunction.LogoutEvent(context);
                        } else {
                            // getString throws if "Message" is absent, and the catch then shows
                            // the old lists, because the clearing below has not run yet.
                            Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();

                            // A failed result empties both lists, so the loaded tab's label reads,
                            // for example, "Within Network (0)".
                            vehicleDashboardPojoArrayListMain.clear();
                            registerationNumberAutoCompletePojoList.clear();
                            if (status.equalsIgnoreCase("Polling")) {
                                String item = "Within Network (" + vehicleDashboardPojoArrayListMain.size() + ")";
                                tab1.setText(item);
                            } else {
                                tab1.setText("Within Network");
                            }

                            if (status.equalsIgnoreCase("NotPolling")) {
                                String item1 = "OUT OF NETWORK (" + vehicleDashboardPojoArrayListMain.size() + ")";
                                tab2.setText(item1);
                            } else {
                                tab2.setText("OUT OF NETWORK");
                            }
                            // The existing adapters are notified or refreshed instead of being
                            // rebuilt, and before the first success they don't exist and are
                            // skipped.
                            if (vehicleInNetworkAdapter != null) {
                                vehicleInNetworkAdapter.notifyDataSetChanged();
                            }

                            registerationNumberAutoCompletePojoList.clear();
                            if (autoCompleteAdapter != null) {
                                autoCompleteAdapter.refreshdata(registerationNumberAutoCompletePojoList, context);
                            }

                        }

                    } catch (JSONException e) {
                        // On a parse error the adapters are redrawn with whatever the lists hold
                        // by then: the old data, or the partly refilled data from the loop.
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
                // Only the toast is shown; the tab labels and lists stay as they were.
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
