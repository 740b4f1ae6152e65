/*
 * Renders each RunReportPojo as one row of the vehicle-wise daily report. getView inflates a fresh
 * row, looks up its thirteen text views and fills them from the pojo at that position, adding a
 * 1-based serial number and light yellow striping on even positions. The row count is the size of
 * the list given to the constructor.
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
import com.ellero.fleetrobo.pojo.RunReportPojo;

import java.util.ArrayList;

public class VehiclewiseDailyReportsAdapter extends BaseAdapter {
    /**
     * Kept by reference from the constructor; the adapter never adds to or removes from it.
     */
    ArrayList<RunReportPojo> dailyReportPojoArrayList;
    Context context;

    public VehiclewiseDailyReportsAdapter(Context context, ArrayList<RunReportPojo> dailyReportPojoArrayList) {
        this.context = context;
        this.dailyReportPojoArrayList = dailyReportPojoArrayList;

    }

    @Override
    public int getCount() {
        return dailyReportPojoArrayList.size();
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
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so a new view is built on each call and the item's top-level
        // layout attributes are not resolved against the list's LayoutParams.
        convertView = layoutInflater.inflate(R.layout.vehiclewisedailyreport_detailitem, null);
        LinearLayout ll_root;
        ll_root = (LinearLayout) convertView.findViewById(R.id.ll_root);
        RunReportPojo hm = dailyReportPojoArrayList.get(position);
        TextView tv_S_no, tv_RegistrationNo, tv_End_Date, tv_Start_Date, tv_Start_Location,
                tv_End_Location, tv_Duration, tv_DurationRest,
                tv_Travelled_KM, tv_IdleTimes, tv_AcStoppingTime,
                tv_AcMovingTime, tv_OverspeedingTime;
        tv_S_no = (TextView) convertView.findViewById(R.id.s_no);
        tv_RegistrationNo = (TextView) convertView.findViewById(R.id.registeration_number);
        tv_RegistrationNo.setText(hm.getRegistrationNo());
        tv_End_Date = (TextView) convertView.findViewById(R.id.end_date);
        tv_Start_Date = (TextView) convertView.findViewById(R.id.start_date);
        tv_Start_Location = (TextView) convertView.findViewById(R.id.txt_startLocation);
        tv_End_Location = (TextView) convertView.findViewById(R.id.txt_endlocation);
        tv_Duration = (TextView) convertView.findViewById(R.id.txt_driverduration);
        tv_DurationRest = (TextView) convertView.findViewById(R.id.txt_Duration_Of_Rest);
        tv_IdleTimes = (TextView) convertView.findViewById(R.id.txt_IdlingDuration);
        tv_Travelled_KM = (TextView) convertView.findViewById(R.id.txt_distancetravell);
        tv_OverspeedingTime = (TextView) convertView.findViewById(R.id.txt_overSpeeding);
        tv_AcMovingTime = (TextView) convertView.findViewById(R.id.txt_acOnMovement);
        tv_AcStoppingTime = (TextView) convertView.findViewById(R.id.txt_acOnidling);

        // Positions 0, 2, 4 and so on, that is serial numbers 1, 3, 5, are tinted; a fresh view on
        // each call means odd rows never inherit the tint.
        if (position % 2 == 0) {
            ll_root.setBackgroundColor(context.getResources().getColor(R.color.colorlightyellow));
        }
        tv_S_no.setText((position + 1) + "");
        tv_Start_Location.setText(hm.getStart_Location());
        tv_End_Location.setText(hm.getEnd_Location());
        // Columns pair with fields by meaning, not by matching names: the driver-duration column
        // shows moving time, rest duration shows total ignition-off time, and the start and end
        // dates show the first ignition on and the last ignition off.
        tv_Duration.setText(hm.getMovingTime());
        tv_Travelled_KM.setText(hm.getTravelled_KM());
        tv_IdleTimes.setText(hm.getIdleTimes());
        tv_DurationRest.setText(hm.getTotalIgnition_Off());
        tv_End_Date.setText(hm.getLastIgnitionOff());
        tv_AcStoppingTime.setText(hm.getAcStoppingTime());
        tv_AcMovingTime.setText(hm.getAcMovingTime());
        tv_OverspeedingTime.setText(hm.getOverspeedingTime());
        tv_Start_Date.setText(hm.getFirstIgnitionOn());

        return convertView;
    }
}
