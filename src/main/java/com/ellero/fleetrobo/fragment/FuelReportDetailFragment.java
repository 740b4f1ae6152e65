/*
 * Lists fuel report rows supplied by the caller. onCreateView reads a serialized list from the
 * fragment arguments and hands it to FuelReportAdapter, which fills the list view, all shown over
 * the app's main background colour.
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
import com.ellero.fleetrobo.adapter.FuelReportAdapter;
import com.ellero.fleetrobo.common.GlobalVariables;

import java.util.ArrayList;

public class FuelReportDetailFragment extends Fragment {
    Context context;
    ListView listView;
    LinearLayout ll_root;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fuel_report_details, null);
        context = getActivity();
        listView = (ListView) v.findViewById(R.id.listview);
        ll_root = (LinearLayout) v.findViewById(R.id.ll_root);
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse,
        // and nothing in this method catches it.
        ll_root.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
        // Callers must set arguments that hold the list under the "runReportPojosList" key;
        // without an arguments bundle the next call throws out of onCreateView.
        Bundle bundle = getArguments();
        ArrayList runReportPojosList = (ArrayList) bundle.getSerializable("runReportPojosList");
        runReportPojosList.size();
        FuelReportAdapter adapter=new FuelReportAdapter(context, runReportPojosList);
        listView.setAdapter(adapter);
        return v;
    }
}
