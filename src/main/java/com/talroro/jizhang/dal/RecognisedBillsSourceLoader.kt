/*
 * Loads one page of automatically recorded bills from BillDal.billDao. It converts them with
 * BillDal.setupRecognisedBillsSource, which also receives the page number. The rows go to the
 * consumer through RecognisedBillsSourceDelivery, with no header row.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

internal class RecognisedBillsSourceLoader(
    private val userId: Long,
    private val bookId: String,
    private val pageNumber: Int,
    private val consumer: Consumer<MutableList<BaseModel>>
) : () -> Unit {

    override fun invoke() {
        val autoBillsList = BillDal.billDao.getBillsForAutoBill(userId, bookId, 7, pageNumber)
        val source = BillDal.setupRecognisedBillsSource(pageNumber, autoBillsList)
        val result = mutableListOf<BaseModel>()
        result.addAll(source)
        MisUtil.runOnMain(RecognisedBillsSourceDelivery(consumer, result))
    }
}
