/*
 * Carries a list of OperationLog entities as data, defaulting to an empty list when absent.
 */
package com.talroro.jizhang.api

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.entity.OperationLog

@JsonIgnoreProperties(ignoreUnknown = true)
data class OperationLogListResponse(var data: List<OperationLog> = emptyList()) :
    BaseResponse()
