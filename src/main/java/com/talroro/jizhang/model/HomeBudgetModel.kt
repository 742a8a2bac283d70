/*
 * Holds one month's budget figures (total, amount used, year, month, warning value) and derives
 * the display strings for a home-screen budget row, which reports the HOME_BUDGET view-holder
 * type. Each derived string first checks budgetConfigDone, so a logged-out user or a non-positive
 * total gets fixed zero text. The daily figures combine the current clock from DateTimeUtil with
 * the budgetStartDay setting to find the current budget period, then divide by the day count from
 * getDaysPastBetween. A model for any other year or month uses that calendar month's bounds
 * instead.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.SettingDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil

/**
 * 预算显示项
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class HomeBudgetModel(
        var title: String = "",
        var total: Double = 0.0, // 预算
        var used: Double = 0.0, // 用过的
        var usedInBudgetManage: Boolean = false, // 是否为预算管理中
        var year: Int = DateTimeUtil.getCurrentYear(), // 预算所在年份
        var month: Int = DateTimeUtil.getCurrentMonth(), // 预算所在月份
        var warnValue: Float = 0f
): BaseModel() {
    /**
     * True only when a user is logged in and total is above zero, so a zero or negative total
     * counts as not set up.
     */
    val budgetConfigDone: Boolean
        get() = UserDal.isLogin && total > 0

    val stat: String
        get() = if (this.budgetConfigDone) "月预算：" + StrUtil.moneyFormat(this.total) else MisUtil.getString(R.string.no_setting)

    val leftTotal: String
        get() {
            if (this.budgetConfigDone) {
                // Overspending is clamped to 0.0, so the remaining amount never shows as negative;
                // for example, total 1000 and used 1200 give 0.00.
                var left = this.total - this.used
                if (left < 0) {
                    left = 0.0
                }

                return "剩余：" + StrUtil.moneyFormat(left)
            } else {
                return "剩余：0.00"
            }
        }

    val showLeftDaily: Boolean
        get() {
            val currentYear = DateTimeUtil.getCurrentYear()
            val currentMonth = DateTimeUtil.getCurrentMonth()
            // False for any month before the current one, whether earlier this year or in a past
            // year; the current month and later months give true.
            return !(year == currentYear && month < currentMonth) // 今年，但月份小于当前月份
                    && !(year < currentYear) // 今年以前
        }

    val leftDaily: String
        get() {
            if (this.budgetConfigDone) {
                val currentYear = DateTimeUtil.getCurrentYear()
                val currentMonth = DateTimeUtil.getCurrentMonth()
                val currentDay = DateTimeUtil.getCurrentDay()
                // By default the period runs from now to the end of this calendar month, so what
                // is left is spread over the days not yet past.
                var totalEnd: Long = DateTimeUtil.getMillisTimestamp(DateTimeUtil.getCurrentMonthEndDate()) // 本月结束时间
                var totalStart: Long = DateTimeUtil.getCurrentTimeMillis() // 从当前时间开始计算

                val startDay = SettingDal.requireSettingModel.budgetStartDay
                if (startDay != 1) { // 预算开始时间不以每月1日为准
                    if (currentDay < startDay) { // 未到本月预算开始时间，这种情况预算开始时间为上个月
                        val currentStart = DateTimeUtil.getCurrentMonthStartDate()
                        // Before the start day the period still belongs to last month's cycle, so
                        // it ends on this month's first date plus startDay - 2 days; start day 10
                        // gives the 9th.
                        val mStart = DateTimeUtil.plusDays(currentStart, startDay - 2) // 结束于本月预算开始日的前一天
                        totalEnd = DateTimeUtil.getDateEndTime(mStart)
                    } else { // 本月预算开始日
                        val currentStart = DateTimeUtil.getCurrentMonthStartDate()
                        val nextMonthStart = DateTimeUtil.plusMonths(currentStart, 1)
                        // From the start day on, the period ends the day before next month's start
                        // day; start day 10 gives the 9th of next month.
                        val mStart = DateTimeUtil.plusDays(nextMonthStart, startDay - 2) // 结束于下月预算开始日的前一天
                        totalEnd = DateTimeUtil.getDateEndTime(mStart)
                    }
                }

                // For a model of another month, both bounds are replaced by that whole calendar
                // month, so budgetStartDay has no effect there.
                if (year != currentYear || month != currentMonth) {
                    totalEnd = DateTimeUtil.getMonthEnd(year, month)
                    totalStart = DateTimeUtil.getMonthStart(year, month)
                }

                val days = DateTimeUtil.getDaysPastBetween(totalStart, totalEnd)
                var daily = (this.total - this.used)
                // Only a non-negative remainder is divided; if getDaysPastBetween returns 10, a
                // remainder of 300 gives 30.00.
                if (daily < 0) {
                    daily = 0.0
                } else {
                    daily /= days
                }
                return "剩余日均：" + StrUtil.moneyFormat(daily)
            } else {
                return "剩余日均：0.00"
            }
        }

    /**
     * Share of the budget still left, clamped at 0.0 from below, and 0.0 for a zero total so the
     * division never runs; total 1000 and used 250 give 0.75. Unlike the text fields, it does not
     * check login.
     */
    val leftRate: Double
        get() {
            if (this.total == 0.0) {
                return 0.0
            }

            var rate = (this.total - this.used) / this.total
            if (rate < 0) {
                rate = 0.0
            }
            return rate
        }

    val usedTotal: String
        get() {
            if (this.budgetConfigDone) {
                return StrUtil.moneyFormat(this.used)
            } else {
                return "0.00"
            }
        }

    val usedDaily: String
        get() {
            if (this.budgetConfigDone) {
                val currentYear = DateTimeUtil.getCurrentYear()
                val currentMonth = DateTimeUtil.getCurrentMonth()
                val currentDay = DateTimeUtil.getCurrentDay()
                // The spending per day so far is measured by default from this month's first day
                // up to now.
                var totalEnd: Long = DateTimeUtil.getCurrentTimeMillis() // 截止到当前时间
                var totalStart: Long = DateTimeUtil.getMillisTimestamp(DateTimeUtil.getCurrentMonthStartDate()) // 从月开始时间计算

                val startDay = SettingDal.requireSettingModel.budgetStartDay
                if (startDay != 1) { // 预算开始时间不以每月1日为准
                    if (currentDay < startDay) { // 未到本月预算开始时间，这种情况预算开始时间为上个月
                        val lastMonth = DateTimeUtil.minusMonths(DateTimeUtil.getCurrentMonthStartDate(), 1)
                        // Before the start day the cycle began last month, on last month's first
                        // date plus startDay - 1 days; start day 10 gives the 10th of last month.
                        val lastStart = DateTimeUtil.plusDays(lastMonth, startDay - 1)
                        totalStart = DateTimeUtil.getDateStartTime(lastStart)
                    } else { // 本月预算开始日
                        val currentStart = DateTimeUtil.getCurrentMonthStartDate()
                        // From the start day on, the cycle began on this month's start day; start
                        // day 10 gives the 10th.
                        val mStart = DateTimeUtil.plusDays(currentStart, startDay - 1)
                        totalStart = DateTimeUtil.getDateStartTime(mStart)
                    }
                }

                // Another month's model uses that whole calendar month, which overrides the
                // start-day handling above.
                if (year != currentYear || month != currentMonth) {
                    totalEnd = DateTimeUtil.getMonthEnd(year, month)
                    totalStart = DateTimeUtil.getMonthStart(year, month)
                }

                val days = DateTimeUtil.getDaysPastBetween(totalStart, totalEnd)

                // Unlike leftDaily, used is divided as it stands, with no clamping.
                val daily = this.used / days
                return StrUtil.moneyFormat(daily)
            } else {
                return "0.00"
            }
        }

    /**
     * Tells the list adapter to show this model in the home budget row layout.
     */
    override fun holderType(): ViewHolderType
            = ViewHolderType.HOME_BUDGET
}
