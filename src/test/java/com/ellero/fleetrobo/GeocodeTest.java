/*
 * Restarts the test server, opens TestActivity by class name through Phone, runs all queued work
 * to rest, then checks the first message logged under the address tag.
 */
package com.ellero.fleetrobo;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;

/** TestActivity, started by name, reverse-geocodes its point and logs the address. */
@RunWith(RobolectricTestRunner.class)
public class GeocodeTest {

    @Test
    public void logsTheAddressOfTheNearestKnownPlace() throws Exception {
        TestSupport.restartServer();
        Phone phone = new Phone();
        phone.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), TestActivity.class.getName()));
        phone.rest();

        // The tag ends in a colon and a space, and the expected message ends in a space; both must
        // match exactly.
        assertEquals("Naroda, Ahmedabad ", ShadowLog.getLogsForTag("address: ").get(0).msg);
    }
}
