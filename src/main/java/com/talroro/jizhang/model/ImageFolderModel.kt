/*
 * Describes an image folder as a list item with holder type IMAGE_FOLDER.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel

@JsonIgnoreProperties(ignoreUnknown = true)
data class ImageFolderModel(
    var count: Int = 0,
    var firstImagePath: String = "",
    var path: String = "",
    var name: String = ""
) : BaseModel() {

    override fun holderType(): ViewHolderType {
        return ViewHolderType.IMAGE_FOLDER
    }
}
