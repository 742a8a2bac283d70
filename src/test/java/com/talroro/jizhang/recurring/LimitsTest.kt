/*
 * Checks the add limits on the cycle and template screens. It stores items straight into the
 * database to reach a limit, taps add, and sorts the outcome into an opened screen, a dialog's
 * text or a toast. With 2 of each stored, an unpaid user gets the upgrade message. Once both the
 * server's user and the local login user have vipType 3, the add screens open. With 78 more, 80 in
 * all, the paid-limit message comes back.
 */
package com.talroro.jizhang.recurring

import android.app.Activity
import com.talroro.jizhang.Harness
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.CycleDal
import com.talroro.jizhang.dal.TemplateBillDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.entity.Cycle
import com.talroro.jizhang.entity.TemplateBill
import com.talroro.jizhang.ui.activity.CreateCycleActivity
import com.talroro.jizhang.ui.activity.CreateTemplateActivity
import com.talroro.jizhang.ui.activity.CycleManageActivity
import com.talroro.jizhang.ui.activity.TemplateManageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem

/** Recurring bills and templates: 2 for an unpaid user, 80 for a paid one. */
@RunWith(RobolectricTestRunner::class)
class LimitsTest {
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() = Harness.reset()

    @After
    fun tearDown() = Harness.tearDown(*controllers.toTypedArray())

    private fun startedNames(): List<String?> {
        // nextStartedActivity removes each intent it returns and gives null when none are left, so
        // the sequence drains every started activity. tapAdd calls it first to discard starts made
        // before its own tap.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        return generateSequence { app.nextStartedActivity }.map { it.component?.className }.toList()
    }

    /** Taps add on [screen] with [count] items already kept; the app's message, or the screen it opens. */
    private fun tapAdd(screen: Activity, opens: Class<*>): String {
        startedNames()
        screen.onOptionsItemSelected(RoboMenuItem(R.id.tool_add))
        Harness.idleFor(300)
        Steps.advance(300)
        // The checks run in order: an opened add screen comes first, then a showing dialog's text,
        // then the latest toast. If there is no toast the result is an empty string.
        return when {
            opens.name in startedNames() -> "opened"
            Harness.latestDialog()?.isShowing == true -> Steps.confirmAlertText()
            else -> Steps.toast().orEmpty()
        }
    }

    @Test
    fun addingPastTheLimitGivesTheAppsMessage() {
        val main = Steps.loggedInMain().also { controllers += it }
        val userId = UserDal.requireLoginUserId
        Harness.onBackground {
            CycleDal.insert(List(2) { Cycle(userId = userId) }, true)
            TemplateBillDal.insert(List(2) { TemplateBill(userId = userId) }, true)
        }
        Steps.tapMineGrid(main.get(), R.id.cycleBillView)
        val cycles = Steps.opened(CycleManageActivity::class.java).also { controllers += it }.get()
        Steps.tapMineGrid(main.get(), R.id.moduleBillView)
        val templates = Steps.opened(TemplateManageActivity::class.java).also { controllers += it }.get()

        assertEquals("非会员最多支持新建 2 个周期任务，VIP 最多支持新建 80 个周期任务。我们提供了多种方式，来继续你的 VIP 权益。",
            tapAdd(cycles, CreateCycleActivity::class.java))
        assertEquals("非会员最多支持新建 2 个模板，VIP 最多支持新建 80 个模板。我们提供了多种方式，来继续你的 VIP 权益。",
            tapAdd(templates, CreateTemplateActivity::class.java))

        // Paid for life: the stored record and the app's copy of it.
        Harness.server.store().findUserById(userId).vipType = 3
        UserDal.loginUser!!.vipType = 3
        // The add screens opened here save nothing, so each count stays at 2 for the step below.
        assertEquals("opened", tapAdd(cycles, CreateCycleActivity::class.java))
        assertEquals("opened", tapAdd(templates, CreateTemplateActivity::class.java))

        Harness.onBackground {
            // 78 more make 80 of each, the paid limit.
            CycleDal.insert(List(78) { Cycle(userId = userId) }, true)
            TemplateBillDal.insert(List(78) { TemplateBill(userId = userId) }, true)
        }
        assertEquals("VIP 最多支持新建 80 个周期任务", tapAdd(cycles, CreateCycleActivity::class.java))
        assertEquals("VIP 最多支持新建 80 个模板", tapAdd(templates, CreateTemplateActivity::class.java))
    }
}
