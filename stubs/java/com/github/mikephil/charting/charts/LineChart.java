// Stand-in for MPAndroidChart (not served by any registry here): a line chart: each data set drawn as a polyline (filled below when asked) with a dot on each entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) { super(context); }
    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void drawEntries(Canvas canvas) {
        for (ILineDataSet set : mData.getDataSets()) {
            if (set == null || set.getEntryCount() == 0) continue;
            LineDataSet line = set instanceof LineDataSet ? (LineDataSet) set : null;
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) path.moveTo(px(e.getX()), py(e.getY()));
                else path.lineTo(px(e.getX()), py(e.getY()));
            }
            if (line != null && line.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                fill.lineTo(px(set.getEntryForIndex(set.getEntryCount() - 1).getX()), bottom());
                fill.lineTo(px(set.getEntryForIndex(0).getX()), bottom());
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(line.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
            paint.setStyle(Paint.Style.STROKE);
            // Strokes half the dp line width, where the library strokes the full width; the
            // circles below likewise use half the radius the library uses.
            paint.setStrokeWidth(dp(line != null ? line.getLineWidth() : 2.5f) / 2);
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(line != null ? line.getCircleColor() : set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                canvas.drawCircle(px(e.getX()), py(e.getY()), dp(line != null ? line.getCircleRadius() : 8f) / 2, paint);
            }
        }
    }
}
