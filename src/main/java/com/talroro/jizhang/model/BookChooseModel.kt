/*
 * Pairs a book id with its name and reports BOOK_CHOOSE as its holder type.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel

/**
 * Every field has a default, so the model can be built with no arguments.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BookChooseModel (
        var id: String = "",
        var name: String = ""
): BaseModel() {
    override fun holderType(): ViewHolderType {
        return ViewHolderType.BOOK_CHOOSE
    }
}
