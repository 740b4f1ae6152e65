/*
 * Starts the vehicle security check. The user picks Inbound or Outbound and enters a registration
 * number, and submitting sends a GET with the URL-encoded registration, the company id from
 * userDetailsPojo and the category. The spinner listener writes inboundvalue, and both the click
 * handler and onPostExecute read it. If the response's "Result" is true,
 * vehicleoutboundsecuritycheck opens with the raw response. If it is false, the response's
 * "Message" is toasted and AddVehicle opens with the registration and category, so the vehicle can
 * be registered first.
 */
package com.ellero.fleetrobo.fragment.LPAfragments.security;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.ellero.fleetrobo.adapter.NothingSelectedSpinnerAdapter;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleSecurityCheck extends Fragment {

    Context context;
    SharedPreferences sharedPreferences;
    LinearLayout ll_inoutbound, ll_rootlayout;
    ImageView img_logo;
    TextView tv_title;

    Spinner spinner_inboundoutbound;
    String inboundvalue, regvalue;
    EditText registeration_number;

    ArrayAdapter spinnerAdapterRegisterationNo;
    Button btnsubmit;
    HashMap<String, String> hashMap = new HashMap<>();

    ArrayList<String> registerationNumberArrList = new ArrayList<>();
    CommonFunction commonFunction = new CommonFunction();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.vehicle_security_check, null);
        try {
            context = getActivity();

            // The logo and title belong to the host activity, reached through the container's root
            // view; the logo is hidden and the title replaced while this screen is shown.
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);

            img_logo.setVisibility(View.GONE);
            tv_title.setText(getResources().getString(R.string.vehiclesecuritycheck));
            tv_title.setVisibility(View.VISIBLE);

            spinner_inboundoutbound = (Spinner) view.findViewById(R.id.inoutbound);
            registeration_number = (EditText) view.findViewById(R.id.registeration_number);

            btnsubmit = (Button) view.findViewById(R.id.btnsubmit);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse; the
            // outer catch then only prints it and the rest of the set-up is skipped.
            btnsubmit.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
            ll_rootlayout = (LinearLayout) view.findViewById(R.id.ll_rootlayout);
            ll_inoutbound = (LinearLayout) view.findViewById(R.id.ll_inoutbound);

            sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);

            ArrayList<String> inboundoutbound = new ArrayList<String>();
            inboundoutbound.add("Inbound");
            inboundoutbound.add("Outbound");

            ArrayAdapter<String> lrAdapter1 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, inboundoutbound);
            lrAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // The inner adapter holds exactly the two choices, "Inbound" and "Outbound"; the
            // spinner is given the NothingSelectedSpinnerAdapter wrapper around it.
            spinner_inboundoutbound.setAdapter(new NothingSelectedSpinnerAdapter(lrAdapter1, R.layout.inboundoutboundcell, context));


            spinner_inboundoutbound.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // inboundvalue stays null until a selection is reported, and the click handler
                    // rejects a null or empty value.
                    String selItem = (String) parent.getItemAtPosition(position);
                    inboundvalue = selItem;

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });



            btnsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    hideKeyboard(getActivity());
                    UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;

                    // Both values are required: for example "Outbound" with an empty registration
                    // shows the snackbar and sends nothing.
                    if ((inboundvalue != null && inboundvalue.length() > 0)
                            && (registeration_number.getText().toString() != null && registeration_number.getText().toString().length() > 0)) {
                        // The company id is taken from the logged-in user's details, not from the
                        // form.
                        HitCabLocation hitcabLocation = new HitCabLocation(registeration_number.getText().toString(), userDetailsPojo.getFk_companyid(), inboundvalue);
                        hitcabLocation.execute();
                    } else {
                        Snackbar.make(ll_rootlayout, "All Fields are Required.", Snackbar.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }


    public static void hideKeyboard(Activity context) {
        InputMethodManager inputManager = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View v = context.getCurrentFocus();
        if (v == null)
            return;

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    class HitCabLocation extends AsyncTask<String, String, String> {

        String selectedCompanyId, selectedRegNo,categoryname;

        public HitCabLocation(String selecteditemRegNo, String selectedcompanyid, String selecte_inboundoutbound) {

            selectedCompanyId = selectedcompanyid;
            selectedRegNo = selecteditemRegNo;
            categoryname=selecte_inboundoutbound;


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            MyProgressBar.getInstance().showProgressDialog(context, "", "");

        }

        @Override
        protected String doInBackground(String... params) {

            String url = "";
            // Only the registration is URL-encoded, so "KA 01" becomes "KA%2001". The company id
            // and category are appended as they are, and the path constant is followed directly by
            // "RegistrationNO=".
            url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetSecurityCheckDetails + "RegistrationNO=" + Uri.encode(selectedRegNo) + "&CompanyId=" + selectedCompanyId+"&Category="+categoryname;


            // The string from UrlHit.getData is passed to onPostExecute, which handles a null
            // result by doing nothing.
            String resultFinal = UrlHit.getData(context, url);
            return resultFinal;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            MyProgressBar.getInstance().dismissProgressDialog();
            // The dialog is dismissed first so it does not stay up. If the fragment was detached
            // during the request, handling stops before the fragment manager or views are used.
            if (getActivity() == null) {
                return;
            }

            if (GlobalVariables.isNetworkAvail) {

                if (result != null) {

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A missing or non-boolean "Result" throws here, and the catch only prints
                        // it, so the user sees no message.
                        Boolean BooleanValue = jsonObject.getBoolean("Result");
                        if (BooleanValue) {
                            Fragment fragment = new vehicleoutboundsecuritycheck();

                            Bundle bundle = new Bundle();
                            // This branch reads the registration from the field at completion
                            // time, while the false branch below uses selectedRegNo captured at
                            // submit; they differ if the text was edited meanwhile.
                            bundle.putString("RegNo", registeration_number.getText().toString());
                            bundle.putString("typestr", inboundvalue);
                            bundle.putString("json", result);
                            fragment.setArguments(bundle);
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit);
                            // commitAllowingStateLoss does not throw when the activity has already
                            // saved its state, but then the replacement may be lost if that state
                            // is restored.
                            transaction.replace(R.id.contentmain, fragment).addToBackStack(null).commitAllowingStateLoss();
                        } else {
                            // A missing "Message" throws before the AddVehicle transaction below,
                            // so no navigation happens in that case.
                            Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();

                            // AddVehicle pre-fills its registration from "RegNo" and sends
                            // "typestr" as its category.
                            Fragment fragment = new AddVehicle();
                            Bundle bundle = new Bundle();
                            bundle.putString("RegNo", selectedRegNo);
                            bundle.putString("CompanyId", selectedCompanyId);
                            bundle.putString("typestr", inboundvalue);
                            fragment.setArguments(bundle);
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit);
                            transaction.replace(R.id.contentmain, fragment).addToBackStack(null).commitAllowingStateLoss();
                        }

                    } catch (JSONException e) {

                        e.printStackTrace();

                    }

                }

            }else {
                // Only this branch reports anything when GlobalVariables.isNetworkAvail is false
                // after the request.
                Snackbar snack = Snackbar.make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT);
                snack.show();
            }
        }//end of postexecute
    }//end of AsyncTask

}
