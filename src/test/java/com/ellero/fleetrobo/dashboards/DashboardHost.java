package com.ellero.fleetrobo.dashboards;

import android.app.Fragment;
import android.os.Looper;
import android.widget.Spinner;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.ScreenHost;
import com.ellero.fleetrobo.TestSupport;
import com.ellero.fleetrobo.common.GlobalVariables;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.server.StandInServer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test host of the dashboard fragments (the shared ScreenHost), each test with a fresh stand-in
 * server, and the screen's first frames run before the answers to its requests.
 */
public class DashboardHost extends ScreenHost {

    /** The stand-in server of the test running: a fresh one per test, so that no test sees another's writes. */
    private static StandInServer server;

    /**
     * Starts a stand-in server with the sample records as they are in the data file, points the
     * app at it, and logs the user in as LoginActivity does; returns the host screen.
     */
    static DashboardHost open(String userName, String password) throws Exception {
        TestSupport.startServer();
        close();
        server = StandInServer.start(0, new File(TestSupport.DATA_FILE));
        String base = "http://127.0.0.1:" + server.getPort() + "/";
        GlobalVariables.COMMON_URL_FTS_SERVICE = GlobalVariables.COMMON_URL_FTS_SERVICE.replace(GlobalVariables.SERVER_URL, base);
        GlobalVariables.COMMON_URL_VTS_SERVICE = GlobalVariables.COMMON_URL_VTS_SERVICE.replace(GlobalVariables.SERVER_URL, base);
        GlobalVariables.COMMON_URL_FTS_CTS_SERVICE = GlobalVariables.COMMON_URL_FTS_CTS_SERVICE.replace(GlobalVariables.SERVER_URL, base);
        GlobalVariables.COMMON_URL_FUEL_SERVICE = GlobalVariables.COMMON_URL_FUEL_SERVICE.replace(GlobalVariables.SERVER_URL, base);
        GlobalVariables.IMAGES_URL = GlobalVariables.IMAGES_URL.replace(GlobalVariables.SERVER_URL, base);
        GlobalVariables.SERVER_URL = base;
        DashboardHost host = Robolectric.buildActivity(DashboardHost.class).setup().get();
        logIn(host, userName, password);
        return host;
    }

    /** Stops the test's server and points the app back at the one the other tests share. */
    static void close() {
        if (server == null) {
            return;
        }
        String base = GlobalVariables.SERVER_URL;
        String shared = System.getProperty("fleetrobo.server");
        GlobalVariables.COMMON_URL_FTS_SERVICE = GlobalVariables.COMMON_URL_FTS_SERVICE.replace(base, shared);
        GlobalVariables.COMMON_URL_VTS_SERVICE = GlobalVariables.COMMON_URL_VTS_SERVICE.replace(base, shared);
        GlobalVariables.COMMON_URL_FTS_CTS_SERVICE = GlobalVariables.COMMON_URL_FTS_CTS_SERVICE.replace(base, shared);
        GlobalVariables.COMMON_URL_FUEL_SERVICE = GlobalVariables.COMMON_URL_FUEL_SERVICE.replace(base, shared);
        GlobalVariables.IMAGES_URL = GlobalVariables.IMAGES_URL.replace(base, shared);
        GlobalVariables.SERVER_URL = shared;
        server.stop();
        server = null;
    }

    /** A user's pick on one of the screen's spinners: a touch, then the selection, run to rest. */
    void pick(int spinnerId, int position) {
        Spinner spinner = findViewById(spinnerId);
        touch(spinner);
        spinner.setSelection(position);
        TestSupport.settle();
    }

    /**
     * Puts a fragment into contentmain as MainActivity.replaceFragment does, and runs it to rest.
     * As on a device, the screen's first frames (layout, the spinners' first selections) come
     * before the answers to the requests it starts: those wait until the frames have run.
     */
    <T extends Fragment> T show(T fragment) {
        final List<Runnable> requests = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable request) {
                requests.add(request);
            }
        });
        getFragmentManager().beginTransaction().replace(R.id.contentmain, fragment).commit();
        getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < requests.size(); i++) {
            requests.get(i).run();
        }
        TestSupport.settle();
        return fragment;
    }

    /** The fragment now in contentmain. */
    Fragment current() {
        getFragmentManager().executePendingTransactions();
        return getFragmentManager().findFragmentById(R.id.contentmain);
    }
}
