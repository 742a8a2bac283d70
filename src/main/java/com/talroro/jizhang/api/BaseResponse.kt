package com.talroro.jizhang.api

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Server envelope. Unknown keys are skipped, and a missing message key keeps the empty default.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class BaseResponse(var message: String = "")
