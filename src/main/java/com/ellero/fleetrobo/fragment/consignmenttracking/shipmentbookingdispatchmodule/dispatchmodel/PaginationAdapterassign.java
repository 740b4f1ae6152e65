/*
 * Feeds a RecyclerView with PostItemassign rows plus an optional progress footer for paged
 * loading. Callers append data with add or addAll, and each insertion is notified one at a time.
 * addLoadingFooter appends an empty placeholder item and sets isLoadingAdded, so getItemViewType
 * reports LOADING for the last position. removeLoadingFooter clears the flag and drops that last
 * entry. Each item row shows three text fields and a checkbox. Checkbox clicks are throttled and
 * forwarded to the CallBack with the row position.
 */
package com.ellero.fleetrobo.fragment.consignmenttracking.shipmentbookingdispatchmodule.dispatchmodel;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellero.fleetrobo.R;

import java.util.LinkedList;
import java.util.List;

public class PaginationAdapterassign extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; LOADING marks the footer row.
     */
    private static final int ITEM = 1;
    private static final int LOADING = 0;
    private List<PostItemassign> bookingslist;
    private Context context;
    /**
     * True while the placeholder footer is the last list entry; only addLoadingFooter and
     * removeLoadingFooter change it.
     */
    private boolean isLoadingAdded = false;
   private CallBack mCallBack;

    /**
     * Time of the last accepted checkbox click, from SystemClock.elapsedRealtime; one value shared
     * by every row, so a click on any row blocks clicks on all rows for 1500 ms.
     */
    long lastClickTime = 0;


    public PaginationAdapterassign(Context context,CallBack callBack) {
        this.context = context;
        bookingslist = new LinkedList<>();
        this.mCallBack=callBack;
    }

    /**
     * Removes entries by taking index 0 once per original entry, then sends one range
     * notification; for 3 items that is three removals and notifyItemRangeRemoved(0, 3). An empty
     * list sends nothing.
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
     * Swaps in the given list object itself and sends no change notification; a null list makes
     * getItemCount report 0.
     */
    public void setBookingList(List<PostItemassign> bookings) {
        this.bookingslist = bookings;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View viewItem = inflater.inflate(R.layout.lv_shipmentrow, parent, false);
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
        // The item is fetched before the view type is checked, so the footer placeholder is read
        // here too.
        final PostItemassign postitem = bookingslist.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                final BaseHolder baseHolder = (BaseHolder) holder;
                baseHolder.shipmentno.setText(postitem.getShipmentno());
                baseHolder.customername.setText(postitem.getCustomername());
                baseHolder.meterials.setText(postitem.getMeterials());
                baseHolder.checkBox.setChecked(postitem.isFlag());

                baseHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // Drops a click within 1500 ms of the last accepted one; with an accepted
                        // click at 10000 ms, one at 11000 ms is ignored and one at 11600 ms
                        // passes.
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1500){
                            return;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();
                        // position is the value captured when this row was bound, not re-read at
                        // click time.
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
        // Only the last position can be the footer, and only while isLoadingAdded is set; with 5
        // entries and a footer, position 4 is LOADING and 0 to 3 are ITEM.
        return (position == bookingslist.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /*
       Helpers
       _________________________________________________________________________________________________
    */
    public void addLoadingFooter() {
        // The flag is set before the add, so when the insertion is notified the new last position
        // already reports LOADING.
        isLoadingAdded = true;
        add(new PostItemassign());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Treats whatever entry is last as the footer to remove.
        int position = bookingslist.size() - 1;
        PostItemassign item = getItem(position);

        if (item != null) {
            bookingslist.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void add(PostItemassign r) {
        bookingslist.add(r);
        // Notifies the index just appended; the fourth entry added is notified as position 3.
        notifyItemInserted(bookingslist.size() - 1);
    }

    /**
     * Each item goes through add, so n items produce n separate insertion notifications.
     */
    public void addAll(List<PostItemassign> postItemList) {
        for (PostItemassign result : postItemList) {
            add(result);
        }
    }

    public PostItemassign getItem(int position) {
        return bookingslist.get(position);
    }


    public class BaseHolder extends RecyclerView.ViewHolder {
        private TextView shipmentno,customername,meterials;
        private CheckBox checkBox;


        public BaseHolder(View itemView) {

            super(itemView);
            shipmentno = itemView.findViewById(R.id.shipmentno);
            customername = itemView.findViewById(R.id.customername);
            meterials = itemView.findViewById(R.id.meterials);
            checkBox=itemView.findViewById(R.id.checkBox);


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
     * Implemented by the host screen; receives the clicked checkbox view and the row position.
     */
    public interface CallBack{
        void deleteshipment(View view, int position);
    }
}
