/*
 * Builds and shows a bottom-sheet filter with a company spinner and start and end date-time
 * fields. Tapping a date field opens a date picker. Its result writes a date string and then opens
 * a time picker, and each step rewrites the field through setDate1 or setDate2. The picked text,
 * the times and the chosen company id are held in static fields, so they carry over between
 * showings of the sheet. setDate1 and setDate2 need showBottomAlertDialogChangeTheme to have
 * assigned the text views first. The cancel and apply buttons both only dismiss the sheet.
 */
package com.ellero.fleetrobo.fuelDashboard.ConstantClasses;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.fragment.FuelDashboardFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CustomAlertDialog {

    private static final int charactersLeft = 100;
    private static final double heightScale = 1.0;
    private static final double widthScale = 0.8999999761581421;
    private static Context context;
    /**
     * Static so that the picker callbacks and setDate1 and setDate2 reach the views of the sheet
     * most recently shown.
     */
    static TextView txtEndDate, txtStartDate;
    /**
     * Id of the company picked in the spinner, or empty when no entry's name matched.
     */
    static String selectedCompanyId = "";
    /**
     * Until the user picks a time, the default times span a whole day, from its first second to
     * its last.
     */
    static String dateTxt1 = "", dateTxt2 = "", txtTime1 = "00:00:00", txtTime2 = "23:59:59";
    private static int mYear1, mYear2, mMonth1, mMonth2, mDay1, mDay2, mHour1, mHour2, mMinute1, mMinute2;

    public static void showBottomAlertDialogChangeTheme(Context context, FuelDashboardFragment fuelObjectFragment, ArrayList<String> N_items, final HashMap<String, String> hashMapCompany, String start, String end) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.CustomBottomSheetDialogTheme);
        bottomSheetDialog.setContentView(R.layout.fuel_dashboard_filter_dialog);
        // Touches outside do not close the sheet, so only the two buttons dismiss it.
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        bottomSheetDialog.getWindow().getAttributes().windowAnimations = R.style.CustomBottomSheetDialogTheme;
        final Spinner compnayName = bottomSheetDialog.findViewById(R.id.company_name);
        Button btn_cancel = bottomSheetDialog.findViewById(R.id.cancelFilter);
        Button btn_ok = bottomSheetDialog.findViewById(R.id.applyFilter);
        txtStartDate = bottomSheetDialog.findViewById(R.id.txtStartDate);
        txtEndDate = bottomSheetDialog.findViewById(R.id.txtEndDate);
        // Both pickers open on the current date and time, read once from the same calendar.
        final Calendar c1 = Calendar.getInstance();
        mYear1 = c1.get(Calendar.YEAR);
        mMonth1 = c1.get(Calendar.MONTH);
        mDay1 = c1.get(Calendar.DAY_OF_MONTH);
        mHour1 = c1.get(Calendar.HOUR_OF_DAY);
        mMinute1 = c1.get(Calendar.MINUTE);
        // The fields first show the caller's start and end text, which the static date parts
        // replace only after a pick.
        txtStartDate.setText(start);

        mYear2 = c1.get(Calendar.YEAR);
        mMonth2 = c1.get(Calendar.MONTH);
        mDay2 = c1.get(Calendar.DAY_OF_MONTH);
        mHour2 = c1.get(Calendar.HOUR_OF_DAY);
        mMinute2 = c1.get(Calendar.MINUTE);
        txtEndDate.setText(end);

        // Created before the date picker because the date callback shows it; the false flag gives
        // a 12-hour clock view.
        final TimePickerDialog timePickerDialog1 = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                // The parts are not zero-padded, so hour 9 and minute 5 give 9:5:00.
                txtTime1 = hour + ":" + minute + ":00";
                setDate1();
            }
        }, mHour1, mMinute1, false);

        final DatePickerDialog datePickerDialog1 = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Picker months count from zero, so 1 is added, and nothing is padded: month index
                // 0 and day 5 end in -1-5.
                dateTxt1 = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                setDate1();
                timePickerDialog1.show();
            }
        }, mYear1, mMonth1, mDay1);

        final TimePickerDialog timePickerDialog2 = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                // End times end in :59, so the chosen minute is covered to its last second.
                txtTime2 = hour + ":" + minute + ":59";
                setDate2();
            }
        }, mHour2, mMinute2, false);

        final DatePickerDialog datePickerDialog2 = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                dateTxt2 = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                setDate2();
                timePickerDialog2.show();
            }
        }, mYear2, mMonth2, mDay2);
        ArrayAdapter<String> adaptor = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, N_items);
        adaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        compnayName.setAdapter(adaptor);

        txtStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog1.show();
            }
        });
        txtEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog2.show();
            }
        });

        compnayName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View arg1, int pos, long arg3) {
                String selected = (String) adapter.getItemAtPosition(pos);
                // The id is reset first, so a name with no match leaves it empty; with duplicate
                // names, the last match in the map's unordered iteration wins.
                selectedCompanyId = "";
                // Look up the company id whose name matches the selected entry
                for (Map.Entry mentry : hashMapCompany.entrySet()) {
                    String key = (String) mentry.getKey();
                    if (((String) mentry.getValue()).equals(selected)) {
                        selectedCompanyId = key;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.show();

    }


    /**
     * Combines the stored date and time; before any date is picked the date part is empty, which
     * leaves only the time.
     */
    public static void setDate1() {

        txtStartDate.setText(dateTxt1 + " " + txtTime1);
    }

    public static void setDate2() {
        txtEndDate.setText(dateTxt2 + " " + txtTime2);
    }

}
