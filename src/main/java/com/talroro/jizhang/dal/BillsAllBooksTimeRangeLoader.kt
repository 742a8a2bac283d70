/*
 * Queries the logged-in user's bills from all books between createTimeFrom and createTimeEnd on
 * the calling thread, then delivers them to the consumer via MisUtil.runOnMain and
 * BillsAllBooksTimeRangeDelivery.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.entity.Bill
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.util.MisUtil

/**
 * 加载全部账簿中，一个指定时间段的账单列表的异步任务.
 */
internal class BillsAllBooksTimeRangeLoader(private val createTimeFrom: Long, private val createTimeEnd: Long, private val consumer: Consumer<List<Bill>>) : () -> Unit {
    override fun invoke() {
        val userId = UserDal.requireLoginUserId
        val result = BillDal.billDao.getBillsAllBooksTimeRange(userId, createTimeFrom, createTimeEnd)
        MisUtil.runOnMain(BillsAllBooksTimeRangeDelivery(consumer, result))
    }
}
