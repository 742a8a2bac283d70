/*
 * When invoked, runs the bill query on remark keyword or asset, an amount range and a bill type,
 * prepares the rows with BillDal.setupSearchBillSource, and hands the list to MisUtil.runOnMain in
 * a delivery.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

class SearchByRemarkOrAssetAndAmountAndTypeTask(private val keyword: String, private val assetId: String,private val amountFrom: Double, private val amountEnd: Double, private val billType: Int, private val consumer: Consumer<List<BaseModel>>): () -> Unit {

    override fun invoke() {
        // amountFrom and amountEnd are both Double, so swapping them still compiles; keep the
        // DAO's order.
        val bills = BillDal.billDao.searchByRemarkOrAssetAndAmountAndType(keyword, assetId, amountFrom, amountEnd,billType)
        val searchResult = BillDal.setupSearchBillSource(bills)
        MisUtil.runOnMain(SearchByRemarkOrAssetAndAmountAndTypeDelivery(consumer, searchResult))
    }
}
