// Stand-in for MPAndroidChart (not served by any registry here): the data sets a chart shows.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected List<T> mDataSets;

    @SafeVarargs
    public ChartData(T... dataSets) { mDataSets = new ArrayList<>(Arrays.asList(dataSets)); }

    public ChartData(List<T> dataSets) { mDataSets = dataSets; }

    public List<T> getDataSets() { return mDataSets; }
    public int getDataSetCount() { return mDataSets.size(); }
    public T getDataSetByIndex(int index) { return mDataSets.get(index); }

    public int getEntryCount() {
        int n = 0;
        for (T s : mDataSets) if (s != null) n += s.getEntryCount();
        return n;
    }

    public float getYMax() { return bound(false, true); }
    public float getYMin() { return bound(false, false); }
    public float getXMax() { return bound(true, true); }
    public float getXMin() { return bound(true, false); }

    /**
     * Scans all entries on every call and gives 0 with none; the library caches bounds, which stay
     * at the float extremes without entries.
     */
    private float bound(boolean x, boolean max) {
        float b = max ? -Float.MAX_VALUE : Float.MAX_VALUE;
        for (T s : mDataSets) {
            if (s == null) continue;
            for (int i = 0; i < s.getEntryCount(); i++) {
                float v = x ? s.getEntryForIndex(i).getX() : s.getEntryForIndex(i).getY();
                b = max ? Math.max(b, v) : Math.min(b, v);
            }
        }
        return getEntryCount() == 0 ? 0f : b;
    }

    /**
     * Empty; the library recomputes the cached bounds here.
     */
    public void notifyDataChanged() {}

    public void setValueFormatter(ValueFormatter f) { for (T s : mDataSets) if (s instanceof DataSet) ((DataSet<?>) s).setValueFormatter(f); }
    public void setValueTextColor(int color) { for (T s : mDataSets) if (s instanceof DataSet) ((DataSet<?>) s).setValueTextColor(color); }
    public void setValueTextSize(float size) { for (T s : mDataSets) if (s instanceof DataSet) ((DataSet<?>) s).setValueTextSize(size); }
    public void setValueTypeface(Typeface tf) { for (T s : mDataSets) if (s instanceof DataSet) ((DataSet<?>) s).setValueTypeface(tf); }
    public void setDrawValues(boolean enabled) { for (T s : mDataSets) if (s instanceof DataSet) ((DataSet<?>) s).setDrawValues(enabled); }
}
