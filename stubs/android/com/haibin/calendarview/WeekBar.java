// Stand-in for the calendar view library: the row of weekday names above the month grid.
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

public class WeekBar extends LinearLayout {
    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** Called when a day is selected; weekStart is 1 for Sunday, 2 for Monday, 7 for Saturday. */
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    /** Called when the bar is set up, so it can name its seven columns for weekStart. */
    protected void onWeekStartChange(int weekStart) {
    }

    /** The column, 0..6, that calendar's weekday takes when weeks start on weekStart. */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        return (calendar.dayOfWeek() - weekStart + 7) % 7;
    }
}
