/*
 * Fills a plain asset row from an AssetDefaultModel and sends its tap either to an injected
 * consumer or to the asset detail screen. The same holder also serves popup lists: forPopup drops
 * the background margins, and displayAmount can remove the amount view entirely. bind sets the
 * lateinit item before installing the click listener that reads it.
 */
package com.talroro.jizhang.viewholder

import android.view.View
import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.RowAssetDefaultBinding
import com.talroro.jizhang.extension.setMargins
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.AssetDefaultModel
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil
import com.talroro.jizhang.viewholder.base.BaseViewHolder

class AssetDefaultHolder(view: View, val consumer: Consumer<Any>? = null) : BaseViewHolder(view) {
    private val bing = RowAssetDefaultBinding.bind(view)
    private lateinit var item: AssetDefaultModel

    companion object {
        @Deprecated("")
        private val tagString = AssetDefaultHolder::class.java.name
    }

    fun bind(item: AssetDefaultModel) {
        this.item = item

        bing.iconView.setImageDrawable(MisUtil.getAssetIconImage(item.icon))
        bing.nameView.setText(item.name)

        if (item.hideAmount) {
            bing.amountView.setText(MisUtil.getString(R.string.hidden_amount_2))
        } else {
            bing.amountView.setText(StrUtil.moneyFormat(item.amount))
        }

        // Unlike the credit row, an empty or blank remark uses GONE, so the row collapses instead
        // of keeping the remark's space.
        if(!item.originalAsset.remark.isNullOrBlank()){
            bing.remarkView.visibility = View.VISIBLE
            bing.remarkView.setText(item.originalAsset.remark)
        }else{
            bing.remarkView.visibility = View.GONE
        }

        if (item.isLast) {
            bing.bgView.background = MisUtil.getDrawable(R.drawable.shape_round_white_bottom)
            bing.bottomLine.visibility = View.INVISIBLE
        } else {
            bing.bgView.background = MisUtil.getDrawable(R.color.colorWhite)
            bing.bottomLine.visibility = View.VISIBLE
        }

        if(item.forPopup){
            bing.bgView.setMargins(0,0,0,0)
        }

        // This runs after the amount text is chosen, so it decides whether the masked or the real
        // amount is shown at all.
        if(item.displayAmount){
            bing.amountView.visibility = View.VISIBLE
        }else{
            bing.amountView.visibility = View.GONE
        }

        bindActions()
    }

    private fun bindActions() {
        bing.bgView.setOnClickListener {
            // When a consumer is given, it receives the model and the detail screen is not opened.
            // With no consumer, the tap always navigates.
            if (consumer != null) {
                consumer.accept(item)
            } else {
                ActivityUtil.startAssetDetailActivity(itemView.context, item.originalAsset)
            }
        }
    }
}
