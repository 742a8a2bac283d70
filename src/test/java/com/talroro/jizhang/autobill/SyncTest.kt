/*
 * Checks that writes recorded as operation logs move between devices and are replayed. DAL inserts
 * and OperationLogDal.addLogs leave pending logs, uploadPendingLogs sends them to the stub server,
 * and OperationLogDal.handleSyncedLogs replays a list of logs. Replay applies inserts, updates and
 * deletes and moves asset balances to match. recorded() snapshots the pending log ids before a
 * write and returns only the logs it added; replay() feeds those back as if they came from another
 * device and waits for the completion callback. Each test starts from Harness.reset, a launched
 * main screen and a newly logged-in user, and the first test reinstalls the app as a second
 * device.
 */
package com.talroro.jizhang.autobill

import android.content.Context
import android.widget.EditText
import android.view.View
import com.talroro.jizhang.Harness
import com.talroro.jizhang.MainActivity
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.AccountBookDal
import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.CategoryDal
import com.talroro.jizhang.dal.CycleDal
import com.talroro.jizhang.dal.LendDetailDal
import com.talroro.jizhang.dal.OperationLogDal
import com.talroro.jizhang.dal.RefundDetailDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.entity.Asset
import com.talroro.jizhang.entity.Bill
import com.talroro.jizhang.entity.Category
import com.talroro.jizhang.entity.Cycle
import com.talroro.jizhang.entity.Lend
import com.talroro.jizhang.entity.LendDetail
import com.talroro.jizhang.entity.OperationLog
import com.talroro.jizhang.entity.RefundDetail
import com.talroro.jizhang.enum_.EntityType
import com.talroro.jizhang.ui.activity.LoginActivity
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.DateTimeUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import stubserver.Store

@RunWith(RobolectricTestRunner::class)
class SyncTest {
    private lateinit var main: ActivityController<MainActivity>
    private lateinit var user: Store.StubUser
    /**
     * Read on every use rather than held in a field.
     */
    private val db get() = Harness.app.db

    @Before
    fun setUp() {
        Harness.reset()
        main = Harness.launchMain(termsAgreed = true)
        user = Harness.loginNewUser("secret1")
    }

    @After
    fun tearDown() = Harness.tearDown(main)

    private fun asset(name: String, amount: Double) =
        Asset(name = name, amount = amount, userId = user.id).also { Harness.onBackground { AssetDal.insert(it) } }

    private fun balance(asset: Asset) = Harness.onBackground { AssetDal.getById(asset.id)!!.amount }

    /** The logs [write] records on this device, as its upload would send them. */
    private fun recorded(write: () -> Unit): List<OperationLog> = Harness.onBackground {
        // Only logs still pending are compared, so nothing may upload between this snapshot and
        // the write; the new logs keep the DAO's order, and the last one is what fetchLastSyncTime
        // is checked against.
        val before = db.operationLogDao.getPendingUploadLogs(user.id).map { it.logId }.toSet()
        write()
        db.operationLogDao.getPendingUploadLogs(user.id).filter { it.logId !in before }
    }

    /** [logs] arriving from another device, replayed here. */
    private fun replay(logs: List<OperationLog>) {
        var done = false
        // Completion is reported only through the callback, so the test waits on the flag rather
        // than on this call returning.
        OperationLogDal.handleSyncedLogs(logs, null) { done = true }
        Harness.idleUntil { done }
    }

    /**
     * The operation code is passed straight through: in these tests 1 inserts, 3 updates and 2
     * deletes, and on a category 5 deletes as well.
     */
    private fun <T : Any> logged(entity: T, type: EntityType, operation: Int) =
        recorded { OperationLogDal.addLogs(listOf(entity), type, operation) }

    @Test
    fun writesGoUpFromOneDeviceAndAreReplayedOnAnotherWithDueCycleBills() {
        val book = AccountBookDal.current!!.id
        val cash = Asset(name = "现金", amount = 100.0, userId = user.id)
        val lunch = Bill(amount = 30.0, assetId = cash.id, billType = 1, billUserId = user.id, bookId = book)
        // With lastAddTime three days back, three daily bills would be due, but cycleEndTimes 2
        // caps them: the second install ends with two cycle bills and doTimes 2.
        val daily = Cycle(userId = user.id, cycleType = 1, endMode = 3, cycleEndTimes = 2, hourOfDay = 0, minuteOfHour = 0,
            lastAddTime = DateTimeUtil.getCurrentTimeMillis() - 3 * 86_400_000L)
        // updateAssetAndHistory is false, so this bill leaves the balance alone: 100 − 30 = 70
        // below.
        val meta = Bill(amount = 5.0, assetId = cash.id, billType = 1, billUserId = user.id, bookId = book, cycleId = daily.id,
            metaBill = true, updateAssetAndHistory = false)
        Harness.onBackground {
            AssetDal.insert(cash)
            BillDal.insert(lunch)
            // The lunch bill's effect on the cash balance comes from this explicit call.
            AssetDal.updateAssetAndHistoryForInsertPayBill(lunch)
            CycleDal.insert(daily)
            BillDal.insert(meta)
            OperationLogDal.uploadPendingLogs()
        }
        // Waits until every pending log has been taken by the server.
        Harness.idleUntil { Harness.onBackground { db.operationLogDao.getPendingUploadLogs(user.id) }.isEmpty() }
        val sent = Harness.server.store().logsOf(user.id)
        // The first install is device 1; after the reinstall fetchDeviceId gives 2.
        assertTrue(sent.all { it.deviceId() == 1 })
        listOf(cash.id, lunch.id, daily.id, meta.id).forEach { id -> assertTrue(sent.any { it.json().toString().contains(id) }) }
        assertEquals(70.0, balance(cash), 0.001)

        // Another install of the same account: its own empty database and preferences.
        main.pause().stop().destroy()
        Harness.reset()
        // Clears the package-named preferences so the second install starts with no stored
        // settings.
        Harness.app.getSharedPreferences(Harness.app.packageName, Context.MODE_PRIVATE).edit().clear().commit()
        main = Harness.launchMain(termsAgreed = true)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        login.get().findViewById<EditText>(R.id.accountView).setText(user.email)
        login.get().findViewById<EditText>(R.id.passwordView).setText("secret1")
        login.get().findViewById<View>(R.id.loginButton).performClick()
        fun cycleBills() = Harness.onBackground { db.billDao.getBillsByUser(user.id) }.filter { it.recordType == 4 }
        // Waits up to 30000 ms after login for two bills of recordType 4.
        Harness.idleUntil(30000) { cycleBills().size == 2 }
        login.pause().stop().destroy()

        assertEquals(2, DataUtil.fetchDeviceId())
        assertEquals("默认账本", AccountBookDal.current!!.name)
        assertEquals(26, Harness.onBackground { CategoryDal.getCategoriesAll(user.id, 1) }.size)
        assertEquals(30.0, Harness.onBackground { BillDal.getById(lunch.id)!!.amount }, 0.0)
        assertEquals(2, Harness.onBackground { CycleDal.getAll(user.id) }.single().doTimes)
        // 60 = 100 − 30 for lunch − 2 × 5 for the two cycle bills.
        assertEquals(60.0, balance(cash), 0.001)
    }

    @Test
    fun billLogsReplayInsertUpdateAndDeleteWithBalances() {
        val cash = asset("现金", 100.0)
        val card = asset("银行卡", 0.0)
        val pay = Bill(amount = 30.0, assetId = cash.id, billType = 1, billUserId = user.id)
        fun bill() = Harness.onBackground { BillDal.getById(pay.id) }

        replay(logged(pay, EntityType.Bill, 1))
        // The insert takes 30 off (100 → 70); the update to 50 leaves 50, so the old 30 is put
        // back before the new amount is taken; the delete restores 100.
        assertEquals(listOf(30.0, 70.0), listOf(bill()!!.amount, balance(cash)))
        replay(logged(pay.copy(amount = 50.0), EntityType.Bill, 3))
        assertEquals(listOf(50.0, 50.0), listOf(bill()!!.amount, balance(cash)))
        replay(logged(pay.copy(amount = 50.0), EntityType.Bill, 2))
        assertNull(bill())
        assertEquals(100.0, balance(cash), 0.001)

        val income = Bill(amount = 20.0, assetId = card.id, billType = 2, billUserId = user.id)
        val transfer = Bill(amount = 10.0, fromAssetId = cash.id, toAssetId = card.id, serviceCharge = 1.0, billType = 3, billUserId = user.id)
        val lent = Bill(amount = 7.0, assetId = cash.id, billType = 1, billUserId = user.id, lendId = "lend")
        val neverHere = Bill(amount = 5.0, assetId = cash.id, billType = 1, billUserId = user.id)
        val batch = recorded {
            OperationLogDal.addLogs(listOf(income, transfer, lent), EntityType.Bill, 1)
            OperationLogDal.addLogs(listOf(neverHere), EntityType.Bill, 3)
        }
        replay(batch)
        // Cash 100 − 10 = 90 and card 0 + 20 + (10 − 1) = 29: the transfer's charge comes off what
        // the card receives, and the bill with a lendId moves no balance.
        assertEquals(listOf(90.0, 29.0), listOf(balance(cash), balance(card)))
        // An update log for a bill this device never had does not create it.
        assertNull(Harness.onBackground { BillDal.getById(neverHere.id) })
        // The last replayed log's createTime becomes the stored sync time.
        assertEquals(batch.last().createTime, DataUtil.fetchLastSyncTime())
    }

    @Test
    fun refundAndLendDetailLogsReplayWithBalances() {
        val cash = asset("现金", 100.0)
        val refund = RefundDetail(assetId = cash.id, amount = 20.0, billType = 1)
        replay(logged(refund, EntityType.RefundDetail, 1))
        // A refund of billType 1 adds to the asset: 100 + 20 = 120, then 135 after the update to
        // 35, and back to 100 on delete.
        assertEquals(120.0, balance(cash), 0.001)
        replay(logged(refund.copy(amount = 35.0), EntityType.RefundDetail, 3))
        assertEquals(135.0, balance(cash), 0.001)
        replay(logged(refund.copy(amount = 35.0), EntityType.RefundDetail, 2))
        assertEquals(100.0, balance(cash), 0.001)
        assertNull(Harness.onBackground { RefundDetailDal.getById(refund.id) })

        val lend = LendDetail(assetId = cash.id, amount = 50.0, interest = 5.0, type = 1)
        replay(logged(lend, EntityType.LendDetail, 1))
        // A type 1 lend detail takes amount plus interest: 100 − 50 − 5 = 45, then 100 − 60 − 5 =
        // 35 after the update.
        assertEquals(45.0, balance(cash), 0.001)
        replay(logged(lend.copy(amount = 60.0), EntityType.LendDetail, 3))
        assertEquals(35.0, balance(cash), 0.001)
        replay(logged(lend.copy(amount = 60.0), EntityType.LendDetail, 2))
        assertEquals(100.0, balance(cash), 0.001)
        assertNull(Harness.onBackground { LendDetailDal.getById(lend.id) })
    }

    @Test
    fun otherLogsInsertUpdateAndElseDelete() {
        val snack = Category(name = "宵夜", userId = user.id)
        fun category() = Harness.onBackground { CategoryDal.getCategoriesAll(user.id, 1) }.firstOrNull { it.id == snack.id }
        replay(logged(snack, EntityType.Category, 1))
        assertEquals("宵夜", category()!!.name)
        replay(logged(snack.copy(name = "夜宵"), EntityType.Category, 3))
        assertEquals("夜宵", category()!!.name)
        // Operation 5 on a category removes it, just as a delete would.
        replay(logged(snack, EntityType.Category, 5))
        assertNull(category())

        val lend = Lend(userId = user.id, lendUserName = "张三", amount = 50.0)
        fun lends() = Harness.onBackground { db.lendDao.getAll(user.id, 1, false) }
        replay(logged(lend, EntityType.Lend, 1))
        replay(logged(lend.copy(lendUserName = "李四"), EntityType.Lend, 3))
        // The insert followed by the update leaves a single lend, renamed.
        assertEquals(listOf("李四"), lends().map { it.lendUserName })
        replay(logged(lend, EntityType.Lend, 2))
        assertEquals(0, lends().size)

        val wallet = asset("钱包", 10.0)
        val spent = Bill(amount = 4.0, fromAssetId = wallet.id, toAssetId = "card", billType = 3, billUserId = user.id)
            .also { Harness.onBackground { BillDal.insert(it) } }
        // Replaying the asset's delete also removes the transfer bill that draws from it.
        replay(logged(wallet, EntityType.Asset, 2))
        assertNull(Harness.onBackground { AssetDal.getById(wallet.id) })
        assertNull(Harness.onBackground { BillDal.getById(spent.id) })
    }
}
