package com.ellero.fleetrobo.elockMapping;

import android.support.v7.widget.LinearLayoutManager;

import com.ellero.fleetrobo.fragment.consignmenttracking.shipmentbookingdispatchmodule.dispatchmodel.PaginationScrollListenerdispatch;

/**
 * The paging scroll listener of the e-lock lists: loads the next page at the end of the list as
 * PaginationScrollListenerdispatch does, and also tells the total number of pages.
 */
public abstract class PaginationScrollListener extends PaginationScrollListenerdispatch {

    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        super(layoutManager);
    }

    public abstract int getTotalPageCount();
}
