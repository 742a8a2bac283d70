/*
 * Checks that choices on SettingActivity are saved and then change other screens. These are Home's
 * budget card, create button and amount separator, the Statistic tab's default period, vibration
 * and the reimbursement view on the bill screen, and the link to the system's app settings. Each
 * test logs a new user in, seeds data through the DALs where needed, and opens the settings from
 * the Mine grid. After every tap, it waits until the saved SettingModel, which is read back from
 * the database as JSON, or a DataUtil flag shows the change.
 */
package com.talroro.jizhang.settings

import com.talroro.jizhang.Harness
import com.talroro.jizhang.MainActivity
import com.talroro.jizhang.R
import android.content.Context
import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.talroro.jizhang.dal.AccountBookDal
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.CategoryDal
import com.talroro.jizhang.dal.SettingDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.model.HomeBudgetModel
import com.talroro.jizhang.model.SettingModel
import com.talroro.jizhang.model.StatHeaderModel
import com.talroro.jizhang.ui.activity.CreateBillActivity
import com.talroro.jizhang.ui.activity.SettingActivity
import com.talroro.jizhang.ui.fragment.HomeFragment
import com.talroro.jizhang.ui.fragment.MineFragment
import com.talroro.jizhang.ui.view.SwitchView
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.JsonUtil
import com.talroro.jizhang.viewholder.MineHeaderHolder
import com.talroro.jizhang.entity.Bill
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    /**
     * Every controller the tests open, for tearDown.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() = Harness.reset()

    @After
    fun tearDown() = Harness.tearDown(*opened.toTypedArray())

    @Test
    fun homeFollowsBudgetFabAndSeparatorSettings() {
        val main = loggedInMain()
        val uid = UserDal.requireLoginUserId
        // The user's first category of type 1, for the seeded bill.
        val category = Harness.onBackground { CategoryDal.getCategoriesAll(uid, 1) }.first()
        Harness.onBackground {
            BillDal.insert(Bill().apply {
                // 12345.6 has five integer digits, so it shows as 12,345.60 with the separator and
                // as 12345.60 without it.
                amount = 12345.6; categoryId = category.id; bookId = AccountBookDal.current!!.id; billUserId = uid
            })
        }
        val setting = openSettings(main)
        val home = main.get().supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment

        setting.get().findViewById<View>(R.id.amountSeparatorTypeView).performClick()
        // The separator-type row pops up a list that listIn digs out of the popup's content.
        val menu = listIn(shadowOf(Harness.app).latestPopupWindow.contentView)
        // Item 0 stores amountSeparatorType 1, which Home shows as 12,345.60.
        menu.performItemClick(menu.getChildAt(0), 0, 0)
        // Waits for both the stored value and Home's header, since Home only changes after the
        // save.
        Harness.idleUntil { saved().amountSeparatorType == 1 && spent(home) == "12,345.60" }
        assertTrue(home.getAdapter().list.any { it is HomeBudgetModel })
        assertEquals(View.VISIBLE, home.requireView().findViewById<View>(R.id.createBillFab).visibility)

        // Each lambda holds once the tap is saved: budget card, create button and home
        // reimbursement turn off, and the separator is disabled.
        flip(setting.get(), R.id.showBudgetView) { !saved().showBudgetOnHomePage }
        flip(setting.get(), R.id.showCreateBillFabView) { !saved().showCreateBillFab }
        flip(setting.get(), R.id.reimInHomeView) { !DataUtil.fetchReimInHomeFlag() }
        flip(setting.get(), R.id.amountSeparatorView) { !saved().amountSeparatorEnabled }
        // Home and the settings screen follow once each has read the saved setting back.
        Harness.idleUntil {
            // After all four flips Home drops the separator, the budget card and the button
            // (GONE), and the type row reads not enabled.
            spent(home) == "12345.60" && home.getAdapter().list.none { it is HomeBudgetModel } &&
                home.requireView().findViewById<View>(R.id.createBillFab).visibility == View.GONE &&
                Harness.texts(setting.get().findViewById(R.id.amountSeparatorTypeView)).last() == "未启用"
        }
    }

    @Test
    fun statisticYearVibrateReimInCreateBillAndPermissionsLink() {
        val main = loggedInMain()
        val setting = openSettings(main)
        // The switch titled for the whole year makes the Statistic tab open on the whole year.
        assertTrue("全年" in Harness.texts(setting.get().findViewById(R.id.statisticTimeView)).first())
        // Unlike the others, this switch is checked by its value turning on.
        flip(setting.get(), R.id.statisticTimeView) { saved().statisticDefaultCurrentYear }
        flip(setting.get(), R.id.vibrateView) { !saved().vibrateEnabled }
        flip(setting.get(), R.id.reimInCreateBillView) { !DataUtil.fetchReimInCreateBillFlag() }

        setting.get().findViewById<View>(R.id.systemPrivilegeView).performClick()
        // The permissions row starts the system's app-details screen for this package.
        val intent = shadowOf(Harness.app).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.action)
        assertEquals("package:com.talroro.jizhang", intent.dataString)

        main.get().findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.navigation_stat
        Harness.idleFor(200)
        // The Statistic tab's title follows the switch and shows the current year's whole-year
        // text.
        assertEquals("${DateTimeUtil.getCurrentYear()}全年数据", main.get().findViewById<android.widget.TextView>(R.id.titleView).text.toString())

        main.get().findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.navigation_home
        Harness.idleFor(100)
        main.get().findViewById<View>(R.id.createBillFab).performClick()
        val create = Harness.nextActivity(main.get(), CreateBillActivity::class.java).also { opened += it }
        Harness.idleFor(200)
        // A keypad tap with vibration off leaves the vibrator still.
        create.get().findViewById<View>(R.id.key5).performClick()
        val vibrator = shadowOf(Harness.app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        assertFalse(vibrator.isVibrating)
        // Hidden because the create-bill reimbursement flag was turned off above.
        assertEquals(View.GONE, create.get().findViewById<View>(R.id.reimView).visibility)
    }

    /**
     * Recursive search through ViewGroup children for the first ListView; runCatching skips
     * branches with none, and firstNotNullOf throws if no list exists.
     */
    private fun listIn(v: View): ListView = v as? ListView ?: (0 until (v as ViewGroup).childCount).map { v.getChildAt(it) }
        .filter { it is ViewGroup }.firstNotNullOf { runCatching { listIn(it) }.getOrNull() }

    private fun loggedInMain(): ActivityController<MainActivity> {
        val main = Harness.launchMain(termsAgreed = true).also { opened += it }
        Harness.loginNewUser()
        // Pausing and resuming lets Main pick up the login.
        main.pause().resume()
        return main
    }

    /** Mine tab, then the grid's settings cell (it opens after a short delay). */
    private fun openSettings(main: ActivityController<MainActivity>): ActivityController<SettingActivity> {
        main.get().findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.navigation_mine
        Harness.idleFor(100)
        val mine = main.get().supportFragmentManager.fragments.first { it is MineFragment }
        val grid = mine.requireView().findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0) as MineHeaderHolder
        grid.bing.settingView.performClick()
        // 300 ms of looper time covers the grid's delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return Harness.nextActivity(main.get(), SettingActivity::class.java).also { opened += it }
    }

    /** A user's tap on a setting's switch, then waits until [saved] holds. */
    private fun flip(setting: SettingActivity, id: Int, saved: () -> Boolean) {
        // The previous save ends by uploading its log and rebinding the screen; a user taps after that.
        Harness.idleUntil { Harness.onBackground { Harness.app.db.operationLogDao.getPendingUploadLogs(UserDal.requireLoginUserId).isEmpty() } }
        // A further 100 ms after the logs clear, before the switch is looked up.
        Harness.idleFor(100)
        val switch = setting.findViewById<SwitchView>(id).findViewById<SwitchMaterial>(R.id.switchView)
        // Pressed is set only for the click and cleared right after it.
        switch.isPressed = true
        switch.performClick()
        switch.isPressed = false
        // Polls the given check until it returns true.
        Harness.idleUntil(done = saved)
    }

    /** The month's spending in Home's header. */
    private fun spent(home: HomeFragment) = home.getAdapter().list.filterIsInstance<StatHeaderModel>().firstOrNull()?.primaryMessage

    /** The setting as stored in the database. */
    private fun saved(): SettingModel = Harness.onBackground {
        // Reads the stored JSON for the logged-in user; the !! fails if the user has no setting
        // row.
        JsonUtil.transformToSettingModel(SettingDal.dao.getSetting(UserDal.requireLoginUserId)!!.modelJson)
    }
}
