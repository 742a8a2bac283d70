/*
 * Carries an AlipayDto under data beside the inherited message; a missing data key keeps the empty
 * default.
 */
package com.talroro.jizhang.api

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.model.AlipayDto

@JsonIgnoreProperties(ignoreUnknown = true)
data class AlipayDtoResponse(var data: AlipayDto = AlipayDto()) :
    BaseResponse()
