/*
 * Feeds a list view with one row per client-wise vehicle allocation. Each row shows trip, vehicle,
 * client, dates, route type, estimated and actual times, geofences, statuses, alert, temperature,
 * creation time, manual-update flag and crew, plus view and delete buttons. getCount reports the
 * list size, and getView inflates a new row, binds the record's strings and wires the buttons. The
 * view button adds a detail fragment, keyed by the trip's primary id, over the activity's main
 * content container. The constructor's context must be an Activity, because that handler casts it
 * to one.
 */
package com.ellero.fleetrobo.adapter;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.fragment.ClientWiseVehicleAllocationDetailFragment;
import com.ellero.fleetrobo.pojo.ClientWiseVehicleAllocationPojo;

import java.util.ArrayList;

public class ClientWiseVehicleAllocationAdapter extends BaseAdapter {

    Context context;
    /**
     * Allocation records in list order, kept by reference; each row's button handler captures the
     * element at its position when the row is built.
     */
    ArrayList<ClientWiseVehicleAllocationPojo> ctmsPlannedTripPojoList;

    /* constructor of the class*/
    public ClientWiseVehicleAllocationAdapter(Context context, ArrayList<ClientWiseVehicleAllocationPojo> ctmsPlannedTripPojoList) {
        this.context = context;
        this.ctmsPlannedTripPojoList = ctmsPlannedTripPojoList;
    }
/*return the length of array ctmsPlannedTripPojoList*/
    @Override
    public int getCount() {

        return ctmsPlannedTripPojoList.size();
    }

    /**
     * Returns null for every position, and getItemId returns 0, so callers cannot get a record or
     * a stable id from the adapter.
     */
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
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder = null;
        // A new row is inflated on every call and convertView is ignored, so the listeners and
        // background colour below are always applied to a clean view.
        View itemView = mInflater.inflate(R.layout.client_wise_vehicle_allocation_list_items, parent, false);
        holder = new ViewHolder();

        holder.ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);

        holder.sno_tv = (TextView) itemView.findViewById(R.id.s_no);

        holder.trip_no_tv = (TextView) itemView.findViewById(R.id.trip_no);
        holder.registration_no_tv = (TextView) itemView.findViewById(R.id.registration_no);
        holder.client_name_tv = (TextView) itemView.findViewById(R.id.client_name);
        holder.travel_date_tv = (TextView) itemView.findViewById(R.id.travel_date);
        holder.route_type_tv = (TextView) itemView.findViewById(R.id.route_type);
        holder.etd_tv = (TextView) itemView.findViewById(R.id.etd);
        holder.atd_tv = (TextView) itemView.findViewById(R.id.atd);
        holder.ata_tv = (TextView) itemView.findViewById(R.id.ata);
        holder.start_geofence_tv = (TextView) itemView.findViewById(R.id.start_geofence);
        holder.end_geofence_tv = (TextView) itemView.findViewById(R.id.end_geofence);
        holder.trip_status_tv = (TextView) itemView.findViewById(R.id.trip_status);
        holder.door_status_tv = (TextView) itemView.findViewById(R.id.door_status);
        holder.ac_status_tv = (TextView) itemView.findViewById(R.id.ac_status);
        holder.alert_tv = (TextView) itemView.findViewById(R.id.alert);
        holder.temperature_tv = (TextView) itemView.findViewById(R.id.temperature);
        holder.created_date_time_tv = (TextView) itemView.findViewById(R.id.created_date_time);
        holder.manually_updated_tv = (TextView) itemView.findViewById(R.id.manually_updated);
        holder.first_chauffeur_name_tv = (TextView) itemView.findViewById(R.id.first_chauffeur_name);
        holder.second_chauffeur_name_tv = (TextView) itemView.findViewById(R.id.second_chauffeur_name);
        holder.helper_name_tv = (TextView) itemView.findViewById(R.id.helper_name);
        holder.action_tv = (TextView) itemView.findViewById(R.id.action);

        holder.view_btn = (Button) itemView.findViewById(R.id.viewbtn);
        holder.delete_btn = (Button) itemView.findViewById(R.id.deletebtn);

        // Final so the view button's anonymous listener can capture it and open the detail for
        // this row's trip.
        final ClientWiseVehicleAllocationPojo alertPojo = ctmsPlannedTripPojoList.get(position);


            holder.view_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("trip number is", alertPojo.getPK_Trans_Trip_ID());
                    // The cast to Activity reaches the platform fragment manager; a non-Activity
                    // context throws ClassCastException when the button is clicked.
                    android.app.FragmentTransaction ft = ((Activity) context).getFragmentManager().beginTransaction();
                    ClientWiseVehicleAllocationDetailFragment fragment = new ClientWiseVehicleAllocationDetailFragment();
                    Bundle args = new Bundle();
                    // The detail fragment receives the record's PK_Trans_Trip_ID string under the
                    // key "tripid".
                    args.putString("tripid", alertPojo.getPK_Trans_Trip_ID());
                    fragment.setArguments(args);
                    ft.addToBackStack("fragB");
                    // These must precede add to take effect: enter and exit animations run on
                    // opening, and the second pair runs when back navigation pops the detail.
                    ft.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit,
                            R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit);
                    // Adding over the container instead of replacing keeps this list underneath,
                    // and the back-stack entry lets the back key return to it.
                    ft.add(R.id.contentmain, fragment).addToBackStack(null).commit();

                }
            });

        holder.delete_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /* delete has no action */
                }
            });

        /*to set alternate colour in list view*/
        if(position % 2 == 0)
        {
            // Positions 0, 2 and 4, shown as serials 1, 3 and 5, get light yellow; odd rows keep
            // the layout's own background.
            holder.ll_root.setBackgroundColor(context.getResources().getColor(R.color.colorlightyellow));
        }
        /*to set all the values in list view*/

        holder.sno_tv.setText(position + 1+"");
        // The serial set just above is position + 1, added before the string join, so position 9
        // shows "10".
        holder.trip_no_tv.setText(alertPojo.getTrip_No());
        holder.registration_no_tv.setText(alertPojo.getRegistration_No());
        holder.client_name_tv.setText(alertPojo.getClient_Name());
        holder.travel_date_tv.setText(alertPojo.getTravel_Date());
        holder.route_type_tv.setText(alertPojo.getRouteType());
        holder.etd_tv.setText(alertPojo.getETD());
        holder.atd_tv.setText(alertPojo.getATD());
        holder.ata_tv.setText(alertPojo.getATA());
        holder.start_geofence_tv.setText(alertPojo.getStart_Geo_Location());
        holder.end_geofence_tv.setText(alertPojo.getEnd_Geo_Location());
        holder.trip_status_tv.setText(alertPojo.getTrip_Status());
        holder.door_status_tv.setText(alertPojo.getDoorStatus());
        holder.ac_status_tv.setText(alertPojo.getACStatus());
        holder.alert_tv.setText(alertPojo.getAlert());
        holder.temperature_tv.setText(alertPojo.getTemperature());
        holder.created_date_time_tv.setText(alertPojo.getCreatedDatetime());
        // Shows the manual-update value exactly as received; unlike the trip report adapter, it
        // does not map "1" or "0" to YES or NO.
        holder.manually_updated_tv.setText(alertPojo.getIsManuallyUpdated());
        holder.first_chauffeur_name_tv.setText(alertPojo.getFirstChauffeurName());
        holder.second_chauffeur_name_tv.setText(alertPojo.getSecondChauffeurName());
        holder.helper_name_tv.setText(alertPojo.getHelperName());

        return itemView;
    }

 /**
  * Holds one row's view lookups for the duration of a single getView call.
  */
 static class ViewHolder {

        LinearLayout ll_root;

        TextView sno_tv;
        TextView trip_no_tv;
        TextView registration_no_tv;
     TextView client_name_tv;
     TextView travel_date_tv;
     TextView route_type_tv;
     TextView etd_tv;
     TextView atd_tv;
     TextView ata_tv;
     TextView start_geofence_tv;
     TextView end_geofence_tv;
     TextView trip_status_tv;
     TextView door_status_tv;
     TextView ac_status_tv;
     TextView alert_tv;
     TextView temperature_tv;
     TextView created_date_time_tv;
     TextView manually_updated_tv;
     TextView first_chauffeur_name_tv;
     TextView second_chauffeur_name_tv;
     TextView helper_name_tv;
     TextView action_tv;



        /**
         * Both buttons are looked up per row, so each row gets its own listeners bound to its own
         * record.
         */
        Button view_btn, delete_btn;


    }
}
