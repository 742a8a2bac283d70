/*
 * Robolectric tests for automatic bookkeeping. A fake accessibility node tree feeds payment
 * screens to the app's accessibility service, and the FloatWindowService overlay confirms or
 * cancels the bill it read. connectService builds the service the manifest binds with
 * BIND_ACCESSIBILITY_SERVICE and waits until that service starts another one. startFloatWindow
 * consumes that start request, so it must run right after connectService. show then posts a
 * screen, and window/awaitWindow locate the overlay among the window manager's views. Assertions
 * read AutoBillViewModel, the confirm overlay, the stored bills, bill numbers, payee helpers and
 * asset balances, and the notification's actions. setUp and tearDown reset shared state and
 * destroy every launched service and activity.
 */
package com.talroro.jizhang.autobill

import android.Manifest
import android.accessibilityservice.AccessibilityService
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.talroro.jizhang.Harness
import com.talroro.jizhang.MainActivity
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.dal.AutoBillHelperDal
import com.talroro.jizhang.dal.AutoBillNoDal
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.CategoryDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.entity.Asset
import com.talroro.jizhang.entity.AutoBillHelper
import com.talroro.jizhang.entity.AutoBillNo
import com.talroro.jizhang.entity.Bill
import com.talroro.jizhang.service.FloatWindowService
import com.talroro.jizhang.ui.activity.CreateBillActivity
import com.talroro.jizhang.ui.view.CategoryView
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.MD5
import com.talroro.jizhang.viewmodel.AutoBillViewModel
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
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AutoBillServiceTest {
    /**
     * Package names passed as the foreground app in show, and stored with remembered payees and
     * bill numbers.
     */
    private val weixin = "com.tencent.mm"
    private val alipay = "com.eg.android.AlipayGphone"
    private val activities = mutableListOf<ActivityController<*>>()
    /**
     * Service controllers started in a test, kept so tearDown can destroy them and so the
     * notification test can send its intent to the first one.
     */
    private val services = mutableListOf<ServiceController<*>>()

    @Before
    fun setUp() {
        Harness.reset()
        // The shared LiveData is replaced so that a value left from an earlier test cannot reopen
        // the overlay.
        AutoBillViewModel.showWindow = MutableLiveData() // a new process holds no pending bill
        activities += Harness.launchMain(termsAgreed = true)
        Harness.loginNewUser()
    }

    @After
    fun tearDown() {
        // Each destroy is wrapped in runCatching, so one service that fails to destroy does not
        // stop the cleanup of the others or of the activities.
        services.forEach { runCatching { it.destroy() } }
        ShadowWindowManagerImpl.reset() // the system drops the overlays of a finished process
        Harness.tearDown(*activities.toTypedArray())
    }

    /**
     * Builds an asset for the logged-in user, inserts it off the main thread, and returns the same
     * object, whose id the tests compare against.
     */
    private fun asset(name: String, amount: Double) =
        Asset(name = name, amount = amount, userId = UserDal.requireLoginUserId).also { Harness.onBackground { AssetDal.insert(it) } }

    /**
     * Reads the stored amount again, so balances reflect what creating the bills wrote to the
     * database.
     */
    private fun balance(asset: Asset) = Harness.onBackground { AssetDal.getById(asset.id)!!.amount }

    /** The accessibility service the manifest declares, created and then connected as the system does. */
    private fun connectService(): AccessibilityService {
        val app = Harness.app
        // The service class is found through the package manager by its bind permission, not by
        // name, so the test uses whatever the manifest declares.
        val name = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services!!
            .first { it.permission == Manifest.permission.BIND_ACCESSIBILITY_SERVICE }.name
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildService(Class.forName(name) as Class<AccessibilityService>).create()
        services += controller
        // onServiceConnected is called by reflection because the system, not the test, would
        // normally call it after binding.
        ReflectionHelpers.callInstanceMethod<Unit>(controller.get(), "onServiceConnected")
        // Waits until the connected service has asked to start another service. startFloatWindow
        // then takes that request.
        Harness.idleUntil { shadowOf(app).peekNextStartedService() != null }
        return controller.get()
    }

    /** Starts the service the accessibility service asked for: the confirm window. */
    private fun startFloatWindow(): FloatWindowService {
        // nextStartedService consumes the queued intent, which must be the FloatWindowService
        // start. The service is then created with that intent and given startId 1.
        val intent = shadowOf(Harness.app).nextStartedService
        assertEquals(FloatWindowService::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildService(FloatWindowService::class.java, intent).create().startCommand(0, 1)
        services += controller
        return controller.get()
    }

    /** Puts a screen of [texts] from app [pkg] in front and tells the service its content changed. */
    private fun show(service: AccessibilityService, pkg: String, vararg texts: String) {
        // The root is a visible FrameLayout of the given package, with one TextView child per
        // text. The service reads these texts as the payment screen.
        val root = AccessibilityNodeInfo.obtain().apply {
            className = "android.widget.FrameLayout"; packageName = pkg; isVisibleToUser = true
        }
        texts.forEach { t ->
            shadowOf(root).addChild(AccessibilityNodeInfo.obtain().apply {
                className = "android.widget.TextView"; packageName = pkg; text = t
            })
        }
        shadowOf(service).setRootInActiveWindow(root)
        // The event carries the package name too, since the service is told which app changed
        // along with the content.
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED).apply { packageName = pkg })
    }

    /** The overlay the confirm window added, laid out as the system would. */
    private fun window(float: FloatWindowService): View? {
        // Returns the last overlay view that contains a createButton, or null once it is removed.
        // The tests check a closed window this way.
        val views = Shadow.extract<ShadowWindowManagerImpl>(float.getSystemService(Context.WINDOW_SERVICE)).views
        return views.lastOrNull { it.findViewById<View>(R.id.createButton) != null }?.apply {
            // The overlay is measured and laid out at exactly 1080 by 1920, so its children have
            // sizes and can be clicked and read.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
    }

    private fun awaitWindow(float: FloatWindowService): View {
        Harness.idleUntil { window(float) != null }
        // After the overlay appears, 200 ms more lets its contents bind. The view is then fetched
        // and laid out again.
        Harness.idleFor(200)
        return window(float)!!
    }

    private fun tapCategory(root: View, name: String) {
        // Depth-first search for the first CategoryView with the given item name. The !! below
        // fails the test if none is found.
        fun find(v: View): CategoryView? = if (v is CategoryView && v.item.name == name) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(root)!!.performClick()
    }

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    @Test
    fun readsPaymentScreensLooksUpWhatItRemembersAndIgnoresRepeats() {
        val wechat = asset("微信", 500.0)
        val alipayAsset = asset("支付宝", 300.0)
        val uid = UserDal.requireLoginUserId
        // Index 3 of the user's type-1 categories is remembered for the payee, so that the view
        // model must take it from the helper and not from a default.
        val food = Harness.onBackground { CategoryDal.getCategoriesAll(uid, 1) }[3]
        Harness.onBackground {
            AutoBillHelperDal.insert(AutoBillHelper(userId = uid, billTarget = "星巴克", appPackage = weixin, categoryId = food.id, assetId = wechat.id))
            val earlier = Bill(amount = 32.5, billUserId = uid, billType = 1)
            BillDal.insert(earlier)
            // A bill number recorded earlier for this package marks the same transaction as
            // already booked.
            AutoBillNoDal.insert(AutoBillNo(userId = uid, billId = earlier.id, appPackage = weixin, billNo = "4200001"))
        }
        val service = connectService()
        val float = startFloatWindow()
        assertTrue(DataUtil.fetchAutoBillEnabled())

        val wechatPay = arrayOf("星巴克,支出32.50元", "支付时间", "2024-07-04 09:20:52", "交易单号", "4200001")
        show(service, weixin, *wechatPay)
        var root = awaitWindow(float)
        AutoBillViewModel.run {
            // The view model takes the category and asset from the helper, and billExists is true
            // because 4200001 is already stored.
            assertEquals(listOf(1, 32.5, "星巴克", food.id, wechat.id, "4200001", true),
                listOf(billType, amount, billTarget, categoryId, assetId, billNo, billExists))
        }
        // 32.50 on the screen appears as 32.5 in the amount field.
        assertEquals("32.5", text(root, R.id.amountView))
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.billExistsView).visibility)
        root.findViewById<View>(R.id.cancelButton).performClick()
        Harness.idleFor(100)
        assertNull(window(float))

        show(service, weixin, *wechatPay)
        // Posting the same screen right after cancelling opens no window within 500 ms: the repeat
        // is ignored.
        Harness.idleFor(500)
        assertNull(window(float))

        show(service, alipay, "肯德基", "支出25.00元", "账单详情", "创建时间2024-07-04 10:00:00")
        root = awaitWindow(float)
        AutoBillViewModel.run {
            // This payee has no helper. The asset chosen is the one named like the paying app, and
            // the new bill number means billExists is false.
            assertEquals(listOf(1, 25.0, "肯德基", alipayAsset.id, false), listOf(billType, amount, billTarget, assetId, billExists))
        }
        root.findViewById<View>(R.id.cancelButton).performClick()
        Harness.idleFor(100)

        show(service, alipay, "转账成功", "88.00", "收款方", "李四")
        root = awaitWindow(float)
        // For a transfer, the payee target is composed from a prefix and the name read after 收款方,
        // and 88.00 shows as 88.
        assertEquals("支付宝转账给李四", AutoBillViewModel.billTarget)
        assertEquals("88", text(root, R.id.amountView))
    }

    @Test
    fun confirmWindowSavesPayAndTransferBillsAndCancelWritesNothing() {
        val user = Harness.server.store().findUserById(UserDal.requireLoginUserId)
        val wechat = asset("微信", 500.0)
        val bank = asset("招商银行", 0.0)
        val service = connectService()
        val float = startFloatWindow()

        show(service, weixin, "星巴克,支出32.50元", "交易单号", "4200002")
        var root = awaitWindow(float)
        assertEquals("微信", text(root, R.id.assetView))
        root.findViewById<View>(R.id.createButton).performClick()
        Harness.idleUntil { window(float) == null }
        assertEquals(float.getString(R.string.create_auto_bill_success), ShadowToast.getTextOfLatestToast())
        // The created bill is found through the bill number stored with it. That shows the number
        // was recorded along with the bill.
        val paid = Harness.onBackground { BillDal.getById(AutoBillNoDal.getByAppPackageAndBillNo(weixin, "4200002")!!.billId)!! }
        val firstPay = Harness.onBackground { CategoryDal.getCategoriesAll(UserDal.requireLoginUserId, 1) }[0]
        assertEquals(listOf(32.5, 1, 7, wechat.id, firstPay.id), listOf(paid.amount, paid.billType, paid.recordType, paid.assetId, paid.categoryId))
        // Paying 32.5 from an asset holding 500 leaves 467.5.
        assertEquals(467.5, balance(wechat), 0.001)
        val helper = Harness.onBackground { AutoBillHelperDal.getByAppPackageAndBillTarget(weixin, "星巴克")!! }
        assertEquals(listOf(firstPay.id, wechat.id), listOf(helper.categoryId, helper.assetId))
        // Waits for the bill's id to appear in the server's logs, which shows the bill was
        // uploaded.
        Harness.idleUntil { Harness.server.store().logsOf(user.id).any { it.json().toString().contains(paid.id) } }

        // The payee comes again: its remembered category is offered, and the category and the
        // account picked now replace it.
        show(service, weixin, "星巴克,支出18.00元", "交易单号", "4200004")
        root = awaitWindow(float)
        assertEquals(firstPay.id, AutoBillViewModel.categoryId)
        tapCategory(root, "交通")
        root.findViewById<View>(R.id.assetView).performClick()
        // Tapping the asset view opens a picker listing the user's two assets, and the test picks
        // the row that shows the bank asset.
        Harness.idleUntil { window(float)!!.findViewById<RecyclerView>(R.id.recyclerView)?.childCount == 2 }
        val picker = window(float)!!.findViewById<RecyclerView>(R.id.recyclerView)
        (0 until 2).map(picker::getChildAt).single { "招商银行" in Harness.texts(it) }.findViewById<View>(R.id.bgView).performClick()
        Harness.idleFor(100)
        assertEquals("招商银行", text(root, R.id.assetView))
        root.findViewById<View>(R.id.createButton).performClick()
        Harness.idleUntil { window(float) == null }
        val remembered = Harness.onBackground { AutoBillHelperDal.getByAppPackageAndBillTarget(weixin, "星巴克")!! }
        assertEquals("交通", Harness.onBackground { CategoryDal.getCategoriesAll(UserDal.requireLoginUserId, 1) }.single { it.id == remembered.categoryId }.name)
        assertEquals(bank.id, remembered.assetId)
        // The second 18.00 payment comes from the bank asset, so that asset goes from 0 to −18
        // while the first stays at 467.5.
        assertEquals(listOf(467.5, -18.0), listOf(balance(wechat), balance(bank)))

        show(service, weixin, "瑞幸,支出9.90元", "交易单号", "4200003")
        root = awaitWindow(float)
        // An emptied amount is refused with a tip, and the window stays for the cancel below.
        root.findViewById<TextView>(R.id.amountView).text = ""
        root.findViewById<View>(R.id.createButton).performClick()
        Harness.idleFor(100)
        assertEquals("请输入有效金额", text(root, R.id.tipView))
        root.findViewById<View>(R.id.cancelButton).performClick()
        Harness.idleFor(300)
        // A cancel after a refused save leaves no bill number and no helper, and does not change
        // any balance.
        assertNull(Harness.onBackground { AutoBillNoDal.getByAppPackageAndBillNo(weixin, "4200003") })
        assertNull(Harness.onBackground { AutoBillHelperDal.getByAppPackageAndBillTarget(weixin, "瑞幸") })
        assertEquals(467.5, balance(wechat), 0.001)

        show(service, weixin, "零钱提现-到招商银行(1234),100.00元", "服务费", "¥0.10", "提现单号", "W1")
        root = awaitWindow(float)
        // A withdrawal screen opens the overlay on its third page, item 2.
        assertEquals(2, root.findViewById<ViewPager>(R.id.pager).currentItem)
        root.findViewById<View>(R.id.createButton).performClick()
        Harness.idleUntil { window(float) == null }
        val moved = Harness.onBackground { BillDal.getById(AutoBillNoDal.getByAppPackageAndBillNo(weixin, "W1")!!.billId)!! }
        assertEquals(listOf(3, 100.0, 0.1, wechat.id, bank.id), listOf(moved.billType, moved.amount, moved.serviceCharge, moved.fromAssetId, moved.toAssetId))
        assertEquals(367.5, balance(wechat), 0.001)
        // The transfer moves 100: the source drops from 467.5 to 367.5, and the target goes from
        // −18 to 81.9, that is −18 + 100 − 0.1 for the service charge.
        assertEquals(81.9, balance(bank), 0.001)
    }

    /** The media store as the image picker reads it: the path of each picture. */
    class Pictures : ContentProvider() {
        override fun onCreate() = true
        /**
         * Returns a cursor with the DATA column and one row per registered path, whatever the
         * query asks. The other operations do nothing.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { paths.forEach { addRow(arrayOf(it)) } }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        /**
         * Shared by every provider instance and every test, so a test clears it before adding its
         * own paths.
         */
        companion object { val paths = mutableListOf<String>() }
    }

    @Test
    fun confirmWindowSavesAPickedImageAsItsUrl() {
        asset("微信", 500.0)
        // A small file is written under filesDir/DCIM. Its path is what the provider returns, and
        // its MD5 names the uploaded image.
        val photo = File(Harness.app.filesDir, "DCIM/receipt.jpg").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1, 2, 3)) }
        Pictures.paths.apply { clear(); add(photo.path) }
        // The provider is registered under the MediaStore authority, and the read permission is
        // granted, so the image picker can list the file.
        Robolectric.setupContentProvider(Pictures::class.java, MediaStore.AUTHORITY)
        shadowOf(Harness.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val service = connectService()
        val float = startFloatWindow()

        show(service, weixin, "星巴克,支出32.50元", "交易单号", "4200005")
        awaitWindow(float)
        float.bing.imageView.performClick()
        Harness.idleUntil { float.bing.imagePickerRecyclerView.childCount == 1 }
        float.bing.imagePickerRecyclerView.getChildAt(0).findViewById<View>(R.id.imageView).performClick()
        // The image button's text changes from its placeholder once a picture has been picked.
        Harness.idleUntil { float.bing.imageView.text != "图片" }
        float.bing.createButton.performClick()
        Harness.idleUntil { window(float) == null }
        val saved = Harness.onBackground { BillDal.getById(AutoBillNoDal.getByAppPackageAndBillNo(weixin, "4200005")!!.billId)!! }
        // The saved imageUrl is built from the MD5 of the picked file's bytes, with a .jpeg
        // suffix.
        assertEquals("https://images.example/${MD5.calculateMD5(photo)}.jpeg", saved.imageUrl)
    }

    @Test
    fun notificationSuspendsResumesAndCreatesBillAndHomeAsksWhenServiceStopped() {
        val service = connectService()
        val notifications = shadowOf(Harness.app.getSystemService(NotificationManager::class.java))
        // single fails if the service posts more than one notification.
        fun posted() = notifications.allNotifications.single()
        // Sends the notification's content intent to the accessibility service controller as a new
        // start command, with startId 2, just as tapping the notification would.
        fun toggle() = services[0].withIntent(shadowOf(posted().contentIntent).savedIntent).startCommand(0, 2)
        assertEquals(service.getString(R.string.notification_title_started), shadowOf(posted()).contentTitle)

        // The first toggle suspends reading and changes the notification title, and the second one
        // resumes.
        toggle()
        assertTrue(DataUtil.fetchAutoBillSuspended())
        assertEquals(service.getString(R.string.notification_title_suspended), shadowOf(posted()).contentTitle)
        toggle()
        assertFalse(DataUtil.fetchAutoBillSuspended())

        val createBill = posted().actions.single { it.title == service.getString(R.string.create_bill) }
        // Starts MainActivity from the create-bill action's intent. It goes on to open
        // CreateBillActivity, which is recorded for tearDown.
        val opened = Robolectric.buildActivity(MainActivity::class.java, shadowOf(createBill.actionIntent).savedIntent).setup()
        activities += opened
        Harness.idleFor(300)
        activities += Harness.nextActivity(opened.get(), CreateBillActivity::class.java)

        // The dialog showing at this point asks the user to enable automatic bookkeeping. Its
        // positive button leads to the system accessibility settings.
        val prompt = Harness.latestDialog() as AlertDialog
        assertTrue(Harness.texts(prompt.window!!.decorView).contains(service.getString(R.string.enable_auto_bill_message)))
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // the alert acts after its dismiss delay
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(opened.get()).nextStartedActivity.action)
    }
}
