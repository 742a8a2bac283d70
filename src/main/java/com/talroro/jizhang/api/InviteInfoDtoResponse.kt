/*
 * Wraps one InviteInfoDto as data; unknown JSON fields are skipped rather than failing
 * deserialization.
 */
package com.talroro.jizhang.api

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.model.InviteInfoDto

@JsonIgnoreProperties(ignoreUnknown = true)
data class InviteInfoDtoResponse(var data: InviteInfoDto = InviteInfoDto()) : BaseResponse()
