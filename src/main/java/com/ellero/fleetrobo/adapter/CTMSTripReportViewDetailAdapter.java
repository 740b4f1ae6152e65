/*
 * Feeds a list view with one row per geofence visit of a trip, showing a serial number, the
 * geofence name, and the in and out times. getCount gives the record count, and getView inflates a
 * new row for each position and copies the record's three strings plus a serial into it. Unlike
 * the other report adapters here, it sets no alternating background.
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
import com.ellero.fleetrobo.pojo.CTMSTripReportViewDetailPojo;

import java.util.ArrayList;

public class CTMSTripReportViewDetailAdapter extends BaseAdapter {

    Context context;
    /**
     * Geofence records in display order, kept by reference from the constructor; it must be
     * non-null before the list view asks for its size.
     */
    ArrayList<CTMSTripReportViewDetailPojo> ctmsPlannedTripPojoList;

    /* constructor of the class*/
    public CTMSTripReportViewDetailAdapter(Context context, ArrayList<CTMSTripReportViewDetailPojo> ctmsPlannedTripPojoList) {
        this.context = context;
        this.ctmsPlannedTripPojoList = ctmsPlannedTripPojoList;
    }
/*return the length of array ctmsPlannedTripPojoList*/
    @Override
    public int getCount() {

        return ctmsPlannedTripPojoList.size();
    }

    /**
     * Returns null for every position, and getItemId returns 0, so selection handlers cannot
     * recover a record through the adapter.
     */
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
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder = null;
        // A new row is inflated each time; convertView is not reused.
        View itemView = mInflater.inflate(R.layout.ctms_trip_report_view_detail_items, parent, false);
        holder = new ViewHolder();

        holder.ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);
        holder.sno_tv = (TextView) itemView.findViewById(R.id.s_no);
        holder.geofence_name_tv = (TextView) itemView.findViewById(R.id.geofence_name);
        holder.geofence_in_date_time_tv = (TextView) itemView.findViewById(R.id.geofence_in_date_time);
        holder.geofence_out_date_time_tv = (TextView) itemView.findViewById(R.id.geofence_out_date_time);

        // The serial set below is position + 1, with the addition done before the join, so
        // position 0 shows "1".
        final CTMSTripReportViewDetailPojo reportNewPojo = ctmsPlannedTripPojoList.get(position);

        /*to set all the values in list view*/
        holder.sno_tv.setText(position + 1+"");
        holder.geofence_name_tv.setText(reportNewPojo.getGeoName());
        holder.geofence_in_date_time_tv.setText(reportNewPojo.getGeoInDatetime());
        holder.geofence_out_date_time_tv.setText(reportNewPojo.getGeoOutDatetime());

        return itemView;
    }

 static class ViewHolder {

        LinearLayout ll_root;
        TextView sno_tv;
        TextView geofence_name_tv;
        TextView geofence_in_date_time_tv;
        TextView geofence_out_date_time_tv;

    }
}
