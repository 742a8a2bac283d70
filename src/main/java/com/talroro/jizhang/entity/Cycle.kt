/*
 * Defines a Room entity, also read by Jackson with unknown properties ignored, that stores one
 * recurring bookkeeping rule. It holds the schedule (cycleType with weekDay, monthDay, month,
 * hourOfDay and minuteOfHour), the end rule (endMode with cycleEndData or cycleEndTimes), and the
 * entry to record (book, assets, amount, category). repeatMode and timeString feed repeatDesc,
 * which together with endModeDesc2 feeds toCycleModel for display. nextExecDate reads lastAddTime
 * and doTimes to work out the next due run. When the end rule is reached, it sets the status to
 * ended and writes the row back through CycleDal. doTimes and lastAddTime are only read here, so
 * the next date moves forward only when they change.
 */
package com.talroro.jizhang.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.CycleDal
import com.talroro.jizhang.model.CycleModel
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil
import java.time.DayOfWeek
import java.time.LocalDate
import java.util.Date
import org.joda.time.DateTime

/**
 * 周期记账，保存信息主要是时间
 * 日记：每天
 * 周记：每周几
 * 月记：每月号数
 * 年记：每年月份号数
 * 周期类型：1:每天，2：按周（周几），3：按月（几号），4：按年（几月几号）, 5:工作日
 * 周期结束：1-永不结束，2-到指定日期结束，3-执行指定次数后结束
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "tb_cycle")
data class Cycle (
    @PrimaryKey var id: String = StrUtil.getUUID(),    //周期ID
    @ColumnInfo(name = "status") var type: Int = 1,          //周期的状态，1：正常周期，2：已结束周期
    var cycleType: Int = 1,     //循环类型：1:日记（每天），2：周记（每周几），3：月记（每月号数），4：年记（每年月份号数）, 5:按工作日，6：按法定工作日
    var endMode: Int = 1,       //结束模式：1-永不结束，2-到指定日期结束，3-执行指定次数后结束
    var message: String = "",   //提示消息
    var doTimes: Int = 0,       //已执行次数
    var cycleEndData: Long = 0L,        //结束日期
    var cycleEndTimes: Int = 0, //结束次数
    var weekDay: Int = 0,       //周几
    var monthDay: Int = 0,      //几号
    var month: Int = 0,         //几月（只针对年记）
    var remark: String = "",        //备注
    @ColumnInfo(name = "user_id") var userId: Long = 0L,         //用户ID
    var bookId: String = "",         //账本ID
    var assetId: String = "",       //资产ID，卡片ID
    var fromAssetId: String = "",       //转出资产ID，卡片ID
    var toAssetId: String = "",         //转入资产ID，卡片ID
    var amount: Double = 0.0,       //金额
    var serviceCharge: Double = 0.0,       //手续费
    var categoryId: String = "",        //类型ID
    var pause: Boolean = false,         //周期是否暂停状态
    var lastAddTime: Long = 0L,       //上一次执行的时间
    var updateTime: Long = DateTimeUtil.getCurrentTimeMillis(),        //修改时间
    var hourOfDay: Int = DateTime(java.util.Date()).hourOfDay,
    var minuteOfHour: Int = DateTime(java.util.Date()).minuteOfHour
){
    /**
     * Declared in the class body, so name and billIds are left out of the generated equals,
     * hashCode, toString and copy of this data class.
     */
    var name: String = ""
    var billIds: String = ""
    /**
     * Derived from the status column each time it is read. It is true only when type equals
     * typeEnded (2), so a paused cycle is not ended.
     */
    val isEnded: Boolean
        get(){
            return type == typeEnded
        }

    //生成周期执行的描述信息
    fun repeatDesc(): String{
            // Joins repeatMode, the day fields that matter for the current cycleType, and
            // timeString. For example, a monthly cycle with monthDay 15 gives the monthly label,
            // then 15号, then the time.
            val time = timeString()
            val mode = repeatMode()
            return when(cycleType){
                cycleTypeEveryDay -> "$mode $time"
                cycleTypeEveryWeek -> {
                    val dayOfWeek = StrUtil.weekDayDesc(weekDay)
                    "$mode$dayOfWeek $time"
                }
                cycleTypeEveryMonth -> {
                    // monthDay 32 (monthDayEnd) is the month-end marker, so it is shown as 月末
                    // instead of a day number. The yearly branch below has no such check.
                    if(monthDay == monthDayEnd){
                        "${mode}月末 $time"
                    }else{
                        "${mode}${monthDay}号 $time"
                    }
                }
                cycleTypeEveryYear -> "${mode}${month}月${monthDay}日 $time"
                // Both weekday kinds show only the label and the time, because they have no day
                // field to print.
                cycleTypeWeekDay -> "$mode $time"
                cycleTypeWorkday -> "$mode $time"
                else -> ""
            }
    }

    //重复模式
    fun repeatMode(): String{
        // Unknown cycleType values yield an empty string here and in repeatDesc rather than an
        // error.
        return when(cycleType){
            cycleTypeEveryDay -> MisUtil.getString(R.string.every_day)
            cycleTypeEveryWeek -> MisUtil.getString(R.string.every_week)
            cycleTypeEveryMonth -> MisUtil.getString(R.string.every_month)
            cycleTypeEveryYear -> MisUtil.getString(R.string.every_year)
            cycleTypeWeekDay -> MisUtil.getString(R.string.week_day)
            cycleTypeWorkday -> MisUtil.getString(R.string.work_day)
            else -> ""
        }
    }

    fun timeString(): String{
        return StrUtil.timeString(hourOfDay, minuteOfHour)
    }

    /**
     * Describes the end rule as configured: the end date, the total run count, or never. Any
     * endMode other than 2 or 3 falls to the never text.
     */
    fun endModeDesc1(): String {
        return when(endMode){
            endModeDate ->{
                val endDate = DateTimeUtil.getDate(cycleEndData)
                DateTimeUtil.dateStringSimple2(endDate) + " 结束"
            }
            endModeTimes -> "执行 $cycleEndTimes 次后结束"
            else -> "永不结束"
        }
    }

    /**
     * Same as endModeDesc1 except that the count branch shows the runs left. For example,
     * cycleEndTimes 5 with doTimes 2 gives 再执行 3 次后结束.
     */
    fun endModeDesc2(): String {
        return when(endMode){
            endModeDate ->{
                val endDate = DateTimeUtil.getDate(cycleEndData)
                DateTimeUtil.dateStringSimple2(endDate) + " 结束"
            }
            endModeTimes -> "再执行 ${cycleEndTimes - doTimes} 次后结束"
            else -> "永不结束"
        }
    }

    /**
     * An ended cycle reports its total recorded count. An active one reports its schedule, its
     * count so far and the remaining end rule. pause is copied, and originalCycle keeps a
     * reference to this object.
     */
    fun toCycleModel(): CycleModel{
        val model = CycleModel()
        if(isEnded){
            model.futureMessage = "该周期任务已完成"
            model.execMessage = "共自动记录 $doTimes 笔"
        }else{
            model.futureMessage = repeatDesc() + " 执行"
            model.execMessage = "已自动记录 $doTimes 笔，${endModeDesc2()}。"
        }
        model.pause = pause
        model.originalCycle = this
        return model
    }

    //下次执行的日期
    fun nextExecDate(): Date?{
        // lastAddTime is the reference point for every branch. With doTimes 0 it is treated as the
        // start, so the first run may fall on that same day.
        var lastDate = DateTimeUtil.getDate(lastAddTime)
        var nextDate: Date? = null
        when(cycleType){
            cycleTypeEveryDay -> {
                //如果是第一次，就判断当天是否需要执行，否则就从明天开始
                nextDate = if(doTimes == 0){
                    DateTimeUtil.getDate(
                        DateTimeUtil.getDateYear(lastDate),
                        DateTimeUtil.getDateMonth(lastDate),
                        DateTimeUtil.getDateDayOfMonth(lastDate),
                        hourOfDay, minuteOfHour
                    )
                }else{
                    val nextNewDate = DateTimeUtil.plusDays(lastDate, 1)
                    DateTimeUtil.getDate(
                        DateTimeUtil.getDateYear(nextNewDate),
                        DateTimeUtil.getDateMonth(nextNewDate),
                        DateTimeUtil.getDateDayOfMonth(nextNewDate),
                        hourOfDay, minuteOfHour
                    )
                }
            }
            cycleTypeEveryWeek -> {
                val nowDayOfWeek = DateTimeUtil.getDateDayOfWeek(lastDate)
                //如果是第一次且当天就是目标周几，就当天执行，否则取下一个目标周几
                nextDate = if(doTimes == 0 && nowDayOfWeek == weekDay){
                    DateTimeUtil.getDate(
                        DateTimeUtil.getDateYear(lastDate),
                        DateTimeUtil.getDateMonth(lastDate),
                        DateTimeUtil.getDateDayOfMonth(lastDate),
                        hourOfDay, minuteOfHour
                    )
                }else{
                    val targetDayOfWeek = DayOfWeek.of(weekDay)
                    val nextNewDate = DateTimeUtil.getNextDayOfWeek(lastDate, targetDayOfWeek)
                    DateTimeUtil.getDate(
                        nextNewDate.year,
                        nextNewDate.monthValue,
                        nextNewDate.dayOfMonth,
                        hourOfDay, minuteOfHour
                    )
                }
            }
            cycleTypeEveryMonth -> {
                // Monthly cycles follow the same first-run rule, matching lastAddTime's day
                // against monthDay. Otherwise the helper receives monthDay as stored, including
                // the month-end marker 32.
                nextDate = if(doTimes == 0 && DateTimeUtil.isDateSameMonthDay(lastDate, monthDay)){
                    DateTimeUtil.getDate(
                        DateTimeUtil.getDateYear(lastDate),
                        DateTimeUtil.getDateMonth(lastDate),
                        DateTimeUtil.getDateDayOfMonth(lastDate),
                        hourOfDay, minuteOfHour
                    )
                }else{
                    val nextNewDate = DateTimeUtil.getNextDayOfMonth(lastDate, monthDay)
                    DateTimeUtil.getDate(
                        nextNewDate.year,
                        nextNewDate.monthValue,
                        nextNewDate.dayOfMonth,
                        hourOfDay, minuteOfHour
                    )
                }
            }
            cycleTypeEveryYear -> {
                // The first yearly run falls on lastAddTime's day only if both its month and day
                // match month and monthDay.
                nextDate = if(doTimes == 0 && DateTimeUtil.isDateSameMonthAndDay(lastDate, month, monthDay)){
                    DateTimeUtil.getDate(
                        DateTimeUtil.getDateYear(lastDate),
                        DateTimeUtil.getDateMonth(lastDate),
                        DateTimeUtil.getDateDayOfMonth(lastDate),
                        hourOfDay, minuteOfHour
                    )
                }else{
                    val nextNewDate = DateTimeUtil.getNextDayOfYear(lastDate, month, monthDay)
                    DateTimeUtil.getDate(
                        nextNewDate.year,
                        nextNewDate.monthValue,
                        nextNewDate.dayOfMonth,
                        hourOfDay, minuteOfHour
                    )
                }
            }
            cycleTypeWeekDay -> {
                // Weekday cycles use the same pattern, taking the day test and the next-day search
                // from helpers and no stored day field.
                nextDate = if(doTimes == 0 && DateTimeUtil.isDateWeekDay(lastDate)){
                    DateTimeUtil.getDate(
                        DateTimeUtil.getDateYear(lastDate),
                        DateTimeUtil.getDateMonth(lastDate),
                        DateTimeUtil.getDateDayOfMonth(lastDate),
                        hourOfDay, minuteOfHour
                    )
                }else{
                    val nextNewDate = DateTimeUtil.getNextWeekDay(lastDate)
                    DateTimeUtil.getDate(
                        nextNewDate.year,
                        nextNewDate.monthValue,
                        nextNewDate.dayOfMonth,
                        hourOfDay, minuteOfHour
                    )
                }
            }
            // Statutory workdays have no rule here, so this type never produces a date. An unknown
            // cycleType leaves nextDate null, and the check below also returns null.
            cycleTypeWorkday -> {
                return null
            }
        }

        if(nextDate == null){
            return nextDate
        }

        // The local copy shadows the property, so the checks below all read one value of endMode.
        val endMode: Int = endMode
        // The limit is the end of the stored end day, so a run at any hour on that day still
        // counts. Only a later date ends the cycle.
        if (endMode == endModeDate) {
            val endDate = DateTimeUtil.getDate(cycleEndData)
            val endTime = DateTimeUtil.getDateEndTime(endDate)
            if (DateTimeUtil.getMillisTimestamp(nextDate) > endTime) {
                // Ending is a side effect: the status is set and saved at once, so this query can
                // write to the database, and toCycleModel then reports the cycle as finished.
                type = typeEnded
                CycleDal.update(this)
                return null
            }
        } else {
            if (endMode == endModeTimes) {
                // With cycleEndTimes 3, doTimes 3 ends the cycle and returns null, while doTimes 2
                // still allows one more run.
                if (doTimes >= cycleEndTimes) {
                    type = typeEnded
                    CycleDal.update(this)
                    return null
                }
            }
        }

        val nowDate = Date()
        // Only a date already past is returned, so a result means a run is due now. A computed
        // date still in the future gives null, the same as an ended cycle.
        return if(DateTimeUtil.isDate1BeforeDate2(nextDate, nowDate)) {
            nextDate
        }else{
            null
        }
    }

    companion object{
        //周期类型
        const val typeNormal = 1            //正常
        /**
         * Stored in the status column through the type property.
         */
        const val typeEnded = 2             //已结束
        //周期循环类型
        const val cycleTypeEveryDay = 1       //每天
        const val cycleTypeEveryWeek = 2      //每周
        const val cycleTypeEveryMonth = 3     //每月
        const val cycleTypeEveryYear = 4      //每年
        const val cycleTypeWeekDay = 5        //工作日
        /**
         * Has no scheduling branch in nextExecDate.
         */
        const val cycleTypeWorkday = 6        //法定工作日
        //周期结束方式
        const val endModeNever = 1          //永不结束
        const val endModeDate = 2           //到某一天结束
        const val endModeTimes = 3          //执行多少次后结束

        /**
         * A value larger than any real day of month, used in monthDay to mean the last day of the
         * month.
         */
        const val monthDayEnd = 32          //月末

    }

}
