/*
 * Searches bills by keyword or category within both a creation-time range and an amount range. It
 * converts the rows via BillDal.setupSearchBillSource and passes the result to the consumer
 * through MisUtil.runOnMain.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

internal class SearchByRemarkOrCategoryAndTimeAndAmountTask(val keyword: String,
                                                            val categoryId: String,
                                                            val createTimeFrom: Long,
                                                            val createTimeEnd: Long,
                                                            val amountFrom: Double,
                                                            val amountEnd: Double,
                                                            private val consumer: Consumer<List<BaseModel>>) : Runnable {
    override fun run() {
        val searchResult = BillDal.billDao.searchByRemarkOrCategoryAndTimeAndAmount(keyword, categoryId, createTimeFrom, createTimeEnd, amountFrom, amountEnd)
        val source = BillDal.setupSearchBillSource(searchResult)
        // A fresh delivery object wraps the converted list here, so the consumer gets this result
        // and not a later one.
        MisUtil.runOnMain(SearchByRemarkOrCategoryAndTimeAndAmountResultDelivery(consumer, source)::run)
    }
}
