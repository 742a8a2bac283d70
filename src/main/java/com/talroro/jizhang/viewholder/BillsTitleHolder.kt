/*
 * Fills a day header in the bill list with the date, weekday, and income and pay totals, which
 * arrive as ready-made strings. isHideStat hides both totals with INVISIBLE, so the date and
 * weekday keep their positions. The header takes no taps.
 */
package com.talroro.jizhang.viewholder

import android.view.View
import com.talroro.jizhang.databinding.RowBillsTitleBinding
import com.talroro.jizhang.model.BillsTitleModel
import com.talroro.jizhang.viewholder.base.BaseViewHolder

class BillsTitleHolder(view: View) : BaseViewHolder(view) {
    private val bing = RowBillsTitleBinding.bind(view)
    private var item: BillsTitleModel? = null

    companion object {
        @Deprecated("")
        private val tagString = BillsTitleHolder::class.java.name
    }

    fun bind(item: BillsTitleModel) {
        this.item = item

        // Inside let, it and bing are the same binding, so both names reach the same views.
        bing.let {
            it.dateView.setText(item.date)
            it.weekDayView.setText(item.weekDay)
            it.incomeView.setText(item.income)
            it.payView.setText(item.pay)

            if (item.isHideStat) {
                bing.incomeView.visibility = View.INVISIBLE
                bing.payView.visibility = View.INVISIBLE
            } else {
                bing.incomeView.visibility = View.VISIBLE
                bing.payView.visibility = View.VISIBLE
            }
        }

        bindActions()
    }

    private fun bindActions() {

    }
}
