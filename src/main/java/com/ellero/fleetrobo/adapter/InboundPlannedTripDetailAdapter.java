/*
 * Turns a list of InboundPlannedTripDetailsPojo records into rows for an Android list view, one
 * row per record. getCount gives the list size, and the list uses it to ask getView for each
 * position. getView inflates a new row layout for that position and copies the record's start and
 * end geofences, addresses, geofence in and out times, departure and arrival times, distance,
 * delay, lead time and route name into its text views. Even positions get a light yellow
 * background, and each row is numbered from 1.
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

public class InboundPlannedTripDetailAdapter extends BaseAdapter {


    /**
     * Context used to reach the layout inflater and the colour resources in getView.
     */
    Context context;
    /**
     * Held by reference, so changes made to this list are what getCount and getView see the next
     * time the list view asks for rows.
     */
    ArrayList<InboundPlannedTripDetailsPojo> arrayList;

    public InboundPlannedTripDetailAdapter(Context context, ArrayList<InboundPlannedTripDetailsPojo> arrayList) {

        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        // The list view asks getView for positions 0 to size minus 1, so an empty list shows no
        // rows.
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // getView reads each row by position straight from the list, and this method returns null
        // for every position.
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

        // A new row view is inflated on every call and convertView is not reused, so each row
        // starts from the layout's default look before the stripe below is applied.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vi = mInflater.inflate(R.layout.inbound_plannedtrip_detaillist_item, parent, false);
        InboundPlannedTripDetailsPojo groupDetailsPojo = arrayList.get(position);


        TextView sno = (TextView) vi.findViewById(R.id.sno);
        LinearLayout ll_root = (LinearLayout) vi.findViewById(R.id.ll_root);
        TextView StartGeofence = (TextView) vi.findViewById(R.id.StartGeofence);
        TextView StartAddress = (TextView) vi.findViewById(R.id.StartAddress);
        TextView EndGeofence = (TextView) vi.findViewById(R.id.EndGeofence);
        TextView EndAddress = (TextView) vi.findViewById(R.id.EndAddress);
        TextView TravelDistance = (TextView) vi.findViewById(R.id.TravelDistance);
        TextView ETD = (TextView) vi.findViewById(R.id.ETD);
        TextView RTA = (TextView) vi.findViewById(R.id.RTA);
        TextView ATD = (TextView) vi.findViewById(R.id.ATD);
        TextView ATA = (TextView) vi.findViewById(R.id.ATA);
        TextView DelayTime = (TextView) vi.findViewById(R.id.DelayTime);
        TextView LeadTime = (TextView) vi.findViewById(R.id.LeadTime);
        TextView RouteName = (TextView) vi.findViewById(R.id.RouteName);

        TextView StartGeofenceInDatetime = (TextView) vi.findViewById(R.id.StartGeofenceInDatetime);
        TextView StartGeofenceOutDatetime = (TextView) vi.findViewById(R.id.StartGeofenceOutDatetime);
        TextView EndGeofenceInDatetime = (TextView) vi.findViewById(R.id.EndGeofenceInDatetime);
        TextView EndGeofenceOutDatetime = (TextView) vi.findViewById(R.id.EndGeofenceOutDatetime);

        // Rows are striped by index: positions 0, 2, 4 (shown as rows 1, 3, 5) get light yellow,
        // and odd positions keep the layout's background.
        if (position % 2 == 0) {
            ll_root.setBackgroundColor(context.getResources().getColor(R.color.colorlightyellow));
        }

        // The serial number is one-based: position 0 shows "1".
        sno.setText((position + 1) + "");
        ATA.setText(groupDetailsPojo.getATA());
        ATD.setText(groupDetailsPojo.getATD());
        EndAddress.setText(groupDetailsPojo.getToAddress());
        EndGeofence.setText(groupDetailsPojo.getEndGeoLocation());
        EndGeofenceInDatetime.setText(groupDetailsPojo.getTEInDt());
        EndGeofenceOutDatetime.setText(groupDetailsPojo.getTEOutDt());
        StartAddress.setText(groupDetailsPojo.getFromAddress());
        StartGeofence.setText(groupDetailsPojo.getStartGeoLocation());
        StartGeofenceInDatetime.setText(groupDetailsPojo.getTSInDt());
        StartGeofenceOutDatetime.setText(groupDetailsPojo.getTSOutDt());
        TravelDistance.setText(groupDetailsPojo.getTravelDistance());
        ETD.setText(groupDetailsPojo.getETD());
        RTA.setText(groupDetailsPojo.getRTA());
        RouteName.setText(groupDetailsPojo.getRouteName());
        DelayTime.setText(groupDetailsPojo.getDelayTime());
        LeadTime.setText(groupDetailsPojo.getLeadTime());

        return vi;
    }
}
