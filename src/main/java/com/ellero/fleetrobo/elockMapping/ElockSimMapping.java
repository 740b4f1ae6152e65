/*
 * Lets the user enter or edit one kind of trip point, chosen by the "action" extra: a source, a
 * destination, or an ordered list of waypoints. The result goes back to the caller through
 * setResult and finish. Each action branch in onCreate starts a geofence fetch. The fetch response
 * fills hashMap (id to name) and getGeofenceList, and these feed the source and destination
 * spinners or the multi-select waypoint picker. A point can instead be typed in, either as a place
 * picked from the Places autocomplete screen (request codes 201–203, handled in onActivityResult)
 * or as "lat,long" text checked by validateLatLong. Waypoint rows collect in listData, which
 * getSelectedDataList, setSelectedData and setSelectedDataList change before refreshing mAdapter.
 */
package com.ellero.fleetrobo.elockMapping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.CustomMultiSelectSpinnerElock;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.SpinnerListener;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.DestinationElockPojo;
import com.ellero.fleetrobo.pojo.MultiSelectPojo;
import com.ellero.fleetrobo.pojo.SourceElockPojo;
import com.ellero.fleetrobo.pojo.WayPointElockPojo;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElockSimMapping extends AppCompatActivity {
    /**
     * Sourcel2/addsourcel1, adddestination1/adddestination2 and addway1/addway2 are the rows for
     * typing a custom point. onCreate hides each pair when the company name matches one specific
     * value and shows it otherwise.
     */
    LinearLayout headerMenuMappingSim,ll_rootlayout,linearWaypointData,sourceLayout,destinationLayout,waypointLayout,Sourcel2,
            addsourcel1,adddestination1,adddestination2,addway1,addway2;
    private ImageView imgSource,imgDestination,imgWaypoint;
    Context context;
    Spinner spinnerSource,spinnerDestination;
    private CustomMultiSelectSpinnerElock searchMultiSpinnerUnlimited;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private ElockSpinnerAdapter mAdapter;
    RadioGroup souRadioGroup,desRadioGroup,wayRadioGroup;
    RadioButton souRadioAddress,souRadioLatLong,desRadioAddress,desRadioLatLong;
    EditText souName,souLatLong,desName,desLatLong,wayTxtName,wayLatLong;
    TextView souLoc,souLatLongSample,desLatLongSample,wayLatLongSample;
    Button sourceBtnSubmit,desBtnSubmit,wayBtnSubmit,wayAdd;
    /**
     * Maps geofence id to geofence name. A successful fetch rebuilds it with key 0 mapped to
     * "Select". The spinner listeners search it by value to turn a picked name back into an id,
     * and waypoint mode removes key 0 before building picker items.
     */
    HashMap<Integer,String> hashMap=new HashMap<>();
    HashMap<Integer,String> hashMapLocation=new HashMap<>();
    /**
     * Holds the geofence names in response order, with "Select" always at index 0, so a spinner
     * position equals an index here. indexOf on this list picks the preselected spinner row in
     * edit mode.
     */
    ArrayList<String> getGeofenceList = new ArrayList<>();
    ArrayList<String> getTransporterList = new ArrayList<>(),getLocationList = new ArrayList<>();
    /**
     * selectedSourceId and selectedDestinationId use 0 to mean no geofence chosen. The submit
     * handlers treat any nonzero value as a geofence choice, which excludes a typed point.
     */
    int spinnerLocationId,spinnerDestinationLocationId,selectedCompanyId,selectedSourceId,selectedDestinationId, selectedTransporterId;
    String selectedCompanyName="";
    String selectedSourceName="";
    String selectedDestinationName="";
    String selectedWaypointName="";
    String selectedTransporterName="";
    String spinnerLocationName="";
    String spinnerDestinationLocationName="";
    /**
     * StartGeoLat/StartGeoLon and EndGeoLat/EndGeoLon hold the coordinates of the last place
     * picked for source or destination. They are kept as strings until submit copies them into the
     * result object.
     */
    String StartGeoLat="";
    String StartGeoLon="";
    String EndGeoLat="";
    String EndGeoLon="";
    /**
     * Lat and Long are shared by the waypoint address search (request 203) and the lat-long split
     * in the wayAdd handler. Both are reset to "" after every add attempt, so one waypoint's
     * coordinates do not carry over to the next.
     */
    String Lat="";
    String Long="";
    /**
     * Each holds the label of the checked radio button for its section, or "" until one is chosen.
     * The submit and add handlers branch on these strings rather than on the radio group state.
     */
    String souRadioButton="";
    String desRadioButton="";
    String wayRadioButton="";
    /**
     * Geofence ids currently counted as chosen in the waypoint picker. getSelectedDataList
     * compares against it to append only newly chosen ids to listData.
     */
    List<Integer> selectedData = new ArrayList<>();
    /**
     * Location text, or lat-long text, of every typed waypoint already in the list.
     * setSelectedDataList rejects a new typed waypoint whose text is already here, and
     * setSelectedData removes an entry so it can be added again.
     */
    ArrayList<String> objselected= new ArrayList<>();
    /**
     * Waypoint rows in display order, handed to mAdapter. Both geofence-based rows (non-empty
     * wayPointsId) and typed rows (empty wayPointsId) live here.
     */
    ArrayList<WayPointElockPojo> listData = new ArrayList<>();
    private ImageView backbtn;
    TextView machineMappingHead;
    TextView desLoc,wayTxtLoc;
    Spinner spinnerWaypoint,spinnerTransporterName;

    /**
     * Binds every view, wires the listeners, then configures the screen for the requested action
     * and starts the geofence fetch. The whole body sits in one try/catch. Any exception, such as
     * a NullPointerException when the "action" extra is absent or a NumberFormatException from the
     * company id, is only printed, and every step after it is skipped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elock_mapping);

        try {
            context = this;
            backbtn = findViewById(R.id.backbtn);
            machineMappingHead = findViewById(R.id.machineMappingHead);
            headerMenuMappingSim = findViewById(R.id.headerMenuMappingSim);
            imgSource = findViewById(R.id.imgSource);
            imgDestination = findViewById(R.id.imgDestination);
            imgWaypoint = findViewById(R.id.imgWaypoint);
            ll_rootlayout = findViewById(R.id.ll_rootlayout);
            linearWaypointData = findViewById(R.id.linearWaypointData);
            sourceLayout = findViewById(R.id.sourceLayout);
            destinationLayout = findViewById(R.id.destinationLayout);
            waypointLayout = findViewById(R.id.waypointLayout);
            spinnerSource = findViewById(R.id.spinnerSource);
            spinnerDestination = findViewById(R.id.spinnerDestination);
            spinnerWaypoint = findViewById(R.id.spinnerWaypoint);
            Sourcel2 = findViewById(R.id.Sourcel2);
            addsourcel1 = findViewById(R.id.addsourcel1);
            souName = findViewById(R.id.souName);
            souLoc = findViewById(R.id.souLoc);
            souRadioGroup = findViewById(R.id.souRadioGroup);
            souRadioAddress = findViewById(R.id.souRadioAddress);
            souRadioLatLong = findViewById(R.id.souRadioLatLong);
            souLatLong = findViewById(R.id.souLatLong);
            souLatLongSample = findViewById(R.id.souLatLongSample);
            sourceBtnSubmit = findViewById(R.id.sourceBtnSubmit);
            desName = findViewById(R.id.desName);
            adddestination1 = findViewById(R.id.adddestination1);
            adddestination2 = findViewById(R.id.adddestination2);
            desLoc = findViewById(R.id.desLoc);
            desRadioGroup = findViewById(R.id.desRadioGroup);
            desRadioAddress = findViewById(R.id.desRadioAddress);
            desRadioLatLong = findViewById(R.id.desRadioLatLong);
            desLatLong = findViewById(R.id.desLatLong);
            desLatLongSample = findViewById(R.id.desLatLongSample);
            desBtnSubmit = findViewById(R.id.desBtnSubmit);
            wayTxtName = findViewById(R.id.wayTxtName);
            addway2 = findViewById(R.id.addway2);
            addway1 = findViewById(R.id.addway1);
            wayTxtLoc = findViewById(R.id.wayTxtLoc);
            wayRadioGroup = findViewById(R.id.wayRadioGroup);
            wayLatLong = findViewById(R.id.wayTxtLatLong);
            wayLatLongSample = findViewById(R.id.wayLatLongSample);

            wayAdd = findViewById(R.id.wayAdd);
            wayBtnSubmit = findViewById(R.id.wayBtnSubmit);
            recyclerView = (RecyclerView) findViewById(R.id.recycleviewWayPointData);

            // The RecyclerView shows listData through ElockSpinnerAdapter. The ItemTouchHelper,
            // built from ItemMoveCallback over the same adapter, handles touch gestures on the
            // rows. wayBtnSubmit later numbers listData in whatever order it then has.
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            mAdapter = new ElockSpinnerAdapter(listData,ElockSimMapping.this);
            ItemMoveCallback callback = new ItemMoveCallback(mAdapter);
            ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
            touchHelper.attachToRecyclerView(recyclerView);
            recyclerView.setAdapter(mAdapter);
            // This is the same view as spinnerWaypoint, cast to the custom multi-select type so it
            // can take MultiSelectPojo items.
            searchMultiSpinnerUnlimited = (CustomMultiSelectSpinnerElock) findViewById(R.id.spinnerWaypoint);
            searchMultiSpinnerUnlimited.setEmptyTitle("Select");
            searchMultiSpinnerUnlimited.setSearchHint("Select");
            // Matches on the button's visible label, so the two branches only work while the
            // layout labels are exactly "Search Address" and "Search Lat Long". Switching mode
            // clears both the address and the lat-long fields, so a value typed under the other
            // mode is not submitted.
            souRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    RadioButton rb = (RadioButton) radioGroup.findViewById(i);
                    if (rb.getText().equals("Search Address")) {
                        souRadioButton ="Search Address";
                        souLoc.setVisibility(View.VISIBLE);
                        souLatLong.setVisibility(View.GONE);
                        souLatLongSample.setVisibility(View.GONE);
                        souLoc.setText("");
                        souLatLong.setText("");
                    }
                    else  if (rb.getText().equals("Search Lat Long")) {
                        souRadioButton ="Search Lat Long";
                        souLoc.setVisibility(View.GONE);
                        souLatLong.setVisibility(View.VISIBLE);
                        souLatLongSample.setVisibility(View.VISIBLE);
                        souLoc.setText("");
                        souLatLong.setText("");
                    }

                }
            });
            // Same mode switch as for the source section, applied to the destination views and
            // desRadioButton.
            desRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    RadioButton rb = (RadioButton) radioGroup.findViewById(i);
                    if (rb.getText().equals("Search Address")) {
                        desRadioButton ="Search Address";
                        desLoc.setVisibility(View.VISIBLE);
                        desLatLong.setVisibility(View.GONE);
                        desLatLongSample.setVisibility(View.GONE);
                        desLoc.setText("");
                        desLatLong.setText("");
                    }
                    else  if (rb.getText().equals("Search Lat Long")) {
                        desRadioButton ="Search Lat Long";
                        desLoc.setVisibility(View.GONE);
                        desLatLong.setVisibility(View.VISIBLE);
                        desLatLongSample.setVisibility(View.VISIBLE);
                        desLoc.setText("");
                        desLatLong.setText("");
                    }

                }
            });
            // Same mode switch for waypoints. It also makes wayAdd visible in either mode, so the
            // add button is shown once a mode has been picked.
            wayRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    RadioButton rb = (RadioButton) radioGroup.findViewById(i);
                    if (rb.getText().equals("Search Address")) {
                        wayRadioButton ="Search Address";
                        wayTxtLoc.setVisibility(View.VISIBLE);
                        wayLatLong.setVisibility(View.GONE);
                        wayLatLongSample.setVisibility(View.GONE);
                        wayAdd.setVisibility(View.VISIBLE);
                        wayTxtLoc.setText("");
                        wayLatLong.setText("");
                    }
                    else  if (rb.getText().equals("Search Lat Long")) {
                        wayRadioButton ="Search Lat Long";
                        wayTxtLoc.setVisibility(View.GONE);
                        wayLatLong.setVisibility(View.VISIBLE);
                        wayLatLongSample.setVisibility(View.VISIBLE);
                        wayAdd.setVisibility(View.VISIBLE);
                        wayTxtLoc.setText("");
                        wayLatLong.setText("");
                    }

                }
            });

            // Opens the Places autocomplete screen. The request code tells onActivityResult which
            // field the picked address and coordinates belong to: 201 source, 202 destination, 203
            // waypoint.
            souLoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callPlaceSearchIntent(201);
                }
            });

            desLoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callPlaceSearchIntent(202);
                }
            });
            wayTxtLoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callPlaceSearchIntent(203);
                }
            });

            // Checks the inputs in this order: waypoint name, then the chosen mode, then that
            // mode's field. Only then does it hand the row to setSelectedDataList. In address
            // mode, Lat and Long come from the earlier place pick. In lat-long mode they are split
            // out of the typed text. The input fields are cleared even when setSelectedDataList
            // rejects the row as a duplicate.
            wayAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String wayTxtNameStr = wayTxtName.getText().toString();
                    String wayTxtLocStr = wayTxtLoc.getText().toString();
                    String wayLatLongStr = wayLatLong.getText().toString();

                    if (wayTxtNameStr.length() == 0) {
                        Snackbar.make(ll_rootlayout, "Please Enter WayPoint Name", Snackbar.LENGTH_SHORT).show();
                    }
                    else if(wayRadioButton.equalsIgnoreCase("Search Address")){
                        if (wayTxtLocStr.length() == 0) {
                            Snackbar.make(ll_rootlayout, "Please Enter WayPoint Location", Snackbar.LENGTH_SHORT).show();
                        }
                        else {
                            // The empty last argument marks this as an address row, so
                            // setSelectedDataList checks duplicates by location text.
                            setSelectedDataList(wayTxtNameStr, wayTxtLocStr,Lat,Long,"");
                            wayTxtName.setText("");
                            wayTxtLoc.setText("");
                            wayLatLong.setText("");
                            Lat="";
                            Long="";
                        }
                    }
                    else if(wayRadioButton.equalsIgnoreCase("Search Lat Long")){
                        if (wayLatLongStr.length() == 0) {
                            Snackbar.make(ll_rootlayout, "Please Enter WayPoint Lat Long", Snackbar.LENGTH_SHORT).show();
                        }
                        else if(!validateLatLong(wayLatLongStr)){
                            Snackbar.make(ll_rootlayout, "Please Enter Valid WayPoint Lat Long", Snackbar.LENGTH_SHORT).show();
                        }
                        else {
                            // validateLatLong has already ensured exactly one comma with non-empty
                            // sides. For "12.5,77.6", Lat becomes "12.5" and Long becomes "77.6",
                            // and the full text is passed on for the duplicate check.
                            int endIndex = wayLatLongStr.length();
                            Lat=wayLatLongStr.substring(0, wayLatLongStr.indexOf(","));
                            Long=wayLatLongStr.substring(wayLatLongStr.indexOf(",") + 1, endIndex);
                            setSelectedDataList(wayTxtNameStr, "",Lat,Long,wayLatLongStr);
                            wayTxtName.setText("");
                            wayTxtLoc.setText("");
                            wayLatLong.setText("");
                            Lat="";
                            Long="";
                        }
                    }
                    else {
                        Snackbar.make(ll_rootlayout, "Please Choose One", Snackbar.LENGTH_SHORT).show();
                    }
                }
            });

            // getStringExtra returns null when "action" is absent, and the equalsIgnoreCase call
            // would then throw into the outer catch. The geofence fetch starts before the edit
            // fields below are read. Its onPostExecute runs on this main thread only after
            // onCreate returns, so selectedSourceId and listData are already set when the response
            // is handled.
            if(getIntent().getStringExtra("action").equalsIgnoreCase("SOURCE")){
                machineMappingHead.setText("Add/Edit Source");
                headerMenuMappingSim.setVisibility(View.VISIBLE);
                imgSource.setImageResource(R.drawable.source_on);
                imgDestination.setImageResource(R.drawable.destination);
                imgWaypoint.setImageResource(R.drawable.waypoint1);
                sourceLayout.setVisibility(View.VISIBLE);
                destinationLayout.setVisibility(View.GONE);
                waypointLayout.setVisibility(View.GONE);
                // The company id arrives as a string extra and must parse as an int. Otherwise the
                // NumberFormatException skips the rest of onCreate.
                selectedCompanyId=Integer.parseInt(getIntent().getStringExtra("selectedComapnyId"));
                selectedCompanyName=getIntent().getStringExtra("selectedComapnyName");
                new GetGeofenceListService1(selectedCompanyId,true).execute();
                // For this one company name the rows for typing a custom source are hidden,
                // leaving only the geofence spinner.
                if(selectedCompanyName.equalsIgnoreCase("Total Energies")){
                    Sourcel2.setVisibility(View.GONE);
                    addsourcel1.setVisibility(View.GONE);
                }
                else {
                    Sourcel2.setVisibility(View.VISIBLE);
                    addsourcel1.setVisibility(View.VISIBLE);
                }


                // Edit mode: restores the earlier source into the form. When both are present, a
                // stored address wins over stored lat-long text. The stored coordinates are
                // restored too, so submitting without picking a new place keeps them.
                if(getIntent().getStringExtra("sourceEditData")!=null){
                    SourceElockPojo data = (SourceElockPojo) getIntent().getSerializableExtra("data");
                    selectedCompanyName=getIntent().getStringExtra("selectedComapnyName");

                    souName.setText(data.getSourceName());
                    if(selectedCompanyName.equalsIgnoreCase("Total Energies")){
                        Sourcel2.setVisibility(View.GONE);
                        addsourcel1.setVisibility(View.GONE);
                    }
                    else {
                        Sourcel2.setVisibility(View.VISIBLE);
                        addsourcel1.setVisibility(View.VISIBLE);
                    }


                    if(data.getStartGeoLocation().length() > 0){
                        souRadioButton ="Search Address";
                        souRadioAddress.setChecked(true);
                        souLoc.setVisibility(View.VISIBLE);
                        souLatLong.setVisibility(View.GONE);
                        souLatLongSample.setVisibility(View.GONE);
                        souLoc.setText(data.getStartGeoLocation());
                        StartGeoLat=data.getStartLocLat();
                        StartGeoLon=data.getStartLocLon();

                    }
                    else if (data.getStartGeoLatLong().length() > 0){
                        souRadioButton ="Search Lat Long";
                        souRadioLatLong.setChecked(true);
                        souLoc.setVisibility(View.GONE);
                        souLatLong.setVisibility(View.VISIBLE);
                        souLatLongSample.setVisibility(View.VISIBLE);
                        souLatLong.setText(data.getStartGeoLatLong());

                    }
                    // An empty StartGeoId marks a typed source. A numeric one is kept so the fetch
                    // response can preselect that geofence in spinnerSource.
                    if(!data.getStartGeoId().equals("")) {
                        selectedSourceId = Integer.parseInt(data.getStartGeoId());
                    }
                }
            }
            else if(getIntent().getStringExtra("action").equalsIgnoreCase("DESTINATION")){
                machineMappingHead.setText("Add/Edit Destination");
                headerMenuMappingSim.setVisibility(View.VISIBLE);
                imgSource.setImageResource(R.drawable.source);
                imgDestination.setImageResource(R.drawable.destination_on);
                imgWaypoint.setImageResource(R.drawable.waypoint1);
                sourceLayout.setVisibility(View.GONE);
                destinationLayout.setVisibility(View.VISIBLE);
                waypointLayout.setVisibility(View.GONE);
                // Same setup as the source branch, but for the destination layout and its spinner.
                selectedCompanyId=Integer.parseInt(getIntent().getStringExtra("selectedComapnyId"));
                selectedCompanyName=getIntent().getStringExtra("selectedComapnyName");
                new GetGeofenceListService1(selectedCompanyId,true).execute();
                if(selectedCompanyName.equalsIgnoreCase("Total Energies")){
                    adddestination1.setVisibility(View.GONE);
                    adddestination2.setVisibility(View.GONE);
                }
                else {
                    adddestination1.setVisibility(View.VISIBLE);
                    adddestination1.setVisibility(View.VISIBLE);
                }


                // Edit mode for destination: restores name, then address or lat-long text,
                // preferring the address when it is non-empty, plus any geofence id used later for
                // preselection.
                if(getIntent().getStringExtra("desEditData")!=null){
                    DestinationElockPojo data = (DestinationElockPojo) getIntent().getSerializableExtra("data");

                    desName.setText(data.getDestinationName());
                    if(selectedCompanyName.equalsIgnoreCase("Total Energies")){
                        adddestination1.setVisibility(View.GONE);
                        adddestination2.setVisibility(View.GONE);
                    }
                    else {
                        adddestination1.setVisibility(View.VISIBLE);
                        adddestination1.setVisibility(View.VISIBLE);
                    }
                    if(selectedCompanyName.equalsIgnoreCase("Total Energies")){
                        adddestination1.setVisibility(View.GONE);
                        adddestination2.setVisibility(View.GONE);
                    }
                    else {
                        Sourcel2.setVisibility(View.VISIBLE);
                        addsourcel1.setVisibility(View.VISIBLE);
                    }


                    // Choosing address mode here also stores EndGeoLat/EndGeoLon, so an unchanged
                    // resubmit returns the same coordinates.
                    if(data.getEndGeoLocation().length() > 0){
                        desRadioButton ="Search Address";
                        desRadioAddress.setChecked(true);
                        desLoc.setVisibility(View.VISIBLE);
                        desLatLong.setVisibility(View.GONE);
                        desLatLongSample.setVisibility(View.GONE);
                        desLoc.setText(data.getEndGeoLocation());
                        EndGeoLat=data.getEndLocLat();
                        EndGeoLon=data.getEndlocLon();
                    }
                    else if (data.getEndGeoLatLong().length() > 0){
                        desRadioButton ="Search Lat Long";
                        desRadioLatLong.setChecked(true);
                        desLoc.setVisibility(View.GONE);
                        desLatLong.setVisibility(View.VISIBLE);
                        desLatLongSample.setVisibility(View.VISIBLE);
                        desLatLong.setText(data.getEndGeoLatLong());

                    }

                    // Only a non-empty EndGeoId is parsed. An empty one leaves
                    // selectedDestinationId at 0, which the submit handler reads as a typed
                    // destination.
                    if(!data.getEndGeoId().equals("")) {
                        selectedDestinationId = Integer.parseInt(data.getEndGeoId());
                    }
                }
            }
            else  if(getIntent().getStringExtra("action").equalsIgnoreCase("WAYPOINT")){
                // Waypoint mode shows only the waypoint layout. The picker items are built later,
                // when the geofence response arrives.
                machineMappingHead.setText("Add/Edit Way Point");
                headerMenuMappingSim.setVisibility(View.VISIBLE);
                imgSource.setImageResource(R.drawable.source);
                imgDestination.setImageResource(R.drawable.destination);
                imgWaypoint.setImageResource(R.drawable.waypoint);
                sourceLayout.setVisibility(View.GONE);
                destinationLayout.setVisibility(View.GONE);
                waypointLayout.setVisibility(View.VISIBLE);
                selectedCompanyId=Integer.parseInt(getIntent().getStringExtra("selectedComapnyId"));
                selectedCompanyName=getIntent().getStringExtra("selectedComapnyName");
                new GetGeofenceListService1(selectedCompanyId,true).execute();
                if(selectedCompanyName.equalsIgnoreCase("Total Energies")){
                    addway1.setVisibility(View.GONE);
                    addway2.setVisibility(View.GONE);
                }
                else {
                    addway1.setVisibility(View.VISIBLE);
                    addway2.setVisibility(View.VISIBLE);
                }


                if(getIntent().getStringExtra("waypointEditData")!=null){

                    if(selectedCompanyName.equalsIgnoreCase("Total Energies")){
                        addway1.setVisibility(View.GONE);
                        addway2.setVisibility(View.GONE);
                    }
                    else {
                        addway1.setVisibility(View.VISIBLE);
                        addway2.setVisibility(View.VISIBLE);
                    }

                    // Replaces listData with the list passed in. mAdapter was built with the
                    // earlier empty list, so refresh is called to show these rows. The fetch
                    // response later reads this list to mark ids as checked and to seed
                    // objselected.
                    listData = (ArrayList<WayPointElockPojo>) getIntent().getSerializableExtra("data");
                    linearWaypointData.setVisibility(View.VISIBLE);
                    mAdapter.refresh(listData);
                }
            }
            // With a name entered, the chosen mode decides the path. Address mode needs a picked
            // location, and lat-long mode needs valid text. A nonzero selectedSourceId then blocks
            // with "Please Choose One", since a typed source and a geofence cannot both be sent.
            // With no name, any typed location or lat-long text ends in a prompt, for a valid name
            // or for valid lat-long. Only when all three fields are empty does a chosen geofence
            // get returned.
            sourceBtnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String sourceName = souName.getText().toString();
                    String sourceLoc = souLoc.getText().toString();
                    String sourcelatLong = souLatLong.getText().toString();
                    if(sourceName.length() > 0) {

                        if(souRadioButton.equalsIgnoreCase("Search Address")){
                            if (sourceLoc.length() == 0) {
                                Snackbar.make(ll_rootlayout, "Please Select Source Location", Snackbar.LENGTH_SHORT).show();
                            }
                            else if (selectedSourceId != 0) {
                                Snackbar.make(ll_rootlayout, "Please Choose One", Snackbar.LENGTH_SHORT).show();
                            }
                            else {
                                // A typed source is returned with an empty StartGeoId, and either
                                // the address with its coordinates or the raw lat-long text, never
                                // both.
                                Intent intent = new Intent();
                                SourceElockPojo sourcePojo = new SourceElockPojo();
                                sourcePojo.setStartGeoId("");
                                sourcePojo.setSourceName(sourceName);
                                sourcePojo.setStartGeoLocation(sourceLoc);
                                sourcePojo.setStartLocLat(StartGeoLat);
                                sourcePojo.setStartLocLon(StartGeoLon);
                                sourcePojo.setStartGeoLatLong("");
                                intent.putExtra("data", sourcePojo);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                        else if(souRadioButton.equalsIgnoreCase("Search Lat Long")){
                            if (sourcelatLong.length() == 0) {
                                Snackbar.make(ll_rootlayout, "Please Enter Source Lat Long", Snackbar.LENGTH_SHORT).show();
                            }
                            else if(!validateLatLong(sourcelatLong)){
                                Snackbar.make(ll_rootlayout, "Please Enter Valid Source Lat Long", Snackbar.LENGTH_SHORT).show();
                            }
                            else if (selectedSourceId != 0) {
                                Snackbar.make(ll_rootlayout, "Please Choose One", Snackbar.LENGTH_SHORT).show();
                            }
                            else {
                                Intent intent = new Intent();
                                SourceElockPojo sourcePojo = new SourceElockPojo();
                                sourcePojo.setStartGeoId("");
                                sourcePojo.setSourceName(sourceName);
                                sourcePojo.setStartGeoLocation("");
                                sourcePojo.setStartLocLat("");
                                sourcePojo.setStartLocLon("");
                                sourcePojo.setStartGeoLatLong(sourcelatLong);
                                intent.putExtra("data", sourcePojo);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }

                        else {
                            Snackbar.make(ll_rootlayout, "Please Choose Either Address or LatLong", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        if (sourceLoc.length() > 0) {
                            if (sourceName.length() == 0) {
                                Snackbar.make(ll_rootlayout, "Please Enter Source Name", Snackbar.LENGTH_SHORT).show();
                            }
                            else if (selectedSourceId != 0) {
                                Snackbar.make(ll_rootlayout, "Please Choose One", Snackbar.LENGTH_SHORT).show();
                            }
                            else {
                                Intent intent = new Intent();
                                SourceElockPojo sourcePojo = new SourceElockPojo();
                                sourcePojo.setStartGeoId("");
                                sourcePojo.setSourceName(sourceName);
                                sourcePojo.setStartGeoLocation(sourceLoc);
                                sourcePojo.setStartLocLat(StartGeoLat);
                                sourcePojo.setStartLocLon(StartGeoLon);
                                sourcePojo.setStartGeoLatLong("");
                                intent.putExtra("data", sourcePojo);
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                        }
                        else if (sourcelatLong.length() > 0) {
                            if(!validateLatLong(sourcelatLong)){
                                Snackbar.make(ll_rootlayout, "Please Enter Valid Source Lat Long", Snackbar.LENGTH_SHORT).show();
                            }
                            else  if (sourceName.length() == 0) {
                                Snackbar.make(ll_rootlayout, "Please Enter Source Name", Snackbar.LENGTH_SHORT).show();
                            }
                            else if (selectedSourceId != 0) {
                                Snackbar.make(ll_rootlayout, "Please Choose One", Snackbar.LENGTH_SHORT).show();
                            }
                            else {
                                Intent intent = new Intent();
                                SourceElockPojo sourcePojo = new SourceElockPojo();
                                sourcePojo.setStartGeoId("");
                                sourcePojo.setSourceName(sourceName);
                                sourcePojo.setStartGeoLocation("");
                                sourcePojo.setStartLocLat("");
                                sourcePojo.setStartLocLon("");
                                sourcePojo.setStartGeoLatLong(sourcelatLong);
                                intent.putExtra("data", sourcePojo);
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                        }
                        else {
                            // Geofence path. Example: picking the spinner row whose id is 14 sets
                            // selectedSourceId to 14, and the result carries StartGeoId "14" plus
                            // an int extra "selectedSourceId" of 14. The other source fields stay
                            // unset on this object.
                            if (selectedSourceId == 0) {
                                Snackbar.make(ll_rootlayout, "Please Select Source", Snackbar.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent();
                                SourceElockPojo sourcePojo = new SourceElockPojo();
                                sourcePojo.setStartGeoId("" + selectedSourceId);
                                intent.putExtra("data", sourcePojo);
                                intent.putExtra("selectedSourceId", selectedSourceId);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    }
                }
            });

            // Mirrors the source submit rules for the destination: with a name, the mode's field
            // must be filled and valid and no geofence chosen; without one, typed location or
            // lat-long text leads to a prompt; with all fields empty, a chosen geofence is
            // returned. Unlike source, the geofence result carries no extra id field beyond
            // EndGeoId.
            desBtnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String destName = desName.getText().toString();
                    String destLoc = desLoc.getText().toString();
                    String destLatLong = desLatLong.getText().toString();
                    if(destName.length() > 0) {

                        if(desRadioButton.equalsIgnoreCase("Search Address")){
                            if (destLoc.length() == 0) {
                                Snackbar.make(ll_rootlayout, "Please Select Destination Location", Snackbar.LENGTH_SHORT).show();
                            }
                            else if (selectedDestinationId != 0) {
                                Snackbar.make(ll_rootlayout, "Please Choose One", Snackbar.LENGTH_SHORT).show();
                            }
                            else {
                                // A typed destination goes back with an empty EndGeoId and the
                                // picked address and coordinates.
                                Intent intent = new Intent();
                                DestinationElockPojo destPojo = new DestinationElockPojo();
                                destPojo.setEndGeoId("");
                                destPojo.setDestinationName(destName);
                                destPojo.setEndGeoLocation(destLoc);
                                destPojo.setEndGeoLatLong("");
                                destPojo.setEndLocLat(EndGeoLat);
                                destPojo.setEndlocLon(EndGeoLon);
                                intent.putExtra("data", destPojo);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                        else if(desRadioButton.equalsIgnoreCase("Search Lat Long")){
                            if (destLatLong.length() == 0) {
                                Snackbar.make(ll_rootlayout, "Please Select Destination Lat Long", Snackbar.LENGTH_SHORT).show();
                            }
                            else if(!validateLatLong(destLatLong)){
                                Snackbar.make(ll_rootlayout, "Please Enter Valid Destination Lat Long", Snackbar.LENGTH_SHORT).show();
                            }
                            else if (selectedDestinationId != 0) {
                                Snackbar.make(ll_rootlayout, "Please Choose One", Snackbar.LENGTH_SHORT).show();
                            }
                            else {
                                // A lat-long destination is returned with empty address and
                                // coordinate fields. Only EndGeoLatLong carries the point.
                                Intent intent = new Intent();
                                DestinationElockPojo destPojo = new DestinationElockPojo();
                                destPojo.setEndGeoId("");
                                destPojo.setDestinationName(destName);
                                destPojo.setEndGeoLocation("");
                                destPojo.setEndGeoLatLong(destLatLong);
                                destPojo.setEndLocLat("");
                                destPojo.setEndlocLon("");
                                intent.putExtra("data", destPojo);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                        else {
                            Snackbar.make(ll_rootlayout, "Please Choose Either Address or LatLong", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        if (destLoc.length() > 0) {
                            if (destName.length() == 0) {
                                Snackbar.make(ll_rootlayout, "Please Enter Destination Name", Snackbar.LENGTH_SHORT).show();
                            }
                            else if (selectedDestinationId != 0) {
                                Snackbar.make(ll_rootlayout, "Please Choose One", Snackbar.LENGTH_SHORT).show();
                            }
                            else {
                                Intent intent = new Intent();
                                DestinationElockPojo destPojo = new DestinationElockPojo();
                                destPojo.setEndGeoId("");
                                destPojo.setDestinationName(destName);
                                destPojo.setEndGeoLocation(destLoc);
                                destPojo.setEndGeoLatLong("");
                                destPojo.setEndLocLat(EndGeoLat);
                                destPojo.setEndlocLon(EndGeoLon);
                                intent.putExtra("data", destPojo);
                                setResult(RESULT_OK, intent);
                                finish();

                            }

                        }
                        else if (destLatLong.length() > 0) {
                            if(!validateLatLong(destLatLong)){
                                Snackbar.make(ll_rootlayout, "Please Enter Valid Destination Lat Long", Snackbar.LENGTH_SHORT).show();
                            }
                            else if (destName.length() == 0) {
                                Snackbar.make(ll_rootlayout, "Please Enter Destination Name", Snackbar.LENGTH_SHORT).show();
                            }
                            else               if (selectedDestinationId != 0) {
                                Snackbar.make(ll_rootlayout, "Please Choose One", Snackbar.LENGTH_SHORT).show();
                            }
                            else {
                                Intent intent = new Intent();
                                DestinationElockPojo destPojo = new DestinationElockPojo();
                                destPojo.setEndGeoId("");
                                destPojo.setDestinationName(destName);
                                destPojo.setEndGeoLocation("");
                                destPojo.setEndGeoLatLong(destLatLong);
                                destPojo.setEndLocLat("");
                                destPojo.setEndlocLon("");
                                intent.putExtra("data", destPojo);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                        else {
                            // No typed destination: succeeds only when a spinner row other than
                            // "Select" is chosen, returning just its id as EndGeoId.
                            if (selectedDestinationId == 0) {
                                Snackbar.make(ll_rootlayout, "Please Select Destination", Snackbar.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent();
                                DestinationElockPojo destPojo = new DestinationElockPojo();
                                destPojo.setEndGeoId("" + selectedDestinationId);
                                intent.putExtra("data", destPojo);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    }
                }
            });
            // Returns every row of listData under "data", with the "action" extra set to
            // "WaySave". An empty list only shows a message and keeps the screen open.
            wayBtnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listData.size()>0){
                        Intent intent = new Intent();
                        intent.putExtra("action", "WaySave");
                        // Order ids follow the current list order, starting at 1
                        for(int i =0; i<listData.size(); i++){
                            WayPointElockPojo pojo =  listData.get(i);
                            // Order ids set when rows were added are overwritten here. Three rows
                            // in list order become 1, 2 and 3, whatever was stored before.
                            int j = i+1;
                            pojo.setOrderId(j);
                        }
                        intent.putExtra("data", listData);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    else {
                        Snackbar.make(ll_rootlayout, "Please Select Waypoints ", Snackbar.LENGTH_SHORT).show();
                    }
                }
            });

            // Turns the picked name back into an id by scanning hashMap values. The id is reset to
            // 0 first, so picking "Select" (key 0) leaves no geofence chosen. Picking a real
            // geofence clears the typed source fields, so submit takes the geofence path. With
            // duplicate names, the match seen last in HashMap iteration order wins.
            spinnerSource.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String selectedItem = (String) adapterView.getItemAtPosition(i);
                    selectedSourceName=selectedItem;
                    selectedSourceId=0;
                    for (Map.Entry<Integer, String> entry : hashMap.entrySet()) {
                        int key = entry.getKey();
                        String value = entry.getValue();
                        if (value.equals(selectedItem)) {
                            selectedSourceId = key;
                            if(selectedSourceId!=0){
                                souName.setText("");
                                souLoc.setText("");
                                souLatLong.setText("");
                            }
                        }
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Same reverse lookup for the destination spinner. A real geofence clears the typed
            // destination fields, and "Select" leaves selectedDestinationId at 0.
            spinnerDestination.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String selectedItem = (String) adapterView.getItemAtPosition(i);
                    selectedDestinationName=selectedItem;
                    selectedDestinationId=0;
                    for (Map.Entry<Integer, String> entry : hashMap.entrySet()) {
                        int key = entry.getKey();
                        String value = entry.getValue();
                        if (value.equals(selectedItem)) {
                            selectedDestinationId = key;
                            if(selectedDestinationId!=0){
                                desName.setText("");
                                desLoc.setText("");
                                desLatLong.setText("");
                            }
                        }
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Places must be initialized before Autocomplete.IntentBuilder builds an intent. The
            // click listeners that build it only run after onCreate returns, so this comes first
            // in time even though it is set up later in code. An exception earlier in the try
            // block skips this setup.
            Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");
            Places.createClient(this);

            // The back button finishes without calling setResult, so the caller sees whatever
            // result was set before, by default a cancel.
            backbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ElockSimMapping.this.finish();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the autocomplete screen for only the LAT_LNG and ADDRESS fields. These are exactly the
     * two values onActivityResult reads from the returned Place.
     */
    private void callPlaceSearchIntent(int RequestCode) {
        List<Place.Field> fields = Arrays.asList(Place.Field.LAT_LNG,Place.Field.ADDRESS);
        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.FULLSCREEN, fields)
                .build(context);
        startActivityForResult(intent, RequestCode);
    }
    private String TAG=ElockSimMapping.class.getSimpleName();

    // Request codes: 201 source, 202 destination, 203 waypoint address search
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful pick writes the address into the matching text view and stores the
        // coordinates as decimal strings. For example, a latitude of 12.97 is stored as "12.97".
        // Request 201 logs the status for result code 5 and for a cancel. Requests 202 and 203 log
        // it only for code 5, and ignore a cancel.
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode==201){
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.i(TAG, "Place:" + place.toString() + place.getLatLng());
                LatLng latLng = place.getLatLng();

                // Setting souLoc here is what lets sourceBtnSubmit's address check pass. The radio
                // listener clears it again if the mode is switched.
                souLoc.setText(place.getAddress().toString());
                StartGeoLat= String.valueOf(latLng.latitude);
                StartGeoLon= String.valueOf(latLng.longitude);
            } else if (resultCode == 5) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i(TAG, status.getStatusMessage() + data + "..." + status.getStatus());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i(TAG, status.getStatusMessage() + data + "..." + status.getStatus());
            }
        }
        else if(requestCode==202){
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.i(TAG, "Place:" + place.toString() + place.getLatLng());
                LatLng latLng = place.getLatLng();

                desLoc.setText(place.getAddress().toString());
                EndGeoLat= String.valueOf(latLng.latitude);
                EndGeoLon= String.valueOf(latLng.longitude);
            } else if (resultCode == 5) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i(TAG, status.getStatusMessage());
            }
        }
        else if(requestCode==203){
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.i(TAG, "Place:" + place.toString() + place.getLatLng());
                LatLng latLng = place.getLatLng();

                // The waypoint address and its Lat/Long wait here until wayAdd copies them into a
                // new row and resets them.
                wayTxtLoc.setText(place.getAddress().toString());
                Lat= String.valueOf(latLng.latitude);
                Long= String.valueOf(latLng.longitude);
            } else if (resultCode == 5) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i(TAG, status.getStatusMessage());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fetches the company's geofences in the background and, on the main thread, rebuilds hashMap
     * and getGeofenceList. It then fills the spinner or picker that matches the current action.
     * onCreate runs it once for each action.
     */
    public class GetGeofenceListService1 extends AsyncTask<String, String, String> {
        int companyid;
        boolean showProgress;
        public GetGeofenceListService1(int companyid, boolean showProgress) {
            this.companyid=companyid;
            this.showProgress=showProgress;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog shown here is dismissed at the start of onPostExecute, whatever
            // the outcome.
            if (showProgress) {
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }

        }

        @Override

        protected String doInBackground(String... strings) {
            // The company id is appended as the query value. Spaces are then replaced with %20 so
            // the URL can be requested.
            String urlGet = GlobalVariables.COMMON_URL_FTS_SERVICE+GlobalVariables.GetGeofenceForCreateTrip+"companyid="+companyid;
            urlGet = urlGet.replaceAll(" ", "%20");
            String result = UrlHit.getData(context, urlGet);
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (showProgress) {
                MyProgressBar.getInstance().dismissProgressDialog();
            }
            // The network flag is read only after the request finishes. When it is false, the
            // result is ignored and a toast is shown. A null result with the flag true does
            // nothing beyond closing the dialog.
            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Example: Data [{geofenceId 7, "A"}, {geofenceId 9, "B"}] gives
                        // getGeofenceList ["Select", "A", "B"] and hashMap {0:"Select", 7:"A",
                        // 9:"B"}. Spinner position 2 then maps back to id 9 through the name "B".
                        if (jsonObject.getBoolean("Result")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            getGeofenceList.clear();
                            hashMap.clear();
                            hashMap.put(0,"Select");
                            getGeofenceList.add("Select");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj = jsonArray.getJSONObject(i);
                                hashMap.put(jobj.getInt("geofenceId"), jobj.getString("geofenceName"));
                                getGeofenceList.add(jobj.getString("geofenceName"));
                            }
                            if(getIntent().getStringExtra("action").equalsIgnoreCase("SOURCE")){
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, getGeofenceList);
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnerSource.setAdapter(dataAdapter);
                                // Preselection maps the stored id to its name, then the name to a
                                // list index. If the id is missing from the response,
                                // selectedSourceName keeps its earlier value and the index lookup
                                // uses that.
                                if(getIntent().getStringExtra("sourceEditData")!=null){
                                    if(selectedSourceId>0){
                                        for (Map.Entry<Integer, String> entry : hashMap.entrySet()) {
                                            int key = entry.getKey();
                                            String value = entry.getValue();

                                            if(key==selectedSourceId){
                                                selectedSourceName=value;
                                            }
                                        }
                                        spinnerSource.setSelection(getGeofenceList.indexOf(selectedSourceName));
                                    }
                                }
                            }

                            else  if(getIntent().getStringExtra("action").equalsIgnoreCase("DESTINATION")){
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, getGeofenceList);
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnerDestination.setAdapter(dataAdapter);
                                // Same id-to-name-to-index preselection for the destination
                                // spinner in edit mode.
                                if(getIntent().getStringExtra("desEditData")!=null){
                                    if(selectedDestinationId>0){
                                        for (Map.Entry<Integer, String> entry : hashMap.entrySet()) {
                                            int key = entry.getKey();
                                            String value = entry.getValue();

                                            if(key==selectedDestinationId){
                                                selectedDestinationName=value;
                                            }
                                        }
                                        spinnerDestination.setSelection(getGeofenceList.indexOf(selectedDestinationName));
                                    }
                                }
                            }
                            else if(getIntent().getStringExtra("action").equalsIgnoreCase("WAYPOINT")){
                                // Picker items are built from hashMap after key 0 is removed, so
                                // "Select" is not offered. Their order follows HashMap iteration,
                                // not the server's order.
                                ArrayList<MultiSelectPojo> listDriverMaster = new ArrayList<>();
                              // Earlier rows with an empty id were typed, and their locations (or lat-long text) go
                              // into objselected for duplicate checks. The other rows hold
                              // geofence ids, which are shown as checked.
                              if(getIntent().getStringExtra("waypointEditData")!=null){
                                  for(int i=0; i<listData.size(); i++){
                                      if(listData.get(i).getWayPointsId().equals("")){
                                          // A typed row with an empty location is one entered as
                                          // lat-long. Its lat-long text is stored instead,
                                          // matching the key setSelectedDataList uses for its
                                          // duplicate check.
                                          objselected.add(listData.get(i).getWaypointLocation().isEmpty() ? listData.get(i).getWayLatLong() : listData.get(i).getWaypointLocation());
                                      }
                                      else {
                                          // Ids from earlier rows must parse as ints. They mark
                                          // the matching picker items as checked and let
                                          // getSelectedDataList skip re-adding them.
                                          selectedData.add(Integer.parseInt(listData.get(i).getWayPointsId()));
                                      }

                                  }
                                    hashMap.remove(0);
                                  for (Map.Entry<Integer, String> entry : hashMap.entrySet()) {
                                      MultiSelectPojo item = new MultiSelectPojo();
                                      int key = entry.getKey();
                                      String value = entry.getValue();
                                      item.setId(key);
                                      item.setTitle(value);
                                      if(selectedData.contains(entry.getKey())){
                                          item.setSelected(true);
                                      }
                                      else {
                                          item.setSelected(false);
                                      }
                                      listDriverMaster.add(item);
                                  }
                              }
                             else {
                                  hashMap.remove(0);
                                  for (Map.Entry<Integer, String> entry : hashMap.entrySet()) {
                                      MultiSelectPojo item = new MultiSelectPojo();
                                      int key = entry.getKey();
                                      String value = entry.getValue();
                                      item.setId(key);
                                      item.setTitle(value);
                                      item.setSelected(false);
                                      listDriverMaster.add(item);

                                  }
                              }

                                // The listener given here only logs the items marked as selected.
                                // listData is not changed from this callback.
                                searchMultiSpinnerUnlimited.setItems(listDriverMaster,-1, new SpinnerListener() {
                                    @Override
                                    public void onItemsSelected(List<MultiSelectPojo> items) {
                                        for(int i=0; i<items.size(); i++) {
                                            if (items.get(i).isSelected()) {
                                                Log.i("", "data123:" + i + " : " + items.get(i).getTitle() + " : " + items.get(i).isSelected());
                                            }
                                        }
                                    }
                                },ElockSimMapping.this);
                            }

                        }

                        else {
                            // A false Result with status 2 triggers CommonFunction.LogoutEvent.
                            // Any other failure shows the server message, disables the picker and
                            // empties both lookup collections. A JSONException is only printed and
                            // leaves the collections as they were.
                            if (jsonObject.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                                searchMultiSpinnerUnlimited.setEnabled(false);
                                getGeofenceList.clear();
                                hashMap.clear();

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
     * Works like GetGeofenceListService1 but calls a different endpoint and reads each entry from
     * the "ID" and "Value" keys. The rest of the response handling follows the same steps.
     */
    public class GetGeofenceListService extends AsyncTask<String, String, String> {
        int companyid;
        boolean showProgress;
        public GetGeofenceListService(int companyid, boolean showProgress) {
            this.companyid=companyid;
            this.showProgress=showProgress;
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
            String urlGet = GlobalVariables.COMMON_URL_FTS_SERVICE+GlobalVariables.GetGeofenceByCompanyandType+"companyid="+companyid;
            urlGet = urlGet.replaceAll(" ", "%20");

            String result = UrlHit.getData(context, urlGet);
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (showProgress) {
                MyProgressBar.getInstance().dismissProgressDialog();
            }
            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getBoolean("Result")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            getGeofenceList.clear();
                            hashMap.clear();
                            hashMap.put(0,"Select");
                            getGeofenceList.add("Select");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj = jsonArray.getJSONObject(i);
                                hashMap.put(jobj.getInt("ID"), jobj.getString("Value"));
                                getGeofenceList.add(jobj.getString("Value"));
                            }
                            if(getIntent().getStringExtra("action").equalsIgnoreCase("SOURCE")){
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, getGeofenceList);
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnerSource.setAdapter(dataAdapter);
                                if(getIntent().getStringExtra("sourceEditData")!=null){
                                    if(selectedSourceId>0){
                                        for (Map.Entry<Integer, String> entry : hashMap.entrySet()) {
                                            int key = entry.getKey();
                                            String value = entry.getValue();

                                            if(key==selectedSourceId){
                                                selectedSourceName=value;
                                            }
                                        }
                                        spinnerSource.setSelection(getGeofenceList.indexOf(selectedSourceName));
                                    }
                                }
                            }
                            else  if(getIntent().getStringExtra("action").equalsIgnoreCase("DESTINATION")){
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, getGeofenceList);
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnerDestination.setAdapter(dataAdapter);
                                if(getIntent().getStringExtra("desEditData")!=null){
                                    if(selectedDestinationId>0){
                                        for (Map.Entry<Integer, String> entry : hashMap.entrySet()) {
                                            int key = entry.getKey();
                                            String value = entry.getValue();

                                            if(key==selectedDestinationId){
                                                selectedDestinationName=value;
                                            }
                                        }
                                        spinnerDestination.setSelection(getGeofenceList.indexOf(selectedDestinationName));
                                    }
                                }
                            }
                            else if(getIntent().getStringExtra("action").equalsIgnoreCase("WAYPOINT")){
                                ArrayList<MultiSelectPojo> listDriverMaster = new ArrayList<>();
                                if(getIntent().getStringExtra("waypointEditData")!=null){
                                    for(int i=0; i<listData.size(); i++){
                                        if(listData.get(i).getWayPointsId().equals("")){
                                            // Here a typed row always contributes its location
                                            // string, which is empty for a row entered as
                                            // lat-long.
                                            objselected.add(listData.get(i).getWaypointLocation());
                                        }
                                        else {
                                            selectedData.add(Integer.parseInt(listData.get(i).getWayPointsId()));
                                        }

                                    }
                                    hashMap.remove(0);
                                    for (Map.Entry<Integer, String> entry : hashMap.entrySet()) {
                                        MultiSelectPojo item = new MultiSelectPojo();
                                        int key = entry.getKey();
                                        String value = entry.getValue();
                                        item.setId(key);
                                        item.setTitle(value);
                                        if(selectedData.contains(entry.getKey())){
                                            item.setSelected(true);
                                        }
                                        else {
                                            item.setSelected(false);
                                        }
                                        listDriverMaster.add(item);
                                    }
                                }
                                else {
                                    hashMap.remove(0);
                                    for (Map.Entry<Integer, String> entry : hashMap.entrySet()) {
                                        MultiSelectPojo item = new MultiSelectPojo();
                                        int key = entry.getKey();
                                        String value = entry.getValue();
                                        item.setId(key);
                                        item.setTitle(value);
                                        item.setSelected(false);
                                        listDriverMaster.add(item);

                                    }
                                }

                                searchMultiSpinnerUnlimited.setItems(listDriverMaster,-1, new SpinnerListener() {
                                    @Override
                                    public void onItemsSelected(List<MultiSelectPojo> items) {
                                        for(int i=0; i<items.size(); i++) {
                                            if (items.get(i).isSelected()) {
                                                Log.i("", "data123:" + i + " : " + items.get(i).getTitle() + " : " + items.get(i).isSelected());
                                            }
                                        }
                                    }
                                },ElockSimMapping.this);
                            }

                        }

                        else {
                            if (jsonObject.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                                searchMultiSpinnerUnlimited.setEnabled(false);
                                getGeofenceList.clear();
                                hashMap.clear();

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
     * Receives the picker's full current list of chosen geofence ids and appends a row for each id
     * not already in selectedData; when selectedData is empty, every id gets a row. Example:
     * selectedData [4, 7] and a new list [4, 7, 9] add only a row for 9. The list then becomes the
     * new selectedData. An empty list only hides the panel.
     */
    public void getSelectedDataList(List<Integer> selectedDataList) {
        if (selectedDataList.size() > 0) {
            if(selectedData.size()==0) {
                for (int i = 0; i < selectedDataList.size(); i++) {

                    String wayPointsId = selectedDataList.get(i).toString();
                    // The row name comes from hashMap. An id that is not a key there gives a null
                    // name.
                    String wayLocationName = hashMap.get(selectedDataList.get(i));
                    WayPointElockPojo pojo = new WayPointElockPojo();
                    // This order id is provisional. wayBtnSubmit renumbers every row by list
                    // position before returning.
                    pojo.setOrderId(mAdapter.getItemCount() + 1);
                    pojo.setWayPointsId("" + wayPointsId);
                    pojo.setWaypointName(wayLocationName);
                    listData.add(pojo);
                }
            }
            else {
                // Only add ids that were not selected before
                for(int i=0; i<selectedDataList.size(); i++){
                    if(!selectedData.contains(selectedDataList.get(i))){
                        String wayPointsId = selectedDataList.get(i).toString();
                        String wayLocationName = hashMap.get(selectedDataList.get(i));
                        WayPointElockPojo pojo = new WayPointElockPojo();
                        pojo.setOrderId(mAdapter.getItemCount() + 1);
                        pojo.setWayPointsId("" + wayPointsId);
                        pojo.setWaypointName(wayLocationName);
                        listData.add(pojo);
                    }
                }
            }

            // selectedData now refers to the caller's list object itself, not a copy made here.
            selectedData = selectedDataList;
            linearWaypointData.setVisibility(View.VISIBLE);
            mAdapter.refresh(listData);

        } else {
            linearWaypointData.setVisibility(View.GONE);

        }
    }

    /**
     * Reloads listData from the adapter, then keeps the other state in step with a removed row. A
     * row with a geofence id updates the picker through setSelectedID and stores the id list it
     * returns as selectedData. A typed row's text is removed from objselected so the same location
     * can be added again. Only the panel visibility depends on whether rows remain.
     */
    public void setSelectedData(int mPosition, String wayLocId, String waypointName) {
        listData=mAdapter.refreshAll();
        if(listData.size()>0){
            linearWaypointData.setVisibility(View.VISIBLE);

            // wayLocId must be "" or a parsable int, since a non-empty value goes through
            // Integer.parseInt.
            if(!wayLocId.equals("")) {
                selectedData = searchMultiSpinnerUnlimited.setSelectedID(Integer.parseInt(wayLocId));
            }
            else {
                objselected.remove(waypointName);
            }

        }
        else {
            linearWaypointData.setVisibility(View.GONE);

            if(!wayLocId.equals("")) {
                selectedData = searchMultiSpinnerUnlimited.setSelectedID(Integer.parseInt(wayLocId));
            }
            else {
                objselected.remove(waypointName);
            }
        }

    }

    /**
     * Adds one typed waypoint unless its key text is already in objselected. The key is the
     * address text when one is given, otherwise the lat-long text. The comparison is exact, so
     * "12.5,77.6" and "12.5, 77.6" count as different points. A duplicate only shows "Already
     * Added WayPoint Location".
     */
    public void setSelectedDataList(String wayName, String wayLocStr,String Lat,String Long,String wayLatLongStr) {
        if(wayLocStr.length()>0){
            if(!objselected.contains(wayLocStr)){
                WayPointElockPojo pojo = new WayPointElockPojo();
                pojo.setOrderId(mAdapter.getItemCount() + 1);
                pojo.setWayPointsId("");
                pojo.setWaypointName(wayName);
                pojo.setWaypointLocation(wayLocStr);
                pojo.setLat(Lat);
                pojo.setLong(Long);
                pojo.setWayLatLong("");
                listData.add(pojo);
                objselected.add(wayLocStr);
                linearWaypointData.setVisibility(View.VISIBLE);
                mAdapter.refresh(listData);
            }
            else {
                Snackbar.make(ll_rootlayout, "Already Added WayPoint Location", Snackbar.LENGTH_SHORT).show();
            }

        }
        else {
            // Lat-long rows store both the split Lat/Long values and the full text, and have an
            // empty location.
            if(!objselected.contains(wayLatLongStr)){
                WayPointElockPojo pojo = new WayPointElockPojo();
                pojo.setOrderId(mAdapter.getItemCount() + 1);
                pojo.setWayPointsId("");
                pojo.setWaypointName(wayName);
                pojo.setWaypointLocation("");
                pojo.setLat(Lat);
                pojo.setLong(Long);
                pojo.setWayLatLong(wayLatLongStr);
                listData.add(pojo);
                objselected.add(wayLatLongStr);
                linearWaypointData.setVisibility(View.VISIBLE);
                mAdapter.refresh(listData);
            }
            else {
                Snackbar.make(ll_rootlayout, "Already Added WayPoint Location", Snackbar.LENGTH_SHORT).show();
            }
        }


    }

    // Accepts "lat,long" with exactly one comma, latitude in [-90, 90] and longitude in [-180, 180]
    public boolean validateLatLong(String sourcelatLong) {
        // Example: "12.5,77.6" has one comma, two non-empty parts that parse, and both values in
        // range, so it returns true. "12.5,77.6,1" has two commas, ",77" has an empty first part,
        // and "95,10" has a latitude above 90, so each returns false. Double.parseDouble trims
        // surrounding whitespace, so " 12.5, 77.6" parses.
        boolean valid=true;
        int count=countComma(sourcelatLong);
        if (count == 1) {
            int firstComma = sourcelatLong.indexOf(",");
            String firstSubstring = sourcelatLong.substring(0, firstComma);
            String secondSubstring = sourcelatLong.substring(firstComma + 1, sourcelatLong.length());
            if (firstSubstring.length()==0) {
                return false;
            }
            if (secondSubstring.length()==0) {
                return false;
            }
            int endIndex1 = sourcelatLong.length();
            double Lat;
            double Lon;
            try {
                Lat=Double.parseDouble(sourcelatLong.substring(0, sourcelatLong.indexOf(",")));
                Lon=Double.parseDouble(sourcelatLong.substring(sourcelatLong.indexOf(",") + 1, endIndex1));
            } catch (NumberFormatException e) {
                return false;
            }
            if(Lat<-90 || Lat>90){
                return false;
            }
            if(Lon<-180 || Lon>180){
                return false;
            }
        }
        else {
            return false;
        }

        return valid;
    }
    public int countComma(String input) {
        // Each match consumes everything up to and including the next comma, so the match count
        // equals the comma count. "a,b,c" gives 2, and an empty string gives 0.
        Pattern pattern = Pattern.compile("[^,]*,");
        Matcher matcher = pattern.matcher(input);

        int count = 0;
        while (matcher.find()) {
            count++;
        }
        return count;
    }
}
