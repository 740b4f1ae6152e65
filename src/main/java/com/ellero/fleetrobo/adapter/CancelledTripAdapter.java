/*
 * Feeds a list view with one row per cancelled trip, showing serial number, registration, trip
 * number, route, ETD, RTA, cancel reason, who cancelled and when. The constructor takes the list
 * first and the context second, the reverse of the other adapters here. getView inflates a row and
 * then, inside a try block, reads the record and fills every field. Any exception there is
 * printed, and the row is still returned as far as it got.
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
import com.ellero.fleetrobo.pojo.TripReportPojo;

import java.util.ArrayList;

public class CancelledTripAdapter extends BaseAdapter {

    /**
     * Cancelled trip records, one row each in list order; getCount returns its size.
     */
    ArrayList<TripReportPojo> tripReportPojoArrayList;
    Context context;

    public CancelledTripAdapter( ArrayList<TripReportPojo> tripReportPojoArrayList,Context context){
        this.tripReportPojoArrayList=tripReportPojoArrayList;
        this.context=context;
    }
    @Override
    public int getCount() {
        return tripReportPojoArrayList.size();
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder = null;
        // Inflated before the try block, so there is always a row to return even if the lookup or
        // binding fails.
        View itemView = mInflater.inflate(R.layout.canceltrip_detailitem, parent, false);

        try{
           // An out-of-range position throws here, before any field is filled, so the caller
           // receives the bare layout.
           final TripReportPojo tripReportPojo = tripReportPojoArrayList.get(position);

            holder = new ViewHolder();

            holder.ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);
            holder.s_no = (TextView) itemView.findViewById(R.id.s_no);
            holder.registeration_numbertv = (TextView) itemView.findViewById(R.id.registeration_number);
            holder.tripNo= (TextView) itemView.findViewById(R.id.TripNo);
            holder.RoutName = (TextView) itemView.findViewById(R.id.RouteName);
            holder.ETD = (TextView) itemView.findViewById(R.id.ETD);
            holder.RTA = (TextView) itemView.findViewById(R.id.RTA);
            holder.reason = (TextView) itemView.findViewById(R.id.reason);
            holder.CancelBy = (TextView) itemView.findViewById(R.id.CancelledBy);
            holder.CancelDateTime = (TextView) itemView.findViewById(R.id.CancelledDateTime);



            /*to set alternate colour in list view*/
            if (position % 2 == 0) {
                // Even positions (serials 1, 3, 5) are tinted. Odd rows keep the new layout's
                // default, since nothing is recycled.
                holder.ll_root.setBackgroundColor(context.getResources().getColor(R.color.colorlightyellow));
            }

            // Adds before joining, so position 7 shows "8".
            holder.s_no.setText((position + 1) + "");
            holder.registeration_numbertv.setText(tripReportPojo.getRegistrationNo());
            holder.tripNo.setText(tripReportPojo.getTrip_No());
            holder.RoutName.setText(tripReportPojo.getRoute_Name());
            holder.ETD.setText(tripReportPojo.getETD());
            holder.RTA.setText(tripReportPojo.getRTA());
            holder.reason.setText(tripReportPojo.getManual_End_Reason());
            holder.CancelBy.setText(tripReportPojo.getCancel_By());
            holder.CancelDateTime.setText(tripReportPojo.getCancel_DateTime());
        }catch (Exception e){
            e.printStackTrace();
        }

        return itemView;

    }
    /**
     * Returns null for every position, and getItemId returns 0; row content comes only from
     * getView.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class ViewHolder {
        LinearLayout ll_root;
        TextView s_no;
        TextView registeration_numbertv;
        TextView tripNo;
        TextView RoutName;
        TextView ETD;
        TextView RTA;
        TextView CancelBy;
        TextView reason;
        TextView CancelDateTime;
    }

}
