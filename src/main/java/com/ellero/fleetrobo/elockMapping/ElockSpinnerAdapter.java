package com.ellero.fleetrobo.elockMapping;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.pojo.WayPointElockPojo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Adapter for a drag-reorderable list of WayPointElockPojo rows. It implements
 * ItemTouchHelperContract so ItemMoveCallback can report moves and highlight changes.
 */
public class ElockSpinnerAdapter extends RecyclerView.Adapter<ElockSpinnerAdapter.ViewHolder> implements ItemMoveCallback.ItemTouchHelperContract
{

	/**
	 * This is the caller's own list, not a copy. Adds, removes, drags and sort change it in place.
	 */
	private ArrayList<WayPointElockPojo> values;
	
	public void add(int position, WayPointElockPojo item)
	{
		values.add(position, item);
		notifyItemInserted(position);
	}

	public void remove(int position)
	{
		values.remove(position);
		notifyItemRemoved(position);
	}

	/**
	 * Removes by equality rather than by index, so every row is redrawn.
	 */
	public void removeItem (WayPointElockPojo wayPointElockPojo){
		values.remove(wayPointElockPojo);
		notifyDataSetChanged();
	}

	ElockSimMapping objElockSimActivity;

	// Provide a reference to the views for each data item
	// Complex data items may need more than one view per item, and
	// you provide access to all the views for a data item in a view holder
	public class ViewHolder extends RecyclerView.ViewHolder {
		public View layout;
		public TextView orderId, wayId,wayName,wayLocation,wayLatLong,wayLat,wayLong;
		public ImageView wayDelete;

		public ViewHolder(View v)
		{
			super(v);
			layout = v;

			orderId =(TextView)v.findViewById(R.id.orderId);
			wayId = (TextView) v.findViewById(R.id.wayID);
			wayName = (TextView) v.findViewById(R.id.wayName);
			wayLocation = (TextView) v.findViewById(R.id.wayLocation);
			wayLatLong = (TextView)v.findViewById(R.id.wayLatLong);
			wayLat = (TextView) v.findViewById(R.id.wayLat);
			wayLong = (TextView) v.findViewById(R.id.wayLong);
			wayDelete = (ImageView) v.findViewById(R.id.wayDelete);
		}
	}

	// Provide a suitable constructor (depends on the kind of dataset)
	public ElockSpinnerAdapter(ArrayList<WayPointElockPojo> myDataset, ElockSimMapping objElockSimActivity)
	{
		values = myDataset;
		this.objElockSimActivity=objElockSimActivity;
	}

	// Create new views (invoked by the layout manager)
	@Override
	public ElockSpinnerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType)
	{
		// create a new view
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.waypointrecycler_listitem, parent, false);
		ElockSpinnerAdapter.ViewHolder vh = new ElockSpinnerAdapter.ViewHolder(v);
		return vh;
	}

	// Replace the contents of a view (invoked by the layout manager)
	@Override
	public void onBindViewHolder(final ViewHolder holder , final int position)
	{
		// - get element from your dataset at this position
		// - replace the contents of the view with that element

		final WayPointElockPojo obj = values.get(position);
		holder.orderId.setText(""+obj.getOrderId());
		holder.wayId.setText(obj.getWayPointsId());
		holder.wayName.setText(obj.getWaypointName());
		holder.wayLocation.setText(obj.getWaypointLocation());
		holder.wayLatLong.setText(obj.getWayLatLong());
		holder.wayLat.setText(obj.getLat());
		holder.wayLong.setText(obj.getLong());
		holder.wayDelete.setImageResource(R.drawable.action_delete);
		holder.wayDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The row is removed before the activity is told which position and ids were
				// deleted.
				final int currentPosition = values.indexOf(obj);
				removeItem(obj);
				objElockSimActivity.setSelectedData(currentPosition, obj.getWayPointsId(), obj.getWaypointLocation().isEmpty() ? obj.getWayLatLong() : obj.getWaypointLocation());
				notifyDataSetChanged();
			}
		});
	}

	// Return the size of your dataset (invoked by the layout manager)
	@Override
	public int getItemCount()
	{
		return values.size();
	}


	public void refresh(ArrayList<WayPointElockPojo> wayPointElockPojos) {
		this.values = wayPointElockPojos;
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, so it includes any drag reordering.
	 */
	public ArrayList<WayPointElockPojo> refreshAll() {
		return values;
	}




	@Override
	public void onRowMoved(int fromPosition, int toPosition) {
		// Adjacent swaps shift the dragged item one step at a time, which matches a single
		// notifyItemMoved. From 1 to 4, A B C D E becomes A C D E B.
		if (fromPosition < toPosition) {
			for (int i = fromPosition; i < toPosition; i++) {
				Collections.swap(values, i, i + 1);
			}
		} else {
			for (int i = fromPosition; i > toPosition; i--) {
				Collections.swap(values, i, i - 1);
			}
		}
		notifyItemMoved(fromPosition, toPosition);
	}

	@Override
	public void onRowSelected(ViewHolder myViewHolder) {
		// The activity doubles as the Context for resolving the highlight color.
		myViewHolder.layout.setBackgroundColor(ContextCompat.getColor(objElockSimActivity, R.color.selectedItemDark));

	}

	@Override
	public void onRowClear(ViewHolder myViewHolder) {
		// Restores the default white background after a drag ends.
		myViewHolder.layout.setBackgroundColor(Color.WHITE);

	}

	/**
	 * Sorts in place by ascending orderId without notifying the adapter, so callers must refresh
	 * the view.
	 */
	public void sort(){
		Collections.sort(values, new Comparator<WayPointElockPojo>() {
			@Override
			public int compare(WayPointElockPojo wayPointElockPojo, WayPointElockPojo t1) {
				if(wayPointElockPojo.getOrderId()<t1.getOrderId()){
					return -1;
				}else if(wayPointElockPojo.getOrderId()>t1.getOrderId()){
					return 1;
				}
				return 0;
			}
		});
	}


}
