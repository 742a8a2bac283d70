/*
 * Shows one image from a file path and reports taps to the caller. bind loads the path with Glide
 * and attaches a listener that hands the bound model to the consumer given at construction.
 */
package com.talroro.jizhang.viewholder

import android.view.View
import com.bumptech.glide.Glide
import com.talroro.jizhang.databinding.RowImageCellBinding
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.ImageCellModel
import com.talroro.jizhang.viewholder.base.BaseViewHolder

class ImageCellHolder(view: View, val consumer: Consumer<Any>) : BaseViewHolder(view) {
    companion object {
        private val tagString = ImageCellHolder::class.java.name
    }

    private val bing = RowImageCellBinding.bind(view)

    private lateinit var item: ImageCellModel

    fun bind(item: ImageCellModel) {

        this.item = item

        // Loading into the same ImageView replaces Glide's earlier request for that view, so a
        // recycled holder shows only the newest image.
        Glide.with(itemView.context)
                .load(item.path)
                .into(bing.imageView)

        bindActions()
    }

    private fun bindActions() {
        bing.imageView.setOnClickListener {
            // The model is passed as Any, so the consumer must check its type.
            consumer.accept(item)
        }
    }
}
