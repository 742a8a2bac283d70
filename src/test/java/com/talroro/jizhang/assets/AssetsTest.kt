/*
 * Robolectric tests of the assets tab and the screens it opens: the list with its totals, hiding
 * amounts, drag reordering and the operation logs it uploads, creating and editing a credit card,
 * an asset's detail with its bills, balance history and statistics, and the rules on names and on
 * deletion. Each test starts a logged-in main activity, seeds rows through the Dal objects and
 * opens the assets tab. It then drives the UI with clicks and menu items and checks the shown
 * texts, the database rows and the logs held by Harness.server. Every controller a test opens goes
 * into controllers so that the @After teardown closes them all.
 */
package com.talroro.jizhang.assets

import com.talroro.jizhang.Harness
import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.dal.LendDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.entity.Asset
import com.talroro.jizhang.entity.Lend
import com.talroro.jizhang.entity.OperationLog
import com.talroro.jizhang.enum_.EntityType
import com.talroro.jizhang.model.AssetDefaultModel
import com.talroro.jizhang.model.OperationModel
import com.talroro.jizhang.ui.fragment.AssetsFragment
import com.talroro.jizhang.ui.activity.AssetDetailsActivity
import com.talroro.jizhang.ui.activity.CreateBillActivity
import com.talroro.jizhang.ui.activity.StatisticActivity
import com.talroro.jizhang.model.AssetDetailHeaderModel
import com.talroro.jizhang.model.CreateBillButtonsModel
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.CategoryDal
import com.talroro.jizhang.entity.Bill
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.ui.activity.AssetDetailActivity
import com.talroro.jizhang.ui.activity.CreateAssetActivity
import com.talroro.jizhang.model.AssetCreditModel
import com.talroro.jizhang.model.BillModel
import com.talroro.jizhang.custom.RecyclerPopupWindow
import com.talroro.jizhang.ui.view.StatisticCategoryView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import org.robolectric.Shadows.shadowOf
import com.talroro.jizhang.util.JsonUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class AssetsTest {
    /**
     * Every activity controller the tests open. tearDown spreads this list into Harness.tearDown,
     * so nothing is left running after a test.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() = Harness.reset()

    @After
    fun tearDown() = Harness.tearDown(*controllers.toTypedArray())

    /**
     * Builds an unsaved asset, a fund asset by default, with the asset_4001 icon and the logged-in
     * user's id. It reads requireLoginUserId, so it is only called after a user is logged in.
     * Lower weights list first: 工资卡 at 0 comes before 零钱 at 1.
     */
    private fun asset(name: String, amount: Double, type: Int = Asset.typeFund, weight: Int = 0) =
        Asset(name = name, amount = amount, type = type, positionWeight = weight, icon = "asset_4001", userId = UserDal.requireLoginUserId)

    /** How many icon views under [root] show a picture. */
    private fun iconsShown(root: View): Int = when {
        // Sums over every child of a group, so a group never counts itself even if it has the icon
        // id.
        root is ViewGroup -> (0 until root.childCount).sumOf { iconsShown(root.getChildAt(it)) }
        // A leaf with the icon id is cast to ImageView and counts only if it holds a drawable, so
        // an empty icon slot adds 0.
        root.id == R.id.iconView && (root as ImageView).drawable != null -> 1
        else -> 0
    }

    /** A second device of the same user uploads the insert of [asset], as its own Dal would log it. */
    private fun otherDeviceAdds(asset: Asset) {
        // The asset's JSON is wrapped in an operation model, and that model's JSON becomes the
        // log's modelJson. uploadedAssets unwraps the same nesting.
        val model = OperationModel(EntityType.Asset, JsonUtil.transformToJsonString(asset), 1)
        // Device id 2 differs from the 1 this device gets at first login, so the log reads as
        // coming from another device of the same user.
        val log = OperationLog(logId = 1, userId = asset.userId, deviceId = 2, modelJson = JsonUtil.transformToJsonString(model))
        val conn = URL(Harness.server.baseUrl() + "/api/1/1/operation_logs").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        // The logged-in user's token goes in the header, so the post is accepted as that user's.
        conn.setRequestProperty("gs_jz_login_token", UserDal.requireLoginUser.token)
        conn.outputStream.use { it.write(JsonUtil.transformToJsonString(listOf(log)).toByteArray()) }
        // Reading responseCode sends the request. Any status other than 200 fails the test here
        // rather than later, at the refresh.
        assertEquals(200, conn.responseCode)
    }

    /**
     * Reads every log the server holds for the user, decodes each modelJson to an operation model,
     * keeps the asset entries and decodes their entity JSON to Asset. One asset may appear in
     * several logs, which is why callers test with any.
     */
    private fun uploadedAssets(): List<Asset> = Harness.server.store().logsOf(UserDal.requireLoginUserId)
        .map { JsonUtil.transformToOperationModel(it.json().path("modelJson").asText()) }
        .filter { it.entityType == EntityType.Asset }.map { JsonUtil.transformToAsset(it.entityJson) }

    @Test
    fun assetsTabShowsTotalsHidesAmountsKeepsDraggedOrderAndPullsOtherDevices() {
        val main = Ui.start().also { controllers += it }
        Ui.db {
            // Two fund assets with weights 0 and 1, a credit asset with a negative amount, and a
            // type 1 lend of 20 whose amount must show beside the borrow and lend totals.
            AssetDal.insert(listOf(asset("工资卡", 100.0), asset("零钱", 50.0, weight = 1), asset("白条", -30.0, Asset.typeCredit)))
            LendDal.insert(Lend(type = 1, amount = 20.0, userId = UserDal.requireLoginUserId, lendUserName = "小王"))
        }
        val rv = Ui.recycler(Ui.tab(main.get(), R.id.navigation_assets, AssetsFragment::class.java).requireView())
        // The tab fills in asynchronously, so the checks wait until the first asset's name has
        // been drawn.
        Harness.idleUntil { Harness.texts(rv).contains("工资卡") }
        val shown = Harness.texts(rv)
        assertTrue(shown.containsAll(listOf("总借入", "总借出", "20.00", "工资卡", "100.00", "零钱", "50.00", "白条")))

        // The eye item hides every amount, and shows them again.
        Ui.menu(main.get(), R.id.tool_amount_state)
        // While amounts are hidden, 100.00 is gone from the list. The second toggle brings it
        // back.
        assertFalse(Harness.texts(rv).contains("100.00"))
        Ui.menu(main.get(), R.id.tool_amount_state)
        assertTrue(Harness.texts(rv).contains("100.00"))

        // Dragging 零钱 above 工资卡 writes the new order to the database and the uploaded logs.
        val first = Ui.rows(rv).indexOfFirst { it is AssetDefaultModel && it.name == "工资卡" }
        Ui.drag(rv, first + 1, first)
        // The swap counts as done once an uploaded log carries 零钱 at weight 0. After that, the
        // database must sort 零钱 ahead of 工资卡.
        Harness.idleUntil { uploadedAssets().any { it.name == "零钱" && it.positionWeight == 0 } }
        assertEquals(listOf("零钱", "工资卡"), Ui.db { AssetDal.getAssetsByType(Asset.typeFund) }.sortedBy { it.positionWeight }.map { it.name })

        // Pull to refresh brings in what another device recorded; the list, read again, keeps the dragged order.
        otherDeviceAdds(asset("公积金", 300.0, weight = 2))
        (rv.parent as SmartRefreshLayout).autoRefresh()
        // The asset posted as device 2 only arrives through the refresh, so this waits until its
        // name is drawn.
        Ui.until { Harness.texts(rv).contains("公积金") }
        // Only the three fund names are kept, in shown order. 零钱 and 工资卡 keep the dragged order,
        // and 公积金 at weight 2 comes last.
        val names = Harness.texts(rv).filter { it in listOf("零钱", "工资卡", "公积金") }
        assertEquals(listOf("零钱", "工资卡", "公积金"), names)
        // The fund total is 50 + 100 + 300 = 450.00, so the pulled asset is counted in it.
        assertTrue(Harness.texts(rv).containsAll(listOf("资金账户", "450.00")))
    }

    @Test
    fun addCreditCardThroughBankSheetsThenEditAndDeleteItFromItsDetail() {
        val main = Ui.start().also { controllers += it }
        val rv = Ui.recycler(Ui.tab(main.get(), R.id.navigation_assets, AssetsFragment::class.java).requireView())
        // The add item opens a sheet of asset kinds, in which 24 icons with a drawable must be
        // counted.
        Ui.menu(main.get(), R.id.tool_add)
        // Every kind in the sheet shows its icon, and so does every bank row.
        assertEquals(24, iconsShown(Ui.latestPopup().contentView))
        // Tapping the credit card kind makes the bank sheet the latest popup, and its icons are
        // counted the same way.
        Ui.latestPopup().contentView.findViewById<View>(R.id.creditCardView).performClick()
        Ui.settle()
        assertEquals(19, iconsShown(Ui.latestPopup().contentView))
        Ui.latestPopup().contentView.findViewById<View>(R.id.bank1).performClick()
        // Tapping the first bank opens the create form with that bank's card name filled in.
        val create = Harness.nextActivity(main.get(), CreateAssetActivity::class.java).also { controllers += it }
        create.get().apply {
            assertEquals("工商银行信用卡", findViewById<EditText>(R.id.nameView).text.toString())
            // The amount is typed as a positive 1200. The card stores it as a debt.
            findViewById<EditText>(R.id.amountView).setText("1200")
            findViewById<EditText>(R.id.totalQuotaView).setText("50000")
            findViewById<EditText>(R.id.cardNumberView).setText("6222020000001234")
            findViewById<View>(R.id.repaymentDateView).performClick()
            Ui.settle()
            // The repayment day is picked from a popup, and day5 gives repaymentDate 5.
            Ui.latestPopup().contentView.findViewById<View>(R.id.day5).performClick()
            Ui.settle()
            findViewById<View>(R.id.finishButton).performClick()
        }
        Harness.idleUntil { Harness.texts(rv).contains("工商银行信用卡") }
        val card = Ui.db { AssetDal.getAssetsByType(Asset.typeCredit) }.single()
        // The typed 1200 is stored as -1200, the quota as 50000 and the day as 5. Picking a bank
        // sets assetIsBank.
        assertEquals(listOf(-1200.0, 50000.0, 5.0, 1.0), listOf(card.amount, card.totalQuota, card.repaymentDate.toDouble(), if (card.assetIsBank) 1.0 else 0.0))
        // Available credit is the quota plus the negative balance: 50000 - 1200 = 48800, which the
        // row shows grouped by four digits as 4,8800.00.
        assertTrue(Harness.texts(rv).containsAll(listOf("-1200.00", "每月 5 号还款", "可用: 4,8800.00")))
        val row = Ui.row(rv) { it is AssetCreditModel }
        // The row's icon is the bank's drawable, not the asset_4001 icon the helper gives.
        assertEquals(R.drawable.bank_8001, shadowOf(row.findViewById<ImageView>(R.id.iconView).drawable).createdFromResId)

        // Its row opens the detail; there the edit item reopens the form with the card filled in.
        row.findViewById<View>(R.id.bgView).performClick()
        val detail = Harness.nextActivity(main.get(), AssetDetailActivity::class.java).also { controllers += it }
        Ui.menu(detail.get(), R.id.tool_edit_asset)
        // The edit form is started only after the menu action has run, so this waits for a started
        // activity before taking it.
        Harness.idleUntil { shadowOf(detail.get()).peekNextStartedActivity() != null }
        val edit = Harness.nextActivity(detail.get(), CreateAssetActivity::class.java).also { controllers += it }
        edit.get().apply {
            // The form shows the stored -1200 back as a positive 1200.
            assertEquals("1200", findViewById<EditText>(R.id.amountView).text.toString())
            findViewById<EditText>(R.id.nameView).setText("工行卡")
            findViewById<EditText>(R.id.amountView).setText("800")
            findViewById<View>(R.id.finishButton).performClick()
        }
        Harness.idleUntil { Harness.texts(rv).contains("工行卡") }
        // The detail screen, still open under the form, must show the new name in its toolbar
        // title.
        assertEquals("资产 - 工行卡", detail.get().findViewById<Toolbar>(R.id.toolbar).title)
        // The 800 typed in is stored negated, just as the 1200 was at creation.
        assertEquals(-800.0, Ui.db { AssetDal.getById(card.id)!!.amount }, 0.0)
        assertTrue(Harness.texts(rv).contains("-800.00"))

        // Deleting it, once confirmed, closes the detail and empties the tab.
        Ui.menu(detail.get(), R.id.tool_delete_asset)
        Ui.dialogButton()
        // Confirming must both finish the detail and leave the tab empty, which 暂无资产 shows.
        Harness.idleUntil { detail.get().isFinishing && Harness.texts(rv).contains("暂无资产") }
        // The row itself is gone from the database, not only from the list.
        assertEquals(null, Ui.db { AssetDal.getById(card.id) })
    }

    @Test
    fun assetDetailListsItsBillsRepaysOpensBalanceHistoryAndStatistics() {
        val main = Ui.start().also { controllers += it }
        // A credit card owing 500. It is inserted first so the bills below can point to its id.
        val card = asset("招行信用卡", -500.0, Asset.typeCredit)
        Ui.db {
            AssetDal.insert(card)
            val meals = CategoryDal.getCategoriesAll(UserDal.requireLoginUserId, 1).first()
            val bill = Bill(amount = 88.0, billType = 1, assetId = card.id, categoryId = meals.id, remark = "聚餐",
                bookId = DataUtil.requireCurrentBookId(), billUserId = UserDal.requireLoginUserId)
            BillDal.insert(bill)
            // Each bill is inserted and then passed to the matching update call, so the card's
            // amount and history follow it: -500 - 88 = -588 after the meal, then -588 + 30 = -558
            // after the refund.
            AssetDal.updateAssetAndHistoryForInsertPayBill(bill)
            val wage = CategoryDal.getCategoriesAll(UserDal.requireLoginUserId, 2).first()
            val refund = Bill(amount = 30.0, billType = 2, assetId = card.id, categoryId = wage.id, remark = "退款",
                bookId = DataUtil.requireCurrentBookId(), billUserId = UserDal.requireLoginUserId)
            BillDal.insert(refund)
            AssetDal.updateAssetAndHistoryForInsertIncomeBill(refund)
            // The cash asset's bill of 12 gets no asset update. It only has to stay out of the
            // card's lists and statistics.
            val cash = asset("现金", 100.0).also { AssetDal.insert(it) }
            BillDal.insert(Bill(amount = 12.0, billType = 1, assetId = cash.id, categoryId = meals.id, remark = "早餐",
                bookId = DataUtil.requireCurrentBookId(), billUserId = UserDal.requireLoginUserId))
        }
        val rv = Ui.recycler(Ui.tab(main.get(), R.id.navigation_assets, AssetsFragment::class.java).requireView())
        Harness.idleUntil { Harness.texts(rv).contains("招行信用卡") }
        Ui.row(rv) { it is AssetCreditModel }.findViewById<View>(R.id.bgView).performClick()
        val detail = Harness.nextActivity(main.get(), AssetDetailActivity::class.java).also { controllers += it }
        val list = Ui.recycler(detail.get().window.decorView)
        Harness.idleUntil { Harness.texts(list).contains("聚餐") }
        // The current debt of -558.00 is the result of the two updates above.
        assertTrue(Harness.texts(list).containsAll(listOf("当前欠款", "-558.00", "添加还款")))

        // Repay opens a transfer into this card with the repay remark.
        Ui.row(list) { it is CreateBillButtonsModel }.findViewById<View>(R.id.transferButton).performClick()
        val repay = Harness.nextActivity(detail.get(), CreateBillActivity::class.java).also { controllers += it }
        // The repay button must pass index 2 to the create-bill screen and fill the remark with
        // the card's name.
        assertEquals(2, repay.get().intent.getIntExtra("index", -1))
        assertEquals("还款至招行信用卡", repay.get().findViewById<EditText>(R.id.remarkView).text.toString())
        // Each sub-screen is left this way so that the detail is in front again for the next step.
        Ui.back(repay, detail)

        // The balance header opens the balance history: the creation, the meal and the refund.
        Ui.row(list) { it is AssetDetailHeaderModel }.performClick()
        val history = Harness.nextActivity(detail.get(), AssetDetailsActivity::class.java).also { controllers += it }
        val historyList = Ui.recycler(history.get().window.decorView)
        Harness.idleUntil { Harness.texts(historyList).contains("账户创建") }
        // The history shows both directions: -500 at creation, -88 down to -588, and +30 up to
        // -558.
        assertTrue(Harness.texts(historyList).containsAll(listOf("+30.00", "余额：-558.00", "-88.00", "余额：-588.00", "余额：-500.00")))
        Ui.back(history, detail)

        // The statistic item opens the statistics of this asset alone.
        Ui.menu(detail.get(), R.id.tool_statistic)
        val stat = Harness.nextActivity(detail.get(), StatisticActivity::class.java).also { controllers += it }
        // The statistics receive the card's id, and the pay figures must show 88.00 under 餐饮. The
        // 12 spent from cash must not be added in.
        assertEquals(card.id, stat.get().intent.getStringExtra("assetId"))
        Harness.idleUntil { Harness.texts(stat.get().window.decorView).containsAll(listOf("88.00", "餐饮", "-88.00")) }
        // Its category row lists this asset's bills alone.
        val rows = stat.get().findViewById<ViewGroup>(R.id.payCategoriesLayout)
        (0 until rows.childCount).map(rows::getChildAt).filterIsInstance<StatisticCategoryView>().first().bing.bgView.performClick()
        Harness.idleUntil { (shadowOf(Harness.app).latestPopupWindow as? RecyclerPopupWindow)?.isShowing == true }
        // The category list holds only the card's pay bill 聚餐. The refund is income, and 早餐
        // belongs to the cash asset.
        assertEquals(listOf("聚餐"), (Ui.latestPopup() as RecyclerPopupWindow).adapter.list.filterIsInstance<BillModel>().map { it.remark })
    }

    @Test
    fun assetNamesAreUniqueAndDeletingAnAssetTakesItsBillsAndLendsWithIt() {
        val main = Ui.start().also { controllers += it }
        val bank = asset("银行卡", 1000.0)
        val cash = asset("现金", 50.0, weight = 1)
        // bank.id and cash.id are read before either asset is inserted, so both bills point at
        // them from the start: a pay bill of 30 from 银行卡 and a transfer of 200 from 银行卡 to 现金.
        val bills = listOf(Bill(amount = 30.0, billType = 1, assetId = bank.id), Bill(amount = 200.0, billType = 3, fromAssetId = bank.id, toAssetId = cash.id))
        Ui.db {
            AssetDal.insert(listOf(bank, cash))
            // The book and the user are read inside the block and set on each bill just before it
            // is inserted.
            bills.forEach { BillDal.insert(it.apply { bookId = DataUtil.requireCurrentBookId(); billUserId = UserDal.requireLoginUserId }) }
            // A lend of 300 tied to 银行卡, which must vanish together with that asset.
            LendDal.insert(Lend(type = 1, amount = 300.0, assetId = bank.id, userId = UserDal.requireLoginUserId))
        }
        val rv = Ui.recycler(Ui.tab(main.get(), R.id.navigation_assets, AssetsFragment::class.java).requireView())
        Harness.idleUntil { Harness.texts(rv).contains("银行卡") }

        // A second "现金" is refused with the app's message and not stored.
        Ui.menu(main.get(), R.id.tool_add)
        Ui.latestPopup().contentView.findViewById<View>(R.id.cashView).performClick()
        val create = Harness.nextActivity(main.get(), CreateAssetActivity::class.java).also { controllers += it }
        // The form is submitted as it opened. The checks below show that its name collides with
        // the stored 现金.
        create.get().findViewById<View>(R.id.finishButton).performClick()
        Harness.idleUntil { Harness.latestDialog()?.isShowing == true }
        assertEquals("账户名称已经用过了，换一个吧。", Ui.dialogMessage())
        // A refused name keeps the form open and stores nothing, so 现金 is still counted once.
        assertFalse(create.get().isFinishing)
        assertEquals(1, Ui.db { AssetDal.getAssetsByType(Asset.typeFund) }.count { it.name == "现金" })
        Ui.dialogButton()
        Ui.back(create, main)

        // Deleting 银行卡 removes its pay bill, the transfer it sent and its lend; the totals follow.
        Ui.row(rv) { it is AssetDefaultModel && it.name == "银行卡" }.findViewById<View>(R.id.bgView).performClick()
        val detail = Harness.nextActivity(main.get(), AssetDetailActivity::class.java).also { controllers += it }
        Ui.menu(detail.get(), R.id.tool_delete_asset)
        Ui.dialogButton()
        Harness.idleUntil { !Harness.texts(rv).contains("银行卡") }
        // The pay bill and the transfer sent from 银行卡 are both gone.
        assertEquals(listOf(null, null), Ui.db { bills.map { BillDal.getById(it.id) } })
        assertEquals(0.0, Ui.db { AppDelegate.shared().db.lendDao.getTotalLend(UserDal.requireLoginUserId) }, 0.0)
        val shown = Harness.texts(rv)
        // Only 现金 at 50 is left, so the first four texts show net assets and total assets both at
        // 50.00.
        assertEquals(listOf("净资产", "50.00", "总资产", "50.00"), shown.take(4))
        // The value shown right after 总借出 is 0.00 once the lend of 300 is gone.
        assertEquals("0.00", shown[shown.indexOf("总借出") + 1])
        // 现金, the receiving side of the deleted transfer, survives.
        assertTrue(Ui.db { AssetDal.getById(cash.id) } != null)
    }
}
