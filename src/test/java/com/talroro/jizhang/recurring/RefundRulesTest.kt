/*
 * Checks how refund entries move account balances through AssetDal's insert, update and delete
 * hooks. On a bill of type 1 a refund raises the balance, and on type 2 it lowers it. An update
 * first takes the old entry back and then applies the new one, even when the entry moves to
 * another account. Two accounts start at 100, and each step reads both balances back from the
 * store in the same background block that made the change.
 */
package com.talroro.jizhang.recurring

import com.talroro.jizhang.Harness
import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.entity.Asset
import com.talroro.jizhang.entity.RefundDetail
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** What a refund (or reimbursement) entry does to its account, by the kind of bill it is on. */
@RunWith(RobolectricTestRunner::class)
class RefundRulesTest {
    /**
     * tearDown reads this, so the test has to assign it before any step that can fail.
     */
    private lateinit var main: ActivityController<*>

    @Before
    fun setUp() = Harness.reset()

    @After
    fun tearDown() = Harness.tearDown(main)

    @Test
    fun refundOfPayBillAddsAndOfIncomeBillTakesAwayAlsoWhenEditedIntoAnotherAccount() {
        main = Steps.loggedInMain()
        // Both accounts start at 100, so every expected pair below is an offset from that.
        val (a, b) = Harness.onBackground { listOf(Asset(name = "A", amount = 100.0), Asset(name = "B", amount = 100.0)).onEach { AssetDal.insert(it, true) } }
        // Runs the change and then reads both balances in one background block, so the read sees
        // the write; the result is always [A, B].
        fun amounts(change: () -> Unit): List<Double> = Harness.onBackground { change(); listOf(AssetDal.getById(a.id)!!.amount, AssetDal.getById(b.id)!!.amount) }

        val pay = RefundDetail(assetId = a.id, amount = 30.0, billType = 1)
        assertEquals(listOf(130.0, 100.0), amounts { AssetDal.updateAssetAndHistoryForInsertRefundDetail(pay) })
        val payEdited = pay.copy(assetId = b.id, amount = 50.0)
        // The new entry comes first and the old one second: the old 30 comes off A (130 to 100)
        // and the new 50 goes onto B (100 to 150).
        assertEquals(listOf(100.0, 150.0), amounts { AssetDal.updateAssetAndHistoryForUpdateRefundDetail(payEdited, pay) })
        assertEquals(listOf(100.0, 100.0), amounts { AssetDal.updateAssetAndHistoryForDeleteRefundDetail(payEdited) })

        val income = RefundDetail(assetId = a.id, amount = 20.0, billType = 2)
        // Type 2 subtracts: 100 − 20 = 80.
        assertEquals(listOf(80.0, 100.0), amounts { AssetDal.updateAssetAndHistoryForInsertRefundDetail(income) })
        val incomeEdited = income.copy(amount = 25.0)
        // Only the difference lands: 80 + 20 − 25 = 75.
        assertEquals(listOf(75.0, 100.0), amounts { AssetDal.updateAssetAndHistoryForUpdateRefundDetail(incomeEdited, income) })
        val incomeMoved = incomeEdited.copy(assetId = b.id)
        // Moving takes 25 back onto A (75 to 100) and then takes it off B (100 to 75).
        assertEquals(listOf(100.0, 75.0), amounts { AssetDal.updateAssetAndHistoryForUpdateRefundDetail(incomeMoved, incomeEdited) })
        assertEquals(listOf(100.0, 100.0), amounts { AssetDal.updateAssetAndHistoryForDeleteRefundDetail(incomeMoved) })
    }
}
