package com.ellero.fleetrobo.adapter;

import android.content.Context;

import com.ellero.fleetrobo.fuelDashboard.Model.VehicleDataModel;

import java.util.ArrayList;

/**
 * Suggestions of the fuel dashboard's search box: the vehicles whose registration number contains
 * the typed text, ignoring case. The list it is given is shared with the dashboard's list and map,
 * so the adapter shows and filters a copy of it and never changes the list itself.
 */
public class AutoCompleteFuelAdapter extends SuggestionAdapter<VehicleDataModel> {

    public AutoCompleteFuelAdapter(Context context, int resource, int textViewResourceId, ArrayList<VehicleDataModel> list) {
        super(context, resource, textViewResourceId, new ArrayList<>(list), list);
    }

    @Override
    String label(VehicleDataModel vehicle) {
        // The field receives the picked vehicle's registration number.
        return vehicle.getRegNo();
    }
}
