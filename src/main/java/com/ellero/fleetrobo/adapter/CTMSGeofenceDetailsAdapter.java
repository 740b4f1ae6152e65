/*
 * Fills a list view with one row per geofence alert record, in the order of alertPojosList.
 * getCount reads the list's size on each call, so the list must be set and non-null before the
 * view asks for rows. getView builds every row from the layout, numbers it and copies the record's
 * fields into its text views.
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
import com.ellero.fleetrobo.pojo.CTMSGeofencePojo;

import java.util.ArrayList;

/**
 * Description: The class is used for get the Geofence details for the vehicle
 */
public class CTMSGeofenceDetailsAdapter extends BaseAdapter {
    ArrayList<CTMSGeofencePojo> alertPojosList;
    Context context;

    /**
     * The constructor is used to initialize the data.
     * @param context :- context of the activity in which user will go to get data.
     * @param alertPojosList :- List of item of CTMSGeofencePojo
     */
    public CTMSGeofenceDetailsAdapter(Context context, ArrayList<CTMSGeofencePojo> alertPojosList) {
        this.context = context;
        this.alertPojosList = alertPojosList;
    }

    @Override
    public int getCount() {
        return alertPojosList.size();
    }

    /**
     * No row object is returned and every id is 0, so a row's data is reached only by indexing
     * alertPojosList.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A new row is inflated on each call, ignoring convertView, so no recycled row can carry over
     * an earlier record's background or text.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.ctms_geofence_list_items, parent, false);
        LinearLayout lnlayout = itemView.findViewById(R.id.ll_root);
        TextView noTextView = itemView.findViewById(R.id.s_no);
        TextView registrationNoText = itemView.findViewById(R.id.regNo);
        TextView geofenceName = itemView.findViewById(R.id.geofenceName);
        TextView geofenceType = itemView.findViewById(R.id.geofenceType);
        TextView trip_no = itemView.findViewById(R.id.tripNo);
        TextView alertvalue = itemView.findViewById(R.id.alertValue);
        TextView lat = itemView.findViewById(R.id.lat);
        TextView lon = itemView.findViewById(R.id.lon);
        TextView location = itemView.findViewById(R.id.location);
        TextView devicedatetime = itemView.findViewById(R.id.deviceDateTime);
        // Rows at even positions (0, 2, 4, shown as 1, 3, 5) get the light yellow background; odd
        // rows keep the layout's own.
        if (position % 2 == 0) {
            lnlayout.setBackgroundColor(context.getResources().getColor(R.color.colorlightyellow));
        }
        final CTMSGeofencePojo ctmsGeofencePojo = alertPojosList.get(position);
        // Serial numbers start at 1, so position 0 shows "1". The empty string turns the int into
        // text, so setText gets a String and not a resource id.
        noTextView.setText("" + (position + 1));
        registrationNoText.setText(ctmsGeofencePojo.getRegNo());
        geofenceName.setText(ctmsGeofencePojo.getGeofenceName());
        geofenceType.setText(ctmsGeofencePojo.getGeofenceType());
        trip_no.setText(ctmsGeofencePojo.getTripNo());
        alertvalue.setText(ctmsGeofencePojo.getAlertValue());
        lat.setText(ctmsGeofencePojo.getLat());
        lon.setText(ctmsGeofencePojo.getLon());
        location.setText(ctmsGeofencePojo.getLocation());
        devicedatetime.setText(ctmsGeofencePojo.getDeviceDateTime());
        return itemView;
    }
}
