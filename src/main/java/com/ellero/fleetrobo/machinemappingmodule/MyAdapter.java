/*
 * Shows an editable list of waypoints for MachineSimActivity, where the user can drag rows to
 * reorder them and tap an icon to delete one. The list reference comes from the constructor or
 * refresh, and refreshAll hands back that same reference. add, remove, removeItem, onRowMoved and
 * sort change it in place. Dragging reaches onRowMoved, onRowSelected and onRowClear through
 * ItemMoveCallback, which shade the dragged row and then reset it to white. A delete tap removes
 * the point and reports it to the activity through setSelectedData.
 */
package com.ellero.fleetrobo.machinemappingmodule;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.pojo.WayPointListDataPojo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> implements ItemMoveCallback.ItemTouchHelperContract {

    private ArrayList<WayPointListDataPojo> values;
    /**
     * The activity is the Context for the color lookup and also receives each delete through
     * setSelectedData.
     */
    MachineSimActivity objMachineSimActivity;

   /**
    * Notifies only the inserted row so that RecyclerView can animate it; position must lie from 0
    * to the list size, or ArrayList throws.
    */
   public void add(int position, WayPointListDataPojo item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * The index must lie from 0 to size minus 1; only that row is notified.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }public void removeItem(WayPointListDataPojo item) {
        // Removes the first element equal to item by the element type's equals; if none matches,
        // the list stays the same but every row is still redrawn.
        values.remove(item);
        notifyDataSetChanged();
    }

    public MyAdapter(ArrayList<WayPointListDataPojo> values, MachineSimActivity objmachineSimActivity) {
        this.values = values;
        this.objMachineSimActivity = objmachineSimActivity;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View layout;
        public TextView orderId;
        public TextView wayId;
        public TextView wayName;
        public TextView wayLocation;
        public TextView wayLat;
        public TextView wayLong;
        public ImageView wayDelete;

        public ViewHolder(View v) {
            super(v);
            // Keeps the whole row view so that onRowSelected and onRowClear can recolor its
            // background.
            layout = v;
            orderId = (TextView) v.findViewById(R.id.orderId);
            wayId = (TextView) v.findViewById(R.id.wayID);
            wayName = (TextView) v.findViewById(R.id.wayName);
            wayLocation = (TextView) v.findViewById(R.id.wayLocation);
            wayLat = (TextView) v.findViewById(R.id.wayLat);
            wayLong = (TextView) v.findViewById(R.id.wayLong);
            wayDelete = (ImageView) v.findViewById(R.id.wayDelete);



        }
    }

    @Override
    public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.waypointrecycler_listitem, parent, false);
        MyAdapter.ViewHolder vh = new MyAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final MyAdapter.ViewHolder holder, final int position) {
        final WayPointListDataPojo obj =values.get(position);
        // orderId is numeric, as the comparisons in sort show, so "" turns it into text; passed
        // alone it would go to setText(int) and be read as a resource id.
        holder.orderId.setText(obj.getOrderId()+"");
        holder.wayId.setText(obj.getWayPointsId());
        holder.wayName.setText(obj.getWaypointName());
        holder.wayLocation.setText(obj.getWaypointLocation());
        holder.wayLat.setText(obj.getLat());
        holder.wayLong.setText(obj.getLong());
        holder.wayDelete.setImageResource(R.drawable.action_delete);
        holder.wayDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the point first, then passes the activity its position before removal
                // plus the removed point's id and location.
                final int currentPosition = values.indexOf(obj);
                removeItem(obj);
                // indexOf gives -1 if obj was already gone from the list, and that value is passed
                // on as the position.
                objMachineSimActivity.setSelectedData(currentPosition,obj.getWayPointsId(),obj.getWaypointLocation());
                notifyDataSetChanged();

            }
        });
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
    public void refresh(ArrayList<WayPointListDataPojo> WayPointsArray){
        // Adopts the caller's list by reference, so later edits here change that same list.
        values = WayPointsArray;
        notifyDataSetChanged();
    }

    public ArrayList<WayPointListDataPojo> refreshAll(){
        // Returns the live list rather than a copy, so the caller sees the order left by drags and
        // deletions.
        return values;

    }


    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        // Moves the item by one adjacent swap per step, so each row in between shifts by one; from
        // 1 to 3 on [a, b, c, d], swapping (1,2) and then (2,3) gives [a, c, d, b].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(values, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(values, i, i - 1);
            }
        }
        // Matches the single-item move just made, so only that row animates instead of the whole
        // list redrawing.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onRowSelected(MyAdapter.ViewHolder myViewHolder) {

        // The color of the row picked up for dragging, read from resources with the activity as
        // Context.
        myViewHolder.layout.setBackgroundColor(ContextCompat.getColor(objMachineSimActivity, R.color.selectedItemDark));

    }

    @Override
    public void onRowClear(MyAdapter.ViewHolder myViewHolder) {
        // Once the drag ends, the row goes back to plain white.
        myViewHolder.layout.setBackgroundColor(Color.WHITE);
    }
    /**
     * Sorts values by ascending orderId in place; Collections.sort is stable, so equal ids keep
     * their current order, and no notify call follows, so the rows show the new order only after a
     * later notify or refresh.
     */
    public  void sort(){
        Collections.sort(values, new Comparator<WayPointListDataPojo>() {
            @Override
            public int compare(WayPointListDataPojo o1, WayPointListDataPojo o2) {

                // Explicit comparisons return -1, 1 or 0 and cannot overflow the way subtracting
                // the ids could.
                if(o1.getOrderId() < o2.getOrderId())
                {
                    return -1;
                }else if(o1.getOrderId() > o2.getOrderId())
                    return 1;
                return 0;
            }
        });


    }
}
