/*
 * Supplies registration-number suggestions for an autocomplete field, matching the typed text
 * anywhere in a number regardless of case. tempItems holds the full list of numbers, while items
 * is the list ArrayAdapter displays and edits through clear and add. The custom filter builds
 * suggestions from tempItems, and publishResults replaces the displayed items with them.
 * refreshdata installs a new full list and shows all of it.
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

public class RegNumberAutocompleteAdapter extends ArrayAdapter {

    String TAG = "RegNumberAutocompleteAdapter";
    Context context;
    /**
     * items is the list handed to the ArrayAdapter constructor, so clear, add and addAll change it
     * directly. tempItems stays the full set that filtering searches.
     */
    ArrayList<String> items, tempItems, suggestions;


    public RegNumberAutocompleteAdapter(Context context, int resource, int textViewResourceId, ArrayList<String> items) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.items = items;
        tempItems = new ArrayList<String>(items);
        suggestions = new ArrayList<String>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads from items by position, so the rows always show the current filtered list rather
        // than the full one.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.autocomplete_list_items, parent, false);
        try {
            String string = items.get(position);
            if (string != null) {
                TextView lblName = (TextView) view.findViewById(R.id.text);
                if (lblName != null)
                    lblName.setText(string);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint returns empty results with count 0, so publishResults leaves the
            // displayed list unchanged.
            if (constraint != null) {
                suggestions.clear();
                for (String people : tempItems) {
                    // The match is a case-insensitive substring test: typing "ab12" matches
                    // "MH-AB1234".
                    if (people.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(people);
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
            // Only a non-empty result replaces the displayed list, so text matching nothing leaves
            // the previous suggestions on screen.
            if (results != null && results.count > 0) {
                try {
                    clear();
                    for (String people : filterList) {
                        add(people);
                        notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    };

    public void refreshdata(ArrayList<String> newAllFuelReportPojo, Context context) {
        // Copied before clear(), which empties items, and the list given may be items itself.
        this.tempItems = new ArrayList<>(newAllFuelReportPojo);
        this.suggestions = new ArrayList<>();
        clear();
        // Refills items with every number from the new list, so all of them show until the next
        // filter run.
        addAll(tempItems);
        Log.e(TAG, "refreshdata " + this.items.size());
        notifyDataSetChanged();
    }

}
