/*
 * Binds a list of meterialDatamodel items to an AdapterView through the meterialrow layout,
 * showing each item's material name and quantity in two text views. Rows are recycled through a
 * ViewHolder stored as the view's tag. The constructor also publishes the given list in a static
 * field, so other code can reach the same list instance this adapter displays.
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

public class meterialAdapter extends ArrayAdapter<meterialDatamodel> {


    public static ArrayList<meterialDatamodel> editModelArrayListassign;

    private final ArrayList<meterialDatamodel> rows;


    Context mContext;

    public meterialAdapter(Context context, ArrayList<meterialDatamodel> editModelArrayList) {
        super(context, R.layout.meterialrow, editModelArrayList);

        // The field is static, so each new adapter replaces the list that every reader of
        // editModelArrayListassign sees.
        this.editModelArrayListassign = editModelArrayList;
        this.rows = editModelArrayList;

        mContext = context;

    }

    @Override
    public int getCount() {
        // Count and items are read from the list passed in, so later changes to that list appear
        // once the adapter is notified.
        return rows.size();
    }

    @Override
    public meterialDatamodel getItem(int position) {
        return rows.get(position);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        // inflate a new row or reuse the recycled one
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.meterialrow, parent, false);

            viewHolder.meterialvalue = (TextView) convertView.findViewById(R.id.meterialvalue);
            viewHolder.ordervalue = (TextView) convertView.findViewById(R.id.ordervalue);

            convertView.setTag(viewHolder);

        } else {

            // A recycled row already holds its text views in the tag, so findViewById is not
            // repeated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        meterialDatamodel currentListData = getItem(position);

        viewHolder.meterialvalue.setText(currentListData.meterialname);
        viewHolder.ordervalue.setText(currentListData.qualtityvalue);

        return convertView;
    }


    private static class ViewHolder {

        TextView meterialvalue, ordervalue;
    }

}
