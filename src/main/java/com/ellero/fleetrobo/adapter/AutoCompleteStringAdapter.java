package com.ellero.fleetrobo.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Suggestions of an AutoCompleteTextView whose items are Strings: what is typed is matched as a
 * case-insensitive part of each item, each item shown once. The adapter keeps its own copy of the
 * items, so filtering never changes the caller's list, and one instance can serve several fields.
 * AutoCompleteRegAdapter, AutoCompleteDeviceAdapter and AutoCompleteMachineSimListData build on it.
 */
public class AutoCompleteStringAdapter extends SuggestionAdapter<String> {

    public AutoCompleteStringAdapter(Context context, int resource, int textViewResourceId, ArrayList<String> items) {
        super(context, resource, textViewResourceId, new ArrayList<String>(items), items);
    }

    @Override
    String label(String item) {
        return item;
    }
}
