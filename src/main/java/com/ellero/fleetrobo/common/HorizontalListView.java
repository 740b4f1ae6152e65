/*
 * A HorizontalScrollView holds one child, so the rows go into a single horizontal LinearLayout
 * that scrolls as a whole. No row is recycled: each fill removes every view and asks the adapter
 * for a new one per row, passing null as the view to reuse.
 */
package com.ellero.fleetrobo.common;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A list laid out left to right that scrolls sideways: each row of its adapter becomes one child
 * of the strip, rebuilt whenever the adapter reports a change.
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout strip;
    private ListAdapter adapter;
    /**
     * Registered only with the current adapter, so a change to that adapter's data, or its
     * invalidation, rebuilds the strip.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        // A WRAP_CONTENT width lets the strip grow wider than the view, which is what gives it
        // room to scroll.
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // The observer leaves the old adapter first, or that adapter's changes would keep
        // rebuilding this strip; a null adapter leaves the strip empty.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    private void fill() {
        // Clearing first keeps rows from doubling up across rebuilds.
        strip.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            strip.addView(adapter.getView(i, null, strip));
        }
    }
}
