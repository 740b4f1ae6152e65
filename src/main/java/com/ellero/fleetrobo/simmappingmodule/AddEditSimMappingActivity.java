/*
 * Lets the user create or update the link between a SIM number and a vehicle's registration
 * number, with an optional driver name and mobile number, a vehicle category and a validity in
 * days. onCreate fills the company spinner from the logged-in user's company rights. Each company
 * selection starts two AsyncTasks: one loads that company's registration numbers into a spinner
 * and an autocomplete field, the other loads vehicle categories. Listeners and task callbacks
 * write shared fields such as selectedCompanyId, selectedRegNo and strCategoryID. The submit
 * button checks those fields and then runs HitSimMappingService, which posts them as JSON. The
 * intent extra "action" chooses insert or update, and update mode pre-fills and locks most fields
 * from the "simdata" parcelable.
 */
package com.ellero.fleetrobo.simmappingmodule;

import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.RegNumberAutocompleteAdapter;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.fragment.GeofenceReportDetailFragment;
import com.ellero.fleetrobo.pojo.CompanyPojo;
import com.ellero.fleetrobo.pojo.GeofenceReportPojo;
import com.ellero.fleetrobo.pojo.SimMappingListPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below carry form state between the listeners, the task callbacks and
 * HitSimMappingService. That task's doInBackground reads them on a background thread, after the
 * submit click has copied the text fields into them.
 */
public class AddEditSimMappingActivity extends AppCompatActivity{
    Context context;
    /**
     * Company id to company name, filled in onCreate. The company listener resolves the id by
     * spinner position, not through this map.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Category ID to display text. Each successful category response clears and refills it, and
     * the source_name listener searches it by value to recover the ID.
     */
    HashMap<String, String> hashMapCategory = new HashMap<>();
    Spinner spinner_companyName, spinner_RegisterationNo,source_name;
    ArrayAdapter spinnerAdapterRegisterationNo;
    /**
     * A single list object backs the registration spinner adapter and is also handed to the
     * autocomplete adapter. HitgetRegistrationNumber clears and refills this same instance.
     */
    ArrayList<String> registerationNumberArrList = new ArrayList<>();
    Button btnsubmit;
    /**
     * An empty selectedCompanyId means no company has resolved yet, and submit rejects it by
     * length.
     */
    String selectedCompanyId = "", selectedRegNo = "";
    EditText simNumber, validity;
    private EditText driverName,driverContact;
    private ImageView backbtn;
    String TAG = "AlertEventReport";
    private Button btnCancel;
    private LinearLayout ll_rootlayout;
    CommonFunction commonFunction = new CommonFunction();
    private AutoCompleteTextView autoCompregisteration_number;
    SimMappingListPojo simMappingListPojo;
    /**
     * strAction starts as INSERT and becomes UPDATE only when the intent asks for it; it is sent
     * as the "Action" field. strCategoryID is set only by the source_name listener.
     */
    private String strCategoryID="",strDriverName="",strDriverMobile="",strSimNo="",strNoOfDays="",strAction="INSERT";
    TextView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sim_mapping);
        try {
            context = this;
            spinner_companyName = findViewById(R.id.company_name);
            spinner_RegisterationNo = findViewById(R.id.registeration_number);
            source_name = findViewById(R.id.source_name);
            btnsubmit = findViewById(R.id.btnsubmit);
            ll_rootlayout = findViewById(R.id.ll_rootlayout);
            btnsubmit.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
            validity = findViewById(R.id.validity);
            simNumber = findViewById(R.id.sim_number);
            driverName = findViewById(R.id.chauffeur_name);
            driverContact = findViewById(R.id.chauffeur_number);
            backbtn = findViewById(R.id.backbtn);
            btnCancel = findViewById(R.id.btnCancel);
            autoCompregisteration_number = findViewById(R.id.autoregisterationnumber);
            // Expects GlobalVariables.userDetailsPojo to be populated before this screen opens.
            ArrayList<CompanyPojo> arrCopmanyrights = GlobalVariables.userDetailsPojo.getArrCopmanyrights();
            ArrayList<String> arrayList1 = new ArrayList<>();
            // Builds arrayList1 in the same order as arrCopmanyrights, so spinner position i names
            // the company at index i. The selection listener relies on that to pick the id.
            for (int i = 0; i < arrCopmanyrights.size(); i++) {
                hashMap.put(arrCopmanyrights.get(i).getCompanyId(), arrCopmanyrights.get(i).getCompanyName());
                arrayList1.add(arrCopmanyrights.get(i).getCompanyName());
            }

            ArrayAdapter<String> spinnerCustomerAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, arrayList1);
            spinnerCustomerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_companyName.setAdapter(spinnerCustomerAdapter);
            // The intent must carry an "action" extra. Without it this call throws, the catch at
            // the end of onCreate takes over, and none of the listeners below get attached.
            if (getIntent().getStringExtra("action").equalsIgnoreCase("UPDATE")){
                strAction = "UPDATE";
                simMappingListPojo = getIntent().getParcelableExtra("simdata");
                autoCompregisteration_number.setText(simMappingListPojo.getRegistrationNo());
                simNumber.setText(simMappingListPojo.getSimNo());
                driverName.setText(simMappingListPojo.getChauffeurName());
                driverContact.setText(simMappingListPojo.getChauffeurMobNo());
                validity.setText(simMappingListPojo.getValidity());
                // Finds the stored company by display name, so the first company with that name is
                // chosen.
                int position = arrayList1.indexOf(simMappingListPojo.getCompanyName());
                spinner_companyName.setSelection(position);
                // In update mode the company, registration, SIM, driver and category fields are
                // locked. Validity stays editable.
                spinner_companyName.setEnabled(false);
                autoCompregisteration_number.setEnabled(false);
                simNumber.setEnabled(false);
                driverName.setEnabled(false);
                driverContact.setEnabled(false);
                source_name.setEnabled(false);

            }
            // A Spinner reports its current selection once it is laid out, so this also runs when
            // the screen opens. That loads data for the first company, or the preselected one in
            // update mode.
            spinner_companyName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Taken by position, so companies sharing a name resolve to the one shown there.
                    selectedCompanyId = arrCopmanyrights.get(position).getCompanyId();
                    // A fresh adapter is built over the shared list before the fetch starts. The
                    // fetch then installs yet another adapter once data arrives.
                    if (selectedCompanyId.length() > 0) {
                        spinnerAdapterRegisterationNo = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, registerationNumberArrList);
                        new HitgetRegistrationNumber(selectedCompanyId).execute();
                    }
                    // The adapter goes on at once, while the list is still empty or holds the
                    // previous company's numbers; the list is filled asynchronously.
                    spinnerAdapterRegisterationNo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_RegisterationNo.setAdapter(spinnerAdapterRegisterationNo);
                    // Gets the same list instance that HitgetRegistrationNumber clears and
                    // refills.
                    RegNumberAutocompleteAdapter adapter1 = new RegNumberAutocompleteAdapter(context, 0, 0, registerationNumberArrList);
                    autoCompregisteration_number.setAdapter(adapter1);
                    // Runs on every company change. The task stores the id but requests a fixed
                    // category URL that does not use it.
                    new HitgetVehicleCategoryName(selectedCompanyId).execute();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            backbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            spinner_RegisterationNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Spinner choice of registration. The submit click replaces it with the
                    // autocomplete text.
                    selectedRegNo = (String) parent.getItemAtPosition(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            autoCompregisteration_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Autocomplete pick. Submit reads the field text again, so typed text counts
                    // even without a pick.
                    selectedRegNo = (String) parent.getItemAtPosition(position);
                }
            });

            source_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Reverse lookup from display text to ID. If two IDs share the same text,
                    // whichever the HashMap iterates last wins, for example IDs 3 and 7 both
                    // labelled "Truck".
                    String itemClicked = (String) parent.getItemAtPosition(position);
                    for (Map.Entry<String, String> stringStringEntry : hashMapCategory.entrySet()) {
                        Map.Entry pair = (Map.Entry) stringStringEntry;
                        String Key = (String) pair.getKey();
                        String Value = (String) pair.getValue();
                        if (Value.equals(itemClicked)) {
                            strCategoryID = Key;
                        }
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            validity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Replaces a typed zero with 1 so validity is at least one day. For example
                    // "0" or "00" parses to 0 and becomes "1". The setText call fires this
                    // listener again with "1", which parses to 1, so it stops there.
                    if (s.toString().trim().length()>0)
                        if (Integer.parseInt(s.toString())==0)
                            validity.setText("1");
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            btnsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Both values start as "" and are only assigned non-null strings in the
                        // code shown.
                        if (selectedCompanyId != null && selectedRegNo!=null) {
                            strSimNo = simNumber.getText().toString();
                            strNoOfDays = validity.getText().toString();
                            strDriverName = driverName.getText().toString();
                            strDriverMobile = driverContact.getText().toString();
                            // Registration is taken from the autocomplete text, so a typed or
                            // edited value wins over any spinner choice.
                            selectedRegNo = autoCompregisteration_number.getText().toString();
                            // Checks run in a fixed order: company, registration, SIM, category,
                            // validity, SIM format, then driver mobile. Only the first failing
                            // check shows its Snackbar, and nothing is sent.
                            if (selectedCompanyId.length()==0){
                                Snackbar.make(ll_rootlayout,"Please Select Company",Snackbar.LENGTH_SHORT).show();
                            }else if (selectedRegNo.length()==0){
                                Snackbar.make(ll_rootlayout,"Please Enter Registration No.",Snackbar.LENGTH_SHORT).show();
                            }else if (strSimNo.length()==0){
                                Snackbar.make(ll_rootlayout,"Please Enter SIM No.",Snackbar.LENGTH_SHORT).show();
                            }
                            else if (strCategoryID.length()==0){
                                Snackbar.make(ll_rootlayout,"Please select Vehicle Category",Snackbar.LENGTH_SHORT).show();
                            }else if (strNoOfDays.length()==0){
                                Snackbar.make(ll_rootlayout,"Please Enter Validity",Snackbar.LENGTH_SHORT).show();
                            }

                            else if (!CommonFunction.isValidPhone(strSimNo)){
                                Snackbar.make(ll_rootlayout,"Please Enter Valid SIM No.",Snackbar.LENGTH_SHORT).show();
                            }else if (strDriverMobile.length()>0){
                                if (strDriverMobile.contains("+")){
                                    if (!CommonFunction.isValidPhoneWithPlus(strDriverMobile))
                                        Snackbar.make(ll_rootlayout,"Please Enter Valid Mobile No.",Snackbar.LENGTH_SHORT).show();
                                    else{
                                        new HitSimMappingService().execute();
                                    }
                                }else {
                                    if (!CommonFunction.isValidPhone(strDriverMobile))
                                        Snackbar.make(ll_rootlayout,"Please Enter Valid Mobile No.",Snackbar.LENGTH_SHORT).show();
                                    else{
                                        new HitSimMappingService().execute();
                                    }
                                }

                            }else{
                                // An empty driver mobile skips that check and submits directly.
                                new HitSimMappingService().execute();
                            }

                        } else {
                            // Reached only if either selection value is null.
                            Snackbar.make(ll_rootlayout, "All fields required", Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds the mapping JSON from the fields captured at click time and posts it to
     * SaveMachineSimMapping. On "Result" true it shows the server's Message and closes the screen;
     * otherwise it shows the Message and the form stays open.
     */
    class HitSimMappingService extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog shown here is dismissed first thing in onPostExecute, on every
            // outcome.
            MyProgressBar.getInstance().showProgressDialog(context, "", "");

        }

        @Override
        protected String doInBackground(String... params) {
            String data = "";
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("companyId", selectedCompanyId);
                // userId is sent as a JSON number, so the stored user id must be numeric text.
                jsonObject.put("userId", Integer.parseInt(GlobalVariables.userDetailsPojo.getUserid()));
                jsonObject.put("categoryId", strCategoryID);
                // Update mode sends the existing mapping's id; insert sends 0.
                if (strAction.equalsIgnoreCase("UPDATE"))
                    jsonObject.put("pk_mapID", simMappingListPojo.getMapId());
                else
                    jsonObject.put("pk_mapID", 0);
                jsonObject.put("Action", strAction);
                jsonObject.put("noofDays", strNoOfDays);
                jsonObject.put("registrationNo", selectedRegNo);
                jsonObject.put("simNo", strSimNo);
                jsonObject.put("chauffeurName", strDriverName);
                jsonObject.put("chauffeurMobno", strDriverMobile);
                // If building the JSON fails, data stays "" and an empty body is posted.
                data = jsonObject.toString();
                Log.i("data value", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + "SaveMachineSimMapping";
            // Only spaces are encoded; other characters in the URL pass through unchanged.
            url = url.replaceAll(" ", "%20");
            String response = UrlHit.postData(url, data, "text", context);
            Log.i("response submit", response);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            MyProgressBar.getInstance().dismissProgressDialog();
            String response = s;
            // The global network flag is checked after the request returns. When it is false, the
            // response is ignored and "No network" is shown.
            if (GlobalVariables.isNetworkAvail) {
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // This service uses the capitalised keys "Result" and "Message". The VTS
                        // responses below use "result" and "description".
                        if (jsonObject.getBoolean("Result")) {
                            Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                            finish();
                        }else {
                            Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Unable to read server response", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(context,"No network",Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Fetches a geofence report with a GET request and parses each entry of "data" into a
     * GeofenceReportPojo. It then shows the list in a GeofenceReportDetailFragment placed in
     * R.id.contentmain.
     */
    class HitgeofenceReport extends AsyncTask<String, String, String> {
        String clientId, regNo, startDate, endDate;

        public HitgeofenceReport(String clientId, String regNo, String startDate, String endDate) {
            this.clientId = clientId;
            this.regNo = regNo;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MyProgressBar.getInstance().showProgressDialog(context, "", "");

        }

        @Override
        protected String doInBackground(String... params) {
            // Parameters are joined in as they are, and only spaces are encoded afterwards. For
            // example, a regNo of "AB 12" is sent as "AB%2012".
            String url = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.geofenceReport + "clientId=" + clientId + "&regNo="
                    + regNo + "&startDate=" + startDate + "&endDate=" + endDate;
            url = url.replaceAll(" ", "%20");
            String response = UrlHit.getData(context, url);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            MyProgressBar.getInstance().dismissProgressDialog();
            String response = s;
            if (GlobalVariables.isNetworkAvail) {
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        ArrayList<GeofenceReportPojo> geofencePojosList =  new ArrayList<>();

                        // A false result shows the server's "description" text instead of opening
                        // the fragment.
                        if (jsonObject.getBoolean("result")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                GeofenceReportPojo geofenceReportPojo = new GeofenceReportPojo();
                                geofenceReportPojo.setCompanyId(jsonObject1.getString("companyId"));
                                geofenceReportPojo.setDeviceDateTime(jsonObject1.getString("deviceDateTime"));
                                geofenceReportPojo.setGeofenceId(jsonObject1.getString("geofenceId"));
                                geofenceReportPojo.setGeofenceName(jsonObject1.getString("geofenceName"));
                                geofenceReportPojo.setGeofenceStatus(jsonObject1.getString("geofenceStatus"));
                                geofenceReportPojo.setLocation(jsonObject1.getString("location"));
                                geofenceReportPojo.setLat(jsonObject1.getString("lat"));
                                geofenceReportPojo.setLon(jsonObject1.getString("lon"));
                                geofenceReportPojo.setRegNo(jsonObject1.getString("regNo"));
                                geofencePojosList.add(geofenceReportPojo);
                            }

                            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                            GeofenceReportDetailFragment fragment = new GeofenceReportDetailFragment();
                            Bundle bundle = new Bundle();
                            // The whole parsed list goes to the fragment as one serializable
                            // argument under "geofencePojosList".
                            bundle.putSerializable("geofencePojosList", geofencePojosList);
                            fragment.setArguments(bundle);
                            fragmentTransaction.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit);
                            // Adding to the back stack lets the back button pop the report and
                            // return to this form.
                            fragmentTransaction.replace(R.id.contentmain, fragment).addToBackStack(null).commit();

                        }else {
                            Toast.makeText(context,jsonObject.getString("description"),Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Offline responses only show the Snackbar; no fragment is opened.
                showSnackbar();
            }
        }
    }

    /**
     * Loads the vehicle category list into the source_name spinner and refreshes hashMapCategory
     * for the ID lookup.
     */
    class HitgetVehicleCategoryName extends AsyncTask<String, String, String> {
        String clientID;

        public HitgetVehicleCategoryName(String clientID) {
            this.clientID = clientID;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String response = "";
            String urlVTS = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.getRegistrationNumber + "clientList=" + clientID;
            // The category URL is fixed and does not depend on the company.
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + "GetMachineCategory";
            url = url.replaceAll(" ", "%20");
            response = UrlHit.getData(context, url);
            Log.e("Response: ", response);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            String response = s;

            if (GlobalVariables.isNetworkAvail) {
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        // Each "Data" entry gives an "ID" and a "Value". optString yields "" when
                        // a key is missing, so such entries are kept with empty text.
                        if (jsonObject.getBoolean("Result")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            ArrayList<String> arrayList = new ArrayList<>();
                            // Clearing first stops categories from an earlier response surviving
                            // into this one.
                            hashMapCategory.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String engineType = jsonArray.optJSONObject(i).optString("Value");
                                String sensor_master_ID = jsonArray.optJSONObject(i).optString("ID");
                                hashMapCategory.put(sensor_master_ID, engineType);
                                arrayList.add(engineType);
                            }
                            ArrayAdapter<String> spinnerEventTypeAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arrayList);
                            spinnerEventTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // Attaching the new adapter makes the spinner report a selection. That
                            // runs the source_name listener and sets strCategoryID without the
                            // user touching it.
                            source_name.setAdapter(spinnerEventTypeAdapter);
                            // Update mode selects the stored category by its display name.
                            if (getIntent().getStringExtra("action").equalsIgnoreCase("UPDATE")){
                                int position = arrayList.indexOf(simMappingListPojo.getCategoryName());
                                source_name.setSelection(position);
                            }

                        } else {
                            // On a false Result the spinner gets an empty adapter, so categories
                            // shown earlier disappear, and the server message is shown.
                            ArrayList<String> arrayList = new ArrayList<>();
                            ArrayAdapter<String> spinnerEventTypeAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arrayList);
                            spinnerEventTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            source_name.setAdapter(spinnerEventTypeAdapter);
                            Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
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
     * Loads the selected company's registration numbers into the shared list, then gives the
     * spinner a new adapter over that list.
     */
    class HitgetRegistrationNumber extends AsyncTask<String, String, String> {
        String clientID;

        public HitgetRegistrationNumber(String clientID) {
            this.clientID = clientID;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String url = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.getRegistrationNumber + "clientList=" + clientID;
            url = url.replaceAll(" ", "%20");
            String response = UrlHit.getData(context, url);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            String response = s;

            if (GlobalVariables.isNetworkAvail) {
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Clearing before parsing means a false result, or an empty data array,
                        // leaves no stale numbers from the previous company. The autocomplete
                        // adapter holds this same list.
                        registerationNumberArrList.clear();
                        if (jsonObject.getBoolean("result")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String regNo = jsonArray.getJSONObject(i).getString("registration_no");
                                registerationNumberArrList.add(regNo);
                            }
                            // A new adapter replaces the one built in the company listener. It
                            // wraps the same list instance.
                            spinnerAdapterRegisterationNo = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, registerationNumberArrList);
                            spinnerAdapterRegisterationNo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_RegisterationNo.setAdapter(spinnerAdapterRegisterationNo);
                            // Defaults the registration to the first number. Submit still
                            // overwrites it with the autocomplete text.
                            if (registerationNumberArrList.size() > 0)
                                selectedRegNo = registerationNumberArrList.get(0);

                        } else {
                            registerationNumberArrList.clear();
                            if (spinnerAdapterRegisterationNo != null) {
                                // Refreshes the adapter currently attached so the spinner shows
                                // the emptied list.
                                spinnerAdapterRegisterationNo.notifyDataSetChanged();
                            }
                            Toast.makeText(context, jsonObject.getString("description"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(context, "No Network", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Accepts exactly ten digits whose first digit is 6 to 9. find() alone would match a
     * substring, so the matched group must also equal the whole input. For example, "9876543210"
     * passes, while "19876543210" fails because the match "9876543210" is shorter than the input.
     */
    public static boolean isValidPhone(String s)
    {
        // Pattern for checking mobile number format
        Pattern p = Pattern.compile("[6-9][0-9]{9}");
        Matcher m = p.matcher(s);
        return (m.find() && m.group().equals(s));
    }

    /**
     * Shown by the geofence report task when the network flag is false.
     */
    public void showSnackbar() {
        Snackbar.make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT).show();
    }

}
