/*
 * Binds one withdrawal record row: it writes the withdrawn amount with payee, the creation time
 * and the remaining balance into the bound views. It then picks a background shape and divider
 * visibility from the item's isFirst and isLast flags, so consecutive rows read as one rounded
 * card.
 */
package com.talroro.jizhang.viewholder

import android.view.View

import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.RowWithdrawRecordBinding
import com.talroro.jizhang.model.WithdrawRecordDto
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil
import com.talroro.jizhang.viewholder.base.BaseViewHolder

class WithdrawRecordHolder(view: View) : BaseViewHolder(view) {

    private companion object {
        private val tagString = WithdrawRecordHolder::class.java.name
    }

    private val bing = RowWithdrawRecordBinding.bind(view)

    fun bind(item: WithdrawRecordDto) {
        // Both money fields go through MisUtil.fenToYuan and then StrUtil.moneyFormat before being
        // placed in the text templates.
        val total = MisUtil.fenToYuan(item.total)
        val totalString = "提现${StrUtil.moneyFormat(total)}元至${item.payeeName}"
        bing.totalView.text = totalString
        val date = DateTimeUtil.getDate(item.createTime)
        val timeString = DateTimeUtil.dateStringWithTime(date)
        bing.timeView.text = timeString
        val left = MisUtil.fenToYuan(item.leftAmount)
        val leftString = "余：${StrUtil.moneyFormat(left)}元"
        bing.leftView.text = leftString
        bing.totalView.requestLayout()
        bing.timeView.requestLayout()
        val isFirst = item.isFirst
        val isLast = item.isLast
        // One-item list gets a fully rounded background with no divider; first row rounds its top,
        // last row rounds its bottom and hides the divider, middle rows get plain white with the
        // divider shown. Every branch sets both properties, so a recycled holder never keeps
        // another row's look.
        if (isFirst && isLast) {
            bing.bgView.background = MisUtil.getDrawable(R.drawable.shape_round_white)
            bing.bottomLine.visibility = View.INVISIBLE
        } else if (isFirst) {
            bing.bgView.background = MisUtil.getDrawable(R.drawable.shape_round_white_top)
            bing.bottomLine.visibility = View.VISIBLE
        } else if (isLast) {
            bing.bgView.background = MisUtil.getDrawable(R.drawable.shape_round_white_bottom)
            bing.bottomLine.visibility = View.INVISIBLE
        } else {
            bing.bgView.background = MisUtil.getDrawable(R.color.colorWhite)
            bing.bottomLine.visibility = View.VISIBLE
        }
    }

}
