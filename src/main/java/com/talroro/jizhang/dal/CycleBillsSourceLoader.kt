/*
 * Loads one page of a cycle's bills from BillDal.billDao and turns them into list rows with
 * BillDal.setupCycleBillsSource. The rows go to the consumer through a CycleBillsSourceDelivery
 * scheduled with MisUtil.runOnMain.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

internal class CycleBillsSourceLoader(
    private val userId: Long,
    private val bookId: String,
    private val cycleId: String,
    private val pageNumber: Int,
    private val consumer: Consumer<MutableList<BaseModel>>
) : () -> Unit {

    override fun invoke() {
        val billsForCycle = BillDal.billDao.getBillsForCycle(userId, bookId, cycleId, pageNumber)
        val source = BillDal.setupCycleBillsSource(pageNumber, billsForCycle)

        // The result has no header row; it holds only this page's rows.
        val result = mutableListOf<BaseModel>()
        result.addAll(source)
        MisUtil.runOnMain(CycleBillsSourceDelivery(consumer, result))
    }
}
