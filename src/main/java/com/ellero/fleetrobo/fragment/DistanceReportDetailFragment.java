/*
 * Shows a list of distance report entries passed in through the fragment's arguments, bound to a
 * ListView through DistanceReportAdapter, on a root layout tinted with the app's main color.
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
import com.ellero.fleetrobo.adapter.DistanceReportAdapter;
import com.ellero.fleetrobo.common.GlobalVariables;

import java.util.ArrayList;

public class DistanceReportDetailFragment extends Fragment {

    Context context;
    ListView listView;
    LinearLayout ll_root;
    /**
     * Android needs a public no-argument constructor to re-create the fragment, so data must come
     * through arguments, not constructor parameters.
     */
    public DistanceReportDetailFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_distance_report_detail, container, false);
        context = getActivity();
        listView = (ListView)view.findViewById(R.id.listview);
        ll_root=(LinearLayout)view.findViewById(R.id.ll_root);
        // Color.parseColor throws IllegalArgumentException if the configured color string is not a
        // valid color.
        ll_root.setBackgroundColor(Color.parseColor((GlobalVariables.COLOR_MAIN)));
        Bundle bundle = getArguments();
        // Without arguments no adapter is set and the list stays empty.
        if(bundle != null){
            // A missing key yields null, which is handed to the adapter as is.
            ArrayList distancePojosList = (ArrayList)bundle.getSerializable("distancePojosList");
            DistanceReportAdapter distanceReportAdapter = new DistanceReportAdapter(context,distancePojosList);
            listView.setAdapter(distanceReportAdapter);
        }
        return view;
    }
}
