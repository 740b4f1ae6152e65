/*
 * Shows allocation detail records as list rows. The size of the list sets the row count. For each
 * position, getView inflates a new row and copies that record's product type, chamber number, and
 * max, min and current temperatures into its text views, with a one-based serial number in front.
 */
package com.ellero.fleetrobo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.pojo.ClientWiseVehicleAllocationDetailPojo;

import java.util.ArrayList;

public class ClientWiseVehicleAllocationDetailAdapter extends BaseAdapter {

    /**
     * The adapter reads the caller's list directly rather than a copy, so the list view sees
     * changes to it the next time it asks for the count or a row.
     */
    ArrayList<ClientWiseVehicleAllocationDetailPojo> ctmsPlannedTripPojoList;
    Context context;

    public ClientWiseVehicleAllocationDetailAdapter(Context context, ArrayList<ClientWiseVehicleAllocationDetailPojo> ctmsPlannedTripPojoList) {
        this.context = context;
        this.ctmsPlannedTripPojoList = ctmsPlannedTripPojoList;
    }

    @Override
    public int getCount() {
        // The list view asks for rows at positions zero up to this count minus one, so an empty
        // list produces no rows.
        return ctmsPlannedTripPojoList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing the parent with attachToRoot false resolves the row root's layout attributes
        // against the list without attaching the row, because the list view adds the returned row
        // itself.
        View rowView = inflater.inflate(R.layout.client_wise_vehicle_allocation_detail_items, parent, false);
        LinearLayout ll_root = (LinearLayout) rowView.findViewById(R.id.ll_root);

        TextView snoTxtView = (TextView) rowView.findViewById(R.id.s_no);
        TextView productType = (TextView) rowView.findViewById(R.id.product_type);
        TextView chamberNo = (TextView) rowView.findViewById(R.id.chamber_no);
        TextView maxTemp = (TextView) rowView.findViewById(R.id.max_temp);
        TextView minTemp = (TextView) rowView.findViewById(R.id.min_temp);
        TextView currentTemp = (TextView) rowView.findViewById(R.id.current_temp);

        ClientWiseVehicleAllocationDetailPojo pojo = ctmsPlannedTripPojoList.get(position);

        // Serial numbers are position plus one, so position 0 shows "1" and position 4 shows "5".
        snoTxtView.setText((position + 1) + "");
        productType.setText(pojo.getProductType());
        chamberNo.setText(pojo.getChamberNo());
        maxTemp.setText(pojo.getMaxTemp());
        minTemp.setText(pojo.getMinTemp());
        currentTemp.setText(pojo.getCurrentTemp());

        return rowView;
    }
}
