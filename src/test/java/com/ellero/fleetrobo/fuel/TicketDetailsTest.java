/*
 * Opens the ticket details screen directly after a demo login and checks its title, the hidden
 * logo and the tracking history list. It checks three history rows, the date text of the second,
 * and that the row backgrounds alternate in colour.
 */
package com.ellero.fleetrobo.fuel;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ellero.fleetrobo.Phone;
import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.ScreenHost;
import com.ellero.fleetrobo.activity.MainActivity;
import com.ellero.fleetrobo.fragment.TicketDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The ticket details screen: its tracking history in alternating rows. */
@RunWith(RobolectricTestRunner.class)
public class TicketDetailsTest {

    @Test
    public void ticketDetailsListTheTrackingHistoryInAlternatingRows() throws Exception {
        MainActivity activity = Phone.logIn("demo", "demo@123");
        ScreenHost.open(activity, new TicketDetailsFragment());

        assertEquals("Ticket Details", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.img_logo).getVisibility());
        // Laid out first so findViewHolderForAdapterPosition can return holders for positions 1
        // and 2.
        RecyclerView history = ScreenHost.laidOut((RecyclerView) activity.findViewById(R.id.recyclerTrackingHistory), 1920);
        assertEquals(3, history.getAdapter().getItemCount());
        View second = history.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("04/04/2021, 11:34 AM", ((TextView) second.findViewById(R.id.dateTxt)).getText().toString());
        // Position 1 has the grey #dcdcdc background and position 2 white, one colour per row in
        // turn.
        assertEquals(Color.parseColor("#dcdcdc"), ((ColorDrawable) second.findViewById(R.id.linearSub).getBackground()).getColor());
        View third = history.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(Color.WHITE, ((ColorDrawable) third.findViewById(R.id.linearSub).getBackground()).getColor());
    }
}
