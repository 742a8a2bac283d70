/*
 * Builds per-day map keys by formatting a date in Chinese year-month-day form and adding a pay or
 * income suffix.
 */
package com.talroro.jizhang.util

import java.util.Date

import org.joda.time.DateTime

object CalendarDataSource {

    val dayAmountMap = mutableMapOf<String, String>()


    /**
     * Uses Joda's default time zone, and month and day are not zero-padded.
     */
    private fun dateString(date: Date) = DateTime(date).toString("yyyy年M月d日")

    fun payKey(date: Date): String {

        return "${dateString(date)}-pay"
    }


    fun incomeKey(date: Date): String {

        return "${dateString(date)}-income"
    }

}
