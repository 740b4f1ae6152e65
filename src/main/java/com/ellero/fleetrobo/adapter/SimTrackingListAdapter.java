/*
 * Shows trip records in a RecyclerView, each row with a summary, two tabs (tracking and trip
 * details) and an expandable section. onBindViewHolder fills a reused ViewHolder from the pojo at
 * its position and wires the row's click handlers. Expanding a row starts
 * GetSimTripDashboardDetailsService, which fetches fresh details for that one trip on a background
 * thread. It writes them back into the holder only if the holder still shows that trip. Edit,
 * close and map taps open other activities with the row's values as intent extras, and refresh
 * swaps in a copy of a new list and redraws.
 */
package com.ellero.fleetrobo.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.activity.SimTrackingDashboardActivityDemo;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.fragment.ShowMapTrip;
import com.ellero.fleetrobo.fragment.SimTrackingTripDashboard;
import com.ellero.fleetrobo.pojo.SimTrackingTripDashboardListPojo;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;
import com.ellero.fleetrobo.simTrackingDashboardModule.SimTrackingDashboardActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Position p in the RecyclerView is index p in simMappingListPojos, so getItemCount and
 * get(position) must always read the same list.
 */
public class SimTrackingListAdapter extends RecyclerView.Adapter<SimTrackingListAdapter.ViewHolder> {

    Context context;
    /**
     * The constructor keeps the caller's list object itself, while refresh replaces it with a
     * copy. Until the first refresh, changes the caller makes to its list show up here once it
     * notifies the adapter.
     */
    public ArrayList<SimTrackingTripDashboardListPojo> simMappingListPojos;
    /**
     * Holds trip ids as decimal strings, for example "42". It is the caller's own list, read
     * afresh on every bind to pick the row background.
     */
    public ArrayList<String> selectedSimMappingArrayList;
    /**
     * Last accepted map tap, in SystemClock.elapsedRealtime milliseconds, shared by every row.
     * Zero means the next map tap is accepted at once.
     */
    public long mLastClickTime = 0;
    /**
     * Opened from the private "FRUser_Details" file. Both onBindViewHolder and the background
     * request read "userId" from it, getting an empty string when the key is absent.
     */
    SharedPreferences sharedPreferences;
    /**
     * Overwritten on each bind, so it holds the company id of whichever row was bound last, as
     * text.
     */
    String companyId = "";
    SimTrackingTripDashboard fragment;

    public SimTrackingListAdapter(ArrayList<SimTrackingTripDashboardListPojo> simMappingListPojos, ArrayList<String> selectedSimMappingArrayList, Context context, SimTrackingTripDashboard fragment) {
        this.simMappingListPojos = simMappingListPojos;
        this.context = context;
        this.fragment = fragment;
        this.selectedSimMappingArrayList = selectedSimMappingArrayList;
        sharedPreferences = context.getSharedPreferences("FRUser_Details", context.MODE_PRIVATE);
    }

    //this method is returning the view for each item in the list
    @Override
    public SimTrackingListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //getting the context and inflating the layout
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sim_trip_listitem, parent, false);
        // The holder looks up all its child views once when it is created, so each later bind only
        // sets text, colours and listeners.
        return new ViewHolder(v);
    }

    //this method is binding the data on the list
    @Override
    public void onBindViewHolder(final SimTrackingListAdapter.ViewHolder holder, final int position) {

        // The click listeners below capture this pojo, so they keep acting on this trip even after
        // refresh replaces the list.
        final SimTrackingTripDashboardListPojo objSimMappingPojo = simMappingListPojos.get(position);
        // Read once per bind and captured by the edit, close and map listeners, which pass it on
        // as the "UserId" extra.
        final String userid = sharedPreferences.getString("userId", "");

        // Holders are reused across rows, so the old tabs are removed before the two fixed tabs
        // are added again; without this each rebind would append two more tabs.
        holder.allTabs.removeAllTabs();

        // Set the text for each tab
        holder.allTabs.addTab(holder.allTabs.newTab().setText("Tracking"), true);
        holder.allTabs.addTab(holder.allTabs.newTab().setText("Trip Details"));
        // Index 0 is Tracking and index 1 is Trip Details, matching the order of the addTab calls
        // above.
        holder.tab1 = holder.allTabs.getTabAt(0);
        holder.tab2 = holder.allTabs.getTabAt(1);

        holder.simTripRegNo1.setText(objSimMappingPojo.getRegistration_No());
        holder.simTripSimNo.setText(objSimMappingPojo.getSimNo());
        holder.simTripCreatedDate.setText(objSimMappingPojo.getServer_DateTime());
        holder.simTripRoute1.setText(objSimMappingPojo.getStart_Geo_Location());
        holder.simTripRoute2.setText(objSimMappingPojo.getEnd_Geo_Location());
        holder.simTripAtd.setText(objSimMappingPojo.getATD());
        holder.simTripNo.setText(objSimMappingPojo.getTrip_No());

        holder.simTripCurrentLoc.setText(objSimMappingPojo.getLocation());
        holder.simTripLastUpdate.setText(objSimMappingPojo.getServer_DateTime());
        // Distance is not read from the pojo; it shows NA here and again after a detail refresh.
        holder.simTripDistance.setText("NA");
        // ETA is joined to an empty string to make text, because TextView.setText with an int
        // looks up a string resource id instead.
        holder.simTripETA.setText(objSimMappingPojo.getETA() + "");
        // A JSON null read through getString arrives as the text "null", and that text is shown as
        // Pending; any other value is shown as it is.
        if (objSimMappingPojo.getConsentStatus().equalsIgnoreCase("null")) {
            holder.simTripConsentStatus.setText("Pending");
        } else {
            holder.simTripConsentStatus.setText(objSimMappingPojo.getConsentStatus());
        }
        holder.simTripUserReply.setText(objSimMappingPojo.getUserReply());
        // With SIM number 9876 and provider P, this shows "SimNo. 9876 P".
        holder.simTripSources.setText("SimNo. " + objSimMappingPojo.getSimNo() + " " + objSimMappingPojo.getServiceProvider());

        holder.simTripInvoice1.setText(objSimMappingPojo.getInvoice1());
        holder.simTripInvoice2.setText(objSimMappingPojo.getInvoice2());
        holder.simTripCustomerName.setText(objSimMappingPojo.getCustomerName());
        holder.simTripTransporterName.setText(objSimMappingPojo.getTransporterName());
        holder.simTripTruckCapacity.setText(objSimMappingPojo.getTruckCapacity());
        holder.simTripChaufferMobile.setText(objSimMappingPojo.getChauffeurMob());
        holder.simTripChaufferName.setText(objSimMappingPojo.getChauffeurName());

        // The coordinates are kept in TextViews because the map button later reads them back from
        // these views rather than from the pojo, so a detail refresh also changes what the map
        // receives.
        holder.simTripCurrentLat.setText(objSimMappingPojo.getCur_Lat());
        holder.simTripCurrentLong.setText(objSimMappingPojo.getCur_Long());
        holder.simTripStartLat.setText(objSimMappingPojo.getStartLat());
        holder.simTripStartLong.setText(objSimMappingPojo.getStartLong());
        holder.simTripEndLat.setText(objSimMappingPojo.getEndLat());
        holder.simTripEndLong.setText(objSimMappingPojo.getEndLong());

        companyId = objSimMappingPojo.getFK_CompanyId() + "";
        // The trip id is turned into a string because the selection list holds strings, so trip 42
        // matches "42" and gets the dark background. Both branches set a colour, so a reused
        // holder never keeps the shade of the row it showed before.
        if (selectedSimMappingArrayList.contains(simMappingListPojos.get(position).getPK_Trans_Trip_ID() + "")) {
            holder.innerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.selectedItemDark));
        } else {
            holder.innerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
        }


        holder.viewAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Resets the shared guard so that the next map tap on any row goes through without
                // waiting.
                mLastClickTime = 0;

                holder.viewAdd.setVisibility(View.GONE);
                holder.viewMinus.setVisibility(View.VISIBLE);
                holder.linearSub2.setVisibility(View.VISIBLE);
                // The section is shown first and filled later: its views keep the bound values
                // until the response arrives. The false argument means no progress dialog.
                new GetSimTripDashboardDetailsService(objSimMappingPojo.getFK_CompanyId(), objSimMappingPojo.getPK_Trans_Trip_ID(), holder, false).execute();

            }
        });

        // Collapsing only hides views; a request already started still writes into this holder
        // when it returns.
        holder.viewMinus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                holder.viewAdd.setVisibility(View.VISIBLE);
                holder.viewMinus.setVisibility(View.GONE);
                holder.linearSub2.setVisibility(View.GONE);
            }
        });

        //----------------------------------------------------------------
        holder.linearSub1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                // The plus icon's visibility stands for the row's state: visible means collapsed,
                // so a tap expands and fetches, otherwise the tap collapses the row just as the
                // minus icon does.
                if (holder.viewAdd.getVisibility() == View.VISIBLE) {
                    holder.viewAdd.setVisibility(View.GONE);
                    holder.viewMinus.setVisibility(View.VISIBLE);
                    holder.linearSub2.setVisibility(View.VISIBLE);
                    new GetSimTripDashboardDetailsService(objSimMappingPojo.getFK_CompanyId(), objSimMappingPojo.getPK_Trans_Trip_ID(), holder, false).execute();
                    mLastClickTime = 0;

                } else {
                    holder.viewAdd.setVisibility(View.VISIBLE);
                    holder.viewMinus.setVisibility(View.GONE);
                    holder.linearSub2.setVisibility(View.GONE);
                }

            }
        });
        //----------------------------------------------------------------

        holder.simTripEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The edit extras are read from the TextViews, so they carry fetched details if an
                // expand has updated them, and the list values otherwise.
                Intent objIntent = new Intent(context, SimTrackingDashboardActivity.class);
                objIntent.putExtra("action", "EDIT");
                objIntent.putExtra("tripId", objSimMappingPojo.getPK_Trans_Trip_ID() + "");
                objIntent.putExtra("UserId", userid);
                objIntent.putExtra("Invoice1", holder.simTripInvoice1.getText().toString());
                objIntent.putExtra("Invoice2", holder.simTripInvoice2.getText().toString());
                objIntent.putExtra("chauffeurName", holder.simTripChaufferName.getText().toString());
                objIntent.putExtra("chauffeurMobNo", holder.simTripChaufferMobile.getText().toString());
                objIntent.putExtra("TruckCapacity", holder.simTripTruckCapacity.getText().toString());

                context.startActivity(objIntent);


            }
        });

        holder.simTripCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Close sends only the action, trip id and user id, to the same activity that
                // handles EDIT.
                Intent objIntent = new Intent(context, SimTrackingDashboardActivity.class);
                objIntent.putExtra("action", "CLOSE");
                objIntent.putExtra("tripId", objSimMappingPojo.getPK_Trans_Trip_ID() + "");
                objIntent.putExtra("UserId", userid);
                context.startActivity(objIntent);
            }
        });
        // Every bind resets the shared guard, so binding any row also clears a pending 1.5 second
        // wait for all rows.
        mLastClickTime = 0;
        holder.checkMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ignore repeated taps within 1.5 seconds
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1500) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // startDate is the ATD text shown in the row while ATD is the pojo's value;
                // companyId comes from this row's pojo, not from the shared companyId field.
                Intent objIntent = new Intent(context, SimTrackingDashboardActivityDemo.class);
                objIntent.putExtra("action", "MAP");
                objIntent.putExtra("tripId", objSimMappingPojo.getPK_Trans_Trip_ID() + "");
                objIntent.putExtra("UserId", userid);
                objIntent.putExtra("Cur_Lat", holder.simTripCurrentLat.getText().toString());
                objIntent.putExtra("Cur_Long", holder.simTripCurrentLong.getText().toString());
                objIntent.putExtra("StartLat", holder.simTripStartLat.getText().toString());
                objIntent.putExtra("StartLong", holder.simTripStartLong.getText().toString());
                objIntent.putExtra("EndLat", holder.simTripEndLat.getText().toString());
                objIntent.putExtra("EndLong", holder.simTripEndLong.getText().toString());
                objIntent.putExtra("startDate", holder.simTripAtd.getText().toString());
                objIntent.putExtra("regNo", holder.simTripRegNo1.getText().toString());
                objIntent.putExtra("ATD", objSimMappingPojo.getATD());
                objIntent.putExtra("companyId", objSimMappingPojo.getFK_CompanyId() + "");
                context.startActivity(objIntent);

            }
        });


        // Clearing first keeps a single listener on each holder; otherwise every rebind would add
        // one more listener to the same TabLayout.
        holder.allTabs.clearOnTabSelectedListeners();
        holder.allTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is read from the TabLayout rather than from the tab argument: 0
                // shows the tracking panel, 1 shows the trip panel, and any other value changes
                // nothing.
                int tabPosition = holder.allTabs.getSelectedTabPosition();

                if (tabPosition == 0) {
                    holder.linearSimTracking.setVisibility(View.VISIBLE);
                    holder.linearSimTrip.setVisibility(View.GONE);
                } else if (tabPosition == 1) {
                    holder.linearSimTracking.setVisibility(View.GONE);
                    holder.linearSimTrip.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    //this method is giving the size of the list
    @Override
    public int getItemCount() {
        // Counts the current list, which refresh may have replaced since the last layout.
        return simMappingListPojos.size();
    }

    /**
     * Each expand tap creates one instance, which fetches one trip's details and parses every
     * element of the response's Data array into pojos. Matching values are copied into the holder
     * it was given. AsyncTask runs doInBackground off the main thread and onPreExecute and
     * onPostExecute on it, so only those two touch views.
     */
    public class GetSimTripDashboardDetailsService extends AsyncTask<String, String, String> {

        int companyID;
        int tripID;
        ViewHolder holder;
        /**
         * Both calls in this adapter pass false, so neither shows the progress dialog.
         */
        boolean showProgress;

        /**
         * Filled in onPostExecute with every parsed element, whether or not it was applied to the
         * holder; cleared before parsing and when the server reports failure with a message.
         */
        ArrayList<SimTrackingTripDashboardListPojo> objSimList = new ArrayList<>();

        public GetSimTripDashboardDetailsService(int companyID, int tripID, ViewHolder holder, boolean showProgress) {
            this.companyID = companyID;
            this.tripID = tripID;
            this.holder = holder;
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
            String data = "";
            String userId = sharedPreferences.getString("userId", "");

            UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;

            // Example: trip 42, company 7 and user id "ab c" give a query of
            // TripId=42&companyId=7&userid=ab c, and the next line turns the space into %20.
            String mapUrl = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetSimTripDashboardDetails + "TripId=" + tripID + "&companyId=" + companyID + "&userid=" + userId;
            mapUrl = mapUrl.replaceAll(" ", "%20");
            // Whatever UrlHit.getData returns, including null, becomes the result passed to
            // onPostExecute.
            data = UrlHit.getData(context, mapUrl);

            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (showProgress) {
                MyProgressBar.getInstance().dismissProgressDialog();
            }
            // The global flag is read when the result arrives; when it is false a toast is shown
            // and the result is not parsed.
            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {
                        // A missing key or a value of the wrong type anywhere in the response
                        // throws JSONException, which ends parsing at that element. Elements
                        // already applied stay on screen and the rest are skipped.
                        JSONObject jsonObjectResult = new JSONObject(result);
                        if (jsonObjectResult.getBoolean("Result")) {
                            JSONArray array = jsonObjectResult.getJSONArray("Data");
                            objSimList.clear();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject objFTSSummaryList = array.getJSONObject(i);
                                SimTrackingTripDashboardListPojo simTrackingTripDashboardListPojo = new SimTrackingTripDashboardListPojo();

                                simTrackingTripDashboardListPojo.setATA(objFTSSummaryList.getString("ATA"));
                                simTrackingTripDashboardListPojo.setATD(objFTSSummaryList.getString("ATD"));
                                simTrackingTripDashboardListPojo.setChauffeurMob(objFTSSummaryList.getString("ChauffeurMob"));
                                simTrackingTripDashboardListPojo.setChauffeurName(objFTSSummaryList.getString("ChauffeurName"));
                                simTrackingTripDashboardListPojo.setCompanyName(objFTSSummaryList.getString("CompanyName"));
                                simTrackingTripDashboardListPojo.setConsentStatus(objFTSSummaryList.getString("ConsentStatus"));
                                simTrackingTripDashboardListPojo.setCur_Lat(objFTSSummaryList.getString("Cur_Lat"));
                                simTrackingTripDashboardListPojo.setCur_Long(objFTSSummaryList.getString("Cur_Long"));
                                simTrackingTripDashboardListPojo.setCustomerName(objFTSSummaryList.getString("CustomerName"));
                                simTrackingTripDashboardListPojo.setDelayTime(objFTSSummaryList.getInt("DelayTime"));
                                simTrackingTripDashboardListPojo.setDevice_DateTime(objFTSSummaryList.getString("Device_DateTime"));
                                simTrackingTripDashboardListPojo.setDevice_No(objFTSSummaryList.getString("Device_No"));
                                simTrackingTripDashboardListPojo.setETA(objFTSSummaryList.getInt("ETA"));
                                simTrackingTripDashboardListPojo.setETD(objFTSSummaryList.getString("ETD"));
                                simTrackingTripDashboardListPojo.setEndLat(objFTSSummaryList.getString("EndLat"));
                                simTrackingTripDashboardListPojo.setEndLong(objFTSSummaryList.getString("EndLong"));
                                simTrackingTripDashboardListPojo.setEnd_Geo_Id(objFTSSummaryList.getString("End_Geo_Id"));
                                simTrackingTripDashboardListPojo.setEnd_Geo_Location(objFTSSummaryList.getString("End_Geo_Location"));
                                simTrackingTripDashboardListPojo.setFK_CompanyId(objFTSSummaryList.getInt("FK_CompanyId"));
                                simTrackingTripDashboardListPojo.setFK_Machine_ID(objFTSSummaryList.getInt("FK_Machine_ID"));
                                simTrackingTripDashboardListPojo.setFK_Route_ID(objFTSSummaryList.getInt("FK_Route_ID"));
                                simTrackingTripDashboardListPojo.setFK_TransporterId(objFTSSummaryList.getInt("FK_TransporterId"));
                                simTrackingTripDashboardListPojo.setHeading(objFTSSummaryList.getString("Heading"));
                                simTrackingTripDashboardListPojo.setIMEINo(objFTSSummaryList.getString("IMEINo"));
                                simTrackingTripDashboardListPojo.setIcon(objFTSSummaryList.getString("Icon"));
                                simTrackingTripDashboardListPojo.setInvoice1(objFTSSummaryList.getString("Invoice1"));
                                simTrackingTripDashboardListPojo.setInvoice2(objFTSSummaryList.getString("Invoice2"));
                                simTrackingTripDashboardListPojo.setConsentStatus(objFTSSummaryList.getBoolean("IsConsentStatus"));
                                simTrackingTripDashboardListPojo.setIsCurrentTrip(objFTSSummaryList.getString("IsCurrentTrip"));
                                simTrackingTripDashboardListPojo.setInsSync(objFTSSummaryList.getBoolean("IsInsSync"));
                                simTrackingTripDashboardListPojo.setManualUpdate(objFTSSummaryList.getBoolean("IsManualUpdate"));
                                simTrackingTripDashboardListPojo.setSimTrip(objFTSSummaryList.getBoolean("IsSimTrip"));
                                simTrackingTripDashboardListPojo.setTESync(objFTSSummaryList.getBoolean("IsTESync"));
                                simTrackingTripDashboardListPojo.setTSSync(objFTSSummaryList.getBoolean("IsTSSync"));
                                simTrackingTripDashboardListPojo.setLegendIcon(objFTSSummaryList.getInt("LegendIcon"));
                                simTrackingTripDashboardListPojo.setLocation(objFTSSummaryList.getString("Location"));
                                simTrackingTripDashboardListPojo.setPK_Trans_Trip_ID(objFTSSummaryList.getInt("PK_Trans_Trip_ID"));
                                simTrackingTripDashboardListPojo.setRTA(objFTSSummaryList.getString("RTA"));
                                simTrackingTripDashboardListPojo.setRegistration_No(objFTSSummaryList.getString("Registration_No"));
                                simTrackingTripDashboardListPojo.setRoute_Name(objFTSSummaryList.getString("Route_Name"));
                                simTrackingTripDashboardListPojo.setServer_DateTime(objFTSSummaryList.getString("Server_DateTime"));
                                simTrackingTripDashboardListPojo.setServiceProvider(objFTSSummaryList.getString("ServiceProvider"));
                                simTrackingTripDashboardListPojo.setSimNo(objFTSSummaryList.getString("SimNo"));
                                simTrackingTripDashboardListPojo.setStart_Geo_Id(objFTSSummaryList.getString("Start_Geo_Id"));
                                simTrackingTripDashboardListPojo.setStart_Geo_Location(objFTSSummaryList.getString("Start_Geo_Location"));
                                simTrackingTripDashboardListPojo.setTransporterName(objFTSSummaryList.getString("TransporterName"));
                                simTrackingTripDashboardListPojo.setTravel_Date(objFTSSummaryList.getString("Travel_Date"));
                                simTrackingTripDashboardListPojo.setTrip_No(objFTSSummaryList.getString("Trip_No"));
                                simTrackingTripDashboardListPojo.setTrip_Status(objFTSSummaryList.getString("Trip_Status"));
                                simTrackingTripDashboardListPojo.setTruckCapacity(objFTSSummaryList.getString("TruckCapacity"));
                                simTrackingTripDashboardListPojo.setUserReply(objFTSSummaryList.getString("UserReply"));
                                simTrackingTripDashboardListPojo.setStartLat(objFTSSummaryList.getString("StartLat"));
                                simTrackingTripDashboardListPojo.setStartLong(objFTSSummaryList.getString("StartLong"));
                                simTrackingTripDashboardListPojo.setChecked(false);

                                // The holder may now show another trip; its views are then left as they are.
                                int boundPos = holder.getAdapterPosition();
                                // Example: the row for trip 42 is expanded, then scrolled away and
                                // its holder rebound to trip 57. When 42's response arrives, the
                                // pojo at the holder's position has id 57, so the views are left
                                // alone. NO_POSITION covers a holder no longer bound, and the size
                                // check covers a list shortened by refresh. The check compares the
                                // holder's row with tripID, not with the element's own id, so if
                                // Data holds several elements, each one passes and the last
                                // applied stays visible.
                                if (boundPos == RecyclerView.NO_POSITION || boundPos >= simMappingListPojos.size()
                                        || simMappingListPojos.get(boundPos).getPK_Trans_Trip_ID() != tripID) {
                                    objSimList.add(simTrackingTripDashboardListPojo);
                                    continue;
                                }

                                // Follows the same display rules as onBindViewHolder, including NA
                                // distance and Pending for "null" consent. The summary fields,
                                // namely registration, SIM number, created date, route, ATD and
                                // trip number, are not updated here.
                                holder.simTripCurrentLoc.setText(simTrackingTripDashboardListPojo.getLocation());
                                holder.simTripLastUpdate.setText(simTrackingTripDashboardListPojo.getServer_DateTime());
                                holder.simTripDistance.setText("NA");
                                holder.simTripETA.setText(simTrackingTripDashboardListPojo.getETA() + "");
                                if (simTrackingTripDashboardListPojo.getConsentStatus().equalsIgnoreCase("null")) {
                                    holder.simTripConsentStatus.setText("Pending");
                                } else {
                                    holder.simTripConsentStatus.setText(simTrackingTripDashboardListPojo.getConsentStatus());
                                }
                                holder.simTripUserReply.setText(simTrackingTripDashboardListPojo.getUserReply());
                                holder.simTripSources.setText("SimNo. " + simTrackingTripDashboardListPojo.getSimNo() + " " + simTrackingTripDashboardListPojo.getServiceProvider());

                                holder.simTripInvoice1.setText(simTrackingTripDashboardListPojo.getInvoice1());
                                holder.simTripInvoice2.setText(simTrackingTripDashboardListPojo.getInvoice2());
                                holder.simTripCustomerName.setText(simTrackingTripDashboardListPojo.getCustomerName());
                                holder.simTripTransporterName.setText(simTrackingTripDashboardListPojo.getTransporterName());
                                holder.simTripTruckCapacity.setText(simTrackingTripDashboardListPojo.getTruckCapacity());
                                holder.simTripChaufferMobile.setText(simTrackingTripDashboardListPojo.getChauffeurMob());
                                holder.simTripChaufferName.setText(simTrackingTripDashboardListPojo.getChauffeurName());
                                holder.simTripCurrentLat.setText(simTrackingTripDashboardListPojo.getCur_Lat());
                                holder.simTripCurrentLong.setText(simTrackingTripDashboardListPojo.getCur_Long());
                                holder.simTripStartLat.setText(simTrackingTripDashboardListPojo.getStartLat());
                                holder.simTripStartLong.setText(simTrackingTripDashboardListPojo.getStartLong());
                                holder.simTripEndLat.setText(simTrackingTripDashboardListPojo.getEndLat());
                                holder.simTripEndLong.setText(simTrackingTripDashboardListPojo.getEndLong());

                                objSimList.add(simTrackingTripDashboardListPojo);
                            }

                        } else {


                            // optInt gives 0 when status is missing, so such a response takes the
                            // message branch.
                            int status = jsonObjectResult.optInt("status");

                            // status 2 means the session is no longer valid
                            if (status == 2) {
                                // This branch logs out without showing the server message or
                                // clearing objSimList.
                                CommonFunction.LogoutEvent(context);
                            } else {
                                // getString throws if Message is missing; the catch below then
                                // prints the error, and the list is not cleared.
                                Toast.makeText(context, jsonObjectResult.getString("Message"), Toast.LENGTH_SHORT).show();
                                objSimList.clear();
                            }

                        }
                    } catch (JSONException e) {
                        // A parse error is only printed: no message reaches the user, and
                        // objSimList keeps what was added before the error.
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //the class is holding the list item views
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set in onBindViewHolder rather than here, because the tabs are rebuilt on every bind.
         */
        TabLayout.Tab tab1, tab2;
        LinearLayout linearSub1;
        LinearLayout linearSub2;
        LinearLayout checkMap;
        LinearLayout simTripCancel;
        LinearLayout simTripEdit;
        TabLayout allTabs;
        /**
         * The two tab panels; only the tab listener set in onBindViewHolder changes their
         * visibility.
         */
        View linearSimTracking, linearSimTrip;
        /**
         * viewAdd visible means the row is collapsed and viewMinus visible means it is expanded;
         * each click handler shows one, hides the other and sets linearSub2 to match.
         */
        ImageView viewAdd, viewMinus;

        LinearLayout innerLayout;
        TextView simTripRegNo1, simTripRegNo2, simTripSimNo, simTripCreatedDate, simTripRoute1, simTripRoute2, simTripAtd, simTripNo,
                simTripCurrentLoc, simTripLastUpdate, simTripDistance, simTripETA,
                simTripConsentStatus, simTripUserReply, simTripSources, simTripInvoice1,
                simTripInvoice2, simTripCustomerName, simTripTransporterName, simTripTruckCapacity,
                simTripChaufferMobile, simTripChaufferName, simTripCurrentLat, simTripCurrentLong,
                simTripStartLat, simTripStartLong, simTripEndLat, simTripEndLong;


        /**
         * Every lookup uses an id from R.layout.sim_trip_listitem, inflated in onCreateViewHolder.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            allTabs = itemView.findViewById(R.id.tabs);
            linearSub1 = itemView.findViewById(R.id.linearSub1);
            linearSub2 = itemView.findViewById(R.id.linearSub2);
            checkMap = itemView.findViewById(R.id.checkMap);
            simTripEdit = itemView.findViewById(R.id.simTripEdit);
            simTripCancel = itemView.findViewById(R.id.simTripCancel);
            innerLayout = itemView.findViewById(R.id.innerLayout);
            simTripRegNo1 = itemView.findViewById(R.id.simTripRegNo1);
            simTripSimNo = itemView.findViewById(R.id.simTripSimNo);
            simTripCreatedDate = itemView.findViewById(R.id.simTripCreatedDate);
            simTripRoute1 = itemView.findViewById(R.id.simTripRoute1);
            simTripRoute2 = itemView.findViewById(R.id.simTripRoute2);
            simTripAtd = itemView.findViewById(R.id.simTripAtd);
            simTripNo = itemView.findViewById(R.id.simTripNo);
            simTripCurrentLoc = itemView.findViewById(R.id.simTripCurrentLoc);
            simTripLastUpdate = itemView.findViewById(R.id.simTripLastUpdate);
            simTripDistance = itemView.findViewById(R.id.simTripDistance);
            simTripETA = itemView.findViewById(R.id.simTripETA);
            simTripConsentStatus = itemView.findViewById(R.id.simTripConsentStatus);
            simTripUserReply = itemView.findViewById(R.id.simTripUserReply);
            simTripSources = itemView.findViewById(R.id.simTripSources);
            simTripInvoice1 = itemView.findViewById(R.id.simTripInvoice1);
            simTripInvoice2 = itemView.findViewById(R.id.simTripInvoice2);
            simTripCustomerName = itemView.findViewById(R.id.simTripCustomerName);
            simTripTransporterName = itemView.findViewById(R.id.simTripTransporterName);
            simTripTruckCapacity = itemView.findViewById(R.id.simTripTruckCapacity);
            simTripChaufferMobile = itemView.findViewById(R.id.simTripChaufferMobile);
            simTripChaufferName = itemView.findViewById(R.id.simTripChaufferName);
            viewAdd = itemView.findViewById(R.id.viewAdd);
            viewMinus = itemView.findViewById(R.id.viewMinus);
            linearSimTracking = itemView.findViewById(R.id.linearSimTracking);
            linearSimTrip = itemView.findViewById(R.id.linearSimTrip);

            simTripCurrentLat = itemView.findViewById(R.id.simTripCurrentLat);
            simTripCurrentLong = itemView.findViewById(R.id.simTripCurrentLong);
            simTripStartLat = itemView.findViewById(R.id.simTripStartLat);
            simTripStartLong = itemView.findViewById(R.id.simTripStartLong);
            simTripEndLat = itemView.findViewById(R.id.simTripEndLat);
            simTripEndLong = itemView.findViewById(R.id.simTripEndLong);

        }
    }

    /**
     * Copies the given list so that later changes to the caller's list do not reach the adapter
     * without another refresh; notifyDataSetChanged then rebinds every visible row. The selection
     * list is kept as it was.
     */
    public void refresh(ArrayList<SimTrackingTripDashboardListPojo> objAdvanceSiteEntryPojos) {
        this.simMappingListPojos = new ArrayList<>(objAdvanceSiteEntryPojos);
        notifyDataSetChanged();
    }

    /**
     * Adds ShowMapTrip into R.id.contentmain with the bundle as its arguments and puts the
     * transaction on the back stack, so Back removes it. The cast needs the adapter's context to
     * be an AppCompatActivity; a failure there or in the transaction is caught and only printed.
     */
    void showMap(Bundle bundle) {
        try {
            ShowMapTrip showMapTrip = new ShowMapTrip();
            showMapTrip.setArguments(bundle);
            ((AppCompatActivity) context).getFragmentManager().beginTransaction().add(R.id.contentmain, showMapTrip).addToBackStack(null).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
