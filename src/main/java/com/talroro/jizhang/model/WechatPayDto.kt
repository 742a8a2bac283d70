/*
 * Holds payment parameters that Jackson reads from JSON; every field has a default, so a
 * no-argument constructor exists.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * JSON keys with no matching property are skipped instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class WechatPayDto(
    var vipOrderId: Long = 0,
    var appId: String = "",
    var partnerId: String = "",
    var prepayId: String = "",
    var packageValue: String = "",
    var nonceStr: String = "",
    var timeStamp: String = "",
    var sign: String = "",
    var tradeNumber: String = ""
)
