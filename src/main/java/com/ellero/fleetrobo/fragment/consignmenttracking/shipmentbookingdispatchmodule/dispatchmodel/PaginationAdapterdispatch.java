/*
 * Feeds a RecyclerView with PostItemdispatch rows plus an optional progress footer for paged
 * loading. add and addAll append items and notify each insertion. addLoadingFooter appends an
 * empty placeholder and sets isLoadingAdded, so getItemViewType reports LOADING for the last
 * position. removeLoadingFooter clears the flag and drops that entry. Each item row shows vehicle,
 * challan and count text. Its flag picks between an assign control and view/delete controls.
 * Assign and view start an activity with the item's customer JSON as a string extra, and delete
 * clicks are throttled and sent to the CallBack.
 */
package com.ellero.fleetrobo.fragment.consignmenttracking.shipmentbookingdispatchmodule.dispatchmodel;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.fragment.consignmenttracking.shipmentbookingdispatchmodule.shipmentassign;
import com.ellero.fleetrobo.fragment.consignmenttracking.shipmentbookingdispatchmodule.shipmentdetails;

import java.util.LinkedList;
import java.util.List;

public class PaginationAdapterdispatch extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder; LOADING
     * marks the footer row.
     */
    private static final int ITEM = 1;
    private static final int LOADING = 0;
    private List<PostItemdispatch> bookingslist;
    private Context context;
    /**
     * True while the placeholder footer is the last list entry; changed only by addLoadingFooter
     * and removeLoadingFooter.
     */
    private boolean isLoadingAdded = false;
   private CallBack mCallBack;

    /**
     * Time of the last accepted delete click from SystemClock.elapsedRealtime; shared by every
     * row, so one delete blocks deletes on all rows for 1500 ms.
     */
    long lastClickTime = 0;

    public PaginationAdapterdispatch(Context context, CallBack callBack) {
        this.context = context;
        bookingslist = new LinkedList<>();
        this.mCallBack=callBack;
    }

    /**
     * Removes entries from index 0 once per original entry, then sends one range notification; for
     * 4 items, notifyItemRangeRemoved(0, 4). An empty list sends nothing.
     */
    public void clearApplications() {
        int size = this.bookingslist.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.bookingslist.remove(0);
            }

            this.notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Stores the given list object itself with no change notification; a null list makes
     * getItemCount return 0.
     */
    public void setBookingList(List<PostItemdispatch> bookings) {
        this.bookingslist = bookings;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View viewItem = inflater.inflate(R.layout.shipmentdispatch_row, parent, false);
                viewHolder = new BaseHolder(viewItem);
                break;
            case LOADING:
                View viewLoading = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingViewHolder(viewLoading);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Fetched before the type check, so the footer placeholder is read here as well.
        final PostItemdispatch postitem = bookingslist.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                final BaseHolder baseHolder = (BaseHolder) holder;
                baseHolder.vehicleno.setText(postitem.getVehicleno());
                baseHolder.challanno.setText(postitem.getChallanno());
                baseHolder.shipmentcount.setText(postitem.getShipmentcount());

                // Item rows need a non-null flag for this call; only the exact string "Assigned"
                // shows view and delete, and any other value shows assign.
                if (postitem.getFlag().equals("Assigned")) {
                    // All four visibilities are set in both branches because holders are recycled;
                    // setting only some would leave controls from the row last shown in this
                    // holder.
                    baseHolder.assign_obj.setVisibility(View.GONE);
                    baseHolder.view_obj.setVisibility(View.VISIBLE);
                    baseHolder.delete_obj.setVisibility(View.VISIBLE);
                    baseHolder.delete_layout.setVisibility(View.VISIBLE);

                } else {
                    baseHolder.assign_obj.setVisibility(View.VISIBLE);
                    baseHolder.view_obj.setVisibility(View.GONE);
                    baseHolder.delete_obj.setVisibility(View.GONE);
                    baseHolder.delete_layout.setVisibility(View.GONE);
                }

                baseHolder.assign_obj.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The customer JSON is passed as its toString text under the key
                        // "editcutomerdata"; the same key is used for the details screen below.
                        Intent intent = new Intent(context, shipmentassign.class);
                        intent.putExtra("editcutomerdata", postitem.getCustomerdata().toString());
                        context.startActivity(intent);
                    }
                });
                baseHolder.view_obj.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, shipmentdetails.class);
                        intent.putExtra("editcutomerdata", postitem.getCustomerdata().toString());
                        context.startActivity(intent);
                    }
                });


                baseHolder.delete_obj.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // Ignores a delete within 1500 ms of the last accepted one; with an
                        // accepted click at 20000 ms, one at 21000 ms is dropped and one at 21500
                        // ms passes.
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1500){
                            return;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();

                        // position is the value captured at bind time, not looked up when the
                        // click happens.
                        mCallBack.deleteshipment(view, position);
                    }
                });

                break;
            case LOADING:
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return bookingslist == null ? 0 : bookingslist.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer, and only while isLoadingAdded is set; with 6
        // entries and a footer, position 5 is LOADING.
        return (position == bookingslist.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /*
       Helpers
       _________________________________________________________________________________________________
    */
    public void addLoadingFooter() {
        // The flag is set before the add, so the notified new last position already reports
        // LOADING.
        isLoadingAdded = true;
        add(new PostItemdispatch());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Treats whatever entry is last as the footer to remove.
        int position = bookingslist.size() - 1;
        PostItemdispatch item = getItem(position);

        if (item != null) {
            bookingslist.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void add(PostItemdispatch r) {
        bookingslist.add(r);
        // Notifies the index just appended; after the add the list size minus one is that entry's
        // position.
        notifyItemInserted(bookingslist.size() - 1);
    }

    /**
     * Each item goes through add, so n items produce n insertion notifications.
     */
    public void addAll(List<PostItemdispatch> postItemList) {
        for (PostItemdispatch result : postItemList) {
            add(result);
        }
    }

    public PostItemdispatch getItem(int position) {
        return bookingslist.get(position);
    }


    public class BaseHolder extends RecyclerView.ViewHolder {
        private TextView vehicleno,challanno,shipmentcount;
        LinearLayout assign_obj,view_obj;

        ImageButton delete_obj;
        LinearLayout delete_layout;

        public BaseHolder(View itemView) {

            super(itemView);
            vehicleno = itemView.findViewById(R.id.vehicleno);
            challanno = itemView.findViewById(R.id.challanno);
            shipmentcount = itemView.findViewById(R.id.shipmentcount);

            assign_obj = itemView.findViewById(R.id.assign_obj);
            view_obj = itemView.findViewById(R.id.view_obj);

            delete_obj = itemView.findViewById(R.id.delete_obj);
            delete_layout = itemView.findViewById(R.id.delete_layout);

            // The holder is stored as the delete button's tag, so the view passed to the CallBack
            // can be used to get back to this holder.
            delete_obj.setTag(this);

        }


    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.loadmore_progress);
        }
    }

    /**
     * Implemented by the host screen; receives the delete button view and the row position.
     */
    public interface CallBack{
        void deleteshipment(View view, int position);
    }

}
