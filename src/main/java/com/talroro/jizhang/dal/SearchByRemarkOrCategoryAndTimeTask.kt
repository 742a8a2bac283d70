/*
 * Searches bills by keyword or category within a creation-time range. It converts the rows via
 * BillDal.setupSearchBillSource and delivers the list to the consumer through MisUtil.runOnMain.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

internal class SearchByRemarkOrCategoryAndTimeTask(val keyword: String,
                                                   val categoryId: String,
                                                   val createTimeFrom: Long,
                                                   val createTimeEnd: Long,
                                                   private val consumer: Consumer<List<BaseModel>>) : Runnable {
    /**
     * The query and conversion happen on the executing thread, before the consumer call is handed
     * to runOnMain.
     */
    override fun run() {
        val searchResult = BillDal.billDao.searchByRemarkOrCategoryAndTime(keyword, categoryId, createTimeFrom, createTimeEnd)
        val source = BillDal.setupSearchBillSource(searchResult)
        MisUtil.runOnMain(SearchByRemarkOrCategoryAndTimeResultDelivery(consumer, source)::run)
    }
}
