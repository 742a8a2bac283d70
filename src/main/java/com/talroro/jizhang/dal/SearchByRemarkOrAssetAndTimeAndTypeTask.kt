/*
 * When invoked, looks up bills by remark keyword or asset inside a creation-time range and of one
 * bill type, prepares them with BillDal.setupSearchBillSource, and delivers the list via
 * MisUtil.runOnMain.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

class SearchByRemarkOrAssetAndTimeAndTypeTask (private val keyword: String, private val assetId: String,
                                                        private val createTimeFrom: Long, private val createTimeEnd: Long, private val billType: Int,
                                                        private val consumer: Consumer<List<BaseModel>>): () -> Unit {

    override fun invoke() {
        // createTimeFrom and createTimeEnd are both Long; passing them swapped would compile, so
        // keep the DAO's order.
        val bills = BillDal.billDao.searchByRemarkOrAssetAndTimeAndType(keyword, assetId, createTimeFrom, createTimeEnd, billType )
        val searchResult = BillDal.setupSearchBillSource(bills)
        MisUtil.runOnMain(SearchByRemarkOrAssetAndTimeAndTypeDelivery(consumer, searchResult))
    }
}
