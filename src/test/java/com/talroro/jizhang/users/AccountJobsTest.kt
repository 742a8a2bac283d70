/*
 * Drives the account screen of a logged-in user end to end under Robolectric against the test
 * server. The tests cover changing avatar, nickname and password, binding an email, refused WeChat
 * and QQ binds, logging out, and deleting the account. Each test resets Harness first and records
 * every activity controller it opens, and tearDown closes them newest first. Steps go through real
 * clicks and dialogs. UserScreens.until then waits for background work to reach the server's
 * store, the local database or the screen before anything is asserted.
 */
package com.talroro.jizhang.users

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import androidx.core.content.pm.ShortcutManagerCompat
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.talroro.jizhang.Harness
import com.talroro.jizhang.MainActivity
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.ui.activity.AccountActivity
import com.talroro.jizhang.ui.activity.RegisterActivity
import com.talroro.jizhang.ui.activity.ResetPasswordActivity
import com.talroro.jizhang.ui.view.InputView
import com.talroro.jizhang.users.UserScreens.click
import com.talroro.jizhang.users.UserScreens.confirmAlert
import com.talroro.jizhang.users.UserScreens.fill
import com.talroro.jizhang.users.UserScreens.waitToast
import com.talroro.jizhang.util.MD5
import com.talroro.jizhang.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * Every controller opened goes in here, so that tearDown can close them in reverse order of
     * opening.
     */
    private val controllers = mutableListOf<ActivityController<*>>()
    /**
     * Set by account() or by the test itself; mineHeader(main) needs it set.
     */
    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun setUp() = Harness.reset()

    @After
    fun tearDown() = Harness.tearDown(*controllers.reversed().toTypedArray())

    /**
     * next returns the controller of the activity the previous step started, and recording it
     * ensures tearDown closes it.
     */
    private fun <T : Activity> open(type: Class<T>) = UserScreens.next(type).also { controllers += it }

    /** A logged-in user opens the account screen from the Mine header. */
    private fun account(): ActivityController<AccountActivity> {
        // After launch a fresh user logs in with password secret1; tapping the header avatar then
        // starts the account screen.
        main = Harness.launchMain(termsAgreed = true).also { controllers += it }
        Harness.loginNewUser("secret1")
        UserScreens.mineHeader(main).bing.headImgView.performClick()
        return open(AccountActivity::class.java)
    }

    /**
     * Reads the value an InputView row shows, such as 未绑定 while an email is still unbound.
     */
    private fun input(activity: Activity, id: Int) = activity.findViewById<InputView>(id).getInput()

    /**
     * Runs the captcha step on RegisterActivity. It asks for a code, waits until the server's
     * store holds one for the account, then types it and goes on. The !! on the second read relies
     * on that wait.
     */
    private fun captcha(register: ActivityController<RegisterActivity>, account: String) {
        click(register.get(), R.id.getCaptchaView)
        UserScreens.until { Harness.server.store().captchaFor(account) != null }
        fill(register.get(), R.id.captchaView to Harness.server.store().captchaFor(account)!!)
        click(register.get(), R.id.nextButton)
    }

    /** Avatar, nickname and password change; the token stays the same through the updates. */
    @Test
    fun changeAvatarNicknameAndPassword() {
        val screen = account()
        // stored is the server's live record, so later assertions see server-side changes without
        // fetching again.
        val stored = Harness.server.store().findUserById(UserDal.requireLoginUserId)!!
        // Kept so the test can show that the avatar and nickname updates leave the token
        // unchanged.
        val token = UserDal.requireLoginUserToken

        // The image-read permission is granted first so the avatar picker can open.
        shadowOf(Harness.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        click(screen.get(), R.id.avatarLayout)
        UserScreens.settle(100)
        // A 6×6 PNG written to a temp file is the image the picker hands back.
        val image = File.createTempFile("avatar", ".png").also { f ->
            f.outputStream().use { Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Calls the picture selector's result listener directly, as the gallery would. pause and
        // resume then let the screen act on the picked image.
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply { realPath = image.path; path = image.path }))
        screen.pause().resume()
        // The upload key is the file's MD5 with a .jpeg suffix; the object path and the headImg
        // URL are both built from it.
        val key = "${MD5.calculateMD5(image)}.jpeg"
        UserScreens.until { stored.headImg == "https://images.example/$key" }
        assertTrue(Harness.server.store().objectPaths().contains("/gs-jz/$key"))

        // The nickname goes through an input dialog, and the wait covers both the server record
        // and the screen row.
        click(screen.get(), R.id.usernameView)
        UserScreens.inputDialog("新名字")
        UserScreens.until { stored.name == "新名字" && input(screen.get(), R.id.usernameView) == "新名字" }
        // The rename must keep the token. The locally saved user must carry the new name, the old
        // token and the new avatar URL.
        assertEquals(token, UserDal.requireLoginUserToken)
        val saved = Harness.onBackground { UserDal.dao.getLoginUser() }!!
        assertEquals("新名字" to token, saved.name to saved.token)
        assertEquals("https://images.example/$key", saved.headImg)

        // The password is set again through the email captcha.
        click(screen.get(), R.id.passwordView)
        // The password change reuses the register screen for the email captcha. It then moves to
        // ResetPasswordActivity, and the register screen is finishing by then.
        val register = open(RegisterActivity::class.java)
        captcha(register, stored.email)
        val reset = open(ResetPasswordActivity::class.java)
        assertTrue(register.get().isFinishing)
        fill(reset.get(), R.id.passwordView to "another7")
        click(reset.get(), R.id.confirmButton)
        UserScreens.until { reset.get().isFinishing }
        // The server record holds the typed password, and the account screen stays open
        // afterwards.
        assertEquals("another7", stored.password)
        assertFalse(screen.get().isFinishing)
    }

    /** Email binds through the captcha; WeChat and QQ binding are refused by their sign-in services. */
    @Test
    fun bindEmailWeChatAndQq() {
        main = Harness.launchMain(termsAgreed = true).also { controllers += it }
        val stored = Harness.server.store().findUserById(Harness.loginNewUser().id)!!
        // An account made by phone number: no email yet. The Mine pull-to-refresh fetches it.
        stored.email = ""
        stored.mobile = "13800000000"
        UserScreens.refreshMine(main)
        UserScreens.until { UserDal.requireLoginUser.email.isEmpty() }
        UserScreens.mineHeader(main).bing.headImgView.performClick()
        val screen = open(AccountActivity::class.java)
        assertEquals("未绑定", input(screen.get(), R.id.emailView))

        click(screen.get(), R.id.emailView)
        // The prompt is accepted before the register screen opens for binding.
        confirmAlert()
        val register = open(RegisterActivity::class.java)
        // The nanoTime suffix makes the address unique on each call.
        val email = "bind${System.nanoTime()}@test.example"
        fill(register.get(), R.id.accountView to email)
        captcha(register, email)
        // After the captcha the app moves to ResetPasswordActivity. The bind is judged by the
        // account row, the server record and the local user all holding the new email.
        open(ResetPasswordActivity::class.java)
        UserScreens.until { input(screen.get(), R.id.emailView) == email }
        assertEquals(email, stored.email)
        assertEquals(email, Harness.onBackground { UserDal.dao.getLoginUser() }!!.email)

        click(screen.get(), R.id.wechatView)
        confirmAlert()
        // Confirming the WeChat bind starts no activity here.
        assertNull(UserScreens.started(screen.get()))
        // The WeChat SDK's answer, were WeChat there, goes to WXEntryActivity; the sign-in service refuses it.
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java).setup().also { controllers += it }
        // A response carrying a code is handed over directly. The sign-in service refuses it, a
        // toast appears and the entry screen finishes.
        entry.get().onResp(SendAuth.Resp().apply { code = "wx-code" })
        waitToast("暂不支持微信登录，请使用邮箱登录。")
        assertTrue(entry.get().isFinishing)

        click(screen.get(), R.id.qqView)
        confirmAlert()
        // After the QQ confirmation, 200 ms of settling passes. Both rows still read unbound, and
        // neither token is stored locally.
        UserScreens.settle(200)
        assertEquals("未绑定", input(screen.get(), R.id.wechatView))
        assertEquals("未绑定", input(screen.get(), R.id.qqView))
        assertEquals("" to "", UserDal.requireLoginUser.let { it.wechatToken to it.qqToken })
    }

    @Test
    fun logoutRemovesUserDeviceAndShortcuts() {
        val screen = account()
        val stored = Harness.server.store().findUserById(UserDal.requireLoginUserId)!!
        // Logging in left 3 dynamic shortcuts and device 1 active on the server; logout has to
        // remove both.
        assertEquals(3, ShortcutManagerCompat.getDynamicShortcuts(Harness.app).size)
        assertTrue(1 in stored.activeDevices)

        click(screen.get(), R.id.logoutButton)
        // The logout confirmation is matched by its title.
        confirmAlert("提示")
        UserScreens.until { screen.get().isFinishing && 1 !in stored.activeDevices }
        assertFalse(UserDal.isLogin)
        assertNull(Harness.onBackground { UserDal.dao.getLoginUser() })
        assertEquals(0, ShortcutManagerCompat.getDynamicShortcuts(Harness.app).size)
        // With nobody logged in, the Mine header shows its login/register label.
        assertEquals("登录/注册", UserScreens.mineHeader(main).bing.nameView.text.toString())
    }

    @Test
    fun deleteAccountAfterTwoConfirmations() {
        val screen = account()
        val id = UserDal.requireLoginUserId
        // The menu item is dispatched directly through a RoboMenuItem, without inflating the
        // toolbar menu.
        screen.get().onOptionsItemSelected(RoboMenuItem(R.id.tool_delete_account))
        // The two alerts are confirmed in this order, each matched by its message.
        confirmAlert("确定注销账户么？")
        confirmAlert("请再次确认？")
        waitToast("用户注销成功")
        UserScreens.until { screen.get().isFinishing }
        // Afterwards the server no longer has the user, and the app has cleared both its login and
        // the local user row.
        assertNull(Harness.server.store().findUserById(id))
        assertFalse(UserDal.isLogin)
        assertNull(Harness.onBackground { UserDal.dao.getLoginUser() })
    }
}
