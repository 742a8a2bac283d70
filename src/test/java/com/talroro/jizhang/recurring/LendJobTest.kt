/*
 * Exercises lends and borrows through the Assets tab, the lend list, the detail screen, and its
 * add, repay and edit forms. After each step it checks the detail header, the stored lend and the
 * cash balance. The helpers share one pattern: open a screen through open so its controller is
 * torn down, fill it with saveLend, then wait until the form finishes or a toast or confirmation
 * appears. The stored lend amount is what is still owed, while the header shows total, returned
 * and remaining. Lends are queried by type, 1 for lent and 2 for borrowed, and by their ended
 * flag.
 */
package com.talroro.jizhang.recurring

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talroro.jizhang.Harness
import com.talroro.jizhang.MainActivity
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.LendDetailDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.entity.Lend
import com.talroro.jizhang.ui.activity.CreateLendActivity
import com.talroro.jizhang.ui.activity.CreateLendBackActivity
import com.talroro.jizhang.ui.activity.LendDetailActivity
import com.talroro.jizhang.ui.activity.LendManageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class LendJobTest {
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() = Harness.reset()

    @After
    fun tearDown() = Harness.tearDown(*controllers.toTypedArray())

    private fun <T : Activity> open(type: Class<T>) = Steps.opened(type).also { controllers += it }

    // LendDetailActivity's menu: collect or repay, edit, delete.
    private val menuBack = 101
    private val menuEdit = 102
    private val menuDelete = 103

    /** The Assets tab's lend row: left cell borrowed (type 2), right cell lent (type 1). */
    private fun openLends(main: MainActivity, cell: Int): Activity {
        // The test waits for the chosen cell to be shown after switching tabs, and only then
        // clicks it.
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.navigation_assets
        Harness.idleUntil { main.findViewById<View>(cell)?.isShown == true }
        main.findViewById<View>(cell).performClick()
        return open(LendManageActivity::class.java).get()
    }

    private fun saveLend(form: Activity, name: String?, amount: String, asset: String?) {
        // A null name or asset leaves that field as it is. This lets one helper fill a new lend,
        // an edit that changes only the amount, and a repayment, for which payBack passes no name.
        name?.let { form.findViewById<EditText>(R.id.nameView).setText(it) }
        form.findViewById<EditText>(R.id.amountView).setText(amount)
        asset?.let { form.findViewById<View>(R.id.assetView).performClick(); Steps.pickPopupAsset(it) }
        form.findViewById<View>(R.id.finishButton).performClick()
    }

    private fun payBack(detail: Activity, amount: String, interest: String = ""): Activity {
        // Opens the repay form from the detail menu, sets the interest (blank by default) and
        // saves the amount from cash. The form is returned so callers can wait for it to finish or
        // correct a refused amount.
        detail.onOptionsItemSelected(RoboMenuItem(menuBack))
        val form = open(CreateLendBackActivity::class.java).get()
        form.findViewById<EditText>(R.id.interestView).setText(interest)
        saveLend(form, null, amount, "现金")
        return form
    }

    private fun header(detail: Activity): List<String> {
        // Waits 200 ms first so the header row reflects the latest save. Row 0 of the detail list
        // holds the three texts: total, returned and remaining.
        Harness.idleFor(200)
        val row = Steps.rowView(Steps.rv(detail), 0, View.NO_ID)
        return listOf(R.id.lendTotalMessageView, R.id.backMessageView, R.id.remainingMessageView).map { row.findViewById<TextView>(it).text.toString() }
    }

    private fun lends(type: Int, ended: Boolean): List<Lend> = Harness.onBackground { Harness.app.db.lendDao.getAll(UserDal.requireLoginUserId, type, ended) }

    @Test
    fun lendCollectEditEndAndDelete() {
        val main = Steps.loggedInMain().also { controllers += it }
        val cash = Steps.addAsset("现金", 1000.0)
        val manage = openLends(main.get(), R.id.rightBgView)
        Harness.idleUntil { Harness.texts(manage.window.decorView).containsAll(listOf("借出管理", "没有债务记录")) }

        manage.onOptionsItemSelected(RoboMenuItem(R.id.tool_add))
        val create = open(CreateLendActivity::class.java).get()
        saveLend(create, "小王", "300", "现金")
        Harness.idleUntil { create.isFinishing }
        val lend = lends(1, false).single()
        // The lend's bill is found by lend id and carries the category lend. Lending 300 out of
        // 1000 leaves 700 in cash.
        assertEquals(listOf("小王", "300.0", "lend"), listOf(lend.lendUserName, "${lend.amount}", Harness.onBackground { BillDal.getByLendId(lend.id)!!.categoryId }))
        assertEquals(700.0, Steps.assetAmount(cash.id), 0.001)
        Harness.idleUntil { Harness.texts(manage.window.decorView).containsAll(listOf("小王", "300.00")) }

        Steps.rowView(Steps.rv(manage), 0, View.NO_ID).performClick()
        val detail = open(LendDetailActivity::class.java).get()
        assertEquals(listOf("300.00", "0.00", "300.00"), header(detail))

        // Collecting 100 makes the header 300 / 100 / 200 and puts the money back in cash: 700 +
        // 100 = 800.
        payBack(detail, "100").let { f -> Harness.idleUntil { f.isFinishing } }
        Harness.idleUntil { header(detail) == listOf("300.00", "100.00", "200.00") }
        assertEquals(800.0, Steps.assetAmount(cash.id), 0.001)

        // Edit: 500 lent in all, 100 of it already back.
        detail.onOptionsItemSelected(RoboMenuItem(menuEdit))
        val edit = open(CreateLendActivity::class.java).get()
        saveLend(edit, null, "500", null)
        Harness.idleUntil { edit.isFinishing }
        // Raising the total to 500 keeps the 100 already returned, so 400 is owed and stored as
        // the lend amount. The extra 200 lent takes cash from 800 to 600.
        Harness.idleUntil { header(detail) == listOf("500.00", "100.00", "400.00") }
        assertEquals(400.0, lends(1, false).single().amount, 0.001)
        assertEquals(600.0, Steps.assetAmount(cash.id), 0.001)

        // More than is owed is refused; the rest ends the lend.
        val last = payBack(detail, "500")
        // 500 is more than the 400 owed, so a toast refuses it and the same form stays open. It is
        // then corrected to 400, which settles the lend and asks to confirm ending it.
        Harness.idleUntil { Steps.toast() == "收款金额超过剩余欠款了，请确认。" }
        last.findViewById<EditText>(R.id.amountView).setText("400")
        last.findViewById<View>(R.id.finishButton).performClick()
        assertEquals("该借出已收清，将更新为已结束状态。", Steps.confirmAlert())
        Harness.idleUntil { last.isFinishing && header(detail) == listOf("500.00", "500.00", "0.00") }
        // 600 + 400 = 1000.
        assertEquals(1000.0, Steps.assetAmount(cash.id), 0.001)
        assertTrue(lends(1, true).single().isEnded)

        detail.onOptionsItemSelected(RoboMenuItem(menuEdit))
        // Once the lend has ended, edit and repay from the detail menu are refused with toasts.
        // The lend leaves the open list and shows in the list opened by tool_done_list.
        Harness.idleUntil { Steps.toast() == "该借出已结束，不支持修改噢。" }
        detail.onOptionsItemSelected(RoboMenuItem(menuBack))
        Harness.idleUntil { Steps.toast() == "该借出已全部收清" }
        Harness.idleUntil { Harness.texts(manage.window.decorView).contains("没有债务记录") }
        manage.onOptionsItemSelected(RoboMenuItem(R.id.tool_done_list))
        val done = open(LendManageActivity::class.java).get()
        Harness.idleUntil { Harness.texts(done.window.decorView).containsAll(listOf("借出管理 - 已结束", "小王", "已结清")) }

        detail.onOptionsItemSelected(RoboMenuItem(menuDelete))
        assertEquals("确定要删除该条借出记录么？会同时删除对应的收款和账单记录，并恢复相关资产的数额。", Steps.confirmAlert())
        // Deleting removes the lend together with its collections and bill. Cash stays at 1000
        // because undoing the 500 lent and the 500 returned cancel out.
        Harness.idleUntil { lends(1, true).isEmpty() && Steps.toast() == "借出记录删除成功" }
        assertEquals(emptyList<Any>(), Harness.onBackground { LendDetailDal.getLendDetailsByLend(lend.id) + listOfNotNull(BillDal.getByLendId(lend.id)) })
        assertEquals(1000.0, Steps.assetAmount(cash.id), 0.001)
        // The clock is advanced 1100 ms before the detail screen is expected to be finishing.
        Steps.advance(1100)
        assertTrue(detail.isFinishing)
    }

    /** Borrowed money: repaying with interest and deleting a repayment move what is left and the account. */
    @Test
    fun borrowRemainingFollowsRepaymentsAndTheirDeletion() {
        val main = Steps.loggedInMain().also { controllers += it }
        val cash = Steps.addAsset("现金", 100.0)
        val manage = openLends(main.get(), R.id.leftBgView)
        manage.onOptionsItemSelected(RoboMenuItem(R.id.tool_add))
        val create = open(CreateLendActivity::class.java).get()
        saveLend(create, "老李", "1000", "现金")
        Harness.idleUntil { create.isFinishing && lends(2, false).size == 1 }
        // Borrowing 1000 into cash raises it from 100 to 1100.
        assertEquals(1100.0, Steps.assetAmount(cash.id), 0.001)
        Harness.idleUntil { Steps.items(Steps.rv(manage)).size == 1 && Harness.texts(manage.window.decorView).contains("老李") }
        Steps.rowView(Steps.rv(manage), 0, View.NO_ID).performClick()
        val detail = open(LendDetailActivity::class.java).get()

        payBack(detail, "300", "20").let { f -> Harness.idleUntil { f.isFinishing } }
        Harness.idleUntil { header(detail) == listOf("1000.00", "300.00", "700.00") }
        // Repaying 300 with 20 interest takes 320 from cash (1100 - 320 = 780). Only the 300
        // counts against the debt, which leaves 700.
        assertEquals(780.0, Steps.assetAmount(cash.id), 0.001)
        // The account's history records the interest with the principal, as its balance moved.
        val changes = Harness.onBackground { Harness.app.db.assetHistoryDao.getHistoriesByAsset(UserDal.requireLoginUserId, cash.id, 1) }.map { it.changeAmount }
        assertTrue(changes.toString(), -320.0 in changes)
        assertEquals(700.0, lends(2, false).single().amount, 0.001)
        val last = payBack(detail, "700")
        assertEquals("该借入已还清，将更新为已结束状态。", Steps.confirmAlert())
        Harness.idleUntil { last.isFinishing }
        Harness.idleUntil { header(detail) == listOf("1000.00", "1000.00", "0.00") }
        // 780 - 700 = 80.
        assertEquals(80.0, Steps.assetAmount(cash.id), 0.001)

        // Deleting the first repayment (newest first: the second row) reopens the debt.
        Steps.rowView(Steps.rv(detail), 2, R.id.contentButton).performClick()
        Steps.pickMenu(detail.getString(R.string.delete))
        assertEquals("确定要删除该条还款记录么？", Steps.confirmAlert())
        Harness.idleUntil { header(detail) == listOf("1000.00", "700.00", "300.00") }
        assertEquals(300.0, lends(2, false).single().amount, 0.001)
        // Deleting the 300 repayment puts back the whole 320, interest included: 80 + 320 = 400.
        // 300 is owed again.
        assertEquals(400.0, Steps.assetAmount(cash.id), 0.001)
    }

    /** Nothing lent is refused, and decimal repayments that add up to the debt settle it. */
    @Test
    fun zeroIsRefusedAndDecimalRepaymentsSettleTheLend() {
        val main = Steps.loggedInMain().also { controllers += it }
        Steps.addAsset("现金", 100.0)
        val manage = openLends(main.get(), R.id.rightBgView)
        manage.onOptionsItemSelected(RoboMenuItem(R.id.tool_add))
        val create = open(CreateLendActivity::class.java).get()
        saveLend(create, "小张", "0", "现金")
        // Zero is refused with a toast and the form stays open. The retry keeps the name typed
        // before, because saveLend leaves the name alone when given null.
        Harness.idleUntil { Steps.toast()?.startsWith("请输入") == true }
        assertTrue(!create.isFinishing && lends(1, false).isEmpty())
        saveLend(create, null, "0.3", null)
        Harness.idleUntil { create.isFinishing && lends(1, false).size == 1 }
        Harness.idleUntil { Steps.items(Steps.rv(manage)).size == 1 }
        Steps.rowView(Steps.rv(manage), 0, View.NO_ID).performClick()
        val detail = open(LendDetailActivity::class.java).get()

        payBack(detail, "0.1").let { f -> Harness.idleUntil { f.isFinishing } }
        Harness.idleUntil { header(detail) == listOf("0.30", "0.10", "0.20") }
        val last = payBack(detail, "0.2")
        assertEquals("该借出已收清，将更新为已结束状态。", Steps.confirmAlert())
        Harness.idleUntil { last.isFinishing }
        // In plain double arithmetic 0.3 - 0.1 - 0.2 is about -2.8e-17. The zero tolerance
        // therefore checks that the stored remainder is exactly 0.
        assertEquals(0.0, lends(1, true).single().amount, 0.0)
    }
}
