/*
 * Builds the category-detail list for one category over a time range. It reads the bills and their
 * total from BillDal.billDao, then fills a header with the bill count, the average per bill, a
 * daily or monthly average and the bar chart entries. The header is placed first and the rows from
 * BillDal.setupCategoryDetailSource follow it. The whole list is then handed to the consumer by
 * scheduling a CategoryDetailSourceDelivery with MisUtil.runOnMain.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.entity.Category
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.CategoryDetailHeaderModel
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

internal class CategoryDetailSourceLoader(
    private val userId: Long,
    private val bookId: String,
    private val fromTimestamp: Long,
    private val toTimestamp: Long,
    private val category: Category,
    private val days: Long,
    private val consumer: Consumer<MutableList<BaseModel>>
) : () -> Unit {

    override fun invoke() {
        val billList = BillDal.billDao.getBillsByCategory(userId, bookId, fromTimestamp, toTimestamp, category.id)
        val header = CategoryDetailHeaderModel()
        header.totalAmount = BillDal.billDao.getTotalByCategory(userId, bookId, fromTimestamp, toTimestamp, category.id)
        header.totalBillsCount = billList.size
        // With no bills the per-bill average is skipped, so amountPerBill keeps its default
        // instead of being divided by a zero count.
        if (header.totalBillsCount > 0) {
            header.amountPerBill = header.totalAmount / header.totalBillsCount
        }
        header.type = category.type
        // Ranges of up to 40 days are averaged per day: a total of 300 over 30 days gives 10.
        // Longer ranges count as yearly and are divided by 12 months. In the daily branch, days is
        // the divisor.
        if (days <= 40L) {
            header.isYearly = false
            header.amountPerTimeTitle = "平均每天金额"
            header.amountPerTime = header.totalAmount / days
        } else {
            header.isYearly = true
            header.amountPerTimeTitle = "平均每月金额"
            header.amountPerTime = header.totalAmount / 12.0
        }
        // The chart entries are fetched by time range and category only; userId and bookId are not
        // passed to this call.
        header.list = BillDal.getCategoryDetailHeaderBarEntries(fromTimestamp, toTimestamp, category.id)
        val source = BillDal.setupCategoryDetailSource(billList)
        val result = mutableListOf<BaseModel>()
        result.add(header)
        result.addAll(source)
        MisUtil.runOnMain(CategoryDetailSourceDelivery(consumer, result))
    }
}
