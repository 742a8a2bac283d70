// Stand-in for the chart library: a bar chart, one bar per entry growing from zero.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A light column behind each bar, the full height of the chart. */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
        invalidate();
    }

    @Override
    protected float xSpace() {
        return mData == null ? 0.5f : Math.max(mData.getBarWidth() / 2f, 0.5f);
    }

    @Override
    protected void drawSeries(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint shadow = new Paint();
        // The shadow colour is fixed here. In the library, each BarDataSet carries its own shadow
        // colour, set through setBarShadowColor.
        shadow.setColor(Color.rgb(215, 215, 215));
        float base = py(baseline());
        for (IBarDataSet set : mData.getDataSets()) {
            List<BarEntry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry e = entries.get(i);
                float left = px(e.getX() - half);
                float right = px(e.getX() + half);
                if (drawBarShadow) canvas.drawRect(left, content.top, right, content.bottom, shadow);
                float top = py(e.getY());
                bar.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), bar);
                drawValue(canvas, set, e, (left + right) / 2, Math.min(top, base));
            }
        }
    }
}
