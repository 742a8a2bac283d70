/*
 * Queries the logged-in user's bills across all books and all time on the calling thread, then
 * hands them to the consumer via MisUtil.runOnMain and BillsAllBooksAllTimeDelivery.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.entity.Bill
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.util.MisUtil

/**
 * 加载全部时间段 & 全部账簿的账单列表的异步任务.
 */
internal class BillsAllBooksAllTimeLoader(private val consumer: Consumer<List<Bill>>) : () -> Unit {
    override fun invoke() {
        val userId = UserDal.requireLoginUserId
        val result = BillDal.billDao.getBillsAllBooksAllTime(userId)
        MisUtil.runOnMain(BillsAllBooksAllTimeDelivery(consumer, result))
    }
}
