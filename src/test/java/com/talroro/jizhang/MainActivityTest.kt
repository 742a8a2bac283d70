/*
 * Robolectric tests of the main screen's first start: the terms dialog shown over the home
 * fragment, what declining and agreeing each leave behind, and the defaults a first login seeds.
 * Each test starts from Harness.reset, and the @After teardown closes whichever controller main
 * holds last. A controller that is launched and closed within a test is torn down there.
 */
package com.talroro.jizhang

import android.Manifest
import android.content.DialogInterface
import android.os.Build
import androidx.appcompat.app.AlertDialog
import com.talroro.jizhang.ui.fragment.HomeFragment
import com.talroro.jizhang.dal.AccountBookDal
import com.talroro.jizhang.dal.CategoryDal
import com.talroro.jizhang.dal.UserDal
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

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Every test must set this before it ends, or tearDown fails on the unset lateinit. It is
     * reassigned on each launch so that teardown gets the latest controller.
     */
    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun setUp() = Harness.reset()

    @After
    fun tearDown() = Harness.tearDown(main)

    @Test
    fun firstStartShowsTermsDialogOverHome() {
        main = Harness.launchMain()
        // A fixed copy for the lambdas and checks below, because main is reassigned to the
        // relaunch further down.
        val exited = main
        Harness.idleUntil { exited.get().supportFragmentManager.fragments.any { it is HomeFragment } }
        (Harness.latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Harness.idleFor(50)
        assertTrue(exited.get().isFinishing)
        assertFalse(DataUtil.fetchTermsAgreed())
        Harness.tearDown(exited)

        // After a decline, a relaunch must show the dialog again, and no permission may be
        // requested before agreement.
        main = Harness.launchMain()
        Harness.idleUntil { main.get().supportFragmentManager.fragments.any { it is HomeFragment } }
        val dialog = Harness.latestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("同意", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        assertEquals(null, shadowOf(main.get()).lastRequestedPermission)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Agreeing is followed by work that sets the download-stated flag, so the checks below
        // wait for that flag first.
        Harness.idleUntil { DataUtil.fetchDownloadStated() }
        assertFalse(dialog.isShowing)
        assertTrue(DataUtil.fetchTermsAgreed())
        assertTrue(shadowOf(Harness.app).registeredReceivers.any { it.intentFilter.hasAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP") })
        // That receiver is registered without an export flag, which Android 14 allows only below target 34.
        assertTrue(Harness.app.applicationInfo.targetSdkVersion < Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
        // Before agreement lastRequestedPermission was null. Now the request must include
        // INTERNET.
        assertTrue(shadowOf(main.get()).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.INTERNET))

        // A further launch after agreement must not open a new dialog: the latest dialog is still
        // the same object that was dismissed.
        val second = Harness.launchMain()
        Harness.idleFor(200)
        assertTrue(Harness.latestDialog() === dialog)
        Harness.tearDown(second)
    }

    @Test
    fun loginGetsDeviceIdOneAndSeedsDefaults() {
        main = Harness.launchMain(termsAgreed = true)
        Harness.loginNewUser()
        // The first login gets device id 1. The assets tests post logs as device 2 to stand for
        // another device of the same user.
        assertEquals(1, DataUtil.fetchDeviceId())
        assertEquals("默认账本", AccountBookDal.current!!.name)
        // A first login seeds 26 categories of type 1 and 9 of type 2. Both reads go through
        // Harness.onBackground.
        assertEquals(26, Harness.onBackground { CategoryDal.getCategoriesAll(UserDal.requireLoginUserId, 1) }.size)
        assertEquals(9, Harness.onBackground { CategoryDal.getCategoriesAll(UserDal.requireLoginUserId, 2) }.size)
    }
}
