/*
 * Feeds a list view with one row per driver-behaviour alert, filling the location, registration
 * number, date-time and alert type from the element at that index of the list given to the
 * constructor. Rows are numbered from one and striped by index.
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
import com.ellero.fleetrobo.pojo.DriverBehaviourDailyReportAlertPojo;

import java.util.ArrayList;

public class DriverBehaviourDailyReportAlertAdapter extends BaseAdapter {
    String TAG = "DailyReportAlertAdapter";

    /**
     * The adapter keeps the caller's list itself rather than a copy, and getCount reads its size
     * directly.
     */
    ArrayList<DriverBehaviourDailyReportAlertPojo> dailyReportPojoArrayList;
    Context context;

    public DriverBehaviourDailyReportAlertAdapter(Context context, ArrayList<DriverBehaviourDailyReportAlertPojo> dailyReportPojoArrayList) {
        this.context = context;
        this.dailyReportPojoArrayList = dailyReportPojoArrayList;
    }

    @Override
    public int getCount() {
        return dailyReportPojoArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        // The list view gets null for every item; rows are built straight from the list in
        // getView.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, so convertView is not reused; inflating with no
        // parent drops the layout parameters set on the row's root in XML.
        View rowView = inflator.inflate(R.layout.driverbehaviour_alertdetailsitems, null);

        try {
            DriverBehaviourDailyReportAlertPojo pojo = dailyReportPojoArrayList.get(i);
            //Find all the widget id's
            TextView alertLocation = (TextView) rowView.findViewById(R.id.AlertLocation);
            LinearLayout root = (LinearLayout) rowView.findViewById(R.id.ll_root);
            TextView registerationno = (TextView) rowView.findViewById(R.id.registeration_number);
            TextView datetime = (TextView) rowView.findViewById(R.id.DateTime);

            TextView alerttype = (TextView) rowView.findViewById(R.id.AlertType);
            TextView sno = (TextView) rowView.findViewById(R.id.s_no);

            //Set the values
            alertLocation.setText(pojo.getAlertLocation());
            registerationno.setText(pojo.getRegistrationNo());
            datetime.setText(pojo.getAlertDateTime());
            alerttype.setText(pojo.getAlertType());

            // The serial is one-based, so index 0 shows 1. Even indexes (0, 2, 4) get the light
            // yellow background, so the first, third and fifth rows are tinted while the others
            // keep the layout's own background.
            sno.setText(""+(i + 1));
            if (i % 2 == 0) {
                root.setBackgroundColor(context.getResources().getColor(R.color.colorlightyellow));

            }

        } catch (Exception e) {
            // Any failure while filling the row is only printed, and the row is still returned
            // with whatever fields were set before it.
            e.printStackTrace();
        }
        return rowView;
    }

}
