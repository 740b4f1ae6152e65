/*
 * Feeds a list view with one row per trip report record and lets the user open two follow-up
 * screens from each row. getView inflates a new row, fills serial number, vehicle, trip, route,
 * company, client, times, distances, geofences, crew and a manual-update flag, and wires a
 * view-details button and an alert button. Each button builds a platform fragment, passes one
 * value of the row's record in its arguments and adds it over the activity's main content
 * container with slide animations and a back-stack entry. The constructor's context must be an
 * Activity, because the click handlers cast it to one.
 */
package com.ellero.fleetrobo.adapter;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.fragment.CTMSTripReportAlertFragment;
import com.ellero.fleetrobo.fragment.CTMSTripReportViewDetailFragment;
import com.ellero.fleetrobo.pojo.CTMSTripReportPojo;

import java.util.ArrayList;

public class CTMSTripReportDetailsAdapter extends BaseAdapter {
    Context context;
    /**
     * Trip report records in list order. Each row's click handlers capture the element that stood
     * at that position when the row was built.
     */
    ArrayList<CTMSTripReportPojo> alertPojosList;

    public CTMSTripReportDetailsAdapter(Context context, ArrayList<CTMSTripReportPojo> alertPojosList) {
        this.context=context;
        this.alertPojosList=alertPojosList;
    }

    /**
     * The row total is the list size; an empty list gives no rows, so getView is never asked for a
     * position.
     */
    @Override
    public int getCount() {
        return alertPojosList.size();
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call inflates a brand new row and ignores convertView, so every field, listener and
        // colour below is set from scratch.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder = null;
            View itemView =mInflater.inflate(R.layout.ctms_trip_report_details_items,parent,false);
            holder = new ViewHolder();
            holder.ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);
            holder.s_no = (TextView) itemView.findViewById(R.id.s_no);
            holder.registeration_numbertv = (TextView) itemView.findViewById(R.id.registeration_number);
            holder.trip_notv = (TextView) itemView.findViewById(R.id.trip_no);
            holder.trip_statustv = (TextView) itemView.findViewById(R.id.trip_status);
            holder.typetv = (TextView) itemView.findViewById(R.id.type);
            holder.company_nametv = (TextView) itemView.findViewById(R.id.company_name);
            holder.client_nametv = (TextView) itemView.findViewById(R.id.client_name);
            holder.atdtv = (TextView) itemView.findViewById(R.id.atd);
            holder.atatv = (TextView) itemView.findViewById(R.id.ata);
            holder.travel_datetv = (TextView) itemView.findViewById(R.id.travel_date);
            holder.billed_km_distancetv = (TextView) itemView.findViewById(R.id.billed_distance_km);
            holder.dry_kmtv = (TextView) itemView.findViewById(R.id.dry_distance_km);
            holder.start_geofence_nametv = (TextView) itemView.findViewById(R.id.start_geofence_name);
            holder.end_geofence_nametv = (TextView) itemView.findViewById(R.id.end_geofence_name);
            holder.first_chauffeur_nametv = (TextView) itemView.findViewById(R.id.first_chauffeur_name);
            holder.second_chauffeur_nametv = (TextView) itemView.findViewById(R.id.second_chauffeur_name);
            holder.helper_nametv = (TextView) itemView.findViewById(R.id.helper_name);
            holder.manually_updatedtv = (TextView) itemView.findViewById(R.id.manually_updated);
            holder.actiontv = (TextView) itemView.findViewById(R.id.action);
            holder.viewButton = (Button) itemView.findViewById(R.id.viewdetailsbtn);
            holder.alertButton = (Button) itemView.findViewById(R.id.alertbtn);
            // Declared final so both anonymous click listeners can capture it; each button
            // therefore acts on the record of the row it sits on.
            final CTMSTripReportPojo ctmsTripReportPojo =alertPojosList.get(position);
            holder.viewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is cast to Activity to reach its platform fragment manager; a
                    // context that is not an Activity makes this click throw ClassCastException.
                    android.app.FragmentTransaction ft = ((Activity) context).getFragmentManager().beginTransaction();
                    CTMSTripReportViewDetailFragment fragment = new CTMSTripReportViewDetailFragment();
                    Bundle args = new Bundle();
                    // Passes the record's trip id string under the key "tripid", whereas the alert
                    // button sends the trip number under "tripno".
                    args.putString("tripid",ctmsTripReportPojo.getFK_TransTripId());
                    fragment.setArguments(args);
                    ft.addToBackStack("fragB");
                    // Animations are set before add so they apply to this transaction: the first
                    // pair runs when the fragment enters and the list leaves, and the second pair
                    // runs when back navigation pops it.
                    ft.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit,
                            R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit);
                    // Using add rather than replace keeps the list in the container beneath the
                    // new fragment, and the back-stack entry lets the back key remove the detail
                    // screen and show the list again.
                    ft.add(R.id.contentmain, fragment).addToBackStack(null).commit();
                }
            });

            holder.alertButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    android.app.FragmentTransaction ft = ((Activity) context).getFragmentManager().beginTransaction();
                    CTMSTripReportAlertFragment fragment = new CTMSTripReportAlertFragment();
                    Bundle args = new Bundle();
                    // Keyed by trip number, unlike the details button, which sends the trip id.
                    args.putString("tripno", ctmsTripReportPojo.getTripNo());
                    fragment.setArguments(args);
                    ft.addToBackStack("fragB");
                    ft.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit,
                            R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit);
                    ft.add(R.id.contentmain, fragment).addToBackStack(null).commit();
                }
            });
            // Even positions, shown as serials 1, 3 and 5, get light yellow. Odd rows keep the
            // freshly inflated layout's background.
            if(position%2==0)
            {
                holder.ll_root.setBackgroundColor(context.getResources().getColor(R.color.colorlightyellow));
            }
            // The parentheses make the addition happen first, so position 4 shows "5" rather than
            // "41".
            holder.s_no.setText((position+1)+"");
            holder.registeration_numbertv.setText(ctmsTripReportPojo.getRegistrationNo());
            holder.trip_notv.setText(ctmsTripReportPojo.getTripNo());
            holder.trip_statustv.setText(ctmsTripReportPojo.getTripStatus());
            holder.typetv.setText(ctmsTripReportPojo.getRouteType());
            holder.company_nametv.setText(ctmsTripReportPojo.getCompanyName());
            holder.client_nametv.setText(ctmsTripReportPojo.getClientName());
            holder.atdtv.setText(ctmsTripReportPojo.getATD());
            holder.atatv.setText(ctmsTripReportPojo.getATA());
            holder.travel_datetv.setText(ctmsTripReportPojo.getTravelDate());
            holder.billed_km_distancetv.setText(ctmsTripReportPojo.getTravelKm());
            holder.dry_kmtv.setText(ctmsTripReportPojo.getDryKM());
            holder.start_geofence_nametv.setText(ctmsTripReportPojo.getStartGeoName());
            holder.end_geofence_nametv.setText(ctmsTripReportPojo.getEndGeoName());
            holder.first_chauffeur_nametv.setText(ctmsTripReportPojo.getFirstChauffeur());
            holder.second_chauffeur_nametv.setText(ctmsTripReportPojo.getSecondChauffeur());
            holder.helper_nametv.setText(ctmsTripReportPojo.getHelperName());
            // The flag arrives as text: "1" shows YES and "0" shows NO, while any other value
            // leaves whatever text the layout defines.
            if(ctmsTripReportPojo.getIsManualUpdate().equals("1"))
            {
                holder.manually_updatedtv.setText("YES");
            }
            else if(ctmsTripReportPojo.getIsManualUpdate().equals("0"))
            {
                holder.manually_updatedtv.setText("NO");
            }

        return itemView;
}
        /**
         * Returns null for every position, and getItemId returns 0; the click handlers use the
         * captured record instead of looking rows up.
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
     * Holds the view lookups for one getView call, including both buttons; it is not attached to
     * the row.
     */
    static class ViewHolder {
        LinearLayout ll_root;
        TextView s_no;
        TextView registeration_numbertv;
        TextView trip_notv;
        TextView trip_statustv;
        TextView typetv;
        TextView company_nametv;
        TextView client_nametv;
        TextView atdtv;
        TextView atatv;
        TextView travel_datetv;
        TextView billed_km_distancetv;
        TextView dry_kmtv;
        TextView start_geofence_nametv;
        TextView end_geofence_nametv;
        TextView first_chauffeur_nametv;
        TextView second_chauffeur_nametv;
        TextView helper_nametv;

        TextView manually_updatedtv;
        TextView actiontv;

        Button viewButton,alertButton;
    }
}
