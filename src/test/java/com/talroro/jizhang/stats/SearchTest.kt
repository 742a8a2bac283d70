/*
 * Checks the search screen opened from the home toolbar and from the Mine tab. searchScreen
 * returns only after the asset cache fills. search types a keyword, fires the keyboard's search
 * action and returns the sorted amounts of the bill rows. click presses filter buttons through the
 * binding. The first test covers a blank keyword, matches by remark, category or asset name, the
 * current-book limit, and a refused date range. The second walks all eight time, amount and type
 * filter settings over twelve bills.
 */
package com.talroro.jizhang.stats

import android.view.View
import android.view.inputmethod.EditorInfo
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.talroro.jizhang.Harness
import com.talroro.jizhang.MainActivity
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.AccountBookDal
import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.databinding.ActivitySearchBinding
import com.talroro.jizhang.entity.AccountBook
import com.talroro.jizhang.model.BillModel
import com.talroro.jizhang.model.TipModel
import com.talroro.jizhang.stats.StatsFixture.at
import com.talroro.jizhang.stats.StatsFixture.bill
import com.talroro.jizhang.ui.activity.SearchActivity
import com.talroro.jizhang.ui.fragment.MineFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private val controllers = mutableListOf<ActivityController<*>>()
    /**
     * Bills are dated this year or last, so the this-year filter has something to exclude.
     */
    private val year = LocalDate.now().year

    @Before
    fun setUp() = Harness.reset()

    @After
    fun tearDown() = Harness.tearDown(*controllers.toTypedArray())

    private fun open(): MainActivity {
        val main = Harness.launchMain(termsAgreed = true).also { controllers += it }.get()
        Harness.loginNewUser()
        return main
    }

    private fun searchScreen(from: MainActivity) = Harness.nextActivity(from, SearchActivity::class.java)
        .also { controllers += it }.get().also { s -> Harness.idleUntil { AssetDal.isCacheNotEmpty() } }

    /** Types [keyword], presses the keyboard's search key and returns the amounts of the bills found. */
    private fun search(s: SearchActivity, keyword: String): List<Double> {
        s.bing.keywordView.apply { setText(keyword); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        Harness.idleFor(300)
        // Waits until no dialog is showing before the adapter list is read.
        Harness.idleUntil { Harness.latestDialog()?.isShowing != true }
        // Only BillModel rows count, so tip and title rows drop out; sorting makes the on-screen
        // order irrelevant.
        return s.adapter.list.filterIsInstance<BillModel>().map { it.originalBill.amount }.sorted()
    }

    /** Taps a filter button (found through the screen's binding: result rows reuse some ids). */
    private fun click(s: SearchActivity, button: (ActivitySearchBinding) -> View) {
        button(s.bing).performClick()
        StatsFixture.finishAnimations()
    }

    @Test
    fun searchFromHomeByRemarkCategoryOrAssetName() {
        val main = open()
        val card = StatsFixture.asset("工资卡", 5000.0)
        val wallet = StatsFixture.asset("钱包", 100.0)
        bill(1, 20.0, at(year, 1, 2), card, "餐饮")
        bill(1, 15.0, at(year, 1, 3), card, "交通", "钱包买票")
        bill(3, 40.0, at(year, 1, 4), card, to = wallet)
        bill(2, 30.0, at(year, 1, 5), card, "工资", "聚会")
        val trip = Harness.onBackground { AccountBook(name = "旅行", userId = UserDal.requireLoginUserId).also { AccountBookDal.insert(it) } }
        bill(1, 99.0, at(year, 1, 6), card, "餐饮", "聚会", bookId = trip.id)
        shadowOf(main).clickMenuItem(R.id.tool_search)
        val s = searchScreen(main)

        // A keyword of a single space finds nothing and shows the prompt toast.
        assertEquals(emptyList<Double>(), search(s, " "))
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast())
        // Only the current book's bills are found.
        assertEquals(listOf(30.0), search(s, "聚会"))
        assertTrue(Harness.texts(s.window.decorView).containsAll(listOf("聚会", "+30.00")))
        // Matches the category name: the 20 meal bill, with the 99 one again left out by its book.
        assertEquals(listOf(20.0), search(s, "餐饮"))
        // The 15 bill matches its remark 钱包买票, and the 40 transfer matches its target asset's
        // name.
        assertEquals(listOf(15.0, 40.0), search(s, "钱包"))
        // A word that matches nothing leaves exactly one row, a TipModel; the amounts search
        // returns are ignored here.
        assertEquals(listOf(TipModel::class.java), search(s, "没有的词").let { s.adapter.list.map { it.javaClass } })

        // A custom range that ends before it starts is refused.
        click(s) { it.timeFilterButton }
        s.bing.startTimeView.performClick()
        // The start is set to the 20th and the end to the 10th, so the range runs backwards.
        StatsFixture.pickDate(s, 20)
        s.bing.endTimeView.performClick()
        StatsFixture.pickDate(s, 10)
        click(s) { it.timeFilterConfirmButton }
        assertEquals("截止日期不能早于开始日期哈", ShadowToast.getTextOfLatestToast())
        // The refused range is not searched: this year, which the title still shows, is.
        assertEquals(listOf(20.0), search(s, "餐饮"))
    }

    @Test
    fun everyCombinationOfTimeAmountAndTypeFiltersReachesItsQuery() {
        val main = open()
        val card = StatsFixture.asset("工资卡", 5000.0)
        val wallet = StatsFixture.asset("钱包", 100.0)
        val thisYear = at(year, 1, 2)
        val lastYear = at(year - 1, 6, 15)
        // Per keyword: one bill passing every filter (this year, at most 50, pay), then one failing
        // only the time, only the amount, only the type filter.
        bill(1, 20.0, thisYear, card, "餐饮"); bill(1, 25.0, lastYear, card, "餐饮")
        bill(1, 80.0, thisYear, card, "餐饮"); bill(2, 30.0, thisYear, card, "工资", "餐饮补贴")
        bill(1, 15.0, thisYear, card, "交通", "钱包买票"); bill(1, 35.0, lastYear, card, "交通", "钱包")
        // For 钱包 the other-type bill is the 40 transfer, found by its target asset's name rather
        // than a remark.
        bill(1, 70.0, thisYear, card, "交通", "钱包"); bill(3, 40.0, thisYear, card, to = wallet)
        bill(1, 10.0, thisYear, card, "交通", "聚会打车"); bill(1, 45.0, lastYear, card, "交通", "聚会")
        bill(1, 60.0, thisYear, card, "交通", "聚会"); bill(2, 5.0, thisYear, card, "工资", "聚会红包")
        // Each list holds the passing, time-failing, amount-failing and type-failing amounts in
        // that order, matching the destructuring below.
        val sets = mapOf("餐饮" to listOf(20.0, 25.0, 80.0, 30.0), "钱包" to listOf(15.0, 35.0, 70.0, 40.0),
            "聚会" to listOf(10.0, 45.0, 60.0, 5.0))

        StatsFixture.tab(main, R.id.navigation_mine)
        main.supportFragmentManager.fragments.first { it is MineFragment }.requireView().findViewById<View>(R.id.searchView).performClick()
        StatsFixture.finishAnimations()
        val s = searchScreen(main)
        // Eight runs, with time as the innermost loop; every filter is set again at the top of
        // each run, so nothing carries over from the run before.
        for (byType in listOf(false, true)) for (byAmount in listOf(false, true)) for (byTime in listOf(true, false)) {
            click(s) { if (byTime) it.thisYearView else it.allTimeView }
            s.bing.endAmountView.performClick()
            Harness.idleFor(100)
            (Harness.latestDialog() as MaterialDialog).apply {
                // The input is left empty for runs without an amount limit and set to 50 for the
                // others.
                getInputField().setText(if (byAmount) "50" else "")
                getActionButton(WhichButton.POSITIVE).performClick()
            }
            click(s) { if (byType) it.payView else it.allTypeView }
            for ((keyword, bills) in sets) {
                val (pass, oldOne, bigOne, otherType) = bills
                // Worked case: with time on, amount off and type on, 餐饮 gives the passing 20 and
                // the 80 over the limit, and drops the last-year 25 and the 30 income.
                val expected = listOfNotNull(pass, oldOne.takeUnless { byTime }, bigOne.takeUnless { byAmount }, otherType.takeUnless { byType })
                assertEquals("$keyword time=$byTime amount=$byAmount type=$byType", expected.sorted(), search(s, keyword))
            }
        }
    }
}
