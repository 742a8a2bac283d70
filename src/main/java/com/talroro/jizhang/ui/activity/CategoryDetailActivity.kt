/*
 * Shows the bills of a single category for either one month or a whole year, and lets the user
 * switch that period from a wheel picker dialog. The category arrives as JSON under the intent
 * extra categoryJson and is parsed once in onCreate. dateComponentsModel holds the selected year
 * and month, and a null month means the whole year. Picking a period updates the model and the
 * toolbar title, scrolls to the top and calls updateSource, which turns the period into start and
 * end timestamps and asks BillDal for the matching bills. Bill update and delete events from
 * EventBus rerun the same query on the main thread.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.talroro.jizhang.R
import com.talroro.jizhang.adapter.RecyclerAdapterDefault
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.databinding.ActivityMonthRecyclerBinding
import com.talroro.jizhang.databinding.ViewMonthWheelsBinding
import com.talroro.jizhang.entity.Category
import com.talroro.jizhang.event.BillDeleteEvent
import com.talroro.jizhang.event.BillUpdateEvent
import com.talroro.jizhang.interfaces.TimePickerTitleListener
import com.talroro.jizhang.model.DateComponentsModel
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.JsonUtil
import com.talroro.jizhang.util.MisUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CategoryDetailActivity : BaseActivity(), TimePickerTitleListener {

    lateinit var bing: ActivityMonthRecyclerBinding
    val adapter = RecyclerAdapterDefault()
    /**
     * State shared by the picker, the title and updateSource; a null month selects whole-year
     * mode.
     */
    var dateComponentsModel = DateComponentsModel()

    companion object {
        @Deprecated("")
        private val tagString = CategoryDetailActivity::class.java.name
    }

    private lateinit var category: Category

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bing = ActivityMonthRecyclerBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
        EventBus.getDefault().register(this)
        // Both non-null assertions throw if the activity is started without extras or without a
        // categoryJson string, so every caller must supply it.
        val categoryString = intent.extras!!.getString("categoryJson")!!
        category = JsonUtil.transformToCategory(categoryString)
        // Runs before updateSource so the model and title already hold the period that the first
        // query reads.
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
        bing.recyclerView.run {
            layoutManager = LinearLayoutManager(this@CategoryDetailActivity)
            adapter = this@CategoryDetailActivity.adapter
        }
        setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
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
    }

    private fun showTimePicker() {
        // Wheel positions map straight to list indices: position 0 of the year list is 1985 and
        // position 11 of the month list is 12, so the confirm handler reads values back by
        // currentItem.
        val yearsNumRange = (1985..2099).toList()
        val monthsNumRange = (1..12).toList()
        MaterialDialog(this).show {
            title(text = "请选择月份")
            customView(viewRes = R.layout.view_month_wheels)
            positiveButton(R.string.confirm) {
                val bing = ViewMonthWheelsBinding.bind(it.getCustomView())
                val year=yearsNumRange[bing.yearWheelview.currentItem]
                val month=monthsNumRange[bing.monthWheelview.currentItem]
                MisUtil.log(tagString, "action - positiveButton clicked: " + year + ", " + month)
                // A checked whole-year box ignores the month wheel and sends only the year, which
                // leaves month null.
                if(bing.wholeYearCheckbox.isChecked){
                    this@CategoryDetailActivity.onSelectYear(year)
                }else this@CategoryDetailActivity.onSelectMonth(year,month)
            }
            negativeButton(R.string.cancel) {
                MisUtil.log(tagString, "action - negativeButton clicked")
            }
        }.also { dialog ->
            val bing = ViewMonthWheelsBinding.bind(dialog.getCustomView())
            bing.yearWheelview.apply {
                setCyclic(false)

                val years = mutableListOf<String>()
                // Stays 0 unless the model year is in the list, so a year outside 1985 to 2099
                // opens the wheel on 1985.
                var currentYearIndex=0 //初始值有判定条件
                yearsNumRange.forEachIndexed { index, year ->
                    years.add(year.toString())
                    if(year==dateComponentsModel.year)currentYearIndex=index
                }

                adapter = ArrayWheelAdapter(years)
                currentItem = currentYearIndex
            }
            bing.monthWheelview.apply {
                setCyclic(false)

                val months = mutableListOf<String>()
                var currentMonthIndex=0 //初始值有判定条件
                monthsNumRange.forEachIndexed { index, month ->
                    months.add(month.toString())
                    // In whole-year mode there is no month in the model, so the wheel opens on
                    // DateTimeUtil.getCurrentMonth(); a month of 3 gives index 2.
                    if(month==(dateComponentsModel.month?:DateTimeUtil.getCurrentMonth()))currentMonthIndex=index
                }

                adapter = ArrayWheelAdapter(months)
                currentItem = currentMonthIndex
            }
            bing.wholeYearCheckbox.run {
                visibility = View.VISIBLE
                // Shows whole-year mode in the dialog, so confirming without touching the box
                // keeps that mode.
                if(dateComponentsModel.month==null)isChecked=true
            }
        }
    }

    /**
     * Set at construction and overwritten on every updateSource call, so these hold the range of
     * the last query.
     */
    private var startTimestamp: Long = DateTimeUtil.getCurrentTimeMillis()
    private var endTimestamp: Long = DateTimeUtil.getCurrentTimeMillis()

    private fun updateSource() {
        val year = dateComponentsModel.year
        val month = dateComponentsModel.month
        // With a month the range spans that month of the year; with month null it runs from
        // getYearStart to getYearEnd of the same year.
        if (month != null) {
            startTimestamp = DateTimeUtil.getMonthStart(year, month)
            endTimestamp = DateTimeUtil.getMonthEnd(year, month)
        } else {
            startTimestamp = DateTimeUtil.getYearStart(year)
            endTimestamp = DateTimeUtil.getYearEnd(year)
        }
        BillDal.getSourceForCategoryDetail(
            startTimestamp,
            endTimestamp,
            category
        ) {
            adapter.list = it
        }

    }

    //选择了全年
    fun onSelectYear(year: Int) {
        // Null for the month switches the model to whole-year mode; scrolling first means the
        // reloaded list is shown from its first row.
        updateVisibleYearAndMonth(year, null)
        scrollRecyclerViewToTop()
        updateSource()
    }

    //选择了月份
    fun onSelectMonth(year: Int, month: Int) {
        updateVisibleYearAndMonth(year, month)
        scrollRecyclerViewToTop()
        updateSource()
    }

    //更新可见的年份和月份
    private fun updateVisibleYearAndMonth(year: Int, month: Int?) {
        MisUtil.log(tagString, "action - updateVisibleYearAndMonth: " + year + ", " + month)
        dateComponentsModel.year = year
        dateComponentsModel.month = month
        updateToolbarTitle(dateComponentsModel.year, dateComponentsModel.month)
    }

    private fun updateToolbarTitle(year: Int, month: Int?) {
        if (month != null) {
            // A month of 5 gives a title ending in 5月; with no month the year is followed by 全年数据
            // instead.
            onUpdateToolbarTitle("" + year + "年" +month + "月", true)
        } else {
            onUpdateToolbarTitle("" + year + "全年数据", true)
        }
    }

    private fun scrollRecyclerViewToTop() {
        bing.recyclerView.scrollToPosition(0)
    }

    /**
     * Sets the title text and shows the arrow only when showMonthDownArrow is true; every call in
     * this class passes true.
     */
    override fun onUpdateToolbarTitle(title: String, showMonthDownArrow: Boolean) {
        bing.titleView.text = title
        if (showMonthDownArrow) {
            bing.monthDownArrow.visibility = View.VISIBLE
        } else {
            bing.monthDownArrow.visibility = View.GONE
        }
    }

    /**
     * A bill change can add or remove bills for this category and period, so the query reruns for
     * the currently selected period.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBillUpdate(event: BillUpdateEvent) {
        updateSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBillDelete(event: BillDeleteEvent) {
        updateSource()
    }
}
