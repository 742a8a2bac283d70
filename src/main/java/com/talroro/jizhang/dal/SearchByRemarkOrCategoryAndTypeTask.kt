/*
 * Searches bills by keyword or category restricted to one bill type. It converts the rows via
 * BillDal.setupSearchBillSource and hands them to the consumer through MisUtil.runOnMain.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

internal class SearchByRemarkOrCategoryAndTypeTask(private val keyword: String,
                                                   private val categoryId: String,
                                                   private val billType: Int,
                                                   private val consumer: Consumer<List<BaseModel>>) : Runnable {

    override fun run() {
        val searchResult = BillDal.billDao.searchByRemarkOrCategoryAndType(keyword, categoryId, billType)
        val source = BillDal.setupSearchBillSource(searchResult)
        // The delivery captures the converted list now, so the consumer sees this result.
        MisUtil.runOnMain(SearchByRemarkOrCategoryAndTypeResultDelivery(consumer, source)::run)
    }
}
