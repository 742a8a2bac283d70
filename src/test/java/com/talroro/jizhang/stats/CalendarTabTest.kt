/*
 * Drives the calendar tab end to end under Robolectric. It launches the main screen, logs in a
 * fresh user and seeds pay, income and transfer bills through StatsFixture. It then reads the
 * header totals, the painted month grid, the day list, the week bar and the activities that the
 * header and toolbar menu start. Every launched controller goes into one list so tearDown can
 * release them all. Each step relies on the month picked and the day tapped before it.
 */
package com.talroro.jizhang.stats

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.haibin.calendarview.CalendarView
import com.talroro.jizhang.Harness
import com.talroro.jizhang.MainActivity
import com.talroro.jizhang.R
import com.talroro.jizhang.model.BillModel
import com.talroro.jizhang.model.BillsTitleModel
import com.talroro.jizhang.stats.StatsFixture.at
import com.talroro.jizhang.stats.StatsFixture.bill
import com.talroro.jizhang.ui.activity.CreateBillActivity
import com.talroro.jizhang.ui.activity.MonthBillsActivity
import com.talroro.jizhang.ui.view.DefaultMonthView
import com.talroro.jizhang.ui.view.DefaultWeekBar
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

@RunWith(RobolectricTestRunner::class)
class CalendarTabTest {
    /**
     * Holds each controller the test starts, the main screen and those opened from it, so tearDown
     * gets them all.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() = Harness.reset()

    @After
    fun tearDown() = Harness.tearDown(*controllers.toTypedArray())

    @Test
    fun monthGridDayListMonthTotalsAndCreateOnPickedDay() {
        val main = Harness.launchMain(termsAgreed = true).also { controllers += it }.get()
        Harness.loginNewUser()
        val card = StatsFixture.asset("工资卡", 5000.0)
        val wallet = StatsFixture.asset("钱包", 100.0)
        // Three bills fall on the 5th at different hours, which gives the day list below a fixed
        // order; the transfer carries a 2.0 charge that counts as pay.
        bill(1, 12.5, at(2024, 3, 5), card, "餐饮", "午饭")
        bill(1, 30.0, at(2024, 3, 5, 18), card, "交通", "打车")
        bill(3, 200.0, at(2024, 3, 5, 20), card, to = wallet, charge = 2.0)
        bill(2, 1000.0, at(2024, 3, 10), card, "工资")

        StatsFixture.tab(main, R.id.navigation_cal)
        assertFalse(StatsFixture.pickMonth(main, 2024, 3))
        assertEquals("2024年3月", main.findViewById<TextView>(R.id.titleView).text.toString())

        val list = main.calendarFragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val header = list.layoutManager!!.findViewByPosition(0)!!
        fun text(id: Int) = header.findViewById<TextView>(id).text.toString()
        // Pay is 12.5 + 30 + 2 (the transfer charge) = 44.50, income is the 1000 salary, and
        // balance is 1000 − 44.50 = 955.50; the 200 transfer itself counts in neither total.
        assertEquals(listOf("44.50", "1000.00", "955.50"), listOf(text(R.id.payTotalView), text(R.id.incomeTotalView), text(R.id.balanceTotalView)))

        // The month grid draws each day's pay (transfer charge included) and income under its number.
        val calendar = header.findViewById<CalendarView>(R.id.calendarView)
        val grid = (0 until calendar.childCount).map { calendar.getChildAt(it) }.first { it is DefaultMonthView }
        val drawn = StatsFixture.drawnTexts(grid)
        val cells = mutableListOf<MutableList<String>>()
        // Cuts the drawn strings into cells: a text made only of digits is a day number and opens
        // a new cell, and anything else, such as "-44.5", joins the cell opened last; this needs
        // the first drawn text to be a day number.
        drawn.forEach { if (it.text.all(Char::isDigit)) cells += mutableListOf(it.text) else cells.last() += it.text }
        // Keeping cells with more than a number leaves the two days with bills: the 5th with
        // −(12.5 + 30 + 2) and the 10th with +1000.
        assertEquals(listOf(listOf("5", "-44.5"), listOf("10", "+1000")), cells.filter { it.size > 1 })

        // A tap on the 5th lists that day's bills and marks Tuesday in the week bar.
        val day5 = drawn.first { it.text == "5" }
        // Touches the grid at the point where "5" was drawn, so the tap lands in that day's cell.
        StatsFixture.touch(grid, day5.x, day5.y)
        // Row 0 is the header holding the calendar and row 1 the day title, so a size above 2
        // means the day's bills have loaded.
        Harness.idleUntil { main.calendarFragment.getAdapter().list.size > 2 }
        val rows = main.calendarFragment.getAdapter().list
        assertEquals("支：44.50", (rows[1] as BillsTitleModel).pay)
        // Bills run newest first: the 20:00 transfer, the 18:00 taxi, then the lunch made without
        // an hour.
        assertEquals(listOf("转账", "交通", "餐饮"), rows.drop(2).map { (it as BillModel).categoryName })
        val weekBar = (0 until calendar.childCount).map { calendar.getChildAt(it) }.first { it is DefaultWeekBar } as DefaultWeekBar
        assertEquals("日一二三四五六", Harness.texts(weekBar).joinToString(""))
        // 5 March 2024 is a Tuesday and the bar starts on Sunday, so index 2 alone is selected.
        assertEquals(listOf(2), (0 until 7).filter { weekBar.getChildAt(it).isSelected })

        // The header's pay and income totals open the month's bills of that type.
        header.findViewById<android.view.View>(R.id.payLayout).performClick()
        val pays = Harness.nextActivity(main, MonthBillsActivity::class.java).also { controllers += it }
        // Waits for the lunch amount to appear before checking the month's other pay rows.
        Harness.idleUntil { Harness.texts(pays.get().window.decorView).contains("-12.50") }
        assertTrue(Harness.texts(pays.get().window.decorView).containsAll(listOf("-30.00", "午饭", "打车")))
        header.findViewById<android.view.View>(R.id.incomeLayout).performClick()
        val incomes = Harness.nextActivity(main, MonthBillsActivity::class.java).also { controllers += it }
        Harness.idleUntil { Harness.texts(incomes.get().window.decorView).contains("+1000.00") }

        // Create bill from the calendar starts on the picked day.
        shadowOf(main).clickMenuItem(R.id.tool_create_bill)
        val create = Harness.nextActivity(main, CreateBillActivity::class.java).also { controllers += it }
        // The new bill starts on the day tapped on the grid, not on today.
        assertEquals("2024年3月5日", create.get().findViewById<TextView>(R.id.dateView).text.toString())
    }
}
