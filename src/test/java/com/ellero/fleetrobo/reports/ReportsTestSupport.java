package com.ellero.fleetrobo.reports;

import android.app.Activity;
import android.view.View;
import android.widget.Adapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellero.fleetrobo.ScreenHost;
import com.ellero.fleetrobo.TestSupport;

import org.robolectric.shadows.ShadowToast;

/**
 * What the report tests share beyond ScreenHost: small helpers to drive a report screen's form
 * (Back, pickers, typing, spinners) and read its messages.
 */
public final class ReportsTestSupport {

    private ReportsTestSupport() {
    }

    /**
     * The user's Back key over a result screen: MainActivity hands it to Activity.onBackPressed, which pops the
     * back stack (Robolectric's shadow of onBackPressed would only finish the activity).
     */
    public static void back(Activity screen) {
        screen.getFragmentManager().popBackStackImmediate();
        TestSupport.settle();
    }

    /** Clicks and runs only what is due now (a snackbar would be gone once the clock moves on). */
    public static void clickNow(View root, int id) {
        root.findViewById(id).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Clicks a date row and picks the day daysFromToday in the date picker it opens. */
    public static void pickDate(View root, int rowId, int daysFromToday) {
        clickNow(root, rowId);
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DATE, daysFromToday);
        ScreenHost.pickDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        TestSupport.settle();
    }

    /** Clicks a time row and picks hour:minute in the time picker it opens. */
    public static void pickTime(View root, int rowId, int hour, int minute) {
        clickNow(root, rowId);
        ScreenHost.pickTime(hour, minute);
        TestSupport.settle();
    }

    /** Types text into a field one character at a time, as a user does. */
    public static void type(View root, int id, String text) {
        TextView field = (TextView) root.findViewById(id);
        for (int i = 1; i <= text.length(); i++) {
            field.setText(text.substring(0, i));
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        TestSupport.settle();
    }

    public static void select(View root, int spinnerId, String item) {
        Spinner spinner = (Spinner) root.findViewById(spinnerId);
        Adapter adapter = spinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (String.valueOf(adapter.getItem(i)).equals(item)) {
                spinner.setSelection(i);
                TestSupport.settle();
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of the snackbar shown over the screen, or null. */
    public static String snackbar(Activity screen) {
        TextView text = (TextView) screen.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
