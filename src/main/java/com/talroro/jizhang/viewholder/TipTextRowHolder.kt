/*
 * Fills a single message line from a TipTextRowModel. The holder keeps the bound model in item and
 * sets only messageView's text on each bind.
 */
package com.talroro.jizhang.viewholder

import android.view.View
import com.talroro.jizhang.databinding.RowTipTextRowBinding
import com.talroro.jizhang.model.TipTextRowModel
import com.talroro.jizhang.viewholder.base.BaseViewHolder

class TipTextRowHolder(view: View): BaseViewHolder(view) {
    private companion object {
        private val tagString = TipTextRowHolder::class.java.name
    }
    private lateinit var item: TipTextRowModel
    private val bing: RowTipTextRowBinding = RowTipTextRowBinding.bind(view)

    fun bind(item: TipTextRowModel) {
        this.item = item

        // Only the text changes here, so visibility and styling come from the row layout itself.
        bing.messageView.text = item.message
        bindActions()
    }

    private fun bindActions() {

    }
}
