/*
 * Shows the quality-check load/unload status of the user's company vehicles, fetched from a web
 * service and optionally narrowed to one registration number. onCreateView inflates the layout
 * only once and keeps it in rowView. On first creation it wires the search button, the text
 * watcher and the suggestion picker, then fetches all rows. On later calls it refetches with the
 * current filter and no progress dialog. Typing runs HitFillAutoCompleteRegNo to fill the field's
 * suggestions, while getloadunloadstatus turns the response's Data array into qualityDatamodel
 * rows shown through qualityAdapter. Both tasks use the shared context field and check the JSON
 * Result flag before reading Data.
 */
package com.ellero.fleetrobo.fragment.LPAfragments.QualityCheck;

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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.RegNumberAutocompleteAdapter;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.common.qualityAdapter;
import com.ellero.fleetrobo.common.qualityDatamodel;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are shared between onCreateView and the inner tasks, whose onPostExecute runs on the UI
 * thread and writes listarray, dataModels and the list and field adapters.
 */
public class Loadunloadtatus extends Fragment {
    /**
     * Holds the inflated layout; null means first creation, and any other value makes onCreateView
     * reuse the existing views and listeners.
     */
    View rowView = null;
    LinearLayout ll_rootlayout;
    UserDetailsPojo userDetailsPojo;
    /**
     * Registration filter used by Search and by refetches; null until the user first types, ""
     * after the field is cleared.
     */
    String selectedRegNo;
    /**
     * Suggestions from the latest HitFillAutoCompleteRegNo response, cleared and refilled on each
     * response.
     */
    ArrayList<String> registerationNumberArrList = new ArrayList<>();
    /**
     * Receives suggestions only when HitFillAutoCompleteRegNo runs with isLoader true; the text
     * watcher starts it with false.
     */
    ArrayList<String> selectedRegList = new ArrayList<>();

    AutoCompleteTextView autoCompleteRegNo;
    RegNumberAutocompleteAdapter autoCompleteAdapter;

    Button searchbtn;

    JSONArray listarray;

    ImageView img_logo;
    TextView tv_title;
    ListView listView;
    private qualityAdapter qualityadapter;
    ArrayList<qualityDatamodel> dataModels;

    /**
     * Set to getActivity() on every onCreateView and used by both tasks for the network call,
     * dialogs and toasts.
     */
    Context context;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rowView == null) {
            rowView = inflater.inflate(R.layout.fragment_loadunloadtatus, null);
            try {
                context = getActivity();
                // The logo and title belong to the host activity's layout, so they are looked up
                // from the container's root view rather than from rowView.
                View rootView = container.getRootView();
                img_logo = (ImageView) rootView.findViewById(R.id.img_logo);
                tv_title = (TextView) rootView.findViewById(R.id.title);

                img_logo.setVisibility(View.GONE);
                tv_title.setText("Vehicle Quality Check");
                tv_title.setVisibility(View.VISIBLE);

                ll_rootlayout = (LinearLayout) rowView.findViewById(R.id.ll_rootlayout);
                listView=(ListView)rowView.findViewById(R.id.listView);
                autoCompleteRegNo = (AutoCompleteTextView) rowView.findViewById(R.id.autoCompregisteration_number);
                searchbtn=(Button)rowView.findViewById(R.id.searchbtn);
                userDetailsPojo = GlobalVariables.userDetailsPojo;

                // Initial load uses an empty RegNo, which requests every vehicle's status, and
                // shows the progress dialog.
                new getloadunloadstatus(userDetailsPojo.getFk_companyid(), "", true).execute();
                searchbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Null only if nothing was ever typed; after clearing the field the value
                        // is "", so Search then reloads all rows.
                        if (selectedRegNo != null) {
                            new getloadunloadstatus(userDetailsPojo.getFk_companyid(), selectedRegNo, true).execute();

                        } else {
                            Toast.makeText(context, "Please Select registration no.", Toast.LENGTH_SHORT).show();
                        }

                    }
                });


                autoCompleteRegNo.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The suggestion request fires only when the text reaches exactly two
                        // characters. The typed text always becomes selectedRegNo, so Search before
                        // picking a suggestion queries by what is in the field.
                        selectedRegNo = s.toString();
                        if (s.toString().length() == 2) {
                            new HitFillAutoCompleteRegNo(s.toString(), false, userDetailsPojo.getFk_companyid()).execute();

                        }
                        // Emptying the field resets the filter and reloads all rows right away,
                        // without waiting for Search.
                        if (s.toString().equals("")) {
                            selectedRegNo = "";
                            new getloadunloadstatus(userDetailsPojo.getFk_companyid(),selectedRegNo,true).execute();
                        }


                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                autoCompleteRegNo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The field's own text is read below because AutoCompleteTextView puts the
                        // picked suggestion into the field before calling this listener; setText
                        // fires the text watcher again, which assigns the same value.
                        String attrName = parent.getItemAtPosition(position).toString();  //get the object item name
                        if (attrName.length()>0) {
                            hideKeyboard(getActivity());
                            selectedRegNo = autoCompleteRegNo.getText().toString();
                            autoCompleteRegNo.setText(selectedRegNo.toString());

                        }else{
                            selectedRegNo="";
                        }




                    }
                });

            } catch (Exception e) {
                e.printStackTrace();

            }

        } else {
            // Returning to an existing view: the listeners are already attached, so only the data
            // is refreshed.
            Log.d("test", "backvc");
            context = getActivity();
            if(autoCompleteRegNo.getText().toString()!=null)
            {
                // A non-empty field reapplies selectedRegNo and an empty one fetches all rows;
                // both pass isLoader false, so no progress dialog appears.
                if(autoCompleteRegNo.getText().toString().length()>0)
                {
                    new getloadunloadstatus(userDetailsPojo.getFk_companyid(),selectedRegNo,false).execute();
                }else{
                    new getloadunloadstatus(userDetailsPojo.getFk_companyid(), "", false).execute();
                }
            }



        }

        return rowView;
    }


    /**
     * Each instance performs one status request; an AsyncTask can be executed only once, so every
     * fetch creates a new one.
     */
    class getloadunloadstatus extends AsyncTask<String, String, String> {
        String companyid, registrationno;
        boolean isLoader;

        public getloadunloadstatus(String companyid, String registrationno, boolean isLoader) {
            this.companyid = companyid;
            this.registrationno = registrationno;
            this.isLoader = isLoader;
        }

        @Override
        protected String doInBackground(String... params) {
           // The registration number is URL-encoded before it is appended to the query.
           String urlstr=GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.LPAGetVehicleLoadUnloadStatusData
                    + "companyId=" + companyid + "&RegNo=" + Uri.encode(registrationno);
            // May return null, which onPostExecute treats as no update.
            String response = UrlHit.getData(context, urlstr);
            return response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is optional, but onPostExecute dismisses it in every case.
            if (isLoader) {
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            MyProgressBar.getInstance().dismissProgressDialog();
            // The network flag is checked after the request; when it is false, a snackbar is shown
            // on the root layout and the list is left as it was.
            if (GlobalVariables.isNetworkAvail) {
                if (response != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        // A missing Result key throws JSONException, which is caught, and the list
                        // keeps its previous adapter.
                        boolean Value = jsonObj.getBoolean("Result");
                        if (Value) {
                            // Each element must have registrationNo, status, actions and
                            // securityCheckId as strings; any missing key aborts the whole update.
                            listarray = jsonObj.getJSONArray("Data");
                            if (listarray != null) {
                                // A fresh list and adapter replace the old ones on every response:
                                // a Data array of three objects shows three rows, and an empty
                                // array shows an empty list.
                                dataModels = new ArrayList<>();
                                for (int i = 0; i < listarray.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) listarray.get(i);
                                    dataModels.add(new qualityDatamodel(jsonObject.getString("registrationNo"), jsonObject.getString("status"), jsonObject.getString("actions"),jsonObject.getString("securityCheckId")));
                                }

                                qualityadapter = new qualityAdapter(context, dataModels);

                                listView.setAdapter(qualityadapter);


                            }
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
     * Hides the soft keyboard using the focused view's window token; if no view has focus, it does
     * nothing.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view != null) {  imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Fetches registration-number suggestions for the typed text and installs them as the field's
     * dropdown adapter.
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
            if (isLoader) {
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }
        }

        @Override
        protected String doInBackground(String... params) {

            // Only spaces are encoded here, for example "KA 01" becomes "KA%2001"; other
            // characters go into the URL as typed.
            String urlstr = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.LPAGetRegistrationNo
                    + "RegistrationNo=" + regNo + "&CompanyId=" + companyidstr;
            urlstr = urlstr.replaceAll(" ", "%20");
            String response = UrlHit.getData(context, urlstr);
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Dismissed even though the text watcher never shows the dialog for this task.
            MyProgressBar.getInstance().dismissProgressDialog();
            if (GlobalVariables.isNetworkAvail) {
                if (response != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        // The suggestion list is cleared only after the response parses as JSON,
                        // so unparseable responses keep the previous suggestions.
                        registerationNumberArrList.clear();
                        boolean Value = jsonObj.getBoolean("Result");
                        if (Value) {
                            JSONArray jsonArray = jsonObj.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                String sRegNo = jsonObject.getString("Value");
                                registerationNumberArrList.add(sRegNo);
                            }
                            // The adapter is replaced only when at least one suggestion arrives;
                            // with zero results the field keeps its current adapter object.
                            if (registerationNumberArrList.size() > 0) {
                                autoCompleteAdapter = new RegNumberAutocompleteAdapter(context, 0, 0, registerationNumberArrList);
                                autoCompleteRegNo.setAdapter(autoCompleteAdapter);
                                if (isLoader) {
                                    selectedRegList.addAll(registerationNumberArrList);
                                }
                            }
                        } else {
                            // When Result is false, the suggestions are emptied, the existing
                            // adapter, if any, is refreshed with the empty list, and the server's
                            // Description is shown as a toast.
                            registerationNumberArrList.clear();
                            if (autoCompleteAdapter != null)
                                autoCompleteAdapter.refreshdata(registerationNumberArrList, context);
                            Toast.makeText(context, jsonObj.getString("Description"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            } else {
                // This task reports lost connectivity with a toast, while the status task uses a
                // snackbar.
                Toast.makeText(context, "No Network", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
