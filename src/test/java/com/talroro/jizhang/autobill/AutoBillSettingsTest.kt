/*
 * Walks a new user from the main screen's mine tab into the auto-bill settings screen and checks
 * the order in which turning auto-billing on is blocked. First comes the expired-trial alert. Once
 * vipType is raised, each missing grant blocks in turn (notifications, then overlay, then the
 * accessibility service), and each alert's positive button starts the matching Settings action.
 * The switch stays off until all three are granted and the screen resumes. After that the test
 * flips the four option rows and every app row in AutoBillAppsActivity, and reads each stored flag
 * back from DataUtil.
 */
package com.talroro.jizhang.autobill

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.provider.Settings
import android.os.Looper
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talroro.jizhang.Harness
import com.talroro.jizhang.MainActivity
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.ui.activity.AutoBillActivity
import com.talroro.jizhang.ui.activity.AutoBillAppsActivity
import com.talroro.jizhang.ui.view.SwitchView
import com.talroro.jizhang.util.DataUtil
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
import org.robolectric.shadows.ShadowSettings
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AutoBillSettingsTest {
    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun setUp() = Harness.reset()

    @After
    fun tearDown() = Harness.tearDown(main)

    /** A finger on the switch: the row reports only pressed changes. */
    private fun tap(row: SwitchView) = row.findViewById<SwitchCompat>(R.id.switchView).run {
        // isPressed is true only around performClick, so the row takes this click as the user's,
        // while state the screen sets later, such as on resume, goes unreported.
        isPressed = true; performClick(); isPressed = false
    }

    /** Lets the main looper's clock run on, for the app's delayed posts. */
    private fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Fails the test at once if the latest dialog is not an AlertDialog that is still showing.
     */
    private fun alert(): AlertDialog = (Harness.latestDialog() as AlertDialog).also { assertTrue(it.isShowing) }

    /** The alert names the missing permission; its button opens the settings page for it. */
    private fun settingsPageFromAlert(screen: ActivityController<AutoBillActivity>, words: String): String? {
        Harness.idleFor(100)
        val dialog = alert()
        // The texts are joined with commas, so words may be part of any one text, unlike the
        // exact-element check used for the trial alert.
        assertTrue(Harness.texts(dialog.window!!.decorView).joinToString().contains(words))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        later(300)
        // nextStartedActivity takes the intent off the shadow's queue, so each call returns only
        // what this button started, or null if nothing was started.
        return shadowOf(screen.get()).nextStartedActivity?.action
    }

    @Test
    fun enableIsPaidThenAsksForEachPermissionAndTogglesAreSaved() {
        main = Harness.launchMain(termsAgreed = true)
        Harness.loginNewUser()
        main.pause().resume() // back from the login screen
        main.get().findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.navigation_mine
        Harness.idleFor(200)
        main.get().findViewById<View>(R.id.autoBillView).performClick()
        later(300)
        val screen = Harness.nextActivity(main.get(), AutoBillActivity::class.java)
        val enable = screen.get().findViewById<SwitchView>(R.id.enableAutoBillView)
        // A new user starts with auto-billing off.
        assertFalse(enable.checked)

        tap(enable)
        Harness.idleFor(100)
        // The default new user only gets the expired-trial alert, and the switch is put back off.
        assertTrue(Harness.texts(alert().window!!.decorView).contains("体验 VIP 已到期"))
        assertFalse(enable.checked)
        alert().dismiss()

        // With vipType 3 the paid check passes; the test then sees notifications, overlay and the
        // accessibility service checked in that order, each stopping the enable at its own alert.
        UserDal.loginUser!!.vipType = 3
        val notifications = shadowOf(screen.get().getSystemService(NotificationManager::class.java))
        notifications.setNotificationsEnabled(false)
        tap(enable)
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settingsPageFromAlert(screen, "缺少通知栏权限"))
        assertFalse(enable.checked)

        notifications.setNotificationsEnabled(true)
        // No tap here: resuming the screen re-runs the checks, so the overlay alert shows on its
        // own.
        screen.pause().resume()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settingsPageFromAlert(screen, "缺少悬浮窗权限"))

        ShadowSettings.setCanDrawOverlays(true)
        screen.pause().resume()
        val serviceOff = screen.get().getString(R.string.enable_auto_bill_message)
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settingsPageFromAlert(screen, serviceOff))
        // After three refusals the stored flag is still off.
        assertFalse(DataUtil.fetchAutoBillEnabled())

        val info = AccessibilityServiceInfo()
        // The ResolveInfo is set through the private field by reflection; only its package name is
        // filled, and that is enough for the screen to count the app's service as on.
        ReflectionHelpers.setField(info, "mResolveInfo", ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply { packageName = screen.get().packageName }
        })
        shadowOf(screen.get().getSystemService(AccessibilityManager::class.java)).setEnabledAccessibilityServiceList(listOf(info))
        screen.pause().resume()
        // Once every check passes, resuming alone turns the switch on and saves the flag.
        assertTrue(enable.checked)
        assertTrue(DataUtil.fetchAutoBillEnabled())
        assertTrue(Harness.texts(screen.get().findViewById(R.id.autoBillStateView)).contains("已启用"))

        tap(screen.get().findViewById(R.id.repetitionOptionView))
        tap(screen.get().findViewById(R.id.showSuccessTipView))
        tap(screen.get().findViewById(R.id.autoBillStopCheckView))
        tap(screen.get().findViewById(R.id.autoBillNotificationEnabledView))
        // All four options start on, so one tap each leaves every one of them off.
        assertFalse(DataUtil.fetchAutoBillRepetitionPop() || DataUtil.fetchAutoBillShowSuccessTip() ||
            DataUtil.fetchAutoBillStopCheck() || DataUtil.fetchAutoBillNotificationEnabled())

        screen.get().findViewById<View>(R.id.appsView).performClick()
        val apps = Harness.nextActivity(screen.get(), AutoBillAppsActivity::class.java)
        val rows = listOf(R.id.wechatView, R.id.alipayView, R.id.unionpayView, R.id.jdJrappView, R.id.taobaoView,
            R.id.tmallView, R.id.idleFishView, R.id.jingdongView, R.id.meituanView, R.id.meiTakeView)
        // All ten app rows start on; a single tap each turns them all off.
        rows.forEach { tap(apps.get().findViewById(it)) }
        assertFalse(DataUtil.fetchAutoBillWeixinEnabled() || DataUtil.fetchAutoBillAlipayEnabled() ||
            DataUtil.fetchAutoBillUnionpayEnabled() || DataUtil.fetchAutoBillJdJrappEnabled() ||
            DataUtil.fetchAutoBillTaobaoEnabled() || DataUtil.fetchAutoBillTmallEnabled() ||
            DataUtil.fetchAutoBillIdleFishEnabled() || DataUtil.fetchAutoBillJingdongEnabled() ||
            DataUtil.fetchAutoBillMeituanEnabled() || DataUtil.fetchAutoBillMeiTakeEnabled())
        tap(apps.get().findViewById(R.id.wechatView))
        assertTrue(DataUtil.fetchAutoBillWeixinEnabled())

        // Turning the switch off needs no checks and clears the stored flag at once.
        tap(enable)
        assertFalse(DataUtil.fetchAutoBillEnabled())
        // @After tears down main only, so the two screens opened here are closed by the test
        // itself.
        Harness.tearDown(apps, screen)
    }
}
