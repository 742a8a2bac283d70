/*
 * When invoked, searches bills by remark keyword or asset within a creation-time range and an
 * amount range, shapes the rows with BillDal.setupSearchBillSource, and hands the list to
 * MisUtil.runOnMain wrapped in a delivery.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

class SearchByRemarkOrAssetAndTimeAndAmountTask (private val keyword: String, private val assetId: String,
                                                 private val createTimeFrom: Long, private val createTimeEnd: Long,
                                                 private val amountFrom: Double, private val amountEnd: Double,
                                                 private val consumer: Consumer<List<BaseModel>>): () -> Unit {
    override fun invoke() {
        // Time bounds are both Long and amount bounds both Double, so argument order here is not
        // checked by types.
        val bills = BillDal.billDao.searchByRemarkOrAssetAndTimeAndAmount(keyword, assetId, createTimeFrom, createTimeEnd, amountFrom, amountEnd )
        val searchResult = BillDal.setupSearchBillSource(bills)
        MisUtil.runOnMain(SearchByRemarkOrAssetAndTimeAndAmountDelivery(consumer, searchResult))
    }
}
