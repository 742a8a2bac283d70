/*
 * Runs the narrowest bill search here, by remark keyword, creation-time range, amount range and
 * bill type, on the calling thread. It converts the rows with BillDal.setupSearchBillSource and
 * then posts the result through MisUtil.runOnMain. The time and amount bounds go to the DAO in
 * that order, so swapping them would pass the wrong values.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

internal class BillDalSearchByRemarkAndTimeAndAmountAndTypeTask(
    private val keyword: String,
    private val createTimeFrom: Long,
    private val createTimeEnd: Long,
    private val amountFrom: Double,
    private val amountEnd: Double,
    private val billType: Int,
    private val consumer: Consumer<List<BaseModel>>
) : () -> Unit {

    override fun invoke() {
        val result = BillDal.billDao.searchByRemarkAndTimeAndAmountAndType(keyword, createTimeFrom,
            createTimeEnd, amountFrom, amountEnd, billType)
        val data = BillDal.setupSearchBillSource(result)
        MisUtil.runOnMain(BillDalSearchByRemarkAndTimeAndAmountAndTypePost(consumer, data))
    }
}
