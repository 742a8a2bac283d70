/*
 * Carries a list of InvitedUserDto as data, on top of the fields inherited from
 * BasePageableResponse.
 */
package com.talroro.jizhang.api

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.model.InvitedUserDto

@JsonIgnoreProperties(ignoreUnknown = true)
data class InvitedUserDtoResponse(var data: List<InvitedUserDto> = emptyList()) :
    BasePageableResponse()
