/*
 * Fills a ListView with planned trips, one row per record showing serial number, registration
 * number and trip number, and opens a detail dialog when the row's view button is pressed. getView
 * inflates a fresh row layout on each call and captures that row's record in the button's
 * listener, so the dialog shows only that trip's fields. The theme colour is read from
 * GlobalVariables.COLOR_MAIN and parsed with Color.parseColor wherever it is applied.
 */
package com.ellero.fleetrobo.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.pojo.PlannedTripPojo;

import java.util.ArrayList;

public class PlannedTripADdapter extends BaseAdapter {
    Context context;
    ArrayList<PlannedTripPojo> arrayList;

    public PlannedTripADdapter(Context context, ArrayList<PlannedTripPojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }
    /**
     * The row count follows the list size, so rows added to or removed from the shared list show
     * up after the list view is notified.
     */
    public int getCount() {
        return arrayList.size();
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
        // A new row is inflated every time and the passed-in view is not used, so every row starts
        // from the layout's own colours and text.
        View rowView = inflater.inflate(R.layout.plantrip_items, parent, false);

        final PlannedTripPojo Pojo=arrayList.get(position);

        LinearLayout ll_root=(LinearLayout)rowView.findViewById(R.id.ll_root);
        TextView registration_number=(TextView)rowView.findViewById(R.id.registeration_number);
        TextView s_no=(TextView)rowView.findViewById(R.id.s_no);
        TextView TripNo=(TextView)rowView.findViewById(R.id.TripNo);

        Button btn_view = (Button) rowView.findViewById(R.id.btn_view);
        // Color.parseColor throws IllegalArgumentException when COLOR_MAIN isn't in a form it
        // accepts, such as "#RRGGBB".
        btn_view.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));


        // Only even positions (0, 2, 4…) get light yellow. Odd rows keep the layout's default
        // because each row is freshly inflated, so no else branch is needed to reset them.
        if(position%2==0)
        {
            ll_root.setBackgroundColor(context.getResources().getColor(R.color.colorlightyellow));
        }
        // Evaluation runs left to right, so the numbers are added before the string is joined:
        // position 2 shows "3", not "21".
        s_no.setText(position+1+"");
        registration_number.setText(Pojo.getRegistration_No());
        TripNo.setText(Pojo.getTrip_No());


        btn_view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A new dialog is built on each click, so its fields always come from the Pojo
                // captured for this row.
                final AlertDialog alertDialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).create();
                // The cast needs the adapter to have been created with an Activity context; any
                // other Context here throws ClassCastException.
                LayoutInflater inflater1 = ((Activity)context).getLayoutInflater();
                View dialogLayout = inflater1.inflate(R.layout.alert_dialog_plannedtrip, null);
                alertDialog.setView(dialogLayout);
                alertDialog.setCancelable(true);
                // The animation style is set on the window of the created dialog before show(), so
                // it applies when the dialog opens and closes.
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

                RelativeLayout rl_header=(RelativeLayout)dialogLayout.findViewById(R.id.rl_header);
                TextView txt_registeration_number=(TextView)dialogLayout.findViewById(R.id.txt_registeration_number);

                TextView CreatedDateTime=(TextView)dialogLayout.findViewById(R.id.CreatedDateTime);
                TextView ManuallyUpdated=(TextView)dialogLayout.findViewById(R.id.ManuallyUpdated);
                TextView CurrentLocation=(TextView)dialogLayout.findViewById(R.id.CurrentLocation);
                TextView DelayTime=(TextView)dialogLayout.findViewById(R.id.DelayTime);
                TextView TripStatus=(TextView)dialogLayout.findViewById(R.id.TripStatus);
                TextView EndGeoLocation=(TextView)dialogLayout.findViewById(R.id.EndGeoLocation);
                TextView StartGeoLocation=(TextView)dialogLayout.findViewById(R.id.StartGeoLocation);
                TextView RouteName=(TextView)dialogLayout.findViewById(R.id.RouteName);

                ImageView img_cross=(ImageView)dialogLayout.findViewById(R.id.img_cross);

                // The dialog layout has its own registeration_number view, separate from the row's
                // view with the same ID, and it is coloured and filled here.
                TextView registration_number=(TextView)dialogLayout.findViewById(R.id.registeration_number);
                registration_number.setTextColor(Color.parseColor(GlobalVariables.COLOR_MAIN));

                TextView ATD = (TextView) dialogLayout.findViewById(R.id.ATD);
                TextView TravelDate = (TextView) dialogLayout.findViewById(R.id.TravelDate);
                TextView RTA = (TextView) dialogLayout.findViewById(R.id.RTA);
                TextView ETD = (TextView) dialogLayout.findViewById(R.id.ETD);

                rl_header.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
                txt_registeration_number.setTextColor(Color.parseColor(GlobalVariables.COLOR_MAIN));

                // ManuallyUpdated and CreatedDateTime are set to empty text rather than filled
                // from the trip record.
                ManuallyUpdated.setText("");
                CurrentLocation.setText(Pojo.getLocationN());
                DelayTime.setText(Pojo.getDelayTime());
                TripStatus.setText(Pojo.getTrip_Status());
                EndGeoLocation.setText(Pojo.getEnd_Geo_Location());
                StartGeoLocation.setText(Pojo.getStart_Geo_Location());
                RouteName.setText(Pojo.getRoute_Name());
                registration_number.setText(Pojo.getRegistration_No());

                ATD.setText(Pojo.getATD());
                TravelDate.setText(Pojo.getTravel_Date());
                RTA.setText(Pojo.getRTA());
                ETD.setText(Pojo.getETD());

                CreatedDateTime.setText("");


                // The cross image dismisses the dialog. Because setCancelable(true) is set above,
                // the back key also closes it.
                img_cross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });


        return rowView;
    }
}
