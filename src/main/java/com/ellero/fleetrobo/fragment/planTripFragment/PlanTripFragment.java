/*
 * Shows the planned trips for the logged-in user's company, lets the user filter and tick them,
 * and cancels the ticked trips in one request. onCreateView wires the views and calls createList,
 * which runs HitPlanTrip. That task parses the JSON reply into TripModel objects in planTripList
 * and sets a new PlanTripAdaapter on the RecyclerView. The search box and the select button both
 * go through mAdapter, which stays null until the first successful load. The adapter reports ticks
 * to onCheckBoxClick, and a successful HitCancelTrip calls createList again to reload the list.
 */
package com.ellero.fleetrobo.fragment.planTripFragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's listener so tick changes in the list come back to onCheckBoxClick.
 */
public class PlanTripFragment extends Fragment implements PlanTripAdaapter.ItemListener {
    private Context context;
    Toolbar toolbar;
    TextView tv_title;
    EditText vehiclesearch;
    private TextView btnGetSelected;
    RecyclerView recycleviewPt;
    /**
     * HitPlanTrip clears and refills this same list on each load, then builds a new adapter over
     * it.
     */
    private List<TripModel> planTripList = new ArrayList<TripModel>();
    /**
     * Null until the first successful load; the filter and selection handlers both read it.
     */
    private PlanTripAdaapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_plantrip, null);
        context = getActivity();
        // The title and toolbar belong to the host's layout, so they are looked up from the
        // container's root view, not the inflated view; this needs a non-null container.
        tv_title = (TextView) container.getRootView().findViewById(R.id.title);
        toolbar = (Toolbar) container.getRootView().findViewById(R.id.toolbar);
        tv_title.setText("Planned Trip");
        tv_title.setTextColor(Color.parseColor(GlobalVariables.COLOR_MAIN));

        recycleviewPt = (RecyclerView) view.findViewById(R.id.recyclerView);
        vehiclesearch = (EditText)view.findViewById(R.id.vehiclesearch);
        btnGetSelected = (TextView) view.findViewById(R.id.btnGetSelected);

        // The load runs asynchronously, so the list stays empty until HitPlanTrip finishes.
        createList();

        vehiclesearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Before the first successful load mAdapter is null, so typing then throws and the
                // exception is only printed.
                try
                {
                    // Each edit filters the adapter's rows by the whole current text, not just the
                    // change.
                    mAdapter.getFilter().filter(s.toString());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });


        // Cancels every ticked trip in a single request.
        btnGetSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                try {
                    if (mAdapter != null) {
                        if (mAdapter.getSelected() != null) {

                            // Joins the selected trip ids with commas, e.g. ids 12, 15 and 20 give
                            // "12,15,20," before the last character is cut.
                            StringBuilder strTrips = new StringBuilder();
                            strTrips = strTrips.append("");
                            for (int i = 0; i < mAdapter.getSelected().size(); i++) {
                                strTrips = strTrips.append(mAdapter.getSelected().get(i).getTripId()).append(",");
                            }
                            String strTrImgs = strTrips.toString();

                            // drop the trailing comma
                            if(strTrImgs.length() > 0)
                            {
                                strTrImgs = strTrImgs.substring(0, strTrImgs.length() - 1);
                            }

                            // The joined ids go to HitCancelTrip as one string, with the progress
                            // dialog shown.
                            new HitCancelTrip(strTrImgs, true).execute();

                        } else {

                            // Reached when the adapter returns no selection list at all.
                            Toast.makeText(context, "No Selection", Toast.LENGTH_LONG).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(context, "No Selection", Toast.LENGTH_LONG).show();
                    }

                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        return view;
    }


    /**
     * Each call starts a new HitPlanTrip with the progress dialog; it serves the first load and
     * the reload after a successful cancel.
     */
    public void createList(){

        HitPlanTrip hitPlanTrip = new HitPlanTrip(true);
        hitPlanTrip.execute();

    }




    /**
     * Called by the adapter with the rows that are currently ticked.
     */
    @Override
    public void onCheckBoxClick(List<TripModel> selected) {
        try {
            // The button shows only while at least one row is ticked; a null or empty list hides
            // it.
            if (selected != null && selected.size() > 0) {
                btnGetSelected.setVisibility(View.VISIBLE);
            } else {
                btnGetSelected.setVisibility(View.INVISIBLE);
            }
        }catch (Exception e){
            // Any exception falls back to hiding the button.
            btnGetSelected.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fetches the planned trips for the current company and user and rebuilds the list from the
     * reply.
     */
    private class HitPlanTrip extends AsyncTask<String, String, String> {
        boolean showProgress;
        public HitPlanTrip(boolean showProgress) {
            this.showProgress=showProgress;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(showProgress)
            {
                // The dialog opens on the UI thread before the request and is closed in
                // onPostExecute.
                MyProgressBar.getInstance().showProgressDialog(context,"","");
            }
        }
        @Override
        protected String doInBackground(String... params) {

            String fk_companyid = GlobalVariables.userDetailsPojo.getFk_companyid();
            String userid = GlobalVariables.userDetailsPojo.getUserid();
            // The URL is the service base plus the endpoint constant, with the company and user
            // ids from the logged-in user's details and TripId fixed at 0.
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetNaharPlannedTrips+"CompanyId="+fk_companyid +"&UserId="+userid+ "&TripId=0";
            // Runs off the UI thread; a null reply is ignored in onPostExecute.
            return UrlHit.getData(context, url);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if(showProgress) {
                MyProgressBar.getInstance().dismissProgressDialog();
            }

            // The global network flag decides between parsing the reply and showing the no-network
            // toast; a null reply with the flag set shows nothing.
            if (GlobalVariables.isNetworkAvail)
            {
                if (result != null)
                {
                    try {
                        JSONObject object = new JSONObject(result);
                        // getBoolean throws when Result is missing; the JSONException handler then
                        // leaves the list as it was.
                        if (object.getBoolean("Result"))
                        {
                            JSONArray jsonArray = object.getJSONArray("Data");
                            // Clearing first keeps trips from an earlier load from being listed
                            // twice.
                            planTripList.clear();
                            for (int i = 0; i < jsonArray.length(); i++)
                            {

                                TripModel model = new TripModel();

                                // optString yields an empty string for a missing key, so absent
                                // fields show as blank instead of failing the parse.
                                model.setATD( jsonArray.optJSONObject(i).optString("ATD"));
                                model.setChauffeurMob( jsonArray.optJSONObject(i).optString("ChauffeurMob"));
                                model.setChauffeurName( jsonArray.optJSONObject(i).optString("ChauffeurName"));
                                model.setDelayTime( jsonArray.optJSONObject(i).optString("DelayTime"));
                                model.setDevice_No( jsonArray.optJSONObject(i).optString("DeviceNo"));
                                model.setETD( jsonArray.optJSONObject(i).optString("ETD"));
                                model.setEndGeoLocation( jsonArray.optJSONObject(i).optString("EndGeoName"));
                                model.setLocation( jsonArray.optJSONObject(i).optString("Location"));
                                model.setRTA( jsonArray.optJSONObject(i).optString("RTA"));



                                model.setRegistrationNo( jsonArray.optJSONObject(i).optString("RegistrationNo"));
                                model.setRoute_Name( jsonArray.optJSONObject(i).optString("RouteName"));
                                model.setStartGeoLocation( jsonArray.optJSONObject(i).optString("StartGeoName"));
                                model.setTravel_Date( jsonArray.optJSONObject(i).optString("TravelDate"));
                                model.setTrip_No( jsonArray.optJSONObject(i).optString("TripNo"));
                                model.setTrip_Status( jsonArray.optJSONObject(i).optString("TripStatus"));
                                 model.setIsEPODDone( jsonArray.optJSONObject(i).optString("IsEPODDone"));
                                // TripId is read with optInt, so it is 0 when missing; this is the
                                // value later joined into the cancel request.
                                model.setTripId( jsonArray.optJSONObject(i).optInt("TripId"));
                                model.setChallanNo( jsonArray.optJSONObject(i).optString("ChallanNo"));

                                planTripList.add(model);
                            }
                            // A new adapter and layout manager are set on every load; the new
                            // TripModel objects start unticked, so earlier ticks are gone after a
                            // reload.
                            mAdapter = new PlanTripAdaapter(planTripList,context,PlanTripFragment.this,PlanTripFragment.this);
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                            recycleviewPt.setLayoutManager(mLayoutManager);
                            recycleviewPt.setItemAnimator(new DefaultItemAnimator());
                            recycleviewPt.setAdapter(mAdapter);

                        }
                        else {
                            // On a failed reply, status 2 logs the user out; any other failure
                            // shows the server's Message.
                            if(object.optInt("status") == 2)
                            {
                                CommonFunction.LogoutEvent(context);
                            }
                            else {
                                String message = object.getString("Message");
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(context, "No Network Found!", Toast.LENGTH_SHORT).show();

            }
        }
    }
    /**
     * Sends the comma-separated trip ids to the cancel endpoint and reloads the planned trips when
     * it succeeds.
     */
    private class HitCancelTrip extends AsyncTask<String, String, String> {
        String strTripIds = "";
        boolean showProgress;
        public HitCancelTrip(String strTripIds, boolean showProgress) {
            this.strTripIds = strTripIds;
            this.showProgress = showProgress;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(showProgress) {
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }
        }
        @Override
        protected String doInBackground(String... params) {

            String userid = GlobalVariables.userDetailsPojo.getUserid();
            // Every space in the whole URL becomes %20 before the request; Remarks is sent empty.
            String url = (GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.MarkTripCancelled+"TripIds="+strTripIds+"&UserId="+userid+ "&Remarks=").replaceAll(" ","%20");
            return UrlHit.getData(context, url);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if(showProgress) {
                MyProgressBar.getInstance().dismissProgressDialog();
            }

            if (GlobalVariables.isNetworkAvail)
            {
                if (result != null)
                {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.getBoolean("Result"))
                        {
                            Toast.makeText(context, object.getString("Message"), Toast.LENGTH_SHORT).show();
                            // The reload fetches a fresh list and rebuilds the adapter, which also
                            // clears the ticks.
                            createList();

                        }
                        else {
                            // A failed cancel leaves the list and its ticks unchanged.
                            Toast.makeText(context, object.getString("Message"), Toast.LENGTH_SHORT).show();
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
    }
