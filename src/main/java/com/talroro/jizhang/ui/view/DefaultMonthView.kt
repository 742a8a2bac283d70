/*
 * Draws each day cell of a month calendar: a rounded highlight behind the selected day, then the
 * day number with up to two amount lines under it. Amounts come from
 * CalendarDataSource.dayAmountMap, looked up by pay and income keys built from the cell's date, so
 * the map must hold its values before the calendar draws. The base MonthView supplies the cell
 * size, paints and text baseline used here, and onLoopStart and onDrawScheme draw nothing.
 */
package com.talroro.jizhang.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.text.TextUtils
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView
import com.talroro.jizhang.R
import com.talroro.jizhang.util.CalendarDataSource
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.MisUtil

/**
 * 月视图实现类
 */
class DefaultMonthView(context: Context) : MonthView(context) {
    private companion object {
        @Deprecated("")
        private val tagString = DefaultMonthView::class.java.name
    }

    /**
     * 原点半径
     */
    private var mRadius = 0

    /**
     * Built on first use and shared by every cell. Centre alignment lets the amount be drawn at
     * the cell's horizontal middle, and its colour is set again before each amount line.
     */
    private val amountPaint: TextPaint by lazy {
        TextPaint().apply {
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            isFakeBoldText = true
            textSize = MisUtil.getDimensionPixelSize(R.dimen.text_amount).toFloat()
        }
    }

    override fun onPreviewHook() {
        // Integer math divides before doubling: a 98-pixel short side gives 98 / 5 = 19, times 2 =
        // 38.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2
    }

    /**
     * 绘制选中的日历
     *
     * @param canvas   canvas
     * @param calendar 日历日历calendar
     * @param x        日历Card x起点坐标
     * @param y        日历Card y起点坐标
     * @return false 不再绘制onDrawScheme
     */
    override fun onDrawSelected(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean
    ): Boolean {

        // Fills the whole cell, corner to corner, with rounded corners in the selected paint.
        canvas.drawRoundRect(
            RectF(
                x.toFloat(),
                y.toFloat(),
                (x + mItemWidth).toFloat(),
                (y + mItemHeight).toFloat()
            ),
            MisUtil.getDimension(R.dimen.radius_default),
            MisUtil.getDimension(R.dimen.radius_default),
            mSelectedPaint
        )
        return false
    }

    /**
     * 绘制循环开始
     *
     * @param x 日历Card x起点坐标
     * @param y 日历Card y起点坐标
     */
    override fun onLoopStart(x: Int, y: Int) {

    }

    /**
     * 绘制日历文本
     * @param canvas   canvas
     * @param calendar 日历日历calendar
     * @param x        日历Card x起点坐标
     * @param y        日历Card y起点坐标
     * @param hasScheme 是否有标记
     * @param isSelected 是否选中
     */
    override fun onDrawText(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        MisUtil.log(tagString, "action - onDrawText")

        // Lifts the day number above the default baseline by calendar_day_offset to leave room for
        // the amount lines below it.
        val baselineY = mTextBaseLine + y - MisUtil.getDimensionPixelSize(R.dimen.calendar_day_offset)
        val cx = x + mItemWidth / 2
        val curDay = calendar.isCurrentDay
        val curMonth = calendar.isCurrentMonth

        // Later checks win: other-month paint by default, today's paint over the current-month
        // paint, and the selected paint over both, so a selected today cell uses mSelectTextPaint.
        var usePaint = mOtherMonthTextPaint
        if (curDay) {
            usePaint = mCurDayTextPaint
        } else if (curMonth) {
            usePaint = mSchemeTextPaint
        }
        if (isSelected) {
            usePaint = mSelectTextPaint
        }
        canvas.drawText(calendar.day.toString(), cx.toFloat(), baselineY, usePaint)

        // The first amount line sits one calendar_amount_line_height below the day number.
        var offsetY = baselineY + MisUtil.getDimensionPixelSize(R.dimen.calendar_amount_line_height)
        val date = DateTimeUtil.getDate(calendar.year, calendar.month, calendar.day)
        val dayPayKey = CalendarDataSource.payKey(date)
        val dayIncomeKey = CalendarDataSource.incomeKey(date)

        //EXPENSE
        val dayPay = CalendarDataSource.dayAmountMap[dayPayKey]
        // A missing key means no expense that day, so the line is skipped and income moves up into
        // the first line's place.
        if (dayPay != null) {
            // On the selected cell the amount takes the day text's colour instead of red.
            if (isSelected) {
                amountPaint.color = usePaint.color
            } else {
                amountPaint.color = MisUtil.getColor(R.color.colorRed)
            }

            //TextUtils.TruncateAt.END: 超出部分省略号显示方式
            val ellipsizedPay = TextUtils.ellipsize(
                dayPay,
                amountPaint,
                mItemWidth.toFloat(),
                TextUtils.TruncateAt.END
            )
            canvas.drawText(ellipsizedPay.toString(), cx.toFloat(), offsetY, amountPaint)

            // Moves down only after an expense line was drawn, so income lands on the second line.
            offsetY += MisUtil.getDimensionPixelSize(R.dimen.calendar_amount_line_height)
        }

        //INCOME
        val dayIncome = CalendarDataSource.dayAmountMap[dayIncomeKey]
        // Same rules as the expense block, in green; nothing is drawn below it.
        if (dayIncome != null) {
            if (isSelected) {
                amountPaint.color = usePaint.color
            } else {
                amountPaint.color = MisUtil.getColor(R.color.colorGreen)
            }

            val ellipsizedIncome = TextUtils.ellipsize(
                dayIncome,
                amountPaint,
                mItemWidth.toFloat(),
                TextUtils.TruncateAt.END
            )

            canvas.drawText(
                ellipsizedIncome.toString(),
                cx.toFloat(),
                offsetY,
                amountPaint
            )
        }
    }

    override fun onDrawScheme(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int
    ) {

    }
}
