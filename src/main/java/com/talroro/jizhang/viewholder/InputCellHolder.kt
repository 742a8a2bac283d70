/*
 * Fills one settings-style row from an InputCellModel: a title, an optional detail line and an
 * input value, with a background, divider and margins chosen by the row's place in its group, and
 * clicks passed to the consumer. bind must run before any click, because the click handler reads
 * the lateinit item. Each bind replaces item, so a reused row reports its latest model.
 */
package com.talroro.jizhang.viewholder

import android.view.View
import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.RowInputCellBinding
import com.talroro.jizhang.extension.setMargins
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.InputCellModel
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.viewholder.base.BaseViewHolder

class InputCellHolder(view: View, val consumer: Consumer<Any>) : BaseViewHolder(view) {

    companion object {
        @Deprecated("custom log tag")
        private val tagString = InputCellHolder::class.java.name
    }

    private val bing = RowInputCellBinding.bind(view)

    private lateinit var item: InputCellModel

    fun bind(item: InputCellModel) {
        this.item = item
        bing.titleView.text = item.title
        // A blank detail (empty or whitespace only) is set to GONE, so it takes no space in the
        // row.
        if (item.detail.isNotBlank()) {
            bing.detailView.text = item.detail
            bing.detailView.visibility = View.VISIBLE
        } else {
            bing.detailView.visibility = View.GONE
        }
        // Both branches set the text and the color because the holder is reused. Without that, a
        // row showing the gray no_setting text could keep its gray color after it gets a real
        // input.
        if (item.input.isNotBlank()) {
            bing.inputView.text = item.input
            bing.inputView.setTextColor(MisUtil.getColor(R.color.colorBlackText))
        } else {
            bing.inputView.text = MisUtil.getString(R.string.no_setting)
            bing.inputView.setTextColor(MisUtil.getColor(R.color.colorGrayText))
        }
        // The first-and-last case must be checked first. Otherwise a one-item group would match
        // isFirst and get only top corners and a visible divider. INVISIBLE hides the divider but
        // keeps its space.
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
        // Only the first row passes margin_v_default as the first argument; every other row passes
        // 0 there. The other margins are the same for all rows.
        if (item.isFirst){
            bing.bgView.setMargins(MisUtil.getDimension(R.dimen.margin_v_default).toInt(),MisUtil.getDimension(R.dimen.margin_h_default).toInt(),0,MisUtil.getDimension(R.dimen.margin_h_default).toInt())
        } else {
            bing.bgView.setMargins(0,MisUtil.getDimension(R.dimen.margin_h_default).toInt(),0,MisUtil.getDimension(R.dimen.margin_h_default).toInt())
        }
        bindActions()
    }

    private fun bindActions() {
        // The listener is set again on each bind and reads item when the click happens, so it
        // passes the current model.
        bing.bgView.setOnClickListener {
            consumer.accept(item)
        }
    }

}
