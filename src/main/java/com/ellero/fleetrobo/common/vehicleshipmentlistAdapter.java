/*
 * Binds vehicleshipmentlistModel rows to the lv_shipmentrow layout with shipment number, customer
 * name, materials and a checkbox whose state comes from the model's flag. A checkbox tap is
 * forwarded to the ListView as an item click with id 2, leaving the handling to the list's
 * OnItemClickListener.
 */
package com.ellero.fleetrobo.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ellero.fleetrobo.R;

import java.util.ArrayList;

public class vehicleshipmentlistAdapter extends ArrayAdapter<vehicleshipmentlistModel> {


    private ArrayList<vehicleshipmentlistModel>dataSet;
    Context mContext;
    private int lastPosition=-1;


    private static class ViewHolder
    {
        TextView shipmentno;
        TextView customername;
        TextView meterials;
        CheckBox checkBox;
    }

    public vehicleshipmentlistAdapter(Context context, ArrayList<vehicleshipmentlistModel> data) {
        super(context, R.layout.lv_shipmentrow, data);
        this.dataSet = data;
        this.mContext = context;

    }

    @Override
    public int getCount() {

        return dataSet.size();
    }

    @Override
    public vehicleshipmentlistModel getItem(int i) {
        return dataSet.get(i);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Get the data item for this position
        vehicleshipmentlistModel item = getItem(position);

        final ViewHolder viewHolder;
        // Views, including the checkbox, are looked up once per inflated row and reused through
        // the tag.
        if (convertView == null) {

            viewHolder=new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.lv_shipmentrow, parent, false);
            viewHolder.shipmentno = convertView.findViewById(R.id.shipmentno);
            viewHolder.customername=convertView.findViewById(R.id.customername);
            viewHolder.meterials=convertView.findViewById(R.id.meterials);
            viewHolder.checkBox=convertView.findViewById(R.id.checkBox);

            convertView.setTag(viewHolder);
        }else{

            viewHolder= (ViewHolder) convertView.getTag();
        }

lastPosition=position;

        viewHolder.shipmentno.setText(item.shipmentno);
        viewHolder.customername.setText(item.customername);
        viewHolder.meterials.setText(item.meterials);
        viewHolder.checkBox.setChecked(true);
        // The box ends at item.flag on every bind, so a recycled row never keeps the previous
        // row's check state.
        viewHolder.checkBox.setChecked(item.flag);
        // The click only forwards to the list and leaves item.flag unchanged. Unless the
        // item-click handler updates the model, the next bind of this position puts the box back
        // to its old state. parent must be a ListView for the cast.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v,position,2);

            }
        });



        return convertView;
    }

}
