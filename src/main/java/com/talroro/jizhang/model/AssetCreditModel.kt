/*
 * Row model for one credit asset, shown through the ASSET_CREDIT view holder. Both derived values
 * add amount to totalQuota, so a negative amount lowers the available credit. A zero quota is
 * treated as not set.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.R
import com.talroro.jizhang.entity.Asset
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil

@JsonIgnoreProperties(ignoreUnknown = true)
data class AssetCreditModel(
    var id: String = "",
    var icon: String = "",
    var name: String = "",
    var repaymentInfo: String = "",
    var amount: Double = 0.0,
    var totalQuota: Double = 0.0,
    var isLast: Boolean = false,
    var originalAsset: Asset = Asset(),    // 原始资产对象
    var hideAmount: Boolean = false
) : BaseModel() {

    override fun holderType(): ViewHolderType = ViewHolderType.ASSET_CREDIT

    /**
     * Returns the "available" label from quota plus amount, clamped at zero and masked when
     * hideAmount is set. For example, quota 5000 and amount -1200 give 3800, formatted.
     */
    fun getAvailable(): String {
        if (totalQuota == 0.0) {
            return "未设置总额度"
        }

        var value = totalQuota + amount
        if (value < 0) {
            value = 0.0
        }
        val result = StrUtil.moneyFormat(value)
        return if (hideAmount) {
            "可用: ${MisUtil.getString(R.string.hidden_amount_2)}"
        } else {
            "可用: $result"
        }
    }

    /**
     * Returns the share of the quota still available, clamped to 0..1. For example, quota 5000 and
     * amount -1200 give 0.76. A zero quota returns 0, which avoids dividing by zero.
     */
    fun getLeftRate(): Double {
        if (totalQuota == 0.0) {
            return 0.0
        }

        var result = (amount + totalQuota) / totalQuota
        if (result < 0) {
            result = 0.0
        }
        if (result > 1) {
            result = 1.0
        }
        return result
    }
}
