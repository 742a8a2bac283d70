/*
 * Binds a tip row from a TipModel, showing its title, message and an optional icon looked up by
 * name through MisUtil.getDrawable.
 */
package com.talroro.jizhang.viewholder

import android.view.View
import com.talroro.jizhang.databinding.RowTipBinding
import com.talroro.jizhang.model.TipModel
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.viewholder.base.BaseViewHolder

class TipHolder(view: View): BaseViewHolder(view) {
    private companion object {
        private val tagString = TipHolder::class.java.name
    }
    private lateinit var item: TipModel
    private val bing: RowTipBinding = RowTipBinding.bind(view)

    fun bind(item: TipModel) {
        this.item = item

        // The title text is always set, even when blank; the check below only decides whether it
        // is visible.
        bing.titleView.text = item.title
        bing.messageView.text = item.message

        // A blank icon clears whatever drawable the view already shows.
        if (item.icon.isNotBlank()) {
            // item.icon is a string passed to MisUtil.getDrawable, not a resource id.
            bing.iconView.setImageDrawable(MisUtil.getDrawable(item.icon))
        } else {
            bing.iconView.setImageDrawable(null)
        }
        // The title is hidden when blank and shown otherwise.
        if (item.title.isBlank()) {
            bing.titleView.visibility = View.GONE
        } else {
            bing.titleView.visibility = View.VISIBLE
        }

        bindActions()
    }

    private fun bindActions() {

    }
}
