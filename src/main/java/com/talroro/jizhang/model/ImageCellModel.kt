/*
 * Carries one image path as a list item typed IMAGE_CELL.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel

/**
 * Unknown JSON properties are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ImageCellModel(
    var path: String = ""
) : BaseModel() {

    override fun holderType(): ViewHolderType {
        return ViewHolderType.IMAGE_CELL
    }
}
