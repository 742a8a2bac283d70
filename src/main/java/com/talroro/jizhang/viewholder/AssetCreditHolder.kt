/*
 * Fills one credit-account row of a list from an AssetCreditModel: icon, name, amount or a
 * hidden-amount mask, and available text. The remark and the repayment info take turns in the same
 * slot. bind must run before any click, because the listener it installs reads the lateinit item
 * to open the asset detail screen. Every visibility is set in both branches, so a recycled row
 * never keeps state from an earlier item.
 */
package com.talroro.jizhang.viewholder

import android.view.View
import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.RowAssetCreditBinding
import com.talroro.jizhang.model.AssetCreditModel
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil
import com.talroro.jizhang.viewholder.base.BaseViewHolder
import kotlin.math.roundToInt

class AssetCreditHolder(view: View) : BaseViewHolder(view) {
    private val bing = RowAssetCreditBinding.bind(view)
    private lateinit var item: AssetCreditModel

    companion object {
        @Deprecated("")
        private val tagString = AssetCreditHolder::class.java.name
    }

    fun bind(item: AssetCreditModel) {
        this.item = item

        bing.iconView.setImageDrawable(MisUtil.getAssetIconImage(item.icon))
        bing.nameView.setText(item.name)

        if (item.hideAmount) {
            bing.amountView.setText(MisUtil.getString(R.string.hidden_amount_2))
        } else {
            bing.amountView.setText(StrUtil.moneyFormat(item.amount))
        }

        bing.repaymentInfoView.setText(item.repaymentInfo)
        bing.availableView.setText(item.getAvailable())

        // Remark and repayment info share one spot. INVISIBLE rather than GONE keeps the hidden
        // view's space, so the layout does not shift between rows.
        if(!item.originalAsset.remark.isNullOrBlank()){
            bing.remarkView.visibility = View.VISIBLE
            bing.repaymentInfoView.visibility = View.INVISIBLE
            bing.remarkView.setText(item.originalAsset.remark)
        }else{
            bing.remarkView.visibility = View.INVISIBLE
            bing.repaymentInfoView.visibility = View.VISIBLE
        }

        //需要延迟一段代码后才能获取到total宽度
        bing.totalView.post {
            // The bar width is the getLeftRate fraction of the measured total width. For example,
            // a 300px total with rate 0.25 gives 75px. A rounded width of 0 hides the bar instead
            // of sizing it.
            val width = (bing.totalView.width * item.getLeftRate()).roundToInt()
            if (width == 0) {
                bing.leftView.visibility = View.INVISIBLE
            } else {
                bing.leftView.layoutParams.width = width
                bing.leftView.visibility = View.VISIBLE
                bing.leftView.requestLayout()
            }
        }

        if (item.isLast) {
            bing.bgView.background = MisUtil.getDrawable(R.drawable.shape_round_white_bottom)
            bing.bottomLine.visibility = View.INVISIBLE
        } else {
            bing.bgView.background = MisUtil.getDrawable(R.color.colorWhite)
            bing.bottomLine.visibility = View.VISIBLE
        }

        bindActions()
    }

    private fun bindActions() {
        bing.bgView.setOnClickListener {
            ActivityUtil.startAssetDetailActivity(itemView.context, item.originalAsset)
        }
    }
}
