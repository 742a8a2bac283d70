/*
 * Loads the user's bills for one book between monthStart and monthEnd. It then hands the whole
 * list to BillDal.saveToDayAmountMap once per date, walking from the month's last date backward.
 * When done, it runs completeAction on the main thread.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Action
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.MisUtil
import java.util.Date

/**
 * 更新某月每一天的账单统计
 */
internal class UpdateDayAmountMapTask(
        private val userId: Long,
        private val bookId: String,
        private val monthStart: Long,
        private val monthEnd: Long,
        private val year: Int, private val month: Int,
        private val completeAction: Action) : () -> Unit {

    override fun invoke() {
        val bills = BillDal.billDao.getBills(userId, bookId, monthStart, monthEnd)

        // 把所有账单根据天分类，从月末逐日往前
        var endDate: Date? = DateTimeUtil.getMonthEndDate(year, month)
        do {
            BillDal.saveToDayAmountMap(endDate!!, bills)
            // The do-while stops only when getPreviousDateSameMonth returns null.
            endDate = DateTimeUtil.getPreviousDateSameMonth(endDate)
        } while (endDate != null)
        // Posted to the main thread because invoke itself may run off it.
        MisUtil.runOnMain { completeAction.run() }
    }

}
