package com.ellero.fleetrobo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.fuelDashboard.Model.VehicleDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions of the fuel dashboard's search box: the vehicles whose registration number contains
 * the typed text, ignoring case. The list it is given is shared with the dashboard's list and map,
 * so the adapter shows and filters a copy of it and never changes the list itself.
 */
public class AutoCompleteFuelAdapter extends ArrayAdapter<VehicleDataModel> {

    ArrayList<VehicleDataModel> tempItems, suggestions;
    Context context;

    public AutoCompleteFuelAdapter(Context context, int resource, int textViewResourceId, ArrayList<VehicleDataModel> list) {
        super(context, resource, textViewResourceId, new ArrayList<>(list));
        this.context = context;
        tempItems = new ArrayList<>(list);
        suggestions = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.autocomplete_list_items, parent, false);
        TextView regText = (TextView) view.findViewById(R.id.text);
        regText.setText(getItem(position).getRegNo());
        return view;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    Filter filter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // The field receives the picked vehicle's registration number.
            return ((VehicleDataModel) resultValue).getRegNo();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            if (constraint != null) {
                ArrayList<VehicleDataModel> found = new ArrayList<>();
                for (VehicleDataModel vehicle : tempItems) {
                    if (vehicle.getRegNo().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        found.add(vehicle);
                    }
                }
                filterResults.values = found;
                filterResults.count = found.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; only the adapter's own copy is changed.
            suggestions = results != null && results.values != null
                    ? new ArrayList<>((List<VehicleDataModel>) results.values) : new ArrayList<VehicleDataModel>();
            setNotifyOnChange(false);
            clear();
            addAll(suggestions);
            if (suggestions.size() > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    };
}
