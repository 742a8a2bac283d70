/*
 * Binds one row of the lend list. The name is cut to 20 characters and the remark to 15. The
 * amount is colored by type, the ended marker is shown only for ended lends, and tapping the
 * background opens the detail screen for the bound lend.
 */
package com.talroro.jizhang.viewholder

import android.view.View
import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.RowLendBinding
import com.talroro.jizhang.model.LendModel
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil
import com.talroro.jizhang.viewholder.base.BaseViewHolder

class LendHolder(view: View) : BaseViewHolder(view) {

    companion object {
        @Deprecated("@Composable 组件中请使用 modifier")
        private val tagString = LendHolder::class.java.name
    }

    /**
     * Written by bind and read by the click listener when the row is tapped, so a tap always uses
     * the latest bound lend.
     */
    private lateinit var item:LendModel

    private val bing = RowLendBinding.bind(view)

    fun bind(item: LendModel) {
        this.item = item
        bing.nameView.text = StrUtil.toMaxString(item.lendUserName, 20)
        val date = DateTimeUtil.getDate(item.createTime)
        val dateString = DateTimeUtil.dateStringSimple(date)
        if (item.remark.isBlank()) {
            bing.timeAndRemarkView.text = dateString
        } else {
            bing.timeAndRemarkView.text = "$dateString ${StrUtil.toMaxString(item.remark, 15)}"
        }
        bing.amountView.text = StrUtil.moneyFormat(item.amount)
        // Type 2 is red, and every other type is green.
        if (item.type == 2) {
            // 借入
            bing.amountView.setTextColor(MisUtil.getColor(R.color.colorRed))
        } else {
            // 借出
            bing.amountView.setTextColor(MisUtil.getColor(R.color.colorGreen))
        }

        if (item.isEnded) {
            bing.isEndedView.visibility = View.VISIBLE
        } else {
            bing.isEndedView.visibility = View.GONE
        }

        // Measures leftLayout again after its texts change.
        bing.leftLayout.requestLayout()
        bindActions()
    }

    private fun bindActions() {
        // Passes originalLend, not the display model, to the detail screen.
        bing.bgView.setOnClickListener {
            ActivityUtil.startLendDetailActivity(item.originalLend)
        }
    }
}
