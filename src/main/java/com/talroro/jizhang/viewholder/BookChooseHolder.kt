/*
 * Shows one book name in a chooser list and hands the bound model to the consumer on tap. With a
 * null consumer, the tap does nothing. setupUI runs once from init at construction, before any
 * bind, and sets nothing.
 */
package com.talroro.jizhang.viewholder

import android.view.View
import com.talroro.jizhang.databinding.RowBookChooseBinding
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.BookChooseModel
import com.talroro.jizhang.viewholder.base.BaseViewHolder

class BookChooseHolder(view: View, val consumer: Consumer<Any>?) : BaseViewHolder(view) {
    private val bing = RowBookChooseBinding.bind(view)
    private lateinit var item: BookChooseModel

    companion object {
        @Deprecated("")
        private val tagString = BookChooseHolder::class.java.name
    }

    fun bind(item: BookChooseModel) {
        this.item = item

        bing.nameView.setText(item.name)

        bindActions()
    }

    init {
        setupUI()
    }

    private fun setupUI() {

    }

    private fun bindActions() {
        // The listener reads the lateinit item at tap time, so it passes the most recently bound
        // model.
        bing.bgView.setOnClickListener {
            if (consumer != null) {
                consumer.accept(item)
            }
        }
    }
}
