/*
 * Checks each edit against one regular expression built at construction.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/** Lets through numbers of at most digitsBeforeZero whole and digitsAfterZero decimal digits. */
public class DecimalDigitsInputFilter implements InputFilter {
    private final Pattern pattern;

    public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
        pattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}([.,][0-9]{0," + digitsAfterZero + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would read after the edit; null keeps the edit and an empty string
        // drops it. With 3 and 2, "12,5" passes, "1234" is refused, and empty text passes, so
        // deleting works.
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        return pattern.matcher(result).matches() ? null : "";
    }
}
