/*
 * Holds the data for one asset row in a list, tied to the ASSET_DEFAULT view holder. Jackson skips
 * unknown JSON keys when reading it.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.entity.Asset
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AssetDefaultModel(
        var id: String = "",
        var icon: String = "",
        var name: String = "",
        var amount: Double = 0.0,
        var isLast: Boolean = false,
        var forPopup: Boolean = false,
        var type: Int = 1,
        var displayAmount: Boolean = true,
        var originalAsset: Asset = Asset(),
        var hideAmount: Boolean = false
) : BaseModel() {
    /**
     * Returns the same constant for every instance, whatever its field values.
     */
    override fun holderType(): ViewHolderType {
        return ViewHolderType.ASSET_DEFAULT
    }
}
