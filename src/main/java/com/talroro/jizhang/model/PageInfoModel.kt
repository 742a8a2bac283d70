package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

// 分页模型
@JsonIgnoreProperties(ignoreUnknown = true)
data class PageInfoModel(var number: Int = 0
                         , var size: Int = 0
                         , @get:JsonProperty("isLast")
                         var isLast: Boolean = false
                         , var totalPages: Int = 0
                         , var totalElements: Int = 0)
