// Stand-in for MPAndroidChart (not served by any registry here): charts on x/y axes: axis ranges, grid, labels, touch selection of the nearest entry; zoom settings are kept only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    /**
     * The right axis only keeps its settings here: drawData and the y range use axisLeft alone. In
     * MPAndroidChart the right axis is enabled by default and drawn with its own labels.
     */
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean scaleX = true, scaleY = true, pinchZoom, doubleTapToZoom = true, dragEnabled = true;
    private float minScaleX = 1f, minScaleY = 1f, visibleXRangeMaximum = Float.MAX_VALUE;

    public BarLineChartBase(Context context) { super(context); }
    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }
    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }

    public boolean isScaleEnabled() { return scaleX && scaleY; }
    public void setScaleEnabled(boolean enabled) { scaleX = enabled; scaleY = enabled; }
    public boolean isScaleXEnabled() { return scaleX; }
    public void setScaleXEnabled(boolean enabled) { scaleX = enabled; }
    public boolean isScaleYEnabled() { return scaleY; }
    public void setScaleYEnabled(boolean enabled) { scaleY = enabled; }
    public boolean isPinchZoomEnabled() { return pinchZoom; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public boolean isDoubleTapToZoomEnabled() { return doubleTapToZoom; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoom = enabled; }
    public boolean isDragEnabled() { return dragEnabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public void setScaleMinima(float scaleX, float scaleY) { minScaleX = scaleX; minScaleY = scaleY; }
    /**
     * Does nothing in this stub, so the chart never zooms. MPAndroidChart scales the viewport by
     * these factors around the given point.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {}
    public void setVisibleXRangeMaximum(float maxXRange) { visibleXRangeMaximum = maxXRange; }
    /**
     * Does nothing in this stub. MPAndroidChart scrolls the viewport so its left edge moves to the
     * given x value.
     */
    public void moveViewToX(float xValue) {}

    protected float left() { return dp(32); }
    protected float right() { return getWidth() - dp(8); }
    protected float top() { return dp(8); }
    protected float bottom() { return getHeight() - dp(24); }

    protected float xMin() { return getXAxis().isAxisMinCustom() ? getXAxis().getAxisMinimum() : mData.getXMin(); }
    protected float xMax() { return getXAxis().isAxisMaxCustom() ? getXAxis().getAxisMaximum() : mData.getXMax(); }
    protected float yMin() { return axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : Math.min(0f, mData.getYMin()); }
    protected float yMax() {
        float max = axisLeft.isAxisMaxCustom() ? axisLeft.getAxisMaximum() : mData.getYMax();
        return max > yMin() ? max : yMin() + 1f;
    }

    protected float px(float x) {
        float span = xMax() - xMin();
        float pad = barPadding();
        return left() + (right() - left()) * (span + 2 * pad == 0 ? 0.5f : (x - xMin() + pad) / (span + 2 * pad));
    }

    protected float py(float y) { return bottom() - (bottom() - top()) * (y - yMin()) / (yMax() - yMin()); }

    /** Room at both ends of the x range, in x units (bars need half a bar). */
    protected float barPadding() { return 0f; }

    @Override
    protected void drawData(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        int lines = Math.max(1, axisLeft.getLabelCount());
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= lines; i++) {
            float v = yMin() + (yMax() - yMin()) * i / lines;
            if (axisLeft.isDrawGridLinesEnabled() && axisLeft.isEnabled()) {
                paint.setColor(axisLeft.getGridColor());
                canvas.drawLine(left(), py(v), right(), py(v), paint);
            }
            if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) label(canvas, axisLeft, v, left() - dp(4), py(v));
        }
        float step = Math.max(getXAxis().getGranularity(), (xMax() - xMin()) / 12f);
        paint.setTextAlign(Paint.Align.CENTER);
        if (step > 0 && getXAxis().isEnabled()) {
            for (float x = xMin(); x <= xMax() + 1e-3f; x += step) {
                if (getXAxis().isDrawGridLinesEnabled()) {
                    paint.setColor(getXAxis().getGridColor());
                    canvas.drawLine(px(x), top(), px(x), bottom(), paint);
                }
                if (getXAxis().isDrawLabelsEnabled()) label(canvas, getXAxis(), x, px(x), getHeight() - dp(10));
            }
        }
        drawEntries(canvas);
        if (highlighted != null) drawMarker(canvas, px(highlighted.getX()), py(highlighted.getY()));
    }

    private void label(Canvas canvas, AxisBase axis, float value, float x, float y) {
        Paint.Style style = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axis.getTextColor());
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTypeface(axis.getTypeface());
        canvas.drawText(axis.getValueFormatter().getAxisLabel(value, axis), x, y, paint);
        paint.setStyle(style);
    }

    protected abstract void drawEntries(Canvas canvas);

    @Override
    protected Highlight highlightAt(float x, float y) {
        Highlight best = null;
        float bestDistance = dp(40);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
            for (int i = 0; set != null && i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float d = Math.abs(px(e.getX()) - x);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }

    @Override
    protected Entry entryFor(Highlight h) {
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++)
            if (set.getEntryForIndex(i).getX() == h.getX()) return set.getEntryForIndex(i);
        return null;
    }
}
