package com.ellero.fleetrobo.common;

import com.ellero.fleetrobo.pojo.MultiSelectPojo;

import java.util.List;

/**
 * @description This Interface is use for Multiselect Roboto MultiSelect Spinner Listener.
 */
public interface SpinnerListener {

    /**
     * Called with the items picked in the multi-select spinner.
     */
    void onItemsSelected(List<MultiSelectPojo> items);
}
