/*
 * Lists geofence report rows supplied by the caller. It reads a serialized list from the fragment
 * arguments and passes it to GeofenceReportAdapter, shown over the app's main background colour.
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
import com.ellero.fleetrobo.adapter.GeofenceReportAdapter;
import com.ellero.fleetrobo.common.GlobalVariables;

import java.util.ArrayList;

public class GeofenceReportDetailFragment extends Fragment {
    Context context;
    ListView listView;
    LinearLayout ll_root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.geofencereport_detaillayout, null);
        context = getActivity();
        listView = (ListView) v.findViewById(R.id.listview);
        ll_root = (LinearLayout) v.findViewById(R.id.ll_root);
        ll_root.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));

        Bundle bundle = getArguments();
        // Without arguments the list view gets no adapter and shows no rows, but the coloured
        // layout is still returned.
        if (bundle != null) {
            // The list is read under the "geofencePojosList" key. A bundle without that key yields
            // null, which is passed to the adapter unchanged.
            ArrayList runReportPojosList = (ArrayList) bundle.getSerializable("geofencePojosList");
            GeofenceReportAdapter adapter = new GeofenceReportAdapter(context, runReportPojosList);
            listView.setAdapter(adapter);

        }
        return v;
    }
}
