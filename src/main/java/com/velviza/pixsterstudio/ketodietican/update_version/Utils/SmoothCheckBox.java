/*
 * Adds nothing to AppCompatCheckBox; the two constructors allow creation in code and inflation
 * from layout XML.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/** Check box of the voice result rows. */
public class SmoothCheckBox extends AppCompatCheckBox {
    public SmoothCheckBox(Context context) {
        super(context);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
