/*
 * Shows a geofence report list: it inflates the layout, paints the root with
 * GlobalVariables.COLOR_MAIN, reads the "geofencePojosList" argument and hands it to a
 * CTMSGeofenceDetailsAdapter on the ListView. The fragment needs that argument; without it,
 * getArguments or the list is null and view creation throws.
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
import com.ellero.fleetrobo.adapter.CTMSGeofenceDetailsAdapter;
import com.ellero.fleetrobo.common.GlobalVariables;

import java.util.ArrayList;

public class CTMSGeoFenceReportDetailsFragment extends Fragment
{
	Context context;
	ListView listView;
	LinearLayout ll_root;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.ctms_geofence_details, null);
		context = getActivity();
		
		listView = (ListView) rootView.findViewById(R.id.listview);
		ll_root = (LinearLayout) rootView.findViewById(R.id.ll_root);
		
		// Color.parseColor throws IllegalArgumentException if COLOR_MAIN is not a valid color
		// string.
		ll_root.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
		
		// The raw cast throws ClassCastException if the stored value is another Serializable type.
		ArrayList geofencePojosList = (ArrayList) getArguments().getSerializable("geofencePojosList");
		geofencePojosList.size();
		CTMSGeofenceDetailsAdapter geofenceReportAdapter = new CTMSGeofenceDetailsAdapter(context, geofencePojosList);
		listView.setAdapter(geofenceReportAdapter);
		
		return rootView;
	}
	
   
	
		
}
