/*
 * Signs a user in, then chains background requests that build and store the user's session before
 * opening MainActivity. A tap on the login button checks the two fields. It either authenticates
 * at once or first shows a dialog offering to store the credentials under FRLoginData.
 * HitAuthenticateFleetRoboUser parses the reply into activity fields (objdata,
 * jsonArrayListOfMenu, headerList, childList, alertList, companyPojoArrayList) and starts
 * HitgetRegistrationNumber. That task stores a UserDetailsPojo in GlobalVariables and in
 * FRUser_Details, then starts HitregisterMobileService and HitgetToken. HitgetToken reads those
 * same fields again, appends further menu headers, saves the token and launches MainActivity, so
 * the tasks have to run in this order.
 */
package com.ellero.fleetrobo.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ellero.fleetrobo.Firebase.Config;
import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.CompanyPojo;
import com.ellero.fleetrobo.pojo.LoginMenuPojo;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own Context, and all four request tasks are inner classes. They read and
 * write the fields below directly instead of passing results along, which is why a later task can
 * depend on values left by an earlier one.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Assigned to this activity in onCreate. The click listener and every task use it for dialogs,
     * toasts, preferences and starting MainActivity, so it must be set before any of them runs.
     */
    Context context;

    EditText et_user, et_password;
    Button btnLogin;
    String TAG = "LoginActivity";
    /**
     * Filled from TelephonyManager.getDeviceId only when a login tap finds every requested
     * permission granted. Otherwise it keeps its previous value, initially empty, and is sent as
     * it stands in the mobile registration request.
     */
    String imeiNo = "";
    RelativeLayout ll_rootlayout;
    Button btn_fuel;
    /**
     * Menu array from the authentication reply. It is kept so HitgetToken can walk the same menus
     * a second time after the token arrives.
     */
    JSONArray jsonArrayListOfMenu;
    /**
     * Copy of the authentication reply's Data object. HitgetToken reads the user fields from it
     * again, so it must hold the latest successful reply before that task runs.
     */
    JSONObject objdata = new JSONObject();
    /**
     * Vehicle entries from the registration lookup. It stays the empty initial list unless a
     * lookup succeeds, and HitgetToken copies whatever it holds into the final pojo.
     */
    ArrayList<CompanyPojo> regArrayList = new ArrayList<>();
    /**
     * Company rights list from the authentication reply. It is aliased by the local
     * arrCopmanyrights so HitgetToken can attach the same list to the pojo later.
     */
    ArrayList<CompanyPojo> companyPojoArrayList = new ArrayList<>();
    /**
     * Text of each Alert entry in the authentication reply. It is replaced by a fresh list on
     * every successful authentication, so alerts never accumulate across attempts.
     */
    ArrayList<String> alertList = new ArrayList<>();
    /**
     * Maps a header title to its submenu names. Titles added without submenus, such as OBD in
     * HitgetToken, have no key here, so a lookup for them returns null.
     */
    HashMap<String, ArrayList<String>> childList;
    /**
     * Menu titles in the order they were added. The authentication pass fills it first, then
     * HitgetToken appends titles that are not already present.
     */
    ArrayList<String> headerList;
    /**
     * Edit and delete flags of the GPS/GSM/ELOCK Trip Dashboard form. They stay null until that
     * form is seen in a Dashboard menu and are saved as the strings true or false under CanEdit
     * and CanDelete.
     */
    Boolean menuCanEdit, CanDelete;
    /**
     * Raw text of the token reply. It is reset to null at the start of each token request.
     */
    String resultFinal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        try {
            btnLogin = (Button) findViewById(R.id.btn_login);
            et_password = (EditText) findViewById(R.id.et_password);
            et_user = (EditText) findViewById(R.id.et_user);
            ll_rootlayout = (RelativeLayout) findViewById(R.id.ll_rootlayout);

            // Loads Config.regID from the ah_firebase preferences key regId only when it is empty,
            // so a value already held in memory wins. With nothing stored the default empty string
            // stays and goes out unchanged in the authentication and registration URLs.
            if (Config.regID.length() == 0) {
                SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
                Config.regID = pref.getString("regId", "");
                Log.i("regid", Config.regID);
            }

            // One tap does the permission work first and then the login checks. The permission
            // outcome never blocks the login itself, only whether a device id is read.
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // All three permissions are checked and requested as one group. Any single
                        // one missing triggers the request for the whole array with request code
                        // 1.
                        String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.ACCESS_NETWORK_STATE,
                                Manifest.permission.CALL_PHONE
                        };
                        if (!hasPermissions(context, permissions)) {
                            // requestPermissions returns at once and the user's answer arrives
                            // later. On the tap that shows the prompt, the check below therefore
                            // normally still fails and imeiNo keeps its old value, while the login
                            // below still goes ahead.
                            ActivityCompat.requestPermissions((Activity) context, permissions, 1);
                        }

                        // The device id is read only when every listed permission is held. Below
                        // API 23 hasPermissions reports true without checking anything.
                        if (hasPermissions(context, permissions)) {
                            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            try {
                                // A failure while reading the id is only logged, so imeiNo keeps
                                // its previous value and the tap continues to the login checks.
                                imeiNo = telephonyManager.getDeviceId();
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                       // The fields are read after the permission work, so even a tap that raises
                       // the permission prompt attempts login. An empty user name is reported
                       // first, then an empty password, and each case shows a short toast and
                       // starts no request.
                       String userName = et_user.getText().toString();
                    final String password = et_password.getText().toString();

                    if (et_user.getText().toString().length() == 0) {
                        Toast.makeText(context, "Enter user name", Toast.LENGTH_SHORT).show();
                    } else if (password.length() == 0) {
                        Toast.makeText(context, "Enter password", Toast.LENGTH_SHORT).show();
                    } else {
                        // The stored pair decides whether the save prompt is shown. The name is
                        // compared ignoring case and the password exactly: stored Admin/pw1 with
                        // typed admin/pw1 authenticates directly, but typed admin/PW1 shows the
                        // dialog.
                        SharedPreferences sharedPrefs = context.getSharedPreferences("FRLoginData", Context.MODE_PRIVATE);
                        String saveduserName = sharedPrefs.getString("userName", "");
                        String savedpassword = sharedPrefs.getString("password", "");

                        // Skip the save-password prompt when the entered credentials match the stored ones
                        if (saveduserName.length() > 0 && savedpassword.length() > 0 && saveduserName.equalsIgnoreCase(userName) && savedpassword.equals(password)) {
                            new HitAuthenticateFleetRoboUser(userName, password).execute();
                        }else {
                            // Any other case, including nothing stored yet, goes through the
                            // dialog. Both of its buttons start the same authentication task.
                            loginWithDialog(userName, password);
                        }

                    }

                }
            });
            // Runs once the listener is attached. When both a name and a password are stored, they
            // prefill the fields each time the activity is created.
            setSavedLoginData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Returns false as soon as one listed permission is not granted, and true otherwise. Below API
     * 23, with a null context or with a null array it returns true without checking, and an empty
     * array also yields true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= 23 && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * Shows the save-password dialog from the alertdialoge_savepassword layout. Yes writes both
     * values to FRLoginData before authenticating, while No authenticates without writing. A login
     * follows whichever button is pressed, and the stored pair changes only on Yes.
     */
    public void loginWithDialog(final String userName, final String password) {

        final AlertDialog alertDialog = new AlertDialog.Builder(context,
                AlertDialog.THEME_HOLO_LIGHT).create();
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.alertdialoge_savepassword, null);
        alertDialog.setView(dialogView);
        // Not cancelable, so back or a tap outside cannot close it. The only ways out are the two
        // buttons, and each starts a login.
        alertDialog.setCancelable(false);
        // getWindow is non-null once create() has returned, so the animation style can be set
        // before the dialog is shown.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        final Button btnYes = (Button) dialogView.findViewById(R.id.btnYes);
        Button btnNo = (Button) dialogView.findViewById(R.id.btnNo);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences.Editor editor = context.getSharedPreferences("FRLoginData", Context.MODE_PRIVATE).edit();
                editor.putString("userName", userName);
                editor.putString("password", password);
                // commit writes synchronously, so the new pair is on disk before the next tap
                // compares against it or setSavedLoginData reads it.
                editor.commit();
                alertDialog.dismiss();
                // The dialog is dismissed before the task starts, so the progress dialog from
                // onPreExecute is not shown underneath it.
                new HitAuthenticateFleetRoboUser(userName, password).execute();

            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The typed values go to the task without being stored, so the next tap with the
                // same values shows this dialog again.
                new HitAuthenticateFleetRoboUser(userName, password).execute();
            }
        });

        alertDialog.show();
    }

    /**
     * Prefills both fields only when a stored name and a stored password are both non-empty. If
     * either is missing, the fields keep what the layout set.
     */
    void setSavedLoginData() {
        SharedPreferences sharedPrefs = context.getSharedPreferences("FRLoginData", Context.MODE_PRIVATE);
        String saveduserName = sharedPrefs.getString("userName", "");
        String savedpassword = sharedPrefs.getString("password", "");

        if (saveduserName.length() > 0 && savedpassword.length() > 0) {
            et_user.setText(saveduserName);
            et_password.setText(savedpassword);
        }

    }

    /**
     * Sends the credentials to the authentication service. On success it turns the reply into menu
     * headers, child lists, dashboard flags and company rights, stores the basic user details, and
     * starts the registration lookup with the company ids. The activity fields it fills are read
     * later by HitgetToken.
     */
    class HitAuthenticateFleetRoboUser extends AsyncTask<String, String, String> {
        String userName, password;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPostExecute dismisses this dialog before any branch, so each completed request
            // removes it whatever the reply holds.
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        /**
         * Keeps the raw values in GlobalVariables for the later token request, then keeps only a
         * URL-encoded password in this task. For example, password a b&c becomes a+b%26c here,
         * while globaltokenpassword keeps a b&c.
         */
        public HitAuthenticateFleetRoboUser(String userName, String password) {
            this.userName = userName;
            this.password = password;
            GlobalVariables.globaltokenusername = userName;
            GlobalVariables.globaltokenpassword = password;
            try {
                this.password = URLEncoder.encode(password, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(String... strings) {
            Log.e("GlobalVariables.RegID ", GlobalVariables.RegID);
            // The replaceAll result is kept only if URLEncoder.encode throws. Otherwise the name
            // is fully encoded and each plus sign that stands for a space becomes %20. John Doe
            // gives John+Doe and then John%20Doe, while a literal + in a name is first encoded as
            // %2B and so is left alone.
            String encodedUserName = userName.replaceAll(" ", "%20");
            try {
                encodedUserName = URLEncoder.encode(userName, "UTF-8").replace("+", "%20");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Parameters are appended directly to the two GlobalVariables prefixes. Only the name
            // and password are encoded, so Config.regID and GlobalVariables.RegID go in as they
            // stand, and the password keeps + for spaces.
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.AuthenticateFleetRoboUserWithRegId + "UserName=" + encodedUserName + "&Password=" + password + "&OSType=ANDROID&AppName=FR&RegId=" + Config.regID + "&IMEINo="+GlobalVariables.RegID;
            // Runs on the background thread. Its result, null included, is handed unchanged to
            // onPostExecute on the UI thread.
            String result = UrlHit.getData(context, url);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            MyProgressBar.getInstance().dismissProgressDialog();
            // When isNetworkAvail is false, only No internet is shown, whatever result holds. When
            // it is true and result is null, nothing is shown beyond the dialog being dismissed.
            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {

                    try {
                        // Keys in this reply are capitalised (Result, Data, Message), unlike the
                        // registration replies, which use lowercase result and description. A
                        // reply that is not JSON or lacks a key read with a get method throws
                        // JSONException, which is only logged, so the user sees no message and no
                        // further request starts.
                        JSONObject jsonObject = new JSONObject(result);
                        boolean Result = jsonObject.getBoolean("Result");

                        if (Result) {
                            JSONObject databyObject = jsonObject.getJSONObject("Data");

                                // Re-parsing Data through toString gives the field its own object.
                                // HitgetToken later reads the same user fields from it.
                                objdata = new JSONObject(databyObject.toString());
                                String userCompanyName = objdata.getString("CompanyName");
                                String fk_companyid = objdata.getString("fk_companyid");
                                String HomePage = objdata.getString("HomePage");
                                String IsUnlockButtonShow = objdata.getString("IsUnlockButtonShow");
                                String userid = objdata.getString("userid");
                                String loginType = objdata.getString("LoginType");
                            // optBoolean yields false when IsUpExciseUser is missing. The other
                            // fields here are read with get methods, and a missing one aborts the
                            // whole login through the catch below.
                            boolean IsUpExciseUser = objdata.optBoolean("IsUpExciseUser");
                            int TransporterId = objdata.getInt("TransporterId");
                            int ClientId = objdata.getInt("ClientId");
                            int roleid = objdata.getInt("roleid");
                            // The Alert array may be absent, which leaves alertList empty. Each
                            // entry that is present must carry an Alert string, or the login
                            // aborts.
                            JSONArray jsonArray=objdata.optJSONArray("Alert");
                            alertList=new ArrayList<>();
                            if (jsonArray!=null){
                                for(int i=0;i<jsonArray.length();i++){
                                    JSONObject jsonObject1=jsonArray.getJSONObject(i);
                                    String alert=jsonObject1.getString("Alert");
                                     alertList.add(alert);
                                }
                            }
                            boolean vehicleSpecific = objdata.getBoolean("VehicleSpecific");
                                // _ListOfMenu is required. getJSONArray throws when it is missing,
                                // so that case ends in the JSONException catch rather than in the
                                // screen-rights snackbar.
                                jsonArrayListOfMenu = objdata.getJSONArray("_ListOfMenu");
                                ArrayList<String> dashboard = new ArrayList<>();
                                ArrayList<String> reports = new ArrayList<>();
                                ArrayList<String> trackMap = new ArrayList<>();
                                ArrayList<String> TMS = new ArrayList<>();
                                ArrayList<String> Setup = new ArrayList<>();
                                ArrayList<String> CSTMS = new ArrayList<>();
                                headerList = new ArrayList<>();
                                // headerList and childList are replaced, not cleared, so a pojo
                                // built on an earlier attempt keeps its own lists untouched.
                                childList = new HashMap<>();
                                Log.e(TAG, "" + jsonArrayListOfMenu.length());

                                // Collects every Dashboard submenu whose own CanView is true, with
                                // all five permission flags. The parent menu's CanView is not
                                // consulted here.
                                ArrayList<LoginMenuPojo> objLoginMenuList = new ArrayList<>();

                            if (jsonArrayListOfMenu != null && jsonArrayListOfMenu.length() > 0) {
                                for (int i = 0; i < jsonArrayListOfMenu.length(); i++) {
                                    JSONObject obj = jsonArrayListOfMenu.getJSONObject(i);
                                    // Each menu needs MenuName, CanView and _ListSubMenuMDL, and
                                    // each submenu needs all six keys read below. One missing key
                                    // ends the whole login through the JSONException catch.
                                    String menuType = obj.getString("MenuName");
                                    Boolean CanView = obj.getBoolean("CanView");
                                    JSONArray jsonArrayListOfSubMenu = obj.getJSONArray("_ListSubMenuMDL");
                                    // Holds the names of this menu's submenus whose CanView is
                                    // true. The branches below only test whether a known name is
                                    // in it.
                                    ArrayList<String> TMSform = new ArrayList<>();

                                    for (int j = 0; j < jsonArrayListOfSubMenu.length(); j++) {
                                        JSONObject objsub = jsonArrayListOfSubMenu.getJSONObject(j);
                                        String FormName = objsub.getString("FormName");
                                        Boolean CanView1 = objsub.getBoolean("CanView");
                                        Boolean CanEdit1 = objsub.getBoolean("CanEdit");
                                        Boolean CanDelete1 = objsub.getBoolean("CanDelete");
                                        Boolean CanAdd1 = objsub.getBoolean("CanAdd");
                                        Boolean All = objsub.getBoolean("All");
                                        // The flags are captured before any visibility check.
                                        // Because this inner loop finishes before the Dashboard
                                        // branch below runs, they are set by the time they are
                                        // saved. With several Dashboard menus carrying this form,
                                        // the last one read wins.
                                        if (menuType.equalsIgnoreCase("Dashboard") && FormName.equals("GPS/GSM/ELOCK Trip Dashboard")) {
                                            menuCanEdit = CanEdit1;
                                            CanDelete = CanDelete1;
                                        }
                                        if (menuType.equalsIgnoreCase("Dashboard")) {
                                            if (CanView1) {

                                                LoginMenuPojo loginMenuPojo = new LoginMenuPojo();
                                                loginMenuPojo.setAll(All);
                                                loginMenuPojo.setCanAdd(CanAdd1);
                                                loginMenuPojo.setCanEdit(CanEdit1);
                                                loginMenuPojo.setCanView(CanView1);
                                                loginMenuPojo.setCanDelete(CanDelete1);
                                                loginMenuPojo.setFormName(FormName);
                                                objLoginMenuList.add(loginMenuPojo);
                                            }
                                        }
                                        if (CanView1) {
                                            TMSform.add(FormName);
                                        }

                                    }
                                    Log.e(TAG, "menuType: " + menuType);
                                    Log.e(TAG, "TMSform: " + TMSform.size());
                                    // A known menu name, compared ignoring case, gets a header
                                    // only when the menu is viewable and at least one submenu is
                                    // visible. Children follow the fixed order of the checks, not
                                    // the server's order, and unknown form names are dropped.
                                    // Visible forms Fuel Dashboard then Vehicle Dashboard give
                                    // [Vehicle Dashboard, Fuel Dashboard], and a lone unknown
                                    // visible form still adds the header with an empty list.
                                    if (menuType.equalsIgnoreCase("Dashboard")) {
                                        if (CanView) {
                                            if (TMSform.size() > 0) {

                                                if (TMSform.contains("Vehicle Dashboard")) {
                                                    dashboard.add("Vehicle Dashboard");
                                                 }
                                                if (TMSform.contains("Outbound Trip Dashboard")) {
                                                    dashboard.add("Outbound Trip Dashboard");
                                                }
                                                if (TMSform.contains("Customer Dashboard")) {
                                                    dashboard.add("Customer Dashboard");
                                                }
                                                if (TMSform.contains("Driving Behavior Dashboard")) {
                                                    dashboard.add("Driving Behavior Dashboard");
                                                }

                                                if (TMSform.contains("Vehicle Dashboard LOC")) {
                                                    dashboard.add("Vehicle Dashboard LOC");
                                                }
                                                if (TMSform.contains("Fuel Dashboard")) {
                                                    dashboard.add("Fuel Dashboard");
                                                }

                                                if (TMSform.contains("Mobilize Dashboard")) {
                                                    dashboard.add("Mobilize Dashboard");
                                                }


                                                    if (TMSform.contains("Sim Tracking Trip Dashboard")) {
                                                        dashboard.add("Sim Tracking Trip Dashboard");
                                                    }
                                                if (TMSform.contains("Street Light Dashboard")) {
                                                    dashboard.add("Street Light Dashboard");
                                                }
                                                if (TMSform.contains("Shipment Dashboard")) {
                                                    dashboard.add("Shipment Dashboard");
                                                }

                                                // Saved only when this form is visible. The capture
                                                // above has then already run for the same menu, so
                                                // the stored strings are true or false rather than
                                                // null.
                                                if (TMSform.contains("GPS/GSM/ELOCK Trip Dashboard"))
                                                {
                                                    dashboard.add("GPS/GSM/ELOCK Trip Dashboard");
                                                    SharedPreferences.Editor editor = context.getSharedPreferences("FRUser_Details", MODE_PRIVATE).edit();
                                                    editor.putString("CanEdit", String.valueOf(menuCanEdit));
                                                    editor.putString("CanDelete", String.valueOf(CanDelete));
                                                    editor.commit();

                                                }

                                                // The child lists are created once before the menu
                                                // loop, so duplicate Dashboard menus would add the
                                                // header twice while appending to one shared list.
                                                headerList.add("Dashboard");
                                                childList.put("Dashboard", dashboard);
                                            }
                                        }
                                    } else if (menuType.equalsIgnoreCase("Reports")) {
                                        if (CanView) {
                                            if (TMSform.size() > 0) {
                                                // Same pattern as Dashboard with fourteen fixed
                                                // report names. The matching uses contains, so names
                                                // must match the reply exactly, case included.
                                                if (TMSform.contains("Alert/Event Report")) {
                                                    reports.add("Alert/Event Report");
                                                }
                                                if (TMSform.contains("Run Report")) {
                                                    reports.add("Run Report");
                                                }
                                                if (TMSform.contains("Geofence Report")) {
                                                    reports.add("Geofence Report");
                                                }
                                                if (TMSform.contains("Distance Report")) {
                                                    reports.add("Distance Report");
                                                }
                                                if (TMSform.contains("Outbound Completed Trip Report")) {
                                                    reports.add("Outbound Completed Trip Report");
                                                }
                                                if (TMSform.contains("Outbound Cancelled Trip Report")) {
                                                    reports.add("Outbound Cancelled Trip Report");
                                                }
                                                if (TMSform.contains("Distance Travelled Report")) {
                                                    reports.add("Distance Travelled Report");
                                                }
                                                if (TMSform.contains("Route Trip Summary Report")) {
                                                    reports.add("Route Trip Summary Report");
                                                }
                                                if (TMSform.contains("Vehicle Trip Summary Report")) {
                                                    reports.add("Vehicle Trip Summary Report");
                                                }
                                                if (TMSform.contains("Inbound Trip Report")) {
                                                    reports.add("Inbound Trip Report");
                                                }
                                                if (TMSform.contains("Vehicle Requisition Report")) {
                                                    reports.add("Vehicle Requisition Report");
                                                }
                                                if (TMSform.contains("Fuel Report")) {
                                                    reports.add("Fuel Report");
                                                }
                                                if (TMSform.contains("CTMS Trip Report")) {
                                                    reports.add("CTMS Trip Report");
                                                }
                                                if (TMSform.contains("CTMS Geofence Report")) {
                                                    reports.add("CTMS Geofence Report");
                                                }

                                                headerList.add("Reports");
                                                childList.put("Reports", reports);
                                            }
                                        }
                                    } else if (menuType.equalsIgnoreCase("Track on Map")) {
                                        // Track on Map ignores its submenus. Any viewable menu of
                                        // this name gets the same three tracking entries, in this
                                        // order.
                                        if (CanView) {
                                            headerList.add("Track on Map");
                                            trackMap.add("History Tracking");
                                            trackMap.add("Live Tracking");
                                            trackMap.add("Live Chasing");
                                            childList.put("Track on Map", trackMap);
                                        }
                                    } else if (menuType.equalsIgnoreCase("Transport Management System")) {
                                        if (CanView) {
                                            Log.e(TAG, "TMSform: " + TMSform.size());
                                            // Five fixed trip names are recognised. The map entry
                                            // is put before the header is added, which changes
                                            // nothing in the result.
                                            if (TMSform.size() > 0) {
                                                if (TMSform.contains("Outbound Planned Trips")) {
                                                    TMS.add("Outbound Planned Trips");
                                                }
                                                if (TMSform.contains("Inbound Planned Trips")) {
                                                    TMS.add("Inbound Planned Trips");
                                                }
                                                if (TMSform.contains("Planned Trips")) {
                                                    TMS.add("Planned Trips");
                                                }
                                                if (TMSform.contains("Create Trip")) {
                                                    TMS.add("Create Trip");
                                                }
                                                if (TMSform.contains("E-Lock Device Master")) {
                                                    TMS.add("E-Lock Device Master");
                                                }
                                                childList.put("Transport Management System", TMS);
                                                headerList.add("Transport Management System");

                                            }
                                        }


                                    } else if (menuType.equalsIgnoreCase("Setup")) {
                                        if (CanView) {
                                            if (TMSform.size() > 0) {
                                                // contains compares exactly, so Vehicle Sim Mapping
                                                // and Vehicle SIM Mapping List are separate forms. A
                                                // form whose case differs from these names in the
                                                // reply is dropped.
                                                if (TMSform.contains("Mobilize/Immobilize")) {
                                                    Setup.add("Mobilize/Immobilize");
                                                }
                                                if (TMSform.contains("VTS SIM Mapping")) {
                                                    Setup.add("VTS SIM Mapping");
                                                }
                                                if (TMSform.contains("Vehicle Sim Mapping")) {
                                                    Setup.add("Vehicle Sim Mapping");
                                                }
                                                if (TMSform.contains("Vehicle SIM Mapping List")) {
                                                    Setup.add("Vehicle SIM Mapping List");
                                                }
                                                headerList.add("Setup");
                                                childList.put("Setup", Setup);
                                            }


                                        }
                                    } else if (menuType.equalsIgnoreCase("CSTMS")) {
                                        if (CanView) {
                                            if (TMSform.size() > 0) {

                                                // Two fixed names are recognised for this menu. As
                                                // elsewhere, the header is added only when at least
                                                // one submenu was visible.
                                                if (TMSform.contains("CTMS Planned Trips")) {
                                                    CSTMS.add("CTMS Planned Trips");
                                                }
                                                if (TMSform.contains("Client Wise Vehicle Allocation")) {
                                                    CSTMS.add("Client Wise Vehicle Allocation");
                                                }

                                                headerList.add("CSTMS");
                                                childList.put("CSTMS", CSTMS);
                                            }


                                        }
                                    }


                                }
                                // Menus with any other name add nothing in this pass. HitgetToken
                                // later walks the same array and handles further names.
                                Log.e(TAG, "" + dashboard.size());

                                // A missing copmanyrights array or an empty one ends the login
                                // with the snackbar below. No user details are written in that
                                // case.
                                JSONArray jsonArray1 = objdata.optJSONArray("copmanyrights");

                                if (jsonArray1 != null && jsonArray1.length() > 0){

                                    // Assigning to both names points the field at the list filled
                                    // here, which HitgetToken later attaches to the final pojo.
                                    ArrayList<CompanyPojo> arrCopmanyrights = companyPojoArrayList = new ArrayList<>();
                                    String global_companyids ="";
                                    for (int i=0;i<jsonArray1.length();i++){
                                        JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                                        String companyid = jsonObject1.getString("companyid");
                                        String companyname = jsonObject1.getString("companyname");
                                        CompanyPojo companyPojo = new CompanyPojo();
                                        companyPojo.setCompanyId(companyid);
                                        companyPojo.setCompanyName(companyname);
                                        arrCopmanyrights.add(companyPojo);

                                        // Builds a comma-separated id list for the registration
                                        // lookup. Ids 12 and 15 give 12,15, and a single id gives
                                        // just that id.
                                        if (i == 0){ global_companyids = companyid;}else {global_companyids = global_companyids+","+companyid;}
                                    }

                                    // These values are written before the registration lookup, so
                                    // they remain even if a later step fails. The savedpassword
                                    // value is this task's URL-encoded form of the password.
                                    SharedPreferences.Editor editor = context.getSharedPreferences("FRUser_Details", MODE_PRIVATE).edit();
                                    editor.putString("savedpassword", password);
                                    editor.putBoolean("is_login", true);
                                    editor.putString("userName", userName);
                                    editor.putString("userId", userid);
                                    editor.putString("HomePage", HomePage);
                                    editor.putString("loginType", loginType);
                                    editor.putBoolean("IsUpExciseUser", IsUpExciseUser);
                                    editor.putInt("TransporterId", TransporterId);
                                    editor.putInt("ClientId", ClientId);
                                    editor.putInt("roleId", roleid);
                                    editor.putBoolean("vehicleSpecific", vehicleSpecific);
                                    editor.commit();

                                    // The pojo gathers menus, rights and alerts.
                                    // HitgetRegistrationNumber then adds the vehicle list, stores
                                    // the pojo and passes it on.
                                    UserDetailsPojo userDetailsPojo = new UserDetailsPojo();
                                    userDetailsPojo.setObjLoginMenuList(objLoginMenuList);
                                    userDetailsPojo.setArrCopmanyrights(arrCopmanyrights);
                                    userDetailsPojo.setUserCompanyName(userCompanyName);
                                    userDetailsPojo.setIsUnlockButtonShow(IsUnlockButtonShow);
                                    userDetailsPojo.setFk_companyid(fk_companyid);
                                    userDetailsPojo.setUserid(userid);
                                    userDetailsPojo.setHeaderList(headerList);
                                    userDetailsPojo.setChildList(childList);
                                    userDetailsPojo.setAlertList(alertList);
                                    if (global_companyids != null) {
                                        new HitgetRegistrationNumber(global_companyids, userDetailsPojo).execute();
                                    }

                                }else {
                                    // Reached when the rights array is missing or empty. No user
                                    // details are saved and no further request starts.
                                    Snackbar.make(ll_rootlayout,"This user does not have any company rights",Snackbar.LENGTH_SHORT).show();
                                }

                            } else {
                                // This else pairs with the menu-array check, so an empty
                                // _ListOfMenu ends the login here without saving anything.
                                Snackbar.make(ll_rootlayout, "This user does not have any screen rights", Snackbar.LENGTH_SHORT).show();
                            }

                        }else {
                            // status 2 calls CommonFunction.LogoutEvent instead of showing a
                            // message. Any other failed reply shows its Message text, and
                            // getString throws if Message is absent.
                            if (jsonObject.optInt("status")==2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Snackbar.make(ll_rootlayout, "No internet", Snackbar.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Looks up vehicle registration numbers for the comma-separated company ids and attaches them
     * to the pojo built during authentication. It then stores the pojo and starts the mobile
     * registration and token requests.
     */
    class HitgetRegistrationNumber extends AsyncTask<String, String, String>{
        String clientList;
        UserDetailsPojo userDetailsPojo;
        public HitgetRegistrationNumber(String clientList, UserDetailsPojo userDetailsPojo) {
            this.clientList = clientList;
            this.userDetailsPojo = userDetailsPojo;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A second progress dialog is shown for this step. It is dismissed in onPostExecute
            // before the reply is examined.
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... strings) {
            // Every space in the whole URL becomes %20. The commas between ids are sent as they
            // are.
            String url = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.getRegistrationNumber + "clientList="+clientList;
            url = url.replaceAll(" ", "%20");
            String result = UrlHit.getData(context, url);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            MyProgressBar.getInstance().dismissProgressDialog();
            // A null result, or a JSONException anywhere below, stops the chain here with the
            // dialog already dismissed, so neither of the last two requests starts.
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                     // This service answers with lowercase result, data and description keys.
                     boolean Result = jsonObject.getBoolean("result");

                    if (Result) {

                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        // Assigning to both names points the regArrayList field at this list, so
                        // HitgetToken later attaches the same entries.
                        ArrayList<CompanyPojo> arrRegNoList = regArrayList = new ArrayList<>();

                        for (int i = 0; i < dataArray.length(); i++) {
                            CompanyPojo companyPojo = new CompanyPojo();
                            JSONObject obj = dataArray.getJSONObject(i);
                            String registration_no = obj.getString("registration_no");
                            String clientId = obj.getString("clientId");
                            String companyName = obj.getString("companyName");
                            companyPojo.setCompanyName(companyName);
                            companyPojo.setCompanyId(clientId);
                            companyPojo.setRegNo(registration_no);
                            // fuel is optional per entry. A missing or non-boolean value is only
                            // logged, and the entry is still added with whatever fuel value
                            // CompanyPojo holds by default.
                            try {
                                boolean fuel = obj.getBoolean("fuel");
                                companyPojo.setFuel(fuel);
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                            arrRegNoList.add(companyPojo);
                        }
                        userDetailsPojo.setArrRegNoList(arrRegNoList);
                        SharedPreferences.Editor editor = context.getSharedPreferences("FRUser_Details", MODE_PRIVATE).edit();
                        String json = new Gson().toJson(userDetailsPojo);
                        editor.putString("userJson", json);
                        Log.e(TAG, json);
                        editor.commit();
                        GlobalVariables.userDetailsPojo = userDetailsPojo;

                    }else {
                        // status 2 logs out and returns, so no further request starts. Any other
                        // failure shows description and then continues below without a vehicle
                        // list.
                        if (jsonObject.optInt("status")==2) {
                            CommonFunction.LogoutEvent(context);
                            return;
                        } else {
                            Toast.makeText(context, jsonObject.getString("description"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Reached after success or after a non-logout failure. In both cases the pojo
                    // is stored and published in GlobalVariables just before the two requests
                    // below need it.
                    SharedPreferences.Editor editor = context.getSharedPreferences("FRUser_Details", MODE_PRIVATE).edit();
                    String json = new Gson().toJson(userDetailsPojo);
                    editor.putString("userJson", json);
                    Log.e(TAG, json);
                    editor.commit();
                    GlobalVariables.userDetailsPojo = userDetailsPojo;

                    // HitregisterMobileService reads GlobalVariables.userDetailsPojo, so it must
                    // start after the assignment above. AsyncTask.execute runs background work one
                    // task at a time by default, so mobile registration runs before the token
                    // request.
                    new HitregisterMobileService().execute();
                    new HitgetToken(userDetailsPojo.getUserid(), GlobalVariables.globaltokenusername, GlobalVariables.globaltokenpassword, userDetailsPojo.getFk_companyid()).execute();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Registers the user id with Config.regID and the device id captured at the login tap. Success
     * is silent, and only a failed reply or a missing network shows anything.
     */
    class HitregisterMobileService extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String userid = GlobalVariables.userDetailsPojo.getUserid();
            // The user id comes from the global pojo, with only its spaces replaced. imeiNo is
            // still empty when the device id was never read.
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.registerMobile + "userId=" + userid.replaceAll(" ", "%20")+"&regId="+Config.regID+"&imei="+imeiNo;
            String result = UrlHit.getData(context, url);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Uses the lowercase result and message keys. status 2 logs out, while
                        // other failures only show a toast and do not stop the token request,
                        // which runs independently.
                        boolean Result = jsonObject.getBoolean("result");
                        if (!Result) {
                            if (jsonObject.optInt("status")==2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Snackbar.make(ll_rootlayout, "No internet", Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The lifecycle overrides below only call the superclass. Login state lives in preferences,
     * GlobalVariables and fields rather than in saved instance state.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Posts the user id, raw credentials and company id to get an access token. Then, still on the
     * background thread, it adds menu headers the authentication pass did not create, saves user
     * and token preferences, updates the global pojo and opens MainActivity.
     */
    public class HitgetToken extends AsyncTask<String, Void, String> {
        String userid, ServiceUserName, ServicePassword, CompanyId;

        public HitgetToken(String userid, String ServiceUserName, String ServicePassword, String CompanyId) {
            this.userid = userid;
            this.ServiceUserName = ServiceUserName;
            this.ServicePassword = ServicePassword;
            this.CompanyId = CompanyId;
        }

        @Override
        protected String doInBackground(String... strings) {
            // resultFinal is an activity field, so the latest token reply stays there after this
            // task ends.
            resultFinal = null;
            resultFinal = tokendata();
            if (resultFinal != null) {

                try {
                    // Result and Data are capitalised here, as in the authentication reply, and
                    // the token is read from Data.access_token.
                    JSONObject jsonObject = new JSONObject(resultFinal);
                    boolean Result = jsonObject.getBoolean("Result");

                    if (Result) {
                        JSONObject databyObject = jsonObject.getJSONObject("Data");
                        String access_token = databyObject.getString("access_token");

                        // The user fields come again from objdata, the copy kept by the
                        // authentication task. From its declaration on, the local userid hides
                        // this task's field, and the preferences below use the local value.
                        boolean vehicleSpecific = objdata.getBoolean("VehicleSpecific");
                        String userCompanyName = objdata.getString("CompanyName");
                        String fk_companyid = objdata.getString("fk_companyid");
                        String HomePage = objdata.getString("HomePage");
                        String userid = objdata.getString("userid");
                        String loginType = objdata.getString("LoginType");
                        int TransporterId = objdata.getInt("TransporterId");
                        int ClientId = objdata.getInt("ClientId");
                        int roleid = objdata.getInt("roleid");

                        // These lists are new for this pass. Headers added below are appended to
                        // the headerList and childList fields built by the authentication task.
                        ArrayList<String> dashboard = new ArrayList<>();
                        ArrayList<String> CTS = new ArrayList<>();
                        ArrayList<String> trackMap = new ArrayList<>();
                        ArrayList<String> TMS = new ArrayList<>();
                        ArrayList<String> Setup = new ArrayList<>();
                        ArrayList<String> tracksheipment = new ArrayList<>();
                        ArrayList<String> CSTMS = new ArrayList<>();


                        for (int i = 0; i < jsonArrayListOfMenu.length(); i++) {
                            JSONObject obj = jsonArrayListOfMenu.getJSONObject(i);
                            String menuType = obj.getString("MenuName");
                            // Skips any menu whose MenuName is already a header, compared with
                            // exact case. After a first pass that added Dashboard and Reports,
                            // menus Dashboard, Reports and CTS leave only CTS to handle here.
                            if (headerList.contains(menuType)) continue;
                            Boolean CanView = obj.getBoolean("CanView");
                            JSONArray jsonArrayListOfSubMenu = obj.getJSONArray("_ListSubMenuMDL");
                            ArrayList<String> TMSform = new ArrayList<>();

                            // Only FormName and CanView are read in this pass, so a submenu
                            // missing the other flags does not fail here.
                            for (int j = 0; j < jsonArrayListOfSubMenu.length(); j++) {
                                JSONObject objsub = jsonArrayListOfSubMenu.getJSONObject(j);
                                String FormName = objsub.getString("FormName");
                                Boolean CanView1 = objsub.getBoolean("CanView");
                                if (CanView1) {
                                    TMSform.add(FormName);
                                }
                            }
                            Log.e(TAG, "menuType: " + menuType);
                            Log.e(TAG, "TMSform: " + TMSform.size());

                            if (menuType.equalsIgnoreCase("Dashboard")) {
                                if (CanView) {
                                    if (TMSform.size() > 0) {

                                        if (TMSform.contains("Vehicle Dashboard")) {
                                            dashboard.add("Vehicle Dashboard");
                                        }
                                        if (TMSform.contains("Outbound Trip Dashboard")) {
                                            dashboard.add("Outbound Trip Dashboard");
                                        }
                                        if (TMSform.contains("Customer Dashboard")) {
                                            dashboard.add("Customer Dashboard");
                                        }
                                        if (TMSform.contains("Driving Behavior Dashboard")) {
                                            dashboard.add("Driving Behavior Dashboard");
                                        }

                                        if (TMSform.contains("Vehicle Dashboard LOC")) {
                                            dashboard.add("Vehicle Dashboard LOC");
                                        }
                                        if (TMSform.contains("Fuel Dashboard")) {
                                            dashboard.add("Fuel Dashboard");
                                        }

                                        if (TMSform.contains("Mobilize Dashboard")) {
                                            dashboard.add("Mobilize Dashboard");
                                        }


                                        if (TMSform.contains("Sim Tracking Trip Dashboard")) {
                                            dashboard.add("SIM Tracking Trip Dashboard");
                                        }


                                        if (TMSform.contains("Shipment Dashboard")) {
                                            dashboard.add("Shipment Dashboard");
                                        }

                                        headerList.add("Dashboard");
                                        childList.put("Dashboard", dashboard);
                                    }
                                }
                            } else if (menuType.equalsIgnoreCase("CTS")) {
                                if (CanView) {
                                    if (TMSform.size() > 0) {
                                        if (TMSform.contains("Shipment Booking")) {
                                            CTS.add("Shipment Booking");
                                        }
                                        if (TMSform.contains("Shipment Dispatch")) {
                                            CTS.add("Shipment Dispatch");
                                        }
                                        if (TMSform.contains("trackshipment")) {
                                            CTS.add("trackshipment");
                                        }
                                        headerList.add("CTS");
                                        childList.put("CTS", CTS);
                                    }
                                }
                            } else if (menuType.equalsIgnoreCase("Reports")) {
                                if (CanView) {
                                    if (TMSform.size() > 0) {
                                        if (TMSform.contains("Alert/Event Report")) {
                                            CTS.add("Alert/Event Report");
                                        }
                                        if (TMSform.contains("Run Report")) {
                                            CTS.add("Run Report");
                                        }
                                        if (TMSform.contains("Geofence Report")) {
                                            CTS.add("Geofence Report");
                                        }
                                        if (TMSform.contains("Outbound Completed Trip Report")) {
                                            CTS.add("Outbound Completed Trip Report");
                                        }
                                        if (TMSform.contains("Outbound Cancelled Trip Report")) {
                                            CTS.add("Outbound Cancelled Trip Report");
                                        }
                                        if (TMSform.contains("Distance Travelled Report")) {
                                            CTS.add("Distance Travelled Report");
                                        }
                                        if (TMSform.contains("Route Trip Summary Report")) {
                                            CTS.add("Route Trip Summary Report");
                                        }
                                        if (TMSform.contains("Vehicle Trip Summary Report")) {
                                            CTS.add("Vehicle Trip Summary Report");
                                        }
                                        if (TMSform.contains("Inbound Trip Report")) {
                                            CTS.add("Inbound Trip Report");
                                        }
                                        if (TMSform.contains("Vehicle Requisition Report")) {
                                            CTS.add("Vehicle Requisition Report");
                                        }
                                        if (TMSform.contains("Fuel Report")) {
                                            CTS.add("Fuel Report");
                                        }
                                        if (TMSform.contains("CTMS Trip Report")) {
                                            CTS.add("CTMS Trip Report");
                                        }
                                        if (TMSform.contains("CTMS Geofence Report")) {
                                            CTS.add("CTMS Geofence Report");
                                        }

                                        headerList.add("Reports");
                                        childList.put("Reports", CTS);
                                    }
                                }
                            } else if (menuType.equalsIgnoreCase("Track on Map")) {
                                if (CanView) {
                                    headerList.add("Track on Map");
                                    trackMap.add("History Tracking");
                                    trackMap.add("Live Tracking");
                                    trackMap.add("Live Chasing");
                                    childList.put("Track on Map", trackMap);
                                }
                            } else if (menuType.equalsIgnoreCase("Transport Management System")) {
                                if (CanView) {
                                    Log.e(TAG, "TMSform: " + TMSform.size());
                                    if (TMSform.size() > 0) {
                                        if (TMSform.contains("Outbound Planned Trips")) {
                                            TMS.add("Outbound Planned Trips");
                                        }
                                        if (TMSform.contains("Inbound Planned Trips")) {
                                            TMS.add("Inbound Planned Trips");
                                        }
                                        childList.put("Transport Management System", TMS);
                                        headerList.add("Transport Management System");
                                    }
                                }


                            } else if (menuType.equalsIgnoreCase("Setup")) {
                                if (CanView) {
                                    if (TMSform.size() > 0) {
                                        if (TMSform.contains("Mobilize/Immobilize")) {
                                            Setup.add("Mobilize/Immobilize");
                                        }
                                        if (TMSform.contains("VTS SIM Mapping")) {
                                            Setup.add("VTS SIM Mapping");
                                        }
                                        if (TMSform.contains("Vehicle Sim Mapping")) {
                                            Setup.add("Vehicle SIM Mapping");
                                        }
                                        if (TMSform.contains("Vehicle SIM Mapping List")) {
                                            Setup.add("Vehicle SIM Mapping List");
                                        }
                                        headerList.add("Setup");
                                        childList.put("Setup", Setup);
                                    }


                                }
                            } else if (menuType.equalsIgnoreCase("CSTMS")) {
                                if (CanView) {
                                    if (TMSform.size() > 0) {

                                        if (TMSform.contains("CTMS Planned Trips")) {
                                            CSTMS.add("CTMS Planned Trips");
                                        }

                                        headerList.add("CSTMS");
                                        childList.put("CSTMS", CSTMS);
                                    }


                                }
                            } else if (menuType.equalsIgnoreCase("Track My Shipment")) {
                                // The header is added whenever the menu is viewable, with an empty
                                // list when no submenu is visible.
                                if (CanView) {
                                    if (TMSform.size() > 0) {
                                        if (TMSform.contains("Mobilize/Immobilize")) {
                                            tracksheipment.add("Mobilize/Immobilize");
                                        }
                                        if (TMSform.contains("VTS SIM Mapping")) {
                                            tracksheipment.add("VTS SIM Mapping");
                                        }
                                        if (TMSform.contains("Vehicle Sim Mapping")) {
                                            tracksheipment.add("Vehicle SIM Mapping");
                                        }
                                        if (TMSform.contains("Vehicle SIM Mapping List")) {
                                            tracksheipment.add("Vehicle SIM Mapping List");
                                        }
                                        headerList.add("Track My Shipment");
                                        childList.put("Track My Shipment", tracksheipment);
                                    } else {
                                        headerList.add("Track My Shipment");
                                        childList.put("Track My Shipment", tracksheipment);
                                    }


                                }
                            } else if (menuType.equalsIgnoreCase("Vehicle Security Check")) {
                                // These single-entry menus get a header but no childList entry, so
                                // a lookup for their submenus returns null.
                                if (CanView) {
                                    headerList.add("Vehicle Security Check");
                                }
                            } else if (menuType.equalsIgnoreCase("OBD")) {
                                if (CanView) {
                                    headerList.add("OBD");
                                }
                            } else if (menuType.equalsIgnoreCase("Vehicle Checked-in")) {
                                if (CanView) {
                                    headerList.add("Vehicle Checked-in");
                                }
                            } else if (menuType.equalsIgnoreCase("Monitor Load/Unload")) {
                                if (CanView) {
                                    headerList.add("Monitor Load/Unload");
                                }
                            } else if (menuType.equalsIgnoreCase("Vehicle Quality Check")) {
                                if (CanView) {
                                    headerList.add("Vehicle Quality Check");
                                }
                            } else if (Arrays.asList("Vehicle Load/Unload Status", "Fuel Price", "Fuel Price 2", "Fuel Analytics", "Fuel Analytics 1", "Fuel Analytics 2",
                                    "Fuel Price Analytics", "Fuel Price Analytics 2", "Elock Trip Dashboard", "Create Trip").contains(menuType)) {
                                if (CanView) {
                                    headerList.add(menuType);
                                }
                            }


                        }
                        // Rewrites the user keys first written during authentication with values
                        // read from objdata. The savedpassword and IsUpExciseUser keys written
                        // there are left unchanged.
                        SharedPreferences.Editor editor = context.getSharedPreferences("FRUser_Details", MODE_PRIVATE).edit();
                        editor.putBoolean("is_login", true);
                        editor.putString("userName", ServiceUserName);
                        editor.putString("userId", userid);
                        editor.putString("HomePage", HomePage);
                        editor.putString("loginType", loginType);
                        editor.putInt("TransporterId", TransporterId);
                        editor.putInt("ClientId", ClientId);
                        editor.putInt("roleId", roleid);
                        editor.putBoolean("vehicleSpecific", vehicleSpecific);
                        editor.commit();

                        // The token and the raw credentials held in GlobalVariables go to a
                        // separate FRUser_token file.
                        SharedPreferences.Editor editor1 = context.getSharedPreferences("FRUser_token", MODE_PRIVATE).edit();
                        editor1.putString("access_token", access_token);
                        editor1.putString("tokenusername", GlobalVariables.globaltokenusername);
                        editor1.putString("tokenpassword", GlobalVariables.globaltokenpassword);
                        editor1.commit();

                        // Updates the pojo published by the registration step in place.
                        // GlobalVariables.userDetailsPojo and the stored JSON then both carry the
                        // enlarged menu lists along with the company and vehicle lists kept in the
                        // fields.
                        UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;
                        userDetailsPojo.setArrCopmanyrights(companyPojoArrayList);
                        userDetailsPojo.setUserCompanyName(userCompanyName);
                        userDetailsPojo.setFk_companyid(fk_companyid);
                        userDetailsPojo.setUserid(userid);
                        userDetailsPojo.setHeaderList(headerList);
                        userDetailsPojo.setChildList(childList);
                        userDetailsPojo.setAlertList(alertList);
                        userDetailsPojo.setArrRegNoList(regArrayList);

                        String json = new Gson().toJson(userDetailsPojo);
                        // The editor from above is reused after its commit, and this second commit
                        // writes userJson.
                        editor.putString("userJson", json);
                        Log.e(TAG, json);
                        editor.commit();
                        GlobalVariables.userDetailsPojo = userDetailsPojo;

                        // finish removes the login screen, so going back from MainActivity does
                        // not return to it.
                        Intent i = new Intent(context, MainActivity.class);
                        startActivity(i);
                        finish();

                    } else {
                        // status 2 logs out. Any other failure shows description through
                        // runOnUiThread, because this code runs on the background thread.
                        if (jsonObject.optInt("status")==2) {
                            CommonFunction.LogoutEvent(context);
                        } else {
                            final String description = jsonObject.getString("description");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {

                // Reached when tokendata returns null, that is on a non-200 code or any exception.
                // The toast and the dialog dismissal are posted to the UI thread.
                Log.e(TAG, "Couldn't get json from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Couldn't get json from server. Check LogCat for possible errors!",
                                Toast.LENGTH_LONG).show();
                        MyProgressBar.getInstance().dismissProgressDialog();
                    }
                });


            }
            // All outcomes are handled inside doInBackground, and this task defines no
            // onPostExecute, so nothing is passed on.
            return null;
        }

        /**
         * Posts a JSON body with userid, ServiceUserName, ServicePassword and CompanyId to the
         * token endpoint, using 15-second connect and read timeouts. It returns the reply text on
         * HTTP 200 and null on any other code or on any exception.
         */
        private String tokendata() {
            HttpURLConnection httpURLConnection = null;
            try {
                URL url = new URL(GlobalVariables.COMMON_URL_FTS_CTS_SERVICE + GlobalVariables.gettoken);

                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setReadTimeout(15000);
                httpURLConnection.setConnectTimeout(15000);
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setRequestProperty("Content-Type", "application/json");
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);


                // With userid 42 and company 7 the body reads {"userid":"42",...,"CompanyId":"7"}.
                // The credentials are the raw values from GlobalVariables, not URL-encoded.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userid", userid);
                jsonObject.put("ServiceUserName", ServiceUserName);
                jsonObject.put("ServicePassword", ServicePassword);
                jsonObject.put("CompanyId", CompanyId);

                // The body is written as UTF-8. Closing the writer in finally also closes the
                // connection's output stream, even when the write throws.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(httpURLConnection.getOutputStream(), "UTF-8"));
                try {
                    writer.write(jsonObject.toString());
                    writer.flush();
                } finally {
                    writer.close();
                }

                // getResponseCode completes the request and waits for the reply, bounded by the
                // read timeout.
                int responseCode = httpURLConnection.getResponseCode();
                BufferedReader br;

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line;
                    // The reply is decoded with the platform default charset.
                    br = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                    StringBuffer response = new StringBuffer("");
                    try {
                        // Only the first line of the response is read
                        while ((line = br.readLine()) != null) {
                            response.append(line);
                            break;
                        }
                    } finally {
                        br.close();
                    }
                    return response.toString();
                } else {
                    // A non-200 code is only logged. The caller then shows its generic toast.
                    Log.e(TAG, "false : " + responseCode);
                    return null;
                }

            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
                return null;

            } finally {
                // disconnect runs on every path, including both early returns above and the
                // exception case.
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }

        }

    }

}
