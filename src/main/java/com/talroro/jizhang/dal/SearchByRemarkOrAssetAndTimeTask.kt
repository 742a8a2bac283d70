/*
 * When invoked, searches bills by remark keyword or asset within a creation-time range, builds the
 * list with BillDal.setupSearchBillSource, and sends it to MisUtil.runOnMain in a delivery.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

class SearchByRemarkOrAssetAndTimeTask (private val keyword: String, private val assetId: String, private val createTimeFrom: Long, private val createTimeEnd: Long, private val consumer: Consumer<List<BaseModel>>): () -> Unit {

    override fun invoke() {
        // Both time bounds are Long, so their order is not checked by the compiler.
        val bills = BillDal.billDao.searchByRemarkOrAssetAndTime(keyword, assetId, createTimeFrom, createTimeEnd)
        val searchResult = BillDal.setupSearchBillSource(bills)
        MisUtil.runOnMain(SearchByRemarkOrAssetAndTimeDelivery(consumer, searchResult))
    }
}
