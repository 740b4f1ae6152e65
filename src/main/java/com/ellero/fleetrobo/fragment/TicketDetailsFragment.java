/*
 * Shows the "Ticket Details" header with the host's logo hidden, and lists three fixed date-time
 * strings in a vertical RecyclerView through TicketHistoryAdapter. All setup runs in onCreateView,
 * and nothing is loaded from preferences or the network.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.TicketDetailsAdapter;
import com.ellero.fleetrobo.adapter.TicketHistoryAdapter;

import java.util.ArrayList;

public class TicketDetailsFragment extends Fragment {

    Context context;
    ImageView img_logo;
    TextView tv_title;
    SharedPreferences sharedPreferences;
    TicketDetailsAdapter objTicketDetailsAdapter;
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ticket_details2_layout, null);
        try {
            context = getActivity();
            // The logo and title are looked up in the host activity's layout through the
            // container's root view.
            img_logo = container.getRootView().findViewById(R.id.img_logo);
            tv_title = container.getRootView().findViewById(R.id.title);

            img_logo.setVisibility(View.GONE);
            tv_title.setText("Ticket Details");
            tv_title.setVisibility(View.VISIBLE);

            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add("03/03/2021, 11:34 AM");
            arrayList.add("04/04/2021, 11:34 AM");
            arrayList.add("05/05/2021, 11:34 AM");
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerTrackingHistory);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The fixed-size flag lets the RecyclerView skip re-measuring itself when its items
            // change.
            recyclerView.setHasFixedSize(true);
            TicketHistoryAdapter objAdapter = new TicketHistoryAdapter(arrayList, context);
            recyclerView.setAdapter(objAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
