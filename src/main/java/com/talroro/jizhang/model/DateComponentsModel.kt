/*
 * Holds a year and an optional month and computes the neighbouring month's year and month,
 * wrapping at December and January. A null month leaves the year helpers returning year unchanged
 * and the month helpers returning null.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.DateTimeUtil

/**
 * 日期
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DateComponentsModel(
    /**
     * 年
     */
    var year: Int = DateTimeUtil.getCurrentYear(),

    /**
     * 月
     */
    var month: Int? = null
) {
    /**
     * 获取下个月的年份
     */
    fun nextMonthYear(): Int {
        if (month == null) {
            return year
        }
        // Only December rolls the year forward, so year Y with month 12 gives Y + 1.
        return if (month == 12) {
            year + 1
        } else {
            year
        }
    }

    /**
     * 获取上个月年份
     */
    fun previousMonthYear(): Int {
        if (month == null) {
            return year
        }
        // Only January rolls the year back, so year Y with month 1 gives Y - 1.
        return if (month == 1) {
            year - 1
        } else {
            year
        }
    }

    /**
     * 获取下个月的月份
     */
    fun nextMonthMonth(): Int? {
        if (month == null) {
            return null
        }
        // December wraps to 1 and any other month adds one, so 5 gives 6; pair this with
        // nextMonthYear for the year.
        return if (month == 12) {
            1
        } else {
            month!! + 1
        }
    }

    /**
     * 获取上个月
     */
    fun previousMonthMonth(): Int? {
        if (month == null) {
            return null
        }
        // January wraps to 12 and any other month subtracts one, so 7 gives 6.
        return if (month == 1) {
            12
        } else {
            month!! - 1
        }
    }
}
