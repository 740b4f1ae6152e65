/*
 * Binds a list of DataModel rows to the checked-in row layout, showing one registration number and
 * one check date per row. Counts and items come from the list given at construction, which is the
 * same list handed to ArrayAdapter, so changes to it appear once the adapter is told the data
 * changed. Inflated rows are reused through a ViewHolder kept in each row's tag.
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

/**
 * Display-only adapter for the checked-in vehicle rows: registration number and check date.
 */
public class CustomAdapter extends ArrayAdapter<DataModel> {

    /**
     * The list that the counts and rows are read from; the checked flag of each item is never
     * shown.
     */
    private ArrayList<DataModel> dataSet;
    Context mContext;

    /**
     * Holds a row's two text views and is stored as the row's tag, so a recycled row skips
     * findViewById.
     */
    private static class ViewHolder {
        TextView registrationno;
        TextView checkdate;
    }

    public CustomAdapter(Context context, ArrayList<DataModel> data) {
        super(context, R.layout.checkedinrow, data);
        this.dataSet = data;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public DataModel getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataModel item = getItem(position);
        ViewHolder viewHolder;
        // A null convertView means no recycled row is offered, so a new row is inflated and its
        // holder built; otherwise the holder saved in the tag is reused. Inflating with
        // attachToRoot false leaves the attaching to the list.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.checkedinrow, parent, false);
            viewHolder.registrationno = convertView.findViewById(R.id.checkedinregistrationno);
            viewHolder.checkdate = convertView.findViewById(R.id.checkedindate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.registrationno.setText(item.registrationno);
        viewHolder.checkdate.setText(item.checkdate);
        return convertView;
    }
}
