package com.ellero.fleetrobo.elockDashboardModule;

import com.ellero.fleetrobo.simTrackingDashboardModule.SimTrackingDashboardActivity;

/**
 * The trip screen of the GPS/GSM/E-lock trip dashboard. It takes the same actions and extras as
 * the SIM-tracking dashboard's trip screen (EDIT with the driver's name and mobile, CLOSE, CANCEL
 * answering RESULT_OK, MAP), so it is that screen.
 */
public class ElockDashboardActivity extends SimTrackingDashboardActivity {
}
