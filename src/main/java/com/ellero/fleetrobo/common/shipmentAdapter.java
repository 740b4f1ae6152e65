/*
 * Binds shipmentDatamodel rows to the shipmentdashboard_row layout and turns taps on a row's view
 * and cancel areas into ListView item clicks. View sends id 1 and cancel sends id 2, so one
 * OnItemClickListener on the list can tell them apart. A shared timestamp throttles those taps
 * across every row.
 */
package com.ellero.fleetrobo.common;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellero.fleetrobo.R;

import java.util.ArrayList;

public class shipmentAdapter extends ArrayAdapter<shipmentDatamodel> {


    private ArrayList<shipmentDatamodel>dataSet;
    Context mContext;
    /**
     * Time of the last accepted tap from SystemClock.elapsedRealtime, shared by both areas of
     * every row; while it is 0 a first tap passes once more than 1500 ms have elapsed since boot.
     */
    long lastClickTime = 0;


    private static class ViewHolder
    {
        TextView shipmentno;
        TextView vehicleno;
        TextView companyname;
        CheckBox checkBox;
        LinearLayout cancel;
        LinearLayout view;
    }

    public shipmentAdapter(Context context, ArrayList<shipmentDatamodel> data) {
        super(context, R.layout.shipmentdashboard_row, data);
        this.dataSet = data;
        this.mContext = context;

    }

    @Override
    public int getCount() {

        return dataSet.size();
    }

    @Override
    public shipmentDatamodel getItem(int i) {
        return dataSet.get(i);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Get the data item for this position

        shipmentDatamodel item = getItem(position);
        final ViewHolder viewHolder;
        // Views are looked up once per inflated row and kept in the tag; recycled rows reuse them.
        if (convertView == null) {

            viewHolder=new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.shipmentdashboard_row, parent, false);
            viewHolder.shipmentno = convertView.findViewById(R.id.shipmentno);
            viewHolder.vehicleno=convertView.findViewById(R.id.vehicleno);
            viewHolder.companyname=convertView.findViewById(R.id.companyname);
            viewHolder.view=convertView.findViewById(R.id.view);
            viewHolder.cancel=convertView.findViewById(R.id.cancel);

            convertView.setTag(viewHolder);
        }else{

            viewHolder= (ViewHolder) convertView.getTag();
        }




        viewHolder.shipmentno.setText(item.shipmentno);
        viewHolder.vehicleno.setText(item.vehicleno);
        viewHolder.companyname.setText(item.companyname);
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 1500 ms of the last accepted one are dropped. After a tap at 10000
                // ms, a tap at 11000 ms is ignored and one at 11600 ms goes through.
                // elapsedRealtime does not jump when the wall clock is changed.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1500){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                ((ListView) parent).performItemClick(v,position,1);
            }
        });
        // Cancel shares the same throttle, so a view tap followed by a cancel tap within 1500 ms
        // drops the cancel; parent must be a ListView for the cast to succeed.
        viewHolder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1500){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                ((ListView) parent).performItemClick(v,position,2);
            }
        });





        return convertView;
    }

}
