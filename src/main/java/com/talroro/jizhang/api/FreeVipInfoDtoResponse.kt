/*
 * Wraps one FreeVipInfoDto as the data payload; missing data falls back to an empty default
 * object.
 */
package com.talroro.jizhang.api

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.model.FreeVipInfoDto

@JsonIgnoreProperties(ignoreUnknown = true)
data class FreeVipInfoDtoResponse(var data: FreeVipInfoDto = FreeVipInfoDto()) : BaseResponse()
