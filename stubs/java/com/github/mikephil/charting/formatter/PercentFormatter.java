// Stand-in for MPAndroidChart (not served by any registry here): shows values as percentages ("12.5 %").
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    public PercentFormatter() {}

    @Override public String getFormattedValue(float value) { return format.format(value) + " %"; }
}
