/*
 * Holds a type label, a Double amount and flags for credit and hidden amounts, read from JSON by
 * Jackson, and reports ASSETS_TITLE from holderType().
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel

/**
 * Extra JSON keys are skipped rather than making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AssetsTitleModel(var type: String = "",
                            var amount: Double = 0.0,
                            var isCredit: Boolean = false,
                            var hideAmount: Boolean = false) : BaseModel() {

    override fun holderType(): ViewHolderType {
        return ViewHolderType.ASSETS_TITLE
    }
}
