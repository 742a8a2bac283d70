package com.talroro.jizhang.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.StrUtil

/**
 * Join row linking one tag to one template bill by id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TemplateBillTags (
        var id: String = StrUtil.getUUID(),
        var tagId: String = "",
        var templateBillId: String = ""
)
