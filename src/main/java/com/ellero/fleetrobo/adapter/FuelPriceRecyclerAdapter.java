/*
 * Shows one recycler row per district with petrol and diesel prices, each with its change value
 * and an arrow whose direction and colour follow the change's sign. onBindViewHolder clears the
 * row's price fields first, then fills them from the element's product list by matching product
 * names. refresh replaces the backing list with a copy and redraws every row.
 */
package com.ellero.fleetrobo.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.pojo.FuelDataPojo;
import com.ellero.fleetrobo.pojo.FuelPojo;

import java.util.ArrayList;

public class FuelPriceRecyclerAdapter extends RecyclerView.Adapter<FuelPriceRecyclerAdapter.ViewHolder> {
    /**
     * This field is public, and refresh reassigns it, so code holding the old list reference does
     * not see later data.
     */
    public ArrayList<FuelPojo> simMappingListPojos;
    public ArrayList<String> selectedSimMappingArrayList;
    Context context;

    public FuelPriceRecyclerAdapter(ArrayList<FuelPojo> myDataset, Context context) {
        simMappingListPojos = myDataset;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fuel_price_analytics_dataitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        FuelPojo fuelPojo = simMappingListPojos.get(position);
        holder.txtCityName.setText(fuelPojo.getDistrict());
        // Price fields are blanked first because holders are recycled; otherwise a district with
        // no diesel entry would keep the previous row's diesel price and arrow.
        holder.txtPetrolPrice.setText("");
        holder.txtPetrolPriceChange.setText("");
        holder.imgPetrolPrice.setImageDrawable(null);
        holder.txtDieselPrice.setText("");
        holder.txtDieselPriceChange.setText("");
        holder.imgDieselPrice.setImageDrawable(null);
        // Product names are matched ignoring case. Any name other than petrol or diesel is
        // skipped, and if a name repeats, the later entry overwrites the earlier one.
        for (int index = 0; index < fuelPojo.getProducts().size(); index++) {
            // The cast requires every product entry to be a FuelDataPojo, or binding throws.
            FuelDataPojo fuelDataPojo = (FuelDataPojo) fuelPojo.getProducts().get(index);
            if (fuelDataPojo.getProductName().equalsIgnoreCase("Petrol")) {
                holder.txtPetrolPrice.setText(fuelDataPojo.getProductPrice());
                holder.txtPetrolPriceChange.setText(fuelDataPojo.getPriceChange());
                // Only a sign of exactly + gets the red up arrow; any other sign, including an
                // empty one, gets the green down arrow.
                if (fuelDataPojo.getPriceChangeSign().equalsIgnoreCase("+")) {
                    holder.imgPetrolPrice.setImageResource(R.drawable.arrow_up);
                    holder.imgPetrolPrice.setColorFilter(ContextCompat.getColor(context, R.color.red), PorterDuff.Mode.SRC_IN);
                } else {
                    holder.imgPetrolPrice.setImageResource(R.drawable.arrow_down);
                    holder.imgPetrolPrice.setColorFilter(ContextCompat.getColor(context, R.color.green), PorterDuff.Mode.SRC_IN);
                }
            } else if (fuelDataPojo.getProductName().equalsIgnoreCase("Diesel")) {
                holder.txtDieselPrice.setText(fuelDataPojo.getProductPrice());
                holder.txtDieselPriceChange.setText(fuelDataPojo.getPriceChange());
                if (fuelDataPojo.getPriceChangeSign().equalsIgnoreCase("+")) {
                    holder.imgDieselPrice.setImageResource(R.drawable.arrow_up);
                    holder.imgDieselPrice.setColorFilter(ContextCompat.getColor(context, R.color.red), PorterDuff.Mode.SRC_IN);
                } else {
                    holder.imgDieselPrice.setImageResource(R.drawable.arrow_down);
                    holder.imgDieselPrice.setColorFilter(ContextCompat.getColor(context, R.color.green), PorterDuff.Mode.SRC_IN);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return simMappingListPojos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtCityName, txtPetrolPrice, txtPetrolPriceChange, txtDieselPrice, txtDieselPriceChange;
        ImageView imgPetrolPrice,imgDieselPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            txtCityName = (TextView) itemView.findViewById(R.id.txtCityName);
            txtPetrolPrice = (TextView) itemView.findViewById(R.id.txtPetrolPrice);
            txtPetrolPriceChange = (TextView) itemView.findViewById(R.id.txtPetrolPriceChange);
            txtDieselPrice = (TextView) itemView.findViewById(R.id.txtDieselPrice);
            txtDieselPriceChange = (TextView) itemView.findViewById(R.id.txtDieselPriceChange);
            imgPetrolPrice = (ImageView) itemView.findViewById(R.id.imgPetrolPrice);
            imgDieselPrice = (ImageView) itemView.findViewById(R.id.imgDieselPrice);
        }
    }

    public void refresh(ArrayList<FuelPojo> newlist) {
        // Copying the incoming list means later edits to the caller's list change nothing on
        // screen until refresh is called again. notifyDataSetChanged rebinds every visible row.
        simMappingListPojos = new ArrayList<FuelPojo>(newlist);
        notifyDataSetChanged();
    }

}
