package com.talroro.jizhang.api

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown keys are skipped, and a missing data key keeps 0.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class IntResponse(var data: Int = 0) : BaseResponse()
