/*
 * Tests the invite, reward and level screens for a lifetime VIP under Robolectric. lifetimeUser
 * logs in a new user, sets vipType 3 on the server's record and pulls to refresh Mine until the
 * invite entry shows. invitedFriend adds a second server user who places a VIP order with an
 * invite code from outside the app. The tests then open screens from the Mine header and wait with
 * until for server data to reach them, checking amounts, list rows, paging, orders and level
 * counts. Every opened controller is recorded and closed newest first after each test.
 */
package com.talroro.jizhang.users

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talroro.jizhang.Harness
import com.talroro.jizhang.MainActivity
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.ui.activity.InviteActivity
import com.talroro.jizhang.ui.activity.InvitedUsersActivity
import com.talroro.jizhang.ui.activity.MyLevelActivity
import com.talroro.jizhang.ui.activity.RewardActivity
import com.talroro.jizhang.ui.activity.WithdrawRecordsActivity
import com.talroro.jizhang.ui.view.InputView
import com.talroro.jizhang.users.UserScreens.click
import com.talroro.jizhang.users.UserScreens.confirmAlert
import com.talroro.jizhang.users.UserScreens.until
import com.talroro.jizhang.users.UserScreens.waitToast
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.DataUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import stubserver.Store

/** Entries for lifetime VIPs; a user is made one by test code changing the server's record only. */
@RunWith(RobolectricTestRunner::class)
class InviteJobsTest {
    /**
     * Controllers are recorded here for tearDown, which closes them in reverse order.
     */
    private val controllers = mutableListOf<ActivityController<*>>()
    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun setUp() = Harness.reset()

    @After
    fun tearDown() = Harness.tearDown(*controllers.reversed().toTypedArray())

    private fun <T : Activity> open(type: Class<T>) = UserScreens.next(type).also { controllers += it }

    private fun input(activity: Activity, id: Int) = activity.findViewById<InputView>(id).getInput()

    /**
     * Lays the RecyclerView out first so its rows exist, then collects the texts inside it.
     */
    private fun rows(activity: Activity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        UserScreens.layout(list)
        return Harness.texts(list)
    }

    /** Logs in; the server's record turns lifetime and Mine's pull-to-refresh brings it to the app. */
    private fun lifetimeUser(): Store.StubUser {
        main = Harness.launchMain(termsAgreed = true).also { controllers += it }
        val user = Harness.server.store().findUserById(Harness.loginNewUser("secret1").id)!!
        // Only the server record changes, so the app learns the new vipType solely through the
        // refresh below.
        user.vipType = 3
        UserScreens.refreshMine(main)
        // The invite entry in the header is used as the sign that the app now holds the lifetime
        // record.
        until { UserScreens.mineHeader(main).bing.inviteView.visibility == View.VISIBLE }
        return user
    }

    /** A friend orders VIP with [code] from their own app and is then made paid. */
    private fun invitedFriend(code: String, name: String): Store.StubUser {
        // nanoTime keeps each friend's account unique; the name set here is what the invited list
        // later shows.
        val friend = Harness.server.addUser("f${System.nanoTime()}@test.example", "pw1234").apply { this.name = name }
        // Posted with the friend's token, as their own app would send it, carrying total 78.4 and
        // the invite code; the server must answer 200.
        assertEquals(200, UserScreens.otherAppPosts("order/alipay_create_vip_order?vipType=3&total=78.4&inviteCode=$code", friend.token))
        // The friend is then marked paid on the server record only.
        friend.vipType = 3
        return friend
    }

    @Test
    fun inviteScreenPayeeRefusedWithdrawAndLists() {
        val user = lifetimeUser()
        UserScreens.mineHeader(main).bing.inviteView.performClick()
        val invite = open(InviteActivity::class.java)
        // The code arrives asynchronously, so the wait comes before comparing it with the server's
        // record.
        until { input(invite.get(), R.id.myCodeView).isNotEmpty() }
        assertEquals(user.inviteCode, input(invite.get(), R.id.myCodeView))
        // With no invites yet the balance reads 0.00元, and tapping it gives a toast instead of a
        // withdrawal.
        assertEquals("0.00元", input(invite.get(), R.id.moneyAmountView))
        click(invite.get(), R.id.moneyAmountView)
        waitToast("无可提现金额，请确认。")

        invitedFriend(user.inviteCode, "小红")
        // Pausing and resuming makes the screen load again, and one paid friend then shows as
        // 10.00元.
        invite.pause().resume()
        until { input(invite.get(), R.id.moneyAmountView) == "10.00元" }
        click(invite.get(), R.id.payeeIdentityView)
        UserScreens.inputDialog("pay@test.example")
        click(invite.get(), R.id.payeeNameView)
        UserScreens.inputDialog("张三")
        // The payee identity and name go through input dialogs. The wait covers both screen and
        // server, and the login token must stay the same.
        until { input(invite.get(), R.id.payeeNameView) == "张三" && user.payeeName == "张三" }
        assertEquals("pay@test.example", user.payeeIdentity)
        assertEquals(user.token, UserDal.requireLoginUserToken)

        // With money available, the tap asks for the password, and the withdrawal is then refused
        // with a toast.
        click(invite.get(), R.id.moneyAmountView)
        UserScreens.inputDialog("secret1")
        waitToast("提现服务暂不可用。")

        // The invited list shows the friend's name and a +10.00元 row; the withdraw records list
        // shows only its empty-state text.
        click(invite.get(), R.id.invitedListView)
        val invited = open(InvitedUsersActivity::class.java)
        until { "小红" in rows(invited.get()) }
        assertTrue("+10.00元" in rows(invited.get()))
        click(invite.get(), R.id.moneyHistoryView)
        val records = open(WithdrawRecordsActivity::class.java)
        until { "你还没有提现记录" in rows(records.get()) }
    }

    /** A list of more than one page asks for the next page, and stops once the server says it was the last. */
    @Test
    fun withdrawRecordsPageUntilTheLastPage() {
        val user = lifetimeUser()
        val now = System.currentTimeMillis()
        // Makes 101 records for this user, one more than the first page of 100. The fourth field
        // falls by 10 per record from 5000, and each record is a minute older than the last.
        repeat(101) { Harness.server.store().withdraws().add(Store.Withdraw(user.id, 100, "张三", 5000 - it * 10, now - it * 60_000L)) }
        UserScreens.mineHeader(main).bing.inviteView.performClick()
        click(open(InviteActivity::class.java).get(), R.id.moneyHistoryView)
        val records = open(WithdrawRecordsActivity::class.java)
        val refresh = records.get().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // The first page holds 100 rows with no end footer. autoLoadMore asks for the next page,
        // which brings the 101st row and the no-more-data footer.
        until { records.get().adapter.itemCount == 100 }
        assertTrue("没有更多数据了" !in Harness.texts(refresh))
        refresh.autoLoadMore()
        until { records.get().adapter.itemCount == 101 && "没有更多数据了" in Harness.texts(refresh) }
        assertTrue("余：49.00元" in rows(records.get()))
    }

    @Test
    fun rewardPricesAndAnUnpaidOrder() {
        lifetimeUser()
        UserScreens.mineHeader(main).bing.rewardView.performClick()
        val reward = open(RewardActivity::class.java)
        // Waits for the third price to show 18, then checks that the all-digit texts of the first
        // two prices are 3 and 6.
        until { "18" in Harness.texts(reward.get().findViewById(R.id.price3View)) }
        assertEquals(listOf("3", "6"), listOf(R.id.price1View, R.id.price2View).flatMap { Harness.texts(reward.get().findViewById(it)).filter { t -> t.all(Char::isDigit) } })
        click(reward.get(), R.id.price3View)
        click(reward.get(), R.id.wechatPayButton)
        // Buying the third price with WeChat pay leaves exactly one server order for the user,
        // checked by channel, kind, total and status.
        click(reward.get(), R.id.buyButton)
        until { Harness.server.store().orders().any { it.userId == UserDal.requireLoginUserId } }
        val order = Harness.server.store().orders().single { it.userId == UserDal.requireLoginUserId }
        assertEquals(listOf("wx", "reward", "1800", "1"), listOf(order.channel, order.kind, order.total, order.status.toString()))
    }

    /** On the next start, Home tells a lifetime VIP about the invite reward once. */
    @Test
    fun homeInviteAlertOnTheNextStart() {
        lifetimeUser()
        // Destroying the first MainActivity and launching another acts as the next start. The
        // alert is confirmed, InviteActivity opens and the shown flag is saved.
        main.pause().stop().destroy()
        main = Harness.launchMain(termsAgreed = true).also { controllers += it }
        confirmAlert("每邀请一位，奖10元现金")
        open(InviteActivity::class.java)
        assertTrue(DataUtil.fetchInviteAlertShowed())
    }

    @Test
    fun myLevelCountsInvites() {
        val user = lifetimeUser()
        // The code is set on the server record so the friend can order with a known value.
        user.inviteCode = "LVL234"
        invitedFriend("LVL234", "小刚")
        ActivityUtil.startMyLevelActivity(main.get())
        val level = open(MyLevelActivity::class.java)
        // One invite and no sign-ins give LV.1, and the tip says 9 more points are needed for
        // LV.2.
        until { input(level.get(), R.id.myLevelView) == "LV.1" }
        assertEquals("1次", input(level.get(), R.id.inviteCountView))
        assertEquals("0次", input(level.get(), R.id.signCountView))
        assertTrue(Harness.texts(level.get().findViewById(R.id.tipView)).single().contains("升级至 LV.2 还需要 9 经验值"))
    }
}
