/*
 * Robolectric tests of the vehicle requisition form, which is opened from the Reports drawer
 * before each test and kept as a view in form. Tests fill purpose and demandedBy directly and use
 * three helpers for the rest: pickPlace answers the place search the app starts for a place field,
 * pickRange chooses two days and times in the date range dialog, and sign draws one stroke on the
 * signature pad. A complete slip is submitted with a toast carrying its number, and the form is
 * cleared. A slip that lacks places, a signature or a start after now is refused.
 */
package com.ellero.fleetrobo.reports;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView;
import com.ellero.fleetrobo.Phone;
import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.ScreenHost;
import com.ellero.fleetrobo.TestSupport;
import com.ellero.fleetrobo.activity.MainActivity;
import com.google.android.libraries.places.widget.AutocompleteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static com.ellero.fleetrobo.ScreenHost.click;
import static com.ellero.fleetrobo.ScreenHost.fromDrawer;
import static com.ellero.fleetrobo.ScreenHost.text;
import static com.ellero.fleetrobo.reports.ReportsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The vehicle requisition slip: places, a date range with times, a signature; upload and submit. */
@RunWith(RobolectricTestRunner.class)
public class VehicleRequisitionTest {

    MainActivity main;
    /**
     * The requisition form's root view, set in setUp and used by the helpers below.
     */
    View form;

    @Before
    public void setUp() throws Exception {
        main = Phone.logIn("demo", "demo@123");
        form = fromDrawer(main, "Reports", "Vehicle Requisition Report").getView();
    }

    @Test
    public void aCompleteSlipIsSignedUploadedAndSubmittedAndTheFormCleared() {
        ((EditText) form.findViewById(R.id.purpose)).setText("Client visit");
        ((EditText) form.findViewById(R.id.demandedBy)).setText("Ravi Kumar");
        pickPlace(R.id.from_place, "18.5204,73.8567");
        pickPlace(R.id.to_place, "19.0760,72.8777");
        assertEquals("18.5204,73.8567", text(form, R.id.from_place));
        // From tomorrow at 10:00 to the day after at 18:00; the from date field then ends with the
        // chosen start time.
        pickRange(1, 10, 2, 18);
        assertTrue(text(form, R.id.from_date).endsWith(" 10:00"));
        sign();

        click(form, R.id.btnsubmit);

        // The slip number varies, so only its shape, VR followed by digits, is matched.
        assertTrue(toast().matches("Vehicle requisition VR\\d+ submitted"));
        assertEquals("", text(form, R.id.purpose));
        // After a submit the form is cleared: typed fields are emptied and the from date is hidden
        // again.
        assertEquals(View.GONE, form.findViewById(R.id.from_date).getVisibility());
    }

    @Test
    public void aSlipWithoutPlacesOrSignatureIsNotSent() {
        ((EditText) form.findViewById(R.id.purpose)).setText("Client visit");
        ((EditText) form.findViewById(R.id.demandedBy)).setText("Ravi Kumar");
        pickRange(1, 10, 2, 18);
        sign();
        // First refusal: dates and a signature are set, but neither place is.
        click(form, R.id.btnsubmit);
        assertEquals("All fields required", toast());

        pickPlace(R.id.from_place, "18.5204,73.8567");
        pickPlace(R.id.to_place, "19.0760,72.8777");
        ((com.github.gcacace.signaturepad.views.SignaturePad) form.findViewById(R.id.signature_pad)).clear();
        click(form, R.id.btnsubmit);
        assertEquals("All fields required", toast());
    }

    @Test
    public void aSecondSlipNeedsItsOwnPlaces() {
        // The first slip is submitted and the form cleared; the second is then filled without
        // places and must not reuse those of the first.
        aCompleteSlipIsSignedUploadedAndSubmittedAndTheFormCleared();
        ((EditText) form.findViewById(R.id.purpose)).setText("Depot audit");
        ((EditText) form.findViewById(R.id.demandedBy)).setText("Ravi Kumar");
        pickRange(1, 11, 2, 17);
        sign();

        click(form, R.id.btnsubmit);

        assertEquals("All fields required", toast());
    }

    @Test
    public void aRangeStartingBeforeNowIsRefused() {
        // A start of yesterday is refused at once with a toast, and from_date stays empty.
        pickRange(-1, 10, 1, 18);
        assertEquals("From date time should not be before current date time", toast());
        assertEquals("", text(form, R.id.from_date));
    }

    /** Taps a place field and answers the place search with the given text. */
    void pickPlace(int fieldId, String latLng) {
        click(form, fieldId);
        // The app starts the place search for a result; Robolectric records the intent without
        // launching it, so the picker is built here from that intent.
        Intent search = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(AutocompleteActivity.class, search).setup().get();
        // The picker's content is expected to hold a group whose first child is the text field and
        // whose third child is pressed after typing. The picker's result code and intent are then
        // handed back to main as the search's result.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(0)).setText(latLng);
        root.getChildAt(2).performClick();
        shadowOf(main).receiveResult(search, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // settle lets main act on the result before the caller reads the field.
        TestSupport.settle();
    }

    /** Picks from the day daysFrom at fromHour:00 to the day daysTo at toHour:00, then Done. */
    void pickRange(int daysFrom, int fromHour, int daysTo, int toHour) {
        // The dialog is opened with clickNow and then found as the latest dialog shown.
        clickNow(form, R.id.select);
        Dialog dialog = ShadowDialog.getLatestDialog();
        DateRangeCalendarView calendar = (DateRangeCalendarView) dialog.findViewById(R.id.calendar);
        // Each day tap is followed by a time choice. The first tap starts the range and the second
        // ends it, so daysTo must not be before daysFrom, or the second tap would start a new
        // range.
        tapDay(calendar, daysFrom);
        ScreenHost.pickTime(fromHour, 0);
        tapDay(calendar, daysTo);
        ScreenHost.pickTime(toHour, 0);
        dialog.findViewById(R.id.btnDone).performClick();
        TestSupport.settle();
    }

    static void tapDay(DateRangeCalendarView calendar, int daysFromToday) {
        // The target is today moved by daysFromToday; for example, -1 on the 1st of a month lands
        // on the last day of the month before.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysFromToday);
        String title = ((TextView) ((LinearLayout) calendar.getChildAt(0)).getChildAt(1)).getText().toString();
        // When the shown month differs, one press of "<" (header child 0) or ">" (header child 2)
        // moves a single month, which covers the offsets used here, -1 to 2.
        if (!title.equals(new java.text.SimpleDateFormat("MMMM yyyy").format(day.getTime()))) {
            ((LinearLayout) calendar.getChildAt(0)).getChildAt(daysFromToday < 0 ? 0 : 2).performClick();
        }
        // Rows 0 and 1 are the header and the weekday names, so the weeks start at child 2; cells
        // outside the month have empty text and never match.
        for (int r = 2; r < calendar.getChildCount(); r++) {
            LinearLayout week = (LinearLayout) calendar.getChildAt(r);
            for (int c = 0; c < week.getChildCount(); c++) {
                TextView cell = (TextView) week.getChildAt(c);
                if (cell.getText().toString().equals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)))) {
                    cell.performClick();
                    // Idling the main looper runs any work the tap posted before the caller goes
                    // on.
                    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        // Reached only when no cell of the shown month carries the target day.
        throw new AssertionError("no day " + day.get(Calendar.DAY_OF_MONTH));
    }

    /** Draws a stroke on the signature pad. */
    void sign() {
        View pad = form.findViewById(R.id.signature_pad);
        // One gesture timed from now. It goes down at (20,20), then makes ten moves 20 ms apart,
        // each 15 px right and 5 px down, reaching (170,70) at 200 ms, and goes up there at 260
        // ms.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 20 + i * 15, 20 + i * 5, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 260, MotionEvent.ACTION_UP, 170, 70, 0));
    }
}
