/*
 * Collects the details of one vehicle trip in a form and posts them as JSON to the trip-creation
 * service. The user's companies come from the stored user details. Choosing a company loads its
 * clients and a set of flags that show or hide the optional fields. The trip type decides whether
 * a SIM number or lock device numbers are asked for and which machine and device suggestion lists
 * are fetched. A Fixed route comes from a downloaded route list. An Adhoc route's source,
 * destination and waypoints come back from the ElockSimMapping activity through request codes 101,
 * 102 and 103. Listener callbacks and AsyncTask results share the state kept in the fields, and
 * the Save button reads that state to check the visible inputs in a fixed order and start the
 * upload; for one company named in the code, a lock-status check can grey out Save until the
 * device numbers are cleared or changed.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.AutoCompleteDeviceAdapter;
import com.ellero.fleetrobo.adapter.AutoCompleteRegAdapter;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.SelectDateFragment;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.elockMapping.ElockSimMapping;
import com.ellero.fleetrobo.pojo.AutoCompleteMachineListPojo;
import com.ellero.fleetrobo.pojo.CompanyPojo;
import com.ellero.fleetrobo.pojo.DestinationElockPojo;
import com.ellero.fleetrobo.pojo.Devicelistpojo;
import com.ellero.fleetrobo.pojo.ElockClientPojo;
import com.ellero.fleetrobo.pojo.ElockDevicePojo;
import com.ellero.fleetrobo.pojo.ElockRouteList;
import com.ellero.fleetrobo.pojo.SourceElockPojo;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;
import com.ellero.fleetrobo.pojo.WayPointElockPojo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.content.Context.MODE_PRIVATE;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * Most fields below hold the form's current state between callbacks. UI listeners and the
 * onPostExecute methods of the inner tasks write them, and the Save handler and the payload
 * builder read them later, so a value set in one callback is only correct as long as nothing else
 * has written it since.
 */
public class CreateTripElockFragment extends Fragment {
    LinearLayout linearRoute,ll_rootlayout;
    ImageView souTick,desTick,wayTick,waypointEdit,sourceAdd,sourceEdit,destinationAdd,destinationEdit;
    ImageView waypointAdd;
    /**
     * Set only from onActivityResult with the object that ElockSimMapping returns. A null source
     * or destination stops an Adhoc save before campareAll runs, and both are set back to null
     * after a successful upload so the next trip starts with no endpoints.
     */
    DestinationElockPojo objDes;
    SourceElockPojo objSource;
    /**
     * Waypoints in the order the picker returned them. Each request-103 result replaces the whole
     * list. For an Adhoc route, each entry is sent with its OrderId in the WayPoint array, and
     * campareAll compares each entry against the source and the destination.
     */
    ArrayList<WayPointElockPojo> objList = new ArrayList<>();
    Context context;
    Button saveBtnSubmit;
    TextView actDate;
    private Calendar calendar;
    private int year, month, day;
    /**
     * The registration field suggests machines from registerationNumberAutoCompletePojoList. Both
     * device fields share one adapter built from devicePojoList, so a primary and a secondary
     * device can be picked from the same list.
     */
    AutoCompleteTextView simEditTxtRegNo,EditTxtDeviceNo,EditTxtSecDeviceNo;
    ImageView closebtn,searchbtn,searchbtn2,closebtn2,searchbtn3,closebtn3,img_logo;
    EditText EditTxtSimNo,EditTxtChaufferName,EditTxtChaufferMobile,EditTxtPermitNo,EditTxtInvoiceNo,
            EditTxtShipmentNo,EditTxtGatePassNo,EditTxtAnnexureNo,EditTxtNetWeight,EditTxtMaterialLoad,EditTxtVehicleType;
    Spinner spinnerCreateTripCompanyName,spinnerCreateTripTransporterName,spinnerCreateTripType,
            spinnerCreateTripClientName,spinnerCreateTripClientName1,spinnerCreateTripClientName2,spinnerCreateRoute,spinnerCreateRouteList;
    HashMap<String, String> hashMapCompany =new HashMap<>();
    /**
     * Maps transporter id text to display name, with key "0" mapped to the placeholder entry. The
     * transporter spinner listener searches it by name, so choosing the placeholder yields id 0,
     * which the Save handler rejects while that spinner is visible.
     */
    HashMap<String, String> hashMapTransporter =new HashMap<>();
    ArrayList<String> transporterList = new ArrayList<>();
    ArrayList<String> clientList = new ArrayList<>();
    ArrayList<String> clientList1 = new ArrayList<>();
    ArrayList<String> clientList2 = new ArrayList<>();
    /**
     * The client records behind all three client spinners. Each spinner listener turns the chosen
     * name back into FK_ClientId by scanning this list, because the spinners themselves hold only
     * plain name strings.
     */
    ArrayList<ElockClientPojo> clientPojoList = new ArrayList<>();
    ArrayList<String> routeList = new ArrayList<>();
    /**
     * Route records that match routeList entry for entry, skipping routeList's leading
     * placeholder. The route spinner listener finds a record by name and, for the name-checked
     * company, uses its StartGeoId as the geofence for the lock-status check.
     */
    ArrayList<ElockRouteList> routePojoList = new ArrayList<>();
    ArrayList<String> deviceList = new ArrayList<>();
    /**
     * Device records from GetDeviceListDataService. Both device item listeners look up the picked
     * "Device" label here to get the numeric device id that goes into the payload.
     */
    ArrayList<ElockDevicePojo> devicePojoList = new ArrayList<>();
    TextView tv_title;
    /**
     * Machine records for the registration suggestions, kept parallel to regList. A picked
     * registration is matched back to its record to fill in the device number, the device id and
     * the machine id.
     */
    ArrayList<AutoCompleteMachineListPojo> registerationNumberAutoCompletePojoList = new ArrayList<>();
    ArrayList<String> regList = new ArrayList();
    AutoCompleteRegAdapter autoCompleteAdapterReg;
    AutoCompleteDeviceAdapter autoCompleteAdapterDev;
    SharedPreferences sharedPreferences ;
    /**
     * LoginType decides the transporter fallback in the payload. FixDeviceNo and FixSecDeviceNo
     * hold the device numbers captured when a route is chosen for the name-checked company, and
     * the status check sends these instead of its constructor arguments when the route type is
     * Fixed.
     */
    String fkCompany_id,LoginType,SecondDeviceNo,FixDeviceNo,FixSecDeviceNo;
    String selectedCompanyId = "";
    /**
     * Every selected id uses 0 to mean that nothing valid is chosen. ClientId and
     * UserTransporterId come from the stored preferences and are used only in the additional-info
     * query and in the transporter fallback.
     */
    int ClientId,UserTransporterId,selectedClientId = 0, selectedTransporterId = 0,selectedRouteId=0,selectedClientId1=0,selectedClientId2 = 0,selectedDeviceId,selectedSecDeviceId;
    /**
     * trip holds "", "Sim", "ELOCK" or "GPS", as set by the trip-type listener, and the same value
     * is sent as the payload "type" and as the machine-list TripType. The text fields are
     * snapshots taken when Save is pressed, and the background payload builder reads these
     * snapshots rather than the views.
     */
    String selectedCompanyName = "" ,selectedClientName = "",selectedClientName1 ="",selectedClientName2 ="",trip ="",userid ="",regNo="",deviceNo="",secDeviceNo="",chaufferName="",chaufferNo="",PermitNo="",PermitDate="";
    String selectedTransportName = "" ,InvoiceNo ="",ShipmentNo="",GatePassNo="" ,AnnexureNo="" ,NetWeight="",MaterialLoad="",VehicleType="";String simNo ="";
    /**
     * routeType holds "", "Fixed" or "Adhoc" from the route-type listener. DeviceNototal and
     * SecondDeviceNo hold the device numbers captured when a source is picked for the name-checked
     * company.
     */
    String routeType = "",DeviceNototal;
    /**
     * The machine behind the chosen registration. Only the registration pick sets it, and clearing
     * the registration or switching to E-Lock resets it to 0. It is sent for ELOCK and GPS trips.
     */
    int machineId = 0;
    /**
     * Preference flag. Together with an ELOCK trip it makes the password-protection box visible
     * and user-editable, unless the name-checked company forces it on.
     */
    boolean checkIsUPExcise;
    CheckBox checkPasswordProtected;
    RelativeLayout relDevLayout,relSecDevLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, so the root element's layout_* attributes are not
        // applied here. The returned view is attached when the fragment is placed in its
        // container.
        View rootView = inflater.inflate(R.layout.create_trip_fragment, null);
        // All setup runs inside this one try block. If anything throws, the stack trace is printed
        // and the view is still returned, with only the listeners registered before the failure in
        // place.
        try {
            this.context = getActivity();
            // The logo and title live in the host activity's layout, not in this fragment's view,
            // so they are looked up from the container's root view. This needs a non-null
            // container.
            img_logo = container.getRootView().findViewById(R.id.img_logo);
            tv_title = container.getRootView().findViewById(R.id.title);
            img_logo.setVisibility(GONE);
            tv_title.setText("Create Trip");
            tv_title.setVisibility(VISIBLE);
            ll_rootlayout = rootView.findViewById(R.id.ll_rootlayout);
            linearRoute = rootView.findViewById(R.id.linearRoute);
            souTick = rootView.findViewById(R.id.souTick);
            desTick = rootView.findViewById(R.id.desTick);
            wayTick = rootView.findViewById(R.id.wayTick);
            sourceAdd = rootView.findViewById(R.id.sourceAdd);
            sourceEdit = rootView.findViewById(R.id.sourceEdit);
            destinationAdd = rootView.findViewById(R.id.destinationAdd);
            destinationEdit = rootView.findViewById(R.id.destinationEdit);
            waypointEdit = rootView.findViewById(R.id.waypointEdit);
            waypointAdd = rootView.findViewById(R.id.waypointAdd);
            saveBtnSubmit = rootView.findViewById(R.id.saveBtnSubmit);
            actDate = rootView.findViewById(R.id.actDate);
            // The permit date label starts at today's date, which is why the date field never
            // needs an emptiness check in the Save handler.
            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH counts from 0, so month + 1 is the printed month. For the first month
            // of the year the label reads day/1/year.
            showDate(year, month + 1, day);
            simEditTxtRegNo = rootView.findViewById(R.id.editTxtRegNo);
            closebtn = rootView.findViewById(R.id.closebtn);
            searchbtn = rootView.findViewById(R.id.searchbtn);
            EditTxtDeviceNo = rootView.findViewById(R.id.EditTxtDeviceNo);
            relDevLayout = rootView.findViewById(R.id.relDevLayout);
            closebtn2 = rootView.findViewById(R.id.closebtn2);
            searchbtn2 = rootView.findViewById(R.id.searchbtn2);

            EditTxtSecDeviceNo = rootView.findViewById(R.id.EditTxtSecDeviceNo);
            relSecDevLayout = rootView.findViewById(R.id.relSecDevLayout);
            closebtn3 = rootView.findViewById(R.id.closebtn3);
            searchbtn3 = rootView.findViewById(R.id.searchbtn3);
            EditTxtSimNo = rootView.findViewById(R.id.EditTxtSimNo);
            EditTxtChaufferName = rootView.findViewById(R.id.EditTxtChaufferName);
            EditTxtChaufferMobile = rootView.findViewById(R.id.EditTxtChaufferMobile);
            EditTxtPermitNo = rootView.findViewById(R.id.EditTxtPermitNo);
            spinnerCreateTripCompanyName = rootView.findViewById(R.id.spinnerCreateTripCompanyName);
            spinnerCreateTripTransporterName = rootView.findViewById(R.id.spinnerCreateTripTransporterName);
            spinnerCreateTripType = rootView.findViewById(R.id.spinnerCreateTripType);
            spinnerCreateTripClientName = rootView.findViewById(R.id.spinnerCreateTripClientName);
            spinnerCreateTripClientName1 = rootView.findViewById(R.id.spinnerCreateTripClientName1);
            spinnerCreateTripClientName2 = rootView.findViewById(R.id.spinnerCreateTripClientName2);
            spinnerCreateRoute = rootView.findViewById(R.id.spinnerCreateRoute);
            spinnerCreateRouteList = rootView.findViewById(R.id.spinnerCreateRouteList);
            EditTxtVehicleType = rootView.findViewById(R.id.EditTxtVehicleType);
            EditTxtMaterialLoad = rootView.findViewById(R.id.EditTxtMaterialLoad);
            EditTxtNetWeight = rootView.findViewById(R.id.EditTxtNetWeight);
            EditTxtAnnexureNo = rootView.findViewById(R.id.EditTxtAnnexureNo);
            EditTxtGatePassNo = rootView.findViewById(R.id.EditTxtGatePassNo);
            EditTxtShipmentNo = rootView.findViewById(R.id.EditTxtShipmentNo);
            EditTxtInvoiceNo = rootView.findViewById(R.id.EditTxtInvoiceNo);
            checkPasswordProtected = rootView.findViewById(R.id.checkPasswordProtected);
            // The trip-type listener below matches these labels by text. "E-Lock" becomes trip
            // "ELOCK", and the placeholder at position 0 sets trip to "", which the Save handler
            // rejects first.
            ArrayList<String> tripTypeList = new ArrayList<>();
              tripTypeList.add("Select Trip Type");
            tripTypeList.add("GPS");
            tripTypeList.add("Sim");
            tripTypeList.add("E-Lock");
            ArrayAdapter adaptertype=  new ArrayAdapter<>(context,android.R.layout.simple_spinner_item, tripTypeList );
            adaptertype.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerCreateTripType.setAdapter(adaptertype);

            // The route-type listener matches "Fixed" and "Adhoc" by text. The placeholder leaves
            // routeType as "", which blocks saving.
            ArrayList<String> routeTypeList = new ArrayList<>();
            routeTypeList.add("Select Route Type");
            routeTypeList.add("Fixed");
            routeTypeList.add("Adhoc");
            ArrayAdapter adapterroute = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, routeTypeList);
            adapterroute.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerCreateRoute.setAdapter(adapterroute);

            // The user id, login type, client id, transporter id and excise flag are read once per
            // view creation. Later queries and the payload use these copies rather than reading
            // the preferences again.
            sharedPreferences = context.getSharedPreferences("FRUser_Details", MODE_PRIVATE);
            userid = sharedPreferences.getString("userId", "");
            LoginType = sharedPreferences.getString("loginType", "");
            ClientId = sharedPreferences.getInt("ClientId", 0);
            UserTransporterId = sharedPreferences.getInt("TransporterId", 0);
            checkIsUPExcise = sharedPreferences.getBoolean("IsUpExciseUser", false);
            // GlobalVariables.userDetailsPojo must already be filled in before this fragment is
            // created. Its company rights list is the only source of selectable companies.
            UserDetailsPojo objuser = GlobalVariables.userDetailsPojo;
            fkCompany_id = objuser.getFk_companyid();
            ArrayList<CompanyPojo> arrCopmanyrights = objuser.getArrCopmanyrights();
            ArrayList<String> companyList = new ArrayList();
            // companyList is built in the same order as arrCopmanyrights, so a spinner position is
            // also an index into the rights list, which the company listener uses to get the id.
            for (int k = 0; k < arrCopmanyrights.size(); k++) {
                hashMapCompany.put(arrCopmanyrights.get(k).getCompanyId(), arrCopmanyrights.get(k).getCompanyName());
                companyList.add(arrCopmanyrights.get(k).getCompanyName());
            }
            ArrayAdapter adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, companyList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerCreateTripCompanyName.setAdapter(adapter);


            // Runs on every company change, including the spinner's automatic first selection
            // after its adapter is set. Each run reloads the clients and the field-visibility
            // flags for the new company.
            spinnerCreateTripCompanyName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String name = (String) parent.getItemAtPosition(position);
                    selectedCompanyName = name;

                    // The company id is taken from the company at the selected position, so
                    // companies that share a name stay apart.
                    selectedCompanyId = arrCopmanyrights.get(position).getCompanyId();
                    // For the one company the code checks by name, password protection is forced:
                    // the box is shown, ticked and locked. The else branch acts only while the box
                    // is locked, which means the user has just left that company; it then unticks
                    // and unlocks the box and shows it only for excise users on an ELOCK trip.
                    if (selectedCompanyName.equalsIgnoreCase("Total Energies")) {
                        checkPasswordProtected.setVisibility(VISIBLE);
                        checkPasswordProtected.setChecked(true);
                        checkPasswordProtected.setEnabled(false);
                    } else if (!checkPasswordProtected.isEnabled()) {
                        checkPasswordProtected.setChecked(false);
                        checkPasswordProtected.setEnabled(true);
                        checkPasswordProtected.setVisibility(checkIsUPExcise && trip.equalsIgnoreCase("ELOCK") ? VISIBLE : GONE);
                    }
                    // The company id is stored as text and parsed here, so it has to be numeric
                    // text. The parsed value picks which client list and flag set callRefreshAll
                    // requests.
                    callRefreshAll(Integer.parseInt(selectedCompanyId ));

                }



                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // The Edit buttons pass the current selection as the "data" extra so the picker can
            // open with it filled in. The request codes send each result back to its own slot: 101
            // for the source, 102 for the destination and 103 for the waypoints.
            sourceEdit.setOnClickListener(view -> {
                Intent intent = new Intent(CreateTripElockFragment.this.context, ElockSimMapping.class);
                intent.putExtra("action", "SOURCE");
                intent.putExtra("sourceEditData", "true");
                intent.putExtra("selectedComapnyId", selectedCompanyId );
                intent.putExtra("selectedComapnyName", selectedCompanyName  );
                intent.putExtra("data", this.objSource);
                startActivityForResult(intent, 101);
            });
            destinationEdit.setOnClickListener(view -> {
                Intent intent = new Intent(CreateTripElockFragment.this.context, ElockSimMapping.class);
                intent.putExtra("action", "DESTINATION");
                intent.putExtra("desEditData", "true");
                intent.putExtra("selectedComapnyId", selectedCompanyId);
                intent.putExtra("selectedComapnyName", selectedCompanyName);
                intent.putExtra("data", this.objDes);
                startActivityForResult(intent, 102);
            });
            waypointEdit.setOnClickListener(view -> {
                Intent intent = new Intent(CreateTripElockFragment.this.context, ElockSimMapping.class);
                intent.putExtra("action", "WAYPOINT");
                intent.putExtra("selectedComapnyId", selectedCompanyId);
                intent.putExtra("selectedComapnyName", selectedCompanyName);
                intent.putExtra("waypointEditData", "true");
                intent.putExtra("data", this.objList);
                startActivityForResult(intent, 103);
            });
            // The Add buttons open the same picker with the same request codes but pass no
            // existing data. onActivityResult disables each Add button after its first result, so
            // later changes go through the matching Edit button.
            sourceAdd.setOnClickListener(view -> {
                Intent intent = new Intent(CreateTripElockFragment.this.context, ElockSimMapping.class);
                intent.putExtra("action", "SOURCE");
                intent.putExtra("selectedComapnyId", selectedCompanyId);
                intent.putExtra("selectedComapnyName", selectedCompanyName);
                startActivityForResult(intent, 101);
            });
            destinationAdd.setOnClickListener(view -> {
                Intent intent = new Intent(CreateTripElockFragment.this.context, ElockSimMapping.class);
                intent.putExtra("action", "DESTINATION");
                intent.putExtra("selectedComapnyId", selectedCompanyId);
                intent.putExtra("selectedComapnyName", selectedCompanyName);
                startActivityForResult(intent, 102);
            });
            waypointAdd.setOnClickListener(view -> {
                Intent intent = new Intent(CreateTripElockFragment.this.context, ElockSimMapping.class);
                intent.putExtra("action", "WAYPOINT");
                intent.putExtra("selectedComapnyId", selectedCompanyId);
                intent.putExtra("selectedComapnyName", selectedCompanyName);
                startActivityForResult(intent, 103);
            });
            // The inputs are copied into fields first, because SaveElockTripCreation builds its
            // payload from those fields on a background thread. After that, the else-if chain
            // shows a single snackbar for the first failed check and stops there.
            saveBtnSubmit.setOnClickListener(view -> {
                regNo = simEditTxtRegNo.getText().toString();
                simNo = EditTxtSimNo.getText().toString();
                deviceNo = EditTxtDeviceNo.getText().toString();
                secDeviceNo =  EditTxtSecDeviceNo.getText().toString();
                chaufferName =  EditTxtChaufferName.getText().toString();
                chaufferNo = EditTxtChaufferMobile.getText().toString();
                PermitNo = EditTxtPermitNo.getText().toString();
                PermitDate = actDate.getText().toString();
                InvoiceNo = EditTxtInvoiceNo.getText().toString();
                ShipmentNo = EditTxtShipmentNo.getText().toString();
                GatePassNo = EditTxtGatePassNo.getText().toString();
                AnnexureNo = EditTxtAnnexureNo.getText().toString();
                NetWeight = EditTxtNetWeight.getText().toString();
                MaterialLoad = EditTxtMaterialLoad.getText().toString();
                VehicleType = EditTxtVehicleType.getText().toString();

                // An empty trip type is rejected before anything else, since the later device and
                // SIM checks depend on it.
                if (trip.equalsIgnoreCase("")) {
                    Snackbar.make(ll_rootlayout, "Please Select Trip Type", Snackbar.LENGTH_SHORT).show();
                }

                else if (regNo.length()==0) {
                    Snackbar.make(ll_rootlayout, "Please Enter Registration No.", Snackbar.LENGTH_SHORT).show();
                }
                else if ( chaufferName.length()==0 && EditTxtChaufferName.getVisibility() == View.VISIBLE) {
                    Snackbar.make(ll_rootlayout, "Please Enter Chauffeur Name", Snackbar.LENGTH_SHORT).show();
                }
                else if (chaufferNo.length()==0 && EditTxtChaufferMobile.getVisibility() == View.VISIBLE) {
                    Snackbar.make(ll_rootlayout, "Please Enter Chauffeur No.", Snackbar.LENGTH_SHORT).show();
                }
                else if (PermitNo.length()==0&& EditTxtPermitNo.getVisibility() == View.VISIBLE) {
                    Snackbar.make(ll_rootlayout, "Please Enter Permit No.", Snackbar.LENGTH_SHORT).show();
                }
                else if (InvoiceNo.length()==0 && EditTxtInvoiceNo.getVisibility() == View.VISIBLE) {
                    Snackbar.make(ll_rootlayout, "Please Enter Invoice No.", Snackbar.LENGTH_SHORT).show();
                }
                else if (ShipmentNo.length()==0 && EditTxtShipmentNo.getVisibility() == View.VISIBLE) {
                    Snackbar.make(ll_rootlayout, "Please Enter Shipment No.", Snackbar.LENGTH_SHORT).show();
                }
                else if (GatePassNo.length()==0 && EditTxtGatePassNo.getVisibility() == View.VISIBLE) {
                    Snackbar.make(ll_rootlayout, "Please Enter Gate Pass No.", Snackbar.LENGTH_SHORT).show();
                }
                else if (AnnexureNo.length()==0 && EditTxtAnnexureNo.getVisibility() == View.VISIBLE) {
                    Snackbar.make(ll_rootlayout, "Please Enter Annexure No.", Snackbar.LENGTH_SHORT).show();
                }
                else if (NetWeight.length()==0 && EditTxtNetWeight.getVisibility() == View.VISIBLE) {
                    Snackbar.make(ll_rootlayout, "Please Enter Net Weight", Snackbar.LENGTH_SHORT).show();
                }
                else if (MaterialLoad.length()==0 && EditTxtMaterialLoad.getVisibility() == View.VISIBLE) {
                    Snackbar.make(ll_rootlayout, "Please Enter Material Loaded", Snackbar.LENGTH_SHORT).show();
                }
                else if (selectedTransporterId == 0 && spinnerCreateTripTransporterName.getVisibility() == View.VISIBLE) {
                    Snackbar.make(ll_rootlayout, "Please Select Transporter Name", Snackbar.LENGTH_SHORT).show();
                }
                else if (selectedClientId2 == 0 && spinnerCreateTripClientName2.getVisibility() == View.VISIBLE) {
                    Snackbar.make(ll_rootlayout, "Please Select Client Name", Snackbar.LENGTH_SHORT).show();
                }
                else if (selectedClientId == 0 && spinnerCreateTripClientName.getVisibility() == View.VISIBLE) {
                    Snackbar.make(ll_rootlayout, "Please Select Consignee Name", Snackbar.LENGTH_SHORT).show();
                }
                else if (selectedClientId1 == 0&& spinnerCreateTripClientName1.getVisibility() == View.VISIBLE) {
                    Snackbar.make(ll_rootlayout, "Please Select Consigner Name", Snackbar.LENGTH_SHORT).show();
                }
                else if (selectedClientName.equalsIgnoreCase(selectedClientName1) && (spinnerCreateTripClientName.getVisibility() == View.VISIBLE || spinnerCreateTripClientName1.getVisibility() == View.VISIBLE)) {
                    Snackbar.make(ll_rootlayout, "Cosignee & Cosigner Can Never Be Same", Snackbar.LENGTH_SHORT).show();
                }
                else if (VehicleType.length()==0 && EditTxtVehicleType.getVisibility() == View.VISIBLE) {
                    Snackbar.make(ll_rootlayout, "Please Enter Vehicle Type", Snackbar.LENGTH_SHORT).show();
                }
                else if (routeType.equalsIgnoreCase( "")) {
                    Snackbar.make(ll_rootlayout, "Please Select Route Type", Snackbar.LENGTH_SHORT).show();
                }
                else if (trip.equalsIgnoreCase("Sim")) {
                    if (simNo.length() == 0) {
                        Snackbar.make(ll_rootlayout, "Please Enter Sim No.", Snackbar.LENGTH_SHORT).show();
                    }

                    else if (routeType.equalsIgnoreCase("Fixed")) {
                        if (selectedRouteId == 0) {
                            Snackbar.make(ll_rootlayout, "Please Select Route Name", Snackbar.LENGTH_SHORT).show();
                        }else {
                            new SaveElockTripCreation(true).execute();
                        }
                    }

                    else  if (routeType.equalsIgnoreCase("Adhoc")) {
                        if (objSource == null) {
                            Snackbar.make(ll_rootlayout, "Please Select Source", Snackbar.LENGTH_SHORT).show();

                        }else if (objDes == null) {
                            Snackbar.make(ll_rootlayout, "Please Select Destination", Snackbar.LENGTH_SHORT).show();
                        }
                        else {
                            campareAll();

                        }

                    }
                }
                else if (trip.equalsIgnoreCase("ELOCK")) {
                    if (deviceNo.length() == 0) {
                        Snackbar.make(ll_rootlayout, "Please Enter Device No.", Snackbar.LENGTH_SHORT).show();
                    }
                   else if (deviceNo.equalsIgnoreCase(secDeviceNo)){
                        Snackbar.make(ll_rootlayout, "Device No. & Secondary Device No. can Never Be Same", Snackbar.LENGTH_SHORT).show();
                    }
                    else if (routeType.equalsIgnoreCase("Fixed")) {
                        if (selectedRouteId == 0) {
                            Snackbar.make(ll_rootlayout, "Please Select Route Name", Snackbar.LENGTH_SHORT).show();
                        }else {
                            new SaveElockTripCreation(true).execute();
                        }
                    }
                    else  if (routeType.equalsIgnoreCase("Adhoc")) {
                        if (objSource == null) {
                            Snackbar.make(ll_rootlayout, "Please Select Source", Snackbar.LENGTH_SHORT).show();
                        }else if (objDes == null) {
                            Snackbar.make(ll_rootlayout, "Please Select Destination", Snackbar.LENGTH_SHORT).show();
                        }
                        else {
                            campareAll();
                        }
                    }
                }else{
                    if (routeType.equalsIgnoreCase("Fixed")) {
                        if (selectedRouteId == 0) {
                            Snackbar.make(ll_rootlayout, "Please Select Route Name", Snackbar.LENGTH_SHORT).show();
                        }else {
                            new SaveElockTripCreation(true).execute();
                        }
                    }
                    else  if (routeType.equalsIgnoreCase("Adhoc")) {
                        if (objSource == null) {
                            Snackbar.make(ll_rootlayout, "Please Select Source", Snackbar.LENGTH_SHORT).show();
                        }else if (objDes == null) {
                            Snackbar.make(ll_rootlayout, "Please Select Destination", Snackbar.LENGTH_SHORT).show();
                        }
                        else {
                            campareAll();
                        }
                    }
                }
            });
            // The date field opens a picker set to today. The chosen date replaces the label text
            // through the ondate callback.
            actDate.setOnClickListener(view -> CreateTripElockFragment.this.showDatePicker());


            // The consignee id is reset to 0 and then found by an exact name match. When names
            // repeat, the last matching client in the list wins. The placeholder matches no client
            // and leaves the id at 0.
            spinnerCreateTripClientName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String name = (String) parent.getItemAtPosition(position);
                    selectedClientName = name;
                    selectedClientId = 0;

                    for (int i = 0; i < clientPojoList.size(); i++) {
                        ElockClientPojo obj = clientPojoList.get(i);
                        String companylistname = obj.getClient_Name();

                        if (companylistname.equals(selectedClientName)) {
                            selectedClientId = obj.getFK_ClientId();
                        }
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Same lookup for the client spinner. Its id is sent as "clientId" in the payload.
            spinnerCreateTripClientName2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String name = (String) parent.getItemAtPosition(position);
                    selectedClientName2 = name;
                    selectedClientId2= 0;

                    for (int i = 0; i < clientPojoList.size(); i++) {
                        ElockClientPojo obj = clientPojoList.get(i);
                        String companylistname = obj.getClient_Name();

                        if (companylistname.equals(selectedClientName2)) {
                            selectedClientId2 = obj.getFK_ClientId();
                        }
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Same lookup for the consignor spinner, whose id is sent as "ConsignorId".
            spinnerCreateTripClientName1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String name = (String) parent.getItemAtPosition(position);
                    selectedClientName1 = name;
                    selectedClientId1 = 0;

                    for (int i = 0; i < clientPojoList.size(); i++) {
                        ElockClientPojo obj = clientPojoList.get(i);
                        String companylistname = obj.getClient_Name();

                        if (companylistname.equals(selectedClientName1)) {
                            selectedClientId1 = obj.getFK_ClientId();
                        }
                    }
                }
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Searches the id-to-name map by name. For example, an entry "12" mapped to "Name A"
            // gives id 12 when "Name A" is picked, and the placeholder gives 0 through key "0". If
            // two transporters share a name, the HashMap's iteration order decides which id is
            // kept.
            spinnerCreateTripTransporterName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String name = (String) parent.getItemAtPosition(position);
                    selectedTransportName = name;
                    selectedTransporterId = 0;

                    for (Map.Entry<String, String> entry : hashMapTransporter.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        if (value.equals(name)) {
                            selectedTransporterId = Integer.parseInt(key);
                        }
                    }
                }
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Clears the registration together with the machine and device ids tied to it. Each
            // trip type then gets back the fields it shows. ELOCK and GPS also fetch the machine
            // list again, and ELOCK the device list, so new suggestions are ready.
            closebtn.setOnClickListener(view -> {
                simEditTxtRegNo.setText("");
                searchbtn.setVisibility(VISIBLE);
                closebtn.setVisibility(GONE);
                machineId = 0;
                selectedDeviceId = 0;
                if(trip.equalsIgnoreCase("Sim")){
                    EditTxtSimNo.setVisibility(VISIBLE);
                    relDevLayout.setVisibility(GONE);
                    relSecDevLayout.setVisibility(GONE);
                    registerationNumberAutoCompletePojoList.clear();
                    regList.clear();
                }else if(trip.equalsIgnoreCase("ELock")){
                    EditTxtSimNo.setVisibility(GONE);
                    searchbtn2.setVisibility(VISIBLE);
                    relDevLayout.setVisibility(VISIBLE);
                    relSecDevLayout.setVisibility(VISIBLE);
                    EditTxtDeviceNo.setEnabled(true);
                    new GetMachineListDataService(Integer.parseInt(selectedCompanyId), false)
                            .execute(new String[0]);
                    new GetDeviceListDataService(Integer.parseInt(selectedCompanyId),  false)
                            .execute(new String[0]);
                }
                else if (trip.equalsIgnoreCase("GPS")){
                    EditTxtSimNo.setVisibility(GONE);
                            relDevLayout.setVisibility(GONE);
                    relSecDevLayout.setVisibility(GONE);
                    new GetMachineListDataService(Integer.parseInt(selectedCompanyId), false)
                            .execute(new String[0]);
                }
                else{
                    EditTxtSimNo.setVisibility(GONE);
                    relDevLayout.setVisibility(GONE);
                    relSecDevLayout.setVisibility(GONE);
                    EditTxtSimNo.setText("");
                    EditTxtDeviceNo.setText("");
                    EditTxtSecDeviceNo.setText("");
                    registerationNumberAutoCompletePojoList.clear();
                    regList.clear();
                }
                // Whatever the trip type, all three number fields end up empty, because a cleared
                // registration leaves no device or SIM number to keep.
                EditTxtDeviceNo.setText("");
                EditTxtSecDeviceNo.setText("");
                EditTxtSimNo.setText("");
            });

            // Clearing the primary device re-enables Save, which a failed status check may have
            // disabled. The route list goes back to its placeholder and is fetched again, so a
            // Fixed route has to be picked again, and for the name-checked company that pick runs
            // the status check again with the new devices.
            closebtn2.setOnClickListener(view -> {
                EditTxtDeviceNo.setText("");
                searchbtn2.setVisibility(VISIBLE);
                closebtn2.setVisibility(GONE);
                selectedDeviceId = 0;
                saveBtnSubmit.setEnabled(true);
                saveBtnSubmit.setBackgroundResource(R.drawable.round_border_curved_filled);
                // The device number captured when the route was picked is emptied so that a later
                // Fixed-route status check does not send it again.
                if (selectedCompanyName.equalsIgnoreCase("Total Energies")){
                    FixDeviceNo = "";
                }
                routeList.clear();
                routeList.add("Select Route Type");
                new GetGetInboundRoutesListDataService(Integer.parseInt(selectedCompanyId), false)
                        .execute(new String[0]);
                new GetDeviceListDataService(Integer.parseInt(selectedCompanyId),  false)
                        .execute(new String[0]);


            });
            // Same as clearing the primary device, but for the secondary device number and its id.
            closebtn3.setOnClickListener(view -> {
                EditTxtSecDeviceNo.setText("");
                searchbtn3.setVisibility(VISIBLE);
                closebtn3.setVisibility(GONE);
                selectedSecDeviceId = 0;
                saveBtnSubmit.setEnabled(true);
                saveBtnSubmit.setBackgroundResource(R.drawable.round_border_curved_filled);
                if (selectedCompanyName.equalsIgnoreCase("Total Energies")){
                    FixSecDeviceNo = "";
                }
                routeList.clear();
                routeList.add("Select Route Type");
                new GetGetInboundRoutesListDataService(Integer.parseInt(selectedCompanyId), false)
                        .execute(new String[0]);
                new GetDeviceListDataService(Integer.parseInt(selectedCompanyId),  false)
                        .execute(new String[0]);
            });

            // Finds the machine record whose registration matches the pick, ignoring case. For GPS
            // and ELOCK trips it shows the device field filled in and locked with that machine's
            // device number and stores the device and machine ids. ELOCK also shows the secondary
            // device field. A Sim trip leaves the device fields alone.
            simEditTxtRegNo.setOnItemClickListener((adapterView, view, position, id) ->{
                String regNoAuto = (String) adapterView.getItemAtPosition(position);
                    for (AutoCompleteMachineListPojo objReg : registerationNumberAutoCompletePojoList) {
                        if (objReg.getRegistrationNo().equalsIgnoreCase(regNoAuto)) {
                            if (trip.equalsIgnoreCase("GPS")){
                                relSecDevLayout.setVisibility(GONE);
                            EditTxtSimNo.setVisibility(GONE);
                            relDevLayout.setVisibility(VISIBLE);
                            EditTxtDeviceNo.setEnabled(false);
                            EditTxtDeviceNo.setText(objReg.getDeviceNo());
                            selectedDeviceId = objReg.getDeviceId();
                            machineId = objReg.getMachineId();
                            searchbtn2.setVisibility(GONE);
                                closebtn2.setVisibility(GONE);
                            }else if (trip.equalsIgnoreCase("ELOCK")){
                                relSecDevLayout.setVisibility(VISIBLE);
                                EditTxtSimNo.setVisibility(GONE);
                                relDevLayout.setVisibility(VISIBLE);
                                EditTxtDeviceNo.setEnabled(false);
                                EditTxtDeviceNo.setText(objReg.getDeviceNo());
                                selectedDeviceId = objReg.getDeviceId();
                                machineId = objReg.getMachineId();
                                searchbtn2.setVisibility(GONE);
                                closebtn2.setVisibility(GONE);
                            }

                        }
                    }
                // The icons switch to the clear state whether or not a record matched, so the
                // clear button can always reset the field.
                closebtn.setVisibility(VISIBLE);
                searchbtn.setVisibility(GONE);


            });
            // Shows a toast on each edit while no trip type is chosen, because the registration
            // suggestions are fetched per trip type.
            simEditTxtRegNo.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if(trip.equalsIgnoreCase("")){
                        Toast.makeText(context, "Please Select Trip Type", Toast.LENGTH_LONG).show();
                    }

                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                public void afterTextChanged(Editable s) {
                }
            });

            // Picking a primary device re-enables Save and looks up the id by the "Device" label
            // shown in the list. The label is compared, not the deviceNo field. If nothing
            // matches, the previous id stays.
            EditTxtDeviceNo.setOnItemClickListener((adapterView, view, position, id) ->{
                String regNoAuto = (String) adapterView.getItemAtPosition(position);
                saveBtnSubmit.setEnabled(true);
                saveBtnSubmit.setBackgroundResource(R.drawable.round_border_curved_filled);
                    for (ElockDevicePojo objReg : devicePojoList) {
                        if (objReg.getDevice().equalsIgnoreCase(regNoAuto)) {
                            selectedDeviceId = objReg.getDeviceId();
                        }
                    }
                closebtn2.setVisibility(VISIBLE);
                searchbtn2.setVisibility(GONE);
            });

            // Picks the secondary device id the same way. Unlike the primary pick, this does not
            // re-enable Save.
            EditTxtSecDeviceNo.setOnItemClickListener((adapterView, view, position, id) ->{
                String SecRegNo = (String) adapterView.getItemAtPosition(position);
                for (ElockDevicePojo objReg : devicePojoList) {
                    if (objReg.getDevice().equalsIgnoreCase(SecRegNo)) {
                        selectedSecDeviceId = objReg.getDeviceId();
                    }
                }
                closebtn3.setVisibility(VISIBLE);
                searchbtn3.setVisibility(GONE);
            });

            // Each branch sets which of the SIM and device fields are visible, empties them, and
            // applies the password-box rule before setting trip, so stale numbers from the
            // previous type are never sent.
            spinnerCreateTripType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String name = (String) parent.getItemAtPosition(position);
                    // A Sim trip shows only the SIM field and empties the registration suggestion
                    // lists. Password protection is shown only when the name-checked company
                    // forces it.
                    if (name.equalsIgnoreCase("Sim")) {
                        EditTxtSimNo.setVisibility(VISIBLE);
                        EditTxtSimNo.setText("");
                        EditTxtDeviceNo.setText("");
                        EditTxtSecDeviceNo.setText("");
                        relDevLayout.setVisibility(GONE);
                        relSecDevLayout.setVisibility(GONE);

                        if (selectedCompanyName.equalsIgnoreCase("Total Energies")){
                            checkPasswordProtected.setVisibility(VISIBLE);
                            checkPasswordProtected.setChecked(true);
                            checkPasswordProtected.setEnabled(false);
                        }else {
                            checkPasswordProtected.setVisibility(GONE);
                        }
                        trip = "Sim";
                        registerationNumberAutoCompletePojoList.clear();
                        regList.clear();
                    }

                    else if (name.equalsIgnoreCase("E-Lock")) {
                        EditTxtSimNo.setVisibility(GONE);
                        searchbtn2.setVisibility(VISIBLE);
                        relDevLayout.setVisibility(VISIBLE);
                        relSecDevLayout.setVisibility(VISIBLE);
                        // Excise users see the box and can change it, unless the name-checked
                        // company forces it on. Other users see it only when it is forced. In the
                        // editable cases the current tick state is kept.
                        if (checkIsUPExcise) {
                            if (selectedCompanyName.equalsIgnoreCase("Total Energies")) {
                                checkPasswordProtected.setVisibility(VISIBLE);
                                checkPasswordProtected.setChecked(true);
                                checkPasswordProtected.setEnabled(false);
                            } else {
                                checkPasswordProtected.setVisibility(VISIBLE);
                                checkPasswordProtected.setEnabled(true);
                            }
                        } else {
                        if (selectedCompanyName.equalsIgnoreCase("Total Energies")){
                            checkPasswordProtected.setVisibility(VISIBLE);
                            checkPasswordProtected.setChecked(true);
                                checkPasswordProtected.setEnabled(false);
                        }else {
                            checkPasswordProtected.setVisibility(GONE);
                            checkPasswordProtected.setEnabled(true);
                        }
                        }
                        EditTxtSimNo.setText("");
                        EditTxtDeviceNo.setText("");
                        EditTxtSecDeviceNo.setText("");
                        EditTxtDeviceNo.setEnabled(true);
                        // The device and machine ids are reset, then trip is set before the
                        // fetches start. GetMachineListDataService reads trip when it builds its
                        // URL, so the query asks for the new type.
                        selectedDeviceId = 0;
                        machineId = 0;
                        trip = "ELOCK";
                        new GetMachineListDataService(Integer.parseInt(selectedCompanyId), false).execute(new String[0]);
                        new GetDeviceListDataService(Integer.parseInt(selectedCompanyId),  false).execute(new String[0]);
                    }
                    else if (name.equalsIgnoreCase("GPS")) {
                        EditTxtSimNo.setVisibility(GONE);
                        relDevLayout.setVisibility(GONE);
                        relSecDevLayout.setVisibility(GONE);
                        if (selectedCompanyName.equalsIgnoreCase("Total Energies")){
                            checkPasswordProtected.setVisibility(VISIBLE);
                            checkPasswordProtected.setChecked(true);
                                checkPasswordProtected.setEnabled(false);
                        }else {
                            checkPasswordProtected.setVisibility(GONE);
                            checkPasswordProtected.setEnabled(true);
                        }
                        EditTxtSimNo.setText("");
                        EditTxtDeviceNo.setText("");
                        EditTxtSecDeviceNo.setText("");
                        // GPS sets trip before fetching as well. Only the machine list is needed,
                        // since a GPS device number comes from the chosen registration.
                        trip = "GPS";
                        new GetMachineListDataService(Integer.parseInt(selectedCompanyId), false).execute(new String[0]);
                    }
                    else {
                        EditTxtSimNo.setVisibility(GONE);
                        relDevLayout.setVisibility(GONE);
                        relSecDevLayout.setVisibility(GONE);

                        if (selectedCompanyName.equalsIgnoreCase("Total Energies")){
                            checkPasswordProtected.setVisibility(VISIBLE);
                            checkPasswordProtected.setChecked(true);
                                checkPasswordProtected.setEnabled(false);
                        }else {
                            checkPasswordProtected.setVisibility(GONE);
                            checkPasswordProtected.setEnabled(true);
                        }
                        EditTxtSimNo.setText("");
                        EditTxtDeviceNo.setText("");
                        EditTxtSecDeviceNo.setText("");
                        trip = "";
                    }
                }
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Each route-type change resets the route id so that a route picked under Fixed is not
            // sent after switching. Fixed fetches the selected company's route list; Adhoc shows
            // the source, destination and waypoint controls instead.
            spinnerCreateRoute.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String name = (String) parent.getItemAtPosition(position);
                    selectedRouteId = 0;
                    if (name.equalsIgnoreCase("Fixed")) {
                        routeType = "Fixed";
                        spinnerCreateRouteList.setVisibility(VISIBLE);
                        linearRoute.setVisibility(GONE);
                        new GetGetInboundRoutesListDataService(Integer.parseInt(selectedCompanyId), false).execute(new String[0]);
                    }
                    else if (name.equalsIgnoreCase("Adhoc")){
                        routeType = "Adhoc";
                        linearRoute.setVisibility(VISIBLE);
                        spinnerCreateRouteList.setVisibility(GONE);
                    }
                    else {
                        routeType = "";
                        spinnerCreateRouteList.setVisibility(GONE);
                        linearRoute.setVisibility(GONE);
                    }
                }
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Route names are matched ignoring case. The placeholder matches no record, so
            // choosing it leaves the route id at 0, which the Save handler rejects for Fixed
            // routes.
            spinnerCreateRouteList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String name = (String) parent.getItemAtPosition(position);
                    UserDetailsPojo objuser = GlobalVariables.userDetailsPojo;
                    selectedRouteId = 0;

                    for (ElockRouteList obj : routePojoList) {
                        if (obj.getRoute_Name().equalsIgnoreCase(name)) {
                            // For the name-checked company, both device fields must be filled
                            // before a route counts. If either is empty, a snackbar names the
                            // missing one and the route list resets after a delay. Otherwise the
                            // route id is stored and the lock status is checked at the route's
                            // start geofence, whose int id is sent as text.
                            if (selectedCompanyName.equalsIgnoreCase("Total Energies")) {
                               FixDeviceNo = EditTxtDeviceNo.getText().toString().trim();
                                FixSecDeviceNo = EditTxtSecDeviceNo.getText().toString().trim();
                                if (FixDeviceNo.isEmpty() && FixSecDeviceNo.isEmpty()) {
                                    Snackbar.make(ll_rootlayout, "Primary & Secondary Device Number can't be Empty", Snackbar.LENGTH_SHORT).show();
                                    DelayClearRoutList();
                                }else if (!FixDeviceNo.isEmpty() && FixSecDeviceNo.isEmpty()) {
                                    Snackbar.make(ll_rootlayout, "Secondary Device Number can't be Empty", Snackbar.LENGTH_SHORT).show();
                                    DelayClearRoutList();
                                }else if (FixDeviceNo.isEmpty() && !FixSecDeviceNo.isEmpty()) {
                                    Snackbar.make(ll_rootlayout, "Primary Device Number can't be Empty", Snackbar.LENGTH_SHORT).show();
                                    DelayClearRoutList();
                                }
                                else {
                                    String sourceGeofence = String.valueOf(obj.getStartGeoId());
                                    selectedRouteId = obj.getRoute_Id();
                                    new GetCheckElockVehicleStatusService(objuser.getFk_companyid(), false, FixDeviceNo, FixSecDeviceNo,
                                            sourceGeofence, selectedRouteId + "").execute(new String[0]);
                                }
                            }
                            else {
                                // Other companies take the route id with no device check.
                                selectedRouteId = obj.getRoute_Id();
                            }
                        }
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            return rootView;
        } catch (Exception e) {
            e.printStackTrace();
            return rootView;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The results of the picker calls started above arrive here. A result is used only with
     * RESULT_OK, so a cancelled pick keeps the earlier selection and the state of its Add and Edit
     * buttons.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("test1", "result2");
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 101) {
                if (resultCode == Activity.RESULT_OK) {
                    // For the name-checked company, picking a source also checks that both device
                    // numbers are filled and then runs the lock-status check at the source's
                    // StartGeoId. Until both are filled, a snackbar names the missing one and the
                    // route list resets after a delay.
                    if (selectedCompanyName.equalsIgnoreCase("Total Energies")){
                        UserDetailsPojo objuser = GlobalVariables.userDetailsPojo;
                        this.objSource = (SourceElockPojo) data.getSerializableExtra("data");
                        souTick.setVisibility(VISIBLE);
                        animationBlink(souTick);
                        sourceEdit.setVisibility(VISIBLE);
                        // The Add button is disabled after the first pick, so changes from then on
                        // go through Edit, which passes the current source back to the picker.
                        sourceAdd.setEnabled(false);
                        DeviceNototal = EditTxtDeviceNo.getText().toString().trim();
                        SecondDeviceNo = EditTxtSecDeviceNo.getText().toString().trim();

                        if (DeviceNototal.isEmpty() && SecondDeviceNo.isEmpty()) {
                            Snackbar.make(ll_rootlayout, "Primary & Secondary Device Number can't be Empty", Snackbar.LENGTH_SHORT).show();
                            DelayClearRoutList();
                        }else if (!DeviceNototal.isEmpty() && SecondDeviceNo.isEmpty()) {
                            Snackbar.make(ll_rootlayout, "Secondary Device Number can't be Empty", Snackbar.LENGTH_SHORT).show();
                            DelayClearRoutList();
                        }else if (DeviceNototal.isEmpty() && !SecondDeviceNo.isEmpty()) {
                            Snackbar.make(ll_rootlayout, "Primary Device Number can't be Empty", Snackbar.LENGTH_SHORT).show();
                            DelayClearRoutList();
                        }
                        else {
                            new GetCheckElockVehicleStatusService(objuser.getFk_companyid(), false, DeviceNototal, SecondDeviceNo,
                                    objSource.getStartGeoId(), selectedRouteId + "").execute(new String[0]);
                        }
                    }
                    else {
                        this.objSource = (SourceElockPojo) data.getSerializableExtra("data");
                        souTick.setVisibility(VISIBLE);
                        animationBlink(souTick);
                        sourceEdit.setVisibility(VISIBLE);
                        sourceAdd.setEnabled(false);
                    }
                }
            } else if (requestCode == 102) {
                if (resultCode == Activity.RESULT_OK) {
                    // The destination pick is stored and marked with a blinking tick. Unlike the
                    // source, it starts no status check.
                    this.objDes = (DestinationElockPojo) data.getSerializableExtra("data");
                    desTick.setVisibility(VISIBLE);
                    animationBlink(desTick);
                    destinationEdit.setVisibility(VISIBLE);
                    destinationAdd.setEnabled(false);
                }
            } else if (requestCode == 103) {
                if (resultCode == Activity.RESULT_OK) {
                    // The old waypoint list is emptied, then the field is pointed at the list
                    // returned in the intent through an unchecked cast.
                    objList.clear();
                    this.objList = (ArrayList) data.getSerializableExtra("data");
                    wayTick.setVisibility(VISIBLE);
                    animationBlink(wayTick);
                    waypointEdit.setVisibility(VISIBLE);
                    waypointAdd.setEnabled(false);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Waits 5000 ms on the main-thread Handler, then empties routeList and fetches the routes
     * again. The new adapter puts the route spinner back on its placeholder, and the route id goes
     * back to 0 with it.
     */
    public void DelayClearRoutList() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                routeList.clear();
                routeList.add("Select Route Type");
                new GetGetInboundRoutesListDataService(Integer.parseInt(selectedCompanyId), false)
                        .execute(new String[0]);
            }}, 5000);
    }

    /**
     * Fades the tick from invisible to fully visible over 600 ms and repeats once, so two fades
     * take 1200 ms in all. setAnimation does not start the animation straight away; it plays when
     * the view next draws, and the visibility change made just before triggers that draw.
     */
    public void animationBlink(ImageView imageTick){
        final Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(600);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(1);
        imageTick.setAnimation(animation);
    }

    public DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
            showDate(arg1, arg2 + 1, arg3);
        }
    };

    /**
     * Writes day/month/year with no zero padding, so one-digit days and months print as a single
     * digit. This text is sent unchanged as permitPassDatetime.
     */
    private void showDate(int year, int month, int day) {
        actDate.setText(new StringBuilder().append(day).append("/").append(month).append("/").append(year));
    }
    /**
     * The picker always opens at today's date rather than the one on the label. Its result goes to
     * the ondate callback, which converts the zero-based month before printing.
     */
    private void showDatePicker() {
        SelectDateFragment date = new SelectDateFragment();
        Calendar calender = Calendar.getInstance();
        Bundle args = new Bundle();
        args.putInt("year", calender.get(Calendar.YEAR));
        args.putInt("month", calender.get(Calendar.MONTH));
        args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);
        date.setCallBack(this.ondate);
        date.show(getFragmentManager(), "Date Picker");
    }

    /**
     * Starts two separate requests for the given company. They can finish in either order, and
     * each one updates its own spinners or field visibility.
     */
    public void callRefreshAll(int selectedCompanyId) {
        new GetClientListDataService(selectedCompanyId, false).execute(new String[0]);
        new GetAdditionalTripInfoDataService(selectedCompanyId, false).execute(new String[0]);

    }
    /**
     * DatePickerDialog reports a zero-based month, so 1 is added before the label is written.
     */
    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int month, int day) {
            showDate(year, month + 1, day);
        }
    };

    // Saves the trip only when neither source nor destination coincides with a waypoint
    public void campareAll() {

        // checkSuccess turns true once a clash is found and a snackbar has been shown. Each phase
        // below runs only if the earlier phases found nothing, so at most one message appears.
        boolean checkSuccess = false;

        if (!checkSuccess) {
            // A source with an empty geofence id is a free location, so it is compared by location
            // text and by lat-long text. Waypoints with empty values are skipped so that an empty
            // field never counts as a match. For example, a source lat-long "A,B" clashes with a
            // waypoint whose WayLatLong is "a,b".
            if (objSource.getStartGeoId().equalsIgnoreCase("")) {
                for (int i = 0; i < objList.size(); i++) {
                    if (objSource.getStartGeoLocation().equalsIgnoreCase( objList.get(i).getWaypointLocation()) && objList.get(i).getWaypointLocation().length() > 0) {
                        checkSuccess = true;
                        Snackbar.make(ll_rootlayout, "Source And Waypoints can Never Be Same", Snackbar.LENGTH_SHORT).show();
                        break;
                    }
                    if (objSource.getStartGeoLatLong().equalsIgnoreCase( objList.get(i).getWayLatLong()) && objList.get(i).getWayLatLong().length() > 0) {
                        checkSuccess = true;
                        Snackbar.make(ll_rootlayout, "Source And Waypoints can Never Be Same", Snackbar.LENGTH_SHORT).show();
                        break;
                    }
                }
            } else {
                // A source with a geofence id is compared only with the waypoint geofence ids,
                // ignoring case.
                for (int i = 0; i < objList.size(); i++) {
                    if (objSource.getStartGeoId().equalsIgnoreCase( objList.get(i).getWayPointsId()) && objList.get(i).getWayPointsId().length() > 0) {
                        checkSuccess = true;
                        Snackbar.make(ll_rootlayout, "Source And Waypoints can Never Be Same", Snackbar.LENGTH_SHORT).show();
                        break;
                    }
                }
            }
        }

        // The destination gets the same two-way comparison, using its end geofence id, location
        // and lat-long.
        if (!checkSuccess) {
            if (objDes.getEndGeoId().equalsIgnoreCase("") ) {
                for (int i = 0; i < objList.size(); i++) {
                    if (objDes.getEndGeoLocation().equalsIgnoreCase( objList.get(i).getWaypointLocation()) && objList.get(i).getWaypointLocation().length() > 0) {
                        checkSuccess = true;
                        Snackbar.make(ll_rootlayout, "Destination And Waypoints can Never Be Same", Snackbar.LENGTH_SHORT).show();
                        break;
                    }

                    if (objDes.getEndGeoLatLong().equalsIgnoreCase( objList.get(i).getWayLatLong()) && objList.get(i).getWayLatLong().length() > 0) {
                        checkSuccess = true;
                        Snackbar.make(ll_rootlayout, "Destination And Waypoints can Never Be Same", Snackbar.LENGTH_SHORT).show();
                        break;
                    }

                }
            } else {
                for (int i = 0; i < objList.size(); i++) {
                    if (objDes.getEndGeoId().equalsIgnoreCase( objList.get(i).getWayPointsId()) && objList.get(i).getWayPointsId().length() > 0) {
                        checkSuccess = true;
                        Snackbar.make(ll_rootlayout, "Destination And Waypoints can Never Be Same", Snackbar.LENGTH_SHORT).show();
                        break;
                    }
                }
            }
        }
        // The upload starts only if neither endpoint matched any waypoint. An empty waypoint list
        // always passes.
        if (!checkSuccess)
        {
            new SaveElockTripCreation(true).execute();
        }
    }
    class DeviceList {

        String FrDeviceNo = DeviceNototal;
        String SecDeviceNo = SecondDeviceNo;


        DeviceList(String frDeviceNo, String secDeviceNo) {
            FrDeviceNo = DeviceNototal;
            SecDeviceNo = SecondDeviceNo;
        }

        ArrayList<DeviceList> list = new ArrayList<>();

    }

    /**
     * Shows a full-width dialog with the given message. It cannot be closed by back or by an
     * outside tap, so only the OK button or the cross closes it. The status check uses it to
     * explain a failure.
     */
    public void showDialog(String message) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Material_Dialog_NoActionBar);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.setTitle(null);
        dialog.setContentView(R.layout.geofencedetails_popup);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ImageView imgCross = (ImageView) dialog.findViewById(R.id.cross);
        TextView updateMessage = dialog.findViewById(R.id.updateMessage);
        Button updateokBtn = dialog.findViewById(R.id.updateokBtn);
        dialog.show();
        updateMessage.setText(message);
        updateokBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

               dialog.dismiss();
            }
        });

        imgCross.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }
    /**
     * Builds the trip JSON from the fields that the Save handler copied and posts it. Every call
     * shown passes true, so a progress dialog covers the upload.
     */
    public class SaveElockTripCreation  extends AsyncTask<String, String, String> {
        boolean showProgress;

        public SaveElockTripCreation( boolean showProgress) {
            this.showProgress = showProgress;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            if (this.showProgress) {
                MyProgressBar.getInstance().showProgressDialog(CreateTripElockFragment.this.context, "", "");
            }
        }

        protected String doInBackground(String... arg0) {
            String DataAddResponse = "";
            String data = "";
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("companyId", selectedCompanyId);
                jsonObj.put("createdBy", userid);
                jsonObj.put("registrationNo", regNo);
                // The checkbox is read here, when the task runs, so the payload sends the box's
                // state at upload time.
                jsonObj.put("PasswordProtected", checkPasswordProtected.isChecked());
                    // The device block depends on trip. ELOCK sends both devices with their ids.
                    // Sim sends the SIM number with zero ids and an empty device number. GPS sends
                    // one device. Any other value adds no type key, but the Save handler has
                    // already rejected an empty trip.
                    if (trip.equalsIgnoreCase("ELOCK")) {
                        jsonObj.put("type", trip);
                        jsonObj.put("machineId", machineId);
                        jsonObj.put("deviceno", deviceNo);
                        jsonObj.put("deviceId", selectedDeviceId);
                        jsonObj.put("secondarydeviceNo", secDeviceNo);
                        jsonObj.put("secondarydeviceId", selectedSecDeviceId);
                    }else if (trip.equalsIgnoreCase("Sim")) {
                        jsonObj.put("type", trip);
                        jsonObj.put("simNo", simNo);
                        jsonObj.put("machineId", 0);
                        jsonObj.put("deviceId", 0);
                        jsonObj.put("deviceno", "");
                    }else if (trip.equalsIgnoreCase("GPS")) {
                    jsonObj.put("type", trip);
                    jsonObj.put("machineId", machineId);
                    jsonObj.put("deviceno", deviceNo);
                    jsonObj.put("deviceId", selectedDeviceId);
                }

                // A transporter login that chose no transporter sends its own stored transporter
                // id. Every other case sends the selected id, which may be 0.
                if (LoginType.equalsIgnoreCase("TRANSPORTER") && selectedTransporterId == 0) {
                    jsonObj.put("transporterId", UserTransporterId);
                } else {
                    jsonObj.put("transporterId", selectedTransporterId);
                }
                // The spinner ids go to fixed keys: the client spinner to "clientId", the first
                // client spinner to "ConsigneeId" and the second to "ConsignorId".
                jsonObj.put("clientId", selectedClientId2);
                jsonObj.put("chauffeurName", chaufferName);
                jsonObj.put("chauffeurMobNo", chaufferNo);
                jsonObj.put("PermitPassnumber", PermitNo);
                jsonObj.put("permitPassDatetime", PermitDate);
                jsonObj.put("AnnexureNo", AnnexureNo);
                jsonObj.put("NetWeight", NetWeight);
                jsonObj.put("GatePassNo", GatePassNo);
                jsonObj.put("LoadedMaterialName", MaterialLoad);
                jsonObj.put("ConsigneeId", selectedClientId);
                jsonObj.put("ConsignorId", selectedClientId1);
                jsonObj.put("VehicleType", VehicleType);

            // The comparison is case-sensitive, which works because the route-type listener only
            // ever stores the exact strings "Fixed" and "Adhoc".
            if (routeType.equals( "Fixed")) {
                jsonObj.put("RouteType", routeType);
                jsonObj.put("RouteId", selectedRouteId);
            }else if(routeType.equals( "Adhoc")) {
                jsonObj.put("RouteType", routeType);
                jsonObj.put("RouteId", 0);

                // The source is sent in one of three forms, tried in this order: a named location
                // with latitude and longitude, then a raw lat-long string, then a geofence id
                // alone.
                if (!objSource.getStartGeoLocation().equals("")) {
                    jsonObj.put("sourceName", objSource.getSourceName());
                    jsonObj.put("startGeoLocation", objSource.getStartGeoLocation());
                    jsonObj.put("startLocLat", objSource.getStartLocLat());
                    jsonObj.put("startLocLon", objSource.getStartLocLon());
                } else if (!objSource.getStartGeoLatLong().equals("")) {
                    jsonObj.put("sourceName", objSource.getSourceName());
                    jsonObj.put("StartGeoLatLong", objSource.getStartGeoLatLong());
                } else {
                    jsonObj.put("StartGeoId", objSource.getStartGeoId());
                }

                // The destination uses the same precedence, under its own key names.
                if (!objDes.getEndGeoLocation().equals("")) {
                    jsonObj.put("DestinationName", objDes.getDestinationName());
                    jsonObj.put("endGeoLocation", objDes.getEndGeoLocation());
                    jsonObj.put("endLocLat", objDes.getEndLocLat());
                    jsonObj.put("endlocLon", objDes.getEndlocLon());
                } else if (!objDes.getEndGeoLatLong().equals("")) {
                    jsonObj.put("DestinationName", objDes.getDestinationName());
                    jsonObj.put("EndGeoLatLong", objDes.getEndGeoLatLong());
                } else {
                    jsonObj.put("EndGeoId", objDes.getEndGeoId());
                }
                // Each waypoint goes out as its geofence id when it has one. Otherwise it goes out
                // as a named location with coordinates or as a lat-long string. Every form carries
                // its OrderId, and array positions follow objList.
                if (objList.size()> 0) {
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < objList.size(); i++) {
                        JSONObject wayObj = new JSONObject();
                        if (objList.get(i).getWayPointsId().equalsIgnoreCase("")) {
                            if (!objList.get(i).getWaypointLocation()
                                    .equalsIgnoreCase("")) {
                                wayObj.put("WaypointName", objList.get(i).getWaypointName());
                                wayObj.put("WaypointLocation", objList.get(i).getWaypointLocation());
                                wayObj.put("WayLocLat", objList.get(i).getLat());
                                wayObj.put("WayLocLon", objList.get(i).getLong());
                                wayObj.put("Order", objList.get(i).getOrderId());
                            } else {
                                wayObj.put("WaypointName", objList.get(i).getWaypointName());
                                wayObj.put("WayLatLong", objList.get(i).getWayLatLong());
                                wayObj.put("Order", objList.get(i).getOrderId());
                            }
                        } else {
                            wayObj.put("WayPointsId", objList.get(i).getWayPointsId());
                            wayObj.put("Order", objList.get(i).getOrderId());
                        }
                        array.put(i, wayObj);
                    }
                    jsonObj.put("WayPoint", array);
                }
            }
                data = jsonObj.toString();
                Log.i("data value", data);
            }catch (JSONException e) {
                e.printStackTrace();
            }
                Log.e(TAG, "data: " + data);
                // Only spaces in the URL are replaced with %20, and any other character is left as
                // it is.
                String url =  GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.ElockTripCreation;
                url = url.replaceAll(" ","%20");
                DataAddResponse = UrlHit.postData(url, data, "text", context);

            Log.i("response submit" , DataAddResponse);
            return DataAddResponse;
        }
        /**
         * The progress dialog is closed before the result is read. A null result is ignored with
         * no message, and a false network flag shows "No network".
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (this.showProgress) {
                MyProgressBar.getInstance().dismissProgressDialog();
            }
            if (GlobalVariables.isNetworkAvail) {
            if (result != null) {
                        try {
                            JSONObject jobj = new JSONObject(result);
                            boolean success = jobj.getBoolean("Result");
                        String message = jobj.getString("Message");
                        // On success, the inputs and the route endpoint markers are reset and the
                        // Add buttons work again. The company, trip-type, route and client
                        // spinners keep their selections for the next trip.
                        if (success) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            objSource = null;
                            objDes = null;
                            objList.clear();
                            simEditTxtRegNo.setText("");
                            EditTxtDeviceNo.setText("");
                            EditTxtSecDeviceNo.setText("");
                            EditTxtSimNo.setText("");
                            EditTxtPermitNo.setText("");
                            EditTxtChaufferName.setText("");
                            EditTxtChaufferMobile.setText("");
                            EditTxtInvoiceNo.setText("");
                            EditTxtShipmentNo.setText("");
                            EditTxtGatePassNo.setText("");
                            EditTxtAnnexureNo.setText("");
                            EditTxtNetWeight.setText("");
                            EditTxtMaterialLoad.setText("");
                            EditTxtVehicleType.setText("");
                            souTick.setVisibility(GONE);
                            desTick.setVisibility(GONE);
                            wayTick.setVisibility(GONE);
                            sourceEdit.setVisibility(GONE);
                            destinationEdit.setVisibility(GONE);
                            waypointEdit.setVisibility(GONE);
                            sourceAdd.setEnabled(true);
                            destinationAdd.setEnabled(true);
                            waypointAdd.setEnabled(true);
                        }else {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }else {
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }

        }
    }
    String TAG = "ContentValues";
    /**
     * Fetches the machines that can be chosen by registration. The query sends an empty
     * RegistrationNo, the stored user id and the trip value read when the task runs.
     */
    public class GetMachineListDataService extends AsyncTask<String, String, String> {
        int companyId;
        boolean showProgress;

        public GetMachineListDataService(int companyId, boolean showProgress) {
            this.companyId = companyId;
            this.showProgress = showProgress;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            if (this.showProgress) {
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }
        }

        protected String doInBackground(String... arg0) {
            SharedPreferences sharedpreferences = CreateTripElockFragment.this.sharedPreferences;
            String userId = sharedpreferences.getString("userId", "");
            UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetMachineListforElock + "CompanyId=" +companyId+"&RegistrationNo=&UserId="+ userId+"&TripType=" +trip;
            url=url.replaceAll(" ","%20");
            return UrlHit.getData(context, url);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (showProgress) {
                MyProgressBar.getInstance().dismissProgressDialog();
            }

            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {
                        JSONObject jobj = new JSONObject(result);
                        boolean success = jobj.getBoolean("Result");
                        // On success both lists are rebuilt. A missing key throws JSONException,
                        // which stops the loop with only the entries parsed so far. The adapter is
                        // replaced only when at least one registration came back.
                        if (success) {
                            JSONArray jarr = jobj.getJSONArray("Data");
                            registerationNumberAutoCompletePojoList.clear();
                            regList.clear();
                            for (int i = 0; i < jarr.length(); i++) {
                                JSONObject jobjresult = jarr.getJSONObject(i);
                                AutoCompleteMachineListPojo objPojo = new AutoCompleteMachineListPojo();
                                objPojo.setDeviceNo(jobjresult.getString("deviceNo"));
                                objPojo.setRegistrationNo(jobjresult.getString("registrationNo"));
                                objPojo.setIMEINo(jobjresult.getString("IMEINo"));
                                objPojo.setDeviceId(jobjresult.getInt("deviceId"));
                                objPojo.setMachineId(jobjresult.getInt("machineId"));
                                objPojo.setModelName(jobjresult.getString("modelName"));
                                objPojo.setSimNo(jobjresult.getString("simNo"));
                                registerationNumberAutoCompletePojoList.add(objPojo);
                                regList.add(jobjresult.getString("registrationNo"));
                            }
                            if (regList.size() > 0) {
                                autoCompleteAdapterReg = new AutoCompleteRegAdapter(context, 0, 0, regList, registerationNumberAutoCompletePojoList);
                                simEditTxtRegNo.setAdapter(autoCompleteAdapterReg);
                            }
                        } else {
                            if (selectedCompanyName.equalsIgnoreCase("Total Energies")) {
                                Log.e("Message", jobj.getString("Message"));
                            }else {
                                Toast.makeText(context, jobj.getString("Message"), Toast.LENGTH_SHORT).show();
                                registerationNumberAutoCompletePojoList.clear();
                                regList.clear();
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
     * Fetches all lock devices for the company, with an empty DeviceNo filter. A missing "Data"
     * array is handled like a failed result: a toast, and both lists emptied.
     */
    public class GetDeviceListDataService extends AsyncTask<String, String, String> {
        int companyId;
        boolean showProgress;

        public GetDeviceListDataService(int companyId, boolean showProgress) {
            this.companyId = companyId;
            this.showProgress = showProgress;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            if (this.showProgress) {
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }
        }

        protected String doInBackground(String... arg0) {
            SharedPreferences sharedpreferences = CreateTripElockFragment.this.sharedPreferences;
            String userId = sharedpreferences.getString("userId", "");
            UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetDeviceforElock + "CompanyId=" +companyId+"&DeviceNo=";
            url=url.replaceAll(" ","%20");
            Log.e(TAG, "response: "+url);
            return UrlHit.getData(context, url);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (showProgress) {
                MyProgressBar.getInstance().dismissProgressDialog();
            }

            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {
                        JSONObject jobj = new JSONObject(result);
                        boolean success = jobj.getBoolean("Result");
                        if (success) {
                            JSONArray jarr = jobj.optJSONArray("Data");
                            if (jarr != null) {
                                devicePojoList.clear();
                                deviceList.clear();
                                for (int i = 0; i < jarr.length(); i++) {
                                    JSONObject jobjresult = jarr.getJSONObject(i);
                                    ElockDevicePojo objPojo = new ElockDevicePojo();
                                    objPojo.setDevice(jobjresult.getString("Device"));
                                    objPojo.setDeviceNo(jobjresult.getString("deviceNo"));
                                    objPojo.setDeviceId(jobjresult.getInt("deviceId"));
                                    devicePojoList.add(objPojo);
                                    deviceList.add(jobjresult.getString("Device"));
                                }
                                if (deviceList.size() > 0) {
                                    // One adapter instance serves both device fields, so both
                                    // fields suggest the same devices.
                                    autoCompleteAdapterDev = new AutoCompleteDeviceAdapter(context, 0, 0, deviceList, devicePojoList);
                                    EditTxtDeviceNo.setAdapter( autoCompleteAdapterDev);
                                    EditTxtSecDeviceNo.setAdapter( autoCompleteAdapterDev);
                                }
                            } else {
                                Toast.makeText(context, jobj.getString("Message"), Toast.LENGTH_SHORT).show();
                                devicePojoList.clear();
                                deviceList.clear();
                            }
                        } else {
                            Toast.makeText(context, jobj.getString("Message"), Toast.LENGTH_SHORT).show();
                            devicePojoList.clear();
                            deviceList.clear();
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
     * Runs only when the additional-info flags ask for a transporter. The map and the list always
     * begin with the placeholder under key "0".
     */
    public class GetTransporterListDataService  extends AsyncTask<String, String, String> {
        int companyId;
        boolean showProgress;

        public GetTransporterListDataService( int companyId, boolean showProgress) {
            this.companyId = companyId;
            this.showProgress = showProgress;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            if (this.showProgress) {
                MyProgressBar.getInstance().showProgressDialog(CreateTripElockFragment.this.context, "", "");
            }
        }

        protected String doInBackground(String... arg0) {
            SharedPreferences sharedpreferences = CreateTripElockFragment.this.sharedPreferences;
            String userId = sharedpreferences.getString("userId", "");
            UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetTransporters + "CompanyId=" + this.companyId;
            url=url.replaceAll(" ","%20");
            return UrlHit.getData(CreateTripElockFragment.this.context, url);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (this.showProgress) {
                MyProgressBar.getInstance().dismissProgressDialog();
            }
            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {
                        JSONObject jobj = new JSONObject(result);
                        boolean success = jobj.getBoolean("Result");
                        if (success) {
                            JSONArray jarr = jobj.getJSONArray("Data");
                            transporterList.clear();
                            hashMapTransporter.clear();
                            hashMapTransporter.put("0", "Select Transporter Name");
                            transporterList.add( "Select Transporter Name");
                            for (int i = 0; i < jarr.length(); i++) {
                                JSONObject jobjresult = jarr.getJSONObject(i);
                                hashMapTransporter.put(String.valueOf(jobjresult.getInt("ID")), jobjresult.getString("Value"));
                                transporterList.add(jobjresult.getString("Value"));
                            }
                        }
                        else {
                                Toast.makeText(CreateTripElockFragment.this.context, jobj.getString("Message"), Toast.LENGTH_SHORT).show();
                                transporterList.clear();
                                hashMapTransporter.clear();
                                hashMapTransporter.put("0", "Select Transporter Name");
                                transporterList.add("Select Transporter Name");
                        }
                        // The spinner gets a new adapter in both outcomes, so it always has at
                        // least the placeholder. The new adapter resets the selection, and the
                        // listener then sets the transporter id back to 0.
                        ArrayAdapter adapter = new ArrayAdapter<>(CreateTripElockFragment.this.context, android
                                .R.layout.simple_spinner_item, transporterList);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerCreateTripTransporterName.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(CreateTripElockFragment.this.context, "No network", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the company's clients for the current user and fills the three spinners from one
     * response. Each spinner has its own placeholder at position 0. A failed result is only
     * logged.
     */
    public class GetClientListDataService  extends AsyncTask<String, String, String> {
        int companyId;
        boolean showProgress;

        public GetClientListDataService( int companyId, boolean showProgress) {
            this.companyId = companyId;
            this.showProgress = showProgress;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            if (this.showProgress) {
                MyProgressBar.getInstance().showProgressDialog(CreateTripElockFragment.this.context, "", "");
            }
        }

        protected String doInBackground(String... arg0) {
            SharedPreferences sharedpreferences = CreateTripElockFragment.this.sharedPreferences;
            String userId = sharedpreferences.getString("userId", "");
            UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetElockClients + "CompanyId=" + this.companyId + "&UserId=" + userId;
            url=url.replaceAll(" ","%20");
            return UrlHit.getData(CreateTripElockFragment.this.context, url);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (this.showProgress) {
                MyProgressBar.getInstance().dismissProgressDialog();
            }
            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {
                        JSONObject jobj = new JSONObject(result);
                        boolean success = jobj.getBoolean("Result");
                        if (success) {
                            JSONArray jarr = jobj.getJSONArray("Data");
                            clientList.clear();
                            clientPojoList.clear();
                            clientList1.clear();
                            clientList2.clear();
                            clientList.add("Select Consignee");
                            clientList1.add("Select Consignor");
                            clientList2.add("Select Client Name");
                            for (int i = 0; i < jarr.length(); i++) {
                                JSONObject jobjresult = jarr.getJSONObject(i);
                                ElockClientPojo clientPoja = new ElockClientPojo();
                                clientPoja.setClient_Code(jobjresult.getString("Client_Code"));
                                clientPoja.setClient_Name(jobjresult.getString("Client_Name"));
                                clientPoja.setFK_ClientId(jobjresult.getInt("FK_ClientId"));
                                clientPojoList.add(clientPoja);
                                clientList.add(jobjresult.getString("Client_Name"));
                                clientList1.add(jobjresult.getString("Client_Name"));
                                clientList2.add(jobjresult.getString("Client_Name"));
                            }
                        } else {
                                Log.e("Meesageslection" , jobj.getString("Message"));
                                clientList.clear();
                                clientList1.clear();
                                clientList2.clear();
                                clientList.add("Select Consignee");
                                clientList1.add("Select Consignor");
                                clientList2.add("Select Client Name");
                        }
                        // Each spinner gets its own adapter over its own list, so the three
                        // placeholders and selections stay apart.
                        ArrayAdapter adapter = new ArrayAdapter<>(CreateTripElockFragment.this.context, android.R.layout.simple_spinner_item, clientList);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerCreateTripClientName.setAdapter(adapter);

                        ArrayAdapter adapter1 = new ArrayAdapter<>(CreateTripElockFragment.this.context, android.R.layout.simple_spinner_item, clientList1);
                        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerCreateTripClientName1.setAdapter(adapter1);

                        ArrayAdapter adapter2 = new ArrayAdapter<>(CreateTripElockFragment.this.context, android.R.layout.simple_spinner_item, clientList2);
                        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerCreateTripClientName2.setAdapter(adapter2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(CreateTripElockFragment.this.context, "No network", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Asks which optional fields the company uses. The query includes the stored client id,
     * transporter id and login type, and only spaces in it are replaced.
     */
    public class GetAdditionalTripInfoDataService   extends AsyncTask<String, String, String> {
        int companyId;
        boolean showProgress;

        public GetAdditionalTripInfoDataService( int companyId, boolean showProgress) {
            this.companyId = companyId;
            this.showProgress = showProgress;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            if (this.showProgress) {
                MyProgressBar.getInstance().showProgressDialog(CreateTripElockFragment.this.context, "", "");
            }
        }

        protected String doInBackground(String... arg0) {
            SharedPreferences sharedpreferences = CreateTripElockFragment.this.sharedPreferences;
            String userId = sharedpreferences.getString("userId", "");
            UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetAdditionalTripInfo +"CompanyId="+ this.companyId + "&ClientId=" + ClientId +"&TransporterId="+ UserTransporterId + "&LoginType="+ LoginType ;
            url=url.replaceAll(" ","%20");
            Log.e(TAG,"response: "+url);
            String response = UrlHit.getData(CreateTripElockFragment.this.context, url);
            Log.e(TAG,"response: "+response);
            return response;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (this.showProgress) {
                MyProgressBar.getInstance().dismissProgressDialog();
            }
            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {
                        JSONObject jobj = new JSONObject(result);
                        boolean success = jobj.getBoolean("Result");
                        if (success) {
                            // optBoolean returns false for a missing or non-boolean flag, so any
                            // flag the server leaves out hides its field. The Save handler skips
                            // hidden fields, and they are sent empty.
                            JSONObject object = jobj.optJSONObject("Data");
                            if (object != null) {
                                if (object.optBoolean("AnnexureNo")) {
                                    EditTxtAnnexureNo.setVisibility(VISIBLE);
                                } else {
                                    EditTxtAnnexureNo.setVisibility(GONE);
                                }
                                if (object.optBoolean("ChauffeurMobile")) {
                                    EditTxtChaufferMobile.setVisibility(VISIBLE);
                                } else {
                                    EditTxtChaufferMobile.setVisibility(GONE);
                                }
                                if (object.optBoolean("ChauffeurName")) {
                                    EditTxtChaufferName.setVisibility(VISIBLE);
                                } else {
                                    EditTxtChaufferName.setVisibility(GONE);
                                }
                                if (object.optBoolean("GatePassNo")) {
                                    EditTxtGatePassNo.setVisibility(VISIBLE);
                                } else {
                                    EditTxtGatePassNo.setVisibility(GONE);
                                }
                                if (object.optBoolean("Client")) {
                                    spinnerCreateTripClientName2.setVisibility(VISIBLE);
                                } else {
                                    spinnerCreateTripClientName2.setVisibility(GONE);
                                }
                                if (object.optBoolean("Consignee")) {
                                    spinnerCreateTripClientName.setVisibility(VISIBLE);
                                } else {
                                    spinnerCreateTripClientName.setVisibility(GONE);
                                }
                                if (object.optBoolean("Consignor")) {
                                    spinnerCreateTripClientName1.setVisibility(VISIBLE);
                                } else {
                                    spinnerCreateTripClientName1.setVisibility(GONE);
                                }
                                if (object.optBoolean("InvoiceNo")) {
                                    EditTxtInvoiceNo.setVisibility(VISIBLE);
                                } else {
                                    EditTxtInvoiceNo.setVisibility(GONE);
                                }
                                if (object.optBoolean("MaterialLoaded")) {
                                    EditTxtMaterialLoad.setVisibility(VISIBLE);
                                } else {
                                    EditTxtMaterialLoad.setVisibility(GONE);
                                }
                                if (object.optBoolean("NetWeight")) {
                                    EditTxtNetWeight.setVisibility(VISIBLE);
                                } else {
                                    EditTxtNetWeight.setVisibility(GONE);
                                }
                                // This flag controls the permit date label, which always holds a
                                // default date and so has no empty check.
                                if (object.optBoolean("PermitPassDate")) {
                                    actDate.setVisibility(VISIBLE);
                                } else {
                                    actDate.setVisibility(GONE);
                                }
                                if (object.optBoolean("PermitPassNo")) {
                                    EditTxtPermitNo.setVisibility(VISIBLE);
                                } else {
                                    EditTxtPermitNo.setVisibility(GONE);
                                }
                                if (object.optBoolean("ShipmentNo")) {
                                    EditTxtShipmentNo.setVisibility(VISIBLE);
                                } else {
                                    EditTxtShipmentNo.setVisibility(GONE);
                                }
                                if (object.optBoolean("VehicleType")) {
                                    EditTxtVehicleType.setVisibility(VISIBLE);
                                } else {
                                    EditTxtVehicleType.setVisibility(GONE);
                                }
                                // Showing the transporter spinner also fetches its list. Hiding it
                                // resets the id to 0, so the payload falls back to the login's
                                // transporter when the login type allows it.
                                if (object.optBoolean("Transporter")) {
                                    spinnerCreateTripTransporterName.setVisibility(VISIBLE);
                                    new  GetTransporterListDataService (Integer.parseInt(selectedCompanyId), false).execute(new String[0]);
                                } else {
                                    spinnerCreateTripTransporterName.setVisibility(GONE);
                                    selectedTransporterId = 0;
                                }
                            }else {
                                Toast.makeText(context, jobj.getString("Message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                        else{
                            Toast.makeText(context, jobj.getString("Message"), Toast.LENGTH_SHORT).show();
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

    // Checks the lock status of the primary and secondary devices at the source geofence
    public class GetCheckElockVehicleStatusService extends AsyncTask<String, String, String> {

        /**
         * The device numbers and source geofence arrive as text. RouteId is stored but is not
         * copied into the request body.
         */
        String companyId,SecondDevice,DeviceNo,SourceGeoId,RouteId;
        boolean showProgress;

        public GetCheckElockVehicleStatusService(String companyId, boolean showProgress, String DeviceNo, String SecondDevice, String SourceGeoId, String RouteId) {
            this.companyId = companyId;
            this.SecondDevice = SecondDevice;
            this.DeviceNo = DeviceNo;
            this.SourceGeoId = SourceGeoId;
            this.RouteId = RouteId;
            this.showProgress = showProgress;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            if (this.showProgress) {
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }
        }

        /**
         * For Fixed routes the request sends FixDeviceNo and FixSecDeviceNo, the numbers captured
         * when the route was picked. Adhoc checks send the constructor's numbers. Gson turns the
         * Devicelistpojo into the JSON body, with RouteId as an empty string.
         */
        protected String doInBackground(String... arg0) {
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetGeofenceDetailsForLockUnlockStatusCheck;
            JSONObject dataObj = new JSONObject();
            ArrayList<Object> deviceNos = new ArrayList<>();
            if(routeType.equals( "Fixed")) {
                deviceNos.add(FixDeviceNo);
                deviceNos.add(FixSecDeviceNo);
            }else {
                deviceNos.add(DeviceNo);
                deviceNos.add(SecondDevice);
            }
            Devicelistpojo devicelistpojo = new Devicelistpojo();
            devicelistpojo.CompanyId = companyId;
            devicelistpojo.SourceGeoId = this.SourceGeoId;
            devicelistpojo.RouteId = "";
            devicelistpojo.DeviceNo = deviceNos;
            Gson gson = new Gson();
            String json = gson.toJson(devicelistpojo);
            url=url.replaceAll(" ","%20");
            String response = UrlHit.postData(url, json, "json", context);
            Log.e(TAG, "GetGeofenceDetailsForLockUnlockStatusCheck: "+response);
            return response;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (this.showProgress) {
                MyProgressBar.getInstance().dismissProgressDialog();
            }

            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {
                        JSONObject jobj = new JSONObject(result);
                        String message = jobj.getString("Message");
                        boolean success = jobj.getBoolean("Result");
                        // A failed check shows the server's message in the dialog and greys out
                        // Save. Clearing either device field or picking a primary device enables
                        // Save again.
                        if (success) {
                                String title = jobj.getString("Message");
                        } else {
                            showDialog(message);
                            saveBtnSubmit.setEnabled(false);
                            saveBtnSubmit.setBackgroundColor(getResources().getColor(R.color.gray));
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
     * Fetches the company's routes for the Fixed-route spinner. Each route's id, name and start
     * geofence are kept in routePojoList.
     */
    public class GetGetInboundRoutesListDataService extends AsyncTask<String, String, String> {
        int companyId;
        boolean showProgress;

        public GetGetInboundRoutesListDataService(int companyId, boolean showProgress) {
            this.companyId = companyId;
            this.showProgress = showProgress;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            if (this.showProgress) {
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }
        }

        protected String doInBackground(String... arg0) {
            SharedPreferences sharedpreferences = CreateTripElockFragment.this.sharedPreferences;
            String userId = sharedpreferences.getString("userId", "");
            UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetInboundRoutesForDropdown +"CompanyId="+ companyId ;
            url=url.replaceAll(" ","%20");
            String response = UrlHit.getData(context, url);
            Log.e(TAG, "GetGetInboundRoutesListDataService: "+response);
            return response;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (this.showProgress) {
                MyProgressBar.getInstance().dismissProgressDialog();
            }

            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {
                        JSONObject jobj = new JSONObject(result);
                        boolean success = jobj.getBoolean("Result");
                        if (success) {
                            // getJSONArray and getInt throw if a key is missing, and the catch
                            // below then leaves the spinner's adapter unchanged.
                            JSONArray jarr = jobj.getJSONArray("Data");
                            routePojoList.clear();
                            routeList.clear();
                            routeList.add( "Select Route Type");
                            for (int i = 0; i < jarr.length(); i++) {
                                JSONObject jobjresult = jarr.getJSONObject(i);
                                ElockRouteList routPojo = new ElockRouteList();
                                routPojo.setRoute_Id(jobjresult.getInt("Route_Id"));
                                routPojo.setCompanyName(jobjresult.getString("CompanyName"));
                                routPojo.setRoute_Name(jobjresult.getString("Route_Name"));
                                routPojo.setRoute_No(jobjresult.getString("Route_No"));
                                routPojo.setRoute_Type(jobjresult.getString("Route_Type"));
                                routPojo.setStartGeoAddress(jobjresult.getString("StartGeoAddress"));
                                routPojo.setEndGeoId(jobjresult.getInt("EndGeoId"));
                                routPojo.setStartGeoId(jobjresult.getInt("StartGeoId"));
                                routePojoList.add(routPojo);
                                routeList.add(jobjresult.getString("Route_Name"));
                            }
                        } else {
                            routePojoList.clear();
                            routeList.clear();
                            routeList.add("Select Route Type");
                        }
                        // The placeholder is always added above, so this condition holds and the
                        // spinner always gets a new adapter, which also puts it back on the
                        // placeholder.
                        if (routeList.size() > 0) {
                            ArrayAdapter adapter = new ArrayAdapter<>(context, android
                                    .R.layout.simple_spinner_item, routeList);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinnerCreateRouteList.setAdapter(adapter);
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
