package com.talroro.jizhang.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.StrUtil

//和自动记账时避免重复记账的关联表
@JsonIgnoreProperties(ignoreUnknown = true)
data class AutoBillNo(
    var id: String = StrUtil.getUUID(),
    var userId: Long = 0,
    var billId: String = "",
    var appPackage: String = "",
    var billNo: String = ""
)
