/*
 * Supplies autocomplete rows for SimMappingAutoCompletePojo items, showing and matching each item
 * by its registration number. The list passed in becomes the ArrayAdapter's storage, so it holds
 * exactly the rows on screen, while tempItems keeps a full copy for the filter to search. A filter
 * pass collects matches on a worker thread, then clears the stored rows and adds the matches on
 * the UI thread; refreshdata replaces both the copy and the rows.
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
import com.ellero.fleetrobo.pojo.SimMappingAutoCompletePojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: The class is used to show the Auto compete list on Sim Mapping page.
 */
public class AutoCompleteSimMappingData extends ArrayAdapter {
    /**
     * suggestions is the one list every filter pass clears and refills, and it is handed to
     * publishResults as the result; list is the adapter's own storage.
     */
    ArrayList<SimMappingAutoCompletePojo> tempItems, suggestions, list ;
    Context context;
    String TAG = "AutoCompleteVehicleDashboard";

    public AutoCompleteSimMappingData(Context context, int resource, int textViewResourceId, ArrayList<SimMappingAutoCompletePojo> list ) {
        super(context, resource, textViewResourceId, list);
        this.list = list;
        this.context = context;
        // Kept apart from list because publishResults clears list, and the filter must still see
        // every item on the next pass.
        tempItems = new ArrayList<>(list);
        suggestions = new ArrayList<>();

    }

    /**
     * Each call inflates a fresh row and shows the item's reg number; a null reg number leaves the
     * text empty, and an exception is printed with the blank row returned.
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
        // Picking a suggestion puts its reg number, not the object's toString, into the text
        // field.
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            String str = ((SimMappingAutoCompletePojo) resultValue).getRegNo();
            return str;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Every item's getRegNo must be non-null, since it is lowercased for the
            // case-insensitive substring test; typing "01" against KA01AB and TN09XY keeps only
            // KA01AB.
            if (constraint != null) {
                suggestions.clear();
                for (SimMappingAutoCompletePojo country : tempItems) {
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
            List<SimMappingAutoCompletePojo> filterList = (List<SimMappingAutoCompletePojo>) results.values;
            // A null constraint or zero matches leaves the shown rows unchanged. clear() empties
            // list, not suggestions, so the loop still reads every match.
            if (results != null && results.count > 0) {
                try {
                    clear();
                    for (SimMappingAutoCompletePojo country : filterList) {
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
    public void refreshdata(ArrayList<SimMappingAutoCompletePojo> list, Context context) {

        tempItems = new ArrayList<>(list);
        suggestions = new ArrayList<>();
        clear();
        addAll(tempItems);
        Log.e(TAG, "refreshdata " + this.list.size());
        notifyDataSetChanged();

    }
}
