/*
 * Turns a JSON checklist passed in the fragment arguments into check boxes for one vehicle and
 * posts the ticked SecurityCheckIds to the server. onCreateView reads RegNo, typestr and json from
 * the Bundle. It builds one CheckBox per Data item into layoutone or layouttwo and attaches a
 * listener that keeps arrlist in step with the ticks. The submit button sends the registration,
 * the company and user ids from GlobalVariables, arrlist and typestr through HitLocation. A true
 * Result replaces the content area with VehicleSecurityCheck. Nothing is sent while arrlist is
 * empty.
 */
package com.ellero.fleetrobo.fragment.LPAfragments.security;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class vehicleoutboundsecuritycheck extends Fragment {
    JSONArray detailsarray;
    /**
     * Registration number from the arguments; shown in registrationlbl and sent as RegistrationNo.
     */
    String regNo;
    LinearLayout layoutone;
    LinearLayout layouttwo;
    Button btnsubmit;
    TextView registrationlbl;
    Context context;
    /**
     * Holds the SecurityCheckId of each box ticked in this view. It is emptied when the boxes are
     * built and otherwise changes only through the check listener, which also runs for the shown
     * items whose SecurityValue is true.
     */
    ArrayList<Integer> arrlist = new ArrayList<>();
    ArrayList<JSONObject> vehiclehealtharray;
    ArrayList<JSONObject> vehicledocumentarray;
    TextView headertxtone;
    TextView headertxttwo;
    LinearLayout ll_rootlayout;
    /**
     * The typestr argument: it decides which items get a visible box and is sent back as
     * SecurityType.
     */
    String inboundvalue;
    TextView tv_title;
    SharedPreferences sharedPreferences;
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.vehickeoutboundsecuritychek, null);

        try{
            context = getActivity();
            ll_rootlayout = (LinearLayout)view.findViewById(R.id.ll_rootlayout);
            tv_title = (TextView)container.getRootView().findViewById(R.id.title);
            registrationlbl = (TextView)view.findViewById(R.id.registrationlbl);
            layoutone = (LinearLayout)view.findViewById(R.id.layoutone);
            layouttwo= (LinearLayout) view.findViewById(R.id.layouttwo);
            btnsubmit = (Button)view.findViewById(R.id.btnsubmit);
            btnsubmit.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
            tv_title.setText(getResources().getString(R.string.VehicleSecurityCheck));
            tv_title.setVisibility(View.VISIBLE);
            headertxtone = (TextView) view.findViewById(R.id.headertxtone);
            headertxttwo = (TextView) view.findViewById(R.id.headertxttwo);
            ll_rootlayout = (LinearLayout)view.findViewById(R.id.ll_rootlayout);
            // Without arguments no boxes are built and the submit button never gets a click
            // listener.
            Bundle bundle = getArguments();
            if (bundle != null) {
                regNo = bundle.getString("RegNo");
                inboundvalue = bundle.getString("typestr");
                String jsonarray = bundle.getString("json");
                Log.i("Reg>>>>>>>>",regNo);
                Log.i("json>>>",jsonarray);
                registrationlbl.setText(regNo);
                // The json argument must be an object with a Data array; a parse failure falls to
                // the outer catch, leaving the form empty.
                JSONObject responsedataobj = new JSONObject(jsonarray);
                detailsarray = responsedataobj.getJSONArray("Data");
                if (detailsarray != null) {
                    vehiclehealtharray = new ArrayList<>();
                    vehicledocumentarray = new ArrayList<>();
                    // The fragment instance and its field outlive view recreation, so old ids are
                    // dropped before the fresh boxes re-add their own.
                    arrlist.clear();
                    // Density converts the 10 dp padding below into pixels.
                    final float scale = getResources().getDisplayMetrics().density;
                    for (int i = 0; i < detailsarray.length(); i++) {
                        final CheckBox checkBoxes = new CheckBox(context);
                        final JSONObject object = (JSONObject) detailsarray.get(i);
                        String scanvalue = object.getString("SecurityType");
                        String securityName = object.getString("SecurityName");
                        Boolean securityValue = object.getBoolean("SecurityValue");
                        // In Inbound mode only "Vehicle Documents" items are added, to layouttwo;
                        // other items get a box that is never attached. In any other mode
                        // documents go to layouttwo and everything else to layoutone.
                        if(inboundvalue.equalsIgnoreCase("Inbound")) {
                            if (scanvalue.equals("Vehicle Documents")) {
                                if (securityValue == true) {
                                    // The starting drawable follows SecurityValue; after that the
                                    // listener resets it on every change.
                                    checkBoxes.setButtonDrawable(R.drawable.checkboxchecked);
                                }else{
                                    checkBoxes.setButtonDrawable(R.drawable.checkbox);
                                }
                                // Rounds to the nearest pixel: density 2.0 gives 20.5, cast to 20;
                                // density 1.5 gives 15.5, cast to 15.
                                int dpAsPixels = (int) (10*scale + 0.5f);

                                // Extra padding goes on the left, top and bottom only; the right
                                // keeps its default.
                                checkBoxes.setPadding(checkBoxes.getPaddingLeft() + dpAsPixels, checkBoxes.getPaddingTop() + dpAsPixels, checkBoxes.getPaddingRight(), checkBoxes.getPaddingBottom() + dpAsPixels);
                                checkBoxes.setText(securityName);
                                checkBoxes.setId(i);
                                // The tag is the item's index in detailsarray, which the listener
                                // uses to find its SecurityCheckId.
                                checkBoxes.setTag(Integer.valueOf(i));
                                layouttwo.addView(checkBoxes);

                            }
                            // Runs for every item in Inbound mode because layoutone receives
                            // nothing in that mode.
                            headertxtone.setVisibility(View.GONE);
                        }else{
                            if (scanvalue.equals("Vehicle Documents")) {
                                if (securityValue == true) {
                                    checkBoxes.setButtonDrawable(R.drawable.checkboxchecked);
                                }else{
                                    checkBoxes.setButtonDrawable(R.drawable.checkbox);}
                                int dpAsPixels = (int) (10*scale + 0.5f);
                                checkBoxes.setPadding(checkBoxes.getPaddingLeft() + dpAsPixels, checkBoxes.getPaddingTop() + dpAsPixels, checkBoxes.getPaddingRight(), checkBoxes.getPaddingBottom() + dpAsPixels);
                                checkBoxes.setText(securityName);
                                checkBoxes.setId(i);
                                checkBoxes.setTag(Integer.valueOf(i));
                                layouttwo.addView(checkBoxes);
                            } else {
                                if (securityValue == true) {
                                    checkBoxes.setButtonDrawable(R.drawable.checkboxchecked);
                                }else{
                                    checkBoxes.setButtonDrawable(R.drawable.checkbox);
                                }
                                int dpAsPixels = (int) (10*scale + 0.5f);

                                checkBoxes.setPadding(checkBoxes.getPaddingLeft() + dpAsPixels, checkBoxes.getPaddingTop() + dpAsPixels, checkBoxes.getPaddingRight(), checkBoxes.getPaddingBottom() + dpAsPixels);
                                checkBoxes.setText(securityName);
                                checkBoxes.setId(i);
                                checkBoxes.setTag(Integer.valueOf(i));
                                layoutone.addView(checkBoxes);
                            }
                        }
                        // Registered before setChecked below, so the starting tick also passes
                        // through here and records its id.
                        checkBoxes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked == true) {
                                    try {
                                        // Reads back the source item by tag index and stores its
                                        // SecurityCheckId as an Integer.
                                        JSONObject object1 = (JSONObject) detailsarray.get((Integer) checkBoxes.getTag());
                                        arrlist.add((Integer) object1.get("SecurityCheckId"));
                                        Log.i("json>>>", String.valueOf(arrlist));
                                        checkBoxes.setButtonDrawable(R.drawable.checkboxchecked);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        JSONObject object1 = (JSONObject) detailsarray.get((Integer) checkBoxes.getTag());
                                        // remove by value, not by index
                                        arrlist.remove((Integer) object1.get("SecurityCheckId"));
                                        checkBoxes.setButtonDrawable(R.drawable.checkbox);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        // Only boxes that were attached to a layout start ticked: an Inbound-mode
                        // item that is not a document stays unticked, so its id never enters
                        // arrlist even when SecurityValue is true. Unticking an already unticked
                        // box fires no listener.
                        checkBoxes.setChecked(securityValue && checkBoxes.getParent() != null);
                        // Set again on each pass, so the listener from the last pass is the one
                        // kept; it reads arrlist and regNo at click time.
                        btnsubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserDetailsPojo pojo = GlobalVariables.userDetailsPojo;
                                String userid = GlobalVariables.userDetailsPojo.getUserid();
                                // With nothing ticked only a Snackbar appears and no request is
                                // sent.
                                if(arrlist.size() == 0){
                                    Snackbar.make(ll_rootlayout, "Please Select Value", Snackbar.LENGTH_SHORT).show();
                                }else{
                                    // arrlist itself is passed, not a copy, and isLoader true
                                    // makes the request show the progress dialog.
                                    HitLocation assetList = new HitLocation(regNo.toString(), pojo.getFk_companyid(),userid,arrlist,true);
                                    assetList.execute();
                                }

                            }

                        });

                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return view;
    }
    /**
     * Posts the chosen checks in the background, then either moves to VehicleSecurityCheck or
     * shows the server message.
     */
    public class HitLocation extends AsyncTask<String, String, String> {
        String registrationstr;
        String companyidstr;
        String createdbystr;
        ArrayList<Integer> intarray;
        boolean isLoader;
        public HitLocation(String registrationstr, String companyidstr,String createdbystr,ArrayList<Integer> intarray,boolean isLoader) {
            this.registrationstr = registrationstr;
            this.companyidstr = companyidstr;
            this.createdbystr = createdbystr;
            this.intarray = intarray;
            this.isLoader = isLoader;
        }

        @Override
        protected String doInBackground(String... param) {
            String data, serverUrl;
            JSONObject requestObj = new JSONObject();
            try {
                requestObj.put("RegistrationNo", registrationstr);
                requestObj.put("CompanyId", companyidstr);
                requestObj.put("CreatedBy", createdbystr);
                // intarray is the same list as arrlist, so the array holds whatever is ticked when
                // this line runs.
                requestObj.put("SecurityChecks",new JSONArray(intarray));
                // inboundvalue is read from the enclosing fragment, not passed in.
                requestObj.put("SecurityType",inboundvalue);

                data = requestObj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                data = "";
            }
            serverUrl = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.LPASaveSecurityCheck;
            // The server's raw reply, or whatever UrlHit returns, goes to onPostExecute.
            data = UrlHit.postData(serverUrl, data, "Text", context);
            return data;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog appears only when isLoader is set, but onPostExecute always calls
            // dismiss.
            if (isLoader) {
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }
        }

        @Override
        protected void onPostExecute(String responseData) {
            super.onPostExecute(responseData);
            MyProgressBar.getInstance().dismissProgressDialog();
            // Once the fragment is detached there is no host for toasts or a transaction, so it
            // stops after closing the dialog.
            if (getActivity() == null) {
                return;
            }
            // When the flag is false the reply is ignored and only the Snackbar is shown.
            if (GlobalVariables.isNetworkAvail) {
                if (responseData != null) {
                    try {
                        JSONObject responsedataobj = new JSONObject(responseData);
                        Boolean result = responsedataobj.getBoolean("Result");
                        if (result) {
                            Toast.makeText(context, responsedataobj.getString("Message"), Toast.LENGTH_SHORT).show();
                            VehicleSecurityCheck asset = new VehicleSecurityCheck();
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter,R.animator.fragment_slide_right_exit);
                            // Adding to the back stack lets Back return here;
                            // commitAllowingStateLoss lets the swap go through even after the
                            // activity saved its state.
                            transaction.replace(R.id.contentmain, asset).addToBackStack(null).commitAllowingStateLoss();

                        } else {
                            Toast.makeText(context, responsedataobj.getString("Message"), Toast.LENGTH_SHORT).show();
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
}
