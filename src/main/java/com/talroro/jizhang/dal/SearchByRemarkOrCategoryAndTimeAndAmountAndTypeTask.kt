/*
 * Searches bills by keyword or category, limited to a creation-time range, an amount range and a
 * bill type. It converts the rows with BillDal.setupSearchBillSource and delivers them to the
 * consumer through MisUtil.runOnMain.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

internal class SearchByRemarkOrCategoryAndTimeAndAmountAndTypeTask(val keyword: String,
                                                                   val categoryId: String,
                                                                   val createTimeFrom: Long,
                                                                   val createTimeEnd: Long,
                                                                   val amountFrom: Double,
                                                                   val amountEnd: Double,
                                                                   val billType: Int,
                                                                   private val consumer: Consumer<List<BaseModel>>) : Runnable {
    override fun run() {
        // Arguments go to the DAO in constructor order, and all four bounds pass unchanged, so a
        // from value above its end value reaches the query as is.
        val searchResult = BillDal.billDao.searchByRemarkOrCategoryAndTimeAndAmountAndType(keyword, categoryId, createTimeFrom, createTimeEnd, amountFrom, amountEnd, billType)
        val source = BillDal.setupSearchBillSource(searchResult)
        MisUtil.runOnMain(SearchByRemarkOrCategoryAndTimeAndAmountAndTypeResultDelivery(consumer, source)::run)
    }
}
