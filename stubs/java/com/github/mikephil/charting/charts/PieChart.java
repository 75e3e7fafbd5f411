// Stand-in for MPAndroidChart (not served by any registry here): a pie chart: one slice per entry in the data set's colours, with an optional hole and slice labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends Chart<PieData> {
    /**
     * The transparent circle radius is only stored; no translucent ring is drawn around the hole
     * as in the library.
     */
    private float holeRadius = 50f, transparentCircleRadius = 55f;
    private boolean drawHole = true, drawEntryLabels = true, usePercentValues;
    private int entryLabelColor = Color.WHITE, holeColor = Color.WHITE;
    private CharSequence centerText = "";

    public PieChart(Context context) { super(context); }
    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public PieChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public float getHoleRadius() { return holeRadius; }
    public void setHoleRadius(float percent) { holeRadius = percent; }
    public float getTransparentCircleRadius() { return transparentCircleRadius; }
    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }
    public boolean isDrawHoleEnabled() { return drawHole; }
    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }
    public int getEntryLabelColor() { return entryLabelColor; }
    public void setEntryLabelColor(int color) { entryLabelColor = color; }
    public void setHoleColor(int color) { holeColor = color; }
    public boolean isDrawEntryLabelsEnabled() { return drawEntryLabels; }
    public void setDrawEntryLabels(boolean enabled) { drawEntryLabels = enabled; }
    public boolean isUsePercentValuesEnabled() { return usePercentValues; }
    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }
    public CharSequence getCenterText() { return centerText; }
    public void setCenterText(CharSequence text) { centerText = text == null ? "" : text; }

    private float total() {
        float sum = 0;
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) sum += Math.abs(set.getEntryForIndex(i).getValue());
        return sum;
    }

    private RectF circle() {
        float r = Math.min(getWidth(), getHeight()) / 2f - dp(4);
        return new RectF(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float total = total();
        if (total <= 0) return;
        RectF oval = circle();
        float start = 270f;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = 360f * Math.abs(set.getEntryForIndex(i).getValue()) / total;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
        if (drawHole && holeRadius > 0) {
            paint.setColor(holeColor);
            canvas.drawCircle(oval.centerX(), oval.centerY(), oval.width() / 2 * holeRadius / 100f, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        // Draws value text at two thirds of the size the library uses for the set.
        paint.setTextSize(dp(set.getValueTextSize() / 1.5f));
        ValueFormatter f = set.getValueFormatter();
        start = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = 360f * Math.abs(e.getValue()) / total;
            double mid = Math.toRadians(start + sweep / 2);
            float r = oval.width() / 2 * (drawHole ? (1 + holeRadius / 100f) / 2 : 0.6f);
            float x = oval.centerX() + (float) (r * Math.cos(mid)), y = oval.centerY() + (float) (r * Math.sin(mid));
            float v = usePercentValues ? 100f * e.getValue() / total : e.getValue();
            if (set.isDrawValuesEnabled()) {
                paint.setColor(set.getValueTextColor());
                canvas.drawText(f != null ? f.getPieLabel(v, e) : String.valueOf(v), x, y, paint);
            }
            if (drawEntryLabels && e.getLabel() != null) {
                paint.setColor(entryLabelColor);
                canvas.drawText(e.getLabel(), x, y + paint.getTextSize(), paint);
            }
            start += sweep;
        }
        // Drawn in black on one line at the value text size; the library uses its own centre text
        // paint and wraps lines.
        if (centerText.length() > 0) {
            paint.setColor(Color.BLACK);
            canvas.drawText(centerText.toString(), oval.centerX(), oval.centerY(), paint);
        }
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        RectF oval = circle();
        double dx = x - oval.centerX(), dy = y - oval.centerY();
        if (Math.hypot(dx, dy) > oval.width() / 2 || total() <= 0) return null;
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) - 270 + 720) % 360;
        PieDataSet set = mData.getDataSet();
        float start = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = 360f * Math.abs(set.getEntryForIndex(i).getValue()) / total();
            if (angle < start + sweep) return new Highlight(i, set.getEntryForIndex(i).getValue(), 0);
            start += sweep;
        }
        return null;
    }

    @Override
    protected Entry entryFor(Highlight h) { return mData.getDataSet().getEntryForIndex((int) h.getX()); }
}
