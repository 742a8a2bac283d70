/*
 * Shows one popup menu entry's title and, when its background is tapped, passes the bound model to
 * the optional consumer.
 */
package com.talroro.jizhang.viewholder

import android.view.View

import com.talroro.jizhang.databinding.RowPopupMenuDefaultBinding
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.PopupMenuDefaultModel
import com.talroro.jizhang.viewholder.base.BaseViewHolder

class PopupMenuDefaultHolder(view: View, val consumer: Consumer<Any>?) : BaseViewHolder(view) {
    companion object {
        private val tagString = PopupMenuDefaultHolder::class.java.name
    }

    private val bing = RowPopupMenuDefaultBinding.bind(view)

    private lateinit var item: PopupMenuDefaultModel

    init {
        setupUI()
    }

    fun bind(item: PopupMenuDefaultModel) {
        this.item = item

        bing.titleView.text = item.title

        bindActions()
    }

    private fun setupUI() {

    }

    private fun bindActions() {
        bing.bgView.setOnClickListener {
            // The listener reads the item field at tap time, so it passes the latest bound model;
            // with a null consumer the tap does nothing.
            consumer?.accept(item)
        }
    }
}
