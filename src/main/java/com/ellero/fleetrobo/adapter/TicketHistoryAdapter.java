/*
 * Shows a list of strings in a RecyclerView, one string per row from the tracking_history_listitem
 * layout, on alternating white and light grey backgrounds. stringArrayList feeds both getItemCount
 * and onBindViewHolder, and refresh replaces it.
 */
package com.ellero.fleetrobo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellero.fleetrobo.R;

import java.util.ArrayList;

public class TicketHistoryAdapter extends  RecyclerView.Adapter<TicketHistoryAdapter.ViewHolder>
{
    public ArrayList<String> stringArrayList;

    Context context;


    /**
     * Stores the caller's list itself, not a copy, in contrast to refresh.
     */
    public TicketHistoryAdapter(ArrayList<String> stringArrayList, Context context) {
        this.stringArrayList = stringArrayList;
        this.context = context;
    }



    @Override
    public TicketHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tracking_history_listitem, parent, false);
        return new TicketHistoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TicketHistoryAdapter.ViewHolder holder, int position) {

        String Item = stringArrayList.get(position);
        holder.dateTxt.setText(Item);

        // Each branch sets a colour because row views are recycled across positions; for example
        // position 0 is white, 1 grey, 2 white.
        if(position%2!=0){
            holder.linearSub.setBackgroundColor(Color.parseColor("#dcdcdc"));
        }else{
            holder.linearSub.setBackgroundColor(Color.parseColor("#ffffff"));
        }

    }

    @Override
    public int getItemCount() {
        return stringArrayList.size();
    }

    public void refresh(ArrayList<String> details_arraylist) {
        // The new ArrayList keeps later edits to details_arraylist from reaching the adapter;
        // notifyDataSetChanged then rebinds every visible row.
        this.stringArrayList = new ArrayList<>(details_arraylist);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linearSub;
        TextView dateTxt;

        public ViewHolder(View itemView) {
            super(itemView);

            linearSub = (LinearLayout)itemView.findViewById(R.id.linearSub);
            dateTxt = (TextView)itemView.findViewById(R.id.dateTxt);

        }
    }

}
