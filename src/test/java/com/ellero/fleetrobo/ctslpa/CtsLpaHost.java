package com.ellero.fleetrobo.ctslpa;

import android.content.Context;

import com.ellero.fleetrobo.ScreenHost;
import com.ellero.fleetrobo.common.GlobalVariables;

/** For the shipment, CSTMS and load/unload tests: the host screen with the sample user logged in. */
public final class CtsLpaHost {

    private CtsLpaHost() {
    }

    /**
     * Starts the stand-in server and a host screen, logs the sample user in as LoginActivity does
     * and keeps the token service credentials (no token yet, so the first CTS call fetches one).
     */
    public static ScreenHost start() throws Exception {
        ScreenHost host = ScreenHost.start("demo", "demo@123");
        GlobalVariables.isNetworkAvail = true;
        host.getSharedPreferences("FRUser_token", Context.MODE_PRIVATE).edit()
                .putString("access_token", "").putString("tokenusername", "demo").putString("tokenpassword", "demo@123").commit();
        return host;
    }
}
