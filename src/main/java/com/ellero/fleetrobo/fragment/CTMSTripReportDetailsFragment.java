/*
 * Shows a list of trip report rows passed in through the fragment arguments, on the main theme
 * background colour. It expects a serializable ArrayList under "ctmsTripReportPojoArrayList" and
 * binds it directly to a CTMSTripReportDetailsAdapter.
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
import com.ellero.fleetrobo.adapter.CTMSTripReportDetailsAdapter;
import com.ellero.fleetrobo.common.GlobalVariables;

import java.util.ArrayList;

public class CTMSTripReportDetailsFragment extends Fragment {
    Context context;
    ListView listView;
    LinearLayout ll_root;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.ctms_trip_report_details,null);
        context=getActivity();
        listView=view.findViewById(R.id.listview);

        ll_root = view.findViewById(R.id.ll_root);
        ll_root.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
        Bundle bundle = getArguments();
        // If the arguments are missing, or the key is absent, this line or the size call below
        // throws, because nothing here catches the exception.
        ArrayList ctmsTripReportPojoArrayList =  (ArrayList) bundle.getSerializable("ctmsTripReportPojoArrayList");
        int size = ctmsTripReportPojoArrayList.size();
        CTMSTripReportDetailsAdapter adapter=new CTMSTripReportDetailsAdapter(context,ctmsTripReportPojoArrayList);
        listView.setAdapter(adapter);
        return view;
    }
}
