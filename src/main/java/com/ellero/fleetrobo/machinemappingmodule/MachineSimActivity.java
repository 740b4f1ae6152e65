/*
 * Lets the user edit one part of a route mapping: a source, a destination, an ordered list of
 * waypoints, or extra trip information. The required "action" intent extra picks the part, and the
 * result goes back to the caller through setResult with a "data" extra. onCreate binds the views
 * and shows only the matching layout. It then starts AsyncTasks that load geofence, location-type
 * or transporter lists into spinners, and prefills fields from the "data" extra when an edit-flag
 * extra is present. Addresses come from the Places autocomplete screen, and onActivityResult keeps
 * each address and its lat/lon strings until submit. Waypoints collect in listData, which is
 * shared with the RecyclerView adapter and kept in step with the multi-select spinner.
 */
package com.ellero.fleetrobo.machinemappingmodule;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.CustomMultiSelectSpinner;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.SpinnerListener;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.DestinationPojo;
import com.ellero.fleetrobo.pojo.InformationPojo;
import com.ellero.fleetrobo.pojo.MultiSelectPojo;
import com.ellero.fleetrobo.pojo.SourcePojo;
import com.ellero.fleetrobo.pojo.WayPointListDataPojo;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MachineSimActivity extends AppCompatActivity {
    Context context;
    Spinner spinnerSource,spinnerDestination,spinnerWaypoint,spinnerTransporterName;
    EditText souName,desName,wayTxtName,infoEditInvoice1,infoEditInvoice2,
            infoEditChaufferName,infoEditMobile,infoEditTrunkCapacity,infoEditTrip,infoEditCustomerName;
    TextView souLoc,desLoc,wayTxtLoc,machineMappingHead;
    Button desBtnSubmit,wayAdd;
    Button sourceBtnSubmit,wayBtnSubmit,infoBtnSubmit;
    LinearLayout sourceLayout,destinationLayout,waypointLayout,informationLayout,linearWaypointData,ll_rootlayout,headerMenuMappingSim;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private ImageView backbtn, imgSource, imgDestination, imgWaypoint;
    Spinner spinnerDestinationLocation,spinnerLocation;
    /**
     * Server id to display name for the spinner lists. GetGeofenceListService or
     * GetTransporterListService clears and refills it with a 0 → "Select" placeholder, depending
     * on the action. The source, destination and transporter listeners all look up ids by name in
     * this same map.
     */
    HashMap<Integer, String> hashMap = new HashMap<>();
    /**
     * Location-type id to name, filled by GetBindLocationService. Only the names are read back,
     * through spinnerLocationName and spinnerDestinationLocationName.
     */
    HashMap<Integer, String> hashMapLocation = new HashMap<>();
    /**
     * Spinner labels in server order, each with "Select" at index 0, so label index i + 1 matches
     * item i of the JSON "Data" array.
     */
    ArrayList<String> getGeofenceList = new ArrayList<>();
    ArrayList<String> getTransporterList = new ArrayList<>();
    ArrayList<String> getLocationList = new ArrayList<>();
    /**
     * Selected spinner texts. The submit handlers reject a location type only when it equals
     * "Select", ignoring case.
     */
    String selectedSourceName = "";
    String selectedDestinationName ="";
    String selectedWaypointName ="";
    String selectedTransporterName ="";
    String spinnerLocationName ="";
    String spinnerDestinationLocationName ="";
    /**
     * Coordinates are kept as strings from String.valueOf(double) in onActivityResult, and are
     * copied as-is into the result pojos.
     */
    String StartGeoLat ="";
    String StartGeoLon ="";
    /**
     * An id of 0 means nothing chosen: "Select" maps to key 0, and each listener resets the id to
     * 0 before it searches.
     */
    int selectedSourceId,selectedDestinationId,selectedTransporterId;
    String EndGeoLat ="";
    String EndGeoLon ="";
    /**
     * Coordinates of the waypoint currently being typed, filled by request code 203 and cleared
     * after each successful add.
     */
    String Lat ="";
    String Long ="";

    /**
     * selectedCompanyId is parsed from the "selectedComapnyId" extra and sent as the companyid
     * query parameter of the list services.
     */
    int selectedCompanyId,spinnerLocationId,spinnerDestinationLocationId;
    private String TAG = MachineSimActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.machine_sim);
        // Everything below runs inside one try. If the "action" extra is missing, getStringExtra
        // returns null and equalsIgnoreCase throws. A non-numeric company id throws from parseInt.
        // In either case the trace is printed and the listeners after that point are never
        // attached.
        try {
            this.context = this;
            backbtn = (ImageView) findViewById(R.id.backbtn);
            machineMappingHead = (TextView) findViewById(R.id.machineMappingHead);
            headerMenuMappingSim = (LinearLayout) findViewById(R.id.headerMenuMappingSim);
            imgSource = (ImageView) findViewById(R.id.imgSource);
            imgDestination = (ImageView) findViewById(R.id.imgDestination);
            imgWaypoint = (ImageView) findViewById(R.id.imgWaypoint);
            ll_rootlayout = (LinearLayout) findViewById(R.id.ll_rootlayout);
            linearWaypointData = (LinearLayout) findViewById(R.id.linearWaypointData);

            sourceLayout = (LinearLayout) findViewById(R.id.sourceLayout);
            destinationLayout = (LinearLayout) findViewById(R.id.destinationLayout);
            waypointLayout = (LinearLayout) findViewById(R.id.waypointLayout);
            informationLayout = (LinearLayout) findViewById(R.id.informationLayout);

            spinnerSource = (Spinner) findViewById(R.id.spinnerSource);
            spinnerLocation = (Spinner) findViewById(R.id.spinnerLocation);
            spinnerDestination = (Spinner) findViewById(R.id.spinnerDestination);
            spinnerDestinationLocation = (Spinner) findViewById(R.id.spinnerDestinationLocation);
            spinnerWaypoint = (Spinner) findViewById(R.id.spinnerWaypoint);
            spinnerTransporterName = (Spinner) findViewById(R.id.spinnerTransporterName);

            souName = (EditText) findViewById(R.id.souName);
            souLoc = (TextView) findViewById(R.id.souLoc);
            desBtnSubmit = (Button) findViewById(R.id.desBtnSubmit);

            desName = (EditText) findViewById(R.id.desName);
            desLoc = (TextView) findViewById(R.id.desLoc);
            sourceBtnSubmit = (Button) findViewById(R.id.sourceBtnSubmit);

            infoEditInvoice1 = (EditText) findViewById(R.id.infoEditInvoice1);
            infoEditInvoice2 = (EditText) findViewById(R.id.infoEditInvoice2);
            infoEditChaufferName = (EditText) findViewById(R.id.infoEditChaufferName);
            infoEditMobile = (EditText) findViewById(R.id.infoEditMobile);
            infoEditTrunkCapacity = (EditText) findViewById(R.id.infoEditTrunkCapacity);
            infoEditTrip = (EditText) findViewById(R.id.infoEditTrip);
            infoEditCustomerName = (EditText) findViewById(R.id.infoEditCustomerName);

            infoBtnSubmit = (Button) findViewById(R.id.infoBtnSubmit);

            wayTxtName = (EditText) findViewById(R.id.wayTxtName);
            wayTxtLoc = (TextView) findViewById(R.id.wayTxtLoc);
            wayAdd = (Button) findViewById(R.id.wayAdd);
            wayBtnSubmit = (Button) findViewById(R.id.wayBtnSubmit);

            recyclerView = (RecyclerView) findViewById(R.id.recycleviewWayPointData);
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter is built around the listData field, which field initialisation has
            // already created by the time onCreate runs. Later reassignments of listData are
            // passed to the adapter through refresh.
            mAdapter = new MyAdapter(listData,this);


            // Drag gestures on waypoint rows go through ItemMoveCallback to the adapter. Row order
            // matters because wayBtnSubmit numbers the waypoints by their position in listData.
            ItemMoveCallback callback = new ItemMoveCallback(mAdapter);
            ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
            touchHelper.attachToRecyclerView(recyclerView);



            recyclerView.setAdapter(mAdapter);


            // spinnerWaypoint was bound to this same view id, so both fields name one view. The
            // multi-select API (items, selected ids, enabling) is used through this typed
            // reference.
            searchMultiSpinnerUnlimited = (CustomMultiSelectSpinner) findViewById(R.id.spinnerWaypoint);
            searchMultiSpinnerUnlimited.setEmptyTitle("Select");
            searchMultiSpinnerUnlimited.setSearchHint("Select");


            // Request codes: 201 source, 202 destination, 203 waypoint
            souLoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callPlaceSearchIntent(201);
                }
            });
            desLoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callPlaceSearchIntent(202);
                }
            });
            wayTxtLoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callPlaceSearchIntent(203);
                }
            });
            // Adds a free-typed waypoint. The location TextView is filled only from a Places
            // result, so Lat/Long belong to that address. Clearing the fields and the coordinates
            // afterwards stops the next waypoint from reusing them. A location already in
            // objselected is refused inside setSelectedDataList.
            wayAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String wayTxtNameS = wayTxtName.getText().toString();
                    String wayTxtLoctionS = wayTxtLoc.getText().toString();
                    if (wayTxtNameS.length() == 0) {
                        Snackbar.make(ll_rootlayout, "Please Enter Way Name", Snackbar.LENGTH_SHORT).show();
                    } else if (wayTxtLoctionS.length() == 0) {
                        Snackbar.make(ll_rootlayout, "Please Enter Way Location", Snackbar.LENGTH_SHORT).show();
                    } else {
                        setSelectedDataList(wayTxtNameS,wayTxtLoctionS,Lat,Long);
                        wayTxtName.setText("");
                        wayTxtLoc.setText("");
                        Lat ="";
                        Long ="";


                    }
                }
            });


            // Each branch sets the heading and header icons, shows exactly one of the four
            // layouts, and starts the list loads for that part. The "action" extra is read again
            // in each service's onPostExecute to choose which spinner to fill.
            if (getIntent().getStringExtra("action").equalsIgnoreCase("SOURCE")) {
                machineMappingHead.setText("Add/Edit Source");
                headerMenuMappingSim.setVisibility(View.VISIBLE);
                imgSource.setImageResource(R.drawable.source_on);
                imgDestination.setImageResource(R.drawable.destination);
                imgWaypoint.setImageResource(R.drawable.waypoint1);
                sourceLayout.setVisibility(View.VISIBLE);
                destinationLayout.setVisibility(View.GONE);
                waypointLayout.setVisibility(View.GONE);
                informationLayout.setVisibility(View.GONE);

                selectedCompanyId = Integer.parseInt(getIntent().getStringExtra("selectedComapnyId"));
                // Progress dialogs are turned off, so the lists load silently and each spinner
                // stays empty until its onPostExecute runs.
                GetGeofenceListService getGeofenceListService = new GetGeofenceListService(selectedCompanyId, false);
                getGeofenceListService.execute();


                GetBindLocationService bindLocationService = new GetBindLocationService(false);
                bindLocationService.execute();

                // The edit flag is only checked for non-null, and the pojo itself comes from
                // "data". The stored id and type name are kept in fields so that the list services
                // can select them in their spinners later. This works because onPostExecute runs
                // on the UI thread only after onCreate returns.
                if (getIntent().getStringExtra("sourceEditData") != null) {
                    SourcePojo SourceData = (SourcePojo) getIntent().getSerializableExtra("data");
                    souName.setText(SourceData.getSourceName());
                    souLoc.setText(SourceData.getStartGeoLocation());
                    StartGeoLon = SourceData.getStartGeoLon();
                    StartGeoLat = SourceData.getStartGeoLat();
                    // An empty StartGeoId marks a typed source with its own name and coordinates.
                    // Otherwise it is the id of an existing geofence.
                    if (!SourceData.getStartGeoId().equals("")) {
                        selectedSourceId = Integer.parseInt(SourceData.getStartGeoId());
                    }
                    spinnerLocationName = SourceData.getSourcelocationType();


                }
            } else if (getIntent().getStringExtra("action").equalsIgnoreCase("DESTINATION")) {
                machineMappingHead.setText("Add/Edit Destination");
                headerMenuMappingSim.setVisibility(View.VISIBLE);
                imgSource.setImageResource(R.drawable.source);
                imgDestination.setImageResource(R.drawable.destination_on);
                imgWaypoint.setImageResource(R.drawable.waypoint1);
                sourceLayout.setVisibility(View.GONE);
                destinationLayout.setVisibility(View.VISIBLE);
                waypointLayout.setVisibility(View.GONE);
                informationLayout.setVisibility(View.GONE);

                selectedCompanyId = Integer.parseInt(getIntent().getStringExtra("selectedComapnyId"));
                GetGeofenceListService getGeofenceListService = new GetGeofenceListService(selectedCompanyId, false);
                getGeofenceListService.execute();


                GetBindLocationService bindLocationService = new GetBindLocationService(false);
                bindLocationService.execute();

                // Same prefill as the source branch. An empty EndGeoId means a typed destination,
                // and spinnerDestinationLocationName is kept for GetBindLocationService to select.
                if (getIntent().getStringExtra("desEditData") != null) {
                    DestinationPojo DestinationData = (DestinationPojo) getIntent().getSerializableExtra("data");
                    desName.setText(DestinationData.getDestinationName());
                    desLoc.setText(DestinationData.getEndGeoLocation());
                    EndGeoLat = DestinationData.getEndGeoLat();
                    EndGeoLon = DestinationData.getEndGeoLon();
                    if (!DestinationData.getEndGeoId().equals("")) {
                        selectedDestinationId = Integer.parseInt(DestinationData.getEndGeoId());
                    }
                    spinnerDestinationLocationName = DestinationData.getDestinationlocationType();


                }
            } else if (getIntent().getStringExtra("action").equalsIgnoreCase("WAYPOINT")) {
                machineMappingHead.setText("Add/Edit Way Point");
                headerMenuMappingSim.setVisibility(View.VISIBLE);
                imgSource.setImageResource(R.drawable.source);
                imgDestination.setImageResource(R.drawable.destination);
                imgWaypoint.setImageResource(R.drawable.waypoint);
                sourceLayout.setVisibility(View.GONE);
                destinationLayout.setVisibility(View.GONE);
                waypointLayout.setVisibility(View.VISIBLE);
                informationLayout.setVisibility(View.GONE);
                // This branch loads only the geofence list, which feeds the multi-select spinner.
                // No location-type list is needed here.
                selectedCompanyId = Integer.parseInt(getIntent().getStringExtra("selectedComapnyId"));
                GetGeofenceListService getGeofenceListService = new GetGeofenceListService(selectedCompanyId, false);
                getGeofenceListService.execute();
                // Replaces listData with the list passed in and shows it. selectedData and
                // objselected are rebuilt from this list later, in
                // GetGeofenceListService.onPostExecute.
                if (getIntent().getStringExtra("waypointEditData") != null) {
                    listData = (ArrayList<WayPointListDataPojo>) getIntent().getSerializableExtra("data");
                    linearWaypointData.setVisibility(View.VISIBLE);
                    mAdapter.refresh(listData);
                }

            } else if (getIntent().getStringExtra("action").equalsIgnoreCase("INFORMATION")) {
                // The information page hides the source/destination/waypoint header and loads
                // transporters instead of geofences.
                machineMappingHead.setText("Additional Information");
                headerMenuMappingSim.setVisibility(View.GONE);

                sourceLayout.setVisibility(View.GONE);
                destinationLayout.setVisibility(View.GONE);
                waypointLayout.setVisibility(View.GONE);
                informationLayout.setVisibility(View.VISIBLE);
                selectedCompanyId = Integer.parseInt(getIntent().getStringExtra("selectedComapnyId"));
                GetTransporterListService getTransporterListService = new GetTransporterListService(selectedCompanyId, false);
                getTransporterListService.execute();
                if (getIntent().getStringExtra("infoEditData") != null) {
                    InformationPojo InformationData = (InformationPojo) getIntent().getSerializableExtra("data");
                    infoEditInvoice1.setText(InformationData.getInVoice1());
                    infoEditInvoice2.setText(InformationData.getInVoice2());
                    infoEditChaufferName.setText(InformationData.getChauffeurName());
                    infoEditMobile.setText(InformationData.getChauffeurMobNo());
                    infoEditTrunkCapacity.setText(InformationData.getTruckCapacity());
                    // A trip validity of 0 or less leaves the field empty. This matches the text
                    // watcher, which clears a typed zero.
                    if (InformationData.getTripValidity() > 0) {
                        infoEditTrip.setText(InformationData.getTripValidity() + "");
                    }
                    infoEditCustomerName.setText(InformationData.getCustomerName());
                    // The id is kept so that GetTransporterListService can find its name and
                    // select it once the list arrives.
                    selectedTransporterId = InformationData.getTransporterId();
                }
            }


            // Three outcomes. If a name is given, it needs a picked location and a type other than
            // "Select", and returns a new source with StartGeoId "". If only a location is given,
            // the "Please Enter Source Name" message shows. If neither is given, an existing
            // geofence from spinnerSource is required and only its id is returned.
            sourceBtnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String sourceName = souName.getText().toString();
                    String sourceLocation = souLoc.getText().toString();

                    if (sourceName.length() > 0) {
                        if (sourceLocation.length() == 0) {
                            Snackbar.make(ll_rootlayout, "Please Enter Source Location", Snackbar.LENGTH_SHORT).show();
                        } else {
                            if(spinnerLocationName.equalsIgnoreCase("Select")){
                                Snackbar.make(ll_rootlayout, "Please Select Source Location Type", Snackbar.LENGTH_SHORT).show();

                            }else{
                                // Example: name "Yard A", a picked address and a chosen type give
                                // a SourcePojo with StartGeoId "" and lat/lon taken from request
                                // code 201. The caller gets it with RESULT_OK.
                                Intent intent = new Intent();
                                SourcePojo data = new SourcePojo();
                                data.setStartGeoId("");
                                data.setSourceName(sourceName);
                                data.setStartGeoLocation(sourceLocation);
                                data.setSourcelocationType(spinnerLocationName);
                                data.setStartGeoLat(StartGeoLat);
                                data.setStartGeoLon(StartGeoLon);
                                intent.putExtra("data", data);
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                        }
                    } else if (sourceLocation.length() > 0) {
                        if (sourceName.length() == 0) {
                            Snackbar.make(ll_rootlayout, "Please Enter Source Name", Snackbar.LENGTH_SHORT).show();
                        } else {
                            if(spinnerLocationName.equalsIgnoreCase("Select")){
                                Snackbar.make(ll_rootlayout, "Please Select Source Location Type", Snackbar.LENGTH_SHORT).show();

                            }else {
                                Intent intent = new Intent();
                                SourcePojo data = new SourcePojo();
                                data.setStartGeoId("");
                                data.setSourceName(sourceName);
                                data.setStartGeoLocation(sourceLocation);
                                data.setSourcelocationType(spinnerLocationName);
                                data.setStartGeoLat(StartGeoLat);
                                data.setStartGeoLon(StartGeoLon);
                                intent.putExtra("data", data);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    } else {
                        // No name and no location: fall back to the geofence spinner. An id of 0
                        // means "Select" or no match, so the submit is refused.
                        if (selectedSourceId == 0) {
                            Snackbar.make(ll_rootlayout, "Please Select Source", Snackbar.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent();
                            SourcePojo data = new SourcePojo();
                            data.setStartGeoId(selectedSourceId + "");
                            intent.putExtra("data", data);
                            setResult(RESULT_OK, intent);
                            finish();
                        }


                    }

                }
            });

            // Same three-way rule as the source submit, applied to the destination name, location,
            // type and spinnerDestination.
            desBtnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String destinationName = desName.getText().toString();
                    String destinationLocation = desLoc.getText().toString();

                    if (destinationName.length() > 0) {
                        if (destinationLocation.length() == 0) {
                            Snackbar.make(ll_rootlayout, "Please Enter Destination Location", Snackbar.LENGTH_SHORT).show();
                        } else {
                            if(spinnerDestinationLocationName.equalsIgnoreCase("Select")){

                                Snackbar.make(ll_rootlayout, "Please Select Destination Location Type", Snackbar.LENGTH_SHORT).show();

                            }else {
                                // A typed destination is returned with EndGeoId "" and the
                                // coordinates from request code 202.
                                Intent intent = new Intent();
                                DestinationPojo data = new DestinationPojo();
                                data.setEndGeoId("");
                                data.setDestinationName(destinationName);
                                data.setEndGeoLocation(destinationLocation);
                                data.setDestinationlocationType(spinnerDestinationLocationName);
                                data.setEndGeoLat(EndGeoLat);
                                data.setEndGeoLon(EndGeoLon);


                                intent.putExtra("data", data);
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                        }
                    } else if (destinationLocation.length() > 0) {
                        if (destinationName.length() == 0) {
                            Snackbar.make(ll_rootlayout, "Please Enter Destination Name", Snackbar.LENGTH_SHORT).show();
                        } else {
                            if(spinnerDestinationLocationName.equalsIgnoreCase("Select")){

                                Snackbar.make(ll_rootlayout, "Please Select Destination Location Type", Snackbar.LENGTH_SHORT).show();

                            }else {
                                Intent intent = new Intent();
                                DestinationPojo data = new DestinationPojo();
                                data.setEndGeoId("");
                                data.setDestinationName(destinationName);
                                data.setEndGeoLocation(destinationLocation);
                                data.setDestinationlocationType(spinnerDestinationLocationName);
                                data.setEndGeoLat(EndGeoLat);
                                data.setEndGeoLon(EndGeoLon);

                                intent.putExtra("data", data);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    } else {
                        // Neither name nor location entered, so an existing destination geofence
                        // must be picked, and only its id is sent back.
                        if (selectedDestinationId == 0) {
                            Snackbar.make(ll_rootlayout, "Please Select Destination", Snackbar.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent();
                            DestinationPojo data = new DestinationPojo();
                            data.setEndGeoId(selectedDestinationId + "");
                            intent.putExtra("data", data);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }

                }
            });

            // Needs at least one waypoint. The "WaySave" action tells the caller which part came
            // back.
            wayBtnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(listData.size() > 0){
                        Intent intent = new Intent();
                        intent.putExtra("action", "WaySave");

                        // Rewrites orderId from the current list position, so rows added, dragged
                        // or removed still give a gap-free 1..n sequence. For example, three rows
                        // become 1, 2, 3 whatever their provisional ids were.
                        for(int i=0;i < listData.size();i++)
                        {
                            WayPointListDataPojo data = listData.get(i);
                            data.setOrderId((i+1));
                        }
                        intent.putExtra("data", listData);

                        setResult(RESULT_OK, intent);
                        finish();
                    }else{
                        Snackbar.make(ll_rootlayout, "Please Select Waypoints ", Snackbar.LENGTH_SHORT).show();

                    }



                }
            });

            // Every information field is optional. A mobile number, when given, must pass
            // CommonFunction.isValidPhone. Both paths build the same InformationPojo under the
            // "InfoSave" action.
            infoBtnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String infoInvoice1 = infoEditInvoice1.getText().toString();
                    String infoInvoice2 = infoEditInvoice2.getText().toString();
                    String infoChauffeurName = infoEditChaufferName.getText().toString();
                    String infoMobileNo = infoEditMobile.getText().toString();
                    String infoTrunkCapacity = infoEditTrunkCapacity.getText().toString();
                    String infoTrip = infoEditTrip.getText().toString();
                    String infoCustomerName = infoEditCustomerName.getText().toString();
                    if (infoMobileNo.length() > 0) {
                        if (!CommonFunction.isValidPhone(infoMobileNo)) {
                            Snackbar.make(ll_rootlayout, "Please Enter Valid Mobile No.", Snackbar.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("action", "InfoSave");
                            InformationPojo data = new InformationPojo();
                            data.setInVoice1(infoInvoice1);
                            data.setInVoice2(infoInvoice2);
                            data.setChauffeurName(infoChauffeurName);
                            data.setChauffeurMobNo(infoMobileNo);
                            data.setTruckCapacity(infoTrunkCapacity);
                            data.setTransporterId(selectedTransporterId);
                            // An empty trip field leaves tripValidity at the pojo's default
                            // instead of parsing it.
                            if (!infoTrip.equals("")) {
                                data.setTripValidity(Integer.parseInt(infoTrip));
                            }

                            data.setCustomerName(infoCustomerName);
                            intent.putExtra("data", data);
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("action", "InfoSave");
                        InformationPojo data = new InformationPojo();
                        data.setInVoice1(infoInvoice1);
                        data.setInVoice2(infoInvoice2);
                        data.setChauffeurName(infoChauffeurName);
                        data.setChauffeurMobNo(infoMobileNo);
                        data.setTruckCapacity(infoTrunkCapacity);
                        data.setTransporterId(selectedTransporterId);
                        if (!infoTrip.equals("")) {
                            data.setTripValidity(Integer.parseInt(infoTrip));
                        }
                        data.setCustomerName(infoCustomerName);
                        intent.putExtra("data", data);
                        setResult(RESULT_OK, intent);
                        finish();
                    }


                }
            });
            // Keeps trip validity positive or empty. Typing "0" or "00" parses to 0 and clears the
            // field. The setText call fires this watcher again with empty text, and the length
            // check then skips it.
            infoEditTrip.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if ((s.toString().trim().length() > 0 && Integer.parseInt(s.toString()) == 0)) {
                        infoEditTrip.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Finds the id by searching hashMap for the chosen name. If two geofences share a
            // name, the last match in HashMap iteration order wins. Choosing "Select" finds key 0,
            // so the id stays 0.
            spinnerSource.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String item = (String) parent.getItemAtPosition(position);
                    selectedSourceName = item;
                    selectedSourceId = 0;
                    for (Map.Entry<Integer, String> entry : hashMap.entrySet()) {
                        int key = entry.getKey();
                        String value = entry.getValue();
                        if (value.equals(item)) {
                            selectedSourceId = key;
                        }

                    }

                }


                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Same reverse lookup as the source spinner, in the same geofence map.
            spinnerDestination.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String item = (String) parent.getItemAtPosition(position);
                    selectedDestinationName = item;
                    selectedDestinationId = 0;
                    for (Map.Entry<Integer, String> entry : hashMap.entrySet()) {
                        int key = entry.getKey();
                        String value = entry.getValue();
                        if (value.equals(item)) {
                            selectedDestinationId = key;
                        }

                    }

                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Looks up the transporter id in hashMap, which on the information page holds the
            // transporter list loaded by GetTransporterListService.
            spinnerTransporterName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String item = (String) parent.getItemAtPosition(position);
                    selectedTransporterName = item;
                    selectedTransporterId = 0;
                    for (Map.Entry<Integer, String> entry : hashMap.entrySet()) {
                        int key = entry.getKey();
                        String value = entry.getValue();
                        if (value.equals(item)) {
                            selectedTransporterId = key;
                        }

                    }

                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Only the type name is stored. Its id in hashMapLocation is not looked up.
            spinnerLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String item = (String) parent.getItemAtPosition(position);
                    spinnerLocationName = item;

                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            spinnerDestinationLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String item = (String) parent.getItemAtPosition(position);
                    spinnerDestinationLocationName = item;
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Initialize the SDK
            Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");
            // Create a new Places client instance
            Places.createClient(this);

            // Closes without calling setResult, so the caller receives RESULT_CANCELED and no
            // data.
            backbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Geofence ids already added as waypoint rows. getSelectedDataList compares new selections
     * against it so that rows are not added twice.
     */
    private CustomMultiSelectSpinner searchMultiSpinnerUnlimited;
    List<Integer> selectedData = new ArrayList<>();
    /**
     * Location strings of the typed waypoints, used to refuse a second waypoint at the same
     * address text.
     */
    ArrayList<String> objselected = new ArrayList<String>();

    /**
     * Ordered waypoint rows shown by mAdapter and returned by wayBtnSubmit. A row with an empty
     * waypoint id is a typed location, and any other row is a geofence.
     */
    ArrayList<WayPointListDataPojo> listData =new ArrayList<>();
    private MyAdapter mAdapter;

   /**
    * Asks Places only for LAT_LNG and ADDRESS, the two fields onActivityResult reads. The request
    * code decides which field group the result fills.
    */
   private void callPlaceSearchIntent(int requestCode) {
       // Set the fields to specify which types of place data to return.
       List<Place.Field> fields = Arrays.asList(Place.Field.LAT_LNG, Place.Field.ADDRESS);

       // Start the autocomplete intent.
       Intent intent = new Autocomplete.IntentBuilder(
               AutocompleteActivityMode.FULLSCREEN, fields).build(context);
       startActivityForResult(intent, requestCode);
   }

    /**
     * Each request code fills its own TextView and coordinate pair, so a later pick replaces only
     * that part. Other result codes, such as a cancel, leave earlier values as they were. For
     * result code 5, the Status carried in the intent is logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 201) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.i(TAG, "Place:" + place.toString() + place.getLatLng());
                LatLng location = place.getLatLng();

                souLoc.setText(place.getAddress().toString());
                // For example, a latitude of 12.5 is stored as "12.5" and later copied unchanged
                // into SourcePojo.
                StartGeoLat =String.valueOf(location.latitude);
                StartGeoLon =String.valueOf(location.longitude);
            } else if (resultCode == 5) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i(TAG, status.getStatusMessage());
            }

        }else if (requestCode == 202) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.i(TAG, "Place:" + place.toString() + place.getLatLng());
                LatLng location = place.getLatLng();

                desLoc.setText(place.getAddress().toString());
                EndGeoLat =String.valueOf(location.latitude);
                EndGeoLon =String.valueOf(location.longitude);
            } else if (resultCode == 5) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i(TAG, status.getStatusMessage());
            }

        }else if (requestCode == 203) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.i(TAG, "Place:" + place.toString() + place.getLatLng());
                LatLng location = place.getLatLng();

                wayTxtLoc.setText(place.getAddress().toString());
                Lat =String.valueOf(location.latitude);
                Long =String.valueOf(location.longitude);
            } else if (resultCode == 5) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i(TAG, status.getStatusMessage());
            }

        }
    }





    @Override public void onResume() {
        super.onResume();
    }

    /**
     * Appends geofence waypoints for newly selected ids. On the first call (selectedData empty)
     * every id is added. After that, only ids missing from the previous selection are added; for
     * example, {4, 7} followed by {4, 7, 9} appends only 9. This method only appends rows. orderId
     * is provisional, and wayBtnSubmit renumbers it.
     */
    public void getSelectedDataList(List<Integer> selectedId) {
        if(selectedId.size() > 0){

            if(selectedData.size() == 0){
                for(int i=0;i< selectedId.size();i++)
                {

                    String  wayPointId = selectedId.get(i).toString();
                    // The name comes from hashMap, so this depends on GetGeofenceListService
                    // having loaded it first.
                    String  wayPointName = hashMap.get(selectedId.get(i));
                    WayPointListDataPojo pojo = new WayPointListDataPojo();
                    pojo.setOrderId(mAdapter.getItemCount()+1);
                    pojo.setWayPointsId(wayPointId+"");
                    pojo.setWaypointName(wayPointName);
                    listData.add(pojo);


                }
            }else{
                for(int i=0;i< selectedId.size();i++){
                    if(!selectedData.contains(selectedId.get(i))){
                        String  wayPointId = selectedId.get(i).toString();
                        String  wayPointName = hashMap.get(selectedId.get(i));
                        WayPointListDataPojo pojo = new WayPointListDataPojo();
                        pojo.setOrderId(mAdapter.getItemCount()+1);
                        pojo.setWayPointsId(wayPointId+"");
                        pojo.setWaypointName(wayPointName);
                        listData.add(pojo);

                    }

                }
            }

            // Stores the caller's list itself as the new baseline for the next comparison.
            selectedData = selectedId;

            linearWaypointData.setVisibility(View.VISIBLE);
            mAdapter.refresh(listData);
        }else {

            linearWaypointData.setVisibility(View.GONE);
        }


    }

    /**
     * Syncs state after a row leaves the adapter. The list is read back from the adapter with
     * refreshAll. A non-empty data is a geofence id handed to the spinner, whose return value
     * replaces selectedData. An empty data marks a typed waypoint, whose location string is
     * dropped from objselected so that it can be added again.
     */
    public void setSelectedData(int position,String data,String country){
        listData = mAdapter.refreshAll();

        if (listData.size() > 0) {
            linearWaypointData.setVisibility(View.VISIBLE);
            if (!data.equals("")) {
                selectedData = searchMultiSpinnerUnlimited.setSelectedID(Integer.parseInt(data));

            } else {
                objselected.remove(country);
            }
        }else{
            linearWaypointData.setVisibility(View.GONE);
            if (!data.equals("")) {
                selectedData = searchMultiSpinnerUnlimited.setSelectedID(Integer.parseInt(data));

            } else {
                objselected.remove(country);
            }
        }
    }
    /**
     * Adds a typed waypoint whose id is the empty string, the marker used elsewhere for a
     * non-geofence row. Uniqueness is checked by exact location text.
     */
    public void setSelectedDataList(String wayTxtName,String wayTxtLoction,String lat,String lang) {
        if(!objselected.contains(wayTxtLoction)){

            WayPointListDataPojo pojo = new WayPointListDataPojo();
            pojo.setOrderId(mAdapter.getItemCount()+1);
            pojo.setWayPointsId(""+"");
            pojo.setWaypointName(wayTxtName);
            pojo.setWaypointLocation(wayTxtLoction);
            pojo.setLat(lat);
            pojo.setLong(lang);
            listData.add(pojo);
            objselected.add(wayTxtLoction);

            linearWaypointData.setVisibility(View.VISIBLE);

            mAdapter.refresh(listData);
        }else{
            Snackbar.make(ll_rootlayout, "Already Added WayPoint Location", Snackbar.LENGTH_SHORT).show();

        }

    }

    /**
     * Loads the company's geofences and fills whichever geofence control matches the current
     * action.
     */
    public class GetGeofenceListService extends AsyncTask<String, String, String> {
        int companyid;
        boolean showprogress;

        public GetGeofenceListService(int companyid, boolean showprogress) {
            this.companyid = companyid;
            this.showprogress = showprogress;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (showprogress) {
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }

        }

        @Override
        protected String doInBackground(String... params) {


            // Builds the request URL from the base URL, the endpoint and the companyid query
            // value. Spaces become %20 before UrlHit fetches the body as a string.
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetGeofenceByCompanyandType + "companyid=" + companyid + "";
            url = url.replaceAll(" ", "%20");
            return UrlHit.getData(context, url);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (showprogress) {
                MyProgressBar.getInstance().dismissProgressDialog();
            }

            // Requires GlobalVariables.isNetworkAvail and a non-null body. A response is expected
            // to look like {"Result": bool, "Data": [{"ID", "Value"}], "Message"}. A JSONException
            // only prints its trace and leaves the lists unchanged.
            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getBoolean("Result")) {
                            JSONArray array = jsonObject.getJSONArray("Data");
                            getGeofenceList.clear();
                            hashMap.clear();
                            // The 0 → "Select" entry keeps map keys and list labels aligned, so
                            // that a "Select" choice resolves to id 0.
                            hashMap.put(0,"Select");
                            getGeofenceList.add("Select");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject1 = array.getJSONObject(i);
                                int ID = jsonObject1.getInt("ID");
                                String VALUE = jsonObject1.getString("Value");
                                hashMap.put(ID, VALUE);
                                getGeofenceList.add(VALUE);

                            }

                            if (getIntent().getStringExtra("action").equalsIgnoreCase("SOURCE")) {
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, getGeofenceList);
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnerSource.setAdapter(dataAdapter);
                                // In edit mode the stored id is turned back into a name, and the
                                // spinner is set to that name's index in getGeofenceList.
                                if (getIntent().getStringExtra("sourceEditData") != null) {
                                    if(selectedSourceId > 0){
                                        for (Map.Entry<Integer, String> entry : hashMap.entrySet()) {
                                            int key = entry.getKey();
                                            String value = entry.getValue();
                                            if(key == selectedSourceId){
                                                selectedSourceName = value ;
                                            }

                                        }
                                        spinnerSource.setSelection(getGeofenceList.indexOf(selectedSourceName));
                                    }
                                }
                            } else if (getIntent().getStringExtra("action").equalsIgnoreCase("DESTINATION")) {


                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, getGeofenceList);
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnerDestination.setAdapter(dataAdapter);
                                if (getIntent().getStringExtra("desEditData") != null) {
                                    if(selectedDestinationId > 0){
                                        for (Map.Entry<Integer, String> entry : hashMap.entrySet()) {
                                            int key = entry.getKey();
                                            String value = entry.getValue();
                                            if(key == selectedDestinationId){
                                                selectedDestinationName = value ;
                                            }

                                        }
                                        spinnerDestination.setSelection(getGeofenceList.indexOf(selectedDestinationName));
                                    }

                                }
                            } else if (getIntent().getStringExtra("action").equalsIgnoreCase("WAYPOINT")) {



                                final ArrayList<MultiSelectPojo> items = new ArrayList<>();
                                // Rebuilds the waypoint selection state from a passed-in list.
                                // Rows with an empty id add their location to objselected, and the
                                // rest add their numeric id to selectedData. Those ids then appear
                                // as already selected.
                                if (getIntent().getStringExtra("waypointEditData") != null) {

                                    for (int i = 0;i < listData.size();i++)
                                    {
                                        if(listData.get(i).getWayPointsId().equals("")){
                                            objselected.add(listData.get(i).getWaypointLocation());
                                        }else {
                                            selectedData.add(Integer.parseInt(listData.get(i).getWayPointsId()));
                                        }

                                    }

                                    // Removes the placeholder so that "Select" is not offered as a
                                    // waypoint. The items follow HashMap iteration order, not the
                                    // server's order.
                                    hashMap.remove(0);
                                    for (Map.Entry<Integer, String> entry : hashMap.entrySet()) {
                                        MultiSelectPojo pojo = new MultiSelectPojo();

                                        pojo.setId(entry.getKey());
                                        pojo.setTitle(entry.getValue());
                                        if(selectedData.contains(entry.getKey())){
                                            pojo.setSelected(true);
                                        }else{
                                            pojo.setSelected(false);
                                        }

                                        items.add(pojo);

                                    }

                                } else {
                                    hashMap.remove(0);
                                    for (Map.Entry<Integer, String> entry : hashMap.entrySet()) {
                                        MultiSelectPojo pojo = new MultiSelectPojo();

                                        pojo.setId(entry.getKey());
                                        pojo.setTitle(entry.getValue());
                                        pojo.setSelected(false);
                                        items.add(pojo);

                                    }
                                }
                                // The listener given here only logs the checked items. The
                                // activity itself is passed as well.
                                searchMultiSpinnerUnlimited.setItems(items, -1, new SpinnerListener() {
                                    @Override
                                    public void onItemsSelected(List<MultiSelectPojo> list) {
                                        for (int i = 0; i < list.size(); i++) {
                                            if (list.get(i).isSelected()) {
                                                Log.i("", "data123:" + i + " : " + list.get(i).getTitle() + " : " + list.get(i).isSelected());

                                            }

                                        }

                                    }
                                },MachineSimActivity.this);



                            }
                        } else {
                            // On a failed result, the message is shown, the waypoint spinner is
                            // disabled and both geofence collections are emptied.
                            Toast.makeText(context, jsonObject.getString("Message") + "", Toast.LENGTH_SHORT).show();
                            searchMultiSpinnerUnlimited.setEnabled(false);
                            getGeofenceList.clear();
                            hashMap.clear();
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
     * Loads location types for the source or destination type spinner. No company id is sent.
     */
    public class GetBindLocationService extends AsyncTask<String, String, String> {
        boolean showprogress;

        public GetBindLocationService(boolean showprogress) {
            this.showprogress = showprogress;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (showprogress) {
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }

        }

        @Override
        protected String doInBackground(String... params) {


            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.BindLocation;
            url = url.replaceAll(" ", "%20");
            return UrlHit.getData(context, url);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (showprogress) {
                MyProgressBar.getInstance().dismissProgressDialog();
            }

            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getBoolean("Result")) {
                            JSONArray array = jsonObject.getJSONArray("Data");
                            getLocationList.clear();
                            hashMapLocation.clear();
                            // Only the label list gets a "Select" entry. hashMapLocation holds
                            // only real ids.
                            getLocationList.add("Select");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject1 = array.getJSONObject(i);
                                int ID = jsonObject1.getInt("ID");
                                String VALUE = jsonObject1.getString("Value");
                                hashMapLocation.put(ID, VALUE);
                                getLocationList.add(VALUE);

                            }

                            if (getIntent().getStringExtra("action").equalsIgnoreCase("SOURCE")) {
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, getLocationList);
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnerLocation.setAdapter(dataAdapter);
                                // The type name saved during the edit prefill is selected by its
                                // index in the new list.
                                if (getIntent().getStringExtra("sourceEditData") != null) {
                                    spinnerLocation.setSelection(getLocationList.indexOf(spinnerLocationName));
                                }
                            } else if (getIntent().getStringExtra("action").equalsIgnoreCase("DESTINATION")) {
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, getLocationList);
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnerDestinationLocation.setAdapter(dataAdapter);
                                if (getIntent().getStringExtra("desEditData") != null) {
                                    spinnerDestinationLocation.setSelection(getLocationList.indexOf(spinnerDestinationLocationName));
                                }
                            }
                        } else {
                            // On failure the list is reset to just "Select". No adapter is set on
                            // this path.
                            Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                            getLocationList.clear();
                            hashMapLocation.clear();
                            getLocationList.add("Select");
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
     * Loads the company's transporters for the information page. The results go into the shared
     * hashMap, which the transporter listener searches.
     */
    public class GetTransporterListService extends AsyncTask<String, String, String> {
        int companyid;
        boolean showprogress;

        public GetTransporterListService(int companyid, boolean showprogress) {
            this.companyid = companyid;
            this.showprogress = showprogress;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (showprogress) {
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }

        }

        @Override
        protected String doInBackground(String... params) {


            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetTransporters + "companyid=" + companyid + "";
            url = url.replaceAll(" ", "%20");
            return UrlHit.getData(context, url);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (showprogress) {
                MyProgressBar.getInstance().dismissProgressDialog();
            }

            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getBoolean("Result")) {
                            JSONArray array = jsonObject.getJSONArray("Data");
                            getTransporterList.clear();
                            hashMap.clear();
                            hashMap.put(0,"Select");
                            getTransporterList.add("Select");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject1 = array.getJSONObject(i);
                                int ID = jsonObject1.getInt("ID");
                                String VALUE = jsonObject1.getString("Value");
                                hashMap.put(ID, VALUE);
                                getTransporterList.add(VALUE);

                            }

                            if (getIntent().getStringExtra("action").equalsIgnoreCase("INFORMATION")) {

                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, getTransporterList);
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnerTransporterName.setAdapter(dataAdapter);
                                // Turns the prefilled selectedTransporterId into a name and
                                // selects it. An id of 0 matches the "Select" entry, which leaves
                                // index 0 chosen.
                                if (getIntent().getStringExtra("infoEditData") != null) {
                                    for (Map.Entry<Integer, String> entry : hashMap.entrySet()) {
                                        int key = entry.getKey();
                                        String value = entry.getValue();
                                        if(key == selectedTransporterId){
                                            selectedTransporterName = value ;
                                        }

                                    }
                                    spinnerTransporterName.setSelection(getTransporterList.indexOf(selectedTransporterName));
                                }
                            }
                        } else {
                            // On failure the list and map are reduced to the single "Select"
                            // placeholder, and no adapter is set.
                            Toast.makeText(context, jsonObject.getString("Message") + "", Toast.LENGTH_SHORT).show();
                            getTransporterList.clear();
                            hashMap.clear();
                            hashMap.put(0,"Select");
                            getTransporterList.add("Select");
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
