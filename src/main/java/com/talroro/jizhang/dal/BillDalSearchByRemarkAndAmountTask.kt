/*
 * Queries bills by remark keyword and amount range on the calling thread, converts them with
 * BillDal.setupSearchBillSource, and posts the converted list to the consumer through
 * MisUtil.runOnMain. The post happens only after the conversion.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

internal class BillDalSearchByRemarkAndAmountTask(
    private val keyword: String,
    private val amountFrom: Double,
    private val amountEnd: Double,
    private val consumer: Consumer<List<BaseModel>>
) : () -> Unit {

    override fun invoke() {
        val result = BillDal.billDao.searchByRemarkAndAmount(keyword, amountFrom, amountEnd)
        val data = BillDal.setupSearchBillSource(result)
        MisUtil.runOnMain(BillDalSearchByRemarkAndAmountPost(consumer, data))
    }
}
