/*
 * Wraps a User as data in a BaseResponse, ignoring unknown JSON fields.
 */
package com.talroro.jizhang.api

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.entity.User

@JsonIgnoreProperties(ignoreUnknown = true)
data class UserResponse(var data: User = User()) :
    BaseResponse()
