package com.talroro.jizhang.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.StrUtil

/**
 * Holds one billId and one importManagerId. Extra JSON fields are ignored, and a missing id gets a
 * new UUID.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ImportManagerBills(
    var id: String = StrUtil.getUUID(),
    var billId: String = "",
    var importManagerId: String = ""
)
