/*
 * When invoked, searches bills by remark keyword or asset id, builds the list with
 * BillDal.setupSearchBillSource, and sends it to the consumer through MisUtil.runOnMain.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

/**
 * 任务：根据备注或账户查询账单
 */
class SearchByRemarkOrAssetTask(private val keyword: String, private val assetId: String,
                                private val consumer: Consumer<List<BaseModel>>): () -> Unit {
    override fun invoke() {
        val bills = BillDal.billDao.searchByRemarkOrAsset(keyword, assetId)
        val searchResult = BillDal.setupSearchBillSource(bills)

        // The consumer is not called here directly; accept runs only when runOnMain invokes the
        // delivery.
        MisUtil.runOnMain(SearchByRemarkOrAssetDelivery(consumer, searchResult))
    }
}
