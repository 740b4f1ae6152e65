/*
 * Chooses both the layout and the adapter from one flag read from the arguments, then binds the
 * trip list to a ListView over the app's main colour.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.CancelledTripAdapter;
import com.ellero.fleetrobo.adapter.CompletedTripReportAdapter;
import com.ellero.fleetrobo.common.GlobalVariables;

import java.util.ArrayList;

/**
 * Lists the outbound trips that CompletedTripReport (or CancelledTripReportFragment) fetched, from
 * the "tripReportPojoArrayList" argument. "selectedReportType" "Cancelled" lists them as cancelled
 * trips; otherwise (also when absent) as completed trips.
 */
public class CompletedTripReportDetailFragment extends Fragment {

    Context context;
    ListView listView;
    LinearLayout ll_root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // getArguments() must be non-null. The list is taken as a raw ArrayList and handed
        // unchanged to whichever adapter is chosen.
        ArrayList tripReportArrayList = (ArrayList) bundle.getSerializable("tripReportPojoArrayList");
        // equalsIgnoreCase returns false for a null argument. A missing key, or any value other
        // than "Cancelled" in any letter case, therefore gives the completed-trip view.
        boolean cancelled = "Cancelled".equalsIgnoreCase(bundle.getString("selectedReportType"));

        // Layout and adapter come from the same flag, so cancelled rows are always shown in the
        // cancelled layout and completed rows in the completed one.
        View view = inflater.inflate(cancelled ? R.layout.canceltrip_detaillayout : R.layout.completetripreport_detaillayout, null);
        context = getActivity();
        listView = (ListView) view.findViewById(R.id.listview);
        ll_root = (LinearLayout) view.findViewById(R.id.ll_root);
        ll_root.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));

        if (cancelled) {
            listView.setAdapter(new CancelledTripAdapter(tripReportArrayList, context));
        } else {
            listView.setAdapter(new CompletedTripReportAdapter(tripReportArrayList, context));
        }
        return view;
    }
}
