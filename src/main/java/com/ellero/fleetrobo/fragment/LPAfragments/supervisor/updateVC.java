/*
 * Shows and saves the load/unload record of one point for a vehicle, identified by the
 * registration number, point id, point name and security check id in the fragment's arguments.
 * Loading runs as a fixed chain: gethoppers fetches the point's hoppers into two parallel lists
 * and then starts getdetails, which needs those lists to mark the saved hoppers as selected and
 * also fills the expected times and the material rows. Four time pickers write date-and-time
 * strings into shared fields, the material adapter holds the editable rows, and the spinner
 * listener keeps mainarray as the chosen hopper ids. The update button checks the two expected
 * times, turns the adapter rows into JSON objects and starts submitservice, which posts one JSON
 * body and pops the fragment off the back stack when the server reports success.
 */
package com.ellero.fleetrobo.fragment.LPAfragments.supervisor;

import android.app.Activity;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.VolleyLog;
import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.common.meterialupdateAdapter;
import com.ellero.fleetrobo.common.meterialupdateDatamodel;
import com.ellero.fleetrobo.multispinnerfilter.KeyPairBoolData;
import com.ellero.fleetrobo.multispinnerfilter.MultiSpinnerSearch;
import com.ellero.fleetrobo.multispinnerfilter.SpinnerListener;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its fields are shared by the click handlers and the three tasks; submitservice reads mainarray
 * and meterialfinalarray when its background step runs, not when the task is created.
 */
public class updateVC extends Fragment {
    Context context;
    TextView registrationlbl, pointvalue;
    Button btn_submit;
    ImageView img_logo;
    TextView tv_title;
    EditText actualstarttimevalue, actualendtimevalue, expectedstarttimevalue, expectedendvalue, commentsvalue;
    /**
     * expstart, expend, actualstart and actualend are the values sent to the server, either in the
     * "dd/MM/yyyy H:m" form a picker builds or as the full string getdetails received; the
     * EditTexts show only the time part.
     */
    String regNo, pointid, pointname, securityno, expstart, expend, actualstart, actualend;
    /**
     * Each picker stores the current hour and minute in its own pair to open the dialog at the
     * present time: no suffix for expected start, 1 for expected end, 2 for actual start, 3 for
     * actual end.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    private int mYear1, mMonth1, mDay1, mHour1, mMinute1;
    private int mYear2, mMonth2, mDay2, mHour2, mMinute2;
    private int mYear3, mMonth3, mDay3, mHour3, mMinute3;
    LinearLayout ll_rootlayout;

    // the multiple selector dialog
    MultiSpinnerSearch searchMultiSpinnerUnlimited;
    /**
     * defaulthopers and listofhopersids are parallel lists filled by gethoppers, so position k
     * holds one hopper's display name and its numeric ID; the shown code only appends to them.
     */
    List<String> defaulthopers = new ArrayList<>();
    /**
     * Saved hopper ids from the record's hopperList, kept as strings so they can be compared with
     * the string form of each listofhopersids entry.
     */
    List<String> selectedhopers = new ArrayList<>();
    List<Integer> listofhopersids = new ArrayList<>();
    /**
     * Hopper ids sent as assignedHopper; getdetails seeds it from the saved selection and the
     * spinner listener rebuilds it on every change.
     */
    List<Integer> mainarray = new ArrayList<>();
    /**
     * Rebuilt from the adapter rows on each press of the update button and wrapped into the
     * MaterialList array of the request body.
     */
    List<JSONObject> meterialfinalarray = new ArrayList<>();
    ListView listView;
    private meterialupdateAdapter updateadapter;
    /**
     * Backing list of updateadapter, created from the materialList of the saved details; when that
     * list is absent, updateadapter stays null.
     */
    ArrayList<meterialupdateDatamodel> dataModels;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_update_vc, null);
        try {
            context = getActivity();
            // The logo and title belong to the hosting layout and are found through container's
            // root view; if that lookup throws, the outer catch prints it and the view returns
            // with setup stopped at that point.
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("Load/Unload Status");
            tv_title.setVisibility(View.VISIBLE);

            ll_rootlayout = rootView.findViewById(R.id.ll_rootlayout);
            registrationlbl = rootView.findViewById(R.id.registrationlbl);
            pointvalue = rootView.findViewById(R.id.pointvalue);
            expectedstarttimevalue = rootView.findViewById(R.id.expectedstarttimevalue);
            expectedendvalue = rootView.findViewById(R.id.expectedendtime);
            actualstarttimevalue = rootView.findViewById(R.id.actualstarttimevalue);
            actualendtimevalue = rootView.findViewById(R.id.actualendtimevalue);
            commentsvalue = rootView.findViewById(R.id.commentsvalue);
            btn_submit = rootView.findViewById(R.id.btn_submit);
            listView = rootView.findViewById(R.id.listView);
            searchMultiSpinnerUnlimited = rootView.findViewById(R.id.searchMultiSpinnerUnlimited);
            searchMultiSpinnerUnlimited.setEmptyTitle("No Hoppers Data Found!");
            searchMultiSpinnerUnlimited.setSearchHint("Search Hoppers");
            // Without arguments nothing is loaded and no listener is attached, so the fields and
            // the button do nothing.
            Bundle bundle = getArguments();
            if (bundle != null) {
                regNo = bundle.getString("RegNo");
                registrationlbl.setText(regNo);
                pointid = bundle.getString("pointid");
                pointname = bundle.getString("pointname");
                pointvalue.setText(pointname);
                securityno = bundle.getString("securityCheckId");
                btn_submit.setText("UPDATE");

                // api calling
                new gethoppers(pointid, true).execute();

                expectedstarttimevalue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Calendar c = Calendar.getInstance();
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);
                        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                Date currentTime = new Date();
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                                String datevalue = dateFormat.format(currentTime);
                                // The picker gives only hour and minute, so today's date from the
                                // device clock is prefixed and neither part is zero-padded:
                                // picking hour 9 and minute 5 stores today's date plus " 9:5" and
                                // the field shows "9:5".
                                expstart = datevalue + " " + hourOfDay + ":" + minute;
                                expectedstarttimevalue.setText(hourOfDay + ":" + minute);
                            }
                        }, mHour, mMinute, true);
                        timePickerDialog.show();
                    }
                });

                // Same pattern as expected start, writing expend and its field.
                expectedendvalue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Calendar c = Calendar.getInstance();
                        mHour1 = c.get(Calendar.HOUR_OF_DAY);
                        mMinute1 = c.get(Calendar.MINUTE);
                        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                Date currentTime = new Date();
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                                String datevalue = dateFormat.format(currentTime);
                                expend = datevalue + " " + hourOfDay + ":" + minute;
                                expectedendvalue.setText(hourOfDay + ":" + minute);
                            }
                        }, mHour1, mMinute1, true);
                        timePickerDialog.show();
                    }
                });

                // Actual start and end follow the same pattern, but the update button does not
                // require them, so they stay null unless picked here.
                actualstarttimevalue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Calendar c = Calendar.getInstance();
                        mHour2 = c.get(Calendar.HOUR_OF_DAY);
                        mMinute2 = c.get(Calendar.MINUTE);
                        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                Date currentTime = new Date();
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                                String datevalue = dateFormat.format(currentTime);
                                actualstart = datevalue + " " + hourOfDay + ":" + minute;
                                actualstarttimevalue.setText(hourOfDay + ":" + minute);
                            }
                        }, mHour2, mMinute2, true);
                        timePickerDialog.show();
                    }
                });

                actualendtimevalue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Calendar c = Calendar.getInstance();
                        mHour3 = c.get(Calendar.HOUR_OF_DAY);
                        mMinute3 = c.get(Calendar.MINUTE);
                        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                Date currentTime = new Date();
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                                String datevalue = dateFormat.format(currentTime);
                                actualend = datevalue + " " + hourOfDay + ":" + minute;
                                actualendtimevalue.setText(hourOfDay + ":" + minute);
                            }
                        }, mHour3, mMinute3, true);
                        timePickerDialog.show();
                    }
                });

                btn_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The keyboard is hidden first so that a validation toast is not covered
                        // while the comments field has focus.
                        hideKeyboard(getActivity());
                        UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;
                        // The logged-in user's id goes into updatedBy, so
                        // GlobalVariables.userDetailsPojo must be set before the button is
                        // pressed; a null there throws inside this handler.
                        String username = GlobalVariables.userDetailsPojo.getUserid();
                        // Only the two expected times are required. The empty-string test also
                        // covers getdetails storing "" when the server has no expected time, which
                        // forces a new pick.
                        if (expstart == null || expstart.equals("")) {
                            Toast.makeText(context, "Please select Expected Start time", Toast.LENGTH_SHORT).show();
                        } else if (expend == null || expend.equals("")) {
                            Toast.makeText(context, "Please select Expected End time", Toast.LENGTH_SHORT).show();
                        } else {

                            // A fresh list on each press keeps repeated presses from piling up
                            // rows; the null check on updateadapter means an empty MaterialList is
                            // sent when no materials were loaded.
                            meterialfinalarray = new ArrayList<>();
                            for (int i = 0; updateadapter != null && i < updateadapter.editModelArrayList.size(); i++) {
                                JSONObject obj = new JSONObject();
                                try {
                                    // Each adapter row becomes one object with its edit-text value
                                    // as actualQty plus dispatch id, name and quantity; a row
                                    // whose put throws is printed and left out.
                                    obj.put("actualQty", updateadapter.editModelArrayList.get(i).getEditTextValue());
                                    obj.put("dispatchId", updateadapter.editModelArrayList.get(i).getDispatchId());
                                    obj.put("materialName", updateadapter.editModelArrayList.get(i).getMeterialname());
                                    obj.put("quantity", updateadapter.editModelArrayList.get(i).getQualtityvalue());
                                    meterialfinalarray.add(obj);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Quantity is passed as an empty string, comments come from the field
                            // as typed, and true makes the task show the progress dialog.
                            new submitservice(pointid, securityno, expstart, expend, actualstart, actualend, "", commentsvalue.getText().toString(), username, true).execute();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Hides the soft keyboard using the window token of whichever view has focus; when nothing is
     * focused the call does nothing.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Fetches the saved record for the point and security check, then fills the expected times,
     * the material list and the hopper spinner. It has no onPreExecute, so it relies on the dialog
     * gethoppers opened and closes that dialog itself.
     */
    class getdetails extends AsyncTask<String, String, String> {
        String PointId, SecurityId;
        boolean isLoader;

        public getdetails(String pointid, String securityno) {
            PointId = pointid;
            SecurityId = securityno;
        }

        @Override
        protected String doInBackground(String... strings) {
            String dataurl = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.LPAGetLoadUnloadDetails + "PointId=" + PointId + "&SecurityId=" + SecurityId;
            String jsonStrnew = UrlHit.getData(context, dataurl);
            return jsonStrnew;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is closed before any branch, so it goes away even when the body is null
            // or fails to parse.
            MyProgressBar.getInstance().dismissProgressDialog();
            // The network flag is consulted only after the request returns; when it is false, a
            // snackbar replaces all parsing.
            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getBoolean throws when Result is missing; the catch prints it and the
                        // screen stays as it was.
                        if (jsonObject.getBoolean("Result")) {
                            JSONObject dataobject = jsonObject.optJSONObject("Data");

                            JSONArray metrilaobject = dataobject.optJSONArray("materialList");
                            // optString gives "" for a missing key, so the length checks below
                            // leave the field blank. The server values overwrite any earlier pick
                            // and are sent back unchanged unless the user picks again.
                            expstart = dataobject.optString("expectedStart").toString();
                            expend = dataobject.optString("expectedEnd").toString();
                            if (expstart.length() > 1) {
                                // The stored value is split on the space and the second piece is
                                // shown: a date followed by " 14:30" shows "14:30".
                                String[] dateandtime = expstart.split(" ");
                                expectedstarttimevalue.setText(dateandtime[1].toString());
                            } else {
                                expectedstarttimevalue.setText("");
                            }

                            if (expend.length() > 1) {
                                String[] dateandtime = expend.split(" ");
                                expectedendvalue.setText(dateandtime[1]);
                            } else {
                                expectedendvalue.setText("");
                            }

                            if (metrilaobject != null) {
                                // Each material becomes one model built from name, quantity,
                                // actualQty and dispatchId, and the adapter is replaced; the
                                // update button later reads the rows back from it.
                                dataModels = new ArrayList<>();
                                for (int i = 0; i < metrilaobject.length(); i++) {

                                    JSONObject jsonObject1 = (JSONObject) metrilaobject.get(i);
                                    dataModels.add(new meterialupdateDatamodel(jsonObject1.optString("materialName"), jsonObject1.optString("quantity"), jsonObject1.optString("actualQty"), jsonObject1.optString("dispatchId")));
                                }
                                updateadapter = new meterialupdateAdapter(context, dataModels);
                                listView.setAdapter(updateadapter);

                            }

                            // Without a hopperList, the spinner offers the hoppers loaded by
                            // gethoppers, none selected, with the same listener.
                            final JSONArray array = dataobject.optJSONArray("hopperList");
                            List<KeyPairBoolData> listArray = new ArrayList<>();
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    // Entries are kept in string form, so a hopperList of [9] adds
                                    // "9"; selectedhopers is appended to, not cleared.
                                    selectedhopers.add(array.get(i).toString());
                                }

                                // For each known hopper i, the item gets id i+1 and the hopper's
                                // name, and it is preselected when its ID matches a saved entry,
                                // whose ID then goes into mainarray. With listofhopersids [7, 9]
                                // and hopperList [9], the second item is selected and mainarray
                                // becomes [9]; a saved id listed twice adds its ID twice.
                                mainarray = new ArrayList<>();
                                for (int i = 0; i < defaulthopers.size(); i++) {
                                    KeyPairBoolData h = new KeyPairBoolData();
                                    h.setId(i + 1);
                                    h.setName(defaulthopers.get(i).toString());
                                    String id = listofhopersids.get(i).toString();
                                    h.setSelected(false);
                                    if (selectedhopers.size() > 0) {
                                        for (int j = 0; j < selectedhopers.size(); j++) {

                                            if (id.equals(selectedhopers.get(j).toString())) {
                                                h.setSelected(true);
                                                mainarray.add(Integer.parseInt(id));
                                            }
                                        }
                                    }
                                    listArray.add(h);
                                }
                                searchMultiSpinnerUnlimited.setItems(listArray, -1, new SpinnerListener() {
                                    @Override
                                    public void onItemsSelected(List<KeyPairBoolData> items) {
                                        JSONObject obj = new JSONObject();
                                        // mainarray is rebuilt from scratch on every change. Each
                                        // selected item's ID is looked up by matching its name in
                                        // defaulthopers, so two hoppers with the same name both
                                        // add their IDs.
                                        mainarray = new ArrayList<>();
                                        for (int i = 0; i < items.size(); i++) {
                                            if (items.get(i).isSelected()) {
                                                for (int k = 0; k < defaulthopers.size(); k++) {

                                                    if (items.get(i).getName().equals(defaulthopers.get(k))) {
                                                        mainarray.add(Integer.parseInt(listofhopersids.get(k).toString()));

                                                    }
                                                }

                                                Log.i(VolleyLog.TAG, i + " : " + items.get(i).getName() + " : " + items.get(i).isSelected());
                                            } else {
                                                for (int k = 0; k < defaulthopers.size(); k++) {

                                                    if (items.get(i).getName().equals(defaulthopers.get(k))) {
                                                        mainarray.remove(listofhopersids.get(k).toString());

                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
                            } else {
                                for (int i = 0; i < defaulthopers.size(); i++) {
                                    KeyPairBoolData h = new KeyPairBoolData();
                                    h.setId(i + 1);
                                    h.setName(defaulthopers.get(i).toString());
                                    h.setSelected(false);
                                    listArray.add(h);
                                }
                                searchMultiSpinnerUnlimited.setItems(listArray, -1, new SpinnerListener() {
                                    @Override
                                    public void onItemsSelected(List<KeyPairBoolData> items) {
                                        JSONObject obj = new JSONObject();
                                        // Same rebuild as the saved-selection listener: selected
                                        // names are matched against defaulthopers to collect their
                                        // IDs.
                                        mainarray = new ArrayList<>();
                                        for (int i = 0; i < items.size(); i++) {
                                            if (items.get(i).isSelected()) {
                                                for (int k = 0; k < defaulthopers.size(); k++) {

                                                    if (items.get(i).getName().equals(defaulthopers.get(k))) {
                                                        mainarray.add(Integer.parseInt(listofhopersids.get(k).toString()));

                                                    }
                                                }

                                                Log.i(VolleyLog.TAG, i + " : " + items.get(i).getName() + " : " + items.get(i).isSelected());
                                            } else {
                                                for (int k = 0; k < defaulthopers.size(); k++) {

                                                    if (items.get(i).getName().equals(defaulthopers.get(k))) {
                                                        mainarray.remove(listofhopersids.get(k).toString());

                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
                            }

                        } else {
                            // When Result is false, the server's Message is shown and the times,
                            // materials and spinner keep whatever they held.
                            Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                Snackbar snackbar = Snackbar.make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT);
                snackbar.show();
            }
        }
    }

    /**
     * Builds one JSON body and posts it to the save endpoint. Scalar values are captured by the
     * constructor, while hopper ids and materials are read from the fragment's lists in the
     * background step.
     */
    class submitservice extends AsyncTask<String, String, String> {
        String PointId, SecurityId, ExpectedStart, ExpectedEnd, ActualStart, ActualEnd, Quantity, Comments, UpdatedBy;
        boolean isLoader;

        public submitservice(String pointid, String securityno, String expstart, String expend, String actstart, String actend, String quant, String comments, String userid, boolean isele) {
            PointId = pointid;
            SecurityId = securityno;
            ExpectedStart = expstart;
            ExpectedEnd = expend;
            ActualStart = actstart;
            ActualEnd = actend;
            Quantity = quant;
            Comments = comments;
            UpdatedBy = userid;
            // isLoader only controls whether onPreExecute opens the progress dialog; onPostExecute
            // closes it in every case.
            isLoader = isele;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isLoader)
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... strings) {
            JSONObject obj = new JSONObject();
            String jsonStrnew = "";
            try {
                obj.put("pointId", PointId);
                obj.put("securityId", SecurityId);
                // Both lists are wrapped as they are at this moment, so a hopper change made after
                // the button press but before this runs is included.
                JSONArray main = new JSONArray(mainarray);
                JSONArray materisalarray = new JSONArray(meterialfinalarray);
                obj.put("assignedHopper", main);
                obj.put("expectedStart", ExpectedStart);
                obj.put("expectedEnd", ExpectedEnd);
                // JSONObject.put with a null value removes the key, so an actual time that was
                // never picked is left out of the body instead of being sent as null.
                obj.put("actualStart", ActualStart);
                obj.put("actualEnd", ActualEnd);
                obj.put("quantity", Quantity);
                obj.put("MaterialList", materisalarray);
                obj.put("comments", Comments);
                obj.put("updatedBy", UpdatedBy);
                // If any put throws, jsonStrnew stays "" and the post below still goes out with
                // that empty body.
                jsonStrnew = obj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String dataurl = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.LPASaveLoadUnloadDetails;
            String response = UrlHit.postData(dataurl, jsonStrnew, "Text", context);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            MyProgressBar.getInstance().dismissProgressDialog();
            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.getBoolean("Result")) {
                            Toast.makeText(context, object.getString("Message"), Toast.LENGTH_SHORT).show();
                            // On success the fragment is popped off the back stack, which returns
                            // to the previous screen; on failure it stays open with its values, so
                            // the user can correct and resend.
                            getFragmentManager().popBackStack();
                        } else {
                            Toast.makeText(context, object.getString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            } else {
                Snackbar snackbar = Snackbar.make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT);
                snackbar.show();
            }

        }
    }

    /**
     * Loads the point's hoppers into defaulthopers and listofhopersids, then starts getdetails
     * whenever the network flag is set and a body came back, so saved selections are matched
     * against the loaded list.
     */
    class gethoppers extends AsyncTask<String, String, String> {
        String PointId;
        boolean isLoader;

        /**
         * restartLoder set to true makes onPreExecute open the progress dialog.
         */
        public gethoppers(String pointid, boolean restartLoder) {
            PointId = pointid;
            isLoader = restartLoder;
        }

        @Override
        protected String doInBackground(String... strings) {
            String dataurl = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.LPAGetHopperByPointId + "PointId=" + PointId;
            String jsonStrnew = UrlHit.getData(context, dataurl);
            return jsonStrnew;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isLoader)
                MyProgressBar.getInstance().showProgressDialog(context, "", "");

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // On success the dialog stays open; getdetails closes it when its own
                        // result arrives.
                        if (jsonObject.getBoolean("Result")) {
                            // getJSONArray throws when Data is missing. The exception is caught
                            // and logged, and getdetails is started from the catch.
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject2 = (JSONObject) jsonArray.get(i);
                                defaulthopers.add(jsonObject2.getString("Value"));
                                listofhopersids.add(jsonObject2.getInt("ID"));
                                // The spinner is enabled inside the loop, so an empty Data array
                                // leaves its enabled state unchanged.
                                searchMultiSpinnerUnlimited.setEnabled(true);
                            }
                            new getdetails(pointid, securityno).execute();
                        } else {
                            // On a false Result the dialog is closed here and the spinner
                            // disabled, but getdetails still runs to fill the times and materials.
                            Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                            MyProgressBar.getInstance().dismissProgressDialog();
                            searchMultiSpinnerUnlimited.setEnabled(false);
                            new getdetails(pointid, securityno).execute();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // After a parse failure, entries read before the failing one stay in the
                        // lists, and getdetails still runs.
                        new getdetails(pointid, securityno).execute();
                    }
                } else {
                    // With no body, only the dialog is closed; getdetails is not started, so
                    // times, materials and spinner items stay empty.
                    MyProgressBar.getInstance().dismissProgressDialog();
                }
            } else {
                Snackbar snackbar = Snackbar.make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT);
                snackbar.show();
                // With the network flag false, nothing further loads, so the dialog is closed
                // here.
                MyProgressBar.getInstance().dismissProgressDialog();
            }
        }
    }
}
