/*
 * Builds the list of bills waiting to be reimbursed: a header with the pending total, followed by
 * rows from BillDal.setupReimBillsSource. The list is sent to the consumer through
 * ToReimSourceDelivery.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.Header1Model
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil

internal class ToReimSourceLoader(
    private val userId: Long,
    private val bookId: String,
    private val consumer: Consumer<MutableList<BaseModel>>
) : () -> Unit {

    override fun invoke() {
        val billList = BillDal.billDao.getBillsForToReim(userId, bookId)
        val billModels = BillDal.setupReimBillsSource(billList, false)
        val result = mutableListOf<BaseModel>()

        val header = Header1Model()
        header.title = "待报销总额"
        // This is the same query HomeSourceLoader uses to decide whether to show its reimbursement
        // row, so both screens show one figure.
        val total = BillDal.billDao.getTotalToReimByBook(userId, bookId)
        header.content = StrUtil.moneyFormat(total)
        result.add(header)

        result.addAll(billModels)
        MisUtil.runOnMain(ToReimSourceDelivery(consumer, result))
    }
}
