/*
 * Checks the start of the app under Robolectric. SplashActivity asks for permissions and registers
 * for push messages, LoginActivity checks the credentials and offers to save them, MainActivity
 * builds its drawer from the user's rights, and logout clears what was stored. setUp starts the
 * server through TestSupport, resets the static user and registration fields, and grants the
 * permissions, so each test begins logged out. Activities and services are never started by the
 * framework here. nextStarted and runStartedServices take the intents the app queued on the shadow
 * application, openMain or Phone.runService runs them, and TestSupport.settle lets pending work
 * finish. Results are read back from named SharedPreferences files.
 */
package com.ellero.fleetrobo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ellero.fleetrobo.Firebase.Config;
import com.ellero.fleetrobo.activity.LoginActivity;
import com.ellero.fleetrobo.activity.MainActivity;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.fragment.FuelPriceFragment;
import com.ellero.fleetrobo.fragment.StreetLightDashboardFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start of the app: splash, login, the drawer built from the user's rights, logout, push messages. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The five permissions granted in setUp; the splash screen must request exactly these, in this
     * order, when they are denied.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CALL_PHONE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private Context app;

    @Before
    public void setUp() {
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // Static fields keep their values across tests in the same run. Clearing them stops a
        // login or registration from one test being seen by the next.
        GlobalVariables.userDetailsPojo = null;
        GlobalVariables.RegID = "";
        Config.regID = "";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    @Test
    public void firstStartRegistersForPushAndGoesFromSplashToLogin() throws Exception {
        // Denying first makes the splash screen request the permissions, so the request can be
        // checked.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        runStartedServices();
        TestSupport.settle();

        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(asked.requestedPermissions));
        shadowOf(splash.getApplication()).grantPermissions(PERMISSIONS);
        // new int[n] is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so every
        // permission is reported as granted.
        splash.onRequestPermissionsResult(asked.requestCode, PERMISSIONS, new int[PERMISSIONS.length]);
        TestSupport.settle();

        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The push registration id is stored under "regId" and also set in GlobalVariables.RegID.
        // Creating LoginActivity copies it into Config.regID.
        String regId = app.getSharedPreferences("ah_firebase", 0).getString("regId", "");
        assertTrue(regId.startsWith(GCMIntentService.SENDER_ID + ":"));
        assertEquals(regId, GlobalVariables.RegID);
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(regId, Config.regID);
    }

    @Test
    public void loginOfSampleUserOpensMainWithTheDrawerOfItsRights() throws Exception {
        // btnNo declines the save-password dialog, so this login stores only the token and user
        // details.
        LoginActivity login = logIn("demo", "demo@123", R.id.btnNo);
        MainActivity main = openMain(login);

        // openMain has already taken MainActivity's intent, so null here means nothing further was
        // started.
        assertNull(nextStarted());
        assertEquals("demo", ((TextView) main.findViewById(R.id.txtusername)).getText().toString());
        ExpandableListAdapter drawer = ((ExpandableListView) main.findViewById(R.id.lvexpnd)).getExpandableListAdapter();
        // Drawer groups are compared in order; the child lists of groups 0, 5 and 6 follow, and
        // group 9 ("OBD") must have no children.
        assertEquals(Arrays.asList("Dashboard", "Reports", "Track on Map", "Transport Management System", "Setup", "CSTMS",
                "CTS", "Track My Shipment", "Vehicle Security Check", "OBD", "Vehicle Checked-in", "Monitor Load/Unload",
                "Vehicle Load/Unload Status", "Vehicle Quality Check", "Create Trip", "Elock Trip Dashboard",
                "Fuel Price", "Fuel Price 2", "Fuel Analytics", "Fuel Analytics 1", "Fuel Analytics 2",
                "Fuel Price Analytics", "Fuel Price Analytics 2"), groups(drawer));
        assertEquals(Arrays.asList("Vehicle Dashboard", "Outbound Trip Dashboard", "Customer Dashboard",
                "Driving Behavior Dashboard", "Vehicle Dashboard LOC", "Fuel Dashboard", "Mobilize Dashboard",
                "Sim Tracking Trip Dashboard", "Street Light Dashboard", "Shipment Dashboard", "GPS/GSM/ELOCK Trip Dashboard"),
                children(drawer, 0));
        assertEquals(Arrays.asList("CTMS Planned Trips", "Client Wise Vehicle Allocation"), children(drawer, 5));
        assertEquals(Arrays.asList("Shipment Booking", "Shipment Dispatch", "trackshipment"), children(drawer, 6));
        assertEquals(0, drawer.getChildrenCount(9));
        assertEquals(3, GlobalVariables.userDetailsPojo.getArrCopmanyrights().size());
        assertFalse(GlobalVariables.userDetailsPojo.getArrRegNoList().isEmpty());
        // The token file holds the access token together with the user name and password used to
        // get it.
        SharedPreferences token = app.getSharedPreferences("FRUser_token", 0);
        assertFalse(token.getString("access_token", "").isEmpty());
        assertEquals("demo", token.getString("tokenusername", ""));
        assertEquals("demo@123", token.getString("tokenpassword", ""));
    }

    @Test
    public void drawerOpensTheScreensOfTheGrantedNames() throws Exception {
        MainActivity main = Phone.logIn("demo", "demo@123");

        assertTrue(ScreenHost.fromDrawer(main, "Dashboard", "Street Light Dashboard") instanceof StreetLightDashboardFragment);
        // A null child opens a group that has no children, such as "Fuel Price", directly.
        assertTrue(ScreenHost.fromDrawer(main, "Fuel Price", null) instanceof FuelPriceFragment);
    }

    @Test
    public void loginRefusalsShowTheirMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With an empty user name, login shows a toast and no dialog, so the field check comes
        // before the save-password dialog.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Enter user name", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // logIn presses a button in the latest dialog, so a wrong password still brings up the
        // dialog; the refusal comes after it.
        logIn("demo", "wrong", R.id.btnNo);
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        // A refused login leaves is_login unset, which reads as false.
        assertFalse(app.getSharedPreferences("FRUser_Details", 0).getBoolean("is_login", false));
    }

    @Test
    public void savePasswordDialogStoresTheCredentialsAndIsNotAskedAgain() throws Exception {
        // btnYes saves the typed credentials into "FRLoginData", and login still goes on to
        // MainActivity.
        logIn("demo", "demo@123", R.id.btnYes);
        SharedPreferences saved = app.getSharedPreferences("FRLoginData", 0);
        assertEquals("demo", saved.getString("userName", ""));
        assertEquals("demo@123", saved.getString("password", ""));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("demo", ((EditText) again.findViewById(R.id.et_user)).getText().toString());
        assertEquals("demo@123", ((EditText) again.findViewById(R.id.et_password)).getText().toString());
        again.findViewById(R.id.btn_login).performClick();
        // On a second login with the saved credentials, the latest dialog has no btnYes view, so
        // saving is not offered again.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnYes));
        TestSupport.settle();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void passwordDifferingOnlyInCaseFromTheSavedOneIsOfferedForSaving() throws Exception {
        // The saved password differs only in case. Since the dialog is shown and the typed
        // lowercase password replaces it, the comparison is case-sensitive.
        app.getSharedPreferences("FRLoginData", 0).edit().putString("userName", "demo").putString("password", "DEMO@123").commit();
        logIn("demo", "demo@123", R.id.btnYes);
        assertEquals("demo@123", app.getSharedPreferences("FRLoginData", 0).getString("password", ""));
    }

    @Test
    public void logoutAsksThenClearsTheUserAndReturnsToLogin() throws Exception {
        MainActivity main = openMain(logIn("demo", "demo@123", R.id.btnYes));

        main.findViewById(R.id.logout).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to logout?", shadowOf(ask).getMessage().toString());
        // The negative button keeps the user logged in, and main stays open.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.settle();
        assertFalse(main.isFinishing());
        assertTrue(app.getSharedPreferences("FRUser_Details", 0).getBoolean("is_login", false));

        main.findViewById(R.id.logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the positive button and settle, main finishes, LoginActivity is started, all three
        // preference files are emptied and the user details are cleared.
        TestSupport.settle();
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(app.getSharedPreferences("FRUser_Details", 0).getAll().isEmpty());
        assertTrue(app.getSharedPreferences("FRUser_token", 0).getAll().isEmpty());
        assertTrue(app.getSharedPreferences("FRLoginData", 0).getAll().isEmpty());
        assertNull(GlobalVariables.userDetailsPojo);
        assertEquals("Logout Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void laterStartChecksAppStatusThenOpensMainOrLogin() throws Exception {
        logIn("demo", "demo@123", R.id.btnNo);
        nextStarted();
        // Clearing the user details shows that the splash screen loads them again rather than
        // reusing what login left.
        GlobalVariables.userDetailsPojo = null;
        assertEquals(MainActivity.class.getName(), startSplash().getComponent().getClassName());
        assertEquals("101", GlobalVariables.userDetailsPojo.getUserid());
        assertTrue(GlobalVariables.userDetailsPojo.getHeaderList().contains("CTS"));

        // a user the server reports inactive is logged out
        app.getSharedPreferences("FRUser_Details", 0).edit().putString("userId", "103").putString("savedpassword", "old%40123").commit();
        // User id 103 is the one set in the preferences above; the splash screen opens login
        // instead of main and empties the stored details.
        assertEquals(LoginActivity.class.getName(), startSplash().getComponent().getClassName());
        assertTrue(app.getSharedPreferences("FRUser_Details", 0).getAll().isEmpty());
        assertNull(GlobalVariables.userDetailsPojo);
    }

    @Test
    public void pushMessagePostsItsNotification() throws Exception {
        // The "message" extra is JSON: a SUCCESS response with a command code and a registration
        // number, which become the notification text.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setClass(app, GCMIntentService.class)
                .putExtra("message", "{\"response\":\"SUCCESS\",\"commandCode\":\"UnLock\",\"regNo\":\"MH12AB1234\"}");
        Phone.runService(push);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the service's fixed NOTIFICATION_ID, so it must have
        // been posted under that id.
        Notification notification = shadowOf(manager).getNotification(GCMIntentService.NOTIFICATION_ID);
        assertEquals("UnLock command execution success for device MH12AB1234",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The saved intent of the pending intent shows that tapping the notification opens
        // LoginActivity.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), opens.getComponent().getClassName());
    }

    /** Types the credentials into a new login screen, presses login, answers the save-password dialog. */
    private LoginActivity logIn(String user, String password, int answer) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Each caller needs the save-password dialog to appear; if no dialog is shown,
        // getLatestDialog returns null and this line throws.
        ShadowDialog.getLatestDialog().findViewById(answer).performClick();
        TestSupport.settle();
        return login;
    }

    /**
     * Checks that the next started activity is MainActivity and that the screen it came from is
     * finishing, then builds main from that same intent so its extras arrive.
     */
    private MainActivity openMain(Activity from) {
        Intent intent = nextStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(from.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestSupport.settle();
        return main;
    }

    /**
     * Runs one splash start: create the activity, run the services it started, settle, and return
     * the first activity it started.
     */
    private Intent startSplash() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        runStartedServices();
        TestSupport.settle();
        return nextStarted();
    }

    /**
     * Each call removes the intent it returns from the queue, so a later call sees the next one,
     * or null when none is left.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void runStartedServices() throws Exception {
        Intent intent;
        // Loops until the queue is empty, so services started while running earlier ones are run
        // as well.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Phone.runService(intent);
        }
    }

    /**
     * Collects group labels in adapter order; each group must be a String or the cast fails.
     */
    private static List<String> groups(ExpandableListAdapter adapter) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            list.add((String) adapter.getGroup(i));
        }
        return list;
    }

    /**
     * Collects the child labels of one group in adapter order, giving an empty list for a group
     * with no children.
     */
    private static List<String> children(ExpandableListAdapter adapter, int group) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < adapter.getChildrenCount(group); i++) {
            list.add((String) adapter.getChild(group, i));
        }
        return list;
    }
}
