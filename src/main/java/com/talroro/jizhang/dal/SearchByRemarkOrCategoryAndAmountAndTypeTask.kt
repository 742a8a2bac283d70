/*
 * Searches bills by keyword or category within an amount range and a bill type. It converts the
 * rows with BillDal.setupSearchBillSource and hands the converted list to the consumer through
 * MisUtil.runOnMain.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

internal class SearchByRemarkOrCategoryAndAmountAndTypeTask(val keyword: String,
                                                            val categoryId: String,
                                                            val amountFrom: Double,
                                                            val amountEnd: Double,
                                                            val billType: Int,
                                                            private val consumer: Consumer<List<BaseModel>>) : Runnable {
    override fun run() {
        val searchResult = BillDal.billDao.searchByRemarkOrCategoryAndAmountAndType(keyword, categoryId, amountFrom, amountEnd, billType)
        val source = BillDal.setupSearchBillSource(searchResult)
        // The delivery object is built here with the list captured, so the later consumer call
        // receives exactly this result.
        MisUtil.runOnMain(SearchByRemarkOrCategoryAndAmountAndTypeResultDelivery(consumer, source)::run)
    }
}
