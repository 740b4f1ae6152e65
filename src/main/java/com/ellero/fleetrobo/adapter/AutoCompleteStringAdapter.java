package com.ellero.fleetrobo.adapter;

import android.content.Context;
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
 * Suggestions of an AutoCompleteTextView whose items are Strings: what is typed is matched as a
 * case-insensitive part of each item, each item shown once. The adapter keeps its own copy of the
 * items, so filtering never changes the caller's list, and one instance can serve several fields.
 * AutoCompleteRegAdapter, AutoCompleteDeviceAdapter and AutoCompleteMachineSimListData build on it.
 */
public class AutoCompleteStringAdapter extends ArrayAdapter<String> {
    Context context;
    /** Every item, as given; the filter searches these. */
    ArrayList<String> tempItems;

    public AutoCompleteStringAdapter(Context context, int resource, int textViewResourceId, ArrayList<String> items) {
        super(context, resource, textViewResourceId, new ArrayList<String>(items));
        this.context = context;
        tempItems = new ArrayList<>(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.autocomplete_list_items, parent, false);
        ((TextView) view.findViewById(R.id.text)).setText(getItem(position));
        return view;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<String> suggestions = new ArrayList<>();
            String typed = constraint == null ? "" : constraint.toString().toLowerCase();
            for (String item : tempItems) {
                if (item != null && item.toLowerCase().contains(typed) && !suggestions.contains(item)) {
                    suggestions.add(item);
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = suggestions;
            filterResults.count = suggestions.size();
            return filterResults;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            setNotifyOnChange(false);
            clear();
            if (results != null && results.values != null) {
                addAll((List<String>) results.values);
            }
            notifyDataSetChanged();
        }
    };
}
