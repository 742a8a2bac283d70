/*
 * Shows one image folder as a thumbnail of its first image, its name and its image count. A tap on
 * the row hands the bound model to the consumer given at construction. bind stores the model
 * before attaching the listener.
 */
package com.talroro.jizhang.viewholder

import android.view.View
import com.bumptech.glide.Glide
import com.talroro.jizhang.databinding.RowImageFolderBinding
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.ImageFolderModel
import com.talroro.jizhang.viewholder.base.BaseViewHolder

class ImageFolderHolder(view: View, val consumer: Consumer<Any>) : BaseViewHolder(view) {
    companion object {
        private val tagString = ImageFolderHolder::class.java.name
    }

    private val bing = RowImageFolderBinding.bind(view)

    private lateinit var item: ImageFolderModel

    fun bind(item: ImageFolderModel) {

        this.item = item

        Glide.with(itemView.context)
                .load(item.firstImagePath)
                .into(bing.imageView)

        bing.nameView.setText(item.name)
        // The count is followed by a fixed suffix, so a count of 12 shows as "12张".
        bing.countView.setText( "${item.count}张")

        bindActions()
    }

    private fun bindActions() {
        bing.bgView.setOnClickListener {
            // The consumer receives the folder model typed as Any and must check its type.
            consumer.accept(item)
        }
    }
}
