/*
 * Walks a refund flow and a reimbursement flow from the Home list. After each save it checks the
 * stored bill, the asset balances and the visible texts. payBill records bills through the Home
 * button and returns the newest one, and billMenu opens a bill's row menu. Forms are opened
 * through open so tearDown closes them. A refund lowers the bill amount and adds back to cash.
 * Reimbursing moves the bill amount into reimbursementAmount and pays the chosen account, and
 * undoing it reverses both.
 */
package com.talroro.jizhang.recurring

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.tabs.TabLayout
import com.talroro.jizhang.Harness
import com.talroro.jizhang.MainActivity
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.RefundDetailDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.entity.Bill
import com.talroro.jizhang.model.BillModel
import com.talroro.jizhang.ui.activity.BillDetailActivity
import com.talroro.jizhang.ui.activity.CreateBillActivity
import com.talroro.jizhang.ui.activity.CreateRefundDetailActivity
import com.talroro.jizhang.ui.activity.PatchReimActivity
import com.talroro.jizhang.ui.activity.RefundManageActivity
import com.talroro.jizhang.ui.activity.ReimManageActivity
import com.talroro.jizhang.ui.fragment.ReimManageFragment
import com.talroro.jizhang.ui.fragment.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class RefundReimJobTest {
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() = Harness.reset()

    @After
    fun tearDown() = Harness.tearDown(*controllers.toTypedArray())

    private fun <T : Activity> open(type: Class<T>) = Steps.opened(type).also { controllers += it }

    private fun bills(): List<Bill> = Harness.onBackground { BillDal.billDao.getBillsByUser(UserDal.requireLoginUserId) }

    private fun homeList(main: MainActivity): RecyclerView {
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.navigation_home
        // The Home tab is selected first, then its HomeFragment is looked up; first throws if that
        // fragment is not in the list.
        return main.supportFragmentManager.fragments.first { it is HomeFragment }.requireView().findViewById(R.id.recyclerView)
    }

    /** Records a pay bill of [amount] from [asset] through the Home button; it is the newest bill. */
    private fun payBill(main: MainActivity, asset: String, amount: String, reimbursable: Boolean = false): Bill {
        // The bill count before the tap is the baseline. Waiting for one more confirms the save
        // landed, and the newest createTime picks that bill out.
        val before = bills().size
        Harness.idleUntil { main.findViewById<View>(R.id.createBillFab).isShown }
        main.findViewById<View>(R.id.createBillFab).performClick()
        val create = open(CreateBillActivity::class.java).get()
        Steps.fillBill(create, asset, amount)
        // The reimbursable toggle is tapped before done, so the bill is saved with it set.
        if (reimbursable) create.findViewById<View>(R.id.reimView).performClick()
        create.findViewById<View>(R.id.keyDone).performClick()
        Harness.idleUntil { bills().size == before + 1 }
        return bills().maxBy { it.createTime }
    }

    private fun bill(id: String) = Harness.onBackground { BillDal.getById(id)!! }

    /** Taps the Home list's row of [bill] and picks [action] in its menu. */
    private fun billMenu(home: RecyclerView, bill: Bill, action: String) {
        // Waits until the bill's row is in the adapter, then taps that row by its index. The row
        // menu's action is then picked by its text.
        Harness.idleUntil { Steps.items(home).any { it is BillModel && it.originalBill.id == bill.id } }
        Steps.rowView(home, Steps.items(home).indexOfFirst { it is BillModel && it.originalBill.id == bill.id }, R.id.bgView).performClick()
        Steps.pickMenu(action)
    }

    private fun saveRefund(form: Activity, amount: String) {
        // Waits for the asset name to show, so the form has loaded before the amount is typed and
        // saved.
        Harness.idleUntil { Harness.texts(form.window.decorView).contains("现金") }
        form.findViewById<EditText>(R.id.amountView).setText(amount)
        form.findViewById<View>(R.id.finishButton).performClick()
    }

    @Test
    fun refundABillThenEditAndDeleteRefunds() {
        val main = Steps.loggedInMain().also { controllers += it }
        val cash = Steps.addAsset("现金", 500.0)
        val home = homeList(main.get())
        val paid = payBill(main.get(), "现金", "100")

        billMenu(home, paid, "退款")
        val refund = open(CreateRefundDetailActivity::class.java).get()
        // The refund form starts with the full bill amount of 100. Saving 30 leaves 70 on the bill
        // and takes cash from 400 to 430.
        assertEquals("100", refund.findViewById<EditText>(R.id.amountView).text.toString())
        saveRefund(refund, "30")
        Harness.idleUntil { refund.isFinishing && bill(paid.id).refundAmount == 30.0 }
        assertEquals(70.0, bill(paid.id).amount, 0.001)
        assertEquals(430.0, Steps.assetAmount(cash.id), 0.001)
        Harness.idleUntil { Harness.texts(home).containsAll(listOf("-70.00", "退30")) }

        billMenu(home, paid, "账单详情")
        val detail = open(BillDetailActivity::class.java).get()
        detail.findViewById<View>(R.id.refundAmountView).performClick()
        val manage = open(RefundManageActivity::class.java).get()
        manage.onOptionsItemSelected(RoboMenuItem(R.id.tool_add))
        val more = open(CreateRefundDetailActivity::class.java).get()
        saveRefund(more, "80")
        // 80 is refused with a toast, and the same form then saves 20, for 30 + 20 = 50 refunded.
        Harness.idleUntil { Steps.toast() == "退款金额不能大于账单金额" }
        saveRefund(more, "20")
        Harness.idleUntil { more.isFinishing && bill(paid.id).refundAmount == 50.0 }
        Harness.idleUntil { Harness.texts(manage.window.decorView).count { it == "退款" } == 2 }
        Harness.idleUntil { Harness.texts(detail.window.decorView).containsAll(listOf("-50.00", "退50")) }

        // The refund of 30 becomes 50.
        Steps.rowView(Steps.rv(manage), 0, R.id.bgView).performClick()
        Steps.pickMenu("编辑退款")
        val edit = open(CreateRefundDetailActivity::class.java).get()
        assertEquals("30", edit.findViewById<EditText>(R.id.amountView).text.toString())
        saveRefund(edit, "50")
        // Row 0 is the refund of 30. Raising it to 50 makes 50 + 20 = 70 refunded, leaves 100 - 70
        // = 30 on the bill, and brings cash to 400 + 70 = 470.
        Harness.idleUntil { edit.isFinishing && bill(paid.id).refundAmount == 70.0 }
        assertEquals(30.0, bill(paid.id).amount, 0.001)
        assertEquals(470.0, Steps.assetAmount(cash.id), 0.001)
        Harness.idleUntil { Harness.texts(manage.window.decorView).containsAll(listOf("+50.00", "+20.00")) }

        // Deleting the refund of 20 gives it back to the bill.
        Steps.rowView(Steps.rv(manage), 1, R.id.bgView).performClick()
        Steps.pickMenu("删除退款")
        assertEquals("确定要删除该条退款记录么？", Steps.confirmAlert())
        Harness.idleUntil { bill(paid.id).refundAmount == 50.0 }
        assertEquals(50.0, bill(paid.id).amount, 0.001)
        assertEquals(450.0, Steps.assetAmount(cash.id), 0.001)
        // Only the refund of 50 remains, so 50 is refunded, 50 is left on the bill and cash is
        // 450.
        assertEquals(listOf(50.0), Harness.onBackground { RefundDetailDal.dao.getAll(paid.id).map { it.amount } })
        Harness.idleUntil { Harness.texts(manage.window.decorView).count { it == "退款" } == 1 }
    }

    /** The "to reimburse" and "done" pages. */
    private fun reimLists(manage: ReimManageActivity) =
        manage.supportFragmentManager.fragments.filterIsInstance<ReimManageFragment>().sortedBy { it.reimDone }

    /**
     * Only BillModel rows are kept, compared as a set of ids so row order does not matter.
     */
    private fun billsIn(fragment: ReimManageFragment) = fragment.adapter.list.filterIsInstance<BillModel>().map { it.originalBill.id }.toSet()

    @Test
    fun reimburseOneBillThenABatchIntoOneAccountThenUndo() {
        val main = Steps.loggedInMain().also { controllers += it }
        val cash = Steps.addAsset("现金", 500.0)
        val card = Steps.addAsset("银行卡", 0.0)
        val home = homeList(main.get())
        val taxi = payBill(main.get(), "现金", "100", reimbursable = true)
        val meal = payBill(main.get(), "现金", "40", reimbursable = true)
        val hotel = payBill(main.get(), "现金", "60", reimbursable = true)
        // Three bills of 100, 40 and 60 from cash leave it at 300.
        Harness.idleUntil { Steps.items(home).count { it is BillModel && it.originalBill.shouldReimbursement } == 3 }

        // One bill, into the card.
        billMenu(home, taxi, "报销")
        val one = open(CreateRefundDetailActivity::class.java).get()
        Harness.idleUntil { Harness.texts(one.window.decorView).containsAll(listOf("报销", "100", "现金")) }
        one.findViewById<View>(R.id.assetView).performClick()
        Steps.pickPopupAsset("银行卡")
        one.findViewById<View>(R.id.finishButton).performClick()
        Harness.idleUntil { one.isFinishing && bill(taxi.id).reimbursementDone }
        // Reimbursing the taxi into the card moves its 100 from amount to reimbursementAmount and
        // adds 100 to the card.
        assertEquals(listOf(0.0, 100.0), bill(taxi.id).let { listOf(it.amount, it.reimbursementAmount) })
        assertEquals(100.0, Steps.assetAmount(card.id), 0.001)
        Harness.idleUntil { Harness.texts(home).contains("报100") }

        Steps.tapMineGrid(main.get(), R.id.reimManageView)
        val manage = open(ReimManageActivity::class.java).get()
        assertEquals(Color.TRANSPARENT, (manage.findViewById<TabLayout>(R.id.tabLayout).background as MaterialShapeDrawable).fillColor!!.defaultColor)
        val (toReim, done) = reimLists(manage)
        // reimLists sorts reimDone false before true, so the destructuring gives the to-reimburse
        // page first and the done page second.
        Harness.idleUntil { billsIn(toReim) == setOf(meal.id, hotel.id) && billsIn(done) == setOf(taxi.id) }

        // The other two at once, into the card.
        toReim.requireView().findViewById<View>(R.id.patchSelectButton).performClick()
        // Select-all picks the two open bills, 40 + 60, shown as a total and a count. The batch
        // form then starts with that 100.
        assertEquals("100.00 / 2笔", toReim.requireView().findViewById<TextView>(R.id.bottomInputView).text.toString())
        toReim.requireView().findViewById<View>(R.id.nextButton).performClick()
        val batch = open(PatchReimActivity::class.java).get()
        assertEquals("100", batch.findViewById<EditText>(R.id.amountView).text.toString())
        batch.findViewById<View>(R.id.assetView).performClick()
        Steps.pickPopupAsset("银行卡")
        batch.findViewById<View>(R.id.finishButton).performClick()
        Harness.idleUntil { batch.isFinishing && bill(meal.id).reimbursementDone && bill(hotel.id).reimbursementDone }
        // Both go into the card (100 + 100 = 200), and cash stays at 300 because the bills were
        // already paid from it.
        assertEquals(200.0, Steps.assetAmount(card.id), 0.001)
        assertEquals(300.0, Steps.assetAmount(cash.id), 0.001)
        Harness.idleUntil { billsIn(toReim).isEmpty() && billsIn(done) == setOf(taxi.id, meal.id, hotel.id) }
        Harness.idleUntil { Harness.texts(toReim.requireView()).contains("没有待报销的账单") }

        // Undo the first one.
        val list = done.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // On the done page, tapping the taxi row selects it, so the bottom bar shows its 100 and
        // the next button asks to confirm undoing.
        Steps.rowView(list, Steps.items(list).indexOfFirst { it is BillModel && it.originalBill.id == taxi.id }, R.id.bgView).performClick()
        assertEquals("100.00 / 1笔", done.requireView().findViewById<TextView>(R.id.bottomInputView).text.toString())
        done.requireView().findViewById<View>(R.id.nextButton).performClick()
        assertEquals("确定对这些账单进行撤销报销处理？", Steps.confirmAlert())
        Harness.idleUntil { !bill(taxi.id).reimbursementDone }
        // Undoing restores 100 to the bill amount, clears reimbursementAmount, and takes 100 back
        // out of the card (200 - 100). The taxi then returns to the to-reimburse page.
        assertEquals(listOf(100.0, 0.0), bill(taxi.id).let { listOf(it.amount, it.reimbursementAmount) })
        assertEquals(100.0, Steps.assetAmount(card.id), 0.001)
        Harness.idleUntil { billsIn(toReim) == setOf(taxi.id) && billsIn(done) == setOf(meal.id, hotel.id) }
    }
}
