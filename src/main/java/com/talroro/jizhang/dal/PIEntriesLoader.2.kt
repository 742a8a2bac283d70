package com.talroro.jizhang.dal

import com.github.mikephil.charting.data.BarEntry
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.MisUtil

class PIEntriesLoader(private val toTimestamp: Long, private val statType: Int, private val assetId: String, private val bookId: String, private val fromTimestamp: Long, private val consumer: Consumer<List<BarEntry>>): Runnable {
    
    override fun run() {
        val result = ArrayList<BarEntry>()
        // The do-while always runs once, so the month of toTimestamp yields an entry even when
        // fromTimestamp is later than toTimestamp.
        var tmp = toTimestamp
        // Walk backwards one month at a time until leaving the requested range
        do {
            val currentDate = DateTimeUtil.getDate(tmp)
            val year = DateTimeUtil.getDateYear(currentDate)
            val month = DateTimeUtil.getDateMonth(currentDate)
            val amount = BillDal.getBillsAmountTotal(year, month, statType, assetId, bookId)
            // The x value is the month number only, so ranges over twelve months repeat x values.
            result.add(BarEntry(month.toFloat(), amount.toFloat(), currentDate))
            val tmpDate = DateTimeUtil.getPreviousMonthLastDate(currentDate)
            tmp = DateTimeUtil.getMillisTimestamp(tmpDate)
        } while (tmp >= fromTimestamp && tmp <= toTimestamp)
        
        // Entries are collected newest first; reversing gives oldest-first order.
        result.reverse()
        MisUtil.runOnMain {
            consumer.accept(result)
        }
    }
    
}
