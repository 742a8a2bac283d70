// Stand-in for the chart library: the base chart view; keeps data, draws it, animates it, and reports taps as selections.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * Subclasses supply drawData, highlightAt, markerPosition and legendItems, and this base calls
 * them. setData clears any highlight and redraws. onDraw draws the data inside the content area,
 * then the legend and description, then the marker once both animation phases reach 1. A tap asks
 * highlightAt for a value: a new value becomes the highlight and is reported to the listener,
 * while a miss or a repeat of the same value clears the highlight.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    protected final float density;
    protected final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Animation progress, 0..1, along x and along y. */
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected Highlight highlighted;

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private IMarker marker;
    private OnChartValueSelectedListener selectionListener;
    private boolean touchEnabled = true;
    private ValueAnimator animatorX;
    private ValueAnimator animatorY;
    private float downX;
    private float downY;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextSize(10 * density);
    }

    public void setData(T data) {
        mData = data;
        highlighted = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void animateX(int durationMillis) {
        if (animatorX != null) animatorX.cancel();
        animatorX = animate(durationMillis, Easing.Linear, true);
    }

    public void animateY(int durationMillis) {
        animateY(durationMillis, Easing.Linear);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        if (animatorY != null) animatorY.cancel();
        animatorY = animate(durationMillis, easing, false);
    }

    private ValueAnimator animate(int durationMillis, Easing.EasingFunction easing, boolean alongX) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(0, durationMillis));
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            float phase = (float) a.getAnimatedValue();
            if (alongX) phaseX = phase;
            else phaseY = phase;
            invalidate();
        });
        if (alongX) phaseX = 0f;
        else phaseY = 0f;
        animator.start();
        return animator;
    }

    @Override
    protected void onDetachedFromWindow() {
        // An animation cut short leaves the chart fully drawn.
        if (animatorX != null) animatorX.end();
        if (animatorY != null) animatorY.end();
        super.onDetachedFromWindow();
    }

    protected boolean hasValues() {
        return mData != null && mData.getEntryCount() > 0;
    }

    /** Draws the data inside content. */
    protected abstract void drawData(Canvas canvas, RectF content);

    /** The area left for the data once the chart's own margins, legend and description are taken. */
    protected RectF contentArea() {
        float pad = 8 * density;
        RectF r = new RectF(getPaddingLeft() + pad, getPaddingTop() + pad,
                getWidth() - getPaddingRight() - pad, getHeight() - getPaddingBottom() - pad);
        if (legend.isEnabled() && mData != null) r.bottom -= labelPaint.getTextSize() + pad;
        return r;
    }

    /** The value under a touch point, or null. */
    protected abstract Highlight highlightAt(float x, float y);

    /** Where the marker of a highlighted value is anchored, in pixels. */
    protected abstract float[] markerPosition(Highlight h);

    protected Entry entryOf(Highlight h) {
        if (mData == null || h == null) return null;
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        if (h.getDataSetIndex() >= sets.size()) return null;
        List<? extends Entry> entries = sets.get(h.getDataSetIndex()).getEntries();
        return h.getEntryIndex() < entries.size() ? entries.get(h.getEntryIndex()) : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, unlike MPAndroidChart, which draws its no-data
        // text in the middle of the view.
        if (mData == null) return;
        RectF content = contentArea();
        if (content.width() <= 0 || content.height() <= 0) return;
        drawData(canvas, content);
        if (legend.isEnabled()) drawLegend(canvas, content);
        if (description.isEnabled() && !description.getText().isEmpty()) {
            Paint p = new Paint(labelPaint);
            p.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - 4 * density,
                    getHeight() - getPaddingBottom() - 4 * density, p);
        }
        Entry e = entryOf(highlighted);
        if (marker != null && e != null && phaseX >= 1f && phaseY >= 1f) {
            float[] pos = markerPosition(highlighted);
            marker.refreshContent(e, highlighted);
            marker.draw(canvas, pos[0], pos[1]);
        }
    }

    /** One colour square and label per legend item, left to right under the content. */
    protected void drawLegend(Canvas canvas, RectF content) {
        float size = labelPaint.getTextSize();
        float x = content.left;
        float y = content.bottom + 8 * density + size;
        Paint box = new Paint();
        for (Object[] item : legendItems()) {
            box.setColor((Integer) item[0]);
            canvas.drawRect(x, y - size, x + size, y, box);
            x += size + 4 * density;
            String text = item[1] == null ? "" : item[1].toString();
            canvas.drawText(text, x, y - 1 * density, labelPaint);
            x += labelPaint.measureText(text) + 12 * density;
        }
    }

    /** Pairs of colour and label. */
    protected abstract List<Object[]> legendItems();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mData == null) return super.onTouchEvent(event);
        // Only taps are handled here: a down and an up less than 16 dp apart. The library sends
        // touches through its own chart touch listener, which also handles gestures such as
        // dragging.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.hypot(event.getX() - downX, event.getY() - downY) < 16 * density) {
                    performClick();
                    Highlight h = highlightAt(event.getX(), event.getY());
                    if (h == null || h.sameValue(highlighted)) {
                        highlighted = null;
                        if (selectionListener != null) selectionListener.onNothingSelected();
                    } else {
                        highlighted = h;
                        if (selectionListener != null) selectionListener.onValueSelected(entryOf(h), h);
                    }
                    invalidate();
                }
                return true;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
