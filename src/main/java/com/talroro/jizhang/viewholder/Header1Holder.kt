/*
 * Shows a header row with a title, content text and a pair of left/right arrows that
 * showGoLeftRight shows or removes together. Tapping an arrow hands a fixed integer code to the
 * optional consumer: 30000 for left and 30001 for right. With a null consumer the taps do nothing.
 */
package com.talroro.jizhang.viewholder

import android.view.View
import com.talroro.jizhang.databinding.RowHeader1Binding
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.Header1Model
import com.talroro.jizhang.viewholder.base.BaseViewHolder

class Header1Holder(view: View, val consumer: Consumer<Any>?)
    : BaseViewHolder(view) {
    private val bing = RowHeader1Binding.bind(view)
    private var item: Header1Model? = null

    fun bind(item: Header1Model) {
        this.item = item
        bing.titleView.text = item.title
        bing.contentView.text = item.content

        if (item.showGoLeftRight) {
            bing.goLeftView.visibility = View.VISIBLE
            bing.goRightView.visibility = View.VISIBLE
        } else {
            bing.goLeftView.visibility = View.GONE
            bing.goRightView.visibility = View.GONE
        }

        bindActions()
    }

    /**
     * The listeners are set again on every bind. They carry no row data, only the two direction
     * codes.
     */
    private fun bindActions() {
        bing.goLeftView.setOnClickListener {
            consumer?.accept(30000)
        }
        bing.goRightView.setOnClickListener {
            consumer?.accept(30001)
        }
    }

    companion object {
        @Deprecated("Deprecated in Java")
        private val tagString = Header1Holder::class.java.name
    }
}
