/*
 * When invoked, runs the widest search of this set: remark keyword or asset, a creation-time
 * range, an amount range and a bill type. It then prepares the rows with
 * BillDal.setupSearchBillSource and passes the list to MisUtil.runOnMain inside its delivery.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

class SearchByRemarkOrAssetAndTimeAndAmountAndTypeTask (private val keyword: String, private val assetId: String,
                                                        private val createTimeFrom: Long, private val createTimeEnd: Long,
                                                        private val amountFrom: Double, private val amountEnd: Double, private val billType: Int,
                                                        private val consumer: Consumer<List<BaseModel>>): () -> Unit {

    override fun invoke() {
        // Two Long times and two Double amounts sit side by side; each pair must stay in the DAO's
        // from-then-end order, since a swap still compiles.
        val bills = BillDal.billDao.searchByRemarkOrAssetAndTimeAndAmountAndType(keyword, assetId, createTimeFrom, createTimeEnd, amountFrom, amountEnd, billType )
        val searchResult = BillDal.setupSearchBillSource(bills)
        MisUtil.runOnMain(SearchByRemarkOrAssetAndTimeAndAmountAndTypeDelivery(consumer, searchResult))
    }
}
