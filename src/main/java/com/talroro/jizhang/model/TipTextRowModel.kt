/*
 * A list row model holding one message, shown by the TIP_TEXT_ROW view holder; JSON reading skips
 * unknown properties.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel

@JsonIgnoreProperties(ignoreUnknown = true)
data class TipTextRowModel(
    var message: String = ""
) : BaseModel() {
    override fun holderType(): ViewHolderType {
        return ViewHolderType.TIP_TEXT_ROW
    }
}
