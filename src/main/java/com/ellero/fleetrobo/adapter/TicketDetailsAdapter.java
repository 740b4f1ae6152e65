/*
 * Shows a list of strings in a RecyclerView, one string per row from the ticket_detail_listitem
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

public class TicketDetailsAdapter extends  RecyclerView.Adapter<TicketDetailsAdapter.ViewHolder>
{
    public ArrayList<String> stringArrayList;

    Context context;


    /**
     * Keeps a reference to the caller's list rather than a copy, unlike refresh.
     */
    public TicketDetailsAdapter(ArrayList<String> stringArrayList, Context context) {
        this.stringArrayList = stringArrayList;
        this.context = context;
    }



    @Override
    public TicketDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ticket_detail_listitem, parent, false);
        return new TicketDetailsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TicketDetailsAdapter.ViewHolder holder, int position) {

        String Item = stringArrayList.get(position);
        holder.dateTxt.setText(Item);

        // Both branches set a colour because a held row view is reused for other positions;
        // position 0 gets white, 1 grey, 2 white again.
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
        // Copying means later edits to details_arraylist do not change what the adapter shows;
        // notifyDataSetChanged then makes every visible row rebind.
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
