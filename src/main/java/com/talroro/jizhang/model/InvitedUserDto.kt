/*
 * Represents an invited user as an INVITED_USER list item with image, name, time and reward fields
 * plus position flags.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel

/**
 * Unknown JSON fields are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class InvitedUserDto(
    var headImg: String = "",
    var name: String = "",
    var payByCodeTime: Long = 0L,
    var codeFromReward: Int = 0,
    var isFirst: Boolean = false,
    var isLast: Boolean = false
) : BaseModel() {

    override fun holderType(): ViewHolderType {
        return ViewHolderType.INVITED_USER
    }
}
