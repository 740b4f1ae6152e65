/*
 * Backs an autocomplete text field with plain strings, one row each, and narrows the rows to those
 * that contain the typed text. The list passed in becomes the ArrayAdapter's own storage, so
 * clear() and add() change it, while tempItems keeps the full copy that every filter pass
 * searches. Matching runs on a worker thread, and the stored rows are then replaced on the UI
 * thread; refreshdata swaps in new data between passes.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Description: The class is used to show the Auto compete list on Sim Mapping page
 */
public class AutoCompleteSimMapping extends ArrayAdapter {
    /**
     * list is the same object the ArrayAdapter stores, so it always holds the rows on screen;
     * suggestions is the one list each filter pass clears and refills.
     */
    ArrayList<String> tempItems, suggestions, list;
    Context context;
    String TAG = "AutoCompleteVehicleDashboard";

    public AutoCompleteSimMapping(Context context, int resource, int textViewResourceId, ArrayList<String> list ) {
        super(context, resource, textViewResourceId, list);
        this.list = list;
        this.context = context;
        // The copy is needed because publishResults empties list; filtering over list itself would
        // only ever narrow the previous results.
        tempItems = new ArrayList<>(list);
        suggestions = new ArrayList<>();

    }

    /**
     * A new row is inflated on every call and convertView is not reused. A null entry leaves the
     * text empty, and an exception is printed with the blank row still returned.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String Title;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.autocomplete_list_items, parent, false);
        try {
            Title = list.get(position);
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
            String str = (String) resultValue;
            return str;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching is a case-insensitive substring test: with KA01AB and TN09XY, typing "ab"
            // keeps only KA01AB. A null constraint returns empty results, which publishResults
            // ignores.
            if (constraint != null) {
                suggestions.clear();
                for (String country : tempItems) {
                    if (country.toLowerCase().contains(constraint.toString().toLowerCase())) {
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
            List<String> filterList = (List<String>) results.values;
            // With zero matches the shown rows stay as they were rather than being emptied.
            if (results != null && results.count > 0) {
                try {
                    clear();
                    for (String country : filterList) {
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
    public void refreshdata(ArrayList<String> list, Context context) {

        tempItems = new ArrayList<>(list);
        suggestions = new ArrayList<>();
        clear();
        addAll(tempItems);
        Log.e(TAG, "refreshdata " + this.list.size());
        notifyDataSetChanged();

    }
}
