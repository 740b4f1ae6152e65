/*
 * Shows SIM-tracked trips in a RecyclerView loaded from a web service, with a spinner that picks
 * which trip field feeds an autocomplete filter, and a long-press multi-select mode that sends the
 * chosen trip IDs to SimTrackingDashboardActivity to be cancelled. onResume, a spinner selection
 * and the close button each start GetSimTripDashboardDetailsService. It fetches JSON off the UI
 * thread, then on the UI thread rebuilds objSimList and the autocomplete lists and installs a new
 * list adapter. The touch listener, the action mode callback and onActivityResult share
 * objSelectedSimList, isMultiSelect and mActionMode, and they keep them consistent by resetting
 * all three together. multi_select, refreshAdapter and the autocomplete handler use
 * objSimTrackingAdapter, which exists only after one load has parsed successfully.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.AutoCompleteSimTrackingDashboardData;
import com.ellero.fleetrobo.adapter.SimTrackingListAdapter;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.SimTrackingAutoCompletePojo;
import com.ellero.fleetrobo.pojo.SimTrackingTripDashboardListPojo;
import com.ellero.fleetrobo.simTrackingDashboardModule.RecyclerItemClickListener;
import com.ellero.fleetrobo.simTrackingDashboardModule.SimTrackingDashboardActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimTrackingTripDashboard extends Fragment
{
    Toolbar toolbar;
    RecyclerView recyclerView;
    /**
     * Rows currently shown. Each load clears and refills this list, and picking an autocomplete
     * value replaces it with the filtered rows, so list positions always index the rows on screen.
     */
    ArrayList <SimTrackingTripDashboardListPojo> objSimList=new ArrayList<>();
    /**
     * Trip IDs of the selected rows, stored as decimal strings. It is replaced by a new empty list
     * whenever the selection resets, so refreshAdapter must hand the current instance to the
     * adapter again.
     */
    ArrayList <String> objSelectedSimList= new ArrayList<>();
    ImageView closebtn,searchbtn,img_logo;
    AutoCompleteSimTrackingDashboardData autoCompleteAdapter;
    /**
     * Label of the chosen spinner item. During parsing it decides which field of each row goes
     * into the autocomplete, compared ignoring case against the same literals the spinner list
     * holds.
     */
    String selectedDataSpinner= "";
    Spinner spinner;
    AutoCompleteTextView simEditTxtRegNo;
    SimTrackingListAdapter objSimTrackingAdapter;
    SharedPreferences sharedPreferences;
    /**
     * Autocomplete strings, kept parallel to registerationNumberAutoCompletePojoList: entry i of
     * each comes from the same row.
     */
    ArrayList <String> regList= new ArrayList<>();
    /**
     * Pairs each autocomplete value with the row it came from, so a chosen value can be mapped
     * back to rows.
     */
    ArrayList<SimTrackingAutoCompletePojo> registerationNumberAutoCompletePojoList = new ArrayList<>();
    Context context;
    ActionMode mActionMode;
    Menu context_menu;
    TextView txtview,tv_title,tripActive;
    /**
     * True from the first long press until the action mode is destroyed or a cancel succeeds.
     * While it is true, a plain tap toggles a row instead of doing nothing.
     */
    boolean isMultiSelect = false;
    LinearLayout rootEditCancel;
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with no parent, so the layout's own root attributes decide its size inside the
        // container.
        View view = inflater.inflate(R.layout.simtrackingtrip_dashboard,null);

        try
        {
            context = getActivity();
            // The logo, title and toolbar live in the host activity's layout, so they are found
            // through the container's root view. Any exception in this block is printed and the
            // partly wired view is still returned.
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            toolbar = (Toolbar) container.getRootView().findViewById(R.id.toolbar);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("SIM Tracking Trip Dashboard");
            tv_title.setVisibility(View.VISIBLE);

            spinner= (Spinner) view.findViewById(R.id.spinner1);
            tripActive= (TextView)view.findViewById(R.id.tripActive);
            simEditTxtRegNo= (AutoCompleteTextView)view.findViewById(R.id.simEditTxtRegNo);
            closebtn= (ImageView)view.findViewById(R.id.closebtn);
            searchbtn= (ImageView)view.findViewById(R.id.searchbtn);


            recyclerView = (RecyclerView)view.findViewById(R.id.recycleviewSimTripList);
            // The user id stored here goes into every load URL and into the cancel intent.
            sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE );
            // A tap only toggles a row once multi-select is on. A long press turns multi-select on
            // and also toggles the pressed row.
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context,recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if(isMultiSelect) {
                        multi_select(position);
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {
                    if (!isMultiSelect) {
                        // Starts the selection empty so nothing carries over from an earlier mode.
                        objSelectedSimList = new ArrayList<String>();
                        isMultiSelect = true;
                        // startActionMode calls onCreateActionMode, which sets txtview before
                        // multi_select below writes the count into it. If no mode starts,
                        // mActionMode stays null and multi_select does nothing.
                        if (mActionMode == null) {
                            mActionMode = view.startActionMode(mActionModeCallback);
                        }
                    }
                    multi_select(position);
                }
            }));


            // These labels must match the strings tested in onPostExecute. A new entry needs a
            // matching branch there, or it yields no autocomplete values.
            final List<String> list = new ArrayList<String>();
            list.add("Trip No.");
            list.add("Registration No.");
            list.add("Company Name");
            list.add("SIM No.");
            list.add("Transporter Name");
            list.add("Customer Name");
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
                    android.R.layout.simple_spinner_item, list);
            dataAdapter.setDropDownViewResource
                    (android.R.layout.simple_spinner_dropdown_item);
            dataAdapter.notifyDataSetChanged();
            spinner.setAdapter(dataAdapter);
            // A selection triggers a full reload, so the autocomplete list is rebuilt from the
            // chosen field.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    selectedDataSpinner = (String) parent.getItemAtPosition(position);
                    // The service is built with trip id 0, which goes into the URL as TripId=0,
                    // and with no progress dialog.
                    new GetSimTripDashboardDetailsService(0,0,false).execute();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Clearing the filter fetches the full list from the server again, because objSimList
            // now holds only the filtered subset.
            closebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    simEditTxtRegNo.setText("");
                    searchbtn.setVisibility(View.VISIBLE);
                    closebtn.setVisibility(View.GONE);
                    new GetSimTripDashboardDetailsService(0,0,false).execute();
                }
            });

            simEditTxtRegNo.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // For example, with Transporter Name selected, picking a name shared by three
                    // trips leaves just those three rows.
                    String selectedFeature = (String) parent.getItemAtPosition(position);
                    ArrayList<SimTrackingTripDashboardListPojo> newRegList=new ArrayList<>();

                    for(SimTrackingAutoCompletePojo obj:registerationNumberAutoCompletePojoList)
                    {
                        // This is an exact match on the chosen value. Every matching row goes
                        // into the new list.
                        if(selectedFeature.equals(obj.getData()))
                        {
                             newRegList.add(obj.getSimTrackingListPojo());
                        }
                    }
                    // objSimList now points at the filtered rows, so multi_select positions match
                    // what is displayed.
                    objSimList=newRegList;

                    // Reuses the adapter built by the last load, so this relies on a load having
                    // parsed successfully first.
                    objSimTrackingAdapter.refresh(objSimList);
                    closebtn.setVisibility(View.VISIBLE);
                    searchbtn.setVisibility(View.GONE);

                }
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return  view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("test1","result2");
        try{
            super.onActivityResult(requestCode, resultCode, data);
            // Make sure the request was successful
            if (requestCode == 101) {
                // Only a successful cancel resets the selection, the
                // search text and the toolbar. The list itself is reloaded by onResume.
                if(resultCode == Activity.RESULT_OK){
                    simEditTxtRegNo.setText("");
                    // The action mode was already finished before the cancel activity started.
                    // These lines reset the selection state the same way onDestroyActionMode does,
                    // so the screen ends in normal mode.
                    mActionMode=null;
                    isMultiSelect = false;
                    objSelectedSimList = new ArrayList<String>();
                    toolbar.setVisibility(View.VISIBLE);
                    // Hands the new empty selection to the adapter so no row stays marked.
                    refreshAdapter();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Toggles the trip at the given list position in or out of the selection and updates the count
     * in the action bar. It does nothing when no action mode is running.
     */
    public void multi_select(int position) {
        if (mActionMode != null) {
           // toggle the trip id of the tapped row in the selection
           if (objSelectedSimList.contains(""+objSimList.get(position).getPK_Trans_Trip_ID()))
            {
             objSelectedSimList.remove(""+objSimList.get(position).getPK_Trans_Trip_ID());
            }
            else
            {
               objSelectedSimList.add(""+objSimList.get(position).getPK_Trans_Trip_ID());
            }

            // The bar shows the count, e.g. "2 selected". When the last row is deselected it shows
            // "0 selected" and the mode stays open.
            if (objSelectedSimList.size() > 0)
            {
                mActionMode.setTitle("Sim Trip Dashboard");
                txtview.setText(objSelectedSimList.size() + " selected");
            }else
            {
                objSelectedSimList = new ArrayList<String>();
                mActionMode.setTitle("Sim Trip Dashboard");
                txtview.setText(objSelectedSimList.size() + " selected");
            }
            // Pushes the selection to the adapter so it can redraw the row marks.
            refreshAdapter();

        }
    }

    /**
     * Gives the adapter the current selection list and redraws every row. The assignment is needed
     * because objSelectedSimList is swapped for new instances, and without it the adapter would
     * keep reading an old list.
     */
    public void refreshAdapter()
    {
        objSimTrackingAdapter.selectedSimMappingArrayList=objSelectedSimList;
        objSimTrackingAdapter.notifyDataSetChanged();
    }
    /**
     * Drives the multi-select bar. The custom cancel view handles the action, and ending the mode
     * resets the selection and restores the toolbar.
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Puts the edit_item layout on action_delete. The cancel button and count text are
            // then read from the action view of the menu's first item.
            mode.getMenuInflater().inflate(R.menu.menu_multi_select, menu);
            MenuItemCompat.setActionView(
                    menu.findItem(R.id.action_delete),
                    R.layout.edit_item);
            context_menu = menu;
            rootEditCancel = (LinearLayout) context_menu.getItem(0).getActionView().findViewById(R.id.rootEditCancel);
            txtview = (TextView) context_menu.getItem(0).getActionView().findViewById(R.id.simTripTitleHead1);
            // The toolbar is hidden while the mode bar shows, and it is shown again in
            // onDestroyActionMode and after a successful cancel result.
            toolbar.setVisibility(View.GONE);
            rootEditCancel.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v)
                {
                // Cancelling needs at least one selected trip. Otherwise only a toast is shown and
                // the mode stays open.
                if(objSelectedSimList.size() > 0)
                {
                    Intent intent = new Intent(context, SimTrackingDashboardActivity.class);
                    // Defaults to an empty string if no user id was saved.
                    String userKey = sharedPreferences.getString("userId","");
                    //for cancel trip feature
                    intent.putExtra("action", "CANCEL");

                    //list of selected trip ids
                    intent.putExtra("tripIdArray",objSelectedSimList);
                    intent.putExtra("UserId",userKey);

                    // Finishing first runs onDestroyActionMode. That method swaps in a new empty
                    // list but does not clear the old one, so the list already put in the intent
                    // still carries the IDs.
                    mActionMode.finish();
                    // The result returns to onActivityResult with code 101. onResume then reloads
                    // the list.
                    startActivityForResult(intent,101);
                }else{
                    Toast.makeText(context,"Please Select Trip To Cancel", Toast.LENGTH_LONG).show();
                }
                }
            });
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item)
        {
            // The click on action_delete is reported as handled here. The actual cancel runs from
            // the rootEditCancel click listener set in onCreateActionMode.
            if (item.getItemId() == R.id.action_delete) {
                return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode)
        {
            // Runs when the mode ends by its finish call or by the user closing the bar. It resets
            // the selection, shows the toolbar again and clears the row marks.
            mActionMode = null;
            isMultiSelect = false;
            objSelectedSimList = new ArrayList<String>();
            toolbar.setVisibility(View.VISIBLE);
            refreshAdapter();
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu)
        {
            // Returning false means the menu needs no update after it is created.
            return false;
        }
    };


    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads each time the fragment comes to the front, including on return from the cancel
        // activity.
        new GetSimTripDashboardDetailsService(0,0,false).execute();
    }


    /**
     * Fetches the trip list for the logged-in user and rebuilds the list and the autocomplete
     * data. The fetch runs on a background thread, and the parsing and UI updates run in
     * onPostExecute on the UI thread.
     */
    public class GetSimTripDashboardDetailsService extends AsyncTask<String, String, String>
    {

        boolean showProgress;
        int companyID,tripID;
        /**
         * Only tripID and showProgress affect the request. The company id in the URL comes from
         * the logged-in user's details.
         */
        public GetSimTripDashboardDetailsService(int companyID,int tripID,boolean showProgress)
        {
            this.companyID=companyID;
            this.tripID=tripID;
            this.showProgress = showProgress;
        }


        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Every call shown passes false, so no dialog opens and none is dismissed.
            if(showProgress)
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... params)
        {
            String userid=  sharedPreferences.getString("userId","");
            String companyid = GlobalVariables.userDetailsPojo.getFk_companyid();
            // For example, with company 12 and user "u7", the query part is
            // TripId=0&companyId=12&userid=u7, appended to the base URL and the endpoint name.
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE
                    + GlobalVariables.GetSimTripDashboardDetails
                    + "TripId=" + tripID + "&companyId=" + companyid + "&userid=" + userid;
            // Only spaces are encoded. Other characters in the user or company values go out as
            // they are.
            url = url.replaceAll(" ", "%20");
            // The body is returned as a string. A null result is ignored in onPostExecute, which
            // leaves the current list unchanged.
            String response = UrlHit.getData(context, url);
            return response;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            if(showProgress)
                MyProgressBar.getInstance().dismissProgressDialog();
            // When the network flag is false, only a toast is shown and the current rows stay.
            if (GlobalVariables.isNetworkAvail)
            {
                if(result!=null)
                {
                     try
                      {
                          JSONObject jsonObject = new JSONObject(result);
                          // Every getX call below throws JSONException if its key is missing or
                          // has the wrong type. When that happens the rest of the response is
                          // dropped and the catch below empties the lists.
                          if(jsonObject.getBoolean("Result"))
                          {
                              JSONArray dataArray= jsonObject.getJSONArray("Data");
                              // All three lists are cleared before refilling, so a reload replaces
                              // the rows instead of appending to them.
                              objSimList.clear();
                              registerationNumberAutoCompletePojoList.clear();
                              regList.clear();
                              for(int i=0;i<dataArray.length();i++)
                              {
                                  JSONObject dataObject=dataArray.getJSONObject(i);
                                  SimTrackingTripDashboardListPojo objSimTrip= new SimTrackingTripDashboardListPojo();
                                  objSimTrip.setATA(dataObject.getString("ATA"));
                                  objSimTrip.setATD(dataObject.getString("ATD"));
                                  objSimTrip.setChauffeurMob(dataObject.getString("ChauffeurMob"));
                                  objSimTrip.setChauffeurName(dataObject.getString("ChauffeurName"));
                                  objSimTrip.setCompanyName(dataObject.getString("CompanyName"));
                                  objSimTrip.setConsentStatus(dataObject.getString("ConsentStatus"));
                                  objSimTrip.setCur_Lat(dataObject.getString("Cur_Lat"));
                                  objSimTrip.setCur_Long(dataObject.getString("Cur_Long"));
                                  objSimTrip.setCustomerName(dataObject.getString("CustomerName"));
                                  objSimTrip.setDelayTime(dataObject.getInt("DelayTime"));
                                  objSimTrip.setDevice_DateTime(dataObject.getString("Device_DateTime"));
                                  objSimTrip.setDevice_No(dataObject.getString("Device_No"));
                                  objSimTrip.setETA(dataObject.getInt("ETA"));
                                  objSimTrip.setETD(dataObject.getString("ETD"));
                                  objSimTrip.setEndLat(dataObject.getString("EndLat"));
                                  objSimTrip.setEndLong(dataObject.getString("EndLong"));
                                  objSimTrip.setEnd_Geo_Id(dataObject.getString("End_Geo_Id"));
                                  objSimTrip.setEnd_Geo_Location(dataObject.getString("End_Geo_Location"));
                                  objSimTrip.setFK_CompanyId(dataObject.getInt("FK_CompanyId"));
                                  objSimTrip.setFK_Machine_ID(dataObject.getInt("FK_Machine_ID"));
                                  objSimTrip.setFK_Route_ID(dataObject.getInt("FK_Route_ID"));
                                  objSimTrip.setFK_TransporterId(dataObject.getInt("FK_TransporterId"));
                                  objSimTrip.setHeading(dataObject.getString("Heading"));
                                  objSimTrip.setIMEINo(dataObject.getString("IMEINo"));
                                  objSimTrip.setIcon(dataObject.getString("Icon"));
                                  objSimTrip.setInvoice1(dataObject.getString("Invoice1"));
                                  objSimTrip.setInvoice2(dataObject.getString("Invoice2"));
                                  // IsConsentStatus goes through a boolean overload of
                                  // setConsentStatus, next to the string ConsentStatus set
                                  // earlier.
                                  objSimTrip.setConsentStatus(dataObject.getBoolean("IsConsentStatus"));
                                  objSimTrip.setIsCurrentTrip(dataObject.getString("IsCurrentTrip"));
                                  objSimTrip.setInsSync(dataObject.getBoolean("IsInsSync"));
                                  objSimTrip.setManualUpdate(dataObject.getBoolean("IsManualUpdate"));
                                  objSimTrip.setSimTrip(dataObject.getBoolean("IsSimTrip"));
                                  objSimTrip.setTESync(dataObject.getBoolean("IsTESync"));
                                  objSimTrip.setTSSync(dataObject.getBoolean("IsTSSync"));
                                  objSimTrip.setLegendIcon(dataObject.getInt("LegendIcon"));
                                  objSimTrip.setLocation(dataObject.getString("Location"));
                                  objSimTrip.setPK_Trans_Trip_ID(dataObject.getInt("PK_Trans_Trip_ID"));
                                  objSimTrip.setRTA(dataObject.getString("RTA"));
                                  objSimTrip.setRegistration_No(dataObject.getString("Registration_No"));
                                  objSimTrip.setRoute_Name(dataObject.getString("Route_Name"));
                                  objSimTrip.setServer_DateTime(dataObject.getString("Server_DateTime"));
                                  objSimTrip.setServiceProvider(dataObject.getString("ServiceProvider"));
                                  objSimTrip.setSimNo(dataObject.getString("SimNo"));
                                  objSimTrip.setStart_Geo_Id(dataObject.getString("Start_Geo_Id"));
                                  objSimTrip.setStart_Geo_Location(dataObject.getString("Start_Geo_Location"));
                                  objSimTrip.setTransporterName(dataObject.getString("TransporterName"));
                                  objSimTrip.setTravel_Date(dataObject.getString("Travel_Date"));
                                  objSimTrip.setTrip_No(dataObject.getString("Trip_No"));
                                  objSimTrip.setTrip_Status(dataObject.getString("Trip_Status"));
                                  objSimTrip.setTruckCapacity(dataObject.getString("TruckCapacity"));
                                  objSimTrip.setUserReply(dataObject.getString("UserReply"));
                                  objSimTrip.setStartLat(dataObject.getString("StartLat"));
                                  objSimTrip.setStartLong(dataObject.getString("StartLong"));
                                  // Each freshly loaded row starts unchecked.
                                  objSimTrip.setChecked(false);

                                  objSimList.add(objSimTrip);


                                  // Only the field named by the spinner feeds the autocomplete.
                                  // For example, with "SIM No." selected, two trips on the same
                                  // SIM add the same number twice, and picking it shows both
                                  // trips.
                                  if (selectedDataSpinner.equalsIgnoreCase("Trip No."))
                                  {
                                      regList.add(objSimTrip.getTrip_No());
                                      SimTrackingAutoCompletePojo tripNoAutoCompletePojo = new SimTrackingAutoCompletePojo();
                                      tripNoAutoCompletePojo.setData(dataObject.getString("Trip_No"));
                                      tripNoAutoCompletePojo.setSimTrackingListPojo(objSimTrip);
                                      registerationNumberAutoCompletePojoList.add(tripNoAutoCompletePojo);
                                  }

                                  else if (selectedDataSpinner.equalsIgnoreCase("Registration No.")) {
                                      regList.add(objSimTrip.getRegistration_No());
                                      SimTrackingAutoCompletePojo registerationNumberAutoCompletePojo = new SimTrackingAutoCompletePojo();
                                      registerationNumberAutoCompletePojo.setData(dataObject.getString("Registration_No"));
                                      registerationNumberAutoCompletePojo.setSimTrackingListPojo(objSimTrip);
                                      registerationNumberAutoCompletePojoList.add(registerationNumberAutoCompletePojo);
                                  }
                                  else if (selectedDataSpinner.equalsIgnoreCase("Company Name")) {
                                      regList.add(objSimTrip.getCompanyName());
                                      SimTrackingAutoCompletePojo companyNameAutoCompletePojo = new SimTrackingAutoCompletePojo();
                                      companyNameAutoCompletePojo.setData(dataObject.getString("CompanyName"));
                                      companyNameAutoCompletePojo.setSimTrackingListPojo(objSimTrip);
                                      registerationNumberAutoCompletePojoList.add(companyNameAutoCompletePojo);
                                  }
                                  else if (selectedDataSpinner.equalsIgnoreCase("SIM No.")) {

                                      regList.add(objSimTrip.getSimNo());
                                      SimTrackingAutoCompletePojo SimNoAutoCompletePojo = new SimTrackingAutoCompletePojo();
                                      SimNoAutoCompletePojo.setData(dataObject.getString("SimNo"));
                                      SimNoAutoCompletePojo.setSimTrackingListPojo(objSimTrip);
                                      registerationNumberAutoCompletePojoList.add(SimNoAutoCompletePojo);
                                  }
                                  else if (selectedDataSpinner.equalsIgnoreCase("Transporter Name")) {

                                      regList.add(objSimTrip.getTransporterName());
                                      SimTrackingAutoCompletePojo transporterNameAutoCompletePojo = new SimTrackingAutoCompletePojo();
                                      transporterNameAutoCompletePojo.setData(dataObject.getString("TransporterName"));
                                      transporterNameAutoCompletePojo.setSimTrackingListPojo(objSimTrip);
                                      registerationNumberAutoCompletePojoList.add(transporterNameAutoCompletePojo);
                                  }

                                  else if (selectedDataSpinner.equalsIgnoreCase("Customer Name")) {

                                      regList.add(objSimTrip.getCustomerName());
                                      SimTrackingAutoCompletePojo customerNameAutoCompletePojo = new SimTrackingAutoCompletePojo();
                                      customerNameAutoCompletePojo.setData(dataObject.getString("CustomerName"));
                                      customerNameAutoCompletePojo.setSimTrackingListPojo(objSimTrip);
                                      registerationNumberAutoCompletePojoList.add(customerNameAutoCompletePojo);
                                  }

                              }

                              if(objSimList!=null)
                              {
                                  // With no values, the previous autocomplete adapter stays
                                  // attached.
                                  if(regList.size()>0)
                                  {
                                      autoCompleteAdapter=new AutoCompleteSimTrackingDashboardData(context, 0, 0, regList, registerationNumberAutoCompletePojoList);
                                      simEditTxtRegNo.setAdapter(autoCompleteAdapter);
                                  }

                                  // A new layout manager and a new adapter are set on every load.
                                  // The adapter gets the current selection list, so marks survive
                                  // a reload.
                                  recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                  recyclerView.setHasFixedSize(true);
                                  objSimTrackingAdapter = new SimTrackingListAdapter(objSimList,objSelectedSimList,context,SimTrackingTripDashboard.this);
                                  recyclerView.setAdapter(objSimTrackingAdapter);
                                  // The count comes from the new adapter, e.g. "(5)" for five
                                  // rows.
                                  tripActive.setText("("+objSimTrackingAdapter.getItemCount()+")");
                              }
                              else
                              {
                                  recyclerView.setVisibility(View.GONE);
                                  tripActive.setText("(0)");
                              }
                          }
                          else
                          {
                              // A status of 2 logs the user out. Any other failure shows the
                              // server's Message and empties the list.
                              if(jsonObject.optInt("status")==2){
                                  CommonFunction.LogoutEvent(context);
                              }else {
                                  Toast.makeText(context,jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                                  objSimList.clear();
                                  regList.clear();
                                  registerationNumberAutoCompletePojoList.clear();
                                  // The adapter is null if no load has succeeded yet, so only an
                                  // existing one is told to redraw.
                                  if (objSimTrackingAdapter != null)
                                      objSimTrackingAdapter.notifyDataSetChanged();
                                  tripActive.setText("(0)");
                              }
                          }
                      } catch (JSONException e)
                      {
                          e.printStackTrace();
                          // Runs when the body is not JSON or a field is missing or has the wrong
                          // type. The list, the autocomplete data and the count are all emptied so
                          // no half-parsed rows are shown.
                          objSimList.clear();
                          regList.clear();
                          registerationNumberAutoCompletePojoList.clear();
                          if (objSimTrackingAdapter != null)
                              objSimTrackingAdapter.refresh(objSimList);
                          tripActive.setText("(0)");
                          Toast.makeText(context, "Unable to load data", Toast.LENGTH_SHORT).show();
                      }
                }
            }
            else {
                Toast.makeText(context,"No network",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
