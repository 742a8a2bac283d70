/*
 * Wraps a WechatPayDto as data in a BaseResponse, ignoring unknown JSON fields.
 */
package com.talroro.jizhang.api

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.model.WechatPayDto

@JsonIgnoreProperties(ignoreUnknown = true)
data class WechatPayDtoResponse(var data: WechatPayDto = WechatPayDto()) :
    BaseResponse()
