/*
 * Fills a two-half row with a title and message on each side. When hideAmount is set, both
 * messages are masked by the same hidden-amount string. Each half opens the lend management
 * screen, and the two differ only in the first argument passed.
 */
package com.talroro.jizhang.viewholder

import android.view.View
import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.RowAssetsLendBinding
import com.talroro.jizhang.model.AssetsLendModel
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.viewholder.base.BaseViewHolder

class AssetsLendHolder(view: View) : BaseViewHolder(view) {
    private val bing = RowAssetsLendBinding.bind(view)
    private var item: AssetsLendModel? = null

    companion object {
        @Deprecated("")
        private val tagString = AssetsLendHolder::class.java.name
    }

    fun bind(item: AssetsLendModel) {
        this.item = item

        bing.leftTitleView.setText(item.leftTitle)
        if (item.hideAmount) {
            bing.leftMessageView.setText(MisUtil.getString(R.string.hidden_amount_1))
        } else {
            bing.leftMessageView.setText(item.leftMessage)
        }
        bing.rightTitleView.setText(item.rightTitle)
        if (item.hideAmount) {
            bing.rightMessageView.setText(MisUtil.getString(R.string.hidden_amount_1))
        } else {
            bing.rightMessageView.setText(item.rightMessage)
        }

        bindActions()
    }

    private fun bindActions() {
        // The left half passes 2 and the right half passes 1, both with false. The messages are
        // shown as given, with no money formatting here.
        bing.leftBgView.setOnClickListener {
            ActivityUtil.startLendManageActivity(2, false)
        }
        bing.rightBgView.setOnClickListener {
            ActivityUtil.startLendManageActivity(1, false)
        }
    }
}
