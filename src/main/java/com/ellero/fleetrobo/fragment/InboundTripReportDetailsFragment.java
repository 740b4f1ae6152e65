/*
 * Displays a trip report list passed in through the fragment arguments, with no fetching of its
 * own. selectedReportType picks both the layout and the adapter. "TE", in any letter case, uses
 * the trip report layout and adapter, and every other value uses the cancelled-trip ones. The list
 * stored under tripReportPojoArrayList is handed to the chosen adapter.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.InboundCancelledTripAdapter;
import com.ellero.fleetrobo.adapter.InboundTripReportAdapter;
import com.ellero.fleetrobo.common.GlobalVariables;

import java.util.ArrayList;

public class InboundTripReportDetailsFragment extends Fragment{

    Context context;
    ListView listView;
    LinearLayout ll_root;

    String TAG="InboundTripReportDetailsFragment";


    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view;
        // The arguments and selectedReportType must be non-null, because Log.e and
        // equalsIgnoreCase are called on the value directly.
        Bundle bundle = getArguments();
        String selectedReportType = bundle.getString("selectedReportType");
        Log.e(TAG, selectedReportType);

        // The serializable list is cast to a raw ArrayList, so its elements must suit whichever
        // adapter the report type selects.
        ArrayList tripReportArrayList = (ArrayList) bundle.getSerializable("tripReportPojoArrayList");

        if (selectedReportType.equalsIgnoreCase("TE")){
            view = inflater.inflate(R.layout.inboundtripreport_detaillayout, null);
        }else{
            view = inflater.inflate(R.layout.inbound_canceled_trip_detail_fragment, null);
        }



        context = getActivity();
        listView=(ListView)view.findViewById(R.id.listview);
        ll_root=(LinearLayout)view.findViewById(R.id.ll_root);
        ll_root.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));

        // This repeats the layout test, so the adapter always matches the inflated layout; both
        // layouts must contain the listview and ll_root ids.
        if (selectedReportType.equalsIgnoreCase("TE")){
            InboundTripReportAdapter inboundTripReportAdapter = new InboundTripReportAdapter(tripReportArrayList, context);
            listView.setAdapter(inboundTripReportAdapter);
        }else{
            InboundCancelledTripAdapter inboundCancelledTripAdapter = new InboundCancelledTripAdapter(tripReportArrayList, context);
            listView.setAdapter(inboundCancelledTripAdapter);
        }




        return view;
    }
}
