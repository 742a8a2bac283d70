// Stand-in for the calendar view library: a weekday bar over a month grid, with day selection, month turning and scheme dates.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Layout attributes read by name (declare them in the app's attrs): month_view and week_bar_view
 * (class names of a MonthView / WeekBar subclass with a (Context) constructor), calendar_height
 * (row height), day_text_size, and the colours selected_theme_color, selected_text_color,
 * current_day_text_color, current_month_text_color, other_month_text_color, scheme_text_color.
 */
public class CalendarView extends LinearLayout {
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    /** 1: weeks start on Sunday. */
    final int weekStart = 1;
    final int itemHeight;
    int shownYear;
    int shownMonth;
    Calendar selected;

    private final WeekBar weekBar;
    private final MonthView monthView;
    private final Map<String, Calendar> schemeDates = new HashMap<>();
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarSelectListener calendarSelectListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = dimension(attrs, "calendar_height", Math.round(56 * density));

        weekBar = create(string(attrs, "week_bar_view"), WeekBar.class, PlainWeekBar::new);
        monthView = create(string(attrs, "month_view"), MonthView.class, PlainMonthView::new);
        monthView.owner = this;

        float textSize = dimension(attrs, "day_text_size", Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics())));
        int curMonthColor = color(attrs, "current_month_text_color", 0xFF333333);
        paint(monthView.mCurMonthTextPaint, textSize, curMonthColor);
        paint(monthView.mOtherMonthTextPaint, textSize, color(attrs, "other_month_text_color", 0xFFCCCCCC));
        paint(monthView.mCurDayTextPaint, textSize, color(attrs, "current_day_text_color", 0xFFE53935));
        paint(monthView.mSchemeTextPaint, textSize, color(attrs, "scheme_text_color", curMonthColor));
        paint(monthView.mSelectTextPaint, textSize, color(attrs, "selected_text_color", Color.WHITE));
        monthView.mSelectedPaint.setStyle(Paint.Style.FILL);
        monthView.mSelectedPaint.setColor(color(attrs, "selected_theme_color", 0xFF2196F3));
        monthView.mSchemePaint.setStyle(Paint.Style.FILL);
        monthView.mSchemePaint.setColor(color(attrs, "selected_theme_color", 0xFF2196F3));

        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        GregorianCalendar now = new GregorianCalendar();
        shownYear = now.get(java.util.Calendar.YEAR);
        shownMonth = now.get(java.util.Calendar.MONTH) + 1;
        selected = Calendar.of(shownYear, shownMonth, now.get(java.util.Calendar.DAY_OF_MONTH), shownYear, shownMonth);
        // The week start is fixed at Sunday, whereas the library lets a layout attribute choose
        // Sunday, Monday or Saturday.
        weekBar.onWeekStartChange(weekStart);
        weekBar.onDateSelected(selected, weekStart, false);
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        calendarSelectListener = listener;
    }

    /** Shows the month of the given day and selects it; listeners hear only of what changed. */
    public void scrollToCalendar(int year, int month, int day) {
        // Only the month number and a day below 1 are checked here, whereas the library also
        // reports dates outside its configured minimum and maximum years, a range this stub does
        // not have.
        if (month < 1 || month > 12 || day < 1) {
            if (calendarSelectListener != null) {
                Calendar c = new Calendar();
                c.setYear(year);
                c.setMonth(month);
                c.setDay(day);
                calendarSelectListener.onCalendarOutOfRange(c);
            }
            return;
        }
        select(year, month, day, false);
    }

    public void scrollToNext() {
        turnMonth(1);
    }

    public void scrollToPre() {
        turnMonth(-1);
    }

    /** Marks days by their yyyyMMdd keys and redraws the grid. */
    public void setSchemeDate(Map<String, Calendar> dates) {
        // Only the keys are used. The mapped Calendar values and their scheme details are ignored,
        // whereas the library copies them onto the days it draws.
        schemeDates.clear();
        if (dates != null) schemeDates.putAll(dates);
        monthView.invalidate();
    }

    boolean hasScheme(Calendar day) {
        return schemeDates.containsKey(day.toString());
    }

    private void turnMonth(int delta) {
        GregorianCalendar g = new GregorianCalendar(shownYear, shownMonth - 1, 1);
        g.add(java.util.Calendar.MONTH, delta);
        int year = g.get(java.util.Calendar.YEAR);
        int month = g.get(java.util.Calendar.MONTH) + 1;
        GregorianCalendar now = new GregorianCalendar();
        boolean thisMonth = year == now.get(java.util.Calendar.YEAR) && month == now.get(java.util.Calendar.MONTH) + 1;
        select(year, month, thisMonth ? now.get(java.util.Calendar.DAY_OF_MONTH) : 1, false);
    }

    void select(int year, int month, int day, boolean isClick) {
        int last = new GregorianCalendar(year, month - 1, 1).getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        day = Math.min(day, last);
        boolean monthChanged = year != shownYear || month != shownMonth;
        Calendar previous = selected;
        shownYear = year;
        shownMonth = month;
        selected = Calendar.of(year, month, day, year, month);
        boolean selectionChanged = !selected.sameDay(previous);
        if (monthChanged) monthView.requestLayout();
        monthView.invalidate();
        if (selectionChanged || isClick) weekBar.onDateSelected(selected, weekStart, isClick);
        if (monthChanged && monthChangeListener != null) monthChangeListener.onMonthChange(year, month);
        if ((selectionChanged || isClick) && calendarSelectListener != null) {
            calendarSelectListener.onCalendarSelect(selected, isClick);
        }
    }

    private interface Factory<T> {
        T make(Context context);
    }

    private <T> T create(String className, Class<T> base, Factory<T> fallback) {
        if (className == null || className.isEmpty()) return fallback.make(getContext());
        try {
            Class<?> type = Class.forName(className, true, getContext().getClassLoader());
            return base.cast(type.getConstructor(Context.class).newInstance(getContext()));
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("cannot create " + base.getSimpleName() + " " + className, e);
        }
    }

    private static void paint(Paint p, float textSize, int color) {
        p.setTextSize(textSize);
        p.setColor(color);
    }

    private int indexOf(AttributeSet attrs, String name) {
        if (attrs == null) return -1;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) return i;
        }
        return -1;
    }

    private TypedArray typed(AttributeSet attrs, int index) {
        int res = attrs.getAttributeNameResource(index);
        return res == 0 ? null : getContext().obtainStyledAttributes(attrs, new int[]{res});
    }

    private String string(AttributeSet attrs, String name) {
        int i = indexOf(attrs, name);
        if (i < 0) return null;
        TypedArray a = typed(attrs, i);
        if (a == null) return attrs.getAttributeValue(i);
        try {
            String s = a.getString(0);
            return s != null ? s : attrs.getAttributeValue(i);
        } finally {
            a.recycle();
        }
    }

    private int dimension(AttributeSet attrs, String name, int fallback) {
        int i = indexOf(attrs, name);
        TypedArray a = i < 0 ? null : typed(attrs, i);
        if (a == null) return fallback;
        try {
            return a.getDimensionPixelSize(0, fallback);
        } finally {
            a.recycle();
        }
    }

    private int color(AttributeSet attrs, String name, int fallback) {
        int i = indexOf(attrs, name);
        TypedArray a = i < 0 ? null : typed(attrs, i);
        if (a == null) return fallback;
        try {
            return a.getColor(0, fallback);
        } finally {
            a.recycle();
        }
    }

    /** Used when the layout names no week bar: seven centred weekday names. */
    static class PlainWeekBar extends WeekBar {
        private static final String[] NAMES = {"日", "一", "二", "三", "四", "五", "六"};

        PlainWeekBar(Context context) {
            super(context);
            for (int i = 0; i < 7; i++) {
                TextView t = new TextView(context);
                t.setGravity(Gravity.CENTER);
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                int pad = Math.round(6 * getResources().getDisplayMetrics().density);
                t.setPadding(0, pad, 0, pad);
                addView(t, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
        }

        @Override
        protected void onWeekStartChange(int weekStart) {
            for (int i = 0; i < 7; i++) {
                ((TextView) getChildAt(i)).setText(NAMES[(i + weekStart - 1) % 7]);
            }
        }
    }

    /** Used when the layout names no month view: day numbers, a filled circle behind the selected day. */
    static class PlainMonthView extends MonthView {
        PlainMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            float r = Math.min(mItemWidth, mItemHeight) * 0.4f;
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, r, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - mItemHeight / 8f, mItemHeight / 16f, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            Paint p = isSelected ? mSelectTextPaint
                    : calendar.isCurrentDay() ? mCurDayTextPaint
                    : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint;
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine, p);
        }
    }
}
