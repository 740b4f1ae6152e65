/*
 * Part of the stand-in for the app's backend (see StandInServer): reads the dates the app sends
 * (yyyy-M-dd HH:mm:ss, yyyy-M-dd HH:mm, yyyy-MM-dd, dd/MM/yyyy, dd/MM/yyyy HH:mm[:ss], also with
 * '-' or 'T') and those of the records, and writes dates in a given pattern.
 */
package stubs.server;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Dates {

    private static final Pattern YEAR_FIRST = Pattern.compile(
            "(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:[ T](\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?(?:\\.\\d+)?)?");
    private static final Pattern DAY_FIRST = Pattern.compile(
            "(\\d{1,2})[/-](\\d{1,2})[/-](\\d{4})(?:[ T](\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?)?");

    private Dates() {
    }

    /** The date in text, or null when it is in none of the formats or not a real date. */
    public static Date parse(String text) {
        if (text == null) {
            return null;
        }
        String t = text.trim();
        Matcher m = YEAR_FIRST.matcher(t);
        if (m.matches()) {
            return make(m.group(1), m.group(2), m.group(3), m.group(4), m.group(5), m.group(6));
        }
        m = DAY_FIRST.matcher(t);
        if (m.matches()) {
            return make(m.group(3), m.group(2), m.group(1), m.group(4), m.group(5), m.group(6));
        }
        return null;
    }

    private static Date make(String y, String mo, String d, String h, String mi, String s) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.setLenient(false);
        c.set(Integer.parseInt(y), Integer.parseInt(mo) - 1, Integer.parseInt(d),
                h == null ? 0 : Integer.parseInt(h), mi == null ? 0 : Integer.parseInt(mi),
                s == null ? 0 : Integer.parseInt(s));
        try {
            return c.getTime();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The date written in a SimpleDateFormat pattern ("" for null). */
    public static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }

    /** Whether date lies in [from, to]; a null bound is open, a null date is outside. */
    public static boolean between(Date date, Date from, Date to) {
        return date != null && (from == null || !date.before(from)) && (to == null || !date.after(to));
    }
}
