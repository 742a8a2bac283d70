/*
 * Searches bills by keyword or category alone. It converts the rows via
 * BillDal.setupSearchBillSource and passes them to the consumer through MisUtil.runOnMain.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

internal class SearchByRemarkOrCategoryTask(private val keyword: String,
                                            private val categoryId: String,
                                            private val consumer: Consumer<List<BaseModel>>) : Runnable {

    override fun run() {
        val searchResult = BillDal.billDao.searchByRemarkOrCategory(keyword, categoryId)
        val source = BillDal.setupSearchBillSource(searchResult)
        // The consumer is reached only through runOnMain, never directly from this thread.
        MisUtil.runOnMain(SearchByRemarkOrCategoryResultDelivery(consumer, source)::run)
    }
}
