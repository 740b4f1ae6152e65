/*
 * Shows a company-filtered list of vehicle SIM mappings loaded from a web service, with a
 * registration-number autocomplete that narrows the list to one row. onCreateView wires the views,
 * fills the company spinner from the logged-in user's company rights and sets the listeners.
 * Choosing a company sets selectedCompanyId and starts a fetch with a progress dialog, while
 * onResume starts a fetch without one. GetMappingDataService builds the request from the selected
 * company and the stored user id, then on the UI thread parses the JSON into three parallel lists
 * and rebuilds the list and autocomplete adapters.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.AutoCompleteSimMappingData;
import com.ellero.fleetrobo.adapter.SimMappingListAdapter;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.CompanyPojo;
import com.ellero.fleetrobo.pojo.SimMappingAutoCompletePojo;
import com.ellero.fleetrobo.pojo.SimMappingListPojo;
import com.ellero.fleetrobo.simmappingmodule.SimMappingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimMappingFragment extends Fragment {

    RecyclerView recyclerView;
    /**
     * Holds every row from the last successful load; the close button puts this full list back
     * after the autocomplete has narrowed the view.
     */
    ArrayList<SimMappingListPojo> objSimMappingListPojos = new ArrayList<>();
    SimMappingListAdapter simMappingListAdapter;
    Context context;
    Button btnView;
    int mapId = 0;

    ArrayList<String> regList = new ArrayList<>();
    SharedPreferences sharedPreferences;

    AutoCompleteTextView simEditTxtRegNo;
    AutoCompleteSimMappingData autoCompleteAdapter;
    /**
     * Autocomplete entries, each wrapping the row object built in the same loop pass, so picking
     * one can show that exact row.
     */
    ArrayList<SimMappingAutoCompletePojo> registerationNumberAutoCompletePojoList = new ArrayList<>();
    ImageView img_logo, closebtn, searchbtn;

    TextView tv_title;
    Spinner spinner_companyName;
    /**
     * Maps company id to company name; the spinner listener searches it in reverse, from name to
     * id.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    /**
     * selectedCompanyId stays empty until a spinner selection resolves it, and it is sent as the
     * companyId query value.
     */
    String fkCompany_id, selectedCompanyId = "", selectedCompanyName = "";

    public SimMappingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root layout's own layout_ parameters are not
        // applied.
        View rootView = inflater.inflate(R.layout.sim_mapping_fragment, null);


        // Any exception during setup is printed and the partly wired view is still returned.
        try {
            context = getActivity();
            // Header views are found through the container's root view, which is the host
            // activity's hierarchy, not this fragment's layout.
            img_logo = container.getRootView().findViewById(R.id.img_logo);
            tv_title = container.getRootView().findViewById(R.id.title);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("VTS SIM Mapping");
            tv_title.setVisibility(View.VISIBLE);

            simEditTxtRegNo = (AutoCompleteTextView) rootView.findViewById(R.id.simEditTxtRegNo);
            closebtn = (ImageView) rootView.findViewById(R.id.closebtn);
            searchbtn = (ImageView) rootView.findViewById(R.id.searchbtn);

            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleviewGetMapList);
            btnView = (Button) rootView.findViewById(R.id.btnView);
            spinner_companyName = rootView.findViewById(R.id.company_name);

            sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);
            fkCompany_id = GlobalVariables.userDetailsPojo.getFk_companyid();
            ArrayList<CompanyPojo> arr_companyList = GlobalVariables.userDetailsPojo.getArrCopmanyrights();
            ArrayList<String> list = new ArrayList<String>();
            // Names are added in the same order as the rights list, so each spinner position
            // matches the index in arr_companyList.
            for (int i = 0; i < arr_companyList.size(); i++) {
                hashMap.put(arr_companyList.get(i).getCompanyId(), arr_companyList.get(i).getCompanyName());
                list.add(arr_companyList.get(i).getCompanyName());
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, list);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_companyName.setAdapter(dataAdapter);

            spinner_companyName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selecetdItem = (String) parent.getItemAtPosition(position);
                    selectedCompanyName = selecetdItem;
                    // Reset first so that a name with no match in hashMap leaves the id empty
                    // rather than keeping the previous company's id.
                    selectedCompanyId = "";
                    // find the company id belonging to the selected name
                    for (Map.Entry m : hashMap.entrySet()) {
                        String ss_key = (String) m.getKey();
                        // If two companies share a name, the last matching entry in HashMap
                        // iteration order wins, and that order is not defined.
                        if (m.getValue().equals(selecetdItem))
                            selectedCompanyId = ss_key;
                    }
                    // callRefreshAll ignores its argument, so every company change reloads with
                    // mapId 0 and a progress dialog.
                    callRefreshAll(0);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            closebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    simEditTxtRegNo.setText("");
                    // The adapter is null until the first successful load, hence the check.
                    if (simMappingListAdapter != null)
                        simMappingListAdapter.refresh(objSimMappingListPojos);
                    closebtn.setImageResource(R.drawable.search_icon);
                }
            });

            simEditTxtRegNo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                    // Only the chosen entry's wrapped row is shown. simMappingListAdapter is set
                    // in onPostExecute in the same step that attaches this autocomplete adapter,
                    // so it exists whenever a suggestion can be picked.
                    SimMappingAutoCompletePojo vehicleObj = (SimMappingAutoCompletePojo) parent.getItemAtPosition(position);
                    ArrayList<SimMappingListPojo> objSimMappingListPojos1 = new ArrayList<>();
                    SimMappingListPojo objSimMappingListPojo = vehicleObj.getSimMappingListPojo();
                    objSimMappingListPojos1.add(objSimMappingListPojo);
                    simMappingListAdapter.refresh(objSimMappingListPojos1);
                    closebtn.setImageResource(R.drawable.cross_icon_black);
                }
            });

            btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SimMappingActivity.class);
                    // Sends the company name under the "simdata" key together with action INSERT.
                    intent.putExtra("simdata", selectedCompanyName);
                    intent.putExtra("action", "INSERT");
                    startActivity(intent);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment resumes, including after returning from SimMappingActivity,
        // so the list reloads without a progress dialog.
        new GetMappingDataService(0, false).execute();
    }

    public void callRefreshAll(int mapId) {
        new GetMappingDataService(0, true).execute();
    }

    /**
     * doInBackground reads selectedCompanyId when it runs, not when the task is created, so it
     * uses whatever company is selected at that moment.
     */
    public class GetMappingDataService extends AsyncTask<String, String, String> {

        int mapID;
        boolean showProgress;

        public GetMappingDataService(int mapID, boolean showProgress) {
            this.mapID = mapID;
            this.showProgress = showProgress;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown only under the same flag that onPostExecute uses to dismiss it, so each show
            // is paired with one dismiss.
            if (showProgress)
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... params) {
            String userId = sharedPreferences.getString("userId", "");
            // For example, with mapID 0, selectedCompanyId "12" and userId "u1", the URL ends in
            // "mapId=0&companyId=12&userid=u1". An unset company gives "companyId=&".
            String actualUrl = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetMachineSimMapping + "mapId=" + mapID + "&companyId=" + selectedCompanyId + "&userid=" + userId;
            // Only spaces are percent-encoded; every other character in the values is sent as is.
            actualUrl = actualUrl.replaceAll(" ", "%20");

            return UrlHit.getData(context, actualUrl);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (showProgress)
                MyProgressBar.getInstance().dismissProgressDialog();
            // When this flag is false, only a toast is shown and the lists keep their previous
            // contents.
            if (GlobalVariables.isNetworkAvail) {
                // A null body does nothing at all: there is no toast and the lists are left
                // unchanged.
                if (result != null) {
                    try {
                        JSONObject response = new JSONObject(result);

                        // A missing or non-boolean "Result" key throws JSONException, which leads
                        // to the catch block that clears the lists.
                        if (response.getBoolean("Result")) {
                            JSONArray Data = response.getJSONArray("Data");
                            // The three lists are cleared and refilled together so each row, its
                            // registration number and its autocomplete entry stay index-aligned; a
                            // JSONException partway through empties them.
                            objSimMappingListPojos.clear();
                            registerationNumberAutoCompletePojoList.clear();
                            regList.clear();
                            // Every field is read with a strict getter, so one row that lacks a
                            // key or has the wrong type aborts the whole load in the catch block.
                            for (int i = 0; i < Data.length(); i++) {
                                JSONObject object = Data.getJSONObject(i);
                                SimMappingListPojo objSimMappingListPojo = new SimMappingListPojo();
                                objSimMappingListPojo.setCategoryName(object.getString("categoryName"));
                                objSimMappingListPojo.setChauffeurMobNo(object.getString("chauffeurMobNo"));
                                objSimMappingListPojo.setChauffeurName(object.getString("chauffeurName"));
                                objSimMappingListPojo.setCompanyId(object.getInt("companyId"));
                                objSimMappingListPojo.setCompanyName(object.getString("companyName"));
                                objSimMappingListPojo.setCreatedBy(object.getInt("createdBy"));
                                objSimMappingListPojo.setCreatedDatetime(object.getString("createdDatetime"));
                                objSimMappingListPojo.setDevicetypeId(object.getInt("devicetypeId"));
                                objSimMappingListPojo.setDevicetypeName(object.getString("devicetypeName"));
                                objSimMappingListPojo.setActive(object.getBoolean("isActve"));
                                objSimMappingListPojo.setMachineCategoryId(object.getInt("machineCategoryId"));
                                objSimMappingListPojo.setMapId(object.getInt("mapId"));
                                objSimMappingListPojo.setRegistrationNo(object.getString("registrationNo"));
                                objSimMappingListPojo.setSimNo(object.getString("simNo"));
                                objSimMappingListPojo.setValidity(object.getString("validity"));
                                objSimMappingListPojos.add(objSimMappingListPojo);
                                regList.add(objSimMappingListPojo.getRegistrationNo());
                                SimMappingAutoCompletePojo objAutoCompletePojo = new SimMappingAutoCompletePojo();
                                objAutoCompletePojo.setRegNo(object.getString("registrationNo"));
                                objAutoCompletePojo.setSimMappingListPojo(objSimMappingListPojo);
                                registerationNumberAutoCompletePojoList.add(objAutoCompletePojo);
                            }

                            // The list is a field created at construction and never set to null,
                            // so this branch runs on every successful response, even when Data is
                            // empty.
                            if (objSimMappingListPojos != null) {
                                autoCompleteAdapter = new AutoCompleteSimMappingData(context, 0, 0, registerationNumberAutoCompletePojoList);
                                simEditTxtRegNo.setAdapter(autoCompleteAdapter);
                                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                recyclerView.setHasFixedSize(true);
                                // A new adapter replaces the previous one on each load; the
                                // fragment itself is passed in as well.
                                simMappingListAdapter = new SimMappingListAdapter(objSimMappingListPojos, context, SimMappingFragment.this);
                                recyclerView.setAdapter(simMappingListAdapter);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            // The server's "Message" is shown, and all three lists are emptied so
                            // the screen does not keep the previous company's rows.
                            String strMessage = response.getString("Message");
                            Toast.makeText(context, strMessage, Toast.LENGTH_SHORT).show();
                            objSimMappingListPojos.clear();
                            regList.clear();
                            registerationNumberAutoCompletePojoList.clear();
                            if (simMappingListAdapter != null)
                                simMappingListAdapter.refresh(objSimMappingListPojos);
                        }
                    } catch (JSONException j) {
                        // A parse failure empties all three lists and shows an empty list, even if
                        // earlier rows in this response parsed cleanly.
                        j.printStackTrace();
                        objSimMappingListPojos.clear();
                        regList.clear();
                        registerationNumberAutoCompletePojoList.clear();
                        if (simMappingListAdapter != null)
                            simMappingListAdapter.refresh(objSimMappingListPojos);
                        Toast.makeText(context, "Unable to load data", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
