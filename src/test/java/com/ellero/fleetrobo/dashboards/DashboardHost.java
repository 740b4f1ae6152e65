package com.ellero.fleetrobo.dashboards;

import android.app.Activity;
import android.widget.Spinner;

import com.ellero.fleetrobo.ScreenHost;
import com.ellero.fleetrobo.TestSupport;

/** What the dashboard tests do on MainActivity beyond the shared helpers: a pick on a spinner. */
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
}
