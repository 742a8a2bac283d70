/*
 * Builds the list of reimbursed bills for a book: a header with the reimbursed total, followed by
 * rows from BillDal.setupReimBillsSource. The list is sent to the consumer through
 * ReimDoneSourceDelivery.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.Header1Model
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil

internal class ReimDoneSourceLoader(
    private val userId: Long,
    private val bookId: String,
    private val consumer: Consumer<MutableList<BaseModel>>
) : () -> Unit {

    override fun invoke() {
        val billList = BillDal.billDao.getBillsForReimDone(userId, bookId)
        // Passing true here, against false in ToReimSourceLoader, is the only difference in how
        // the two reimbursement lists build their rows.
        val billModels = BillDal.setupReimBillsSource(billList, true)
        val result = mutableListOf<BaseModel>()

        val header = Header1Model()
        header.title = "已报销总额"
        // The total comes from its own query rather than from summing billList.
        val total = BillDal.billDao.getTotalReimDoneByBook(userId, bookId)
        header.content = StrUtil.moneyFormat(total)
        result.add(header)

        result.addAll(billModels)
        MisUtil.runOnMain(ReimDoneSourceDelivery(consumer, result))
    }
}
