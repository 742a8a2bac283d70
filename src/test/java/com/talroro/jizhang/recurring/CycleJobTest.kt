/*
 * Drives a daily recurring bill through the app's screens from start to finish. It builds the
 * template bill and the repeat rule in child screens, hands each result back to the create screen,
 * and saves. It then checks the stored cycle, the cash balance and the list texts as the cycle
 * runs, pauses, is edited to end after three runs, resumes and is deleted. Every screen it opens
 * goes into controllers so tearDown can close them all. Each check polls stored data or visible
 * text, because the work may land after the tap returns.
 */
package com.talroro.jizhang.recurring

import android.app.Activity
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.talroro.jizhang.Harness
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.CycleDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.entity.Cycle
import com.talroro.jizhang.ui.activity.CreateBillActivity
import com.talroro.jizhang.ui.activity.CreateCycleActivity
import com.talroro.jizhang.ui.activity.CreateCycleRepeatActivity
import com.talroro.jizhang.ui.activity.CycleBillsActivity
import com.talroro.jizhang.ui.activity.CycleManageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class CycleJobTest {
    /**
     * Collects every controller the test opens, in order, so tearDown hands all of them to
     * Harness.tearDown.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() = Harness.reset()

    @After
    fun tearDown() = Harness.tearDown(*controllers.toTypedArray())

    private fun <T : Activity> open(type: Class<T>) = Steps.opened(type).also { controllers += it }
    /**
     * Reads all of the logged-in user's cycles on the background thread. The test polls this
     * because a save or run may not be finished when the tap returns.
     */
    private fun cycles(): List<Cycle> = Harness.onBackground { CycleDal.getAll(UserDal.requireLoginUserId) }

    @Test
    fun addDailyCycleRecordsTodaysBillThenPauseEditResumeDelete() {
        val main = Steps.loggedInMain().also { controllers += it }
        val cash = Steps.addAsset("现金", 100.0)
        Steps.tapMineGrid(main.get(), R.id.cycleBillView)
        val manage = open(CycleManageActivity::class.java)
        manage.get().onOptionsItemSelected(RoboMenuItem(R.id.tool_add))
        val create = open(CreateCycleActivity::class.java)

        // The template bill: 25 paid from cash.
        create.get().findViewById<View>(R.id.metaBillEmptyView).performClick()
        // The request intent is peeked, not taken, before the bill screen is opened. returnResult
        // can then deliver the bill screen's result to this exact request.
        val billRequest = shadowOf(create.get()).peekNextStartedActivityForResult().intent
        val bill = open(CreateBillActivity::class.java)
        Steps.fillBill(bill.get(), "现金", "25")
        bill.get().findViewById<View>(R.id.keyDone).performClick()
        Steps.returnResult(create.get(), billRequest, bill.get())

        // The repeat rule: every day at 0:00, so today's run is already due.
        create.get().findViewById<View>(R.id.repeatView).performClick()
        val repeatRequest = shadowOf(create.get()).peekNextStartedActivityForResult().intent
        val repeat = open(CreateCycleRepeatActivity::class.java)
        repeat.get().findViewById<View>(R.id.timeView).performClick()
        (Harness.latestDialog() as TimePickerDialog).apply { updateTime(0, 0); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        repeat.get().findViewById<View>(R.id.finishButton).performClick()
        Steps.returnResult(create.get(), repeatRequest, repeat.get())
        assertTrue(Harness.texts(create.get().window.decorView).containsAll(listOf("-25.00", "每天 0:00", "永不结束")))
        create.get().findViewById<View>(R.id.finishButton).performClick()

        // Saving syncs; the sync's success makes today's bill, takes it from cash, and the open
        // list shows it.
        Harness.idleUntil { cycles().singleOrNull()?.doTimes == 1 }
        assertEquals(75.0, Steps.assetAmount(cash.id), 0.001)
        val list = Steps.rv(manage.get())
        Harness.idleUntil { Harness.texts(manage.get().window.decorView).contains("已自动记录 1 笔，永不结束。") }
        assertTrue(Harness.texts(manage.get().window.decorView).containsAll(listOf("每天 0:00 执行", "运行中")))

        // Row 0 is the only cycle, and its bills button lists the bills it recorded. Exactly one
        // -25.00 shows, so the sync did not record today twice.
        Steps.rowView(list, 0, R.id.cycleBillsButton).performClick()
        val bills = open(CycleBillsActivity::class.java)
        Harness.idleUntil { Harness.texts(bills.get().window.decorView).contains("今天") }
        assertEquals(1, Harness.texts(bills.get().window.decorView).count { it == "-25.00" })

        // The status button flips pause, and the same button at the resume step below flips it
        // back. The list's label follows the stored flag.
        Steps.rowView(list, 0, R.id.cycleStatusButton).performClick()
        Harness.idleUntil { cycles()[0].pause }
        Harness.idleUntil { Harness.texts(manage.get().window.decorView).contains("已暂停") }

        // Edit: end after 3 runs.
        Steps.rowView(list, 0, R.id.topLayout).performClick()
        val edit = open(CreateCycleActivity::class.java)
        edit.get().findViewById<View>(R.id.endView).performClick()
        Steps.pickMenu(edit.get().getString(R.string.end_mode_times))
        (Harness.latestDialog() as MaterialDialog).apply { getInputField().setText("3"); getActionButton(WhichButton.POSITIVE).performClick() }
        edit.get().findViewById<View>(R.id.finishButton).performClick()
        assertEquals("修改周期只对后面生成的账单有效，不影响已经生成的账单。", Steps.confirmAlert())
        Harness.idleUntil { cycles()[0].endMode == Cycle.endModeTimes }
        // The end count becomes 3 while doTimes stays 1, so editing does not reset the run count.
        // The list then reports 3 - 1 = 2 runs left.
        assertEquals(listOf(3, 1), listOf(cycles()[0].cycleEndTimes, cycles()[0].doTimes))
        Harness.idleUntil { Harness.texts(manage.get().window.decorView).any { it.endsWith("再执行 2 次后结束。") } }

        Steps.rowView(list, 0, R.id.cycleStatusButton).performClick()
        Harness.idleUntil { !cycles()[0].pause }

        // Deleting asks for confirmation first, stating that bills already recorded stay. The test
        // then waits for the store to empty before it expects the empty-list text and the success
        // toast.
        Steps.rowView(list, 0, R.id.cycleDeleteButton).performClick()
        assertEquals("周期任务已经记录的账单会被保留，不会被同时删除。", Steps.confirmAlert())
        Harness.idleUntil { cycles().isEmpty() }
        Harness.idleUntil { Harness.texts(manage.get().window.decorView).contains("你还没有任何周期任务") }
        assertEquals("周期任务删除成功", Steps.toast())
    }
}
