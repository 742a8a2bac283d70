/*
 * Computes the current book's totals for one month of the logged-in user. These are expense (type
 * 1) plus service charges, income (type 2), and the balance between them. The filled
 * MonthStatModel is then posted to the consumer on the main thread.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.MonthStatModel
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.MisUtil

/**
 * 加载月度统计数据的异步任务.
 */
internal class MonthStatLoader(private val year: Int, private val month: Int, private val consumer: Consumer<MonthStatModel>) : () -> Unit {
    override fun invoke() {
        val userId = UserDal.requireLoginUserId
        val bookId = DataUtil.requireCurrentBookId()
        val fromTime: Long = DateTimeUtil.getMonthStart(year, month)
        val toTime: Long = DateTimeUtil.getMonthEnd(year, month)
        val pay: Double = BillDal.billDao.getTotal(userId, bookId, fromTime, toTime, 1)
        val income = BillDal.billDao.getTotal(userId, bookId, fromTime, toTime, 2)
        // Service charges count as spending. For example, pay 100, charges 2 and income 150 give
        // totalPay 102 and totalBalance 48.
        val realPay = pay + BillDal.billDao.getTotalServiceCharge(userId, bookId, fromTime, toTime)
        val monthStat = MonthStatModel()
        monthStat.totalPay = realPay
        monthStat.totalIncome = income
        monthStat.totalBalance = income - realPay
        MisUtil.runOnMain(MonthStatDelivery(consumer, monthStat))
    }
}
