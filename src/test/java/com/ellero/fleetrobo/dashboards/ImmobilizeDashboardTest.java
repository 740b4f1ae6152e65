/*
 * Two tests on the mobilize/immobilize screen. Each logs in afresh, and they share no state. The
 * first checks the vehicle preselected before any company pick and follows a mobilize command from
 * confirmation to the device's later change of state. The second picks company position 1 and
 * sends the opposite command. Every command goes through the switch button, the confirm dialog's
 * positive button and a settle, and the toast names the vehicle.
 */
package com.ellero.fleetrobo.dashboards;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;

import com.ellero.fleetrobo.Phone;
import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.ScreenHost;
import com.ellero.fleetrobo.TestSupport;
import com.ellero.fleetrobo.activity.MainActivity;
import com.ellero.fleetrobo.fragment.ImmobilizeDashboardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Mobilize Dashboard against the stand-in server: the dashboard's vehicle is the last one
 * within the network of the user's company, MH12CD5678, whose engine is cut (Immobilizer ON).
 */
@RunWith(RobolectricTestRunner.class)
public class ImmobilizeDashboardTest {

    @Test
    public void mobilizesTheVehicleShownWhenItsFirstPollAnswersBeforeTheCompanyIsPicked() throws Exception {
        MainActivity main = Phone.logIn("demo", "demo@123");
        assertTrue(ScreenHost.fromDrawer(main, "Dashboard", "Mobilize Dashboard") instanceof ImmobilizeDashboardFragment);
        // All lookups go through the contentmain root of the shown screen.
        View screen = main.findViewById(R.id.contentmain);

        assertEquals("Mobilize/Immobilize", ScreenHost.title(main));
        // The company and vehicle are checked before any pick is made.
        assertEquals("Northwind Transport", ((Spinner) screen.findViewById(R.id.company_name1)).getSelectedItem());
        assertEquals("MH12CD5678", ((Spinner) screen.findViewById(R.id.registeration_number1)).getSelectedItem());
        // The button is labelled with the command it will send, so a vehicle whose engine is cut
        // shows MOBILIZE.
        assertEquals("MOBILIZE", ScreenHost.text(screen, R.id.btn_switch));

        // The tap only opens a confirm dialog; the command is sent from its positive button.
        ScreenHost.click(screen, R.id.btn_switch);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals("Mobilize command sent to MH12CD5678", ShadowToast.getTextOfLatestToast());

        // The device carries the command out two seconds later; the countdown polls every 30 s.
        Thread.sleep(2100);
        // Thread.sleep spends real time, while settle only runs the looper. After the wall-clock
        // wait, settle runs the looper for 30000 so that the next poll falls inside this call.
        TestSupport.settle(30000);
        // After the poll, the label names the opposite command and the button can be tapped again.
        assertEquals("IMMOBILIZE", ScreenHost.text(screen, R.id.btn_switch));
        assertTrue(screen.findViewById(R.id.btn_switch).isEnabled());
    }

    @Test
    public void immobilizesAVehicleOfTheCompanyPicked() throws Exception {
        MainActivity main = Phone.logIn("demo", "demo@123");
        ScreenHost.fromDrawer(main, "Dashboard", "Mobilize Dashboard");
        View screen = main.findViewById(R.id.contentmain);

        // Picking another company also changes the vehicle shown and the button's command.
        DashboardHost.pick(main, R.id.company_name1, 1);
        assertEquals("GJ01GH3456", ((Spinner) screen.findViewById(R.id.registeration_number1)).getSelectedItem());
        assertEquals("IMMOBILIZE", ScreenHost.text(screen, R.id.btn_switch));

        ScreenHost.click(screen, R.id.btn_switch);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals("Immobilize command sent to GJ01GH3456", ShadowToast.getTextOfLatestToast());
    }
}
