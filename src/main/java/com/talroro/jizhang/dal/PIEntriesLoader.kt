/*
 * Builds bar-chart data of daily totals for a statType, book and optional asset. Starting at
 * toTimestamp's day, it steps back one day while the step stays within fromTimestamp..toTimestamp.
 * It then reverses the bars so the earliest comes first and posts them on the main thread.
 * MonthlyPIEntriesLoader does the same one month at a time, as a Runnable.
 */
package com.talroro.jizhang.dal

import com.github.mikephil.charting.data.BarEntry
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.MisUtil

/**
 * 加载收入/支出的柱状图.
 */
internal class PIEntriesLoader(private val toTimestamp: Long, private val statType: Int, private val assetId: String?, private val bookId: String, private val fromTimestamp: Long, private val consumer: Consumer<List<BarEntry>>): () -> Unit {
    override fun invoke() {
        val result = mutableListOf<BarEntry>() // 保存最终数据的容器
        var t = toTimestamp
        // At least one bar is always produced, because the range check comes after the first day.
        do {
            val date = DateTimeUtil.getDate(t)
            val day = DateTimeUtil.getDateDayOfMonth(date) // 天
            val value = BillDal.getBillsAmountTotal(date, statType, assetId, bookId) // 日统计总额
            // The x value is only the day of month, and the Date travels as the entry's data.
            result.add(BarEntry(day.toFloat(), value.toFloat(), date))
            val preDate = DateTimeUtil.getPreviousDate(date) // 前一天
            t = DateTimeUtil.getMillisTimestamp(preDate)
        } while (t in fromTimestamp..toTimestamp)
        // Days were collected newest first, e.g. 3, 2, 1; reversing gives 1, 2, 3.
        result.reverse() // 颠倒顺序
        MisUtil.runOnMain(PIEntriesDelivery(consumer, result))
    }
}

/**
 * Monthly variant: one bar per month.
 */
class MonthlyPIEntriesLoader(private val toTimestamp: Long, private val statType: Int, private val assetId: String, private val bookId: String, private val fromTimestamp: Long, private val consumer: Consumer<List<BarEntry>>): Runnable {
    
    override fun run() {
        val result = ArrayList<BarEntry>()
        var tmp = toTimestamp
        // Walk backwards one month at a time until leaving the requested range
        do {
            val currentDate = DateTimeUtil.getDate(tmp)
            val year = DateTimeUtil.getDateYear(currentDate)
            val month = DateTimeUtil.getDateMonth(currentDate)
            val amount = BillDal.getBillsAmountTotal(year, month, statType, assetId, bookId)
            result.add(BarEntry(month.toFloat(), amount.toFloat(), currentDate))
            // Each step lands on the previous month's last date, so every pass covers one earlier
            // month. Here x is the month number.
            val tmpDate = DateTimeUtil.getPreviousMonthLastDate(currentDate)
            tmp = DateTimeUtil.getMillisTimestamp(tmpDate)
        } while (tmp >= fromTimestamp && tmp <= toTimestamp)
        
        result.reverse()
        MisUtil.runOnMain {
            consumer.accept(result)
        }
    }
    
}
