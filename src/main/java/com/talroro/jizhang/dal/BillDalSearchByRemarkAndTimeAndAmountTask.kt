/*
 * Searches bills by remark keyword, creation-time range and amount range on the calling thread,
 * then converts the rows with BillDal.setupSearchBillSource. The converted list is posted through
 * MisUtil.runOnMain, so the consumer runs there only after the query and the conversion have both
 * finished.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

internal class BillDalSearchByRemarkAndTimeAndAmountTask(
    private val keyword: String,
    private val createTimeFrom: Long,
    private val createTimeEnd: Long,
    private val amountFrom: Double,
    private val amountEnd: Double,
    private val consumer: Consumer<List<BaseModel>>
) : () -> Unit {

    override fun invoke() {
        val result = BillDal.billDao.searchByRemarkAndTimeAndAmount(keyword, createTimeFrom,
            createTimeEnd, amountFrom, amountEnd)
        val data = BillDal.setupSearchBillSource(result)
        MisUtil.runOnMain(BillDalSearchByRemarkAndTimeAndAmountPost(consumer, data))
    }
}
