/*
 * Shows a paged list of trips fetched from a server, lets the user filter it by one search field
 * with autocomplete suggestions, and lets them multi-select trips to send for cancellation. Two
 * AsyncTask inner classes do the network work: GetElockRequestTripDataService fills regList with
 * suggestion strings for the chosen field, and GetElockDashboardDetailsService fetches one page of
 * trips into objSimList and then rebuilds or extends the RecyclerView adapter. The two tasks share
 * state with the UI callbacks. The spinner and autocomplete write selectedDataSpinner and
 * selectedValueSpinner, which the page request reads when it builds its search filter. The scroll
 * listener, loadNextPage and the page task share isLoading, isLastPage and TOTAL_PAGES. A long
 * press starts an ActionMode whose custom action view launches ElockDashboardActivity with the
 * selected trip IDs, and request code 101 brings the result back to onActivityResult.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.AutoCompleteElockDashboardAdapter;
import com.ellero.fleetrobo.adapter.ElockDashboardAdapter;
import com.ellero.fleetrobo.adapter.ElockDashboardRecyclerAdapter;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.elockDashboardModule.ElockDashboardActivity;
import com.ellero.fleetrobo.elockMapping.PaginationScrollListener;
import com.ellero.fleetrobo.pojo.ElockDashboardListData;
import com.ellero.fleetrobo.pojo.ElockDashboardPagingData;
import com.ellero.fleetrobo.pojo.ElockDashboardPojo;
import com.ellero.fleetrobo.simTrackingDashboardModule.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that hosts the trip dashboard list. Its views and its selection and paging fields are
 * assigned in onCreateView and in the ActionMode callback, then read by the two inner AsyncTasks
 * when they finish on the UI thread.
 */
public class ElockDashboardFragment extends Fragment {

    TabLayout.Tab tab1;
    TabLayout.Tab tab2;
    LinearLayoutManager linearLayoutManager;
    SharedPreferences sharedPreferences;
    Context context;
    ElockDashboardRecyclerAdapter objElockTrackingAdapter;
    /**
     * Adapter actually bound to the RecyclerView; a new one is created on every page-1 response.
     * multi_select, refreshAdapter and onDestroyActionMode dereference it, so they expect at least
     * one first page to have loaded.
     */
    ElockDashboardAdapter objElockTrackingAdapter1;
    /**
     * Selection counter inside the ActionMode's custom view; it is assigned only in
     * onCreateActionMode, so multi_select can write to it only while an action mode exists.
     */
    TextView txtview;
    ProgressBar progressBar;
    Menu context_menu;
    LinearLayout rootEditCancel;
    Spinner spinner;
    /**
     * Holds the spinner label exactly as shown, including its trailing dot, e.g. "Trip No."; the
     * page request compares against these labels.
     */
    String selectedDataSpinner = "";
    /**
     * The suggestion the user picked from the autocomplete list. An empty string means no filter,
     * and the page request then sends an empty searchBy and searchValue.
     */
    String selectedValueSpinner = "";
    AutoCompleteTextView elockEditTxtRegNo;
    /**
     * Rows of every page loaded so far. A page-1 response clears it and later pages append to it,
     * so its indexes match the positions that multi_select receives.
     */
    ArrayList<ElockDashboardListData> objSimList = new ArrayList<>();
    ElockDashboardPojo objElockDasboard = new ElockDashboardPojo();
    /**
     * Suggestion strings for the current search field. Each successful suggestion response clears
     * and refills it.
     */
    ArrayList<String> regList = new ArrayList<>();
    /**
     * Selected trip IDs stored as strings, e.g. "42". Several paths replace this list instead of
     * clearing it, which is why refreshAdapter has to hand the current instance back to the
     * adapter.
     */
    ArrayList<String> objSelectedSimList = new ArrayList<>();
    /**
     * True while multi-selection is active. In that state a plain tap toggles a row instead of
     * doing nothing; it is set on a long press and reset when the action mode ends.
     */
    boolean isMultiSelect = false;
    ActionMode mActionMode;

    RecyclerView recyclerView;

    ImageView closebtn, searchbtn, img_logo;
    LinearLayout linearSub1, linearSub2;
    // Page index from which pagination starts (1 is the first page)
    private static int PAGE_START = 1;
    /**
     * Read by PaginationScrollListener to decide whether a further page may be requested.
     * isLoading is cleared after a later page arrives, or when page 1 turns out to be the last
     * page.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Taken from the server's BasicPaging.TotalPage; comparing it with the page number decides
     * whether a loading footer is shown and whether isLastPage is set.
     */
    private int TOTAL_PAGES = 0;
    private int TOTAL_ITEM = 0;
    /**
     * The fragment's page counter, which loadNextPage advances. Page-1 reloads reset it to 1.
     */
    private int currentPage = PAGE_START;
    TabLayout allTabs;
    /**
     * Every page request in this class asks the server for this many rows.
     */
    private int rowPerPage = 5;
    AutoCompleteElockDashboardAdapter autoCompleteAdapter;
    /**
     * Item position last passed to loadNextPage; when a later page arrives, the adapter item at
     * cur - 1 is removed.
     */
    int cur = 0;
    Toolbar toolbar;
    TextView tripActive, tv_title;
    View linearSimTracking, linearSimTrip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root layout params are not resolved
        // against the container.
        View rootview = inflater.inflate(R.layout.elock_trip_dashboard_fragment, null);
        try {

            context = getActivity();
            // The logo, title and toolbar are looked up from the container's root view, which is
            // the hosting activity's layout, not this fragment's. A null container throws here,
            // and the catch below then returns the view with the remaining fields unset.
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            toolbar = (Toolbar) container.getRootView().findViewById(R.id.toolbar);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("GPS/GSM/ELOCK Trip Dashboard");
            tv_title.setVisibility(View.VISIBLE);

            spinner = (Spinner) rootview.findViewById(R.id.spinner1);
            tripActive = (TextView) rootview.findViewById(R.id.tripActive);
            closebtn = (ImageView) rootview.findViewById(R.id.closebtn);
            searchbtn = (ImageView) rootview.findViewById(R.id.searchbtn);
            elockEditTxtRegNo = (AutoCompleteTextView) rootview.findViewById(R.id.elockEditTxtRegNo);
            recyclerView = (RecyclerView) rootview.findViewById(R.id.recycleviewElockTripList);
            progressBar = (ProgressBar) rootview.findViewById(R.id.main_progress);
            // This preferences file supplies the userId, TransporterId, loginType and ClientId
            // that both request tasks send to the server.
            sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);
            linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            // loadMoreItems marks a load as running and advances currentPage, then posts a toast
            // after 1000 ms; it starts no request of its own. The three overrides below give the
            // listener the shared paging state.
            recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
                @Override
                protected void loadMoreItems() {
                    isLoading = true;
                    currentPage += 1;

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "bye", Toast.LENGTH_LONG).show();
                        }
                    }, 1000);
                }

                @Override
                public int getTotalPageCount() {
                    return TOTAL_PAGES;
                }

                @Override
                public boolean isLastPage() {
                    return isLastPage;
                }

                @Override
                public boolean isLoading() {
                    return isLoading;
                }
            });
            // A plain tap changes the selection only in multi-select mode. A long press enters
            // that mode and also toggles the pressed row.
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (isMultiSelect) {
                        multi_select(position);
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {
                    // A long press starts multi-selection mode
                    if (!isMultiSelect) {
                        // A new list gives the new selection mode a fresh set of IDs, and the
                        // action mode is started only when none is active.
                        objSelectedSimList = new ArrayList<>();
                        isMultiSelect = true;
                        if (mActionMode == null) {
                            mActionMode = view.startActionMode(mActionModeCallback);
                        }
                    }
                    // Runs on every long press, so the pressed row itself becomes the first
                    // selection, or is toggled again if selection mode was already active.
                    multi_select(position);
                }
            }));

            // Index 0, "Select", matches none of the branches in the listener below, so choosing
            // it fetches no suggestions. The other labels map to type strings sent without the
            // trailing dot.
            List<String> categories = new ArrayList<String>();
            categories.add("Select");
            categories.add("Trip No.");
            categories.add("Registration No.");
            categories.add("Company Name");

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, categories);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            dataAdapter.notifyDataSetChanged();
            spinner.setAdapter(dataAdapter);
            // Android also calls this for the initial selection once the adapter is set. That
            // first call lands on "Select" and does nothing beyond resetting the stored value.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The picked field; its values become the search suggestions.
                    selectedDataSpinner = (String) parent.getItemAtPosition(position);
                    // A new field invalidates any earlier picked value, so later page requests go
                    // unfiltered until a new suggestion is chosen. The list already shown is not
                    // reloaded here.
                    selectedValueSpinner = "";
                    if (selectedDataSpinner.equalsIgnoreCase("Trip No.")) {
                        new GetElockRequestTripDataService("Trip No", false).execute();
                    } else if (selectedDataSpinner.equalsIgnoreCase("Registration No.")) {
                        new GetElockRequestTripDataService("Registration No", false).execute();
                    } else if (selectedDataSpinner.equalsIgnoreCase("Company Name")) {
                        new GetElockRequestTripDataService("Company Name", false).execute();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Clears the filter and swaps the button icons back, then reloads page 1 unfiltered.
            // It also refetches suggestions for the field still selected in the spinner.
            closebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedValueSpinner = "";
                    elockEditTxtRegNo.setText("");
                    searchbtn.setVisibility(View.VISIBLE);
                    closebtn.setVisibility(View.GONE);
                    currentPage = 1;
                    new GetElockDashboardDetailsService(1, rowPerPage, 0, false).execute();

                    if (selectedDataSpinner.equalsIgnoreCase("Trip No.")) {
                        new GetElockRequestTripDataService("Trip No", false).execute();
                    } else if (selectedDataSpinner.equalsIgnoreCase("Registration No.")) {
                        new GetElockRequestTripDataService("Registration No", false).execute();
                    } else if (selectedDataSpinner.equalsIgnoreCase("Company Name")) {
                        new GetElockRequestTripDataService("Company Name", false).execute();
                    }
                }
            });

            // Choosing a suggestion becomes the search value, restarts paging at page 1, and shows
            // the close button so the filter can be cleared.
            elockEditTxtRegNo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    selectedValueSpinner = (String) parent.getItemAtPosition(position);
                    currentPage = 1;
                    new GetElockDashboardDetailsService(1, rowPerPage, 0, false).execute();
                    closebtn.setVisibility(View.VISIBLE);
                    searchbtn.setVisibility(View.GONE);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootview;
    }

    /**
     * Request code 101 matches the startActivityForResult call in the action view. On RESULT_OK
     * the selection state is reset and the toolbar is shown again. The list itself is reloaded by
     * onResume, which runs after the result is delivered.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("test1", "result2");
        try {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case 101:
                    if (resultCode == Activity.RESULT_OK) {
                        elockEditTxtRegNo.setText("");
                        mActionMode = null;
                        isMultiSelect = false;
                        objSelectedSimList = new ArrayList<>();
                        toolbar.setVisibility(View.VISIBLE);
                        refreshAdapter();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the trip ID of the row at position in the selection. For example, a row whose
     * PK_Trans_Trip_ID is 42 adds "42", and a second tap removes it. It does nothing without an
     * active action mode, because txtview and the title belong to that mode.
     */
    public void multi_select(int position) {
        if (mActionMode != null) {
            // The ID is turned into a String through concatenation, so contains and remove compare
            // by string equality, not by object identity.
            if (objSelectedSimList.contains("" + objSimList.get(position).getPK_Trans_Trip_ID()))
                objSelectedSimList.remove("" + objSimList.get(position).getPK_Trans_Trip_ID());
            else
                objSelectedSimList.add("" + objSimList.get(position).getPK_Trans_Trip_ID());


            // Both branches set the same title and count text, e.g. "1 selected" or "0 selected".
            // The empty branch also swaps in a new list instance.
            if (objSelectedSimList.size() > 0) {
                mActionMode.setTitle("Elock Trip Dashboard");
                txtview.setText(objSelectedSimList.size() + " selected");
            } else {
                objSelectedSimList = new ArrayList<String>();
                mActionMode.setTitle("Elock Trip Dashboard");
                txtview.setText(objSelectedSimList.size() + " selected");
            }
            // The adapter is redrawn after every toggle so that row highlighting follows the
            // selection.
            refreshAdapter();
        }
    }

    /**
     * The adapter's selection reference is reassigned before the redraw, because
     * objSelectedSimList is often replaced by a new list and the adapter would otherwise keep the
     * old one.
     */
    public void refreshAdapter() {
        objElockTrackingAdapter1.selectedSimMappingArrayList = objSelectedSimList;
        objElockTrackingAdapter1.notifyDataSetChanged();
    }

    /**
     * Drives the multi-select action bar. It inflates a menu whose first item carries a custom
     * view with the cancel control and the selection counter, and it hides the activity toolbar
     * while the mode is active.
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_multi_select, menu);
            // The custom layout is attached to action_delete, while the lookups below read the
            // action view of item 0. The inflated menu's first item must therefore be that same
            // item.
            MenuItemCompat.setActionView(menu.findItem(R.id.action_delete), R.layout.edit_item);
            context_menu = menu;
            rootEditCancel = (LinearLayout) context_menu.getItem(0).getActionView().findViewById(R.id.rootEditCancel);
            txtview = (TextView) context_menu.getItem(0).getActionView().findViewById(R.id.simTripTitleHead1);
            // The toolbar is hidden while the action bar is shown. onDestroyActionMode and
            // onActivityResult both make it visible again.
            toolbar.setVisibility(View.GONE);
            rootEditCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // An empty selection only shows a toast. Otherwise the selected IDs, the
                    // action "CANCEL" and the stored userId are passed to ElockDashboardActivity.
                    if (objSelectedSimList.size() > 0) {
                        Intent intent = new Intent(context, ElockDashboardActivity.class);
                        String userId = sharedPreferences.getString("userId", "");
                        intent.putExtra("action", "CANCEL");
                        intent.putExtra("tripIdArray", objSelectedSimList);
                        intent.putExtra("UserId", userId);
                        // Finishing the mode triggers onDestroyActionMode, which replaces
                        // objSelectedSimList rather than clearing it, so the list already placed
                        // in the intent keeps its IDs.
                        mActionMode.finish();
                        startActivityForResult(intent, 101);
                    } else {
                        Toast.makeText(context, "Please Select Trip To Cancel", Toast.LENGTH_LONG).show();
                    }
                }
            });
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework that the menu was not changed.
            return false; // Return false if nothing is done
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // The delete item's click is consumed without any action of its own; the cancel itself
            // runs through the rootEditCancel listener on its action view.
            if (item.getItemId() == R.id.action_delete) {
                return true;
            } else {
                return false;
            }
        }

        // Runs however the mode ends, including after the cancel button calls finish. It resets
        // every piece of selection state and redraws the rows without highlights.
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            mActionMode = null;
            isMultiSelect = false;
            objSelectedSimList = new ArrayList<>();
            toolbar.setVisibility(View.VISIBLE);
            refreshAdapter();
        }
    };

    /**
     * Records position in cur so the page response can remove the item at cur - 1. If more pages
     * remain, it advances currentPage and, after 1000 ms, requests that page. For example, with
     * currentPage 2 and TOTAL_PAGES 4 it requests page 3, and at 4 of 4 it only sets isLastPage.
     */
    public void loadNextPage(int position) {
        cur = position;

        if (currentPage != TOTAL_PAGES) {
            currentPage = currentPage + 1;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // currentPage is read when the Runnable runs, not when it is posted, so a
                    // reset to 1 during the delay changes the page requested.
                    new GetElockDashboardDetailsService(currentPage, rowPerPage, 0, false).execute();
                }
            }, 1000);

        } else {
            isLastPage = true;
        }
    }

    /**
     * Reloads page 1 every time the fragment resumes: on first display, and again on returning
     * from the cancel screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        currentPage = 1;
        new GetElockDashboardDetailsService(1, rowPerPage, 0, false).execute();
    }

    /**
     * Public entry point that reloads page 1 with the current search filter.
     */
    public void refreshAll() {
        currentPage = 1;
        new GetElockDashboardDetailsService(1, rowPerPage, 0, false).execute();
    }
    /**
     * Fetches autocomplete suggestions for one search field. Type is the field name without the
     * trailing dot, e.g. "Trip No". Every call in this class passes showProgress as false.
     */
    public class GetElockRequestTripDataService extends AsyncTask<String, String, String> {
        boolean showProgress = false;
        String Type = "";
        public GetElockRequestTripDataService(String type, boolean showProgress) {
            this.Type = type;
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
            String myURL = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetElockRequestTripData;
            String res = "";
            String data = "";
            // The stored userId and the global company ID must be numeric strings; otherwise
            // parseInt throws before any request is built.
            int userId = Integer.parseInt(sharedPreferences.getString("userId", ""));
            int companyId = Integer.parseInt(GlobalVariables.userDetailsPojo.getFk_companyid());
            int TransporterId = sharedPreferences.getInt("TransporterId", 0);
            String LoginType = sharedPreferences.getString("loginType", "");
            int ClientId = sharedPreferences.getInt("ClientId", 0);

            JSONObject objJson = new JSONObject();
            try {
                objJson.put("CompanyId", companyId);
                objJson.put("UserId", userId);
                objJson.put("clientId", ClientId);
                objJson.put("transporterId", TransporterId);
                objJson.put("loginType", LoginType);
                objJson.put("Type", Type);
                data = objJson.toString();
                Log.i("data value", data);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // Only spaces in the URL are percent-encoded; the request body goes as a JSON string.
            myURL = myURL.replaceAll(" ", "%20");
            res = UrlHit.postData(myURL, data, "text", context);
            Log.i("response submit", res);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (showProgress) {
                MyProgressBar.getInstance().dismissProgressDialog();
            }
            // The network flag is checked only after the request has run. Without a network the
            // result is ignored and a toast is shown.
            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {

                        JSONObject objJsonResponse = new JSONObject(result);

                        // When Result is true, every Detail string in Data._tripdetailList becomes
                        // a suggestion. The box gets a new adapter only when at least one
                        // suggestion came back, so an empty result leaves its earlier adapter in
                        // place.
                        if (objJsonResponse.getBoolean("Result")) {
                            JSONObject objJsonData = objJsonResponse.getJSONObject("Data");
                            JSONArray jsonarrayTripData = objJsonData.getJSONArray("_tripdetailList");
                            regList.clear();
                            for (int i = 0; i < jsonarrayTripData.length(); i++) {
                                JSONObject objJDashboardData = jsonarrayTripData.getJSONObject(i);
                                 regList.add(objJDashboardData.getString("Detail"));
                            }
                            if(regList.size()>0)
                            {
                                autoCompleteAdapter = new AutoCompleteElockDashboardAdapter(context, 0, 0,regList);
                                elockEditTxtRegNo.setAdapter(autoCompleteAdapter);
                            }
                        } else {
                            // A status of 2 in a failed response triggers the app's logout flow;
                            // any other failure shows the server's Message.
                            if (objJsonResponse.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                Toast.makeText(context, objJsonResponse.getString("Message"), Toast.LENGTH_SHORT).show();
                                regList.clear();
                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                }
            } else {
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches one page of trips and merges it into the list. Its currentPage and rowPerPage fields
     * shadow the fragment's fields of the same name, so every use of currentPage inside this
     * class, including the assignment in onPostExecute, refers to the task's own copy.
     */
    public class GetElockDashboardDetailsService extends AsyncTask<String, String, String> {
        int currentPage = 0;
        int rowPerPage = 0;
        int TripId = 0;
        boolean showProgress = false;

        public GetElockDashboardDetailsService(int position, int rowPerPage, int tripid, boolean showProgress) {
            // Every call in this class passes 0 as the trip ID and false as showProgress.
            this.TripId = tripid;
            this.currentPage = position;
            this.rowPerPage = rowPerPage;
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
            String myURL = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetElockDashboardData;
            String res = "";
            String data = "";
            int userId = Integer.parseInt(sharedPreferences.getString("userId", ""));
            int companyId = Integer.parseInt(GlobalVariables.userDetailsPojo.getFk_companyid());
            int TransporterId = sharedPreferences.getInt("TransporterId", 0);
            String LoginType = sharedPreferences.getString("loginType", "");
            int ClientId = sharedPreferences.getInt("ClientId", 0);

            JSONObject objJson = new JSONObject();
            try {
                objJson.put("TripId", TripId);
                objJson.put("CompanyId", companyId);
                objJson.put("UserId", userId);
                objJson.put("RowPerPage", rowPerPage);
                objJson.put("CurrentPage", currentPage);
                // A filter is sent only when both a field and a picked value are set. For example,
                // "Company Name" with a chosen value sends searchBy "CompanyName" and that value;
                // otherwise both keys are sent as empty strings.
                if (selectedDataSpinner.equalsIgnoreCase("Trip No.") && !selectedValueSpinner.equalsIgnoreCase("")) {
                    objJson.put("searchBy", "TripNo");
                    objJson.put("searchValue", selectedValueSpinner);
                } else if (selectedDataSpinner.equalsIgnoreCase("Registration No.") && !selectedValueSpinner.equalsIgnoreCase("")) {
                    objJson.put("searchBy", "RegistrationNo");
                    objJson.put("searchValue", selectedValueSpinner);
                } else if (selectedDataSpinner.equalsIgnoreCase("Company Name") && !selectedValueSpinner.equalsIgnoreCase("")) {
                    objJson.put("searchBy", "CompanyName");
                    objJson.put("searchValue", selectedValueSpinner);
                } else {
                    objJson.put("searchBy", "");
                    objJson.put("searchValue", "");
                }
                objJson.put("clientId", ClientId);
                objJson.put("transporterId", TransporterId);
                objJson.put("loginType", LoginType);
                data = objJson.toString();
                Log.i("data value", data);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // Only spaces in the URL are encoded, as in the suggestion task.
            myURL = myURL.replaceAll(" ", "%20");
            res = UrlHit.postData(myURL, data, "text", context);
            Log.i("response submit", res);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (showProgress) {
                MyProgressBar.getInstance().dismissProgressDialog();
            }
            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {

                        JSONObject objJsonResponse = new JSONObject(result);

                        if (objJsonResponse.getBoolean("Result")) {
                            JSONObject objJsonData = objJsonResponse.getJSONObject("Data");
                            // optJSONArray returns null when _tripdashboardList is missing or is
                            // not an array, which leads to the "No Data Found" branch.
                            if (objJsonData.optJSONArray("_tripdashboardList") != null) {
                                JSONObject jsonobjectPagination = objJsonData.getJSONObject("BasicPaging");
                                ElockDashboardPagingData objpageinglist = new ElockDashboardPagingData();
                                objpageinglist.setCurrentPage(jsonobjectPagination.getInt("CurrentPage"));
                                objpageinglist.setRowParPage(jsonobjectPagination.getInt("RowParPage"));
                                objpageinglist.setTotalItem(jsonobjectPagination.getInt("TotalItem"));
                                objpageinglist.setTotalPage(jsonobjectPagination.getInt("TotalPage"));

                                // The server's paging values overwrite the shared fields. For
                                // example, with 12 trips and RowPerPage 5 the server could report
                                // TotalPage 3, so a page-1 response shows a loading footer.
                                TOTAL_PAGES = jsonobjectPagination.getInt("TotalPage");
                                PAGE_START = jsonobjectPagination.getInt("CurrentPage");
                                TOTAL_ITEM = jsonobjectPagination.getInt("TotalItem");
                                // This assigns the task's own currentPage field, not the
                                // fragment's, so the page comparisons below use the page number
                                // the server reported.
                                currentPage = PAGE_START;


                                JSONArray jsonarrayTripData = objJsonData.getJSONArray("_tripdashboardList");
                                // Page 1 replaces the rows; any later page appends to those
                                // already loaded.
                                if (currentPage == 1)
                                    objSimList.clear();

                                // Each getString, getInt or getBoolean throws JSONException if its
                                // key is missing, which stops the loop; rows added before the
                                // failure stay in objSimList. IsTripPasswordProtected uses
                                // optBoolean, so its absence gives false.
                                for (int i = 0; i < jsonarrayTripData.length(); i++) {
                                    JSONObject objJDashboardData = jsonarrayTripData.getJSONObject(i);
                                    ElockDashboardListData objElockList = new ElockDashboardListData();

                                    objElockList.setATA(objJDashboardData.getString("ATA"));
                                    objElockList.setATD(objJDashboardData.getString("ATD"));
                                    objElockList.setChauffeurMob(objJDashboardData.getString("ChauffeurMob"));
                                    objElockList.setChauffeurName(objJDashboardData.getString("ChauffeurName"));
                                    objElockList.setCompanyName(objJDashboardData.getString("CompanyName"));
                                    objElockList.setConsentStatus(objJDashboardData.getBoolean("ConsentStatus"));
                                    objElockList.setCustomerName(objJDashboardData.getString("CustomerName"));
                                    objElockList.setDelayTime(objJDashboardData.getInt("DelayTime"));
                                    objElockList.setDeviceLockStatus(objJDashboardData.getString("DeviceLockStatus"));
                                    objElockList.setDevice_DateTime(objJDashboardData.getString("Device_DateTime"));
                                    objElockList.setDevice_No(objJDashboardData.getString("Device_No"));
                                    objElockList.setETA(objJDashboardData.getInt("ETA"));
                                    objElockList.setETD(objJDashboardData.getString("ETD"));
                                    objElockList.setEndLat(objJDashboardData.getString("EndLat"));
                                    objElockList.setEndLong(objJDashboardData.getString("EndLong"));
                                    objElockList.setEnd_Geo_Id(objJDashboardData.getString("End_Geo_Id"));
                                    objElockList.setEnd_Geo_Location(objJDashboardData.getString("End_Geo_Location"));
                                    objElockList.setFK_CompanyId(objJDashboardData.getInt("FK_CompanyId"));
                                    objElockList.setFK_Machine_ID(objJDashboardData.getInt("FK_Machine_ID"));
                                    objElockList.setFK_Route_ID(objJDashboardData.getInt("FK_Route_ID"));
                                    objElockList.setFK_TransporterId(objJDashboardData.getInt("FK_TransporterId"));
                                    objElockList.setHeading(objJDashboardData.getString("Heading"));
                                    objElockList.setIcon(objJDashboardData.getString("Icon"));
                                    objElockList.setIsCurrentTrip(objJDashboardData.getString("IsCurrentTrip"));
                                    objElockList.setDeviceCommandSend(objJDashboardData.getBoolean("IsDeviceCommandSend"));
                                    objElockList.setElockTrip(objJDashboardData.getBoolean("IsElockTrip"));
                                    objElockList.setInsSync(objJDashboardData.getBoolean("IsInsSync"));
                                    objElockList.setManualUpdate(objJDashboardData.getBoolean("IsManualUpdate"));
                                    objElockList.setSecondaryCommandSend(objJDashboardData.getBoolean("IsSecondaryCommandSend"));
                                    objElockList.setSimTrip(objJDashboardData.getBoolean("IsSimTrip"));
                                    objElockList.setTESync(objJDashboardData.getBoolean("IsTESync"));
                                    objElockList.setTSSync(objJDashboardData.getBoolean("IsTSSync"));

                                    objElockList.setLocation(objJDashboardData.getString("Location"));
                                    objElockList.setLat(objJDashboardData.getString("Lat"));
                                    objElockList.setLong(objJDashboardData.getString("Long"));
                                    objElockList.setPK_Trans_Trip_ID(objJDashboardData.getInt("PK_Trans_Trip_ID"));
                                    objElockList.setRTA(objJDashboardData.getString("RTA"));
                                    objElockList.setRegistration_No(objJDashboardData.getString("Registration_No"));
                                    objElockList.setRoute_Name(objJDashboardData.getString("Route_Name"));
                                    objElockList.setSecondaryDeviceLockStatus(objJDashboardData.getString("SecondaryDeviceLockStatus"));
                                    objElockList.setSecondaryDeviceNo(objJDashboardData.getString("SecondaryDeviceNo"));
                                    objElockList.setServer_DateTime(objJDashboardData.getString("Server_DateTime"));
                                    objElockList.setServiceProvider(objJDashboardData.getString("ServiceProvider"));
                                    objElockList.setSimNo(objJDashboardData.getString("SimNo"));
                                    objElockList.setStart_Geo_Id(objJDashboardData.getString("Start_Geo_Id"));
                                    objElockList.setStart_Geo_Location(objJDashboardData.getString("Start_Geo_Location"));
                                    objElockList.setTransporterName(objJDashboardData.getString("TransporterName"));
                                    objElockList.setTravel_Date(objJDashboardData.getString("Travel_Date"));
                                    objElockList.setTrip_No(objJDashboardData.getString("Trip_No"));
                                    objElockList.setTrip_Status(objJDashboardData.getString("Trip_Status"));
                                    objElockList.setUserReply(objJDashboardData.getString("UserReply"));
                                    objElockList.setBatteryPercentage(objJDashboardData.getString("BatteryPercentage"));
                                    objElockList.setRegistrationNo(objJDashboardData.getString("RegistrationNo"));

                                    objElockList.setInvoice1(objJDashboardData.getString("Invoice1"));
                                    objElockList.setInvoice2(objJDashboardData.getString("Invoice2"));
                                    objElockList.setTruckCapacity(objJDashboardData.getString("TruckCapacity"));
                                    objElockList.setTripType(objJDashboardData.getString("TripType"));
                                    objElockList.setSecBatteryPercentage(objJDashboardData.getString("SecBatteryPercentage"));
                                    objElockList.setCur_Lat(objJDashboardData.getString("Cur_Lat"));
                                    objElockList.setCur_Long(objJDashboardData.getString("Cur_Long"));
                                    objElockList.setTripPasswordProtected(objJDashboardData.optBoolean("IsTripPasswordProtected"));
                                    objElockList.setPrimaryDeviceType(objJDashboardData.getString("PrimaryDeviceType"));
                                    objElockList.setSecondaryDeviceType(objJDashboardData.getString("SecondaryDeviceType"));


                                    // Each new row starts unchecked; selection is tracked
                                    // separately by trip ID in objSelectedSimList.
                                    objElockList.setChecked(false);
                                    objSimList.add(objElockList);
                                }

                                objElockDasboard.setElockDashboardPagingData(objpageinglist);
                                objElockDasboard.setObjElockList(objSimList);

                                if (objSimList != null) {
                                    recyclerView.setHasFixedSize(true);

                                    // On page 1 a new layout manager and a new adapter are built
                                    // over objSimList and the current selection list. When
                                    // TotalPage equals 1, the footer is removed and paging stops.
                                    if (currentPage == 1) {
                                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                        Log.d("ContentValues", "loadFirstPage: ");
                                        progressBar.setVisibility(View.GONE);

                                        objElockTrackingAdapter1 = new ElockDashboardAdapter(objSimList, objSelectedSimList, context, ElockDashboardFragment.this);
                                        recyclerView.setAdapter(objElockTrackingAdapter1);

                                        if (currentPage != TOTAL_PAGES)
                                            objElockTrackingAdapter1.addLoadingFooter();
                                        else {
                                            isLastPage = true;
                                            objElockTrackingAdapter1.removeLoadingFooter();
                                            isLoading = false;
                                        }
                                    } else {
                                        // A later page drops the item at cur - 1 and the loading
                                        // footer, clears isLoading, and adds a new footer only if
                                        // the page reported is not the last one.
                                        Log.d("ContentValues", "loadNextPage: " + currentPage);
                                        objElockTrackingAdapter1.removeWithPosition(cur - 1);
                                        objElockTrackingAdapter1.removeLoadingFooter();
                                        isLoading = false;

                                        if (currentPage != TOTAL_PAGES)
                                            objElockTrackingAdapter1.addLoadingFooter();
                                        else
                                            isLastPage = true;
                                    }
                                    // The count shows the server's total number of trips, not the
                                    // number of rows loaded so far, e.g. "(12)" after only 5 rows.
                                    tripActive.setText("(" + TOTAL_ITEM + ")");
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    tripActive.setText("(0)");
                                }
                            } else {
                                // A response without a trip list empties the rows and redraws the
                                // adapter if one exists, but the count text is left unchanged.
                                Toast.makeText(context, "No Data Found", Toast.LENGTH_SHORT).show();
                                objSimList.clear();
                                if (objElockTrackingAdapter1 != null)
                                    objElockTrackingAdapter1.notifyDataSetChanged();
                            }
                        } else {
                            // As in the suggestion task, status 2 logs the user out; any other
                            // failure shows the server's message, empties the list and sets the
                            // count to "(0)".
                            if (objJsonResponse.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                Toast.makeText(context, objJsonResponse.getString("Message"), Toast.LENGTH_SHORT).show();
                                objSimList.clear();
                                if (objElockTrackingAdapter1 != null)
                                    objElockTrackingAdapter1.notifyDataSetChanged();
                                tripActive.setText("(0)");
                            }
                        }
                    } catch (JSONException e1) {
                        // A parse failure is only printed, so rows and paging values already
                        // written by this response stay in place.
                        e1.printStackTrace();
                    }

                }
            } else {
                // Without a network the list is left as it was, and only a toast is shown.
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
