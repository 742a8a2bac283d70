package com.talroro.jizhang.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.StrUtil

/**
 * Links one tag to one bill; unknown JSON fields are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BillTags (
    var id: String = StrUtil.getUUID(),
    /**
     * 标签ID
     */
    var tagId: String = "",
    /**
     * 账单ID
     */
    var billId: String = "",
){}
