/*
 * Carries one title string, empty by default, and reports POPUP_MENU_DEFAULT as its view-holder
 * type through the BaseModel override.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel

@JsonIgnoreProperties(ignoreUnknown = true)
data class PopupMenuDefaultModel(var title: String = "") : BaseModel() {
    override fun holderType(): ViewHolderType {
        return ViewHolderType.POPUP_MENU_DEFAULT
    }
}
