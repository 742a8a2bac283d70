/*
 * Fills one line of an asset's change history and shapes its card by its position in the list. The
 * change amount arrives as a preformatted string, and its leading sign alone picks its colour.
 * bindActions is empty, so the row takes no taps.
 */
package com.talroro.jizhang.viewholder

import android.view.View
import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.RowAssetDetailBinding
import com.talroro.jizhang.model.AssetDetailModel
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.viewholder.base.BaseViewHolder

class AssetDetailHolder(view: View) : BaseViewHolder(view) {
    private val bing = RowAssetDetailBinding.bind(view)
    private var item: AssetDetailModel? = null

    companion object {
        @Deprecated("")
        private val tagString = AssetDetailHolder::class.java.name
    }

    fun bind(item: AssetDetailModel) {
        this.item = item

        bing.contentView.setText(item.content)
        bing.changeAmountView.setText(item.changeAmount)
        // Colour comes from the first character only: "+12.00" is green, "-3.50" is red, and
        // anything unsigned such as "0.00" uses the normal text colour.
        if (item.changeAmount.startsWith("+")) {
            bing.changeAmountView.setTextColor(MisUtil.getColor(R.color.colorGreen))
        } else if (item.changeAmount.startsWith("-")) {
            bing.changeAmountView.setTextColor(MisUtil.getColor(R.color.colorRed))
        } else {
            bing.changeAmountView.setTextColor(MisUtil.getColor(R.color.colorBlackText))
        }

        bing.createTimeView.setText(item.createTime)
        bing.amountView.setText(item.amount)

        // The single-item case must be tested first, because it would match both later branches.
        // First rows get a rounded top, last rows get a rounded bottom with the divider hidden,
        // and middle rows get a plain white fill.
        if (item.isFirst && item.isLast) {
            bing.bgView.background = MisUtil.getDrawable(R.drawable.shape_round_white)
            bing.bottomLine.visibility = View.INVISIBLE
        } else if (item.isFirst) {
            bing.bgView.background = MisUtil.getDrawable(R.drawable.shape_round_white_top)
            bing.bottomLine.visibility = View.VISIBLE
        } else if (item.isLast) {
            bing.bgView.background = MisUtil.getDrawable(R.drawable.shape_round_white_bottom)
            bing.bottomLine.visibility = View.INVISIBLE
        } else {
            bing.bgView.background = MisUtil.getDrawable(R.color.colorWhite)
            bing.bottomLine.visibility = View.VISIBLE
        }

        bindActions()
    }

    private fun bindActions() {

    }
}
