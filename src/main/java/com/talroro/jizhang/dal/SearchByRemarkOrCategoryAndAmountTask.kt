/*
 * Searches bills by keyword or category within an amount range. It converts the rows through
 * BillDal.setupSearchBillSource and passes the list to the consumer via MisUtil.runOnMain.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

internal class SearchByRemarkOrCategoryAndAmountTask(val keyword: String,
                                                     val categoryId: String,
                                                     val amountFrom: Double,
                                                     val amountEnd: Double,
                                                     private val consumer: Consumer<List<BaseModel>>) : Runnable {
    /**
     * The query and conversion run on whichever thread executes this task; only the consumer call
     * goes through runOnMain.
     */
    override fun run() {
        val searchResult = BillDal.billDao.searchByRemarkOrCategoryAndAmount(keyword, categoryId, amountFrom, amountEnd)
        val source = BillDal.setupSearchBillSource(searchResult)
        MisUtil.runOnMain(SearchByRemarkOrCategoryAndAmountResultDelivery(consumer, source)::run)
    }
}
