/*
 * Builds the home-screen list from the current month's totals and bills. It orders the rows as a
 * stat header, the create-bill buttons, an optional budget card, an optional reimbursement row and
 * then the month's bill rows. Totals and bills use the firstDayOfMonth to firstDayOfNextMonth
 * window. fromTimestamp and toTimestamp give the header's month label and feed the budget's
 * start-day update. The list reaches the consumer through HomeSourceDelivery.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.R
import com.talroro.jizhang.entity.Budget
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.CreateBillButtonsModel
import com.talroro.jizhang.model.HomeBudgetModel
import com.talroro.jizhang.model.IconRowModel
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.ObjectUtil
import com.talroro.jizhang.util.StrUtil

internal class HomeSourceLoader(
    private val userId: Long,
    private val bookId: String,
    private val firstDayOfMonth: Long,
    private val firstDayOfNextMonth: Long,
    private val fromTimestamp: Long,
    private val toTimestamp: Long,
    private val consumer: Consumer<MutableList<BaseModel>>
) : () -> Unit {

    override fun invoke() {
        // Bill type 2 is summed as income and type 1 as outcome, the same codes
        // MonthBillsSourceLoader titles.
        val monthIncome = BillDal.billDao.getTotal(userId, bookId, firstDayOfMonth, firstDayOfNextMonth, 2)
        val monthOutcome = BillDal.billDao.getTotal(userId, bookId, firstDayOfMonth, firstDayOfNextMonth, 1)
        // Service charges count as spending: an outcome of 500 plus 20 in charges gives 520, shown
        // as spent and as budget used.
        val monthTotalOutcome = monthOutcome + BillDal.billDao.getTotalServiceCharge(userId, bookId, firstDayOfMonth, firstDayOfNextMonth)

        // A missing budget is replaced by a default Budget so budget.amount can still be read.
        var budget = BillDal.budgetDao.getBudget(userId, bookId)
        if (budget == null) {
            budget = Budget()
        }

        val billList = BillDal.billDao.getBills(userId, bookId, firstDayOfMonth, firstDayOfNextMonth)

        val queryDate = DateTimeUtil.getDate(fromTimestamp)
        val queryDateYear = DateTimeUtil.getDateYear(queryDate)
        val queryDateMonth = DateTimeUtil.getDateMonth(queryDate)

        val statHeaderModelHome = ObjectUtil.statHeaderModelHome(queryDateMonth.toString() + "月")

        statHeaderModelHome.primaryMessage = StrUtil.moneyFormat(monthTotalOutcome)
        statHeaderModelHome.leftMessage = StrUtil.moneyFormat(monthIncome)
        // The right message shows the balance: income 1000 minus total outcome 520 shows 480.
        statHeaderModelHome.rightMessage = StrUtil.moneyFormat(monthIncome - monthTotalOutcome)

        val actionModel = CreateBillButtonsModel()
        val homeBudgetModel = HomeBudgetModel()
        homeBudgetModel.total = budget.amount
        homeBudgetModel.used = monthTotalOutcome
        homeBudgetModel.year = queryDateYear
        homeBudgetModel.month = queryDateMonth
        val warnValue = SettingDal.requireSettingModel.budgetWarnValue
        homeBudgetModel.warnValue = warnValue
        // Total, used and the warn value are set before this call, which then receives the model
        // together with the query window.
        BudgetDal.updateHomeBudgetForStartDay(homeBudgetModel, fromTimestamp, toTimestamp, userId, bookId)

        val items = BillDal.setupHomeSource(billList)

        val result = mutableListOf<BaseModel>()

        result.add(statHeaderModelHome)
        result.add(actionModel)
        // The budget card is always built, but it is added only when the setting allows it.
        if (SettingDal.requireSettingModel.showBudgetOnHomePage) {
            result.add(homeBudgetModel)
        }

        val toReim = BillDal.billDao.getTotalToReimByBook(userId, bookId)
        // The reimbursement row appears only when the home flag is on and the amount waiting to be
        // reimbursed is above zero.
        if (DataUtil.fetchReimInHomeFlag() && toReim > 0) {
            val reimManageModel = IconRowModel()
            reimManageModel.icon = "mine_reim_manage"
            reimManageModel.title = MisUtil.getString(R.string.mine_reim_manage)
            reimManageModel.detail = "待报销：" + StrUtil.moneyFormat(toReim)
            reimManageModel.isFirst = true
            reimManageModel.isLast = true
            result.add(reimManageModel)
        }

        result.addAll(items)
        MisUtil.runOnMain(HomeSourceDelivery(consumer, result))
    }
}
