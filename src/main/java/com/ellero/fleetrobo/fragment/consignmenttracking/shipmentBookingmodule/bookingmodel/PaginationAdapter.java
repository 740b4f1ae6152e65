/*
 * Holds the booking rows in a list and turns each position into either a booking row or a progress
 * row. The list screen appends pages with addAll and brackets each page load with addLoadingFooter
 * and removeLoadingFooter. getItemViewType treats the last entry as the footer only while the flag
 * is set, so the flag and the placeholder entry must be added and removed together.
 */
package com.ellero.fleetrobo.fragment.consignmenttracking.shipmentBookingmodule.bookingmodel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellero.fleetrobo.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Adapter for the booking list. While isLoadingAdded is true, the last row is a progress footer
 * instead of a booking.
 */
public class PaginationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 1;
    private static final int LOADING = 0;
    private List<PostItem> bookingslist;
    private Context context;
    private boolean isLoadingAdded = false;

    public PaginationAdapter(Context context) {
        this.context = context;
        bookingslist = new LinkedList<>();
    }

    public void clearApplications() {
        // The size is read once because each removal shrinks the list. Removing index 0 that many
        // times empties it, and a single range notice tells the view. An empty list sends no
        // notice.
        int size = this.bookingslist.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.bookingslist.remove(0);
            }

            this.notifyItemRangeRemoved(0, size);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View viewItem = inflater.inflate(R.layout.shipmentbooking_row, parent, false);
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fetched for every position, including the footer, whose placeholder has only null
        // strings; the loading branch does not read it.
        PostItem postitem = bookingslist.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                BaseHolder baseHolder = (BaseHolder) holder;
                baseHolder.shipmentno.setText(postitem.getShipmentno());
                baseHolder.shipmenttype.setText(postitem.getShipmenttype());
                baseHolder.customername.setText(postitem.getCustomername());
                baseHolder.source.setText(postitem.getSource());
                baseHolder.drop.setText(postitem.getDrop());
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
        // Example: ten bookings plus a footer give a size of 11, so position 10 is LOADING and
        // positions 0 to 9 are ITEM.
        return (position == bookingslist.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The placeholder becomes the last entry, which is the position getItemViewType checks.
        add(new PostItem());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Removes whatever entry is last, so it is meant to be called only while a footer is
        // present; on an empty list nothing is removed.
        int position = bookingslist.size() - 1;
        if (position >= 0) {
            bookingslist.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void add(PostItem r) {
        bookingslist.add(r);
        // After the add, the new entry's index is the size minus one.
        notifyItemInserted(bookingslist.size() - 1);
    }

    public void addAll(List<PostItem> postItemList) {
        // Each item sends its own insert notice through add.
        for (PostItem result : postItemList) {
            add(result);
        }
    }

    public PostItem getItem(int position) {
        return bookingslist.get(position);
    }

    public class BaseHolder extends RecyclerView.ViewHolder {
        private TextView shipmentno,shipmenttype,customername,source,drop;

        public BaseHolder(View itemView) {
            super(itemView);
            shipmentno = itemView.findViewById(R.id.shipmentno);
            shipmenttype = itemView.findViewById(R.id.shipmenttype);
            customername = itemView.findViewById(R.id.customername);
            source = itemView.findViewById(R.id.source);
            drop = itemView.findViewById(R.id.drop);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.loadmore_progress);
        }
    }
}
