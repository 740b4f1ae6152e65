/*
 * Fills a list view with fuel report entries, inflating one row per position from the backing list
 * and showing a serial number, device time, action and value. Even positions get a light yellow
 * background, so the rows alternate in colour.
 */
package com.ellero.fleetrobo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.pojo.FuelReportPojo;

import java.util.ArrayList;

public class FuelReportAdapter extends BaseAdapter{
	
	ArrayList<FuelReportPojo> runReportPojosList;
	Context context;

	/**
	 * Keeps the caller's list by reference, so later changes to it appear once the list view
	 * refreshes.
	 */
	public FuelReportAdapter(Context context ,ArrayList<FuelReportPojo> runReportPojosList) {
		this.runReportPojosList=runReportPojosList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return runReportPojosList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		FuelReportPojo pojo = runReportPojosList.get(position);
		View v = inflater
				.inflate(R.layout.fuel_reportlist_item, parent, false);
		// Any exception while binding is printed and the row is still returned, possibly with some
		// fields left unset.
		try {
			LinearLayout ll_root = (LinearLayout) v.findViewById(R.id.ll_root);
			TextView device_datetime = (TextView) v.findViewById(R.id.device_datetime);
			TextView action = (TextView) v.findViewById(R.id.action);
			TextView value = (TextView) v.findViewById(R.id.value);
			TextView s_no = (TextView) v.findViewById(R.id.s_no);

			device_datetime.setText(pojo.getDeviceDateTime());
			action.setText(pojo.getAction());

			value.setText(pojo.getValue());

			// Serial numbers are one-based: position 0 shows "1" and position 3 shows "4".
			s_no.setText(""+(position+1));
			if (position % 2 ==  0) {
				ll_root.setBackgroundColor(context.getResources().getColor(R.color.colorlightyellow));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}
}
