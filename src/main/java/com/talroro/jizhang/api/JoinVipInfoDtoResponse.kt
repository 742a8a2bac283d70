/*
 * Wraps one JoinVipInfoDto as data; absent data yields a default-constructed JoinVipInfoDto
 * instead of null.
 */
package com.talroro.jizhang.api

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.model.JoinVipInfoDto

@JsonIgnoreProperties(ignoreUnknown = true)
data class JoinVipInfoDtoResponse(var data: JoinVipInfoDto = JoinVipInfoDto()) : BaseResponse()
