/*
 * Holds title, detail and input text plus isFirst/isLast flags as an INPUT_CELL list item.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel

/**
 * All fields have defaults, so JSON may omit any of them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class InputCellModel(
    var title: String = "",
    var detail: String = "",
    var input: String = "",
    var isFirst: Boolean = false,
    var isLast: Boolean = false
) : BaseModel() {

    override fun holderType(): ViewHolderType {
        return ViewHolderType.INPUT_CELL
    }
}
