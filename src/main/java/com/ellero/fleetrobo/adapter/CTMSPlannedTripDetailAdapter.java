/*
 * Feeds a list view with one row per planned-trip detail record, showing a serial number, product
 * type, chamber number, and the maximum, minimum and current temperature. The owning screen passes
 * a context and the record list to the constructor, which keeps the list by reference rather than
 * copying it. The list view asks getCount for the row total and calls getView for each visible
 * position; getView inflates a new row, looks up its text views and copies the record's strings
 * into them.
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
import com.ellero.fleetrobo.pojo.CTMSPlannedTripDetailPojo;

import java.util.ArrayList;

public class CTMSPlannedTripDetailAdapter extends BaseAdapter {

    Context context;
    /**
     * Records to show, one row each in list order; getCount and getView both read it, so it must
     * be non-null before the list view first asks for rows.
     */
    ArrayList<CTMSPlannedTripDetailPojo> ctmsPlannedTripPojoList;

    /* constructor of the class*/
    public CTMSPlannedTripDetailAdapter(Context context, ArrayList<CTMSPlannedTripDetailPojo> ctmsPlannedTripPojoList) {
        this.context = context;
        this.ctmsPlannedTripPojoList = ctmsPlannedTripPojoList;
    }
/*return the length of array ctmsPlannedTripPojoList*/
    @Override
    public int getCount() {

        return ctmsPlannedTripPojoList.size();
    }

    /**
     * Returns null for every position, and getItemId returns 0, so row data cannot be fetched back
     * through the adapter; getView reads the list directly instead.
     */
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
        // A fresh row is inflated on every call and convertView is not reused, so each row starts
        // from the layout's own defaults.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder = null;
        View itemView = mInflater.inflate(R.layout.ctms_planned_list_detail_items, parent, false);
        holder = new ViewHolder();

        holder.ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);
        holder.sno_tv = (TextView) itemView.findViewById(R.id.s_no);
        holder.product_type_tv = (TextView) itemView.findViewById(R.id.product_type);
        holder.chamber_no_tv = (TextView) itemView.findViewById(R.id.chamber_no);
        holder.max_temp_tv = (TextView) itemView.findViewById(R.id.max_temp);
        holder.min_temp_tv = (TextView) itemView.findViewById(R.id.min_temp);
        holder.current_temp = (TextView) itemView.findViewById(R.id.current_temp);

        // The serial number set below is position + 1, evaluated as integer addition before the
        // string join, so position 0 shows "1" and position 4 shows "5".
        final CTMSPlannedTripDetailPojo reportNewPojo = ctmsPlannedTripPojoList.get(position);

        /*to set all the values in list view*/
        holder.sno_tv.setText(position + 1+"");
        holder.product_type_tv.setText(reportNewPojo.getProductType());
        holder.chamber_no_tv.setText(reportNewPojo.getChamberNo());
        holder.max_temp_tv.setText(reportNewPojo.getMaxTemp());
        holder.min_temp_tv.setText(reportNewPojo.getMinTemp());
        holder.current_temp.setText(reportNewPojo.getCurrentTemp());

        return itemView;
    }

 /**
  * Groups one row's view references for a single getView call; it is built anew each time and is
  * not stored on the row as a tag.
  */
 static class ViewHolder {

        LinearLayout ll_root;
        TextView sno_tv;
        TextView product_type_tv;
        TextView chamber_no_tv, current_temp;
        TextView min_temp_tv;
        TextView max_temp_tv;

    }
}
