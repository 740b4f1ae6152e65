/*
 * Host of the app for a run by hand (README, "Start the app"): it does what a phone does and no more. It starts the
 * stand-in server with the sample data, launches the app's launcher activity, grants the permissions the app asks
 * for, starts the services and activities the app starts, runs the main looper and the background tasks, and saves a
 * screenshot of each screen the app comes to rest on (dialogs drawn on top) in target/screenshots/. Given -Duser and
 * -Dpassword it types them into the login screen and presses login, as a user would, and saves the screen reached.
 * A Robolectric runner class, run by name (mvn test -Dtest=Launcher); not part of the test suite.
 */

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    private final File dir = new File("target/screenshots");
    private int shots;
    private Activity current;

    @Test
    public void run() throws Exception {
        dir.mkdirs();
        TestSupport.startServer();
        System.out.println("stand-in server: " + System.getProperty("fleetrobo.server"));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launch);
        rest();
        String user = System.getProperty("user");
        String password = System.getProperty("password");
        if (user == null || password == null || current.findViewById(R.id.btn_login) == null) {
            return;
        }
        ((EditText) current.findViewById(R.id.et_user)).setText(user);
        ((EditText) current.findViewById(R.id.et_password)).setText(password);
        current.findViewById(R.id.btn_login).performClick();
        rest();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btnNo) != null) {
            // the app asks whether to save the password: this run answers No
            ((Button) dialog.findViewById(R.id.btnNo)).performClick();
            rest();
        }
    }

    /** Runs the app until nothing is left to do: its work, services, permission requests and new screens. */
    private void rest() throws Exception {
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
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("toast: " + toast);
        }
        screenshot();
    }

    private boolean hasAll(String[] permissions) {
        return Arrays.stream(permissions).allMatch(p -> current.checkSelfPermission(p) == 0);
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        current = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("screen: " + type.getSimpleName());
        runServices();
    }

    private void runServices() throws Exception {
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            runService(service);
        }
    }

    /** Starts the service as the system does; an IntentService's worker is waited for. */
    private void runService(Intent intent) throws Exception {
        Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        if (service instanceof IntentService) {
            Field looper = IntentService.class.getDeclaredField("mServiceLooper");
            looper.setAccessible(true);
            shadowOf((Looper) looper.get(service)).idle();
        }
    }

    /** Draws the screen, and a dialog showing on it, into target/screenshots/NN-Screen.png. */
    private void screenshot() throws Exception {
        View decor = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            canvas.drawARGB(120, 0, 0, 0);
            canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        File file = new File(dir, String.format("%02d-%s.png", ++shots, current.getClass().getSimpleName()));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getPath());
    }
}
