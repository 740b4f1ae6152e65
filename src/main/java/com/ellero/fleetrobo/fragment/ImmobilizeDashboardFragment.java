/*
 * Lets the user pick a company, shows one vehicle's immobilizer state on a single round button,
 * and sends a mobilize or immobilize command for it. onCreateView fills the company spinner from
 * the logged-in user's company rights. Each company pick runs HitVehicleDashBoardService, which
 * fills the registration spinner and sets the button through getStatus_imob. A button tap opens a
 * confirmation dialog chosen by isTouched, and YES runs HitMobilizeImobilizeService. After a
 * successful command, a CountDownTimer keeps polling the dashboard until updateState shows that a
 * poll has answered, then re-enables the button.
 */
package com.ellero.fleetrobo.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.CompanyPojo;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;
import com.ellero.fleetrobo.pojo.VehicleDashboardPojo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The AsyncTasks, dialog handlers and timer all read and write the fields below, so they act as
 * shared state between one request and the next. Fields other than the views are reset only where
 * this class resets them.
 */
public class ImmobilizeDashboardFragment extends Fragment {

    Spinner spinner_companyName, spinner_RegisterationNo;
    /**
     * Maps each company id to its name. When two company rights share an id, the later one
     * overwrites the earlier.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    LinearLayout ll_rootlayout;

    ArrayList<VehicleDashboardPojo> vehicleDashboardPojoArrayListMain = new ArrayList<>();
    /**
     * Backing list for the registration spinner. Each vehicle handled in a dashboard poll clears
     * it and adds one entry, so it holds at most one registration number.
     */
    ArrayList<String> registerationNumberArrList = new ArrayList<>();

    ArrayAdapter spinnerAdapterRegisterationNo;

    /**
     * Stays "" until the company spinner reports a pick. While it is empty, the dashboard request
     * falls back to fkCompany_id and the registration spinner is not refilled.
     */
    String selectedCompanyId = "";
    /**
     * Stays null until the registration spinner reports a selection. Both confirmation dialogs
     * refuse to send a command while it is null.
     */
    String selectedRegNo;
    String fkCompany_id;
    Context context;

    CommonFunction commonFunction = new CommonFunction();

    String TAG = "ImmobilizeImmobilize";

    SharedPreferences sharedPreferences;

    Button btn_switch;
    /**
     * True while the button offers MOBILIZE, which is the immobilizer "ON" case, and false while
     * it offers IMMOBILIZE. The click handler uses it to choose which dialog to show.
     */
    Boolean isTouched = false;
    /**
     * Kept as a field so that onDestroyView can stop a countdown that is still running.
     */
    CountDownTimer countDownTimer;

    TextView tv_status;

    // 1 once the dashboard poll has reported the vehicle's immobilizer state
    int updateState = 0;
    private String registrationNo = "";
    TextView tv_title;
    ImageView img_logo;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.immobilizer_dashboard_layout, null);

        try {
            context = getActivity();

            // The logo and title live in the host activity's layout, so they are reached through
            // the container's root view. If container is null, this throws, the catch below prints
            // the error, and the rest of the setup is skipped.
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("Mobilize/Immobilize");
            tv_title.setVisibility(View.VISIBLE);

            spinner_companyName = (Spinner) v.findViewById(R.id.company_name1);
            spinner_RegisterationNo = (Spinner) v.findViewById(R.id.registeration_number1);

            tv_status = (TextView) v.findViewById(R.id.textView_status);
            btn_switch = (Button) v.findViewById(R.id.btn_switch);

            ll_rootlayout = (LinearLayout) v.findViewById(R.id.ll_rootlayout1);

            // GlobalVariables.userDetailsPojo must already be filled in, because its company
            // rights and company id are both read here.
            UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;
            fkCompany_id = userDetailsPojo.getFk_companyid();

            sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);


            ArrayList<CompanyPojo> arrCopmanyrights = new ArrayList<CompanyPojo>();
            arrCopmanyrights = userDetailsPojo.getArrCopmanyrights();

            ArrayList<String> companyStringList = new ArrayList<String>();

            // Spinner items are added in the same order as the company rights, so a spinner
            // position indexes straight into getArrCopmanyrights().
            for (int i = 0; i < arrCopmanyrights.size(); i++) {
                hashMap.put(arrCopmanyrights.get(i).getCompanyId(), arrCopmanyrights.get(i).getCompanyName());
                companyStringList.add(arrCopmanyrights.get(i).getCompanyName());
            }

            ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, companyStringList);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinner_companyName.setAdapter(spinnerArrayAdapter);

            spinner_companyName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                    // The id is taken from the company at the selected position, so companies
                    // that share a name stay apart.
                    selectedCompanyId = userDetailsPojo.getArrCopmanyrights().get(position).getCompanyId();
                    // Every pick polls with a progress dialog. This includes the pick the spinner
                    // makes on its own after the adapter is set.
                    new HitVehicleDashBoardService("Polling", selectedCompanyId, true, selectedRegNo).execute();
                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            spinner_RegisterationNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Only stores the chosen number. Changing the registration does not start a
                    // poll.
                    String selectedItem = (String) parent.getItemAtPosition(position);
                    selectedRegNo = selectedItem;

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            btn_switch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With isTouched false the button reads IMMOBILIZE, so the immobilize dialog
                    // is shown. Otherwise the mobilize dialog is shown.
                    if (!isTouched) {
                        showALertDialog_imob();
                    } else {
                        showALertDialog_mob();
                    }

                }
            });

            // Initial poll. It may run before the spinners have delivered a selection, so the
            // company spinner's pick polls again.
            new HitVehicleDashBoardService("Polling", selectedCompanyId, true, selectedRegNo).execute();

        } catch (Exception e) {
            // Any failure during setup is only printed, and the inflated view is still returned
            // even if it is only partly wired.
            e.printStackTrace();
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops later ticks from touching views that have been torn down and from
        // starting new polls.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    private void showALertDialog_mob() {
        // On YES, a reference number and the stored user id are built, and a mobilize command is
        // sent only if the required values are present.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Chain together various setter methods to set the dialog characteristics
        builder
                .setCancelable(true)
                .setMessage("Are you sure you want to Mobilize?");

        // Add the buttons
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked OK button

                String uniqueRefNo = String.valueOf(System.currentTimeMillis());
                // Keeps the last 8 digits of the millisecond clock. For example, 1234567890123
                // becomes "67890123". The value changes every millisecond and repeats every
                // 100000000 ms, which is about 27.8 hours.
                uniqueRefNo = uniqueRefNo.substring(uniqueRefNo.length() - 8);

                SharedPreferences sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);
                // A missing userId comes back as "", which fails the length check below and shows
                // the "All fields required" toast.
                String userID = sharedPreferences.getString("userId", "");

                // uniqueRefNo always has 8 characters at this point, so in practice the outcome
                // turns on selectedCompanyId, selectedRegNo and userID.
                if (selectedCompanyId != null && selectedRegNo != null && userID.length() > 0 && uniqueRefNo.length() > 0) {
                    Log.e(TAG, "in block");
                    // The last argument, true, is sent as IsMobilized=true, which asks for the
                    // vehicle to be mobilized. Reason is sent empty.
                    new HitMobilizeImobilizeService(selectedRegNo, "", uniqueRefNo, userID, true).execute();
                } else {
                    Toast.makeText(context, "All fields required", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                dialog.dismiss();
            }
        });

        // Get the AlertDialog from create()
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void showALertDialog_imob() {
        // Mirrors the mobilize dialog, except that YES sends the command with IsMobilized set to
        // false.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Chain together various setter methods to set the dialog characteristics
        builder
                .setCancelable(true)
                .setMessage("Are you sure you want to Immobilize?");

        // Add the buttons
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked OK button

                String uniqueRefNo = String.valueOf(System.currentTimeMillis());
                uniqueRefNo = uniqueRefNo.substring(uniqueRefNo.length() - 8);

                SharedPreferences sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);
                String userID = sharedPreferences.getString("userId", "");

                if (selectedCompanyId != null && selectedRegNo != null && userID.length() > 0 && uniqueRefNo.length() > 0) {
                    Log.e(TAG, "in block");
                    // The last argument, false, is sent as IsMobilized=false, which asks for the
                    // vehicle to be immobilized.
                    new HitMobilizeImobilizeService(selectedRegNo, "", uniqueRefNo, userID, false).execute();
                } else {
                    Toast.makeText(context, "All fields required", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();

                dialog.dismiss();
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                dialog.dismiss();
            }
        });

        // Get the AlertDialog from create()
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * "ON" is matched ignoring case and gives a green MOBILIZE button. Any other text, such as
     * "OFF", gives the red IMMOBILIZE button. Both branches also keep isTouched in step with the
     * button.
     */
    private void getStatus_imob(String status) {
        if (status.equalsIgnoreCase("ON")) {
            btn_switch.setBackgroundResource(R.drawable.circle_button_green);
            btn_switch.setText("MOBILIZE");
            isTouched = true;
        } else {
            btn_switch.setBackgroundResource(R.drawable.circle_button);
            btn_switch.setText("IMMOBILIZE");
            isTouched = false;
        }

    }


    /**
     * Sends one mobilize or immobilize command as a GET request and shows a progress dialog until
     * it answers. If the server answers with result true and the success message, it starts the
     * status countdown.
     */
    class HitMobilizeImobilizeService extends AsyncTask<String, String, String> {
        String regNo, Reason, uniqueRefNo, userId;
        Boolean isMobilized;

        public HitMobilizeImobilizeService(String regNo, String reason, String uniqueRefNo, String userId, Boolean isMobilized) {
            this.regNo = regNo;
            this.Reason = reason;
            this.uniqueRefNo = uniqueRefNo;
            this.userId = userId;
            this.isMobilized = isMobilized;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // This progress dialog is dismissed first thing in onPostExecute, whatever the
            // response holds.
            MyProgressBar.getInstance().showProgressDialog(context, "", "");

        }

        @Override
        protected String doInBackground(String... strings) {

            // regNo is the registration number passed in by the caller.
            // IsMobilized is sent as "true" or "false". Newlines in Reason become %20 here and
            // spaces become %20 on the next line.
            String URL = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.Imobilize + "regNo=" + this.regNo + "&IsMobilized=" + this.isMobilized + "&Reason=" + this.Reason.replaceAll("\\n", "%20") + "&uniqueRefNo=" + uniqueRefNo + "&vehicleStopTime=10&userId=" + this.userId + "&isMobile=true&regID=" + GlobalVariables.RegID;

            // Spaces anywhere in the URL are encoded here, including any in the registration
            // number and the user id.
            URL = URL.replaceAll(" ", "%20");
            // A null result skips all handling in onPostExecute, so no toast and no timer follow.
            String Result = UrlHit.getData(context, URL);
            return Result;
        }

        @Override
        protected void onPostExecute(final String s) {
            super.onPostExecute(s);

            MyProgressBar.getInstance().dismissProgressDialog();

            // The network flag is checked only after the request has finished. When it is false,
            // the "No Network" toast replaces all response handling.
            if (GlobalVariables.isNetworkAvail) {

                if (s != null) {
                    try {

                        // getString and getBoolean throw JSONException when a key is missing. The
                        // exception is only printed, so neither a toast nor the timer follows.
                        JSONObject jsonObject = new JSONObject(s);
                        String message = jsonObject.getString("message");
                        String description = jsonObject.getString("description");

                        Boolean resultStatus = jsonObject.getBoolean("result");

                        if (resultStatus) {

                            // Only this message, compared ignoring case, starts the countdown. A
                            // true result with any other message just shows its toast.
                            if (message.equalsIgnoreCase("SUCCESFULL")) {
                                // Cleared so that the countdown waits for the next dashboard
                                // response that lists a vehicle.
                                updateState = 0;
                                // The countdown runs for 300000 ms with a tick every 30000 ms. The
                                // status text uses integer minutes, so 270000 ms left shows "4
                                // min" and anything under 60000 ms shows "0 min".
                                countDownTimer = new CountDownTimer(300000, 30000) {

                                    public void onTick(long millisUntilFinished) {
                                        // The button is disabled on every tick, which blocks a
                                        // second command while the state is still being confirmed.
                                        btn_switch.setEnabled(false);
                                        tv_status.setText("Status will update in: " + millisUntilFinished / 60000 + " min");
                                        // Once a poll has answered, this branch inverts whatever
                                        // label and isTouched value are current. That may be the
                                        // value getStatus_imob has just set.
                                        if (updateState == 1) {
                                            if(!isTouched) {

                                                btn_switch.setBackgroundResource(R.drawable.circle_button_green);
                                                btn_switch.setText("MOBILIZE");
                                                isTouched = true;
                                            }else {
                                                btn_switch.setBackgroundResource(R.drawable.circle_button);
                                                btn_switch.setText("IMMOBILIZE");
                                                isTouched = false;
                                            }
                                            // Stops the countdown, then re-enables the button and shows
                                            // the success text as soon as the poll has answered.
                                            cancel();
                                            onFinish();
                                        }else {
                                            // Until a poll answers, every tick starts another
                                            // dashboard request, and each one shows its own
                                            // progress dialog.
                                            new HitVehicleDashBoardService("Polling", selectedCompanyId, true, selectedRegNo).execute();
                                        }
                                    }

                                    public void onFinish() {
                                        // Runs either after the full 300000 ms or when called
                                        // early from onTick. In both cases it unlocks the button.
                                        btn_switch.setEnabled(true);
                                        tv_status.setText("Status Updated Successfully!");
                                        // The Handler is created on the main thread inside the
                                        // timer callback. It clears the success text after 1000
                                        // ms.
                                        final Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                tv_status.setText("");
                                            }
                                        }, 1000);
                                    }
                                }.start();
                            }

                            // The description is preferred for the toast. The message is used only
                            // when the description is empty.
                            if (description != null && description.length() > 0)
                                Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                        } else {
                            // optInt returns 0 when "status" is absent. Only the value 2 logs the
                            // user out, and every other failure shows a toast.
                            int status = jsonObject.optInt("status");
                            if (status == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                if (description != null && description.length() > 0)
                                    Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
                                else
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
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


    /**
     * POSTs a JSON dashboard request for a company. On success, each listed vehicle refreshes the
     * registration spinner and the button state, and updateState is set to 1.
     */
    class HitVehicleDashBoardService extends AsyncTask<String, String, String> {

        boolean showProgress;
        String status, companyID, selectedRegNo;

        public HitVehicleDashBoardService(String status, String companyID, boolean showProgress, String selectedRegNo) {
            this.status = status;
            this.companyID = companyID;
            this.showProgress = showProgress;
            // Stored, but the request body below does not include it.
            this.selectedRegNo = selectedRegNo;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (showProgress) {

                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            JSONObject jsonObject = new JSONObject();
            String param = "";

            // These preferences are read on the background thread. Missing keys fall back to
            // false, "" or 0, and those defaults are sent as they are.
            boolean vehicleSpecific = sharedPreferences.getBoolean("vehicleSpecific", false);
            String loginType = sharedPreferences.getString("loginType", "");
            int transorterID = sharedPreferences.getInt("TransporterId", 0);
            int clientID = sharedPreferences.getInt("ClientId", 0);
            int roleID = sharedPreferences.getInt("roleId", 0);
            String userID = sharedPreferences.getString("userId", "");

            try {
                // The request uses the selected company, or the logged-in user's company until one
                // is picked. Missing preferences are sent as "" or 0.
                jsonObject.put("CompanyId", companyID.length() > 0 ? companyID : fkCompany_id);
                jsonObject.put("UserId", userID);
                jsonObject.put("DetailType", status);
                jsonObject.put("LoginType", loginType);
                jsonObject.put("TransporterId", transorterID);
                jsonObject.put("ClientId", clientID);
                jsonObject.put("MachineSpecific", vehicleSpecific);
                jsonObject.put("RoleId", roleID);

                param = jsonObject.toString();

            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            // The URL is fixed apart from the configured base and path. All parameters travel in
            // the JSON body.
            String URL = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.vehicleDashBoardData;

            URL = URL.replaceAll(" ", "%20");
            // The body is the JSON text built above. If building it failed, param is still "" and
            // an empty body is posted.
            String Result = UrlHit.postData(URL, param, "text", context);
            return Result;
        }

        @Override
        protected void onPostExecute(final String s) {
            super.onPostExecute(s);
            if (showProgress) {
                MyProgressBar.getInstance().dismissProgressDialog();
            }

            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(s);

                        // This response uses the capitalised keys "Result", "Data" and "Message",
                        // while the command response uses "result" and "message".
                        Boolean Result = jsonObject1.getBoolean("Result");

                        if (Result) {
                            JSONObject jsonObjectData = jsonObject1.getJSONObject("Data");
                            JSONArray vehicleListJSONArray = jsonObjectData.getJSONArray("_VehicleList");
                            Log.e(TAG, " " + vehicleListJSONArray.length());

                            for (int i = 0; i < vehicleListJSONArray.length(); i++) {

                                JSONObject vehicleObj = vehicleListJSONArray.getJSONObject(i);
                                // Overwritten for each vehicle, so after the loop it holds the
                                // last RegistrationNo in the list. The registration spinner is
                                // filled from it.
                                registrationNo = vehicleObj.getString("RegistrationNo");

                                // The registration spinner is rebuilt only after a company has
                                // been picked. Setting a new adapter lets the spinner select
                                // position 0, and its listener then stores that number in
                                // selectedRegNo.
                                if (selectedCompanyId.length() > 0) {
                                    registerationNumberArrList.clear();
                                    registerationNumberArrList.add(registrationNo);
                                    spinnerAdapterRegisterationNo = new ArrayAdapter(context, android.R.layout.simple_spinner_item, registerationNumberArrList);
                                    spinnerAdapterRegisterationNo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinner_RegisterationNo.setAdapter(spinnerAdapterRegisterationNo);
                                }
                                // Applied once per vehicle, so the last vehicle in the list
                                // decides the button. An empty list changes neither the button nor
                                // updateState, so a running countdown keeps polling.
                                getStatus_imob(vehicleObj.getString("Immobilizer"));
                                updateState = 1;
                            }

                            Log.e(TAG, "vehicleDashboardPojoArray " + vehicleDashboardPojoArrayListMain.size());

                        } else {

                            // As in the command response, status 2 logs the user out, and any
                            // other failure toasts the server's "Message".
                            int status = jsonObject1.optInt("status");

                            if (status == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                Toast.makeText(context, jsonObject1.getString("Message"), Toast.LENGTH_SHORT).show();
                                vehicleDashboardPojoArrayListMain.clear();
                            }

                        }
                    } catch (JSONException e) {
                        // A malformed body, or one missing "Result", "Data" or "_VehicleList",
                        // ends up here. The error is only printed, and updateState stays as it
                        // was.
                        e.printStackTrace();
                    }
                }
            } else {
                // Shown instead of any parsing whenever the network flag is false after the
                // request.
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
