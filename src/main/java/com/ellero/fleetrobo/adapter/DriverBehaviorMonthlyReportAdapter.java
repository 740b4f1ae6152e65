/*
 * Displays a monthly driver-behaviour table in which each row shows one vehicle's alert counts for
 * a month. getView fills a freshly inflated row from the matching list entry and wires the row's
 * action button. The button replaces the contentmain container with the daily-report fragment,
 * which receives the client id, registration number, year and selected month as arguments. The
 * adapter's context must be an Activity, because the fragment manager is reached through a cast.
 */
package com.ellero.fleetrobo.adapter;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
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
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.fragment.DriverBehaviourDailyReportFragment;
import com.ellero.fleetrobo.pojo.DriverBehaviourMonthlyReportPojo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class DriverBehaviorMonthlyReportAdapter extends BaseAdapter {
    Context context;
    ArrayList<DriverBehaviourMonthlyReportPojo> monthlyReportPojoArrayList;
    SimpleDateFormat outputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
    /**
     * selectedMonth and ClientId are fixed for the whole adapter and are passed unchanged to every
     * daily-report fragment the rows open.
     */
    String selectedMonth,ClientId,TAG = "DriverBehaviorReport";
    public DriverBehaviorMonthlyReportAdapter(Context context, ArrayList<DriverBehaviourMonthlyReportPojo> monthlyReportPojoArrayList,String selectedMonth, String ClientId) {
        this.context = context;
        this.monthlyReportPojoArrayList = monthlyReportPojoArrayList;
        this.selectedMonth = selectedMonth;
        this.ClientId =ClientId;
    }


    @Override
    public int getCount() {
        return monthlyReportPojoArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated for every position, so the button listener and stripe colour
        // always belong to the current position only.
        final View row = mInflater.inflate(R.layout.driverbehavior_monthly_detailitem, null);
        try {
            final DriverBehaviourMonthlyReportPojo myTripReportPojo = monthlyReportPojoArrayList.get(position);
            LinearLayout ll_root = (LinearLayout) row.findViewById(R.id.ll_root);
            TextView s_no = (TextView) row.findViewById(R.id.s_no);
            TextView registeration_number = (TextView) row.findViewById(R.id.registeration_number);
            TextView month = (TextView) row.findViewById(R.id.month);
            TextView year = (TextView) row.findViewById(R.id.year);
            TextView txtoverspeeding_duration = (TextView) row.findViewById(R.id.txtoverspeeding_duration);
            TextView txtOverspeedingCount =(TextView) row.findViewById(R.id.txt_OverspeedingCount);
            TextView SuddenAcceleration = (TextView)row.findViewById(R.id.SuddenAcceleration);
            TextView SuddenSteering = (TextView) row.findViewById(R.id.SuddenSteering);
            TextView txtHarshBraking = (TextView) row.findViewById(R.id.txt_HarshBraking);
            TextView PowerCutOff = (TextView) row.findViewById(R.id.PowerCutOff);
            TextView LowBattery = (TextView) row.findViewById(R.id.LowBattery);
            TextView CaseTampering = (TextView)row.findViewById(R.id.CaseTampering);
            TextView Panic = (TextView)row.findViewById(R.id.Panic);
            TextView txtCollision = (TextView) row.findViewById(R.id.txt_Collision);
            Button action = (Button) row.findViewById(R.id.action);

            // Color.parseColor throws IllegalArgumentException for a malformed COLOR_MAIN value.
            // The catch below then returns the row with no data filled in.
            action.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
            // Even positions get the light-yellow stripe, so the first, third and fifth rows are
            // tinted.
            if (position % 2 == 0) {
                ll_root.setBackgroundColor(context.getResources().getColor(R.color.colorlightyellow));
            }
            s_no.setText((position + 1) + "");
            registeration_number.setText(myTripReportPojo.getRegistrationNo());
            month.setText(myTripReportPojo.getMonth());
            txtoverspeeding_duration.setText(myTripReportPojo.getOverSpeeding());
            txtOverspeedingCount.setText(myTripReportPojo.getOverSpeedCount());
            SuddenAcceleration.setText(myTripReportPojo.getHarhAccel());
            txtHarshBraking.setText(myTripReportPojo.getHarshBraking());
            Panic.setText(myTripReportPojo.getPanicCount());
            PowerCutOff.setText(myTripReportPojo.getCutOffCount());
            LowBattery.setText(myTripReportPojo.getLowBatteryCount());
            txtCollision.setText(myTripReportPojo.getCollisionCount());
            CaseTampering.setText(myTripReportPojo.getCaseTampringCount());
            year.setText(myTripReportPojo.getYear());
            SuddenSteering.setText(myTripReportPojo.getHarshSteeringCount());
            // Unlike the daily table, these counts are not clickable; this button is the only
            // drill-down from a monthly row.
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentTransaction fragmentTransaction = ((Activity) context).getFragmentManager().beginTransaction();
                    DriverBehaviourDailyReportFragment monthlyDetailFragment = new DriverBehaviourDailyReportFragment();
                    Log.e(TAG,"selectedMonth:"+selectedMonth);
                    Bundle bundle = new Bundle();
                    // The bundle keys, including the mixed "year"/"Month" casing, must match the
                    // names the daily-report fragment reads. The year comes from the row, while
                    // the month comes from the adapter.
                    bundle.putString("ClientId",ClientId);
                    bundle.putString("RegistrationNo",myTripReportPojo.getRegistrationNo());
                    bundle.putString("year",myTripReportPojo.getYear());
                    bundle.putString("Month",selectedMonth);
                    monthlyDetailFragment.setArguments(bundle);
                    fragmentTransaction.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit);
                    // Adding the transaction to the back stack lets back navigation return to this
                    // monthly table.
                    fragmentTransaction.replace(R.id.contentmain, monthlyDetailFragment).addToBackStack(null).commit();

                }
            });
        } catch (Exception e) {
            // Any exception is only printed and the row is still returned, so a bad entry leaves a
            // partly filled row rather than removing it.
            e.printStackTrace();
        }
        return row;
    }
}
