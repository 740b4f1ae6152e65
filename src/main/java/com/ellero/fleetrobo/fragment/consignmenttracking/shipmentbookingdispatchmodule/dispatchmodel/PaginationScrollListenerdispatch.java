/*
 * Scroll listener for a LinearLayoutManager list that asks the subclass for the next page once the
 * last item comes into view. It checks the subclass's isLoading and isLastPage first, so a load in
 * progress or a finished list stops further requests.
 */
package com.ellero.fleetrobo.fragment.consignmenttracking.shipmentbookingdispatchmodule.dispatchmodel;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class PaginationScrollListenerdispatch extends RecyclerView.OnScrollListener{
    private LinearLayoutManager layoutManager;

    /**
     * Supporting only LinearLayoutManager for now.
     */
    public PaginationScrollListenerdispatch(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = (layoutManager).findFirstVisibleItemPosition();

        if (!isLoading() && !isLastPage()) {
            // Fires when the visible span reaches the end, e.g. 10 visible from first position 40
            // of 50 total gives 50 >= 50. The >= 0 check skips the no-position value -1 reported
            // when nothing is visible.
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                    && firstVisibleItemPosition >= 0) {
                loadMoreItems();
            }
        }
    }

    protected abstract void loadMoreItems();


    public abstract boolean isLastPage();


    public abstract boolean isLoading();
}
