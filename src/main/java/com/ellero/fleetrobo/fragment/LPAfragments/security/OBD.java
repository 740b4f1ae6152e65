/*
 * Collects material dispatch entries for one vehicle. Typing at least two characters of a
 * registration number fetches matching registrations into the autocomplete, and picking one
 * fetches that vehicle's point and material lists. Each tap on the add-more text appends a row
 * with point, material and unit spinners and a quantity box, but only once every existing row is
 * filled in; picking a material fetches units for that row alone. Submit turns every row into a
 * JSON entry, mapping selected names back to ids, and posts them with the registration and process
 * type. The four row lists stay index-aligned, and a registration lookup that returns entries
 * clears them together with the rows.
 */
package com.ellero.fleetrobo.fragment.LPAfragments.security;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.NothingSelectedSpinnerAdapter;
import com.ellero.fleetrobo.adapter.RegNumberAutocompleteAdapter;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class OBD extends Fragment {

    /**
     * Holds the most recently inflated row layout; addMoreFun reuses it for each row, while
     * onCreateView uses its own local instead.
     */
    private View view;
    AutoCompleteTextView autoCompleteRegNo;
    ImageButton deleteact;
    Context context;
    /**
     * Registration chosen from the dropdown. It is sent on submit, used by getpoints to build its
     * URL, and compared with lookup results to pick processType. It becomes empty when the picked
     * item's text is empty.
     */
    String selectedRegNo;
    /**
     * Suggestions from the latest registration lookup; the lookup clears it before refilling it,
     * and it backs the autocomplete adapter.
     */
    ArrayList<String> registerationNumberArrList = new ArrayList<>();
    ArrayList<String> selectedRegList = new ArrayList<>();
    RegNumberAutocompleteAdapter autoCompleteAdapter;
    TextView tv_title;
    ImageView closebtn;
    /**
     * Never changed here, so addMoreFun(count + 1) always receives 1 and adds exactly one row per
     * tap.
     */
    private int count =0;
    Boolean checkindex;

    /**
     * Views of the most recently built row; they are reassigned for each new row, so they always
     * refer to the last one.
     */
    Spinner meterialspin,unitsspin,pointspin;
    /**
     * pointid, meterialid and unitId hold the id from the latest pick in any row, not per row.
     */
    String pointid;
    String meterialid;
    String unitId;
    TextView selectreg,selectunittemp;
    String quantitystr;
    JSONArray detailsarray;
    /**
     * Collects one dispatch entry per row when submit is tapped. It is reset on creation, on each
     * submit and whenever a lookup returns results.
     */
    JSONArray mainarray = new JSONArray();
    /**
     * Detail text of the lookup entry whose value equals selectedRegNo. It stays null until such a
     * lookup result arrives, and submit sends whatever it holds.
     */
    String processType;
    SharedPreferences sharedPreferences;
    JSONArray unitslistarray;
    JSONArray meteriallistarray;
    /**
     * Point list from getpoints. addMoreFun requires it to be non-null; a registration lookup with
     * entries replaces it with an empty array, which still passes that check but yields a spinner
     * with no points.
     */
    JSONArray pointslistarray;
    /**
     * Material names and ids as parallel lists, so index j of one matches index j of the other.
     * They are recreated empty before each new row and refilled by addMoreFun from
     * meteriallistarray.
     */
    List<String> meterialnamearray = new ArrayList<>();
    List<String> meterialidarray = new ArrayList<>();


    /**
     * Same parallel layout for points, built from pointslistarray.
     */
    List<String> pointnamearray = new ArrayList<>();
    List<String> pointidarray = new ArrayList<>();

    /**
     * Unit names and ids of the last getunits result. The add-more handler empties them, so a new
     * row starts with an empty unit spinner and its placeholder text shown.
     */
    List<String> unitarray = new ArrayList<>();
    List<String> unitidarray = new ArrayList<>();
    /**
     * Row counter used for the row label and view ids. Because it is static, every instance of
     * this fragment shares it. It is reset to 0 by each lookup with entries and whenever
     * addMoreFun refuses to add a row.
     */
    private static int total_count ;

    /**
     * One entry per row, in the order rows were added; index i in each of the four lists refers to
     * the same row, which both validation and submit depend on.
     */
    List<EditText> allEds = new ArrayList<>();
    List<Spinner> allpointsEds = new ArrayList<>();
    List<Spinner> allmeterialEds = new ArrayList<>();
    List<Spinner> allunitsEds = new ArrayList<>();


    /**
     * Offsets added to total_count to build row view ids, e.g. the third row gets 103, 203, 303
     * and 403. Rows are reached through the four lists, not by these ids.
     */
    private final int ID_FOR_EDITTEXT = 100;
    private final int ID_FOR_pointspinner = 200;
    private final int ID_FOR_meterialspinner = 300;
    private final int ID_FOR_unitspinner = 400;



    /**
     * Container that row layouts are added to; each lookup with entries clears it.
     */
    private LinearLayout parentLayout;
    LinearLayout ll_rootlayout;
    private NestedScrollView scrollView;
    TextView text_addmore;

    public OBD() {
        // Required empty public constructor
    }

    /**
     * True only after a registration is picked from the dropdown. Typing fewer than two characters
     * clears it, and addMoreFun adds nothing while it is false.
     */
    boolean dropdowncheckvalue = false;
    /**
     * Inflater given to onCreateView, kept so addMoreFun can inflate rows later.
     */
    private LayoutInflater layoutInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the root's own layout_ attributes are not applied here.
        View view = inflater.inflate(R.layout.fragment_obd, null);
        // Any exception during setup is only printed; the view is still returned, possibly with
        // some listeners not attached.
        try {
            context = getActivity();
            // The title is looked up from the container's root view, the hosting layout, not this
            // fragment's layout; a null container throws here and falls into the catch.
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            tv_title.setText(getResources().getString(R.string.EnterOBD));
            tv_title.setVisibility(View.VISIBLE);
            // Preferences read later by the registration lookup.
            sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);
            autoCompleteRegNo = (AutoCompleteTextView) view.findViewById(R.id.autoCompregisteration_number);
            selectreg = (TextView) view.findViewById(R.id.selectreg);
            ll_rootlayout = (LinearLayout) view.findViewById(R.id.ll_rootlayout);
            scrollView = (NestedScrollView) view.findViewById(R.id.scrView);
            text_addmore  = (TextView) view.findViewById(R.id.text_addmore);
            Button btn_sumbit  = (Button) view.findViewById(R.id.btn_submit);
            parentLayout = (LinearLayout) view.findViewById(R.id.layout_parent);
            layoutInflater = inflater;
            selectreg.setVisibility(View.VISIBLE);
            checkindex = false;
            mainarray = new JSONArray();
            // Adds a row only when every existing row is complete. The checks run in the order
            // quantity, point, material, unit, and the first failure shows its toast and stops.
            text_addmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        for (int i = 0; i < allEds.size();i++){

                            if (TextUtils.isEmpty(allEds.get(i).getText().toString())){
                                Toast.makeText(context,"Please add quantity",Toast.LENGTH_SHORT).show();
                                return;
                            }

                        }

                        for (int i = 0; i < allpointsEds.size();i++){

                            if (allpointsEds.get(i)==null || allpointsEds.get(i).getSelectedItem()==null){
                                Toast.makeText(context,"Please Select point",Toast.LENGTH_SHORT).show();
                                return;
                            }

                        }

                        for (int i = 0; i < allmeterialEds.size();i++){

                            if (allmeterialEds.get(i)==null || allmeterialEds.get(i).getSelectedItem()==null){
                                Toast.makeText(context,"Please Select Material",Toast.LENGTH_SHORT).show();
                                return;
                            }

                        }

                        for (int i = 0; i < allunitsEds.size();i++){

                            if (allunitsEds.get(i)==null || allunitsEds.get(i).getSelectedItem()==null){
                                Toast.makeText(context,"Please Select Unit",Toast.LENGTH_SHORT).show();
                                return;
                            }

                        }


                        // The counter is bumped before addMoreFun runs, so the new row carries the
                        // new value; e.g. the first tap after a lookup gives "Point 1" and ids
                        // 101, 201, 301 and 401.
                        total_count++;
                        // Fresh lists are needed because addMoreFun appends to them; without this
                        // each new spinner would repeat earlier entries. Rows already shown keep
                        // the old list objects in their adapters.
                        meterialnamearray = new ArrayList<>();
                        pointnamearray = new ArrayList<>();
                        meterialidarray = new ArrayList<>();
                        pointidarray = new ArrayList<>();
                        // Emptying the unit lists makes the new row show no units until a material
                        // is picked.
                        unitarray = new ArrayList<>();
                        unitidarray = new ArrayList<>();
                        unitslistarray = new JSONArray();

                        // count is 0 here, so this always asks for one row.
                        addMoreFun(count+1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Every edit hides the registration hint, and each text of two or more characters
            // starts a new suggestion lookup.
            autoCompleteRegNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    selectreg.setVisibility(View.INVISIBLE);

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // E.g. typing A then B sends a lookup for "AB" only; going back to a single
                    // character instead clears the selected-registration flag, so rows cannot be
                    // added.
                    if (s.toString().length() >= 2) {
                        new HitFillAutoCompleteRegNo(s.toString(), false, GlobalVariables.userDetailsPojo.getFk_companyid()).execute();
                    } else {
                        dropdowncheckvalue = false;

                    }


                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Picking a suggestion disables add-more until getpoints answers, marks a registration
            // as chosen and loads that vehicle's points and materials.
            autoCompleteRegNo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // An empty picked text clears selectedRegNo and skips the point fetch.
                    if (adapterView.getItemAtPosition(i).toString().length() > 0) {
                        text_addmore.setEnabled(false);
                        dropdowncheckvalue = true;
                        hideKeyboard(getActivity());
                        selectedRegNo = autoCompleteRegNo.getText().toString();
                        // setText fires the text watcher again, so another lookup runs with
                        // selectedRegNo already set; that lookup is where processType gets
                        // matched, and its entries also clear any rows.
                        autoCompleteRegNo.setText(selectedRegNo.toString());
                        new getpoints(selectedRegNo, GlobalVariables.userDetailsPojo.getFk_companyid(), true).execute();

                    } else {
                        selectedRegNo = "";
                    }
                }
            });

            // Runs the same four checks as add-more, then builds one entry per row and posts them.
            btn_sumbit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < allEds.size();i++){

                        if (TextUtils.isEmpty(allEds.get(i).getText().toString())){
                            Toast.makeText(context,"Please add quantity",Toast.LENGTH_SHORT).show();
                            return;
                        }

                    }

                    for (int i = 0; i < allpointsEds.size();i++){

                        if (allpointsEds.get(i)==null || allpointsEds.get(i).getSelectedItem()==null){
                            Toast.makeText(context,"Please Select point",Toast.LENGTH_SHORT).show();
                            return;
                        }

                    }

                    for (int i = 0; i < allmeterialEds.size();i++){

                        if (allmeterialEds.get(i)==null || allmeterialEds.get(i).getSelectedItem()==null){
                            Toast.makeText(context,"Please Select Material",Toast.LENGTH_SHORT).show();
                            return;
                        }

                    }

                    for (int i = 0; i < allunitsEds.size();i++){

                        if (allunitsEds.get(i)==null || allunitsEds.get(i).getSelectedItem()==null){
                            Toast.makeText(context,"Please Select Unit",Toast.LENGTH_SHORT).show();
                            return;
                        }

                    }

                    // Rebuilt from scratch so that repeated taps do not send earlier entries
                    // twice.
                    mainarray = new JSONArray();
                    for (int i = 0; i < allunitsEds.size();i++){
                        JSONObject jsonObject = new JSONObject();
                        String pointstr;
                        String materialstr;
                        String unitstr;
                        // A point or material id stays 0 when the selected name is not found in the lookup lists,
                        // and that 0 is sent.
                        int pointnamearraystr = 0 ;
                        int meterialnamearraystr = 0 ;
                        int unitarraystr = 0;


                        // Every row reaching here passed the null checks above, so getSelectedItem
                        // returns an item.
                        pointstr = allpointsEds.get(i).getSelectedItem().toString();
                        materialstr = allmeterialEds.get(i).getSelectedItem().toString();
                        unitstr = allunitsEds.get(i).getSelectedItem().toString();


                        // Name-to-id lookup over the parallel lists. The == test compares
                        // references, so a match needs the very String object stored in
                        // pointnamearray.
                        for (int j = 0; j< pointnamearray.size();j++){
                            if (pointstr==pointnamearray.get(j).toString()){
                                pointnamearraystr = Integer.parseInt(pointidarray.get(j).toString());
                            }

                        }

                        // Same reference-based lookup for materials.
                        for (int j = 0; j< meterialnamearray.size();j++){
                            if (materialstr==meterialnamearray.get(j).toString()){
                                meterialnamearraystr = Integer.parseInt(meterialidarray.get(j).toString());
                            }

                        }

                        // each unit spinner keeps the ids of the units it lists (set with them in getunits)
                        unitarraystr = Integer.parseInt(((List<String>) allunitsEds.get(i).getTag()).get(allunitsEds.get(i).getSelectedItemPosition() - 1));
                        // Quantity is sent as the typed text, not as a number.
                        quantitystr = allEds.get(i).getText().toString();

                        try {
                            jsonObject.put("pointId", pointnamearraystr);
                            jsonObject.put("materialId", meterialnamearraystr);
                            jsonObject.put("unitId", unitarraystr);
                            jsonObject.put("quantity",quantitystr);
                            mainarray.put(jsonObject);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }




                    }

                    // Posts only when at least one row exists; with no rows, submit does nothing.
                    if (mainarray.length()>0){
                        new submitservice( GlobalVariables.userDetailsPojo.getFk_companyid(),selectedRegNo, GlobalVariables.userDetailsPojo.getUserid(),processType,true).execute();

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Builds count rows into parentLayout, each with its own listeners, and appends each row's
     * views to the four row lists. Unless a registration has been picked and point data exists, it
     * only resets the counter and shows an alert.
     */
    private void addMoreFun(int count) throws JSONException {
        if (pointslistarray != null && dropdowncheckvalue == true) {
            for (int i = 0; i < count; i++) {
                // The inflated root is stored in the view field, replacing the previous row's.
                view = layoutInflater.inflate(R.layout.childnew, parentLayout, false);

                LinearLayout childview = (LinearLayout) view.findViewById(R.id.child_view);
                TextView text_point = (TextView) view.findViewById(R.id.text_point);
                edt_qty = (EditText) view.findViewById(R.id.edt_qty);
                pointspin= view.findViewById(R.id.pointspinner);
                meterialspin = view.findViewById(R.id.meterialspinner);
                unitsspin = view.findViewById(R.id.unitpinner);
                selectunittemp = view.findViewById(R.id.selectunittemp);


                if (pointslistarray != null) {

                    // Appends every point to the name and id lists; the add-more handler empties
                    // them first, so each spinner lists each point once.
                    for (int iCounter = 0; iCounter < pointslistarray.length(); ++iCounter) {
                        JSONObject pnt = (JSONObject) pointslistarray.get(iCounter);
                        pointnamearray.add(pnt.getString("point"));
                        int pointid1 = pnt.getInt("pointId");
                        pointidarray.add(String.valueOf(pointid1));

                    }

                    ArrayAdapter<String> adp1 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, pointnamearray);
                    adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // The listeners treat position 0 as the placeholder and skip it, and submit
                    // subtracts one from the unit position to index the id list.
                    pointspin.setAdapter(new NothingSelectedSpinnerAdapter(adp1, R.layout.point, context));

                }


                if (meteriallistarray != null) {

                    for (int iCounter = 0; iCounter < meteriallistarray.length(); ++iCounter) {
                        JSONObject mat = (JSONObject) meteriallistarray.get(iCounter);
                        meterialnamearray.add(mat.getString("material"));
                        int meterialid1 = mat.getInt("materialId");

                        meterialidarray.add(String.valueOf(meterialid1));

                    }

                    ArrayAdapter<String> adp1 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, meterialnamearray);
                    adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    meterialspin.setAdapter(new NothingSelectedSpinnerAdapter(adp1, R.layout.meterial, context));
                    meterialspin.setSelection(0);

                }

                // unitarray was just emptied by the add-more handler, so this normally shows the
                // placeholder text.
                if (unitarray.size() >0){
                    selectunittemp.setVisibility(View.INVISIBLE);
                }else {

                    selectunittemp.setVisibility(View.VISIBLE);
                }



                // The unit spinner starts on the current unitarray; getunits later gives this row
                // its own adapter and id list.
                ArrayAdapter<String> adp2 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, unitarray);
                adp2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                unitsspin.setAdapter(new NothingSelectedSpinnerAdapter(adp2, R.layout.unit, context));
                meterialspin.setSelection(0);


            // A view that already has a parent cannot be added to another ViewGroup, so child_view
            // is detached from the inflated root first.
            if (childview.getParent() != null) {
                ((ViewGroup) childview.getParent()).removeView(childview);
            }
                // i is always 0 because one row is built per call, so the third row gets the label
                // "Point 3" and the id 3.
                text_point.setText("Point " + total_count);

                text_point.setId(total_count + i);
                edt_qty.setId(total_count + ID_FOR_EDITTEXT);

                // Each view is added to its list in the same order, keeping index i pointing at
                // one row across all four lists.
                allEds.add(edt_qty);

                pointspin.setId(total_count + ID_FOR_pointspinner);

                allpointsEds.add(pointspin);

                meterialspin.setId(total_count + ID_FOR_meterialspinner);

                allmeterialEds.add(meterialspin);

                unitsspin.setId(total_count + ID_FOR_unitspinner);

                allunitsEds.add(unitsspin);


                parentLayout.addView(childview);

                // The fields unitsspin and selectunittemp are overwritten by the next row, so
                // these final copies keep this row's material listener fetching units into this
                // row.
                final Spinner rowunitsspin = unitsspin;
                final TextView rowselectunittemp = selectunittemp;
                // Stores the picked point's id in the shared pointid field; submit does not read
                // it and looks the ids up again itself.
                pointspin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        if (arg2 != 0) {


                            String pointstr = arg0.getItemAtPosition(arg2).toString();

                            for (int i = 0; i < pointnamearray.size(); i++) {
                                if (pointstr == pointnamearray.get(i).toString()) {
                                    pointid = pointidarray.get(i).toString();
                                    return;
                                }
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });

                // Picking a material stores its id and fetches units for this row only; reference
                // equality again decides the match.
                meterialspin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        if (arg2 != 0) {

                            String meterialstr = arg0.getItemAtPosition(arg2).toString();

                            for (int i = 0; i < meterialnamearray.size(); i++) {
                                if (meterialstr == meterialnamearray.get(i).toString()) {
                                    meterialid = meterialidarray.get(i).toString();
                                    new getunits(meterialid, rowunitsspin, rowselectunittemp).execute();
                                    return;
                                }
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });

                // Records the id for the picked unit name in unitId; submit reads ids from the
                // spinner's tag instead.
                unitsspin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                        if (arg2 != 0) {


                            String unitstr = arg0.getItemAtPosition(arg2).toString();

                            // An empty unit name rebuilds the adapter on the unitsspin field,
                            // which refers to the most recently added row's spinner.
                            if (unitstr.equals("")) {
                                ArrayAdapter<String> adp2 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, unitarray);
                                adp2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                unitsspin.setAdapter(new NothingSelectedSpinnerAdapter(adp2, R.layout.unit, context));
                                meterialspin.setSelection(0);

                            } else {
                                for (int i = 0; i < unitarray.size(); i++) {
                                    if (unitstr == unitarray.get(i).toString()) {
                                        unitId = unitidarray.get(i).toString();
                                    }
                                }
                            }

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
            }
        }else {


            // Reset so the next successful add starts again at "Point 1"; the caller had already
            // incremented it.
            total_count = 0;

            new AlertDialog.Builder(context)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Alert")
                    .setMessage("Please Select Registration No.")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }

                    }).show();
        }
    }


    /**
     * Hides the soft keyboard for the view holding focus; does nothing when no view has focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();

        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Quantity box of the most recently built row; each row's box is also kept in allEds.
     */
    private EditText edt_qty;
    /**
     * Posts mainarray as dispatchList together with the company, registration, creating user and
     * process type, then shows the server's Message.
     */
    class submitservice extends AsyncTask<String,String,String> {
        String registrationNo;
        boolean isLoader;
        String companyId;
        String createdBy,processType;

        public submitservice(String companyId ,String registrationNo,String createdBy,String processType,boolean isLoader) {
            this.registrationNo = registrationNo;
            this.companyId = companyId;
            this.createdBy = createdBy;
            this.processType = processType;
            this.isLoader = isLoader;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isLoader)
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... params) {

            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.LPASaveMaterialDispatch;
            JSONObject json = new JSONObject();
            String body;

            try {
                json.put("companyId", companyId);
                json.put("registrationNo", registrationNo);
                json.put("createdBy", createdBy);
                json.put("processType", processType);
                // mainarray is read when the task runs, not when it is created.
                json.put("dispatchList", mainarray);
                body = json.toString();

            } catch (JSONException e) {
                e.printStackTrace();
                // If building the JSON fails, an empty body is still posted.
                body = "";
            }
            return UrlHit.postData(url, body, "Text", context);
        }

        @Override
        protected void onPostExecute(String returnData) {
            super.onPostExecute(returnData);

            MyProgressBar.getInstance().dismissProgressDialog();
            // The network flag is checked only after the request; when it is false the response is
            // ignored and a snackbar is shown.
            if (GlobalVariables.isNetworkAvail== true) {
                if (returnData != null) {
                    try {
                        JSONObject json = new JSONObject(returnData);
                        String msgStr = "";
                        // Both outcomes show the server's Message; a response without Result or
                        // Message lands in the catch and shows nothing.
                        if (json.getBoolean("Result")) {
                            msgStr= json.getString("Message");
                            Toast.makeText(context, msgStr, Toast.LENGTH_SHORT).show();

                        }else {
                            msgStr = json.getString("Message");
                        Toast.makeText(context, msgStr, Toast.LENGTH_SHORT).show();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            } else {
               Snackbar.make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT).show();
            }


        }
    }


    /**
     * Fetches the unit list for one material and installs it on the given row's spinner.
     */
    class getunits extends AsyncTask<String,String,String> {

        String  MaterialId;
        // the unit spinner and its placeholder of the row whose material was picked
        Spinner unitsspin;
        TextView selectunittemp;

        public getunits(String MaterialId, Spinner unitsspin, TextView selectunittemp) {
            this.MaterialId = MaterialId;
            this.unitsspin = unitsspin;
            this.selectunittemp = selectunittemp;
        }

        @Override
        protected String doInBackground(String... strings) {
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.LPAGetUnits +"MaterialId="+MaterialId ;
            return UrlHit.getData(context,url);
        }

        @Override
        protected void onPostExecute(String returnData) {
            super.onPostExecute(returnData);
            // No dialog is shown before this task, yet it dismisses any open one.
            MyProgressBar.getInstance().dismissProgressDialog();
            if (GlobalVariables.isNetworkAvail== true) {
                if (returnData != null) {
                    try {
                        JSONObject json = new JSONObject(returnData);

                        if (json.getBoolean("Result")) {
                            unitslistarray = json.getJSONArray("Data");


                                // New list objects are made each time, so the list tagged on an
                                // earlier row's spinner is never changed by a later fetch.
                                unitarray = new ArrayList<>();
                                unitidarray = new ArrayList<>();




                                for (int iCounter = 0; iCounter < unitslistarray.length(); ++iCounter) {
                                    JSONObject pnt = (JSONObject) unitslistarray.get(iCounter);
                                    unitarray.add(pnt.getString("unit"));
                                    unitidarray.add(pnt.getString("unitId"));
                                }

                                selectunittemp.setVisibility(View.INVISIBLE);
                                ArrayAdapter<String> adp2 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, unitarray);
                                adp2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                unitsspin.setAdapter(new NothingSelectedSpinnerAdapter(adp2, R.layout.unit, context));
                                // Submit reads this tag: selected position p maps to id index p -
                                // 1, e.g. the second unit, at position 2, sends
                                // unitidarray.get(1).
                                unitsspin.setTag(unitidarray);





                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            } else {
                Snackbar.make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads the picked vehicle's material and point lists into meteriallistarray and
     * pointslistarray, which addMoreFun reads when building rows.
     */
    class getpoints extends AsyncTask<String,String,String> {
        String registrationstr;
        boolean isLoader;
        String companyidstr;
        String createdbystr;

        public getpoints(String registrationstr,String companyidstr,boolean isLoader) {
            this.registrationstr = registrationstr;
            this.companyidstr = companyidstr;
            this.isLoader = isLoader;
        }

        @Override
        protected String doInBackground(String... strings) {
            // Builds the URL from the selectedRegNo field, encoded, rather than from the
            // registrationstr passed in.
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.LPAGetOBDData +"RegistrationNo="+android.net.Uri.encode(selectedRegNo)+"&CompanyId="+companyidstr ;
            return UrlHit.getData(context,url);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isLoader)
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected void onPostExecute(String returnData) {
            super.onPostExecute(returnData);
            MyProgressBar.getInstance().dismissProgressDialog();
            if (GlobalVariables.isNetworkAvail== true) {
                if (returnData != null) {
                    try {
                        JSONObject json = new JSONObject(returnData);

                        if (json.getBoolean("Result")) {
                            JSONObject data = json.getJSONObject("Data");

                            meteriallistarray = data.getJSONArray("MaterialList");
                            pointslistarray = data.getJSONArray("PointList");

                        }
                        // Add-more is enabled whenever the response parses and has Result, even
                        // when Result is false; a parse failure leaves it disabled.
                        text_addmore.setEnabled(true);

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            } else {
                Snackbar.make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Fetches registrations matching the typed text, refills the autocomplete, and on a non-empty
     * result clears all rows and loaded lists.
     */
    class HitFillAutoCompleteRegNo extends AsyncTask<String, String, String> {
        String regNo;
        boolean isLoader;
        int roleId;
        String companyidstr;

        public HitFillAutoCompleteRegNo(String regNo, boolean isLoader, String companyidstr) {
            this.regNo = regNo;
            this.isLoader = isLoader;
            this.companyidstr = companyidstr;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isLoader)
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... params) {
            roleId= sharedPreferences.getInt("roleId",0);
// Only spaces are escaped in this URL.
String url = GlobalVariables.COMMON_URL_FTS_SERVICE+GlobalVariables.LPAGetRegistrationNo + "RegistrationNo="+regNo+"&CompanyId="+companyidstr;
            String urlFinal = url.replaceAll(" ", "%20");
            return UrlHit.getData(context,urlFinal);
        }

        @Override
        protected void onPostExecute(String returnData) {
            super.onPostExecute(returnData);
            MyProgressBar.getInstance().dismissProgressDialog();
            if (GlobalVariables.isNetworkAvail == true) {
                if (returnData != null) {
                    try {
                        JSONObject json = new JSONObject(returnData);
                        // Cleared before the Result check, so stale suggestions never mix with new
                        // ones.
                        registerationNumberArrList.clear();

                        if (json.getBoolean("Result")) {
                            JSONArray data = json.getJSONArray("Data");

                            for (int iCounter = 0; iCounter < data.length(); ++iCounter) {
                                JSONObject pnt = (JSONObject) data.get(iCounter);
                                String value = pnt.getString("Value");
                                // processType keeps the Detail of the entry matching the selected
                                // registration, and submit sends that value.
                                if (value.equals(selectedRegNo))
                                    processType = pnt.getString("Detail");
                                registerationNumberArrList.add(value);


                                // This reset runs once per returned entry, and repeating it
                                // changes nothing; an empty Data array skips it, leaving existing
                                // rows in place.
                                if (parentLayout.getChildCount()>0){
                                        parentLayout.removeAllViews();

                                }


                                allEds.clear();
                                allpointsEds.clear();
                                allmeterialEds.clear();
                                allunitsEds.clear();
                                total_count = 0;
                                mainarray = new JSONArray();
                                meteriallistarray = new JSONArray();
                                pointslistarray = new JSONArray();





                            }
                            if (registerationNumberArrList.size() > 0) {
                                autoCompleteAdapter = new RegNumberAutocompleteAdapter(context, 0, 0, registerationNumberArrList);
                                autoCompleteRegNo.setAdapter(autoCompleteAdapter);
                                // The text watcher, the sole caller here, passes false, so
                                // selectedRegList is not filled.
                                if (isLoader)
                                    selectedRegList.addAll(registerationNumberArrList);
                            }
                        } else {
                            // On a false Result the suggestions are emptied and the adapter, if
                            // one exists, is refreshed before the server message is shown.
                            registerationNumberArrList.clear();
                            if (autoCompleteAdapter != null) {
                                autoCompleteAdapter.refreshdata(registerationNumberArrList, context);
                            }
                            String msgStr = json.getString("Message");
                            Toast.makeText(context, msgStr, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Unlike the other tasks, this one reports a missing network with a toast.
                Toast.makeText(context, "No Network", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
