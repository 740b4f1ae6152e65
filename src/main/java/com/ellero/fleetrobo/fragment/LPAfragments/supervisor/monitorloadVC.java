/*
 * Supervisor screen that lists load and unload records for a chosen point, optionally narrowed to
 * one vehicle registration number. onCreateView builds the view once and starts getpoints, which
 * fills the point spinner from the server. Picking a point stores pointid and pointname and starts
 * getlistdata, which fills the ListView. Typing two characters starts HitFillAutoCompleteRegNo for
 * suggestions, and clearing the text reloads the unfiltered list. The listeners write the shared
 * fields pointid, pointname and selectedRegNo, which the tasks read, so a point must be chosen
 * before suggestions or a search can run.
 */
package com.ellero.fleetrobo.fragment.LPAfragments.supervisor;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.NothingSelectedSpinnerAdapter;
import com.ellero.fleetrobo.adapter.RegNumberAutocompleteAdapter;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.common.monitorAdapter;
import com.ellero.fleetrobo.common.monitorDatamodel;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose view is kept across calls to onCreateView, so returning to it refreshes the list
 * instead of rebuilding the screen.
 */
public class monitorloadVC extends Fragment {

    /**
     * Cached inflated layout; non-null means setup already ran and onCreateView takes the refresh
     * branch.
     */
    View rowView = null;
    Context context;
    Spinner pointspinner;
    /**
     * Parallel to pointidarray: index i of the name list belongs to index i of the id list.
     * getpoints replaces both together.
     */
    List<String> pointnamearray = new ArrayList<>();
    List<String> pointidarray = new ArrayList<>();
    List<String> regarrays = new ArrayList<>();
    /**
     * Stays null until a spinner row other than position 0 is matched; the text and search
     * listeners check it before starting requests.
     */
    String pointid;
    String pointname;
    ListView listView;
    ArrayList<monitorDatamodel> dataModels;
    private monitorAdapter moniteradapter;
    LinearLayout ll_rootlayout;

    Button searchbtn;
    /**
     * Null until a suggestion is picked or the field is cleared; the search button refuses null,
     * while an empty string means no registration filter.
     */
    String selectedRegNo;

    AutoCompleteTextView autoCompleteRegNo;
    RegNumberAutocompleteAdapter autoCompleteAdapter;
    /**
     * Cleared and refilled by every suggestion response, then handed to a new autocomplete
     * adapter.
     */
    ArrayList<String> registerationNumberArrList = new ArrayList<>();
    ArrayList<String> selectedRegList = new ArrayList<>();
    ImageView img_logo;
    TextView tv_title;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First call builds the view and wires the listeners; later calls skip all of that and
        // only reload the list.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.monitorload_vc, null);
            try {
                context = getActivity();
                // The logo and title are looked up from the container's root view because they
                // live in the host layout, not in this fragment's layout.
                img_logo = (ImageView)container.getRootView().findViewById(R.id.img_logo);
                tv_title = (TextView)container.getRootView().findViewById(R.id.title);
                img_logo.setVisibility(View.GONE);
                tv_title.setText("Supervise Load");
                tv_title.setVisibility(View.VISIBLE);
                ll_rootlayout = (LinearLayout) rowView.findViewById(R.id.ll_rootlayout);
                listView = (ListView) rowView.findViewById(R.id.listView);
                pointspinner = (Spinner) rowView.findViewById(R.id.pointspinner);
                autoCompleteRegNo = (AutoCompleteTextView) rowView.findViewById(R.id.autoCompregisteration_number);
                searchbtn = (Button) rowView.findViewById(R.id.searchbtn);
                UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;
                String companyid = userDetailsPojo.getUserid();

                // Loads the supervisor's points with a progress dialog; the spinner stays empty
                // until the response arrives.
                new getpoints(companyid, true).execute();


                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    }
                });

                autoCompleteRegNo.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    // Fires the suggestion request only when the length becomes exactly 2, e.g.
                    // typing "MH" fetches once, "MH1" does not, and deleting back to "MH" fetches
                    // again.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Fetch matching registration numbers once two characters are typed
                        if (s.toString().length() == 2) {
                            if (pointid != null) {
                                new HitFillAutoCompleteRegNo(pointid, false, s.toString()).execute();
                            } else {
                                hideKeyboard(getActivity());
                                Snackbar.make(ll_rootlayout, "Please select point", Snackbar.LENGTH_SHORT).show();
                            }

                        }
                        // Clearing the field resets the filter to an empty string and reloads
                        // every record for the current point, if one is set.
                        if (s.toString().equals("")) {
                            selectedRegNo = "";
                            if (pointid != null) {
                                new getlistdata(pointid, selectedRegNo, true).execute();
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                pointspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 is ignored; any other row is matched by its text against
                        // pointnamearray to find the id at the same index.
                        if (position != 0) {
                            String str = parent.getItemAtPosition(position).toString();
                            for (int i = 0; i < pointnamearray.size(); i++) {
                                if (str == pointnamearray.get(i).toString()) {
                                    pointid = pointidarray.get(i).toString();
                                    pointname = str;

                                    // Reloads with whatever is typed, even text not picked from
                                    // the suggestions; an empty field sends an empty filter.
                                    if (autoCompleteRegNo.getText().toString() != null) {
                                        if (autoCompleteRegNo.getText().toString().length() > 0) {
                                            new getlistdata(pointid, autoCompleteRegNo.getText().toString(), true).execute();
                                        } else {
                                            new getlistdata(pointid, "", true).execute();
                                        }
                                    } else {
                                        new getlistdata(pointid, "", true).execute();
                                    }

                                    // Stops at the first match, so if two points share a name the
                                    // first id wins.
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                searchbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Requires a picked suggestion or a cleared field first. After clearing,
                        // selectedRegNo is "" and the search runs without a registration filter.
                        if (selectedRegNo != null) {
                            if (pointid != null) {
                                new getlistdata(pointid, selectedRegNo, true).execute();
                            } else {
                                Toast.makeText(context, "Please Select Point", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "Please Select registration no.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                autoCompleteRegNo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The item string only decides between the two branches; the stored value
                        // is read back from the field, which already holds the picked entry.
                        String selected_reg_no = parent.getItemAtPosition(position).toString();
                        if(selected_reg_no.length() > 0){
                            hideKeyboard(getActivity());
                            selectedRegNo = autoCompleteRegNo.getText().toString();
                            autoCompleteRegNo.setText(selectedRegNo.toString());
                        }
                        else {
                            selectedRegNo = "";
                        }
                    }
                });

            } catch (Exception e) {
                // Any failure during setup is only printed; the partly wired view is still
                // returned below.
                e.printStackTrace();
            }
        }else{
            // Refresh on return uses the saved pointid and the current text without a progress
            // dialog; no null check on pointid is made here.
            Log.d("test","backvc");
            if (autoCompleteRegNo.getText().toString() != null) {
                if (autoCompleteRegNo.getText().toString().length() > 0) {
                    new getlistdata(pointid, autoCompleteRegNo.getText().toString(), false).execute();
                }else{
                    new getlistdata(pointid,"",false).execute();
                }
            }
            else{
                new getlistdata(pointid,"",false).execute();
            }
        }
        return rowView;
    }

    /**
     * Fetches the point list for the logged-in user and installs it into the spinner.
     */
    class getpoints extends AsyncTask<String, String, String> {

        String createdbystr;
        String registrationstr;
        String companyidstr;

        boolean isLoader;

        public getpoints( String companyidstr,boolean isLoader) {
            this.companyidstr = companyidstr;
            this.isLoader = isLoader;
        }

        @Override
        protected String doInBackground(String... urls) {
            // The user id from GlobalVariables is appended unencoded to the request address.
            String getdata = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.LPAGetPointSupervisor + "SupervisorId=" + companyidstr;
            String data = UrlHit.getData(context, getdata);
            return data;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isLoader) {
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismissed whether or not a dialog was shown, so it also ends any dialog still open
            // from another request.
            MyProgressBar.getInstance().dismissProgressDialog();
            // The global network flag is read after the request returns; when false the response
            // is ignored and a message is shown.
            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean aBoolean = jsonObject.getBoolean("Result");
                        if (aBoolean) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            // New list objects replace the old ones, so the spinner listener,
                            // which reads the fields, sees the fresh names and ids.
                            pointnamearray = new ArrayList<>();
                            pointidarray = new ArrayList<>();
                            for (int a = 0; a < jsonArray.length(); a++) {
                                JSONObject object = (JSONObject) jsonArray.get(a);
                                pointnamearray.add(object.getString("point"));
                                pointidarray.add(object.getString("pointId"));
                            }

                            ArrayAdapter arrayRoute = new ArrayAdapter(context, android.R.layout.simple_spinner_item, pointnamearray);
                            arrayRoute.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            // Wraps the plain adapter so the spinner shows the R.layout.point row
                            // at position 0, which the selection listener skips.
                            pointspinner.setAdapter(new NothingSelectedSpinnerAdapter(arrayRoute, R.layout.point, context));


                        } else {
                            // When Result is false, the server's Message text is shown and the
                            // spinner keeps its previous adapter.
                            Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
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
     * Loads the records for one point and optional registration number and replaces the ListView
     * adapter with them.
     */
    class getlistdata extends AsyncTask<String, String, String> {
        String pointidstr;
        String registrationnostr;
        boolean isLoader;
        /**
         * Field initializer runs when the task is constructed, so a later spinner change does not
         * alter the name attached to these rows.
         */
        String pointnamestr = pointname;

        public getlistdata(String pointid, String regno, boolean isLoader) {
            pointidstr = pointid;
            registrationnostr = regno;
            this.isLoader = isLoader;
        }

        @Override
        protected String doInBackground(String... urls) {
            // The registration number is percent-encoded with Uri.encode; an empty filter is sent
            // as "RegNo=" with no value.
            String getdata = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.LPAGetLoadUnloadData + "PointId=" + pointidstr + "&RegNo=" + Uri.encode(registrationnostr);
            String data = UrlHit.getData(context, getdata);
            return data;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isLoader) {
                MyProgressBar.getInstance().showProgressDialog(context, "", "");

            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            MyProgressBar.getInstance().dismissProgressDialog();
            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {

                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean aBoolean = jsonObject.getBoolean("Result");
                        if (aBoolean) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            // Each response builds a new list and a new adapter instead of
                            // updating the old one.
                            dataModels = new ArrayList<>();
                            for (int a = 0; a < jsonArray.length(); a++) {
                                JSONObject object = (JSONObject) jsonArray.get(a);
                                // pointnamestr is the point name captured when the request was
                                // made.
                                dataModels.add(new monitorDatamodel(

                                        object.getString("registrationNo"),
                                        object.getString("hoppers"),
                                        object.getString("status"),
                                        pointidstr,
                                        pointnamestr,
                                        object.getString("securityCheckId")));
                            }
                            moniteradapter = new monitorAdapter(context, dataModels);

                            listView.setAdapter(moniteradapter);
                        } else {
                            // On a failed Result an empty adapter is set first, so rows from the
                            // previous point or filter disappear before the message shows.
                            dataModels = new ArrayList<>();
                            moniteradapter = new monitorAdapter(context, dataModels);
                            listView.setAdapter(moniteradapter);
                            Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // Malformed JSON leaves the previous list on screen.
                        e.printStackTrace();
                    }
                }
            } else {
                Snackbar.make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Hides the soft keyboard using the window token of whichever view has focus; nothing happens
     * when no view is focused.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
        }
    }

    /**
     * Same as hideKeyboard but uses the window token of the given view, with a different flag
     * value.
     */
    public void hideKeyboardFrom(View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 3);
    }

    /**
     * Fetches registration numbers starting with the typed prefix for one point and installs them
     * as autocomplete suggestions.
     */
    class HitFillAutoCompleteRegNo extends AsyncTask<String, String, String> {
        String PointIdstr;
        String RegistrationNo;
        /**
         * Never assigned by the constructor, so it keeps its default of 0.
         */
        int roleId;
        boolean isLoader;

        public HitFillAutoCompleteRegNo(String PointId, boolean isLoader, String RegistrationNo) {
            this.PointIdstr = PointId;
            this.isLoader = isLoader;
            this.RegistrationNo = RegistrationNo;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isLoader) {
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }
        }

        @Override
        protected String doInBackground(String... urls) {

            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.LPAGetRegistrationNoForLoadUnload +
                    "PointId=" + PointIdstr +
                    "&RegistrationNo=" + RegistrationNo;
            // Only spaces are escaped here, unlike the Uri.encode used by getlistdata; other
            // characters pass through unchanged.
            url = url.replaceAll(" ", "%20");
            String data = UrlHit.getData(context, url);

            return data;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The only caller passes isLoader false, so no dialog is opened or dismissed for
            // suggestion requests.
            if (isLoader) {
                MyProgressBar.getInstance().dismissProgressDialog();
            }
            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // The shared list is emptied before Result is checked, so a failed or
                        // empty response leaves no old suggestions in it.
                        registerationNumberArrList.clear();
                        if (jsonObject.getBoolean("Result")) {
                            JSONArray reg_data = jsonObject.getJSONArray("Data");
                            for (int i = 0; i < reg_data.length(); i++) {
                                registerationNumberArrList.add((String) reg_data.get(i));
                            }
                            // A successful but empty Data array installs no new adapter.
                            if (registerationNumberArrList.size() > 0) {
                                autoCompleteAdapter = new RegNumberAutocompleteAdapter(context, 0, 0, registerationNumberArrList);
                                autoCompleteRegNo.setAdapter(autoCompleteAdapter);

                                if (isLoader) {
                                    // Suggestions are copied into selectedRegList only when the
                                    // task was started with a loader.
                                    selectedRegList.addAll(registerationNumberArrList);
                                }
                            }
                        } else {
                            registerationNumberArrList.clear();
                            if (autoCompleteAdapter != null) {
                                // On a failed Result the existing adapter is given the emptied
                                // list, and selectedRegNo becomes "", so a following search runs
                                // without a registration filter.
                                autoCompleteAdapter.refreshdata(registerationNumberArrList, context);
                            }
                            selectedRegNo = "";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Unlike the other tasks, a missing network is reported with a Toast rather than a
                // Snackbar.
                Toast.makeText(context, "No Network", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
