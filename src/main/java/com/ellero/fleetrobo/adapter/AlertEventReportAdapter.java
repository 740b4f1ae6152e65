/*
 * Builds the Alert/Event report list. Each row is inflated fresh and filled from one AlertPojo,
 * with a serial number, and every other row gets a light yellow background.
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
import com.ellero.fleetrobo.pojo.AlertPojo;

import java.util.ArrayList;

/** Alert/Event report rows, one per AlertPojo. */
public class AlertEventReportAdapter extends BaseAdapter {

    Context context;
    ArrayList<AlertPojo> alertPojosList;

    /**
     * The list is kept as given, not copied, so changes the caller makes to it show up after
     * notifyDataSetChanged.
     */
    public AlertEventReportAdapter(Context context, ArrayList<AlertPojo> alertPojosList) {
        this.context = context;
        this.alertPojosList = alertPojosList;
    }

    @Override
    public int getCount() {
        return alertPojosList.size();
    }

    @Override
    public Object getItem(int position) {
        return alertPojosList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused. Only even rows get a background and nothing resets it, so a
        // recycled odd row would otherwise keep the yellow.
        View v = LayoutInflater.from(context).inflate(R.layout.alert_event_report_item, parent, false);
        AlertPojo pojo = alertPojosList.get(position);
        // Positions 0, 2 and 4 (the 1st, 3rd and 5th rows) are tinted; odd positions keep the
        // layout's background, and the serial number shown is position plus one.
        if (position % 2 == 0) {
            ((LinearLayout) v.findViewById(R.id.ll_root)).setBackgroundColor(context.getResources().getColor(R.color.colorlightyellow));
        }
        ((TextView) v.findViewById(R.id.s_no)).setText((position + 1) + "");
        ((TextView) v.findViewById(R.id.registeration_number)).setText(pojo.getRegistrationNo());
        ((TextView) v.findViewById(R.id.alert_type)).setText(pojo.getAlertType());
        ((TextView) v.findViewById(R.id.alert_value)).setText(pojo.getAlertValue());
        ((TextView) v.findViewById(R.id.device_datetime)).setText(pojo.getDeviceDateTime());
        ((TextView) v.findViewById(R.id.location)).setText(pojo.getLocation());
        ((TextView) v.findViewById(R.id.device_no)).setText(pojo.getDeviceNo());
        ((TextView) v.findViewById(R.id.remarks)).setText(pojo.getRemarks());
        ((TextView) v.findViewById(R.id.action_by)).setText(pojo.getActionBy());
        ((TextView) v.findViewById(R.id.action_date)).setText(pojo.getActionDate());
        return v;
    }
}
