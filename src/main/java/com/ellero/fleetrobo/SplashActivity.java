/*
 * Shows a splash screen, starts GCM registration, and after a two-second delay decides where the
 * user goes: straight to login when no userId is stored, otherwise to a server app-status check.
 * The delayed runnable, onRequestPermissionsResult and the offline Snackbar's RETRY action all
 * finish in the same branch, LoginActivity for an empty userId or HitGetAppStatusService
 * otherwise. That task's reply either forces or offers an update through showUpdates, wipes stored
 * data and returns to login, or calls checkLogin, which restores the saved UserDetailsPojo and,
 * when it lists company ids, loads registration numbers with HitgetRegistrationNumber before
 * opening MainActivity. The userId, savepassword, appVersion and imeiNo fields are filled in the
 * runnable and reused by every later path.
 */
package com.ellero.fleetrobo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.Firebase.Config;
import com.ellero.fleetrobo.activity.LoginActivity;
import com.ellero.fleetrobo.activity.MainActivity;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.InternetConnectionDetector;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.CompanyPojo;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;
import com.google.android.gcm.GCMRegistrar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate before anything else runs; the inner tasks, dialogs and
     * Snackbar all rely on it.
     */
    Context context;
    RelativeLayout rl_root;

    String TAG = "SplashActivity";
    HashMap<String, ArrayList<String>> childList;
    ArrayList<String> headerList;

    String imeiNo = "";
    String savepassword = "";
    String userId = "";
    String appVersion = "";
    String appversion;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    final int PERMISSION_ALL = 1;
    /**
     * Set only when the status reply has ClearAppData "True", and never reset here; the update
     * button then wipes stored data before opening the store.
     */
    boolean isClearData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;
        try {
            // Registration finishes asynchronously in GCMIntentService.onRegistered, so on the
            // first launch the preference read below may still find no id.
            registerGcm();
            // Config.regID is only reloaded when empty, falling back to "" when no id was ever
            // saved under regId.
            if (Config.regID.length() == 0) {

                SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);

                Config.regID = pref.getString("regId", "");
                Log.i("regid", Config.regID);
            }

            final String[] PERMISSIONS = {
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };

            rl_root = (RelativeLayout) findViewById(R.id.rl_root);

            // The Handler is created on the main thread, so the delayed runnable may start
            // activities and show Snackbars directly.
            new Handler().postDelayed(new Runnable() {
                /*
                 * Showing splash screen with a timer.
                 */

                @Override
                public void run() {


                    // userId and savepassword default to "", and an empty userId is what sends the
                    // user to LoginActivity below.
                    SharedPreferences pref = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE); // 0 - for private mode
                    userId = pref.getString("userId", "");
                    savepassword = pref.getString("savedpassword", "");

                    appVersion = getVersion();

                    // hasPermissions reports true below Android M, so older devices never reach
                    // the permission request in the else branch.
                    if (hasPermissions(context, PERMISSIONS)) {

                        // If READ_PHONE_STATE is not granted the runnable stops here and shows no
                        // next screen.
                        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }

                        try {
                            imeiNo = "";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // When offline this shows an indefinite Snackbar and returns false, and
                        // navigation resumes only through its RETRY action.
                        if (checKInternetConnection()) {

                            if (userId.equals("")) {
                                Intent i = new Intent(context, LoginActivity.class);
                                startActivity(i);
                                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                                finish();
                            } else {

                                new HitGetAppStatusService(userId, appVersion, imeiNo, savepassword).execute();
                            }
                        }
                    } else {
                        // The answer comes back in onRequestPermissionsResult under
                        // PERMISSION_ALL, which then continues the same flow.
                        ActivityCompat.requestPermissions((Activity) context, PERMISSIONS, PERMISSION_ALL);
                    }

                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the versionName of this package, falling back to "not available" if the lookup fails,
     * and also copies it into the appversion field.
     */
    String getVersion() {
        PackageManager manager = context.getPackageManager();
        String appVersion1 = context.getPackageName();
        String version = "not available";

        try {
            version = manager.getPackageInfo(appVersion1, 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.e(TAG, version);
        appversion = version;

        return version;
    }

    /**
     * Returns true below Android M, for a null context or array, and for an empty array; otherwise
     * it returns false at the first permission not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    void registerGcm() {
        GCMRegistrar.register(context, GCMIntentService.SENDER_ID);
    }

    /**
     * isClear true means a compulsory update, so the cancel button is hidden and, with
     * setCancelable(false), the dialog can only be left through the store button.
     */
    public void showUpdates(boolean isClear, final String userExists, final String isUserActive) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.versionupdate_dialog);
            dialog.setCancelable(false);
            Button yesButton = (Button) dialog.findViewById(R.id.update);
            Button cancel = (Button) dialog.findViewById(R.id.updateCancel);
            TextView message = (TextView) dialog.findViewById(R.id.updateMessage);
            message.setText("New version is available on play store. Please update your app for better experience");
            if (isClear) {
                cancel.setVisibility(View.GONE);
            }

            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Stored data is wiped before opening the store only when the status reply
                    // asked for it through ClearAppData.
                    if (isClearData)
                        clearData();

                    // The market URI opens this app's store page; the splash activity is not
                    // finished, so it stays underneath.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID)));
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Only the literal "False", in any case, counts as missing or inactive here,
                    // so any other value carries on to checkLogin.
                    if (userExists.equalsIgnoreCase("False") || isUserActive.equalsIgnoreCase("False")) {
                        clearData();
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                        finish();
                    } else {
                        checkLogin();
                    }

                }
            });
            dialog.show();
        } catch (Exception o) {
            o.printStackTrace();
        }

    }


    /**
     * Restores the logged-in session from FRUser_Details; when is_login is true but userJson is
     * empty the method returns without starting any activity.
     */
    void checkLogin() {
        SharedPreferences pref = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE); // 0 - for private mode
        Boolean is_Login = Boolean.valueOf(pref.getBoolean("is_login", false));
        if (is_Login) {
            String userJson = pref.getString("userJson", "");
            if (userJson.length() > 0) {
                UserDetailsPojo userDetailsPojo = new Gson().fromJson(userJson, UserDetailsPojo.class);
                GlobalVariables.userDetailsPojo = userDetailsPojo;
                // With a non-empty company id string the registration numbers are fetched first
                // and attached to the restored pojo before MainActivity opens; otherwise
                // MainActivity opens at once.
                if (userDetailsPojo.getStrcompIDs() != null && userDetailsPojo.getStrcompIDs().length() > 0)
                    new HitgetRegistrationNumber(GlobalVariables.userDetailsPojo.getStrcompIDs()).execute();
                else {
                    startActivity(new Intent(context, MainActivity.class));
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    finish();
                }
            }
        } else {
            clearData();
            startActivity(new Intent(context, LoginActivity.class));
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            finish();
        }
    }

    /**
     * commit writes synchronously, so the next screen reads empty FRUser_Details and FRLoginData;
     * the ah_firebase file holding regId is left untouched.
     */
    void clearData() {
        SharedPreferences pref = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE); // 0 - for private mode
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.commit();
        pref = context.getSharedPreferences("FRLoginData", Context.MODE_PRIVATE); // 0 - for private mode
        editor = pref.edit();
        editor.clear();
        editor.commit();
        GlobalVariables.userDetailsPojo = null;
    }

    /**
     * Returns true as soon as a connection is found; otherwise it shows an indefinite Snackbar and
     * returns false straight away.
     */
    boolean checKInternetConnection() {
        InternetConnectionDetector cd = new InternetConnectionDetector(context);
        boolean isLogin = cd.isConnectingToInternet();
        if (isLogin) {
            return true;
        }
        String message = "No internet connection!";
        Snackbar snackbar = Snackbar
                .make(rl_root, message, Snackbar.LENGTH_INDEFINITE)
                .setAction("RETRY", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // RETRY runs the same check again, so if still offline a fresh Snackbar
                        // replaces the dismissed one and the user can keep retrying.
                        if (checKInternetConnection()) {
                            if (userId.equals("")) {
                                Intent i = new Intent(context, LoginActivity.class);
                                startActivity(i);
                                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                                finish();
                            } else {

                                new HitGetAppStatusService(userId, appVersion, imeiNo, savepassword).execute();
                            }
                        }
                    }
                });
        snackbar.setActionTextColor(Color.YELLOW);
        snackbar.show();
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_ALL: {
                // Checks the permissions returned by the system; when any is denied this block is
                // skipped and the flow still goes on to the connection check below.
                if (hasPermissions(context, permissions)) {
                    //permissions granted.

                    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }

                    try {
                        imeiNo = "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // This continuation is the same as in the delayed runnable, relying on userId,
                // appVersion and savepassword already filled there before permissions were
                // requested.
                if (checKInternetConnection()) {

                    if (userId.equals("")) {
                        Intent i = new Intent(context, LoginActivity.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                        finish();
                    } else {

                        new HitGetAppStatusService(userId, appVersion, imeiNo, savepassword).execute();
                    }
                }
            }
        }
    }

    /**
     * Fetches the vehicles for the given company id string and stores them on
     * GlobalVariables.userDetailsPojo, which checkLogin sets before starting this task.
     */
    class HitgetRegistrationNumber extends AsyncTask<String, String, String> {
        String clientList;

        public HitgetRegistrationNumber(String clientList) {
            this.clientList = clientList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String url = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.getRegistrationNumber + "clientList=" + clientList;
            // Only spaces are escaped; other characters in clientList are sent as they are.
            url = url.replaceAll(" ", "%20");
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
                        // This service uses the lowercase keys result, data and description,
                        // unlike the app-status reply below, and the JSON lookups are
                        // case-sensitive.
                        boolean isSucess = jsonObject.getBoolean("result");
                        if (isSucess) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            ArrayList<CompanyPojo> arrRegNoList = new ArrayList<CompanyPojo>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                CompanyPojo comapnyPojo = new CompanyPojo();
                                JSONObject object = jsonArray.getJSONObject(i);
                                String reg_no = object.getString("registration_no");
                                String comp_id = object.getString("clientId");
                                String company_Name = object.getString("companyName");
                                comapnyPojo.setCompanyName(company_Name);
                                comapnyPojo.setCompanyId(comp_id);
                                comapnyPojo.setRegNo(reg_no);
                                // fuel is optional per entry; when it is missing or not a boolean
                                // the error is only printed and the entry is still added.
                                try {
                                    comapnyPojo.setFuel(object.getBoolean("fuel"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                arrRegNoList.add(comapnyPojo);
                            }
                            GlobalVariables.userDetailsPojo.setArrRegNoList(arrRegNoList);
                        } else {
                            // Status 2 triggers LogoutEvent and returns without opening
                            // MainActivity; any other failure shows the description and still
                            // falls through to MainActivity.
                            int status = jsonObject.optInt("status");
                            if (status == 2) {
                                CommonFunction.LogoutEvent(context);
                                return;
                            } else
                                Toast.makeText(context, jsonObject.getString("description"), Toast.LENGTH_SHORT).show();
                        }
                        // Reached on success and on a non-logout failure; a JSONException above
                        // skips it and leaves the splash on screen.
                        startActivity(new Intent(context, MainActivity.class));
                        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                        finish();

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
     * Asks the server whether this user and app version may continue, sending the stored userId,
     * app version, imeiNo and saved password as query parameters.
     */
    class HitGetAppStatusService extends AsyncTask<String, String, String> {

        String UserId, CurrentVersion, imei, SavePassword;

        public HitGetAppStatusService(String userName, String appVersion, String imeiNo, String
                savepassword) {
            UserId = userName;
            CurrentVersion = appVersion;
            imei = imeiNo;
            SavePassword = savepassword;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is dismissed first thing in onPostExecute, so it closes even on
            // network or parse failures.
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... params) {
            // Only UserId has spaces escaped; the other values go into the URL unchanged.
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetAppStatus
                    + "UserId=" + UserId.replaceAll(" ", "%20") + "&CurrentVersion="
                    + CurrentVersion + "&IMEINo=" + imei + "&OSType=ANDROID&AppName=FR&password=" + SavePassword;

            String result = UrlHit.getData(context, url);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            MyProgressBar.getInstance().dismissProgressDialog();
            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // This reply uses the capitalised keys Result, Data and Message.
                        boolean isSucess = jsonObject.getBoolean("Result");
                        if (isSucess) {
                            JSONObject objectData = jsonObject.getJSONObject("Data");
                            // All five flags are read as strings and compared with "True" or
                            // "False" ignoring case; a missing key throws, the catch only prints
                            // it, and the user stays on the splash with no next screen.
                            String AppUpdateCompulsary = objectData.getString("AppUpdateCompulsary");
                            String IsUpdateAvailable = objectData.getString("IsUpdateAvailable");
                            String IsUserActive = objectData.getString("IsUserActive");
                            String UserExists = objectData.getString("UserExists");
                            String clear = objectData.getString("ClearAppData");
                            if (clear.equalsIgnoreCase("True"))
                                isClearData = true;
                            // For example, AppUpdateCompulsary "false" with IsUpdateAvailable
                            // "True" opens the optional dialog, while any AppUpdateCompulsary
                            // other than "False" opens the compulsory one.
                            if (AppUpdateCompulsary.equalsIgnoreCase("False")) {
                                if (IsUpdateAvailable.equalsIgnoreCase("False")) {

                                    // Here any UserExists other than "True" wipes data and goes to
                                    // login, whereas the dialog's cancel path only does so for
                                    // "False".
                                    if (!UserExists.equalsIgnoreCase("True")) {
                                        clearData();
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                                        finish();
                                    } else {
                                        if (IsUserActive.equalsIgnoreCase("True")) {

                                            checkLogin();
                                        } else {
                                            clearData();
                                            Intent intent = new Intent(context, LoginActivity.class);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                                            finish();
                                        }

                                    }
                                } else {

                                    showUpdates(false, UserExists, IsUserActive);

                                }
                            } else {
                                showUpdates(true, UserExists, IsUserActive);
                            }

                        } else {
                            // Status 2 triggers LogoutEvent; any other failure shows the server's
                            // Message text and leaves the splash on screen.
                            int status = jsonObject.optInt("status");
                            if (status == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else
                                Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

            } else {
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }

        }
    }

}
