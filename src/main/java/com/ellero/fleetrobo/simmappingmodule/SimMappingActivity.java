/*
 * Lets a user create or update the link between a company vehicle's registration number and a SIM
 * number, along with chauffeur name, chauffeur mobile, vehicle category and a validity in days.
 * onCreate fills the company spinner from the logged-in user's company rights. Each company
 * selection starts two background tasks: one fills the category spinner and one fills the
 * registration-number spinner and the autocomplete list. Submit checks the fields in a fixed order
 * and then runs HitSimMappingService, which posts the values as JSON and closes the screen on
 * success. The listeners and the inner tasks share state through the activity's fields, and the
 * intent extra "action" decides whether the post is an INSERT or an UPDATE.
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
 * Listeners and the inner AsyncTask classes share this activity's fields. Their onPostExecute
 * methods run on the main thread. HitSimMappingService.doInBackground reads the submitted values
 * on a worker thread after the submit handler has captured them.
 */
public class SimMappingActivity extends AppCompatActivity {
    private LinearLayout ll_rootlayout;
    private ImageView backbtn;
    Button btnsubmit,btnCancel;
    TextView title;
    /**
     * Maps company id to company name. The selection listener searches by value, so if two
     * companies share a name, the last match in iteration order supplies the id.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Maps category ID to the display Value from GetMachineCategory. It is cleared and refilled on
     * each successful category load.
     */
    HashMap<String, String> hashMapCategory = new HashMap<>();
    /**
     * The same list object is passed to the registration spinner adapters and to the autocomplete
     * adapter. HitgetRegistrationNumber clears and refills it.
     */
    ArrayList<String> registerationNumberArrList = new ArrayList();
    ArrayAdapter spinnerAdapterRegisterationNo;
    /**
     * Stays empty until a company name resolves to an id. Submit treats an empty id as no company
     * chosen.
     */
    String selectedCompanyId= "";
    /**
     * Set by a spinner pick, an autocomplete pick or the first loaded number. The submit handler
     * then overwrites it with the autocomplete text.
     */
    String selectedRegNo = "";
    String TAG = "AlertEventReport";
    CommonFunction commonFunction = new CommonFunction();
    Context context;
    Spinner spinner_companyName, spinner_RegisterationNo, source_name;
    /**
     * strCategoryID stays empty until the category spinner reports a selection. The other strings
     * are captured from the input fields only when submit is pressed.
     */
    private String strCategoryID = "",strDriverName = "",strDriverMobile = "",strSimNo= "",strNoOfDays="";
    EditText simNumber,validity;
    private EditText driverName, driverContact;
    private AutoCompleteTextView autoCompregisteration_number;
    /**
     * Starts as INSERT and switches to UPDATE from the intent. It is sent as "Action" and decides
     * which pk_mapID is posted.
     */
    private String strAction="INSERT";
    /**
     * Assigned only in UPDATE mode. The category task and the submit task read it only under the
     * same UPDATE condition.
     */
    SimMappingListPojo simMappingListPojo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sim_mapping);
        // Any exception in the setup below is printed, and the setup steps after the failing one
        // are skipped.
        try {
            context = this;
            spinner_companyName = (Spinner) findViewById(R.id.company_name);
            spinner_RegisterationNo = (Spinner) findViewById(R.id.registeration_number);
            source_name = (Spinner) findViewById(R.id.source_name);
            btnsubmit = findViewById(R.id.btnsubmit);
            ll_rootlayout = findViewById(R.id.ll_rootlayout);
            // Color.parseColor turns the shared main colour string into the button background.
            btnsubmit.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
            validity = findViewById(R.id.validity);
            simNumber = findViewById(R.id.sim_number);
            driverName = findViewById(R.id.chauffeur_name);
            driverContact = findViewById(R.id.chauffeur_number);
            backbtn = findViewById(R.id.backbtn);
            btnCancel = (Button) findViewById(R.id.btnCancel);
            autoCompregisteration_number =  findViewById(R.id.autoregisterationnumber);

            // Each company adds its id-to-name entry and its name in the same loop. Spinner
            // position i therefore shows arrCopmanyrights entry i.
            ArrayList<CompanyPojo> arrCopmanyrights = GlobalVariables.userDetailsPojo.getArrCopmanyrights();
            ArrayList<String> arrCompanyName = new ArrayList();
            for (int i = 0; i < arrCopmanyrights.size(); i++) {
                hashMap.put(arrCopmanyrights.get(i).getCompanyId(), arrCopmanyrights.get(i).getCompanyName());
                arrCompanyName.add(arrCopmanyrights.get(i).getCompanyName());

            }
            ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, arrCompanyName);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_companyName.setAdapter(spinnerArrayAdapter);
            // The "action" extra is compared ignoring case, so "update" also selects this mode.
            // The stored record pre-fills the form. Every field except validity is then disabled,
            // so an update can change only the number of days.
            if(getIntent().getStringExtra("action").equalsIgnoreCase("UPDATE")){
                strAction = "UPDATE";
                simMappingListPojo = (SimMappingListPojo) getIntent().getParcelableExtra("simdata");
                autoCompregisteration_number.setText(simMappingListPojo.getRegistrationNo());
                simNumber.setText(simMappingListPojo.getSimNo());
                driverName.setText(simMappingListPojo.getChauffeurName());
                driverContact.setText(simMappingListPojo.getChauffeurMobNo());
                validity.setText(simMappingListPojo.getValidity());
                // The company is found by position of its name in the list. A spinner reports its
                // selection after layout, so the listener attached below still fires for this
                // preselected company.
                spinner_companyName.setSelection(arrCompanyName.indexOf(simMappingListPojo.getCompanyName()));
                spinner_companyName.setEnabled(false);
                autoCompregisteration_number.setEnabled(false);
                simNumber.setEnabled(false);
                driverName.setEnabled(false);
                driverContact.setEnabled(false);
                source_name.setEnabled(false);
            }

            spinner_companyName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Reverse lookup by display name. For example, with hashMap {"12":"North"},
                    // choosing "North" sets selectedCompanyId to "12".
                    String selectedItem = (String) parent.getItemAtPosition(position);
                    // The id is reset first, so a name with no map entry leaves it empty, and
                    // submit rejects an empty id.
                    selectedCompanyId="";
                    for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        if (value.equals(selectedItem)) {
                            selectedCompanyId = key;
                        }
                    }
                    // The new adapter wraps the shared list, which may still hold the previous
                    // company's numbers until HitgetRegistrationNumber refreshes it.
                    if (selectedCompanyId.length() > 0) {
                        spinnerAdapterRegisterationNo = new ArrayAdapter(context, android.R.layout.simple_spinner_item, registerationNumberArrList);
                    }

                    spinnerAdapterRegisterationNo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_RegisterationNo.setAdapter(spinnerAdapterRegisterationNo);

                    // The autocomplete suggestions are built over the same shared list as the
                    // spinner.
                    RegNumberAutocompleteAdapter arrayAdapter = new RegNumberAutocompleteAdapter(context,
                            0, 0, registerationNumberArrList);
                    autoCompregisteration_number.setAdapter(arrayAdapter);
                    // Both tasks start on every company selection, including the first. Their
                    // results can arrive in either order, and each task only replaces its own
                    // spinner's adapter.
                    new HitgetVehicleCategoryName(String.valueOf(selectedCompanyId)).execute();
                    new HitgetRegistrationNumber(String.valueOf(selectedCompanyId)).execute();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            // Leaves the screen without saving.
            backbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            // Cancel behaves exactly like the back button.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });



            // A spinner pick only records the number. At submit the autocomplete text replaces it.
            spinner_RegisterationNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    String selectedItem = (String) parent.getItemAtPosition(position);
                    selectedRegNo = selectedItem;


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            // Choosing a suggestion records it, but submit still reads the field's text, which
            // holds the chosen suggestion.
            autoCompregisteration_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String selectedItem = (String) parent.getItemAtPosition(position);
                    selectedRegNo = selectedItem;
                }
            });
            // Reverse lookup from category name to ID. strCategoryID is not reset here, so a name
            // with no match keeps the previous ID.
            source_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selectedItem = (String) parent.getItemAtPosition(position);
                    for (Map.Entry<String, String> entry : hashMapCategory.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        if (value.equals(selectedItem)) {
                            strCategoryID = key;
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });



            // A validity of zero days is replaced by one day
            validity.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {}

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                // The text is trimmed only for the emptiness check, and parseInt runs on the raw
                // text. "0" or "00" parses to 0 and is replaced with "1". Setting "1" fires this
                // watcher again, but 1 is non-zero, so it stops there.
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.toString().trim().length()>0 && Integer.parseInt(s.toString())==0) {
                        validity.setText("1");
                    }
                }
            });

            btnsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        // Both values start as non-null strings. If either were null, the generic
                        // "All fields required" message shows instead of the specific checks.
                        if (selectedCompanyId != null && selectedRegNo != null) {

                            strSimNo = simNumber.getText().toString();
                            strNoOfDays = validity.getText().toString();
                            strDriverName = driverName.getText().toString();
                            strDriverMobile = driverContact.getText().toString();
                            // The typed registration text always wins over any spinner pick, so
                            // the posted number is whatever the field holds.
                            selectedRegNo = autoCompregisteration_number.getText().toString();
                            // The checks stop at the first failure, in this order: company,
                            // registration number, SIM, category, validity, SIM format, then the
                            // optional mobile number. Only one Snackbar message shows per press.
                            if (selectedCompanyId.length()==0){
                                Snackbar.make(ll_rootlayout, "Please Select Company", Snackbar.LENGTH_SHORT).show();
                            }else if (selectedRegNo.length()==0){
                                Snackbar.make(ll_rootlayout, "Please Enter Registration No.", Snackbar.LENGTH_SHORT).show();

                            }else if(strSimNo.length()==0){
                                Snackbar.make(ll_rootlayout, "Please Enter SIM No.", Snackbar.LENGTH_SHORT).show();
                            } else if(strCategoryID.length()==0){
                                Snackbar.make(ll_rootlayout, "Please select Vehicle Category", Snackbar.LENGTH_SHORT).show();
                            } else if(strNoOfDays.length()==0){
                                Snackbar.make(ll_rootlayout, "Please Enter Validity", Snackbar.LENGTH_SHORT).show();
                            }else if(!CommonFunction.isValidPhone(strSimNo)){
                                Snackbar.make(ll_rootlayout, "Please Enter Valid SIM No.", Snackbar.LENGTH_SHORT).show();
                            }else if(strDriverMobile.length()>0){

                                if (strDriverMobile.contains("+")) {
                                    if(!CommonFunction.isValidPhoneWithPlus(strDriverMobile)){
                                        Snackbar.make(ll_rootlayout, "Please Enter Valid Mobile No.", Snackbar.LENGTH_SHORT).show();
                                    }else{
                                        new HitSimMappingService().execute();
                                    }
                                }else{
                                    if(!CommonFunction.isValidPhone(strDriverMobile)){
                                        Snackbar.make(ll_rootlayout, "Please Enter Valid Mobile No.", Snackbar.LENGTH_SHORT).show();
                                    }else {
                                        new HitSimMappingService().execute();
                                    }
                                }
                            }

                            else{
                                // Reached only when every required field is present, the SIM
                                // passes its format check and no mobile number was entered.
                                new HitSimMappingService().execute();

                            }
                        }
                        else{
                            Snackbar.make(ll_rootlayout, "All fields required", Snackbar.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Matches exactly ten digits whose first digit is 6 to 9, and only when the whole string is
     * that match. "9876543210" passes. "19876543210" fails: find locates "9876543210" starting at
     * index 1, but that match does not equal the whole input.
     */
    public static boolean isValidPhone(String phoneStr) {
        Pattern pattern = Pattern.compile("[6-9][0-9]{9}");
        Matcher matcher = pattern.matcher(phoneStr);
        if (matcher.find() && matcher.group().equals(phoneStr)) {
            return true;

        } else {
            return false;

        }
    }



    /**
     * Fetches the registration numbers for one client id and loads them into the spinner and the
     * shared list.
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
        protected String doInBackground(String... voids) {
            // The id is sent as the clientList parameter. Only spaces are encoded as %20, and all
            // other characters pass through as they are.
            String apiName = GlobalVariables.getRegistrationNumber + "clientList=" + clientID;
            String apiUrlWithParams = GlobalVariables.COMMON_URL_VTS_SERVICE + apiName;
            String urlwithParams = apiUrlWithParams.replaceAll(" ", "%20");
            String s = UrlHit.getData(context, urlwithParams);
            return s;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // The global network flag is checked before the response is parsed. A null response
            // with the flag set is silently ignored.
            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {
                        JSONObject responseJson = new JSONObject(s);
                        // The list is emptied before the result is read, so both branches start
                        // from an empty list.
                        registerationNumberArrList.clear();
                        // This service uses lowercase keys "result", "data" and "description". A
                        // missing key makes the JSON getters throw, and the catch below prints the
                        // error.
                        if (responseJson.getBoolean("result")) {
                            JSONArray jsonArray = responseJson.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobjt = jsonArray.getJSONObject(i);
                                String register = jobjt.getString("registration_no");
                                registerationNumberArrList.add(register);
                            }
                            // A fresh adapter is bound on success. The first number becomes
                            // selectedRegNo, and an empty result leaves the previous selectedRegNo
                            // unchanged.
                            spinnerAdapterRegisterationNo = new ArrayAdapter(context, android.R.layout.simple_spinner_item, registerationNumberArrList);
                            spinnerAdapterRegisterationNo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_RegisterationNo.setAdapter(spinnerAdapterRegisterationNo);
                            if (registerationNumberArrList.size() > 0) {
                                selectedRegNo = registerationNumberArrList.get(0);
                            }
                        }
                        else {
                            // The existing adapter is told the shared list is now empty so the
                            // spinner stops showing old numbers.
                            registerationNumberArrList.clear();
                            if (spinnerAdapterRegisterationNo != null) {
                                spinnerAdapterRegisterationNo.notifyDataSetChanged();
                            }
                            Toast.makeText(context, responseJson.getString("description"), Toast.LENGTH_SHORT).show();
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
     * Fetches vehicle categories, fills the category spinner and rebuilds hashMapCategory. In
     * UPDATE mode it also reselects the stored category.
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
        protected String doInBackground(String... voids) {

            String apiName = GlobalVariables.getRegistrationNumber + "clientList=" + clientID;
            String apiUrlWithParams = GlobalVariables.COMMON_URL_VTS_SERVICE + apiName;
            // The request URL is the FTS service base plus GetMachineCategory, with no company
            // parameter.
            String s = GlobalVariables.COMMON_URL_FTS_SERVICE + "GetMachineCategory";
            String urlwithParamsNew = s.replaceAll(" ", "%20");
            String s1 = UrlHit.getData(context, urlwithParamsNew);
            Log.e("Response: ", s1);
            return s1;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {

                        JSONObject responseJson = new JSONObject(s);
                        // This service uses capitalised keys "Result", "Data" and "Message",
                        // unlike the registration service.
                        boolean isStatus = responseJson.getBoolean("Result");
                        if (isStatus) {
                            JSONArray arrData = responseJson.getJSONArray("Data");
                            ArrayList<String> devicenames = new ArrayList();
                            // The map and the display list are rebuilt in the same loop. optString
                            // returns an empty string for a missing field, and a repeated ID
                            // overwrites its earlier entry.
                            hashMapCategory.clear();
                            for (int i = 0; i < arrData.length(); i++) {
                                String myString = arrData.optJSONObject(i).optString("Value");
                                String strID = arrData.optJSONObject(i).optString("ID");
                                hashMapCategory.put(strID, myString);
                                devicenames.add(myString);
                            }

                            ArrayAdapter spinnerArrayAdapterConsignor = new ArrayAdapter(context, android.R.layout.simple_spinner_item, devicenames);
                            spinnerArrayAdapterConsignor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // Binding the adapter makes the spinner report a first selection, and
                            // the source_name listener turns it into strCategoryID. Once
                            // categories load, strCategoryID is normally non-empty even if the
                            // user never touches the spinner.
                            source_name.setAdapter(spinnerArrayAdapterConsignor);

                            // In UPDATE mode the stored category name is reselected, which updates
                            // strCategoryID through the listener.
                            if(getIntent().getStringExtra("action").equalsIgnoreCase("UPDATE")){
                                source_name.setSelection(devicenames.indexOf(simMappingListPojo.getCategoryName()));

                            }

                        }
                        else {
                            // On failure the spinner is emptied, but strCategoryID keeps any
                            // earlier value.
                            ArrayList<String> devicenames = new ArrayList();
                            ArrayAdapter spinnerArrayAdapterConsignor = new ArrayAdapter(context, android.R.layout.simple_spinner_item, devicenames);
                            spinnerArrayAdapterConsignor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            source_name.setAdapter(spinnerArrayAdapterConsignor);
                            Toast.makeText(context, responseJson.getString("Message"), Toast.LENGTH_SHORT).show();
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
     * Posts the form values and closes the screen when the server accepts them. A progress dialog
     * covers the whole call.
     */
    class HitSimMappingService extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MyProgressBar.getInstance().showProgressDialog(SimMappingActivity.this, "", "");

        }

        @Override
        protected String doInBackground(String... voids) {
            JSONObject jsonObject1 = new JSONObject();
            String data = "";
            try {

                jsonObject1.put("companyId", selectedCompanyId);
                // The user id is sent as a number. A NumberFormatException is not a JSONException,
                // so the catch below does not handle it.
                jsonObject1.put("userId", Integer.parseInt(GlobalVariables.userDetailsPojo.getUserid()));

                jsonObject1.put("categoryId",strCategoryID);
                // An UPDATE sends the existing record's map id, and an INSERT sends 0.
                if (strAction.equalsIgnoreCase("UPDATE"))
                    jsonObject1.put("pk_mapID", simMappingListPojo.getMapId());
                else
                    jsonObject1.put("pk_mapID", 0);

                jsonObject1.put("Action",strAction);
                // The validity goes out as the typed string, not as a number.
                jsonObject1.put("noofDays",strNoOfDays);
                jsonObject1.put("registrationNo",selectedRegNo);
                jsonObject1.put("simNo",strSimNo);
                jsonObject1.put("chauffeurName",strDriverName);
                jsonObject1.put("chauffeurMobno",strDriverMobile);

                // If building the JSON fails, data stays an empty string and is still posted.
                data = jsonObject1.toString();
                Log.i("data value", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String URL_Controller_Param = GlobalVariables.COMMON_URL_FTS_SERVICE + "SaveMachineSimMapping";
            String urlwithParams = URL_Controller_Param.replaceAll(" ", "%20");
            String response = UrlHit.postData(urlwithParams, data, "text",context);
            Log.i("response submit", response);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed before any result handling, so it closes on failure too.
            MyProgressBar.getInstance().dismissProgressDialog();
            if (GlobalVariables.isNetworkAvail) {
                try {
                    if (s != null) {
                        JSONObject jobj = new JSONObject(s);
                        boolean isStatus = jobj.getBoolean("Result");

                        // On success the server message is shown and the screen closes. On failure
                        // the message is shown and the form stays open for corrections.
                        if (isStatus) {
                            Toast.makeText(context, jobj.getString("Message"), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(context, jobj.getString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Fetches geofence events for a client, a registration number and a date range. The results
     * are shown in a detail fragment.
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
        protected String doInBackground(String... voids) {
            // Parameters are joined into the query string without encoding, apart from the space
            // replacement below.
            String apiName = GlobalVariables.geofenceReport + "clientId=" + clientId + "&regNo=" + regNo + "&startDate=" + startDate + "&endDate=" + endDate;
            String url = GlobalVariables.COMMON_URL_VTS_SERVICE + apiName;
            String urlwithParams = url.replaceAll(" ", "%20");
            String s = UrlHit.getData(context, urlwithParams);
            return s;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            MyProgressBar.getInstance().dismissProgressDialog();
            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Each entry becomes a GeofenceReportPojo. A missing field makes getString
                        // throw, which abandons the whole list.
                        ArrayList<GeofenceReportPojo> pojoList = new ArrayList();

                        boolean result = jsonObject.getBoolean("result");
                        if (result) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobjt = jsonArray.getJSONObject(i);
                                GeofenceReportPojo geofenceReportPojo = new GeofenceReportPojo();
                                geofenceReportPojo.setCompanyId(jobjt.getString("companyId"));
                                geofenceReportPojo.setDeviceDateTime(jobjt.getString("deviceDateTime"));
                                geofenceReportPojo.setGeofenceId(jobjt.getString("geofenceId"));
                                geofenceReportPojo.setGeofenceName(jobjt.getString("geofenceName"));
                                geofenceReportPojo.setGeofenceStatus(jobjt.getString("geofenceStatus"));
                                geofenceReportPojo.setLocation(jobjt.getString("location"));
                                geofenceReportPojo.setLat(jobjt.getString("lat"));
                                geofenceReportPojo.setLon(jobjt.getString("lon"));
                                geofenceReportPojo.setRegNo(jobjt.getString("regNo"));
                                pojoList.add(geofenceReportPojo);
                            }
                            // The transaction comes from the framework fragment manager, matching
                            // the android.app FragmentTransaction import.
                            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                            GeofenceReportDetailFragment reportDetailFragment = new GeofenceReportDetailFragment();
                            Bundle bundle = new Bundle();
                            // The list reaches the fragment through its argument bundle under the
                            // key geofencePojosList.
                            bundle.putSerializable("geofencePojosList", pojoList);
                            reportDetailFragment.setArguments(bundle);
                            //saving the fragment in a fragment container layout
                            fragmentTransaction.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit);
                            // The fragment replaces the contentmain container and is added to the
                            // back stack, so back returns to the previous view with the pop
                            // animations.
                            fragmentTransaction.replace(R.id.contentmain, reportDetailFragment).addToBackStack(null).commit();
                        } else {
                            Toast.makeText(context, jsonObject.getString("description"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Unlike the other tasks, a missing network is reported with a Snackbar instead of
                // a Toast.
                showSnackbar();
            }
        }
    }

    /**
     * The message is anchored to the root layout found in onCreate.
     */
    public void showSnackbar() {
        Snackbar.make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT).show();
    }
}
