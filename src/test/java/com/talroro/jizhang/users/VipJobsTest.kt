/*
 * Tests the VIP screens against the Harness stub server: buying plans, ordering with an invite
 * code, forming and joining a team for free VIP, and the expiry alerts. Most tests start through
 * login(), which launches main, logs in a new user and returns the server's own record of that
 * user, so a test can change it before the app next fetches it. open() waits for the app to start
 * a screen and records its controller for tearDown, which hands all of them to Harness newest
 * first. orders() reads the current user's server orders back as short strings.
 */
package com.talroro.jizhang.users

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talroro.jizhang.Harness
import com.talroro.jizhang.MainActivity
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.ui.activity.AccountActivity
import com.talroro.jizhang.ui.activity.FreeVipActivity
import com.talroro.jizhang.ui.activity.GroupMembersActivity
import com.talroro.jizhang.ui.activity.InviteVipActivity
import com.talroro.jizhang.ui.activity.JoinVipActivity
import com.talroro.jizhang.ui.activity.LoginActivity
import com.talroro.jizhang.ui.view.InputView
import com.talroro.jizhang.users.UserScreens.click
import com.talroro.jizhang.users.UserScreens.confirmAlert
import com.talroro.jizhang.users.UserScreens.fill
import com.talroro.jizhang.users.UserScreens.until
import com.talroro.jizhang.users.UserScreens.waitToast
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast
import stubserver.Store

@RunWith(RobolectricTestRunner::class)
class VipJobsTest {
    private val controllers = mutableListOf<ActivityController<*>>()
    /**
     * Set by login() or directly by a test; joinVip and the Mine helpers use it, so it must be set
     * first.
     */
    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun setUp() = Harness.reset()

    @After
    fun tearDown() = Harness.tearDown(*controllers.reversed().toTypedArray())

    private fun <T : Activity> open(type: Class<T>) = UserScreens.next(type).also { controllers += it }

    /** A new user logged in from the app's start; returns the server's live record. */
    private fun login(): Store.StubUser {
        main = Harness.launchMain(termsAgreed = true).also { controllers += it }
        return Harness.server.store().findUserById(Harness.loginNewUser().id)!!
    }

    private fun joinVip(): ActivityController<JoinVipActivity> {
        // Reaches the VIP screen the way a user does: the Mine header's avatar, then the account
        // screen's VIP button.
        UserScreens.mineHeader(main).bing.headImgView.performClick()
        click(open(AccountActivity::class.java).get(), R.id.vipButton)
        return open(JoinVipActivity::class.java)
    }

    private fun texts(activity: Activity, id: Int) = Harness.texts(activity.findViewById<View>(id))

    private fun input(activity: Activity, id: Int) = activity.findViewById<InputView>(id).getInput()

    /**
     * Fields are channel, VIP type, total, invite code and status; an order with no invite code
     * gives the double space in "wx 1 800  1".
     */
    private fun orders() = Harness.server.store().orders().filter { it.userId == UserDal.requireLoginUserId }.map { "${it.channel} ${it.vipType} ${it.total} ${it.inviteCode} ${it.status}" }

    @Test
    fun joinVipShowsPricesAndEveryOrderStaysUnpaid() {
        login()
        val vip = joinVip()
        until { texts(vip.get(), R.id.priceMonthView).contains("8") }
        assertTrue(texts(vip.get(), R.id.priceYearView).contains("38"))
        assertTrue(texts(vip.get(), R.id.priceLifetimeView).contains("98"))
        assertTrue(listOf(R.id.multiBooksView, R.id.multiUsersView, R.id.cloudSyncView, R.id.autoBillView, R.id.customCategoryView,
            R.id.customBudgetView, R.id.cycleBillView, R.id.billImageView).all { vip.get().findViewById<View>(it).findViewById<ImageView>(R.id.iconView).drawable != null })

        for (plan in listOf(R.id.priceMonthView, R.id.priceYearView, R.id.priceLifetimeView)) {
            for (channel in listOf(R.id.alipayButton, R.id.wechatPayButton)) {
                click(vip.get(), plan)
                click(vip.get(), channel)
                // The count is taken before each buy, so every click must add exactly one order:
                // six in all for three plans by two channels.
                val count = orders().size
                click(vip.get(), R.id.buyButton)
                until { orders().size == count + 1 }
            }
        }
        // Per plan the WeChat total is the Alipay one times 100 (8.0 and 800), each order carries
        // its plan's VIP type 1 to 3, and all six share status 1.
        assertEquals(listOf("alipay 1 8.0  1", "wx 1 800  1", "alipay 2 38.0  1", "wx 2 3800  1", "alipay 3 98.0  1", "wx 3 9800  1"), orders())

        // WeChat reports the payment done; the server's order status says it is not paid.
        // The Alipay attempts above may still toast their own answer, so only this one is looked for.
        ShadowToast.reset()
        // The WeChat pay callback screen is built directly and handed a response with error code
        // 0, as the SDK would deliver it.
        Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().also { controllers += it }
            .get().onResp(PayResp().apply { errCode = 0 })
        until { ShadowToast.showedToast("支付未成功") }
        // The unpaid order leaves the user's VIP type at 0.
        assertEquals(0, UserDal.requireLoginUser.vipType)
    }

    @Test
    fun inviteCodeOrderAtTheInvitePrice() {
        val user = login()
        val inviter = Harness.server.addUser("inviter${System.nanoTime()}@test.example", "pw1234").apply { inviteCode = "INV234" }
        val vip = joinVip()
        until { texts(vip.get(), R.id.priceMonthView).contains("8") }
        // The toolbar's invite-code item is selected by calling the handler with a fake menu item.
        vip.get().onOptionsItemSelected(RoboMenuItem(R.id.tool_invite_code))
        val invite = open(InviteVipActivity::class.java)
        // The lifetime price of 98 at the invite rate: 98 × 0.8 = 78.4, a saving of 19.6 that
        // shows as 19.
        assertEquals("78.4", texts(invite.get(), R.id.priceView).single())
        assertEquals("（省19元）", texts(invite.get(), R.id.savingView).single())

        click(invite.get(), R.id.buyButton)
        // Buying before a code is typed brings up an alert, which is confirmed before the code is
        // filled in.
        confirmAlert()
        fill(invite.get(), R.id.inviteCodeView to "NOPE99")
        click(invite.get(), R.id.wechatPayButton)
        click(invite.get(), R.id.buyButton)
        // An unknown code gives this toast and no order.
        waitToast("邀请码不存在。")
        fill(invite.get(), R.id.inviteCodeView to "INV234")
        click(invite.get(), R.id.buyButton)
        until { orders().isNotEmpty() }
        // One WeChat lifetime order at 7840, which is the 78.4 price times 100, carrying the code.
        assertEquals(listOf("wx 3 7840 INV234 1"), orders())
        assertEquals(listOf(inviter.id to user.id), Harness.server.store().invites().filter { it.invitedId() == user.id }.map { it.inviterId() to it.invitedId() })
    }

    /** A user registered 11 days ago with no VIP sees the free-VIP and join-team cells. */
    @Test
    fun freeVipTeamMembersAndJoiningATeam() {
        val user = login()
        // Moving the server's register time back 11 days takes effect when Mine's refresh fetches
        // the user.
        user.registerTime -= 11 * 24 * 3600 * 1000L
        val captain = Harness.server.addUser("captain${System.nanoTime()}@test.example", "pw1234").apply { groupCode = "TEAM22" }
        UserScreens.refreshMine(main)
        val list = UserScreens.mineList(main)
        until { runCatching { UserScreens.row(list, "免费领会员") }.isSuccess }

        UserScreens.row(list, "加入战队").findViewById<View>(R.id.bgView).performClick()
        // Types the captain's code into the join dialog; the server then stores it as this user's
        // joined group.
        UserScreens.inputDialog("TEAM22")
        waitToast("入列成功")
        assertEquals("TEAM22", user.joinedGroup)
        UserScreens.row(list, "加入战队").findViewById<View>(R.id.bgView).performClick()
        waitToast("已加入了 TEAM22 的战队")
        assertEquals(listOf(user.name), Harness.server.store().users().filter { it.joinedGroup == captain.groupCode }.map { it.name })

        UserScreens.row(list, "免费领会员").findViewById<View>(R.id.bgView).performClick()
        val free = open(FreeVipActivity::class.java)
        until { input(free.get(), R.id.myCodeView).isNotEmpty() }
        // The code offered to friends is the user's own group code, with nobody joined yet.
        assertEquals(user.groupCode, input(free.get(), R.id.myCodeView))
        assertEquals("已有0人入列", input(free.get(), R.id.progressView))
        // A friend joins with the code from their own app.
        val friend = Harness.server.addUser("friend${System.nanoTime()}@test.example", "pw1234").apply { name = "阿强" }
        // The friend joins through a plain HTTP post carrying the friend's login token, as another
        // phone's app would.
        assertEquals(200, UserScreens.otherAppPosts("user/join_group?groupCode=${user.groupCode}", friend.token))

        click(free.get(), R.id.groupMembersView)
        val members = open(GroupMembersActivity::class.java)
        val rows = members.get().findViewById<RecyclerView>(R.id.recyclerView)
        // Lays the list out on each poll so its rows exist, until the friend's row shows.
        until { UserScreens.layout(rows); rows.childCount > 0 && "阿强" in Harness.texts(rows) }
        assertTrue(DateTimeUtil.dateStringWithTime(java.util.Date(friend.joinedGroupTime)) + " 入列" in Harness.texts(rows))
    }

    /** An expired user on a second device is asked to renew; the alert leads to the VIP screen. */
    @Test
    fun expiredUserOnASecondDeviceIsSentToJoinVip() {
        main = Harness.launchMain(termsAgreed = true).also { controllers += it }
        val account = "dev${System.nanoTime()}@test.example"
        // With device 1 already counted and active on the server, this login is the user's second
        // device and gets id 2.
        val user = Harness.server.addUser(account, "pw1234").apply { deviceCounter = 1; activeDevices.add(1) }
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().also { controllers += it }
        fill(login.get(), R.id.accountView to account, R.id.passwordView to "pw1234")
        click(login.get(), R.id.loginButton)
        until { DataUtil.fetchDeviceId() == 2 }
        main.pause().resume()
        confirmAlert("体验 VIP 已到期")
        open(JoinVipActivity::class.java)
        assertTrue(2 in user.activeDevices)
    }

    /** After recording a bill, a user whose trial ended long ago is invited to form a team. */
    @Test
    fun freeVipAlertAfterRecordingABill() {
        val user = login()
        user.registerTime -= 11 * 24 * 3600 * 1000L
        UserScreens.refreshMine(main)
        until { UserDal.requireLoginUser.isFreeVipAlertTarget() }
        UserScreens.addAsset("现金")
        UserScreens.recordPayBill(main, "12", "现金")
        main.pause().resume()
        confirmAlert("体验 VIP 已到期")
        open(FreeVipActivity::class.java)
        until { Harness.server.store().stats().any { it.kind() == "free" && it.userId() == user.id } }
    }
}
