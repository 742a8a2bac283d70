/*
 * Builds one report row per month that has bills between fromTimestamp and toTimestamp, for a book
 * and an optional asset. It delivers the rows oldest first through MisUtil.runOnMain. Each month's
 * pay and income totals come from BillDal.getBillsAmountTotal, called with type 1 for pay and 2
 * for income.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.ReportRowModel
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.MisUtil

class MonthlyReportRowsLoader(private val toTimestamp: Long, private val assetId: String?, private val bookId: String, private val fromTimestamp: Long, private val consumer: Consumer<List<ReportRowModel>>): Runnable {
    
    override fun run() {
        val result = ArrayList<ReportRowModel>()
        var tmp = toTimestamp
        // Walk backwards one month at a time, keeping only months with bills
        do {
            val currentMonthDate = DateTimeUtil.getDate(tmp)
            val year = DateTimeUtil.getDateYear(currentMonthDate)
            val month = DateTimeUtil.getDateMonth(currentMonthDate)
            val pay = BillDal.getBillsAmountTotal(year, month, 1, assetId, bookId)
            val income = BillDal.getBillsAmountTotal(year, month, 2, assetId, bookId)
            // Income 500 and pay 320 give a balance of 180.
            val balance = income - pay
            if (pay > 0 || income > 0) {
                val item = ReportRowModel().apply {
                    this.date = currentMonthDate
                    this.pay = pay
                    this.income = income
                    this.balance = balance
                    this.isMonthView = true
                }
                result.add(item)
            }
            val tmpDate = DateTimeUtil.getPreviousMonthLastDate(currentMonthDate)
            tmp = DateTimeUtil.getMillisTimestamp(tmpDate)
        } while (tmp >= fromTimestamp && tmp <= toTimestamp)
        // Rows were collected newest month first, and reversing puts them in ascending date order.
        result.reverse()
        MisUtil.runOnMain {
            consumer.accept(result)
        }
    }
    
}
