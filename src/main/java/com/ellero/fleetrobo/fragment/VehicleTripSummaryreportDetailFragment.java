/*
 * Shows the trip summary records passed in the arguments under "vehicleTripSummaryPojoArrayList",
 * one list row per record through VehicleTripSummaryreportAdapter, over the main theme colour.
 * With no arguments, the list gets no adapter and stays empty.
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
import com.ellero.fleetrobo.adapter.VehicleTripSummaryreportAdapter;
import com.ellero.fleetrobo.common.GlobalVariables;

import java.util.ArrayList;

public class VehicleTripSummaryreportDetailFragment extends Fragment {
    Context context;
    ListView listView;
    LinearLayout ll_root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.vehicletripsummaryreport_detaillayout, null);
        context = getActivity();
        listView = (ListView) v.findViewById(R.id.listview);
        ll_root = (LinearLayout) v.findViewById(R.id.ll_root);
        ll_root.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
        Bundle bundle=this.getArguments();
        if(bundle!=null){
            // The caller must store a serializable ArrayList under this key; the raw cast does not
            // check the element type, so the adapter receives whatever was stored.
            ArrayList vehicleTripSummaryPojoArrayList = (ArrayList) bundle.getSerializable("vehicleTripSummaryPojoArrayList");
            VehicleTripSummaryreportAdapter adapter = new VehicleTripSummaryreportAdapter(vehicleTripSummaryPojoArrayList,context);
            listView.setAdapter(adapter);
        }
        return v;
    }
}
