/*
 * Shows the bills of one type for a chosen month or a whole year, and lets the user change the
 * period with the header arrows, a wheel picker dialog or the type menu. The selection is held in
 * dateComponentsModel, where a null month means the whole year, and in billType. Each user change
 * first calls updateVisibleYearAndMonth, which writes the model and rebuilds the toolbar title. It
 * then calls updateSource, which turns the period into a start and end timestamp and reloads the
 * adapter through BillDal. EventBus events for bill create, update and delete, and for a settings
 * sync, reload the current period without scrolling; registration spans onCreate to onDestroy.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.talroro.jizhang.R
import com.talroro.jizhang.adapter.RecyclerAdapterDefault
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.databinding.ActivityMonthRecyclerBinding
import com.talroro.jizhang.databinding.ViewMonthWheelsBinding
import com.talroro.jizhang.event.BillCreateEvent
import com.talroro.jizhang.event.BillDeleteEvent
import com.talroro.jizhang.event.BillUpdateEvent
import com.talroro.jizhang.event.SyncSettingFromDbSuccessEvent
import com.talroro.jizhang.interfaces.TimePickerTitleListener
import com.talroro.jizhang.model.DateComponentsModel
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.JsonUtil
import com.talroro.jizhang.util.MisUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MonthBillsActivity : BaseActivity(), TimePickerTitleListener {

    companion object {
        /**
         * Log tag for the MisUtil.log calls in this class.
         */
        private val tagString = MonthBillsActivity::class.java.name
    }

    /**
     * Set in onCreate before any other method touches a view; every view access goes through it.
     */
    lateinit var bing: ActivityMonthRecyclerBinding

    /**
     * Item clicks arrive as Any; only Int items are handled, as header arrow codes in
     * onAdapterItemClick.
     */
    val adapter =
        RecyclerAdapterDefault(
            this@MonthBillsActivity::onAdapterItemClick
        )

    /**
     * Parsed from the intent JSON in onCreate and then changed in place only by
     * updateVisibleYearAndMonth.
     */
    private lateinit var dateComponentsModel: DateComponentsModel

    // Bill type: 1 = pay, 2 = income, 3 = transfer
    private var billType: Int = 1
    /**
     * Both timestamps are overwritten by updateSource before each query, so these initial values
     * never reach BillDal.
     */
    private var startTimestamp: Long = DateTimeUtil.getCurrentTimeMillis()
    private var endTimestamp: Long = DateTimeUtil.getCurrentTimeMillis()

    /**
     * Items that are not Int are ignored, as are Int values other than 30000 and 30001.
     */
    private fun onAdapterItemClick(item: Any) {
        if (item is Int) {

            // A logged-out user is sent to login, and the period stays unchanged.
            if (UserDal.isLogout) {
                ActivityUtil.startLoginActivity()
                return
            }

            // 30000: header "back" arrow, 30001: header "forward" arrow
            if (item == 30000) {
                MisUtil.doVibrate(this@MonthBillsActivity)

                // Month mode steps one month using the model's previous-month helpers; year mode
                // steps a whole year, for example 2024 to 2023.
                if (dateComponentsModel.month != null) {
                    val newYear = dateComponentsModel.previousMonthYear()
                    val newMonth = dateComponentsModel.previousMonthMonth()!!
                    onSelectMonth(newYear, newMonth)

                } else {
                    val newYear = dateComponentsModel.year - 1
                    onSelectYear(newYear)
                }

            } else if (item == 30001) {
                MisUtil.doVibrate(this@MonthBillsActivity)

                // Mirrors the back case: the next month in month mode, or year + 1 in year mode.
                if (dateComponentsModel.month != null) {
                    val newYear = dateComponentsModel.nextMonthYear()
                    val newMonth = dateComponentsModel.nextMonthMonth()!!
                    onSelectMonth(newYear, newMonth)

                } else {
                    val newYear = dateComponentsModel.year + 1
                    onSelectYear(newYear)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bing = ActivityMonthRecyclerBinding.inflate(layoutInflater)
        setContentView(bing.root)

        EventBus.getDefault().register(this)

        // The launching intent must carry a "type" int and a "json" string; the !! throws if the
        // extras or the json are absent.
        val extras = intent.extras!!
        billType = extras.getInt("type")

        val json = extras.getString("json")!!
        dateComponentsModel = JsonUtil.transformToDateComponentsModel(json)
        // Runs the parsed values through the setter so the title is set before the first load.
        updateVisibleYearAndMonth(dateComponentsModel.year, dateComponentsModel.month)

        setupUI()
        bindActions()
        updateSource()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun setupUI() {
        bing.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        bing.recyclerView.adapter = adapter

        setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        bing.createBillFab.visibility = View.VISIBLE
    }

    private fun bindActions() {
        bing.titleView.setOnClickListener {
            MisUtil.log(tagString, "action - titleView clicked")
            showTimePicker()
        }

        bing.monthDownArrow.setOnClickListener {
            MisUtil.log(tagString, "action - monthDownArrow clicked")
            showTimePicker()
        }

        bing.createBillFab.setOnClickListener {
            // The screen's 1-based type is shifted down by one, so pay 1 becomes 0 and transfer 3
            // becomes 2.
            ActivityUtil.startCreateBillActivity(context = this, billType - 1)
        }

        // Returning true consumes the long press, so the normal click does not also open the
        // create screen.
        bing.createBillFab.setOnLongClickListener {
            ActivityUtil.startTemplateManageActivity(this, true)
            true
        }
    }


    private fun showTimePicker() {
        // The wheels index into these lists, so wheel position 0 means 1985 or January.
        val years = (1985..2099).toList()
        val months = (1..12).toList()

        val dialog = MaterialDialog(this).show {
            // change the title of the time picker
            title(text = "请选择月份")
            // add customView to the dialog for access to the views
            customView(R.layout.view_month_wheels)
            positiveButton(R.string.confirm) {
                val views = ViewMonthWheelsBinding.bind(getCustomView())
                // The wheel values are read only on confirm; cancelling leaves the period
                // untouched.
                val selectedYear = years[views.yearWheelview.currentItem]
                val selectedMonth = months[views.monthWheelview.currentItem]
                MisUtil.log(tagString, "action - positiveButton clicked: $selectedYear, $selectedMonth")

                // A checked whole-year box ignores the month wheel entirely.
                if (views.wholeYearCheckbox.isChecked) {
                    onSelectYear(selectedYear)
                } else {
                    onSelectMonth(selectedYear, selectedMonth)
                }
            }
            negativeButton(R.string.cancel) {
                MisUtil.log(tagString, "action - negativeButton clicked")
            }
        }

        // show returns the dialog, so the wheels are filled after it appears, through the same
        // custom view layout.
        val views = ViewMonthWheelsBinding.bind(dialog.getCustomView())
        views.yearWheelview.isCyclic = false
        var initYearIndex = 0
        val yearStrings = arrayListOf<String>()
        for (index in years.indices) {
            yearStrings.add(years[index].toString())
            // A model year outside 1985..2099 leaves the index at 0, so the wheel opens on 1985.
            if (years[index] == dateComponentsModel.year) {
                initYearIndex = index
            }
        }
        views.yearWheelview.adapter = ArrayWheelAdapter(yearStrings)
        views.yearWheelview.currentItem = initYearIndex


        views.monthWheelview.isCyclic = false
        var initMonthIndex = 0
        val monthStrings = arrayListOf<String>()
        for (index in months.indices) {
            monthStrings.add(months[index].toString())
            // In whole-year mode there is no month, so the wheel starts on the current calendar
            // month.
            val currentMonth = dateComponentsModel.month ?: DateTimeUtil.getCurrentMonth()
            if (months[index] == currentMonth) {
                initMonthIndex = index
            }
        }
        views.monthWheelview.adapter = ArrayWheelAdapter(monthStrings)
        views.monthWheelview.currentItem = initMonthIndex

        views.wholeYearCheckbox.visibility = View.VISIBLE
        // The box starts checked only when the screen is already in whole-year mode.
        if (dateComponentsModel.month == null) {
            views.wholeYearCheckbox.isChecked = true
        }
    }

    /**
     * Event-driven refreshes keep the default false, so the scroll position survives; user-driven
     * period or type changes pass true.
     */
    private fun updateSource(scrollToTop: Boolean = false) {
        val year = dateComponentsModel.year
        val month = dateComponentsModel.month

        // For year 2024 and month 3 the range is getMonthStart(2024, 3) to getMonthEnd(2024, 3);
        // with no month it spans the whole year.
        if (month != null) {
            startTimestamp = DateTimeUtil.getMonthStart(year, month)
            endTimestamp = DateTimeUtil.getMonthEnd(year, month)

        } else {
            startTimestamp = DateTimeUtil.getYearStart(year)
            endTimestamp = DateTimeUtil.getYearEnd(year)
        }

        BillDal.getSourceForMonthBills(
            fromTimestamp = startTimestamp,
            toTimestamp = endTimestamp,
            billType = billType
        ) {
            // Replacing the list is the only way results reach the screen; the scroll runs after
            // the list has been set.
            adapter.list = it
            if (scrollToTop) {
                scrollRecyclerViewToTop()
            }
        }
    }

    fun onSelectYear(year: Int) {
        updateVisibleYearAndMonth(year, null)
        updateSource(scrollToTop = true)
    }

    fun onSelectMonth(year: Int, month: Int) {
        updateVisibleYearAndMonth(year, month)
        updateSource(scrollToTop = true)
    }

    private fun updateVisibleYearAndMonth(year: Int, month: Int?) {
        MisUtil.log(tagString, "action - updateVisibleYearAndMonth: $year, $month")

        dateComponentsModel.year = year
        dateComponentsModel.month = month

        updateToolbarTitle(dateComponentsModel.year, dateComponentsModel.month)
    }

    private fun updateToolbarTitle(year: Int, month: Int?) {
        // Keeps the last two digits without padding: 2024 gives 24, so a pay title reads
        // "24年3月支出账单", and 2005 gives 5.
        val shortYear = year % 100

        // 1 is pay and 2 is income; any other value, including the 0 that getInt returns for a
        // missing "type", gets the transfer title.
        if (billType == 1) {
            if (month != null) {
                onUpdateToolbarTitle("${shortYear}年${month}月支出账单", true)
            } else {
                onUpdateToolbarTitle("${shortYear}全年支出账单", true)
            }

        } else if (billType == 2) {
            if (month != null) {
                onUpdateToolbarTitle("${shortYear}年${month}月收入账单", true)
            } else {
                onUpdateToolbarTitle("${shortYear}全年收入账单", true)
            }

        } else {
            if (month != null) {
                onUpdateToolbarTitle("${shortYear}年${month}月转账账单", true)
            } else {
                onUpdateToolbarTitle("${shortYear}全年转账账单", true)
            }
        }
    }

    private fun scrollRecyclerViewToTop() {
        bing.recyclerView.scrollToPosition(0)
    }

    /**
     * Every call in this class passes true, so the arrow beside the title is always shown here.
     */
    override fun onUpdateToolbarTitle(title: String, showMonthDownArrow: Boolean) {
        bing.titleView.text = title
        if (showMonthDownArrow) {
            bing.monthDownArrow.visibility = View.VISIBLE
        } else {
            bing.monthDownArrow.visibility = View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_month_bills_activity, menu)
        // The menu items map to updateBillType in onOptionsItemSelected.
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Unhandled items, such as the up arrow enabled in setupUI, fall through to super.
        return when (item.itemId) {
            R.id.tool_type_pay -> {
                updateBillType(1)
                true
            }
            R.id.tool_type_income -> {
                updateBillType(2)
                true
            }
            R.id.tool_type_transfer -> {
                updateBillType(3)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The parameter shadows the field, hence this. The current period is kept and re-applied only
     * to refresh the title for the new type.
     */
    private fun updateBillType(billType: Int) {
        this.billType = billType
        val year = dateComponentsModel.year
        updateVisibleYearAndMonth(year, dateComponentsModel.month)
        updateSource(scrollToTop = true)
    }


    /**
     * MAIN delivery keeps adapter changes on the UI thread; each of these handlers simply reloads
     * the current range.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBillCreate(event: BillCreateEvent) {
        updateSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBillUpdate(event: BillUpdateEvent) {
        updateSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBillDelete(event: BillDeleteEvent) {
        updateSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncSettingFromDbSuccess(event: SyncSettingFromDbSuccessEvent) {
        updateSource()
    }
}
