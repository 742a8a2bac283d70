/*
 * Shows a statistics header with primary, left and right title and value pairs over a background
 * image. It forwards taps to an optional consumer as fixed integer codes. When hideAmount is set,
 * all three values are replaced by the same hidden-amount string while the titles stay visible.
 * showGoLeftRight toggles both arrows together. With a null consumer, every tap does nothing.
 */
package com.talroro.jizhang.viewholder

import android.view.View
import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.RowStatHeaderBinding
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.StatHeaderModel
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.viewholder.base.BaseViewHolder

class StatHeaderHolder(
    view: View,
    val consumer: Consumer<Any>?
) : BaseViewHolder(view) {
    companion object {
        private val tagString = StatHeaderHolder::class.java.name
    }

    private val bing = RowStatHeaderBinding.bind(view)
    /**
     * Nullable and only stored here; bind assigns it before setting any view.
     */
    private var item: StatHeaderModel? = null

    fun bind(item: StatHeaderModel) {
        this.item = item

        bing.primaryTitleView.text = item.primaryTitle
        // hideAmount hides the primary, left and right values alike, so no single figure can show
        // while the others are masked.
        if (item.hideAmount) {
            bing.primaryMessageView.text = MisUtil.getString(R.string.hidden_amount_1)
        } else {
            bing.primaryMessageView.text = item.primaryMessage
        }
        bing.leftTitleView.text = item.leftTitle
        if (item.hideAmount) {
            bing.leftMessageView.text = MisUtil.getString(R.string.hidden_amount_1)
        } else {
            bing.leftMessageView.text = item.leftMessage
        }
        bing.rightTitleView.text = item.rightTitle
        if (item.hideAmount) {
            bing.rightMessageView.text = MisUtil.getString(R.string.hidden_amount_1)
        } else {
            bing.rightMessageView.text = item.rightMessage
        }
        // bgImage is used directly as a drawable resource id.
        bing.bgView.background = MisUtil.getDrawable(item.bgImage)
        // GONE rather than INVISIBLE, so hidden arrows take up no room in the layout.
        if (item.showGoLeftRight) {
            bing.goLeftView.visibility = View.VISIBLE
            bing.goRightView.visibility = View.VISIBLE
        } else {
            bing.goLeftView.visibility = View.GONE
            bing.goRightView.visibility = View.GONE
        }

        bindActions()
    }

    // Event codes sent to the consumer: go left, go right, primary, left and right layout clicks
    private fun bindActions() {
        bing.goLeftView.setOnClickListener {
            // The safe call makes every tap a no-op when the holder was built without a consumer.
            consumer?.accept(30000)
        }
        bing.goRightView.setOnClickListener {
            consumer?.accept(30001)
        }
        bing.primaryLayout.setOnClickListener {
            consumer?.accept(30002)
        }
        bing.leftLayout.setOnClickListener {
            consumer?.accept(30003)
        }
        bing.rightLayout.setOnClickListener {
            consumer?.accept(30004)
        }
    }

}
