/*
 * Turns ItemTouchHelper gestures into calls on an ItemTouchHelperContract for MyAdapter's rows: a
 * long press starts a vertical drag, and swiping is off. While a drag runs, each pass over another
 * row calls onRowMoved with the two adapter positions. When a MyAdapter.ViewHolder is picked up,
 * onRowSelected lets the contract highlight it, and when the gesture ends clearView calls
 * onRowClear so the highlight can be undone.
 */
package com.ellero.fleetrobo.machinemappingmodule;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemMoveCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperContract mAdapter;

    public ItemMoveCallback(ItemTouchHelperContract mAdapter) {
        this.mAdapter = mAdapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // enabling long press to drag items
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
       //disabling swipe action
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder vh) {


        // Only UP and DOWN, so rows reorder vertically and never sideways; the swipe flags are 0,
        // in line with isItemViewSwipeEnabled returning false.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;

        // set the drag flags, passing 0 for the swipeFlags:
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView source, RecyclerView.ViewHolder sourceVH, RecyclerView.ViewHolder targetVH) {
        // Returning true tells ItemTouchHelper the move took place, so the drag goes on from the
        // new slot; for example, dragging row 2 over row 3 calls onRowMoved(2, 3).
        mAdapter.onRowMoved(sourceVH.getAdapterPosition(), targetVH.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper reports the end of a drag as the idle state with a null holder, so only
        // the pick-up reaches onRowSelected.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof MyAdapter.ViewHolder) {
                MyAdapter.ViewHolder myViewHolder=
                        (MyAdapter.ViewHolder) viewHolder;
                mAdapter.onRowSelected(myViewHolder);
            }

        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super resets the view's drag translation first, and onRowClear then restores the row's
        // background.
        super.clearView(recyclerView, viewHolder);

        if (viewHolder instanceof MyAdapter.ViewHolder) {
            MyAdapter.ViewHolder myViewHolder=
                    (MyAdapter.ViewHolder) viewHolder;
            mAdapter.onRowClear(myViewHolder);
        }
    }

    /**
     * Callbacks the reorderable adapter implements: positions for each move, and the holder for
     * highlighting and resetting.
     */
    public interface ItemTouchHelperContract {

        void onRowMoved(int fromPosition, int toPosition);
        void onRowSelected(MyAdapter.ViewHolder myViewHolder);

        void onRowClear(MyAdapter.ViewHolder myViewHolder);

    }
}
