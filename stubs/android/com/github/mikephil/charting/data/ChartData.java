// Stand-in for the chart library: the data sets one chart shows, with their value range.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<S extends IDataSet<? extends Entry>> {
    private final List<S> dataSets;

    protected ChartData(List<? extends S> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<>() : new ArrayList<>(dataSets);
    }

    public List<S> getDataSets() {
        return dataSets;
    }

    public int getEntryCount() {
        int n = 0;
        for (S set : dataSets) n += set.getEntries().size();
        return n;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        // A null formatter is passed on to every set here, whereas the library ignores a null
        // formatter.
        for (S set : dataSets) set.setValueFormatter(formatter);
    }

    public void setValueTextSize(float size) {
        for (S set : dataSets) set.setValueTextSize(size);
    }

    public void setValueTextColor(int color) {
        for (S set : dataSets) set.setValueTextColor(color);
    }

    public float getXMin() {
        float v = Float.MAX_VALUE;
        for (S set : dataSets) for (Entry e : set.getEntries()) v = Math.min(v, e.getX());
        return v;
    }

    public float getXMax() {
        float v = -Float.MAX_VALUE;
        for (S set : dataSets) for (Entry e : set.getEntries()) v = Math.max(v, e.getX());
        return v;
    }

    public float getYMin() {
        float v = Float.MAX_VALUE;
        for (S set : dataSets) for (Entry e : set.getEntries()) v = Math.min(v, e.getY());
        return v;
    }

    public float getYMax() {
        float v = -Float.MAX_VALUE;
        for (S set : dataSets) for (Entry e : set.getEntries()) v = Math.max(v, e.getY());
        return v;
    }
}
