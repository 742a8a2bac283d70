/*
 * Data model for a category management row, holding an id, icon and name beside the
 * originalCategory entity, plus isFirst, isLast and hide flags.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.entity.Category
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel

/**
 * String fields default to empty and originalCategory to a new Category(), so no field here starts
 * as null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CategoryManageModel (

    var id: String = "",

    var icon: String = "",

    var name: String = "",

    var isFirst: Boolean = false,
    var isLast: Boolean = false,

    var hide: Boolean = false,

    var originalCategory: Category = Category()

) : BaseModel() {

    override fun holderType(): ViewHolderType = ViewHolderType.CATEGORY_MANAGE
}
