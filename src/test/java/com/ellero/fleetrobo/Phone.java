package com.ellero.fleetrobo;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ellero.fleetrobo.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's part in a run of the app, shared by the launcher (stubs/launcher) and the tests: it launches the app's
 * launcher activity against the stand-in server, grants the permissions the app asks for, starts the services and
 * activities the app starts, and runs the app's work to rest. It types into the app's screens as a user would.
 */
public class Phone {

    /** The screen the app shows now. */
    public Activity current;

    /**
     * Starts a fresh app from its launcher screen, as a user's tap on its icon does, on a stand-in server with the
     * sample data as it is in the data file, and logs the user in: a typed user and password, the Login button, "No"
     * to the save-password question. Returns the screen reached (MainActivity after a granted login).
     */
    public static MainActivity logIn(String user, String password) throws Exception {
        TestSupport.restartServer();
        Phone phone = new Phone();
        phone.launch();
        phone.logInAs(user, password);
        return (MainActivity) phone.current;
    }

    /** Launches the app's launcher activity and runs it to rest. */
    public void launch() throws Exception {
        TestSupport.startServer();
        open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        rest();
    }

    /** On the login screen: types the user and the password, presses login and answers "No" to saving the password. */
    public void logInAs(String user, String password) throws Exception {
        ((EditText) current.findViewById(R.id.et_user)).setText(user);
        ((EditText) current.findViewById(R.id.et_password)).setText(password);
        current.findViewById(R.id.btn_login).performClick();
        rest();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btnNo) != null) {
            dialog.findViewById(R.id.btnNo).performClick();
            rest();
        }
    }

    /** Runs the app until nothing is left to do: its work, services, permission requests and new screens. */
    public void rest() throws Exception {
        while (true) {
            TestSupport.settle();
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ShadowActivity.PermissionsRequest asked = shadowOf(current).getLastRequestedPermission();
            if (service != null) {
                runService(service);
            } else if (asked != null && !hasAll(asked.requestedPermissions)) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            } else if (next != null) {
                open(next);
            } else {
                break;
            }
        }
        rested();
    }

    /** Called each time the app has come to rest. */
    protected void rested() throws Exception {
    }

    /** Called when the app has opened a screen. */
    protected void opened(Activity screen) {
    }

    private boolean hasAll(String[] permissions) {
        return Arrays.stream(permissions).allMatch(p -> current.checkSelfPermission(p) == 0);
    }

    /** Opens the screen an intent names, as the system does, and starts the services it starts. */
    public void open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        current = Robolectric.buildActivity(type, intent).setup().get();
        opened(current);
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            runService(service);
        }
    }

    /** Starts the service as the system does; an IntentService's worker is waited for. */
    public static void runService(Intent intent) throws Exception {
        Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        if (service instanceof IntentService) {
            Field looper = IntentService.class.getDeclaredField("mServiceLooper");
            looper.setAccessible(true);
            shadowOf((Looper) looper.get(service)).idle();
        }
    }
}
