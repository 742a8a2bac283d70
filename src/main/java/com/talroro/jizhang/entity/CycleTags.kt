package com.talroro.jizhang.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.StrUtil

/**
 * Unknown JSON fields are skipped, and a missing id is filled with a new UUID.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CycleTags(
    var id: String = StrUtil.getUUID(),
    var cycleId: String = "",
    var tagId: String = ""
)
