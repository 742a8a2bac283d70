/*
 * Walks the template feature through the UI. It opens the template list from the Mine grid and
 * creates two templates by filling a bill screen that was started for a result. It then reorders
 * them by dragging, records one directly, fills a new bill from the picker that the Home button's
 * long press opens, and deletes one. Every opened activity goes into controllers so tearDown
 * closes them all. Each UI step is followed by a wait until the database and the list agree.
 */
package com.talroro.jizhang.recurring

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talroro.jizhang.Harness
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.entity.Bill
import com.talroro.jizhang.model.TemplateModel
import com.talroro.jizhang.ui.activity.CreateBillActivity
import com.talroro.jizhang.ui.activity.CreateTemplateActivity
import com.talroro.jizhang.ui.activity.TemplateManageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class TemplateJobTest {
    /**
     * Holds main and every controller open() returns, for tearDown.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() = Harness.reset()

    @After
    fun tearDown() = Harness.tearDown(*controllers.toTypedArray())

    private fun <T : Activity> open(type: Class<T>) = Steps.opened(type).also { controllers += it }

    /**
     * Reads the templates straight from the DAO off the main thread; it needs a logged-in user.
     */
    private fun templates() = Harness.onBackground { Harness.app.db.templateBillDao.getAll(UserDal.requireLoginUserId) }

    /** Bills the user recorded from templates (recordType 5). */
    private fun templateBills(): List<Bill> = Harness.onBackground {
        BillDal.billDao.getBillsByUser(UserDal.requireLoginUserId).filter { it.recordType == 5 }
    }

    private fun addTemplate(manage: Activity, asset: String, amount: String) {
        // The wait at the end needs the stored count and the list's TemplateModel rows both to
        // reach before + 1.
        val before = templates().size
        manage.onOptionsItemSelected(RoboMenuItem(R.id.tool_add))
        val create = open(CreateTemplateActivity::class.java)
        // The empty bill slot starts the bill screen for a result; peeking keeps the request
        // intent so returnResult can answer that same request.
        create.get().findViewById<View>(R.id.metaBillEmptyView).performClick()
        val request = shadowOf(create.get()).peekNextStartedActivityForResult().intent
        val bill = open(CreateBillActivity::class.java)
        Steps.fillBill(bill.get(), asset, amount)
        // Done closes the bill screen with its result, which returnResult waits for and then
        // delivers to the template screen.
        bill.get().findViewById<View>(R.id.keyDone).performClick()
        Steps.returnResult(create.get(), request, bill.get())
        create.get().findViewById<View>(R.id.finishButton).performClick()
        // Waiting on both the store and the list keeps the next call from reading a stale before.
        Harness.idleUntil { templates().size == before + 1 && Steps.items(Steps.rv(manage)).count { it is TemplateModel } == before + 1 }
    }

    @Test
    fun addReorderRecordFillAndDeleteTemplates() {
        val main = Steps.loggedInMain().also { controllers += it }
        // The name must match the one fillBill picks in the account popup.
        val cash = Steps.addAsset("现金", 100.0)
        Steps.tapMineGrid(main.get(), R.id.moduleBillView)
        val manage = open(TemplateManageActivity::class.java)
        val list = Steps.rv(manage.get())
        Harness.idleUntil { Harness.texts(manage.get().window.decorView).contains("你还没有任何模板") }
        addTemplate(manage.get(), "现金", "30")
        // An empty amount presses no key, which gives a template of 0, shown as -0.00.
        addTemplate(manage.get(), "现金", "")
        // Only amount texts start with "-", so the filter keeps the templates' amounts in list
        // order.
        assertEquals(listOf("-30.00", "-0.00"), Harness.texts(list).filter { it.startsWith("-") })

        Steps.drag(list, 0, 1)
        assertEquals(listOf("-0.00", "-30.00"), Harness.texts(list).filter { it.startsWith("-") })
        // Checks that the swap reached the stored positionWeight values, not only the list.
        Harness.idleUntil { templates().map { it.positionWeight } == listOf(1, 0) }

        // A template of 0 is not recorded directly; the one of 30 is.
        Steps.rowView(list, 0, R.id.directBillButton).performClick()
        Harness.idleUntil { Steps.toast() == "金额为0的模板，不支持直接记。" }
        Steps.rowView(list, 1, R.id.directBillButton).performClick()
        Harness.idleUntil { templateBills().size == 1 }
        Harness.idleUntil { Steps.toast() == "模板记账成功" }
        // The direct record takes 30 off the account: 100 − 30 = 70.
        assertEquals(70.0, Steps.assetAmount(cash.id), 0.001)

        // Fill, from the templates the Home button's long press opens (in the dragged order): the
        // bill screen opens with the template's bill, 30 becomes 45, and saving closes that
        // template screen too.
        main.get().findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.navigation_home
        Harness.idleUntil { main.get().findViewById<View>(R.id.createBillFab).isShown }
        main.get().findViewById<View>(R.id.createBillFab).performLongClick()
        // The same screen opens a second time as a picker, listing the templates in the dragged
        // order.
        val picker = open(TemplateManageActivity::class.java)
        Harness.idleUntil { Steps.items(Steps.rv(picker.get())).size == 2 }
        assertEquals(listOf("-0.00", "-30.00"), Harness.texts(Steps.rv(picker.get())).filter { it.startsWith("-") })
        Steps.rowView(Steps.rv(picker.get()), 1, R.id.fillBillButton).performClick()
        val fill = open(CreateBillActivity::class.java)
        assertEquals("30", fill.get().findViewById<TextView>(R.id.amountView).text.toString())
        // The amount starts as "30", so two deletes clear both digits before 45 is typed.
        fill.get().findViewById<View>(R.id.keyDelete).performClick()
        fill.get().findViewById<View>(R.id.keyDelete).performClick()
        Steps.typeAmount(fill.get(), "45")
        fill.get().findViewById<View>(R.id.keyDone).performClick()
        Harness.idleUntil { templateBills().size == 2 }
        Harness.idleUntil { fill.get().isFinishing && picker.get().isFinishing }
        // 70 − 45 = 25.
        assertEquals(25.0, Steps.assetAmount(cash.id), 0.001)
        // Only the picker closes; the list opened from Mine stays open.
        assertFalse(manage.get().isFinishing)

        // After the drag, row 0 is the template of 0, so the one of 30 remains.
        Steps.rowView(list, 0, R.id.templateDeleteButton).performClick()
        assertEquals("通过模板记录的账单会被保留，不会被同时删除。", Steps.confirmAlert())
        Harness.idleUntil { templates().size == 1 }
        Harness.idleUntil { Steps.items(list).size == 1 }
        assertEquals(listOf("-30.00"), Harness.texts(list).filter { it.startsWith("-") })
        // Deleting a template keeps both bills that were recorded through templates.
        assertEquals(2, templateBills().size)
    }
}
