package com.talroro.jizhang.api

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown keys are skipped, and a missing data key keeps false.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BoolResponse(var data: Boolean = false) : BaseResponse()
