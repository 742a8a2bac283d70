package com.talroro.jizhang.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.StrUtil

/**
 * Unknown JSON fields are ignored; each instance gets a fresh id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Setting (
    var id: String = StrUtil.getUUID(),
    var userId: Long = 0,
    var modelJson: String = "",
)
