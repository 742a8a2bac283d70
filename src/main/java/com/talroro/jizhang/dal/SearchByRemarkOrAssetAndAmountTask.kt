/*
 * When invoked, queries bills that match the remark keyword or asset and fall in an amount range,
 * builds the result via BillDal.setupSearchBillSource, and delivers it through MisUtil.runOnMain.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

class SearchByRemarkOrAssetAndAmountTask(private val keyword: String, private val assetId: String, private val amountFrom: Double, private val amountEnd: Double, private val consumer: Consumer<List<BaseModel>>): () -> Unit {

    override fun invoke() {
        // Both bounds are Double, so a swapped from/end pair would not be caught by the compiler.
        val bills = BillDal.billDao.searchByRemarkOrAssetAndAmount(keyword, assetId,amountFrom, amountEnd)
        val searchResult = BillDal.setupSearchBillSource(bills)
        MisUtil.runOnMain(SearchByRemarkOrAssetAndAmountDelivery(consumer, searchResult))
    }

}
