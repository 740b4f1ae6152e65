/*
 * Renders the trip detail rows shown in the dialog opened from InboundTripReportAdapter's details
 * button. It displays one InboundPlannedTripDetailsPojo per row. getCount sizes the list from the
 * given records, and getView inflates a new row for each position. It fills the row with start and
 * end geofences, their in and out times, departure and arrival times, lead time and route name.
 * Even positions are shaded light yellow, and rows are numbered from 1.
 */
package com.ellero.fleetrobo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.pojo.InboundPlannedTripDetailsPojo;

import java.util.ArrayList;

public class InboundTripReportDetailAdapter extends BaseAdapter {

    /**
     * Used in getView to get the layout inflater and the stripe colour resource.
     */
    Context context;
    /**
     * Held by reference; getCount and getView read it directly by position.
     */
    ArrayList<InboundPlannedTripDetailsPojo> arrayList;

    public InboundTripReportDetailAdapter(Context context, ArrayList<InboundPlannedTripDetailsPojo> arrayList) {

        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        // Sets how many rows the dialog's list shows; an empty list shows none.
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read by position straight from the list in getView; this returns null for every
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates a new row on every call and does not reuse convertView, so every row starts
        // from the layout defaults.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vi = mInflater.inflate(R.layout.inboundtripreport_innerdetails, parent, false);
        InboundPlannedTripDetailsPojo groupDetailsPojo = arrayList.get(position);


        TextView sno = (TextView) vi.findViewById(R.id.sno);
        LinearLayout ll_root = (LinearLayout) vi.findViewById(R.id.ll_root);
        TextView StartGeofence = (TextView) vi.findViewById(R.id.StartGeofence);
        TextView EndGeofence = (TextView) vi.findViewById(R.id.EndGeofence);
        TextView ETD = (TextView) vi.findViewById(R.id.ETD);
        TextView RTA = (TextView) vi.findViewById(R.id.RTA);
        TextView ATD = (TextView) vi.findViewById(R.id.ATD);
        TextView ATA = (TextView) vi.findViewById(R.id.ATA);
        TextView LeadTime = (TextView) vi.findViewById(R.id.LeadTime);
        TextView RouteName = (TextView) vi.findViewById(R.id.RouteName);

        TextView StartGeofenceInDatetime = (TextView) vi.findViewById(R.id.StartGeofenceInDatetime);
        TextView StartGeofenceOutDatetime = (TextView) vi.findViewById(R.id.StartGeofenceOutDatetime);
        TextView EndGeofenceInDatetime = (TextView) vi.findViewById(R.id.EndGeofenceInDatetime);
        TextView EndGeofenceOutDatetime = (TextView) vi.findViewById(R.id.EndGeofenceOutDatetime);

        // Positions 0, 2, 4 (rows 1, 3, 5 as numbered) get light yellow; odd positions keep the
        // layout background.
        if (position % 2 == 0) {
            ll_root.setBackgroundColor(context.getResources().getColor(R.color.colorlightyellow));
        }

        // One-based serial: position 0 shows "1".
        sno.setText((position + 1) + "");
        // Only these fields are shown; the addresses, travel distance, travel time and delay time
        // held by the pojo are not displayed here.
        ATA.setText(groupDetailsPojo.getATA());
        ATD.setText(groupDetailsPojo.getATD());
        EndGeofence.setText(groupDetailsPojo.getEndGeoLocation());
        EndGeofenceInDatetime.setText(groupDetailsPojo.getTEInDt());
        EndGeofenceOutDatetime.setText(groupDetailsPojo.getTEOutDt());
        StartGeofence.setText(groupDetailsPojo.getStartGeoLocation());
        StartGeofenceInDatetime.setText(groupDetailsPojo.getTSInDt());
        StartGeofenceOutDatetime.setText(groupDetailsPojo.getTSOutDt());
        ETD.setText(groupDetailsPojo.getETD());
        RTA.setText(groupDetailsPojo.getRTA());
        RouteName.setText(groupDetailsPojo.getRouteName());
        LeadTime.setText(groupDetailsPojo.getLeadTime());

        return vi;
    }
}
