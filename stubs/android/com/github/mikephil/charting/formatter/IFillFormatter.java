// Stand-in for the chart library: where a filled line chart's fill ends, in y values.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.LineDataSet;

public interface IFillFormatter {
    float getFillLinePosition(LineDataSet dataSet, float chartMinY, float chartMaxY);
}
