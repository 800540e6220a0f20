package info.androidhive.slidingmenu;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits the text length to the range [min, max], both ends inclusive. Lengths below min are
 * let through, since a field passes them while it is typed or cleared.
 */
public class InputFilterMinMaxLength implements InputFilter {

    private int min, max;

    public InputFilterMinMaxLength(int min, int max) {
        this.min = min;
        this.max = max;
    }
    /**
     * Integer.parseInt throws NumberFormatException here for non-numeric text.
     */
    public InputFilterMinMaxLength(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    /**
     * Note the argument order: upper bound comes first, then lower.
     */
    private boolean isInRange(int upper, int lower, int value) {
        return value >= lower && value <= upper;
        
    }

    // Accepts the edit when the text it leaves is within [min, max], or still short of min.
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // The length after the edit: the input replaces dest's span [dstart, dend). For example,
            // 9 existing characters plus 1 typed gives 10.
            int length = dest.length() - (dend - dstart) + (end - start);
           
            if (isInRange(max, min, length) || length < min) {
                // Returning null keeps the input as typed, and returning "" drops it.
                return null;
            }
            
        } catch (NumberFormatException nfe) {

        }
        return "";
    }
}
