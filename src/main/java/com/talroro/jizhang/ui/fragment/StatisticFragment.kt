/*
 * Shows bookkeeping statistics for a chosen year or month: totals, a pay-or-income bar chart, a
 * category share pie chart with per-category rows, report rows and an asset history line chart,
 * either across all assets or for the single assetId given. dateComponentsModel holds the selected
 * period, and updateSource turns it into startTimestamp and endTimestamp before reloading every
 * section. Each section queries a DAL with that range and assetId (and, except asset history,
 * currentBookId) and fills the bound views in its callback. Period changes run
 * updateVisibleYearAndMonth, then setupUI, then updateSource, so chart markers know whether the
 * view is yearly before data arrives. EventBus subscriptions live from onViewCreated to
 * onDestroyView and reload only the sections that a bill, asset, category, book or login change
 * can affect, while the options menu lists cached account books for switching.
 */
package com.talroro.jizhang.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.view.children

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.talroro.jizhang.R
import com.talroro.jizhang.custom.AnimatePopupWindow
import com.talroro.jizhang.custom.RecyclerPopupWindow
import com.talroro.jizhang.dal.AccountBookDal
import com.talroro.jizhang.dal.AssetHistoryDal
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.SettingDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.databinding.FragmentStatisticBinding
import com.talroro.jizhang.entity.Category
import com.talroro.jizhang.event.AssetCreateEvent
import com.talroro.jizhang.event.AssetDeleteEvent
import com.talroro.jizhang.event.AssetUpdateEvent
import com.talroro.jizhang.event.BillCreateEvent
import com.talroro.jizhang.event.BillDeleteEvent
import com.talroro.jizhang.event.BillUpdateEvent
import com.talroro.jizhang.event.BookCreateEvent
import com.talroro.jizhang.event.BookDeleteEvent
import com.talroro.jizhang.event.BookSwitchEvent
import com.talroro.jizhang.event.BookUpdateEvent
import com.talroro.jizhang.event.CategoryDeleteEvent
import com.talroro.jizhang.event.CategoryUpdateEvent
import com.talroro.jizhang.event.SyncSettingFromDbSuccessEvent
import com.talroro.jizhang.event.UserLogoutEvent
import com.talroro.jizhang.extension.dimBehind
import com.talroro.jizhang.extension.scrollToTop
import com.talroro.jizhang.interfaces.Action
import com.talroro.jizhang.interfaces.TimePickerTitleListener
import com.talroro.jizhang.model.BillModel
import com.talroro.jizhang.model.DateComponentsModel
import com.talroro.jizhang.model.StatisticCategoryModel
import com.talroro.jizhang.ui.fragment.base.BaseFragment
import com.talroro.jizhang.ui.view.ChartMarkerView
import com.talroro.jizhang.ui.view.ReportRowView
import com.talroro.jizhang.ui.view.StatisticCategoryView
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.PieValueFormatter
import com.talroro.jizhang.util.StrUtil
import com.talroro.jizhang.util.XValueFormatter
import com.talroro.jizhang.util.YValueFormatter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * assetId narrows every DAL query in this class to one asset; null means statistics over all
 * assets, matching the two texts the tip menu item shows.
 */
class StatisticFragment(val assetId: String? = null) : BaseFragment() {
    /**
     * The binding exists only between onCreateView and onDestroyView; outside that window bing
     * throws through its !!.
     */
    private var _bing: FragmentStatisticBinding? = null
    private val bing get() = _bing!!
    /**
     * Book submenu items get ids menuBookBaseId + list index, e.g. the third cached book gets 103,
     * and onOptionsItemSelected subtracts the base to find the book again.
     */
    private val menuBookBaseId = 101

    /**
     * Kept so updateVisibleYearAndMonth can switch isYearly on the current markers; both stay null
     * until setupUI first runs.
     */
    private var assetHistoryChartMarker: ChartMarkerView? = null
    private var piChartMarker: ChartMarkerView? = null

    /**
     * Selected period: month null means the whole-year view, otherwise one month of year.
     */
    var dateComponentsModel: DateComponentsModel = DateComponentsModel()
    /**
     * Placeholders until updateSource computes the real range from dateComponentsModel; every
     * query reads these two fields.
     */
    private var startTimestamp: Long = DateTimeUtil.getCurrentTimeMillis()
    private var endTimestamp: Long = DateTimeUtil.getCurrentTimeMillis()
    /**
     * Book filter for the bill queries: set only when logged in, cleared on logout and replaced on
     * a book switch.
     */
    private var currentBookId = ""
    /**
     * Created on the first category selection and reused after that.
     */
    private var billsPopupWindow: RecyclerPopupWindow? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _bing = FragmentStatisticBinding.inflate(inflater, container, false)
        return bing.root
    }

    override fun onDestroyView() {
        // Unregistering before _bing is cleared keeps EventBus from delivering events into
        // handlers that read bing once the binding is gone.
        EventBus.getDefault().unregister(this)

        super.onDestroyView()

        _bing = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered before the first load so that changes posted while the page exists trigger
        // the matching partial refresh.
        EventBus.getDefault().register(this)

        // Without login currentBookId keeps its initial value; onSyncSettingFromDbSuccess fills it
        // later if it is still empty.
        if (UserDal.isLogin) {
            currentBookId = DataUtil.requireCurrentBookId()
        }

        // A logged-in user whose setting asks for the current year starts in year view (month
        // null); everyone else starts on the current month of dateComponentsModel.year.
        if (UserDal.isLogin && SettingDal.requireSettingModel.statisticDefaultCurrentYear) {
            dateComponentsModel.month = null
        } else {
            dateComponentsModel.month = DateTimeUtil.getCurrentMonth()
        }
        // Runs before setupUI, so the marker fields are still null here and are skipped; setupUI
        // then builds the markers from the month just chosen.
        updateVisibleYearAndMonth(dateComponentsModel.year, dateComponentsModel.month)

        setupUI()
        bindActions()

        // The first load happens only after the charts are configured and the buttons are wired.
        updateSource()
    }

    private fun updateSource() {
        // 获取时间范围
        val year = dateComponentsModel.year
        val month = dateComponentsModel.month
        // Month view spans the start to the end of that month, and year view spans the whole year;
        // e.g. month null with year Y queries from the start of Y to the end of Y.
        if (month != null) {
            startTimestamp = DateTimeUtil.getMonthStart(year, month)
            endTimestamp = DateTimeUtil.getMonthEnd(year, month)
        } else {
            startTimestamp = DateTimeUtil.getYearStart(year)
            endTimestamp = DateTimeUtil.getYearEnd(year)
        }

        // Both loaders read the timestamps set above, so the range must be computed first.
        updateBillRelatedCharts()

        updateAssetHistoryChart()
    }

    private fun updateBillRelatedCharts() {
        // 清空分类明细行
        bing.payCategoriesLayout.removeAllViews()
        // Emptying both category layouts is what makes populateCategoryRows fetch fresh rows for
        // the new data; if they kept their children, the old rows would be reused.
        bing.incomeCategoriesLayout.removeAllViews()
        // 清空报表行的
        bing.reportRowsLayout.removeAllViews()

        // Both toggles are reset to pay so that the UI matches the type 1 data loaded just below.
        bing.piToggleGroup.check(R.id.piPayButton)
        bing.categoryRatioToggleGroup.check(R.id.categoryRatioPayButton)

        updateGeneral()
        updatePIChart(1) // 默认显示支出
        updateCategoryRatioChart(1) // 默认显示支出
        updateReportRows()
    }

    /**
     * Fills the totals. The third row, with transfer and service charge, is shown only when either
     * is above zero; e.g. transfer 0 and service charge 0 hides it.
     */
    private fun updateGeneral() {
        BillDal.getStatisticGeneral(startTimestamp, endTimestamp, assetId, currentBookId) { general ->
            bing.payTotalView.text = StrUtil.moneyFormat(general.pay)
            bing.incomeTotalView.text = StrUtil.moneyFormat(general.income)
            bing.balanceTotalView.text = StrUtil.moneyFormat(general.balance)
            bing.dailyPayView.text = StrUtil.moneyFormat(general.dailyPay)

            // 根据有无资产转账记录、有无手续费记录
            if (general.transfer > 0 || general.serviceCharge > 0) { // 有资产转账记录、或有手续费记录
                bing.row3Layout.visibility = View.VISIBLE
                bing.transferTotalView.text = StrUtil.moneyFormat(general.transfer)
                bing.serviceChargeTotalView.text = StrUtil.moneyFormat(general.serviceCharge)
            } else { // 没有资产转账记录、也没有手续费记录
                bing.row3Layout.visibility = View.GONE
            }
        }
    }

    /**
     * Draws asset balance history for the range and assetId as a filled curved line; this query
     * takes no book id.
     */
    private fun updateAssetHistoryChart() {
        AssetHistoryDal.getAssetHistoryEntries(startTimestamp, endTimestamp, assetId) { assetEntries ->
            val assetHistoryDataSet = LineDataSet(assetEntries, "Asset History Data Set");

            // 不绘制数据点图标
            assetHistoryDataSet.setDrawIcons(false);

            assetHistoryDataSet.color = MisUtil.getColor(R.color.colorPrimary);
            assetHistoryDataSet.lineWidth = 2f;

            assetHistoryDataSet.setDrawFilled(true);
            // A null formatter lets the library fall back to its default fill formatter, and the
            // drawable set below supplies the fill.
            assetHistoryDataSet.fillFormatter = null;
            assetHistoryDataSet.fillDrawable = MisUtil.getDrawable(R.drawable.fade_primary_light);

            assetHistoryDataSet.setDrawCircles(false);
            assetHistoryDataSet.setDrawValues(false);

            assetHistoryDataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER;

            val assetHistoryDataSets = listOf(assetHistoryDataSet)
            val assetHistoryData = LineData(assetHistoryDataSets)

            bing.assetHistoryChart.data = assetHistoryData

            bing.assetHistoryChart.legend.isEnabled = false

            // One label per entry with granularity 1 keeps labels on whole x positions, and the
            // formatter receives the same entry count.
            bing.assetHistoryChart.xAxis.setLabelCount(assetEntries.count())
            bing.assetHistoryChart.xAxis.granularity = 1f
            bing.assetHistoryChart.xAxis.isGranularityEnabled = true
            val assetHistoryXValueFormatter = XValueFormatter()
            assetHistoryXValueFormatter.valueCount = assetEntries.count()
            bing.assetHistoryChart.xAxis.valueFormatter = assetHistoryXValueFormatter
            bing.assetHistoryChart.axisLeft.valueFormatter = YValueFormatter()

            bing.assetHistoryChart.animateX(1000)
        }
    }

    /**
     * type 1 loads pay and is drawn red; any other value (2 from the income button) loads income
     * and is drawn green.
     */
    private fun updatePIChart(type: Int) {
        // add data
        BillDal.getPIEntries(startTimestamp, endTimestamp, type, assetId, currentBookId) { values ->
            // create a dataset and give it a type
            val set1 = BarDataSet(values, "Daily Pay & Income Data Set")

            // 不绘制数据点图标
            set1.setDrawIcons(false);
            // disabling values of bars at top
            set1.setDrawValues(false);

            if (type == 1) { // 支出
                set1.color = MisUtil.getColor(R.color.colorRed)
            } else { // 收入
                set1.color = MisUtil.getColor(R.color.colorGreen)
            }

            val dataSets = listOf(set1)
            val data = BarData(dataSets)

            // 当条数少时（如全年只有几个月有数据），条柱会太粗。支持设置它的宽度，来弥补。
            if (values.count() < 15) { // 可以根据场景，尝试调整这个条数，和宽度设置0.5
                data.setBarWidth(0.5f);
            }

            // set data
            bing.piChart.setData(data)

            // Single data set, so the legend would add nothing.
            bing.piChart.legend.isEnabled = false

            bing.piChart.xAxis.setLabelCount(values.count());
            bing.piChart.xAxis.granularity = 1f
            bing.piChart.xAxis.isGranularityEnabled = true
            val piChartXValueFormatter = XValueFormatter()
            piChartXValueFormatter.valueCount = values.count()
            bing.piChart.xAxis.valueFormatter = piChartXValueFormatter
            bing.piChart.axisLeft.valueFormatter = YValueFormatter()

            bing.piChart.animateY(1000)
        }
    }

    /**
     * Redraws the pie for type 1 (pay) or 2 (income). The callback chain runs the pie query, then
     * any row queries in populateCategoryRows, then updateCategoryRows, which shows the list of
     * the same type.
     */
    private fun updateCategoryRatioChart(type: Int) {
        // add data
        BillDal.getCategoryRatioEntries(startTimestamp, endTimestamp, type, assetId, currentBookId) { values ->
            val set = PieDataSet(values, "Category Ratio Data Set")
            set.sliceSpace = 1f
            set.selectionShift = 5f
            // The palette has eight colours, and the library reuses them in turn when there are
            // more slices.
            set.colors = getPieChartColors()
            set.valueLineColor = MisUtil.getColor(R.color.colorClear)
            set.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE

            val data = PieData(set)
            data.setValueTextSize(11f);
            data.setValueTextColor(MisUtil.getColor(R.color.colorBlackTextLight));

            val pieChartValueFormatter = PieValueFormatter()
            data.setValueFormatter(pieChartValueFormatter);

            // set data
            bing.categoryRatioChart.setData(data)

            bing.categoryRatioChart.legend.isEnabled = false

            bing.categoryRatioChart.animateY(1000, Easing.EaseInOutQuad)

            // Runs inside the pie callback, so the rows are checked only after the pie data for
            // this type has been set.
            populateCategoryRows {
                // 切换显示 列表
                updateCategoryRows(type)
            }
        }
    }

    /**
     * Year view titles the rows as a monthly report and month view as a daily report.
     * updateBillRelatedCharts has already removed the old rows, so each call appends a fresh set.
     */
    private fun updateReportRows() {
        // 根据时间维度，更新报表标题：月报/日报
        if (dateComponentsModel.month == null) {
            bing.reportTitleView.text = MisUtil.getString(R.string.report_title_month)
        } else {
            bing.reportTitleView.text = MisUtil.getString(R.string.report_title_day)
        }

        // 更新“月报”、“日报”的数据
        // 将数据，以UI控件（多行view），添加到UI上
        BillDal.getReportRows(startTimestamp, endTimestamp, assetId, currentBookId) { rows ->
            if (rows.isNotEmpty()) {
                // 添加到view上展示
                bing.reportLayout.visibility = View.VISIBLE
                // Each row is created and bound here, and only addView goes through
                // MisUtil.runOnMain.
                val reportRowsLayout: LinearLayout = bing.reportRowsLayout
                for (model in rows) {
                    val row = ReportRowView(requireContext())
                    row.bind(model)
                    MisUtil.runOnMain { reportRowsLayout.addView(row) }
                }
            } else {
                // An empty result hides the whole report section instead of leaving a title with
                // no rows.
                bing.reportLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Loads pay rows (type 1) and then income rows (type 2) one after the other, and calls
     * completeAction only after both are added. If either layout already has children, nothing is
     * fetched and completeAction runs at once.
     */
    private fun populateCategoryRows(completeAction: Action) {
        val payCategoriesLayout: LinearLayout = bing.payCategoriesLayout
        val incomeCategoriesLayout: LinearLayout = bing.incomeCategoriesLayout

        if (payCategoriesLayout.childCount == 0 && incomeCategoriesLayout.childCount == 0) { //只有未添加过 分类行时，才进行添加
            BillDal.getCategoryRatioEntries(startTimestamp, endTimestamp, 1, assetId, currentBookId) { payEntries ->

                // 添加到布局上展示
                addRows(payCategoriesLayout, payEntries, 1)

                BillDal.getCategoryRatioEntries(startTimestamp, endTimestamp, 2, assetId, currentBookId) { incomeEntries ->
                    addRows(incomeCategoriesLayout, incomeEntries, 2)

                    completeAction.run()
                }
            }
        } else { // 已加载过row了
            completeAction.run()
        }
    }

    /**
     * 切换显示 列表
     */
    private fun updateCategoryRows(type: Int) {
        val payCategoriesLayout: LinearLayout = bing.payCategoriesLayout
        val incomeCategoriesLayout: LinearLayout = bing.incomeCategoriesLayout
        // type 1 shows and refreshes the pay list; any other type shows and refreshes the income
        // list.
        if (type == 1) { // pay
            payCategoriesLayout.visibility = View.VISIBLE
            refresh(payCategoriesLayout)
            incomeCategoriesLayout.visibility = View.GONE
        } else {
            incomeCategoriesLayout.visibility = View.VISIBLE
            refresh(incomeCategoriesLayout)
            payCategoriesLayout.visibility = View.GONE
        }
    }

    /**
     * addRows puts only StatisticCategoryView rows into these layouts; any other child would make
     * this cast throw.
     */
    private fun refresh(categoriesLayout: LinearLayout) {
        val children = categoriesLayout.children
        for (child in children) {
            (child as StatisticCategoryView).refresh()
        }
    }

    /**
     * Turns pie entries into category rows. total is the sum of all entry values, and current is
     * the entry's own value; e.g. values 30, 50 and 20 give total 100 and rows of 30/100, 50/100
     * and 20/100. Each entry's data must be a Category.
     */
    private fun addRows(
        categoriesLayout: LinearLayout,
        dataList: List<PieEntry>,
        type: Int,
    ) {
        // sum up all values
        var max = 0.0
        for (item in dataList) {
            max += item.value
        }

        val models: ArrayList<StatisticCategoryModel> = ArrayList()
        for (item in dataList) {
            val model = StatisticCategoryModel()

            val c = item.data as Category

            model.id = c.id
            model.name = c.name
            model.icon = c.icon
            model.total = max
            model.current = item.value.toDouble()
            model.statType = type
            models.add(model)
        }

        // add rows one by one
        for (model in models) {
            val row = StatisticCategoryView(requireContext())
            row.bind(model)
            // Tapping a row opens the bill list for that category in the current range.
            row.bing.bgView.setOnClickListener {
                onStatisticCategorySelect(model)
            }

            MisUtil.runOnMain { categoriesLayout.addView(row) }
        }
    }

    /**
     * A new list is built on each call; its order decides which slice gets which colour, starting
     * from the first slice.
     */
    private  fun getPieChartColors(): List<Int> {
        val colors = ArrayList<Int>()
        colors.add(Color.rgb(37, 204, 150))
        colors.add(Color.rgb(255, 153, 18))
        colors.add(Color.rgb(193, 139, 253))
        colors.add(Color.rgb(253, 115, 141))
        colors.add(Color.rgb(253, 188, 94))
        colors.add(Color.rgb(153, 218, 118))
        colors.add(Color.rgb(135, 206, 235))
        colors.add(Color.rgb(163, 148, 128))

        return colors
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 启用这个属性，表明Fragment中实现了onCreateOptionsMenu这个方法
        setHasOptionsMenu(true)
    }

    /**
     * Logged-in users get a book submenu built from AccountBookDal.cacheList, with the current
     * book marked by a check suffix. invalidateOptionsMenu calls in the event handlers rebuild
     * this menu.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_statistic_fragment, menu)

        if (UserDal.isLogin) {
            val switchBookMenu = menu.findItem(R.id.tool_switch_book).subMenu

            AccountBookDal.cacheList.forEachIndexed { index, book ->
                if (book.id == currentBookId) {
                    val itemString = StringBuilder().append(book.name).append("（√）").toString()
                    switchBookMenu?.add(Menu.NONE, menuBookBaseId + index, Menu.NONE, itemString);
                } else {
                    switchBookMenu?.add(Menu.NONE, menuBookBaseId + index, Menu.NONE, book.name);
                }
            }
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The tip text depends on whether the page is filtered to one asset or covers all assets.
        if (item.itemId == R.id.tool_tip) {
            if (assetId != null) {
                MisUtil.showMessageAlert(MisUtil.getString(R.string.tip), "本页展示的信息，为单个资产的相关统计信息，若要查看所有资产总计的统计信息，请选择：最外层的【统计】页面。")
            } else {
                MisUtil.showMessageAlert(MisUtil.getString(R.string.tip), "本页展示的信息，为所有资产总计的相关统计信息，若要查看具体某个资产的统计信息，请选择：【资产】页面 - 具体资产 -【统计】按钮。")
            }
            return true
        }

        // Consumed in both cases; when logged out it also starts login.
        if (item.itemId == R.id.tool_switch_book) {
            // 若未登录，先跳转去登录
            if (UserDal.isLogout) {
                ActivityUtil.startLoginActivity()
            }
            return true
        }

        // 切换账本
        val index = item.itemId - menuBookBaseId
        if (index in AccountBookDal.cacheList.indices) {
            val book = AccountBookDal.cacheList[index]
            // switch book
            onBookSwitch(BookSwitchEvent(book))
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Configures all three charts. It runs on creation and again on every period change, which
     * creates new markers that read the current month setting.
     */
    private fun setupUI() {
        setupAssetHistoryChart()
        setupPIChart()
        setupCategoryRatioChart()
    }

    /**
     * Fixed setup of the line chart: touch stays on for the marker, while drag, scale and pinch
     * zoom are off and the right axis and grid lines are hidden.
     */
    private fun setupAssetHistoryChart() {
        // background color
        bing.assetHistoryChart.setBackgroundColor(MisUtil.getColor(R.color.colorWhite))
        // disabling the description
        bing.assetHistoryChart.description.isEnabled = false
        // enable touch gestures
        bing.assetHistoryChart.setTouchEnabled(true)
        bing.assetHistoryChart.setDrawGridBackground(false)
        bing.assetHistoryChart.setDragEnabled(false)
        bing.assetHistoryChart.setScaleEnabled(false)
        // if disabled, scaling can be done on x- and y-axis separately
        bing.assetHistoryChart.setPinchZoom(false)

        // override xAxis config
        val xAxis = bing.assetHistoryChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)

        // hides the right y-axis of the chart
        bing.assetHistoryChart.axisRight.isEnabled = false
        bing.assetHistoryChart.axisRight.setDrawGridLines(false)
        bing.assetHistoryChart.axisLeft.setDrawGridLines(false)
        xAxis.setDrawGridLines(false)

        // marker
        val chartMarker = ChartMarkerView(requireContext(), R.layout.view_chart_marker)
        // The marker formats for year or month view and is kept in assetHistoryChartMarker so that
        // later period changes can update it.
        chartMarker.isYearly = dateComponentsModel.month == null
        chartMarker.setChartView(bing.assetHistoryChart)
        bing.assetHistoryChart.marker = chartMarker
        this.assetHistoryChartMarker = chartMarker

        // Selection callbacks are empty, so a tap on this chart only highlights the value and
        // shows the marker.
        bing.assetHistoryChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
            }
            override fun onNothingSelected() {}
        })
    }

    private fun setupPIChart() {
        // no bar shadow
        bing.piChart.setDrawBarShadow(false)
        // background color
        bing.piChart.setBackgroundColor(MisUtil.getColor(R.color.colorWhite))
        // disabling the description
        bing.piChart.description.isEnabled = false
        // enable touch gestures
        bing.piChart.setTouchEnabled(true)
        bing.piChart.setDrawGridBackground(false)
        bing.piChart.setDragEnabled(false)
        bing.piChart.setScaleEnabled(false)
        // if disabled, scaling can be done on x- and y-axis separately
        bing.piChart.setPinchZoom(false)

        // override xAxis config
        val xAxis = bing.piChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)

        // hides the right y-axis of the chart
        bing.piChart.axisRight.isEnabled = false
        // Bars start at zero, whatever the smallest value is.
        bing.piChart.axisLeft.axisMinimum = 0f
        bing.piChart.axisRight.setDrawGridLines(false)
        bing.piChart.axisLeft.setDrawGridLines(false)
        xAxis.setDrawGridLines(false)

        // marker
        val chartMarker = ChartMarkerView(requireContext(), R.layout.view_chart_marker)
        // Same pattern as the line chart marker, stored in piChartMarker for later isYearly
        // updates.
        chartMarker.isYearly = dateComponentsModel.month == null
        chartMarker.setChartView(bing.piChart)
        bing.piChart.marker = chartMarker
        this.piChartMarker = chartMarker

        bing.piChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
            }
            override fun onNothingSelected() {}
        })
    }

    /**
     * Percent mode shows each slice as a share of the total, and rotation is off. Tapping a slice
     * opens the same bill list as tapping a category row.
     */
    private fun setupCategoryRatioChart() {
        bing.categoryRatioChart.setUsePercentValues(true)
        bing.categoryRatioChart.description.isEnabled = false
        bing.categoryRatioChart.setRotationEnabled(false)

        bing.categoryRatioChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                // Entries come from getCategoryRatioEntries with a Category as data. Only its id
                // is copied because onStatisticCategorySelect reads nothing else from the model.
                val categoryValueEntry = e as PieEntry
                // 查看账单列表
                val category = StatisticCategoryModel()
                category.id = (categoryValueEntry.data as Category).id
                onStatisticCategorySelect(category)
            }
            override fun onNothingSelected() {}
        })
    }

    /**
     * Each toggle button reloads only its own chart, with type 1 (pay) or 2 (income). The arrow
     * views step the period by one month or one year.
     */
    private fun bindActions() {
        bing.piPayButton.setOnClickListener {
            MisUtil.log(tagString, "action - piPayButton click")
            updatePIChart(1)
        }
        bing.piIncomeButton.setOnClickListener {
            MisUtil.log(tagString, "action - piIncomeButton click")
            updatePIChart(2)
        }

        bing.categoryRatioPayButton.setOnClickListener {
            MisUtil.log(tagString, "action - categoryRatioPayButton click")
            updateCategoryRatioChart(1)
        }
        bing.categoryRatioIncomeButton.setOnClickListener {
            MisUtil.log(tagString, "action - categoryRatioIncomeButton click")
            updateCategoryRatioChart(2)
        }

        bing.goLeftView.setOnClickListener {
            if (UserDal.isLogout) { // 未登录时，跳去登录
                ActivityUtil.startLoginActivity()
                return@setOnClickListener
            }

            MisUtil.doVibrate(requireContext())
            if (dateComponentsModel.month != null) { // 月维度，点击，跳转到上月
                // The !! expects previousMonthMonth to return a value whenever month is set.
                onSelectMonth(dateComponentsModel.previousMonthYear(), dateComponentsModel.previousMonthMonth()!!)
            } else { // 年维度，点击，跳转到上年
                // Year view moves by one year and stays in year view.
                onSelectYear(dateComponentsModel.year - 1)
            }
        }
        bing.goRightView.setOnClickListener {
            if (UserDal.isLogout) { // 未登录时，跳去登录
                ActivityUtil.startLoginActivity()
                return@setOnClickListener
            }

            MisUtil.doVibrate(requireContext())
            if (dateComponentsModel.month != null) { // 月维度，点击，跳转到下月
                onSelectMonth(dateComponentsModel.nextMonthYear(), dateComponentsModel.nextMonthMonth()!!)
            } else { // 年维度，点击，跳转到下年
                // Mirrors the left arrow, one year forward.
                onSelectYear(dateComponentsModel.year + 1)
            }
        }
    }

    /**
     * Builds the toolbar text: year and month in month view, or the year with a whole-year label
     * in year view. The host activity must implement TimePickerTitleListener, or the cast throws.
     */
    private fun updateToolbarTitle(year: Int, month: Int?) {
        var dimension = ""
        if (month != null) { // 月报
            dimension = "$year" + "年" + "$month" + "月"
        } else { // 年报
            dimension = "$year" + "全年数据"
        }

        // 更新title上相应的信息
        val listener = requireActivity() as TimePickerTitleListener // 更新顶部Toolbar上相应的文字
        listener.onUpdateToolbarTitle(dimension, true)
    }

    /**
     * The only place where the period fields are written after creation. It also keeps the toolbar
     * title and both markers' isYearly in step; e.g. month null sets isYearly to true.
     */
    private fun updateVisibleYearAndMonth(year: Int, month: Int?) {
        MisUtil.log(
            tagString,
            "action - updateVisibleYearAndMonth: $year, $month"
        )
        this.dateComponentsModel.year = year
        this.dateComponentsModel.month = month
        updateToolbarTitle(this.dateComponentsModel.year, this.dateComponentsModel.month)
        this.piChartMarker?.isYearly = this.dateComponentsModel.month == null
        this.assetHistoryChartMarker?.isYearly = this.dateComponentsModel.month == null
    }

    /**
     * 切到view时：更新titlebar上的时间
     */
    override fun onShow() {
        // Re-applies the toolbar title and refreshes the existing category rows without fetching
        // any data.
        super.onShow()
        MisUtil.log(tagString, "onShow")
        updateToolbarTitle(this.dateComponentsModel.year, this.dateComponentsModel.month)
        refresh(this.bing.payCategoriesLayout)
        refresh(this.bing.incomeCategoriesLayout)
    }

    override fun toTop() {
        this.bing.scrollView.fullScroll(ScrollView.FOCUS_UP)
    }

    /**
     * Once settings arrive from the database, a missing book id is filled in, the book menu is
     * rebuilt and all sections reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncSettingFromDbSuccess(event: SyncSettingFromDbSuccessEvent) {

        if (this.currentBookId.isEmpty()) {
            this.currentBookId = DataUtil.requireCurrentBookId()
        }

        requireActivity().invalidateOptionsMenu()
        updateSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLogout(event: UserLogoutEvent) {
        // Clears the book filter and reloads every section for the logged-out state.
        currentBookId = ""
        updateSource()
    }

    /**
     * Bill changes affect only the bill-based sections, so the asset history chart is left alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBillCreate(event: BillCreateEvent) {
        updateBillRelatedCharts()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBillUpdate(event: BillUpdateEvent) {
        updateBillRelatedCharts()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBillDelete(event: BillDeleteEvent) {
        updateBillRelatedCharts()
    }

    /**
     * Creating or editing an asset redraws only the asset history; deleting an asset, below, also
     * reloads the bill sections.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssetCreate(event: AssetCreateEvent) {
        updateAssetHistoryChart()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssetUpdate(event: AssetUpdateEvent) {
        updateAssetHistoryChart()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssetDelete(event: AssetDeleteEvent) {
        updateBillRelatedCharts()
        updateAssetHistoryChart()
    }

    /**
     * Category changes alter the names and groupings in the bill sections only.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCategoryUpdate(event: CategoryUpdateEvent) {
        updateBillRelatedCharts()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCategoryDelete(event: CategoryDeleteEvent) {
        updateBillRelatedCharts()
    }

    /**
     * Changes to the book list only need the submenu rebuilt; the data stays on the current book.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookCreate(event: BookCreateEvent) {
        requireActivity().invalidateOptionsMenu()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookUpdate(event: BookUpdateEvent) {
        requireActivity().invalidateOptionsMenu()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookDelete(event: BookDeleteEvent) {
        requireActivity().invalidateOptionsMenu()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookSwitch(event: BookSwitchEvent) {
        // Also reached from the options menu. The new id filters the bill queries, the menu is
        // rebuilt with the check mark on the new book, and everything reloads from the top of the
        // page.
        this.currentBookId = event.book.id

        requireActivity().invalidateOptionsMenu() // to force it to update the menu items
        bing.scrollView.scrollToTop()
        updateSource()
    }

    /**
     * 切换到年维度
     */
    fun onSelectYear(year: Int) {
        // 更新时间维度：年
        updateVisibleYearAndMonth(year, null)
        // setupUI runs after the period change so that the new markers take the yearly format;
        // updateSource then reloads with the year range.
        setupUI()
        bing.scrollView.scrollToTop()
        // 更新数据维度：年
        updateSource()
    }

    /**
     * 切换到月维度
     */
    fun onSelectMonth(year: Int, month: Int) {
        // 更新时间维度：年月
        updateVisibleYearAndMonth(year, month)
        // Same order as onSelectYear, ending with a reload for the month range.
        setupUI()
        bing.scrollView.scrollToTop()
        // 更新数据维度：月
        updateSource()
    }

    /**
     * 选择某个分类时
     */
    private fun onStatisticCategorySelect(model: StatisticCategoryModel) {
        // 查看该时间范围内，该分类对应的所有账单列表
        BillDal.getBillsByCategory(startTimestamp, endTimestamp, model.id, assetId, currentBookId) { billModels ->
            if (billsPopupWindow == null) {
                billsPopupWindow = RecyclerPopupWindow(requireContext(), ViewGroup.LayoutParams.MATCH_PARENT)
            }

            // set dynamic title, base on condition
            val year = this.dateComponentsModel.year
            val month = this.dateComponentsModel.month
            // The title names the year and month in month view, or only the year in year view.
            if (month != null) { // 月报
                this.billsPopupWindow?.setTitle("$year" + "年" + "$month" + "月账单列表")
            } else { // 年报
                this.billsPopupWindow?.setTitle("$year" + "年账单列表")
            }

            this.billsPopupWindow?.setBgColor(R.drawable.shape_round_gray_top_popup)

            // 统计模块跳转过来的账单，禁用列表里的可编辑下拉框
            for (item in billModels) {
                // Only BillModel items have actionEnabled; any other item in the list is left
                // unchanged.
                if (item is BillModel) {
                    item.actionEnabled = false
                }
            }

            // set data for recyclerView
            billsPopupWindow?.adapter?.list = billModels

            // 设置窗口关闭时的监听事件
            billsPopupWindow?.setOnDismissListener(object :
                AnimatePopupWindow.OnDismissPopupWindowListener {
                override fun onStartDismiss() {}

                override fun onDismiss() {}
            })

            // A tap while the popup is open closes it. Otherwise it opens at the bottom over a
            // dimmed background, already holding the new list.
            if (this.billsPopupWindow!!.isShowing) {
                billsPopupWindow?.dismiss()
            } else {
                // 显示在底部
                billsPopupWindow?.showAtLocation(bing.scrollView, Gravity.BOTTOM, 0, 0)
                // 背景变暗
                billsPopupWindow?.dimBehind()
            }
        }
    }

    /**
     * Log tag used by every MisUtil.log call in this class.
     */
    private companion object {
        @Deprecated("Deprecated in Java")
        private val tagString = StatisticFragment::class.java.name
    }
}
