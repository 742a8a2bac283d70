/*
 * Holds withdrawRecords' page of WithdrawRecordDto items in a BasePageableResponse; the list is
 * empty by default.
 */
package com.talroro.jizhang.api

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.model.WithdrawRecordDto

@JsonIgnoreProperties(ignoreUnknown = true)
data class WithdrawRecordDtoResponse(var data: List<WithdrawRecordDto> = listOf()) :
    BasePageableResponse()
