// Stand-in for MPAndroidChart (not served by any registry here): the base chart view: holds the data, description, legend, marker and selection, and draws them plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {
    public static final int PAINT_GRID_BACKGROUND = 4;
    public static final int PAINT_INFO = 7;
    public static final int PAINT_DESCRIPTION = 11;

    protected T mData;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private IMarker marker;
    private OnChartValueSelectedListener listener;
    private String noDataText = "No chart data available.";
    protected Highlight highlighted;
    protected final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint descPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) { this(context, null); }

    public Chart(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(dp(12));
        descPaint.setTextAlign(Paint.Align.RIGHT);
    }

    protected float dp(float v) { return v * getResources().getDisplayMetrics().density; }

    public void setData(T data) {
        mData = data;
        highlighted = null;
        invalidate();
    }

    public T getData() { return mData; }

    public void clear() {
        mData = null;
        highlighted = null;
        invalidate();
    }

    /**
     * Empty here; the library recomputes data bounds and chart offsets in this method.
     */
    public void notifyDataSetChanged() {}

    public boolean isEmpty() { return mData == null || mData.getEntryCount() <= 0; }

    public Paint getPaint(int which) {
        switch (which) {
            case PAINT_INFO: return infoPaint;
            case PAINT_DESCRIPTION: return descPaint;
            default: return null;
        }
    }

    public Description getDescription() { return description; }
    public void setDescription(Description desc) { description = desc; }
    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public IMarker getMarker() { return marker; }
    public void setMarker(IMarker marker) { this.marker = marker; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { listener = l; }
    public void setNoDataText(String text) { noDataText = text; }
    /**
     * Both animate methods ignore the duration and just redraw; the library animates over it.
     */
    public void animateY(int durationMillis) { invalidate(); }
    public void animateX(int durationMillis) { invalidate(); }
    public Highlight getHighlighted() { return highlighted; }

    /** The selection at a touch point, or null (each chart kind finds its entry). */
    protected abstract Highlight highlightAt(float x, float y);

    protected abstract Entry entryFor(Highlight h);

    protected abstract void drawData(Canvas canvas);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a lifted finger acts, as a tap; the library also drags, scales and flings, and
        // clears a selection that is tapped again.
        if (event.getAction() != MotionEvent.ACTION_UP || isEmpty()) return true;
        highlighted = highlightAt(event.getX(), event.getY());
        Entry e = highlighted == null ? null : entryFor(highlighted);
        if (e == null) {
            highlighted = null;
            if (listener != null) listener.onNothingSelected();
        } else {
            if (marker != null) marker.refreshContent(e, highlighted);
            if (listener != null) listener.onValueSelected(e, highlighted);
        }
        invalidate();
        return true;
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {}

    @Override
    protected void onDraw(Canvas canvas) {
        // No entries also counts as no data here; the library shows this text only for null data.
        if (isEmpty()) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            return;
        }
        drawData(canvas);
        if (description.isEnabled() && description.getText() != null && !description.getText().isEmpty()) {
            descPaint.setColor(description.getTextColor());
            descPaint.setTextSize(dp(description.getTextSize()));
            canvas.drawText(description.getText(), getWidth() - dp(description.getXOffset()), getHeight() - dp(description.getYOffset()), descPaint);
        }
        // Unlike the library, the legend ignores alignment, orientation and form, drawing square
        // swatches in one row at lower left.
        if (legend.isEnabled()) drawLegend(canvas);
    }

    private void drawLegend(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        float x = dp(legend.getXOffset()), y = getHeight() - dp(legend.getYOffset());
        for (IDataSet<? extends Entry> s : mData.getDataSets()) {
            if (s == null || s.getLabel() == null || s.getLabel().isEmpty()) continue;
            paint.setColor(s.getColor());
            canvas.drawRect(x, y - dp(legend.getFormSize()), x + dp(legend.getFormSize()), y, paint);
            x += dp(legend.getFormSize() + 4);
            paint.setColor(legend.getTextColor());
            canvas.drawText(s.getLabel(), x, y, paint);
            x += paint.measureText(s.getLabel()) + dp(8);
        }
    }

    protected void drawMarker(Canvas canvas, float px, float py) {
        if (marker != null && highlighted != null) marker.draw(canvas, px, py);
    }
}
