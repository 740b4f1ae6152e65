/*
 * Input filter that accepts an edit only when the whole resulting text parses as an integer
 * between two bounds, which may be given in either order.
 */
package com.ellero.fleetrobo.fragment.LPAfragments.supervisor;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter {

    private int minimumValue;
    private int maximumValue;

    public InputFilterMinMax(int minimumValue, int maximumValue) {
        this.minimumValue = minimumValue;
        this.maximumValue = maximumValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned destination, int destinationStart, int destinationEnd) {
        try {
            // Text as it would read after the edit is applied
            String segment1 = destination.subSequence(0, destinationStart).toString();
            String segment2 = source.subSequence(start, end).toString();
            String segment3 = destination.subSequence(destinationEnd, destination.length()).toString();

            // Example with bounds 0 and 24: with "2" in the field, typing "5" gives "25", which is
            // rejected; typing "0" gives "20", which is kept.
            String finalText = segment1 + segment2 + segment3;

            // Returning null keeps the edit. Text that is not an integer falls to the catch and
            // returns "", dropping the typed characters.
            int value = Integer.parseInt(finalText);
            if (isInRange(minimumValue, maximumValue, value))
                return null;
        } catch (NumberFormatException nfe) {
        }
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
