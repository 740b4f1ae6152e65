/*
 * Lists the distance-travelled report rows handed over in its arguments. onCreateView reads the
 * row list and the client id that the report form puts in the Bundle and gives both to
 * DistancetravelledDetailsAdapter to render in the ListView, after tinting the root layout with
 * the app's main colour.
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
import com.ellero.fleetrobo.adapter.DistancetravelledDetailsAdapter;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.pojo.VehicleMonthlyReportPojo;

import java.util.ArrayList;

public class DistancetravelledDetailsFragment extends Fragment {

    Context context;
    ListView listview;
    LinearLayout ll_root;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.distancetravelled_detailslayout,null);
        listview = (ListView) view.findViewById(R.id.listview);

        ll_root = (LinearLayout) view.findViewById(R.id.ll_root);
        ll_root.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));

        context = getActivity();

        // setArguments must have been called before the view is created; without it, bundle is
        // null and the next line throws.
        Bundle bundle = getArguments();
        ArrayList<VehicleMonthlyReportPojo> monthlyReportPojoArrayList = (ArrayList<VehicleMonthlyReportPojo>) bundle.getSerializable("monthlyReportPojoArrayList");
        // A missing ClientId key yields null, which is passed to the adapter unchanged.
        String clinetId = bundle.getString("ClientId");
        DistancetravelledDetailsAdapter adapter = new DistancetravelledDetailsAdapter(context, monthlyReportPojoArrayList, clinetId);
        listview.setAdapter(adapter);
        return view;
    }
}
