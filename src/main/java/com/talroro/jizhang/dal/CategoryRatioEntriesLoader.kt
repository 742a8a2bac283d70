/*
 * Builds category pie data for a book and time span. For each category of the chosen type it sums
 * that category's amount, either over all assets or for one asset. Only positive totals become
 * PieEntry objects carrying the category; these are sorted largest first and posted to the
 * consumer on the main thread.
 */
package com.talroro.jizhang.dal

import com.github.mikephil.charting.data.PieEntry
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.util.MisUtil

/**
 * 加载类别-比例饼图的异步任务.
 */
internal class CategoryRatioEntriesLoader(private val statType: Int, private val assetId: String?, private val bookId: String, private val fromTimestamp: Long, private val toTimestamp: Long, private val consumer: Consumer<List<PieEntry>>): () -> Unit {
    override fun invoke() {
        val userId = UserDal.requireLoginUserId
        // A statType of 2 selects category type 2; any other value, such as 0 or 1, falls back to
        // type 1.
        val categoryType = if (statType == 2) 2 else 1
        val categories = BillDal.categoryDao.getCategories(userId, categoryType)
        val result = mutableListOf<PieEntry>()
        categories.forEach {
            val total = if (assetId == null) {
                BillDal.billDao.getTotalByCategory(userId, bookId, fromTimestamp, toTimestamp, it.id)
            } else {
                BillDal.billDao.getTotalByCategoryAndAsset(userId, bookId, fromTimestamp, toTimestamp, it.id, assetId)
            }
            if (total > 0) {
                result.add(PieEntry(total.toFloat(), it))
            }
        }
        val sortedList = result.sortedWith(CategoryRatioDescendingComparator())
        MisUtil.runOnMain(CategoryRatioEntriesDelivery(consumer, sortedList))
    }
}
