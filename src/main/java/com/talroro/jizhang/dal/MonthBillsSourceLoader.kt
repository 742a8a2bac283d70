/*
 * Lists one bill type's bills over a time range. A header comes first, showing the type's title
 * and formatted total with its left/right switch enabled. The rows built by
 * BillDal.setupMonthBillsSource follow, and the list goes to the consumer through
 * MonthBillsSourceDelivery.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.Header1Model
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil

internal class MonthBillsSourceLoader(
    private val userId: Long,
    private val bookId: String,
    private val fromTimestamp: Long,
    private val toTimestamp: Long,
    private val billType: Int,
    private val consumer: Consumer<MutableList<BaseModel>>
) : () -> Unit {

    override fun invoke() {
        val billList = BillDal.billDao.getBillsByBillType(userId, bookId, fromTimestamp, toTimestamp, billType)
        val headerModel = Header1Model()
        headerModel.showGoLeftRight = true

        val total = BillDal.billDao.getTotal(userId, bookId, fromTimestamp, toTimestamp, billType)
        // Type 1 is titled as the spending total and type 2 as the income total. Any other value
        // falls through to the transfer title, so an unknown type is labelled as a transfer.
        if (billType == 1) {
            headerModel.title = "支出总额"
        } else if (billType == 2) {
            headerModel.title = "收入总额"
        } else {
            headerModel.title = "转账总额"
        }
        headerModel.content = StrUtil.moneyFormat(total)
        val source = BillDal.setupMonthBillsSource(billList, billType)
        val result = mutableListOf<BaseModel>()
        result.add(headerModel)
        result.addAll(source)
        MisUtil.runOnMain(MonthBillsSourceDelivery(consumer, result))
    }
}
