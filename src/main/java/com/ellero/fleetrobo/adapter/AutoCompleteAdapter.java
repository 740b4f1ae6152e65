package com.ellero.fleetrobo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.pojo.CompletedTripPojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions of a trip number or route name field: the Value of each CompletedTripPojo the server
 * returned, narrowed to those containing the typed text (any letter case). Picking one puts its
 * Value in the field; the field's item is the CompletedTripPojo itself, so its ID can be read.
 */
public class AutoCompleteAdapter extends ArrayAdapter<CompletedTripPojo> {

    Context context;
    /** All suggestions of the last lookup; the adapter itself holds those that match the text. */
    ArrayList<CompletedTripPojo> tempItems;

    public AutoCompleteAdapter(Context context, int resource, int textViewResourceId, ArrayList<CompletedTripPojo> items) {
        // The adapter keeps its own copy, so filtering never changes the caller's list.
        super(context, resource, textViewResourceId, new ArrayList<CompletedTripPojo>(items));
        this.context = context;
        tempItems = new ArrayList<>(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.autocomplete_list_items, parent, false);
        TextView text = (TextView) view.findViewById(R.id.text);
        text.setText(getItem(position).getValue());
        return view;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    Filter filter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((CompletedTripPojo) resultValue).getValue();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            ArrayList<CompletedTripPojo> source = tempItems;
            ArrayList<CompletedTripPojo> matches = new ArrayList<>();
            String typed = constraint == null ? "" : constraint.toString().toLowerCase();
            for (CompletedTripPojo pojo : source) {
                if (pojo.getValue() != null && pojo.getValue().toLowerCase().contains(typed)) {
                    matches.add(pojo);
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
            setNotifyOnChange(false);
            clear();
            addAll((List<CompletedTripPojo>) results.values);
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    };

    /** Replaces the suggestions with those of a new lookup. */
    public void refreshdata(ArrayList<CompletedTripPojo> items, Context context) {
        this.context = context;
        tempItems = new ArrayList<>(items);
        setNotifyOnChange(false);
        clear();
        addAll(tempItems);
        notifyDataSetChanged();
    }
}
