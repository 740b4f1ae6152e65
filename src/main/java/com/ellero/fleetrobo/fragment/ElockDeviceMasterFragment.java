/*
 * Shows a list of e-lock devices fetched from a server, with an optional search on one chosen
 * field. onCreateView sets up several things: the host activity's header, the search-type spinner,
 * the search and close buttons, and the RecyclerView, and then it starts an unfiltered
 * GetElockRequestTripDataService. That task builds a request from stored user, company,
 * transporter and client ids plus its SearchBy and SearchValue, and posts it as JSON. In
 * onPostExecute it appends each returned record to objSeviceMasterList and attaches a new adapter
 * over that list. Because loading only appends, the search and close handlers clear the list
 * before starting a new task, and refreshAdapter lets the current adapter see that change.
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
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.ElockDeviceMasterAdapter;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.elockMapping.PaginationScrollListener;
import com.ellero.fleetrobo.pojo.ElockDeviceMasterListPojo;
import com.ellero.fleetrobo.pojo.ElockDeviceMasterPojo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElockDeviceMasterFragment extends Fragment {
    Context context;
    ImageView img_logo;
    TextView tv_title, tripActive;
    Toolbar toolbar;
    AutoCompleteTextView elockEditTxtRegNo;
    SharedPreferences sharedPreferences;
    RecyclerView recyclerView;
    Spinner spinner;
    ProgressBar progressBar;
    ElockDeviceMasterAdapter elockDeviceMasterAdapter;
    ElockDeviceMasterListPojo elockDeviceMasterListPojo;
    /**
     * Shared by every load and by the adapter; onPostExecute only adds to it, so whoever starts a
     * new query must clear it first or old rows stay on screen.
     */
    ArrayList<ElockDeviceMasterListPojo> objSeviceMasterList = new ArrayList<ElockDeviceMasterListPojo>();

    boolean isMultiSelect = false;
    LinearLayoutManager linearLayoutManager;
    ImageView closebtn, searchbtn;
    /**
     * Paging state is exposed to PaginationScrollListener through the overridden getters below;
     * loadMoreItems is the only shown code that changes isLoading.
     */
    private static int PAGE_START = 1;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 0;
    /**
     * Holds the label text the spinner last reported, such as "IMEI No", and is sent as SearchBy;
     * it stays empty until the spinner fires its first selection.
     */
    String selectedDataSpinner = "";
    String selectedValueSpinner = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_elock_device_master, null);
        try {
            context = getActivity();
            // The logo, title and toolbar belong to the hosting activity's layout, so they are
            // looked up from the container's root view rather than from v; a null container throws
            // here and lands in the catch below.
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            toolbar = (Toolbar) container.getRootView().findViewById(R.id.toolbar);

            img_logo.setVisibility(View.GONE);
            tv_title.setText("E-lock Device Master");
            spinner = (Spinner) v.findViewById(R.id.selectSearchType);
            elockEditTxtRegNo = (AutoCompleteTextView) v.findViewById(R.id.elockEditTxtRegNo);
            tripActive = (TextView) v.findViewById(R.id.tripActive);
            closebtn = (ImageView) v.findViewById(R.id.closebtn);
            searchbtn = (ImageView) v.findViewById(R.id.searchbtn);
            recyclerView = (RecyclerView) v.findViewById(R.id.recycleviewElockMaster);

            progressBar = (ProgressBar) v.findViewById(R.id.main_progress);
            // These preferences supply userId, TransporterId and ClientId, which doInBackground
            // reads for every request.
            sharedPreferences = context.getSharedPreferences(
                    "FRUser_Details", Context.MODE_PRIVATE);

            // Starts each new view with an empty list, even when the fragment instance and its old
            // list survive.
            objSeviceMasterList = new ArrayList<ElockDeviceMasterListPojo>();

            linearLayoutManager = new LinearLayoutManager(context);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setHasFixedSize(true);
            // This vertical manager replaces the one created just above, and it is the instance
            // given both to the RecyclerView and to the pagination listener.
            linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            // On a fresh view the field is normally empty, so this runs the initial unfiltered
            // load with empty SearchBy and SearchValue and no dialog.
            if (elockEditTxtRegNo.getText().toString().trim().equalsIgnoreCase("")) {
                new GetElockRequestTripDataService("", "", false).execute();
            }


            // The chosen label itself becomes SearchBy, not its index; for example, picking "Sim
            // No" sends SearchBy "Sim No". Index 0, "Select", is what the spinner shows by
            // default.
            final List<String> data = new ArrayList<String>();
            data.add("Select");
            data.add("Device No");
            data.add("Sim No");
            data.add("IMEI No");
            data.add("Company Name");
            data.add("Device Name");

            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context,
                    android.R.layout.simple_spinner_item, data);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerArrayAdapter.notifyDataSetChanged();
            spinner.setAdapter(spinnerArrayAdapter);
            // Resets the search: it empties the field, swaps the buttons back, drops all rows and
            // reloads the full list.
            closebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedValueSpinner = "";
                    elockEditTxtRegNo.setText("");
                    searchbtn.setVisibility(View.VISIBLE);
                    closebtn.setVisibility(View.GONE);
                    objSeviceMasterList.clear();
                    refreshAdapter();

                    new GetElockRequestTripDataService("", "", false).execute();
                }
            });
            searchbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an exactly empty field is rejected; text made only of spaces passes and
                    // is sent as the search value.
                    if (elockEditTxtRegNo.getText().toString().equals("")) {
                        Toast.makeText(context, "Field can't be empty", Toast.LENGTH_SHORT).show();
                    } else {
                        closebtn.setVisibility(View.VISIBLE);
                        searchbtn.setVisibility(View.GONE);

                        // Clearing before the load matters because onPostExecute appends, and
                        // refreshAdapter makes the list appear empty while the request runs.
                        objSeviceMasterList.clear(); //clear list
                        refreshAdapter();
                        progressBar.setVisibility(View.VISIBLE);
                        // The search type is not checked here, so searching while the spinner
                        // still shows "Select" sends "Select" as SearchBy.
                        GetElockRequestTripDataService getElockRequestTripDataService =
                                new GetElockRequestTripDataService(selectedDataSpinner, elockEditTxtRegNo.getText().toString(), false);
                        getElockRequestTripDataService.execute();
                    }
                }
            });

            // Picking a suggestion only swaps the buttons or warns about a missing search type; it
            // does not start a load.
            elockEditTxtRegNo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (selectedDataSpinner.equalsIgnoreCase("Select")) {
                        Toast.makeText(context, "Please Select Search Type", Toast.LENGTH_SHORT).show();
                    } else {
                        searchbtn.setVisibility(View.GONE);
                        closebtn.setVisibility(View.VISIBLE);
                    }
                }
            });

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    selectedDataSpinner = (String) parent.getItemAtPosition(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

            // The listener reads the paging fields through these overrides to decide whether to
            // call loadMoreItems.
            recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
                @Override
                protected void loadMoreItems() {
                    isLoading = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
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
        } catch (Exception e) {
            // Any failure during setup is logged and the view is still returned, possibly with
            // some listeners not attached.
            e.printStackTrace();
            Log.e("Exeption", e.toString());
        }


        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A request code of 101 with a result of Activity.RESULT_OK clears the search and
        // shows the toolbar again.
        Log.d("test1", "result2");
        try {
            super.onActivityResult(requestCode, resultCode, data);

            if (requestCode == 101) {
                if (resultCode == Activity.RESULT_OK) {
                    elockEditTxtRegNo.setText("");
                    isMultiSelect = false;
                    objSeviceMasterList.clear();
                    toolbar.setVisibility(View.VISIBLE);
                    refreshAdapter();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void refreshAdapter() {
        // the adapter only exists after the first successful load
        if (elockDeviceMasterAdapter != null) {
            elockDeviceMasterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Search parameters come through the constructor rather than execute's varargs, so each search
     * needs a new instance.
     */
    public class GetElockRequestTripDataService extends AsyncTask<String, String, String> {

        String SearchBy, SearchValue;
        boolean showProgress;

        public GetElockRequestTripDataService(String selectedData, String value, boolean showProgress) {
            this.SearchBy = selectedData;
            this.SearchValue = value;
            this.showProgress = showProgress;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // The inline bar always shows; the modal dialog shows only when showProgress is true,
            // and every shown caller passes false.
            progressBar.setVisibility(View.VISIBLE);
            if (showProgress) {
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }

        }

        @Override
        protected String doInBackground(String... strings) {
            String fetch = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetElockDeviceMasterDetail;
            // userId must be stored as a numeric string and GlobalVariables.userDetailsPojo must
            // already be set, otherwise parseInt or the getter call throws on the background
            // thread.
            int userId = Integer.parseInt(sharedPreferences.getString("userId", ""));
            int companyId = Integer.parseInt(GlobalVariables.userDetailsPojo.getFk_companyid());
            // TransporterId and ClientId fall back to 0 when they were never stored.
            int TransporterId = sharedPreferences.getInt("TransporterId", 0);
            int ClientId = sharedPreferences.getInt("ClientId", 0);

            ElockDeviceMasterPojo deviceMasterObj = new ElockDeviceMasterPojo();
            deviceMasterObj.CompanyId = companyId;
            deviceMasterObj.UserId = userId;
            // DeviceId is always 0 here, so the request is narrowed only by the ids above and the
            // search pair.
            deviceMasterObj.DeviceId = 0;
            deviceMasterObj.ClientId = ClientId;
            deviceMasterObj.TransporterId = TransporterId;
            deviceMasterObj.SearchBy = SearchBy;
            deviceMasterObj.SearchValue = SearchValue;

            Gson gson = new Gson();
            String data = gson.toJson(deviceMasterObj);
            Log.i("data value", data);
            // Spaces in the URL are replaced with %20 before posting, and the body is the Gson
            // JSON of deviceMasterObj.
            String json_string = UrlHit.postData(fetch.replaceAll(" ", "%20"), data, "json", context);
            Log.e("ContentValues", "GetElockDeviceMasterDetail: " + json_string);

            return json_string;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (showProgress) {
                MyProgressBar.getInstance().dismissProgressDialog();
            }
            progressBar.setVisibility(View.GONE);
            // The network flag is checked only after the request has run; a null response with the
            // network available is dropped without any message.
            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // TotalCount is read before Result, so a response without it throws
                        // JSONException and nothing else is shown. A count of 12 displays as
                        // "(12)".
                        String Totalcount = jsonObject.getString("TotalCount");
                        tripActive.setText("(" + Totalcount + ")");

                        if (jsonObject.getBoolean("Result")) {
                            JSONArray dataArray = jsonObject.getJSONArray("Data");
                            // Each field is read with getString, which throws if a key is missing;
                            // the loop then stops, rows added so far stay in the list, and no new
                            // adapter is attached.
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject data = dataArray.getJSONObject(i);
                                ElockDeviceMasterListPojo elockDeviceMasterListPojo = new ElockDeviceMasterListPojo();
                                Log.e("Tester34", data.getString("Address"));
                                elockDeviceMasterListPojo.setAddress(data.getString("Address"));
                                elockDeviceMasterListPojo.setBatteryPercentage(data.getString("BatteryPercentage"));
                                elockDeviceMasterListPojo.setCompanyName(data.getString("CompanyName"));
                                elockDeviceMasterListPojo.setDeviceDateTime(data.getString("DeviceDateTime"));
                                elockDeviceMasterListPojo.setDeviceName(data.getString("DeviceName"));
                                elockDeviceMasterListPojo.setDeviceNo(data.getString("DeviceNo"));
                                elockDeviceMasterListPojo.setIMEINo(data.getString("IMEINo"));
                                elockDeviceMasterListPojo.setLastUpdatedDateTime(data.getString("LastUpdatedDateTime"));
                                elockDeviceMasterListPojo.setLat(data.getString("Lat"));
                                elockDeviceMasterListPojo.setLockUnloack(data.getString("LockUnloack"));
                                elockDeviceMasterListPojo.setLon(data.getString("Lon"));
                                elockDeviceMasterListPojo.setMode(data.getString("Mode"));
                                elockDeviceMasterListPojo.setPK_DeviceId(data.getString("PK_DeviceId"));
                                elockDeviceMasterListPojo.setServerDateTime(data.getString("ServerDateTime"));
                                elockDeviceMasterListPojo.setSimNo(data.getString("SimNo"));
                                elockDeviceMasterListPojo.setSpeed(data.getString("Speed"));
                                elockDeviceMasterListPojo.setStatus(data.getString("Status"));

                                objSeviceMasterList.add(elockDeviceMasterListPojo);
                            }
                            recyclerView.setAdapter(elockDeviceMasterAdapter);
                            // A new adapter is built over the same shared list on every successful
                            // load, and refreshAdapter then uses that instance.
                            elockDeviceMasterAdapter = new ElockDeviceMasterAdapter(objSeviceMasterList, context);
                            recyclerView.setAdapter(elockDeviceMasterAdapter);
                            elockDeviceMasterAdapter.notifyDataSetChanged();

                        } else {
                            // When Result is false the server's Message is shown as a toast, and
                            // the list is left as it was.
                            String message = jsonObject.getString("Message");
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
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
