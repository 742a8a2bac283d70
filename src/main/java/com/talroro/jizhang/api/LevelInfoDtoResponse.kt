/*
 * Wraps one LevelInfoDto as data, defaulting to a fresh LevelInfoDto when not supplied.
 */
package com.talroro.jizhang.api

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.model.LevelInfoDto

@JsonIgnoreProperties(ignoreUnknown = true)
data class LevelInfoDtoResponse(var data: LevelInfoDto = LevelInfoDto()) : BaseResponse()
