/*
 * A spinner whose ticked state lives in the KeyPairBoolData items themselves. performClick builds
 * a dialog whose list ticks and unticks those items directly. filter rebuilds the visible subset
 * from items on every search change. showSelection swaps in a one-row adapter that names the
 * ticked items. Until setItems is called, items is empty and the listener is null, so the spinner
 * shows emptyTitle and each dismiss only refreshes the text.
 */
package com.ellero.fleetrobo.multispinnerfilter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner whose tap opens a dialog listing its items with check boxes and a search field that
 * narrows the list by name. The spinner shows the ticked names; when the dialog closes the
 * listener gets the whole item list.
 */
public class MultiSpinnerSearch extends AppCompatSpinner {

    /**
     * Holds the caller's list itself, so ticks made in the dialog change the caller's objects.
     */
    private List<KeyPairBoolData> items = new ArrayList<>();
    private SpinnerListener listener;
    private String emptyTitle = "";
    private String searchHint = "";

    public MultiSpinnerSearch(Context context) {
        super(context);
        showSelection();
    }

    public MultiSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        showSelection();
    }

    public void setEmptyTitle(String emptyTitle) {
        this.emptyTitle = emptyTitle;
    }

    public void setSearchHint(String searchHint) {
        this.searchHint = searchHint;
    }

    /**
     * position, when it is a valid index, ticks that item as well; -1 keeps the items' own states.
     */
    public void setItems(List<KeyPairBoolData> items, int position, SpinnerListener listener) {
        this.items = items;
        this.listener = listener;
        // An index out of range, such as -1, is ignored. Ticking this item never unticks the
        // others.
        if (position >= 0 && position < items.size()) {
            items.get(position).setSelected(true);
        }
        showSelection();
    }

    @Override
    public boolean performClick() {
        // A disabled spinner opens no dialog and reports the click as unhandled.
        if (!isEnabled()) {
            return false;
        }
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        final EditText search = new EditText(context);
        search.setHint(searchHint);
        content.addView(search);
        final ListView listView = new ListView(context);
        // Multiple-choice mode makes the list keep a checked state per row, which onItemClick
        // reads back.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        content.addView(listView);
        TextView empty = new TextView(context);
        empty.setText(emptyTitle);
        empty.setPadding(24, 24, 24, 24);
        content.addView(empty);
        // The empty view appears when no item name matches the search text.
        listView.setEmptyView(empty);

        // shown and names are parallel: row i shows names.get(i) for the item shown.get(i). The
        // click listener uses shown to map a row position back to its item.
        final List<KeyPairBoolData> shown = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, names);
        listView.setAdapter(adapter);
        filter("", shown, names, adapter, listView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // By the time this runs, the list has toggled the row, so its new checked state is
                // copied onto the item.
                shown.get(position).setSelected(listView.isItemChecked(position));
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Refilters on every keystroke. Ticks survive because they are stored on the
                // items, and filter puts them back at the new row positions.
                filter(s.toString(), shown, names, adapter, listView);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // OK has no handler of its own; closing the dialog by any means runs onDismiss.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(content)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showSelection();
                if (listener != null) {
                    // The listener gets the whole item list, not only the ticked or matching
                    // items.
                    listener.onItemsSelected(items);
                }
            }
        });
        dialog.show();
        return true;
    }

    private void filter(String query, List<KeyPairBoolData> shown, List<String> names, ArrayAdapter<String> adapter, ListView listView) {
        shown.clear();
        names.clear();
        // Case-insensitive substring match: "ab" matches both "Cab" and "ABC". An empty query
        // matches every item with a name, and items with a null name are never listed.
        String q = query.toLowerCase();
        for (KeyPairBoolData item : items) {
            if (item.getName() != null && item.getName().toLowerCase().contains(q)) {
                shown.add(item);
                names.add(item.getName());
            }
        }
        adapter.notifyDataSetChanged();
        // Checks are set after notifyDataSetChanged so that positions refer to the new rows. Every
        // row is set explicitly, which clears checks left over from the previous filter.
        for (int i = 0; i < shown.size(); i++) {
            listView.setItemChecked(i, shown.get(i).isSelected());
        }
    }

    private void showSelection() {
        StringBuilder text = new StringBuilder();
        for (KeyPairBoolData item : items) {
            if (item.isSelected()) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(item.getName());
            }
        }
        // With nothing ticked, the text is "Select" when items exist and emptyTitle when the list
        // is empty. Ticks on "A" and "C" give "A, C".
        if (text.length() == 0) {
            text.append(items.isEmpty() ? emptyTitle : "Select");
        }
        // A fresh one-entry adapter is set on every call, so the spinner always shows exactly this
        // text.
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, new String[]{text.toString()}));
    }
}
