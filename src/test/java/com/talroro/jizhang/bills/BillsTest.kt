/*
 * Robolectric UI tests for the bill screens, run on a tall screen with the user already logged in,
 * so each test drives real activities and checks what the screens show, the asset balances and the
 * operation logs the app uploads. Each test calls start() first and then adds assets, budgets or
 * bills directly through the data layer or as uploads from a second device. Helpers tap views by
 * their text, pick popup rows, menu items, dialog buttons and date picker cells, and run the
 * looper clock so delayed posts finish. Every activity opened is kept in controllers so tearDown
 * can close them all.
 */
package com.talroro.jizhang.bills

import android.app.Activity
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.shape.MaterialShapeDrawable
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talroro.jizhang.Harness
import com.talroro.jizhang.MainActivity
import com.talroro.jizhang.R
import com.talroro.jizhang.api.RetrofitBuilder
import com.talroro.jizhang.dal.AccountBookDal
import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.BudgetDal
import com.talroro.jizhang.dal.CategoryDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.entity.AccountBook
import com.talroro.jizhang.entity.Asset
import com.talroro.jizhang.entity.Bill
import com.talroro.jizhang.entity.OperationLog
import com.talroro.jizhang.enum_.EntityType
import com.talroro.jizhang.model.BillModel
import com.talroro.jizhang.model.OperationModel
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.ui.activity.AutoBillActivity
import com.talroro.jizhang.ui.activity.BillDetailActivity
import com.talroro.jizhang.ui.activity.CreateBillActivity
import com.talroro.jizhang.ui.activity.CreateRefundDetailActivity
import com.talroro.jizhang.ui.activity.MonthBillsActivity
import com.talroro.jizhang.ui.activity.RecognisedBillsActivity
import com.talroro.jizhang.ui.activity.RefundManageActivity
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.JsonUtil
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Calendar

/** A tall screen, so a month's rows fit on it below the header and budget card. */
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner::class)
class BillsTest {
    /**
     * Every controller launched in a test, in launch order; tearDown reverses it so the newest
     * activity is closed first.
     */
    private val controllers = mutableListOf<ActivityController<*>>()
    /**
     * Set by start(); the home list, refresh layout, bottom navigation and FAB are all looked up
     * from it.
     */
    private lateinit var main: MainActivity
    /**
     * Id of the user logged in by start(); assets, category lookups, fake uploads and serverOps
     * all use it, so start() must run before any of them.
     */
    private var userId = 0L

    @Before
    fun setUp() = Harness.reset()

    @After
    fun tearDown() = Harness.tearDown(*controllers.reversed().toTypedArray())

    /**
     * Launches the main screen with the terms already agreed before logging in a fresh user.
     */
    private fun start() {
        main = Harness.launchMain(termsAgreed = true).also { controllers += it }.get()
        userId = Harness.loginNewUser().id
    }

    /**
     * Records the started activity's controller for teardown, then idles so the work it posts on
     * creation has run before the test touches it.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T =
        Harness.nextActivity(from, type).also { controllers += it }.get().also { idle() }

    /** Runs the main looper, its clock included (the app's confirm buttons act 0.2 s after the tap). */
    private fun idle(ms: Long = 300) {
        // Both clocks are advanced; the 300 ms default is more than the 0.2 s confirm delay, so
        // one call covers it.
        Harness.idleFor(ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /** Waits for the app while its main-looper clock runs on (animations, delayed posts). */
    private fun waitFor(done: () -> Boolean) = Harness.clockUntil(done = done)

    /**
     * The asset is inserted on the background thread and the same object is returned, so its id
     * can be passed to bills and to balance().
     */
    private fun asset(name: String, amount: Double) =
        Asset(name = name, amount = amount, userId = userId).also { a -> Harness.onBackground { AssetDal.insert(a) } }

    /**
     * Reads the stored amount again on each call, so it reflects every change the screens made;
     * the !! fails the test if the asset was removed.
     */
    private fun balance(a: Asset) = Harness.onBackground { AssetDal.getById(a.id)!!.amount }

    /**
     * Type 1 holds pay categories and 2 holds income ones; first() throws if the user has no
     * category with that name.
     */
    private fun categoryId(name: String, type: Int = 1) =
        Harness.onBackground { CategoryDal.getCategoriesAll(userId, type) }.first { it.name == name }.id

    private fun homeList(): RecyclerView = main.findViewById(R.id.recyclerView)

    private fun shown(root: View) = Harness.texts(root)

    /** Clicks the nearest clickable ancestor of the first shown view whose text is [text]. */
    private fun click(root: View, text: String) {
        // Depth-first search in child order that skips any subtree that is not shown, so hidden
        // rows with the same text are never matched.
        fun find(v: View): View? {
            if (!v.isShown) return null
            if (v is TextView && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        // The failure message lists every shown text, which makes a wrong label easy to spot.
        var v: View? = find(root) ?: error("no \"$text\" in ${shown(root)}")
        // A text view is often not clickable itself, so the walk climbs to the row or layout that
        // holds the listener.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        // If no ancestor up to the root has a listener, v ends up null and the !! fails the test
        // here.
        v!!.performClick()
        idle()
    }

    /** Taps the keypad of the create-bill screen. */
    private fun type(act: CreateBillActivity, keys: String) = keys.forEach { c ->
        (act.bing.javaClass.getField(if (c == '.') "keyDot" else "key$c").get(act.bing) as View).performClick()
    }

    /** Picks the row named [text] in the popup list the app showed last. */
    private fun pick(text: String) = click(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, text)

    /** Picks [title] in the popup menu (a drop-down list window) the app showed last. */
    private fun menu(title: String) {
        // Returns the first ListView found depth-first, because the popup's content view wraps the
        // list in other layouts.
        fun list(v: View): ListView? = v as? ListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        val menu = list(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!
        // Items are MenuItem objects, and first() throws when no title matches.
        val position = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItem).title == title }
        // The row view passed is made by the adapter for that position, and the id is given as 0.
        menu.performItemClick(menu.adapter.getView(position, null, menu), position, 0)
        idle()
    }

    /**
     * Taps the positive button of the newest AlertDialog and idles so the delayed action behind it
     * runs.
     */
    private fun confirm() {
        (Harness.latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Used for the service charge and discount prompts: it fills the input field of the newest
     * MaterialDialog, then taps its positive button.
     */
    private fun materialInput(text: String) {
        val dialog = Harness.latestDialog() as MaterialDialog
        dialog.getInputField().setText(text)
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        idle()
    }

    /** Picks the first day of the shown month in the date picker the screen opened, and confirms. */
    private fun pickFirstDayOfMonth(act: CreateBillActivity) {
        // single() throws unless the screen holds exactly one date picker fragment.
        val dialog = act.supportFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().single().requireDialog()
        fun grids(v: View): List<GridView> = (v as? GridView)?.let { listOf(it) }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { grids(g.getChildAt(it)) } } ?: emptyList()
        // The month grid is the shown GridView whose adapter holds Long items; other grids in the
        // dialog hold no Long items.
        val grid = grids(dialog.window!!.decorView).first { g -> g.isShown && (0 until g.adapter.count).any { g.adapter.getItem(it) is Long } }
        // The cells before the first Long item hold other values, so the first Long position is
        // the month's first day.
        val first = (0 until grid.adapter.count).first { grid.adapter.getItem(it) is Long }
        // The child index is the adapter position minus the first visible position; for example
        // position 3 with nothing scrolled is child 3.
        grid.performItemClick(grid.getChildAt(first - grid.firstVisiblePosition), first, grid.adapter.getItemId(first))
        dialog.findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        idle()
    }

    /** The operations (entity type, 1 insert / 2 delete / 3 update) the app has uploaded for the user. */
    private fun serverOps(): List<Pair<EntityType, Int>> = Harness.server.store().logsOf(userId).map {
        // Each stored log carries the model as JSON text under modelJson, which is parsed back to
        // read its entity and operation type.
        JsonUtil.transformToOperationModel(it.json().get("modelJson").asText()).let { m -> m.entityType to m.operationType }
    }

    /**
     * containsAll ignores counts, so a test that needs an exact number of uploads counts serverOps
     * itself after this returns.
     */
    private fun awaitOps(vararg ops: Pair<EntityType, Int>) = waitFor { serverOps().containsAll(ops.toList()) }

    /** Bills a second device of the same user recorded and uploaded. */
    private fun fromOtherDevice(vararg bills: Bill) {
        // Each bill becomes an insert model wrapped in a log from device 2, with the bill's
        // createTime as logId.
        val logs = bills.map {
            val model = OperationModel(EntityType.Bill, JsonUtil.transformToJsonString(it), OperationModel.typeInsert)
            OperationLog(userId = userId, deviceId = 2, modelJson = JsonUtil.transformToJsonString(model), logId = it.createTime)
        }
        // The whole list is sent as one JSON array body.
        val body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.transformToJsonString(logs))
        // The upload runs synchronously on the background thread with the logged-in user's token;
        // the app only sees these bills after it syncs, as on a pull to refresh.
        Harness.onBackground { RetrofitBuilder.reqUtil.uploadOperationLogs(UserDal.requireLoginUserToken, body).execute() }
    }

    /**
     * The defaults give a bill made now with record type 3 in the current book, filed under the
     * pay category 餐饮.
     */
    private fun bill(amount: Double, remark: String, assetId: String, time: Long = DateTimeUtil.getCurrentTimeMillis(), recordType: Int = 3) =
        Bill(amount = amount, remark = remark, assetId = assetId, createTime = time, recordType = recordType,
            categoryId = categoryId("餐饮"), bookId = DataUtil.requireCurrentBookId(), billUserId = userId)

    /**
     * Calendar.MONTH counts from 0, so January gives 0 and this returns 1, matching labels such as
     * 1月支出.
     */
    private fun month(time: Long) = Calendar.getInstance().apply { timeInMillis = time }.get(Calendar.MONTH) + 1

    @Test
    fun homeTabShowsMonthWithHeaderAndBudgetMovesMonthsAndSyncsOnPull() {
        // The budget is 500 and the device-2 bills are 30 now and 12 in the previous month.
        start()
        val cash = asset("现金", 1000.0)
        Harness.onBackground { BudgetDal.updateBudget(500.0) }
        // Previous month start plus one day (86 400 000 ms) keeps the bill inside that month.
        val lastMonth = DateTimeUtil.getPreviousMonthStart() + 86_400_000
        fromOtherDevice(bill(30.0, "午饭", cash.id), bill(12.0, "早饭", cash.id, lastMonth))

        // The pull to refresh makes the app download the other device's bills.
        main.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        waitFor { "午饭" in shown(homeList()) }
        val now = month(DateTimeUtil.getCurrentTimeMillis())
        val texts = shown(homeList())
        // The remaining budget is 500 − 30 = 470, and the row shows the bill as -30.00.
        assertTrue(texts.containsAll(listOf("${now}月支出", "30.00", "${now}月预算", "剩余：470.00", "-30.00")))
        assertFalse("早饭" in texts)
        // Both synced bills charge cash, even though only one is in this month: 1000 − 30 − 12 =
        // 958.
        assertEquals(958.0, balance(cash), 0.001)

        // The arrows move the home list one month back and then forward again.
        homeList().findViewById<View>(R.id.goLeftView).performClick()
        waitFor { "早饭" in shown(homeList()) }
        assertTrue(shown(homeList()).containsAll(listOf("${month(lastMonth)}月支出", "12.00", "-12.00")))
        assertFalse("午饭" in shown(homeList()))
        homeList().findViewById<View>(R.id.goRightView).performClick()
        waitFor { "午饭" in shown(homeList()) }
    }

    @Test
    fun createPayBillFromHomeFab() {
        start()
        val cash = asset("现金", 1000.0)
        val trip = AccountBook(name = "旅行", userId = userId).also { b -> Harness.onBackground { AccountBookDal.insert(b) } }
        // Set before the screen opens; the reimbursement toggle is tapped later and the saved bill
        // is checked for the flag.
        DataUtil.saveReimInCreateBillFlag(true)
        main.findViewById<View>(R.id.createBillFab).performClick()
        val act = next(main, CreateBillActivity::class.java)
        // Page 0 is the pay tab when the screen is opened from the FAB.
        assertEquals(0, act.bing.pager.currentItem)
        // The tab strip is clear, so its white titles stand on the bar's colour.
        assertEquals(Color.TRANSPARENT, (act.bing.tabLayout.background as MaterialShapeDrawable).fillColor!!.defaultColor)

        // No amount yet: saving is refused with the app's message.
        act.bing.keyAgain.performClick()
        idle()
        assertEquals("请输入有效金额", ShadowToast.getTextOfLatestToast())
        // An image is a paid feature: the unpaid user gets the VIP alert.
        act.bing.imageView.performClick()
        idle()
        // confirm() answers the first dialog, and only then is the VIP alert the newest dialog.
        confirm()
        // The first shown text of the alert's window is its title.
        assertEquals("体验 VIP 已到期", shown((Harness.latestDialog() as AlertDialog).window!!.decorView).first())
        Harness.latestDialog()!!.dismiss()

        // The amount is typed key by key as 25.5.
        type(act, "25.5")
        click(act.bing.root, "交通")
        act.bing.assetView.performClick()
        idle()
        pick("现金")
        act.bing.remarkView.setText("地铁")
        act.bing.reimView.performClick()
        act.bing.dateView.performClick()
        idle()
        pickFirstDayOfMonth(act)
        act.bing.timeView.performClick()
        (Harness.latestDialog() as TimePickerDialog).apply { updateTime(8, 5) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        act.bing.keyAgain.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "记账成功" }
        assertFalse(act.isFinishing)

        // The asset picked for the first bill stays selected, so this 4.00 bill also charges cash.
        type(act, "4")
        act.bing.remarkView.setText("纪念品")
        act.bing.accountBookView.performClick()
        idle()
        pick("旅行")
        // keyDone saves and closes the screen.
        act.bing.keyDone.performClick()
        waitFor { act.isFinishing }

        waitFor { "地铁" in shown(homeList()) }
        assertTrue(shown(homeList()).containsAll(listOf("-25.50", "待报销", "现金")))
        // This bill went to the other book, so the home list, which shows the current book, leaves
        // it out.
        assertFalse("纪念品" in shown(homeList()))
        // 1000 − 25.5 − 4 = 970.5, so both bills were charged to cash.
        assertEquals(970.5, balance(cash), 0.001)
        var found: List<BaseModel> = emptyList()
        // The search reports its result through the callback, so the test waits until found is
        // filled.
        BillDal.searchByRemark("%地铁%") { found = it }
        waitFor { found.isNotEmpty() }
        val saved = (found.first { it is BillModel } as BillModel).originalBill
        assertEquals(categoryId("交通"), saved.categoryId)
        assertTrue(saved.shouldReimbursement)
        // Day 1 comes from the date picker and 08:05 from the time dialog.
        assertEquals(listOf(1, 8, 5), Calendar.getInstance().apply { timeInMillis = saved.createTime }
            .let { listOf(it.get(Calendar.DAY_OF_MONTH), it.get(Calendar.HOUR_OF_DAY), it.get(Calendar.MINUTE)) })
        assertTrue("${month(saved.createTime)}月1日" in shown(homeList()))
        // Search keeps to the current book, so the other book's bill is read from all of the user's.
        fun souvenir() = Harness.onBackground { BillDal.billDao.getBillsByUser(userId) }.firstOrNull { it.remark == "纪念品" }
        waitFor { souvenir() != null }
        assertEquals(trip.id, souvenir()!!.bookId)
        awaitOps(EntityType.Bill to 1)
        // Exactly one insert log per saved bill, so two in all.
        assertEquals(2, serverOps().count { it == EntityType.Bill to 1 })
    }

    @Test
    fun shortcutsAndNotificationExtraOpenCreateBillOnTheirTab() {
        start()
        val cash = asset("现金", 1000.0)
        // Every dynamic shortcut's intent, plus a plain main intent with the openCreateBill extra,
        // whose action is null.
        val intents = ShortcutManagerCompat.getDynamicShortcuts(Harness.app).map { it.intent } + Intent(Harness.app, MainActivity::class.java).putExtra("openCreateBill", true)
        val tabs = intents.map { intent ->
            val m = Harness.launchMain(intent, termsAgreed = true).also { controllers += it }.get()
            // Main starts the create screen by itself, so the test waits for that start before
            // taking it.
            waitFor { shadowOf(m).peekNextStartedActivity() != null }
            val act = next(m, CreateBillActivity::class.java)
            // Only the income tab saves a bill, so exactly one 200 income reaches cash.
            if (act.bing.pager.currentItem == 1) {
                // Income on its own tab: the first income category is chosen, the asset picked.
                type(act, "200")
                act.bing.assetView.performClick()
                idle()
                pick("现金")
                act.bing.keyDone.performClick()
                waitFor { act.isFinishing }
            }
            intent.action to act.bing.pager.currentItem
        }
        // Each shortcut opens its own tab, and the extra opens the pay tab 0.
        assertEquals(mapOf("shortcutTypePay" to 0, "shortcutTypeIncome" to 1, "shortcutTypeTransfer" to 2, null to 0), tabs.toMap())
        // 1000 + 200 from the single income bill.
        assertEquals(1200.0, balance(cash), 0.001)
    }

    @Test
    fun transferWithServiceChargeThenEditAndDeleteFromHomeRow() {
        start()
        val cash = asset("现金", 1000.0)
        val card = asset("银行卡", 500.0)
        main.findViewById<View>(R.id.createBillFab).performClick()
        val act = next(main, CreateBillActivity::class.java)
        // Tab 2 holds the transfer form.
        act.bing.tabLayout.getTabAt(2)!!.view.performClick()
        idle()
        val transfer = act.createTransferBillFragment.bing
        transfer.fromAssetLayout.performClick()
        idle()
        pick("现金")
        transfer.toAssetLayout.performClick()
        idle()
        pick("银行卡")
        type(act, "100")
        act.bing.serviceChargeView.performClick()
        materialInput("2")
        act.bing.discountView.performClick()
        materialInput("1")
        // With a service charge of 2 and a discount of 1, the card receives 100 − 2 + 1 = 99.
        assertEquals(listOf("-100", "+99"), listOf(transfer.fromAssetTransferAmountView.text, transfer.toAssetTransferAmountView.text).map { it.toString() })
        act.bing.remarkView.setText("存钱")
        act.bing.keyDone.performClick()
        waitFor { act.isFinishing && "存钱" in shown(homeList()) }
        assertTrue(shown(homeList()).containsAll(listOf("99.00", "2.00")))
        // Cash loses the full 100 and the card gains 99.
        assertEquals(900.0 to 599.0, balance(cash) to balance(card))

        click(homeList(), "存钱")
        // Tapping a home row opens a popup menu, and menu() picks the item from it.
        menu("编辑账单")
        val edit = next(main, CreateBillActivity::class.java)
        assertEquals("100", edit.bing.amountView.text.toString())
        // A long press on delete clears the amount before the new one is typed.
        edit.bing.keyDelete.performLongClick()
        idle()
        type(edit, "50")
        edit.bing.keyDone.performClick()
        // 50 − 2 + 1 = 49 now reaches the card, so cash is at 950 and the card at 549.
        waitFor { edit.isFinishing && "49.00" in shown(homeList()) }
        assertEquals(950.0 to 549.0, balance(cash) to balance(card))

        click(homeList(), "存钱")
        menu("删除账单")
        confirm()
        waitFor { "存钱" !in shown(homeList()) }
        // Deleting the transfer restores both starting balances.
        assertEquals(1000.0 to 500.0, balance(cash) to balance(card))
        // One insert, one update and one delete of a bill must all have been uploaded.
        awaitOps(EntityType.Bill to 1, EntityType.Bill to 3, EntityType.Bill to 2)
    }

    @Test
    fun billDetailRefundsReimbursesRevokesEditsAndDeletes() {
        start()
        val cash = asset("现金", 1000.0)
        // The receipt image URL points at the test server, so the detail screen can load it.
        fromOtherDevice(bill(50.0, "打车", cash.id).apply { shouldReimbursement = true; imageUrl = Harness.server.baseUrl() + "/receipt.png" })
        main.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        waitFor { "打车" in shown(homeList()) }
        click(homeList(), "打车")
        menu("账单详情")
        val detail = next(main, BillDetailActivity::class.java)
        assertTrue(shown(detail.window.decorView).containsAll(listOf("-50.00", "打车", "现金", "待报销")))
        detail.findViewById<View>(R.id.imageView).performClick()
        idle()
        // Tapping the image opens a viewer dialog; it is closed so later dialogs are the newest.
        Harness.latestDialog()!!.let { viewer -> assertTrue(viewer.isShowing); viewer.dismiss() }
        // Finds the detail screen's options item by its title and runs it directly.
        fun action(title: String) {
            val options = shadowOf(detail).optionsMenu
            detail.onOptionsItemSelected((0 until options.size()).map { options.getItem(it) }.first { it.title == title })
            idle()
        }
        // A null amount keeps whatever amount the refund screen already filled in.
        fun refundScreen(amount: String?) = next(detail, CreateRefundDetailActivity::class.java).run {
            amount?.let { findViewById<TextView>(R.id.amountView).text = it }
            findViewById<View>(R.id.finishButton).performClick()
            waitFor { isFinishing }
        }

        action("退款")
        refundScreen("10")
        waitFor { "退10" in shown(detail.window.decorView) }
        // 1000 − 50 + 10 refunded = 960.
        assertEquals(960.0, balance(cash), 0.001)
        detail.findViewById<View>(R.id.refundAmountView).performClick()
        // The refund list must show the 10.00 refund.
        next(detail, RefundManageActivity::class.java).also { waitFor { shown(it.window.decorView).any { t -> t.endsWith("10.00") } } }

        action("报销")
        refundScreen(null)
        // The amount left untouched gives 报40, the 50 bill minus the 10 refunded, and cash is back
        // to 1000.
        waitFor { "报40" in shown(detail.window.decorView) }
        assertEquals(1000.0, balance(cash), 0.001)
        action("撤销报销")
        confirm()
        waitFor { "待报销" in shown(detail.window.decorView) }
        // Revoking the reimbursement takes the 40 back out of cash: 960.
        assertEquals(960.0, balance(cash), 0.001)

        // Edited to 30 paid from another account: the old account gets its 40 back.
        val card = asset("银行卡", 500.0)
        action("编辑账单")
        val edit = next(detail, CreateBillActivity::class.java)
        edit.bing.keyDelete.performLongClick()
        idle()
        type(edit, "30")
        edit.bing.assetView.performClick()
        idle()
        pick("银行卡")
        edit.bing.keyDone.performClick()
        waitFor { edit.isFinishing && "-30.00" in shown(detail.window.decorView) }
        // Cash gets 40 back, 960 + 40 = 1000, and the card pays 30, 500 − 30 = 470.
        assertEquals(1000.0 to 470.0, balance(cash) to balance(card))

        action("删除账单")
        confirm()
        waitFor { detail.isFinishing && "打车" !in shown(homeList()) }
        // Deleting the bill leaves both assets at their starting amounts.
        assertEquals(1000.0 to 500.0, balance(cash) to balance(card))
        awaitOps(EntityType.Bill to 3, EntityType.Bill to 2)
    }

    @Test
    fun monthListsOpenFromHomeHeaderAndCalendarAndSwitchType() {
        start()
        val cash = asset("现金", 1000.0)
        // Pay bills on the month's first and last days, entered oldest first.
        val (year, thisMonth) = DateTimeUtil.getCurrentYear() to DateTimeUtil.getCurrentMonth()
        // Two pay bills, one hour into the month's first day and one hour before its end, plus a
        // 200 income bill filed under 工资.
        fromOtherDevice(bill(30.0, "午饭", cash.id, DateTimeUtil.getMonthStart(year, thisMonth) + 3600_000),
            bill(12.0, "夜宵", cash.id, DateTimeUtil.getMonthEnd(year, thisMonth) - 3600_000),
            bill(200.0, "奖金", cash.id).apply { billType = 2; categoryId = categoryId("工资", 2) })
        main.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        waitFor { "奖金" in shown(homeList()) }
        // Labels use a two-digit year, so year 2025 in month 3 gives 25年3月.
        val now = DateTimeUtil.getCurrentTimeMillis().let { "${Calendar.getInstance().get(Calendar.YEAR) % 100}年${month(it)}月" }

        homeList().findViewById<View>(R.id.primaryLayout).performClick()
        val pay = next(main, MonthBillsActivity::class.java)
        waitFor { "午饭" in shown(pay.bing.root) }
        // The pay total is 30 + 12 = 42.
        assertTrue(shown(pay.bing.root).containsAll(listOf("${now}支出账单", "支出总额", "42.00")))
        // 夜宵 comes before 午饭, so the list puts the newest bill first.
        assertTrue(shown(pay.bing.root).indexOf("夜宵") in 0 until shown(pay.bing.root).indexOf("午饭"))
        assertFalse("奖金" in shown(pay.bing.root))
        // The toolbar item switches the same screen to income bills.
        pay.onOptionsItemSelected(shadowOf(pay).optionsMenu.findItem(R.id.tool_type_income))
        waitFor { "奖金" in shown(pay.bing.root) }
        assertTrue(shown(pay.bing.root).containsAll(listOf("${now}收入账单", "收入总额", "200.00")))

        // The left header block opens the list straight on income bills.
        homeList().findViewById<View>(R.id.leftLayout).performClick()
        val income = next(main, MonthBillsActivity::class.java)
        waitFor { "奖金" in shown(income.bing.root) && "午饭" !in shown(income.bing.root) }

        // The calendar tab's pay block also opens the month's pay list.
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.navigation_cal
        idle()
        main.calendarFragment.requireView().findViewById<View>(R.id.payLayout).performClick()
        val fromCalendar = next(main, MonthBillsActivity::class.java)
        waitFor { "午饭" in shown(fromCalendar.bing.root) && "${now}支出账单" in shown(fromCalendar.bing.root) }
    }

    @Test
    fun recognisedBillsListShowsAutoRecordedBillsFromAutoBillScreen() {
        start()
        val cash = asset("现金", 1000.0)
        // Both bills are written straight into the local database without a sync; only the first
        // is marked as auto-recorded.
        Harness.onBackground { BillDal.insert(listOf(bill(18.0, "外卖", cash.id, recordType = Bill.recordTypeAuto), bill(9.0, "手记", cash.id))) }
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.navigation_mine
        idle()
        main.findViewById<View>(R.id.autoBillView).performClick()
        // This wait is longer than idle's 300 ms default before the auto-bill screen is taken.
        idle(600)
        val auto = next(main, AutoBillActivity::class.java)
        auto.findViewById<View>(R.id.billsView).performClick()
        val list = next(auto, RecognisedBillsActivity::class.java)
        waitFor { "外卖" in shown(list.window.decorView) }
        assertTrue(shown(list.window.decorView).containsAll(listOf("已识别的账单", "-18.00")))
        // The bill with the default record type 3 is not in the recognised list.
        assertFalse("手记" in shown(list.window.decorView))
    }
}
