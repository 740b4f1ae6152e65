/*
 * Shows a searchable list of vehicle-to-SIM mappings loaded from a web service, with a spinner
 * choosing which field the autocomplete box offers as suggestions. Picking a field, pressing the
 * close icon or calling callRefreshAll starts GetMappingSimDataService, which builds the request
 * off the UI thread and then, on the UI thread, parses every row into objMachineSimList and, for
 * the chosen field, adds a suggestion string to regList paired with a
 * MachineMappingAutoCompletePojo. Those three fragment-level lists are shared state: each
 * successful load clears and refills them, and each failed response empties them. Choosing a
 * suggestion keeps the rows whose paired value matches and shows them through the recycler
 * adapter, swapping the search icon for a close icon that brings the full list back by reloading.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Fragment;
import android.content.Context;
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.AutoCompleteMachineSimListData;
import com.ellero.fleetrobo.adapter.MachineSimMappingSearchAdapter;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.MachineMappingAutoCompletePojo;
import com.ellero.fleetrobo.pojo.MachineSimMappingSearchListPojo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State lives in fields so that the spinner, the click listeners and the background task's
 * callbacks all read and write the same lists and views.
 */
public class MachineSimMappingSearchFragment extends Fragment{
	RecyclerView recyclerView;
    Context context;
    SharedPreferences sharedPreferences;
    /**
     * Every row from the last successful load; the recycler adapter is built over this same list
     * object, so clearing it also empties what that adapter was given.
     */
    ArrayList<MachineSimMappingSearchListPojo> objMachineSimList=new ArrayList<>();
    MachineSimMappingSearchAdapter objMappingSimAdapter;
    ImageView img_logo;
    TextView tv_title;
    Spinner spinner1;
    HorizontalScrollView scrollGetList;
    /**
     * Label of the field chosen in the spinner; it starts empty, and while it is empty a load
     * builds no suggestions because no branch in onPostExecute matches.
     */
    String selectedDataSpinner="";
    AutoCompleteTextView simEditTxtRegNo;
    AutoCompleteMachineSimListData autoCompleteAdapter;
    /**
     * Suggestion strings, one per row for the chosen field, kept in the same order and length as
     * registerationNumberAutoCompletePojoList because both gain an entry in the same branch.
     */
    ArrayList<String> regList=new ArrayList<>();
    /**
     * Pairs each suggestion value with the row it came from, so a chosen suggestion can be turned
     * back into rows.
     */
    ArrayList<MachineMappingAutoCompletePojo> registerationNumberAutoCompletePojoList = new ArrayList<>();
    ImageView closebtn,searchbtn;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so it is attached only when the returned view is
        // added by the fragment machinery.
        View view=inflater.inflate(R.layout.machine_sim_mapping_search_fragment,null);
        // Any exception during setup is printed and the inflated view is still returned, with only
        // the steps before the failure applied, for example no listeners if a header lookup fails.
        try{
            context=getActivity();
            // The logo and title are looked up from the root of the container's view tree, so they
            // belong to the hosting screen's layout rather than to this fragment's view.
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            tv_title =  (TextView) container.getRootView().findViewById(R.id.title);

            img_logo.setVisibility(View.GONE);
            tv_title.setText("Vehicle SIM Mapping List");
            tv_title.setVisibility(View.VISIBLE);
            spinner1=view.findViewById(R.id.spinner1);
            recyclerView=view.findViewById(R.id.recycleviewMachineSimList);
            sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);
            scrollGetList=view.findViewById(R.id.scrollGetList);
            simEditTxtRegNo=view.findViewById(R.id.simEditTxtRegNo);
            closebtn=(ImageView) view.findViewById(R.id.closebtn);
            searchbtn=(ImageView) view.findViewById(R.id.searchbtn);

            // These labels must match, ignoring case, the strings tested in onPostExecute; a label
            // with no matching branch gives a list with no suggestions.
            List<String> list = new ArrayList<String>();
            list.add("Registration No.");
            list.add("Sim No.");
            list.add("Company Name");
            list.add("Invoice 1");
            list.add("Invoice 2");
            list.add("Transporter Name");
            list.add("Customer Name");
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, list);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner1.setAdapter(dataAdapter);
            spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The chosen label is stored before the reload because onPostExecute reads it
                    // to decide which field becomes the suggestion text.
                    selectedDataSpinner = parent.getItemAtPosition(position).toString();
                    // Suggestions are built only while parsing a response, so changing the field
                    // needs a fresh load; it runs without the progress dialog.
                    new GetMappingSimDataService(0, 0, false).execute();
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            closebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the box and reloading without a dialog puts back the full list that
                    // a chosen suggestion had narrowed.
                    simEditTxtRegNo.setText("");
                    searchbtn.setVisibility(View.VISIBLE);
                    closebtn.setVisibility(View.GONE);
                    new GetMappingSimDataService(0, 0, false).execute();
                }
            });

            simEditTxtRegNo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The suggestion text is the whole chosen value, taken from the autocomplete
                    // adapter's item at that position.
                    String selection = (String)parent.getItemAtPosition(position);
                    // This local list holds rows and hides the field of the same name, which holds
                    // suggestion strings.
                    ArrayList<MachineSimMappingSearchListPojo> regList=new ArrayList<>();
                    for(MachineMappingAutoCompletePojo pojo : registerationNumberAutoCompletePojoList){
                        // The match is an exact test on the chosen suggestion, so every entry
                        // whose field value equals it is kept; rows sharing that value all
                        // appear.
                        if(selection.equals(pojo.getData())){
                            regList.add(pojo.getMachineSimMappingListPojo());
                        }
                    }
                    // Suggestions exist only after a successful load, and that load also creates
                    // objMappingSimAdapter; the filtered rows replace the display while
                    // objMachineSimList itself is left as it was.
                    objMappingSimAdapter.refresh(regList);
                    closebtn.setVisibility(View.VISIBLE);
                    searchbtn.setVisibility(View.GONE);
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }


    /**
     * Reloads the full list with mapId 0 and, unlike the spinner and close-icon reloads, shows the
     * progress dialog while it runs.
     */
    public void callRefreshAll(int machID){
        new GetMappingSimDataService(0,0,true).execute();
    }


    /**
     * Each instance runs one request: the constructor values fix the mapId sent and whether a
     * dialog is shown, and the String params and progress type are not used by the shown steps.
     */
    public class GetMappingSimDataService extends AsyncTask<String, String, String> {
        int companyID;
        int mapID;
        boolean showProgress;
        public GetMappingSimDataService(int companyID,int mapID,boolean showProgress) {
            this.companyID=companyID;
            this.mapID=mapID;
            this.showProgress=showProgress;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is opened here on the UI thread and closed at the start of onPostExecute,
            // so both ends depend on the same showProgress value.
            if(showProgress){
                MyProgressBar.getInstance().showProgressDialog(context,"","");
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String userHitID = "";
            // The user id comes from the private "FRUser_Details" preferences and is sent as an
            // empty value if it was never stored.
            userHitID = sharedPreferences.getString("userId", "");
            // The company id comes from the global user details rather than from this task; only
            // spaces are encoded, as %20, and other characters go into the query as they are.
            String getSimDatUrl=(GlobalVariables.COMMON_URL_FTS_SERVICE+
                    GlobalVariables.GetInboundMachineSimMapping +"mapId="+mapID+"&companyId="
                    +GlobalVariables.userDetailsPojo.getFk_companyid()+"&userid="+userHitID).replaceAll(" ","%20");;
            // The raw response text, or whatever UrlHit returns on failure, is handed to
            // onPostExecute on the UI thread.
            return UrlHit.getData(context,getSimDatUrl);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if(showProgress){
                MyProgressBar.getInstance().dismissProgressDialog();
            }
            // When the network flag is set but the response is null, nothing happens: no message
            // is shown and the lists and display keep their previous contents.
            if(GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {
                        JSONObject jo = new JSONObject(s);
                        // A response whose Result is false goes to the branch that shows the
                        // server's Message and empties the display.
                        if (jo.getBoolean("Result") == true) {
                            JSONArray array = jo.getJSONArray("Data");
                            // The lists are cleared before parsing, and every field is read with a
                            // getter that throws when the key is missing, so one bad row empties
                            // them in the catch below.
                            objMachineSimList.clear();
                            registerationNumberAutoCompletePojoList.clear();
                            regList.clear();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                MachineSimMappingSearchListPojo mapobj = new MachineSimMappingSearchListPojo();
                                mapobj.setChauffeurMobNo(object.getString("ChauffeurMobNo"));
                                mapobj.setChauffeurName(object.getString("ChauffeurName"));
                                mapobj.setCompanyId(object.getInt("CompanyId"));
                                mapobj.setCompanyName(object.getString("CompanyName"));
                                mapobj.setCreatedDate(object.getString("CreatedDate"));
                                mapobj.setCustomerName(object.getString("CustomerName"));
                                mapobj.setDestGeoId(object.getInt("DestGeoId"));
                                mapobj.setDestinationName(object.getString("DestinationName"));
                                mapobj.setDeviceTypeId(object.getInt("DeviceTypeId"));
                                mapobj.setDeviceTypeName(object.getString("DeviceTypeName"));
                                mapobj.setInvoice1(object.getString("Invoice1"));
                                mapobj.setInvoice2(object.getString("Invoice2"));
                                mapobj.setActive(object.getBoolean("IsActive"));
                                mapobj.setTrip(object.getBoolean("IsTrip"));
                                mapobj.setMapID(object.getInt("MapID"));
                                mapobj.setRegistrationNo(object.getString("RegistrationNo"));
                                mapobj.setSimNo(object.getString("SimNo"));
                                mapobj.setSourceGeoId(object.getInt("SourceGeoId"));
                                mapobj.setSourceName(object.getString("SourceName"));
                                mapobj.setTransporterId(object.getInt("TransporterId"));
                                mapobj.setTransporterName(object.getString("TransporterName"));
                                mapobj.setTruckCapacity(object.getString("TruckCapacity"));
                                objMachineSimList.add(mapobj);

                                // Only one branch adds per row; with "Sim No." chosen and rows
                                // whose SimNo values are A, B and A, regList becomes A, B, A, and
                                // choosing A later shows the first and third rows.
                                if(selectedDataSpinner.equalsIgnoreCase("Registration No.")) {
                                    regList.add(mapobj.getRegistrationNo());
                                    MachineMappingAutoCompletePojo pojo = new MachineMappingAutoCompletePojo();
                                    pojo.setData(object.getString("RegistrationNo"));
                                    pojo.setMachineSimMappingListPojo(mapobj);
                                    registerationNumberAutoCompletePojoList.add(pojo);
                                }
                                else if(selectedDataSpinner.equalsIgnoreCase("Sim No.")) {
                                    regList.add(mapobj.getSimNo());
                                    MachineMappingAutoCompletePojo pojo = new MachineMappingAutoCompletePojo();
                                    pojo.setData(object.getString("SimNo"));
                                    pojo.setMachineSimMappingListPojo(mapobj);
                                    registerationNumberAutoCompletePojoList.add(pojo);
                                }

                                else if(selectedDataSpinner.equalsIgnoreCase("Company Name")) {
                                    regList.add(mapobj.getCompanyName());
                                    MachineMappingAutoCompletePojo pojo = new MachineMappingAutoCompletePojo();
                                    pojo.setData(object.getString("CompanyName"));
                                    pojo.setMachineSimMappingListPojo(mapobj);
                                    registerationNumberAutoCompletePojoList.add(pojo);
                                }

                                else if(selectedDataSpinner.equalsIgnoreCase("Invoice 1")) {
                                    regList.add(mapobj.getInvoice1());
                                    MachineMappingAutoCompletePojo pojo = new MachineMappingAutoCompletePojo();
                                    pojo.setData(object.getString("Invoice1"));
                                    pojo.setMachineSimMappingListPojo(mapobj);
                                    registerationNumberAutoCompletePojoList.add(pojo);
                                }

                                else if(selectedDataSpinner.equalsIgnoreCase("Invoice 2")) {
                                    regList.add(mapobj.getInvoice2());
                                    MachineMappingAutoCompletePojo pojo = new MachineMappingAutoCompletePojo();
                                    pojo.setData(object.getString("Invoice2"));
                                    pojo.setMachineSimMappingListPojo(mapobj);
                                    registerationNumberAutoCompletePojoList.add(pojo);
                                }

                                else if(selectedDataSpinner.equalsIgnoreCase("Transporter Name")) {
                                    regList.add(mapobj.getTransporterName());
                                    MachineMappingAutoCompletePojo pojo = new MachineMappingAutoCompletePojo();
                                    pojo.setData(object.getString("TransporterName"));
                                    pojo.setMachineSimMappingListPojo(mapobj);
                                    registerationNumberAutoCompletePojoList.add(pojo);
                                }

                                else if(selectedDataSpinner.equalsIgnoreCase("Customer Name")) {
                                    regList.add(mapobj.getCustomerName());
                                    MachineMappingAutoCompletePojo pojo = new MachineMappingAutoCompletePojo();
                                    pojo.setData(object.getString("CustomerName"));
                                    pojo.setMachineSimMappingListPojo(mapobj);
                                    registerationNumberAutoCompletePojoList.add(pojo);
                                }
                            }

                            if (objMachineSimList != null) {
                                // With no suggestions the autocomplete adapter is not replaced, so
                                // whatever adapter an earlier load set stays on the box.
                                if(regList.size() >0) {
                                    autoCompleteAdapter = new AutoCompleteMachineSimListData(context, 0, 0, regList,registerationNumberAutoCompletePojoList);
                                    simEditTxtRegNo.setAdapter(autoCompleteAdapter);
                                }

                                // The layout manager and adapter are created again on each load,
                                // so the recycler always shows the list object filled by this
                                // parse.
                                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                recyclerView.setHasFixedSize(true);
                                objMappingSimAdapter = new MachineSimMappingSearchAdapter(objMachineSimList, context, MachineSimMappingSearchFragment.this);
                                recyclerView.setAdapter(objMappingSimAdapter);
                                scrollGetList.setVisibility(View.VISIBLE);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                scrollGetList.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // The message is read before the lists are cleared; if "Message" is
                            // missing, the catch below clears them.
                            Toast.makeText(context, jo.getString("Message"), Toast.LENGTH_SHORT).show();
                            // After the message, the lists are emptied and an existing recycler
                            // adapter is refreshed with the empty list, so old rows and
                            // suggestions no longer show.
                            objMachineSimList.clear();
                            regList.clear();
                            registerationNumberAutoCompletePojoList.clear();
                            if (objMappingSimAdapter != null)
                                objMappingSimAdapter.refresh(objMachineSimList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed response or a missing key in any row ends up here, emptying
                        // all three lists and the display before the generic message.
                        objMachineSimList.clear();
                        regList.clear();
                        registerationNumberAutoCompletePojoList.clear();
                        if (objMappingSimAdapter != null)
                            objMappingSimAdapter.refresh(objMachineSimList);
                        Toast.makeText(context, "Unable to load data", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            else{
                // Without the network flag the lists and display are left untouched and only this
                // message is shown.
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
