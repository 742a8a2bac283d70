/*
 * Shows one row of a grouped card, with an icon, a title and an optional detail line. The row's
 * place in its group (isFirst and isLast) decides its margins, its rounded background shape and
 * whether its bottom divider shows. A tap opens the reimbursement management screen, or copies the
 * full detail for card-number and bank-name rows. As in the other holders, bind stores the model
 * before attaching the listener.
 */
package com.talroro.jizhang.viewholder

import android.view.Gravity
import android.view.View
import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.RowIconRowBinding
import com.talroro.jizhang.extension.setMargins
import com.talroro.jizhang.model.IconRowModel
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.viewholder.base.BaseViewHolder

class IconRowHolder(view: View) : BaseViewHolder(view) {
    companion object {
        private val tagString = IconRowHolder::class.java.name
    }

    private val bing = RowIconRowBinding.bind(view)

    private lateinit var item: IconRowModel

    fun bind(item: IconRowModel) {

        this.item = item

        bing.iconView.setImageDrawable(MisUtil.getDrawable(item.icon))
        bing.titleView.setText(item.title)
        // INVISIBLE keeps the detail view's layout space even when there is no text to show.
        if (item.detail.isNotBlank()) {
            bing.detailView.setText(item.detail)
            bing.detailView.visibility = View.VISIBLE
        } else {
            bing.detailView.visibility = View.INVISIBLE
        }
        // The two branches differ only in the first argument: margin_v_default for the first row
        // of a group and 0 for every other row.
        if (item.isFirst) {
            bing.bgView.setMargins(
                    MisUtil.getDimension(R.dimen.margin_v_default).toInt(),
                    MisUtil.getDimension(R.dimen.margin_h_default).toInt(),
                    0,
                    MisUtil.getDimension(R.dimen.margin_h_default).toInt())
        } else {
            bing.bgView.setMargins(
                    0,
                    MisUtil.getDimension(R.dimen.margin_h_default).toInt(),
                    0,
                    MisUtil.getDimension(R.dimen.margin_h_default).toInt())
        }
        // The four cases are a lone row (fully rounded, no divider), a first row (rounded top,
        // divider), a last row (rounded bottom, no divider) and a middle row (square white,
        // divider). The last row never shows a divider under the group's bottom edge.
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
        bing.bgView.setOnClickListener {
            // Titles are matched against localized string resources, and a title matching neither
            // branch makes the tap do nothing.
            if (item.title == MisUtil.getString(R.string.mine_reim_manage)) {
                ActivityUtil.startReimManageActivity()
            } else if (item.title == MisUtil.getString(R.string.card_number) || item.title == MisUtil.getString(R.string.bank_name)) {
                // Copies fullDetail, not the detail text that bind displays.
                MisUtil.copyText(item.fullDetail)
                MisUtil.showToastSuccess(MisUtil.getString(R.string.copied), Gravity.CENTER)
            }
        }
    }
}
