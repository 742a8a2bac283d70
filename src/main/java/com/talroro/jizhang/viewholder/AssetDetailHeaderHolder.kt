/*
 * Fills the header of an asset's detail page: a titled amount, plus a second row with quota,
 * statement day and repayment day that appears only for credit assets. Zero in any of those three
 * fields is read as not set and shown as the fixed label 未设置 instead of a number. Tapping the
 * header opens the balance-details screen for the asset's id.
 */
package com.talroro.jizhang.viewholder

import android.view.View
import com.talroro.jizhang.databinding.RowAssetDetailHeaderBinding
import com.talroro.jizhang.model.AssetDetailHeaderModel
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.StrUtil
import com.talroro.jizhang.viewholder.base.BaseViewHolder

class AssetDetailHeaderHolder(view: View) : BaseViewHolder(view) {
    private val bing = RowAssetDetailHeaderBinding.bind(view)
    private var item: AssetDetailHeaderModel? = null

    companion object {
        @Deprecated("")
        private val tagString = AssetDetailHeaderHolder::class.java.name
    }

    fun bind(item: AssetDetailHeaderModel) {
        this.item = item

        bing.amountTitleView.setText(item.amountTitle)
        bing.amountMessageView.setText(StrUtil.moneyFormat(item.amount))

        if (item.isCredit) {
            bing.row2Layout.visibility = View.VISIBLE

            if (item.totalQuota == 0.0) {
                bing.totalQuotaMessageView.setText("未设置")
            } else {
                bing.totalQuotaMessageView.setText(StrUtil.moneyFormat(item.totalQuota))
            }

            if (item.chargeOffDate == 0) {
                bing.chargeOffDateMessageView.setText("未设置")
            } else {
                // A nonzero day is wrapped as day-of-month text, so 15 becomes 每月15号.
                bing.chargeOffDateMessageView.setText("每月" + item.chargeOffDate + "号")
            }

            if (item.repaymentDate == 0) {
                bing.repaymentDateMessageView.setText("未设置")
            } else {
                bing.repaymentDateMessageView.setText("每月" + item.repaymentDate + "号")
            }
        } else {
            bing.row2Layout.visibility = View.GONE
        }

        bindActions()
    }

    /**
     * Since item starts null, a tap is ignored until bind has run.
     */
    private fun bindActions() {
        // 余额明细
        bing.bgView.setOnClickListener { item?.let { ActivityUtil.startAssetDetailsActivity(it.assetId) } }
    }
}
