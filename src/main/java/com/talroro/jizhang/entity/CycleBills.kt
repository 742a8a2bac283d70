package com.talroro.jizhang.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.StrUtil

/**
 * Extra JSON fields are ignored, and an instance without an id gets a fresh UUID.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CycleBills(
    var id: String = StrUtil.getUUID(),
    var cycleId: String = "",
    var billId: String = "",
    var metaBill: Boolean = false
)
