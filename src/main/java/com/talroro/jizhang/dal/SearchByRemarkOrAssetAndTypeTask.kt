/*
 * When invoked, queries bills by remark keyword or asset and one bill type, converts them with
 * BillDal.setupSearchBillSource, and hands the list to MisUtil.runOnMain.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

class SearchByRemarkOrAssetAndTypeTask (private val keyword: String, private val assetId: String, private val billType: Int,
                                                        private val consumer: Consumer<List<BaseModel>>): () -> Unit {
    override fun invoke() {
        val bills = BillDal.billDao.searchByRemarkOrAssetAndType(keyword, assetId, billType )
        val searchResult = BillDal.setupSearchBillSource(bills)
        // The consumer receives only the list from setupSearchBillSource, never the raw DAO rows.
        MisUtil.runOnMain(SearchByRemarkOrAssetAndTypeDelivery(consumer, searchResult))
    }
}
