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
 * Suggestions of the GPS/GSM/E-lock trip dashboard search box: the trip numbers, registration
 * numbers or company names that GetElockRequestTripData returned for the picked field. Plain
 * strings, matched as a case-insensitive substring, each shown once.
 */
public class AutoCompleteElockDashboardAdapter extends ArrayAdapter<String> {
    ArrayList<String> regList;
    ArrayList<String> tempItems;
    ArrayList<String> suggestions;
    Context context;

    public AutoCompleteElockDashboardAdapter(Context context, int resource, int textViewResourceId, ArrayList<String> regList) {
        super(context, resource, textViewResourceId, regList);
        this.context = context;
        this.regList = regList;
        tempItems = new ArrayList<>(regList);
        suggestions = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.autocomplete_list_items, parent, false);
        TextView text = (TextView) view.findViewById(R.id.text);
        text.setText(getItem(position));
        return view;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    Filter filter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return (String) resultValue;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            if (constraint != null) {
                ArrayList<String> found = new ArrayList<>();
                String typed = constraint.toString().toLowerCase();
                for (String item : tempItems) {
                    if (item.toLowerCase().contains(typed) && !found.contains(item)) {
                        found.add(item);
                    }
                }
                filterResults.values = found;
                filterResults.count = found.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results != null && results.count > 0) {
                clear();
                addAll((List<String>) results.values);
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    };
}
