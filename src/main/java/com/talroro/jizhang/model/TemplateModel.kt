/*
 * Pairs a stored TemplateBill with a BillModel and an id as a list entry that reports TEMPLATE as
 * its view holder type; defaults build empty instances of both.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.entity.TemplateBill
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel

@JsonIgnoreProperties(ignoreUnknown = true)
data class TemplateModel (
    var id:String = "",
    var billModel: BillModel = BillModel(),
    var originalTemplate: TemplateBill = TemplateBill()
):BaseModel() {
    override fun holderType(): ViewHolderType {
        return ViewHolderType.TEMPLATE
    }
}
