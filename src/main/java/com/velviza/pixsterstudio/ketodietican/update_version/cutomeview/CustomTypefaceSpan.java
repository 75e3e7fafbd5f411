/*
 * A text span that overrides both measuring and drawing with a given Typeface. The family string
 * only passes to TypefaceSpan, and the Typeface object decides the glyphs.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.cutomeview;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/** Draws its span of text in the given typeface. */
public class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setTypeface(typeface);
    }

    /**
     * Applying the typeface when measuring as well as drawing keeps layout widths in line with
     * what is actually painted.
     */
    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
