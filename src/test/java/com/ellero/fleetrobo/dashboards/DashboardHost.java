package com.ellero.fleetrobo.dashboards;

import android.app.Activity;
import android.widget.Spinner;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ellero.fleetrobo.ScreenHost;
import com.ellero.fleetrobo.TestSupport;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** What the dashboard tests do on MainActivity beyond the shared helpers: a pick on a spinner, a return to the screen. */
final class DashboardHost {

    private DashboardHost() {
    }

    /** A user's pick on one of the screen's spinners: a touch, then the selection, run to rest. */
    static void pick(Activity main, int spinnerId, int position) {
        Spinner spinner = main.findViewById(spinnerId);
        ScreenHost.touch(spinner);
        spinner.setSelection(position);
        TestSupport.settle();
    }

    /** The return to MainActivity from a screen it started: the system pauses and resumes it, its fragments with it. */
    static void back(Activity main) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
        TestSupport.settle();
    }
}
