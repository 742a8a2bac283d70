/*
 * Backs a switch row with title, detail text and checked state, plus isFirst and isLast flags
 * marking its place in a group; it reports SWITCH_CELL as its view holder type.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel

@JsonIgnoreProperties(ignoreUnknown = true)
data class SwitchCellModel(
        var title:String = "",
        var detail:String = "",
        var isChecked:Boolean = false,
        var isFirst:Boolean = false,
        var isLast:Boolean = false
) : BaseModel() {
    override fun holderType(): ViewHolderType {
        return ViewHolderType.SWITCH_CELL
    }
}
