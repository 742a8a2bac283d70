// Stand-in for the calendar view library: the month grid; subclasses draw each day through the hooks below.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.GregorianCalendar;

public abstract class MonthView extends View {
    protected int mItemWidth;
    protected int mItemHeight;
    /** Baseline of a line of day text, measured from the top of a cell, centred vertically. */
    protected float mTextBaseLine;

    protected final Paint mCurMonthTextPaint = textPaint();
    protected final Paint mOtherMonthTextPaint = textPaint();
    protected final Paint mCurDayTextPaint = textPaint();
    protected final Paint mSchemeTextPaint = textPaint();
    protected final Paint mSelectTextPaint = textPaint();
    protected final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    CalendarView owner;
    private float downX;
    private float downY;

    public MonthView(Context context) {
        super(context);
    }

    private static Paint textPaint() {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextAlign(Paint.Align.CENTER);
        return p;
    }

    /** Called before a grid is drawn, once the cell size is known. */
    protected void onPreviewHook() {
    }

    /** Called before each cell is drawn. */
    protected void onLoopStart(int x, int y) {
    }

    /** Draws the selected cell's background; returns true to draw its scheme as well. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    private int leadingDays() {
        return (Calendar.of(owner.shownYear, owner.shownMonth, 1, 0, 0).dayOfWeek() - owner.weekStart + 7) % 7;
    }

    private int daysInMonth() {
        return new GregorianCalendar(owner.shownYear, owner.shownMonth - 1, 1)
                .getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    int rowCount() {
        return (leadingDays() + daysInMonth() + 6) / 7;
    }

    /** The day in grid cell index, which may fall in the month before or after. */
    private Calendar dayAt(int index) {
        GregorianCalendar g = new GregorianCalendar(owner.shownYear, owner.shownMonth - 1, 1);
        g.add(java.util.Calendar.DAY_OF_MONTH, index - leadingDays());
        return Calendar.of(g.get(java.util.Calendar.YEAR), g.get(java.util.Calendar.MONTH) + 1,
                g.get(java.util.Calendar.DAY_OF_MONTH), owner.shownYear, owner.shownMonth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = owner == null ? 0 : owner.itemHeight * rowCount();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (owner == null) return;
        mItemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7;
        mItemHeight = owner.itemHeight;
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (fm.ascent + fm.descent) / 2f;
        onPreviewHook();
        int cells = rowCount() * 7;
        for (int i = 0; i < cells; i++) {
            Calendar day = dayAt(i);
            int x = getPaddingLeft() + (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            onLoopStart(x, y);
            boolean hasScheme = owner.hasScheme(day);
            boolean isSelected = day.sameDay(owner.selected);
            boolean drawScheme = hasScheme;
            if (isSelected) {
                drawScheme = onDrawSelected(canvas, day, x, y, hasScheme) && hasScheme;
            }
            if (drawScheme) {
                onDrawScheme(canvas, day, x, y);
            }
            onDrawText(canvas, day, x, y, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (owner == null || mItemWidth <= 0 || mItemHeight <= 0) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // Months change by a swipe that this view detects itself. In the library,
                // CalendarView pages months with its own month pager, so a swipe never reaches the
                // month view's touch handling there.
                if (Math.abs(dx) > mItemWidth && Math.abs(dx) > Math.abs(dy)) {
                    // A horizontal swipe turns the month: leftwards to the next, rightwards to the previous.
                    if (dx < 0) owner.scrollToNext();
                    else owner.scrollToPre();
                    return true;
                }
                int col = (int) ((event.getX() - getPaddingLeft()) / mItemWidth);
                int row = (int) (event.getY() / mItemHeight);
                if (col >= 0 && col < 7 && row >= 0 && row < rowCount()) {
                    performClick();
                    Calendar day = dayAt(row * 7 + col);
                    owner.select(day.getYear(), day.getMonth(), day.getDay(), true);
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
