/*
 * Carries the header values for an asset detail list: a flag, a title and amount, a quota and two
 * Int day fields, mapped to ASSET_DETAIL_HEADER.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel

@JsonIgnoreProperties(ignoreUnknown = true)
data class AssetDetailHeaderModel(
        var isCredit: Boolean = false,
        var amountTitle: String = "",
        var amount: Double = 0.0,
        var totalQuota: Double = 0.0,
        var chargeOffDate: Int = 0,
        var repaymentDate: Int = 0,
        var assetId: String = ""
) : BaseModel() {
    /**
     * Constant for every instance, independent of isCredit.
     */
    override fun holderType(): ViewHolderType {
        return ViewHolderType.ASSET_DETAIL_HEADER
    }
}
