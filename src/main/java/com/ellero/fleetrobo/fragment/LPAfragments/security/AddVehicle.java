/*
 * Shows a form for a vehicle's registration number, make, model and type, and posts it as JSON to
 * the add-vehicle service. The company id and user id come from GlobalVariables.userDetailsPojo,
 * and the inbound or outbound category comes from the "typestr" argument. onCreateView binds the
 * views, pre-fills the registration from the "RegNo" argument and wires the button. The button
 * checks the fields and starts HitCabLocation, which shows a shared progress dialog, posts in the
 * background, then dismisses the dialog and reads the boolean "Result". On success it replaces
 * this screen with vehicleoutboundsecuritycheck and passes on the registration, category and raw
 * response.
 */
package com.ellero.fleetrobo.fragment.LPAfragments.security;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;

import org.json.JSONException;
import org.json.JSONObject;

public class AddVehicle extends Fragment {

    Context context;
    EditText RegisterationNo, make, Model, Type;
    Button addbtn;
    TextView tv_title;
    /**
     * inboundvalue holds the category from the "typestr" argument; it is sent as "Category" and
     * forwarded to the next screen.
     */
    String inboundvalue,resultFinal;
    LinearLayout ll_rootlayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        final View view = inflater.inflate(R.layout.fragment_add_vehicle, null);
        // Any exception during binding is only printed, and the inflated view is still returned.
        try {
            context = getActivity();
            // The title lives in the host activity's layout, so it is found through the
            // container's root view rather than this fragment's view.
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            RegisterationNo = (EditText) view.findViewById(R.id.RegisterationNo);
            addbtn = (Button) view.findViewById(R.id.addbtn);
            make = (EditText) view.findViewById(R.id.make);
            Model = (EditText) view.findViewById(R.id.Model);
            Type = (EditText) view.findViewById(R.id.Type);

            // VehicleSecurityCheck also puts "CompanyId" in these arguments, but the request takes
            // the company id from userDetailsPojo instead.
            Bundle bundle = getArguments();
            if (bundle != null) {
                inboundvalue = bundle.getString("typestr");
                String Rearstr = bundle.getString("RegNo");
                RegisterationNo.setText(Rearstr.toString());
            }


            tv_title.setText(getResources().getString(R.string.AddNewVehicle));
            tv_title.setVisibility(View.VISIBLE);

            ll_rootlayout=(LinearLayout)view.findViewById(R.id.ll_rootlayout);

            addbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    hideKeyboard(getActivity());
                    UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;
                    String UserId = GlobalVariables.userDetailsPojo.getUserid();


                    // Each of the five values must have at least one character, and whitespace
                    // counts: a make of " " has length 1 and passes.
                    if ((RegisterationNo.getText().toString() != null && RegisterationNo.getText().toString().length() > 0)
                            && (make.getText().toString() != null && make.getText().toString().length() > 0)
                            && (Model.getText().toString() != null && Model.getText().toString().length() > 0)
                            && (Type.getText().toString() != null && Type.getText().toString().length() > 0)
                            && (inboundvalue.toString() != null && inboundvalue.toString().length() > 0)
                            ) {
                        // The arguments follow the constructor's order: registration, make, model,
                        // type, company id, user id, category.
                        HitCabLocation hitcabLocation = new HitCabLocation(RegisterationNo.getText().toString(),make.getText().toString(),Model.getText().toString(),Type.getText().toString(),userDetailsPojo.getFk_companyid(),UserId,inboundvalue);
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

    /**
     * The window token comes from the focused view, so the method returns early when nothing has
     * focus.
     */
    public static void hideKeyboard(Activity context) {
        InputMethodManager inputManager = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View v = context.getCurrentFocus();
        if (v == null)
            return;

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * The values are copied into the task on the UI thread when it is built, so doInBackground
     * reads no widgets; the varargs parameter is ignored.
     */
    class HitCabLocation extends AsyncTask<String, String, String> {

        String registrationstr,makestr,modelstr,typestr,companyidstr,createdbystr,Categorystr;

        public HitCabLocation(String vehicle,String make,String Model,String Vartient,String companyid,String UserId,String Category) {

            registrationstr = vehicle;
            makestr = make;
            modelstr = Model;
            typestr = Vartient;
            companyidstr = companyid;
            createdbystr = UserId;
            Categorystr=Category;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The progress dialog is a shared singleton, and onPostExecute dismisses it before
            // handling any result.
            MyProgressBar.getInstance().showProgressDialog(context, "", "");

        }

        @Override
        protected String doInBackground(String... params) {

            String url = "";
            String enqueryurl = "";
            url = GlobalVariables.COMMON_URL_FTS_SERVICE+GlobalVariables.addvehicledetails;


            // The JSON keys are what the service receives. If a put throws, enqueryurl stays ""
            // and that empty body is still posted.
            JSONObject jsonObjectParam = new JSONObject();
            try {
                jsonObjectParam.put("RegistrationNo", registrationstr);
                jsonObjectParam.put("CompanyId", companyidstr);
                jsonObjectParam.put("VehicleMake", makestr);
                jsonObjectParam.put("VehicleModel", modelstr);
                jsonObjectParam.put("VehicleVarient", typestr);
                jsonObjectParam.put("CreatedBy", createdbystr);
                jsonObjectParam.put("Category", Categorystr);
                enqueryurl = jsonObjectParam.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The string returned by UrlHit.postData becomes the result argument of onPostExecute.
            return UrlHit.postData(url, enqueryurl, "Text", context);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            MyProgressBar.getInstance().dismissProgressDialog();

            // GlobalVariables.isNetworkAvail is read after the request finishes, not before it is
            // sent.
            if (GlobalVariables.isNetworkAvail) {

                // A null result gives no message; the dialog has already been dismissed, so the
                // form simply stays.
                if (result != null) {

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getBoolean throws when "Result" is missing or not a boolean. The catch
                        // below then tells the user and the form stays on screen.
                        Boolean BooleanValue = jsonObject.getBoolean("Result");
                        // The registration is read from the field again here, so it is the text
                        // shown when the response arrives.
                        if (BooleanValue) {
                            Fragment fragment = new vehicleoutboundsecuritycheck();

                            Bundle bundle = new Bundle();
                            bundle.putString("RegNo", RegisterationNo.getText().toString());
                            bundle.putString("typestr", inboundvalue);
                            bundle.putString("json", result);
                            fragment.setArguments(bundle);
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit);
                            // Adding to the back stack lets the back button return to this form.
                            transaction.replace(R.id.contentmain, fragment).addToBackStack(null).commit();
                        } else {
                            // A missing "Message" also throws JSONException, so the snackbar below
                            // is shown instead of the toast.
                            Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {

                        e.printStackTrace();
                        Snackbar.make(ll_rootlayout, "Unable to add vehicle. Please try again.", Snackbar.LENGTH_SHORT).show();

                    }

                }

            }else {
                Snackbar snack = Snackbar.make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT);
                snack.show();
            }
        }//end of postexecute
    }//end of AsyncTask
}
