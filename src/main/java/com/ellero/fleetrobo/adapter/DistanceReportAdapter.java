/*
 * Shows distance report records as list rows. For each position, getView inflates a new row and
 * fills it with registration number, last and start locations, start and end date-times, and
 * distance travelled, plus a one-based serial number. Even positions get a light yellow
 * background.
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
import com.ellero.fleetrobo.pojo.DistanceReportPojo;

import java.util.ArrayList;

public class DistanceReportAdapter extends BaseAdapter {

    Context context;
    /**
     * The adapter reads the caller's list directly rather than a copy, so the row count and rows
     * follow its current contents.
     */
    ArrayList<DistanceReportPojo> geofenceReportPojoArrayList;

    public DistanceReportAdapter(Context context,ArrayList<DistanceReportPojo> geofenceReportPojoArrayList) {
        this.geofenceReportPojoArrayList = geofenceReportPojoArrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // An empty list gives zero rows, so getView is not called at all.
        return geofenceReportPojoArrayList.size();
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
        // Inflating against the parent without attaching lets the row root's layout attributes
        // take effect, while the list view adds the row itself.
        View rowView = inflater.inflate(R.layout.distancereport_detailitem, parent, false);

        // This getView has no try block, so an exception from reading the record or filling a view
        // goes straight to the list view.
        DistanceReportPojo pojo = geofenceReportPojoArrayList.get(position);

        LinearLayout ll_root = (LinearLayout) rowView.findViewById(R.id.ll_root);
        TextView snoTxtView =      (TextView)rowView.findViewById(R.id.tv_s_no);
        TextView registrationNo =      (TextView)rowView.findViewById(R.id.tv_reg_no);
        TextView tv_lastLocation =      (TextView)rowView.findViewById(R.id.tv_lastLocation);
        TextView tv_startLocation =      (TextView)rowView.findViewById(R.id.tv_startLocation);
        TextView tv_startDateTime =      (TextView)rowView.findViewById(R.id.tv_startDateTime);
        TextView tv_endDateTime =      (TextView)rowView.findViewById(R.id.tv_endDateTime);
        TextView tv_distanceTravelled =      (TextView)rowView.findViewById(R.id.tv_distanceTravelled);

        // Even positions (0, 2, …) are shaded and odd ones keep the layout default, so the first
        // row is always shaded.
        if(position%2 == 0){
            ll_root.setBackgroundColor(context.getResources().getColor(R.color.colorlightyellow));
        }

        // The serial number is position plus one, so position 9 shows "10".
        snoTxtView.setText((position + 1)+"");
        registrationNo.setText(pojo.getRegNo());
        tv_lastLocation.setText(pojo.getlastLocation());
        tv_startLocation.setText(pojo.getstartLocation());
        tv_startDateTime.setText(pojo.getstartDateTime());
        tv_endDateTime.setText(pojo.getendDateTime());
        tv_distanceTravelled.setText(pojo.getdistanceTravelled());

        return rowView;
    }
}
