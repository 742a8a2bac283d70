/*
 * Shows a category's summary figures and a bar chart of its amounts. setupBarChart runs once from
 * init and fixes the chart's look, axes and marker, keeping the marker in a field so that bind can
 * later set its isYearly flag. bind skips all work when the new model equals the one already
 * shown. Otherwise it fills four title/value pairs, hides the chart when there are no bills, and
 * rebuilds the bar data, axis formatting and animation from item.list.
 */
package com.talroro.jizhang.viewholder

import android.view.View
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.RowCategoryDetailHeaderBinding
import com.talroro.jizhang.model.CategoryDetailHeaderModel
import com.talroro.jizhang.ui.view.ChartMarkerView
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil
import com.talroro.jizhang.util.XValueFormatter
import com.talroro.jizhang.util.YValueFormatter
import com.talroro.jizhang.viewholder.base.BaseViewHolder

class CategoryDetailHeaderHolder(view: View) : BaseViewHolder(view) {
    companion object {
        @Suppress("unused")
        private val tagString = CategoryDetailHeaderHolder::class.java.name
    }
    private val bing = RowCategoryDetailHeaderBinding.bind(view)

    /**
     * Starts null so the first bind always proceeds; after that it holds the last model drawn.
     */
    private var item : CategoryDetailHeaderModel? = null
    private var marker : ChartMarkerView? = null

    init {
        setupUI()
    }

    private fun setupUI() {
        setupBarChart()
    }

    fun bind(item: CategoryDetailHeaderModel) {
        // 内容未改变不刷新图表
        if (null != this.item && this.item == item) return
        this.item = item

        bing.totalAmountTitleView.text = item.totalAmountTitle
        bing.totalAmountMessageView.text = StrUtil.moneyFormat(item.totalAmount)
        bing.totalBillsCountTitleView.text = item.totalBillsCountTitle
        bing.totalBillsCountMessageView.text = item.totalBillsCount.toString()
        bing.amountPerBillTitleView.text = item.amountPerBillTitle
        bing.amountPerBillMessageView.text = StrUtil.moneyFormat(item.amountPerBill)
        bing.amountPerTimeTitleView.text = item.amountPerTimeTitle
        bing.amountPerTimeMessageView.text = StrUtil.moneyFormat(item.amountPerTime)

        // Only visibility depends on the count; the bar data below is still built and set even
        // when the chart is hidden.
        if (item.totalBillsCount == 0) {
            bing.barChart.visibility = View.GONE
        } else {
            bing.barChart.visibility = View.VISIBLE
        }

        val dataSet = BarDataSet(item.list, "分类下支出的柱状图")
        dataSet.setDrawIcons(false)
        dataSet.setDrawValues(false)
        // Type 1 draws bars in colorRed, and every other type draws them in colorGreen.
        if (item.type == 1) {
            dataSet.color = MisUtil.getColor(R.color.colorRed)
        } else {
            dataSet.color = MisUtil.getColor(R.color.colorGreen)
        }

        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(dataSet)

        val barData = BarData(dataSets)
        // With fewer than 15 entries, bars take half the x spacing; for example 12 entries give
        // width 0.5, while 15 or more keep the library's default width.
        if (item.list.size < 15) {
            barData.barWidth = 0.5F
        }
        // marker is assigned in setupBarChart during init, so it is set here; the flag is updated
        // before the new data is drawn.
        marker?.isYearly = item.isYearly

        val barChart = bing.barChart
        barChart.data = barData
        barChart.legend.isEnabled = false
        // The label count matches the entry count, and a granularity of 1 stops labels falling
        // between bars; for example, 12 entries ask for 12 labels spaced 1 apart.
        barChart.xAxis.setLabelCount(item.list.size)
        barChart.xAxis.granularity = 1F
        barChart.xAxis.isGranularityEnabled = true
        val xAxisFormatter = XValueFormatter()
        // The formatter is given the entry count for the current data, so it is rebuilt on each
        // bind.
        xAxisFormatter.valueCount = item.list.size
        barChart.xAxis.valueFormatter = xAxisFormatter

        barChart.axisLeft.valueFormatter = YValueFormatter()
        // Runs a 1000 ms vertical animation each time the model actually changes.
        barChart.animateY(1000)

        bindActions()
    }

    private fun bindActions() {

    }

    private fun setupBarChart() {
        val barChart = bing.barChart
        barChart.setDrawBarShadow(false)
        barChart.setBackgroundColor(MisUtil.getColor(R.color.colorWhite))
        barChart.description.isEnabled = false
        // Touch stays on so bars can be highlighted with the marker, while drag, scale and pinch
        // are off, which keeps the chart fixed.
        barChart.setTouchEnabled(true)
        barChart.setDrawGridBackground(false)
        barChart.setDragEnabled(false)
        barChart.setScaleEnabled(false)
        barChart.setPinchZoom(false)

        barChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        barChart.axisRight.isEnabled = false
        // The left axis starts at zero and the right axis is hidden, so bar heights are measured
        // from a zero baseline.
        barChart.axisLeft.axisMinimum = 0f

        barChart.axisRight.setDrawGridLines(false)
        barChart.axisLeft.setDrawGridLines(false)
        barChart.xAxis.setDrawGridLines(false)

        // The marker is built once per holder and kept in marker so bind can set its isYearly flag
        // without recreating it.
        val markerView = ChartMarkerView(itemView.context, R.layout.view_chart_marker)
        markerView.chartView = barChart
        barChart.marker = markerView
        marker = markerView
        barChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
            }

            override fun onNothingSelected() {
            }
        })
    }
}
