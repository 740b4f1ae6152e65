package com.ellero.fleetrobo.common;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import java.util.Calendar;

/**
 * A date picker dialog. It opens on the date given in the arguments "year", "month" (0-based, as
 * Calendar counts) and "day", today when they are missing, and hands the date picked to the
 * listener set with setCallBack.
 */
public class SelectDateFragment extends DialogFragment {
    private DatePickerDialog.OnDateSetListener ondateSet;

    public SelectDateFragment() {
    }

    public void setCallBack(DatePickerDialog.OnDateSetListener ondate) {
        ondateSet = ondate;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar today = Calendar.getInstance();
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        int year = args.getInt("year", today.get(Calendar.YEAR));
        int month = args.getInt("month", today.get(Calendar.MONTH));
        int day = args.getInt("day", today.get(Calendar.DAY_OF_MONTH));
        return new DatePickerDialog(getActivity(), ondateSet, year, month, day);
    }
}
