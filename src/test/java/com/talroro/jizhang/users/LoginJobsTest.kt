/*
 * Covers sign-in flows under Robolectric against the test server. The tests run email login with a
 * wrong and then the right password, and registration through a server-issued captcha followed by
 * a profile with nickname, avatar and password. They also run a forgotten-password reset, and
 * WeChat and QQ logins that are refused. Accounts get a nanoTime suffix so they never collide in
 * the server's store. Screens are reached by clicks from the Mine header, each opened controller
 * is recorded for teardown in reverse order, and loggedInAndSeeded or until waits for background
 * work before assertions.
 */
package com.talroro.jizhang.users

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.Harness
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.ui.activity.LoginActivity
import com.talroro.jizhang.ui.activity.RegisterActivity
import com.talroro.jizhang.ui.activity.ResetPasswordActivity
import com.talroro.jizhang.ui.activity.SimpleAccountActivity
import com.talroro.jizhang.users.UserScreens.click
import com.talroro.jizhang.users.UserScreens.fill
import com.talroro.jizhang.users.UserScreens.loggedInAndSeeded
import com.talroro.jizhang.users.UserScreens.waitToast
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.MD5
import com.talroro.jizhang.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    /**
     * Controllers are recorded here so that tearDown closes them, newest first.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() = Harness.reset()

    @After
    fun tearDown() = Harness.tearDown(*controllers.reversed().toTypedArray())

    private fun <T : Activity> open(type: Class<T>) = UserScreens.next(type).also { controllers += it }

    /**
     * Every test starts from a launched MainActivity with the terms already agreed, and its
     * controller is recorded too.
     */
    private fun launch() = Harness.launchMain(termsAgreed = true).also { controllers += it }

    /**
     * The nanoTime suffix gives each call a different email address.
     */
    private fun account() = "u${System.nanoTime()}@test.example"

    @Test
    fun emailLoginShowsServerMessageOnWrongPassword() {
        val main = launch()
        val account = account()
        // addUser creates the account on the server only, and the app stays logged out until the
        // form succeeds.
        val stored = Harness.server.addUser(account, "right1")
        UserScreens.mineHeader(main).bing.nameView.performClick()
        val login = open(LoginActivity::class.java)

        fill(login.get(), R.id.accountView to account, R.id.passwordView to "wrong1")
        click(login.get(), R.id.loginButton)
        // A wrong password shows the server's message and leaves the app logged out; the same
        // screen is then reused for the right password.
        waitToast("账号或密码错误。")
        assertFalse(UserDal.isLogin)

        fill(login.get(), R.id.passwordView to "right1")
        click(login.get(), R.id.loginButton)
        // On success LoginActivity finishes. The header shows the server's name, and the local
        // user carries the server's token.
        UserScreens.until { loggedInAndSeeded() }
        assertTrue(login.get().isFinishing)
        assertEquals(stored.name, UserScreens.mineHeader(main).bing.nameView.text.toString())
        assertEquals(stored.token, Harness.onBackground { UserDal.dao.getLoginUser() }!!.token)
    }

    /** Register with the captcha the server printed, complete the account with a nickname and avatar. */
    @Test
    fun registerThenCompleteAccountWithAvatar() {
        val main = launch()
        val account = account()
        UserScreens.mineHeader(main).bing.headImgView.performClick()
        click(open(LoginActivity::class.java).get(), R.id.registerView)
        val register = open(RegisterActivity::class.java)
        fill(register.get(), R.id.accountView to account)
        click(register.get(), R.id.getCaptchaView)
        // The captcha is read from the server's store once it exists there.
        UserScreens.until { Harness.server.store().captchaFor(account) != null }
        fill(register.get(), R.id.captchaView to Harness.server.store().captchaFor(account)!!)
        click(register.get(), R.id.nextButton)
        UserScreens.until { loggedInAndSeeded() }
        // The first device registered after the reset gets id 1.
        assertEquals(1, DataUtil.fetchDeviceId())
        assertTrue(register.get().isFinishing)

        // Registration continues on SimpleAccountActivity to complete the profile.
        val simple = open(SimpleAccountActivity::class.java)
        val image = pngFile()
        shadowOf(Harness.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        click(simple.get(), R.id.headImgView)
        UserScreens.settle(100)
        // The gallery hands back the picked image; the screen uploads it when it shows again.
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply { realPath = image.path; path = image.path }))
        simple.pause().resume()
        val key = "${MD5.calculateMD5(image)}.jpeg"
        // headImgUrl becomes non-null after the upload, and the server then holds the object under
        // /gs-jz/ with the MD5-based key.
        UserScreens.until { simple.get().headImgUrl != null }
        assertNotNull(Harness.server.store().`object`("/gs-jz/$key"))

        fill(simple.get(), R.id.nameView to "小明", R.id.passwordView to "secret9")
        click(simple.get(), R.id.finishButton)
        UserScreens.until { simple.get().isFinishing }
        val stored = Harness.server.store().findUserByAccount(account)!!
        assertEquals("小明", stored.name)
        // On finishing, the server holds the nickname, a head image URL built from the same key,
        // and the new password.
        assertEquals("https://oss-bucket.example/$key", stored.headImg)
        assertEquals("secret9", stored.password)
        assertEquals("小明", UserScreens.mineHeader(main).bing.nameView.text.toString())
        assertEquals("小明", Harness.onBackground { UserDal.dao.getLoginUser() }!!.name)
    }

    @Test
    fun forgotPasswordResetsItAndTheNewOneLogsIn() {
        val main = launch()
        val account = account()
        val stored = Harness.server.addUser(account, "old123")
        UserScreens.mineHeader(main).bing.nameView.performClick()
        val login = open(LoginActivity::class.java)
        fill(login.get(), R.id.accountView to account)
        click(login.get(), R.id.forgetPasswordView)
        val register = open(RegisterActivity::class.java)
        // The account typed on the login screen is carried over to the register screen.
        assertEquals(account, register.get().findViewById<EditText>(R.id.accountView).text.toString())
        click(register.get(), R.id.getCaptchaView)
        UserScreens.until { Harness.server.store().captchaFor(account) != null }
        fill(register.get(), R.id.captchaView to Harness.server.store().captchaFor(account)!!)
        click(register.get(), R.id.nextButton)
        // Passing the captcha logs the user in before the reset screen opens.
        UserScreens.until { loggedInAndSeeded() }

        val reset = open(ResetPasswordActivity::class.java)
        fill(reset.get(), R.id.passwordView to "new456")
        click(reset.get(), R.id.confirmButton)
        UserScreens.until { reset.get().isFinishing }
        assertEquals("new456", stored.password)

        // The new password logs in; the old one no longer does.
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().also { controllers += it }
        fill(again.get(), R.id.accountView to account, R.id.passwordView to "old123")
        click(again.get(), R.id.loginButton)
        waitToast("账号或密码错误。")
        // This is the token from the captcha login. After the new login the local token must equal
        // the server's, and it must differ from this one.
        val before = UserDal.requireLoginUserToken
        fill(again.get(), R.id.passwordView to "new456")
        click(again.get(), R.id.loginButton)
        UserScreens.until { again.get().isFinishing }
        assertEquals(stored.token, UserDal.requireLoginUserToken)
        assertTrue(before != stored.token)
    }

    private fun pngFile(): File {
        val file = File.createTempFile("head", ".png")
        // An 8×8 bitmap filled with a single colour, compressed to PNG in a temp file.
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** WeChat goes through its SDK, which finds no WeChat; QQ through its sign-in service, which refuses. */
    @Test
    fun weChatAndQqLoginAreRefused() {
        val main = launch()
        UserScreens.mineHeader(main).bing.nameView.performClick()
        val login = open(LoginActivity::class.java)
        // Each login button holds an ImageView with id iconView, and createdFromResId tells which
        // drawable it was loaded from.
        val icons = listOf(R.id.wechatLoginView, R.id.qqLoginView).map { login.get().findViewById<View>(it).findViewById<ImageView>(R.id.iconView).drawable }
        assertEquals(listOf(R.drawable.login_wechat, R.drawable.login_qq), icons.map { shadowOf(it).createdFromResId })
        click(login.get(), R.id.wechatLoginView)
        UserScreens.settle(100)
        assertNull(UserScreens.started(login.get()))
        // No activity was started, yet the app records a WeChat login as in progress.
        assertTrue(AppDelegate.shared().isDoingWechatLogin())
        // Had WeChat answered, its code would reach WXEntryActivity; the sign-in service refuses it.
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java).setup().also { controllers += it }
        entry.get().onResp(SendAuth.Resp().apply { code = "wx-code" })
        waitToast("暂不支持微信登录，请使用邮箱登录。")

        click(login.get(), R.id.qqLoginView)
        // After the QQ tap, the test waits until no Dialog shows. The app is still logged out,
        // login stays open and no device id was saved.
        UserScreens.until { UserScreens.showing(Dialog::class.java) == null }
        assertFalse(UserDal.isLogin)
        assertFalse(login.get().isFinishing)
        assertNull(DataUtil.fetchDeviceId())
    }
}
