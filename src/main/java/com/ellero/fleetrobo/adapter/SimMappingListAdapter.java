/*
 * Binds each SIM mapping to a sim_mapping_list_item row, on alternating grey and white
 * backgrounds, with the active flag shown as Active or InActive. onCreateViewHolder inflates a
 * row, and its ViewHolder looks the views up once. onBindViewHolder fills those views and wires
 * the edit icon, which starts the edit screen through the owning fragment. refresh() replaces the
 * whole data set.
 */
package com.ellero.fleetrobo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.fragment.SimMappingFragment;
import com.ellero.fleetrobo.pojo.SimMappingListPojo;
import com.ellero.fleetrobo.simmappingmodule.AddEditSimMappingActivity;

import java.util.ArrayList;

/**
 * Lists the VTS SIM mappings of the SIM Mapping page. Each row's edit icon opens the mapping in
 * AddEditSimMappingActivity ("UPDATE", the row as "simdata"); the page reloads its list when it
 * comes back.
 */
public class SimMappingListAdapter extends RecyclerView.Adapter<SimMappingListAdapter.ViewHolder> {

    /**
     * This is the caller's own list until refresh() swaps in a copy.
     */
    ArrayList<SimMappingListPojo> simMappingListPojos;
    Context context;
    /**
     * The owning page; the edit screen is launched through it rather than through context.
     */
    SimMappingFragment fragment;

    public SimMappingListAdapter(ArrayList<SimMappingListPojo> simMappingListPojos, Context context, SimMappingFragment fragment) {
        this.simMappingListPojos = simMappingListPojos;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sim_mapping_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so that the click listener below captures this row's mapping. The
        // listener is set again on every bind, so a recycled holder always opens the mapping it
        // currently shows.
        final SimMappingListPojo pojo = simMappingListPojos.get(position);
        // Serial numbers count from 1, so position 0 shows "1".
        holder.simTxtSrNo.setText("" + (position + 1));
        holder.simTxtCompany.setText(pojo.getCompanyName());
        holder.simTxtRegNo.setText(pojo.getRegistrationNo());
        holder.simTxtSimNo.setText(pojo.getSimNo());
        holder.simTxtCategory.setText(pojo.getCategoryName());
        holder.simTxtValidity.setText(pojo.getValidity());
        holder.simTxtChaufferName.setText(pojo.getChauffeurName());
        holder.simTxtChaufferMobileNo.setText(pojo.getChauffeurMobNo());
        holder.simTxtCreateDateTime.setText(pojo.getCreatedDatetime());
        holder.simTxtStatus.setText(pojo.isActive() ? "Active" : "InActive");
        // Both cases set a colour, so a recycled holder never keeps the colour of the row it
        // showed before.
        holder.llrootLayout.setBackgroundColor(context.getResources().getColor(position % 2 != 0 ? R.color.grayLight : R.color.colorWhite));

        holder.simTxtAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddEditSimMappingActivity.class);
                intent.putExtra("action", "UPDATE");
                intent.putExtra("simdata", pojo);
                fragment.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the current list, so after refresh() the count follows the copy.
        return simMappingListPojos.size();
    }

    /**
     * Holds the row's views, found once when the row is inflated, so binding does no lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llrootLayout;
        TextView simTxtSrNo, simTxtCompany, simTxtRegNo, simTxtSimNo, simTxtCategory, simTxtValidity,
                simTxtChaufferName, simTxtChaufferMobileNo, simTxtCreateDateTime, simTxtStatus;
        ImageView simTxtAction;

        public ViewHolder(View itemView) {
            super(itemView);
            llrootLayout = (LinearLayout) itemView.findViewById(R.id.llrootLayout);
            simTxtSrNo = (TextView) itemView.findViewById(R.id.simTxtSrNo);
            simTxtCompany = (TextView) itemView.findViewById(R.id.simTxtCompany);
            simTxtRegNo = (TextView) itemView.findViewById(R.id.simTxtRegNo);
            simTxtSimNo = (TextView) itemView.findViewById(R.id.simTxtSimNo);
            simTxtCategory = (TextView) itemView.findViewById(R.id.simTxtCategory);
            simTxtValidity = (TextView) itemView.findViewById(R.id.simTxtValidity);
            simTxtChaufferName = (TextView) itemView.findViewById(R.id.simTxtChaufferName);
            simTxtChaufferMobileNo = (TextView) itemView.findViewById(R.id.simTxtChaufferMobileNo);
            simTxtCreateDateTime = (TextView) itemView.findViewById(R.id.simTxtCreateDateTime);
            simTxtStatus = (TextView) itemView.findViewById(R.id.simTxtStatus);
            simTxtAction = (ImageView) itemView.findViewById(R.id.simTxtAction);
        }
    }

    public void refresh(ArrayList<SimMappingListPojo> newList) {
        // Because this is a copy, later changes to the caller's list do not alter what is shown
        // until refresh is called again; notifyDataSetChanged then rebinds every visible row.
        this.simMappingListPojos = new ArrayList<>(newList);
        notifyDataSetChanged();
    }
}
