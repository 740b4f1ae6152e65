/*
 * Logs in, opens the shipment dashboard, advances the looper's clock past the rows' tap guard,
 * switches to the third tab and checks its single row. It then taps the row's view button and
 * reads the popup from the latest AlertDialog's decor view.
 */
package com.ellero.fleetrobo.dashboards;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.ellero.fleetrobo.Phone;
import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.ScreenHost;
import com.ellero.fleetrobo.activity.MainActivity;
import com.ellero.fleetrobo.fragment.consignmenttracking.shipmentdashboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shipment dashboard: the sample user's delayed shipment, SHP0002, and its details. */
@RunWith(RobolectricTestRunner.class)
public class ShipmentDashboardTest {

    @Test
    public void delayedTabListsTheShipmentAndItsDetailPopup() throws Exception {
        MainActivity main = Phone.logIn("demo", "demo@123");
        assertTrue(ScreenHost.fromDrawer(main, "Dashboard", "Shipment Dashboard") instanceof shipmentdashboard);
        // the rows' buttons ignore taps within 1.5 s of the last one (from 0 at start)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The third tab lists the delayed shipments.
        ScreenHost.click(main.findViewById(R.id.tabthree));
        ListView list = main.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        // The row is built by the adapter with a null convertView, so it can be checked without
        // being laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("SHP0002", ScreenHost.text(row, R.id.shipmentno));
        assertEquals("MH12AB1234", ScreenHost.text(row, R.id.vehicleno));

        // No settle follows; the popup is read straight after the tap.
        row.findViewById(R.id.view).performClick();

        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        // The popup's fields are searched from its window's decor view, which holds the dialog's
        // whole layout.
        assertEquals("SHP0002", ScreenHost.text(popup.getWindow().getDecorView(), R.id.headertwo));
        assertEquals("Medicines", ScreenHost.text(popup.getWindow().getDecorView(), R.id.meterials));
    }
}
