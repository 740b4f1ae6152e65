/*
 * Feeds a list view with one row per alert recorded for a trip, showing serial number, chamber,
 * alert type and value, temperature, AC and door status, device time and location. The screen
 * hands the constructor a context and the alert list, and getCount reports the list's size.
 * getView builds each row from the record at the same position. Rows alternate background colour
 * by position, and because every row is inflated anew, rows without the highlight keep the
 * layout's own background.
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
import com.ellero.fleetrobo.pojo.CTMSTripReportAlertPojo;

import java.util.ArrayList;

public class CTMSTripReportAlertAdapter extends BaseAdapter {
    Context context;
    /**
     * Holds the alert records, one row per element in list order; it is kept by reference, so
     * later getView calls see whatever the caller's list holds at that time.
     */
    ArrayList<CTMSTripReportAlertPojo> ctmsPlannedTripPojoList;

    /* constructor of the class*/
    public CTMSTripReportAlertAdapter(Context context, ArrayList<CTMSTripReportAlertPojo> ctmsPlannedTripPojoList) {
        this.context = context;
        this.ctmsPlannedTripPojoList = ctmsPlannedTripPojoList;
    }
/*return the length of array ctmsPlannedTripPojoList*/
    @Override
    public int getCount() {

        return ctmsPlannedTripPojoList.size();
    }

    /**
     * Returns null for every position, and getItemId returns 0; rows are bound from the list
     * inside getView rather than through these methods.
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
        // Inflates a new row on each call without reusing convertView, so no text or colour
        // carries over from an earlier row.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder = null;
        View itemView = mInflater.inflate(R.layout.ctms_trip_report_alert_item, parent, false);
        holder = new ViewHolder();

        holder.ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);

        holder.sno_tv = (TextView) itemView.findViewById(R.id.s_no);
        holder.chamber_no_tv = (TextView) itemView.findViewById(R.id.chamber_no);
        holder.alert_type_tv = (TextView) itemView.findViewById(R.id.alert_type);
        holder.alert_value_tv = (TextView) itemView.findViewById(R.id.alert_value);
        holder.temperature_celsius_tv = (TextView) itemView.findViewById(R.id.temperature_celsius);
        holder.ac_tv = (TextView) itemView.findViewById(R.id.ac);
        holder.door_tv = (TextView) itemView.findViewById(R.id.door);
        holder.device_datetime_tv = (TextView) itemView.findViewById(R.id.device_datetime);
        holder.location_tv = (TextView) itemView.findViewById(R.id.location);

        final CTMSTripReportAlertPojo reportNewPojo = ctmsPlannedTripPojoList.get(position);


        // Even positions get the light yellow background: positions 0, 2 and 4 are serial rows 1,
        // 3 and 5. Odd positions are left untouched, which works only because the row was just
        // inflated and carries no colour from earlier use.
        if (position % 2 == 0) {
            holder.ll_root.setBackgroundColor(context.getResources().getColor(R.color.colorlightyellow));
        }
       
        // Integer addition happens before the string join, so position 2 yields 3 and shows "3".
        holder.sno_tv.setText(position + 1 + "");
        holder.chamber_no_tv.setText(reportNewPojo.getChamberNo());
        holder.alert_type_tv.setText(reportNewPojo.getAlertType());
        holder.alert_value_tv.setText(reportNewPojo.getAlertValue());
        holder.temperature_celsius_tv.setText(reportNewPojo.getTemp());
        holder.ac_tv.setText(reportNewPojo.getAcStatus());
        holder.door_tv.setText(reportNewPojo.getDoorStatus());
        holder.device_datetime_tv.setText(reportNewPojo.getDeviceDateTime());
        holder.location_tv.setText(reportNewPojo.getLocation());


        return itemView;
    }

 /**
  * Holds one row's view lookups for the current getView call only; nothing is kept between calls.
  */
 static class ViewHolder {

        LinearLayout ll_root;

        TextView sno_tv;
        TextView chamber_no_tv, alert_type_tv;
        TextView alert_value_tv;
        TextView temperature_celsius_tv;
        TextView ac_tv;
     TextView door_tv;
     TextView device_datetime_tv;
     TextView location_tv;
    }
}
