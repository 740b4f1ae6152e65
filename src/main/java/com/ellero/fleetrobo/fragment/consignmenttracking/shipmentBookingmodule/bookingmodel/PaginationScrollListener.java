package com.ellero.fleetrobo.fragment.consignmenttracking.shipmentBookingmodule.bookingmodel;

import android.support.v7.widget.LinearLayoutManager;

import com.ellero.fleetrobo.fragment.consignmenttracking.shipmentbookingdispatchmodule.dispatchmodel.PaginationScrollListenerdispatch;

/**
 * The booking list's name for the paging scroll listener; the scheme itself is the one in
 * PaginationScrollListenerdispatch.
 */
public abstract class PaginationScrollListener extends PaginationScrollListenerdispatch {

    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        super(layoutManager);
    }
}
