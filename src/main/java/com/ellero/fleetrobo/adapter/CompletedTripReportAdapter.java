/*
 * Shows completed-trip report records as list rows. getView fills each row with trip, route,
 * ETD/ATD, RTA/ATA, delay and distance values, shades every other row, and derives OK/NG status
 * text from the two delay values. When a record's manual-update flag reads "true", the flag turns
 * red and becomes clickable. A click opens a dialog with that record's manual start and end
 * details. Nested try blocks catch and print any failure, so a bad record still yields its row,
 * possibly only partly filled.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.pojo.TripReportPojo;

import java.util.ArrayList;

public class CompletedTripReportAdapter extends BaseAdapter {

    /**
     * The adapter reads the caller's list directly rather than a copy, so getCount and getView
     * reflect its current contents.
     */
    ArrayList<TripReportPojo> tripReportPojoArrayList;
    Context context;

    public CompletedTripReportAdapter(ArrayList<TripReportPojo> tripReportPojoArrayList, Context context) {
        this.tripReportPojoArrayList = tripReportPojoArrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return tripReportPojoArrayList.size();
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
        View rowView = inflater.inflate(R.layout.completetripreport_detailitem, parent, false);

        // If any step fails, the error is printed and the row inflated above is still returned.
        // The list view therefore always gets a view for the position, though some fields may be
        // left empty.
        try{
            final TripReportPojo tripReportPojo = tripReportPojoArrayList.get(position);

            LinearLayout ll_root = (LinearLayout) rowView.findViewById(R.id.ll_root);
            TextView snoTxtView = (TextView) rowView.findViewById(R.id.s_no);
            TextView registrationNo = (TextView) rowView.findViewById(R.id.registeration_number);
            TextView TripNo = (TextView) rowView.findViewById(R.id.TripNo);
            TextView RouteName = (TextView) rowView.findViewById(R.id.RouteName);
            TextView ETD = (TextView) rowView.findViewById(R.id.ETD);
            TextView ATD = (TextView) rowView.findViewById(R.id.ATD);
            TextView DepartureDelayStatus = (TextView) rowView.findViewById(R.id.DepartureDelayStatus);
            TextView DepartureDelay = (TextView) rowView.findViewById(R.id.DepartureDelay);
            TextView RTA = (TextView) rowView.findViewById(R.id.RTA);
            TextView ATA = (TextView) rowView.findViewById(R.id.ATA);
            TextView ArrivalDelayStatus = (TextView) rowView.findViewById(R.id.ArrivalDelayStatus);
            TextView ArrivalDelay = (TextView) rowView.findViewById(R.id.ArrivalDelay);
            TextView ManuallyUpdated = (TextView) rowView.findViewById(R.id.ManuallyUpdated);
            TextView CreatedDateTime = (TextView) rowView.findViewById(R.id.CreatedDateTime);
            TextView DistanceTravelled = (TextView) rowView.findViewById(R.id.DistanceTravelled);

            // Even positions (0, 2, 4, …) get the light yellow background, and odd ones keep the
            // layout's own background, which gives alternating stripes starting with the first
            // row.
            if(position%2 == 0){
                ll_root.setBackgroundColor(context.getResources().getColor(R.color.colorlightyellow));
            }

            // The serial number is position plus one, so the first row shows "1".
            snoTxtView.setText((position + 1)+"");
            registrationNo.setText(tripReportPojo.getRegistrationNo());
            TripNo.setText(tripReportPojo.getTrip_No());
            RouteName.setText(tripReportPojo.getRoute_Name());
            ETD.setText(tripReportPojo.getETD());
            ATD.setText(tripReportPojo.getATD());
            DepartureDelay.setText(tripReportPojo.getDeparture_Delay());
            RTA.setText(tripReportPojo.getRTA());
            ATA.setText(tripReportPojo.getATA());
            ManuallyUpdated.setText(tripReportPojo.getIsManualUpdate());
            CreatedDateTime.setText("");
            DistanceTravelled.setText(tripReportPojo.getDistanceTravelled());
            // Arrival delay text comes from getDelayTime, the same value that is parsed below for
            // the arrival status.
            ArrivalDelay.setText(tripReportPojo.getDelayTime());

            // Delays are parsed as whole integers. Above 0 means "NG"; 0 or negative means "OK".
            // For example, "5" gives NG and "0" gives OK. A null, blank or decimal value such as
            // "5.5" throws, leaving the status blank. Each status is parsed on its own, so one
            // failure does not skip the other.
            try{
                if(Integer.parseInt(tripReportPojo.getDelayTime())>0){
                    ArrivalDelayStatus.setText("NG");
                }else{
                    ArrivalDelayStatus.setText("OK");
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            try{
                if(Integer.parseInt(tripReportPojo.getDeparture_Delay())>0){
                    DepartureDelayStatus.setText("NG");
                }else{
                    DepartureDelayStatus.setText("OK");
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // The comparison ignores case, so "TRUE" also qualifies. Any other value leaves the
            // default colour and adds no click handler. A null flag throws here, the error is
            // caught, and the row is still returned.
            try{
                if(tripReportPojo.getIsManualUpdate().equalsIgnoreCase("true")){
                    ManuallyUpdated.setTextColor(context.getResources().getColor(R.color.textColorRed));
                    // The listener captures the final tripReportPojo, so each row's dialog shows
                    // that row's record even after getView has run for other positions.
                    ManuallyUpdated.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // A new dialog is built on every click. This code runs later, outside
                            // the try blocks of getView, so a failure here is not caught by them.
                            final AlertDialog alertDialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
                                    .create();

                            // The adapter's context is cast to Activity here, so this click path
                            // needs the adapter to be constructed with an Activity. The null root
                            // suits a view that setView will place in the dialog.
                            final View alertView = ((Activity)context).getLayoutInflater().inflate(R.layout.alert_dialog_completetrip, null);

                            TextView ManualEndReason = (TextView) alertView.findViewById(R.id.ManualEndReason);
                            TextView ManualEndDateTime = (TextView) alertView.findViewById(R.id.ManualEndDateTime);
                            TextView ManuallyEndedBy = (TextView) alertView.findViewById(R.id.ManuallyEndedBy);
                            TextView ManualStartReason = (TextView) alertView.findViewById(R.id.ManualStartReason);
                            TextView registrationNo = (TextView) alertView.findViewById(R.id.registeration_number);
                            // Color.parseColor throws IllegalArgumentException if COLOR_MAIN is
                            // not a colour string it accepts. The header background and both
                            // registration-number labels share this one colour.
                            registrationNo.setTextColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
                            TextView ManuallyStartedBy = (TextView) alertView.findViewById(R.id.ManuallyStartedBy);
                            TextView ManualStartDateTime = (TextView) alertView.findViewById(R.id.ManualStartDateTime);
                            ImageView img_cross = (ImageView) alertView.findViewById(R.id.img_cross);

                            RelativeLayout rl_header = (RelativeLayout) alertView.findViewById(R.id.rl_header);
                            rl_header.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
                            TextView txt_registeration_number = (TextView) alertView.findViewById(R.id.txt_registeration_number);
                            txt_registeration_number.setTextColor(Color.parseColor(GlobalVariables.COLOR_MAIN));

                            // The cross icon dismisses the same dialog instance that was captured
                            // when this click built it.
                            img_cross.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });

                            ManualEndReason.setText(tripReportPojo.getManual_End_Reason());
                            ManualEndDateTime.setText(tripReportPojo.getManual_End_DateTime());
                            ManuallyEndedBy.setText(tripReportPojo.getManual_End_By());
                            ManualStartReason.setText(tripReportPojo.getManual_Start_Reason());
                            ManuallyStartedBy.setText(tripReportPojo.getManual_Start_By());
                            registrationNo.setText(tripReportPojo.getRegistrationNo());
                            ManualStartDateTime.setText(tripReportPojo.getManual_Start_DateTime());

                            alertDialog.setView(alertView);
                            // Being cancelable lets the back key close the dialog as well as the
                            // cross icon.
                            alertDialog.setCancelable(true);
                            // The animation style is written into the window attributes before
                            // show(), so it is in place when the dialog first appears.
                            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                            alertDialog.show();
                        }
                    });
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return rowView;
    }
}
