/*
 * Binds uploadDatamodel rows to the uploadrow layout as three text columns: material, ordered
 * value and actual value. Rows are display-only: no click handling is set, and the dispatch id
 * each item carries is not shown.
 */
package com.ellero.fleetrobo.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ellero.fleetrobo.R;

import java.util.ArrayList;

public class uploadAdapter extends ArrayAdapter<uploadDatamodel> {


    /**
     * The same list handed to the superclass; getCount and getItem index it directly, so position
     * must lie between 0 and size minus 1.
     */
    private ArrayList<uploadDatamodel> dataSet;
    Context mContext;


    private static class ViewHolder {
        TextView meterialvalue;
        TextView ordervalue;
        TextView actualvalue;


    }

    public uploadAdapter(Context context, ArrayList<uploadDatamodel> data) {
        super(context, R.layout.uploadrow, data);
        this.dataSet = data;
        this.mContext = context;


    }


    @Override
    public int getCount() {

        return dataSet.size();
    }

    @Override
    public uploadDatamodel getItem(int position) {

        return dataSet.get(position);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Get the data item for this position

        final uploadDatamodel item = getItem(position);
        ViewHolder viewHolder;


        // A new row is inflated and its three text views cached in the tag only when no recycled
        // view is given. Every bind then overwrites all three texts, so nothing from a previous
        // row remains.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.uploadrow, parent, false);
            viewHolder.meterialvalue = convertView.findViewById(R.id.meterialvalue);
            viewHolder.ordervalue = convertView.findViewById(R.id.ordervalue);
            viewHolder.actualvalue = convertView.findViewById(R.id.actualvalue);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }


        viewHolder.meterialvalue.setText(item.meterialvalue);
        viewHolder.ordervalue.setText(item.ordervalue);
        viewHolder.actualvalue.setText(item.actualvalue);


        return convertView;
    }


}
