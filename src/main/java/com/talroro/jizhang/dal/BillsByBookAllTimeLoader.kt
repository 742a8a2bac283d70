/*
 * Queries the logged-in user's bills in the book bookId over all time on the calling thread, then
 * delivers them to the consumer via MisUtil.runOnMain and BillsByBookAllTimeDelivery.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.entity.Bill
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.util.MisUtil

/**
 * 加载指定账簿 & 全部时间段的账单列表的异步任务.
 */
internal class BillsByBookAllTimeLoader(private val bookId: String, private val consumer: Consumer<List<Bill>>) : () -> Unit {
    override fun invoke() {
        val userId = UserDal.requireLoginUserId
        val result = BillDal.billDao.getBillsByBookAllTime(userId, bookId)
        MisUtil.runOnMain(BillsByBookAllTimeDelivery(consumer, result))
    }
}
