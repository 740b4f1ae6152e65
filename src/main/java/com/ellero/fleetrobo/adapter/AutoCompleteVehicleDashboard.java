/*
 * Drives an autocomplete field over VehicleDashboardAutoCompletePojo items, where each row, each
 * match and the chosen text all come from the item's registration number. The ArrayAdapter stores
 * the given list itself, so list always equals the rows shown, and tempItems holds the full set
 * for searching. Filtering builds matches off the UI thread, and publishing swaps them into list;
 * refreshdata loads a new full set and resets the rows.
 */
package com.ellero.fleetrobo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.pojo.VehicleDashboardAutoCompletePojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: The class is used to check data on Auto Complete
 */
public class AutoCompleteVehicleDashboard extends ArrayAdapter {
    /**
     * tempItems is the full search source, suggestions the reused result list, and list the
     * adapter's live rows.
     */
    ArrayList<VehicleDashboardAutoCompletePojo> tempItems, suggestions, list;
    Context context;
    String TAG = "AutoCompleteVehicleDashboard";

    public AutoCompleteVehicleDashboard(Context context, int resource, int textViewResourceId, ArrayList<VehicleDashboardAutoCompletePojo> list) {
        super(context, resource, textViewResourceId, list);
        this.list = list;
        this.context = context;
        // A separate copy, because every published filter clears list; without it a later, shorter
        // query could not find items dropped earlier.
        tempItems = new ArrayList< >(list);
        suggestions = new ArrayList< >();

    }

    /**
     * Rows are never recycled: each call inflates a new one. Position indexes list, which is what
     * getCount counts, and any exception is printed with the empty row returned.
     */
    @Override


    public View getView(int position, View convertView, ViewGroup parent) {
        String Title;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.autocomplete_list_items, parent, false);
        try {
            Title = list.get(position).getRegNo();
            if (Title != null) {
                TextView RegText = (TextView) view.findViewById(R.id.text);
                if (RegText != null)
                    RegText.setText(Title);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    Filter filter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            String str = ((VehicleDashboardAutoCompletePojo) resultValue).getRegNo();
            return str;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // getRegNo must be non-null for each item. Both sides are lowercased, so typing "ka"
            // matches KA05MN and ka05mn alike.
            if (constraint != null) {
                suggestions.clear();
                for (VehicleDashboardAutoCompletePojo country : tempItems) {
                    if (country.getRegNo().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(country);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<VehicleDashboardAutoCompletePojo> filterList = (List<VehicleDashboardAutoCompletePojo>) results.values;
            // Nothing changes when the constraint was null or nothing matched, so the earlier rows
            // remain.
            if (results != null && results.count > 0) {
                try {
                    clear();
                    for (VehicleDashboardAutoCompletePojo country : filterList) {
                        add(country);
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };

    /**
     * The filter source becomes a copy of the new data, and the adapter's own entries (list) are
     * replaced by it. The copy is taken before clear(), because the list given may be list itself.
     */
    public void refreshdata(ArrayList<VehicleDashboardAutoCompletePojo> list, Context context) {

        tempItems = new ArrayList< >(list);
        suggestions = new ArrayList< >();
        clear();
        addAll(tempItems);
        Log.e(TAG, "refreshdata " + this.list.size());
        notifyDataSetChanged();

    }
}
