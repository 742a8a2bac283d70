/*
 * Shows one report row of date, pay, income and balance. bind fills all of them from a
 * ReportRowModel and also keeps that model in item.
 */
package com.talroro.jizhang.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.ViewReportRowBinding
import com.talroro.jizhang.model.ReportRowModel
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil

// self-define ViewGroup
class ReportRowView : LinearLayout {

    lateinit var bing: ViewReportRowBinding

    lateinit var item: ReportRowModel

    constructor(context: Context) : super(context) {
        initView(context)
    }

    private fun initView(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_report_row, this, true)
        bing = ViewReportRowBinding.bind(view)
    }

    fun bind(item: ReportRowModel) {
        this.item = item

        // Month rows show year and month; other rows show month and day.
        if (item.isMonthView) {
            bing.dateView.text = DateTimeUtil.dateStringYearMonth(item.date)
        } else {
            bing.dateView.text = DateTimeUtil.dateStringMonthDate(item.date)
        }

        // Pay and income use the same default money formatting whatever their sign.
        bing.payView.text = StrUtil.moneyFormat(item.pay)
        bing.incomeView.text = StrUtil.moneyFormat(item.income)

        // A negative balance uses the plain format in red. Zero or positive, for example 0, takes
        // the other format variant in green.
        if (item.balance < 0) {
            bing.balanceView.text = StrUtil.moneyFormat(item.balance)
            bing.balanceView.setTextColor(MisUtil.getColor(R.color.colorRed))
        } else {
            bing.balanceView.text = StrUtil.moneyFormat(item.balance, false, true)
            bing.balanceView.setTextColor(MisUtil.getColor(R.color.colorGreen))
        }
    }
}
