// Stand-in for the chart library: a pie chart with one slice per entry, its labels inside or outside the slices.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PieChart extends Chart<PieData> {
    private static final float START_ANGLE = 270f;

    private boolean usePercentValues;
    private boolean rotationEnabled = true;
    private float cx;
    private float cy;
    private float radius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Labels are given each slice's share of the total, in percent, instead of its value. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
        invalidate();
    }

    /** The pie does not turn under the finger here; the flag is kept for callers. */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    private float total(PieDataSet set) {
        float sum = 0;
        for (PieEntry e : set.getEntries()) sum += Math.max(0f, e.getValue());
        return sum;
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        if (!hasValues()) return;
        PieDataSet set = mData.getDataSet();
        float sum = total(set);
        if (sum <= 0) return;
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float shift = set.getSelectionShift() * density;
        float labelRoom = outside ? 40 * density : 0;
        cx = area.centerX();
        cy = area.centerY();
        radius = Math.max(0f, Math.min(area.width(), area.height()) / 2f - shift - labelRoom / 2f);
        if (radius <= 0) return;

        // No centre hole is drawn here. The library's PieChart draws one by default, at half the
        // radius.
        Paint slice = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setTextSize(set.getValueTextSize() * density);
        text.setColor(set.getValueTextColor());
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setColor(set.getValueLineColor());
        line.setStrokeWidth(density);
        float gap = (float) Math.toDegrees(set.getSliceSpace() * density / radius);

        List<PieEntry> entries = set.getEntries();
        float angle = START_ANGLE;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = Math.max(0f, e.getValue()) / sum * 360f * phaseY;
            float r = highlighted != null && highlighted.getEntryIndex() == i ? radius + shift : radius;
            RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
            slice.setColor(set.getColor(i));
            float drawn = entries.size() > 1 ? Math.max(0f, sweep - gap) : sweep;
            canvas.drawArc(oval, angle + (sweep - drawn) / 2f, drawn, true, slice);

            // Only values are written on slices here. The library also draws each entry's label on
            // its slice by default.
            if (set.isDrawValuesEnabled() && phaseY >= 1f) {
                float value = usePercentValues ? e.getValue() / sum * 100f : e.getValue();
                String label = set.getValueFormatter() != null ? set.getValueFormatter().getPieLabel(value, e)
                        : String.format(Locale.ROOT, usePercentValues ? "%.1f %%" : "%.1f", value);
                if (!label.isEmpty()) {
                    double mid = Math.toRadians(angle + sweep / 2f);
                    float cos = (float) Math.cos(mid);
                    float sin = (float) Math.sin(mid);
                    if (outside) {
                        float edgeX = cx + cos * r;
                        float edgeY = cy + sin * r;
                        float endX = cx + cos * (r + 16 * density);
                        float endY = cy + sin * (r + 16 * density);
                        canvas.drawLine(edgeX, edgeY, endX, endY, line);
                        text.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                        canvas.drawText(label, endX + (cos >= 0 ? 2 : -2) * density, endY + text.getTextSize() / 3, text);
                    } else {
                        text.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(label, cx + cos * r * 0.65f, cy + sin * r * 0.65f + text.getTextSize() / 3, text);
                    }
                }
            }
            angle += sweep;
        }
    }

    /** The slice under the touch point. */
    @Override
    protected Highlight highlightAt(float x, float y) {
        if (!hasValues() || radius <= 0) return null;
        float dx = x - cx;
        float dy = y - cy;
        if (Math.hypot(dx, dy) > radius) return null;
        PieDataSet set = mData.getDataSet();
        float sum = total(set);
        float touch = (float) Math.toDegrees(Math.atan2(dy, dx));
        float fromStart = ((touch - START_ANGLE) % 360f + 360f) % 360f;
        float angle = 0;
        List<PieEntry> entries = set.getEntries();
        for (int i = 0; i < entries.size(); i++) {
            angle += Math.max(0f, entries.get(i).getValue()) / sum * 360f;
            if (fromStart < angle) return new Highlight(i, entries.get(i).getValue(), 0, i);
        }
        return null;
    }

    @Override
    protected float[] markerPosition(Highlight h) {
        PieDataSet set = mData.getDataSet();
        float sum = total(set);
        float angle = START_ANGLE;
        List<PieEntry> entries = set.getEntries();
        for (int i = 0; i < h.getEntryIndex() && i < entries.size(); i++) {
            angle += Math.max(0f, entries.get(i).getValue()) / sum * 360f;
        }
        angle += Math.max(0f, h.getY()) / sum * 180f;
        double mid = Math.toRadians(angle);
        return new float[]{cx + (float) Math.cos(mid) * radius * 0.65f, cy + (float) Math.sin(mid) * radius * 0.65f};
    }

    @Override
    protected List<Object[]> legendItems() {
        List<Object[]> items = new ArrayList<>();
        if (mData == null) return items;
        PieDataSet set = mData.getDataSet();
        List<PieEntry> entries = set.getEntries();
        for (int i = 0; i < entries.size(); i++) {
            items.add(new Object[]{set.getColor(i), entries.get(i).getLabel()});
        }
        return items;
    }
}
