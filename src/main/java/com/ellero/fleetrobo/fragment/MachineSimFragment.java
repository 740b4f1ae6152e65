/*
 * Runs the vehicle SIM mapping screen: the user picks a company, types a registration and SIM
 * number, and collects a source, a destination, optional waypoints and optional trip information
 * by opening MachineSimActivity, which hands each one back through onActivityResult under request
 * codes 101 to 104. Those results are kept in fragment fields that the click handlers, the result
 * callback and the upload task all read and write. Saving validates the inputs, rejects a source
 * or destination that duplicates a waypoint, and then starts SaveInboundMachineSimMapping. That
 * task builds a JSON body, posts it, and on success resets every field and indicator to its empty
 * state.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.machinemappingmodule.MachineSimActivity;
import com.ellero.fleetrobo.pojo.CompanyPojo;
import com.ellero.fleetrobo.pojo.DestinationPojo;
import com.ellero.fleetrobo.pojo.InformationPojo;
import com.ellero.fleetrobo.pojo.SourcePojo;
import com.ellero.fleetrobo.pojo.WayPointListDataPojo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the whole form state between callbacks: objSource and objDes stay null until their picker
 * returns, objList stays empty and objInfo stays a blank InformationPojo unless the user fills
 * them, so waypoints and information are optional while source and destination are not.
 */
public class MachineSimFragment extends Fragment {
    SharedPreferences sharedPreferences;
    EditText editTxtRegNo, editTxtSimNo;
    Spinner spinnerCompanyName;
    Button saveBtnSubmit;
    ScrollView ll_rootlayout;
    /**
     * Maps company id to company name, filled from the user's company rights while the spinner is
     * built.
     */
    HashMap<String, String> hashMap = new HashMap<String, String>();
    String fkCompany_id, selectedCompanyId = "", selectedCompanyName = "", inVoice1 = "", inVoice2 = "", chauffeurName = "", chauffeurMobNo = "", truckCapacity = "";
    String customerName = "", sourceName = "", startGeoLocation = "", sourcelocationType = "", startGeoId = "", DestinationName = "", endGeoLocation = "", destinationlocationType = "", endGeoId = "";
    DestinationPojo objDes;
    SourcePojo objSource;
    /**
     * Waypoints returned by the picker, replaced as a whole on each result and sent in list order
     * as the WayPoint array.
     */
    ArrayList<WayPointListDataPojo> objList = new ArrayList<>();
    ImageView sourceAdd, destinationAdd, informationAdd, waypointAdd;
    ImageView sourceEdit, destinationEdit, informationEdit, waypointEdit;
    ImageView souTick, desTick, wayTick, infoTick;
    String regNo = "", simNo = "";
    int TripValidity;
    TextView tv_title;
    Context context;
    int transporterId;
    ImageView img_logo;
    /**
     * Starts as an empty object so the upload can read its fields even when the user never opened
     * the information screen.
     */
    InformationPojo objInfo = new InformationPojo();
    RotateAnimation anim;
    /**
     * Builds the form, fills the company spinner and wires every button; because everything sits
     * in one try block, an exception part way through still returns the view, but later listeners
     * stay unset.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.machine_sim_fragment, null);
        try {
            context = getActivity();
            //init view
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("Vehicle SIM Mapping");
            tv_title.setVisibility(View.VISIBLE);
            ll_rootlayout = (ScrollView) view.findViewById(R.id.ll_rootlayout);
            spinnerCompanyName = (Spinner) view.findViewById(R.id.spinnerCompanyName);
            sourceAdd = (ImageView) view.findViewById(R.id.sourceAdd);
            sourceEdit = (ImageView) view.findViewById(R.id.sourceEdit);
            destinationAdd = (ImageView) view.findViewById(R.id.destinationAdd);
            destinationEdit = (ImageView) view.findViewById(R.id.destinationEdit);
            waypointEdit = (ImageView) view.findViewById(R.id.waypointEdit);
            waypointAdd = (ImageView) view.findViewById(R.id.waypointAdd);
            informationAdd = (ImageView) view.findViewById(R.id.informationAdd);
            informationEdit = (ImageView) view.findViewById(R.id.informationEdit);
            editTxtRegNo = (EditText) view.findViewById(R.id.editTxtRegNo);
            editTxtSimNo = (EditText) view.findViewById(R.id.editTxtSimNo);
            saveBtnSubmit = (Button) view.findViewById(R.id.saveBtnSubmit);
            souTick=(ImageView) view.findViewById(R.id.souTick);
            desTick=(ImageView) view.findViewById(R.id.desTick);
            wayTick=(ImageView) view.findViewById(R.id.wayTick);
            infoTick=(ImageView) view.findViewById(R.id.infoTick);

            sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);

            // Read from the globally held user details, which must be populated before this
            // fragment is created.
            fkCompany_id=GlobalVariables.userDetailsPojo.getFk_companyid();

            // The order of this list defines the spinner positions, which the selection listener
            // relies on to map a position back to a company.
            final ArrayList<CompanyPojo> arrCopmanyrights= GlobalVariables.userDetailsPojo.getArrCopmanyrights();
            ArrayList<String> CompanyName=new ArrayList<>();
            // Each company contributes one spinner label and one id-to-name entry; an empty list
            // leaves the spinner empty and selectedCompanyId as "".
            for (int i=0;i<arrCopmanyrights.size();i++){
                hashMap.put(arrCopmanyrights.get(i).getCompanyId(), arrCopmanyrights.get(i).getCompanyName());
                CompanyName.add(arrCopmanyrights.get(i).getCompanyName());
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, CompanyName);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerCompanyName.setAdapter(dataAdapter);
            // Until a selection is reported, selectedCompanyId stays "" and is still passed to the
            // picker screens and the upload as it is.
            spinnerCompanyName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The label is kept for display only; the id below is what the pickers and the
                    // upload receive.
                    String val = (String) parent.getItemAtPosition(position);
                    selectedCompanyName = val;

                    // The spinner position matches the entry in arrCopmanyrights, so the id is
                    // taken from that entry even when several companies share a name.
                    selectedCompanyId = arrCopmanyrights.get(position).getCompanyId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });



            // Edit buttons reopen the picker with an edit flag and the current object under
            // "data", reusing the same request code as the matching add button so that
            // onActivityResult treats both paths alike.
            sourceEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MachineSimActivity.class);
                    intent.putExtra("action","SOURCE");
                    intent.putExtra("sourceEditData","true");
                    intent.putExtra("selectedComapnyId",selectedCompanyId);
                    // objSource is non-null here because this button only becomes visible after a
                    // source result has been stored.
                    intent.putExtra("data", objSource);
                    startActivityForResult(intent, 101);
                }
            });

            destinationEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MachineSimActivity.class);
                    intent.putExtra("action","DESTINATION");
                    intent.putExtra("desEditData","true");
                    intent.putExtra("selectedComapnyId",selectedCompanyId);
                    intent.putExtra("data", objDes);
                    startActivityForResult(intent, 102);
                }
            });

            waypointEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MachineSimActivity.class);
                    intent.putExtra("action","WAYPOINT");
                    intent.putExtra("selectedComapnyId",selectedCompanyId);
                    intent.putExtra("waypointEditData","true");
                    // The whole current waypoint list is passed, so the picker can return a
                    // complete replacement list rather than a difference.
                    intent.putExtra("data",  objList);
                    startActivityForResult(intent, 103);
                }
            });

            informationEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MachineSimActivity.class);
                    intent.putExtra("action","INFORMATION");
                    intent.putExtra("infoEditData","true");
                    intent.putExtra("selectedComapnyId",selectedCompanyId);
                    intent.putExtra("data", objInfo);
                    startActivityForResult(intent, 104);
                }
            });



            // Add buttons open the picker with no existing data; each is disabled once its result
            // arrives, after which changes go through the matching edit button.
            sourceAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MachineSimActivity.class);
                    intent.putExtra("action", "SOURCE");
                    intent.putExtra("selectedComapnyId",selectedCompanyId);
                    startActivityForResult(intent, 101);
                }
            });

            destinationAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MachineSimActivity.class);
                    intent.putExtra("action", "DESTINATION");
                    intent.putExtra("selectedComapnyId",selectedCompanyId);
                    startActivityForResult(intent, 102);
                }
            });

            waypointAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MachineSimActivity.class);
                    intent.putExtra("action", "WAYPOINT");
                    intent.putExtra("selectedComapnyId",selectedCompanyId);
                    startActivityForResult(intent, 103);
                }
            });

            informationAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MachineSimActivity.class);
                    intent.putExtra("action", "INFORMATION");
                    intent.putExtra("selectedComapnyId",selectedCompanyId);
                    startActivityForResult(intent, 104);
                }
            });

            // Validates the form in a fixed order and shows one Snackbar for the first problem
            // found, so only one message appears per tap.
            saveBtnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Read into fields rather than locals because the background task later reads
                    // regNo and simNo when it builds the request.
                    regNo = editTxtRegNo.getText().toString();
                    simNo = editTxtSimNo.getText().toString();

                    // Order of checks: registration number, SIM number, source, destination, then
                    // SIM format via CommonFunction.isValidPhone; waypoints and information are
                    // not required.
                    if (regNo.length() == 0) {

                        Snackbar.make(ll_rootlayout, "Please Enter Registration No.", Snackbar.LENGTH_SHORT).show();

                    } else if (simNo.length()==0){

                        Snackbar.make(ll_rootlayout, "Please Enter SIM No.", Snackbar.LENGTH_SHORT).show();

                    }  else if (objSource==null){

                        Snackbar.make(ll_rootlayout, "Please Select Source", Snackbar.LENGTH_SHORT).show();

                    } else if (objDes==null){

                        Snackbar.make(ll_rootlayout, "Please Select Destination", Snackbar.LENGTH_SHORT).show();

                    }  else if (!CommonFunction.isValidPhone(simNo)) {

                        Snackbar.make(ll_rootlayout, "Please Enter Valid Mobile No.", Snackbar.LENGTH_SHORT).show();

                    }  else {


                        // A clash means the source and a waypoint point to the same place,
                        // described either both as typed locations or both as the same saved geo
                        // id.
                        boolean sourceClashesWithWaypoint=false;

                        // An empty start geo id marks a source entered as a new location, so it is
                        // compared by location text instead of by id.
                        if (objSource.getStartGeoId().equalsIgnoreCase("")){

                            for (int i = 0; i < objList.size(); i++) {

                                // The text comparison ignores case, so "Pune" and "PUNE" count as
                                // the same place.
                                if (objSource.getStartGeoLocation().equalsIgnoreCase(objList.get(i).getWaypointLocation())){

                                    // A clash is reported only when the matching waypoint is also
                                    // a new location; a saved waypoint whose text happens to match
                                    // is allowed.
                                    if (objList.get(i).getWayPointsId().equalsIgnoreCase("")){
                                        Snackbar.make(ll_rootlayout, "Source And Waypoints is Never Be Same", Snackbar.LENGTH_SHORT).show();
                                        sourceClashesWithWaypoint=true;
                                        break;
                                    }
                                }
                            }
                        }
                         else {

                            // A source with a geo id refers to a saved location and is compared
                            // with waypoint ids.
                            for (int i = 0; i < objList.size(); i++) {

                                if (objSource.getStartGeoId().equalsIgnoreCase(objList.get(i).getWayPointsId())) {
                                    // As in the text branch, the match only counts when the
                                    // waypoint has no typed location; for example, a source with
                                    // id 12 clashes with a waypoint of id 12 and empty location,
                                    // but not with a waypoint of id 12 that also carries a
                                    // location.
                                    if (objList.get(i).getWaypointLocation().equalsIgnoreCase("")) {
                                        Snackbar.make(ll_rootlayout, "Source And Waypoints is Never Be Same", Snackbar.LENGTH_SHORT).show();
                                        sourceClashesWithWaypoint = true;
                                        break;
                                    }
                                }
                            }
                        }

                        // Mirrors the source check for the destination, with the same
                        // id-versus-location rules and the same break after the first clash.
                        boolean destinationClashesWithWaypoint=false;

                        // the destination is only checked when the source passed
                        if (!sourceClashesWithWaypoint) {
                            // An empty end geo id means a newly typed destination, so it is
                            // compared by text.
                            if (objDes.getEndGeoId().equalsIgnoreCase("")){
                                for (int i = 0; i < objList.size(); i++) {

                                    if (objDes.getEndGeoLocation().equalsIgnoreCase(objList.get(i).getWaypointLocation())){

                                        if (objList.get(i).getWayPointsId().equalsIgnoreCase("")){
                                            Snackbar.make(ll_rootlayout, "Destination And Waypoints is Never Be Same", Snackbar.LENGTH_SHORT).show();
                                            destinationClashesWithWaypoint=true;
                                            break;
                                        }
                                    }

                                }


                            }else {
                                // A saved destination is compared by id, and the match only counts
                                // when the waypoint has no typed location.
                                for (int i = 0; i < objList.size(); i++) {

                                    if (objDes.getEndGeoId().equalsIgnoreCase(objList.get(i).getWayPointsId())) {
                                        if (objList.get(i).getWaypointLocation().equalsIgnoreCase("")) {
                                            Snackbar.make(ll_rootlayout, "Destination And Waypoints is Never Be Same", Snackbar.LENGTH_SHORT).show();
                                            destinationClashesWithWaypoint = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // The upload starts only when neither check found a clash; when one did,
                        // its Snackbar is the only feedback.
                        if (!sourceClashesWithWaypoint) {
                            if (!destinationClashesWithWaypoint) {

                                // Passing true makes the task show a progress dialog while the
                                // request runs.
                                SaveInboundMachineSimMapping saveData = new SaveInboundMachineSimMapping(true);
                                saveData.execute();
                            }
                        }


                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Applies a picker result only when it is RESULT_OK, so a cancelled picker keeps whatever was
     * stored before.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code to section: 101 source, 102 destination, 103 waypoints, 104 information;
        // each success stores the returned object, shows and blinks its tick, reveals the edit
        // button and disables the add button.
        Log.d("test1", "result2");
        try {
            super.onActivityResult(requestCode, resultCode, data);

            if (requestCode == 101) {
                if (resultCode == Activity.RESULT_OK) {

                    // The picker returns its object as a Serializable extra under "data", the same
                    // key the edit buttons use when sending data to it.
                    objSource = (SourcePojo) data.getSerializableExtra("data");

                    souTick.setVisibility(View.VISIBLE);
                    animationBlink(souTick);
                    sourceEdit.setVisibility(View.VISIBLE);
                    sourceAdd.setEnabled(false);


                }

            }else if (requestCode == 102){
                if (resultCode == Activity.RESULT_OK){
                    objDes = (DestinationPojo) data.getSerializableExtra("data");

                    desTick.setVisibility(View.VISIBLE);
                    animationBlink(desTick);
                    destinationEdit.setVisibility(View.VISIBLE);
                    destinationAdd.setEnabled(false);



                }
            }else if (requestCode == 103){
                if (resultCode == Activity.RESULT_OK){

                    // The previous list is emptied before the field is pointed at the list
                    // returned by the picker.
                    objList.clear();
                    objList = (ArrayList<WayPointListDataPojo>) data.getSerializableExtra("data");

                    wayTick.setVisibility(View.VISIBLE);
                    animationBlink(wayTick);
                    waypointEdit.setVisibility(View.VISIBLE);
                    waypointAdd.setEnabled(false);



                }
            }else if (requestCode == 104){
                if (resultCode == Activity.RESULT_OK){

                    // Replacing objInfo here is what gives the upload real values instead of the
                    // "NA" placeholders it sends for empty fields.
                    objInfo = (InformationPojo) data.getSerializableExtra("data");

                    infoTick.setVisibility(View.VISIBLE);
                    animationBlink(infoTick);
                    informationEdit.setVisibility(View.VISIBLE);
                    informationAdd.setEnabled(false);

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the mapping off the UI thread: onPreExecute and onPostExecute run on the UI thread
     * around the dialog, while doInBackground reads the fragment's form fields directly to build
     * the request.
     */
    public class SaveInboundMachineSimMapping extends AsyncTask<String, String, String> {
        /**
         * When true, the progress dialog is shown before the request and dismissed after it.
         */
        boolean showProgress;

        public SaveInboundMachineSimMapping(boolean showProgress) {
            this.showProgress = showProgress;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (showProgress) {
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }

        }

        /**
         * Builds the JSON body from the stored form state, posts it to the inbound SIM mapping
         * endpoint and returns the raw response text for onPostExecute.
         */
        @Override
        protected String doInBackground(String... uri) {

            String data = "";
            JSONObject jsonObject = new JSONObject();
            try {
                // selectedCompanyId is sent as chosen in the spinner, or as "" if no selection was
                // ever reported.
                jsonObject.put("companyId",selectedCompanyId);

                jsonObject.put("registrationNo",regNo);
                jsonObject.put("simNo",simNo);

                // The information fields sit in their own try so that an exception while reading
                // them skips only the remaining information keys and the request still goes out.
                try {
                    // Each empty information field is sent as "NA" rather than as an empty string;
                    // for a blank InformationPojo all six keys become "NA".
                    if (objInfo.getInVoice1().equalsIgnoreCase("")) {
                        jsonObject.put("inVoice1", "NA");
                    } else {
                        jsonObject.put("inVoice1", objInfo.getInVoice1());
                    }

                    if (objInfo.getInVoice2().equalsIgnoreCase("")) {
                        jsonObject.put("inVoice2", "NA");
                    } else {
                        jsonObject.put("inVoice2", objInfo.getInVoice2());
                    }

                    if (objInfo.getChauffeurName().equalsIgnoreCase("")) {
                        jsonObject.put("chauffeurName", "NA");
                    } else {
                        jsonObject.put("chauffeurName", objInfo.getChauffeurName());
                    }

                    if (objInfo.getChauffeurMobNo().equalsIgnoreCase("")) {
                        jsonObject.put("chauffeurMobNo", "NA");
                    } else {
                        jsonObject.put("chauffeurMobNo", objInfo.getChauffeurMobNo());
                    }

                    if (objInfo.getTruckCapacity().equalsIgnoreCase("")) {
                        jsonObject.put("truckCapacity", "NA");
                    } else {
                        jsonObject.put("truckCapacity", objInfo.getTruckCapacity());
                    }

                    if (objInfo.getCustomerName().equalsIgnoreCase("")) {
                        jsonObject.put("customerName", "NA");
                    } else {
                        jsonObject.put("customerName", objInfo.getCustomerName());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Trip validity and transporter id are sent as they are, with no "NA"
                // substitution.
                jsonObject.put("TripValidity",objInfo.getTripValidity());
                jsonObject.put("transporterId",objInfo.getTransporterId());

                // A source with both an empty name and an empty location is a saved location, so
                // only its startGeoId is sent; otherwise the name, location, type and coordinates
                // describe a new place and no id key is included.
                if (objSource.getSourceName().equals("") &&
                        objSource.getStartGeoLocation().equals("")) {
                    jsonObject.put("startGeoId", objSource.getStartGeoId());
                } else {
                    jsonObject.put("sourceName",objSource.getSourceName());
                    jsonObject.put("startGeoLocation",objSource.getStartGeoLocation());
                    jsonObject.put("sourcelocationType",objSource.getSourcelocationType());
                    jsonObject.put("StartGeoLat", objSource.getStartGeoLat());
                    jsonObject.put("StartGeoLon", objSource.getStartGeoLon());
                }

                // Same rule for the destination: an empty name and location send only endGeoId,
                // anything else sends the full new-place details.
                if (objDes.getDestinationName().equals("") &&
                        objDes.getEndGeoLocation().equals("")) {
                    jsonObject.put("endGeoId", objDes.getEndGeoId());
                } else {
                    jsonObject.put("DestinationName",objDes.getDestinationName());
                    jsonObject.put("endGeoLocation",objDes.getEndGeoLocation());
                    jsonObject.put("destinationlocationType",objDes.getDestinationlocationType());
                    jsonObject.put("EndGeoLat", objDes.getEndGeoLat());
                    jsonObject.put("EndGeoLon", objDes.getEndGeoLon());
                }

                // The WayPoint key is left out entirely when there are no waypoints.
                if (objList.size() > 0) {
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < objList.size(); i++) {
                        JSONObject jsonObject1 = new JSONObject();

                        // A waypoint with no id is sent as a new place with name, location and
                        // coordinates; one with an id is sent by id alone, and both carry their
                        // Order value.
                        if (objList.get(i).getWayPointsId().equalsIgnoreCase("")) {

                            jsonObject1.put("WaypointName", objList.get(i).getWaypointName());
                            jsonObject1.put("WaypointLocation", objList.get(i).getWaypointLocation());
                            jsonObject1.put("Lat", objList.get(i).getLat());
                            jsonObject1.put("Long", objList.get(i).getLong());
                            jsonObject1.put("Order", objList.get(i).getOrderId());
                        } else {

                            jsonObject1.put("WayPointsId", objList.get(i).getWayPointsId());
                            jsonObject1.put("Order", objList.get(i).getOrderId());
                        }

                        // Entries are written at their list index, so the array keeps the picker's
                        // order.
                        jsonArray.put(i, jsonObject1);
                    }
                    jsonObject.put("WayPoint", jsonArray);
                }

                // If building the JSON throws, data keeps whatever was assigned last, which is ""
                // when the failure happens before this line.
                data = jsonObject.toString();
                Log.i("data value", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The endpoint is the shared service base URL plus the mapping path, both taken from
            // GlobalVariables.
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.InboundMachineSimMapping;
            // Spaces in the assembled URL are percent-encoded as %20 before posting.
            url = url.replaceAll(" ", "%20");
            // The body is posted as text together with the fragment's context.
            String responseBody = UrlHit.postData(url, data, "text", context);
            Log.i("response submit", responseBody);

            return responseBody;
        }

        /**
         * Dismisses the dialog first so it closes whatever the outcome, then handles the response
         * only when the global network flag is set and a body came back.
         */
        @Override
        protected void onPostExecute(String responseBody) {
            super.onPostExecute(responseBody);

            if (showProgress) {
                MyProgressBar.getInstance().dismissProgressDialog();
            }

            if (GlobalVariables.isNetworkAvail) {
                if (responseBody != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        // The response must carry a boolean Result and a Message; a missing key
                        // throws JSONException, which is only logged, so the user then sees no
                        // message.
                        boolean result = jsonObject.getBoolean("Result");
                        if (result) {
                            Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();

                            // blank the data
                            objInfo = new InformationPojo();
                            // Clearing the source and destination makes the save validation ask
                            // for them again before the next submission.
                            objSource = null;
                            objDes = null;
                            objList.clear();
                            editTxtRegNo.setText("");
                            editTxtSimNo.setText("");
                            souTick.setVisibility(View.GONE);
                            desTick.setVisibility(View.GONE);
                            infoTick.setVisibility(View.GONE);
                            wayTick.setVisibility(View.GONE);
                            sourceEdit.setVisibility(View.GONE);
                            destinationEdit.setVisibility(View.GONE);
                            informationEdit.setVisibility(View.GONE);
                            waypointEdit.setVisibility(View.GONE);


                            // Re-enabling the add buttons and hiding the edit buttons and ticks
                            // returns every section to its starting state, ready for the next
                            // vehicle.
                            sourceAdd.setEnabled(true);
                            destinationAdd.setEnabled(true);
                            informationAdd.setEnabled(true);
                            waypointAdd.setEnabled(true);

                        } else {
                            // optInt yields 0 when status is absent, so only an explicit status of
                            // 2 logs the user out; any other failure just shows the server's
                            // message.
                            int status = jsonObject.optInt("status");
                            if (status == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                            }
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

    /**
     * Fades the given icon in from fully transparent to opaque once the view next draws it, as a
     * short visual confirmation that a section was filled.
     */
    public void animationBlink(ImageView img){
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(600); //You can manage the blinking time with this parameter
        anim.setInterpolator(new LinearInterpolator());
        // A repeat count of 1 plays the 600 ms fade twice, about 1.2 seconds in total, each time
        // restarting from transparent.
        anim.setRepeatCount(1);
        img.setAnimation(anim);
    }
}
