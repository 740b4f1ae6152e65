/*
 * Lets the user choose a vehicle and, after the server confirms it can be tracked, opens the live
 * tracking screen for it. Company rights from GlobalVariables fill a company spinner, and each
 * company pick fills a registration-number spinner and a filtered dropdown. Vehicle-specific users
 * instead type a number, and HitFillAutoCompleteRegNo fetches suggestions for it. The listeners
 * write selectedCompanyId and selectedRegNo, and the submit button reads them. HitCabLocation then
 * queries the tracking service and, when the result is true, swaps in VehicleLiveTrackingFragment
 * with both values as arguments.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.RegNumberAutocompleteAdapter;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.CompanyPojo;
import com.ellero.fleetrobo.registrationnumbermodule.DelayAutoCompleteTextView;
import com.ellero.fleetrobo.registrationnumbermodule.RegisterAutoCompleteLiveTrackingAdapter;
import com.ellero.fleetrobo.registrationnumbermodule.RegisternumberBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VehicleTrackingFragment extends Fragment{

  /**
   * Company id to company name, filled once per onCreateView from the user's company rights.
   */
  HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Shared list: the company listener replaces it with that company's numbers, while
     * HitFillAutoCompleteRegNo clears and refills it in place with server suggestions.
     */
    ArrayList<String> registerationNumberArrList = new ArrayList<String>();
    Context context;
    /**
     * Written by the company listener, or set to "0" at submit for vehicle-specific users; null or
     * empty blocks submission.
     */
    String selectedCompanyId;
    /**
     * Set by a spinner pick, a dropdown pick or the typed text at submit; the last writer wins,
     * and null or empty blocks submission.
     */
    String selectedRegNo;
    ArrayAdapter spinnerAdapterRegisterationNo;
    private DelayAutoCompleteTextView autoregisteration_number;
    Spinner spinner_companyName;
    Spinner spinner_RegisterationNo;
    AutoCompleteTextView autoCompregisteration_number;
    RegNumberAutocompleteAdapter autoCompleteAdapter;
    SharedPreferences sharedPreferences;
    LinearLayout ll_compnay;
    TextView tv_title;
    ImageView img_logo;
    CommonFunction commonFunction = new CommonFunction();
    /**
     * Suggestions are appended here only when HitFillAutoCompleteRegNo runs with isLoader true;
     * the text watcher passes false.
     */
    ArrayList<String> selectedRegList = new ArrayList<>();
    Button btnsubmit;
    LinearLayout ll_rootlayout;
    String TAG=VehicleTrackingFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root layout parameters from the XML are not applied.
        View v = inflater.inflate(R.layout.vehicle_tracking_fragment, null);

        // Any exception during setup is printed and the partly wired view is still returned.
        try {

            context = getActivity();

            // The logo and title belong to the host activity's layout and are reached through the
            // container's root view, so container must be non-null here.
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("Live Tracking");
            tv_title.setVisibility(View.VISIBLE);

            spinner_companyName = (Spinner) v.findViewById(R.id.company_name);
            spinner_RegisterationNo = (Spinner) v.findViewById(R.id.registeration_number);
            btnsubmit = (Button) v.findViewById(R.id.btnsubmit);
            btnsubmit.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
            ll_rootlayout = (LinearLayout) v.findViewById(R.id.ll_rootlayout);
            ll_compnay = (LinearLayout) v.findViewById(R.id.ll_compnay);
            autoregisteration_number = (DelayAutoCompleteTextView) v.findViewById(R.id.autoregisteration_number);

            // Suggestions start after one typed character.
            autoregisteration_number.setThreshold(1);
            autoregisteration_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Dropdown items are RegisternumberBean objects, and only their value is shown
                    // and stored.
                    RegisternumberBean posData = (RegisternumberBean) parent.getItemAtPosition(position);

                    autoregisteration_number.setText(posData.getValue());
                    selectedRegNo = posData.getValue();
                    // Hides the keyboard after a pick so the submit button is visible.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(autoregisteration_number.getWindowToken(), 0);

                }
            });

            autoCompregisteration_number = (AutoCompleteTextView) v.findViewById(R.id.autoCompregisteration_number);

            // The same preferences file also supplies roleId to HitFillAutoCompleteRegNo.
            sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);
            boolean isVehicleSpecific = sharedPreferences.getBoolean("vehicleSpecific", false);
            // Vehicle-specific users type the registration number instead of picking a company
            if (isVehicleSpecific) {
                ll_compnay.setVisibility(View.GONE);
                spinner_RegisterationNo.setVisibility(View.GONE);
                autoregisteration_number.setVisibility(View.GONE);
                autoCompregisteration_number.setVisibility(View.VISIBLE);
            }

            // Spinner positions match indexes in this list, which the company listener relies on
            // to map a pick back to its id.
            ArrayList<CompanyPojo> arrCopmanyrights = GlobalVariables.userDetailsPojo.getArrCopmanyrights();

            ArrayList<String> companyListItem = new ArrayList<>();

            for (int i = 0; i < arrCopmanyrights.size(); i++) {
                hashMap.put(arrCopmanyrights.get(i).getCompanyId(), arrCopmanyrights.get(i).getCompanyName());
                companyListItem.add(arrCopmanyrights.get(i).getCompanyName());
            }
            ArrayAdapter arrayAdapterComapny = new ArrayAdapter(context, android.R.layout.simple_spinner_item, companyListItem);
            arrayAdapterComapny.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_companyName.setAdapter(arrayAdapterComapny);
            spinner_companyName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                    // The registration number is reset first, so a number chosen under the
                    // previous company is never submitted with the new one.
                    selectedRegNo="";

                    // Taken by position, so companies sharing a name resolve to the one shown there.
                    selectedCompanyId=arrCopmanyrights.get(arg2).getCompanyId();

                    // Only a non-empty id loads numbers; with an empty id the previous company's
                    // lists stay in place while selectedRegNo is already cleared.
                    if (selectedCompanyId.length() > 0) {
                        // Each pick builds a new spinner adapter from the company's registration
                        // list, so earlier selections are not carried over.
                        registerationNumberArrList = commonFunction.getRegList(selectedCompanyId);

                        spinnerAdapterRegisterationNo = new ArrayAdapter(context, android.R.layout.simple_spinner_item, registerationNumberArrList);
                        spinnerAdapterRegisterationNo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_RegisterationNo.setAdapter(spinnerAdapterRegisterationNo);

                        // Text is cleared before the adapter changes, so no number typed for the
                        // previous company stays in the field.
                        autoregisteration_number.setText("");
                        autoregisteration_number.setAdapter(new RegisterAutoCompleteLiveTrackingAdapter(context, selectedCompanyId));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
            spinner_RegisterationNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // A spinner pick overwrites any number chosen from the dropdown, and a later
                    // dropdown pick overwrites it in turn.
                    selectedRegNo = (String) arg0.getItemAtPosition(arg2);
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            autoCompregisteration_number.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Fetch suggestions once exactly two characters have been typed
                    if (s.toString().length() == 2) {
                        // A fetch runs each time the length becomes exactly 2, so deleting back to
                        // two characters fetches again; isLoader false suppresses the progress
                        // dialog.
                        new HitFillAutoCompleteRegNo(s.toString(), false).execute();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            btnsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read again at click time rather than reusing the value read
                    // during setup.
                    boolean isVehicleSpecific = sharedPreferences.getBoolean("vehicleSpecific", false);
                    if (isVehicleSpecific) {
                        // For these users the company id is fixed to "0", which passes the check
                        // below, and the number comes only from the typed field, empty if nothing
                        // was typed.
                        selectedCompanyId = "0";
                        if (autoCompregisteration_number.getText().toString().length() > 0) {
                            selectedRegNo = autoCompregisteration_number.getText().toString();
                        } else {
                            selectedRegNo = "";
                        }

                    }
                    // For example, a company chosen with no number yet leaves selectedRegNo empty,
                    // and the snackbar is shown instead of a request.
                    if (selectedCompanyId != null && selectedCompanyId.length() > 0 && selectedRegNo != null && selectedRegNo.length() > 0) {
                        new HitCabLocation(selectedRegNo, selectedCompanyId).execute();
                    } else {
                        Snackbar.make(ll_rootlayout, "All Fields required", Snackbar.LENGTH_SHORT).show();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }

    /**
     * Copies the company id and registration number at click time, so selection changes made while
     * the request runs do not alter the request or the arguments passed on.
     */
    class HitCabLocation extends AsyncTask<String, String, String> {
        String selectedCompanyId;
        String selectedRegNo;

        public HitCabLocation(String selectedRegNo, String selectedCompanyId) {
            this.selectedCompanyId = selectedCompanyId;
            this.selectedRegNo = selectedRegNo;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog shown here is dismissed at the start of onPostExecute.
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... strings) {
            // The registration number is percent-encoded; the company id goes in as it stands.
            String url = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.vehicleLiveTracking + "registrationNo=" + Uri.encode(selectedRegNo) + "&clientID=" + selectedCompanyId;
            // The response may be null, and onPostExecute then does nothing further.
            String jsonresp = UrlHit.getData(context, url);
            return jsonresp;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismissed before the activity check, so the dialog is closed even when the fragment
            // has been detached.
            MyProgressBar.getInstance().dismissProgressDialog();
            // Once detached there is no fragment manager or valid context for the UI work below.
            if (getActivity() == null) {
                return;
            }
            // The global network flag is checked only after the request has returned.
            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // This service uses the lowercase key "result"; if it is missing,
                        // JSONException is caught and printed, and the user sees no message.
                        boolean result = jsonObject.getBoolean("result");
                        if (result) {
                            VehicleLiveTrackingFragment fragmentm = new VehicleLiveTrackingFragment();
                            Bundle args = new Bundle();
                            args.putString("RegNo", selectedRegNo);
                            args.putString("CompanyId", selectedCompanyId);
                            fragmentm.setArguments(args);
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(R.animator.fragment_slide_left_enter,
                                    R.animator.fragment_slide_left_exit,
                                    R.animator.fragment_slide_right_enter,
                                    R.animator.fragment_slide_right_exit);
                            // Adding to the back stack lets Back return to this screen, and
                            // commitAllowingStateLoss lets the commit go through even after the
                            // activity state is saved.
                            transaction.replace(R.id.contentmain, fragmentm).addToBackStack(null).commitAllowingStateLoss();
                        } else {
                            // When the result is false, the server's description is shown as is.
                            String description = jsonObject.getString("description");
                            Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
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
     * Fetches registration numbers matching the typed prefix for the stored role and installs them
     * as suggestions on the free-text field.
     */
    class HitFillAutoCompleteRegNo extends AsyncTask<String, String, String> {
        String regNo;
        int roleId;
        /**
         * Controls both the progress dialog and whether results are also added to selectedRegList.
         */
        boolean isLoader = false;

        public HitFillAutoCompleteRegNo(String regNo, boolean isLoader) {
            this.regNo = regNo;
            this.isLoader = isLoader;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isLoader) {
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // Read on the background thread, with 0 sent when no role is stored.
            roleId = sharedPreferences.getInt("roleId", 0);
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetRegistrationNoVehicleSpecific + "RegNo=" + Uri.encode(regNo) + "&RoleId=" + roleId;
            // The typed characters are percent-encoded, for example "KA 01" becomes "KA%2001".
            url = url.replaceAll(" ", "%20");
            String response = UrlHit.getData(context, url);
            Log.e(TAG, response);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Called even when isLoader was false and no dialog was shown.
            MyProgressBar.getInstance().dismissProgressDialog();
            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // The list is cleared before the result is checked, so a failed lookup
                        // also drops earlier suggestions; this service uses the capitalised keys
                        // "Result", "Data" and "Description".
                        registerationNumberArrList.clear();
                        boolean result = jsonObject.getBoolean("Result");
                        if (result) {

                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String dataStr = jsonArray.getString(i);
                                registerationNumberArrList.add(dataStr);
                            }
                            // An empty "Data" array installs no new adapter.
                            if (registerationNumberArrList.size() > 0) {
                                autoCompleteAdapter = new RegNumberAutocompleteAdapter(context, 0,0, registerationNumberArrList);
                                autoCompregisteration_number.setAdapter(autoCompleteAdapter);
                                if (isLoader) {
                                    selectedRegList.addAll(registerationNumberArrList);
                                }
                            }
                        } else {
                            // On failure, any existing adapter is refreshed with the emptied list
                            // so old suggestions disappear, and then the server's description is
                            // shown.
                            registerationNumberArrList.clear();
                            if (autoCompleteAdapter != null) {
                                autoCompleteAdapter.refreshdata(registerationNumberArrList, context);
                            }
                            String description = jsonObject.getString("Description");
                            Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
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
}
