/*
 * Keeps one budget per login user and current book: it writes Budget rows through budgetDao with
 * optional operation logging, upserts the amount, and builds the cell models for the budget
 * screen. getSource reads the user and book on the calling thread and queries bill totals on a
 * background thread. It then narrows spending to a custom start-day period through
 * updateHomeBudgetForStartDay and posts the finished list on the main thread. The start day and
 * warning value are read from SettingDal.requireSettingModel on every call, not cached here.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.R
import com.talroro.jizhang.entity.Budget
import com.talroro.jizhang.enum_.EntityType
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.HomeBudgetModel
import com.talroro.jizhang.model.InputCellModel
import com.talroro.jizhang.model.SliderCellModel
import com.talroro.jizhang.model.SwitchCellModel
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil

object BudgetDal {
    private val TAG = BudgetDal::class.java.name

    /**
     * Both DAOs are read once, when BudgetDal is first accessed: billDao supplies spending totals
     * and budgetDao the stored amount.
     */
    internal val budgetDao = AppDelegate.shared().db.budgetDao
    internal val billDao = AppDelegate.shared().db.billDao

    fun insert(entity: Budget, skipLog: Boolean = false) {
        insert(listOf(entity), skipLog)
    }

    fun insert(entities: List<Budget>, skipLog: Boolean = false) {
        budgetDao.insert(entities)
        if (!skipLog) OperationLogDal.addLogs(entities, EntityType.Budget, 1)
    }

    fun delete(entity: Budget, skipLog: Boolean = false) {
        delete(listOf(entity), skipLog)
    }

    fun delete(entities: List<Budget>, skipLog: Boolean = false) {
        budgetDao.delete(entities)
        if (!skipLog) OperationLogDal.addLogs(entities, EntityType.Budget, 2)
    }

    fun update(entity: Budget, skipLog: Boolean = false) {
        update(listOf(entity), skipLog)
    }

    fun update(entities: List<Budget>, skipLog: Boolean = false) {
        budgetDao.update(entities)
        if (!skipLog) OperationLogDal.addLogs(entities, EntityType.Budget, 3)
    }

    /**
     * userId and bookId are resolved before the thread switch, so the background job uses the
     * values current at call time.
     */
    fun getSource(year: Int, month: Int, consumer: Consumer<List<BaseModel>>) {
        val userId = UserDal.requireLoginUserId
        val bookId = DataUtil.requireCurrentBookId()
        val monthStart = DateTimeUtil.getMonthStart(year, month)
        val monthEnd = DateTimeUtil.getMonthEnd(year, month)
        MisUtil.runOnBackground {
            // Spending is getTotal with the fixed last argument 1, plus the service-charge total,
            // over the calendar month; a later call may overwrite it.
            val used = (billDao.getTotal(userId, bookId, monthStart, monthEnd, 1)
                    + billDao.getTotalServiceCharge(userId, bookId, monthStart, monthEnd)
                    )
            val budget = budgetDao.getBudget(userId, bookId) ?: Budget()
            val homeBudget = HomeBudgetModel()
            homeBudget.total = budget.amount
            homeBudget.used = used
            homeBudget.usedInBudgetManage = true
            homeBudget.year = year
            homeBudget.month = month
            homeBudget.warnValue = SettingDal.requireSettingModel.budgetWarnValue
            // Must run on the background thread because it may query billDao again; it changes
            // only used, and sometimes title, when the start day is not 1.
            updateHomeBudgetForStartDay(homeBudget, monthStart, monthEnd, userId, bookId)

            val model = SettingDal.requireSettingModel
            val showBudgetOnHomePage = SwitchCellModel()
            showBudgetOnHomePage.title = "首页显示预算"
            showBudgetOnHomePage.isChecked = model.showBudgetOnHomePage
            showBudgetOnHomePage.isFirst = true

            val monthBudget = InputCellModel()
            monthBudget.title = "月预算"
            // Only an exact 0.0 total shows the no_setting text; any other value is
            // money-formatted.
            if (homeBudget.total == 0.0)
                monthBudget.input = MisUtil.getString(R.string.no_setting)
            else
                monthBudget.input = StrUtil.moneyFormat(homeBudget.total)

            val budgetStartDay = InputCellModel()
            budgetStartDay.title = "预算起始日"
            budgetStartDay.input = "每月 ${model.budgetStartDay} 号"
            budgetStartDay.detail = "可以设为工资发放日"
            budgetStartDay.isFirst = true

            val warnValue = SliderCellModel()
            warnValue.title = "预警百分比"
            warnValue.value = model.budgetWarnValue
            warnValue.detail = "剩余预算少于此将变红"
            warnValue.isLast = true

            // The consumer gets five models in this fixed order; isFirst and isLast mark where
            // each group of cells starts and ends.
            val models = ArrayList<BaseModel>()
            models.add(homeBudget)
            models.add(showBudgetOnHomePage)
            models.add(monthBudget)
            models.add(budgetStartDay)
            models.add(warnValue)
            MisUtil.runOnMain { consumer.accept(models) }
        }
    }

    /**
     * Upserts the amount. A new row gets userId, bookId and updateTime before insert; an existing
     * row keeps its ids and gets only a new amount and updateTime. Both paths are logged, and the
     * returned object is the one handed to the DAO.
     */
    fun updateBudget(amount: Double): Budget {
        val userId = UserDal.requireLoginUserId
        val bookId = DataUtil.requireCurrentBookId()
        var budget = budgetDao.getBudget(userId, bookId)
        if (budget == null) {
            budget = Budget()
            budget.amount = amount
            budget.updateTime = DateTimeUtil.getCurrentTimeMillis()
            budget.userId = userId
            budget.bookId = bookId
            insert(budget)
        } else {
            budget.amount = amount
            budget.updateTime = DateTimeUtil.getCurrentTimeMillis()
            update(budget)
        }
        return budget
    }

    /**
     * Replaces homeBudget.used with spending over a period that runs from budgetStartDay of one
     * month to the day before the same date a month later. With start day 1 nothing changes, and
     * the caller's calendar-month total stands. When now lies outside fromTimestamp..toTimestamp,
     * the period starts in fromTimestamp's month; otherwise today's day of month decides which
     * month it starts in.
     */
    fun updateHomeBudgetForStartDay(
            homeBudget: HomeBudgetModel,
            fromTimestamp: Long, toTimestamp: Long,
            userId: Long, bookId: String
    ) {
        val budgetStartDay = SettingDal.requireSettingModel.budgetStartDay
        if (budgetStartDay != 1) {
            val currentTimeMillis = DateTimeUtil.getCurrentTimeMillis()
            if (currentTimeMillis < fromTimestamp || currentTimeMillis > toTimestamp) {
                val currentMonth = DateTimeUtil.getDate(fromTimestamp)
                // For example, with start day 10 and March viewed, adding 9 days gives March 10,
                // and the period ends at the end of April 9.
                var currentDate = DateTimeUtil.plusDays(currentMonth, budgetStartDay - 1)
                val nextSameDate = DateTimeUtil.plusMonths(currentDate, 1)
                val nextSameDateMinusOne = DateTimeUtil.minusDays(nextSameDate, 1)
                val monthStartFixed = DateTimeUtil.getDateStartTime(currentDate)
                val monthEndFixed = DateTimeUtil.getDateEndTime(nextSameDateMinusOne)
                homeBudget.used = (billDao.getTotal(userId, bookId, monthStartFixed, monthEndFixed, 1)
                        + billDao.getTotalServiceCharge(userId, bookId, monthStartFixed, monthEndFixed)
                        )
            } else {
                val dayOfMonth = DateTimeUtil.getDateDayOfMonth(DateTimeUtil.getDate(currentTimeMillis))
                // Before the start day, today still belongs to the period that began last month,
                // so the window and title move back a month. For example, start day 25 on May 10
                // gives April 25 through May 24.
                if (dayOfMonth < budgetStartDay) {
                    var currentDate = DateTimeUtil.getDate(DateTimeUtil.getPreviousMonthStart())
                    homeBudget.title = DateTimeUtil.getDateMonth(currentDate).toString() + "月预算"
                    currentDate = DateTimeUtil.plusDays(currentDate, budgetStartDay - 1)
                    val nextSameDate = DateTimeUtil.plusMonths(currentDate, 1)
                    val nextSameDateMinusOne = DateTimeUtil.minusDays(nextSameDate, 1)
                    val monthStartFixed = DateTimeUtil.getDateStartTime(currentDate)
                    val monthEndFixed = DateTimeUtil.getDateEndTime(nextSameDateMinusOne)
                    homeBudget.used = (billDao.getTotal(userId, bookId, monthStartFixed, monthEndFixed, 1)
                            + billDao.getTotalServiceCharge(userId, bookId, monthStartFixed, monthEndFixed)
                            )
                } else {
                    // On or after the start day, the period begins this month. For example, start
                    // day 25 on May 28 gives May 25 through June 24.
                    var currentDate = DateTimeUtil.getCurrentMonthStartDate()
                    currentDate = DateTimeUtil.plusDays(currentDate, budgetStartDay - 1)
                    val nextSameDate = DateTimeUtil.plusMonths(currentDate, 1)
                    val nextSameDateMinusOne = DateTimeUtil.minusDays(nextSameDate, 1)
                    val monthStartFixed = DateTimeUtil.getDateStartTime(currentDate)
                    val monthEndFixed = DateTimeUtil.getDateEndTime(nextSameDateMinusOne)
                    homeBudget.used = (billDao.getTotal(userId, bookId, monthStartFixed, monthEndFixed, 1)
                            + billDao.getTotalServiceCharge(userId, bookId, monthStartFixed, monthEndFixed)
                            )
                }
            }
        }
    }

    /**
     * True only when the budget for the login user and current book has an amount above 0.0. With
     * no stored row, it checks the default amount of Budget() instead.
     */
    fun useSetBudget(): Boolean {
        var budget = Budget()
        val userId = UserDal.requireLoginUserId
        val bookId = DataUtil.requireCurrentBookId()
        budget = budgetDao.getBudget(userId, bookId) ?: budget
        return budget.amount > 0.0
    }
}
