// Stand-in for MPAndroidChart (not served by any registry here): an axis: its range, grid, granularity and label formatter.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public abstract class AxisBase extends ComponentBase {
    private int gridColor = Color.GRAY, axisLineColor = Color.GRAY, labelCount = 6;
    private boolean drawGridLines = true, drawAxisLine = true, drawLabels = true, forceLabels;
    private float granularity = 1f, gridLineWidth = 1f;
    boolean customMin, customMax;
    private float axisMinimum, axisMaximum;
    private ValueFormatter valueFormatter;

    public int getGridColor() { return gridColor; }
    public void setGridColor(int color) { gridColor = color; }
    public float getGridLineWidth() { return gridLineWidth; }
    public void setGridLineWidth(float width) { gridLineWidth = width; }
    public int getAxisLineColor() { return axisLineColor; }
    public void setAxisLineColor(int color) { axisLineColor = color; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }
    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
    public boolean isDrawLabelsEnabled() { return drawLabels; }
    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }
    /**
     * Ignores its arguments; the library sets a dashed path effect for grid lines.
     */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {}

    public float getGranularity() { return granularity; }
    public void setGranularity(float granularity) { this.granularity = granularity; }

    public int getLabelCount() { return labelCount; }
    /**
     * No clamping here; the library limits the label count to 2 through 25.
     */
    public void setLabelCount(int count) { labelCount = count; }
    public void setLabelCount(int count, boolean force) { labelCount = count; forceLabels = force; }
    public boolean isForceLabelsEnabled() { return forceLabels; }

    public float getAxisMinimum() { return axisMinimum; }
    public void setAxisMinimum(float min) { customMin = true; axisMinimum = min; }
    public float getAxisMaximum() { return axisMaximum; }
    public void setAxisMaximum(float max) { customMax = true; axisMaximum = max; }
    public boolean isAxisMinCustom() { return customMin; }
    public boolean isAxisMaxCustom() { return customMax; }

    public ValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            // Fixed one-decimal pattern; the library's default formatter picks its decimal digits
            // from the axis range.
            DecimalFormat f = new DecimalFormat("###,###,##0.#");
            valueFormatter = new ValueFormatter() {
                @Override public String getFormattedValue(float value) { return f.format(value); }
            };
        }
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter f) { valueFormatter = f; }
}
