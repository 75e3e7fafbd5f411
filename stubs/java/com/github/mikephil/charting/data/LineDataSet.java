// Stand-in for MPAndroidChart (not served by any registry here): a line's entries and look.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private Mode mode = Mode.LINEAR;
    private float cubicIntensity = 0.2f, lineWidth = 2.5f, circleRadius = 8f;
    private boolean drawFilled, drawCircleHole = true;
    private int fillColor = Color.rgb(140, 234, 255), circleColor = Color.rgb(140, 234, 255);
    private Drawable fillDrawable;

    public LineDataSet(List<Entry> entries, String label) { super(entries, label); }

    public Mode getMode() { return mode; }
    public void setMode(Mode mode) { this.mode = mode; }
    public float getCubicIntensity() { return cubicIntensity; }
    /**
     * Stored unchecked here, while MPAndroidChart clamps the intensity into the range 0.05 to 1.
     */
    public void setCubicIntensity(float v) { cubicIntensity = v; }
    public float getLineWidth() { return lineWidth; }
    public void setLineWidth(float v) { lineWidth = v; }
    public float getCircleRadius() { return circleRadius; }
    public void setCircleRadius(float v) { circleRadius = v; }
    public boolean isDrawFilledEnabled() { return drawFilled; }
    public void setDrawFilled(boolean v) { drawFilled = v; }
    public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }
    public void setDrawCircleHole(boolean v) { drawCircleHole = v; }
    public int getFillColor() { return fillColor; }
    public void setFillColor(int color) { fillColor = color; fillDrawable = null; }
    public Drawable getFillDrawable() { return fillDrawable; }
    public void setFillDrawable(Drawable d) { fillDrawable = d; }
    public int getCircleColor() { return circleColor; }
    public void setCircleColor(int color) { circleColor = color; }
    /**
     * Ignored in this stub, while MPAndroidChart builds a dash effect from these lengths.
     */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {}
}
