/*
 * JSON-mapped invite data: code, integer money amount and payee fields, without BaseModel's holder
 * type.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class InviteInfoDto(
    var inviteCode: String = "",
    var moneyAmount: Int = 0,
    var payeeIdentity: String = "",
    var payeeName: String = ""
)
