/*
 * Shows a list of VehicleDataModel entries as RecyclerView rows, each with its fuel figures,
 * registration, last date and a vehicle icon that Picasso loads from GlobalVariables.IMAGES_URL
 * plus the row's icon name. Tapping a row's map icon opens FuelDashboardMapActivity for that
 * vehicle. The intent carries the start and end dates given to the constructor, so every row opens
 * the same date range. updateList swaps in a new list and redraws every row.
 */
package com.ellero.fleetrobo.fuelDashboard.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.fuelDashboard.FuelDashboardMapActivity;
import com.ellero.fleetrobo.fuelDashboard.Model.VehicleDataModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FuelDashBoardAdapter extends RecyclerView.Adapter<FuelDashBoardAdapter.FuelDashBoardViewHolder> {
    private Context context;
    /**
     * Backing list read by position in onBindViewHolder; the constructor keeps the caller's
     * reference rather than a copy, so outside changes appear only after a notify call such as
     * updateList.
     */
    private ArrayList<VehicleDataModel> arrayList;
    private long mLastClickTime = 0;
    /**
     * The constructor sets the date range, which is forwarded unchanged in every map intent;
     * updateList does not change it.
     */
    String startDate = "";
    String endDate = "";

    //constructor
    public FuelDashBoardAdapter(Context context, ArrayList<VehicleDataModel> arrayList, String startDate, String endDate) {
        this.context = context;
        this.arrayList = arrayList;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public FuelDashBoardAdapter.FuelDashBoardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {// to inflate the layout
        // Inflating with the parent and attachToRoot false gives the row the RecyclerView's layout
        // params while leaving the attaching to the RecyclerView itself.
        return new FuelDashBoardViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fueldashboard, parent, false));
    }

    @Override
    public void onBindViewHolder(FuelDashBoardAdapter.FuelDashBoardViewHolder holder, final int position) {// binding the data
        // Final so the click listener can capture it; each bind installs a new listener, so a
        // recycled row always opens the map for the vehicle it shows now.
        final VehicleDataModel objVehicleDataModel = arrayList.get(position);
        // Prefixing "" forces the String overload of setText whatever type each getter returns: a
        // number passed as it is would go to setText(int), which reads it as a resource id, and a
        // null shows as the text null.
        holder.txtFuelCurrent.setText("" + objVehicleDataModel.getCurrentFuel());
        holder.txtFuelRefill.setText("" + objVehicleDataModel.getRefill());
        holder.txtfueltheft.setText("" + objVehicleDataModel.getTheft());
        holder.txtFuelUsage.setText("" + objVehicleDataModel.getUsage());
        holder.txtFuelReg.setText("" + objVehicleDataModel.getRegNo());
        holder.txtFuelDate.setText("" + objVehicleDataModel.getLastDate());
        // The icon URL is the fixed base plus the model's icon name, loaded asynchronously into
        // the row's ImageView.
        Picasso.with(context).load(GlobalVariables.IMAGES_URL + objVehicleDataModel.getVehicleIcon()).into(holder.txtFuelIcon);
        holder.mapNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras carry the company id under the key clientId, plus the shared date
                // range and this row's registration.
                Intent intent = new Intent(context, FuelDashboardMapActivity.class);
                intent.putExtra("clientId", objVehicleDataModel.getCompanyId());
                intent.putExtra("startDate", startDate);
                intent.putExtra("endDate", endDate);
                intent.putExtra("regNo", objVehicleDataModel.getRegNo());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {// return the arraylist size
        return arrayList.size();
    }

    /**
     * ViewHolder class for holding the views for recyclerview
     */
    class FuelDashBoardViewHolder extends RecyclerView.ViewHolder {
        private ImageView mapNavigation;
        private ImageView txtFuelIcon;
        private TextView txtFuelReg;
        private RelativeLayout relMAin;
        private TextView txtFuelKm;
        private TextView txtFuelCurrent;
        private TextView txtFuelDate;
        private TextView txtFuelUsage;
        private TextView txtFuelRefill;
        private TextView txtfueltheft;

        /**
         * Looks up each child view once per row so that later binds reuse the references instead
         * of searching the layout again.
         */
        public FuelDashBoardViewHolder(View itemView) {
            super(itemView);
            mapNavigation = (ImageView) itemView.findViewById(R.id.mapNavigation);
            txtFuelIcon = (ImageView) itemView.findViewById(R.id.txtFuelIcon);
            txtFuelReg = (TextView) itemView.findViewById(R.id.txtFuelReg);
            txtFuelKm = (TextView) itemView.findViewById(R.id.txtFuelKm);
            txtFuelCurrent = (TextView) itemView.findViewById(R.id.txtFuelCurrent);
            txtFuelDate = (TextView) itemView.findViewById(R.id.txtFuelDate);
            txtFuelUsage = (TextView) itemView.findViewById(R.id.txtFuelUsage);
            txtFuelRefill = (TextView) itemView.findViewById(R.id.txtFuelRefill);
            txtfueltheft = (TextView) itemView.findViewById(R.id.txtfueltheft);
            relMAin = (RelativeLayout) itemView.findViewById(R.id.relMAin);

        }
    }


    /**
     * updating the arraylist
     *
     * @param arrData the new list to show
     */
    public void updateList(ArrayList<VehicleDataModel> arrData) {
        // The reference is replaced outright, and notifyDataSetChanged rebinds every visible row
        // because no per-item change is known.
        arrayList = arrData;
        notifyDataSetChanged();
    }

}
