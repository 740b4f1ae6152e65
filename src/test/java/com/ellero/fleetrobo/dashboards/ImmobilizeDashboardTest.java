package com.ellero.fleetrobo.dashboards;

import android.widget.Spinner;

import com.ellero.fleetrobo.Phone;
import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.ScreenHost;
import com.ellero.fleetrobo.activity.MainActivity;
import com.ellero.fleetrobo.fragment.ImmobilizeDashboardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Mobilize Dashboard (J21) against the stand-in server: the dashboard's vehicle is the last one
 * within the network of the user's company, MH12CD5678, whose engine is cut (Immobilizer ON).
 */
@RunWith(RobolectricTestRunner.class)
public class ImmobilizeDashboardTest {

    @Test
    public void opensWithTheVehiclesStateWhenItsPollAnswersBeforeTheCompanyIsPicked() throws Exception {
        MainActivity main = Phone.logIn("demo", "demo@123");
        assertTrue(ScreenHost.fromDrawer(main, "Dashboard", "Mobilize Dashboard") instanceof ImmobilizeDashboardFragment);

        assertEquals("Mobilize/Immobilize", ScreenHost.title(main));
        assertEquals("Northwind Transport", ((Spinner) main.findViewById(R.id.company_name1)).getSelectedItem());
        assertEquals("MOBILIZE", ScreenHost.text(main.findViewById(R.id.contentmain), R.id.btn_switch));
    }
}
