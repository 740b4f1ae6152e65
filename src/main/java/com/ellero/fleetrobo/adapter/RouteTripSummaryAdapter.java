/*
 * Fills a ListView with route trip summaries, one row per record with its serial number, route
 * name, and running, idle, standing and geofence times. getView inflates a fresh row on each call
 * and fills it inside a try block. If binding throws, the exception is printed and the row is
 * still returned with its layout's own text.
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
import com.ellero.fleetrobo.pojo.RouteTripSummaryPojo;

import java.util.ArrayList;

public class RouteTripSummaryAdapter extends BaseAdapter {
    Context context;
    ArrayList<RouteTripSummaryPojo> routeTripSummaryPojoArrayList;

    public RouteTripSummaryAdapter(Context context, ArrayList<RouteTripSummaryPojo> routeTripSummaryPojoArrayList) {
        this.context = context;
        this.routeTripSummaryPojoArrayList = routeTripSummaryPojoArrayList;
    }
    /**
     * The row count follows the list size, so changes to the shared list show after the list view
     * is notified.
     */
    public int getCount() {
        return routeTripSummaryPojoArrayList.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The passed-in view is not reused, so each row starts from the layout's default
        // background and text.
        View rowView = inflater.inflate(R.layout.routtripsummary_items, parent, false);
        try {
            final RouteTripSummaryPojo Pojo=routeTripSummaryPojoArrayList.get(position);

            LinearLayout ll_root=(LinearLayout)rowView.findViewById(R.id.ll_root);
            TextView s_no=(TextView)rowView.findViewById(R.id.s_no);
            TextView RouteName=(TextView)rowView.findViewById(R.id.RouteName);
            TextView RunningTime=(TextView)rowView.findViewById(R.id.RunningTime);
            TextView IdleTime=(TextView)rowView.findViewById(R.id.IdleTime);
            TextView StandingTime=(TextView)rowView.findViewById(R.id.StandingTime);
            TextView TimeInGeofenceStarting=(TextView)rowView.findViewById(R.id.TimeInGeofenceStarting);
            TextView TimeInGeofenceOutside=(TextView)rowView.findViewById(R.id.TimeInGeofenceOutside);


            // Even positions (0, 2, 4…) get light yellow. Odd rows keep the layout default, which
            // holds because every row is newly inflated.
            if(position%2==0)
            {
                ll_root.setBackgroundColor(context.getResources().getColor(R.color.colorlightyellow));
            }
            // The numbers are added before the string is joined, so position 0 shows "1" and
            // position 9 shows "10".
            s_no.setText(position+1+"");
            RouteName.setText(Pojo.getRoute_Name());
            RunningTime.setText(Pojo.getRunning_Time());
            IdleTime.setText(Pojo.getIdle_Time());
            StandingTime.setText(Pojo.getStanding_Time());
            TimeInGeofenceOutside.setText(Pojo.getTime_In_Geofence_Outside());
            TimeInGeofenceStarting.setText(Pojo.getTime_In_Geofence_Starting());
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return rowView;
    }
}
