/*
 * Checks the statistics tab's figures for a month, a whole year and a chosen book. open launches
 * the main screen and logs in, and the bills are seeded through StatsFixture. After each change,
 * settle idles and finishes animations so the helpers can read the bars, pie slices, totals,
 * category rows and report rows. The first test uses the current month and the second fixed 2024
 * dates. Both read every view through page, which follows the fragment's current view.
 */
package com.talroro.jizhang.stats

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.talroro.jizhang.Harness
import com.talroro.jizhang.MainActivity
import com.talroro.jizhang.R
import com.talroro.jizhang.custom.RecyclerPopupWindow
import com.talroro.jizhang.dal.AccountBookDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.entity.AccountBook
import com.talroro.jizhang.entity.Category
import com.talroro.jizhang.model.BillModel
import com.talroro.jizhang.stats.StatsFixture.at
import com.talroro.jizhang.stats.StatsFixture.bill
import com.talroro.jizhang.ui.view.StatisticCategoryView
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
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class StatisticTabTest {
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Getters, not stored values, so each read goes through the controller set by open.
     */
    private val main get() = controller.get()
    private val page get() = main.statisticFragment.requireView()

    @Before
    fun setUp() = Harness.reset()

    @After
    fun tearDown() = Harness.tearDown(controller)

    /**
     * Must run before main or page is read, and before tearDown, which reads controller.
     */
    private fun open() {
        controller = Harness.launchMain(termsAgreed = true)
        Harness.loginNewUser()
    }

    private fun settle() {
        // Gives the tab 800 ms to reload, then finishes animations so chart data and drawn labels
        // are final.
        Harness.idleFor(800)
        StatsFixture.finishAnimations()
    }

    private fun text(id: Int) = page.findViewById<TextView>(id).text.toString()
    /**
     * The daily or monthly bar chart is the view with id piChart; its first data set holds one
     * entry per day or month.
     */
    private fun bars() = page.findViewById<BarChart>(R.id.piChart).data.dataSets[0].entries
    /**
     * Keeps only bars with a value, keyed by day or month number, so empty days drop out.
     */
    private fun barValues() = bars().filter { it.y > 0 }.associate { it.x.toInt() to it.y }
    /**
     * Each slice carries its Category as data, which gives name and amount pairs in slice order.
     */
    private fun slices() = page.findViewById<PieChart>(R.id.categoryRatioChart).data.dataSet.entries.map { (it.data as Category).name to it.value }
    private fun texts(id: Int) = Harness.texts(page.findViewById(id))

    @Test
    fun monthTotalsChartsCategoryPopupAndReportRows() {
        open()
        val today = LocalDate.now()
        val (y, m) = today.year to today.monthValue
        val card = StatsFixture.asset("工资卡", 5000.0)
        val wallet = StatsFixture.asset("钱包", 100.0)
        bill(1, 12.5, at(y, m, 1, 10), card, "餐饮", "早餐")
        bill(1, 50.0, at(y, m, 1, 18), card, "交通", "打车")
        bill(3, 200.0, at(y, m, 1, 20), card, to = wallet, charge = 2.0)
        bill(1, 20.0, at(y, m, 2), card, "餐饮", "午饭")
        bill(2, 1000.0, at(y, m, 2), card, "工资")

        StatsFixture.tab(main, R.id.navigation_stat)
        settle()
        assertEquals("${y}年${m}月", main.findViewById<TextView>(R.id.titleView).text.toString())
        // Pay is 12.5 + 50 + 20 + 2 (the transfer charge) = 84.50, income is 1000, and balance is
        // 915.50; the transfer total is 200 and the charge total 2.
        assertEquals(listOf("84.50", "1000.00", "915.50", "200.00", "2.00"), listOf(R.id.payTotalView, R.id.incomeTotalView,
            R.id.balanceTotalView, R.id.transferTotalView, R.id.serviceChargeTotalView).map(::text))
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.row3Layout).visibility)

        // Daily bars, pay then income; the asset line holds today's total of both assets.
        assertEquals(today.lengthOfMonth(), bars().size)
        // Day 1 holds 12.5 + 50 + 2 = 64.5 of pay and day 2 holds 20; the income button then
        // leaves only day 2's 1000.
        assertEquals(mapOf(1 to 64.5f, 2 to 20f), barValues())
        page.findViewById<View>(R.id.piIncomeButton).performClick()
        settle()
        assertEquals(mapOf(2 to 1000f), barValues())
        val line = page.findViewById<LineChart>(R.id.assetHistoryChart).data.dataSets[0].entries
        // 5000 + 100 − 84.5 + 1000 = 6015.5; the transfer moves 200 between the two assets, and
        // only its charge lowers the total.
        assertEquals(6015.5f, line.first { it.x.toInt() == today.dayOfMonth }.y)
        // Every day before today holds 0 on the line.
        assertTrue(line.filter { it.x < today.dayOfMonth }.all { it.y == 0f })

        // Category pie and rows: largest first, each with its share of the pay total.
        assertEquals(listOf("交通" to 50f, "餐饮" to 32.5f), slices())
        // Shares come from the category amounts: 50 / 82.5 = 60.61% and 32.5 / 82.5 = 39.39%,
        // since the 2.0 charge has no category.
        val labels = StatsFixture.drawnTexts(page.findViewById(R.id.categoryRatioChart)).map { it.text }
        assertEquals(listOf("交通 60.61%", "餐饮 39.39%"), labels)
        // Each row reads name, share, then the amount as a negative pay figure.
        assertEquals(listOf("交通", "60.61%", "-50.00", "餐饮", "39.39%", "-32.50"), texts(R.id.payCategoriesLayout))

        // A category row opens its bills of the month, every day of them, without row actions.
        val rows = page.findViewById<LinearLayout>(R.id.payCategoriesLayout)
        (rows.getChildAt(1) as StatisticCategoryView).bing.bgView.performClick()
        // Child 1 is the second row, 餐饮; the popup needs idle time to show.
        Harness.idleFor(500)
        val popup = shadowOf(Harness.app).latestPopupWindow as RecyclerPopupWindow
        assertTrue(popup.isShowing)
        assertTrue(Harness.texts(popup.contentView).contains("${y}年${m}月账单列表"))
        val bills = popup.adapter.list.filterIsInstance<BillModel>()
        // The popup lists the meal bills from both days, newest first.
        assertEquals(listOf("午饭", "早餐"), bills.map { it.remark })
        // actionEnabled is false on every listed bill.
        assertFalse(bills.any { it.actionEnabled })

        // Report rows: the days with bills, oldest first: date, pay, income, balance.
        assertEquals("日报", text(R.id.reportTitleView))
        // Each day reads month-day, pay, income, then the signed balance: 0 − 64.50 = −64.50 and
        // 1000 − 20 = +980.00.
        assertEquals(listOf("$m-1", "64.50", "0.00", "-64.50", "$m-2", "20.00", "1000.00", "+980.00"), texts(R.id.reportRowsLayout))
    }

    @Test
    fun monthOrWholeYearAndBookFilter() {
        open()
        val card = StatsFixture.asset("工资卡", 5000.0)
        val trip = Harness.onBackground { AccountBook(name = "旅行", userId = UserDal.requireLoginUserId).also { AccountBookDal.insert(it) } }
        bill(1, 10.0, at(2024, 3, 5), card, "餐饮")
        bill(1, 40.0, at(2024, 4, 2), card, "交通")
        bill(2, 100.0, at(2024, 4, 10), card, "工资")
        // The 500 bill is in the 旅行 book, so it stays out of every figure until that book is
        // chosen.
        bill(1, 500.0, at(2024, 3, 6), card, "餐饮", bookId = trip.id)
        StatsFixture.tab(main, R.id.navigation_stat)

        // A month: its own bills, one bar a day.
        assertTrue(StatsFixture.pickMonth(main, 2024, 3))
        settle()
        assertEquals("2024年3月", main.findViewById<TextView>(R.id.titleView).text.toString())
        // March in the default book holds only the 10 meal; the 500 one belongs to the other book.
        assertEquals(listOf("10.00", "0.00"), listOf(text(R.id.payTotalView), text(R.id.incomeTotalView)))
        // March 2024 has 31 days, one bar each.
        assertEquals(31, bars().size)
        assertEquals(listOf("餐饮" to 10f), slices())

        // The whole year: one bar and one report row a month; the slices run largest first.
        StatsFixture.pickMonth(main, 2024, 3, wholeYear = true)
        settle()
        assertEquals("2024全年数据", main.findViewById<TextView>(R.id.titleView).text.toString())
        // Year totals: 10 + 40 of pay and the 100 salary.
        assertEquals(listOf("50.00", "100.00"), listOf(text(R.id.payTotalView), text(R.id.incomeTotalView)))
        assertEquals((1..12).toList(), bars().map { it.x.toInt() })
        assertEquals(mapOf(3 to 10f, 4 to 40f), barValues())
        assertEquals(listOf("交通" to 40f, "餐饮" to 10f), slices())
        // 40 / 50 gives 80.0% and 10 / 50 gives 20.0%, shown here with one decimal.
        assertEquals(listOf("交通", "80.0%", "-40.00", "餐饮", "20.0%", "-10.00"), texts(R.id.payCategoriesLayout))
        assertEquals("月报", text(R.id.reportTitleView))
        // Report rows are labelled year-month, and only months with bills appear; the year prefix
        // picks the labels out of the row texts.
        assertEquals(listOf("2024-3", "2024-4"), texts(R.id.reportRowsLayout).filter { it.startsWith("2024") })

        // The book switcher limits every figure to the chosen book.
        val menu = main.findViewById<Toolbar>(R.id.toolbar).menu
        val books = menu.findItem(R.id.tool_switch_book).subMenu!!
        val item = (0 until books.size()).map(books::getItem).first { it.title == "旅行" }
        // Runs the submenu item as if it were tapped, switching every figure to that book while
        // 2024 whole-year stays selected.
        menu.performIdentifierAction(item.itemId, 0)
        settle()
        // The 旅行 book holds only the 500 meal on 6 March 2024.
        assertEquals(listOf("500.00", "0.00"), listOf(text(R.id.payTotalView), text(R.id.incomeTotalView)))
        assertEquals(listOf("餐饮" to 500f), slices())
        // Its category row lists that book's bills alone.
        (page.findViewById<LinearLayout>(R.id.payCategoriesLayout).getChildAt(0) as StatisticCategoryView).bing.bgView.performClick()
        Harness.idleFor(500)
        val popup = shadowOf(Harness.app).latestPopupWindow as RecyclerPopupWindow
        assertEquals(listOf(500.0), popup.adapter.list.filterIsInstance<BillModel>().map { it.originalBill.amount })
        // The submenu is read again after the switch, and the chosen book's title now carries the
        // check mark.
        val rebuilt = menu.findItem(R.id.tool_switch_book).subMenu!!
        assertTrue((0 until rebuilt.size()).map { rebuilt.getItem(it).title.toString() }.contains("旅行（√）"))
    }
}
