/*
 * Renders a settings-style row with a title, an optional detail line and a switch, and reports
 * each user toggle to the consumer. bind copies the model into the views, picks the background and
 * divider from the row's place in its group, sets margins, and attaches the switch listener last.
 * The bound model is kept in item, and the listener updates that same object before handing it on.
 */
package com.talroro.jizhang.viewholder

import android.view.View
import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.RowSwitchCellBinding
import com.talroro.jizhang.extension.setMargins
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.SwitchCellModel
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.viewholder.base.BaseViewHolder

class SwitchCellHolder(view: View, val consumer: Consumer<Any>): BaseViewHolder(view) {
    private companion object {
        private val tagString = SwitchCellHolder::class.java.name
    }
    private lateinit var item: SwitchCellModel
    private val bing: RowSwitchCellBinding = RowSwitchCellBinding.bind(view)

    fun bind(item: SwitchCellModel) {
        this.item = item
        bing.titleView.text = item.title
        // A blank detail (empty or whitespace only) removes the detail view from the layout
        // instead of showing an empty line.
        if (item.detail.isBlank()) {
            bing.detailView.visibility = View.GONE
        } else {
            bing.detailView.text = item.detail
            bing.detailView.visibility = View.VISIBLE
        }
        // The listener is detached before isChecked is set, so restoring a recycled row's state
        // does not reach the consumer as a user toggle; bindActions attaches it again at the end
        // of bind.
        bing.switchView.setOnCheckedChangeListener(null)
        bing.switchView.isChecked = item.isChecked

        // 背景图
        if (item.isFirst && item.isLast) {
            // A row that is both first and last gets a fully rounded background, a first row
            // rounds only its top, a last row only its bottom, and a middle row stays square. The
            // divider is hidden on last rows with INVISIBLE, which keeps its space.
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
        // 边距
        if (item.isFirst) {
            // Only the first row gets a nonzero first argument, margin_v_default; every row gets
            // margin_h_default as its second and fourth arguments.
            bing.bgView.setMargins(
                MisUtil.getDimension(R.dimen.margin_v_default).toInt(),
                MisUtil.getDimension(R.dimen.margin_h_default).toInt(),
                0, MisUtil.getDimension(R.dimen.margin_h_default).toInt()
            )
        } else {
            bing.bgView.setMargins(
                0,
                MisUtil.getDimension(R.dimen.margin_h_default).toInt(),
                0, MisUtil.getDimension(R.dimen.margin_h_default).toInt()
            )
        }
        bindActions()
    }

    private fun bindActions() {
        // The new state goes into the bound model before the consumer sees it, so a later bind of
        // the same model shows the toggled value.
        bing.switchView.setOnCheckedChangeListener { _, b ->
            item.isChecked = b
            consumer.accept(item)
        }
    }
}
