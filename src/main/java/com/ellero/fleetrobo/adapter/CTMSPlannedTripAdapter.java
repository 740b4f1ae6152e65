/*
 * Shows planned trips as list rows, one per CTMSPlannedTripPojo in ctmsPlannedTripPojoList, with
 * each row numbered, striped and filled from the trip's fields. Each row's details button opens
 * CTMSPlannedTripDetailFragment for that trip, passes it the trip id and adds the fragment over
 * the content area with a back-stack entry. The context must be an Activity, since the click
 * handler casts it to reach the fragment manager.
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
import com.ellero.fleetrobo.fragment.CTMSPlannedTripDetailFragment;
import com.ellero.fleetrobo.pojo.CTMSPlannedTripPojo;

import java.util.ArrayList;

/**
 * Description: The class is used to show the list of planned trips. Each row can open the details
 * of its trip.
 */
public class CTMSPlannedTripAdapter extends BaseAdapter {
    ArrayList<CTMSPlannedTripPojo> ctmsPlannedTripPojoList;
    Context context;

    /**
     * The constructor is used to initialize the data.
     * @param context 	:- context of the activity in which the planned trips are shown
     * @param ctmsPlannedTripPojoList 	:- List of item of CTMSPlannedTripPojo
     */
    public CTMSPlannedTripAdapter(Context context, ArrayList<CTMSPlannedTripPojo> ctmsPlannedTripPojoList) {
        this.context = context;
        this.ctmsPlannedTripPojoList = ctmsPlannedTripPojoList;
    }

    @Override
    public int getCount() {
        return ctmsPlannedTripPojoList.size();
    }

    /**
     * No object comes back here and every id is 0, so the trip for a row is read by position from
     * ctmsPlannedTripPojoList.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Rows are inflated anew on each call, so neither the even-row background nor the click
     * listeners carry over from a recycled view.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.ctms_planned_list_items, parent, false);
       final LinearLayout lnlayout = itemView.findViewById(R.id.ll_root);
        TextView noTextView = itemView.findViewById(R.id.s_no);
        TextView trip_no = itemView.findViewById(R.id.trip_no);
        TextView registration_no = itemView.findViewById(R.id.registration_no);
        TextView client_name = itemView.findViewById(R.id.client_name);
        TextView travel_date = itemView.findViewById(R.id.travel_date);
        TextView route_type = itemView.findViewById(R.id.route_type);
        TextView etd = itemView.findViewById(R.id.etd);
        TextView atd = itemView.findViewById(R.id.atd);
        TextView ata = itemView.findViewById(R.id.ata);
        TextView start_geofence = itemView.findViewById(R.id.start_geofence);
        TextView end_geofence = itemView.findViewById(R.id.end_geofence);
        TextView trip_status = itemView.findViewById(R.id.trip_status);
        TextView door_status = itemView.findViewById(R.id.door_status);
        TextView ac_status = itemView.findViewById(R.id.ac_status);
        TextView alert = itemView.findViewById(R.id.alert);
        TextView temperature = itemView.findViewById(R.id.temperature);
        TextView created_date_time = itemView.findViewById(R.id.created_date_time);
        TextView manually_updated = itemView.findViewById(R.id.manually_updated);
        TextView first_chauffeur_name = itemView.findViewById(R.id.first_chauffeur_name);
        TextView second_chauffeur_name = itemView.findViewById(R.id.second_chauffeur_name);
        TextView helper_name = itemView.findViewById(R.id.helper_name);
        TextView action = itemView.findViewById(R.id.action);
        Button updatebtn = itemView.findViewById(R.id.updatebtn);
        Button viewdetailsbtn = itemView.findViewById(R.id.viewdetailsbtn);
        // Declared final so the click listener below captures the trip at this row's position.
        final CTMSPlannedTripPojo alertPojo = ctmsPlannedTripPojoList.get(position);
         updatebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
         viewdetailsbtn.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Log.e("trip number is", alertPojo.getPK_Trans_Trip_ID());
                 // The cast throws ClassCastException if the adapter was built with a context that
                 // is not an Activity.
                 FragmentTransaction fragmentTransaction = ((Activity) context).getFragmentManager().beginTransaction();
                 CTMSPlannedTripDetailFragment ctmsPlannedTripDetailFragment = new CTMSPlannedTripDetailFragment();
                 // The detail fragment reads the trip id from its arguments under the key
                 // "tripid".
                 Bundle bundle = new Bundle();
                 bundle.putString("tripid", alertPojo.getPK_Trans_Trip_ID());
                 ctmsPlannedTripDetailFragment.setArguments(bundle);
                 fragmentTransaction.addToBackStack("fragB");
                 // The animations are set before add(), because they apply only to operations
                 // added after this call; the four are enter, exit, and the enter and exit used
                 // when going back.
                 fragmentTransaction.setCustomAnimations(R.animator.fragment_slide_left_enter,
                         R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter,
                         R.animator.fragment_slide_right_exit);
                 // add() places the detail fragment over R.id.contentmain without removing the
                 // list, and Back pops this transaction so the list shows again.
                 fragmentTransaction.add(R.id.contentmain, ctmsPlannedTripDetailFragment).addToBackStack(null).commit();

             }
         });
        // Even positions get the light yellow background, and odd rows keep the layout's default.
        if (position % 2 == 0) {
            lnlayout.setBackgroundColor(context.getResources().getColor(R.color.colorlightyellow));
        }
        // position + 1 gives serial numbers from 1, and the empty string makes the argument a
        // String so setText does not treat it as a resource id.
        noTextView.setText("" + (position + 1));
        trip_no.setText(alertPojo.getTrip_No());
        registration_no.setText(alertPojo.getRegistration_No());
        client_name.setText(alertPojo.getClient_Name());
        travel_date.setText(alertPojo.getTravel_Date());
        route_type.setText(alertPojo.getRouteType());
        etd.setText(alertPojo.getETD());
        atd.setText(alertPojo.getATD());
        ata.setText(alertPojo.getATA());
        start_geofence.setText(alertPojo.getStart_Geo_Location());
        end_geofence.setText(alertPojo.getEnd_Geo_Location());
        trip_status.setText(alertPojo.getTrip_Status());
        door_status.setText(alertPojo.getDoorStatus());
        ac_status.setText(alertPojo.getACStatus());
        alert.setText(alertPojo.getAlert());
        temperature.setText(alertPojo.getTemperature());
        created_date_time.setText(alertPojo.getCreatedDatetime());
        // The raw flag is shown first; "1" becomes YES and "0" becomes NO, while any other value,
        // such as "2", stays as sent. getIsManuallyUpdated must not be null, since equals is
        // called on it.
        manually_updated.setText(alertPojo.getIsManuallyUpdated());
        if(alertPojo.getIsManuallyUpdated().equals("1")){
            manually_updated.setText("YES");
        }
        else if(alertPojo.getIsManuallyUpdated().equals("0")){
            manually_updated.setText("NO");
        }
        first_chauffeur_name.setText(alertPojo.getFirstChauffeurName());
        second_chauffeur_name.setText(alertPojo.getSecondChauffeurName());
        helper_name.setText(alertPojo.getHelperName());
        return itemView;
    }
}
