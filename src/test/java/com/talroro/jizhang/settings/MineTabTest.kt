/*
 * Drives MainActivity's Mine tab and the screens it leads to. These are the header grid of eleven
 * clickable views, the icon cells of the list below, the about, terms, help and web screens,
 * rating, copying the version, and sharing. Cells are reached by scrolling the Mine RecyclerView
 * to an adapter index and taking its view holder. Before that, the main looper's clock is run on
 * so that delayed clicks and bindings happen. PostRecordingWebView replaces WebView's shadow in
 * one test to capture a POST. Every opened controller goes into opened so tearDown closes it.
 */
package com.talroro.jizhang.settings

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talroro.jizhang.Harness
import com.talroro.jizhang.MainActivity
import com.talroro.jizhang.R
import com.talroro.jizhang.model.IconCellModel
import com.talroro.jizhang.ui.activity.*
import com.talroro.jizhang.ui.fragment.AssetsFragment
import com.talroro.jizhang.ui.fragment.CalendarFragment
import com.talroro.jizhang.ui.fragment.HomeFragment
import com.talroro.jizhang.ui.fragment.MineFragment
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.viewholder.MineHeaderHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowWebView
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MineTabTest {
    /**
     * Every controller a test opens, main included, so tearDown closes them all.
     */
    private val opened = mutableListOf<ActivityController<*>>()
    /**
     * Each test sets this first; mine(), header() and cell() all read it.
     */
    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun setUp() = Harness.reset()

    @After
    fun tearDown() = Harness.tearDown(*opened.toTypedArray())

    @Test
    fun gridOpensEachScreenOrTheLoginGuard() {
        main = Harness.launchMain(termsAgreed = true).also { opened += it }
        // Clicks the eleven grid views in a fixed order. After 300 ms of looper time for each
        // delayed start, it reads the short class name of the activity that click started, and
        // returns the names in click order.
        fun clickAll(): List<String> = header().let { h ->
            listOf(h.bing.headImgView, h.bing.settingView, h.bing.accountBookManageView, h.bing.categoryManageView, h.bing.reimManageView,
                h.bing.budgetManageView, h.bing.autoBillView, h.bing.cycleBillView, h.bing.moduleBillView, h.bing.outputView, h.bing.searchView)
        }.map { cell ->
            cell.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            // nextStartedActivity takes the intent off the queue, so each click reads only its own
            // start; the !! fails if a click started nothing.
            shadowOf(Harness.app).nextStartedActivity.component!!.shortClassName.substringAfterLast('.')
        }
        // With nobody logged in, every grid view leads to LoginActivity.
        assertEquals(List(11) { "LoginActivity" }, clickAll())

        Harness.loginNewUser()
        // Pausing and resuming lets Main pick up the new login before the second pass.
        main.pause().resume()
        // Drops the intents left by the login and the first pass, so the second pass reads only
        // its own.
        shadowOf(Harness.app).clearNextStartedActivities()
        assertEquals(listOf("AccountActivity", "SettingActivity", "BookManageActivity", "CategoryManageActivity", "ReimManageActivity",
            "BudgetManageActivity", "AutoBillActivity", "CycleManageActivity", "TemplateManageActivity", "BillOutputActivity", "SearchActivity"), clickAll())

        // Every cell shows an icon, and of the list tabs only Home offers the create button.
        val cells = header().bing.let { listOf(it.row1Layout, it.row2Layout, it.row3Layout) }.flatMap { row -> (0 until row.childCount).map(row::getChildAt) }
        // Twelve children of the three header rows must carry an icon drawable.
        assertEquals(12, cells.count { it.findViewById<ImageView>(R.id.iconView).drawable != null })
        // Selects each tab in turn and checks its fragment's create button with isShown, which is
        // false if any parent is hidden too.
        val fabs = listOf(R.id.navigation_home to HomeFragment::class.java, R.id.navigation_cal to CalendarFragment::class.java,
            R.id.navigation_assets to AssetsFragment::class.java, R.id.navigation_mine to MineFragment::class.java).map { (tab, type) ->
            main.get().findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = tab
            Harness.idleFor(100)
            main.get().supportFragmentManager.fragments.first(type::isInstance).requireView().findViewById<View>(R.id.createBillFab).isShown
        }
        // Only Home shows it.
        assertEquals(listOf(true, false, false, false), fabs)
    }

    @Test
    fun aboutCopiesEmailAndLastTradeNumber() {
        // Saved before Main launches, so the about screen has a number to copy.
        DataUtil.saveTradeNumber("T20240101123456") // left by an earlier purchase
        main = Harness.launchMain(termsAgreed = true).also { opened += it }
        cell(R.string.about).performClick()
        val about = Harness.nextActivity(main.get(), AboutActivity::class.java).also { opened += it }.get()
        val clipboard = about.getSystemService(ClipboardManager::class.java)

        // The email copy is checked after 50 ms of idle, together with the toast it shows.
        about.findViewById<View>(R.id.copyEmailView).performClick()
        Harness.idleFor(50)
        assertEquals("contact@app.example", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("已复制", ShadowToast.getTextOfLatestToast())
        // Read right after the click; this copy shows up in the clipboard without idling.
        about.findViewById<View>(R.id.copyTradeNumberView).performClick()
        assertEquals("T20240101123456", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun termsAndHelpOpenWebPagesThatLoadAndShowTheErrorView() {
        main = Harness.launchMain(termsAgreed = true).also { opened += it }
        cell(R.string.privacy_terms).performClick()
        val terms = Harness.nextActivity(main.get(), TermsActivity::class.java).also { opened += it }.get()
        // The terms entry on TermsActivity opens a WebActivity with the terms page.
        terms.findViewById<View>(R.id.termsView).performClick()
        val web = Harness.nextActivity(terms, WebActivity::class.java).also { opened += it }.get()
        val webView = findWebView(web.window.decorView)
        assertEquals("https://appmaker.example/jizhang_terms/terms-of-service.html", shadowOf(webView).lastLoadedUrl)

        // A request for the main frame at the page already loaded, so the failure is about that
        // page.
        val request = object : WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse(webView.url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // A host-lookup failure with its usual network error text.
        val error = object : WebResourceError() {
            override fun getErrorCode() = android.webkit.WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        }
        // Calls the web view's client directly, as the platform would on a failed load.
        shadowOf(webView).webViewClient.onReceivedError(webView, request, error)
        assertTrue(Harness.texts(web.window.decorView).contains("页面加载失败"))
        // The error view is shown and the web view is hidden with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, webView.visibility)
        // Tapping the error view clears it and shows the web view again.
        errorRoot(web).performClick()
        assertFalse(Harness.texts(web.window.decorView).contains("页面加载失败"))
        assertEquals(View.VISIBLE, webView.visibility)

        // Privacy on the same terms screen opens a second WebActivity with its own page.
        terms.findViewById<View>(R.id.privacyView).performClick()
        val privacy = Harness.nextActivity(terms, WebActivity::class.java).also { opened += it }.get()
        assertEquals("https://appmaker.example/jizhang_terms/privacy-policy.html", shadowOf(findWebView(privacy.window.decorView)).lastLoadedUrl)
        // The feedback cell on Mine opens the help page in a WebActivity.
        cell(R.string.feedback).performClick()
        val help = Harness.nextActivity(main.get(), WebActivity::class.java).also { opened += it }.get()
        assertEquals("https://www.vendor.example/manual/faq/readme.html", shadowOf(findWebView(help.window.decorView)).lastLoadedUrl)
    }

    /** A POST page, opened with the extras ActivityUtil passes for one, is requested with its body. */
    @Test
    @Config(shadows = [PostRecordingWebView::class])
    fun webPagePostsTheGivenBody() {
        main = Harness.launchMain(termsAgreed = true).also { opened += it }
        // Starts the web screen as a POST with a body; the shadow captures what reaches postUrl.
        ActivityUtil.startWebActivity("https://support.example/product", true, "nickname=a&openid=1".toByteArray())
        val web = Harness.nextActivity(main.get(), WebActivity::class.java).also { opened += it }.get()
        // posted stays null unless postUrl ran, and the !! then fails the test.
        val posted = Shadow.extract<PostRecordingWebView>(findWebView(web.window.decorView)).posted!!
        assertEquals("https://support.example/product", posted.first)
        // The body comes back byte for byte.
        assertEquals("nickname=a&openid=1", String(posted.second))
    }

    @Test
    fun rateCopyVersionAndShareToWechat() {
        main = Harness.launchMain(termsAgreed = true).also { opened += it }
        // Cleared so that the null check below sees only the rating tap.
        shadowOf(Harness.app).clearNextStartedActivities()
        cell(R.string.star).performClick()
        // With no activity able to handle the store intent, the tap starts nothing.
        assertNull(shadowOf(Harness.app).nextStartedActivity)
        val store = ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity")
        // An activity with a VIEW filter for the market scheme and the default category makes the
        // intent resolvable, so the second tap starts it.
        shadowOf(Harness.app.packageManager).addActivityIfNotPresent(store)
        shadowOf(Harness.app.packageManager).addIntentFilterForActivity(store, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("market"); addCategory(Intent.CATEGORY_DEFAULT) })
        cell(R.string.star).performClick()
        // The intent's data names this app's package.
        assertEquals("market://details?id=com.talroro.jizhang", shadowOf(Harness.app).nextStartedActivity.dataString)

        cell(R.string.version).performClick()
        Harness.idleFor(50)
        // The version goes to the clipboard with the same toast as the email copy.
        assertEquals("1.0", Harness.app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals("已复制", ShadowToast.getTextOfLatestToast())

        cell(R.string.share_app).performClick()
        Harness.idleFor(100)
        // No WeChat here: the SDK refuses the request and the app shows nothing and opens nothing.
        assertNull(shadowOf(Harness.app).nextStartedActivity)
        // The refused share shows up only as a log line starting with "sendReq failed".
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("sendReq failed") })
    }

    /**
     * Selects the tab and idles 100 ms so the fragment is attached before the lookup.
     */
    private fun mine(): MineFragment {
        main.get().findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.navigation_mine
        Harness.idleFor(100)
        return main.get().supportFragmentManager.fragments.first { it is MineFragment } as MineFragment
    }

    private fun list(): RecyclerView = mine().requireView().findViewById(R.id.recyclerView)

    /**
     * Position 0 is the header holder with the grid; scrolling there and idling 50 ms gets it
     * bound before the cast.
     */
    private fun header() = list().also { it.scrollToPosition(0) }.also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }.findViewHolderForAdapterPosition(0) as MineHeaderHolder

    /** The Mine list's cell titled [title], scrolled into view. */
    private fun cell(title: Int): View {
        val list = list()
        // Finds the cell by its title, not its position. An absent title gives −1, and the !!
        // below then fails.
        val index = mine().getAdapter().list.indexOfFirst { it is IconCellModel && it.title == main.get().getString(title) }
        list.scrollToPosition(index)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        return list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    /**
     * Depth-first search for the first WebView. A child that is not a ViewGroup makes the cast
     * throw, and runCatching turns that into null so the search moves on; firstNotNullOf throws if
     * no WebView is found.
     */
    private fun findWebView(v: View): WebView = v as? WebView ?: (v as android.view.ViewGroup).let { g ->
        (0 until g.childCount).firstNotNullOf { runCatching { findWebView(g.getChildAt(it)) }.getOrNull() }
    }

    /**
     * Takes the web view's sibling at index 1 in its parent as the error view.
     */
    private fun errorRoot(web: WebActivity): View = (findWebView(web.window.decorView).parent as android.view.ViewGroup).getChildAt(1)
}

/** Robolectric's web view does nothing with a POST; this one keeps what was posted. */
@Implements(WebView::class)
class PostRecordingWebView : ShadowWebView() {
    /**
     * Null until postUrl is called; each call replaces the pair.
     */
    var posted: Pair<String, ByteArray>? = null

    @Implementation
    protected fun postUrl(url: String, postData: ByteArray) {
        posted = url to postData
    }
}
