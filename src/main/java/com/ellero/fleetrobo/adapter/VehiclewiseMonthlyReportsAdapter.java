/*
 * Lists one VehicleMonthlyReportPojo per row for a monthly report and, from each row's Action
 * button, opens CustomDashboardDailyReportsDetailsSecondFragment for that vehicle over the whole
 * selected month. The constructor's type decides which pojo value fills the rest-duration column
 * and is forwarded to the detail fragment together with ClientId. On click, the listener turns the
 * row's year and the adapter's selectedMonth into a first-to-last-day range formatted by
 * outputformatter, then replaces the contentmain container and pushes the change on the back
 * stack.
 */
package com.ellero.fleetrobo.adapter;

import android.app.Activity;
import android.app.FragmentManager;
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
import com.ellero.fleetrobo.fragment.CustomDashboardDailyReportsDetailsSecondFragment;
import com.ellero.fleetrobo.pojo.VehicleMonthlyReportPojo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class VehiclewiseMonthlyReportsAdapter extends BaseAdapter {
    ArrayList<VehicleMonthlyReportPojo> monthlyReportPojoArrayList;
    Context context;
    /**
     * Fixed for the adapter's life: every row's button uses the same selectedMonth, ClientId and
     * type, while the year comes from each row.
     */
    String selectedMonth, type,ClientId;
    String TAG = "MonthlyReport";
    /**
     * Month is unpadded and day padded to two digits, so the third of February formats as
     * "<year>-2-03 00:00:00". One instance is shared by every click on the main thread.
     */
    SimpleDateFormat outputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");

    public VehiclewiseMonthlyReportsAdapter(Context context, ArrayList<VehicleMonthlyReportPojo> monthlyReportPojoArrayList, String type,String selectedMonth,String ClientId) {
        this.context = context;
        this.monthlyReportPojoArrayList = monthlyReportPojoArrayList;
        this.selectedMonth = selectedMonth;
        this.ClientId=ClientId;
        this.type = type;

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
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = layoutInflater.inflate(R.layout.vehiclewisereport_detailitem, null);
        // The try covers binding only; a failure here, such as a null type or an unparsable
        // COLOR_MAIN, returns the partly filled row. Code inside the click listener runs later and
        // is outside this catch.
        try {
            TextView tv_S_no, tv_RegistrationNo, tv_DurationRest, tv_distance_travelled,
                    tv_drivingduration, tv_IdlingDuration, tv_CompanyName, tv_Year, tv_Month;
            Button btn_Action;
            LinearLayout ll_root;
            ll_root = (LinearLayout) convertView.findViewById(R.id.ll_root);
            final VehicleMonthlyReportPojo vehicleMonthlyReportPojo = monthlyReportPojoArrayList.get(position);
            tv_S_no = (TextView) convertView.findViewById(R.id.s_no);
            tv_RegistrationNo = (TextView) convertView.findViewById(R.id.registeration_number);
            tv_Month = (TextView) convertView.findViewById(R.id.month);
            tv_CompanyName = (TextView) convertView.findViewById(R.id.company);
            tv_Year = (TextView) convertView.findViewById(R.id.year);
            tv_drivingduration = (TextView) convertView.findViewById(R.id.drivingduration);
            tv_DurationRest = (TextView) convertView.findViewById(R.id.restDuration);
            tv_IdlingDuration = (TextView) convertView.findViewById(R.id.IdlingDuration);
            tv_distance_travelled = (TextView) convertView.findViewById(R.id.distance_travelled);
            btn_Action = (Button) convertView.findViewById(R.id.action);
            // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a named colour, and throws
            // IllegalArgumentException otherwise.
            btn_Action.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));

            tv_S_no.setText((position + 1) + "");
            tv_RegistrationNo.setText(vehicleMonthlyReportPojo.getRegistrationNo());
            tv_CompanyName.setText(vehicleMonthlyReportPojo.getCompanyName());
            tv_Year.setText(vehicleMonthlyReportPojo.getYear());
            tv_Month.setText(vehicleMonthlyReportPojo.getMonth());
            // type picks the middle column: AC-on idling, AC-on movement or overspeeding time for
            // those three exact values, and not-moved hours for anything else.
            if(type.equals("acONOnIdling")){
                tv_DurationRest.setText(vehicleMonthlyReportPojo.getAcONOnIdling());
            }else if(type.equals("acONOnMovement")){
                tv_DurationRest.setText(vehicleMonthlyReportPojo.getAcONOnMovement());
            }else if(type.equals("overSpeeding")){
                tv_DurationRest.setText(vehicleMonthlyReportPojo.getOverSpeeding());
            }else {
                tv_DurationRest.setText(vehicleMonthlyReportPojo.getNotMovedHrs());
            }
            tv_distance_travelled.setText(vehicleMonthlyReportPojo.getDistanceTraveled());
            tv_drivingduration.setText(vehicleMonthlyReportPojo.getHrsTraveled());
            tv_IdlingDuration.setText(vehicleMonthlyReportPojo.getHrsIdling());

            // Even positions, that is serial numbers 1, 3, 5, get the light yellow tint.
            if (position % 2 == 0) {
                ll_root.setBackgroundColor(context.getResources().getColor(R.color.colorlightyellow));
            }
            btn_Action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    CustomDashboardDailyReportsDetailsSecondFragment fragmentGolbal = new CustomDashboardDailyReportsDetailsSecondFragment();

                    Log.e(TAG,"selectedMonth:"+selectedMonth);

                    // The row's year and selectedMonth, from day 1. selectedMonth must be a numeric
                    // string from "1" to "12"; a non-number throws NumberFormatException on click.
                    Calendar calendar = Calendar.getInstance();

                    //Set the month 0-based that is Jan=0, Feb=1 and so on
                    calendar.set(Integer.parseInt(vehicleMonthlyReportPojo.getYear()), Integer.parseInt(selectedMonth) - 1, 1);
                    // Calendar.getInstance keeps the current time of day, and the three-argument
                    // set changes only year, month and date, which is why the time fields are
                    // cleared below. Example: selectedMonth "2" in a non-leap year gives max 28
                    // and min 1.
                    int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    int min = calendar.getActualMinimum(Calendar.DAY_OF_MONTH);

                    Log.e(TAG, "max:" + max);
                    Log.e(TAG, "min:" + min);

                    //Move the calendar to the start of the first day of the month
                    calendar.set(Calendar.DATE, min);
                    // Zeroing every field below the date gives the exact start of the day; without
                    // it the range would start at the moment of the click.
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);

                    Date startDate = calendar.getTime();

                    String formatedstartDate = outputformatter.format(calendar.getTime());
                    Log.e(TAG, "formatedstartDate:" + formatedstartDate);

                    //Get the Calendar object for end date from max date of the month
                    Calendar endCal = Calendar.getInstance();
                    // A second Calendar repeats the year and month so the end is built apart from
                    // the start; max from the first calendar is valid here because both refer to
                    // the same month, giving "<year>-2-28 23:59:59" in the February example.
                    endCal.set(Integer.parseInt(vehicleMonthlyReportPojo.getYear()), Integer.parseInt(selectedMonth) - 1, 1);
                    endCal.set(Calendar.DATE, max);
                    endCal.set(Calendar.HOUR_OF_DAY, 23);
                    endCal.set(Calendar.MINUTE, 59);
                    endCal.set(Calendar.SECOND, 59);
                    endCal.set(Calendar.MILLISECOND, 999);

                    Date endDate = endCal.getTime();

                    String formatedendDate = outputformatter.format(endCal.getTime());

                    Log.e(TAG, startDate + " " + endDate);
                    Bundle b = new Bundle();

                    // The detail fragment receives strings only: the report type, client,
                    // registration number, the formatted range, and the row's own Month text
                    // rather than selectedMonth.
                    b.putString("type", type);
                    b.putString("ClientId", ClientId);
                    b.putString("RegistrationNo", vehicleMonthlyReportPojo.getRegistrationNo());
                    b.putString("startDate", formatedstartDate);
                    b.putString("endDate", formatedendDate);
                    b.putString("Month", vehicleMonthlyReportPojo.getMonth());
                    fragmentGolbal.setArguments(b);
                    fragmentTransaction.setCustomAnimations(R.animator.fragment_slide_left_enter,
                            R.animator.fragment_slide_left_exit,
                            R.animator.fragment_slide_right_enter,
                            R.animator.fragment_slide_right_exit);
                    // Relies on context being an Activity for the cast above; back returns to this
                    // monthly list.
                    fragmentTransaction.replace(R.id.contentmain, fragmentGolbal).addToBackStack(null).commit();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;


    }
}
