/*
 * Searches bills by remark keyword, creation-time range and bill type on the calling thread and
 * converts the rows with BillDal.setupSearchBillSource. The prepared list is then posted through
 * MisUtil.runOnMain, so the consumer gets it there only after both steps are done.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

internal class BillDalSearchByRemarkAndTimeAndTypeTask(
    private val keyword: String,
    private val createTimeFrom: Long,
    private val createTimeEnd: Long,
    private val billType: Int,
    private val consumer: Consumer<List<BaseModel>>
) : () -> Unit {

    override fun invoke() {
        val result = BillDal.billDao.searchByRemarkAndTimeAndType(
            keyword,
            createTimeFrom,
            createTimeEnd,
            billType
        )
        val data = BillDal.setupSearchBillSource(result)
        MisUtil.runOnMain(BillDalSearchByRemarkAndTimeAndTypePost(consumer, data))
    }
}
