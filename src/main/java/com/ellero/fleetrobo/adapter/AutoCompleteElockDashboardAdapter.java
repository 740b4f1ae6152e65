package com.ellero.fleetrobo.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions of the GPS/GSM/E-lock trip dashboard search box: the trip numbers, registration
 * numbers or company names that GetElockRequestTripData returned for the picked field. Plain
 * strings, matched as a case-insensitive substring, each shown once.
 */
public class AutoCompleteElockDashboardAdapter extends SuggestionAdapter<String> {

    public AutoCompleteElockDashboardAdapter(Context context, int resource, int textViewResourceId, ArrayList<String> regList) {
        super(context, resource, textViewResourceId, regList, regList);
    }

    @Override
    String label(String item) {
        return item;
    }

    /** As the other dashboards' suggestions: when nothing matches, the previous ones stay. */
    @Override
    void show(List<String> matches) {
        if (matches.size() > 0) {
            clear();
            addAll(matches);
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }
}
