/*
 * Week header row for the calendar: inflates its day labels into itself, renames them when the
 * first weekday changes, and marks the label of the chosen date as selected. mPreSelectedIndex
 * carries the last marked index between onDateSelected calls, so only one label stays selected.
 */
package com.talroro.jizhang.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.WeekBar
import com.talroro.jizhang.R

class DefaultWeekBar(context: Context) : WeekBar(context) {

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.default_week_bar, this, true)
    }

    override fun onDateSelected(calendar: Calendar, weekStart: Int, isClick: Boolean) {
        // Clears the previous label before marking the new one; the index starts at 0, so the
        // first call unmarks label 0.
        val mPreSelectedIndex = this.mPreSelectedIndex
        getChildAt(mPreSelectedIndex).isSelected = false
        val currentSelectedIndex = getViewIndexByCalendar(calendar, weekStart)
        getChildAt(currentSelectedIndex).isSelected = true
        this.mPreSelectedIndex = currentSelectedIndex
    }

    override fun onWeekStartChange(weekStart: Int) {
        //修改默认填充的周
        for (i in 0 until childCount) {
            val textView = getChildAt(i) as TextView
            textView.text = getWeekString(i, weekStart)
        }
    }

    private var mPreSelectedIndex = 0

    private fun getWeekString(index: Int, weekStart: Int): String {
        val defaultWeekString =
            listOf<String>("日", "一", "二", "三", "四", "五", "六")
        // Maps a label position to a day name: for weekStart 2, index 0 gives 一 and index 6 wraps
        // to 日; any other value takes the last branch, where index 0 gives 六.
        return when (weekStart) {
            1 -> //周日开始
                defaultWeekString[index]
            2 -> //周一开始
                defaultWeekString[if (index == 6) 0 else index + 1]
            else -> //周六开始
                defaultWeekString[if (index == 0) 6 else index - 1]
        }
    }
}
