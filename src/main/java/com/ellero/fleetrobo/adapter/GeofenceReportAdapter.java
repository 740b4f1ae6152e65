/*
 * Shows geofence report entries in a list view. Each position inflates a row and fills it from the
 * matching entry: serial number, registration, location, geofence name, coordinates, device time
 * and geofence status. Rows at even positions get a light yellow background, which gives
 * alternating row colours.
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
import com.ellero.fleetrobo.pojo.GeofenceReportPojo;

import java.util.ArrayList;

public class GeofenceReportAdapter extends BaseAdapter {

    ArrayList<GeofenceReportPojo> geofenceReportPojoArrayList;
    Context context;

    /**
     * The list is held by reference, and getCount reads its size on every call, so the row count
     * follows the list's current contents.
     */
    public GeofenceReportAdapter(Context context, ArrayList<GeofenceReportPojo> geofenceReportPojoArrayList) {
        this.geofenceReportPojoArrayList=geofenceReportPojoArrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return geofenceReportPojoArrayList.size();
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

        View v = inflater
                .inflate(R.layout.geofencereport_detailitem, parent, false);


        // Nothing catches exceptions during binding, so a missing view id or a failing getter
        // propagates out of getView to the list view.
        GeofenceReportPojo pojo = geofenceReportPojoArrayList.get(position);

        LinearLayout ll_root = (LinearLayout) v.findViewById(R.id.ll_root);
        TextView s_no = (TextView) v.findViewById(R.id.s_no);
        TextView registration_Number = (TextView) v.findViewById(R.id.registeration_number);
        TextView Location = (TextView) v.findViewById(R.id.Location);
        TextView GeofenceName = (TextView) v.findViewById(R.id.GeofenceName);
        TextView Latitude = (TextView) v.findViewById(R.id.Latitude);
        TextView Longitude = (TextView) v.findViewById(R.id.Longitude);
        TextView DeviceDateTime = (TextView) v.findViewById(R.id.DeviceDateTime);
        TextView GeofenceStatus = (TextView) v.findViewById(R.id.GeofenceStatus);


        // Even positions 0, 2 and 4 are tinted, and odd ones keep the layout's own background.
        // Each row is newly inflated, so no earlier tint has to be cleared.
        if (position % 2 ==  0) {
            ll_root.setBackgroundColor(context.getResources().getColor(R.color.colorlightyellow));
           }

        // Position 0 displays serial "1".
        s_no.setText(""+(position+1));
        registration_Number.setText(pojo.getRegNo());
        Location.setText(pojo.getLocation());
        GeofenceName.setText(pojo.getGeofenceName());
        Latitude.setText(pojo.getLat());
        Longitude.setText(pojo.getLon());
        DeviceDateTime.setText(pojo.getDeviceDateTime());
        GeofenceStatus.setText(pojo.getGeofenceStatus());

        return v;
    }
}
