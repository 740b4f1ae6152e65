/*
 * The spinner keeps the caller's own list, not a copy, and writes the selected flags of its items
 * in place, so after each OK the list the caller passed reflects the ticks. A tap hands over to
 * showDialog, which edits a copy of the flags. The search rebuilds the dialog's rows and maps each
 * visible row back to its item index. Only OK copies the flags back, redraws the spinner text,
 * calls the listener and then onSelectionChanged, a hook that a subclass can replace. Until
 * setItems gives a non-empty list, a tap does nothing.
 */
package com.ellero.fleetrobo.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.ellero.fleetrobo.machinemappingmodule.MachineSimActivity;
import com.ellero.fleetrobo.pojo.MultiSelectPojo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A spinner that picks several of its items (MultiSelectPojo). A tap opens a dialog listing the
 * items with a tick box each, under a search field that narrows the list by title; OK keeps the
 * ticks, Cancel drops them. The spinner shows the ticked titles, or the empty title when none is
 * ticked. After each OK the listener gets the items and the screen that set them
 * (MachineSimActivity.getSelectedDataList) gets the ids ticked, in a new list each time.
 */
public class CustomMultiSelectSpinner extends Spinner {
    /**
     * Starts empty so that performClick and showSelection work before setItems is called.
     */
    private ArrayList<MultiSelectPojo> items = new ArrayList<>();
    /** The most items that may be ticked at once; -1 for no limit. */
    private int limit = -1;
    /**
     * Given the whole item list after each OK; while it is null, OK skips it.
     */
    private SpinnerListener listener;
    /**
     * Set only by the four-argument setItems; while it is null, onSelectionChanged does nothing.
     */
    private MachineSimActivity machineSimActivity;
    /**
     * Shown as the spinner's only entry when nothing is ticked.
     */
    private String emptyTitle = "";
    private String searchHint = "";

    public CustomMultiSelectSpinner(Context context) {
        super(context);
    }

    public CustomMultiSelectSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMultiSelectSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Redraws at once so the new title shows when no item is ticked.
     */
    public void setEmptyTitle(String emptyTitle) {
        this.emptyTitle = emptyTitle;
        showSelection();
    }

    /**
     * Read only when a dialog opens, so a dialog that is already open keeps its old hint.
     */
    public void setSearchHint(String searchHint) {
        this.searchHint = searchHint;
    }

    /**
     * Records the screen before the shared setItems redraws, so onSelectionChanged can reach it
     * after the next OK.
     */
    public void setItems(ArrayList<MultiSelectPojo> items, int limit, SpinnerListener listener, MachineSimActivity activity) {
        this.machineSimActivity = activity;
        setItems(items, limit, listener);
    }

    /**
     * A limit of zero or below puts no cap on ticks, since the dialog checks limit > 0 only. The
     * spinner text is redrawn from the items' current flags.
     */
    protected void setItems(ArrayList<MultiSelectPojo> items, int limit, SpinnerListener listener) {
        this.items = items;
        this.limit = limit;
        this.listener = listener;
        showSelection();
    }

    /** Unticks the item with this id and returns the ids still ticked. */
    public List<Integer> setSelectedID(int id) {
        // Every item with a matching id is unticked, duplicates included; an unknown id changes
        // nothing and still returns the ids now ticked. Unlike OK, this calls neither the listener
        // nor onSelectionChanged.
        for (MultiSelectPojo item : items) {
            if (item.getId() == id) {
                item.setSelected(false);
            }
        }
        showSelection();
        return selectedIds();
    }

    /** Hands the ids ticked to the screen that set the items. */
    protected void onSelectionChanged(List<Integer> selectedIds) {
        // With no screen set, the ids are dropped; CustomMultiSelectSpinnerElock overrides this
        // hook to send them to its own screen.
        if (machineSimActivity != null) {
            machineSimActivity.getSelectedDataList(selectedIds);
        }
    }

    /**
     * Ids of the ticked items in list order, in a new list on each call, empty when none is
     * ticked.
     */
    private List<Integer> selectedIds() {
        List<Integer> ids = new ArrayList<>();
        for (MultiSelectPojo item : items) {
            if (item.isSelected()) {
                ids.add(item.getId());
            }
        }
        return ids;
    }

    /**
     * Joins the ticked titles with ", ", e.g. with items A, B, C and A and C ticked the text is
     * "A, C". A fresh one-entry adapter is set on each call, so the spinner always has exactly one
     * row to show.
     */
    private void showSelection() {
        StringBuilder text = new StringBuilder();
        for (MultiSelectPojo item : items) {
            if (item.isSelected()) {
                text.append(text.length() > 0 ? ", " : "").append(item.getTitle());
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item,
                Collections.singletonList(text.length() > 0 ? text.toString() : emptyTitle));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }

    @Override
    public boolean performClick() {
        // Returning true without calling super keeps the spinner's own dropdown from opening; a
        // disabled or empty spinner ignores the tap.
        if (isEnabled() && !items.isEmpty()) {
            showDialog();
        }
        return true;
    }

    private void showDialog() {
        // ticked[i] mirrors items.get(i) and is what the dialog edits; the items change only on
        // OK, which is why Cancel drops every change.
        final boolean[] ticked = new boolean[items.size()];
        for (int i = 0; i < items.size(); i++) {
            ticked[i] = items.get(i).isSelected();
        }
        // shown: the indexes of the items the search leaves in the list, in list order
        final List<Integer> shown = new ArrayList<>();
        final ListView listView = new ListView(getContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        final EditText search = new EditText(getContext());
        search.setHint(searchHint);
        search.setSingleLine(true);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(search);
        layout.addView(listView);

        final Runnable fill = new Runnable() {
            @Override
            public void run() {
                // The search ignores case and surrounding spaces, and a null title is shown and
                // matched as empty.
                String typed = search.getText().toString().trim().toLowerCase();
                shown.clear();
                List<String> titles = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    String title = items.get(i).getTitle() == null ? "" : items.get(i).getTitle();
                    if (title.toLowerCase().contains(typed)) {
                        shown.add(i);
                        titles.add(title);
                    }
                }
                // Replacing the adapter resets the row checks, so each visible row is re-checked
                // from ticked through shown, e.g. with items A, B, C and search "c", shown is [2]
                // and row 0 takes ticked[2].
                listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, titles));
                for (int row = 0; row < shown.size(); row++) {
                    listView.setItemChecked(row, ticked[shown.get(row)]);
                }
            }
        };
        // Filled once before the watcher is added, so the dialog opens with every item and its
        // current tick.
        fill.run();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Refilling on each change of the text keeps shown in step with the rows, which
                // the click handler needs to map a row to its item.
                fill.run();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int row, long id) {
                // After a search the row number and the item index differ, so shown turns one into
                // the other. The count covers all ticks, including items the search hides.
                int index = shown.get(row);
                int count = 0;
                for (boolean t : ticked) {
                    count += t ? 1 : 0;
                }
                // By now the list has already toggled the row, so a new tick past the limit is
                // undone on the row and ticked is left unchanged, e.g. with limit 2 and two items
                // ticked a third tap is rejected. Unticking always passes, because ticked[index]
                // is then true.
                if (!ticked[index] && limit > 0 && count >= limit) {
                    listView.setItemChecked(row, false);
                    Toast.makeText(getContext(), "Select at most " + limit, Toast.LENGTH_SHORT).show();
                    return;
                }
                ticked[index] = listView.isItemChecked(row);
            }
        });

        // Cancel has no handler: it only closes the dialog, and the copy in ticked is discarded
        // with the items left untouched.
        new AlertDialog.Builder(getContext())
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Copies the ticks back in item order, then redraws the text, then tells
                        // the listener, and last passes the ids, read from the updated flags, to
                        // onSelectionChanged.
                        for (int i = 0; i < items.size(); i++) {
                            items.get(i).setSelected(ticked[i]);
                        }
                        showSelection();
                        if (listener != null) {
                            listener.onItemsSelected(items);
                        }
                        onSelectionChanged(selectedIds());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
