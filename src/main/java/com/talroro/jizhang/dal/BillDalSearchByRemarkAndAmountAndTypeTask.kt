/*
 * Searches bills by remark keyword, amount range and bill type on the calling thread and turns the
 * rows into display models with BillDal.setupSearchBillSource. The prepared list is then posted
 * through MisUtil.runOnMain, so the consumer is called there and only after both steps have
 * finished.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

internal class BillDalSearchByRemarkAndAmountAndTypeTask(
    private val keyword: String,
    private val amountFrom: Double,
    private val amountEnd: Double,
    private val billType: Int,
    private val consumer: Consumer<List<BaseModel>>
) : () -> Unit {

    override fun invoke() {
        val result = BillDal.billDao.searchByRemarkAndAmountAndType(keyword, amountFrom, amountEnd, billType)
        val data = BillDal.setupSearchBillSource(result)
        MisUtil.runOnMain(BillDalSearchByRemarkAndAmountAndTypePost(consumer, data))
    }
}
