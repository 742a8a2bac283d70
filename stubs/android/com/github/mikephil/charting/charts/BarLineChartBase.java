// Stand-in for the chart library: a chart with an x axis and left/right y axes; maps values to pixels and draws the axes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private static final ValueFormatter PLAIN = new ValueFormatter() { };
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private final Paint axisPaint = new Paint();
    private final Paint gridPaint = new Paint();

    /** The value window, set at the start of each draw. */
    protected float xMin;
    protected float xMax;
    protected float yMin;
    protected float yMax;
    protected RectF content = new RectF();

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        axisPaint.setColor(Color.GRAY);
        axisPaint.setStrokeWidth(density);
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStrokeWidth(density / 2);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    /** The chart always shows all its values; dragging and zooming are kept as flags only. */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /** Room kept on each side of the x range, in x units. */
    protected abstract float xSpace();

    /** Draws the series inside content, using px/py. */
    protected abstract void drawSeries(Canvas canvas);

    protected float px(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    /** The pixel row of a y value, lowered towards the axis while a y animation runs. */
    protected float py(float y) {
        float base = baseline();
        float shown = base + (y - base) * phaseY;
        return content.bottom - (shown - yMin) / (yMax - yMin) * content.height();
    }

    /** The value bars grow from: 0 when it is in range, otherwise the nearest end. */
    protected float baseline() {
        return Math.max(yMin, Math.min(0f, yMax));
    }

    /** How many entries of a series are shown while an x animation runs. */
    protected int shownCount(int size) {
        return phaseX >= 1f ? size : (int) Math.ceil(size * phaseX);
    }

    private void computeRange() {
        T data = mData;
        float dxMin = data.getXMin();
        float dxMax = data.getXMax();
        float space = xSpace();
        xMin = dxMin - space;
        xMax = dxMax + space;
        if (xMax - xMin < 1e-6f) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }
        float dyMin = data.getYMin();
        float dyMax = data.getYMax();
        float spread = Math.max(dyMax - dyMin, Math.abs(dyMax) * 0.1f);
        if (spread < 1e-6f) spread = 1f;
        // Only a custom minimum on the left axis is honoured, and both y axes share this one
        // range. In the library, each YAxis keeps its own minimum and its own range.
        yMin = axisLeft.isAxisMinimumCustom() ? axisLeft.getAxisMinimum() : dyMin - spread * 0.1f;
        yMax = Math.max(dyMax + spread * 0.1f, yMin + 1f);
    }

    private String yLabel(float value) {
        return axisLeft.getValueFormatter().getAxisLabel(value, axisLeft);
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        if (!hasValues()) return;
        computeRange();
        float textH = labelPaint.getTextSize();
        // Y ticks are capped at six here, even when setLabelCount asks for more. The library
        // accepts up to 25.
        int yTicks = Math.min(axisLeft.getLabelCount(), 6);
        float labelW = 0;
        for (int i = 0; i < yTicks; i++) {
            labelW = Math.max(labelW, labelPaint.measureText(yLabel(yMin + (yMax - yMin) * i / (yTicks - 1))));
        }
        content = new RectF(area);
        if (axisLeft.isEnabled()) content.left += labelW + 6 * density;
        if (axisRight.isEnabled()) content.right -= labelW + 6 * density;
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (xAxis.isEnabled()) {
            if (xBottom) content.bottom -= textH + 6 * density;
            else content.top += textH + 6 * density;
        }
        if (content.width() <= 0 || content.height() <= 0) return;

        if (drawGridBackground) {
            Paint bg = new Paint();
            bg.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, bg);
        }

        Paint left = new Paint(labelPaint);
        left.setTextAlign(Paint.Align.RIGHT);
        Paint right = new Paint(labelPaint);
        right.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < yTicks; i++) {
            float v = yMin + (yMax - yMin) * i / (yTicks - 1);
            float y = content.bottom - content.height() * i / (yTicks - 1);
            if (axisLeft.isEnabled()) {
                canvas.drawText(yLabel(v), content.left - 4 * density, y + textH / 3, left);
                if (axisLeft.isDrawGridLinesEnabled()) canvas.drawLine(content.left, y, content.right, y, gridPaint);
            }
            if (axisRight.isEnabled()) {
                // The right axis reuses the left axis's values and formatter here. In the library,
                // the right YAxis labels with its own formatter.
                canvas.drawText(yLabel(v), content.right + 4 * density, y + textH / 3, right);
                if (axisRight.isDrawGridLinesEnabled()) canvas.drawLine(content.left, y, content.right, y, gridPaint);
            }
        }
        if (axisLeft.isEnabled()) canvas.drawLine(content.left, content.top, content.left, content.bottom, axisPaint);
        if (axisRight.isEnabled()) canvas.drawLine(content.right, content.top, content.right, content.bottom, axisPaint);

        if (xAxis.isEnabled()) {
            float lineY = xBottom ? content.bottom : content.top;
            canvas.drawLine(content.left, lineY, content.right, lineY, axisPaint);
            Paint center = new Paint(labelPaint);
            center.setTextAlign(Paint.Align.CENTER);
            float step = xAxis.isGranularityEnabled() ? Math.max(xAxis.getGranularity(), 1e-3f) : 1f;
            float first = (float) (Math.ceil(xMin / step) * step);
            int count = (int) Math.floor((xMax - first) / step) + 1;
            while (count > xAxis.getLabelCount() && count > 1) {
                step *= 2;
                count = (int) Math.floor((xMax - first) / step) + 1;
            }
            float textY = xBottom ? content.bottom + 4 * density + textH : content.top - 4 * density;
            for (int i = 0; i < count; i++) {
                float v = first + i * step;
                float x = px(v);
                canvas.drawText(xAxis.getValueFormatter().getAxisLabel(v, xAxis), x, textY, center);
                if (xAxis.isDrawGridLinesEnabled()) canvas.drawLine(x, content.top, x, content.bottom, gridPaint);
            }
        }

        int saved = canvas.save();
        canvas.clipRect(content.left, content.top - 2 * density, content.right, content.bottom);
        drawSeries(canvas);
        canvas.restoreToCount(saved);
    }

    /** The entry whose x is nearest the touch, over all series. */
    @Override
    protected Highlight highlightAt(float x, float y) {
        if (!hasValues() || !content.contains(x, y)) return null;
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            List<? extends Entry> entries = sets.get(s).getEntries();
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                float d = Math.abs(px(e.getX()) - x);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new Highlight(e.getX(), e.getY(), s, i);
                }
            }
        }
        return best;
    }

    @Override
    protected float[] markerPosition(Highlight h) {
        return new float[]{px(h.getX()), py(h.getY())};
    }

    @Override
    protected List<Object[]> legendItems() {
        List<Object[]> items = new ArrayList<>();
        if (mData == null) return items;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            items.add(new Object[]{set.getColor(), set.getLabel()});
        }
        return items;
    }

    /** Draws the value text of an entry just above its point, when the series asks for it. */
    protected void drawValue(Canvas canvas, IDataSet<? extends Entry> set, Entry e, float x, float y) {
        if (!set.isDrawValuesEnabled()) return;
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(set.getValueTextSize() * density);
        p.setColor(set.getValueTextColor());
        String text = set.getValueFormatter() != null ? set.getValueFormatter().getFormattedValue(e.getY())
                : PLAIN.getFormattedValue(e.getY());
        canvas.drawText(text, x, y - 4 * density, p);
    }
}
