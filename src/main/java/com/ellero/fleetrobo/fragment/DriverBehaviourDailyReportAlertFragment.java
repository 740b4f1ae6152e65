/*
 * Shows a list supplied by the caller: onCreateView inflates the alert-details layout and binds
 * the serialized "list" argument to a DriverBehaviourDailyReportAlertAdapter, with no network
 * access.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.DriverBehaviourDailyReportAlertAdapter;

import java.util.ArrayList;

public class DriverBehaviourDailyReportAlertFragment extends Fragment {

    Context context;
    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.driverbehaviour_alertdetails, null);
        context = getActivity();
        listView = (ListView) v.findViewById(R.id.listview);
        Bundle b = this.getArguments();
        // The caller must put a Serializable ArrayList under the "list" key; the raw cast accepts
        // any element type, so the adapter has to handle whatever the list holds.
        ArrayList arrayList = (ArrayList) b.getSerializable("list");
        DriverBehaviourDailyReportAlertAdapter driverBehaviourDailyReportAlertAdapter = new DriverBehaviourDailyReportAlertAdapter(context, arrayList);
        listView.setAdapter(driverBehaviourDailyReportAlertAdapter);
        return v;
    }
}
