/*
 * Searches bills by remark keyword and creation-time range on the calling thread, converts the
 * rows with BillDal.setupSearchBillSource, and then posts the list through MisUtil.runOnMain so
 * that the consumer receives it there.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

internal class BillDalSearchByRemarkAndTimeTask(
    private val keyword: String,
    private val createTimeFrom: Long,
    private val createTimeEnd: Long,
    private val consumer: Consumer<List<BaseModel>>
) : () -> Unit {

    override fun invoke() {
        val result = BillDal.billDao.searchByRemarkAndTime(keyword, createTimeFrom, createTimeEnd)
        val data = BillDal.setupSearchBillSource(result)
        MisUtil.runOnMain(BillDalSearchByRemarkAndTimePost(consumer, data))
    }
}
