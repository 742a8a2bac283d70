/*
 * Holds an icon, a title and a detail string for one list cell and reports the ICON_CELL
 * view-holder type; unknown JSON fields are ignored.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel

@JsonIgnoreProperties(ignoreUnknown = true)
data class IconCellModel(var icon: String = "", var title: String = "", var detail: String = "") : BaseModel() {
    override fun holderType(): ViewHolderType = ViewHolderType.ICON_CELL
}
