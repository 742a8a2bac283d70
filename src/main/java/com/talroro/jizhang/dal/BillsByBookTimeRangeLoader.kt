/*
 * Queries the logged-in user's bills in book bookId between createTimeFrom and createTimeEnd on
 * the calling thread, then delivers the list to the consumer through MisUtil.runOnMain and
 * BillsByBookTimeRangeDelivery.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.entity.Bill
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.util.MisUtil

/**
 * 加载指定账簿中指定时间段的账单列表的异步任务.
 */
internal class BillsByBookTimeRangeLoader(private val bookId: String, private val createTimeFrom: Long, private val createTimeEnd: Long, private val consumer: Consumer<List<Bill>>) : () -> Unit {
    override fun invoke() {
        val userId = UserDal.requireLoginUserId
        val result = BillDal.billDao.getBillsByBookTimeRange(userId, bookId, createTimeFrom, createTimeEnd)
        MisUtil.runOnMain(BillsByBookTimeRangeDelivery(consumer, result))
    }
}
