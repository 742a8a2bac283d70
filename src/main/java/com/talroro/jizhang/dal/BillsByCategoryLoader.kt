/*
 * Loads one category's bills for a book and time span, optionally narrowed to one asset. It then
 * walks day by day from toTimestamp's date back toward fromTimestamp, asking BillDal.billsGroup
 * for each day's models and appending them newest day first. The collected list goes to the
 * consumer on the main thread through BillsByCategoryDelivery.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.MisUtil

/**
 * 加载指定时间段 & 指定分类 & 指定账簿（及资产）的收入/支出记录的异步任务.
 * 结果是分组分日的.
 */
internal class BillsByCategoryLoader(private val fromTimestamp: Long, private val toTimestamp: Long, private val categoryId: String, private val assetId: String?, private val bookId: String, private val consumer: Consumer<List<BaseModel>>) : () -> Unit {
    override fun invoke() {
        val userId = UserDal.requireLoginUserId
        // A given asset keeps only the bills paid from or into it, as the statistics charts count
        // them.
        val bills = BillDal.billDao.getBillsByCategory(userId, bookId, fromTimestamp, toTimestamp, categoryId)
            .filter { assetId == null || it.fromAssetId == assetId || it.toAssetId == assetId }
        val result: MutableList<BaseModel> = mutableListOf()
        val list: MutableList<BaseModel> = mutableListOf()
        var date: java.util.Date? = DateTimeUtil.getDate(toTimestamp)
        // The do-while always handles the toTimestamp day, even when that day lies before
        // fromTimestamp. A day for which billsGroup returns null adds nothing to the list.
        do {
            BillDal.billsGroup(date!!, bills, true)?.let { list.addAll(it) }
            date = DateTimeUtil.getPreviousDate(date)
            if (DateTimeUtil.getMillisTimestamp(date) < fromTimestamp) {
                date = null
            }
        } while (date != null)
        result.addAll(list)
        MisUtil.runOnMain(BillsByCategoryDelivery(consumer, result))
    }
}
