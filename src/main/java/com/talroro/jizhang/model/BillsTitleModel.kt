/*
 * Carries a bills-list title row (date, weekday, income and pay strings plus a hide-stat flag) and
 * reports BILLS_TITLE as its holder type.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel

/**
 * Unknown JSON fields are skipped rather than failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BillsTitleModel(var date: String = "",
                           var weekDay: String = "",
                           var income: String = "",
                           var pay: String = "",
                           var isHideStat: Boolean = false): BaseModel() {
    override fun holderType(): ViewHolderType {
        return ViewHolderType.BILLS_TITLE
    }
}
