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
 * Suggestions of a search field: the items whose label contains the typed text (any letter case),
 * each shown once in an autocomplete_list_items row. Picking one puts its label in the field; the
 * field's item is the item itself. The lookup's items are kept apart, so filtering only changes
 * what the adapter shows.
 */
public abstract class SuggestionAdapter<T> extends ArrayAdapter<T> {

    Context context;
    /** All suggestions of the last lookup; the adapter itself holds those that match the text. */
    ArrayList<T> tempItems;

    /** shown is the list the adapter shows and filters; items are all the lookup's suggestions. */
    SuggestionAdapter(Context context, int resource, int textViewResourceId, List<T> shown, List<T> items) {
        super(context, resource, textViewResourceId, shown);
        this.context = context;
        tempItems = new ArrayList<>(items);
    }

    /** The text shown for an item and put in the field when it is picked. */
    abstract String label(T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.autocomplete_list_items, parent, false);
        TextView text = (TextView) view.findViewById(R.id.text);
        text.setText(label(getItem(position)));
        return view;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /** Shows the matches of the typed text. */
    void show(List<T> matches) {
        setNotifyOnChange(false);
        clear();
        addAll(matches);
        if (matches.size() > 0) {
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }

    Filter filter = new Filter() {
        @Override
        @SuppressWarnings("unchecked")
        public CharSequence convertResultToString(Object resultValue) {
            return label((T) resultValue);
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            ArrayList<T> matches = new ArrayList<>();
            String typed = constraint == null ? "" : constraint.toString().toLowerCase();
            for (T item : tempItems) {
                String label = label(item);
                if (label != null && label.toLowerCase().contains(typed) && !matches.contains(item)) {
                    matches.add(item);
                }
            }
            FilterResults results = new FilterResults();
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            show((List<T>) results.values);
        }
    };
}
