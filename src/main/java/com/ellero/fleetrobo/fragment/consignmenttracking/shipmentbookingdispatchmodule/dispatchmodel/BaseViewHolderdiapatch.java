/*
 * Abstract RecyclerView view holder that remembers the adapter position it was last bound to, then
 * calls the subclass's clear() so recycled content can be reset before new data is shown.
 */
package com.ellero.fleetrobo.fragment.consignmenttracking.shipmentbookingdispatchmodule.dispatchmodel;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolderdiapatch extends RecyclerView.ViewHolder {

    private int mCurrentPosition;

    public BaseViewHolderdiapatch(View itemView) {
        super(itemView);
    }

    public void onBind(int position){
        mCurrentPosition = position;
        clear();
    }

    public int getCurrentPosition(){
        return mCurrentPosition;
    }
    protected abstract void clear();
}
