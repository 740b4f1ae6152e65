/*
 * Lets the user pick a vehicle, asks the live-tracking service about it, and on a true reply opens
 * TheftLiveTrackFragment with the registration number and company id. onCreateView wires the
 * screen: a company spinner loads a registration spinner and a delay autocomplete for that
 * company, while users with the "vehicleSpecific" preference type into a plain autocomplete that
 * HitFillAutoCompleteRegNo fills from the server. The listeners write the shared fields
 * selectedCompanyId and selectedRegNo, and the submit button reads both and starts HitCabLocation.
 * Both tasks handle the reply on the main thread in onPostExecute, where a false reply with status
 * 2 logs the user out.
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

public class TheftTrackingFragment extends Fragment {
    LinearLayout ll_rootlayout;
    Spinner spinner_companyName, spinner_RegisterationNo;
    Context context;
    /**
     * Maps company id to company name. The picked company's id is taken from the rights list at
     * the spinner position, so companies sharing a name resolve to the one shown there.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Gets replaced by the company's list when a company is picked, and is cleared and refilled in
     * place by HitFillAutoCompleteRegNo, so its content is whatever ran last.
     */
    ArrayList<String> registerationNumberArrList = new ArrayList<>();
    CommonFunction commonFunction = new CommonFunction();
    Button btnsubmit;
    String TAG = TheftTrackingFragment.class.getSimpleName();
    /**
     * Shared between the listeners and the submit button; selectedRegNo stays null until a number
     * is picked or submit sets it, and submit needs both to be non-null and non-empty.
     */
    String selectedCompanyId, selectedRegNo;
    ArrayAdapter spinnerAdapterRegisterationNo;
    private DelayAutoCompleteTextView autoregisteration_number;
    LinearLayout ll_compnay;
    SharedPreferences sharedPreferences;
    AutoCompleteTextView autoCompregisteration_number;
    RegNumberAutocompleteAdapter autoCompleteAdapter;
    ImageView img_logo;
    TextView tv_title;
    /**
     * Only grows when a lookup built with isLoader set returns a non-empty list.
     */
    ArrayList<String> selectedRegList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's layout params are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.theft_tracking_fragment, null);
        try {
            context = getActivity();

            // The logo and title belong to the host activity's layout and are reached through the
            // container's root view.
            img_logo = container.getRootView().findViewById(R.id.img_logo);
            tv_title = container.getRootView().findViewById(R.id.title);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("Live Chasing");
            tv_title.setVisibility(View.VISIBLE);

            spinner_companyName = view.findViewById(R.id.company_name);
            spinner_RegisterationNo = view.findViewById(R.id.registeration_number);
            btnsubmit = view.findViewById(R.id.btnsubmit);
            btnsubmit.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
            ll_rootlayout = view.findViewById(R.id.ll_rootlayout);
            ll_compnay = view.findViewById(R.id.ll_compnay);

            autoregisteration_number = view.findViewById(R.id.autoregisteration_number);
            // A threshold of 1 means suggestions are requested after the first typed character.
            autoregisteration_number.setThreshold(1);

            autoregisteration_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Items in this adapter are RegisternumberBean; the value is copied into both
                    // the field and selectedRegNo, then the soft keyboard is hidden.
                    RegisternumberBean registernumberBean = (RegisternumberBean) parent.getItemAtPosition(position);
                    autoregisteration_number.setText(registernumberBean.getValue());
                    selectedRegNo = registernumberBean.getValue();
                    InputMethodManager inputManager = (InputMethodManager)
                            getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(autoregisteration_number.getWindowToken(), 0);
                }
            });
            autoCompregisteration_number = view.findViewById(R.id.autoCompregisteration_number);

            // When "vehicleSpecific" is set, only the free-text field stays visible; submit then
            // sends company id "0" with the typed text.
            sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);
            if (sharedPreferences.getBoolean("vehicleSpecific", false)) {
                ll_compnay.setVisibility(View.GONE);
                spinner_RegisterationNo.setVisibility(View.GONE);
                autoregisteration_number.setVisibility(View.GONE);
                autoCompregisteration_number.setVisibility(View.VISIBLE);
            }

            // Spinner position i matches index i of this list, which the company listener relies
            // on to find the id.
            ArrayList<CompanyPojo> arrCopmanyrights = GlobalVariables.userDetailsPojo.getArrCopmanyrights();
            ArrayList<String> arrcompanyName = new ArrayList<>();

            for (int i = 0; i < arrCopmanyrights.size(); i++) {
                hashMap.put(arrCopmanyrights.get(i).getCompanyId(), arrCopmanyrights.get(i).getCompanyName());
                arrcompanyName.add(arrCopmanyrights.get(i).getCompanyName());
            }
            ArrayAdapter arrayAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, arrcompanyName);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // A non-empty adapter gives the spinner an initial selection at position 0, reported
            // through onItemSelected, so the first company's numbers load without a tap.
            spinner_companyName.setAdapter(arrayAdapter);
            spinner_companyName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The number is reset first so a number from the previous company is never
                    // reused. An empty id leaves the lists unreloaded, and submit is refused.
                    selectedRegNo = "";
                    // Taken by position, so companies sharing a name resolve to the one shown there.
                    selectedCompanyId = arrCopmanyrights.get(position).getCompanyId();
                    if (selectedCompanyId.length() > 0) {
                        registerationNumberArrList = commonFunction.getRegList(selectedCompanyId);
                        spinnerAdapterRegisterationNo = new ArrayAdapter(context, android.R.layout.simple_spinner_item, registerationNumberArrList);
                        spinnerAdapterRegisterationNo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_RegisterationNo.setAdapter(spinnerAdapterRegisterationNo);

                        // Clears any number typed for the previous company before the autocomplete
                        // is bound to an adapter for the new company id.
                        autoregisteration_number.setText("");
                        autoregisteration_number.setAdapter(new RegisterAutoCompleteLiveTrackingAdapter(context, selectedCompanyId));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // This spinner and the delay autocomplete both write selectedRegNo, so whichever fired
            // last is sent; choosing "A" here and then "B" from the autocomplete submits "B".
            spinner_RegisterationNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The cast holds because this spinner's adapter is built from a list of
                    // Strings.
                    selectedRegNo = (String) parent.getItemAtPosition(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            autoCompregisteration_number.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Fetch suggestions once two characters have been typed
                    if (s.toString().length() == 2) {
                        // Fires only when the length is exactly 2: typing a third character does
                        // not refetch, deleting back to two does, and pasting five characters at
                        // once never triggers a lookup.
                        new HitFillAutoCompleteRegNo(s.toString(), false).execute();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            btnsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sharedPreferences.getBoolean("vehicleSpecific", false)) {
                        // "0" passes the non-empty company check, so for these users only the
                        // typed text decides; an empty field sets selectedRegNo to "" and the
                        // snackbar is shown.
                        selectedCompanyId = "0";
                        if (autoCompregisteration_number.getText().toString().length() > 0)
                            selectedRegNo = autoCompregisteration_number.getText().toString();
                        else
                            selectedRegNo = "";
                    }
                    Log.e(TAG, String.valueOf(selectedRegNo));
                    Log.e(TAG, "len "+(selectedCompanyId != null ? selectedCompanyId.length() : 0));
                    // Example: with company id "12" but no number picked, selectedRegNo is null or
                    // "" and the user sees "All Fields required" instead of a request.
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
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Takes its own copies of the number and company id at construction, so listener changes made
     * while the request runs do not alter it.
     */
    class HitCabLocation extends AsyncTask<String, String, String> {
        String selectedRegNo, selectedCompanyId;

        public HitCabLocation(String selectedRegNo, String selectedCompanyId) {
            this.selectedCompanyId = selectedCompanyId;
            this.selectedRegNo = selectedRegNo;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... args) {
            String res;
            // Only the registration number is percent-encoded; the company id is appended as it
            // is, directly after the endpoint constant.
            final String url = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.vehicleLiveTracking
                    + "registrationNo=" +
                    Uri.encode(selectedRegNo) + "&clientID=" + selectedCompanyId;
            res = UrlHit.getData
                    (context, url);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before the activity check, so it does not stay on screen
            // when the fragment has been detached.
            MyProgressBar.getInstance().dismissProgressDialog();
            if (getActivity() == null) {
                return;
            }
            // The global network flag decides the branch; with the flag set, a null result shows
            // nothing.
            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    JSONObject objResult;
                    boolean res;
                    try {
                        objResult = new JSONObject(result);
                        // A missing or non-boolean "result" key throws JSONException, which is
                        // caught and printed, so the user sees no message.
                        res = objResult.getBoolean("result");
                        if (res) {
                            Fragment fragment = new TheftLiveTrackFragment();
                            final Bundle bundle = new Bundle();
                            bundle.putString("RegNo", selectedRegNo);
                            bundle.putString("CompanyId", selectedCompanyId);
                            fragment.setArguments(bundle);
                            FragmentTransaction fm = getFragmentManager().beginTransaction();
                            fm.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit,
                                    R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit);
                            // The replace is added to the back stack so Back returns to this
                            // screen, and commitAllowingStateLoss lets it go through even after
                            // the activity has saved its state.
                            fm.replace(R.id.contentmain, fragment).addToBackStack(null).commitAllowingStateLoss();
                        } else {
                            // optInt returns 0 when "status" is absent, so only an explicit 2 logs
                            // out; any other false reply toasts "description", and a missing
                            // description throws and is caught.
                            if (objResult.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                Toast.makeText(context, objResult.getString("description"), Toast.LENGTH_SHORT).show();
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

    class HitFillAutoCompleteRegNo extends AsyncTask<String, String, String> {

        String regNo;
        boolean isLoader;
        /**
         * Read from preferences inside doInBackground; it is 0 when no role id has been stored.
         */
        int roleId;

        public HitFillAutoCompleteRegNo(String regNo, boolean isLoader) {
            this.regNo = regNo;
            this.isLoader = isLoader;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // isLoader only controls whether the dialog is shown; onPostExecute dismisses it
            // either way.
            if (isLoader) {
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String res;
            String url;
            roleId = sharedPreferences.getInt("roleId", 0);
            // The typed number is percent-encoded; any other space in the URL becomes %20.
            url = (GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetRegistrationNoVehicleSpecific +
                    "RegNo=" + Uri.encode(regNo) + "&RoleId=" + roleId).replaceAll(" ", "%20");
            res = UrlHit.getData(context, url);
            Log.e(TAG, String.valueOf(res));
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            MyProgressBar.getInstance().dismissProgressDialog();
            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    JSONObject objResult;
                    boolean res;
                    try {
                        objResult = new JSONObject(result);
                        // Cleared before parsing, so a reply without Result or Data leaves the
                        // list empty.
                        registerationNumberArrList.clear();
                        // This service replies with capitalised keys ("Result", "Data",
                        // "Description"), unlike the lowercase keys read in HitCabLocation.
                        res = objResult.getBoolean("Result");
                        if (res) {
                            JSONArray jsonArray = objResult.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String regNo = jsonArray.getString(i);
                                registerationNumberArrList.add(regNo);
                            }
                            // A new adapter is bound only when Data has entries; an empty array
                            // leaves the previous adapter on the field.
                            if (registerationNumberArrList.size() > 0) {
                                autoCompleteAdapter = new RegNumberAutocompleteAdapter(context, 0, 0, registerationNumberArrList);
                                autoCompregisteration_number.setAdapter(autoCompleteAdapter);
                                if (isLoader)
                                    selectedRegList.addAll(registerationNumberArrList);
                            }
                        } else {
                            if (objResult.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                registerationNumberArrList.clear();
                                // On a false reply the existing adapter is refreshed with the now
                                // empty list, so stale suggestions disappear before the
                                // description is shown.
                                if (autoCompleteAdapter != null) {
                                    autoCompleteAdapter.refreshdata(registerationNumberArrList, context);
                                }
                                Toast.makeText(context, objResult.getString("Description"), Toast.LENGTH_SHORT).show();
                            }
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
