// Stand-in for the chart library: which value of which data set is highlighted.
package com.github.mikephil.charting.highlight;

/**
 * sameValue compares only the data-set and entry indexes, never x or y.
 */
public class Highlight {
    private final float x;
    private final float y;
    private final int dataSetIndex;
    private final int entryIndex;

    public Highlight(float x, float y, int dataSetIndex, int entryIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
        this.entryIndex = entryIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    public int getEntryIndex() {
        return entryIndex;
    }

    public boolean sameValue(Highlight other) {
        return other != null && other.dataSetIndex == dataSetIndex && other.entryIndex == entryIndex;
    }
}
