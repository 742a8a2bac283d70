/*
 * Fills a section header with a type label and its total. The total is formatted as money, or
 * replaced by the hidden_amount_1 mask when hideAmount is set. The header has no tap action.
 */
package com.talroro.jizhang.viewholder

import android.view.View
import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.RowAssetsTitleBinding
import com.talroro.jizhang.model.AssetsTitleModel
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil
import com.talroro.jizhang.viewholder.base.BaseViewHolder

class AssetsTitleHolder(view: View) : BaseViewHolder(view) {
    private val bing = RowAssetsTitleBinding.bind(view)
    private var item: AssetsTitleModel? = null

    companion object {
        @Deprecated("")
        private val tagString = AssetsTitleHolder::class.java.name
    }

    fun bind(item: AssetsTitleModel) {
        this.item = item

        bing.typeView.setText(item.type)
        // The header uses hidden_amount_1, while the asset rows use hidden_amount_2.
        if (item.hideAmount) {
            bing.amountView.setText(MisUtil.getString(R.string.hidden_amount_1))
        } else {
            bing.amountView.setText(StrUtil.moneyFormat(item.amount))
        }

        bindActions()
    }

    private fun bindActions() {

    }
}
