/*
 * Provides date and time helpers on java.util.Date, Calendar, java.time and Joda-Time DateTime,
 * all in the device's default time zone. Calendar-based getters return one-based months, and the
 * getDate overloads turn one-based months back into Calendar's zero-based form. The day and month
 * boundary helpers (getDateStartTime, getDateEndTime, getMonthStart, getMonthEnd) underlie the
 * range, "next occurrence" and formatting methods. The next-occurrence methods step month by month
 * or year by year through getNextMonthLastDate and getNextYearMonthLastDate until the wanted day
 * exists. The object holds no mutable state; every call builds fresh Calendar or DateTime
 * instances.
 */
package com.talroro.jizhang.util

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import org.joda.time.DateTime

@Suppress("unused")
object DateTimeUtil {
    private val tagString  = DateTimeUtil::class.java.name

    /**
     * Matches "year-month-day hour:minute:second" strings, with one- or two-digit fields after the
     * four-digit year; the three patterns mirror the formats tried by parseDateStringUltra.
     */
    val regexDate1 = Regex("^\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}$")
    val regexDate2 = Regex("^\\d{4}.\\d{1,2}.\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}$")
    val regexDate3 = Regex("^\\d{4}年\\d{1,2}月\\d{1,2}日 \\d{1,2}:\\d{1,2}:\\d{1,2}$")

    /**
     * Whole seconds since the epoch, truncated by integer division; toMt turns such a value back
     * into milliseconds.
     */
    val currentTimeSeconds: Long
        get() = System.currentTimeMillis() / 1000

    fun getCurrentTimeMillis(): Long = System.currentTimeMillis()

    fun getDate(mt : Long) = Date(mt)

    fun getLocalDate(date : Date) : LocalDate {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
    }

    fun getMillisTimestamp(date: Date) : Long {
        return date.time
    }

    /**
     * Month is one-based here and is decremented for Calendar. With useCurrentTime the Calendar
     * starts at the current instant and only year, month and day are replaced, so the current time
     * of day is kept. Otherwise the GregorianCalendar constructor gives midnight.
     */
    fun getDate(year : Int, month : Int, day : Int, useCurrentTime : Boolean = false) : Date {
        if (useCurrentTime) {
            val calendar = Calendar.getInstance()
            calendar.set(year, month - 1, day)
            return calendar.time
        } else {
            return GregorianCalendar(year, month - 1, day).time
        }
    }

    fun getDate(year : Int, month : Int, day : Int, hourOfDay : Int, minute : Int) : Date {
        return GregorianCalendar(year, month - 1, day, hourOfDay, minute).time
    }

    fun getDaysPastToNow(timestamp : Long) : Long = getDaysPastBetween(timestamp, getCurrentTimeMillis())

    /**
     * Counts calendar days inclusively by comparing the midnights of both dates. A timestamp from
     * earlier today gives 0 + 1 = 1, and one from yesterday gives 2. TimeUnit.convert truncates
     * any leftover part of a day.
     */
    fun getDaysPastBetween(fromTimestamp: Long, toTimestamp: Long) : Long {
        val toDate = getDate(toTimestamp)
        val fromDate = getDate(fromTimestamp)
        val timeDiff = getDateStartTime(toDate) - getDateStartTime(fromDate)
        return TimeUnit.DAYS.convert(timeDiff, TimeUnit.MILLISECONDS) + 1
    }

    /**
     * A repaymentDate of 0 means no day is set, and an empty string is returned. If today's day of
     * month is already past repaymentDate, a fixed monthly text is shown. Otherwise the days
     * remaining are shown, for example today 10 and repaymentDate 15 gives "5 天内还款", and equal
     * days give "今天还款".
     */
    fun repaymentInfo(repaymentDate : Int) : String {
        if (repaymentDate == 0) return ""

        val todayDate = Calendar.getInstance().get(Calendar.DATE)
        if (todayDate > repaymentDate) {
            return "每月 $repaymentDate 号还款"
        } else {
            val interval = repaymentDate - todayDate
            return if (interval == 0) {
                "今天还款"
            } else {
                "$interval 天内还款"
            }
        }
    }

    fun getCurrentMonthString(): String = (Calendar.getInstance().get(Calendar.MONTH) + 1).toString() + "月"

    fun getCurrentDay(): Int = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

    fun getCurrentMonth(): Int = Calendar.getInstance().get(Calendar.MONTH) + 1

    fun getCurrentYear(): Int = Calendar.getInstance().get(Calendar.YEAR)

    /**
     * Uses java.time's ISO numbering, 1 for Monday through 7 for Sunday, which isDateWeekDay
     * relies on.
     */
    fun getDateDayOfWeek(date : Date) : Int = getLocalDate(date).dayOfWeek.value

    fun getDateDayOfMonth(date : Date) : Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar.get(Calendar.DAY_OF_MONTH)
    }

    fun getDateMonth(date: Date) : Int{
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar.get(Calendar.MONTH) + 1
    }

    fun getDateYear(date: Date) : Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar.get(Calendar.YEAR)
    }

    fun getDateHourOfDay(date: Date) : Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar.get(Calendar.HOUR_OF_DAY)
    }

    fun getDateMinute(date: Date) : Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar.get(Calendar.MINUTE)
    }

    /**
     * Returns null when stepping back one day leaves the month, that is when date is the first of
     * its month.
     */
    fun getPreviousDateSameMonth(date: Date) : Date? {
        val calendar = Calendar.getInstance()
        calendar.time = date

        val previousDateCalendar = Calendar.getInstance()
        previousDateCalendar.time = date
        previousDateCalendar.add(Calendar.DATE, -1)
        return if (previousDateCalendar.get(Calendar.MONTH) != calendar.get(Calendar.MONTH)) null else previousDateCalendar.time
    }

    fun getPreviousDate(date: Date) : Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.DATE, -1)
        return calendar.time
    }

    /**
     * Calendar.add clamps the day when the target month is shorter, so March 31 becomes the last
     * day of February. Only that month's year and month are then used to get its last day at
     * 23:59:59.999.
     */
    fun getPreviousMonthLastDate(date: Date) : Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.MONTH, -1)
        val firstDate = calendar.time
        return getMonthEndDate(getDateYear(firstDate), getDateMonth(firstDate))
    }

    /**
     * Same clamping as getPreviousMonthLastDate: January 31 steps to late February, and the result
     * is February's last day at 23:59:59.999.
     */
    fun getNextMonthLastDate(date: Date) : Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.MONTH, 1)
        val firstDate = calendar.time
        return getMonthEndDate(getDateYear(firstDate), getDateMonth(firstDate))
    }

    /**
     * Uses the year after date together with the given one-based month, ignoring date's own month.
     */
    fun getNextYearMonthLastDate(date: Date, month : Int) : Date = getMonthEndDate(getDateYear(date) + 1, month)

    fun getNextDayOfWeek(date : Date, dayOfWeek : DayOfWeek) : LocalDate =
            getLocalDate(date).with(TemporalAdjusters.next(dayOfWeek))

    /**
     * Returns the first date strictly after date whose day of month equals monthDay, skipping
     * months that lack that day.
     */
    fun getNextDayOfMonth(date : Date, monthDay : Int) : LocalDate {
        // 此处的 monthDay 还有一个特殊值 32，表示该月的末尾
        when {
            // Example: on January 31 the date is already the month end, so the result is the last
            // day of February. On January 20 it is January 31.
            monthDay == 32 -> {
                // 如果当前日期不是该月最后一天，则直接返回该月最后一天
                val monthEndDate = getMonthEndDate(getDateYear(date), getDateMonth(date))
                return if (isSameDay(date, monthEndDate)) {
                    getLocalDate(getNextMonthLastDate(date))
                } else {
                    getLocalDate(monthEndDate)
                }
            }
            else -> {
                // 当前日期是该月的第几天
                val dateDay = getDateDayOfMonth(date)
                // 这个月是否有 monthDay 这天
                if (getDateDayOfMonth(getMonthEndDate(getDateYear(date), getDateMonth(date))) >= monthDay) {
                    // 今天在 monthDay 前面
                    if (dateDay < monthDay) {
                        // Reached only when this month has monthDay and today comes before it.
                        // Otherwise control falls through to the scan below.
                        return LocalDate.of(getDateYear(date), getDateMonth(date), monthDay)
                    }
                } else {
                    // 该月没有 monthDay 这天，往后面遍历
                    var nextMonthLastDate = getNextMonthLastDate(date)
                    // Example: from February 10 with monthDay 30, February ends on the 28th or
                    // 29th, so the loop moves to March's last day and the result is March 30.
                    while (getDateDayOfMonth(nextMonthLastDate) < monthDay) {
                        nextMonthLastDate = getNextMonthLastDate(nextMonthLastDate)
                    }
                    return LocalDate.of(getDateYear(nextMonthLastDate), getDateMonth(nextMonthLastDate), monthDay)
                }
                // 从下个月开始往后遍历，跳过没有 monthDay 这天的月份
                var nextMonthLastDate = getNextMonthLastDate(date)
                // Example: on January 31 with monthDay 31, today is not before the 31st. February
                // ends on the 28th or 29th and is skipped, so the result is March 31.
                while (getDateDayOfMonth(nextMonthLastDate) < monthDay) {
                    nextMonthLastDate = getNextMonthLastDate(nextMonthLastDate)
                }
                return LocalDate.of(getDateYear(nextMonthLastDate), getDateMonth(nextMonthLastDate), monthDay)
            }
        }
    }

    /**
     * Compares only month and day, ignoring year. If the target is still ahead this year, this
     * year's month is tried first. Example: from January 10 2023 with February 29, February 2023
     * ends on the 28th, so the loop moves on and gives February 29 2024.
     */
    fun getNextDayOfYear(date : Date, month : Int, monthDay : Int) : LocalDate {
        if (isDate1BeforeDate2(getDateMonth(date), getDateDayOfMonth(date), month, monthDay)) {
            // 当年目标月份的最后一天
            var monthEndDate = getMonthEndDate(getDateYear(date), month)
            while (getDateDayOfMonth(monthEndDate) < monthDay) {
                monthEndDate = getNextYearMonthLastDate(monthEndDate, month)
            }
            return LocalDate.of(getDateYear(monthEndDate), month, monthDay)
        } else {
            // The target is today or already past, so the search begins in the next year and
            // repeats yearly until the month has monthDay.
            var nextYearMonthLastDate = getNextYearMonthLastDate(date, month)
            while (getDateDayOfMonth(nextYearMonthLastDate) < monthDay) {
                nextYearMonthLastDate = getNextYearMonthLastDate(nextYearMonthLastDate, month)
            }

            return LocalDate.of(
                    getDateYear(nextYearMonthLastDate),
                    getDateMonth(nextYearMonthLastDate),
                    monthDay
            )
        }
    }

    /**
     * Always starts from the following day. A Friday or Saturday yields the next Monday, because
     * isDateWeekDay treats days 6 and 7 as weekend.
     */
    fun getNextWeekDay(date: Date) : LocalDate {
        var nextDate = plusDays(date, 1)
        while (!isDateWeekDay(nextDate)) {
            nextDate = plusDays(nextDate, 1)
        }
        return getLocalDate(nextDate)
    }

    /**
     * Returns midnight of date's local day in milliseconds, with every time field below the day
     * cleared.
     */
    fun getDateStartTime(date: Date): Long {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * Returns the last millisecond of date's local day, so [getDateStartTime, getDateEndTime]
     * covers the whole day inclusively.
     */
    fun getDateEndTime(date: Date) : Long {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        return calendar.timeInMillis
    }

    fun getMonthStart(year: Int, month: Int) : Long {
        return getDateStartTime(getDate(year, month, 1))
    }

    /**
     * getActualMaximum gives the real length of that month, so 2024 and 2 give February 29 at
     * 23:59:59.999.
     */
    fun getMonthEnd(year: Int, month: Int) : Long {
        val firstDate = getDate(year, month, 1)
        val calendar = Calendar.getInstance()
        calendar.time = firstDate
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        return getDateEndTime(calendar.time)
    }

    /**
     * Takes the year and month from last month's final date, so January correctly rolls back to
     * December of the previous year.
     */
    fun getPreviousMonthStart(): Long {
        val lastMonthDate = getPreviousMonthLastDate(Date())
        return getMonthStart(getDateYear(lastMonthDate), getDateMonth(lastMonthDate))
    }

    fun getPreviousMonthEnd(): Long {
        val lastMonthDate = getPreviousMonthLastDate(Date())
        return getMonthEnd(getDateYear(lastMonthDate), getDateMonth(lastMonthDate))
    }

    fun getYearStart(year: Int) : Long {
        return getDateStartTime(getDate(year, 1, 1))
    }

    fun getYearEnd(year: Int) : Long {
        return getDateEndTime(getDate(year, 12, 31))
    }

    fun getPreviousYearStart(): Long {
        val lastYearDate = getDateYear(Date()) - 1
        return getYearStart(lastYearDate)
    }

    fun getPreviousYearEnd(): Long {
        val lastYearDate = getDateYear(Date()) - 1
        return getYearEnd(lastYearDate)
    }

    fun getMonthStartDate(year: Int, month: Int): Date {
        return getDate(getMonthStart(year, month))
    }

    fun getMonthEndDate(year: Int, month: Int): Date {
        return getDate(getMonthEnd(year, month))
    }

    /**
     * Moves the current instant to day 1 of this month, then clears the time to midnight.
     */
    fun getCurrentMonthStartTime(): Long {
        val c = Calendar.getInstance()
        c.set(Calendar.DAY_OF_MONTH, 1)
        val first = c.time
        return getDateStartTime(first)
    }

    fun getCurrentMonthEndTime(): Long {
        val c = Calendar.getInstance()
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH))
        val last = c.time
        return getDateEndTime(last)
    }

    fun getCurrentMonthStartDate(): Date {
        return getDate(getCurrentMonthStartTime())
    }

    fun getCurrentMonthEndDate(): Date {
        return getDate(getCurrentMonthEndTime())
    }

    /**
     * Dates in the current year omit the year, and other years get "yyyy年M月d日". Only when
     * doTransform is true are the half-open ranges for today and yesterday checked first and
     * replaced by "今天" or "昨天".
     */
    fun dateString(date: Date, doTransform: Boolean = false): String {
        var s: String
        var dt = DateTime()

        val startT = DateTime(dt.year, dt.monthOfYear, dt.dayOfMonth, 0, 0, 0, 0)
        val endT = startT.plusDays(1)
        val startY = startT.minusDays(1)
        val startYear = DateTime(dt.year, 1, 1, 0, 0, 0, 0)
        val endYear = startYear.plusYears(1)

        val t = date.time
        if (doTransform && t >= startT.toDate().time && t < endT.toDate().time) {
            s = "今天"
        } else if (doTransform && t >= startY.toDate().time && t < startT.toDate().time) {
            s = "昨天"
        } else if (t >= startYear.toDate().time && t < endYear.toDate().time) {
            dt = DateTime(date)
            s = dt.toString("M月d日")
        } else {
            dt = DateTime(date)
            s = dt.toString("yyyy年M月d日")
        }
        return s
    }

    fun dateStringSimple(date: Date): String {
        val dt = DateTime(date)
        return dt.toString("yyyy-M-d")
    }

    fun dateStringSimple2(date: Date): String {
        val dt = DateTime(date).toString("yyyy年M月d日")
        return dt
    }

    fun dateStringMax(date: Date): String {
        val dt = DateTime(date)
        return dt.toString("yyyyMMddHHmmssSSS")
    }

    fun dateStringMonthDate(date: Date): String {
        return DateTime(date).toString("M-d")
    }

    fun dateStringYearMonth(date: Date): String {
        return DateTime(date).toString("yyyy-M")
    }

    fun dateStringWithTime(date: Date): String {
        return DateTime(date).toString("yyyy-M-d HH:mm")
    }

    /**
     * Produces the zero-padded form that parseDateStringUltra's second pattern reads back.
     */
    fun dateStringForParse(date: Date): String {
        return DateTime(date).toString("yyyy-MM-dd HH:mm:ss")
    }

    // 当前时间字符串，分钟末位为奇数时减一
    fun dateStringAutoBillLong(): String {
        val dt = DateTime(Date())
        val str = dt.toString("yyyy年M月d日HH:mm")
        val pre = str.dropLast(1)
        val last = str.substring(str.length - 1)
        val lastInt = Integer.parseInt(last)
        val lastIntMod = if (lastInt == 1 || lastInt == 3 || lastInt == 5 || lastInt == 7 || lastInt == 9) {
            lastInt - 1
        } else {
            lastInt
        }
        return pre + lastIntMod
    }

    fun dateStringAutoBillAmount(): String {
        return DateTime(Date()).toString("yyyy年M月d日HH:mm")
    }

    fun dateStringAutoBillSuccess(): String {
        return DateTime(Date()).toString("yyyy年M月d日")
    }

    /**
     * Half-open range: local midnight today counts as today, and the next midnight does not.
     */
    fun isDateInToday(date: Date): Boolean {
        val dt = DateTime()
        val startT = DateTime(dt.year, dt.monthOfYear, dt.dayOfMonth, 0, 0, 0, 0)
        val endT = startT.plusDays(1)
        val t = date.time
        return t >= startT.toDate().time && t < endT.toDate().time
    }

    fun isDate1BeforeDate2(date1 : Date, date2 : Date) : Boolean {
        return date1.time < date2.time
    }

    fun isDateBeforeToday(date: Date): Boolean {
        val dt = DateTime()
        val startT = DateTime(dt.year, dt.monthOfYear, dt.dayOfMonth, 0, 0, 0, 0)
        return date.time < startT.toDate().time
    }

    /**
     * True from the next local midnight on, so any later time today is not "after today".
     */
    fun isDateAfterToday(date: Date): Boolean {
        val dt = DateTime()
        val endT = DateTime(dt.year, dt.monthOfYear, dt.dayOfMonth, 0, 0, 0, 0).plusDays(1)
        return date.time >= endT.toDate().time
    }

    fun isSameDay(date1: Date, date2: Date) = getLocalDate(date1).isEqual(getLocalDate(date2))

    fun isDateSameMonthDay(date : Date, monthDay : Int) : Boolean {
        // 此处的 monthDay 还有一个特殊值 32，表示该月的末尾
        return when (monthDay) {
            // 32 stands for the last day of the month, the same special value as in
            // getNextDayOfMonth.
            32 -> {
                isSameDay(date, getMonthEndDate(getDateYear(date), getDateMonth(date)))
            }
            else -> {
                getDateDayOfMonth(date) == monthDay
            }
        }
    }

    fun isDateSameMonthAndDay(date: Date, month : Int, monthDay : Int) : Boolean {
        val dateMonth = getDateMonth(date)
        val dateDayOfMonth = getDateDayOfMonth(date)
        return dateMonth == month && dateDayOfMonth == monthDay
    }

    fun isDateWeekDay(date: Date) : Boolean = getDateDayOfWeek(date) <= 5

    /**
     * Outside today and yesterday, Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7, hence the
     * minus one to index the array that starts at Sunday.
     */
    fun weekDayString(date: Date): String {
        var s: String
        val dt = DateTime()
        val startT = DateTime(dt.year, dt.monthOfYear, dt.dayOfMonth, 0, 0, 0, 0)
        val endT = startT.plusDays(1)
        val startY = startT.minusDays(1)
        val t = date.time
        if (t >= startT.toDate().time && t < endT.toDate().time) {
            s = "今天"
        } else if (t >= startY.toDate().time && t < startT.toDate().time) {
            s = "昨天"
        } else {
            val weekArr = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
            val cal = Calendar.getInstance()
            cal.time = date
            s = weekArr[cal.get(Calendar.DAY_OF_WEEK)-1]
        }
        return s
    }

    /**
     * Adds the default zone's offset at that instant, for example +8 h becomes +28,800,000 ms.
     * getLocalTimestamp subtracts it again, but it looks the offset up at the shifted instant.
     */
    fun getUTCTimestamp(timestamp: Long): Long {
        return timestamp + TimeZone.getDefault().getOffset(timestamp)
    }

    fun getLocalTimestamp(utcTimestamp: Long): Long {
        return utcTimestamp - TimeZone.getDefault().getOffset(utcTimestamp)
    }

    fun plusDays(date : Date, days : Int) : Date {
        return DateTime(date).plusDays(days).toDate()
    }

    fun minusDays(date : Date, days: Int) : Date {
        return DateTime(date).minusDays(days).toDate()
    }

    fun plusMonths(date : Date, months: Int) : Date {
        return DateTime(date).plusMonths(months).toDate()
    }

    fun minusMonths(date : Date, months: Int) : Date {
        return DateTime(date).minusMonths(months).toDate()
    }

    fun millisecondsSinceStartOfToday(): Long = getCurrentTimeMillis() - getDateStartTime(Date())

    /**
     * Falls back to the current time when no pattern matches, so callers cannot tell failed input
     * from "now".
     */
    fun parseDateStringUltra(dateString: String): Date {
        return parseDate(dateString, arrayOf(
                "yyyy年MM月dd日 HH:mm:ss",
                "yyyy-MM-dd HH:mm:ss",
                "yyyy.MM.dd HH:mm:ss")) ?: Date()
    }

    /**
     * Tries each pattern in order, and the first that parses wins. The ParsePosition form of parse
     * returns null on failure instead of throwing, which lets the loop move to the next pattern.
     */
    private fun parseDate(inputDate: String, patterns: Array<String>): Date? {
        var date: Date? = null
        val sdf = SimpleDateFormat()
        for (pattern in patterns) {
            sdf.applyPattern(pattern)
            sdf.isLenient = true
            date = sdf.parse(inputDate, ParsePosition(0))
            if (date != null) break
        }
        return date
    }

    fun intervalInMilli(startDate: Date, endDate: Date) : Long {
        return endDate.time - startDate.time
    }

    /**
     * 指定月份的天数
     */
    fun daysInMonth(month : Int) : Int {
        val calendar = Calendar.getInstance()
        calendar.set(2000, month - 1, 1)
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /**
     * Orders month/day pairs within a year, with equal pairs counting as not before.
     * getNextDayOfYear uses it to decide whether this year's target is still ahead.
     */
    fun isDate1BeforeDate2(month1 : Int, monthDay1 : Int, month2 : Int, monthDay2 : Int) : Boolean {
        return when {
            month1 < month2 -> {
                true
            }
            month1 > month2 -> {
                false
            }
            else -> {
                monthDay1 < monthDay2
            }
        }
    }

    fun isTime1BeforeTime2(hourOfDay1 : Int, minuteOfHour1 : Int, hourOfDay2: Int, minuteOfHour2: Int) : Boolean {
        return when {
            hourOfDay1 < hourOfDay2 -> {
                true
            }
            hourOfDay1 > hourOfDay2 -> {
                false
            }
            else -> {
                minuteOfHour1 < minuteOfHour2
            }
        }
    }

    /**
     * Turns seconds, as from currentTimeSeconds, into milliseconds for Date and the other helpers
     * here.
     */
    fun toMt(st : Long) : Long {
        return st.times(1000)
    }
}
