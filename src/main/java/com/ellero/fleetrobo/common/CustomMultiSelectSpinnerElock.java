/*
 * The inherited dialog, limit, text and listener work unchanged; only the hook at the end of OK
 * differs, routing the ticked ids to the e-lock screen stored here.
 */
package com.ellero.fleetrobo.common;

import android.content.Context;
import android.util.AttributeSet;

import com.ellero.fleetrobo.elockMapping.ElockSimMapping;
import com.ellero.fleetrobo.pojo.MultiSelectPojo;

import java.util.ArrayList;
import java.util.List;

/**
 * The multi-select spinner of CustomMultiSelectSpinner for the e-lock trip's waypoints: after each
 * OK it hands the ids ticked to ElockSimMapping.getSelectedDataList.
 */
public class CustomMultiSelectSpinnerElock extends CustomMultiSelectSpinner {
    /**
     * Set only by this class's four-argument setItems; while it is null, the ticked ids go
     * nowhere.
     */
    private ElockSimMapping elockSimMapping;

    public CustomMultiSelectSpinnerElock(Context context) {
        super(context);
    }

    public CustomMultiSelectSpinnerElock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMultiSelectSpinnerElock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the screen, then the shared setItems stores the items and the limit and redraws the
     * text.
     */
    public void setItems(ArrayList<MultiSelectPojo> items, int limit, SpinnerListener listener, ElockSimMapping activity) {
        this.elockSimMapping = activity;
        setItems(items, limit, listener);
    }

    /**
     * Replaces the parent's hook outright, so a MachineSimActivity given through the inherited
     * setItems never receives the ids.
     */
    @Override
    protected void onSelectionChanged(List<Integer> selectedIds) {
        if (elockSimMapping != null) {
            elockSimMapping.getSelectedDataList(selectedIds);
        }
    }
}
