package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 支付宝数据.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AlipayDto(
    var vipOrderId: Long = 0,
    var orderString: String = "",
    var tradeNumber: String = ""
)
