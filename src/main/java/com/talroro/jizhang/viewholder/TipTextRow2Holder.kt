/*
 * Fills a single message line from a TipTextRow2Model. The holder keeps the bound model in item
 * and sets only messageView's text on each bind.
 */
package com.talroro.jizhang.viewholder

import android.view.View
import com.talroro.jizhang.databinding.RowTipTextRow2Binding
import com.talroro.jizhang.model.TipTextRow2Model
import com.talroro.jizhang.viewholder.base.BaseViewHolder

class TipTextRow2Holder(view: View): BaseViewHolder(view) {
    private companion object {
        private val tagString = TipTextRow2Holder::class.java.name
    }
    private lateinit var item: TipTextRow2Model
    private val bing: RowTipTextRow2Binding = RowTipTextRow2Binding.bind(view)

    fun bind(item: TipTextRow2Model) {
        this.item = item

        // Only the text changes here, so visibility and styling come from the row layout itself.
        bing.messageView.text = item.message
        bindActions()
    }

    private fun bindActions() {

    }
}
