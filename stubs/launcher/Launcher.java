/*
 * Host of the app for a run by hand (README, "Start the app"): it does what a phone does and no more. It starts the
 * stand-in server with the sample data, launches the app's launcher activity, grants the permissions the app asks
 * for, starts the services and activities the app starts, runs the main looper and the background tasks, and saves a
 * screenshot of each screen the app comes to rest on (dialogs drawn on top) in target/screenshots/. Given -Duser and
 * -Dpassword it types them into the login screen and presses login, as a user would, and saves the screen reached.
 * Given -Dactivity=<class> it starts that activity by name in place of the launcher activity and prints what the app
 * logs under the tag "address: ". The phone's part is Phone's, which the tests share.
 * A Robolectric runner class, run by name (mvn test -Dtest=Launcher); not part of the test suite.
 */

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.View;

import com.ellero.fleetrobo.Phone;
import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher extends Phone {

    private final File dir = new File("target/screenshots");
    private int shots;

    @Test
    public void run() throws Exception {
        dir.mkdirs();
        TestSupport.startServer();
        System.out.println("stand-in server: " + System.getProperty("fleetrobo.server"));
        String activity = System.getProperty("activity");
        if (activity != null) {
            // a start by name, as `am start -n` does, in place of the launcher activity
            open(new Intent().setClassName(RuntimeEnvironment.getApplication(), activity));
            rest();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("address: ")) {
                System.out.println("address: " + item.msg);
            }
            return;
        }
        launch();
        String user = System.getProperty("user");
        String password = System.getProperty("password");
        if (user != null && password != null && current.findViewById(R.id.btn_login) != null) {
            logInAs(user, password);
        }
    }

    @Override
    protected void opened(Activity screen) {
        System.out.println("screen: " + screen.getClass().getSimpleName());
    }

    @Override
    protected void rested() throws Exception {
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("toast: " + toast);
        }
        screenshot();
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
