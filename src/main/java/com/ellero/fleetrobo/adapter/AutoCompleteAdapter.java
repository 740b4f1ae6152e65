package com.ellero.fleetrobo.adapter;

import android.content.Context;

import com.ellero.fleetrobo.pojo.CompletedTripPojo;

import java.util.ArrayList;

/**
 * Suggestions of a trip number or route name field: the Value of each CompletedTripPojo the server
 * returned, narrowed to those containing the typed text (any letter case). Picking one puts its
 * Value in the field; the field's item is the CompletedTripPojo itself, so its ID can be read.
 */
public class AutoCompleteAdapter extends SuggestionAdapter<CompletedTripPojo> {

    public AutoCompleteAdapter(Context context, int resource, int textViewResourceId, ArrayList<CompletedTripPojo> items) {
        // The adapter keeps its own copy, so filtering never changes the caller's list.
        super(context, resource, textViewResourceId, new ArrayList<CompletedTripPojo>(items), items);
    }

    @Override
    String label(CompletedTripPojo item) {
        return item.getValue();
    }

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
