/*
 * Connects ItemTouchHelper drag gestures to an adapter through the nested contract: a long press
 * starts a vertical drag, each move step passes the two adapter positions to onRowMoved, and the
 * start and end of a drag go to onRowSelected and onRowClear. Swiping is switched off. Only
 * ElockSpinnerAdapter.ViewHolder rows get the highlight calls; other holders are skipped.
 */
package com.ellero.fleetrobo.elockMapping;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemMoveCallback extends ItemTouchHelper.Callback {

	private final ItemTouchHelperContract mAdapter;

	public ItemMoveCallback (ItemTouchHelperContract adapter) {
		mAdapter = adapter;
	}

	@Override
	public boolean isLongPressDragEnabled() {
		return true;
	}

	@Override
	public boolean isItemViewSwipeEnabled() {
		return false;
	}

	@Override
	public int getMovementFlags (RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		// Only up and down drags are allowed, and a swipe flag of zero matches
		// isItemViewSwipeEnabled returning false.
		final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
		final int swipeFlags = 0;
		return makeMovementFlags(dragFlags, swipeFlags);
	}

	@Override
	public boolean onMove (RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
		mAdapter.onRowMoved(source.getAdapterPosition(), target.getAdapterPosition());
		// Returning true tells ItemTouchHelper the move was applied, so it keeps calling onMove
		// for each row the dragged item passes.
		return true;
	}

	@Override
	public void onSwiped (RecyclerView.ViewHolder viewHolder, int i) {

	}

	@Override
	public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
		// Any non-idle state highlights the row; resetting is left to clearView, which runs once
		// the drag ends.
		if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
			if(viewHolder instanceof ElockSpinnerAdapter.ViewHolder){
				ElockSpinnerAdapter.ViewHolder myViewHolder=(ElockSpinnerAdapter.ViewHolder) viewHolder;
				mAdapter.onRowSelected(myViewHolder);
			}


		}
		super.onSelectedChanged(viewHolder, actionState);
	}

	@Override
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		super.clearView(recyclerView, viewHolder);

		if(viewHolder instanceof ElockSpinnerAdapter.ViewHolder){
			ElockSpinnerAdapter.ViewHolder myViewHolder=(ElockSpinnerAdapter.ViewHolder) viewHolder;
			mAdapter.onRowClear(myViewHolder);
		}

	}


	public interface ItemTouchHelperContract {

		void onRowMoved(int fromPosition, int toPosition);
		void onRowSelected(ElockSpinnerAdapter.ViewHolder myViewHolder);
		void onRowClear(ElockSpinnerAdapter.ViewHolder myViewHolder);

	}

}
