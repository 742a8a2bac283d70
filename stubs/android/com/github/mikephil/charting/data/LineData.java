// Stand-in for the chart library: the data of a line chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData extends ChartData<LineDataSet> {
    public LineData(List<? extends LineDataSet> dataSets) {
        super(dataSets);
    }
}
