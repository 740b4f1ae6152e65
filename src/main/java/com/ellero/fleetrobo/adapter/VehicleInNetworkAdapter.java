/*
 * Binds each vehicle's live status into a freshly inflated dashboard row. getView reads the
 * VehicleDashboardPojo at the row's position, copies its registration, speed, device time and
 * location into text views, and picks the panic and ignition icons from two status strings. The
 * row count comes from the list given to the constructor, which is kept by reference, so later
 * changes to that list show on the next redraw.
 */
package com.ellero.fleetrobo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.pojo.VehicleDashboardPojo;

import java.util.ArrayList;

public class VehicleInNetworkAdapter extends BaseAdapter {

    String TAG = "VehicleInNetworkAdapter";
    Context context;
    ArrayList<VehicleDashboardPojo> vehicleDashboardPojoArrayList;
    /**
     * Per-adapter fields that getView overwrites on every call; they only ever point at the most
     * recently built row.
     */
    ImageView img_caricon, img_ignition, img_panic;
    TextView tv_Regno, tv_datetime, tv_speed, tv_location;
    Button btnView;

    /**
     * The resource argument is accepted but never stored or read.
     */
    public VehicleInNetworkAdapter(Context context, int resource, ArrayList<VehicleDashboardPojo> vehicleDashboardPojoArrayList) {
        super();
        this.vehicleDashboardPojoArrayList = vehicleDashboardPojoArrayList;
        this.context = context;

    }

    @Override
    public int getCount() {
        return vehicleDashboardPojoArrayList.size();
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
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call instead of reusing convertView, so an icon left
        // unset below keeps the layout's default rather than a previous row's state. Passing
        // parent with attachToRoot false lets ListView attach the row itself.
        convertView = layoutInflater.inflate(R.layout.vehicle_dashboard_listitem, parent, false);
        img_caricon = (ImageView) convertView.findViewById(R.id.img_caricon);
        img_ignition = (ImageView) convertView.findViewById(R.id.img_ignition);
        img_panic = (ImageView) convertView.findViewById(R.id.img_panic);
        tv_Regno = (TextView) convertView.findViewById(R.id.txtRegno);
        tv_datetime = (TextView) convertView.findViewById(R.id.datetime);
        tv_speed = (TextView) convertView.findViewById(R.id.speed);
        btnView = (Button) convertView.findViewById(R.id.btnView);
        tv_location = (TextView) convertView.findViewById(R.id.location);
        Log.e(TAG, "" + vehicleDashboardPojoArrayList.size());
        VehicleDashboardPojo hm = vehicleDashboardPojoArrayList.get(position);
        Log.e(TAG, "" + hm.getRegistrationNo());
        tv_Regno.setText(hm.getRegistrationNo());
        tv_speed.setText(hm.getSpeed());
        tv_datetime.setText(hm.getDeviceDateTime());
        tv_location.setText(hm.getLocation());

        String cutoff = hm.getCutOffAlarm();
        Log.e(TAG, "cutfoff" + cutoff);
        // Only the value ON, in any letter case, swaps in the cutoff icon; a null alarm string
        // throws NullPointerException here.
        if (hm.getCutOffAlarm().equalsIgnoreCase("ON")) {
            img_panic.setImageResource(R.drawable.cutoff);
        }
        // Ignition on is the text "true" in any case; every other non-null value, such as "false"
        // or "1", shows the off icon.
        if (hm.getIgnitionStatus().equalsIgnoreCase("true")) {
            img_ignition.setImageResource(R.drawable.ignition_on);
        } else {
            img_ignition.setImageResource(R.drawable.ignition_off);
        }


        btnView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        return convertView;
    }

}
