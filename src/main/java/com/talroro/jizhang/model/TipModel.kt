/*
 * Describes a tip entry with an icon key, title and message, reporting TIP as its view holder
 * type.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel

@JsonIgnoreProperties(ignoreUnknown = true)
data class TipModel (
    var icon:String = iconEmptyBills,
    var title:String = "",
    var message:String = ""
): BaseModel() {
    override fun holderType(): ViewHolderType {
        return ViewHolderType.TIP
    }

    companion object {
        /**
         * These are icon keys; iconEmptyBills is the default when no icon is given.
         */
        const val iconEmptyBills = "icon_empty_bills"
        const val iconEmptyCal = "icon_empty_cal"
        const val iconEmptyAssets = "icon_empty_assets"
    }
}
