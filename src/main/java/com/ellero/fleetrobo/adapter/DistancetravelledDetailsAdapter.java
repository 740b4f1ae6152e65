/*
 * Shows vehicle monthly report records as list rows. For each position, getView inflates a new row
 * and fills it with registration number, company name, distance travelled, not-moved hours,
 * overspeeding and travelled hours, plus a one-based serial number. Even positions are shaded
 * light yellow. Any failure is caught and printed, and the inflated row is returned anyway.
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
import com.ellero.fleetrobo.pojo.VehicleMonthlyReportPojo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class DistancetravelledDetailsAdapter extends BaseAdapter{

    Context context;
    ArrayList<VehicleMonthlyReportPojo> monthlyReportPojoArrayList;
    String ClientId, TAG = "DistancetravelledDetail";

    /**
     * In this pattern the month has no zero padding (M) while the day does (dd), and hours use the
     * 24-hour clock (HH).
     */
    SimpleDateFormat outputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");

    public DistancetravelledDetailsAdapter(Context context, ArrayList<VehicleMonthlyReportPojo> monthlyReportPojoArrayList, String ClientId) {
        this.context = context;
        // The adapter reads the caller's list directly rather than a copy, so getCount and getView
        // reflect its current contents.
        this.monthlyReportPojoArrayList = monthlyReportPojoArrayList;
        this.ClientId = ClientId;
    }

    @Override
    public int getCount() {
        return monthlyReportPojoArrayList.size();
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
        // With no parent given, the row root's layout attributes are not resolved here, and the
        // list view applies its own layout parameters when it adds the row.
        View rowView = inflater.inflate(R.layout.distancetravelled_detailsitem, null);

        // If any step fails, the error is printed and the inflated row is still returned, with
        // whatever fields were set before the failure.
        try {
            LinearLayout ll_root = (LinearLayout) rowView.findViewById(R.id.ll_root);
            VehicleMonthlyReportPojo pojo = monthlyReportPojoArrayList.get(position);
            TextView sno = (TextView) rowView.findViewById(R.id.s_no);
            TextView registrationNo = (TextView) rowView.findViewById(R.id.registeration_number);
            TextView companyName = (TextView) rowView.findViewById(R.id.company);
            TextView restDuration = (TextView) rowView.findViewById(R.id.restDuration);
            TextView DistanceTravelled = (TextView) rowView.findViewById(R.id.DistanceTravelled);
            TextView OverspeedingDuration = (TextView) rowView.findViewById(R.id.overspeeding_duration);
            TextView MovingDuration = (TextView) rowView.findViewById(R.id.MovingDuration);

            // The serial number is position plus one, so the first row shows "1".
            sno.setText((position + 1) + "");
            registrationNo.setText(pojo.getRegistrationNo());
            companyName.setText(pojo.getCompanyName());
            DistanceTravelled.setText(pojo.getDistanceTraveled());
            restDuration.setText(pojo.getNotMovedHrs());
            OverspeedingDuration.setText(pojo.getOverSpeeding());
            MovingDuration.setText(pojo.getHrsTraveled());

            // Shading comes after all the text is set, so if a setText call throws, that row also
            // loses its stripe.
            if (position % 2 == 0) {
                ll_root.setBackgroundColor(context.getResources().getColor(R.color.colorlightyellow));
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return rowView;
    }
}
