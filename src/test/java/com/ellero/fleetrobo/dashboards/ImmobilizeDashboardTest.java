package com.ellero.fleetrobo.dashboards;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.Spinner;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.TestSupport;
import com.ellero.fleetrobo.fragment.ImmobilizeDashboardFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Mobilize Dashboard (J21) against the stand-in server: the dashboard's vehicle is the last one
 * within the network of the user's company, MH12CD5678, whose engine is cut (Immobilizer ON). Its
 * device carries out a command a moment after it is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ImmobilizeDashboardTest {

    @After
    public void tearDown() {
        DashboardHost.close();
    }

    @Test
    public void mobilizingShowsTheCountdownThenTheNewStateAndKeepsIt() throws Exception {
        DashboardHost host = DashboardHost.open("demo", "demo%40123");
        host.show(new ImmobilizeDashboardFragment());
        Button button = host.findViewById(R.id.btn_switch);
        assertEquals("Mobilize/Immobilize", host.title());
        assertEquals("MH12CD5678", ((Spinner) host.findViewById(R.id.registeration_number1)).getSelectedItem());
        assertEquals("MOBILIZE", button.getText().toString());

        button.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to Mobilize?", org.robolectric.Shadows.shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle(1000);
        assertEquals("Mobilize command sent to MH12CD5678", ShadowToast.getTextOfLatestToast());
        assertTrue(!button.isEnabled());

        TestSupport.settle(31000);
        assertEquals("IMMOBILIZE", button.getText().toString());
        assertTrue(button.isEnabled());
        TestSupport.settle(31000);
        assertEquals("IMMOBILIZE", button.getText().toString());

        Thread.sleep(2100);
        host.show(new ImmobilizeDashboardFragment());
        assertEquals("IMMOBILIZE", ((Button) host.findViewById(R.id.btn_switch)).getText().toString());
    }
}
