/*
 * Backs a recycler view of e-lock devices, with room for an extra loading row at the end for paged
 * loading. addLoadingFooter appends a blank device and sets a flag, so getItemViewType reports the
 * last position as LOADING. For that row onCreateViewHolder inflates a progress layout and
 * onBindViewHolder skips it. removeLoadingFooter clears the flag and drops that last element.
 * Device rows show the device's numbers, company, status, battery, last update time and name, and
 * a tap on the map area opens the device's coordinates in Google Maps.
 */
package com.ellero.fleetrobo.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.pojo.ElockDeviceMasterListPojo;

import java.util.ArrayList;

public class ElockDeviceMasterAdapter extends RecyclerView.Adapter<ElockDeviceMasterAdapter.ViewHolder> {
    private ArrayList<ElockDeviceMasterListPojo> DeviceArrayList;
    Context context;
    /**
     * True between addLoadingFooter and removeLoadingFooter; while it is set, the list's last
     * element is the footer placeholder, not a real device.
     */
    private boolean isLoadingAdded = false;

    public ElockDeviceMasterAdapter(ArrayList<ElockDeviceMasterListPojo> myDataset, Context context) {
        DeviceArrayList = myDataset;
        this.context = context;
    }

    /**
     * Swaps the backing list without any notify call, so nothing is redrawn until the recycler
     * view is told the data changed.
     */
    public void setDeviceList(ArrayList<ElockDeviceMasterListPojo> DeviceArrayList) {
        this.DeviceArrayList = DeviceArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast on return works for both kinds because LoadingViewHolder extends ViewHolder.
        // The device fields of a loading holder are looked up in the progress layout, but binding
        // never touches them.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.elock_device_master_list, parent, false);
                viewHolder = new ViewHolder(view);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingViewHolder(v2);
                break;
        }
        return (ViewHolder) viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The loading footer has no device fields to fill.
        if (holder instanceof LoadingViewHolder)
            return;
        // Every other bound row is filled as a device row from the element at this position.
        holder.DeviceNo.setText(DeviceArrayList.get(position).getDeviceNo());
        Log.e("Brindle345", DeviceArrayList.get(position).getDeviceName());


        String lastUpdatedDateTime = DeviceArrayList.get(position).getLastUpdatedDateTime();

        holder.simNo.setText(DeviceArrayList.get(position).getSimNo());
        holder.companyName.setText(DeviceArrayList.get(position).getCompanyName());
        holder.status.setText(DeviceArrayList.get(position).getStatus());
        holder.imieNo.setText(DeviceArrayList.get(position).getIMEINo());
        // An empty last-update time is shown as NA; the value is dereferenced here, so each device
        // must carry a non-null string.
        if (lastUpdatedDateTime.equalsIgnoreCase("") || lastUpdatedDateTime.isEmpty())
            holder.dateandTime.setText("NA");
         else
            holder.dateandTime.setText(DeviceArrayList.get(position).getLastUpdatedDateTime());
        // The battery text is set either way. The icon is hidden only when the value is NA,
        // ignoring case, and it is made visible again otherwise so a recycled row does not keep an
        // earlier row's hidden icon.
        if (DeviceArrayList.get(position).getBatteryPercentage().equalsIgnoreCase("NA")) {
            holder.batteryPercentage.setText(DeviceArrayList.get(position).getBatteryPercentage());
            holder.bettery_Percentage.setVisibility(View.GONE);
        } else {
            holder.batteryPercentage.setText(DeviceArrayList.get(position).getBatteryPercentage());
            holder.bettery_Percentage.setVisibility(View.VISIBLE);
        }
        holder.DeviceName.setText(DeviceArrayList.get(position).getDeviceName());
        holder.openMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coordinates are read at tap time using the captured position, so they come from
                // whatever element sits at that index when the user taps. If either value is
                // empty, a toast is shown instead of a map.
                String latitude = DeviceArrayList.get(position).getLat();
                String longitude = DeviceArrayList.get(position).getLon();
                if (latitude.equalsIgnoreCase("") || latitude.isEmpty()) {
                    Toast.makeText(context, "Lat Long Not Added", Toast.LENGTH_SHORT).show();

                } else {
                    if (longitude.equalsIgnoreCase("") || longitude.isEmpty()) {
                        Toast.makeText(context, "Lat Long Not Added", Toast.LENGTH_SHORT).show();
                    } else {
                        // Constructs a new URI from a string
                        String shareBody = "http://maps.google.com/maps?q=loc:" + latitude + "," + longitude
                                + " (Your Location)";
                        Intent sharingIntent = new Intent(Intent.ACTION_VIEW);
                        sharingIntent.setData(Uri.parse(shareBody));
                        // The intent is pinned to the Google Maps activity by class name, so
                        // startActivity only finds a target when that app is installed.
                        sharingIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                        context.startActivity(sharingIntent);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (DeviceArrayList != null)
            return DeviceArrayList.size();
        else
            return 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView DeviceNo;
        TextView simNo;
        TextView companyName;
        TextView status;
        TextView batteryPercentage;
        TextView imieNo;
        TextView dateandTime;
        TextView DeviceName;
        ImageView bettery_Percentage;
        LinearLayout openMap;

        public ViewHolder(View itemView) {
            super(itemView);
            DeviceNo = (TextView) itemView.findViewById(R.id.deviceNo);
            simNo = (TextView) itemView.findViewById(R.id.simNo);
            companyName = (TextView) itemView.findViewById(R.id.companyName);
            status = (TextView) itemView.findViewById(R.id.status);
            batteryPercentage = (TextView) itemView.findViewById(R.id.batteryPercentage);
            imieNo = (TextView) itemView.findViewById(R.id.imieNo);
            dateandTime = (TextView) itemView.findViewById(R.id.dateandTime);
            bettery_Percentage = (ImageView) itemView.findViewById(R.id.bettery_Percentage);
            DeviceName = (TextView) itemView.findViewById(R.id.DeviceName);
            openMap = (LinearLayout) itemView.findViewById(R.id.openMap);
        }
    }

    public class LoadingViewHolder extends ViewHolder {
        private ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.loadmore_progress);
        }
    }

    private static final int LOADING = 0;
    private static final int ITEM = 1;

    @Override
    public int getItemViewType(int position) {
        // For example, with 20 elements and the flag set, position 19 is LOADING and positions 0
        // to 18 are ITEM; with the flag cleared, every position is ITEM.
        return (position == DeviceArrayList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The blank element takes the footer slot so the item count includes the progress row; add
        // notifies the insertion at the end.
        add(new ElockDeviceMasterListPojo());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
        // Expects a non-empty list whose last element is the footer placeholder; whatever sits
        // last is removed.
        int position = DeviceArrayList.size() - 1;
        ElockDeviceMasterListPojo item = getItem(position);
        if (item != null) {
            DeviceArrayList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public ElockDeviceMasterListPojo getItem(int position) {
        return DeviceArrayList.get(position);
    }

    public void add(ElockDeviceMasterListPojo r) {
        DeviceArrayList.add(r);
        notifyItemInserted(DeviceArrayList.size() - 1);
    }

    /**
     * Each element is inserted and notified one at a time through add. While the footer flag is
     * set, new items land after the placeholder and the last of them would be treated as LOADING,
     * so the footer needs removing first.
     */
    public void addAll(ArrayList<ElockDeviceMasterListPojo> postItems) {
        for (ElockDeviceMasterListPojo result : postItems) {
            add(result);
        }
    }
}
