/*
 * Carries a list of GroupMemberDto as data, defaulting to an empty list when the field is absent.
 */
package com.talroro.jizhang.api

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.model.GroupMemberDto

@JsonIgnoreProperties(ignoreUnknown = true)
data class GroupMemberDtoResponse(
    var data: List<GroupMemberDto> = emptyList()
) : BaseResponse()
