/*
 * Searches bills by remark keyword alone on the calling thread, converts them with
 * BillDal.setupSearchBillSource, and posts the converted list to the consumer through
 * MisUtil.runOnMain.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

internal class BillDalSearchByRemarkTask(
    private val keyword: String,
    private val consumer: Consumer<List<BaseModel>>
) : () -> Unit {

    override fun invoke() {
        val result = BillDal.billDao.searchByRemark(keyword)
        val data = BillDal.setupSearchBillSource(result)
        MisUtil.runOnMain(BillDalSearchByRemarkPost(consumer, data))
    }
}
