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
import com.ellero.fleetrobo.pojo.SimTrackingAutoCompletePojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: The class is used to show the Auto compete list on Sim Tracking page
 */
public class AutoCompleteSimTrackingDashboardData extends ArrayAdapter {
    /**
     * Rows and suggestions come from regList and tempItems, which refreshdata rebuilds from this
     * list's data.
     */
    ArrayList<SimTrackingAutoCompletePojo> list;
    ArrayList<String> regList;
    ArrayList<String> tempItems;
    Context context;
    String TAG = "AutoCompleteSimTrackingDashboardData";

    /**
     * The constructor is used to initialize the data
     * @param context :- context of the activity in which Auto compete list is shown
     * @param resource :- default layout
     * @param textViewResourceId :- default layout
     * @param regList :- List of register item
     * @param list :- List of SimTrackingAutoCompletePojo
     */
    public AutoCompleteSimTrackingDashboardData(Context context, int resource, int textViewResourceId, ArrayList<String> regList, ArrayList<SimTrackingAutoCompletePojo> list) {
        // The adapter's storage is regList itself, so clear() and add() in publishResults rewrite
        // the caller's list.
        super(context, resource, textViewResourceId, regList);

        this.list = list;
        this.regList = regList;
        this.context = context;
        // This is the full copy of the reg numbers. refreshdata replaces it with the new data's.
        tempItems = new ArrayList<>(regList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String Title;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.autocomplete_list_items, parent, false);
        try {
            // After a filter pass regList holds only the matching strings, so position indexes
            // those.
            Title = regList.get(position);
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

            // Entries are plain strings, so the chosen suggestion is put into the field as it is.
            String str = ((String) resultValue);
            return str;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                ArrayList<String> suggestions = new ArrayList<>();
                // regList backs the adapter and is cleared on publish, so filter over the full copy
                for (String country : tempItems) {
                    // The contains check keeps one entry per reg number: two "AB12" entries in
                    // tempItems give one suggestion. It scans suggestions once per entry, so cost
                    // grows with entries times matches.
                    if (country.toLowerCase().contains(constraint.toString().toLowerCase()) && !suggestions.contains(country)) {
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
            // No match or a null constraint keeps the previous entries instead of showing an empty
            // list.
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
     * The method is used to refresh the data of adapter.
     * @param list :- list of data
     * @param context :- context of the activity
     */
    public void refreshdata(ArrayList<SimTrackingAutoCompletePojo> list, Context context) {

        // The rows (regList, the adapter's storage) and the filter source take the new data.
        this.list = new ArrayList<>(list);
        tempItems = new ArrayList<>();
        for (SimTrackingAutoCompletePojo item : this.list) {
            tempItems.add(item.getData());
        }
        clear();
        addAll(tempItems);
        Log.e(TAG, "refreshdata " + this.list.size());
        notifyDataSetChanged();
    }
}
