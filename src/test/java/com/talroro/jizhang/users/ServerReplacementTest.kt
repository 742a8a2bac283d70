/*
 * Drives the app under Robolectric against the Harness stub server through login, bill recording
 * and sync. setUp resets Harness, and every controller that launch() or login() starts goes into
 * controllers, which tearDown hands to Harness newest first. The first test records a bill and
 * waits for its log on the server. It then wipes local state and logs in again to check the new
 * device id and the pulled data. The second test waits for the sync-success event after Home's
 * refresh.
 */
package com.talroro.jizhang.users

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.talroro.jizhang.Harness
import com.talroro.jizhang.MainActivity
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.CategoryDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.entity.Bill
import com.talroro.jizhang.event.OperationLogSyncSuccessEvent
import com.talroro.jizhang.ui.activity.LoginActivity
import com.talroro.jizhang.ui.fragment.HomeFragment
import com.talroro.jizhang.users.UserScreens.click
import com.talroro.jizhang.users.UserScreens.fill
import com.talroro.jizhang.users.UserScreens.until
import com.talroro.jizhang.util.DataUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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

/** The server replacement as the app meets it: devices, log upload and sync. */
@RunWith(RobolectricTestRunner::class)
class ServerReplacementTest {
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() = Harness.reset()

    @After
    fun tearDown() = Harness.tearDown(*controllers.reversed().toTypedArray())

    private fun launch(): ActivityController<MainActivity> = Harness.launchMain(termsAgreed = true).also { controllers += it }

    private fun login(account: String, password: String) {
        // setup() takes the screen through create, start and resume, so its views exist before
        // fill and click touch them.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().also { controllers += it }
        fill(login.get(), R.id.accountView to account, R.id.passwordView to password)
        click(login.get(), R.id.loginButton)
    }

    /**
     * BillDal answers through a callback, so the list is caught in out and until keeps the looper
     * running until it lands; the !! rests on that wait.
     */
    private fun bills(): List<Bill> {
        var out: List<Bill>? = null
        BillDal.getBillsAllBooksAllTime { out = it }
        until { out != null }
        return out!!
    }

    /**
     * A second install of the same user (the app's local state cleared, as on a new phone) gets
     * device id 2 and, after the sync, the first device's account and bill.
     */
    @Test
    fun secondInstallGetsDeviceTwoAndTheFirstDevicesBills() {
        var main = launch()
        val account = "two${System.nanoTime()}@test.example"
        val user = Harness.server.addUser(account, "secret1")
        login(account, "secret1")
        until { UserScreens.loggedInAndSeeded() }
        UserScreens.addAsset("现金")
        // addAsset starts the cash account at 100, so this 25 payment leaves 75, the balance
        // checked on the second install.
        UserScreens.recordPayBill(main, "25", "现金")
        // Waits until an uploaded operation log whose modelJson names the Bill entity is on the
        // server, so the bill exists there before local state goes.
        until { Harness.server.store().logsOf(user.id).any { it.json().path("modelJson").asText().contains("\"entityType\":\"Bill\"") } }
        assertTrue(Harness.server.store().logsOf(user.id).all { it.deviceId() == 1 })

        main.pause().stop().destroy()
        Harness.reset()
        Harness.app.getSharedPreferences(Harness.app.packageName, Context.MODE_PRIVATE).edit().clear().commit()
        // The device id is gone, so the next login must get a fresh one from the server.
        assertNull(DataUtil.fetchDeviceId())

        main = launch()
        login(account, "secret1")
        until { DataUtil.fetchDeviceId() == 2 && bills().isNotEmpty() }
        assertEquals(listOf(1, 2), user.activeDevices.toList())
        val bill = bills().single()
        assertEquals(25.0, bill.amount, 0.0)
        val cash = Harness.onBackground { AssetDal.getByIdAndUserId(bill.assetId, UserDal.requireLoginUserId) }!!
        assertEquals("现金" to 75.0, cash.name to cash.amount)
        // The first device's seeded defaults came over too, not seeded a second time.
        assertEquals(26, Harness.onBackground { CategoryDal.getCategoriesAll(UserDal.requireLoginUserId, 1) }.size)
        // Home lists it.
        val home = main.get().supportFragmentManager.fragments.first { it is HomeFragment }.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Lays the list out on every poll, since RecyclerView only creates its rows during layout;
        // passes once the category, asset and amount texts all show.
        until { UserScreens.layout(home); Harness.texts(home).containsAll(listOf("餐饮", "现金", "-25.00")) }
    }

    /** The first device finds nothing from other devices: Home's pull-to-refresh ends with a successful empty sync. */
    @Test
    fun emptySyncOnTheFirstDevice() {
        val main = launch()
        Harness.loginNewUser()
        var synced = false
        // EventBus finds the handler through @Subscribe, so an anonymous object serves as
        // subscriber.
        val listener = object {
            @Subscribe
            fun onSync(event: OperationLogSyncSuccessEvent) { synced = true }
        }
        EventBus.getDefault().register(listener)
        val home = main.get().supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
        // Calls Home's refresh handler directly with its refresh layout instead of a pull gesture.
        home.onRefresh(home.requireView().findViewById(R.id.refreshLayout))
        until { synced }
        EventBus.getDefault().unregister(listener)
        assertNull(DataUtil.fetchLastSyncTime())
        // No dialog, the progress hud included, is left showing.
        assertTrue(UserScreens.showing(android.app.Dialog::class.java) == null)
    }
}
