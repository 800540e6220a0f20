package info.androidhive.slidingmenu;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits the combined text length to the range [min, max], both ends inclusive.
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

    // Accepts the edit only while the length of the existing text plus the new input stays within [min, max].
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Counts all of dest plus all of source. For example, 9 existing characters plus 1
            // typed gives 10.
            int length = (dest.toString() + source.toString()).length();
           
            if (isInRange(max, min, length)) {
                // Returning null keeps the input as typed, and returning "" drops it.
                return null;
            }
            
        } catch (NumberFormatException nfe) {

        }
        return "";
    }
}
