/*
 * When invoked, searches bills by remark keyword and bill type through BillDal.billDao, turns the
 * rows into a list with BillDal.setupSearchBillSource, and hands that list to MisUtil.runOnMain
 * inside a delivery.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

class SearchByRemarkAndTypeTask(private val keyword: String, private val billType: Int, private val consumer: Consumer<List<BaseModel>>): () -> Unit {

    override fun invoke() {
        val bills = BillDal.billDao.searchByRemarkAndType(keyword, billType)
        val searchResult = BillDal.setupSearchBillSource(bills)
        MisUtil.runOnMain(SearchByRemarkAndTypeDelivery(consumer, searchResult))
    }

}
