/*
 * Holds one row of an asset detail list. Its change amount, amount and creation time are kept as
 * String values, not as Double like the other models.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel

@JsonIgnoreProperties(ignoreUnknown = true)
data class AssetDetailModel(
        var isFirst: Boolean = false,
        var isLast: Boolean = false,
        var content: String = "",
        var changeAmount: String = "",
        var amount: String = "",
        var createTime: String = ""
) : BaseModel() {
    /**
     * Stays the same whatever isFirst or isLast hold.
     */
    override fun holderType(): ViewHolderType {
        return ViewHolderType.ASSET_DETAIL
    }
}
