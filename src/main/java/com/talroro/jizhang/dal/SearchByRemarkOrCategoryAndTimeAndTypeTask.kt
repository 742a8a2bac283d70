/*
 * Searches bills by keyword or category within a creation-time range and a bill type. It converts
 * the rows with BillDal.setupSearchBillSource and hands them to the consumer through
 * MisUtil.runOnMain.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

internal class SearchByRemarkOrCategoryAndTimeAndTypeTask(val keyword: String,
                                                          val categoryId: String,
                                                          val createTimeFrom: Long,
                                                          val createTimeEnd: Long,
                                                          val billType: Int,
                                                          private val consumer: Consumer<List<BaseModel>>) : Runnable {
    override fun run() {
        val searchResult = BillDal.billDao.searchByRemarkOrCategoryAndTimeAndType(keyword, categoryId, createTimeFrom, createTimeEnd, billType)
        val source = BillDal.setupSearchBillSource(searchResult)
        // The converted list is captured in the delivery object now, and the consumer receives it
        // when runOnMain runs it.
        MisUtil.runOnMain(SearchByRemarkOrCategoryAndTimeAndTypeResultDelivery(consumer, source)::run)
    }
}
