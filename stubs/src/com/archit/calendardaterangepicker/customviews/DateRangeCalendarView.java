// Stand-in for the date range picker library's com.archit.calendardaterangepicker.customviews.DateRangeCalendarView
// (no registry serves it): a month grid with "<" and ">" to change month within the visible range. The first tap on
// a day starts a range (CalendarListener.onFirstDateSelected); the next tap on that day or a later one ends it
// (onDateRangeSelected); a tap on an earlier day, or after a range is complete, starts a new range. The days of
// the selected range are shaded.
package com.archit.calendardaterangepicker.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateRangeCalendarView extends LinearLayout {

    public interface CalendarListener {
        void onFirstDateSelected(Calendar startDate);

        void onDateRangeSelected(Calendar startDate, Calendar endDate);
    }

    private static final int SELECTED = Color.rgb(33, 150, 243);
    private static final int IN_RANGE = Color.rgb(187, 222, 251);

    private final TextView previous;
    private final TextView next;
    private final TextView title;
    private final TextView[] cells = new TextView[42];
    private Calendar month = firstOfMonth(Calendar.getInstance());
    private Calendar minMonth;
    private Calendar maxMonth;
    private Calendar startDate;
    private Calendar endDate;
    private CalendarListener listener;

    public DateRangeCalendarView(Context context) {
        this(context, null);
    }

    public DateRangeCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = row();
        previous = cell(header, "<");
        title = cell(header, "");
        next = cell(header, ">");
        ((LayoutParams) title.getLayoutParams()).weight = 5;
        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(-1);
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(1);
            }
        });
        LinearLayout names = row();
        for (String name : new String[]{"S", "M", "T", "W", "T", "F", "S"}) {
            cell(names, name).setTextColor(Color.GRAY);
        }
        for (int r = 0; r < 6; r++) {
            LinearLayout week = row();
            for (int c = 0; c < 7; c++) {
                final TextView day = cell(week, "");
                day.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (day.length() > 0) {
                            onDayClicked(Integer.parseInt(day.getText().toString()));
                        }
                    }
                });
                cells[r * 7 + c] = day;
            }
        }
        render();
    }

    public void setCalendarListener(CalendarListener listener) {
        this.listener = listener;
    }

    /** The months the user can move between. */
    public void setVisibleMonthRange(Calendar startMonth, Calendar endMonth) {
        minMonth = firstOfMonth(startMonth);
        maxMonth = firstOfMonth(endMonth);
        month = clamp(month);
        render();
    }

    /** Selects a range without telling the listener. */
    public void setSelectedDateRange(Calendar startDate, Calendar endDate) {
        this.startDate = day(startDate);
        this.endDate = day(endDate);
        render();
    }

    /** Shows the month of the given date (within the visible range). */
    public void setCurrentMonth(Calendar calendar) {
        month = clamp(firstOfMonth(calendar));
        render();
    }

    private void showMonth(int step) {
        Calendar to = (Calendar) month.clone();
        to.add(Calendar.MONTH, step);
        month = clamp(to);
        render();
    }

    private void onDayClicked(int dayOfMonth) {
        Calendar picked = (Calendar) month.clone();
        picked.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        if (startDate == null || endDate != null || picked.before(startDate)) {
            startDate = picked;
            endDate = null;
            render();
            if (listener != null) {
                listener.onFirstDateSelected((Calendar) startDate.clone());
            }
        } else {
            endDate = picked;
            render();
            if (listener != null) {
                listener.onDateRangeSelected((Calendar) startDate.clone(), (Calendar) endDate.clone());
            }
        }
    }

    private void render() {
        title.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));
        previous.setEnabled(minMonth == null || month.after(minMonth));
        next.setEnabled(maxMonth == null || month.before(maxMonth));
        int offset = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar day = (Calendar) month.clone();
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            int dayOfMonth = i - offset + 1;
            boolean inMonth = dayOfMonth >= 1 && dayOfMonth <= days;
            cell.setText(inMonth ? String.valueOf(dayOfMonth) : "");
            cell.setClickable(inMonth);
            cell.setBackgroundColor(Color.TRANSPARENT);
            cell.setTextColor(Color.BLACK);
            if (!inMonth) {
                continue;
            }
            day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            if (sameTime(day, startDate) || sameTime(day, endDate)) {
                cell.setBackgroundColor(SELECTED);
                cell.setTextColor(Color.WHITE);
            } else if (startDate != null && endDate != null && day.after(startDate) && day.before(endDate)) {
                cell.setBackgroundColor(IN_RANGE);
            }
        }
    }

    private Calendar clamp(Calendar m) {
        if (minMonth != null && m.before(minMonth)) {
            return (Calendar) minMonth.clone();
        }
        if (maxMonth != null && m.after(maxMonth)) {
            return (Calendar) maxMonth.clone();
        }
        return m;
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(LinearLayout row, String text) {
        TextView cell = new TextView(getContext());
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, pad, 0, pad);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.BLACK);
        cell.setText(text);
        row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }

    private static boolean sameTime(Calendar a, Calendar b) {
        return b != null && a.getTimeInMillis() == b.getTimeInMillis();
    }

    /** The date at midnight. */
    private static Calendar day(Calendar date) {
        Calendar d = (Calendar) date.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d;
    }

    private static Calendar firstOfMonth(Calendar date) {
        Calendar d = day(date);
        d.set(Calendar.DAY_OF_MONTH, 1);
        return d;
    }
}
