/*
 * Checks the date rules of each repeat kind without the UI. It stores eight cycles straight into
 * the database, each with a template bill of 10 from one cash asset and a run time of 8:30. It
 * posts a sync-success event to start the runs and waits until the six cycles with an end
 * condition are ended. It then compares the recorded bill times, the run counts and the cash
 * balance.
 */
package com.talroro.jizhang.recurring

import com.talroro.jizhang.Harness
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.CycleDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.entity.Bill
import com.talroro.jizhang.entity.Cycle
import com.talroro.jizhang.event.OperationLogSyncSuccessEvent
import com.talroro.jizhang.util.DataUtil
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import java.time.LocalDateTime
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
class CycleRulesTest {
    private lateinit var main: ActivityController<*>

    @Before
    fun setUp() = Harness.reset()

    @After
    fun tearDown() = Harness.tearDown(main)

    /**
     * millis and day convert between local date-time text and epoch milliseconds in the system
     * zone. ISO text drops the seconds when they are zero, which gives strings such as
     * 2024-01-01T08:30.
     */
    private fun millis(date: String) = LocalDateTime.parse(date).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    private fun day(ms: Long) = LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(ms), ZoneId.systemDefault()).toString()

    /** A cycle as CreateCycleActivity saves it: its template bill of 10 from [assetId], run at 8:30. */
    private fun cycle(assetId: String, start: String, setup: Cycle.() -> Unit): Cycle {
        // lastAddTime is midnight of the start day, so the first run is due at 8:30 that same day
        // when the rule allows it. The template bill is stored with metaBill true and
        // updateAssetAndHistory false, and the balance check below counts only the recorded runs.
        val cycle = Cycle(userId = UserDal.requireLoginUserId, lastAddTime = millis("${start}T00:00"), hourOfDay = 8, minuteOfHour = 30).apply(setup)
        BillDal.insert(Bill(amount = 10.0, assetId = assetId, bookId = DataUtil.requireCurrentBookId(), cycleId = cycle.id,
            metaBill = true, billUserId = 0, updateAssetAndHistory = false))
        CycleDal.insert(cycle)
        return cycle
    }

    @Test
    fun eachRepeatKindRecordsItsDueDatesAfterSync() {
        main = Steps.loggedInMain()
        val cash = Steps.addAsset("现金", 500.0)
        val cycles = Harness.onBackground {
            listOf(
                cycle(cash.id, "2024-01-01") { cycleType = Cycle.cycleTypeEveryDay; endMode = Cycle.endModeDate; cycleEndData = millis("2024-01-03T00:00") },
                cycle(cash.id, "2024-01-01") { cycleType = Cycle.cycleTypeEveryWeek; weekDay = 3; endMode = Cycle.endModeDate; cycleEndData = millis("2024-01-20T00:00") },
                cycle(cash.id, "2024-01-15") { cycleType = Cycle.cycleTypeEveryMonth; monthDay = Cycle.monthDayEnd; endMode = Cycle.endModeTimes; cycleEndTimes = 3 },
                cycle(cash.id, "2024-01-31") { cycleType = Cycle.cycleTypeEveryMonth; monthDay = 31; endMode = Cycle.endModeTimes; cycleEndTimes = 3 },
                cycle(cash.id, "2019-03-01") { cycleType = Cycle.cycleTypeEveryYear; month = 2; monthDay = 29; endMode = Cycle.endModeTimes; cycleEndTimes = 2 },
                cycle(cash.id, "2024-01-05") { cycleType = Cycle.cycleTypeWeekDay; endMode = Cycle.endModeDate; cycleEndData = millis("2024-01-09T00:00") },
                cycle(cash.id, "2024-01-01") { cycleType = Cycle.cycleTypeWorkday },
                cycle(cash.id, "2024-01-01") { cycleType = Cycle.cycleTypeEveryDay; pause = true },
            )
        }
        EventBus.getDefault().post(OperationLogSyncSuccessEvent())
        // Six of the eight have an end date or an end count. The workday cycle has no end and the
        // paused one never runs, so six ended cycles is the point at which the test expects all
        // runs to be done.
        Harness.idleUntil { Harness.onBackground { CycleDal.getAll(UserDal.requireLoginUserId) }.count { it.isEnded } == 6 }

        val made = Harness.onBackground {
            cycles.map { c ->
                BillDal.billDao.getCycleBills(UserDal.requireLoginUserId, DataUtil.requireCurrentBookId(), c.id, 1)
                    .map { assertEquals(4, it.recordType); day(it.createTime) }.sorted()
            }
        }
        // The expected times trace each rule. weekDay 3 gives Wednesdays counted from Monday
        // 2024-01-01. The month-end rule gives the 31st, 29th and 31st in leap year 2024. Day 31
        // skips February and April. 29 February from 2019 hits only 2020 and 2024. The weekday
        // rule skips the weekend between Friday the 5th and Monday the 8th. End date 2024-01-03
        // still includes that day's 8:30 run.
        assertEquals(listOf(
            listOf("2024-01-01T08:30", "2024-01-02T08:30", "2024-01-03T08:30"),
            listOf("2024-01-03T08:30", "2024-01-10T08:30", "2024-01-17T08:30"),
            listOf("2024-01-31T08:30", "2024-02-29T08:30", "2024-03-31T08:30"),
            listOf("2024-01-31T08:30", "2024-03-31T08:30", "2024-05-31T08:30"),
            listOf("2020-02-29T08:30", "2024-02-29T08:30"),
            listOf("2024-01-05T08:30", "2024-01-08T08:30", "2024-01-09T08:30"),
            emptyList(),
            emptyList(),
        ), made)
        val stored = Harness.onBackground { CycleDal.getAll(UserDal.requireLoginUserId) }.associateBy { it.id }
        assertEquals(listOf(3, 3, 3, 3, 2, 3, 0, 0), cycles.map { stored.getValue(it.id).doTimes })
        // 3+3+3+3+2+3 = 17 runs of 10 each, so 500 - 170 = 330 is left.
        assertEquals(500.0 - 17 * 10, Steps.assetAmount(cash.id), 0.001)
    }
}
