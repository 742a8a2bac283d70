package com.talroro.jizhang.recurring

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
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
import com.talroro.jizhang.ui.activity.RefundManageActivity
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
class RefundJobTest {
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() = Harness.reset()

    @After
    fun tearDown() = Harness.tearDown(*controllers.toTypedArray())

    private fun <T : Activity> open(type: Class<T>) = Steps.opened(type).also { controllers += it }

    private fun bills(): List<Bill> = Harness.onBackground { BillDal.billDao.getBillsByUser(UserDal.requireLoginUserId) }

    private fun homeList(main: MainActivity): RecyclerView {
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.navigation_home
        return main.supportFragmentManager.fragments.first { it is HomeFragment }.requireView().findViewById(R.id.recyclerView)
    }

    /** Records a pay bill of [amount] from [asset] through the Home button; it is the newest bill. */
    private fun payBill(main: MainActivity, asset: String, amount: String, reimbursable: Boolean = false): Bill {
        val before = bills().size
        Harness.idleUntil { main.findViewById<View>(R.id.createBillFab).isShown }
        main.findViewById<View>(R.id.createBillFab).performClick()
        val create = open(CreateBillActivity::class.java).get()
        Steps.fillBill(create, asset, amount)
        if (reimbursable) create.findViewById<View>(R.id.reimView).performClick()
        create.findViewById<View>(R.id.keyDone).performClick()
        Harness.idleUntil { bills().size == before + 1 }
        return bills().maxBy { it.createTime }
    }

    private fun bill(id: String) = Harness.onBackground { BillDal.getById(id)!! }

    /** Taps the Home list's row of [bill] and picks [action] in its menu. */
    private fun billMenu(home: RecyclerView, bill: Bill, action: String) {
        Harness.idleUntil { Steps.items(home).any { it is BillModel && it.originalBill.id == bill.id } }
        Steps.rowView(home, Steps.items(home).indexOfFirst { it is BillModel && it.originalBill.id == bill.id }, R.id.bgView).performClick()
        Steps.pickMenu(action)
    }

    private fun saveRefund(form: Activity, amount: String) {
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
        assertEquals(listOf(50.0), Harness.onBackground { RefundDetailDal.dao.getAll(paid.id).map { it.amount } })
        Harness.idleUntil { Harness.texts(manage.window.decorView).count { it == "退款" } == 1 }
    }
}
