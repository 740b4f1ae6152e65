/*
 * Shows the alert list passed under the "alertPojosList" argument, with each row drawn by
 * AlertEventReportAdapter, over the app's main colour.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.AlertEventReportAdapter;
import com.ellero.fleetrobo.common.GlobalVariables;

import java.util.ArrayList;

/** Lists the alerts that AlertEventReportFragment fetched, from the "alertPojosList" argument. */
public class AlertEventReportDetailFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alert_event_report_details, null);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        LinearLayout ll_root = (LinearLayout) view.findViewById(R.id.ll_root);
        ll_root.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
        // The list arrives as a raw ArrayList, so its element type is whatever the sender stored.
        // getArguments() must be non-null, which holds when the screen is opened through
        // ReportFormFragment.showDetail.
        ArrayList alertPojosList = (ArrayList) getArguments().getSerializable("alertPojosList");
        listView.setAdapter(new AlertEventReportAdapter(getActivity(), alertPojosList));
        return view;
    }
}
