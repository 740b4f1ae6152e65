/*
 * Shows route trip summaries passed in by the caller: the list is read from the fragment arguments
 * under "routeTripSummaryPojoArrayList" and given directly to a RouteTripSummaryAdapter, with no
 * network call.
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
import com.ellero.fleetrobo.adapter.RouteTripSummaryAdapter;
import com.ellero.fleetrobo.common.GlobalVariables;

import java.util.ArrayList;

public class RouteTripSummaryReportDetailFragment  extends Fragment
{
	Context context;
	ListView listView;
	LinearLayout ll_root;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.routetripsummaryreport_detaillayout, null);
		
		context=getActivity();
		listView=(ListView)view.findViewById(R.id.listview);
		ll_root=(LinearLayout)view.findViewById(R.id.ll_root);
		ll_root.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
		
		// Arguments must be set before the fragment is shown, or this throws; the raw cast does
		// not check the element type.
		ArrayList arrayList=(ArrayList) getArguments().getSerializable("routeTripSummaryPojoArrayList");
		RouteTripSummaryAdapter adapter=new RouteTripSummaryAdapter(context,arrayList);
		listView.setAdapter(adapter);
		return view;
	}
}
