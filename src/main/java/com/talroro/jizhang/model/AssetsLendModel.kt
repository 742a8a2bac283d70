/*
 * Holds left and right title and message text plus a hideAmount flag, read from JSON by Jackson,
 * and names its row kind through holderType().
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel

@JsonIgnoreProperties(ignoreUnknown = true)
data class AssetsLendModel(var leftTitle: String = "",
                           var leftMessage: String = "",
                           var rightTitle: String = "",
                           var rightMessage: String = "",
                           var hideAmount: Boolean = false) : BaseModel() {

    /**
     * This always returns ASSETS_LEND, whatever the field values are.
     */
    override fun holderType(): ViewHolderType {
        return ViewHolderType.ASSETS_LEND
    }
}
