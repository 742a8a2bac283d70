/*
 * Builds one report row per day that has bills between fromTimestamp and toTimestamp, for a book
 * and an optional asset. It delivers the rows oldest first through MisUtil.runOnMain.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.ReportRowModel
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.MisUtil

class ReportRowsLoader(
    
    private val toTimestamp: Long, private val assetId: String?, private val bookId: String, private val fromTimestamp: Long, private val consumer: Consumer<List<ReportRowModel>>): Runnable {
    
    override fun run() {
        val result = ArrayList<ReportRowModel>()
        var tmp = toTimestamp
        // Walk backwards one day at a time, keeping only days with bills
        do {
            val currentDate = DateTimeUtil.getDate(tmp)
            val pay = BillDal.getBillsAmountTotal(currentDate, 1, assetId, bookId)
            val income = BillDal.getBillsAmountTotal(currentDate, 2, assetId, bookId)
            val balance = income - pay
            // Days where neither total is positive add no row. With income 0 and pay 45, the
            // balance is -45.
            if (pay > 0 || income > 0) {
                val item = ReportRowModel().apply {
                    this.date = currentDate
                    this.pay = pay
                    this.income = income
                    this.balance = balance
                }
                result.add(item)
            }
            val tmpDate = DateTimeUtil.getPreviousDate(currentDate)
            tmp = DateTimeUtil.getMillisTimestamp(tmpDate)
        } while (tmp >= fromTimestamp && tmp <= toTimestamp)
        // Reversing turns the newest-first walk into ascending date order.
        result.reverse()
        MisUtil.runOnMain {
            consumer.accept(result)
        }
    }
    
}
