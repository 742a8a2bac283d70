/*
 * Drives the calendar header row, which holds a month calendar and the pay, income and balance
 * totals for the visible month. bind scrolls the calendar to the model's visible date and loads
 * that month's figures. Later month changes go through onMonthChange, which first reports the new
 * year and month to the model's calendarFragment and then reloads the same figures. Day selections
 * are passed on to calendarFragment, and taps on the pay and income areas are sent to the consumer
 * as numeric codes.
 */
package com.talroro.jizhang.viewholder

import android.view.View
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.databinding.RowCalendarHeaderBinding
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.CalendarHeaderModel
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil
import com.talroro.jizhang.viewholder.base.BaseViewHolder

class CalendarHeaderHolder(view: View, val consumer: Consumer<Any>?) : BaseViewHolder(view) {

    companion object {
        @Suppress("unused")
        private val tagString = CalendarHeaderHolder::class.java.name
    }

    private val bing = RowCalendarHeaderBinding.bind(view)
    /**
     * The listeners registered in init read this, so they need bind to have run first.
     */
    private lateinit var item: CalendarHeaderModel

    init {
        setupUI()
    }

    private fun setupUI() {
        bing.calendarView.setOnMonthChangeListener { year, month ->
            onMonthChange(year, month)
        }
        bing.calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {
            }

            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                // A null calendar is ignored, and when calendarFragment is null the selection is
                // dropped.
                if (null  == calendar) return
                MisUtil.log(tagString, "action - onCalendarSelect: ${calendar}.year, ${calendar}.month, ${calendar}.day")
                val x = item.calendarFragment
                x?.onSelectDate(calendar.year, calendar.month, calendar.day)
            }
        })
        bing.payLayout.setOnClickListener {
            // The consumer tells the two taps apart only by these codes, 30005 for pay and 30006
            // for income; with a null consumer the taps do nothing.
            consumer?.accept(30005)
        }
        bing.incomeLayout.setOnClickListener {
            consumer?.accept(30006)
        }
    }

    fun bind(item: CalendarHeaderModel) {
        this.item = item

        // bind calls doMonthChange directly rather than onMonthChange, so binding does not report
        // a month change back to calendarFragment.
        bing.calendarView.scrollToCalendar(item.visibleYear, item.visibleMonth, item.visibleDay)
        doMonthChange(item.visibleYear, item.visibleMonth)

        bindActions()
    }

    private fun bindActions() {

    }

    private fun onMonthChange(year: Int, month: Int) {
        val x = item.calendarFragment
        x?.updateVisibleYearAndMonth(year, month)
        doMonthChange(year, month)
    }

    private fun doMonthChange(year: Int, month: Int) {
        BillDal.updateDayAmountMap(year, month) {
            bing.calendarView.setSchemeDate(LinkedHashMap())
        }
        // The three totals are filled in only when BillDal hands the month's stat to this
        // callback, each formatted by StrUtil.moneyFormat.
        BillDal.getMonthStat(year, month, Consumer { stat ->
            bing.payTotalView.text = StrUtil.moneyFormat(stat.totalPay)
            bing.incomeTotalView.text = StrUtil.moneyFormat(stat.totalIncome)
            bing.balanceTotalView.text = StrUtil.moneyFormat(stat.totalBalance)
        })
    }

}
