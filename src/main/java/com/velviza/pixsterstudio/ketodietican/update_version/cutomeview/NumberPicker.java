package com.velviza.pixsterstudio.ketodietican.update_version.cutomeview;

import android.content.Context;
import android.util.AttributeSet;

/** The platform number picker, under the name the older layouts and screens use. */
public class NumberPicker extends android.widget.NumberPicker {
    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
