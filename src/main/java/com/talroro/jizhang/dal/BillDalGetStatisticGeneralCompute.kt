/*
 * Builds a period summary for one account book (spending, income, balance, average daily spending,
 * transfers and transfer fees), optionally limited to one asset, for the logged-in user. invoke
 * queries BillDal.billDao, fills a StatisticGeneralModel, and only then posts it through
 * MisUtil.runOnMain in a BillDalGetStatisticGeneralPost, so the consumer is called there and not
 * on the thread that did the queries.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.StatisticGeneralModel
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.MisUtil

/**
 * 计算统计结果
 * */
internal class BillDalGetStatisticGeneralCompute(
    private val fromTimestamp: Long,
    private val toTimestamp: Long,
    private val assetId: String?,   // 如果不为空，则表示查询这个资产下的总收支
    private val bookId: String,
    private val consumer: Consumer<StatisticGeneralModel>
) : () -> Unit {

    override fun invoke() {
        // 总天数
        var days = DateTimeUtil.getDaysPastBetween(fromTimestamp, toTimestamp)
        // 当前时间
        val currentTimestamp = DateTimeUtil.getCurrentTimeMillis()
        // If the range still contains the current moment, the daily average divides by the days
        // from fromTimestamp to now instead of the whole range, so days that have not happened yet
        // do not lower it.
        if (currentTimestamp in fromTimestamp..toTimestamp) {
            days = DateTimeUtil.getDaysPastBetween(fromTimestamp, currentTimestamp)
        }

        val model = StatisticGeneralModel()
        // 总支出，收入，结余，日均支出
        var pay: Double
        var income: Double
        var balance: Double
        val dailyPay: Double
        // 转账金额
        var transfer: Double
        // 转账手续费
        var serviceCharge: Double

        val uid = UserDal.requireLoginUserId

        // 账单类型：1 支出，2 收入，3 转账
        if (assetId == null) {
            // The last argument selects the bill type, as the note above says: 1 for spending, 2
            // for income, 3 for transfer.
            pay = BillDal.billDao.getTotal(uid, bookId, fromTimestamp, toTimestamp, 1)
            serviceCharge = BillDal.billDao.getTotalServiceCharge(uid, bookId, fromTimestamp, toTimestamp)
            // Transfer service charges count as spending in the book-wide figures, so balance and
            // the daily average include them; for example, pay 100, fee 2 and income 150 give pay
            // 102 and balance 48.
            pay += serviceCharge
            income = BillDal.billDao.getTotal(uid, bookId, fromTimestamp, toTimestamp, 2)
            balance = income - pay
            dailyPay = MisUtil.roundTo2FractionDigits(pay / days)
            transfer = BillDal.billDao.getTotal(uid, bookId, fromTimestamp, toTimestamp, 3)
        } else {
            pay = BillDal.billDao.getTotal(uid, bookId, fromTimestamp, toTimestamp, 1, assetId)
            income = BillDal.billDao.getTotal(uid, bookId, fromTimestamp, toTimestamp, 2, assetId)
            balance = income - pay
            dailyPay = MisUtil.roundTo2FractionDigits(pay / days)
            // Per-asset figures report zero transfer and service charge, and the fee is never
            // added to pay.
            transfer = .0
            serviceCharge = .0
        }

        model.pay = pay
        model.income = income
        model.balance = balance
        model.dailyPay = dailyPay
        model.transfer = transfer
        model.serviceCharge = serviceCharge
        MisUtil.runOnMain(BillDalGetStatisticGeneralPost(consumer, model))
    }
}
