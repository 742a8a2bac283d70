/*
 * Lets the user edit a recurring schedule (a Cycle) passed in as JSON and returns the edited copy
 * as JSON. onCreate decodes the Cycle, setupUI draws its current mode and time, and bindActions
 * wires the controls. The handlers write straight into the same cycle object, which
 * onFinishButtonClick serializes into the result. The repeat mode is chosen by label text, which
 * setupRepeatModeView maps to a numeric cycleType and uses to show the week, month or year
 * selector. The week and month pickers highlight one button at a time, the year picker uses two
 * wheels, and updateFinishButtonUI greys the finish button while a required day is unset.
 */
package com.talroro.jizhang.ui.activity

import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.ActivityCreateCycleRepeatBinding
import com.talroro.jizhang.entity.Cycle
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.JsonUtil
import com.talroro.jizhang.util.MisUtil

class CreateCycleRepeatActivity : BaseActivity() {
    /**
     * View binding for the layout; it is set in onCreate before setupUI and bindActions, which
     * both read it.
     */
    private lateinit var bing: ActivityCreateCycleRepeatBinding

    /**
     * Decoded from the launching intent and changed in place by the handlers. Its weekDay,
     * monthDay and month fields use 0 to mean not chosen yet, and the checks below rely on that.
     */
    private lateinit var cycle: Cycle

    /**
     * These localized mode labels are both the popup item titles and the keys that
     * setupRepeatModeView compares against. A menu choice maps to a cycleType only if its title
     * equals one of these strings.
     */
    private val everyDay = MisUtil.getString(R.string.every_day)
    private val everyWeek = MisUtil.getString(R.string.every_week)
    private val everyMonth = MisUtil.getString(R.string.every_month)
    private val everyYear = MisUtil.getString(R.string.every_year)
    private val weekDay = MisUtil.getString(R.string.week_day)
    private val workDay = MisUtil.getString(R.string.work_day)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both the extras bundle and the "json" entry are non-null asserted, so launching without
        // them throws here.
        val jsonString = intent.extras!!.getString("json")!!
        cycle = JsonUtil.transformToCycle(jsonString)

        bing = ActivityCreateCycleRepeatBinding.inflate(layoutInflater)
        setContentView(bing.root)

        // setupUI must run after the binding is set and the cycle is decoded, because it reads
        // both.
        setupUI()
        bindActions()
    }

    private fun setupUI() {
        bing.toolbar.title = "设置重复周期"
        setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setupRepeatModeView(cycle.repeatMode())
        setupTimeView()
    }

    private fun setupTimeView() {
        bing.timeView.setInput(cycle.timeString())
    }

    /**
     * Applies a mode label: records its cycleType, shows only the selector that mode needs,
     * restores a saved week or month day highlight, and refreshes the finish button. A label that
     * matches none of the six strings leaves cycleType unchanged and all three selectors hidden.
     */
    private fun setupRepeatModeView(repeatMode: String) {
        bing.repeatModeView.setInput(repeatMode)

        // All three selectors are hidden first so that switching modes never leaves the previous
        // one showing.
        bing.weekDayLayout.visibility = View.GONE
        bing.monthDayLayout.visibility = View.GONE
        bing.yearDayLayout.visibility = View.GONE

        if (repeatMode == everyDay) {
            cycle.cycleType = 1
        } else if (repeatMode == everyWeek) {
            cycle.cycleType = 2
            bing.weekDayLayout.visibility = View.VISIBLE

            // Replays the stored day through the click handler so the matching button gets
            // highlighted; 0 means none chosen and leaves all buttons in their default style.
            if (cycle.weekDay > 0) {
                onWeekDayViewClick(cycle.weekDay)
            }

        } else if (repeatMode == everyMonth) {
            cycle.cycleType = 3
            bing.monthDayLayout.visibility = View.VISIBLE

            if (cycle.monthDay > 0) {
                onMonthDayViewClick(cycle.monthDay)
            }

        } else if (repeatMode == everyYear) {
            cycle.cycleType = 4
            makeYearDayLayoutVisible()
        } else if (repeatMode == weekDay) {
            cycle.cycleType = 5
        } else if (repeatMode == workDay) {
            cycle.cycleType = 6
        }

        // Called last so the button state reflects the cycleType set above.
        updateFinishButtonUI()
    }

    private fun bindActions() {
        bing.repeatModeView.setOnClickListener { onRepeatModeViewClick() }

        // Each of the seven week buttons passes its fixed number from 1 to 7; the handler both
        // stores it and moves the highlight.
        bing.week1View.setOnClickListener { onWeekDayViewClick(1) }
        bing.week2View.setOnClickListener { onWeekDayViewClick(2) }
        bing.week3View.setOnClickListener { onWeekDayViewClick(3) }
        bing.week4View.setOnClickListener { onWeekDayViewClick(4) }
        bing.week5View.setOnClickListener { onWeekDayViewClick(5) }
        bing.week6View.setOnClickListener { onWeekDayViewClick(6) }
        bing.week7View.setOnClickListener { onWeekDayViewClick(7) }

        // The month buttons pass 1 to 32 in the same way, and onMonthDayViewClick stores whatever
        // number it receives.
        bing.month1View.setOnClickListener { onMonthDayViewClick(1) }
        bing.month2View.setOnClickListener { onMonthDayViewClick(2) }
        bing.month3View.setOnClickListener { onMonthDayViewClick(3) }
        bing.month4View.setOnClickListener { onMonthDayViewClick(4) }
        bing.month5View.setOnClickListener { onMonthDayViewClick(5) }
        bing.month6View.setOnClickListener { onMonthDayViewClick(6) }
        bing.month7View.setOnClickListener { onMonthDayViewClick(7) }
        bing.month8View.setOnClickListener { onMonthDayViewClick(8) }
        bing.month9View.setOnClickListener { onMonthDayViewClick(9) }
        bing.month10View.setOnClickListener { onMonthDayViewClick(10) }
        bing.month11View.setOnClickListener { onMonthDayViewClick(11) }
        bing.month12View.setOnClickListener { onMonthDayViewClick(12) }
        bing.month13View.setOnClickListener { onMonthDayViewClick(13) }
        bing.month14View.setOnClickListener { onMonthDayViewClick(14) }
        bing.month15View.setOnClickListener { onMonthDayViewClick(15) }
        bing.month16View.setOnClickListener { onMonthDayViewClick(16) }
        bing.month17View.setOnClickListener { onMonthDayViewClick(17) }
        bing.month18View.setOnClickListener { onMonthDayViewClick(18) }
        bing.month19View.setOnClickListener { onMonthDayViewClick(19) }
        bing.month20View.setOnClickListener { onMonthDayViewClick(20) }
        bing.month21View.setOnClickListener { onMonthDayViewClick(21) }
        bing.month22View.setOnClickListener { onMonthDayViewClick(22) }
        bing.month23View.setOnClickListener { onMonthDayViewClick(23) }
        bing.month24View.setOnClickListener { onMonthDayViewClick(24) }
        bing.month25View.setOnClickListener { onMonthDayViewClick(25) }
        bing.month26View.setOnClickListener { onMonthDayViewClick(26) }
        bing.month27View.setOnClickListener { onMonthDayViewClick(27) }
        bing.month28View.setOnClickListener { onMonthDayViewClick(28) }
        bing.month29View.setOnClickListener { onMonthDayViewClick(29) }
        bing.month30View.setOnClickListener { onMonthDayViewClick(30) }
        bing.month31View.setOnClickListener { onMonthDayViewClick(31) }
        bing.month32View.setOnClickListener { onMonthDayViewClick(32) }

        bing.finishButton.setOnClickListener { onFinishButtonClick() }
        bing.timeView.setOnClickListener { onTimeViewClick() }
    }

    /**
     * Resets all seven buttons and then highlights only the one matching weekDay, so at most one
     * is highlighted. A value outside 1 to 7 is still stored but highlights nothing.
     */
    private fun onWeekDayViewClick(weekDay: Int) {
        MisUtil.setupAnimateButtonDefault(bing.week1View)
        MisUtil.setupAnimateButtonDefault(bing.week2View)
        MisUtil.setupAnimateButtonDefault(bing.week3View)
        MisUtil.setupAnimateButtonDefault(bing.week4View)
        MisUtil.setupAnimateButtonDefault(bing.week5View)
        MisUtil.setupAnimateButtonDefault(bing.week6View)
        MisUtil.setupAnimateButtonDefault(bing.week7View)

        cycle.weekDay = weekDay

        when (weekDay) {
            1 -> MisUtil.setupAnimateButtonHighlight(bing.week1View)
            2 -> MisUtil.setupAnimateButtonHighlight(bing.week2View)
            3 -> MisUtil.setupAnimateButtonHighlight(bing.week3View)
            4 -> MisUtil.setupAnimateButtonHighlight(bing.week4View)
            5 -> MisUtil.setupAnimateButtonHighlight(bing.week5View)
            6 -> MisUtil.setupAnimateButtonHighlight(bing.week6View)
            7 -> MisUtil.setupAnimateButtonHighlight(bing.week7View)
        }

        updateFinishButtonUI()
    }

    /**
     * Follows the same pattern as onWeekDayViewClick over the 32 month buttons. cycle.monthDay is
     * shared with the year picker, so a day chosen here becomes the starting day there after
     * switching to every-year mode.
     */
    private fun onMonthDayViewClick(monthDay: Int) {
        MisUtil.setupAnimateButtonDefault(bing.month1View)
        MisUtil.setupAnimateButtonDefault(bing.month2View)
        MisUtil.setupAnimateButtonDefault(bing.month3View)
        MisUtil.setupAnimateButtonDefault(bing.month4View)
        MisUtil.setupAnimateButtonDefault(bing.month5View)
        MisUtil.setupAnimateButtonDefault(bing.month6View)
        MisUtil.setupAnimateButtonDefault(bing.month7View)
        MisUtil.setupAnimateButtonDefault(bing.month8View)
        MisUtil.setupAnimateButtonDefault(bing.month9View)
        MisUtil.setupAnimateButtonDefault(bing.month10View)
        MisUtil.setupAnimateButtonDefault(bing.month11View)
        MisUtil.setupAnimateButtonDefault(bing.month12View)
        MisUtil.setupAnimateButtonDefault(bing.month13View)
        MisUtil.setupAnimateButtonDefault(bing.month14View)
        MisUtil.setupAnimateButtonDefault(bing.month15View)
        MisUtil.setupAnimateButtonDefault(bing.month16View)
        MisUtil.setupAnimateButtonDefault(bing.month17View)
        MisUtil.setupAnimateButtonDefault(bing.month18View)
        MisUtil.setupAnimateButtonDefault(bing.month19View)
        MisUtil.setupAnimateButtonDefault(bing.month20View)
        MisUtil.setupAnimateButtonDefault(bing.month21View)
        MisUtil.setupAnimateButtonDefault(bing.month22View)
        MisUtil.setupAnimateButtonDefault(bing.month23View)
        MisUtil.setupAnimateButtonDefault(bing.month24View)
        MisUtil.setupAnimateButtonDefault(bing.month25View)
        MisUtil.setupAnimateButtonDefault(bing.month26View)
        MisUtil.setupAnimateButtonDefault(bing.month27View)
        MisUtil.setupAnimateButtonDefault(bing.month28View)
        MisUtil.setupAnimateButtonDefault(bing.month29View)
        MisUtil.setupAnimateButtonDefault(bing.month30View)
        MisUtil.setupAnimateButtonDefault(bing.month31View)
        MisUtil.setupAnimateButtonDefault(bing.month32View)

        cycle.monthDay = monthDay

        when (monthDay) {
            1 -> MisUtil.setupAnimateButtonHighlight(bing.month1View)
            2 -> MisUtil.setupAnimateButtonHighlight(bing.month2View)
            3 -> MisUtil.setupAnimateButtonHighlight(bing.month3View)
            4 -> MisUtil.setupAnimateButtonHighlight(bing.month4View)
            5 -> MisUtil.setupAnimateButtonHighlight(bing.month5View)
            6 -> MisUtil.setupAnimateButtonHighlight(bing.month6View)
            7 -> MisUtil.setupAnimateButtonHighlight(bing.month7View)
            8 -> MisUtil.setupAnimateButtonHighlight(bing.month8View)
            9 -> MisUtil.setupAnimateButtonHighlight(bing.month9View)
            10 -> MisUtil.setupAnimateButtonHighlight(bing.month10View)
            11 -> MisUtil.setupAnimateButtonHighlight(bing.month11View)
            12 -> MisUtil.setupAnimateButtonHighlight(bing.month12View)
            13 -> MisUtil.setupAnimateButtonHighlight(bing.month13View)
            14 -> MisUtil.setupAnimateButtonHighlight(bing.month14View)
            15 -> MisUtil.setupAnimateButtonHighlight(bing.month15View)
            16 -> MisUtil.setupAnimateButtonHighlight(bing.month16View)
            17 -> MisUtil.setupAnimateButtonHighlight(bing.month17View)
            18 -> MisUtil.setupAnimateButtonHighlight(bing.month18View)
            19 -> MisUtil.setupAnimateButtonHighlight(bing.month19View)
            20 -> MisUtil.setupAnimateButtonHighlight(bing.month20View)
            21 -> MisUtil.setupAnimateButtonHighlight(bing.month21View)
            22 -> MisUtil.setupAnimateButtonHighlight(bing.month22View)
            23 -> MisUtil.setupAnimateButtonHighlight(bing.month23View)
            24 -> MisUtil.setupAnimateButtonHighlight(bing.month24View)
            25 -> MisUtil.setupAnimateButtonHighlight(bing.month25View)
            26 -> MisUtil.setupAnimateButtonHighlight(bing.month26View)
            27 -> MisUtil.setupAnimateButtonHighlight(bing.month27View)
            28 -> MisUtil.setupAnimateButtonHighlight(bing.month28View)
            29 -> MisUtil.setupAnimateButtonHighlight(bing.month29View)
            30 -> MisUtil.setupAnimateButtonHighlight(bing.month30View)
            31 -> MisUtil.setupAnimateButtonHighlight(bing.month31View)
            32 -> MisUtil.setupAnimateButtonHighlight(bing.month32View)
        }

        updateFinishButtonUI()
    }

    private fun onRepeatModeViewClick() {
        // Anchored to the mode field's input view and aligned to its end; it lists five of the six
        // labels.
        val popupMenu = PopupMenu(this, bing.repeatModeView.inputView)
        popupMenu.gravity = Gravity.END
        popupMenu.menu.add(everyDay)
        popupMenu.menu.add(everyWeek)
        popupMenu.menu.add(everyMonth)
        popupMenu.menu.add(everyYear)
        popupMenu.menu.add(weekDay)

        // The tapped item's title goes through setupRepeatModeView, which matches it by text;
        // returning true marks the click as handled.
        popupMenu.setOnMenuItemClickListener {
            setupRepeatModeView(it.title.toString())
            true
        }
        popupMenu.show()
    }

    /**
     * Shows the year selector: a non-cyclic month wheel of 1 to 12 and a day wheel sized to the
     * chosen month. A stored month of 0 falls back to the current month; for example, cycle.month
     * 0 in March gives currentMonth 3 and starting index 2.
     */
    private fun makeYearDayLayoutVisible() {
        bing.yearDayLayout.visibility = View.VISIBLE

        var currentMonth = cycle.month
        if (currentMonth == 0) {
            currentMonth = DateTimeUtil.getCurrentMonth()
        }

        bing.monthWheelview.setCyclic(false)
        bing.dayWheelview.setCyclic(false)

        val months = (1..12).toList()
        val monthTitles = mutableListOf<String>()
        var currentIndex = 0
        // currentIndex stays 0, the first entry, if currentMonth is outside 1 to 12.
        months.forEachIndexed { index, month ->
            monthTitles.add(month.toString())
            if (month == currentMonth) {
                currentIndex = index
            }
        }
        bing.monthWheelview.adapter = ArrayWheelAdapter(monthTitles)
        bing.monthWheelview.setCurrentItem(currentIndex)
        // Scrolling the month wheel rebuilds the day wheel for that month's length and then stores
        // the month.
        bing.monthWheelview.setOnItemSelectedListener {
            val month = months[it]
            updateDayWheelview(month)
            cycle.month = month
        }

        // The first day wheel is built for the fallback month, while cycle.month itself stays 0
        // until the wheel moves or the finish button reads the wheels.
        updateDayWheelview(currentMonth)
    }

    /**
     * Rebuilds the day wheel with one entry per day of currentMonth and selects the stored day, or
     * today when monthDay is 0. It runs on first display and on every month scroll, replacing the
     * adapter and listener each time.
     */
    private fun updateDayWheelview(currentMonth: Int) {
        var currentDay = cycle.monthDay
        if (currentDay == 0) {
            currentDay = DateTimeUtil.getCurrentDay()
        }

        val daysInCurrentMonth = DateTimeUtil.daysInMonth(currentMonth)
        val numbers = (1..daysInCurrentMonth).toList()
        val strings = mutableListOf<String>()
        var currentIndex = 0
        numbers.forEachIndexed { index, num ->
            strings.add(num.toString())
            if (num == currentDay) {
                currentIndex = index
            }
        }
        // Index 0 means the day is 1 or was not found, as when monthDay is 31 and the month has 30
        // entries; both cases set monthDay to 1. A found day taken from today is not written back,
        // so monthDay can stay 0 until the wheel moves.
        if (currentIndex == 0) {
            cycle.monthDay = 1
        }
        bing.dayWheelview.adapter = ArrayWheelAdapter(strings)
        bing.dayWheelview.setCurrentItem(currentIndex)
        bing.dayWheelview.setOnItemSelectedListener {
            val day = numbers[it]
            cycle.monthDay = day
        }
    }

    /**
     * Opens a 24-hour time picker at the cycle's stored time. The callback's hourOfDay and
     * minuteOfHour shadow the outer values and are written to the cycle, and then the label is
     * redrawn from cycle.timeString().
     */
    private fun onTimeViewClick() {
        val hourOfDay  = cycle.hourOfDay
        val minuteOfHour = cycle.minuteOfHour
        val timePickerDialog = TimePickerDialog(this, {_, hourOfDay, minuteOfHour ->
            cycle.hourOfDay = (hourOfDay)
            cycle.minuteOfHour = (minuteOfHour)
            setupTimeView()
        }, hourOfDay, minuteOfHour, true)
        timePickerDialog.setTitle("请选择执行时间")
        timePickerDialog.show()
    }

    /**
     * Starts from the primary style and greys the button only when week mode has no weekDay or
     * month mode has no monthDay; every other type, year included, is shown as primary.
     */
    private fun updateFinishButtonUI() {
        MisUtil.enablePrimary(bing.finishButton)

        if (cycle.cycleType == 2) {
            if (cycle.weekDay == 0) {
                MisUtil.enableGray(bing.finishButton)
            }
        }

        if (cycle.cycleType == 3) {
            if (cycle.monthDay == 0) {
                MisUtil.enableGray(bing.finishButton)
            }
        }
    }

    /**
     * Repeats the checks of updateFinishButtonUI; when a required day is 0 it shows that section's
     * title as a toast and keeps the screen open.
     */
    private fun onFinishButtonClick() {
        if (cycle.cycleType == 2) {
            if (cycle.weekDay == 0) {
                MisUtil.showToast(bing.weekDayTitleView.text.toString())
                return
            }
        }
        if (cycle.cycleType == 3) {
            if (cycle.monthDay == 0) {
                MisUtil.showToast(bing.monthDayTitleView.text.toString())
                return
            }
        }
        // Year mode reads the month and day from the wheels' selected titles rather than from the
        // cycle, so values the listeners never wrote, such as the fallback month, are still saved.
        // The titles are digit strings built above, so toInt succeeds.
        if (cycle.cycleType == 4) {
            val monthIndex = bing.monthWheelview.currentItem
            val month = bing.monthWheelview.adapter.getItem(monthIndex) as String
            cycle.month = month.toInt()

            val dayIndex = bing.dayWheelview.currentItem
            val day = bing.dayWheelview.adapter.getItem(dayIndex) as String
            cycle.monthDay = day.toInt()
        }

        // The result goes back under the key "jsonString", not the "json" key read in onCreate.
        val resultIntent = Intent()
        resultIntent.putExtra("jsonString", JsonUtil.transformToJsonString(cycle))
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    private companion object {
        @Deprecated("Using LogUtil instead in this class.")
        private val tagString: String = CreateCycleRepeatActivity::class.java.name
    }
}
