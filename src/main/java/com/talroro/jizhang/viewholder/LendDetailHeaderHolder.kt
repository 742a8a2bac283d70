/*
 * Fills the header of a lend's detail screen from a LendDetailHeaderModel. It shows five
 * title/value pairs: the remaining, returned and total lent amounts, each formatted by
 * StrUtil.moneyFormat, and the lend and refund times as simple date strings.
 */
package com.talroro.jizhang.viewholder

import android.view.View
import com.talroro.jizhang.databinding.RowLendDetailHeaderBinding
import com.talroro.jizhang.model.LendDetailHeaderModel
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.StrUtil
import com.talroro.jizhang.viewholder.base.BaseViewHolder

class LendDetailHeaderHolder(view: View) : BaseViewHolder(view) {

    companion object {
        @Deprecated("custom log tag")
        private val tagString = LendDetailHeaderHolder::class.java.name
    }

    private val bing = RowLendDetailHeaderBinding.bind(view)

    private lateinit var item: LendDetailHeaderModel

    fun bind(item: LendDetailHeaderModel) {
        this.item = item
        bing.remainingTitleView.text = item.remainingTitle
        bing.remainingMessageView.text = StrUtil.moneyFormat(item.remaining)
        bing.backTitleView.text = item.backTitle
        bing.backMessageView.text = StrUtil.moneyFormat(item.back)
        bing.lendTotalTitleView.text = item.lendTotalTitle
        bing.lendTotalMessageView.text = StrUtil.moneyFormat(item.lendTotal)
        bing.lendTimeTitleView.text = item.lendTimeTitle
        // lendTime has no zero check, so it is always converted to a date.
        bing.lendTimeMessageView.text = DateTimeUtil.dateStringSimple(DateTimeUtil.getDate(item.lendTime))
        bing.refundTimeTitleView.text = item.refundTimeTitle
        // A refundTime of 0 means no refund date is set, so the row shows "未设置" instead of turning
        // 0 into a date.
        if (item.refundTime == 0L) {
            bing.refundTimeMessageView.text = "未设置"
        } else {
            bing.refundTimeMessageView.text = DateTimeUtil.dateStringSimple(DateTimeUtil.getDate(item.refundTime))
        }
        bindActions()
    }

    private fun bindActions() {
    }

}
